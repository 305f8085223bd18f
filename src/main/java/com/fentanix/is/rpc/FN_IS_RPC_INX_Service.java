package com.fentanix.is.rpc;

import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_INX_DocIndexRec;
import com.fentanix.is.fntypes.FN_IS_INX_Query;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.rpc.util.FN_IS_RPC_Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class FN_IS_RPC_INX_Service extends FN_IS_RPC_AbstractRPCService
{
	// INX session handle
	private FN_IS_LongCardinal m_INXHandle = null;

	private FN_IS_INX_Query m_QueryObject = null;

	private String serviceName = "FN_IS_RPC_INX_Service : ";


	/**
	 * Creates the INX service on top of the given NCH service, taking its
	 * character set and message info.
	 */
	public FN_IS_RPC_INX_Service(FN_IS_RPC_NCH_Service nchRef) {

		super(134231042, (short) 1, nchRef);
		m_CharSetEncoding = nchRef.getCharSet();
		m_MessageInfo = nchRef.getMsgInfo();
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName	+ "Default Constructor ",
						m_MessageInfo);
	}

	/**
	 * Constructor taking a SEC service and the NCH service
	 */
	public FN_IS_RPC_INX_Service(FN_IS_RPC_SEC_Service SecServiceRef, FN_IS_RPC_NCH_Service nchRef) {

		super(134231042, (short) 1, nchRef);
		m_SECObject=SecServiceRef;
		m_CharSetEncoding = nchRef.getCharSet();
		m_MessageInfo = nchRef.getMsgInfo();
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName	+ "Constructor With Params ",
						m_MessageInfo);
	}


	/**
	 * Executes the logon procedure for the INX service and return the respone
	 */
	public FN_IS_ErrorTuple logon(FN_IS_RPC_SEC_Service SECObjRef) throws FN_IS_RPCException {

		m_SECObject = SECObjRef;
		return logon();
	}

	/**
	 * Executes the logon procedure for the INX service and return the respone
	 */
	public FN_IS_ErrorTuple logon() throws FN_IS_RPCException {

		FN_IS_RPCException rpcEObj;
		
		// Write Trace Message
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, serviceName	+ "logon()", m_MessageInfo);

		if( m_SECObject == null){
					rpcEObj =new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null, "logon()", m_MessageInfo),"FN_IS_RPC_5113");
					FN_IS_RPC_Logging.writeLog(" ", rpcEObj, m_MessageInfo);
					throw rpcEObj; 
		}
				
		if(!(    m_SECObject.getDomainName() != null
			 &&  m_SECObject.getOrganizationName() != null
			 &&  m_SECObject.getTerminalName() != null
			 &&  m_SECObject.getUserName() != null
			 &&  m_SECObject.getPassword() != null
			 &&  m_SECObject.getSECHandle() != null
			 &&  m_SECObject.getSECHandle().getLongCardinal() != 0 )
		) {

					rpcEObj =new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null, "logon()", m_MessageInfo),"FN_IS_RPC_5113");
					FN_IS_RPC_Logging.writeLog(" ", rpcEObj, m_MessageInfo);
					throw rpcEObj; 

		}


		/* Setup objects  */
		byte idBuf[] = null;

		ByteArrayOutputStream outContainerRPCStr = new ByteArrayOutputStream();	// RPC output stream
		DataOutputStream reqDataRPCStr = new DataOutputStream(outContainerRPCStr);

		try {
			FN_IS_RPC_Util.writeCardinal(reqDataRPCStr, 0x01,m_MessageInfo);
			FN_IS_RPC_Util.writeCardinal(reqDataRPCStr,204,m_MessageInfo);


			idBuf = FN_IS_RPC_Util.createUserId(m_SECObject.getDomainName().getString(),
					m_SECObject.getOrganizationName().getString(),
					m_SECObject.getTerminalName().getString(),
					m_SECObject.getUserName().getString(),
					m_SECObject.getPassword().getString(),
					m_SECObject.getSECHandle().getLongCardinal(),
					m_CharSetEncoding, m_MessageInfo );
			reqDataRPCStr.write(idBuf, 0, idBuf.length);


			FN_IS_RPC_Logging.writeLog("Organization Name :",m_SECObject.getOrganizationName(),
																	m_MessageInfo);
			m_SECObject.getOrganizationName().serialize(reqDataRPCStr, m_CharSetEncoding, 
																	m_MessageInfo);
			FN_IS_RPC_Logging.writeLog("Domain Name :",m_SECObject.getDomainName(), m_MessageInfo);
			m_SECObject.getDomainName().serialize(reqDataRPCStr, m_CharSetEncoding, m_MessageInfo);
			FN_IS_RPC_Logging.writeLog("Service Name :",m_ServiceName, m_MessageInfo);
			m_ServiceName.serialize(reqDataRPCStr, m_CharSetEncoding, m_MessageInfo);

			FN_IS_RPC_Util.writeLongCardinal(reqDataRPCStr,1L,m_MessageInfo);

			reqDataRPCStr.flush();

		} catch (IOException ioe) {
	
					rpcEObj = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", ioe, m_MessageInfo));
					FN_IS_RPC_Logging.writeLog(" ", rpcEObj, m_MessageInfo);
					throw rpcEObj; 
		}

		// Open the connection
		openConnection(false);

		// Send the RPC
		sendRPC(outContainerRPCStr);

		
		// Get back the result
		FN_IS_ErrorTuple errTup = new FN_IS_ErrorTuple();
		ByteArrayInputStream activestrResp = receiveRPC(errTup);

		// Close Connection...
		closeConnection(false);
	
		if (errTup.isSuccess())
		{
			DataInputStream reqDataINS = new DataInputStream(activestrResp);
			// Session handle
			if (m_INXHandle == null)
			  m_INXHandle = new FN_IS_LongCardinal();
			m_INXHandle.deSerialize(reqDataINS, m_CharSetEncoding, m_MessageInfo);

			FN_IS_RPC_Logging.writeLog("Session Handle :",m_INXHandle, m_MessageInfo);
		}

		// Write Trace Message
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,	serviceName	+ "logon()",
						m_MessageInfo);
		return errTup;
	}


	/**
	 * Executes the logoff procedure for the active session handle.
	 * If no session handle exists, an exception is thrown.
	 */
	public FN_IS_ErrorTuple logoff() throws FN_IS_RPCException {

		FN_IS_RPCException rpcEObj;
		
		// Write Trace Message
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,	serviceName	+ "logoff()",
						m_MessageInfo);

		if(m_INXHandle == null) {
					rpcEObj =new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "logoff()", m_MessageInfo), "FN_IS_RPC_5120");
					FN_IS_RPC_Logging.writeLog(" ", rpcEObj, m_MessageInfo);
					throw rpcEObj; 
		}

		ByteArrayOutputStream outContainerRPCStr = new ByteArrayOutputStream();	// RPC output stream
		DataOutputStream reqDataRPCStr = new DataOutputStream(outContainerRPCStr);

		try {
			FN_IS_RPC_Util.writeCardinal(reqDataRPCStr,2,m_MessageInfo);
			FN_IS_RPC_Logging.writeLog("Session Handle :",m_INXHandle,m_MessageInfo);
			m_INXHandle.serialize(reqDataRPCStr, m_CharSetEncoding, m_MessageInfo);
			reqDataRPCStr.flush();

		} catch (IOException ioe) {
				rpcEObj = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", ioe, m_MessageInfo));
					FN_IS_RPC_Logging.writeLog(" ", rpcEObj, m_MessageInfo);
					throw rpcEObj; 
		}

		FN_IS_ErrorTuple errTup = new FN_IS_ErrorTuple();
		try{

			openConnection(false);
			// Use a shorter response timeout while logging off
			m_CorConnection.setTiemout(60000);

			// Send the RPC
			sendRPC(outContainerRPCStr);

			// Get back the result
			receiveRPC(errTup);

			// Restore the timeout and close the connection
			m_CorConnection.setTiemout(500000);
			closeConnection(true);

			if(errTup.getErrorValue() == 2) {
				errTup = new FN_IS_ErrorTuple();
			}

			// Write Trace Message
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,	serviceName	+ "logoff()",
							m_MessageInfo);
			return errTup;

		} catch (FN_IS_RPCException rpcEx)
		{
			FN_IS_RPC_Logging.writeLog(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7202", null, m_MessageInfo) + rpcEx, m_MessageInfo);	
			// Restore the timeout
			m_CorConnection.setTiemout(500000);
			return errTup;
		}	
	}


	/**
	 * Finds the DIRs that satify a query
	 */
	public FN_IS_ErrorTuple findDIRs (FN_IS_INX_Query query,
												FN_IS_Vector dirs,
												FN_IS_Vector leftOffFolder,
												FN_IS_LongCardinal currentRec,
												FN_IS_Boolean lastMatch) throws FN_IS_RPCException {
		FN_IS_RPCException rpcEObj;
		
		
		// Write Trace Message
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,	serviceName	+ "findDIRs()",
						m_MessageInfo);

		ByteArrayOutputStream outContainerRPCStr = null;

		if(m_INXHandle == null) {
					rpcEObj =new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "findDIRs()", m_MessageInfo), "FN_IS_RPC_5120");
					FN_IS_RPC_Logging.writeLog(" ", rpcEObj, m_MessageInfo);
					throw rpcEObj; 
		}

		if( query == null || dirs == null || leftOffFolder == null || currentRec == null || lastMatch == null ){
					rpcEObj =new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null, "findDIRs()", m_MessageInfo),"FN_IS_RPC_5113");
					FN_IS_RPC_Logging.writeLog(" ", rpcEObj, m_MessageInfo);
					throw rpcEObj; 
		}

		ByteArrayInputStream activestrResp =null;
		FN_IS_ErrorTuple errTup = null;


redirect:
		while (true) {
				
			
			outContainerRPCStr = new ByteArrayOutputStream();	// RPC output stream
			DataOutputStream reqDataRPCStr = new DataOutputStream(outContainerRPCStr);

			FN_IS_RPC_Util.writeCardinal(reqDataRPCStr,12,m_MessageInfo);
	
			try {
				FN_IS_RPC_Logging.writeLog("Session Handle :",m_INXHandle,m_MessageInfo);
				m_INXHandle.serialize(reqDataRPCStr, m_CharSetEncoding, m_MessageInfo);
				FN_IS_RPC_Logging.writeLog(" ", query, m_MessageInfo);
				query.serialize(reqDataRPCStr, m_CharSetEncoding, m_MessageInfo);
				reqDataRPCStr.flush();
	
			} catch (IOException ioe) {
					rpcEObj = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", ioe, m_MessageInfo));
						FN_IS_RPC_Logging.writeLog(" ", rpcEObj, m_MessageInfo);
						throw rpcEObj; 
			}
	
			// Open the connection
			openConnection(false);
	
			// Send the RPC
			sendRPC(outContainerRPCStr);
	
			// Get back the result
			errTup = new FN_IS_ErrorTuple();
			activestrResp = receiveRPC(errTup);
	
			if(errTup.getErrorValue() != 2) {
				break redirect;
			}

			// Drop this connection and log on again
			closeConnection(true);
			openConnection(true);
	
			FN_IS_ErrorTuple logonErr=logon();
			if(!logonErr.isSuccess()){
				errTup.reset(logonErr);
				break redirect;
			}
			// Reconnect before retrying the request
			closeConnection(true);
			openConnection(true);
		}
		closeConnection(false);
		if (errTup.isSuccess())
		{
			DataInputStream reqDataINS = new DataInputStream(activestrResp);
			// Matching DIRs
			dirs.deSerialize(reqDataINS, "com.fentanix.is.fntypes.FN_IS_INX_QueryMatch", m_CharSetEncoding,  m_MessageInfo);
			
					FN_IS_RPC_Logging.writeLog("User name :" + m_SECObject.getUserName(),m_MessageInfo);
					FN_IS_RPC_Logging.writeLog("Terminal name :" + m_SECObject.getTerminalName(),m_MessageInfo);
			
			FN_IS_RPC_Logging.writeLog(" Query in findDIRs success, returned dirs size=" + dirs.size(), m_MessageInfo);

			// Folder positions where the search left off
			leftOffFolder.deSerialize(reqDataINS, "com.fentanix.is.fntypes.FN_IS_INX_FolderPosition", m_CharSetEncoding,  m_MessageInfo);
			FN_IS_RPC_Logging.writeLog("Left Off Folder:",leftOffFolder, m_MessageInfo);
			//Current Record Number
			currentRec.deSerialize(reqDataINS, m_CharSetEncoding,  m_MessageInfo);
			FN_IS_RPC_Logging.writeLog("Current Record :",currentRec, m_MessageInfo);
			try  // the last match flag may be missing from the reply
			{
				if (reqDataINS.available() >= 2 )
					lastMatch.deSerialize(reqDataINS, m_CharSetEncoding,  m_MessageInfo);
				else
					lastMatch.setBoolean(true);
			}
			catch(Exception e){}
			FN_IS_RPC_Logging.writeLog("Last Match :",lastMatch, m_MessageInfo);
		}

		// Write Trace Message
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,	serviceName	+ "findDIRs()",
						m_MessageInfo);
		return errTup;
	}


	/**
	 * Terminates the given query
	 */
	public FN_IS_ErrorTuple terminateQuery() throws FN_IS_RPCException {

		FN_IS_RPCException rpcEObj;
		
		// Write Trace Message
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,	serviceName	+ "terminateQuery()",
						m_MessageInfo);		


		if(m_INXHandle == null) {
					rpcEObj =new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "terminateQuery()", m_MessageInfo), "FN_IS_RPC_5120");
					FN_IS_RPC_Logging.writeLog(" ", rpcEObj, m_MessageInfo);
					throw rpcEObj; 
		}

		FN_IS_ErrorTuple errTup = null;
		ByteArrayOutputStream outContainerRPCStr = new ByteArrayOutputStream();	// RPC output stream
		DataOutputStream reqDataRPCStr = new DataOutputStream(outContainerRPCStr);

		try {
			FN_IS_RPC_Util.writeCardinal(reqDataRPCStr,14,m_MessageInfo);
			FN_IS_RPC_Logging.writeLog("Session Handle :",m_INXHandle,m_MessageInfo);
			m_INXHandle.serialize(reqDataRPCStr, m_CharSetEncoding, m_MessageInfo);
			reqDataRPCStr.flush();

		} catch (IOException ioe) {
				rpcEObj = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", ioe, m_MessageInfo));
					FN_IS_RPC_Logging.writeLog(" ", rpcEObj, m_MessageInfo);
					throw rpcEObj; 
		}

		// Open the connection
		openConnection(false);

		// Send the RPC
		sendRPC(outContainerRPCStr);

		// Get back the result
		errTup = new FN_IS_ErrorTuple();

		receiveRPC(errTup);

		// Close the connection
		closeConnection(false);

		// Write Trace Message
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,	serviceName	+ "terminateQuery()",
						m_MessageInfo);
		return errTup;
	}


	/**
	 * Interrupts the given query during a findDirs operastion
	 */
	public FN_IS_ErrorTuple interruptQuery() throws FN_IS_RPCException {

		FN_IS_RPCException rpcEObj;
		
		// Write Trace Message
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,	serviceName	+ "interruptQuesry()",
						m_MessageInfo);
		

		if(m_INXHandle == null) {
					rpcEObj =new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "interruptQuesry()", m_MessageInfo), "FN_IS_RPC_5120");
					FN_IS_RPC_Logging.writeLog(" ", rpcEObj, m_MessageInfo);
					throw rpcEObj; 
		}

		ByteArrayOutputStream outContainerRPCStr = null;

		FN_IS_ErrorTuple errTup = null;

redirect:
		while (true) {

			 outContainerRPCStr = new ByteArrayOutputStream();	// RPC output stream

			DataOutputStream reqDataRPCStr = new DataOutputStream(outContainerRPCStr);

			try {
				FN_IS_RPC_Util.writeCardinal(reqDataRPCStr,13,m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("Session Handle :",m_INXHandle,m_MessageInfo);
				m_INXHandle.serialize(reqDataRPCStr, m_CharSetEncoding, m_MessageInfo);
				reqDataRPCStr.flush();

			} catch (IOException ioe) {
					rpcEObj = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", ioe, m_MessageInfo));
						FN_IS_RPC_Logging.writeLog(" ", rpcEObj, m_MessageInfo);
						throw rpcEObj; 
			}

			// Open the connection
			openConnection(false);

			// Send the RPC
			sendRPC(outContainerRPCStr);

			// Get back the result
			errTup = new FN_IS_ErrorTuple();
			
			receiveRPC(errTup);

			if(errTup.getErrorValue() != 2) {
				closeConnection(false);
				break;
			}

			// Log on again and retry
			FN_IS_ErrorTuple logonErr=logon();
			if(!logonErr.isSuccess()){
				errTup.reset(logonErr);
				closeConnection(false);
				break;
			}
		}


		// Write Trace Message
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,	serviceName	+ "interruptQuesry()",
						m_MessageInfo);

		return errTup;
	}

	/**
	 * creates a new DIR
	 */
	public FN_IS_ErrorTuple createDIR (FN_IS_INX_DocIndexRec recToCreate) throws FN_IS_RPCException {

		FN_IS_RPCException rpcEObj;
		
		// Write Trace Message
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,	serviceName	+ "createDIR()",
						m_MessageInfo);
		

		if(m_INXHandle == null) {
					rpcEObj =new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "createDIR()", m_MessageInfo), "FN_IS_RPC_5120");
					FN_IS_RPC_Logging.writeLog(" ", rpcEObj, m_MessageInfo);
					throw rpcEObj; 
		}

		if(recToCreate == null) {
					rpcEObj =new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null, "createDIR()", m_MessageInfo),"FN_IS_RPC_5113");
					FN_IS_RPC_Logging.writeLog(" ", rpcEObj, m_MessageInfo);
					throw rpcEObj; 
		}

		ByteArrayOutputStream outContainerRPCStr = null;
		FN_IS_ErrorTuple errTup = null;

redirect:
		while (true) {

			outContainerRPCStr = new ByteArrayOutputStream();	// RPC output stream
			DataOutputStream reqDataRPCStr = new DataOutputStream(outContainerRPCStr);

			FN_IS_RPC_Util.writeCardinal(reqDataRPCStr,8,m_MessageInfo);

			try {
				FN_IS_RPC_Logging.writeLog("Session Handle :",m_INXHandle,m_MessageInfo);
				m_INXHandle.serialize(reqDataRPCStr, m_CharSetEncoding, m_MessageInfo);
				FN_IS_RPC_Logging.writeLog(" ", recToCreate, m_MessageInfo);
				recToCreate.serialize(reqDataRPCStr, m_CharSetEncoding, m_MessageInfo);
				reqDataRPCStr.flush();

			} catch (IOException ioe) {
					rpcEObj = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", ioe, m_MessageInfo));
						FN_IS_RPC_Logging.writeLog(" ", rpcEObj, m_MessageInfo);
						throw rpcEObj; 
			}

			// Open the connection
			openConnection(false);

			// Send the RPC
			sendRPC(outContainerRPCStr);

			// Get back the result
			errTup = new FN_IS_ErrorTuple();

			receiveRPC(errTup);
			// Close the connection
			closeConnection(false);

			if(errTup.getErrorValue() != 2) {
				break;
			}

			// Log on again and retry
			FN_IS_ErrorTuple logonErr=logon();
			if(!logonErr.isSuccess()){
				errTup.reset(logonErr);
				closeConnection(false);
				break;
			}
		}


		// Write Trace Message
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,	serviceName	+ "createDIR()",
						m_MessageInfo);
		return errTup;
	}

}
