/*
 * Receives a user or group description from the server. deSerialize reads the five fields in wire
 * order into new objects, and serialize always throws FN_IS_RPC_7001 since the type is only
 * received. Name and id also have setters; class, primary group and members are filled only by a
 * read and stay null until one has run.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Macros;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * A security object (user or group) as the security service describes it. Wire order: String
 * objectName, LongCardinal objectID, Integer objectClass, LongCardinal primGroupId,
 * Vector of LongCardinal members (the ids of the groups it belongs to).
 */
public class FN_IS_SEC_ObjectDesc implements FN_IS_Serializable
{
	private FN_IS_String 		m_objectName 	= null;
	private FN_IS_LongCardinal 	m_objectID 		= null;
	private FN_IS_Integer 		m_objectClass 	= null;
	private FN_IS_LongCardinal 	m_primGroupId 	= null;
	private FN_IS_Vector 		m_members 		= null;

	public FN_IS_SEC_ObjectDesc()
	{
	}

	public void serialize(DataOutputStream os, String nEncoding,
			FN_IS_MessageInfo msgInfo) throws FN_IS_RPCException
	{
		throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage(
				"FN_IS_RPC_7001",null,"serialize()",msgInfo),"FN_IS_RPC_7001");
	}

	public void deSerialize(DataInputStream dis, String sEncode,
			FN_IS_MessageInfo msgInfo) throws FN_IS_RPCException
	{
		// Each read consumes that field's bytes from the stream in turn, so moving one read shifts
		// every later field onto the wrong bytes.
		m_objectName = new FN_IS_String();
		m_objectName.deSerialize(dis, sEncode, msgInfo);
		m_objectID = new FN_IS_LongCardinal();
		m_objectID.deSerialize(dis, sEncode, msgInfo);
		m_objectClass = new FN_IS_Integer();
		m_objectClass.deSerialize(dis, sEncode, msgInfo);
		m_primGroupId = new FN_IS_LongCardinal();
		m_primGroupId.deSerialize(dis, sEncode, msgInfo);
		m_members = new FN_IS_Vector();
		// The members vector is the only field read with an extra argument, the
		// FIND_OBJECT_MEMBERS constant, passed alongside the encoding.
		m_members.deSerialize(dis, FN_IS_RPC_Macros.FIND_OBJECT_MEMBERS, sEncode, msgInfo);
	}

	public FN_IS_String getObjectName() { return m_objectName; }
	public void setObjectName(FN_IS_String objectName) { m_objectName = objectName; }
	public FN_IS_LongCardinal getObjectID() { return m_objectID; }
	public void setObjectID(FN_IS_LongCardinal objectID) { m_objectID = objectID; }
	public FN_IS_Integer getObjectClass() { return m_objectClass; }
	public FN_IS_LongCardinal getPrimGroupId() { return m_primGroupId; }
	public FN_IS_Vector getMembers() { return m_members; }
}
