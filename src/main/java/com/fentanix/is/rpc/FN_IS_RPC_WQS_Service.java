package com.fentanix.is.rpc;

import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_SEC_AccessRestrictions;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.fntypes.FN_IS_WQS_FetchSpec;
import com.fentanix.is.fntypes.FN_IS_WQS_QueueDesc;
import com.fentanix.is.fntypes.FN_IS_WQS_QueueEntryIn;
import com.fentanix.is.fntypes.FN_IS_WQS_QueueEntryOut;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.rpc.util.FN_IS_RPC_Macros;
import com.fentanix.is.rpc.util.FN_IS_RPC_Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
	The FN_IS_RPC_WQS_Service class sends the WQS requests to the server.
	It uses the connection established by the NCH object passed to the constructor
	and, for logon, the user credentials and session handle of an FN_IS_RPC_SEC_Service object.
	<p>
 */

public class FN_IS_RPC_WQS_Service extends FN_IS_RPC_AbstractRPCService
{
	/**
	 * The field is null until logon() or setSessionHandle() sets it. Every request except logon
	 * sends it right after its leading cardinal.
	 */
	private FN_IS_LongCardinal m_WQSHandle = null;
	/**
	 * This prefix is prepended to every log message written by this class.
	 */
	private String serviceName = "FN_IS_RPC_WQS_Service : ";

	/**
		Initialises the service using the NCH object passed as a parameter.
		@param  NCHObj
					The NCH Object created by the application. 
	 */

	public FN_IS_RPC_WQS_Service(FN_IS_RPC_NCH_Service NCHObj)
	{
		// All four constructors pass the same two leading values to the superclass. Keep them in
		// step.
		super(FN_IS_RPC_Macros.WQS_PRG_NUM, FN_IS_RPC_Macros.WQS_PRG_VERSION, NCHObj);
		// Every serialize and deSerialize call in this class uses this character set.
		this.m_CharSetEncoding = NCHObj.getCharSet();
		this.m_MessageInfo = NCHObj.getMsgInfo();
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName + "Default Constructor ",this.m_MessageInfo);
	}

	/**
		Initialises the service using the NCH object and the name of the WQS service.
		@param  NCHObj
					A NCH Object created by the application. 
		@param  strServiceName
					The three-part name of the WQS service to connect to
	 */

	public FN_IS_RPC_WQS_Service(FN_IS_RPC_NCH_Service NCHObj,String strServiceName)
	{
		super(FN_IS_RPC_Macros.WQS_PRG_NUM, FN_IS_RPC_Macros.WQS_PRG_VERSION, NCHObj,strServiceName);
		this.m_CharSetEncoding = NCHObj.getCharSet();

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName + "Default Constructor ",this.m_MessageInfo);
	}

	/**
	Initialises the service using the NCH object for the connection and the SEC object for logon.
		@param  NCHObj
	A NCH Object created by the application. 
		@param SecObj
	The SEC object created by the application.
	 */
	public FN_IS_RPC_WQS_Service(FN_IS_RPC_SEC_Service SecObj, FN_IS_RPC_NCH_Service NCHObj)
	{
		super(FN_IS_RPC_Macros.WQS_PRG_NUM, FN_IS_RPC_Macros.WQS_PRG_VERSION, NCHObj);
		// The SEC object is needed for logon(), for re-logon in the retry loops and for the error
		// text in createWorkspace() and createQueue().
		this.m_SECObject = SecObj;
		this.m_CharSetEncoding = NCHObj.getCharSet();
		this.m_MessageInfo = NCHObj.getMsgInfo();
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName + "Constructor With Params ",this.m_MessageInfo);
	}

	/**
	Initialises the service using the NCH object for the connection, the SEC object for logon
	and the name of the WQS service.
		@param  NCHObj
	A NCH Object created by the application. 
		@param  SecObj
	The SEC object created by the application.
	  @param strServiceName
	The three-part name of the WQS service to connect to
	 */
	public FN_IS_RPC_WQS_Service(FN_IS_RPC_SEC_Service SecObj, FN_IS_RPC_NCH_Service NCHObj,String strServiceName)
	{
		super(FN_IS_RPC_Macros.WQS_PRG_NUM, FN_IS_RPC_Macros.WQS_PRG_VERSION, NCHObj,strServiceName);
		this.m_SECObject = SecObj;
		this.m_CharSetEncoding = NCHObj.getCharSet();

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName + "Constructor With Params ",this.m_MessageInfo);
	}

	//--------------------------------------------------------------------
	/**
		Stores the SEC object and logs on to the WQS service, see logon().

		@param SecObj
					The SEC object returned by the application
		@throws FN_IS_RPCException The SEC object does not have a valid session handle.
		@return
					FN_IS_ErrorTuple Error tuple returned by the logon request.
	 */
	public FN_IS_ErrorTuple logon(FN_IS_RPC_SEC_Service SecObj) throws FN_IS_RPCException
	{
		// The SEC object is stored before logon() runs, so it replaces the previous one even if
		// logon() then throws. Later re-logons from the retry loops also use it.
		m_SECObject = SecObj;
		return logon();
	}

	/**
Logs on to the WQS service and stores the returned session handle, which is used by
all the other functions. It uses the user credentials and the session handle of the SEC object.<br>

		@throws FN_IS_RPCException 
						The SEC object is missing, or does not have all credentials and a valid session handle.	
		@return
						FN_IS_ErrorTuple Error tuple returned by the logon request.
	 */
	public FN_IS_ErrorTuple logon() throws FN_IS_RPCException
	{
		ByteArrayInputStream InputBytes;
		DataInputStream InputStream;
		ByteArrayOutputStream outputbytes;
		DataOutputStream OutputStream;
		FN_IS_ErrorTuple Error;

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName + "logon()",m_MessageInfo);

		if (m_SECObject == null)
		{
			FN_IS_RPCException RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null, "logon()",m_MessageInfo), "FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ",RPCException,this.m_MessageInfo);
			throw RPCException;
		}

		// Every credential and a non-zero SEC handle are required, because all of them go into the
		// user id built below. A zero handle is rejected like a missing one.
		if ((m_SECObject.getDomainName() == null) || (m_SECObject.getOrganizationName() == null) || (m_SECObject.getTerminalName() == null)
			|| (m_SECObject.getUserName() == null) || (m_SECObject.getPassword() == null) || (m_SECObject.getSECHandle() == null) || (m_SECObject.getSECHandle().getLongCardinal() == 0))
		{
			FN_IS_RPCException RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null, "logon()",m_MessageInfo), "FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ",RPCException,this.m_MessageInfo);
			throw RPCException;
		}

		byte[] SecuritySignature;

		outputbytes = new ByteArrayOutputStream();
		OutputStream = new DataOutputStream(outputbytes);

		try
		{
			// The request opens with the cardinals 1 and 204. The signature, organization name,
			// domain name, service name and a long cardinal of 1 follow. No field is tagged, so
			// this order is the layout the server reads.
			FN_IS_RPC_Util.writeCardinal(OutputStream, 1,this.m_MessageInfo);
			FN_IS_RPC_Util.writeCardinal(OutputStream, 204,this.m_MessageInfo);

			// The signature is built from the five credentials and the SEC handle in the
			// connection's character set. It is written as raw bytes, with no length prefix added
			// here.
			SecuritySignature = FN_IS_RPC_Util.createUserId(m_SECObject.getDomainName().getString(), m_SECObject.getOrganizationName().getString(),
				m_SECObject.getTerminalName().getString(), m_SECObject.getUserName().getString(), m_SECObject.getPassword().getString(),
				m_SECObject.getSECHandle().getLongCardinal(),this.m_CharSetEncoding,this.m_MessageInfo);

			OutputStream.write(SecuritySignature, 0, SecuritySignature.length);

			FN_IS_RPC_Logging.writeLog("Organization Name :",m_SECObject.getOrganizationName(),this.m_MessageInfo);

			m_SECObject.getOrganizationName().serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);

			FN_IS_RPC_Logging.writeLog("Domain Name :",m_SECObject.getDomainName(),this.m_MessageInfo);

			m_SECObject.getDomainName().serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);

			FN_IS_RPC_Logging.writeLog("Service Name :",m_ServiceName,this.m_MessageInfo);

			m_ServiceName.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);

			FN_IS_RPC_Util.writeLongCardinal(OutputStream, 1L,this.m_MessageInfo);

			OutputStream.flush();

		}
		catch (IOException IOE)
		{
			FN_IS_RPCException RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",IOE,this.m_MessageInfo));
			FN_IS_RPC_Logging.writeLog(" ",RPCException,this.m_MessageInfo);
			throw RPCException;
		}

		// The connection is opened only after the request is fully built, so a failure while
		// serializing sends nothing.
		openConnection(false);

		sendRPC(outputbytes);

		Error = new FN_IS_ErrorTuple();

		InputBytes = (ByteArrayInputStream) receiveRPC(Error);
		closeConnection(false);

		if (Error.isSuccess())
		{
			InputStream = new DataInputStream(InputBytes);

			if (m_WQSHandle == null)
				m_WQSHandle = new FN_IS_LongCardinal();
			// The handle object is filled in place when it already exists, so any reference handed
			// out by getSessionHandle() or passed to setSessionHandle() sees the new value after a
			// re-logon. The retry loops in the request methods depend on this: after logon()
			// succeeds they rebuild the request, and the rebuilt request carries the refreshed
			// handle.
			m_WQSHandle.deSerialize(InputStream,this.m_CharSetEncoding,this.m_MessageInfo);

			FN_IS_RPC_Logging.writeLog("Session Handle :",m_WQSHandle,this.m_MessageInfo);
		}

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName + "logon()",m_MessageInfo);
		return (Error);
	}

	//--------------------------------------------------------------------

	/**
	Ends the WQS session with the server. Errors during the request are logged and not rethrown.
		@return
				 FN_IS_ErrorTuple Error tuple returned by the relative RPC request  
	 */
	public FN_IS_ErrorTuple logoff() throws FN_IS_RPCException
	{
		ByteArrayOutputStream outputbytes;
		DataOutputStream OutputStream;
		FN_IS_ErrorTuple RPCError = new FN_IS_ErrorTuple();

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName + "logoff()",m_MessageInfo);

		try
		{

			outputbytes = new ByteArrayOutputStream();
			OutputStream = new DataOutputStream(outputbytes);

			try
			{
				FN_IS_RPC_Util.writeCardinal(OutputStream, 2,this.m_MessageInfo);

				FN_IS_RPC_Logging.writeLog("Session Handle :",m_WQSHandle,this.m_MessageInfo);

				// m_WQSHandle must have been set by logon() or setSessionHandle(). A null handle
				// fails here with a NullPointerException, which the catch below does not handle.
				m_WQSHandle.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);

				OutputStream.flush();
			}
			catch (IOException IOE)
			{
				FN_IS_RPCException RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",IOE,this.m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ",RPCException,this.m_MessageInfo);
				throw RPCException;
			}

			openConnection(false);

			// The logoff exchange runs with a timeout of 60000. Both the normal path and the catch
			// block below put 500000 back, so the usual value is restored whether or not the
			// exchange fails.
			m_CorConnection.setTiemout(60000);

			sendRPC(outputbytes);

			RPCError = new FN_IS_ErrorTuple();

			receiveRPC(RPCError);

			m_CorConnection.setTiemout(500000);

			// A value of 2 on logoff is cleared by resetting the tuple from a fresh one. The
			// caller then gets the fresh tuple's contents instead of that value.
			if (RPCError.getErrorValue() == 2)
			{
				RPCError.reset(new FN_IS_ErrorTuple());
			}
			// Unlike the other requests, logoff passes true to closeConnection.
			closeConnection(true);

			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName + "logoff()",m_MessageInfo);
		}
		catch (FN_IS_RPCException RPCE)
		{		
			FN_IS_RPC_Logging.writeLog(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7202",null, m_MessageInfo) + RPCE,m_MessageInfo);
			m_CorConnection.setTiemout(500000);
		}

		return (RPCError);
	}

	//--------------------------------------------------------------------
	/**
		Gets the description of a queue.

		@param 
				FQueueOwner The name of the owner workspace.
		@param 
				FQueueName Name of the Queue.
		@param 
				FQueueDesc Returns the description of the queue.
		@throws FN_IS_RPCException 
				Thrown because of problems during the WQS operations or errors received from server.
		@return FN_IS_ErrorTuple Error tuple returned by the relative RPC request. It can be either the error tuple returned by this request or  the error tuple returned by a subsequent authentication request.
	 */
	public FN_IS_ErrorTuple getQueueDesc(FN_IS_String FQueueOwner, FN_IS_String FQueueName, FN_IS_WQS_QueueDesc FQueueDesc) throws FN_IS_RPCException
	{
		ByteArrayInputStream InputBytes;
		DataInputStream InputStream;
		ByteArrayOutputStream outputbytes;
		DataOutputStream OutputStream;
		FN_IS_ErrorTuple RPCError;
		FN_IS_ErrorTuple ReLogon = null;

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName + "getQueueDesc()",m_MessageInfo);
		while (true)
		{
			// The request is rebuilt on every pass of the loop because a successful re-logon
			// changes the session handle. Resending the bytes from the previous pass would repeat
			// the old handle.
			outputbytes = new ByteArrayOutputStream();
			OutputStream = new DataOutputStream(outputbytes);

			try
			{
				// m_WQSHandle is not checked for null here. It, FQueueOwner and FQueueName must
				// all be set before the call.
				FN_IS_RPC_Util.writeCardinal(OutputStream, 6,this.m_MessageInfo);
				m_WQSHandle.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);

				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_WQSHandle,this.m_MessageInfo);

				FQueueOwner.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);

				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",FQueueOwner,this.m_MessageInfo);

				FQueueName.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);

				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",FQueueName,this.m_MessageInfo);

				// Flushing ensures every written byte is in outputbytes before it is handed to
				// sendRPC.
				OutputStream.flush();
			}
			catch (IOException IOE)
			{
				// Nothing has been sent when this is thrown, because the connection opens only
				// after the request is built.
				FN_IS_RPCException RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",IOE,this.m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ",RPCException,this.m_MessageInfo);
				throw RPCException;
			}

			openConnection(false);

			sendRPC(outputbytes);

			RPCError = new FN_IS_ErrorTuple();

			InputBytes = (ByteArrayInputStream) receiveRPC(RPCError);

			InputStream = new DataInputStream(InputBytes);

			// A value of 2 triggers logon() and, if it succeeds, a full resend of the request. The
			// loop repeats for as long as the server answers 2 and logon() succeeds. If logon()
			// fails, its tuple is copied into RPCError, so the caller sees the re-logon error
			// instead of the value 2. logon() throws when no SEC object with every credential and
			// a non-zero handle is stored.
			if (RPCError.getErrorValue() == 2)
			{
				ReLogon = new FN_IS_ErrorTuple();

				ReLogon = logon();

				if (((FN_IS_ErrorTuple) ReLogon).isSuccess())
					continue;
				else
				{
					RPCError.reset(ReLogon);
					closeConnection(false);
					break;
				}
			}
			else
			{
				// The response is already held in memory as a ByteArrayInputStream, so closing the
				// connection before reading it loses nothing.
				closeConnection(false);

				if (RPCError.isSuccess())
				{
					// FQueueDesc is filled only on success. On any other error value it is left as
					// the caller passed it.
					FQueueDesc.deSerialize(InputStream,this.m_CharSetEncoding,this.m_MessageInfo);

					FN_IS_RPC_Logging.writeLog("Deserialized Object :",FQueueDesc,this.m_MessageInfo);
				}
				break;
			}
		}
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName + "getQueueDesc()",m_MessageInfo);
		return (RPCError);
	}

	//--------------------------------------------------------------------
	/**
	Opens a queue and returns its handle.
	 If FWants is true, the timeout, the timeout reality and the queue descriptions are read from the response as well.
		@param FQueueOwner 
					The owner of the queue.
		@param trueFQueueOwner
					The second name sent with the request, after FQueueOwner.
		@param FWants
				Flag that specifies if the timeout values and the descriptions have to be returned 
		@param FQueueHandle
					Returns the handle to the queue
		@param FQueueTimeout
					Value of the timeout for the queue.
		@param FQueueTimeoutReality
					Value of the timeout reality for the queue.
		@param entryOut
					the vector that receives FN_IS_WQS_QueueDesc objects. Cannot be null if FWants is true.
		@throws FN_IS_RPCException 
				Thrown because of problems during the WQS operations or errors received from server.
		@return FN_IS_ErrorTuple Error tuple returned by the relative RPC request. It can be either the error tuple returned by this request or  the error tuple returned by a subsequent authentication request.
	 */
	public FN_IS_ErrorTuple openQueue(
		FN_IS_String FQueueOwner,
		FN_IS_String trueFQueueOwner,
		FN_IS_Boolean FWants,
		FN_IS_LongCardinal FQueueHandle,
		FN_IS_LongCardinal FQueueTimeout,
		FN_IS_LongCardinal FQueueTimeoutReality,
		FN_IS_Vector entryOut)
		throws FN_IS_RPCException
	{
		ByteArrayInputStream InputBytes;
		DataInputStream InputStream;
		ByteArrayOutputStream outputbytes;
		DataOutputStream OutputStream;
		FN_IS_ErrorTuple RPCError;
		FN_IS_ErrorTuple ReLogon = null;

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName + "openQueue()",m_MessageInfo);
		while (true)
		{
			// The request is rebuilt on every pass so that a re-logon's new session handle is
			// sent, as in getQueueDesc().
			outputbytes = new ByteArrayOutputStream();
			OutputStream = new DataOutputStream(outputbytes);

			try
			{
				// Each request opens with its own cardinal, here 8. The session handle, both owner
				// names and FWants follow in that order.
				FN_IS_RPC_Util.writeCardinal(OutputStream, 8,this.m_MessageInfo);
				m_WQSHandle.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);

				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_WQSHandle,this.m_MessageInfo);

				FQueueOwner.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);

				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",FQueueOwner,this.m_MessageInfo);

				trueFQueueOwner.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);

				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",trueFQueueOwner,this.m_MessageInfo);

				FWants.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);

				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",FWants,this.m_MessageInfo);

				OutputStream.flush();
			}
			catch (IOException IOE)
			{
				FN_IS_RPCException RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",IOE,this.m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ",RPCException,this.m_MessageInfo);
				throw RPCException;
			}

			openConnection(false);

			sendRPC(outputbytes);

			RPCError = new FN_IS_ErrorTuple();

			InputBytes = (ByteArrayInputStream) receiveRPC(RPCError);

			InputStream = new DataInputStream(InputBytes);

			// This is the same re-logon and resend as in getQueueDesc().
			if (RPCError.getErrorValue() == 2)
			{
				ReLogon = new FN_IS_ErrorTuple();

				ReLogon = logon();

				if (((FN_IS_ErrorTuple) ReLogon).isSuccess())
					continue;
				else
				{
					RPCError.reset(ReLogon);
					closeConnection(false);
					break;
				}
			}
			else
			{
				closeConnection(false);
				if (RPCError.isSuccess())
				{
					FQueueHandle.deSerialize(InputStream,this.m_CharSetEncoding,this.m_MessageInfo);
					FN_IS_RPC_Logging.writeLog("Queue Handle : ",FQueueHandle,this.m_MessageInfo);
					
					// The response layout follows the FWants flag sent in the request. When the
					// flag is false, only the queue handle follows the error tuple.
					if(FWants.getBoolean())
					{
						// When the caller passes null, a local object is created and read anyway.
						// The timeout values must be consumed so that the stream is positioned at
						// the description vector. Values read into such a local object are not
						// visible to the caller.
						if(FQueueTimeout == null)
						FQueueTimeout = new FN_IS_LongCardinal();
						FQueueTimeout.deSerialize(InputStream, this.m_CharSetEncoding, this.m_MessageInfo);
						
						if(FQueueTimeoutReality == null)
						FQueueTimeoutReality = new FN_IS_LongCardinal();
						FQueueTimeoutReality.deSerialize(InputStream, this.m_CharSetEncoding, this.m_MessageInfo);						
						
						// This is thrown after FQueueHandle has already been filled from a
						// successful response. The caller can therefore hold a queue handle even
						// though this method throws.
						if (entryOut == null) {
							FN_IS_RPCException RPCException =
								new FN_IS_RPCException(
									FN_IS_RPC_LocaleException.findMessage(
										"FN_IS_RPC_5113",
										null,
										"logon()",
										m_MessageInfo),
									"FN_IS_RPC_5113");
							FN_IS_RPC_Logging.writeLog(
								" ",
								RPCException,
								this.m_MessageInfo);
							throw RPCException;
						}
						
						// Elements are created from the class named in this string. Renaming
						// FN_IS_WQS_QueueDesc means changing this string as well.
						entryOut.deSerialize(
							InputStream,
							"com.fentanix.is.fntypes.FN_IS_WQS_QueueDesc",
							this.m_CharSetEncoding,
							this.m_MessageInfo);
							
						FN_IS_RPC_Logging.writeLog(" ", entryOut, this.m_MessageInfo);						
						
					}				
				}
				break;
			}
		}
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName + "openQueue()",m_MessageInfo);
		return (RPCError);
	}

	// --------------------------------------------------------------------

	/**
	close the queue.
		@param FQueueHandle 
					The queue handle to be closed. Cannot be null.
		@throws FN_IS_RPCException 
					Thrown because of problems during the WQS operations or errors received from server.
		@return FN_IS_ErrorTuple Error tuple returned by the relative RPC request. It can be either the error tuple returned by this request or  the error tuple returned by a subsequent authentication request.
	 */
	public FN_IS_ErrorTuple closeQueue(FN_IS_LongCardinal FQueueHandle) throws FN_IS_RPCException
	{
		ByteArrayOutputStream outputbytes;
		DataOutputStream OutputStream;
		FN_IS_ErrorTuple RPCError;
		FN_IS_ErrorTuple ReLogon = null;

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName + "closeQueue()",m_MessageInfo);

		// The session is checked before the argument, so a missing logon reports 5120 even when
		// FQueueHandle is also null.
		if (m_WQSHandle == null)
		{
			FN_IS_RPCException RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "closeQueue()",m_MessageInfo), "FN_IS_RPC_5120");
			FN_IS_RPC_Logging.writeLog(" ",RPCException,this.m_MessageInfo);
			throw RPCException;
		}

		if (FQueueHandle == null)
		{
			FN_IS_RPCException RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null, "closeQueue()",m_MessageInfo), "FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ",RPCException,this.m_MessageInfo);
			throw RPCException;
		}

		while (true)
		{
			// The request is rebuilt per pass so that a refreshed session handle is sent.
			outputbytes = new ByteArrayOutputStream();
			OutputStream = new DataOutputStream(outputbytes);

			try
			{
				FN_IS_RPC_Util.writeCardinal(OutputStream, 9,this.m_MessageInfo);
				m_WQSHandle.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);

				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_WQSHandle,this.m_MessageInfo);

				FQueueHandle.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);

				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",FQueueHandle,this.m_MessageInfo);

				OutputStream.flush();
			}
			catch (IOException IOE)
			{
				FN_IS_RPCException RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",IOE,this.m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ",RPCException,this.m_MessageInfo);
				throw RPCException;
			}

			//	Open the connection to send and receive RPC
			openConnection(false);

			//	Send the request through the connection object
			sendRPC(outputbytes);

			RPCError = new FN_IS_ErrorTuple();
			receiveRPC(RPCError);

			// This is the same re-logon and resend as in getQueueDesc().
			if (RPCError.getErrorValue() == 2)
			{
				ReLogon = new FN_IS_ErrorTuple();

				ReLogon = logon();

				if (((FN_IS_ErrorTuple) ReLogon).isSuccess())
					continue;
				else
				{
					RPCError.reset(ReLogon);
					closeConnection(false);
					break;
				}
			}
			else
			{
				closeConnection(false);
				break;
			}
		}
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName + "closeQueue()",m_MessageInfo);
		return (RPCError);
	}

	//--------------------------------------------------------------------
	/**
	Deletes the given entries from the queue.
		@param 
					FQueueHandle The handle to the queue. Cannot be null.
		@param FQueueEntries
					 The vector of entries to be deleted. Cannot be null.
		@throws FN_IS_RPCException 
				Thrown because of problems during the WQS operations or errors received from server.
		@return FN_IS_ErrorTuple Error tuple returned by the relative RPC request. It can be either the error tuple returned by this request or  the error tuple returned by a subsequent authentication request.
	 */
	public FN_IS_ErrorTuple deleteEntry(FN_IS_LongCardinal FQueueHandle, FN_IS_Vector FQueueEntries)
		throws FN_IS_RPCException
	{
		ByteArrayOutputStream outputbytes;
		DataOutputStream OutputStream;
		FN_IS_ErrorTuple RPCError;
		FN_IS_ErrorTuple ReLogon = null;

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName + "deleteEntry()",m_MessageInfo);

		if (m_WQSHandle == null)
		{
			FN_IS_RPCException RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "deleteEntry()",m_MessageInfo), "FN_IS_RPC_5120");
			FN_IS_RPC_Logging.writeLog(" ",RPCException,this.m_MessageInfo);
			throw RPCException;
		}

		 // Both the queue handle and the entry vector must be non-null. No check is made for an
		 // empty vector.
		 if (FQueueHandle == null || FQueueEntries == null) {
			FN_IS_RPCException RPCException =
				new FN_IS_RPCException(
					FN_IS_RPC_LocaleException.findMessage(
						"FN_IS_RPC_5113",
						null,
						"deleteEntry()",
						m_MessageInfo),
					"FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ", RPCException, this.m_MessageInfo);
			throw RPCException;
		}

		while (true)
		{
			// The request is rebuilt per pass so that a refreshed session handle is sent.
			outputbytes = new ByteArrayOutputStream();
			OutputStream = new DataOutputStream(outputbytes);

			try
			{
				FN_IS_RPC_Util.writeCardinal(OutputStream, 14,this.m_MessageInfo);
				m_WQSHandle.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);

				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_WQSHandle,this.m_MessageInfo);

				FQueueHandle.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);

				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",FQueueHandle,this.m_MessageInfo);

				FQueueEntries.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);

				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",FQueueEntries,this.m_MessageInfo);

				OutputStream.flush();
			}
			catch (IOException IOE)
			{
				FN_IS_RPCException RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",IOE,this.m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ",RPCException,this.m_MessageInfo);
				throw RPCException;
			}

			//	Open the connection to send and receive RPC
			openConnection(false);

			//	Send the request through the connection object
			sendRPC(outputbytes);

			RPCError = new FN_IS_ErrorTuple();
			receiveRPC(RPCError); // Get the ErrorTuple

			// This is the same re-logon and resend as in getQueueDesc().
			if (RPCError.getErrorValue() == 2)
			{
				ReLogon = new FN_IS_ErrorTuple();

				ReLogon = logon();

				if (((FN_IS_ErrorTuple) ReLogon).isSuccess())
					continue;
				else
				{
					RPCError.reset(ReLogon);
					closeConnection(false);
					break;
				}
			}
			else
			{
				closeConnection(false);
				break;
			}
		}
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName + "deleteEntry()",m_MessageInfo);
		return (RPCError);
	}

	//--------------------------------------------------------------------

	/**
	Inserts the entries into the queue.
	<br>
	
		@param 
				FQueueHandle The handle to the queue where the entries are to be added. Cannot be null.
		@param 
				FQueueEntries The vector containing the entries to be added. Cannot be
				NULL.
		@throws FN_IS_RPCException 
				Thrown because of problems during the WQS operations or errors received from server.
		@return FN_IS_ErrorTuple Error tuple returned by the relative RPC request. It can be either the error tuple returned by this request or  the error tuple returned by a subsequent authentication request.
	 */
	public FN_IS_ErrorTuple insertEntries(FN_IS_LongCardinal FQueueHandle, FN_IS_Vector FQueueEntries) throws FN_IS_RPCException
	{
		ByteArrayOutputStream outputbytes;
		DataOutputStream OutputStream;
		FN_IS_ErrorTuple RPCError;
		FN_IS_ErrorTuple ReLogon = null;

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName + "insertEntries()",m_MessageInfo);

		if (m_WQSHandle == null)
		{
			FN_IS_RPCException RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "insertEntries()",
					m_MessageInfo), "FN_IS_RPC_5120");
			FN_IS_RPC_Logging.writeLog(" ",RPCException,this.m_MessageInfo);
			throw RPCException;
		}

		 // Both the queue handle and the entry vector must be non-null. No check is made for an
		 // empty vector.
		 if (FQueueHandle == null || FQueueEntries == null) {
			FN_IS_RPCException RPCException =
				new FN_IS_RPCException(
					FN_IS_RPC_LocaleException.findMessage(
						"FN_IS_RPC_5113",
						null,
						"insertEntries()",
						m_MessageInfo),
					"FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ", RPCException, this.m_MessageInfo);
			throw RPCException;
		}

		while (true)
		{
			// The request is rebuilt per pass so that a refreshed session handle is sent.
			outputbytes = new ByteArrayOutputStream();
			OutputStream = new DataOutputStream(outputbytes);

			try
			{
				FN_IS_RPC_Util.writeCardinal(OutputStream, 13,this.m_MessageInfo);
				m_WQSHandle.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);

				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_WQSHandle,this.m_MessageInfo);
				FQueueHandle.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);

				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",FQueueHandle,this.m_MessageInfo);

				FQueueEntries.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);

				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",FQueueEntries,this.m_MessageInfo);

				OutputStream.flush();

			}
			catch (IOException IOE)
			{
				FN_IS_RPCException RPCException =
					new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", IOE,m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ",RPCException,this.m_MessageInfo);
				throw RPCException;
			}

			//	Open the connection to send and receive RPC

			openConnection(false);

			//	Send the request through the connection object

			sendRPC(outputbytes);

			RPCError = new FN_IS_ErrorTuple();

			//	Recieve the response from the server

			receiveRPC(RPCError); // Get the ErrorTuple

			// This is the same re-logon and resend as in getQueueDesc().
			if (RPCError.getErrorValue() == 2)
			{
				ReLogon = new FN_IS_ErrorTuple();

				ReLogon = logon();

				if (((FN_IS_ErrorTuple) ReLogon).isSuccess())
				{
					continue;
				}
				else
				{
					RPCError.reset(ReLogon);
					closeConnection(false);
					break;
				}
			}
			else
			{
				closeConnection(false);
				break;
			}
		}
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName + "insertEntries()",m_MessageInfo);
		return (RPCError);
	}

	//--------------------------------------------------------------------
	/**
	Changes an existing queue entry.
	<br>

		@param FQueueHandle 
					Handle to the queue that holds the entry. Cannot be null.
		@param  FQueueEntryID
					The ID of the entry to be updated. Cannot be null or empty.
		@param  FQueueEntryIn
					The new content of the entry. Cannot be null.
		@param  FWantData
					If true, the value returned by the server is read back into this object.

		@throws FN_IS_RPCException 
					Thrown because of problems during the WQS operations or errors received from server.
		@return FN_IS_ErrorTuple Error tuple returned by the relative RPC request. It can be either the error tuple returned by this request or  the error tuple returned by a subsequent authentication request.
	 */
	public FN_IS_ErrorTuple updateEntry(
		FN_IS_LongCardinal FQueueHandle,
		FN_IS_String FQueueEntryID,
		FN_IS_WQS_QueueEntryIn FQueueEntryIn,
		FN_IS_Boolean FWantData)
		throws FN_IS_RPCException
	{
		ByteArrayInputStream InputBytes;
		DataInputStream InputStream;
		ByteArrayOutputStream outputbytes;
		DataOutputStream OutputStream;
		FN_IS_ErrorTuple RPCError;
		FN_IS_ErrorTuple ReLogon = null;

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName + "updateEntry()",m_MessageInfo);

		if (m_WQSHandle == null)
		{
			FN_IS_RPCException RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "updateEntry()",m_MessageInfo), "FN_IS_RPC_5120");
			FN_IS_RPC_Logging.writeLog(" ",RPCException,this.m_MessageInfo);
			throw RPCException;
		}

		 // The entry ID must be non-empty as well as non-null.
		 if ((FQueueHandle == null)
			|| (FQueueEntryID == null)
			|| (FQueueEntryIn == null)
			|| FQueueEntryID.getString().equals("")) {
			FN_IS_RPCException RPCException =
				new FN_IS_RPCException(
					FN_IS_RPC_LocaleException.findMessage(
						"FN_IS_RPC_5113",
						null,
						"updateEntry()",
						m_MessageInfo),
					"FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ", RPCException, this.m_MessageInfo);
			throw RPCException;
		}

		while (true)
		{
			// The request is rebuilt per pass so that a refreshed session handle is sent.
			outputbytes = new ByteArrayOutputStream();
			OutputStream = new DataOutputStream(outputbytes);

			try
			{
				FN_IS_RPC_Util.writeCardinal(OutputStream, 15,this.m_MessageInfo);
				m_WQSHandle.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);

				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_WQSHandle,this.m_MessageInfo);

				FQueueHandle.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);

				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",FQueueHandle,this.m_MessageInfo);

				FQueueEntryID.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);

				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",FQueueEntryID,this.m_MessageInfo);

				// FQueueEntryIn is sent between the entry ID and FWantData.
				FQueueEntryIn.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);

				FWantData.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);

				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",FWantData,this.m_MessageInfo);

				OutputStream.flush();
			}
			catch (IOException IOE)
			{
				FN_IS_RPCException RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",IOE,this.m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ",RPCException,this.m_MessageInfo);
				throw RPCException;
			}

			//	Open the connection to send and receive RPC
			openConnection(false);

			//	Send the request through the connection object
			sendRPC(outputbytes);

			RPCError = new FN_IS_ErrorTuple();
			//	Recieve the response from the server
			InputBytes = (ByteArrayInputStream) receiveRPC(RPCError);

			// This is the same re-logon and resend as in getQueueDesc().
			if (RPCError.getErrorValue() == 2)
			{
				ReLogon = new FN_IS_ErrorTuple();

				ReLogon = logon();

				if (((FN_IS_ErrorTuple) ReLogon).isSuccess())
					continue;
				else
				{
					RPCError.reset(ReLogon);
					closeConnection(false);
					break;
				}
			}
			else
			{
				closeConnection(false);

				if (RPCError.isSuccess())
				{
					// FWantData is sent in the request and, on success, overwritten in place with
					// the value the server returns. The caller's object no longer holds the flag
					// it passed.
					if (FWantData.getBoolean())
					{
						// The input stream is wrapped only when the returned value is actually
						// read.
						InputStream = new DataInputStream(InputBytes);
						FWantData.deSerialize(InputStream,this.m_CharSetEncoding,this.m_MessageInfo);

						FN_IS_RPC_Logging.writeLog("Deserialized Object :",FWantData,this.m_MessageInfo);
					}
				}
				break;
			}
		}
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName + "updateEntry()",m_MessageInfo);
		return (RPCError);
	}
	//--------------------------------------------------------------------
	/**
	Reads entries from the queue, sending an entry time with the request.

		@param FQueueHandle 
					Handle to the queue. Cannot be null.
		@param FFetchSpec
					Specifies the fetch options.
		@param FMaxHits  
					Maximum number of entries to be read
		@param inFullDetail
					Get all details of the entry or only the least information.
		@param inEntryData
					Entry data option sent to the server.
		@param inEntryLock
					Entry lock option sent to the server.
		@param FQueueEntries
					 Returns the FN_IS_WQS_QueueEntryOut objects that were read.
		@param fENTRYTIME
					The entry time sent to the server.
		@throws FN_IS_RPCException 
					Thrown because of problems during the WQS operations or errors received from server.
	@return FN_IS_ErrorTuple Error tuple returned by the relative RPC request. It can be either the error tuple returned by this request or  the error tuple returned by a subsequent authentication request.
	 */
	public FN_IS_ErrorTuple WQSl_read_queue_w_entrytime(FN_IS_LongCardinal FQueueHandle, FN_IS_WQS_FetchSpec FFetchSpec, FN_IS_Cardinal FMaxHits, FN_IS_Boolean inFullDetail,
		FN_IS_Cardinal inEntryData, FN_IS_Cardinal inEntryLock, FN_IS_Vector FQueueEntries, FN_IS_WQS_FetchSpec.FN_IS_WQS_FetchSpec_FENTRYTIME fENTRYTIME) throws FN_IS_RPCException
	{
		ByteArrayInputStream InputBytes;
		DataInputStream InputStream;
		ByteArrayOutputStream outputbytes;
		DataOutputStream OutputStream;
		FN_IS_ErrorTuple RPCError;
FN_IS_ErrorTuple ReLogon = null;
		
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, serviceName + "readQueueEntryTime()", m_MessageInfo);		
		
		while (true)
		{
			outputbytes = new ByteArrayOutputStream();
			OutputStream = new DataOutputStream(outputbytes);

			try
			{
				// The leading cardinal is 41. The same fields as readQueue() follow up to
				// inEntryData; then come inEntryLock and fENTRYTIME instead of an entry vector.
				// Results go into FQueueEntries, which is not sent.
				FN_IS_RPC_Util.writeCardinal(OutputStream, 41,this.m_MessageInfo);
				m_WQSHandle.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_WQSHandle,this.m_MessageInfo);
				
				FQueueHandle.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",FQueueHandle,this.m_MessageInfo);

				FFetchSpec.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",FFetchSpec,this.m_MessageInfo);

				FMaxHits.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",FMaxHits,this.m_MessageInfo);

				inFullDetail.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",inFullDetail,this.m_MessageInfo);

				inEntryData.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",inEntryData,this.m_MessageInfo);
				
				inEntryLock.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",inEntryLock,this.m_MessageInfo);


				fENTRYTIME.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",fENTRYTIME,this.m_MessageInfo);							

				OutputStream.flush();
			}
			catch (IOException IOE)
			{
				FN_IS_RPCException RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",IOE,this.m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ",RPCException,this.m_MessageInfo);
				throw RPCException;
			}

			//	Open the connection to send and receive RPC
			openConnection(false);

			//	Send the request through the connection object
			sendRPC(outputbytes);

			RPCError = new FN_IS_ErrorTuple();
			//	Recieve the response from the server
			InputBytes = (ByteArrayInputStream) receiveRPC(RPCError);
			InputStream = new DataInputStream(InputBytes);

			// This is the same re-logon and resend as in getQueueDesc().
			if (RPCError.getErrorValue() == 2)
			{
				ReLogon = new FN_IS_ErrorTuple();

				ReLogon = logon();

				if (((FN_IS_ErrorTuple) ReLogon).isSuccess())
					continue;
				else
				{
					RPCError.reset(ReLogon);
					closeConnection(false);
					break;
				}
			}
			else
			{
				closeConnection(false);
				if (RPCError.isSuccess())
				{
					// Elements are created from the named class. Renaming FN_IS_WQS_QueueEntryOut
					// means changing this string as well.
					FQueueEntries.deSerialize(InputStream,"com.fentanix.is.fntypes.FN_IS_WQS_QueueEntryOut",this.m_CharSetEncoding,this.m_MessageInfo);

					FN_IS_RPC_Logging.writeLog("Deserialized Object :",FQueueEntries,this.m_MessageInfo);
				}

				break;
			}
		}
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName + "readQueue()",m_MessageInfo);
		return (RPCError);	}



	/**
	Reads entries from the queue. The entries read are returned as FN_IS_WQS_QueueEntryOut objects in entriesOut.
	 */
	public FN_IS_ErrorTuple readQueue(FN_IS_LongCardinal FQueueHandle, FN_IS_WQS_FetchSpec FFetchSpec, FN_IS_Cardinal FMaxHits, FN_IS_Boolean inFullDetail,
		FN_IS_Cardinal inEntryData, FN_IS_Vector FQueueEntries, FN_IS_Vector entriesOut) throws FN_IS_RPCException
	{
		ByteArrayInputStream InputBytes;
		DataInputStream InputStream;
		ByteArrayOutputStream outputbytes;
		DataOutputStream OutputStream;
		FN_IS_ErrorTuple RPCError;
FN_IS_ErrorTuple ReLogon = null;
		
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, serviceName + "readQueue()", m_MessageInfo);		
		
		while (true)
		{
			outputbytes = new ByteArrayOutputStream();
			OutputStream = new DataOutputStream(outputbytes);

			try
			{
				FN_IS_RPC_Util.writeCardinal(OutputStream, 11,this.m_MessageInfo);
				m_WQSHandle.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_WQSHandle,this.m_MessageInfo);
				
				FQueueHandle.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",FQueueHandle,this.m_MessageInfo);

				FFetchSpec.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",FFetchSpec,this.m_MessageInfo);

				FMaxHits.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",FMaxHits,this.m_MessageInfo);

				inFullDetail.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",inFullDetail,this.m_MessageInfo);

				inEntryData.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",inEntryData,this.m_MessageInfo);

				// FQueueEntries is sent as part of the request. It is not where results are
				// returned; entriesOut receives them.
				FQueueEntries.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",FQueueEntries,this.m_MessageInfo);			

				OutputStream.flush();
			}
			catch (IOException IOE)
			{
				FN_IS_RPCException RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",IOE,this.m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ",RPCException,this.m_MessageInfo);
				throw RPCException;
			}

			//	Open the connection to send and receive RPC
			openConnection(false);

			//	Send the request through the connection object
			sendRPC(outputbytes);

			RPCError = new FN_IS_ErrorTuple();
			//	Recieve the response from the server
			InputBytes = (ByteArrayInputStream) receiveRPC(RPCError);
			InputStream = new DataInputStream(InputBytes);

			// This is the same re-logon and resend as in getQueueDesc().
			if (RPCError.getErrorValue() == 2)
			{
				ReLogon = new FN_IS_ErrorTuple();

				ReLogon = logon();

				if (((FN_IS_ErrorTuple) ReLogon).isSuccess())
					continue;
				else
				{
					RPCError.reset(ReLogon);
					closeConnection(false);
					break;
				}
			}
			else
			{
				closeConnection(false);
				if (RPCError.isSuccess())
				{
					// Results go into entriesOut, and each element is created from the named
					// class. Renaming FN_IS_WQS_QueueEntryOut means changing this string as well.
					entriesOut.deSerialize(InputStream,"com.fentanix.is.fntypes.FN_IS_WQS_QueueEntryOut",this.m_CharSetEncoding,this.m_MessageInfo);

					FN_IS_RPC_Logging.writeLog("Deserialized Object :",entriesOut,this.m_MessageInfo);
				}

				break;
			}
		}
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName + "readQueue()",m_MessageInfo);
		return (RPCError);
	}
	//--------------------------------------------------------------------

	public FN_IS_ErrorTuple readEntry(	FN_IS_LongCardinal FQueueHandle	// queue that includes the entry
	,FN_IS_String				entryID		// entry ID to access
	,FN_IS_Boolean				inFullDetail	// get all details of the entry or only the least
	,FN_IS_Boolean				inEntryData	// entry data option
	,FN_IS_Boolean				inEntryLock	// access parameter for locks
	, FN_IS_WQS_QueueEntryOut entryOut) throws FN_IS_RPCException
	{
		ByteArrayInputStream InputBytes;
		DataInputStream InputStream;
		ByteArrayOutputStream outputbytes;
		DataOutputStream OutputStream;
		FN_IS_ErrorTuple RPCError;
FN_IS_ErrorTuple ReLogon = null;
		
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, serviceName + "readEntry()", m_MessageInfo);		
		
		while (true)
		{
			outputbytes = new ByteArrayOutputStream();
			OutputStream = new DataOutputStream(outputbytes);

			try
			{
				// The leading cardinal is 12. entryOut is filled in place, and only on success.
				FN_IS_RPC_Util.writeCardinal(OutputStream, 12,this.m_MessageInfo);
				m_WQSHandle.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_WQSHandle,this.m_MessageInfo);
				
				FQueueHandle.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",FQueueHandle,this.m_MessageInfo);

				entryID.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",entryID,this.m_MessageInfo);

				inFullDetail.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",inFullDetail,this.m_MessageInfo);

				inEntryData.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",inEntryData,this.m_MessageInfo);

				inEntryLock.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",inEntryLock,this.m_MessageInfo);

				OutputStream.flush();
			}
			catch (IOException IOE)
			{
				FN_IS_RPCException RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",IOE,this.m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ",RPCException,this.m_MessageInfo);
				throw RPCException;
			}

			//	Open the connection to send and receive RPC
			openConnection(false);

			//	Send the request through the connection object
			sendRPC(outputbytes);

			RPCError = new FN_IS_ErrorTuple();
			//	Recieve the response from the server
			InputBytes = (ByteArrayInputStream) receiveRPC(RPCError);
			InputStream = new DataInputStream(InputBytes);

			// This is the same re-logon and resend as in getQueueDesc().
			if (RPCError.getErrorValue() == 2)
			{
				ReLogon = new FN_IS_ErrorTuple();

				ReLogon = logon();

				if (((FN_IS_ErrorTuple) ReLogon).isSuccess())
					continue;
				else
				{
					RPCError.reset(ReLogon);
					closeConnection(false);
					break;
				}
			}
			else
			{
				closeConnection(false);
				if (RPCError.isSuccess())
				{
					entryOut.deSerialize(InputStream,this.m_CharSetEncoding,this.m_MessageInfo);
					FN_IS_RPC_Logging.writeLog("Deserialized Object :",entryOut,this.m_MessageInfo);
				}

				break;
			}
		}
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName + "readQueue()",m_MessageInfo);
		return (RPCError);
	}
	//--------------------------------------------------------------------

	/**
	Creates a new workspace.
		@param  workspaceName
					The name of the workspace to be created. Cannot be NULL.
		@param restrictions
					The FN_IS_SEC_AccessRestrictions of the workspace to be created. Cannot be NULL.
		@param ownerworkspace
					The owner workspace name sent with the request. Cannot be NULL.
		@throws FN_IS_RPCException 
					Thrown because of problems during the WQS operations or errors received from server.
		@return FN_IS_ErrorTuple Error tuple returned by the relative RPC request. It can be either the error tuple returned by this request or  the error tuple returned by a subsequent authentication request.
	 */
	public FN_IS_ErrorTuple createWorkspace(
		FN_IS_String workspaceName,
		FN_IS_SEC_AccessRestrictions restrictions,
		FN_IS_String ownerworkspace)
		throws FN_IS_RPCException
	{
		ByteArrayOutputStream outputbytes;
		DataOutputStream OutputStream;
		FN_IS_ErrorTuple RPCError;

		FN_IS_ErrorTuple ReLogon = null;

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName + "createWorkspace()",m_MessageInfo);

		// The session is checked first. Each missing argument below then has its own message code.
		if (m_WQSHandle == null)
		{
			FN_IS_RPCException RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "createWorkspace()",m_MessageInfo), "FN_IS_RPC_5120");
			FN_IS_RPC_Logging.writeLog(" ",RPCException,this.m_MessageInfo);
			throw RPCException;
		}

		if (workspaceName == null)
		{
			FN_IS_RPCException RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7002", null, "createWorkspace()",m_MessageInfo), "FN_IS_RPC_7002");
			FN_IS_RPC_Logging.writeLog(" ",RPCException,this.m_MessageInfo);
			throw RPCException;
		}

		if (restrictions == null)
		{
			FN_IS_RPCException RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7003", null, "createWorkspace()",m_MessageInfo), "FN_IS_RPC_7003");
			FN_IS_RPC_Logging.writeLog(" ",RPCException,this.m_MessageInfo);
			throw RPCException;
		}

		if (ownerworkspace == null)
		{
			FN_IS_RPCException RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7004", null, "createWorkspace()",m_MessageInfo), "FN_IS_RPC_7004");

			FN_IS_RPC_Logging.writeLog(" ",RPCException,this.m_MessageInfo);

			throw RPCException;
		}
		while (true)
		{
			outputbytes = new ByteArrayOutputStream();
			OutputStream = new DataOutputStream(outputbytes);

			try
			{
				FN_IS_RPC_Util.writeCardinal(OutputStream, 33,this.m_MessageInfo);
				m_WQSHandle.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);

				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_WQSHandle,this.m_MessageInfo);

				workspaceName.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);

				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",workspaceName,this.m_MessageInfo);

				restrictions.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);

				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",restrictions,this.m_MessageInfo);

				ownerworkspace.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);

				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",ownerworkspace,this.m_MessageInfo);

				OutputStream.flush();
			}
			catch (IOException IOE)
			{
				FN_IS_RPCException RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",IOE,this.m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ",RPCException,this.m_MessageInfo);
				throw RPCException;
			}

			openConnection(false);

			sendRPC(outputbytes);

			RPCError = new FN_IS_ErrorTuple();

			receiveRPC(RPCError);

			// This is the same re-logon and resend as in getQueueDesc().
			if (RPCError.getErrorValue() == 2)
			{
				ReLogon = new FN_IS_ErrorTuple();

				ReLogon = logon();

				if (((FN_IS_ErrorTuple) ReLogon).isSuccess())
					continue;
				else
				{
					RPCError.reset(ReLogon);
					closeConnection(false);
					break;
				}
			}
			else
			{
				// Unlike most requests here, a server error other than 2 is thrown instead of
				// returned. The message text comes from the SEC object, so m_SECObject must be
				// set. The returned tuple is therefore either a success or the error from a failed
				// re-logon.
				if (RPCError.isSuccess())
				{
					closeConnection(false);
				}
				else
				{
					closeConnection(false);
					FN_IS_String ErrorString= new FN_IS_String();
					m_SECObject.getMessage(
					new FN_IS_LongCardinal(RPCError.getErrNum()),
					new FN_IS_LongCardinal(2000L),
					new FN_IS_Boolean(false),
					ErrorString);
					
					FN_IS_RPCException RPCException = new FN_IS_RPCException(ErrorString.getString());
					FN_IS_RPC_Logging.writeLog(" ",RPCException,this.m_MessageInfo);
					throw RPCException;
				}
				break;
			}
		}
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName + "createWorkspace()",m_MessageInfo);
		return (RPCError);
	}

	//--------------------------------------------------------------------

	/**
		Creates a queue from the given queue description.

		@param FQueueDesc The queue description. Cannot be NULL.
		@throws FN_IS_RPCException Thrown because of problems during the WQS operations or errors received from server.
		@return FN_IS_ErrorTuple Error tuple returned by the relative RPC request. It can be either the error tuple returned by this request or  the error tuple returned by a subsequent authentication request.
	 */
	public FN_IS_ErrorTuple createQueue(FN_IS_WQS_QueueDesc FQueueDesc) throws FN_IS_RPCException
	{
		FN_IS_ErrorTuple RPCError;
		DataOutputStream OutputStream;
		ByteArrayOutputStream outputbytes;
		FN_IS_ErrorTuple ReLogon = null;

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName + "createQueue()",m_MessageInfo);

		if (m_WQSHandle == null)
		{
			FN_IS_RPCException RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "createQueue()",m_MessageInfo), "FN_IS_RPC_5120");
			FN_IS_RPC_Logging.writeLog(" ",RPCException,this.m_MessageInfo);
			throw RPCException;
		}

		 if (FQueueDesc == null) {
			FN_IS_RPCException RPCException =
				new FN_IS_RPCException(
					FN_IS_RPC_LocaleException.findMessage(
						"FN_IS_RPC_5113",
						null,
						"createQueue()",
						m_MessageInfo),
					"FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ", RPCException, this.m_MessageInfo);
			throw RPCException;
		}

		while (true)
		{
			outputbytes = new ByteArrayOutputStream();
			OutputStream = new DataOutputStream(outputbytes);

			try
			{
				FN_IS_RPC_Util.writeCardinal(OutputStream, 4,this.m_MessageInfo);
				m_WQSHandle.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);

				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_WQSHandle,this.m_MessageInfo);

				FQueueDesc.serialize(OutputStream,this.m_CharSetEncoding,this.m_MessageInfo);

				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",FQueueDesc,this.m_MessageInfo);

				OutputStream.flush();

			}
			catch (IOException IOE)
			{
				FN_IS_RPCException RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",IOE,this.m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ",RPCException,this.m_MessageInfo);
				throw RPCException;
			}

			openConnection(false);

			sendRPC(outputbytes);

			RPCError = new FN_IS_ErrorTuple();

			receiveRPC(RPCError);

			// This is the same re-logon and resend as in getQueueDesc().
			if (RPCError.getErrorValue() == 2)
			{
				ReLogon = new FN_IS_ErrorTuple();

				ReLogon = logon();

				if (((FN_IS_ErrorTuple) ReLogon).isSuccess())
				{
					continue;
				}
				else
				{
					RPCError.reset(ReLogon);
					closeConnection(false);
					break;
				}
			}
			else
			{
				// A server error other than 2 is thrown with text from the SEC object, as in
				// createWorkspace(). m_SECObject must be set for this path.
				if (RPCError.isSuccess())
				{
					closeConnection(false);
				}
				else
				{
					closeConnection(false);
					FN_IS_String ErrorString= new FN_IS_String();
					m_SECObject.getMessage(
					new FN_IS_LongCardinal(RPCError.getErrNum()),
					new FN_IS_LongCardinal(2000L),
					new FN_IS_Boolean(false),
					ErrorString);
					
					FN_IS_RPCException RPCException = new FN_IS_RPCException(ErrorString.getString());

					FN_IS_RPC_Logging.writeLog(" ",RPCException,this.m_MessageInfo);
					throw RPCException;
				}
				break;
			}
		}
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName + "createQueue()",m_MessageInfo);
		return (RPCError);
	}

	//--------------------------------------------------------------------
	/**
		Sets the WQS session handle.
		@param FWQSHandle
				The WQS session handle.
	 */
	public void setSessionHandle(FN_IS_LongCardinal FWQSHandle)
	{
		// This stores the reference, not a copy. A later logon() deserializes into this same
		// object and changes the caller's instance.
		m_WQSHandle = FWQSHandle;
	}

	/**
		Returns the WQS session handle.
		@return FWQSHandle
				The WQS session handle set by logon() or setSessionHandle().
	 */
	public FN_IS_LongCardinal getSessionHandle()
	{
		// This returns the live object, which a later logon() changes in place. It is null before
		// any logon() or setSessionHandle().
		return (m_WQSHandle);
	}
} // FN_IS_RPC_WQS_Service
