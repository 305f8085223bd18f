package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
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
		m_valueType.serialize(os, nEncoding, msgInfo);
		m_value.serialize(os, nEncoding, msgInfo);
	}

	public void deSerialize(DataInputStream dis, String sEncode,
			FN_IS_MessageInfo msgInfo) throws FN_IS_RPCException
	{
		m_valueType = new FN_IS_Cardinal();
		m_valueType.deSerialize(dis, sEncode, msgInfo);
		m_value = new FN_IS_Cardinal();
		m_value.deSerialize(dis, sEncode, msgInfo);
	}

	public FN_IS_Cardinal getValueType() { return m_valueType; }
	public FN_IS_Cardinal getValue() { return m_value; }
	public void setValueType(FN_IS_Cardinal valueType) { m_valueType = valueType; }
	public void setValue(FN_IS_Cardinal value) { m_value = value; }

	public int getLength(String encoding, FN_IS_MessageInfo msgInfo)
	{
		return 4;
	}

	public String toString()
	{
		String outString = "\n";
		outString += "      FN_IS_SEC_ObjectOptType :\n";
		outString += "      m_valueType             " + m_valueType	+ "\n";
		outString += "      m_value                 " + m_value		+ "\n";
		return outString;
	}
}
