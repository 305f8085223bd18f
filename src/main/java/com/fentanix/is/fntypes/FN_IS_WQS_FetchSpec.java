/*
 * Builds a work-queue fetch request that is only ever written to a stream, never read from one.
 * The setters store up to twelve field objects. serialize writes all twelve in a fixed order and
 * puts a default object into any field that is still null. deSerialize always logs and throws. The
 * inner FENTRYTIME class writes a condition type followed by up to two operator/days pairs. It
 * skips any part that is null.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Represents FN_IS_WQS_FetchSpec
 * 
 * 
 */
public class FN_IS_WQS_FetchSpec
		implements FN_IS_Serializable
{

	/**
	 * Every field starts null. serialize replaces each null with its default and keeps it, so the
	 * defaults stay in place for later calls until a setter overwrites them.
	 */
	private FN_IS_Time m_deadLine = null ;
	private FN_IS_Cardinal m_minPriority = null ;
	private FN_IS_Cardinal m_maxPriority = null ;
	private FN_IS_String m_groupName = null ;
	private FN_IS_String m_userName = null ;
	private FN_IS_Cardinal m_statusSpec = null ;
	private FN_IS_Boolean m_evenIfDelayed = null ;
	private FN_IS_Cardinal m_incomplete = null ;
	private FN_IS_Boolean m_checkUser = null ;
	private FN_IS_Vector m_findFields = null ;
	private FN_IS_String m_sortField = null ;
	private FN_IS_Cardinal m_sortOrder = null ;

	/**
	 * Each setter stores the reference it is given, and null is allowed. A null field falls back
	 * to its default on the next serialize.
	 */
	public void setDeadline ( FN_IS_Time deadline )
	{
		this.m_deadLine = deadline ;
	}

	public void setMinPriority ( FN_IS_Cardinal minPriority )
	{
		this.m_minPriority = minPriority ;
	}

	public void setMaxPriority ( FN_IS_Cardinal maxPriority )
	{
		this.m_maxPriority = maxPriority ;
	}

	public void setGroupName ( FN_IS_String groupName )
	{
		this.m_groupName = groupName ;
	}

	public void setUserName ( FN_IS_String userName )
	{
		this.m_userName = userName ;
	}

	public void setStatusSpec ( FN_IS_Cardinal statusSpec )
	{
		this.m_statusSpec = statusSpec ;
	}

	public void setEvenIfDelayed ( FN_IS_Boolean evenIfDelayed )
	{
		this.m_evenIfDelayed = evenIfDelayed ;
	}

	public void setIncomplete ( FN_IS_Cardinal incomplete )
	{
		this.m_incomplete = incomplete ;
	}

	public void setCheckUser ( FN_IS_Boolean checkUser )
	{
		this.m_checkUser = checkUser ;
	}

	public void setFindFields ( FN_IS_Vector findFields )
	{
		this.m_findFields = findFields ;
	}

	public void setSortField ( FN_IS_String sortField )
	{
		this.m_sortField = sortField ;
	}

	public void setSortOrder ( FN_IS_Cardinal sortOrder )
	{
		this.m_sortOrder = sortOrder ;
	}

	/**
	 * The write order (deadline, min priority, max priority, group, user, status spec,
	 * even-if-delayed, incomplete, check-user, find fields, sort field, sort order) is the wire
	 * layout. Moving a block changes what the receiver decodes. A fresh instance writes an empty
	 * time, 0, 10, two empty strings, 1, false, 1, false, an empty vector, an empty string and 0.
	 */
	public void serialize ( DataOutputStream out, String encode, FN_IS_MessageInfo inMessageInfo )
			throws FN_IS_RPCException
	{
		// set default values for the FN_IS_WQS_FetchSpec type content
		if ( m_deadLine != null )
			m_deadLine.serialize ( out, encode, inMessageInfo ) ;
		else
		{
			/* Default m_deadLine as an empty time */
			m_deadLine = new FN_IS_Time ( ) ;
			// The default is assigned to the field before it is written. This changes the object's
			// state, so it is not a one-off value.
			m_deadLine.serialize ( out, encode, inMessageInfo ) ;
		}

		if ( m_minPriority != null )
			m_minPriority.serialize ( out, encode, inMessageInfo ) ;
		else
		{
			/* Default m_minPriority as 0 */
			m_minPriority = new FN_IS_Cardinal ( 0 ) ;
			m_minPriority.serialize ( out, encode, inMessageInfo ) ;
		}

		if ( m_maxPriority != null )
			m_maxPriority.serialize ( out, encode, inMessageInfo ) ;
		else
		{
			/* Default m_maxPriority as 10 */
			m_maxPriority = new FN_IS_Cardinal ( 10 ) ;
			m_maxPriority.serialize ( out, encode, inMessageInfo ) ;
		}

		if ( m_groupName != null )
			m_groupName.serialize ( out, encode, inMessageInfo ) ;
		else
		{
			/* Default m_groupName as an empty string */
			m_groupName = new FN_IS_String ( ) ;
			m_groupName.serialize ( out, encode, inMessageInfo ) ;
		}

		if ( m_userName != null )
			m_userName.serialize ( out, encode, inMessageInfo ) ;
		else
		{
			/* Default m_userName as an empty string */
			m_userName = new FN_IS_String ( ) ;
			m_userName.serialize ( out, encode, inMessageInfo ) ;
		}

		if ( m_statusSpec != null )
			m_statusSpec.serialize ( out, encode, inMessageInfo ) ;
		else
		{
			/* Default m_statusSpec as 1 */
			m_statusSpec = new FN_IS_Cardinal ( 1 ) ;
			m_statusSpec.serialize ( out, encode, inMessageInfo ) ;
		}

		if ( m_evenIfDelayed != null )
			m_evenIfDelayed.serialize ( out, encode, inMessageInfo ) ;
		else
		{
			/* Default as false */
			m_evenIfDelayed = new FN_IS_Boolean ( false ) ;
			m_evenIfDelayed.serialize ( out, encode, inMessageInfo ) ;
		}

		if ( m_incomplete != null )
			m_incomplete.serialize ( out, encode, inMessageInfo ) ;
		else
		{
			/* Default m_incomplete as 1 */
			m_incomplete = new FN_IS_Cardinal ( 1 ) ;
			m_incomplete.serialize ( out, encode, inMessageInfo ) ;
		}

		if ( m_checkUser != null )
			m_checkUser.serialize ( out, encode, inMessageInfo ) ;
		else
		{
			/* Default m_checkUser as FALSE */
			m_checkUser = new FN_IS_Boolean ( false ) ;
			m_checkUser.serialize ( out, encode, inMessageInfo ) ;
		}

		// The find-field vector is written by its own serialize, which does not pass any element
		// class name.
		if ( m_findFields != null )
			m_findFields.serialize ( out, encode, inMessageInfo ) ;
		else
		{
			/* Default m_findFields as an empty vector */
			m_findFields = new FN_IS_Vector ( ) ;
			m_findFields.serialize ( out, encode, inMessageInfo ) ;
		}

		if ( m_sortField != null )
			m_sortField.serialize ( out, encode, inMessageInfo ) ;
		else
		{
			/* Default m_sortField as an empty string */
			m_sortField = new FN_IS_String ( ) ;
			m_sortField.serialize ( out, encode, inMessageInfo ) ;
		}

		if ( m_sortOrder != null )
			m_sortOrder.serialize ( out, encode, inMessageInfo ) ;
		else
		{
			/* Default m_sortOrder as 0 */
			m_sortOrder = new FN_IS_Cardinal ( 0 ) ;
			m_sortOrder.serialize ( out, encode, inMessageInfo ) ;
		}

	}

	/**
	 * Reading is not supported here. Every call looks up the localized text for FN_IS_RPC_7001,
	 * logs it tagged with the class and method name, and throws without consuming any bytes from
	 * in.
	 */
	public void deSerialize ( DataInputStream in, String encode, FN_IS_MessageInfo inMessageInfo )
			throws FN_IS_RPCException
	{
		String METHODNAME = "deSerialize()" ;
		String message_id = "FN_IS_RPC_7001" ;
		FN_IS_RPCException e = new FN_IS_RPCException ( FN_IS_RPC_LocaleException.findMessage (
				message_id, null, METHODNAME, inMessageInfo ), message_id ) ;
		FN_IS_RPC_Logging
				.writeLog ( message_id, e, m_ClassName + ":" + METHODNAME, inMessageInfo ) ;
		throw e ;
	}

	/**
	 * This is the log tag prefix, giving "FN_IS_WQS_FetchSpec:deSerialize()".
	 */
	private static final String m_ClassName = "FN_IS_WQS_FetchSpec" ;

	/**
	 * This is a non-static inner class, so each instance needs an enclosing FetchSpec, created as
	 * spec.new FN_IS_WQS_FetchSpec_FENTRYTIME(...). It holds one condition type and at most two
	 * conditions.
	 */
	public class FN_IS_WQS_FetchSpec_FENTRYTIME
			implements
				FN_IS_Serializable
	{

		/**
		 * Only slot 0 is filled here. Slot 1 stays null, so serialize writes nothing for it.
		 */
		public FN_IS_WQS_FetchSpec_FENTRYTIME ( FN_IS_LongCardinal condition_type,
				WQS_ConditionType entryTime )
		{
			m_queryConditionType = condition_type ;
			condType[0] = entryTime ;
		}

		public FN_IS_WQS_FetchSpec_FENTRYTIME ( FN_IS_LongCardinal condition_type,
				WQS_ConditionType entryTime, WQS_ConditionType openTime )
		{
			m_queryConditionType = condition_type ;
			condType[0] = entryTime ;
			condType[1] = openTime ;
		}

		/**
		 * This constructor leaves every value null, so serialize writes no bytes until the fields
		 * are filled by other means.
		 */
		public FN_IS_WQS_FetchSpec_FENTRYTIME ( )
		{

		}

		/**
		 * Pairs a relational operator with a day count. It is also an inner class and needs an
		 * enclosing FENTRYTIME instance.
		 */
		public class WQS_ConditionType
		{
			FN_IS_LongCardinal rel_opFirst ;
			FN_IS_LongCardinal daysFirst ;

			public WQS_ConditionType ( FN_IS_LongCardinal op, FN_IS_LongCardinal days )
			{
				this.rel_opFirst = op ;
				this.daysFirst = days ;
			}
		}

		FN_IS_LongCardinal m_queryConditionType ;
		/**
		 * The array has two fixed slots: index 0 for the first condition and index 1 for the
		 * second.
		 */
		WQS_ConditionType condType[] = new WQS_ConditionType[1 + 1] ;

		/**
		 * Writes the condition type, then slot 0's operator and days, then slot 1's. Null parts
		 * are skipped with no placeholder, so the output length depends on what is set. For
		 * example, the one-condition constructor with non-null values writes three LongCardinals,
		 * and the two-condition one writes five.
		 */
		public void serialize ( DataOutputStream out, String encode,
				FN_IS_MessageInfo inMessageInfo ) throws FN_IS_RPCException
		{
			if ( m_queryConditionType != null )
			{
				m_queryConditionType.serialize ( out, encode, inMessageInfo ) ;
			}

			if ( condType[0] != null )
			{
				if ( condType[0].rel_opFirst != null )
					condType[0].rel_opFirst.serialize ( out, encode, inMessageInfo ) ;
				if ( condType[0].daysFirst != null )
					condType[0].daysFirst.serialize ( out, encode, inMessageInfo ) ;
			}

			if ( condType[1] != null )
			{
				if ( condType[1].rel_opFirst != null )
					condType[1].rel_opFirst.serialize ( out, encode, inMessageInfo ) ;
				if ( condType[1].daysFirst != null )
					condType[1].daysFirst.serialize ( out, encode, inMessageInfo ) ;
			}
		}

		private static final String m_ClassName = "FN_IS_WQS_FetchSpec_FENTRYTIME" ;

		/**
		 * Like the outer class, this always throws FN_IS_RPC_7001 after logging it with this
		 * class's own tag.
		 */
		public void deSerialize ( DataInputStream in, String encode,
				FN_IS_MessageInfo inMessageInfo ) throws FN_IS_RPCException
		{
			String METHODNAME = "deSerialize()" ;
			String message_id = "FN_IS_RPC_7001" ;
			FN_IS_RPCException e = new FN_IS_RPCException (
					FN_IS_RPC_LocaleException.findMessage ( message_id, null, METHODNAME,
							inMessageInfo ), message_id ) ;
			FN_IS_RPC_Logging.writeLog ( message_id, e, m_ClassName + ":" + METHODNAME,
					inMessageInfo ) ;
			throw e ;
		}
	}
}
