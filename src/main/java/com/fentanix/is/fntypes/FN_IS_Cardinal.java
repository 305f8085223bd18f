package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Util;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * This is the FilenetCardinal class.
 */

public class FN_IS_Cardinal implements FN_IS_Serializable
{
private int m_iData = 0;
/**
 * 65535 is 2^16 - 1, the largest unsigned value that fits the two bytes this type occupies.
 */
private static final int COR_CARDINAL_MAX_VALUE = 65535;

public FN_IS_Cardinal(){
m_iData = 0;
}

/**
 * FN_IS_Cardinal() -
 * @param p_iData
 */

public FN_IS_Cardinal(int p_iData){
// The value is stored as given, with no range check in this class.
m_iData = p_iData;
}

/**
 * setCardinal -
 * @param p_iData
 */

public void setCardinal(int p_iData){
m_iData = p_iData;
}

public int getCardinal(){
	return m_iData;
}

/**
 * serialize -
 * @param p_oos
 * @param p_opName
 * @param p_msgInfo
 * @return void
 * @exception FN_IS_RPCException
 * @see com.fentanix.is.fntypes.FN_IS_Serializable#serialize(java.io.DataOutputStream, java.lang.String, com.fentanix.is.util.FN_IS_MessageInfo)
 */

public void serialize(DataOutputStream p_oos, String p_opName, FN_IS_MessageInfo p_msgInfo)
throws FN_IS_RPCException
{
	// Encoding is left to FN_IS_RPC_Util.writeCardinal; getLength assumes it writes 2 bytes.
	FN_IS_RPC_Util.writeCardinal(p_oos, m_iData, p_msgInfo);
}

/**
 * deSerialize -
 * @param p_ois
 * @param p_opName
 * @param p_msgInfo
 * @return void
 * @exception FN_IS_RPCException
 * @see com.fentanix.is.fntypes.FN_IS_Serializable#deSerialize(java.io.DataInputStream, java.lang.String, com.fentanix.is.util.FN_IS_MessageInfo)
 */

public void deSerialize(DataInputStream p_ois, String p_opName, FN_IS_MessageInfo p_msgInfo)
throws FN_IS_RPCException
{
	// Replaces the value only when readCardinal returns; if it throws, the old value is kept.
	m_iData = FN_IS_RPC_Util.readCardinal(p_ois, p_msgInfo);
}

public String toString(){
return (new Integer(m_iData)).toString();
}

/**
 * getLength -
 * @param p_opName
 * @param p_msgInfo
 * @return The size of this FN_IS_Cardinal.
 * @see com.fentanix.is.fntypes.FN_IS_Serializable#getLength(java.lang.String, com.fentanix.is.util.FN_IS_MessageInfo)
 */

public int getLength(String p_opName, FN_IS_MessageInfo p_msgInfo){
	// Always 2 bytes, whatever the value.
	return 2;
}
}
