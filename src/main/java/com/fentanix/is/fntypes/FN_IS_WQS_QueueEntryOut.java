/*
 * Incoming queue entry: the result side of a queue read. deSerialize reads a vector of user field
 * values, a vector of system field values and an entry ID, in that order. serialize always logs
 * and throws. The getters expose the read values, and they return null until deSerialize has run.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Represents fn_is_wqs_queueentryout
 * 
 * 
 */
public class FN_IS_WQS_QueueEntryOut
		implements FN_IS_Serializable
{
	private FN_IS_Vector m_userFieldValue = null ;
	private FN_IS_Vector m_sysFieldValue = null ;
	private FN_IS_String m_entryID = null ;

	/**
	 * This type is read-only on the wire. Any attempt to write raises FN_IS_RPC_7001 after logging
	 * it with an empty tag.
	 */
	public void serialize ( DataOutputStream out, String encode, FN_IS_MessageInfo inMessageInfo )
			throws FN_IS_RPCException
	{
		String METHODNAME = "serialize()" ;
		String message_id = "FN_IS_RPC_7001" ;
		FN_IS_RPCException e = new FN_IS_RPCException ( FN_IS_RPC_LocaleException.findMessage (
				message_id, null, METHODNAME, inMessageInfo ), message_id ) ;
		FN_IS_RPC_Logging.writeLog ( "", e, inMessageInfo ) ;
		throw ( e ) ;
	}

	/**
	 * The read order (user values, system values, entry ID) must match the sender's layout. Field
	 * objects that already exist are reused and filled again.
	 */
	public void deSerialize ( DataInputStream in, String encode, FN_IS_MessageInfo inMessageInfo )
			throws FN_IS_RPCException
	{
		if ( m_userFieldValue == null )
			m_userFieldValue = new FN_IS_Vector ( ) ;

		// Each element of this vector is built as an FN_IS_WQS_UserFieldValue, and each element of
		// the next vector as an FN_IS_WQS_SysFieldValue.
		m_userFieldValue.deSerialize ( in, "com.fentanix.is.fntypes.FN_IS_WQS_UserFieldValue",
				encode, inMessageInfo ) ;

		if ( m_sysFieldValue == null )
			m_sysFieldValue = new FN_IS_Vector ( ) ;

		m_sysFieldValue.deSerialize ( in, "com.fentanix.is.fntypes.FN_IS_WQS_SysFieldValue", encode,
				inMessageInfo ) ;

		if ( m_entryID == null )
			m_entryID = new FN_IS_String ( ) ;

		m_entryID.deSerialize ( in, encode, inMessageInfo ) ;
	}

	public FN_IS_Vector getSysFieldValue ( )
	{
		return m_sysFieldValue ;
	}

	public FN_IS_Vector getUserFieldValue ( )
	{
		return m_userFieldValue ;
	}

	public FN_IS_String getEntryID ( )
	{
		return m_entryID ;
	}

	/**
	 * Returns "" if any of the three fields is null. Otherwise it prints each user value, each
	 * system value and the entry ID between a header and a footer.
	 */
	public String toString ( )
	{
		String value = "" ;

		if ( m_userFieldValue == null || m_sysFieldValue == null || m_entryID == null )
		{
			return value ;
		}

		value += "\n      FN_IS_WQS_QueueEntryOut  \n" ;
		for ( int i = 0 ; i < m_userFieldValue.getVector ( ).size ( ) ; ++i )
			value += ( (FN_IS_Serializable) m_userFieldValue.getVector ( ).elementAt ( i ) )
					.toString ( ) + "\n" ;

		for ( int i = 0 ; i < m_sysFieldValue.getVector ( ).size ( ) ; ++i )
			value += ( (FN_IS_Serializable) m_sysFieldValue.getVector ( ).elementAt ( i ) )
					.toString ( ) + "\n" ;
		value += "      m_entryID          " + m_entryID.getString ( ) + "\n" ;
		value += "      FN_IS_WQS_QueueEntryOut       \n" ;

		return value ;
	}
}
