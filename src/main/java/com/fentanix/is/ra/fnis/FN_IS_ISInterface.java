/*
 * Declares the operations a connector backend offers: logon and logoff, queries, document page and
 * content retrieval, document and folder maintenance, index and menu metadata, annotations,
 * persistent queue entries, passwords, printing, caching and logging controls. doLogon returns a
 * long, and most other operations take a long first parameter named as a session id or handle.
 * Failures are declared as FN_IS_ISException. Results are raw Map, HashMap, List or Vector types,
 * so their contents are fixed only by the implementing classes.
 */
package com.fentanix.is.ra.fnis;

import com.fentanix.is.ra.cci.FN_IS_CciInteraction;
import com.fentanix.is.ra.spi.FN_IS_SpiManagedConnection;
import com.fentanix.is.ra.spi.FN_IS_SpiManagedConnectionFactory;
import com.fentanix.is.rpc.FN_IS_RPC_INX_Service;
import com.fentanix.pch.Listener;

import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public interface FN_IS_ISInterface {

    // *** Service

    public long doLogon(String ServiceId, String Password) throws FN_IS_ISException;

    /**
     * Returns nothing, so the outcome of a logoff is shown only by the presence or absence of an
     * FN_IS_ISException.
     */
    public void doLogoff(long SessionId) throws FN_IS_ISException;

    // *** Query

    public Object doQuery(long SessionId, Object Query, String  OptionsXml,int OperationId) throws FN_IS_ISException;

    /**
     * Continues a query from an object handle and a result-set position. Its async cookie is a
     * long, the same type doQueryTerminate takes.
     */
    public Object doQueryContinue(long SessionId, long dwObjectHandle, Object Query, int dwQueryType, long szResultSetPos, String szQueryOptionsXML, long dwAsyncCookie) throws FN_IS_ISException;

    public void doQueryTerminate(long SessionId, long dwAsyncCookie) throws FN_IS_ISException;

    // *** Image Services Document

    public Map getDocumentPageArray(long SessionId, long DocumentId, int StartingPage, int PageCount, String OutputDataFormat, int Width, int Height, int ImageCount, boolean RawBytes) throws FN_IS_ISException;
    
    /**
     * Adds rotation, caller, message type, a cache-flush flag and the CCI interaction object to
     * the parameters of getDocumentPageArray; both return a Map.
     */
    public Map getDocumentPageArray2(long SessionId, long DocumentId, int StartingPage, int PageCount, int Rotation, String OutputDataFormat, int Width, int Height, int ImageCount, boolean RawBytes,String caller,String msgType,boolean flushCache, FN_IS_CciInteraction fnCCI) throws FN_IS_ISException;
    
    /**
     * Two getDocumentNextChunk overloads exist. This one returns raw bytes, while the other
     * returns a Map and takes a position, remaining size and TIFF options; their parameter counts
     * differ, so the compiler picks the overload from the call.
     */
    public byte[] getDocumentNextChunk(long SessionId, long DocumentId, long Size, long Cookie, long flag, String docname) throws FN_IS_ISException;

    public Map getDocumentNextChunk(long SessionId, long dwDocId, long lPos, long ulSize, long dValue, String OutputDataFormat, long dwRemainingSize, String viewingLevel, boolean bTiffAccept, int TiffFormat) throws FN_IS_ISException;

    public void doCloseCache(long SessionId, long dwDocId, long dwNull, String szFileExtension) throws FN_IS_ISException;

    /**
     * Document content arrives as an array of InputStreams, alongside Vectors of folders and
     * properties and a bypass flag; the result is a Map.
     */
    public Map addDoc(long SessionId, String DocumentClass, short Version, String Title, boolean bSecurity, long VersionId, long lRetention, long Size, String szExtension, Vector Folders, InputStream[] streams, Vector Properties,boolean byPass) throws FN_IS_ISException;


    // *** Metadata Services

    public Map getDocProperties(long SessionId, long VersionId, boolean All, FN_IS_RPC_INX_Service INX) throws FN_IS_ISException;

    /**
     * The document ids come as an array, with their count passed separately as NumDocs.
     */
    public long updateDocProperties(long SessionId, Vector Properties, long[] DocIds, int NumDocs) throws FN_IS_ISException;

    public long setFClosed(long SessionId, long lPid, boolean bClosed,boolean bInc) throws FN_IS_ISException;

    /**
     * Takes the ids in a Vector and returns a Vector, whose contents are set by the
     * implementation.
     */
    public Vector deleteDocs(long SessionId, Vector DocIds) throws FN_IS_ISException;

    // *** Folder Services

    public HashMap getFolders(long SessionId, String szFolderPath, int ulOffset) throws FN_IS_ISException;

    /**
     * Here the async cookie is an int, while doQueryContinue takes a long one.
     */
    public HashMap folderContinue(long SessionId, long dwObjectHandle, String szQueryOptionsXML, int dwAsyncCookie, String name) throws FN_IS_ISException;

    public long fileDocsInFolder(long SessionId, String szCabinet, Vector DocIds, long OptionsXML, FN_IS_RPC_INX_Service INX) throws FN_IS_ISException;

    public long removeDocsFromFolder(long SessionId, String szFolderPath, Vector DocIds) throws FN_IS_ISException;    

    public Vector getDocFolders(long SessionId, long VersionId) throws FN_IS_ISException;
    /**
     * The folder id is a boxed Long, passed together with a path string and the session handle.
     */
    public Map getFolderAttributes(long sessionHandle, Long folderId, String folderPath) throws FN_IS_ISException;

    // *** MetaData Services

    public Map getMenuValue(String menuName, String pszPrefixInput) throws FN_IS_ISException;
    /**
     * These metadata lookups, like getMenuValue, take no session argument.
     */
    public List getDocClassIndices(String PropertyTemplateName) throws FN_IS_ISException;
    public List getKeyFields() throws FN_IS_ISException;
    public List getIndices() throws FN_IS_ISException;
    public boolean isAnnotated(long sessionHandle, long docHandle) throws FN_IS_ISException;
    public InputStream getAnnotations(long SessionId, long VersionId, int Numberof_layers) throws FN_IS_ISException;
    /**
     * There are two annotation save methods: oldsaveAnnotations returns a long and saveAnnotations
     * a HashMap, and both read the annotation data from an InputStream.
     */
    public long oldsaveAnnotations(long SessionId, InputStream data) throws FN_IS_ISException;
    public HashMap saveAnnotations(long SessionId, InputStream data) throws FN_IS_ISException;
    
//  *** MetaData Services

    public Vector getSecurityInfo(long sessionHandle, String fileDocsInCabinetXml, Integer type) throws FN_IS_ISException;
    /**
     * The template definition is a boxed Integer, as is the type argument of getSecurityInfo.
     */
    public List getDocClassDesc(Integer MasterDocTemplateDefinition, String PropertyTemplateName) throws FN_IS_ISException;
    public List getMenuDesc(String propertyTemplateName) throws FN_IS_ISException;

    // *** Persistent Queue Services

    public long insertQueueEntries(long sessionID, String field2, String field3, String field4, Vector vEntries) throws FN_IS_ISException;
    public long deleteQueueEntries(long sessionID, String field2, String field3, String field4, Vector vEntries) throws FN_IS_ISException;
    /**
     * Update takes one more String field than insert and delete; all three take the entries as a
     * Vector and return a long.
     */
    public long updateQueueEntries(long sessionID, String field2, String field3, String field4, String field5, Vector vEntries) throws FN_IS_ISException;
    public List getQueueNames(long sessionHandle, String criteria) throws FN_IS_ISException;
    public List getQueueFields(long sessionHandle,String queueName, String fields,String criteria)  throws FN_IS_ISException;
	/**
	 * Adds a query type, a partial-query flag and an int of flags to the queue name and query
	 * string.
	 */
	public Map getQueueEntries(long sessionHandle,String szQueueName, String szQueryString,int iQueryType,boolean bPartialQuery, int dwFlags) throws FN_IS_ISException;

    public List getWorkspaces(long sessionHandle) throws FN_IS_ISException;
    
	public Map getPwdStatus(long SessionId, String szUserName)  throws FN_IS_ISException;
	public long changePassword(long SessionId, String szUserName, String szDomain, String szOldPassword, String szNewPassword, FN_IS_SpiManagedConnection fn_SpiMC) throws FN_IS_ISException;
	/**
	 * Unlike changePassword it takes no session value; both receive the managed connection.
	 */
	public long changePasswordWithoutLogon(String szUserName, String szDomain, String szOldPassword, String szNewPassword, FN_IS_SpiManagedConnection fn_SpiMC) throws FN_IS_ISException;

    public long printDocs(long SessionId, Vector VersionIds, boolean bPrintAnnotations, Vector Properties, short printerType) throws FN_IS_ISException ;
    
    public Vector getServiceAttributes() throws FN_IS_ISException;
    /**
     * This method declares no checked exception, and neither do getEnablePerformanceLoggingValue,
     * logMessagesInQueue, getVersion, getListener, getCacheList, setManagedConnectionFactory,
     * getClientCodepage, changeLogLevel or getRAvalues.
     */
    public boolean enablePerformanceLogging(boolean value);
    public boolean getEnablePerformanceLoggingValue();

	public void logMessagesInQueue(String message);

	public long createWorkSpace(long sessionId, String folderPath,String name, String description, String searchFolder) throws FN_IS_ISException;
	public Vector deleteFolder(long sessionHandle, Vector folderIds) throws FN_IS_ISException;
	public long createQueue(long sessionId, String queueName, String queueDesc, String classId,	String sourceType, String detail, String pszQueueProperties, Vector vQueueProperties) throws FN_IS_ISException;
	/**
	 * Takes a login service id and password instead of a session value, plus a flag for running as
	 * a service.
	 */
	public void startCache(String loginServiceId, String loginPassword, boolean runAsService) throws FN_IS_ISException;
	public List getVersion();
	public List getWflSvcsList() throws FN_IS_ISException;

	public Listener getListener();

	public long createFolder(long sessionHandle, Map props) throws FN_IS_ISException;
	/**
	 * fileDocsInFolderXML is declared as a long and szOptionsXML as an int, next to the date and
	 * flag parameters.
	 */
	public long updateFolder(long sessionId, String szFolderPath, long ulEntrySize,boolean bFailURLGrip, boolean bFailFolderProps, String szFolderName, Date createDate, Date lastModifiedDate, Date lastAccessDate, short fschar, int dwFileType, long fileDocsInFolderXML, int szOptionsXML) throws FN_IS_ISException;
	
	public Vector getCacheList();
	
	public void setManagedConnectionFactory(FN_IS_SpiManagedConnectionFactory FN_IS_MFCT);
	public String getClientCodepage();
	
	public String getWQSServerName(long sessionHandle, String eventId, String wqsIndex) throws FN_IS_ISException;
	
	/**
	 * Takes two ints and returns nothing, with no checked exception.
	 */
	public void changeLogLevel(int option,int value);
	
	public Map getRAvalues();
	
}
