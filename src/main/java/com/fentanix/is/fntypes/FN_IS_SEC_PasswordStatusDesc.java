/*
 * Receives a user's logon and password status from the server. deSerialize reads the eight fields
 * into new objects in wire order, and serialize always throws FN_IS_RPC_7001. There are no
 * setters, so every getter returns null until deSerialize has run. toString prints the eight
 * fields one per line, in the same order.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * The password status of a user. Wire order: LongCardinal nbrLogons, Time successLogTime,
 * String successWhere, Time failedLogTime, String failedWhere, LongCardinal failedError,
 * Time pwdExpiresTime, Boolean pwdGracePeriod.
 */
public class FN_IS_SEC_PasswordStatusDesc implements FN_IS_Serializable
{
	private FN_IS_LongCardinal 	m_nbrLogons 		= null;
	/**
	 * The success fields and the failed fields come as matching pairs of a time and a where text.
	 * The failed pair is followed by its error code.
	 */
	private FN_IS_Time 			m_successLogTime 	= null;
	private FN_IS_String 		m_successWhere 		= null;
	private FN_IS_Time 			m_failedLogTime 	= null;
	private FN_IS_String 		m_failedWhere 		= null;
	private FN_IS_LongCardinal 	m_failedError 		= null;
	private FN_IS_Time 			m_pwdExpiresTime 	= null;
	private FN_IS_Boolean 		m_pwdGracePeriod 	= null;

	public FN_IS_SEC_PasswordStatusDesc()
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
		// Fields are read strictly in this order. Inserting or moving a read misaligns every field
		// after it, since each one consumes its own bytes from the stream.
		m_nbrLogons = new FN_IS_LongCardinal();
		m_nbrLogons.deSerialize(dis, sEncode, msgInfo);
		m_successLogTime = new FN_IS_Time();
		m_successLogTime.deSerialize(dis, sEncode, msgInfo);
		m_successWhere = new FN_IS_String();
		m_successWhere.deSerialize(dis, sEncode, msgInfo);
		m_failedLogTime = new FN_IS_Time();
		m_failedLogTime.deSerialize(dis, sEncode, msgInfo);
		m_failedWhere = new FN_IS_String();
		m_failedWhere.deSerialize(dis, sEncode, msgInfo);
		m_failedError = new FN_IS_LongCardinal();
		m_failedError.deSerialize(dis, sEncode, msgInfo);
		m_pwdExpiresTime = new FN_IS_Time();
		m_pwdExpiresTime.deSerialize(dis, sEncode, msgInfo);
		// The grace-period flag is last on the wire, so it is read only after the three times, two
		// texts and two counters have consumed their bytes.
		m_pwdGracePeriod = new FN_IS_Boolean();
		m_pwdGracePeriod.deSerialize(dis, sEncode, msgInfo);
	}

	public FN_IS_LongCardinal getNbrLogons() { return m_nbrLogons; }
	public FN_IS_Time getSuccessLogTime() { return m_successLogTime; }
	public FN_IS_String getSuccessWhere() { return m_successWhere; }
	public FN_IS_Time getFailedLogTime() { return m_failedLogTime; }
	public FN_IS_String getFailedWhere() { return m_failedWhere; }
	public FN_IS_LongCardinal getFailedError() { return m_failedError; }
	public FN_IS_Time getPwdExpiresTime() { return m_pwdExpiresTime; }
	public FN_IS_Boolean getPwdGracePeriod() { return m_pwdGracePeriod; }

	public String toString()
	{
		// Begins with a newline and indents each line by six spaces, the same layout as the
		// toString of the other security types.
		String outString = "\n";
		outString += "      FN_IS_SEC_PasswordStatusDesc :\n";
		outString += "      m_nbrLogons             " + m_nbrLogons		+ "\n";
		outString += "      m_successLogTime        " + m_successLogTime	+ "\n";
		outString += "      m_successWhere          " + m_successWhere	+ "\n";
		outString += "      m_failedLogTime         " + m_failedLogTime	+ "\n";
		outString += "      m_failedWhere           " + m_failedWhere		+ "\n";
		outString += "      m_failedError           " + m_failedError		+ "\n";
		outString += "      m_pwdExpiresTime        " + m_pwdExpiresTime	+ "\n";
		outString += "      m_pwdGracePeriod        " + m_pwdGracePeriod	+ "\n";
		return outString;
	}
}
