package com.fentanix.is.ra.fnis;

import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_SEC_ObjectDesc;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.fntypes.FN_IS_WQS_QueueEntryOut;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.FN_IS_RPC_SEC_Service;
import com.fentanix.is.rpc.FN_IS_RPC_ServiceConnectionManager;
import com.fentanix.is.rpc.FN_IS_RPC_WQS_Service;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Serializable and PCHcallable. getDocClassDesc and getMenuDesc read from m_Cache. getSecurityInfo
 * and deleteQueueEntries make RPC calls through m_SCM.
 */
public class FN_IS_ISInterfaceImpl implements FN_IS_ISInterface, Serializable, PCHcallable
{
	
	private FN_IS_RPC_ServiceConnectionManager m_SCM = null;
	
	private FN_IS_ISCache m_Cache = null;
	
	//LOG messenger 
	private FN_IS_MessageInfo m_MessageInfo = null;
	
	//Security Cache Support
	private int m_SecurityCacheMode = 1;
	
	
	//METHOD TO FIND MATCHING SEC OBJECTS

	/**
	 * This method is responsible for making call to EE for all the RPC requests related to SEC  
	 **/
	 
	public java.util.Vector getSecurityInfo(long lDomainID, String objectName,
			Integer objectID) throws FN_IS_ISException
	{
		
		// Writing to the log file
		FN_IS_Logging.writeLog (1001, null,
				"FN_IS_ISInterfaceImpl" + " : " + "getSecurityInfo()", 
				2, m_MessageInfo);						
			
		// Logging method parameters
		FN_IS_Logging.writeLog (3167, new Object[] {
				new Long(lDomainID), objectName, objectID
			}, 2, this.m_MessageInfo);		

		// Method parameters
		FN_IS_LongCardinal  p_DomainID    = new FN_IS_LongCardinal(lDomainID);
		FN_IS_ErrorTuple    p_Error       = new FN_IS_ErrorTuple ();
		
		FN_IS_String p_ObjectName = null;
		FN_IS_LongCardinal p_ObjectID = null;
		FN_IS_Vector p_Attributes = new FN_IS_Vector();
		FN_IS_Vector p_Objects    = new FN_IS_Vector (); // FN_IS_Vector of SecObjectDesc
		FN_IS_Boolean p_MoreData  = new FN_IS_Boolean (false);
		
		
		try
		{ 
			//Get Security Service
			FN_IS_RPC_SEC_Service SEC = m_SCM.getSEC (p_DomainID);
		
			// Check for if objects are not explicitly asked for. 
			if ((objectName == null) && (objectID == null))
			{			
				// With no name and no id, every object is requested in pages of 500 with find mode
				// 2.
				p_Objects = SEC.findObject(p_ObjectName, p_ObjectID, p_Attributes,
						new FN_IS_Cardinal(500), new FN_IS_Cardinal(2), p_Error, p_MoreData);
				
				// Runs only in cache mode 2. The field starts at 1.
				if(m_SecurityCacheMode == 2)
				{
					filterSecObjects(2, p_Objects.getVector());
				}
			}
			else 
			{
				// One of the parameters is specified explicitly
				if (objectName != null)
				{
					p_ObjectName = new FN_IS_String (objectName);
				}
				if (objectID != null)
				{
					p_ObjectID   = new FN_IS_LongCardinal (objectID.longValue());
				}
								
				FN_IS_Cardinal p_FindType = new FN_IS_Cardinal (1);
				FN_IS_Cardinal p_FindMode = new FN_IS_Cardinal (4);
				
				// An empty name is sent as null but still uses find type 1 and mode 4. If no id is
				// given either, both are null.
				if ((objectName != null) && ("".equals(objectName)))
				{					
					p_ObjectName = null;
				}
				
				p_Objects = SEC.findObject(p_ObjectName, p_ObjectID,
						p_Attributes, p_FindType, p_FindMode, p_Error,
						p_MoreData);
				
			}
			
			// A failure reported in the error tuple is thrown as an exception and no partial
			// result is returned.
			if (!p_Error.isSuccess()) 
			{			
				FN_IS_ISException ex = createExceptionWithMessage(p_Error,p_DomainID);
				throw ex;				 
			}
			else 
			{
				// Writing to the log file
	  		    FN_IS_Logging.writeLog (1002, null, 
	    		    "FN_IS_ISInterfaceImpl" + " : " + "getSecurityInfo()", 
	    		    2, this.m_MessageInfo);						
				
				// Allocate result
				Vector     p_TmpObjects = p_Objects.getVector(); // Vector of FN_IS_SEC_ObjectDesc
				
				Vector return_vector = new Vector();
				FN_IS_SEC_ObjectDesc os            = null;
				java.util.Map         obj_desc_map = null;
										
				for (int i = 0; i < p_TmpObjects.size() ; i ++)
				{
					os = new FN_IS_SEC_ObjectDesc();
					os = (FN_IS_SEC_ObjectDesc) p_TmpObjects.get(i);
					obj_desc_map = new HashMap();
					
					//Moved things from FN_IS_SEC_ObjectDesc to hash map before returning
					if (os.getObjectName() != null)
					{					
						obj_desc_map.put("object_name", os.getObjectName().getString());
					}
					 
					if (os.getObjectID() != null)
					{
						obj_desc_map.put("object_id", new Long(os.getObjectID().getLongCardinal()));
					}
					 					
					if (os.getPrimGroupId() != null)
					{
						obj_desc_map.put("primary_group", new Long(os.getPrimGroupId().getLongCardinal()));
					}				
	
					if (os.getMembers() != null)
					{
						obj_desc_map.put("members_in", os.getMembers().getVector());
					}
					
					return_vector.add(obj_desc_map);
				}
				
				// Clears the RPC result after it has been copied into the maps.
				p_TmpObjects.removeAllElements();
				p_Objects = null;
				
				return return_vector;
			}					
		} // try
		catch (FN_IS_RPCException fne)
		{
			FN_IS_Logging.writeLog (11002, null, 
					"FN_IS_ISInterfaceImpl" + " : " + "getSecurityInfo()", 
					0, this.m_MessageInfo);

			FN_IS_ISException e = new FN_IS_ISException
			(FN_IS_LocaleException.findMessage (11002, fne, m_MessageInfo), fne);  
			
			// Keeps the RPC error code on the wrapped exception.
			e.setErrorCode(fne.getErrorCode());
			throw e;			
		}
	}

	// public Vector getSecurityInfo ( . . . ) throws FN_IS_ISException

	
	// METHOD TO FIND MATCHING DOCUMENT CLASS
	
	/** 
	 * 
	 * This method gets the document classes for docclassid/docclassname combination
	 * 
	 **/
	  	
	public List	getDocClassDesc ( Integer classId, String className ) throws FN_IS_ISException
    { 
        
   		// Enter in the log file
         FN_IS_Logging.writeLog (1001, null,
             "FN_IS_ISInterfaceImpl"	+ " : " + "getDocClassDesc()",
             2, m_MessageInfo);
		
		// Log method parameters

    	FN_IS_Logging.writeLog (3169, new Object[] {
    			classId, className
    	}, 2, m_MessageInfo);	    	
		
		List docClassDescList = new ArrayList();		
                
    	Map docClassDescMap = m_Cache.getDocClassDescMap();
		String mapKey = null;
		
		// A name takes precedence over an id. A blank or whitespace name and an id of 0 both count
		// as not given. The name is used untrimmed as the key.
		if(className != null && className.trim().length() > 0)
		{
			mapKey = className;
		}
		else if(classId != null && classId.intValue() != 0)
		{
			// Ids are looked up by their decimal string, so the cache map holds both names and ids
			// as keys.
			mapKey = classId.toString();
		}

		// Check for null/blank doc object name and doc object id to be all classes. 
		if (mapKey == null)
		{
			// The same description can appear under more than one key, so duplicates are dropped
			// by equals() before returning. This costs O(n²) in the number of entries.
			List docClassMapList = new ArrayList();
			docClassMapList.addAll(docClassDescMap.values());
			
			//Make sure for UNIQUE values
			Iterator it = docClassMapList.iterator();
			
			Map temp = null;
            			
				while( it.hasNext() )
				{
					temp = (Map) it.next();
					if(!docClassDescList.contains(temp))
					{
						docClassDescList.add(temp);
					}

				}
			
		}
		else //Get matching docclass
		{
			if(docClassDescMap.containsKey(mapKey))
			{
				docClassDescList.add((Map) docClassDescMap.get(mapKey));
			}
			else
			{	
				// An unknown name or id throws without setting an error code.
				FN_IS_ISException e = new FN_IS_ISException(FN_IS_LocaleException.findMessage(10364,null,"",m_MessageInfo),null);
				throw e;
			}
		}   	
        
        // Write the log file 
        FN_IS_Logging.writeLog (1002, null,
            "FN_IS_ISInterfaceImpl" + " : " + "getDocClassDesc()",
            2, m_MessageInfo);
    
    
        // Return the descriptions
		return docClassDescList;
    }

	// Method to get the menu values from the cached menu hashMap
	/** 
	 * 
	 * This method gets the menu values
	 * 
	 **/
	
	public List getMenuDesc ( String menuName ) throws FN_IS_ISException
	{
		//Logging
       	FN_IS_Logging.writeLog (1001, null, "FN_IS_ISInterfaceImpl" +
       		" : getMenuDesc()", 2, m_MessageInfo);													    

       	FN_IS_Logging.writeLog (3168, new Object[] {
       			menuName
       	}, 2, m_MessageInfo);
       	
        List        p_Result = null;
        
        // Cached menus keyed by menu name
        Map menuMap = m_Cache.getMenuValuesMap();
        
        // An unknown menu name is logged and thrown with error code FN_IS_RA_10365.
        if(!menuMap.containsKey(menuName))
        {
        	//log invalid menu name and raise exception
            FN_IS_Logging.writeLog (10365, null,
                    "FN_IS_ISInterfaceImpl" +
                    ": getMenuDesc()", 0, m_MessageInfo);	

            FN_IS_ISException mne = new FN_IS_ISException(FN_IS_LocaleException.findMessage(10365, null, "", m_MessageInfo), null);
            mne.setErrorCode("FN_IS_RA_10365");
            throw mne;
        }
        
        Map tempMenuMap = (Map) menuMap.get(menuName);
        // The result follows the iteration order of this cached map's key set.
        Set keyValSet = tempMenuMap.keySet();
        
        
        
        
        p_Result = new ArrayList();
        Map p_Object = null;
        
    	String tempMenuLabelString = null;
    	Iterator it1 = keyValSet.iterator();

    	while(it1.hasNext())
    	{
    		// Menu labels must be Strings, or this cast throws ClassCastException.
    		tempMenuLabelString = (String)it1.next();
    		
    		// Each entry is a TreeMap, so its two keys are always in sorted order.
    		p_Object = new TreeMap();
    		p_Object.put("menu_label", tempMenuLabelString);
    		p_Object.put("menu_value" , tempMenuMap.get(tempMenuLabelString) );

    		p_Result.add(p_Object);
    	}

   	
      	FN_IS_Logging.writeLog (1002, null, "FN_IS_ISInterfaceImpl" +
       		" : getMenuDesc()", 2, m_MessageInfo);									    

       	// Return the menu values.
        return p_Result;
		
	}
	
	// METHOD TO DELETE QUEUE ENTRIES
	 
	/**
	 * Deletes one or more entries from a WQS queue. Opens a connection and
	 * the queue, reads each entry, deletes the entries read, and closes the
	 * queue and connection.
	 * 
	 * @param entryID
	 *            the name of each queue entry to be deleted
	 * @return 0 on success, otherwise the error number
	 * @exception FN_IS_ISException
	 * @see FN_IS_ISInterface
	 */

	public long deleteQueueEntries (long objSiteNumber, String objClassID, String objPathName,
			String objObjectID, Vector entryID) throws FN_IS_ISException
	{

		//Logging
        	FN_IS_Logging.writeLog (1001, null, 
            			"FN_IS_ISInterfaceImpl" + " : " + "deleteQueueEntries()", 
            			2, m_MessageInfo);	

                // Checked before any logging of parameters or connection work, so no pool
                // resources are taken when the service is unavailable.
                if(m_SCM.getNCH().isWQSServiceAvailable() != true)
                {
                        FN_IS_ISException mne = new FN_IS_ISException(FN_IS_LocaleException.findMessage(40113, null, m_MessageInfo), null); 
                        throw mne;

                }

        	// Log method parameters
		FN_IS_Logging.writeLog (3173, new Object[] {
			new Long(objSiteNumber), objPathName, objObjectID, entryID
		}, 2, m_MessageInfo);		
			
		//Input parameters
		FN_IS_LongCardinal 	p_DomainID = new FN_IS_LongCardinal(0L);
		FN_IS_RPC_WQS_Service WQS = null;
		FN_IS_LongCardinal 	p_SiteNumber = new FN_IS_LongCardinal(objSiteNumber);
		FN_IS_LongCardinal 	p_QueueHandle = new FN_IS_LongCardinal();

		//Needs the queue name
		FN_IS_String		p_WQSName = new FN_IS_String(objClassID);

		//Flag to determine whether to close the queue or not.
		int fg_CloseQueue = 0;


                //Get the complete WQS queue name.
                try
                {
                    // The computed name replaces objClassID. Any failure is wrapped with an empty
                    // message.
                    p_WQSName.setString(getWQSName(objSiteNumber,objPathName, objObjectID,objClassID));
                }catch(Exception e)
                {
                 
                       throw new FN_IS_ISException("",e);

                }


		try
		{
			// declare RPC 
			FN_IS_ErrorTuple    p_Error					= new FN_IS_ErrorTuple ();
			FN_IS_Vector   		p_Attributes 				= new FN_IS_Vector();
			FN_IS_Boolean 		p_ForwardSearch				= new FN_IS_Boolean(false);
			FN_IS_LongCardinal 	p_HighestPrioritySelected	= new FN_IS_LongCardinal ();
			FN_IS_LongCardinal 	p_WQSHandleType 				= new FN_IS_LongCardinal();
			
			//Get a WQS service
			WQS = m_SCM.getWQS(p_SiteNumber, p_DomainID, p_WQSName);
			
			WQS.getSessionHandle();
			
			WQS.openConnection(true);
			
			//	Try to open the WQS queue
			FN_IS_Logging.writeLog (3174, new Object []{
					objPathName, objObjectID
			}, 2, m_MessageInfo);					
			
   	 		FN_IS_Logging.writeLog(3175, null, 
    			 "FN_IS_ISInterfaceImpl" + " : " + "deleteQueueEntries()", 
    			 2, this.m_MessageInfo);					
			
			p_Error = WQS.openQueue( new FN_IS_String(objPathName),
											new FN_IS_String(objObjectID),
											p_ForwardSearch, 
											p_QueueHandle, 
											p_HighestPrioritySelected, 
											p_WQSHandleType,
											p_Attributes);
			
			// Returning here still runs the finally block, which skips closeQueue because the flag
			// is still 0 but closes and releases the connection.
			if (!p_Error.isSuccess()) 
			{ 
				return p_Error.getErrNum();
			}
			else
			{
				// Set only after openQueue succeeds, so the finally block never closes a queue
				// handle that was not opened.
				fg_CloseQueue = 1;
			}
		
			//	Initialize return list
			FN_IS_Vector deletedEntries = new FN_IS_Vector();
			Vector      p_ListDelList   = new Vector();
			
		
			//	process the input list
			for (int i = 0; i < entryID.size(); i ++)
			{
				FN_IS_Logging.writeLog (3176, new Object[] {
						(String)entryID.elementAt(i)
				}, 2, m_MessageInfo);											
				
				String qCell    = (String)entryID.elementAt (i);
				FN_IS_WQS_QueueEntryOut queueDesc1 = new FN_IS_WQS_QueueEntryOut();
			
				//Write to the log that we are about to read the entry.
				FN_IS_Logging.writeLog(3187, null, "FN_IS_ISInterfaceImpl" + " : " + "deleteQueueEntries()", 
					 2, this.m_MessageInfo);					

				// A repeat of an id already read is dropped from the caller's own vector.
				// remove(Object) deletes the first, earlier copy, so every later element shifts
				// one place left and i-- keeps the next unread id from being skipped. Example:
				// ["a","b","a","c"] at i=2 becomes ["b","a","c"], and the loop goes on with "c" at
				// index 2.
				if(p_ListDelList.contains(qCell))
				{
					//  Remove the duplicate entry; the next entry moves into this index
					entryID.remove(qCell);
					i--;
				}
				else
				{
					//Read the Queue Entries.

					p_Error = WQS.readEntry(p_QueueHandle,new FN_IS_String(qCell), new FN_IS_Boolean(true), new FN_IS_Boolean(true), new FN_IS_Boolean(false),queueDesc1);
					
					// update error
					if (!p_Error.isSuccess())
					{	            
						// Both of these error tuples are rewritten to the same tuple, so the
						// caller gets one error number for an entry that cannot be read; the check
						// below decides on the rewritten tuple.
						if(p_Error.getCategory()==0x0079 && p_Error.getFunction()==0x0000
								&& p_Error.getNumber() == 0x0026)
						{
							// Say that the entry is not found
							p_Error.reset(new FN_IS_ErrorTuple((short)151, (short)0x0000, 26, 0));
			  			}

						if(p_Error.getCategory()==0x0097 && p_Error.getFunction()==0x0000
								&& p_Error.getNumber() == 0x000F) 
						{
							// Map error 0x97-0-0xF to the WQS entry-not-found error
							p_Error.reset(new FN_IS_ErrorTuple((short)151, (short)0x0000, 26, 0));
			  			}
					}
					if (!p_Error.isSuccess())
					{
						return p_Error.getErrNum();
					}
					// Only ids that were read are collected for deletion. Any failed read returns
					// before deleteEntry, so nothing is deleted unless every read succeeded.
					p_ListDelList.add(qCell);
					deletedEntries.add(new FN_IS_String(qCell), m_MessageInfo);
					
				}			
				
			}
			
			//Write to the log that we are about to delete the entries.
			FN_IS_Logging.writeLog(3177, null,"FN_IS_ISInterfaceImpl" + " : " + "deleteQueueEntries()",
				 2, this.m_MessageInfo);					
			
			p_Error = WQS.deleteEntry(p_QueueHandle, deletedEntries);
			
			// Update Error
			if (!p_Error.isSuccess())
			{	           
				return p_Error.getErrNum();
			}
		}	
		catch (FN_IS_RPCException fne)
		{
			FN_IS_Logging.writeLog (20355, null, 
				"FN_IS_ISInterfaceImpl" + " : " + "deleteQueueEntries()", 
				0, this.m_MessageInfo);										
			
			FN_IS_ISException e = new FN_IS_ISException
				(FN_IS_LocaleException.findMessage(20355, fne, m_MessageInfo), fne);  
					
			e.setErrorCode(fne.getErrorCode());
			throw e;		
		}
		finally	
		{
			//Close the queue if opened and release connection back to the pool
			try
			{
				
				// WQS is null when getWQS threw, and then there is no connection to close or
				// release.
				if(WQS!=null)
				{
					// Log Queue Handle used
					FN_IS_Logging.writeLog (3184, new Object []{
						new Long(p_QueueHandle.getLongCardinal())
					}, 2, m_MessageInfo);		
					
		    		FN_IS_Logging.writeLog (3185, null, "FN_IS_ISInterfaceImpl" +
							" : deleteQueueEntries()", 
		    		2, m_MessageInfo);				
			            
		    		if(fg_CloseQueue==1)
					WQS.closeQueue(p_QueueHandle);
					
					WQS.closeConnection(true);
					
					// The session handle is fetched after closing so that the same session is
					// given back to the pool.
					FN_IS_LongCardinal p_SessionHandle = WQS.getSessionHandle();
					
					m_SCM.releaseWQS(p_SiteNumber, p_SessionHandle);
					
					
				}
			}
			catch(FN_IS_RPCException fne)
			{
				FN_IS_Logging.writeLog (11018, null, 
					"FN_IS_ISInterfaceImpl" + " : " + "insertQueueEntries()", 
					0, this.m_MessageInfo);				
				
				FN_IS_ISException e = new FN_IS_ISException
				(FN_IS_LocaleException.findMessage(11018, fne, m_MessageInfo), fne);  
					
				e.setErrorCode(fne.getErrorCode());
				throw e;
					
			}
		}
		// Reached only when every read and the delete succeeded. An empty entryID still calls
		// deleteEntry with an empty list.
		return 0;
	}


 
} // public class FN_IS_ISInterfaceImpl implements FN_IS_ISInterface
