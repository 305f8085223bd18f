package com.fentanix.is.ra.cci;

import com.fentanix.is.ra.fnis.FN_IS_ISException;
import com.fentanix.is.ra.fnis.FN_IS_ISInterface;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.ra.util.FN_IS_Util;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import javax.resource.ResourceException;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.MappedRecord;
import javax.resource.cci.ResultSet;
import javax.resource.spi.CommException;
import javax.resource.spi.EISSystemException;

	/**
	 * Adapts the IS interface to the CCI Interaction contract. Every call made through
	 * m_ISInterface passes m_SECSessionHandle. Each failure reported by the IS layer is converted
	 * into a ResourceException subtype before it leaves this class.
	 */
	public class FN_IS_CciInteraction
		implements javax.resource.cci.Interaction, PCHcallable {

		private FN_IS_ISInterface m_ISInterface = null;
		private FN_IS_MessageInfo m_MessageInfo = null;

		private long m_SECSessionHandle = 0L;
		/**
		 * Holds the most recent result set made by findDocuments. Each new query replaces it.
		 */
		FN_IS_CciResultSet m_ResultSet = null;

		//	Runs the query given in the record and returns the first set of documents as a result set.
		
		private ResultSet findDocuments(InteractionSpec a_InteractionSpec, MappedRecord a_Record)
			throws ResourceException
			{
				FN_IS_Logging.writeLog(
					1001, 
					null, 
					"FN_IS_CciInteraction" + " : " + "findDocuments()", 
					2, 
					m_MessageInfo);
				Map l_QueryMap		= null;
				FN_IS_Field[] l_FieldList	= null;
				String l_InputQuery 	= "";
		        String l_FolderName 	= "";
		    	int l_MaxRows 			= 0;
		        int l_FetchSize 		= 0;
			    Vector l_RowList 		= null; 
				long l_INXSessionHandle	= 0L;
				long l_CurrentRow = 0L;
				boolean l_IsLastRecord = true;
				String l_FolderLeftOff = null;
				long l_DocIDLeftOff = 0L;
				// Fallback id used when a failure has no specific mapping.
				String l_CurrentMessageId	= "FN_IS_RA_10370";
				ResourceException l_Exception = null;


				try
				{
					//	Determines the query.
					Object l_AttrObject = a_Record.get("query");
					// The query must be a String; the instanceof test also rejects null. No other
					// type is converted.
					if (l_AttrObject != null && l_AttrObject instanceof String)
					{
						l_InputQuery = (String) l_AttrObject;
					}
					else
					{
					    l_Exception = new ResourceException(
					    FN_IS_LocaleException.findMessage(
						10367, 
						null, 
						"",
						m_MessageInfo),
					    "FN_IS_RA_10367");
					    FN_IS_Logging.writeLog(
						l_Exception.toString(), 
						0, 
						m_MessageInfo);
					    throw l_Exception;
					}

					//	Determines the maximum number of rows that to be returned.

				    l_AttrObject = a_Record.get("max_rows");
					// max_rows is mandatory and must be an Integer. A Long or String is rejected
					// with 10388, and zero or negative values with 10368.
					if (l_AttrObject != null)
					{
						if (l_AttrObject instanceof Integer)
						{
							l_MaxRows = ((Integer) l_AttrObject).intValue();
							if (l_MaxRows <= 0)
							{
								// User specified a zero or less value for max rows.
							
								l_Exception = new ResourceException(
								FN_IS_LocaleException.findMessage(
									10368, 
									null, 
									"",
									m_MessageInfo),
								"FN_IS_RA_10368");
								FN_IS_Logging.writeLog(
									l_Exception.toString(), 
									0, 
									m_MessageInfo);
								throw l_Exception;		
							}
						}
						else
						{
							// User did not specify a valid integer type for max rows.
							
							l_Exception = new ResourceException(
							FN_IS_LocaleException.findMessage(
								10388, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10388");
							FN_IS_Logging.writeLog(
								l_Exception.toString(), 
								0, 
								m_MessageInfo);
							throw l_Exception;		
						}
					}
					else
					{
						// User did not specify max rows attribute.
						
						l_Exception = new ResourceException(
						FN_IS_LocaleException.findMessage(
							10380, 
							null, 
							"",
							m_MessageInfo),
						"FN_IS_RA_10380");
						FN_IS_Logging.writeLog(
							l_Exception.toString(), 
							0, 
							m_MessageInfo);
						throw l_Exception;		
					}

					//	Determines the folder name from which the query is to be started. 
				    // 	If a non-empty folder name was passed in, make sure that it starts with "/".
					if (a_Record.get("folder_name") != null)
					{
						l_FolderName= (String) a_Record.get("folder_name");
						if (!(l_FolderName.trim().equals("")))
							if (!(l_FolderName.startsWith("/")))
								l_FolderName = "/" + l_FolderName; 
					}
		
					//	Converts the user-specified query into a search condition map.
					try
					{
						l_QueryMap = FN_IS_Util.doSQLParse(
							l_InputQuery, 
							m_ISInterface.getIndices(), 
							m_ISInterface.getKeyFields(),
							m_MessageInfo);
				
						// Get the session specific fetch size for creating the FN_IS_Query object and send it to the server for further processing.
						l_FetchSize = ((FN_IS_CciInteractionSpec)a_InteractionSpec).getFetchSize(); 
					}
					catch (FN_IS_ISException isex)
					{					
						// Two codes get a specific exception type: RPC 6001 becomes CommException
						// and RPC 6002 becomes EISSystemException. 5004 and 5005 get localized
						// messages. Any other code, or a missing code, keeps the IS exception text
						// under 10370.
						if (isex.getErrorCode() != null)
						{
							if (isex.getErrorCode().equals("FN_IS_RPC_6001"))
								l_Exception = new CommException(
							FN_IS_LocaleException.findMessage(
								10456, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10456");
							else if (isex.getErrorCode().equals("FN_IS_RPC_6002"))
								l_Exception = new EISSystemException(
							FN_IS_LocaleException.findMessage(
								10457, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10457");
							else if (isex.getErrorCode().equals("FN_IS_RPC_5004"))
								l_Exception = new ResourceException(
							FN_IS_LocaleException.findMessage(
								10463, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10463");
							else if (isex.getErrorCode().equals("FN_IS_RPC_5005"))
								l_Exception = new ResourceException(
							FN_IS_LocaleException.findMessage(
								10462, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10462");
							else
							{
								l_Exception = new javax.resource.ResourceException(
							isex.toString(), 
							l_CurrentMessageId);
							}
						}
						else
						{
							l_Exception = new javax.resource.ResourceException(
							isex.toString(), 
							l_CurrentMessageId);
						}
						FN_IS_Logging.writeLog(
							l_Exception.toString(), 
							0, 
							m_MessageInfo);
						throw l_Exception;
					}
					catch (ResourceException e)
					{
						FN_IS_Logging.writeLog(
							e, 
							0, 
							m_MessageInfo);
						throw e;
					}
					catch (Exception e)
					{
						FN_IS_Logging.writeLog(
							e, 
							0, 
							m_MessageInfo);
						l_Exception = new javax.resource.ResourceException(
					    e.getMessage(), 
						l_CurrentMessageId);
						throw l_Exception;
					}

					// Fetch size is capped at max_rows, so the first batch never asks for more
					// rows than the caller allows. For example, max_rows 50 with a session fetch
					// size of 200 sends 50. With max_rows 500 and fetch size 200, it sends 200 and
					// later batches supply the rest.
					if (l_MaxRows <= l_FetchSize)
						l_FetchSize = l_MaxRows;
				
					// One single-element array is reused for each of the following log parameters.
					Object[] l_ParamsArray = new Object[1];
					l_ParamsArray[0] = new Long(m_SECSessionHandle);
					FN_IS_Logging.writeLog(
					        1303, 
					        l_ParamsArray,
					        2, 
							m_MessageInfo);

					HashMap l_QueryReturnMap = null;
					try
					{
						l_QueryReturnMap = (HashMap)m_ISInterface.doQuery(m_SECSessionHandle, l_QueryMap, l_FolderName, l_FetchSize);
					}   
					catch (FN_IS_ISException isex)
					{					
						// This mapping handles more codes than the parse step. 5160 keeps the
						// server's own text under 10854. 5303 and 5304 share message 10859.
						if (isex.getErrorCode() != null)
						{
							if (isex.getErrorCode().equals("FN_IS_RPC_6001"))
								l_Exception = new CommException(
							FN_IS_LocaleException.findMessage(
								10456, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10456");
							else if (isex.getErrorCode().equals("FN_IS_RPC_6002"))
								l_Exception = new EISSystemException(
							FN_IS_LocaleException.findMessage(
								10457, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10457");
							else if (isex.getErrorCode().equals("FN_IS_RPC_5004"))
								l_Exception = new ResourceException(
							FN_IS_LocaleException.findMessage(
								10463, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10463");
							else if (isex.getErrorCode().equals("FN_IS_RPC_5005"))
								l_Exception = new ResourceException(
							FN_IS_LocaleException.findMessage(
								10462, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10462");
							else if (isex.getErrorCode().equals("FN_IS_RPC_5160"))
								l_Exception = new ResourceException(
							isex.toString(), 
							"FN_IS_RA_10854");
							else if (isex.getErrorCode().equals("FN_IS_RPC_5303")
									|| isex.getErrorCode().equals("FN_IS_RPC_5304"))
								l_Exception = new ResourceException(
							FN_IS_LocaleException.findMessage(
								10859, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10859");
							else if (isex.getErrorCode().equals("FN_IS_RPC_5305"))
								l_Exception = new ResourceException(
							FN_IS_LocaleException.findMessage(
								10858, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10858");
							else
							{
								l_Exception = new javax.resource.ResourceException(
							isex.toString(), 
							l_CurrentMessageId);
							}
						}
						else
						{
							l_Exception = new javax.resource.ResourceException(
							isex.toString(), 
							l_CurrentMessageId);
						}
						FN_IS_Logging.writeLog(
							l_Exception.toString(), 
							0, 
							m_MessageInfo);
						throw l_Exception;
					} 
					catch (Exception e)
					{
						FN_IS_Logging.writeLog(
							e, 
							0, 
							m_MessageInfo);
						l_Exception = new javax.resource.ResourceException(
					    e.toString(), 
						l_CurrentMessageId);
						throw l_Exception;
					}

					l_FieldList = (FN_IS_Field [])l_QueryReturnMap.get("fields");

					l_RowList = (Vector)l_QueryReturnMap.get("rows");
					// A null or empty row list is replaced by a fresh empty Vector, so the result
					// set always receives a non-null list.
					if ((l_RowList == null) || (l_RowList.size() == 0)) {
						l_RowList = new Vector();
					}
					// These entries are unboxed directly. The reply map must always contain
					// current_row, is_last_record, INX_session_handle and docID_left_off, or a
					// NullPointerException or ClassCastException results.
					l_CurrentRow = ((Long)l_QueryReturnMap.get("current_row")).longValue();
					l_IsLastRecord = ((Boolean)l_QueryReturnMap.get("is_last_record")).booleanValue();
					
					l_INXSessionHandle = ((Long)l_QueryReturnMap.get("INX_session_handle")).longValue();
					l_ParamsArray[0] = new Long(l_INXSessionHandle);					
					FN_IS_Logging.writeLog(
							1312, 
							l_ParamsArray,
							2, 
							m_MessageInfo);
					
					l_FolderLeftOff  = ((String)l_QueryReturnMap.get("folder_left_off"));
					l_ParamsArray[0] = l_FolderLeftOff;
					FN_IS_Logging.writeLog(
							1313, 
							l_ParamsArray,
							2, 
							m_MessageInfo);
					
					l_DocIDLeftOff  = ((Long)l_QueryReturnMap.get("docID_left_off")).longValue();
					l_ParamsArray[0] = new Long(l_DocIDLeftOff);
					FN_IS_Logging.writeLog(
							1314, 
							l_ParamsArray,
							2, 
							m_MessageInfo);

					// The query object keeps the continuation state returned by the server:
					// current row, INX session, folder and document id left off. It also keeps
					// this interaction, so later batches can be requested with the same values.
					FN_IS_Query l_Query = new FN_IS_Query(
						l_CurrentRow,
						this,
						l_QueryMap, 
						l_MaxRows, 
						l_FolderName,
						l_FetchSize,
						l_IsLastRecord,
						l_INXSessionHandle,
						l_FolderLeftOff,
						l_DocIDLeftOff);
					
					//-----------------------------------------------------------------
					//	Checks if there was a previous resultset in existence. If so
					//	make sure that applications are unable to operate on it.
					//-----------------------------------------------------------------
					if ( m_ResultSet != null )
					{
						boolean isNotified = m_ResultSet.notifyInteraction();
						if (!isNotified)
						{
							try
							{
								m_ResultSet.close();
							}
							catch (SQLException SQLE)
							{
								l_Exception = new javax.resource.ResourceException(
									SQLE.getMessage(),
									l_CurrentMessageId);
								
								throw l_Exception;
							}
						}
		       			m_ResultSet = null;
					}
			
			        // The new result set is built only after the previous one has been retired.
			        // The field must therefore not be assigned earlier in the method.
			        m_ResultSet 		=  new FN_IS_CciResultSet(l_FieldList, l_RowList, l_Query, m_MessageInfo); 
					FN_IS_Logging.writeLog(
						1002, 
						null, 
						"FN_IS_CciInteraction" + " : " + "findDocuments()", 
						2, 
						m_MessageInfo);
					return(m_ResultSet);
				}
				catch (ResourceException e)
				{
					FN_IS_Logging.writeLog(
					    FN_IS_LocaleException.findMessage(
							10370, 
							e, 
							"",
							m_MessageInfo),
						0, 
						m_MessageInfo);
					throw e;
				}
			}

		//	Gets a specific Index Key value based on the menu index and menu label.
		private MappedRecord getMenuValues(MappedRecord a_InputRecord)
			 throws ResourceException 
			{
				FN_IS_Logging.writeLog(
					1001, 
					null, 
					"FN_IS_CciInteraction" + " : " + "getMenuValues()", 
					2, 
					m_MessageInfo);
					
				Map		l_MenuAttrs			= null;
				String	l_IndexName			= "";
				String	l_MenuLabel			= "";
				String	l_CurrentMessageId	= "FN_IS_RA_10399";
				ResourceException l_Exception = null;
					
				Object l_AttrObject = a_InputRecord.get("index_name");
				if (l_AttrObject != null && l_AttrObject instanceof String && !l_AttrObject.equals(""))
				{
					l_IndexName = (String) l_AttrObject;
					l_AttrObject = a_InputRecord.get("menu_label");
					if (l_AttrObject != null && l_AttrObject instanceof String && !l_AttrObject.equals(""))
					{
						l_MenuLabel = (String) l_AttrObject;
						MappedRecord l_FN_IS_CciMappedRec = null;
						try
						{		
							// The returned attributes are copied into a new record named
							// MenuValueReturn.
							l_MenuAttrs = m_ISInterface.getMenuValue(l_IndexName, l_MenuLabel);
						
							l_FN_IS_CciMappedRec = new FN_IS_CciMappedRecord("MenuValueReturn");
							l_FN_IS_CciMappedRec.putAll(l_MenuAttrs);
						} 
						catch (FN_IS_ISException isex)
						{
							if (isex.getErrorCode() != null)
							{
								if (isex.getErrorCode().equals("FN_IS_RPC_6001"))
									l_Exception = new CommException(
								FN_IS_LocaleException.findMessage(
									10456, 
									null, 
									"",
									m_MessageInfo),
								"FN_IS_RA_10456");
								else if (isex.getErrorCode().equals("FN_IS_RPC_6002"))
									l_Exception = new EISSystemException(
								FN_IS_LocaleException.findMessage(
									10457, 
									null, 
									"",
									m_MessageInfo),
								"FN_IS_RA_10457");
								else if (isex.getErrorCode().indexOf("FN_IS_RA_") != -1)
									l_Exception = new ResourceException(
								isex.getMessage(), 
								isex.getErrorCode());
								else
									l_Exception = new ResourceException(
								isex.toString(), 
								l_CurrentMessageId);
							}
							else
								l_Exception = new ResourceException(
							isex.toString(), 
							l_CurrentMessageId);
			
							FN_IS_Logging.writeLog(
								l_Exception.toString(), 
								0, 
								m_MessageInfo);
							throw l_Exception;
						}	
						catch (Exception e)
						{
							FN_IS_Logging.writeLog(
								e, 
								0, 
								m_MessageInfo);
							l_Exception = new ResourceException(
						    e.toString(), 
							l_CurrentMessageId);
							throw l_Exception;						
						}
						FN_IS_Logging.writeLog(
							1002, 
							null, 
							"FN_IS_CciInteraction" + " : " + "getMenuValue()", 
							2, 
							m_MessageInfo);
						return l_FN_IS_CciMappedRec;
					}
					else
					{
						// User did not specify menu label attribute
						
						l_Exception = new ResourceException(
					    FN_IS_LocaleException.findMessage(
							10395, 
							null, 
							"",
							m_MessageInfo),
						"FN_IS_RA_10395");
						
						FN_IS_Logging.writeLog(
							l_Exception.toString(), 
							0, 
							m_MessageInfo);
						throw l_Exception;
					}		
				}
				else
				{
					//	User did not specify valid or non-empty index name attribute.
					
					l_Exception = new ResourceException(
				    FN_IS_LocaleException.findMessage(
						10394, 
						null, 
						"",
						m_MessageInfo),
					"FN_IS_RA_10394");
					
					FN_IS_Logging.writeLog(
						l_Exception.toString(), 
						0, 
						m_MessageInfo);
					throw l_Exception;
				}	
			}
		
		// Retrieves the next batch of records.
		protected HashMap getNextSet(long a_CurrentRow, Map a_InputQuery, String a_ContainerName, int a_MaxRows, 
		   long a_INXSessionHandle, String a_FolderLeftOff, long a_DocIDLeftOff) 
		   		throws ResourceException 
		{
			FN_IS_Logging.writeLog(
				1001, 
				null, 
				"FN_IS_CciInteraction" + " : " + "getNextSet()", 
				2, 
				m_MessageInfo);
				
			HashMap l_NextQueryMap = null;
			String l_CurrentMessageId =	"FN_IS_RA_10376";
			ResourceException l_Exception = null;
			try
			{
				l_NextQueryMap = (HashMap)m_ISInterface.doQueryContinue(
					m_SECSessionHandle, 
					a_CurrentRow, 
					a_InputQuery, 
					a_MaxRows, 
					a_INXSessionHandle, 
					a_FolderLeftOff, 
					a_DocIDLeftOff);
			}
			catch (FN_IS_ISException isex)
			{
				if (isex.getErrorCode() != null)
				{
					if (isex.getErrorCode().equals("FN_IS_RPC_6001"))
									l_Exception = new CommException(
						FN_IS_LocaleException.findMessage(
							10456, 
							null, 
							"",
							m_MessageInfo),
						"FN_IS_RA_10456");
					else if (isex.getErrorCode().equals("FN_IS_RPC_6002"))
						l_Exception = new EISSystemException(
							FN_IS_LocaleException.findMessage(
								10457, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10457");
					else if (isex.getErrorCode().equals("FN_IS_RPC_5004"))
						l_Exception = new ResourceException(
							FN_IS_LocaleException.findMessage(
								10463, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10463");
					else if (isex.getErrorCode().equals("FN_IS_RPC_5005"))
						l_Exception = new ResourceException(
							FN_IS_LocaleException.findMessage(
								10462, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10462");
					else
						l_Exception = new ResourceException(
							isex.toString(), 
							l_CurrentMessageId);
				}
				else
				{
					l_Exception = new ResourceException(
						isex.toString(), 
						l_CurrentMessageId);
				}
				
				// The localized 10376 text is built from the original IS exception rather than the
				// mapped one. The thrown exception still carries the mapped id.
				FN_IS_Logging.writeLog(
					FN_IS_LocaleException.findMessage(
							10376, 
							isex, 
							"getNextSet",
							m_MessageInfo), 
						0, 
						m_MessageInfo);
				throw l_Exception;
			} 
			catch (Exception e)
			{
				FN_IS_Logging.writeLog(
					e, 
					0, 
					m_MessageInfo);
				l_Exception = new ResourceException(
					e.toString(), 
					l_CurrentMessageId);
				throw l_Exception;
			}		
			FN_IS_Logging.writeLog(
				1002, 
				null, 
				"FN_IS_CciInteraction" + " : " + "getNextSet()", 
				2, 
				m_MessageInfo);	
			return l_NextQueryMap;
		}

		// Fetches the document content in chunks of offset and length bytes at a time.
		public byte[] getNextWindow(long a_DocId, long a_Offset, long a_Length, long a_NumChunk, 
		    String a_ContainerName) 
		        throws ResourceException
		{
			FN_IS_Logging.writeLog(
				1001, 
				null, "FN_IS_CciInteraction" + " : " + "getNextWindow()", 
				2, 
				m_MessageInfo);
		    byte[] l_BinValue = null;
		    String l_CurrentMessageId = "FN_IS_RA_10374"; 
		    ResourceException l_Exception = null;
			try
			{
				l_BinValue = m_ISInterface.getDocumentNextChunk(
					m_SECSessionHandle, 
					a_DocId, a_Offset, a_Length, 
					a_NumChunk, 
					a_ContainerName);
				
				FN_IS_Logging.writeLog(
					1002, 
					null, "FN_IS_CciInteraction" + " : " + "getNextWindow()", 
					2, 
					m_MessageInfo);
				
				return l_BinValue;
			} 
			catch (FN_IS_ISException isex)
			{
				if (isex.getErrorCode() != null)
				{
					if (isex.getErrorCode().equals("FN_IS_RPC_6001"))
									l_Exception = new CommException(
						FN_IS_LocaleException.findMessage(
							10456, 
							null, 
							"",
							m_MessageInfo),
						"FN_IS_RA_10456");
					else if (isex.getErrorCode().equals("FN_IS_RPC_6002"))
						l_Exception = new EISSystemException(
							FN_IS_LocaleException.findMessage(
							10457, 
							null, 
							"",
							m_MessageInfo),
						"FN_IS_RA_10457");
					else if (isex.getErrorCode().equals("FN_IS_RPC_5004"))
						l_Exception = new ResourceException(
							FN_IS_LocaleException.findMessage(
							10463, 
							null, 
							"",
							m_MessageInfo),
						"FN_IS_RA_10463");
					else if (isex.getErrorCode().equals("FN_IS_RPC_5005"))
						l_Exception = new ResourceException(
							FN_IS_LocaleException.findMessage(
							10462, 
							null, 
							"",
							m_MessageInfo),
						"FN_IS_RA_10462");
					else
						l_Exception = new ResourceException(
							isex.toString(), 
							l_CurrentMessageId);
				}
				else
				{
				  l_Exception = new ResourceException(
				  isex.toString(), 
				  l_CurrentMessageId);
				}
				
				FN_IS_Logging.writeLog(
					l_Exception.toString(), 
					0, 
					m_MessageInfo);
				throw l_Exception;
			} 
			catch (Exception e)
			{
				FN_IS_Logging.writeLog(
					e, 
					0, 
					m_MessageInfo);
				l_Exception = new ResourceException(
					e.toString(), 
					l_CurrentMessageId);
				throw l_Exception;
			}
		}


		//	Fetches the document content in chunks of offset and length bytes at a time.
		public Map getNextWindow(
		    long a_DocId, 
		    long a_Offset, 
		    long a_Length, 
		    long a_NumChunk,
		    String a_ContainerName, 
		    long a_RequestId, 
		    String a_RequestToken, 
		    boolean a_IsLastRequest,
		    int a_WindowTimeOut
			) throws ResourceException 
		    {
		    	FN_IS_Logging.writeLog(
					1001, 
					null, 
					"FN_IS_CciInteraction" + " : " + "getNextWindow()", 
					2, 
					m_MessageInfo);
			    Object l_AttrObject = null;
			    // This initial map is always replaced by the call's result, or discarded when the
			    // call throws.
			    Map l_AttrMap = new HashMap();
			    String l_CurrentMessageId = "FN_IS_RA_10374"; 
			    ResourceException l_Exception = null;
				try
				{
					l_AttrMap = m_ISInterface.getDocumentNextChunk(
						m_SECSessionHandle, 
						a_DocId, 
						a_Offset, 
						a_Length, 
						a_NumChunk, 
						a_ContainerName, 
						a_RequestId, 
						a_RequestToken, 
						a_IsLastRequest, 
						a_WindowTimeOut);
					FN_IS_Logging.writeLog(
						1002, 
						null, 
						"FN_IS_CciInteraction" + " : " + "getNextWindow()", 
						2, 
						m_MessageInfo);
					return l_AttrMap;
				}
				catch (FN_IS_ISException isex)
				{
					// Determines which exception to throw.
					if (isex.getErrorCode() != null)
					{
						if (isex.getErrorCode().equals("FN_IS_RPC_6001")) 
							l_Exception = new CommException(
							FN_IS_LocaleException.findMessage(
								10456, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10456");
						else if (isex.getErrorCode().equals("FN_IS_RPC_6002"))
							l_Exception = new EISSystemException(
							FN_IS_LocaleException.findMessage(
								10457, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10457");
						else if (isex.getErrorCode().equals("FN_IS_RPC_5004"))
							l_Exception = new ResourceException(
							FN_IS_LocaleException.findMessage(
								10463, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10463");
						else if (isex.getErrorCode().equals("FN_IS_RPC_5005"))
							l_Exception = new ResourceException(
							FN_IS_LocaleException.findMessage(
								10462, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10462");
						else
							l_Exception = new ResourceException(
							isex.toString(), 
							l_CurrentMessageId);			
					}
					else
					{
						l_Exception = new ResourceException(
							isex.toString(), 
							l_CurrentMessageId);
					}
					
					FN_IS_Logging.writeLog(
						l_Exception.toString(), 
						0, 
						m_MessageInfo);
					throw l_Exception;
				} 
				catch (Exception e)
				{
					FN_IS_Logging.writeLog(
						e, 
						0, 
						m_MessageInfo);
					l_Exception = new ResourceException(
						e.toString(), 
						l_CurrentMessageId);
					throw l_Exception;
				}
		    }
				}
