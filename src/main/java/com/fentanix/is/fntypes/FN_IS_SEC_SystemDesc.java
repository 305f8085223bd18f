/*
 * Holds a security system description that is only ever decoded from an RPC reply, never encoded:
 * serialize always throws, and deSerialize reads a string followed by a boolean into the language
 * and override fields. Sixteen further fields, from the system id through the password and logging
 * settings and a nested time range, are exposed by getters, but no method here assigns them.
 * getLength and toString act only when all eighteen fields are non-null; otherwise they yield 0
 * and an empty string.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class FN_IS_SEC_SystemDesc implements FN_IS_Serializable
{
	private FN_IS_Cardinal 				m_systemId 			= null;
	private FN_IS_LongCardinal 			m_ssn 				= null;
	private FN_IS_Boolean 				m_deviceSecurity 	= null;
	private FN_IS_Boolean 				m_noFunDefOk 		= null;
	private FN_IS_LongCardinal 			m_updateTime 		= null;	
	/**
	 * The only field of compound type; its own toString output is nested inside this object's
	 * dump.
	 */
	private FN_IS_SEC_TimeRangeType 	m_logonTimes 		= null;
	private FN_IS_Cardinal 				m_maxSessions 		= null;
	private FN_IS_Boolean 				m_pwdSpecialChar 	= null;
	private FN_IS_Integer 				m_pwdMinLen 		= null;
	private FN_IS_Cardinal 				m_pwdRenewalDays 	= null;
	private FN_IS_Cardinal 				m_pwdGracePeriod 	= null;
	private FN_IS_Cardinal 				m_pwdAttempts 		= null;
	private FN_IS_Cardinal 				m_pwdFailureMins 	= null;
	private FN_IS_Boolean 				m_logSuccessLogon 	= null;
	private FN_IS_Boolean 				m_logFailedLogon 	= null;
	private FN_IS_Boolean 				m_logDbUpdates 		= null;
	private FN_IS_String 				m_language 			= null;
	private FN_IS_Boolean 				m_allowOverride 	= null;

	/**
	 * serialize this request to DataOutputStream
	 * @param os DataOutputStream to write out to
	 * @param nEncoding the encoding String
	 * @param msgInfo Message and info related
	 * @throws FN_IS_RPCException
	 */
	public void serialize(DataOutputStream os, String nEncoding,
			FN_IS_MessageInfo msgInfo) throws FN_IS_RPCException
	{
		// Encoding is not supported for this type: every call fails with the FN_IS_RPC_7001
		// message, looked up with the method name and msgInfo, and nothing is written to os.
		throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage(
				"FN_IS_RPC_7001",null,"serialize()",msgInfo),"FN_IS_RPC_7001");			
	}

	/**
	 * de-serialize the return data to FN_IS_SEC_SystemDesc.
	 * @param dis  DataInputStream which contains the return data
	 * @param sEncode the encoding String
	 * @param msgInfo Message and info
	 * @throws FN_IS_RPCException
	 */
	public void deSerialize(DataInputStream dis, String sEncode,
			FN_IS_MessageInfo msgInfo) throws FN_IS_RPCException
	{
		/* Only the language and the allow override are read;
		   the other fields are left unset. */
		if(m_language == null) {
			// A holder left by an earlier call is reused, so a repeated decode overwrites the
			// value in place and an object already returned by getLanguage sees the new text.
			m_language = new FN_IS_String();
		}
		// The string comes first in the stream; FN_IS_String reads its count, its bytes and one
		// pad byte when the count is odd, leaving the stream positioned at the boolean.
		m_language.deSerialize(dis, sEncode, msgInfo);
		
		if(m_allowOverride == null) {
			m_allowOverride = new FN_IS_Boolean();
		}
		// Must run after the string is read; swapping these two calls would decode the wrong bytes
		// into each field.
		m_allowOverride.deSerialize(dis, sEncode, msgInfo);
	}

	/**
	 * Getters hand out the holder objects themselves and return null for any field that has not
	 * been set.
	 */
	public FN_IS_Cardinal 				getSystemId () { return m_systemId; }
	public FN_IS_LongCardinal 			getSsn () { return m_ssn; }
	public FN_IS_Boolean 				getDeviceSecurity () { return m_deviceSecurity; }
	public FN_IS_Boolean 				getNoFunDefOk () { return m_noFunDefOk; }
	public FN_IS_LongCardinal 			getUpdateTime () { return m_updateTime; }	
	public FN_IS_SEC_TimeRangeType 		getLogonTimes () { return m_logonTimes; }
	public FN_IS_Cardinal 				getMaxSessions () { return m_maxSessions; }
	public FN_IS_Boolean 				getPwdSpecialChar () { return m_pwdSpecialChar; }
	public FN_IS_Integer 				getPwdMinLen () { return m_pwdMinLen; }
	public FN_IS_Cardinal 				getPwdRenewalDays () { return m_pwdRenewalDays; }
	public FN_IS_Cardinal 				getPwdGracePeriod () { return m_pwdGracePeriod; }
	public FN_IS_Cardinal 				getPwdAttempts () { return m_pwdAttempts; }
	public FN_IS_Cardinal 				getPwdFailureMins () { return m_pwdFailureMins; }
	public FN_IS_Boolean 				getLogSuccessLogon () { return m_logSuccessLogon; }
	public FN_IS_Boolean 				getLogFailedLogon () { return m_logFailedLogon; }
	public FN_IS_Boolean 				getLogDbUpdates () { return m_logDbUpdates; }
	public FN_IS_String 				getLanguage () { return m_language; }
	/**
	 * Despite the is prefix, returns the FN_IS_Boolean holder, or null before deSerialize, not a
	 * primitive.
	 */
	public FN_IS_Boolean 				isAllowOverride () { return m_allowOverride; }
	
	/**
	 * Get total data length
	 */
	public int getLength(String encoding, FN_IS_MessageInfo msgInfo) 
	{
		// Stays 0 when any field is null, so a partial sum is never returned.
		int nLen = 0;
		// All eighteen fields must be present; because deSerialize fills only the language and
		// override fields, an object that has only been decoded takes the zero branch.
		if( m_systemId != null &&
		    m_ssn != null &&
		    m_deviceSecurity != null &&
		    m_noFunDefOk != null &&
		    m_updateTime != null &&
		    m_logonTimes != null &&
		    m_maxSessions != null &&
		    m_pwdSpecialChar != null &&
		    m_pwdMinLen != null &&
		    m_pwdRenewalDays != null &&
		    m_pwdGracePeriod != null &&
		    m_pwdAttempts != null &&
		    m_pwdFailureMins != null &&
		    m_logSuccessLogon != null &&
		    m_logFailedLogon != null &&
		    m_logDbUpdates != null &&
		    m_language != null &&
		    m_allowOverride != null) {
		
			// Sums each field's own reported size in declaration order; no separators or headers
			// are counted.
			nLen += m_systemId.getLength(encoding, msgInfo);
			nLen += m_ssn.getLength(encoding, msgInfo);
			nLen += m_deviceSecurity.getLength(encoding, msgInfo);
			nLen += m_noFunDefOk.getLength(encoding, msgInfo);
			nLen += m_updateTime.getLength(encoding, msgInfo);
			nLen += m_logonTimes.getLength(encoding, msgInfo);
			nLen += m_maxSessions.getLength(encoding, msgInfo);
			nLen += m_pwdSpecialChar.getLength(encoding, msgInfo);
			nLen += m_pwdMinLen.getLength(encoding, msgInfo);
			nLen += m_pwdRenewalDays.getLength(encoding, msgInfo);
			nLen += m_pwdGracePeriod.getLength(encoding, msgInfo);
			nLen += m_pwdAttempts.getLength(encoding, msgInfo);
			nLen += m_pwdFailureMins.getLength(encoding, msgInfo);
			nLen += m_logSuccessLogon.getLength(encoding, msgInfo);
			nLen += m_logFailedLogon.getLength(encoding, msgInfo);
			nLen += m_logDbUpdates.getLength(encoding, msgInfo);
			nLen += m_language.getLength(encoding, msgInfo);
			nLen += m_allowOverride.getLength(encoding, msgInfo);
		}
		return nLen;
	}
	
	public String toString()
	{
		String outString = "";
		// Same all-fields check as getLength, so the result is either the full dump or an empty
		// string, never a partial one.
		if( m_systemId != null &&
		    m_ssn != null &&
		    m_deviceSecurity != null &&
		    m_noFunDefOk != null &&
		    m_updateTime != null &&
		    m_logonTimes != null &&
		    m_maxSessions != null &&
		    m_pwdSpecialChar != null &&
		    m_pwdMinLen != null &&
		    m_pwdRenewalDays != null &&
		    m_pwdGracePeriod != null &&
		    m_pwdAttempts != null &&
		    m_pwdFailureMins != null &&
		    m_logSuccessLogon != null &&
		    m_logFailedLogon != null &&
		    m_logDbUpdates != null &&
		    m_language != null &&
		    m_allowOverride != null) {
			// Output opens with a line break and a header line, and the same header closes it with
			// no trailing newline.
			outString += "\n"; 
			outString += "      FN_IS_SEC_SystemDesc :\n";
			outString += "      m_systemId              " + m_systemId.getCardinal()			+ "\n";
			outString += "      m_ssn                   " + m_ssn.getLongCardinal()			+ "\n";
			outString += "      m_deviceSecurity        " + m_deviceSecurity.getBoolean()	+ "\n";
			outString += "      m_noFunDefOk            " + m_noFunDefOk.getBoolean()			+ "\n";
			outString += "      m_updateTime            " + m_updateTime.getLongCardinal()	+ "\n";
			// The nested range prints on its own lines; its toString ends with a newline, so the
			// one appended here leaves a blank line before the next field.
			outString += "      m_logonTimes            " + "\n" +  m_logonTimes.toString()			 + "\n";
			outString += "      m_maxSessions           " + m_maxSessions.getCardinal()		+ "\n";
			outString += "      m_pwdSpecialChar        " + m_pwdSpecialChar.getBoolean()		+ "\n";
			outString += "      m_pwdMinLen             " + m_pwdMinLen.getInteger()		+ "\n";
			outString += "      m_pwdRenewalDays        " + m_pwdRenewalDays.getCardinal()	+ "\n";
			outString += "      m_pwdGracePeriod        " + m_pwdGracePeriod.getCardinal()	+ "\n";
			outString += "      m_pwdAttempts           " + m_pwdAttempts.getCardinal()	+ "\n";
			outString += "      m_pwdFailureMins        " + m_pwdFailureMins.getCardinal()	+ "\n";
			outString += "      m_logSuccessLogon       " + m_logSuccessLogon.getBoolean()	+ "\n";
			outString += "      m_logFailedLogon        " + m_logFailedLogon.getBoolean()	+ "\n";
			outString += "      m_logDbUpdates          " + m_logDbUpdates.getBoolean()	+ "\n";
			outString += "      m_language              " + m_language.getString()			+ "\n";
			outString += "      m_allowOverride         " + m_allowOverride.getBoolean()		+ "\n";
			outString += "      FN_IS_SEC_SystemDesc :";
		}
		return outString;
	}
}
