/*
 * Wraps one TCP socket to a remote RPC server: the address and port come from the constructor or
 * setters, open() connects and sets the socket options, callers then take the raw streams, and
 * close() ends the link. I/O failures are logged through FN_IS_RPC_Logging and rethrown as
 * FN_IS_RPCException with a localized message, except in setTiemout, which only logs. The socket
 * is transient, so a deserialized instance keeps only its address and settings and needs open()
 * again.
 */
package com.fentanix.is.rpc;

import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.Socket;

public class FN_IS_CorConnection implements Serializable{

	/**
	 * Used to set receive time out. in milliseconds
	 */
	private static final int INPUT_TIMEOUT = 0x7a120;

	private static final boolean LINGER_ENABLED = true;

	/**
	 * setSoLinger takes seconds, so close() may block while unsent data drains for up to this
	 * long.
	 */
	private static final int LINGER_TIMEOUT = 0xc350;

	private static final boolean KEEP_ALIVE = true;

	private static final boolean TCP_NO_DELAY = false;
    
	private String m_RemoteServer = null;

	private int m_RemotePort = 0;

	/**
	 * Only stored and returned here; connecting does not read it.
	 */
	private int m_iConnMode = 1;

	private transient Socket m_Socket = null;

	/**
	 * Local port read after connecting; it only identifies the link in log messages.
	 */
	private int m_localPort = 0;

	private FN_IS_MessageInfo m_MessageInfo = null;

	public FN_IS_CorConnection() {
	}

	FN_IS_CorConnection(String s, int i, FN_IS_MessageInfo msginfo) {
		m_RemoteServer = s;
		m_RemotePort = i;
		m_MessageInfo = msginfo;
	}

	void setConnMode(int iConnection) {
		m_iConnMode = iConnection;
	}

	int getConnMode() {
		return m_iConnMode;
	}

	void setAddress(String s) {
		m_RemoteServer = s;
	}

	void setPort(int i) {
		m_RemotePort = i;
	}

	int getPort() {
		return m_RemotePort;
	}

	String getAddress() {
		return m_RemoteServer;
	}

	void open() throws FN_IS_RPCException {
		try {
			// One array feeds both log messages: first server and port, then slot 0 is swapped for
			// the local port, giving {localPort, remotePort}.
			Object errorMsg[] = {m_RemoteServer, new Integer(m_RemotePort)};
			FN_IS_RPC_Logging.writeLog(
					FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_1101", null, "open()", errorMsg, m_MessageInfo), m_MessageInfo);
			m_Socket = new Socket(m_RemoteServer, m_RemotePort);
			m_localPort = m_Socket.getLocalPort();
			errorMsg[0] = new Integer(m_localPort);
			FN_IS_RPC_Logging.writeLog(
					FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_1102", null, "open()", errorMsg, m_MessageInfo), m_MessageInfo);
			// The read timeout makes a stalled server raise an IOException on read instead of
			// blocking without end.
			m_Socket.setSoTimeout(INPUT_TIMEOUT);
			m_Socket.setSoLinger(LINGER_ENABLED, LINGER_TIMEOUT);
			m_Socket.setKeepAlive(KEEP_ALIVE);
			m_Socket.setTcpNoDelay(TCP_NO_DELAY);
		} catch (IOException ex) {
			String msg = FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5051", ex, "open()", new Object[]{
							m_RemoteServer, new Integer(m_RemotePort)
					}, m_MessageInfo);
			FN_IS_RPCException fn_isrpce = new FN_IS_RPCException(msg);
			FN_IS_RPC_Logging.writeLog(msg, m_MessageInfo);
			throw fn_isrpce;
		}
	}

	/**
	 * Needs open() to have run first, since m_Socket is only assigned there.
	 */
	void close() throws FN_IS_RPCException {
		try {
			FN_IS_RPC_Logging.writeLog(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_1103", null, "close()", new Object[]{
					new Integer(m_localPort)
			}, m_MessageInfo), m_MessageInfo);
			m_Socket.close();
		} catch (IOException e) {
			FN_IS_RPCException fn_isrpce = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5052", e, m_MessageInfo));
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5052", fn_isrpce, "close()", m_MessageInfo);
			throw fn_isrpce;
		}
	}

	/**
	 * Returns the socket's own stream, so it must not be used after close().
	 */
	OutputStream getOutputStream() throws FN_IS_RPCException {
		try {
			return m_Socket.getOutputStream();
		} catch (IOException e) {
			FN_IS_RPCException fn_isrpce = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5053", e, m_MessageInfo));
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5053", fn_isrpce, "getOutputStream()", m_MessageInfo);
			throw fn_isrpce;
		}
	}

	InputStream getInputStream() throws FN_IS_RPCException {
		try {
			return m_Socket.getInputStream();

		} catch (IOException e) {
			FN_IS_RPCException fn_isrpce = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5054", e, m_MessageInfo));
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5054", fn_isrpce, "getInputStream()", m_MessageInfo);
			throw fn_isrpce;
		}
	}
	
	/**
	 * Updates the receive time out of the open socket, if any.
	 * @param timeout receive time out in milliseconds
	 */
	protected void setTiemout(int timeout) {
		try {
			if (m_Socket != null)
				m_Socket.setSoTimeout(timeout);
		} catch (IOException e) {
			FN_IS_RPC_Logging.writeLog(FN_IS_RPC_LocaleException.findMessage(
					"FN_IS_RPC_7216", null, m_MessageInfo), e, m_MessageInfo);
		}
	}

}
