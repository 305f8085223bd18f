package com.fentanix.is.ra.fnis;
import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_Date;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_INX_Capability;
import com.fentanix.is.fntypes.FN_IS_INX_DocIndexRec;
import com.fentanix.is.fntypes.FN_IS_INX_FolderDesc;
import com.fentanix.is.fntypes.FN_IS_INX_IndexChoice;
import com.fentanix.is.fntypes.FN_IS_INX_IndexValue;
import com.fentanix.is.fntypes.FN_IS_Integer;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_SEC_AccessRestrictions;
import com.fentanix.is.fntypes.FN_IS_SEC_ObjectDesc;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.FN_IS_RPC_INX_Service;
import com.fentanix.is.rpc.FN_IS_RPC_NCH_Service;
import com.fentanix.is.rpc.FN_IS_RPC_SEC_Service;
import com.fentanix.is.rpc.FN_IS_RPC_ServiceConnectionManager;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.Listener;
import com.fentanix.pch.PCHcallable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.jms.JMSException;
import javax.naming.NamingException;

/**
 * Holds the service connection manager, this instance's cache and the settings for performance
 * logging to a JMS queue.
 */
public class FN_IS_ISInterfaceImpl implements FN_IS_ISInterface, Serializable, PCHcallable {

    /*
     * ****************************************************************** *
     * Class Variables *
     * ******************************************************************
     */

    // Defines the internal SC manager object, for accessing the
    // service connections.
    private FN_IS_RPC_ServiceConnectionManager m_SCM = null;

    // Cache of this instance of the resource adapter
    private FN_IS_ISCache m_Cache;

    // Defines the jms connection factory name, queue name and connection settings
    private String m_jmsConnectionFactory;
    private String m_jmsQueueName;
    private String m_portNumber;
    private String m_machineName;
    private String m_appServerInitialContext;

    // Defines the boolean value, which enables and disables the performance logging
    private boolean m_enableLogging = false;
    private FN_IS_ISJMSQueue m_queue = null;
    private String m_enableLoggingFileName = "";
    private Listener m_listener = null;
    private FN_IS_MessageInfo m_MessageInfo = null;

    private void filterSecObjects(//
            int iClass,//
            Vector objectsVector)
    // Removes from the list every security object whose class is not iClass.
    {
        // Matches are gathered first and removed in a second pass, so indexes in objectsVector
        // never shift while it is being scanned.
        Vector filteredObjectsVector = new Vector();
        int[] handles = new int[objectsVector.size()];

        int index = 0;

        if (objectsVector != null) {

            for (int i = 0; i < objectsVector.size(); i++) {
                FN_IS_SEC_ObjectDesc desc = (FN_IS_SEC_ObjectDesc) objectsVector.get(i);

                if (desc.getObjectClass().getInteger() != iClass) {
                    System.out.println("Filtering object  :" + desc.getObjectName());
                    filteredObjectsVector.add(desc);
                }
            }
        }

        for (int i = 0; i < filteredObjectsVector.size(); i++) {
            objectsVector.removeElement(filteredObjectsVector.get(i));
        }

    }

    /**
     * Reads the page count of a document from its index record.
     */
    private int getDocumentIdPageCount(Long DocId, long l_imageServiceID) throws FN_IS_ISException {

        // Default page count, returned unchanged when no index value is chosen below.
        int pageCount = 1;

        FN_IS_ErrorTuple errorTuple = new FN_IS_ErrorTuple();

        FN_IS_LongCardinal l_ImageServiceCard = new FN_IS_LongCardinal(l_imageServiceID);
        FN_IS_RPC_INX_Service tmpINX = null;
        FN_IS_LongCardinal caller = new FN_IS_LongCardinal(0L);
        FN_IS_INX_Capability inxCapability;
        try {
            //Get service connections for a session handle
            tmpINX = m_SCM.getINX(l_ImageServiceCard, caller);
            FN_IS_LongCardinal sessionHandle = tmpINX.getSessionHandle();

            FN_IS_Boolean isCached;
            FN_IS_Boolean isLocked;

            inxCapability = new FN_IS_INX_Capability();
            FN_IS_INX_DocIndexRec documentIndexRecord = new FN_IS_INX_DocIndexRec();
            FN_IS_INX_IndexChoice attrIndexChoice = null;
            FN_IS_INX_IndexValue attrIndexValue = null;

            FN_IS_LongCardinal lDocId = new FN_IS_LongCardinal(DocId.longValue());

            isCached = new FN_IS_Boolean(false);
            isLocked = new FN_IS_Boolean(false);

            //Contact the image services
            errorTuple = tmpINX.getSingleDIR(lDocId, isCached, isLocked, inxCapability, documentIndexRecord);

            if (!errorTuple.isSuccess()) {
                throw createExceptionWithMessage(errorTuple, l_ImageServiceCard);
            }

            Vector indexValuesVector = (Vector) documentIndexRecord.getIndexes().getVector();

            int indexValuesVectorSize = indexValuesVector.size();
            // First pass rejects the document: any index with id 11 whose value is the cardinal 53
            // logs and throws message 10528 before any page count is read.
            for (int i = 0; i < indexValuesVectorSize; i++) {
                attrIndexValue = (FN_IS_INX_IndexValue) indexValuesVector.elementAt(i);
                FN_IS_LongCardinal indexId = attrIndexValue.getIndexId();

                if (indexId.getCardinal() == 11)
                {
                    attrIndexChoice = attrIndexValue.getValue();
                    // The cast expects the value of index 11 to be an FN_IS_Cardinal; any other
                    // type ends in ClassCastException, not FN_IS_ISException.
                    FN_IS_Cardinal indexCardinal = (FN_IS_Cardinal) attrIndexChoice.getValue();
                    if (indexCardinal.getCardinal() == 53) {
                        StringBuffer getSrsStringBufferObj = new StringBuffer();
                        getSrsStringBufferObj.append("FN_IS_ISInterfaceImpl");
                        getSrsStringBufferObj.append(" :").append("FN_IS_ISInterfaceImpl()");
                        FN_IS_Logging.writeLog(10528, null, getSrsStringBufferObj.toString(), 0, m_MessageInfo);
                        throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(10528, null, m_MessageInfo), null);
                    }
                }
            }

            // Second pass takes the first index with id 10 only; later ones with the same id are
            // ignored.
            for (int i = 0; i < indexValuesVectorSize; i++) {
                attrIndexValue = (FN_IS_INX_IndexValue) indexValuesVector.elementAt(i);
                FN_IS_LongCardinal indexId = attrIndexValue.getIndexId();

                if (indexId.getCardinal() == 10)
                {
                    attrIndexChoice = attrIndexValue.getValue();
                    break;
                }
            }

            if (attrIndexChoice != null) {
                pageCount = ((FN_IS_Cardinal) attrIndexChoice.getValue()).getCardinal();
            }
        } catch (FN_IS_RPCException e) {
            StringBuffer getSrsStringBufferObj = new StringBuffer();
            getSrsStringBufferObj.append("FN_IS_ISInterfaceImpl");
            getSrsStringBufferObj.append(" : ").append("printDocs()");
            FN_IS_Logging.writeLog(11017, null, getSrsStringBufferObj.toString(), 0, m_MessageInfo);

            FN_IS_ISException evcException = new FN_IS_ISException(FN_IS_LocaleException //
                    .findMessage(11017, e, m_MessageInfo), e);
            evcException.setErrorCode(e.getErrorCode());
            throw evcException;
        }

        return pageCount;

    }

    /**
     * Locks folderId and returns its capability under "Capability" and its descriptor under
     * "Folder_Desc". The connection opened here is closed and released before returning, so the
     * caller gets only the values.
     */
    private Map getAndLockFolder(long l_imageServiceID, FN_IS_LongCardinal folderId) throws FN_IS_ISException {
        Map getAndLockFolderResultsMap = new HashMap();
        FN_IS_INX_Capability inxCapability = null;
        FN_IS_INX_FolderDesc folderDescriptor = null;

        FN_IS_LongCardinal l_ImageServiceCard = new FN_IS_LongCardinal(l_imageServiceID);
        FN_IS_RPC_INX_Service tmpINX = null;
        FN_IS_LongCardinal caller = new FN_IS_LongCardinal(0L);
        boolean connectionOpened = false;
        FN_IS_ErrorTuple errorTuple = null;

        try {
            StringBuffer getSrsStringBufferObj = new StringBuffer();
            getSrsStringBufferObj.append("FN_IS_ISInterfaceImpl");
            getSrsStringBufferObj.append(" : getAndLockFolder()");
            FN_IS_Logging.writeLog(3111, null, getSrsStringBufferObj.toString(), 2, m_MessageInfo);

            //Get service connections for a session handle
            tmpINX = m_SCM.getINX(l_ImageServiceCard, caller);
            FN_IS_LongCardinal sessionHandle = tmpINX.getSessionHandle();
            tmpINX.openConnection(true);

            // Set only after openConnection returns, so finally closes and releases only a
            // connection that was really opened.
            connectionOpened = true;
            FN_IS_Boolean prevResultsReturned = new FN_IS_Boolean(false);
            inxCapability = new FN_IS_INX_Capability();
            folderDescriptor = new FN_IS_INX_FolderDesc();

            // At most two calls: the first attempt and one retry with prevResultsReturned set to
            // true.
            int maxRetry = 2;

            for (int i = 0; i < maxRetry; i++) {
                //Contact the image services
                errorTuple = tmpINX.getAndLockFolder(folderId, prevResultsReturned, inxCapability, folderDescriptor);
                // retry with the flag set when this error number comes back
                if (errorTuple.getErrNum() == 1509949447L) {
                    StringBuffer logMessage = new StringBuffer();
                    logMessage.append("FN_IS_ISInterfaceImpl");
                    logMessage.append(" : getAndLockFolder()");
                    FN_IS_Logging.writeLog(40110, null, logMessage.toString(), 2, m_MessageInfo);
                    // The flag stays true for the retry. If the second call returns the same
                    // number, the loop still ends and that errorTuple goes to the isSuccess check
                    // below.
                    prevResultsReturned.setBoolean(true);
                } else {
                    break;
                }
            }

            if (!errorTuple.isSuccess()) {
                throw createExceptionWithMessage(errorTuple, l_ImageServiceCard);
            }

        } catch (FN_IS_RPCException e1) {
            StringBuffer getSrsStringBufferObj = new StringBuffer();
            getSrsStringBufferObj.append("FN_IS_ISInterfaceImpl");
            getSrsStringBufferObj.append(" : ").append("");
            FN_IS_Logging.writeLog(40069, null, getSrsStringBufferObj.toString(), 0, m_MessageInfo);

            FN_IS_ISException evcException = new FN_IS_ISException(FN_IS_LocaleException //
                    .findMessage(40069, e1, m_MessageInfo), e1);
            evcException.setErrorCode(e1.getErrorCode());
            throw evcException;

        } finally {
            // An exception thrown here replaces any exception already leaving the try block, so
            // the caller then sees 11018 instead of the earlier error.
            try {
                if (connectionOpened) {
                    tmpINX.closeConnection(true);
                    // Release the service connection
                    FN_IS_LongCardinal sessionHandle = tmpINX.getSessionHandle();
                    m_SCM.releaseINX(l_ImageServiceCard, sessionHandle);

                }
            } catch (FN_IS_RPCException e1) {
                StringBuffer getSrsStringBufferObj = new StringBuffer();
                getSrsStringBufferObj.append("FN_IS_ISInterfaceImpl");
                getSrsStringBufferObj.append(" : ").append("getAndLockFolder()");
                FN_IS_Logging.writeLog(11018, null, getSrsStringBufferObj.toString(), 0, m_MessageInfo);

                FN_IS_ISException evcException = new FN_IS_ISException(FN_IS_LocaleException //
                        .findMessage(11018, e1, m_MessageInfo), e1);
                evcException.setErrorCode(e1.getErrorCode());
                throw evcException;
            }
        }

        // Reached only when the last call succeeded; both values are the ones filled by that call.
        getAndLockFolderResultsMap.put("Capability", inxCapability);
        getAndLockFolderResultsMap.put("Folder_Desc", folderDescriptor);
        return getAndLockFolderResultsMap;

    }

    /**
     * Locks folder lParentFolderVsid, then writes a new descriptor for it using the capability the
     * lock returned. Argument names differ from the fields they fill: sError becomes siteID,
     * iDelay the retention period, iElemID the source id, iSysOwnerId the dirty count, modifyDate
     * the backup date and lastAccessDate the last update date. Returns the error number of the
     * update call.
     */
    public long updateFolder(//
            long lImageServiceID,//
            String folderName,//
            long lParentFolderVsid,//
            boolean bSystemOwned,//
            boolean bResourceSynchronized,//
            String srbAccessRights,//
            Date accessDate,//
            Date modifyDate,//
            Date lastAccessDate,//
            short sError,//
            int iDelay,//
            long iElemID,//
            int iSysOwnerId) throws FN_IS_ISException {

        FN_IS_ErrorTuple errorTuple = new FN_IS_ErrorTuple();

        FN_IS_LongCardinal l_ImageServiceCard = new FN_IS_LongCardinal(lImageServiceID);
        FN_IS_RPC_INX_Service tmpINX = null;
        FN_IS_LongCardinal caller = new FN_IS_LongCardinal(0L);
        boolean connectionOpened = false;
        FN_IS_INX_Capability inxCapability;
        FN_IS_INX_FolderDesc folderDescriptor;

        HashMap folderIdToFolderDescMap = new HashMap();

        try {
            // lock the folder and get its capability and current descriptor
            final Map getAndLockedFolderResultsMap = getAndLockFolder(lImageServiceID, new FN_IS_LongCardinal(lParentFolderVsid));
            inxCapability = (FN_IS_INX_Capability) getAndLockedFolderResultsMap.get("Capability");
            FN_IS_INX_FolderDesc getAndLockFolderDescriptor = (FN_IS_INX_FolderDesc) getAndLockedFolderResultsMap.get("Folder_Desc");

            FN_IS_String folder_Name = new FN_IS_String(folderName);
            FN_IS_LongCardinal parentFolder_Id = new FN_IS_LongCardinal(lParentFolderVsid);
            FN_IS_Boolean systemOwned = new FN_IS_Boolean(bSystemOwned);
            FN_IS_Boolean resourceSynchronized = new FN_IS_Boolean(bResourceSynchronized);
            // The written descriptor is never read-only.
            FN_IS_Boolean readOnly = new FN_IS_Boolean(false);

            FN_IS_SEC_AccessRestrictions accessRestrictions = new FN_IS_SEC_AccessRestrictions();
            parseAccessRights(srbAccessRights, accessRestrictions);

            FN_IS_RPC_SEC_Service secService = m_SCM.getSEC(l_ImageServiceCard);

            FN_IS_String readAccessName = secService.idToName(accessRestrictions.getReadAccess());
            FN_IS_String writeAccessName = secService.idToName(accessRestrictions.getWriteAccess());
            FN_IS_String appendAccessName = secService.idToName(accessRestrictions.getExecuteAppendAccess());

            // An access id that resolves to no name rejects the update with 11027 before any
            // connection is opened for it.
            if (readAccessName == null || writeAccessName == null || appendAccessName == null) {
                throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(11027, null, m_MessageInfo), null);
            }

            // Create date is kept from the locked descriptor; the other dates come from the
            // arguments.
            FN_IS_Date createDate = getAndLockFolderDescriptor.getCreateDate();
            FN_IS_Date backupDate = new FN_IS_Date(modifyDate);
            FN_IS_Date lastUpdateDate = new FN_IS_Date(lastAccessDate);
            FN_IS_Integer siteID = new FN_IS_Integer(sError);
            FN_IS_Cardinal retentionPeriod = new FN_IS_Cardinal(iDelay);
            FN_IS_LongCardinal sourceID = new FN_IS_LongCardinal(iElemID);
            FN_IS_Cardinal dirtyCount = new FN_IS_Cardinal(iSysOwnerId);

            folderDescriptor = new FN_IS_INX_FolderDesc(//
                    folder_Name,//
                    parentFolder_Id,//
                    createDate,//
                    backupDate,//
                    lastUpdateDate,//
                    siteID,//
                    systemOwned,//
                    readOnly,//
                    accessRestrictions,//
                    dirtyCount,//
                    retentionPeriod,//
                    sourceID,//
                    resourceSynchronized);

            // Get service connections for a session handle
            FN_IS_RPC_NCH_Service nch = m_SCM.getNCH();
            FN_IS_RPC_SEC_Service sec = new FN_IS_RPC_SEC_Service(nch);
            FN_IS_String charSetEncoding = sec.getCharSetEncoding();
            StringBuffer getSrsStringBufferObj = new StringBuffer();
            getSrsStringBufferObj.append("FN_IS_ISInterfaceImpl");
            getSrsStringBufferObj.append(" : ").append("updateFolder()");
            FN_IS_Logging.writeLog(3111, null, getSrsStringBufferObj.toString(), 2, m_MessageInfo);

            tmpINX = m_SCM.getINX(l_ImageServiceCard, caller);
            FN_IS_LongCardinal sessionHandle = tmpINX.getSessionHandle();
            tmpINX.openConnection(true);

            // Same rule as in getAndLockFolder: finally closes only what was opened.
            connectionOpened = true;

            //Contact the image services
            errorTuple = tmpINX.updateFolder(inxCapability, folderDescriptor);

            if (!errorTuple.isSuccess()) {
                throw createExceptionWithMessage(errorTuple, l_ImageServiceCard);
            }

        } catch (FN_IS_RPCException e1) {
            StringBuffer getSrsStringBufferObj = new StringBuffer();
            getSrsStringBufferObj.append("FN_IS_ISInterfaceImpl");
            getSrsStringBufferObj.append(" : ").append("");
            FN_IS_Logging.writeLog(40070, null, getSrsStringBufferObj.toString(), 0, m_MessageInfo);

            FN_IS_ISException evcException = new FN_IS_ISException(FN_IS_LocaleException //
                    .findMessage(40070, e1, m_MessageInfo), e1);
            evcException.setErrorCode(e1.getErrorCode());
            throw evcException;
        } catch (FN_IS_ISException e2) {
            throw e2;
        } finally {
            try {

                if (connectionOpened) {
                    tmpINX.closeConnection(true);
                    // Release the service connection
                    FN_IS_LongCardinal sessionHandle = tmpINX.getSessionHandle();
                    m_SCM.releaseINX(l_ImageServiceCard, sessionHandle);

                }
            } catch (FN_IS_RPCException e2) {
                StringBuffer getSrsStringBufferObj = new StringBuffer();
                getSrsStringBufferObj.append("FN_IS_ISInterfaceImpl");
                getSrsStringBufferObj.append(" : ").append("updateFolder()");
                FN_IS_Logging.writeLog(11018, null, getSrsStringBufferObj.toString(), 0, m_MessageInfo);

                FN_IS_ISException evcException = new FN_IS_ISException(FN_IS_LocaleException //
                        .findMessage(11018, e2, m_MessageInfo), e2);
                evcException.setErrorCode(e2.getErrorCode());
                throw evcException;
            }
        }

        // Only reached when isSuccess() was true.
        return errorTuple.getErrNum();
    }

    /*
     * ******************************************************************
     * Check Print Service Availability
     * ******************************************************************
     */
    public Vector getServiceAttributes() throws FN_IS_ISException {

        // Printer attributes come from the cache only while NCH reports the print service
        // available; otherwise the call fails with error code FN_IS_RA_40117.
        if (m_SCM.getNCH().isPrintServiceAvailable()) {
            StringBuffer getSrsStringBufferObj1 = new StringBuffer();
            StringBuffer getSrsStringBufferObj2 = new StringBuffer();

            getSrsStringBufferObj1.append("FN_IS_ISInterfaceImpl");
            getSrsStringBufferObj1.append(" : getServiceAttributes()");

            FN_IS_Logging.writeLog(1001, null, getSrsStringBufferObj1.toString(), 2, m_MessageInfo);

            getSrsStringBufferObj2.append("FN_IS_ISInterfaceImpl");
            getSrsStringBufferObj2.append(" : getServiceAttributes()");

            FN_IS_Logging.writeLog(1002, null, getSrsStringBufferObj2.toString(), 2, m_MessageInfo);
            return (m_Cache.getPrinterAttributesList());
        } else {
            FN_IS_ISException evcException = new FN_IS_ISException(FN_IS_LocaleException //
                    .findMessage(40117, null, m_MessageInfo), null);
            evcException.setErrorCode("FN_IS_RA_40117");
            throw evcException;
        }
    }

    /**
     * Enables/disables performance logging. This method enables/disables
     * performance logging by setting the enableLogging property in the
     * logging properties file.
     * @param enableLogging true to enable performance logging
     * @return boolean
     */
    public boolean enablePerformanceLogging(boolean enableLogging) {
        // The in-memory flag is set before the file is touched, so it takes effect even when the
        // properties file cannot be read or written; that IOException is only printed.
        m_enableLogging = enableLogging;
        try {
            Properties properties = new Properties();

            // A relative file name resolves against the working directory of the JVM.
            File f = new File(m_enableLoggingFileName);
            String absolutePath = f.getAbsolutePath();
            // Loading first keeps every other property in the file when it is stored again.
            properties.load(new FileInputStream(f));

            String filePath = f.toString();
            String prop = properties.getProperty("enableLogging");
            properties.setProperty("enableLogging", new Boolean(enableLogging).toString());

            FileOutputStream out = new FileOutputStream(filePath);
            String enableLoggingValue = FN_IS_LocaleException.findMessage(40094, null, m_MessageInfo);
            // Message 40094 is written as the header comment of the properties file.
            properties.store(out, enableLoggingValue);
        } catch (IOException ie) {
            ie.printStackTrace();
        }
        // Returns the requested value, not whether the file update worked.
        return m_enableLogging;
    }

    /**
     * Returns to user whether logging performance is being enabled/disabled
     * @return boolean
     */
    public boolean getEnablePerformanceLoggingValue() {
        return m_enableLogging;
    }

    /**
     * Does nothing while performance logging is off. Naming and JMS failures are logged, never
     * thrown to the caller.
     */
    public void logMessagesInQueue(String messageText) {
        if (m_enableLogging) {
            try {
                // Both the factory and the queue name must be set; otherwise message 40099 is
                // logged and the text is dropped.
                if (m_jmsConnectionFactory != null & m_jmsQueueName != null) {
                    // The queue is built on the first message and reused. If building it fails,
                    // m_queue stays null and the next call tries again.
                    if (m_queue == null) {
                        m_queue = new FN_IS_ISJMSQueue(m_jmsConnectionFactory, m_jmsQueueName, m_portNumber, m_machineName, m_appServerInitialContext);
                    }
                    m_queue.sendMessage(messageText);
                } else {
                    FN_IS_Logging.writeLog(FN_IS_LocaleException.findMessage(40099, null, m_MessageInfo), 0, m_MessageInfo);
                }
            }

            catch (NamingException ne) {
                FN_IS_Logging.writeLog(FN_IS_LocaleException.findMessage(40100, null, m_MessageInfo), 0, m_MessageInfo);
            } catch (JMSException je) {
                FN_IS_Logging.writeLog(FN_IS_LocaleException.findMessage(40101, null, m_MessageInfo), 0, m_MessageInfo);
            }
        }
    }

    public Listener getListener() {
        return m_listener;
    }

    public Vector getCacheList() {
        return m_SCM.getNCH().getPageCacheList();
    }
}
