/*
 * Acts as a client for a remote index and folder service. logon sends credentials taken from a SEC
 * service object and keeps the returned session handle, which every other request then carries. A
 * request method writes a procedure number, the handle and its parameters into a byte buffer, then
 * opens a connection, sends, reads an error tuple and a reply stream, and closes. On success it
 * fills the caller's output objects, and most methods log on again and resend when the error value
 * is 2. A local parser turns key-condition and filter text into query objects, using index, menu
 * and class descriptions cached on the NCH object.
 */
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
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_INX_Capability;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_INX_DocClassDesc;
import com.fentanix.is.fntypes.FN_IS_INX_FolderDesc;
import com.fentanix.is.fntypes.FN_IS_INX_IndexDesc;
import com.fentanix.is.fntypes.FN_IS_INX_Menu;
import com.fentanix.is.fntypes.FN_IS_FPNumber;
import com.fentanix.is.fntypes.FN_IS_INX_Filter;
import com.fentanix.is.fntypes.FN_IS_INX_IndexChoice;
import com.fentanix.is.fntypes.FN_IS_INX_IndexValue;
import com.fentanix.is.fntypes.FN_IS_INX_KeyCompare;
import com.fentanix.is.fntypes.FN_IS_INX_KeyCondition;
import com.fentanix.is.fntypes.FN_IS_INX_MenuItem;
import com.fentanix.is.fntypes.FN_IS_LongInteger;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import com.fentanix.is.rpc.util.FN_IS_RPC_Macros;
import com.fentanix.is.fntypes.FN_IS_INX_FilterOp;
import java.util.Stack;

/**
 * One instance holds one session. m_INXHandle is shared by every request method, and the encoding
 * and message info set in the constructors are passed to every serialize, deSerialize and log
 * call, so all of them use the same character set.
 */
public class FN_IS_RPC_INX_Service extends FN_IS_RPC_AbstractRPCService
{
	// INX session handle
	private FN_IS_LongCardinal m_INXHandle = null;

	/**
	 * Read only through getQueryObject and written only through setQueryObject; none of the
	 * request methods here consult it, and findDIRs takes its query as an argument instead.
	 */
	private FN_IS_INX_Query m_QueryObject = null;

	/**
	 * Prefix put in front of method names in the trace messages written on entry to and exit from
	 * each method.
	 */
	private String serviceName = "FN_IS_RPC_INX_Service : ";


	/**
	 * Creates the INX service on top of the given NCH service, taking its
	 * character set and message info.
	 */
	public FN_IS_RPC_INX_Service(FN_IS_RPC_NCH_Service nchRef) {

		// Passes this service's program number and version from the macros class, together with
		// the NCH service, to the base class, whose connection methods (openConnection, sendRPC,
		// receiveRPC, closeConnection) every request uses.
		super(FN_IS_RPC_Macros.INX_PRG_NUM, FN_IS_RPC_Macros.INX_PRG_VERSION, nchRef);
		// The character set and message info are copied from the NCH service so that every string
		// serialized here uses the same encoding as that service. This constructor sets no SEC
		// service itself, so logon() needs one supplied through logon(SECObjRef) or the other
		// constructor.
		m_CharSetEncoding = nchRef.getCharSet();
		m_MessageInfo = nchRef.getMsgInfo();
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName	+ "Default Constructor ",
						m_MessageInfo);
	}

	/**
	 * Constructor taking a SEC service and the NCH service
	 */
	public FN_IS_RPC_INX_Service(FN_IS_RPC_SEC_Service SecServiceRef, FN_IS_RPC_NCH_Service nchRef) {

		super(FN_IS_RPC_Macros.INX_PRG_NUM, FN_IS_RPC_Macros.INX_PRG_VERSION, nchRef);
		// Storing the SEC service lets logon() run without an argument; every relogon inside the
		// retry loops of the request methods reuses this same reference.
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

		// Replaces any SEC service set earlier. The retry loops of later requests call logon()
		// without an argument and so keep using the credentials given here.
		m_SECObject = SECObjRef;
		return logon();
	}

	/**
	 * Executes the logon procedure for the INX service and return the respone
	 */
	public FN_IS_ErrorTuple logon() throws FN_IS_RPCException {

		// Builds one logon request from the SEC credentials, sends it and, on success, stores the
		// session handle read from the reply. A refused logon is reported only through the
		// returned tuple; exceptions come from missing credentials, from I/O while building the
		// request, or from the connection calls.
		FN_IS_RPCException rpcEObj;
		
		// Write Trace Message
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, serviceName	+ "logon()", m_MessageInfo);

		// Without a SEC service there are no credentials to send, so the call fails with
		// FN_IS_RPC_5113 before anything is written or any connection is opened.
		if( m_SECObject == null){
					rpcEObj =new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null, "logon()", m_MessageInfo),"FN_IS_RPC_5113");
					FN_IS_RPC_Logging.writeLog(" ", rpcEObj, m_MessageInfo);
					throw rpcEObj; 
		}
				
		// All five credential strings must be present and the SEC handle must be set to a non-zero
		// value; if any one of these is missing, FN_IS_RPC_5113 is thrown and nothing is sent.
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

		// The whole request is built in memory first, so an I/O failure while serializing is
		// raised as FN_IS_RPC_5006 before any connection is opened.
		ByteArrayOutputStream outContainerRPCStr = new ByteArrayOutputStream();	// RPC output stream
		DataOutputStream reqDataRPCStr = new DataOutputStream(outContainerRPCStr);

		try {
			// As in the other requests, the first cardinal is the procedure number, here 1. The
			// cardinal 204 follows it and comes before the user id block; the server reads these
			// fields in exactly this order.
			FN_IS_RPC_Util.writeCardinal(reqDataRPCStr, 0x01,m_MessageInfo);
			FN_IS_RPC_Util.writeCardinal(reqDataRPCStr,204,m_MessageInfo);


			// createUserId packs domain, organization, terminal, user, password and the SEC handle
			// into one byte block using the session's character set. The block is written raw,
			// with no length added here.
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
			// After the user id come the organization name, the domain name and this service's
			// name, in that order. The name serialized here is m_ServiceName, not the serviceName
			// trace prefix.
			m_SECObject.getOrganizationName().serialize(reqDataRPCStr, m_CharSetEncoding, 
																	m_MessageInfo);
			FN_IS_RPC_Logging.writeLog("Domain Name :",m_SECObject.getDomainName(), m_MessageInfo);
			m_SECObject.getDomainName().serialize(reqDataRPCStr, m_CharSetEncoding, m_MessageInfo);
			FN_IS_RPC_Logging.writeLog("Service Name :",m_ServiceName, m_MessageInfo);
			m_ServiceName.serialize(reqDataRPCStr, m_CharSetEncoding, m_MessageInfo);

			// A long cardinal of 1 is the last field of the logon request.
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
		// receiveRPC fills errTup with the server's status and returns the remaining reply bytes;
		// those bytes are read only when the status is a success.
		ByteArrayInputStream activestrResp = receiveRPC(errTup);

		// Close Connection...
		closeConnection(false);
	
		// On failure m_INXHandle is left as it was, so a handle from an earlier logon is still
		// held after a refused relogon and the refusal is visible only in the returned tuple.
		if (errTup.isSuccess())
		{
			DataInputStream reqDataINS = new DataInputStream(activestrResp);
			// Session handle
			if (m_INXHandle == null)
			  m_INXHandle = new FN_IS_LongCardinal();
			// An existing handle object is reused rather than replaced, so the same instance stays
			// in m_INXHandle across repeated logons.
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

		// Sends procedure 2 with only the session handle. Unlike the other requests, failures
		// during the exchange are logged and a tuple is returned instead of an exception, so
		// logoff never throws once the request is built.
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
			// This path closes with true, as findDIRs does around its relogon; the ordinary
			// request paths close with false.
			closeConnection(true);

			// An error value of 2, the value that makes other requests log on again, is replaced
			// by a fresh default tuple, the same way deleteDIRs clears value 6, which it reports
			// as success.
			if(errTup.getErrorValue() == 2) {
				errTup = new FN_IS_ErrorTuple();
			}

			// Write Trace Message
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,	serviceName	+ "logoff()",
							m_MessageInfo);
			return errTup;

		} catch (FN_IS_RPCException rpcEx)
		{
			// Any FN_IS_RPCException from opening, sending or receiving is logged, not thrown. The
			// timeout is set back to 500000 and errTup is returned as far as receiveRPC filled it,
			// which is still the default tuple when the failure came before the reply.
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
		// Runs a query with procedure 12 and, on success, fills the four outputs from the reply:
		// the matching records into dirs, the folder positions into leftOffFolder, the current
		// record number and the last-match flag. On error value 2 it logs on again and repeats the
		// whole request.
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

		// All five arguments are required because each one is either serialized into the request
		// or filled from the reply; a null one throws FN_IS_RPC_5113.
		if( query == null || dirs == null || leftOffFolder == null || currentRec == null || lastMatch == null ){
					rpcEObj =new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null, "findDIRs()", m_MessageInfo),"FN_IS_RPC_5113");
					FN_IS_RPC_Logging.writeLog(" ", rpcEObj, m_MessageInfo);
					throw rpcEObj; 
		}

		ByteArrayInputStream activestrResp =null;
		FN_IS_ErrorTuple errTup = null;


// The labelled loop resends the query after a relogon. It ends on any status other than 2, or on a
// failed logon, and each pass builds a new buffer because the previous one has already been sent.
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
				// A failed logon's status is copied into errTup, so the caller sees the logon
				// error instead of value 2, and the reply to the rejected query is never read.
				errTup.reset(logonErr);
				break redirect;
			}
			// Reconnect before retrying the request
			closeConnection(true);
			openConnection(true);
		}
		// One close after the loop covers both exits: a final status and a failed relogon.
		closeConnection(false);
		if (errTup.isSuccess())
		{
			// Reply layout on success: a vector of query matches, a vector of folder positions,
			// the current record as a long cardinal and possibly the last-match flag. The reads
			// must keep this order because each one consumes its bytes from the same stream.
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
				// The flag is read only when at least two bytes remain; with fewer, lastMatch is
				// set to true. Any exception here is swallowed, so a short or malformed tail never
				// turns a successful query into a failure.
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

		// Sends procedure 14 with only the session handle and returns the server's status. Unlike
		// findDIRs there is no relogon loop, so an error value of 2 is handed back to the caller
		// as it came.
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

		// The reply body is not read; only the status in errTup reaches the caller.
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

		// Sends procedure 13 with the session handle. On error value 2 it logs on and sends again;
		// any other status, or a failed logon, ends the loop and is returned.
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

			// Any status other than 2 is final. The connection is closed inside the loop because
			// there is no close after it.
			if(errTup.getErrorValue() != 2) {
				closeConnection(false);
				break;
			}

			// Log on again and retry
			FN_IS_ErrorTuple logonErr=logon();
			// A failed logon replaces the status with the logon's error, so the caller learns why
			// the retry stopped rather than seeing value 2.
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

		// Creates a document index record with procedure 8, sending the handle followed by the
		// record; only the status comes back to the caller. On error value 2 it logs on again and
		// resends the same record.
		FN_IS_RPCException rpcEObj;
		
		// Write Trace Message
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,	serviceName	+ "createDIR()",
						m_MessageInfo);
		

		if(m_INXHandle == null) {
					rpcEObj =new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "createDIR()", m_MessageInfo), "FN_IS_RPC_5120");
					FN_IS_RPC_Logging.writeLog(" ", rpcEObj, m_MessageInfo);
					throw rpcEObj; 
		}

		// The record is the only payload of the request, so a null one throws FN_IS_RPC_5113
		// before anything is built.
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

			// The reply body is ignored, and the connection is closed before the status is
			// checked, so the logon in the retry path starts from a closed connection.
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



	/*
	* <P>
	* FN_IS_RPC_INX_Service extends FN_IS_RPC_AbstractRPCService to provide ISAPI
	* remote procedure calls for inbox operations.
	*/



    /**
     * delete DIRs. If the server reports an invalid handle, the service logs
     * on again and repeats the call.
     * 
     * @param DIRsToDelete
     *            documents that are to be deleted.
     * @param unfileBeforeDelete
     *            unfile the documents before deleting them; false if null.
     * @param serializeObject
     *            optional flag, sent after the others when not null.
     * @return the error tuple returned by the server or by the logon.
     * @exception FN_IS_RPCException
     *                thrown when no inbox handle is held, when parameters are
     *                invalid, or when the request cannot be written.
     */
    public FN_IS_ErrorTuple deleteDIRs(FN_IS_LongCardinal[] DIRsToDelete, FN_IS_Boolean unfileBeforeDelete, FN_IS_Boolean serializeObject)
            throws FN_IS_RPCException
    {
        String methodName = "deleteDIRs()";
        FN_IS_RPCException ae = null;

        FN_IS_ErrorTuple errorTuple = null;

        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, (serviceName + methodName), m_MessageInfo); // Starting
                                                                                                       // method

        if (m_INXHandle == null) // If inbox handle not obtained then FAIL.
        {
            ae = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, methodName, m_MessageInfo),
                    "FN_IS_RPC_5120");
            FN_IS_RPC_Logging.writeLog(" ", ae, m_MessageInfo); // NO
                                                                // HANDLE
                                                                // FOUND
                                                                // FOR
                                                                // ISApi
                                                                // CALL
            throw ae;
        }
        if (DIRsToDelete == null) // If no documents given then FAIL.
        {
            ae = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null, methodName, m_MessageInfo),
                    "FN_IS_RPC_5113");
            FN_IS_RPC_Logging.writeLog(" ", ae, m_MessageInfo); // INVALID
                                                                // PARAMETERS
                                                                // PASSED
            throw ae;
        }

        // Each pass rebuilds the request from the arguments. A second pass happens only after
        // error value 2 followed by a successful relogon.
        while (true)
        {

            ByteArrayOutputStream functionCallBuffer = new ByteArrayOutputStream();
            DataOutputStream dcos = new DataOutputStream(functionCallBuffer);

            FN_IS_RPC_Util.writeCardinal(dcos, 55, m_MessageInfo); // Begin
                                                                   // the
                                                                   // function
                                                                   // call

            try
            {
                // If not specified, the documents are not unfiled before
                // deletion.
                if (unfileBeforeDelete == null)
                {
                    // The default is set on the local parameter, so later passes of the loop reuse
                    // it; the caller's own reference is not changed by this assignment.
                    unfileBeforeDelete = new FN_IS_Boolean(false);
                }

                FN_IS_RPC_Logging.writeLog("Session Handle :", m_INXHandle, m_MessageInfo); // session
                                                                                            // Handle
                m_INXHandle.serialize(dcos, m_CharSetEncoding, m_MessageInfo);

                // The count is written first so the server knows how many document ids follow; an
                // empty array sends a count of 0 and no ids.
                FN_IS_RPC_Util.writeCardinal(dcos, DIRsToDelete.length, m_MessageInfo);

                if (m_MessageInfo != null && m_MessageInfo.getRPCLoggingMode() != 0) // only format this entry if it will be used
                {
                    // The log text is built only when RPC logging is on, so a long id list costs
                    // no string work otherwise.
                    String sLogInfo = "" + DIRsToDelete.length + "\n";
                    for (int i = 0; i < DIRsToDelete.length; i++)
                    {
                        sLogInfo += "doc_id[" + i + "]" + "   =       " + DIRsToDelete[i] + "\n";
                    }
                    FN_IS_RPC_Logging.writeLog("Documents To Be Deleted :", new FN_IS_String(sLogInfo), m_MessageInfo);
                }

                for (int i = 0; i < DIRsToDelete.length; i++)
                {
                    // A null id throws FN_IS_RPC_5113 while the request is still only in the
                    // buffer, so nothing at all is sent for an array that is only partly valid.
                    if (DIRsToDelete[i] == null)
                    {
                        ae = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null, methodName,
                                m_MessageInfo), "FN_IS_RPC_5113");
                        FN_IS_RPC_Logging.writeLog(" ", ae, m_MessageInfo); // INVALID
                                                                            // PARAMETERS
                                                                            // PASSED
                        throw ae;
                    }

                    DIRsToDelete[i].serialize(dcos, m_CharSetEncoding, m_MessageInfo);
                }

                FN_IS_RPC_Logging.writeLog("Unfile Document before delete :", unfileBeforeDelete, m_MessageInfo); // unfile
                                                                                                                  // just
                                                                                                                  // before
                                                                                                                  // deleting
                                                                                                                  // ?
                unfileBeforeDelete.serialize(dcos, m_CharSetEncoding, m_MessageInfo);

                // The optional flag is appended last, after the unfile flag, and only when given;
                // a null one leaves the request one field shorter.
                if (null != serializeObject)
                {
                    serializeObject.serialize(dcos, m_CharSetEncoding, m_MessageInfo);
                    FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", serializeObject, m_MessageInfo);
                }

                dcos.flush();
            }
            catch (IOException ioe)
            {
                ae = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", ioe, m_MessageInfo)); // Signal
                                                                                                                           // IOException.
                FN_IS_RPC_Logging.writeLog(" ", ae, m_MessageInfo);
                throw ae;
            }
            openConnection(false);
            sendRPC(functionCallBuffer);

            errorTuple = new FN_IS_ErrorTuple();

            receiveRPC(errorTuple);

            closeConnection(false);
            if (errorTuple.getErrorValue() == 2) // Invalid handle, so log on again and retry.
            {
                FN_IS_ErrorTuple errorTuple2 = new FN_IS_ErrorTuple();
                errorTuple2 = logon(); // So need to logon.
                if (errorTuple2.isSuccess()) // If logon successful then retry
                                             // the call
                {
                    // Nothing so go ahead.
                }
                else
                // There has been an error
                {
                    // Signal that there was an error. Return what was the
                    // result of the logon call.
                    errorTuple.reset(errorTuple2);
                    closeConnection(false);
                    break;
                }
            }
            else
            {
                if (errorTuple.getErrorValue() == 6) // This error value is reported as success.
                {
                    errorTuple = new FN_IS_ErrorTuple(); // Clear the error
                                                         // tuple
                }
                // For example, a reply with error value 6 ends the method with a fresh default
                // tuple, while any other value except 2 is returned exactly as received.
                break;
            }
        }
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, (serviceName + methodName), m_MessageInfo); // Completed
                                                                                                        // method

        return errorTuple;
    }

    /**
     * close a DIR. If the server reports an invalid handle, the service logs
     * on again and repeats the call.
     * 
     * @param docID
     *            the document that is to be closed.
     * @param cap
     *            the capability structure sent with the call.
     * @return the error tuple returned by the server or by the logon.
     * @exception FN_IS_RPCException
     *                thrown when no inbox handle is held, when parameters are
     *                invalid, or when the request cannot be written.
     */
    public FN_IS_ErrorTuple closeDIR(FN_IS_LongCardinal docID, FN_IS_INX_Capability cap) throws FN_IS_RPCException
    {
        // Closes one document with procedure 30, sending the handle, the document id and the
        // capability; only the status is returned, and value 2 leads to a relogon and a resend.
        String methodName = "closeDIR()";
        FN_IS_RPCException ae = null;

        FN_IS_ErrorTuple errorTuple = null;

        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, (serviceName + methodName), m_MessageInfo);

        if (m_INXHandle == null) // If inbox handle not obtained then FAIL.
        {
            ae = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, methodName, m_MessageInfo),
                    "FN_IS_RPC_5120");
            FN_IS_RPC_Logging.writeLog(" ", ae, m_MessageInfo);
            throw ae;
        }
        if (docID == null || cap == null) // If parameters not proper then FAIL.
        {
            ae = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null, methodName, m_MessageInfo),
                    "FN_IS_RPC_5113");
            FN_IS_RPC_Logging.writeLog(" ", ae, m_MessageInfo);
            throw ae;
        }

        while (true)
        {
            ByteArrayOutputStream functionCallBuffer = new ByteArrayOutputStream();
            DataOutputStream dcos = new DataOutputStream(functionCallBuffer);

            FN_IS_RPC_Util.writeCardinal(dcos, 30, m_MessageInfo);
            try
            {

                FN_IS_RPC_Logging.writeLog("Session Handle :", m_INXHandle, m_MessageInfo);
                m_INXHandle.serialize(dcos, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Document To Be Closed :", docID, m_MessageInfo);
                docID.serialize(dcos, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Capability Structure :", cap, m_MessageInfo);
                cap.serialize(dcos, m_CharSetEncoding, m_MessageInfo);

                dcos.flush();
            }
            catch (IOException ioe)
            {
                ae = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", ioe, m_MessageInfo));
                FN_IS_RPC_Logging.writeLog(" ", ae, m_MessageInfo);
                throw ae;
            }

            openConnection(false);

            sendRPC(functionCallBuffer);

            errorTuple = new FN_IS_ErrorTuple();

            receiveRPC(errorTuple);

            closeConnection(false);
            if (errorTuple.getErrorValue() == 2) // Invalid handle, so log on again and retry.
            {
                FN_IS_ErrorTuple errorTuple2 = new FN_IS_ErrorTuple();
                errorTuple2 = logon(); // So need to logon.
                if (errorTuple2.isSuccess()) // If logon successful then retry
                                             // the call
                {
                    // Nothing so go ahead.
                }
                else
                // There has been an error
                {
                    // Signal that there was an error. Return what was the
                    // result of the logon call.
                    errorTuple.reset(errorTuple2);
                    closeConnection(false);
                    break;
                }
            }
            else
            {
                break;
            }
        }

        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, (serviceName + methodName), m_MessageInfo);

        return errorTuple;
    }

    /**
     * find folders beneath a given folder. If the server reports an invalid
     * handle, the service logs on again and repeats the call.
     * 
     * @param DIRName
     *            the folder to look in; checked against the folder
     *            restrictions before it is sent.
     * @param continuation
     *            continue an earlier call.
     * @param closedOption
     *            select folders on the basis of being closed or not.
     * @param startValue
     *            where to start a continuation call.
     * @param maxFolders
     *            maximal number of records to be returned.
     * @param returnFolderDescriptor
     *            filled with the folder descriptions on success.
     * @param leftOffFolder
     *            filled with the left off folder on success.
     * @param moreChildFolders
     *            filled with whether there are more child folders on success.
     * @return the error tuple returned by the server or by the logon.
     * @exception FN_IS_RPCException
     *                thrown when no inbox handle is held, when parameters are
     *                invalid, or when the request cannot be written.
     */
    public FN_IS_ErrorTuple findFolders(FN_IS_String DIRName, FN_IS_Boolean continuation, FN_IS_Cardinal closedOption,
            FN_IS_Vector startValue, FN_IS_Cardinal maxFolders, FN_IS_Vector returnFolderDescriptor, FN_IS_Vector leftOffFolder,
            FN_IS_Boolean moreChildFolders) throws FN_IS_RPCException
    {
        // The method name and, below, the procedure number come from the macros class instead of
        // literals.
        String methodName = FN_IS_RPC_Macros.METHOD_FIND_FOLDERS;
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, (serviceName + methodName), m_MessageInfo);

        if (m_INXHandle == null)
        {
            FN_IS_RPCException ex = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, methodName, m_MessageInfo), "FN_IS_RPC_5120");
            FN_IS_RPC_Logging.writeLog(" ", ex, m_MessageInfo);
            throw ex;
        }
        // Every argument is checked because each is either written to the request or filled from
        // the reply; any null one throws FN_IS_RPC_5113.
        if (DIRName == null || continuation == null || closedOption == null || startValue == null || maxFolders == null
                || returnFolderDescriptor == null || leftOffFolder == null || moreChildFolders == null)
        {
            FN_IS_RPCException ex = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null, methodName, m_MessageInfo), "FN_IS_RPC_5113");
            FN_IS_RPC_Logging.writeLog(" ", ex, m_MessageInfo);
            throw ex;
        }
        // The folder name is checked against the folder restrictions once, before the loop, so a
        // rejected name throws before anything is sent.
        FN_IS_RPC_Util.checkFolderRestrictions(DIRName.getString(), m_MessageInfo);

        FN_IS_ErrorTuple errorReceived = null;
        ByteArrayInputStream wirebuff = null;
        // The do-while runs again only after error value 2 and a successful logon; every other
        // outcome breaks out with the received status.
        do
        {
            ByteArrayOutputStream wireHeader = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(wireHeader);
            // request: handle, folder, continuation flag, closed option, start value, maximum
            FN_IS_RPC_Util.writeCardinal(dos, FN_IS_RPC_Macros.INX_PROCEDURE_FIND_FOLDERS, m_MessageInfo);
            try
            {
                FN_IS_RPC_Logging.writeLog("Session Handle :", m_INXHandle, m_MessageInfo);
                m_INXHandle.serialize(dos, m_CharSetEncoding, m_MessageInfo);
                DIRName.serialize(dos, m_CharSetEncoding, m_MessageInfo);
                continuation.serialize(dos, m_CharSetEncoding, m_MessageInfo);
                closedOption.serialize(dos, m_CharSetEncoding, m_MessageInfo);
                startValue.serialize(dos, m_CharSetEncoding, m_MessageInfo);
                maxFolders.serialize(dos, m_CharSetEncoding, m_MessageInfo);
                dos.flush();
            }
            catch (IOException ioe)
            {
                FN_IS_RPCException ex = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", ioe, m_MessageInfo));
                FN_IS_RPC_Logging.writeLog(" ", ex, m_MessageInfo);
                throw ex;
            }

            openConnection(false);
            sendRPC(wireHeader);
            errorReceived = new FN_IS_ErrorTuple();
            wirebuff = receiveRPC(errorReceived);

            // error 2: the session has to log on again before the request is retried
            if (errorReceived.getErrorValue() == 2)
            {
                FN_IS_ErrorTuple tuple = logon();
                // A failed logon leaves the outputs untouched and returns the logon's error in
                // place of value 2.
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
                    // reply: the folders found, the folder to continue from, the more-folders flag
                    DataInputStream din = new DataInputStream(wirebuff);
                    // FOLDER_DESC and FOLDER_LEFTOFF are passed where other deSerialize calls pass
                    // an element class name, and the three outputs are read in reply order.
                    returnFolderDescriptor.deSerialize(din, FN_IS_RPC_Macros.FOLDER_DESC, m_CharSetEncoding, m_MessageInfo);
                    leftOffFolder.deSerialize(din, FN_IS_RPC_Macros.FOLDER_LEFTOFF, m_CharSetEncoding, m_MessageInfo);
                    moreChildFolders.deSerialize(din, m_CharSetEncoding, m_MessageInfo);
                    FN_IS_RPC_Logging.writeLog(" ", returnFolderDescriptor, m_MessageInfo);
                }
                break;
            }
        } while (true);

        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, (serviceName + methodName), m_MessageInfo);
        return errorReceived;
    }

    /**
     * files documents in a folder, after a given document of the folder's order. If the server
     * reports an invalid handle, the service logs on again and repeats the call.
     *
     * @param folderID the folder to file in.
     * @param docIDs the documents to file.
     * @param afterDocID the document after which they are put.
     * @return the error tuple returned by the server or by the logon.
     * @exception FN_IS_RPCException thrown when no inbox handle is held, when a parameter is
     *                missing, or when the request cannot be written.
     */
    public FN_IS_ErrorTuple fileDocAfter(FN_IS_LongCardinal folderID, FN_IS_LongCardinal[] docIDs,
            FN_IS_LongCardinal afterDocID) throws FN_IS_RPCException
    {
        // Files the given documents into a folder after afterDocID. The handle, folder id,
        // document count, document ids and anchor document are written in that order, and only the
        // status is returned.
        String methodName = FN_IS_RPC_Macros.METHOD_FILE_DOC_AFTER;
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, (serviceName + methodName), m_MessageInfo);

        if (m_INXHandle == null)
        {
            FN_IS_RPCException ex = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, methodName, m_MessageInfo), "FN_IS_RPC_5120");
            FN_IS_RPC_Logging.writeLog(" ", ex, m_MessageInfo);
            throw ex;
        }
        if (folderID == null || docIDs == null || afterDocID == null)
        {
            FN_IS_RPCException ex = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null, methodName, m_MessageInfo), "FN_IS_RPC_5113");
            FN_IS_RPC_Logging.writeLog(" ", ex, m_MessageInfo);
            throw ex;
        }

        FN_IS_ErrorTuple errorReceived = null;
        do
        {
            ByteArrayOutputStream wireHeader = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(wireHeader);
            // request: handle, folder, count and document ids, the document to file after
            FN_IS_RPC_Util.writeCardinal(dos, FN_IS_RPC_Macros.INX_PROCEDURE_FILE_DOC_AFTER, m_MessageInfo);
            try
            {
                FN_IS_RPC_Logging.writeLog("Session Handle :", m_INXHandle, m_MessageInfo);
                m_INXHandle.serialize(dos, m_CharSetEncoding, m_MessageInfo);
                folderID.serialize(dos, m_CharSetEncoding, m_MessageInfo);
                // The count precedes the ids; a null entry throws FN_IS_RPC_5113 before the buffer
                // is sent.
                FN_IS_RPC_Util.writeCardinal(dos, docIDs.length, m_MessageInfo);
                for (int i = 0; i < docIDs.length; i++)
                {
                    if (docIDs[i] == null)
                    {
                        FN_IS_RPCException ex = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null, methodName, m_MessageInfo), "FN_IS_RPC_5113");
                        FN_IS_RPC_Logging.writeLog(" ", ex, m_MessageInfo);
                        throw ex;
                    }
                    docIDs[i].serialize(dos, m_CharSetEncoding, m_MessageInfo);
                }
                afterDocID.serialize(dos, m_CharSetEncoding, m_MessageInfo);
                dos.flush();
            }
            catch (IOException ioe)
            {
                FN_IS_RPCException ex = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", ioe, m_MessageInfo));
                FN_IS_RPC_Logging.writeLog(" ", ex, m_MessageInfo);
                throw ex;
            }

            openConnection(false);
            sendRPC(wireHeader);
            errorReceived = new FN_IS_ErrorTuple();
            // Only the error tuple is used from this reply.
            receiveRPC(errorReceived);

            // Only value 2 leads to a logon and another pass; any other value closes the
            // connection and ends the loop with that status.
            if (errorReceived.getErrorValue() == 2)
            {
                FN_IS_ErrorTuple tuple = logon();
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
                break;
            }
        } while (true);

        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, (serviceName + methodName), m_MessageInfo);
        return errorReceived;
    }



	/**
	 * Fetches every document class description with procedure 84. On success it fills p_vDclDescs
	 * and stores the same vector as the NCH object's document class cache, which getDclDesc and
	 * the filter parser read.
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
		 
		do
		{
			wireHeader = new ByteArrayOutputStream();
			dos = new DataOutputStream(wireHeader);
			
			// request code: all document class descriptions
			FN_IS_RPC_Util.writeCardinal(dos,84,m_MessageInfo);
			
			// Unlike the neighbouring methods, sending and receiving sit inside the try, so the
			// catch blocks below also see connection failures.
			try
			{
				FN_IS_RPC_Logging.writeLog("Session Handle :",m_INXHandle,m_MessageInfo);
				m_INXHandle.serialize(dos,m_CharSetEncoding,m_MessageInfo);
			
				dos.flush();
			
				openConnection(false);
				sendRPC(wireHeader);
				
				errorReceived = new FN_IS_ErrorTuple();			
				
				wirebuff = receiveRPC(errorReceived);		
				
				// The connection is closed before the status is checked, so both the logon and the
				// next pass start from a closed connection.
				closeConnection(false);			
						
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
				else if (errorReceived.isSuccess())
				{
					DataInputStream din = new DataInputStream(wirebuff);
					p_vDclDescs.deSerialize(din,"com.fentanix.is.fntypes.FN_IS_INX_DocClassDesc",m_CharSetEncoding,m_MessageInfo);
					// The cache is replaced only on success, so a failed fetch keeps whatever
					// class descriptions were cached before.
					m_NCHObject.setDocClassCache(p_vDclDescs);
					break;
				}
				else
				{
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
				// RPC exceptions, including those raised by logon during a retry, are logged and
				// rethrown unchanged.
				FN_IS_RPC_Logging.writeLog("RPC Exception",ex,m_MessageInfo);
				throw ex;
			}
			catch(Exception ex)
			{
				// Any other exception is logged and replaced by an FN_IS_RPCException with fixed
				// text, so callers only ever see that one exception type.
				FN_IS_RPC_Logging.writeLog("Exception occured",ex,m_MessageInfo);
				throw new FN_IS_RPCException("General Exception occured");
			}
			
		}while(true) ;
		
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,""+serviceName+"getAllDclDescs()",m_MessageInfo);
		return errorReceived;	
	}

	/**
	 * Looks a document class up by name in the NCH object's cache. No request is sent and no
	 * session handle is needed, so the result reflects the last cache stored, for example by
	 * getAllDclDescs.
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
	 * Same cache lookup as the name version, keyed by class id instead.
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
	 * Reads one folder's description with procedure 18 into p_FolderDesc. The folder is identified
	 * by id, by name, or by both.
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
			FN_IS_RPCException ex = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113",null,"getFolderAtts()",m_MessageInfo),"FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ",ex,m_MessageInfo);
			throw ex;
		}
		
		// At least one of id and name must be given; with neither, FN_IS_RPC_5347 is thrown.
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
					// A missing id is sent as 0 and a missing name as an empty string, so the
					// request always carries both fields. The replacement lands on the local
					// parameters, so a resend after relogon sends the same values.
					p_sFolderID = new FN_IS_LongCardinal(0L);
				}
				else if (p_sFolderName == null && p_sFolderID !=  null)
				{
					p_sFolderName = new FN_IS_String("");
				}
				
				FN_IS_RPC_Logging.writeLog("Folder Id :",p_sFolderID,m_MessageInfo);
				p_sFolderID.serialize(dos,m_CharSetEncoding,m_MessageInfo);
				
				FN_IS_RPC_Logging.writeLog("Folder Name :",p_sFolderName,m_MessageInfo);
				// The name, possibly the empty one just created, is checked against the folder
				// restrictions on every pass before it is serialized; a rejection is thrown before
				// sending.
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
					// Only a successful reply is read into p_FolderDesc; on any other status it
					// keeps its previous content.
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
	 * Fetches every index description with procedure 4. On success the vector becomes the NCH
	 * object's index cache, which getIndexDesc reads and which the key-condition and filter
	 * parsers use to resolve every field name.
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
					// The cache is set only on success, so a failed fetch leaves earlier index
					// descriptions in place.
					m_NCHObject.setIndexCache(p_vIndexDescs);
				}
				break;
			}				
			
		}while(true) ;
		
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,""+serviceName+"getAllIndexDescs()",m_MessageInfo);
		return errorReceived;		
	}

	/**
	 * Looks an index up by name in the NCH object's cache without any request. fillKeyCondition,
	 * validateFilterQuery and validateType call it for the field names they meet.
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

	/**
	 * Same lookup, keyed by index id.
	 */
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
	 * Fetches all key descriptions with procedure 5 into p_vKeyDescs. Unlike the index, menu and
	 * class lists, the result is not stored in any cache.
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
				// The vector is logged whether or not the reply succeeded.
				FN_IS_RPC_Logging.writeLog(" ",p_vKeyDescs,m_MessageInfo);
				break;
			}				
			
		}while(true) ;

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,""+serviceName+"getAllKeyDescs()",m_MessageInfo);		
		return errorReceived;		
	}

	/**
	 * Fetches all menus with procedure 19 and caches them on the NCH object for getMenuDesc. Up to
	 * five requests are sent; a pass ends the loop early only when the vector holds at least one
	 * menu or a relogon fails, so an error other than 2, or an empty success, uses up another
	 * attempt.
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
			// Each attempt builds a fresh request in which only the handle follows the procedure
			// number.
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
				// A relogon also uses up one of the five passes; if value 2 comes back on all
				// five, that status is returned.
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
					p_vMenuDescs.deSerialize(din,"com.fentanix.is.fntypes.FN_IS_INX_Menu",m_CharSetEncoding,m_MessageInfo);
					// The menu cache is replaced only after a successful read.
					m_NCHObject.setMenuCache(p_vMenuDescs);
				}
		
				// For example, three empty successful replies followed by one with two menus stop
				// the loop on the fourth pass; five empty successful replies return the last,
				// successful status.
				if (p_vMenuDescs!= null && p_vMenuDescs.size() > 0)
				{	
					FN_IS_RPC_Logging.writeLog(" Iteration : "+i+" \n Menu_desc size : "+p_vMenuDescs.size(),p_vMenuDescs,m_MessageInfo);
					break;	
				}
			}	
		}
		FN_IS_RPC_Logging.writeLog(" Menu_desc size : "+p_vMenuDescs.size(),m_MessageInfo);		
		FN_IS_RPC_Logging.writeLog(" Menu_desc : ",p_vMenuDescs,m_MessageInfo);
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,""+serviceName+"getAllMenuDescs()",m_MessageInfo);
		return errorReceived;		
	}






	
	/**
	 * Cache lookup by menu name, with no request sent; the key-condition and filter parsers use it
	 * to resolve menu index values.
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
	 * Returns the stored handle object itself, or null before the first successful logon or
	 * setSessionHandle.
	 */
	public FN_IS_LongCardinal getSessionHandle()
	{
		return m_INXHandle;
	}
	

	/**
	 * Creates a folder from folderDesc with procedure 23. On success the new folder's id is read
	 * into folderId, which is why folderId must not be null.
	 */
	public FN_IS_ErrorTuple createFolder(FN_IS_INX_FolderDesc folderDesc, FN_IS_LongCardinal folderId)
		throws FN_IS_RPCException
	{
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
		while(true)
		{
			ByteArrayOutputStream  out = new ByteArrayOutputStream();
			DataOutputStream w_dos;
	
			w_dos = new DataOutputStream(out);
			FN_IS_RPC_Util.writeCardinal(w_dos, 23, m_MessageInfo);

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
			// The reply stream is read only if the status is a success.
			ByteArrayInputStream inStrm = receiveRPC(errTuple);

			closeConnection(false);

			// error value 2: log on again and resend the request
			if (errTuple.getErrorValue() == 2)
			{
				FN_IS_ErrorTuple logonErrTuple = new FN_IS_ErrorTuple();
			
				logonErrTuple = logon();
				if (!logonErrTuple.isSuccess())
				{
					// A failed logon returns this pass's tuple reset to the logon error.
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
					DataInputStream dis = new DataInputStream(inStrm);
					// The reply carries only the new folder's id.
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
	 * Deletes a folder by name with procedure 24, sending the unfile flag after the name. Unlike
	 * deleteDIRs, a null unfile flag is not defaulted to false but rejected with FN_IS_RPC_5113.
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
			// Only the status is used from the reply.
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
	 * Sends procedure 28 with the capability and the new folder description. Only the status is
	 * returned; the capability is not read back from the reply.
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
	 * Reads and locks a folder with procedure 27. On success the reply fills folderDesc and then
	 * capability, so both must be supplied.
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
					// A null override becomes false, the value sent when the caller does not ask
					// to take over an existing lock.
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
					// The description is read before the capability, the order in which they
					// appear in the reply.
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
	 * Installs a handle directly, so requests can run without calling logon; passing null makes
	 * later requests throw FN_IS_RPC_5120.
	 */
	protected void setSessionHandle(FN_IS_LongCardinal in_INXHandle)
	{
		m_INXHandle = in_INXHandle;
	}





	/**
	 * Method "getSingleDIR" 
	 * @param DocId         FN_IS_LongCardinal doc_id
	 * @param Lock          FN_IS_Boolean is Lock Desired
	 * @param Force         FN_IS_Boolean Override Existing Lock
	 * @param Cap           FN_IS_INX_Capability Sturcture
	 * @param DocIndexRecObj FN_IS_INX_DocIndexRec Pointer
	 */
	public FN_IS_ErrorTuple getSingleDIR( FN_IS_LongCardinal DocId, 
		FN_IS_Boolean Lock, 
		FN_IS_Boolean Force, 
		FN_IS_INX_Capability Cap, 
		FN_IS_INX_DocIndexRec DocIndexRecObj ) throws FN_IS_RPCException
	{
		// Fetches one document index record with procedure 9, optionally locking it. The request
		// carries the handle, document id, lock flag and override flag. A successful reply is read
		// as two skipped bytes, then a capability only when a lock was requested, then the record.
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null, serviceName+"getSingleDIR()",m_MessageInfo);
		// Check If INXHandle is not null
		if( m_INXHandle == null )
		{
			FN_IS_RPCException e =new FN_IS_RPCException(
				FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "getSingleDIR()",m_MessageInfo), 
				"FN_IS_RPC_5120");
			FN_IS_RPC_Logging.writeLog(" ",e,m_MessageInfo);
			throw e;
		}
		if( DocId == null )
		{
			FN_IS_RPCException e = new FN_IS_RPCException(
				FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null, "getSingleDIR()",m_MessageInfo), 
				"FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ",e,m_MessageInfo);
			throw e;
		}
		FN_IS_ErrorTuple obj = null, retryObj = null;
		// boolRetryRequest stays true only for status 2 with a successful relogon; any other
		// status clears it and ends the loop after this pass.
		boolean boolRetryRequest = true;
		while ( boolRetryRequest )
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream( baos );
			//Write the RPC ID 
			FN_IS_RPC_Util.writeCardinal(dos,9,m_MessageInfo);
			// Check if Lock is null

			try
			{
				// Missing flags default to false; Lock must be set here because the reply parsing
				// below tests it.
				if(Lock == null) Lock = new FN_IS_Boolean(false);
				if(Force == null) Force = new FN_IS_Boolean(false);

				// Serialize INX ObjectHandle
				FN_IS_RPC_Logging.writeLog("Session Handle :", m_INXHandle,m_MessageInfo);
				m_INXHandle.serialize( dos, m_CharSetEncoding, m_MessageInfo );
				// Serialize Document ID
				FN_IS_RPC_Logging.writeLog("Document Id :", DocId,m_MessageInfo);
				DocId.serialize( dos, m_CharSetEncoding, m_MessageInfo );

				// Serialize Lock ( FN_IS_Boolean - is Lock Desired )
				FN_IS_RPC_Logging.writeLog("Is Lock Desired :", Lock ,m_MessageInfo);
				Lock.serialize( dos, 	m_CharSetEncoding, m_MessageInfo );

				FN_IS_RPC_Logging.writeLog("Over Ride Existing Lock :", Force,m_MessageInfo);
				// Serialize Force ( FN_IS_Boolean - Override Existing Lock )
				Force.serialize( dos, m_CharSetEncoding, m_MessageInfo );
				dos.flush();
			}
			catch (IOException ioe)
			{
				FN_IS_RPCException e = new FN_IS_RPCException(
					FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",ioe,m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ",e,m_MessageInfo);
				throw e;
			}
			//Open Connection
			openConnection(false);
			//Send the RPC
			sendRPC(baos);
			//Recieve the return Object
			retryObj = new FN_IS_ErrorTuple();
			ByteArrayInputStream bais = receiveRPC( retryObj );

			// Error value 2: log on again and retry the request
			if(retryObj.getErrorValue() == 2)
			{
				boolRetryRequest=true;
				obj = new FN_IS_ErrorTuple();
				obj=logon();
				if( !obj.isSuccess() )
				{
					retryObj.reset( obj );
					closeConnection(false);
					break;
				}
			}
			else
			{
				boolRetryRequest=false;
				closeConnection(false);
				// Deserialize Capability and Document Index Record if there is a return of Success
				if( retryObj.isSuccess() )
				{
					// Create a DataInputStream over the response.
					DataInputStream dis = new DataInputStream(bais);
					obj = retryObj;

					try{
						// The first two bytes of the reply body are skipped before the structures;
						// a failure to skip is reported as the I/O error FN_IS_RPC_5006.
						dis.skipBytes(2);
					}
					catch(IOException ioe)
					{
						FN_IS_RPCException e = new FN_IS_RPCException(
							FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",ioe,m_MessageInfo));
						FN_IS_RPC_Logging.writeLog(" ",e,m_MessageInfo);
						throw e;
					}

					// The capability is in the reply only for a locking read, so Cap is filled
					// only then. For example, with Lock false the reply is read as two skipped
					// bytes followed directly by the record.
					if(Lock.getBoolean())
					{
						// DeSerialize Cap object
						Cap.deSerialize( dis, m_CharSetEncoding, m_MessageInfo );
					}

					// Deserialize DocIndexRecord Object.
					DocIndexRecObj.deSerialize( dis, m_CharSetEncoding, m_MessageInfo );
					// A record whose serialized length is zero or less is rejected with an
					// exception, even though the server reported success.
					if(DocIndexRecObj.getLength(m_CharSetEncoding, m_MessageInfo).getCardinal()<= 0)
					{
						throw new FN_IS_RPCException("Invalid Document Index Record");
					}
				}
				FN_IS_RPC_Logging.writeLog("Capability Structure :", Cap,m_MessageInfo);
				FN_IS_RPC_Logging.writeLog(" ", DocIndexRecObj,m_MessageInfo);
			}
		}//Ends While loop

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null, serviceName+"getSingleDIR()",m_MessageInfo);
		return retryObj ;
	} //Ends Get Single DIR

	/**
	 * Method "getQueryObject" 
	 * Returns the DocIndexQueryObject
	 */
	public FN_IS_INX_Query getQueryObject()
	{
		// A query object is returned even when none was set, but that new empty one is not stored,
		// so each such call returns a different instance.
		if( m_QueryObject != null )
			return m_QueryObject;
		else
			return new FN_IS_INX_Query();
	}

	/**
	 * Method "setQueryObject" 
	 * Sets m_QueryObject to the INX Index Object passed to the method
	 */
	public void setQueryObject( FN_IS_INX_Query qryObject )
	{
		m_QueryObject = qryObject;
	}

	/**
	 * Method "updateDIR" 
	 * @param Flg  FN_IS_INX_Capability Structure
	 * @param DirRecCurrent  FN_IS_INX_DocIndexRec Pointer
	 * @param WantNewDir FN_IS_Boolean 
	 * @param DirRecNew FN_IS_INX_DocIndexRec 
	 */
	public FN_IS_ErrorTuple updateDIR( FN_IS_INX_Capability Flg,
		FN_IS_INX_DocIndexRec DirRecCurrent,
		FN_IS_Boolean WantNewDir,
		FN_IS_INX_DocIndexRec DirRecNew ) throws FN_IS_RPCException
	{
		// Updates a document index record with procedure 10, sending the capability, the current
		// record and the want-new flag; DirRecNew is not sent. On success, and only when a new
		// record was asked for, the reply fills Flg and then DirRecNew.
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName+"updateDIR()",m_MessageInfo);
		FN_IS_ErrorTuple obj = null, retryObj = null;
		boolean boolRetryRequest = true;

		// Check If INXHandle is not null
		if( m_INXHandle == null )
		{
			FN_IS_RPCException e = new FN_IS_RPCException(
				FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "updateDIR()",m_MessageInfo), 
				"FN_IS_RPC_5120");
			FN_IS_RPC_Logging.writeLog(" ",e,m_MessageInfo);
			throw e;
		}
		// Flg and DirRecCurrent are serialized, so both are required. WantNewDir may be null, and
		// DirRecNew is only touched when WantNewDir is true.
		if( Flg == null || DirRecCurrent == null )
		{
			FN_IS_RPCException e= new FN_IS_RPCException(
				FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null, "updateDIR()",m_MessageInfo), 
				"FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ",e,m_MessageInfo);
			throw e;
		}

		while ( boolRetryRequest )
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream( baos );
			//Write the RPC ID 
			FN_IS_RPC_Util.writeCardinal(dos,10,m_MessageInfo);

			try
			{
				// A null WantNewDir becomes false, which also means the reply body is not read.
				if(WantNewDir==null) WantNewDir = new FN_IS_Boolean(false);

				// Serialize INX ObjectHandle
				FN_IS_RPC_Logging.writeLog("Session Handle :", m_INXHandle,m_MessageInfo);
				m_INXHandle.serialize( dos, m_CharSetEncoding, m_MessageInfo );
				// Serialize Capability Structure

				FN_IS_RPC_Logging.writeLog("Capability Structure :", Flg,m_MessageInfo);
				Flg.serialize( dos, m_CharSetEncoding, m_MessageInfo );
				// Serialize current Document Index Record (DirRecCurrent)

				FN_IS_RPC_Logging.writeLog(" ", DirRecCurrent,m_MessageInfo);
				DirRecCurrent.serialize( dos, m_CharSetEncoding, m_MessageInfo );

				FN_IS_RPC_Logging.writeLog("Want New DIR :", WantNewDir ,m_MessageInfo);
				WantNewDir.serialize( dos, 	m_CharSetEncoding, m_MessageInfo );

				dos.flush();

			}
			catch (IOException ioe)
			{
				FN_IS_RPCException e =new FN_IS_RPCException(
					FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",ioe,m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ",e,m_MessageInfo);
				throw e;
			}
			//Open Connection
			openConnection(false);
			//Send the RPC
			sendRPC( baos );
			// Recieve the return Object
			retryObj = new FN_IS_ErrorTuple();
			ByteArrayInputStream bais = receiveRPC( retryObj );

			// Error value 2: log on again and retry the request
			if( retryObj.getErrorValue() == 2 )
			{
				boolRetryRequest=true;
				obj = new FN_IS_ErrorTuple();
				obj=logon();
				if(!obj.isSuccess())
				{
					retryObj.reset( obj );
					closeConnection(false);
					break;
				}
			}
			else
			{
				boolRetryRequest=false;
				closeConnection(false);
				// Deserialize DirRecNew if there is a return of Success
				if( retryObj.isSuccess() )
				{
					// Create a DataInputStream over the response.
					DataInputStream dis = new DataInputStream( bais );

					if (WantNewDir.getBoolean())
					{
						// Deserialize Flg object
						Flg.deSerialize( dis, m_CharSetEncoding, m_MessageInfo );
						// Deserialize DirRecNew object
						DirRecNew.deSerialize( dis, m_CharSetEncoding, m_MessageInfo );
					}
				}
				FN_IS_RPC_Logging.writeLog("Capability Structure :", Flg,m_MessageInfo);
			}
		}//Ends While loop

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null, serviceName+"updateDIR()",m_MessageInfo);
		return retryObj;
	} //UpdateDIR Method

	/**
	 * Method "whereFiled" 
	 * return  Vector of Folders in which the Documents are Filed 
	 * @param DocId FN_IS_LongCardinal 
	 * @param FolderIdArray FN_IS_Vector
	 */
	public FN_IS_ErrorTuple whereFiled( FN_IS_LongCardinal DocId, FN_IS_Vector FolderIdArray ) throws FN_IS_RPCException
	{
		// Lists the folders a document is filed in with procedure 21. The request holds the handle
		// and the document id; a successful reply is read as a vector of long cardinal folder ids.
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName+"whereFiled()",m_MessageInfo);
		FN_IS_ErrorTuple retryObj = null;
		boolean boolRetryRequest = true;

		// Check if Session Handle is not null
		if( m_INXHandle == null )
		{
			FN_IS_RPCException e= new FN_IS_RPCException(
				FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "whereFiled()",m_MessageInfo), 
				"FN_IS_RPC_5120");
			FN_IS_RPC_Logging.writeLog(" ",e,m_MessageInfo);
			throw e;
		}
		// Check if Doc ID exists
		if( DocId == null  )
		{
			FN_IS_RPCException e= new FN_IS_RPCException(
				FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null, "whereFiled()",m_MessageInfo), 
				"FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ",e,m_MessageInfo);
			throw e;
		}

		while ( boolRetryRequest )
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream( baos );
			//Write the RPC ID 
			FN_IS_RPC_Util.writeCardinal(dos,21,m_MessageInfo);
			try
			{
				// Serialize INX ObjectHandle
				FN_IS_RPC_Logging.writeLog("Session Handle :", m_INXHandle,m_MessageInfo);
				m_INXHandle.serialize( dos, m_CharSetEncoding, m_MessageInfo );
				// Serialize Document ID

				FN_IS_RPC_Logging.writeLog("Document Id :", DocId,m_MessageInfo);
				DocId.serialize( dos, m_CharSetEncoding, m_MessageInfo );
				dos.flush();
			}
			catch (IOException ioe)
			{
				FN_IS_RPCException e =new FN_IS_RPCException(
					FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",ioe,m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ",e,m_MessageInfo);
				throw e;
			}
			//Open Connection 
			openConnection(false);
			// Send the RPC
			sendRPC( baos );
			//Recieve the return Object
			retryObj = new FN_IS_ErrorTuple();
			ByteArrayInputStream bais = receiveRPC( retryObj );
			// The connection is closed right after the reply and before the status check, so the
			// relogon below starts from a closed connection and needs no close of its own when it
			// fails.
			closeConnection(false);

			// Error value 2: log on again and retry the request
			if( retryObj.getErrorValue() == 2 )
			{
				boolRetryRequest = true;
				// A failed logon ends the loop and its error is returned.
				FN_IS_ErrorTuple logonErr = logon();
				if( !logonErr.isSuccess() )
				{
					retryObj.reset( logonErr );
					break;
				}
			}
			else
			{
				boolRetryRequest = false;
				// Deserialize FolderIdArray if there is a return of Success
				if( retryObj.isSuccess() )
				{
					// Create a DataInputStream over the response.
					DataInputStream dis = new DataInputStream( bais );
					if ( FolderIdArray == null )
						FolderIdArray = new FN_IS_Vector();
					// Deserialize Folder IDs
					FolderIdArray.deSerialize( dis, "com.fentanix.is.fntypes.FN_IS_LongCardinal",
						m_CharSetEncoding, m_MessageInfo );
				}
			}
		}

		FN_IS_RPC_Logging.writeLog("Folder Id :", FolderIdArray,m_MessageInfo);
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null, serviceName+"whereFiled()",m_MessageInfo);
		return retryObj;
	} //whereFiled Method

	/**
	 * Method "getDictTS" to get TimeStamp of Dictionaries
	 * @param DictTS FN_IS_LongCaridnal contains current timestamp
	 */
	public FN_IS_ErrorTuple getDictTS( FN_IS_LongCardinal DictTS ) throws FN_IS_RPCException
	{
		// Reads the dictionaries' timestamp with procedure 22. The request holds only the handle,
		// and a successful reply is a single long cardinal read into DictTS.
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName+"getDictTS()",m_MessageInfo);
		// Check If INXHandle is not null
		if( m_INXHandle == null )
		{
			FN_IS_RPCException e = new FN_IS_RPCException(
				FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120",null,"getDictTS()",m_MessageInfo), 
				"FN_IS_RPC_5120");
			FN_IS_RPC_Logging.writeLog(" ",e,m_MessageInfo);
			throw e;
		}

		FN_IS_ErrorTuple obj = null, retryObj = null;
		boolean boolRetryRequest = true;
		while( boolRetryRequest )
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream( baos );
			try
			{
				//Write the RPC ID 
				FN_IS_RPC_Util.writeCardinal(dos,22,m_MessageInfo);
				// Serialize INX ObjectHandle

				FN_IS_RPC_Logging.writeLog("Session Handle :", m_INXHandle,m_MessageInfo);
				m_INXHandle.serialize( dos, m_CharSetEncoding, m_MessageInfo );
				dos.flush();
			}
			catch(IOException ioe)
			{
				FN_IS_RPCException e =new FN_IS_RPCException(
					FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",ioe,m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ",e,m_MessageInfo);
				throw e;
			}

			//Open Connection
			openConnection(false);
			// Send the RPC
			sendRPC( baos );
			//Recieve the return Object
			retryObj = new FN_IS_ErrorTuple();
			ByteArrayInputStream bais = receiveRPC( retryObj );

			// Error value 2: log on again and retry the request
			if( retryObj.getErrorValue() == 2 )
			{
				boolRetryRequest = true;
				obj = new FN_IS_ErrorTuple();
				obj = logon();
				if( !obj.isSuccess() )
				{
					retryObj.reset( obj );
					closeConnection(false);
					break;
				}
			}
			else
			{
				boolRetryRequest =false;
				closeConnection(false);
				// Deserialize DictTS if there is a return of Success
				if( retryObj.isSuccess() )
				{
					// Create a DataInputStream over the response.
					DataInputStream dis = new DataInputStream( bais );
					// Deserialize DictTS object
					DictTS.deSerialize( dis, m_CharSetEncoding, m_MessageInfo );
				}
				FN_IS_RPC_Logging.writeLog("Deserialized Object :", DictTS,m_MessageInfo);
			}
		} //Ends While Loop
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName+"getDictTS()",m_MessageInfo);
		return retryObj;
	}//getDictTS Method end.

	/**
	 * Method  "unfilesDocs"
	 * @param DocIdArray FN_IS_LongCardinal array of Document IDs
	 * @param FolderId FN_IS_LongCardinal
	 * @param IsCheckIn FN_IS_Boolean
	 */
	public FN_IS_ErrorTuple unfilesDocs( FN_IS_LongCardinal[] DocIdArray, 
		FN_IS_LongCardinal FolderId,
		FN_IS_Boolean IsCheckIn) throws FN_IS_RPCException
	{
		// Removes documents from a folder with procedure 54. The request holds the handle, folder
		// id, document count, ids and check-in flag, in that order. The folder id comes before the
		// count here, unlike deleteDIRs, where the count follows the handle directly.
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,this.serviceName+"unfileDocs()",m_MessageInfo);
		// Check If INXHandle is not null
		if( m_INXHandle == null )
		{
			FN_IS_RPCException e = new FN_IS_RPCException(
				FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "unfileDocs()",m_MessageInfo), 
				"FN_IS_RPC_5120");
			FN_IS_RPC_Logging.writeLog(" ",e,m_MessageInfo);
			throw e;
		}

		if( DocIdArray == null  ||  FolderId == null )
		{
			FN_IS_RPCException e = new FN_IS_RPCException(
				FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null, "unfileDocs()",m_MessageInfo), 
				"FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ",e,m_MessageInfo);
			throw e;
		}
		FN_IS_ErrorTuple obj = null, retryObj = null;
		boolean boolRetryRequest = true;
		while ( boolRetryRequest )
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream( baos );
			//Write the RPC ID 
			FN_IS_RPC_Util.writeCardinal(dos,54,m_MessageInfo);
			try
			{
				// A null check-in flag defaults to false.
				if(IsCheckIn == null) IsCheckIn = new FN_IS_Boolean(false);

				// Serialize INX ObjectHandle
				FN_IS_RPC_Logging.writeLog("Session Handle :", m_INXHandle,m_MessageInfo);
				m_INXHandle.serialize( dos, m_CharSetEncoding, m_MessageInfo );
				// Log the Document ID Array when RPC logging is on
				if(m_MessageInfo!= null && m_MessageInfo.getRPCLoggingMode()!=0)
				{
					// The id list is formatted for the log only when RPC logging is on.
					String doc_arrs="Length    :       "+DocIdArray.length + "\n";
					for(int i=0;i<DocIdArray.length;i++)
						doc_arrs+="doc_id["+i+"]   =       "+DocIdArray[i]+"\n";
					FN_IS_RPC_Logging.writeLog("Object To Be Serialized :" , new FN_IS_String(doc_arrs),m_MessageInfo);
				}
				// Serialize FolderId
				FolderId.serialize( dos, m_CharSetEncoding ,m_MessageInfo);

				// Serialize Document ID Array
				FN_IS_RPC_Util.writeCardinal(dos,DocIdArray.length,m_MessageInfo);
				// A null id throws FN_IS_RPC_5113 before anything is sent.
				for(int i=0;i<DocIdArray.length;i++){
					if(DocIdArray[i]==null)
					{
						FN_IS_RPCException e= new FN_IS_RPCException(
							FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null, "unfileDocs()",m_MessageInfo), 
							"FN_IS_RPC_5113");
						FN_IS_RPC_Logging.writeLog(" ",e,m_MessageInfo);
						throw e;
					}
					else
						DocIdArray[i].serialize( dos, m_CharSetEncoding,m_MessageInfo );
				}
				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", FolderId,m_MessageInfo);

				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", IsCheckIn , m_MessageInfo);
				IsCheckIn.serialize( dos, m_CharSetEncoding,m_MessageInfo );

				dos.flush();
			}
			catch( IOException ioe )
			{
				FN_IS_RPCException e =new FN_IS_RPCException(
					FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",ioe,m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ",e,m_MessageInfo);
				throw e;
			}

			//Open Connection
			openConnection(false);
			// Send the RPC
			sendRPC( baos );
			//Recieve the return Object
			retryObj = new FN_IS_ErrorTuple();
			// Only the status is used from the reply.
			receiveRPC( retryObj );
			// Error value 2: log on again and retry the request
			if(retryObj.getErrorValue() == 2)
			{
				boolRetryRequest = true;
				obj = new FN_IS_ErrorTuple();
				obj = logon();
				if( !obj.isSuccess() )
				{
					retryObj.reset( obj );
					closeConnection(false);
					break;
				}
			}
			else
			{
				boolRetryRequest = false;
				closeConnection(false);
			}
		}
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,this.serviceName+"unfileDocs()",m_MessageInfo);
		return retryObj;
	}//Ends unfileDocs Method




	//Prepares the FN_IS_INX_Query object given a key condition string
	//and a filter list string, both optional
	public FN_IS_ErrorTuple queryParse(FN_IS_String keyCond, FN_IS_String filterList, FN_IS_INX_Query query) throws FN_IS_RPCException {

		// Fills query from optional key-condition and filter text and returns a tuple that is a
		// success unless parsing reports an error; exceptions thrown by the parsers are not caught
		// here.
		FN_IS_ErrorTuple errTup = new FN_IS_ErrorTuple(); //To be returned	

		//key condition is optional
		FN_IS_INX_KeyCondition inxKeyCond = new FN_IS_INX_KeyCondition();
		FN_IS_Vector vKeyConds = new FN_IS_Vector();
		//filter condition is also optional
		FN_IS_INX_Filter inxFilter = new FN_IS_INX_Filter();
		FN_IS_Vector vFilters = new FN_IS_Vector();

		if (keyCond == null)
			keyCond = new FN_IS_String("");
		// Null and empty text both mean no key condition. For example, queryParse(null, null, q)
		// sets only the defaults below and two empty condition vectors.
		if (!keyCond.getString().equals("")) { //parse the key condition string
			fillKeyCondition(keyCond, inxKeyCond, errTup);
			// On a parse error the tuple is returned at once and query is left unchanged.
			if (!errTup.isSuccess())
				return errTup;
			vKeyConds.add(inxKeyCond, m_MessageInfo);
		}
		if (filterList == null)
			filterList = new FN_IS_String("");
		if (!filterList.getString().equals("")) { //parse the filter String
			fillFilterCondition(filterList, inxFilter, errTup);
			if (!errTup.isSuccess())
				return errTup;
			vFilters.add(inxFilter, m_MessageInfo);
		}

		// Fixed defaults for every other query field: no continuation; zeros for maximum records,
		// direction and current record; the value 2 for both closed filters; and empty folder
		// vectors.
		FN_IS_Boolean fn_bContinue = new FN_IS_Boolean(false);
		FN_IS_Cardinal fn_nMaxRec = new FN_IS_Cardinal(0);
		FN_IS_Cardinal fn_nDirection = new FN_IS_Cardinal(0);
		FN_IS_LongCardinal fn_nCurrentRec = new FN_IS_LongCardinal(0L);
		FN_IS_Cardinal fn_bDocClosed = new FN_IS_Cardinal(2);
		FN_IS_Vector fn_vFolderOrig = new FN_IS_Vector();
		FN_IS_Vector fn_vFolderPosition = new FN_IS_Vector();
		FN_IS_Cardinal fn_bFolderClosed = new FN_IS_Cardinal(2);

		//fill the query object
		query.setContinue(fn_bContinue);
		query.setMaxRec(fn_nMaxRec);
		query.setDirection(fn_nDirection);
		query.setCurrentRec(fn_nCurrentRec);
		query.setDocClosedFilter(fn_bDocClosed);
		query.setFolderOrig(fn_vFolderOrig);
		query.setFolderPosition(fn_vFolderPosition);
		query.setFolderClosedFilter(fn_bFolderClosed);
		// The key condition and filter vectors each hold at most one entry.
		query.setKeyCondition(vKeyConds);
		query.setFilter(vFilters);

		//return
		return errTup;

	}

	//Fills an FN_IS_INX_KeyCondition object given a String representing
	//the key condition. 	E.g.: name < 'a'
	//Will Fill In index info and also for Menu value will become string
	//@param fnStrCond the key condition string
	//@param errTup receives the error if the condition cannot be parsed
	//@throws FN_IS_RPCException
	private void fillKeyCondition(FN_IS_String fnStrCond, FN_IS_INX_KeyCondition fnInxKeyCond, FN_IS_ErrorTuple errTup) throws FN_IS_RPCException {

		// Parses one key condition, such as name < 'a', into comparisons and converts each value
		// to the type of the key's index. It then stores the key id, the comparison count and the
		// comparisons in fnInxKeyCond. Syntax errors come back through errTup; type and value
		// errors are thrown.
		FN_IS_ErrorTuple localErrTup = new FN_IS_ErrorTuple();
		//A key condition containing "IN RANGE" carries two comparisons
		int numConditions = 1;
		// The text IN RANGE anywhere after the first character makes this a two-comparison
		// condition, such as d IN RANGE >= 1 <= 9. The check is case-sensitive.
		if ((fnStrCond != null) && (fnStrCond.getString().indexOf("IN RANGE") > 0))
			numConditions = 2;

		Vector vKeys = new Vector();
		Vector vConditions = new Vector();
		Vector vValues = new Vector();

		//parses the condition str given to the query parser object
		parseKeyCondition(fnStrCond.getString(), vKeys, vConditions, vValues, localErrTup);
		if (!localErrTup.isSuccess()) { //return error if parse unsuccessful
			errTup.reset(localErrTup);
			return;
		}

		// The first token is the key name; its index id stays null when the index cache has no
		// such name.
		FN_IS_String fn_KeyName = new FN_IS_String((String) vKeys.get(0));
		FN_IS_Cardinal fnCardKeyId = null;

		if (getIndexDesc(fn_KeyName) != null) { //index name can be invalid too

			fnCardKeyId = getIndexDesc(fn_KeyName).getIndexId();
		}

		FN_IS_INX_KeyCompare[] fn_keyCompArr = null; //Java Array
		if (numConditions == 1) {
			fn_keyCompArr = new FN_IS_INX_KeyCompare[1];
		}
		else if (numConditions == 2) {
			fn_keyCompArr = new FN_IS_INX_KeyCompare[2];
		}

		for (int i = 0; i < numConditions; i++) { //to handle the range condition

			fn_keyCompArr[i] = new FN_IS_INX_KeyCompare();

			// No operator at all throws FN_IS_RPC_5339; a range condition with only one operator
			// throws FN_IS_RPC_5340 on its second pass.
			if (vConditions.size() == 0) {
				FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5339", null, "", m_MessageInfo), "FN_IS_RPC_5339");
				FN_IS_RPC_Logging.writeLog(" ", FN_IS_RPCException, m_MessageInfo);
				throw FN_IS_RPCException;
			}

			if (i >= vConditions.size()) {
				FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5340", null, "", m_MessageInfo), "FN_IS_RPC_5340");
				FN_IS_RPC_Logging.writeLog(" ", FN_IS_RPCException, m_MessageInfo);
				throw FN_IS_RPCException;
			}

			// The operator number was already produced by getFnTypesOperatorValue inside
			// parseKeyCondition.
			fn_keyCompArr[i].setKeyOp((FN_IS_Cardinal) vConditions.elementAt(i));

			FN_IS_Vector fn_indexVect = new FN_IS_Vector();
			FN_IS_INX_IndexValue fn_indexValue = new FN_IS_INX_IndexValue();
			FN_IS_INX_IndexChoice fn_indexChoice = new FN_IS_INX_IndexChoice();
			//Fetch the index value type

			FN_IS_Cardinal fn_numIndexType = getIndexDesc(fn_KeyName).getType();
			fn_indexChoice.setValueType(fn_numIndexType);

			String fnS_Value = (String) vValues.elementAt(i);
			// With a null vector, validateType looks up the index type for a quoted or numeric
			// value and returns without adding anything, so here it serves as an early check of
			// the key and value.
			validateType(fn_KeyName.getString(), fnS_Value, null);

			// A string index needs a quoted value; an unquoted one throws FN_IS_RPC_5306.
			if ((fn_numIndexType.getCardinal() == 50) && (!fnS_Value.startsWith("'"))) { //check for the type again
				FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5306", null, "", m_MessageInfo), "FN_IS_RPC_5306");
				FN_IS_RPC_Logging.writeLog(" ", FN_IS_RPCException, m_MessageInfo);
				throw FN_IS_RPCException;
			}

			Object fn_objValue = null;

			try {
				// Boolean
				if (fn_numIndexType.getCardinal() == 65) {
					// Boolean values must be true or false, in any letter case.
					if (fnS_Value.equalsIgnoreCase("true"))
						fn_objValue = new FN_IS_Boolean(true);
					else if (fnS_Value.equalsIgnoreCase("false"))
						fn_objValue = new FN_IS_Boolean(false);
					else {
						FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5306", null, "", m_MessageInfo), "FN_IS_RPC_5306");
						FN_IS_RPC_Logging.writeLog("FillKeyCond1 ", FN_IS_RPCException, m_MessageInfo);
						throw FN_IS_RPCException;
					}
				}
				else // sent as a cardinal
				if (fn_numIndexType.getCardinal() == 66) {
					if (fnS_Value.startsWith("'")) {
						FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5306", null, "", m_MessageInfo), "FN_IS_RPC_5306");
						FN_IS_RPC_Logging.writeLog("FillKeyCond2 ", FN_IS_RPCException, m_MessageInfo);
						throw FN_IS_RPCException;
					}

					// Integer.parseInt throws NumberFormatException for text or out-of-range
					// numbers, and the catch at the end turns it into FN_IS_RPC_5306.
					fn_objValue = new FN_IS_Cardinal(Integer.parseInt(fnS_Value));
				}
				else // sent as a cardinal
				if (fn_numIndexType.getCardinal() == 67) {
					if (fnS_Value.startsWith("'")) {
						FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5306", null, "", m_MessageInfo), "FN_IS_RPC_5306");
						FN_IS_RPC_Logging.writeLog("FillKeyCond3 ", FN_IS_RPCException, m_MessageInfo);
						throw FN_IS_RPCException;
					}
					fn_objValue = new FN_IS_Cardinal(Integer.parseInt(fnS_Value));
				}
				else // sent as a cardinal
				if (fn_numIndexType.getCardinal() == 68) {
					if (fnS_Value.startsWith("'")) {
						FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5306", null, "", m_MessageInfo), "FN_IS_RPC_5306");
						FN_IS_RPC_Logging.writeLog("FillKeyCond4 ", FN_IS_RPCException, m_MessageInfo);
						throw FN_IS_RPCException;
					}
					fn_objValue = new FN_IS_Cardinal(Integer.parseInt(fnS_Value));
				}
				else // sent as a cardinal
				if (fn_numIndexType.getCardinal() == 69) {
					if (fnS_Value.startsWith("'")) {
						FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5306", null, "", m_MessageInfo), "FN_IS_RPC_5306");
						FN_IS_RPC_Logging.writeLog("FillKeyCond5 ", FN_IS_RPCException, m_MessageInfo);
						throw FN_IS_RPCException;
					}
					fn_objValue = new FN_IS_Cardinal(Integer.parseInt(fnS_Value));
				}
				else // Long integer
				if (fn_numIndexType.getCardinal() == 70) {
					if (fnS_Value.startsWith("'")) {
						FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5306", null, "", m_MessageInfo), "FN_IS_RPC_5306");
						FN_IS_RPC_Logging.writeLog("FillKeyCond6 ", FN_IS_RPCException, m_MessageInfo);
						throw FN_IS_RPCException;
					}
					fn_objValue = new FN_IS_LongInteger(Integer.parseInt(fnS_Value));
				}
				else // Long cardinal
				if (fn_numIndexType.getCardinal() == 71) {
					if (fnS_Value.startsWith("'")) {
						FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5306", null, "", m_MessageInfo), "FN_IS_RPC_5306");
						FN_IS_RPC_Logging.writeLog("FillKeyCond7 ", FN_IS_RPCException, m_MessageInfo);
						throw FN_IS_RPCException;
					}
					// Long cardinals use Long.parseLong, so values above the int range are
					// accepted here.
					fn_objValue = new FN_IS_LongCardinal(Long.parseLong(fnS_Value));
				}
				else // FP Number
				if (fn_numIndexType.getCardinal() == 49) {
					if (fnS_Value.startsWith("'")) {
						FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5306", null, "", m_MessageInfo), "FN_IS_RPC_5306");
						FN_IS_RPC_Logging.writeLog("FillKeyCond8 ", FN_IS_RPCException, m_MessageInfo);
						throw FN_IS_RPCException;
					}
					// BigDecimal accepts forms such as 12.5 or 1E3; anything else raises
					// NumberFormatException and so FN_IS_RPC_5306.
					BigDecimal fpValue = new BigDecimal(fnS_Value);
					fn_objValue = new FN_IS_FPNumber(fpValue);
				}
				else // String
				if (fn_numIndexType.getCardinal() == 50) {
					if (!fnS_Value.startsWith("'")) {
						FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5306", null, "", m_MessageInfo), "FN_IS_RPC_5306");
						FN_IS_RPC_Logging.writeLog("FillKeyCond9 ", FN_IS_RPCException, m_MessageInfo);
						throw FN_IS_RPCException;
					}
					//Remove quotes
					String fn_strValWONQuotes = getStringWithoutQuotes(fnS_Value);

					fn_objValue = new FN_IS_String(fn_strValWONQuotes);
				}
				else
				// Date types, sent as a long cardinal day count
				if (fn_numIndexType.getCardinal() == 56 ||
					fn_numIndexType.getCardinal() == 51) {
					int iDate = 0;
					long fnDate = 0;
					if (!fnS_Value.startsWith("'")) {
						//unquoted value is taken as milliseconds
						long lDate = 0;
						if (lDate == 0)
							lDate = Long.parseLong(fnS_Value);
						// An unquoted date is read as milliseconds since 1970 and converted with
						// getFNDays. The day count must lie within plus or minus 2932600, or
						// FN_IS_RPC_5311 is thrown.
						fnDate = FN_IS_RPC_Util.getFNDays(new java.util.Date(lDate));

						//reject dates outside the supported day range
						if (fnDate > 2932600L || fnDate < -2932600L) {
							FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5311", null, "", m_MessageInfo), "FN_IS_RPC_5311");
							FN_IS_RPC_Logging.writeLog("FillKeyCond10 ", FN_IS_RPCException, m_MessageInfo);
							throw FN_IS_RPCException;
						}

						fn_objValue = new FN_IS_LongInteger((int) fnDate);
					}
					else {//string passed
						//Remove quotes
						String fn_strValWONQuotes = getStringWithoutQuotes(fnS_Value);
						iDate = 0;
						java.util.Date parsedDate;
						// Parentheses inside a quoted date are rejected with FN_IS_RPC_5343 before
						// any parsing.
						if (fn_strValWONQuotes.indexOf("(") >= 0 || fn_strValWONQuotes.indexOf(")") >= 0) {
							FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5343", null, m_MessageInfo));
							FN_IS_RPC_Logging.writeLog("Date/TimeParseException,FilKeyCond112 ", FN_IS_RPCException, m_MessageInfo);
							throw FN_IS_RPCException;
						}

						SimpleDateFormat dateFormat = null;
						try {
							// SimpleDateFormat built without a pattern uses the default locale's
							// short date-and-time pattern and, being non-lenient, rejects
							// impossible dates. A text without a time part fails once and is
							// retried with 12:00 AM appended, so a date alone means midnight.
							dateFormat = new SimpleDateFormat();
							dateFormat.setLenient(false);
							parsedDate = dateFormat.parse(fn_strValWONQuotes);
						}
						catch (ParseException pe) {
							//retry as a date without a time part
							String datetime = fn_strValWONQuotes + " 12:00 AM";
							try {
								parsedDate = dateFormat.parse(datetime);
							}
							catch (ParseException ex) {
								FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5343", pe, m_MessageInfo));
								FN_IS_RPC_Logging.writeLog("ParseException ", pe, m_MessageInfo);
								throw FN_IS_RPCException;
							}
						}

						fnDate = FN_IS_RPC_Util.getFNDays(parsedDate);
						if (iDate == 0) {
							iDate = (int) fnDate;
						}
						//reject dates outside the supported day range
						if (iDate > 2932600 || iDate < -2932600) {
							FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5311", null, "", m_MessageInfo), "FN_IS_RPC_5311");
							FN_IS_RPC_Logging.writeLog("FillKeyCond12 ", FN_IS_RPCException, m_MessageInfo);
							throw FN_IS_RPCException;
						}
						fn_objValue = new FN_IS_LongCardinal(iDate);
					}

					// Every date value goes out with wire type 71, whichever of the two date types
					// the index has.
					fn_indexChoice.setValueType(new FN_IS_Cardinal(71));
				}
				else
				// Menu index, sent as the one-character string of the item value
				if (fn_numIndexType.getCardinal() == 52) {

					if (!fnS_Value.startsWith("'")) {
						FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5306", null, "", m_MessageInfo), "FN_IS_RPC_5306");
						FN_IS_RPC_Logging.writeLog("FillKeyCond13 ", FN_IS_RPCException, m_MessageInfo);
						throw FN_IS_RPCException;
					}

					String fn_strItemName = null;
					if (fnS_Value.startsWith("'")) {
						//Remove quotes
						fnS_Value = getStringWithoutQuotes(fnS_Value);
					}
					//Fetch the menu related to this index
					FN_IS_INX_Menu fn_menuDesc = getMenuDesc((getIndexDesc(new FN_IS_String(fn_KeyName.getString()))).getMenuName());
					fn_objValue = null;
					Vector vMenuIt = fn_menuDesc.getItems().getVector();
					int iBOnVal;
					boolean bFound = false;
					int fnChar0Value = -1;
					// A value of two or more characters starting with a digit is also read as a
					// number to compare with item values; for example, '12' matches the item whose
					// value is 12.
					if (fnS_Value.length() > 1 && Character.isDigit(fnS_Value.charAt(0)))
						fnChar0Value = Integer.parseInt(fnS_Value);
					for (int k = 0; k < vMenuIt.size(); k++) {
						FN_IS_INX_MenuItem fn_objItTemp = (FN_IS_INX_MenuItem) vMenuIt.elementAt(k);
						if (fnS_Value.startsWith("'")) //Remove quotes
							fnS_Value = getStringWithoutQuotes(fnS_Value);
						iBOnVal = fn_objItTemp.getValue().getCardinal();
						char[] onVal = new char[1];
						onVal[0] = (char) iBOnVal;
						fn_strItemName = new String(onVal);
						// An item matches by name, by its value taken as a single character, or by
						// that numeric value; for instance, A matches an item whose value is 65.
						// The string sent is always the one character built from the item value.
						if (fn_objItTemp.getItemName().getString().equals(fnS_Value) || fn_strItemName.equals(fnS_Value) || fn_objItTemp.getValue().getCardinal() == fnChar0Value) {
							fn_objValue = new FN_IS_String(fn_strItemName);
							fn_indexChoice.setValueType(new FN_IS_Cardinal(50));
							bFound = true;
							break;
						}
					}
					// No matching item throws FN_IS_RPC_5341.
					if (!bFound) {
						FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5341", null, "", m_MessageInfo), "FN_IS_RPC_5341");
						FN_IS_RPC_Logging.writeLog("FillKeyCond14 ", FN_IS_RPCException, m_MessageInfo);
						throw FN_IS_RPCException;
					}
				}

				fn_indexChoice.setValue(fn_objValue);
			}
			catch (java.lang.NumberFormatException NumberFormatException) {
				FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5306", null, "", m_MessageInfo), "FN_IS_RPC_5306");
				FN_IS_RPC_Logging.writeLog("FillKeyCond15 ", FN_IS_RPCException, m_MessageInfo);
				throw FN_IS_RPCException;
			}

			// Each comparison holds one index value tagged with the key's index id.
			fn_indexValue.setIndexId(fnCardKeyId);
			fn_indexValue.setValue(fn_indexChoice);
			fn_indexVect.add(fn_indexValue, m_MessageInfo);

			fn_keyCompArr[i].setIndexes(fn_indexVect);
		}

		// The condition type is the comparison count, 1 or 2.
		if (fnInxKeyCond != null) {
			FN_IS_Cardinal fn_integerType = new FN_IS_Cardinal(numConditions);
			fnInxKeyCond.setKeyId(fnCardKeyId);
			fnInxKeyCond.setKeyConditionType(fn_integerType);
			fnInxKeyCond.setKeyCond(fn_keyCompArr);
		}
	}

	//Splits a key condition string into the key name, the operators and
	//the values that follow them

	private void parseKeyCondition(String fnCondStr, Vector vFnStrKeys, Vector vFnCardConditions, Vector vFnStrValues, FN_IS_ErrorTuple errTup) throws FN_IS_RPCException {

		// Splits the text with parseQuotes and swaps each quoted part for the decimal text of its
		// hashCode, so spaces inside quotes cannot split it. It then tokenizes on spaces and
		// restores the quoted parts among the values at the end. For example, name < 'a b' becomes
		// name, < and the hash text, and ends as key name, operator 0 and value 'a b'.
		Object obj = null;
		Vector vQuotesTokens = parseQuotes(fnCondStr);
		Vector vhash = new Vector();
		String fnStrVal = "";
		//Quoted strings are replaced by their hash codes while tokenizing;
		//this map leads back from the hash code to the quoted string
		HashMap hmTemp = new HashMap();
		for (int i = 0; i < vQuotesTokens.size(); i++) {
			String fnStrTemp = (String) vQuotesTokens.elementAt(i);

			if (!fnStrTemp.startsWith("'")) {
				vhash.add(fnStrTemp);
			}
			else {
				// The map value keeps its quotes, so a restored value still starts with a quote,
				// which fillKeyCondition uses to tell strings from numbers.
				int iHash = fnStrTemp.hashCode();
				String fnStrKey = "" + iHash;
				hmTemp.put(fnStrKey, fnStrTemp);
				vhash.add(fnStrKey);
			}
		}

		for (int i = 0; i < vhash.size(); i++)
			fnStrVal = fnStrVal + (String) vhash.elementAt(i);

		//TOKENIZE on white-spaces.
		StringTokenizer st = new StringTokenizer(fnStrVal, " ");
		Vector vBasicToks = new Vector();
		while (st.hasMoreElements()) {
			vBasicToks.addElement(st.nextElement());
		}

		//the first token is the key name
		vFnStrKeys.addElement((String) vBasicToks.elementAt(0));

		//rest of the tokens are important
		for (int indx = 1; indx < vBasicToks.size(); indx++) {
			// Accepted after the key name are an operator followed by its value, and the words IN
			// and RANGE. Anything else, including !=, the key name again or an operator at the
			// end, sets a fixed error tuple and stops.
			String currtok = (String) vBasicToks.elementAt(indx);
			// If the current token is the first token, something is wrong!
			if (currtok.equals((String) vBasicToks.elementAt(0))) {
				//set the errtup and return
				errTup.reset(new FN_IS_ErrorTuple(1509950463L, 0));
				return;
			}
			// If the current token is a filter operator, all is well...
			else
			if (currtok.equals(">") || currtok.equals("<") || currtok.equals(">=") || currtok.equals("<=") || currtok.equals("=")) {

				if (!(vBasicToks.size() > (indx + 1))) {
					//set the errtup and return
					errTup.reset(new FN_IS_ErrorTuple(1509950463L, 0));
					return;
				}

				vFnCardConditions.addElement(getFnTypesOperatorValue((String) vBasicToks.elementAt(indx)));
				//the token after the operator is its value
				vFnStrValues.addElement((String) vBasicToks.elementAt(indx + 1));
				// Skipping past the value keeps it from being read as the next operator.
				indx++;
			}
			//!= is not supported in a key condition
			else
			if (currtok.equals("!=")) {
				//set the errtup and return
				errTup.reset(new FN_IS_ErrorTuple(1509950463L, 0));
				return;
			}
			//IN and RANGE of a range condition are skipped
			else
			if (currtok.equals("IN") || currtok.equals("RANGE")) {
			}
			else {
				//set the errtup and return
				errTup.reset(new FN_IS_ErrorTuple(1509950463L, 0));
				return;
			}
		}

		//replace the hashcode of the string enclosed by single quotes
		Set s = hmTemp.keySet();
		// Values equal to a hash key are put back to their quoted text.
		Iterator itr = s.iterator();
		while (itr.hasNext()) {
			Object key = itr.next();
			for (int i = 0; i < vFnStrValues.size(); i++) {
				if (((String) vFnStrValues.elementAt(i)).equals((String) key))
					vFnStrValues.set(i, hmTemp.get(key));
			}
		}
	}


    private FN_IS_Cardinal
            getFnTypesOperatorValue(String oneOperator) {
        // Key-condition operator numbers are < 0, <= 1, > 2, >= 3 and = 4, with null for anything
        // else. They differ from getFilterOperatorValue's numbers, so the two tables are not
        // interchangeable.
        FN_IS_Cardinal retVal = null;
        if (oneOperator.equals(">")) {
            retVal = new FN_IS_Cardinal(2);
        } else if (oneOperator.equals(">=")) {
            retVal = new FN_IS_Cardinal(3);
        } else if (oneOperator.equals("<")) {
            retVal = new FN_IS_Cardinal(0);
        } else if (oneOperator.equals("<=")) {
            retVal = new FN_IS_Cardinal(1);
        } else if (oneOperator.equals("=")) {
            retVal = new FN_IS_Cardinal(4);
        }
        return retVal;
    }

    /**
     * Splits the filter condition into tokens and validates them into
     * the given filter.
     * @param filterCondition the filter condition text
     * @param filter_out the filter that receives the validated condition
     * @param outTuple reset with the error if the condition is invalid
     * @throws FN_IS_RPCException
     */
    private void fillFilterCondition(FN_IS_String filterCondition,
            FN_IS_INX_Filter filter_out, FN_IS_ErrorTuple outTuple)
            throws FN_IS_RPCException {
        Object errInsValues[] = null;
        String filterCond = filterCondition.getString();
        Vector v = new Vector();
        Vector v1 = new Vector();
        int oftLen = 0;
        int vLen = 0;
        Vector tokenStrings = parseQuotes(filterCond);
        
        // parseQuotes returns null for an unclosed quote, which is reported through outTuple as a
        // fixed error tuple rather than thrown.
        if (tokenStrings == null) {
            outTuple.reset(new FN_IS_ErrorTuple(1509950486L, 0));
            return;
        }
        Vector allCombos = new Vector();
        Vector tempVector = null;
        Vector tokenVector = null;
        String[] filterTokens = FN_IS_RPC_Macros.FILTER_TOKENS;
        String str;
        // Each filter token from the macros list is split out in every letter-case spelling,
        // because parseFilterTokens searches with case-sensitive indexOf; a three-letter word such
        // as and needs eight passes, one per spelling.
        for (int i = 0; i < filterTokens.length; i++) {   

            //
            // This returns a vector with all the possible case combinations
            // of the current token. For example, For the token "and" it 
            // would return a vector with the values "and", "And", "anD", ...
            //
            createAllCombinations(filterTokens[i], allCombos);
            int s = allCombos.size();
        
            for (int j = 0; j < s; j++) {
                str = (String) allCombos.elementAt(j);
                //
                // Parse from the fuller vector into the emptied one.
                //
                if (tokenStrings.size() > v.size()) {
                    v.removeAllElements();
                    tempVector = v;
                    tokenVector = tokenStrings;
                } else {
                    tokenStrings.removeAllElements();
                    tokenVector = v;
                    tempVector = tokenStrings;
                }
                doFilterParse(str, tokenVector, tempVector);
            }
        }
        //
        // Use the vector that holds the parsed tokens.
        //
        if (tokenStrings.size() < v.size()) {
            tokenStrings.removeAllElements();
            tokenStrings = v;
            v = null;
        }
        
        str = FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7208",null,m_MessageInfo);
        FN_IS_RPC_Logging.writeLog(str, tokenStrings, m_MessageInfo);
        //
        // Validate the filterConditions.
        //
        FN_IS_ErrorTuple t = validateFilterQuery(tokenStrings, filterCond, 
                                                 filter_out);
        // validateFilterQuery returns null on success and a tuple only for some errors; its other
        // errors are thrown and pass through.
        if ((t != null) && (!t.isSuccess())) {
            outTuple.reset(t);
            return;
        }
        
    }



    /**
     * This method takes in a String and tokenizes it using the single quote
     * of a set way. Simple xquery statements are broken into their respective
     * tokens, while statements that contain dates are not broken into tokens.
     * @param s the string that needs to be broken into tokens
     * @return a Vector of tokens that can be used for processing, or null
     * if a quote is left unclosed
     * @exception FN_IS_RPCException command fails
     */
    private Vector parseQuotes(String s) throws FN_IS_RPCException {
        // StringTokenizer with returnDelims true hands each quote back as its own token, so quoted
        // text is rebuilt with its quotes. For example, name < 'a b' gives name < and then 'a b',
        // while a = 'x gives null because the quote count ends odd.
        Vector v = new Vector();
        StringTokenizer st = new StringTokenizer(s, "'", true);
        int countQuotes = 0;
        String tempInput = null;
        String accum = "";
        String prevToken = null;

        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            //
            // A single string with no quotes
            // as a token.
            if (prevToken == null) {
                prevToken = token;
            }
            //
            // First part of the quoted string
            //
            if (token.equals("'") && !prevToken.equals("'")) {
                // An opening quote starts accumulating and makes the count odd.
                countQuotes++;
                accum += token;
                prevToken = token;
                continue;
            //
            // second part of the quoted string
            // We know we are in a quoted string so accumulate it
            // in the accum
            //
            } else if (token.equals("'") && prevToken.equals("'")) {
                // Two quotes in a row, as in it''s, flip the count back and forth, so an escaped
                // quote does not end the quoted part.
                if ((countQuotes % 2) == 0) {
                    countQuotes--;
                    
                } else {
                    countQuotes++;
                }
                accum += token;
                prevToken = token;
            } else if ((countQuotes % 2) == 0) {
                //
                // We know that it is not a quoted part of the string
                // because either the single quote was skipped or we
                // have continuos quotes, as in ''.
                //
                if (accum.equals("")) {
                    // Outside quotes, any pending quoted text is emitted before the plain run, and
                    // the count resets to zero.
                    v.addElement(token);
                } else {
                    v.addElement(accum);
                    v.addElement(token);
                }
                accum = "";
                countQuotes = 0;
            } else { // just accumulate the string, not filtering parameter
                accum += token;
            }
            prevToken = token;
        }
        //
        // If the last token contains only one quote,
        // to account for '65111
        // in the filter parameter, just add it to
        // the vector.
        //
        if (!accum.equals("")) {
            // Text still pending at the end, quoted or not, becomes the last element.
            v.addElement(accum);
        }
        
        if (((countQuotes % 2) != 0)) {
            return null;
        }
        return v;
    }

    private void print(boolean test, String s) {
    }

    /**
     * The purpose of this method is to return all the combinations of 
     * the string s that can exist in a string when upper/lower
     * case characters are involved. For example, if 
     * this string which is passed=> "and" and was an xquery token
     * the method would return all the exhaustive combinations possible
     * for this case, and would return "And" "AnD" "anD" "ANd".
     * @param s the String that needs its exhaustive combinations
     * @param jz_Result cleared and filled with all the combinations
     *
     */
    private void createAllCombinations(String s, Vector jz_Result) {

        // Works from the last character to the first, putting both cases of each character in
        // front of every string built so far, with the two vectors swapping roles at each step.
        // For example, or gives r and R, then or, Or, oR and OR. One-character tokens, and tokens
        // with an operator character met during the scan, come back unchanged as the only entry.
        int i3 = 0;
        int length = s.length();

        // Offset between lower and upper case ASCII letters
        int magic = 32;
        int magic2 = 32;
        char ch[] = new char[1];
        char ch2[] = new char[1];

        jz_Result.removeAllElements();
        Vector jz_strings = new Vector();
        Vector jz_strings2 = new Vector();
        // go through the string backwards
        for (int i = length - 1; i >= 0; i--) {
            char ch1 = s.charAt(i);

            // Operators and single characters are returned unchanged.

            if (ch1 == '<' || ch1 == '!' || ch1 == '>' || ch1 == '=' || ch1 == ')' || ch1 == '(' || ch1 == '+' || ch1 == '-' || ch1 == '*' || ch1 == '/' || length == 1) {
                jz_Result.addElement(s);
                return;

            // check for lowercase letters and make an uppper case out of them
            } else if (ch1 > '`') {
                // Characters above the backquote are taken as lower case and shifted down by 32,
                // the rest shifted up by 32; for letters this swaps case, as a (97) to A (65).
                i3 = ch1 - magic;
            } else {
                i3 = ch1 + magic;
            }
            ch[0] = ch1;
            ch2[0] = (char) i3;
            if (i != length - 1) {
                if (jz_strings2.size() == 0) {
                    for (int j = 0; j < jz_strings.size(); j++) {
                        jz_strings2.addElement(new String(ch) + ((String) jz_strings.elementAt(j)));
                        jz_strings2.addElement(new String(ch2) + ((String) jz_strings.elementAt(j)));
                    }
                    jz_strings.removeAllElements();
                } else {
                    for (int j = 0; j < jz_strings2.size(); j++) {
                        jz_strings.addElement(new String(ch) + ((String) jz_strings2.elementAt(j)));
                        jz_strings.addElement(new String(ch2) + ((String) jz_strings2.elementAt(j)));
                    }
                    jz_strings2.removeAllElements();
                }
            } else {
                jz_strings.addElement(new String(ch));
                jz_strings.addElement(new String(ch2));
            }
        }
        // Whichever vector was filled last holds the result.
        if (jz_strings.size() == 0) {
            for (int j = 0; j < jz_strings2.size(); j++) {
                jz_Result.addElement(jz_strings2.elementAt(j));
            }
        } else {
            for (int j = 0; j < jz_strings.size(); j++) {
                jz_Result.addElement(jz_strings.elementAt(j));
            }
        }
        return;


    }

    /**
     * Parse the filter condition statement in order to tokenize
     * each part of an xquery statement. This method takes the input
     * given and splits it into substrings, where each substring
     * represents an xquery expression, such as LIKE or AND, etc...
     * @param input vector of strings that need to be parsed
     * @param token string which needs to be searched for in the input
     * string.
     * @param output vector of output strings that include the tokens
     * used to parse the input
     */
    private void doFilterParse(String token, Vector input, Vector output) {
        // Quoted elements pass through untouched. A one-character token is searched for only in
        // elements longer than one character; single characters are copied as they are.
        int begin = 0;
        int end = 0;
        String foundToken = null;
        int tokenSize = input.size();
        for (int i = 0; i < tokenSize; i++) {
            String s = (String) input.elementAt(i);
            if (s.startsWith("'")) {
                output.addElement(s);
                continue;
            }
            if (token.length() > 1) {
                parseFilterTokens(s, token, output);
            } else {
                if (s.length() > 1) {
                    parseFilterTokens(s, token, output);
                } else {
                    output.addElement(s);
                }
            }
        }
    }

    /**
     * 
     * <p> 
     * This method parses the input argument and tokenizes it based on
     * which tokens are used in the it.
     * </p>
     * <code>
     *    parseFilterTokens("like in and ", "like")
     *     output
     *  =====================
     *       like
     *           in and 
     *
     *  parseFilterTokens(" like in and like wes and jz ", "and")
     *
     *      output
     *  =====================
     *  like in 
     *  and
     *  like wes
     *  and
     *  jz
     */

    private void parseFilterTokens(String in_input, String token,
            Vector out_tokens) {
        // Walks the occurrences of token in in_input and appends the pieces between them, and the
        // token itself, to out_tokens. The words AND, OR, NOT and LIKE count only as whole words;
        // other tokens are split out wherever they appear.
        int begin = 0;
        int end = 0;
        String input = in_input;
        String foundToken = "";

        begin = 0;
        end = input.length();
        int beginIndex = 0;
        int index = input.indexOf(token);
        do {

            // doing this check so that we don't try to
            //parse out the parens, '(' or ')', which
            //don't delimit a string only. only whitespace does that.
            if ((token.length() == 1) && (input.length() == 2) && (!token.equalsIgnoreCase(")")) && !token.equalsIgnoreCase("(")) {
                // A one-character token never splits a two-character input unless it is a
                // parenthesis, so >= stays whole when > or = is searched for.
                out_tokens.addElement(input);
                return;
            }


            if (index == 0) {
                if ((token.equalsIgnoreCase("AND")) || (token.equalsIgnoreCase("OR")) || (token.equalsIgnoreCase("NOT")) || (token.equalsIgnoreCase("LIKE"))) {
                    //treat this as a insensitive parsing token 
                    //if character to the upper or lower bound is whitespace or equal to '(' 
                    //and the current token is not
                    // a substring of the next works, as in "like "

                    if (((index + token.length() != end)) && (Character.isWhitespace(input.charAt(index + token.length())) || input.charAt(index + token.length()) == '(')) {
                        // At the start of the input, a keyword counts only when a space or (
                        // follows it, so like matches in like x but not in likes; otherwise the
                        // search moves on to the next occurrence.
                        foundToken = input.substring(begin, token.length());
                        out_tokens.addElement(foundToken);
                        begin = index + token.length();
                    } else {
                        index = input.indexOf(token, (index + token.length()));
                        continue;
                    }
                } else {

                    //any other token is split out wherever it occurs
                    out_tokens.addElement(token);
                    begin = index + token.length();
                }
                index = input.indexOf(token, (index + token.length()));
            } else if (index == -1) //String doesn't contain token
            {
                out_tokens.addElement(input);
                return;
            } else {
                //There is still token in the input string
                //but this token is different from 
                //foundToken. Append them to the
                //output vector
                foundToken = input.substring(begin, index);
                // In the middle, a keyword needs a space or ( before it and a space after it. A
                // failed test leaves begin unchanged, so that text stays part of the next piece.
                if ((token.equalsIgnoreCase("AND")) || (token.equalsIgnoreCase("OR")) || (token.equalsIgnoreCase("NOT")) || (token.equalsIgnoreCase("LIKE"))) {
                    //treat this as a insensitive parsing token if character to the
                    //upper or lower bound is whitespace or equal to '(' and the current token is not
                    //a substring of the next works, as in "like "
                    if (((Character.isWhitespace(input.charAt(index - 1)) || input.charAt(index - 1) == '(')) && (index + token.length() != end) && (Character.isWhitespace(input.charAt(index + token.length())))) {
                        if (foundToken.trim().length() != 0) {
                            out_tokens.addElement(foundToken);
                        }
                        out_tokens.addElement(token);
                        begin = index + token.length();
                    }
                } else if ((token.equalsIgnoreCase(")")) || token.equalsIgnoreCase("(")) {
                    if (token.equalsIgnoreCase(")") || token.equalsIgnoreCase("(")) {
                        // Around parentheses, the text before the token is emitted even when it is
                        // blank.
                        out_tokens.addElement(foundToken);
                        out_tokens.addElement(token);
                        begin = index + token.length();
                    }
                } else {
                    // Other tokens drop blank text before them; for example, splitting a=1 on =
                    // gives a, = and 1.
                    if (foundToken.trim().length() != 0) {
                        out_tokens.addElement(foundToken);
                    }
                    out_tokens.addElement(token);
                    begin = index + token.length();
                }

                index = input.indexOf(token, index + token.length());
            }
        } while (index != -1);
        // Text after the last split is appended as the final piece.
        if (begin != end) {
            //transfer the remaining string to token
            //vector if there is no other token found
            out_tokens.addElement(input.substring(begin, end));
        }
        return;

    }


    /**
     * Checks the filter tokens and builds inpFilter in two phases. First the tokens are put into
     * reverse polish order on vReversePolish, with literal values moved to vValues and replaced by
     * their 1-based position. Then each reverse polish token becomes a filter operation, and the
     * values become index choices. Errors with a character position are thrown, a few are returned
     * as tuples, and null means success.
     */
    private FN_IS_ErrorTuple validateFilterQuery(Vector pvFilterTokens, String pszLocale, FN_IS_INX_Filter inpFilter)
        throws FN_IS_RPCException
    {
        FN_IS_ErrorTuple lpWarning = null;
        int liPushes = 0;
        Stack vOperatorStack = new Stack();
        Stack vReversePolish = new Stack();
        Stack vValues = new Stack();
        int liFilterTokens = pvFilterTokens.size();
        Object lObjectFROM = null;
        Object lObjectTO = null;
        int liValueCount = 0;
        // liCharPos adds up the untrimmed token lengths read so far and is passed to the error
        // messages as the position.
        int liCharPos = 0;
        // liOpCount counts operands and DEFINED, and liLogicCount counts AND and OR; their ratio
        // is checked to catch logical words without enough comparisons.
        int liOpCount = 0;
        int liLogicCount = 0;
        boolean lbBlank = true;
        // These flags remember the field just read: a document class name, a date index or the
        // document type, each of which changes how the next value is stored.
        boolean lbDDExists = false;
        boolean lbDTExists = false;
        boolean lbDocTypeExists = false;
        // Convert the infix filter tokens into reverse polish order; literal values go to vValues
        for(int liFilterCount = 0; liFilterCount < liFilterTokens; liFilterCount++)
        {
            boolean lbMatching = true;
            String pszNext = (String)pvFilterTokens.elementAt(liFilterCount);
            if(pszNext.equals(""))
                continue;
            liCharPos += pszNext.length();
            pszNext = pszNext.trim();
            tokenParsing:
            if(pszNext.length() != 0)
            {
                // ( waits on the operator stack until a ) or the end of the input.
                if(pszNext.equals("("))
                {
                    vOperatorStack.push(pszNext);
                } else
                if(pszNext.equals(")"))
                {
                    lbDDExists = false;
                    lbDTExists = false;
                    lbDocTypeExists = false;
                    if(!lbMatching)
                    {
                        Object robjects[] = {
                            new Integer(liCharPos)
                        };
                        FN_IS_RPCException exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5303", null, "", robjects, m_MessageInfo), "FN_IS_RPC_5303");
                        FN_IS_RPC_Logging.writeLog("Parse1 ", exception, m_MessageInfo);
                        throw exception;
                    }
                    // Pops AND, OR and NOT to the output until it meets another entry, normally
                    // the matching (, which is dropped. When the entry below that one is the NULL
                    // pushed by DEFINED, a 0 and the operator under NULL are output as well.
                    do
                    {
                        if(vOperatorStack.empty())
                            break;
                        String pszPopped = (String)vOperatorStack.pop();
                        if(pszPopped.equalsIgnoreCase("AND") || pszPopped.equalsIgnoreCase("OR") || pszPopped.equalsIgnoreCase("NOT"))
                        {
                            vReversePolish.push(pszPopped);
                        } else
                        {
                            if(!vOperatorStack.empty() && ((String)vOperatorStack.peek()).equalsIgnoreCase("NULL"))
                            {
                                vReversePolish.push("0");
                                if(!vOperatorStack.empty())
                                {
                                    vOperatorStack.pop();
                                    if(!vOperatorStack.empty())
                                        vReversePolish.push((String)vOperatorStack.pop());
                                    else
                                    {
                                        Object robjects1[] = {
                                            new Integer(liCharPos)
                                        };
                                        FN_IS_RPCException exception1 = new FN_IS_RPCException(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5303", null, "", robjects1, m_MessageInfo), "FN_IS_RPC_5303");
                                        FN_IS_RPC_Logging.writeLog("Parse2 ", exception1, m_MessageInfo);
                                        throw exception1;
                                    }
                                }
                            }
                            // a non-logical entry ends the group; the rest of this token is skipped
                            break tokenParsing;
                        }
                    } while(true);
                    // Reaching here means the stack emptied without a (. That is accepted only for
                    // the last token, where the ) is pushed and the final flush then reports
                    // FN_IS_RPC_5305.
                    if(liFilterCount != liFilterTokens - 1)
                    {
                        Object robjects2[] = {
                            new Integer(liCharPos)
                        };
                        FN_IS_RPCException exception2 = new FN_IS_RPCException(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5303", null, "", robjects2, m_MessageInfo), "FN_IS_RPC_5303");
                        FN_IS_RPC_Logging.writeLog("Parse3 ", exception2, m_MessageInfo);
                        throw exception2;
                    }
                    vOperatorStack.push(pszNext);
                } else
                if(pszNext.equalsIgnoreCase("AND") || pszNext.equalsIgnoreCase("OR") || pszNext.equalsIgnoreCase("NOT"))
                {
                    boolean lbOperators = false;
                    if(pszNext.equalsIgnoreCase("AND") || pszNext.equalsIgnoreCase("OR"))
                        liLogicCount++;
                    // A logical word cannot end the filter, and AND or OR needs an operand before
                    // it.
                    if(liFilterCount == liFilterTokens - 1)
                    {
                        Object robjects3[] = {
                            new Integer(liCharPos)
                        };
                        FN_IS_RPCException exception3 = new FN_IS_RPCException(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5303", null, "", robjects3, m_MessageInfo), "FN_IS_RPC_5303");
                        FN_IS_RPC_Logging.writeLog("Parse4 ", exception3, m_MessageInfo);
                        throw exception3;
                    }
                    if(vReversePolish.empty() && (pszNext.equalsIgnoreCase("AND") || pszNext.equalsIgnoreCase("OR")))
                    {
                        Object robjects4[] = {
                            new Integer(liCharPos)
                        };
                        FN_IS_RPCException exception4 = new FN_IS_RPCException(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5304", null, "", robjects4, m_MessageInfo), "FN_IS_RPC_5304");
                        FN_IS_RPC_Logging.writeLog("Parse5 ", exception4, m_MessageInfo);
                        throw exception4;
                    }
                    // Each AND or OR needs two operands per logical word so far. For example, a
                    // AND b fails here with one operand, while a = 1 AND b passes here but fails
                    // the end check.
                    if(liLogicCount > liOpCount / 2)
                    {
                        Object robjects5[] = {
                            new Integer(liCharPos)
                        };
                        FN_IS_RPCException exception5 = new FN_IS_RPCException(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5303", null, "", robjects5, m_MessageInfo), "FN_IS_RPC_5303");
                        FN_IS_RPC_Logging.writeLog("Parse6 ", exception5, m_MessageInfo);
                        throw exception5;
                    }
                    // The pending operator decides the order. For a = 1 AND b = 2 OR c = 3, OR
                    // finds AND on the stack and sends it out first, giving a 1 = b 2 = AND c 3 =
                    // OR, so AND binds first; a repeated operator is likewise output before the
                    // new one is pushed.
                    if(!vOperatorStack.empty())
                    {
                        String pszPostFix = (String)vOperatorStack.pop();
                        if(pszPostFix.equalsIgnoreCase("AND"))
                        {
                            if(!pszNext.equalsIgnoreCase("NOT"))
                                vReversePolish.push(pszPostFix);
                            else
                                vOperatorStack.push(pszPostFix);
                            vOperatorStack.push(pszNext);
                        } else
                        if(pszPostFix.equalsIgnoreCase("NOT"))
                        {
                            vReversePolish.push(pszPostFix);
                            if(!vOperatorStack.empty())
                            {
                                String pszTemPostFix = (String)vOperatorStack.pop();
                                if(pszTemPostFix.equalsIgnoreCase("AND"))
                                {
                                    if(!pszNext.equalsIgnoreCase("NOT"))
                                        vReversePolish.push(pszTemPostFix);
                                    else
                                        vOperatorStack.push(pszTemPostFix);
                                    vOperatorStack.push(pszNext);
                                } else
                                if(pszTemPostFix.equalsIgnoreCase("OR"))
                                {
                                    if(pszNext.equalsIgnoreCase("NOT"))
                                    {
                                        vOperatorStack.push(pszTemPostFix);
                                        vOperatorStack.push(pszNext);
                                    } else
                                    if(pszNext.equalsIgnoreCase("AND"))
                                    {
                                        vOperatorStack.push(pszTemPostFix);
                                        vReversePolish.push(pszNext);
                                    } else
                                    {
                                        vOperatorStack.push(pszTemPostFix);
                                        vReversePolish.push(pszNext);
                                    }
                                } else
                                if(pszTemPostFix.equalsIgnoreCase("("))
                                {
                                    vOperatorStack.push(pszTemPostFix);
                                    vOperatorStack.push(pszNext);
                                }
                            } else
                            {
                                vOperatorStack.push(pszNext);
                            }
                        } else
                        if(pszPostFix.equalsIgnoreCase(pszNext))
                        {
                            vReversePolish.push(pszPostFix);
                            vOperatorStack.push(pszNext);
                        } else
                        {
                            vOperatorStack.push(pszPostFix);
                            vOperatorStack.push(pszNext);
                        }
                    } else
                    {
                        vOperatorStack.push(pszNext);
                    }
                } else
                if(pszNext.equals("!"))
                {
                    // A bare ! is rejected with the position.
                    Object robjects6[] = {
                        new Integer(liCharPos)
                    };
                    FN_IS_RPCException exception6 = new FN_IS_RPCException(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5303", null, "", robjects6, m_MessageInfo), "FN_IS_RPC_5303");
                    FN_IS_RPC_Logging.writeLog("Parse7 ", exception6, m_MessageInfo);
                    throw exception6;
                } else
                if(pszNext.equals("+") || pszNext.equals("-") || pszNext.equals("*") || pszNext.equals("/"))
                {
                    // Arithmetic operators get their own error, FN_IS_RPC_5313.
                    Object robjects7[] = {
                        new Integer(liCharPos)
                    };
                    FN_IS_RPCException exception7 = new FN_IS_RPCException(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5313", null, "", robjects7, m_MessageInfo), "FN_IS_RPC_5313");
                    FN_IS_RPC_Logging.writeLog("Parse8 ", exception7, m_MessageInfo);
                    throw exception7;
                } else
                if(pszNext.equalsIgnoreCase("=") || pszNext.equalsIgnoreCase(">") || pszNext.equalsIgnoreCase("<") || pszNext.equalsIgnoreCase(">=") || pszNext.equalsIgnoreCase("<=") || pszNext.equalsIgnoreCase("!=") || pszNext.equalsIgnoreCase("<>") || pszNext.equalsIgnoreCase("LIKE"))
                {
                    // Two comparison operators in a row are rejected. After a document class name
                    // only =, != and LIKE are allowed, and after F_DOCTYPE only =, != and <>;
                    // these two checks apply only when the operator stack is empty and return
                    // error tuples.
                    if(!vOperatorStack.empty())
                    {
                        String pszcomparision = (String)vOperatorStack.peek();
                        if(pszcomparision.equalsIgnoreCase("=") || pszcomparision.equalsIgnoreCase(">") || pszcomparision.equalsIgnoreCase("<") || pszcomparision.equalsIgnoreCase(">=") || pszcomparision.equalsIgnoreCase("<=") || pszcomparision.equalsIgnoreCase("!=") || pszcomparision.equalsIgnoreCase("<>") || pszcomparision.equalsIgnoreCase("LIKE"))
                        {
                            Object robjects8[] = {
                                new Integer(liCharPos)
                            };
                            FN_IS_RPCException exception8 = new FN_IS_RPCException(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5303", null, "", robjects8, m_MessageInfo), "FN_IS_RPC_5303");
                            FN_IS_RPC_Logging.writeLog("Parse9 ", exception8, m_MessageInfo);
                            throw exception8;
                        }
                    } else
                    if(lbDDExists)
                    {
                        if(!pszNext.equals("=") && !pszNext.equals("!=") && !pszNext.equalsIgnoreCase("LIKE"))
                            return new FN_IS_ErrorTuple(0x5A000442L, 0);
                    } else
                    if(lbDocTypeExists)
                    {
                        if(!pszNext.equals("=") && !pszNext.equals("!=") && !pszNext.equals("<>"))
                            return new FN_IS_ErrorTuple(0x5A00044AL, 0);
                    }
                    vOperatorStack.push(pszNext);
                } else
                if(pszNext.equalsIgnoreCase("DEFINED"))
                {
                    // DEFINED is recorded as != followed by NULL on the operator stack and counts
                    // as an operand.
                    vOperatorStack.push("!=");
                    vOperatorStack.push("NULL");
                    liOpCount++;
                } else
                {
                    if(Character.isLetter(pszNext.charAt(0)))
                    {
                        // A document class name is filtered through its class number; the field
                        // name is swapped, and the flag makes the next value store both name and
                        // id.
                        if(pszNext.equalsIgnoreCase("F_DOCCLASSNAME"))
                        {
                            vReversePolish.push("F_DOCCLASSNUMBER");
                            lbDDExists = true;
                        } else
                        if(pszNext.equalsIgnoreCase("F_DOCTYPE"))
                        {
                            vReversePolish.push("F_DOCTYPE");
                            lbDocTypeExists = true;
                        } else
                        if(lbDocTypeExists)
                        {
                            // After F_DOCTYPE a type word becomes a quoted code. MIXED, TEXT, FORM
                            // and OTHER are stored as values with their position; IMAGE stores 'I'
                            // and outputs 0 instead of a position; any other word returns an error
                            // tuple.
                            lbDocTypeExists = false;
                            if(pszNext.equalsIgnoreCase("MIXED"))
                            {
                                vValues.push("'3'");
                                liValueCount++;
                                vReversePolish.push(liValueCount + "");
                            } else
                            if(pszNext.equalsIgnoreCase("TEXT"))
                            {
                                vValues.push("'1'");
                                liValueCount++;
                                vReversePolish.push(liValueCount + "");
                            } else
                            if(pszNext.equalsIgnoreCase("FORM"))
                            {
                                vValues.push("'2'");
                                liValueCount++;
                                vReversePolish.push(liValueCount + "");
                            } else
                            if(pszNext.equalsIgnoreCase("OTHER"))
                            {
                                vValues.push("'5'");
                                liValueCount++;
                                vReversePolish.push(liValueCount + "");
                            } else
                            if(pszNext.equalsIgnoreCase("IMAGE"))
                            {
                                vValues.push("'I'");
                                vReversePolish.push(new String("0"));
                                liValueCount++;
                            } else
                            {
                                return new FN_IS_ErrorTuple(0x5A00044DL, 0);
                            }
                        } else
                        {
                            // Any other word is a field name. A date index, type 56, sets
                            // lbDTExists so the next value is converted to a day count.
                            FN_IS_String fieldStringValue = new FN_IS_String(pszNext);
                            if(getIndexDesc(fieldStringValue).getType().getCardinal() == 56)
                                lbDTExists = true;
                            vReversePolish.push(pszNext);
                        }
                    } else
                    if(pszNext.startsWith("'") || Character.isDigit(pszNext.charAt(0)) || pszNext.startsWith("+") || pszNext.startsWith("-"))
                    {
                        // A class name value takes two slots, the quoted name and then the class
                        // id from getDclDesc, and the output gets the second position. For
                        // example, F_DOCCLASSNAME = 'X' gives vValues 'X' and the id, and outputs
                        // F_DOCCLASSNUMBER 2 =.
                        if(lbDDExists)
                        {
                            // the class name and its class id both go to the values
                            lbDDExists = false;
                            liValueCount++;
                            liValueCount++;
                            vReversePolish.push(liValueCount + "");
                            vValues.push(pszNext);
                            String pszCardinalFromText = getStringWithoutQuotes(pszNext);
                            String pszId = "" + getDclDesc(new FN_IS_String(pszCardinalFromText)).getDocClassId().getCardinal();
                            vValues.push(pszId);
                        } else
                        if(lbDocTypeExists)
                        {
                            // A quoted document type code must be '1', '2', '3' or '5'.
                            lbDocTypeExists = false;
                            liValueCount++;
                            vReversePolish.push(liValueCount + "");
                            pszNext = pszNext.trim();
                            if(pszNext.equalsIgnoreCase("'1'") || pszNext.equalsIgnoreCase("'3'") || pszNext.equalsIgnoreCase("'5'") || pszNext.equalsIgnoreCase("'2'"))
                            {
                                vValues.push(pszNext);
                            } else
                            {
                                return new FN_IS_ErrorTuple(0x5A00044DL, 0);
                            }
                        } else
                        if(lbDTExists)
                        {
                            lbDTExists = false;
                            // An unquoted date value is stored as it is. A quoted one is parsed
                            // the same way as in fillKeyCondition and stored twice, as the text
                            // and as its day count, taking two positions.
                            if(!pszNext.startsWith("'"))
                            {
                                liValueCount++;
                                vReversePolish.push(liValueCount + "");
                                vValues.push(pszNext);
                            } else
                            {
                                SimpleDateFormat fc = null;
                                String dateString = "";
                                if(pszNext.indexOf("(") >= 0 || pszNext.indexOf(")") >= 0)
                                {
                                    String pszError = FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5343", null, m_MessageInfo);
                                    FN_IS_RPCException exception5 = new FN_IS_RPCException(pszError);
                                    FN_IS_RPC_Logging.writeLog("Date/TimeParseException ", exception5, m_MessageInfo);
                                    throw exception5;
                                }
                                Date tempDate = null;
                                try
                                {
                                    fc = new SimpleDateFormat();
                                    fc.setLenient(false);
                                    dateString = pszNext;
                                    tempDate = fc.parse(getStringWithoutQuotes(dateString));
                                }
                                catch(ParseException px1)
                                {
                                    // retry as a date without a time of day
                                    dateString = getStringWithoutQuotes(dateString) + " 12:00 AM";
                                    try
                                    {
                                        tempDate = fc.parse(dateString);
                                    }
                                    catch(ParseException px2)
                                    {
                                        String pszError = FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5343", px1, m_MessageInfo);
                                        FN_IS_RPCException exception5 = new FN_IS_RPCException(pszError);
                                        FN_IS_RPC_Logging.writeLog("ParseException ", px1, m_MessageInfo);
                                        throw exception5;
                                    }
                                }
                                long lFineracle = 0L;
                                long lFNDate = FN_IS_RPC_Util.getFNDays(tempDate);
                                liValueCount++;
                                liValueCount++;
                                vReversePolish.push(liValueCount + "");
                                vValues.push(pszNext);
                                vValues.push(lFNDate + "");
                            }
                        } else
                        {
                            // Any other literal takes the next position.
                            liValueCount++;
                            vReversePolish.push(liValueCount + "");
                            vValues.push(pszNext);
                        }
                    } else
                    if(Character.isLetter(pszNext.charAt(0)))
                    {
                        FN_IS_String fieldValue = new FN_IS_String(pszNext);
                        getIndexDesc(fieldValue);
                        vReversePolish.push(pszNext);
                    } else
                    {
                        Object robjects11[] = {
                            new Integer(liCharPos)
                        };
                        FN_IS_RPCException exception11 = new FN_IS_RPCException(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5304", null, "", robjects11, m_MessageInfo), "FN_IS_RPC_5304");
                        FN_IS_RPC_Logging.writeLog("Parse120 ", exception11, m_MessageInfo);
                        throw exception11;
                    }
                    // a pending comparison operator follows its operands
                    if(!vOperatorStack.empty())
                    {
                        // An operand completes a pending comparison, which goes out right after
                        // it, so a = 1 becomes a 1 =; anything else popped is put back.
                        String pszequalsSign = (String)vOperatorStack.pop();
                        if(pszequalsSign.equalsIgnoreCase("=") || pszequalsSign.equalsIgnoreCase(">") || pszequalsSign.equalsIgnoreCase("<") || pszequalsSign.equalsIgnoreCase(">=") || pszequalsSign.equalsIgnoreCase("<=") || pszequalsSign.equalsIgnoreCase("!=") || pszequalsSign.equalsIgnoreCase("<>") || pszequalsSign.equalsIgnoreCase("LIKE"))
                            vReversePolish.push(pszequalsSign);
                        else
                            vOperatorStack.push(pszequalsSign);
                    }
                    liOpCount++;
                }
            }
            // after the last token, flush the remaining logical operators
            if(liFilterCount == liFilterTokens - 1)
            {
                // At the last token, the logical words must number fewer than half the operands,
                // and the remaining AND, OR and NOT are output. A leftover ( or ) gives
                // FN_IS_RPC_5305, and any other leftover gives FN_IS_RPC_5303.
                if(liLogicCount >= liOpCount / 2)
                {
                    Object robjects12[] = {
                        new Integer(liCharPos)
                    };
                    FN_IS_RPCException exception12 = new FN_IS_RPCException(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5304", null, "", robjects12, m_MessageInfo), "FN_IS_RPC_5304");
                    FN_IS_RPC_Logging.writeLog("Parse10 ", exception12, m_MessageInfo);
                    throw exception12;
                }
                do
                {
                    if(vOperatorStack.empty())
                        break;
                    String pszPP = (String)vOperatorStack.pop();
                    if(pszPP.equalsIgnoreCase("AND") || pszPP.equalsIgnoreCase("OR") || pszPP.equalsIgnoreCase("NOT"))
                        vReversePolish.push(pszPP);
                    else
                    if(pszPP.equals("(") || pszPP.equals(")"))
                    {
                        if(!vOperatorStack.empty())
                        {
                            Object robjects13[] = {
                                new Integer(liCharPos)
                            };
                            FN_IS_RPCException fe = new FN_IS_RPCException(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5305", null, "", robjects13, m_MessageInfo), "FN_IS_RPC_5305");
                            FN_IS_RPC_Logging.writeLog("Parse11 ", fe, m_MessageInfo);
                            throw fe;
                        }
                        Object robjects14[] = {
                            new Integer(liCharPos - ((String)vReversePolish.peek()).length())
                        };
                        FN_IS_RPCException fe = new FN_IS_RPCException(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5305", null, "", robjects14, m_MessageInfo), "FN_IS_RPC_5305");
                        FN_IS_RPC_Logging.writeLog("Parse12 ", fe, m_MessageInfo);
                        throw fe;
                    } else
                    {
                        Object robjects15[] = {
                            new Integer(liCharPos)
                        };
                        FN_IS_RPCException fe = new FN_IS_RPCException(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5303", null, "", robjects15, m_MessageInfo), "FN_IS_RPC_5303");
                        FN_IS_RPC_Logging.writeLog("Parse13 ", fe, m_MessageInfo);
                        throw fe;
                    }
                    liCharPos += pszPP.length();
                } while(true);
            }
        }

        // HALT marks the end of the reverse polish sequence and becomes its own filter operation.
        vReversePolish.push("HALT");
        Object lFineracle = null;
        FN_IS_Vector vFilterOps_p = new FN_IS_Vector();
        FN_IS_Vector vIndexChoices = new FN_IS_Vector();
        FN_IS_INX_FilterOp  lpFilterOp = null;
        FN_IS_INX_IndexChoice indexChoice = new FN_IS_INX_IndexChoice();
        // A type-48 choice with no value comes first, ahead of the choices added for the values.
        indexChoice.setValueType(new FN_IS_Cardinal(48));
        vIndexChoices.add(indexChoice, m_MessageInfo);
        int liHaltOccurrence = 0;
        int liIndex = 0;
        String pszTok = "";
        // Translate the reverse polish tokens into filter operations and index choices
        for(int liP = 0; liP < vReversePolish.size(); liP++)
        {
            pszTok = (String)vReversePolish.elementAt(liP);
            if(pszTok.equals("F_DOCTYPE"))
                lbDocTypeExists = true;
            // Words other than LIKE are either logical operators and HALT, which become operator
            // filter operations, or field names, which become operation 0 carrying the index id
            // from the cache.
            if(Character.isLetter(pszTok.charAt(0)) && !pszTok.equalsIgnoreCase("LIKE"))
            {
                if(pszTok.equalsIgnoreCase("AND") || pszTok.equalsIgnoreCase("OR") || pszTok.equalsIgnoreCase("NOT") || pszTok.equalsIgnoreCase("HALT"))
                {
                    lpFilterOp = new FN_IS_INX_FilterOp(getFilterOperatorValue(pszTok), null);
                } else
                if(!pszTok.equalsIgnoreCase("LIKE"))
                {
                    FN_IS_String fieldValue = new FN_IS_String(pszTok);
                    int waterMark = fieldValue.getString().indexOf("+");
                    waterMark &= fieldValue.getString().indexOf("-");
                    waterMark &= fieldValue.getString().indexOf("*");
                    waterMark &= fieldValue.getString().indexOf("/");
                    if(waterMark > 0)
                        return new FN_IS_ErrorTuple(0x5A000413L, 0);
                    int dd = getIndexDesc(fieldValue).getIndexId().getCardinal();
                    lpFilterOp = new FN_IS_INX_FilterOp(new FN_IS_Cardinal(0), new FN_IS_Cardinal(dd));
                }
            } else
            if(Character.isDigit(pszTok.charAt(0)) || pszTok.startsWith("+") || pszTok.startsWith("-"))
            {
                // A number is a value position. When it jumps by more than one from the last
                // position, as after a class name or date that took two slots, the skipped value
                // is first added as a string choice; the operation is 1 with the position.
                int tmp = Math.abs(Integer.parseInt(pszTok));
                int lIntAbs = tmp;
                if(Math.abs(lIntAbs - liIndex) != 1 && lIntAbs != 0)
                {
                    int k = 0;
                    for(; k < 1; k++)
                    {
                        FN_IS_INX_IndexChoice ic2 = new FN_IS_INX_IndexChoice();
                        ic2.setValueType(new FN_IS_Cardinal(50));
                        String pszGTVS = (String)vValues.elementAt(liIndex);
                        if(pszGTVS.startsWith("'"))
                            pszGTVS = getStringWithoutQuotes(pszGTVS);
                        FN_IS_String oHVString = new FN_IS_String(pszGTVS);
                        ic2.setValue(oHVString);
                        vIndexChoices.add(ic2, m_MessageInfo);
                    }

                }
                if(lIntAbs != 0)
                    liIndex = lIntAbs;
                lpFilterOp = new FN_IS_INX_FilterOp(new FN_IS_Cardinal(1), new FN_IS_Cardinal(Integer.parseInt(pszTok)));
            } else
            if(pszTok.equalsIgnoreCase("AND") || pszTok.equalsIgnoreCase("OR") || pszTok.equalsIgnoreCase("NOT") || pszTok.equalsIgnoreCase("HALT") || pszTok.startsWith("+") || pszTok.startsWith("-"))
            {
                lpFilterOp = new FN_IS_INX_FilterOp(getFilterOperatorValue(pszTok), null);
            } else
            {
                String szCurrTok = null;
                String szPrevTok = null;
                // For a comparison, the two reverse polish tokens before it are its operands. A
                // position number is resolved to its text in vValues, and a 0 after F_DOCTYPE to
                // the stored 'I'; validateType then adds the typed index choices for the pair.
                if(liP >= 2)
                {
                    szCurrTok = (String)vReversePolish.elementAt(liP - 2);
                    szPrevTok = (String)vReversePolish.elementAt(liP - 1);
                    if(Character.isDigit(szCurrTok.charAt(0)) && !Character.isDigit(szPrevTok.charAt(0)))
                    {
                        String szHVDT = null;
                        int indexNum = 0;
                        Integer dd = Integer.valueOf(szCurrTok);
                        indexNum = dd.intValue();
                        if(indexNum == 0 && lbDocTypeExists)
                        {
                            lbDocTypeExists = false;
                            szHVDT = "'I'";
                            int iDex;
                            if((iDex = vValues.indexOf(new String(szHVDT))) >= 0)
                            {
                                validateType(szPrevTok, (String)vValues.elementAt(iDex), vIndexChoices);
                                liIndex = iDex + 1;
                            }
                        } else
                        if(indexNum != 0)
                        {
                            int indexHV = indexNum - 1;
                            validateType(szPrevTok, (String)vValues.elementAt(indexHV), vIndexChoices);
                        }
                    } else
                    if(Character.isDigit(szPrevTok.charAt(0)) && !Character.isDigit(szCurrTok.charAt(0)))
                    {
                        String szHVDT = null;
                        int indexNum = 0;
                        Integer dd = Integer.valueOf(szPrevTok);
                        indexNum = dd.intValue();
                        if(indexNum == 0 && lbDocTypeExists)
                        {
                            lbDocTypeExists = false;
                            szHVDT = "'I'";
                            int iDex;
                            if((iDex = vValues.indexOf(new String(szHVDT))) >= 0)
                            {
                                validateType(szCurrTok, (String)vValues.elementAt(iDex), vIndexChoices);
                                liIndex = iDex + 1;
                            }
                        } else
                        if(indexNum != 0)
                        {
                            int indexHV = indexNum - 1;
                            validateType(szCurrTok, (String)vValues.elementAt(indexHV), vIndexChoices);
                        }
                    } else
                    if(!Character.isDigit(szCurrTok.charAt(0)) || !Character.isDigit(szPrevTok.charAt(0)))
                    {
                        validateType(szCurrTok, szPrevTok, vIndexChoices);
                    } else
                    {
                        int indexValue1 = 0;
                        int indexValue2 = 0;
                        indexValue1 = Integer.parseInt(szCurrTok);
                        indexValue2 = Integer.parseInt(szPrevTok);
                        if(indexValue1 != 0 && indexValue2 != 0)
                        {
                            String value1 = (String)vValues.elementAt(indexValue1 - 1);
                            String value2 = (String)vValues.elementAt(indexValue2 - 1);
                            validateType(value1, value2, vIndexChoices);
                        }
                    }
                }
                // The comparison itself becomes an operation with its operator number and no
                // index.
                lpFilterOp = new FN_IS_INX_FilterOp(getFilterOperatorValue(pszTok), null);
            }
            vFilterOps_p.add(lpFilterOp, m_MessageInfo);
        }

        inpFilter.setFilterOp(vFilterOps_p);
        inpFilter.setIndexChoice(vIndexChoices);
        return lpWarning;
    }





	// Checks a pair of index names or constant values and adds the typed index choices to the vector
	private void validateType(String indexName1,String indexName2,FN_IS_Vector
			cat_searchCriteria)throws FN_IS_RPCException{
		// type of the index the constant value is compared with
		int type=0;
		// index displayable value
		String displayableValue1=null;int intValue=0;
		// index name whose type and menu apply to the value
		String typeIndexName=null;
		// Decides from the first characters whether each side is a number (digit, + or -), a
		// quoted constant or an index name, and adds typed index choices to cat_searchCriteria. A
		// name paired with a constant gives one choice typed by that index, two constants give two
		// choices, and two names give none once their types are compared.
		FN_IS_INX_IndexChoice indexChoice =null;
		try{
			// When both sides are numeric, each becomes a long integer, type 70, up to 99999999,
			// and an FPNumber, type 49, above that, checked against the FPNumber limits. For
			// example, 123456789 becomes an FPNumber, while text beyond the int range fails
			// Integer.parseInt and ends as FN_IS_RPC_5342.
			if(((indexName1.startsWith("+")||indexName1.startsWith("-")|| Character.isDigit(indexName1.charAt(0)))&&
					(indexName2.startsWith("+")||indexName2.startsWith("-")||Character.isDigit(indexName2.charAt(0))))) {
				FN_IS_LongInteger longIntV =null;
				FN_IS_FPNumber fpNum = null;
				BigDecimal fpNumV = null;
				String tempValue = "";
				// Numeric Value
				if(indexName1.startsWith("+")) indexName1 = indexName1.substring(1,indexName1.length());
				if(indexName2.startsWith("+")) indexName2 = indexName2.substring(1,indexName2.length());
				for(int in=0;in<2;in++) {
					indexChoice = new FN_IS_INX_IndexChoice();
					if(in==0) tempValue = indexName1;
					else tempValue = indexName2;
					intValue = Integer.parseInt(tempValue);
					if (intValue <= 99999999 ) {
						longIntV = new FN_IS_LongInteger(intValue);
						indexChoice.setValueType(new FN_IS_Cardinal(70));
						indexChoice.setValue(longIntV);
						cat_searchCriteria.add(indexChoice,m_MessageInfo);
					} else {
						fpNumV = new BigDecimal((double)intValue);
						if(fpNumV.abs ().compareTo(FN_IS_RPC_Macros.FPNUMBER_MAX_UNSIGNED) == 1 ||
								fpNumV.abs ().compareTo(FN_IS_RPC_Macros.FPNUMBER_MIN_UNSIGNED) == -1) {
							FN_IS_RPCException eServe = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
									("FN_IS_RPC_5307",null,"",m_MessageInfo),
									"FN_IS_RPC_5307");
							FN_IS_RPC_Logging.writeLog("ValidateType3 ", eServe,
									m_MessageInfo);
							throw eServe;
						}
						fpNum = new FN_IS_FPNumber(fpNumV);
						indexChoice.setValueType(new FN_IS_Cardinal(49));
						indexChoice.setValue(fpNum);
						cat_searchCriteria.add(indexChoice,m_MessageInfo);
					}
        		}

				return;
			}else if((Character.isDigit(indexName1.charAt(0))||indexName1.startsWith("+")||indexName1.startsWith("-"))&&!(
					Character.isDigit(indexName2.charAt(0)))) {
				// Field1 is of numeric type
				FN_IS_FPNumber fpNum = null;
				FN_IS_LongCardinal longCardV = null;
				BigDecimal fpNumV = null;
				String tempValue = "";
				FN_IS_RPC_Logging.writeLog(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7210",null,
	            		m_MessageInfo), m_MessageInfo);
				if(indexName1.startsWith("+")) indexName1 = indexName1.substring(1,indexName1.length());
				// For a number against a quoted constant, the constant must itself parse as an
				// integer and is sent as the string of that integer, so '007' becomes 7; a
				// non-numeric constant throws FN_IS_RPC_5306.
				if(indexName2.startsWith("'")) {
                	try{
                		for(int in=0;in<2;in++) {
	                		indexChoice = new FN_IS_INX_IndexChoice();
	                		if(in==0) {
	                			tempValue = indexName1;
	                			intValue = Integer.parseInt(tempValue);
	                		}
	                		else {
	                			tempValue = indexName2;
	                			tempValue = getStringWithoutQuotes(tempValue);
	                			intValue = Integer.parseInt(tempValue);
	                		}
	                		if (intValue <= 99999999 ) {
	                			longCardV = new FN_IS_LongCardinal(intValue);
			                	if(in==0) {
			                		indexChoice.setValueType(new FN_IS_Cardinal(71));
			                		indexChoice.setValue(longCardV);
			                	}
			                	else{
			                		indexChoice.setValueType(new FN_IS_Cardinal(50));
			                		indexChoice.setValue(new FN_IS_String(""+intValue));
			                	}
			                	cat_searchCriteria.add(indexChoice,m_MessageInfo);
			                } else {
			                	fpNumV = new BigDecimal((double)intValue);
								if(fpNumV.abs ().compareTo(FN_IS_RPC_Macros.FPNUMBER_MAX_UNSIGNED) == 1 ||
										fpNumV.abs ().compareTo(FN_IS_RPC_Macros.FPNUMBER_MIN_UNSIGNED) == -1) {
									FN_IS_RPCException eServe = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
									("FN_IS_RPC_5307",null,"",m_MessageInfo),
									"FN_IS_RPC_5307");
									FN_IS_RPC_Logging.writeLog("ValidateType3 ", eServe,
									                           m_MessageInfo);
									throw eServe;
								}
								fpNum = new FN_IS_FPNumber(fpNumV);
								if(in==0) {
									indexChoice.setValueType(new FN_IS_Cardinal(49));
									indexChoice.setValue(fpNum);
								}
								else {
									indexChoice.setValueType(new FN_IS_Cardinal(50));
			                		indexChoice.setValue(new FN_IS_String(""+intValue));
								}
								cat_searchCriteria.add(indexChoice,m_MessageInfo);
							}
		                }
		    			return;
					}catch (NumberFormatException ne) {
						FN_IS_RPCException eServe = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
									("FN_IS_RPC_5306",null,"",m_MessageInfo),
									"FN_IS_RPC_5306");
						FN_IS_RPC_Logging.writeLog("ValidateType1 ", eServe,
			                           				m_MessageInfo);
						throw eServe;
					}
                }
                // For a number against an index name, the index supplies the type and the number
                // is the value.
                type = getIndexDesc(new FN_IS_String(indexName2)).getType().getCardinal();
                displayableValue1 = indexName1;
                typeIndexName = indexName2;
			}else if(!Character.isDigit(indexName1.charAt(0))&&
					(indexName2.startsWith("+")||indexName2.startsWith("-")||Character.isDigit(indexName2.charAt(0)))) {
				// Field2 is of numeric type
				FN_IS_FPNumber fpNum = null;
				FN_IS_LongCardinal longCardV = null;
				BigDecimal fpNumV = null;
				String tempValue = "";
				FN_IS_RPC_Logging.writeLog(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7209",null,
	            		m_MessageInfo), m_MessageInfo);
				// Mirror of the branch above, with the number on the right and the quoted constant
				// or index name on the left.
				if(indexName2.startsWith("+")) indexName2 = indexName2.substring(1,indexName2.length());
				if(indexName1.startsWith("'")) {
					try{
						for(int in=0;in<2;in++) {
							indexChoice = new FN_IS_INX_IndexChoice();
							if(in==0) {
								tempValue = indexName1;
								tempValue = getStringWithoutQuotes(tempValue);
								intValue = Integer.parseInt(tempValue);
							}
							else {
								tempValue = indexName2;
								intValue = Integer.parseInt(tempValue);
							}
							if (intValue <= 99999999 ) {
								longCardV = new FN_IS_LongCardinal(intValue);
								if(in==0) {
									indexChoice.setValueType(new FN_IS_Cardinal(50));
									indexChoice.setValue(new FN_IS_String(""+intValue));
								} else {
									indexChoice.setValueType(new FN_IS_Cardinal(71));
									indexChoice.setValue(longCardV);
								}
								cat_searchCriteria.add(indexChoice,m_MessageInfo);
							} else {
								fpNumV = new BigDecimal((double)intValue);
								if(fpNumV.abs ().compareTo(FN_IS_RPC_Macros.FPNUMBER_MAX_UNSIGNED) == 1 ||
										fpNumV.abs ().compareTo(FN_IS_RPC_Macros.FPNUMBER_MIN_UNSIGNED) == -1) {
									FN_IS_RPCException eServe = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
											("FN_IS_RPC_5307",null,"",m_MessageInfo),
											"FN_IS_RPC_5307");
									FN_IS_RPC_Logging.writeLog("ValidateType3 ", eServe,
											m_MessageInfo);
									throw eServe;
								}
								fpNum = new FN_IS_FPNumber(fpNumV);
								if(in==0) {
									indexChoice.setValueType(new FN_IS_Cardinal(50));
									indexChoice.setValue(new FN_IS_String(""+intValue));
								} else {
									indexChoice.setValueType(new FN_IS_Cardinal(49));
									indexChoice.setValue(fpNum);
								}
								cat_searchCriteria.add(indexChoice, m_MessageInfo);
							}
						}
						return;
					}catch (NumberFormatException e) {
						FN_IS_RPCException eServe = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
								("FN_IS_RPC_5306",null,"",m_MessageInfo),
								"FN_IS_RPC_5306");
						FN_IS_RPC_Logging.writeLog("ValidateType1 ", eServe,
								m_MessageInfo);
						throw eServe;
					}
				}
				type = getIndexDesc(new FN_IS_String(indexName1)).getType().getCardinal();
				displayableValue1 = indexName2;
				typeIndexName = indexName1;
			}else if(!(Character.isDigit(indexName1.charAt(0)))&&
					!(Character.isDigit(indexName2.charAt(0)))) {
				FN_IS_RPC_Logging.writeLog(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7211",null,
	            		m_MessageInfo), m_MessageInfo);
				// Two quoted constants become two string choices, with their quotes removed.
				if(indexName1.startsWith("'")&&indexName2.startsWith("'")) {
					// For Strings
					FN_IS_RPC_Logging.writeLog(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7212",null,
		            		m_MessageInfo), m_MessageInfo);
					String tempValue = indexName1;
					tempValue = getStringWithoutQuotes(tempValue);
					String tempValue1 = indexName2;
					FN_IS_String fn_StringV = new FN_IS_String(tempValue);
					indexChoice = new FN_IS_INX_IndexChoice();
					indexChoice.setValueType(new FN_IS_Cardinal(50));
					indexChoice.setValue(fn_StringV);
					cat_searchCriteria.add(indexChoice,m_MessageInfo);
					tempValue1 = getStringWithoutQuotes(tempValue1);
					fn_StringV = new FN_IS_String(tempValue1);
					indexChoice = new FN_IS_INX_IndexChoice();
					indexChoice.setValueType(new FN_IS_Cardinal(50));
					indexChoice.setValue(fn_StringV);
					cat_searchCriteria.add(indexChoice,m_MessageInfo);
					return;
				}else if(!indexName1.startsWith("'")&&!indexName2.startsWith("'")) {
					// Both are index names: their types must match and must not be menus
					FN_IS_RPC_Logging.writeLog(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7213",null,
		            		m_MessageInfo), m_MessageInfo);
					// Two fields must have the same index type and neither may be a menu index;
					// nothing is added for them.
					int type1 = getIndexDesc(new FN_IS_String(indexName1)).getType().getCardinal();
					int type2 = getIndexDesc(new FN_IS_String(indexName2)).getType().getCardinal();
					if(type1!=type2) {
						FN_IS_RPCException eServe = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
								("FN_IS_RPC_5308",null,"",m_MessageInfo),
								"FN_IS_RPC_5308");
						FN_IS_RPC_Logging.writeLog("ValidateType4 ", eServe,
								m_MessageInfo);
						throw eServe;
					}else if (type1==52 || type2 ==52){
						FN_IS_RPCException eServe = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
								("FN_IS_RPC_5309",null,"",m_MessageInfo),
								"FN_IS_RPC_5309");
						FN_IS_RPC_Logging.writeLog("ValidateType5 ", eServe,
								m_MessageInfo);
						throw eServe;
					}
					return;
				}else if(!indexName1.startsWith("'")&&indexName2.startsWith("'")){
					FN_IS_RPC_Logging.writeLog(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7214",null,
		            		m_MessageInfo), m_MessageInfo);
					type = getIndexDesc(new FN_IS_String(indexName1)).getType().getCardinal();
					displayableValue1 = indexName2;
					typeIndexName = indexName1;
				}else if(indexName1.startsWith("'")&&!indexName2.startsWith("'")){
					FN_IS_RPC_Logging.writeLog(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7215",null,
		            		m_MessageInfo), m_MessageInfo);
					type = getIndexDesc(new FN_IS_String(indexName2)).getType().getCardinal();
					displayableValue1 = indexName1;
					typeIndexName = indexName2;
				}
			}
			// A null vector, as passed by fillKeyCondition, ends the call once the index type is
			// known.
			if(cat_searchCriteria==null){
				return ;
			}
			// A quoted constant is treated as a string unless the index is a menu or FPNumber
			// index; for example, '5' against a long cardinal index becomes the string 5.
			if(type!=0){ // an index type was found
				indexChoice=new FN_IS_INX_IndexChoice();
				// a quoted value with a type other than FPNumber or menu is taken as a String
				if(displayableValue1.startsWith("'")&&(type!=52 && type!=49))
					type=50; //For String
				switch(type){
					case 49:{
						if(displayableValue1.startsWith("'")) {
							displayableValue1 = getStringWithoutQuotes(displayableValue1);
						}
						BigDecimal fpNumV = new BigDecimal(displayableValue1);
						// The FPNumber limits come from the macros class; values outside them give
						// FN_IS_RPC_5307.
						if(fpNumV.abs ().compareTo(FN_IS_RPC_Macros.FPNUMBER_MAX_UNSIGNED) == 1 ||
								fpNumV.abs ().compareTo(FN_IS_RPC_Macros.FPNUMBER_MIN_UNSIGNED) == -1) {
							FN_IS_RPCException eServe = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
									("FN_IS_RPC_5307",null,"",m_MessageInfo),
									"FN_IS_RPC_5307");
							FN_IS_RPC_Logging.writeLog("ValidateType9 ", eServe,
									m_MessageInfo);
							throw eServe;
						}
			            FN_IS_FPNumber fpNum = new FN_IS_FPNumber(fpNumV);
			            indexChoice.setValueType(new FN_IS_Cardinal(49));
			            indexChoice.setValue(fpNum);
						break;
					}
					case 50:{
						// if displayableValue1 is not string constant
						if(!displayableValue1.startsWith("'")){
							FN_IS_RPCException eServe = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5312",
									null,"",m_MessageInfo),
									"FN_IS_RPC_5312");
							FN_IS_RPC_Logging.writeLog("ValidateType10 ", eServe,
									m_MessageInfo);
							throw eServe;
						}
						String index1Value=displayableValue1;
						index1Value = getStringWithoutQuotes(index1Value);
						FN_IS_String val=new FN_IS_String(index1Value);
						indexChoice.setValueType(new FN_IS_Cardinal(50));
						indexChoice.setValue(val);
						break;
					}
					case 51:
					case 56:{
						// An unquoted date value is taken as a day count, which is the form
						// validateFilterQuery stores for quoted dates, and must lie within plus or
						// minus 2932600.
						if(!displayableValue1.startsWith("'")){
							// unquoted value is taken as a day number
							int dayValue=0;
							if(dayValue==0){
								dayValue=(int)Long.parseLong(displayableValue1);
							}
							if(dayValue <= 2932600 && dayValue >= -2932600) {
								FN_IS_LongInteger longV = new FN_IS_LongInteger(dayValue);
								indexChoice.setValueType(new FN_IS_Cardinal(70));
								indexChoice.setValue(longV);
								break;
							}
							FN_IS_RPCException eServe = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
									("FN_IS_RPC_5311",null,"",m_MessageInfo),
									"FN_IS_RPC_5311");
							FN_IS_RPC_Logging.writeLog("ValidateType7 ", eServe,
									m_MessageInfo);
							throw eServe;
						}
						String index1Value = getStringWithoutQuotes(displayableValue1);
						Date dt;
						try{
							dt = SimpleDateFormat.getDateInstance().parse(index1Value);
						} catch (ParseException eServe) {
							FN_IS_RPCException fn_RpcEx=new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
									("FN_IS_RPC_5343",eServe,m_MessageInfo));
							FN_IS_RPC_Logging.writeLog("ParseException1 ",
									fn_RpcEx,m_MessageInfo);
							throw fn_RpcEx;
						}
						// the date string is added first, then its day number
						indexChoice.setValueType(new FN_IS_Cardinal(50));
						indexChoice.setValue(new FN_IS_String(index1Value));
						cat_searchCriteria.add(indexChoice,m_MessageInfo);
						indexChoice=new FN_IS_INX_IndexChoice();
						long time = dt.getTime();
						int dayValue = (int)(time / 86400000L);
						if(dayValue==0){
							dayValue=(int)time;
						}
						if(dayValue <= 2932600 && dayValue >= -2932600) {
							FN_IS_LongInteger longV = new FN_IS_LongInteger(dayValue);
							indexChoice.setValueType(new FN_IS_Cardinal(70));
							indexChoice.setValue(longV);
							break;
						}
						FN_IS_RPCException eServe = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
								("FN_IS_RPC_5311",null,"",m_MessageInfo),
								"FN_IS_RPC_5311");
						FN_IS_RPC_Logging.writeLog("ValidateType8 ", eServe,
								m_MessageInfo);
						throw eServe;
					}
					case 52: { // index with a menu
						// Get menu value
						FN_IS_INX_Menu menu=getMenuDesc(getIndexDesc(new FN_IS_String(typeIndexName)).getMenuName());
						boolean matched=false;
						FN_IS_Vector x;
						Vector y=null;
						FN_IS_INX_MenuItem item;
                           
						x=menu.getItems();
						y=x.getVector();
						int intVal=-1;
						// Same matching rules as in fillKeyCondition: item name, one-character
						// item value, or the number for values of two or more characters that
						// start with a digit.
						if(displayableValue1.length()>1){
							if(Character.isDigit(displayableValue1.charAt(0))){
								intVal=Integer.parseInt(displayableValue1);
							}
						}
						for(int m=0;m<y.size();m++){
							item=(FN_IS_INX_MenuItem)y.elementAt(m);
							if(displayableValue1.startsWith("'")) {
								displayableValue1 = getStringWithoutQuotes(displayableValue1);
							}
							char c=(char)(item.getValue().getCardinal());
							String value=new String(new char[]{c});
							// match by item name, item value character or item value number
							if((item.getItemName().getString().equals(displayableValue1))||
									(value.equals(displayableValue1))||
									item.getValue().getCardinal()==intVal
							){
								matched=true;
								FN_IS_String fn_String = new FN_IS_String(value);
								indexChoice.setValueType(new FN_IS_Cardinal(50));
								indexChoice.setValue(fn_String);
								break;
							}
						}
						if(!matched) {
							FN_IS_RPCException eServe = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
									("FN_IS_RPC_5341",null,"",m_MessageInfo),
									"FN_IS_RPC_5341");
							FN_IS_RPC_Logging.writeLog("ValidateType6.1 ", eServe,
									m_MessageInfo);
							throw eServe;
						}
						break;
					}
					case 65:
					case 66:
					case 67:
					case 68:
					case 69:
					case 70:
					case 71:{
						if(displayableValue1.startsWith("'")) {
							displayableValue1 = getStringWithoutQuotes(displayableValue1);
						}
						double checkDblFiled = Double.parseDouble(displayableValue1);
						// values above the unsigned 32 bit range become FPNumber
						if(checkDblFiled > 4.294967295E09) {
							BigDecimal fpNumV = new BigDecimal(displayableValue1);
							if(fpNumV.abs ().compareTo(FN_IS_RPC_Macros.FPNUMBER_MAX_UNSIGNED) == 1 ||
									fpNumV.abs ().compareTo(FN_IS_RPC_Macros.FPNUMBER_MIN_UNSIGNED) == -1) {
								FN_IS_RPCException eServe = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
										("FN_IS_RPC_5307",null,"",m_MessageInfo),
										"FN_IS_RPC_5307");
								FN_IS_RPC_Logging.writeLog("ValidateType6 ", eServe,
										m_MessageInfo);
								throw eServe;
							}
				            FN_IS_FPNumber fpNum = new FN_IS_FPNumber(fpNumV);
				            indexChoice.setValueType(new FN_IS_Cardinal(49));
				            indexChoice.setValue(fpNum);
						} else {
							// Long.parseLong rejects fractions, so 1.5 passes the parseDouble
							// above but fails here and ends as FN_IS_RPC_5342.
							FN_IS_LongCardinal lc=new FN_IS_LongCardinal(Long.parseLong(displayableValue1));
							indexChoice.setValueType(new FN_IS_Cardinal(71));
							indexChoice.setValue(lc);
						}
						break;
					}
					default:
						break;
				}//switch
			}
		}catch(java.lang.NumberFormatException nfe){
			// Number format errors not caught earlier become FN_IS_RPC_5342.
			FN_IS_RPCException eServe1= new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5342",
					nfe,m_MessageInfo));
			FN_IS_RPC_Logging.writeLog("NumberFormatException ",
                                        eServe1,m_MessageInfo);
            throw eServe1;
		} // catch
		// add the result to the search criteria
		cat_searchCriteria.add(indexChoice,m_MessageInfo);
	} //validateType

  // Possible TODO: create array mapping search lexemes to cardinal values
  private FN_IS_Cardinal getFilterOperatorValue(String operator)
  {
      // Filter operator numbers are < 2, <= 3, = 4, >= 5 and > 6; != and <> are both 7; LIKE 8,
      // AND 9, OR 10, NOT 11 and HALT 12. Letter case is ignored, and other text yields null.
      FN_IS_Cardinal result = null;
    if(operator.equalsIgnoreCase(">"))      result = new FN_IS_Cardinal(6);
    else if(operator.equalsIgnoreCase(">=")) result = new FN_IS_Cardinal(5);
    else if(operator.equalsIgnoreCase("<"))  result = new FN_IS_Cardinal(2);
    else if(operator.equalsIgnoreCase("<=")) result = new FN_IS_Cardinal(3);
    else if(operator.equalsIgnoreCase("=")) result = new FN_IS_Cardinal(4);
    else if(operator.equalsIgnoreCase("!=")) result = new FN_IS_Cardinal(7);
    else if(operator.equalsIgnoreCase("<>")) result = new FN_IS_Cardinal(7);
    else if(operator.equalsIgnoreCase("LIKE")) result = new FN_IS_Cardinal(8);
    else if(operator.equalsIgnoreCase("AND")) result = new FN_IS_Cardinal(9);
    else if(operator.equalsIgnoreCase("OR")) result = new FN_IS_Cardinal(10);
    else if(operator.equalsIgnoreCase("NOT")) result = new FN_IS_Cardinal(11);
    else if(operator.equalsIgnoreCase("HALT")) result = new FN_IS_Cardinal(12);
    else if(operator.equalsIgnoreCase("0")) result = new FN_IS_Cardinal(Integer.parseInt("NULL"));
    return result;
  }

  /**
   * Drops the first and last character without checking that they are quotes, then removes inner
   * quotes so that a doubled quote leaves one and a lone quote is dropped: 'it''s' becomes it's
   * and 'a'b' becomes ab. Input shorter than two characters makes substring throw.
   */
  private String getStringWithoutQuotes(String s) {

    Object emptyString = null;
    //Strip off the leading and trailing single quotes
    String newString = s.substring(1,s.length()-1);

    //Write  a loop here that get rid of the other quotes
    int quoteLocation = 0;
    quoteLocation = newString.indexOf("'");
    while (quoteLocation != -1) { 
      if (quoteLocation >= 0) {
        newString = new StringBuffer().append(newString.substring(0,quoteLocation)).append(newString.substring(quoteLocation+1, newString.length())).toString();
      }
      quoteLocation = newString.indexOf("'", quoteLocation+1);
    }
    return newString;
  }

}
