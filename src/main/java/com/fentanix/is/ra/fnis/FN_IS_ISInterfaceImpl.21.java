package com.fentanix.is.ra.fnis;
import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_Date;
import com.fentanix.is.fntypes.FN_IS_FPNumber;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_Time;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.fntypes.FN_IS_WQS_QueueDesc;
import com.fentanix.is.fntypes.FN_IS_WQS_QueueFieldChoice;
import com.fentanix.is.fntypes.FN_IS_WQS_SysFieldValue;
import com.fentanix.is.fntypes.FN_IS_WQS_UserFieldDesc;
import com.fentanix.is.fntypes.FN_IS_WQS_UserFieldValue;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *<p>
 * The <code>FN_IS_ISInterfaceImpl</code> implements the <code>FN_IS_ISInterface</code> 
 * interface.
 *
 */

public class FN_IS_ISInterfaceImpl implements FN_IS_ISInterface, Serializable,PCHcallable
{
    private FN_IS_MessageInfo m_MessageInfo = null;
    /**
     * Resolves the named user field against the first queue description and fills
     * io_oUserFieldValue with its name, queue type and a value converted to the wire type. A field
     * that is not found, a missing required value, or a value of the wrong Java class raises
     * FN_IS_ISException.
     */
    private void validateAndFillUserField(String in_cFieldName,
                                          Object in_oFieldValue,
                                          FN_IS_Vector in_oQueueDescList,
                                          FN_IS_WQS_UserFieldValue
                                          io_oUserFieldValue) throws
        FN_IS_ISException
    {
        boolean fRequired = false;
        int fFound = 0;
        FN_IS_Cardinal iQueueFieldType = null;
        FN_IS_Vector oUserDescList = null;
        try {
            // Only element 0 of the description list is consulted. A null or empty list leaves
            // oUserDescList null, so the loop does nothing and the field ends up reported as not
            // found (11067).
            if(in_oQueueDescList!=null && in_oQueueDescList.size()>0)      
                oUserDescList =
                ((FN_IS_WQS_QueueDesc) in_oQueueDescList.elementAt(0 ,
                                                                  m_MessageInfo)).
                getUserFieldList();
            // The loop does not stop at the first match, so if two descriptions share a name, the
            // type and required flag come from the last one.
            for (int i = 0;oUserDescList != null && i < oUserDescList.size(); i++) {
                FN_IS_WQS_UserFieldDesc oUserFieldDesc = (
                    FN_IS_WQS_UserFieldDesc) oUserDescList.elementAt(i ,
                    m_MessageInfo);
                if (in_cFieldName.equals(oUserFieldDesc.getFieldName().
                                         getString())) {
                    iQueueFieldType = oUserFieldDesc.getQueueFieldType();
                    fRequired = oUserFieldDesc.isRequired().getBoolean();
                    fFound = 1;
                }
            }
        } catch (FN_IS_RPCException oRPCExp) {
            StringBuffer sFMethId = new StringBuffer();
            sFMethId.append("FN_IS_ISInterfaceImpl").append(
                "validateAndFillSystemField()");
            FN_IS_Logging.writeLog(11041,
                                   null ,
                                   sFMethId.toString() , 0 ,
                                   m_MessageInfo);
            // The RPC error code is copied onto the wrapper so callers see the code the server
            // returned, not a locale key.
            FN_IS_ISException oExp = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11041,oRPCExp,m_MessageInfo),oRPCExp); 
            oExp.setErrorCode(oRPCExp.getErrorCode());
            throw oExp;
        }
        // A value counts as empty when it is null, the empty string, or the text "NULL" in any
        // case with surrounding blanks. Only required fields reject it. An unknown field has
        // fRequired still false, so it falls through to the 11067 error below instead.
        if (in_oFieldValue == null ||
            in_oFieldValue.toString().equalsIgnoreCase("") ||
            in_oFieldValue.toString().trim().equalsIgnoreCase("NULL")) {
            if (fRequired) {
                StringBuffer sFMethId = new StringBuffer();
                sFMethId.append("FN_IS_ISInterfaceImpl").append(
                    "insertQueueEntries()");
                FN_IS_Logging.writeLog(40089, null,
                                       sFMethId.toString() , 0,
                                       m_MessageInfo);
                FN_IS_ISException oExp = new FN_IS_ISException(FN_IS_LocaleException.findMessage(40089,null,m_MessageInfo),null); 
                oExp.setErrorCode(FN_IS_LocaleException.getMsgKey(40089));
                throw oExp;
            }
        }
        if (fFound == 0) { // not found
            StringBuffer sFMethId = new StringBuffer();
            sFMethId.append("FN_IS_ISInterfaceImpl").append(
                "validateAndFillSystemField()");
            FN_IS_Logging.writeLog(11067,
                                   null ,
                                   sFMethId.toString() , 0 ,
                                   m_MessageInfo);
            FN_IS_ISException oExp = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11067,null,m_MessageInfo),null); 
            oExp.setErrorCode(FN_IS_LocaleException.getMsgKey(11067));
            throw oExp;
        } else if (fFound == 1) {
            // When the matched description carries no queue type, io_oUserFieldValue is left
            // untouched and no error is raised.
            if (iQueueFieldType != null) {
                io_oUserFieldValue.setName(new FN_IS_String(in_cFieldName));
                FN_IS_WQS_QueueFieldChoice oQueueFieldChoice = new
                    FN_IS_WQS_QueueFieldChoice();
                // The type is set before the value branches run. Codes with no branch here, such
                // as 9, 11 or anything above 12, therefore produce a choice with a type and no
                // value.
                oQueueFieldChoice.setValueType(iQueueFieldType);
                // Only a real null switches the type. The text "NULL" on an optional field is
                // still type-checked below, so it is accepted for the String codes 2 and 4 and
                // rejected with 11068 for every other code.
                if (in_oFieldValue == null)
                    oQueueFieldChoice.setValueType(new FN_IS_Cardinal(11)); // null
                else if (iQueueFieldType.getCardinal() == 1) {
                    // Codes 1 and 12 both need a BigDecimal. An Integer, Long or Double is
                    // rejected rather than converted.
                    if (! (in_oFieldValue instanceof BigDecimal)) {
                        StringBuffer sFMethId = new StringBuffer();
                        sFMethId.append("FN_IS_ISInterfaceImpl").append(
                            "validateAndFillSystemField()");
                        FN_IS_Logging.writeLog(11068, null,
                                               sFMethId.toString() , 0,
                                               m_MessageInfo);
                        FN_IS_ISException oExp = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11068,null,m_MessageInfo),null); 
                        oExp.setErrorCode(FN_IS_LocaleException.getMsgKey(11068));
                        throw oExp;
                    } else
                        oQueueFieldChoice.setValue(new FN_IS_FPNumber((
                            BigDecimal) in_oFieldValue));
                } else if (iQueueFieldType.getCardinal() == 2) {
                    if (! (in_oFieldValue instanceof String)) {
                        StringBuffer sFMethId = new StringBuffer();
                        sFMethId.append("FN_IS_ISInterfaceImpl").append(
                            "validateAndFillSystemField()");
                        FN_IS_Logging.writeLog(11068, null,
                                               sFMethId.toString() , 0,
                                               m_MessageInfo);
                        FN_IS_ISException oExp = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11068,null,m_MessageInfo),null); 
                        oExp.setErrorCode(FN_IS_LocaleException.getMsgKey(11068));
                        throw oExp;
                    } else
                        oQueueFieldChoice.setValue(new FN_IS_String((String)
                            in_oFieldValue));
                } else if (iQueueFieldType.getCardinal() == 3) {
                    // Code 3 turns a Date into FN_IS_Time, while code 8 below turns it into
                    // FN_IS_Date.
                    if (! (in_oFieldValue instanceof Date)) {
                        StringBuffer sFMethId = new StringBuffer();
                        sFMethId.append("FN_IS_ISInterfaceImpl").append(
                            "validateAndFillSystemField()");
                        FN_IS_Logging.writeLog(11068, null,
                                               sFMethId.toString() , 0,
                                               m_MessageInfo);
                        FN_IS_ISException oExp = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11068,null,m_MessageInfo),null); 
                        oExp.setErrorCode(FN_IS_LocaleException.getMsgKey(11068));
                        throw oExp;
                    } else
                        oQueueFieldChoice.setValue(new FN_IS_Time( (Date)
                            in_oFieldValue));
                } else if (iQueueFieldType.getCardinal() == 4) {
                    if (! (in_oFieldValue instanceof String)) {
                        StringBuffer sFMethId = new StringBuffer();
                        sFMethId.append("FN_IS_ISInterfaceImpl").append(
                            "validateAndFillSystemField()");
                        FN_IS_Logging.writeLog(11068, null,
                                               sFMethId.toString() , 0,
                                               m_MessageInfo);
                        FN_IS_ISException oExp = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11068,null,m_MessageInfo),null); 
                        oExp.setErrorCode(FN_IS_LocaleException.getMsgKey(11068));
                        throw oExp;
                    } else
                        oQueueFieldChoice.setValue(new FN_IS_String((String)
                            in_oFieldValue));
                } else if (iQueueFieldType.getCardinal() == 5) {
                    // Codes 5, 6 and 7 need a java.lang.Long. An Integer such as 5 fails with
                    // 11068 even though it would fit.
                    if (! (in_oFieldValue instanceof Long)) {
                        StringBuffer sFMethId = new StringBuffer();
                        sFMethId.append("FN_IS_ISInterfaceImpl").append(
                            "validateAndFillSystemField()");
                        FN_IS_Logging.writeLog(11068, null,
                                               sFMethId.toString() , 0,
                                               m_MessageInfo);
                        FN_IS_ISException oExp = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11068,null,m_MessageInfo),null); 
                        oExp.setErrorCode(FN_IS_LocaleException.getMsgKey(11068));
                        throw oExp;
                    } else
                        oQueueFieldChoice.setValue(new FN_IS_LongCardinal(( (
                            Long) in_oFieldValue).longValue()));
                } else if (iQueueFieldType.getCardinal() == 6) {
                    if (! (in_oFieldValue instanceof Long)) {
                        StringBuffer sFMethId = new StringBuffer();
                        sFMethId.append("FN_IS_ISInterfaceImpl").append(
                            "validateAndFillSystemField()");
                        FN_IS_Logging.writeLog(11068, null,
                                               sFMethId.toString() , 0,
                                               m_MessageInfo);
                        FN_IS_ISException oExp = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11068,null,m_MessageInfo),null); 
                        oExp.setErrorCode(FN_IS_LocaleException.getMsgKey(11068));
                        throw oExp;
                    } else
                        oQueueFieldChoice.setValue(new FN_IS_LongCardinal(( (
                            Long) in_oFieldValue).longValue()));
                } else if (iQueueFieldType.getCardinal() == 7) {
                    if (! (in_oFieldValue instanceof Long)) {
                        StringBuffer sFMethId = new StringBuffer();
                        sFMethId.append("FN_IS_ISInterfaceImpl").append(
                            "validateAndFillSystemField()");
                        FN_IS_Logging.writeLog(11068, null,
                                               sFMethId.toString() , 0,
                                               m_MessageInfo);
                        throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(11068,null,m_MessageInfo),null);
                    } else
                        oQueueFieldChoice.setValue(new FN_IS_LongCardinal(( (
                            Long) in_oFieldValue).longValue()));
                } else if (iQueueFieldType.getCardinal() == 8) {
                    if (! (in_oFieldValue instanceof Date)) {
                        StringBuffer sFMethId = new StringBuffer();
                        sFMethId.append("FN_IS_ISInterfaceImpl").append(
                            "validateAndFillSystemField()");
                        FN_IS_Logging.writeLog(11068, null,
                                               sFMethId.toString() , 0,
                                               m_MessageInfo);
                        FN_IS_ISException oExp = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11068,null,m_MessageInfo),null); 
                        oExp.setErrorCode(FN_IS_LocaleException.getMsgKey(11068));
                        throw oExp;
                    } else
                        oQueueFieldChoice.setValue(new FN_IS_Date((Date)
                            in_oFieldValue));
                } else if (iQueueFieldType.getCardinal() == 10) {
                    if (! (in_oFieldValue instanceof Boolean)) {
                        StringBuffer sFMethId = new StringBuffer();
                        sFMethId.append("FN_IS_ISInterfaceImpl").append(
                            "validateAndFillSystemField()");
                        FN_IS_Logging.writeLog(11068, null,
                                               sFMethId.toString() , 0,
                                               m_MessageInfo);
                        FN_IS_ISException oExp = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11068,null,m_MessageInfo),null); 
                        oExp.setErrorCode(FN_IS_LocaleException.getMsgKey(11068));
                        throw oExp;
                    } else
                        oQueueFieldChoice.setValue(new FN_IS_Boolean( ( (
                            Boolean) in_oFieldValue).booleanValue()));
                } else if (iQueueFieldType.getCardinal() == 12) {
                    if (! (in_oFieldValue instanceof BigDecimal)) {
                        StringBuffer sFMethId = new StringBuffer();
                        sFMethId.append("FN_IS_ISInterfaceImpl").append(
                            "validateAndFillSystemField()");
                        FN_IS_Logging.writeLog(11068, null,
                                               sFMethId.toString() , 0,
                                               m_MessageInfo);
                        FN_IS_ISException oExp = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11068,null,m_MessageInfo),null); 
                        oExp.setErrorCode(FN_IS_LocaleException.getMsgKey(11068));
                        throw oExp;
                    } else
                        oQueueFieldChoice.setValue(new FN_IS_FPNumber((
                            BigDecimal) in_oFieldValue));
                }
                io_oUserFieldValue.setValue(oQueueFieldChoice);
            }
        }
    }

    /**
     * Returns one comma-separated id per entry, in input order. For example, "anyone,none,bob"
     * gives "1,0,<id of bob>". A null or empty list has no tokens and returns "".
     */
    private String getSecurityPermissionID( long in_iParentFolderID, String in_cAccessRightsList) throws FN_IS_ISException{
        /*
         * Maps a comma separated access rights list to security ids:
         * "anyone" and empty entries become 1, "none" becomes 0 and any
         * other name is looked up through getSecurityInfo().
         */
        Map oSecurityData=null;
        StringBuffer cLocalAccessRightsList = new StringBuffer("");
        String cSecurityPermissionID = "";
        int iCurrElement = 1;

        if(in_cAccessRightsList!=null)
            cLocalAccessRightsList.append(in_cAccessRightsList);
        // The third argument makes each comma a token of its own, so empty entries between commas
        // can be seen and counted.
        StringTokenizer cTkn = new StringTokenizer(cLocalAccessRightsList.
            toString() , "," , true);
        //parse arguments
        int iTokens = cTkn.countTokens();
        // The count includes the commas, so at most three entries are allowed. For example,
        // "a,b,c" is 5 tokens and passes, while "a,b,c,d" is 7 tokens and is rejected with 11027.
        if (iTokens > 5) {
            StringBuffer sFMethId = new StringBuffer();
            sFMethId.append("FN_IS_ISInterfaceImpl").append(" : " +
                "parseAccessRights()");
            FN_IS_Logging.writeLog(11027, null
                , sFMethId.toString(), 0, m_MessageInfo);
            throw new FN_IS_ISException( FN_IS_LocaleException.findMessage(11027 , null, m_MessageInfo) , null);
        }
        String cPrevToken = null;
        String cCurrToken = null;

        while (cTkn.hasMoreTokens()) {
            cCurrToken = cTkn.nextToken().trim();
            // A comma adds a "1" only when no entry text stood before it. That happens for a
            // leading comma or two commas in a row, so ",none" gives "1,0".
            if (cCurrToken.equals(",")) {
                if ( (cPrevToken == null) || cPrevToken.equals("")) {
                    cSecurityPermissionID += new String("1");
                }
                else if (cPrevToken.equals(",")) {
                    cSecurityPermissionID += "," + new String("1");
                }
                // A comma that is the last token stands for an empty trailing entry. For example,
                // "none," gives "0,1" and ",," gives "1,1,1".
                if (iCurrElement == iTokens)
                    cSecurityPermissionID += "," + new String("1");
            }
            else {
                // Entries are trimmed and compared without regard to case, so " Anyone " and
                // "NONE" are treated as keywords and not looked up.
                if (cCurrToken.trim().equalsIgnoreCase("anyone")) {
                    if (cSecurityPermissionID.trim().equalsIgnoreCase("")) {
                        cSecurityPermissionID += new String("1");
                    }
                    else {
                        cSecurityPermissionID += "," + new String("1");
                    }
                }
                else if (cCurrToken.trim().equalsIgnoreCase("")) {
                    // A blank entry (whitespace between commas) is treated as "anyone". Storing
                    // the replacement also means cPrevToken is never empty after a blank, so the
                    // following comma adds nothing extra.
                    cCurrToken = "anyone";
                    if (cSecurityPermissionID.trim().equalsIgnoreCase("")) {
                        cSecurityPermissionID += new String("1");
                    }
                    else {
                        cSecurityPermissionID += "," + new String("1");
                    }
                }
                else if (cCurrToken.trim().equalsIgnoreCase("none")) {
                    if (cSecurityPermissionID.trim().equalsIgnoreCase("")) {
                        cSecurityPermissionID += new String("0");
                    }
                    else {
                        cSecurityPermissionID += "," + new String("0");
                    }
                }
                else {
                    // The separator is added here because the looked-up id is appended below
                    // without one, unlike the keyword branches.
                    if(!cSecurityPermissionID.trim().equalsIgnoreCase("")){
                        cSecurityPermissionID+=",";
                    }
                    // Only the first map returned by getSecurityInfo is read, and it must hold a
                    // Long under "object_id". An empty result makes Vector.elementAt(0) throw
                    // ArrayIndexOutOfBoundsException instead of the 11027 error.
                    Vector oData=getSecurityInfo(in_iParentFolderID, cCurrToken, null);
                    Long oSecurityID =null;
                    oSecurityData = (Map) oData.elementAt(0);
                    oSecurityID = (Long) oSecurityData.get("object_id");
                    if (oSecurityID == null) {
                        StringBuffer sFMethId = new StringBuffer();
                        sFMethId.append("FN_IS_ISInterfaceImpl").append(" : " +
                            "getSecurityPermissionID()");
                        FN_IS_Logging.writeLog(11027,
                                               null, sFMethId.toString(), 0,
                                               m_MessageInfo);
                        throw new FN_IS_ISException( FN_IS_LocaleException.findMessage(11027 , null, m_MessageInfo) , null);

                    }
                    cSecurityPermissionID += new String(oSecurityID.toString());
                }
            }
            // cPrevToken and iCurrElement drive the comma rules above. iCurrElement is compared
            // with the token count, commas included, to detect a trailing comma.
            cPrevToken = cCurrToken;
            iCurrElement++;
        }
        return cSecurityPermissionID;
    }

    /**
     * Fills io_oSysFieldValue for the known system field names with a fixed type code (0 to 6) and
     * the converted value. A null value gets a default, and a value of the wrong Java class raises
     * 11068. Any other field name returns without touching io_oSysFieldValue and without an error.
     */
    private void validateAndFillSystemField(String in_cFieldName,
                                            Object in_oFieldValue,
                                            FN_IS_WQS_SysFieldValue
                                            io_oSysFieldValue) throws
        FN_IS_ISException {
        // F_PRIORITY needs an Integer. A Long or BigDecimal is rejected, and a null value defaults
        // to priority 5 with type 0.
        if (in_cFieldName.equals("F_PRIORITY")) {
            if (in_oFieldValue == null) {
                io_oSysFieldValue.setValueType(new FN_IS_Cardinal(0));
                io_oSysFieldValue.setValue(new FN_IS_Cardinal(5));
            } else if (! (in_oFieldValue instanceof Integer)) {
                StringBuffer sFMethId = new StringBuffer();
                sFMethId.append("FN_IS_ISInterfaceImpl").append(
                    "validateAndFillSystemField()");
                FN_IS_Logging.writeLog(11068,
                                       null, sFMethId.toString(), 0,
                                       m_MessageInfo);
                FN_IS_ISException oExp = new FN_IS_ISException(FN_IS_LocaleException.
                    findMessage(11068, null,
                                m_MessageInfo) , null);
                oExp.setErrorCode(FN_IS_LocaleException.getMsgKey(
                    11068));
                throw oExp;
            } else {
                io_oSysFieldValue.setValueType(new FN_IS_Cardinal(0));
                io_oSysFieldValue.setValue(new FN_IS_Cardinal( ( (Integer)
                    in_oFieldValue).intValue()));
            }
        } else if (in_cFieldName.equals("F_BUSY")) {
            // A null F_BUSY defaults to false.
            if (in_oFieldValue == null) {
                io_oSysFieldValue.setValueType(new FN_IS_Cardinal(1));
                io_oSysFieldValue.setValue(new FN_IS_Boolean(false));
            } else if (! (in_oFieldValue instanceof Boolean)) {
                StringBuffer sFMethId = new StringBuffer();
                sFMethId.append("FN_IS_ISInterfaceImpl").append(
                    "validateAndFillSystemField()");
                FN_IS_Logging.writeLog(11068,
                                       null, sFMethId.toString(), 0,
                                       m_MessageInfo);
                FN_IS_ISException oExp = new FN_IS_ISException(FN_IS_LocaleException.
                    findMessage(11068, null,
                                m_MessageInfo) , null);
                oExp.setErrorCode(FN_IS_LocaleException.getMsgKey(
                    11068));
                throw oExp;
            } else {
                io_oSysFieldValue.setValueType(new FN_IS_Cardinal(1));
                io_oSysFieldValue.setValue(new FN_IS_Boolean( ( (Boolean)
                    in_oFieldValue).booleanValue()));
            }
        } else if (in_cFieldName.equals("F_DELAYTIME")) {
            // The time fields F_DELAYTIME, F_TIMEOUT and F_ENTRYTIME take a Date. When null, they
            // get an FN_IS_Time built with no argument, under their own type codes 2, 3 and 6.
            if (in_oFieldValue == null) {
                io_oSysFieldValue.setValueType(new FN_IS_Cardinal(2));
                io_oSysFieldValue.setValue(new FN_IS_Time());
            } else if (! (in_oFieldValue instanceof Date)) {
                StringBuffer sFMethId = new StringBuffer();
                sFMethId.append("FN_IS_ISInterfaceImpl").append(
                    "validateAndFillSystemField()");
                FN_IS_Logging.writeLog(11068,
                                       null, sFMethId.toString(), 0,
                                       m_MessageInfo);
                FN_IS_ISException oExp = new FN_IS_ISException(FN_IS_LocaleException.
                    findMessage(11068, null,
                                m_MessageInfo) , null);
                oExp.setErrorCode(FN_IS_LocaleException.getMsgKey(
                    11068));
                throw oExp;
            } else {
                io_oSysFieldValue.setValueType(new FN_IS_Cardinal(2));
                io_oSysFieldValue.setValue(new FN_IS_Time( (Date)
                                                          in_oFieldValue));
            }
        } else if (in_cFieldName.equals("F_TIMEOUT")) {
            if (in_oFieldValue == null) {
                io_oSysFieldValue.setValueType(new FN_IS_Cardinal(3));
                io_oSysFieldValue.setValue(new FN_IS_Time());
            } else if (! (in_oFieldValue instanceof Date)) {
                StringBuffer sFMethId = new StringBuffer();
                sFMethId.append("FN_IS_ISInterfaceImpl").append(
                    "validateAndFillSystemField()");
                FN_IS_Logging.writeLog(11068,
                                       null, sFMethId.toString(), 0,
                                       m_MessageInfo);
                FN_IS_ISException oExp = new FN_IS_ISException(FN_IS_LocaleException.
                    findMessage(11068, null,
                                m_MessageInfo) , null);
                oExp.setErrorCode(FN_IS_LocaleException.getMsgKey(
                    11068));
                throw oExp;
            } else {
                io_oSysFieldValue.setValueType(new FN_IS_Cardinal(3));
                io_oSysFieldValue.setValue(new FN_IS_Time( (Date)
                                                          in_oFieldValue));
            }
        } else if (in_cFieldName.equals("F_USER_NAME")) {
            // F_USER_NAME and F_GROUP_NAME take a String. When null, they get an FN_IS_String
            // built with no argument, under type codes 4 and 5.
            if (in_oFieldValue == null) {
                io_oSysFieldValue.setValueType(new FN_IS_Cardinal(4));
                io_oSysFieldValue.setValue(new FN_IS_String());
            } else if (! (in_oFieldValue instanceof String)) {
                StringBuffer sFMethId = new StringBuffer();
                sFMethId.append("FN_IS_ISInterfaceImpl").append(
                    "validateAndFillSystemField()");
                FN_IS_Logging.writeLog(11068,
                                       null, sFMethId.toString(), 0,
                                       m_MessageInfo);
                FN_IS_ISException oExp = new FN_IS_ISException(FN_IS_LocaleException.
                    findMessage(11068, null,
                                m_MessageInfo) , null);
                oExp.setErrorCode(FN_IS_LocaleException.getMsgKey(
                    11068));
                throw oExp;
            } else {
                io_oSysFieldValue.setValueType(new FN_IS_Cardinal(4));
                io_oSysFieldValue.setValue(new FN_IS_String( (String)
                    in_oFieldValue));
            }
        } else if (in_cFieldName.equals("F_GROUP_NAME")) {
            if (in_oFieldValue == null) {
                io_oSysFieldValue.setValueType(new FN_IS_Cardinal(5));
                io_oSysFieldValue.setValue(new FN_IS_String());
            } else if (! (in_oFieldValue instanceof String)) {
                StringBuffer sFMethId = new StringBuffer();
                sFMethId.append("FN_IS_ISInterfaceImpl").append(
                    "validateAndFillSystemField()");
                FN_IS_Logging.writeLog(11068,
                                       null, sFMethId.toString(), 0,
                                       m_MessageInfo);
                FN_IS_ISException oExp = new FN_IS_ISException(FN_IS_LocaleException.
                    findMessage(11068, null,
                                m_MessageInfo) , null);
                oExp.setErrorCode(FN_IS_LocaleException.getMsgKey(
                    11068));
                throw oExp;
            } else {
                io_oSysFieldValue.setValueType(new FN_IS_Cardinal(5));
                io_oSysFieldValue.setValue(new FN_IS_String( (String)
                    in_oFieldValue));
            }
        } else if (in_cFieldName.equals("F_ENTRYTIME")) {
            if (in_oFieldValue == null) {
                io_oSysFieldValue.setValueType(new FN_IS_Cardinal(6));
                io_oSysFieldValue.setValue(new FN_IS_Time());
            } else if (! (in_oFieldValue instanceof Date)) {
                StringBuffer sFMethId = new StringBuffer();
                sFMethId.append("FN_IS_ISInterfaceImpl").append(
                    "validateAndFillSystemField()");
                FN_IS_Logging.writeLog(11068,
                                       null, sFMethId.toString(), 0,
                                       m_MessageInfo);
                FN_IS_ISException oExp = new FN_IS_ISException(FN_IS_LocaleException.
                    findMessage(11068, null,
                                m_MessageInfo) , null);
                oExp.setErrorCode(FN_IS_LocaleException.getMsgKey(
                    11068));
                throw oExp;
            } else {
                io_oSysFieldValue.setValueType(new FN_IS_Cardinal(6));
                io_oSysFieldValue.setValue(new FN_IS_Time( (Date)
                                                          in_oFieldValue));
            }
        }
        return;
    }




}
