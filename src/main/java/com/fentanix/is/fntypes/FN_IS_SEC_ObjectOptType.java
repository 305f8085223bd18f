/*
 * Sends one option of a security object search as two Cardinals, value type then value.
 * deSerialize always throws FN_IS_RPC_7001 because the option is never read back.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * An option of a security object search: a value type and its value, two Cardinals on the wire.
 */
public class FN_IS_SEC_ObjectOptType implements FN_IS_Serializable
{
	private FN_IS_Cardinal m_valueType 	= null;
	private FN_IS_Cardinal m_value 		= null;

	public FN_IS_SEC_ObjectOptType()
	{
	}

	public void serialize(DataOutputStream os, String nEncoding,
			FN_IS_MessageInfo msgInfo) throws FN_IS_RPCException
	{
		// Neither field has a default, so both setters must run before serialize. The type is
		// always written ahead of the value.
		m_valueType.serialize(os, nEncoding, msgInfo);
		m_value.serialize(os, nEncoding, msgInfo);
	}

	public void deSerialize(DataInputStream dis, String sEncode,
			FN_IS_MessageInfo msgInfo) throws FN_IS_RPCException
	{
		throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage(
				"FN_IS_RPC_7001",null,"deSerialize()",msgInfo),"FN_IS_RPC_7001");
	}

	public void setValueType(FN_IS_Cardinal valueType) { m_valueType = valueType; }
	public void setValue(FN_IS_Cardinal value) { m_value = value; }
}
