/*
 * Carries an RPC failure as a message, an optional error code and an optional cause, kept in its
 * own fields rather than passed to Exception, so getMessage and toString are built from them.
 */
package com.fentanix.is.rpc;

public class FN_IS_RPCException extends Exception{

	private String m_errormsg = null;

	private String m_errorCode = null;

	private Exception m_excObj = null;

	public FN_IS_RPCException() {
	}

	public FN_IS_RPCException(String s) {
		m_errormsg = s;
	}

	public FN_IS_RPCException(String s, String s1) {
		m_errormsg = s;
		m_errorCode = s1;
	}

	public FN_IS_RPCException(String s, String s1, Exception exc) {
		m_errormsg = s;
		m_errorCode = s1;
		m_excObj = exc;
	}

	public void setMessage(String s) {
		m_errormsg = s;
	}

	public void setErrorCode(String s) {
		m_errorCode = s;
	}

	/**
	 * A null message comes back as the text "null".
	 */
	public String getMessage() {
		return (new StringBuffer()).append("").append(m_errormsg).toString();
	}

	public String getErrorCode() {
		return m_errorCode;
	}

	public String toString() {
		String str = "";
		// The cause's text follows the message with no separator.
		if (m_excObj != null)
			str = (new StringBuffer()).append(str).append(m_errormsg).append(
					m_excObj.toString()).toString();
		else
			str = (new StringBuffer()).append(str).append(m_errormsg).toString();
		return str;
	}
}
