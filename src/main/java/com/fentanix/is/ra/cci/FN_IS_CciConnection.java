/*
 * Client-facing CCI connection handle that wraps one managed connection and tracks the
 * interactions created through it. Most operations first check that the managed connection
 * reference is still set, and throw a ResourceException with code FN_IS_RA_10151 once it has been
 * cleared. createInteraction builds an FN_IS_CciInteraction bound to this handle and records it in
 * a set. close (or finalize, if close was never called) closes and removes every recorded
 * interaction, sends a CONNECTION_CLOSED event to the managed connection, then drops both the
 * managed connection and the set, so a closed handle refuses later calls. Auto-commit and local
 * transactions are never supported.
 */
package com.fentanix.is.ra.cci;

import com.fentanix.is.ra.spi.FN_IS_SpiManagedConnection;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.util.HashSet;
import java.util.Iterator;

import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionMetaData;
import javax.resource.cci.Interaction;
import javax.resource.cci.LocalTransaction;
import javax.resource.cci.ResultSetInfo;
import javax.resource.spi.ConnectionEvent;

public class FN_IS_CciConnection implements Connection
{

    /**
     * Set only by the one-argument constructor and cleared in the finally block of close or
     * finalize; the other methods treat null as a closed or unbound handle.
     */
    private FN_IS_SpiManagedConnection    m_ManagedConnection   = null;
    /**
     * Interactions created through this handle and not yet deregistered; closeAllInteractions
     * drains it, and close then drops the reference.
     */
    private HashSet                       m_interactionsHS      = new HashSet();
    private Interaction                   m_interaction         = null;
    private String                        m_className           = "FN_IS_CciConnection";
    /**
     * Read and written only through getFakeLogonFlag and setFakeLogonFlag; it starts as false and
     * nothing else in this class consults it.
     */
    private Boolean                       m_IsFakeLogon         = new Boolean(false);
    /**
     * Taken from the managed connection's factory and passed to every log call and message lookup;
     * it stays null for a handle built with the no-argument constructor.
     */
    private FN_IS_MessageInfo             m_MessageInfo         = null;

    // Constructors
    public FN_IS_CciConnection()
    {

    }

    /**
     * The message info is fetched from the managed connection's factory before the entry log, so
     * that log call already has it; the managed connection is then kept for all later calls.
     */
    public FN_IS_CciConnection(FN_IS_SpiManagedConnection mc) throws ResourceException
    {

        // Log Entry
        m_MessageInfo = mc.getManagedConnectionFactory().getMessageInfo();
        FN_IS_Logging.writeLog(1001, null, "FN_IS_CciConnection(mc)", 2, m_MessageInfo);
        if (mc != null)
        {

            m_ManagedConnection = mc;

            // Log Exit
            FN_IS_Logging.writeLog(1002, null, "FN_IS_CciConnection(mc)", 2, m_MessageInfo);
        } else
        {
            // Unexpected Error
            ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10151, null,
                    "FN_IS_CciConnection(mc)", m_MessageInfo), "FN_IS_RA_10151");

            FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
            throw e;
        }
    }

    // Methods
    public void close() throws ResourceException
    {

        // Log Entry
        FN_IS_Logging.writeLog(1001, null, m_className + ": close", 2, m_MessageInfo);
        // A null managed connection means the handle was already closed or never bound, so a
        // second close throws FN_IS_RA_10151 instead of sending another CONNECTION_CLOSED event.
        if (m_ManagedConnection != null)
        {
            // Interactions are closed before the event is sent, so none is left open once the
            // managed connection is told the handle is released.
            try
            {
                // Close all opened Interactions associated with current
                // connection
                closeAllInteractions();

                // Send event to ManagedConnection
                m_ManagedConnection.sendEvent(ConnectionEvent.CONNECTION_CLOSED, this);
            } catch (ResourceException e)
            {
                // Logging exception
                FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
                // A ResourceException is logged here and rethrown unchanged, keeping its error
                // code.
                throw e;
            } catch (Exception e)
            {
                // Any other exception is rewrapped as a ResourceException that carries only its
                // message text, with no error code.
                throw new ResourceException(e.getMessage());
            } finally
            {
                // This runs on success and on failure alike, so even a close that threw leaves the
                // handle closed, and later calls fail with FN_IS_RA_10151.
                m_ManagedConnection = null;
                m_interactionsHS = null;
            }
            // Log Exit
            FN_IS_Logging.writeLog(1002, null, m_className + ": close", 2, m_MessageInfo);
        } else
        {
            // Unexpected Error
            ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10151,
                    null, m_className + ": close", m_MessageInfo), "FN_IS_RA_10151");

            FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
            throw e;
        }
    }

    public Interaction createInteraction() throws ResourceException
    {

        // Log Entry
        FN_IS_Logging.writeLog(1001, null, m_className + ": createInteraction", 2, m_MessageInfo);

        if (m_ManagedConnection != null)
        {
            // The interaction receives this handle, and registering it lets close find and close
            // it later.
            FN_IS_CciInteraction interaction = new FN_IS_CciInteraction(this);
            registerInteraction(interaction);
            return (Interaction) interaction;
        } else
        {
            // Unexpected Error
            ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10151,
                    null, m_className + ": createInteraction", m_MessageInfo), "FN_IS_RA_10151");

            FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
            throw e;
        }
    }

    public boolean getAutoCommit() throws ResourceException
    {

        // An open handle throws FN_IS_RA_10012 (not supported) and a closed one throws
        // FN_IS_RA_10151, so this method never returns a value; setAutoCommit and
        // getLocalTransaction follow the same two-way pattern.
        if (m_ManagedConnection != null)
        {

            // Operation not supported
            ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10012, null, m_className
                    + ": getAutoCommit", m_MessageInfo), "FN_IS_RA_10012");

            FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
            throw e;
        } else
        {
            // Unexpected Error
            ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10151,
                    null, m_className + ": getAutoCommit", m_MessageInfo), "FN_IS_RA_10151");

            FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
            throw e;
        }
    }

    public void setAutoCommit(boolean autocommit) throws ResourceException
    {

        // The requested value is ignored; the outcome depends only on whether the handle is still
        // open.
        if (m_ManagedConnection != null)
        {

            // Operation not supported
            ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10012, null, m_className
                    + ": setAutoCommit", m_MessageInfo), "FN_IS_RA_10012");

            FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
            throw e;
        } else
        {
            // Unexpected Error
            ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10151,
                    null, m_className + ": setAutoCommit", m_MessageInfo), "FN_IS_RA_10151");

            FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
            throw e;
        }
    }

    public LocalTransaction getLocalTransaction() throws ResourceException
    {

        // Local transactions are refused the same way, so callers cannot demarcate work through
        // this handle.
        if (m_ManagedConnection != null)
        {

            // Operation not supported
            ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10012, null, m_className
                    + ": getLocalTransaction", m_MessageInfo), "FN_IS_RA_10012");

            FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
            throw e;
        } else
        {
            // Unexpected Error
            ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10151,
                    null, m_className + ": getLocalTransaction", m_MessageInfo), "FN_IS_RA_10151");

            FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
            throw e;
        }
    }

    public ResultSetInfo getResultSetInfo() throws ResourceException
    {

        if (m_ManagedConnection != null)
        {
            // A new result-set description is built on each call from the message info alone, with
            // no use of the managed connection.
            return new FN_IS_CciResultSetInfo(m_MessageInfo);
        } else
        {
            // Unexpected Error
            ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10151,
                    null, m_className + ": getResultSetInfo", m_MessageInfo), "FN_IS_RA_10151");

            FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
            throw e;
        }
    }

    public ConnectionMetaData getMetaData() throws ResourceException
    {

        // Log Entry
        FN_IS_Logging.writeLog(1001, null, m_className + ": getMetaData", 2, m_MessageInfo);

        if (m_ManagedConnection != null)
        {
            // A new metadata object is built from the current managed connection on every call.
            return new FN_IS_CciConnectionMetaData(m_ManagedConnection);
        } else
        {
            // Unexpected Error
            ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10151,
                    null, m_className + ": getMetaData", m_MessageInfo), "FN_IS_RA_10151");

            FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
            throw e;
        }
    }

    /*
     * Protected methods start here
     */
    protected FN_IS_SpiManagedConnection getManagedConnection() throws ResourceException
    {

        // Log Entry
        FN_IS_Logging.writeLog(1001, null, m_className + ": getManagedConnection", 2, m_MessageInfo);
        // Gives subclasses and same-package code the managed connection while the handle is open;
        // after close it throws FN_IS_RA_10151.
        if (m_ManagedConnection != null)
        {
            return m_ManagedConnection;
        } else
        {
            // Unexpected Error
            ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10151,
                    null, m_className + ": getManagedConnection", m_MessageInfo), "FN_IS_RA_10151");

            FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
            throw e;
        }
    }

    protected void registerInteraction(Interaction iactn)
    {

        // Log Entry
        FN_IS_Logging.writeLog(1001, null, m_className + ": registerInteraction", 2, m_MessageInfo);
        // The set is a HashSet, so adding the same instance twice keeps only one entry.
        m_interactionsHS.add(iactn);

        // Log Exit
        FN_IS_Logging.writeLog(1002, null, m_className + ": registerInteraction", 2, m_MessageInfo);
    }

    protected void deregisterInteraction(Interaction iactn)
    {

        // Log Entry
        FN_IS_Logging.writeLog(1001, null, m_className + ": deregisterInteraction", 2, m_MessageInfo);
        // Removing an interaction that is not in the set does nothing, so deregistering twice has
        // no effect.
        if (m_interactionsHS.contains(iactn))
        {
            m_interactionsHS.remove(iactn);
        }

        // Log Exit
        FN_IS_Logging.writeLog(1002, null, m_className + ": deregisterInteraction", 2, m_MessageInfo);

    }

    /*
     * Private Methods start from here
     */
    private void closeAllInteractions() throws ResourceException
    {

        // Log Entry
        FN_IS_Logging.writeLog(1001, null, m_className + ": closeAllInteractions", 2, m_MessageInfo);

        // An empty set skips the loop entirely.
        if (m_interactionsHS.size() != 0)
        {
            FN_IS_CciInteraction iactn = null;
            for (Iterator i = m_interactionsHS.iterator(); i.hasNext();)
            {
                iactn = (FN_IS_CciInteraction) i.next();
                // The flag is set before each close, and removal goes through the iterator so the
                // set can shrink while being walked; if one interaction's close throws, the loop
                // stops and the remaining interactions stay in the set.
                iactn.setFlag(true);
                iactn.close();
                i.remove();
            }
        }

        // Log Exit
        FN_IS_Logging.writeLog(1002, null, m_className + ": closeAllInteractions", 2, m_MessageInfo);
    }

    protected void finalize() throws ResourceException
    {

        // Log Entry
        FN_IS_Logging.writeLog(1001, null, m_className + ": finalize", 2, m_MessageInfo);
        // This mirrors close for a handle its user never closed; an already closed handle does
        // nothing here, and unlike close it writes no error.
        if (m_ManagedConnection != null)
        {
            try
            {
                // Close all opened Interactions associated with current
                // connection
                closeAllInteractions();

                // Send event to ManagedConnection
                m_ManagedConnection.sendEvent(ConnectionEvent.CONNECTION_CLOSED, this);
            } catch (ResourceException e)
            {
                // Logging exception
                FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
                throw e;
            } catch (Exception e)
            {
                throw new ResourceException(e.getMessage());
            } finally
            {
                m_ManagedConnection = null;
                m_interactionsHS = null;
            }
        }
    }

    public Boolean getFakeLogonFlag()
    {
        return m_IsFakeLogon;
    }

    public void setFakeLogonFlag(Boolean isSystemLogon)
    {
        m_IsFakeLogon = isSystemLogon;
    }
}
