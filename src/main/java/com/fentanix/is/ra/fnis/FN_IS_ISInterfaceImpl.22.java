package com.fentanix.is.ra.fnis;
import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_ThreePartName;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.fntypes.FN_IS_WQS_QueueDesc;
import com.fentanix.is.fntypes.FN_IS_WQS_QueueEntryIn;
import com.fentanix.is.fntypes.FN_IS_WQS_QueueEntryOut;
import com.fentanix.is.fntypes.FN_IS_WQS_SysFieldValue;
import com.fentanix.is.fntypes.FN_IS_WQS_UserFieldDesc;
import com.fentanix.is.fntypes.FN_IS_WQS_UserFieldValue;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.FN_IS_RPC_NCH_Service;
import com.fentanix.is.rpc.FN_IS_RPC_ServiceConnectionManager;
import com.fentanix.is.rpc.FN_IS_RPC_WQS_Service;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Each public method checks through the NCH that the WQS service is available before doing
 * anything, and throws with message 40113 if it is not, so no session has been taken and nothing
 * needs releasing on that path.
 */
public class FN_IS_ISInterfaceImpl implements FN_IS_ISInterface, Serializable, PCHcallable
{
	private FN_IS_RPC_ServiceConnectionManager	m_SCM 				=	null;
	private String 								m_CharSetEncoding 	= 	null;
	private FN_IS_MessageInfo					m_MessageInfo		= 	null;

	/**
	 * Returns 0 on success, or the error number of the first WQS call that fails; only RPC
	 * failures are thrown. Each element of QueueFieldsList must be a Map holding "field_name" and
	 * "field_value".
	 */
	public long updateQueueEntries(long WQSid, String ConnectName, String QueueSchema, String QueueName,
	                               String QueueEntryID, Vector QueueFieldsList	) throws FN_IS_ISException
	{
		FN_IS_Logging.writeLog(1001, null, "FN_IS_ISInterfaceImpl" + " : updateQueueEntries()", 2,m_MessageInfo);
		
		if(m_SCM.getNCH().isWQSServiceAvailable() == false)
			throw new FN_IS_ISException( FN_IS_LocaleException.findMessage(40113, null, m_MessageInfo),null);
		
		FN_IS_Logging.writeLog(3186, new Object[] { new Long(WQSid), QueueSchema, QueueName, QueueEntryID, QueueFieldsList }, 2,m_MessageInfo);
		FN_IS_LongCardinal SessionID			=	new FN_IS_LongCardinal(0); 
		FN_IS_ErrorTuple Error 					= 	null;
		FN_IS_RPC_WQS_Service WQS				=	null;
		FN_IS_LongCardinal RPC_WQSid			=	new FN_IS_LongCardinal( WQSid );
		FN_IS_LongCardinal QueueOpenHandle		=	new FN_IS_LongCardinal();
		int QueueID 							= 	0;
		int QueueOpened							= 	0;
		FN_IS_Boolean Wait						=	new FN_IS_Boolean( false );
		FN_IS_String RPC_ConnectName			= 	new FN_IS_String( ConnectName );
		try
		{
			// Any failure while resolving the WQS name is wrapped in an exception with an empty
			// message, before a session is taken.
			RPC_ConnectName.setString(getWQSName( WQSid, QueueSchema, QueueName, ConnectName) );
		}
		catch (Exception e)
		{
			throw new FN_IS_ISException( "", e );
		}
		try
		{
			// SessionID goes in as 0 and is then replaced with the handle of the session actually
			// obtained.
			WQS	=	m_SCM.getWQS(RPC_WQSid , SessionID, RPC_ConnectName);
			SessionID =	WQS.getSessionHandle();
			Error						= 	new FN_IS_ErrorTuple();
			FN_IS_Vector 				OpenQueueFieldDescList		= 	new FN_IS_Vector();
			FN_IS_Boolean				OpenWait					=	new FN_IS_Boolean(true);
			FN_IS_LongCardinal			OpenQueueID					=	new FN_IS_LongCardinal();
			FN_IS_LongCardinal			OpenQueueOpenHandle			=	new FN_IS_LongCardinal();
			WQS.openConnection(true);
			FN_IS_Logging.writeLog(3174, new Object[] {  QueueSchema, QueueName }, 2,m_MessageInfo);
			FN_IS_Logging.writeLog(3175, null, "FN_IS_ISInterfaceImpl" + " : updateQueueEntries()", 2,m_MessageInfo);
			Error	=	WQS.openQueue	(	new FN_IS_String ( QueueSchema ),new FN_IS_String( QueueName ), OpenWait, QueueOpenHandle,OpenQueueID, OpenQueueOpenHandle, OpenQueueFieldDescList);
			if ( ! Error.isSuccess())
				return Error.getErrNum();
			
			// Set only after openQueue succeeds, so the finally block closes the queue only when
			// it was opened; an early return before this point still closes the connection and
			// releases the session.
			QueueOpened 					= 	1;
			FN_IS_WQS_QueueEntryIn		QueueEntry				=	new FN_IS_WQS_QueueEntryIn();
			FN_IS_Vector				SysFields 				= 	new FN_IS_Vector();
			FN_IS_Vector 				UserFields 				= 	new FN_IS_Vector();
			Map m_map  										=	null;
			FN_IS_WQS_SysFieldValue 	sysFieldValue			= 	null;
			FN_IS_WQS_UserFieldValue 	userFieldValue			= 	null;
			String 						field_name				= 	null;
			Object 						field_value				= 	null;
			for ( int i =0; i < QueueFieldsList.size(); i++ )
			{
				m_map	=	(Map) QueueFieldsList.elementAt( i );
				sysFieldValue	=	new FN_IS_WQS_SysFieldValue();
				userFieldValue	=	new FN_IS_WQS_UserFieldValue();
				field_name		=	(String) m_map.get("field_name");
				field_value		=	(Object) m_map.get("field_value");
				
				if(isSystemField(field_name) == true)
				{
					validateAndFillSystemField(field_name, field_value, sysFieldValue);
					// the busy flag is only sent when set, and then the update waits
					if(field_name.equals("F_BUSY"))
					{
						if(((FN_IS_Boolean) sysFieldValue.getValue()).getBoolean())
						{
							SysFields.add(sysFieldValue,m_MessageInfo);
							Wait = new FN_IS_Boolean(true);
						}
					}
					else
					{
						SysFields.add(sysFieldValue,m_MessageInfo);
					}
				}
				else
				{
					// User fields are checked against the field descriptions that openQueue
					// returned, so the queue must be opened first.
					validateAndFillUserField(field_name, field_value, OpenQueueFieldDescList, userFieldValue);
					UserFields.add(userFieldValue,m_MessageInfo);
				}
			}//for ends
			
			FN_IS_WQS_QueueEntryOut updateQueueEntryObj = new FN_IS_WQS_QueueEntryOut();
			FN_IS_Logging.writeLog(3187, null, "FN_IS_ISInterfaceImpl" + " : updateQueueEntries()", 2,m_MessageInfo);
			// The entry is read before the update so that its current user fields can be sent back
			// with it; a failed read returns before anything is written.
			Error			=	WQS.readEntry (QueueOpenHandle, new FN_IS_String (QueueEntryID),
											   new FN_IS_Boolean(true), new FN_IS_Boolean(true),
											   new FN_IS_Boolean(false), updateQueueEntryObj );
			if ( ! Error.isSuccess())
				return Error.getErrNum();
			
			// add the entry's current user fields that are not already being updated
			FN_IS_Vector updated_user_fields = updateQueueEntryObj.getUserFieldValue();
			FN_IS_String name = null;
			boolean break_status = false;
			if( updated_user_fields != null && updated_user_fields.size() > 0)
			{
				for(int i = 0; i < updated_user_fields.size(); i++)
				{
					// Reset for each current field, so the field is added unless a caller-supplied
					// field has exactly the same name (case-sensitive); a value supplied by the
					// caller always wins.
					break_status = true;
					FN_IS_WQS_UserFieldValue user_field_value = (FN_IS_WQS_UserFieldValue) updated_user_fields.elementAt(i,m_MessageInfo);
					name = user_field_value.getName();
					if( UserFields != null )
					{
						for(int j = 0; j < UserFields.size(); j++)
						{
							FN_IS_WQS_UserFieldValue ufield = (FN_IS_WQS_UserFieldValue) UserFields.elementAt(j,m_MessageInfo);
							if(ufield.getName().getString().equals(name.getString()))
							{
								break_status = false;
								break;
							}
						}//for j ends
						if(break_status)
						{
							UserFields.add(user_field_value,m_MessageInfo);
						}
					}
				}//for i ends
			}
				
			QueueEntry.setUserFieldValue(UserFields);
			QueueEntry.setSysFieldValue(SysFields);
			FN_IS_Logging.writeLog(3188, null, "FN_IS_ISInterfaceImpl" + " : updateQueueEntries()", 2,m_MessageInfo);
			// Wait is true only when F_BUSY was supplied as true.
			Error =	WQS.updateEntry( QueueOpenHandle,new FN_IS_String( QueueEntryID ), QueueEntry,Wait);
			if ( ! Error.isSuccess())
				return Error.getErrNum();
		}
		catch( FN_IS_RPCException rpce )
		{
			FN_IS_Logging.writeLog(20357, null, "FN_IS_ISInterfaceImpl" + " : " + "updateQueueEntries()", 0,m_MessageInfo);
			FN_IS_ISException lce = new FN_IS_ISException( FN_IS_LocaleException.findMessage(20357, rpce, m_MessageInfo) , rpce);
			lce.setErrorCode( rpce.getErrorCode() );
			throw lce;
		}
		finally
		{
			try
			{
				if( WQS != null )
				{
					// The order is close the queue, close the connection, then release the session
					// to the connection manager. The handle is read again so that the release uses
					// the session's current handle.
					FN_IS_Logging.writeLog(3184, new Object[] { new Long(QueueOpenHandle.getLongCardinal()) }, 2,m_MessageInfo);
					FN_IS_Logging.writeLog(3185, null, "FN_IS_ISInterfaceImpl" + " : updateQueueEntries()", 2,m_MessageInfo);
					if (QueueOpened ==	1)
						WQS.closeQueue(QueueOpenHandle );
					WQS.closeConnection(true);
					SessionID	=	WQS.getSessionHandle();
					m_SCM.releaseWQS( RPC_WQSid, SessionID );
				}
			}
			catch ( FN_IS_RPCException rpce )
			{
				FN_IS_Logging.writeLog(11018, null, "FN_IS_ISInterfaceImpl" + " : " + "insertQueueEntries()", 0,m_MessageInfo);
				FN_IS_ISException lce = new FN_IS_ISException( FN_IS_LocaleException.findMessage(11018, rpce, m_MessageInfo) , rpce);
				lce.setErrorCode( rpce.getErrorCode() );
				throw lce;
			}
		}
		return 0;
	}//updateQueueEntries ends

	/**
	 * Returns a list of single-entry maps, one per run of consecutive queues with the same schema,
	 * each mapping the schema to its queue names. If the same schema appears in two separate runs,
	 * it yields two maps. An empty name list gives an empty result.
	 */
	public List getQueueNames( long WQSid, String connectString ) throws FN_IS_ISException
	{
		FN_IS_RPC_NCH_Service NCH			=	m_SCM.getNCH();
		FN_IS_Vector SchemaQueueList		=	new FN_IS_Vector();
		FN_IS_ErrorTuple Error 				= 	new FN_IS_ErrorTuple();
		Vector resultSet 					= 	new Vector();
		FN_IS_ThreePartName 				CurrObject			=	null;
		String 								Object				=	null;
		String 								Schema 				= 	null;
		String 								SchemaPrefix		=	null;
		String 								PrevSchema			=	null;
		String 								Name 				= 	null;
		Map 								aMap				=	null;
		List 								aList 				=	null;
		if(NCH.isWQSServiceAvailable() == false)
			throw new FN_IS_ISException( FN_IS_LocaleException.findMessage(40113,null,m_MessageInfo),null);
		
		try
		{
			Error =	NCH.getQueueNames(new FN_IS_String(connectString), SchemaQueueList );
			if ( Error.isSuccess())
			{
				for(int i=0;i<SchemaQueueList.size();i++)
				{
					CurrObject 		=	(FN_IS_ThreePartName) SchemaQueueList.elementAt(i,m_MessageInfo);
					Object =	CurrObject.getObject();
					// Each object name must contain a dot. The schema is the segment before the
					// last dot and the queue name is the part after it. For example, "a.b.c" gives
					// schema "b" and name "c", and "s.q" gives schema "s" and name "q".
					SchemaPrefix	= 	Object.substring(0,Object.lastIndexOf("."));
					Schema = 	SchemaPrefix.substring( SchemaPrefix.lastIndexOf(".")+1, SchemaPrefix.length() );
					Name		=	Object.substring( Object.lastIndexOf(".") + 1, Object.length() );
					// The first element starts the first group; PrevSchema is still null here, so
					// it cannot close a group.
					if( i == 0 )
					{
						aList 	= 	new Vector();
						aMap	= 	new TreeMap();
					}
					// a new schema closes the queue list of the previous one
					if( ! Schema.equals(PrevSchema) && PrevSchema!=null )
					{
						aMap.put(PrevSchema, aList);
						resultSet.add(aMap);
						aList	= 	new Vector();
						aMap	=	new TreeMap();
						aList.add(Name);
						PrevSchema	=	Schema;
					}
					else
					{
						aList.add(Name);
						PrevSchema	=	Schema;
					}
					// The last element flushes the group that is still open, since no later schema
					// change will close it.
					if( i == (SchemaQueueList.size()-1) )
					{
						aMap.put(PrevSchema, aList);
						resultSet.add(aMap);
					}
				}	
			}
			else
			{
				throw createExceptionWithMessage(Error, new FN_IS_LongCardinal(WQSid));
			}
		}
		catch( FN_IS_RPCException rpce )
		{
			FN_IS_Logging.writeLog(20352, null, "FN_IS_ISInterfaceImpl" + " : " + "getQueueNames()", 0,m_MessageInfo);
			FN_IS_ISException lce = new FN_IS_ISException( FN_IS_LocaleException.findMessage(20352, rpce, m_MessageInfo) , rpce);
			lce.setErrorCode( rpce.getErrorCode() );
			throw lce;
		}
		return resultSet;
	}//getQueueNames ends
	
	/**
	 * Returns one TreeMap per user field of the queue. Only the session is taken and released
	 * here; no connection or queue is opened.
	 */
	public List getQueueFields( long WQSid, String ConnectName, String QueueSchema, String QueueName ) throws FN_IS_ISException
	{
		FN_IS_ErrorTuple Error 					= 	null;
		FN_IS_LongCardinal SessionID			=	new  FN_IS_LongCardinal(0);
		FN_IS_RPC_WQS_Service WQS				=	null;
		Vector fieldList						=	new Vector();
		FN_IS_LongCardinal RPC_WQSid			=	new FN_IS_LongCardinal( WQSid );
		int QueueID 							= 	0;
		FN_IS_String RPC_ConnectName			= 	new FN_IS_String( ConnectName );
		if(m_SCM.getNCH().isWQSServiceAvailable() == false )
			throw new FN_IS_ISException( FN_IS_LocaleException.findMessage(40113, null, m_MessageInfo) ,null);
		
		try
		{
			RPC_ConnectName.setString( getWQSName( WQSid, QueueSchema, QueueName, ConnectName) );
		}
		catch (Exception e)
		{
			throw new  FN_IS_ISException( "", e );
		}
		
		try
		{
			WQS	=	m_SCM.getWQS(RPC_WQSid , SessionID, RPC_ConnectName);
			SessionID	=	WQS.getSessionHandle();
			Error								= 	new FN_IS_ErrorTuple();
			FN_IS_WQS_QueueDesc QueueDesc 		= 	new FN_IS_WQS_QueueDesc();
			Error = WQS.getQueueDesc( new FN_IS_String(QueueSchema), new FN_IS_String(QueueName), QueueDesc );
			if ( Error.isSuccess())
			{	
				FN_IS_Vector UserFields		=	QueueDesc.getUserFieldList();
				Map anUserFieldMap			=	null;
				FN_IS_WQS_UserFieldDesc aUserField 	=	null;
				for(int i=0;i<UserFields.size();i++)
				{
					anUserFieldMap 			= 	new TreeMap();
					aUserField 				= 	(FN_IS_WQS_UserFieldDesc) UserFields.elementAt(i,m_MessageInfo);
					anUserFieldMap.put("field_name", aUserField.getFieldName().getString() );
					anUserFieldMap.put("field_type", new Integer( aUserField.getQueueFieldType().getCardinal()  ) );
					// The length is computed using the configured character set encoding.
					anUserFieldMap.put("field_length", new Integer( aUserField.getLength(m_CharSetEncoding,m_MessageInfo).getCardinal()  ) );
					anUserFieldMap.put("key_type", new Integer( aUserField.getUnique().getCardinal()  ) );
					anUserFieldMap.put("is_required", new Boolean( aUserField.isRequired().getBoolean()  ) );
					anUserFieldMap.put("is_rendevous", new Boolean( aUserField.isRendezvous().getBoolean()  ) );
					anUserFieldMap.put("can_be_displayed", new Boolean( aUserField.isDisplay().getBoolean()  ) );
					fieldList.add(anUserFieldMap);
				}//for ends
			}//if ends
			else
			{
				// A failed description request is thrown, not returned, and the finally block
				// still releases the session.
				throw createExceptionWithMessage(Error, new FN_IS_LongCardinal(WQSid));
			}
		}
		catch( FN_IS_RPCException rpce )
		{
			FN_IS_Logging.writeLog(20354, null, "FN_IS_ISInterfaceImpl" + " : " + "getQueueFields()", 0,m_MessageInfo);
			FN_IS_ISException lce = new FN_IS_ISException( FN_IS_LocaleException.findMessage(20354, rpce, m_MessageInfo) , rpce);
			lce.setErrorCode( rpce.getErrorCode() );
			throw lce;
		}
		finally
		{
			try
			{
				if(WQS != null)
				{
					SessionID	=	WQS.getSessionHandle();
					m_SCM.releaseWQS( RPC_WQSid, SessionID );
				}
			}
			catch ( FN_IS_RPCException rpce )
			{
				FN_IS_Logging.writeLog(11018, null, "FN_IS_ISInterfaceImpl" + " : " + "insertQueueEntries()", 0,m_MessageInfo);
				FN_IS_ISException lce = new FN_IS_ISException( FN_IS_LocaleException.findMessage(11018, rpce, m_MessageInfo) , rpce);
				lce.setErrorCode( rpce.getErrorCode() );
				throw lce;
			}
		}
		return fieldList;
	}//getQueueFields ends

}//FN_IS_ISInterfaceImpl ends
