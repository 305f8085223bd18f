/*
 * Outgoing queue entry made of a user field value vector and a system field value vector.
 * serialize writes the user vector and then the system vector, and puts an empty vector in place
 * of any that is unset. deSerialize always logs and throws. toString lists every element of both
 * vectors.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Represents FN_IS_WQS_QueueEntryIn
 * 
 * 
 */
public class FN_IS_WQS_QueueEntryIn
		implements FN_IS_Serializable
{

	private FN_IS_Vector m_userFieldValue = null ;
	private FN_IS_Vector m_sysFieldValue = null ;

	/**
	 * The order is fixed: user values, then system values. A null vector is replaced by an empty
	 * one, which is kept, and then written.
	 */
	public void serialize ( DataOutputStream out, String encode, FN_IS_MessageInfo inMessageInfo )
			throws FN_IS_RPCException
	{
		if ( m_userFieldValue == null )
			m_userFieldValue = new FN_IS_Vector ( ) ;
		m_userFieldValue.serialize ( out, encode, inMessageInfo ) ;

		if ( m_sysFieldValue == null )
			m_sysFieldValue = new FN_IS_Vector ( ) ;
		m_sysFieldValue.serialize ( out, encode, inMessageInfo ) ;
	}

	/**
	 * This type is write-only. Every call raises FN_IS_RPC_7001, logs it with an empty tag and
	 * reads nothing.
	 */
	public void deSerialize ( DataInputStream in, String encode, FN_IS_MessageInfo inMessageInfo )
			throws FN_IS_RPCException
	{
		String METHODNAME = "deSerialize()" ;
		String message_id = "FN_IS_RPC_7001" ;
		FN_IS_RPCException e = new FN_IS_RPCException ( FN_IS_RPC_LocaleException.findMessage (
				message_id, null, METHODNAME, inMessageInfo ), message_id ) ;
		FN_IS_RPC_Logging.writeLog ( "", e, inMessageInfo ) ;
		throw ( e ) ;
	}

	public void setSysFieldValue ( FN_IS_Vector sysFieldValue )
	{
		this.m_sysFieldValue = sysFieldValue ;
	}

	public void setUserFieldValue ( FN_IS_Vector userFieldValue )
	{
		this.m_userFieldValue = userFieldValue ;
	}

	/**
	 * Returns "" if either vector is null. Otherwise it prints every user element and then every
	 * system element, each on its own line, between a header and a footer.
	 */
	public String toString ( )
	{
		String value = "" ;

		if ( m_userFieldValue == null || m_sysFieldValue == null )
		{
			return value ;
		}

		value += "\n      FN_IS_WQS_QueueEntryIn  \n" ;
		for ( int i = 0 ; i < m_userFieldValue.getVector ( ).size ( ) ; ++i )
			value += ( (FN_IS_Serializable) m_userFieldValue.getVector ( ).elementAt ( i ) )
					.toString ( ) + "\n" ;

		for ( int i = 0 ; i < m_sysFieldValue.getVector ( ).size ( ) ; ++i )
			value += ( (FN_IS_Serializable) m_sysFieldValue.getVector ( ).elementAt ( i ) )
					.toString ( ) + "\n" ;

		value += "      FN_IS_WQS_QueueEntryIn       \n" ;

		return value ;
	}

}
