package com.fentanix.is.ra.fnis;
import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_CSM_ObjectAttr;
import com.fentanix.is.fntypes.FN_IS_CSM_ObjectDesc;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_Stream;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.ra.cci.FN_IS_CciInteraction;
import com.fentanix.is.ra.util.FN_IS_LocalCheckSum;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.ra.util.FN_IS_TransportInputStream;
import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.FN_IS_RPC_CSM_Service;
import com.fentanix.is.rpc.FN_IS_RPC_DOC_Service;
import com.fentanix.is.rpc.FN_IS_RPC_ServiceConnectionManager;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/*******************************************************************
 * FN_IS_ISInterfaceImpl class is the implementation of the IS Resource
 * Adapter methods.
 ******************************************************************/

public class FN_IS_ISInterfaceImpl implements FN_IS_ISInterface, Serializable,
        PCHcallable {

    // Service Connection Manager
    private FN_IS_RPC_ServiceConnectionManager m_SCM = null;

    // Buffer Size
    private int m_iBufferSize = 65536;

    // MessageInfo
    private FN_IS_MessageInfo m_MessageInfo = null;

    /**
     * Auto-unboxed in the migration error handlers, so it must not be null. While it is false,
     * errors 10 and 11 from migratePages2 end the call.
     */
    private Boolean m_ignoreObjectBusyMsgInDocMigration = new Boolean(
            false);

    /**
     * Only 1 and 2 are valid; validateSecurityCacheMode resets any other value to 1.
     */
    private int m_SecurityCacheMode = 1;

    /*******************************************************************
     * This method performs the following operations for every requested
     * page: (1) Opens a Content Session in the IS (2) Opens the page object
     * in the content session (3) Reads the data of the object in a byte
     * array (4) Stores the page content in a map keyed by page number
     * 
     * @return Map
     * 
     * @throws FN_IS_ISException
     ******************************************************************/
    public Map getDocumentPageArray2(long appId, long objectId, int startRow,
            int endRow, int pageIncrement, String urlCK, int migSleep,
            int migFetchAgain, int migRetry, boolean checkSum,
            String transportHeader, String storageArea, boolean unlock,
            FN_IS_CciInteraction interaction) throws FN_IS_ISException {

        FN_IS_Logging.writeLog(1001, null,
                new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocumentPageArray2()").toString(),
                2, m_MessageInfo);

        // the flag for unlocking page
        boolean unlockPage = false;

        // log all entering parameters
        FN_IS_Logging
                .writeLog(
                        40123,
                        new Object[] { new Long(appId), new Long(objectId),
                                new Integer(startRow), new Integer(pageIncrement),
                                urlCK, new Integer(migSleep),
                                new Integer(migFetchAgain), new Integer(migRetry) },
                        2, m_MessageInfo);

        // application id
        FN_IS_LongCardinal fn_appId = new FN_IS_LongCardinal(appId);

        // session handle for CSM service
        FN_IS_LongCardinal csmSessionId = new FN_IS_LongCardinal((long) 0);

        // session handle for DOC service
        FN_IS_LongCardinal docSessionId = new FN_IS_LongCardinal((long) 0);

        // page contents keyed by page number
        Map documentPageMap = null;

        // IN variable: container name
        String containerName = null;

        // IN variable: URL content key
        String sUrlContentKey = urlCK;

        // CSM Service
        FN_IS_RPC_CSM_Service csmService = null;

        // DOC Service
        FN_IS_RPC_DOC_Service docService = null;

        // Character Stream
        Map characterStreamMap = null;

        // page index
        int iPageCounter = 0;

        // boolean for Document Service
        boolean bDocSessionStarted = false;

        // boolean for CSM Service
        boolean bCSMStarted = false;

        // Link to the Object
        FN_IS_LongCardinal lObjectId = null;

        // Objects
        boolean objectOpenedForReading = false;

        // aMirror Synch Error Code
        int aMirrorSynchErrorCode = 0;

        // flag to determine if checksum is requested by
        // user
        boolean checksumRequested = checkSum;

        // checksum obtained on the client for mirrored items
        int iCheckSum = 0;

        // checksum obtained from the server for mirrored items
        long plCsum = 0L;

        // checksum error code for mirrored items
        int iCheckSumErrorCode = 0;

        // ssn id
        FN_IS_LongCardinal ssnId = null;

        // ssn id object
        FN_IS_LongCardinal ssnObject = null;

        boolean checkForAMSError = false;

        // Calculate total number of pages to be retrieved
        int totalPageCount = endRow - startRow + 1;

        // The loop count will depend upon the Page Increment value
        // and the Total number of pages to be fetched i.e.
        // difference between endRow & startRow
        int loopCount = totalPageCount / pageIncrement;
        // Round up so a partial last range is still fetched. Example: startRow 1, endRow 10,
        // pageIncrement 4 gives 10 pages, 10 / 4 = 2 with remainder 2, so 3 ranges: 1-4, 5-8 and
        // 9-12, the last cut short at page 10. pageIncrement must not be zero, or the division
        // throws ArithmeticException. With endRow equal to startRow - 1 no range runs and null is
        // returned.
        if (totalPageCount % pageIncrement != 0) {
            loopCount++;
        }
        int startRangeRow = startRow;

        try {

            // Loop over the End Row and fetch page content from
            // IS until the end row in reached.
            for (int t = 1; t <= loopCount; t++) {

                // Example: startRangeRow 5 with pageIncrement 4 gives endRangeRow 8.
                int endRangeRow = startRangeRow + pageIncrement - 1;
                for (int pageNo = startRangeRow; pageNo <= endRangeRow; pageNo++) {

                    FN_IS_Logging.writeLog("PageNo. : " + pageNo,
                            2, m_MessageInfo);

                    // Reset for each page so the finally block only closes an object left open by
                    // a failure on this page.
                    objectOpenedForReading = false;

                    // Start a Document level Connection only
                    // if the document level connection is false
                    FN_IS_Logging.writeLog(
                            3113,
                            null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocumentPageArray2()").toString(),
                            2, m_MessageInfo);

                    // The DOC session is opened once per call and reused for every page. The SSN
                    // and the document id, taken from objectId, are also fixed at this point.
                    if (!bDocSessionStarted) {

                        // Get Document Service
                        docService = m_SCM.getDOC(fn_appId, docSessionId);

                        docSessionId = docService.getSessionHandle();

                        bDocSessionStarted = true;
                        ssnObject = docService.getDocSsn();
                        ssnId = new FN_IS_LongCardinal(objectId);

                    }

                    // Create Page Number
                    FN_IS_Cardinal pageIndex = new FN_IS_Cardinal(pageNo);

                    // Object Desciption
                    FN_IS_CSM_ObjectDesc objDesc = new FN_IS_CSM_ObjectDesc();
                    objDesc.setSSN(ssnObject);
                    objDesc.setDocId(ssnId);
                    objDesc.setPageNumber(pageIndex);
                    // Content is always opened from container 1.
                    FN_IS_Cardinal containerIndex = new FN_IS_Cardinal(1);

                    // Object open attributes
                    lObjectId = new FN_IS_LongCardinal();

                    // Filled by the open; its current length is later passed on as the page
                    // length.
                    FN_IS_CSM_ObjectAttr openAttr = new FN_IS_CSM_ObjectAttr();

                    // Filled by openCsumObject. plChecksum is read only when the indicator is true
                    // after a successful open.
                    FN_IS_Boolean checksumIndicator = new FN_IS_Boolean(
                            false);
                    FN_IS_LongCardinal plChecksum = new FN_IS_LongCardinal(
                            0L);

                    // Without a URL content key, one is obtained through migratePages2 before the
                    // open. Once a key is set, later pages take the else branch and migrate only
                    // if their open fails with 10 or 11.
                    if (sUrlContentKey == null) {
                        try {
                            // Calculate URLCT
                            FN_IS_Logging.writeLog(
                                    3191,
                                    null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocumentPageArray2()").toString(),
                                    2,
                                    m_MessageInfo);
                            sUrlContentKey = migratePages2(
                                    fn_appId, docService, objectId, pageNo,
                                    endRow, urlCK, migSleep,
                                    migFetchAgain);
                        } catch (FN_IS_ISException ise) {
                            // The flag is auto-unboxed here, so it must not be null. When it is
                            // true, errors 10 and 11 from migration are logged and the open is
                            // attempted anyway; any other error ends the call.
                            if (m_ignoreObjectBusyMsgInDocMigration
                                    && (ise.getNumber() == 11 || ise
                                            .getNumber() == 10)) {
                                // sUrlContentKey is declared a String, so this only tests for
                                // null; the empty string gives getCSM and openCsumObject a
                                // non-null key.
                                if (sUrlContentKey == null
                                        || !(sUrlContentKey instanceof String)) {
                                    sUrlContentKey = "";
                                }
                                // log exception
                                FN_IS_Logging.writeLog(ise.toString(),
                                        0,
                                        m_MessageInfo);

                            } else {
                                throw ise;
                            }
                        }

                        // The DOC connection serves only the migration and is closed before
                        // content is opened through CSM.
                        if (docService != null) {
                            docService.closeConnection(true);
                        }

                        FN_IS_Logging.writeLog(
                                3112,
                                null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocumentPageArray2()").toString(),
                                2,
                                m_MessageInfo);

                        // The CSM session is opened once, with the content key known at that
                        // moment, and reused for all later pages; later keys reach the server only
                        // through openCsumObject.
                        if (!bCSMStarted) {
                            csmService = m_SCM.getCSM(fn_appId,
                                    csmSessionId, new FN_IS_String(
                                            sUrlContentKey));
                            csmSessionId = new FN_IS_LongCardinal(
                                    csmService.getSessionHandle()
                                            .getLongCardinal());
                            bCSMStarted = true;
                        }

                        FN_IS_Logging.writeLog(
                                3114,
                                null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocumentPageArray2()").toString(),
                                2,
                                m_MessageInfo);

                        // If migrateAgain is in action, put in a loop
                        // and try N times until mirrorsync
                        // error stops
                        for (int migRetryLoop = 0; migRetryLoop <= migRetry; migRetryLoop++) {

                            FN_IS_Logging.writeLog(
                                    3192,
                                    new Object[] {
                                            new Integer(migRetry),
                                            new Integer(migRetryLoop) },
                                    2,
                                    m_MessageInfo);
                            FN_IS_ErrorTuple ssnTuple = csmService
                                    .openCsumObject(objDesc, containerIndex,
                                            lObjectId, openAttr,
                                            checksumIndicator, plChecksum,
                                            new FN_IS_String(
                                                    sUrlContentKey));

                            // plCsum changes only when the server supplied a checksum; otherwise
                            // it keeps the value from an earlier page.
                            if (ssnTuple.isSuccess()) {
                                objectOpenedForReading = true;
                                if (checksumIndicator.getBoolean()) {
                                    plCsum = plChecksum.getLongCardinal();
                                }
                                break;
                            } else {
                                // Only errors 10 and 11 are retried; any other error number throws
                                // at once.
                                if (ssnTuple.getNumber() == 10
                                        || ssnTuple.getNumber() == 11) {

                                    // On the last attempt the error is thrown instead of sleeping
                                    // again.
                                    if (migRetryLoop >= migRetry) {
                                        checkForAMSError = true;
                                        throw createExceptionWithMessage(
                                                ssnTuple, fn_appId);
                                    }

                                    FN_IS_Logging
                                            .writeLog(
                                                    3193,
                                                    null, 
                                                    
                                                    new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocumentPageArray2()").toString(),
                                                    2,	
                                                    m_MessageInfo);
                                    try {

                                        // migSleep is in milliseconds and must not be negative, or
                                        // Thread.sleep throws IllegalArgumentException.
                                        Thread.sleep(migSleep);

                                    } catch (InterruptedException ie) {

                                        // An interrupt ends the call as an FN_IS_ISException with
                                        // the InterruptedException as its cause.
                                        throw new FN_IS_ISException(
                                                "", ie);
                                    }

                                } else {

                                    checkForAMSError = true;
                                    throw createExceptionWithMessage(
                                            ssnTuple, fn_appId);

                                }

                            }
                        }

                    } else {

                        if (!bCSMStarted) {
                            FN_IS_Logging.writeLog(
                                    3112,
                                    null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocumentPageArray2()").toString(),
                                    2,
                                    m_MessageInfo);
                            csmService = m_SCM.getCSM(fn_appId,
                                    csmSessionId, new FN_IS_String(
                                            sUrlContentKey));

                            csmSessionId = new FN_IS_LongCardinal(
                                    csmService.getSessionHandle()
                                            .getLongCardinal());

                            bCSMStarted = true;
                        }
                        // Start Content Service Manager object

                        FN_IS_Logging.writeLog(
                                3114,
                                null, 
                                
                                new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocumentPageArray2()").toString(),
                                2,
                                m_MessageInfo);

                        FN_IS_ErrorTuple ssnTuple = csmService
                                .openCsumObject(objDesc, containerIndex,
                                        lObjectId, openAttr,
                                        checksumIndicator, plChecksum,
                                        new FN_IS_String(sUrlContentKey));

                        if (ssnTuple.isSuccess()) {
                            objectOpenedForReading = true;
                            if (checksumIndicator.getBoolean()) {
                                plCsum = plChecksum.getLongCardinal();
                            }
                        } else {

                            // With a key already known, a first open failing with 10 or 11
                            // triggers migration and then the same bounded retry loop; any other
                            // error throws at once.
                            if (ssnTuple.getNumber() == 10
                                    || ssnTuple.getNumber() == 11) {

                                if (ssnTuple.getNumber() == 10) {

                                    FN_IS_Logging
                                            .writeLog(
                                                    3189,
                                                    null,
                                                    
                                                    new StringBuffer().append("FN_IS_ISInterfaceImpl")
                                                    		       .append(" : ").append("getDocumentPageArray2()").toString(),
                                                            2,
                                                    m_MessageInfo);

                                } else if (ssnTuple.getNumber() == 11) {

                                    FN_IS_Logging
                                            .writeLog(
                                                    3190,
                                                    null,
                                                    
                                                    new StringBuffer().append("FN_IS_ISInterfaceImpl")
                                                                      .append(" : ").append("getDocumentPageArray2()").toString(),
                                                            2,
                                                    m_MessageInfo);
                                }

                                try {

                                    FN_IS_Logging
                                            .writeLog(
                                                    3191,
                                                    null,
                                                    
                                                    new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocumentPageArray2()").toString(),
                                                            2,
                                                    m_MessageInfo);
                                    // The original urlCK is passed, not the current key. If the
                                    // migration error is ignored, sUrlContentKey keeps its earlier
                                    // non-null value.
                                    sUrlContentKey = migratePages2(
                                            fn_appId, docService,
                                            objectId, pageNo,
                                            endRow, urlCK,
                                            migSleep, migFetchAgain);

                                } catch (FN_IS_ISException ise) {
                                    if (m_ignoreObjectBusyMsgInDocMigration
                                            && (ise.getNumber() == 11 || ise
                                                    .getNumber() == 10)) {
                                        FN_IS_Logging
                                                .writeLog(
                                                        ise.toString(),
                                                        0,
                                                        m_MessageInfo);
                                    } else {

                                        throw ise;
                                    }
                                }

                                if (docService != null) {
                                    docService.closeConnection(true);
                                }

                                // Start Content Service Manager object
                                FN_IS_Logging
                                        .writeLog(
                                                3114,
                                                null,
                                                
                                                new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocumentPageArray2()").toString(),
                                                2,
                                                m_MessageInfo);

                                // Retries use the key returned by migration, while the CSM session
                                // keeps the key it was opened with.
                                for (int migRetryLoop = 0; migRetryLoop <= migRetry; migRetryLoop++) {

                                    FN_IS_Logging
                                            .writeLog(
                                                    3192,
                                                    new Object[] {
                                                            new Integer(
                                                                    migRetry),
                                                            new Integer(
                                                                    migRetryLoop) },
                                                    2,
                                                    m_MessageInfo);

                                    ssnTuple = csmService
                                            .openCsumObject(
                                                    objDesc,
                                                    containerIndex,
                                                    lObjectId,
                                                    openAttr,
                                                    checksumIndicator,
                                                    plChecksum,
                                                    new FN_IS_String(
                                                            sUrlContentKey));

                                    if (ssnTuple.isSuccess()) {
                                        objectOpenedForReading = true;
                                        if (checksumIndicator
                                                .getBoolean()) {
                                            plCsum = plChecksum
                                                    .getLongCardinal();
                                        }
                                        break;

                                    } else {
                                    	
                                        if (ssnTuple.getNumber() == 10
                                                || ssnTuple.getNumber() == 11) {

                                            if (migRetryLoop >= migRetry) {
                                                checkForAMSError = true;
                                                throw createExceptionWithMessage(
                                                        ssnTuple,
                                                        fn_appId);

                                            }

                                            FN_IS_Logging
                                                    .writeLog(
                                                            3193,
                                                            null,
                                                            
                                                            new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocumentPageArray2()").toString(),
                                                                    2,
                                                            m_MessageInfo);
                                            try {

                                                Thread
                                                        .sleep(migSleep);

                                            } catch (InterruptedException ie) {

                                                throw new FN_IS_ISException(
                                                        "",
                                                        ie);
                                            }

                                        } else {
                                            checkForAMSError = true;
                                            throw createExceptionWithMessage(
                                                    ssnTuple, fn_appId);
                                            
                                        }
                                    }
                                }

                            } else {
                                
                                checkForAMSError = true;
                                throw createExceptionWithMessage(
                                        ssnTuple, fn_appId);	
                                
                            }
                        }
                    }

                    // When the object was not opened, this fresh stream is what gets read below.
                    FN_IS_Stream objectContent = new FN_IS_Stream();
                    byte[] mybuffer = null;

                    if (objectOpenedForReading) {
                        FN_IS_LongCardinal iBufferSize = new FN_IS_LongCardinal(
                                m_iBufferSize);
                        FN_IS_LongCardinal availableBytes = new FN_IS_LongCardinal();
                        FN_IS_LongCardinal offset = new FN_IS_LongCardinal(
                                (long) 0);

                        FN_IS_Logging.writeLog(
                                3115,
                                null, 
                                
                                new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocumentPageArray2()").toString(),
                                2,
                                m_MessageInfo);

                        // One read from offset 0 asking for m_iBufferSize bytes; no further reads
                        // are issued for this page.
                        FN_IS_ErrorTuple readTuple = csmService
                                .readObject(lObjectId, offset, iBufferSize,
                                        objectContent, availableBytes);

                        if (!readTuple.isSuccess()) {
                            checkForAMSError = true;
                            throw createExceptionWithMessage(readTuple,
                                    fn_appId);
                        }
                    }

                    // END --for part level Content Service

                    ByteArrayInputStream bisStream = objectContent
                            .getBisStream();
                    int bisByteArraySize = bisStream.available();
                    mybuffer = new byte[bisByteArraySize];

                    // For a ByteArrayInputStream, available() is the exact remaining count, so
                    // this single read copies the whole page.
                    bisStream.read(mybuffer, 0, bisByteArraySize);

                    if (checksumRequested) {

                        if (checksumIndicator.getBoolean()) {
                            // PROCESS CHECKSUM
                            FN_IS_LocalCheckSum fnchecksum = new FN_IS_LocalCheckSum();
                            // The previous iCheckSum is passed in as the seed and is never reset
                            // between pages, so the local checksum accumulates over every page in
                            // this call whose open returned a server checksum.
                            iCheckSum = fnchecksum.getLocalCsum(mybuffer,
                                    bisByteArraySize, iCheckSum);

                            // The comparison is made only when the read returned fewer bytes than
                            // m_iBufferSize; a read that fills the whole buffer is not checked
                            // here.
                            if ((bisByteArraySize < m_iBufferSize)) {

                                try {

                                    // Only the low 32 bits of the server checksum take part, since
                                    // plCsum is cast to int. A mismatch ends the whole call with
                                    // error code FN_IS_RA_11071, and pages already collected are
                                    // not returned.
                                    if (iCheckSum != (int) plCsum) {
                                        // STOP
                                        // PROCESSING WITH ERROR

                                        FN_IS_Logging
                                                .writeLog(
                                                        11071,
                                                        null,
                                                        
                                                        new StringBuffer().append("FN_IS_ISInterfaceImpl")
                                                                          .append(" :")
                                                                          .append("getDocumentPageArray2()").toString(),
                                                        0,
                                                        m_MessageInfo);

                                        FN_IS_ISException ise = new FN_IS_ISException(
                                                FN_IS_LocaleException
                                                        .findMessage(
                                                                11071,
                                                                null,
                                                                m_MessageInfo),
                                                null);
                                        ise.setErrorCode("FN_IS_RA_11071");
                                        throw ise;
                                    }
                                } catch (NumberFormatException nfe) {
                                    nfe.printStackTrace();
                                }

                            }

                        }

                    }

                    // The lengths and ids are boxed here and unboxed again by getPageContent's
                    // long parameters.
                    Long pageLength = new Long(openAttr
                            .getCurrentLength().getLongCardinal());
                    Long objectIdLC = new Long(lObjectId.getLongCardinal());
                    Long csmSessId = new Long(csmSessionId
                            .getLongCardinal());

                    // Check to see if this is the
                    // last page of the range
                    if (unlock && pageNo == endRangeRow)
                        unlockPage = true;

                    // RESULT
                    byte[] pageArray = this.getPageContent(mybuffer,
                            pageLength, csmSessId, objectIdLC,
                            storageArea, transportHeader, sUrlContentKey, 
                            appId, plCsum, String.
                            valueOf(iCheckSum), checksumRequested,
                            unlockPage, interaction);

                    // END --All Document Content
                    if (objectOpenedForReading) {

                        // The object is closed neither reserved nor marked for deletion.
                        FN_IS_Boolean isReserved = new FN_IS_Boolean(false);
                        FN_IS_Boolean deleteWhenClosed = new FN_IS_Boolean(
                                false);
                        FN_IS_LongCardinal vectorIn = new FN_IS_LongCardinal(
                                0L);

                        csmService.closeCsumObject(lObjectId, isReserved,
                                deleteWhenClosed, vectorIn);
                        // Cleared after closing so the finally block does not close the same
                        // object a second time.
                        objectOpenedForReading = false;
                    }

                    // Created on the first stored page, so null is returned when no page is
                    // stored.
                    if (documentPageMap == null) {

                        documentPageMap = new HashMap();
                    }

                    // using string key
                    documentPageMap.put(new Integer(pageNo).toString(),
                            pageArray);

                    // stop once the last requested page is stored
                    if (pageNo == endRow) {
                        // endRow always lies in the last range, so leaving the inner loop here
                        // also ends the outer loop.
                        break;
                    }
                }
                // The next range starts right after this one, e.g. at 9 after 8.
                startRangeRow = endRangeRow + 1;
            }

            FN_IS_Logging.writeLog(1002,
                    null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocumentPageArray2()").toString(),
                    2, 
                    m_MessageInfo);
        } catch (FN_IS_RPCException re) {
            // RPC failures become FN_IS_ISException 11012 carrying the RPC error code. An
            // FN_IS_ISException raised inside the loop passes through unchanged.
            FN_IS_Logging.writeLog(
                    11012, null, 
                    new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocumentPageArray2()").toString(),
                    0, 
                    m_MessageInfo);

            FN_IS_ISException ise = new FN_IS_ISException(FN_IS_LocaleException
                    .findMessage(11012,
                            re, m_MessageInfo), re);
            ise.setErrorCode(re.getErrorCode());
            throw ise;

        } finally {
            // Cleanup runs on success and on failure. An RPC failure here is rethrown as error
            // 11018 and replaces any exception already leaving the method.
            try {

                if (docService != null) {
                    docService.closeConnection(true);
                    // Release Connection
                    m_SCM.releaseDOC(fn_appId, docService.getSessionHandle());
                }

                if (bCSMStarted || csmService != null) {

                    // An object can still be open here only if a failure came between opening and
                    // closing it.
                    if (objectOpenedForReading) {
                        FN_IS_Boolean isReserved = new FN_IS_Boolean(false);
                        FN_IS_Boolean deleteWhenClosed = new FN_IS_Boolean(
                                false);
                        FN_IS_LongCardinal vectorIn = new FN_IS_LongCardinal(0L);

                        csmService.closeCsumObject(lObjectId, isReserved,
                                deleteWhenClosed, vectorIn);
                    }

                    csmService.closeConnection(true);
                    // Release Connection
                    m_SCM.releaseCSM(fn_appId, csmService.getSessionHandle());
                }

                if (bDocSessionStarted) {

                    docService.closeConnection(true);
                    // Release Connection
                    m_SCM.releaseDOC(fn_appId, docService.getSessionHandle());
                }
            } catch (FN_IS_RPCException re) {

                FN_IS_Logging
                        .writeLog(
                                11018,
                                null,
                                
                                new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocumentPageArray2()").toString(),
                                0,
                                m_MessageInfo);

                FN_IS_ISException ise = new FN_IS_ISException(
                        FN_IS_LocaleException
                                .findMessage(
                                        11018,
                                        re, m_MessageInfo), re);
                ise.setErrorCode(re.getErrorCode());
                throw ise;
            }
        }
        return documentPageMap;
    }

    /*******************************************************************
     * This method passes the page bytes and their attributes through a
     * transport input stream and returns the bytes read from it.
     * 
     * @return byte[]
     * 
     * @throws FN_IS_ISException
     ******************************************************************/
    private byte[] getPageContent(byte[] pageArray, long pageLength,
            long csmSessionId, long objectId, String storageArea,
            String transportHeader, String sUrlContentKey, long lappId,
            long checksum, String localChecksum, boolean checksumRequested,
            boolean unlockPage, FN_IS_CciInteraction interaction)
            throws FN_IS_ISException {

        FN_IS_Logging.writeLog(1001, null,
                new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getPageContent()").toString(),
                2, m_MessageInfo);

        // Character Stream
        byte[] characterStream = null;

        // Page bytes, ids, key and both checksums go into the transport stream under the operation
        // name getDocContent3.
        FN_IS_TransportInputStream in = new FN_IS_TransportInputStream(
                pageArray, pageLength, csmSessionId, objectId, storageArea,
                transportHeader, sUrlContentKey, lappId, checksum,
                localChecksum, checksumRequested, "getDocContent3",
                interaction);

        try {

            // The buffer is sized from what the stream reports as available before reading.
            characterStream = new byte[in.available()];

            while (in.available() != 0) {
                in.read(characterStream);
            }
        } catch (Exception e) {
            // a failed read returns what has been read so far
        }

        // The last-page mark is set before close2, and both happen whether or not the read
        // succeeded.
        if (unlockPage) {
            in.setIsLastPage();

        }

        if (in != null) {
            try {
                // close2 failures are printed and ignored, so the page bytes are still returned.
                in.close2();
            } catch (Exception e) {
                e.printStackTrace();
            }
            in = null;
        }

        FN_IS_Logging.writeLog(1002, null,
                new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getPageContent()").toString(),
                2, m_MessageInfo);

        return characterStream;
    }

    /**
     * Keeps modes 1 and 2 as they are; any other value, e.g. 0 or 3, becomes 1.
     */
    private void validateSecurityCacheMode() {
        if (m_SecurityCacheMode != 2
                && m_SecurityCacheMode != 1) {
            // reset an unknown cache mode to the default mode
            m_SecurityCacheMode = 1;
        }
    }

}
