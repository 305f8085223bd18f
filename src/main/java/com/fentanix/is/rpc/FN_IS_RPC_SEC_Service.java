package com.fentanix.is.rpc;

import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_PasswordType;
import com.fentanix.is.fntypes.FN_IS_SEC_AccessRestrictions;
import com.fentanix.is.fntypes.FN_IS_SEC_ObjectDesc;
import com.fentanix.is.fntypes.FN_IS_SEC_ObjectOptType;
import com.fentanix.is.fntypes.FN_IS_SEC_PasswordStatusDesc;
import com.fentanix.is.fntypes.FN_IS_SEC_SecurityInfo;
import com.fentanix.is.fntypes.FN_IS_SEC_SystemDesc;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_ThreePartName;
import com.fentanix.is.fntypes.FN_IS_Time;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.rpc.util.FN_IS_RPC_Macros;
import com.fentanix.is.rpc.util.FN_IS_RPC_Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/* Class that encapsulates the FileNet SEC service.
 */
public class FN_IS_RPC_SEC_Service extends FN_IS_RPC_AbstractRPCService {
    private FN_IS_String m_UserName = null;
    private FN_IS_String m_Password = null;
    private FN_IS_String m_TerminalName = null;
    private FN_IS_String m_DomainName = null;
    private FN_IS_String m_OrganizationName = null;

    /**
     * Session handle: null or 0 means no session, and every session-bound call checks for that
     * before it builds its request. logon() sets it from the reply, logoff() sets it to 0 on
     * success.
     */
    private FN_IS_LongCardinal m_SECHandle = null;
    /**
     * Filled by logon() from getSecurityInfo for the logged-on user. checkAccess uses it to fetch
     * the user's groups and adds it as an implicit member.
     */
    private FN_IS_LongCardinal m_SECId = null;

    private FN_IS_Time m_PwdExpiresTime = null;
    private FN_IS_Boolean m_PwdGracePeriod = null;

    private final String SERVICE_NAME = "FN_IS_RPC_SEC_Service : ";

    /**
     * Constructs a new <code>FN_IS_RPC_SEC_Service</code> object that uses the
     * settings of an existing NCH service.
     *
     * @param nchHandle a reference to a <code>FN_IS_RPC_NCH_Service</code>
     * object which has been previously instantiated.
     */ 
    public FN_IS_RPC_SEC_Service(FN_IS_RPC_NCH_Service nchHandle) {
        // No credentials are stored here, so logon() throws 5113 until logon(...) with arguments
        // supplies them. Setters exist only for domain, organization and password.
        super(FN_IS_RPC_Macros.SEC_PRG_NUM, FN_IS_RPC_Macros.SEC_PRG_VERSION, nchHandle);
        this.m_CharSetEncoding = nchHandle.getCharSet();
        this.m_MessageInfo = nchHandle.getMsgInfo();
        final String METHODNAME = "FN_IS_RPC_SEC_Service : Default Constructor ";
        
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, METHODNAME, m_MessageInfo);      	
    }

    /**
     * Constructs a new <code>FN_IS_RPC_SEC_Service</code> handle and sets the necessary
     * member variables.
     *
     * @param p_UserName The user name for authentication.
     * @param p_Password The password for authentication.
     * @param p_TerminalName The terminal name for authentication.
     * @param p_DomainName The domain name for authentication.
     * @param p_OrganizationName The organization name for authentication.
     * @param nchHandle The <code>NCH</code> handle associated with this SEC
     * object.
     */
    public FN_IS_RPC_SEC_Service(FN_IS_String p_UserName,
                                  FN_IS_String p_Password,
                                  FN_IS_String p_TerminalName,
                                  FN_IS_String p_DomainName,
                                  FN_IS_String p_OrganizationName,
                                  FN_IS_RPC_NCH_Service nchHandle) {
        super(FN_IS_RPC_Macros.SEC_PRG_NUM, FN_IS_RPC_Macros.SEC_PRG_VERSION, nchHandle);
        this.m_MessageInfo = nchHandle.getMsgInfo();
        final String METHODNAME = "FN_IS_RPC_SEC_Service : Constructor With Params ";
      	
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, METHODNAME, m_MessageInfo);
        
        // Stored as given. Null and length checks happen only in logon().
        this.m_UserName = p_UserName;
        this.m_Password = p_Password;
        this.m_TerminalName = p_TerminalName;
        this.m_DomainName = p_DomainName;
        this.m_OrganizationName = p_OrganizationName;
        this.m_CharSetEncoding = nchHandle.getCharSet();
	
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, METHODNAME, m_MessageInfo);
    }

    /**
     * Logs on to the server with the stored credentials.
     * 
     * @return <code>FN_IS_ErrorTuple</code> object.
     * @throws FN_IS_RPCException
     */
    public FN_IS_ErrorTuple logon() throws FN_IS_RPCException {
        // Order of steps: validate, send the logon request, read the session handle, then fetch
        // the security ID, the system language when none is set, and the end point. Those later
        // calls need m_SECHandle, so the handle must be read first. Each of them can re-enter
        // logon() when the server reports the session as expired.
        final String METHODNAME = "FN_IS_RPC_SEC_Service : logon()";
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, METHODNAME, m_MessageInfo);
	
        // All five credentials are required. A null one throws 5113 before anything is sent.
        if(m_DomainName == null || m_OrganizationName == null || m_TerminalName == null ||
                m_UserName == null || m_Password == null) {
            // 5113 - Null arguments to a method.
            FN_IS_RPCException rpe = new FN_IS_RPCException
                (FN_IS_RPC_LocaleException.findMessage
                 ("FN_IS_RPC_5113", null, METHODNAME, m_MessageInfo), "FN_IS_RPC_5113");
            FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5113", rpe, METHODNAME, m_MessageInfo);
            throw rpe;
        }
		
        //Maximum Length Of Domain Name is 20.
        if(m_DomainName.getLength(m_CharSetEncoding, m_MessageInfo) > 20) {
            FN_IS_RPCException rpe = new FN_IS_RPCException
                (FN_IS_RPC_LocaleException.findMessage
                 ("FN_IS_RPC_5113", null, METHODNAME, m_MessageInfo), "FN_IS_RPC_5113");
            FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5113", rpe, METHODNAME, m_MessageInfo);
            throw rpe;
        }

        //Maximum Length Of OrganizationName is 20.
        if(m_OrganizationName.getLength(m_CharSetEncoding, m_MessageInfo) > 20) {
            FN_IS_RPCException rpe = new FN_IS_RPCException
                (FN_IS_RPC_LocaleException.findMessage
                 ("FN_IS_RPC_5113", null, METHODNAME, m_MessageInfo), "FN_IS_RPC_5113");
            FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5113", rpe, METHODNAME, m_MessageInfo);
            throw rpe;
        }

        //Maximum Length Of UserName is 40
        if(m_UserName.getLength(m_CharSetEncoding, m_MessageInfo) > 40) {
            FN_IS_RPCException rpe = new FN_IS_RPCException
                (FN_IS_RPC_LocaleException.findMessage
                 ("FN_IS_RPC_5113", null, METHODNAME, m_MessageInfo), "FN_IS_RPC_5113");
            FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5113", rpe, METHODNAME, m_MessageInfo);
            throw rpe;
        }

        //Maximum Length Of Password is 8
        if(m_Password.getLength(m_CharSetEncoding, m_MessageInfo) > 8) {
            FN_IS_RPCException rpe = new FN_IS_RPCException
                (FN_IS_RPC_LocaleException.findMessage
                 ("FN_IS_RPC_5113", null, METHODNAME, m_MessageInfo), "FN_IS_RPC_5113");
            FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5113", rpe, METHODNAME, m_MessageInfo);
            throw rpe;
        }

        // findEndPoint() appends '@' and the end point to m_TerminalName after each logon, so a
        // repeat logon cuts the name back at the first '@' before sending it. For example,
        // "WS01@a:b:c" becomes "WS01". A name whose '@' is at index 0 is left unchanged.
        if(m_TerminalName.getString().indexOf("@") > 0) {
            int pos1=m_TerminalName.getString().indexOf("@");
            m_TerminalName = new FN_IS_String(m_TerminalName.getString().substring(0,pos1));
        }

        // Build the stream containing arguments to send to the server.
        ByteArrayOutputStream requestMessageStream = new ByteArrayOutputStream();
        DataOutputStream oDataOutputStream = new DataOutputStream(requestMessageStream);
        // Request Opcode
        FN_IS_RPC_Util.writeCardinal(oDataOutputStream, 55, m_MessageInfo);
        // Client Version
        FN_IS_RPC_Util.writeCardinal(oDataOutputStream, 204, m_MessageInfo);
        // User ID
        byte[] userId = FN_IS_RPC_Util.createUserId(m_DomainName.getString(),
        											m_OrganizationName.getString(),
        											m_TerminalName.getString(),
        											m_UserName.getString(),
        											m_Password.getString(),
        											0L,
        											m_NCHObject.getCharSet(), 
        											m_MessageInfo);
        
        try {
        	// These fields are written without tags after the user ID, so their order is the
        	// request layout and must match what the server reads.
        	oDataOutputStream.write(userId, 0, userId.length);
        	m_OrganizationName.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);
        	FN_IS_RPC_Logging.writeLog("Organization Name :" , m_OrganizationName, m_MessageInfo);
        	m_DomainName.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);
        	FN_IS_RPC_Logging.writeLog("Domain Name :" , m_DomainName, m_MessageInfo);
        	m_ServiceName.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);
        	FN_IS_RPC_Logging.writeLog("Service Name :" , m_ServiceName, m_MessageInfo);
        	FN_IS_RPC_Util.writeLongCardinal(oDataOutputStream, 1L, m_MessageInfo);
        	oDataOutputStream.flush();
        } catch (Exception pae) {
        	FN_IS_RPCException rpe = new FN_IS_RPCException(pae.getMessage(), null, pae);
            FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5801", rpe, METHODNAME, m_MessageInfo);
            throw rpe;
        }

        // Open connection to the server.
        openConnection(false);
        
        // Write arguments to server.
        sendRPC(requestMessageStream);

        // Parse response message from the server.
        FN_IS_ErrorTuple oErrorTuple = new FN_IS_ErrorTuple();
        ByteArrayInputStream oByteArrayInputStream = receiveRPC(oErrorTuple);

        // Close connection to the server.
        closeConnection(false);
        // On failure the server's error is returned and m_SECHandle keeps its previous value.
        if (oErrorTuple.isSuccess()) {
        	DataInputStream oDataInputStream = new DataInputStream(oByteArrayInputStream);
        	
        	// Parse the remaining part of response message.
        	m_SECHandle = new FN_IS_LongCardinal();
        	// The session handle is the first field of a success reply.
        	m_SECHandle.deSerialize(oDataInputStream, m_CharSetEncoding, m_MessageInfo);
        	FN_IS_RPC_Logging.writeLog("Session Handle :" , m_SECHandle, m_MessageInfo);

        	// Get the Security Id for SEC handle
        	FN_IS_SEC_SecurityInfo secSecurityInfo = new FN_IS_SEC_SecurityInfo() ; 
        	FN_IS_ErrorTuple getSecurityInfoErrTuple = new FN_IS_ErrorTuple();
        	// This needs the m_SECHandle read above. A failure here becomes logon's result even
        	// though a session handle was already received.
        	getSecurityInfoErrTuple = this.getSecurityInfo(
        			new FN_IS_ThreePartName(m_DomainName, m_OrganizationName, m_UserName), null, secSecurityInfo);
        	if (getSecurityInfoErrTuple.isSuccess()) {
        		m_SECId = secSecurityInfo.getSecurityId();
        		FN_IS_RPC_Logging.writeLog("Security Id :" , m_SECId, m_MessageInfo);
        	} else {
        		oErrorTuple.reset(getSecurityInfoErrTuple);
        		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, METHODNAME, m_MessageInfo);
        		return oErrorTuple;
        	}
        	
        	// If default language is not set get it from system defaults.
        	if (m_NCHObject.getLanguage() == null) {
        		FN_IS_SEC_SystemDesc objectSystemDefaults = new FN_IS_SEC_SystemDesc();
        		FN_IS_ErrorTuple atuple = getSystemDefaults(objectSystemDefaults);
        		FN_IS_String systemLang = objectSystemDefaults.getLanguage();
        		if (atuple.isSuccess() == false) {
        			oErrorTuple.reset(atuple);
        			m_NCHObject.setLanguage("English");        			
        		} else if(!m_NCHObject.isLanguageSet()){
        			m_NCHObject.setLanguage(objectSystemDefaults.getLanguage().getString());
        		}
            }
        	
        	// The end point result replaces oErrorTuple only on failure. An earlier language error
        	// stays in place when this call succeeds.
        	FN_IS_ErrorTuple atuple = findEndPoint();		
		
        	if (atuple.isSuccess() == false) {
        		oErrorTuple.reset(atuple);
        	}
        }
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, METHODNAME, m_MessageInfo);
	return oErrorTuple;
    }
    
    /**
     * Stores the given credentials and logs on to the server.
     * 
     * @param p_UserName The user name for authentication.
     * @param p_Password The password for authentication.
     * @param p_TerminalName The terminal name for authentication.
     * @param p_DomainName The domain name for authentication.
     * @param p_OrganizationName The organization name for authentication.
     * 
     * @return <code>FN_IS_ErrorTuple</code> object.
     * @throws FN_IS_RPCException
     */
    public FN_IS_ErrorTuple logon(FN_IS_String p_UserName,
            FN_IS_String p_Password,
            FN_IS_String p_TerminalName,
            FN_IS_String p_DomainName,
            FN_IS_String p_OrganizationName) throws FN_IS_RPCException {
    	
    	// Replaces all five stored credentials, nulls included, before logon() validates them.
    	this.m_UserName = p_UserName;
		this.m_Password = p_Password;
		this.m_TerminalName = p_TerminalName;
		this.m_DomainName = p_DomainName;
		this.m_OrganizationName = p_OrganizationName;
    	return logon();
    }

    /**
     * Logs off from the server.
     * @return <code>FN_IS_ErrorTuple</code> object.
     * @throws FN_IS_RPCException
     */
    public FN_IS_ErrorTuple logoff() throws FN_IS_RPCException {
        final String METHODNAME = "FN_IS_RPC_SEC_Service : logoff()";
    	FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, METHODNAME, m_MessageInfo);
    
        // A handle of 0, for example after an earlier logoff, counts as not logged on and throws
        // 5120.
        if(this.m_SECHandle == null || this.m_SECHandle.getLongCardinal() == 0){
        	// 5120 - Logoff() before logon().
            FN_IS_RPCException rpe = new FN_IS_RPCException
                (FN_IS_RPC_LocaleException.findMessage
                 ("FN_IS_RPC_5120", null, METHODNAME, m_MessageInfo), "FN_IS_RPC_5120");
            FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5120", rpe, METHODNAME, m_MessageInfo);
            throw rpe;
        }

        // Build the stream containing arguments to send to the server.
        FN_IS_ErrorTuple oErrorTuple = new FN_IS_ErrorTuple();
        ByteArrayOutputStream requestMessageStream = new ByteArrayOutputStream();
        DataOutputStream oDataOutputStream = new DataOutputStream(requestMessageStream);
        
        try {
        	// Request Opcode
        	FN_IS_RPC_Util.writeCardinal(oDataOutputStream, 2, m_MessageInfo);
			// Session Handle
			FN_IS_RPC_Util.writeLongCardinal(oDataOutputStream,
					m_SECHandle.getLongCardinal(), m_MessageInfo);
			oDataOutputStream.flush();
		} catch (Exception pae) {
			FN_IS_RPCException rpe = new FN_IS_RPCException(pae.getMessage(),
					null, pae);
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5802", rpe, METHODNAME,
					m_MessageInfo);
			throw rpe;
		}
    
		// Open connection to the server.
		openConnection(false);

		// Write arguments to server.
		sendRPC(requestMessageStream);

		// Parse response message from the server.
		oErrorTuple = new FN_IS_ErrorTuple();
		receiveRPC(oErrorTuple);

		if (oErrorTuple.isSuccess()) {
			// The handle is cleared only on a success reply. When the session-gone case below is
			// turned into success, m_SECHandle keeps its old nonzero value.
			m_SECHandle.setLongCardinal(0L);
		}

		// Close connection to the server.
		closeConnection(false);
		
		// A session that is already gone counts as logged off.
		if(oErrorTuple.getErrorValue() == 4 ||
        		oErrorTuple.getErrNum() == 1543504106L) {
			oErrorTuple = new FN_IS_ErrorTuple();
		}
		
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, METHODNAME, m_MessageInfo);
		return oErrorTuple;
    }

    /**
     * Returns the message corresponding to an error number.
     * 
     * @param p_ErrorNumber <code>FN_IS_LongCardinal</code> value containing the error number.
     * @param p_MaxMessageLen <code>FN_IS_LongCardinal</code> value containing maximum length of the message.
     * @param p_Flags <code>FN_IS_Boolean</code> value indicating whether the returned message will be truncated to one line.
     * @param p_Message <code>FN_IS_String</code> object, which upon successful execution contains the message.
     *
     * @throws FN_IS_RPCException
     * 
     * @return <code>FN_IS_ErrorTuple</code> object.
     */
    public FN_IS_ErrorTuple getMessage(FN_IS_LongCardinal p_ErrorNumber,
    		FN_IS_LongCardinal p_MaxMessageLen,
    		FN_IS_Boolean p_Flags,
    		FN_IS_String p_Message) throws FN_IS_RPCException {
    	
    	final String METHODNAME = "FN_IS_RPC_SEC_Service : getMessage()";
    	FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, METHODNAME, m_MessageInfo);

    	if(m_SECHandle == null || m_SECHandle.getLongCardinal() == 0){
			// 5120 - Connection to the server has not been established.
			FN_IS_RPCException rpe = new FN_IS_RPCException(
					FN_IS_RPC_LocaleException.findMessage(
							"FN_IS_RPC_5120", null, METHODNAME, m_MessageInfo), "FN_IS_RPC_5120");
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5120", rpe, METHODNAME, m_MessageInfo);
			throw rpe;
		}

    	if(p_ErrorNumber == null || p_Message == null){
			// 5113 - Null arguments to a method.
			FN_IS_RPCException rpe = new FN_IS_RPCException(
					FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null,METHODNAME, m_MessageInfo),
					"FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5113", rpe, METHODNAME, m_MessageInfo);
			throw rpe;
		}

    	FN_IS_ErrorTuple atuple = null;

		// A reply with error value 4 or error number 1543504106 triggers logon() and a resend; any
		// other reply ends the loop. The request is rebuilt on each pass because logon() replaces
		// m_SECHandle. There is no pass limit while logon() keeps succeeding.
		while (true) {
			// Build the stream containing arguments to send to the server.
			ByteArrayOutputStream requestMessageStream = new ByteArrayOutputStream();
			DataOutputStream oDataOutputStream = new DataOutputStream(
					requestMessageStream);

			try {
				// Request OpCode
				FN_IS_RPC_Util.writeCardinal(oDataOutputStream,
						18, m_MessageInfo);
				// Session Handle
				m_SECHandle.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);
				// Error Number
				p_ErrorNumber
						.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);
				// Maximum Length Value
				if (p_MaxMessageLen == null)
					p_MaxMessageLen = new FN_IS_LongCardinal(2000L);
				p_MaxMessageLen.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);
				// Flag
				if (p_Flags == null)
					p_Flags = new FN_IS_Boolean(false);
				p_Flags.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);
				// Language String
				if (m_NCHObject.getLanguage() != null)
					FN_IS_RPC_Util.writeString(oDataOutputStream, m_NCHObject.getLanguage(), m_MessageInfo);
				else
					FN_IS_RPC_Util.writeString(oDataOutputStream, "English", m_MessageInfo);
				oDataOutputStream.flush();
				
				FN_IS_RPC_Logging.writeLog("Error Number :" , p_ErrorNumber, m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("First Line :" , p_Flags, m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("Maximum Length Of Message :" , p_MaxMessageLen, m_MessageInfo);
			} catch (Exception pae) {
				FN_IS_RPCException rpe = new FN_IS_RPCException(pae
						.getMessage(), null, pae);
				FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5803", rpe, METHODNAME,
						m_MessageInfo);
				throw rpe;
			}

			// Open connection to the server.
			openConnection(false);

			// Write arguments to server.
			sendRPC(requestMessageStream);

			// Parse response message from the server.
			atuple = new FN_IS_ErrorTuple();
			ByteArrayInputStream oByteArrayInputStream = receiveRPC(atuple);

			// Close connection to the server.
			closeConnection(false);

			if (atuple.getErrorValue() == 4
					|| atuple.getErrNum() == 1543504106L) {
				FN_IS_ErrorTuple tuple1 = new FN_IS_ErrorTuple();
				tuple1 = logon();
				// A successful logon() has no explicit continue. The enclosing while(true) resends
				// the request with the new handle.
				if (tuple1.isSuccess() == false) {
					atuple.reset(tuple1);
					break;
				}
			} else {
				if (atuple.isSuccess()) {
					DataInputStream oDataInputStream = new DataInputStream(
							oByteArrayInputStream);
					p_Message.deSerialize(oDataInputStream, m_CharSetEncoding, m_MessageInfo);
					FN_IS_RPC_Logging.writeLog("Message :" , p_Message, m_MessageInfo);
					break;
				} else
					break;
			}
		}
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, METHODNAME, m_MessageInfo);
		return atuple;
    }
    
    /**
     * Returns the message corresponding to an error number without performing logon.
     * 
     * @param p_ErrorNumber <code>FN_IS_LongCardinal</code> value containing the error number.
     * @param p_MaxMessageLen <code>FN_IS_LongCardinal</code> value containing maximum length of the message.
     * @param p_Flags <code>FN_IS_Boolean</code> value indicating whether the returned message will be truncated to one line.
     * @param p_Message <code>FN_IS_String</code> object, which upon successful execution contains the message.
     *
     * @throws FN_IS_RPCException
     * 
     * @return <code>FN_IS_ErrorTuple</code> object.
     */
    public FN_IS_ErrorTuple getMessageWithoutLogon(FN_IS_LongCardinal p_ErrorNumber,
    		FN_IS_LongCardinal p_MaxMessageLen, FN_IS_Boolean p_Flags, FN_IS_String p_Message) throws FN_IS_RPCException {
    	
    	// Sends session handle 0 together with the stored organization, domain and service name
    	// instead of a session, so only those two names must be set. A session-expired reply still
    	// calls logon(), which needs all five credentials.
    	final String METHODNAME = "FN_IS_RPC_SEC_Service : getMessageWithoutLogon()";
    	FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, METHODNAME, m_MessageInfo);

		if (p_ErrorNumber == null || p_Message == null) {
			// 5113 - Null arguments to a method.
			FN_IS_RPCException rpe = new FN_IS_RPCException(FN_IS_RPC_LocaleException
						.findMessage("FN_IS_RPC_5113", null, "getMessage()", m_MessageInfo),
						"FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5113", rpe, METHODNAME, m_MessageInfo);
			throw rpe;
		}

		if (m_OrganizationName == null || m_DomainName == null) {
			// 5120 - Organization or domain name not set.
			FN_IS_RPCException rpe = new FN_IS_RPCException(FN_IS_RPC_LocaleException
						.findMessage("FN_IS_RPC_5120", null, METHODNAME, m_MessageInfo),
						"FN_IS_RPC_5120");
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5120", rpe, METHODNAME, m_MessageInfo);
			throw rpe;
		}

		FN_IS_ErrorTuple atuple = null;

		while (true) {
			// Build the stream containing arguments to send to the server.
			ByteArrayOutputStream requestMessageStream = new ByteArrayOutputStream();
			DataOutputStream oDataOutputStream = new DataOutputStream(
					requestMessageStream);

			try {
				// Request OpCode
				FN_IS_RPC_Util.writeCardinal(oDataOutputStream,
						57, m_MessageInfo);
				// Session Handle
				FN_IS_RPC_Util.writeLongCardinal(oDataOutputStream, (long) 0, m_MessageInfo);
		    	// Used Organization Name
		    	FN_IS_RPC_Util.writeString(oDataOutputStream, m_OrganizationName.getString(),
		    		20, m_MessageInfo);
		    	// Used Domain Name
		    	FN_IS_RPC_Util.writeString(oDataOutputStream, m_DomainName.getString(),
		    		20, m_MessageInfo);
		    	// Used Service Name
		    	FN_IS_RPC_Util.writeString(oDataOutputStream, m_ServiceName.getString(),
		    		40, m_MessageInfo);
				// Error Number
		    	p_ErrorNumber
						.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);
				// Maximum Length Value
				if (p_MaxMessageLen == null)
					p_MaxMessageLen = new FN_IS_LongCardinal(100L);
				p_MaxMessageLen.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);
				// Flag
				if (p_Flags == null)
					p_Flags = new FN_IS_Boolean(false);
				p_Flags.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);
				// Language String
				if (m_NCHObject.getLanguage() != null)
					FN_IS_RPC_Util.writeString(oDataOutputStream, m_NCHObject.getLanguage(), m_MessageInfo);
				else
					FN_IS_RPC_Util.writeString(oDataOutputStream, "English", m_MessageInfo);
				oDataOutputStream.flush();
				FN_IS_RPC_Logging.writeLog("Error Number :" , p_ErrorNumber, m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("First Line :" , p_Flags, m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("Maximum Length Of Message :" , p_MaxMessageLen, m_MessageInfo);
			} catch (Exception pae) {
				FN_IS_RPCException rpe = new FN_IS_RPCException(pae
						.getMessage(), null, pae);
				FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5804", rpe, METHODNAME,
						m_MessageInfo);
				throw rpe;
			}

			// Open connection to the server.
			openConnection(false);

			// Write arguments to server.
			sendRPC(requestMessageStream);

			// Parse response message from the server.
			atuple = new FN_IS_ErrorTuple();
			ByteArrayInputStream oByteArrayInputStream = receiveRPC(atuple);

			// Close connection to the server.
			closeConnection(false);

			if (atuple.getErrorValue() == 4
					|| atuple.getErrNum() == 1543504106L) {
				FN_IS_ErrorTuple tuple1 = new FN_IS_ErrorTuple();
				tuple1 = logon();
				if (tuple1.isSuccess() == false) {
					atuple.reset(tuple1);
					break;
				}
			} else {
				if (atuple.isSuccess()) {
					DataInputStream oDataInputStream = new DataInputStream(
							oByteArrayInputStream);
					p_Message.deSerialize(oDataInputStream, m_CharSetEncoding, m_MessageInfo);
					FN_IS_RPC_Logging.writeLog("Message :" , p_Message, m_MessageInfo);
					break;
				} else
					break;
			}
		}
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, METHODNAME, m_MessageInfo);
		return atuple;
    }

    /**
     * Returns the system default settings of the server.
     * 
     * @param p_ObjectSystemDesc <code>FN_IS_SEC_SystemDesc</code> object
     * that receives the system default settings.
     *
     * @throws FN_IS_RPCException
     * 
     * @return <code>FN_IS_ErrorTuple</code> object.
     */
    public FN_IS_ErrorTuple getSystemDefaults(FN_IS_SEC_SystemDesc p_ObjectSystemDesc) throws FN_IS_RPCException {
        
    	// Requires a session. On a success reply the rest of the reply after the skipped bytes is
    	// read into p_ObjectSystemDesc; on an error reply the descriptor is left untouched.
    	final String METHODNAME = "FN_IS_RPC_SEC_Service : getSystemDefaults()";
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, METHODNAME, m_MessageInfo);
    	
        if(m_SECHandle == null || m_SECHandle.getLongCardinal() == 0){
			// 5120 - Connection to the server has not been established.
			FN_IS_RPCException rpe = new FN_IS_RPCException(
					FN_IS_RPC_LocaleException.findMessage(
							"FN_IS_RPC_5120", null, "getSystemDefaults()", m_MessageInfo), "FN_IS_RPC_5120");
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5120", rpe, METHODNAME, m_MessageInfo);
			throw rpe;
		}
        
        if (p_ObjectSystemDesc == null) {
            // 5113 - Null arguments to a method.
            FN_IS_RPCException rpe = new FN_IS_RPCException
                (FN_IS_RPC_LocaleException.findMessage
                 ("FN_IS_RPC_5113", null, "getSystemDefaults()", m_MessageInfo), "FN_IS_RPC_5113");
            FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5113", rpe, METHODNAME, m_MessageInfo);
            throw rpe;
        }

        // Build the stream containing arguments to send to the server.
        ByteArrayOutputStream requestMessageStream = new ByteArrayOutputStream();
        DataOutputStream oDataOutputStream = new DataOutputStream(requestMessageStream);
        FN_IS_ErrorTuple oErrorTuple = null;
        while (true) {
        	requestMessageStream = new ByteArrayOutputStream();
        	oDataOutputStream = new DataOutputStream(requestMessageStream);
        	try {
        		// Request OpCode
        		FN_IS_RPC_Util.writeCardinal(oDataOutputStream, 19, m_MessageInfo);
        		// Session Handle
        		m_SECHandle.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);
        		oDataOutputStream.flush();
        	} catch (Exception pae) {
        		FN_IS_RPCException rpe = new FN_IS_RPCException(pae.getMessage(), null, pae);
        		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5805", rpe, METHODNAME, m_MessageInfo);
        		throw rpe;
        	}
        	
        	// Open connection to the server.
        	openConnection(false);

        	// Write arguments to server.
        	sendRPC(requestMessageStream);

        	// Parse response message from the server.
        	oErrorTuple = new FN_IS_ErrorTuple();
        	ByteArrayInputStream oByteArrayInputStream = receiveRPC(oErrorTuple);

        	// Close connection to the server.
        	closeConnection(false);
        	
        	// On a session-expired reply with a successful logon(), continue rebuilds the request
        	// with the new handle; a failed logon() returns its error.
        	if(oErrorTuple.getErrorValue() == 4 || oErrorTuple.getErrNum() == 1543504106L) {
        		FN_IS_ErrorTuple oErrorTuple1 = new FN_IS_ErrorTuple();
        		oErrorTuple1 = logon();
        		if (oErrorTuple1.isSuccess() == false) {
        			oErrorTuple.reset(oErrorTuple1);
        			break;
        		} else
        			continue;
        	} else {
        		if (oErrorTuple.isSuccess()) {
        			DataInputStream oDataInputStream = new DataInputStream(oByteArrayInputStream);

        			// Skip the leading 60 bytes of the reply.
        			try {
						oDataInputStream.skipBytes(60);
					} catch (Exception pae) {
						FN_IS_RPCException rpe = new FN_IS_RPCException(pae.getMessage(), null, pae);
						FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5805", rpe, METHODNAME, m_MessageInfo);
						throw rpe;
					}
        			p_ObjectSystemDesc.deSerialize(oDataInputStream, m_CharSetEncoding, m_MessageInfo);
        			FN_IS_RPC_Logging.writeLog("" , p_ObjectSystemDesc, m_MessageInfo);
        			break;
        		} else {
        			break;
        		}
        	}    		
        }
    
    	FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, METHODNAME, m_MessageInfo);
    	return oErrorTuple;
    }

    /**
     * Returns a <code>FN_IS_SEC_SecurityInfo</code> structure corresponding to a
     * three part name.
     * 
     * @param p_ThreePartName Address of a <code>FN_IS_ThreePartName</code> object
     * which contains the name of the user whose security information to retrieve.
     * @param p_userID Address of a <code>FN_IS_LongCardinal</code>
     * object containing the User ID.
     * @param p_secSecurityInfo Address of a <code>FN_IS_SEC_SecurityInfo</code>
     * object containing the user name and related information.
     *
     * @throws FN_IS_RPCException
     * 
     * @return <code>FN_IS_ErrorTuple</code> object.
     */
    public FN_IS_ErrorTuple getSecurityInfo(FN_IS_ThreePartName p_ThreePartName, FN_IS_LongCardinal p_userID,
                                FN_IS_SEC_SecurityInfo p_secSecurityInfo) throws FN_IS_RPCException {
        
    	final String METHODNAME = "FN_IS_RPC_SEC_Service : getSecurityInfo()";
    	FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, METHODNAME, m_MessageInfo);
    	FN_IS_ErrorTuple oErrorTuple = null;
		// The 5120 and 5113 checks sit inside this try. Callers therefore receive them re-wrapped
		// by the catch below with error code null and logged again as 5806; the original exception
		// is the cause.
		try {
			if (m_SECHandle == null || m_SECHandle.getLongCardinal() == 0) {
				// 5120 - Connection to the server has not been established.
				FN_IS_RPCException rpe = new FN_IS_RPCException(
						FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120",
								null, "getSecurityInfo()", m_MessageInfo), "FN_IS_RPC_5120");
				FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5120", rpe, METHODNAME, m_MessageInfo);
				throw rpe;
			}

			if (p_secSecurityInfo == null) {
				// 5113 - Null arguments to a method.
				FN_IS_RPCException rpe = new FN_IS_RPCException(FN_IS_RPC_LocaleException
								.findMessage("FN_IS_RPC_5113", null,"getSecurityInfo()", m_MessageInfo),
								"FN_IS_RPC_5113");
				FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5113", rpe, METHODNAME, m_MessageInfo);
				throw rpe;
			}

			while (true) {
				// Build the stream containing arguments to send to the server.
				ByteArrayOutputStream requestMessageStream = new ByteArrayOutputStream();
				DataOutputStream oDataOutputStream = new DataOutputStream(
						requestMessageStream);
				// Request OpCode
				FN_IS_RPC_Util.writeCardinal(oDataOutputStream,
						7, m_MessageInfo);
				// SessionHandle
				m_SECHandle.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);
				// Name Three Part Name
				if (p_ThreePartName == null)
					p_ThreePartName = new FN_IS_ThreePartName();
				p_ThreePartName.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("" , p_ThreePartName, m_MessageInfo);
				// userID
				if (p_userID == null)
					p_userID = new FN_IS_LongCardinal();
				FN_IS_RPC_Logging.writeLog("Security Id :" , p_userID, m_MessageInfo);
				p_userID.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);
				
				oDataOutputStream.flush();

				// Open connection to the server.
				openConnection(false);

				// Write arguments to server.
				sendRPC(requestMessageStream);

				// Parse response message from the server.
				oErrorTuple = new FN_IS_ErrorTuple();
				ByteArrayInputStream oByteArrayInputStream = receiveRPC(oErrorTuple);

				// Close connection to the server.
				closeConnection(false);

				if (oErrorTuple.getErrorValue() == 4
						|| oErrorTuple.getErrNum() == 1543504106L) {
					FN_IS_ErrorTuple oErrorTuple1 = new FN_IS_ErrorTuple();
					oErrorTuple1 = logon();
					if (oErrorTuple1.isSuccess() == false) {
						oErrorTuple.reset(oErrorTuple1);
						break;
					} else
						continue;
				} else {
					if (oErrorTuple.isSuccess()) {

						DataInputStream oDataInputStream = new DataInputStream(
								oByteArrayInputStream);
						p_secSecurityInfo.deSerialize(oDataInputStream, m_CharSetEncoding, m_MessageInfo);
						FN_IS_RPC_Logging.writeLog("" , p_secSecurityInfo, m_MessageInfo);
						break;
					} else
						break;
				}
			}
		} catch (Exception pae) {
			FN_IS_RPCException rpe = new FN_IS_RPCException(pae.getMessage(),
					null, pae);
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5806", rpe, METHODNAME,
					m_MessageInfo);
			throw rpe;
		}
    	FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, METHODNAME, m_MessageInfo);
		return oErrorTuple;
    }
    
    /**
     * Looks up objects corresponding to a three part name or id without logon.
     * <P>
     * Results found on the server are stored in the security cache.
     * 
     * @param p_ThreePartName Address of a <code>FN_IS_String</code> object
     * which contains the name of the user whose security information to retrieve.
     * @param p_SecurityId Address of a <code>FN_IS_LongCardinal</code> object
     * @param p_ObjectOptions Address of a <code>FN_IS_Vector</code> object.
     * @param p_MaxMatchesPerLookup Address of a <code>FN_IS_Cardinal</code> object.
     * @param p_Mode Address of a <code>FN_IS_Cardinal</code> object.
     * @param p_ErrorTuple Address of a <code>FN_IS_ErrorTuple</code>.
     * @param p_UseCache Address of a <code>FN_IS_Boolean</code>value to indicate
     * whether to use cache or not.
     * @param p_Complete Address of a <code>FN_IS_Boolean</code>value that, when true,
     * ends the lookup after the first request without reading the reply.
     *
     * @throws FN_IS_RPCException
     * 
     * @return <code>FN_IS_Vector</code> object.
     */
    public FN_IS_Vector findObjectWithoutLogon(FN_IS_String p_ThreePartName,
					       FN_IS_LongCardinal p_SecurityId,
					       FN_IS_Vector p_ObjectOptions,
					       FN_IS_Cardinal p_MaxMatchesPerLookup,
					       FN_IS_Cardinal p_Mode,
					       FN_IS_ErrorTuple p_ErrorTuple,
					       FN_IS_Boolean p_UseCache,
					       FN_IS_Boolean p_Complete ) throws FN_IS_RPCException {

    	// With p_UseCache true or a name or ID given, the cache is tried first, by name before ID,
    	// and a hit is returned without contacting the server. Otherwise requests go out with
    	// session handle 0 and their results are written to the security cache, so the returned
    	// vector holds only cache hits. With p_UseCache false and neither key, the whole cache
    	// content is returned.
    	final String METHODNAME = "FN_IS_RPC_SEC_Service : findObjectWithoutLogon()";
    	FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, METHODNAME, m_MessageInfo);

	FN_IS_Vector vecFinalReturnObject = new FN_IS_Vector();
	FN_IS_ErrorTuple tuple = new FN_IS_ErrorTuple();
	FN_IS_Vector ovec = new FN_IS_Vector();
	FN_IS_Vector secIsSecDescObj = new FN_IS_Vector();
	FN_IS_Boolean complete = new FN_IS_Boolean(true);

	// p_UseCache is dereferenced here, so it must not be null. p_Complete is dereferenced after
	// the first reply.
	if(p_UseCache.getBoolean() || p_ThreePartName != null || p_SecurityId != null) {

	    if (vecFinalReturnObject == null) {
		// 5113 - Null arguments to a method.
		FN_IS_RPCException rpe = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null,"findObjectWithoutLogon()", m_MessageInfo),
								"FN_IS_RPC_5113");
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5113", rpe, METHODNAME, m_MessageInfo);
		throw rpe;
	    }

	    if (p_ThreePartName != null) {

		    ovec = m_NCHObject.getSecurityInfoCache(p_ThreePartName, null);

		if (ovec.size() != 0) {

		    for (int i = 0; i < ovec.size(); i++) {
			vecFinalReturnObject.add(ovec.elementAt(i, m_MessageInfo), m_MessageInfo);
		    }
		    p_ErrorTuple.reset(tuple);
		    return vecFinalReturnObject;
		}
	    }

	    if (p_SecurityId != null) {
		    ovec = m_NCHObject.getSecurityInfoCache(null, p_SecurityId);

		if (ovec.size() != 0 ) {

		    for (int i=0;i < ovec.size();i++) {
			vecFinalReturnObject.add(ovec.elementAt(i, m_MessageInfo), m_MessageInfo);
		    }
	    
		    p_ErrorTuple.reset(tuple);
		    return vecFinalReturnObject;
		}
	    }

	    int iTryIndex = 0;

	    // Tmp1 and Tmp2 follow the handle, unchanged, in every request of this opcode.
	    FN_IS_LongCardinal Tmp1 = new FN_IS_LongCardinal((long)-151659383);
	    FN_IS_LongCardinal Tmp2 = new FN_IS_LongCardinal((long)-321333269);

	    while (true) {

	    	FN_IS_String pStrObjName = p_ThreePartName;
	    	FN_IS_LongCardinal pLObjId = p_SecurityId;
	    	FN_IS_Vector pVecOptions = p_ObjectOptions;

		try {
		    // The request is sent without a session handle.
		    FN_IS_LongCardinal noSessionHandle = new FN_IS_LongCardinal((long)(0));
	    
	    if(ovec == null) {

	        // 5113 - Null arguments to a method.
	        FN_IS_RPCException rpe = new FN_IS_RPCException
	        (FN_IS_RPC_LocaleException.findMessage
	         ("FN_IS_RPC_5113", null, "findObjectWithoutLogon()", m_MessageInfo), "FN_IS_RPC_5113");
	        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5113", rpe, METHODNAME, m_MessageInfo);
	        throw rpe;
	    }

	    ByteArrayOutputStream requestMessageStream = new ByteArrayOutputStream();
	    DataOutputStream oDataOutputStream = new DataOutputStream(requestMessageStream);
	    FN_IS_RPC_Util.writeCardinal(oDataOutputStream, 77, m_MessageInfo);

	    noSessionHandle.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);

	    Tmp1.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);

	    Tmp2.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);


	    if ((pLObjId == null) && (pStrObjName == null)){

	        pVecOptions = new FN_IS_Vector();
	        FN_IS_SEC_ObjectOptType objOptTypeShortNames= new FN_IS_SEC_ObjectOptType();
	        objOptTypeShortNames.setValueType(new FN_IS_Cardinal(32));
	        if (iTryIndex == 0)
	        objOptTypeShortNames.setValue(new FN_IS_Cardinal(2));
	        else
	        objOptTypeShortNames.setValue(new FN_IS_Cardinal(3));

	        pVecOptions.add(objOptTypeShortNames, m_MessageInfo);
	       	            
		    pStrObjName = new FN_IS_String(); //Empty Name

	        // complete starts true, so the first request of each sweep starts at ID 1. After an
	        // incomplete page, it resumes from the last ID received so far.
	        if (complete.getBoolean()) {
	        	pLObjId = new FN_IS_LongCardinal((long)(1));
	        } else {
	        	// Continue from the last object received so far.
                	FN_IS_SEC_ObjectDesc objDescotypedescruser = 
				(FN_IS_SEC_ObjectDesc)(secIsSecDescObj.elementAt(secIsSecDescObj.size() - 1, m_MessageInfo));
 	            	FN_IS_LongCardinal objid =  objDescotypedescruser.getObjectID();
 	            	Long longobjid = new Long(objid.toString());
 	            	pLObjId = new FN_IS_LongCardinal(longobjid.longValue());
	        }
	        p_MaxMatchesPerLookup = new FN_IS_Cardinal(500);
	        p_Mode = new FN_IS_Cardinal(2);
	    }
	    else if (pStrObjName != null ){
	        	pVecOptions = new FN_IS_Vector();         // Empty Vector
			pLObjId = new FN_IS_LongCardinal();     // Empty Id 
	        p_MaxMatchesPerLookup = new FN_IS_Cardinal(1);
	        p_Mode = new FN_IS_Cardinal(4);
	        iTryIndex = iTryIndex + 1;

	    }
	    else if (pLObjId != null){
	        	pVecOptions = new FN_IS_Vector();         // Empty Vector
		pStrObjName = new FN_IS_String();     // Empty String
	        p_MaxMatchesPerLookup = new FN_IS_Cardinal(1);
	        p_Mode = new FN_IS_Cardinal(4);
	        iTryIndex = iTryIndex + 1;

	    }

	    pStrObjName.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);

	    pLObjId.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);

	    pVecOptions.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);

	    p_MaxMatchesPerLookup.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);

	    p_Mode.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);

	    oDataOutputStream.flush();

	    // Open connection to the server.
	    openConnection(false);

	    // Write arguments to server.
	    sendRPC(requestMessageStream);

	    // Parse response message from the server.
	    ByteArrayInputStream oByteArrayInputStream = receiveRPC(tuple);
	    
	    // Close connection to the server.
	    closeConnection(false);

	    // With p_Complete true, only one request is sent and its reply is not read. Nothing is
	    // cached, and the error tuple is the only result.
	    if (p_Complete.getBoolean()) {
	        break;
	    }

	    if (tuple.isSuccess()	) {

	        DataInputStream oDataInputStream = new DataInputStream(oByteArrayInputStream);
	        complete.deSerialize(oDataInputStream, m_CharSetEncoding, m_MessageInfo);
	        ovec.deSerialize (oDataInputStream, "com.fentanix.is.fntypes.FN_IS_SEC_ObjectDesc", m_CharSetEncoding, m_MessageInfo);

	        for (int i=0; i<ovec.size();i++){
	            secIsSecDescObj.add(ovec.elementAt(i, m_MessageInfo), m_MessageInfo);
	        }

	    }
	    else {
	    // This error number ends paging as though the last page had arrived.
	    if (tuple.getErrNum() == 1543634952L){
			complete.setBoolean(true);
	    } else if (complete.getBoolean() == false) {
			break;
	    }
	    }

	    // Same accounting as findObject. The list-all case sweeps twice, first with option value 2
	    // and then with 3. A name or ID lookup reaches 2 after one complete reply.
	    if (iTryIndex == 0 && complete.getBoolean() == false)
	    iTryIndex = 0;
	    else
	    iTryIndex = iTryIndex + 1;

	    // Results are cached only once the exit condition holds and at least one object arrived.
	    if (iTryIndex >= 2 && complete.getBoolean()){
	        if (secIsSecDescObj.size() != 0) {
	        m_NCHObject.setSecurityInfoCache(secIsSecDescObj, p_UseCache);
	        }
	        break;
	    }

	    ovec = new FN_IS_Vector();

		} catch (Exception pae) {

	    	FN_IS_RPCException rpe = new FN_IS_RPCException(pae.getMessage(), (pae instanceof FN_IS_RPCException) ? ((FN_IS_RPCException)pae).getErrorCode() : null, pae);
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5804", rpe, METHODNAME,
						m_MessageInfo);
		throw rpe;
		}

	    }
	}
	else
	{
	    // Reached only with p_UseCache false and neither key; the whole cache content is returned.
	    if (p_ThreePartName == null && p_SecurityId == null) {

		FN_IS_Vector vec = m_NCHObject.getSecurityInfoCache(p_ThreePartName, p_SecurityId);

		for ( int i=0; i<vec.size(); i++ ) {
		    vecFinalReturnObject.add(vec.elementAt(i, m_MessageInfo), m_MessageInfo);
		}

		p_ErrorTuple.reset(tuple);
		return vecFinalReturnObject;
	    }

	    if (p_ThreePartName != null) {

		FN_IS_Vector vec = m_NCHObject.getSecurityInfoCache(p_ThreePartName, null);

		if (vec.size() != 0 ) {

		    for ( int i=0; i<vec.size(); i++ ) {
			vecFinalReturnObject.add(vec.elementAt(i, m_MessageInfo), m_MessageInfo);
		    }
	    
		    p_ErrorTuple.reset(tuple);
		    return vecFinalReturnObject;
		}
	    }

	    if (p_SecurityId != null) {

		FN_IS_Vector vec = m_NCHObject.getSecurityInfoCache(null, p_SecurityId);

		if (vec.size() != 0 ) {

		    for ( int i=0; i<vec.size(); i++ ) {
			vecFinalReturnObject.add(vec.elementAt(i, m_MessageInfo), m_MessageInfo);
		    }
	    
		    p_ErrorTuple.reset(tuple);
		    return vecFinalReturnObject;
		}
	    }

	}
	FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, METHODNAME, m_MessageInfo);
	p_ErrorTuple.reset(tuple);
	return vecFinalReturnObject;
    }

    /**
     * Looks up objects corresponding to a three part name or id without logon.
     * <P>
     * Results found on the server are stored in the security cache.
     * 
     * @param p_ThreePartName Address of a <code>FN_IS_String</code> object
     * which contains the name of the user whose security information to retrieve.
     * @param p_SecurityId Address of a <code>FN_IS_LongCardinal</code> object
     * @param p_ObjectOptions Address of a <code>FN_IS_Vector</code> object.
     * @param p_MaxMatchesPerLookup Address of a <code>FN_IS_Cardinal</code> object.
     * @param p_Mode Address of a <code>FN_IS_Cardinal</code> object.
     * @param p_ErrorTuple Address of a <code>FN_IS_ErrorTuple</code>.
     * @param p_UseCache Address of a <code>FN_IS_Boolean</code>value to indicate
     * whether to use cache or not.
     * @param p_Complete Address of a <code>FN_IS_Boolean</code>value that, when true,
     * ends the lookup after the first request without reading the reply.
     * @param filterOptions <code>int</code>value used as the object filter option.
     *
     * @throws FN_IS_RPCException
     * 
     * @return <code>FN_IS_Vector</code> object.
     */
	@SuppressWarnings("unused")
	public FN_IS_Vector findObjectWithoutLogon(FN_IS_String p_ThreePartName,
			FN_IS_LongCardinal p_SecurityId, FN_IS_Vector p_ObjectOptions,
			FN_IS_Cardinal p_MaxMatchesPerLookup, FN_IS_Cardinal p_Mode,
			FN_IS_ErrorTuple p_ErrorTuple, FN_IS_Boolean p_UseCache,
			FN_IS_Boolean p_Complete, int filterOptions)
			throws FN_IS_RPCException {

		// Same protocol as the overload above, with these differences. The cache is consulted only
		// if isSecurityCacheCreated(), and there is no p_UseCache branch. The list-all case runs
		// one sweep with filterOptions as the option value and stops at the first complete reply.
		// iTryIndex is counted but never decides anything here.
		final String METHODNAME = "FN_IS_RPC_SEC_Service : findObjectWithoutLogon()";
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, METHODNAME,
				m_MessageInfo);

		FN_IS_Vector vecFinalReturnObject = new FN_IS_Vector();
		FN_IS_ErrorTuple tuple = new FN_IS_ErrorTuple();
		FN_IS_Vector ovec = new FN_IS_Vector();
		FN_IS_Vector secIsSecDescObj = new FN_IS_Vector();
		FN_IS_Boolean complete = new FN_IS_Boolean(true);
		if (p_ThreePartName != null
				&& m_NCHObject.isSecurityCacheCreated() == true) {
			ovec = m_NCHObject.getSecurityInfoCache(p_ThreePartName, null);
			if (ovec.size() != 0) {
				for (int i = 0; i < ovec.size(); i++) {
					vecFinalReturnObject.add(ovec.elementAt(i, m_MessageInfo),
							m_MessageInfo);
				}
				p_ErrorTuple.reset(tuple);
				return vecFinalReturnObject;
			}
		}
		if (p_SecurityId != null
				&& m_NCHObject.isSecurityCacheCreated() == true) {
			ovec = m_NCHObject.getSecurityInfoCache(null, p_SecurityId);
			if (ovec.size() != 0) {

				for (int i = 0; i < ovec.size(); i++) {
					vecFinalReturnObject.add(ovec.elementAt(i,
							m_MessageInfo), m_MessageInfo);
				}
				p_ErrorTuple.reset(tuple);
				return vecFinalReturnObject;
			}
		}

		int iTryIndex = 0;
		FN_IS_LongCardinal Tmp1 = new FN_IS_LongCardinal((long) -151659383);
		FN_IS_LongCardinal Tmp2 = new FN_IS_LongCardinal((long) -321333269);
		while (true) {
			FN_IS_String pStrObjName = p_ThreePartName;
			FN_IS_LongCardinal pLObjId = p_SecurityId;
			FN_IS_Vector pVecOptions = p_ObjectOptions;
			try {
				// The request is sent without a session handle.
				FN_IS_LongCardinal noSessionHandle = new FN_IS_LongCardinal((long) (0));

				if (ovec == null) {
					// 5113 - Null arguments to a method.
					FN_IS_RPCException rpe = new FN_IS_RPCException(
							FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113",
									null, "findObjectWithoutLogon()",m_MessageInfo),
							"FN_IS_RPC_5113");
					FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5113", rpe,
							METHODNAME, m_MessageInfo);
					throw rpe;
				}
				ByteArrayOutputStream requestMessageStream = new ByteArrayOutputStream();
				DataOutputStream oDataOutputStream = new DataOutputStream(
						requestMessageStream);
				FN_IS_RPC_Util.writeCardinal(oDataOutputStream,
						77,m_MessageInfo);
				noSessionHandle.serialize(oDataOutputStream, m_CharSetEncoding,m_MessageInfo);
				Tmp1.serialize(oDataOutputStream, m_CharSetEncoding,m_MessageInfo);
				Tmp2.serialize(oDataOutputStream, m_CharSetEncoding,m_MessageInfo);
				if ((pLObjId == null) && (pStrObjName == null)) {
					pVecOptions = new FN_IS_Vector();
					FN_IS_SEC_ObjectOptType objOptTypeShortNames = new FN_IS_SEC_ObjectOptType();
					objOptTypeShortNames.setValueType(new FN_IS_Cardinal(32));
					objOptTypeShortNames.setValue(new FN_IS_Cardinal(
							filterOptions));
					pVecOptions.add(objOptTypeShortNames, m_MessageInfo);
					pStrObjName = new FN_IS_String();
					if (complete.getBoolean()) {
						pLObjId = new FN_IS_LongCardinal((long) (1));
					} else {
						// Continue from the last object received so far.
						FN_IS_SEC_ObjectDesc objDescotypedescruser = (FN_IS_SEC_ObjectDesc) (secIsSecDescObj
								.elementAt(secIsSecDescObj.size() - 1,
										m_MessageInfo));
						FN_IS_LongCardinal objid = objDescotypedescruser
								.getObjectID();
						Long longobjid = new Long(objid.toString());
						pLObjId = new FN_IS_LongCardinal(longobjid.longValue());
					}
					p_MaxMatchesPerLookup = new FN_IS_Cardinal(500);
					p_Mode = new FN_IS_Cardinal(2);
				} else if (pStrObjName != null) {
					pVecOptions = new FN_IS_Vector(); // Empty Vector
					pLObjId = new FN_IS_LongCardinal(); // Empty Id
					p_MaxMatchesPerLookup = new FN_IS_Cardinal(1);
					p_Mode = new FN_IS_Cardinal(4);
					iTryIndex = iTryIndex + 1;
				} else if (pLObjId != null) {
					pVecOptions = new FN_IS_Vector(); // Empty Vector
					pStrObjName = new FN_IS_String(); // Empty String
					p_MaxMatchesPerLookup = new FN_IS_Cardinal(1);
					p_Mode = new FN_IS_Cardinal(4);
					iTryIndex = iTryIndex + 1;
				}
				pStrObjName.serialize(oDataOutputStream, m_CharSetEncoding,
						m_MessageInfo);
				pLObjId
						.serialize(oDataOutputStream, m_CharSetEncoding,
								m_MessageInfo);
				pVecOptions.serialize(oDataOutputStream, m_CharSetEncoding,
						m_MessageInfo);
				p_MaxMatchesPerLookup.serialize(oDataOutputStream,
						m_CharSetEncoding, m_MessageInfo);
				p_Mode.serialize(oDataOutputStream, m_CharSetEncoding,
						m_MessageInfo);
				oDataOutputStream.flush();
				// Open connection to the server.
				openConnection(false);
				// Write arguments to server.
				sendRPC(requestMessageStream);
				// Parse response message from the server.
				ByteArrayInputStream oByteArrayInputStream = receiveRPC(tuple);
				// Close connection to the server.
				closeConnection(false);
				// With p_Complete true, the reply is skipped and the method returns after one
				// request.
				if (!p_Complete.getBoolean()) {
					if (tuple.isSuccess()) {
						DataInputStream oDataInputStream = new DataInputStream(
								oByteArrayInputStream);
						complete.deSerialize(oDataInputStream, m_CharSetEncoding,
								m_MessageInfo);
						ovec.deSerialize(oDataInputStream,
								"com.fentanix.is.fntypes.FN_IS_SEC_ObjectDesc",
								m_CharSetEncoding, m_MessageInfo);
						for (int i = 0; i < ovec.size(); i++) {
							secIsSecDescObj
									.add(
											ovec.elementAt(i,
													m_MessageInfo), m_MessageInfo);
						}
					} else {
						if (tuple.getErrNum() == 1543634952L) {
							complete.setBoolean(true);
						}
					}
					if (iTryIndex == 0 && complete.getBoolean() == false) {
						iTryIndex = 0;
					} else {
						iTryIndex = iTryIndex + 1;
					}
					// An incomplete page restarts the loop for the next page. Only a complete
					// reply reaches the cache write and the return below.
					if (complete.getBoolean() == false) {
						ovec = new FN_IS_Vector();
						continue;
					}
					if (secIsSecDescObj.size() != 0) {
						m_NCHObject.setSecurityInfoCache(secIsSecDescObj,
								p_UseCache);
					}
				}
			} catch (Exception pae) {
				FN_IS_RPCException rpe = new FN_IS_RPCException(pae
						.getMessage(), (pae instanceof FN_IS_RPCException) ? ((FN_IS_RPCException) pae).getErrorCode() : null, pae);
				FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5804", rpe, METHODNAME,
						m_MessageInfo);
				throw rpe;
			}
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, METHODNAME,
					m_MessageInfo);
			p_ErrorTuple.reset(tuple);
			return vecFinalReturnObject;
		}
	}
    
    /**
     * Looks up objects corresponding to a three part name or id.
     * <P>
     * Results found on the server are stored in the security cache.
     * 
     * @param p_ThreePartName Address of a <code>FN_IS_String</code> object
     * which contains the name of the user whose security information to retrieve.
     * @param p_SecurityId Address of a <code>FN_IS_LongCardinal</code> object
     * @param p_ObjectOptions Address of a <code>FN_IS_Vector</code> object.
     * @param p_MaxMatchesPerLookup Address of a <code>FN_IS_Cardinal</code> object.
     * @param p_Mode Address of a <code>FN_IS_Cardinal</code> object.
     * @param p_ErrorTuple Address of a <code>FN_IS_ErrorTuple</code>.
     * @param p_UseCache Address of a <code>FN_IS_Boolean</code>value to indicate
     * whether to use cache or not.
     *
     * @throws FN_IS_RPCException
     * 
     * @return <code>FN_IS_Vector</code> object.
     */
    public FN_IS_Vector findObject(FN_IS_String p_ThreePartName,
				   FN_IS_LongCardinal p_SecurityId,
				   FN_IS_Vector p_ObjectOptions,
				   FN_IS_Cardinal p_MaxMatchesPerLookup,
				   FN_IS_Cardinal p_Mode,
				   FN_IS_ErrorTuple p_ErrorTuple,
				   FN_IS_Boolean p_UseCache ) throws FN_IS_RPCException {

	// Session-bound counterpart of findObjectWithoutLogon that uses the stored handle. For a name
	// or ID lookup, the fetched objects are both cached and returned. For a list-all lookup (both
	// keys null) they are only cached and the returned vector is empty. With p_UseCache false and
	// neither key, a clone of the cache content is returned.
	FN_IS_Vector vecFinalReturnObject = new FN_IS_Vector();
    	final String METHODNAME = "FN_IS_RPC_SEC_Service : findObject()";
    	FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, METHODNAME, m_MessageInfo);

	FN_IS_ErrorTuple tuple = new FN_IS_ErrorTuple();
	FN_IS_Vector ovec = new FN_IS_Vector();
	FN_IS_Vector secIsSecDescObj = new FN_IS_Vector();
	FN_IS_Boolean complete = new FN_IS_Boolean(true);

	if(p_UseCache.getBoolean() || p_ThreePartName != null || p_SecurityId != null) {

	   if (p_ThreePartName != null) {

		ovec = m_NCHObject.getSecurityInfoCache(p_ThreePartName, null);

		if (ovec.size() != 0) {

		    for (int i = 0; i < ovec.size(); i++) {
			vecFinalReturnObject.add(ovec.elementAt(i, m_MessageInfo), m_MessageInfo);
		    }
		    
		    p_ErrorTuple.reset(tuple);
		    return vecFinalReturnObject;
		}
	    }

	    if (p_SecurityId != null) {

		ovec = m_NCHObject.getSecurityInfoCache(null, p_SecurityId);

		if (ovec.size() != 0) {

		    for (int i = 0; i < ovec.size(); i++) {
			vecFinalReturnObject.add(ovec.elementAt(i, m_MessageInfo), m_MessageInfo);
		    }
	    
		    p_ErrorTuple.reset(tuple);
		    return vecFinalReturnObject;
		}
	    }

	    int iTryIndex = 0;

	    while (true) {

                FN_IS_String pStrObjName = p_ThreePartName;
                FN_IS_LongCardinal pLObjId = p_SecurityId;
                FN_IS_Vector pVecOptions = p_ObjectOptions;

		try {
            	// This check is inside the loop, so it runs again after every re-logon.
            	if(m_SECHandle == null || m_SECHandle.getLongCardinal() == 0){
			// 5120 - Connection to the server has not been established.
			FN_IS_RPCException rpe = new FN_IS_RPCException(
				FN_IS_RPC_LocaleException.findMessage(
					"FN_IS_RPC_5120", null, "findObject()", m_MessageInfo), "FN_IS_RPC_5120");
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5120", rpe, METHODNAME, m_MessageInfo);
			throw rpe;
		}

		if(ovec == null) {

			// 5113 - Null arguments to a method.
			FN_IS_RPCException rpe = new FN_IS_RPCException
				(FN_IS_RPC_LocaleException.findMessage
					("FN_IS_RPC_5113", null, "findObject()", m_MessageInfo), "FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5113", rpe, METHODNAME, m_MessageInfo);
        		throw rpe;
		}

		ByteArrayOutputStream requestMessageStream = new ByteArrayOutputStream();
		DataOutputStream oDataOutputStream = new DataOutputStream(requestMessageStream);
		FN_IS_RPC_Util.writeCardinal(oDataOutputStream, 52, m_MessageInfo);

		m_SECHandle.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);

                if ((pLObjId == null) && (pStrObjName == null)) {

                    pVecOptions = new FN_IS_Vector();
                    FN_IS_SEC_ObjectOptType objOptTypeShortNames= new FN_IS_SEC_ObjectOptType();
                    objOptTypeShortNames.setValueType(new FN_IS_Cardinal(32));
	            // The list-all case makes two full sweeps: option value 2 while iTryIndex is 0,
	            // then 3.
	            if (iTryIndex == 0)
                    	objOptTypeShortNames.setValue(new FN_IS_Cardinal(2));
		    else
                    	objOptTypeShortNames.setValue(new FN_IS_Cardinal(3));
                    pVecOptions.add(objOptTypeShortNames, m_MessageInfo);
                    pStrObjName = new FN_IS_String();

			if (complete.getBoolean()) {
			pLObjId = new FN_IS_LongCardinal((long)(1));
			}
			else{
			// Continue after the last object received so far.
 	            	FN_IS_SEC_ObjectDesc objDescotypedescruser = (FN_IS_SEC_ObjectDesc) (secIsSecDescObj.elementAt(secIsSecDescObj.size() - 1, m_MessageInfo));
                 	FN_IS_LongCardinal objid =  objDescotypedescruser.getObjectID();
 	            	Long longobjid = new Long(objid.toString());
 	            	// Resumes one past the last received ID. For example, a last ID of 1042 gives
 	            	// a next start of 1043.
 	            	longobjid =  longobjid + 1 ;
 	            	pLObjId = new FN_IS_LongCardinal(longobjid.longValue());
			}
                    p_MaxMatchesPerLookup = new FN_IS_Cardinal(500);
                    p_Mode = new FN_IS_Cardinal(2);
		}
		else  if (pStrObjName != null ){

	        	pVecOptions = new FN_IS_Vector();
		    pLObjId = new FN_IS_LongCardinal();
                    p_MaxMatchesPerLookup = new FN_IS_Cardinal(1);
                    p_Mode = new FN_IS_Cardinal(4);
		    iTryIndex = iTryIndex + 1;

		}else if (pLObjId != null){

	        	pVecOptions = new FN_IS_Vector();
		    pStrObjName = new FN_IS_String();
                    p_MaxMatchesPerLookup = new FN_IS_Cardinal(1);
                    p_Mode = new FN_IS_Cardinal(4);
		    iTryIndex = iTryIndex + 1;

		}

		pStrObjName.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);

		pLObjId.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);

                pVecOptions.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);

                p_MaxMatchesPerLookup.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);

                p_Mode.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);

                oDataOutputStream.flush();

		openConnection(false);

		sendRPC(requestMessageStream);

		ByteArrayInputStream oByteArrayInputStream = receiveRPC(tuple);
		
		closeConnection(false);

		// A failed re-logon leaves the loop with logon's error in tuple. A successful one resends
		// with the new handle, with no limit on passes.
		if (tuple.getErrorValue() == 4 || tuple.getErrNum() == 1543504106L) {

			FN_IS_ErrorTuple oErrorTuple1 = new FN_IS_ErrorTuple();
			oErrorTuple1 = logon();
			if (oErrorTuple1.isSuccess() == false) {

				tuple.reset(oErrorTuple1);

			} else
				continue;

		} else {

		if (tuple.isSuccess()) {

                        DataInputStream oDataInputStream = new DataInputStream(oByteArrayInputStream);

			complete.deSerialize(oDataInputStream, m_CharSetEncoding, m_MessageInfo);
			ovec.deSerialize (oDataInputStream, "com.fentanix.is.fntypes.FN_IS_SEC_ObjectDesc", m_CharSetEncoding, m_MessageInfo);

 		    for (int i=0; i<ovec.size();i++)
 		    {
			secIsSecDescObj.add(ovec.elementAt(i, m_MessageInfo), m_MessageInfo);
             	    }
		     
		} else {

			if (tuple.getErrNum() == 1543634952L){

					complete.setBoolean(true);
			} else if (complete.getBoolean() == false) {
					break;
			}
		    }

		// Worked count for the list-all case. While pages of the first sweep come back incomplete,
		// iTryIndex stays 0. The complete page raises it to 1, so the next request starts a second
		// sweep from ID 1 with option value 3. The first page of that sweep raises it to 2, and
		// the loop ends at the sweep's first complete page. A name or ID lookup adds 1 in its
		// branch and 1 here, so a complete single reply ends after one round trip.
		if (iTryIndex == 0 && complete.getBoolean() == false)
			iTryIndex = 0;
		else
			iTryIndex = iTryIndex + 1;

		if (iTryIndex < 2 || complete.getBoolean() == false) {
			ovec = new FN_IS_Vector();
			continue;
		}

		if (secIsSecDescObj.size() != 0) {
			m_NCHObject.setSecurityInfoCache(secIsSecDescObj, p_UseCache);
		}
		}

		} catch(Exception pae) {
	    		
			FN_IS_RPCException rpe = new FN_IS_RPCException(pae.getMessage(), null, pae);
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5808", rpe, METHODNAME, m_MessageInfo);
			throw rpe;
		} 
	    FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, METHODNAME, m_MessageInfo);

	    // List-all results stay only in the cache.
	    if (p_SecurityId == null && p_ThreePartName == null)
	    {
		break;
	    }

	    for (int i=0; i<secIsSecDescObj.size();i++)
	    {
	        vecFinalReturnObject.add(secIsSecDescObj.elementAt(i, m_MessageInfo), m_MessageInfo);
	    }
	    break;
	    }
	} else {

	    if (p_ThreePartName == null && p_SecurityId == null)
	    {
		FN_IS_Vector vec = m_NCHObject.getSecurityInfoCache(p_ThreePartName, p_SecurityId);

		p_ErrorTuple.reset(tuple);
		try {
	   	  return (FN_IS_Vector) vec.clone();
		} catch (Exception pae) {
		    throw new FN_IS_RPCException("Cloning operation failed");
		}
	    }

	    if (p_ThreePartName != null) {

		FN_IS_Vector vec = m_NCHObject.getSecurityInfoCache(p_ThreePartName, null);


		if (vec.size() != 0) {

		    for (int i=0; i < vec.size(); i++) {
			vecFinalReturnObject.add(vec.elementAt(i, m_MessageInfo), m_MessageInfo);
		    }
 
		    p_ErrorTuple.reset(tuple);
		    return vecFinalReturnObject;
		}
	    }

	    if (p_SecurityId != null) {

		FN_IS_Vector vec = m_NCHObject.getSecurityInfoCache(null, p_SecurityId);

		if (vec.size() != 0) {

		    for (int i=0; i < vec.size(); i++) {
			vecFinalReturnObject.add(vec.elementAt(i, m_MessageInfo), m_MessageInfo);
		    }
	    
		    p_ErrorTuple.reset(tuple);
		    return vecFinalReturnObject;
		}
	    }
	}
	p_ErrorTuple.reset(tuple);
	return vecFinalReturnObject;
    }
    
    /**
     * Looks up objects corresponding to a three part name or id.
     * <P>
     * Results found on the server are stored in the security cache.
     * 
     * @param p_ThreePartName Address of a <code>FN_IS_String</code> object
     * which contains the name of the user whose security information to retrieve.
     * @param p_SecurityId Address of a <code>FN_IS_LongCardinal</code> object
     * @param p_ObjectOptions Address of a <code>FN_IS_Vector</code> object.
     * @param p_MaxMatchesPerLookup Address of a <code>FN_IS_Cardinal</code> object.
     * @param p_Mode Address of a <code>FN_IS_Cardinal</code> object.
     * @param p_ErrorTuple Address of a <code>FN_IS_ErrorTuple</code>.
     * @param p_UseCache Address of a <code>FN_IS_Boolean</code>value to indicate
     * whether to use cache or not.
     * @param filterOptions <code>int</code>value used as the object filter option.
     * 
     * @throws FN_IS_RPCException
     * 
     * @return <code>FN_IS_Vector</code> object.
     */
	@SuppressWarnings("unused")
	public FN_IS_Vector findObject(FN_IS_String p_ThreePartName,
			FN_IS_LongCardinal p_SecurityId, FN_IS_Vector p_ObjectOptions,
			FN_IS_Cardinal p_MaxMatchesPerLookup, FN_IS_Cardinal p_Mode,
			FN_IS_ErrorTuple p_ErrorTuple, FN_IS_Boolean p_UseCache,
			int filterOptions) throws FN_IS_RPCException {

		// Differs from the overload above in four ways. The cache is consulted only when
		// isSecurityCacheCreated(). A single sweep uses filterOptions as the option value. The
		// loop ends at the first complete reply. Fetched objects go to the cache, so the returned
		// vector is filled only from cache hits.
		FN_IS_Vector vecFinalReturnObject = new FN_IS_Vector();
		final String METHODNAME = "FN_IS_RPC_SEC_Service : findObject()";
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, METHODNAME,
				m_MessageInfo);
		FN_IS_ErrorTuple tuple = new FN_IS_ErrorTuple();
		FN_IS_Vector ovec = new FN_IS_Vector();
		FN_IS_Vector secIsSecDescObj = new FN_IS_Vector();
		FN_IS_Boolean complete = new FN_IS_Boolean(true);
		if (p_ThreePartName != null
				&& m_NCHObject.isSecurityCacheCreated() == true) {
			ovec = m_NCHObject.getSecurityInfoCache(p_ThreePartName, null);
			if (ovec.size() != 0) {
				for (int i = 0; i < ovec.size(); i++) {
					vecFinalReturnObject.add(ovec.elementAt(i, m_MessageInfo),
							m_MessageInfo);
				}
				p_ErrorTuple.reset(tuple);
				return vecFinalReturnObject;
			}
		}
		if (p_SecurityId != null
				&& m_NCHObject.isSecurityCacheCreated() == true) {
			ovec = m_NCHObject.getSecurityInfoCache(null, p_SecurityId);
			if (ovec.size() != 0) {
				for (int i = 0; i < ovec.size(); i++) {
					vecFinalReturnObject.add(ovec.elementAt(i,
							m_MessageInfo), m_MessageInfo);
				}
				p_ErrorTuple.reset(tuple);
				return vecFinalReturnObject;
			}
		}
		int iTryIndex = 0;
		while (true) {
			FN_IS_String pStrObjName = p_ThreePartName;
			FN_IS_LongCardinal pLObjId = p_SecurityId;
			FN_IS_Vector pVecOptions = p_ObjectOptions;
			try {
				if (m_SECHandle == null || m_SECHandle.getLongCardinal() == 0) {
					// 5120 - Connection to the server has not been
					// established.
					FN_IS_RPCException rpe = new FN_IS_RPCException(
							FN_IS_RPC_LocaleException.findMessage(
									"FN_IS_RPC_5120", null, "findObject()",
									m_MessageInfo), "FN_IS_RPC_5120");
					FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5120", rpe,
							METHODNAME, m_MessageInfo);
					throw rpe;
				}
				if (ovec == null) {
					// 5113 - Null arguments to a method.
					FN_IS_RPCException rpe = new FN_IS_RPCException(
							FN_IS_RPC_LocaleException.findMessage(
									"FN_IS_RPC_5113", null, "findObject()",
									m_MessageInfo), "FN_IS_RPC_5113");
					FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5113", rpe,
							METHODNAME, m_MessageInfo);
					throw rpe;
				}
				ByteArrayOutputStream requestMessageStream = new ByteArrayOutputStream();
				DataOutputStream oDataOutputStream = new DataOutputStream(
						requestMessageStream);
				FN_IS_RPC_Util.writeCardinal(oDataOutputStream,
						52, m_MessageInfo);
				m_SECHandle.serialize(oDataOutputStream, m_CharSetEncoding,
						m_MessageInfo);
				if ((pLObjId == null) && (pStrObjName == null)) {
					pVecOptions = new FN_IS_Vector();
					FN_IS_SEC_ObjectOptType objOptTypeShortNames = new FN_IS_SEC_ObjectOptType();
					objOptTypeShortNames.setValueType(new FN_IS_Cardinal(32));
					objOptTypeShortNames.setValue(new FN_IS_Cardinal(
							filterOptions));
					pVecOptions.add(objOptTypeShortNames, m_MessageInfo);
					pStrObjName = new FN_IS_String();
					if (complete.getBoolean()) {
						pLObjId = new FN_IS_LongCardinal((long) (1));
					} else {
						// Continue after the last object received so far.
						FN_IS_SEC_ObjectDesc objDescotypedescruser = (FN_IS_SEC_ObjectDesc) (secIsSecDescObj
								.elementAt(secIsSecDescObj.size() - 1,
										m_MessageInfo));
						FN_IS_LongCardinal objid = objDescotypedescruser
								.getObjectID();
						Long longobjid = new Long(objid.toString());
						longobjid = longobjid + 1;
						pLObjId = new FN_IS_LongCardinal(longobjid.longValue());
					}
					p_MaxMatchesPerLookup = new FN_IS_Cardinal(500);
					p_Mode = new FN_IS_Cardinal(2);
				} else if (pStrObjName != null) {
					pVecOptions = new FN_IS_Vector();
					pLObjId = new FN_IS_LongCardinal();
					p_MaxMatchesPerLookup = new FN_IS_Cardinal(1);
					p_Mode = new FN_IS_Cardinal(4);
					iTryIndex = iTryIndex + 1;
				} else if (pLObjId != null) {
					pVecOptions = new FN_IS_Vector();
					pStrObjName = new FN_IS_String();
					p_MaxMatchesPerLookup = new FN_IS_Cardinal(1);
					p_Mode = new FN_IS_Cardinal(4);
					iTryIndex = iTryIndex + 1;
				}
				pStrObjName.serialize(oDataOutputStream, m_CharSetEncoding,
						m_MessageInfo);
				pLObjId
						.serialize(oDataOutputStream, m_CharSetEncoding,
								m_MessageInfo);
				pVecOptions.serialize(oDataOutputStream, m_CharSetEncoding,
						m_MessageInfo);
				p_MaxMatchesPerLookup.serialize(oDataOutputStream,
						m_CharSetEncoding, m_MessageInfo);
				p_Mode.serialize(oDataOutputStream, m_CharSetEncoding,
						m_MessageInfo);
				oDataOutputStream.flush();
				openConnection(false);
				sendRPC(requestMessageStream);
				ByteArrayInputStream oByteArrayInputStream = receiveRPC(tuple);
				closeConnection(false);
				if (tuple.getErrorValue() == 4
						|| tuple.getErrNum() == 1543504106L) {
					FN_IS_ErrorTuple oErrorTuple1 = new FN_IS_ErrorTuple();
					oErrorTuple1 = logon();
					// A failed re-logon falls through to the return with logon's error, and
					// nothing is cached.
					if (oErrorTuple1.isSuccess() == false) {
						tuple.reset(oErrorTuple1);
					} else
						continue;
				} else {
					if (tuple.isSuccess()) {
						DataInputStream oDataInputStream = new DataInputStream(
								oByteArrayInputStream);
						complete.deSerialize(oDataInputStream,
								m_CharSetEncoding, m_MessageInfo);
						ovec
								.deSerialize(
										oDataInputStream,
										"com.fentanix.is.fntypes.FN_IS_SEC_ObjectDesc",
										m_CharSetEncoding, m_MessageInfo);
						for (int i = 0; i < ovec.size(); i++) {
							secIsSecDescObj
									.add(
											ovec
													.elementAt(i, m_MessageInfo),
											m_MessageInfo);
						}
					} else {
						if (tuple.getErrNum() == 1543634952L) {
							complete.setBoolean(true);
						}
					}
					if (complete.getBoolean() == false) {
						ovec = new FN_IS_Vector();
						continue;
					}
					if (secIsSecDescObj.size() != 0) {
						m_NCHObject.setSecurityInfoCache(secIsSecDescObj,
								p_UseCache);
					}
				}
			} catch (Exception pae) {
				FN_IS_RPCException rpe = new FN_IS_RPCException(pae
						.getMessage(), null, pae);
				FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5808", rpe, METHODNAME,
						m_MessageInfo);
				throw rpe;
			}
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, METHODNAME,
					m_MessageInfo);
			p_ErrorTuple.reset(tuple);
			return vecFinalReturnObject;
		}
	}

    /**
     * Requests the end point from the server and appends it to the terminal name.
     * 
     * @throws FN_IS_RPCException
     * 
     * @return <code>FN_IS_ErrorTuple</code> object.
     */
    public FN_IS_ErrorTuple findEndPoint() throws FN_IS_RPCException {
    	// Needs a session. The end point read from the reply must contain exactly one '@' and,
    	// from that '@' on, exactly three ':'-separated parts; that part is then appended to
    	// m_TerminalName. Each successful call appends again, and only logon() cuts the name back
    	// at '@'.
    	final String METHODNAME = "FN_IS_RPC_SEC_Service : findEndPoint()";
    	FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, METHODNAME, m_MessageInfo);
    	
    	FN_IS_ErrorTuple atuple = null;
        // ntry counts success replies that failed validation. The third such reply throws, so at
        // most three requests are sent for this reason.
        int ntry = 0;
        try {
        	while (true) {
        		if(m_SECHandle == null || m_SECHandle.getLongCardinal() == 0){
					// 5120 - Connection to the server has not been established.
					FN_IS_RPCException rpe = new FN_IS_RPCException(
							FN_IS_RPC_LocaleException.findMessage(
									"FN_IS_RPC_5120", null, "findEndPoint()", m_MessageInfo), "FN_IS_RPC_5120");
					FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5120", rpe, METHODNAME, m_MessageInfo);
					throw rpe;
				}
        		// Build the stream containing arguments to send to the server.
        		ByteArrayOutputStream requestMessageStream = new ByteArrayOutputStream();
        		DataOutputStream oDataOutputStream = new DataOutputStream(requestMessageStream);

        		// Request OpCode
        		FN_IS_RPC_Util.writeCardinal(oDataOutputStream, 53, m_MessageInfo);
        		// SessionHandle
        		m_SECHandle.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);
        		oDataOutputStream.flush();
        		// Open connection to the server.
        		openConnection(false);
        		// Write arguments to server.
        		sendRPC(requestMessageStream);
        		// Parse response message from the server.
        		atuple = new FN_IS_ErrorTuple();
        		ByteArrayInputStream oByteArrayInputStream = receiveRPC(atuple);
        		// Close connection to the server.
        		closeConnection(false);
        		if(atuple.getErrorValue() == 4 ||
        				atuple.getErrNum() == 1543504106L) {
        			FN_IS_ErrorTuple tuple1 = logon();
        			if (tuple1.isSuccess() == false) {
        				atuple.reset(tuple1);
        				break;
        			} else
        				continue;
        		} else {
        			if(atuple.isSuccess()) {
        				DataInputStream oDataInputStream = new DataInputStream(oByteArrayInputStream);
        				// Skip the 2 leading bytes of the reply.
        				oDataInputStream.skipBytes(2);
        				FN_IS_String endPoint = new FN_IS_String();
        				endPoint.deSerialize(oDataInputStream, m_CharSetEncoding, m_MessageInfo);
        				ntry = ntry + 1;
        				String endPointText = endPoint.getString();
        				FN_IS_RPC_Logging.writeLog("The end point is " + endPointText , m_MessageInfo);
        				// indexOf equals lastIndexOf when there is exactly one '@'. It is also
        				// equal when there is none, since both are -1; in that case substring(-1)
        				// below throws and the call fails as 5807.
        				if(endPointText.indexOf("@") != endPointText.lastIndexOf("@")) {
        					if(ntry < 3)
        						continue;
        					else
        						throw new FN_IS_RPCException ("Invalid endpoint received from IS");
        				} else {
        					String endPointPartial = endPointText.substring(endPointText.indexOf("@"));
        					FN_IS_RPC_Logging.writeLog("The partial end point is " + endPointPartial , m_MessageInfo);
        					// For example, "@a:b:c" splits into "@a", "b" and "c" and passes.
        					// split drops trailing empty parts, so "@a:b:" gives two parts and is
        					// retried.
        					if(endPointPartial.split(":").length != 3) {
        						if(ntry < 3)
        							continue;
        						else 
        							throw new FN_IS_RPCException ("Invalid endpoint received from IS");
        					} else {
        						FN_IS_RPC_Logging.writeLog("The splitted partial end point is " + endPointPartial.split(":")[0] + "\n" +
        								endPointPartial.split(":")[1] + "\n" + endPointPartial.split(":")[2], m_MessageInfo);
        						String terminalName = m_TerminalName.getString().concat(endPointPartial);
        						m_TerminalName = new FN_IS_String(terminalName);
        						FN_IS_RPC_Logging.writeLog("The terminal name with end point is " + m_TerminalName, m_MessageInfo);
        					}
        				}
        			}
        			// A non-success reply that is not session-expired also ends the loop. Its
        			// error is returned and m_TerminalName is unchanged.
        			break;
        		}
        	}
        } catch (Exception pae) {
    		FN_IS_RPCException rpe = new FN_IS_RPCException(pae.getMessage(), null, pae);
    		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5807", rpe, METHODNAME,
    						m_MessageInfo);
    		throw rpe;
    	} 
    	FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, METHODNAME, m_MessageInfo);
    	return atuple;
    }

    /**
     * Returns the user ID corresponding to a user's name.
     * <P>
     * The ID is looked up in the security cache.
     * 
     * @param p_ObjectName Address of a <code>FN_IS_String</code> object
     * containing the Three-Part Name of the object whose ID is to be retrieved.
     *
     * @throws FN_IS_RPCException
     * 
     * @return <code>FN_IS_LongCardinal</code> object.
     */
    public FN_IS_LongCardinal nameToID(FN_IS_String p_ObjectName) throws FN_IS_RPCException {
    	// Cache lookup only, with no server request. Returns null when the name is not cached, and
    	// the first entry's ID when several match.
    	FN_IS_LongCardinal objId = null;
    	
    	if(p_ObjectName == null) {
    		FN_IS_RPCException oFN_IS_RPCException = new FN_IS_RPCException
            (FN_IS_RPC_LocaleException.findMessage
             ("FN_IS_RPC_5113", null, "nameToID()", m_MessageInfo), "FN_IS_RPC_5113");
    		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5113", oFN_IS_RPCException, "nameToID()", m_MessageInfo);
    		throw oFN_IS_RPCException; 
    	}
    	FN_IS_Vector secIsSecDescObj = m_NCHObject.getSecurityInfoCache(p_ObjectName, null);
    	if(secIsSecDescObj.size() > 0)
    		objId = ((FN_IS_SEC_ObjectDesc)(secIsSecDescObj.elementAt(0, m_MessageInfo))).getObjectID();
    	
    	return objId;
    }

    /**
     * Returns the Three-Part Name corresponding to a user's ID.
     * <P>
     * The name is looked up in the security cache.
     * 
     * @param p_ObjectID Address of a <code>FN_IS_LongCardinal</code> object
     * containing the User ID of the object whose Three-Part Name is to be retrieved.
     *
     * @throws FN_IS_RPCException
     * 
     * @return <code>FN_IS_String</code> object.
     */
    public FN_IS_String idToName(FN_IS_LongCardinal p_ObjectID) throws FN_IS_RPCException {
    	// Cache lookup only, with no server request. Returns null when the ID is not cached, and
    	// the first entry's name when several match.
    	FN_IS_String objName = null;
    	
    	if(p_ObjectID == null) {
    		FN_IS_RPCException oFN_IS_RPCException = new FN_IS_RPCException
            (FN_IS_RPC_LocaleException.findMessage
             ("FN_IS_RPC_5113", null, "isToName()", m_MessageInfo), "FN_IS_RPC_5113");
    		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5113", oFN_IS_RPCException, "isToName()", m_MessageInfo);
    		throw oFN_IS_RPCException; 
    	}
    	FN_IS_Vector secIsSecDescObj = m_NCHObject.getSecurityInfoCache(null, p_ObjectID);
    	if(secIsSecDescObj.size() > 0)
    		objName = ((FN_IS_SEC_ObjectDesc)(secIsSecDescObj.elementAt(0, m_MessageInfo))).getObjectName();
    	
    	return objName;
    }

    /**
     * Checks whether the logged on user has the requested access.
     * <P>
     * The user's group memberships are compared with the Read, Write and
     * Execute/Append restrictions of the object.
     * 
     * @param p_ChkAccessRestrictions Address of a <code>FN_IS_SEC_AccessRestrictions</code>
     * object indicating Read, Write, etc. access settings for an object.
     * @param p_ChkAccessType Address of a <code>FN_IS_Cardinal</code> object
     * containing the user access type.
     *
     * @throws FN_IS_RPCException
     * 
     * @return <code>FN_IS_ErrorTuple</code> object.
     */
    public FN_IS_ErrorTuple checkAccess(FN_IS_SEC_AccessRestrictions p_ChkAccessRestrictions, FN_IS_Cardinal p_ChkAccessType ) throws FN_IS_RPCException {
        // Access types combine like bits: 1 read, 2 write, 4 execute/append. So 3 is read and
        // write, 5 is read and execute/append, 6 is write and execute/append, and 7 is all three.
        // Rights are tested in the order read, write, execute/append, and the first missing one
        // decides the denial code: 5 for read, 6 for write, 7 for execute/append. A type outside 1
        // to 7 returns the success tuple left by the lookup.
        FN_IS_ErrorTuple errtuple = new FN_IS_ErrorTuple();
        FN_IS_Vector securityInfo = null;
        FN_IS_Vector members = new FN_IS_Vector();
        
        FN_IS_LongCardinal readAccess = p_ChkAccessRestrictions.getReadAccess();
        FN_IS_LongCardinal writeAccess = p_ChkAccessRestrictions.getWriteAccess();
        FN_IS_LongCardinal executeAppendAccess = p_ChkAccessRestrictions.getExecuteAppendAccess();
        FN_IS_Vector vtuple = new FN_IS_Vector();
        FN_IS_Boolean useCache = new FN_IS_Boolean(false);
        
        // Looks up the logged-on user by m_SECId. findObject checks the cache by ID before asking
        // the server, and a lookup failure is returned unchanged.
        securityInfo = findObject(null, m_SECId, null, null, null, errtuple, useCache);
         
        if (errtuple.isSuccess() == false)
        	return errtuple;

        if(securityInfo.size() > 0)
        {
        	FN_IS_SEC_ObjectDesc oSecObjDesc = (FN_IS_SEC_ObjectDesc) securityInfo.elementAt(0, m_MessageInfo);
        	if(oSecObjDesc != null)
	        {
	        	FN_IS_Vector securityVector = oSecObjDesc.getMembers();
	        	members.getVector().addAll(securityVector.getVector());
	        	FN_IS_RPC_Logging.writeLog("Size of localMembers--> " + securityVector.size(), m_MessageInfo);
	        	FN_IS_RPC_Logging.writeLog("Size of members--> " + members.size(), m_MessageInfo);
	        }
	        // Membership of ID 2 grants every access type without looking at the restrictions.
	        FN_IS_LongCardinal everyoneAdministrators = new FN_IS_LongCardinal(2L);
	        	if(members.getVector().contains(everyoneAdministrators)){
	        		return new FN_IS_ErrorTuple();
	        	}

		if (members != null) {
			// ID 1 and the user's own ID are added as implicit members, so a restriction equal to
			// either always matches.
			members.add(new FN_IS_LongCardinal(1L), m_MessageInfo);
			members.add(m_SECId, m_MessageInfo);
			if (p_ChkAccessType.getCardinal() == 1) {
				if (members.getVector().contains(readAccess)) {
					errtuple = new FN_IS_ErrorTuple();
				} else {
					errtuple = new FN_IS_ErrorTuple((short) 92, (short) 2, 5, 0);
				}
			} else if (p_ChkAccessType.getCardinal() == 2) {
				if (members.getVector().contains(writeAccess)) {
					errtuple = new FN_IS_ErrorTuple();
				} else {
					errtuple = new FN_IS_ErrorTuple((short) 92, (short) 2, 6, 0);
				}
			} else if (p_ChkAccessType.getCardinal() == 3) {
				if (members.getVector().contains(readAccess)) {
					if (members.getVector().contains(writeAccess)) {
						errtuple = new FN_IS_ErrorTuple();
					} else {
						errtuple = new FN_IS_ErrorTuple(
								(short) 92,
								(short) 2,
								6, 0);
					}
				} else {
					errtuple = new FN_IS_ErrorTuple((short) 92, (short) 2, 5, 0);
				}
			} else if (p_ChkAccessType.getCardinal() == 4) {
				if (members.getVector().contains(executeAppendAccess)) {
					errtuple = new FN_IS_ErrorTuple();
				} else {
					errtuple = new FN_IS_ErrorTuple((short) 92, (short) 2, 7, 0);
				}
			} else if (p_ChkAccessType.getCardinal() == 5) {
				if (members.getVector().contains(readAccess)) {
					if (members.getVector().contains(
							executeAppendAccess)) {
						errtuple = new FN_IS_ErrorTuple();
					} else {
						errtuple = new FN_IS_ErrorTuple(
								(short) 92,
								(short) 2,
								7, 0);
					}
				} else {
					errtuple = new FN_IS_ErrorTuple((short) 92, (short) 2, 5, 0);
				}
			} else if (p_ChkAccessType.getCardinal() == 6) {
				if (members.getVector().contains(writeAccess)) {
					if (members.getVector().contains(executeAppendAccess)) {
						errtuple = new FN_IS_ErrorTuple();
					} else {
						errtuple = new FN_IS_ErrorTuple((short) 92, (short) 2, 7, 0);
					}
				} else {
					errtuple = new FN_IS_ErrorTuple((short) 92, (short) 2, 6, 0);
				}
			} else if (p_ChkAccessType.getCardinal() == 7) {
				if (members.getVector().contains(readAccess)) {
					if (members.getVector().contains(writeAccess)) {
						if (members.getVector().contains(executeAppendAccess)) {
							errtuple = new FN_IS_ErrorTuple();
						} else {
							errtuple = new FN_IS_ErrorTuple(
									(short) 92,
									(short) 2,
									7, 0);
						}
					} else {
						errtuple = new FN_IS_ErrorTuple(
								(short) 92,
								(short) 2,
								6, 0);
					}
				} else {
					errtuple = new FN_IS_ErrorTuple((short) 92, (short) 2, 5, 0);
				}
			}
		}
		return errtuple;
        }
        // When no descriptor for the user comes back, the result is denial code 7 with both
        // leading fields 0.
        return new FN_IS_ErrorTuple((short) 0, (short) 0, 7, 0);
    }
        
    public FN_IS_ErrorTuple getPasswordStatus(FN_IS_String pUserName, FN_IS_SEC_PasswordStatusDesc pPasswordStatusDesc) throws FN_IS_RPCException {

    	final String METHODNAME = "FN_IS_RPC_SEC_Service : getPasswordStatus()";
    	FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, METHODNAME, m_MessageInfo);
    	
        if (pPasswordStatusDesc == null) {
            FN_IS_RPCException rpe = new FN_IS_RPCException
                (FN_IS_RPC_LocaleException.findMessage
                 ("FN_IS_RPC_5113", null, "getPasswordStatus()", m_MessageInfo), "FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5113", rpe, "getPasswordStatus()", m_MessageInfo);
            throw rpe;
        }

        if (pUserName == null) {
            FN_IS_RPCException rpe = new FN_IS_RPCException
                (FN_IS_RPC_LocaleException.findMessage
                 ("FN_IS_RPC_5113", null, "getPasswordStatus()", m_MessageInfo), "FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5113", rpe, "getPasswordStatus()", m_MessageInfo);
            throw rpe;
        }
        // A session-expired reply triggers logon() and a resend, with no limit while logon()
        // succeeds. Any other error is retried once, so two non-success replies end the loop with
        // the second error.
        int ntry = 0;
        ByteArrayOutputStream requestMessageStream;
        DataOutputStream oDataOutputStream;
        FN_IS_ErrorTuple atuple = new FN_IS_ErrorTuple();
        // Every exception, 5120 below included, is re-wrapped as 5810 with error code null.
        try {   
        	while (true) {
        		// Build the stream containing arguments to send to the server.
        		requestMessageStream = new ByteArrayOutputStream();
        		oDataOutputStream = new DataOutputStream(requestMessageStream);
        		FN_IS_RPC_Util.writeCardinal(oDataOutputStream, 41, m_MessageInfo);
        		// Checked inside the loop, so a resend after logon() uses the new handle. The
        		// opcode already written is discarded with the buffer.
        		if(m_SECHandle == null || m_SECHandle.getLongCardinal() == 0) {
        			FN_IS_RPCException rpe = new FN_IS_RPCException
        			(FN_IS_RPC_LocaleException.findMessage
        					("FN_IS_RPC_5120", null, "getPasswordStatus()", m_MessageInfo), "FN_IS_RPC_5120");
        			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5120", rpe, "getPasswordStatus()", m_MessageInfo);
        			throw rpe;
        		}
        		m_SECHandle.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);
        		pUserName.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);
        		oDataOutputStream.flush();
        		openConnection(false);
        		sendRPC(requestMessageStream);
        		ByteArrayInputStream oByteArrayInputStream = receiveRPC(atuple);
        		closeConnection(false);
        		if(atuple.getErrorValue() == 4 ||
        				atuple.getErrNum() == 1543504106L) {
        			FN_IS_ErrorTuple tuple1 = new FN_IS_ErrorTuple();
        			tuple1 = logon();
        			if (tuple1.isSuccess() == false) {
        				atuple.reset(tuple1);
        				break;
        			}
        			else
        				continue;
        		}
        		else {
        			if(atuple.isSuccess()) {
        				DataInputStream oDataInputStream = new DataInputStream(oByteArrayInputStream);
        				pPasswordStatusDesc.deSerialize(oDataInputStream, m_CharSetEncoding, m_MessageInfo);
        				FN_IS_RPC_Logging.writeLog("" , pPasswordStatusDesc, m_MessageInfo);
        				break;
        			}
        			else {
        				ntry = ntry + 1;
        				if(ntry == 2)
        					break;
        			}
        		}
        	}
        } catch (Exception pae) {
    		FN_IS_RPCException rpe = new FN_IS_RPCException(pae.getMessage(), null, pae);
    		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5810", rpe, "getPasswordStatus()",
    						m_MessageInfo);
    		throw rpe;
    	} 
   	return atuple;
    }        
    
    public FN_IS_ErrorTuple changePasswordWithoutLogon(FN_IS_String p_UserName,
    		FN_IS_PasswordType p_Oldpassword, FN_IS_PasswordType p_NewPassword,
    		FN_IS_ThreePartName p_ThreePartName) throws FN_IS_RPCException {

        // All four arguments are required. The request carries handle 0 and is sent once, with no
        // retry or re-logon; the server's error tuple is returned as is.
        if (p_UserName == null) {
            FN_IS_RPCException rpe = new FN_IS_RPCException
                (FN_IS_RPC_LocaleException.findMessage
                 ("FN_IS_RPC_5113", null, "changePasswordWithoutLogon()", m_MessageInfo),
                 "FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5113", rpe, "changePasswordWithoutLogon()", m_MessageInfo);
            throw rpe;
        }

        if (p_Oldpassword == null) {
            FN_IS_RPCException rpe = new FN_IS_RPCException
                (FN_IS_RPC_LocaleException.findMessage
                 ("FN_IS_RPC_5113", null, "changePasswordWithoutLogon()", m_MessageInfo),
                 "FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5113", rpe, "changePasswordWithoutLogon()", m_MessageInfo);
            throw rpe;
        }

        if (p_NewPassword == null) {
            FN_IS_RPCException rpe = new FN_IS_RPCException
                (FN_IS_RPC_LocaleException.findMessage
                 ("FN_IS_RPC_5113", null, "changePasswordWithoutLogon()", m_MessageInfo),
                 "FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5113", rpe, "changePasswordWithoutLogon()", m_MessageInfo);
            throw rpe;
        }

        if (p_ThreePartName == null) {
            FN_IS_RPCException rpe = new FN_IS_RPCException
                (FN_IS_RPC_LocaleException.findMessage
                 ("FN_IS_RPC_5113", null, "changePasswordWithoutLogon()", m_MessageInfo),
                 "FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5113", rpe, "changePasswordWithoutLogon()", m_MessageInfo);
            throw rpe;
        }

        FN_IS_ErrorTuple oErrorTuple = new FN_IS_ErrorTuple();
        
	try {    

		// Build the stream containing arguments to send to the server.
		ByteArrayOutputStream requestMessageStream = new ByteArrayOutputStream();
		DataOutputStream oDataOutputStream = new DataOutputStream(requestMessageStream);

		FN_IS_RPC_Util.writeCardinal(oDataOutputStream, 56, m_MessageInfo);

		// No session handle
		new FN_IS_LongCardinal((long)0).serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);

		p_UserName.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);

		p_Oldpassword.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);

		p_NewPassword.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);

		p_ThreePartName.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);

		oDataOutputStream.flush();

		// Open connection to the server.
		openConnection(false);

		// Write arguments to server.
		sendRPC(requestMessageStream);

		// Parse response message from the server.
		receiveRPC(oErrorTuple);

		// Close connection to the server.
		closeConnection(false);

		return oErrorTuple;

	} catch (Exception pae) {
		FN_IS_RPCException rpe = new FN_IS_RPCException(pae.getMessage(), null, pae);
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5809", rpe, "changePasswordWithoutLogon()", m_MessageInfo);
		throw rpe;
	}

    }
    
    public FN_IS_ErrorTuple changePassword(FN_IS_PasswordType oldPwd,
                                       FN_IS_PasswordType newPwd,
                                       FN_IS_LongCardinal changeOnNextPrompt
                                       ) throws FN_IS_RPCException {

        if (oldPwd == null) {
            FN_IS_RPCException rpe = new FN_IS_RPCException
                (FN_IS_RPC_LocaleException.findMessage
                 ("FN_IS_RPC_5113", null, "changePassword()", m_MessageInfo),
                 "FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5113", rpe, "changePassword()", m_MessageInfo);
            throw rpe;
        }

        if (newPwd == null) {
            FN_IS_RPCException rpe = new FN_IS_RPCException
                (FN_IS_RPC_LocaleException.findMessage
                 ("FN_IS_RPC_5113", null, "changePassword()", m_MessageInfo),
                 "FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5113", rpe, "changePassword()", m_MessageInfo);
            throw rpe;
        }

        if (changeOnNextPrompt == null) {
            FN_IS_RPCException rpe = new FN_IS_RPCException
                (FN_IS_RPC_LocaleException.findMessage
                 ("FN_IS_RPC_5113", null, "changePassword()", m_MessageInfo),
                 "FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5113", rpe, "changePassword()", m_MessageInfo);
            throw rpe;
        }
        
        // At most two passes. A session-expired reply followed by a successful logon() resends
        // once, and a second such reply returns that error. Any other reply is returned at once.
        int ntry = 0;
        ByteArrayOutputStream requestMessageStream;
        DataOutputStream oDataOutputStream;
	FN_IS_ErrorTuple atuple = new FN_IS_ErrorTuple();
        try {    
        	do {
        		// Build the stream containing arguments to send to the server.
        		requestMessageStream = new ByteArrayOutputStream();
        		oDataOutputStream =  new DataOutputStream(requestMessageStream);

        		FN_IS_RPC_Util.writeCardinal(oDataOutputStream, 29, m_MessageInfo);

        		// Check if valid SessionHandle
        		if ( m_SECHandle == null || m_SECHandle.getLongCardinal() == 0 ) {
        			FN_IS_RPCException rpe = new FN_IS_RPCException
        			(FN_IS_RPC_LocaleException.findMessage
        					("FN_IS_RPC_5120", null, "changePassword()", m_MessageInfo),
         "FN_IS_RPC_5120");
        			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5120", rpe, "changePassword()", m_MessageInfo);
        			throw rpe;
        		}

        		m_SECHandle.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);

        		oldPwd.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);

        		newPwd.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);

        		changeOnNextPrompt.serialize(oDataOutputStream, m_CharSetEncoding, m_MessageInfo);
        		oDataOutputStream.flush();

        		// Open connection to the server.
        		openConnection(false);

        		// Write arguments to server.
        		sendRPC(requestMessageStream);

        		// Parse response message from the server.
        		receiveRPC(atuple);

        		// Close connection to the server.
        		closeConnection(false);

        		if(atuple.getErrorValue() == 4 ||
        				atuple.getErrNum() == 1543504106L) {
        			FN_IS_ErrorTuple tuple1 = new FN_IS_ErrorTuple();
        			tuple1 = logon();
        			if (tuple1.isSuccess() == false) {
        				atuple.reset(tuple1);
        				return atuple;
        			}
        		} else {
        			return atuple;
        		}
        	} while (++ntry != 2);
        	return atuple;
        }catch (Exception pae) {
    		FN_IS_RPCException rpe = new FN_IS_RPCException(pae.getMessage(), null, pae);
    		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5809", rpe, "changePassword()", m_MessageInfo);
    		throw rpe;
    	} 
	
    }
    
    public FN_IS_LongCardinal getSessionHandle() {
    	// Returns the live handle object. logoff() changes its value in place with
    	// setLongCardinal.
    	return this.m_SECHandle;
    }
    
    public FN_IS_String getUserName() {
    	return m_UserName;
    }
    
    public FN_IS_String getPassword() {
    	return m_Password;
    }
    
    public FN_IS_String getTerminalName() {
    	return m_TerminalName;
    }
    
    public FN_IS_LongCardinal getSECHandle() {
        return m_SECHandle;
    }
    
    public FN_IS_String getDomainName() {
    	return m_DomainName;
    }
    
    public FN_IS_String getOrganizationName() {
    	return m_OrganizationName;
    }
    
    public FN_IS_LongCardinal getSECId() throws FN_IS_RPCException {
    	// Only a null handle throws. After logoff() the handle is 0, and the last m_SECId is still
    	// returned.
    	if (m_SECHandle == null) {
    		// 5120 - Connection to the server has not been established.	
    		throw new FN_IS_RPCException(
    				FN_IS_RPC_LocaleException.findMessage(
    						"FN_IS_RPC_5120", null, "getSystemDefaults()", m_MessageInfo), "FN_IS_RPC_5120");
    	}
        return m_SECId;
    }
    
    public String getCharSetEncoding() {
    	return m_CharSetEncoding;
    }
    
    /**
     * Setters store the reference only; limits are checked at the next logon().
     */
    public void setDomain(FN_IS_String pDomainName) {
    	m_DomainName = pDomainName;
    }

	public void setOrganization(FN_IS_String pOrganizationName) {		
		m_OrganizationName = pOrganizationName;
	}

	public void setPassword(FN_IS_String pPassword) {
		m_Password = pPassword;		
	}
    
}
