/*
 * Holds the fixed values that the RPC layer shares. These include class names kept as text, RPC
 * program numbers and versions, procedure numbers for each service, field byte lengths and value
 * ranges, filter tokens and operator codes, error codes, and label text. The constructor is
 * private and every member is static, so code reads the values straight from the class and never
 * creates an instance. Every int, long, short, char and String field here is set from a constant
 * expression, so Java copies its value into each class that uses it at compile time; after
 * changing one, recompile those users as well. Several groups reuse the same small numbers, so a
 * value means something only within its own group.
 */
package com.fentanix.is.rpc.util;

import java.math.BigDecimal;

/**
 * Banner comments group the constants, but the groups do not separate them: "INX Constants" heads
 * two groups, and some texts appear under several names. For example, METHOD_FIND_OBJECT and
 * METHOD_SEC_FIND_OBJECT both hold "findObject()", and METHOD_GET_INDEX_DESC and
 * METHOD_NCH_GETINDEXDESC both hold "getIndexDesc()".
 */
public class FN_IS_RPC_Macros {

	/**************************************************************************
	 * Object Types
	 *************************************************************************/
	public static final String FIND_DIRS = "com.fentanix.is.fntypes.FN_IS_INX_QueryMatch"; //$NON-NLS-1$
	/**
	 * Fully qualified class names held as plain strings. The compiler does not check them, so
	 * renaming or moving a class in com.fentanix.is.fntypes must be copied here by hand.
	 */
	public static final String FOLDER_DESC = "com.fentanix.is.fntypes.FN_IS_INX_FolderDesc"; //$NON-NLS-1$
	public static final String ALL_DCL_DESC = "com.fentanix.is.fntypes.FN_IS_INX_DocClassDesc"; //$NON-NLS-1$
	public static final String ALL_INDEX_DESC = "com.fentanix.is.fntypes.FN_IS_INX_IndexDesc"; //$NON-NLS-1$
	public static final String KEY_DESC = "com.fentanix.is.fntypes.FN_IS_INX_KeyDesc"; //$NON-NLS-1$
	public static final String ALL_MENU_DESC = "com.fentanix.is.fntypes.FN_IS_INX_Menu"; //$NON-NLS-1$
	public static final String DOC_INDEX_VALUE = "com.fentanix.is.fntypes.FN_IS_DOC_IndexValue"; //$NON-NLS-1$
	public static final String DOC_CLASS_INDEX_DESC = "com.fentanix.is.fntypes.FN_IS_INX_DocClassIndexDesc"; //$NON-NLS-1$
	/**
	 * INDEX_ID and PAPER_SUPPORTED hold the same FN_IS_Cardinal name. Code that works back from a
	 * class name to one of these constants cannot tell which one was meant.
	 */
	public static final String INDEX_ID = "com.fentanix.is.fntypes.FN_IS_Cardinal"; //$NON-NLS-1$
	/**
	 * FOLDER_LEFTOFF and FOLDER_ORIG both hold the FN_IS_String name. As equal String constants
	 * they are interned to one object, so even == finds them equal.
	 */
	public static final String FOLDER_LEFTOFF = "com.fentanix.is.fntypes.FN_IS_String"; //$NON-NLS-1$
	/**
	 * IMAGES, FOLDER_ID and FIND_OBJECT_MEMBERS all hold the FN_IS_LongCardinal name. Choosing one
	 * of these constants over another changes only how the calling code reads, not the value it
	 * passes.
	 */
	public static final String IMAGES = "com.fentanix.is.fntypes.FN_IS_LongCardinal"; //$NON-NLS-1$
	public static final String FOLDER_ORIG = "com.fentanix.is.fntypes.FN_IS_String"; //$NON-NLS-1$
	public static final String FOLDER_POSITION = "com.fentanix.is.fntypes.FN_IS_INX_FolderPosition"; //$NON-NLS-1$
	public static final String KEY_CONDITION = "com.fentanix.is.fntypes.FN_IS_INX_KeyCondition"; //$NON-NLS-1$
	public static final String FILTER = "com.fentanix.is.fntypes.FN_IS_INX_Filter"; //$NON-NLS-1$
	public static final String FILTER_OP = "com.fentanix.is.fntypes.FN_IS_INX_FilterOp"; //$NON-NLS-1$
	public static final String INX_INDEX_VALUE = "com.fentanix.is.fntypes.FN_IS_INX_IndexValue"; //$NON-NLS-1$
	public static final String INX_INDEX_CHOICE = "com.fentanix.is.fntypes.FN_IS_INX_IndexChoice"; //$NON-NLS-1$
	public static final String MENU_ITEM = "com.fentanix.is.fntypes.FN_IS_INX_MenuItem"; //$NON-NLS-1$
	public static final String FOLDER_ID = "com.fentanix.is.fntypes.FN_IS_LongCardinal"; //$NON-NLS-1$
	public static final String DOC_FAMILY_DESC = "com.fentanix.is.fntypes.FN_IS_DOC_FamilyDesc"; //$NON-NLS-1$
	public static final String DOC_ANNOTATION_DESC = "com.fentanix.is.fntypes.FN_IS_DOC_AnnotationDesc"; //$NON-NLS-1$
	public static final String SEC_OBJECT_DESC = "com.fentanix.is.fntypes.FN_IS_SEC_ObjectDesc"; //$NON-NLS-1$
	public static final String WQS_WKS_QUEUE = "com.fentanix.is.fntypes.FN_IS_ThreePartName"; //$NON-NLS-1$
	public static final String WQS_QUEUEDESC = "com.fentanix.is.fntypes.FN_IS_WQS_QueueDesc"; //$NON-NLS-1$
	public static final String WQS_USER_FIELD_DESC = "com.fentanix.is.fntypes.FN_IS_WQS_UserFieldDesc"; //$NON-NLS-1$
	public static final String WQS_QUEUE_ENTRY_OUT = "com.fentanix.is.fntypes.FN_IS_WQS_QueueEntryOut"; //$NON-NLS-1$
	public static final String WQS_QUEUE_ENTRY_IN = "com.fentanix.is.fntypes.FN_IS_WQS_QueueEntryIn"; //$NON-NLS-1$
	public static final String WQS_QUEUE_FIELD_CHOICE = "com.fentanix.is.fntypes.FN_IS_WQS_QueueFieldChoice"; //$NON-NLS-1$
	public static final String WQS_QUEUE_USER_FIELD_VALUE = "com.fentanix.is.fntypes.FN_IS_WQS_UserFieldValue"; //$NON-NLS-1$
	public static final String SEC_OBJECT_OPT_TYPE = "com.fentanix.is.fntypes.FN_IS_SEC_ObjectOptType"; //$NON-NLS-1$
	public static final String WQS_QUEUE_SYSTEM_FIELD_VALUE = "com.fentanix.is.fntypes.FN_IS_WQS_SysFieldValue"; //$NON-NLS-1$
	public static final String FIND_OBJECT_MEMBERS = "com.fentanix.is.fntypes.FN_IS_LongCardinal"; //$NON-NLS-1$
	public static final String GET_PRINTER_ATTRIBUTES = "com.fentanix.is.fntypes.FN_IS_PRI_PrinterAttributes"; //$NON-NLS-1$
	public static final String PRI_DOC_SPEC = "com.fentanix.is.fntypes.FN_IS_PRI_DocSpec"; //$NON-NLS-1$
	public static final String PRI_PRINT_OPTION = "com.fentanix.is.fntypes.FN_IS_PRI_PrintOption"; //$NON-NLS-1$
	public static final String PAPER_SUPPORTED = "com.fentanix.is.fntypes.FN_IS_Cardinal"; //$NON-NLS-1$
	public static final String DOC_LOCATION_DESC = "com.fentanix.is.fntypes.FN_IS_DOC_DocLocationDesc"; //$NON-NLS-1$

	/**************************************************************************
	 * All Services
	 * MAX_LEN for User, Object etc.
	 *************************************************************************/
	public static final int ORGANIZATION_MAX_LEN = 20;
	/**
	 * Domain and organization limits are both 20, and OBJECT_MAX_LEN below is twice that at 40.
	 * This class only holds the limits and enforces none of them.
	 */
	public static final int DOMAIN_MAX_LEN = 20;
	public static final int OBJECT_MAX_LEN = 40;
	/**
	 * MESSAGE_MAX_LEN (100) is separate from SEC_GET_MESSAGE_LENGTH (2000) further down, so
	 * changing one does not change the other.
	 */
	public static final int MESSAGE_MAX_LEN = 100;

	/**************************************************************************
	 * RPC Macros
	 *************************************************************************/
	public static final String RESOURCEBUNDLE = "com.fentanix.is.rpc.util.FN_IS_RPC_Messages";
	/**************************************************************************
	 * Method Names
	 *************************************************************************/
	public static final String METHOD_SERIALIZE = "serialize()";
	/**
	 * Each method label is plain text shaped like name() and is not linked to any real method.
	 * Renaming a method leaves its label unchanged unless it is edited here by hand.
	 */
	public static final String METHOD_DESERIALIZE = "deSerialize()";
	public static final String METHOD_LOGIN = "logon()";
	public static final String METHOD_LOGOFF = "logoff()";
	public static final String METHOD_TERMINATE_QUERY = "terminateQuery()";
	public static final String METHOD_CREATE_DIR = "createDIR()";
	public static final String METHOD_CLOSE_DIR = "closeDIR()";
	public static final String METHOD_INTERRUPT_QUERY = "interruptQuesry()";
	public static final String METHOD_DELETE_DIRS = "deleteDIRs()"; 
	public static final String METHOD_FILE_DOC_AFTER = "fileDocAfter()";
	public static final String METHOD_FIND_DIRS = "findDIRs()";
	public static final String METHOD_FIND_FOLDERS = "findFolders()";
	public static final String METHOD_GET_ALL_DCL_DESCS = "getAllDclDescs()";
	public static final String METHOD_GET_DCL_DESC = "getDclDesc()";
	public static final String METHOD_GET_ALL_MENU_DESCS = "getAllMenuDescs()";
	public static final String METHOD_GET_MENU_DESC = "getMenuDesc()";
	public static final String METHOD_GET_ALL_KEY_DESCS = "getAllKeyDescs()";
	public static final String METHOD_GET_ALL_INDEX_DESCS = "getAllIndexDescs()";
	public static final String METHOD_GET_INDEX_DESC = "getIndexDesc()";
	public static final String METHOD_GET_FOLDER_ATTS = "getFolderAtts()";
	public static final String METHOD_GET_SINGLE_DIR = "getSingleDIR()";
	public static final String METHOD_UPDATE_DIR = "updateDIR()";
	public static final String METHOD_WHERE_FILED = "whereFiled()";
	public static final String METHOD_GET_DICT_TS = "getDictTS()";
	public static final String METHOD_UNFILE_DOCS = "unfileDocs()";
	public static final String METHOD_GET_SYSTEM_DEFAULTS = "getSystemDefaults()";
	public static final String METHOD_FIND_OBJECT = "findObject()";
	public static final String METHOD_FIND_OBJECT_WITHOUT_LOGON = "findObjectWithoutLogon()";
	/**
	 * These two are whole sentences, not method labels, even though they sit in the method-name
	 * group.
	 */
	public static final String USER_ALREADY_LOGGED_IN = "User is already logged in.";
	public static final String USER_NOT_LOGGED_IN = "User is not logged in. Logging into IS";
	public static final String METHOD_NAME_TO_ID = "nameToID()";
	public static final String METHOD_ID_TO_NAME = "isToName()";
	public static final String METHOD_CHANGE_PASSWORD = "changePassword()";
	public static final String METHOD_CHANGE_PASSWORD_WITHOUT_LOGON = "changePasswordWithoutLogon()";
	public static final String METHOD_GET_PASSWORD_STATUS = "getPasswordStatus()";
	public static final String METHOD_GET_MESSAGE = "getMessage()";
	public static final String METHOD_GET_MESSAGE_WITHOUT_LOGON = "getMessageWithoutLogon()";
	public static final String METHOD_GET_SECURITY_INFO = "getSecurityInfo()";
	public static final String METHOD_FIND_END_POINT = "findEndPoint()";
	public static final String METHOD_ALLOCATE_IDS = "allocateIds()";
	public static final String METHOD_CANCEL_MIGRATE = "cancelMigrate()";
	public static final String METHOD_COMMIT_DOCUMENT = "commitDocument()";
	public static final String METHOD_DELETE_DOCUMENTS = "deleteDocuments()";
	public static final String METHOD_FIND_BY_FAMILY_NAME = "findByFamilyName()";
	public static final String METHOD_GET_DOC_SSN = "getDocSsn()";
	public static final String METHOD_IS_MIGRATED = "isMigrated()";
	public static final String METHOD_MIGRATE_FROM_OPTICAL_DISK = "migrateFromOpticalDisk()";
	public static final String METHOD_CLOSE_QUEUE = "closeQueue()";
	public static final String METHOD_DELETE_ENTRY = "deleteEntry()";
	public static final String METHOD_INSERT_ENTRIES = "insertEntries()";
	public static final String METHOD_UPDATE_ENTRY = "updateEntry()";
	/**
	 * Both constructor labels end in a space, so appending a value gives readable text such as
	 * "Default Constructor " followed by that value.
	 */
	public static final String CONSTRUCTOR_WITH_PARAMETERS = "Constructor With Params ";
	public static final String DEFAULT_CONSTRUCTOR = "Default Constructor ";
	/**
	 * This label differs from METHOD_GET_SEC only in the text between the parentheses, which keeps
	 * the two labels distinct when both appear.
	 */
	public static final String METHOD_GET_SEC_USER_PWD = "getSEC(U,P)";
	public static final String METHOD_GET_SEC = "getSEC()";
	public static final String METHOD_GET_DOC = "getDOC()";
	public static final String METHOD_GET_INX = "getINX()";
	public static final String METHOD_GET_CSM = "getCSM()";
	public static final String METHOD_GET_WQS = "getWQS()";
	public static final String METHOD_GET_PRI = "getPRI()";
	public static final String METHOD_RELEASE_CSM = "releaseCSM()";
	public static final String METHOD_RELEASE_DOC = "releaseDOC()";
	public static final String METHOD_RELEASE_INX = "releaseINX()";
	public static final String METHOD_RELEASE_SEC = "releaseSEC()";
	public static final String METHOD_RELEASE_WQS = "releaseWQS()";
	public static final String METHOD_RELEASE_PRI = "releasePRI()";
	public static final String METHOD_SET_RPC_LOG_FILENAME = "setRPCLogFileName()";
	public static final String METHOD_SET_RPC_LOGGING_MODE = "setRPCLoggingMode()";
	public static final String METHOD_GET_TERMINAL = "getTerminal()";
	public static final String METHOD_QUERY_PARSE = "queryParse()";
	/**
	 * The "SCM:", "ServicePool:" and "SessionPool:" prefixes keep labels apart when the method
	 * text is the same. For example, "SCM:getServiceObject()" and "ServicePool:getServiceObject()"
	 * stay distinguishable.
	 */
	public static final String METHOD_SCM_GET_SERVICE_OBJECT = "SCM:getServiceObject()";
	public static final String METHOD_SCM_RELEASE_SERVICE_OBJECT = "SCM:releaseServiceObject()";
	public static final String METHOD_SERVICE_POOL_GET_SERVICE_OBJECT = "ServicePool:getServiceObject()";
	public static final String METHOD_SERVICE_POOL_GET_SERVICE_OBJECT_KEY = "ServicePool:getServiceObject(Key)";
	public static final String METHOD_SERVICE_POOL_RELEASE_SERVICE_OBJECT = "ServicePool:releaseServiceObject()";
	public static final String METHOD_SERVICE_POOL_REMOVE_SERVICE_OBJECT = "ServicePool:removeServiceObject()";
	public static final String METHOD_SERVICE_POOL_RESERVE_SERVICE_OBJECT = "ServicePool:reserveServiceObject()";
	public static final String METHOD_SERVICE_POOL_GET_VALUES = "ServicePool:getValues()";
	public static final String METHOD_SESSION_POOL_GET_CSM_POOL = "SessionPool:getCSMPool()";
	public static final String METHOD_SESSION_POOL_GET_DOC_POOL = "SessionPool:getDOCPool()";
	public static final String METHOD_SESSION_POOL_GET_INX_POOL = "SessionPool:getINXPool()";
	public static final String METHOD_SESSION_POOL_GET_WQS_POOL = "SessionPool:getWQSPool()";
	public static final String METHOD_SESSION_POOL_GET_PRI_POOL = "SessionPool:getPRIPool()";
	public static final String METHOD_SESSION_POOL_GET_SEC = "SessionPool:getSEC()";
	/**
	 * The connection labels have no such prefix, so "open()" and "close()" read the same as any
	 * other open or close label.
	 */
	public static final String METHOD_COR_CONNECTION_OPEN = "open()";
	public static final String METHOD_COR_CONNECTION_CLOSE = "close()";
	public static final String METHOD_COR_CONNECTION_GET_OPSTREAM = "getOutputStream()";
	public static final String METHOD_COR_CONNECTION_GET_IPSTREAM = "getInputStream()";

	/**************************************************************************
	 * Java Specific
	 *************************************************************************/
	public static final String METHOD_NCH_INITIALIZE = "initializeNCH()";
	public static final String METHOD_NCH_LOOKUPSERVER = "lookupServer()";
	public static final String METHOD_NCH_LISTOBJECTS = "listObjects()";
	public static final String METHOD_NCH_RETRIEVEITEM = "retrieveItem()";
	public static final String METHOD_NCH_GETMENU = "getMenu()";
	public static final String METHOD_NCH_GETDOCLASSDESC = "getDocClassDesc()";
	public static final String METHOD_NCH_GETINDEXDESC = "getIndexDesc()";
	public static final String METHOD_SENDRPC = "sendRPC()";
	/**
	 * Unlike its neighbours, this label includes parameter names inside the parentheses, so it
	 * reads as a full constructor signature.
	 */
	public static final String METHOD_ABSTRACT_CONSTRUCTOR = "FN_IS_RPC_AbstractRPCService(prgNum, prgVer)";
	public static final String METHOD_RECEIVERPC = "receiveRPC()";
	public static final String METHOD_RECEIVE_BDTRPC = "receiveBDTRPC()";
	public static final String METHOD_GET_NONBDT_DATA = "getNonBDTData()";
	public static final String METHOD_GET_BDT_DATA = "getBDTData()";
	public static final String METHOD_HANDLE_ABORT = "handleAbortMessage()";
	public static final String METHOD_HANDLE_REJECT = "handleRejectMessage()";
	public static final String METHOD_HANDLE_CALL = "handleCallMessage()";
	public static final String METHOD_OPEN_CONNECTION = "openConnection()";
	public static final String METHOD_CLOSE_CONNECTION = "closeConnection()";
	public static final String METHOD_WRITE_LOG_TO_FILE = "writeLogToFile()";

	/**************************************************************************
	 * DOC Macros
	 *************************************************************************/
	public static final String METHOD_IS_ANNOTATED = "isAnnotated()";
	public static final String METHOD_GET_ANNOTATIONS = "getAnnotations()";
	public static final String METHOD_GET_AND_LOCK_ANNOTATION = "getAndLockAnnotation()";
	public static final String METHOD_UPDATE_ANNOTATION = "updateAnnotation()";
	public static final String METHOD_CREATE_ANNOTATION = "createAnnotation()";
	public static final String METHOD_DELETE_ANNOTATION = "deleteAnnotation()";

	/**************************************************************************
	 * Security Macros
	 *************************************************************************/
	public static final String METHOD_SEC_FIND_OBJECT = "findObject()";

	/**************************************************************************
	 * WQS Constants
	 *************************************************************************/
	public static final String METHOD_WQS_GET_QUEUEDESC = "getQueueDesc()";
	public static final String METHOD_WQS_READ_QUEUE = "readQueue()";
	public static final String METHOD_WQS_READ_QUEUE_F_EntryTime = "readQueueEntryTime()";
	public static final String METHOD_WQS_READ_ENTRY = "readEntry()";
	public static final String METHOD_WQS_OPEN_QUEUE = "openQueue()";

	/**************************************************************************
	 * PRI Constants
	 *************************************************************************/
	public static final String METHOD_CREATE_WORKSPACE = "createWorkspace()";
	/**
	 * These labels sit under the PRI banner, but the procedure numbers named for creating a
	 * workspace and a queue are WQS_PROCEDURE_CREATE_WORKSPACE (33) and WQS_PROCEDURE_CREATE_QUEUE
	 * (4).
	 */
	public static final String METHOD_CREATE_QUEUE = "createQueue()";
	public static final String METHOD_PRINT_DOCS = "printDocs()";

	/**************************************************************************
	 * Most Common Constants
	 *************************************************************************/
	public static final String METHOD_SERVICE_ATTRIBUTES = "getServiceAttributes()";

	/**************************************************************************
	 * INX Constants
	 *************************************************************************/
	public static final String METHOD_DELETE_FOLDER= "deleteFolder()";
	/**
	 * The folder labels here line up by name with INX_PROCEDURE_CREATE_FOLDER (23),
	 * INX_PROCEDURE_DELETE_FOLDER (24), INX_PROCEDURE_UPDATE_FOLDER (28) and
	 * INX_PROCEDURE_GETANDLOCK_FOLDER (27). The labels and the numbers are held separately and
	 * must be kept in step by hand.
	 */
	public static final String METHOD_CREATE_FOLDER= "createFolder()";
	public static final String METHOD_UPDATE_FOLDER= "updateFolder()";
	public static final String METHOD_GETANDLOCK_FOLER= "getAndLockFolder()";

	/**************************************************************************
	 * DOC Constants
	 *************************************************************************/
	public static final String METHOD_DOC_FIND_DOCUMENTS= "DocService.findDocuments()";

	/**************************************************************************
	 * INX Constants
	 *************************************************************************/
	// KeyCondition
	/**
	 * Defines the ENUM for simple key condition.
	 */
	public static final int SIMPLE_KEY_CONDITION = 1;
	/**
	 * Defines the ENUM for range key condition.
	 */
	public static final int RANGE_KEY_CONDITION = 2;

	/**
	 * Defines the token to be ignored during parsing the "IN" key condition.
	 */
	public static final String TOKEN_IGNORED_IN_KEY_CONDITION_IN = "IN";
	/**
	 * Defines the token to be ignored during parsing the "RANGE" key condition.
	 */
	public static final String TOKEN_IGNORED_IN_KEY_CONDITION_RANGE = "RANGE";
	/**
	 * Defines the string for the IN RANGE key condition.
	 */
	public static final String IN_RANGE_KEY_CONDITION = "IN RANGE";

	/**
	 * Value type codes come in two runs with gaps. NULL, FPNUMBER, ASCII, TIME and MENU take 0x30
	 * to 0x34, DATE is 0x38, and the integer kinds take 0x41 to 0x47. A table indexed by code
	 * minus a base would therefore have empty slots.
	 */
	public static final int VALUE_TYPE_BOOLEAN = 0x41;
	public static final int VALUE_TYPE_BYTE = 0x42;
	public static final int VALUE_TYPE_UNSBYTE = 0x43;
	public static final int VALUE_TYPE_SHORT = 0x44;
	public static final int VALUE_TYPE_UNSSHORT = 0x45;
	public static final int VALUE_TYPE_LONG = 0x46;
	public static final int VALUE_TYPE_UNSLONG = 0x47;
	/**
	 * FPNUMBER (0x31) sits in the lower run with ASCII, TIME and MENU, not with the integer kinds
	 * in the 0x41 run.
	 */
	public static final int VALUE_TYPE_FPNUMBER = 0x31;
	public static final int VALUE_TYPE_ASCII = 0x32;
	public static final int VALUE_TYPE_DATE = 0x38;
	public static final int VALUE_TYPE_TIME = 0x33;
	public static final int VALUE_TYPE_MENU = 0x34;
	/**
	 * VALUE_TYPE_NULL (0x30) is the lowest code here, and it is a real code rather than the int
	 * default of zero.
	 */
	public static final int VALUE_TYPE_NULL = 0x30;

	/**
	 * Each VALUE_OBJECT_TYPE_ string names the Java wrapper class that pairs with the VALUE_TYPE_
	 * code of the same suffix. Lookups keyed on these strings must keep the two lists in step by
	 * hand.
	 */
	public static final String VALUE_OBJECT_TYPE_BOOLEAN = "Boolean";
	/**
	 * The byte kinds map to Short rather than Byte. An unsigned byte can reach 255, above Byte's
	 * top of 127, and Short holds it.
	 */
	public static final String VALUE_OBJECT_TYPE_BYTE = "Short";
	public static final String VALUE_OBJECT_TYPE_UNSBYTE = "Short";
	/**
	 * The short kinds map one size up, to Integer. An unsigned short can reach 65535
	 * (COR_CARDINAL_MAX_VALUE), above Short's top of 32767.
	 */
	public static final String VALUE_OBJECT_TYPE_SHORT = "Integer";
	public static final String VALUE_OBJECT_TYPE_UNSSHORT = "Integer";
	/**
	 * A Long holds every value up to COR_LONGCARDINAL_MAX_VALUE, 4294967295, which Integer's top
	 * of 2147483647 cannot.
	 */
	public static final String VALUE_OBJECT_TYPE_LONG = "Long";
	public static final String VALUE_OBJECT_TYPE_UNSLONG = "Long";
	/**
	 * Mapping FPNUMBER to BigDecimal keeps decimal digits exact, which matches the BigDecimal
	 * bounds FPNUMBER_MAX_UNSIGNED and FPNUMBER_MIN_UNSIGNED.
	 */
	public static final String VALUE_OBJECT_TYPE_FPNUMBER = "BigDecimal";
	public static final String VALUE_OBJECT_TYPE_ASCII = "String";
	/**
	 * DATE and TIME both map to "Date", so this string alone cannot tell them apart. Code that
	 * must rebuild the kind needs the VALUE_TYPE_ code (0x38 or 0x33).
	 */
	public static final String VALUE_OBJECT_TYPE_DATE = "Date";
	public static final String VALUE_OBJECT_TYPE_TIME = "Date";
	public static final String VALUE_OBJECT_TYPE_MENU = "Integer";
	/**
	 * The text "null" is an ordinary four-letter string, not the Java null reference.
	 */
	public static final String VALUE_OBJECT_TYPE_NULL = "null";

	public static final int MIGRATE_ORDER = 1;

	/**
	 * The notify options run from 1 to 3. An int left at its default of 0 matches none of them and
	 * is never read as a valid choice by mistake.
	 */
	public static final int NOTIFY_ASYNCHRONOUS = 1;
	public static final int NOTIFY_OPTION_NONE = 2;
	public static final int NOTIFY_SYNCHRONOUS = 3;
	
	/**
	 * Zero here is the only migration status constant shown.
	 */
	public static final int MIGRATION_STATUS_ALL_MIGRATED	= 0;
	/**
	 * The Program Numbers Values
	 */
	public static final int INX_PRG_NUM = 0x08003402/*134231042*/;
	public static final int SEC_PRG_NUM = 0x08003414/*134231060*/;
	public static final int DOC_PRG_NUM = 0x08003401/*134231041*/;
	public static final int CSM_PRG_NUM = 0x08003400/*134231040*/;
	public static final int WQS_PRG_NUM = 0x0800341A/*134231066*/;
	public static final int PRI_PRG_NUM = 0x08003403/*134231043*/;
	/**
	 * NCH_PRG_NUM is a small value, 0x02, unlike the six other program numbers, which all start
	 * with 0x080034.
	 */
	public static final int NCH_PRG_NUM = 0x02;

	/**
	 * The Program Version Values
	 */
	public static final short DOC_PRG_VERSION = 0x0001;
	/**
	 * Program versions are shorts, 0x0001 for each service except NCH.
	 */
	public static final short CSM_PRG_VERSION = 0x0001;
	public static final short INX_PRG_VERSION = 0x0001;
	public static final short SEC_PRG_VERSION = 0x0001;
	/**
	 * NCH is the only program version set to 0x0002.
	 */
	public static final short NCH_PRG_VERSION = 0x0002;
	public static final short WQS_PRG_VERSION = 0x0001;
	public static final short PRI_PRG_VERSION = 0x0001;
	public static final int SLUID = 1;
	
	// User Credential and Language Skip Length in Bytes
	public static final int USER_CREDENTIALS_LENGTH = 204;
	public static final int LANGUAGE_SKIP_LENGTH = 60;
	// COR Macros
	/**
	 * COR Service Port
	 */
	public static final int COR_SERVICE_PORT = 0x8001;
	
	/**
	 * COR Date and Time limits
	 */
	public static final int MIN_DATE_VALUE = -2932600;
	/**
	 * The date limits are symmetric around zero, at -2932600 and +2932600.
	 */
	public static final int MAX_DATE_VALUE = 2932600;
	/**
	 * NULL_DATE_VALUE (-2000000000) lies far below MIN_DATE_VALUE, so no in-range date can be
	 * mistaken for the null marker.
	 */
	public static final int NULL_DATE_VALUE = -2000000000;
	/**
	 * MIN_TIME_VALUE is -1999999999, exactly one above NULL_TIME_VALUE (-2000000000). The null
	 * marker therefore sits just outside the valid range.
	 */
	public static final int MIN_TIME_VALUE = -1999999999;
	/**
	 * MAX_TIME_VALUE (2147000000) stays below Integer.MAX_VALUE (2147483647), so every valid time
	 * fits an int.
	 */
	public static final int MAX_TIME_VALUE = 2147000000;
	public static final int NULL_TIME_VALUE = -2000000000;

	// Different Object Types
	public static final int INX_OBJECT_TYPE=0;
	/**
	 * The object type numbers run without gaps from 0 (INX) to 5 (PRI), so they can index a
	 * six-slot array.
	 */
	public static final int CSM_OBJECT_TYPE=1;
	public static final int DOC_OBJECT_TYPE=2;
	public static final int SEC_OBJECT_TYPE=3;
	public static final int WQS_OBJECT_TYPE=4;
	public static final int PRI_OBJECT_TYPE=5;
	/**
	 * 0xFFFF is 65535, the largest value that fits CARDINAL_LENGTH's 2 bytes when read unsigned.
	 */
	public static final int COR_CARDINAL_MAX_VALUE=0xFFFF;
	/**
	 * 0xFFFFFFFF is 4294967295, the largest value that fits LONGCARDINAL_LENGTH's 4 bytes. It is a
	 * long because it exceeds Integer.MAX_VALUE, and without the L suffix the literal would be the
	 * int -1.
	 */
	public static final long COR_LONGCARDINAL_MAX_VALUE=0xFFFFFFFFL;
	/**
	 * This limit is a decimal one, eight nines (99999999), far below COR_LONGCARDINAL_MAX_VALUE.
	 */
	public static final int UNSIGNEDLONG_MAX_VALUE=99999999;
	public static final String TERMINAL_NAME = "RA_TERM";

	/**
	 * Object Access Modes defined for locking the objects
	 */
	public static final int OBJECT_ACCESS_MODE_READ = 0x0001;
	/**
	 * The object access modes are single bits (1, 2 and 8), so they can be combined with | and
	 * tested with &. For example, READ | WRITE is 3.
	 */
	public static final int OBJECT_ACCESS_MODE_WRITE = 0x0002;
	/**
	 * READ_NOUPDATE takes bit value 8, leaving 4 unused in this set. It combines with READ or
	 * WRITE without overlap.
	 */
	public static final int OBJECT_ACCESS_MODE_READ_NOUPDATE = 0x0008;
	
	/**
	 * Cache Access Modes defined for Caching operations
	 */
	 public static final int CACHE_ACCESS_MODE_READ = 0x0001;
	/**
	 * The cache modes are bit sums of READ 1, WRITE 2 and DELETE 4. For example, READ_DELETE is 1
	 * | 4 = 5, WRITE_DELETE is 2 | 4 = 6, and all three together give 7.
	 */
	public static final int CACHE_ACCESS_MODE_WRITE =0x0002;
	public static final int CACHE_ACCESS_MODE_READ_WRTIE = 0x0003;
	public static final int CACHE_ACCESS_MODE_DELETE = 0x0004;
	public static final int CACHE_ACCESS_MODE_READ_DELETE = 0x0005;
	public static final int CACHE_ACCESS_MODE_WRITE_DELETE = 0x0006;
	public static final int CACHE_ACCESS_MODE_READ_WRITE_DELETE = 0x0007;

	/** Service Key strings for Service Pool*/
	public static final String INX_SERVICE_KEY = "INX";
	/**
	 * Service keys are short strings compared by value. There are five, one each for INX, DOC,
	 * SEC, WQS and PRI.
	 */
	public static final String DOC_SERVICE_KEY = "DOC";
	public static final String SEC_SERVICE_KEY = "SEC";
	public static final String WQS_SERVICE_KEY = "WQS";
	public static final String PRI_SERVICE_KEY = "PRI";

							/************************************************
							 * INX MACROS
							 ***********************************************/
	/**
	 * The maximum length of an Index's name
	 */
	public static final int MAX_INDEX_NAME_LENGTH = 18;
	
	/** The maximum Indices of a folder */
	public static final int MAX_INDICES             = 255; 

	/**************CONNECTIVITY MODES************************************************/
	/** Connection should be in Non-BDT Mode within the connection pool */
	public static final int CONN_NON_BDT_MODE		=1;  
	/** Connection should be in BDT Mode within the connection pool */
	public static final int CONN_BDT_MODE			=2;

	/**
	 * These lengths are in bytes: 2 for a cardinal and 4 for a long cardinal. This matches the
	 * 0xFFFF and 0xFFFFFFFF maximums above.
	 */
	public static final int CARDINAL_LENGTH 		= 2;
	public static final int LONGCARDINAL_LENGTH 	= 4;
	
	/**
	 * A boolean takes 2 bytes here, the same as an integer, not 1.
	 */
	public static final int BOOLEAN_LENGTH 			= 2;
	public static final int INTEGER_LENGTH 			= 2;
	public static final int LONGINTEGER_LENGTH 		= 4;
	
	// Session Handle Macros
	public static final short CSM_INVALID_SESSION_HANDLE = 0x0004;
	/**
	 * The invalid session handle values are set per service and repeat across services. CSM and
	 * SEC both use 4, and INX and WQS both use 2, so compare a handle only against its own
	 * service's constant.
	 */
	public static final short SEC_INVALID_SESSION_HANDLE = 0x0004;
	public static final short DOC_INVALID_SESSION_HANDLE = 0x000F;
	public static final short INX_INVALID_SESSION_HANDLE = 0x0002;
	public static final short WQS_INVALID_SESSION_HANDLE = 0x0002;
	public static final short PRI_INVALID_SESSION_HANDLE = 0x0001;
	
	//Error Macros
	public static final short SEC_CHECK_ACCESS_ERROR_FUNCTION = 0x0002;
	/**
	 * The function and category values are shorts, like the session handle values above.
	 */
	public static final short SEC_CHECK_ACCESS_ERROR_CATEGORY = 0x005C;
	
	// Batch Macro
	public static final short IMMEDIATE_BDT = 0x0001;

	// DOC MODULE MACROS
	public static final long MIN_DOC_ID = 100000L;
	/**
	 * MAX_DOC_ID (3999999999) exceeds Integer.MAX_VALUE (2147483647), so document ids need a long.
	 * The value still fits under COR_LONGCARDINAL_MAX_VALUE (4294967295).
	 */
	public static final long MAX_DOC_ID = 3999999999L;
	/**
	 * INVALID_DOC_ID is 0, below MIN_DOC_ID (100000), so it can never equal a valid id.
	 */
	public static final long INVALID_DOC_ID = 0L;

	// SSN Macros
	public static final int MIN_SSN = 10000;
	public static final int MAX_SSN = -2;
	public static final int LOCAL_SSN = 0;
	public static final int INVALID_SSN = -1;
	
	// Image MACROS
	public static final long MIN_IMAGE_ID = 73000;
	/**
	 * Image ids share MAX_DOC_ID's upper bound of 3999999999 but start lower, at 73000.
	 */
	public static final long MAX_IMAGE_ID = 3999999999L;
	/**
	 * INVALID_IMAGE_ID is 0, below MIN_IMAGE_ID, so it marks an absent image without clashing with
	 * a real one.
	 */
	public static final long INVALID_IMAGE_ID = 0L;
	/**
	 * Valid page numbers run from 1 to 1000 inclusive.
	 */
	public static final int MIN_PAGE_NUMBER = 1;
	public static final int MAX_PAGE_NUMBER = 1000;
	/**
	 * INVALID_PAGE_NUMBER (65535) equals COR_CARDINAL_MAX_VALUE and lies outside the 1 to 1000
	 * page range.
	 */
	public static final int INVALID_PAGE_NUMBER = 65535;
	public static final int INVALID_CLUSTER_SPACE = 0;

	// FPNumber Macros
	public static final short FPNUMBER_MASK = 32767;
	/**
	 * 32767 on the line above is 0x7FFF. ANDing a 16-bit value with it clears the top bit and
	 * keeps the lower fifteen.
	 */
	public static final short FPNUMBER_EXPONENT_CONSTANT = 64;
	public static final short FPNUMBER_MAX_EXPONENT = 63;
	public static final short FPNUMBER_MIN_EXPONENT = -65;
	public static final int FPNUMBER_LENGTH = 16;
	public static final int FPNUMBER_MAX_DIGITS_LENGTH = 28;
	public static final int FPNUMBER_MAX_DIGITS = 7;
	/**
	 * The String constructor keeps exactly the fourteen nines scaled by ten to the 252nd power,
	 * which new BigDecimal(double) would not. Unlike the primitive constants, this object is built
	 * when the class first initializes and is not copied into callers.
	 */
	public static final BigDecimal FPNUMBER_MAX_UNSIGNED = new BigDecimal(".99999999999999E252");
	/**
	 * The lower bound is zero, so the unsigned range runs from 0 up to FPNUMBER_MAX_UNSIGNED.
	 */
	public static final BigDecimal FPNUMBER_MIN_UNSIGNED = new BigDecimal("0");
	
	
	/***************************************************************************
							 * INX Macros
	 ***************************************************************************/
//	 INX methods(Distinct)
	/**
	 * Definition of an IS Procedure.
	 */
	public static final int INX_PROCEDURE_LOGON = 1;
	/**
	 * The INX procedure numbers are listed out of numeric order, but each is distinct within this
	 * group. Check that a new number is unused here before adding it.
	 */
	public static final int INX_PROCEDURE_LOGOFF=2;
	public static final int INX_PROCEDURE_FIND_DIRS=12;
	public static final int INX_PROCEDURE_TERMINATE_QUERY=14;
	public static final int INX_PROCEDURE_INTERRUPT_QUERY=13;
	public static final int INX_PROCEDURE_CREATE_DIR=8;
	public static final int INX_PROCEDURE_DELETE_DIRS=55;
	public static final int INX_PROCEDURE_CLOSE_DIR=30;
	public static final int INX_PROCEDURE_FIND_FOLDERS=17;
	public static final int INX_PROCEDURE_FILE_DOC_AFTER=44;
	public static final int INX_PROCEDURE_GET_ALL_DCL_DESCS=84;
	public static final int INX_PROCEDURE_GET_FOLDER_ATTS=18;
	public static final int INX_PROCEDURE_GET_ALL_INDEX_DESC=4;
	public static final int INX_PROCEDURE_GET_ALL_KEY_DESC=5;
	public static final int INX_PROCEDURE_GET_ALL_MENU_DESC=19;
	public static final int INX_PROCEDURE_GET_SINGLE_DIR=9;
	public static final int INX_PROCEDURE_UPDATE_DIR=10;
	public static final int INX_PROCEDURE_WHERE_FILED=21;
	public static final int INX_PROCEDURE_GET_DICT_TS=22;
	public static final int INX_PROCEDURE_UNFILE_DOCS=54;
	public static final int INX_PROCEDURE_DELETE_FOLDER=24;
	public static final int INX_PROCEDURE_CREATE_FOLDER=23;
	public static final int INX_PROCEDURE_UPDATE_FOLDER=28;
	public static final int INX_PROCEDURE_GETANDLOCK_FOLDER=27;

	/***************************************************************************
							 * PRI Macros
	 **************************************************************************/
	public static final int PRI_PROCEDURE_LOGON                  = 1;
	/**
	 * Some PRI procedure numbers repeat INX ones; for example, LOGON is 1 in both. A procedure
	 * number only means something together with its program number.
	 */
	public static final int PRI_PROCEDURE_LOGOFF                 = 2;
	public static final int PRI_PROCEDURE_PRINT_DOCS             = 4;
	public static final int PRI_PROCEDURE_GET_SERVICE_ATTRIBUTES = 10;


	/***************************************************************************
							 * Security Macros
	 **************************************************************************/
	public static final int SEC_PROCEDURE_LOGON                         = 55;
	/**
	 * SEC LOGON is 55, not the 1 used by INX, PRI and WQS, but SEC LOGOFF is 2 like the others.
	 */
	public static final int SEC_PROCEDURE_LOGOFF                        =  2;
	public static final int SEC_PROCEDURE_GET_MESSAGE                   = 18;
	public static final int SEC_PROCEDURE_GET_MESSAGE_WITHOUT_LOGON     = 57;
	public static final int SEC_PROCEDURE_GET_SYSTEM_DEFAULTS           = 19;
	/**
	 * The leading zero makes 07 an octal literal in Java. It still equals decimal 7, but writing
	 * 08 or 09 in this style will not compile, and 010 would mean 8.
	 */
	public static final int SEC_PROCEDURE_GET_SECURITY_INFO             = 07;
	public static final int SEC_PROCEDURE_FIND_OBJECT                   = 52;
	public static final int SEC_PROCEDURE_FIND_OBJECT_WITHOUT_LOGON     = 77;
	public static final int SEC_PROCEDURE_FIND_END_POINT                = 53;
	public static final int SEC_PROCEDURE_CHANGE_PASSWORD               = 29;
	public static final int SEC_PROCEDURE_CHANGE_PASSWORD_WITHOUT_LOGON = 56;
	public static final int SEC_PROCEDURE_GET_PASSWORD_STATUS           = 41;

	/***************************************************************************
							 * WQS Macros
	 **************************************************************************/
	public static final int WQS_PROCEDURE_LOGON                 =  1;
	/**
	 * The WQS procedure numbers are distinct, counting WQS_PROCEDURE_CREATE_QUEUE (4), which is
	 * declared further down.
	 */
	public static final int WQS_PROCEDURE_LOGOFF                =  2;
	public static final int WQS_PROCEDURE_GET_QUEUE_DESC        =  6;
	public static final int WQS_PROCEDURE_OPEN_QUEUE            =  8;
	public static final int WQS_PROCEDURE_CLOSE_QUEUE           =  9;
	public static final int WQS_PROCEDURE_READ_QUEUE            = 11;
	public static final int WQS_PROCEDURE_READ_ENTRY            = 12;	
	public static final int WQS_PROCEDURE_DELETE_ENTRY          = 14;
	public static final int WQS_PROCEDURE_INSERT_ENTERIES       = 13;
	public static final int WQS_PROCEDURE_UPDATE_ENTRY          = 15;
	public static final int WQS_PROCEDURE_CREATE_WORKSPACE      = 33;
	/**
	 * This entry uses a WQS_RPC_ prefix rather than WQS_PROCEDURE_, so searches by prefix miss it.
	 */
	public static final int WQS_RPC_READ_QUEUE_W_ENTRYTIME      = 41; 
	public static final int WQS_PROCEDURE_GET_SERVER_NAME       = 100;
	/**
	 * This String method label sits among the int procedure numbers.
	 */
	public static final String METHOD_GET_WQS_SERVER_NAME       = "GetWQSServerName()";

	// Workspace and Queue Name's Mask
	public static final String WQS_WORKSPACE_NCH_MASK	= "WFLWS."; //$NON-NLS-1$
	/**
	 * Both name masks end with a period ("WFLWS." and "WFLQ.").
	 */
	public static final String WQS_QUEUE_NCH_MASK	="WFLQ.";

	/********************
	 * WQS Errors and Rejects
	 *******************/
	public static final int NO_SUCH_RECORD_ERROR = 6;
	
	/**
	 * These error numbers are small ints, separate from the long SEC_ and QUERY_PARSE_ codes
	 * below.
	 */
	public static final int NO_SUCH_FOLDER_ERROR = 9;
	
	// Miscellaneous
	public static final int DOC_DOCUMENT_NOT_FOUND_ERROR=2;

	/***************************************************************************
	 *Procedure Macros
	 **************************************************************************/
	public static final int WQS_PROCEDURE_CREATE_QUEUE = 4;

	/**
	 * The logging modes are 0, 1 and 3. BOTH is 3, the bitwise OR of 1 and 2.
	 */
	public static final int LOGGING_MODE_NONE =0;
	public static final int LOGGING_MODE_FILE =1;
	public static final int LOGGING_MODE_BOTH =3;
	
	/***************************************************************************
	 * Relational Operator
	 **************************************************************************/
	public static final int FNTYPE_RELOP_LSS = 0;
	/**
	 * The FNTYPE_RELOP_ codes differ from the FILTER_RELOP_ codes below, in both range and order.
	 * For example, 2 means GTR here but LSS among the filter codes, so never pass one set where
	 * the other is expected.
	 */
	public static final int FNTYPE_RELOP_LEQ = 1;
	public static final int FNTYPE_RELOP_GTR = 2;
	public static final int FNTYPE_RELOP_GEQ = 3;
	public static final int FNTYPE_RELOP_EQL = 4;
	public static final int FNTYPE_RELOP_NEQ = 5;

	/***************************************************************************
	 * FILTER Operation
	 **************************************************************************/
	public static final int FILTER_DBINDEX         = 0;
	/**
	 * Filter opcodes form one numbering: operands 0 to 1, relational 2 to 8, boolean 9 to 11 and
	 * halt 12. Each group is a contiguous range, so a range check can classify an opcode.
	 */
	public static final int FILTER_CONST           = 1;

	public static final int FILTER_RELOP_LSS       = 2; //lss
	public static final int FILTER_RELOP_LEQ       = 3;
	public static final int FILTER_RELOP_EQL       = 4;
	public static final int FILTER_RELOP_GEQ       = 5;
	public static final int FILTER_RELOP_GTR       = 6;
	public static final int FILTER_RELOP_NEQ       = 7;
	/**
	 * LIKE is the only relational filter code with no FNTYPE_RELOP_ counterpart.
	 */
	public static final int FILTER_RELOP_LIKE      = 8;

	public static final int FILTER_BOOLOP_AND      = 9;
	public static final int FILTER_BOOLOP_OR       = 10;
	public static final int FILTER_BOOLOP_NOT      = 11;

	public static final int FILTER_MISCOP_HALT     = 12;

	/***************************************************************************
	 * Miscellaneous Macros
	 **************************************************************************/
	/**
	 * Character values used for case conversion
	 */
	public static final int UPPER_CASE_Z = 96;
	/**
	 * 'a' - 'A' is 97 - 65 = 32. Adding it to an ASCII uppercase letter gives the lowercase one;
	 * for example, 'B' (66) becomes 'b' (98).
	 */
	public static final int UPPER_TO_LOWER = 'a' - 'A';

	/***************************************************************************
	 * Defining the filter strings
	 **************************************************************************/
	//Relational Operator
	public static final String FILTER_RELOP_LSS_STRING="<";
	public static final String FILTER_RELOP_LEQ_STRING="<=";
	public static final String FILTER_RELOP_EQL_STRING="=";
	public static final String FILTER_RELOP_GEQ_STRING=">=";
	public static final String FILTER_RELOP_GTR_STRING=">";
	public static final String FILTER_RELOP_NEQ_STRING="!=";
	/**
	 * "!=" and "<>" both spell not-equal, so a parser accepting either maps both to
	 * FILTER_RELOP_NEQ.
	 */
	public static final String FILTER_RELOP_NEQ_STRING_SECOND_VARIANT="<>";
	public static final String FILTER_RELOP_LIKE_STRING="LIKE";

	//Boolean Operator
	public static final String FILTER_BOOLOP_AND_STRING = "AND";
	/**
	 * The boolean operator words are uppercase here, while FILTER_TOKENS holds "and", "or" and
	 * "not" in lowercase.
	 */
	public static final String FILTER_BOOLOP_OR_STRING = "OR";
	public static final String FILTER_BOOLOP_NOT_STRING = "NOT";

	//Miscellanous 
	public static final String FILTER_MISCOP_HALT_STRING = "HALT";
	public static final String FILTER_DEFINED_STRING = "DEFINED";
	public static final String FILTER_NULL_STRING = "NULL";
	/**
	 * FILTER_NULL_CONST_STRING is the one-character text "0", not an empty string or null.
	 */
	public static final String FILTER_NULL_CONST_STRING = "0"; 

	/**
	 * SINGLE_QUOTE_STRING is the same quote character that wraps the F_DOCTYPE_*_VALUE strings.
	 */
	public static final String SINGLE_QUOTE_STRING = "'";

	public static final String ADDITION_OPERATOR_STRING="+";
	public static final String SUBTRACTION_OPERATOR_STRING="-";
	public static final String MULTIPLICATION_OPERATOR_STRING="*";
	public static final String DIVISION_OPERATOR_STRING="/";
	public static final String NOT_STRING="!";
	/**
	 * Characters and strings with the same symbol are kept as separate constants. A char and a
	 * String never compare equal, so pick the type that matches the comparison being made.
	 */
	public static final char LEFT_BRACE_CHAR = '(';
	public static final char RIGHT_BRACE_CHAR = ')';
	public static final char ADDITION_OPERATOR_CHAR='+';
	public static final char SUBTRACTION_OPERATOR_CHAR='-';
	public static final char MULTIPLICATION_OPERATOR_CHAR = '*';
	public static final char DIVISION_OPERATOR_CHAR='/';
	public static final char LSS_CHAR='<';
	public static final char GTR_CHAR='>';
	public static final char EQL_CHAR='=';
	public static final char NOT_CHAR='!';
	public static final String LEFT_BRACE_STRING="(";
	public static final String RIGHT_BRACE_STRING=")";

	/**
	 * The two-character operators "<>", ">=", "<=" and "!=" come before the single ">", "<" and
	 * "=". A scan that takes the first match in array order therefore sees "<=" rather than "<".
	 * Appending "" to a char turns it into a String. The array is built at class initialization,
	 * not copied into callers.
	 */
	public static final String[] FILTER_TOKENS={"defined","like","and",
		"not","or",FILTER_RELOP_NEQ_STRING_SECOND_VARIANT,FILTER_RELOP_GEQ_STRING,
		FILTER_RELOP_LEQ_STRING,FILTER_RELOP_NEQ_STRING,GTR_CHAR+"",LSS_CHAR+"",EQL_CHAR+"",RIGHT_BRACE_CHAR+"",LEFT_BRACE_STRING,
		NOT_STRING+"",DIVISION_OPERATOR_CHAR+"","*","{","}","[","]"};
	public static final int QUERY_DIR_FORWARD=0x0000;
	/**
	 * The query direction and closed-filter values are small ints starting at 0, so zero selects
	 * FORWARD or ACTIVE_ONLY.
	 */
	public static final int QUERY_DIR_BACKWARD=0x0001;
	public static final int CLOSED_FILTER_ACTIVE_ONLY=0x0000;
	public static final int CLOSED_FILTER_CLOSED_ONLY=0x0001;
	/**
	 * CLOSED_FILTER_ACTIVEANDCLOSED is 2, not the bitwise OR of the two single choices (0 | 1 =
	 * 1).
	 */
	public static final int CLOSED_FILTER_ACTIVEANDCLOSED=0x0002;

	/**********************************
	 * Fixed System Fields F_INDICES
	 **********************************/
	public static final int F_DOCNUMBER = 1;
	/**
	 * The fixed system field indices run from 1 to 14 without gaps, then jump to 29 for F_CLOSED.
	 */
	public static final int F_DOCCLASSNUMBER = 2;
	public static final int F_ENTRYDATE = 3;
	public static final int F_ANNOTATIONFLAG = 4;
	public static final int F_ARCHIVEDATE = 5;
	public static final int F_DELETEDATE = 6;
	public static final int F_RETENTBASE = 7;
	public static final int F_RETENTDISP = 8;
	public static final int F_RETENTOFFSET = 9;
	public static final int F_PAGES = 10;
	public static final int F_DOCTYPE = 11;
	public static final int F_ACCESSRIGHTS = 12;
	public static final int F_DOCFORMAT = 13;
	public static final int F_DOCLOCATION = 14;
	public static final int F_CLOSED = 29;

	/***************************************************************************
	 * System Fields
	 **************************************************************************/
	public static final int QUEUE_VALUE_TYPE_PRIORITY  = 0;
	/**
	 * The queue value types run from 0 to 6 without gaps.
	 */
	public static final int QUEUE_VALUE_TYPE_BUSY      = 1;
	public static final int QUEUE_VALUE_TYPE_DELAYTIME = 2;
	public static final int QUEUE_VALUE_TYPE_TIMEOUT   = 3;
	public static final int QUEUE_VALUE_TYPE_USERNAME  = 4;
	public static final int QUEUE_VALUE_TYPE_GROUPNAME = 5;
	public static final int QUEUE_VALUE_TYPE_ENTRYTIME = 6;
	
	/**
	 * The queue field types start at 1 and skip 9, so they are not a dense range.
	 */
	public static final int QUEUE_FIELD_TYPE_NUMBER    = 1;
	public static final int QUEUE_FIELD_TYPE_STRING    = 2;
	public static final int QUEUE_FIELD_TYPE_TIME      = 3;
	public static final int QUEUE_FIELD_TYPE_SELECTION = 4;
	public static final int QUEUE_FIELD_TYPE_DOCUMENT  = 5;
	public static final int QUEUE_FIELD_TYPE_FOLDER    = 6;
	public static final int QUEUE_FIELD_TYPE_INT       = 7;
	public static final int QUEUE_FIELD_TYPE_DATE      = 8;
	public static final int QUEUE_FIELD_TYPE_BOOLEAN   = 10;
	public static final int QUEUE_FIELD_TYPE_NULL      = 11;
	public static final int QUEUE_FIELD_TYPE_DECIMAL   = 12;

	/***************************************************************************
	 * System Fields
	 **************************************************************************/
	public static final String SYSTEMFIELD_F_DOCCLASSNUMBER="F_DOCCLASSNUMBER";
	/**
	 * SYSTEMFIELD_ strings hold field names as text, separate from the F_ integer indices above;
	 * for example, F_DOCCLASSNUMBER is 2 as an index.
	 */
	public static final String SYSTEMFIELD_F_DOCCLASSNAME="F_DOCCLASSNAME";
	public static final String SYSTEMFIELD_F_DOCTYPE="F_DOCTYPE";

	/***************************************************************************
	 * F_DOCTYPE Constant Values
	 **************************************************************************/
	public static final String F_DOCTYPE_MIXED_STRING="MIXED";
	/**
	 * Each F_DOCTYPE_*_STRING name pairs with the F_DOCTYPE_*_VALUE of the same middle word.
	 */
	public static final String F_DOCTYPE_FORM_STRING="FORM";
	public static final String F_DOCTYPE_OTHER_STRING="OTHER";
	public static final String F_DOCTYPE_TEXT_STRING="TEXT";
	public static final String F_DOCTYPE_IMAGE_STRING="IMAGE";
	/**
	 * Each value includes its own single quotes, so it can be placed straight into filter text;
	 * "'3'" is three characters long.
	 */
	public static final String F_DOCTYPE_MIXED_VALUE="'3'";
	public static final String F_DOCTYPE_FORM_VALUE="'2'";
	public static final String F_DOCTYPE_OTHER_VALUE="'5'";
	public static final String F_DOCTYPE_TEXT_VALUE="'1'";
	public static final String F_DOCTYPE_IMAGE_VALUE="'I'";

	/***************************************************************************
	 * Security Constants
	 **************************************************************************/
	public static final int SEC_GET_MESSAGE_LENGTH = 2000;
	/**
	 * The default message language is a full word, "English", unlike the two-letter
	 * DEFAULT_ISLOCALE value "en".
	 */
	public static final String SEC_GET_MESSAGE_DEFAULT_LANGUAGE = "English";

	/***************************************************************************
	 * Security Errors
	 **************************************************************************/
	public static final long SEC_STALE_HANDLE = 0x5C0000EAL;
	/**
	 * The security error codes are longs, written in hex and compared by value.
	 */
	public static final long SEC_OBJECT_NOT_FOUND = 0x5C020008L;
	/**
	 * This error code is returned by Information services when the password for
	 * a user has expired.
	 */
	public static final long SEC_PASSWORD_EXPIRED = 0x5C0000B2L;

	/***************************************************************************
	 * Query Parse Errors
	 **************************************************************************/
	public static final long QUERY_PARSE_KEY_CONDITION_EXPECTED_ERROR=0x5A000409L;
	/**
	 * The query parse error codes are longs written in hex, like the security codes, and are
	 * listed out of numeric order.
	 */
	public static final long QUERY_PARSE_ILLEGAL_KEY_CONDITION_ERROR=0x5A0003FFL;
	public static final long QUERY_PARSE_KEY_OPERATOR_EXPECTED_ERROR=0x5A000408L;
	public static final long QUERY_PARSE_RIGHT_QUOTE_ERROR=0x5A000416L;
	public static final long QUERY_PARSE_F_DOCCLASSNAME_ILLEGAL_OPERATOR=0x5A000442L;
	public static final long QUERY_PARSE_F_DOCTYPE_ILLEGAL_OPERATOR=0x5A00044AL;
	public static final long QUERY_PARSE_F_DOCTYPE_ILLEGAL_STRING_VALUE=0x5A00044DL;
	public static final long QUERY_PARSE_ARITHMETIC_OPERATORS=0x5A000413L;

	/***************************************************************************
	 * Standard Error Messages
	 **************************************************************************/
	public static final String COMMUNICATION_ERROR="FN_IS_RPC_6001";
	/**
	 * These two strings are identifiers made of a prefix and a number, not message text.
	 */
	public static final String EIS_SYSTEM_ERROR="FN_IS_RPC_6002";

	/**
	 * Java charset lookup ignores case, so "cp1250" names the same charset as ENCODING_Cp1250.
	 */
	public static final String DEFAULT_CHARSET = "cp1250";

	/***************************************************************************
	 * Logger Messages
	 **************************************************************************/
	public static final String SESSION_HANDLE                 = "Session Handle :";
	/**
	 * The logger labels in this block end in a colon. The ones from DOMAIN_NAME on add a space
	 * before it; most earlier ones do too, but LEFT_OFF and DOCID-style labels vary, so check the
	 * spacing when adding a label.
	 */
	public static final String FOLDERID                       = "Folder Id :";
	public static final String DOCID                          = "Document Id :";
	public static final String SECID                          = "Security Id :";
	public static final String FOLDER_NAME                    = "Folder Name :";
	public static final String DOCUMENTS_TO_BE_FILED          = "Documents To Be Filed :";
	public static final String DOCUMENTS_TO_BE_DELETED        = "Documents To Be Deleted :";
	public static final String PLACE_AFTER_DOC_ID             = "Place after Doc Id :";
	public static final String DESERIALIZED_OBJECT            = "Deserialized Object :";
	public static final String SERIALIZED_OBJECT              = "Object To Be Serialized :";
	public static final String DOMAIN_NAME                    = "Domain Name :";
	public static final String ORGANIZATION_NAME              = "Organization Name :";
	public static final String SERVICE_NAME                   = "Service Name :";
	public static final String FOLDER_LEFT_OFF                = "Left Off Folder:";
	public static final String CURRENT_RECORD                 = "Current Record :";
	public static final String LAST_MATCH                     = "Last Match :";
	public static final String UNFILE_DOC                     = "Unfile Document before delete :";
	public static final String DOCUMENT_TO_BE_CLOSED          = "Document To Be Closed :";
	public static final String CAPABILITY_STRUCTURE           = "Capability Structure :";
	public static final String LOOK_IN_FOLDER                 = "The folder to look in :";
	public static final String DO_CONTINUIE                   = "Continuation Of An Earlier Call :";
	public static final String CLOSED_FILTER                  = "Select Folders On Basis Of Being Closed Or Not :";
	public static final String CONTINUE_PATH                  = "Where To Start Continuation Call :";
	public static final String MAX_FOLDERS                    = "Max Records To Be Returned :";
	public static final String LEFT_OFF_FOLDER                = "Left Off Folder :";
	public static final String MORE_FOLDERS                   = "More Child Folders :";
	public static final String LOCKED_DESIRED                 = "Is Lock Desired :";
	public static final String OVERRIDE                       = "Over Ride Existing Lock :";
	public static final String WANT_NEW_DIR                   = "Want New DIR :";

	// Security Service Details
	public static final String MAXUMUM_LENGTH                 = "Maximum Length Of Message :";
	public static final String ERROR_NUMBER                   = "Error Number :";
	public static final String FIRST_LINE                     = "First Line :";
	public static final String MESSAGE                        = "Message :";
	/**
	 * DO_SUBFOLDERS has no colon, unlike the labels around it.
	 */
	public static final String DO_SUBFOLDERS                  = "doSubFolders";
	/**
	 * The log file name is bare, with no directory part.
	 */
	public static final String RPC_LOG_FILE_NAME        =      "JavaTool_RPC.log";

	/**
	 * The session handle labels end in ": ", so a value appended directly to them is already
	 * spaced.
	 */
	public static final String SEC_SESSION_HANDLE             = "SEC Session Handle : ";
	public static final String CSM_SESSION_HANDLE             = "CSM Session Handle : ";
	public static final String DOC_SESSION_HANDLE             = "DOC Session Handle : ";
	public static final String INX_SESSION_HANDLE             = "INX Session Handle : ";
	public static final String PRI_SESSION_HANDLE             = "PRI Session Handle : ";
	public static final String WQS_SESSION_HANDLE             = "WQS Session Handle : ";
	public static final String USER_NAME                      = "User Name : ";
	public static final String PASSWORD                       = "Password : ";
	public static final String CSM_POOL_NAME                  = "CSM Pool Name : ";
	public static final String OBJECT_BUSY                    = "Marked object as busy : ";
	public static final String OBJECT_FREE                    = "Marked object as free : ";
	public static final String QUEUE_HANDLE                   = "Queue Handle : ";
	public static final String OBJECT_NAME                    = "Object Name : ";
	public static final String OBJECT_ID                      = "Object Id : ";

	/**
	 * "GMT" is a time zone ID that java.util.TimeZone accepts.
	 */
	public static final String TIMEZONE_ID_GMT                   ="GMT";

	/**
	 * Constants Related to Doc Attributes
	 */
	public static final int DOC_ATTRIBUTE_SECURITY = 0;
	/**
	 * The doc attribute selectors (0 to 2) and the status values (0 to 1) overlap, so a 0 means
	 * SECURITY in one set and STATUS_GOOD in the other.
	 */
	public static final int DOC_ATTRIBUTE_DOC_PRIMARY_STATUS = 1;
	public static final int DOC_ATTRIBUTE_DOC_SECONDARY_STATUS = 2;
	public static final int DOC_ATTRIBUTE_DOC_STATUS_GOOD = 0;
	public static final int DOC_ATTRIBUTE_DOC_PRIMARY_BAD = 1;

	/**
	 * In a java.text.SimpleDateFormat pattern, MM is a two-digit month, dd a two-digit day and
	 * yyyy a four-digit year; lowercase mm would mean minutes.
	 */
	public static final String DEFAULT_DATE_FORMAT="MM/dd/yyyy";
	public static final String MODIFIED_GREGORIAN_CHANGE_DATE = "1/1/0001";
	public static final int EPOCH_BASE_YEAR = 1970;
	/**
	 * The month base is 0 to match the zero-based month numbering of java.util.Calendar.
	 */
	public static final int EPOCH_BASE_MONTH = 0;
	public static final int EPOCH_BASE_DAY = 1;

	public static final int GREGORIAN_CHANGE_YEAR = 1582;

	public static final int DEFAULT_RPC_TIMEOUT = 500000; // 500 sec.
	public static final int LOGOFF_RPC_TIMEOUT = 60000; // 60 sec.

	/****************************************************************************
	 * Macro that are needed for SEC Service. 
	 ****************************************************************************/
	public static final int SEC_FIND_OBJECT_MAX_NUMBERS = 500;
	/**
	 * The FIND_OBJECT selectors are 1 and 2, so zero matches neither.
	 */
	public static final int SEC_FIND_OBJECT_OBJECT_ID = 1;
	public static final int SEC_FIND_OBJECT_CONDITIONAL_OPERATOR = 2;

	/****************************************************************************
	 * Access rights wanted for security checks. 
	 ****************************************************************************/	 
	public static final int SEC_ACCESS_WANTED_NONE                    = 0;
	/**
	 * The wanted access values are sums of READ 1, WRITE 2 and APPEND_EXECUTE 4. For example,
	 * READ_WRITE is 1 | 2 = 3, and all three together give 7.
	 */
	public static final int SEC_ACCESS_WANTED_READ                    = 1;
	public static final int SEC_ACCESS_WANTED_WRITE                   = 2;
	public static final int SEC_ACCESS_WANTED_READ_WRITE              = 3;
	public static final int SEC_ACCESS_WANTED_APPEND_EXECUTE          = 4;
	public static final int SEC_ACCESS_WANTED_READ_APPEND_EXECUTE     = 5;
	public static final int SEC_ACCESS_WANTED_WRITE_APPEND_EXECUTE    = 6;
	public static final int SEC_ACCESS_WANTED_READ_WRITE_APPEND_EXECUTE = 7;

	/* User may require R permission to read the folder */
	public static final int SEC_ERROR_READ_DENIED = 5;
	/* User may require W permission to update the folder */
	public static final int SEC_ERROR_WRITE_DENIED = 6;
	/* User may require E permission to execute the folder */
	public static final int SEC_ERROR_APPEN_OR_EXECUTE_DENIED = 7;
	/* User load attempted to load a non-existent Group */
	public static final int SEC_ERROR_GROUP_NOT_FOUND = 7;

	/**Predefined Anyone String*/
	public static final String SEC_ACCESS_ANYONE      = "(ANYONE)";
	/**Predefined None String*/
	public static final String SEC_ACCESS_NONE      = "(NONE)";
	/**Sysadmin Group id*/
	public static final long SYSADMIN_GROUP_ID = 2;
	/** Audit Group id*/
	public static final long AUDIT_GROUP_ID = 15;
	/** Root Folder Character*/
	public static final char ROOT_FOLDER_CHARACTER = '/';
	/** Root Folder String*/
	public static final String ROOT_FOLDER_STRING = "/";
	/** Maximum Length of Folder Component Name*/
	public static final int MAX_FOLDER_COMP_NAME_LENGTH = 18;
	/** Maximum Length of Folder Name 152*/
	public static final int MAX_FOLDER_NAME_LENGTH = (MAX_FOLDER_COMP_NAME_LENGTH * 8 ) + 8; 

	/** PriService Count and Key*/
	public static final String PRI_SERVICE_COUNT = "PriCount";

	/**
	 * FAKE Session Handle to Be Used while calling CPWL API
	 */
	public static final long FAKE_SESSION_HANDLE_FOR_CPWL = 0L;

	// Macros useful for debugging purpose:
	public static final String METHOD_GETLENGTH = "getLength()";
	/**
	 * These debug labels end in a space, so appended detail stays readable.
	 */
	public static final String RELEASE_SERVICE_OBJECT = "releaseServiceObject(Object key) ";
	public static final String RESERVE_SERVICE_OBJECT = "reserveServiceObject(Object key, Object obj) ";
	public static final String FILL_KEY_COND1 = "FillKeyCond1 ";
	public static final String FILL_KEY_COND2 = "FillKeyCond2 ";
	public static final String FILL_KEY_COND3 = "FillKeyCond3 ";
	public static final String FILL_KEY_COND4 = "FillKeyCond4 ";
	public static final String FILL_KEY_COND5 = "FillKeyCond5 ";
	public static final String FILL_KEY_COND6 = "FillKeyCond6 ";
	public static final String FILL_KEY_COND7 = "FillKeyCond7 ";
	public static final String FILL_KEY_COND8 = "FillKeyCond8 ";
	public static final String FILL_KEY_COND9 = "FillKeyCond9 ";
	public static final String FILL_KEY_COND10 = "FillKeyCond10 ";
	public static final String FILL_KEY_COND12 = "FillKeyCond12 ";
	public static final String FILL_KEY_COND13 = "FillKeyCond13 ";
	public static final String FILL_KEY_COND14 = "FillKeyCond14 ";
	public static final String FILL_KEY_COND15 = "FillKeyCond15 ";
	public static final String PARSE1 = "Parse1 ";
	public static final String PARSE2 = "Parse2 ";
	public static final String PARSE3 = "Parse3 ";
	public static final String PARSE4 = "Parse4 ";
	public static final String PARSE5 = "Parse5 ";
	public static final String PARSE6 = "Parse6 ";
	public static final String PARSE7 = "Parse7 ";
	public static final String PARSE8 = "Parse8 ";
	public static final String PARSE9 = "Parse9 ";
	public static final String PARSE10 = "Parse10 ";
	public static final String PARSE11 = "Parse11 ";
	public static final String PARSE12 = "Parse12 ";
	public static final String PARSE13 = "Parse13 ";
	public static final String VALIDATE_TYPE1 = "ValidateType1 ";
	public static final String VALIDATE_TYPE3 = "ValidateType3 ";
	public static final String VALIDATE_TYPE4 = "ValidateType4 ";
	public static final String VALIDATE_TYPE5 = "ValidateType5 ";
	public static final String VALIDATE_TYPE6 = "ValidateType6 ";
	public static final String VALIDATE_TYPE6_DEC = "ValidateType6.1 ";
	public static final String VALIDATE_TYPE7 = "ValidateType7 ";
	public static final String VALIDATE_TYPE8 = "ValidateType8 ";
	public static final String VALIDATE_TYPE9 = "ValidateType9 ";
	public static final String VALIDATE_TYPE10 = "ValidateType10 ";

	/**
	 * Each exception label ends in a space, like the debug labels above.
	 */
	public static final String NUMBER_FORMAT_EXCEPTION   = "NumberFormatException ";
	public static final String PARSE_EXCEPTION1          = "ParseException1 ";
	public static final String PARSE_EXCEPTION           = "ParseException ";
	public static final String PARSE_DATE_TIME_EXCEPTION = "Date/TimeParseException ";

	//Char set Encoding Schemes
	public static final String ENCODING_Cp1252 ="Cp1252";
	/**
	 * All eight encoding names are Windows code pages that Java recognises by these names.
	 */
	public static final String ENCODING_Cp1250 ="Cp1250";
	public static final String ENCODING_Cp1251 ="Cp1251";
	public static final String ENCODING_Cp1256 ="Cp1256";
	public static final String ENCODING_Cp1253 ="Cp1253";
	public static final String ENCODING_Cp1255 ="Cp1255";
	public static final String ENCODING_Cp1254 ="Cp1254";
	public static final String ENCODING_Cp1257 ="Cp1257";

	public static final long MAGIC_NUMBER1 = -151659383l;
	public static final long MAGIC_NUMBER2 = -321333269l;

	/**
	 * The default locale is the two-letter language code "en", as java.util.Locale accepts.
	 */
	public static final String DEFAULT_ISLOCALE = "en"; //$NON-NLS-1$

	public static final String WQS_POOL_NAME                    = "WQS Pool Name : ";
	/**
	 * This label is a method-style name like the NCH labels near the top, placed here at the end
	 * of the class.
	 */
	public static final String METHOD_NCH_GET_VALID_NETWORK_ADDRESSLIST			="getValidNetworkAddressFromNCHAddressList()";

	public static final String CLIENTCHARSET_NOT_SUPPORTED = "Client CharacterSet Property : NOT SUPPORTED or NOT SET";
	public static final String CLIENTCHARSET_NOT_SET = "Client CharacterSet Property : NOT SUPPORTED or NOT SET ";

	/**
	 * The private constructor stops any instance from being made; all members are static, so none
	 * is needed.
	 */
	private FN_IS_RPC_Macros() {}
}
