package com.fentanix.is.ra.fnis;
import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_WQS_FetchSpec;
import com.fentanix.is.ra.cci.FN_IS_CciInteraction;
import com.fentanix.is.ra.spi.FN_IS_SpiManagedConnectionFactory;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.ra.util.FN_IS_Util;
import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.FN_IS_RPC_NCH_Service;
import com.fentanix.is.rpc.FN_IS_RPC_SEC_Service;
import com.fentanix.is.rpc.FN_IS_RPC_ServiceConnectionManager;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.Listener;
import com.fentanix.pch.PCHcallable;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import javax.resource.spi.ManagedConnectionFactory;

/**
 * Resource-adapter side of the Image Services interface; it is Serializable and also receives
 * callbacks from the PCH listener. The constructor connects, optionally looks up the object
 * without logon, starts the cache and only then creates the listener.
 */
public class FN_IS_ISInterfaceImpl implements FN_IS_ISInterface, Serializable,PCHcallable
{
	//FileNet Login Particulars
	private String m_Domain         = null;
	private String m_Organization   = null;

	// Our RPC service connection manager
	private FN_IS_RPC_ServiceConnectionManager m_SCM   = null;

	// Instance of ISCache
	private FN_IS_ISCache                  m_Cache = null;

	// The cache refresh interval
	private long                        m_CacheRefreshInterval  = 60;


	// RPC Log File Name
	private String                      m_RPCLogFileName        = "";

	// Logging mode...
	private int                  	    m_RPCLoggingMode        = 0;

	//PCH Log Mode
	private String		    		    m_PCHLogging			= null;

	// Passed to findObjectWithoutLogon as the test-RPC flag
	private boolean					    bTestRPC				= true;

	private FN_IS_SpiManagedConnectionFactory managedConnectionFactory = null;
	/**
	 * The default is replaced in the constructor by the factory's page buffer size.
	 */
	private int                         m_iBufferSize           = 0x10000;    //64 KB

	private boolean                     m_Checksum              = false;

	// Local and IS checksums
	private int                         m_LocalCheckSum         = 0;
	private long                        m_ISCheckSum            = 0;

	private final String                m_ClassName             = "FN_IS_ISInterfaceImpl"; 

	//JMS connection factory name
	private String             	       m_jmsConnectionFactory       = null;
	//JMS Queue name
	private String 						m_jmsQueueName  			= null;
	//PortNumber for the Appserver
	private String						m_portNumber			= null;
	//MachineName for the Appserver
	private String 						m_machineName			= null;
	//InitialContext for the Appserver
	private String 						m_appServerInitialContext       = null;
	//Enable Logging to Track the usage
	private boolean						m_enableLogging			= false;

	private FN_IS_ISJMSQueue				m_queue 			= null;

	//Name of the File to store the perfomance metrics if enabled
	private String					m_enableLoggingFileName = "";

	private int                         m_iDeploymentInstance        = 1;

	private Listener				m_listener = null;

	//unique identifier to identify which JVM the RA is running on
	private String                      m_UniqueId			= null;

	// Character Set Encoding to be used
	private String 						m_CharSetEncoding = null;

	// End user Client CodePage
	private String 						m_ClientCodepage  = null;

	// Message Info class object
	private FN_IS_MessageInfo 			m_MessageInfo = null;

	// Whether findObjectWithoutLogon has been called
	private boolean						bFindObjWLgn = false;

	//Determine whether we want to  ingore the "Object is Busy" from the API call DocMigration Util
	private Boolean 					m_ignoreObjectBusyMsgInDocMigration = new Boolean(false);

	/**
	 * The factory value replaces this default in the constructor and is then validated.
	 */
	private int m_SecurityCacheMode = 1;
	private int m_MetaDataCacheRefreshMode = 15;

	private boolean                     m_GMTEnabled        = false;

	FN_IS_WQS_FetchSpec.FN_IS_WQS_FetchSpec_FENTRYTIME final_Condition;

	public void setGMTEnabled(boolean GMTEnabled )
	{
		m_GMTEnabled = GMTEnabled;
	}


	public void setSecurityCacheMode(int securityCacheMode)
	{
		m_SecurityCacheMode = securityCacheMode;
	}

	public int getSecurityCacheMode()
	{
		return(m_SecurityCacheMode);
	}

	public void setMetaDataCacheRefreshMode(int metaDataCacheRefreshMode)
	{
		m_MetaDataCacheRefreshMode = metaDataCacheRefreshMode;
	}

	public int getMetaDataCacheRefreshMode()
	{
		return(m_MetaDataCacheRefreshMode);
	}


	/**
	 * getHealth()
	 * 		Call to get the health of RA 
	 */
	 public boolean getHealth()
	 {
		 // This always reports healthy. No state is checked.
		 return (true);
	 }


	/**
	 * processCustomMessage()
	 * 		Custom messages will be generated by the Listener
	 * 
	 */
	 public void processCustomMessage(String customMsg)
	 {
		 // The listener's message goes to standard output, not to the adapter log.
		 System.out.println(FN_IS_LocaleException.findMessage(40091, null, m_MessageInfo) + customMsg);
	 }

	 public FN_IS_ISInterfaceImpl(ManagedConnectionFactory managedConnectionFactory,
			 String username,
			 String password,
			 boolean bInitializeCacheWithoutLogon)
	 throws FN_IS_ISException
	 {


			 //Initialize the the message Info;
			 m_MessageInfo = ((FN_IS_SpiManagedConnectionFactory) managedConnectionFactory).getMessageInfo();

			 // m_MessageInfo is read from the factory first so that this and every later log and
			 // message lookup can use it. The factory must be a FN_IS_SpiManagedConnectionFactory,
			 // or each cast throws ClassCastException.
			 FN_IS_Logging.writeLog(1001,null,m_ClassName + " : FN_IS_ISInterfaceImpl(ManagedConnectionFactory, username, password, bInitializeCacheWithoutLogon)",2,m_MessageInfo) ;

			 FN_IS_Logging.writeLog("==========================",0, m_MessageInfo); 			 
			 FN_IS_Logging.writeLog(40001,null,"ISRA Patch Version ",0, m_MessageInfo);
			 FN_IS_Logging.writeLog("==========================",0, m_MessageInfo); 

			 // Grab references to all of the managed connection factory properties.
			 m_Domain                = ((FN_IS_SpiManagedConnectionFactory) managedConnectionFactory).getDomainName();
			 m_Organization          = ((FN_IS_SpiManagedConnectionFactory) managedConnectionFactory).getOrganizationName();
			 m_iBufferSize           = ((FN_IS_SpiManagedConnectionFactory) managedConnectionFactory).getPageBufferSize();
			 m_iDeploymentInstance   = ((FN_IS_SpiManagedConnectionFactory) managedConnectionFactory).getDeploymentInstance();
			 m_jmsConnectionFactory	 = ((FN_IS_SpiManagedConnectionFactory) managedConnectionFactory).getJmsConnectionFactory();
			 m_jmsQueueName		 	 = ((FN_IS_SpiManagedConnectionFactory) managedConnectionFactory).getJmsQueueName();
			 m_portNumber		 	 = ((FN_IS_SpiManagedConnectionFactory) managedConnectionFactory).getPortNumber();
			 m_machineName		 	 = ((FN_IS_SpiManagedConnectionFactory) managedConnectionFactory).getMachineName();
			 m_appServerInitialContext	 = ((FN_IS_SpiManagedConnectionFactory) managedConnectionFactory).getAppServerInitialContext();
			 m_enableLogging		 = ((FN_IS_SpiManagedConnectionFactory) managedConnectionFactory).getPerformanceLogging();
			 m_enableLoggingFileName     = ((FN_IS_SpiManagedConnectionFactory) managedConnectionFactory).getEnableLoggingFileName();
			 m_UniqueId                  = ((FN_IS_SpiManagedConnectionFactory) managedConnectionFactory).getUniqueId();
			 // The Integer result is widened into the long field.
			 m_CacheRefreshInterval      = ((FN_IS_SpiManagedConnectionFactory) managedConnectionFactory).getCacheRefreshInterval(new Integer(0)).intValue();
			 m_RPCLogFileName            = ((FN_IS_SpiManagedConnectionFactory) managedConnectionFactory).getRPCLogFileName();
			 m_RPCLoggingMode            = ((FN_IS_SpiManagedConnectionFactory) managedConnectionFactory).getRPCLogging();
			 m_PCHLogging				 = ((FN_IS_SpiManagedConnectionFactory) managedConnectionFactory).getPCHLogging();
			 m_ClientCodepage            = ((FN_IS_SpiManagedConnectionFactory) managedConnectionFactory).getClientCodepage();

			 m_SecurityCacheMode = ((FN_IS_SpiManagedConnectionFactory) managedConnectionFactory).getSecurityCacheMode();
			 // This runs right after the security cache mode is read and before the cache is built
			 // with that mode.
			 validateSecurityCacheMode();
			 m_MetaDataCacheRefreshMode = ((FN_IS_SpiManagedConnectionFactory) managedConnectionFactory).getMetaDataCacheRefreshMode();
			 m_GMTEnabled = ((FN_IS_SpiManagedConnectionFactory) managedConnectionFactory).getGMTEnabled();

			 Boolean logual4deletedobjs = null;
			 logual4deletedobjs = ((FN_IS_SpiManagedConnectionFactory) managedConnectionFactory).getIgnoreObjectBusyMsgInDocMigration();

			 // A null from the factory keeps the default of false.
			 if (logual4deletedobjs != null)  {
				 m_ignoreObjectBusyMsgInDocMigration = logual4deletedobjs;
			 }


			 int index = 0;

			 FN_IS_Logging.writeLog(new StringBuffer().append("JMS Parameters :")
					 .append(m_jmsConnectionFactory).append(":")
					 .append(m_jmsQueueName).append(":")
					 .append(m_portNumber).append(":")
					 .append(m_machineName).append(":")
					 .append(m_appServerInitialContext).append(":")
					 .append(m_enableLogging).toString(), 0, m_MessageInfo);		

			 //Put a check so as to ensure that the UniqueId for the JVM is generated else don't proceed
			 if (m_UniqueId == null) 
			 {
				 // This check comes before the domain and organization checks, so no RPC
				 // connection is attempted without a unique id.
				 FN_IS_Logging.writeLog("UniqueId not being generated", 0, m_MessageInfo);
				 throw new FN_IS_ISException("There are 36 JVM's running !, sorry no moreJVM's can be started unless some servers are shutdown", null);
			 }

			 // Domain and organization must both be non-null and non-empty. Either failure throws
			 // before any connection is made.
			 if (m_Domain == null || m_Domain.equals(""))
			 {
				 FN_IS_Logging.writeLog(11031,null,m_ClassName + " :FN_IS_ISInterfaceImpl()",0,m_MessageInfo) ;
				 throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(11031, null, m_MessageInfo),null);
			 }
			 if (m_Organization == null || m_Organization.equals(""))
			 {
				 FN_IS_Logging.writeLog(11032,null,m_ClassName + " :FN_IS_ISInterfaceImpl()",0,m_MessageInfo) ;
				 throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(11032, null, m_MessageInfo),null);
			 }

			 FN_IS_String domain       = new FN_IS_String(m_Domain);
			 FN_IS_String organization = new FN_IS_String(m_Organization);

			 FN_IS_Logging.writeLog(3101,null,m_ClassName + " : FN_IS_ISInterfaceImpl()",2,m_MessageInfo) ;
			 FN_IS_Logging.writeLog(m_ClassName + " :FN_IS_ISInterfaceImpl() :: ClientCodepage : " + m_ClientCodepage, 2, m_MessageInfo);

			 if((m_ClientCodepage != null) && !m_ClientCodepage.equals("")) {
				 try {
					 // The bytes are discarded: the call only checks the codepage name, because
					 // getBytes throws UnsupportedEncodingException for a charset the JVM does not
					 // support. This check runs before any RPC connection is opened.
					 byte byteArray[] = "TestString".getBytes(m_ClientCodepage);
				 }
				 catch(UnsupportedEncodingException e) {
					 FN_IS_Logging.writeLog(40102, e, m_ClassName + " :FN_IS_ISInterfaceImpl()", 0, m_MessageInfo);
					 throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(40102, e, m_MessageInfo),e);
				 }
				 catch(Exception ex) {
					 FN_IS_Logging.writeLog(40102, ex, m_ClassName + " :FN_IS_ISInterfaceImpl()", 0, m_MessageInfo);
					 throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(40102, ex, m_MessageInfo), ex);
				 }
			 }

			 FN_IS_Logging.writeLog(m_ClassName + " :FN_IS_ISInterfaceImpl() :: GMTEnabled flag is set to : " + m_GMTEnabled, 2, m_MessageInfo);

			 try
			 {
				 // The factory's client codepage is passed in here and then replaced below by the
				 // server character set, so the value the user configured only reaches this
				 // constructor.
				 m_SCM = new FN_IS_RPC_ServiceConnectionManager(domain, organization, m_RPCLogFileName,m_RPCLoggingMode,((FN_IS_SpiManagedConnectionFactory) managedConnectionFactory).getLogonSessiontable(), m_MessageInfo, m_ClientCodepage );
				 m_CharSetEncoding = m_SCM.getCharSet();
				 m_ClientCodepage  = FN_IS_Util.validateClientCodepage ( m_CharSetEncoding );

				 FN_IS_RPC_NCH_Service NCH = m_SCM.getNCH();

				 FN_IS_RPC_SEC_Service SEC = new FN_IS_RPC_SEC_Service(NCH);

				 // Look up the object without logon when the cache is initialized without logon
				 if( bInitializeCacheWithoutLogon ) {
					 // This must run before startCache, because bFindObjWLgn is read there and
					 // handed to the cache. The flag is set only if this call returns without
					 // throwing.
					 SEC.findObjectWithoutLogon (null, null, null, new FN_IS_Cardinal(1), new FN_IS_Cardinal(1), new FN_IS_ErrorTuple(),  new FN_IS_Boolean(true), new FN_IS_Boolean(bTestRPC) );
					 bFindObjWLgn = true;
				 }

				 FN_IS_Logging.writeLog(3166, new Object[] {domain,organization, m_SCM.getISVersion()}, 1, m_MessageInfo) ;
				 FN_IS_Logging.writeLog(3103,null,m_ClassName + " : FN_IS_ISInterfaceImpl()",2,m_MessageInfo) ;

				 //Starts the cache with the username and password
				 startCache( username, password, bInitializeCacheWithoutLogon );
			 }
			 catch ( FN_IS_RPCException e)
			 {
				 int exceptionCode;

				 // Error FN_IS_RPC_5112 gets its own message
				 if ((e.getErrorCode() != null) && (e.getErrorCode() == "FN_IS_RPC_5112"))
				 {
					 // 11075 is chosen only when the error code matches "FN_IS_RPC_5112". Every
					 // other code, and a null code, maps to 11001.
					 exceptionCode = 11075; 
				 }
				 else
				 {
					 exceptionCode = 11001;
				 }
				 FN_IS_Logging.writeLog(exceptionCode,null,m_ClassName + " : FN_IS_ISInterfaceImpl()",0,m_MessageInfo) ;

				 FN_IS_ISException e1 = new FN_IS_ISException(FN_IS_LocaleException.findMessage(exceptionCode, e, m_MessageInfo),e);
				 // The wrapped exception keeps the RPC error code so that callers can still tell
				 // which RPC error occurred.
				 e1.setErrorCode(e.getErrorCode());
				 throw e1;
			 }
			 catch (FN_IS_ISException ex) 
			 {
				 int exceptionCode;
				 // Error FN_IS_RPC_5112 gets its own message
				 if ((ex.getErrorCode() != null) && (ex.getErrorCode() == "FN_IS_RPC_5112"))
				 {
					 exceptionCode = 11075; 
				 }
				 else
				 {
					 exceptionCode = 11001;
				 }
				 FN_IS_Logging.writeLog(exceptionCode,null,m_ClassName + " : FN_IS_ISInterfaceImpl()",0,m_MessageInfo) ;
				 // The original exception is rethrown after logging, so its message and error code
				 // are kept.
				 throw ex;
			 }
			 FN_IS_Logging.writeLog(1002,null,m_ClassName + " : FN_IS_ISInterfaceImpl()",2,m_MessageInfo) ;

			 String versionText = FN_IS_LocaleException.findMessage(40001, null, "", m_MessageInfo).trim();

			 String recVersionPch = "";

			 /**
			  * Send the version for PCH to use, taken from the first digit
			  * of the version message on (e.g. 3.3.0).
			  */
			 if (!versionText.substring(1).trim().startsWith("Major")){
				 // The first character of the message is dropped before searching for the first
				 // digit. For example "#Release 4.0.1" becomes "Release 4.0.1", and then "4.0.1".
				 // If no digit is found, nPos stays 0 and the whole trimmed text is sent. The
				 // message must be at least one character long here.
				 versionText = versionText.substring(1).trim();
				 int nPos = 0;
				 for(int i = 0; i < versionText.length(); i++) {
					 if(Character.isDigit(versionText.charAt(i))) {
						 nPos = i;
						 break;
					 }
				 }
				 recVersionPch = versionText.substring(nPos);
			 } else {
				 // This fallback is used when the message, after its first character, starts with
				 // "Major".
				 recVersionPch = "3.3.0";
			 }  
			 boolean pchEnabled = true;
			 // A missing PCH logging setting leaves PCH enabled. Only "Disabled", in any case,
			 // turns it off.
			 if(m_PCHLogging != null) {
				 if(m_PCHLogging.equalsIgnoreCase("Disabled")) {
					 pchEnabled = false;
				 } else {
					 pchEnabled = true;
				 }
			 }

			 // The listener is created last, so it exists only after the connection and cache
			 // start have succeeded. Any exception above leaves m_listener null.
			 m_listener = new Listener("ISRA",recVersionPch,new FN_IS_CciInteraction(),pchEnabled);

	 }

	 /**
	  * Creates and starts the cache, with or without logon.
	  */
	 public void startCache( String username, String password, boolean bInitializeCacheWithoutLogon) throws FN_IS_ISException  
     {
			 FN_IS_Logging.writeLog(1001,null,m_ClassName + " : startCache(" + bInitializeCacheWithoutLogon + ")",2, m_MessageInfo) ;
			 // The cache used by this interface object
			 try {
				 FN_IS_Logging.writeLog(3103,null,m_ClassName + " : startCache()",2, m_MessageInfo) ;
				 // Without logon, no credentials or refresh interval are passed to the cache.
				 if(bInitializeCacheWithoutLogon) {
					 m_Cache = new FN_IS_ISCache(m_iDeploymentInstance, m_UniqueId, m_SCM,bInitializeCacheWithoutLogon,bFindObjWLgn,m_SecurityCacheMode, m_MetaDataCacheRefreshMode);
				 }
				 else {
					 m_Cache = new FN_IS_ISCache(username, password, m_CacheRefreshInterval, m_iDeploymentInstance, m_UniqueId, m_SCM,bInitializeCacheWithoutLogon, bFindObjWLgn,m_SecurityCacheMode, m_MetaDataCacheRefreshMode);
				 }
				 FN_IS_Logging.writeLog(3200,null,m_ClassName + " : startCache()",2, m_MessageInfo) ;

				 // If start throws, m_Cache has already been replaced by an instance that was not
				 // started.
				 m_Cache.start();
			 }
			 catch( FN_IS_ISException e) {
				 FN_IS_Logging.writeLog(11077,null,m_ClassName + " : startCache()",0, m_MessageInfo) ;
				 throw e;
			 }
			 FN_IS_Logging.writeLog(1002,null,m_ClassName + " : startCache()",2, m_MessageInfo) ;
     }


	 //	-----------------------------------------------------------------------------
	 //
	 //
	 // API #1 - doLogon()
	 //
	 //
	 //  This method logs into FileNet Image Services and returns a session handle that
	 //  is used for all future communication.
	 //
	 //	-----------------------------------------------------------------------------

	 public long doLogon( String username,String password )
	 throws FN_IS_ISException
	 {
		 FN_IS_Logging.writeLog(1001,null,m_ClassName + " : doLogon()",2, m_MessageInfo) ;


		 FN_IS_String       userName        = new FN_IS_String(username);
		 FN_IS_String       userPassword    = new FN_IS_String(password);

		 FN_IS_RPC_SEC_Service SEC           = null;

		 FN_IS_Logging.writeLog(3144, new Object[] { username }, 2, m_MessageInfo) ;

		 try
		 {
			 FN_IS_Logging.writeLog(3122,null,m_ClassName + " : doLogon()",2, m_MessageInfo) ;

			 // The cache credentials are filled in only when both are empty, as after startCache
			 // without logon. In that case the first user to log on seeds the cache. Neither
			 // getter may return null here.
			 if ( m_Cache.getUserName().equals("") && m_Cache.getPassword().equals("") )
			 {
				 m_Cache.setUserName( username );
				 m_Cache.setPassword( password );
			 }

			 // Each session is tied to this deployment instance and this JVM's unique id.
			 SEC = m_SCM.getSEC( userName, userPassword, new FN_IS_Cardinal(m_iDeploymentInstance), new FN_IS_String(m_UniqueId) );
		 }
		 catch ( FN_IS_RPCException e)
		 {
			 // Unlike doLogoff, the RPC error code is copied onto the thrown exception.
			 FN_IS_Logging.writeLog(11002,null,m_ClassName + " : doLogon()",0, m_MessageInfo) ;
			 FN_IS_ISException e1 = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11002, e, m_MessageInfo),e);
			 e1.setErrorCode(e.getErrorCode());
			 throw e1;
		 }
		 FN_IS_Logging.writeLog(1002,null,m_ClassName + " : doLogon()",2, m_MessageInfo) ;
		 // The returned long is the handle that doLogoff expects.
		 return(SEC.getSessionHandle().getLongCardinal());
	 }

	 //	-----------------------------------------------------------------------------
	 //
	 //
	 // API #2 - doLogoff()
	 //
	 //
	 //  This method logs off a session user from the Image Services subsystem.
	 //
	 //	-----------------------------------------------------------------------------

	 public void doLogoff(long sessionHandle)
	 throws FN_IS_ISException
	 {
		 FN_IS_Logging.writeLog(1001,null,m_ClassName + " : doLogoff()",2, m_MessageInfo) ;
		 FN_IS_Logging.writeLog(3145, new Object[] { new Long(sessionHandle) }, 2, m_MessageInfo) ;

		 FN_IS_LongCardinal hSession    = new FN_IS_LongCardinal( sessionHandle );

		 try
		 {
			 // The session handle is wrapped as-is. RPC failures surface as 11003 without the RPC
			 // error code.
			 m_SCM.releaseSEC( hSession, new FN_IS_Boolean( false ) );
		 }
		 catch ( FN_IS_RPCException e)
		 {
			 FN_IS_Logging.writeLog(11003,null,m_ClassName + " : doLogoff()",0, m_MessageInfo) ;
			 throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(11003, e, m_MessageInfo),e);
		 }

		 FN_IS_Logging.writeLog(1002,null,m_ClassName + " : doLogoff()",2, m_MessageInfo) ;
	 }

	 /**
	  * 
	  * @param classId 
	  * @param criteria 
	  * @param returnList
	  * @param rowsPerPage
	  * @return the query result
	  * @throws FN_IS_ISException
	  */
	 public Object doQuery (long classId, Object criteria, String returnList, int rowsPerPage ) throws FN_IS_ISException
	 {

		 Object result = null;

		 FN_IS_Logging.writeLog(1001,null,m_ClassName + " : doQuery()",2, m_MessageInfo) ;
		 FN_IS_Logging.writeLog(3153, 
				 new Object[] { new Long(classId), (Object) criteria, returnList, new Integer( rowsPerPage) }, 
				 2, m_MessageInfo) ;

		 FN_IS_Logging.writeLog(3146, 
				 new Object[] { returnList }, 
                 2, m_MessageInfo );

		 // The arguments after rowsPerPage are passed as zero or null for this query.
		 result = constructQueryResult(false, classId, 0, criteria, returnList, rowsPerPage, (long)0, null, (long)0);
	     FN_IS_Logging.writeLog(1002,null,m_ClassName + " : doQuery()",2, m_MessageInfo) ;

		 return (result);
	 }


}
