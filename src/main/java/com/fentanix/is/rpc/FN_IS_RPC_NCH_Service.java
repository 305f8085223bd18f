package com.fentanix.is.rpc;

import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_INX_DocClassDesc;
import com.fentanix.is.fntypes.FN_IS_INX_IndexDesc;
import com.fentanix.is.fntypes.FN_IS_INX_Menu;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_NCH_NetworkAddress;
import com.fentanix.is.fntypes.FN_IS_NCH_OptionalCharSet;
import com.fentanix.is.fntypes.FN_IS_SEC_ObjectDesc;
import com.fentanix.is.fntypes.FN_IS_Stream;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.rpc.util.FN_IS_CharSet;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.rpc.util.FN_IS_RPC_Util;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * This class communicates with NCH Service and
 * Initializes internal data structures to be used
 * for future communication with ImageServer
 *
 */

public class FN_IS_RPC_NCH_Service extends FN_IS_RPC_AbstractRPCService {

    //	RPC related constants
    private static final int NCH_ID = 0;
    /**
     * Written into the broadcast request; the reply must echo NCH_PROGRAM_VER, NCH_VERSION_LO and
     * NCH_VERSION_HI.
     */
    private static final short NCH_CLIENT_TYPE = 2;
    private static final short NCH_VERSION_LO = 2;
    private static final short NCH_VERSION_HI = 2;
    private static final int NCH_PROGRAM_NUM = 2;
    private static final short NCH_PROGRAM_VER = 2;

    //	Various constants used to identify NCH services and RPC types
    private static final short RETRIEVE_SPEC_ADDRESS = 200;
    private static final short RETRIEVE_ITEM = 116;
    private static final short LIST_OBJECTS = 7;
    /**
     * Broadcast target used only when DNS has no "<domain>-<org>-nch-server" entry; a DNS hit uses
     * port 32769 instead.
     */
    private static final String HOST = "255.255.255.255";
    private static final int PORT = 32770;
    private static final String IS_RELEASE_LEVEL = "3.6.10.0";
    /**
     * Receive timeout for the broadcast reply, in milliseconds.
     */
    private static final int SO_TIMEOUT = 5000;
    private static final long NCH_SYSTEM = 60009L;
    private static final long NCH_INX_SERVICE = 60000L;
    private static final long NCH_DOC_SERVICE = 60001L;
    private static final long NCH_CSM_SERVICE = 60003L;
    private static final long NCH_WQS_SERVICE = 60010L;
    private static final long NCH_SEC_SERVICE = 60027L;
    private static final long NCH_PRI_SERVICE = 60004L;
    private static final long NCH_IMS_SERVICE = 60015L;
    private static final long NCH_ADDRESS_LIST = 4L;
    private static final long NCH_DNS_PROPERTY_VALUE = 60123L;
    /**
     * The one error number that makes initializeNCH fall back from the DNS property to the NCH
     * address list.
     */
    private static final long DNS_RETRIEVAL_ERROR = 2617442324L;
    private static final long NCH_ATTRIB_DESC = 60119L;
    private static final long NCH_OPT_CHAR_SET = 60124L;
    private static final long NCH_CACHE_DESC = 60102L;
    private static final long NCH_DOCSERV_DESC = 60101L;
    private static final long NCH_WFLQUEUE_DESC = 60006L;
    private static final long NCH_PRINTSERV_DESC = 60116L;


    private static final int TWO_BYTES = 2;
    private FN_IS_NCH_NetworkAddress m_ISServerNetworkAddress = null;
    private com.fentanix.is.fntypes.FN_IS_ThreePartName m_NCHSystem = null;
    private com.fentanix.is.fntypes.FN_IS_NCH_AttributesDesc m_SystemAttributesDesc = null;
    private com.fentanix.is.fntypes.FN_IS_NCH_PrintServDesc m_printServDesc = null;
    private com.fentanix.is.fntypes.FN_IS_ThreePartName m_printCacheName = null;
    private com.fentanix.is.fntypes.FN_IS_NCH_DocServDesc m_DocServDesc = null;



    // Mappings for various services
    private HashMap m_ServiceNamesMap = null;
    /**
     * Keyed by the full three-part cache name string.
     */
    private HashMap m_CacheDescMap = null;
    /**
     * Keys are service object names (String) for services and cache IDs (Long) for caches.
     */
    private HashMap m_ServiceAddressMap = null;
    private HashMap m_MenuCacheMap = null;
    private HashMap m_DocClassCacheMap = null;
    private HashMap m_IndexCacheMap = null;
    private HashMap m_NameIdCacheMap = null;
    private boolean m_SetLanguage = false;
    private String m_Language = null;
    private HashMap m_SecurityCacheMap = null;
    private String m_Domain = null;
    private String m_Organization = null;
    private FN_IS_Vector m_SecurityCacheVector = null;
    /**
     * Created once with the instance; holds the names of caches whose ageable parameter is 1.
     */
    private Vector m_PageCacheVector = new Vector();
    private boolean m_bSecurityCacheCreated = false;
    private boolean cacheInProgress = false;

    // number of WQS services found in NCH
    private int m_iWQSCount = 0;

    private String serviceName = "FN_IS_RPC_NCH_Service : ";
    /**
     * Both flags start true and are cleared only when initializeNCH fails to list the matching
     * service.
     */
    private boolean isPrintServiceAvailable = true;
    private boolean isWQSServiceAvailable = true;


    private FN_IS_NCH_OptionalCharSet m_OptionalCharSetObj = null;
    private String m_OptionalCharSet = "";

    /**
     * Returns whether the security cache has been created.
     *
     * @return  true if the security cache has been created
     */

    public synchronized boolean isSecurityCacheCreated() {
        return m_bSecurityCacheCreated;
    }


    /**
     * Default constructor
     */
    public FN_IS_RPC_NCH_Service() {
    }

    public FN_IS_RPC_NCH_Service(FN_IS_MessageInfo msgInfo){
        m_MessageInfo = msgInfo;
    }
    /**
     * Sets the cache in progress to the boolean value specified
     *
     * @param cacheInProgress   [I] the boolean value specifying if
     *                          any caching if in progress
     */
    public synchronized void setCacheInProgress(boolean cacheInProgress) {
        // Only stored here; synchronized so that threads calling getCacheInProgress see the
        // update.
        this.cacheInProgress = cacheInProgress;
    }

    /**
     * Returns the value of the cacheInProgress element
     *
     * @return  the boolean value specifying if any caching if in progress
     */
    public synchronized boolean getCacheInProgress() {
        return cacheInProgress;
    }

    //to find out if the print service is available
    public boolean isPrintServiceAvailable() {
        return isPrintServiceAvailable;
    }

    //to find out if the wqs service is available
    public boolean isWQSServiceAvailable() {
        return isWQSServiceAvailable;
    }


    /**
     * Looks up the NCH server for the given domain and organization and
     * reads the addresses and descriptors of the IS services and caches.
     * @param domain                     [I] domain name
     * @param org                        [I] organization name
     * @param charset                    [I] character set requested by the application
     * @throws com.fentanix.is.rpc.FN_IS_RPCException
     *                                 if unable to get the address of any NCH or IS service
     *                                 via DNS
     */
    FN_IS_ErrorTuple initializeNCH(FN_IS_String domain, FN_IS_String org,String charset) throws FN_IS_RPCException{
        // Start-up order matters. It locates the NCH, reads the system name and attributes,
        // settles the character encoding, resolves the INX, DOC, SEC, WQS and PRI services, then
        // reads every cache from the CSM service. Each descriptor read after the encoding step is
        // decoded with m_CharSetEncoding. A non-success tuple from a required RPC is returned at
        // once and leaves the maps partly filled.
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null, "initializeNCH()", m_MessageInfo);
        // Initialize all the instance variables that make up the persistent
        // information for this connection.
        m_nProgramNumber = NCH_PROGRAM_NUM;
        m_nProgramVersion = NCH_PROGRAM_VER;
        m_Domain = domain.getString();

        m_Organization = org.getString();
        // Starts empty so the equals("") test further down takes the fallback path when the NCH
        // supplies no optional character set.
        m_OptionalCharSet = new String();

        boolean lastBatch = false;

        // Set up empty variables to avoid null pointer errors later
        m_ISServerNetworkAddress = new FN_IS_NCH_NetworkAddress();
        m_NCHSystem = new com.fentanix.is.fntypes.FN_IS_ThreePartName();
        FN_IS_String strWildCharSequence = new FN_IS_String("*");
        FN_IS_Cardinal nchBatchSize = new FN_IS_Cardinal(1);
        FN_IS_LongCardinal contextFID = new FN_IS_LongCardinal(0L);
        FN_IS_LongCardinal opaqueValue = new FN_IS_LongCardinal(0L);

        FN_IS_Cardinal csCardinal = new FN_IS_Cardinal();
        com.fentanix.is.fntypes.FN_IS_ThreePartName csTPN = new com.fentanix.is.fntypes.FN_IS_ThreePartName();
        FN_IS_Stream dataStream = new FN_IS_Stream();
        com.fentanix.is.fntypes.FN_IS_NCH_Item item = new com.fentanix.is.fntypes.FN_IS_NCH_Item();
        new com.fentanix.is.fntypes.FN_IS_ThreePartName(domain, org, strWildCharSequence);
        m_DocServDesc = new com.fentanix.is.fntypes.FN_IS_NCH_DocServDesc();
        DataInputStream disStream = null;
        m_ServiceNamesMap =  new HashMap();
        m_ServiceAddressMap = new HashMap();
        m_CacheDescMap = new HashMap();
        m_OptionalCharSetObj = new FN_IS_NCH_OptionalCharSet();

        int i = 0;
        int j = 0;
        FN_IS_ErrorTuple errTuple;
        // Get the server address by reading from the IS server based on domain and organization.
        // This call does format the domain and organization names.
        try {
            lookupServer(domain, org, m_ISServerNetworkAddress);
            FN_IS_RPC_Logging.writeLog("Deserialized Object :",m_ISServerNetworkAddress, m_MessageInfo);

            // Use the address to open a connection to the NCH server.
            String pServiceName = m_ISServerNetworkAddress.getAddress();
            int nPort = m_ISServerNetworkAddress.getPort();

            // All later NCH requests go to this address and port; listObjects switches this
            // connection's mode around each bulk receive.
            m_CorConnection = new FN_IS_CorConnection(pServiceName, nPort, m_MessageInfo);

            // LIST_OBJECTS(*, NCH_SYSTEM, NCH_BATCH_SIZE, contextFID, lastBatch, dataStream)
            errTuple = listObjects(m_Organization, m_Domain, "*", NCH_SYSTEM, nchBatchSize, contextFID, opaqueValue, dataStream);
            if(errTuple.isSuccess()){
                //  use data stream to get intype - passes name of service and ID
                disStream = dataStream.getDisStream();
                // A list reply starts with a 2-byte RPC version and a cardinal count of names.
                // Only the first three-part name is read here, and it names the NCH system object
                // used for all later system lookups.
                disStream.skipBytes(2); //skip over RPC version
                csCardinal.deSerialize(disStream, m_CharSetEncoding, m_MessageInfo);
                m_NCHSystem.deSerialize(disStream, m_CharSetEncoding, m_MessageInfo);
                FN_IS_RPC_Logging.writeLog("Deserialized Object :", m_NCHSystem, m_MessageInfo);
                // RETRIEVE_ITEM(*,NCH_ATTRIB_DESC,instanceNameOnly, contextFID, opaqueValue, item)
                errTuple = retrieveItem(m_NCHSystem.getOrgName(),
                        m_NCHSystem.getDomainName(),
                        m_NCHSystem.getObject(),
                        NCH_ATTRIB_DESC,
                        contextFID,
                        opaqueValue,
                        item);

                if(errTuple.isSuccess()){
                    disStream = null;
                    disStream = item.getStream();
                    // Every retrieveItem stream has the same layout: the item's three-part name, a
                    // 2-byte RPC version, then the descriptor. The name is read into csTPN only to
                    // move past it.
                    csTPN.deSerialize(disStream, m_CharSetEncoding, m_MessageInfo);
                    disStream.skipBytes(2); //skip over RPC version
                    m_SystemAttributesDesc = new com.fentanix.is.fntypes.FN_IS_NCH_AttributesDesc();
                    m_SystemAttributesDesc.deSerialize(disStream, m_CharSetEncoding, m_MessageInfo);
                    FN_IS_RPC_Logging.writeLog("Deserialized Object :", m_SystemAttributesDesc, m_MessageInfo);
                    //get the optional character set from NCH_OPT_CHAR_SET
                    //check client CharacterSet Property and set the global characterset that stores the char set encoding.
                    //NCH_OPT_CHAR_SET may not be supported by the IS/NCH.
                    errTuple = retrieveItem(m_NCHSystem.getOrgName(),
                            m_NCHSystem.getDomainName(),
                            m_NCHSystem.getObject(),
                            NCH_OPT_CHAR_SET,
                            contextFID,
                            opaqueValue,
                            item);

                    // A failure here only logs. The encoding then comes from the system attributes
                    // below.
                    if(!errTuple.isSuccess()){
                        FN_IS_RPC_Logging.writeLog("initializeNCH()","Client CharacterSet Property : NOT SUPPORTED or NOT SET", m_MessageInfo);
                        FN_IS_Logging.writeLog("Client CharacterSet Property : NOT SUPPORTED or NOT SET", 1, m_MessageInfo);
                    }else{

                        disStream = null;
                        disStream = item.getStream();
                        csTPN.deSerialize(disStream, m_CharSetEncoding, m_MessageInfo);
                        disStream.skipBytes(2); //skip over RPC version
                        m_OptionalCharSetObj.deSerialize(disStream, m_CharSetEncoding, m_MessageInfo);
                        FN_IS_RPC_Logging.writeLog("Deserialized Object :", m_OptionalCharSetObj, m_MessageInfo);
                        m_OptionalCharSet = m_OptionalCharSetObj.getOptCharSet();
                        // The optional character set replaces the encoding at once, before it is
                        // checked for being empty.
                        m_CharSetEncoding = m_OptionalCharSet;
                        if( m_OptionalCharSet != null && !m_OptionalCharSet.equals("")){

                            FN_IS_RPC_Logging.writeLog("FN_IS_RPC_NCH_Service :initializeNCH() :: Client CharacterSet Property : " + m_OptionalCharSet, m_MessageInfo);
                            FN_IS_Logging.writeLog("FN_IS_RPC_NCH_Service :initializeNCH() :: Client CharacterSet Property :  " + m_OptionalCharSet, 1, m_MessageInfo);

                        }else{
                            FN_IS_RPC_Logging.writeLog("initializeNCH()","Client CharacterSet Property : NOT SUPPORTED or NOT SET ", m_MessageInfo);
                            FN_IS_Logging.writeLog("Client CharacterSet Property : NOT SUPPORTED or NOT SET ", 1, m_MessageInfo);

                        }

                    }

                    //set the CS value
                    if(m_OptionalCharSet.equals(""))   //no optional char set: derive it from the system attributes
                    {
                        // Fallback path. The map key is "CS" plus the system's charset id, so id 5
                        // gives "CS5". A caller charset that is a Windows codepage is not used
                        // directly; the NCH's id is mapped instead. Any other non-empty caller
                        // name is used exactly as given.
                        long nCharSetId = m_SystemAttributesDesc.getCharSet();
                        String charSetKey = "CS" + Long.toString(nCharSetId);
                        if(charset != null && !charset.equals("")){
                            if(FN_IS_RPC_Util.isWindowsCodepage(charset))
                                m_CharSetEncoding = (String)FN_IS_CharSet.CHAR_SET_MAP.get(charSetKey);
                            else
                                m_CharSetEncoding = new String(charset);  // the app uses a non-standard name.
                        }else{
                            m_CharSetEncoding = (String)FN_IS_CharSet.CHAR_SET_MAP.get(charSetKey);
                        }
                    }

                    FN_IS_RPC_Logging.writeLog("FN_IS_RPC_NCH_Service :initializeNCH() :: CharSetEncoding : " + m_CharSetEncoding, m_MessageInfo);
                }else{
                    // A failed attributes lookup ends initialization before any service is listed.
                    return errTuple;
                }
                // If we can't list the services for the proper domain and org, bomb out

                long[] listobjDescs = {NCH_INX_SERVICE, NCH_DOC_SERVICE, NCH_SEC_SERVICE, NCH_WQS_SERVICE, NCH_PRI_SERVICE };
                // The two arrays are parallel: listobjDescs[i] is listed and its results are
                // stored under IS_SERVICENAME_KEY[i]. PRI must stay last, because a PRI failure
                // leaves the loop with break.
                String[] IS_SERVICENAME_KEY = {"INX", "DOC", "SEC", "WQS", "PRI"};

                for ( i = 0; i < listobjDescs.length; i++){
                    FN_IS_Stream svcStream = new FN_IS_Stream();
                    com.fentanix.is.fntypes.FN_IS_ThreePartName tp = new com.fentanix.is.fntypes.FN_IS_ThreePartName();
                    com.fentanix.is.fntypes.FN_IS_ThreePartName tp1 = new com.fentanix.is.fntypes.FN_IS_ThreePartName();

                    errTuple = listObjects(m_Organization, m_Domain, "*", listobjDescs[i], nchBatchSize, contextFID, opaqueValue, svcStream);
                    if(errTuple.isSuccess()){
                        disStream = null;
                        DataInputStream listStream = svcStream.getDisStream();
                        listStream.skipBytes(2); //skip over RPC version
                        csCardinal.deSerialize(listStream, m_CharSetEncoding, m_MessageInfo);
                        // These counts let getPriServiceCount and getWflSvcsList rebuild the
                        // indexed keys. "PriCount" shares the map with the service names and holds
                        // an Integer, not a name.
                        if(IS_SERVICENAME_KEY[i].equalsIgnoreCase("PRI")){
                            m_ServiceNamesMap.put("PriCount", new Integer(csCardinal.getCardinal()));
                        }
                        else if(IS_SERVICENAME_KEY[i].equalsIgnoreCase("WQS")){
                            m_iWQSCount = csCardinal.getCardinal();
                        }
                        for(j = 0; j < csCardinal.getCardinal(); j++){
                            tp = new com.fentanix.is.fntypes.FN_IS_ThreePartName();

                            tp1 = new com.fentanix.is.fntypes.FN_IS_ThreePartName();

                            tp.deSerialize(listStream, m_CharSetEncoding, m_MessageInfo);
                            FN_IS_RPC_Logging.writeLog("Deserialized Object :", tp, m_MessageInfo);
                            //the first service of a type is stored under the plain key
                            if(j==0){
                                // Three WQS services are stored as "WQS", "WQS1" and "WQS2";
                                // getWflSvcsList rebuilds exactly these keys.
                                m_ServiceNamesMap.put(IS_SERVICENAME_KEY[i], tp.getObject());
                            }
                            //other services get the key with their index appended
                            else{
                                m_ServiceNamesMap.put(IS_SERVICENAME_KEY[i]+j, tp.getObject());
                            }
                            FN_IS_NCH_NetworkAddress address = null;
                            String strKey = null;
                            errTuple = retrieveItem(tp.getOrgName(),
                                    tp.getDomainName(),
                                    tp.getObject(),
                                    NCH_DNS_PROPERTY_VALUE,
                                    contextFID,
                                    opaqueValue,
                                    item);

                            // Only DNS_RETRIEVAL_ERROR falls through to the NCH address list; any
                            // other failure ends initialization with that tuple.
                            if(!errTuple.isSuccess()){
                                if(errTuple.getErrNum() != DNS_RETRIEVAL_ERROR) return errTuple;
                                // will go through nch address list if DNS_RETRIEVAL_ERROR
                            }else{
                                disStream = null;
                                disStream = item.getStream();
                                tp1.deSerialize(disStream, m_CharSetEncoding, m_MessageInfo);
                                strKey = tp1.getObject();
                                disStream.skipBytes(2); //skip over RPC version
                                // A null result means the DNS host could not be resolved or
                                // reached, and the address list below is tried instead.
                                address = getValidNetworkAddressFromDNS(disStream);
                            }
                            if(address == null){
                                errTuple = retrieveItem(tp.getOrgName(),
                                        tp.getDomainName(),
                                        tp.getObject(),
                                        NCH_ADDRESS_LIST,
                                        contextFID,
                                        opaqueValue,
                                        item);

                                if(!errTuple.isSuccess()) return errTuple;

                                disStream = null;
                                disStream = item.getStream();
                                tp1.deSerialize(disStream, m_CharSetEncoding, m_MessageInfo);
                                strKey = tp1.getObject();
                                disStream.skipBytes(2); //skip over RPC version
                                address = getValidNetworkAddressFromNCHAddressList(disStream);

                                //  if no entry in NCH_ADDRESS_LIST, throw 5164 error
                                if (address == null){
                                    // The address-list helper returns null only when the list
                                    // holds no entries, so 5164 means the NCH has no address at
                                    // all for this service.
                                    FN_IS_RPCException re = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5164", null, m_MessageInfo), "FN_IS_RPC_6001");
                                    FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5164", re, "initializeNCH()", m_MessageInfo);
                                    throw re;
                                }
                            }
                            FN_IS_RPC_Logging.writeLog("Deserialized Object :", address, m_MessageInfo);
                            // Services are keyed by the object name from the item's three-part
                            // name, which is what getAddress(String) and getPort(String) look up.
                            m_ServiceAddressMap.put(strKey, address);

                        }

                        // read the document service descriptor
                        if (IS_SERVICENAME_KEY[i].equals("DOC")){
                            // After the inner loop, tp holds the last DOC service listed, so its
                            // descriptor supplies the SSN and default cache. Earlier DOC services
                            // get no descriptor read.
                            errTuple = retrieveItem(tp.getOrgName(),
                                    tp.getDomainName(),
                                    tp.getObject(),
                                    NCH_DOCSERV_DESC,
                                    contextFID,
                                    opaqueValue,
                                    item);

                            if(!errTuple.isSuccess()) return errTuple;

                            disStream = null;
                            disStream = item.getStream();
                            tp1.deSerialize(disStream, m_CharSetEncoding, m_MessageInfo);
                            disStream.skipBytes(2); //skip over RPC version
                            m_DocServDesc.deSerialize(disStream, m_CharSetEncoding, m_MessageInfo);
                            FN_IS_RPC_Logging.writeLog("Deserialized Object :", m_DocServDesc, m_MessageInfo);
                        }

                        // deal with printing cache name
                        if (IS_SERVICENAME_KEY[i].equals("PRI")){
                            // The print service descriptor is fetched with the NCH system's org
                            // and domain plus the print service's object name.
                            errTuple = retrieveItem(m_NCHSystem.getOrgName(),
                                    m_NCHSystem.getDomainName(),
                                    tp.getObject(),
                                    NCH_PRINTSERV_DESC,
                                    contextFID,
                                    opaqueValue,
                                    item);

                            if(!errTuple.isSuccess()) return errTuple;

                            disStream = null;
                            disStream = item.getStream();
                            csTPN.deSerialize(disStream, m_CharSetEncoding, m_MessageInfo);
                            disStream.skipBytes(2); //skip over RPC version
                            m_printServDesc = new com.fentanix.is.fntypes.FN_IS_NCH_PrintServDesc();
                            m_printServDesc.deSerialize(disStream, m_CharSetEncoding, m_MessageInfo);
                            FN_IS_RPC_Logging.writeLog("Deserialized Object :", m_printServDesc, m_MessageInfo);

                            m_printCacheName = m_printServDesc.getPrintCache();
                        }
                    }else{
                        // A missing WQS service only clears isWQSServiceAvailable and the loop
                        // goes on. A missing PRI service clears isPrintServiceAvailable and ends
                        // the loop. Any other missing service ends initialization.
                        if(listobjDescs[i] == NCH_WQS_SERVICE){
                            isWQSServiceAvailable = false;
                        }
                        else if(listobjDescs[i] == NCH_PRI_SERVICE){
                            isPrintServiceAvailable = false;
                            break;
                        }else
                            return errTuple;
                    }

                }


                //read in the cache entries from the CSM service
                errTuple = listObjects(m_Organization, m_Domain, "*", NCH_CSM_SERVICE, nchBatchSize, contextFID, opaqueValue,  dataStream);
                if(!errTuple.isSuccess()) return errTuple;

                disStream = null;
                DataInputStream listStream = dataStream.getDisStream();

                // In the CSM list the leading short is a last-batch flag, with 1 meaning no
                // further batch. It is not an RPC version as in the lists above.
                while(!lastBatch){
                    lastBatch = listStream.readShort() == 1 ? true : false;
                    csCardinal.deSerialize(listStream, m_CharSetEncoding, m_MessageInfo);

                    com.fentanix.is.fntypes.FN_IS_ThreePartName tp = null;
                    for(j = 0; j < csCardinal.getCardinal(); j++){
                        com.fentanix.is.fntypes.FN_IS_NCH_CacheDesc cacheDesc = new com.fentanix.is.fntypes.FN_IS_NCH_CacheDesc();
                        tp = new com.fentanix.is.fntypes.FN_IS_ThreePartName();
                        com.fentanix.is.fntypes.FN_IS_ThreePartName tp1 = new com.fentanix.is.fntypes.FN_IS_ThreePartName();
                        tp.deSerialize(listStream, m_CharSetEncoding, m_MessageInfo);
                        FN_IS_RPC_Logging.writeLog("Deserialized Object :", tp, m_MessageInfo);

                        errTuple = retrieveItem(tp.getOrgName(),
                                tp.getDomainName(),
                                tp.getObject(),
                                NCH_CACHE_DESC,
                                contextFID,
                                opaqueValue,
                                item);

                        if(!errTuple.isSuccess()) return errTuple;
                        disStream = null;
                        disStream = item.getStream();
                        tp1.deSerialize(disStream, m_CharSetEncoding, m_MessageInfo);
                        // The cache map key is the full three-part name string, the form
                        // getCacheId(String) expects.
                        String strKey = tp1.getThreePartName();
                        disStream.skipBytes(2); //skip over RPC version
                        cacheDesc.deSerialize(disStream, m_CharSetEncoding, m_MessageInfo);
                        FN_IS_RPC_Logging.writeLog("Deserialized Object :", cacheDesc, m_MessageInfo);
                        m_CacheDescMap.put(strKey, cacheDesc);
                        // Caches whose ageable parameter is 1 are also listed by name for
                        // getPageCacheList. That vector is never cleared here, so running
                        // initializeNCH again appends to it.
                        if (cacheDesc.getCacheAgeableParam() == 1)
                            m_PageCacheVector.add(strKey);

                        com.fentanix.is.fntypes.FN_IS_NCH_NetworkAddress address = null;
                        errTuple = retrieveItem(tp.getOrgName(),
                                tp.getDomainName(),
                                tp.getObject(),
                                NCH_DNS_PROPERTY_VALUE,
                                contextFID,
                                opaqueValue,
                                item);

                        if(!errTuple.isSuccess()){
                            if(errTuple.getErrNum() != DNS_RETRIEVAL_ERROR) return errTuple;
                        }else{
                            disStream = null;
                            disStream = item.getStream();
                            tp1.deSerialize(disStream, m_CharSetEncoding, m_MessageInfo);
                            disStream.skipBytes(2); //skip over RPC version
                            address = getValidNetworkAddressFromDNS(disStream);
                        }
                        if(address == null){
                            errTuple = retrieveItem(tp.getOrgName(),
                                    tp.getDomainName(),
                                    tp.getObject(),
                                    NCH_ADDRESS_LIST,
                                    contextFID,
                                    opaqueValue,
                                    item);

                            if(!errTuple.isSuccess()) return errTuple;
                            disStream = null;
                            disStream = item.getStream();
                            tp1.deSerialize(disStream, m_CharSetEncoding, m_MessageInfo);
                            disStream.skipBytes(2); //skip over RPC version
                            address = getValidNetworkAddressFromNCHAddressList(disStream);

                            //  if no entry in NCH_ADDRESS_LIST, throw 5164 error
                            if (address == null){
                                FN_IS_RPCException re = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5164", null, m_MessageInfo), "FN_IS_RPC_6001");
                                FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5164", re, "initializeNCH()", m_MessageInfo);
                                throw re;
                            }
                        }
                        FN_IS_RPC_Logging.writeLog("Deserialized Object :", address, m_MessageInfo);
                        // Cache addresses are keyed by cache ID boxed as Long, which is what
                        // getAddress(long) and getPort(long) look up.
                        m_ServiceAddressMap.put(cacheDesc.getCacheId(), address);
                    }
                }

            }else{		// if initializeNCH failed, exit
                return errTuple;
            }
        }
        catch(IOException e){
            // Any I/O failure while sending or reading becomes 5161; RPC exceptions from the
            // helpers pass through unchanged.
            FN_IS_RPCException re = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5161", e, m_MessageInfo), "FN_IS_RPC_6001");
            FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5161", re, "initializeNCH()", m_MessageInfo);
            throw re;
        }
        catch(FN_IS_RPCException re){
            throw re;		//rethrow fatal error
        }
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null, "initializeNCH()", m_MessageInfo);
        return errTuple;

    }

    /**
     * If it get any input filter conditions (WorkFlowName) then it will retrive the Queue Names corresponding to that WorkFlow.
     * It calls the FN_LIST_OBJECTS ONC Procedure to get the Queue Names.
     * @param FN_IS_String            [I] Workflow Name
     * @param FN_IS_Vector            [O] Vector containing Queue Names
     * @return  FN_IS_ErrorTuple        [O] return the error tuple
     * @exception com.fentanix.is.rpc.FN_IS_RPCException
     *                                 if error is returned from the server
     */

    public synchronized FN_IS_ErrorTuple getQueueNames(FN_IS_String workflowName, FN_IS_Vector qnames) throws FN_IS_RPCException{
        String wildString =  null;
        long contextFID = 0;
        long opaqueValue = 0;

        // The wildcard is "WFLQ.*" for all queues or "WFLQ.<workflow>.*" for one workflow, e.g.
        // "WFLQ.Claims.*".
        final String wflqString = "WFLQ.";
        if (workflowName == null || workflowName.getString().equals(""))
            wildString = wflqString + "*";
        else
            wildString = wflqString + workflowName.getString() + ".*";

        FN_IS_Cardinal nchBatchSize = new FN_IS_Cardinal(1);
        FN_IS_LongCardinal contextFid = new FN_IS_LongCardinal(contextFID);
        FN_IS_LongCardinal opaquevalue = new FN_IS_LongCardinal(opaqueValue);

        FN_IS_Stream dataStream = new FN_IS_Stream();
        DataInputStream disStream = null;
        FN_IS_Cardinal csCardinal = new FN_IS_Cardinal(0);

        FN_IS_ErrorTuple errTuple = listObjects(m_Organization, m_Domain, wildString, NCH_WFLQUEUE_DESC, nchBatchSize, contextFid, opaquevalue, dataStream);
        if(!errTuple.isSuccess()) return errTuple;

        disStream = dataStream.getDisStream();
        // Reads a count and then a vector of three-part names, repeating while the count read is
        // 0. The loop ends after the first batch with a nonzero count.
        while (csCardinal.getCardinal() == 0){
            csCardinal.deSerialize(disStream, m_CharSetEncoding, m_MessageInfo);
            qnames.deSerialize(disStream, "com.fentanix.is.fntypes.FN_IS_ThreePartName", m_CharSetEncoding, m_MessageInfo);
        }
        return errTuple;
    }

    /**
     * Retrieves names of all workspacs fron NCH.
     * Generates a proper NCH list objects query for WFLWS_PREFIX + "*".
     * @param FN_IS_Vector            [O] Vector containing Workspaces
     * @return  FN_IS_ErrorTuple        [O] return the error tuple
     * @exception com.fentanix.is.rpc.FN_IS_RPCException
     *                                 if error is returned from the server
     */

    public synchronized FN_IS_ErrorTuple getWorkspaces(FN_IS_Vector workspaces) throws FN_IS_RPCException {
        long contextFID = 0;
        long opaqueValue = 0;

        String wildString = "WFLWS.*";

        FN_IS_Cardinal nchBatchSize = new FN_IS_Cardinal(1);
        FN_IS_LongCardinal contextFid = new FN_IS_LongCardinal(contextFID);
        FN_IS_LongCardinal opaquevalue = new FN_IS_LongCardinal(opaqueValue);

        FN_IS_Stream dataStream = new FN_IS_Stream();
        DataInputStream disStream = null;
        FN_IS_Cardinal csCardinal = new FN_IS_Cardinal(0);

        // Workspaces are listed under the same NCH_WFLQUEUE_DESC type as queues; only the "WFLWS."
        // prefix selects them.
        FN_IS_ErrorTuple errTuple = listObjects(m_Organization, m_Domain, wildString, NCH_WFLQUEUE_DESC, nchBatchSize, contextFid, opaquevalue, dataStream);
        if(!errTuple.isSuccess()) return errTuple;

        disStream = dataStream.getDisStream();
        while (csCardinal.getCardinal() == 0){
            csCardinal.deSerialize(disStream, m_CharSetEncoding, m_MessageInfo);
            workspaces.deSerialize(disStream, "com.fentanix.is.fntypes.FN_IS_ThreePartName", m_CharSetEncoding, m_MessageInfo);
        }
        return errTuple;
    }

    /**
     * Setting security information into class variables, these are retrieved within the class as needed.
     * @param objectdescs            [I] Vector containing FN_IS_SEC_ObjectDesc
     * @exception com.fentanix.is.rpc.FN_IS_RPCException
     *                                 if error is returned from the server
     */
    synchronized void setSecurityInfoCache(FN_IS_Vector objectdescs) throws FN_IS_RPCException {
        // Each descriptor is stored twice, under its name string and under its ID as a Long, so
        // both lookups in getSecurityInfoCache reach the same object. The map is not cleared here,
        // so entries from earlier calls stay.
        if (m_SecurityCacheMap == null)
            m_SecurityCacheMap = new HashMap();  // Initialized Hashtable

        if (m_SecurityCacheVector != null)
            m_SecurityCacheVector.removeAllElements();
        else
            m_SecurityCacheVector = new FN_IS_Vector();

        int i;
        for(i = 0; i < objectdescs.size(); i++){
            m_SecurityCacheVector.add(objectdescs.elementAt(i,m_MessageInfo), m_MessageInfo);
        }
        for(i = 0; i < objectdescs.size(); i++){
            m_SecurityCacheMap.put(((FN_IS_SEC_ObjectDesc)objectdescs.elementAt(i, m_MessageInfo)).getObjectName().getString(), (FN_IS_SEC_ObjectDesc)objectdescs.elementAt(i, m_MessageInfo));
            m_SecurityCacheMap.put( new Long(((FN_IS_SEC_ObjectDesc)objectdescs.elementAt(i, m_MessageInfo)).getObjectID().getLongCardinal()), (FN_IS_SEC_ObjectDesc)objectdescs.elementAt(i, m_MessageInfo));
        }

        // (ANYONE) with ID 1 and (NONE) with ID 0 are added after the server descriptors, so they
        // replace any descriptor with ID 0 or 1. Their name keys carry ":domain:org", the form
        // getSecurityInfoCache builds for simple names.
        FN_IS_SEC_ObjectDesc descAnyone = new FN_IS_SEC_ObjectDesc();
        descAnyone.setObjectName(new FN_IS_String("(ANYONE)"));
        descAnyone.setObjectID(new FN_IS_LongCardinal(1L));
        m_SecurityCacheMap.put("(ANYONE)" + ":" + m_Domain + ":" +  m_Organization, descAnyone);
        m_SecurityCacheMap.put( new Long(1), descAnyone);

        FN_IS_SEC_ObjectDesc descNone = new FN_IS_SEC_ObjectDesc();
        descNone.setObjectName(new FN_IS_String("(NONE)"));
        descNone.setObjectID(new FN_IS_LongCardinal(0L));
        m_SecurityCacheMap.put("(NONE)" + ":" + m_Domain + ":" +  m_Organization, descNone);
        m_SecurityCacheMap.put( new Long(0), descNone);

        m_bSecurityCacheCreated = true;
        // Wakes threads blocked in getSecurityInfoCache waiting for the first cache.
        notifyAll();
    }



    /**
     * Setting security information into class variables, these are retrieved within the class as needed.
     * @param objectdescs            [I] Vector containing FN_IS_SEC_ObjectDesc
     * @param replace                [I] boolean to state if old cache is replaced or not
     * @exception com.fentanix.is.rpc.FN_IS_RPCException
     *                                 if error is returned from the server
     */
    synchronized void setSecurityInfoCache(FN_IS_Vector objectdescs, FN_IS_Boolean replace) throws FN_IS_RPCException{


        if (m_SecurityCacheMap == null)
            m_SecurityCacheMap = new HashMap();

        // Appending requires m_SecurityCacheVector to exist already from an earlier call; entries
        // are copied into it one by one.
        if (!replace.getBoolean()){
            for(int i = 0; i < objectdescs.size(); i++){
                m_SecurityCacheVector.add(objectdescs.elementAt(i,m_MessageInfo), m_MessageInfo);
            }
        }else{
            if (m_SecurityCacheVector !=null)
                m_SecurityCacheVector.removeAllElements();

            // Replacing clears the map and adopts the caller's vector itself, so later changes to
            // that vector show in the cache.
            m_SecurityCacheMap.clear();
            m_SecurityCacheVector = objectdescs;

        }
        //insert the related object info into the hash table.
        for(int i = 0; i < objectdescs.size(); i++){
            m_SecurityCacheMap.put(((FN_IS_SEC_ObjectDesc)objectdescs.elementAt(i, m_MessageInfo)).getObjectName().getString(), (FN_IS_SEC_ObjectDesc)objectdescs.elementAt(i, m_MessageInfo));
            m_SecurityCacheMap.put( new Long(((FN_IS_SEC_ObjectDesc)objectdescs.elementAt(i, m_MessageInfo)).getObjectID().getLongCardinal()), (FN_IS_SEC_ObjectDesc)objectdescs.elementAt(i, m_MessageInfo));
        }

        FN_IS_SEC_ObjectDesc descAnyone = new FN_IS_SEC_ObjectDesc();
        descAnyone.setObjectName(new FN_IS_String("(ANYONE)"));
        descAnyone.setObjectID(new FN_IS_LongCardinal(1L));
        m_SecurityCacheMap.put("(ANYONE)" + ":" + m_Domain + ":" +  m_Organization, descAnyone);
        m_SecurityCacheMap.put( new Long(1), descAnyone);

        FN_IS_SEC_ObjectDesc descNone = new FN_IS_SEC_ObjectDesc();
        descNone.setObjectName(new FN_IS_String("(NONE)"));
        descNone.setObjectID(new FN_IS_LongCardinal(0L));
        m_SecurityCacheMap.put("(NONE)" + ":" + m_Domain + ":" +  m_Organization, descNone);
        m_SecurityCacheMap.put( new Long(0), descNone);


        m_bSecurityCacheCreated = true;
        notifyAll();
    }

    /** The method overloading. From security API for getting the
     * direct information from cached security hash map, instead of
     * querying the NCH server.
     *
     * If the object name and id are null, return the object Vector
     * for all security info.
     *
     *
     */
    synchronized FN_IS_Vector getSecurityInfoCache(FN_IS_String objectName, FN_IS_LongCardinal objectId) throws FN_IS_RPCException{
        FN_IS_Vector objectdescs = new FN_IS_Vector();
        String tempstring = null;
        int nIndex = 0;

        // Waits once for a setSecurityInfoCache call to signal. An interrupt is only logged, and
        // the lookup then runs on whatever the map holds.
        if (!m_bSecurityCacheCreated){
            try {
                wait();
            }
            catch(InterruptedException e) {

                FN_IS_RPC_Logging.writeLog("", new FN_IS_RPCException(e.getMessage()),
                        m_MessageInfo);

            }
        }

        if (m_SecurityCacheMap == null || m_SecurityCacheMap.isEmpty()){
            return objectdescs;
        }

        // Both arguments null returns a copy of the whole vector. Both supplied matches neither
        // branch below and returns an empty vector.
        if((objectName == null) && (objectId == null )){
            // if the two parameters are null, return the security Vector
            for(int i = 0; i < m_SecurityCacheVector.size(); i++){
                objectdescs.add(m_SecurityCacheVector.elementAt(i, m_MessageInfo), m_MessageInfo);
            }
            return objectdescs;
        }

        if((objectName != null) && !(objectName.getString().equals(""))&& (objectId == null)){

            // look up by name
            tempstring = objectName.getString();
            nIndex = tempstring.indexOf(":");

            // "admin" becomes "admin:<domain>:<org>"; a name that already contains a colon is used
            // as given.
            if (nIndex == -1){ // simple name, append domain, org
                tempstring = tempstring  + ":" + m_Domain + ":" +  m_Organization;
            }

            FN_IS_SEC_ObjectDesc tempObjectDesc = (FN_IS_SEC_ObjectDesc)m_SecurityCacheMap.get(tempstring);
            if (tempObjectDesc != null)
                objectdescs.add(tempObjectDesc, m_MessageInfo);
        }

        // IDs are looked up as Long, matching the keys written by setSecurityInfoCache.
        if((objectId != null) && ((objectName == null) || objectName.getString().equals(""))){
            // look up by id
            FN_IS_SEC_ObjectDesc tempObjectDesc = (FN_IS_SEC_ObjectDesc)m_SecurityCacheMap.get(new Long(objectId.getLongCardinal()));
            if(tempObjectDesc !=  null){
                objectdescs.add(tempObjectDesc, m_MessageInfo);//add the desciption to vector
            }
        }

        return objectdescs;

    }


    /**
     * Returns if the security cache is set or not.
     */
    boolean isSECDataSet(){
        // True as soon as the map exists, even while it holds no entries.
        if (m_SecurityCacheMap != null)
            return true;
        return false;
    }


    /**
     * Resolves the NCH server address for the given domain and organization,
     * first through DNS and then through a broadcast request.
     *
     * @param domain                        [I] domain name
     * @param org                           [I] organization name
     * @param cm_pIPAddress                 [O] the resolved NCH server address
     */
    private void lookupServer(FN_IS_String domain, FN_IS_String org, FN_IS_NCH_NetworkAddress cm_pIPAddress) throws FN_IS_RPCException{
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null, "lookupServer()", m_MessageInfo);
        DatagramSocket socket = null;
        String strDomain = null;
        String strOrganization = null;
        Exception errToTest = null;
        strDomain = domain.getString();
        strOrganization = org.getString();

        InetAddress addr = null;
        try{
            // The DNS name joins the filtered domain and organization with hyphens. Domain "Acme
            // Corp" and org "Sales_1" give "acmecorp-sales1-nch-server". A hit is used with the
            // fixed port 32769.
            String finalName = formatString(strDomain);
            finalName += "-";
            finalName += formatString(strOrganization);
            finalName += "-nch-server";
            addr = InetAddress.getByName(finalName);
            cm_pIPAddress.setAddress(addr.getHostAddress());
            cm_pIPAddress.setPort(32769);
            FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1301",null, "lookupServer()", m_MessageInfo);
        }catch(Exception e){
            errToTest = e;
        }



        // Catch the exception for any unknown host.
        if(errToTest instanceof UnknownHostException){

            // Only an unknown host falls back to the broadcast. Any other exception from the DNS
            // step is dropped, and the address object stays as the caller passed it.
            try{
                // Request layout, all big-endian: int NCH_ID, short client type, short high
                // version, short low version, two zero shorts, int program number, short program
                // version, short RETRIEVE_SPEC_ADDRESS. That is 22 bytes, followed by the
                // organization string and then the domain string.
                ByteArrayOutputStream boas = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(boas);
                dos.writeInt(NCH_ID);
                dos.writeShort(NCH_CLIENT_TYPE);
                dos.writeShort(NCH_VERSION_HI);
                dos.writeShort(NCH_VERSION_LO);
                dos.writeShort(0);
                dos.writeShort(0);
                dos.writeInt(NCH_PROGRAM_NUM);
                dos.writeShort(NCH_PROGRAM_VER);
                dos.writeShort(RETRIEVE_SPEC_ADDRESS);
                // Find the entry for NCH Server
                FN_IS_RPC_Util.writeString(dos, strOrganization, m_MessageInfo);
                FN_IS_RPC_Util.writeString(dos, strDomain, m_MessageInfo);
                // The request goes to the limited broadcast address on PORT, so an NCH on the
                // local subnet can answer; the first reply received is used.
                byte[] array = boas.toByteArray();

                //Creating socket
                socket = new DatagramSocket();

                // Creating Destination Ip Address During connection
                InetAddress destAddress = InetAddress.getByName(HOST);

                //Creating data packet
                DatagramPacket dataPacket = new DatagramPacket(array, array.length, destAddress, PORT);


                // The datagram API cuts replies longer than 200 bytes to 200, so the address in
                // the reply must fit within that.
                byte[] buf = new byte[200];

                //Creating server packet for receiving reply
                DatagramPacket serverPacket = new DatagramPacket(buf, buf.length);

                //set the socket timeout to 5 sec
                socket.setSoTimeout(SO_TIMEOUT);

                //Sending data to server and receiving reply
                socket.send(dataPacket);
                // With no answer, receive() ends after SO_TIMEOUT milliseconds with a
                // SocketTimeoutException. That is an IOException, so it is reported as 5154 naming
                // the domain and organization.
                socket.receive(serverPacket);

                byte[] byte_data = serverPacket.getData();
                DataInputStream dis = new DataInputStream(new ByteArrayInputStream(byte_data));
                // The reply has 4 leading bytes, then three version shorts and a record type. Its
                // order is program version, low, high, which differs from the request's
                // high-then-low order.
                dis.skipBytes(4);

                short vers1 = dis.readShort();
                short vers2 = dis.readShort();
                short vers3 = dis.readShort();
                short rectype = dis.readShort();


                if(!((vers2==NCH_VERSION_LO)
                        &&(vers3==NCH_VERSION_HI)
                        &&(vers1==NCH_PROGRAM_VER))){

                    FN_IS_RPCException re = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5151", null, m_MessageInfo), "FN_IS_RPC_6002");
                    throw re;
                }

                // Record type 2 carries the address after 2 more bytes, and types 1 and 3 raise
                // distinct errors. Any other type leaves the caller's address unchanged, and
                // lookupServer returns normally.
                switch(rectype){
                    case 2:  dis.skipBytes(2);
                    // At this point m_CharSetEncoding has not yet been derived from the NCH;
                    // initializeNCH sets it only after this lookup.
                    cm_pIPAddress.deSerialize(dis, m_CharSetEncoding,m_MessageInfo);
                    break;
                    case 1 :   FN_IS_RPCException re = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5152", null, m_MessageInfo), "FN_IS_RPC_6002");
                    throw re;
                    case 3 :   FN_IS_RPCException re1 = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5153", null, m_MessageInfo), "FN_IS_RPC_6002");
                    throw re1;
                }

            }
            catch(IOException ioe){
                String strMessage = FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5154", null, "lookupServer()", new Object[]{strDomain, strOrganization},m_MessageInfo);

                FN_IS_RPCException re = new FN_IS_RPCException(strMessage, "FN_IS_RPC_6001");
                FN_IS_RPC_Logging.writeLog(strMessage, m_MessageInfo);
                throw re;
            }
            catch(FN_IS_RPCException re) {
                throw re;
            }
            finally{
                if(socket != null)
                    socket.close();
            }
            FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1302",null, "lookupServer()", m_MessageInfo);
        }

        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null, "lookupServer()", m_MessageInfo);
    }

    /**
     * Same as the ONC procedure. Sends Service Name to be retrieved and
     * filter object vector as description of how many objects to return per RPC.
     * @param   pOrgName             [I] the org name
     * @param   pDomainName          [I] the domain name
     * @param   pServiceName         [I] the service Name
     * @param   serviceID            [I] the inout value
     * @param   batchSize            [I] the allocationInfo
     * @param   contextFid           [I/O] inout paremeter used to pass the iterator vale
     * @param   opaqueValue          [I/O] inout paremeter
     * @param   dataStream           [O] the stream receiving the listed objects
     * @return  FN_IS_ErrorTuple     [O] the error return value
     * @throws com.fentanix.is.rpc.FN_IS_RPCException
     *                                 if listed object is not got successful
     */
    private FN_IS_ErrorTuple listObjects(String pOrgName,
            String pDomainName,
            String pServiceName,
            long serviceID,
            FN_IS_Cardinal batchSize,
            FN_IS_LongCardinal contextFid,
            FN_IS_LongCardinal opaqueValue,
            FN_IS_Stream dataStream) throws FN_IS_RPCException{
        // Request order is LIST_OBJECTS, the 86-byte name, service ID, context FID, opaque value,
        // then batch size. The listed objects arrive in dataStream; the returned tuple carries
        // only the status.
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(data);
        try{
            FN_IS_RPC_Util.writeCardinal(dos, LIST_OBJECTS, m_MessageInfo);
            byte[] fname = createFullServiceName(pOrgName, pDomainName, pServiceName);
            dos.write(fname);
            FN_IS_LongCardinal  serviceId = new FN_IS_LongCardinal(serviceID);
            serviceId.serialize(dos, m_CharSetEncoding, m_MessageInfo);
            contextFid.serialize(dos, m_CharSetEncoding, m_MessageInfo);
            opaqueValue.serialize(dos, m_CharSetEncoding, m_MessageInfo);
            batchSize.serialize(dos, m_CharSetEncoding, m_MessageInfo);
            dos.flush();
            openConnection(false);
            sendRPC(data);
            FN_IS_ErrorTuple errTuple = new FN_IS_ErrorTuple();
            // Mode 2 is set only around the bulk receive and mode 1 is restored after the
            // connection is closed.
            m_CorConnection.setConnMode(2);
            ByteArrayInputStream baisStream = receiveBDTRPC(errTuple, dataStream);
            closeConnection(false);
            m_CorConnection.setConnMode(1);
            if(errTuple.isSuccess()){
                DataInputStream in = new DataInputStream(baisStream);
            }
            return errTuple;
        }
        catch(IOException ioe){
            FN_IS_RPCException re = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5162", ioe, m_MessageInfo), "FN_IS_RPC_6001");
            FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5162", re, "listObjects()", m_MessageInfo);
            throw re;
        }
        catch(FN_IS_RPCException re){
            try{
                closeConnection(false);
                m_CorConnection.setConnMode(1);
            }catch(Exception ce){
                // connection already unusable
            }
            throw re;
        }
    }

    /**
     * This is ONLY capable of retrieving the stream. The item itself must be
     * deserialized using the appropriate deserialize function.
     *
     * @param   pOrgName             [I] the org name
     * @param   pDomainName          [I] the domain name
     * @param   pServiceName         [I] the service Name
     * @param   serviceID            [I] the inout value
     * @param   contextFid           [I/O] inout paremeter used to pass the iterator vale
     * @param   opaqueValue          [I/O] inout paremeter
     * @param   item                 [O] the retrieved item
     * @return  FN_IS_ErrorTuple     [O] the error return value
     * @throws com.fentanix.is.rpc.FN_IS_RPCException
     *                                 if the rpc error is returned from the server
     */
    private FN_IS_ErrorTuple retrieveItem(String pOrgName,
            String pDomainName,
            String pServiceName,
            long serviceID,
            FN_IS_LongCardinal contextFid,
            FN_IS_LongCardinal opaqueValue,
            com.fentanix.is.fntypes.FN_IS_NCH_Item item
            )throws FN_IS_RPCException{
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(data);
        try{
            // Same layout as listObjects without the batch size. The item is deserialized only on
            // success, so after a failure it still holds the previous stream; callers must check
            // the tuple before reading it.
            FN_IS_RPC_Util.writeCardinal(dos, RETRIEVE_ITEM, m_MessageInfo);
            byte[] fname = createFullServiceName(pOrgName, pDomainName, pServiceName);
            dos.write(fname);
            FN_IS_LongCardinal serviceId = new FN_IS_LongCardinal(serviceID);
            serviceId.serialize(dos, m_CharSetEncoding, m_MessageInfo);
            contextFid.serialize(dos, m_CharSetEncoding, m_MessageInfo);
            opaqueValue.serialize(dos, m_CharSetEncoding, m_MessageInfo);
            dos.flush();
            openConnection(false);
            sendRPC(data);

            FN_IS_ErrorTuple errTuple = new FN_IS_ErrorTuple();
            ByteArrayInputStream baisStream = receiveRPC(errTuple);
            closeConnection(false);
            if(errTuple.isSuccess()){
                DataInputStream in = new DataInputStream(baisStream);

                item.deSerialize(in, m_CharSetEncoding, m_MessageInfo);
            }
            return errTuple;

        }
        catch(IOException ioe){
            FN_IS_RPCException re = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5163", ioe, m_MessageInfo), "FN_IS_RPC_6001");
            FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5163", re, "retrieveItem()", m_MessageInfo);
            throw re;
        }

    }

    /**
     * Keeps only letters, digits and hyphens and converts the result to lower case.
     */
    private String formatString(String pstrStringToFormat){
        // "Acme Corp_1" becomes "acmecorp1"; order is kept, and Character.isLetterOrDigit also
        // accepts non-ASCII letters.
        char [] temp =  pstrStringToFormat.toCharArray();
        ArrayList list = new ArrayList();
        for (int i = 0; i < temp.length; i++){
            if ((Character.isLetterOrDigit(temp[i])) || (temp[i] == '-'))
                list.add(new Character(temp[i]));
        }
        Character[] temp1 = new Character[list.size()];
        char [] temp2 = new char[temp1.length];


        for (int i = 0; i < temp2.length; i++){
            temp1[i] = (Character)list.get(i);
            temp2[i] = temp1[i].charValue();

        }

        String tempstring = new String(temp2);
        return tempstring.toLowerCase();
    }


    /**
     * Returns the address associated with the service.
     *
     * @param   String            [I] the service name
     * @return  String            [O] the value for IP address
     */
    String getAddress(String itemName){
        // Before initializeNCH the map is null and null is returned.
        if (m_ServiceAddressMap == null)
            return null;

        FN_IS_NCH_NetworkAddress address = (FN_IS_NCH_NetworkAddress)m_ServiceAddressMap.get(itemName);
        if (address == null)
            return null;

        return (String)address.getAddress();
    }

    /**
     * Returns the address associated with the service.
     *
     * @param   address            [I] the address long value
     */
    String getAddress(long address){
        if (m_ServiceAddressMap == null)
            return null;

        Long addressLong = new Long(address);
        FN_IS_NCH_NetworkAddress networkAddress = (FN_IS_NCH_NetworkAddress)m_ServiceAddressMap.get(addressLong);
        if (networkAddress == null)
            return null;

        return networkAddress.getAddress();
    }

    /**
     * Returns the Port number associated with the Service
     *
     * @param   String           [I] the service name
     */
    int getPort(String itemName){
        // 0 means either that initializeNCH has not run or that no such service is known.
        if (m_ServiceAddressMap == null)
            return 0;

        FN_IS_NCH_NetworkAddress address = (FN_IS_NCH_NetworkAddress)m_ServiceAddressMap.get(itemName);
        if (address == null)
            return 0;

        return address.getPort();

    }


    /**
     * Returns the Port number associated with the Service
     *
     * @param   address           [I] the address long value
     */
    int getPort(long address){
        if (m_ServiceAddressMap == null)
            return 0;

        Long addressLong = new Long(address);
        FN_IS_NCH_NetworkAddress networkAddress = (FN_IS_NCH_NetworkAddress)m_ServiceAddressMap.get(addressLong);
        if (networkAddress == null)
            return 0;

        return networkAddress.getPort();
    }


    /**
     * Returns the Service Names associated with constants
     *
     *
     * @param   String           [I] the service name
     * @return  String           [O] the value for the service name
     */
    public String getServiceName(String itemName){
        if (m_ServiceNamesMap == null)
            return null;

        return (String)m_ServiceNamesMap.get(itemName);
    }


    // number of print services
    public Integer getPriServiceCount(){
        // Null before initializeNCH or when the PRI listing never succeeded.
        if (m_ServiceNamesMap == null)
            return null;
        return (Integer)m_ServiceNamesMap.get("PriCount");
    }

    /**
     * Returns the Character Set
     *
     */
    String getCharSet(){
        return m_CharSetEncoding;
    }


    /**
     * Returns the cache ID for the given cache name,
     * needed to view image
     *
     * @param   String           [I] the cache name
     * @return  long                    [o] the cache ID
     */
    long getCacheId(String cacheName){
        // 0 is returned both before initializeNCH and for an unknown cache name, so callers cannot
        // tell these apart from a real ID of 0.
        if (m_CacheDescMap == null)
            return 0;

        com.fentanix.is.fntypes.FN_IS_NCH_CacheDesc cache = (com.fentanix.is.fntypes.FN_IS_NCH_CacheDesc)m_CacheDescMap.get(cacheName);
        if (cache == null)
            return 0;

        return cache.getCacheId();
    }



    /**
     * Returns the SSN of DocSvc
     *
     */
    public long getSSN(){
        // initializeNCH creates m_DocServDesc, so this 0 case arises only before it runs.
        if (m_DocServDesc == null)
            return 0;

        return m_DocServDesc.getSSN().getLongCardinal();
    }



    /**
     * Returns the Default CacheName
     *
     */

    com.fentanix.is.fntypes.FN_IS_ThreePartName getDefaultCacheName(){
        if (m_DocServDesc == null)
            return null;


        return m_DocServDesc.getDefaultCache();
    }


    /**
     * Returns the size of The Security Cache
     *
     */
    public int getSecurityCacheSize(){

        if(m_SecurityCacheVector == null)
        {
            return 0;
        }
        return m_SecurityCacheVector.size();

    }

    /**
     * Returns IS version
     *
     */
    String getISVersion(){
        // Null until initializeNCH reads the system attributes.
        if (m_SystemAttributesDesc == null)
            return null;

        return m_SystemAttributesDesc.getReleaseLevel();
    }


    /**
     * Cache the Menu Hash table with MenuName as the key.
     *
     * @param FN_IS_Vector                      [I] MenuObjs  Vector containing the menus
     */
    void setMenuCache(FN_IS_Vector menuObjs) throws FN_IS_RPCException{
        // Each call replaces the whole menu map; with duplicate names the later menu wins.
        m_MenuCacheMap = new HashMap();

        for (int i = 0; i < menuObjs.size(); i++){
            m_MenuCacheMap.put(((FN_IS_INX_Menu)menuObjs.elementAt(i, m_MessageInfo)).getMenuName().getString(), (FN_IS_INX_Menu)menuObjs.elementAt(i, m_MessageInfo));
        }//end for
    }

    /**
     * Caches the Index Hash table.
     *
     * @param indexObjs            [I] Vector containing the IndexDescs
     */
    void setIndexCache(FN_IS_Vector indexObjs) throws FN_IS_RPCException{
        // Indexes are keyed by name String and by ID as Integer; lookups by ID must use Integer,
        // not Long.
        m_IndexCacheMap = new HashMap();

        for (int i = 0; i < indexObjs.size(); i++){
            m_IndexCacheMap.put(((FN_IS_INX_IndexDesc)indexObjs.elementAt(i, m_MessageInfo)).getIndexName().getString(), (FN_IS_INX_IndexDesc)indexObjs.elementAt(i, m_MessageInfo));
            m_IndexCacheMap.put(new Integer(((FN_IS_INX_IndexDesc)indexObjs.elementAt(i, m_MessageInfo)).getIndexId().getCardinal()), (FN_IS_INX_IndexDesc)indexObjs.elementAt(i, m_MessageInfo));
        }//end for
    }


    /**
     * Caches the DocClass Hash table.
     *
     * @param docClassObjs            [I] Vector containing the DocClassDescs
     */
    void setDocClassCache(FN_IS_Vector docClassObjs) throws FN_IS_RPCException{
        // Same dual keying as the index cache: name String and ID as Integer.
        m_DocClassCacheMap = new HashMap();

        for (int i = 0; i < docClassObjs.size(); i++){
            m_DocClassCacheMap.put(((FN_IS_INX_DocClassDesc)docClassObjs.elementAt(i, m_MessageInfo)).getDocClassName().getString(), (FN_IS_INX_DocClassDesc)docClassObjs.elementAt(i, m_MessageInfo));
            m_DocClassCacheMap.put(new Integer( ((FN_IS_INX_DocClassDesc)docClassObjs.elementAt(i, m_MessageInfo)).getDocClassId().getCardinal()), (FN_IS_INX_DocClassDesc)docClassObjs.elementAt(i, m_MessageInfo));
        }//end for
    }


    /**
     * To get the Menu Object from the Hashtable for the given menuname.
     *
     * @param  strMName            [I] the menu name
     * @return FN_IS_INX_Menu                      [O]  the index Menu
     */

    FN_IS_INX_Menu getMenu(FN_IS_String strMName)throws FN_IS_RPCException{
        if (m_MenuCacheMap == null)
            return null;

        String strKey = strMName.getString();
        // A missing map returns null, while a name missing from an existing map throws 5156.
        if (m_MenuCacheMap.get(strKey) != null)
            return (FN_IS_INX_Menu)m_MenuCacheMap.get(strKey);
        else
        {
            FN_IS_RPCException re = new FN_IS_RPCException(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5156", null, "", new Object[]{strKey},  m_MessageInfo));
            FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5156", re, "getMenu()", m_MessageInfo);
            throw re;
        }
    }



    /**
     * Returns the Docclass Description.
     *
     * @param  strDocClassName             [I] the document class name
     * @return  FN_IS_INX_DocClassDesc                         [O] IndexDescription for DocClass
     */
    FN_IS_INX_DocClassDesc getDocClassDesc(FN_IS_String strDocClassName) throws FN_IS_RPCException{
        if (m_DocClassCacheMap == null)
            return null;
        String strKey = strDocClassName.getString();
        if (m_DocClassCacheMap.get(strKey) != null)
            return (FN_IS_INX_DocClassDesc)m_DocClassCacheMap.get(strKey);
        else
        {
            FN_IS_RPCException re = new FN_IS_RPCException(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5157", null, "", new Object[]{strKey},  m_MessageInfo));
            FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5157", re, "getDocClassDesc()", m_MessageInfo);
            throw re;
        }
    }



    /**
     * Returns the Docclass Description
     *
     *
     * @param pls            [I] classid
     * @return  FN_IS_INX_DocClassDesc                 [O] IndexDescription for DocClass
     */
    FN_IS_INX_DocClassDesc getDocClassDesc(FN_IS_Cardinal pls) throws FN_IS_RPCException{
        if (m_DocClassCacheMap == null)
            return null;

        Integer classId = new Integer(pls.getCardinal());
        if (m_DocClassCacheMap.get(classId) != null)
            return (FN_IS_INX_DocClassDesc)m_DocClassCacheMap.get(classId);
        else
        {
            FN_IS_RPCException re = new FN_IS_RPCException(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5158", null, "", new Object[]{classId},  m_MessageInfo));
            FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5158", re, "getDocClassDesc()", m_MessageInfo);
            throw re;
        }
    }

    /**
     * Returns the Index Description
     *
     * @param  pls            [I] index id
     * @return  FN_IS_INX_IndexDesc                 [O] IndexDescription for given Index ID
     */

    FN_IS_INX_IndexDesc getIndexDesc(FN_IS_Cardinal pls)throws FN_IS_RPCException{
        if (m_IndexCacheMap == null)
            return null;

        Integer indexId = new Integer(pls.getCardinal());
        if (m_IndexCacheMap.get(indexId) != null)
            return (FN_IS_INX_IndexDesc)m_IndexCacheMap.get(indexId);
        else
        {
            FN_IS_RPCException re = new FN_IS_RPCException(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5159", null, "", new Object[]{indexId},  m_MessageInfo));
            FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5159", re, "getIndexDesc()", m_MessageInfo);
            throw re;
        }
    }


    /**
     * Returns the Index Description
     *
     * @param    indexname            [I] index name
     * @return   FN_IS_INX_IndexDesc                 [O] IndexDescription for given Index Name
     */
    FN_IS_INX_IndexDesc getIndexDesc(FN_IS_String indexname)throws FN_IS_RPCException{
        if (m_IndexCacheMap == null){
            return null;
        }
        String indexName = indexname.getString();
        if (m_IndexCacheMap.get(indexName) != null){
            return (FN_IS_INX_IndexDesc)m_IndexCacheMap.get(indexName);
        }
        else
        {
            FN_IS_RPCException re = new FN_IS_RPCException(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5160", null, "", new Object[]{indexName},  m_MessageInfo));
            re.setErrorCode("FN_IS_RPC_5160");
            FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5160", re, "getIndexDesc()", m_MessageInfo);
            throw re;
        }
    }



    /**
     * Returns boolean indicating any one called Set Lanuguage method.
     */
    boolean isLanguageSet(){
        return m_SetLanguage;
    }

    /**
     * Sets Language for application
     */
    void setLanguage(String strLocale){
        // The first call wins; later calls are ignored.
        if(!m_SetLanguage){
            m_Language = strLocale;
            m_SetLanguage = true;
        }
    }

    /**
     * Gets Language for application
     */
    String getLanguage(){
        return m_Language;
    }


    /**
     * Returns the printing cache name
     */
    public com.fentanix.is.fntypes.FN_IS_ThreePartName getPrintCache(){
        // Null until initializeNCH reads a print service descriptor.
        return m_printCacheName;
    }

    /**
     * To Create a proper three-part name for ISREF struct having domain,org names as String types
     * and cache name as LPCSTR
     *
     * @param pchOrg                                                [I] Organization name
     * @param pchDomain                                             [I] Domain Name
     * @param pchPartialName                                        [I] partialName
     */

    private byte[] createFullServiceName(String pchOrg, String pchDomain, String pchPartialName) throws FN_IS_RPCException{
        // Builds the fixed 86-byte three-part name sent with every NCH request. Each part is a
        // 2-byte field size followed by the text: org has size 20 at offset 0 and text from 2,
        // domain has size 20 at 22 and text from 24, and the object name has size 40 at 44 and
        // text from 46. That gives 2+20+2+20+2+40 = 86 bytes. The text is written with
        // getCharSet(), so names built before initializeNCH settles the encoding use whatever
        // encoding the base class held.
        byte[] chFullName = new byte[86];

        // Put Domain and Org name in the proper fields
        FN_IS_RPC_Util.shortIntoArray(20, chFullName, 0, m_MessageInfo);
        FN_IS_RPC_Util.strIntoArray(pchOrg, chFullName, 2, this.getCharSet(), m_MessageInfo);
        FN_IS_RPC_Util.shortIntoArray(20, chFullName, 22, m_MessageInfo);
        FN_IS_RPC_Util.strIntoArray(pchDomain, chFullName, 24, this.getCharSet(), m_MessageInfo);
        FN_IS_RPC_Util.shortIntoArray(40, chFullName, 44, m_MessageInfo);
        FN_IS_RPC_Util.strIntoArray(pchPartialName, chFullName, 46, this.getCharSet(), m_MessageInfo);
        return chFullName;

    }


    /**
     * Returns the optional Network Address.
     */
    private FN_IS_NCH_NetworkAddress getValidNetworkAddressFromDNS(DataInputStream inStream) throws IOException{
        // The caller has already skipped one 2-byte version and this skips a second. A
        // zero-terminated host name follows.
        DataInputStream disData = inStream;


        disData.skipBytes(2); //skip the ULONG_RPC_VERSION

        byte address [] = new byte[disData.available()];
        int i = 0;
        // Reads one byte at a time up to and including the zero byte. The buffer is sized from
        // available(), so the terminator must lie within the buffered data.
        do{
            address[i] = (byte)disData.read();
            i++;
        }while(address[i - 1] != 0);

        // trim() also removes the terminating zero byte, since it is below the space character.
        // The bytes are decoded with the platform default charset.
        String addrStr = new String(address).trim();

        Socket socket = null;
        FN_IS_NCH_NetworkAddress addr = null;

        try{
            InetAddress serverAddr = InetAddress.getByName(addrStr);
            // The TCP connection to port 32769 only proves the host is reachable and is closed at
            // once. The returned address always carries port 32769.
            socket = new Socket(serverAddr, 32769);
            addr = new FN_IS_NCH_NetworkAddress((new FN_IS_LongCardinal()), null, serverAddr.getHostAddress(), new FN_IS_Cardinal(32769));
        }catch (UnknownHostException uhe){
            // host cannot be resolved: no address
        }catch (IOException ioe){
            // host cannot be reached: no address
        }
        finally{
            if(socket != null)
                socket.close();
        }

        // Returns null when the name does not resolve or the connection fails; the caller then
        // reads the NCH address list.
        return addr;
    }

    private FN_IS_NCH_NetworkAddress getValidNetworkAddressFromNCHAddressList(DataInputStream inStream) throws IOException , FN_IS_RPCException{
        DataInputStream disData = inStream;
        // The list is a short count followed by that many network addresses.
        short numAddrs = disData.readShort();
        FN_IS_NCH_NetworkAddress tempAddr = null;

        // Returns the first entry whose address resolves, keeping the port stored in that entry.
        // If none resolves, the last entry read is still returned, so null comes back only for a
        // count of 0 or less.
        for(int count = 0; count < numAddrs; count++){
            // return the first address that can be resolved; log a warning
            // if the list holds more than one address
            tempAddr = new FN_IS_NCH_NetworkAddress();
            tempAddr.deSerialize(disData, m_CharSetEncoding, m_MessageInfo);

            String strAddrValue = tempAddr.getAddress();
            int port = tempAddr.getPort();

            try{
                InetAddress serverAddr = InetAddress.getByName(strAddrValue);
                // Warning 5165 is logged whenever the list has more than one entry, whichever
                // entry is picked.
                if(numAddrs>1){
                    FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5165", null, "getValidNetworkAddressFromNCHAddressList()", m_MessageInfo);
                }
                return tempAddr ;

            }catch (UnknownHostException uhe){
                // host cannot be resolved: try the next entry
            }catch (IOException ioe){
            }



        }

        return tempAddr;
    }

    /**
     * Returns the live vector, not a copy.
     */
    public java.util.Vector getPageCacheList(){
        return this.m_PageCacheVector;
    }

    /**
     * Returns domain Name
     */
    public String getDomainName(){
        return m_Domain;
    }

    /**
     * Returns the organization Name
     */
    public String getOrganizationName(){
        return m_Organization;
    }


    /**
     * Returns the message info
     */

    public FN_IS_MessageInfo getMsgInfo(){
        return m_MessageInfo;
    }
    /**
     * Matches against the stored service object names, not the keys, and needs initializeNCH to
     * have created the map.
     */
    public  boolean isValidServiceName(String serviceName){
        if(this.m_ServiceNamesMap.containsValue(serviceName))
            return true;
        return false;
    }

    /**
     * Returns the WQS service name.
     */

    public List getWflSvcsList(){

        List services;
        services = new Vector();
        if (m_ServiceNamesMap == null)
            return null;
        // Rebuilds the "WQS", "WQS1", ... keys written by initializeNCH, one per WQS service
        // counted there.
        for(int _index = 0; _index < m_iWQSCount; _index++){
            if(_index == 0){
                services.add(m_ServiceNamesMap.get("WQS"));
            }
            else{
                services.add(m_ServiceNamesMap.get("WQS"+_index));
            }
        }
        return services;
    }


    /**
     * Sends Workflow name, Queue name to be retrieved
     * @param   wfname               [I] WorkFlowName.
     * @param   qname                [I] QueueName.
     * @param   srvname              [O]  Reference to a string holding the returned
     *                               server name
     * Generates a proper NCH retrieveitem query for ServerName.
     * For empty queue name it returns the server of the workspace, else of the queue.
     * @return the errTuple         [O] return the error tuple
     * @throws com.fentanix.is.rpc.FN_IS_RPCException
     *                                        if the item cannot be retrieved
     */
    public FN_IS_ErrorTuple getWQSServerName(FN_IS_String wfname, FN_IS_String qname, FN_IS_String srvname)
    throws com.fentanix.is.rpc.FN_IS_RPCException{
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName + "GetWQSServerName()", m_MessageInfo);
        StringBuffer pchNameBuffer = new StringBuffer();
        FN_IS_LongCardinal contextFid = new FN_IS_LongCardinal(0L); //auto enum and out parameter
        FN_IS_LongCardinal opaqueValue = new FN_IS_LongCardinal(0L);//auto enum and out parameter
        com.fentanix.is.fntypes.FN_IS_NCH_Item item = new com.fentanix.is.fntypes.FN_IS_NCH_Item();
        DataInputStream dataStream = null;
        com.fentanix.is.fntypes.FN_IS_ThreePartName tpn = new com.fentanix.is.fntypes.FN_IS_ThreePartName();
        com.fentanix.is.fntypes.FN_IS_NCH_WFLQueueDesc wflQDesc = new com.fentanix.is.fntypes.FN_IS_NCH_WFLQueueDesc();
        FN_IS_ErrorTuple errTuple;
        try{
            // A workflow name is required. An empty queue name selects "WFLWS.<workflow>";
            // otherwise the name is "WFLQ.<workflow>.<queue>".
            if ((wfname == null) || (wfname.getString().equalsIgnoreCase(""))){
                FN_IS_RPCException re = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null, "GetWQSServerName()", m_MessageInfo), "FN_IS_RPC_5113");
                throw re;
            }


            if(qname == null || qname.getString().equalsIgnoreCase("")){
                pchNameBuffer.append("WFLWS").append(".").append(wfname);
            }
            else{
                pchNameBuffer.append("WFLQ").append(".").append(wfname.toString()).append(".").append(qname.toString());
            }

            // Uses m_NCHSystem, so initializeNCH must have run first.
            errTuple = retrieveItem(m_NCHSystem.getOrgName(),
                    m_NCHSystem.getDomainName(),
                    pchNameBuffer.toString(),
                    NCH_WFLQUEUE_DESC,
                    contextFid,
                    opaqueValue,
                    item);

            if(!errTuple.isSuccess())
                return errTuple;

            dataStream = item.getStream();
            if(dataStream == null){
                FN_IS_RPCException re = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5002", null,  m_MessageInfo), "FN_IS_RPC_5002");
                FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5002", re,serviceName + "GetWQSServerName()", m_MessageInfo);
                throw re;

            }

            // Same item layout as elsewhere: three-part name, 2-byte version, then the queue
            // descriptor.
            tpn.deSerialize(dataStream, m_CharSetEncoding,  m_MessageInfo);
            dataStream.skipBytes(2); // version!

            // Grab the information from the stream
            wflQDesc.deSerialize(dataStream, m_CharSetEncoding,  m_MessageInfo);
            FN_IS_RPC_Logging.writeLog("Deserialized Object :", wflQDesc, m_MessageInfo);

            // The server name is the object part of the descriptor's workflow service name.
            srvname.setString(wflQDesc.getWorkflowService().getObject());  // copy servername
        }
        catch (IOException e1){
            FN_IS_RPCException re = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5002", null,  "deSerialize()", m_MessageInfo), "FN_IS_RPC_5002", e1);
            FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5002", re,serviceName + "GetWQSServerName()", m_MessageInfo);
            throw re;

        }catch (FN_IS_RPCException e){
            FN_IS_RPC_Logging.writeLog(" ", e, m_MessageInfo);
            throw e;
        }
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName + "GetWQSServerName()", m_MessageInfo);
        return errTuple;

    }



}
