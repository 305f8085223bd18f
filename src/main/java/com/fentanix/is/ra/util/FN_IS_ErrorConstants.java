/*
 * Holds numeric codes and nothing else. Every field is a public static final primitive, and the
 * class has no methods or mutable state, so callers just read the values. Section comments split
 * the codes into bands: 1001-1316, 2001-2203, 3001-3202, 5001-5009, 10001-11078, 20351-20400 and
 * 40000-40123, plus one long. Each value is a compile-time constant, so javac copies it into every
 * class that reads it, and a changed number reaches a caller only after that caller is recompiled.
 * Declaration order does not follow numeric order, so compare values, not positions, before adding
 * a code.
 */
package com.fentanix.is.ra.util;

/**
 * This class is to hold the Error Code constants of all exceptions.
 */
public class FN_IS_ErrorConstants 
{

    //Method Entries and Exits: INFO messages
    public static final int    ENTERED_METHOD                 = 1001; 
    /**
     * EXIT_METHOD is paired with ENTERED_METHOD directly above it, at 1001 and 1002. Code that
     * brackets a method with both constants relies on these two values staying distinct.
     */
    public static final int     EXIT_METHOD                    = 1002; 
    
    /**
     * Codes 1003 to 1006 continue the same run as the entry and exit codes with no gap. A new code
     * for this group would go at 1007, because 1051 already starts the next group.
     */
    public static final int   FETCH_SIZE_SET_ON_RS           = 1003;
    public static final int  MAX_ROWS_LEFT                   = 1004;
    public static final int  CURRENT_FETCH_SIZE              = 1005;
    /**
     * IMS_SESSION_HANDLE_NEXTSET is 1006 and is the last value in the 1001 band before TO_STRING
     * at 1051.
     */
    public static final int  IMS_SESSION_HANDLE_NEXTSET      = 1006;
    
    //TO STRING() ERROR MSGS
    public static final int TO_STRING                        =1051;
    
    
    //Method Entries and Exits: DEBUG messages
    public static final int    DEFAULT_CM                     = 1151; 
    /**
     * The DEBUG group holds only 1151 and 1152, one hundred above TO_STRING. Groups in this class
     * tend to start on numbers ending in 01 or 51, for example 1301, 2001, 2051 and 10151.
     */
    public static final int    CONNECTION_CREATED             = 1152; 
    
    //L SESSION CONSTANTS
    
    public static final int    BEFORE_VALIDATING_PAGECACHE       = 1301;
    /**
     * WINDOW_SIZE through CACHE_NAME run from 1302 to 1310 with no gap, following
     * BEFORE_VALIDATING_PAGECACHE at 1301.
     */
    public static final int    WINDOW_SIZE                       = 1302;
    public static final int    SESSION_HANDLE                    = 1303;
    public static final int    BEFORE_GETDOCUMENTPAGEARRAY       = 1304;
    public static final int    AFTER_GETDOCUMENTPAGEARRAY        = 1305; 
    public static final int    MIME_TYPE                         = 1306;
    public static final int    CACHE_HANDLE                      = 1307;
    public static final int    OBJECT_HANDLE                     = 1308;
    public static final int    BEFORE_TIS                        = 1309;
    /**
     * CACHE_NAME is 1310. 1311 is not assigned anywhere in this class, because the next
     * declaration jumps to 1312.
     */
    public static final int    CACHE_NAME                        = 1310;
    
    /**
     * INX_SESSION_HANDLE takes 1312. The two find-document constants below carry on from it at
     * 1313 and 1314.
     */
    public static final int    INX_SESSION_HANDLE                = 1312;
    
    // Constants for standard find documents
    public static final int    FOLDER_LEFT_OFF                   = 1313;
    /**
     * DOCID_LEFTOFF at 1314 pairs with FOLDER_LEFT_OFF at 1313.
     */
    public static final int    DOCID_LEFTOFF                     = 1314;
    
    public static final int    INTERACTION_NAME                  = 1315;
    /**
     * BEFORE_CALLING_GET_FOLDER_ATTS is 1316. BEFORE_CALLING_GETFOLDERATTS further down is 3135, a
     * different value behind a near-identical name, so choose by exact spelling.
     */
    public static final int    BEFORE_CALLING_GET_FOLDER_ATTS     = 1316;
    

    
    
    /**
     * The credential and session block runs 2001 to 2013 in order. After that comes 2051, then
     * 2015 and 2016, and 2014 is not assigned in this class.
     */
    public static final int    USER_CREDENTIALS             = 2001; 
    public static final int    NEW_WAL_INSTANCE             = 2002; 
    public static final int    NEW_L_SESSION                = 2003; 
    public static final int    NEW_MC                       = 2004; 
    public static final int    NO_MATCH                     = 2005; 
    public static final int    CREDENTIALS_IN_MATCH         = 2006; 
    /**
     * CREDENTIALS_MC (2007), CREDENTIALS_IN_MATCH (2006) and CREDENTIALS_IN_MC (2051) have similar
     * names but separate values. Swapping one for another changes which code a caller reports.
     */
    public static final int    CREDENTIALS_MC               = 2007;
    public static final int    MATCH_FOUND                  = 2008;
    public static final int    HASHCODE                     = 2009;
    public static final int    HASHCODE_ON_CONFIG           = 2010;
    public static final int    DOMAIN_NAME                  = 2011;
    public static final int    ORG_NAME                     = 2012;
    public static final int    L_SESSION_REMOVE             = 2013;
    /**
     * CREDENTIALS_IN_MC sits among the 2001-2016 codes but has the value 2051. Its position in the
     * source gives no hint of its number.
     */
    public static final int    CREDENTIALS_IN_MC            = 2051; 

	/**
	 * OLD_LOGON_SESSION_FOUND is 2015. It picks up the 2001 run after the out-of-sequence 2051
	 * above.
	 */
	public static final int    OLD_LOGON_SESSION_FOUND      = 2015;       
    
    /**
     * ERROR_REPLACING_PASSWORD at 2016 is the highest value in the 2001 run. The next declared
     * value jumps to 2201.
     */
    public static final int    ERROR_REPLACING_PASSWORD      =2016;
    
    /**
     * DECREMENT_COUNT and INCREMENT_COUNT take 2201 and 2202, and LOGON_SESSION_NULL follows at
     * 2203. Together they form a three-value group apart from the 2001 run.
     */
    public static final int    DECREMENT_COUNT              =2201; 
    public static final int    INCREMENT_COUNT              =2202; 
    public static final int    LOGON_SESSION_NULL           =2203; 
    
    
    /**
     * HANDLES_TERMINATE_STREAM is the only code in the 3001 group. The instrumentation group below
     * starts at 3101.
     */
    public static final int  HANDLES_TERMINATE_STREAM       =3001;
    
    //Constants for instrumentation purposes.
    public static final int  BEFORE_CREATING_SCM            =3101; 
    /**
     * From BEFORE_CREATING_SCM at 3101 onward, the instrumentation codes climb by one with no gap
     * up to 3202. Only the placement of 3202 breaks declaration order.
     */
    public static final int  LOGIN_PARAMETERS               =3102; 
     public static final int  BEFORE_CREATING_CACHE          =3103;
    public static final int  CACHE_COMPLETED                =3104;
    public static final int  LOGGING_IN_TO_IS               =3105;
    public static final int  LOGGING_OFF_FROM_IS            =3106;  
    public static final int  VALUES_RETURNED_AFTER_DOQUERY  =3107;
    /**
     * VALUES_RETURNED_AFTER_DOQUERY (3107) and this continuation variant (3108) are adjacent. A
     * caller that logs both phases tells them apart only by these values.
     */
    public static final int  VALUES_RETURNED_AFTER_DOQUERYCONTINUE   =3108;
    
    /**
     * The BEFORE_GETTING_* codes from 3109 to 3113 continue straight on from 3108.
     */
    public static final int  BEFORE_GETTING_NEW_INX                =3109;
    public static final int  BEFORE_GETTING_RESERVED_INX           =3110;
    public static final int  BEFORE_GETTING_INX_OBJECT             =3111;
    public static final int  BEFORE_GETTING_CSM_OBJECT             =3112;
    public static final int  BEFORE_GETTING_DOC_OBJECT             =3113;
    public static final int  BEFORE_CALLING_OPEN_OBJECT            =3114;
    public static final int  BEFORE_CALLING_READ_OBJECT            =3115;
    public static final int  BEFORE_CALLING_GETDOCPROPERTIES       =3116;
    /**
     * BEFORE_ and AFTER_CALLING_MIGRATE_FROM_OPTICAL_DISK take 3117 and 3118. MIGRATION_STATUS
     * follows at 3120, after the cancel code at 3119.
     */
    public static final int  BEFORE_CALLING_MIGRATE_FROM_OPTICAL_DISK        =3117;
    public static final int  AFTER_CALLING_MIGRATE_FROM_OPTICAL_DISK         =3118;
    public static final int  BEFORE_CALLING_CANCEL_MIGRATE                   =3119;
    public static final int  MIGRATION_STATUS                                =3120;
    public static final int  BEFORE_CALLING_CLOSE_OBJECT                     =3121;
    public static final int  BEFORE_GETTING_SEC_OBJECT                       =3122;
    public static final int  BEFORE_CALLING_ALLOCATE_IDS                     =3123;
    public static final int  VALIDATING_DOC_PROPERTIES                       =3124;
    public static final int  NO_OF_PAGES_TO_ADD                              =3125;
    public static final int  BEFORE_CALLING_CREATE_OBJECT                    =3126;
    public static final int  BEFORE_CALLING_WRITE_OBJECT                     =3127;
    public static final int  BEFORE_CALLING_COMMIT_DOC                       =3128;
    public static final int  BEFORE_CALLING_CREATE_DIR                       =3129;
    public static final int  BEFORE_CALLING_FILE_DOCS_IN_FOLDERS             =3130;
    /**
     * BEFORE_CALLING_GET_SINGLE_DIR at 3131 is followed by a blank line, but the numbering does
     * not skip: BEFORE_CALLING_UPDATE_DIR is 3132.
     */
    public static final int  BEFORE_CALLING_GET_SINGLE_DIR                   =3131;
    
    /**
     * 3132 to 3140 continue the same unbroken sequence. The blank lines in this area group
     * declarations without leaving numeric gaps.
     */
    public static final int  BEFORE_CALLING_UPDATE_DIR                        =3132;
    public static final int  BEFORE_CALLING_DELETE_DOCS                       =3133;
    public static final int  FOLDER_NAME_FILE_DOCS_IN_FOLDER                  =3134;
    /**
     * BEFORE_CALLING_GETFOLDERATTS is 3135. The near-identically named
     * BEFORE_CALLING_GET_FOLDER_ATTS above is 1316.
     */
    public static final int  BEFORE_CALLING_GETFOLDERATTS                     =3135;
    public static final int  BEFORE_CALLING_FILE_DOC_AFTER                    =3136;
    public static final int  BEFORE_CALLING_UNFILE_DOCS                       =3137;
    public static final int  BEFORE_CALLING_DELETE_DIRS                       =3138;
    public static final int  BEFORE_CALLING_FIND_FOLDERS                      =3139;
    public static final int  BEFORE_CALLING_TERMINATE_QUERY                   =3140;
    
    public static final int  BEFORE_CALLING_WHERE_FILED                       =3141;
    public static final int  BEFORE_CALLING_QUERY_PARSE                       =3142;
    /**
     * BEFORE_CALLING_FIND_DIRS at 3143 is the last BEFORE_CALLING_* code in this run. The user,
     * folder and parameter codes carry on at 3144.
     */
    public static final int  BEFORE_CALLING_FIND_DIRS                       =3143;

	/**
	 * USER_NAME_LOGON at 3144 begins a run that continues without gaps to
	 * SAVE_ANNOTATIONS_PARAMETERS at 3172.
	 */
	public static final int USER_NAME_LOGON                        =3144;
	public static final int SEC_HANDLE_LOGOFF                        =3145;
	public static final int FOLDER_NAME_SPECIFIED                        =3146;
	public static final int CACHE_NAME_SPECIFIED                        =3147;
	public static final int DO_QUERY_CONTINUE_PARAMETERS                        =3148;
	public static final int QUERY_FILTER_KEY_CONDITIONS                        =3149;
	public static final int ADD_DOC_PARAMETERS                                 =3150;
	public static final int DELETE_DOC_PARAMETERS                              =3151;
	public static final int DO_CLOSE_CACHE_PARAMETERS                          =3152;
	public static final int DO_QUERY_PARAMETERS                                =3153;
	public static final int DO_QUERY_TERMINATE_PARAMETERS                      =3154;
	public static final int FILE_DOCS_IN_FOLDER_PARAMETERS                     =3155;
	/**
	 * FOLDER_CONTINUE_PAREMETERS keeps its spelling as declared. Callers must reference it by that
	 * exact name.
	 */
	public static final int FOLDER_CONTINUE_PAREMETERS                         =3156;
	public static final int GET_DOC_CLASS_INDICES_PARAMETERS                   =3157;
	public static final int GET_DOC_FOLDERS_PARAMETERS                         =3158;
	public static final int GET_DOC_PROPERTIES_PARAMETERS                      =3159;
	public static final int GET_DOCUMENT_NEXT_CHUNK_PARAMETERS                 =3160;
	public static final int GET_DOCUMENT_PAGE_ARRAY_PARAMETERS                 =3161;
	public static final int GET_FOLDERS_PARAMETERS                             =3162;
	public static final int GET_MENU_VALUE_PARAMETERS                          =3163;
	public static final int REMOVE_DOCS_FROM_FOLDERS_PARAMETERS                =3164;
	public static final int UPDATE_DOC_PROPERTIES_PARAMETERS                   =3165;
	public static final int IS_VERSION                                         =3166;
	/**
	 * GET_SECURITY_INFO_PARAMETERS is 3167. The annotation and description parameter codes after
	 * the blank line continue at 3168.
	 */
	public static final int GET_SECURITY_INFO_PARAMETERS                       =3167;

	/**
	 * 3168 to 3172 follow without a gap, and the queue section resumes at 3173.
	 */
	public static final int GET_MENU_DESC_PARAMETERS                       =3168;
	public static final int GET_DOC_CLASS_DESC_PARAMETERS                  =3169;
	public static final int IS_ANNOTATED_PARAMETERS                        =3170;
	public static final int GET_ANNOTATIONS_PARAMETERS                     =3171;
	public static final int SAVE_ANNOTATIONS_PARAMETERS                    =3172;

	/**
	 * The queue codes from DELETE_QUEUE_ENTRIES at 3173 keep climbing by one. The exception is the
	 * read-queue variant two lines below this group's start.
	 */
	public static final int DELETE_QUEUE_ENTRIES                           =3173;
	public static final int PARAMS_PASSED_IN_OPEN_QUEUE                    =3174;
	public static final int BEFORE_CALLING_OPEN_QUEUE                      =3175;
	public static final int ENTRIES_TO_BE_DELETED                          =3176;
	public static final int BEFORE_CALLING_DELETE_ENTRY                    =3177;
    public static final int GET_QUEUE_ENTRIES                              =3178;
	public static final int WORKSPACE_NAME_AND_QUEUE_NAME                  =3179;

	public static final int WHERE_CLAUSE_IN_PARSE_QUEUE_QUERY              =3180;
	public static final int BEFORE_CALLING_READ_QUEUE                      =3181;
	/**
	 * BEFORE_CALLING_READ_QUEUE_F_ENTRYTIME is declared between 3181 and 3182 but holds 3202, the
	 * highest code in the 3101 band. The next code for this band would be 3203, not 3182.
	 */
	public static final int BEFORE_CALLING_READ_QUEUE_F_ENTRYTIME          =3202;
    /**
     * INSERT_QUEUE_ENTRIES takes 3182, the value right after BEFORE_CALLING_READ_QUEUE (3181) two
     * declarations up.
     */
    public static final int INSERT_QUEUE_ENTRIES                           =3182;
	public static final int BEFORE_CALLING_INSERT_ENTRIES                  =3183;
	public static final int PARAMS_PASSED_IN_CLOSE_QUEUE                   =3184;
	public static final int BEFORE_CALLING_CLOSE_QUEUE                     =3185;
	public static final int UPDATE_QUEUE_ENTRIES                           =3186;
	public static final int BEFORE_CALLING_READ_ENTRY                      =3187;
	public static final int BEFORE_CALLING_UPDATE_ENTRY                    =3188;
	
	//Constants for Exception Instrumentation
    public static final int CSM_NO_SUCH_OBJECT_ERROR  						=3189;
    /**
     * CSM_OBJECT_BUSY_ERROR (3190) follows CSM_NO_SUCH_OBJECT_ERROR (3189). Both sit inside the
     * same numeric band as the BEFORE_CALLING_* codes, not in a separate error band.
     */
    public static final int CSM_OBJECT_BUSY_ERROR  							=3190;

	/**
	 * BEFORE_CALLING_MIGRATE_PAGES, OPEN_OBJECT_IN_LOOP and SLEEP_FOR_FIXED_TIME take 3191 to
	 * 3193, continuing from 3190.
	 */
	public static final int BEFORE_CALLING_MIGRATE_PAGES 					=3191;
	public static final int OPEN_OBJECT_IN_LOOP  							=3192;
	public static final int SLEEP_FOR_FIXED_TIME  							=3193;

	/**
	 * The workspace and queue creation codes run 3194 to 3197. FIND_DOCUMENTS_IN_OSAR_PARAMETERS
	 * follows at 3198.
	 */
	public static final int CREATE_WORKSPACE  								=3194;
	public static final int BEFORE_CALLING_CREATE_WORKSPACE  				=3195;
	public static final int CREATE_QUEUE  							        =3196;
	public static final int BEFORE_CALLING_CREATE_QUEUE  				    =3197;
	public static final int FIND_DOCUMENTS_IN_OSAR_PARAMETERS  				=3198;

	public static final int BEFORE_CALLING_FIND_DOCUMENTS_DOC 		        =3199;
	public static final int BEFORE_LAUNCHING_CACHE_THREAD 	                =3200;
	/**
	 * BEFORE_CALLING_CLOSE_DIR at 3201 is the last code declared in this band's source order, yet
	 * 3202 above is numerically higher.
	 */
	public static final int BEFORE_CALLING_CLOSE_DIR 	                  	 	=3201;
							
	//Synchronous send-receive support
	public static final int SYNC_SEND_RECEIVE_SUPPORTED = 5001;
	/**
	 * The synchronous send-receive group runs 5001 to 5009 with no gap. It is the only group in
	 * the 5000 range.
	 */
	public static final int TIME_OUT_GREATER_THAN_ZERO  = 5002;
	public static final int FETCH_SIZE_GREATER_THAN_ZERO= 5003;
	public static final int ONLY_FETCH_FORWARD =5004;
	public static final int MAX_FIELD_SIZE  			= 5005;
	public static final int TYPE_FORWARD_ONLY			= 5006;
	public static final int CONCUR_READ_ONLY			= 5007;
	public static final int PASSWORD_GRACE_PERIOD_BEGUN_MSG	= 5008;
	/**
	 * PASSWORD_EXPIRES_TIME_MSG ends the 5001 group at 5009.
	 */
	public static final int PASSWORD_EXPIRES_TIME_MSG		= 5009;

	
	//Constants for Resultset methods; exceptions
	public static final int INVALID_COLUMN_TYPE		        =10001;
	/**
	 * The result-set group runs 10001 to 10013 without a gap. It is the first group of the
	 * 10001-11078 band.
	 */
	public static final int INVALID_COLUMN_NAME				=10002;
	public static final int RESULTSET_CLOSED				=10003;
	public static final int INVALID_FETCH_DIRECTION			=10004;
	public static final int NO_FIELDS_IN_QUERY				=10005;
	public static final int OUT_OF_RANGE				    =10006;
	public static final int INVALID_FETCH_SIZE				=10007;
	public static final int BEFORE_START				    =10008;
	public static final int AFTER_END				        =10009;
	public static final int METADATA_ERROR				    =10010;
	public static final int CLONE_NOT_SUPPORTED				=10011;
	public static final int NOT_SUPPORTED				    =10012;
	/**
	 * UPDATES_NOT_SUPPORTED at 10013 is the last code of the result-set group. The next-set and
	 * termination codes restart at 10051.
	 */
	public static final int UPDATES_NOT_SUPPORTED			=10013;
	
	/**
	 * QUERY_NEXTSET_ERROR (10051) and QUERY_TERMINATION_ERROR (10052) form their own pair. Similar
	 * names further down, ERROR_GETTING_NEXTSET (10376) and ERROR_TERMINATING_QUERY (10375), hold
	 * other values.
	 */
	public static final int QUERY_NEXTSET_ERROR			    =10051;
	public static final int QUERY_TERMINATION_ERROR		    =10052;
	
	//  CONNECTION CONSTANTS
	public static final int INVALID_CONNECTION				=10151;
	
	//  INTERACTION CONSTANTS
	public static final int INVALID_ARGUMENTS				=10201;
	
	//FNSpecificDefines
	public static final int ERROR_GETTING_MC                =10351;
	/**
	 * The FNSpecificDefines block starts at 10351 and runs unbroken to 10365. 10366 and 10369 are
	 * not assigned in this class, so values here are not strictly contiguous.
	 */
	public static final int INTERACTION_NOT_ACTIVE          =10352;
	public static final int FAILED_TO_CLOSE_INTERACTION     =10353;
	public static final int INVALID_INPUT_RECORD            =10354;
	public static final int INVALID_INTERACTIONSPEC         =10355;
	public static final int INVALID_INTERACTION_NAME        =10356;
	public static final int FINDDOCUMENTS_NOT_SUPPORTED     =10357;
	public static final int MAPPEDRECORD_NAME_INCORRECT     =10358;
	public static final int INTERACTION_FAILED     			=10359;
	public static final int DOC_ID_NULL     				=10360;
	public static final int INVALID_PAGECACHE_NAME     		=10361;
	public static final int TIMEOUT_LESS_THAN_POLLING_INTERVAL   	=10362;
	public static final int ERROR_IN_GETDOCCONTENT    		=10363;
	public static final int DOCCLASSNAME_INVALID	    	=10364;
	public static final int INVALID_MENU_NAME				=10365;
    /**
     * INVALID_QUERY is 10367, one past the unassigned 10366.
     */
    public static final int INVALID_QUERY                	=10367;
    /**
     * MAXROWS_LESS_THAN_ZERO is 10368. ERROR_FINDDOCUMENTS then jumps to 10370.
     */
    public static final int MAXROWS_LESS_THAN_ZERO       	=10368;
    public static final int ERROR_FINDDOCUMENTS          	=10370;
	public static final int INDEXNAME_OR_MENULABEL_NULL     =10371;
	public static final int INVALID_MENULABEL     			=10372;
	public static final int INVALID_OUTPUT_RECORD			=10373;
    public static final int ERROR_GETTING_NEXT_WINDOW    	=10374;
    public static final int ERROR_TERMINATING_QUERY      	=10375;
    public static final int ERROR_GETTING_NEXTSET        	=10376;
    public static final int ERROR_TERMINATING_STREAM     	=10377;
	/**
	 * INDEXEDRECORD_NAME_INCORRECT at 10378 is followed by MAXROWS_NULL at 10380. 10379 is not
	 * assigned in this class.
	 */
	public static final int INDEXEDRECORD_NAME_INCORRECT    =10378;

	/**
	 * MAXROWS_NULL (10380) differs from MAX_ROWS_NULL (20369) by one underscore. The two names
	 * resolve to different codes.
	 */
	public static final int MAXROWS_NULL				 	=10380;
	public static final int PAGE_NUMBER_NULL               	=10381;
	/**
	 * The page-number checks come in a set: PAGE_NUMBER_NULL 10381, PAGE_NUMBER_LESS_THAN_ONE
	 * 10382 and PAGE_NUMBER_INTEGER 10390. Doc ID follows the same pattern at 10360, 10385 and
	 * 10389.
	 */
	public static final int PAGE_NUMBER_LESS_THAN_ONE      	=10382;
	public static final int PREFETCH_COUNT_LESS_THAN_ZERO   =10383;
	public static final int POLLING_INTERVAL_NOT_IN_RANGE   =10384;
	public static final int DOC_ID_LESS_THAN_ONE            =10385;
	public static final int FUNCTION_NAME_NULL              =10386;
	public static final int ERROR_FINALIZE_INTERACTION      =10387;
	/**
	 * MAX_ROWS_INTEGER through PREFETCH_COUNT_INTEGER take 10388 to 10392 in sequence.
	 * MAX_LIMIT_INTEGER further down is 10422, not part of this run.
	 */
	public static final int MAX_ROWS_INTEGER                =10388;
	public static final int DOC_ID_LONG                     =10389;
	public static final int PAGE_NUMBER_INTEGER             =10390;
	public static final int POLLING_INTERVAL_INTEGER        =10391;
	public static final int PREFETCH_COUNT_INTEGER          =10392;
	public static final int ERROR_GETFOLDERFOLDERS          =10393;
	public static final int INVALID_INDEX_NAME              =10394;
	public static final int INVALID_MENU_LABEL              =10395;
	public static final int LICENSE_ERROR					=10396;
	public static final int ERROR_GETTING_NEXT_FOLDERS      =10397;
	public static final int ERROR_DOCCLASS_INDICES			=10398;
	public static final int ERROR_MENU_VALUES			    =10399;
	
	/**
	 * F_DOCNUM_PROPERY_NULL at 10400 begins a validation run that climbs without a gap to
	 * INVALID_DOC_SET at 10415.
	 */
	public static final int F_DOCNUM_PROPERY_NULL			=10400;
	public static final int INVALID_DOC_CLASS_NAME			=10401;
	public static final int INVALID_DOC_OBJ_TYPE			=10402;
	public static final int CLUSTER_KEY_NOT_SUPPORTED		=10403;
	public static final int INVALID_SEC_READ_OBJ_TYPE		=10404;
	public static final int INVALID_SEC_WRITE_OBJ_TYPE		=10405;
	public static final int INVALID_SEC_APPENDEX_OBJ_TYPE	=10406;
	public static final int INVALID_FAMILY_NAME				=10407;
	public static final int INVALID_DUP_OBJ_TYPE			=10408;
	public static final int INVALID_CACHE_NAME				=10409;
	public static final int INVALID_DOC_PROPERTIES			=10410;
	public static final int INVALID_DOC_STREAMS				=10411;
	public static final int INVALID_FOLDER_SET				=10412;
	public static final int INVALID_DOC_ID_OBJ_TYPE			=10413;
	public static final int INVALID_FOLDER_NAME				=10414;
	public static final int INVALID_DOC_SET					=10415;
	
	/**
	 * ERROR_ADD_DOCUMENT is 10416, while ERROR_ADD_DOC further down is 11004. The two names are
	 * close but the codes differ.
	 */
	public static final int ERROR_ADD_DOCUMENT			  =10416;
	public static final int ERROR_DELETE_DOCS			  =10417;
	public static final int ERROR_FILE_DOCS_FOLDER        =10418;
	public static final int ERROR_GET_DOC_FOLDERS         =10419;
	/**
	 * ERROR_REMOVE_DOC_FOLDERS is 10421. 10420 is not assigned in this class.
	 */
	public static final int ERROR_REMOVE_DOC_FOLDERS      =10421;
    public static final int MAX_LIMIT_INTEGER  			  =10422;
	public static final int INVALID_INPUT_STREAM_OBJ      =10423;
    public static final int INVALID_FOLDER_ID             =10424;
	public static final int ERROR_GETFOLDERATTRIBUTES     =10425;
	public static final int INVALID_FOLDERID_AND_NAME     =10426;
	/**
	 * INVALID_DOC_DETAILS_OBJ to ERROR_PRINT_DOCS hold 10514 to 10517, although they are declared
	 * between 10426 and 10428.
	 */
	public static final int INVALID_DOC_DETAILS_OBJ       =10514;
	public static final int INVALID_PRINT_OPTIONS_OBJ     =10515;
	public static final int INVALID_PRINTER_TYPE          =10516;
	/**
	 * ERROR_PRINT_DOCS is 10517. The next declaration goes back down to 10428.
	 */
	public static final int ERROR_PRINT_DOCS              =10517;
	
	/**
	 * ERROR_PERFORMANCE_LOGGING takes 10428. 10427 is not assigned in this class.
	 */
	public static final int ERROR_PERFORMANCE_LOGGING     =10428;
	public static final int INVALID_CHKSUM_OBJ_TYPE   =  10429;  
	public static final int PASSWORDS_NOT_MATCHING        =10430;
	public static final int INVALID_USER_NAME             =10431;
	public static final int ERROR_GET_PASSWORD_STATUS     =10432;
	public static final int INVALID_PASSWORD_ENTERED      =10433;
	/**
	 * PASSWORDS_ARE_SAME at 10434 continues the run from 10428. The print-option range checks
	 * start at 10435.
	 */
	public static final int PASSWORDS_ARE_SAME			  = 10434;
	public static final int INVALID_PRIORITY   			  =10435;
	public static final int INVALID_NO_OF_COPIES  		  =10436;
	public static final int INVALID_SCALING_VALUE   	  =10437;
	public static final int INVALID_ORIENTATION_VALUE     =10438;
	/**
	 * The print-option codes from 10435 to 10450 are contiguous. They then jump to 10464, because
	 * 10451 to 10463 are declared later under the lock and property codes.
	 */
	public static final int INVALID_FAXMODE_VALUE       	  =10439;
	public static final int INVALID_PHONE_NUMBER	      =10440;	 
	public static final int INVALID_FIRSTPAGE_DATATYPE    =10441;			
	public static final int INVALID_LASTPAGE_DATATYPE  		      =10442;	
	public static final int INVALID_PAPER_DATATYPE  		      =10443;		  
	public static final int INVALID_PRIORITY_DATATYPE  		      =10444;	
	public static final int INVALID_PRINTER_NAME_DATATYPE         =10445;
	public static final int INVALID_COLLATE_DATATYPE  		      =10446;
	public static final int INVALID_COPIES_DATATYPE  		      =10447;
	public static final int INVALID_PRINT_TIME_DATATYPE  		  =10448;
	public static final int INVALID_STAPLE_DATATYPE  		      =10449;
	public static final int INVALID_TWOSIDED_DATATYPE   		      =10450;
	
	/**
	 * INVALID_FORM_DATATYPE starts at 10464. The range 10464 to 10477 runs without a gap in source
	 * order.
	 */
	public static final int INVALID_FORM_DATATYPE  		          =10464;
	public static final int INVALID_NOTE_DATATYPE  		          =10465;
	public static final int INVALID_ANNOTATION_DATATYPE  		  =10466;
	public static final int INVALID_REQUEST_HEADER_DATATYPE  	  =10467;
	public static final int INVALID_DOC_HEADER_DATATYPE  	      =10468;
	public static final int INVALID_SCALING_DATATYPE  	          =10469;
	public static final int INVALID_ORIENTATION_DATATYPE          =10470;
	public static final int INVALID_PHONE_NUMBER_DATATYPE  		  =10471;
	public static final int INVALID_HEADLINE_MESSAGE_DATATYPE  	  =10472;
	public static final int INVALID_FAX_MODE_DATATYPE   	      =10473;
    public static final int INVALID_PAGE_FOOTNOTE_DATATYPE  	  =10474;
    public static final int INVALID_TIME_FOOTNOTE_DATATYPE  	  =10475;
    public static final int INVALID_PRINTER_NAME				  =10476;
    public static final int INVALID_PAPERSIZE  					  =10477;
    /**
     * INVALID_OVERLAY_DATATYPE is 10480. 10478 and 10479 are not assigned in this class.
     */
    public static final int INVALID_OVERLAY_DATATYPE			  =10480;
    public static final int INVALID_EJECTTRAYS_DATATYPE			  =10481;
    public static final int INVALID_PHONE_EXTN_DATATYPE			  =10482;
    public static final int INVALID_MEMO_DATATYPE				  =10483;
    public static final int INVALID_COVER_DOC_DATATYPE			  =10484;
    public static final int INVALID_COVER_SSN_DATATYPE			  =10485;
    public static final int INVALID_OVERLAY				          =10486;
    public static final int INVALID_EJECTTRAY	                  =10487;	
    /**
     * The length checks from INVALID_NOTE_LENGTH (10488) to INVALID_PHONE_EXTN_LENGTH (10493)
     * follow directly on the datatype and value codes before them.
     */
    public static final int INVALID_NOTE_LENGTH        			  =10488;				
	public static final int INVALID_FORM_LENGTH   				  =10489;
	public static final int INVALID_PHONE_NUMBER_LENGTH   	      =10490;
	public static final int INVALID_HEADLINE_MESSAGE_LENGTH       =10491;
	public static final int INVALID_MEMO_LENGTH   				  =10492;
	public static final int INVALID_PHONE_EXTN_LENGTH  	          =10493;
	public static final int INVALID_COLLATE_FAX_OPTION   	      =10494;
	public static final int INVALID_COPIES_FAX_OPTION   	      =10495;	
	public static final int INVALID_TWOSIDED_FAX_OPTION           =10496;
	public static final int INVALID_STAPLE_FAX_OPTION   		  =10497;
	public static final int INVALID_DOCHEADER_FAX_OPTION          =10498;
	public static final int INVALID_SCALING_FAX_OPTION   	      =10499;
	/**
	 * INVALID_ORIENTAION_FAX_OPTION keeps its spelling as declared. Its value, 10500, ends the
	 * unbroken run from 10488.
	 */
	public static final int INVALID_ORIENTAION_FAX_OPTION         =10500;
	/**
	 * The form, note and overlay fax options take 10520 to 10522, out of line with their
	 * neighbours. The eject-trays fax option below drops back to 10504.
	 */
	public static final int INVALID_FORM_FAX_OPTION   			  =10520;
	public static final int INVALID_NOTE_FAX_OPTION   			  =10521;
	public static final int INVALID_OVERLAY_FAX_OPTION  	      =10522;
	/**
	 * INVALID_EJECTTRAYS_FAX_OPTION is 10504. 10502 and 10503 are not assigned in this class, and
	 * 10501 is declared further down as CONNECTIONFACTORY_CREATION_ERROR.
	 */
	public static final int INVALID_EJECTTRAYS_FAX_OPTION 		  =10504;
	/**
	 * The printer-option codes run 10505 to 10513 across the blank line that follows.
	 */
	public static final int INVALID_PHONENUMBER_PRINTER_OPTION    =10505;
	
	public static final int INVALID_HEADLINE_MESSAGE_PRINTER_OPTION =10506;
	public static final int INVALID_FAX_MODE_PRINTER_OPTION         =10507;
	public static final int INVALID_PAGE_FOOTNOTE_PRINTER_OPTION    =10508;
	public static final int INVALID_TIME_FOOTNOTE_PRINTER_OPTION    =10509;
	public static final int INVALID_MEMO_PRINTER_OPTION 			=10510;
    public static final int INVALID_PHONE_EXTN_PRINTER_OPTION 		=10511;
    public static final int INVALID_COVER_DOC_PRINTER_OPTION 		=10512;
    /**
     * INVALID_COVER_SSN_PRINTER_OPTION at 10513 is the last of this run. 10514 to 10517 were used
     * earlier for the doc-details and print-options codes.
     */
    public static final int INVALID_COVER_SSN_PRINTER_OPTION		=10513;
    
    /**
     * INVALID_PRINTER_STAPLE and INVALID_PRINTER_TWOSIDED take 10518 and 10519, filling the values
     * just below the fax options at 10520.
     */
    public static final int INVALID_PRINTER_STAPLE					=10518;
    public static final int INVALID_PRINTER_TWOSIDED				=10519;
    public static final int INVALID_DATE_TIME 				        =10523;
    public static final int INVALID_HEADLINE_MESSAGE 				=10524;
    public static final int INVALID_FAX_NAME 				        =10525;
    
    /**
     * NO_AVAILABLE_PRINTER, NO_AVAILABLE_FAX and DOC_NOT_SUPPORTED_FOR_PRINT are 10526 to 10528,
     * continuing from INVALID_FAX_NAME at 10525.
     */
    public static final int NO_AVAILABLE_PRINTER  				        =10526;
    public static final int NO_AVAILABLE_FAX 				  	        =10527;
    public static final int DOC_NOT_SUPPORTED_FOR_PRINT 			    =10528;
    
	/**
	 * The lock, property and capability codes fill 10451 to 10463, the values skipped earlier
	 * between the print datatypes and 10464.
	 */
	public static final int    INVALID_LOCK_DESIRED_OBJ_TYPE		  = 10451;
	public static final int    INVALID_DOC_PROPERTIES_OBJ			  = 10452;
	public static final int    INVALID_DOC_PROPERTY_OBJ				  = 10453;
	public static final int    INVALID_CAPABILITY_OBJ			      = 10454;
	public static final int    INVALID_DOC_ID			              = 10455;
    /**
     * COMMUNICATION_ERROR (10456) and EIS_SYSTEM_ERROR (10457) sit inside the object-type
     * validation run, not in a group of their own.
     */
    public static final int    COMMUNICATION_ERROR			  		  = 10456;
    public static final int    EIS_SYSTEM_ERROR			  		  	  = 10457;
    
    public static final int    ERROR_GET_DOCPROPERTIES            	  = 10458;
    public static final int    ERROR_UPDATE_DOCPROPERTIES           	  = 10459;
    /**
     * ERROR_CANCEL_PROPERTIES_UPDATE is 10460. The get and update property errors at 10458 and
     * 10459 precede it.
     */
    public static final int    ERROR_CANCEL_PROPERTIES_UPDATE         = 10460;
    
    
    /**
     * NO_CAPABILITY_OBJ through INVALID_VALUE_FOR_CARDINAL end this filler run at 10463, which
     * meets INVALID_FORM_DATATYPE at 10464.
     */
    public static final int    NO_CAPABILITY_OBJ      				  = 10461;
    public static final int    INVALID_VALUE_FOR_LONGCARDINAL         =10462;
    public static final int    INVALID_VALUE_FOR_CARDINAL             =10463;
	
    /**
     * The overlay text, units and position codes are 10531 to 10533. 10529 and 10530 are not
     * assigned in this class.
     */
    public static final int	   INVALID_OVERLAY_TEXT			 		  =10531;
    public static final int	   INVALID_OVERLAY_UNITS			 	  =10532;
    public static final int	   INVALID_OVERLAY_POS				 	  =10533;
    
    // Annotation Support
    
    public static final int ERROR_ADD_NOTATION				=10534;
    /**
     * ADD_NOTATION (10535) is one above ERROR_ADD_NOTATION (10534). A caller choosing between them
     * must use the name that matches the outcome it reports.
     */
    public static final int ADD_NOTATION					=10535;
    /**
     * EXPIRED_PASSWORD at 10536 is followed in value by PASSWORD_DOES_NOT_MATCH (10537) and
     * RELOGON_WITH_OLD_HASH (10538), which are declared near the end of the class.
     */
    public static final int EXPIRED_PASSWORD  				=10536;

	/**
	 * CONNECTIONFACTORY_CREATION_ERROR is 10501, declared far from the neighbouring 10500 and
	 * 10504.
	 */
	public static final int CONNECTIONFACTORY_CREATION_ERROR =10501;
    public static final int INVALID_PASSWORD_CRED  			=10551;
    /**
     * INVALID_PASSWORD_CRED and INVALID_INSTANCE start a new 10551 group with two members.
     */
    public static final int INVALID_INSTANCE   				=10552;


    // EXCEPTIONS DEFINED FOR RESOURCE ADAPTER OBJECTS.
    public static final int     NULL_PARAMETERS                   =10601;
    public static final int     ALLOCATE_CONNECTION_FAILED        =10602;
    /**
     * NULL_REFADDR is 10751, separated from the 10601 pair above it.
     */
    public static final int 	NULL_REFADDR					 =10751;
    
    /**
     * The stream codes run 10801 to 10803.
     */
    public static final int STREAM_CLOSE_ERROR						=10801;
    public static final int STREAM_CLOSED							=10802;
    public static final int STREAM_ERROR_NEXT_CHUNK			      	=10803;
    
    
    /**
     * The credential checks take 10851 and 10852. The queue API group continues at 10853 under a
     * different heading.
     */
    public static final int NO_USER_CREDENTIALS					 =10851;
    public static final int CREDENTIALS_DONOT_MATCH			         =10852;
    
    // QueueAPI related constants
    
    public static final int SQL_QUERY_INVALID                       = 10853;
    /**
     * The queue API codes 10853 to 10856 and the find-folders codes 10857 onward share one
     * unbroken sequence even though they sit under separate section comments.
     */
    public static final int INVALID_KEY_FIELD                       = 10854;
    public static final int COLUMN_NAME_DOES_NOT_EXIST				=10855;
    public static final int INVALID_FILTER_CONDITION                =10856;
    
    // FindFolders related constants
    public static final int WILD_CARD_NOT_SUPPORTED                 =10857;
    /**
     * The find-folders parsing codes continue through 10860, then the folder-name checks reach
     * 10863.
     */
    public static final int MISSING_SPACE_PARANTHESIS               =10858;
    public static final int INVALID_OPERATOR                        =10859;
    public static final int MISSING_RIGHT_QUOTE                     =10860;
    
    /**
     * FOLDER_NAME_ERROR, FOLDER_LEVELS_ERROR and FOLDER_COMP_NAME_ERROR are 10861 to 10863, the
     * end of the 10851 group.
     */
    public static final int FOLDER_NAME_ERROR                       =10861;
    public static final int FOLDER_LEVELS_ERROR                     =10862;
    public static final int FOLDER_COMP_NAME_ERROR                  =10863;

    //CSM related Exceptions
    public static final int ERROR_CONNECTING_IS					= 10901;
    /**
     * ERROR_LOGGING_OFF_IS (10902) pairs with ERROR_CONNECTING_IS (10901).
     */
    public static final int ERROR_LOGGING_OFF_IS 				= 10902;

	public static final int ERROR_CREATING_SCM_AND_CACHE = 11001;
	public static final int ERROR_GETTING_SEC_OBJ = 11002;
	public static final int ERROR_RELEASING_SEC_OBJ = 11003;
	/**
	 * ERROR_ADD_DOC is 11004. ERROR_ADD_DOCUMENT earlier is 10416.
	 */
	public static final int ERROR_ADD_DOC = 11004;

	/**
	 * The run from 11005 to 11010 continues. ERROR_GETTING_DOCUMENT_CONTENT then takes 11012, so
	 * 11011 is not assigned in this class.
	 */
	public static final int ERROR_RETRIEVING_ERROR_MSG = 11005;
	public static final int INDEX_VALUE_NOT_SPECIFIED = 11006;
	public static final int MANDATORY_INDEX_NOT_SPECIFIED = 11007;
	public static final int INVALID_INDEX_SPECIFIED = 11008;
	public static final int ERROR_FIND_DOC = 11009;
	public static final int ERROR_DO_QUERY_TERMINATE = 11010;
	/**
	 * ERROR_GETTING_DOCUMENT_CONTENT (11012) and ERROR_IN_GETDOCCONTENT (10363) have related names
	 * but distinct values.
	 */
	public static final int ERROR_GETTING_DOCUMENT_CONTENT = 11012;

	/**
	 * MIGRATION_FAILED through INVALID_ACCESS_RIGHTS run 11013 to 11027 without a gap, despite the
	 * blank lines between them.
	 */
	public static final int MIGRATION_FAILED              = 11013;  

	public static final int ERROR_WHILE_POLLING = 11014;  
	
	public static final int ERROR_GETTING_NEXT_CHUNK = 11015;  
	public static final int ERROR_CLOSING_CACHE = 11016;
	public static final int ERROR_GETTING_DOC_PROPERTIES = 11017;
	public static final int ERROR_RELEASING_RESOURCES = 11018;
	public static final int ERROR_UPDATING_DOC_PROPERTIES = 11019;
	public static final int ERROR_DELETING_DOCUMENTS = 11020;
	public static final int ERROR_GETTING_FOLDER_PROPS = 11021;
    public static final int ERROR_FILING_DOCS = 11022;
    public static final int ERROR_UNFILING_DOCS   = 11023;
    public static final int ERROR_GETTING_DOC_FOLDERS = 11024;
    public static final int INVALID_INDEX_TYPE = 11025;
    public static final int INCOMPATIBLE_OBJECT = 11026;
	/**
	 * INVALID_ACCESS_RIGHTS at 11027 precedes ERROR_READING_INPUTSTREAM at 11028, so the numbering
	 * carries straight across the blank line.
	 */
	public static final int INVALID_ACCESS_RIGHTS = 11027;

    public static final int   ERROR_READING_INPUTSTREAM   = 11028;
    public static final int   INDEX_TYPE_NOT_SPECIFIED = 11029;
	/**
	 * PAGE_LENGTH_ZERO is 11030. The domain and organization checks follow at 11031 and 11032.
	 */
	public static final int   PAGE_LENGTH_ZERO = 11030;
    
    public static final int DOMAIN_NAME_NOT_SPECIFIED = 11031;
    /**
     * ORGANIZATION_NAME_NOT_SPECIFIED (11032) is followed by the queue insert and annotation
     * errors from 11033 to 11039.
     */
    public static final int ORGANIZATION_NAME_NOT_SPECIFIED = 11032;
    
    public static final int ERROR_INSERTING_QUEUE_ENTRIES = 11033; 
	public static final int ERROR_GET_SECURITY_INFO       = 11034;
	public static final int ERROR_GET_DOC_CLASS_DESC      = 11035;
	public static final int ERROR_GET_MENU_DESC           = 11036;
	public static final int ERROR_IS_ANNOTATED            = 11037;
	public static final int ERROR_GET_ANNOTATIONS         = 11038;
	/**
	 * ERROR_SAVE_ANNOTATIONS is 11039. The annotation-length code after it is 11054, and
	 * SAVE_ANNOTATION_FAILS is 11070, both well outside this run.
	 */
	public static final int ERROR_SAVE_ANNOTATIONS        = 11039;
	//Annotation API.
	public static final int ANNOTATION_DATA_EXCEEDS_MAXLENGTH = 11054; 
	
	/**
	 * SAVE_ANNOTATION_FAILS (11070) and ERROR_SAVE_ANNOTATIONS (11039) are separate codes for
	 * similarly named outcomes.
	 */
	public static final int SAVE_ANNOTATION_FAILS = 11070; 

	// QueueAPI data match support
	public static final int ERROR_PARSING_QUEUE_NAME                     = 11040;  
	/**
	 * The queue data-match codes start at 11040 and run to 11048. 11049 to 11051 are not assigned
	 * in this class.
	 */
	public static final int ERROR_VALIDATING_USER_FIELD_IN_QUEUE_ENTRY  = 11041;  
	public static final int INVALID_ORDER_BY_CLAUSE                     = 11042;  
	public static final int COLUMN_SPECIFIED_TWICE                      = 11043;  
	public static final int USER_NAME_MATCH_CONDITION_INVALID           = 11044;  
	public static final int GROUP_NAME_MATCH_CONDITION_INVALID          = 11045;  
	public static final int F_PRIORITY_INVALID                          = 11046;  
	public static final int F_PRIORITY_MATCH_CONDITION_INVALID          = 11047;  
	public static final int ERROR_PARSE_QUEUE_QUERY                     = 11048;
    /**
     * INVALID_QUEUE_QUERY and INVALID_QUEUE_NAME take 11052 and 11053. 11054 belongs to
     * ANNOTATION_DATA_EXCEEDS_MAXLENGTH above, so this run resumes at 11055.
     */
    public static final int INVALID_QUEUE_QUERY                         = 11052; 
    public static final int INVALID_QUEUE_NAME                          = 11053; 
    public static final int INVALID_QUOTED_STRING                       = 11055;
    public static final int INVALID_TIME_FIELD                          = 11056;
    public static final int INVALID_DATE_FIELD                          = 11057;
    public static final int EQUALS_OPERATOR_SPECIFIED_FOR_USERFIELD     = 11058;
    public static final int F_BUSY_MATCH_CONDITION_INVALID              = 11059;
    public static final int F_TIMEOUT_MATCH_CONDITION_INVALID           = 11060;
    public static final int INVALID_NUMBER_FIELD                        = 11061;
    public static final int INVALID_DOCUMENT_FIELD                      = 11062;
    public static final int INVALID_FOLDER_FIELD                        = 11063;
    public static final int INVALID_INT_FIELD                           = 11064;
    public static final int INVALID_DECIMAL_FIELD                       = 11065;
    public static final int INVALID_BOOLEAN_FIELD                       = 11066;
    public static final int INVALID_USER_FIELD                          = 11067;
	public static final int INCOMPATIBLE_QUEUE_FIELD                    = 11068;
	/**
	 * INVALID_DELETE_SPEC at 11069 ends the data-match run, one below SAVE_ANNOTATION_FAILS at
	 * 11070.
	 */
	public static final int INVALID_DELETE_SPEC							= 11069;

	/**
	 * ERROR_CHANGING_PASSWORD is 11073. 11071 is CHECKSUM_MISMATCH, declared later, and 11072 is
	 * not assigned in this class.
	 */
	public static final int ERROR_CHANGING_PASSWORD         =  11073;

	/**
	 * ERROR_NO_SUCH_PROC through INVALID_F_CLOSED_OBJ_TYPE take 11075 to 11078, the top of the
	 * 10001-11078 band. 11074 is not assigned in this class.
	 */
	public static final int ERROR_NO_SUCH_PROC				= 11075;
	public static final int ERROR_FIND_OBJECT_WITHOUT_LOGON = 11076;
	public static final int ERROR_INITIALIZING_CACHE = 11077;
	public static final int INVALID_F_CLOSED_OBJ_TYPE = 11078;

	/**
	 * The queue, workspace, annotation and XML codes run from 20351 to 20400 with no gap.
	 */
	public static final int ERROR_GET_WORKSPACES                         = 20351;  
	public static final int ERROR_GET_QUEUES                            = 20352;  
	public static final int ERROR_GET_QUEUE_ENTRIES                     = 20353;  
	public static final int ERROR_GET_QUEUE_FIELDS                      = 20354;  
	public static final int ERROR_DELETE_QUEUE_ENTRIES                  = 20355;  
	public static final int ERROR_INSERT_QUEUE_ENTRIES                  = 20356;  
	public static final int ERROR_UPDATE_QUEUE_ENTRIES                  = 20357; 
	public static final int OBJECT_NAME_STRING                          = 20358; 
	public static final int OBJECT_ID_INTEGER                           = 20359; 
	public static final int DOC_CLASS_NAME_STRING                       = 20360; 
	public static final int DOC_CLASS_ID_INTEGER                        = 20361; 
	public static final int WORKSPACE_NAME_NULL                         = 20362; 
	public static final int WORKSPACE_NAME_STRING                       = 20363; 
	public static final int QUEUE_NAME_NULL                             = 20364; 
	public static final int QUEUE_NAME_STRING                           = 20365; 
	public static final int INDEX_NAME_NULL                             = 20366; 
	public static final int QUERY_NULL                                  = 20367; 
	public static final int QUERY_STRING                                = 20368; 
	/**
	 * MAX_ROWS_NULL is 20369. MAXROWS_NULL (10380) and MAXROWS_LESS_THAN_ZERO (10368) are other
	 * codes despite the similar names.
	 */
	public static final int MAX_ROWS_NULL                               = 20369; 
	public static final int SET_BUSY_NULL                               = 20370;
	public static final int SET_BUSY_BOOLEAN                            = 20371; 
	public static final int DELETE_SPEC_NULL                            = 20372; 
	public static final int DELETE_SPEC_INTEGER                         = 20373; 
	/**
	 * GETQUEUEENTRIES_NOT_SUPPORTED (20374) sits in the middle of the null and type checks. Its
	 * neighbours follow the pattern of a _NULL code followed by a type-named code.
	 */
	public static final int GETQUEUEENTRIES_NOT_SUPPORTED               = 20374; 
	public static final int QUEUE_ENTRIES_NULL                          = 20375; 
	public static final int QUEUE_ENTRIES_INDEXED_RECORD                = 20376;
	public static final int QUEUE_ENTRY_ID_NULL                         = 20377; 
	public static final int QUEUE_ENTRY_ID_STRING                       = 20378; 
	public static final int QUEUE_FIELD_NULL                            = 20379; 
	public static final int QUEUE_FIELD_INDEXED_RECORD                  = 20380; 
	public static final int XML_STREAM_NULL                             = 20381; 
	public static final int XML_STREAM_INPUTSTREAM                      = 20382; 
	public static final int GETANNOTATION_DOC_ID_NULL                   = 20383; 
	public static final int GETANNOTATION_PAGE_NUMBER_NULL              = 20384; 
	public static final int GETANNOTATION_DOC_ID_LESS_THAN_ONE          = 20385; 
	public static final int GETANNOTATION_DOC_ID_LONG                   = 20386; 
	public static final int GETANNOTATION_PAGE_NUMBER_INVALID           = 20387; 
	public static final int GETANNOTATION_PAGE_NUMBER_INTEGER           = 20388; 
	public static final int ISANNOTATED_DOC_ID_NULL                     = 20389; 
	public static final int ISANNOTATED_DOC_ID_LONG                     = 20390; 
	public static final int ISANNOTATED_DOC_ID_LESS_THAN_ONE            = 20391; 
	public static final int NO_OF_TIMES_TO_POLL_INTEGER                 = 20392; 
	/**
	 * DOC_NOT_IN_OSAR_ERROR and DOC_INTERVENTION_REQ_ERROR take 20393 and 20394, continuing the
	 * same sequence as the argument checks before them.
	 */
	public static final int DOC_NOT_IN_OSAR_ERROR 					    = 20393;
	public static final int DOC_INTERVENTION_REQ_ERROR 					= 20394;
	public static final int ERROR_PARSING_XML_ELEMENT 					= 20395;
	public static final int ERROR_PARSING_XML_ATTRIBUTE 				= 20396;
	public static final int ERROR_PARSING_XML_F_TEXT_ATTRIBUTE          = 20397;
	
	public static final int MISSING_REQUIRED_XML_ATTRIBUTE             = 20398;
	
	public static final int DOC_DETAILS_NULL							=20399;
	/**
	 * PRINT_OPTIONS_NULL at 20400 is the highest code in the 20351 group.
	 */
	public static final int PRINT_OPTIONS_NULL							=20400;
	
	/**
	 * ISRA_VERSION and ISRA_PATCH_VERSION take 40000 and 40001, opening the 40000 band.
	 * CHECKSUM_MISMATCH, declared just after them, is 11071.
	 */
	public static final int ISRA_VERSION = 40000;
	public static final int ISRA_PATCH_VERSION = 40001;
	
	// CheckSum 
	public static final int CHECKSUM_MISMATCH                           = 11071;
	
	/**
	 * ERROR_PARSING_XML_F_CUSTOM_BYTES_ATTRIBUTE is 40002, although the other XML parsing codes
	 * sit at 20395 to 20398.
	 */
	public static final int ERROR_PARSING_XML_F_CUSTOM_BYTES_ATTRIBUTE = 40002;

    /**
     * GET_FOLDER_ATTRIBUTES_PARAMETERS (40003) and ERROR_GETTING_FOLDER_ATTS (40004) form a
     * separate pair from ERROR_GETFOLDERATTRIBUTES (10425) and ERROR_GETTING_FOLDER_PROPS (11021).
     */
    public static final int GET_FOLDER_ATTRIBUTES_PARAMETERS  =40003;
    public static final int ERROR_GETTING_FOLDER_ATTS        = 40004;

	public static final int ERROR_CREATE_WORKSPACE        = 40005;
	/**
	 * SECURITY_PERMISSIONS_STRING is 40007. 40006 is not assigned in this class, and
	 * ERROR_CREATE_WORKSPACE above is 40005.
	 */
	public static final int SECURITY_PERMISSIONS_STRING = 40007;
    public static final int WORKSPACE_TEXT_DESC_STRING = 40008;
    public static final int ERROR_CREATE_QUEUE = 40009;
    public static final int QUEUE_TEXT_DESC_STRING = 40010;
    public static final int DEFINITION_PERMISSIONS_STRING = 40011;
    public static final int CONTENT_PERMISSIONS_STRING = 40012;

    /**
     * The queue field descriptor checks run 40013 to 40024. Each field is checked under a _NULL
     * code paired with a type-named code, such as 40015 and 40016 for the name.
     */
    public static final int USER_FIELD_DESC_NULL = 40013;
    public static final int USER_FIELD_DESC_INDEXEDRECORD = 40014;
    public static final int QUEUE_FIELD_NAME_NULL = 40015;
    public static final int QUEUE_FIELD_NAME_STRING = 40016;
    public static final int QUEUE_FIELD_TYPE_NULL = 40017;
    public static final int QUEUE_FIELD_TYPE_SHORT = 40018;
    public static final int QUEUE_FIELD_LENGTH_NULL = 40019;
    public static final int QUEUE_FIELD_LENGTH_SHORT = 40020;
    public static final int QUEUE_FIELD_UNIQUE_SHORT = 40021;
    public static final int QUEUE_FIELD_ISREQUIRED_BOOLEAN = 40022;
    public static final int QUEUE_FIELD_ISRENDEVOUS_BOOLEAN = 40023;
    public static final int QUEUE_FIELD_CANBEDISPLAYED_BOOLEAN = 40024;
    
    /**
     * The _EMPTY codes from 40025 to 40030 are separate from the _NULL codes above, so a caller
     * can report an empty value apart from a missing one.
     */
    public static final int QUEUE_FIELD_NAME_EMPTY = 40025;
    public static final int QUEUE_FIELD_TYPE_EMPTY = 40026;
    public static final int QUEUE_FIELD_LENGTH_EMPTY = 40027;
    public static final int WORKSPACE_NAME_EMPTY = 40028;
    public static final int QUEUE_NAME_EMPTY = 40029;
    public static final int QUEUE_FIELD_LIST_EMPTY = 40030;
    /**
     * ERROR_INVALID_PAGE_NUMBER (40031) differs from PAGE_NUMBER_LESS_THAN_ONE (10382) and
     * GETANNOTATION_PAGE_NUMBER_INVALID (20387).
     */
    public static final int ERROR_INVALID_PAGE_NUMBER = 40031;

	/**
	 * The name-length checks take 40032 and 40033, continuing from 40031 without a gap.
	 */
	public static final int WORKSPACE_NAME_LENGTH_INVALID = 40032;
	public static final int QUEUE_NAME_LENGTH_INVALID = 40033;
	
	// LDAP support
	public static final int ERROR_LDAPSTRING_NOT_SET     = 40034;
	/**
	 * The LDAP codes run 40034 to 40036. The other LDAP-named codes, ERROR_NULL_PASSWORD_LDAP
	 * (40090) and ERROR_NULL_USERNAME_LDAP (40105), are declared much later.
	 */
	public static final int ERROR_LDAP_SERVERNAME_NOT_SET = 40035;
	public static final int ERROR_LDAP_PORTNUMBER_NOT_SET = 40036;

	/**
	 * DUPLICATE_QUEUE_FIELD_NAME and INVALID_QUEUE_FIELD_TYPE are 40037 and 40038.
	 * INVALID_QUEUE_FIELD_TYPE_NULL further down is 40107.
	 */
	public static final int DUPLICATE_QUEUE_FIELD_NAME = 40037;
    public static final int INVALID_QUEUE_FIELD_TYPE = 40038;

    /**
     * The max-length codes take 40039 to 40041, and INSUFFICIENT_RIGHTS_TO_ADD_DOC follows at
     * 40042.
     */
    public static final int WORKSPACE_DESC_EXCEEDS_MAX_LENGTH = 40039;
    public static final int QUEUE_DESC_EXCEEDS_MAX_LENGTH = 40040;
    public static final int QUEUE_FIELD_NAME_EXCEEDS_MAX_LENGTH = 40041;

    /**
     * INSUFFICIENT_RIGHTS_TO_ADD_DOC at 40042 is the last code before the folder driver group.
     */
    public static final int INSUFFICIENT_RIGHTS_TO_ADD_DOC =40042;
    
    
    

    
    // Folder driver exceptions

    public static final int INVALID_FOLDER_IS_LEAF_VALUE  =  40043;
    /**
     * INVALID_FOLDER_IS_CLOSED_VALUE is 40045. 40044 is not assigned in this class, since the
     * leaf-value code above is 40043.
     */
    public static final int INVALID_FOLDER_IS_CLOSED_VALUE =  40045;  
    public static final int INVALID_FOLDER_ACCESS_RIGHTS   =  40046;  
    public static final int INVALID_FOLDER_CREATE_DATE     =  40047;  
    public static final int INVALID_FOLDER_ARCHIVE_DATE    =  40048;  
    public static final int INVALID_FOLDER_DELETE_DATE     =  40049;  
    public static final int INVALID_FOLDER_AUTO_DEL_PERIOD =  40050; 
    public static final int INVALID_FOLDER_RETENT_BASE     =  40051; 
    public static final int INVALID_FOLDER_RETENT_OFFSET   =  40052; 
    public static final int INVALID_FOLDER_RETENT_DISPOSITION=40053; 
    public static final int INVALID_DELETE_FOLDER_SET      =  40054; 
    /**
     * The folder driver codes from 40045 to 40055 are contiguous. INVALID_DELETE_FOLDER_SIZE
     * closes them at 40055.
     */
    public static final int INVALID_DELETE_FOLDER_SIZE     =  40055; 

    /**
     * ERROR_DELETE_FOLDERS and the folder-name checks follow straight on at 40056 to 40059.
     */
    public static final int   ERROR_DELETE_FOLDERS         =  40056;
    public static final int   FOLDER_NAME_NULL             =  40057;
    public static final int   FOLDER_NAME_STRING           =  40058;
    public static final int   FOLDER_NAME_EMPTY            = 40059;

    /**
     * UNFILE_DOCS_NULL and UNFILE_DOCS_NOT_BOOLEAN take 40060 and 40061. 40062 and 40063 are not
     * assigned in this class.
     */
    public static final int   UNFILE_DOCS_NULL             = 40060;
    public static final int   UNFILE_DOCS_NOT_BOOLEAN      = 40061;

    /**
     * ERROR_CREATING_FOLDER (40064) and ERROR_CREATE_FOLDER (40066) are two codes with nearly the
     * same name, separated by FOLDER_PROPERTIES_NULL.
     */
    public static final int   ERROR_CREATING_FOLDER          = 40064;
    public static final int   FOLDER_PROPERTIES_NULL         = 40065;
    public static final int   ERROR_CREATE_FOLDER  			 = 40066;

    /**
     * The delete-input, lock and update codes run 40067 to 40070.
     */
    public static final  int  DELETE_FOLDERS_INPUT_NULL = 40067;
    public static final int   INVALID_DELETE_FOLDER_RECORD_ENTRY = 40068;
    public static final int   ERROR_GETTING_FOLDER_LOCK = 40069;
    public static final int   ERROR_UPDATING_FOLDER     = 40070;

    /**
     * FIRST_PAGE_NUMBER_INTEGER through LAST_PAGE_NUMBER_INTEGER are 40071 to 40074. 40075 is not
     * assigned in this class, so the next code is 40076.
     */
    public static final int FIRST_PAGE_NUMBER_INTEGER =	40071;
    public static final int FIRST_PAGE_NUMBER_NULL =	40072;
    public static final int FIRST_PAGE_NUMBER_LESS_THAN_ONE =	40073;
    public static final int LAST_PAGE_NUMBER_INTEGER =	40074;
    /**
     * The last-page checks are 40076 and 40077, and the out-of-range check is 40078. END_OF_DOC
     * skips 40079 and lands on 40080.
     */
    public static final int LAST_PAGE_NUMBER_LESS_THAN_ONE = 40076;
	public static final int LAST_PAGE_NUMBER_LESS_THAN_FIRST_PAGE_NUMBER =	40077;
	public static final int FIRST_PAGE_NUMBER_OUT_OF_RANGE = 40078;
	/**
	 * END_OF_DOC is 40080, directly before the retention checks at 40081 and 40082.
	 */
	public static final int END_OF_DOC = 40080;

	/**
	 * AUTO_DEL_PERIOD_LESS_THAN_ZERO and FOLDER_RETENT_OFFSET_LESS_THAN_ZERO take 40081 and 40082.
	 * 40083 to 40085 are not assigned in this class.
	 */
	public static final int AUTO_DEL_PERIOD_LESS_THAN_ZERO = 40081;	
	public static final int FOLDER_RETENT_OFFSET_LESS_THAN_ZERO = 40082;

    /**
     * INVALID_CACHE_USER is 40086. From here the codes climb by one without a gap to 40123.
     */
    public static final int INVALID_CACHE_USER = 40086;

    /**
     * PRINT_SERVICE_NOT_NULL and INVALID_PRINT_SERVICE_DATATYPE take 40087 and 40088.
     */
    public static final int PRINT_SERVICE_NOT_NULL = 40087;
    public static final int INVALID_PRINT_SERVICE_DATATYPE = 40088;
    public static final int ERROR_REQUIRED_QUEUE_ENTRIES = 40089;
    public static final int ERROR_NULL_PASSWORD_LDAP = 40090;
	/**
	 * The _MSG codes from 40091 to 40098 sit in the same sequence as the error codes around them,
	 * so the value alone does not mark a code as a message.
	 */
	public static final int RECEIVED_CUSTOM_MSG = 40091;
	public static final int ENTERED_FOR_EXCEPTION = 40092;
	public static final int PRINTER_NAME_MSG = 40093;
	public static final int VALUE_OF_ENABLE_PERFORMANCE_LOGGING_MSG = 40094;
	public static final int FINAL_FILTER_CONDITION_MSG = 40095;
	public static final int FINAL_KEY_CONDITION_MSG = 40096;
	public static final int UNPARSED_KEY_CONDITION_MSG = 40097;
	public static final int QUERY_AFTER_CONVERTING_KEYS_TO_CAPS_MSG = 40098;

	/**
	 * The JMS codes run 40099 to 40101, continuing straight on from 40098.
	 */
	public static final	int JMS_LOGGING_PARAMS_NOT_CONFIGURED = 40099;
    public static final int EXCEPTION_IN_JMS_LOOKUP = 40100;
	public static final int EXCEPTION_IN_JMS_LOGGING = 40101;
	public static final int INVALID_CLIENT_CODEPAGE = 40102;
	public static final int INVALID_CHAR_FOUND = 40103;
	public static final int ERROR_GETVERSION = 40104;
	public static final int ERROR_NULL_USERNAME_LDAP = 40105;
	public static final int INVALID_SERVICE_NAME = 40106;
	public static final int INVALID_QUEUE_FIELD_TYPE_NULL = 40107;
	
	/**
	 * ISRA_IMPL_VERSION and ISRA_BUILD_DATE take 40108 and 40109, separate from ISRA_VERSION at
	 * 40000 and ISRA_PATCH_VERSION at 40001.
	 */
	public static final int 	ISRA_IMPL_VERSION = 40108;
	public static final int   ISRA_BUILD_DATE   = 40109;

	/**
	 * OVERRIDING_LOCK is 40110. SYSTEM_NOT_READY_ERROR after it takes 40111, skipping over the
	 * long constant declared between them.
	 */
	public static final int OVERRIDING_LOCK = 40110;
	
	/**
	 * This is the only long in the class, and it lies outside every int band. Its value fits in an
	 * int, but the declared type is long, so assigning it to an int needs a cast. Java does not
	 * allow a long in a switch, so callers must compare it with == or equals on a Long rather than
	 * use it as a case label.
	 */
	public static final long ERROR_RECORD_ALREADY_LOCKED =  1509949447L;
	/**
	 * SYSTEM_NOT_READY_ERROR is 40111 and continues the 40000 sequence past the long constant
	 * above.
	 */
	public static final int   SYSTEM_NOT_READY_ERROR = 40111;
	
	/**
	 * The workflow service codes run 40112 to 40116.
	 */
	public static final int  ERROR_WFL_SERVICES_LIST =40112;
	public static final int  NO_WQS_SVCS_FOUND=40113;
	public static final int  INVALID_WFL_SERVICE=40114;
	public static final int  ERROR_RETRIEVING_WFL_SERVER=40115;
	public static final int  ERROR_UPDATING_F_CLOSED=40116;
	
	/**
	 * PASSWORD_DOES_NOT_MATCH is 10537, declared among the 40000 codes. It continues the
	 * 10534-10536 run in value, not in position.
	 */
	public static final int PASSWORD_DOES_NOT_MATCH   =  10537;

	/**
	 * RELOGON_WITH_OLD_HASH is 10538, one above PASSWORD_DOES_NOT_MATCH.
	 */
	public static final int RELOGON_WITH_OLD_HASH	      = 10538;
	
	/**
	 * NO_PRINT_SVCS_FOUND at 40117 resumes the 40000 sequence after the two 10537-10538 codes.
	 */
	public static final int NO_PRINT_SVCS_FOUND=40117;
	
    /**
     * The batch-size checks take 40118 to 40120. An integer check, a lower-bound check and an
     * upper-bound check each get their own code.
     */
    public static final int BATCH_SIZE_INTEGER                                = 40118; 
	public static final int BATCH_SIZE_LESS_THAN_ZERO                         = 40119;
	public static final int BATCH_SIZE_GREATER_THAN_TOTAL_NUMBER_PAGE         = 40120;
	/**
	 * The second page-array variants take 40121 to 40123, the highest int in the class. They are
	 * separate from BEFORE_GETDOCUMENTPAGEARRAY (1304), AFTER_GETDOCUMENTPAGEARRAY (1305) and
	 * GET_DOCUMENT_PAGE_ARRAY_PARAMETERS (3161).
	 */
	public static final int BEFORE_GETDOCUMENTPAGEARRAY2       = 40121;
    public static final int AFTER_GETDOCUMENTPAGEARRAY2        = 40122; 
    public static final int GET_DOCUMENT_PAGE_ARRAY_PARAMETERS2=40123;
	
	
    
    // To ensure no new instances are created
    private FN_IS_ErrorConstants(){}


}
