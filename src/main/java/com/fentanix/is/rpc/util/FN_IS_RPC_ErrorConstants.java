/*
 * Declares the message IDs of the RPC layer for trace, info, error and custom messages, each being
 * FN_IS_RPC_ followed by a four-digit number. The number's range groups the IDs by level and area.
 * The values have the form of the messageID strings that FN_IS_RPC_LocaleException hands to the
 * RPC bundle's customMessage, so the text is found by the value and not by the constant's name.
 * All fields are compile-time String constants, so Java inlines them into the classes that read
 * them, and a changed value reaches a caller only after that caller is recompiled.
 */
package com.fentanix.is.rpc.util;

/**
 * No constructor is declared, so Java supplies a public default one, but an instance carries no
 * state; every ID is read through the class itself.
 */
public class FN_IS_RPC_ErrorConstants {
    // BEGIN INFORMATIONAL MSGS ==================================================================
    // TRACE Level message IDs
    public static final String ENTERED_METHOD                   = "FN_IS_RPC_1001";
    public static final String EXIT_METHOD                      = "FN_IS_RPC_1002";

    /**
     * The three socket trace IDs are numbered in the order their names give: 1101 for connecting,
     * 1102 for connected and 1103 for closing.
     */
    public static final String CONNECTING_SOCKET_IP_PORT        = "FN_IS_RPC_1101";
    public static final String CONNECTED_SOCKET_IP_PORT         = "FN_IS_RPC_1102";
    public static final String CLOSING_SOCKET_IP_PORT           = "FN_IS_RPC_1103";
    
    // INFO Level message IDs
    public static final String IP_FROM_HOST_FILE                  = "FN_IS_RPC_1301";
    /**
     * INFO IDs start at 1301, keeping them apart from the 1000 and 1100 trace IDs; these two
     * differ only in the source of an IP address that their names state.
     */
    public static final String IP_FROM_BROADCAST                  = "FN_IS_RPC_1302";
    // END INFORMATIONAL MSGS =================================================================
    // BEGIN ERROR MSGS ===============================================================================
    // beginning of common errors descritions 5000's
    public static final String UNSUPPORTED_ENCODING               = "FN_IS_RPC_5001";
    /**
     * Common error numbers run from 5001 to 5013 without gaps across this block and the sequence
     * group below. In this class a new common error fits at 5014.
     */
    public static final String IO_ERROR                           = "FN_IS_RPC_5002";
    public static final String MISSING_RESOURCE_EXCEPTION         = "FN_IS_RPC_5003";
    public static final String INVALID_VALUE_FOR_CARDINAL         = "FN_IS_RPC_5004";
    public static final String INVALID_VALUE_FOR_LONGCARDINAL     = "FN_IS_RPC_5005";
    public static final String ERROR_WRITING_TO_OUTPUT_STREAM     = "FN_IS_RPC_5006";
    public static final String ERROR_READING_FROM_INPUT_STREAM    = "FN_IS_RPC_5007";      
    /**
     * This ID is distinct from CANNOT_WRITE_NULL_BYTES (7201), so a null string and null bytes
     * resolve to separately keyed texts.
     */
    public static final String CANNOT_WRITE_NULL_STRING           = "FN_IS_RPC_5008";
    public static final String ARRAY_INDEX_OUT_OF_BOUNDS          = "FN_IS_RPC_5009";
    public static final String OBJECT_NOT_INITIALIZED             = "FN_IS_RPC_5010";

    /**
     * Although set apart by a blank line, the sequence IDs keep counting from the common block,
     * taking 5011 to 5013.
     */
    public static final String INVALID_OBJ_TYPE_IN_SEQUENCE       = "FN_IS_RPC_5011";
    public static final String INVALID_CLASS_NAME_IN_SEQUENCE     = "FN_IS_RPC_5012";
    public static final String INVALID_INDEX_IN_SEQUENCE          = "FN_IS_RPC_5013";

    /**
     * Socket and stream setup errors open their own sub-range at 5051, leaving 5014 to 5050 unused
     * within this class.
     */
    public static final String ERROR_IN_OPENING_SOCKET            = "FN_IS_RPC_5051";
    public static final String ERROR_IN_CLOSING_SOCKET            = "FN_IS_RPC_5052";
    public static final String ERROR_IN_CREATING_OP_STREAM        = "FN_IS_RPC_5053";
    public static final String ERROR_IN_CREATING_IP_STREAM        = "FN_IS_RPC_5054";

    // beginning of COR error descriptions 5100's
    public static final String ERROR_IN_SEND_RPC                  = "FN_IS_RPC_5101";
    /**
     * COR IDs run from 5101 through 5122 without gaps, with the send and receive failures taking
     * the first two numbers.
     */
    public static final String ERROR_IN_RECEIVE_RPC               = "FN_IS_RPC_5102";
    public static final String ERROR_IN_READING_NON_BDT_DATA      = "FN_IS_RPC_5103";
    public static final String ERROR_IN_READING_BDT_DATA          = "FN_IS_RPC_5104";
    public static final String UNKNOWN_COR_MESSAGE_TYPE           = "FN_IS_RPC_5105";
    public static final String ERROR_IN_COR_ABORT_MSG             = "FN_IS_RPC_5106";
    public static final String ERROR_IN_COR_REJECT_MSG            = "FN_IS_RPC_5107";
    public static final String COR_CALL_MSG_ERROR                 = "FN_IS_RPC_5108";
    public static final String TRUNCATED_COR_MSG                  = "FN_IS_RPC_5109";   
    public static final String NO_SUCH_PROGNUM                    = "FN_IS_RPC_5110";   
    public static final String NO_SUCH_VERNUM                     = "FN_IS_RPC_5111";
    public static final String NO_SUCH_PROCNUM                    = "FN_IS_RPC_5112";
    public static final String INVALID_ARG                        = "FN_IS_RPC_5113";
    public static final String NO_RESOURCE                        = "FN_IS_RPC_5114";
    public static final String UNSPEC_ERROR                       = "FN_IS_RPC_5115";
    public static final String NO_CUL_LICENSE                     = "FN_IS_RPC_5116";
    public static final String EC_CLIENT                          = "FN_IS_RPC_5117";
    public static final String UNKNOWN_REJECT_MSG                 = "FN_IS_RPC_5118";
    public static final String COR_VERSION_MISMATCH               = "FN_IS_RPC_5119";
    public static final String INVALID_SERVICE_OBJECT             = "FN_IS_RPC_5120";
    public static final String INVALID_FNTYPE                     = "FN_IS_RPC_5121";
    public static final String ABORT_REASON_LENGTH                = "FN_IS_RPC_5122";     
    // beginning of NCH error descriptions 5150's
    public static final String NCH_VERSION_MISMATCH               = "FN_IS_RPC_5151";
    /**
     * NCH IDs run from 5151 through 5166. The lookup reject and abort IDs parallel
     * ERROR_IN_COR_REJECT_MSG and ERROR_IN_COR_ABORT_MSG but carry their own numbers, so each
     * resolves to its own text.
     */
    public static final String LOOKUP_RPC_REJECTED                = "FN_IS_RPC_5152";
    public static final String LOOKUP_RPC_ABORTED                 = "FN_IS_RPC_5153";
    public static final String LOOKUP_SERVER_FAILED               = "FN_IS_RPC_5154";
    public static final String NOT_SUPPORTED_IS_VERSION           = "FN_IS_RPC_5155";
    public static final String INVALID_MENU_NAME                  = "FN_IS_RPC_5156";   
    public static final String INVALID_DOC_CLASS_NAME             = "FN_IS_RPC_5157";   
    public static final String INVALID_DOCCLASS_ID                = "FN_IS_RPC_5158";   
    public static final String INVALID_INDEX_ID                   = "FN_IS_RPC_5159";   
    public static final String INVALID_INDEX_NAME                 = "FN_IS_RPC_5160";   
    public static final String NCH_INITIALIZATION_FAILED          = "FN_IS_RPC_5161";   
    public static final String LIST_OBJECTS_FAILED                = "FN_IS_RPC_5162";   
    public static final String RETRIEVE_ITEM_FAILED               = "FN_IS_RPC_5163";
    public static final String INVALID_NCH_ADDRESS_LIST           = "FN_IS_RPC_5164";
    public static final String CONFIG_IS_WITH_NETWORK_NAME        = "FN_IS_RPC_5165";
    public static final String INVALID_DOC_ID                     = "FN_IS_RPC_5166";
   
    
    // beginning of some parsing errors 5300's
    public static final String ILLEGAL_KEY_CONDITION              = "FN_IS_RPC_5301";   
    public static final String MISSING_CLOSING_QUOTE              = "FN_IS_RPC_5302";  
    public static final String PARSE_ERROR_AT                     = "FN_IS_RPC_5303"; 
    public static final String PARSE_ERROR_OPERAND_EXPECTED       = "FN_IS_RPC_5304"; 
    public static final String PARSE_ERROR_ILLEGAL_WHERE_CONDITION= "FN_IS_RPC_5305"; 
    public static final String INCOMPATIBLE_TYPE                  = "FN_IS_RPC_5306";
    public static final String FPNUMBER_OVERFLOW                  = "FN_IS_RPC_5307";
    public static final String INCOMPATIBLE_INDEX_TYPE            = "FN_IS_RPC_5308";
    public static final String MENU_CHOICE_MISMATCH               = "FN_IS_RPC_5309";
    public static final String OUT_OF_RANGE                       = "FN_IS_RPC_5310";
    public static final String INVALID_DATE                       = "FN_IS_RPC_5311";
    public static final String STRING_WITH_QUOTE                  = "FN_IS_RPC_5312";   
    public static final String PARSE_ERROR_ARITHMATIC_OPERATORS   = "FN_IS_RPC_5313";
    public static final String INVALID_TIME                       = "FN_IS_RPC_5314";
    
    // beginning of document services error descriptions
    public static final String MAX_INDICES_ERROR                  = "FN_IS_RPC_5315";
    public static final String INX_LOGON_ERROR                    = "FN_IS_RPC_5316";
    public static final String INX_LOGOFF_ERROR                   = "FN_IS_RPC_5317";
    public static final String INX_FIND_DIRS_ERROR                = "FN_IS_RPC_5318";
    public static final String INX_TERMINATE_QUERY_ERROR          = "FN_IS_RPC_5319";
    public static final String INX_INTERRUPT_QUERY_ERROR          = "FN_IS_RPC_5320";
    public static final String INX_CREATE_DIR_ERROR               = "FN_IS_RPC_5321";
    public static final String INX_DELETE_DIRS_ERROR              = "FN_IS_RPC_5322";
    public static final String INX_CLOSE_DIR_ERROR                = "FN_IS_RPC_5323";
    public static final String INX_FIND_FOLDERS_ERROR             = "FN_IS_RPC_5324";
    public static final String INX_FILE_DOC_AFTER_ERROR           = "FN_IS_RPC_5325";
    public static final String INX_GET_ALL_DCL_DESCS_ERROR        = "FN_IS_RPC_5326";
    public static final String INX_GET_DCL_DESC_ERROR             = "FN_IS_RPC_5327";      
    public static final String INX_GET_FOLDER_ATTS_ERROR          = "FN_IS_RPC_5328";
    public static final String INX_GET_ALL_INDEX_DESCS_ERROR      = "FN_IS_RPC_5329";
    public static final String INX_GET_INDEX_DESC_ERROR           = "FN_IS_RPC_5330";      
    public static final String INX_GET_ALL_KEY_DESCS_ERROR        = "FN_IS_RPC_5331";
    public static final String INX_GET_ALL_MENU_DESC_ERROR        = "FN_IS_RPC_5332";
    public static final String INX_GET_MENU_DESC_ERROR            = "FN_IS_RPC_5333";      
    public static final String INX_GET_SINGLE_DIR_ERROR           = "FN_IS_RPC_5334";
    public static final String INX_UPDATE_DIR_ERROR               = "FN_IS_RPC_5335";
    public static final String INX_WHERE_FILED_ERROR              = "FN_IS_RPC_5336";
    public static final String INX_GET_DICT_TS_ERROR              = "FN_IS_RPC_5337";
    public static final String INX_UNFILE_DOCS_ERROR              = "FN_IS_RPC_5338";
    public static final String INX_KEY_CONDITION_EXPECTED         = "FN_IS_RPC_5339";
    public static final String INX_KEY_CONDITION_SECOND_PART_ERROR = "FN_IS_RPC_5340";
    public static final String INX_MENU_ITEM_VALUE_PARSE_ERROR    = "FN_IS_RPC_5341";
    /**
     * This ID is numbered with the document service IDs, yet by name it sits beside
     * FPNUMBER_OVERFLOW (5307); the two are separate keys.
     */
    public static final String FPNUMBER_NUMBER_FORMAT_ERROR       = "FN_IS_RPC_5342";  
    public static final String DATE_PARSE_ERROR                   = "FN_IS_RPC_5343";
    public static final String FOLDER_LEVELS_ERROR                = "FN_IS_RPC_5344";
    public static final String FOLDER_COMP_NAME_ERROR             = "FN_IS_RPC_5345";
    /**
     * FOLDER_NAME_ERROR, FOLDER_COMP_NAME_ERROR and FOLDER_LEVELS_ERROR have near-twins
     * FOLDER_NAME_ERROR1, FOLDER_COMP_NAME_ERROR1 and FOLDER_LEVEL_ERROR at 7203 to 7205. Each
     * holds a different value, so using one in place of its twin changes which bundle text
     * appears.
     */
    public static final String FOLDER_NAME_ERROR                  = "FN_IS_RPC_5346";
    public static final String INVALID_FOLDER_ATTS                = "FN_IS_RPC_5347";
    
    //beginning of  document services error descriptions 5700's
    public static final String DOC_MIGRATE_FROM_OPTICAL_DISK      ="FN_IS_RPC_5702";
    /**
     * Only 5702 and 5703 are declared in the 5700 block of this class.
     */
    public static final String DOC_GETANNOTATION_ANNOTATIONLIST_NULL ="FN_IS_RPC_5703";
    
    // beginning of security and security related 5800's
    public static final String SEC_LOGON_ERROR                    = "FN_IS_RPC_5801";
    /**
     * Security IDs run from 5801 through 5811 without gaps, and the message request made without a
     * logon has its own number, apart from SEC_GET_MESSAGE_ERROR.
     */
    public static final String SEC_LOGOFF_ERROR                   = "FN_IS_RPC_5802";
    public static final String SEC_GET_MESSAGE_ERROR              = "FN_IS_RPC_5803";
    public static final String SEC_GET_MESSAGE_WITHOUT_LOGON_ERROR= "FN_IS_RPC_5804";
    public static final String SEC_GET_SYSTEM_DEFAULTS_ERROR      = "FN_IS_RPC_5805";
    public static final String SEC_GET_SECURITY_INFO_ERROR        = "FN_IS_RPC_5806";
    public static final String SEC_FIND_END_POINT_ERROR           = "FN_IS_RPC_5807";
    public static final String SEC_FIND_OBJECT_ERROR              = "FN_IS_RPC_5808";      
    public static final String SEC_CHANGE_PASSWORD_ERROR          = "FN_IS_RPC_5809";
    public static final String SEC_GET_PASSWORD_STATUS_ERROR      = "FN_IS_RPC_5810";   
    /**
     * This ID is separate from SEC_GET_PASSWORD_STATUS_ERROR (5810), so an expired password and a
     * failed status query map to different texts.
     */
    public static final String SEC_PASSWORD_EXPIRED_ERROR         = "FN_IS_RPC_5811"; 

    // beginning of cache rpc services errors 5900's
    public static final String INVALID_CACHE_NAME                 = "FN_IS_RPC_5901"; 
    // END ERROR MSGS ===============================================================================

    // BEGIN CUSTOM MSGS ===============================================================================  
    // beginning of administration services desriptions
    public static final String METHOD_NOT_SUPPORTED               = "FN_IS_RPC_7001";
    /**
     * The 7000s are split by hundreds only at the start: administration takes 7001 onward and
     * common services 7101 onward. The session, folder, miscellaneous, FPNumber and string groups
     * share one unbroken run from 7201 to 7216.
     */
    public static final String INVALID_WORKSPACE_NAME             = "FN_IS_RPC_7002";
    public static final String INVALID_SECURITY                   = "FN_IS_RPC_7003";
    public static final String INVALID_WORKSPACE_DESCRIPTION      = "FN_IS_RPC_7004";      

    // beginning of common svcs descriptions
    public static final String INVALID_SECURITY_HANDLE            = "FN_IS_RPC_7101";
    public static final String INVALID_SERVICE_NAME               = "FN_IS_RPC_7102";

    // beginning of session svcs descriptions
    public static final String CANNOT_WRITE_NULL_BYTES            = "FN_IS_RPC_7201";
    public static final String RPC_EXCEPTION_DURING_LOGOFF_MSG    = "FN_IS_RPC_7202";

    // beginning of folder descriptions
    public static final String FOLDER_NAME_ERROR1                 = "FN_IS_RPC_7203";
    public static final String FOLDER_LEVEL_ERROR                 = "FN_IS_RPC_7204";
    public static final String FOLDER_COMP_NAME_ERROR1            = "FN_IS_RPC_7205";

    // beginning of miscellaneous
    public static final String PUSHING_THE_OBJECT                 = "FN_IS_RPC_7206";
    /**
     * The miscellaneous IDs continue directly after the folder IDs, at 7206 to 7208.
     */
    public static final String IS_RESTART_RELATED_MSG             = "FN_IS_RPC_7207";
    public static final String FINAL_VECTOR                       = "FN_IS_RPC_7208";
    
    // beginning of FPNumber
    public static final String RIGHT_ELEMENT_DIGIT_MSG            = "FN_IS_RPC_7209";
    public static final String LEFT_RIGHT_DIGIT_MSG               = "FN_IS_RPC_7210";
    
    // beginning of string messages
    public static final String STRING_MSG1                        = "FN_IS_RPC_7211";
    /**
     * The STRING_MSG names carry no meaning of their own; what each one stands for is set only by
     * the bundle text stored under 7211 to 7216.
     */
    public static final String STRING_MSG2                        = "FN_IS_RPC_7212";
    public static final String STRING_MSG3                        = "FN_IS_RPC_7213";
    public static final String STRING_MSG4                        = "FN_IS_RPC_7214";
    public static final String STRING_MSG5                        = "FN_IS_RPC_7215";
    public static final String STRING_MSG6                        = "FN_IS_RPC_7216";
    
      
    // END CUSTOM MSGS ===============================================================================
}
