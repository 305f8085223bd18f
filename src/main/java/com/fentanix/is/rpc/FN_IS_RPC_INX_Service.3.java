package com.fentanix.is.rpc;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_INX_DocClassDesc;
import com.fentanix.is.fntypes.FN_IS_INX_FolderDesc;
import com.fentanix.is.fntypes.FN_IS_INX_IndexDesc;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.rpc.util.FN_IS_RPC_Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Client for index-service requests. Each remote call sends a request code plus the session handle
 * and returns the server's error tuple. The lookups by name or id read m_NCHObject and send
 * nothing.
 */
public class FN_IS_RPC_INX_Service extends FN_IS_RPC_AbstractRPCService
{
	private String serviceName = "FN_IS_RPC_INX_Service : ";
	/**
	 * Every remote call throws FN_IS_RPC_5120 while this is null.
	 */
	private FN_IS_LongCardinal m_INXHandle = null ;	

	/**
	 * Fills p_vDclDescs with all document class descriptions. On success it also stores them as
	 * the document class cache that the getDclDesc lookups read.
	 */
	public FN_IS_ErrorTuple getAllDclDescs(FN_IS_Vector p_vDclDescs) throws FN_IS_RPCException 
	{
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,""+serviceName+"getAllDclDescs()",m_MessageInfo);
		
		if (m_INXHandle == null)
		{
			FN_IS_RPCException ex = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120",null,"getAllDclDescs()",m_MessageInfo),"FN_IS_RPC_5120");
			FN_IS_RPC_Logging.writeLog(" ",ex,m_MessageInfo);
			throw ex;
		}		
		
		if (p_vDclDescs == null)
		{
			FN_IS_RPCException ex = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113",null,"getAllDclDescs()",m_MessageInfo),"FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ",ex,m_MessageInfo);
			throw ex;
		}
		
		ByteArrayInputStream wirebuff = null;
		ByteArrayOutputStream wireHeader = null;
		DataOutputStream dos = null;
		
		FN_IS_ErrorTuple errorReceived = null;
		 
		// The request is rebuilt on every pass. After a successful logon for error 2, nothing
		// breaks the loop, so the request goes out again. There is no retry limit; it repeats for
		// as long as the server answers 2 and logon succeeds.
		do
		{
			// A fresh buffer on each pass keeps a retry from appending a second request code and
			// handle after the bytes already sent.
			wireHeader = new ByteArrayOutputStream();
			dos = new DataOutputStream(wireHeader);
			
			// request code: all document class descriptions
			FN_IS_RPC_Util.writeCardinal(dos,84,m_MessageInfo);
			
			try
			{
				FN_IS_RPC_Logging.writeLog("Session Handle :",m_INXHandle,m_MessageInfo);
				m_INXHandle.serialize(dos,m_CharSetEncoding,m_MessageInfo);
			
				dos.flush();
			
				openConnection(false);
				sendRPC(wireHeader);
				
				errorReceived = new FN_IS_ErrorTuple();			
				
				wirebuff = receiveRPC(errorReceived);		
				
				// The connection is closed before the reply is inspected, so every branch below
				// starts with it closed.
				closeConnection(false);			
						
				// error 2: the session has to log on again before the request is retried
				if (errorReceived.getErrorValue() == 2)
				{
					FN_IS_ErrorTuple tuple = new FN_IS_ErrorTuple();		
					tuple = logon();
					if (!tuple.isSuccess())
					{
						// The caller gets the logon failure in place of the original error 2.
						errorReceived.reset(tuple);            	
						closeConnection(false);
						break;				
					}
				}
				else if (errorReceived.isSuccess())
				{
					DataInputStream din = new DataInputStream(wirebuff);
					p_vDclDescs.deSerialize(din,"com.fentanix.is.fntypes.FN_IS_INX_DocClassDesc",m_CharSetEncoding,m_MessageInfo);
					// The cache is replaced only when the list was read successfully.
					m_NCHObject.setDocClassCache(p_vDclDescs);
					break;
				}
				else
				{
					// Any other failure is returned without a retry, and p_vDclDescs is left as it
					// was.
					break;
				}
			}
			catch(IOException ioe)
			{
				FN_IS_RPCException ex = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",ioe,m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ",ex,m_MessageInfo);
				throw ex;		
			}
			catch(FN_IS_RPCException ex)
			{
				// This catch must stay ahead of the Exception catch. Otherwise an RPC exception
				// would be rewrapped as a general exception and its message code lost.
				FN_IS_RPC_Logging.writeLog("RPC Exception",ex,m_MessageInfo);
				throw ex;
			}
			catch(Exception ex)
			{
				FN_IS_RPC_Logging.writeLog("Exception occured",ex,m_MessageInfo);
				throw new FN_IS_RPCException("General Exception occured");
			}
			
		}while(true) ;
		
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,""+serviceName+"getAllDclDescs()",m_MessageInfo);
		return errorReceived;	
	}

	/**
	 * Reads only the document class cache, so the result reflects what was last stored there, for
	 * example by getAllDclDescs.
	 */
	public FN_IS_INX_DocClassDesc getDclDesc(FN_IS_String p_sDclName) throws FN_IS_RPCException 
	{
		FN_IS_INX_DocClassDesc docClassDesc = null;
		
		if (p_sDclName == null)
		{
			FN_IS_RPCException ex = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113",null,"getDclDesc()",m_MessageInfo),"FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ",ex,m_MessageInfo);
			throw ex;		
		}		
		docClassDesc = m_NCHObject.getDocClassDesc(p_sDclName);
		
		return docClassDesc;		
	}

	/**
	 * Same as the name lookup, keyed by id.
	 */
	public FN_IS_INX_DocClassDesc getDclDesc(FN_IS_Cardinal p_sDclID) throws
	FN_IS_RPCException 
	{
		FN_IS_INX_DocClassDesc docClassDesc = null;
		
		if (p_sDclID == null)
		{
			FN_IS_RPCException ex = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113",null,"getDclDesc()",m_MessageInfo),"FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ",ex,m_MessageInfo);
			throw ex;		
		}
					
		docClassDesc = m_NCHObject.getDocClassDesc(p_sDclID);
		
		return docClassDesc;		
	}

	/**
	 * Fetches one folder's attributes by id, by name or both. On the wire the order is request
	 * code, handle, id, name. p_FolderDesc is filled only on success, and the server's error tuple
	 * is returned.
	 */
	public FN_IS_ErrorTuple getFolderAtts(FN_IS_LongCardinal p_sFolderID,FN_IS_String p_sFolderName,FN_IS_INX_FolderDesc p_FolderDesc) throws FN_IS_RPCException 
	{
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,""+serviceName+"fileDocAfter()",m_MessageInfo);
		
		if (m_INXHandle == null)
		{
			FN_IS_RPCException ex = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120",null,"getFolderAtts()",m_MessageInfo),"FN_IS_RPC_5120");
			FN_IS_RPC_Logging.writeLog(" ",ex,m_MessageInfo);
			throw ex;
		}		
		
		if (p_FolderDesc == null)
		{
			FN_IS_RPCException ex = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120",null,"getFolderAtts()",m_MessageInfo),"FN_IS_RPC_5120");
			FN_IS_RPC_Logging.writeLog(" ",ex,m_MessageInfo);
			throw ex;
		}
		
		// At least one of id and name is required, else FN_IS_RPC_5347 is thrown before anything
		// is sent.
		if (p_sFolderID != null || p_sFolderName != null )
		{
			// Do Nothing
		}
		else
		{
			FN_IS_RPCException ex = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5347",null,"getFolderAtts()",m_MessageInfo),"FN_IS_RPC_5347");
			FN_IS_RPC_Logging.writeLog(" ",ex,m_MessageInfo);
			throw ex;
		}	
		FN_IS_ErrorTuple errorReceived = null;		
		ByteArrayInputStream wirebuff = null;
		ByteArrayOutputStream wireHeader = null;
		DataOutputStream dos = null;
			
		do
		{
		
			wireHeader = new ByteArrayOutputStream();		
			dos = new DataOutputStream(wireHeader);
			
			// request code: folder attributes
			FN_IS_RPC_Util.writeCardinal(dos,18,m_MessageInfo);
			try
			{
				FN_IS_RPC_Logging.writeLog("Session Handle :",m_INXHandle,m_MessageInfo);
				m_INXHandle.serialize(dos,m_CharSetEncoding,m_MessageInfo);
				
				// the missing one of id and name is sent as an empty value
				if(p_sFolderID == null  && p_sFolderName != null)
				{
					// These reassignments change only the local parameters; the caller's
					// references stay as they were.
					p_sFolderID = new FN_IS_LongCardinal(0L);
				}
				else if (p_sFolderName == null && p_sFolderID !=  null)
				{
					p_sFolderName = new FN_IS_String("");
				}
				
				FN_IS_RPC_Logging.writeLog("Folder Id :",p_sFolderID,m_MessageInfo);
				p_sFolderID.serialize(dos,m_CharSetEncoding,m_MessageInfo);
				
				FN_IS_RPC_Logging.writeLog("Folder Name :",p_sFolderName,m_MessageInfo);
				// The folder name is checked before it is serialized. This includes the empty name
				// put in when only an id was given.
				FN_IS_RPC_Util.checkFolderRestrictions(p_sFolderName.getString(),m_MessageInfo);
				 
				 p_sFolderName.serialize(dos,m_CharSetEncoding,m_MessageInfo);
				
				dos.flush();
			}
			catch(IOException ioe)
			{
				FN_IS_RPCException ex = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",ioe,m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ",ex,m_MessageInfo);
				throw ex;		
			}
			
    		// These calls sit outside the try, so their exceptions reach the caller unwrapped. In
    		// getAllDclDescs they are logged and, if not RPC exceptions, rewrapped.
    		openConnection(false);
    		sendRPC(wireHeader);
    		errorReceived = new FN_IS_ErrorTuple();			
    		wirebuff = receiveRPC(errorReceived);
    		
    		// error 2: the session has to log on again before the request is retried
    		if (errorReceived.getErrorValue() == 2)
			{
				FN_IS_ErrorTuple tuple = new FN_IS_ErrorTuple();		
				tuple = logon();
				if (!tuple.isSuccess())
				{
					errorReceived.reset(tuple);            	
					closeConnection(false);
					break;				
				}
			}
			else
			{
				// On every reply other than 2, the connection is closed before p_FolderDesc is
				// read. The loop ends whether or not the reply succeeded.
				closeConnection(false);
				if (errorReceived.isSuccess())
				{
					DataInputStream din = new DataInputStream(wirebuff);
					p_FolderDesc.deSerialize(din,m_CharSetEncoding,m_MessageInfo);
					FN_IS_RPC_Logging.writeLog(" ",p_FolderDesc,m_MessageInfo);				
				}
				break;			
			}						
			
		}while(true);
		
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,""+serviceName+"fileDocAfter()",m_MessageInfo);		
		return errorReceived;
		
	}

	/**
	 * Fills p_vIndexDescs and, on success, the index cache that getIndexDesc reads.
	 */
	public FN_IS_ErrorTuple getAllIndexDesc(FN_IS_Vector p_vIndexDescs) throws FN_IS_RPCException 
	{
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,""+serviceName+"getAllIndexDescs()",m_MessageInfo);
		
		if (m_INXHandle == null)
		{
			FN_IS_RPCException ex = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120",null,"getAllIndexDescs()",m_MessageInfo),"FN_IS_RPC_5120");
			FN_IS_RPC_Logging.writeLog(" ",ex,m_MessageInfo);
			throw ex;
		}		
		
		if (p_vIndexDescs == null)
		{
			FN_IS_RPCException ex = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113",null,"getAllIndexDescs()",m_MessageInfo),"FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ",ex,m_MessageInfo);
			throw ex;
		}
		
		ByteArrayInputStream wirebuff = null;
		ByteArrayOutputStream wireHeader = null;
		DataOutputStream dos = null;
		
		FN_IS_ErrorTuple errorReceived = null;
		
		do
		{		
			
			wireHeader = new ByteArrayOutputStream();
			dos = new DataOutputStream(wireHeader);
			
			// request code: all index descriptions
			FN_IS_RPC_Util.writeCardinal(dos,4,m_MessageInfo);
			
			try
			{
				FN_IS_RPC_Logging.writeLog("Session Handle :",m_INXHandle,m_MessageInfo);
				m_INXHandle.serialize(dos,m_CharSetEncoding,m_MessageInfo);
			
				dos.flush();
			}
			catch(IOException ioe)
			{
				FN_IS_RPCException ex = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",ioe,m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ",ex,m_MessageInfo);
				throw ex;		
			}		
			
			openConnection(false);
			sendRPC(wireHeader);
			
			errorReceived = new FN_IS_ErrorTuple();			
			
			wirebuff = receiveRPC(errorReceived);		
			
			// error 2: the session has to log on again before the request is retried
			if (errorReceived.getErrorValue() == 2)
			{
				FN_IS_ErrorTuple tuple = new FN_IS_ErrorTuple();		
				tuple = logon();
				if (!tuple.isSuccess())
				{
					errorReceived.reset(tuple);            	
					closeConnection(false);
					break;				
				}
			}
			else
			{
				closeConnection(false);
				if (errorReceived.isSuccess())
				{
					DataInputStream din = new DataInputStream(wirebuff);
					p_vIndexDescs.deSerialize(din,"com.fentanix.is.fntypes.FN_IS_INX_IndexDesc",m_CharSetEncoding,m_MessageInfo);
					FN_IS_RPC_Logging.writeLog(" ",p_vIndexDescs,m_MessageInfo);
					// The cache is set only on success; a failure leaves the previous cache in
					// place.
					m_NCHObject.setIndexCache(p_vIndexDescs);
				}
				break;
			}				
			
		}while(true) ;
		
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,""+serviceName+"getAllIndexDescs()",m_MessageInfo);
		return errorReceived;		
	}

	/**
	 * Reads only the index cache; no request goes to the server.
	 */
	public FN_IS_INX_IndexDesc getIndexDesc(FN_IS_String p_sIndexName) throws FN_IS_RPCException 
	{
		FN_IS_INX_IndexDesc indexDesc = null;
		
		if (p_sIndexName == null)
		{
			FN_IS_RPCException ex = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113",null,"getIndexDesc()",m_MessageInfo),"FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ",ex,m_MessageInfo);
			throw ex;		
		}		
		indexDesc = m_NCHObject.getIndexDesc(p_sIndexName);		
		return indexDesc;		
	}

	public FN_IS_INX_IndexDesc getIndexDesc(FN_IS_Cardinal p_sIndexID) throws FN_IS_RPCException 
	{
		FN_IS_INX_IndexDesc indexDesc = null;
		if (p_sIndexID == null)
		{
			FN_IS_RPCException ex = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113",null,"getIndexDesc()",m_MessageInfo),"FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ",ex,m_MessageInfo);
			throw ex;		
		}
				
		indexDesc = m_NCHObject.getIndexDesc(p_sIndexID);		
		return indexDesc;
		
	}

	/**
	 * Unlike the document class, index and menu lists, key descriptions are not cached.
	 */
	public FN_IS_ErrorTuple getAllKeyDescs(FN_IS_Vector p_vKeyDescs) throws FN_IS_RPCException 
	{
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,""+serviceName+"getAllKeyDescs()",m_MessageInfo);

		if (m_INXHandle == null)
		{
			FN_IS_RPCException ex = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120",null,"getAllKeyDescs()",m_MessageInfo),"FN_IS_RPC_5120");
			FN_IS_RPC_Logging.writeLog(" ",ex,m_MessageInfo);
			throw ex;
		}		
		
		if (p_vKeyDescs == null)
		{
			FN_IS_RPCException ex = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113",null,"getAllKeyDescs()",m_MessageInfo),"FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ",ex,m_MessageInfo);
			throw ex;
		}
		
		ByteArrayInputStream wirebuff = null;
		ByteArrayOutputStream wireHeader = null;
		DataOutputStream dos = null;			
		
		FN_IS_ErrorTuple errorReceived = null;

		do
		{		
			
			wireHeader = new ByteArrayOutputStream();
			dos = new DataOutputStream(wireHeader);
			
			// request code: all key descriptions
			FN_IS_RPC_Util.writeCardinal(dos,5,m_MessageInfo);
			
			try
			{
				FN_IS_RPC_Logging.writeLog("Session Handle :",m_INXHandle,m_MessageInfo);
				m_INXHandle.serialize(dos,m_CharSetEncoding,m_MessageInfo);
			
				dos.flush();
			}
			catch(IOException ioe)
			{
				FN_IS_RPCException ex = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",ioe,m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ",ex,m_MessageInfo);
				throw ex;		
			}
			openConnection(false);
			sendRPC(wireHeader);
					
			errorReceived = new FN_IS_ErrorTuple();			
			
			wirebuff = receiveRPC(errorReceived);		
			
			// error 2: the session has to log on again before the request is retried
			if (errorReceived.getErrorValue() == 2)
			{
				FN_IS_ErrorTuple tuple = new FN_IS_ErrorTuple();		
				tuple = logon();
				if (!tuple.isSuccess())
				{
					errorReceived.reset(tuple);            	
					closeConnection(false);
					break;				
				}
			}
			else
			{
				closeConnection(false);
				if (errorReceived.isSuccess())
				{
					DataInputStream din = new DataInputStream(wirebuff);
					p_vKeyDescs.deSerialize(din,"com.fentanix.is.fntypes.FN_IS_INX_KeyDesc",m_CharSetEncoding,m_MessageInfo);
				}
				// Logged on failure as well, when the vector holds whatever it held before the
				// call.
				FN_IS_RPC_Logging.writeLog(" ",p_vKeyDescs,m_MessageInfo);
				break;
			}				
			
		}while(true) ;

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,""+serviceName+"getAllKeyDescs()",m_MessageInfo);		
		return errorReceived;		
	}

	/**
	 * Fills p_vMenuDescs and, on each successful reply, the menu cache.
	 */
	public FN_IS_ErrorTuple getAllMenuDesc(FN_IS_Vector p_vMenuDescs) throws FN_IS_RPCException 
	{
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,""+serviceName+"getAllMenuDescs()",m_MessageInfo);
		
		if (m_INXHandle == null)
		{
			FN_IS_RPCException ex = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120",null,"getAllMenuDescs()",m_MessageInfo),"FN_IS_RPC_5120");
			FN_IS_RPC_Logging.writeLog(" ",ex,m_MessageInfo);
			throw ex;
		}		
		
		if (p_vMenuDescs == null)
		{
			FN_IS_RPCException ex = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113",null,"getAllMenuDescs()",m_MessageInfo),"FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ",ex,m_MessageInfo);
			throw ex;
		}
		
		ByteArrayInputStream wirebuff = null;
		ByteArrayOutputStream wireHeader = null;
		DataOutputStream dos = null;			
		
		FN_IS_ErrorTuple errorReceived = null;
		
		// up to five attempts, until the menu list comes back non-empty
		for(int i=0;i<5;i++)
		{
			wireHeader = new ByteArrayOutputStream();
			dos = new DataOutputStream(wireHeader);
			
			// request code: all menus
			FN_IS_RPC_Util.writeCardinal(dos,19,m_MessageInfo);
			
			try
			{
				FN_IS_RPC_Logging.writeLog("Session Handle :",m_INXHandle,m_MessageInfo);
				m_INXHandle.serialize(dos,m_CharSetEncoding,m_MessageInfo);
			
				dos.flush();
			}
			catch(IOException ioe)
			{
				FN_IS_RPCException ex = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",ioe,m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ",ex,m_MessageInfo);
				throw ex;		
			}
			
			openConnection(false);
			sendRPC(wireHeader);
			
			errorReceived = new FN_IS_ErrorTuple();			
			
			wirebuff = receiveRPC(errorReceived);		
			
			// error 2: the session has to log on again before the request is retried
			if (errorReceived.getErrorValue() == 2)
			{
				FN_IS_ErrorTuple tuple = new FN_IS_ErrorTuple();		
				tuple = logon();
				if (!tuple.isSuccess())
				{
					// A failed logon ends the attempts early, with that logon error returned.
					errorReceived.reset(tuple);				
					closeConnection(false);
					break;				
				}
			}
			else
			{
				closeConnection(false);
				if (errorReceived.isSuccess())
				{
					DataInputStream din = new DataInputStream(wirebuff);
					p_vMenuDescs.deSerialize(din,"com.fentanix.is.fntypes.FN_IS_INX_Menu",m_CharSetEncoding,m_MessageInfo);
					m_NCHObject.setMenuCache(p_vMenuDescs);
				}
		
				// A non-2 failure or an empty successful list does not end the loop, so both are
				// retried. After five passes the last tuple is returned, which can be a success
				// with an empty list. A pass spent on logon also counts towards the five.
				if (p_vMenuDescs!= null && p_vMenuDescs.size() > 0)
				{	
					FN_IS_RPC_Logging.writeLog(" Iteration : "+i+" \n Menu_desc size : "+p_vMenuDescs.size(),p_vMenuDescs,m_MessageInfo);
					break;	
				}
			}	
		}
		// p_vMenuDescs is non-null here because the check at entry rejects null.
		FN_IS_RPC_Logging.writeLog(" Menu_desc size : "+p_vMenuDescs.size(),m_MessageInfo);		
		FN_IS_RPC_Logging.writeLog(" Menu_desc : ",p_vMenuDescs,m_MessageInfo);
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,""+serviceName+"getAllMenuDescs()",m_MessageInfo);
		return errorReceived;		
	}

}
