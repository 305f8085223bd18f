package com.fentanix.is.rpc;

import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_INX_Capability;
import com.fentanix.is.fntypes.FN_IS_INX_FolderDesc;
import com.fentanix.is.fntypes.FN_IS_INX_Menu;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.rpc.util.FN_IS_RPC_Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Client for folder requests that carry a session handle. Each request is built in memory, sent
 * over a connection opened for it, and retried after a fresh logon when the reply's error value is
 * 2.
 */
public class FN_IS_RPC_INX_Service extends FN_IS_RPC_AbstractRPCService
{
	/**
	 * Stays null until setSessionHandle is called, and every folder method rejects a call with
	 * code 5120 until then.
	 */
	private FN_IS_LongCardinal m_INXHandle = null;
	private String serviceName = "FN_IS_RPC_INX_Service : ";



	
	/**
	 * Null names are rejected with code 5113. No session handle is needed here; the lookup is left
	 * to m_NCHObject.
	 */
	public FN_IS_INX_Menu getMenuDesc(FN_IS_String menuDescName)
		throws FN_IS_RPCException
	{
			
		if(menuDescName == null)
		{
			FN_IS_RPCException lexception =
			new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
			("FN_IS_RPC_5113", null, "getMenuDesc()",m_MessageInfo),
			    "FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ", lexception , m_MessageInfo);
			throw lexception; 
		}
		
		return m_NCHObject.getMenu(menuDescName);
	}


	


	/**
	 * Returns null until setSessionHandle has been called.
	 */
	public FN_IS_LongCardinal getSessionHandle()
	{
		return m_INXHandle;
	}
	

	/**
	 * folderId is an output only. It is filled from the reply on success and left untouched on any
	 * failure.
	 */
	public FN_IS_ErrorTuple createFolder(FN_IS_INX_FolderDesc folderDesc, FN_IS_LongCardinal folderId)
		throws FN_IS_RPCException
	{
		// The handle is checked before the arguments, so a missing handle reports 5120 even when
		// arguments are also null.
		if(m_INXHandle == null)
		{
			FN_IS_RPCException lexception =
				new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
					("FN_IS_RPC_5120", null, "createFolder()",m_MessageInfo),
					 "FN_IS_RPC_5120");
			FN_IS_RPC_Logging.writeLog(" ", lexception , m_MessageInfo);
			throw lexception; 

		}
		if(folderDesc == null)
		{
			FN_IS_RPCException lexception =
				new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
					("FN_IS_RPC_5113", null, "createFolder()",m_MessageInfo),
					 "FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ", lexception , m_MessageInfo);
			throw lexception; 

		}
		if(folderId == null)
		{
			FN_IS_RPCException lexception =
				new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
					("FN_IS_RPC_5113", null, "createFolder()",m_MessageInfo),
					 "FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ", lexception , m_MessageInfo);
			throw lexception; 

		}

		FN_IS_ErrorTuple returnTuple = null;
		// The loop ends only when the reply's error value is not 2 or the logon fails. A
		// successful logon sends the request again.
		while(true)
		{
			// The request is rebuilt on every pass, so the handle sent is whatever m_INXHandle
			// holds after the logon.
			ByteArrayOutputStream  out = new ByteArrayOutputStream();
			DataOutputStream w_dos;
	
			w_dos = new DataOutputStream(out);
			// The leading cardinal is written before the handle and arguments. The field order
			// must stay as the server reads it.
			FN_IS_RPC_Util.writeCardinal(w_dos, 23, m_MessageInfo);

			// Serialization errors are wrapped as 5006 and thrown before any connection is opened.
			try {
				FN_IS_RPC_Logging.writeLog("Session Handle :", m_INXHandle, m_MessageInfo);
				m_INXHandle.serialize(w_dos,m_CharSetEncoding, m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("com.fentanix.is.fntypes.FN_IS_INX_FolderDesc", folderDesc, m_MessageInfo);
				folderDesc.serialize(w_dos,  m_CharSetEncoding, m_MessageInfo);
				w_dos.flush();
			} catch (IOException ioex) {
				FN_IS_RPCException lexception = 
					new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
						("FN_IS_RPC_5006", ioex, m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ", lexception , m_MessageInfo);
				throw lexception; 
			}
					
			openConnection(false);

			sendRPC(out);

			FN_IS_ErrorTuple errTuple = new FN_IS_ErrorTuple();
			ByteArrayInputStream inStrm = receiveRPC(errTuple);

			closeConnection(false);

			// error value 2: log on again and resend the request
			if (errTuple.getErrorValue() == 2)
			{
				FN_IS_ErrorTuple logonErrTuple = new FN_IS_ErrorTuple();
			
				logonErrTuple = logon();
				if (!logonErrTuple.isSuccess())
				{
					// The returned tuple is the request's tuple, reset from the failed logon's
					// result.
					returnTuple = errTuple;
					returnTuple.reset(logonErrTuple);
					closeConnection(true);
					break;
				}
			}
			else
			{
				returnTuple = errTuple;
				if (errTuple.isSuccess())
				{
					// The reply body is read only on success. On any other error folderId keeps
					// its old value.
					DataInputStream dis = new DataInputStream(inStrm);
					folderId.deSerialize(dis, m_CharSetEncoding, m_MessageInfo);
					FN_IS_RPC_Logging.writeLog("Folder Id :", folderId, m_MessageInfo);

				}
				break;
			}	
		}

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, serviceName + "createFolder()", m_MessageInfo);
		
		return returnTuple;
	}



	/**
	 * The reply carries no data that is read here; only its error tuple is returned.
	 */
	public FN_IS_ErrorTuple deleteFolder(FN_IS_String folderName,	FN_IS_Boolean unfile) 
		throws FN_IS_RPCException
	{
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, serviceName + "deleteFolder()", m_MessageInfo);
		if(m_INXHandle == null)
		{
			FN_IS_RPCException lexception =
				new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
					("FN_IS_RPC_5120", null, "deleteFolder()",m_MessageInfo),
					 "FN_IS_RPC_5120");
			FN_IS_RPC_Logging.writeLog(" ", lexception , m_MessageInfo);
			throw lexception; 

		}
		if(folderName == null)
		{
			FN_IS_RPCException lexception =
				new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
					("FN_IS_RPC_5113", null, "deleteFolder()",m_MessageInfo),
					 "FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ", lexception , m_MessageInfo);
			throw lexception; 

		}
		if(unfile == null)
		{
			FN_IS_RPCException lexception =
				new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
					("FN_IS_RPC_5113", null, "deleteFolder()",m_MessageInfo),
					 "FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ", lexception , m_MessageInfo);
			throw lexception; 

		}

		FN_IS_ErrorTuple returnTuple = null;
		while(true)
		{
			ByteArrayOutputStream  out = new ByteArrayOutputStream();
			DataOutputStream w_dos;
	
			w_dos = new DataOutputStream(out);
			// The handle, name and unfile flag are sent in this order after the leading cardinal.
			FN_IS_RPC_Util.writeCardinal(w_dos, 24, m_MessageInfo);

			try {
				FN_IS_RPC_Logging.writeLog("Session Handle :", m_INXHandle, m_MessageInfo);
				m_INXHandle.serialize(w_dos,m_CharSetEncoding, m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("Folder Name :", folderName, m_MessageInfo);
				folderName.serialize(w_dos, m_CharSetEncoding, m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("Unfile Document before delete :", unfile, m_MessageInfo);
				unfile.serialize(w_dos,  m_CharSetEncoding, m_MessageInfo);
				w_dos.flush();
			} catch (IOException ioex) {
				FN_IS_RPCException lexception = 
					new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
						("FN_IS_RPC_5006", ioex, m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ", lexception , m_MessageInfo);
				throw lexception; 
			}
							
			openConnection(false);

			sendRPC(out);

			FN_IS_ErrorTuple errTuple = new FN_IS_ErrorTuple();
			receiveRPC(errTuple);

			closeConnection(false);

			// error value 2: log on again and resend the request
			if (errTuple.getErrorValue() == 2)
			{
				FN_IS_ErrorTuple logonErrTuple = new FN_IS_ErrorTuple();
			
				logonErrTuple = logon();
				if (!logonErrTuple.isSuccess())
				{
					returnTuple = errTuple;
					returnTuple.reset(logonErrTuple);
					closeConnection(true);
					break;
				}
		
			}
			else
			{
				returnTuple = errTuple;
				break;
			}	
		}

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, serviceName + "deleteFolder()", m_MessageInfo);
		return returnTuple;
	}



	/**
	 * Only the error tuple is returned. The capability and folder description are sent, not
	 * updated from the reply.
	 */
	public FN_IS_ErrorTuple updateFolder(FN_IS_INX_Capability capability ,
                                         FN_IS_INX_FolderDesc folderDesc )
		throws FN_IS_RPCException
	{
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, serviceName + "updateFolder()", m_MessageInfo);
		if(m_INXHandle == null)
		{
			FN_IS_RPCException lexception =
				new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
					("FN_IS_RPC_5120", null, "updateFolder()",m_MessageInfo),
					 "FN_IS_RPC_5120");
			FN_IS_RPC_Logging.writeLog(" ", lexception , m_MessageInfo);
			throw lexception; 

		}
		if(capability == null || folderDesc == null ) 
		{
			FN_IS_RPCException lexception =
				new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
					("FN_IS_RPC_5113", null, "updateFolder()",m_MessageInfo),
					 "FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ", lexception , m_MessageInfo);
			throw lexception; 

		}

		FN_IS_ErrorTuple returnTuple = null;
		
		while(true)
	    {
			ByteArrayOutputStream  out = new ByteArrayOutputStream();
			DataOutputStream w_dos;
	
			w_dos = new DataOutputStream(out);
			FN_IS_RPC_Util.writeCardinal(w_dos, 28, m_MessageInfo);

			try {
				FN_IS_RPC_Logging.writeLog("Session Handle :", m_INXHandle, m_MessageInfo);
				m_INXHandle.serialize(w_dos,m_CharSetEncoding, m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("Capability Structure :", capability, m_MessageInfo);
				capability.serialize(w_dos, m_CharSetEncoding, m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("com.fentanix.is.fntypes.FN_IS_INX_FolderDesc", folderDesc, m_MessageInfo);
				folderDesc.serialize(w_dos, m_CharSetEncoding, m_MessageInfo);
				w_dos.flush();
			} catch (IOException ioex) {
				FN_IS_RPCException lexception = 
					new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
						("FN_IS_RPC_5006", ioex, m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ", lexception , m_MessageInfo);
				throw lexception; 
			}
					
			openConnection(false);

			sendRPC(out);

			FN_IS_ErrorTuple errTuple = new FN_IS_ErrorTuple();
			ByteArrayInputStream inStrm = receiveRPC(errTuple);
			// error value 2: log on again and resend the request
			if (errTuple.getErrorValue() == 2)
			{
				FN_IS_ErrorTuple logonErrTuple = new FN_IS_ErrorTuple();
			
				logonErrTuple = logon();
				if (!logonErrTuple.isSuccess())
				{
					returnTuple = errTuple;
					returnTuple.reset(logonErrTuple);
					closeConnection(false);
					break;
				}
			}
			else
			{
				closeConnection(false);
				returnTuple = errTuple;
				if (errTuple.isSuccess())
				{
					DataInputStream dis = new DataInputStream(inStrm);
				}
				FN_IS_RPC_Logging.writeLog("Capability Structure :", capability, m_MessageInfo);
				break;
			}	

		}

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, serviceName + "updateFolder()", m_MessageInfo);
		
		
		return returnTuple;
	}



	/**
	 * Only folderId and override are sent. folderDesc and capability are outputs, filled from the
	 * reply on success.
	 */
	public FN_IS_ErrorTuple getAndLockFolder(FN_IS_LongCardinal folderId,
                                             FN_IS_Boolean override ,
                                             FN_IS_INX_Capability capability,
                                             FN_IS_INX_FolderDesc folderDesc)
		throws FN_IS_RPCException
	{
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, serviceName + "getAndLockFolder()", m_MessageInfo);
		
		if(m_INXHandle == null)
		{
			FN_IS_RPCException lexception =
				new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
					("FN_IS_RPC_5120", null, "getAndLockFolder()",m_MessageInfo),
					 "FN_IS_RPC_5120");
			FN_IS_RPC_Logging.writeLog(" ", lexception , m_MessageInfo);
			throw lexception; 

		}
		// override is not checked here, because a null value is replaced below.
		if(folderId == null ||capability == null || folderDesc == null ) 
		{
			FN_IS_RPCException lexception =
				new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
					("FN_IS_RPC_5113", null, "getAndLockFolder()",m_MessageInfo),
					 "FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ", lexception , m_MessageInfo);
			throw lexception; 

		}

		FN_IS_ErrorTuple returnTuple = null;	
		while(true)
		{
			ByteArrayOutputStream  out = new ByteArrayOutputStream();
			DataOutputStream w_dos;
	
			w_dos = new DataOutputStream(out);

			FN_IS_RPC_Util.writeCardinal(w_dos, 27, m_MessageInfo);

			try {
				//check in case override is null and create a default setting of false
				if(override == null)
				{
					// The parameter is reassigned, so later passes of the loop reuse the same
					// default.
					override = new FN_IS_Boolean(false);
				}
				FN_IS_RPC_Logging.writeLog("Session Handle :", m_INXHandle, m_MessageInfo);
				m_INXHandle.serialize(w_dos,m_CharSetEncoding, m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("Folder Id :", folderId, m_MessageInfo);
				folderId.serialize(w_dos, m_CharSetEncoding, m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("Over Ride Existing Lock :", override, m_MessageInfo);
				override.serialize(w_dos,  m_CharSetEncoding, m_MessageInfo);
				w_dos.flush();
			} catch (IOException ioex) {
				FN_IS_RPCException lexception = 
					new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
						("FN_IS_RPC_5006", ioex, m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ", lexception , m_MessageInfo);
				throw lexception; 
			}
					
			openConnection(false);

			sendRPC(out);

			FN_IS_ErrorTuple errTuple = new FN_IS_ErrorTuple();
			ByteArrayInputStream inStrm = receiveRPC(errTuple);

			// error value 2: log on again and resend the request
			if (errTuple.getErrorValue() == 2)
			{
				FN_IS_ErrorTuple logonErrTuple = new FN_IS_ErrorTuple();
			
				logonErrTuple = logon();
				if (!logonErrTuple.isSuccess())
				{
					returnTuple = errTuple;
					returnTuple.reset(logonErrTuple);
					closeConnection(false);
					break;
				}
			}
			else
			{
				closeConnection(false);	
				returnTuple = errTuple;
				if (errTuple.isSuccess())
				{
					DataInputStream dis = new DataInputStream(inStrm);
					// The reply holds the folder description first and the capability second.
					// Reading them in another order would misparse both.
					folderDesc.deSerialize(dis , m_CharSetEncoding, m_MessageInfo);

					FN_IS_RPC_Logging.writeLog("com.fentanix.is.fntypes.FN_IS_INX_FolderDesc", folderDesc, m_MessageInfo);
					capability.deSerialize(dis,m_CharSetEncoding, m_MessageInfo);
					FN_IS_RPC_Logging.writeLog("Capability Structure :", capability, m_MessageInfo);
					
					closeConnection(false);
				}			
				break;
			}	
		
		}

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, serviceName + "getAndLockFolder()", m_MessageInfo);
		return returnTuple;
	}



	/**
	 * Every later folder request sends this handle. A null handle makes those methods throw 5120.
	 */
	protected void setSessionHandle(FN_IS_LongCardinal in_INXHandle)
	{
		m_INXHandle = in_INXHandle;
	}
}
