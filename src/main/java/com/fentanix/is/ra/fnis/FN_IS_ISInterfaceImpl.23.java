package com.fentanix.is.ra.fnis;
import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_Date;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_Time;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.fntypes.FN_IS_WQS_FetchSpec;
import com.fentanix.is.fntypes.FN_IS_WQS_QueueDesc;
import com.fentanix.is.fntypes.FN_IS_WQS_QueueEntryOut;
import com.fentanix.is.fntypes.FN_IS_WQS_QueueFieldChoice;
import com.fentanix.is.fntypes.FN_IS_WQS_SysFieldValue;
import com.fentanix.is.fntypes.FN_IS_WQS_UserFieldDesc;
import com.fentanix.is.fntypes.FN_IS_WQS_UserFieldValue;
import com.fentanix.is.ra.cci.FN_IS_Field;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.FN_IS_RPC_ServiceConnectionManager;
import com.fentanix.is.rpc.FN_IS_RPC_WQS_Service;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;
import java.io.Serializable;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs queue queries against the WQS service through the service connection manager. Each call
 * opens and closes its own connection and queue.
 */
public class FN_IS_ISInterfaceImpl
	implements FN_IS_ISInterface, Serializable, PCHcallable
{
	private FN_IS_RPC_ServiceConnectionManager m_SCM = null;
	private FN_IS_MessageInfo m_MessageInfo = null;
	/**
	 * When null, queries that mention F_ENTRYTIME read nothing.
	 */
	FN_IS_WQS_FetchSpec.FN_IS_WQS_FetchSpec_FENTRYTIME final_Condition;

	/**
	 * Reads the entries of the queue named in the FROM clause of a
	 * "SELECT * FROM queue [WHERE ...] [ORDER BY ...]" statement.
	 * The returned map holds the field descriptions under "fields_array",
	 * the rows under "wqs_entries" and a "is_last_row" flag.
	 * @throws FN_IS_ISException if the statement is invalid, the WQS service is not
	 *      available or the queue cannot be read.
	 */
	public Map getQueueEntries(long wqsHandle,
		String wqsName,
		String selectStmt,
		int maxRecords,
		boolean oracleLike,
		int fetchForward) throws
			FN_IS_ISException
	{
		FN_IS_Logging.writeLog(1001,
							   null,
							   FN_IS_ISInterfaceImpl.class.getSimpleName() + " : getQueueEntries()",
							   2,
							   m_MessageInfo);
        
            // The service check comes before any parsing or connection, and a missing service
            // gives message 40113.
            if (!m_SCM.getNCH().isWQSServiceAvailable()) {
                throw new FN_IS_ISException(
                    FN_IS_LocaleException.findMessage(
                        40113,
                        null,
                        m_MessageInfo), null);
            }
            FN_IS_Logging.writeLog(
                          3178,
                          new Object[]
                      {
                          new Long(wqsHandle),
                          selectStmt,
                          new Integer(maxRecords),
                          new Boolean(oracleLike),
                          new Integer(fetchForward)
                      },
                          2,
                          m_MessageInfo);

            FN_IS_LongCardinal connectionHandle = new FN_IS_LongCardinal(0L);
            FN_IS_RPC_WQS_Service wqsObject = null;
            int indexOfRPCState = 0;
            Map r_HashResult = new HashMap();
            FN_IS_LongCardinal sessionId = new FN_IS_LongCardinal(wqsHandle);

            boolean openQueue = false;
            // openQueue fills this handle. Cleanup logs its value even when the queue was never
            // opened.
            FN_IS_LongCardinal qHandle = new FN_IS_LongCardinal(); // queue handle

            FN_IS_String wqsServer = new FN_IS_String(wqsName);

            try {
                // check that the query conforms to some basic SQL rules (length of query and the
                // syntax)

                String requestUpperCase = selectStmt.toUpperCase();
                int currentRowInLoop = -1;
                int numberToFetch = -1;
                int numberFetchedSoFar = -1;
                int tempInt = -1;
                int returnedCount = -1;

                Vector queuesFound = null;
                String recontextItem = new String();

                int firstStarNdx = requestUpperCase.indexOf("*");
                int firstFromNdx = requestUpperCase.indexOf("FROM");

                // The statement must contain SELECT, '*' and FROM, with the star before FROM and
                // at least one character after "FROM ". In "SELECT * FROM Q", FROM is at 9 and the
                // length of 15 exceeds 9+5.
                if (requestUpperCase.indexOf("SELECT") == -1 || firstStarNdx == -1
                    || firstFromNdx == -1 || (firstStarNdx > firstFromNdx)
                    || requestUpperCase.length() <= (firstFromNdx + 5)) {
                    FN_IS_ISException newException = new FN_IS_ISException(
                                                         FN_IS_LocaleException
                                                             .findMessage(
                                                             11052,
                                                             null,
                                                             m_MessageInfo),
                                                         null);

                    newException
                    .setErrorCode(FN_IS_LocaleException
                                      .getMsgKey(11052));
                    throw newException;
                }

                // The star must have a space on both sides, so "SELECT*FROM" and "SELECT *FROM"
                // are rejected with message 11052.
                if (!(requestUpperCase.charAt(firstStarNdx + 1) == ' '
                      && requestUpperCase.charAt(firstStarNdx - 1) == ' ')) {
                    FN_IS_ISException newException = new FN_IS_ISException(
                                                         FN_IS_LocaleException
                                                             .findMessage(
                                                             11052,
                                                             null,
                                                             m_MessageInfo),
                                                         null);
                    newException
                    .setErrorCode(FN_IS_LocaleException
                                      .getMsgKey(11052));
                    throw newException;
                }

                // only the two fetch directions 0 and 1 are accepted
                if (fetchForward != 0
                    && fetchForward != 1)
                {
                    FN_IS_ISException newException = new FN_IS_ISException(
                                                         FN_IS_LocaleException
                                                             .findMessage(
                                                             11069,
                                                             null,
                                                             m_MessageInfo),
                                                         null);
                    newException
                    .setErrorCode(FN_IS_LocaleException
                                      .getMsgKey(11069));
                    throw newException;
                }

                // WHERE is found by plain substring search. When it is present it wins over ORDER
                // BY, and any ORDER BY text stays inside the WHERE clause text.
                int indexOfWhereClause = requestUpperCase.indexOf("WHERE");
                String selectItem;

                String tableName;

                int indexOfOrderByClause = requestUpperCase.indexOf("ORDER BY");

                // The indices come from the upper-cased copy but are applied to the original
                // statement, so the queue name keeps its case. Skipping 4+1 characters passes
                // "FROM" and one separator.
                if (indexOfWhereClause == -1 && indexOfOrderByClause == -1) { // case where neither
                    // WHERE clause nor
                    // the ORDER BY
                    // clause was
                    // specified
                    selectItem = selectStmt.substring(firstFromNdx + 4 + 1).trim();
                } else if (indexOfWhereClause == -1 && indexOfOrderByClause != -1) { // ORDER BY
                                                                                     // case
                    selectItem = selectStmt.substring(firstFromNdx + 4 + 1, indexOfOrderByClause)
                                 .trim();

                    // The clause text starts one character after the table name. In "SELECT * FROM
                    // Q ORDER BY x", FROM is at 9 and the cut starts at 9+5+1+1=16, so "ORDER BY
                    // x" keeps its keyword. The WHERE branch below drops its keyword instead.
                    recontextItem = selectStmt
                                        .substring(firstFromNdx + 4 + 1 + selectItem.length() + 1);
                } else { // the case where a valid WHERE was found
                    selectItem = selectStmt.substring(firstFromNdx + 4 + 1, indexOfWhereClause)
                                 .trim();
                    recontextItem = selectStmt.substring(indexOfWhereClause + 5);
                }

                // After trimming, a space means more than one name follows FROM, and only one
                // queue may be read.
                if (selectItem.indexOf(" ") != -1) { // make sure only one table is selected.
                    FN_IS_ISException newException = new FN_IS_ISException(
                                                         FN_IS_LocaleException
                                                             .findMessage(
                                                             11053,
                                                             null,
                                                             m_MessageInfo),
                                                         null);
                    newException
                    .setErrorCode(FN_IS_LocaleException
                                      .getMsgKey(11053));
                    throw newException;
                }

                tableName = selectItem;

                FN_IS_Logging.writeLog(
                              3179,
                              new Object[] { tableName },
                              2,
                              m_MessageInfo);

                // Element 0 of the parsed table name is used as the queue name and element 1 as
                // the queue type.
                String[] parsedQueueNames = parseQueueName(tableName);
                String queueName = parsedQueueNames[0];
                String queueType = parsedQueueNames[1];
                try {
                    // Any failure while resolving the server name is wrapped in an
                    // FN_IS_ISException with an empty message.
                    wqsServer.setString(getWQSName(wqsHandle, queueName, queueType, wqsName));
                } catch (Exception ex) {
                    throw new FN_IS_ISException("", ex);
                }

                // The session id is the caller's handle, and the connection handle starts at 0.
                wqsObject = m_SCM.getWQS(sessionId, connectionHandle, wqsServer);
                wqsObject.getSessionHandle();
                FN_IS_ErrorTuple errorTuple = new FN_IS_ErrorTuple();
                FN_IS_Vector concurrentQDesc = new FN_IS_Vector();

                FN_IS_Boolean blocking = new FN_IS_Boolean(true);

                FN_IS_LongCardinal numberOfQueues = new FN_IS_LongCardinal();
                FN_IS_LongCardinal numberOfReadProcesses = new FN_IS_LongCardinal();
                // The connection must be open before openQueue is called.
                wqsObject.openConnection(true);
                FN_IS_Logging.writeLog(
                              3174,
                              new Object[] { queueName, queueType },
                              2,
                              m_MessageInfo);

                FN_IS_Logging.writeLog(
                              3175,
                              null,
                              FN_IS_ISInterfaceImpl.class.getSimpleName()
                              + " : getQueueEntries()",
                              2,
                              m_MessageInfo);

                errorTuple = wqsObject.openQueue(new FN_IS_String(queueName),
                                                 new FN_IS_String(queueType), blocking,
                                                 qHandle, numberOfQueues, numberOfReadProcesses,
                                                 concurrentQDesc);

                // A failed open ends the call here, and cleanup then skips closeQueue.
                if (!errorTuple.isSuccess()) {
                    throw createExceptionWithMessage(errorTuple, new FN_IS_LongCardinal(
                                                                     wqsHandle));
                }

                // This is set only after the open succeeded, so cleanup closes the queue only when
                // it was really opened.
                openQueue = true;
                FN_IS_WQS_FetchSpec fetchSpec = new FN_IS_WQS_FetchSpec();

                FN_IS_Logging.writeLog(
                              3180,
                              new Object[] { recontextItem },
                              2,
                              m_MessageInfo);

                boolean is_F_EntryTime_Query = false;

                // This is a case-insensitive substring test on the clause text. Any mention of
                // F_ENTRYTIME, even inside a longer word, selects the entry-time read.
                if (recontextItem.toUpperCase().indexOf("F_ENTRYTIME") != -1) {
                    is_F_EntryTime_Query = true;
                } else {
                    is_F_EntryTime_Query = false;
                }

                // The WHERE or ORDER BY text and the queue description together fill fetchSpec for
                // the read.
                parseQueueQuery(recontextItem, concurrentQDesc, fetchSpec);
                FN_IS_Vector entries = new FN_IS_Vector();
                // maxRecords, oracleLike and fetchForward are passed unchanged as maxRows, fb and
                // howManyMore.
                FN_IS_Cardinal maxRows = new FN_IS_Cardinal(maxRecords);
                FN_IS_Boolean fb = new FN_IS_Boolean(oracleLike);
                FN_IS_Cardinal howManyMore = new FN_IS_Cardinal(fetchForward);
                FN_IS_Vector batchObjectIDs = new FN_IS_Vector();
                Vector wqsEntries = new Vector();

                if (is_F_EntryTime_Query == false) {
                    FN_IS_Logging.writeLog(
                                  3181,
                                  null,
                                  FN_IS_ISInterfaceImpl.class.getSimpleName()
                                  + " : getQueueEntries()",
                                  2,
                                  m_MessageInfo);

                    errorTuple = wqsObject.readQueue(qHandle, fetchSpec, maxRows, fb, howManyMore,
                                                     batchObjectIDs, entries);
                } else if (is_F_EntryTime_Query == true) {
                    FN_IS_Cardinal numObjectsReturned = new FN_IS_Cardinal();

                    // When final_Condition is null, nothing is read and errorTuple keeps the
                    // successful openQueue result. This is an instance field, so its value carries
                    // over between calls on the same object.
                    if (final_Condition != null) {
                        FN_IS_Logging.writeLog(
                                      3202,
                                      null,
                                      FN_IS_ISInterfaceImpl.class.getSimpleName()
                                      + " : getQueueEntriesForF_EntryTime()",
                                      2,
                                      m_MessageInfo);

                        errorTuple = wqsObject.WQSl_read_queue_w_entrytime(qHandle, fetchSpec,
                                                                           maxRows, fb,
                                                                           howManyMore,
                                                                           numObjectsReturned,
                                                                           entries,
                                                                           final_Condition);
                    } else {
                        FN_IS_RPC_Logging
                            .writeLog("The parameters to WQS impl for F_ENTRYTIME is not set",
                                      m_MessageInfo);
                    }
                }

                // Error 15 means no entries were returned and is let through, so an empty read
                // still yields a field description. Every other failure ends the call.
                if (!errorTuple.isSuccess() && errorTuple.getErrorValue() != 15) {
                    throw createExceptionWithMessage(errorTuple, new FN_IS_LongCardinal(
                                                                     wqsHandle));
                }

                // With no entries, the layout comes from the queue description alone: the user
                // fields, then seven fixed system fields, then ENTRYID. Three user fields give 11
                // slots, with F_PRIORITY at 3 and ENTRYID at 10.
                if (errorTuple.getErrorValue() == 15) // no entries returned
                {
                    // we should report the fields map with 7 SYSTEM fields and the entry id
                    FN_IS_Vector userFieldDescVector = ((FN_IS_WQS_QueueDesc) concurrentQDesc
                                                           .elementAt(
                                                           0, m_MessageInfo))
                                                           .getUserFieldList();

                    // The array has room for the user fields plus seven system fields and ENTRYID.
                    FN_IS_Field[] fieldsDesc = new FN_IS_Field[userFieldDescVector
                                                               .size()
                                                               + 8];

                    for (int numOfUserFields = 0; numOfUserFields < userFieldDescVector.size();
                         numOfUserFields++) {
                        FN_IS_WQS_UserFieldDesc userFieldDesc = (FN_IS_WQS_UserFieldDesc) userFieldDescVector
                                                                    .elementAt(numOfUserFields,
                                                                               m_MessageInfo);
                        fieldsDesc[numOfUserFields] = new FN_IS_Field("FnQueue",
                                                                      userFieldDesc
                                                                          .getFieldName()
                                                                          .getString(), 0, 0, false,
                                                                      m_MessageInfo);

                        // This mapping differs from the non-empty branch. Here type 3 maps to DATE
                        // and type 12 has no case. Types without a case keep the SQL type set by
                        // the FN_IS_Field constructor.
                        switch (userFieldDesc.getQueueFieldType().getCardinal()) {
                        case 1:
                            fieldsDesc[numOfUserFields].setSQLType(Types.DECIMAL);
                            break;
                        case 2:
                            fieldsDesc[numOfUserFields].setSQLType(Types.VARCHAR);
                            break;
                        case 3:
                            fieldsDesc[numOfUserFields].setSQLType(Types.DATE);
                            break;
                        case 4:
                            fieldsDesc[numOfUserFields].setSQLType(Types.VARCHAR);
                            break;
                        case 5:
                            fieldsDesc[numOfUserFields].setSQLType(Types.BIGINT);
                            break;
                        case 6:
                            fieldsDesc[numOfUserFields].setSQLType(Types.BIGINT);
                            break;
                        case 7:
                            fieldsDesc[numOfUserFields].setSQLType(Types.INTEGER);
                            break;
                        case 8:
                            fieldsDesc[numOfUserFields].setSQLType(Types.DATE);
                            break;
                        case 10:
                            fieldsDesc[numOfUserFields].setSQLType(Types.BIT);
                            break;
                        default:
                            break;
                        }
                    }

                    // The fixed system fields start right after the last user field.
                    int rowFieldsCount = userFieldDescVector.size();
                    fieldsDesc[rowFieldsCount + 0] = new FN_IS_Field("FnQueue", "F_PRIORITY", 0, 0,
                                                                     false, m_MessageInfo);
                    fieldsDesc[rowFieldsCount + 0].setSQLType(Types.INTEGER);
                    fieldsDesc[rowFieldsCount + 1] = new FN_IS_Field("FnQueue", "F_BUSY", 0, 0,
                                                                     false, m_MessageInfo);
                    fieldsDesc[rowFieldsCount + 1].setSQLType(Types.BIT);

                    fieldsDesc[rowFieldsCount + 2] = new FN_IS_Field("FnQueue", "F_DELAYTIME", 0, 0,
                                                                     false, m_MessageInfo);
                    fieldsDesc[rowFieldsCount + 2].setSQLType(Types.DATE);
                    fieldsDesc[rowFieldsCount + 3] = new FN_IS_Field("FnQueue", "F_TIMEOUT", 0, 0,
                                                                     false, m_MessageInfo);
                    fieldsDesc[rowFieldsCount + 3].setSQLType(Types.DATE);

                    fieldsDesc[rowFieldsCount + 4] = new FN_IS_Field("FnQueue", "F_USER_NAME", 0, 0,
                                                                     false, m_MessageInfo);
                    fieldsDesc[rowFieldsCount + 4].setSQLType(Types.VARCHAR);

                    fieldsDesc[rowFieldsCount + 5] = new FN_IS_Field("FnQueue", "F_GROUP_NAME", 0,
                                                                     0, false, m_MessageInfo);
                    fieldsDesc[rowFieldsCount + 5].setSQLType(Types.VARCHAR);

                    fieldsDesc[rowFieldsCount + 6] = new FN_IS_Field("FnQueue", "F_ENTRYTIME", 0, 0,
                                                                     false, m_MessageInfo);
                    fieldsDesc[rowFieldsCount + 6].setSQLType(Types.DATE);

                    //entry id
                    fieldsDesc[rowFieldsCount + 7] = new FN_IS_Field("FnQueue", "ENTRYID", 0, 0,
                                                                     false, m_MessageInfo);
                    fieldsDesc[rowFieldsCount + 7].setSQLType(Types.VARCHAR);

                    r_HashResult.put("fields_array", fieldsDesc);
                } else {
                    // The first entry alone fixes the user and system field counts used for every
                    // row's positions below.
                    FN_IS_WQS_QueueEntryOut recOut = (FN_IS_WQS_QueueEntryOut) entries
                                                         .elementAt(
                                                         0, m_MessageInfo);
                    FN_IS_Vector fields = recOut.getUserFieldValue();
                    FN_IS_Vector systemFields = recOut.getSysFieldValue();
                    FN_IS_String entryId01 = recOut.getEntryID();

                    int sizeOfFieldsVector = fields.size();
                    int sizeOfSystemFieldsVector = systemFields.size();
                    int rowMetaCount = 1;

                    FN_IS_Vector userFieldDescVector = ((FN_IS_WQS_QueueDesc) concurrentQDesc
                                                           .elementAt(
                                                           0, m_MessageInfo))
                                                           .getUserFieldList();

                    // The array holds every queue descriptor, then the first entry's system
                    // fields, then one ENTRYID slot. For example, 4 user fields and 7 system
                    // fields give 12 slots: system fields at 4 to 10 and ENTRYID at 11. The system
                    // slots are indexed from the first entry's user value count, so they line up
                    // with the descriptors only when that count equals the queue's user field
                    // count.
                    FN_IS_Field[] fieldsDesc = new FN_IS_Field[userFieldDescVector
                                                               .size()
                                                               + sizeOfSystemFieldsVector
                                                               + rowMetaCount];
                    FN_IS_WQS_UserFieldDesc userFieldDesc;

                    for (int numOfUserFields = 0; numOfUserFields < userFieldDescVector.size();
                         numOfUserFields++) {
                        userFieldDesc = (FN_IS_WQS_UserFieldDesc) userFieldDescVector.elementAt(
                                                                                                numOfUserFields,
                                                                                                m_MessageInfo);

                        fieldsDesc[numOfUserFields] = new FN_IS_Field("FnQueue",
                                                                      userFieldDesc
                                                                          .getFieldName()
                                                                          .getString(), 0, 0, false,
                                                                      m_MessageInfo);

                        switch (userFieldDesc.getQueueFieldType().getCardinal()) {
                        case 1:
                            fieldsDesc[numOfUserFields].setSQLType(Types.DECIMAL);
                            break;
                        case 2:
                            fieldsDesc[numOfUserFields].setSQLType(Types.VARCHAR);
                            break;
                        case 3:
                            fieldsDesc[numOfUserFields].setSQLType(Types.TIMESTAMP);
                            break;
                        case 4:
                            fieldsDesc[numOfUserFields].setSQLType(Types.VARCHAR);
                            break;
                        case 5:
                            fieldsDesc[numOfUserFields].setSQLType(Types.BIGINT);
                            break;
                        case 6:
                            fieldsDesc[numOfUserFields].setSQLType(Types.BIGINT);
                            break;
                        case 7:
                            fieldsDesc[numOfUserFields].setSQLType(Types.INTEGER);
                            break;
                        case 8:
                            fieldsDesc[numOfUserFields].setSQLType(Types.DATE);
                            break;
                        case 10:
                            fieldsDesc[numOfUserFields].setSQLType(Types.BIT);
                            break;
                        case 12:
                            fieldsDesc[numOfUserFields].setSQLType(Types.DECIMAL);
                            break;
                        default:
                            break;
                        }
                    }

                    // now the system fields
                    for (int numOfSystemFields = 0;
                         numOfSystemFields < sizeOfSystemFieldsVector;
                         numOfSystemFields++) {
                        FN_IS_WQS_SysFieldValue sysFieldDesc = (FN_IS_WQS_SysFieldValue) systemFields
                                                                   .elementAt(
                                                                   numOfSystemFields,
                                                                   m_MessageInfo);

                        // The value type alone picks the column name: 0 to 6 give F_PRIORITY,
                        // F_BUSY, F_DELAYTIME, F_TIMEOUT, F_USER_NAME, F_GROUP_NAME and
                        // F_ENTRYTIME. Any other type leaves its slot null.
                        if (sysFieldDesc.getValueType()
                                .getCardinal() == 1)
                        {
                            fieldsDesc[sizeOfFieldsVector + numOfSystemFields] = new FN_IS_Field(
                                                                                     "FnQueue",
                                                                                     "F_BUSY", 0, 0,
                                                                                     false,
                                                                                     m_MessageInfo);
                            fieldsDesc[sizeOfFieldsVector + numOfSystemFields].setSQLType(
                                Types.BIT);
                        } else if (sysFieldDesc.getValueType()
                                       .getCardinal()
                                   == 0)
                        {
                            fieldsDesc[sizeOfFieldsVector + numOfSystemFields] = new FN_IS_Field(
                                                                                     "FnQueue",
                                                                                     "F_PRIORITY", 0, 0,
                                                                                     false,
                                                                                     m_MessageInfo);
                            fieldsDesc[sizeOfFieldsVector + numOfSystemFields].setSQLType(
                                Types.INTEGER);
                        }
                        else if (sysFieldDesc.getValueType()
                                     .getCardinal()
                                 == 2)
                        {
                            fieldsDesc[sizeOfFieldsVector + numOfSystemFields] = new FN_IS_Field(
                                                                                     "FnQueue",
                                                                                     "F_DELAYTIME",
                                                                                     0, 0, false,
                                                                                     m_MessageInfo);
                            fieldsDesc[sizeOfFieldsVector + numOfSystemFields].setSQLType(
                                Types.TIMESTAMP);
                        } else if (sysFieldDesc.getValueType()
                                       .getCardinal()
                                   == 3)
                        {
                            fieldsDesc[sizeOfFieldsVector + numOfSystemFields] = new FN_IS_Field(
                                                                                     "FnQueue",
                                                                                     "F_TIMEOUT", 0,
                                                                                     0, false,
                                                                                     m_MessageInfo);
                            fieldsDesc[sizeOfFieldsVector + numOfSystemFields].setSQLType(
                                Types.TIMESTAMP);
                        } else if (sysFieldDesc.getValueType()
                                       .getCardinal()
                                   == 4)
                        {
                            fieldsDesc[sizeOfFieldsVector + numOfSystemFields] = new FN_IS_Field(
                                                                                     "FnQueue",
                                                                                     "F_USER_NAME",
                                                                                     0, 0, false,
                                                                                     m_MessageInfo);
                            fieldsDesc[sizeOfFieldsVector + numOfSystemFields].setSQLType(
                                Types.VARCHAR);
                        }
                        else if (sysFieldDesc.getValueType()
                                     .getCardinal()
                                 == 5)
                        {
                            fieldsDesc[sizeOfFieldsVector + numOfSystemFields] = new FN_IS_Field(
                                                                                     "FnQueue",
                                                                                     "F_GROUP_NAME",
                                                                                     0, 0, false,
                                                                                     m_MessageInfo);
                            fieldsDesc[sizeOfFieldsVector + numOfSystemFields].setSQLType(
                                Types.VARCHAR);
                        } else if (sysFieldDesc.getValueType()
                                       .getCardinal()
                                   == 6)
                        {
                            fieldsDesc[sizeOfFieldsVector + numOfSystemFields] = new FN_IS_Field(
                                                                                     "FnQueue",
                                                                                     "F_ENTRYTIME",
                                                                                     0, 0, false,
                                                                                     m_MessageInfo);
                            fieldsDesc[sizeOfFieldsVector + numOfSystemFields].setSQLType(
                                Types.TIMESTAMP);
                        }
                    }

                    // finally the entry ID field
                    fieldsDesc[sizeOfFieldsVector + sizeOfSystemFieldsVector] = new FN_IS_Field(
                                                                                    "FnQueue",
                                                                                    "ENTRYID", 0,
                                                                                    0, false,
                                                                                    m_MessageInfo);
                    fieldsDesc[sizeOfFieldsVector + sizeOfSystemFieldsVector].setSQLType(
                        Types.VARCHAR);

                    // row positions follow the field counts of the first entry
                    for (int i = 0; i < entries.size(); i++) {
                        String[] res = new String[sizeOfFieldsVector + sizeOfSystemFieldsVector + rowMetaCount];
                        Vector entry = new Vector();
                        recOut = (FN_IS_WQS_QueueEntryOut) entries.elementAt(i, m_MessageInfo);
                        fields = recOut.getUserFieldValue();
                        systemFields = recOut.getSysFieldValue();

                        // Values are inserted at index j in increasing order, which amounts to
                        // appending. Vector.add(index, value) requires index <= size.
                        for (int j = 0; j < fields.size(); j++) {
                            FN_IS_WQS_UserFieldValue fValue = (FN_IS_WQS_UserFieldValue) fields
                                                                  .elementAt(
                                                                  j, m_MessageInfo);
                            Object value = fValue.getValue().getValue();
                            int valueType = fValue.getValue()
                                                .getValueType()
                                                .getCardinal();

                            // An empty string of value type 2 is reported as null, the same as a
                            // missing value.
                            if (value != null) {
                                // an empty value of type 2 is reported as null
                                if ((valueType == 2)
                                    && (fValue.getValue().getValue().toString().equals(""))) {
                                    res[j] = null;
                                } else {
                                    res[j] = fValue.getValue().getValue().toString();
                                }
                            } else {
                                res[j] = null;
                            }

                            FN_IS_WQS_QueueFieldChoice fChoice = fValue.getValue();
                            Object value1 = fChoice.getValue();

                            // If there is something for that field, ...
                            if (value1 != null) {
                                // Date (8) and time (3) values go into the row as milliseconds.
                                // All other values go in as their string form.
                                if (fChoice.getValueType().getCardinal() == 8) {
                                    entry.add(j, ((FN_IS_Date) value1).getMilliSecs());
                                } else if (fChoice.getValueType().getCardinal() == 3) {
                                    entry.add(j, ((FN_IS_Time) value1).getMilliSecs());
                                } else {
                                    entry.add(j, value1.toString());
                                }
                            } else {
                                entry.add(j, null);
                            }
                        }

                        for (int k = 0; k < systemFields.size(); k++) {
                            FN_IS_WQS_SysFieldValue fValue = (FN_IS_WQS_SysFieldValue) systemFields
                                                                 .elementAt(
                                                                 k, m_MessageInfo);

                            res[sizeOfFieldsVector + k] = fValue.getValue().toString();

                            // System value types 6, 2 and 3 are time values and are stored as
                            // milliseconds. The rest are stored as strings.
                            if (fValue.getValueType()
                                    .getCardinal() == 6) {
                                entry.add(sizeOfFieldsVector + k,
                                          ((FN_IS_Time) fValue.getValue()).getMilliSecs());
                            } else if (fValue.getValueType()
                                           .getCardinal()
                                       == 2) {
                                entry.add(sizeOfFieldsVector + k,
                                          ((FN_IS_Time) fValue.getValue()).getMilliSecs());
                            } else if (fValue.getValueType()
                                           .getCardinal()
                                       == 3) {
                                entry.add(sizeOfFieldsVector + k,
                                          ((FN_IS_Time) fValue.getValue()).getMilliSecs());
                            } else {
                                entry.add(sizeOfFieldsVector + k, fValue.getValue().toString());
                            }
                        }

                        // finally the entryid
                        res[sizeOfFieldsVector + sizeOfSystemFieldsVector] = recOut
                                                                       .getEntryID()
                                                                       .getString();
                        // ENTRYID is always the last column of a row, after the user and system
                        // values.
                        entry.add(sizeOfFieldsVector + sizeOfSystemFieldsVector,
                                  recOut.getEntryID().getString());
                        wqsEntries.add(entry);
                    }

                    r_HashResult.put("fields_array", fieldsDesc);
                }

                r_HashResult.put("wqs_entries", wqsEntries);
                // Only one read is made per call, so the result is always flagged as the last row.
                r_HashResult.put("is_last_row", new Boolean(true));

                return r_HashResult;
            } catch (FN_IS_RPCException rpce) {
                FN_IS_Logging.writeLog(
                              20353,
                              null,
                              FN_IS_ISInterfaceImpl.class.getSimpleName() + " : "
                              + "getQueueEntries()",
                              0,
                              m_MessageInfo);

                FN_IS_ISException newException = new FN_IS_ISException(
                                                     FN_IS_LocaleException
                                                         .findMessage(
                                                         20353,
                                                         rpce,
                                                         m_MessageInfo),
                                                     rpce);

                newException.setErrorCode(rpce.getErrorCode());
                throw newException;
            } finally {
                // Do cleanup processing.
                if (wqsObject != null) {
                    try {
                        FN_IS_Logging.writeLog(
                                      3184,
                                      new Object[] { new Long(qHandle.getLongCardinal()) },
                                      2,
                                      m_MessageInfo);
                        FN_IS_Logging.writeLog(
                                      3185,
                                      null,
                                      FN_IS_ISInterfaceImpl.class.getSimpleName()
                                      + " : getQueueEntries()",
                                      2,
                                      m_MessageInfo);

                        // The queue is closed, then the connection, then the session is released,
                        // and this order must be kept. An exception thrown here replaces any
                        // exception already leaving the try block.
                        if (openQueue == true) {
                            wqsObject.closeQueue(qHandle);
                        }
                        // The connection is closed whenever a WQS object was obtained, even when
                        // opening the queue failed.
                        wqsObject.closeConnection(true);
                        // The session handle is read after closing and passed with the caller's
                        // session id so the manager can release this WQS object.
                        FN_IS_LongCardinal sessionHandle = wqsObject.getSessionHandle();

                        m_SCM.releaseWQS(sessionId, sessionHandle);
                    } catch (FN_IS_RPCException rpce) {
                        FN_IS_Logging.writeLog(
                                      11018,
                                      null,
                                      FN_IS_ISInterfaceImpl.class.getSimpleName()
                                      + " : "
                                      + "insertQueueEntries()",
                                      0,
                                      m_MessageInfo);

                        FN_IS_ISException newException = new FN_IS_ISException(
                                                             FN_IS_LocaleException
                                                                 .findMessage(
                                                                 11018,
                                                                 rpce,
                                                                 m_MessageInfo),
                                                             rpce);

                        newException.setErrorCode(rpce.getErrorCode());
                        throw newException;
                    }
                }
            }
        
	}
}
