/*
 * Frames outgoing RPC calls and reassembles segmented replies over a connection built from a
 * service-name lookup. A constructor resolves the address and port from the program number.
 * Callers then use openConnection, sendRPC, and receiveRPC or receiveBDTRPC, in that order, and
 * closeConnection ends the exchange. Every segment starts with a 2-byte length, a segment-type
 * byte and an end-of-message byte. In connection mode 1, the first call after an open also carries
 * a version pair, and the reply's first data segment is checked for the same pair. Flags shared
 * across calls record whether the pair was sent or received and whether the next data segment
 * starts a new reply, whose leading message type routes abort, reject and call messages to their
 * handlers.
 */
package com.fentanix.is.rpc;

import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_Stream;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.rpc.util.FN_IS_RPC_Macros;
import com.fentanix.is.rpc.util.FN_IS_RPC_Util;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

public class FN_IS_RPC_AbstractRPCService implements Serializable {

	protected static final short COR_MSG_CALL = 0;
	protected static final short COR_TRANS_ID = 0;

	/**
	 * Four bytes of call header: the message type short followed by the transaction id short.
	 */
	protected static final int COR_CALL_TID_LEN = 4;
	/**
	 * Six bytes: the int program number followed by the short program version.
	 */
	protected static final int COR_PRG_NUM_VERSION_LEN = 6;

	protected static final short COR_VERSION_LO = 3;
	protected static final short COR_VERSION_HI = 3;
	/**
	 * Two shorts, low then high version, sent once per open and expected once per reply stream.
	 */
	protected static final int COR_VERSION_INFO_LEN = 4;

	/**
	 * Segment-type byte values: a data segment carries message bytes, a bulk segment carries raw
	 * bulk bytes.
	 */
	protected static final byte SST_DATA = 0;
	protected static final byte SST_BULK = 1;

	/**
	 * End-of-message byte value; in mode 1 the receive loops stop on the first segment that
	 * carries it.
	 */
	protected static final byte SST_EOM = 1;
	/**
	 * Message-type codes read from the first 2 bytes of a new reply; see getNonBDTData for the
	 * dispatch.
	 */
	protected static final short MSG_RETURN = 2;
	protected static final short MSG_REJECT = 1;
	protected static final short MSG_ABORT = 3;
	/**
	 * Bytes consumed at the start of a reply: the message type plus the transaction id.
	 */
	private static final short MSG_TYPE_TID_LENGTH = 4;

	/**
	 * Tracks whether the open went through the socket-level path; the false variants of
	 * openConnection and closeConnection only act when this is clear.
	 */
	private boolean m_bSocketIsOpen = false;
	/**
	 * Set by the first mode-1 send and cleared by openConnection, so each new connection repeats
	 * the version pair once.
	 */
	private boolean m_bSentVersionInfo = false;
	/**
	 * Set once a reply's version pair has been read and cleared by closeConnection, so the next
	 * connection expects the pair again.
	 */
	private boolean m_bReceivedVersionInfo = false;

	protected String m_ServiceAddress = null;
	protected int m_nServicePort = 0;
	protected FN_IS_String m_ServiceName = null;
	protected int m_nProgramNumber = 0;
	protected short m_nProgramVersion = 0;
	protected FN_IS_CorConnection m_CorConnection = null;
	FN_IS_RPC_SEC_Service m_SECObject = null;
	private boolean m_bIsClosed = false;
	private boolean m_bIsOpened = false;
	/**
	 * Set after each successful send and cleared after the next data segment is read, so only that
	 * segment's first 4 bytes are parsed as message type and transaction id.
	 */
	private boolean m_IsNewRPC = false;
	
	FN_IS_RPC_NCH_Service m_NCHObject = null;

	/**
	 * Used only by receiveBDTRPC when bulk bytes are deserialized into the caller's stream.
	 */
	protected String m_CharSetEncoding = "cp1250";

	protected FN_IS_MessageInfo m_MessageInfo = null;

	public FN_IS_RPC_AbstractRPCService() {

	}

	/**
	 * Resolves the target from the program number. Most services are looked up by a short key
	 * turned into a service name. CSM instead uses the default cache's three-part name and a cache
	 * id. A program number matching none of the branches leaves the address null and the port 0,
	 * and those are still passed to the connection.
	 */
	public FN_IS_RPC_AbstractRPCService(int prgNum, short prgVersion,
			FN_IS_RPC_NCH_Service NCHObject) {
		this.m_MessageInfo = NCHObject.getMsgInfo();
		
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null,
				"FN_IS_RPC_AbstractRPCService(prgNum, prgVer)",
				this.m_MessageInfo);
		
		this.m_nProgramNumber = prgNum;
		this.m_nProgramVersion = prgVersion;
		this.m_NCHObject = NCHObject;

		this.m_bSocketIsOpen = false;
		

		if (this.m_nProgramNumber == FN_IS_RPC_Macros.INX_PRG_NUM) {
			this.m_ServiceName = new FN_IS_String(this.m_NCHObject.getServiceName("INX"));
			this.m_ServiceAddress = this.m_NCHObject.getAddress(this.m_ServiceName.getString());
			this.m_nServicePort = this.m_NCHObject.getPort(this.m_ServiceName.getString());
		} else if (this.m_nProgramNumber == FN_IS_RPC_Macros.SEC_PRG_NUM) {
			this.m_ServiceName = new FN_IS_String(this.m_NCHObject.getServiceName("SEC"));
			this.m_ServiceAddress = this.m_NCHObject.getAddress(this.m_ServiceName.getString());
			this.m_nServicePort = this.m_NCHObject.getPort(this.m_ServiceName.getString());
		} else if (this.m_nProgramNumber == FN_IS_RPC_Macros.DOC_PRG_NUM) {
			this.m_ServiceName = new FN_IS_String(this.m_NCHObject.getServiceName("DOC"));
			this.m_ServiceAddress = this.m_NCHObject.getAddress(this.m_ServiceName.getString());
			this.m_nServicePort = this.m_NCHObject.getPort(this.m_ServiceName.getString());
		} else if (this.m_nProgramNumber == FN_IS_RPC_Macros.CSM_PRG_NUM) {
			this.m_ServiceName = new FN_IS_String(this.m_NCHObject.getDefaultCacheName().getThreePartName());
			long lCacheId = this.m_NCHObject.getCacheId(this.m_ServiceName.getString());
			this.m_ServiceAddress = this.m_NCHObject.getAddress(lCacheId);
			this.m_nServicePort = this.m_NCHObject.getPort(lCacheId);
		} else if (this.m_nProgramNumber == FN_IS_RPC_Macros.WQS_PRG_NUM) {
			this.m_ServiceName = new FN_IS_String(this.m_NCHObject.getServiceName("WQS"));
			this.m_ServiceAddress = this.m_NCHObject.getAddress(this.m_ServiceName.getString());
			this.m_nServicePort = this.m_NCHObject.getPort(this.m_ServiceName.getString());
		} else if(this.m_nProgramNumber == FN_IS_RPC_Macros.PRI_PRG_NUM) {
			this.m_ServiceName = new FN_IS_String(this.m_NCHObject.getServiceName("PRI"));
			this.m_ServiceAddress = this.m_NCHObject.getAddress(this.m_ServiceName.getString());
			this.m_nServicePort = this.m_NCHObject.getPort(this.m_ServiceName.getString());
		}
		// Only creates the connection object; nothing is opened until openConnection is called.
		this.m_CorConnection = new FN_IS_CorConnection(this.m_ServiceAddress, this.m_nServicePort, this.m_MessageInfo);
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null,
				"FN_IS_RPC_AbstractRPCService(prgNum, prgVer)",
				this.m_MessageInfo);
	}

		/**
		 * Same resolution as the three-argument constructor, except that the WQS and PRI branches
		 * use the supplied strServiceName instead of a lookup.
		 */
		public FN_IS_RPC_AbstractRPCService(int prgNum, short prgVersion, FN_IS_RPC_NCH_Service NCHObject,
				String strServiceName) {

		this.m_MessageInfo = NCHObject.getMsgInfo();
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null,
				"FN_IS_RPC_AbstractRPCService(prgNum, prgVer)",
				this.m_MessageInfo);

		this.m_nProgramNumber = prgNum;
		this.m_nProgramVersion = prgVersion;
		this.m_NCHObject = NCHObject;

		this.m_bSocketIsOpen = false;
		

		if (this.m_nProgramNumber == FN_IS_RPC_Macros.INX_PRG_NUM) {
			this.m_ServiceName = new FN_IS_String(this.m_NCHObject.getServiceName("INX"));
			this.m_ServiceAddress = this.m_NCHObject.getAddress(this.m_ServiceName.getString());
			this.m_nServicePort = this.m_NCHObject.getPort(this.m_ServiceName.getString());
		} else if (this.m_nProgramNumber == FN_IS_RPC_Macros.SEC_PRG_NUM) {
			this.m_ServiceName = new FN_IS_String(this.m_NCHObject.getServiceName("SEC"));
			this.m_ServiceAddress = this.m_NCHObject.getAddress(this.m_ServiceName.getString());
			this.m_nServicePort = this.m_NCHObject.getPort(this.m_ServiceName.getString());
		} else if (this.m_nProgramNumber == FN_IS_RPC_Macros.DOC_PRG_NUM) {
			this.m_ServiceName = new FN_IS_String(this.m_NCHObject.getServiceName("DOC"));
			this.m_ServiceAddress = this.m_NCHObject.getAddress(this.m_ServiceName.getString());
			this.m_nServicePort = this.m_NCHObject.getPort(this.m_ServiceName.getString());
		} else if (this.m_nProgramNumber == FN_IS_RPC_Macros.CSM_PRG_NUM) {
			this.m_ServiceName = new FN_IS_String(this.m_NCHObject.getDefaultCacheName().getThreePartName());
			long lCacheId = this.m_NCHObject.getCacheId(this.m_ServiceName.getString());
			this.m_ServiceAddress = this.m_NCHObject.getAddress(lCacheId);
			this.m_nServicePort = this.m_NCHObject.getPort(lCacheId);
		} else if (this.m_nProgramNumber == FN_IS_RPC_Macros.WQS_PRG_NUM) {
			this.m_ServiceName = new FN_IS_String(strServiceName);
			this.m_ServiceAddress = this.m_NCHObject.getAddress(this.m_ServiceName.getString());
			this.m_nServicePort = this.m_NCHObject.getPort(this.m_ServiceName.getString());
		} else if (this.m_nProgramNumber == FN_IS_RPC_Macros.PRI_PRG_NUM) {
			this.m_ServiceName = new FN_IS_String(strServiceName);
			this.m_ServiceAddress = this.m_NCHObject.getAddress(this.m_ServiceName.getString());
			this.m_nServicePort = this.m_NCHObject.getPort(this.m_ServiceName.getString());
		}
		this.m_CorConnection = new FN_IS_CorConnection(this.m_ServiceAddress, this.m_nServicePort, this.m_MessageInfo);
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null,
				"FN_IS_RPC_AbstractRPCService(prgNum, prgVer)",
				this.m_MessageInfo);
	}
		
	/**
	 * Sends one call. In mode 1 the payload is preceded by a segment header and a call header; in
	 * any other mode the payload bytes are written without a header.
	 */
	public void sendRPC(ByteArrayOutputStream serializedMessage)
			throws FN_IS_RPCException {
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, "sendRPC()",
				this.m_MessageInfo);

		try {
			BufferedOutputStream bufferedOut = new BufferedOutputStream(
					this.m_CorConnection.getOutputStream());
			DataOutputStream out = new DataOutputStream(bufferedOut);

			if (this.m_CorConnection.getConnMode() == 1) {
				// The length counts everything after the 4-byte segment header: payload, the 4
				// bytes of call type and transaction id, and the 6 bytes of program number and
				// version. A 100-byte payload gives 110, or 114 on the first call, which also
				// carries the version pair. Totals up to 65535 fit the receiver's
				// readUnsignedShort; larger totals are refused before anything is written.
				int len = serializedMessage.size()
						+ COR_CALL_TID_LEN + COR_PRG_NUM_VERSION_LEN;
				if (!m_bSentVersionInfo) {
					len += COR_VERSION_INFO_LEN;
				}
				if (len > 65535) {
					throw new FN_IS_RPCException(
							FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5101", null,
									m_MessageInfo));
				}
				// Only the low 16 bits go out; the check above guarantees they hold the whole
				// length.
				out.writeShort(len);

				// The whole call goes out as one data segment already marked as the last one.
				out.writeByte(SST_DATA);
				out.writeByte(SST_EOM);

				// The version pair goes before the call header and is sent once; the flag flips
				// here so a later call on the same connection omits it.
				if (!m_bSentVersionInfo) {
					m_bSentVersionInfo = true;
					out.writeShort(COR_VERSION_LO);
					out.writeShort(COR_VERSION_HI);
				}
				out.writeShort(COR_MSG_CALL);
				out.writeShort(COR_TRANS_ID);
				out.writeInt(this.m_nProgramNumber);
				out.writeShort(this.m_nProgramVersion);
			}

			String infoMessage3 = "Version info sent: "
					+ m_bSentVersionInfo;
			FN_IS_RPC_Logging.writeLog(infoMessage3, this.m_MessageInfo);
			// The payload follows the headers; flush pushes the buffered segment to the connection
			// in one go.
			serializedMessage.writeTo(out);
			out.flush();
		} catch (IOException ie) {
			FN_IS_RPCException rpcException = new FN_IS_RPCException(
					FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5101", ie,
							m_MessageInfo));
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5101", rpcException, "sendRPC()",
					m_MessageInfo);

			// If the input stream cannot be obtained, the connection is taken as already gone and
			// only the socket flag is cleared; otherwise the connection is closed fully before
			// rethrowing.
			boolean isConnectionAlive = true;

			try {
				this.m_CorConnection.getInputStream();
			} catch (FN_IS_RPCException e) {
				isConnectionAlive = false;
				m_bSocketIsOpen = false;
			}

			if (isConnectionAlive) {
				closeConnection(true);
			}

			throw rpcException;
		}
		// Reached only when the send succeeded, so the reply's first data segment is parsed for
		// its message type.
		m_IsNewRPC = true;
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, "sendRPC()",
				this.m_MessageInfo);
	}

	/**
	 * Reads segments until the message ends and returns all data and bulk bodies concatenated.
	 * Mode 1 stops at the first segment with the end mark. Mode 2 stops only once a bulk segment
	 * has been followed by a data segment and the current segment carries the end mark. For
	 * example, mode-2 segments data, bulk, data(end) stop at the third. An abort from
	 * getNonBDTData also stops the loop and is copied into error.
	 */
	public ByteArrayInputStream receiveRPC(FN_IS_ErrorTuple error)
			throws FN_IS_RPCException {

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, "receiveRPC()",
				this.m_MessageInfo);

		boolean ifmsgtypeRead = false;
		boolean readerror = false;
		boolean bMsgCompleted = false;
		boolean isBdtSeen = false;
		boolean lastnoBDTSeen = false;
		byte eomInd = SST_EOM;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] byteBuffer = null;
		FN_IS_ErrorTuple err = new FN_IS_ErrorTuple();
		ByteArrayInputStream byteArr = null;
		try {

			BufferedInputStream bufferedIn = new BufferedInputStream(
					this.m_CorConnection.getInputStream());
			DataInputStream in = new DataInputStream(bufferedIn);

			int bytesInMessage = 0;

			do {

				bytesInMessage = in.readUnsignedShort();

				byte segtype = in.readByte();
				eomInd = in.readByte();
				
				// Mode 2 ignores the end mark until a bulk segment and then a later data segment
				// have both been seen.
				if (this.m_CorConnection.getConnMode() == 2) {
					if (segtype == SST_BULK)
						isBdtSeen = true;

					if (segtype == SST_DATA && isBdtSeen == true)
						lastnoBDTSeen = true;
				}

				switch (segtype) {
				case SST_DATA:
					

					boolean versionFound = false;

					String infoMessage;
					infoMessage = "Received VersionInfo: "
							+ this.m_bReceivedVersionInfo;
					FN_IS_RPC_Logging.writeLog(infoMessage, m_MessageInfo);
					infoMessage = "Sent VersionInfo: " + this.m_bSentVersionInfo;
					FN_IS_RPC_Logging.writeLog(infoMessage, m_MessageInfo);
					// A version pair is expected only if this side sent one and none has been
					// received yet on this connection.
					if (!m_bReceivedVersionInfo && this.m_bSentVersionInfo) {
						if (bytesInMessage >= COR_VERSION_INFO_LEN) {
							versionFound = true;
							this.m_bReceivedVersionInfo = true;
							short lowversion = in.readShort();
							short highversion = in.readShort();

							// A mismatch in either value raises 5119 before any body is read.
							if ((lowversion != COR_VERSION_LO)
									| (highversion != COR_VERSION_HI)) {
								throw new FN_IS_RPCException(
										FN_IS_RPC_LocaleException.findMessage(
												"FN_IS_RPC_5119", null,
												m_MessageInfo));
							}
							// The remaining count is the body only; a 20-byte segment that opened
							// with the pair leaves 16.
							bytesInMessage -= COR_VERSION_INFO_LEN;

						}
					}
					// A segment holding nothing but the version pair adds no body.
					if (bytesInMessage > 0) {
						byteBuffer = getNonBDTData(in, bytesInMessage,
								err);
						if (byteBuffer != null) {
							buffer.write(byteBuffer);
							buffer.flush();
						}
					}

					break;
				case SST_BULK:
					

					byteBuffer = getBDTData(in, bytesInMessage);
					if (byteBuffer != null) {
						buffer.write(byteBuffer);
						buffer.flush();
					}

					break;
				default:
					break;
				}

				// err is filled only when an abort message arrives, which ends reading regardless
				// of the end mark.
				if (err != null && !err.isSuccess()) {
					break;
				} else if (((this.m_CorConnection.getConnMode() == 2) && (lastnoBDTSeen && isBdtSeen))
						&& ((eomInd == SST_EOM))) {
					break;
				} else if (this.m_CorConnection.getConnMode() == 1 
													&& eomInd == SST_EOM) {					
					break;
				}

			} while (true);

			byte content[] = buffer.toByteArray();

			byteArr = new ByteArrayInputStream(content);

			// The caller's tuple is overwritten even on success, so it always reflects this reply.
			if (error != null && err != null) {
				error.reset(err);

			}

		} catch (IOException io) {
			FN_IS_RPCException rpcException = new FN_IS_RPCException(
					FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5102", io,
							m_MessageInfo));
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5102", rpcException,
					"receiveRPC()", m_MessageInfo);
			// Same liveness probe as in sendRPC: close fully only if the input stream can still be
			// obtained.
			boolean isConnectionAlive = true;
			try {
				this.m_CorConnection.getInputStream();
			} catch (FN_IS_RPCException e) {
				isConnectionAlive = false;
				m_bSocketIsOpen = false;
			}

			if (isConnectionAlive) {
				closeConnection(true);
			}

			throw rpcException;
		} catch (FN_IS_RPCException e) {
			throw e;
		}

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, "receiveRPC()",
				this.m_MessageInfo);

		return byteArr;
	}

	/**
	 * Variant of receiveRPC for replies with bulk data. In mode 2, once a bulk segment has been
	 * seen, each later data segment first deserializes everything buffered so far into bdtStream
	 * and restarts the buffer. With data A, bulk B, data C(end), A and B go to bdtStream and only
	 * C is returned. In mode 1 nothing is deserialized.
	 */
	public ByteArrayInputStream receiveBDTRPC(FN_IS_ErrorTuple error, FN_IS_Stream bdtStream)
			throws FN_IS_RPCException {

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, "receiveBDTRPC()",
				this.m_MessageInfo);

		boolean ifmsgtypeRead = false;
		boolean readerror = false;
		boolean bMsgCompleted = false;
		boolean isBdtSeen = false;
		boolean lastnoBDTSeen = false;
		byte eomInd = SST_EOM;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] byteBuffer = null;
		FN_IS_ErrorTuple err = new FN_IS_ErrorTuple();
		ByteArrayInputStream byteArr = null;
		try {

			BufferedInputStream bufferedIn = new BufferedInputStream(
					this.m_CorConnection.getInputStream());
			DataInputStream in = new DataInputStream(bufferedIn);

			int bytesInMessage = 0;

			readLoop:
			do {

				bytesInMessage = in.readUnsignedShort();

				byte segtype = in.readByte();
				eomInd = in.readByte();
				
				if (this.m_CorConnection.getConnMode() == 2) {
					if (segtype == SST_BULK)
						isBdtSeen = true;

					if (segtype == SST_DATA && isBdtSeen == true)
						lastnoBDTSeen = true;
				}

				switch (segtype) {
				case SST_DATA:
					

					boolean versionFound = false;

					// Unlike receiveRPC, the version pair is expected whenever none has been
					// received, whether or not one was sent.
					if (!m_bReceivedVersionInfo) {
						if (bytesInMessage >= COR_VERSION_INFO_LEN) {
							versionFound = true;
							this.m_bReceivedVersionInfo = true;

							short lowversion = in.readShort();
							short highversion = in.readShort();

							if ((lowversion != COR_VERSION_LO)
									| (highversion != COR_VERSION_HI)) {
								throw new FN_IS_RPCException(
										FN_IS_RPC_LocaleException.findMessage(
												"FN_IS_RPC_5119", null,
												this.m_MessageInfo));
							}
							bytesInMessage -= COR_VERSION_INFO_LEN;
							
						}

					}
					
					// Everything buffered up to now is handed to bdtStream before this segment's
					// body starts a new buffer.
					if (isBdtSeen) {						
						byteBuffer = buffer.toByteArray();
						buffer.close();
						ByteArrayInputStream byteInputStream = new ByteArrayInputStream(
								byteBuffer);
						bdtStream.deSerialize(new DataInputStream(byteInputStream), 
								this.m_CharSetEncoding, this.m_MessageInfo);
						buffer = new ByteArrayOutputStream();
					}
					
					if (bytesInMessage > 0) {
						byteBuffer = getNonBDTData(in, bytesInMessage,
								err);
						// An abort ends reading at once; the tuple is copied to the caller's error
						// below.
						if (!err.isSuccess()) {
							break readLoop;
						}
						if (byteBuffer != null) {
							buffer.write(byteBuffer);
						}
					}			
					break;
				case SST_BULK:
					

					// A bulk segment with a zero length adds nothing.
					if (bytesInMessage > 0) {

						byteBuffer = getBDTData(in, bytesInMessage);
						if (byteBuffer != null) {
							buffer.write(byteBuffer);
							buffer.flush();
						}
					}
					break;

				default:
					break;
				}
				if (((this.m_CorConnection.getConnMode() == 2) && (lastnoBDTSeen && isBdtSeen))
						&& (eomInd == SST_EOM)) {					
					break;
				} else if (this.m_CorConnection.getConnMode() == 1
															&& eomInd == SST_EOM) {
					break;
				}

			} while (true);

			if (error != null && err != null) {
				error.reset(err);

			}
			
			byte content[] = buffer.toByteArray();

			byteArr = new ByteArrayInputStream(content);

		} catch (IOException io) {
			FN_IS_RPCException rpcException = new FN_IS_RPCException(
					FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5102", io,
							this.m_MessageInfo));
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5102", rpcException,
					"receiveBDTRPC()", this.m_MessageInfo);
			boolean isConnectionAlive = true;
			try {
				this.m_CorConnection.getInputStream();
			} catch (FN_IS_RPCException e) {
				isConnectionAlive = false;
				m_bSocketIsOpen = false;
			}

			if (isConnectionAlive) {
				closeConnection(true);
			}

			throw rpcException;
		} catch (FN_IS_RPCException e) {
			throw e;
		}

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, "receiveBDTRPC()",
				this.m_MessageInfo);

		return byteArr;
	}

	/**
	 * Returns a data segment's body. At the start of a reply it first reads the message type and
	 * transaction id and dispatches on the type. An abort yields a tuple written into error and no
	 * body, reject and call messages throw, a return goes on to read the body, and any other type
	 * throws 5105.
	 */
	private byte[] getNonBDTData(DataInputStream in, int bytesInMessage,
			FN_IS_ErrorTuple error) throws FN_IS_RPCException {
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, "getNonBDTData()",
				this.m_MessageInfo);

		byte[] bArray = null;
		int msgtypelength = 0;
		short msgtyperead = 0;
		FN_IS_ErrorTuple err = null;
		try {
			if (m_IsNewRPC) {
				// A segment shorter than 4 bytes leaves the type at 0, the call code, so it ends
				// in the 5108 exception.
				if (bytesInMessage >= MSG_TYPE_TID_LENGTH) {
					msgtyperead = in.readShort();
					in.readShort();
					msgtypelength = MSG_TYPE_TID_LENGTH;
				}
				switch (msgtyperead) {
				case MSG_ABORT:
					err = handleAbortMessage(in);
					
					break;
				case MSG_REJECT:
					err = handleRejectMessage(in);
					break;
				case COR_MSG_CALL:
					err = handleCallMessage(in);
					break;
				case MSG_RETURN:
					

					break;
				default: {
					throw new FN_IS_RPCException(
							FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5105",
									null, this.m_MessageInfo));
				}
				}
			}
			// Cleared here so later data segments of the same reply are read as plain body.
			m_IsNewRPC = false;
			if (err != null) {
				
				error.reset(err);

			} else if (bytesInMessage > msgtypelength) {
				// wait for the data with growing pauses
				long totalTime = 10;
				try {
					// Pauses of 10, 20, 30 and 40 ms, at most 100 ms in all. totalTime ends at 50
					// if nothing arrives, or at 20 if data shows up after the first pause.
					while (in.available() == 0 && totalTime < 50) {
						Thread.sleep(totalTime);
						totalTime += 10;
					}
				} catch (Exception e) {
					FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5103", e,
							"getNonBDTData()", this.m_MessageInfo);
				}
				// totalTime above 10 means at least one pause happened; this is only logged and
				// reading continues.
				if (totalTime > 10) {
					FN_IS_RPCException e = new FN_IS_RPCException();
					String infoMessage2 = "getNonBDTData: Waited for data. wait = "
							+ totalTime;
					FN_IS_RPC_Logging.writeLog(infoMessage2, this.m_MessageInfo);

					FN_IS_RPCException e1 = new FN_IS_RPCException(
							FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5103",
									e, this.m_MessageInfo));
					FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5103", e1,
							"getNonBDTData()", m_MessageInfo);

					// Still nothing after the full wait is logged as well; the read below then
					// waits for the data.
					if (in.available() == 0) {
						FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5103", e1,
								"Data still not available", m_MessageInfo);
					}
				}

				// readFully blocks until the whole body has arrived, even if fewer bytes are
				// available now.
				// The header already consumed is excluded: a 100-byte segment that started a
				// reply yields a 96-byte array.
				bArray = new byte[bytesInMessage - msgtypelength];
				in.readFully(bArray, 0, bArray.length);
				
			}

		} catch (IOException e) {
			FN_IS_RPCException rpcException = new FN_IS_RPCException(
					FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5103", e,
							m_MessageInfo));
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5103", rpcException,
					"getNonBDTData()", m_MessageInfo);

			throw rpcException;
		} catch (FN_IS_RPCException e) {
			throw e;
		}

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, "getNonBDTData()",
				this.m_MessageInfo);

		return bArray;

	}

	/**
	 * Reads exactly bytesInMessage bytes of a bulk segment; the stream ending early raises 5104.
	 */
	private byte[] getBDTData(DataInputStream in, int bytesInMessage)
			throws FN_IS_RPCException {

		byte[] byteArray = new byte[bytesInMessage];
		try {
			in.readFully(byteArray, 0, byteArray.length);

		} catch (IOException io) {
			FN_IS_RPCException rpcException = new FN_IS_RPCException(
					FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5104", io,
							m_MessageInfo));
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5104", rpcException,
					"getBDTData()", m_MessageInfo);
			throw rpcException;
		}
		return byteArray;

	}

	/**
	 * Builds the error tuple from an abort message, choosing the layout by the byte count the
	 * stream reports as available. With fewer than 2 bytes, or 3 to 5, no tuple is built and 5122
	 * is thrown. With exactly 2 bytes, one short is used with a first value chosen per program
	 * number.
	 */
	private FN_IS_ErrorTuple handleAbortMessage(DataInputStream in)
			throws FN_IS_RPCException {
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, "handleAbortMessage()",
				this.m_MessageInfo);
		FN_IS_ErrorTuple error = null;
		int msgTotalLength = 2;
		int actualMsgLength = 4;
		try {

			if (in.available() < msgTotalLength) {
				FN_IS_RPCException e = new FN_IS_RPCException(
						FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5122", null,
								m_MessageInfo));
				FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5122", e, "handleAbortMessage()",m_MessageInfo);
				throw e;
			}

			// With at least 6 bytes there is an error number followed by either a second cardinal
			// (program number 2) or a long service code. An error number below 1 leaves the tuple
			// null, which ends in 5122.
			if ((in != null) && (in.available() >= (actualMsgLength + msgTotalLength))) {
				int error_number = FN_IS_RPC_Util.readCardinal(in, this.m_MessageInfo);
				if (error_number >= 1) {
					if (this.m_nProgramNumber == 2) {
						
						int error_number2 = FN_IS_RPC_Util.readCardinal(
								in, this.m_MessageInfo);
						error = new FN_IS_ErrorTuple((short) 156,
								(short) error_number, error_number2, 0);
					} else {
						long lServiceCode = FN_IS_RPC_Util.readLongCardinal(in,
								this.m_MessageInfo);
						error = new FN_IS_ErrorTuple(lServiceCode, error_number);
					}
				}	

			} else if ((in != null) && (in.available() == msgTotalLength)) {
				short error_number = in.readShort();
				if (this.m_nProgramNumber == FN_IS_RPC_Macros.INX_PRG_NUM) {
					error = new FN_IS_ErrorTuple((short)90,(short) 0, error_number, error_number);					
				} else if(this.m_nProgramNumber == FN_IS_RPC_Macros.DOC_PRG_NUM) {
					error = new FN_IS_ErrorTuple((short)80,(short) 0, error_number, error_number);					
				} else if(this.m_nProgramNumber == FN_IS_RPC_Macros.SEC_PRG_NUM) {
					error = new FN_IS_ErrorTuple((short)92,(short) 0, error_number, error_number);					
				} else if(this.m_nProgramNumber == FN_IS_RPC_Macros.CSM_PRG_NUM) {
					error = new FN_IS_ErrorTuple((short)77,(short) 0, error_number, error_number);					
				} else if(this.m_nProgramNumber == FN_IS_RPC_Macros.WQS_PRG_NUM) {
					error = new FN_IS_ErrorTuple((short)151,(short) 0, error_number, error_number);					
				} else if(this.m_nProgramNumber == FN_IS_RPC_Macros.PRI_PRG_NUM) {
					error = new FN_IS_ErrorTuple((short)87,(short) 0, error_number, error_number);					
				}
			}
			if (error == null) {
				FN_IS_RPCException e = new FN_IS_RPCException(
						FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5122", null,
								m_MessageInfo));
				FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5122", e, "handleAbortMessage()",m_MessageInfo);
				throw e;
			}
			String infoMsg1 = "The error tuple is : " + error.getString();
			FN_IS_RPC_Logging.writeLog(infoMsg1, this.m_MessageInfo);
			String infoMsg2 = "The error number is : " + error.getErrNum();
			FN_IS_RPC_Logging.writeLog(infoMsg2, this.m_MessageInfo);
			
		} catch (IOException ie) {
			FN_IS_RPCException rpcException = new FN_IS_RPCException(
					FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5106", ie,
							this.m_MessageInfo));
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5106", rpcException,
					"handleAbortMessage()", this.m_MessageInfo);
			throw rpcException;
		}
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, "handleAbortMessage()",
				this.m_MessageInfo);
		// After an abort, the connection is switched to mode 1, so the receive loops end on the
		// end mark alone.
		this.m_CorConnection.setConnMode(1);
		return error;
	}

	/**
	 * Never returns normally. Each reject reason code maps to its own message key, and an unknown
	 * code gives 5118. Fewer than 2 available bytes gives 5109. Every RPCException path switches
	 * the connection to mode 1 before rethrowing. A read failure gives 5107 and leaves the mode
	 * unchanged.
	 */
	private FN_IS_ErrorTuple handleRejectMessage(DataInputStream in)
			throws FN_IS_RPCException {
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, "handleRejectMessage()",
				this.m_MessageInfo);
		try {
			if ((in != null) && (in.available() >= 2)) {
				short reason = in.readShort();
				switch (reason) {
				case 8192:
					throw new FN_IS_RPCException(
							FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5110",
									null, this.m_MessageInfo));
				case 8193:
					throw new FN_IS_RPCException(
							FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5111",
									null, this.m_MessageInfo));
				case 8194:
					throw new FN_IS_RPCException(
							FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5112",
									null, this.m_MessageInfo),"FN_IS_RPC_5112");
				case 8195:
					throw new FN_IS_RPCException(
							FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113",
									null, this.m_MessageInfo));
				case 8196:
					throw new FN_IS_RPCException(
							FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5114",
									null, this.m_MessageInfo));
				case 10103:
					throw new FN_IS_RPCException(
							FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5115",
									null, this.m_MessageInfo));
				case 8197:
					throw new FN_IS_RPCException(
							FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5116",
									null, this.m_MessageInfo));
				case 8198:
					throw new FN_IS_RPCException(
							FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5117",
									null, this.m_MessageInfo));
				default:
					throw new FN_IS_RPCException(
							FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5118",
									null, this.m_MessageInfo));

				}

			} else
				throw new FN_IS_RPCException(
						FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5109", null,
								this.m_MessageInfo));
		} catch (IOException e) {
			FN_IS_RPCException rpcException = new FN_IS_RPCException(
					FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5107", e,
							this.m_MessageInfo));
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5107", rpcException,
					"handleRejectMessage()", this.m_MessageInfo);
			throw rpcException;
		} catch (FN_IS_RPCException e) {
			this.m_CorConnection.setConnMode(1);
			throw e;
		}
	}

	/**
	 * A call message arriving as a reply is refused: this always logs and throws 5108.
	 */
	private FN_IS_ErrorTuple handleCallMessage(DataInputStream in)
			throws FN_IS_RPCException {
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, "handleCallMessage()",
				this.m_MessageInfo);
		FN_IS_RPCException exception = new FN_IS_RPCException(
				FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5108", null,
						this.m_MessageInfo));
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5108", exception,
				"handleCallMessage()", this.m_MessageInfo);
		throw exception;

	}

	/**
	 * Does nothing if already opened. With true it opens the connection and marks the socket open.
	 * With false it opens only if the socket flag is clear, and leaves that flag unchanged. Either
	 * way the sent-version flag is reset, so the next mode-1 send repeats the version pair.
	 */
	public void openConnection(boolean oCorConnection)
			throws FN_IS_RPCException {
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, "openConnection("
				+ oCorConnection + ")", this.m_MessageInfo);
		try {

			if (!m_bIsOpened) {
				if (oCorConnection) {
					this.m_CorConnection.open();
					
					
					m_bSocketIsOpen = true;
					m_bIsOpened = true;
					m_bIsClosed = false;

				} else if (!oCorConnection && !m_bSocketIsOpen) {
					this.m_CorConnection.open();
					
					
					m_bIsOpened = true;
					m_bIsClosed = false;
					
				}
				m_bSentVersionInfo = false;
			}
			
		} catch (FN_IS_RPCException e) {
			throw e;
		}
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, "openConnection()",
				this.m_MessageInfo);
	}

	/**
	 * Acts only when opened and not yet closed. With true it always closes and clears the socket
	 * flag. With false it closes only if the socket flag is already clear. Closing also clears the
	 * received-version flag, so the next reply is checked for the version pair again.
	 */
	public void closeConnection(boolean ClsCorConnection)
			throws FN_IS_RPCException {
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, "closeConnection("
				+ ClsCorConnection + ")", this.m_MessageInfo);
		try {
			if (m_bIsOpened && !m_bIsClosed) {
				if (ClsCorConnection) {
					this.m_CorConnection.close();
					m_bSocketIsOpen = false;
					m_bIsClosed = true;
					m_bIsOpened = false;
					m_bReceivedVersionInfo = false;
				} else if (!ClsCorConnection && !m_bSocketIsOpen) {
					this.m_CorConnection.close();
					m_bIsClosed = true;
					m_bIsOpened = false;
					m_bReceivedVersionInfo = false;
				}
			}
		} catch (FN_IS_RPCException e) {
			throw e;
		}
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, "closeConnection()",
				this.m_MessageInfo);
	}

	

}
