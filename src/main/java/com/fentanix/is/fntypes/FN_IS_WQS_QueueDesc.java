/*
 * Carries a queue description both ways across the stream. There are six fields: workspace name,
 * queue name, two access-restriction sets, a text description and a vector of user field
 * descriptions. deSerialize and serialize handle them in the same order. deSerialize creates any
 * missing field object before reading into it, while serialize expects every field to be set.
 * toString builds a readable dump only when all six fields are present.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Represents FN_IS_WQS_QueueDesc
 * 
 * 
 */
public class FN_IS_WQS_QueueDesc
		implements FN_IS_Serializable
{

	/**
	 * The fields are public, so they can be set directly as well as through the setters.
	 */
	public FN_IS_String m_workSpaceName = null ;
	public FN_IS_String m_queueName = null ;
	public FN_IS_SEC_AccessRestrictions m_descriptionAccess = null ;
	public FN_IS_SEC_AccessRestrictions m_contentAccess = null ;
	public FN_IS_String m_textDesc = null ;
	public FN_IS_Vector m_userFieldList = null ;

	/**
	 * The read order must match the sender's layout. Existing field objects are reused and filled
	 * in place rather than replaced, so a reused instance keeps the same object references.
	 */
	public void deSerialize ( DataInputStream in, String encode, FN_IS_MessageInfo inMessageInfo )
			throws FN_IS_RPCException
	{
		if ( m_workSpaceName == null )
			m_workSpaceName = new FN_IS_String ( ) ;
		m_workSpaceName.deSerialize ( in, encode, inMessageInfo ) ;

		if ( m_queueName == null )
			m_queueName = new FN_IS_String ( ) ;
		m_queueName.deSerialize ( in, encode, inMessageInfo ) ;

		if ( m_descriptionAccess == null )
			m_descriptionAccess = new FN_IS_SEC_AccessRestrictions ( ) ;
		m_descriptionAccess.deSerialize ( in, encode, inMessageInfo ) ;

		if ( m_contentAccess == null )
			m_contentAccess = new FN_IS_SEC_AccessRestrictions ( ) ;
		m_contentAccess.deSerialize ( in, encode, inMessageInfo ) ;

		if ( m_textDesc == null )
			m_textDesc = new FN_IS_String ( ) ;
		m_textDesc.deSerialize ( in, encode, inMessageInfo ) ;

		if ( m_userFieldList == null )
			m_userFieldList = new FN_IS_Vector ( ) ;

		// The class name tells the vector which element type to build for each entry it reads.
		m_userFieldList.deSerialize ( in, "com.fentanix.is.fntypes.FN_IS_WQS_UserFieldDesc", encode,
				inMessageInfo ) ;
	}

	/**
	 * There are no defaults here, so all six fields must be non-null before this is called. One
	 * way to ensure that is a prior deSerialize or a call to every setter.
	 */
	public void serialize ( DataOutputStream out, String encode, FN_IS_MessageInfo inMessageInfo )
			throws FN_IS_RPCException
	{
		try
		{
			m_workSpaceName.serialize ( out, encode, inMessageInfo ) ;
			m_queueName.serialize ( out, encode, inMessageInfo ) ;
			m_descriptionAccess.serialize ( out, encode, inMessageInfo ) ;
			m_contentAccess.serialize ( out, encode, inMessageInfo ) ;
			m_textDesc.serialize ( out, encode, inMessageInfo ) ;
			m_userFieldList.serialize ( out, encode, inMessageInfo ) ;
		}
		catch ( FN_IS_RPCException e )
		{
			// The failure is logged with an empty tag and then rethrown, so the caller still sees
			// the original exception.
			FN_IS_RPC_Logging.writeLog ( "", e, inMessageInfo ) ;
			throw e ;
		}
	}

	public void setWorkSpaceName ( FN_IS_String workSpaceName )
	{
		this.m_workSpaceName = workSpaceName ;
	}

	public void setQueueName ( FN_IS_String queueName )
	{
		this.m_queueName = queueName ;
	}

	public void setTextDesc ( FN_IS_String textDesc )
	{
		this.m_textDesc = textDesc ;
	}

	public void setDescriptionAccess ( FN_IS_SEC_AccessRestrictions descAccess )
	{
		this.m_descriptionAccess = descAccess ;
	}

	public void setContentAccess ( FN_IS_SEC_AccessRestrictions cntAccess )
	{
		this.m_contentAccess = cntAccess ;
	}

	public void setUserFieldList ( FN_IS_Vector userFieldList )
	{
		this.m_userFieldList = userFieldList ;
	}

	/**
	 * @return the m_workSpaceName
	 */
	public FN_IS_String getWorkSpaceName ( )
	{
		return m_workSpaceName ;
	}

	/**
	 * @return the m_queueName
	 */
	public FN_IS_String getQueueName ( )
	{
		return m_queueName ;
	}

	/**
	 * @return the m_descriptionAccess
	 */
	public FN_IS_SEC_AccessRestrictions getDescriptionAccess ( )
	{
		return m_descriptionAccess ;
	}

	/**
	 * @return the m_contentAccess
	 */
	public FN_IS_SEC_AccessRestrictions getContentAccess ( )
	{
		return m_contentAccess ;
	}

	/**
	 * @return the m_textDesc
	 */
	public FN_IS_String getTextDesc ( )
	{
		return m_textDesc ;
	}

	/**
	 * @return the m_userFieldList
	 */
	public FN_IS_Vector getUserFieldList ( )
	{
		return m_userFieldList ;
	}

	/**
	 * Returns "" if any field is null. Otherwise it returns a header, one line per scalar field,
	 * one line per user field element from that element's toString, and a closing line. Every
	 * vector element must implement FN_IS_Serializable for the cast to succeed.
	 */
	public String toString ( )
	{
		String value = "" ;
		if ( m_workSpaceName == null || m_queueName == null || m_descriptionAccess == null
				|| m_contentAccess == null || m_textDesc == null || m_userFieldList == null )
		{
			return value ;
		}
		value += "\n      FN_IS_WQS_QueueDesc  \n" ;
		value += "      m_workSpaceName          " + m_workSpaceName.getString ( ) + "\n" ;
		value += "      m_queueName            " + m_queueName.getString ( ) + "\n" ;
		value += "      m_descriptionAccess           " + m_descriptionAccess.toString ( ) + "\n" ;
		value += "      m_contentAccess                  " + m_contentAccess.toString ( ) + "\n" ;
		value += "      m_textDesc          " + m_textDesc.getString ( ) + "\n" ;

		for ( int i = 0 ; i < m_userFieldList.getVector ( ).size ( ) ; ++i )
			value += ( (FN_IS_Serializable) m_userFieldList.getVector ( ).elementAt ( i ) )
					.toString ( ) + "\n" ;

		value += "      FN_IS_WQS_QueueDesc       \n" ;

		return value ;
	}

}
