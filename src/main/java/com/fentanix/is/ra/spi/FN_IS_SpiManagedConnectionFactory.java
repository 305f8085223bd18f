/*
 * Implements the JCA managed connection factory for the Image Services resource adapter: it holds
 * the deployment configuration, hands out CCI connection factories and creates and matches managed
 * connections. Each configuration setter stores its value, marks a per-property flag and calls
 * initializeSecurityCache, which builds the message info, performance logging and a shared
 * FN_IS_ISInterface once every flagged property has been set. createManagedConnection reuses that
 * interface, or builds it on first use, and takes logon sessions from m_logonSessionHT, a table
 * keyed by user name. matchManagedConnections consults the same table, and
 * notifyManagedConnectionFactory removes a session from it once the session's reference count
 * reaches zero.
 */
package com.fentanix.is.ra.spi;

import com.fentanix.is.ra.cci.FN_IS_CciConnectionFactory;
import com.fentanix.is.ra.fnis.FN_IS_ISException;
import com.fentanix.is.ra.fnis.FN_IS_ISInterface;
import com.fentanix.is.ra.fnis.FN_IS_ISInterfaceImpl;
import com.fentanix.is.ra.fnis.FN_IS_LDAPInterface;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.ra.util.FN_IS_UniqueIdGenerator;
import com.fentanix.is.ra.util.FN_IS_Util;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import javax.resource.ResourceException;
import javax.resource.spi.CommException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.EISSystemException;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.Subject;

/**
 * Serializable so the container can store the configured factory; the transient log writer, IS
 * interface and message info are not carried across serialization and start out null after it.
 */
public class FN_IS_SpiManagedConnectionFactory implements ManagedConnectionFactory, Serializable
{
    private String m_ManagedConnectionFactory = null;
    private transient PrintWriter m_LogWriter = null;
    private String m_ProductName = "FileNet Image Services Resource Adapter";
    private String m_ProductVersion = "3.3.0";
    private String m_OrganizationName = null;
    private String m_DomainName = null;
    private String m_userName = null;
    private String m_passWd = null;
    /**
     * Maps a user-name key to its FN_IS_LogonSession; read by createManagedConnection and
     * matchManagedConnections, pruned by notifyManagedConnectionFactory and replaceable through
     * setLogonSessiontable.
     */
    private volatile Hashtable m_logonSessionHT = null;
    /**
     * Page buffer size in bytes; setPageBufferSize takes kilobytes, so the default here equals a
     * setting of 64.
     */
    private int    m_bufferSize = 64*1024;
    private String m_description = "FileNet ISRA";
    private String m_vendorName = "FileNet";
    private String m_specVersion = "1.0";
    private String m_ldapImplClassName = null;
    private String m_ldapImplClassString = null;
    /**
     * Shared connection to Image Services, created by initializeSecurityCache with no credentials
     * or by the first createManagedConnection with the caller's credentials, whichever comes
     * first.
     */
    private transient FN_IS_ISInterface m_ISInterface = null;
    /**
     * Cached CCI factory returned by createConnectionFactory(cm) so that repeated calls with a
     * connection manager hand back the same object.
     */
    private FN_IS_CciConnectionFactory connectionFactory = null;

    private String m_cacheUser = null;
    private String m_cacheUserPassword = null;

    // Deployment instance number
    private Integer m_deploymentInstance = new Integer(0);

    // PCH Logging
    private String m_pchLogging = null;

    //Unique Identifier for application
    private String m_UniqueId = null;

    // String to hold jms Connection properties
    private String[] m_JmsParameters = {null,null,null,null,null};

    // Variable to enable/disable the performance logging
    private boolean m_enablePerformanceLogging = false;

    private boolean isSetEnablePerformanceCalled = false;

    private Integer m_InherentLogin = null;

    // Refresh interval for cache.
    private Integer m_CacheRefreshInterval = new Integer(60);
    private Integer m_RPCLoggingMode = new Integer(0);
    private String m_RPCLogFileName = "";
    private String m_className = "FN_IS_SpiManagedConnectionFactory";
    private String m_enableLoggingFileName = "enableJMS_ISCF.properties";
    /**
     * Holds the performance logging properties read from and written back to
     * m_enableLoggingFileName; it is a field, so entries loaded once stay in it for any later
     * store.
     */
    Properties p = new Properties();
    private boolean m_allowAnonymousUser = false;
    private String  m_clientCodepage = null;
    private transient FN_IS_MessageInfo m_MessageInfo = null;
    private String  m_ISLocale = null;
    private String 	m_LogFileName = "ISRA_Log.log";
    private long	m_LogFileSize = 5 * 1024 * 1024 ;
    private Integer m_LoggingMode = new Integer(2);
    private Integer m_LoggingLevel = new Integer(0);
    private Boolean m_ignoreObjectBusyMsgInDocMigration = new Boolean(false);
    private int m_SecurityCacheMode = 1;
    private int m_MetaDataCacheRefreshMode = 15;
    /**
     * Set only after the ISInterface has been built by initializeSecurityCache, which stops a
     * later setter call from building it again.
     */
    private boolean m_bSecurityCacheInitialized = false;
    private boolean m_bPerformanceLoggingInitialized = false;
    /**
     * True once an ISInterface has been created with user credentials or its cache has been
     * started, so createManagedConnection starts the metadata cache at most once.
     */
    private boolean m_bMetaDataCacheCreated = false;
    /**
     * The m_bSet... flags record which configuration setters have run; validateParameters requires
     * all of them before the security cache is built.
     */
    private boolean m_bSetDomainName = false;
    private boolean m_bSetOrganizationName = false;
    private boolean m_bSetPageBufferSize = false;
    private boolean m_bSetDeploymentInstance = false;
    private boolean m_bSetCacheRefreshInterval = false;
    private boolean m_bSetLogFileName = false;
    private boolean m_bSetRPCLogging = false;
    private boolean m_bSetPCHLogging = false;
    private boolean m_bSetClientCodePage = false;
    private boolean m_bSetLogFileSize = false;
    private boolean m_bSetAllowAnonymousUser = false;
    private boolean m_bSetLoggingLevel = false;
    private boolean m_bSetLoggingMode = false;
    private boolean m_bSetLdapImplClassName = false;
    private boolean m_bSetLdapImplClassString = false;
    private boolean m_bSetInherentLogin = false;
    private boolean m_bSetISLocale = false;
    private boolean m_bSetSecurityCacheMode = false;
    private boolean m_bSetMetaDataCacheRefreshMode = false;
    private boolean m_bIgnoreObjectBusyMsgInDocMigration = false;
    private boolean m_GMTEnabled = false;
    
    public void setMetaDataCacheRefreshMode(Integer CacheRefreshMode)
    {
    	// Values outside 0 to 15 fall back to 15; for example a setting of 20 is stored as 15,
    	// while 7 is kept as 7.
    	if(CacheRefreshMode.intValue() < 0
    		|| CacheRefreshMode.intValue() > 15)
    		m_MetaDataCacheRefreshMode = 15;
    	else
    		m_MetaDataCacheRefreshMode = CacheRefreshMode.intValue();
    	
    	m_bSetMetaDataCacheRefreshMode = true;
    	initializeSecurityCache();
    }
    
    public Integer getMetaDataCacheRefreshMode()
    {
    	return new Integer(m_MetaDataCacheRefreshMode);
    }
    
    public void setSecurityCacheMode(Integer SecurityCacheMode)
    {
        // Stored as given with no range check, unlike the metadata refresh mode.
        m_SecurityCacheMode = SecurityCacheMode.intValue();
        m_bSetSecurityCacheMode = true;
        initializeSecurityCache();
    }
    
    public Integer getSecurityCacheMode()
    {
    	return new Integer(m_SecurityCacheMode);
    }
    
    public FN_IS_SpiManagedConnectionFactory() throws FN_IS_ISException
    {
        // Created here rather than at the declaration so every instance starts with its own empty
        // session table.
        m_logonSessionHT = new Hashtable();
        
        try
        {
        	// Get the unique id of the application.
        	FN_IS_UniqueIdGenerator uniqueIDGenerator = FN_IS_UniqueIdGenerator.getInstance();
        	// The id is later passed into every message info this factory creates, tying log
        	// output to this application.
        	m_UniqueId  = uniqueIDGenerator.getUniqueId();
        }
        catch(FN_IS_ISException e)
        {
        	// m_MessageInfo is still null at this point, so the failure is logged with no message
        	// info and the constructor still completes with m_UniqueId left null.
        	FN_IS_Logging.writeLog(e.getMessage(), 0, m_MessageInfo);
        }
        
    }

    // Returns the refresh interval for cache
    public  Integer getCacheRefreshInterval()
    {
        return m_CacheRefreshInterval;
    }

    public Object createConnectionFactory() throws ResourceException
    {
    	// If no message info has been built yet (the security cache path did not run), every
    	// logging property that was never set is reset to its default so that logging can work
    	// before the factory is returned.
    	if (m_MessageInfo == null)
        {
		    try
		    {
		    	if(!m_bSetISLocale)
		            m_ISLocale = "en";
		    	if (!m_bSetLogFileName)
			    	m_LogFileName = "ISRA_Log.log";
			    if (!m_bSetLogFileSize)
			    	m_LogFileSize = 5*1024*1024;
			    if (!m_bSetLoggingMode)
			    	m_LoggingMode = new Integer(2);
			    if (!m_bSetLoggingLevel)
			    	m_LoggingLevel = new Integer(0);
			    if (!m_bSetRPCLogging)
			    	m_RPCLoggingMode = new Integer(0);
			    if(!m_bSetDeploymentInstance)
			    	m_deploymentInstance = new Integer(0);
		    	// Will get some default message info instance. This instance will be used for logging the error.
		    	m_MessageInfo = FN_IS_Util.createMessageInfo(m_ISLocale, m_LogFileName, m_LogFileSize, m_LoggingMode,
		    													m_LoggingLevel, m_RPCLoggingMode, m_deploymentInstance,
		    													m_UniqueId, m_GMTEnabled);
		    }catch(Exception e)
		    {
		    	if (m_MessageInfo != null)
		    		FN_IS_Logging.writeLog(e, 0, m_MessageInfo);
	    		else
	    			e.printStackTrace();
		    }
        }

		// Log the ISRA version
		FN_IS_Logging.writeLog(40000, null,"ISRA Version ", 0, m_MessageInfo);
		FN_IS_Logging.writeLog(40001, null, "ISRA Patch Version ", 0, m_MessageInfo);

        FN_IS_Logging.writeLog(1001, null, m_className + ": createConnectionFactory()", 2, m_MessageInfo);

        Object obj = null;

        // Unlike createConnectionFactory(cm), this builds a new CCI factory with a null connection
        // manager on each call and does not cache it.
        obj = new FN_IS_CciConnectionFactory(this, null);
        FN_IS_Logging.writeLog(1002, null, m_className + ": createConnectionFactory()", 2, m_MessageInfo);
        return obj;
    }

    /**
     * Returns one cached CCI factory per managed connection factory; a null connection manager is
     * rejected with FN_IS_RA_10201.
     */
    public Object createConnectionFactory(ConnectionManager cm) throws ResourceException
    {
        if(m_MessageInfo == null)
        {
		    try
		    {
		    	if(!m_bSetISLocale)
		            m_ISLocale = "en";
		    	if( !m_bSetLogFileName )
			    	m_LogFileName = "ISRA_Log.log";
			    if( !m_bSetLogFileSize )
			    	m_LogFileSize = 5*1024*1024;
			    if( !m_bSetLoggingMode )
			    	m_LoggingMode = new Integer(2);
			    if( !m_bSetLoggingLevel )
			    	m_LoggingLevel = new Integer(0);
			    if (!m_bSetRPCLogging)
			    	m_RPCLoggingMode = new Integer(0);
			    if(!m_bSetDeploymentInstance)
			    	m_deploymentInstance = new Integer(0);
		    	// Will get some default message info instance. This instance will be used for logging the error.
		    	m_MessageInfo = FN_IS_Util.createMessageInfo(m_ISLocale, m_LogFileName, m_LogFileSize, m_LoggingMode,
		    													m_LoggingLevel, m_RPCLoggingMode, m_deploymentInstance,
		    													m_UniqueId, m_GMTEnabled);
		    }catch(Exception e)
		    {
		    	if( m_MessageInfo != null )
		    		FN_IS_Logging.writeLog(e, 0, m_MessageInfo);
	    		else
	    			e.printStackTrace();
		    }
        }

        FN_IS_Logging.writeLog(1001, null, m_className + ": createConnectionFactory(cm)", 2, m_MessageInfo);

        if (cm != null)
        {
        	ConnectionManager cmReference = null;

        	// When a factory is already cached and was built with a different connection manager,
        	// the cached factory is pointed at the new manager instead of being replaced.
        	if(connectionFactory != null)
        		cmReference = connectionFactory.getCmManagerReference();

        	if(cmReference != null && !cmReference.equals(cm))
        	{
        		connectionFactory.setCmManager(cm);
        	}

        	if (connectionFactory == null)
        	{
        		try
        		{
        			// Creation failures are logged and rethrown as FN_IS_RA_10501, leaving
        			// connectionFactory null so the next call tries again.
        			connectionFactory = new FN_IS_CciConnectionFactory(this, cm);
        		}
        		catch (ResourceException e)
        		{
        			ResourceException re = new ResourceException(FN_IS_LocaleException.findMessage(10501, e, m_MessageInfo),"FN_IS_RA_10501");
        			FN_IS_Logging.writeLog(re.toString(), 0, m_MessageInfo);
        			throw re;
        		}
        	}

        	FN_IS_Logging.writeLog(1002, null, m_className + ": createConnectionFactory(cm)", 2, m_MessageInfo);
        	return connectionFactory;
        }
        else
        {
        	ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10201, null, m_className + ": createConnectionFactory(cm)", m_MessageInfo), "FN_IS_RA_10201");
        	FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
        	throw e;
        }
    }

    /**
     * Synchronized because it lazily creates the shared ISInterface and reads the session table;
     * at least one of subject and request info must be non-null.
     */
    public synchronized ManagedConnection createManagedConnection( Subject subject, ConnectionRequestInfo cri) throws ResourceException
    {
        FN_IS_Logging.writeLog(1001, null,
                                m_className + ": createManagedConnection",
                                2, m_MessageInfo);
        FN_IS_SpiManagedConnection var_ManagedConnection = null;

        String userName = null;
        String passwordText = null;
        FN_IS_LogonSession session = null;
        String errorCode = "FN_IS_RA_10901";
        // final and assigned exactly once in each branch below; a fake logon uses the placeholder
        // user "#_#_#_#" and password "$_$_$_$" instead of real credentials.
        final boolean isFakeLogon;

        if (subject == null && cri == null) // Both subject and connection request information are null. Throw exception saying both are null.
        {
        	ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10201, null, m_MessageInfo), "FN_IS_RA_10201");
        	FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
        	throw e;
        }
        else
        {
        	if (cri != null)
        	{
        		// The cast assumes any request info passed to this factory is an
        		// FN_IS_SpiConnectionRequestInfo; another type raises ClassCastException here.
        		FN_IS_SpiConnectionRequestInfo fnIS_ConnectionRequestInfo = (FN_IS_SpiConnectionRequestInfo)cri;
        		if(fnIS_ConnectionRequestInfo != null && fnIS_ConnectionRequestInfo.getIsFakeLogon())
        			isFakeLogon = true;
        		else
        			isFakeLogon = false;
        	}
        	else
        	{
        		isFakeLogon = false;
        	}

        	// Credentials come from the subject or the request info; if none are found, userName
        	// and passwordText stay null and are passed on as null.
        	PasswordCredential passwordCredential = FN_IS_Util.getPasswordCredential(this, subject, cri, m_MessageInfo);
        	if (passwordCredential != null)
            {
                userName = passwordCredential.getUserName();
                char[] pchPassword = passwordCredential.getPassword();
                passwordText = new String(pchPassword);
                FN_IS_Logging.writeLog(2001,
                                       new Object[]{userName},
                                       2, m_MessageInfo);
            }

            try
            {
            	// The first call builds the ISInterface with these credentials when
            	// initializeSecurityCache has not done so; if the interface already exists but was
            	// built without credentials, the first non-fake logon starts its metadata cache
            	// instead.
            	if(m_ISInterface == null)
            	{
            		// Initialize performance logging if it is not done.
            		if(!m_bPerformanceLoggingInitialized)
            		{
            			initializePerformanceLogging();
            		}

			    	m_ISInterface = new FN_IS_ISInterfaceImpl(this, userName, passwordText, false);
			    	m_bMetaDataCacheCreated = true;
            	}
			    else if (!isFakeLogon && m_ISInterface != null && !m_bMetaDataCacheCreated)
	            {
			    	m_ISInterface.startCache(userName, passwordText, false);
			    	m_bMetaDataCacheCreated = true;
	            }
            }
            catch(FN_IS_ISException is)
            {
        		FN_IS_Logging.writeLog(is.toString(), 0, m_MessageInfo);
            	ResourceException re = null;
            	// RPC error codes are translated to resource adapter codes: 6001 becomes a
            	// CommException, 6002 an EISSystemException, and 5811, 6003 and the numeric code
            	// get their own codes; any other code, or none, falls back to FN_IS_RA_10901.
            	if (is.getErrorCode() != null)
            	{
            		FN_IS_Logging.writeLog(is.getErrorCode(), 0, m_MessageInfo);
            		if(is.getErrorCode().equals("FN_IS_RPC_6001"))
                	{
            			re = new CommException(FN_IS_LocaleException.findMessage(10456, null, "", m_MessageInfo), "FN_IS_RA_10456");
                	}
            		else if(is.getErrorCode().equals("FN_IS_RPC_6002"))
                	{
            			re = new EISSystemException(FN_IS_LocaleException.findMessage(10457, null, "", m_MessageInfo), "FN_IS_RA_10457");
                	}
            		else if(is.getErrorCode().equals("FN_IS_RPC_5811"))
                	{
            			re = new ResourceException(is.toString(), "FN_IS_RA_10536");
                	}
            		else if(is.getErrorCode().equals("FN_IS_RPC_6003"))
            		{
            			re = new ResourceException(is.toString(), "FN_IS_RA_40111");
            		}
            		else if(is.getErrorCode().equals("1543634946"))
            		{
            			re = new ResourceException(is.toString(), "FN_IS_RA_10537");
            		}
            		else
                	{
            			re = new ResourceException(is.toString(), errorCode);
                	}
            	}
            	else
            	{
            		re = new ResourceException(is.toString(), errorCode);
            	}
            	throw re; // Rethrow the global exception.
            }
		    catch(Exception e)
		    {
		    	FN_IS_Logging.writeLog(e, 0, m_MessageInfo);
		    	throw new ResourceException(e.toString(), errorCode);  //Rethrow for global exception handling
		    }

            try
            {
	                if (isFakeLogon)
	                {
	                    session = new FN_IS_LogonSession("#_#_#_#", "$_$_$_$", m_MessageInfo);
	                }
	                else
	                {
	                    ResourceException re = null;

	                    try
	                    {
	                    	// The constructed object is not kept; the session used below is
	                    	// whatever the table holds under the user name, and a
	                    	// ResourceException from this logon aborts the whole call.
	                    	new FN_IS_LogonSession(userName, passwordText, m_ISInterface);
	                    }
	                    catch(ResourceException e)
	                    {
	                    	FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
	                    	throw e;
	                    }

	                    // The key is the user name as text, so a null user name gives the key
	                    // "null".
	                    String userDomain = new String("" + userName + "");

	                    if ( m_logonSessionHT.containsKey(userDomain) )
	                    {
	                        session = (FN_IS_LogonSession)m_logonSessionHT.get(userDomain);
	                    }

	                	// No table entry for this user ends the call with FN_IS_RA_2203 and no
	                	// managed connection is created.
	                	if (session == null)
	                	{
	                		re = new ResourceException(FN_IS_LocaleException.findMessage(2203, null, m_MessageInfo), "FN_IS_RA_2203");
		                	FN_IS_Logging.writeLog(re.toString(), 0, m_MessageInfo);
		                	throw re;
	                	}
	                }

	                FN_IS_Logging.writeLog(2003, null,
	                                        m_className + ": createManagedConnection",
	                                        2, m_MessageInfo);
            }
            catch(ResourceException e)
            {
            	// Rethrow the exception
        		FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
            	throw e;
            }

            if (isFakeLogon)
            {
                // Each fake logon stores its new session under the placeholder key, replacing any
                // earlier fake session in the table.
                m_logonSessionHT.put(new String("#_#_#_#"), session);
            }

            if (isFakeLogon)
            {
            	var_ManagedConnection = new FN_IS_SpiManagedConnection("#_#_#_#",
                                                                       "$_$_$_$",
                                                                       session, this);
            }
            else
            {
                var_ManagedConnection = new FN_IS_SpiManagedConnection(userName,passwordText,session, this);
            }

            FN_IS_Logging.writeLog("CLASS LOADER INSTANCE IS ********:" + var_ManagedConnection.getClass().getClassLoader() + " DomainName :" + m_DomainName, 2, m_MessageInfo);
            FN_IS_Logging.writeLog(2004, null,
                                    m_className + ": createManagedConnection",
                                    2, m_MessageInfo);
            FN_IS_Logging.writeLog(1002, null,
                                    m_className + ": createManagedConnection",
                                    2, m_MessageInfo);

            return var_ManagedConnection;
        }
    }

    /**
     * Returns the first FN_IS_SpiManagedConnection in the set that matches the caller, or null so
     * the container creates a new one; entries of other types are skipped.
     */
    public ManagedConnection matchManagedConnections(Set connectionSet, Subject subject, ConnectionRequestInfo cri)
            throws ResourceException
    {
        FN_IS_Logging.writeLog(1001, null,
                                m_className + ": matchManagedConnections",
                                2, m_MessageInfo);

        FN_IS_SpiManagedConnection master = null;
        String userName = null;
        String passwordText = null;
        FN_IS_SpiManagedConnectionFactory connectionFactory = null;

        if (subject == null && cri == null) // Both subject and connection request information are null. Throw exception saying both are null.
        {
        	ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10201, null, m_MessageInfo), "FN_IS_RA_10201");
        	FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
        	throw e;
        }
        else
        {
        	// The caller's credentials are resolved the same way as in createManagedConnection, so
        	// a pooled connection is matched against the same user and password.
        	PasswordCredential passwordCredential = FN_IS_Util.getPasswordCredential(this, subject, cri, m_MessageInfo);
        	if (passwordCredential != null)
            {
                userName = passwordCredential.getUserName();
                char[] pchPassword = passwordCredential.getPassword();
                passwordText = new String(pchPassword);
                FN_IS_Logging.writeLog(2006,
                                       new Object[]{userName},
                                       2, m_MessageInfo);
            }
        }

        Iterator iterator = connectionSet.iterator();
        while(iterator.hasNext())
        {
            Object o = iterator.next();
            if ( o instanceof FN_IS_SpiManagedConnection )
            {
            	master = (FN_IS_SpiManagedConnection)o;
            }
            else
              continue;

            connectionFactory = master.getManagedConnectionFactory();
            FN_IS_Logging.writeLog(2007,
                                   new Object[]{master.getUserName()},
                                   2, m_MessageInfo);
            String userDomain = new String("" + userName + "");
            // A match needs the caller's key in the session table, the connection's user name
            // equal to the caller's, the stored session password equal to the caller's password,
            // and the connection's factory equal to this one by domain and organization name.
            if ( m_logonSessionHT.containsKey(userDomain) &&
                 master.getUserName().equals(userName) &&
                 ((FN_IS_LogonSession)m_logonSessionHT.get(userDomain)).getPassWd().equals(passwordText) &&
                 connectionFactory.equals(this)
               )
            {
                FN_IS_Logging.writeLog(2008, null,
                                       m_className + ": matchManagedConnections",
                                       2, m_MessageInfo);

                return master;
            }

        }

        FN_IS_Logging.writeLog(1002, null,
                                m_className + ": matchManagedConnections",
                                2, m_MessageInfo);

        return null;
    }

    public void setLogWriter(PrintWriter out) throws ResourceException
    {
        m_LogWriter = out;
    }

    public PrintWriter getLogWriter()
    {
        return m_LogWriter;
    }

    /**
     * Two factories are equal only when this one has both a domain and an organization name and
     * both equal the other's; with either name null, equals returns false, even against itself.
     */
    public boolean equals(Object obj)
    {
        FN_IS_Logging.writeLog(1001, null,
                                m_className + ": equals",
                                2, m_MessageInfo);

        if ( !(obj instanceof FN_IS_SpiManagedConnectionFactory) )
            return false;

        if ( getDomainName()!=null && getOrganizationName()!=null )
        {
            boolean a = getDomainName().equals(((FN_IS_SpiManagedConnectionFactory)obj).getDomainName());
            boolean b = getOrganizationName().equals(((FN_IS_SpiManagedConnectionFactory)obj).getOrganizationName());
            if ( a && b )
                return true;
        }

        return false;
    }

    public int hashCode()
    {
        String strTempHXIn;
        int nHashCode;

        // Hash of a two-space string when both names are null; otherwise the hash of the domain
        // name followed by the organization name, so domain "D" and organization "O" hash as "DO",
        // and a null organization as "Dnull".
        if ( m_OrganizationName==null && m_DomainName==null )
        {
            strTempHXIn = new String("  ");
            nHashCode = strTempHXIn.hashCode();
            FN_IS_Logging.writeLog(2009,
                                   new Object[]{new Integer(nHashCode)},
                                   2, m_MessageInfo);
            return nHashCode;
        }

        String userDomain = new String("" + m_DomainName + "" + m_OrganizationName + "");
        strTempHXIn = userDomain;
        nHashCode = strTempHXIn.hashCode();
        FN_IS_Logging.writeLog(2010,
                               new Object[]{new Integer(nHashCode)},
                               2, m_MessageInfo);
        return nHashCode;
    }

    public String getProductName()
    {
        return m_ProductName;
    }

    public String getProductVersion()
    {
        return m_ProductVersion;
    }

    public void setProductVersion(String productVersion)
    {
        m_ProductVersion = productVersion;
    }

    public void setProductName(String productName)
    {
        m_ProductName = productName;
    }

    public void setDomainName(String domainName)
    {
        m_DomainName = domainName;
        m_bSetDomainName = true;
        initializeSecurityCache();
    }

    public void setOrganizationName(String organizationName)
    {
        m_OrganizationName = organizationName;
        m_bSetOrganizationName = true;
        initializeSecurityCache();
    }

    public String getDomainName()
    {
        return m_DomainName;
    }

    public String getOrganizationName()
    {
        return m_OrganizationName;
    }


    public String getLogFileName()
    {
        return m_LogFileName;
    }

    /**
     * Synchronized with createManagedConnection so removing a session cannot overlap creating one
     * from the same table.
     */
    public synchronized void notifyManagedConnectionFactory(FN_IS_LogonSession session) throws ResourceException
    {
        FN_IS_Logging.writeLog(1001, null,
                                m_className + ": notifyManagedConnectionFactory",
                                2, m_MessageInfo);

            String user = session.getUserName();
            String userDomain = session.getUserName();
            // The session is dropped from the table and logged off only when its reference count
            // reaches zero; a fake-logon session is removed but not logged off. A
            // ResourceException from the logoff reaches the caller.
            if (session.decrementReferenceCount() == 0)
            {
                m_logonSessionHT.remove(new String("" + session.getUserName() + ""));
                FN_IS_Logging.writeLog(2013, null,
                                        m_className + ": notifyManagedConnectionFactory",
                                        2, m_MessageInfo);
                try
                {
                    if(!user.equals("#_#_#_#"))
                        session.doLogoff(m_ISInterface);
                }
                catch(ResourceException e)
                {
                    // Throw the exception here
                    throw e;
                }
            }

        FN_IS_Logging.writeLog(1002, null,
                                m_className + ": notify356Factory",
                                2, m_MessageInfo);
    }


    public void setDescription(String des)
    {
        m_description = des;
    }

    public void setVendorName(String ven)
    {
        m_vendorName = ven;
    }

    public void setSpecVersion(String specVer)
    {
        m_specVersion = specVer;
    }

    public String getVendorName()
    {
        return m_vendorName;
    }

    public String getSpecVersion()
    {
        return m_specVersion;
    }

    public String getDescription()
    {
        return m_description;
    }

    public void setPageBufferSize(Integer inte)
    {
        // The value is taken in kilobytes and stored in bytes, so 32 becomes 32768; null or
        // non-positive input keeps the previous size (64 KB by default) but still marks the
        // property as set.
        if (inte != null && inte.intValue()>0)
        {
            m_bufferSize = inte.intValue()* 1024;
        }
        m_bSetPageBufferSize = true;
        initializeSecurityCache();
    }

    public Integer getPageBufferSize()
    {
        return new Integer(m_bufferSize);
    }

    public void setLogFileName(String m_LogFileName)
    {
    	// The stored name is made absolute and given a .log extension: "isra.txt" becomes
    	// "isra.log", "isra" becomes "isra.log", and ".hidden" becomes ".hidden.log" because a dot
    	// at position 0 is not treated as an extension.
    	if (m_LogFileName != null)
    		this.m_LogFileName = m_LogFileName;
    	else
    		this.m_LogFileName = "ISRA_Log.log";

    	File file = new File(this.m_LogFileName);
    	String tmpFileName = file.getName();
    	String oldFileName = tmpFileName;
    	String tmpPath = file.getAbsolutePath();
    	int pos = -1;
    	// To make the log file name in .log format irrespective of whether the user has specified it or not
    	if( !tmpFileName.endsWith(".log")){
    		pos = tmpFileName.lastIndexOf(".");
    		if( pos > 0 )
    			tmpFileName = tmpFileName.substring(0,pos);
    		tmpFileName = tmpFileName.concat(".log");
    	}

    	// The directory part is cut from the absolute path at the last occurrence of the original
    	// file name, and the adjusted file name is appended to it.
    	pos = tmpPath.lastIndexOf(oldFileName);
    	this.m_LogFileName = tmpPath.substring(0, pos) + tmpFileName;

    	m_bSetLogFileName = true;
    	initializeSecurityCache();
    }

    public void setLoggingLevel(Integer inte)
    {
    	if (inte != null)
    	{
    		int intVal = inte.intValue();
	    	// Only levels 0 to 2 are kept; anything else, or null, becomes 0.
	    	if ( intVal < 0 || intVal > 2 )
	    		m_LoggingLevel = new Integer(0);
	    	else
	    		m_LoggingLevel = new Integer(intVal);
    	}
    	else
    		m_LoggingLevel = new Integer(0);

    	m_bSetLoggingLevel = true;
    	initializeSecurityCache();
    }

    public Integer getLoggingLevel()
    {
    	return m_LoggingLevel;
    }

    public void setLoggingMode(Integer inte)
    {
    	if (inte != null)
    	{
    		int value = inte.intValue();
    		// Only modes 0 to 3 are kept; anything else, or null, becomes 2.
    		if ( value < 0 || value > 3 )
    			m_LoggingMode = new Integer(2);
    		else
    			m_LoggingMode = new Integer(value);
    	}
    	else
    		m_LoggingMode = new Integer(2);

    	m_bSetLoggingMode = true;
    	initializeSecurityCache();
    }

    public Integer getLoggingMode()
    {
    	return m_LoggingMode;
    }

    /**
     * Returns the size in bytes, not the megabytes passed to setLogFileSize; a setting of 10 reads
     * back as 10485760.
     */
    public Integer getLogFileSize()
    {
    	return new Integer((int)m_LogFileSize);
    }

    public void setLogFileSize(Integer size)
    {
    	if( size != null ){
    		int sizeInt = size.intValue();
    		// The value is taken in megabytes and stored in bytes; 0 or null means the default of
    		// 5 MB.
    		if( sizeInt != 0 )
    			m_LogFileSize = sizeInt * 1024 * 1024;
    		else
    			m_LogFileSize = 5 * 1024 * 1024;
    	}
    	else
    		m_LogFileSize = 5 * 1024 * 1024;

    	m_bSetLogFileSize = true;
    	initializeSecurityCache();
    }

    protected void finalize() throws ResourceException
    {
        FN_IS_Logging.writeLog(1001, null,
                                m_className + ": finalize",
                                2, m_MessageInfo);
    }

    public FN_IS_ISInterface getISInterface()
    {
        FN_IS_Logging.writeLog(1001, null,
                                m_className + ": getISInterface",
                                2, m_MessageInfo);
        return m_ISInterface;
    }

    /***********************************************
     *  Sets the refresh interval for cache.
     ****************************************************/
    public void setCacheRefreshInterval(Integer iInterval)
    {
        // Only positive intervals replace the current value (60 by default); null or non-positive
        // input leaves it unchanged but still counts as set.
        if (iInterval != null && iInterval.intValue() > 0)
        {
            m_CacheRefreshInterval = iInterval;
        }
        m_bSetCacheRefreshInterval = true;
        initializeSecurityCache();
    }

    /*****************************************************
     * Returns the refresh interval for cache.
     ********************************************************/
    public  Integer getCacheRefreshInterval(Integer iInterval)
    {
        return m_CacheRefreshInterval;
    }

    public void setRPCLogging(Integer mode)
    {
    	// Only the assignment depends on the null check; the flag and the initializeSecurityCache
    	// call run in both cases.
    	if (mode != null)
    		m_RPCLoggingMode  = mode;
    		else
    		m_RPCLoggingMode = new Integer(0);
    		m_bSetRPCLogging = true;
    		initializeSecurityCache();
    }

    public Integer getRPCLogging()
    {
        return m_RPCLoggingMode;
    }


    public void setLdapImplClassName(String ldapImplClassName)
    {
        // Null, empty or the literal "null" (any case) leaves the previous class name unchanged
        // while still marking the property as set.
        if (ldapImplClassName != null && !ldapImplClassName.equalsIgnoreCase("") && !ldapImplClassName.equalsIgnoreCase("null"))
        {
            m_ldapImplClassName = ldapImplClassName;
        }
        m_bSetLdapImplClassName = true;
        initializeSecurityCache();
    }

    public void setLdapImplClassString(String ldapImplClassString)
    {
        // Null or the literal "null" is stored as an empty string, which ldapAuthentication and
        // getHashString then treat as no LDAP configuration.
        if (ldapImplClassString != null && !ldapImplClassString.equalsIgnoreCase("null"))
        {
            m_ldapImplClassString = ldapImplClassString;
        }
        else
        {
            m_ldapImplClassString = "";
        }
        m_bSetLdapImplClassString = true;
        initializeSecurityCache();
    }

    public String getLdapImplClassName()
    {
        return m_ldapImplClassName;
    }

    public String getLdapImplClassString()
    {
        return m_ldapImplClassString;
    }

    public void setInherentLogin(Integer mode)
    {
        if (mode != null)
            m_InherentLogin  = mode;
        m_bSetInherentLogin = true;
        initializeSecurityCache();
    }

    public Integer getInherentLogin()
    {
        return m_InherentLogin;
    }

    /**
     * Loads the class named by setLdapImplClassName by reflection on each call and passes the
     * principal, credentials and the configured LDAP string to it; empty or ";;" configuration
     * strings are rejected with message 40034.
     */
    public boolean ldapAuthentication(String principalName, String credentials) throws ResourceException
    {
        if (m_ldapImplClassString == null || m_ldapImplClassString.equalsIgnoreCase("") || m_ldapImplClassString.equalsIgnoreCase(";;"))
            throw new ResourceException(FN_IS_LocaleException.findMessage(40034, null, m_MessageInfo), (String) null);

        boolean bAuthenticated = false;
        try
        {
            FN_IS_LDAPInterface fnisldapi = (FN_IS_LDAPInterface)Class.forName(m_ldapImplClassName).newInstance();

            // An empty or "null" principal is rejected only after the class has been loaded, so a
            // bad class name surfaces first, wrapped as a ResourceException.
            if (principalName == null || principalName.equalsIgnoreCase("") || principalName.equalsIgnoreCase("null"))
                throw new ResourceException(FN_IS_LocaleException.findMessage(40105, null, m_MessageInfo));

            bAuthenticated = fnisldapi.ldapAuthenticate(principalName, credentials, m_ldapImplClassString, m_MessageInfo);
        }
        catch(ResourceException resourceException)
        {
                throw resourceException;
        }
        catch(Exception exception)
        {
            // Reflection and other checked or runtime failures are reported as a ResourceException
            // with no error code.
            throw new ResourceException(exception.toString(), (String) null);
        }
        return(bAuthenticated);
    }

    public void setJmsConnectionFactory(String ConnFactory)
    {
        // m_JmsParameters holds connection factory, queue name, port, machine name and initial
        // context factory at indexes 0 to 4, one setter and getter for each.
        m_JmsParameters[0] = ConnFactory;
    }

    public String getJmsConnectionFactory()
    {
        return m_JmsParameters[0];
    }

    public void setJmsQueueName(String QueueName)
    {
        m_JmsParameters[1] = QueueName;

    }

    public String getJmsQueueName()
    {
        return m_JmsParameters[1];
    }

    public void setPortNumber(String Port)
    {
        m_JmsParameters[2] = Port;

    }

    public String getPortNumber()
    {
        return m_JmsParameters[2];
    }

    public void setMachineName(String ServerName)
    {
        m_JmsParameters[3] = ServerName;

    }

    public String getMachineName()
    {
        return m_JmsParameters[3];
    }

    public void setAppServerInitialContext(String InitialContextFactory)
    {
        m_JmsParameters[4] = InitialContextFactory;

    }

    public String getAppServerInitialContext()
    {
        return m_JmsParameters[4];
    }

    /**
     * Sets the name of the performance logging properties file.
     */
    public void setEnableLoggingFileName(String enableLoggingFileName)
    {
        m_enableLoggingFileName = enableLoggingFileName;
    }

    public String getEnableLoggingFileName()
    {
        return m_enableLoggingFileName;
    }



    public void setPerformanceLogging(Boolean enable)
    {
    	// This value can be overridden by the enableLogging entry of the properties file when
    	// initializePerformanceLogging runs.
    	m_enablePerformanceLogging = enable.booleanValue();
    }

    public Boolean getPerformanceLogging()
    {
    	return new Boolean(m_enablePerformanceLogging);
    }

    public void setDeploymentInstance(Integer deploymentInstance)
    {
    	if (deploymentInstance != null)
    	{
    		// Only instances 0 to 99 are accepted; an out-of-range value keeps the previous
    		// instance, while null resets it to 0.
    		if (deploymentInstance.intValue() >= 0 && deploymentInstance.intValue()<100)
    			m_deploymentInstance = deploymentInstance;
    	}
    	else
    	{
    		m_deploymentInstance = new Integer(0);
    	}
    	m_bSetDeploymentInstance = true;
    	initializeSecurityCache();
    }

    public Integer getDeploymentInstance()
    {
    	return m_deploymentInstance;
    }

    public void setPCHLogging(String pchLogging)
    {
    	m_pchLogging = pchLogging;
    	m_bSetPCHLogging = true;
    	initializeSecurityCache();
    }

    public String getPCHLogging()
    {
    	return m_pchLogging;
    }

    public void setAllowAnonymousUser(Boolean allowAnonymousUser)
    {
    	m_allowAnonymousUser = allowAnonymousUser.booleanValue();
    	m_bSetAllowAnonymousUser = true;
    	initializeSecurityCache();
    }

    public Boolean getAllowAnonymousUser()
    {
    	return new Boolean(m_allowAnonymousUser);
    }

    public void setClientCodepage(String clientCodepage)
    {
	    m_clientCodepage = clientCodepage;
	    m_bSetClientCodePage = true;
	    initializeSecurityCache();
    }

    public String getClientCodepage()
    {
    	return m_clientCodepage;
    }

    public FN_IS_SpiManagedConnectionFactory getFNISSpiConnectionFactory()
    {
        return this;
    }

    public Hashtable getLogonSessiontable()
    {
        return m_logonSessionHT;
    }

    /**
     * Replaces the table reference itself; later lookups and removals use the new table.
     */
    public void setLogonSessiontable(Hashtable copyHT)
    {
        m_logonSessionHT = copyHT;
    }

    public String getUniqueId()
    {
    	return m_UniqueId;
    }

    public String getRPCLogFileName()
    {
    	return m_RPCLogFileName;
    }

    /***
     * This method is private and is used to check if the security cache needs to be
     * initialized. It returns true only when all the configuration setters have been called.
     ***/
    private boolean validateParameters()
    {
		boolean valid = false;

		// Every one of the twenty configuration flags must be set; setGMTEnabled and the JMS,
		// product and description setters do not count toward this check.
		if(m_bSetDomainName &&
		   m_bSetOrganizationName &&
		   m_bSetPageBufferSize &&
		   m_bSetDeploymentInstance &&
		   m_bSetCacheRefreshInterval &&
		   m_bSetLogFileName &&
		   m_bSetRPCLogging &&
		   m_bSetPCHLogging &&
		   m_bSetClientCodePage &&
		   m_bSetLogFileSize &&
		   m_bSetAllowAnonymousUser &&
		   m_bSetLoggingLevel &&
		   m_bSetLoggingMode &&
		   m_bSetLdapImplClassName &&
		   m_bSetLdapImplClassString &&
		   m_bSetInherentLogin &&
		   m_bSetISLocale &&
		   m_bIgnoreObjectBusyMsgInDocMigration &&
		   m_bSetSecurityCacheMode &&
		   m_bSetMetaDataCacheRefreshMode)
		{
			valid = true;
		}

		return valid;
    }

    private void initializePerformanceLogging()
    {
    	FileOutputStream fout = null;
        FileInputStream fin = null;

        try
        {
            // When the file exists its properties are loaded before it is reopened for writing,
            // because opening it for output truncates it.
            File f = new File(m_enableLoggingFileName);
            if(!f.exists())
            {
                fout = new FileOutputStream(f);
            }
            else
            {
                fin = new FileInputStream(f);
                p.load(fin);
                fout = new FileOutputStream(f.toString(),false);
            }

            // A value in the file takes precedence over the configured setting; Boolean parsing
            // turns anything other than "true" (any case) into false.
            String name = p.getProperty ("enableLogging");
            if(name != null)
            {
                Boolean valid= new Boolean(name);
                m_enablePerformanceLogging = valid.booleanValue();
            }

            // The effective value is written back, so a file that did not exist is created with
            // the current setting.
            p.setProperty ("enableLogging",new Boolean(m_enablePerformanceLogging).toString());
            p.store(fout,FN_IS_LocaleException.findMessage(40094, null, m_MessageInfo));

            // Reached only when loading and storing succeed; after an IOException the flag stays
            // false and the next caller tries again.
            m_bPerformanceLoggingInitialized = true;
        }
        catch(IOException e)
        {
        	FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
        }
        finally
        {
            try { if (fin != null) fin.close(); } catch (IOException e) { }
            try { if (fout != null) fout.close(); } catch (IOException e) { FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo); }
        }
    }

    /***
     * This method is private and is used to initialize the security cache. It is called
     * from the configuration setters. Once all of them have been called (see method
     * validateParameters) the security cache is initialized. If the cache has already been
     * initialized then this method returns without doing anything.
     ***/
    private void initializeSecurityCache()
    {
    	String errorCode = "FN_IS_RA_11077";

    	// Runs only once, only after every configuration setter has been called, and only if
    	// createManagedConnection has not already built the ISInterface.
    	if(!m_bSecurityCacheInitialized && validateParameters() && m_ISInterface == null)
    	{
    		try
		    {
    			// Will get some default message info instance. This instance will be used for logging the error.
    			m_MessageInfo = FN_IS_Util.createMessageInfo(m_ISLocale, m_LogFileName, m_LogFileSize, m_LoggingMode,
    															m_LoggingLevel, m_RPCLoggingMode, m_deploymentInstance,
    															m_UniqueId, m_GMTEnabled);

    			// Initialize performance logging if it is not done.
        		if(!m_bPerformanceLoggingInitialized)
        		{
        			initializePerformanceLogging();
        		}

		    	// The interface is created with no user credentials; the last argument differs
		    	// from the false used in createManagedConnection.
		    	m_ISInterface = new FN_IS_ISInterfaceImpl(this, null, null, true);

		    	m_bSecurityCacheInitialized = true;
		    }
		    catch(FN_IS_ISException is)
		    {
        		FN_IS_Logging.writeLog(is.toString(), 0, m_MessageInfo);
            	ResourceException re = null;
            	FN_IS_Logging.writeLog(is.getErrorCode(), 0, m_MessageInfo);

            	if (is.getErrorCode() != null)
            	{
            		if(is.getErrorCode().equals("FN_IS_RPC_6001"))
                	{
            			re = new CommException(FN_IS_LocaleException.findMessage(10456, null, "", m_MessageInfo), "FN_IS_RA_10456");
                	}
            		else if(is.getErrorCode().equals("FN_IS_RPC_6002"))
                	{
            			re = new EISSystemException(FN_IS_LocaleException.findMessage(10457, null, "", m_MessageInfo), "FN_IS_RA_10457");
                	}
            		else if(is.getErrorCode().equals("FN_IS_RPC_5811"))
                	{
            			re = new ResourceException(is.toString(), "FN_IS_RA_10536");
                	}
            		else if(is.getErrorCode().equals("FN_IS_RPC_5112"))
                	{
            			re = new ResourceException(is.toString(), "FN_IS_RA_11075");
                	}
            	}
            	else
            	{
            		re = new ResourceException(is.toString(), errorCode);
            	}
		    }
		    catch(Exception e)
		    {
		    	if (m_MessageInfo != null)
		    		FN_IS_Logging.writeLog(e, 0, m_MessageInfo);
	    		else
	    			e.printStackTrace();
		    }
    	}

    	return;
    }

	public void setISLocale(String locale)
	{
		// A null locale means "en".
		if ( locale != null )
			m_ISLocale = locale;
		else
			m_ISLocale = "en";

		m_bSetISLocale = true;
		initializeSecurityCache();
	}

	public String getISLocale()
	{
		return m_ISLocale;
	}

	public FN_IS_MessageInfo getMessageInfo()
	{
		return m_MessageInfo;
	}

	public void setMessageInfo(FN_IS_MessageInfo messageInfo)
	{
		m_MessageInfo = messageInfo;
	}

	public void setIgnoreObjectBusyMsgInDocMigration(Boolean ignoreFlag)
	{
		m_ignoreObjectBusyMsgInDocMigration = ignoreFlag;
		m_bIgnoreObjectBusyMsgInDocMigration = true;
		initializeSecurityCache();
	}

	public Boolean getIgnoreObjectBusyMsgInDocMigration()
	{
		return m_ignoreObjectBusyMsgInDocMigration;
	}

	/**
	 * With isFormatString true, returns historyData followed by the hash format for the first
	 * ";"-separated token of the LDAP configuration string; otherwise delegates to the configured
	 * LDAP class.
	 */
	public String getHashString(String historyData, String formatString, boolean isFormatString) throws ResourceException
	{
	    if ((m_ldapImplClassString == null) || (m_ldapImplClassString.equalsIgnoreCase(""))
	        || (m_ldapImplClassString.equalsIgnoreCase(";;")))
	    {
	        throw new ResourceException(FN_IS_LocaleException.findMessage(40034, null, m_MessageInfo), (String) null);
	    }

	    String toErase = "";
	    try
	    {
	    	// The class is instantiated even when isFormatString is true, so a bad class name
	    	// fails both paths with a wrapped ResourceException.
	    	FN_IS_LDAPInterface localObject =(FN_IS_LDAPInterface) Class.forName(this.m_ldapImplClassName).newInstance();
	      if ((historyData == null) || (historyData.equalsIgnoreCase("")) || (historyData.equalsIgnoreCase("null")))
	      {
	        throw new ResourceException(FN_IS_LocaleException.findMessage(40105, null, m_MessageInfo));
	      }

	      if (isFormatString)
	      {
	        StringTokenizer toke = new StringTokenizer(m_ldapImplClassString, ";");
	        StringBuffer sb = new StringBuffer(historyData);
	        String formatHashString = "";

	        String filterName = "";

	        int index = 1;

	        int noOfTokens = toke.countTokens();
	        String aToken;
	        // Only the first token (the filter name) is used.
	        for (int i = 0; i < noOfTokens; i++)
	        {
	          aToken = toke.nextToken();
	          // For a configuration string such as "filterA;x;y", only "filterA" is kept as the
	          // filter name and the other tokens are read and dropped.
	          switch (i)
	          {
	          case 0:
	            filterName = aToken;
	            break;
	          default:
	            break;
	          }
	        }
	        String history = "";

	          history = FN_IS_Util.getHashFormatString(filterName);

	        // For historyData "abc", the result is "abc" followed by whatever getHashFormatString
	        // returns for the filter name.
	        sb.append(history);
	        return sb.toString();
	      }
	      toErase = localObject.getHashString(historyData, formatString, m_ldapImplClassString, m_MessageInfo);
	    }
	    catch (ResourceException re)
	    {
	      throw re;
	    }
	    catch (Exception exception)
	    {
	      throw new ResourceException(exception.toString(), (String) null);
	    }
	    return toErase;
	}

	public void setGMTEnabled(Boolean enable)
	{
		// Calls initializeSecurityCache but sets no flag, so this setting alone never completes
		// the configuration check.
		m_GMTEnabled = enable.booleanValue();
		initializeSecurityCache();
	}

	public boolean getGMTEnabled()
	{
		return m_GMTEnabled;
	}

}
