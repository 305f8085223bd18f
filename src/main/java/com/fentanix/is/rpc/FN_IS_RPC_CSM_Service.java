/*
 * Client for a cache-session service reached over the project's RPC layer. It logs on to a cache
 * through the NCH object, which turns a cache name into an id, address and port, and keeps the
 * returned session handle; later calls use that handle to create, open, read, write, close and
 * delete cache objects. Each call builds its request in memory as an opcode cardinal followed by
 * serialized arguments, then opens the inherited connection and sends the buffer. It reads the
 * reply into an error tuple and, on success, deserializes output values into objects the caller
 * passed in. A handle from logon() or setSessionHandle must be in place first, and most object
 * calls log on again with the stored fields and repeat themselves when the server answers with
 * error value 4.
 */
package com.fentanix.is.rpc;

import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_CSM_ObjectAttr;
import com.fentanix.is.fntypes.FN_IS_CSM_ObjectDesc;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_Stream;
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
 * Holds one cache session at a time. Each successful logon() replaces m_CSMHandle, and logoff()
 * leaves the field set, so the handle guard in the other methods passes until the field is
 * replaced.
 */
public class FN_IS_RPC_CSM_Service extends FN_IS_RPC_AbstractRPCService
{
    /**
     * Cache to log on to. A null field makes logon() throw, while a FN_IS_String holding null or
     * an empty string selects the default cache. In that case logon() replaces this field with the
     * default cache's three-part name, and later re-logons and getCacheName() see that name.
     */
    private FN_IS_String m_CacheName = null;
    /**
     * Access mode sent in the logon request. It is separate from the per-object mode that
     * openObject() and openCsumObject() take as a parameter of the same name, and re-logons inside
     * the retry loops always send this field.
     */
    private FN_IS_Cardinal m_Cache_Access_Mode = null;
    /**
     * Session handle from the last successful logon(). Every RPC method except logon() refuses to
     * run while it is null or its value is 0, and sends it right after the opcode in each request.
     */
    private FN_IS_LongCardinal m_CSMHandle = null;
    /**
     * Prefix for entry and exit log lines, so each line names this class and the method.
     */
    private String m_ClassName = "FN_IS_RPC_CSM_Service : ";

    /**
     * This constructor leaves the cache name and access mode null, so logon() without arguments
     * would throw FN_IS_RPC_5010; the three-argument logon() supplies them.
     */
    public FN_IS_RPC_CSM_Service(FN_IS_RPC_NCH_Service m_NCHObject)
    {
        super(0x08003400, (short) 1, m_NCHObject);
        // Charset and message info are copied from the NCH object once here, and every later
        // serialize, deserialize and log call in this class uses these copies.
        m_CharSetEncoding = m_NCHObject.getCharSet();
        m_MessageInfo = m_NCHObject.getMsgInfo();
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,m_ClassName + "FN_IS_RPC_CSM_Service()",m_MessageInfo);
    }

    /**
     * Stores everything logon() needs without contacting the server. logon() still has to run
     * before any object operation, because m_CSMHandle stays null until then.
     */
    public FN_IS_RPC_CSM_Service(FN_IS_RPC_SEC_Service m_SECObject, FN_IS_String m_CacheName, FN_IS_Cardinal m_Cache_Access_Mode, FN_IS_RPC_NCH_Service m_NCHObject)
    {
        super(0x08003400, (short) 1, m_NCHObject);
        this.m_SECObject = m_SECObject;
        this.m_CacheName = m_CacheName;
        m_CharSetEncoding = m_NCHObject.getCharSet();
        this.m_Cache_Access_Mode = m_Cache_Access_Mode;
        m_MessageInfo = m_NCHObject.getMsgInfo();
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,m_ClassName + "FN_IS_RPC_CSM_Service()",m_MessageInfo);
    }

    /**
     * This opens a session on the named cache, or on the default cache when the name is null or
     * empty. It throws FN_IS_RPC_5010 if the security object, cache name or access mode is
     * missing. It throws FN_IS_RPC_5113 when the security object lacks any of domain,
     * organization, terminal, user, password or handle. It throws FN_IS_RPC_5901 when the cache id
     * cannot be resolved.
     */
    public FN_IS_ErrorTuple logon() throws FN_IS_RPCException
    {
        FN_IS_ErrorTuple m_ErrorTuple;
        FN_IS_RPCException m_FN_IS_Exception;
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,m_ClassName + "logon()",m_MessageInfo);
        // All three inputs are checked before any name is resolved or any byte is sent. The
        // security object's own fields are checked next.
        if (m_SECObject != null && m_CacheName != null && m_Cache_Access_Mode != null)
        {
             // All six values must be present because createUserId below reads every one of them.
             // Checking them up front gives FN_IS_RPC_5113 instead of a NullPointerException
             // partway through building the request.
             if (m_SECObject.getDomainName() == null
                        || m_SECObject.getOrganizationName() == null
                        || m_SECObject.getTerminalName() == null
                        || m_SECObject.getUserName() == null
                        || m_SECObject.getPassword() == null
                        || m_SECObject.getSECHandle() == null)
             {
                    m_FN_IS_Exception = new
                            FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113",null,"logon()",m_MessageInfo),"FN_IS_RPC_5113");
                    FN_IS_RPC_Logging.writeLog(" ",m_FN_IS_Exception,m_MessageInfo);
                    throw m_FN_IS_Exception;
             }
            // Opcode 1 marks a logon request. Each method in this class writes its own opcode as
            // the first cardinal of the request.
            int m_OpCode = 0x01;
            long m_CacheId;
            String m_DefaultCacheName = null;
            // A FN_IS_String that holds null or an empty string falls through to the default
            // cache. For example, new FN_IS_String("") makes the NCH object supply its default
            // cache's three-part name, and that name is then looked up like any other.
            if (m_CacheName.getString() != null
                        && !m_CacheName.getString().equals(""))
            {
                    // The id returned here also selects the address and port below, so the request
                    // and the host it goes to refer to the same cache.
                    m_CacheId = m_NCHObject.getCacheId(m_CacheName.getString());
            } 
            else
            {
                    m_DefaultCacheName = m_NCHObject.getDefaultCacheName().getThreePartName();
                    m_CacheId = m_NCHObject.getCacheId(m_DefaultCacheName);
                    // Replacing the field means a re-logon from a retry loop reuses the resolved
                    // name instead of falling back to the default again, and getCacheName()
                    // reports the resolved name.
                    m_CacheName = new FN_IS_String(m_DefaultCacheName);
            }
            // A negative id is how the lookup reports a cache it cannot resolve. Nothing has been
            // sent yet when this throws.
            if (m_CacheId < 0)
            {
                    m_FN_IS_Exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5901",null,m_MessageInfo),"FN_IS_RPC_5901");
                      FN_IS_RPC_Logging.writeLog(" ",m_FN_IS_Exception,m_MessageInfo);
                    throw m_FN_IS_Exception;
          } 
            else
            {
                    // getting the ip address from the NCH class.
                    m_CorConnection.setAddress(m_NCHObject.getAddress(m_CacheId));
                    // Address and port are set on the shared connection at every logon(), so every
                    // later request and every re-logon from a retry loop goes to the host of the
                    // cache resolved here.
                    m_CorConnection.setPort(m_NCHObject.getPort(m_CacheId));
            }
            // The request is assembled fully in memory before any connection is opened, so an
            // encoding failure never leaves a half-sent message.
            ByteArrayOutputStream m_BAOutputStream = new
                            ByteArrayOutputStream();
            DataOutputStream m_DOutputStream = new
                            DataOutputStream(m_BAOutputStream);
            try
            {
                // Request layout: opcode, cache id, the constant 204, the encoded user id bytes,
                // then the access mode. The fields are positional in the byte stream, so their
                // order must not change.
                FN_IS_RPC_Util.writeCardinal(m_DOutputStream, m_OpCode,m_MessageInfo);
                // The long id is narrowed to int, so only its low 32 bits are written.
                FN_IS_RPC_Util.writeCardinal(m_DOutputStream,(int) m_CacheId,m_MessageInfo);
                FN_IS_RPC_Util.writeCardinal(m_DOutputStream, 204,m_MessageInfo);
                // encoded user id built from the security object's credentials and the charset
                byte[] m_UserId = FN_IS_RPC_Util.createUserId(m_SECObject.getDomainName().getString(),
                                m_SECObject.getOrganizationName().getString(),
                                m_SECObject.getTerminalName().getString(),
                                m_SECObject.getUserName().getString(),
                                m_SECObject.getPassword().getString(),
                                m_SECObject.getSECHandle().getLongCardinal(),
                                m_NCHObject.getCharSet(),m_MessageInfo);
                // The user id goes out as raw bytes, and this code adds no length field in front
                // of it.
                m_DOutputStream.write(m_UserId,0,m_UserId.length);
                m_Cache_Access_Mode.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_Cache_Access_Mode,m_MessageInfo);
                m_DOutputStream.flush();
            } catch (IOException m_IOEx)
            {
                        // Encoding errors are logged and reported as FN_IS_RPC_5006. No connection
                        // has been opened yet, so there is nothing to close.
                        m_FN_IS_Exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",m_IOEx,m_MessageInfo));
                         FN_IS_RPC_Logging.writeLog(" ",m_FN_IS_Exception,m_MessageInfo);
                        throw m_FN_IS_Exception;
            }
            // Mode 1 is set before each open. writeObject() and readObject() switch to mode 2
            // partway through an exchange, so no method relies on the mode a previous call left
            // behind.
            m_CorConnection.setConnMode(1);
            openConnection(false);
            sendRPC(m_BAOutputStream);
            m_ErrorTuple = new FN_IS_ErrorTuple();
            ByteArrayInputStream m_BAInputStream;
            // The reply is read into a new tuple. The connection is then closed whatever the tuple
            // says, and the reply bytes stay available in the returned stream for deserializing
            // below.
            m_BAInputStream = receiveRPC(m_ErrorTuple);
            closeConnection(false);
            // Only a successful reply carries a session handle. On failure m_CSMHandle keeps
            // whatever value it had before, so callers must check the returned tuple rather than
            // the handle.
            if (m_ErrorTuple.isSuccess())
            {
                DataInputStream m_DInputStream = new DataInputStream(m_BAInputStream);
                // A new object is assigned instead of filling the old one, so a handle returned
                // earlier by getSessionHandle() keeps its old value.
                m_CSMHandle = new FN_IS_LongCardinal();
                m_CSMHandle.deSerialize(m_DInputStream,m_CharSetEncoding,m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Deserialized Object :",m_CSMHandle,m_MessageInfo);
            }
            FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,m_ClassName + "logon()",m_MessageInfo);
            return m_ErrorTuple;
        } else
        {
              m_FN_IS_Exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5010",null,null,m_MessageInfo),"FN_IS_RPC_5010");
              FN_IS_RPC_Logging.writeLog(" ",m_FN_IS_Exception,m_MessageInfo);
            throw m_FN_IS_Exception;
        }
    } 
    
    /**
     * Stores the three inputs in fields before logging on, so the retry loops in the object
     * methods can call logon() again with the same credentials, cache name and mode.
     */
    public FN_IS_ErrorTuple logon(FN_IS_RPC_SEC_Service m_SECObject,
                    FN_IS_String m_CacheName, FN_IS_Cardinal m_Cache_Access_Mode)
                    throws FN_IS_RPCException
    {
            this.m_SECObject = m_SECObject;
            this.m_CacheName = m_CacheName;
            this.m_Cache_Access_Mode = m_Cache_Access_Mode;
            return logon();
    }

    /**
     * Ends the session named by m_CSMHandle. An FN_IS_RPCException raised while building, sending
     * or receiving is caught and logged, and the tuple is returned as far as it was filled. The
     * method throws itself only when there is no handle, and it does not clear m_CSMHandle
     * afterwards.
     */
    public FN_IS_ErrorTuple logoff() throws FN_IS_RPCException
    {
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,m_ClassName + "logoff()",m_MessageInfo);
        FN_IS_ErrorTuple m_ErrorTuple;
        if (m_CSMHandle != null && m_CSMHandle.getLongCardinal() != 0)
        {
            m_ErrorTuple = new FN_IS_ErrorTuple();
            FN_IS_RPCException m_FN_IS_Exception;
            try
            {
                int m_OpCode = 2;
                ByteArrayOutputStream m_BAOutputStream = new
                                ByteArrayOutputStream();
                DataOutputStream m_DOutputStream = new
                                DataOutputStream(m_BAOutputStream);
                try
                {
                    FN_IS_RPC_Util.writeCardinal(m_DOutputStream,m_OpCode,m_MessageInfo);
                    // Only the opcode and the session handle make up the logoff request.
                    m_CSMHandle.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                    FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_CSMHandle,m_MessageInfo);
                    m_DOutputStream.flush();
                } catch (IOException m_IOEx)
                {
                        m_FN_IS_Exception = new
                                FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",m_IOEx,m_MessageInfo));
                        FN_IS_RPC_Logging.writeLog(" ",m_FN_IS_Exception,m_MessageInfo);
                        throw m_FN_IS_Exception;
                }
                m_CorConnection.setConnMode(1);
                openConnection(false);
                // A timeout of 60000 covers only the logoff exchange. The value 500000 is put back
                // afterwards, here on success and in the catch block on failure, so later calls on
                // this connection get the larger value again.
                m_CorConnection.setTiemout(60*1000);
                sendRPC(m_BAOutputStream);
                receiveRPC(m_ErrorTuple);    
                m_CorConnection.setTiemout(500 * 1000);
                closeConnection(true);
                // Error value 4 is not passed on here: the tuple is reset from a fresh
                // FN_IS_ErrorTuple, so the caller sees the fresh tuple's state instead of 4. Any
                // other error value is returned as received.
                if(m_ErrorTuple.getErrorValue()==4)
                     m_ErrorTuple.reset(new FN_IS_ErrorTuple());
                FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,m_ClassName + "logoff()",m_MessageInfo);
                return m_ErrorTuple;
            } catch (FN_IS_RPCException m_Ex)
            {
                // Logs FN_IS_RPC_7202 with the caught exception instead of rethrowing. The
                // returned tuple is the one created above, holding only what receiveRPC wrote, if
                // it ran at all.
                FN_IS_RPC_Logging.writeLog(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7202",null,m_MessageInfo) + m_Ex,m_MessageInfo);
                m_CorConnection.setTiemout(500 * 1000);
                return m_ErrorTuple;
            }
        } else
        {
                FN_IS_RPCException m_FN_IS_Exception = new
                        FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120",null,"logoff()",m_MessageInfo),"FN_IS_RPC_5120");
                FN_IS_RPC_Logging.writeLog(" ",m_FN_IS_Exception,m_MessageInfo);
                throw m_FN_IS_Exception;
        }
    }

    /**
     * Creates a cache object from a descriptor and attributes, and returns the new handle and the
     * descriptor sent back by the server through the arguments. When the server answers 4 it logs
     * on again and resends. No count limits this, so the loop ends only on another answer, a
     * failed re-logon, or an exception, including any that logon() throws.
     */
    public FN_IS_ErrorTuple createObject(FN_IS_CSM_ObjectDesc m_ObjectDesc, FN_IS_CSM_ObjectAttr input,FN_IS_LongCardinal m_ObjectHandle) throws FN_IS_RPCException
    {
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,m_ClassName + "createObject()",m_MessageInfo);
        // Same session guard as every other RPC method: a null handle, or one whose value is 0,
        // throws FN_IS_RPC_5120 before any request is built.
        if (m_CSMHandle != null && m_CSMHandle.getLongCardinal() != 0)
        {
                FN_IS_ErrorTuple m_ErrorTuple;
                int count;
                do
                {
                        int m_OpCode = 5;
                        ByteArrayOutputStream m_BAOutputStream = new
                                        ByteArrayOutputStream();
                        DataOutputStream m_DOutputStream = new
                                        DataOutputStream(m_BAOutputStream);
                        try
                        {
                            FN_IS_RPC_Util.writeCardinal(m_DOutputStream, m_OpCode,m_MessageInfo);
                            m_CSMHandle.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                            FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_CSMHandle,m_MessageInfo);
                            // A null descriptor or attribute set is replaced with an empty one, so
                            // the request always carries both fields. The replacement objects
                            // belong to this call only.
                            if (m_ObjectDesc == null)
                                m_ObjectDesc = new FN_IS_CSM_ObjectDesc();
                            m_ObjectDesc.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                            FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_ObjectDesc,m_MessageInfo);
                            if (input == null)
                                input = new FN_IS_CSM_ObjectAttr();
                            input.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);  
                            FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",input,m_MessageInfo);
                            m_DOutputStream.flush();
                        } catch (IOException m_IOEx)
                        {
                            FN_IS_RPCException m_FN_IS_Exception = new
                                        FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",m_IOEx,m_MessageInfo));
                            FN_IS_RPC_Logging.writeLog(" ",m_FN_IS_Exception,m_MessageInfo);
                            throw m_FN_IS_Exception;
                        }
                        m_CorConnection.setConnMode(1);
                        openConnection(true);
                        sendRPC(m_BAOutputStream);
                        // A fresh tuple on each pass keeps the 4 from the previous attempt out of
                        // the result.
                        m_ErrorTuple = new FN_IS_ErrorTuple();
                        ByteArrayInputStream m_BAInputStream = receiveRPC(m_ErrorTuple);
                        // On error value 4 a new logon() runs with the stored fields. If it
                        // succeeds, m_CSMHandle is replaced and the loop rebuilds the whole
                        // request, because the bytes sent before hold the old handle.
                        if (m_ErrorTuple.getErrorValue() == 4)
                        {
                                FN_IS_ErrorTuple l_errorTuple = new FN_IS_ErrorTuple();
                                l_errorTuple = logon();
                                // When the re-logon fails, its tuple is copied into m_ErrorTuple,
                                // so the caller sees why logon failed rather than the original 4.
                                if (!l_errorTuple.isSuccess())
                                {
                                        m_ErrorTuple.reset(l_errorTuple);
                                        closeConnection(false);
                                        break;
                                }
                        } else
                        {
                            closeConnection(false);
                            // A successful reply holds the object handle followed by the
                            // descriptor. They are read in that order because the stream carries
                            // no field names.
                            if (m_ErrorTuple.isSuccess())
                            {
                                DataInputStream m_DInputStream = new
                                        DataInputStream(m_BAInputStream);
                                if (m_ObjectHandle == null)
                                    m_ObjectHandle = new FN_IS_LongCardinal();
                                m_ObjectHandle.deSerialize(m_DInputStream,m_CharSetEncoding,m_MessageInfo);
                                FN_IS_RPC_Logging.writeLog("Deserialized Object :",m_ObjectHandle,m_MessageInfo);
                                if (m_ObjectDesc == null)
                                    m_ObjectDesc = new FN_IS_CSM_ObjectDesc();
                                m_ObjectDesc.deSerialize(m_DInputStream,m_CharSetEncoding,m_MessageInfo);
                                FN_IS_RPC_Logging.writeLog("Deserialized Object :",m_ObjectDesc,m_MessageInfo);
                            }
                            break;
                    }
                    // This line is reached only after a successful re-logon, when the value is
                    // still 4, so the loop always repeats from here.
                    count = m_ErrorTuple.getErrorValue();
                } while (count == 4);
                FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,m_ClassName + "createObject()",m_MessageInfo);
                return m_ErrorTuple;
        } else
        {
                    FN_IS_RPCException m_FN_IS_Exception = new
                            FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120",null,"createObject()",m_MessageInfo),"FN_IS_RPC_5120");
                    FN_IS_RPC_Logging.writeLog(" ",m_FN_IS_Exception,m_MessageInfo);
                    throw m_FN_IS_Exception;    
        }       
    }

    /**
     * Sends a request header and then the contents of input as a second message over the same
     * connection, and reads back the byte count. In1 and In2 are passed through as two long
     * cardinals after the object handle. Each retry after error value 4 resends both parts, so
     * input.serialize runs once per pass.
     */
    public FN_IS_ErrorTuple writeObject(FN_IS_LongCardinal m_ObjectHandle,
                    FN_IS_LongCardinal In1, FN_IS_LongCardinal In2,
                    FN_IS_Stream input, FN_IS_LongCardinal m_BytesWritten)
                    throws FN_IS_RPCException
    {
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,m_ClassName + "writeObject()",m_MessageInfo);
        if (m_CSMHandle != null && m_CSMHandle.getLongCardinal() != 0)
        {
                FN_IS_ErrorTuple m_ErrorTuple;
                int count;
                do
                {
                    int m_OpCode = 14;
                    ByteArrayOutputStream m_BAOutputStream = new
                                    ByteArrayOutputStream();
                    DataOutputStream m_DOutputStream = new
                                    DataOutputStream(m_BAOutputStream);
                    try
                    {
                        FN_IS_RPC_Util.writeCardinal(m_DOutputStream, m_OpCode,m_MessageInfo);
                        m_CSMHandle.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                        FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_CSMHandle,m_MessageInfo);
                        m_ObjectHandle.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                        FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_ObjectHandle,m_MessageInfo);
                        In1.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                        FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",In1,m_MessageInfo);
                        In2.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                        FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",In2,m_MessageInfo);
                        // The constant cardinal 1 ends the header, and readObject() sends the same
                        // value in the same place.
                        FN_IS_RPC_Util.writeCardinal(m_DOutputStream, 1,m_MessageInfo);
                        m_DOutputStream.flush();
                    } catch (IOException m_IOEx)
                    {
                        FN_IS_RPCException m_FN_IS_Exception = new
                        FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",m_IOEx,m_MessageInfo));
                        FN_IS_RPC_Logging.writeLog(" ",m_FN_IS_Exception,m_MessageInfo);
                        throw m_FN_IS_Exception;
                    }
                    m_CorConnection.setConnMode(1);
                    openConnection(false);
                    sendRPC(m_BAOutputStream);
                    // Mode 2 is in force only while the stream body is sent. It is set back to 1
                    // before the reply is read and on the failure path below.
                    m_CorConnection.setConnMode(2);
                    // now send the raw data...
                    m_BAOutputStream = new ByteArrayOutputStream();
                    m_DOutputStream = new DataOutputStream(m_BAOutputStream);
                    input.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                    try
                    {
                        m_DOutputStream.flush();
                    } catch (IOException m_IOEx)
                    {
                        // If the flush fails, the header has already been sent on the open
                        // connection, so the mode is restored and the connection closed before the
                        // exception is thrown.
                        m_CorConnection.setConnMode(1);
                        closeConnection(true);
                        FN_IS_RPCException m_FN_IS_Exception = new
                            FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",m_IOEx,m_MessageInfo));
                        FN_IS_RPC_Logging.writeLog(" ",m_FN_IS_Exception,m_MessageInfo);
                        throw m_FN_IS_Exception;
                    }
                    sendRPC(m_BAOutputStream);
                    m_CorConnection.setConnMode(1);
                    m_ErrorTuple = new FN_IS_ErrorTuple();
                    ByteArrayInputStream m_BAInputStream = receiveRPC(m_ErrorTuple);
                    // On error value 4 the next pass rebuilds the header with the new session
                    // handle and serializes input again.
                    if (m_ErrorTuple.getErrorValue() == 4)
                    {
                        FN_IS_ErrorTuple l_errorTuple = new FN_IS_ErrorTuple();
                        l_errorTuple = logon();
                        if (!l_errorTuple.isSuccess())
                        {
                        	m_ErrorTuple.reset(l_errorTuple);
                            m_CorConnection.setConnMode(1);
                            closeConnection(false);
                            break;
                        }
                    } 
                    else
                    {
                        m_CorConnection.setConnMode(1);
                        closeConnection(false);
                        if (m_ErrorTuple.isSuccess())
                        {
                            DataInputStream m_DInputStream = new
                                DataInputStream(m_BAInputStream);
                            // On success the reply body holds only the byte count, which is read
                            // into the caller's m_BytesWritten.
                            m_BytesWritten.deSerialize(m_DInputStream,m_CharSetEncoding,m_MessageInfo);
                            FN_IS_RPC_Logging.writeLog("Deserialized Object :",m_BytesWritten,m_MessageInfo);
                        }
                        break;
                    }
                    count = m_ErrorTuple.getErrorValue();
                } while (count == 4);
                FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,m_ClassName + "writeObject()",m_MessageInfo);
                return m_ErrorTuple;
        } else
        {
            FN_IS_RPCException m_FN_IS_Exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120",null,"writeObject()",m_MessageInfo),"FN_IS_RPC_5120");
            FN_IS_RPC_Logging.writeLog(" ",m_FN_IS_Exception,m_MessageInfo);
            throw m_FN_IS_Exception;
        }
    }

    /**
     * Builds the same header as writeObject() but with opcode 15, then lets receiveBDTRPC read the
     * reply, passing it output. On success the byte count is read from the stream that
     * receiveBDTRPC returns into m_BytesRead. All five arguments must be non-null, and after error
     * value 4 the request is repeated once logon() succeeds.
     */
    public FN_IS_ErrorTuple readObject(FN_IS_LongCardinal m_ObjectHandle, FN_IS_LongCardinal In1, FN_IS_LongCardinal In2,FN_IS_Stream output, FN_IS_LongCardinal m_BytesRead) throws FN_IS_RPCException
    {
    if (m_CSMHandle != null && m_CSMHandle.getLongCardinal() != 0)
        {
                FN_IS_ErrorTuple m_ErrorTuple;
                int count;
                do
                {
                        int m_OpCode = 15;
                        ByteArrayOutputStream m_BAOutputStream = new
                                        ByteArrayOutputStream();
                        DataOutputStream m_DOutputStream = new
                                        DataOutputStream(m_BAOutputStream);
                        try
                        {
                                FN_IS_RPC_Util.writeCardinal(m_DOutputStream,m_OpCode,m_MessageInfo);
                                m_CSMHandle.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_CSMHandle,m_MessageInfo);
                                m_ObjectHandle.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_ObjectHandle,m_MessageInfo);
                                In1.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",In1,m_MessageInfo);
                                In2.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",In2,m_MessageInfo);
                                FN_IS_RPC_Util.writeCardinal(m_DOutputStream,1,m_MessageInfo);
                                m_DOutputStream.flush();
                        } catch (IOException m_IOEx)
                        {
                                FN_IS_RPCException m_FN_IS_Exception = new
                                FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",m_IOEx,m_MessageInfo));
                                FN_IS_RPC_Logging.writeLog(" ",m_FN_IS_Exception,m_MessageInfo);
                                throw m_FN_IS_Exception;
                        }
                        m_CorConnection.setConnMode(1);
                        openConnection(false);
                        sendRPC(m_BAOutputStream);
                        // Mode 2 is switched on right after the header is sent, so the reply that
                        // fills output is read in that mode; every path out of the loop body sets
                        // mode 1 again.
                        m_CorConnection.setConnMode(2);
                        // the server now sends the raw data...
                        m_ErrorTuple = new FN_IS_ErrorTuple();
                        ByteArrayInputStream m_BAInputStream = receiveBDTRPC(m_ErrorTuple, output);
                        if (m_ErrorTuple.getErrorValue() == 4)
                        {
                                FN_IS_ErrorTuple l_errorTuple = new FN_IS_ErrorTuple();
                                l_errorTuple = logon();
                                if (!l_errorTuple.isSuccess())
                                {
                                        m_ErrorTuple.reset(l_errorTuple);
                                        m_CorConnection.setConnMode(1);
                                        closeConnection(false);
                                        break;
                                }
                        } else
                        {
                                m_CorConnection.setConnMode(1);
                                closeConnection(false);
                                if (m_ErrorTuple.isSuccess())
                                {
                                    DataInputStream m_DInputStream = new
                                            DataInputStream(m_BAInputStream);
                                        m_CorConnection.setConnMode(1);
                                        closeConnection(false);
                                    // Only the byte count is read from the returned stream; the
                                    // data itself went to output through receiveBDTRPC.
                                    m_BytesRead.deSerialize(m_DInputStream,m_CharSetEncoding,m_MessageInfo);
                                    FN_IS_RPC_Logging.writeLog("Deserialized Object :",m_BytesRead,m_MessageInfo);
                                }
                                break;
                        }
                        count = m_ErrorTuple.getErrorValue();
                } while (count == 4);
                return m_ErrorTuple;
        } else
        {
         FN_IS_RPCException m_FN_IS_Exception = new
                                        FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120",null,"readObject()",m_MessageInfo),"FN_IS_RPC_5120");
                        FN_IS_RPC_Logging.writeLog(" ",m_FN_IS_Exception,m_MessageInfo);
                        throw m_FN_IS_Exception;        
        }
    }
    /**
     * Opens an existing object named by m_ObjectDesc and fills the caller's handle and attribute
     * objects. The m_Cache_Access_Mode parameter hides the field of the same name, so this
     * per-object mode is what gets sent, while a re-logon in the loop still sends the session mode
     * stored in the field.
     */
    public FN_IS_ErrorTuple openObject(FN_IS_CSM_ObjectDesc m_ObjectDesc, FN_IS_Cardinal m_Cache_Access_Mode, FN_IS_LongCardinal m_ObjectHandle,FN_IS_CSM_ObjectAttr m_ObjectAttr) throws FN_IS_RPCException
    {
        if (m_CSMHandle != null && m_CSMHandle.getLongCardinal() != 0)
        {

            FN_IS_ErrorTuple m_ErrorTuple;
            int m_ErrorVal;
            FN_IS_ErrorTuple l_errorTuple;
            do
            {
                int m_OpCode = 6;
                ByteArrayOutputStream m_BAOutputStream = new
                                ByteArrayOutputStream();
                DataOutputStream m_DOutputStream = new
                                DataOutputStream(m_BAOutputStream);
                try
                {
                    FN_IS_RPC_Util.writeCardinal(m_DOutputStream, m_OpCode,m_MessageInfo);
                    m_CSMHandle.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                    FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_CSMHandle,m_MessageInfo);
                    m_ObjectDesc.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                    FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_ObjectDesc,m_MessageInfo);
                    m_Cache_Access_Mode.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                    FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_Cache_Access_Mode,m_MessageInfo);
                    m_DOutputStream.flush();
                } catch (IOException m_IOEx)
                {
                    FN_IS_RPCException m_FN_IS_Exception = new
                                    FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",m_IOEx,m_MessageInfo));
                    FN_IS_RPC_Logging.writeLog(" ",m_FN_IS_Exception,m_MessageInfo);
                    throw m_FN_IS_Exception;
                }

                m_CorConnection.setConnMode(1);
                openConnection(true);
                sendRPC(m_BAOutputStream);
                m_ErrorTuple = new FN_IS_ErrorTuple();
                ByteArrayInputStream m_BAInputStream = receiveRPC(m_ErrorTuple);
                // Here the connection is closed before logon() runs. After a failed re-logon it is
                // closed again before leaving the loop with logon's tuple.
                if (m_ErrorTuple.getErrorValue() == 4)
                {
                    l_errorTuple = new FN_IS_ErrorTuple();
                    closeConnection(true);
                    l_errorTuple = logon();
                    if (!l_errorTuple.isSuccess())
                    {
                        m_ErrorTuple.reset(l_errorTuple);
                        closeConnection(true);
                        break;
                    }
                } 
                else
                {
                    closeConnection(false);
                    if (m_ErrorTuple.isSuccess())
                    {
                        DataInputStream m_DInputStream = new
                                            DataInputStream(m_BAInputStream);
                        // A successful reply holds the handle and then the attributes, read in
                        // that order into the caller's objects, which must both be non-null.
                        m_ObjectHandle.deSerialize(m_DInputStream,m_CharSetEncoding,m_MessageInfo);
                        FN_IS_RPC_Logging.writeLog("Deserialized Object :",m_ObjectHandle,m_MessageInfo);
                        m_ObjectAttr.deSerialize(m_DInputStream,m_CharSetEncoding,m_MessageInfo);
                        FN_IS_RPC_Logging.writeLog("Deserialized Object :",m_ObjectAttr,m_MessageInfo);
                    }
                    break;
                }
                m_ErrorVal = m_ErrorTuple.getErrorValue();
            } while (m_ErrorVal == 4);
            return m_ErrorTuple;
        } else
        {
                FN_IS_RPCException m_FN_IS_Exception = new
                        FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120",null,"openObject()",m_MessageInfo),"FN_IS_RPC_5120");
                FN_IS_RPC_Logging.writeLog(" ",m_FN_IS_Exception,m_MessageInfo);
            throw m_FN_IS_Exception;
        }
    }

    /**
     * Sends the session handle, the object handle and the m_CloseAll flag, all of which must be
     * non-null. There is no re-logon here: error value 4 is replaced by a fresh tuple's state, as
     * in logoff(), and any other result is returned as received.
     */
    public FN_IS_ErrorTuple closeObject(FN_IS_LongCardinal m_ObjectHandle,FN_IS_Boolean m_CloseAll) throws FN_IS_RPCException
    {
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,m_ClassName + "closeObject()",m_MessageInfo);
        if (m_CSMHandle != null && m_CSMHandle.getLongCardinal() != 0)
        {
                int m_OpCode = 7;
                ByteArrayOutputStream m_BAOutputStream = new
                                ByteArrayOutputStream();
                DataOutputStream m_DOutputStream = new
                                DataOutputStream(m_BAOutputStream);
                try
                {
                    FN_IS_RPC_Util.writeCardinal(m_DOutputStream, m_OpCode,m_MessageInfo);
                    m_CSMHandle.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                    FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_CSMHandle,m_MessageInfo);
                    m_ObjectHandle.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                    FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_ObjectHandle,m_MessageInfo);
                    m_CloseAll.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                    FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_CloseAll,m_MessageInfo);
                    m_DOutputStream.flush();
                } catch (IOException m_IOEx)
                {
                    FN_IS_RPCException m_FN_IS_Exception = new
                            FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",m_IOEx,m_MessageInfo));
                    FN_IS_RPC_Logging.writeLog(" ",m_FN_IS_Exception,m_MessageInfo);
                    throw m_FN_IS_Exception;
                }
                m_CorConnection.setConnMode(1);
                openConnection(false);
                sendRPC(m_BAOutputStream);
                FN_IS_ErrorTuple m_ErrorTuple = new FN_IS_ErrorTuple();
                // The reply stream is not read; only the error tuple is used.
                receiveRPC(m_ErrorTuple);
                if(m_ErrorTuple.getErrorValue()==4)
                    m_ErrorTuple.reset(new FN_IS_ErrorTuple());
                closeConnection(true);
                FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,m_ClassName + "closeObject()",m_MessageInfo);
                return m_ErrorTuple;
        } 
        else
        {
                FN_IS_RPCException m_FN_IS_Exception = new
                        FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120",null,"closeObject()",m_MessageInfo),"FN_IS_RPC_5120");
                FN_IS_RPC_Logging.writeLog(" ",m_FN_IS_Exception,m_MessageInfo);
                throw m_FN_IS_Exception;
        }
    }

    /**
     * Deletes the object named by desc, which must be non-null because it is serialized directly.
     * The reply carries no output values, so only the error tuple is returned, and after error
     * value 4 the request is repeated once logon() succeeds.
     */
    public FN_IS_ErrorTuple deleteObject(FN_IS_CSM_ObjectDesc desc) throws FN_IS_RPCException
    {
        if (m_CSMHandle != null && m_CSMHandle.getLongCardinal() != 0)
        {
                FN_IS_ErrorTuple m_ErrorTuple;
                int count;
                do
                {
                        int m_OpCode = 8;
                        ByteArrayOutputStream m_BAOutputStream = new
                                        ByteArrayOutputStream();
                        DataOutputStream m_DOutputStream = new
                                        DataOutputStream(m_BAOutputStream);
                        try
                        {
                            FN_IS_RPC_Util.writeCardinal(m_DOutputStream,m_OpCode,m_MessageInfo);
                            m_CSMHandle.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                            FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_CSMHandle,m_MessageInfo);
                            desc.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                            FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",desc,m_MessageInfo);
                            m_DOutputStream.flush();
                        } catch (IOException m_IOEx)
                        {
                                FN_IS_RPCException m_FN_IS_Exception = new
                                        FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",m_IOEx,m_MessageInfo));
                                 FN_IS_RPC_Logging.writeLog(" ",m_FN_IS_Exception,m_MessageInfo);
                                throw m_FN_IS_Exception;
                        }
                        m_CorConnection.setConnMode(1);
                        openConnection(false);
                        sendRPC(m_BAOutputStream);
                        m_ErrorTuple = new FN_IS_ErrorTuple();
                        receiveRPC(m_ErrorTuple);
                        if (m_ErrorTuple.getErrorValue() == 4)
                        {
                                FN_IS_ErrorTuple l_errorTuple = new FN_IS_ErrorTuple();
                                l_errorTuple = logon();
                                if (!l_errorTuple.isSuccess())
                                {
                                        m_ErrorTuple.reset(l_errorTuple);
                                        closeConnection(true);
                                          break;
                                }
                        } else
                        {
                            // Any answer other than 4, success or failure, ends the loop here and
                            // is returned to the caller.
                            closeConnection(true);
                            break;
                        }
                    count = m_ErrorTuple.getErrorValue();
                } while (count == 4);

                return m_ErrorTuple;
        } else
        {
                FN_IS_RPCException m_FN_IS_Exception = new
                                        FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120",null,"deleteObject()",m_MessageInfo),"FN_IS_RPC_5120");
                            FN_IS_RPC_Logging.writeLog(" ",m_FN_IS_Exception,m_MessageInfo);
                            throw m_FN_IS_Exception;
        }
    }

    /**
     * Closes and deletes an object by handle in one request. It reads no reply values and has the
     * same retry on error value 4 as deleteObject().
     */
    public FN_IS_ErrorTuple closeDeleteObject(FN_IS_LongCardinal m_ObjectHandle)throws FN_IS_RPCException
    {
        if (m_CSMHandle != null && m_CSMHandle.getLongCardinal() != 0)
        {
                FN_IS_ErrorTuple m_ErrorTuple;
                int count;
                do
                {
                        // 0x15 is hexadecimal, that is 21, which differs from the decimal 15 that
                        // readObject() sends.
                        int m_OpCode = 0x15;
                        ByteArrayOutputStream m_BAOutputStream = new
                                        ByteArrayOutputStream();
                        DataOutputStream m_DOutputStream = new
                                        DataOutputStream(m_BAOutputStream);
                        try
                        {
                                FN_IS_RPC_Util.writeCardinal(m_DOutputStream,
                                                m_OpCode,m_MessageInfo);
                                m_CSMHandle.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_CSMHandle,m_MessageInfo);
                                m_ObjectHandle.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_ObjectHandle,m_MessageInfo);
                                m_DOutputStream.flush();
                        } catch (IOException m_IOEx)
                        {
                            FN_IS_RPCException m_FN_IS_Exception = new
                            FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",m_IOEx,m_MessageInfo));
                            FN_IS_RPC_Logging.writeLog(" ",m_FN_IS_Exception,m_MessageInfo);
                            throw m_FN_IS_Exception;
                        }
                        m_CorConnection.setConnMode(1);
                        openConnection(false);
                        sendRPC(m_BAOutputStream);
                        m_ErrorTuple = new FN_IS_ErrorTuple();
                        receiveRPC(m_ErrorTuple);
                        if (m_ErrorTuple.getErrorValue() == 4)
                        {
                                FN_IS_ErrorTuple l_errorTuple = new FN_IS_ErrorTuple();
                                l_errorTuple = logon();
                                if (!l_errorTuple.isSuccess())
                                {
                                        m_ErrorTuple.reset(l_errorTuple);
                                        closeConnection(true);
                                        break;
                        }
                        } 
                        else
                        {
                            closeConnection(true);
                            break;
                        }
                        count = m_ErrorTuple.getErrorValue();
                } while (count == 4);
                return m_ErrorTuple;
        } 
        else
        {
                FN_IS_RPCException m_FN_IS_Exception = new
                            FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120",null,"closeDeleteObject()",m_MessageInfo),"FN_IS_RPC_5120");
                            FN_IS_RPC_Logging.writeLog(" ",m_FN_IS_Exception,m_MessageInfo);
                            throw m_FN_IS_Exception;
        }
    }

    /**
     * Sends the same request layout as openObject() but with opcode 23, and reads a longer reply:
     * object handle, attributes, a cache-hit flag and a long cardinal into input. All six
     * arguments must be non-null, and the four outputs are filled only on success. The mode
     * parameter hides the field, so re-logons send the stored session mode.
     */
    public FN_IS_ErrorTuple openCsumObject(FN_IS_CSM_ObjectDesc m_ObjectDesc, FN_IS_Cardinal m_Cache_Access_Mode, FN_IS_LongCardinal m_ObjectHandle,FN_IS_CSM_ObjectAttr m_ObjectAttr, FN_IS_Boolean m_Cache_Hit, FN_IS_LongCardinal input) throws FN_IS_RPCException
    {
        if (m_CSMHandle != null && m_CSMHandle.getLongCardinal() != 0)
        {
                FN_IS_ErrorTuple m_ErrorTuple;
                int count;
                do
                {
                        int m_OpCode = 23;
                        ByteArrayOutputStream m_BAOutputStream = new
                                        ByteArrayOutputStream();
                        DataOutputStream m_DOutputStream = new
                                        DataOutputStream(m_BAOutputStream);
                        try
                        {
                                FN_IS_RPC_Util.writeCardinal(m_DOutputStream,m_OpCode,m_MessageInfo);
                                m_CSMHandle.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_CSMHandle,m_MessageInfo);
                                m_ObjectDesc.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_ObjectDesc,m_MessageInfo);
                                m_Cache_Access_Mode.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_Cache_Access_Mode,m_MessageInfo);
                                m_DOutputStream.flush();
                        } catch (IOException m_IOEx)
                        {
                                FN_IS_RPCException m_FN_IS_Exception = new
                                FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",m_IOEx,m_MessageInfo));
                                FN_IS_RPC_Logging.writeLog(" ",m_FN_IS_Exception,m_MessageInfo);
                                throw m_FN_IS_Exception;
                        }
                        m_CorConnection.setConnMode(1);
                        openConnection(true);
                        sendRPC(m_BAOutputStream);
                        m_ErrorTuple = new FN_IS_ErrorTuple();
                        ByteArrayInputStream m_BAInputStream = receiveRPC(m_ErrorTuple);
                        // On error value 4 the connection is closed and logon() opens its own. A
                        // successful re-logon repeats the request with the new handle, while a
                        // failed one closes the connection again and returns logon's tuple.
                        if (m_ErrorTuple.getErrorValue() == 4)
                        {
                                FN_IS_ErrorTuple l_errorTuple = new FN_IS_ErrorTuple();
                                closeConnection(true);
                                l_errorTuple = logon();
                                if (!l_errorTuple.isSuccess())
                                {
                                        m_ErrorTuple.reset(l_errorTuple);
                                        closeConnection(true);
                                        break;
                                }
                        } else
                        {
                            closeConnection(false);
                            if (m_ErrorTuple.isSuccess())
                            {
                                DataInputStream m_DInputStream = new
                                    DataInputStream(m_BAInputStream);
                                // The four outputs are read in the reply's order, because the
                                // fields are positional in the byte stream.
                                m_ObjectHandle.deSerialize(m_DInputStream,m_CharSetEncoding,m_MessageInfo);
                                FN_IS_RPC_Logging.writeLog("Deserialized Object :",m_ObjectHandle,m_MessageInfo);
                                m_ObjectAttr.deSerialize(m_DInputStream,m_CharSetEncoding,m_MessageInfo);
                                FN_IS_RPC_Logging.writeLog("Deserialized Object :",m_ObjectAttr,m_MessageInfo);
                                m_Cache_Hit.deSerialize(m_DInputStream,m_CharSetEncoding,m_MessageInfo);
                                FN_IS_RPC_Logging.writeLog("Deserialized Object :",m_Cache_Hit,m_MessageInfo);
                                input.deSerialize(m_DInputStream,m_CharSetEncoding,m_MessageInfo);
                                FN_IS_RPC_Logging.writeLog("Deserialized Object :",input,m_MessageInfo);
                            }
                            break;
                        }
                        count = m_ErrorTuple.getErrorValue();
                } while (count == 4);
                return m_ErrorTuple;
        } 
        else
        {
                FN_IS_RPCException m_FN_IS_Exception = new
                        FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120",null,"openCsumObject()",m_MessageInfo),"FN_IS_RPC_5120");
                FN_IS_RPC_Logging.writeLog(" ",m_FN_IS_Exception,m_MessageInfo);
                throw m_FN_IS_Exception;
        }
    }
    
    /**
     * Works like the six-argument version, except that before a re-logon it stores CacheName in
     * m_CacheName, so the new session opens on that cache and later re-logons and getCacheName()
     * keep using it. The name takes effect only when the server answers 4, and a first attempt
     * that succeeds leaves m_CacheName unchanged.
     */
    public FN_IS_ErrorTuple openCsumObject(FN_IS_CSM_ObjectDesc m_ObjectDesc, FN_IS_Cardinal m_Cache_Access_Mode, FN_IS_LongCardinal m_ObjectHandle,FN_IS_CSM_ObjectAttr m_ObjectAttr, FN_IS_Boolean m_Cache_Hit, FN_IS_LongCardinal input, FN_IS_String CacheName) throws FN_IS_RPCException
    {
        if (m_CSMHandle != null && m_CSMHandle.getLongCardinal() != 0)
        {
                FN_IS_ErrorTuple m_ErrorTuple;
                int count;
                do
                {
                        int m_OpCode = 23;
                        ByteArrayOutputStream m_BAOutputStream = new
                                        ByteArrayOutputStream();
                        DataOutputStream m_DOutputStream = new
                                        DataOutputStream(m_BAOutputStream);
                        try
                        {
                                FN_IS_RPC_Util.writeCardinal(m_DOutputStream,m_OpCode,m_MessageInfo);
                                m_CSMHandle.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_CSMHandle,m_MessageInfo);
                                m_ObjectDesc.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_ObjectDesc,m_MessageInfo);
                                m_Cache_Access_Mode.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_Cache_Access_Mode,m_MessageInfo);
                                m_DOutputStream.flush();
                        } catch (IOException m_IOEx)
                        {
                                FN_IS_RPCException m_FN_IS_Exception = new
                                FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",m_IOEx,m_MessageInfo));
                                FN_IS_RPC_Logging.writeLog(" ",m_FN_IS_Exception,m_MessageInfo);
                                throw m_FN_IS_Exception;
                        }
                        m_CorConnection.setConnMode(1);
                        openConnection(true);
                        sendRPC(m_BAOutputStream);
                        m_ErrorTuple = new FN_IS_ErrorTuple();
                        ByteArrayInputStream m_BAInputStream = receiveRPC(m_ErrorTuple);
                        if (m_ErrorTuple.getErrorValue() == 4)
                        {
                                FN_IS_ErrorTuple l_errorTuple = new FN_IS_ErrorTuple();
                                closeConnection(true);
                                // A null CacheName makes the following logon() throw
                                // FN_IS_RPC_5010, and one holding an empty string selects the
                                // default cache.
                                this.m_CacheName=CacheName;
                                l_errorTuple = logon();
                                if (!l_errorTuple.isSuccess())
                                {
                                        m_ErrorTuple.reset(l_errorTuple);
                                        closeConnection(true);
                                        break;
                                }
                        } else
                        {
                            closeConnection(false);
                            if (m_ErrorTuple.isSuccess())
                            {
                                DataInputStream m_DInputStream = new
                                    DataInputStream(m_BAInputStream);
                                m_ObjectHandle.deSerialize(m_DInputStream,m_CharSetEncoding,m_MessageInfo);
                                FN_IS_RPC_Logging.writeLog("Deserialized Object :",m_ObjectHandle,m_MessageInfo);
                                m_ObjectAttr.deSerialize(m_DInputStream,m_CharSetEncoding,m_MessageInfo);
                                FN_IS_RPC_Logging.writeLog("Deserialized Object :",m_ObjectAttr,m_MessageInfo);
                                m_Cache_Hit.deSerialize(m_DInputStream,m_CharSetEncoding,m_MessageInfo);
                                FN_IS_RPC_Logging.writeLog("Deserialized Object :",m_Cache_Hit,m_MessageInfo);
                                input.deSerialize(m_DInputStream,m_CharSetEncoding,m_MessageInfo);
                                FN_IS_RPC_Logging.writeLog("Deserialized Object :",input,m_MessageInfo);
                            }
                            break;
                        }
                        count = m_ErrorTuple.getErrorValue();
                } while (count == 4);
                return m_ErrorTuple;
        } 
        else
        {
                FN_IS_RPCException m_FN_IS_Exception = new
                        FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120",null,"openCsumObject()",m_MessageInfo),"FN_IS_RPC_5120");
                FN_IS_RPC_Logging.writeLog(" ",m_FN_IS_Exception,m_MessageInfo);
                throw m_FN_IS_Exception;
        }
    }

    /**
     * Sends opcode 24 with the session handle, the object handle, the flags In1 and In2 and the
     * long cardinal In3, all of which must be non-null. Like closeObject() it does not log on
     * again and replaces error value 4 with a fresh tuple's state.
     */
    public FN_IS_ErrorTuple closeCsumObject(FN_IS_LongCardinal m_ObjectHandle, FN_IS_Boolean In1, FN_IS_Boolean In2,FN_IS_LongCardinal In3) throws FN_IS_RPCException
    {
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,m_ClassName + "closeCsumObject()",m_MessageInfo);
        if (m_CSMHandle != null && m_CSMHandle.getLongCardinal() != 0)
        {
            int m_OpCode = 24;
            ByteArrayOutputStream m_BAOutputStream = new
                            ByteArrayOutputStream();
            DataOutputStream m_DOutputStream = new
                            DataOutputStream(m_BAOutputStream);
            try
            {
                FN_IS_RPC_Util.writeCardinal(m_DOutputStream, m_OpCode,m_MessageInfo);
                m_CSMHandle.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_CSMHandle,m_MessageInfo);
                m_ObjectHandle.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",m_ObjectHandle,m_MessageInfo);
                In1.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",In1,m_MessageInfo);
                In2.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",In2,m_MessageInfo);
                In3.serialize(m_DOutputStream,m_CharSetEncoding,m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :",In3,m_MessageInfo);
                m_DOutputStream.flush();
            } catch (IOException m_IOEx)
            {
                FN_IS_RPCException m_FN_IS_Exception = new
                        FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",m_IOEx,m_MessageInfo));
                FN_IS_RPC_Logging.writeLog(" ",m_FN_IS_Exception,m_MessageInfo);
                throw m_FN_IS_Exception;
            }
            m_CorConnection.setConnMode(1);
            openConnection(false);
            sendRPC(m_BAOutputStream);
            FN_IS_ErrorTuple m_ErrorTuple = new FN_IS_ErrorTuple();
            receiveRPC(m_ErrorTuple);
            if(m_ErrorTuple.getErrorValue()==4)
              m_ErrorTuple.reset(new FN_IS_ErrorTuple());
            closeConnection(true);
            FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,m_ClassName + "closeCsumObject()",m_MessageInfo);
            return m_ErrorTuple;
        } 
        else
        {
                FN_IS_RPCException m_FN_IS_Exception = new
                    FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120",null,"closeCsumObject()",m_MessageInfo),"FN_IS_RPC_5120");
                FN_IS_RPC_Logging.writeLog(" ",m_FN_IS_Exception,m_MessageInfo);
            throw m_FN_IS_Exception;
        }
    }

    /**
     * Returns the field's own object. After a later logon() assigns a new one, an object returned
     * earlier keeps the old value.
     */
    public FN_IS_LongCardinal getSessionHandle() {
        return m_CSMHandle;
    }
    
    /**
     * Holds the name passed in, or the default cache's three-part name after a logon() that had to
     * resolve it.
     */
    public FN_IS_String getCacheName() {
        return m_CacheName;
    }

    /**
     * Lets a subclass install a handle without logon(). Any non-null handle with a nonzero value
     * passes the guard in every RPC method, while null or 0 makes them throw FN_IS_RPC_5120.
     */
    protected void setSessionHandle(FN_IS_LongCardinal m_CSMHandle) {
        this.m_CSMHandle = m_CSMHandle;
    }
}
