/*
 * Application-facing connection factory that gets CCI connections by asking a connection manager
 * to allocate them from the wrapped managed connection factory. When no manager is supplied, the
 * constructors fall back to a new FN_IS_SpiConnectionManager. getConnection(ConnectionSpec) turns
 * the spec into connection request info. For login type 0 the user name, password and fake-logon
 * flag pass straight through. For login type 1 the user is first authenticated against LDAP
 * through the managed connection factory, and the request then carries an upper-cased LDAP/ user
 * name with credentials derived from a hash. The other methods expose metadata, a record factory
 * and simple settable properties.
 */
package com.fentanix.is.ra.cci;

import com.fentanix.is.ra.spi.FN_IS_SpiConnectionManager;
import com.fentanix.is.ra.spi.FN_IS_SpiConnectionRequestInfo;
import com.fentanix.is.ra.spi.FN_IS_SpiManagedConnectionFactory;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.ra.util.FN_IS_Util;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.PrintWriter;

import javax.naming.Reference;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;
import javax.resource.cci.ConnectionSpec;
import javax.resource.cci.RecordFactory;
import javax.resource.cci.ResourceAdapterMetaData;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ManagedConnectionFactory;

public class FN_IS_CciConnectionFactory implements ConnectionFactory
{

    /**
     * Must be an FN_IS_SpiManagedConnectionFactory, because several methods cast it to that type.
     */
    private ManagedConnectionFactory  m_ManagedConnectionFactory  = null;
    private ConnectionManager         m_ConnectionManager         = null;
    private Reference                 m_Reference                 = null;
    private PrintWriter               m_LogWriter                 = null;
    /**
     * Stored by setTimeout and returned by getTimeout; nothing in this class applies it.
     */
    private int                       m_TimeOut;
    private String                    m_className                 = "FN_IS_CciConnectionFactory";
    /**
     * Marked transient, so the message info is not part of the factory's serialized form.
     */
    private transient FN_IS_MessageInfo m_MessageInfo               = null;

    public FN_IS_CciConnectionFactory()
    {

    }

    // __CONSTRUCTOR
    public FN_IS_CciConnectionFactory(ManagedConnectionFactory mcf, ConnectionManager connmgr) throws ResourceException
    {

        // Log Entry
        m_MessageInfo = ((FN_IS_SpiManagedConnectionFactory) mcf).getMessageInfo();
        FN_IS_Logging.writeLog(1001, null, "FN_IS_CciConnectionFactory(mcf, cm)", 2, m_MessageInfo);
        if (mcf != null)
        {
            m_ManagedConnectionFactory = mcf;
            // With no manager supplied, a new FN_IS_SpiConnectionManager is created and an event
            // is logged at level 1, so allocation always has a manager to call.
            if (connmgr == null)
            {
                m_ConnectionManager = new FN_IS_SpiConnectionManager();
                // Log Event:
                FN_IS_Logging.writeLog(1151, null, "FN_IS_CciConnectionFactory(mcf, cm)", 1, m_MessageInfo);

            } else
            {
                m_ConnectionManager = connmgr;
            }
            FN_IS_Logging.writeLog(1002, null, "FN_IS_CciConnectionFactory(mcf, cm)", 2, m_MessageInfo);
        } else
        {
            // Unexpected Errors
            ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10201,
                    null, "FN_IS_CciConnectionFactory(mcf, cm)", m_MessageInfo), "FN_IS_RA_10201");

            FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
            throw e;
        }
    }

    public FN_IS_CciConnectionFactory(ManagedConnectionFactory mcf) throws ResourceException
    {

        // Log Entry
        m_MessageInfo = ((FN_IS_SpiManagedConnectionFactory) mcf).getMessageInfo();
        FN_IS_Logging.writeLog(1001, null, "FN_IS_CciConnectionFactory(mcf)", 2, m_MessageInfo);

        if (mcf != null)
        {
            m_ManagedConnectionFactory = mcf;
            // This constructor always creates a fresh FN_IS_SpiConnectionManager, with no way to
            // pass one in.
            m_ConnectionManager = new FN_IS_SpiConnectionManager();
            FN_IS_Logging.writeLog(1002, null, "FN_IS_CciConnectionFactory(mcf)", 2, m_MessageInfo);
        } else
        {
            // Unexpected Errors
            ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10201,
                    null, "FN_IS_CciConnectionFactory(mcf)", m_MessageInfo), "FN_IS_RA_10201");

            FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
            throw e;

        }
    }

    public Connection getConnection() throws ResourceException
    {

        // Log Entry
        FN_IS_Logging.writeLog(1001, null, m_className + ": getConnection()", 2, m_MessageInfo);
        Connection conn = null;

        try
        {
            // Passing null request info leaves the choice of credentials to the manager and the
            // managed connection factory.
            conn = (Connection) m_ConnectionManager.allocateConnection(m_ManagedConnectionFactory, null);

            // Log Entry
            FN_IS_Logging.writeLog(1152, null, m_className + ": getConnection()", 2, m_MessageInfo);
        } catch (ResourceException e)
        {
            // Unexpected Errors
            FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
            throw e;
        }

        // Log Exit
        FN_IS_Logging.writeLog(1002, null, m_className + ": getConnection()", 2, m_MessageInfo);
        return conn;
    }

    public Connection getConnection(ConnectionSpec cs) throws ResourceException
    {

        // Log Entry
        FN_IS_Logging.writeLog(1001, null, m_className + ": getConnection(ConnectionSpec)", 2, m_MessageInfo);
        
        Connection conn = null;
        FN_IS_SpiConnectionRequestInfo cri = null;
        String userName = "";
        
        // Becomes true only when LDAP login succeeds with a blank password and anonymous users are
        // allowed; it is then passed to getHashString.
        boolean anonymousUser = false;
        
        String password = "";
        Integer loginType = null;
        Boolean isSystemLogon = null;
        // Set to 1 once LDAP authentication succeeds; the allocation retry further down runs only
        // in that case.
        int ldapAuthCounter = 0;
        
        // A null spec is rejected with FN_IS_RA_10201. The spec is cast to
        // FN_IS_CciConnectionSpec, so only that type is accepted.
        if (cs != null)
        {
            // Get the username, password, and logonFlag (for
            // retrieving system session)
            userName = ((FN_IS_CciConnectionSpec) cs).getUserName();
            password = ((FN_IS_CciConnectionSpec) cs).getPassword();
            loginType = ((FN_IS_CciConnectionSpec) cs).getLoginType();
            isSystemLogon = ((FN_IS_CciConnectionSpec) cs).getFakeLogonFlag();
            
            // A missing fake-logon flag defaults to false.
            if(isSystemLogon == null){
                isSystemLogon = new Boolean(false);
            }
            
            // An unset login type falls back to the factory's inherent login and then to 0; for
            // example, a spec type of null with an inherent login of 1 selects LDAP login.
            if (loginType == null)
            {
                Integer inherentLoginType = ((FN_IS_SpiManagedConnectionFactory) m_ManagedConnectionFactory).getInherentLogin();
                if (inherentLoginType != null)
                {
                    loginType = inherentLoginType;
                } else
                {
                    loginType = new Integer(0);
                }
            }

            // Login type 0: a null user name or password becomes an empty string, and the three
            // values go into the request info unchanged.
            if (loginType.intValue() == 0)
            {
                if (userName == null)
                {
                    userName = "";
                }
                if (password == null)
                {
                    password = "";
                }
                cri = new FN_IS_SpiConnectionRequestInfo(userName, password, isSystemLogon);
            } else if (loginType.intValue() == 1)
            {
                boolean ldapLoginResult = false;
                boolean isPasswordNull = false;
                
                // A password that is null or consists only of whitespace counts as blank; for
                // example, three spaces trim to nothing and are treated as missing.
                if (password == null || password.trim().equals("")){
   				isPasswordNull = true;
   				}
    			try
                {
                    // The untrimmed password is passed to LDAP. A ResourceException from
                    // authentication is logged twice, first its message and then its full form,
                    // and is rethrown.
                    ldapLoginResult = ((FN_IS_SpiManagedConnectionFactory) m_ManagedConnectionFactory).ldapAuthentication(userName, password);
                
                } 
                catch (ResourceException re)
                {                    
                    FN_IS_Logging.writeLog(re.getMessage(), 0, m_MessageInfo);
                    // Unexpected Errors
                    FN_IS_Logging.writeLog(re.toString(), 0, m_MessageInfo);
                    throw re;
                }

                String userNameForManagedConnection = null;
                if (ldapLoginResult == true)
                {                    
                	//Setting ldapAuthCounter to check for exception during MC creation
					ldapAuthCounter=1;

    				// Read only after LDAP has accepted the credentials, so the anonymous path
    				// still requires a successful authentication call.
    				boolean guestLoginAllowed = ((FN_IS_SpiManagedConnectionFactory) m_ManagedConnectionFactory).getAllowAnonymousUser();
							                	
                	// A blank password maps to the shared anonymous user name only if anonymous
                	// users are allowed; otherwise it is rejected with message 40090, built
                	// without an error code.
                	if(isPasswordNull && guestLoginAllowed){
                		
						userNameForManagedConnection = "LDAP/ISRA_ANONYMOUS_USER";
						anonymousUser = true;
						
                	}
                	else if(isPasswordNull && (!guestLoginAllowed)){
                        ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(40090,
                                null, m_MessageInfo));
                        
                        FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
                        throw e;
                	}
                	else{
                		// A normal user gets the LDAP/ prefix; for example, user1 becomes
                		// LDAP/user1 and, after upper-casing below, LDAP/USER1.
                		userNameForManagedConnection = "LDAP/" + userName;
                	}
                
					//We should always convert LDAP/ to upper case 
					userNameForManagedConnection = userNameForManagedConnection.toUpperCase(); 

                    // Constructor the ConnectionRequestInfo
                	FN_IS_Util fnUtl = new FN_IS_Util();
                    String hashString;
                    // For the anonymous user the hash is built from the anonymous name; otherwise
                    // it uses the user name as given, before prefixing and upper-casing.
                    if (userNameForManagedConnection.equals("LDAP/ISRA_ANONYMOUS_USER"))
                    {
                    	hashString = ((FN_IS_SpiManagedConnectionFactory)m_ManagedConnectionFactory).getHashString(userNameForManagedConnection,password,anonymousUser);
                    }
                    else
                    {
                    	hashString = ((FN_IS_SpiManagedConnectionFactory)m_ManagedConnectionFactory).getHashString(userName,password,anonymousUser);
                    }
                	// This request info carries no fake-logon flag. userName is replaced with the
                	// prefixed, upper-cased form, which the retry below reuses.
                	cri = new FN_IS_SpiConnectionRequestInfo (userNameForManagedConnection, fnUtl.getCredentials(hashString));
                	userName = userNameForManagedConnection;
                } else
                {
                    // LDAP authentication failed
                    ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10201, null, m_className
                            + ": getConnection(ConnectionSpec)", m_MessageInfo), "FN_IS_RA_10201");

                    // A false result from LDAP, as opposed to an exception, ends here with
                    // FN_IS_RA_10201.
                    FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
                    throw e;
                }
            } else
            {
                // Unknown login type
                ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10201, null, m_className
                        + ": getConnection(ConnectionSpec)", m_MessageInfo), "FN_IS_RA_10201");

                // Any login type other than 0 or 1 is rejected with FN_IS_RA_10201.
                FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
                throw e;
            }

        } else
        {
            // Unexpected Errors
            ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10201, null, m_className
                    + ": getConnection(ConnectionSpec)", m_MessageInfo), "FN_IS_RA_10201");
                       
            FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
            throw e;
        }
       
        
        
        try{
        	conn = (Connection) m_ConnectionManager.allocateConnection(m_ManagedConnectionFactory, cri);
        }
        catch(ResourceException re)
        {
        	// Retry only for an LDAP-authenticated request whose allocation failed with error code
        	// FN_IS_RA_10537; any other failure, including that code under login type 0, is logged
        	// and rethrown.
        	if((ldapAuthCounter==1)&&("FN_IS_RA_10537".equals(re.getErrorCode())))
        	{
        		FN_IS_Logging.writeLog(10538, null, m_className
                        + ": createManagedConnection", 2, m_MessageInfo);
                // The retry credentials come from getCredentials applied to the prefixed user name
                // itself, not to a hash of user name and password. A failure of this second
                // allocation propagates without being logged by this method.
                String hashString = new FN_IS_Util().getCredentials(userName);
                FN_IS_SpiConnectionRequestInfo cri1 = new FN_IS_SpiConnectionRequestInfo(userName,hashString);
                conn = (Connection) m_ConnectionManager.allocateConnection(m_ManagedConnectionFactory, cri1);
      		}
        	else{
        		// Unexpected Errors
                FN_IS_Logging.writeLog(re.toString(), 0, m_MessageInfo);
                throw re;
        	}
    	}
        
        // Log Exit
        FN_IS_Logging.writeLog(1002, null, m_className + ": getConnection(ConnectionSpec)", 2, m_MessageInfo);

        return conn;
    }

    public PrintWriter getLogWriter() throws ResourceException
    {

        return m_LogWriter;
    }

    public ResourceAdapterMetaData getMetaData() throws ResourceException
    {

        // Each call reads the five descriptive values from the managed connection factory and
        // builds a new metadata object from them.
        String vname = ((FN_IS_SpiManagedConnectionFactory) m_ManagedConnectionFactory).getVendorName();
        String pversion = ((FN_IS_SpiManagedConnectionFactory) m_ManagedConnectionFactory).getProductVersion();
        String pname = ((FN_IS_SpiManagedConnectionFactory) m_ManagedConnectionFactory).getProductName();
        String spversion = ((FN_IS_SpiManagedConnectionFactory) m_ManagedConnectionFactory).getSpecVersion();
        String descr = ((FN_IS_SpiManagedConnectionFactory) m_ManagedConnectionFactory).getDescription();

        FN_IS_CciResourceAdapterMetaData resourceadaptermetadata = new FN_IS_CciResourceAdapterMetaData(vname, pversion, pname, spversion, descr);
        return resourceadaptermetadata;
    }

    public RecordFactory getRecordFactory() throws ResourceException
    {

        // A new record factory is created on every call.
        return (RecordFactory) new FN_IS_CciRecordFactory();
    }

    public Reference getReference()
    {

        return m_Reference;
    }

    public ConnectionManager getCmManagerReference()
    {

        // Returns the manager used for allocation; setCmManager can replace it after construction,
        // which affects every later getConnection.
        return m_ConnectionManager;
    }

    public int getTimeout()
    {

        return m_TimeOut;
    }

    public void setLogWriter(PrintWriter out) throws ResourceException
    {

        m_LogWriter = out;
    }

    public void setReference(Reference rf)
    {

        m_Reference = rf;
    }

    public void setCmManager(ConnectionManager cm)
    {

        m_ConnectionManager = cm;
    }

    public void setTimeout(int seconds) throws ResourceException
    {

        // Zero is accepted. A negative value throws FN_IS_RA_10201 and leaves the previous timeout
        // in place.
        if (seconds >= 0)
        {
            m_TimeOut = seconds;
        } else
        {
            // Invalid TimeOut especified
            ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10201, null, m_className
                    + ": setTimeout", m_MessageInfo), "FN_IS_RA_10201");

            FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
            throw e;
        }

    }

}
