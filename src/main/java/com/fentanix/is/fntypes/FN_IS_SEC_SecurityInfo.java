/*
 * Receives the security id of a logged-on user as a single LongCardinal. serialize always throws
 * FN_IS_RPC_7001 because the type is only read, and getSecurityId returns null until deSerialize
 * has run.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * The security information of a logged-on user: its security id, one LongCardinal on the wire.
 */
public class FN_IS_SEC_SecurityInfo implements FN_IS_Serializable
{
	private FN_IS_LongCardinal m_securityId = null;

	public FN_IS_SEC_SecurityInfo()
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
		// A new LongCardinal on each read, so an id object returned earlier keeps its old value.
		m_securityId = new FN_IS_LongCardinal();
		m_securityId.deSerialize(dis, sEncode, msgInfo);
	}

	public FN_IS_LongCardinal getSecurityId() { return m_securityId; }

	public String toString()
	{
		return "\n      FN_IS_SEC_SecurityInfo :\n      m_securityId            " + m_securityId + "\n";
	}
}
