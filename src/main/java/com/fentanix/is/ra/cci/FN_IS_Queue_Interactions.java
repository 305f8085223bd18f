package com.fentanix.is.ra.cci;

import com.fentanix.is.ra.fnis.FN_IS_ISException;
import com.fentanix.is.ra.fnis.FN_IS_ISInterface;
import com.fentanix.is.ra.fnis.FN_IS_ISInterfaceImpl;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.resource.ResourceException;
import javax.resource.cci.IndexedRecord;
import javax.resource.cci.MappedRecord;
import javax.resource.cci.ResultSet;
import javax.resource.spi.CommException;
import javax.resource.spi.EISSystemException;

/*******************************************************************************
 * Implements the FileNet Image Services Work Flow Queue Services
 * interactions for the FileNet Image Services resource adapter.
 ******************************************************************************/
public class FN_IS_Queue_Interactions
{
	//////////////////////////////////////////////////////////////////////////////
	//
	// Class name.
	//
	//////////////////////////////////////////////////////////////////////////////
	/** The class name, used for tracing, logging, and error messages */
	private final String m_ClassName = "FN_IS_Queue_Interactions";


	//////////////////////////////////////////////////////////////////////////////
	//
	// Locale information used for to log and trace messages
	//
	//////////////////////////////////////////////////////////////////////////////
	/**
	 * Message information object to access resource bundle properties and the
	 * locale for format messages.
	 */
	private FN_IS_MessageInfo m_MessageInfo = null;


	//////////////////////////////////////////////////////////////////////////////
	//
	// Image Services interface and session handle data members
	//
	//////////////////////////////////////////////////////////////////////////////
	/** Interface to Image Services */
	private FN_IS_ISInterface m_ISInterface;

	/** Session Security handle for ISInterface */
	private long m_SECSessionHandle;

	//////////////////////////////////////////////////////////////////////////////
	//
	// Constructor
	//
	//////////////////////////////////////////////////////////////////////////////
	/**
	 * The Queue interactions object constructor.
	 *
	 * @param p_ISInterface
	 *		 The Image Services interface object.
	 * @param p_SECSessionHandle
	 *		 The Session data handle required by Image Services interactions.
	 */
	public FN_IS_Queue_Interactions(
				FN_IS_ISInterface p_ISInterface,
				long p_SECSessionHandle)
	{
		// The interface must be an FN_IS_ISInterfaceImpl, because the constructor casts it to read
		// the message info. Any other implementation throws ClassCastException here. The session
		// handle is stored as given and passed on every session-bound call.
		m_ISInterface = p_ISInterface;
		m_SECSessionHandle = p_SECSessionHandle;

		//	get message info object pointer
		m_MessageInfo = ((FN_IS_ISInterfaceImpl)m_ISInterface).getMessageInfo();
	}


	//////////////////////////////////////////////////////////////////////////////
	//
	// Indexed-Interaction: Get all work space names
	//
	//////////////////////////////////////////////////////////////////////////////
	/**
	 * Retrieves the work space names.
	 *
	 * @param p_MappedRecord
	 *		 Not used.
	 *
	 * @return
	 *		 The work spaces.
	 *
	 * @exception javax.resource.ResourceException
	 *		 Always thrown when an error occurs
	 */
	public IndexedRecord getWorkspaces(
				MappedRecord	p_MappedRecord)
					throws ResourceException
	{
		List				workspaces	= null;
		IndexedRecord		output		= null;
		ResourceException	rae			= null;
		String				errCode		= "FN_IS_RA_" + "20351";


		//////////////////////////////////////////////////////////////////////
		//
		// Call Image Services to get the work space names
		//
		//////////////////////////////////////////////////////////////////////
		try
		{
			//	call Image Services
			workspaces = m_ISInterface.getWorkspaces(m_SECSessionHandle);

			//	construct the output parameters
			output = new FN_IS_CciIndexedRecord("Workspaces");
			output.addAll(workspaces);
		}
		catch (FN_IS_ISException isae)
		{
			//	map exceptions
			String isHighCode = null;

			// This mapping is shared by every session-bound Image Services call in this class.
			// FN_IS_RPC_6001 becomes a CommException with 10456, and FN_IS_RPC_6002 becomes an
			// EISSystemException with 10457. Any other code, or no code, becomes a plain
			// ResourceException carrying the method's default code, here 20351. Codes are compared
			// with equals, so only exact matches take the special branches. The mapped exception
			// is logged once and rethrown.
			if (isae.getErrorCode() != null)
			{
				isHighCode = isae.getErrorCode();

				if (isHighCode.equals("FN_IS_RPC_6001"))
				{
					// CommException
					rae = new CommException(
										FN_IS_LocaleException.findMessage(10456,null,"",m_MessageInfo),
										"FN_IS_RA_"+"10456");
				}
				else if (isHighCode.equals("FN_IS_RPC_6002"))
				{
					// EISSystemException
					rae = new EISSystemException(
										FN_IS_LocaleException.findMessage(10457,null,"",m_MessageInfo),
										"FN_IS_RA_"+"10457");
				}
				else
				{
					rae = new ResourceException(isae.toString(),errCode);
				}
			}
			else
			{
				rae = new ResourceException(isae.toString(),errCode);
			}

			FN_IS_Logging.writeLog(rae.toString(),0,m_MessageInfo);
			throw rae;
		}
		catch (Exception e)
		{
			//	log the error and throw a ResourceException to the client
			FN_IS_Logging.writeLog(e,0,m_MessageInfo);
			// The generic handler also catches unchecked exceptions raised in the try, such as
			// failed casts. It reports them under the same default code as an unmapped Image
			// Services error. It logs the original exception, whereas the branch above logs the
			// mapped one.
			rae = new ResourceException(e.toString(),errCode);
			throw rae;
		}

		return output;
	} // getWorkspaces(.)


	//////////////////////////////////////////////////////////////////////////////
	//
	// Indexed-Interaction: Get queues in a work space
	//
	//////////////////////////////////////////////////////////////////////////////
	/**
	 * Retrieves the queue names.
	 *
	 * @param p_MappedRecord
	 *		 Contains the work space name.
	 *
	 * @return
	 *		 The queue names.
	 *
	 * @exception javax.resource.ResourceException
	 *		 Always thrown when an error occurs
	 */
	public IndexedRecord getQueues(
				MappedRecord	p_MappedRecord)
					throws ResourceException
	{
		Object				workSpaceName	= null;
		List				queueNames		= null;
		IndexedRecord		output			= null;
		int					errNum			= 0;
		ResourceException	rae				= null;
		String				errCode			= "FN_IS_RA_"+errNum;
		String				errMsg			= null;
		String				errCode1		= null;


		//////////////////////////////////////////////////////////////////////
		//
		// Parse the input arguments and validate
		//
		//////////////////////////////////////////////////////////////////////
		workSpaceName = p_MappedRecord.get("workspace_name");

		// workspace_name is optional here. A null value passes and is sent to Image Services as
		// null; only a non-String value is rejected, with 20363.
		if (workSpaceName != null && !(workSpaceName instanceof String))
		{
			errNum = 20363;
		}

		if (errNum != 0)
		{
			errCode = "FN_IS_RA_" + errNum;

			errMsg = FN_IS_LocaleException.findMessage(errNum,null,"",m_MessageInfo);

			// Validation failures are logged and thrown before any Image Services call. The code
			// is FN_IS_RA_ followed by the number, e.g. 20363 becomes FN_IS_RA_20363, and the
			// message comes from the locale bundle.
			rae = new ResourceException(errMsg,errCode);
			FN_IS_Logging.writeLog(rae.toString(),0,m_MessageInfo);

			throw rae;
		}


		//////////////////////////////////////////////////////////////////////
		//
		// Call Image Services to get the queue names
		//
		//////////////////////////////////////////////////////////////////////
		errCode1 = "FN_IS_RA_"+"20352";

		try
		{
			//	call Image Services
			queueNames = m_ISInterface.getQueueNames(
									m_SECSessionHandle,
									(String)workSpaceName);

			//	construct the output parameters
			output = new FN_IS_CciIndexedRecord("Queues");
			output.addAll(queueNames);
		}
		catch (FN_IS_ISException isae)
		{
			//	map exceptions
			String isHighCode = null;

			if (isae.getErrorCode() != null)
			{
				isHighCode = isae.getErrorCode();

				if (isHighCode.equals("FN_IS_RPC_6001"))
				{
					// CommException
					rae = new CommException(
										FN_IS_LocaleException.findMessage(10456,null,"",m_MessageInfo),
										"FN_IS_RA_"+"10456");
				}
				else if (isHighCode.equals("FN_IS_RPC_6002"))
				{
					// EISSystemException
					rae = new EISSystemException(
										FN_IS_LocaleException.findMessage(10457,null,"",m_MessageInfo),
										"FN_IS_RA_"+"10457");
				}
				else
				{
					rae = new ResourceException(isae.toString(),errCode1);
				}
			}
			else
			{
				rae = new ResourceException(isae.toString(),errCode1);
			}

			FN_IS_Logging.writeLog(rae.toString(),0,m_MessageInfo);
			throw rae;
		}
		catch (Exception e)
		{
			//	log the error and throw a ResourceException to the client
			FN_IS_Logging.writeLog(e,0,m_MessageInfo);
			rae = new ResourceException(e.toString(),errCode1);
			throw rae;
		}

		return output;
	} // getQueues(.)


	//////////////////////////////////////////////////////////////////////////////
	//
	// Indexed-Interaction: Get a queue definition
	//
	//////////////////////////////////////////////////////////////////////////////
	/**
	 * Retrieves the queue definition.
	 *
	 * @param p_MappedRecord
	 *		 Contains the name of the WQS Service, the work space name, and the queue name.
	 *
	 * @return
	 *		 The queue definition.
	 *
	 * @exception javax.resource.ResourceException
	 *		 Always thrown when an error occurs
	 */
	public IndexedRecord getQueueFields(
				MappedRecord	p_MappedRecord)
					throws ResourceException
	{
		Object				WQSService		= null;
		Object				workSpaceName	= null;
		Object				queueName		= null;
		List				queueFields		= null;
		IndexedRecord		output			= null;
		int					errNum			= 0;
		ResourceException	rae				= null;
		String				errCode			= "FN_IS_RA_"+errNum;
		String				errMsg			= null;
		String				errCode1		= null;


		//////////////////////////////////////////////////////////////////////
		//
		// Parse the input arguments and validate
		//
		//////////////////////////////////////////////////////////////////////
		//	get the inputs
		WQSService = p_MappedRecord.get("WQSService");
		workSpaceName = p_MappedRecord.get("workspace_name");
		queueName = p_MappedRecord.get("queue_name");

		//	set WQSService null if it's NULL or empty string
		if (WQSService != null &&
				(((String)WQSService).equalsIgnoreCase("NULL") ||
					((String)WQSService).equalsIgnoreCase("")))
		{
			// A value of "NULL" in any case, or exactly "", is treated the same as an absent key
			// and sent as null. " " is kept, since there is no trim. WQSService must be a String
			// when present. The cast in the test above runs before the try, so another type
			// escapes as ClassCastException, not as a ResourceException.
			WQSService = null;
		}

		//	validate the required parameters
		if (workSpaceName == null)
			errNum = 20362;
		else if (queueName == null)
			errNum = 20364;
		else if (! (workSpaceName instanceof String))
			errNum = 20363;
		else if (! (queueName instanceof String))
			errNum = 20365;

		// Only the first failing check in the chain above is reported, and all null checks run
		// before the type checks. A missing queue_name gives 20364 even when workspace_name is
		// also of the wrong type.
		if (errNum != 0)
		{
			errCode = "FN_IS_RA_" + errNum;

			errMsg = FN_IS_LocaleException.findMessage(errNum,null,"",m_MessageInfo);

			rae = new ResourceException(errMsg,errCode);
			FN_IS_Logging.writeLog(rae.toString(),0,m_MessageInfo);

			throw rae;
		}


		//////////////////////////////////////////////////////////////////////
		//
		// Call Image Services to get the queue definition
		//
		//////////////////////////////////////////////////////////////////////
		errCode1 = "FN_IS_RA_"+"20354";

		try
		{
			//	call Image Services
			queueFields = m_ISInterface.getQueueFields(
									m_SECSessionHandle,
									(String)WQSService,
									(String)workSpaceName,
									(String)queueName);

			//	construct the output parameters
			output = new FN_IS_CciIndexedRecord("Queues");
			output.addAll(queueFields);
		}
		catch (FN_IS_ISException isae)
		{
			//	map exceptions
			String isHighCode = null;

			if (isae.getErrorCode() != null)
			{
				isHighCode = isae.getErrorCode();

				if (isHighCode.equals("FN_IS_RPC_6001"))
				{
					// CommException
					rae = new CommException(
										FN_IS_LocaleException.findMessage(10456,null,"",m_MessageInfo),
										"FN_IS_RA_"+"10456");
				}
				else if (isHighCode.equals("FN_IS_RPC_6002"))
				{
					// EISSystemException
					rae = new EISSystemException(
										FN_IS_LocaleException.findMessage(10457,null,"",m_MessageInfo),
										"FN_IS_RA_"+"10457");
				}
				else if (isHighCode.equals("FN_IS_RPC_7102"))
				{
					// FN_IS_RPC_7102 is reported as 40106 here and in every method after this one.
					// getWorkspaces and getQueues have no such case and report it under their
					// default code.
					rae = new ResourceException(isae.toString(),"FN_IS_RA_"+"40106");
				}
				else
				{
					rae = new ResourceException(isae.toString(),errCode1);
				}
			}
			else
			{
				rae = new ResourceException(isae.toString(),errCode1);
			}

			FN_IS_Logging.writeLog(rae.toString(),0,m_MessageInfo);
			throw rae;
		}
		catch (Exception e)
		{
			//	log the error and throw a ResourceException to the client
			FN_IS_Logging.writeLog(e,0,m_MessageInfo);
			rae = new ResourceException(e.toString(),errCode1);
			throw rae;
		}

		return output;
	} // getQueueFields(.)


	//////////////////////////////////////////////////////////////////////////////
	//
	// Record-Interaction: Get queue entries
	//
	//////////////////////////////////////////////////////////////////////////////
	/**
	 * Get the queue entries based on the input criteria.
	 *
	 * @param p_MappedRecord
	 *		  The parameters are:
	 *		 "WQSService": The name of the WQS service.
	 *		 "query": The query statement to use to select queue entries.
	 *		 "max_rows": The maximum number of rows to return.
	 *		 "set_busy": If true, sets the queue entries to busy.
	 *		 "delete_spec": Mask used to identify what to delete.
	 *
	 * @return
	 *		 RecordSet: The queue entries that match the query criteria.
	 *
	 * @exception javax.resource.ResourceException
	 *		 Always thrown when an error occurs
	 */
	public ResultSet getQueueEntries(
				MappedRecord	p_MappedRecord)
					throws ResourceException
	{
		Object				WQSService		= null;	// input: optional
		Object				query			= null;	// input: mandatory
		Object				maxRows			= null;	// input: manditory
		Object				setBusy			= null;	// input: manditory
		Object				deleteSpec		= null;	// input: manditory
		FN_IS_CciResultSet	output			= null;
		int					errNum			= 0;
		ResourceException	rae				= null;
		String				errCode			= "FN_IS_RA_";
		String				errMsg			= null;
		String				errCode1		= null;


		//////////////////////////////////////////////////////////////////////
		//
		// Parse the input arguments and validate
		//
		//////////////////////////////////////////////////////////////////////
		//	get the inputs
		WQSService = p_MappedRecord.get("WQSService");
		query = p_MappedRecord.get("query");
		maxRows = p_MappedRecord.get("max_rows");
		setBusy = p_MappedRecord.get("set_busy");
		deleteSpec = p_MappedRecord.get("delete_spec");

		//	set WQSService null if it's NULL or empty string
		if (WQSService != null &&
				(((String)WQSService).equalsIgnoreCase("NULL") ||
					((String)WQSService).equalsIgnoreCase("")))
		{
			WQSService = null;
		}

		//	validate the required parameters
		if (query == null)
			errNum = 20367;
		else if (maxRows == null)
			errNum = 20369;
		else if (setBusy == null)
			errNum = 20370;
		else if (deleteSpec == null)
			errNum = 20372;
		else if (! (query instanceof String))
			errNum = 20368;
		else if (! (maxRows instanceof Integer))
			errNum = 10388;
		else if (((Integer)maxRows).intValue() <= 0)
			errNum = 10368;
		else if (! (setBusy instanceof Boolean))
			errNum = 20371;
		else if (! (deleteSpec instanceof Integer))
			errNum = 20373;

		// The chain above reports a single error, checking all four mandatory keys for null before
		// any type. A non-String query with max_rows missing gives 20369, not 20368. max_rows must
		// be an Integer of at least 1; 0 or -5 gives 10368.
		if (errNum != 0)
		{
			errCode = "FN_IS_RA_" + errNum;

			errMsg = FN_IS_LocaleException.findMessage(errNum,null,"",m_MessageInfo);

			rae = new ResourceException(errMsg,errCode);
			FN_IS_Logging.writeLog(rae.toString(),0,m_MessageInfo);

			throw rae;
		}


		//////////////////////////////////////////////////////////////////////
		//
		// Call Image Services to get the queue entries
		//
		//////////////////////////////////////////////////////////////////////
		errCode1 = "FN_IS_RA_"+"20353";

		try
		{
			//	call Image Services
			Map queueEntries = m_ISInterface.getQueueEntries(
											m_SECSessionHandle,
											(String)WQSService,
											(String)query,
											(Integer)maxRows,
											(Boolean)setBusy,
											(Integer)deleteSpec);

			//	construct the output parameters
			Vector		wqseEntries	= (Vector)queueEntries.get("wqs_entries");
			// The map from Image Services must hold wqs_entries as a Vector and fields_array as an
			// FN_IS_Field array. A different type fails the cast and is reported as 20353 through
			// the generic handler.
			FN_IS_Field[] fieldArray = (FN_IS_Field[])queueEntries.get("fields_array");

			Boolean isLastRow = (Boolean)queueEntries.get("is_last_row");

			//	create the CciResultSet object
			output = new FN_IS_CciResultSet(
								fieldArray,
								wqseEntries,
								null,
								m_MessageInfo);
		}
		catch (FN_IS_ISException isae)
		{
			//	map exceptions
			String isHighCode = null;

			if (isae.getErrorCode() != null)
			{
				isHighCode = isae.getErrorCode();

				if (isHighCode.equals("FN_IS_RPC_6001"))
				{
					// CommException
					rae = new CommException(
										FN_IS_LocaleException.findMessage(10456,null,"",m_MessageInfo),
										"FN_IS_RA_"+"10456");
				}
				else if (isHighCode.equals("FN_IS_RPC_6002"))
				{
					// EISSystemException
					rae = new EISSystemException(
										FN_IS_LocaleException.findMessage(10457,null,"",m_MessageInfo),
										"FN_IS_RA_"+"10457");
				}
				else if (isHighCode.equals("FN_IS_RPC_7102"))
				{
					rae = new ResourceException(isae.toString(),"FN_IS_RA_"+"40106");
				}
				else if (isHighCode.indexOf("FN_IS_RA_") != -1)
				{
					// A code that contains FN_IS_RA_ anywhere is passed through with the
					// exception's own message and code. Only getQueueEntries, insertQueueEntries
					// and updateQueueEntries do this; the other methods report such codes under
					// their default.
					rae = new ResourceException(isae.getMessage(),isae.getErrorCode());
				}
				else
				{
					rae = new ResourceException(isae.toString(),errCode1);
				}
			}
			else
			{
				rae = new ResourceException(isae.toString(),errCode1);
			}

			FN_IS_Logging.writeLog(rae.toString(),0,m_MessageInfo);
			throw rae;
		}
		catch (Exception e)
		{
			//	log the error and throw a ResourceException to the client
			FN_IS_Logging.writeLog(e,0,m_MessageInfo);
			rae = new ResourceException(e.toString(),errCode1);
			throw rae;
		}

		return output;
	} // getQueueEntries(.)


	//////////////////////////////////////////////////////////////////////////////
	//
	// IndexedInteraction: Delete queue entries
	//
	//////////////////////////////////////////////////////////////////////////////
	/**
	 * Delete the queue entries based on the WQS entry IDs (vector).
	 *
	 * @param p_MappedRecord
	 *		 The parameters are:
	 *		"WQSService":    The name of the WQS service.
	 *		"workspace_name": The name of the work space containing the WQS object.
	 *		"queue_name": The name of the workflow queue.
	 *		"queue_entries":the IDs of the queue entries.
	 *
	 * @return
	 *		 MappedRecord: "GenericResult" holding the result code.
	 *
	 * @exception javax.resource.ResourceException
	 *		 Always thrown when an error occurs
	 */
	public MappedRecord deleteQueueEntries(
				MappedRecord	p_MappedRecord)
					throws ResourceException
	{
		Object				WQSService		= null;// input: optional
		Object				workSpaceName	= null;// input: mandatory
		Object				queueName		= null;// input: mandatory
		Object				queueEntries	= null;// input: mandatory
		long				returnCode		= 0;// output
		MappedRecord		output			= null;// output
		int					errNum			= 0;
		ResourceException	rae				= null;
		String				errCode			= "FN_IS_RA_";
		String				errMsg			= null;
		String				errCode1		= null;

		//
		// Parse the input arguments and validate
		//
		//	get the inputs
		WQSService = p_MappedRecord.get("WQSService");
		workSpaceName = p_MappedRecord.get("workspace_name");
		queueName = p_MappedRecord.get("queue_name");
		queueEntries = p_MappedRecord.get("queue_entries");

		//	set WQSService null if it's NULL or empty string
		if (WQSService != null &&
				(((String)WQSService).equalsIgnoreCase("NULL") ||
					((String)WQSService).equalsIgnoreCase("")))
		{
			WQSService = null;
		}

		//	validate the required parameters
		if (workSpaceName == null)
		{
			errNum = 20362;
		}
		else if (! (workSpaceName instanceof String))
		{
			errNum = 20363;
		}
		// These checks are separate if statements, not one chain, so a later failure overwrites an
		// earlier one. With both workspace_name and queue_entries missing, 20375 is reported.
		if (queueName == null)
		{
			errNum = 20364;
		}
		else if (! (queueName instanceof String))
		{
			errNum = 20365;
		}
		if (queueEntries == null)
		{
			errNum = 20375;
		}
		else if (! (queueEntries instanceof IndexedRecord))
		{
			errNum = 20376;
		}
		if (errNum != 0)
		{
			errCode = "FN_IS_RA_" + errNum;
			errMsg = FN_IS_LocaleException.findMessage(errNum,null,"",m_MessageInfo);
			rae = new ResourceException(errMsg,errCode);
			FN_IS_Logging.writeLog(rae.toString(),0,m_MessageInfo);
			throw rae;
		}

		//
		// Call Image Services to delete the queue entries
		//
		errCode1 = "FN_IS_RA_" + "20355";
		try
		{
			//	copy the queue entries into a Vector
			Vector qsEntries = new Vector(((List)queueEntries).size());

			// An IndexedRecord is a List, so its elements are copied in order into a new Vector of
			// the same size. Image Services receives the copy, not the caller's record. The entry
			// IDs themselves are not checked here.
			qsEntries.addAll((List)queueEntries);

			//	call Image Services
			returnCode = m_ISInterface.deleteQueueEntries(
							m_SECSessionHandle,
							(String)WQSService,
							(String)workSpaceName,
							(String)queueName,
							qsEntries);

			//	construct the output parameters
			output = new FN_IS_CciMappedRecord("GenericResult");
			// The return code from Image Services is stored unchanged as a Long under "result". It
			// is not inspected, so a nonzero code raises no error here.
			output.put("result", new Long(returnCode));
		}
		catch (FN_IS_ISException isae)
		{
			//	map exceptions
			String isHighCode = null;

			if (isae.getErrorCode() != null)
			{
				isHighCode = isae.getErrorCode();

				if (isHighCode.equals("FN_IS_RPC_6001"))
				{
					// CommException
					rae = new CommException(
										FN_IS_LocaleException.findMessage(10456,null,"",m_MessageInfo),
										"FN_IS_RA_"+"10456");
				}
				else if (isHighCode.equals("FN_IS_RPC_6002"))
				{
					// EISSystemException
					rae = new EISSystemException(
										FN_IS_LocaleException.findMessage(10457,null,"",m_MessageInfo),
										"FN_IS_RA_"+"10457");
				}
				else if (isHighCode.equals("FN_IS_RPC_7102"))
				{
					rae = new ResourceException(isae.toString(),"FN_IS_RA_"+"40106");
				}
				else
				{
					rae = new ResourceException(isae.toString(),errCode1);
				}
			}
			else
			{
				rae = new ResourceException(isae.toString(),errCode1);
			}

			FN_IS_Logging.writeLog(rae.toString(),0,m_MessageInfo);
			throw rae;
		}
		catch (Exception e)
		{
			// log the error and throw a ResourceException to the client
			FN_IS_Logging.writeLog(e,0,m_MessageInfo);
			rae = new ResourceException(e.toString(),errCode1);
			throw rae;
		}

		return output;
	} // deleteQueueEntries(.)


	//////////////////////////////////////////////////////////////////////////////
	//
	// Indexed-Interaction: Insert queue entries
	//
	//////////////////////////////////////////////////////////////////////////////
	/**
	 * Add new entries to the queue.
	 *
	 * @param p_MappedRecord
	 *		 The parameters are:
	 *		"WQSService":   The name of the WQS service.
	 *		"workspace_name": The name of the work space containing the WQS object.
	 *		"queue_name": The name of the workflow queue.
	 *		"queue_entries": Indexed-Record<Indexed-Record<Mapped-Record>>:
	 *				one indexed record of mapped records per queue entry.
	 *
	 * @return
	 *		  MappedRecord holding the result code.
	 *
	 * @exception javax.resource.ResourceException
	 *		 Always thrown when an error occurs
	 */
	public MappedRecord insertQueueEntries(
				MappedRecord	p_MappedRecord)
					throws ResourceException
	{
		Object				WQSService		= null;// input: optional
		Object				workSpaceName	= null;// input: mandatory
		Object				queueName		= null;// input: mandatory
		Object				queueEntries	= null;// input: mandatory (IndexedRecord)
		long				returnCode		= 0;// returnCode
		MappedRecord		output			= null;// output
		int					errNum			= 0;
		ResourceException	rae				= null;
		String				errCode			= "FN_IS_RA_";
		String				errMsg			= null;
		String				errCode1		= null;


		//////////////////////////////////////////////////////////////////////
		//
		// Parse the input arguments and validate
		//
		//////////////////////////////////////////////////////////////////////
		//	get the inputs
		WQSService = p_MappedRecord.get("WQSService");
		workSpaceName = p_MappedRecord.get("workspace_name");
		queueName = p_MappedRecord.get("queue_name");
		queueEntries = p_MappedRecord.get("queue_entries");

		//	set WQSService null if it's NULL or empty string
		if (WQSService != null &&
				(((String)WQSService).equalsIgnoreCase("NULL") ||
					((String)WQSService).equalsIgnoreCase("")))
		{
			WQSService = null;
		}

		//	validate the required parameters
		if (workSpaceName == null)
		{
			errNum = 20362;
		}
		else if (! (workSpaceName instanceof String))
		{
			errNum = 20363;
		}
		// As in deleteQueueEntries, each later failing check overwrites the code set by an earlier
		// one. The last failure in parameter order is reported.
		if (queueName == null)
		{
			errNum = 20364;
		}
		else if (! (queueName instanceof String))
		{
			errNum = 20365;
		}
		if (queueEntries == null)
		{
			errNum = 20375;
		}
		else if (! (queueEntries instanceof IndexedRecord))
		{
			errNum = 20376;
		}
		if (errNum != 0)
		{
			errCode = "FN_IS_RA_" + errNum;

			errMsg = FN_IS_LocaleException.findMessage(errNum,null,"",m_MessageInfo);

			rae = new ResourceException(errMsg,errCode);
			FN_IS_Logging.writeLog(rae.toString(),0,m_MessageInfo);

			throw rae;
		}

		//////////////////////////////////////////////////////////////////////
		//
		// Call Image Services to insert the queue entries
		//
		//////////////////////////////////////////////////////////////////////
		errCode1 = "FN_IS_RA_"+"20356";

		try
		{
			//	convert an IndexedRecord of IndexedRecords of Mapped-Records into a Vector of Vectors
			Vector qsEntries = new Vector(((List)queueEntries).size());
			((IndexedRecord)queueEntries).iterator();
			int qeSize = ((IndexedRecord)queueEntries).size();

			// Each element of queue_entries must itself be an IndexedRecord whose elements are
			// MappedRecords. The result holds one inner Vector per queue entry, in the same order.
			// A wrong element type throws ClassCastException, which the generic handler reports as
			// 20356. An empty outer record yields an empty Vector, which is still sent.
			for (int i = 0; i < qeSize; i++)
			{
				IndexedRecord qeInRec =
					(IndexedRecord)((IndexedRecord)queueEntries).get(i);
				int size = qeInRec.size();
				Vector<MappedRecord> qeVect = new Vector<MappedRecord>();
				for (int j = 0; j < size; j++)
				{
					MappedRecord qeMappedRec = (MappedRecord)qeInRec.get(j);
					qeVect.add(qeMappedRec);
				}
				qsEntries.add(qeVect);
			}

			returnCode = m_ISInterface.insertQueueEntries(
								m_SECSessionHandle,
								(String)WQSService,
								(String)workSpaceName,
								(String)queueName,
								qsEntries);

			//	construct the output parameters
			output = new FN_IS_CciMappedRecord();
			output.put("result", new Long(returnCode));
		}
		catch (FN_IS_ISException isae)
		{
			//	map exceptions
			String isHighCode = null;

			if (isae.getErrorCode() != null)
			{
				isHighCode = isae.getErrorCode();

				if (isHighCode.equals("FN_IS_RPC_6001"))
				{
					// CommException
					rae = new CommException(
										FN_IS_LocaleException.findMessage(10456,null,"",m_MessageInfo),
										"FN_IS_RA_"+"10456");
				}
				else if (isHighCode.equals("FN_IS_RPC_6002"))
				{
					// EISSystemException
					rae = new EISSystemException(
										FN_IS_LocaleException.findMessage(10457,null,"",m_MessageInfo),
										"FN_IS_RA_"+"10457");
				}
				else if (isHighCode.equals("FN_IS_RPC_7102"))
				{
					rae = new ResourceException(isae.toString(),"FN_IS_RA_"+"40106");
				}
				else if (isHighCode.indexOf("FN_IS_RA_") != -1)
				{
					rae = new ResourceException(isae.getMessage(),isae.getErrorCode());
				}
				else
				{
					rae = new ResourceException(isae.toString(),errCode1);
				}
			}
			else
			{
				rae = new ResourceException(isae.toString(),errCode1);
			}

			FN_IS_Logging.writeLog(rae.toString(),0,m_MessageInfo);
			throw rae;
		}
		catch (Exception e)
		{
			// log the error and throw a ResourceException to the client
			FN_IS_Logging.writeLog(e,0,m_MessageInfo);
			rae = new ResourceException(e.toString(), errCode1);
			throw rae;
		}

		return output;
	} // insertQueueEntries(.)


	//////////////////////////////////////////////////////////////////////////////
	//
	// MappedInteraction: Update queue entries
	//
	//////////////////////////////////////////////////////////////////////////////
	/**
	 * Update a queue entry.
	 *
	 * @param p_MappedRecord
	 *		 The parameters are:
	 *		"WQSService":   The name of the WQS service.
	 *		"workspace_name": The name of the work space containing the WQS object.
	 *		"queue_name": The name of the workflow queue.
	 *		"queue_entry_id": The ID of the workflow queue entry.
	 *		"queue_field":  IndexedRecord of the fields to update: <field_name, new-value>
	 *
	 * @return
	 *		 Mapped-Record: returned as "GenericResult"
	 *
	 * @exception javax.resource.ResourceException
	 *		 Always thrown when an error occurs
	 */
	public MappedRecord updateQueueEntries(
				MappedRecord	p_MappedRecord)
					throws ResourceException
	{
		Object				WQSService		= null;// input: optional
		Object				workSpaceName	= null;// input: mandatory
		Object				queueName		= null;// input: mandatory
		Object				queueEntryId	= null;// input: mandatory
		Object				queueFields		= null;// input: mandatory (IndexedRecord)
		long				returnCode		= 0;// returnCode
		MappedRecord		output			= null;// output
		int					errNum			= 0;
		ResourceException	rae				= null;
		String				errCode			= "FN_IS_RA_";
		String				errMsg			= null;
		String				errCode1		= null;


		//////////////////////////////////////////////////////////////////////
		//
		// Parse the input arguments and validate
		//
		//////////////////////////////////////////////////////////////////////
		//	get the inputs
		WQSService = p_MappedRecord.get("WQSService");
		workSpaceName = p_MappedRecord.get("workspace_name");
		queueName = p_MappedRecord.get("queue_name");
		queueEntryId = p_MappedRecord.get("queue_entry_id");
		queueFields = p_MappedRecord.get("queue_field");

		//	set WQSService null if it's NULL or empty string
		if (WQSService != null &&
				(((String)WQSService).equalsIgnoreCase("NULL") ||
					((String)WQSService).equalsIgnoreCase("")))
		{
			WQSService = null;
		}

		//	validate the required parameters
		if (workSpaceName == null)
		{
			errNum = 20362;
		}
		else if (! (workSpaceName instanceof String))
		{
			errNum = 20363;
		}
		else if (queueName == null)
		{
			errNum = 20364;
		}
		else if (! (queueName instanceof String))
		{
			errNum = 20365;
		}
		else if (queueEntryId == null)
		{
			errNum = 20377;
		}
		else if (! (queueEntryId instanceof String))
		{
			errNum = 20378;
		}
		else if (queueFields == null)
		{
			errNum = 20379;
		}
		else if (! (queueFields instanceof IndexedRecord))
		{
			errNum = 20380;
		}

		// Unlike delete and insert, the checks above form one else-if chain, so the first failure
		// in parameter order is reported. queue_entry_id must be a String.
		if (errNum != 0)
		{
			errCode = "FN_IS_RA_" + errNum;

			errMsg = FN_IS_LocaleException.findMessage(errNum,null,"",m_MessageInfo);

			rae = new ResourceException(errMsg,errCode);
			FN_IS_Logging.writeLog(rae.toString(),0,m_MessageInfo);

			throw rae;
		}


		//////////////////////////////////////////////////////////////////////
		//
		// Call Image Services to update the queue entries
		//
		//////////////////////////////////////////////////////////////////////
		errCode1 = "FN_IS_RA_"+"20357";

		try
		{
			//	copy queue field entries from an IndexedRecord to a Vector
			Vector qsFields = new Vector(((List)queueFields).size());

			// The queue_field entries are copied unchanged. Their contents are not validated here
			// and reach Image Services as given.
			qsFields.addAll((List)queueFields);

			//	call Image Services
			returnCode = m_ISInterface.updateQueueEntries(
									m_SECSessionHandle,
									(String)WQSService,
									(String)workSpaceName,
									(String)queueName,
									(String)queueEntryId,
									qsFields);

			//	construct the output parameters
			output = new FN_IS_CciMappedRecord("GenericResult");
			output.put("result", new Long(returnCode));
		}
		catch (FN_IS_ISException isae)
		{
			//	map exceptions
			String isHighCode = null;

			if (isae.getErrorCode() != null)
			{
				isHighCode = isae.getErrorCode();

				if (isHighCode.equals("FN_IS_RPC_6001"))
				{
					// CommException
					rae = new CommException(
										FN_IS_LocaleException.findMessage(10456,null,"",m_MessageInfo),
										"FN_IS_RA_"+"10456");
				}
				else if (isHighCode.equals("FN_IS_RPC_6002"))
				{
					// EISSystemException
					rae = new EISSystemException(
										FN_IS_LocaleException.findMessage(10457,null,"",m_MessageInfo),
										"FN_IS_RA_"+"10457");
				}
				else if (isHighCode.equals("FN_IS_RPC_7102"))
				{
					rae = new ResourceException(isae.toString(),"FN_IS_RA_"+"40106");
				}
				else if (isHighCode.indexOf("FN_IS_RA_") != -1)
				{
					rae = new ResourceException(isae.getMessage(),isae.getErrorCode());
				}
				else
				{
					rae = new ResourceException(isae.toString(),errCode1);
				}
			}
			else
			{
				rae = new ResourceException(isae.toString(),errCode1);
			}

			FN_IS_Logging.writeLog(rae.toString(),0,m_MessageInfo);
			throw rae;
		}
		catch (Exception e)
		{
			//	log the error and throw a ResourceException to the client
			FN_IS_Logging.writeLog(e,0,m_MessageInfo);
			rae = new ResourceException(e.toString(), errCode1);
			throw rae;
		}

		return output;
	} // updateQueueEntries(.)


	//////////////////////////////////////////////////////////////////////////////
	//
	// MappedInteraction: Create a WorkSpace
	//
	//////////////////////////////////////////////////////////////////////////////
	/**
	 * Create a workflow workspace.
	 *
	 * @param p_MappedRecord
	 *		 The parameters are:
	 *		"WQSService":   The name of the WQS service.
	 *		"workspace_name": The name of the work space to create.
	 *		"Access_restrictions": A string containing the guids representing the roles that
	 *				have access to the workspace.
	 *		"text_desc": description of the work space.
	 *
	 * @return
	 *		 Mapped-Record:  returned as "GenericResult"
	 *
	 * @exception javax.resource.ResourceException
	 *		 Always thrown when an error occurs
	 */
	public MappedRecord createWorkSpace(
				MappedRecord	p_MappedRecord)
					throws ResourceException
	{
		Object				WQSService			= null;// input: optional
		Object				workSpaceName		= null;// input: mandatory
		Object				accessRestrictions	= null;// input: optional
		Object				textDesc			= null;// input: optional
		long				returnCode			= 0;// returnCode
		MappedRecord		output				= null;// output
		int					errNum				= 0;
		ResourceException	rae					= null;
		String				errCode				= "FN_IS_RA_";
		String				errMsg				= null;
		String				errCode1			= null;


		//////////////////////////////////////////////////////////////////////
		//
		// Parse the input arguments and validate
		//
		//////////////////////////////////////////////////////////////////////
		//	get the inputs
		WQSService = p_MappedRecord.get("WQSService");
		workSpaceName = p_MappedRecord.get("workspace_name");
		accessRestrictions = p_MappedRecord.get("Access_restrictions");
		textDesc = p_MappedRecord.get("text_desc");

		//	set WQSService null if it's NULL or empty string
		if (WQSService != null &&
				(((String)WQSService).equalsIgnoreCase("NULL") ||
					((String)WQSService).equalsIgnoreCase("")))
		{
			WQSService = null;
		}

		//	validate the required parameters
		if (workSpaceName == null)
		{
			errNum = 20362;
		}
		else if (! (workSpaceName instanceof String))
		{
			errNum = 20363;
		}
		else if (workSpaceName instanceof String)
		{
			if (((String)workSpaceName).trim().equalsIgnoreCase(""))
			{ 
				errNum=40028;
			}
			// Both the blank test and the 14-character limit use the trimmed name. A 15-character
			// name after trimming gives 40032; 14 passes. Image Services receives the untrimmed
			// value.
			if (((String)workSpaceName).trim().length()>14)
			{
				errNum=40032;
			}
		}
		if (accessRestrictions!=null && !(accessRestrictions instanceof String))
		{
			errNum = 40007;
		}
	
		// text_desc is checked after the name checks and independently of them, so its code
		// replaces any name error. A non-String gives 40008, and more than 800 trimmed characters
		// gives 40039.
		if (textDesc!=null)
		{
			if (! (textDesc instanceof String))
			{
				errNum=40008;
			}
			else if(textDesc.toString().trim().length()>800)
			{
				errNum=40039;
			}
		}

		if (errNum != 0)
		{
			errCode = "FN_IS_RA_" + errNum;
			errMsg = FN_IS_LocaleException.findMessage(errNum,null,"",m_MessageInfo);
			rae = new ResourceException(errMsg,errCode);
			FN_IS_Logging.writeLog(rae.toString(),0,m_MessageInfo);

			throw rae;
		}

		//////////////////////////////////////////////////////////////////////
		//
		// Call Image Services to Create A WorkSpace
		//
		//////////////////////////////////////////////////////////////////////
		errCode1 = "FN_IS_RA_"+"40005";

		try
		{
			returnCode = m_ISInterface.createWorkSpace(
								m_SECSessionHandle,
								(String)WQSService,
								(String)workSpaceName,
								(String)accessRestrictions,
		 						(String)textDesc);

			//	construct the output parameters
			output = new FN_IS_CciMappedRecord("GenericResult");
			output.put("result", new Long(returnCode));	
		}
		catch (FN_IS_ISException isae)
		{
			//	map exceptions
			String isHighCode = null;

			if (isae.getErrorCode() != null)
			{
				isHighCode = isae.getErrorCode();	

				if (isHighCode.equals("FN_IS_RPC_6001"))
				{
					// CommException
					rae = new CommException(
								FN_IS_LocaleException.findMessage(10456,null,"",m_MessageInfo),
										"FN_IS_RA_"+"10456");
				}
				else if (isHighCode.equals("FN_IS_RPC_6002"))
				{
					// EISSystemException
					rae = new EISSystemException(
							FN_IS_LocaleException.findMessage(10457,null,"",m_MessageInfo),
										"FN_IS_RA_"+"10457");
				}
				else if (isHighCode.equals("FN_IS_RPC_7102"))
				{
					rae = new ResourceException(
							isae.toString(),"FN_IS_RA_"+"40106");
				}
				else
				{
					rae = new ResourceException(isae.toString(),errCode1);
				}
			}
			else
			{
				rae = new ResourceException(isae.toString(),errCode1);
			}

			FN_IS_Logging.writeLog(rae.toString(),0,m_MessageInfo);
			throw rae;
		}
		catch (Exception e)
		{
			//	log the error and throw a ResourceException to the client
			FN_IS_Logging.writeLog(e,0,m_MessageInfo);
			rae = new ResourceException(e.toString(), errCode1);
			throw rae;
		}
		return output;
	} // createWorkSpace


	//////////////////////////////////////////////////////////////////////////////
	//
	// MappedInteraction: Create a Queue
	//
	//////////////////////////////////////////////////////////////////////////////
	/**
	 * Creates a workspace queue for a work space.
	 *
	 * @param p_MappedRecord
	 *		 The parameters are:
	 *		"WQSService":   The name of the WQS service.
	 *		"workspace_name": The name of the work space containing the work space queue that to be created.
	 *		"queue_name": The name of the workflow queue to be created.
	 *		"user_field_desc":The fields defined for the work space queue. 
	 *                          indexed record[1..n] of maps containing the following keys:
	 *		        String fieldName: String[1..18]
	 *		        Short fieldType
	 *		        Short fieldLength
	 *		        Short unique (optional)
	 *		        Boolean isRequired, isRendezvous, canBeDisplayed (optional)
	 *
	 *		"definition_access":    The roles allowed to modify the queue definition.
	 *		"content_access": The roles allowed to modify the queue contents.
	 *		"text_desc": The description of the queue.
	 *
	 * @return
	 *		 Mapped-Record: returned as "GenericResult"
	 *
	 * @exception javax.resource.ResourceException
	 *		 Always thrown when an error occurs
	 */
	public MappedRecord createQueue(
				MappedRecord	p_MappedRecord)
					throws ResourceException
	{
		Object				WQSService			= null;// input: optional
		Object				workSpaceName		= null;// input: mandatory
		Object				queueName			= null;// input: mandatory
		Object				definitionAccess	= null;// input: optional
		Object				contentAccess		= null;// input: optional
		Object				userFieldDesc		= null;// input: mandatory
		Object				textDesc			= null;// input: optional
		long				returnCode			= 0;// returnCode
		MappedRecord		output				= null;// output
		int					errNum				= 0;
		ResourceException	rae					= null;
		String				errCode				= "FN_IS_RA_";
		String				errMsg				= null;
		String				errCode1			= null;


		//////////////////////////////////////////////////////////////////////
		//
		// Parse the input arguments and validate
		//
		//////////////////////////////////////////////////////////////////////
		//	get the inputs
		WQSService = p_MappedRecord.get("WQSService");
		workSpaceName = p_MappedRecord.get("workspace_name");
		queueName = p_MappedRecord.get("queue_name");
		definitionAccess = p_MappedRecord.get("definition_access");
		contentAccess = p_MappedRecord.get("content_access");
		userFieldDesc = p_MappedRecord.get("user_field_desc");
		textDesc= p_MappedRecord.get("text_desc");

		//	set WQSService null if it's NULL or empty string
		if (WQSService != null &&
				(((String)WQSService).equalsIgnoreCase("NULL") ||
					((String)WQSService).equalsIgnoreCase("")))
		{
			WQSService = null;
		}

		//	validate the required parameters
		if (workSpaceName == null)
		{
			errNum = 20362;
		}
		else if (! (workSpaceName instanceof String))
		{
			errNum = 20363;
		}
		else if (workSpaceName instanceof String)
		{
			if (((String)workSpaceName).trim().equalsIgnoreCase(""))
			{
				errNum=40028;
			}

			if (((String)workSpaceName).trim().length()>14)
			{
				errNum=40032;
			}
		}
		// The checks in this method are independent ifs, so the last failing one wins. A
		// 20-character workspace name with a non-String text_desc reports 40010, not 40032.
		if (queueName == null)
		{
			errNum = 20364;
		}
		else if (! (queueName instanceof String))
		{
			errNum = 20365;
		}
		else if (queueName instanceof String)
		{
			if (((String)queueName).trim().equalsIgnoreCase(""))
			{ 
				errNum=40029;
			}
			if (((String)queueName).trim().length()>14)
			{
				errNum=40033;
			}
		}

		// user_field_desc must be present and an IndexedRecord here. Its entries are checked
		// later, inside the try, by the helper validators.
		if (userFieldDesc == null)
		{
			errNum = 40013;
		}
		else if (! (userFieldDesc instanceof IndexedRecord))
		{
			errNum = 40014;
		}

		if (definitionAccess!=null && !(definitionAccess instanceof String))
		{
			errNum = 40011;
		} 
		if (contentAccess!=null && !(contentAccess instanceof String))
		{
			errNum = 40012;
		}
		// text_desc is optional. A non-String gives 40010, and more than 800 characters after
		// trimming gives 40040.
		if (textDesc!=null)
		{
			if (! (textDesc instanceof String))
			{
				errNum=40010;
			}
			else if(textDesc.toString().trim().length()>800)
			{
				errNum=40040;
			}
		}

		if (errNum != 0)
		{
			errCode = "FN_IS_RA_" + errNum;

			errMsg = FN_IS_LocaleException.findMessage(errNum,null,"",m_MessageInfo);

			rae = new ResourceException(errMsg,errCode);
			FN_IS_Logging.writeLog(rae.toString(),0,m_MessageInfo);

			throw rae;
		}

		//////////////////////////////////////////////////////////////////////
		//
		// Call Image Services to Create A Queue
		//
		//////////////////////////////////////////////////////////////////////
		errCode1 = "FN_IS_RA_"+"40009";

		try
		{
			//	copy queue field entries from an IndexedRecord to a Vector
			Vector userFields = new Vector(((List)userFieldDesc).size());

			// The three validators below run inside this try, so any ResourceException they throw
			// is caught by the generic handler at the end and rethrown under errCode1
			// (FN_IS_RA_40009). The validator's own code then survives only in the message text.
			// Their order matters. queueFieldDescValidate throws unless every entry is a Map with
			// a non-null String fieldName and a Short fieldType. duplicateFieldNameValidate and
			// validateQueueFieldType then read those values with no null or type checks of their
			// own.
			userFields.addAll((List)userFieldDesc);

			//validate the Queue Field Descriptions
			queueFieldDescValidate(userFields);

			//Check for Duplicate Field Names
			duplicateFieldNameValidate(userFields);

			//validate the specified Queue Field Types
			validateQueueFieldType(userFields);


			//	call Image Services
			returnCode = m_ISInterface.createQueue(
								m_SECSessionHandle,
								(String)WQSService,
								(String)workSpaceName,
								(String)queueName,
								(String)contentAccess,
								(String)definitionAccess,
		 						(String)textDesc,
								userFields);

			//	construct the output parameters
			output = new FN_IS_CciMappedRecord("GenericResult");
			output.put("result", new Long(returnCode));
		}
		catch (FN_IS_ISException isae)
		{
			//	map exceptions
			String isHighCode = null;

			if (isae.getErrorCode() != null)
			{
				isHighCode = isae.getErrorCode();

				if (isHighCode.equals("FN_IS_RPC_6001"))
				{
					// CommException
					rae = new CommException(
								FN_IS_LocaleException.findMessage(10456,null,"",m_MessageInfo),
										"FN_IS_RA_"+"10456");
				}
				else if (isHighCode.equals("FN_IS_RPC_6002"))
				{
					// EISSystemException
					rae = new EISSystemException(
								FN_IS_LocaleException.findMessage(10457,null,"",m_MessageInfo),
										"FN_IS_RA_"+"10457");
				}
				else if (isHighCode.equals("FN_IS_RPC_7102"))
				{
					rae = new ResourceException(
								isae.toString(),"FN_IS_RA_"+"40106");
				}
				else if (isHighCode.equals("FN_IS_RA_40107"))
				{
					// Only the exact code FN_IS_RA_40107 is passed through here, and with toString
					// as the message. Any other adapter code falls to 40009.
					rae = new ResourceException(isae.toString(), isae.getErrorCode());
				}
				else
				{
					rae = new ResourceException(isae.toString(),errCode1);
				}
			}
			else
			{
				rae = new ResourceException(isae.toString(),errCode1);
			}

			FN_IS_Logging.writeLog(rae.toString(),0,m_MessageInfo);
			throw rae;
		}
		catch (Exception e)
		{
			//	log the error and throw a ResourceException to the client
			FN_IS_Logging.writeLog(e,0,m_MessageInfo);
			rae = new ResourceException(e.toString(), errCode1);
			throw rae;
		}
		return output;
	} // createQueue


	/**
	 * Validate Fields Description
	 */
	private void queueFieldDescValidate(Vector userFieldDesc)
		throws ResourceException
	{

		int errNum =0;
		// An empty field list is rejected with 40030 before any entry is read.
		if(userFieldDesc.size()==0)
		{
	  		errNum=40030;
		}

		String errCode = "FN_IS_RA_" + errNum;
		ResourceException rae = null;
		String errMsg = null;

		if(errNum != 0)
		{
			errMsg = FN_IS_LocaleException.findMessage(errNum,null,"",m_MessageInfo);
			rae = new ResourceException(errMsg, errCode);
			FN_IS_Logging.writeLog(rae.toString(), 0, m_MessageInfo);
			throw rae;
		}

		// errNum is always 0 at the start of each pass, because any nonzero value has already been
		// thrown.
		for (int counter = 0; counter < userFieldDesc.size(); counter++)
		{
			Map inputFldDesc = new HashMap();
			// Each element must be a Map. Any other type throws ClassCastException, which
			// createQueue's generic handler reports as 40009.
			inputFldDesc = (Map)(userFieldDesc.elementAt(counter));

			Object FieldName = inputFldDesc.get("fieldName");
			Object FieldType = inputFldDesc.get("fieldType");
			Object FieldLength = inputFldDesc.get("fieldLength");
			Object Unique = inputFldDesc.get("unique");
			Object IsRequired = inputFldDesc.get("isRequired");
			Object IsRendezvous = inputFldDesc.get("isRendezvous");
			Object CanBeDisplayed = inputFldDesc.get("canBeDisplayed");

			// The checks below are independent ifs, so when several fail in one entry, the last
			// one's code is reported. A missing fieldName together with a non-Boolean
			// canBeDisplayed gives 40024. unique, isRequired, isRendezvous and canBeDisplayed are
			// optional and only type-checked.
			if(FieldName == null)
				errNum = 40015;
			else if (! (FieldName instanceof String))
				errNum = 40016;

			if(FieldType == null)
				errNum = 40017;
			else if (! (FieldType instanceof Short))
				errNum = 40018;

			if(FieldLength == null)
				errNum = 40019;
			else if (! (FieldLength instanceof Short))
				errNum = 40020;

			if (Unique != null && !(Unique instanceof Short))
				errNum = 40021;

			if (IsRequired != null && !(IsRequired instanceof Boolean))
				errNum=40022;

			if (IsRendezvous != null && !(IsRendezvous instanceof Boolean))
				errNum=40023;

			if (CanBeDisplayed != null && !(CanBeDisplayed instanceof Boolean))
				errNum=40024;

			errCode = "FN_IS_RA_" + errNum;
			if(errNum != 0)
			{
				errMsg = FN_IS_LocaleException.findMessage(errNum,null,"",m_MessageInfo);
				rae = new ResourceException(errMsg, errCode);
				FN_IS_Logging.writeLog(rae.toString(), 0,m_MessageInfo);
				throw rae;
			}

			// This cast cannot fail, since the group above threw unless fieldName is a non-null
			// String. The field name limit is 18 characters after trimming, against 14 for
			// workspace and queue names.
			String FieldName1  = (String) FieldName;
			if(FieldName1.trim().equalsIgnoreCase(""))
				errNum = 40025;
			else if(FieldName1.trim().length()>18)
			{
				errNum=40041;
			}
			if( FieldType.toString().trim().equalsIgnoreCase(""))
				errNum = 40026;
			if(FieldLength.toString().trim().equalsIgnoreCase(""))
				errNum = 40027;

			errCode = "FN_IS_RA_" + errNum;

			if(errNum != 0)
	  		{
				errMsg = FN_IS_LocaleException.findMessage(errNum,null,"",m_MessageInfo);
				rae = new ResourceException(errMsg, errCode);
				FN_IS_Logging.writeLog(rae.toString(), 0,m_MessageInfo);
				throw rae;
			}
		}
	}


	/**
	 * Rejects field names that occur more than once (compared case-insensitively).
	 */
	private void duplicateFieldNameValidate(Vector userFieldDesc)
		throws ResourceException
	{
		int errNum =0;
		Map inputFldDesc1 = new HashMap();
		Map inputFldDesc2 = new HashMap();

		// Each name is compared with every other entry using equalsIgnoreCase on the untrimmed
		// text. So "Amount" and "AMOUNT" are rejected as duplicates, while "Amount" and "Amount "
		// are not. The throw after the inner loop stops at the first name that has any duplicate.
		for (int counter1 = 0; counter1 < userFieldDesc.size(); counter1++)
		{
			inputFldDesc1 = (Map)(userFieldDesc.elementAt(counter1));
			Object FieldName1 = inputFldDesc1.get("fieldName");
			String Field1 = FieldName1.toString();
			for (int counter2 = 0; counter2 < userFieldDesc.size(); counter2++)
			{
				if (counter2 != counter1)
				{
					inputFldDesc2 = (Map)(userFieldDesc.elementAt(counter2));
					Object FieldName2 = inputFldDesc2.get("fieldName");
					String Field2 = FieldName2.toString();
				
					if(Field1.equalsIgnoreCase(Field2))
					{
						errNum=40037;
					}
				}
			}

			String errCode = "FN_IS_RA_" + errNum;
			if(errNum != 0)
			{
				String errMsg = FN_IS_LocaleException.findMessage(errNum,null,"",m_MessageInfo);
				ResourceException rae = new ResourceException(errMsg, errCode);
				FN_IS_Logging.writeLog(rae.toString(), 0,m_MessageInfo);
				throw rae;
			}
		}
	}

	/**
	 * Validate Valid Queue Field Types
	 */
	private void validateQueueFieldType(Vector userFieldDesc)
		throws ResourceException
	{
		int errNum = 0;

		for (int x = 0; x < userFieldDesc.size(); x++)
		{
			Map inputFldDesc = new HashMap();
			inputFldDesc = (Map)(userFieldDesc.elementAt(x));

			Object FieldType = inputFldDesc.get("fieldType");
			// fieldType is already known to be a Short here, so its decimal text always parses and
			// qInt holds the same value.
			String QField = FieldType.toString();
			int qInt = new Integer(QField);

			// Accepted field types are 1 through 8 and 10 through 12. A type of 9, 0, a negative
			// value or anything above 12 gives 40038.
			if(qInt != 1 && qInt !=2  && qInt!= 3 && qInt != 4 && qInt != 5 &&
				qInt != 6 && qInt != 7 && qInt != 8 && qInt != 10 && qInt != 11 && qInt != 12)
			{
				errNum = 40038;
			}
			String errCode = "FN_IS_RA_"+errNum;

			if(errNum != 0)
			{
				String errMsg = FN_IS_LocaleException.findMessage(errNum,null,"",m_MessageInfo);
				ResourceException rae = new ResourceException(errMsg, errCode);
				FN_IS_Logging.writeLog(rae.toString(), 0,m_MessageInfo);
				throw rae;
			}
		}
	}


	//////////////////////////////////////////////////////////////////////////////
	//
	// IndexedInteraction: Get the List of WorkFlow Services Configured
	// on Image Services
	//
	//////////////////////////////////////////////////////////////////////////////
	/**
	 * Retrieves the list of Workflow services configured on Image Services.
	 *
	 * @return
	 *		 IndexedRecord of the configured Workflow services
	 *
	 * @exception javax.resource.ResourceException
	 *		 Always thrown when an error occurs
	 */
	public IndexedRecord getWflSvcsList()
	 	throws ResourceException
	{

		IndexedRecord	wflSvc = new FN_IS_CciIndexedRecord("WflServicesList");
		String			errCode = "FN_IS_RA_" + "40112";
		List 			wflSvcList = null;
		try
		{
			// This call takes no session handle. Only FN_IS_ISException is mapped, to 40112. A
			// runtime exception from the call or from addAll propagates unwrapped rather than as a
			// ResourceException.
			wflSvcList = m_ISInterface.getWflSvcsList();
			wflSvc.addAll(wflSvcList);
		}
		catch(FN_IS_ISException isae)
		{
			FN_IS_Logging.writeLog(isae, 0, m_MessageInfo);
			throw new ResourceException(isae.toString(), errCode);
		}

		return wflSvc;
	} // getWflSvcsList



	//////////////////////////////////////////////////////////////////////////////
	//
	// IndexedInteraction: Determine if the Specified WorkFlow Service
	//                     is Configured in Image Services
	//
	//////////////////////////////////////////////////////////////////////////////
	/**
	 * Determines if the specified Workflow service is in the list of
	 * configured Workflow services.
	 *
	 * @param p_MappedRecord
	 *		   The parameters are:
	 *		 "WQSService": The name of the WQS service.
	 *
	 * @return
	 *		  MappedRecord: GenericFlag.
	 *
	 * @exception javax.resource.ResourceException
	 *		 Always thrown when an error occurs
	 */
	public MappedRecord isValidWflSvcName(
							MappedRecord	p_MappedRecord)
								throws ResourceException
	{
		List 				listWflServices = null;
		MappedRecord 		output = null;
		Boolean  			ITEMFOUND = new Boolean(false);
		int 				errorNum = 0;
		String 				errorCode = "FN_IS_RA_";
		String 				errorMessage = null;

		//	Parse the input arguments and validate
		Object WQSService = p_MappedRecord.get("WQSService");

		// Unlike the other methods, which turn "NULL" or "" into null and carry on, this one
		// requires a name. Null, "NULL" in any case, or a value that is blank after trimming gives
		// 40114. A non-String value fails the cast with ClassCastException instead.
		if ((WQSService != null &&
					(((String)WQSService).equalsIgnoreCase("NULL") ||
					((String)WQSService).trim().equalsIgnoreCase(""))) ||
					(WQSService == null))
		{
			errorNum = 40114;
			errorCode = "FN_IS_RA_" + errorNum;
			errorMessage = FN_IS_LocaleException.findMessage(errorNum, null, "", m_MessageInfo);
			ResourceException rae = new ResourceException(errorMessage, errorCode);
			FN_IS_Logging.writeLog(rae.toString(), 0, m_MessageInfo);
			throw rae;
		}

		// Only FN_IS_ISException is mapped, to 40112. The service list is read without a session
		// handle.
		try
		{
			listWflServices =  m_ISInterface.getWflSvcsList();
			// List.contains uses equals, so the match is exact and case-sensitive, and the name is
			// not trimmed. "svc " does not match "svc". An unknown name is not an error; the
			// result is simply false.
			if (listWflServices.contains((String)WQSService))
			{
				ITEMFOUND = new Boolean(true);
			}
		}
		catch(FN_IS_ISException isae)
		{
			errorCode = "FN_IS_RA_" + "40112";
			FN_IS_Logging.writeLog(isae, 0, m_MessageInfo);
			throw new ResourceException(isae.toString(), errorCode);
		}
		// The flag is returned as a Boolean under "result" in a record named "GenericFlag".
		output = new FN_IS_CciMappedRecord("GenericFlag");
		output.put("result", ITEMFOUND);

		return output;
	}


	//////////////////////////////////////////////////////////////////////////////
	//
	// MappedInteraction: Get WQ Server Name
	//
	//////////////////////////////////////////////////////////////////////////////
	/**
	 * Retrieves the name of the WQS server for the given work space and queue.
	 *
	 * @param p_MappedRecord
	 *		 The parameters are:
	 *		"Workspace": The name of the work space.
	 *		"Queue": The name of the queue (optional).
	 *
	 * @return
	 *		  MappedRecord: WQServerName.
	 *
	 * @exception javax.resource.ResourceException
	 *		 Always thrown when an error occurs
	 */
	public MappedRecord getWQServerName(
					MappedRecord	p_MappedRecord)
						throws ResourceException
	{
		int					errorNum		= 0;
		String				errorCode		= "FN_IS_RA_";
		String				errorMessage	= null;

		// The casts happen as the values are read. A non-String Workspace or Queue therefore fails
		// with ClassCastException before validation and outside the try, not as a
		// ResourceException. The instanceof tests below only ever see a String or null.
		String				workspace		= (String)p_MappedRecord.get("Workspace");
		String				queue			= (String)p_MappedRecord.get("Queue");
		MappedRecord		output			= null;
		String				servername		= null;


		//	Validate arguments
		if ((workspace == null)&&(queue == null))
		{
			errorNum=10201;
		}

		// This check also fires when both inputs are null, so the 10201 set just above is always
		// replaced by 20362. The workspace is required; only the queue may be left out.
		if (workspace == null) 
		{
			errorNum = 20362;
		}
		else if(! (workspace instanceof String))
		{
			errorNum = 20363;
		}
		else if (workspace instanceof String)
		{
			if (((String)workspace).trim().equalsIgnoreCase(""))
			{ 
				errorNum=40028;
			}

			// Both the blank test and the 14-character limit use the trimmed name. A 16-character
			// value with one space at each end trims to 14 and passes, but the untrimmed value is
			// what Image Services receives.
			if (((String)workspace).trim().length()>14)
			{
				errorNum=40032;
			}
		}
	
		// These queue checks run after the workspace checks and overwrite their code, so when both
		// names are bad the queue error is the one reported. A present queue must be non-blank and
		// at most 14 trimmed characters.
		if (queue != null && !(queue instanceof String))
		{
				errorNum = 20365;
		}
		else if (queue instanceof String)
		{
			if (((String)queue).trim().equalsIgnoreCase(""))
			{
				errorNum=40029;
			}
	
			if (((String)queue).trim().length()>14)
			{
				errorNum=40033;
			}
		}
	
		if (errorNum != 0)
		{
			errorCode = "FN_IS_RA_" + errorNum;
			errorMessage = FN_IS_LocaleException.findMessage(errorNum, null, "", m_MessageInfo);
			ResourceException rae = new ResourceException(errorMessage, errorCode);
			FN_IS_Logging.writeLog(rae.toString(), 0, m_MessageInfo);
 
			throw rae;
		}

		try
		{
			// Only FN_IS_ISException is mapped here, to 40115. Any other exception from the call
			// propagates as it is.
			servername = m_ISInterface.getWQSServerName(
										m_SECSessionHandle,
										workspace,
										queue);
		}
		catch(FN_IS_ISException isae)
		{
			errorCode = "FN_IS_RA_" + "40115";
			FN_IS_Logging.writeLog(isae, 0, m_MessageInfo);
			throw new ResourceException(isae.toString(), errorCode);
		}

		// The server name is stored as returned, under "result" in a record named "WQServerName".
		output = new FN_IS_CciMappedRecord("WQServerName");
		output.put("result", servername);

		return output;
	}

}
