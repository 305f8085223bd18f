package com.fentanix.is.ra.cci;

import com.fentanix.is.ra.fnis.FN_IS_ISException;
import com.fentanix.is.ra.fnis.FN_IS_ISInterface;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.ra.util.FN_IS_TransportInputStream;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.IndexedRecord;
import javax.resource.cci.Interaction;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.MappedRecord;
import javax.resource.cci.Record;
import javax.resource.cci.ResourceWarning;
import javax.resource.spi.CommException;
import javax.resource.spi.EISSystemException;

/**
 * CCI interaction for one IS session handle. It keeps state across calls: the item lock capability
 * of a pending property update, and at most one open transport stream from getDocContent.
 */
public class FN_IS_CciInteraction implements Interaction, PCHcallable
{
	private ResourceWarning m_Warnings = null;
	FN_IS_CciConnection m_Connection = null;		// JCA Connection
	private FN_IS_ISInterface m_ISInterface = null;		// Interface to IS
	private FN_IS_TransportInputStream	m_Tis = null;				// Transport Input Stream
	private long m_SECSessionHandle = 0;			// IS session handle

	private long[] m_Capability = null;			// Item lock capability.
	private long m_DocId = 0;
	private MappedRecord m_F_DocNumberProperty = null;
	private MappedRecord m_F_DocClassNumberProperty = null;
	private FN_IS_MessageInfo m_MessageInfo = null;
 
 	/**
 	 * Fetches the next batch of folders for an open search and returns whatever folderContinue
 	 * returns.
 	 */
 	HashMap getNextFolders (long searchId, 
		String itemClass, String sortBy, int requestCount) throws ResourceException {
		HashMap returnParams = null; 

		FN_IS_Logging.writeLog(1001, null, "FN_IS_CciInteraction"+
			" : getNextFolders()", 2, m_MessageInfo);  

	    	// Used for any failure that is not one of the mapped RPC codes below.
	    	String errorCode = "FN_IS_RA_10397";	// default
		try
		{
			returnParams = m_ISInterface.folderContinue(m_SECSessionHandle, 
				searchId, itemClass, requestCount, sortBy);
		}
		catch (FN_IS_ISException errio)
		{ 
			if (errio.getErrorCode() != null)
			{   
				// RPC codes map to fixed RA codes. 6001 becomes a CommException (10456) and 6002
				// an EISSystemException (10457). 5004 and 5005 become plain ResourceExceptions
				// (10463, 10462).
				if (errio.getErrorCode().equals("FN_IS_RPC_6001"))
				{
					ResourceException ex =  new CommException(
					FN_IS_LocaleException.findMessage(10456, null, "", m_MessageInfo),
									"FN_IS_RA_10456");
					FN_IS_Logging.writeLog(ex.toString(), 0,m_MessageInfo);
					throw ex;
				}
				else if (errio.getErrorCode().equals("FN_IS_RPC_6002"))
				{
					ResourceException ex = new EISSystemException(
					FN_IS_LocaleException.findMessage(10457, null, "", m_MessageInfo), "FN_IS_RA_10457");
					FN_IS_Logging.writeLog(ex.toString(), 0,m_MessageInfo);
					throw ex;
				}
				else if (errio.getErrorCode().equals("FN_IS_RPC_5004"))	
				{
					ResourceException ex = new ResourceException(
						FN_IS_LocaleException.findMessage(10463, null, "", m_MessageInfo),
						"FN_IS_RA_10463");
					FN_IS_Logging.writeLog(ex.toString(), 0,m_MessageInfo);
					throw ex;
				}
				else if (errio.getErrorCode().equals("FN_IS_RPC_5005"))	
				{
					ResourceException ex = new ResourceException(
						FN_IS_LocaleException.findMessage(10462, null, "", m_MessageInfo),
						"FN_IS_RA_10462");
					FN_IS_Logging.writeLog(ex.toString(), 0, m_MessageInfo);
					throw ex;
				}
				else	
				{
					// Unmapped codes keep the IS exception text but report the generic RA code.
					ResourceException ex = new ResourceException(errio.toString(),
											errorCode);
					FN_IS_Logging.writeLog(ex.toString(), 0,
						m_MessageInfo);
					throw ex;
				}
			}
			else
			{
				ResourceException ex = new ResourceException(errio.toString(), errorCode);
				FN_IS_Logging.writeLog(ex.toString(), 0, 
					m_MessageInfo);
				throw ex;
			}

		} 
		catch (Exception e)
		{
			// Exceptions thrown from the FN_IS_ISException handler above are not caught here. This
			// handler only wraps other failures, runtime exceptions included, under the same
			// generic code.
			FN_IS_Logging.writeLog(e, 0, m_MessageInfo); 
			ResourceException re = new ResourceException(e.toString(), errorCode);       
			throw re; 
		} 

		FN_IS_Logging.writeLog(1002, null, "FN_IS_CciInteraction"+
			" : getNextFolders()", 2, 
			m_MessageInfo);  
	
        	return (returnParams);
        }	

	/**
	 * Checks an update request against the lock held by this interaction and returns the same
	 * record with its doc_properties trimmed. The record must be a MappedRecord carrying item_lock
	 * and doc_properties. Any broken rule throws a ResourceException.
	 */
	private MappedRecord validateUpdateProperties(Record record)
	  throws ResourceException {
		MappedRecord docRecord;

        	// No capability means no update lock is held, so nothing may be updated.
        	if (m_Capability == null)
		{
       	 		ResourceException re = new ResourceException
				(FN_IS_LocaleException.findMessage(10461, null, "", 
				m_MessageInfo), "FN_IS_RA_10461");                
                	FN_IS_Logging.writeLog(re.toString(), 
				0, m_MessageInfo);          
                	throw re; 
        	}

        	docRecord = (MappedRecord) record;

		// Check if we have the item lock here.
        	Object iLock = docRecord.get("item_lock");
        	long[] itemLock;
        	if (iLock != null && iLock instanceof long[])
        	{
                	itemLock = (long[]) iLock;
                 	// The lock must be exactly four longs and must match the stored capability
                 	// element by element. A missing or non-long[] value fails the same way
                 	// (10454).
                 	if (itemLock.length < 4 || itemLock.length > 4)
                 	{
                         	throw new ResourceException
					(FN_IS_LocaleException.findMessage(10454,
					 null, "", m_MessageInfo), "FN_IS_RA_10454");
                 	}
                 	for (int i = 0; i < itemLock.length; i++)
                 	{
                         	if (itemLock[i] != m_Capability[i])
                         	{
                                 ResourceException re = new ResourceException
					(FN_IS_LocaleException.findMessage(10454,
	 				null, "", m_MessageInfo), "FN_IS_RA_10454");
                                 	FN_IS_Logging.writeLog(re.toString(),
					 0, m_MessageInfo);
                                 	throw re;
                         	}
                 	}
        	}
        	else
        	{
                 	ResourceException re = new ResourceException
				(FN_IS_LocaleException.findMessage(10454, 
				null, "", m_MessageInfo),   
	                		"FN_IS_RA_10454");                
                 	FN_IS_Logging.writeLog(re.toString(), 0,
				 m_MessageInfo);       
                 	throw re;
        	}

	// Document property checking
       Object ircObject = docRecord.get("doc_properties");
       MappedRecord docProp;

       // doc_properties must be an IndexedRecord whose every entry is a MappedRecord; otherwise
       // the call fails with 10452 or 10453.
       if (ircObject != null && ircObject instanceof IndexedRecord)
       {
           IndexedRecord indexRecord = (IndexedRecord) ircObject;
           boolean docNumber = false;
           long docId = 0;

           for (int i = 0; i < indexRecord.size(); i++)
           {
               Object propObj = indexRecord.get(i);
               if (propObj != null && propObj instanceof MappedRecord)
               {
                   docProp = (MappedRecord) indexRecord.get(i);

			// containsValue matches on any value of the entry, so the property name may sit under
			// any key.
			if (docProp.containsValue("F_DOCNUMBER"))
			{
			Long docIdLong = (Long)((MappedRecord)docProp).get("index_value");
		        // docNumber is only set when index_value is present. The id must then equal the
		        // document the lock was taken for.
		        if (docIdLong != null)
		        {
			    docId = ((Long)docIdLong).longValue();
			    docNumber = true;
			}
			if (docId != m_DocId)
			{
                		ResourceException re = new ResourceException
				(FN_IS_LocaleException.findMessage(10455, null, "", 
				m_MessageInfo), "FN_IS_RA_10455");   
                                	FN_IS_Logging.writeLog(re.toString(), 
				0,m_MessageInfo);          
				throw re;
			}
			}

			// Don't need the F_CLOSED and F_PHYSICALDOCID properties.
			if (docProp.containsValue("F_CLOSED"))
			{
			     // Stepping i back after a removal keeps the element that shifted into slot i from
			     // being skipped. For example, removing entry 2 of 5 means the new entry 2 is
			     // checked next.
			     indexRecord.remove(docProp);
			     i--;
			}
                	else if (docProp.containsValue("F_PHYSICALDOCID"))
			{ 
			     indexRecord.remove(docProp);
			     i--;
			}

               }
               else
               {
                   ResourceException re = new ResourceException
		   (FN_IS_LocaleException.findMessage(10453, null, "", 
		    m_MessageInfo), "FN_IS_RA_10453");        
                   FN_IS_Logging.writeLog(re.toString(), 
		   0,m_MessageInfo);          
                   throw re;
               }
           }
			// Every update must carry F_DOCNUMBER, even when no other property is given.
			if (docNumber == false)
		    	{
 				ResourceException re = new ResourceException
				(FN_IS_LocaleException.findMessage(10400, 
				   null, "", m_MessageInfo), "FN_IS_RA_10400");
 				FN_IS_Logging.writeLog(re.toString(),
			  	0, m_MessageInfo);          
 				throw re;
		    	}
			// Written back because entries may have been removed above.
			docRecord.put("doc_properties",indexRecord);
       }
       else
       {
        	 ResourceException re = new ResourceException(FN_IS_LocaleException.findMessage
			(10452, null, "", 
			 m_MessageInfo), "FN_IS_RA_10452");
                 FN_IS_Logging.writeLog(re.toString(), 0,
			 m_MessageInfo);          
                 throw re;
       }

		return(docRecord);
	}

	/**
	 * Cancels a pending update lock, if one is held. The cancel request carries only the stored
	 * doc number property and the capability.
	 */
	private void releaseUpdateLock() throws ResourceException {
		IndexedRecord indexRecord;		
		FN_IS_DocProperties_Interactions docLCInteractions;
		if (m_Capability != null)
        	{
			indexRecord = (IndexedRecord) new FN_IS_CciIndexedRecord("DocProperties");	
			indexRecord.add(m_F_DocNumberProperty);
			
			MappedRecord returnDocProp = new FN_IS_CciMappedRecord("DocumentPropertiesReturn");

			returnDocProp.put("doc_properties", indexRecord);
			returnDocProp.put("item_lock", m_Capability);
			docLCInteractions = new FN_IS_DocProperties_Interactions(m_ISInterface,
					m_SECSessionHandle);
			docLCInteractions.cancelDocPropertiesUpdate(returnDocProp);
			
			// Cleared only after the cancel returns. If it throws, the lock state is kept and a
			// later call would try the cancel again.
			m_Capability = null;
			m_F_DocNumberProperty = null;
			m_F_DocClassNumberProperty = null;	
		}
	}

	public Connection getConnection()
	{ 
		return m_Connection;
	}


	/**
	 * Returns the warning chain, which may be null, after logging each linked message on its own
	 * line. Without a connection it throws 10352 instead.
	 */
	public ResourceWarning getWarnings() throws ResourceException
	{

		if (m_Connection != null)
		{
			if (m_Warnings != null)
			{
				ResourceWarning rw = m_Warnings;
				String wString = "";
				while (rw != null)
				{
					wString  = wString  + rw.getMessage() + "\n"; 
					rw = rw.getLinkedWarning();
				}
				FN_IS_Logging.writeLog(wString, 0, m_MessageInfo);
			}
			return m_Warnings;
		}

		String errorCode = "FN_IS_RA_10352";

		ResourceException re = new ResourceException(FN_IS_LocaleException.findMessage
		(10352, null, "FN_IS_CciInteraction" + 
		" : getWarnings()", m_MessageInfo), errorCode);

		FN_IS_Logging.writeLog(re.toString(), 0, m_MessageInfo);
		throw re;
		
	}

	/**
	 * Opens the content of one document page and returns a record with a transport stream, file
	 * name and mime type. Any stream from an earlier call is replaced.
	 */
	private MappedRecord getDocContent(InteractionSpec ispec, MappedRecord record)
		 throws ResourceException {
		
		FN_IS_Logging.writeLog(1001, null, "FN_IS_CciInteraction"+
			" : getDocContent()", 2, 
			m_MessageInfo);  

		MappedRecord mr = new FN_IS_CciMappedRecord(); 

		Map returnMap = null; 

    		long docId = 0;
		long cacheHandle = 0;
		long ISCacheHandle = 0;
		long ISCheckSum = 0;
		long cacheObjectLength = 0;
    
		int totalNumTries = 1;
	
		String pageCacheName = null;
		int pollingIntervalMs = 5000;
	
		int prefetchCount = 0;   

		Boolean checksumEnabled = Boolean.FALSE; 
		String LocalCheckSum = null;
 

		boolean checksumEnabledReturn = false; 
		String mimeType = null; 
		String fileName = null;
		String cacheNameReturn = null;
		String errorCode = "FN_IS_RA_10363";
        	try
        	{
                	// Get the document ID
        		Object mValue = record.get("doc_id");
        		if (mValue == null)
        		{
            			ResourceException re = new ResourceException
					(FN_IS_LocaleException.findMessage(10360, null, "", 
					 m_MessageInfo), "FN_IS_RA_10360");          
             			FN_IS_Logging.writeLog(re.toString(),0,
				 m_MessageInfo);          
             			throw re;
        		}
        		else
        		{
            			if (mValue instanceof Long)
           			{
                    			docId = ((Long) mValue).longValue();   

                                	// doc_id is required, must be a Long and must be greater than
                                	// zero.
                                	if (docId <= 0)
                                	{
                                        	ResourceException re = new ResourceException
						(FN_IS_LocaleException.findMessage(10385, null, "", 
						 m_MessageInfo), "FN_IS_RA_10385");          
                                        	FN_IS_Logging.writeLog(re.toString(),0,
						 m_MessageInfo);          
                                        	throw re;
                                	}
                    
            			}
            			else
            			{
                			ResourceException re = new ResourceException
					(FN_IS_LocaleException.findMessage(10389, null, "", 
					 m_MessageInfo), "FN_IS_RA_10389");          
                    			FN_IS_Logging.writeLog(re.toString(),0,
					 m_MessageInfo);          
                    			throw re;
            			} 
        		} 

			// Get the page number.
        		mValue = record.get("page_number");

			int pageNumber;

        		if (mValue == null)
        		{
            			ResourceException re = new ResourceException
					(FN_IS_LocaleException.findMessage(10381, null, "", 
					 m_MessageInfo), "FN_IS_RA_10381");           
            			FN_IS_Logging.writeLog(re.toString(),0,
				 m_MessageInfo);                  
            			throw re;
        		}
        		else
        		{
            			if (mValue instanceof Integer)
            			{
                    			// page_number is required, must be an Integer and is one-based:
                    			// zero or a negative value fails with 10382.
                    			pageNumber = ((Integer) mValue).intValue(); 
                                	if (pageNumber <= 0)
                                	{
                                        	ResourceException re = new ResourceException
						(FN_IS_LocaleException.findMessage(10382, null, "", 
						 m_MessageInfo), "FN_IS_RA_10382");           
                                        	FN_IS_Logging.writeLog(re.toString(),
						 0, m_MessageInfo);          
                                        	throw re;
                                	}
            			}
            			else
            			{
                			ResourceException re = new ResourceException(FN_IS_LocaleException.findMessage
					(10390, null, "", 
					 m_MessageInfo), "FN_IS_RA_10390");           
                   			FN_IS_Logging.writeLog(re.toString(),
					 0, m_MessageInfo);                  
                   			throw re;
            			}
        		}     

			mValue = record.get("page_cache");
			if (mValue != null)
			{
				if (mValue instanceof String)
				{	
					pageCacheName = (String) mValue;  
					FN_IS_Logging.writeLog(FN_IS_LocaleException.findMessage
					(1301, null, "", m_MessageInfo),
		      				2, m_MessageInfo);   
          
							// The factory's domain and organization names are trimmed before the
							// cache name is validated against them.
							String domainName = m_Connection.getManagedConnection().
							getManagedConnectionFactory().getDomainName().trim(); 
							String orgName = m_Connection.getManagedConnection().
							getManagedConnectionFactory().getOrganizationName().trim();  
							// A blank cache name is treated as not given and passed on as null.
							if (!pageCacheName.trim().equals("")) 
							{ 
								if (!validatePageCacheName
								(pageCacheName,domainName,orgName))
								{
									ResourceException re = new ResourceException
									(FN_IS_LocaleException.findMessage
									(10361, null, "", m_MessageInfo), "FN_IS_RA_10361");
									FN_IS_Logging.writeLog(re.toString(),
									0, m_MessageInfo);
									throw re; 
								} 
							}
							else
							{
								pageCacheName = null;
							}						
				}
				else
				{
					ResourceException re = new ResourceException
					(FN_IS_LocaleException.findMessage(10409, null, "",
					m_MessageInfo), "FN_IS_RA_10409");          
          				FN_IS_Logging.writeLog(re.toString(),0, m_MessageInfo);
          				throw re;

				}
			}

			// Prefetch count is optional.
			mValue = record.get("prefetch_count"); 
			if (mValue != null)
			{
        			if (mValue instanceof Integer)
        			{
                			// Zero prefetch is allowed; only negative values fail.
                			prefetchCount = ((Integer) mValue).intValue();   
                			if (prefetchCount < 0)
                			{
                        			ResourceException re = new ResourceException
						(FN_IS_LocaleException.findMessage(10383, null, "", 
						 m_MessageInfo), "FN_IS_RA_10383");              
                        			FN_IS_Logging.writeLog(re.toString(),
						0, m_MessageInfo);          
                        			throw re;
                			}
        			}
        			else
        			{
                			ResourceException re = new ResourceException
					(FN_IS_LocaleException.findMessage(10392, null, "", 
					 m_MessageInfo), "FN_IS_RA_10392");              
                			FN_IS_Logging.writeLog(re.toString(),
					0,m_MessageInfo);	
                			throw re;
        			}
			} 
       		
			// Polling interval is also Optional.
			// Polling interval is in seconds.

			mValue = record.get("polling_interval");
			if (mValue != null)
			{
        			if (mValue instanceof Integer)
        			{     
                			// polling_interval is in seconds and wins over polling_interval_ms
                			// when both are set. For example, 2 becomes 2000 ms.
                			pollingIntervalMs = ((Integer) mValue).intValue() * 1000; 
        			}
        			else
        			{
                			ResourceException re = new ResourceException
					(FN_IS_LocaleException.findMessage(10391, null, "", 
					 m_MessageInfo), "FN_IS_RA_10391");              
                			FN_IS_Logging.writeLog(re.toString(),
					0, m_MessageInfo);          
                			throw re;
        			}
			} 
			else
			{
				mValue = record.get("polling_interval_ms");
				if (mValue != null)
				{
        				if (mValue instanceof Integer)
        				{     
                				pollingIntervalMs = ((Integer) mValue).intValue();
        				}
        				else
        				{
                				ResourceException re = new ResourceException
						(FN_IS_LocaleException.findMessage(10391, null, "", 
						 m_MessageInfo), "FN_IS_RA_10391");              
                				FN_IS_Logging.writeLog(re.toString(),
						 0,m_MessageInfo);          
                				throw re;
        				}
				}
			}

			// Whichever source is used, the interval must lie in 250..5000 ms, and the 5000
			// default passes. A value given in seconds fits only for 1 to 5.
			if (pollingIntervalMs < 250 || pollingIntervalMs > 5000)
			{
                			ResourceException re = new ResourceException
					(FN_IS_LocaleException.findMessage(10384, null, "", 
					 m_MessageInfo), "FN_IS_RA_10384");              
                			FN_IS_Logging.writeLog(re.toString(),
					0, m_MessageInfo);        
                			throw re;
			}	
    
			// Number of times to poll is also optional.

			mValue = record.get("no_of_times_to_poll");
			if (mValue != null)
			{
				if (mValue instanceof Integer)
				{
					Integer totalNumTriesInt = (Integer) mValue;
					// Zero or negative counts are ignored and the default of one poll stays.
					if (totalNumTriesInt.intValue() > 0) 
						totalNumTries = totalNumTriesInt.intValue();
				}				
				else
				{
                			ResourceException re = new ResourceException
					(FN_IS_LocaleException.findMessage(20392, null, "", 
					 m_MessageInfo), "FN_IS_RA_20392");              
                			FN_IS_Logging.writeLog(re.toString(),
					0, m_MessageInfo);        
					throw re;
				}
			}

			mValue = record.get("checksum_enabled");
			if (mValue != null)
			{
				if (mValue instanceof Boolean)
				{
					Boolean checksumEnabledBoolean = (Boolean) mValue;
					if (mValue != null)
						checksumEnabled = checksumEnabledBoolean;
				}
				else
				{
					ResourceException re = new ResourceException
					(FN_IS_LocaleException.findMessage(10429, null, "", 
					m_MessageInfo), "FN_IS_RA_10429");              
					FN_IS_Logging.writeLog(re.toString(),
					0, m_MessageInfo);        
					throw re;
				}
			}
	
			// ispec must be an FN_IS_CciInteractionSpec. A ClassCastException from this cast is
			// not caught by the ResourceException handler below.
			int executionTimeout = ((FN_IS_CciInteractionSpec)ispec).
				getExecutionTimeout();

    			FN_IS_Logging.writeLog(1303, 
			new Object[] {new Long(m_SECSessionHandle)},
			2, m_MessageInfo);

			// The execution timeout is compared in the same unit as the polling interval, so it
			// must allow at least one full poll.
			if (executionTimeout < pollingIntervalMs)
			{
           		 	ResourceException re = new ResourceException
				(FN_IS_LocaleException.findMessage(10362, null, "", 
				 m_MessageInfo), "FN_IS_RA_10362");          
       			 	FN_IS_Logging.writeLog(re.toString(),
				0, m_MessageInfo);
            		 	throw re;
			}

			FN_IS_Logging.writeLog(1304, null, 
			"", 2, m_MessageInfo);

			try
			{
				returnMap = m_ISInterface.getDocumentPageArray
				(m_SECSessionHandle, docId, 
				pageNumber, prefetchCount, 
				pageCacheName,pollingIntervalMs,
				executionTimeout,totalNumTries,
				checksumEnabled.booleanValue());
			}
			catch (FN_IS_ISException errio)
			{
			 	if (errio.getErrorCode() != null)
				{
					if (errio.getErrorCode().equals("FN_IS_RPC_6001"))
			 		{
					ResourceException ex =  new CommException(
					FN_IS_LocaleException.findMessage(10456, null, "", m_MessageInfo),
										"FN_IS_RA_10456");
					FN_IS_Logging.writeLog(ex.toString(), 0,
							       m_MessageInfo);
					throw ex;
	        		}
				else if (errio.getErrorCode().equals("FN_IS_RPC_6002"))
				{
					ResourceException ex = new EISSystemException(
					FN_IS_LocaleException.findMessage(10457, null, "", m_MessageInfo),
										"FN_IS_RA_10457");
					FN_IS_Logging.writeLog(ex.toString(), 0,
							       m_MessageInfo);
					throw ex;
				}
				else if (errio.getErrorCode().equals("FN_IS_RPC_5004"))	
				{
					ResourceException ex = new ResourceException(
					FN_IS_LocaleException.findMessage(10463, null, "", m_MessageInfo),
										"FN_IS_RA_10463"); 
					FN_IS_Logging.writeLog(ex.toString(), 0,
							       m_MessageInfo);
					throw ex;
				}
				else if (errio.getErrorCode().equals("FN_IS_RPC_5005"))	
				{
					ResourceException ex = new ResourceException(
					FN_IS_LocaleException.findMessage(10462, null, "", m_MessageInfo),
										"FN_IS_RA_10462"); 
					FN_IS_Logging.writeLog(ex.toString(), 0,
							       m_MessageInfo);
					throw ex;
				}
				else if (errio.getErrorCode().indexOf("FN_IS_RA_") != -1)
				{
					ResourceException ex = new ResourceException(errio.getMessage(),
										errio.getErrorCode()); 
					FN_IS_Logging.writeLog(ex.toString(), 0,
							       m_MessageInfo);
					throw ex;
				}
				else	
				{
					ResourceException ex = new ResourceException(errio.toString(),
											errorCode);
					FN_IS_Logging.writeLog(ex.toString(), 0,
								m_MessageInfo);         
					throw ex;
				}
			}
			 else
			 {
				ResourceException ex = new ResourceException(errio.toString(),
										errorCode);
				FN_IS_Logging.writeLog(ex.toString(), 0,
								m_MessageInfo);           
			        throw ex;
			 }  
			
			}
			 catch (Exception e)
			 { 
			 	FN_IS_Logging.writeLog(e, 0,m_MessageInfo);
			 	ResourceException re = new ResourceException(e.toString(),
										errorCode);       
			 	throw re;
			 }
			 
			FN_IS_Logging.writeLog(1305, null, 
			"", 2, m_MessageInfo);

			byte[] docContent = (byte[]) returnMap.get("doc_content");
			fileName = (String) returnMap.get("file_name"); 
			mimeType = (String) returnMap.get("mime_type");
			FN_IS_Logging.writeLog(1306, new Object[] { mimeType },
			       2, m_MessageInfo);	
		
			// A missing entry in the returned map raises a runtime exception, which passes the
			// ResourceException handler below without being logged.
			cacheHandle = ((Long) returnMap.get("cache_handle")).longValue(); 
			FN_IS_Logging.writeLog(1307,
			new Object[] { new Long(cacheHandle) }, 2, 
					 m_MessageInfo);		
 
			ISCacheHandle = ((Long) returnMap.get("csm_object_handle")).longValue(); 
			FN_IS_Logging.writeLog(1308, 
			new Object[] { new Long(ISCacheHandle) },
			       2, m_MessageInfo);

			cacheObjectLength =  ((Long) returnMap.get("cache_object_length")).longValue();

			cacheNameReturn = (String) returnMap.get("cache_name"); 	   
        			FN_IS_Logging.writeLog(1310,
                		new Object[] {cacheNameReturn},
                		2, m_MessageInfo);  
			FN_IS_Logging.writeLog(1309, null, 
			"", 2, m_MessageInfo);

			// Only one stream is held at a time. The old one is closed only when notifyInteraction
			// returns true, and is dropped either way before the new stream is built.
			if (m_Tis!= null)
			{
            			if (m_Tis.notifyInteraction())
            			{
                			try
                			{
                  				m_Tis.close();
                			}
                			catch (IOException ioe)
                			{
                    				throw new ResourceException(
						ioe.getMessage(), errorCode);
                			}       
            			}
            			m_Tis = null;
			}

			ISCheckSum = (long)((Long)returnMap.get("ISCheckSum")).longValue();
			LocalCheckSum = (String) returnMap.get("LocalCheckSum");
			checksumEnabledReturn = ((Boolean)returnMap.get("CheckSumEnabled")).
			booleanValue();

			m_Tis  = new FN_IS_TransportInputStream (docContent,
		 	(long) cacheObjectLength, cacheHandle, 
		 	ISCacheHandle, mimeType, 
		 	fileName, cacheNameReturn, m_SECSessionHandle,
		 	ISCheckSum, LocalCheckSum, checksumEnabledReturn, this);

			mr.put("stream", m_Tis);             
			mr.put("file_name", fileName);
			mr.put("mime_type", mimeType);
			FN_IS_Logging.writeLog(1002, null, "FN_IS_CciInteraction"+
				" : getDocContent()", 2, m_MessageInfo);
			return mr;
        	}
        	catch (ResourceException re)
        	{
             		FN_IS_Logging.writeLog(FN_IS_LocaleException.findMessage
				(10363, re, "", m_MessageInfo), 
				0, m_MessageInfo);                
 	         	throw re;
        	}
	}

}
