package com.fentanix.is.ra.cci;

import com.fentanix.is.ra.fnis.FN_IS_ISInterface;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.Accumulator;
import com.fentanix.pch.Duration;
import com.fentanix.pch.Event;
import com.fentanix.pch.Listener;
import com.fentanix.pch.PCHcallable;
import com.fentanix.pch.PCHeventClass;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.resource.ResourceException;
import javax.resource.cci.IndexedRecord;
import javax.resource.cci.Interaction;
import javax.resource.cci.MappedRecord;
import javax.resource.cci.Record;
import javax.resource.cci.ResourceWarning;

// Class representing an interaction with an EIS system
// This class exposes access to various EIS functions
public class FN_IS_CciInteraction implements Interaction, PCHcallable {//NOPMD

    /**
     * These codes only have to be distinct, because each one is a switch label below. They are not
     * in value order, and 27 to 29 are not assigned.
     */
    private static final int FIND_DOCUMENTS = 1;
    private static final int GET_DOCUMENT_CONTENT = 2;
    private static final int GET_DOCUMENT_CONTENT_2 = 40;
    private static final int GET_DOCUMENT_CONTENT_3 = 72;
    private static final int GET_DOC_CLASS_INDICES = 3;
    private static final int GET_MENU_VALUES = 4;
    private static final int ADD_DOC = 5;
    private static final int GET_DOC_PROPERTIES = 6;
    private static final int UPDATE_DOC_PROPERTIES = 7;
    private static final int CANCEL_DOC_PROPERTIES_UPDATE = 8;
    private static final int DELETE_DOCS = 9;
    private static final int GET_FOLDER_FOLDERS = 10;
    private static final int FILE_DOCS_IN_FOLDER = 11;
    private static final int REMOVE_DOCS_FROM_FOLDER = 12;
    private static final int GET_DOC_FOLDERS = 13;
    private static final int GET_WORKSPACES = 14;
    private static final int GET_QUEUES = 15;
    private static final int GET_QUEUE_ENTRIES = 16;
    private static final int GET_QUEUE_FIELDS = 17;
    private static final int DELETE_QUEUE_ENTRIES = 18;
    private static final int INSERT_QUEUE_ENTRIES = 19;
    private static final int UPDATE_QUEUE_ENTRIES = 20;
    private static final int GET_DOC_CLASS_DESC = 21;
    private static final int GET_MENU_DESC = 22;
    private static final int GET_SECURITY_INFO = 23;
    private static final int IS_ANNOTATED = 24;
    private static final int GET_ANNOTATIONS = 25;
    private static final int SAVE_ANNOTATIONS = 26;
    private static final int GET_PASSWORD_STATUS = 30;
    private static final int CHANGE_PASSWORD = 31;
    private static final int PRINT_DOCS = 32;
    private static final int GET_PRINTER_ATTRIBUTES = 33;
    private static final int GET_VERSION = 44;
    private static final int ENABLE_PERFORMANCE_LOGGING = 34;
    private static final int GET_FOLDER_ATTRIBUTES = 35;
    private static final int CREATE_WORKSPACE = 36;
    private static final int CREATE_QUEUE = 37;
    private static final int UPDATE_FOLDER = 39;
    private static final int DELETE_FOLDER = 41;
    private static final int CREATE_FOLDER = 42;
    private static final int GET_CACHELIST = 43;
    private static final int GET_ENABLE_PERFORMANCE_LOGGING = 38;
    private static final int GET_WQSLIST = 45;
    private static final int ISVALIDWQS = 46;
    private static final int GETWQSERVERNAME = 47;
    private static final int SETFCLOSED = 48;
    private static final int CHANGELOGLEVEL = 49;
    private static final int RETURNRA = 50;
    /**
     * The first AddDoc folder-filing warning is stored here. Later warnings are set as its linked
     * warning.
     */
    private ResourceWarning m_Warnings = null;
    private FN_IS_ISInterface m_ISInterface = null;
    private long m_SECSessionHandle = 0L;
    /**
     * Holds the item_lock from the last GetDocProperties call that asked for a lock. It is
     * released before a new lock replaces it, and cleared when an update or cancel returns result
     * 0.
     */
    private long[] m_Capability = null;
    /**
     * Set by GetDocProperties and SetFCLOSEDProperty only when is_lock_desired is true, before the
     * server call is made.
     */
    private long m_DocId = 0L;
    /**
     * Cached only on a locked GetDocProperties call. It is cleared together with m_Capability.
     */
    private MappedRecord m_F_DocNumberProperty = null;
    /**
     * Passed to updateDocProperties. It is null unless a locked GetDocProperties call ran first on
     * this interaction.
     */
    private MappedRecord m_F_DocClassNumberProperty = null;
    /**
     * This is shared by every instance and dereferenced first in executeInteractions. It must be
     * set before any interaction runs.
     */
    static Listener m_Listener = null;
    private Event m_Event = null;
    private Accumulator m_Accumulator = null;
    private FN_IS_MessageInfo m_MessageInfo = null;

    // Helper function for ExecuteInteractions
    // Executes the interaction named by the interaction spec
    // May be passed input and output records
    // Returns an output record if one is not passed
    // Throws an exception if no interaction could be found
    private Record executeInteractions(FN_IS_CciInteractionSpec interactionSpec, Record inputRecord, Record outputRecord)
            throws ResourceException {
        int count = 0;

        // This stays null in most cases when the caller supplies an output record, because the
        // result is copied into that record instead. Some cases return the result and also copy
        // it, and a few never touch the output record.
        Record returnValue = null;
        try {
            int functionToExecute;
            String function = interactionSpec.getFunctionName();
            // The event and its duration accumulator are looked up by the raw function name before
            // that name is checked, so an unknown name still reaches lookupEvent.
            m_Event = m_Listener.lookupEvent(PCHeventClass.RPC, function);
            m_Accumulator = m_Event.lookupAccumulator("duration");
            Duration duration = m_Listener.durationFactory(m_Accumulator);
            // Timing starts here and stops only at the end of the successful path. Any exception,
            // including an unknown function name, leaves this duration unstopped.
            duration.start();

            // Names are matched exactly and case-sensitively. Note the lower-case "changeLogLevel"
            // and "returnRA", and the capital S in "CreateWorkSpace". If a null name gets past the
            // lookup above, equals throws NullPointerException rather than a ResourceException.
            if (function.equals("FindDocuments")) {
                functionToExecute = FIND_DOCUMENTS;
            } else if (function.equals("GetDocumentContent")) {
                functionToExecute = GET_DOCUMENT_CONTENT;
            } else if (function.equals("GetDocumentContent2")) {
                functionToExecute = GET_DOCUMENT_CONTENT_2;
            } else if (function.equals("GetDocumentContent3")) {
                functionToExecute = GET_DOCUMENT_CONTENT_3;
            } else if (function.equals("GetDocClassIndices")) {
                functionToExecute = GET_DOC_CLASS_INDICES;
            } else if (function.equals("GetMenuValue")) {
                functionToExecute = GET_MENU_VALUES;
            } else if (function.equals("AddDoc")) {
                functionToExecute = ADD_DOC;
            } else if (function.equals("GetDocProperties")) {
                functionToExecute = GET_DOC_PROPERTIES;
            } else if (function.equals("UpdateDocProperties")) {
                functionToExecute = UPDATE_DOC_PROPERTIES;
            } else if (function.equals("CancelDocPropertiesUpdate")) {
                functionToExecute = CANCEL_DOC_PROPERTIES_UPDATE;
            } else if (function.equals("DeleteDocs")) {
                functionToExecute = DELETE_DOCS;
            } else if (function.equals("GetFolderFolders")) {
                functionToExecute = GET_FOLDER_FOLDERS;
            } else if (function.equals("FileDocsInFolder")) {
                functionToExecute = FILE_DOCS_IN_FOLDER;
            } else if (function.equals("RemoveDocsFromFolder")) {
                functionToExecute = REMOVE_DOCS_FROM_FOLDER;
            } else if (function.equals("GetDocFolders")) {
                functionToExecute = GET_DOC_FOLDERS;
            } else if (function.equals("GetWorkspaces")) {
                functionToExecute = GET_WORKSPACES;
            } else if (function.equals("GetQueues")) {
                functionToExecute = GET_QUEUES;
            } else if (function.equals("GetQueueEntries")) {
                functionToExecute = GET_QUEUE_ENTRIES;
            } else if (function.equals("GetQueueFields")) {
                functionToExecute = GET_QUEUE_FIELDS;
            } else if (function.equals("DeleteQueueEntries")) {
                functionToExecute = DELETE_QUEUE_ENTRIES;
            } else if (function.equals("InsertQueueEntries")) {
                functionToExecute = INSERT_QUEUE_ENTRIES;
            } else if (function.equals("UpdateQueueEntries")) {
                functionToExecute = UPDATE_QUEUE_ENTRIES;
            } else if (function.equals("IsAnnotated")) {
                functionToExecute = IS_ANNOTATED;
            } else if (function.equals("GetAnnotations")) {
                functionToExecute = GET_ANNOTATIONS;
            } else if (function.equals("SaveAnnotations")) {
                functionToExecute = SAVE_ANNOTATIONS;
            } else if (function.equals("GetDocClassDesc")) {
                functionToExecute = GET_DOC_CLASS_DESC;
            } else if (function.equals("GetMenuDesc")) {
                functionToExecute = GET_MENU_DESC;
            } else if (function.equals("GetSecurityInfo")) {
                functionToExecute = GET_SECURITY_INFO;
            } else if (function.equals("PrintDocs")) {
                functionToExecute = PRINT_DOCS;
            } else if (function.equals("GetPrinterAttributes")) {
                functionToExecute = GET_PRINTER_ATTRIBUTES;
            } else if (function.equals("EnablePerformanceLogging")) {
                functionToExecute = ENABLE_PERFORMANCE_LOGGING;
            } else if (function.equals("GetEnablePerformanceLogging")) {
                functionToExecute = GET_ENABLE_PERFORMANCE_LOGGING;
            } else if (function.equals("GetFolderAttributes")) {
                functionToExecute = GET_FOLDER_ATTRIBUTES;
            } else if (function.equals("CreateWorkSpace")) {
                functionToExecute = CREATE_WORKSPACE;
            } else if (function.equals("CreateQueue")) {
                functionToExecute = CREATE_QUEUE;
            } else if (function.equals("GetPasswordStatus")) {
                functionToExecute = GET_PASSWORD_STATUS;
            } else if (function.equals("ChangePassword")) {
                functionToExecute = CHANGE_PASSWORD;
            } else if (function.equals("UpdateFolder")) {
                functionToExecute = UPDATE_FOLDER;
            } else if (function.equals("DeleteFolder")) {
                functionToExecute = DELETE_FOLDER;
            } else if (function.equals("CreateFolder")) {
                functionToExecute = CREATE_FOLDER;
            } else if (function.equals("GetCacheList")) {
                functionToExecute = GET_CACHELIST;
            } else if (function.equals("GetVersion")) {
                functionToExecute = GET_VERSION;
            } else if (function.equals("SetFCLOSEDProperty")) {
                functionToExecute = SETFCLOSED;
            } else if (function.equals("GetWQSList")) {
                functionToExecute = GET_WQSLIST;
            } else if (function.equals("IsValidWQS")) {
                functionToExecute = ISVALIDWQS;
            } else if (function.equals("GetWQServerName")) {
                functionToExecute = GETWQSERVERNAME;
            } else if (function.equals("changeLogLevel")) {
                functionToExecute = CHANGELOGLEVEL;
            } else if (function.equals("returnRA")) {
                functionToExecute = RETURNRA;
            } else {
                Object[] args = { function };
                ResourceException e = new ResourceException(FN_IS_LocaleException
                        .customMessage(10356, args, m_MessageInfo), "FN_IS_RA_10356");
                FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
                throw e;
            }
            // With Object's default toString this is "<package>.FN_IS_CciInteraction@<hex hash>".
            // The substring keeps the part from the class name on, for example
            // "com.fentanix.is.ra.cci.FN_IS_CciInteraction@1a2b3c" becomes
            // "FN_IS_CciInteraction@1a2b3c".
            String con = this.toString();
            // This is computed whether or not performance logging is on. If the class name is not
            // in the string, indexOf returns -1 and substring throws
            // StringIndexOutOfBoundsException.
            String hashp = con.substring(con.indexOf("FN_IS_CciInteraction"));
            if (m_ISInterface.getEnablePerformanceLoggingValue()) {
                // The log line and the queued line each call currentTimeMillis separately, so
                // their start times can differ by a millisecond or more.
                String temp = function + " :Start Time :" + System.currentTimeMillis() + "::Interaction Address:: " + hashp;
                FN_IS_Logging.writeLog(function + " :Start Time :" + System.currentTimeMillis() + "::Interaction Address:: "
                        + hashp, 0, m_MessageInfo);
                m_ISInterface.logMessagesInQueue("\n" + temp);

            }

            switch (functionToExecute) {
            case FIND_DOCUMENTS:
                isInputMappedRecord(inputRecord);
                // The expected input record name for each function is fixed in its case. Names are
                // compared exactly, with case.
                if (!inputRecord.getRecordName().equals("QueryRequest")) {
                    invalidMappedRecordName();
                }
                // The output record is ignored for FindDocuments. The result is always returned,
                // renamed to QueryResult.
                returnValue = findDocuments(interactionSpec, (MappedRecord) inputRecord);
                returnValue.setRecordName("QueryResult");
                break;
            case GET_DOCUMENT_CONTENT:
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("DocContentRequest")) {
                    invalidMappedRecordName();
                }
                if (outputRecord != null) {
                    isOutputMappedRecord(outputRecord);
                    if (!outputRecord.getRecordName().equals("DocContent")) {
                        isOutputMappedRecord(outputRecord);
                    }
                }
                // When an output record is given, the content is merged into it with putAll and
                // null is returned. Otherwise the fetched record itself is returned.
                // GetDocumentContent2 and GetDocumentContent3 follow the same rule.
                if (outputRecord != null) {
                    MappedRecord dataRecord = getDocContent(interactionSpec, (MappedRecord) inputRecord);
                    ((MappedRecord) outputRecord).putAll(dataRecord);
                } else {
                    returnValue = getDocContent(interactionSpec, (MappedRecord) inputRecord);
                }
                break;
            case GET_DOCUMENT_CONTENT_2:
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("DocContentRequest")) {
                    invalidMappedRecordName();
                }
                if (outputRecord != null) {
                    isOutputMappedRecord(outputRecord);
                    if (!outputRecord.getRecordName().equals("DocContent")) {
                        isOutputMappedRecord(outputRecord);
                    }
                }
                if (outputRecord != null) {
                    MappedRecord dataRecord = getDocContent2(interactionSpec, (MappedRecord) inputRecord);
                    ((MappedRecord) outputRecord).putAll(dataRecord);
                } else {
                    returnValue = getDocContent2(interactionSpec, (MappedRecord) inputRecord);
                }
                break;
            case GET_DOCUMENT_CONTENT_3:
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("DocContentRequest")) {
                    invalidMappedRecordName();
                }
                if (outputRecord != null) {
                    isOutputMappedRecord(outputRecord);
                    if (!outputRecord.getRecordName().equals("DocContent")) {
                        isOutputMappedRecord(outputRecord);
                    }
                }
                if (outputRecord != null) {
                    MappedRecord dataRecord = getDocContent3(interactionSpec, (MappedRecord) inputRecord);
                    ((MappedRecord) outputRecord).putAll(dataRecord);
                } else {
                    returnValue = getDocContent3(interactionSpec, (MappedRecord) inputRecord);
                }
                break;
            case GET_DOC_CLASS_INDICES: {
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("DocClassName")) {
                    invalidMappedRecordName();
                }
                if (outputRecord != null) {
                    isOutputIndexedRecord(outputRecord);
                    if (!outputRecord.getRecordName().equals("DocClassIndex")) {
                        invalidIndexedRecordName();
                    }
                }
                // Indexed results are appended to the caller's record with addAll, so entries
                // already in it are kept ahead of the new ones.
                if (outputRecord != null) {
                    IndexedRecord dataRecord = getDocClassIndices((MappedRecord) inputRecord);
                    ((IndexedRecord) outputRecord).addAll(dataRecord);
                } else {
                    returnValue = getDocClassIndices((MappedRecord) inputRecord);
                }
                break;
            }
            case GET_MENU_VALUES:
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("MenuValueRequest")) {
                    invalidMappedRecordName();
                }
                if (outputRecord != null) {
                    isOutputMappedRecord(outputRecord);
                    if (!outputRecord.getRecordName().equals("MenuValueReturn")) {
                        invalidMappedRecordName();
                    }
                }
                if (outputRecord != null) {
                    MappedRecord dataRecord = getMenuValues((MappedRecord) inputRecord);
                    ((MappedRecord) outputRecord).putAll(dataRecord);
                } else {
                    returnValue = getMenuValues((MappedRecord) inputRecord);
                }
                break;
            case ADD_DOC:

            {
                MappedRecord response;
                FN_IS_Document_Interactions interactions = null;
                try {
                    // The interactions object is built before the input is validated. A missing
                    // class is therefore reported through licenseException even for a malformed
                    // request. The same order holds in every case below that builds an
                    // interactions object.
                    interactions = new FN_IS_Document_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("AddDocRequest")) {
                    invalidMappedRecordName();
                }
                if (outputRecord != null) {
                    isOutputMappedRecord(outputRecord);
                    if (!outputRecord.getRecordName().equals("DocID")) {
                        invalidMappedRecordName();
                    }
                }
                response = interactions.addDoc((MappedRecord) inputRecord, this);
                // Built up with one line per failed folder. For example, two failures give
                // "Document has not been filed in the following folder(s):\nfolder_name is: A,
                // error code is: 5\nfolder_name is: B, error code is: 7\n".
                String warningMsg = "Document has not been filed in the following folder(s):\n";
                Vector vecError = (Vector) response.get("adddoc_error_set");
                // Only a non-empty error set produces a warning. The addDoc result itself is still
                // returned or copied as usual.
                if ((vecError != null) && (vecError.size() > 0)) {
                    for (int i = 0;i < vecError.size();i++) {
                        Map singleMap = (Map) vecError.elementAt(i);
                        warningMsg += "folder_name is: " + (String) (singleMap.get("folder_name")) + ", ";
                        // The key "error code" contains a space, unlike "folder_name". Both casts
                        // throw ClassCastException if the entries hold other types.
                        warningMsg += "error code is: " + (Long) (singleMap.get("error code")) + "\n";
                    }
                    // The first warning becomes m_Warnings. A later AddDoc call on this
                    // interaction sets its warning as the linked warning of that first one.
                    if (m_Warnings == null) {
                        m_Warnings = new ResourceWarning(warningMsg);
                    } else {
                        m_Warnings.setLinkedWarning(new ResourceWarning(warningMsg));
                    }
                    // The error set is removed so it never reaches the caller's output record or
                    // the returned record.
                    response.remove("adddoc_error_set");
                }
                if (outputRecord != null) {
                    ((MappedRecord) outputRecord).putAll(response);
                } else {
                    returnValue = response;
                }
                break;
            }
            case GET_DOC_PROPERTIES:

            {
                FN_IS_DocProperties_Interactions interactions = null;

                try {
                    interactions = new FN_IS_DocProperties_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("DocumentPropertiesRequest")) {
                    invalidMappedRecordName();
                }
                if (outputRecord != null) {
                    isOutputMappedRecord(outputRecord);
                    if (!outputRecord.getRecordName().equals("DocumentPropertiesReturn")) {
                        invalidMappedRecordName();
                    }
                }
                MappedRecord dataRecord = (MappedRecord) inputRecord;
                MappedRecord properties;
                Boolean is_lock_desired;
                Object temp = null;
                // is_lock_desired is optional and defaults to false. When present it must be a
                // Boolean, or the request fails with 10451.
                if ((temp = dataRecord.get("is_lock_desired")) != null) {
                    if (temp instanceof Boolean) {
                        is_lock_desired = (Boolean) temp;
                    } else {
                        throw new ResourceException(FN_IS_LocaleException
                                .findMessage(10451, null, "", m_MessageInfo), "FN_IS_RA_10451");
                    }
                } else {
                    is_lock_desired = false;
                }
                if (is_lock_desired.booleanValue()) {
                    Object temp1;
                    // A locked read needs doc_id as a Long. If it is absent or of another type,
                    // the request fails with 10413 before getDocProperties is called.
                    if ((temp1 = dataRecord.get("doc_id")) != null) {
                        if (temp1 instanceof Long) {
                            // m_DocId is recorded before the properties are fetched, so it keeps
                            // the new value even if the fetch then fails.
                            m_DocId = ((Long) temp1).longValue();
                        } else {
                            throw new ResourceException(FN_IS_LocaleException
                                    .findMessage(10413, null, "", m_MessageInfo), "FN_IS_RA_10413");
                        }
                    } else {
                        throw new ResourceException(FN_IS_LocaleException.findMessage(10413, null, "",
                                m_MessageInfo), "FN_IS_RA_10413");
                    }
                }

                properties = interactions.getDocProperties((MappedRecord) inputRecord);
                // Read on every call, but kept only when a lock was asked for.
                long[] item_lock = (long[]) properties.get("item_lock");

                // At most one update lock is held per interaction. An earlier lock is released
                // before the new item_lock replaces it. The F_DOCNUMBER and F_DOCCLASSNUMBER
                // property records are cached only on this locked path, for use by a later
                // UpdateDocProperties call.
                if (is_lock_desired.booleanValue()) {
                    if (m_Capability != null) {
                        // releaseUpdateLock runs only when a lock from an earlier call is still
                        // held. This keeps the earlier capability from being lost when item_lock
                        // overwrites it.
                        releaseUpdateLock();
                    }
                    m_Capability = item_lock;
                    IndexedRecord inputRec = (IndexedRecord) properties.get("doc_properties");
                    for (int i = 0;i < inputRec.size();i++) {
                        MappedRecord mr1, mr2;
                        mr1 = (MappedRecord) inputRec.get(i);
                        mr2 = (MappedRecord) inputRec.get(i);
                        // containsValue matches on the record's values, not its keys, so an entry
                        // is taken when any of its values equals the property name. mr1 and mr2
                        // are the same element. If several entries match, the last one wins.
                        if (mr1.containsValue("F_DOCNUMBER")) {
                            m_F_DocNumberProperty = mr1;
                        }
                        if (mr2.containsValue("F_DOCCLASSNUMBER")) {
                            m_F_DocClassNumberProperty = mr2;
                        }
                    }
                }
                if (outputRecord != null) {
                    ((MappedRecord) outputRecord).putAll(properties);
                } else {
                    returnValue = properties;
                }
                break;
            }
            case UPDATE_DOC_PROPERTIES:

            {
                MappedRecord response;
                FN_IS_DocProperties_Interactions interactions = null;
                try {
                    interactions = new FN_IS_DocProperties_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("DocumentPropertiesReturn")) {
                    invalidMappedRecordName();
                }
                if (outputRecord != null) {
                    isOutputMappedRecord(outputRecord);
                    if (!outputRecord.getRecordName().equals("GenericResult")) {
                        invalidMappedRecordName();
                    }
                }
                // The input is passed through validateUpdateProperties first. Only its result,
                // together with the cached doc class record, reaches the server call.
                MappedRecord updateProp = validateUpdateProperties(inputRecord);
                // Uses the F_DOCCLASSNUMBER record cached by a locked GetDocProperties on this
                // same interaction. It is null if no such call came first.
                response = interactions.updateDocProperties(updateProp, m_F_DocClassNumberProperty);
                // A result of 0 drops the cached lock and property records. Any other result keeps
                // them, so the update can be retried or cancelled. The unboxing throws
                // NullPointerException if the response has no "result" entry.
                if ((Long) response.get("result") == 0L) {
                    m_Capability = null;
                    m_F_DocNumberProperty = null;
                    m_F_DocClassNumberProperty = null;
                }
                if (outputRecord != null) {
                    ((MappedRecord) outputRecord).putAll(response);
                } else {
                    returnValue = response;
                }
                break;
            }
            case CANCEL_DOC_PROPERTIES_UPDATE:

            {
                MappedRecord response;
                FN_IS_DocProperties_Interactions interactions = null;
                try {
                    interactions = new FN_IS_DocProperties_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("DocumentPropertiesReturn")) {
                    invalidMappedRecordName();
                }
                if (outputRecord != null) {
                    isOutputMappedRecord(outputRecord);
                    if (!outputRecord.getRecordName().equals("GenericResult")) {
                        invalidMappedRecordName();
                    }
                }
                response = interactions.cancelDocPropertiesUpdate((MappedRecord) inputRecord);
                // Same rule as UpdateDocProperties. Only a result of 0 clears the cached lock
                // state, and a missing "result" entry throws NullPointerException on unboxing.
                if ((Long) response.get("result") == 0L) {
                    m_Capability = null;
                    m_F_DocNumberProperty = null;
                    m_F_DocClassNumberProperty = null;
                }
                if (outputRecord != null) {
                    ((MappedRecord) outputRecord).putAll(response);
                } else {
                    returnValue = response;
                }
                break;
            }
            case DELETE_DOCS:

            {
                IndexedRecord response;
                FN_IS_Document_Interactions interactions = null;

                try {
                    interactions = new FN_IS_Document_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                isInputIndexedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("DocSet")) {
                    invalidIndexedRecordName();
                }
                if (outputRecord != null) {
                    isOutputIndexedRecord(outputRecord);
                    if (!outputRecord.getRecordName().equals("DocErrorSet")) {
                        invalidIndexedRecordName();
                    }
                }
                response = interactions.deleteDocs((IndexedRecord) inputRecord);
                if (outputRecord != null) {
                    ((IndexedRecord) outputRecord).addAll(response);
                } else {
                    returnValue = response;
                }
                break;
            }
            case GET_FOLDER_FOLDERS: {
                MappedRecord response;
                FN_IS_Document_Interactions interactions = null;
                try {
                    interactions = new FN_IS_Document_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("FolderRequest")) {
                    invalidMappedRecordName();
                }
                if (outputRecord != null) {
                    isOutputMappedRecord(outputRecord);
                    if (!outputRecord.getRecordName().equals("FolderFolders")) {
                        invalidMappedRecordName();
                    }
                }
                response = interactions.getFolderFolders(interactionSpec, (MappedRecord) inputRecord, this);
                if (outputRecord != null) {
                    ((MappedRecord) outputRecord).putAll(response);
                } else {
                    returnValue = response;
                }
                break;
            }
            case FILE_DOCS_IN_FOLDER:

            {
                MappedRecord response;
                FN_IS_Document_Interactions interactions = null;

                try {
                    interactions = new FN_IS_Document_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("DocumentsAndFolder")) {
                    invalidMappedRecordName();
                }
                if (outputRecord != null) {
                    isOutputMappedRecord(outputRecord);
                    if (!outputRecord.getRecordName().equals("GenericResult")) {
                        invalidMappedRecordName();
                    }
                }
                response = interactions.fileDocsInFolder((MappedRecord) inputRecord);
                if (outputRecord != null) {
                    ((MappedRecord) outputRecord).putAll(response);
                } else {
                    returnValue = response;
                }
                break;
            }
            case REMOVE_DOCS_FROM_FOLDER:

            {
                MappedRecord response;
                FN_IS_Document_Interactions interactions = null;

                try {
                    interactions = new FN_IS_Document_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("DocumentsAndFolder")) {
                    invalidMappedRecordName();
                }
                if (outputRecord != null) {
                    isOutputMappedRecord(outputRecord);
                    if (!outputRecord.getRecordName().equals("GenericResult")) {
                        invalidMappedRecordName();
                    }
                }
                response = interactions.removeDocsFromFolder((MappedRecord) inputRecord);
                if (outputRecord != null) {
                    ((MappedRecord) outputRecord).putAll(response);
                } else {
                    returnValue = response;
                }
                break;
            }
            case GET_DOC_FOLDERS:

            {
                IndexedRecord response;
                FN_IS_Document_Interactions interactions = null;

                try {
                    interactions = new FN_IS_Document_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("DocID")) {
                    invalidMappedRecordName();
                }
                if (outputRecord != null) {
                    isOutputIndexedRecord(outputRecord);
                    if (!outputRecord.getRecordName().equals("FolderSet")) {
                        invalidIndexedRecordName();
                    }
                }
                response = interactions.getDocFolders((MappedRecord) inputRecord);
                if (outputRecord != null) {
                    ((IndexedRecord) outputRecord).addAll(response);
                } else {
                    returnValue = response;
                }
                break;
            }
            case GET_WORKSPACES:

            {
                List response;
                FN_IS_Queue_Interactions interactions = null;

                try {
                    interactions = new FN_IS_Queue_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                isInputMappedRecord(inputRecord);
                response = interactions.getWorkspaces((MappedRecord) inputRecord);
                // The queue layer's List result is cast to Record, so it must also implement
                // Record. It is both returned and appended to any output record, and neither the
                // input name nor the output name is checked.
                returnValue = (Record) response;
                returnValue.setRecordName("Workspaces");
                if (outputRecord != null) {
                    isOutputIndexedRecord(outputRecord);
                    ((IndexedRecord) outputRecord).addAll(response);
                }
                break;
            }
            case GET_QUEUES:

            {
                List response;
                FN_IS_Queue_Interactions interactions = null;

                try {
                    interactions = new FN_IS_Queue_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("WorkspaceName")) {
                    invalidMappedRecordName();
                }
                response = interactions.getQueues((MappedRecord) inputRecord);
                // Returned even when an output record is given. The output record's name is not
                // checked.
                returnValue = (Record) response;
                returnValue.setRecordName("Queues");
                if (outputRecord != null) {
                    isOutputIndexedRecord(outputRecord);
                    ((IndexedRecord) outputRecord).addAll(response);
                }
                break;
            }
            case GET_QUEUE_ENTRIES:

            {
                MappedRecord response;
                FN_IS_Queue_Interactions interactions = null;

                try {
                    interactions = new FN_IS_Queue_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("QueueRequest")) {
                    invalidMappedRecordName();
                }
                // Any output record is ignored. The result is always returned, renamed to
                // QueueQueryResult.
                response = interactions.getQueueEntries((MappedRecord) inputRecord);
                response.setRecordName("QueueQueryResult");
                returnValue = response;
                break;
            }
            case GET_QUEUE_FIELDS:

            {
                List response;
                FN_IS_Queue_Interactions interactions = null;

                try {
                    interactions = new FN_IS_Queue_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("QueueName")) {
                    invalidMappedRecordName();
                }
                response = interactions.getQueueFields((MappedRecord) inputRecord);
                returnValue = (Record) response;
                returnValue.setRecordName("QueueFieldDescription");
                if (outputRecord != null) {
                    isOutputIndexedRecord(outputRecord);
                    ((IndexedRecord) outputRecord).addAll(response);
                }
                break;
            }
            case DELETE_QUEUE_ENTRIES:

            {
                MappedRecord response;
                FN_IS_Queue_Interactions interactions = null;

                try {
                    interactions = new FN_IS_Queue_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("QueueEntryIDSet")) {
                    invalidMappedRecordName();
                }
                response = interactions.deleteQueueEntries((MappedRecord) inputRecord);
                // Returned and also merged into any output record, whose name is not checked. The
                // same holds for insert and update of queue entries.
                returnValue = (Record) response;
                returnValue.setRecordName("GenericResult");
                if (outputRecord != null) {
                    isOutputMappedRecord(outputRecord);
                    ((MappedRecord) outputRecord).putAll(response);
                }
                break;
            }
            case INSERT_QUEUE_ENTRIES:

            {
                MappedRecord response;
                FN_IS_Queue_Interactions interactions = null;

                try {
                    interactions = new FN_IS_Queue_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("QueueInsertRequest")) {
                    invalidMappedRecordName();
                }
                response = interactions.insertQueueEntries((MappedRecord) inputRecord);
                returnValue = (Record) response;
                returnValue.setRecordName("GenericResult");
                if (outputRecord != null) {
                    isOutputMappedRecord(outputRecord);
                    ((MappedRecord) outputRecord).putAll(response);
                }
                break;
            }
            case UPDATE_QUEUE_ENTRIES:

            {
                MappedRecord response;
                FN_IS_Queue_Interactions interactions = null;

                try {
                    interactions = new FN_IS_Queue_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("QueueIDEntry")) {
                    invalidMappedRecordName();
                }
                response = interactions.updateQueueEntries((MappedRecord) inputRecord);
                returnValue = (Record) response;
                returnValue.setRecordName("GenericResult");
                if (outputRecord != null) {
                    isOutputMappedRecord(outputRecord);
                    ((MappedRecord) outputRecord).putAll(response);
                }
                break;
            }
            case GET_DOC_CLASS_DESC:

            {
                List response;
                FN_IS_MetaData_Interactions interactions = null;

                try {
                    interactions = new FN_IS_MetaData_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("DocClassDesc")) {
                    invalidMappedRecordName();
                }
                response = interactions.getDocClassDesc((MappedRecord) inputRecord);
                returnValue = (Record) response;
                returnValue.setRecordName("DocClassSet");
                // The output record is cast to IndexedRecord without a type check, so a
                // MappedRecord here fails with ClassCastException. The same holds for GetMenuDesc
                // and GetSecurityInfo.
                if (outputRecord != null) {
                    ((IndexedRecord) outputRecord).addAll(response);
                }
                break;
            }
            case GET_MENU_DESC:

            {
                List response;
                FN_IS_MetaData_Interactions interactions = null;

                try {
                    interactions = new FN_IS_MetaData_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("IndexName")) {
                    invalidMappedRecordName();
                }
                response = interactions.getMenuDesc((MappedRecord) inputRecord);
                returnValue = (Record) response;
                returnValue.setRecordName("MenuItemSet");
                if (outputRecord != null) {
                    ((IndexedRecord) outputRecord).addAll(response);
                }
                break;
            }
            case GET_SECURITY_INFO:

            {
                List response;
                FN_IS_MetaData_Interactions interactions = null;

                try {
                    interactions = new FN_IS_MetaData_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("SecurityInputRecord")) {
                    invalidMappedRecordName();
                }
                response = interactions.getSecurityInfo((MappedRecord) inputRecord);
                returnValue = (Record) response;
                returnValue.setRecordName("SecurityInfo");
                if (outputRecord != null) {
                    ((IndexedRecord) outputRecord).addAll(response);
                }
                break;
            }
            case IS_ANNOTATED:
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("DocID")) {
                    invalidMappedRecordName();
                }
                if (outputRecord != null) {
                    isOutputMappedRecord(outputRecord);
                    if (!outputRecord.getRecordName().equals("GenericFlag")) {
                        invalidMappedRecordName();
                    }
                }
                // Returned and also merged into any output record, rather than returning null as
                // the document cases do.
                returnValue = isAnnotated((MappedRecord) inputRecord);
                returnValue.setRecordName("GenericFlag");
                if (outputRecord != null) {
                    ((MappedRecord) outputRecord).putAll((Map) returnValue);
                }
                break;
            case GET_ANNOTATIONS:
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("DocumentPage")) {
                    invalidMappedRecordName();
                }
                if (outputRecord != null) {
                    isOutputMappedRecord(outputRecord);
                    if (!outputRecord.getRecordName().equals("Annotations")) {
                        invalidMappedRecordName();
                    }
                }
                returnValue = getAnnotations((MappedRecord) inputRecord);
                returnValue.setRecordName("Annotations");
                if (outputRecord != null) {
                    ((MappedRecord) outputRecord).putAll((Map) returnValue);
                }
                break;
            case SAVE_ANNOTATIONS:

            {
                MappedRecord response;
                FN_IS_Document_Interactions interactions = null;

                try {
                    interactions = new FN_IS_Document_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("Annotations")) {
                    invalidMappedRecordName();
                }
                if (outputRecord != null) {
                    isOutputMappedRecord(outputRecord);
                    if (!outputRecord.getRecordName().equals("GenericResult")) {
                        invalidMappedRecordName();
                    }
                }
                response = interactions.saveAnnotations((MappedRecord) inputRecord);
                returnValue = response;
                returnValue.setRecordName("GenericResult");
                if (outputRecord != null) {
                    ((MappedRecord) outputRecord).putAll(response);
                }
                break;
            }
            case GET_PASSWORD_STATUS:
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("StatusRequest")) {
                    invalidMappedRecordName();
                }
                if (outputRecord != null) {
                    isOutputMappedRecord(outputRecord);
                    if (!outputRecord.getRecordName().equals("StatusDescription")) {
                        invalidMappedRecordName();
                    }
                }
                returnValue = getPasswordStatus((MappedRecord) inputRecord);
                returnValue.setRecordName("StatusDescription");
                if (outputRecord != null) {
                    ((MappedRecord) outputRecord).putAll((Map) returnValue);
                }
                break;
            case CHANGE_PASSWORD:
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("PasswordChange")) {
                    invalidMappedRecordName();
                }
                if (outputRecord != null) {
                    isOutputMappedRecord(outputRecord);
                    if (!outputRecord.getRecordName().equals("GenericResult")) {
                        invalidMappedRecordName();
                    }
                }
                returnValue = changePassword((MappedRecord) inputRecord);
                returnValue.setRecordName("GenericResult");
                if (outputRecord != null) {
                    ((MappedRecord) outputRecord).putAll((Map) returnValue);
                }
                break;
            case PRINT_DOCS:

            {
                MappedRecord response;
                FN_IS_PRI_Interactions interactions = null;

                try {
                    interactions = new FN_IS_PRI_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                // The input record is optional here. A null input skips validation and is passed
                // on to printDocuments as null.
                if (inputRecord != null) {
                    isInputMappedRecord(inputRecord);
                    if (!inputRecord.getRecordName().equals("PrintRequest")) {
                        invalidMappedRecordName();
                    }

                }
                if (outputRecord != null) {
                    isOutputMappedRecord(outputRecord);
                    if (!outputRecord.getRecordName().equals("RequestID")) {
                        invalidMappedRecordName();
                    }
                }
                response = interactions.printDocuments((MappedRecord) inputRecord);
                returnValue = response;
                returnValue.setRecordName("RequestID");
                if (outputRecord != null) {
                    ((MappedRecord) outputRecord).putAll(response);
                }
                break;
            }
            case GET_PRINTER_ATTRIBUTES:

            {
                FN_IS_PRI_Interactions interactions = null;

                try {
                    interactions = new FN_IS_PRI_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("PrinterAttributes")) {
                    invalidMappedRecordName();
                }
                if (outputRecord != null) {
                    isOutputIndexedRecord(outputRecord);
                    if (!outputRecord.getRecordName().equals("PrinterAttribs")) {
                        invalidIndexedRecordName();
                    }
                }
                IndexedRecord Printarr = null;
                try {
                    Printarr = interactions.getPrinterAttributes((MappedRecord) inputRecord);
                } catch (ResourceException ex) {
                    // Rethrown with the message only, so the original error code and linked
                    // exception are not carried over.
                    throw new ResourceException(ex.getMessage());
                }

                Printarr.setRecordName("PrinterAttribs");

                if (outputRecord != null) {
                    ((IndexedRecord) outputRecord).addAll(Printarr);
                } else {
                    returnValue = Printarr;
                }
                break;
            }
            case ENABLE_PERFORMANCE_LOGGING:
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("EnablePerformanceLogging")) {
                    invalidMappedRecordName();
                }
                // An output record is required: it is not null-checked, the result is written into
                // it, and null is returned.
                isOutputMappedRecord(outputRecord);
                if (!outputRecord.getRecordName().equals("OutputEnableLogging")) {
                    invalidMappedRecordName();
                }
                enablePerformanceLogging((MappedRecord) inputRecord, (MappedRecord) outputRecord);
                break;

            case GET_FOLDER_ATTRIBUTES:

            {
                MappedRecord record;
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("FolderAttributeRequest")) {
                    invalidMappedRecordName();
                }
                if (outputRecord != null) {
                    isOutputMappedRecord(outputRecord);
                    if (!outputRecord.getRecordName().equals("FolderProperties")) {
                        invalidMappedRecordName();
                    }
                }

                // No interactions object is built here, so this case has no licence check.
                record = getFolderAttributes((MappedRecord) inputRecord);
                if (outputRecord != null) {
                    ((MappedRecord) outputRecord).putAll(record);
                } else {
                    returnValue = record;
                }
                break;
            }
            case CREATE_WORKSPACE:

            {
                MappedRecord response;
                FN_IS_Queue_Interactions interactions = null;

                try {
                    interactions = new FN_IS_Queue_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("WorkSpaceDescription")) {
                    invalidMappedRecordName();
                }
                if (outputRecord != null) {
                    isOutputMappedRecord(outputRecord);
                    if (!outputRecord.getRecordName().equals("GenericResult")) {
                        invalidMappedRecordName();
                    }
                }
                response = interactions.createWorkSpace((MappedRecord) inputRecord);
                if (outputRecord != null) {
                    ((MappedRecord) outputRecord).putAll(response);
                } else {
                    returnValue = response;
                }
                break;
            }
            case CREATE_QUEUE:

            {
                MappedRecord response;
                FN_IS_Queue_Interactions interactions = null;

                try {
                    interactions = new FN_IS_Queue_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("QueueDescription")) {
                    invalidMappedRecordName();
                }
                if (outputRecord != null) {
                    isOutputMappedRecord(outputRecord);
                    if (!outputRecord.getRecordName().equals("GenericResult")) {
                        invalidMappedRecordName();
                    }
                }
                response = interactions.createQueue((MappedRecord) inputRecord);
                if (outputRecord != null) {
                    ((MappedRecord) outputRecord).putAll(response);
                } else {
                    returnValue = response;
                }
                break;
            }
            case GET_ENABLE_PERFORMANCE_LOGGING:
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("GetEnablePerformanceLogging")) {
                    invalidMappedRecordName();
                }
                // This check runs whether or not an output record was given. The null test below
                // only guards the name check, and the result is written into the output record.
                isOutputMappedRecord(outputRecord);
                if (outputRecord != null) {
                    isOutputMappedRecord(outputRecord);
                    if (!outputRecord.getRecordName().equals("OutputGetEnableLogging")) {
                        invalidMappedRecordName();
                    }
                }
                getEnablePerformanceLogging((MappedRecord) inputRecord, (MappedRecord) outputRecord);
                break;
            case UPDATE_FOLDER:

            {
                MappedRecord response;
                FN_IS_Folder_Interactions interactions = null;
                try {
                    interactions = new FN_IS_Folder_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("UpdateFolder")) {
                    invalidMappedRecordName();
                }
                if (outputRecord != null) {
                    isOutputMappedRecord(outputRecord);
                    if (!outputRecord.getRecordName().equals("GenericResult")) {
                        invalidMappedRecordName();
                    }
                }

                response = interactions.updateFolder((MappedRecord) inputRecord);
                if (outputRecord != null) {
                    ((MappedRecord) outputRecord).putAll(response);
                } else {
                    returnValue = response;
                }
                break;
            }
            case DELETE_FOLDER:

            {
                IndexedRecord response;
                FN_IS_Folder_Interactions interactions = null;
                try {
                    interactions = new FN_IS_Folder_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                isInputIndexedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("DeleteFolderSet")) {
                    invalidIndexedRecordName();
                }
                if (outputRecord != null) {
                    isOutputIndexedRecord(outputRecord);
                    if (!outputRecord.getRecordName().equals("FolderErrorSet")) {
                        invalidIndexedRecordName();
                    }
                }
                response = interactions.deleteFolder((IndexedRecord) inputRecord);
                if (outputRecord != null) {
                    // Folder errors are copied into the output record one element at a time, and
                    // null is returned.
                    Iterator itr = response.iterator();
                    while (itr.hasNext()) {
                        ((IndexedRecord) outputRecord).add(itr.next());

                    }
                } else {
                    returnValue = response;
                }
                break;
            }
            case CREATE_FOLDER:

            {
                MappedRecord response;

                FN_IS_Folder_Interactions interactions = null;
                try {
                    interactions = new FN_IS_Folder_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("FolderProperties")) {
                    invalidMappedRecordName();
                }
                if (outputRecord != null) {
                    isOutputMappedRecord(outputRecord);
                    if (!outputRecord.getRecordName().equals("GenericResult")) {
                        invalidMappedRecordName();
                    }
                }
                response = interactions.createFolder((MappedRecord) inputRecord);
                if (outputRecord != null) {
                    ((MappedRecord) outputRecord).putAll(response);
                } else {
                    returnValue = response;
                }
                break;
            }
            case GET_CACHELIST:

            {
                IndexedRecord response;
                FN_IS_MetaData_Interactions interactions = null;
                try {
                    interactions = new FN_IS_MetaData_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("GetCacheListInput")) {
                    invalidMappedRecordName();
                }
                if (outputRecord != null) {
                    isOutputIndexedRecord(outputRecord);
                    if (!outputRecord.getRecordName().equals("CacheList")) {
                        invalidIndexedRecordName();
                    }
                }
                // The input record is validated but not passed on, since getCacheList takes no
                // request data.
                response = interactions.getCacheList();
                if (outputRecord != null) {
                    Iterator itr = response.iterator();
                    while (itr.hasNext()) {
                        ((IndexedRecord) outputRecord).add(itr.next());

                    }
                } else {
                    returnValue = response;
                }
                break;
            }
            case GET_VERSION:
                // The input record is neither checked nor used. The result is returned and also
                // appended to any output record.
                returnValue = getVersion();
                returnValue.setRecordName("Version");
                if (outputRecord != null) {
                    isOutputIndexedRecord(outputRecord);
                    ((IndexedRecord) outputRecord).addAll((List) returnValue);
                }
                break;

            case GET_WQSLIST:

            {
                List response;
                FN_IS_Queue_Interactions interactions = null;

                try {
                    interactions = new FN_IS_Queue_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                isInputMappedRecord(inputRecord);
                // The input must be a MappedRecord, but its name is not checked and it is not
                // passed on.
                response = interactions.getWflSvcsList();
                returnValue = (Record) response;
                returnValue.setRecordName("WflSvcList");
                if (outputRecord != null) {
                    isOutputIndexedRecord(outputRecord);
                    ((IndexedRecord) outputRecord).addAll(response);
                }
                break;
            }
            case ISVALIDWQS:

            {
                MappedRecord response;
                FN_IS_Queue_Interactions interactions = null;

                try {
                    interactions = new FN_IS_Queue_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("IsValidWflService")) {
                    invalidMappedRecordName();
                }
                if (outputRecord != null) {
                    isOutputMappedRecord(outputRecord);
                    if (!outputRecord.getRecordName().equals("GenericFlag")) {
                        invalidMappedRecordName();
                    }
                }
                response = interactions.isValidWflSvcName((MappedRecord) inputRecord);
                returnValue = response;
                returnValue.setRecordName("GenericFlag");
                if (outputRecord != null) {
                    ((MappedRecord) outputRecord).putAll((Map) returnValue);
                }
                break;
            }
            case GETWQSERVERNAME:

            {
                MappedRecord response;
                FN_IS_Queue_Interactions interactions = null;

                try {
                    interactions = new FN_IS_Queue_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("GetWQServerName")) {
                    invalidMappedRecordName();
                }
                if (outputRecord != null) {
                    isOutputMappedRecord(outputRecord);
                    if (!outputRecord.getRecordName().equals("WQServerName")) {
                        invalidMappedRecordName();
                    }
                }
                response = interactions.getWQServerName((MappedRecord) inputRecord);
                returnValue = response;
                returnValue.setRecordName("WQServerName");
                if (outputRecord != null) {
                    ((MappedRecord) outputRecord).putAll((Map) returnValue);
                }
                break;
            }
            case SETFCLOSED:

            {
                MappedRecord response;
                FN_IS_DocProperties_Interactions interactions = null;

                try {
                    interactions = new FN_IS_DocProperties_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("setFCLOSEDRequest")) {
                    invalidMappedRecordName();
                }
                if (outputRecord != null) {
                    isOutputMappedRecord(outputRecord);
                    if (!outputRecord.getRecordName().equals("GenericResult")) {
                        invalidMappedRecordName();
                    }
                }
                MappedRecord dataRecord = (MappedRecord) inputRecord;
                Boolean is_lock_desired;
                Object temp = null;
                // These are the same is_lock_desired and doc_id checks as in GetDocProperties,
                // with the same 10451 and 10413 errors. Here they only update m_DocId and leave
                // m_Capability and the cached property records untouched.
                if ((temp = dataRecord.get("is_lock_desired")) != null) {
                    if (temp instanceof Boolean) {
                        is_lock_desired = (Boolean) temp;
                    } else {
                        throw new ResourceException(FN_IS_LocaleException
                                .findMessage(10451, null, "", m_MessageInfo), "FN_IS_RA_10451");
                    }
                } else {
                    is_lock_desired = false;
                }
                if (is_lock_desired.booleanValue()) {
                    Object temp1;
                    if ((temp1 = dataRecord.get("doc_id")) != null) {
                        if (temp1 instanceof Long) {
                            m_DocId = ((Long) temp1).longValue();
                        } else {
                            throw new ResourceException(FN_IS_LocaleException
                                    .findMessage(10413, null, "", m_MessageInfo), "FN_IS_RA_10413");
                        }
                    } else {
                        throw new ResourceException(FN_IS_LocaleException.findMessage(10413, null, "",
                                m_MessageInfo), "FN_IS_RA_10413");
                    }
                }
                response = interactions.setFClosed((MappedRecord) inputRecord);
                if (outputRecord != null) {
                    ((MappedRecord) outputRecord).putAll(response);
                } else {
                    returnValue = response;
                }
                break;
            }
            case CHANGELOGLEVEL:

            {
                // There is no type or name check here; the input is cast directly. "mode" and
                // "rpc_mode" must hold Integer values, or a ClassCastException is thrown. Nothing
                // is returned.
                MappedRecord dataRecord = (MappedRecord) inputRecord;

                Integer level = (Integer) dataRecord.get("mode");
                Integer rpc_mask = (Integer) dataRecord.get("rpc_mode");
                m_ISInterface.changeLogLevel(level, rpc_mask);
                break;
            }
            case RETURNRA: {
                ((MappedRecord) outputRecord).putAll(m_ISInterface.getRAvalues());
                returnValue = outputRecord;
                break;
            }
            // Reached only if a name is mapped to a code that has no case below. It reports the
            // same 10356 error as an unknown name.
            default:
                // Unknown function code
                Object[] args = { function };
                ResourceException e = new ResourceException(FN_IS_LocaleException
                        .customMessage(10356, args, m_MessageInfo), "FN_IS_RA_10356");
                FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
                throw e;
            }

            // The end time is written only when the call completes. A failed call logs only its
            // start line.
            if (m_ISInterface.getEnablePerformanceLoggingValue()) {
                FN_IS_Logging.writeLog(function + " :End Time :" + System.currentTimeMillis() + "::Interaction Address:: "
                        + hashp, 0, m_MessageInfo);
                String temp = function + " :End Time :" + System.currentTimeMillis() + "::Interaction Address:: " + hashp;
                m_ISInterface.logMessagesInQueue("\n" + temp);
            }

            // stop(true) closes the duration started before dispatch. It is skipped on every
            // exception path, since there is no finally block.
            duration.stop(true);
            return returnValue;
        }

        catch (javax.resource.ResourceException e) {
            // ResourceExceptions are rethrown unchanged. Unchecked exceptions, such as the
            // ClassCastExceptions possible in several cases, are not caught and propagate as they
            // are.
            throw e;
        }

    }
}
