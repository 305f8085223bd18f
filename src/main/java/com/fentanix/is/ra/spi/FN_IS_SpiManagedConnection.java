package com.fentanix.is.ra.spi;

import com.fentanix.is.ra.cci.FN_IS_CciConnection;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.ra.util.FN_IS_Util;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.PrintWriter;

import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.LocalTransaction;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionMetaData;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.Subject;
import javax.transaction.xa.XAResource;

/**
 * Physical connection handed out by the factory. It keeps the user name and password it was
 * created with, the logon session, and at most one event listener. m_IsConnectedToClient tracks
 * whether a handle is out.
 */
public class FN_IS_SpiManagedConnection implements ManagedConnection
{

   private String   m_UserName                  = null;
   private String   m_PassWd                    = null;
   private boolean  m_IsConnectedToClient       = false;
   private FN_IS_LogonSession  m_LogonSession   = null;

   private FN_IS_SpiManagedConnectionFactory m_ManagedConnectionFactory = null;

   private ConnectionEventListener m_SpiEventListener  = null;
   private PrintWriter             m_LogWriter         = null;
   
   public FN_IS_CciConnection  m_conn                  = null;
   
   private String                  m_className            = "FN_IS_SpiManagedConnection";
   private FN_IS_MessageInfo              m_MessageInfo            = null;
   
  /* -----------------------------------------------------------------------
 	// Constructors
   * -----------------------------------------------------------------------*/
	public FN_IS_SpiManagedConnection()
	{
    	// The no-argument constructor leaves every field null, including m_MessageInfo. Messages
    	// built later therefore hold only the key, e.g. "FN_IS_RA_10201".
    	FN_IS_Logging.writeLog(1001,
                    			null,
		    					 "FN_IS_SpiManagedConnection()",
    	                    	 2, 
    	                    	 m_MessageInfo);
	}
		
	/**
	 * cf must not be null; it is dereferenced first for its message info.
	 */
	public FN_IS_SpiManagedConnection(String username, 
								  	  String passwd, 
								  	  FN_IS_LogonSession ls, 
								  	  FN_IS_SpiManagedConnectionFactory cf)
	{
		// Taken first so the log entry below already uses the factory's message info.
		m_MessageInfo = cf.getMessageInfo();
	    // The password is logged as a fixed mask, never its value.
	    FN_IS_Logging.writeLog(2051,
                    			 new Object[]{username,
		    					 			  "********"},
                           		 2,
                           		 m_MessageInfo);
		m_LogonSession               = ls;
		m_ManagedConnectionFactory   = cf;
		m_PassWd                     = passwd;
		m_UserName                   = username;
	}
    // ---------------------------------------------------------------------
    //
    // getConnection 
	// 
    // Gets a connection handle on the newly created physical se.
    //     
    // ---------------------------------------------------------------------
    public Object getConnection(Subject aSubject,
                                ConnectionRequestInfo aConnectionInfo) 
  													   throws ResourceException
    {
        // Returns a new FN_IS_CciConnection bound to this managed connection. Every failure throws
        // before m_IsConnectedToClient is set.
        FN_IS_Logging.writeLog(1001,
                    			 null,
                           		 m_className + ": getConnection",
                           		 2,
                           		 m_MessageInfo);

		FN_IS_CciConnection c1 = null;
		boolean     fakeLogon = false;                
		PasswordCredential  pc    = null;

		// Either a Subject or a ConnectionRequestInfo is required.
		if ((aSubject == null) && (aConnectionInfo == null))
		{
			// Carries error code "FN_IS_RA_10201" so callers can match the code rather than the
			// localized text.
			ResourceException resoute =
				    new ResourceException(
				                         FN_IS_LocaleException.findMessage(10201,
									    							null,
									                                m_MessageInfo),
				                         "FN_IS_RA_10201");

			FN_IS_Logging.writeLog(resoute.toString(),
					                0,
					                m_MessageInfo);
			throw resoute;
		}

		// A request info of any other class makes this cast throw ClassCastException.
		FN_IS_SpiConnectionRequestInfo crinfo = (FN_IS_SpiConnectionRequestInfo)aConnectionInfo;
        if(crinfo != null)
        {
    		// Only the flag is read here. The original aConnectionInfo is still passed to
    		// getPasswordCredential below, so a fake-logon request still needs usable credentials.
    		if (crinfo.getIsFakeLogon())
            {
    			fakeLogon = true; 
                crinfo = null;
            }
        }

        // Get the pwd creds, and validate them.
        pc = FN_IS_Util.getPasswordCredential(m_ManagedConnectionFactory,
                						      aSubject,
						    		          aConnectionInfo,
                    			              m_MessageInfo);
        //  If no creds we can do anything with, it's a big problem.
  	 	if(pc == null)
  	 	{
  	    	// Uses the same message id 10551 as a wrong password, so both cases read alike to the
  	    	// caller.
  	    	javax.resource.spi.SecurityException se = 
  	    			new javax.resource.spi.SecurityException(
  	    					    FN_IS_LocaleException.findMessage(10551,
  	    					    								null,
												                	m_MessageInfo));
			FN_IS_Logging.writeLog(se.toString(),
                   			0,
                   			m_MessageInfo);
			throw se;
  	    }
		
		// If fake logon requested, proceed with no verification.
    	if (fakeLogon)
    	{
			c1 = new FN_IS_CciConnection(this);
			// Marks the handle as created by a fake logon.
			c1.setFakeLogonFlag(new Boolean(true));
    	}
		// It's not fake logon, validate the pwd creds we got: the user name and the password
		// must both be what we were initially logged on with. The password is checked against
		// the logon session's password at call time. A password replaced through changePassword
		// on this object does not take part.
		else if (pc.getUserName().equals(m_UserName)
				&& new String(pc.getPassword()).equals(m_LogonSession.getPassWd()))
		{
			c1 = new FN_IS_CciConnection(this);
		}
		else
		{
			// User name or password is not what we expected, throw exception.
     	    	javax.resource.spi.SecurityException se = 
     	    			new javax.resource.spi.SecurityException(
     	    					    FN_IS_LocaleException.findMessage(10551,
     	    					    								null,
								                	            	m_MessageInfo));
			FN_IS_Logging.writeLog(se.toString(),
          	               			0,
          	               			m_MessageInfo);
			throw se;
		}
		
		// Mark this managed connection as handed out to a client.
	    m_IsConnectedToClient = true;
		
	    FN_IS_Logging.writeLog(1002,
                    			 null,
                           		 m_className + ": getConnection",
                           		 2,
                           		 m_MessageInfo);
	    // got the connection.
		return c1;
    }
	
    // ---------------------------------------------------------------------
    //
    // destroy 
	// 
    // Destroys this physical se.
    //     
    // ---------------------------------------------------------------------
	public void destroy() throws ResourceException
	{
        FN_IS_Logging.writeLog(1001,
                    			 null,
                           		 m_className + ": destroy",
                           		 2,
                           		 m_MessageInfo);

        try
        {
            // Passes this connection's logon session to the factory. A ResourceException from it
            // reaches the caller unchanged.
            getManagedConnectionFactory().notifyManagedConnectionFactory(
                                                            m_LogonSession);

            //$TODO: Need to destroy all connection handles ?
            
        }
        catch(ResourceException re)
        {
            throw re;
        }
	}

    // ---------------------------------------------------------------------
    //
    // cleanup 
	// 
    // Called by the application server on cleanup; only traces the call.
    //     
    // ---------------------------------------------------------------------
	public void cleanup()
	{
        // Handle state is not reset here. Only a CONNECTION_CLOSED event through sendEvent clears
        // m_IsConnectedToClient.
        FN_IS_Logging.writeLog(1001,
			 			  null,
		            		 m_className + ": cleanup",
		            		 2,
                		 	m_MessageInfo);
	}

    // ---------------------------------------------------------------------
	// 
    // associateConnection 
	// 
    // Accepts a CCI connection handle only while no client holds this
    // managed connection.
	//     
    // ---------------------------------------------------------------------
	public void associateConnection(Object connection)
				                          throws ResourceException
	{
        FN_IS_Logging.writeLog(1001,
			 			  null,
               		 		m_className + ": associateConnection",
               		 		2,
               		 		m_MessageInfo);
               		 		
        // Rejects any other type and any call while a handle is out. The message appends the
        // argument's string form, which is "null" for a null argument.
        if((connection instanceof FN_IS_CciConnection) && (!m_IsConnectedToClient))
        {
        	FN_IS_CciConnection c1 = (FN_IS_CciConnection)connection;
        }
        else
        {
            javax.resource.spi.IllegalStateException ise =
            new javax.resource.spi.IllegalStateException(
                                    FN_IS_LocaleException.findMessage(10151,
					                                          null,
					                                          m_MessageInfo) +  
									connection);

            FN_IS_Logging.writeLog(ise.toString(),
                           			 0,
						             m_MessageInfo);
            throw ise;
        }
	}
	
    // ---------------------------------------------------------------------
	// 
    // addConnectionEventListener 
	// 
    // Connection has a handle to the ConnectionEventListener supplied by the
    // Application Server's Connection Factory, this could be either the 
    // Application Server's connection pooling mechanism or directly to the
    // Application itself that's using the Connection.  This method provides
    // the Connection a way to notify the Application Server of any TPM 
    // events.
	//     
    // ---------------------------------------------------------------------
	public void addConnectionEventListener(ConnectionEventListener listener)
	{
	    // Only one listener is held; a later add replaces the earlier one.
	    m_SpiEventListener = listener;
	}
	
    // ---------------------------------------------------------------------
	// 
    // removeConnectionEventListener 
	// 
    // Connection has a handle to the ConnectionEventListener supplied by the
    // Application Server's Connection Factory, this could be either the 
    // Application Server's connection pooling mechanism or directly to the
    // Application itself that's using the Connection.  This method remove
    // the Connection's handle to the ConnectionEventListener on behalf of
    // the Application Server.  There is no reason to continue/stop notifying
    // the Application Server of any TPM events on behalf of the Connection.
	//     
    // ---------------------------------------------------------------------
	public void removeConnectionEventListener(ConnectionEventListener listener)
	{
	    // The argument is not compared with the held listener; any call clears it, after which
	    // sendEvent does nothing.
	    m_SpiEventListener = null;
	}

    // ---------------------------------------------------------------------
	// 
    // getXAResource
	// 
    // Does not support XA
	//     
    // ---------------------------------------------------------------------
	public XAResource getXAResource() throws ResourceException
	{
        // Always throws, and logs before throwing. The message is prefixed with "getXAResource"
        // with no separator.
        NotSupportedException nse = new NotSupportedException(
                                     FN_IS_LocaleException.findMessage(10012,
						                                       null,
						                                       "getXAResource",
						                                       m_MessageInfo));

        FN_IS_Logging.writeLog(nse.toString(),
                       			0,
                       			m_MessageInfo);
        throw nse;
	}

    // ---------------------------------------------------------------------
	// 
    // getLocalTransaction
	// 
    // Does not support XA LocalTransactions
	//     
    // ---------------------------------------------------------------------
	public LocalTransaction getLocalTransaction() throws ResourceException
	{
        // Always throws, logged first, like getXAResource.
        NotSupportedException nse = new NotSupportedException(
                                 FN_IS_LocaleException.findMessage(10012,
						                                   null,
						                                   "getLocalTransaction",
						                                   m_MessageInfo));

        FN_IS_Logging.writeLog(nse.toString(),
                       			0,
                       			m_MessageInfo);
        throw nse;
	}

    // ---------------------------------------------------------------------
	// 
    // getMetaData 
	// 
    // This returns the ManagedConnection's MetaData.
	//     
    // ---------------------------------------------------------------------
	public ManagedConnectionMetaData getMetaData() throws ResourceException
	{
        FN_IS_Logging.writeLog(1001,
			 			  null,
  		    				m_className + "getMetaData",
  		    				2,
  		    				m_MessageInfo);
		
		// Each call returns a new metadata object that reads its values live from this connection.
		return (new FN_IS_SpiManagedConnectionMetaData(this));
	}

    // ---------------------------------------------------------------------
	// 
    // setLogWriter 
	// 
    // This sets the ManagedConnection's Appserver PrintWriter.  The Logging
    // does not use this PrintWriter; it is handled by FN_IS_Logging.
	//     
    // ---------------------------------------------------------------------
	public void setLogWriter(PrintWriter out) throws ResourceException
	{
	    m_LogWriter = out;
	}

    // ---------------------------------------------------------------------
	// 
    // getLogWriter 
	// 
    // This returns the ManagedConnection's Appserver PrintWriter.  
	//     
    // ---------------------------------------------------------------------
	public PrintWriter getLogWriter() throws ResourceException
	{
	    return m_LogWriter;
	}

    public String getUserName()
    {
        return m_UserName;
    }

    public String getPassWd()
    {
       return m_PassWd;
    }

    public String getProductName()
    {
        // Delegates to the factory, so it throws NullPointerException on an object built with the
        // no-argument constructor.
        return m_ManagedConnectionFactory.getProductName();
    }

    public String getProductVersion()
    {
        return m_ManagedConnectionFactory.getProductVersion();
    }

    public FN_IS_SpiManagedConnectionFactory getManagedConnectionFactory()
    {
        FN_IS_Logging.writeLog(1001,
			 			  null,
            		    m_className + ": getManagedConnectionFactory",
            		    2,
            		    m_MessageInfo);

        return m_ManagedConnectionFactory;
    }

    public FN_IS_LogonSession getLogonSession() throws ResourceException
    {
        FN_IS_Logging.writeLog(1001,
                			 null,
                			 m_className + ": getLogonSession",
                			 2,
                			 m_MessageInfo);

        // Thrown with code "FN_IS_RA_10552" when no session was given, e.g. after the no-argument
        // constructor.
        if (m_LogonSession == null)
        {
            ResourceException resoute =
			    new ResourceException(FN_IS_LocaleException.findMessage(10552,
						                                           null,
						                                           m_MessageInfo),
                                  "FN_IS_RA_10552");

            FN_IS_Logging.writeLog(resoute.toString(),
				               0,
				               m_MessageInfo);
            throw resoute;
        }

        // Callers get a new FN_IS_LogonSession built from the held one, never the held instance
        // itself.
        return new FN_IS_LogonSession(m_LogonSession);
    }

	/**
	 * method sendEvent
	 * 
	 * Preparation for sending a TPM event to the Application Server's 
	 * Connection Pooling Manager or whomever is listening.
	 * 		     
	 */
	public synchronized void sendEvent(int event_type)
	{
		// Without a listener every event is dropped, including the CONNECTION_CLOSED that would
		// clear m_IsConnectedToClient.
		if (m_SpiEventListener == null) 
		{
			return;
		}

	    ConnectionEvent tpm_EventInfo;
	    switch(event_type)
	    {
        case ConnectionEvent.CONNECTION_CLOSED:
    		//
    		// alert the applicatin server's connection factory 
    		//
      		m_IsConnectedToClient = false;
	    	// This overload sets no connection handle on the event; the two-argument form does.
	    	tpm_EventInfo = new ConnectionEvent(this,
	    						  	  			ConnectionEvent.
	    						  	  			CONNECTION_CLOSED);

				m_SpiEventListener.connectionClosed(tpm_EventInfo);
				break;

      case ConnectionEvent.LOCAL_TRANSACTION_STARTED:
    	  break;
		// 
		// alert the application server's connection pool to use this connection
		//
    	  case ConnectionEvent.CONNECTION_ERROR_OCCURRED:
	    	  tpm_EventInfo = new ConnectionEvent(this, 
							  	  				ConnectionEvent.
	    				  	  	  				CONNECTION_ERROR_OCCURRED);
    	    	m_SpiEventListener.connectionErrorOccurred(tpm_EventInfo);
    	    	break;
	    	
    	  // Unknown event types are ignored.
    	  default:
		      return;

	    }
	}
	
	/**
	 * method sendEvent
	 * 
	 * Preparation for sending a TPM event to the Application Server's 
	 * Connection Pooling Manager or whomever is listening.
	 * 		     
	 */
	public synchronized void sendEvent(int event_type, Object aConnection)
	{

		// Both overloads are synchronized on this object, so events and the flag reset are
		// serialized with each other.
		if (m_SpiEventListener == null) 
		{
			return;
		}

		ConnectionEvent tpm_EventInfo;
    	switch(event_type)
    	{
      		//
      		// alert the applicatin server's connection factory 
      		//
      		case ConnectionEvent.CONNECTION_CLOSED:

      			m_IsConnectedToClient = false;

      			// aConnection is attached as the event's handle so the listener can tell which
      			// handle closed; it may be null.
      			tpm_EventInfo = new ConnectionEvent(this,
				  			  ConnectionEvent.
				  			  CONNECTION_CLOSED);
      			//
      			// set the connection handle !!
      			//	
         			tpm_EventInfo.setConnectionHandle(aConnection);

		      	m_SpiEventListener.connectionClosed(tpm_EventInfo);

                break;

        	case ConnectionEvent.LOCAL_TRANSACTION_STARTED:
        		
        		break;

        	case ConnectionEvent.CONNECTION_ERROR_OCCURRED:
        		tpm_EventInfo = new ConnectionEvent(this,
        		                                    ConnectionEvent.
        		                                    CONNECTION_ERROR_OCCURRED);
        		m_SpiEventListener.connectionErrorOccurred(tpm_EventInfo);
        		break;
        		
        	default:
        	break;

    	}
	}

    protected void finalize() throws ResourceException
    {
        // Only logs; nothing is released here.
        FN_IS_Logging.writeLog(1001,
                    			 null,
                    			 m_className + ": finalize",
                    			 2,
                    			 m_MessageInfo);
    }

    /**
     * Replaces only the stored m_PassWd returned by getPassWd. getConnection checks against the
     * logon session's password instead.
     */
    public void changePassword(String sKpasswd)
    {
        this.m_PassWd = sKpasswd;
    }
}
