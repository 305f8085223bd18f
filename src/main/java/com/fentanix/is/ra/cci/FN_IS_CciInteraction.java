/*
 * Implements the JCA CCI Interaction for an IS connection. Both execute methods check that the
 * interaction is still open, then replace the caller's spec with a validated clone.
 * executeInteractions then maps the function name to a code, times the call with the listener's
 * duration accumulator, and checks the record types and names. The work goes to a helper class or
 * a private method here, which calls the IS interface with the session handle of the connection's
 * logon session. State shared across calls sits in fields: the warning chain, the latest query
 * result set and content stream, and the item lock that GetDocProperties captures and close or
 * finalize cancels. Most IS calls turn FN_IS_ISException codes into CommException,
 * EISSystemException or coded ResourceExceptions in the same way.
 */
package com.fentanix.is.ra.cci;

import com.fentanix.is.ra.fnis.FN_IS_ISInterface;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.ra.util.FN_IS_TransportInputStream;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.Accumulator;
import com.fentanix.pch.Event;
import com.fentanix.pch.Listener;
import com.fentanix.pch.PCHcallable;

import java.io.IOException;
import java.sql.SQLException;

import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.cci.Interaction;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.MappedRecord;
import javax.resource.cci.Record;
import javax.resource.cci.ResourceWarning;
import com.fentanix.pch.Duration;
import com.fentanix.pch.PCHeventClass;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.resource.cci.IndexedRecord;
import com.fentanix.is.ra.fnis.FN_IS_ISException;
import java.util.HashMap;
import javax.resource.cci.Connection;
import javax.resource.spi.CommException;
import javax.resource.spi.EISSystemException;
import com.fentanix.is.ra.util.FN_IS_Util;
import javax.resource.cci.ResultSet;
import java.util.StringTokenizer;
import java.io.InputStream;

public class FN_IS_CciInteraction implements Interaction, PCHcallable {

    /**
     * Head of the warning chain. Later warnings are attached to this head with setLinkedWarning;
     * getWarnings follows getLinkedWarning from here to log them, and clearWarnings drops the
     * whole chain by nulling the head.
     */
    private ResourceWarning m_Warnings = null;

    // The CCI connection
    FN_IS_CciConnection m_Connection = null;

    // Interface for IS Calls
    private FN_IS_ISInterface m_ISInterface = null;

    // The ResultSet Object
    FN_IS_CciResultSet m_ResultSet = null;

    /**
     * Stream wrapping the content fetched by the last GetDocumentContent or GetDocumentContent2
     * call. The next fetch, close and finalize release or close it before the reference is
     * replaced or cleared.
     */
    private FN_IS_TransportInputStream m_Tis = null;

    /**
     * Session handle of the managed connection's logon session, read once in the constructor.
     * Every IS call and every helper object built in the switch is given this value.
     */
    private long m_SECSessionHandle = 0;

    /**
     * Prefix for the trace text written on entry and exit of the public methods.
     */
    private final String m_ClassName = "FN_IS_CciInteraction";

    /**
     * Item lock returned under item_lock by a GetDocProperties call that asked for a lock.
     * Non-null means a lock is held: validateUpdateProperties compares the update's item_lock to
     * it element by element, and releaseUpdateLock cancels it. A successful update or cancel
     * clears it.
     */
    private long[] m_Capability = null;
    /**
     * doc_id recorded when a lock is requested. validateUpdateProperties requires the index_value
     * of the update's F_DOCNUMBER property to equal it.
     */
    private long m_DocId = 0;

    /**
     * Property record of the locked document whose values include F_DOCNUMBER; releaseUpdateLock
     * sends it back in its cancel request.
     */
    private MappedRecord m_F_DocNumberProperty = null;
    /**
     * Property record of the locked document whose values include F_DOCCLASSNUMBER;
     * UPDATE_DOC_PROPERTIES passes it to updateDocProperties with the validated update.
     */
    private MappedRecord m_F_DocClassNumberProperty = null;

    /**
     * Set through setFlag. When true, close and finalize do not call deregisterInteraction on the
     * connection.
     */
    private boolean m_bCloseFromConnection = false;

    /**
     * Static, so one listener is shared by all instances, and each connection constructor
     * overwrites it with the IS interface's listener. executeInteractions looks up its timing
     * event through it, so an interaction made with the no-argument constructor relies on an
     * earlier instance having set it.
     */
    static Listener m_Listener = null;
    /**
     * Event and accumulator looked up for the function of the most recent executeInteractions
     * call. Each call overwrites both.
     */
    private Event m_Event = null;
    private Accumulator m_Accumulator = null;

    /**
     * Copied from the connection. changePassword calls changePasswordWithoutLogon, without the
     * session handle, when this is true.
     */
    private Boolean m_IsFakeLogon = new Boolean(false);
    /**
     * Message info from the managed connection factory, passed to every log call and message
     * lookup. It stays null when the no-argument constructor is used.
     */
    private FN_IS_MessageInfo m_MessageInfo = null;

    /**
     * Returns true without checking the connection, the session or the IS interface.
     */
    public boolean getHealth()
    {
        return true;
    }

    /**
     * Leaves every field at its default, so m_Connection is null and execute, clearWarnings and
     * getWarnings throw 10352 on such an instance.
     */
    public FN_IS_CciInteraction() {}

    // Constructor
    public FN_IS_CciInteraction(FN_IS_CciConnection p_Connection) throws ResourceException {

        // Message info is fetched first so that the constructor's own trace and its 10351 error
        // text can use it. This lookup sits outside the try, so a failure here is not logged as
        // 10351.
        m_MessageInfo = p_Connection.getManagedConnection().getManagedConnectionFactory().getMessageInfo();
        // Trace
        FN_IS_Logging.writeLog(1001, null, ": " + "FN_IS_CciInteraction(Connection)", 2, m_MessageInfo);

        m_Connection = p_Connection;

        // Read outside the try as well; changePassword later uses this flag to pick its IS call.
        m_IsFakeLogon = m_Connection.getFakeLogonFlag();

        // A ResourceException from any lookup below is logged with message 10351 and rethrown, so
        // construction fails and the caller gets no interaction.
        try {
            // Get ISInterface
            m_ISInterface = m_Connection.getManagedConnection().getManagedConnectionFactory().getISInterface();

            // The session handle is read once here; later calls keep using it even if the logon
            // session changes afterwards.
            m_SECSessionHandle = m_Connection.getManagedConnection().getLogonSession().getSessionHandle();

            // Writes the static listener that every instance shares; a second interaction
            // overwrites the value set by the first.
            m_Listener = m_ISInterface.getListener();

            // Gives the IS interface, which was obtained from this same factory, a reference back
            // to the factory.
            m_ISInterface.setManagedConnectionFactory(m_Connection.getManagedConnection().getManagedConnectionFactory());

        } catch(ResourceException re) {            
            // Trace
            FN_IS_Logging.writeLog(FN_IS_LocaleException.findMessage(10351, re, "", m_MessageInfo), 0, m_MessageInfo);
            throw re;
        }

    }

    // Clears the warnings of this interaction; fails if the interaction is already closed
    public void clearWarnings() throws ResourceException {
        // Trace
        FN_IS_Logging.writeLog(1001, null, m_ClassName + " : clearWarnings()", 2, m_MessageInfo);

        // Only an open interaction may clear warnings. Nulling the head is enough, because the
        // linked warnings are reached only through it.
        if (m_Connection != null) {
            if (m_Warnings != null) {
                m_Warnings = null;
            }
            // Trace
            FN_IS_Logging.writeLog(1002, null, m_ClassName + " : clearWarnings()", 2, m_MessageInfo);
        } else {
            // A closed interaction, or one built without a connection, fails with 10352 and passes
            // the method name into the message.
            ResourceException re = new ResourceException(FN_IS_LocaleException.findMessage(10352, null, "clearWarnings()", m_MessageInfo),
                                                         "FN_IS_RA_10352");
            // Trace
            FN_IS_Logging.writeLog(re.toString(), 0, m_MessageInfo);

            throw re;
        }
    }

    // Close and clear resources used by the Interaction-Object
    // Implements the structured Function close() of JCA
    public void close() throws ResourceException {
        // Trace
        FN_IS_Logging.writeLog(1001, null, m_ClassName + " : close()", 2, m_MessageInfo);

        // Any ResourceException from the steps below, including the wrapped SQLException and
        // IOException, is logged as 10353 and rethrown. A failure part way leaves m_Connection
        // set, so the interaction still counts as open.
        try {
            // Closing twice fails here, because the first close sets m_Connection to null.
            if (m_Connection == null) {
                ResourceException re = new ResourceException(FN_IS_LocaleException.findMessage(10352, null, "", m_MessageInfo),
                                                             "FN_IS_RA_10352");
                // Trace
                FN_IS_Logging.writeLog(re.toString(), 0, m_MessageInfo);

                throw re;
            }

            // Clear Warning
            clearWarnings();

            // Close resources of the result-set if necessary
            if (m_ResultSet != null) {
                try {
                    // The result set is closed here only when notifyInteraction returns false; in
                    // both cases this interaction drops its reference.
                    if (!m_ResultSet.notifyInteraction()) {
                        m_ResultSet.close();
                    }
                } catch(SQLException e) {
                    // SQLException from the result set is reported as a ResourceException carrying
                    // its message and code 10353.
                    ResourceException sqlExc = new ResourceException(e.getMessage(), "FN_IS_RA_10353");
                    throw sqlExc;
                }

                m_ResultSet = null;
            }

            // Close resources of the TransportInputStream
            if (m_Tis != null) {
                try {
                    // The stream follows the same rule: it is closed only when notifyInteraction
                    // returns false, and the reference is dropped either way.
                    if (!m_Tis.notifyInteraction()) {
                        m_Tis.close();
                    }
                } catch(IOException ioe) {
                    // IOException from closing the stream is reported with code 10353.
                    ResourceException rioe = new ResourceException(ioe.getMessage(), "FN_IS_RA_10353");
                    throw rioe;

                }

                m_Tis = null;
            }

            // Release the update lock if a capability list is held
            if (m_Capability != null) {
                // Sends a cancel of the property update for the held item lock, so a lock taken
                // through GetDocProperties is not left held after close.
                releaseUpdateLock();
            }

            // Skipped when setFlag(true) was called, so the connection is not asked to deregister
            // this interaction.
            if (!m_bCloseFromConnection) {
                m_Connection.deregisterInteraction(this);
            }

            // Clear references to the Connection and the ISInterface
            m_Connection = null;
            m_ISInterface = null;

        } catch(ResourceException e) {
            // The method name goes into message 10353 so the log shows where close failed.
            String methodName = m_ClassName + " : close()";
            // Trace
            FN_IS_Logging.writeLog(FN_IS_LocaleException.findMessage(10353, e, methodName, m_MessageInfo), 0, m_MessageInfo);
            throw e;
        }
        // Trace
        FN_IS_Logging.writeLog(1002, null, m_ClassName + " : close()", 2, m_MessageInfo);
    }

    // implements the structured Function execute() of JCA
    public boolean execute(InteractionSpec ispec, Record iRec, Record oRec) throws ResourceException {
        // Trace
        FN_IS_Logging.writeLog(1001, null, m_ClassName + " : execute(InteractionSpec, Record, Record)", 2,
                               m_MessageInfo);

        // Checks run in a fixed order: open interaction, spec, warnings, input record, output
        // record, then the two refused functions. The first failure throws, is logged as 10359
        // below and reaches the caller unchanged.
        try {

            // A closed interaction or one from the no-argument constructor fails with 10352 before
            // the spec is looked at.
            if (m_Connection == null) {
                ResourceException re = new ResourceException(FN_IS_LocaleException.findMessage(10352, null, "", m_MessageInfo),
                                                             "FN_IS_RA_10352");
                // Trace
                FN_IS_Logging.writeLog(re.toString(), 0, m_MessageInfo);

                throw re;

            }
            // Validate the IS
            ispec = validateInteractionSpec(ispec);

            // Get warnings
            getWarnings();

            // iRec is declared as Record, so the instanceof test holds for any non-null value and
            // only null is rejected with 10354.
            if (iRec == null || !(iRec instanceof Record)) {
                ResourceException re = new ResourceException(FN_IS_LocaleException.findMessage(10354, null, "", m_MessageInfo),
                                                             "FN_IS_RA_10354");
                // Trace
                FN_IS_Logging.writeLog(re.toString(), 0, m_MessageInfo);

                throw re;
            }
            // A null output record fails with 10373; this form needs a caller-supplied record to
            // receive the result.
            if (oRec == null || !(iRec instanceof Record)) {
                ResourceException re = new ResourceException(FN_IS_LocaleException.findMessage(10373, null, "", m_MessageInfo),
                                                             "FN_IS_RA_10373");
                // Trace
                FN_IS_Logging.writeLog(re.toString(), 0, m_MessageInfo);

                throw re;
            }

            // The cast holds because validateInteractionSpec throws 10355 for any other spec type.
            String lFunction = ((FN_IS_CciInteractionSpec)ispec).getFunctionName();

            // FindDocuments is refused in this form with NotSupportedException 10357. Its result
            // set comes back only as the return value of the two-argument execute.
            if (lFunction.equals("FindDocuments")) {
                NotSupportedException re = new NotSupportedException(FN_IS_LocaleException.findMessage(10357, null, "", m_MessageInfo),
                                                                     "FN_IS_RA_10357");
                // Trace
                FN_IS_Logging.writeLog(re.toString(), 0, m_MessageInfo);

                throw re;
            }

            // GetQueueEntries is refused the same way, with 20374; its case returns a result set
            // and never fills an output record.
            if (lFunction.equals("GetQueueEntries")) {
                NotSupportedException re = new NotSupportedException(FN_IS_LocaleException.findMessage(20374, null, "", m_MessageInfo),
                                                                     "FN_IS_RA_20374");
                // Trace
                FN_IS_Logging.writeLog(re.toString(), 0, m_MessageInfo);

                throw re;
            }

            // Execute the Function
            executeInteractions((FN_IS_CciInteractionSpec)ispec, iRec, oRec);

            // Trace
            FN_IS_Logging.writeLog(1002, null, m_ClassName + " : execute(InteractionSpec, Record, Record)", 2,
                                   m_MessageInfo);

            // True whenever no exception was thrown; failures are reported only by exceptions.
            return true;

        } catch(ResourceException re) {
            // Trace
            FN_IS_Logging.writeLog(FN_IS_LocaleException.findMessage(10359, re, m_ClassName + " : execute()", m_MessageInfo), 0, m_MessageInfo);

            throw re;

        }
    }

    // implements the structured Function execute() of JCA
    public Record execute(InteractionSpec ispec, Record iRec) throws ResourceException {
        // Trace
        FN_IS_Logging.writeLog(1001, null, m_ClassName + " : execute(InteractionSpec, Record,)", 2,
                               m_MessageInfo);
        // Same checks as the three-argument form, minus the output record and minus the
        // FindDocuments and GetQueueEntries refusals, which are only reachable here.
        try {
            // A closed interaction or one from the no-argument constructor fails with 10352.
            if (m_Connection == null) {
                ResourceException re = new ResourceException(FN_IS_LocaleException.findMessage(10352, null, "", m_MessageInfo),
                                                             "FN_IS_RA_10352");
                // Trace
                FN_IS_Logging.writeLog(re.toString(), 0, m_MessageInfo);

                throw re;
            }
            // Validate the IS
            ispec = validateInteractionSpec(ispec);

            // Get warnings
            getWarnings();

            // Only a null input record is rejected here; the per-function checks in
            // executeInteractions test its type and name.
            if (iRec == null || !(iRec instanceof Record)) {
                ResourceException re = new ResourceException(FN_IS_LocaleException.findMessage(10354, null, "", m_MessageInfo),
                                                             "FN_IS_RA_10354");
                // Trace
                FN_IS_Logging.writeLog(re.toString(), 0, m_MessageInfo);

                throw re;
            }
            // executeInteractions is called with a null output record, so each case returns its
            // own result record. EnablePerformanceLogging and GetEnablePerformanceLogging check
            // the output record unconditionally and fail here with 10373, and changeLogLevel
            // returns null.
            Record oRec = null;
            // Execute the Function

            oRec = executeInteractions((FN_IS_CciInteractionSpec)ispec, iRec, null);

            // Trace
            FN_IS_Logging.writeLog(1002, null, m_ClassName + " : execute(InteractionSpec, Record)", 2, m_MessageInfo);

            return oRec;

        } catch(ResourceException re) {
            // Trace
            FN_IS_Logging.writeLog(10359, re, m_ClassName + " : execute()", 0, m_MessageInfo);

            throw re;

        }
    }



	// Class representing an interaction with an EIS system
	// This class exposes access to various EIS functions

    private static final int FIND_DOCUMENTS = 1;
    /**
     * Private codes used only to select a switch case in executeInteractions. Java requires case
     * labels to be distinct; the gaps and the order carry no meaning in this class.
     */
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

    // Helper function for ExecuteInteractions
    // Executes the interaction named by the interaction spec
    // May be passed input and output records
    // Returns an output record if one is not passed
    // Throws an exception if no interaction could be found
    private Record executeInteractions(FN_IS_CciInteractionSpec interactionSpec, Record inputRecord, Record outputRecord)
            throws ResourceException {
        // Dispatch core for both execute methods. The output record is filled when one is given;
        // otherwise, or for cases that always return, the result is the returned record.
        int count = 0;

        Record returnValue = null;
        try {
            int functionToExecute;
            String function = interactionSpec.getFunctionName();
            // The event is looked up under the RPC class by the raw function name before the name
            // is validated, so unknown names are also looked up.
            m_Event = m_Listener.lookupEvent(PCHeventClass.RPC, function);
            m_Accumulator = m_Event.lookupAccumulator("duration");
            Duration duration = m_Listener.durationFactory(m_Accumulator);
            // Timing starts before name validation and stops only after a successful dispatch; any
            // exception skips duration.stop.
            duration.start();

            // Names are compared with equals, so they are case-sensitive: "changeLogLevel" and
            // "returnRA" start in lower case, and "GetVersion" matches while "getVersion" does
            // not.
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
            } else if (function.equals("CancelDocPropertiesUpdate") || function.equals("CancelDocumentPropertiesUpdate")) {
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
                // An unknown name fails with 10356, and the name is passed as the message argument
                // so the log shows what was asked for.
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
            String hashp = con.substring(con.indexOf("FN_IS_CciInteraction"));
            // With performance logging on, the start time and this interaction's address go both
            // to the log and to the IS interface's message queue. The end entry after the switch
            // carries the same address, so start and end entries of one interaction can be paired.
            if (m_ISInterface.getEnablePerformanceLoggingValue()) {
                String temp = function + " :Start Time :" + System.currentTimeMillis() + "::Interaction Address:: " + hashp;
                FN_IS_Logging.writeLog(function + " :Start Time :" + System.currentTimeMillis() + "::Interaction Address:: "
                        + hashp, 0, m_MessageInfo);
                m_ISInterface.logMessagesInQueue("\n" + temp);

            }

            // Most cases follow one pattern. Check the input record's type and name, then the
            // output record's type and name if one is given, then call the IS side. The result is
            // either copied into the output record or returned. Each check helper throws, so a
            // wrong record stops the case before any IS call.
            switch (functionToExecute) {
            // Reachable only through the two-argument execute, which refuses nothing for this
            // name; the input must be a MappedRecord named QueryRequest.
            case FIND_DOCUMENTS:
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("QueryRequest")) {
                    invalidMappedRecordName();
                }
                returnValue = findDocuments(interactionSpec, (MappedRecord) inputRecord);
                // The returned result set is renamed QueryResult before it goes back to the
                // caller.
                returnValue.setRecordName("QueryResult");
                break;
            case GET_DOCUMENT_CONTENT:
                // Input must be a MappedRecord named DocContentRequest, otherwise 10354 or 10358
                // is thrown before any fetch.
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
                // With an output record, the content map's stream, file_name and mime_type are
                // copied into it; without one, the new record is returned.
                if (outputRecord != null) {
                    MappedRecord dataRecord = getDocContent(interactionSpec, (MappedRecord) inputRecord);
                    ((MappedRecord) outputRecord).putAll(dataRecord);
                } else {
                    returnValue = getDocContent(interactionSpec, (MappedRecord) inputRecord);
                }
                break;
            case GET_DOCUMENT_CONTENT_2:
                // Same record rules as GetDocumentContent; the work differs in getDocContent2,
                // which returns every requested page as bytes under buffer_pages.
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
                // Same record rules again; getDocContent3 asks the IS interface for the page range
                // in batches.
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
                // Input must be a MappedRecord named DocClassName, and an output record must be an
                // IndexedRecord named DocClassIndex (10373 or 10378 otherwise).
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
                if (outputRecord != null) {
                    // The indices are appended to the caller's indexed record, after any entries
                    // it already holds.
                    IndexedRecord dataRecord = getDocClassIndices((MappedRecord) inputRecord);
                    ((IndexedRecord) outputRecord).addAll(dataRecord);
                } else {
                    returnValue = getDocClassIndices((MappedRecord) inputRecord);
                }
                break;
            }
            case GET_MENU_VALUES:
                // Input must be a MappedRecord named MenuValueRequest, and an output record must
                // be a MappedRecord named MenuValueReturn.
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
                // Document, properties, queue, metadata, print and folder cases all build their
                // helper first, inside a try that turns NoClassDefFoundError into the 10396
                // exception. Because the helper is built before the input checks, that error wins
                // over a bad record.
                MappedRecord response;
                FN_IS_Document_Interactions interactions = null;
                try {
                    interactions = new FN_IS_Document_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                // Input must be a MappedRecord named AddDocRequest, and an output record must be a
                // MappedRecord named DocID.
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
                // The helper receives this interaction as well as the request.
                response = interactions.addDoc((MappedRecord) inputRecord, this);
                // Folders the new document could not be filed in come back under adddoc_error_set
                // as maps with folder_name and "error code". Each adds a line to one warning
                // message, the add itself still returns normally, and the set is removed before
                // the response reaches the caller. Two failed folders give a header line plus two
                // "folder_name is: ..., error code is: ..." lines.
                String warningMsg = "Document has not been filed in the following folder(s):\n";
                Vector vecError = (Vector) response.get("adddoc_error_set");
                if ((vecError != null) && (vecError.size() > 0)) {
                    for (int i = 0;i < vecError.size();i++) {
                        Map singleMap = (Map) vecError.elementAt(i);
                        warningMsg += "folder_name is: " + (String) (singleMap.get("folder_name")) + ", ";
                        warningMsg += "error code is: " + (Long) (singleMap.get("error code")) + "\n";
                    }
                    // The message becomes the head warning when none exists, otherwise it is
                    // linked to the current head.
                    if (m_Warnings == null) {
                        m_Warnings = new ResourceWarning(warningMsg);
                    } else {
                        m_Warnings.setLinkedWarning(new ResourceWarning(warningMsg));
                    }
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
                    // The properties helper is built once per call; the lock fields it affects
                    // live on this interaction, not on the helper.
                    interactions = new FN_IS_DocProperties_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                // Input must be a MappedRecord named DocumentPropertiesRequest, and an output
                // record must be a MappedRecord named DocumentPropertiesReturn.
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
                // is_lock_desired is optional and defaults to false; a value that is present but
                // not a Boolean fails with 10451.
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
                // A lock request needs a Long doc_id, otherwise 10413. The id is stored in m_DocId
                // before the IS call, so a later update is checked against this document.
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

                // The request goes through unchanged; the helper reads is_lock_desired and doc_id
                // itself.
                properties = interactions.getDocProperties((MappedRecord) inputRecord);
                long[] item_lock = (long[]) properties.get("item_lock");

                // A lock held from an earlier call is cancelled before the new item_lock is
                // stored, so one interaction never holds two locks.
                if (is_lock_desired.booleanValue()) {
                    if (m_Capability != null) {
                        releaseUpdateLock();
                    }
                    m_Capability = item_lock;
                    // Each doc_properties entry is tested with containsValue, which looks at the
                    // record's values rather than its keys. The last entry carrying F_DOCNUMBER
                    // and the last carrying F_DOCCLASSNUMBER are kept for later update and cancel
                    // calls.
                    IndexedRecord inputRec = (IndexedRecord) properties.get("doc_properties");
                    for (int i = 0;i < inputRec.size();i++) {
                        MappedRecord mr1, mr2;
                        mr1 = (MappedRecord) inputRec.get(i);
                        mr2 = (MappedRecord) inputRec.get(i);
                        if (mr1.containsValue("F_DOCNUMBER")) {
                            m_F_DocNumberProperty = mr1;
                        }
                        if (mr2.containsValue("F_DOCCLASSNUMBER")) {
                            m_F_DocClassNumberProperty = mr2;
                        }
                    }
                }
                // The full properties map, including item_lock, reaches the caller; that lock is
                // what the caller must send back with UpdateDocProperties.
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
                // Input must be a MappedRecord named DocumentPropertiesReturn, and an output
                // record must be a MappedRecord named GenericResult.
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
                // Throws unless this interaction holds a lock matching the record's item_lock and
                // doc number. The check also strips F_CLOSED and F_PHYSICALDOCID entries from the
                // record before it is sent.
                MappedRecord updateProp = validateUpdateProperties(inputRecord);
                // The class-number property captured by GetDocProperties travels with the update.
                response = interactions.updateDocProperties(updateProp, m_F_DocClassNumberProperty);
                // Only a result of 0 releases the local lock state. Any other result keeps it, so
                // a later update, cancel, close or finalize still sees the lock.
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
                // Same record names as the update, but no local lock check is made before the
                // cancel is sent.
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
                // As with the update, a result of 0 clears the stored lock, doc number and class
                // number properties.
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
                // This case takes an IndexedRecord named DocSet as input; a MappedRecord fails
                // with 10354.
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
                // The helper's indexed error set is appended to the caller's record when one is
                // given.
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
                // Input must be a MappedRecord named FolderRequest, and an output record must be a
                // MappedRecord named FolderFolders.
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
                // Besides the request, the helper receives the validated spec and this
                // interaction.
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
                // Filing and removal share the input name DocumentsAndFolder and the output name
                // GenericResult.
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
                // Same record names as filing; only the helper method differs.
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
                // Input is a MappedRecord named DocID, and an output record must be an
                // IndexedRecord named FolderSet.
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
                // Only the input type is checked; the record name is not tested for this function.
                isInputMappedRecord(inputRecord);
                response = interactions.getWorkspaces((MappedRecord) inputRecord);
                // The cast needs the helper's list to be a Record as well. The list is renamed
                // Workspaces and returned even when an output record is given; in that case its
                // entries are also appended to the output record.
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
                // Input must be named WorkspaceName; the list is returned as Queues and copied
                // into an indexed output record when one is given.
                if (!inputRecord.getRecordName().equals("WorkspaceName")) {
                    invalidMappedRecordName();
                }
                response = interactions.getQueues((MappedRecord) inputRecord);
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
                ResultSet response;
                FN_IS_Queue_Interactions interactions = null;

                try {
                    interactions = new FN_IS_Queue_Interactions(m_ISInterface, m_SECSessionHandle);
                } catch (java.lang.NoClassDefFoundError e) {
                    licenseException();
                }
                // Input must be a MappedRecord named QueueRequest. No output record is filled; the
                // result set is returned as QueueQueryResult, which only the two-argument execute
                // passes on.
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("QueueRequest")) {
                    invalidMappedRecordName();
                }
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
                // Input must be named QueueName; the field list is returned as
                // QueueFieldDescription and also appended to an indexed output record.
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
                // The delete, insert and update queue cases return the helper's record renamed
                // GenericResult and, when an output record is given, also copy it in.
                if (!inputRecord.getRecordName().equals("QueueEntryIDSet")) {
                    invalidMappedRecordName();
                }
                response = interactions.deleteQueueEntries((MappedRecord) inputRecord);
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
                // Insertion expects the input name QueueInsertRequest.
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
                // Updates expect the input name QueueIDEntry.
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
                // Input must be named DocClassDesc; the result is renamed DocClassSet. When an
                // output record is given it is cast straight to IndexedRecord before the entries
                // are appended.
                if (!inputRecord.getRecordName().equals("DocClassDesc")) {
                    invalidMappedRecordName();
                }
                response = interactions.getDocClassDesc((MappedRecord) inputRecord);
                returnValue = (Record) response;
                returnValue.setRecordName("DocClassSet");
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
                // Input must be named IndexName; the result is returned as MenuItemSet and
                // appended to an output record when one is given.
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
                // Input must be named SecurityInputRecord; the result comes back as SecurityInfo.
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
                // Input is a MappedRecord named DocID, and an output record must be named
                // GenericFlag. The flag record is returned, and when an output record is given it
                // is also copied into it.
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
                returnValue = isAnnotated((MappedRecord) inputRecord);
                returnValue.setRecordName("GenericFlag");
                if (outputRecord != null) {
                    ((MappedRecord) outputRecord).putAll((Map) returnValue);
                }
                break;
            case GET_ANNOTATIONS:
                // Input must be named DocumentPage, and an output record must be named
                // Annotations; the annotation stream and code page are returned and also copied
                // into an output record.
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
                // Input must be a MappedRecord named Annotations, and an output record must be
                // named GenericResult.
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
                // Input must be named StatusRequest; a password status near expiry also adds a
                // warning to the chain.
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
                // Input must be named PasswordChange; the change result comes back as
                // GenericResult.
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
                // Unlike the other cases the input record is optional. A null input skips the
                // checks and is passed to printDocuments as null.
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
                // Input must be named PrinterAttributes, and an output record must be an
                // IndexedRecord named PrinterAttribs.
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
                // Both records are required here, because the output record receives the new
                // status. A null output record fails the type check with 10373.
                isInputMappedRecord(inputRecord);
                if (!inputRecord.getRecordName().equals("EnablePerformanceLogging")) {
                    invalidMappedRecordName();
                }
                isOutputMappedRecord(outputRecord);
                if (!outputRecord.getRecordName().equals("OutputEnableLogging")) {
                    invalidMappedRecordName();
                }
                enablePerformanceLogging((MappedRecord) inputRecord, (MappedRecord) outputRecord);
                break;

            case GET_FOLDER_ATTRIBUTES:

            {
                MappedRecord record;
                // Input must be named FolderAttributeRequest, and an output record must be named
                // FolderProperties; the lookup is done by getFolderAttributes in this class.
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
                // Input must be named WorkSpaceDescription, and an output record must be named
                // GenericResult.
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
                // Input must be named QueueDescription, and an output record must be named
                // GenericResult.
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
                // The output record is type-checked unconditionally, so null fails with 10373. The
                // null test that follows therefore only adds the OutputGetEnableLogging name
                // check.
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
                // Input must be named UpdateFolder, and an output record must be named
                // GenericResult.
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
                // Deletion takes an IndexedRecord named DeleteFolderSet and gives back an indexed
                // FolderErrorSet.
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
                    // The entries are appended one at a time through the response's iterator
                    // instead of addAll; the effect on the output record is the same appending.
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
                // Input must be a MappedRecord named FolderProperties, and an output record must
                // be named GenericResult.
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
                // The input is checked for type and name GetCacheListInput, but getCacheList takes
                // no argument, so its content is not used.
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
                // No input check at all; any input record, as long as execute's null check passed,
                // returns the version list named Version.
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
                // Only the input type is checked, and the input is not passed on; the list is
                // returned as WflSvcList.
                isInputMappedRecord(inputRecord);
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
                // Input must be named IsValidWflService, and an output record must be named
                // GenericFlag.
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
                // Input must be named GetWQServerName, and an output record must be named
                // WQServerName.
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
                // Input must be named setFCLOSEDRequest, and an output record must be named
                // GenericResult.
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
                // Parses is_lock_desired and doc_id exactly as GetDocProperties does and may
                // overwrite m_DocId, but it never sets m_Capability, so no lock is recorded here.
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
                // No record checks are made. mode and rpc_mode are cast to Integer, so another
                // type throws ClassCastException, which is not a ResourceException and passes out
                // of execute unlogged. The case returns null.
                MappedRecord dataRecord = (MappedRecord) inputRecord;

                Integer level = (Integer) dataRecord.get("mode");
                Integer rpc_mask = (Integer) dataRecord.get("rpc_mode");
                m_ISInterface.changeLogLevel(level, rpc_mask);
                break;
            }
            case RETURNRA: {
                // A missing output record is replaced by a new one, so this case always returns a
                // filled record holding the IS interface's getRAvalues entries.
                if (outputRecord == null) {
                    outputRecord = new FN_IS_CciMappedRecord();
                }
                ((MappedRecord) outputRecord).putAll(m_ISInterface.getRAvalues());
                returnValue = outputRecord;
                break;
            }
            default:
                // Unknown function code
                Object[] args = { function };
                // Raises the same 10356 error as the name chain above.
                ResourceException e = new ResourceException(FN_IS_LocaleException
                        .customMessage(10356, args, m_MessageInfo), "FN_IS_RA_10356");
                FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
                throw e;
            }

            // End entry paired with the start entry by the same interaction address.
            if (m_ISInterface.getEnablePerformanceLoggingValue()) {
                FN_IS_Logging.writeLog(function + " :End Time :" + System.currentTimeMillis() + "::Interaction Address:: "
                        + hashp, 0, m_MessageInfo);
                String temp = function + " :End Time :" + System.currentTimeMillis() + "::Interaction Address:: " + hashp;
                m_ISInterface.logMessagesInQueue("\n" + temp);
            }

            // Records the duration in the function's accumulator; only reached when the case
            // completed without an exception.
            duration.stop(true);
            return returnValue;
        }

        catch (javax.resource.ResourceException e) {
            // ResourceExceptions pass through unchanged; the public execute methods do the
            // logging.
            throw e;
        }

    }



 
 	/**
 	 * Continues a folder search identified by searchId through folderContinue, returning the next
 	 * block of at most requestCount entries sorted by sortBy. Errors are reported as 10456, 10457,
 	 * 10463 or 10462 for the four known RPC codes, and as 10397 with the IS exception's text
 	 * otherwise.
 	 */
 	HashMap getNextFolders (long searchId, 
		String itemClass, String sortBy, int requestCount) throws ResourceException {
		HashMap returnParams = null; 

		FN_IS_Logging.writeLog(1001, null, "FN_IS_CciInteraction"+
			" : getNextFolders()", 2, m_MessageInfo);  

	    	String errorCode = "FN_IS_RA_10397";	// default
		try
		{
			returnParams = m_ISInterface.folderContinue(m_SECSessionHandle, 
				searchId, itemClass, requestCount, sortBy);
		}
		catch (FN_IS_ISException errio)
		{ 
			// The exceptions thrown inside this handler are not caught by the sibling catch
			// (Exception) below, so they reach the caller with their own types and codes.
			if (errio.getErrorCode() != null)
			{   
				if (errio.getErrorCode().equals("FN_IS_RPC_6001"))
				{
					ResourceException ex =  new CommException(
					FN_IS_LocaleException.findMessage(10456, null, "", m_MessageInfo),
									"FN_IS_RA_10456");
					FN_IS_Logging.writeLog(ex.toString(), 0,m_MessageInfo);
					throw ex;
				}
				else if (errio.getErrorCode().equals("FN_IS_RPC_6002"))
				{
					ResourceException ex = new EISSystemException(
					FN_IS_LocaleException.findMessage(10457, null, "", m_MessageInfo), "FN_IS_RA_10457");
					FN_IS_Logging.writeLog(ex.toString(), 0,m_MessageInfo);
					throw ex;
				}
				else if (errio.getErrorCode().equals("FN_IS_RPC_5004"))	
				{
					ResourceException ex = new ResourceException(
						FN_IS_LocaleException.findMessage(10463, null, "", m_MessageInfo),
						"FN_IS_RA_10463");
					FN_IS_Logging.writeLog(ex.toString(), 0,m_MessageInfo);
					throw ex;
				}
				else if (errio.getErrorCode().equals("FN_IS_RPC_5005"))	
				{
					ResourceException ex = new ResourceException(
						FN_IS_LocaleException.findMessage(10462, null, "", m_MessageInfo),
						"FN_IS_RA_10462");
					FN_IS_Logging.writeLog(ex.toString(), 0, m_MessageInfo);
					throw ex;
				}
				else	
				{
					ResourceException ex = new ResourceException(errio.toString(),
											errorCode);
					FN_IS_Logging.writeLog(ex.toString(), 0,
						m_MessageInfo);
					throw ex;
				}
			}
			else
			{
				ResourceException ex = new ResourceException(errio.toString(), errorCode);
				FN_IS_Logging.writeLog(ex.toString(), 0, 
					m_MessageInfo);
				throw ex;
			}

		} 
		catch (Exception e)
		{
			// Any other exception, such as a runtime error inside the IS call, is logged and
			// rewrapped with code 10397.
			FN_IS_Logging.writeLog(e, 0, m_MessageInfo); 
			ResourceException re = new ResourceException(e.toString(), errorCode);       
			throw re; 
		} 

		FN_IS_Logging.writeLog(1002, null, "FN_IS_CciInteraction"+
			" : getNextFolders()", 2, 
			m_MessageInfo);  
	
        	return (returnParams);
        }	

	/**
	 * Checks an UpdateDocProperties record against the lock held by this interaction and strips
	 * properties that are not sent with an update. The record passed in is changed in place and
	 * returned.
	 */
	private MappedRecord validateUpdateProperties(Record record)
	  throws ResourceException {
		MappedRecord docRecord;

        	// Without a lock from GetDocProperties no update is allowed; this fails with 10461.
        	if (m_Capability == null)
		{
       	 		ResourceException re = new ResourceException
				(FN_IS_LocaleException.findMessage(10461, null, "", 
				m_MessageInfo), "FN_IS_RA_10461");                
                	FN_IS_Logging.writeLog(re.toString(), 
				0, m_MessageInfo);          
                	throw re; 
        	}

        	docRecord = (MappedRecord) record;

		// Check if we have the item lock here.
        	Object iLock = docRecord.get("item_lock");
        	long[] itemLock;
        	// item_lock must be a long[] of exactly four entries matching the stored lock position
        	// by position, otherwise 10454. For example {1,2,3,4} against a stored {1,2,3,5} fails
        	// at the fourth entry.
        	if (iLock != null && iLock instanceof long[])
        	{
                	itemLock = (long[]) iLock;
                 	if (itemLock.length < 4 || itemLock.length > 4)
                 	{
                         	throw new ResourceException
					(FN_IS_LocaleException.findMessage(10454,
					 null, "", m_MessageInfo), "FN_IS_RA_10454");
                 	}
                 	for (int i = 0; i < itemLock.length; i++)
                 	{
                         	if (itemLock[i] != m_Capability[i])
                         	{
                                 ResourceException re = new ResourceException
					(FN_IS_LocaleException.findMessage(10454,
	 				null, "", m_MessageInfo), "FN_IS_RA_10454");
                                 	FN_IS_Logging.writeLog(re.toString(),
					 0, m_MessageInfo);
                                 	throw re;
                         	}
                 	}
        	}
        	else
        	{
                 	ResourceException re = new ResourceException
				(FN_IS_LocaleException.findMessage(10454, 
				null, "", m_MessageInfo),   
	                		"FN_IS_RA_10454");                
                 	FN_IS_Logging.writeLog(re.toString(), 0,
				 m_MessageInfo);       
                 	throw re;
        	}

	// Document property checking
       Object ircObject = docRecord.get("doc_properties");
       MappedRecord docProp;

       // doc_properties must be an IndexedRecord (10452 otherwise), and each entry must be a
       // MappedRecord (10453 otherwise).
       if (ircObject != null && ircObject instanceof IndexedRecord)
       {
           IndexedRecord indexRecord = (IndexedRecord) ircObject;
           boolean docNumber = false;
           long docId = 0;

           for (int i = 0; i < indexRecord.size(); i++)
           {
               Object propObj = indexRecord.get(i);
               if (propObj != null && propObj instanceof MappedRecord)
               {
                   docProp = (MappedRecord) indexRecord.get(i);

			// The F_DOCNUMBER entry's index_value must equal the doc_id stored when the lock was
			// taken, otherwise 10455. If index_value is null, docId keeps its earlier value and is
			// still compared, and docNumber stays false.
			if (docProp.containsValue("F_DOCNUMBER"))
			{
			Long docIdLong = (Long)((MappedRecord)docProp).get("index_value");
		        if (docIdLong != null)
		        {
			    docId = ((Long)docIdLong).longValue();
			    docNumber = true;
			}
			if (docId != m_DocId)
			{
                		ResourceException re = new ResourceException
				(FN_IS_LocaleException.findMessage(10455, null, "", 
				m_MessageInfo), "FN_IS_RA_10455");   
                                	FN_IS_Logging.writeLog(re.toString(), 
				0,m_MessageInfo);          
				throw re;
			}
			}

			// Don't need the F_CLOSED and F_PHYSICALDOCID properties.
			if (docProp.containsValue("F_CLOSED"))
			{
			     indexRecord.remove(docProp);
			     i--;
			}
                	else if (docProp.containsValue("F_PHYSICALDOCID"))
			{ 
			     indexRecord.remove(docProp);
			     i--;
			}

               }
               else
               {
                   ResourceException re = new ResourceException
		   (FN_IS_LocaleException.findMessage(10453, null, "", 
		    m_MessageInfo), "FN_IS_RA_10453");        
                   FN_IS_Logging.writeLog(re.toString(), 
		   0,m_MessageInfo);          
                   throw re;
               }
           }
			// An update whose properties carry no F_DOCNUMBER entry with a non-null value fails
			// with 10400.
			if (docNumber == false)
		    	{
 				ResourceException re = new ResourceException
				(FN_IS_LocaleException.findMessage(10400, 
				   null, "", m_MessageInfo), "FN_IS_RA_10400");
 				FN_IS_Logging.writeLog(re.toString(),
			  	0, m_MessageInfo);          
 				throw re;
		    	}
			// Stores the trimmed list back under the same key; this is the same IndexedRecord
			// object that was edited above.
			docRecord.put("doc_properties",indexRecord);
       }
       else
       {
        	 ResourceException re = new ResourceException(FN_IS_LocaleException.findMessage
			(10452, null, "", 
			 m_MessageInfo), "FN_IS_RA_10452");
                 FN_IS_Logging.writeLog(re.toString(), 0,
			 m_MessageInfo);          
                 throw re;
       }

		return(docRecord);
	}

	/**
	 * Cancels the held lock by sending a DocumentPropertiesReturn that holds only the stored
	 * F_DOCNUMBER property and the stored item_lock. All three lock fields are cleared once
	 * cancelDocPropertiesUpdate returns without throwing, whatever result it reports; if it
	 * throws, they stay set.
	 */
	private void releaseUpdateLock() throws ResourceException {
		IndexedRecord indexRecord;		
		FN_IS_DocProperties_Interactions docLCInteractions;
		if (m_Capability != null)
        	{
			// The cancel request is built here in the same shape that CANCEL_DOC_PROPERTIES_UPDATE
			// receives from callers.
			indexRecord = (IndexedRecord) new FN_IS_CciIndexedRecord("DocProperties");	
			indexRecord.add(m_F_DocNumberProperty);
			
			MappedRecord returnDocProp = new FN_IS_CciMappedRecord("DocumentPropertiesReturn");

			returnDocProp.put("doc_properties", indexRecord);
			returnDocProp.put("item_lock", m_Capability);
			docLCInteractions = new FN_IS_DocProperties_Interactions(m_ISInterface,
					m_SECSessionHandle);
			docLCInteractions.cancelDocPropertiesUpdate(returnDocProp);
			
			m_Capability = null;
			m_F_DocNumberProperty = null;
			m_F_DocClassNumberProperty = null;	
		}
	}

	/**
	 * Returns null once close has run.
	 */
	public Connection getConnection()
	{ 
		return m_Connection;
	}


	/**
	 * Logs the whole chain as one message and returns the head without clearing it, so warnings
	 * keep piling up across executes until clearWarnings. A head "A" linked to "B" is logged as
	 * "A\nB\n".
	 */
	public ResourceWarning getWarnings() throws ResourceException
	{

		if (m_Connection != null)
		{
			if (m_Warnings != null)
			{
				ResourceWarning rw = m_Warnings;
				String wString = "";
				while (rw != null)
				{
					wString  = wString  + rw.getMessage() + "\n"; 
					rw = rw.getLinkedWarning();
				}
				FN_IS_Logging.writeLog(wString, 0, m_MessageInfo);
			}
			return m_Warnings;
		}

		// A closed interaction fails with 10352 instead of returning warnings.
		String errorCode = "FN_IS_RA_10352";

		ResourceException re = new ResourceException(FN_IS_LocaleException.findMessage
		(10352, null, "FN_IS_CciInteraction" + 
		" : getWarnings()", m_MessageInfo), errorCode);

		FN_IS_Logging.writeLog(re.toString(), 0, m_MessageInfo);
		throw re;
		
	}

	/**
	 * Reads and checks the request fields, fetches one page (plus an optional prefetch) through
	 * getDocumentPageArray, and wraps the returned bytes and cache handles in a new transport
	 * stream. The stream is stored in m_Tis and returned under "stream" with file_name and
	 * mime_type. Every failure is logged as 10363 and rethrown.
	 */
	private MappedRecord getDocContent(InteractionSpec ispec, MappedRecord record)
		 throws ResourceException {
		
		FN_IS_Logging.writeLog(1001, null, "FN_IS_CciInteraction"+
			" : getDocContent()", 2, 
			m_MessageInfo);  

		MappedRecord mr = new FN_IS_CciMappedRecord(); 

		Map returnMap = null; 

    		long docId = 0;
		long cacheHandle = 0;
		long ISCacheHandle = 0;
		long ISCheckSum = 0;
		long cacheObjectLength = 0;
    
		// Defaults used when the request leaves the field out: one poll attempt, a 5000 ms polling
		// interval, no prefetch, no checksum and no page cache.
		int totalNumTries = 1;
	
		String pageCacheName = null;
		int pollingIntervalMs = 5000;
	
		int prefetchCount = 0;   

		Boolean checksumEnabled = Boolean.FALSE; 
		String LocalCheckSum = null;
 

		boolean checksumEnabledReturn = false; 
		String mimeType = null; 
		String fileName = null;
		String cacheNameReturn = null;
		String errorCode = "FN_IS_RA_10363";
        	try
        	{
                	// Get the document ID
        		Object mValue = record.get("doc_id");
        		// doc_id is required and must be a positive Long: missing gives 10360, another
        		// type 10389, and zero or less 10385.
        		if (mValue == null)
        		{
            			ResourceException re = new ResourceException
					(FN_IS_LocaleException.findMessage(10360, null, "", 
					 m_MessageInfo), "FN_IS_RA_10360");          
             			FN_IS_Logging.writeLog(re.toString(),0,
				 m_MessageInfo);          
             			throw re;
        		}
        		else
        		{
            			if (mValue instanceof Long)
           			{
                    			docId = ((Long) mValue).longValue();   

                                	if (docId <= 0)
                                	{
                                        	ResourceException re = new ResourceException
						(FN_IS_LocaleException.findMessage(10385, null, "", 
						 m_MessageInfo), "FN_IS_RA_10385");          
                                        	FN_IS_Logging.writeLog(re.toString(),0,
						 m_MessageInfo);          
                                        	throw re;
                                	}
                    
            			}
            			else
            			{
                			ResourceException re = new ResourceException
					(FN_IS_LocaleException.findMessage(10389, null, "", 
					 m_MessageInfo), "FN_IS_RA_10389");          
                    			FN_IS_Logging.writeLog(re.toString(),0,
					 m_MessageInfo);          
                    			throw re;
            			} 
        		} 

			// Get the page number.
        		mValue = record.get("page_number");

			int pageNumber;

        		// page_number is required and must be a positive Integer: missing gives 10381,
        		// another type 10390, and zero or less 10382.
        		if (mValue == null)
        		{
            			ResourceException re = new ResourceException
					(FN_IS_LocaleException.findMessage(10381, null, "", 
					 m_MessageInfo), "FN_IS_RA_10381");           
            			FN_IS_Logging.writeLog(re.toString(),0,
				 m_MessageInfo);                  
            			throw re;
        		}
        		else
        		{
            			if (mValue instanceof Integer)
            			{
                    			pageNumber = ((Integer) mValue).intValue(); 
                                	if (pageNumber <= 0)
                                	{
                                        	ResourceException re = new ResourceException
						(FN_IS_LocaleException.findMessage(10382, null, "", 
						 m_MessageInfo), "FN_IS_RA_10382");           
                                        	FN_IS_Logging.writeLog(re.toString(),
						 0, m_MessageInfo);          
                                        	throw re;
                                	}
            			}
            			else
            			{
                			ResourceException re = new ResourceException(FN_IS_LocaleException.findMessage
					(10390, null, "", 
					 m_MessageInfo), "FN_IS_RA_10390");           
                   			FN_IS_Logging.writeLog(re.toString(),
					 0, m_MessageInfo);                  
                   			throw re;
            			}
        		}     

			mValue = record.get("page_cache");
			if (mValue != null)
			{
				// page_cache must be a String (10409 otherwise). A blank value becomes null; any
				// other value must pass validatePageCacheName with the factory's domain and
				// organization names, otherwise 10361. "Cache:DomA:OrgB" passes when the domain is
				// DomA and the organization OrgB.
				if (mValue instanceof String)
				{	
					pageCacheName = (String) mValue;  
					FN_IS_Logging.writeLog(FN_IS_LocaleException.findMessage
					(1301, null, "", m_MessageInfo),
		      				2, m_MessageInfo);   
          
							String domainName = m_Connection.getManagedConnection().
							getManagedConnectionFactory().getDomainName().trim(); 
							String orgName = m_Connection.getManagedConnection().
							getManagedConnectionFactory().getOrganizationName().trim();  
							if (!pageCacheName.trim().equals("")) 
							{ 
								if (!validatePageCacheName
								(pageCacheName,domainName,orgName))
								{
									ResourceException re = new ResourceException
									(FN_IS_LocaleException.findMessage
									(10361, null, "", m_MessageInfo), "FN_IS_RA_10361");
									FN_IS_Logging.writeLog(re.toString(),
									0, m_MessageInfo);
									throw re; 
								} 
							}
							else
							{
								pageCacheName = null;
							}						
				}
				else
				{
					ResourceException re = new ResourceException
					(FN_IS_LocaleException.findMessage(10409, null, "",
					m_MessageInfo), "FN_IS_RA_10409");          
          				FN_IS_Logging.writeLog(re.toString(),0, m_MessageInfo);
          				throw re;

				}
			}

			// Prefetch count is optional.
			mValue = record.get("prefetch_count"); 
			// prefetch_count is optional; when present it must be an Integer (10392) and not
			// negative (10383). Zero, the default, asks for no extra pages.
			if (mValue != null)
			{
        			if (mValue instanceof Integer)
        			{
                			prefetchCount = ((Integer) mValue).intValue();   
                			if (prefetchCount < 0)
                			{
                        			ResourceException re = new ResourceException
						(FN_IS_LocaleException.findMessage(10383, null, "", 
						 m_MessageInfo), "FN_IS_RA_10383");              
                        			FN_IS_Logging.writeLog(re.toString(),
						0, m_MessageInfo);          
                        			throw re;
                			}
        			}
        			else
        			{
                			ResourceException re = new ResourceException
					(FN_IS_LocaleException.findMessage(10392, null, "", 
					 m_MessageInfo), "FN_IS_RA_10392");              
                			FN_IS_Logging.writeLog(re.toString(),
					0,m_MessageInfo);	
                			throw re;
        			}
			} 
       		
			// Polling interval is also Optional.
			// Polling interval is in seconds.

			mValue = record.get("polling_interval");
			// polling_interval is in seconds and takes precedence; polling_interval_ms is read
			// only when it is absent. polling_interval 2 gives 2000 ms, and polling_interval_ms
			// 300 gives 300 ms.
			if (mValue != null)
			{
        			if (mValue instanceof Integer)
        			{     
                			pollingIntervalMs = ((Integer) mValue).intValue() * 1000; 
        			}
        			else
        			{
                			ResourceException re = new ResourceException
					(FN_IS_LocaleException.findMessage(10391, null, "", 
					 m_MessageInfo), "FN_IS_RA_10391");              
                			FN_IS_Logging.writeLog(re.toString(),
					0, m_MessageInfo);          
                			throw re;
        			}
			} 
			else
			{
				mValue = record.get("polling_interval_ms");
				if (mValue != null)
				{
        				if (mValue instanceof Integer)
        				{     
                				pollingIntervalMs = ((Integer) mValue).intValue();
        				}
        				else
        				{
                				ResourceException re = new ResourceException
						(FN_IS_LocaleException.findMessage(10391, null, "", 
						 m_MessageInfo), "FN_IS_RA_10391");              
                				FN_IS_Logging.writeLog(re.toString(),
						 0,m_MessageInfo);          
                				throw re;
        				}
				}
			}

			// The result must lie between 250 and 5000 ms, otherwise 10384. polling_interval 6
			// becomes 6000 and fails, and the 5000 default passes.
			if (pollingIntervalMs < 250 || pollingIntervalMs > 5000)
			{
                			ResourceException re = new ResourceException
					(FN_IS_LocaleException.findMessage(10384, null, "", 
					 m_MessageInfo), "FN_IS_RA_10384");              
                			FN_IS_Logging.writeLog(re.toString(),
					0, m_MessageInfo);        
                			throw re;
			}	
    
			// Number of times to poll is also optional.

			mValue = record.get("no_of_times_to_poll");
			// Only positive values replace the default of one attempt. Zero or a negative number
			// silently keeps one, and a non-Integer fails with 20392.
			if (mValue != null)
			{
				if (mValue instanceof Integer)
				{
					Integer totalNumTriesInt = (Integer) mValue;
					if (totalNumTriesInt.intValue() > 0) 
						totalNumTries = totalNumTriesInt.intValue();
				}				
				else
				{
                			ResourceException re = new ResourceException
					(FN_IS_LocaleException.findMessage(20392, null, "", 
					 m_MessageInfo), "FN_IS_RA_20392");              
                			FN_IS_Logging.writeLog(re.toString(),
					0, m_MessageInfo);        
					throw re;
				}
			}

			// checksum_enabled must be a Boolean when present, otherwise 10429.
			mValue = record.get("checksum_enabled");
			if (mValue != null)
			{
				if (mValue instanceof Boolean)
				{
					Boolean checksumEnabledBoolean = (Boolean) mValue;
					if (mValue != null)
						checksumEnabled = checksumEnabledBoolean;
				}
				else
				{
					ResourceException re = new ResourceException
					(FN_IS_LocaleException.findMessage(10429, null, "", 
					m_MessageInfo), "FN_IS_RA_10429");              
					FN_IS_Logging.writeLog(re.toString(),
					0, m_MessageInfo);        
					throw re;
				}
			}
	
			// The timeout comes from the validated clone, where a non-positive value was already
			// replaced by 10000.
			int executionTimeout = ((FN_IS_CciInteractionSpec)ispec).
				getExecutionTimeout();

    			FN_IS_Logging.writeLog(1303, 
			new Object[] {new Long(m_SECSessionHandle)},
			2, m_MessageInfo);

			// The timeout must be at least one polling interval, otherwise 10362. The defaults
			// 10000 and 5000 pass, while a timeout of 3000 with a 5000 interval fails.
			if (executionTimeout < pollingIntervalMs)
			{
           		 	ResourceException re = new ResourceException
				(FN_IS_LocaleException.findMessage(10362, null, "", 
				 m_MessageInfo), "FN_IS_RA_10362");          
       			 	FN_IS_Logging.writeLog(re.toString(),
				0, m_MessageInfo);
            		 	throw re;
			}

			FN_IS_Logging.writeLog(1304, null, 
			"", 2, m_MessageInfo);

			try
			{
				// The IS call does the polling itself with the interval, timeout and attempt count
				// worked out above.
				returnMap = m_ISInterface.getDocumentPageArray
				(m_SECSessionHandle, docId, 
				pageNumber, prefetchCount, 
				pageCacheName,pollingIntervalMs,
				executionTimeout,totalNumTries,
				checksumEnabled.booleanValue());
			}
			catch (FN_IS_ISException errio)
			{
			 	// RPC 6001 becomes CommException 10456 and 6002 becomes EISSystemException 10457.
			 	// 5004 and 5005 become 10463 and 10462. A code containing FN_IS_RA_ keeps its
			 	// message and code, and anything else becomes 10363 with the IS exception's text.
			 	if (errio.getErrorCode() != null)
				{
					if (errio.getErrorCode().equals("FN_IS_RPC_6001"))
			 		{
					ResourceException ex =  new CommException(
					FN_IS_LocaleException.findMessage(10456, null, "", m_MessageInfo),
										"FN_IS_RA_10456");
					FN_IS_Logging.writeLog(ex.toString(), 0,
							       m_MessageInfo);
					throw ex;
	        		}
				else if (errio.getErrorCode().equals("FN_IS_RPC_6002"))
				{
					ResourceException ex = new EISSystemException(
					FN_IS_LocaleException.findMessage(10457, null, "", m_MessageInfo),
										"FN_IS_RA_10457");
					FN_IS_Logging.writeLog(ex.toString(), 0,
							       m_MessageInfo);
					throw ex;
				}
				else if (errio.getErrorCode().equals("FN_IS_RPC_5004"))	
				{
					ResourceException ex = new ResourceException(
					FN_IS_LocaleException.findMessage(10463, null, "", m_MessageInfo),
										"FN_IS_RA_10463"); 
					FN_IS_Logging.writeLog(ex.toString(), 0,
							       m_MessageInfo);
					throw ex;
				}
				else if (errio.getErrorCode().equals("FN_IS_RPC_5005"))	
				{
					ResourceException ex = new ResourceException(
					FN_IS_LocaleException.findMessage(10462, null, "", m_MessageInfo),
										"FN_IS_RA_10462"); 
					FN_IS_Logging.writeLog(ex.toString(), 0,
							       m_MessageInfo);
					throw ex;
				}
				else if (errio.getErrorCode().indexOf("FN_IS_RA_") != -1)
				{
					ResourceException ex = new ResourceException(errio.getMessage(),
										errio.getErrorCode()); 
					FN_IS_Logging.writeLog(ex.toString(), 0,
							       m_MessageInfo);
					throw ex;
				}
				else	
				{
					ResourceException ex = new ResourceException(errio.toString(),
											errorCode);
					FN_IS_Logging.writeLog(ex.toString(), 0,
								m_MessageInfo);         
					throw ex;
				}
			}
			 else
			 {
				ResourceException ex = new ResourceException(errio.toString(),
										errorCode);
				FN_IS_Logging.writeLog(ex.toString(), 0,
								m_MessageInfo);           
			        throw ex;
			 }  
			
			}
			 catch (Exception e)
			 { 
			 	FN_IS_Logging.writeLog(e, 0,m_MessageInfo);
			 	ResourceException re = new ResourceException(e.toString(),
										errorCode);       
			 	throw re;
			 }
			 
			FN_IS_Logging.writeLog(1305, null, 
			"", 2, m_MessageInfo);

			// The values below are read from the IS result by fixed keys. The handle and length
			// entries are unboxed, so the result must supply them.
			byte[] docContent = (byte[]) returnMap.get("doc_content");
			fileName = (String) returnMap.get("file_name"); 
			mimeType = (String) returnMap.get("mime_type");
			FN_IS_Logging.writeLog(1306, new Object[] { mimeType },
			       2, m_MessageInfo);	
		
			cacheHandle = ((Long) returnMap.get("cache_handle")).longValue(); 
			FN_IS_Logging.writeLog(1307,
			new Object[] { new Long(cacheHandle) }, 2, 
					 m_MessageInfo);		
 
			ISCacheHandle = ((Long) returnMap.get("csm_object_handle")).longValue(); 
			FN_IS_Logging.writeLog(1308, 
			new Object[] { new Long(ISCacheHandle) },
			       2, m_MessageInfo);

			cacheObjectLength =  ((Long) returnMap.get("cache_object_length")).longValue();

			cacheNameReturn = (String) returnMap.get("cache_name"); 	   
        			FN_IS_Logging.writeLog(1310,
                		new Object[] {cacheNameReturn},
                		2, m_MessageInfo);  
			FN_IS_Logging.writeLog(1309, null, 
			"", 2, m_MessageInfo);

			// Here the previous stream is closed when notifyInteraction returns true, and the
			// reference is dropped either way before the new stream takes its place.
			if (m_Tis!= null)
			{
            			if (m_Tis.notifyInteraction())
            			{
                			try
                			{
                  				m_Tis.close();
                			}
                			catch (IOException ioe)
                			{
                    				throw new ResourceException(
						ioe.getMessage(), errorCode);
                			}       
            			}
            			m_Tis = null;
			}

			// Checksum data from the fetch travels into the stream together with the content.
			ISCheckSum = (long)((Long)returnMap.get("ISCheckSum")).longValue();
			LocalCheckSum = (String) returnMap.get("LocalCheckSum");
			checksumEnabledReturn = ((Boolean)returnMap.get("CheckSumEnabled")).
			booleanValue();

			// The stream gets the page bytes, the length, both cache handles, the names, the
			// session handle, the checksum values and this interaction. It is kept in m_Tis so
			// that close, finalize or the next fetch can release it.
			m_Tis  = new FN_IS_TransportInputStream (docContent,
		 	(long) cacheObjectLength, cacheHandle, 
		 	ISCacheHandle, mimeType, 
		 	fileName, cacheNameReturn, m_SECSessionHandle,
		 	ISCheckSum, LocalCheckSum, checksumEnabledReturn, this);

			// The caller reads the content from the stream under "stream"; file_name and mime_type
			// come from the same fetch.
			mr.put("stream", m_Tis);             
			mr.put("file_name", fileName);
			mr.put("mime_type", mimeType);
			FN_IS_Logging.writeLog(1002, null, "FN_IS_CciInteraction"+
				" : getDocContent()", 2, m_MessageInfo);
			return mr;
        	}
        	catch (ResourceException re)
        	{
             		// Every ResourceException raised above, including those already logged once,
             		// is logged again as 10363 and rethrown.
             		FN_IS_Logging.writeLog(FN_IS_LocaleException.findMessage
				(10363, re, "", m_MessageInfo), 
				0, m_MessageInfo);                
 	         	throw re;
        	}
	}




    /**
     * Returns the pages from page_number up to last_page_number as byte arrays, fetched one
     * getDocumentPageArray call per page. The page count is read from the document's F_PAGES
     * property first. The result map holds file_name and mime_type, both from the first page, and
     * buffer_pages keyed by page number as a string.
     */
    private MappedRecord getDocContent2(InteractionSpec ispec, MappedRecord mrecIn) throws ResourceException { StringBuffer STRB;
    FN_IS_CciMappedRecord mrecOut = new FN_IS_CciMappedRecord();
    Map docProperties = null;
    long docId = 0L;
    int pageNumber = 1;
    int lastPageNumber = 1;
    String pageCacheName = null;
    int prefetchCount = 0;
    int pollingInterval = 5000;
    int executionTimeout = 0;
    byte[] docContent = null;
    byte[] firstPageDoc = null; byte[] pageDoc = null;
    String fileName = null;
    String mimeType = null;
    long cacheHandle = 0L;
    long csmHandle = 0L;
    long cacheObject_length = 0L;
    String cacheObject_name = null;
    String default_ErrorCode = "FN_IS_RA_10363";
    Integer noOfPages = null;
    FN_IS_TransportInputStream fncm_tis = null;
    int noofTimesToPoll = 1 ;
    boolean checkSumEnabled = false;
    long isCheckSumValue = 0 ;
    String LocalCheckSumValue = "";
    boolean checkSumEnabledValue = false ;
    
    // The outer catch of Throwable rethrows through rethrow$, which throws the same object
    // unchanged, so callers see exactly what the inner code threw.
    try {
        // Failures are logged as 10363 by the catch below, and the finally block closes a page
        // stream left open by a failure inside the loop.
        try{
            STRB = new StringBuffer();
            FN_IS_Logging.writeLog(1001,null,STRB.append("FN_IS_CciInteraction").append(" : getDocContent2()").toString(),2,m_MessageInfo);

            // Checking whether doc_id is populated or not.
            
            if(mrecIn.get("doc_id") != null)
            {
                // doc_id follows the getDocContent rules: a positive Long, with 10389 for another
                // type, 10385 for zero or less and 10360 when missing.
                if(!(mrecIn.get("doc_id") instanceof Long ))
                {
                    ResourceException docIdInvalid = new ResourceException(FN_IS_LocaleException.findMessage(10389, null, "", m_MessageInfo), "FN_IS_RA_10389");
                    FN_IS_Logging.writeLog(docIdInvalid.toString(),0,m_MessageInfo);
                    throw docIdInvalid;
                }
                
                docId = ((Long)mrecIn.get("doc_id")).longValue();

                if(docId <= 0)
                {
                    ResourceException docIdZero = new ResourceException(FN_IS_LocaleException.findMessage(10385, null, "", m_MessageInfo), "FN_IS_RA_10385");
                    FN_IS_Logging.writeLog(docIdZero.toString(),0,m_MessageInfo);
                    throw docIdZero;
                }
            }
            else{
                ResourceException docIdNull = new ResourceException(FN_IS_LocaleException.findMessage(10360, null, "", m_MessageInfo), "FN_IS_RA_10360");
                FN_IS_Logging.writeLog(docIdNull.toString(),0,m_MessageInfo);
                throw docIdNull;
            }


            // Reads the document's properties without a lock to find F_PAGES. An IS failure here
            // becomes 10363 carrying the IS exception's text.
            try {
               // For getting F_PAGES in properties map
                 docProperties = m_ISInterface.getDocProperties(m_SECSessionHandle,docId, false, null);
            } catch(FN_IS_ISException isex) {
                ResourceException getDocProperties = new ResourceException(isex.toString(), default_ErrorCode);
                FN_IS_Logging.writeLog(getDocProperties.toString(), 0, m_MessageInfo);
                throw getDocProperties;
             
            }
            
            Vector vec  = (Vector)docProperties.get("doc_properties");
            
            
            // The index_name match ignores case; if several entries match, the last one wins.
            for(int i=0; i<vec.size();i++)
            {
                Map mapObj = (Map)vec.elementAt(i);
                if(((String)mapObj.get("index_name")).equalsIgnoreCase("F_PAGES"))
                {
                    noOfPages = (Integer)mapObj.get("index_value");
                }
            }// end of for

            // page_number is required here (40072 when missing, in the else branch below) even
            // though a default of 1 is declared. It must be an Integer (40071), positive (40073)
            // and no greater than the page count (40078).
            if(mrecIn.get("page_number") != null)
            {
                if(!(mrecIn.get("page_number") instanceof Integer ))
                {
                    ResourceException pageNumNotNumber = new ResourceException(FN_IS_LocaleException.findMessage(40071, null, "", m_MessageInfo), "FN_IS_RA_40071");
                    FN_IS_Logging.writeLog(pageNumNotNumber.toString(),0,m_MessageInfo);
                    throw pageNumNotNumber;
                }
                
                pageNumber = ((Integer)mrecIn.get("page_number")).intValue();

                if(pageNumber <= 0)
                {
                    ResourceException pageNumNotValid = new ResourceException(FN_IS_LocaleException.findMessage(40073, null, "", m_MessageInfo), "FN_IS_RA_40073");
                    FN_IS_Logging.writeLog(pageNumNotValid.toString(),0,m_MessageInfo);
                    throw pageNumNotValid;
                }
                
                if(pageNumber > noOfPages.intValue())
                {
                    ResourceException pageNumNotValid = new ResourceException(FN_IS_LocaleException.findMessage(40078, null, "", m_MessageInfo), "FN_IS_RA_40078");
                    FN_IS_Logging.writeLog(pageNumNotValid.toString(),0,m_MessageInfo);
                    throw pageNumNotValid;
                }
                
                // last_page_number is optional and defaults to the page count. It must be an
                // Integer (40074) and positive (40076), is clamped down to the page count, and may
                // not be below page_number (40077). With 10 pages, page 3 and last 15, pages 3 to
                // 10 are fetched.
                if(mrecIn.get("last_page_number") != null)
                {
                    if(!(mrecIn.get("last_page_number") instanceof Integer ))
                    {
                        ResourceException lastPageNumNotNumber = new ResourceException(FN_IS_LocaleException.findMessage(40074, null, "", m_MessageInfo), "FN_IS_RA_40074");
                        FN_IS_Logging.writeLog(lastPageNumNotNumber.toString(),0,m_MessageInfo);
                        throw lastPageNumNotNumber;
                    }
                    
                    lastPageNumber = ((Integer)mrecIn.get("last_page_number")).intValue();
                }
                else
                    lastPageNumber = noOfPages.intValue();
                            
                if(lastPageNumber <= 0)
                {
                    ResourceException lastPageNumNotValid = new ResourceException(FN_IS_LocaleException.findMessage(40076, null, "", m_MessageInfo), "FN_IS_RA_40076");
                    FN_IS_Logging.writeLog(lastPageNumNotValid.toString(),0,m_MessageInfo);
                    throw lastPageNumNotValid;
                }
                
                
                if(lastPageNumber > noOfPages.intValue())
                {
                    lastPageNumber = noOfPages.intValue();
                }

                if(lastPageNumber < pageNumber)
                {
                    ResourceException lastPageNumLessThanPageNum = new ResourceException(FN_IS_LocaleException.findMessage(40077, null, "", m_MessageInfo), "FN_IS_RA_40077");
                    FN_IS_Logging.writeLog(lastPageNumLessThanPageNum.toString(),0,m_MessageInfo);
                    throw lastPageNumLessThanPageNum;
                }

                
                // page_cache follows the getDocContent rules: String only, blank means none,
                // otherwise it must match the factory's domain and organization names.
                if(mrecIn.get("page_cache") != null)
                {
                    if(!(mrecIn.get("page_cache") instanceof String))
                    {  
                        ResourceException pageCacheNotString = new ResourceException(FN_IS_LocaleException.findMessage(10409, null, "", m_MessageInfo), "FN_IS_RA_10409");
                        FN_IS_Logging.writeLog(pageCacheNotString.toString(),0,m_MessageInfo);
                        throw pageCacheNotString;
                    }
                    
                    pageCacheName = (String)mrecIn.get("page_cache");
                    FN_IS_Logging.writeLog(FN_IS_LocaleException.findMessage(1301, null, "", m_MessageInfo),2,m_MessageInfo);
                    String domainName = m_Connection.getManagedConnection().getManagedConnectionFactory().getDomainName().trim();
                    String organizationName = m_Connection.getManagedConnection().getManagedConnectionFactory().getOrganizationName().trim();
                    if(pageCacheName.trim().equals(""))
                    	pageCacheName= null;
                    else if(!validatePageCacheName(pageCacheName,domainName,organizationName))
                    {
                    	ResourceException pageCacheNotValid = new ResourceException(FN_IS_LocaleException.findMessage(10361, null, "", m_MessageInfo), "FN_IS_RA_10361");
                        FN_IS_Logging.writeLog(pageCacheNotValid.toString(),0,m_MessageInfo);
                        throw pageCacheNotValid;
                    }
                }

                
                if(mrecIn.get("prefetch_count") != null)
                {
                    if(!(mrecIn.get("prefetch_count") instanceof Integer ))
                    {  
                        ResourceException preFetchCountNotInteger = new ResourceException(FN_IS_LocaleException.findMessage(10392, null, "", m_MessageInfo), "FN_IS_RA_10392");
                        FN_IS_Logging.writeLog(preFetchCountNotInteger.toString(),0,m_MessageInfo);
                        throw preFetchCountNotInteger;
                    }
                    
                    prefetchCount = ((Integer)mrecIn.get("prefetch_count")).intValue();
                    if(prefetchCount < 0)
                       {
                        ResourceException preFetchCountNotValid = new ResourceException(FN_IS_LocaleException.findMessage(10383, null, "", m_MessageInfo), "FN_IS_RA_10383");
                        FN_IS_Logging.writeLog(preFetchCountNotValid.toString(),0,m_MessageInfo);
                        throw preFetchCountNotValid;
                        }
                }
                
                // Polling, attempt count and checksum follow the same rules and defaults as
                // getDocContent: seconds take precedence over milliseconds, and the interval must
                // fall between 250 and 5000.
                if(mrecIn.get("polling_interval") != null)
                {
                    if(!(mrecIn.get("polling_interval") instanceof Integer ))
                       {
                        ResourceException pollingIntervalNotInteger = new ResourceException(FN_IS_LocaleException.findMessage(10391, null, "", m_MessageInfo), "FN_IS_RA_10391");
                        FN_IS_Logging.writeLog(pollingIntervalNotInteger.toString(),0,m_MessageInfo);
                        throw pollingIntervalNotInteger;
                        }
                    pollingInterval = (((Integer)mrecIn.get("polling_interval")).intValue()) * 1000;  
                    //converting in milliseconds
                } else if(mrecIn.get("polling_interval_ms") != null) {
                     if(!(mrecIn.get("polling_interval_ms") instanceof Integer ))
                        {
                        ResourceException pollingIntervalNotInteger = new ResourceException(FN_IS_LocaleException.findMessage(10391, null, "", m_MessageInfo), "FN_IS_RA_10391");
                        FN_IS_Logging.writeLog(pollingIntervalNotInteger.toString(),0,m_MessageInfo);
                        throw pollingIntervalNotInteger;
                        }


                     pollingInterval = (((Integer)mrecIn.get("polling_interval_ms")).intValue());

                } // end of if (getDocContent2 request has polling_inteval_ms)


                if ((pollingInterval < 250) || (pollingInterval > 5000)) {
                   ResourceException pollingIntervalNotValid = new ResourceException(FN_IS_LocaleException.findMessage(10384, null, "", m_MessageInfo), "FN_IS_RA_10384");
                   FN_IS_Logging.writeLog(pollingIntervalNotValid.toString(),0,m_MessageInfo);
                   throw pollingIntervalNotValid;
                }

                 
                // Non-positive values keep one attempt; this count is used for every page fetched
                // below.
                if(mrecIn.get("no_of_times_to_poll") != null) 
                { 
                    if(!(mrecIn.get("no_of_times_to_poll") instanceof Integer )) 
                    { 
                        ResourceException noOfTimesToPollNotNumber = new ResourceException(FN_IS_LocaleException.findMessage(20392, null, "", m_MessageInfo), "FN_IS_RA_20392"); 
                        FN_IS_Logging.writeLog(noOfTimesToPollNotNumber.toString(),0,m_MessageInfo); 
                        throw noOfTimesToPollNotNumber; 
                    } 
                      
                    int tmpInt = 0 ;
                    tmpInt = ((Integer) mrecIn.get("no_of_times_to_poll")).intValue() ;
                    if(tmpInt > 0)
                    {
                        noofTimesToPoll = tmpInt ;
                    }
 
                }

                // checksum enabled 
                
              
                if(mrecIn.get("checksum_enabled") != null) 
                { 
                    Boolean tmpBool = null ;
                    if(!(mrecIn.get("checksum_enabled") instanceof Boolean )) 
                    { 
                        ResourceException checkSumNotBoolean = new ResourceException(FN_IS_LocaleException.findMessage(10429, null, "", m_MessageInfo), "FN_IS_RA_10429"); 
                        FN_IS_Logging.writeLog(checkSumNotBoolean.toString(),0,m_MessageInfo); 
                        throw checkSumNotBoolean; 
                    } 
                    tmpBool = (Boolean) mrecIn.get("checksum_enabled") ;
                    if(tmpBool != null)
                    {
                        checkSumEnabled = tmpBool.booleanValue();
                    }
 
                }

                
                // The timeout from the validated clone must be at least the polling interval,
                // otherwise 10362.
                executionTimeout = ((FN_IS_CciInteractionSpec)ispec).getExecutionTimeout();
                FN_IS_Logging.writeLog(1303, new Object[] {new Long(m_SECSessionHandle)}, 2, m_MessageInfo);  

                if (executionTimeout < pollingInterval) {
                    ResourceException excTimeoutLessThanPollInterval = new ResourceException(FN_IS_LocaleException.findMessage(10362, null, "", m_MessageInfo), "FN_IS_RA_10362");
                    FN_IS_Logging.writeLog(excTimeoutLessThanPollInterval.toString(),0,m_MessageInfo);
                    throw excTimeoutLessThanPollInterval;
                 }


                FN_IS_Logging.writeLog(1304,null,"",2,m_MessageInfo);   
                
                try {
                    // The first page is fetched alone; the rest are fetched in the loop below with
                    // the same settings.
                    docProperties = m_ISInterface.getDocumentPageArray(m_SECSessionHandle,docId,pageNumber,prefetchCount,pageCacheName,pollingInterval,executionTimeout ,noofTimesToPoll , checkSumEnabled); 
                } catch (FN_IS_ISException isex) {
                    ResourceException getDocContentSch;

                    // Same mapping as getDocContent, including passing on codes that contain
                    // FN_IS_RA_.
                    if (isex.getErrorCode() != null){
                        if (isex.getErrorCode().equals("FN_IS_RPC_6001"))
                        {
                        	getDocContentSch = new CommException(FN_IS_LocaleException.findMessage(10456, null, "", m_MessageInfo),"FN_IS_RA_10456");
                        } else if (isex.getErrorCode().equals("FN_IS_RPC_6002"))
                        {
                        	getDocContentSch = new EISSystemException(FN_IS_LocaleException.findMessage(10457, null, "", m_MessageInfo),"FN_IS_RA_10457");
                        } else if (isex.getErrorCode().equals("FN_IS_RPC_5004"))
                        {
                        	getDocContentSch = new ResourceException(FN_IS_LocaleException.findMessage(10463, null, "", m_MessageInfo),"FN_IS_RA_10463");
                        } else if (isex.getErrorCode().equals("FN_IS_RPC_5005"))
                        {
                        	getDocContentSch = new ResourceException(FN_IS_LocaleException.findMessage(10462, null, "", m_MessageInfo),"FN_IS_RA_10462");
                        } else if (isex.getErrorCode().indexOf("FN_IS_RA_") != -1)
                        {
                        	getDocContentSch = new ResourceException(isex.getMessage(), isex.getErrorCode());
                        } else
                        {
                        	getDocContentSch = new ResourceException(isex.toString(), default_ErrorCode);
                        }   
                   } else {
                       getDocContentSch = new ResourceException(isex.toString(), default_ErrorCode);
                    }
                    FN_IS_Logging.writeLog(getDocContentSch.toString(),0,m_MessageInfo);
                    throw getDocContentSch;

                } catch (Exception ex) {
                    FN_IS_Logging.writeLog(ex,0,m_MessageInfo);
                    throw new ResourceException(ex.toString(), default_ErrorCode);
                }
                
                FN_IS_Logging.writeLog(1305,null,"",2,m_MessageInfo);
                
                // These keys must all be present; the casts and unboxing below assume it.
                docContent = (byte[])docProperties.get("doc_content");
                fileName =(String)docProperties.get("file_name");
                mimeType = (String)docProperties.get("mime_type");
                
                FN_IS_Logging.writeLog(1306, new Object[] {mimeType}, 2, m_MessageInfo);
                
                cacheHandle = ((Long)docProperties.get("cache_handle")).longValue();
                
                FN_IS_Logging.writeLog(1307, new Object[] {new Long(cacheHandle)}, 2, m_MessageInfo);
                
                csmHandle = ((Long)docProperties.get("csm_object_handle")).longValue();
                
                FN_IS_Logging.writeLog(1308, new Object[] {new Long(csmHandle)}, 2, m_MessageInfo);
                
                cacheObject_length = ((Long)docProperties.get("cache_object_length")).longValue();
                cacheObject_name = (String)docProperties.get("cache_name");
                
                FN_IS_Logging.writeLog(1310,new Object[]{cacheObject_name},2,m_MessageInfo);            
                FN_IS_Logging.writeLog(1309,null,"",2,m_MessageInfo);
                // As in getDocContent, the old stream is closed when notifyInteraction returns
                // true, and the reference is dropped either way.
                if (m_Tis != null) {
                    if (m_Tis.notifyInteraction())
                    try {
                        m_Tis.close();
                    } catch (IOException ioe) {
                        throw new ResourceException(ioe.getMessage(), default_ErrorCode);
                    } // end of try catch
                    m_Tis = null;
                } // end of if 
                isCheckSumValue = ((Long)docProperties.get("ISCheckSum")).longValue();
                LocalCheckSumValue = (String)docProperties.get("LocalCheckSum");
                checkSumEnabledValue = ((Boolean)docProperties.get("CheckSumEnabled")).booleanValue();
               
                // This constructor form takes an extra "getDocContent2" tag before the
                // interaction.
                m_Tis = new FN_IS_TransportInputStream(docContent,cacheObject_length,cacheHandle,csmHandle,mimeType,fileName,cacheObject_name,m_SECSessionHandle,isCheckSumValue,LocalCheckSumValue,checkSumEnabledValue,"getDocContent2",this);
                try{
                    // The page is read into a buffer sized by available() and the stream is closed
                    // at once, so m_Tis ends up referring to a closed stream and the caller
                    // receives bytes, not a stream.
                    firstPageDoc = new byte[m_Tis.available()];
                    while(m_Tis.available()!=0)
                        m_Tis.read(firstPageDoc);
                    m_Tis.close();
                    }catch(Exception e){
                        FN_IS_Logging.writeLog(e,0,m_MessageInfo);
                        throw new ResourceException(e.toString(), default_ErrorCode);
                    }
                // Name and type come from the first page's fetch; the loop below reads later
                // pages' values but does not store them in the result.
                mrecOut.put("file_name",fileName);
                mrecOut.put("mime_type",mimeType);
                
                // Keys are page numbers as strings, for example "3" through "10" for pages 3 to
                // 10.
                Map buffer_pages = new HashMap();
                // The loop runs from the page after page_number to last_page_number. When the two
                // are equal it does not run, and only the first page is returned.
                for(int i=pageNumber + 1;i<=lastPageNumber;i++ ) {
                    Map docProperties1 = new HashMap();
                    try {
                        
                        fileName = null;
                        mimeType = null;
                        
                        // fncm_tis is null at the start of each pass, because every pass ends by
                        // setting it to null.
                        if(fncm_tis != null) {
                            if(fncm_tis.notifyInteraction())
                            try {
                                fncm_tis.close();
                            } catch (IOException ioe) {
                                throw new ResourceException(ioe.getMessage(), default_ErrorCode);
                            }
                            fncm_tis = null;
                        } 
                        pageDoc = null;
                        // Each later page uses the same prefetch, cache, polling, timeout, attempt
                        // and checksum settings as the first page.
                        docProperties1 = m_ISInterface.getDocumentPageArray(m_SECSessionHandle,docId,i,prefetchCount,pageCacheName,pollingInterval,executionTimeout,noofTimesToPoll ,checkSumEnabled);
                    } catch (FN_IS_ISException isex2) {
                        ResourceException getDocContentSch;
                         
                        // Unlike the first-page call, this mapping has no branch passing on
                        // FN_IS_RA_ codes; such codes become 10363 here.
                        if (isex2.getErrorCode() != null) {
                            if (isex2.getErrorCode().equals("FN_IS_RPC_6001"))
                                getDocContentSch = new CommException(FN_IS_LocaleException.findMessage(10456, null, "", m_MessageInfo),"FN_IS_RA_10456");
                            else if (isex2.getErrorCode().equals("FN_IS_RPC_6002"))
                                getDocContentSch = new EISSystemException(FN_IS_LocaleException.findMessage(10457, null, "", m_MessageInfo),"FN_IS_RA_10457");
                            else if (isex2.getErrorCode().equals("FN_IS_RPC_5004"))
                                getDocContentSch = new ResourceException(FN_IS_LocaleException.findMessage(10463, null, "", m_MessageInfo),"FN_IS_RA_10463");
                            else if (isex2.getErrorCode().equals("FN_IS_RPC_5005"))
                                getDocContentSch = new ResourceException(FN_IS_LocaleException.findMessage(10462, null, "", m_MessageInfo),"FN_IS_RA_10462");
                            else
                                getDocContentSch = new ResourceException(isex2.toString(), default_ErrorCode);
                            } else {
                                getDocContentSch = new ResourceException(isex2.toString(), default_ErrorCode);
                            }
                            FN_IS_Logging.writeLog(getDocContentSch.toString(),0,m_MessageInfo);
                            throw getDocContentSch;
                    } catch (Exception e) {
                        FN_IS_Logging.writeLog(e,0,m_MessageInfo);
                        throw new ResourceException(e.toString(), default_ErrorCode); 

                    } // end of try catch statement

                    pageDoc = (byte[])docProperties1.get("doc_content");
                    fileName = (String)docProperties1.get("file_name");
                    mimeType = (String)docProperties1.get("mime_type");
                    cacheHandle = ((Long)docProperties1.get("cache_handle")).longValue();
                    csmHandle = ((Long)docProperties1.get("csm_object_handle")).longValue();
                    cacheObject_length = ((Long)docProperties1.get("cache_object_length")).longValue();
                    cacheObject_name = (String)docProperties1.get("cache_name");
                    
                    isCheckSumValue = ((Long)docProperties1.get("ISCheckSum")).longValue();
                    LocalCheckSumValue = (String)docProperties1.get("LocalCheckSum");
                    checkSumEnabledValue = ((Boolean)docProperties1.get("CheckSumEnabled")).booleanValue();

                    // A new stream per page, read out fully just like the first page.
                    fncm_tis = new FN_IS_TransportInputStream(pageDoc,cacheObject_length,cacheHandle,csmHandle,mimeType,fileName,cacheObject_name,m_SECSessionHandle,isCheckSumValue,LocalCheckSumValue,checkSumEnabledValue,"getDocContent2",this);                   
                    try{
                        pageDoc = new byte[fncm_tis.available()];
                        while(fncm_tis.available()!=0)
                            fncm_tis.read(pageDoc);
                        }catch(Exception e){
                            FN_IS_Logging.writeLog(e,0,m_MessageInfo);
                            throw new ResourceException(e.toString(), default_ErrorCode);
                        }
                // The stream of the final requested page is marked with setIsLastPage before it is
                // closed.
                if(i == lastPageNumber)
                        fncm_tis.setIsLastPage();    
                    buffer_pages.put(new Integer(i).toString(),pageDoc);
                    
                    // A failure closing a page stream is printed and ignored, so the remaining
                    // pages are still fetched.
                    try{
                     fncm_tis.close();   
                    }catch(Exception e)
                    {e.printStackTrace();}
                    
                    fncm_tis = null;
                }
            
                // The first page is put in last, under its own page number key.
                buffer_pages.put(new Integer(pageNumber).toString(),firstPageDoc);
                mrecOut.put("buffer_pages",buffer_pages);
            }
            else
            {
                ResourceException pageNumNull = new ResourceException(FN_IS_LocaleException.findMessage(40072, null, "", m_MessageInfo), "FN_IS_RA_40072");
                FN_IS_Logging.writeLog(pageNumNull.toString(),0,m_MessageInfo);
                throw pageNumNull;
            }
            
            STRB = new StringBuffer();
            FN_IS_Logging.writeLog(1002,null,STRB.append("FN_IS_CciInteraction").append(" : getDocContent2()").toString(),2,m_MessageInfo);
            return mrecOut;
        }catch(ResourceException re){
            FN_IS_Logging.writeLog(FN_IS_LocaleException.findMessage(10363, re, "", m_MessageInfo),0,m_MessageInfo);
            throw re;
        }finally{
            // Runs on every exit; fncm_tis is non-null only when a failure left a page stream open
            // inside the loop.
            try {
                if(fncm_tis != null)
                        fncm_tis.close();
            } catch (Exception e) {e.printStackTrace();}
        }
    }catch(Throwable T){
        // The rethrow keeps the original exception type and stack trace, as the thrown object is
        // the same.
        throw rethrow$(T);
    }
    }// end of getDocContent2

    /**
     * Throws t as it is, checked or not; getDocContent2 passes every Throwable of its body on
     * through it.
     */
    @SuppressWarnings("unchecked")
    private static <X extends Throwable> RuntimeException rethrow$(Throwable t) throws X {
        // At the call site X is inferred as RuntimeException, so getDocContent2 may rethrow
        // checked exceptions without declaring them; the cast is erased at run time and does not
        // check the type.
        throw (X) t;
    }




	/////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Class Name       : FN_IS_CciInteraction
	// Description      : CCI Interaction.
	//                    Provides a means to interact with the CCI
	//                    connection.  Implements the javax.resource.cci.Interaction
	//                    interface.
	//
	/////////////////////////////////////////////////////////////////////////////////////////////////////////
  /////////////////////////////////////////////////////////////////////////////////////////////////////////
  // Method Name      : getDocContent3()
  // Description      :
  //    If the doc_id and page_number keys are provided to the input MappedRecord, this function returns a MappedRecord
  //    with the file name, the mime type and the requested document pages.
  // Input Parameters :
  //    InteractionSpec ispec         : Interaction Specification Object (Usually the FN_IS_CciInteractionSpec Class)
  //    MappedRecord input            : Input Mapped Record
  // Output Parameters:
  //    javax.resource.cci.MappedRecord outputMappedRecord - The MappedRecord Object which holds "file_name", "mime_type"
  //            and the fetched pages under "buffer_pages".
  // Remarks          :
  //     The pages are fetched in batches of batch_size pages.
  /////////////////////////////////////////////////////////////////////////////////////////////////////////
  private javax.resource.cci.MappedRecord getDocContent3(javax.resource.cci.InteractionSpec ispec,
        javax.resource.cci.MappedRecord input)
        throws ResourceException
  {
    // Takes the file name and MIME type from the document's F_DOCFORMAT property rather than from
    // a page fetch. The whole page range and batch size go to getDocumentPageArray2 in one call,
    // and the map it returns is used as buffer_pages.
    FN_IS_Logging.writeLog(1001, null, "FN_IS_CciInteraction" + " : getDocContent3()", 2, m_MessageInfo);

    javax.resource.cci.MappedRecord outputMappedRecord = new FN_IS_CciMappedRecord();
    Map bufferpages = new HashMap();

    Long doc_idInputLong = null;
    String docformat = null;
    long doc_id = 0;
    int rec_id = -1;
    int tot_content_rec = 1;
    int start_page = 1;
    int end_page = 1;
    String page_cach = null;
    int batchSize = 0;
    int polling_interval = 5000; // Polling_interval in milliseconds
    int no_of_times_to_poll = 1;    // Default No of Attempts 1
    String file_name = null;
    String mimetype = null;

    String filepath = null;
    String hostname = null;
    String username = null;
    String password = null;
    Integer no_of_content_pages = null;		// Number of pages of the document, taken from F_PAGES

    int last_page = 0; // Not being used currently.

    int execution_timeout;
    int i = 1;
    boolean checksum_enabled = false;

    String errorCode = "FN_IS_RA_10363";

    try
    {
      //10360 = doc_id is missing
      //10361 The page cache name is not valid
      //10362 The execution Timeout is smaller than the polling Interval
      //10363 The execution of the interaction has failed
      //10384 The polling interval must be between 250 and 5000 ms
      //10385 doc_id <= 0
      //10389 doc_id is not a Long
      //10409 page_cache must be a String
      //20392 no_of_times_to_poll must be a number

      //////////////////////////////////////////////////////////////
      // Get doc_id from the module key
      Object docObj = input.get("doc_id");
      // doc_id must be a Long (10389 otherwise, 10360 when missing) and positive (10385).
      if (docObj != null)
      {
        if ((docObj instanceof Long) == false)
        {
            ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10389, null, "", m_MessageInfo), "FN_IS_RA_10389");
            FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
            throw e;
        }
        else
        {
            doc_id = ((Long)docObj).longValue();
        }
      }
      else
      {
        ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10360, null, "", m_MessageInfo), "FN_IS_RA_10360");
        FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
        throw e;
      }

      if (doc_id <= 0)
      {
        ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10385, null, "", m_MessageInfo), "FN_IS_RA_10385");
        FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
        throw e;
      }

      try
      {
          // Reads properties without a lock. F_PAGES gives the page count and F_DOCFORMAT gives
          // type and name; an IS failure becomes 10363 with its text.
          Map obj = m_ISInterface.getDocProperties(m_SECSessionHandle, doc_id, false, null);
          Vector doc_properties = (Vector)obj.get("doc_properties");
          String index_name = null;
          for (i = 0; i < doc_properties.size(); i++)
          {
              Map prop = (Map)doc_properties.elementAt(i);
              index_name = (String)prop.get("index_name");
              // F_PAGES matches ignoring case, while F_DOCFORMAT must match exactly.
              if (index_name.equalsIgnoreCase("F_PAGES"))
              {
                  no_of_content_pages = (Integer)prop.get("index_value");
              }
              if (index_name != null )
              {
                  if (index_name.equals("F_DOCFORMAT"))
                  {
                      docformat = (String) prop.get("index_value");
                  }
              }
          }
          // docformat should be of the form
          // mime-type;file-name=doc.txt
          //  application/pdf;file-name=sample doc.pdf
          if ( docformat != null)
          {
            // The text before the first ';' becomes the MIME type, and the text after the first
            // '=' that follows becomes the file name. "application/pdf;file-name=sample doc.pdf"
            // gives "application/pdf" and "sample doc.pdf". Without a ';' the whole value is the
            // type and the name stays null.
            int indx = docformat.indexOf(';');
            if (indx != -1)
            {
              mimetype = docformat.substring(0, indx).trim();
              String rest = docformat.substring(indx+1);
              file_name = rest.substring(rest.indexOf('=')+1).trim();
            }
            else
              mimetype = docformat;
          }
      }
      catch (com.fentanix.is.ra.fnis.FN_IS_ISException e)
      {
          ResourceException resourceexception = new ResourceException(e.toString(), errorCode);
          FN_IS_Logging.writeLog(resourceexception.toString(), 0, m_MessageInfo);
          throw resourceexception;
      }

      // Get page number and last page number
      Object rec_id_Obj = input.get("page_number");
      // page_number is required (40072) and must be an Integer (40071), positive (40073) and
      // within the page count (40078).
      if(rec_id_Obj!=null)
      {
        if((rec_id_Obj instanceof Integer)==false)
        {
          ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(40071, null, "", m_MessageInfo), "FN_IS_RA_40071");
          FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
          throw e;
        }

        rec_id = ((Integer)rec_id_Obj).intValue();
        if(rec_id<=0)
        {
          ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(40073, null, "", m_MessageInfo), "FN_IS_RA_40073");
          FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
          throw e;
        }

        if(rec_id > no_of_content_pages.intValue())
        {
          ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(40078, null, "", m_MessageInfo), "FN_IS_RA_40078");
          FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
          throw e;
        }
      }
      else
      {
        // The page number is mandatory
        ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(40072, null, "", m_MessageInfo), "FN_IS_RA_40072");
        FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
        throw e;
      }

      // get the last page number if there any
      rec_id_Obj = input.get("last_page_number");
      // Same rules as getDocContent2: defaults to the page count, clamped to it, and may not be
      // below page_number.
      if(rec_id_Obj!=null)
      {
        if((rec_id_Obj instanceof Integer)==false)
        {
          ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(40074, null, "", m_MessageInfo), "FN_IS_RA_40074");
          FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
          throw e;
        }

        tot_content_rec = ((Integer)rec_id_Obj).intValue();
        if (tot_content_rec <= 0)
        {
          ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(40076, null, "", m_MessageInfo), "FN_IS_RA_40076");
          FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
          throw e;
        }

        if (tot_content_rec > no_of_content_pages.intValue())
          tot_content_rec = no_of_content_pages.intValue();

        // Last Page Number Must be Greater than or Equal to Page Number if Page Number is Provided.
        if (tot_content_rec  < rec_id)
        {
          ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(40077, null, "", m_MessageInfo), "FN_IS_RA_40077");
          FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
          throw e;
        }
      }
      else
      {
        // No Last Page Number supplied. Hence return all pages starting from Rec Id
        tot_content_rec = no_of_content_pages.intValue();
      }

      // page_cache: String only (10409), blank becomes null, otherwise it must match the factory's
      // domain and organization names (10361).
      rec_id_Obj = input.get("page_cache");
      if (rec_id_Obj != null)
      {
        if ((rec_id_Obj instanceof String)==false)
        {
           ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10409, null, "", m_MessageInfo), "FN_IS_RA_10409");
           FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
           throw e;
        }
        page_cach = ((String)rec_id_Obj);

        FN_IS_Logging.writeLog(FN_IS_LocaleException.findMessage(1301, null, "", m_MessageInfo), 2, m_MessageInfo);

        String domainname = m_Connection.getManagedConnection().getManagedConnectionFactory().getDomainName().trim();
        String orgName = m_Connection.getManagedConnection().getManagedConnectionFactory().getOrganizationName().trim();

        if ( page_cach.trim().equals(""))
        {
              page_cach = null; // set it to null as the user may give it as blank
        }
        else
        {
              boolean isvalid = validatePageCacheName(page_cach, domainname, orgName);
              if (isvalid == false)
              {
                  ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10361, null, "", m_MessageInfo), "FN_IS_RA_10361");
                  FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
                  throw e;
              }
        }
      }

      // batch_size is optional; it must be an Integer (40118) and not negative (40119). Zero means
      // not given and is replaced once the page total is known.
      rec_id_Obj = input.get("batch_size");
      if (rec_id_Obj != null)
      {
        if((rec_id_Obj instanceof Integer)==false)
        {
          ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(40118, null, "", m_MessageInfo), "FN_IS_RA_40118");
          FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
          throw e;
        }

        batchSize = ((Integer)rec_id_Obj).intValue();
        if (batchSize < 0 )    // Also Batch Size Not to be able to exceed the total pages requested
        {                      // This we will check after we know the total number of pages being requested
          ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(40119, null, "", m_MessageInfo), "FN_IS_RA_40119");
          FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
          throw e;
        }
      }

      //////////////////////////////////////////////////////////////
      // Get polling_interval from the module key
      rec_id_Obj = input.get("polling_interval");
      // Seconds take precedence over milliseconds; polling_interval 3 gives 3000 ms.
      if (rec_id_Obj != null)
      {
        if ((rec_id_Obj instanceof Integer)==false)
        {
          ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10391, null, "", m_MessageInfo), "FN_IS_RA_10391");
          FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
          throw e;
        }
        polling_interval = (((Integer)rec_id_Obj).intValue()*1000);
      }
      else
      {

        //////////////////////////////////////////////////////////////
        // Get polling_interval_ms from the module key
        rec_id_Obj = input.get("polling_interval_ms");
        if (rec_id_Obj != null)
        {
          if ((rec_id_Obj instanceof Integer)==false)
          {
            ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10391, null, "", m_MessageInfo), "FN_IS_RA_10391");
            FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
            throw e;
          }
          polling_interval = ((Integer)rec_id_Obj).intValue();
        }
      }

      // The interval must be between 250 and 5000 ms inclusive, otherwise 10384.
      if(polling_interval<250 || polling_interval>5000)
      {
          ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10384, null, "", m_MessageInfo), "FN_IS_RA_10384");
          FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
          throw e;
      }

      //////////////////////////////////////////////////////////////
      // Get no_of_times_to_poll from the module key
      rec_id_Obj = input.get("no_of_times_to_poll");
      if (rec_id_Obj != null)
      {
        if ((rec_id_Obj instanceof Integer)==false)
        {
          ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(20392, null, "", m_MessageInfo), "FN_IS_RA_20392");
          FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
          throw e;
        }
        Integer Itemp;
        Itemp = (Integer)rec_id_Obj;
        int l_tmp = Itemp.intValue();
        // Itemp is unboxed into the int field; only positive counts replace the default of one
        // attempt.
        if (l_tmp > 0 ) // non-positive values keep the default
        {
          no_of_times_to_poll = Itemp;
        }
      }

      //////////////////////////////////////////////////////////////
      // Get checksum_enabled from the module key
      rec_id_Obj = input.get("checksum_enabled");

      if (rec_id_Obj != null)
      {
          if ((rec_id_Obj instanceof Boolean)==false)
          {
            ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10429, null, "", m_MessageInfo), "FN_IS_RA_10429");
            FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
            throw e;
          }
          Boolean tmpObj;
          tmpObj = (Boolean)rec_id_Obj;
          if (rec_id_Obj != null)
          {
            checksum_enabled = (tmpObj==null?false:tmpObj.booleanValue());
          }
      }

      // The timeout comes from the validated clone and must be at least the polling interval
      // (10362).
      execution_timeout = ((FN_IS_CciInteractionSpec)ispec).getExecutionTimeout();
      // Log the Session Handle Before Making the Call.
      FN_IS_Logging.writeLog(1303, new Object[]{new Long(this.m_SECSessionHandle)} ,2, m_MessageInfo);

      if (execution_timeout < polling_interval)
      {
          ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10362, null, "", m_MessageInfo), "FN_IS_RA_10362");
          FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
          throw e;
      }

      // isfast is fixed at true for every call from here.
      boolean isfast = true;
      // Type and name are placed in the result before the fetch and may be null when F_DOCFORMAT
      // was missing.
      outputMappedRecord.put("file_name", file_name);
      outputMappedRecord.put("mime_type", mimetype);
      FN_IS_Logging.writeLog("Fetching Document in Batches.", 2, m_MessageInfo);

      // Pages requested, counting both ends: page 3 to last page 10 gives 8.
      int totalPages = tot_content_rec - rec_id + 1;
      FN_IS_Logging.writeLog("Total No. of pages. : " + totalPages, 2, m_MessageInfo);


      // A batch size of 0, or one above the page total, becomes the page total, so the range is
      // fetched as one batch. With 8 pages, a batch size of 3 is kept and 20 becomes 8.
      if ((batchSize == 0) || (batchSize > totalPages))
      {
        FN_IS_Logging.writeLog("Batch Size is either not given or greater than total page requested. Hence, default Batch Size is : " + totalPages, 1, m_MessageInfo);
        batchSize = totalPages;
      }

      Map pageArray;
      try
      {
          FN_IS_Logging.writeLog("Fetching " + " Page :" + rec_id + " To " + tot_content_rec, 2, m_MessageInfo);
          // The IS interface receives this interaction along with the range, batch size, polling
          // settings and the type and name taken from F_DOCFORMAT.
          pageArray = m_ISInterface.getDocumentPageArray2(m_SECSessionHandle, doc_id, rec_id, tot_content_rec, batchSize, page_cach, polling_interval, execution_timeout, no_of_times_to_poll, checksum_enabled, file_name, mimetype,isfast,this);
      }
      catch (FN_IS_ISException e)
      {
          ResourceException resourceexception = null;
          // Same mapping as getDocContent: 10456, 10457, 10463 and 10462 for the known RPC codes,
          // FN_IS_RA_ codes passed on, and anything else as 10363.
          if (e.getErrorCode()!= null)
          {
            if(e.getErrorCode().equals("FN_IS_RPC_6001")) //Communication Exception
                resourceexception= new CommException(FN_IS_LocaleException.findMessage(10456, null, "", m_MessageInfo), "FN_IS_RA_10456");
            else
                if (e.getErrorCode().equals("FN_IS_RPC_6002")) //EISSystemException
                    resourceexception= new EISSystemException(FN_IS_LocaleException.findMessage(10457, null, "", m_MessageInfo), "FN_IS_RA_10457");
                else if (e.getErrorCode().equals("FN_IS_RPC_5004"))
                    resourceexception= new ResourceException(FN_IS_LocaleException.findMessage(10463, null, "", m_MessageInfo), "FN_IS_RA_10463");
                else if (e.getErrorCode().equals("FN_IS_RPC_5005"))
                    resourceexception= new ResourceException(FN_IS_LocaleException.findMessage(10462, null, "", m_MessageInfo), "FN_IS_RA_10462");
                else if (e.getErrorCode().indexOf("FN_IS_RA_")!=-1)
                    resourceexception= new ResourceException(e.getMessage(), e.getErrorCode());
                else
                    resourceexception=new ResourceException(e.toString(), errorCode);
          }
          else
            resourceexception= new ResourceException(e.toString(), errorCode);
          FN_IS_Logging.writeLog(resourceexception.toString(), 0, m_MessageInfo);
          throw resourceexception;
      }
      catch (Exception e)
      {
          FN_IS_Logging.writeLog(e, 0, m_MessageInfo);
          ResourceException resourceexception = new ResourceException(e.toString(), errorCode);
          throw resourceexception;
      }

      // A null result is only logged; buffer_pages then holds the empty map created at the start.
      if (pageArray == null)
          FN_IS_Logging.writeLog("m_ISInterface.getDocumentPageArray2 returned null ", 2, m_MessageInfo);
      else
      {
          FN_IS_Logging.writeLog("m_ISInterface.getDocumentPageArray2 returned " + pageArray.size() + " pages.", 2, m_MessageInfo);
          bufferpages = pageArray;
      }

      outputMappedRecord.put("buffer_pages", bufferpages);

      FN_IS_Logging.writeLog(1002, null, "FN_IS_CciInteraction" + " : getDocContent3()", 2, m_MessageInfo);
    }
    catch(ResourceException resourceexception) {
      FN_IS_Logging.writeLog(FN_IS_LocaleException.findMessage(10363, resourceexception, "", m_MessageInfo), 0, m_MessageInfo);
      throw resourceexception;
    }
    // Reached only when the try completed; every failure was rethrown above.
    return outputMappedRecord;
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////////////
  // Method Name      : getDocClassIndices()
  // Description      :  If the docclass_name key is provided to the input MappedRecord, this function returns an IndexedRecord
  //            with the indices of that document class.
  // Input Parameters :
  //    MappedRecord input : Input Mapped Record
  // Output Parameters:
  //    javax.resource.cci.IndexedRecord indexedRecord - This object has the Index Information.
  // Remarks          :
  //     If the docclass_name key is provided to the input MappedRecord, this function returns an IndexedRecord
  //            with the indices of that document class.
  /////////////////////////////////////////////////////////////////////////////////////////////////////////
  private IndexedRecord getDocClassIndices(MappedRecord input)
    throws ResourceException
  {
    String docclass_name = null;
    IndexedRecord indexedRecord = null;
    Vector docProps = null;
    List fnIndexes=null;

    String errorCode = "FN_IS_RA_10398";

    //10398 if fetching the indices of the document class has failed
    //10401 if docclass_name is missing, not a String or empty

    //////////////////////////////////////////////////////////////
    // Get docclass_name from the input MappedRecord
    Object docclassNameobj = input.get("docclass_name");
    // docclass_name must be a non-empty String, otherwise 10401.
    if (docclassNameobj != null && docclassNameobj instanceof String && !docclassNameobj.equals(""))
    {
        docclass_name = (String)docclassNameobj;
    }
    else
    {
        ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10401, null, "", m_MessageInfo), "FN_IS_RA_10401");
        FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
        throw e;
    }

    indexedRecord = new FN_IS_CciIndexedRecord("DocClassIndex");
    fnIndexes = null;

    try
    {
        // Only RPC 6001 and 6002 get their own exceptions here; every other IS failure becomes
        // 10398 with the exception's text.
        fnIndexes = m_ISInterface.getDocClassIndices(docclass_name);
    }
    catch (FN_IS_ISException e)
    {
      ResourceException resourceexception=null;
      if (e.getErrorCode()!= null)
      {
          if (e.getErrorCode().equals("FN_IS_RPC_6001")) //Communication Exception
              resourceexception= new CommException(FN_IS_LocaleException.findMessage(10456, null, "", m_MessageInfo), "FN_IS_RA_10456");
          else if (e.getErrorCode().equals("FN_IS_RPC_6002")) //EISSystemException
              resourceexception= new EISSystemException(FN_IS_LocaleException.findMessage(10457, null, "", m_MessageInfo), "FN_IS_RA_10457");
          else
              resourceexception=new ResourceException(e.toString(), errorCode);
      }
      else
        resourceexception= new ResourceException(e.toString(), errorCode);
      FN_IS_Logging.writeLog(resourceexception.toString(), 0, m_MessageInfo);
      throw resourceexception;
    }
    catch (Exception e)
    {
      FN_IS_Logging.writeLog(e, 0, m_MessageInfo);
      ResourceException resourceexception = new ResourceException(e.toString(), errorCode);
      throw resourceexception;
    }
    // The returned list is copied into a new indexed record named DocClassIndex.
    indexedRecord.addAll(fnIndexes);
    return indexedRecord;

  }






		//	Runs the query given in the record and returns the first set of documents as a result set.
		
		private ResultSet findDocuments(InteractionSpec a_InteractionSpec, MappedRecord a_Record)
			throws ResourceException
			{
				// Builds the first page of a query and keeps the continuation state. The query
				// text is parsed into a search-condition map, doQuery runs it from the optional
				// folder with a fetch size no larger than max_rows, and the rows, fields and
				// left-off positions are wrapped in an FN_IS_Query. A new result set built from
				// these replaces the previous one. Failures are logged as 10370 and rethrown.
				FN_IS_Logging.writeLog(
					1001, 
					null, 
					"FN_IS_CciInteraction" + " : " + "findDocuments()", 
					2, 
					m_MessageInfo);
				Map l_QueryMap		= null;
				FN_IS_Field[] l_FieldList	= null;
				String l_InputQuery 	= "";
		        String l_FolderName 	= "";
		    	int l_MaxRows 			= 0;
		        int l_FetchSize 		= 0;
			    Vector l_RowList 		= null; 
				long l_INXSessionHandle	= 0L;
				long l_CurrentRow = 0L;
				boolean l_IsLastRecord = true;
				String l_FolderLeftOff = null;
				long l_DocIDLeftOff = 0L;
				String l_CurrentMessageId	= "FN_IS_RA_10370";
				ResourceException l_Exception = null;


				try
				{
					//	Determines the query.
					Object l_AttrObject = a_Record.get("query");
					// query must be a String, otherwise 10367.
					if (l_AttrObject != null && l_AttrObject instanceof String)
					{
						l_InputQuery = (String) l_AttrObject;
					}
					else
					{
					    l_Exception = new ResourceException(
					    FN_IS_LocaleException.findMessage(
						10367, 
						null, 
						"",
						m_MessageInfo),
					    "FN_IS_RA_10367");
					    FN_IS_Logging.writeLog(
						l_Exception.toString(), 
						0, 
						m_MessageInfo);
					    throw l_Exception;
					}

					//	Determines the maximum number of rows that to be returned.

				    l_AttrObject = a_Record.get("max_rows");
					// max_rows is required: missing gives 10380, another type 10388, and zero or
					// less 10368.
					if (l_AttrObject != null)
					{
						if (l_AttrObject instanceof Integer)
						{
							l_MaxRows = ((Integer) l_AttrObject).intValue();
							if (l_MaxRows <= 0)
							{
								// User specified a zero or less value for max rows.
							
								l_Exception = new ResourceException(
								FN_IS_LocaleException.findMessage(
									10368, 
									null, 
									"",
									m_MessageInfo),
								"FN_IS_RA_10368");
								FN_IS_Logging.writeLog(
									l_Exception.toString(), 
									0, 
									m_MessageInfo);
								throw l_Exception;		
							}
						}
						else
						{
							// User did not specify a valid integer type for max rows.
							
							l_Exception = new ResourceException(
							FN_IS_LocaleException.findMessage(
								10388, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10388");
							FN_IS_Logging.writeLog(
								l_Exception.toString(), 
								0, 
								m_MessageInfo);
							throw l_Exception;		
						}
					}
					else
					{
						// User did not specify max rows attribute.
						
						l_Exception = new ResourceException(
						FN_IS_LocaleException.findMessage(
							10380, 
							null, 
							"",
							m_MessageInfo),
						"FN_IS_RA_10380");
						FN_IS_Logging.writeLog(
							l_Exception.toString(), 
							0, 
							m_MessageInfo);
						throw l_Exception;		
					}

					//	Determines the folder name from which the query is to be started. 
				    // 	If a non-empty folder name was passed in, make sure that it starts with "/".
					if (a_Record.get("folder_name") != null)
					{
						l_FolderName= (String) a_Record.get("folder_name");
						if (!(l_FolderName.trim().equals("")))
							if (!(l_FolderName.startsWith("/")))
								l_FolderName = "/" + l_FolderName; 
					}
		
					//	Converts the user-specified query into a search condition map.
					try
					{
						// The parse uses the IS interface's index list and key fields. The fetch
						// size comes from the validated spec, where a non-positive value was
						// already replaced by 16.
						l_QueryMap = FN_IS_Util.doSQLParse(
							l_InputQuery, 
							m_ISInterface.getIndices(), 
							m_ISInterface.getKeyFields(),
							m_MessageInfo);
				
						// Get the session specific fetch size for creating the FN_IS_Query object and send it to the server for further processing.
						l_FetchSize = ((FN_IS_CciInteractionSpec)a_InteractionSpec).getFetchSize(); 
					}
					catch (FN_IS_ISException isex)
					{					
						// Parse failures reported as FN_IS_ISException use the usual RPC mapping,
						// and other codes fall back to 10370.
						if (isex.getErrorCode() != null)
						{
							if (isex.getErrorCode().equals("FN_IS_RPC_6001"))
								l_Exception = new CommException(
							FN_IS_LocaleException.findMessage(
								10456, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10456");
							else if (isex.getErrorCode().equals("FN_IS_RPC_6002"))
								l_Exception = new EISSystemException(
							FN_IS_LocaleException.findMessage(
								10457, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10457");
							else if (isex.getErrorCode().equals("FN_IS_RPC_5004"))
								l_Exception = new ResourceException(
							FN_IS_LocaleException.findMessage(
								10463, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10463");
							else if (isex.getErrorCode().equals("FN_IS_RPC_5005"))
								l_Exception = new ResourceException(
							FN_IS_LocaleException.findMessage(
								10462, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10462");
							else
							{
								l_Exception = new javax.resource.ResourceException(
							isex.toString(), 
							l_CurrentMessageId);
							}
						}
						else
						{
							l_Exception = new javax.resource.ResourceException(
							isex.toString(), 
							l_CurrentMessageId);
						}
						FN_IS_Logging.writeLog(
							l_Exception.toString(), 
							0, 
							m_MessageInfo);
						throw l_Exception;
					}
					catch (ResourceException e)
					{
						FN_IS_Logging.writeLog(
							e, 
							0, 
							m_MessageInfo);
						throw e;
					}
					catch (Exception e)
					{
						FN_IS_Logging.writeLog(
							e, 
							0, 
							m_MessageInfo);
						// Other exceptions are rewrapped with code 10370 and the exception's
						// message.
						l_Exception = new javax.resource.ResourceException(
					    e.getMessage(), 
						l_CurrentMessageId);
						throw l_Exception;
					}

					// The fetch size is capped at max_rows: with max_rows 5 and fetch size 16, the
					// first request asks for 5 rows.
					if (l_MaxRows <= l_FetchSize)
						l_FetchSize = l_MaxRows;
				
					Object[] l_ParamsArray = new Object[1];
					l_ParamsArray[0] = new Long(m_SECSessionHandle);
					FN_IS_Logging.writeLog(
					        1303, 
					        l_ParamsArray,
					        2, 
							m_MessageInfo);

					HashMap l_QueryReturnMap = null;
					try
					{
						// The query runs from the folder name given, or from an empty name when
						// none was supplied.
						l_QueryReturnMap = (HashMap)m_ISInterface.doQuery(m_SECSessionHandle, l_QueryMap, l_FolderName, l_FetchSize);
					}   
					catch (FN_IS_ISException isex)
					{					
						// Beyond the usual mapping, 5160 becomes 10854 with the IS text, 5303 and
						// 5304 become 10859, and 5305 becomes 10858.
						if (isex.getErrorCode() != null)
						{
							if (isex.getErrorCode().equals("FN_IS_RPC_6001"))
								l_Exception = new CommException(
							FN_IS_LocaleException.findMessage(
								10456, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10456");
							else if (isex.getErrorCode().equals("FN_IS_RPC_6002"))
								l_Exception = new EISSystemException(
							FN_IS_LocaleException.findMessage(
								10457, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10457");
							else if (isex.getErrorCode().equals("FN_IS_RPC_5004"))
								l_Exception = new ResourceException(
							FN_IS_LocaleException.findMessage(
								10463, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10463");
							else if (isex.getErrorCode().equals("FN_IS_RPC_5005"))
								l_Exception = new ResourceException(
							FN_IS_LocaleException.findMessage(
								10462, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10462");
							else if (isex.getErrorCode().equals("FN_IS_RPC_5160"))
								l_Exception = new ResourceException(
							isex.toString(), 
							"FN_IS_RA_10854");
							else if (isex.getErrorCode().equals("FN_IS_RPC_5303")
									|| isex.getErrorCode().equals("FN_IS_RPC_5304"))
								l_Exception = new ResourceException(
							FN_IS_LocaleException.findMessage(
								10859, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10859");
							else if (isex.getErrorCode().equals("FN_IS_RPC_5305"))
								l_Exception = new ResourceException(
							FN_IS_LocaleException.findMessage(
								10858, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10858");
							else
							{
								l_Exception = new javax.resource.ResourceException(
							isex.toString(), 
							l_CurrentMessageId);
							}
						}
						else
						{
							l_Exception = new javax.resource.ResourceException(
							isex.toString(), 
							l_CurrentMessageId);
						}
						FN_IS_Logging.writeLog(
							l_Exception.toString(), 
							0, 
							m_MessageInfo);
						throw l_Exception;
					} 
					catch (Exception e)
					{
						FN_IS_Logging.writeLog(
							e, 
							0, 
							m_MessageInfo);
						l_Exception = new javax.resource.ResourceException(
					    e.toString(), 
						l_CurrentMessageId);
						throw l_Exception;
					}

					// A null or empty row list becomes an empty Vector, so the result set always
					// gets a list. The other values must be present and are unboxed directly.
					l_FieldList = (FN_IS_Field [])l_QueryReturnMap.get("fields");

					l_RowList = (Vector)l_QueryReturnMap.get("rows");
					if ((l_RowList == null) || (l_RowList.size() == 0)) {
						l_RowList = new Vector();
					}
					// Current row, last-record flag, INX session handle and the folder and doc id
					// where the search stopped are the continuation state that getNextSet later
					// sends back.
					l_CurrentRow = ((Long)l_QueryReturnMap.get("current_row")).longValue();
					l_IsLastRecord = ((Boolean)l_QueryReturnMap.get("is_last_record")).booleanValue();
					
					l_INXSessionHandle = ((Long)l_QueryReturnMap.get("INX_session_handle")).longValue();
					l_ParamsArray[0] = new Long(l_INXSessionHandle);					
					FN_IS_Logging.writeLog(
							1312, 
							l_ParamsArray,
							2, 
							m_MessageInfo);
					
					l_FolderLeftOff  = ((String)l_QueryReturnMap.get("folder_left_off"));
					l_ParamsArray[0] = l_FolderLeftOff;
					FN_IS_Logging.writeLog(
							1313, 
							l_ParamsArray,
							2, 
							m_MessageInfo);
					
					l_DocIDLeftOff  = ((Long)l_QueryReturnMap.get("docID_left_off")).longValue();
					l_ParamsArray[0] = new Long(l_DocIDLeftOff);
					FN_IS_Logging.writeLog(
							1314, 
							l_ParamsArray,
							2, 
							m_MessageInfo);

					// The query object keeps this interaction so that later fetches can call back
					// into getNextSet.
					FN_IS_Query l_Query = new FN_IS_Query(
						l_CurrentRow,
						this,
						l_QueryMap, 
						l_MaxRows, 
						l_FolderName,
						l_FetchSize,
						l_IsLastRecord,
						l_INXSessionHandle,
						l_FolderLeftOff,
						l_DocIDLeftOff);
					
					//-----------------------------------------------------------------
					//	Checks if there was a previous resultset in existence. If so
					//	make sure that applications are unable to operate on it.
					//-----------------------------------------------------------------
					if ( m_ResultSet != null )
					{
						// The old result set is closed here only when notifyInteraction returns
						// false, and the reference is dropped in both cases.
						boolean isNotified = m_ResultSet.notifyInteraction();
						if (!isNotified)
						{
							try
							{
								m_ResultSet.close();
							}
							catch (SQLException SQLE)
							{
								l_Exception = new javax.resource.ResourceException(
									SQLE.getMessage(),
									l_CurrentMessageId);
								
								// A SQLException from closing the old set becomes a
								// ResourceException coded 10370.
								throw l_Exception;
							}
						}
		       			m_ResultSet = null;
					}
			
			        // The new set is both stored and returned, so close and the next FindDocuments
			        // can release it.
			        m_ResultSet 		=  new FN_IS_CciResultSet(l_FieldList, l_RowList, l_Query, m_MessageInfo); 
					FN_IS_Logging.writeLog(
						1002, 
						null, 
						"FN_IS_CciInteraction" + " : " + "findDocuments()", 
						2, 
						m_MessageInfo);
					return(m_ResultSet);
				}
				catch (ResourceException e)
				{
					// Logged as 10370 with the cause before being passed on.
					FN_IS_Logging.writeLog(
					    FN_IS_LocaleException.findMessage(
							10370, 
							e, 
							"",
							m_MessageInfo),
						0, 
						m_MessageInfo);
					throw e;
				}
			}

		//	Gets a specific Index Key value based on the menu index and menu label.
		private MappedRecord getMenuValues(MappedRecord a_InputRecord)
			 throws ResourceException 
			{
				// index_name and menu_label must both be non-empty Strings, otherwise 10394 or
				// 10395. The IS menu entry is copied into a record named MenuValueReturn.
				FN_IS_Logging.writeLog(
					1001, 
					null, 
					"FN_IS_CciInteraction" + " : " + "getMenuValues()", 
					2, 
					m_MessageInfo);
					
				Map		l_MenuAttrs			= null;
				String	l_IndexName			= "";
				String	l_MenuLabel			= "";
				String	l_CurrentMessageId	= "FN_IS_RA_10399";
				ResourceException l_Exception = null;
					
				Object l_AttrObject = a_InputRecord.get("index_name");
				if (l_AttrObject != null && l_AttrObject instanceof String && !l_AttrObject.equals(""))
				{
					l_IndexName = (String) l_AttrObject;
					l_AttrObject = a_InputRecord.get("menu_label");
					if (l_AttrObject != null && l_AttrObject instanceof String && !l_AttrObject.equals(""))
					{
						l_MenuLabel = (String) l_AttrObject;
						MappedRecord l_FN_IS_CciMappedRec = null;
						try
						{		
							// IS failures use the usual 6001 and 6002 mapping, codes containing
							// FN_IS_RA_ are passed on, and others become 10399.
							l_MenuAttrs = m_ISInterface.getMenuValue(l_IndexName, l_MenuLabel);
						
							l_FN_IS_CciMappedRec = new FN_IS_CciMappedRecord("MenuValueReturn");
							l_FN_IS_CciMappedRec.putAll(l_MenuAttrs);
						} 
						catch (FN_IS_ISException isex)
						{
							if (isex.getErrorCode() != null)
							{
								if (isex.getErrorCode().equals("FN_IS_RPC_6001"))
									l_Exception = new CommException(
								FN_IS_LocaleException.findMessage(
									10456, 
									null, 
									"",
									m_MessageInfo),
								"FN_IS_RA_10456");
								else if (isex.getErrorCode().equals("FN_IS_RPC_6002"))
									l_Exception = new EISSystemException(
								FN_IS_LocaleException.findMessage(
									10457, 
									null, 
									"",
									m_MessageInfo),
								"FN_IS_RA_10457");
								else if (isex.getErrorCode().indexOf("FN_IS_RA_") != -1)
									l_Exception = new ResourceException(
								isex.getMessage(), 
								isex.getErrorCode());
								else
									l_Exception = new ResourceException(
								isex.toString(), 
								l_CurrentMessageId);
							}
							else
								l_Exception = new ResourceException(
							isex.toString(), 
							l_CurrentMessageId);
			
							FN_IS_Logging.writeLog(
								l_Exception.toString(), 
								0, 
								m_MessageInfo);
							throw l_Exception;
						}	
						catch (Exception e)
						{
							FN_IS_Logging.writeLog(
								e, 
								0, 
								m_MessageInfo);
							// Any other exception, including one from putAll, is rewrapped as
							// 10399.
							l_Exception = new ResourceException(
						    e.toString(), 
							l_CurrentMessageId);
							throw l_Exception;						
						}
						FN_IS_Logging.writeLog(
							1002, 
							null, 
							"FN_IS_CciInteraction" + " : " + "getMenuValue()", 
							2, 
							m_MessageInfo);
						return l_FN_IS_CciMappedRec;
					}
					else
					{
						// User did not specify menu label attribute
						
						l_Exception = new ResourceException(
					    FN_IS_LocaleException.findMessage(
							10395, 
							null, 
							"",
							m_MessageInfo),
						"FN_IS_RA_10395");
						
						FN_IS_Logging.writeLog(
							l_Exception.toString(), 
							0, 
							m_MessageInfo);
						throw l_Exception;
					}		
				}
				else
				{
					//	User did not specify valid or non-empty index name attribute.
					
					l_Exception = new ResourceException(
				    FN_IS_LocaleException.findMessage(
						10394, 
						null, 
						"",
						m_MessageInfo),
					"FN_IS_RA_10394");
					
					FN_IS_Logging.writeLog(
						l_Exception.toString(), 
						0, 
						m_MessageInfo);
					throw l_Exception;
				}	
			}
		
		// Retrieves the next batch of records.
		protected HashMap getNextSet(long a_CurrentRow, Map a_InputQuery, String a_ContainerName, int a_MaxRows, 
		   long a_INXSessionHandle, String a_FolderLeftOff, long a_DocIDLeftOff) 
		   		throws ResourceException 
		{
			// Fetches the next block of a query from the continuation state kept by FN_IS_Query:
			// current row, condition map, row limit, INX handle and left-off folder and doc id.
			// The raw map from doQueryContinue is returned without conversion. The container name
			// parameter is not passed on.
			FN_IS_Logging.writeLog(
				1001, 
				null, 
				"FN_IS_CciInteraction" + " : " + "getNextSet()", 
				2, 
				m_MessageInfo);
				
			HashMap l_NextQueryMap = null;
			String l_CurrentMessageId =	"FN_IS_RA_10376";
			ResourceException l_Exception = null;
			try
			{
				// Cast to HashMap, so the IS interface must return that class; another Map type
				// would be rewrapped as 10376 by the catch below.
				l_NextQueryMap = (HashMap)m_ISInterface.doQueryContinue(
					m_SECSessionHandle, 
					a_CurrentRow, 
					a_InputQuery, 
					a_MaxRows, 
					a_INXSessionHandle, 
					a_FolderLeftOff, 
					a_DocIDLeftOff);
			}
			catch (FN_IS_ISException isex)
			{
				if (isex.getErrorCode() != null)
				{
					if (isex.getErrorCode().equals("FN_IS_RPC_6001"))
									l_Exception = new CommException(
						FN_IS_LocaleException.findMessage(
							10456, 
							null, 
							"",
							m_MessageInfo),
						"FN_IS_RA_10456");
					else if (isex.getErrorCode().equals("FN_IS_RPC_6002"))
						l_Exception = new EISSystemException(
							FN_IS_LocaleException.findMessage(
								10457, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10457");
					else if (isex.getErrorCode().equals("FN_IS_RPC_5004"))
						l_Exception = new ResourceException(
							FN_IS_LocaleException.findMessage(
								10463, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10463");
					else if (isex.getErrorCode().equals("FN_IS_RPC_5005"))
						l_Exception = new ResourceException(
							FN_IS_LocaleException.findMessage(
								10462, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10462");
					else
						l_Exception = new ResourceException(
							isex.toString(), 
							l_CurrentMessageId);
				}
				else
				{
					l_Exception = new ResourceException(
						isex.toString(), 
						l_CurrentMessageId);
				}
				
				// The log entry uses message 10376 built from the IS exception, while the
				// exception thrown carries the mapped type and code.
				FN_IS_Logging.writeLog(
					FN_IS_LocaleException.findMessage(
							10376, 
							isex, 
							"getNextSet",
							m_MessageInfo), 
						0, 
						m_MessageInfo);
				throw l_Exception;
			} 
			catch (Exception e)
			{
				FN_IS_Logging.writeLog(
					e, 
					0, 
					m_MessageInfo);
				l_Exception = new ResourceException(
					e.toString(), 
					l_CurrentMessageId);
				throw l_Exception;
			}		
			FN_IS_Logging.writeLog(
				1002, 
				null, 
				"FN_IS_CciInteraction" + " : " + "getNextSet()", 
				2, 
				m_MessageInfo);	
			return l_NextQueryMap;
		}

		// Fetches the document content in chunks of offset and length bytes at a time.
		public byte[] getNextWindow(long a_DocId, long a_Offset, long a_Length, long a_NumChunk, 
		    String a_ContainerName) 
		        throws ResourceException
		{
			// Returns one chunk of a document's content from getDocumentNextChunk for the given
			// offset, length and chunk number. IS failures map to the usual four codes or 10374.
			FN_IS_Logging.writeLog(
				1001, 
				null, "FN_IS_CciInteraction" + " : " + "getNextWindow()", 
				2, 
				m_MessageInfo);
		    byte[] l_BinValue = null;
		    String l_CurrentMessageId = "FN_IS_RA_10374"; 
		    ResourceException l_Exception = null;
			try
			{
				l_BinValue = m_ISInterface.getDocumentNextChunk(
					m_SECSessionHandle, 
					a_DocId, a_Offset, a_Length, 
					a_NumChunk, 
					a_ContainerName);
				
				FN_IS_Logging.writeLog(
					1002, 
					null, "FN_IS_CciInteraction" + " : " + "getNextWindow()", 
					2, 
					m_MessageInfo);
				
				return l_BinValue;
			} 
			catch (FN_IS_ISException isex)
			{
				if (isex.getErrorCode() != null)
				{
					if (isex.getErrorCode().equals("FN_IS_RPC_6001"))
									l_Exception = new CommException(
						FN_IS_LocaleException.findMessage(
							10456, 
							null, 
							"",
							m_MessageInfo),
						"FN_IS_RA_10456");
					else if (isex.getErrorCode().equals("FN_IS_RPC_6002"))
						l_Exception = new EISSystemException(
							FN_IS_LocaleException.findMessage(
							10457, 
							null, 
							"",
							m_MessageInfo),
						"FN_IS_RA_10457");
					else if (isex.getErrorCode().equals("FN_IS_RPC_5004"))
						l_Exception = new ResourceException(
							FN_IS_LocaleException.findMessage(
							10463, 
							null, 
							"",
							m_MessageInfo),
						"FN_IS_RA_10463");
					else if (isex.getErrorCode().equals("FN_IS_RPC_5005"))
						l_Exception = new ResourceException(
							FN_IS_LocaleException.findMessage(
							10462, 
							null, 
							"",
							m_MessageInfo),
						"FN_IS_RA_10462");
					else
						l_Exception = new ResourceException(
							isex.toString(), 
							l_CurrentMessageId);
				}
				else
				{
				  l_Exception = new ResourceException(
				  isex.toString(), 
				  l_CurrentMessageId);
				}
				
				FN_IS_Logging.writeLog(
					l_Exception.toString(), 
					0, 
					m_MessageInfo);
				throw l_Exception;
			} 
			catch (Exception e)
			{
				FN_IS_Logging.writeLog(
					e, 
					0, 
					m_MessageInfo);
				l_Exception = new ResourceException(
					e.toString(), 
					l_CurrentMessageId);
				throw l_Exception;
			}
		}


		//	Fetches the document content in chunks of offset and length bytes at a time.
		public Map getNextWindow(
		    long a_DocId, 
		    long a_Offset, 
		    long a_Length, 
		    long a_NumChunk,
		    String a_ContainerName, 
		    long a_RequestId, 
		    String a_RequestToken, 
		    boolean a_IsLastRequest,
		    int a_WindowTimeOut
			) throws ResourceException 
		    {
		    	// Variant that also sends a request id, token, last-request flag and window
		    	// timeout, and returns the IS interface's map instead of raw bytes.
		    	FN_IS_Logging.writeLog(
					1001, 
					null, 
					"FN_IS_CciInteraction" + " : " + "getNextWindow()", 
					2, 
					m_MessageInfo);
			    Object l_AttrObject = null;
			    // The empty map created here is always replaced by the IS result or left behind by
			    // an exception.
			    Map l_AttrMap = new HashMap();
			    String l_CurrentMessageId = "FN_IS_RA_10374"; 
			    ResourceException l_Exception = null;
				try
				{
					l_AttrMap = m_ISInterface.getDocumentNextChunk(
						m_SECSessionHandle, 
						a_DocId, 
						a_Offset, 
						a_Length, 
						a_NumChunk, 
						a_ContainerName, 
						a_RequestId, 
						a_RequestToken, 
						a_IsLastRequest, 
						a_WindowTimeOut);
					FN_IS_Logging.writeLog(
						1002, 
						null, 
						"FN_IS_CciInteraction" + " : " + "getNextWindow()", 
						2, 
						m_MessageInfo);
					return l_AttrMap;
				}
				catch (FN_IS_ISException isex)
				{
					// Determines which exception to throw.
					if (isex.getErrorCode() != null)
					{
						if (isex.getErrorCode().equals("FN_IS_RPC_6001")) 
							l_Exception = new CommException(
							FN_IS_LocaleException.findMessage(
								10456, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10456");
						else if (isex.getErrorCode().equals("FN_IS_RPC_6002"))
							l_Exception = new EISSystemException(
							FN_IS_LocaleException.findMessage(
								10457, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10457");
						else if (isex.getErrorCode().equals("FN_IS_RPC_5004"))
							l_Exception = new ResourceException(
							FN_IS_LocaleException.findMessage(
								10463, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10463");
						else if (isex.getErrorCode().equals("FN_IS_RPC_5005"))
							l_Exception = new ResourceException(
							FN_IS_LocaleException.findMessage(
								10462, 
								null, 
								"",
								m_MessageInfo),
							"FN_IS_RA_10462");
						else
							l_Exception = new ResourceException(
							isex.toString(), 
							l_CurrentMessageId);			
					}
					else
					{
						l_Exception = new ResourceException(
							isex.toString(), 
							l_CurrentMessageId);
					}
					
					FN_IS_Logging.writeLog(
						l_Exception.toString(), 
						0, 
						m_MessageInfo);
					throw l_Exception;
				} 
				catch (Exception e)
				{
					FN_IS_Logging.writeLog(
						e, 
						0, 
						m_MessageInfo);
					l_Exception = new ResourceException(
						e.toString(), 
						l_CurrentMessageId);
					throw l_Exception;
				}
		    }











/**
 * Message information passed to the logging and message lookups.
 */

/**
 * Terminates a query
 * 
 */
protected void terminateQuery(long cursorHandle) throws ResourceException {
        
        // Ends the query cursor given by cursorHandle in the session of this interaction. Failures
        // map to the usual four codes, otherwise 10375.
        FN_IS_Logging.writeLog(1001, null, new StringBuffer().append(
                        "FN_IS_CciInteraction").append(" : terminateQuery()").toString(),
                        2, m_MessageInfo );
        
    ResourceException exception=null;

   String              prop = "FN_IS_RA_10375";

   try {

    m_ISInterface.doQueryTerminate( m_SECSessionHandle, cursorHandle );

   } catch( FN_IS_ISException rpce ) {
          if ( rpce.getErrorCode() != null ) {
          if ( rpce.getErrorCode().equals("FN_IS_RPC_6001") ) 
          exception = new CommException(FN_IS_LocaleException.findMessage(10456, 
                         null, "", this.m_MessageInfo), "FN_IS_RA_10456");
          else if ( rpce.getErrorCode().equals( "FN_IS_RPC_6002" ) )
          exception = new EISSystemException(FN_IS_LocaleException.findMessage(10457, 
                         null, "", this.m_MessageInfo), "FN_IS_RA_10457");
          else if ( rpce.getErrorCode().equals("FN_IS_RPC_5004") )
         exception = new ResourceException(FN_IS_LocaleException.findMessage(10463, 
                         null, "", this.m_MessageInfo), "FN_IS_RA_10463");
          else if ( rpce.getErrorCode().equals("FN_IS_RPC_5005") ) 
         exception = new ResourceException(FN_IS_LocaleException.findMessage(10462, 
                         null, "", this.m_MessageInfo), "FN_IS_RA_10462");
          else exception = new ResourceException( rpce.toString(), prop );
          }
          else exception = new ResourceException( rpce.toString(), prop );
          FN_IS_Logging.writeLog(exception.toString(), 0, this.m_MessageInfo);
          throw exception;
      } catch (Exception  exception1) {
        FN_IS_Logging.writeLog(exception1, 0, this.m_MessageInfo);
        throw new ResourceException( exception1.toString(), prop );
      }
           
       
       FN_IS_Logging.writeLog(1002, null, new StringBuffer().append(
                "FN_IS_CciInteraction").append(" : terminateQuery()").toString(),
                2, this.m_MessageInfo);
        
}



/**
 * Terminates a stream
 * 
 */
public void terminateStream(
    long    m_sSessionHandle,
    long    docHandle,
    long    accessHandle,
    String  pageCacheName) throws ResourceException {
        
        // Closes a cached content stream with the handles the stream supplies. The session handle
        // parameter is used instead of m_SECSessionHandle.
        FN_IS_Logging.writeLog(1001, null, new StringBuffer().append(
                        "FN_IS_CciInteraction").append(" : terminateStream()").toString(),
                        2, m_MessageInfo );

    /*
    *declare the Resource exception that used to throw particular exceptions.
    * if the Exception thrown is Generic it should be thrown as ResourceException
    */
        
    ResourceException exception = null;

    String              propname = "FN_IS_RA_10377";

    try {
        
        // After close or finalize the IS interface is null, and the call then does nothing beyond
        // tracing.
        if ( m_ISInterface != null ) {
                        
                m_ISInterface.doCloseCache(m_sSessionHandle, docHandle, accessHandle, pageCacheName);
        }
                
   } catch( FN_IS_ISException rpce ) {
       // IS failures map to the usual four codes, otherwise 10377.
       if ( rpce.getErrorCode() != null ) {
                if ( rpce.getErrorCode().equals("FN_IS_RPC_6001") ) 
                    exception = new CommException(FN_IS_LocaleException.
                                    findMessage(10456, null, "", this.m_MessageInfo),
                                    "FN_IS_RA_10456");
                else if ( rpce.getErrorCode().equals( "FN_IS_RPC_6002" ) )
                    exception = new EISSystemException(FN_IS_LocaleException.
                    			findMessage(10457, null, "", this.m_MessageInfo),
                                    "FN_IS_RA_10457");
                else if ( rpce.getErrorCode().equals("FN_IS_RPC_5004") )
                    exception = new ResourceException(FN_IS_LocaleException.
                    			findMessage(10463, null, "", this.m_MessageInfo),
                                    "FN_IS_RA_10463");
                else if ( rpce.getErrorCode().equals("FN_IS_RPC_5005") ) 
                    exception = new ResourceException(FN_IS_LocaleException.
                    			findMessage(10462, null, "", this.m_MessageInfo),
                                        "FN_IS_RA_10462");
                else exception = new ResourceException( rpce.toString(), propname );
            }
            else exception = new ResourceException( rpce.toString(), propname );
            FN_IS_Logging.writeLog(exception.toString(), 0, this.m_MessageInfo);
            throw exception;
        } catch (Exception  e) {
            FN_IS_Logging.writeLog(e, 0, this.m_MessageInfo);
            throw new ResourceException( e.toString(), propname );
        }

        FN_IS_Logging.writeLog(1002, null, new StringBuffer().append(
                "FN_IS_CciInteraction").append(" : terminateStream()").toString(),
                2, this.m_MessageInfo);
        
}


/**
 * Checks that the page cache name, made of three ':'-separated parts,
 * carries the given document class and version in its second and third parts.
 * @param pageCacheName  Name of the page cache to be checked.
 * @param docClass       Expected document class.
 * @param docVersion     Expected document version.
 * 
 * @return boolean
 */



private boolean validatePageCacheName(String pageCacheName, String docClass,
                                        String docVersion) {
    
                // The parameter names speak of class and version, but every caller here passes the
                // factory's domain name and organization name.
                FN_IS_Logging.writeLog(1001, null, new StringBuffer().append(
                        "FN_IS_CciInteraction").append(" : validatePageCacheName()").toString(),
                        		2, this.m_MessageInfo);
    // StringTokenizer skips empty fields, so "A::B:C" yields three tokens.
    StringTokenizer st = new StringTokenizer( pageCacheName, ":" , false );
    boolean validateStatus = false;
    // Exactly three tokens are required: "Cache:DomA" or "A:B:C:D" fail at once.
    if ( st.countTokens() !=3 )
        return false;
    
    // The first token is ignored. The second and third are trimmed and compared exactly, case
    // included: "Cache: DomA :OrgB" matches DomA and OrgB, and "Cache:doma:OrgB" does not match
    // DomA.
    st.nextToken();
    String storedDocClass = st.nextToken().trim();
    String storedDocVersion = st.nextToken().trim();
    if ( storedDocClass.equals(docClass) && 
        storedDocVersion.equals( docVersion ) )
        validateStatus = true;
    
        return validateStatus;
}

/** Verifies whether the Interaction Specification object passed is instance of
 * FN_IS_CciInteractionSpec.
 * @param prop     Interaction Specification object.
 * @return FN_IS_CCIInteractionSpec     returns the Object of FN_IS_CciInteractionSpec class
 * @throws ResourceException
 */
private InteractionSpec validateInteractionSpec(InteractionSpec prop) throws ResourceException {

    // Both execute methods call this before any other work.
    FN_IS_Logging.writeLog(1001, null, new StringBuffer().append(
                    "FN_IS_CciInteraction").append(" : validateInteractionSpec()").toString(),
                    2, this.m_MessageInfo);


    // A null spec or one of another class fails with 10355.
    if ((prop != null) && (prop instanceof FN_IS_CciInteractionSpec)) {
                
        // The clone is changed below and returned, so forced settings do not touch the caller's
        // spec.
        FN_IS_CciInteractionSpec rcis =
                            (FN_IS_CciInteractionSpec) ((FN_IS_CciInteractionSpec) prop).clone();
                        
        String              funcName = rcis.getFunctionName();
        // A spec with no function name fails with 10386.
        if (funcName == null) {
            ResourceException    exception = new ResourceException(FN_IS_LocaleException.
            		findMessage(10386, null, "", this.m_MessageInfo),
                                        "FN_IS_RA_10386");

            FN_IS_Logging.writeLog(exception.toString(), 0, this.m_MessageInfo);
            throw exception;
        }

        FN_IS_Logging.writeLog( FN_IS_LocaleException.
        		customMessage(1315,new Object[]{funcName},this.m_MessageInfo),
                                2, this.m_MessageInfo);



        // Each setting below that the interaction forces is replaced on the clone, and a warning
        // is added to the chain: 5001 for the verb, 5002 for the timeout, 5003 for the fetch size,
        // 5004 for the fetch direction, 5006 for the result set type and 5007 for the concurrency.
        if (rcis.getInteractionVerb() != 1) {
            rcis.setInteractionVerb(1);

            if (m_Warnings != null)
                m_Warnings.setLinkedWarning(new ResourceWarning(FN_IS_LocaleException.
                	findMessage(5001, null, "", this.m_MessageInfo)));
            else
                m_Warnings = 
                    new ResourceWarning(FN_IS_LocaleException.
                    		findMessage(5001, null, "", this.m_MessageInfo));
        }

        // A non-positive timeout becomes 10000, which is then the upper bound for the polling
        // interval checks in the content methods.
        if (rcis.getExecutionTimeout() <= 0) {
            rcis.setExecutionTimeout(10000);

            if (m_Warnings != null)
                m_Warnings.setLinkedWarning(new ResourceWarning(FN_IS_LocaleException.
                	findMessage(5002, null, "setExecutionTimeOut()", this.m_MessageInfo)));
            else
                m_Warnings = new ResourceWarning(FN_IS_LocaleException.
                		findMessage(5002, null, "", this.m_MessageInfo));

        }

        // A non-positive fetch size becomes 16; findDocuments later caps it at max_rows. A spec
        // with timeout 0 and fetch size 0 leaves with 10000 and 16 and two new warnings.
        if (rcis.getFetchSize() <= 0) {
            rcis.setFetchSize(16);

            if (m_Warnings != null)
                m_Warnings.setLinkedWarning(new ResourceWarning(FN_IS_LocaleException.
                	findMessage(5003, null, "", this.m_MessageInfo)));
            else
                m_Warnings = new ResourceWarning(FN_IS_LocaleException.
                		findMessage(5003, null, "", this.m_MessageInfo));

        }

        // Fetch direction, result set type and concurrency have single allowed values, 1000, 1003
        // and 1007; any other value is replaced and warned about.
        if (rcis.getFetchDirection() != 1000) {
            rcis.setFetchDirection(1000);

            if (m_Warnings != null)
                m_Warnings.setLinkedWarning(new ResourceWarning(FN_IS_LocaleException.
                	findMessage(5004, null, "setFetchDirection()", this.m_MessageInfo)));
            else
                m_Warnings = new ResourceWarning(FN_IS_LocaleException.
                		findMessage(5004, null, "setFetchDirection()", this.m_MessageInfo));

        }

        if (rcis.getResultSetType() != 1003) {
            rcis.setResultSetType(1003);

            if (m_Warnings != null)
                m_Warnings.setLinkedWarning(new ResourceWarning(FN_IS_LocaleException.
                	findMessage(5006, null, "", this.m_MessageInfo)));
            else
                m_Warnings = new ResourceWarning(FN_IS_LocaleException.
                		findMessage(5006, null, "", this.m_MessageInfo));

        }

        if (rcis.getResultSetConcurrency() != 1007) {
            rcis.setResultSetConcurrency(1007);

            if (m_Warnings != null)
                m_Warnings.setLinkedWarning(new ResourceWarning(FN_IS_LocaleException.
                	findMessage(5007, null, "", this.m_MessageInfo)));
            else
                m_Warnings = new ResourceWarning(FN_IS_LocaleException.
                		findMessage(5007, null, "", this.m_MessageInfo));

        }
                
           FN_IS_Logging.writeLog(1002, null, new StringBuffer().append(
                            "FN_IS_CciInteraction").append(" : validateInteractionSpec()").toString(),
                            2, this.m_MessageInfo);

        // The caller continues with this clone and its forced settings.
        return rcis;
    } else {
        // Reached for a null spec and for any class other than FN_IS_CciInteractionSpec.
        ResourceException    exception = new ResourceException(FN_IS_LocaleException.
        		findMessage(10355, null, "", this.m_MessageInfo),
                                "FN_IS_RA_10355");
        FN_IS_Logging.writeLog(exception.toString(), 0, this.m_MessageInfo);
        throw exception;
    }
}

/**
 * Called by the garbage collector on an object when garbage collection determines that there are
no more references to the object. This method must free all resources related to
this Interaction object.  Its like destructor in terms of C++
 * @throws ResourceException
 */
protected void finalize()  throws  ResourceException
{

    // Performs the same release steps as close, minus the open check and clearWarnings, when the
    // collector reclaims the interaction. Exceptions thrown from finalize are ignored by the Java
    // runtime, so the rethrow below only stops the remaining steps.
    FN_IS_Logging.writeLog(1001, null, new StringBuffer().append(
                    "FN_IS_CciInteraction").append(" : finalize()").toString(),
                       2, this.m_MessageInfo);

    String                 prop = "FN_IS_RA_10387";
   try {

    // Drops the warning chain directly instead of calling clearWarnings, which would throw if the
    // interaction were already closed.
    if (m_Warnings != null)  m_Warnings = null;

    if (m_ResultSet != null) {

        try {
                    // The result set is closed only when notifyInteraction returns false, as in
                    // close.
                    if (m_ResultSet.notifyInteraction() == false)
                   m_ResultSet.close();
        } catch (SQLException  ex) {
            // SQLException becomes a ResourceException coded 10387.
            throw new ResourceException( ex.getMessage(),prop);
        }

                m_ResultSet = null;

    }

    if (m_Tis != null) {

        try {

                    // The stream follows the same rule, and an IOException becomes 10387.
                    if (m_Tis.notifyInteraction() == false)
                   m_Tis.close();

        } catch (IOException  ex) {
            throw new ResourceException(ex.getMessage(),prop);
        }

                m_Tis  = null;
    }

    // A lock still held is cancelled; after close this is already null.
    if ( m_Capability != null )
        releaseUpdateLock();

    // Deregistering happens only when the interaction was not closed before and setFlag(true) was
    // not called.
    if ( m_Connection != null ) {

        if ( m_bCloseFromConnection == false )
                m_Connection.deregisterInteraction( (FN_IS_CciInteraction) this );

        m_Connection = null;
    }


    m_ISInterface = null;
	}
   
   catch( ResourceException ex)
                {
                    throw ex;
                }

    
        FN_IS_Logging.writeLog(1002, null, new StringBuffer().append(
                "FN_IS_CciInteraction").append(" : finalize()").toString(),
                	2, this.m_MessageInfo);
}

/**
 * Compares this interaction with another object for equality.
 * @param object interaction to be tested for equality.
 * @return Returns true if the two Interaction object are equal else returns false.
 */
public boolean equals(Object object)
{
    // Object identity: two interactions are equal only when they are the same instance.
    return super.equals(object);
}

/**
 * Returns the hash code for this interaction
 */
public int hashcode()
{
    // Returns Object.hashCode for this instance.
    return  super.hashCode();
}

/**
 * Sets m_bCloseFromConnection, which decides whether close and finalize call
 * deregisterInteraction.
 */
void setFlag( boolean bValue ) {
         m_bCloseFromConnection = bValue;
}

/**
 * Checks whether the Record object passed is instance of MappedRecord.
 * @param record .
 * @throws ResourceException if Record object is not instance of MappedRecord.
 */
private void isInputMappedRecord( Record  record  ) throws  ResourceException
{
    // null fails instanceof as well, so a missing input record is reported with 10354.
    if ( (record instanceof MappedRecord) == false ) {
        ResourceException     cause = new ResourceException(FN_IS_LocaleException.
        		findMessage(10354, null, "", this.m_MessageInfo),
                                "FN_IS_RA_10354");

        FN_IS_Logging.writeLog(cause.toString(), 0, this.m_MessageInfo);
        throw cause;
    }
}

/**
 * Checks whether the Record object passed is instance of MappedRecord.
 * @param record .
 * @throws ResourceException if Record object is not instance of MappedRecord.
 */
private void isOutputMappedRecord( Record  record  ) throws  ResourceException
{
    // Output record counterpart, reported with 10373; a null output record fails here too.
    if ( (record instanceof MappedRecord) == false ) {
        ResourceException     cause = new ResourceException(FN_IS_LocaleException.
        		findMessage(10373, null, "", this.m_MessageInfo),
                                "FN_IS_RA_10373");

        FN_IS_Logging.writeLog(cause.toString(), 0, this.m_MessageInfo);
        throw cause;
    }
}

/**
 * Checks whether the Record object passed is instance of IndexedRecord.
 * @param record .
 * @throws ResourceException if Record object is not instance of IndexedRecord.
 */
private void isInputIndexedRecord( Record  record  ) throws  ResourceException
{
    // Indexed input counterpart, again with 10354.
    if ( (record instanceof IndexedRecord) == false ) {
        ResourceException     cause = new ResourceException(FN_IS_LocaleException.
        		findMessage(10354, null, "", this.m_MessageInfo),
                                "FN_IS_RA_10354");
        FN_IS_Logging.writeLog(cause.toString(), 0, this.m_MessageInfo);
        throw cause;
    }
}

/**
 * Checks whether the Record object passed is instance of IndexedRecord.
 * @param record .
 * @throws ResourceException if Record object is not instance of IndexedRecord.
 */
private void isOutputIndexedRecord( Record  record  ) throws  ResourceException
{
    // Indexed output counterpart, with 10373.
    if ( (record instanceof IndexedRecord) == false ) {
        ResourceException     cause = new ResourceException(FN_IS_LocaleException.
        		findMessage(10373, null, "", this.m_MessageInfo),
                                "FN_IS_RA_10373");
        FN_IS_Logging.writeLog(cause.toString(), 0, this.m_MessageInfo);
        throw cause;
    }
}

/**
 * Throw exception If the Mapped record Name is Not proper.
 * @throws ResourceException 
 */
private void invalidMappedRecordName() throws ResourceException{
    
        // Thrown whenever a record's name does not match the case's expected name; indexed records
        // use 10378 instead.
        ResourceException     cause = new ResourceException(FN_IS_LocaleException.
        		findMessage(10358, null, "", this.m_MessageInfo),
                                "FN_IS_RA_10358");
        
        FN_IS_Logging.writeLog(cause.toString(), 0, this.m_MessageInfo);
        throw cause;
}

/**
 * Throw exception If the Indexed record Name is Not proper.
 * @throws ResourceException 
 */
private void invalidIndexedRecordName() throws ResourceException{
    
        // Name mismatch for indexed records, coded 10378.
        ResourceException     cause = new ResourceException(FN_IS_LocaleException.
        		findMessage(10378, null, "", this.m_MessageInfo),
                             "FN_IS_RA_10378");

        FN_IS_Logging.writeLog(cause.toString(), 0, this.m_MessageInfo);
        throw cause;
}

/**
 * Throw exception if some of the optional modules are not licensed .
 * @throws ResourceException 
 */
private void licenseException() throws ResourceException{
    
        // Called from the switch when building a helper class throws NoClassDefFoundError;
        // reported as 10396.
        ResourceException     cause = new ResourceException(FN_IS_LocaleException.
        		findMessage(10396, null, "", this.m_MessageInfo),
                                "FN_IS_RA_10396");

        FN_IS_Logging.writeLog(cause.toString(), 0, this.m_MessageInfo);
        throw cause;
}

/**
 * Checks doc_id, then asks the IS interface whether the document has annotations and returns the
 * answer as a Boolean under "flag" in a GenericFlag record.
 */
private MappedRecord isAnnotated( MappedRecord mapRecord ) throws ResourceException {

    
    Object      docIDObject = mapRecord.get("doc_id");
    int         tMsgID = 0;

    // Only the first failing check sets the code: 20389 missing, 20390 not a Long, 20391 zero or
    // less. The number is both the message key and the code suffix, so 20390 becomes
    // "FN_IS_RA_20390".
    if ( docIDObject == null )
        tMsgID = 20389;
    else if ( !( docIDObject instanceof Long ) ) 
        tMsgID = 20390;
    else if ( ( (Long)docIDObject ).longValue() <= 0  )
        tMsgID = 20391;
        
    if ( tMsgID != 0 ) {
        String tPropStr = "FN_IS_RA_" + tMsgID;
        ResourceException     tException = null;
        tException = new ResourceException(FN_IS_LocaleException.
        		findMessage(tMsgID, null, "", this.m_MessageInfo),
                                          tPropStr);
        FN_IS_Logging.writeLog(tException.toString(), 0, this.m_MessageInfo);
        throw tException;
    }
        
    ResourceException   exception = null;
    String              propertyName = "FN_IS_RA_11037";
    MappedRecord        oReturnValue = null;
    boolean             tAnnotStatus = false;

    try {
        
        // The Long object itself is passed, not its primitive value.
        tAnnotStatus = m_ISInterface.isAnnotated( this.m_SECSessionHandle, (Long)docIDObject );
        
        oReturnValue = new FN_IS_CciMappedRecord( "GenericFlag" );
        oReturnValue.put("flag", new Boolean( tAnnotStatus ) );
    } catch ( FN_IS_ISException rpce ) {
        // Only 6001 and 6002 get their own exceptions; anything else becomes 11037 with the IS
        // exception's text.
        if ( rpce.getErrorCode() != null ) {
            if ( rpce.getErrorCode().equals( "FN_IS_RPC_6001" ) )
                exception = new CommException(FN_IS_LocaleException.
                		findMessage(10456, null, "", this.m_MessageInfo),
                                            "FN_IS_RA_10456");
            else if ( rpce.getErrorCode().equals( "FN_IS_RPC_6002" ) )
                exception = new EISSystemException(FN_IS_LocaleException.
                		findMessage(10457, null, "", this.m_MessageInfo),
                                            "FN_IS_RA_10457");
            else exception = new ResourceException( rpce.toString(), 
                                propertyName );
        } else exception = new ResourceException(rpce.toString(), propertyName);

        FN_IS_Logging.writeLog(exception.toString(), 0, this.m_MessageInfo);
        throw exception;
    } catch (Exception  e) {
        FN_IS_Logging.writeLog(e, 0, this.m_MessageInfo);
        throw new ResourceException( e.toString(), propertyName );
    }

    return oReturnValue;

}



	/*
	This implementation of javax.resource.cci.Interaction works with
	inputs and outputs represented by javax.resource.cci.MappedRecord
	and forwards the requests to the IS interface.
	*/


	/**
	 This method returns a mappedrecord of folder properties whose inputs
	 are specified in a mappedrecord. Possible exceptions are ResourceException
	 which will have an error code and localized error message strings.
	 */
	private MappedRecord getFolderAttributes(MappedRecord in_Record)
	throws ResourceException
	{
		// Looks up a folder by id or by name and copies the IS result into a FolderProperties
		// record. At least one of folder_id and folder_name is required (10426).
		Object fName = in_Record.get("folder_name");
		Object fId = in_Record.get("folder_id");

		if ( (fName == null) && (fId == null) ) {
			ResourceException re_Ex = new ResourceException(
				FN_IS_LocaleException.findMessage(10426, null, "",
					m_MessageInfo),"FN_IS_RA_10426");
			FN_IS_Logging.writeLog(re_Ex.toString(),
				0, m_MessageInfo);
			throw re_Ex;
		}

		String folderName = null;
		Object obj_folderName = fName;
		Long folderId = null;

		// A folder_id that is present must be a Long, otherwise 10424.
		if (fId != null) {
			if (!(fId instanceof Long)) {
				ResourceException re_Ex = new ResourceException(
					FN_IS_LocaleException.findMessage(10424, null, "",
						m_MessageInfo), "FN_IS_RA_10424");
				FN_IS_Logging.writeLog(
					re_Ex.toString(), 0, m_MessageInfo);
				throw re_Ex;
			}
		}

		if ((fId != null) && ((Long)fId).toString().trim().equals(""))
		{
			ResourceException re_Ex = new ResourceException(
				FN_IS_LocaleException.findMessage(10424, null, "",
					m_MessageInfo), "FN_IS_RA_10424");
			FN_IS_Logging.writeLog(
				re_Ex.toString(), 0, m_MessageInfo);
			throw re_Ex;
		}

		// When an id is given, the name is neither checked nor passed on; folderName stays null
		// and the lookup is by id alone.
		folderId = (Long) fId;

		if (folderId == null) {

			// Only when there is no id must folder_name be a non-blank String, otherwise 10414.
			if (fName != null) {
				if (!(fName instanceof String)) {
					ResourceException re_Ex = new ResourceException(
						FN_IS_LocaleException.findMessage(10414, null, "",
							m_MessageInfo), "FN_IS_RA_10414");
					FN_IS_Logging.writeLog(
						re_Ex.toString(), 0, m_MessageInfo);
					throw re_Ex;
				}
			}

			// Just to avoid a null pointer exception
			if (fName != null) {
				if (fName.toString().trim().equalsIgnoreCase("")) {
					ResourceException re_Ex = new ResourceException(
						FN_IS_LocaleException.findMessage(10414, null, "",
							m_MessageInfo), "FN_IS_RA_10414");
					FN_IS_Logging.writeLog(
						re_Ex.toString(), 0, m_MessageInfo);
					throw re_Ex;
				}
			}

			folderName = (String) obj_folderName;
		}

		Map folderProperties = null;
		String errorPrefix = "FN_IS_RA_";
		String errorNumber = "10425";
		Map out_Map = new HashMap();

		try {
			// Exactly one of id and name is non-null when the IS call is made.
			folderProperties = m_ISInterface.getFolderAttributes(
				m_SECSessionHandle, folderId, folderName);
		}
		catch (FN_IS_ISException fis_ex) {
			ResourceException re_Ex = null;

			// Usual four-code mapping; any other code becomes 10425.
			if (fis_ex.getErrorCode() != null) {
				if (fis_ex.getErrorCode().equals("FN_IS_RPC_6001")) {
					re_Ex = new CommException(FN_IS_LocaleException.findMessage(
						10456, null, "", m_MessageInfo), "FN_IS_RA_10456");
				}
				else if (fis_ex.getErrorCode().equals("FN_IS_RPC_6002")) {
					re_Ex = new EISSystemException(FN_IS_LocaleException.findMessage(
						10457, null, "", m_MessageInfo), "FN_IS_RA_10457");
				}
				else if (fis_ex.getErrorCode().equals("FN_IS_RPC_5004")) {
					re_Ex = new ResourceException(FN_IS_LocaleException.findMessage(
						10463, null, "", m_MessageInfo), "FN_IS_RA_10463");
				}
				else if (fis_ex.getErrorCode().equals("FN_IS_RPC_5005")) {
					re_Ex = new ResourceException(FN_IS_LocaleException.findMessage(
						10462, null, "", m_MessageInfo), "FN_IS_RA_10462");
				}
				else
					re_Ex = new ResourceException(fis_ex.toString(),
						errorPrefix+errorNumber);
			}
			else
				re_Ex = new ResourceException(fis_ex.toString(),
					errorPrefix+errorNumber);

			FN_IS_Logging.writeLog(
				re_Ex.toString(), 0, m_MessageInfo);
			throw re_Ex;
		}
		catch (Exception ex) {
			ex.printStackTrace();
			FN_IS_Logging.writeLog(
				ex, 0, m_MessageInfo);
			ResourceException re_Ex = new ResourceException(ex.toString(),
				errorPrefix+errorNumber);
			throw re_Ex;
		}
		MappedRecord out_Record = new FN_IS_CciMappedRecord("FolderProperties");
		out_Record.putAll(folderProperties);
		return out_Record;
	}

	/**
	 This method returns a mappedrecord of the XML annotations corresponding
	 to a document, varies inputs are specified in a mappedrecord. Possible
	 exceptions are ResourceException which will have an error code and
	 localized error message strings
	 */
	private MappedRecord getAnnotations(MappedRecord in_Record)
	throws ResourceException
	{
		// Returns the annotation XML stream of one document page with the client code page. Both
		// inputs are checked before any IS call.
		Object input1 = in_Record.get("doc_id");
		Object input2 = in_Record.get("page_number");
		long docId = 0;
		int pageNo = 0;
		int errorCode = 0;

		// doc_id must be a positive Long: 20383 missing, 20386 another type, 20385 zero or less.
		if (input1 == null) {
			errorCode = 20383;
		}
		else if (!(input1 instanceof Long)) {
			errorCode = 20386;
		}
		else {
			if ( ((Long)input1).longValue() <= 0 ) {
				errorCode = 20385;
			}
		}

		// The page check runs after the doc check and overwrites its code, so when both are wrong
		// the page error is reported. doc_id null with page 0 gives 20387.
		if (input2 == null) {
			errorCode = 20384;
		}
		else if (!(input2 instanceof Integer)) {
			errorCode = 20388;
		}
		else {
			// Positive pages and -1 are accepted; 0 and values below -1 give 20387, null gives
			// 20384 and another type 20388.
			if ( ((Integer)input2).intValue() == 0 ) {
				errorCode = 20387;
			}
			else if ( ((Integer)input2).intValue() < -1 ) {
				errorCode = 20387;
			}
		}

		if (errorCode != 0) {
			String errorPrefix = "FN_IS_RA_";
			// The numeric code doubles as the message key and the suffix of the error code string.
			String errorNo = new StringBuffer(errorPrefix).
				append(errorCode).toString();
			ResourceException re_Ex = new ResourceException(
				FN_IS_LocaleException.findMessage(errorCode, null, "",
					m_MessageInfo), errorNo);
			FN_IS_Logging.writeLog(
				re_Ex.toString(), 0, m_MessageInfo);
			throw re_Ex;
		}

		String errorPrefix = "FN_IS_RA_";
		String errorNo = "11038";

		try {
			docId = ((Long)input1).longValue();
			pageNo = ((Integer)input2).intValue();
			InputStream annot = m_ISInterface.getAnnotations(m_SECSessionHandle, docId,
				pageNo);
			MappedRecord out_Record = new FN_IS_CciMappedRecord("Annotations");
			// The stream is handed to the caller as returned by the IS interface; this method
			// neither reads nor closes it.
			out_Record.put("XMLStream", annot);
			out_Record.put("ClientCodepage", m_ISInterface.getClientCodepage());
			return out_Record;
		}
		catch (FN_IS_ISException fns_ex) {
			ResourceException re_Ex = null;

			// 6001 and 6002 get their own exceptions; other failures become 11038.
			if (fns_ex.getErrorCode() != null) {
				if (fns_ex.getErrorCode().equals("FN_IS_RPC_6001")) {
					re_Ex = new CommException(FN_IS_LocaleException.findMessage(
						10456, null, "", m_MessageInfo), "FN_IS_RA_10456");
				}
				else if (fns_ex.getErrorCode().equals("FN_IS_RPC_6002")) {
					re_Ex = new EISSystemException(FN_IS_LocaleException.findMessage(
						10457, null, "", m_MessageInfo), "FN_IS_RA_10457");
				}
				else
					re_Ex = new ResourceException(fns_ex.toString(),
						errorPrefix+errorNo);
			}
			else
				re_Ex = new ResourceException(fns_ex.toString(),
					errorPrefix+errorNo);

			FN_IS_Logging.writeLog(
				re_Ex.toString(), 0, m_MessageInfo);
			throw re_Ex;
		}
		catch (Exception ex) {
			FN_IS_Logging.writeLog(
				ex, 0, m_MessageInfo);
			throw new ResourceException(ex.toString(), errorPrefix+errorNo);

		}
	}

	/**
	 This method returns a mappedrecord of the password status
	 corresponding to the user name specified in a mappedrecord.
	 Possible exceptions are ResourceException which will
	 have an error code and localized error message strings.
	 */
	private MappedRecord getPasswordStatus(MappedRecord in_Record)
	throws ResourceException
	{
		// Copies the IS password status for object_name into a StatusDescription record and, when
		// pwdGracePeriod reads as true, adds an expiry warning built from messages 5008 and 5009
		// and pwdExpiresTime.
		MappedRecord status = new FN_IS_CciMappedRecord("StatusDescription");
		String errorCode = "FN_IS_RA_";
		String errorNumber = "10432";

		try {
			String errorPrefix = "FN_IS_RA_";
			Object obj_User = in_Record.get("object_name");
			String errorNo = "10431";
			// The 10431 exception thrown for a missing or non-String object_name is caught by the
			// catch (Exception) below, so the caller receives 10432 with this exception's text.
			if ((obj_User == null) || !(obj_User instanceof String)) {
				ResourceException re_Ex = new ResourceException(
					FN_IS_LocaleException.findMessage(10431, null, "",
						m_MessageInfo), errorPrefix+errorNo);
				FN_IS_Logging.writeLog(
					re_Ex.toString(), 0, m_MessageInfo);
				throw re_Ex;
			}

			// The name is trimmed before the IS call.
			String user = obj_User.toString().trim();
			Map hm = null;
			Object obj_expiresYes, obj_expiresDate;
			hm = m_ISInterface.getPwdStatus(m_SECSessionHandle, user);
			status.putAll(hm);

			obj_expiresYes = hm.get("pwdGracePeriod");
			obj_expiresDate = hm.get("pwdExpiresTime");
			Boolean expYes;

			// new Boolean(String) is true only for "true" ignoring case; any other text, such as
			// "yes", gives false. A missing key makes toString throw, which ends up as 10432.
			expYes = new Boolean(obj_expiresYes.toString().trim());
			if (expYes.booleanValue()) {
				// With no head yet, the warning carries both messages and the expiry time;
				// otherwise a linked warning carries only message 5009 and the time.
				if (m_Warnings == null) {
					m_Warnings = new ResourceWarning(new StringBuffer().append(
						FN_IS_LocaleException.findMessage(5008, null, "",
							m_MessageInfo)).append(FN_IS_LocaleException.findMessage(
							5009, null, "", m_MessageInfo)).append(obj_expiresDate.toString().trim()).toString());
				}
				else { 
					m_Warnings.setLinkedWarning(new ResourceWarning(new StringBuffer().append(
						FN_IS_LocaleException.findMessage(5009, null, "",
							m_MessageInfo)).append(obj_expiresDate.toString().trim()).toString()));
				}
			}
		}
		catch (Exception ex) {
			FN_IS_Logging.writeLog(
				ex, 0, m_MessageInfo);
			throw new ResourceException(
				ex.toString(), errorCode + errorNumber);
		}
		return status;
	}

	/**
	 This method returns a mappedrecord of the current password change status
	 whose inputs are specified in a mappedrecord. Possible exceptions
	 are ResourceException which will have an error code and localized
	 error message strings.
	 */
	private MappedRecord changePassword(MappedRecord in_Record)
	throws ResourceException
	{
		// Checks the three password fields and the user name, then asks the IS interface to change
		// the password. The long result goes into a GenericResult record under "result".
		MappedRecord changed = new FN_IS_CciMappedRecord("GenericResult");
		String errorPrefix = "FN_IS_RA_";
		String errorNumber = "11073";

		try {
			Object obj_Old = in_Record.get("old_password");
			String errorCode = "10433";
			String errorNo = new StringBuffer().
				append(errorPrefix).append(errorCode).toString();

			// The 10433 and 10431 exceptions raised for missing or non-String fields are caught by
			// the catch (Exception) below, so callers receive 11073 carrying their text.
			if ( (obj_Old == null) || !(obj_Old instanceof String) ) {
				ResourceException re_Ex = new ResourceException(
					FN_IS_LocaleException.findMessage(10433, null, "",
						m_MessageInfo), errorNo);
				FN_IS_Logging.writeLog(
					re_Ex.toString(), 0, m_MessageInfo);
				throw re_Ex;
			}

			Object obj_New = in_Record.get("new_password");
			if ( (obj_New == null) || !(obj_New instanceof String)) {
				ResourceException re_Ex = new ResourceException(
					FN_IS_LocaleException.findMessage(10433, null, "",
						m_MessageInfo), errorNo);
				FN_IS_Logging.writeLog(
					re_Ex.toString(), 0, m_MessageInfo);
				throw re_Ex;
			}

			Object obj_Confirm = in_Record.get("confirm_password");
			if ((obj_Confirm == null) || !(obj_Confirm instanceof String)) {
				ResourceException re_Ex = new ResourceException(
					FN_IS_LocaleException.findMessage(10433, null, "",
						m_MessageInfo), errorNo);
				FN_IS_Logging.writeLog(
					re_Ex.toString(), 0, m_MessageInfo);
				throw re_Ex;
			}

			Object obj_Username = in_Record.get("object_name");
			errorCode = "10431";
			errorNo = new StringBuffer().
				append(errorPrefix).append(errorCode).toString();

			if ( (obj_Username == null) || !(obj_Username instanceof String) ) {
				ResourceException re_Ex = new ResourceException(
					FN_IS_LocaleException.findMessage(10431, null, "",
						m_MessageInfo), errorNo);
				FN_IS_Logging.writeLog(
					re_Ex.toString(), 0, m_MessageInfo);
				throw re_Ex;
			}

			// All four values are trimmed, so leading or trailing spaces are not part of the
			// password sent.
			String oldPass = obj_Old.toString().trim();
			String newPass = obj_New.toString().trim();
			String confPass = obj_Confirm.toString().trim();
			String username = obj_Username.toString().trim();
			long result = 0;

			// When the connection used a fake logon there is no session to use, and the change
			// goes through changePasswordWithoutLogon.
			if (m_IsFakeLogon.booleanValue()) {
				result = m_ISInterface.changePasswordWithoutLogon(oldPass, 
					newPass, confPass, username, m_Connection.getManagedConnection());
			}
			else {
				result = m_ISInterface.changePassword(m_SECSessionHandle, oldPass, 
					newPass, confPass, username, m_Connection.getManagedConnection());
			}
			changed.put("result", new Long(result));
		}
		catch (Exception ex) {
			FN_IS_Logging.writeLog(
				ex, 0, m_MessageInfo);
			throw new ResourceException(ex.toString(), errorPrefix+errorNumber);
		}
		return changed;
	}

	/**
	 This method puts the resulting Enable Performance Logging status into
	 the output mappedrecord; its inputs are specified in a mappedrecord.
	 Possible exceptions are ResourceException which will have an error
	 code and localized error message strings.
	 */
	private void enablePerformanceLogging(MappedRecord in_Record, MappedRecord out_Record)
	throws ResourceException
	{
		// Islogging_required must be a Boolean, otherwise 10428. The status the IS interface
		// reports after the change is stored as out_logging_required in the output record.
		Object obj_Input = in_Record.get("Islogging_required");
		if (obj_Input == null || !(obj_Input instanceof Boolean)) {
			ResourceException re_Ex = new ResourceException(
				FN_IS_LocaleException.findMessage(10428, null, "",
					m_MessageInfo), "FN_IS_RA_10428");
			FN_IS_Logging.writeLog(
				re_Ex.toString(), 0, m_MessageInfo);
			throw re_Ex;
		}

		boolean status = false;
		Boolean logEnable = (Boolean) obj_Input;

		if (logEnable != null)
			status = m_ISInterface.enablePerformanceLogging(logEnable.booleanValue());
		else
			status = m_ISInterface.enablePerformanceLogging(false);

		out_Record.put("out_logging_required", new Boolean(status));
	}

	/**
	 * This method puts the current value of the Enable Performance Logging
	 * status into the output mappedrecord. Possible 
	 * exceptions are ResourceException which will have an error code and 
	 * localized error message strings.
	 */
	private void getEnablePerformanceLogging(MappedRecord in_Record, 
		MappedRecord out_Record) throws ResourceException
	{
		// The executeInteractions case has already checked the input, so this test only matters
		// for other callers. The current value is stored under get_perf_logging.
		if( (in_Record == null) || !(in_Record instanceof MappedRecord) )
		{
			ResourceException re_Ex = new ResourceException(
				FN_IS_LocaleException.findMessage(10354, null, "",
					m_MessageInfo), "FN_IS_RA_10354");
			FN_IS_Logging.writeLog(
				re_Ex.toString(), 0, m_MessageInfo);
			throw re_Ex;
		}
		boolean status = m_ISInterface.getEnablePerformanceLoggingValue();
		out_Record.put("get_perf_logging", new Boolean(status));
	}

	/**
	 * Prints a custom message prefixed with a localized header.
	 */
	public void processCustomMessage(String customMsg)
	{
		// Writes to standard output rather than to the log.
		System.out.println(new StringBuffer().
					append(FN_IS_LocaleException.findMessage(40091, null, m_MessageInfo))
					.append(customMsg).toString());
	}

	/**
	 * This method returns the versions reported by the IS interface as an IndexedRecord.
	 */ 
	private IndexedRecord getVersion ()throws ResourceException
	{
		// Copies the IS interface's version entries into an indexed record named Version; any
		// failure becomes 40104 with the exception's text.
		IndexedRecord version = new FN_IS_CciIndexedRecord("Version");
		String errorCode = "FN_IS_RA_";
		String errorNumber = "40104";
	
		try
		{
			version.addAll(m_ISInterface.getVersion());
		}
		catch (Exception ex) {
			FN_IS_Logging.writeLog(
				ex, 0, m_MessageInfo);
			throw new ResourceException(
				ex.toString(), errorCode + errorNumber);
		}

		return version;
	}  
	/**
     * Gets the encapsulated information message object
     *@return information message object
     */
    public FN_IS_MessageInfo getMessageInfo()    
    {
   	 // The message info set in the connection constructor; null for an interaction built with the
   	 // no-argument constructor.
   	 return m_MessageInfo;
    }
}
