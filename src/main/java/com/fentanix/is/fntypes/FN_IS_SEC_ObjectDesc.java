package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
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
		m_objectName.serialize(os, nEncoding, msgInfo);
		m_objectID.serialize(os, nEncoding, msgInfo);
		m_objectClass.serialize(os, nEncoding, msgInfo);
		m_primGroupId.serialize(os, nEncoding, msgInfo);
		m_members.serialize(os, nEncoding, msgInfo);
	}

	public void deSerialize(DataInputStream dis, String sEncode,
			FN_IS_MessageInfo msgInfo) throws FN_IS_RPCException
	{
		m_objectName = new FN_IS_String();
		m_objectName.deSerialize(dis, sEncode, msgInfo);
		m_objectID = new FN_IS_LongCardinal();
		m_objectID.deSerialize(dis, sEncode, msgInfo);
		m_objectClass = new FN_IS_Integer();
		m_objectClass.deSerialize(dis, sEncode, msgInfo);
		m_primGroupId = new FN_IS_LongCardinal();
		m_primGroupId.deSerialize(dis, sEncode, msgInfo);
		m_members = new FN_IS_Vector();
		m_members.deSerialize(dis, FN_IS_RPC_Macros.FIND_OBJECT_MEMBERS, sEncode, msgInfo);
	}

	public FN_IS_String getObjectName() { return m_objectName; }
	public void setObjectName(FN_IS_String objectName) { m_objectName = objectName; }
	public FN_IS_LongCardinal getObjectID() { return m_objectID; }
	public void setObjectID(FN_IS_LongCardinal objectID) { m_objectID = objectID; }
	public FN_IS_Integer getObjectClass() { return m_objectClass; }
	public void setObjectClass(FN_IS_Integer objectClass) { m_objectClass = objectClass; }
	public FN_IS_LongCardinal getPrimGroupId() { return m_primGroupId; }
	public void setPrimGroupId(FN_IS_LongCardinal primGroupId) { m_primGroupId = primGroupId; }
	public FN_IS_Vector getMembers() { return m_members; }
	public void setMembers(FN_IS_Vector members) { m_members = members; }

	public int getLength(String encoding, FN_IS_MessageInfo msgInfo)
	{
		int nLen = 0;
		if (m_objectName != null && m_objectID != null && m_objectClass != null
				&& m_primGroupId != null && m_members != null) {
			nLen += m_objectName.getLength(encoding, msgInfo);
			nLen += m_objectID.getLength(encoding, msgInfo);
			nLen += m_objectClass.getLength(encoding, msgInfo);
			nLen += m_primGroupId.getLength(encoding, msgInfo);
			nLen += m_members.getLength(encoding, msgInfo);
		}
		return nLen;
	}

	public String toString()
	{
		String outString = "\n";
		outString += "      FN_IS_SEC_ObjectDesc :\n";
		outString += "      m_objectName            " + m_objectName	+ "\n";
		outString += "      m_objectID              " + m_objectID		+ "\n";
		outString += "      m_objectClass           " + m_objectClass	+ "\n";
		outString += "      m_primGroupId           " + m_primGroupId	+ "\n";
		outString += "      m_members               " + m_members		+ "\n";
		return outString;
	}
}
