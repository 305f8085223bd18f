package com.fentanix.is.ra.fnis;
import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_CSM_ObjectAttr;
import com.fentanix.is.fntypes.FN_IS_CSM_ObjectDesc;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_DOC_PageRange;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_PRI_CacheService;
import com.fentanix.is.fntypes.FN_IS_PRI_DocSpec;
import com.fentanix.is.fntypes.FN_IS_PRI_SourceChoice;
import com.fentanix.is.fntypes.FN_IS_SEC_AccessRestrictions;
import com.fentanix.is.fntypes.FN_IS_Stream;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_ThreePartName;
import com.fentanix.is.fntypes.FN_IS_Time;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.fntypes.NotationObject_Type;
import com.fentanix.is.ra.spi.FN_IS_SpiManagedConnectionFactory;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.ra.util.FN_IS_Util;
import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.FN_IS_RPC_CSM_Service;
import com.fentanix.is.rpc.FN_IS_RPC_NCH_Service;
import com.fentanix.is.rpc.FN_IS_RPC_PRI_Service;
import com.fentanix.is.rpc.FN_IS_RPC_SEC_Service;
import com.fentanix.is.rpc.FN_IS_RPC_ServiceConnectionManager;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializable implementation of FN_IS_ISInterface and PCHcallable. It holds the domain,
 * organization and cache settings, and gets its RPC services through m_SCM.
 */
public class FN_IS_ISInterfaceImpl implements FN_IS_ISInterface, Serializable, PCHcallable
{

    /**
     * Builds a notation record and stores it as a new object in the print cache returned by
     * priService. It then inserts a print doc spec that refers to that object at the front of
     * notationSpecs. RPC failures are rethrown as FN_IS_ISException and keep the RPC error code.
     */
    private void addNotation(FN_IS_Vector notationSpecs, String notation, String notationColor, String notationName,
                             String user, FN_IS_RPC_SEC_Service secService, FN_IS_RPC_PRI_Service priService)
        throws FN_IS_ISException
    {
        String methodName = " : addNotation()";
        FN_IS_Logging.writeLog(1001, null, (new StringBuffer()).append("FN_IS_ISInterfaceImpl").append(methodName).toString(), 2, m_MessageInfo);
        NotationObject_Type notationObject = new NotationObject_Type();
        FN_IS_CSM_ObjectDesc objDesc = new FN_IS_CSM_ObjectDesc();
        FN_IS_RPC_CSM_Service csmService = null;
        FN_IS_ErrorTuple errorTuple = null;
        FN_IS_LongCardinal nullHandle = new FN_IS_LongCardinal(0L);
        FN_IS_LongCardinal objectHandle = new FN_IS_LongCardinal();
        int capabilities = 7;
        int maxLen = 1020;
        int notLen = 0;
        int colorLen = 0;
        int backgroundColorRefValue = 23;
        int fontSize = 10;
        int bottomLateralMargin = 11;
        int sequenceCounter = 14;
        FN_IS_String uname = new FN_IS_String(user);
        // Null notation and color become empty strings, so the record still has its fixed 10 bytes
        // (4 + 3 + 3).
        if(notation != null)
            notLen = notation.length();
        else
            notation = "";
        if(notationColor != null)
            colorLen = notationColor.length();
        else
            notationColor = "";
        if(user == null)
            uname = new FN_IS_String("");
        // Only the first byte of notationName is ever written, at two places in the record. A null
        // name falls back to "I". An empty name has no byte to copy.
        if(notationName == null)
            notationName = "I";
        // record layout: 4 header bytes, notation text, name marker, separator, sequence byte, color, name marker, two blanks
        int pageTotalLength = 4 + notLen + 3 + colorLen + 3;
        int index = 0;
        // The array size is taken from character lengths, while the loops below copy the bytes
        // from getBytes(). For example, notation "ABC" and color "RED" give 16 bytes: 0-3 header,
        // 4-6 text, 7 name byte, 8 comma, 9 sequence byte, 10-12 color, 13 name byte, 14-15
        // blanks.
        byte byteArray[] = new byte[pageTotalLength];
        byteArray[0] = (byte)backgroundColorRefValue;
        byteArray[1] = (byte)fontSize;
        byteArray[2] = (byte)bottomLateralMargin;
        byteArray[3] = (byte)sequenceCounter;
        byte byteNotationBytes[] = notation.getBytes();
        int i = 0;

        for(index = 0; index < byteNotationBytes.length; index++)
            byteArray[4 + index] = byteNotationBytes[index];

        byte byteNotationNameBytes[] = notationName.getBytes();
        // After the notation loop, index equals the notation's byte count, so this byte follows
        // the text directly.
        byteArray[4 + index + 0] = byteNotationNameBytes[i];
        byteArray[4 + index + 1] = 44;
        byteArray[4 + index + 2] = (byte)sequenceCounter;
        byte byteNotationColorBytes[] = notationColor.getBytes();
        for(i = 0; i < byteNotationColorBytes.length; i++)
            byteArray[4 + index + 3 + i] = byteNotationColorBytes[i];

        // After the color loop, i equals the color's byte count, which places the closing name
        // byte right after the color.
        byteArray[4 + index + i + 3] = byteNotationNameBytes[0];
        byteArray[4 + index + i + 4] = 32;
        byteArray[4 + index + i + 5] = 32;
        // The record goes through a String in the platform default charset, and its bytes are
        // copied into m_notation. The copy covers byteArray.length positions.
        FN_IS_String notVect = new FN_IS_String(new String(byteArray));
        byte byteNotVectBytes[];
        for(i = 0; i < byteArray.length; i++)
        {
            byteNotVectBytes = notVect.toString().getBytes();
            notationObject.m_notation[i] = byteNotVectBytes[i];
        }

        // append the user name after the record, within the maximum notation length
        i = 0;
        int nPos = notVect.getLength(m_CharSetEncoding, m_MessageInfo);
        // User name characters may fill positions up to maxLen - 1 (1019). With a 16-byte record,
        // at most 1003 characters fit.
        long loopCount = ((long)maxLen - (long)1) - (long)nPos;
        for(i = 0; (long)i < loopCount; i++)
        {
            int iLen = uname.toString().length();
            if(iLen != 0)
            {
                uname.toString().charAt(i);
                // The cast keeps only the low 8 bits of each character.
                notationObject.m_notation[nPos] = (byte)uname.toString().charAt(i);
            }
            nPos++;
            // The loop stops after the last character of the name. With an empty name nothing is
            // written, but nPos still advances until it reaches 1019.
            if(uname.toString().length() - 1 == i)
                break;
        }

        // For example, a 16-byte record with user "bob" ends at nPos 19. That gives pageBegin 20
        // and a persistentMaxBufLen of 20 + 9 + 96 = 125.
        int pageBegin = nPos + 1;
        byte pageType[] = {-58};
        notationObject.pgHdr.type = new FN_IS_String(pageType);
        notationObject.fontControl[0] = 23;
        notationObject.fontControl[1] = 0;
        FN_IS_CSM_ObjectAttr objAttr = new FN_IS_CSM_ObjectAttr();
        int persistentMaxBufLen = pageBegin + 9 + 96;
        // This value sizes the cache object, and writeObject later writes exactly this many bytes
        // from offset 0.
        objAttr.setMaxLength(new FN_IS_LongCardinal(persistentMaxBufLen));
        FN_IS_SEC_AccessRestrictions accRest = new FN_IS_SEC_AccessRestrictions(new FN_IS_LongCardinal(1L), new FN_IS_LongCardinal(1L), new FN_IS_LongCardinal(1L));
        objAttr.setAccessRestrictions(accRest);
        FN_IS_Time ftime = new FN_IS_Time(new Date(0L));
        objAttr.setDuration(ftime);
        objAttr.setCreatedTime(new FN_IS_Time(new Date(0L)));
        objAttr.setLastRead(new FN_IS_Time(new Date(0L)));
        objDesc.setDocId(new FN_IS_LongCardinal(0L));
        objDesc.setPageNumber(new FN_IS_Cardinal(0));
        objDesc.setSSN(new FN_IS_LongCardinal(0L));
        FN_IS_Stream notationStream = new FN_IS_Stream(notationObject.getByteArray());
        FN_IS_LongCardinal numBytesWritten = new FN_IS_LongCardinal();
        FN_IS_LongCardinal secHandle = secService.getSECHandle();
        FN_IS_ThreePartName priCacheName = priService.getPrintCache();
        FN_IS_Logging.writeLog(10535, priCacheName, methodName, 2, m_MessageInfo);
        try
        {
            csmService = new FN_IS_RPC_CSM_Service(secService, new FN_IS_String(priCacheName.getThreePartName()), new FN_IS_Cardinal(capabilities), m_SCM.getNCH());
            // The service taken from m_SCM is the one closed and released in the finally block.
            csmService = m_SCM.getCSM(secHandle, nullHandle, new FN_IS_String(priCacheName.getThreePartName()));
            csmService.openConnection(true);
            FN_IS_LongCardinal sessionHandle1 = csmService.getSessionHandle();
            FN_IS_LongCardinal sessionHandle2 = null;
            errorTuple = csmService.createObject(objDesc, objAttr, objectHandle);
            sessionHandle2 = csmService.getSessionHandle();
            // The notation stream is written only if createObject succeeded.
            if(errorTuple.isSuccess())
                csmService.writeObject(objectHandle, new FN_IS_LongCardinal(0L), new FN_IS_LongCardinal(persistentMaxBufLen), notationStream, numBytesWritten);
            // If createObject left the service on a different session, the connection manager
            // records that the old handle maps to the new one.
            if(sessionHandle1.getLongCardinal() != sessionHandle2.getLongCardinal())
                m_SCM.setMappedSessions(sessionHandle1.getLongCardinal(), sessionHandle2.getLongCardinal());
            FN_IS_PRI_DocSpec docSpec = new FN_IS_PRI_DocSpec();
            FN_IS_DOC_PageRange docPageRange = new FN_IS_DOC_PageRange();
            FN_IS_ThreePartName threePartName = new FN_IS_ThreePartName();
            threePartName.setOrgName(new FN_IS_String(m_Organization));
            threePartName.setDomainName(new FN_IS_String(m_Domain));
            threePartName.setObject(new FN_IS_String(priCacheName.getObject()));
            FN_IS_PRI_SourceChoice priSourceChoice = new FN_IS_PRI_SourceChoice();
            priSourceChoice.setValueType(new FN_IS_Cardinal(2));
            FN_IS_PRI_CacheService priCacheService = new FN_IS_PRI_CacheService();
            priCacheService.setServiceName(threePartName);
            // The cache object is marked to be deleted after printing.
            priCacheService.setDeleteAfterPrint(new FN_IS_Boolean(true));
            priCacheService.setSSN(objDesc.getSSN());
            priSourceChoice.setValue(priCacheService);
            // The page range reads doc id and page number from objDesc as they stand after
            // createObject. First and last page are the same single page.
            docPageRange.setDocID(objDesc.getDocId());
            FN_IS_Logging.writeLog(10535, objDesc.getDocId(), " Overlay doc id:", 2, m_MessageInfo);
            docPageRange.setFirstPage(objDesc.getPageNumber());
            docPageRange.setLastPage(objDesc.getPageNumber());
            docSpec.setDocPageRange(docPageRange);
            docSpec.setServiceSourceChoiceValue(priSourceChoice);
            // Index 0 puts the notation spec ahead of any specs already in notationSpecs.
            notationSpecs.add(0, docSpec, m_MessageInfo);
            // The object is closed here, before the finally block closes the connection. An
            // earlier exception skips this call.
            csmService.closeObject(objectHandle, new FN_IS_Boolean(true));
            FN_IS_Logging.writeLog(1002, null, (new StringBuffer()).append("FN_IS_ISInterfaceImpl").append(methodName).toString(), 2, m_MessageInfo);
        }
        catch(FN_IS_RPCException e)
        {
            String parm[] = new String[1];
            parm[0] = (new StringBuffer()).append("FN_IS_ISInterfaceImpl").append(" : ").append("addNotation()").toString();
            FN_IS_Logging.writeLog(10534, null, parm[0], 0, m_MessageInfo);
            // The localized message 10517 wraps the RPC exception, and the RPC error code is
            // copied over.
            FN_IS_ISException fn_is_isexception = new FN_IS_ISException(FN_IS_LocaleException.findMessage(10517, e, m_MessageInfo), e);
            fn_is_isexception.setErrorCode(e.getErrorCode());
            throw fn_is_isexception;
        }
        finally
        {
            // Cleanup runs on success and on failure. An RPC error here throws a new exception
            // that replaces any exception already in flight.
            try
            {
                if(csmService != null)
                {
                    csmService.closeConnection(true);
                    FN_IS_LongCardinal sessionHandle = csmService.getSessionHandle();
                    m_SCM.releaseCSM(secHandle, sessionHandle);
                }
            }
            catch(FN_IS_RPCException e)
            {
                String parm[] = new String[1];
                parm[0] = (new StringBuffer()).append("FN_IS_ISInterfaceImpl").append(" : ").append("printDocs()").toString();
                FN_IS_Logging.writeLog(11018, null, parm[0], 0, m_MessageInfo);
                FN_IS_ISException fn_is_isexception = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11018, e, m_MessageInfo), e);
                fn_is_isexception.setErrorCode(e.getErrorCode());
                throw fn_is_isexception;
            }
        }
    }

    public String getClientCodepage()
    {
        return m_ClientCodepage;
    }

    public void setManagedConnectionFactory(FN_IS_SpiManagedConnectionFactory spiManagedConnectionFactory)
    {
        managedConnectionFactory = spiManagedConnectionFactory;
    }

    public List getVersion()
    {
        return FN_IS_Util.getVersion(m_MessageInfo);
    }

    public FN_IS_MessageInfo getMessageInfo()
    {
        return m_MessageInfo;
    }

    /**
     * Returns the workflow service list from the naming service. Fails with 40113 when the WQS
     * service is unavailable or the list is null, and with 40112 for any other error.
     */
    public List getWflSvcsList()
        throws FN_IS_ISException
    {
        String methodName = "getWflSvcsList()";
        FN_IS_Logging.writeLog(1001, null, (new StringBuffer()).append("FN_IS_ISInterfaceImpl").append(methodName).toString(), 2, m_MessageInfo);
        List wflSvcsList = null;
        FN_IS_RPC_NCH_Service nch = m_SCM.getNCH();
        if(nch.isWQSServiceAvailable())
            try
            {
                wflSvcsList = nch.getWflSvcsList();
                if(wflSvcsList == null)
                {
                    String message[] = new String[1];
                    message[0] = (new StringBuffer()).append("FN_IS_ISInterfaceImpl").append(" :").append("FN_IS_ISInterfaceImpl()").toString();
                    FN_IS_Logging.writeLog(40113, null, message[0], 0, m_MessageInfo);
                    throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(40113, null, m_MessageInfo), null);
                }
            }
            catch(FN_IS_ISException israe)
            {
                // Rethrown unchanged so that the 40113 error is not wrapped again as 40112.
                throw israe;
            }
            catch(Exception e)
            {
                String message[] = new String[1];
                message[0] = (new StringBuffer()).append("FN_IS_ISInterfaceImpl").append(" :").append("FN_IS_ISInterfaceImpl()").toString();
                FN_IS_Logging.writeLog(40112, e, message[0], 0, m_MessageInfo);
                throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(40112, e, m_MessageInfo), e);
            }
        else
            throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(40113, null, m_MessageInfo), null);
        FN_IS_Logging.writeLog(1002, null, (new StringBuffer()).append("FN_IS_ISInterfaceImpl").append(methodName).toString(), 2, m_MessageInfo);
        return wflSvcsList;
    }

    /**
     * sessionHandle is used only to build the exception for a failed lookup.
     */
    public String getWQSServerName(long sessionHandle, String domainName, String organizationName)
        throws FN_IS_ISException
    {
        String methodName = "getWQSServerName()";
        FN_IS_Logging.writeLog(1001, null, (new StringBuffer()).append("FN_IS_ISInterfaceImpl").append(methodName).toString(), 2, m_MessageInfo);
        String wqsServerName = null;
        FN_IS_ErrorTuple errorTuple = null;
        FN_IS_String fnWqsServerName = new FN_IS_String();
        try
        {
            // The lookup is rejected only when both names are null; one null name is allowed
            // through.
            boolean isStringEmpty = domainName == null & organizationName == null;
            if(isStringEmpty)
            {
                String message[] = new String[1];
                message[0] = (new StringBuffer()).append("FN_IS_ISInterfaceImpl").append(" : ").append(methodName).toString();
                FN_IS_Logging.writeLog(10201, null, message[0], 0, m_MessageInfo);
                throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(10201, null, m_MessageInfo), null);
            }
            FN_IS_RPC_NCH_Service nch = m_SCM.getNCH();
            if(nch.isWQSServiceAvailable())
            {
                errorTuple = nch.getWQSServerName(new FN_IS_String(domainName), new FN_IS_String(organizationName), fnWqsServerName);
                if(errorTuple.isSuccess())
                {
                    if(fnWqsServerName != null)
                        wqsServerName = fnWqsServerName.getString();
                    else
                        throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(40115, null, m_MessageInfo), null);
                } else
                {
                    throw createExceptionWithMessage(errorTuple, new FN_IS_LongCardinal(sessionHandle));
                }
            } else
            {
                throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(40113, null, m_MessageInfo), null);
            }
        }
        catch(FN_IS_ISException e)
        {
            // FN_IS_ISException is logged and rethrown as is; every other exception becomes a
            // 40115 error.
            FN_IS_Logging.writeLog(e, 0, m_MessageInfo);
            throw e;
        }
        catch(Exception e)
        {
            FN_IS_Logging.writeLog(e, 0, m_MessageInfo);
            throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(40115, e, m_MessageInfo), e);
        }
        FN_IS_Logging.writeLog(1002, null, (new StringBuffer()).append("FN_IS_ISInterfaceImpl").append(methodName).toString(), 2, m_MessageInfo);
        return wqsServerName;
    }

    /**
     * Returns nameOrIp unless it is null or empty. In that case, with several workflow services
     * the server is looked up by domain only. With exactly one service, that service's name is
     * returned. With none, nameOrIp itself is returned.
     */
    private String getWQSName(long sessionHandle, String domainName, String organizationName, String nameOrIp)
        throws FN_IS_ISException
    {
        String wqsServerName = nameOrIp;
        FN_IS_RPC_NCH_Service nch = m_SCM.getNCH();
        if(nameOrIp == null || nameOrIp.equalsIgnoreCase(""))
            if(nch.getWflSvcsList().size() > 1)
                wqsServerName = getWQSServerName(sessionHandle, domainName, null);
            else
            if(nch.getWflSvcsList().size() == 1)
                wqsServerName = (String)nch.getWflSvcsList().get(0);
        return wqsServerName;
    }

    public void changeLogLevel(int loggingLevel, int loggingMode)
    {
        m_MessageInfo.changeLogLevel(loggingLevel, loggingMode);
        // A level of -1 after the change means logging is off.
        if(m_MessageInfo.getLoggingLevel() == -1)
            System.out.println("ISRA Logging is  disabled");
        else
            System.out.println("ISRA Logging is  enabled");
    }

    /**
     * Returns a new map of the current settings on every call. setManagedConnectionFactory must be
     * called first, because the factory-backed entries dereference it.
     */
    public Map getRAvalues()
    {
        Map map = new HashMap();
        map.put("DomainName", m_Domain);
        map.put("OrgName", m_Organization);
        map.put("CacheRefresh", new Long(m_CacheRefreshInterval));
        map.put("CheckSum", new Boolean(m_Checksum));
        map.put("ClientCodePage", m_ClientCodepage);
        map.put("CharSetEncoding", m_CharSetEncoding);
        map.put("PageBuff", new Integer(m_iBufferSize));
        map.put("LogFile", m_MessageInfo.getOutputFile());
        map.put("RPCLogFile", m_MessageInfo.getRPCOutputFile());
        map.put("RPCEnabled", new Integer(m_MessageInfo.getRPCLoggingMode()));
        map.put("LoggingLevel", new Integer(m_MessageInfo.getLoggingLevel()));
        map.put("LoggingMode", new Integer(m_MessageInfo.getLoggingMode()));
        map.put("LogSize", new Long(m_MessageInfo.getLogFileSize()));
        map.put("SecurityCacheMode", new Integer(m_SecurityCacheMode));
        map.put("MetaDataMode", new Integer(m_MetaDataCacheRefreshMode));
        map.put("ProdName", managedConnectionFactory.getProductName());
        map.put("ProdVersion", managedConnectionFactory.getProductVersion());
        map.put("LDAPName", managedConnectionFactory.getLdapImplClassName());
        map.put("LDAPString", managedConnectionFactory.getLdapImplClassString());
        map.put("DeploymentInstance", managedConnectionFactory.getDeploymentInstance());
        map.put("PCH", managedConnectionFactory.getPCHLogging());
        map.put("InherentLogin", managedConnectionFactory.getInherentLogin());
        map.put("ISRAPatch", FN_IS_LocaleException.findMessage(40001, null, "", m_MessageInfo));
        map.put("ISLocale", managedConnectionFactory.getISLocale());
        map.put("AllowAnnon", managedConnectionFactory.getAllowAnonymousUser());
        map.put("IgnoreObjBusy", managedConnectionFactory.getIgnoreObjectBusyMsgInDocMigration());
        return map;
    }

    private String m_Domain = null;
    private String m_Organization = null;
    /**
     * Source of the naming service and of the CSM services acquired and released in addNotation.
     */
    private FN_IS_RPC_ServiceConnectionManager m_SCM = null;
    private long m_CacheRefreshInterval = 60L;
    private FN_IS_SpiManagedConnectionFactory managedConnectionFactory = null;
    /**
     * Reported as PageBuff by getRAvalues.
     */
    private int m_iBufferSize = 65536;
    private boolean m_Checksum = false;
    private String m_CharSetEncoding = null;
    private String m_ClientCodepage = null;
    private FN_IS_MessageInfo m_MessageInfo = null;
    private int m_SecurityCacheMode = 1;
    private int m_MetaDataCacheRefreshMode = 15;

}
