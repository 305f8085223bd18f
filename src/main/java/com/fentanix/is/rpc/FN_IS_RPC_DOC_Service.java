/*
 * Client stubs for a remote document service, where each public operation is one request and one
 * reply over the connection that the superclass manages. Every operation builds a byte buffer
 * holding an opcode, the session handle in m_DOCHandle and its own arguments, in a fixed order. It
 * then opens a connection, sends the buffer, lets receiveRPC fill a fresh error tuple, closes the
 * connection and, only if the tuple reports success, deserializes reply fields into holder objects
 * the caller passed in. logon must succeed first, because it is the only RPC that stores
 * m_DOCHandle, and every other RPC method refuses to run with a null or zero handle. Except for
 * logon and logoff, each operation loops: when the reply's error value is 15 it calls logon again
 * and resends with the new handle, and when that logon fails it returns the logon's error instead.
 */
package com.fentanix.is.rpc;

import com.fentanix.is.fntypes.FN_IS_ASE_Capability;
import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_DOC_AnnotationID;
import com.fentanix.is.fntypes.FN_IS_DOC_AttributeValue;
import com.fentanix.is.fntypes.FN_IS_DOC_CommittalDesc;
import com.fentanix.is.fntypes.FN_IS_DOC_PageRange;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_NotifyOption;
import com.fentanix.is.fntypes.FN_IS_SEC_AccessRestrictions;
import com.fentanix.is.fntypes.FN_IS_String;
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

/**
 * The connection handling (openConnection, sendRPC, receiveRPC, closeConnection, m_CorConnection)
 * and the fields m_SECObject, m_NCHObject, m_ServiceName, m_CharSetEncoding and m_MessageInfo come
 * from the superclass. This class only lays out request bytes and reads reply bytes. Instances
 * hold mutable session state in m_DOCHandle, and nothing here synchronizes access to it.
 */
public class FN_IS_RPC_DOC_Service extends FN_IS_RPC_AbstractRPCService {

    /**
     * Session handle that every operation except logon sends right after the opcode. It stays null
     * until a logon reply reports success, and each later successful logon replaces it with a new
     * object. A failed logon leaves the previous value in place. A null value or a value of zero
     * makes each RPC method other than logon throw FN_IS_RPC_5120 before anything is sent.
     */
    private FN_IS_LongCardinal m_DOCHandle = null;
    /**
     * Prefix for the method names written to the log on entry and exit. findDocuments appends
     * "DocService." after it, so its log lines differ in form from the rest.
     */
    private String serviceName = "FN_IS_RPC_DOC_Service : ";

    /**
     * Leaves m_SECObject unset, so a plain logon() on this instance throws FN_IS_RPC_5010 until a
     * SEC service is supplied through logon(FN_IS_RPC_SEC_Service). The charset and message info
     * are read from the NCH object once, here, and cached in the inherited fields that all
     * serialization below uses.
     */
    public FN_IS_RPC_DOC_Service(FN_IS_RPC_NCH_Service argNCHObject) {
        super(FN_IS_RPC_Macros.DOC_PRG_NUM, FN_IS_RPC_Macros.DOC_PRG_VERSION, argNCHObject);
        m_CharSetEncoding = argNCHObject.getCharSet();
        m_MessageInfo = argNCHObject.getMsgInfo();
        String _methodName = serviceName + "Default Constructor ";
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, _methodName, m_MessageInfo);
    }

    /**
     * Same setup as the one-argument constructor, but it also stores the SEC service, whose
     * domain, organization, terminal, user, password and SEC handle logon reads. With this
     * constructor, later automatic re-logons inside the retry loops can run without further input.
     */
    public FN_IS_RPC_DOC_Service(FN_IS_RPC_SEC_Service argSEC, FN_IS_RPC_NCH_Service argNCHObject) {
        super(FN_IS_RPC_Macros.DOC_PRG_NUM, FN_IS_RPC_Macros.DOC_PRG_VERSION, argNCHObject);
        m_SECObject = argSEC;
        m_CharSetEncoding = argNCHObject.getCharSet();
        m_MessageInfo = argNCHObject.getMsgInfo();
        String _methodName = serviceName + "Default Constructor ";
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, _methodName, m_MessageInfo);
    }

    /**
     * Sends opcode 1 with credentials taken from m_SECObject and, on success, stores the returned
     * handle in m_DOCHandle. The other operations also call it when a reply carries error value
     * 15, so it must stay callable at any time with no arguments, using only object state.
     */
    public FN_IS_ErrorTuple logon() throws FN_IS_RPCException {

        String _methodName=serviceName+"logon()";

        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, _methodName, m_MessageInfo);

        // The checks run in this order. A missing SEC object throws FN_IS_RPC_5010, and a null in
        // any of the six credential values throws FN_IS_RPC_5113. Both happen before a buffer is
        // built or a connection is opened, so a bad configuration costs no network round trip.
        if(m_SECObject==null){
            FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5010", null, null, m_MessageInfo), "FN_IS_RPC_5010");
            FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
            throw _exception;  //TODO: Proper Exception.
        }
        else if(m_SECObject.getDomainName()==null || m_SECObject.getOrganizationName()==null || m_SECObject.getTerminalName()==null || m_SECObject.getUserName()==null || m_SECObject.getPassword()==null || m_SECObject.getSECHandle()==null){
            FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null, "logon()", m_MessageInfo), "FN_IS_RPC_5113");
            FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
            throw _exception;  //TODO: Proper Exception.
        }

        int _opCode=1;
        FN_IS_ErrorTuple _errorTuple=null;

        ByteArrayOutputStream _argBuffer = new ByteArrayOutputStream();
        DataOutputStream _argStream = new DataOutputStream(_argBuffer);
        try {

            // The request starts with the opcode and then the constant 204, written as cardinals
            // in that order and before the user id bytes. Reordering these writes would shift
            // every later field the server parses.
            FN_IS_RPC_Util.writeCardinal(_argStream, _opCode, m_MessageInfo);
            FN_IS_RPC_Util.writeCardinal(_argStream,204,m_MessageInfo);

            // createUserId combines the four names, the password and the SEC handle into one byte
            // array. It uses the NCH object's current charset, read at call time, rather than the
            // cached m_CharSetEncoding. The array is written with a raw write and no length
            // written by this method, so any framing it needs must already be inside the array.
            byte[] _userId= FN_IS_RPC_Util.createUserId(m_SECObject.getDomainName().getString(),
            m_SECObject.getOrganizationName().getString(),m_SECObject.getTerminalName().getString(),
            m_SECObject.getUserName().getString(),m_SECObject.getPassword().getString(),
            m_SECObject.getSECHandle().getLongCardinal(),m_NCHObject.getCharSet(),m_MessageInfo);

            _argStream.write(_userId,0,_userId.length);

            // After the user id come the organization name, then the domain name, then this
            // service's m_ServiceName, each as a serialized FN_IS_String. This order differs from
            // the order in which createUserId received domain and organization, so the two parts
            // must not be made consistent by swapping one of them.
            FN_IS_String FN_IS_String_org = m_SECObject.getOrganizationName();
            FN_IS_String_org.serialize(_argStream, m_CharSetEncoding,m_MessageInfo);
            FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", FN_IS_String_org,m_MessageInfo);
            
            FN_IS_String FN_IS_String_domain= m_SECObject.getDomainName();
            FN_IS_String_domain.serialize(_argStream, m_CharSetEncoding,m_MessageInfo);
            FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", FN_IS_String_domain,m_MessageInfo);

            m_ServiceName.serialize(_argStream, m_CharSetEncoding,m_MessageInfo);
            FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", m_ServiceName,m_MessageInfo);

            _argStream.flush();
        }
        catch (IOException e) {
            FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", e, m_MessageInfo));
            FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
            throw _exception;
        } //End catch

        // A connection is opened for this single exchange and closed right after the reply
        // arrives. The retry loops elsewhere depend on that, because they call logon in the middle
        // of their own exchange.
        openConnection(false); //TODO: Based on InputRPCMessage flag close connection.
        sendRPC(_argBuffer);

        _errorTuple = new FN_IS_ErrorTuple();
        // receiveRPC writes the status into _errorTuple and returns the rest of the reply as an
        // in-memory stream. Closing the connection next is therefore safe, because the handle is
        // parsed from memory and not from the socket.
        ByteArrayInputStream _readBuffer = receiveRPC(_errorTuple);
        closeConnection(false); //TODO: Based on OutputRPCMessage flag close connection.

        // Only a successful reply replaces m_DOCHandle. On failure the old handle, possibly null,
        // is kept, and the caller sees the failure only through the returned tuple; no exception
        // is thrown.
        if(_errorTuple.isSuccess()) {

            DataInputStream _resultStream = new DataInputStream(_readBuffer);

            // A new object is created rather than the existing one being refilled. A reference
            // obtained earlier from getSessionHandle therefore keeps the old value after a
            // re-logon.
            m_DOCHandle = new FN_IS_LongCardinal();
            m_DOCHandle.deSerialize(_resultStream, m_CharSetEncoding, m_MessageInfo);
            FN_IS_RPC_Logging.writeLog("Deserialized Object :", m_DOCHandle, m_MessageInfo);
        }
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, _methodName, m_MessageInfo);

        return _errorTuple;
    }

     /**
      * Replaces m_SECObject for good, not just for this call, so the automatic re-logons triggered
      * by error value 15 in other operations also use these credentials from now on.
      */
     public FN_IS_ErrorTuple logon(FN_IS_RPC_SEC_Service argSEC) throws FN_IS_RPCException {
        m_SECObject = argSEC;
        return logon();
    }

/*
 * LOGOFF
 */
     public FN_IS_ErrorTuple logoff() throws FN_IS_RPCException {

        // Sends opcode 2 with the current handle and reports the outcome only through the returned
        // tuple. The handle check below can throw, but any FN_IS_RPCException raised after it,
        // including the FN_IS_RPC_5006 wrap and failures to connect, send or receive, is logged
        // with FN_IS_RPC_7202 and swallowed.
        String _methodName = serviceName + "logoff()";
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, _methodName, m_MessageInfo);

        // Logging off requires an existing handle, just like the other operations. m_DOCHandle is
        // not cleared or changed anywhere in this method, so after logoff the other operations
        // still pass this same check with the old value.
        if (m_DOCHandle == null || m_DOCHandle.getLongCardinal() == 0) {
            FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "logoff()", m_MessageInfo), "FN_IS_RPC_5120");
            FN_IS_RPC_Logging.writeLog(" ", _exception,  m_MessageInfo);
            throw _exception;
        }

        int _opCode = 2;
        // Created before the try block, so that a tuple can still be returned when the catch below
        // swallows an exception. In that case the caller gets whichever tuple was assigned last,
        // which may never have been filled by a reply.
        FN_IS_ErrorTuple _errorTuple = new FN_IS_ErrorTuple();

        try {
            ByteArrayOutputStream _argBuffer = new ByteArrayOutputStream();
            DataOutputStream _argStream = new DataOutputStream(_argBuffer);

            try {
                FN_IS_RPC_Util.writeCardinal(_argStream, _opCode, m_MessageInfo);
                m_DOCHandle.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", m_DOCHandle, m_MessageInfo);
                _argStream.flush();
            }
            catch (IOException e) {
                FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", e, m_MessageInfo));
                FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
                throw _exception;
            } //End catch

            openConnection(false); //TODO: Based on InputRPCMessage flag close connection.
            // The connection timeout is set to 60000 for the logoff exchange and set back to
            // 500000 after the reply. The catch block sets it to 500000 as well, so an exception
            // between these two lines does not leave the lower value on the shared connection.
            m_CorConnection.setTiemout(60000);
            sendRPC(_argBuffer);
            _errorTuple = new FN_IS_ErrorTuple();
            // The reply body is not read. Logoff has no output besides the status, so only the
            // tuple filled by receiveRPC matters.
            receiveRPC(_errorTuple);
            m_CorConnection.setTiemout(500000);

            // Unlike the other operations, error value 15 does not trigger a re-logon here. The
            // tuple is reset from a freshly constructed one, so the caller does not get that value
            // back.
            if (_errorTuple.getErrorValue() == 15) {
                _errorTuple.reset(new FN_IS_ErrorTuple());
            }

            // This is the only call in the class that passes true to closeConnection; every other
            // exchange passes false.
            closeConnection(true); //TODO: Based on OutputRPCMessage flag close connection.
            FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, _methodName, m_MessageInfo);
        }
        catch (FN_IS_RPCException e) {
            FN_IS_RPC_Logging.writeLog(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7202", null, m_MessageInfo) + e , m_MessageInfo);
            m_CorConnection.setTiemout(500000);
        }

        return _errorTuple;
    }

/*
 * MIGRATE_FROM_OPTICAL_DISK
 */
    public FN_IS_ErrorTuple migrateFromOpticalDisk(FN_IS_DOC_PageRange argEdmsRange, FN_IS_ThreePartName argTargetDirName, FN_IS_Cardinal argNotifyMask, FN_IS_NotifyOption argNotifyOptions, FN_IS_Cardinal argPagesResult, FN_IS_Cardinal argPagesProcessed, FN_IS_LongCardinal argBytesProcessed, FN_IS_Cardinal argArrayResult, FN_IS_ThreePartName argFullDirNameResult) throws FN_IS_RPCException {

        // Opcode 13. The request carries the handle, page range, target directory name, notify
        // mask and notify options, in that order. On success the reply fills, in order, pages
        // result, pages processed, bytes processed, array result and full directory name into the
        // caller's holder objects. On failure those holders are left untouched.
        String _methodName = serviceName + "migrateFromOpticalDisk()";
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, _methodName, m_MessageInfo);

        if (m_DOCHandle == null || m_DOCHandle.getLongCardinal() == 0) {
            FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "migrateFromOpticalDisk()", m_MessageInfo), "FN_IS_RPC_5120");
            FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
            throw _exception;
        }

        FN_IS_ErrorTuple _errorTuple = null;
        int _opCode = 13;

        // Each pass rebuilds the whole request from the current m_DOCHandle, so a handle replaced
        // by logon inside the loop is the one sent on the next pass. The loop has no retry limit;
        // it ends only through one of the break statements. For example: pass one sends handle A
        // and gets error value 15; logon succeeds and stores handle B; pass two sends B, gets
        // success, fills the outputs and breaks.
        do {

            ByteArrayOutputStream _argBuffer = new ByteArrayOutputStream();
            DataOutputStream _argStream = new DataOutputStream(_argBuffer);

            try {
                FN_IS_RPC_Util.writeCardinal(_argStream, _opCode, m_MessageInfo);
                m_DOCHandle.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", m_DOCHandle,  m_MessageInfo);
                argEdmsRange.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argEdmsRange, m_MessageInfo);
                argTargetDirName.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argTargetDirName, m_MessageInfo);
                argNotifyMask.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argNotifyMask, m_MessageInfo);
                argNotifyOptions.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argNotifyOptions,  m_MessageInfo);
                _argStream.flush();
            }
            catch (IOException e) {
                FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", e, m_MessageInfo));
                FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
                throw _exception;
            } //End catch

            openConnection(false); //TODO: Based on InputRPCMessage flag close connection.
            sendRPC(_argBuffer);

            _errorTuple = new FN_IS_ErrorTuple();
            ByteArrayInputStream _readBuffer = receiveRPC(_errorTuple);
            DataInputStream _resultStream = new DataInputStream(_readBuffer);

            // Error value 15 starts a re-logon. When that logon succeeds, nothing is read from the
            // reply and the loop runs again with the new handle. This branch does not call
            // closeConnection itself on the success path, while logon opens and closes a
            // connection of its own.
            if (_errorTuple.getErrorValue() == 15) {
                FN_IS_ErrorTuple _tmpError = new FN_IS_ErrorTuple();
                _tmpError = logon();

                // When re-logon fails, its error is copied into the tuple that this method
                // returns. The original error value 15 is discarded, so the caller sees why logon
                // failed rather than the first reply's status.
                if (_tmpError.isSuccess() == false) {
                    _errorTuple.reset(_tmpError);
                    closeConnection(false); //TODO: Based on OutputRPCMessage flag close coonnection.
                    break;
                }
            }
            else {
                // Any status other than 15, error or success, ends the loop after a single close.
                // Only a successful status leads to reading reply fields.
                closeConnection(false); //TODO: Based on OutputRPCMessage flag close connection.

                if (_errorTuple.isSuccess()) {
                    argPagesResult.deSerialize(_resultStream, m_CharSetEncoding, m_MessageInfo);
                    FN_IS_RPC_Logging.writeLog("Deserialized Object :", argPagesResult, m_MessageInfo);
                    argPagesProcessed.deSerialize(_resultStream, m_CharSetEncoding, m_MessageInfo);
                    FN_IS_RPC_Logging.writeLog("Deserialized Object :", argPagesProcessed, m_MessageInfo);
                    argBytesProcessed.deSerialize(_resultStream, m_CharSetEncoding, m_MessageInfo);
                    FN_IS_RPC_Logging.writeLog("Deserialized Object :", argBytesProcessed, m_MessageInfo);
                    // The five outputs must be read in exactly this order, since each deSerialize
                    // continues from where the previous one stopped in the same stream.
                    argArrayResult.deSerialize(_resultStream, m_CharSetEncoding, m_MessageInfo);
                    FN_IS_RPC_Logging.writeLog("Deserialized Object :", argArrayResult, m_MessageInfo);

                    try {
                        // Two bytes in the reply, between array result and the full directory
                        // name, are skipped without being stored. Without this skip the directory
                        // name would start two bytes early and be parsed wrongly. A short stream
                        // produces FN_IS_RPC_5702.
                        _resultStream.skipBytes(2);
                    }
                    catch (IOException e) {
                        FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5702", e, m_MessageInfo));
                        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5702", _exception, "migrateFromOpticalDisk()", m_MessageInfo);
                        throw _exception;
                    }
                    argFullDirNameResult.deSerialize(_resultStream, m_CharSetEncoding, m_MessageInfo);
                    FN_IS_RPC_Logging.writeLog("Deserialized Object :", argFullDirNameResult, m_MessageInfo);
                }
                break;
            }
        }
        while (true);

        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, _methodName, m_MessageInfo);
        return _errorTuple;
    }

/*
 * IS_MIGRATED
 */
    public FN_IS_ErrorTuple isMigrated(FN_IS_LongCardinal argBatchId, FN_IS_Cardinal argIsFromOpticalDisk) throws FN_IS_RPCException {

        // Opcode 15. The request sends the handle and one batch id. On a successful reply, the
        // single cardinal in the reply is read into argIsFromOpticalDisk; on any other outcome
        // that holder keeps whatever value the caller gave it.
        String _methodName = serviceName + "isMigrated()";
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, _methodName, m_MessageInfo);

        if (m_DOCHandle == null || m_DOCHandle.getLongCardinal() == 0) {
            FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "isMigrated()", m_MessageInfo), "FN_IS_RPC_5120");
            FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
            throw _exception;
        }

        FN_IS_ErrorTuple _errorTuple = null;
        int _opCode = 15;

        do {
            ByteArrayOutputStream _argBuffer = new ByteArrayOutputStream();
            DataOutputStream _argStream = new DataOutputStream(_argBuffer);

            try {
                FN_IS_RPC_Util.writeCardinal(_argStream, _opCode, m_MessageInfo);
                m_DOCHandle.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", m_DOCHandle,  m_MessageInfo);
                argBatchId.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argBatchId,  m_MessageInfo);
                _argStream.flush();
            }
            catch (IOException e) {
                FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", e, m_MessageInfo));
                FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
                throw _exception;
            } //End catch

            openConnection(false); //TODO: Based on InputRPCMessage flag close connection.
            sendRPC(_argBuffer);
            _errorTuple = new FN_IS_ErrorTuple();
            ByteArrayInputStream _readBuffer = receiveRPC(_errorTuple);
            DataInputStream _resultStream = new DataInputStream(_readBuffer);

            // The same re-logon handling as in migrateFromOpticalDisk. A failed logon replaces the
            // returned status, and a successful one causes the batch id to be sent again with the
            // new handle.
            if (_errorTuple.getErrorValue() == 15) {
                FN_IS_ErrorTuple _tmpError = new FN_IS_ErrorTuple();
                _tmpError = logon();

                if (_tmpError.isSuccess() == false) {
                    _errorTuple.reset(_tmpError);
                    closeConnection(false); //TODO: Based on OutputRPCMessage flag close coonnection.
                    break;
                }
            }
            else {
                closeConnection(false); //TODO: Based on OutputRPCMessage flag close connection.

                if (_errorTuple.isSuccess()) {
                    argIsFromOpticalDisk.deSerialize(_resultStream, m_CharSetEncoding, m_MessageInfo);
                    FN_IS_RPC_Logging.writeLog("Deserialized Object :", argIsFromOpticalDisk,  m_MessageInfo);
                }
                break;
            }
        }
        while (true);

        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, _methodName, m_MessageInfo);
        return _errorTuple;
    }

/*
 * CANCEL_MIGRATE
 */
    public FN_IS_ErrorTuple cancelMigrate(FN_IS_LongCardinal argBatchId) throws FN_IS_RPCException {

        // Opcode 16. The request sends the handle and the batch id. The reply carries no fields
        // this method reads, so the returned tuple is the whole result, apart from the re-logon
        // retry on error value 15.
        String _methodName = serviceName + "cancelMigrate()";
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, _methodName, m_MessageInfo);

        if (m_DOCHandle == null || m_DOCHandle.getLongCardinal() == 0) {
            FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "cancelMigrate()", m_MessageInfo), "FN_IS_RPC_5120");
            FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
            throw _exception;
        }

        FN_IS_ErrorTuple _errorTuple = null;
        int _opCode = 16;

        do {
            ByteArrayOutputStream _argBuffer = new ByteArrayOutputStream();
            DataOutputStream _argStream = new DataOutputStream(_argBuffer);

            try {
                FN_IS_RPC_Util.writeCardinal(_argStream, _opCode, m_MessageInfo);
                m_DOCHandle.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", m_DOCHandle,  m_MessageInfo);
                argBatchId.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argBatchId,  m_MessageInfo);
                _argStream.flush();
            }
            catch (IOException e) {
                FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", e, m_MessageInfo));
                FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
                throw _exception;
            } //End catch

            openConnection(false); //TODO: Based on InputRPCMessage flag close connection.
            sendRPC(_argBuffer);
            _errorTuple = new FN_IS_ErrorTuple();
            ByteArrayInputStream _readBuffer = receiveRPC(_errorTuple);
            DataInputStream _resultStream = new DataInputStream(_readBuffer);

            if (_errorTuple.getErrorValue() == 15) {
                FN_IS_ErrorTuple _tmpError = new FN_IS_ErrorTuple();
                _tmpError = logon();

                if (_tmpError.isSuccess() == false) {
                    _errorTuple.reset(_tmpError);
                    closeConnection(false); //TODO: Based on OutputRPCMessage flag close coonnection.
                    break;
                }
            }
            else {
                // The reply body is ignored even on success; the stream built above is only used
                // on the other paths of the shared pattern.
                closeConnection(false); //TODO: Based on OutputRPCMessage flag close connection.
                break;
            }
        }
        while (true);

        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, _methodName, m_MessageInfo);
        return _errorTuple;
    }

/*
 * ALLOCATE_IDS
 */
    public FN_IS_ErrorTuple allocateIds(FN_IS_Cardinal argNumberOfIds, FN_IS_LongCardinal argStartingId) throws FN_IS_RPCException {

        // Opcode 24. The request sends the handle and the number of ids wanted. On success the
        // reply's starting id is read into argStartingId. The count is sent as given and is not
        // checked here; the method reads only the starting id, not a range.
        String _methodName = serviceName + "allocateIds()";
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, _methodName, m_MessageInfo);

        if (m_DOCHandle == null || m_DOCHandle.getLongCardinal() == 0) {
            FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "allocateIds()", m_MessageInfo), "FN_IS_RPC_5120");
            FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
            throw _exception;
        }

        FN_IS_ErrorTuple _errorTuple = null;
        int _opCode = 24;

        do {
            ByteArrayOutputStream _argBuffer = new ByteArrayOutputStream();
            DataOutputStream _argStream = new DataOutputStream(_argBuffer);

            try {
                FN_IS_RPC_Util.writeCardinal(_argStream, _opCode, m_MessageInfo);
                m_DOCHandle.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", m_DOCHandle, m_MessageInfo);
                argNumberOfIds.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argNumberOfIds,  m_MessageInfo);
                _argStream.flush();
            }
            catch (IOException e) {
                FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", e, m_MessageInfo));
                FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
                throw _exception;
            } //End catch

            openConnection(false); //TODO: Based on InputRPCMessage flag close connection.
            sendRPC(_argBuffer);
            _errorTuple = new FN_IS_ErrorTuple();
            ByteArrayInputStream _readBuffer = receiveRPC(_errorTuple);
            DataInputStream _resultStream = new DataInputStream(_readBuffer);

            if (_errorTuple.getErrorValue() == 15) {
                FN_IS_ErrorTuple _tmpError = new FN_IS_ErrorTuple();
                _tmpError = logon();

                if (_tmpError.isSuccess() == false) {
                    _errorTuple.reset(_tmpError);
                    closeConnection(false); //TODO: Based on OutputRPCMessage flag close coonnection.
                    break;
                }
            }
            else {
                closeConnection(false); //TODO: Based on OutputRPCMessage flag close connection.

                // argStartingId is filled only on success. If logon fails or the server returns an
                // error, it keeps its previous contents, so callers must check the tuple before
                // using it.
                if (_errorTuple.isSuccess()) {
                    argStartingId.deSerialize(_resultStream, m_CharSetEncoding, m_MessageInfo);
                    FN_IS_RPC_Logging.writeLog("Deserialized Object :", argStartingId,  m_MessageInfo);
                }
                break;
            }

        }
        while (true);

        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, _methodName, m_MessageInfo);
        return _errorTuple;
    }

/*
 * COMMIT_DOCUMENT
 */
    public FN_IS_ErrorTuple commitDocument(FN_IS_DOC_CommittalDesc argCommitInfo, FN_IS_Boolean argLast) throws FN_IS_RPCException {

        // Opcode 10. The request sends the handle, the committal descriptor and the argLast flag.
        // Only the status comes back. The descriptor is mutated before it is sent, as described
        // below, and the change stays on the caller's object.
        String _methodName = serviceName + "commitDocument()";
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, _methodName, m_MessageInfo);

        if (m_DOCHandle == null || m_DOCHandle.getLongCardinal() == 0) {
            FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "commitDocument()", m_MessageInfo), "FN_IS_RPC_5120");
            FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
            throw _exception;
        }

        FN_IS_ErrorTuple _errorTuple = null;
        int _opCode = 10;

        do {
            ByteArrayOutputStream _argBuffer = new ByteArrayOutputStream();
            DataOutputStream _argStream = new DataOutputStream(_argBuffer);

            try {
                FN_IS_RPC_Util.writeCardinal(_argStream, _opCode, m_MessageInfo);
                m_DOCHandle.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", m_DOCHandle, m_MessageInfo);
                // An empty cache name in the committal descriptor is replaced with the NCH
                // object's default cache name before serialization. The substitution writes into
                // the caller's argCommitInfo, so on a retry pass the name is no longer empty and
                // is sent unchanged.
                if(argCommitInfo.getCache().getObject().equals("")){
                    argCommitInfo.setCache(m_NCHObject.getDefaultCacheName());
                }
                argCommitInfo.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argCommitInfo,  m_MessageInfo);
                // argLast goes after the whole descriptor. Its position is fixed by the order in
                // which the server reads the request.
                argLast.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argLast,  m_MessageInfo);
                _argStream.flush();
            }
            catch (IOException e) {
                FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", e, m_MessageInfo));
                FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
                throw _exception;
            } //End catch

            openConnection(false); //TODO: Based on InputRPCMessage flag close connection.
            sendRPC(_argBuffer);

            _errorTuple = new FN_IS_ErrorTuple();
            ByteArrayInputStream _readBuffer = receiveRPC(_errorTuple);
            DataInputStream _resultStream = new DataInputStream(_readBuffer);

            if (_errorTuple.getErrorValue() == 15) {
                FN_IS_ErrorTuple _tmpError = new FN_IS_ErrorTuple();
                _tmpError = logon();

                if (_tmpError.isSuccess() == false) {
                    _errorTuple.reset(_tmpError);
                    closeConnection(false); //TODO: Based on OutputRPCMessage flag close coonnection.
                    break;
                }
            }
            else {
                closeConnection(false); //TODO: Based on OutputRPCMessage flag close connection.
                break;
            }
        }
        while (true);

        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, _methodName, m_MessageInfo);
        return _errorTuple;
    }

/*
 * DELETE_DOCUMENTS
 */
    public FN_IS_ErrorTuple deleteDocuments(FN_IS_LongCardinal[] argBatchIds) throws FN_IS_RPCException {

        // Opcode 11. After the handle, the request carries a cardinal count equal to the array
        // length, followed by each batch id in array order. An empty array sends a count of 0 and
        // no ids. A null array throws NullPointerException when its length is read.
        String _methodName = serviceName + "deleteDocuments()";
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, _methodName, m_MessageInfo);

        if (m_DOCHandle == null || m_DOCHandle.getLongCardinal() == 0) {
            FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "deleteDocuments()", m_MessageInfo), "FN_IS_RPC_5120");
            FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
            throw _exception;
        }

        FN_IS_ErrorTuple _errorTuple = null;
        int _opCode = 11;

        do {
            ByteArrayOutputStream _argBuffer = new ByteArrayOutputStream();
            DataOutputStream _argStream = new DataOutputStream(_argBuffer);

            try {
                FN_IS_RPC_Util.writeCardinal(_argStream, _opCode, m_MessageInfo);
                m_DOCHandle.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", m_DOCHandle,  m_MessageInfo);

                // The count must come before the elements, because the ids are written back to
                // back without separators. For example, three ids write the cardinal 3 and then
                // three serialized long cardinals.
                FN_IS_RPC_Util.writeCardinal(_argStream, argBatchIds.length, m_MessageInfo);

                for (int i = 0; i < argBatchIds.length; i++) {
                    argBatchIds[i].serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                    FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argBatchIds[i], m_MessageInfo);
                }

                _argStream.flush();
            }
            catch (IOException e) {
                FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", e, m_MessageInfo));
                FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
                throw _exception;
            } //End catch

            openConnection(false); //TODO: Based on InputRPCMessage flag close connection.
            sendRPC(_argBuffer);
            _errorTuple = new FN_IS_ErrorTuple();
            ByteArrayInputStream _readBuffer = receiveRPC(_errorTuple);
            DataInputStream _resultStream = new DataInputStream(_readBuffer);

            if (_errorTuple.getErrorValue() == 15) {
                FN_IS_ErrorTuple _tmpError = new FN_IS_ErrorTuple();
                _tmpError = logon();

                if (_tmpError.isSuccess() == false) {
                    _errorTuple.reset(_tmpError);
                    closeConnection(false); //TODO: Based on OutputRPCMessage flag close coonnection.
                    break;
                }
            }
            else {
                closeConnection(false); //TODO: Based on OutputRPCMessage flag close connection.

                // An error value of 2 is replaced by a freshly constructed tuple before returning,
                // so that status is not passed on to the caller. All other non-15 values are
                // returned as received.
                if (_errorTuple.getErrorValue() == 2) {
                    _errorTuple = new FN_IS_ErrorTuple();
                }
                break;
            }
        }
        while (true);

        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, _methodName, m_MessageInfo);
        return _errorTuple;
    }

/*
 * FIND_BY_FAMILY_NAME
 */
    public FN_IS_ErrorTuple findByFamilyName(FN_IS_String argFamilyName, FN_IS_Cardinal argOffset, FN_IS_Cardinal argLimitCount, FN_IS_Vector argFamilyInfo, FN_IS_Boolean argLastGroup) throws FN_IS_RPCException {

        // Opcode 27. The request sends the handle, the family name, the offset and the limit
        // count. On success the reply fills argFamilyInfo with FN_IS_DOC_FamilyDesc elements and
        // then fills argLastGroup. The offset and limit are sent as given, with no local check on
        // their range.
        String _methodName = serviceName + "findByFamilyName()";
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, _methodName, m_MessageInfo);

        if (m_DOCHandle == null || m_DOCHandle.getLongCardinal() == 0) {
            FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "findByFamilyName()", m_MessageInfo), "FN_IS_RPC_5120");
            FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
            throw _exception;
        }

        FN_IS_ErrorTuple _errorTuple = null;
        int _opCode = 27;

        do {
            ByteArrayOutputStream _argBuffer = new ByteArrayOutputStream();
            DataOutputStream _argStream = new DataOutputStream(_argBuffer);

            try {
                FN_IS_RPC_Util.writeCardinal(_argStream, _opCode, m_MessageInfo);
                m_DOCHandle.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", m_DOCHandle, m_MessageInfo);
                argFamilyName.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argFamilyName, m_MessageInfo);
                argOffset.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argOffset, m_MessageInfo);
                argLimitCount.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argLimitCount, m_MessageInfo);
                _argStream.flush();
            }
            catch (IOException e) {
                FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", e, m_MessageInfo));
                FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
                throw _exception;
            } //End catch

            openConnection(false); //TODO: Based on InputRPCMessage flag close connection.
            sendRPC(_argBuffer);
            _errorTuple = new FN_IS_ErrorTuple();
            ByteArrayInputStream _readBuffer = receiveRPC(_errorTuple);
            DataInputStream _resultStream = new DataInputStream(_readBuffer);

            if (_errorTuple.getErrorValue() == 15) {
                FN_IS_ErrorTuple _tmpError = new FN_IS_ErrorTuple();
                _tmpError = logon();

                if (_tmpError.isSuccess() == false) {
                    _errorTuple.reset(_tmpError);
                    closeConnection(false); //TODO: Based on OutputRPCMessage flag close coonnection.
                    break;
                }
            }
            else {
                closeConnection(false); //TODO: Based on OutputRPCMessage flag close connection.

                if (_errorTuple.isSuccess()) {
                    // The element type is passed by fully qualified class name as a string.
                    // Renaming or moving FN_IS_DOC_FamilyDesc would therefore fail only at run
                    // time, inside the vector's deserialization, and not at compile time.
                    argFamilyInfo.deSerialize(_resultStream, "com.fentanix.is.fntypes.FN_IS_DOC_FamilyDesc", m_CharSetEncoding, m_MessageInfo);
                    FN_IS_RPC_Logging.writeLog("Deserialized Object :", argFamilyInfo, m_MessageInfo);
                    argLastGroup.deSerialize(_resultStream, m_CharSetEncoding, m_MessageInfo);
                    FN_IS_RPC_Logging.writeLog("Deserialized Object :", argLastGroup, m_MessageInfo);
                }
                break;
            }
        }
        while (true);

        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, _methodName, m_MessageInfo);
        return _errorTuple;
    }

/*
 * MODIFY_DOCUMENT_ATTRIBUTE
 */

    public FN_IS_ErrorTuple modifyDocumentAttribute(FN_IS_LongCardinal argBatchId, FN_IS_DOC_AttributeValue argAttributeValue) throws FN_IS_RPCException {

        // Opcode 25. The request sends the handle, the batch id and the attribute value, and only
        // the status comes back. A retry after error value 15 sends the same batch id and
        // attribute value again with the new handle.
        String _methodName = serviceName + "modifyDocumentAttribute()";
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, _methodName, m_MessageInfo);

        if (m_DOCHandle == null || m_DOCHandle.getLongCardinal() == 0) {
            FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "modifyDocumentAttribute()", m_MessageInfo), "FN_IS_RPC_5120");
            FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
            throw _exception;
        }

        FN_IS_ErrorTuple _errorTuple = null;
        int _opCode = 25;

        do {
            ByteArrayOutputStream _argBuffer = new ByteArrayOutputStream();
            DataOutputStream _argStream = new DataOutputStream(_argBuffer);

            try {
                FN_IS_RPC_Util.writeCardinal(_argStream, _opCode, m_MessageInfo);
                m_DOCHandle.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", m_DOCHandle,  m_MessageInfo);
                argBatchId.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argBatchId,  m_MessageInfo);
                argAttributeValue.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argAttributeValue,  m_MessageInfo);
                _argStream.flush();
            }
            catch (IOException e) {
                FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", e, m_MessageInfo));
                FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
                throw _exception;
            } //End catch

            openConnection(false); //TODO: Based on InputRPCMessage flag close connection.
            sendRPC(_argBuffer);
            _errorTuple = new FN_IS_ErrorTuple();
            ByteArrayInputStream _readBuffer = receiveRPC(_errorTuple);
            DataInputStream _resultStream = new DataInputStream(_readBuffer);

            if (_errorTuple.getErrorValue() == 15) {
                FN_IS_ErrorTuple _tmpError = new FN_IS_ErrorTuple();
                _tmpError = logon();

                if (_tmpError.isSuccess() == false) {
                    _errorTuple.reset(_tmpError);
                    closeConnection(false); //TODO: Based on OutputRPCMessage flag close coonnection.
                    break;
                }
            }
            else {
                closeConnection(false); //TODO: Based on OutputRPCMessage flag close connection.
                break;
            }
        }
        while (true);

        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, _methodName, m_MessageInfo);
        return _errorTuple;
    }

/*
 * IS_ANNOTATED
 */
    public FN_IS_ErrorTuple isAnnotated(FN_IS_LongCardinal argBatchId, FN_IS_Boolean argIsAnnoExists) throws FN_IS_RPCException {

        // Opcode 23. The request sends the handle and the batch id. On a successful reply the
        // boolean argIsAnnoExists is filled from the reply; if the call fails, it keeps the
        // caller's value.
        String _methodName = serviceName + "isAnnotated()";
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, _methodName, m_MessageInfo);

        if (m_DOCHandle == null || m_DOCHandle.getLongCardinal() == 0) {
            FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "isAnnotated()", m_MessageInfo), "FN_IS_RPC_5120");
            FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
            throw _exception;
        }

        FN_IS_ErrorTuple _errorTuple = null;
        int _opCode = 23;

        do {
            ByteArrayOutputStream _argBuffer = new ByteArrayOutputStream();
            DataOutputStream _argStream = new DataOutputStream(_argBuffer);

            try {
                FN_IS_RPC_Util.writeCardinal(_argStream, _opCode, m_MessageInfo);
                m_DOCHandle.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", m_DOCHandle, m_MessageInfo);
                argBatchId.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argBatchId, m_MessageInfo);
                _argStream.flush();
            }
            catch (IOException e) {
                FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", e, m_MessageInfo));
                FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
                throw _exception;
            } //End catch

            openConnection(false); //TODO: Based on InputRPCMessage flag close connection.
            sendRPC(_argBuffer);
            _errorTuple = new FN_IS_ErrorTuple();
            ByteArrayInputStream _readBuffer = receiveRPC(_errorTuple);
            DataInputStream _resultStream = new DataInputStream(_readBuffer);

            if (_errorTuple.getErrorValue() == 15) {
                FN_IS_ErrorTuple _tmpError = new FN_IS_ErrorTuple();
                _tmpError = logon();

                if (_tmpError.isSuccess() == false) {
                    _errorTuple.reset(_tmpError);
                    closeConnection(false); //TODO: Based on OutputRPCMessage flag close coonnection.
                    break;
                }
            }
            else {
                closeConnection(false); //TODO: Based on OutputRPCMessage flag close connection.

                if (_errorTuple.isSuccess()) {
                    argIsAnnoExists.deSerialize(_resultStream, m_CharSetEncoding, m_MessageInfo);
                    FN_IS_RPC_Logging.writeLog("Deserialized Object :", argIsAnnoExists, m_MessageInfo);
                }
                break;
            }
        }
        while (true);

        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, _methodName, m_MessageInfo);
        return _errorTuple;
    }

/*
 * GET_ANNOTATIONS
 */
    public FN_IS_ErrorTuple getAnnotations(FN_IS_LongCardinal argBatchId, FN_IS_Cardinal argOffset, FN_IS_Vector argCount) throws FN_IS_RPCException {

        // Opcode 18. The request sends the handle, the batch id and the offset. On success
        // argCount, despite its name, receives a vector of FN_IS_DOC_AnnotationDesc elements. This
        // is the only operation that checks an output holder for null before anything else.
        String _methodName = serviceName + "getAnnotations()";
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, _methodName, m_MessageInfo);

        // The null check on argCount runs before the handle check. A call with both a null vector
        // and no session therefore reports FN_IS_RPC_5703, not FN_IS_RPC_5120.
        if (argCount == null) {
            FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5703", argCount, m_MessageInfo));
            FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
            throw _exception;
        }

        if (m_DOCHandle == null || m_DOCHandle.getLongCardinal() == 0) {
            FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "getAnnotations()", m_MessageInfo), "FN_IS_RPC_5120");
            FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
            throw _exception;
        }

        FN_IS_ErrorTuple _errorTuple = null;
        int _opCode = 18;

        do {
            ByteArrayOutputStream _argBuffer = new ByteArrayOutputStream();
            DataOutputStream _argStream = new DataOutputStream(_argBuffer);

            try {
                FN_IS_RPC_Util.writeCardinal(_argStream, _opCode, m_MessageInfo);
                m_DOCHandle.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", m_DOCHandle, m_MessageInfo);
                argBatchId.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argBatchId, m_MessageInfo);
                argOffset.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argOffset, m_MessageInfo);
                _argStream.flush();
            }
            catch (IOException e) {
                FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", e, m_MessageInfo));
                FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
                throw _exception;
            } //End catch

            openConnection(false); //TODO: Based on InputRPCMessage flag close connection.
            sendRPC(_argBuffer);
            _errorTuple = new FN_IS_ErrorTuple();
            ByteArrayInputStream _readBuffer = receiveRPC(_errorTuple);
            DataInputStream _resultStream = new DataInputStream(_readBuffer);

            if (_errorTuple.getErrorValue() == 15) {
                FN_IS_ErrorTuple _tmpError = new FN_IS_ErrorTuple();
                _tmpError = logon();

                if (_tmpError.isSuccess() == false) {
                    _errorTuple.reset(_tmpError);
                    closeConnection(false); //TODO: Based on OutputRPCMessage flag close coonnection.
                    break;
                }
            }
            else {
                closeConnection(false); //TODO: Based on OutputRPCMessage flag close connection.

                if (_errorTuple.isSuccess()) {
                    // As in findByFamilyName, the element class is named by a string, so the class
                    // name in this literal must match the real class exactly.
                    argCount.deSerialize(_resultStream, "com.fentanix.is.fntypes.FN_IS_DOC_AnnotationDesc", m_CharSetEncoding, m_MessageInfo);
                    FN_IS_RPC_Logging.writeLog("Deserialized Object :", argCount, m_MessageInfo);
                }
                break;
            }

        }
        while (true);

        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, _methodName, m_MessageInfo);
        return _errorTuple;
    }

/*
 * GET_AND_LOCK_ANNOTATION
 */
    public FN_IS_ErrorTuple getAndLockAnnotation(FN_IS_LongCardinal argBatchId, FN_IS_Cardinal argClientId, FN_IS_DOC_AnnotationID argAnnoId, FN_IS_Boolean argForUpdate, FN_IS_SEC_AccessRestrictions argAccessControl, FN_IS_String argAnnotationData, FN_IS_ASE_Capability argSEHandle) throws FN_IS_RPCException {

        // Opcode 19. The request sends the handle, batch id, client id, annotation id and the
        // argForUpdate flag. On success three holders are filled from the reply: the access
        // restrictions, the annotation data and the SE handle. updateAnnotation expects that SE
        // handle as its first argument.
        String _methodName = serviceName + "getAndLockAnnotation()";
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, _methodName, m_MessageInfo);

        if (m_DOCHandle == null || m_DOCHandle.getLongCardinal() == 0) {
            FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "getAndLockAnnotation()", m_MessageInfo), "FN_IS_RPC_5120");
            FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
            throw _exception;
        }

        FN_IS_ErrorTuple _errorTuple = null;
        int _opCode = 19;

        do {
            ByteArrayOutputStream _argBuffer = new ByteArrayOutputStream();
            DataOutputStream _argStream = new DataOutputStream(_argBuffer);

            try {
                FN_IS_RPC_Util.writeCardinal(_argStream, _opCode, m_MessageInfo);
                m_DOCHandle.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", m_DOCHandle,  m_MessageInfo);
                argBatchId.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argBatchId,  m_MessageInfo);
                argClientId.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argClientId,  m_MessageInfo);
                argAnnoId.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argAnnoId,  m_MessageInfo);
                argForUpdate.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argForUpdate,  m_MessageInfo);
                _argStream.flush();
            }
            catch (IOException e) {
                FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", e, m_MessageInfo));
                FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
                throw _exception;
            } //End catch

            openConnection(false); //TODO: Based on InputRPCMessage flag close connection.
            sendRPC(_argBuffer);
            _errorTuple = new FN_IS_ErrorTuple();
            ByteArrayInputStream _readBuffer = receiveRPC(_errorTuple);
            DataInputStream _resultStream = new DataInputStream(_readBuffer);

            if (_errorTuple.getErrorValue() == 15) {
                FN_IS_ErrorTuple _tmpError = new FN_IS_ErrorTuple();
                _tmpError = logon();

                if (_tmpError.isSuccess() == false) {
                    _errorTuple.reset(_tmpError);
                    closeConnection(false); //TODO: Based on OutputRPCMessage flag close coonnection.
                    break;
                }
            }
            else {
                closeConnection(false); //TODO: Based on OutputRPCMessage flag close connection.

                if (_errorTuple.isSuccess()) {
                    argAccessControl.deSerialize(_resultStream, m_CharSetEncoding, m_MessageInfo);
                    FN_IS_RPC_Logging.writeLog("Deserialized Object :", argAccessControl,  m_MessageInfo);

                    // The annotation data in the reply has a length prefix. The cardinal is read
                    // first and then used as the byte count for reading argAnnotationData, which
                    // is why the read of access restrictions, the length and the data must stay in
                    // this order.
                    FN_IS_Cardinal _annotationLength = new FN_IS_Cardinal(); //Get the nbrOfBytesData value.
                    _annotationLength.deSerialize(_resultStream, m_CharSetEncoding, m_MessageInfo);
                    argAnnotationData.deSerialize(_resultStream, _annotationLength.getCardinal(), m_CharSetEncoding, m_MessageInfo);
                    FN_IS_RPC_Logging.writeLog("Deserialized Object :", argAnnotationData,  m_MessageInfo);
                    // The SE handle follows the annotation bytes, so it can only be read correctly
                    // once exactly the prefixed number of data bytes has been consumed.
                    argSEHandle.deSerialize(_resultStream, m_CharSetEncoding, m_MessageInfo);
                    FN_IS_RPC_Logging.writeLog("Deserialized Object :", argSEHandle,  m_MessageInfo);
                }
                break;
            }
        }
        while (true);

        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, _methodName, m_MessageInfo);
        return _errorTuple;
    }

/*
 * UPDATE_ANNOTATION
 */
    public FN_IS_ErrorTuple updateAnnotation(FN_IS_ASE_Capability argSEHandle, FN_IS_SEC_AccessRestrictions argAccessControl, FN_IS_String argAnnotationData) throws FN_IS_RPCException {

        // Opcode 20. The request sends the handle, the SE handle, the access restrictions, then a
        // byte count followed by the annotation data. Only the status comes back. The SE handle is
        // the value filled by getAndLockAnnotation.
        String _methodName = serviceName + "updateAnnotation()";
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, _methodName, m_MessageInfo);

        if (m_DOCHandle == null || m_DOCHandle.getLongCardinal() == 0) {
            FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "updateAnnotation()", m_MessageInfo), "FN_IS_RPC_5120");
            FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
            throw _exception;
        }

        FN_IS_ErrorTuple _errorTuple = null;
        int _opCode = 20;

        do {
            ByteArrayOutputStream _argBuffer = new ByteArrayOutputStream();
            DataOutputStream _argStream = new DataOutputStream(_argBuffer);
            try {
                FN_IS_RPC_Util.writeCardinal(_argStream, _opCode, m_MessageInfo);
                m_DOCHandle.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", m_DOCHandle,  m_MessageInfo);
                argSEHandle.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argSEHandle,  m_MessageInfo);
                argAccessControl.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argAccessControl,  m_MessageInfo);

                // The byte count comes from getLength with the same charset that is used for
                // serialization. The same number is then passed to the data serialize call, so the
                // prefix and the written bytes describe the same encoding.
                FN_IS_Cardinal _nbrOfBytesData = new FN_IS_Cardinal(); // Set the nbrOfBytesData value.
                _nbrOfBytesData.setCardinal(argAnnotationData.getLength(m_CharSetEncoding, m_MessageInfo));
                _nbrOfBytesData.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", _nbrOfBytesData, m_MessageInfo);
                argAnnotationData.serialize(_argStream, _nbrOfBytesData.getCardinal(), m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argAnnotationData, m_MessageInfo);
                _argStream.flush();
            }
            catch (IOException e) {
                FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", e, m_MessageInfo));
                FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
                throw _exception;
            } //End catch

            openConnection(false); //TODO: Based on InputRPCMessage flag close connection.
            sendRPC(_argBuffer);
            _errorTuple = new FN_IS_ErrorTuple();
            ByteArrayInputStream _readBuffer = receiveRPC(_errorTuple);
            DataInputStream _resultStream = new DataInputStream(_readBuffer);

            if (_errorTuple.getErrorValue() == 15) {
                FN_IS_ErrorTuple _tmpError = new FN_IS_ErrorTuple();
                _tmpError = logon();

                if (_tmpError.isSuccess() == false) {
                    _errorTuple.reset(_tmpError);
                    closeConnection(false); //TODO: Based on OutputRPCMessage flag close coonnection.
                    break;
                }
            }
            else {
                closeConnection(false); //TODO: Based on OutputRPCMessage flag close connection.
                break;
            }
        }
        while (true);

        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, _methodName, m_MessageInfo);
        return _errorTuple;
    }

/*
 * DELETE_ANNOTATION
 */
    public FN_IS_ErrorTuple deleteAnnotation(FN_IS_LongCardinal argBatchId, FN_IS_Cardinal argClientId, FN_IS_DOC_AnnotationID argAnnoId) throws FN_IS_RPCException {

        // Opcode 21. The request sends the handle, batch id, client id and annotation id, and the
        // reply supplies only the status. A retry after error value 15 resends the same three
        // identifiers with the new handle.
        String _methodName = serviceName + "deleteAnnotation()";
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, _methodName, m_MessageInfo);

        if (m_DOCHandle == null || m_DOCHandle.getLongCardinal() == 0) {
            FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "deleteAnnotation()", m_MessageInfo), "FN_IS_RPC_5120");
            FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
            throw _exception;
        }

        FN_IS_ErrorTuple _errorTuple = null;
        int _opCode = 21;

        do {
            ByteArrayOutputStream _argBuffer = new ByteArrayOutputStream();
            DataOutputStream _argStream = new DataOutputStream(_argBuffer);
            try {
                FN_IS_RPC_Util.writeCardinal(_argStream, _opCode, m_MessageInfo);
                m_DOCHandle.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", m_DOCHandle,  m_MessageInfo);
                argBatchId.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argBatchId,  m_MessageInfo);
                argClientId.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argClientId,  m_MessageInfo);
                argAnnoId.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argAnnoId,  m_MessageInfo);
                _argStream.flush();
            }
            catch (IOException e) {
                FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", e, m_MessageInfo));
                FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
                throw _exception;
            } //End catch

            openConnection(false); //TODO: Based on InputRPCMessage flag close connection.
            sendRPC(_argBuffer);
            _errorTuple = new FN_IS_ErrorTuple();
            ByteArrayInputStream _readBuffer = receiveRPC(_errorTuple);
            DataInputStream _resultStream = new DataInputStream(_readBuffer);

            if (_errorTuple.getErrorValue() == 15) {
                FN_IS_ErrorTuple _tmpError = new FN_IS_ErrorTuple();
                _tmpError = logon();

                if (_tmpError.isSuccess() == false) {
                    _errorTuple.reset(_tmpError);
                    closeConnection(false); //TODO: Based on OutputRPCMessage flag close coonnection.
                    break;
                }
            }
            else {
                closeConnection(false); //TODO: Based on OutputRPCMessage flag close connection.
                break;
            }
        }
        while (true);

        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, _methodName, m_MessageInfo);
        return _errorTuple;
    }

/*
 * CREATE_ANNOTATION
 */
    public FN_IS_ErrorTuple createAnnotation(FN_IS_LongCardinal argBatchId, FN_IS_Cardinal argClientId, FN_IS_SEC_AccessRestrictions argAccessControl, FN_IS_String argAnnotationData, FN_IS_DOC_AnnotationID argAnnoId) throws FN_IS_RPCException {

        // Opcode 17. The request sends the handle, batch id, client id, access restrictions, a
        // byte count and the annotation data. On success the new annotation id is read into
        // argAnnoId, which is an output here even though getAndLockAnnotation and deleteAnnotation
        // take the same type as input.
        String _methodName = serviceName + "createAnnotation()";
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, _methodName, m_MessageInfo);

        if (m_DOCHandle == null || m_DOCHandle.getLongCardinal() == 0) {
            FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "createAnnotation()", m_MessageInfo), "FN_IS_RPC_5120");
            FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
            throw _exception;
        }

        FN_IS_ErrorTuple _errorTuple = null;
        int _opCode = 17;

        do {
            ByteArrayOutputStream _argBuffer = new ByteArrayOutputStream();
            DataOutputStream _argStream = new DataOutputStream(_argBuffer);

            try {
                FN_IS_RPC_Util.writeCardinal(_argStream, _opCode, m_MessageInfo);
                m_DOCHandle.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", m_DOCHandle,  m_MessageInfo);
                argBatchId.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argBatchId,  m_MessageInfo);
                argClientId.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argClientId,  m_MessageInfo);
                argAccessControl.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argAccessControl,  m_MessageInfo);

                // The length prefix is computed here from getLength, and the data serialize call
                // below calls getLength again with the same charset and message info rather than
                // reusing _nbrOfBytesData.
                FN_IS_Cardinal _nbrOfBytesData = new FN_IS_Cardinal(); //Set the nbrOfBytesData value.
                _nbrOfBytesData.setCardinal(argAnnotationData.getLength(m_CharSetEncoding, m_MessageInfo));
                _nbrOfBytesData.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", _nbrOfBytesData,  m_MessageInfo);
                argAnnotationData.serialize(_argStream, argAnnotationData.getLength(m_CharSetEncoding, m_MessageInfo), m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argAnnotationData,  m_MessageInfo);
                _argStream.flush();
            }
            catch (IOException e) {
                FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", e, m_MessageInfo));
                FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
                throw _exception;
            } //End catch

            openConnection(false); //TODO: Based on InputRPCMessage flag close connection.
            sendRPC(_argBuffer);
            _errorTuple = new FN_IS_ErrorTuple();
            ByteArrayInputStream _readBuffer = receiveRPC(_errorTuple);
            DataInputStream _resultStream = new DataInputStream(_readBuffer);

            if (_errorTuple.getErrorValue() == 15) {
                FN_IS_ErrorTuple _tmpError = new FN_IS_ErrorTuple();
                _tmpError = logon();

                if (_tmpError.isSuccess() == false) {
                    _errorTuple.reset(_tmpError);
                    closeConnection(false); //TODO: Based on OutputRPCMessage flag close coonnection.
                    break;
                }
            }
            else {
                closeConnection(false); //TODO: Based on OutputRPCMessage flag close connection.

                if (_errorTuple.isSuccess()) {
                    // argAnnoId is filled only after a successful reply, and, unlike the other
                    // outputs in this class, it is not written to the log.
                    argAnnoId.deSerialize(_resultStream, m_CharSetEncoding, m_MessageInfo);
                }
                break;
            }
        }
        while (true);

        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, _methodName, m_MessageInfo);
        return _errorTuple;
    }

/*
 * FIND_DOCUMENTS
 */
     public FN_IS_ErrorTuple findDocuments(FN_IS_LongCardinal argQueryHandle, FN_IS_LongCardinal argParmId, FN_IS_Cardinal argOffset, FN_IS_Cardinal argMaxRecords, FN_IS_Vector argLiteDescs, FN_IS_Boolean argLastGroup) throws FN_IS_RPCException {

        // Opcode 4. The request sends the handle, query handle, parameter id, offset and maximum
        // record count. On success argLiteDescs receives FN_IS_DOC_DocLocationDesc elements and
        // then argLastGroup is read. The method returns without writing the FN_IS_RPC_1002 exit
        // entry that the other operations log.
        String _methodName = serviceName + "DocService.findDocuments()";
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, _methodName, m_MessageInfo);

        if (m_DOCHandle == null || m_DOCHandle.getLongCardinal() == 0) {
            FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "DocService.findDocuments()", m_MessageInfo), "FN_IS_RPC_5120");
            FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
            throw _exception; 
        }

        FN_IS_ErrorTuple _errorTuple = null;
        int _opCode = 4;

        do {
            ByteArrayOutputStream _argBuffer = new ByteArrayOutputStream();
            DataOutputStream _argStream = new DataOutputStream(_argBuffer);

            try {
                FN_IS_RPC_Util.writeCardinal(_argStream, _opCode, m_MessageInfo);
                m_DOCHandle.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", m_DOCHandle, m_MessageInfo);
                argQueryHandle.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argQueryHandle, m_MessageInfo);
                argParmId.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argParmId, m_MessageInfo);
                argOffset.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argOffset, m_MessageInfo);
                argMaxRecords.serialize(_argStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", argMaxRecords, m_MessageInfo);
                _argStream.flush();

            }
            catch (IOException e) {
                FN_IS_RPCException _exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", e, m_MessageInfo));
                FN_IS_RPC_Logging.writeLog(" ", _exception, m_MessageInfo);
                throw _exception;
            } //end-catch

            openConnection(false); //TODO: Based on InputRPCMessage flag close connection.
            sendRPC(_argBuffer);
            _errorTuple = new FN_IS_ErrorTuple();
            ByteArrayInputStream _readBuffer = receiveRPC(_errorTuple);
            DataInputStream _resultStream = new DataInputStream(_readBuffer);

            // Re-logon here follows the same pattern as the other operations. The query handle and
            // parameter id are resent unchanged; only the session handle in front of them changes.
            if (_errorTuple.getErrorValue() == 15) {
                FN_IS_ErrorTuple _tmpError = new FN_IS_ErrorTuple();
                _tmpError = logon();

                if (_tmpError.isSuccess() == false) {
                    _errorTuple.reset(_tmpError);
                    closeConnection(false); //TODO: Based on OutputRPCMessage flag close coonnection.
                    break;
                }
            }
            else {
                closeConnection(false); //TODO: Based on OutputRPCMessage flag close connection.

                if (_errorTuple.isSuccess()) {
                    argLiteDescs.deSerialize(_resultStream, "com.fentanix.is.fntypes.FN_IS_DOC_DocLocationDesc", m_CharSetEncoding, m_MessageInfo);
                    FN_IS_RPC_Logging.writeLog("Deserialized Object :", argLiteDescs, m_MessageInfo);
                    argLastGroup.deSerialize(_resultStream, m_CharSetEncoding, m_MessageInfo);
                    FN_IS_RPC_Logging.writeLog("Deserialized Object :", argLastGroup, m_MessageInfo);
                }
                break;
            }
        }
        while (true);
        return _errorTuple;
    }

    /**
     * Returns the live m_DOCHandle object, not a copy, so a caller that changes it changes what
     * later requests send. Before the first successful logon it returns null.
     */
    public FN_IS_LongCardinal getSessionHandle() {
        return m_DOCHandle;
    }
 
    /**
     * Builds a new FN_IS_LongCardinal from the NCH object's SSN on each call. The result does not
     * depend on m_DOCHandle or on whether logon has run.
     */
    public FN_IS_LongCardinal getDocSsn() {
        String _methodName = serviceName + "getDocSsn()";
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, _methodName, m_MessageInfo);
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, _methodName, m_MessageInfo);
        return new FN_IS_LongCardinal(m_NCHObject.getSSN());
    }

    /**
     * Installs a handle without going through logon, for example to reuse a session. A null or
     * zero value makes the RPC methods other than logon throw FN_IS_RPC_5120, and a stale handle
     * is only replaced when a reply returns error value 15 and triggers a re-logon.
     */
    protected void setSessionHandle(FN_IS_LongCardinal argDocHandle) {
        m_DOCHandle = argDocHandle;
    }
}
