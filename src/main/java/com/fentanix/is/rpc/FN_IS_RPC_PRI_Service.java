/*
 * Client for the remote program numbered PRI_PRG_NUM that logs a user on, prints documents and
 * reads printer attributes. Each call serializes its arguments into an in-memory buffer, led by a
 * cardinal that differs per call (1 logon, 2 logoff, 4 printDocs, 10 getServiceAttributes), then
 * runs openConnection, sendRPC, receiveRPC and closeConnection from the superclass, and reads the
 * reply body only when the error tuple reports success. logon stores the session handle
 * m_PRIHandle, which every other call sends and which they throw without. printDocs and
 * getServiceAttributes answer error value 1 by logging on again and resending.
 */
package com.fentanix.is.rpc;

import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_NotifyOption;
import com.fentanix.is.fntypes.FN_IS_ThreePartName;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.rpc.util.FN_IS_RPC_Macros;
import com.fentanix.is.rpc.util.FN_IS_RPC_Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class FN_IS_RPC_PRI_Service extends FN_IS_RPC_AbstractRPCService {

	/**
	 * Session handle from the last successful logon; null before that or after a reply that could
	 * not be read. Shared with callers through getSessionHandle and setSessionHandle.
	 */
	private FN_IS_LongCardinal m_PRIHandle = null;

	/**
	 * Prefix for entry and exit log lines, e.g. "FN_IS_RPC_PRI_Service : logon()".
	 */
	private String serviceName = "FN_IS_RPC_PRI_Service : ";


	/**
	 * The charset and message info used by every later serialize call are read once here from
	 * nchObj.
	 */
	public FN_IS_RPC_PRI_Service(FN_IS_RPC_NCH_Service nchObj) {
		super(FN_IS_RPC_Macros.PRI_PRG_NUM, FN_IS_RPC_Macros.PRI_PRG_VERSION, nchObj);
		m_NCHObject = nchObj;
	    m_CharSetEncoding = m_NCHObject.getCharSet();
	    m_MessageInfo = nchObj.getMsgInfo();
	}

	public FN_IS_RPC_PRI_Service(FN_IS_RPC_NCH_Service nchObj, String strServiceName) {
		super(FN_IS_RPC_Macros.PRI_PRG_NUM, FN_IS_RPC_Macros.PRI_PRG_VERSION, nchObj, strServiceName);
		m_NCHObject = nchObj;
	    m_CharSetEncoding = m_NCHObject.getCharSet();
	    m_MessageInfo = nchObj.getMsgInfo();
	}

	/**
	 * Stores the security object so logon() can be called without an argument.
	 */
	public FN_IS_RPC_PRI_Service(FN_IS_RPC_SEC_Service secObj, FN_IS_RPC_NCH_Service nchObj) {
		super(FN_IS_RPC_Macros.PRI_PRG_NUM, FN_IS_RPC_Macros.PRI_PRG_VERSION, nchObj);
		m_SECObject = secObj;
	    m_CharSetEncoding = nchObj.getCharSet();
	    m_MessageInfo = nchObj.getMsgInfo();
	}

	public FN_IS_RPC_PRI_Service(FN_IS_RPC_SEC_Service secObj, FN_IS_RPC_NCH_Service nchObj, String strServiceName) {
		super(FN_IS_RPC_Macros.PRI_PRG_NUM, FN_IS_RPC_Macros.PRI_PRG_VERSION, nchObj, strServiceName);
		m_SECObject = secObj;
	    m_CharSetEncoding = nchObj.getCharSet();
	    m_MessageInfo = nchObj.getMsgInfo();
	}

	/**
	 * Replaces the stored security object, so later retries inside printDocs and
	 * getServiceAttributes log on with it too.
	 */
	public FN_IS_ErrorTuple logon(FN_IS_RPC_SEC_Service secObj) throws FN_IS_RPCException {
		m_SECObject = secObj;
		return logon();
	}

	public FN_IS_ErrorTuple logon() throws FN_IS_RPCException {
		// The first check throws without logging; the second covers every field the request needs,
		// including a SEC handle that is non-null and non-zero.
		if (m_SECObject == null)
			throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null,"logon()", m_MessageInfo),
					"FN_IS_RPC_5113");
		else if (m_SECObject.getDomainName() == null || m_SECObject.getOrganizationName() == null
				|| m_SECObject.getTerminalName() == null || m_SECObject.getUserName() == null
				|| m_SECObject.getPassword() == null || m_SECObject.getSECHandle() == null
				|| m_SECObject.getSECHandle().getLongCardinal() == 0L) {
			FN_IS_RPCException fn_isrpce = new FN_IS_RPCException(
					FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null, "logon()", m_MessageInfo), "FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ", fn_isrpce, m_MessageInfo);
			throw fn_isrpce;
		}
		ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
		DataOutputStream dos1 = new DataOutputStream(baos1);
		try {
			// Field order is fixed for the server to parse: cardinal 1, organization, domain,
			// service name, cardinal 204, the credential bytes, then long cardinal 1. createUserId
			// takes domain before organization, unlike the names written ahead of it.
			FN_IS_RPC_Util.writeCardinal(dos1, 1, m_MessageInfo);
	    	FN_IS_RPC_Logging.writeLog("Organization Name :",m_SECObject.getOrganizationName(),m_MessageInfo);        
			m_SECObject.getOrganizationName().serialize(dos1, m_CharSetEncoding, m_MessageInfo);
			
	    	FN_IS_RPC_Logging.writeLog("Domain Name :",m_SECObject.getDomainName(),m_MessageInfo);        
			m_SECObject.getDomainName().serialize(dos1, m_CharSetEncoding, m_MessageInfo);
			
	    	FN_IS_RPC_Logging.writeLog("Service Name :",m_ServiceName,m_MessageInfo);        
			m_ServiceName.serialize(dos1, m_CharSetEncoding, m_MessageInfo);
			FN_IS_RPC_Util.writeCardinal(dos1, 204, m_MessageInfo);

			byte credentials[] = FN_IS_RPC_Util.createUserId(
					m_SECObject.getDomainName().getString(),
					m_SECObject.getOrganizationName().getString(),
					m_SECObject.getTerminalName().getString(),
					m_SECObject.getUserName().getString(),
					m_SECObject.getPassword().getString(),
					m_SECObject.getSECHandle().getLongCardinal(), m_CharSetEncoding, m_MessageInfo);
			// No length is written ahead of these bytes here, so their count is whatever
			// createUserId returns.
			dos1.write(credentials, 0, credentials.length);

	    	FN_IS_RPC_Logging.writeLog("Organization Name :",m_SECObject.getOrganizationName(),m_MessageInfo);        
	    	FN_IS_RPC_Logging.writeLog("Domain Name :",m_SECObject.getDomainName(),m_MessageInfo);
			
			FN_IS_RPC_Util.writeLongCardinal(dos1, 1L, m_MessageInfo);
			dos1.flush();
		} catch (IOException ex1) {
			FN_IS_RPCException fn_isrpce = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", ex1, m_MessageInfo));
			FN_IS_RPC_Logging.writeLog(" ", fn_isrpce, m_MessageInfo);
			throw fn_isrpce;
		}
		// The connection is opened only after the request is fully built, so a serialization
		// failure never opens a socket.
		openConnection(false);
		sendRPC(baos1);
		FN_IS_ErrorTuple fn_istuple = new FN_IS_ErrorTuple();
		ByteArrayInputStream bais = receiveRPC(fn_istuple);
		closeConnection(false);
		// On success the reply is read into the existing handle object when there is one, so a
		// handle obtained earlier through getSessionHandle changes in place. A reply that cannot
		// be read clears the handle and throws.
		if (fn_istuple.isSuccess()) {
			try {
				DataInputStream dis1 = new DataInputStream(bais);
				if (m_PRIHandle == null)
					m_PRIHandle = new FN_IS_LongCardinal();
				m_PRIHandle.deSerialize(dis1, m_CharSetEncoding, m_MessageInfo);
			} catch (Exception e) {
				e.printStackTrace();
				m_PRIHandle = null;
				FN_IS_RPCException fn_isrpce = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5007", e, m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ", fn_isrpce, m_MessageInfo);
				throw fn_isrpce;
			}
		}
		// Written whether or not the tuple reports success; callers must check the returned tuple.
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, (new StringBuffer()).append(serviceName).append("logon()").toString(),
				m_MessageInfo);
		return fn_istuple;
	}

	public FN_IS_ErrorTuple logoff() throws FN_IS_RPCException {
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, (new StringBuffer()).append(serviceName).append("logoff()").toString(),
				m_MessageInfo);
		// logoff needs a handle but does not clear it afterwards, so getSessionHandle still
		// returns the old handle.
		if (m_PRIHandle == null)
			throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null,"logoff()", m_MessageInfo),
					"FN_IS_RPC_5120");
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			FN_IS_RPC_Util.writeCardinal(dos, 2, m_MessageInfo);
			m_PRIHandle.serialize(dos, m_CharSetEncoding, m_MessageInfo);
			dos.flush();
		} catch (IOException ex1) {
			throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", ex1, m_MessageInfo));
		}
		FN_IS_ErrorTuple fn_istuple = new FN_IS_ErrorTuple();
		// Any RPC failure in this block is logged and swallowed, so logoff returns the tuple as
		// far as it was filled instead of throwing.
		try {
			openConnection(false);
			sendRPC(baos);
			receiveRPC(fn_istuple);
			closeConnection(true);
			// Error value 1, which printDocs and getServiceAttributes answer by logging on again,
			// is replaced here by a new tuple so the caller does not see it.
			if (fn_istuple.getErrorValue() == 1)
				fn_istuple = new FN_IS_ErrorTuple();
		} catch (FN_IS_RPCException fn_isrpce) {
			/** Exception Handling in logoff() - PRI Object**/
			FN_IS_RPC_Logging.writeLog(new StringBuffer().append(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7202", null,m_MessageInfo))
					.append(fn_isrpce).toString(), m_MessageInfo);
			
			// restore the default receive time out
			m_CorConnection.setTiemout(500000);

		}
		return fn_istuple;
	}

	public FN_IS_ErrorTuple printDocs(FN_IS_Vector vector, FN_IS_Boolean fn_isboolean, FN_IS_Vector vector1, FN_IS_NotifyOption fn_isnotifyoption,
			FN_IS_LongCardinal printJobHandle) throws FN_IS_RPCException {
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, (new StringBuffer()).append(serviceName).append("printDocs()").toString(),
				m_MessageInfo);
		FN_IS_ErrorTuple fn_istuple = null;
		// A missing handle throws an exception with no message or code, so its getMessage returns
		// "null".
		if (m_PRIHandle == null)
			throw new FN_IS_RPCException();
		if (vector == null || fn_isboolean == null || vector1 == null || fn_isnotifyoption == null || printJobHandle == null) {
			FN_IS_RPCException fn_isrpce = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null,"printDocs()", m_MessageInfo),
					"FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ", fn_isrpce, m_MessageInfo);
			throw fn_isrpce;
		}
		// The request is rebuilt on each pass because logon deserializes the new handle into
		// m_PRIHandle, so a resend carries the fresh handle. Example: the first reply has error
		// value 1, logon succeeds, the second pass sends the new handle, that reply succeeds and
		// printJobHandle is filled from its body before the loop ends.
		do {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				FN_IS_RPC_Util.writeCardinal(dos, 4, m_MessageInfo);
				m_PRIHandle.serialize(dos, m_CharSetEncoding, m_MessageInfo);
				vector.serialize(dos, m_CharSetEncoding, m_MessageInfo);
				fn_isboolean.serialize(dos, m_CharSetEncoding, m_MessageInfo);
				vector1.serialize(dos, m_CharSetEncoding, m_MessageInfo);
				fn_isnotifyoption.serialize(dos, m_CharSetEncoding, m_MessageInfo);
				dos.flush();
			} catch (IOException ex1) {
				FN_IS_RPCException fn_isrpce = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", ex1, m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ", fn_isrpce, m_MessageInfo);
				throw fn_isrpce;
			}
			openConnection(false);
			sendRPC(baos);
			fn_istuple = new FN_IS_ErrorTuple();
			ByteArrayInputStream bais = receiveRPC(fn_istuple);
			closeConnection(false);
			// Any value other than 1 ends the loop; the reply body is read only on success, so a
			// failure leaves printJobHandle unchanged.
			if (fn_istuple.getErrorValue() != 1) {
				if (fn_istuple.isSuccess()) {
					DataInputStream dis = new DataInputStream(bais);
					printJobHandle.deSerialize(dis, m_CharSetEncoding, m_MessageInfo);
				}
				break;
			}
			// error value 1: log on again and repeat the call
			FN_IS_ErrorTuple tmpTuple = new FN_IS_ErrorTuple();
			// logon may throw, which leaves the loop and this method; the loop repeats as long as
			// every reply carries error value 1 and every logon succeeds.
			tmpTuple = logon();
			if (!tmpTuple.isSuccess()) {
				// Before giving up, the result is reset from the failed logon's tuple and the
				// connection closed with true, where getServiceAttributes passes false.
				fn_istuple.reset(tmpTuple);
				closeConnection(true);
				break;
			}
		} while (true);
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, (new StringBuffer()).append(serviceName).append("printDocs()").toString(),
				m_MessageInfo);
		return fn_istuple;
	}

	public FN_IS_ErrorTuple getServiceAttributes(FN_IS_Vector serviceAttributes) throws FN_IS_RPCException {
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null,
				(new StringBuffer()).append(serviceName).append("getServiceAttributes()").toString(), m_MessageInfo);

		if (m_PRIHandle == null)
			throw new FN_IS_RPCException();
		if (serviceAttributes == null) {
			FN_IS_RPCException fn_isrpce = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null,
					"getServiceAttributes()", m_MessageInfo), "FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ", fn_isrpce, m_MessageInfo);
			throw fn_isrpce;
		}
		FN_IS_ErrorTuple fn_istuple = null;
		do {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			FN_IS_RPC_Util.writeCardinal(dos, 10, m_MessageInfo);
			try {
				m_PRIHandle.serialize(dos, m_CharSetEncoding, m_MessageInfo);
				dos.flush();
			} catch (IOException ex1) {
				FN_IS_RPCException fn_isrpce = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", ex1, m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ", fn_isrpce, m_MessageInfo);
				throw fn_isrpce;
			}
			openConnection(false);
			sendRPC(baos);
			fn_istuple = new FN_IS_ErrorTuple();
			ByteArrayInputStream bais = receiveRPC(fn_istuple);
			closeConnection(false);
			if (fn_istuple.getErrorValue() != 1) {
				if (fn_istuple.isSuccess()) {
					DataInputStream dis = new DataInputStream(bais);
					// Elements are built as the class named by this string, so the name must stay
					// in step with that class.
					serviceAttributes.deSerialize(dis, "com.fentanix.is.fntypes.FN_IS_PRI_PrinterAttributes", m_CharSetEncoding, m_MessageInfo);
				}
				break;
			}
			// error value 1: log on again and repeat the call
			FN_IS_ErrorTuple tmpTuple = new FN_IS_ErrorTuple();
			// Same retry as printDocs: logon refreshes m_PRIHandle in place and the next pass
			// rebuilds the request with it.
			tmpTuple = logon();
			if (!tmpTuple.isSuccess()) {
				fn_istuple.reset(tmpTuple);
				closeConnection(false);
				break;
			}
		} while (true);
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null,
				(new StringBuffer()).append(serviceName).append("getServiceAttributes()").toString(), m_MessageInfo);
		return fn_istuple;
	}

	/**
	 * Returns the live handle object, which a later successful logon updates in place.
	 */
	public FN_IS_LongCardinal getSessionHandle() {
		return m_PRIHandle;
	}

	/**
	 * The given object becomes the session handle, and a later logon deserializes into it,
	 * changing the caller's object.
	 */
	public void setSessionHandle(FN_IS_LongCardinal handle) {
		m_PRIHandle = handle;
	}

	/**
	 * Delegates to the naming service object held in m_NCHObject.
	 */
	public FN_IS_ThreePartName getPrintCache() {
		return m_NCHObject.getPrintCache();
	}

}
