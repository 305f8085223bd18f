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

/**
 * Implements both the JCA Interaction contract and the PCHcallable health hook; a null
 * m_Connection marks the interaction as closed or never opened.
 */
public class FN_IS_CciInteraction implements Interaction, PCHcallable {

    private ResourceWarning m_Warnings = null;

    // The CCI connection
    FN_IS_CciConnection m_Connection = null;

    // Interface for IS Calls
    private FN_IS_ISInterface m_ISInterface = null;

    // The ResultSet Object
    FN_IS_CciResultSet m_ResultSet = null;

    private FN_IS_TransportInputStream m_Tis = null;

    private long m_SECSessionHandle = 0;

    private final String m_ClassName = "FN_IS_CciInteraction";

    private long[] m_Capability = null;
    private long m_DocId = 0;

    private MappedRecord m_F_DocNumberProperty = null;
    private MappedRecord m_F_DocClassNumberProperty = null;

    private boolean m_bCloseFromConnection = false;

    /**
     * Static and shared by every instance; each constructor overwrites it, so the most recently
     * constructed interaction decides its value.
     */
    static Listener m_Listener = null;
    private Event m_Event = null;
    private Accumulator m_Accumulator = null;

    /**
     * Stays false only for the no-argument constructor; the connection constructor replaces it
     * with the connection's flag.
     */
    private Boolean m_IsFakeLogon = new Boolean(false);
    private FN_IS_MessageInfo m_MessageInfo = null;

    /**
     * Always reports healthy; no state is inspected.
     */
    public boolean getHealth()
    {
        return true;
    }

    /**
     * Leaves m_Connection null, so clearWarnings, close and execute all throw FN_IS_RA_10352 on
     * such an instance.
     */
    public FN_IS_CciInteraction() {}

    // Constructor
    public FN_IS_CciInteraction(FN_IS_CciConnection p_Connection) throws ResourceException {

        m_MessageInfo = p_Connection.getManagedConnection().getManagedConnectionFactory().getMessageInfo();
        // Trace
        FN_IS_Logging.writeLog(1001, null, ": " + "FN_IS_CciInteraction(Connection)", 2, m_MessageInfo);

        // Set before the try block, so the connection is kept even if the calls below throw.
        m_Connection = p_Connection;

        m_IsFakeLogon = m_Connection.getFakeLogonFlag();

        try {
            // Get ISInterface
            m_ISInterface = m_Connection.getManagedConnection().getManagedConnectionFactory().getISInterface();

            m_SECSessionHandle = m_Connection.getManagedConnection().getLogonSession().getSessionHandle();

            // Writes the shared static listener (see m_Listener).
            m_Listener = m_ISInterface.getListener();

            m_ISInterface.setManagedConnectionFactory(m_Connection.getManagedConnection().getManagedConnectionFactory());

        } catch(ResourceException re) {            
            // Trace
            FN_IS_Logging.writeLog(FN_IS_LocaleException.findMessage(10351, re, "", m_MessageInfo), 0, m_MessageInfo);
            // Only ResourceException is logged as 10351 here; any other exception propagates
            // without this trace.
            throw re;
        }

    }

    // Clears the warnings of this interaction; fails if the interaction is already closed
    public void clearWarnings() throws ResourceException {
        // Trace
        FN_IS_Logging.writeLog(1001, null, m_ClassName + " : clearWarnings()", 2, m_MessageInfo);

        // Only a null connection counts as closed; clearing when no warnings exist is a no-op.
        if (m_Connection != null) {
            if (m_Warnings != null) {
                m_Warnings = null;
            }
            // Trace
            FN_IS_Logging.writeLog(1002, null, m_ClassName + " : clearWarnings()", 2, m_MessageInfo);
        } else {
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

        try {
            // A second close() finds m_Connection null and throws 10352 instead of returning
            // quietly.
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
                    // The result set is closed here only when notifyInteraction() returns false;
                    // either way the reference is dropped below.
                    if (!m_ResultSet.notifyInteraction()) {
                        m_ResultSet.close();
                    }
                } catch(SQLException e) {
                    // On failure the remaining steps are skipped and m_Connection stays set, so
                    // close() can be called again.
                    ResourceException sqlExc = new ResourceException(e.getMessage(), "FN_IS_RA_10353");
                    throw sqlExc;
                }

                m_ResultSet = null;
            }

            // Close resources of the TransportInputStream
            if (m_Tis != null) {
                try {
                    // Same rule as the result set: closed here only when notifyInteraction()
                    // returns false.
                    if (!m_Tis.notifyInteraction()) {
                        m_Tis.close();
                    }
                } catch(IOException ioe) {
                    ResourceException rioe = new ResourceException(ioe.getMessage(), "FN_IS_RA_10353");
                    throw rioe;

                }

                m_Tis = null;
            }

            // Release the update lock if a capability list is held
            if (m_Capability != null) {
                releaseUpdateLock();
            }

            // Deregisters only when close() did not come from the connection itself.
            if (!m_bCloseFromConnection) {
                m_Connection.deregisterInteraction(this);
            }

            // Clear references to the Connection and the ISInterface
            m_Connection = null;
            m_ISInterface = null;

        } catch(ResourceException e) {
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

        // Every ResourceException below is logged as 10359 and rethrown unchanged.
        try {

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

            // Rejects a null input record with 10354.
            if (iRec == null || !(iRec instanceof Record)) {
                ResourceException re = new ResourceException(FN_IS_LocaleException.findMessage(10354, null, "", m_MessageInfo),
                                                             "FN_IS_RA_10354");
                // Trace
                FN_IS_Logging.writeLog(re.toString(), 0, m_MessageInfo);

                throw re;
            }
            if (oRec == null || !(iRec instanceof Record)) {
                ResourceException re = new ResourceException(FN_IS_LocaleException.findMessage(10373, null, "", m_MessageInfo),
                                                             "FN_IS_RA_10373");
                // Trace
                FN_IS_Logging.writeLog(re.toString(), 0, m_MessageInfo);

                throw re;
            }

            // A spec of another type raises ClassCastException here, which the catch below does
            // not log.
            String lFunction = ((FN_IS_CciInteractionSpec)ispec).getFunctionName();

            // Only this three-argument form refuses FindDocuments and GetQueueEntries; the
            // two-argument execute does not check the function name.
            if (lFunction.equals("FindDocuments")) {
                NotSupportedException re = new NotSupportedException(FN_IS_LocaleException.findMessage(10357, null, "", m_MessageInfo),
                                                                     "FN_IS_RA_10357");
                // Trace
                FN_IS_Logging.writeLog(re.toString(), 0, m_MessageInfo);

                throw re;
            }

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

            // Reaching this point always returns true; failures surface only as exceptions.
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
        try {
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

            if (iRec == null || !(iRec instanceof Record)) {
                ResourceException re = new ResourceException(FN_IS_LocaleException.findMessage(10354, null, "", m_MessageInfo),
                                                             "FN_IS_RA_10354");
                // Trace
                FN_IS_Logging.writeLog(re.toString(), 0, m_MessageInfo);

                throw re;
            }
            // Passes null as the output record; the result comes from executeInteractions' return
            // value.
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

}
