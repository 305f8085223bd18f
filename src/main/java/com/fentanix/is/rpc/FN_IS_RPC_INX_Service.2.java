package com.fentanix.is.rpc;

import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_INX_Capability;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.rpc.util.FN_IS_RPC_Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * <P>
 * FN_IS_RPC_INX_Service extends FN_IS_RPC_AbstractRPCService to provide ISAPI
 * remote procedure calls for inbox operations.
 */

public class FN_IS_RPC_INX_Service extends FN_IS_RPC_AbstractRPCService
{

    /* inbox handle of this session with an inbox (for inbox operations only) */
    private FN_IS_LongCardinal m_INXHandle = null; // inbox handle of this session with an inbox

    /**
     * This prefix goes in front of the method name in the start and completion log entries.
     */
    private String serviceName = "FN_IS_RPC_INX_Service : ";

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
        // A null array is rejected before the loop. Null entries inside the array are only caught
        // while the ids are being written.
        if (DIRsToDelete == null) // If no documents given then FAIL.
        {
            ae = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null, methodName, m_MessageInfo),
                    "FN_IS_RPC_5113");
            FN_IS_RPC_Logging.writeLog(" ", ae, m_MessageInfo); // INVALID
                                                                // PARAMETERS
                                                                // PASSED
            throw ae;
        }

        // Each pass builds, sends and checks one request. A second pass happens only after an
        // invalid-handle reply followed by a successful logon.
        while (true)
        {

            // A new buffer is made on every pass so that a retried request never carries bytes
            // left over from the previous attempt.
            ByteArrayOutputStream functionCallBuffer = new ByteArrayOutputStream();
            DataOutputStream dcos = new DataOutputStream(functionCallBuffer);

            // The request begins with function number 55. After it come the handle, the id count,
            // each id, the unfile flag and the optional flag, in that order.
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
                    // The default replaces the parameter itself, so it stays in place for any
                    // retry and is what gets logged and sent.
                    unfileBeforeDelete = new FN_IS_Boolean(false);
                }

                FN_IS_RPC_Logging.writeLog("Session Handle :", m_INXHandle, m_MessageInfo); // session
                                                                                            // Handle
                m_INXHandle.serialize(dcos, m_CharSetEncoding, m_MessageInfo);

                // The count is written ahead of the ids so the server knows how many follow. An
                // empty array sends a count of 0 and no ids.
                FN_IS_RPC_Util.writeCardinal(dcos, DIRsToDelete.length, m_MessageInfo);

                // The per-document text is built only when RPC logging is switched on, which
                // avoids string building on every call.
                if (m_MessageInfo != null && m_MessageInfo.getRPCLoggingMode() != 0) // only format this entry if it will be used
                {
                    String sLogInfo = "" + DIRsToDelete.length + "\n";
                    for (int i = 0; i < DIRsToDelete.length; i++)
                    {
                        sLogInfo += "doc_id[" + i + "]" + "   =       " + DIRsToDelete[i] + "\n";
                    }
                    FN_IS_RPC_Logging.writeLog("Documents To Be Deleted :", new FN_IS_String(sLogInfo), m_MessageInfo);
                }

                for (int i = 0; i < DIRsToDelete.length; i++)
                {
                    // A null id is only found here, after some ids are already in the buffer.
                    // Throwing drops the buffer, and nothing has been sent yet.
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

                // When serializeObject is given, it is written last, after the unfile flag. When
                // it is null, the request ends with the flag.
                if (null != serializeObject)
                {
                    serializeObject.serialize(dcos, m_CharSetEncoding, m_MessageInfo);
                    FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", serializeObject, m_MessageInfo);
                }

                dcos.flush();
            }
            catch (IOException ioe)
            {
                // A write failure while building the request is turned into an RPC exception. No
                // connection has been opened at this point.
                ae = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", ioe, m_MessageInfo)); // Signal
                                                                                                                           // IOException.
                FN_IS_RPC_Logging.writeLog(" ", ae, m_MessageInfo);
                throw ae;
            }
            // A connection is opened and closed around each attempt, so a retry after logon uses a
            // fresh connection.
            openConnection(false);
            sendRPC(functionCallBuffer);

            errorTuple = new FN_IS_ErrorTuple();

            receiveRPC(errorTuple);

            closeConnection(false);
            // Error value 2 means the server rejected the inbox handle. After a successful logon
            // the loop goes round again and rebuilds the whole request. The loop ends only when
            // the server returns some other value or the logon fails.
            if (errorTuple.getErrorValue() == 2) // Invalid handle, so log on again and retry.
            {
                FN_IS_ErrorTuple errorTuple2 = new FN_IS_ErrorTuple();
                // When the logon fails, its error tuple becomes the method's result instead of the
                // invalid-handle reply.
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
                // The server reports error value 6, but this method treats it as success. The
                // caller gets an empty tuple in its place.
                if (errorTuple.getErrorValue() == 6) // This error value is reported as success.
                {
                    errorTuple = new FN_IS_ErrorTuple(); // Clear the error
                                                         // tuple
                }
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
        // Both values are serialized without further checks, so a null in either one is rejected
        // here before any bytes are built.
        if (docID == null || cap == null) // If parameters not proper then FAIL.
        {
            ae = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null, methodName, m_MessageInfo),
                    "FN_IS_RPC_5113");
            FN_IS_RPC_Logging.writeLog(" ", ae, m_MessageInfo);
            throw ae;
        }

        // Each pass builds and sends one request. The loop repeats only after an invalid-handle
        // reply followed by a successful logon.
        while (true)
        {
            ByteArrayOutputStream functionCallBuffer = new ByteArrayOutputStream();
            DataOutputStream dcos = new DataOutputStream(functionCallBuffer);

            // The request begins with function number 30, followed by the handle, the document id
            // and the capability structure, in that order.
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
            // This is the same invalid-handle retry as in deleteDIRs, except that here every other
            // error value is returned unchanged.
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
            FN_IS_Vector startValue, FN_IS_Vector maxFoldersPlaceholderUnused, FN_IS_Vector returnFolderDescriptor, FN_IS_Vector leftOffFolder,
            FN_IS_Boolean moreChildFolders, int unusedMarker) throws FN_IS_RPCException
    {
        throw new UnsupportedOperationException();
    }
}
