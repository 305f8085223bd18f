package com.fentanix.is.ra.fnis;

import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_DOC_PageRange;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_NotifyOption;
import com.fentanix.is.fntypes.FN_IS_Stream;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_ThreePartName;
import com.fentanix.is.ra.util.FN_IS_LocalCheckSum;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.FN_IS_RPC_CSM_Service;
import com.fentanix.is.rpc.FN_IS_RPC_DOC_Service;
import com.fentanix.is.rpc.FN_IS_RPC_ServiceConnectionManager;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

/** The FileNet P8 Image Services Service Provider Interface implementation class.
 *
 */
public class FN_IS_ISInterfaceImpl 
implements FN_IS_ISInterface, Serializable, PCHcallable 
{
    
    private String m_Domain = null;
    private String m_Organization = null;
    private FN_IS_RPC_ServiceConnectionManager m_SCM = null;
    /**
     * Length of a full chunk. A shorter read counts as the end of a sequential get for checksum
     * comparison.
     */
    private int m_iBufferSize = 65536;
    private boolean m_Checksum = false;
    private int m_LocalCheckSum = 0;
    /**
     * Zero turns off checksum verification in getDocumentNextChunk.
     */
    private long m_ISCheckSum = 0L;

    private FN_IS_MessageInfo m_MessageInfo = null;

    // aLastPage is the number of pages following aFirstPage.
    private String migratePages(FN_IS_LongCardinal errorCsid, 
                                FN_IS_RPC_DOC_Service docService,
                                long aPageSegment, 
                                int aFirstPage, 
                                int aLastPage, String aStoreFolder,
                                int sleepInterval, int timeToStart) throws FN_IS_ISException {

        // Starts a migration of the page range from optical disk into the given folder and waits
        // for it to finish. It returns the three-part name from the server, or throws.
        FN_IS_Logging.writeLog(1001, null, 
                "FN_IS_ISInterfaceImpl" + " : migratePages()", 2, m_MessageInfo);

        FN_IS_ErrorTuple error = null;

        FN_IS_LongCardinal PageSegment = new FN_IS_LongCardinal(aPageSegment);
        FN_IS_Cardinal FirstPage = new FN_IS_Cardinal(aFirstPage);
        // The server takes an absolute last page, so the relative count is added to the first
        // page. A first page of 5 with aLastPage 3 gives the range 5 to 8. The sum is int
        // arithmetic, so values near Integer.MAX_VALUE wrap to negative.
        FN_IS_Cardinal LastPage = new FN_IS_Cardinal(aLastPage + aFirstPage);

        FN_IS_DOC_PageRange pRange = new FN_IS_DOC_PageRange();
        pRange.setDocID(PageSegment);
        pRange.setFirstPage(FirstPage);
        pRange.setLastPage(LastPage);

        FN_IS_ThreePartName FolderName = new FN_IS_ThreePartName();
        FN_IS_ThreePartName ActualFolderName = null;
        // Only the text before the first colon, trimmed, becomes the object name, so "abc : xyz"
        // gives "abc". A string without a colon makes substring throw
        // StringIndexOutOfBoundsException. When aStoreFolder is null, an empty three-part name is
        // sent.
        if ( aStoreFolder != null ) {
            int n = aStoreFolder.indexOf(':');
            String S = aStoreFolder.substring(0,n).trim();
            FN_IS_String Object = new FN_IS_String(S);
            FN_IS_String DomainName = new FN_IS_String(m_Domain);
            FN_IS_String OrgName = new FN_IS_String(m_Organization);
            FolderName.setDomainName(DomainName);
            FolderName.setObject(Object);
            FolderName.setOrgName(OrgName);
        }

        FN_IS_Cardinal MigrationType = new FN_IS_Cardinal(1);
        FN_IS_NotifyOption NotifyOption = new FN_IS_NotifyOption();
        FN_IS_Cardinal option = new FN_IS_Cardinal(2);
        // The notify option is always set with a null folder name.
        ActualFolderName = null;
        NotifyOption.setValue(option,ActualFolderName);

        FN_IS_Cardinal OnlineMigrate = new FN_IS_Cardinal();
        FN_IS_Cardinal TableMigrate = new FN_IS_Cardinal();
        FN_IS_LongCardinal MigrateCsid = new FN_IS_LongCardinal();
        FN_IS_Cardinal PriorityWaitTime = new FN_IS_Cardinal();
        FN_IS_ThreePartName ThreePartReturn = new FN_IS_ThreePartName();
        try {
            Object params[] = null;
            FN_IS_Logging.writeLog(3117, params, 
                    "FN_IS_ISInterfaceImpl" + " : migratePages()", 
                    2, m_MessageInfo);

            error = docService.migrateFromOpticalDisk(pRange,
                    FolderName,
                    MigrationType,
                    NotifyOption,
                    OnlineMigrate,
                    TableMigrate,
                    MigrateCsid,
                    PriorityWaitTime,
                    ThreePartReturn);

            if ( !error.isSuccess() )
                throw createExceptionWithMessage(error, errorCsid);

            // OnlineMigrate values 3 and 4 are failures, each with its own message, 20393 and
            // 20394.
            if (OnlineMigrate.getCardinal()==3) {
                FN_IS_Logging.writeLog(11013, params, 
                        "FN_IS_ISInterfaceImpl" + " : migratePages()", 0, m_MessageInfo);
                throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(20393, null, m_MessageInfo),null);
            }
            if ( OnlineMigrate.getCardinal() == 4) {
                FN_IS_Logging.writeLog(11013, params, 
                        "FN_IS_ISInterfaceImpl" + " : migratePages()", 0, m_MessageInfo);
                throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(20394, null, m_MessageInfo),null);
            }
            Object obj[] = new Object[1];
            obj[0] = new Long(MigrateCsid.getLongCardinal());
            FN_IS_Logging.writeLog(3118, obj, 2, m_MessageInfo);
            // A zero migration CSID means there is nothing to poll, so the name is returned at
            // once.
            if ( MigrateCsid.getLongCardinal()==0 ) {
                FN_IS_Logging.writeLog(1002, null, 
                        "FN_IS_ISInterfaceImpl" + " : migratePages()",
                        2,m_MessageInfo);
                return ThreePartReturn.getThreePartName();
            }
            // If polling runs out of time, the migration is cancelled and the call fails with
            // message 11013. A failing cancel throws its own error instead.
            if (isAllMigrated(errorCsid,docService,MigrateCsid,sleepInterval,timeToStart))
            {
                FN_IS_Logging.writeLog(1002, null, 
                        "FN_IS_ISInterfaceImpl" + " : migratePages()",
                        2, m_MessageInfo);
                return ThreePartReturn.getThreePartName();
            }
            else
            {
                FN_IS_Logging.writeLog(3119, params, 
                        "FN_IS_ISInterfaceImpl" + " : migratePages()", 2, m_MessageInfo);

                error = docService.cancelMigrate(MigrateCsid);
                if ( !error.isSuccess() )
                    throw createExceptionWithMessage(error, errorCsid);
                FN_IS_Logging.writeLog(11013, null, 
                        "FN_IS_ISInterfaceImpl" + " : migratePages()", 0, m_MessageInfo);
                throw new FN_IS_ISException(
                        FN_IS_LocaleException.findMessage(11013, null, m_MessageInfo)
                        ,null);
            }
        }
        catch (FN_IS_RPCException e) {
            Object params[] = null;
            FN_IS_Logging.writeLog(11013, params, 
                    "FN_IS_ISInterfaceImpl" + " : migratePages()", 0, m_MessageInfo);
            // RPC failures become an FN_IS_ISException with message 11013, keeping the RPC error
            // code.
            FN_IS_ISException ex= new
                    FN_IS_ISException(FN_IS_LocaleException.findMessage(11013, e, m_MessageInfo),e);
            ex.setErrorCode(e.getErrorCode());
            throw ex;
        }
    }

    // aLastPage is the absolute last page of the range.
    private String migratePages2(FN_IS_LongCardinal errorCsid, 
                                 FN_IS_RPC_DOC_Service docService,
                                 long aPageSegment, 
                                 int aFirstPage, 
                                 int aLastPage, String aStoreFolder,
                                 int sleepInterval, int timeToStart) throws FN_IS_ISException {

        FN_IS_Logging.writeLog(1001, null, 
                "FN_IS_ISInterfaceImpl" + " : migratePages2()", 2, m_MessageInfo);

        FN_IS_ErrorTuple error = null;

        FN_IS_LongCardinal PageSegment = new FN_IS_LongCardinal(aPageSegment);
        FN_IS_Cardinal FirstPage = new FN_IS_Cardinal(aFirstPage);
        // Unlike migratePages, aLastPage is passed through unchanged as the absolute last page.
        FN_IS_Cardinal LastPage = new FN_IS_Cardinal(aLastPage);

        FN_IS_DOC_PageRange pRange = new FN_IS_DOC_PageRange();
        pRange.setDocID(PageSegment);
        pRange.setFirstPage(FirstPage);
        pRange.setLastPage(LastPage);

        FN_IS_ThreePartName FolderName = new FN_IS_ThreePartName();
        FN_IS_ThreePartName ActualFolderName = null;
        // Folder parsing follows the same colon rule as in migratePages.
        if ( aStoreFolder != null ) {
            int n = aStoreFolder.indexOf(':');
            String S = aStoreFolder.substring(0,n).trim();
            FN_IS_String Object = new FN_IS_String(S);
            FN_IS_String DomainName = new FN_IS_String(m_Domain);
            FN_IS_String OrgName = new FN_IS_String(m_Organization);
            FolderName.setDomainName(DomainName);
            FolderName.setObject(Object);
            FolderName.setOrgName(OrgName);
        }

        FN_IS_Cardinal MigrationType = new FN_IS_Cardinal(1);
        FN_IS_NotifyOption NotifyOption = new FN_IS_NotifyOption();
        FN_IS_Cardinal option = new FN_IS_Cardinal(2);
        ActualFolderName = null;
        NotifyOption.setValue(option,ActualFolderName);

        FN_IS_Cardinal OnlineMigrate = new FN_IS_Cardinal();
        FN_IS_Cardinal TableMigrate = new FN_IS_Cardinal();
        FN_IS_LongCardinal MigrateCsid = new FN_IS_LongCardinal();
        FN_IS_Cardinal PriorityWaitTime = new FN_IS_Cardinal();
        FN_IS_ThreePartName ThreePartReturn = new FN_IS_ThreePartName();
        try {
            Object params[] = null;
            FN_IS_Logging.writeLog(3117, params, 
                    "FN_IS_ISInterfaceImpl" + " : migratePages2()", 
                    2, m_MessageInfo);

            error = docService.migrateFromOpticalDisk(pRange,
                    FolderName,
                    MigrationType,
                    NotifyOption,
                    OnlineMigrate,
                    TableMigrate,
                    MigrateCsid,
                    PriorityWaitTime,
                    ThreePartReturn);

            if ( !error.isSuccess() )
                throw createExceptionWithMessage(error, errorCsid);

            if (OnlineMigrate.getCardinal()==3) {
                FN_IS_Logging.writeLog(11013, params, 
                        "FN_IS_ISInterfaceImpl" + " : migratePages2()", 0, m_MessageInfo);
                throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(20393, null, m_MessageInfo),null);
            }
            if ( OnlineMigrate.getCardinal() == 4) {
                FN_IS_Logging.writeLog(11013, params, 
                        "FN_IS_ISInterfaceImpl" + " : migratePages2()", 0, m_MessageInfo);
                throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(20394, null, m_MessageInfo),null);
            }
            Object obj[] = new Object[1];
            obj[0] = new Long(MigrateCsid.getLongCardinal());
            FN_IS_Logging.writeLog(3118, obj, 2, m_MessageInfo);
            // As in migratePages, a zero CSID skips polling.
            if ( MigrateCsid.getLongCardinal()==0 ) {
                FN_IS_Logging.writeLog(1002, null, 
                        "FN_IS_ISInterfaceImpl" + " : migratePages2()",
                        2,m_MessageInfo);
                return ThreePartReturn.getThreePartName();
            }
            if (isAllMigrated(errorCsid,docService,MigrateCsid,sleepInterval,timeToStart))
            {
                FN_IS_Logging.writeLog(1002, null, 
                        "FN_IS_ISInterfaceImpl" + " : migratePages2()",
                        2, m_MessageInfo);
                return ThreePartReturn.getThreePartName();
            }
            else
            {
                FN_IS_Logging.writeLog(3119, params, 
                        "FN_IS_ISInterfaceImpl" + " : migratePages2()", 2, m_MessageInfo);

                error = docService.cancelMigrate(MigrateCsid);
                if ( !error.isSuccess() )
                    throw createExceptionWithMessage(error, errorCsid);
                FN_IS_Logging.writeLog(11013, null, 
                        "FN_IS_ISInterfaceImpl" + " : migratePages2()", 0, m_MessageInfo);
                throw new FN_IS_ISException(
                        FN_IS_LocaleException.findMessage(11013, null, m_MessageInfo)
                        ,null);
            }
        }
        catch (FN_IS_RPCException e) {
            Object params[] = null;
            FN_IS_Logging.writeLog(11013, params, 
                    "FN_IS_ISInterfaceImpl" + " : migratePages2()", 0, m_MessageInfo);
            FN_IS_ISException ex= new
                    FN_IS_ISException(FN_IS_LocaleException.findMessage(11013, e, m_MessageInfo),e);
            ex.setErrorCode(e.getErrorCode());
            throw ex;
        }
    }

    private boolean isAllMigrated(FN_IS_LongCardinal errorCsid,
                                  FN_IS_RPC_DOC_Service docService,
                                  FN_IS_LongCardinal aCsid,
                                  int sleepInterval, int timeToStart)
            throws FN_IS_ISException
    {

        // Polls isMigrated on aCsid until the status is 0, which returns true, or the time budget
        // runs out, which returns false. Server errors and RPC failures raise FN_IS_ISException
        // with message 11014.
        FN_IS_Logging.writeLog(1001, null,
                "FN_IS_ISInterfaceImpl" + " : isAllMigrated()",
                2, m_MessageInfo);

        // currentWaitTime counts seconds and grows by sleepInterval/1000 after each unfinished
        // poll. This makes timeToStart a limit in seconds while sleepInterval is in milliseconds.
        // With sleepInterval 2000 and timeToStart 10 there are at most five polls. If timeToStart
        // is 0 or negative, no poll is made and the result is false.
        int currentWaitTime = 0;
        FN_IS_Cardinal status = new FN_IS_Cardinal();
        FN_IS_ErrorTuple error = null;

        try{
            while (timeToStart > currentWaitTime)
            {
                error = docService.isMigrated(aCsid,status);
                if (!error.isSuccess())
                    throw createExceptionWithMessage(error,errorCsid);
                Object obj[] = new Object[1];
                obj[0] = new Integer(status.getCardinal());
                FN_IS_Logging.writeLog(3120,
                        obj,
                        2, m_MessageInfo);
                // Status 0 means the migration is done. Every other status keeps the loop waiting.
                if (status.getCardinal() == 0 )
                {
                    FN_IS_Logging.writeLog(1002, null,
                            "FN_IS_ISInterfaceImpl" + " : isAllMigrated()",
                            2, m_MessageInfo);
                    return true;
                } 
                else
                    currentWaitTime += sleepInterval/1000; // convert milliseconds to seconds
                try { 
                    Thread.sleep(sleepInterval); 
                } 
                catch (InterruptedException e) {
                    // An interruption ends the wait with an FN_IS_ISException that carries the
                    // InterruptedException as its cause.
                    throw new FN_IS_ISException("",e);
                }
            }
            FN_IS_Logging.writeLog(1002, null,
                    "FN_IS_ISInterfaceImpl" + " : isAllMigrated()",
                    2, m_MessageInfo);
            return false;
        }
        catch (FN_IS_RPCException e){
            FN_IS_ISException ex= new
                    FN_IS_ISException(FN_IS_LocaleException.findMessage(11014, e, m_MessageInfo),e);
            ex.setErrorCode(e.getErrorCode());
            throw ex;
        }
    }


    /** This method reads a chunk of content data from a document
     *  on the FileNet P8 Image Services system.
     *
     * @param executionCSID contains the execution CSID for this call
     * @param asessionID contains the session ID for this session
     * @param aHandle contains the OpenObject handle
     * @param aStartOffset  start offset to read from
     * @param aChunkSize  length to read
     * @param conversationId contains the current conversation ID
     * @return a byte array
     * @throws FN_IS_ISException on failure
     */
    public byte[] getDocumentNextChunk( long executionCSID, long asessionID, 
                                        long aHandle, long aStartOffset, 
                                        long aChunkSize, String conversationId) 
            throws FN_IS_ISException 
    {

        FN_IS_Logging.writeLog(1001, null,
                "FN_IS_ISInterfaceImpl" + " : getDocumentNextChunk()",
                2, m_MessageInfo);

        Object obj[] = new Object[6];
        obj[0] = new Long(executionCSID);
        obj[1] = new Long(asessionID);
        obj[2] = new Long(aHandle);
        obj[3] = new Long(aStartOffset);
        obj[4] = new Long(aChunkSize);
        obj[5] = conversationId;
        FN_IS_Logging.writeLog(3160, obj,2, m_MessageInfo);

        byte b[] = null;
        FN_IS_RPC_CSM_Service csmService = null;

        FN_IS_LongCardinal CSID = new FN_IS_LongCardinal(executionCSID);
        FN_IS_LongCardinal SessionID = new FN_IS_LongCardinal(asessionID);
        FN_IS_LongCardinal Handle = null;

        // Set only on the paths where the CSM connection is torn down: a readObject failure or an
        // RPC exception. A checksum mismatch leaves it false, so the object and the connection
        // stay open.
        boolean onException = false;
        try {
            try {
                csmService = m_SCM.getCSM(CSID, SessionID,new FN_IS_String(conversationId));

                Handle = new FN_IS_LongCardinal(aHandle);
                FN_IS_LongCardinal StartOffset = new FN_IS_LongCardinal(aStartOffset);
                FN_IS_LongCardinal ChunkSize = new FN_IS_LongCardinal(aChunkSize);

                FN_IS_Stream bytes = new FN_IS_Stream();
                FN_IS_LongCardinal BytesRead = new FN_IS_LongCardinal();

                FN_IS_ErrorTuple error = csmService.readObject(
                        Handle, StartOffset,
                        ChunkSize, bytes,
                        BytesRead);
                if (error.isSuccess()==false)
                {
                    onException = true;
                    throw createExceptionWithMessage(error,CSID);
                }

                ByteArrayInputStream bis = bytes.getBisStream();
                // For a ByteArrayInputStream, available() is the count of bytes not yet read, so
                // bs receives the whole chunk in one read.
                int iAvailable = bis.available();
                byte bs[] = new byte[iAvailable];
                bis.read(bs, 0 ,iAvailable);

                // Verification runs only when checksumming is on and a server checksum is set. A
                // zero m_ISCheckSum skips it.
                if (m_Checksum && m_ISCheckSum != 0)
                {
                    //checksum is turned on
                    FN_IS_LocalCheckSum o = new FN_IS_LocalCheckSum();
                    // The checksum is carried across calls in m_LocalCheckSum. The chunks of one
                    // document must therefore be read in order through this instance, with no
                    // other document's reads between them. This method does not reset it.
                    m_LocalCheckSum = o.getLocalCsum(bs, iAvailable, m_LocalCheckSum);

                    // A chunk shorter than m_iBufferSize is taken as the last one, and only then
                    // is the running checksum compared. For 150000 bytes read in 65536-byte
                    // chunks, the reads return 65536, 65536 and 18928, so the comparison happens
                    // on the third read. If the length is an exact multiple of 65536, the
                    // comparison waits for a later read that returns fewer bytes.
                    if (iAvailable < m_iBufferSize )
                    {
                        //end of sequential get
                        if (!(m_LocalCheckSum == (int)m_ISCheckSum))
                        {
                            Object params[] = null;
                            FN_IS_Logging.writeLog(11071,
                                    params,
                                    "FN_IS_ISInterfaceImpl" + " :getDocumentNextChunk()",
                                    0, m_MessageInfo);      
                            FN_IS_ISException ex= new FN_IS_ISException(
                                    FN_IS_LocaleException.findMessage(11071,null,m_MessageInfo),
                                    null);
                            ex.setErrorCode("FN_IS_RA_11071");  // hardcoded error code
                            throw ex; 
                        }
                    }
                }
                FN_IS_Logging.writeLog(1002, null,
                        "FN_IS_ISInterfaceImpl" + " : getDocumentNextChunk()",
                        2, m_MessageInfo);
                b = bs;
            }
            catch (FN_IS_RPCException e)
            {
                Object params[] = null;
                FN_IS_Logging.writeLog(11015,
                        params,
                        "FN_IS_ISInterfaceImpl" + " : getDocumentNextChunk()",
                        0, m_MessageInfo);
                onException = true;
                // The RPC error code is kept on the FN_IS_ISException, and cleanup is requested
                // before it propagates.
                FN_IS_ISException ex= new
                        FN_IS_ISException(
                        FN_IS_LocaleException.findMessage(11015, e, m_MessageInfo),e);
                ex.setErrorCode(e.getErrorCode());

                throw ex;
            }
        }
        catch (Throwable ours){

            try {
                // Teardown closes the object, then the connection, then releases the CSM session,
                // in that order. The session handle is read from csmService after closeConnection.
                // If getCSM itself failed, csmService is null and nothing is released.
                if (onException && csmService != null ){

                    csmService.closeCsumObject(Handle,
                            new FN_IS_Boolean(false),
                            new FN_IS_Boolean(false),
                            new FN_IS_LongCardinal(0l)); 
                    csmService.closeConnection(true);
                    FN_IS_LongCardinal CsmSessionID = csmService.getSessionHandle();
                    m_SCM.releaseCSM(CSID, CsmSessionID);
                }
            }
            catch(FN_IS_RPCException e) { 
                Object params[] = null;
                FN_IS_Logging.writeLog(11018,
                        params,
                        "FN_IS_ISInterfaceImpl" + " : getDocumentNextChunk()",
                        0, m_MessageInfo);
                FN_IS_ISException ex= new
                        FN_IS_ISException(FN_IS_LocaleException.findMessage(11018, e, m_MessageInfo),e);
                ex.setErrorCode(e.getErrorCode());
                throw ex;
            }
            // ours is never reassigned, so it can be rethrown as Throwable while the method
            // declares only FN_IS_ISException.
            throw ours;
        }

        try{
            if (onException && csmService != null ){
                csmService.closeCsumObject(Handle,
                        new FN_IS_Boolean(false),
                        new FN_IS_Boolean(false),
                        new FN_IS_LongCardinal(0l)); 
                csmService.closeConnection(true);
                FN_IS_LongCardinal CsmSessionID = csmService.getSessionHandle();
                m_SCM.releaseCSM(CSID, CsmSessionID);
            }
        }
        catch(FN_IS_RPCException e) { 
            Object params[] = null;
            FN_IS_Logging.writeLog(11018,
                    params,
                    "FN_IS_ISInterfaceImpl" + " : getDocumentNextChunk()",
                    0, m_MessageInfo);
            FN_IS_ISException ex= new
                    FN_IS_ISException(FN_IS_LocaleException.findMessage(11018, e, m_MessageInfo),e);
            ex.setErrorCode(e.getErrorCode());
            throw ex;
        }
        return b;
    }
}
