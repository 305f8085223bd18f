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
import com.fentanix.is.rpc.FN_IS_RPC_INX_Service;
import com.fentanix.is.fntypes.FN_IS_CSM_ObjectAttr;
import com.fentanix.is.fntypes.FN_IS_CSM_ObjectDesc;
import com.fentanix.is.fntypes.FN_IS_Stream;
import com.fentanix.is.ra.util.FN_IS_LocalCheckSum;
import com.fentanix.is.rpc.FN_IS_RPC_CSM_Service;
import com.fentanix.is.rpc.FN_IS_RPC_DOC_Service;
import java.io.ByteArrayInputStream;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import com.fentanix.is.ra.util.FN_IS_TransportInputStream;
import java.util.HashMap;
import com.fentanix.is.fntypes.FN_IS_DOC_PageRange;
import com.fentanix.is.fntypes.FN_IS_NotifyOption;
import com.fentanix.is.fntypes.FN_IS_ThreePartName;
import com.fentanix.is.fntypes.FN_IS_DOC_CommittalDesc;
import com.fentanix.is.fntypes.FN_IS_DOC_DocIndexRec;
import com.fentanix.is.fntypes.FN_IS_DOC_FamilyDesc;
import com.fentanix.is.fntypes.FN_IS_DOC_IndexValue;
import com.fentanix.is.fntypes.FN_IS_INX_ClusterKey;
import com.fentanix.is.fntypes.FN_IS_INX_DocClassDesc;
import com.fentanix.is.fntypes.FN_IS_INX_DocClassIndexDesc;
import com.fentanix.is.fntypes.FN_IS_INX_DocIndexRec;
import com.fentanix.is.fntypes.FN_IS_INX_FolderDesc;
import com.fentanix.is.fntypes.FN_IS_INX_IndexChoice;
import com.fentanix.is.fntypes.FN_IS_INX_IndexDesc;
import com.fentanix.is.fntypes.FN_IS_INX_IndexValue;
import com.fentanix.is.fntypes.FN_IS_LongInteger;
import com.fentanix.is.fntypes.FN_IS_SEC_AccessRestrictions;
import com.fentanix.is.fntypes.FN_IS_Time;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import com.fentanix.is.fntypes.FN_IS_INX_Capability;
import com.fentanix.is.fntypes.FN_IS_DOC_AttributeValue;
import java.util.Iterator;
import com.fentanix.is.fntypes.FN_IS_PasswordType;
import com.fentanix.is.ra.spi.FN_IS_LogonSession;
import com.fentanix.is.ra.spi.FN_IS_SpiManagedConnection;
import com.fentanix.is.rpc.util.FN_IS_RPC_Util;
import java.security.SecureRandom;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;
import com.fentanix.is.fntypes.FN_IS_SEC_ObjectDesc;
import com.fentanix.is.fntypes.FN_IS_SEC_PasswordStatusDesc;
import com.fentanix.is.fntypes.FN_IS_Date;
import com.fentanix.is.fntypes.FN_IS_INX_FolderPosition;
import com.fentanix.is.fntypes.FN_IS_INX_MenuItem;
import com.fentanix.is.fntypes.FN_IS_INX_Query;
import com.fentanix.is.fntypes.FN_IS_INX_QueryMatch;
import com.fentanix.is.ra.cci.FN_IS_Field;
import com.fentanix.is.fntypes.FN_IS_FPNumber;
import com.fentanix.is.fntypes.FN_IS_Integer;
import java.math.BigDecimal;
import java.util.StringTokenizer;
import com.fentanix.is.fntypes.FN_IS_DOC_AnnotationDesc;
import java.io.ByteArrayOutputStream;
import javax.resource.ResourceException;
import com.fentanix.is.fntypes.FN_IS_ASE_Capability;
import com.fentanix.is.fntypes.FN_IS_DOC_AnnotationID;
import java.util.Calendar;
import com.fentanix.is.fntypes.FN_IS_WQS_QueueEntryOut;
import com.fentanix.is.rpc.FN_IS_RPC_WQS_Service;
import java.util.ArrayList;
import java.util.Set;
import com.fentanix.is.fntypes.FN_IS_WQS_QueueEntryIn;
import com.fentanix.is.fntypes.FN_IS_WQS_SysFieldValue;
import com.fentanix.is.fntypes.FN_IS_WQS_UserFieldValue;
import com.fentanix.is.fntypes.FN_IS_WQS_QueueDesc;
import com.fentanix.is.fntypes.FN_IS_WQS_QueueFieldChoice;
import com.fentanix.is.fntypes.FN_IS_WQS_UserFieldDesc;
import java.sql.Types;
import com.fentanix.is.ra.util.FN_IS_Macros;
import java.text.DateFormat;
import java.text.ParseException;
import com.fentanix.is.fntypes.FN_IS_PRI_CacheService;
import com.fentanix.is.fntypes.FN_IS_PRI_DocSpec;
import com.fentanix.is.fntypes.FN_IS_PRI_PrintOption;
import com.fentanix.is.fntypes.FN_IS_PRI_SourceChoice;
import com.fentanix.is.rpc.FN_IS_RPC_PRI_Service;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;
import javax.jms.JMSException;
import javax.naming.NamingException;
import com.fentanix.is.fntypes.NotationObject_Type;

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
				 new Object[] { new Long(classId), criteria, returnList, new Integer( rowsPerPage) }, 
				 2, m_MessageInfo) ;

		 FN_IS_Logging.writeLog(3146, 
				 new Object[] { returnList }, 
                 2, m_MessageInfo );

		 // The arguments after rowsPerPage are passed as zero or null for this query.
		 result = constructQueryResult(false, classId, 0, criteria, returnList, rowsPerPage, (long)0, null, (long)0);
	     FN_IS_Logging.writeLog(1002,null,m_ClassName + " : doQuery()",2, m_MessageInfo) ;

		 return (result);
	 }




	/* This class is the implementation of the FN_IS_ISInterface.
	**/

	/** Method doQueryContinue() is the main method where the query continuation flow goes through
	 **/

	public Object doQueryContinue(long sessionHandle, long queryHandle,
            Object resultState, int desiredSortBufferSize,
			long maxToReturn, String selectClause, long getFlags)
			throws FN_IS_ISException {

		FN_IS_Logging.writeLog(1001, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("doQueryContinue()").toString(), 2, m_MessageInfo);
		// Tells constructQueryResult this continues an existing query rather than starting a new
		// one.
		boolean isContinue = true;
		
		FN_IS_Logging.writeLog(3148, new Object[] {new Long(sessionHandle), new Long(queryHandle), resultState, new Integer(desiredSortBufferSize), new Long(maxToReturn), selectClause, new Long(getFlags)}, 2, m_MessageInfo);
		
		
		// The work of doQueryContinue is done by constructQueryResult().
		// Note: objectStore is passed as null during query continuation.
		Object query_result = constructQueryResult(isContinue, sessionHandle, queryHandle, resultState, null,
                                                   desiredSortBufferSize, maxToReturn, selectClause, getFlags);
		FN_IS_Logging.writeLog(1002, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("doQueryContinue()").toString(), 2, m_MessageInfo);
		return query_result;
	}


	/** Method doQueryTerminate() is the main method where the query termination flow goes through
	 */
	public void doQueryTerminate(long sessionHandle, long queryHandle) throws FN_IS_ISException
	{
		FN_IS_Logging.writeLog(1001, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("doQueryTerminate()").toString(), 2, m_MessageInfo);
		FN_IS_Logging.writeLog(3154, new Object[] {new Long(sessionHandle), new Long(queryHandle)}, 2, m_MessageInfo);
		
		FN_IS_LongCardinal sesHandle = new FN_IS_LongCardinal(sessionHandle);
        FN_IS_LongCardinal qryHandle = new FN_IS_LongCardinal(queryHandle);
        FN_IS_RPC_INX_Service svr = null;
        try {
			FN_IS_Logging.writeLog(3110, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("doQueryTerminate()").toString(), 2, m_MessageInfo);
			// Get Connection for this session and query.
			svr = m_SCM.getINX(sesHandle, qryHandle);
			FN_IS_Logging.writeLog(3140, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("doQueryTerminate()").toString(), 2, m_MessageInfo);
			// With no connection for this session and query, termination is skipped and the method
			// returns normally.
			if(svr != null)
			{
	            FN_IS_ErrorTuple et = svr.terminateQuery();

	            if (!et.isSuccess())
	            {
	                throw createExceptionWithMessage(et, sesHandle);
	            }
			}
			// The exit entry is written only when termination succeeds or is skipped.
			FN_IS_Logging.writeLog(1002, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("doQueryTerminate()").toString(), 2, m_MessageInfo); 
	        }		
			catch(FN_IS_RPCException fe)
			{
				FN_IS_Logging.writeLog(11010, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("doQueryTerminate()").toString(), 0, m_MessageInfo);
				FN_IS_ISException be = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11010, fe, m_MessageInfo), fe );
				// The RPC error code is copied so callers see the underlying failure code, not
				// only the message.
				String rc = fe.getErrorCode();
				be.setErrorCode(rc);
				throw(be);
			}
		finally
		{
			try 
			{
				// A null svr means getINX returned nothing or threw, so there is no connection to
				// close or release.
				if (svr != null)
				{
					// The connection is closed before it is released, and releaseINX is keyed by
					// the handle read back from svr rather than by the caller's session handle.
					svr.closeConnection(true);
					FN_IS_LongCardinal sessionId = svr.getSessionHandle();
					m_SCM.releaseINX(sesHandle, sessionId);
				}
			} catch (FN_IS_RPCException fe) {
				// An exception thrown from this finally block replaces any exception already
				// leaving the try block, including one raised for a failed terminate.
				FN_IS_Logging.writeLog(11018, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("doQueryTerminate()").toString(), 0, m_MessageInfo);
				FN_IS_ISException be = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11018, fe, m_MessageInfo), fe );
				String rc = fe.getErrorCode();
				be.setErrorCode(rc);
				throw(be);
			}
		} // end finally
	}



	/*
	* Each call leases DOC, CSM and INX sessions from m_SCM for the store handle passed in; DOC and
	* INX are given back in the finally block.
	*/


    

	/**
     * Obtains the page array of a document.
     * @param docStoreId
     *            The document store session handle.
     * @param docId
     *            The document Id.
     * @param pageNumber
     *            The page number to retrieve.
     * @param numberOfPages
     *            The number of pages, passed to the page migration.
     * @param cacheName
     *            The cache name currently associated with this document's pages; if null, the pages are migrated first.
     * @param retryInterval
     *            The retry interval in milliseconds.
     * @param migrationLock
     *            The migration lock value, passed to the page migration.
     * @param numberOfRetries
     *            The number of retries if opening the cache object fails.
     * @param enableCheckSums
     *            Whether to enable checksums.
     * @return Map containing the following data: "doc_content", "mime_type", "file_name", "cache_object_length", "cache_handle",
     *         "csm_object_handle", "cache_name", "ISCheckSum", "LocalCheckSum", "CheckSumEnabled" <br>
     * <br>
     *         "doc_content" - (byte[]) document binary contents <br>
     *         "mime_type" - (String) the MIME type of the document pages <br>
     *         "file_name" - (String) the file name of the document <br>
     *         "cache_object_length" - (Long) the length of the document pages <br>
     *         "cache_handle" - (Long) the handle to the open cache <br>
     *         "csm_object_handle" - (Long) the object handle to the open cache object <br>
     *         "cache_name" - (String) the cache name associated with this document's pages <br>
     *         "ISCheckSum" - (Long) the document checksum returned by the IS server <br>
     *         "LocalCheckSum" - (String) the document checksum generated locally by the numbers in the buffer. If no checksumming is
     *         done, this value remains zero. <br>
     *         "CheckSumEnabled" - (Boolean) whether checksumming is turned on or off <br>
     * @throws FN_IS_ISException
     *             when the RPC request fails, or if the checksum fails
     */
    public Map getDocumentPageArray(long docStoreId, long docId, int pageNumber, int numberOfPages, String cacheName, 
    							    int retryInterval, int migrationLock, int numberOfRetries, boolean enableCheckSums) throws FN_IS_ISException
    {
        StringBuffer sbuf1001 = new StringBuffer();
        sbuf1001.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
        FN_IS_Logging.writeLog(1001, null, sbuf1001.toString(), 2, m_MessageInfo);
        FN_IS_Logging.writeLog(3161, new Object[] {new Long(docStoreId), new Long(docId), new Integer(pageNumber), 
                new Integer(numberOfPages), cacheName, new Integer(retryInterval), new Integer(migrationLock), new Integer(numberOfRetries)}, 2, m_MessageInfo);

        Map retMap = null;

        // Stays 0 and is returned as "0" unless checksums are enabled and the server reported one.
        int iLocalCsum = 0;
        long iISCsum = 0;

        // DocSession
        FN_IS_RPC_CSM_Service csmRPC = null;
        FN_IS_RPC_DOC_Service docRPC = null;
        FN_IS_RPC_INX_Service inxRPC = null;

        // CSM object handles
        FN_IS_LongCardinal csmObjectHandle = null;

        // Flags for cleanup
        boolean isObjectOpened = false;
        boolean isCSMOpened = false;
        boolean isDOCOpened = false;
        boolean isINXOpened = false;

        // Set when the request fails; the CSM object and session are then closed and released
        boolean isFailed = false;

        // open the connection
        FN_IS_LongCardinal ssnHandle = new FN_IS_LongCardinal(docStoreId);
        FN_IS_LongCardinal sessionHandle = new FN_IS_LongCardinal(0L);
        String csmName = cacheName;

        try
        {
			StringBuffer sbuf3113 = new StringBuffer();
			sbuf3113.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
			FN_IS_Logging.writeLog(3113, null, sbuf3113.toString(), 2, m_MessageInfo);

			docRPC = m_SCM.getDOC(ssnHandle, sessionHandle);
            docRPC.getSessionHandle();
            isDOCOpened = true;
            FN_IS_LongCardinal ssn = docRPC.getDocSsn();

            FN_IS_Cardinal pageNum = new FN_IS_Cardinal(pageNumber);
            FN_IS_CSM_ObjectDesc objectDesc = new FN_IS_CSM_ObjectDesc();
            objectDesc.setSSN(ssn);
            objectDesc.setDocId(new FN_IS_LongCardinal(docId));
            objectDesc.setPageNumber(pageNum);

            FN_IS_Cardinal compDescMask = new FN_IS_Cardinal(1);

            csmObjectHandle = new FN_IS_LongCardinal();
            FN_IS_CSM_ObjectAttr csmObjectAttr = new FN_IS_CSM_ObjectAttr();
            FN_IS_Boolean checkSum = new FN_IS_Boolean(false);
            FN_IS_LongCardinal isCheckSum = new FN_IS_LongCardinal(0L);

            // handle of the open cache session
            FN_IS_LongCardinal cacheHandle;

			// Every successful open leaves this labeled block with break, and a failed open either
			// sleeps and retries or throws. Code after the block therefore runs with
			// isObjectOpened false only when numberOfRetries is negative and the retry loop never
			// executes.
			real_csm_handle:
            {
				if (cacheName == null)
				{
					try
					{
						csmName = migratePages(ssnHandle, docRPC, docId, pageNumber, numberOfPages, csmName, retryInterval, migrationLock);
					}
					catch (FN_IS_ISException ise)
					{
						isFailed = true;
						// only "not migrated" (10) and "busy" (11) may be ignored
						if (!m_ignoreObjectBusyMsgInDocMigration.booleanValue() || ise.getNumber() != 11 && ise.getNumber() != 10)
						{
							throw ise;
						}
						// migratePages threw before csmName was assigned, so it still holds the
						// null cacheName; the CSM session is then opened with an empty name.
						if (csmName == null)
						{
							csmName = "";
						}
						FN_IS_Logging.writeLog(ise.toString(), 0, m_MessageInfo);
					}
					
					// *RPC*
					// close the doc service since it is not needed any longer
					docRPC.closeConnection(true);

					StringBuffer sbuf3112 = new StringBuffer();
					sbuf3112.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
					FN_IS_Logging.writeLog(3112, null, sbuf3112.toString(), 2, m_MessageInfo);
					// *RPC*
					// open the csm server sessions and call open with the specified cache name
					csmRPC = m_SCM.getCSM(ssnHandle, new FN_IS_LongCardinal(0L), new FN_IS_String(csmName));
					cacheHandle = new FN_IS_LongCardinal(csmRPC.getSessionHandle().getLongCardinal());
					isCSMOpened = true;

					StringBuffer sbuf3114 = new StringBuffer();
					sbuf3114.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
					FN_IS_Logging.writeLog(3114, null, sbuf3114.toString(), 2, m_MessageInfo);

					// *RPC*
					for (int j = 0; j <= numberOfRetries; j++)
					{
						FN_IS_Logging.writeLog(3192, new Object[] { new Integer(numberOfRetries), new Integer(j) }, 2, m_MessageInfo);
						
						// The open fills csmObjectHandle, csmObjectAttr, checkSum and isCheckSum;
						// they are read below only after a successful open.
						FN_IS_ErrorTuple et = csmRPC.openCsumObject(objectDesc, compDescMask, csmObjectHandle, csmObjectAttr, checkSum, isCheckSum, new FN_IS_String(csmName));
						
						if (!et.isSuccess())
						{
							if (et.getNumber() == 10 || et.getNumber() == 11)
							{
								if (j < numberOfRetries)
								{
									StringBuffer sbuf3193 = new StringBuffer();
									sbuf3193.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
									FN_IS_Logging.writeLog(3193, null, sbuf3193.toString(), 2, m_MessageInfo);
									
									try
									{
										// Sleep for a while and try the media not ready
										// again
										java.lang.Thread.sleep(retryInterval);
									}
									catch (InterruptedException ex)
									{
										// Interruption while waiting ends the retries with an
										// FN_IS_ISException carrying the InterruptedException.
										throw new FN_IS_ISException("", ex);
									}
								}
								else
								{
									// retries exhausted, raise an exception
									isFailed = true;
									throw createExceptionWithMessage(et, ssnHandle);
								}
							}
							else
							{
								isFailed = true;
								throw createExceptionWithMessage(et, ssnHandle);
							}
						}
						else
						{
							// successful open, break out. Sets the
							// object opened flag for later processing downstream
							isObjectOpened = true;

							// The server checksum is kept only when the server sets checkSum;
							// otherwise iISCsum stays 0 and no comparison is made below.
							if (checkSum.getBoolean())
								iISCsum = isCheckSum.getLongCardinal();

							break real_csm_handle;
						}
					}
				}
				else
				{
					StringBuffer sbuf3112 = new StringBuffer();
					sbuf3112.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
					FN_IS_Logging.writeLog(3112, null, sbuf3112.toString(), 2, m_MessageInfo);

					// *RPC*
					// open the csm server sessions and call open with the specified cache name
					csmRPC = m_SCM.getCSM(ssnHandle, new FN_IS_LongCardinal(0L), new FN_IS_String(csmName));
					cacheHandle = new FN_IS_LongCardinal(csmRPC.getSessionHandle().getLongCardinal());
					isCSMOpened = true;
					StringBuffer sbuf3114 = new StringBuffer();
					sbuf3114.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
					FN_IS_Logging.writeLog(3114, null, sbuf3114.toString(), 2, m_MessageInfo);

					// With a caller-supplied cache name the object is opened once first; migration
					// and the retry loop run only when that open reports 10 or 11.
					FN_IS_ErrorTuple et = csmRPC.openCsumObject(objectDesc, compDescMask, csmObjectHandle, csmObjectAttr, checkSum, isCheckSum, new FN_IS_String(csmName));
					if (!et.isSuccess())
					{
						// "not migrated" (10) or "busy" (11): migrate the pages and retry the open
						if (et.getNumber() == 10 || et.getNumber() == 11)
						{
							// Log what is happening so we know the trigger
							if (et.getNumber() == 10)
							{
								StringBuffer sbuf3189 = new StringBuffer();
								sbuf3189.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
								FN_IS_Logging.writeLog(3189, null, sbuf3189.toString(), 2, m_MessageInfo);
							}
							else if (et.getNumber() == 11)
							{
								StringBuffer sbuf3190 = new StringBuffer();
								sbuf3190.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
								FN_IS_Logging.writeLog(3190, null, sbuf3190.toString(), 2, m_MessageInfo);
							}
							try
							{
								StringBuffer sbuf3191 = new StringBuffer();
								sbuf3191.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
								FN_IS_Logging.writeLog(3191, null, sbuf3191.toString(), 2, m_MessageInfo);

								// docRPC is still open on this path, since it is closed only after
								// migration. If the migration failure is ignored, csmName keeps
								// the caller's cache name.
								csmName = migratePages(ssnHandle, docRPC, docId, pageNumber, numberOfPages, csmName, retryInterval, migrationLock);
							}
							catch (FN_IS_ISException ise)
							{
								isFailed = true;
								// only "not migrated" (10) and "busy" (11) may be ignored
								if (!m_ignoreObjectBusyMsgInDocMigration.booleanValue() || ise.getNumber() != 11 && ise.getNumber() != 10)
								{
									throw ise;
								}
								FN_IS_Logging.writeLog(ise.toString(), 0, m_MessageInfo);
							}
							
							// *RPC*
							// close the doc service since it is not needed any longer
							docRPC.closeConnection(true);

							StringBuffer sbuf3114copy = new StringBuffer();
							sbuf3114copy.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
							FN_IS_Logging.writeLog(3114, null, sbuf3114copy.toString(), 2, m_MessageInfo);
							// try the open again, the object is migrated
							// or migration in progress
							for (int j = 0; j <= numberOfRetries; j++)
							{
								FN_IS_Logging.writeLog(3192, new Object[] { new Integer(numberOfRetries), new Integer(j) }, 2, m_MessageInfo);

								// *RPC*
								FN_IS_ErrorTuple et1 = csmRPC.openCsumObject(objectDesc, compDescMask, csmObjectHandle, csmObjectAttr, checkSum, isCheckSum, new FN_IS_String(csmName));
								if (!et1.isSuccess())
								{
									if (et1.getNumber() == 10 || et1.getNumber() == 11)
									{
										if (j < numberOfRetries)
										{
											StringBuffer sbuf3193copy = new StringBuffer();
											sbuf3193copy.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
											FN_IS_Logging.writeLog(3193, null, sbuf3193copy.toString(), 2, m_MessageInfo);

											try
											{
												// Sleep for a while and try the media not ready
												// again
												java.lang.Thread.sleep(retryInterval);
											}
											catch (InterruptedException ex)
											{
												throw new FN_IS_ISException("", ex);
											}
										}
										else
										{
											isFailed = true;
											throw createExceptionWithMessage(et1, ssnHandle);
										}
									}
									else
									{
										isFailed = true;
										throw createExceptionWithMessage(et1, ssnHandle);
									}
								}
								else
								{
									// DONT close the sessions here
									// Sets the object opened flag for downstream processing
									isObjectOpened = true;

									if (checkSum.getBoolean())
										iISCsum = isCheckSum.getLongCardinal();
									// got what we wanted, break out now
									break real_csm_handle;
								}
							}
						}
						else
						{
							// exception of non-recoverable nature, throw it to the
							// caller
							isFailed = true;
							throw createExceptionWithMessage(et, ssnHandle);
						}
					}
					else
					{
						isObjectOpened = true;
						if(checkSum.getBoolean()) {
							iISCsum = isCheckSum.getLongCardinal();
						}
					}
				}
			}
            

            FN_IS_Stream blobbyStream = new FN_IS_Stream();
            ByteArrayInputStream bisStream = null;

            if (isObjectOpened)
            {
                // One read at offset 0 asking for m_iBufferSize bytes; there is no loop over
                // larger objects, so doc_content holds at most what this call returns.
                FN_IS_LongCardinal len = new FN_IS_LongCardinal(m_iBufferSize);
                FN_IS_LongCardinal read = new FN_IS_LongCardinal();
                FN_IS_LongCardinal offset = new FN_IS_LongCardinal(0L);

                StringBuffer sbuf3115 = new StringBuffer();
                sbuf3115.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
                FN_IS_Logging.writeLog(3115, null, sbuf3115.toString(), 2, m_MessageInfo);
                
                // *RPC*
                FN_IS_ErrorTuple et = csmRPC.readObject(csmObjectHandle, offset, len, blobbyStream, read);
                if (!et.isSuccess())
                {
                    isFailed = true;
                    throw createExceptionWithMessage(et, ssnHandle);
                }
            }
            StringBuffer sbuf3111 = new StringBuffer();
            sbuf3111.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
            FN_IS_Logging.writeLog(3111, null, sbuf3111.toString(), 2, m_MessageInfo);

            // *RPC*
            inxRPC = m_SCM.getINX(ssnHandle, null);
            inxRPC.getSessionHandle();
            isINXOpened = true;

            StringBuffer sbuf3116 = new StringBuffer();
            sbuf3116.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
            FN_IS_Logging.writeLog(3116, null, sbuf3116.toString(), 2, m_MessageInfo);

            // Table for DocProperties
            Map docProperties = null;
            try
            {
                docProperties = getDocProperties(docStoreId, docId, false, inxRPC);
            }
            catch (FN_IS_ISException ex)
            {
                isFailed = true;
                throw ex;
            }
            Vector vec = (Vector) docProperties.get("doc_properties");

            String format = null;

            // Entries without an index_name are skipped, and the first F_DOCFORMAT entry wins.
            for (int i = 0; i < vec.size(); i++)
            {
                Map map = (Map) vec.elementAt(i);
                String index_name = (String) map.get("index_name");
                if (index_name == null)
                {
                    continue;
                }
                else if (index_name.equals("F_DOCFORMAT"))
                {
                    format = (String) map.get("index_value");
                    break;
                }
            }
            String mime_type = null;
            String filename = null;

            if (format != null)
            {
                // F_DOCFORMAT is split at the first ';' into the MIME type and a name part, and
                // the file name is what follows the first '=' in that part. For "image/tiff;
                // name=a.tif" this gives "image/tiff" and "a.tif". With no '=' the whole name
                // part, trimmed, becomes the file name; with no ';' the whole value is the MIME
                // type and file_name stays null.
                int slash = format.indexOf(';');
                if (slash != -1)
                {
                    mime_type = format.substring(0, slash).trim();
                    format = format.substring(slash + 1);
                    slash = format.indexOf('=');
                    filename = format.substring(slash + 1).trim();
                }
                else
                    mime_type = format;
            }

            bisStream = blobbyStream.getBisStream();

            int i = bisStream.available();
            byte binRet[] = new byte[i];
            bisStream.read(binRet, 0, i);

            if (enableCheckSums)
            {
                if (checkSum.getBoolean())
                {
                    FN_IS_LocalCheckSum lcs = new FN_IS_LocalCheckSum();
                    // The local checksum is computed over the bytes actually read, seeded with 0.
                    iLocalCsum = lcs.getLocalCsum(binRet, i, iLocalCsum);

                    // The IS checksum is compared only when fewer than m_iBufferSize bytes came
                    // back from the single read, so a page of 65536 bytes or more is returned
                    // unverified; for a 70000-byte page at most 65536 bytes are requested and
                    // nothing is compared.
                    if (i < m_iBufferSize)
                    {
                        try
                        {
                            // Both sides are compared as int, so only the low 32 bits of the IS
                            // checksum count; an IS value of 4294967295 matches a local checksum
                            // of -1.
                            if (iLocalCsum != (int) iISCsum)
                            {
                                StringBuffer sbuf11071 = new StringBuffer();
                                sbuf11071.append("FN_IS_ISInterfaceImpl").append(" :getDocumentPageArray()");
                                FN_IS_Logging.writeLog(11071, null, sbuf11071.toString(), 0, m_MessageInfo);
                                FN_IS_ISException is = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11071, null, m_MessageInfo), null);
                                is.setErrorCode("FN_IS_RA_11071");
                                throw is;
                            }
                        }
                        catch (NumberFormatException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // populate the map with the return columns
            Long cacheObjectLength = new Long(csmObjectAttr.getCurrentLength().getLongCardinal());
            Long objectHandle = new Long(csmObjectHandle.getLongCardinal());
            Long cacheHandleValue = new Long(cacheHandle.getLongCardinal());

            // On success isFailed is false, so the finally block leaves the CSM session and object
            // open; after return they are reachable only through cache_handle and
            // csm_object_handle.
            retMap = new TreeMap();
            retMap.put("doc_content", binRet); // byte array
            retMap.put("mime_type", mime_type); // MIME type string
            retMap.put("file_name", filename); // string file name
            retMap.put("cache_object_length", cacheObjectLength); // Long object
            retMap.put("cache_handle", cacheHandleValue); // Long object - tied
            // to
            // cache connection
            retMap.put("csm_object_handle", objectHandle); // Long object -
            // tied to object
            // open
            retMap.put("cache_name", csmName);
            // The same int cast applies here, so the stored Long can be negative: 4294967295 from
            // the server is returned as -1.
            retMap.put("ISCheckSum", new Long((int) iISCsum));
            retMap.put("LocalCheckSum", String.valueOf(iLocalCsum));
            retMap.put("CheckSumEnabled", new Boolean(enableCheckSums));

            StringBuffer sbuf1002 = new StringBuffer();
            sbuf1002.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
            FN_IS_Logging.writeLog(1002, null, sbuf1002.toString(), 2, m_MessageInfo);
        }
        catch (FN_IS_RPCException rpcEx)
        {
			StringBuffer sbuf = new StringBuffer();
			sbuf.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
			FN_IS_Logging.writeLog(11012, null, sbuf.toString(), 0, m_MessageInfo);
            isFailed = true;
            FN_IS_ISException ex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11012, rpcEx, m_MessageInfo), rpcEx);
            ex.setErrorCode(rpcEx.getErrorCode());
            throw ex;
        }
        finally
        {
            // An FN_IS_RPCException here replaces any exception already leaving the try block and
            // skips the remaining releases; for example, a failing releaseCSM leaves the DOC and
            // INX sessions unreleased.
            try
            {
                if (docRPC != null)
                    docRPC.closeConnection(true);
                // clean up the csm server object
                // and csm server session on failure
                if (isCSMOpened && isFailed)
                {
                    if (isObjectOpened)
                    {
                        FN_IS_Boolean deleteLru = new FN_IS_Boolean(false);
                        FN_IS_Boolean updateDoc = new FN_IS_Boolean(false);
                        FN_IS_LongCardinal retention = new FN_IS_LongCardinal(0L);

                        csmRPC.closeCsumObject(csmObjectHandle, deleteLru, updateDoc, retention);
                    }
                    csmRPC.closeConnection(true);

                    // *RPC*
                    FN_IS_LongCardinal cardnalSessionHandle = csmRPC.getSessionHandle();
                    m_SCM.releaseCSM(ssnHandle, cardnalSessionHandle);
                }
                if (isDOCOpened)
                {
                    docRPC.closeConnection(true);
                    // *RPC*
                    FN_IS_LongCardinal doccardnalSessionHandle = docRPC.getSessionHandle();
                    m_SCM.releaseDOC(ssnHandle, doccardnalSessionHandle);
                }
                if (isINXOpened)
                {
                    // *RPC*
                    FN_IS_LongCardinal innxcardnalSessionHandle = inxRPC.getSessionHandle();
                    m_SCM.releaseINX(ssnHandle, innxcardnalSessionHandle);
                }
            }
            catch (FN_IS_RPCException ex)
            {
				StringBuffer sbuf = new StringBuffer();
				sbuf.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
				FN_IS_Logging.writeLog(11018, null, sbuf.toString(), 0, m_MessageInfo);
                FN_IS_ISException fx = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11018, ex, m_MessageInfo), ex);
                fx.setErrorCode(ex.getErrorCode());
                throw fx;
            }
        }
        return retMap;
    }


	/******************************************************************
	* FN_IS_ISInterfaceImpl class is the implementation of the IS Resource
	* Adapter methods.
	******************************************************************/






    /*******************************************************************
     * This method performs the following operations for every requested
     * page: (1) Opens a Content Session in the IS (2) Opens the page object
     * in the content session (3) Reads the data of the object in a byte
     * array (4) Stores the page content in a map keyed by page number
     * 
     * @return Map
     * 
     * @throws FN_IS_ISException
     ******************************************************************/
    public Map getDocumentPageArray2(long appId, long objectId, int startRow,
            int endRow, int pageIncrement, String urlCK, int migSleep,
            int migFetchAgain, int migRetry, boolean checkSum,
            String transportHeader, String storageArea, boolean unlock,
            FN_IS_CciInteraction interaction) throws FN_IS_ISException {

        FN_IS_Logging.writeLog(1001, null,
                new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocumentPageArray2()").toString(),
                2, m_MessageInfo);

        // the flag for unlocking page
        boolean unlockPage = false;

        // log all entering parameters
        FN_IS_Logging
                .writeLog(
                        40123,
                        new Object[] { new Long(appId), new Long(objectId),
                                new Integer(startRow), new Integer(pageIncrement),
                                urlCK, new Integer(migSleep),
                                new Integer(migFetchAgain), new Integer(migRetry) },
                        2, m_MessageInfo);

        // application id
        FN_IS_LongCardinal fn_appId = new FN_IS_LongCardinal(appId);

        // session handle for CSM service
        FN_IS_LongCardinal csmSessionId = new FN_IS_LongCardinal((long) 0);

        // session handle for DOC service
        FN_IS_LongCardinal docSessionId = new FN_IS_LongCardinal((long) 0);

        // page contents keyed by page number
        Map documentPageMap = null;

        // IN variable: container name
        String containerName = null;

        // IN variable: URL content key
        String sUrlContentKey = urlCK;

        // CSM Service
        FN_IS_RPC_CSM_Service csmService = null;

        // DOC Service
        FN_IS_RPC_DOC_Service docService = null;

        // Character Stream
        Map characterStreamMap = null;

        // page index
        int iPageCounter = 0;

        // boolean for Document Service
        boolean bDocSessionStarted = false;

        // boolean for CSM Service
        boolean bCSMStarted = false;

        // Link to the Object
        FN_IS_LongCardinal lObjectId = null;

        // Objects
        boolean objectOpenedForReading = false;

        // aMirror Synch Error Code
        int aMirrorSynchErrorCode = 0;

        // flag to determine if checksum is requested by
        // user
        boolean checksumRequested = checkSum;

        // checksum obtained on the client for mirrored items
        int iCheckSum = 0;

        // checksum obtained from the server for mirrored items
        long plCsum = 0L;

        // checksum error code for mirrored items
        int iCheckSumErrorCode = 0;

        // ssn id
        FN_IS_LongCardinal ssnId = null;

        // ssn id object
        FN_IS_LongCardinal ssnObject = null;

        boolean checkForAMSError = false;

        // Calculate total number of pages to be retrieved
        int totalPageCount = endRow - startRow + 1;

        // The loop count will depend upon the Page Increment value
        // and the Total number of pages to be fetched i.e.
        // difference between endRow & startRow
        int loopCount = totalPageCount / pageIncrement;
        // Round up so a partial last range is still fetched. Example: startRow 1, endRow 10,
        // pageIncrement 4 gives 10 pages, 10 / 4 = 2 with remainder 2, so 3 ranges: 1-4, 5-8 and
        // 9-12, the last cut short at page 10. pageIncrement must not be zero, or the division
        // throws ArithmeticException. With endRow equal to startRow - 1 no range runs and null is
        // returned.
        if (totalPageCount % pageIncrement != 0) {
            loopCount++;
        }
        int startRangeRow = startRow;

        try {

            // Loop over the End Row and fetch page content from
            // IS until the end row in reached.
            for (int t = 1; t <= loopCount; t++) {

                // Example: startRangeRow 5 with pageIncrement 4 gives endRangeRow 8.
                int endRangeRow = startRangeRow + pageIncrement - 1;
                for (int pageNo = startRangeRow; pageNo <= endRangeRow; pageNo++) {

                    FN_IS_Logging.writeLog("PageNo. : " + pageNo,
                            2, m_MessageInfo);

                    // Reset for each page so the finally block only closes an object left open by
                    // a failure on this page, and the local checksum covers this page alone.
                    objectOpenedForReading = false;
                    iCheckSum = 0;

                    // Start a Document level Connection only
                    // if the document level connection is false
                    FN_IS_Logging.writeLog(
                            3113,
                            null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocumentPageArray2()").toString(),
                            2, m_MessageInfo);

                    // The DOC session is opened once per call and reused for every page. The SSN
                    // and the document id, taken from objectId, are also fixed at this point.
                    if (!bDocSessionStarted) {

                        // Get Document Service
                        docService = m_SCM.getDOC(fn_appId, docSessionId);

                        docSessionId = docService.getSessionHandle();

                        bDocSessionStarted = true;
                        ssnObject = docService.getDocSsn();
                        ssnId = new FN_IS_LongCardinal(objectId);

                    }

                    // Create Page Number
                    FN_IS_Cardinal pageIndex = new FN_IS_Cardinal(pageNo);

                    // Object Desciption
                    FN_IS_CSM_ObjectDesc objDesc = new FN_IS_CSM_ObjectDesc();
                    objDesc.setSSN(ssnObject);
                    objDesc.setDocId(ssnId);
                    objDesc.setPageNumber(pageIndex);
                    // Content is always opened from container 1.
                    FN_IS_Cardinal containerIndex = new FN_IS_Cardinal(1);

                    // Object open attributes
                    lObjectId = new FN_IS_LongCardinal();

                    // Filled by the open; its current length is later passed on as the page
                    // length.
                    FN_IS_CSM_ObjectAttr openAttr = new FN_IS_CSM_ObjectAttr();

                    // Filled by openCsumObject. plChecksum is read only when the indicator is true
                    // after a successful open.
                    FN_IS_Boolean checksumIndicator = new FN_IS_Boolean(
                            false);
                    FN_IS_LongCardinal plChecksum = new FN_IS_LongCardinal(
                            0L);

                    // Without a URL content key, one is obtained through migratePages2 before the
                    // open. Once a key is set, later pages take the else branch and migrate only
                    // if their open fails with 10 or 11.
                    if (sUrlContentKey == null) {
                        try {
                            // Calculate URLCT
                            FN_IS_Logging.writeLog(
                                    3191,
                                    null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocumentPageArray2()").toString(),
                                    2,
                                    m_MessageInfo);
                            sUrlContentKey = migratePages2(
                                    fn_appId, docService, objectId, pageNo,
                                    endRow, urlCK, migSleep,
                                    migFetchAgain);
                        } catch (FN_IS_ISException ise) {
                            // The flag is auto-unboxed here, so it must not be null. When it is
                            // true, errors 10 and 11 from migration are logged and the open is
                            // attempted anyway; any other error ends the call.
                            if (m_ignoreObjectBusyMsgInDocMigration
                                    && (ise.getNumber() == 11 || ise
                                            .getNumber() == 10)) {
                                // sUrlContentKey is declared a String, so this only tests for
                                // null; the empty string gives getCSM and openCsumObject a
                                // non-null key.
                                if (sUrlContentKey == null
                                        || !(sUrlContentKey instanceof String)) {
                                    sUrlContentKey = "";
                                }
                                // log exception
                                FN_IS_Logging.writeLog(ise.toString(),
                                        0,
                                        m_MessageInfo);

                            } else {
                                throw ise;
                            }
                        }

                        // The DOC connection serves only the migration and is closed before
                        // content is opened through CSM.
                        if (docService != null) {
                            docService.closeConnection(true);
                        }

                        FN_IS_Logging.writeLog(
                                3112,
                                null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocumentPageArray2()").toString(),
                                2,
                                m_MessageInfo);

                        // The CSM session is opened once, with the content key known at that
                        // moment, and reused for all later pages; later keys reach the server only
                        // through openCsumObject.
                        if (!bCSMStarted) {
                            csmService = m_SCM.getCSM(fn_appId,
                                    csmSessionId, new FN_IS_String(
                                            sUrlContentKey));
                            csmSessionId = new FN_IS_LongCardinal(
                                    csmService.getSessionHandle()
                                            .getLongCardinal());
                            bCSMStarted = true;
                        }

                        FN_IS_Logging.writeLog(
                                3114,
                                null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocumentPageArray2()").toString(),
                                2,
                                m_MessageInfo);

                        // If migrateAgain is in action, put in a loop
                        // and try N times until mirrorsync
                        // error stops
                        for (int migRetryLoop = 0; migRetryLoop <= migRetry; migRetryLoop++) {

                            FN_IS_Logging.writeLog(
                                    3192,
                                    new Object[] {
                                            new Integer(migRetry),
                                            new Integer(migRetryLoop) },
                                    2,
                                    m_MessageInfo);
                            FN_IS_ErrorTuple ssnTuple = csmService
                                    .openCsumObject(objDesc, containerIndex,
                                            lObjectId, openAttr,
                                            checksumIndicator, plChecksum,
                                            new FN_IS_String(
                                                    sUrlContentKey));

                            // plCsum changes only when the server supplied a checksum; otherwise
                            // it keeps the value from an earlier page.
                            if (ssnTuple.isSuccess()) {
                                objectOpenedForReading = true;
                                if (checksumIndicator.getBoolean()) {
                                    plCsum = plChecksum.getLongCardinal();
                                }
                                break;
                            } else {
                                // Only errors 10 and 11 are retried; any other error number throws
                                // at once.
                                if (ssnTuple.getNumber() == 10
                                        || ssnTuple.getNumber() == 11) {

                                    // On the last attempt the error is thrown instead of sleeping
                                    // again.
                                    if (migRetryLoop >= migRetry) {
                                        checkForAMSError = true;
                                        throw createExceptionWithMessage(
                                                ssnTuple, fn_appId);
                                    }

                                    FN_IS_Logging
                                            .writeLog(
                                                    3193,
                                                    null, 
                                                    
                                                    new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocumentPageArray2()").toString(),
                                                    2,	
                                                    m_MessageInfo);
                                    try {

                                        // migSleep is in milliseconds and must not be negative, or
                                        // Thread.sleep throws IllegalArgumentException.
                                        Thread.sleep(migSleep);

                                    } catch (InterruptedException ie) {

                                        // An interrupt ends the call as an FN_IS_ISException with
                                        // the InterruptedException as its cause.
                                        throw new FN_IS_ISException(
                                                "", ie);
                                    }

                                } else {

                                    checkForAMSError = true;
                                    throw createExceptionWithMessage(
                                            ssnTuple, fn_appId);

                                }

                            }
                        }

                    } else {

                        if (!bCSMStarted) {
                            FN_IS_Logging.writeLog(
                                    3112,
                                    null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocumentPageArray2()").toString(),
                                    2,
                                    m_MessageInfo);
                            csmService = m_SCM.getCSM(fn_appId,
                                    csmSessionId, new FN_IS_String(
                                            sUrlContentKey));

                            csmSessionId = new FN_IS_LongCardinal(
                                    csmService.getSessionHandle()
                                            .getLongCardinal());

                            bCSMStarted = true;
                        }
                        // Start Content Service Manager object

                        FN_IS_Logging.writeLog(
                                3114,
                                null, 
                                
                                new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocumentPageArray2()").toString(),
                                2,
                                m_MessageInfo);

                        FN_IS_ErrorTuple ssnTuple = csmService
                                .openCsumObject(objDesc, containerIndex,
                                        lObjectId, openAttr,
                                        checksumIndicator, plChecksum,
                                        new FN_IS_String(sUrlContentKey));

                        if (ssnTuple.isSuccess()) {
                            objectOpenedForReading = true;
                            if (checksumIndicator.getBoolean()) {
                                plCsum = plChecksum.getLongCardinal();
                            }
                        } else {

                            // With a key already known, a first open failing with 10 or 11
                            // triggers migration and then the same bounded retry loop; any other
                            // error throws at once.
                            if (ssnTuple.getNumber() == 10
                                    || ssnTuple.getNumber() == 11) {

                                if (ssnTuple.getNumber() == 10) {

                                    FN_IS_Logging
                                            .writeLog(
                                                    3189,
                                                    null,
                                                    
                                                    new StringBuffer().append("FN_IS_ISInterfaceImpl")
                                                    		       .append(" : ").append("getDocumentPageArray2()").toString(),
                                                            2,
                                                    m_MessageInfo);

                                } else if (ssnTuple.getNumber() == 11) {

                                    FN_IS_Logging
                                            .writeLog(
                                                    3190,
                                                    null,
                                                    
                                                    new StringBuffer().append("FN_IS_ISInterfaceImpl")
                                                                      .append(" : ").append("getDocumentPageArray2()").toString(),
                                                            2,
                                                    m_MessageInfo);
                                }

                                try {

                                    FN_IS_Logging
                                            .writeLog(
                                                    3191,
                                                    null,
                                                    
                                                    new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocumentPageArray2()").toString(),
                                                            2,
                                                    m_MessageInfo);
                                    // The original urlCK is passed, not the current key. If the
                                    // migration error is ignored, sUrlContentKey keeps its earlier
                                    // non-null value.
                                    sUrlContentKey = migratePages2(
                                            fn_appId, docService,
                                            objectId, pageNo,
                                            endRow, urlCK,
                                            migSleep, migFetchAgain);

                                } catch (FN_IS_ISException ise) {
                                    if (m_ignoreObjectBusyMsgInDocMigration
                                            && (ise.getNumber() == 11 || ise
                                                    .getNumber() == 10)) {
                                        FN_IS_Logging
                                                .writeLog(
                                                        ise.toString(),
                                                        0,
                                                        m_MessageInfo);
                                    } else {

                                        throw ise;
                                    }
                                }

                                if (docService != null) {
                                    docService.closeConnection(true);
                                }

                                // Start Content Service Manager object
                                FN_IS_Logging
                                        .writeLog(
                                                3114,
                                                null,
                                                
                                                new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocumentPageArray2()").toString(),
                                                2,
                                                m_MessageInfo);

                                // Retries use the key returned by migration, while the CSM session
                                // keeps the key it was opened with.
                                for (int migRetryLoop = 0; migRetryLoop <= migRetry; migRetryLoop++) {

                                    FN_IS_Logging
                                            .writeLog(
                                                    3192,
                                                    new Object[] {
                                                            new Integer(
                                                                    migRetry),
                                                            new Integer(
                                                                    migRetryLoop) },
                                                    2,
                                                    m_MessageInfo);

                                    ssnTuple = csmService
                                            .openCsumObject(
                                                    objDesc,
                                                    containerIndex,
                                                    lObjectId,
                                                    openAttr,
                                                    checksumIndicator,
                                                    plChecksum,
                                                    new FN_IS_String(
                                                            sUrlContentKey));

                                    if (ssnTuple.isSuccess()) {
                                        objectOpenedForReading = true;
                                        if (checksumIndicator
                                                .getBoolean()) {
                                            plCsum = plChecksum
                                                    .getLongCardinal();
                                        }
                                        break;

                                    } else {
                                    	
                                        if (ssnTuple.getNumber() == 10
                                                || ssnTuple.getNumber() == 11) {

                                            if (migRetryLoop >= migRetry) {
                                                checkForAMSError = true;
                                                throw createExceptionWithMessage(
                                                        ssnTuple,
                                                        fn_appId);

                                            }

                                            FN_IS_Logging
                                                    .writeLog(
                                                            3193,
                                                            null,
                                                            
                                                            new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocumentPageArray2()").toString(),
                                                                    2,
                                                            m_MessageInfo);
                                            try {

                                                Thread
                                                        .sleep(migSleep);

                                            } catch (InterruptedException ie) {

                                                throw new FN_IS_ISException(
                                                        "",
                                                        ie);
                                            }

                                        } else {
                                            checkForAMSError = true;
                                            throw createExceptionWithMessage(
                                                    ssnTuple, fn_appId);
                                            
                                        }
                                    }
                                }

                            } else {
                                
                                checkForAMSError = true;
                                throw createExceptionWithMessage(
                                        ssnTuple, fn_appId);	
                                
                            }
                        }
                    }

                    // When the object was not opened, this fresh stream is what gets read below.
                    FN_IS_Stream objectContent = new FN_IS_Stream();
                    byte[] mybuffer = null;

                    if (objectOpenedForReading) {
                        FN_IS_LongCardinal iBufferSize = new FN_IS_LongCardinal(
                                m_iBufferSize);
                        FN_IS_LongCardinal availableBytes = new FN_IS_LongCardinal();
                        FN_IS_LongCardinal offset = new FN_IS_LongCardinal(
                                (long) 0);

                        FN_IS_Logging.writeLog(
                                3115,
                                null, 
                                
                                new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocumentPageArray2()").toString(),
                                2,
                                m_MessageInfo);

                        // One read from offset 0 asking for m_iBufferSize bytes; no further reads
                        // are issued for this page.
                        FN_IS_ErrorTuple readTuple = csmService
                                .readObject(lObjectId, offset, iBufferSize,
                                        objectContent, availableBytes);

                        if (!readTuple.isSuccess()) {
                            checkForAMSError = true;
                            throw createExceptionWithMessage(readTuple,
                                    fn_appId);
                        }
                    }

                    // END --for part level Content Service

                    ByteArrayInputStream bisStream = objectContent
                            .getBisStream();
                    int bisByteArraySize = bisStream.available();
                    mybuffer = new byte[bisByteArraySize];

                    // For a ByteArrayInputStream, available() is the exact remaining count, so
                    // this single read copies the whole page.
                    bisStream.read(mybuffer, 0, bisByteArraySize);

                    if (checksumRequested) {

                        if (checksumIndicator.getBoolean()) {
                            // PROCESS CHECKSUM
                            FN_IS_LocalCheckSum fnchecksum = new FN_IS_LocalCheckSum();
                            // iCheckSum is 0 at the start of each page, so the local checksum
                            // covers this page's bytes only.
                            iCheckSum = fnchecksum.getLocalCsum(mybuffer,
                                    bisByteArraySize, iCheckSum);

                            // The comparison is made only when the read returned fewer bytes than
                            // m_iBufferSize; a read that fills the whole buffer is not checked
                            // here.
                            if ((bisByteArraySize < m_iBufferSize)) {

                                try {

                                    // Only the low 32 bits of the server checksum take part, since
                                    // plCsum is cast to int. A mismatch ends the whole call with
                                    // error code FN_IS_RA_11071, and pages already collected are
                                    // not returned.
                                    if (iCheckSum != (int) plCsum) {
                                        // STOP
                                        // PROCESSING WITH ERROR

                                        FN_IS_Logging
                                                .writeLog(
                                                        11071,
                                                        null,
                                                        
                                                        new StringBuffer().append("FN_IS_ISInterfaceImpl")
                                                                          .append(" :")
                                                                          .append("getDocumentPageArray2()").toString(),
                                                        0,
                                                        m_MessageInfo);

                                        FN_IS_ISException ise = new FN_IS_ISException(
                                                FN_IS_LocaleException
                                                        .findMessage(
                                                                11071,
                                                                null,
                                                                m_MessageInfo),
                                                null);
                                        ise.setErrorCode("FN_IS_RA_11071");
                                        throw ise;
                                    }
                                } catch (NumberFormatException nfe) {
                                    nfe.printStackTrace();
                                }

                            }

                        }

                    }

                    // The lengths and ids are boxed here and unboxed again by getPageContent's
                    // long parameters.
                    Long pageLength = new Long(openAttr
                            .getCurrentLength().getLongCardinal());
                    Long objectIdLC = new Long(lObjectId.getLongCardinal());
                    Long csmSessId = new Long(csmSessionId
                            .getLongCardinal());

                    // Check to see if this is the
                    // last page of the range
                    if (unlock && pageNo == endRangeRow)
                        unlockPage = true;

                    // RESULT
                    byte[] pageArray = this.getPageContent(mybuffer,
                            pageLength, csmSessId, objectIdLC,
                            storageArea, transportHeader, sUrlContentKey, 
                            appId, plCsum, String.
                            valueOf(iCheckSum), checksumRequested,
                            unlockPage, interaction);

                    // END --All Document Content
                    if (objectOpenedForReading) {

                        // The object is closed neither reserved nor marked for deletion.
                        FN_IS_Boolean isReserved = new FN_IS_Boolean(false);
                        FN_IS_Boolean deleteWhenClosed = new FN_IS_Boolean(
                                false);
                        FN_IS_LongCardinal vectorIn = new FN_IS_LongCardinal(
                                0L);

                        csmService.closeCsumObject(lObjectId, isReserved,
                                deleteWhenClosed, vectorIn);
                        // Cleared after closing so the finally block does not close the same
                        // object a second time.
                        objectOpenedForReading = false;
                    }

                    // Created on the first stored page, so null is returned when no page is
                    // stored.
                    if (documentPageMap == null) {

                        documentPageMap = new HashMap();
                    }

                    // using string key
                    documentPageMap.put(new Integer(pageNo).toString(),
                            pageArray);

                    // stop once the last requested page is stored
                    if (pageNo == endRow) {
                        // endRow always lies in the last range, so leaving the inner loop here
                        // also ends the outer loop.
                        break;
                    }
                }
                // The next range starts right after this one, e.g. at 9 after 8.
                startRangeRow = endRangeRow + 1;
            }

            FN_IS_Logging.writeLog(1002,
                    null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocumentPageArray2()").toString(),
                    2, 
                    m_MessageInfo);
        } catch (FN_IS_RPCException re) {
            // RPC failures become FN_IS_ISException 11012 carrying the RPC error code. An
            // FN_IS_ISException raised inside the loop passes through unchanged.
            FN_IS_Logging.writeLog(
                    11012, null, 
                    new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocumentPageArray2()").toString(),
                    0, 
                    m_MessageInfo);

            FN_IS_ISException ise = new FN_IS_ISException(FN_IS_LocaleException
                    .findMessage(11012,
                            re, m_MessageInfo), re);
            ise.setErrorCode(re.getErrorCode());
            throw ise;

        } finally {
            // Cleanup runs on success and on failure. An RPC failure here is rethrown as error
            // 11018 and replaces any exception already leaving the method.
            try {

                if (docService != null) {
                    docService.closeConnection(true);
                    // Release Connection
                    m_SCM.releaseDOC(fn_appId, docService.getSessionHandle());
                    // released once: another call may take the session from the pool from now on
                    bDocSessionStarted = false;
                }

                if (bCSMStarted || csmService != null) {

                    // An object can still be open here only if a failure came between opening and
                    // closing it.
                    if (objectOpenedForReading) {
                        FN_IS_Boolean isReserved = new FN_IS_Boolean(false);
                        FN_IS_Boolean deleteWhenClosed = new FN_IS_Boolean(
                                false);
                        FN_IS_LongCardinal vectorIn = new FN_IS_LongCardinal(0L);

                        csmService.closeCsumObject(lObjectId, isReserved,
                                deleteWhenClosed, vectorIn);
                    }

                    csmService.closeConnection(true);
                    // Release Connection
                    m_SCM.releaseCSM(fn_appId, csmService.getSessionHandle());
                }

                if (bDocSessionStarted) {

                    docService.closeConnection(true);
                    // Release Connection
                    m_SCM.releaseDOC(fn_appId, docService.getSessionHandle());
                }
            } catch (FN_IS_RPCException re) {

                FN_IS_Logging
                        .writeLog(
                                11018,
                                null,
                                
                                new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocumentPageArray2()").toString(),
                                0,
                                m_MessageInfo);

                FN_IS_ISException ise = new FN_IS_ISException(
                        FN_IS_LocaleException
                                .findMessage(
                                        11018,
                                        re, m_MessageInfo), re);
                ise.setErrorCode(re.getErrorCode());
                throw ise;
            }
        }
        return documentPageMap;
    }

    /*******************************************************************
     * This method passes the page bytes and their attributes through a
     * transport input stream and returns the bytes read from it.
     * 
     * @return byte[]
     * 
     * @throws FN_IS_ISException
     ******************************************************************/
    private byte[] getPageContent(byte[] pageArray, long pageLength,
            long csmSessionId, long objectId, String storageArea,
            String transportHeader, String sUrlContentKey, long lappId,
            long checksum, String localChecksum, boolean checksumRequested,
            boolean unlockPage, FN_IS_CciInteraction interaction)
            throws FN_IS_ISException {

        FN_IS_Logging.writeLog(1001, null,
                new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getPageContent()").toString(),
                2, m_MessageInfo);

        // Character Stream
        byte[] characterStream = null;

        // Page bytes, ids, key and both checksums go into the transport stream under the operation
        // name getDocContent3.
        FN_IS_TransportInputStream in = new FN_IS_TransportInputStream(
                pageArray, pageLength, csmSessionId, objectId, storageArea,
                transportHeader, sUrlContentKey, lappId, checksum,
                localChecksum, checksumRequested, "getDocContent3",
                interaction);

        try {

            // The buffer is sized from what the stream reports as available before reading.
            characterStream = new byte[in.available()];

            while (in.available() != 0) {
                in.read(characterStream);
            }
        } catch (Exception e) {
            // a failed read returns what has been read so far
        }

        // The last-page mark is set before close2, and both happen whether or not the read
        // succeeded.
        if (unlockPage) {
            in.setIsLastPage();

        }

        if (in != null) {
            try {
                // close2 failures are printed and ignored, so the page bytes are still returned.
                in.close2();
            } catch (Exception e) {
                e.printStackTrace();
            }
            in = null;
        }

        FN_IS_Logging.writeLog(1002, null,
                new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getPageContent()").toString(),
                2, m_MessageInfo);

        return characterStream;
    }

    /**
     * Keeps modes 1 and 2 as they are; any other value, e.g. 0 or 3, becomes 1.
     */
    private void validateSecurityCacheMode() {
        if (m_SecurityCacheMode != 2
                && m_SecurityCacheMode != 1) {
            // reset an unknown cache mode to the default mode
            m_SecurityCacheMode = 1;
        }
    }



	/* The FileNet P8 Image Services Service Provider Interface implementation class.
	*
	*/
    


    // aLastPage is the number of pages following aFirstPage.
    private String migratePages(FN_IS_LongCardinal errorCsid, 
                                FN_IS_RPC_DOC_Service docService,
                                long aPageSegment, 
                                int aFirstPage, 
                                int aLastPage, String aStoreFolder,
                                int sleepInterval, int timeToStart) throws FN_IS_ISException {

        // Starts a migration of the page range from optical disk into the given folder and waits
        // for it to finish. It returns the three-part name from the server, or throws.
        FN_IS_Logging.writeLog(1001, null, 
                "FN_IS_ISInterfaceImpl" + " : migratePages()", 2, m_MessageInfo);

        FN_IS_ErrorTuple error = null;

        FN_IS_LongCardinal PageSegment = new FN_IS_LongCardinal(aPageSegment);
        FN_IS_Cardinal FirstPage = new FN_IS_Cardinal(aFirstPage);
        // The server takes an absolute last page, so the relative count is added to the first
        // page. A first page of 5 with aLastPage 3 gives the range 5 to 8. The sum is int
        // arithmetic, so values near Integer.MAX_VALUE wrap to negative.
        FN_IS_Cardinal LastPage = new FN_IS_Cardinal(aLastPage + aFirstPage);

        FN_IS_DOC_PageRange pRange = new FN_IS_DOC_PageRange();
        pRange.setDocID(PageSegment);
        pRange.setFirstPage(FirstPage);
        pRange.setLastPage(LastPage);

        FN_IS_ThreePartName FolderName = new FN_IS_ThreePartName();
        FN_IS_ThreePartName ActualFolderName = null;
        // Only the text before the first colon, trimmed, becomes the object name, so "abc : xyz"
        // gives "abc". A string without a colon makes substring throw
        // StringIndexOutOfBoundsException. When aStoreFolder is null, an empty three-part name is
        // sent.
        if ( aStoreFolder != null ) {
            int n = aStoreFolder.indexOf(':');
            String S = aStoreFolder.substring(0,n).trim();
            FN_IS_String Object = new FN_IS_String(S);
            FN_IS_String DomainName = new FN_IS_String(m_Domain);
            FN_IS_String OrgName = new FN_IS_String(m_Organization);
            FolderName.setDomainName(DomainName);
            FolderName.setObject(Object);
            FolderName.setOrgName(OrgName);
        }

        FN_IS_Cardinal MigrationType = new FN_IS_Cardinal(1);
        FN_IS_NotifyOption NotifyOption = new FN_IS_NotifyOption();
        FN_IS_Cardinal option = new FN_IS_Cardinal(2);
        // The notify option is always set with a null folder name.
        ActualFolderName = null;
        NotifyOption.setValue(option,ActualFolderName);

        FN_IS_Cardinal OnlineMigrate = new FN_IS_Cardinal();
        FN_IS_Cardinal TableMigrate = new FN_IS_Cardinal();
        FN_IS_LongCardinal MigrateCsid = new FN_IS_LongCardinal();
        FN_IS_Cardinal PriorityWaitTime = new FN_IS_Cardinal();
        FN_IS_ThreePartName ThreePartReturn = new FN_IS_ThreePartName();
        try {
            Object params[] = null;
            FN_IS_Logging.writeLog(3117, params, 
                    "FN_IS_ISInterfaceImpl" + " : migratePages()", 
                    2, m_MessageInfo);

            error = docService.migrateFromOpticalDisk(pRange,
                    FolderName,
                    MigrationType,
                    NotifyOption,
                    OnlineMigrate,
                    TableMigrate,
                    MigrateCsid,
                    PriorityWaitTime,
                    ThreePartReturn);

            if ( !error.isSuccess() )
                throw createExceptionWithMessage(error, errorCsid);

            // OnlineMigrate values 3 and 4 are failures, each with its own message, 20393 and
            // 20394.
            if (OnlineMigrate.getCardinal()==3) {
                FN_IS_Logging.writeLog(11013, params, 
                        "FN_IS_ISInterfaceImpl" + " : migratePages()", 0, m_MessageInfo);
                throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(20393, null, m_MessageInfo),null);
            }
            if ( OnlineMigrate.getCardinal() == 4) {
                FN_IS_Logging.writeLog(11013, params, 
                        "FN_IS_ISInterfaceImpl" + " : migratePages()", 0, m_MessageInfo);
                throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(20394, null, m_MessageInfo),null);
            }
            Object obj[] = new Object[1];
            obj[0] = new Long(MigrateCsid.getLongCardinal());
            FN_IS_Logging.writeLog(3118, obj, 2, m_MessageInfo);
            // A zero migration CSID means there is nothing to poll, so the name is returned at
            // once.
            if ( MigrateCsid.getLongCardinal()==0 ) {
                FN_IS_Logging.writeLog(1002, null, 
                        "FN_IS_ISInterfaceImpl" + " : migratePages()",
                        2,m_MessageInfo);
                return ThreePartReturn.getThreePartName();
            }
            // If polling runs out of time, the migration is cancelled and the call fails with
            // message 11013. A failing cancel throws its own error instead.
            if (isAllMigrated(errorCsid,docService,MigrateCsid,sleepInterval,timeToStart))
            {
                FN_IS_Logging.writeLog(1002, null, 
                        "FN_IS_ISInterfaceImpl" + " : migratePages()",
                        2, m_MessageInfo);
                return ThreePartReturn.getThreePartName();
            }
            else
            {
                FN_IS_Logging.writeLog(3119, params, 
                        "FN_IS_ISInterfaceImpl" + " : migratePages()", 2, m_MessageInfo);

                error = docService.cancelMigrate(MigrateCsid);
                if ( !error.isSuccess() )
                    throw createExceptionWithMessage(error, errorCsid);
                FN_IS_Logging.writeLog(11013, null, 
                        "FN_IS_ISInterfaceImpl" + " : migratePages()", 0, m_MessageInfo);
                throw new FN_IS_ISException(
                        FN_IS_LocaleException.findMessage(11013, null, m_MessageInfo)
                        ,null);
            }
        }
        catch (FN_IS_RPCException e) {
            Object params[] = null;
            FN_IS_Logging.writeLog(11013, params, 
                    "FN_IS_ISInterfaceImpl" + " : migratePages()", 0, m_MessageInfo);
            // RPC failures become an FN_IS_ISException with message 11013, keeping the RPC error
            // code.
            FN_IS_ISException ex= new
                    FN_IS_ISException(FN_IS_LocaleException.findMessage(11013, e, m_MessageInfo),e);
            ex.setErrorCode(e.getErrorCode());
            throw ex;
        }
    }

    // aLastPage is the absolute last page of the range.
    private String migratePages2(FN_IS_LongCardinal errorCsid, 
                                 FN_IS_RPC_DOC_Service docService,
                                 long aPageSegment, 
                                 int aFirstPage, 
                                 int aLastPage, String aStoreFolder,
                                 int sleepInterval, int timeToStart) throws FN_IS_ISException {

        FN_IS_Logging.writeLog(1001, null, 
                "FN_IS_ISInterfaceImpl" + " : migratePages2()", 2, m_MessageInfo);

        FN_IS_ErrorTuple error = null;

        FN_IS_LongCardinal PageSegment = new FN_IS_LongCardinal(aPageSegment);
        FN_IS_Cardinal FirstPage = new FN_IS_Cardinal(aFirstPage);
        // Unlike migratePages, aLastPage is passed through unchanged as the absolute last page.
        FN_IS_Cardinal LastPage = new FN_IS_Cardinal(aLastPage);

        FN_IS_DOC_PageRange pRange = new FN_IS_DOC_PageRange();
        pRange.setDocID(PageSegment);
        pRange.setFirstPage(FirstPage);
        pRange.setLastPage(LastPage);

        FN_IS_ThreePartName FolderName = new FN_IS_ThreePartName();
        FN_IS_ThreePartName ActualFolderName = null;
        // Folder parsing follows the same colon rule as in migratePages.
        if ( aStoreFolder != null ) {
            int n = aStoreFolder.indexOf(':');
            String S = aStoreFolder.substring(0,n).trim();
            FN_IS_String Object = new FN_IS_String(S);
            FN_IS_String DomainName = new FN_IS_String(m_Domain);
            FN_IS_String OrgName = new FN_IS_String(m_Organization);
            FolderName.setDomainName(DomainName);
            FolderName.setObject(Object);
            FolderName.setOrgName(OrgName);
        }

        FN_IS_Cardinal MigrationType = new FN_IS_Cardinal(1);
        FN_IS_NotifyOption NotifyOption = new FN_IS_NotifyOption();
        FN_IS_Cardinal option = new FN_IS_Cardinal(2);
        ActualFolderName = null;
        NotifyOption.setValue(option,ActualFolderName);

        FN_IS_Cardinal OnlineMigrate = new FN_IS_Cardinal();
        FN_IS_Cardinal TableMigrate = new FN_IS_Cardinal();
        FN_IS_LongCardinal MigrateCsid = new FN_IS_LongCardinal();
        FN_IS_Cardinal PriorityWaitTime = new FN_IS_Cardinal();
        FN_IS_ThreePartName ThreePartReturn = new FN_IS_ThreePartName();
        try {
            Object params[] = null;
            FN_IS_Logging.writeLog(3117, params, 
                    "FN_IS_ISInterfaceImpl" + " : migratePages2()", 
                    2, m_MessageInfo);

            error = docService.migrateFromOpticalDisk(pRange,
                    FolderName,
                    MigrationType,
                    NotifyOption,
                    OnlineMigrate,
                    TableMigrate,
                    MigrateCsid,
                    PriorityWaitTime,
                    ThreePartReturn);

            if ( !error.isSuccess() )
                throw createExceptionWithMessage(error, errorCsid);

            if (OnlineMigrate.getCardinal()==3) {
                FN_IS_Logging.writeLog(11013, params, 
                        "FN_IS_ISInterfaceImpl" + " : migratePages2()", 0, m_MessageInfo);
                throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(20393, null, m_MessageInfo),null);
            }
            if ( OnlineMigrate.getCardinal() == 4) {
                FN_IS_Logging.writeLog(11013, params, 
                        "FN_IS_ISInterfaceImpl" + " : migratePages2()", 0, m_MessageInfo);
                throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(20394, null, m_MessageInfo),null);
            }
            Object obj[] = new Object[1];
            obj[0] = new Long(MigrateCsid.getLongCardinal());
            FN_IS_Logging.writeLog(3118, obj, 2, m_MessageInfo);
            // As in migratePages, a zero CSID skips polling.
            if ( MigrateCsid.getLongCardinal()==0 ) {
                FN_IS_Logging.writeLog(1002, null, 
                        "FN_IS_ISInterfaceImpl" + " : migratePages2()",
                        2,m_MessageInfo);
                return ThreePartReturn.getThreePartName();
            }
            if (isAllMigrated(errorCsid,docService,MigrateCsid,sleepInterval,timeToStart))
            {
                FN_IS_Logging.writeLog(1002, null, 
                        "FN_IS_ISInterfaceImpl" + " : migratePages2()",
                        2, m_MessageInfo);
                return ThreePartReturn.getThreePartName();
            }
            else
            {
                FN_IS_Logging.writeLog(3119, params, 
                        "FN_IS_ISInterfaceImpl" + " : migratePages2()", 2, m_MessageInfo);

                error = docService.cancelMigrate(MigrateCsid);
                if ( !error.isSuccess() )
                    throw createExceptionWithMessage(error, errorCsid);
                FN_IS_Logging.writeLog(11013, null, 
                        "FN_IS_ISInterfaceImpl" + " : migratePages2()", 0, m_MessageInfo);
                throw new FN_IS_ISException(
                        FN_IS_LocaleException.findMessage(11013, null, m_MessageInfo)
                        ,null);
            }
        }
        catch (FN_IS_RPCException e) {
            Object params[] = null;
            FN_IS_Logging.writeLog(11013, params, 
                    "FN_IS_ISInterfaceImpl" + " : migratePages2()", 0, m_MessageInfo);
            FN_IS_ISException ex= new
                    FN_IS_ISException(FN_IS_LocaleException.findMessage(11013, e, m_MessageInfo),e);
            ex.setErrorCode(e.getErrorCode());
            throw ex;
        }
    }

    private boolean isAllMigrated(FN_IS_LongCardinal errorCsid,
                                  FN_IS_RPC_DOC_Service docService,
                                  FN_IS_LongCardinal aCsid,
                                  int sleepInterval, int timeToStart)
            throws FN_IS_ISException
    {

        // Polls isMigrated on aCsid until the status is 0, which returns true, or the time budget
        // runs out, which returns false. Server errors and RPC failures raise FN_IS_ISException
        // with message 11014.
        FN_IS_Logging.writeLog(1001, null,
                "FN_IS_ISInterfaceImpl" + " : isAllMigrated()",
                2, m_MessageInfo);

        // currentWaitTime counts milliseconds and grows by sleepInterval after each unfinished
        // poll, while timeToStart is a limit in seconds. With sleepInterval 2000 and timeToStart
        // 10 there are at most five polls, and with sleepInterval 500 at most twenty. If
        // timeToStart is 0 or negative, no poll is made and the result is false.
        int currentWaitTime = 0;
        FN_IS_Cardinal status = new FN_IS_Cardinal();
        FN_IS_ErrorTuple error = null;

        try{
            while (timeToStart * 1000L > currentWaitTime)
            {
                error = docService.isMigrated(aCsid,status);
                if (!error.isSuccess())
                    throw createExceptionWithMessage(error,errorCsid);
                Object obj[] = new Object[1];
                obj[0] = new Integer(status.getCardinal());
                FN_IS_Logging.writeLog(3120,
                        obj,
                        2, m_MessageInfo);
                // Status 0 means the migration is done. Every other status keeps the loop waiting.
                if (status.getCardinal() == 0 )
                {
                    FN_IS_Logging.writeLog(1002, null,
                            "FN_IS_ISInterfaceImpl" + " : isAllMigrated()",
                            2, m_MessageInfo);
                    return true;
                } 
                else
                    currentWaitTime += sleepInterval;
                try { 
                    Thread.sleep(sleepInterval); 
                } 
                catch (InterruptedException e) {
                    // An interruption ends the wait with an FN_IS_ISException that carries the
                    // InterruptedException as its cause.
                    throw new FN_IS_ISException("",e);
                }
            }
            FN_IS_Logging.writeLog(1002, null,
                    "FN_IS_ISInterfaceImpl" + " : isAllMigrated()",
                    2, m_MessageInfo);
            return false;
        }
        catch (FN_IS_RPCException e){
            FN_IS_ISException ex= new
                    FN_IS_ISException(FN_IS_LocaleException.findMessage(11014, e, m_MessageInfo),e);
            ex.setErrorCode(e.getErrorCode());
            throw ex;
        }
    }


    /** This method reads a chunk of content data from a document
     *  on the FileNet P8 Image Services system.
     *
     * @param executionCSID contains the execution CSID for this call
     * @param asessionID contains the session ID for this session
     * @param aHandle contains the OpenObject handle
     * @param aStartOffset  start offset to read from
     * @param aChunkSize  length to read
     * @param conversationId contains the current conversation ID
     * @return a byte array
     * @throws FN_IS_ISException on failure
     */
    public byte[] getDocumentNextChunk( long executionCSID, long asessionID, 
                                        long aHandle, long aStartOffset, 
                                        long aChunkSize, String conversationId) 
            throws FN_IS_ISException 
    {

        FN_IS_Logging.writeLog(1001, null,
                "FN_IS_ISInterfaceImpl" + " : getDocumentNextChunk()",
                2, m_MessageInfo);

        Object obj[] = new Object[6];
        obj[0] = new Long(executionCSID);
        obj[1] = new Long(asessionID);
        obj[2] = new Long(aHandle);
        obj[3] = new Long(aStartOffset);
        obj[4] = new Long(aChunkSize);
        obj[5] = conversationId;
        FN_IS_Logging.writeLog(3160, obj,2, m_MessageInfo);

        byte b[] = null;
        FN_IS_RPC_CSM_Service csmService = null;

        FN_IS_LongCardinal CSID = new FN_IS_LongCardinal(executionCSID);
        FN_IS_LongCardinal SessionID = new FN_IS_LongCardinal(asessionID);
        FN_IS_LongCardinal Handle = null;

        // Set only on the paths where the CSM connection is torn down: a readObject failure or an
        // RPC exception. A checksum mismatch leaves it false, so the object and the connection
        // stay open.
        boolean onException = false;
        try {
            try {
                csmService = m_SCM.getCSM(CSID, SessionID,new FN_IS_String(conversationId));

                Handle = new FN_IS_LongCardinal(aHandle);
                FN_IS_LongCardinal StartOffset = new FN_IS_LongCardinal(aStartOffset);
                FN_IS_LongCardinal ChunkSize = new FN_IS_LongCardinal(aChunkSize);

                FN_IS_Stream bytes = new FN_IS_Stream();
                FN_IS_LongCardinal BytesRead = new FN_IS_LongCardinal();

                FN_IS_ErrorTuple error = csmService.readObject(
                        Handle, StartOffset,
                        ChunkSize, bytes,
                        BytesRead);
                if (error.isSuccess()==false)
                {
                    onException = true;
                    throw createExceptionWithMessage(error,CSID);
                }

                ByteArrayInputStream bis = bytes.getBisStream();
                // For a ByteArrayInputStream, available() is the count of bytes not yet read, so
                // bs receives the whole chunk in one read.
                int iAvailable = bis.available();
                byte bs[] = new byte[iAvailable];
                bis.read(bs, 0 ,iAvailable);

                // Verification runs only when checksumming is on and a server checksum is set. A
                // zero m_ISCheckSum skips it.
                if (m_Checksum && m_ISCheckSum != 0)
                {
                    //checksum is turned on
                    FN_IS_LocalCheckSum o = new FN_IS_LocalCheckSum();
                    // The checksum is carried across calls in m_LocalCheckSum. The chunks of one
                    // document must therefore be read in order through this instance, with no
                    // other document's reads between them. This method does not reset it.
                    m_LocalCheckSum = o.getLocalCsum(bs, iAvailable, m_LocalCheckSum);

                    // A chunk shorter than m_iBufferSize is taken as the last one, and only then
                    // is the running checksum compared. For 150000 bytes read in 65536-byte
                    // chunks, the reads return 65536, 65536 and 18928, so the comparison happens
                    // on the third read. If the length is an exact multiple of 65536, the
                    // comparison waits for a later read that returns fewer bytes.
                    if (iAvailable < m_iBufferSize )
                    {
                        //end of sequential get
                        if (!(m_LocalCheckSum == (int)m_ISCheckSum))
                        {
                            Object params[] = null;
                            FN_IS_Logging.writeLog(11071,
                                    params,
                                    "FN_IS_ISInterfaceImpl" + " :getDocumentNextChunk()",
                                    0, m_MessageInfo);      
                            FN_IS_ISException ex= new FN_IS_ISException(
                                    FN_IS_LocaleException.findMessage(11071,null,m_MessageInfo),
                                    null);
                            ex.setErrorCode("FN_IS_RA_11071");  // hardcoded error code
                            throw ex; 
                        }
                    }
                }
                FN_IS_Logging.writeLog(1002, null,
                        "FN_IS_ISInterfaceImpl" + " : getDocumentNextChunk()",
                        2, m_MessageInfo);
                b = bs;
            }
            catch (FN_IS_RPCException e)
            {
                Object params[] = null;
                FN_IS_Logging.writeLog(11015,
                        params,
                        "FN_IS_ISInterfaceImpl" + " : getDocumentNextChunk()",
                        0, m_MessageInfo);
                onException = true;
                // The RPC error code is kept on the FN_IS_ISException, and cleanup is requested
                // before it propagates.
                FN_IS_ISException ex= new
                        FN_IS_ISException(
                        FN_IS_LocaleException.findMessage(11015, e, m_MessageInfo),e);
                ex.setErrorCode(e.getErrorCode());

                throw ex;
            }
        }
        catch (Throwable ours){

            try {
                // Teardown closes the object, then the connection, then releases the CSM session,
                // in that order. The session handle is read from csmService after closeConnection.
                // If getCSM itself failed, csmService is null and nothing is released.
                if (onException && csmService != null ){

                    csmService.closeCsumObject(Handle,
                            new FN_IS_Boolean(false),
                            new FN_IS_Boolean(false),
                            new FN_IS_LongCardinal(0l)); 
                    csmService.closeConnection(true);
                    FN_IS_LongCardinal CsmSessionID = csmService.getSessionHandle();
                    m_SCM.releaseCSM(CSID, CsmSessionID);
                }
            }
            catch(FN_IS_RPCException e) { 
                Object params[] = null;
                FN_IS_Logging.writeLog(11018,
                        params,
                        "FN_IS_ISInterfaceImpl" + " : getDocumentNextChunk()",
                        0, m_MessageInfo);
                FN_IS_ISException ex= new
                        FN_IS_ISException(FN_IS_LocaleException.findMessage(11018, e, m_MessageInfo),e);
                ex.setErrorCode(e.getErrorCode());
                throw ex;
            }
            // ours is never reassigned, so it can be rethrown as Throwable while the method
            // declares only FN_IS_ISException.
            throw ours;
        }

        try{
            if (onException && csmService != null ){
                csmService.closeCsumObject(Handle,
                        new FN_IS_Boolean(false),
                        new FN_IS_Boolean(false),
                        new FN_IS_LongCardinal(0l)); 
                csmService.closeConnection(true);
                FN_IS_LongCardinal CsmSessionID = csmService.getSessionHandle();
                m_SCM.releaseCSM(CSID, CsmSessionID);
            }
        }
        catch(FN_IS_RPCException e) { 
            Object params[] = null;
            FN_IS_Logging.writeLog(11018,
                    params,
                    "FN_IS_ISInterfaceImpl" + " : getDocumentNextChunk()",
                    0, m_MessageInfo);
            FN_IS_ISException ex= new
                    FN_IS_ISException(FN_IS_LocaleException.findMessage(11018, e, m_MessageInfo),e);
            ex.setErrorCode(e.getErrorCode());
            throw ex;
        }
        return b;
    }


	/*
	* This class forwards chunked reads and cache closes to the remote CSM service. It obtains a
	* service from m_SCM per call and wraps every RPC failure in FN_IS_ISException.
	*/
    
    
    ////////////////////////////////////////////////////////////////////////////////////////
    // ########################### Chunking Related API ############################### //
    ////////////////////////////////////////////////////////////////////////////////////////
    
    /*
     * This method returns the next chunk from already open chuksum (cache)
     * the next chunk to be retrieve is based on the offset
     */
    public Map getDocumentNextChunk(long iUserID, long iPassword,long aArg01, long aOffset, long aSize,String aCsname, long aInitialChecksum, String aChecksum,boolean checksum_zero, int totalLength)
    throws FN_IS_ISException {
        StringBuffer stringBuffer = new StringBuffer(); //methodNameBuf - containing the name of the method for logging purpose 
        FN_IS_Logging.writeLog( 1001,
                null,stringBuffer.append("FN_IS_ISInterfaceImpl").append(" : getDocumentNextChunk()").toString(),
              2, m_MessageInfo);
        
        FN_IS_Logging.writeLog(3160,
                new Object[]{new Long(iUserID), new Long(iPassword), new Long(aArg01), new Long(aOffset), new Long(aSize),aCsname},
                2, m_MessageInfo);
     
		Map<String, Object> FN_IS_Result = null;
        FN_IS_LongCardinal valUserId = new FN_IS_LongCardinal(iUserID);
        FN_IS_LongCardinal valPassword = new FN_IS_LongCardinal(iPassword);
        FN_IS_RPC_CSM_Service rpcService = null;
        FN_IS_ErrorTuple errorTuple;
        boolean bExceptionThrown = false;
        FN_IS_LongCardinal valArg01 = null;
        FN_IS_LongCardinal valOffset = null;
        FN_IS_LongCardinal valDataRead = null;
        FN_IS_LongCardinal valSize = null;
        // Starts from the checksum passed in and is carried on over this chunk
        int iLocalCheckSum = Integer.parseInt(aChecksum);
        
        // A non-numeric or null aChecksum makes the parse above throw NumberFormatException before
        // any connection is obtained, so there is nothing to release.
        try {
        	rpcService = m_SCM.getCSM(valUserId, valPassword, new FN_IS_String(aCsname));         
            //calling RPC to get the required csum object
            valArg01 = new FN_IS_LongCardinal( aArg01 );
            valOffset = new FN_IS_LongCardinal( aOffset );
            valSize = new FN_IS_LongCardinal( aSize );
            FN_IS_Stream theStream = new FN_IS_Stream();
            valDataRead = new FN_IS_LongCardinal();
            
            errorTuple = rpcService.readObject(valArg01,valOffset, valSize, theStream, valDataRead );

            if(errorTuple.isSuccess())
            {        
            	ByteArrayInputStream bais = theStream.getBisStream();
            	// For a ByteArrayInputStream, available() is the count of unread bytes, so the
            	// whole chunk is copied in one read. An empty stream yields a zero-length array.
            	int iSize = bais.available();
            	byte buff2[] = new byte[iSize];
			
            	bais.read (buff2, 0, iSize);
			
            	//Logic for the checksum
            	if ( checksum_zero && (aInitialChecksum != 0) )
            	{
            		FN_IS_LocalCheckSum cksum = new FN_IS_LocalCheckSum();
            		iLocalCheckSum = cksum.getLocalCsum(buff2, iSize, iLocalCheckSum);
            		// The running checksum always covers this chunk and is returned, but it is
            		// compared with aInitialChecksum only on the chunk that reaches the end of the
            		// content: totalLength is what remained of the content before this chunk, and
            		// before the end the running sum covers only part of it.
            		if (totalLength > iSize)
            		{
            			//The checksum is only compared once the running sum covers the whole content
            		}
            		else
            		{
            			try
            			{
            				// The cast keeps only the low 32 bits of aInitialChecksum, matching
            				// the int width of the local sum.
            				if (iLocalCheckSum != (int)aInitialChecksum)
            				{
            					StringBuffer MethodNameBuf = new StringBuffer();
            					FN_IS_Logging.writeLog( 11071,
            							null, MethodNameBuf.append("FN_IS_ISInterfaceImpl").append(" :getDocumentNextChunk()").toString(),
            							0, m_MessageInfo);
			    		 
            					FN_IS_ISException ex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(
            							11071,null, m_MessageInfo),null);
            					ex.setErrorCode("FN_IS_RA_11071");
            					throw ex;	 
            				}
            			}
            			catch (NumberFormatException nfe)
            			{
            				nfe.printStackTrace();
            			}
            		}
            	}
			
            	StringBuffer MethodNameBuf1 = new StringBuffer();
            	FN_IS_Logging.writeLog( 1002,
            			null, MethodNameBuf1.append("FN_IS_ISInterfaceImpl").append(" : getDocumentNextChunk()").toString(),
            			2, m_MessageInfo);
			      
            	// doc_content holds the raw chunk bytes, and LocalCheckSum holds the running sum
            	// after this chunk.
            	Map<String, Object> tempFN_IS_Result =new HashMap();
            	tempFN_IS_Result.put ("doc_content", buff2);
            	// The sum is returned as a decimal string, the same form parsed from aChecksum, so
            	// the caller can pass it back for the next chunk.
            	tempFN_IS_Result.put("LocalCheckSum", String.valueOf(iLocalCheckSum));
            	FN_IS_Result = tempFN_IS_Result;
            }   
            else
            {
            	// The flag is set before throwing so the finally block closes the csum object and
            	// releases the connection. On success both are left open so later chunks can be
            	// read, and doCloseCache closes the object.
            	bExceptionThrown = true;
            	FN_IS_ISException custEx = createExceptionWithMessage(errorTuple,valUserId);    	
            	throw custEx;
            }
        }
        
        catch (FN_IS_RPCException ex) {            
        	StringBuffer MethodNameBuf = new StringBuffer();
            FN_IS_Logging.writeLog( 11015,
                 null, MethodNameBuf.append("FN_IS_ISInterfaceImpl").append(" : getDocumentNextChunk()").toString(),
                0, m_MessageInfo);
            bExceptionThrown = true;
            // The RPC error code is copied onto the wrapper so callers see the server's code
            // rather than a generic one.
            FN_IS_ISException custEx = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11015, ex, m_MessageInfo),ex);
            custEx.setErrorCode(ex.getErrorCode());
            throw custEx;
        }

        finally{
            // The object is closed before the connection, and the session handle is read after
            // closeConnection and used to return the service to m_SCM for this user. An RPC
            // failure here replaces any exception already propagating.
            try {
            	if(bExceptionThrown && rpcService != null)
            	{
            		//close csum
	                rpcService.closeCsumObject(valArg01,new FN_IS_Boolean(false), new FN_IS_Boolean(false),new FN_IS_LongCardinal(0L));
	                rpcService.closeConnection(true);
	                FN_IS_LongCardinal fnSessionId = rpcService.getSessionHandle();
	                m_SCM.releaseCSM(valUserId,fnSessionId);            		
            	}
            } catch (FN_IS_RPCException ex) {
            	StringBuffer MethodNameBuf = new StringBuffer();
                FN_IS_Logging.writeLog( 11018,
                            null,MethodNameBuf.append("FN_IS_ISInterfaceImpl").append(" : getDocumentNextChunk()").toString(), 
                           0, m_MessageInfo);
                FN_IS_ISException custEx =  new FN_IS_ISException(FN_IS_LocaleException.findMessage(11018, ex, m_MessageInfo),ex);
                custEx.setErrorCode(ex.getErrorCode());
                throw custEx;                
            }
        }
        // The result is non-null whenever this returns, because every failure path throws.
        return FN_IS_Result;
    }
  
    ////////////////////////////////////////////////////////////////////////////////////////
    // ######################## Doc and Folder Cache API ############################## //
    ////////////////////////////////////////////////////////////////////////////////////////

    /// close cache
    public void doCloseCache(long iUserID, long iPassword,long aArg01,String aCsname)
    throws FN_IS_ISException {
        StringBuffer MethodNameBuf = new StringBuffer();
        FN_IS_Logging.writeLog( 1001,
                null, MethodNameBuf.append("FN_IS_ISInterfaceImpl").append(" : docCloseCache()").toString(),
                2, m_MessageInfo);
  
        FN_IS_Logging.writeLog(3152,
                new Object[]{new Long(iUserID), new Long(iPassword), new Long(aArg01),aCsname},
                2, m_MessageInfo);
        
        FN_IS_LongCardinal valUserId = new FN_IS_LongCardinal(iUserID);
        FN_IS_LongCardinal valPassword = new FN_IS_LongCardinal(iPassword);
        FN_IS_RPC_CSM_Service rpcService = null;
        FN_IS_ErrorTuple errorTuple;
        FN_IS_LongCardinal valArg01 = null;
        
        try {            
            StringBuffer MethodNameBuf1 = new StringBuffer();
            FN_IS_Logging.writeLog( 3112,
                    null, MethodNameBuf1.append("FN_IS_ISInterfaceImpl").append(" : docCloseCache()").toString(),
                2, m_MessageInfo);
            rpcService = m_SCM.getCSM(valUserId, valPassword, new FN_IS_String(aCsname));
            //calling RPC to get the required csum object
            valArg01 = new FN_IS_LongCardinal( aArg01); 
            FN_IS_Boolean validate = new FN_IS_Boolean(false);
            FN_IS_Boolean exceptionThrown = new FN_IS_Boolean();
            FN_IS_LongCardinal venderChecksum = new FN_IS_LongCardinal();
            FN_IS_Boolean leaveCache = new FN_IS_Boolean(false);
            FN_IS_LongCardinal lBufferSize = new FN_IS_LongCardinal(0L);
            
            StringBuffer MethodNameBuf2 = new StringBuffer();
            FN_IS_Logging.writeLog( 3121,
            null, MethodNameBuf2.append("FN_IS_ISInterfaceImpl").append(" : docCloseCache()").toString(),
            2, m_MessageInfo);
            
            // The object is closed without validation, without leaving it cached, and with a zero
            // buffer size.
            errorTuple = rpcService.closeCsumObject(valArg01,validate,leaveCache,lBufferSize);
            

            if(errorTuple.isSuccess())
            {
                StringBuffer MethodNameBuf3 = new StringBuffer();
                FN_IS_Logging.writeLog( 1002,
                        null, MethodNameBuf3.append("FN_IS_ISInterfaceImpl").append(" : docCloseCache()").toString(),
                        2, m_MessageInfo);
            }   
            else
            {
            	FN_IS_ISException custEx = createExceptionWithMessage(errorTuple,valUserId);
            	throw custEx;
            }
        }
        
        
        catch (FN_IS_RPCException ex) {           
        	StringBuffer MethodNameBuf1 = new StringBuffer();
            FN_IS_Logging.writeLog( 11016,
                 null, MethodNameBuf1.append("FN_IS_ISInterfaceImpl").append(" : docCloseCache()").toString(),
                0, m_MessageInfo);
            FN_IS_ISException custEx =  new FN_IS_ISException(FN_IS_LocaleException.findMessage(11016, ex, m_MessageInfo),ex);
            custEx.setErrorCode(ex.getErrorCode());
            throw custEx;
        }

        finally {
            try {
                // Unlike getDocumentNextChunk, the connection is closed and released here on both
                // success and failure, since the csum object is finished with.
                if (rpcService != null)
                {
                    rpcService.closeConnection(true);
                    FN_IS_LongCardinal fnSessionId = rpcService.getSessionHandle();
                    m_SCM.releaseCSM(valUserId,fnSessionId);
                }
            } catch (FN_IS_RPCException ex) {
            	StringBuffer MethodNameBuf1 = new StringBuffer();
                FN_IS_Logging.writeLog( 11018,
                        null,MethodNameBuf1.append("FN_IS_ISInterfaceImpl").append(" : docCloseCache()").toString(), 
                        0, m_MessageInfo);
                FN_IS_ISException custEx =  new FN_IS_ISException(FN_IS_LocaleException.findMessage(11018, ex, m_MessageInfo),ex);
                custEx.setErrorCode(ex.getErrorCode());
                throw custEx;
            }
        }
    }


	/*
	* Adds documents through the DOC, INX, CSM and SEC services of m_SCM. Domain and organization name
	* the committed document's root.
	*/







	/**
	 * Method to add a new Doc to library
	 * 
	 * @param folderId
	 *        identifier used for the service sessions and the security lookups
	 * @param docClassName
	 *        Class to which the added Doc belongs
	 * @param docType
	 *        doc type
	 * @param familyName
	 *        Family to which Doc belongs; if empty the family of the doc class is used
	 * @param isReserved
	 *        is the created Doc a reserve document
	 * @param readAccess
	 *        read access id; 0 takes the one of the doc class
	 * @param writeAccess
	 *        write access id; 0 takes the one of the doc class
	 * @param executeAppendAccess
	 *        execute/append access id; 0 takes the one of the doc class
	 * @param customAttributes
	 *        CSM specification; the part before ':' is used as the object name of the root
	 * @param indexValues
	 *        maps with index_name, index_type and index_value
	 * @param contents
	 *        one inputStream per page from where the content for Doc is read
	 * @param folderNames
	 *        folders in which the new Doc is filed
	 * @param computeCsum
	 *        whether a checksum of the content is computed
	 * @return map containing doc_id and adddoc_error_set
	 * @throws FN_IS_ISException
	 */
	public Map addDoc(long folderId, String docClassName, short docType, String familyName, boolean isReserved, long readAccess,
			long writeAccess, long executeAppendAccess, String customAttributes, Vector indexValues,
			InputStream[] contents, Vector folderNames, boolean computeCsum) throws FN_IS_ISException
	{
		StringBuffer strTrace = new StringBuffer();

		FN_IS_Logging.writeLog(1001, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()").toString(),
				2, m_MessageInfo);
		FN_IS_Logging.writeLog(3150, new Object[] { new Long(folderId), docClassName, new Short(docType), familyName,
				new Boolean(isReserved), new Long(readAccess), new Long(writeAccess), new Long(executeAppendAccess),
				customAttributes, indexValues }, 2, m_MessageInfo);

		Map result = null;
		long docId = 0;
		Object csmObjId = null;
		Object newCsmObjId = null;
		Object csdId = null;
		Object msiId = null;
		FN_IS_String dclName = new FN_IS_String(docClassName);
		FN_IS_ErrorTuple errorTuple = null;
		FN_IS_LongCardinal sessionHandle = new FN_IS_LongCardinal(folderId);
		FN_IS_RPC_DOC_Service docService = null;
		FN_IS_LongCardinal dSessionHandle = new FN_IS_LongCardinal(0);
		FN_IS_RPC_INX_Service inxService = null;
		FN_IS_LongCardinal iSessionHandle = new FN_IS_LongCardinal(0);
		FN_IS_RPC_CSM_Service csmService = null;
		FN_IS_LongCardinal cSessionHandle = new FN_IS_LongCardinal(0);
		Vector errorSet = null;
		boolean rpc = false;
		boolean rpc1 = false;
		boolean rpc2 = false;
		boolean bPerformCsum = computeCsum;
		int checkSum = 0;
		// This is the page count. An empty array skips the page checks and content writes and asks
		// allocateIds for 0 ids.
		int indiceslength = contents.length;

		try
		{
			// every content stream must have data

			for (int i = 0; i < indiceslength; i++)
			{

				try
				{
					// available() is taken as the full size of a page. It also fixes the object's
					// max length and the number of bytes written below, so each stream must report
					// its whole remaining length here.
					if (contents[i].available() == 0)
					{
						strTrace = new StringBuffer();
						FN_IS_Logging.writeLog(11030, null,
								strTrace.append("FN_IS_ISInterfaceImpl").append(" :addDoc()").toString(), 0,
								m_MessageInfo);
						throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(11030, null, m_MessageInfo), null);
					}
				}
				catch (IOException e)
				{
					throw new FN_IS_ISException("", e);
				}
			}

			// Get the security object

			strTrace = new StringBuffer();

			FN_IS_Logging.writeLog(3122, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()")
					.toString(), 2, m_MessageInfo);
			FN_IS_RPC_SEC_Service secService = this.m_SCM.getSEC(sessionHandle);

			// get the inx service to create the record

			strTrace = new StringBuffer();
			FN_IS_Logging.writeLog(3111, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()")
					.toString(), 2, m_MessageInfo);
			inxService = this.m_SCM.getINX(sessionHandle, iSessionHandle);
			inxService.getSessionHandle();

			inxService.openConnection(true);
			// These flags are set right after each connection opens, so the finally block closes
			// and releases only the services that were actually opened.
			rpc2 = true;

			strTrace = new StringBuffer();
			FN_IS_Logging.writeLog(3124, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()")
					.toString(), 2, m_MessageInfo);

			Vector indexVector = new Vector();
			Vector requiredVector = new Vector();

			// check if Add Doc privilege exists on dir or not
			FN_IS_INX_DocClassDesc dcd = inxService.getDclDesc(dclName);

			long writeAccessID = dcd.getSecurity().getWriteAccess().getLongCardinal();

			String operator = secService.getUserName().getString();

			Vector vec = null;

			// get security info for the operator

			vec = getSecurityInfo(folderId, operator, null);
			// The first element of the security info is a map that must hold "object_id" and, when
			// the id check fails, a "members_in" vector.
			Map accPerms = (Map) vec.elementAt(0);
			Long dirId = (Long) accPerms.get("object_id");

			if (dirId == null)
			{
				strTrace = new StringBuffer();
				FN_IS_Logging.writeLog(11027, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()").toString(),
						0, m_MessageInfo);
				throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(11027, null, m_MessageInfo), null);
			}

			long lDirId = dirId.longValue();

			// The add is allowed when the operator's id equals the class write-access id, when
			// that id is 1, or when the operator name is "SysAdmin" in any case. Otherwise one of
			// the operator's groups must equal that id or be 2. The check uses the class value,
			// not the writeAccess argument.
			if ((lDirId != writeAccessID) && (writeAccessID != 1) && (!operator.equalsIgnoreCase("SysAdmin")))
			{
				Vector groupIds = (Vector) accPerms.get("members_in");
				int groupIdsLength = groupIds.size();

				boolean flag = false;
				for (int i = 0; i < groupIdsLength; i++)
				{
					// Group ids are parsed from toString(), so Long and String entries both work.
					// A non-numeric entry throws NumberFormatException, which is not caught here.
					long groupId = Long.parseLong(groupIds.get(i).toString());

					if ((groupId == writeAccessID) || (groupId == 2))
						flag = true;

				}

				if (flag != true)
				{
					strTrace = new StringBuffer();
					FN_IS_Logging.writeLog(40042, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()")
							.toString(), 0, m_MessageInfo);
					throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(40042, null, m_MessageInfo), null);
				}

			}

			// check if Add Doc privilege exists on subfolder or not

			if ((folderNames != null) && (folderNames.size() != 0))
			{

				FN_IS_INX_FolderDesc folderDesc = new FN_IS_INX_FolderDesc();

				strTrace = new StringBuffer();
				FN_IS_Logging.writeLog(3135, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()")
						.toString(), 2, m_MessageInfo);
				// Only the first name in folderNames is checked for execute/append access. The
				// other folders are filed later without this check.
				FN_IS_ErrorTuple err = inxService.getFolderAtts(null, new FN_IS_String((String) folderNames.elementAt(0)),
						folderDesc);
				if (!err.isSuccess())
				{
					throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(40004, null, m_MessageInfo), null);
				}

				long executeAppendAccessID = folderDesc.getSecurity().getExecuteAppendAccess().getLongCardinal();

				if ((lDirId != executeAppendAccessID) && (executeAppendAccessID != 1)
						&& (!operator.equalsIgnoreCase("SysAdmin")))
				{
					Vector groupIds = (Vector) accPerms.get("members_in");
					int groupIdsLength = groupIds.size();

					boolean flag = false;
					for (int i = 0; i < groupIdsLength; i++)
					{

						long groupId = Long.parseLong(groupIds.get(i).toString());

						if ((groupId == executeAppendAccessID) || (groupId == 2))
							flag = true;

					}

					if (flag != true)
					{
						strTrace = new StringBuffer();
						FN_IS_Logging.writeLog(40042, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()")
								.toString(), 0, m_MessageInfo);
						throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(40042, null, m_MessageInfo), null);
					}

				}
			}

			// once we got docClass check if all the required indexes are there
			// or not and check if index_values set got values or not
			FN_IS_Vector dirIndices = dcd.getIndexes();
			for (int i = 0; i < dirIndices.size(); i++)
			{

				FN_IS_INX_DocClassIndexDesc temp = (FN_IS_INX_DocClassIndexDesc) dirIndices.elementAt(i, m_MessageInfo);
				String tempstr = inxService.getIndexDesc(temp.getIndexId()).getIndexName().getString();

				if (temp.isRequiredIndex().getBoolean())
					requiredVector.add(tempstr);
			}

			// indexValues must not be null. Entries without an index_name are not added to
			// indexVector but are still checked against the required names.
			for (int i = 0; i < indexValues.size(); i++)
			{
				Map indexVals = (Map) indexValues.elementAt(i);
				String indexName = (String) indexVals.get("index_name");
				if (indexName != null)
				{
					indexVector.add(indexName);
				}

				// A required index given with a null value fails here with 11006. A required index
				// that is missing entirely fails after the loop with 11007.
				if (requiredVector.contains(indexName) && (indexVals.get("index_value") == null))
				{

					strTrace = new StringBuffer();
					FN_IS_Logging.writeLog(11006, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" :addDoc()").toString(),
							0, m_MessageInfo);
					throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(11006, null, m_MessageInfo), null);
				}
			}

			// Every supplied index name must be a known index, or the call fails with 11008. All
			// validation happens before the DOC and CSM connections open, so a rejected request
			// allocates no ids.
			if (!((Vector) getIndices()).containsAll(indexVector))
			{
				strTrace = new StringBuffer();
				FN_IS_Logging.writeLog(11008, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" :addDoc()").toString(),
						0, m_MessageInfo);
				throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(11008, null, m_MessageInfo), null);
			}

			if (!indexVector.containsAll(requiredVector))
			{
				strTrace = new StringBuffer();
				FN_IS_Logging.writeLog(11007, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" :addDoc()").toString(),
						0, m_MessageInfo);
				throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(11007, null, m_MessageInfo), null);
			}

			// Part : 1 Start doc allocate ids connection as we need it first

			strTrace = new StringBuffer();
			FN_IS_Logging.writeLog(3113, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()")
					.toString(), 2, m_MessageInfo);
			docService = this.m_SCM.getDOC(sessionHandle, dSessionHandle);
			docService.getSessionHandle();

			docService.openConnection(true);

			rpc = true;

			FN_IS_LongCardinal docSsn = docService.getDocSsn();

			FN_IS_ErrorTuple err = null;

			// This step is dependent on no of docIds asked and based on number
			// of files to be added.
			FN_IS_LongCardinal docId_allocated = new FN_IS_LongCardinal();
			FN_IS_Cardinal totalids = new FN_IS_Cardinal(indiceslength);

			strTrace = new StringBuffer();
			FN_IS_Logging.writeLog(3123, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()")
					.toString(), 2, m_MessageInfo);
			boolean zeroReturned = false;

			// A doc id of zero is retried exactly once. A second zero throws FN_IS_RPCException,
			// which the outer catch wraps as message 11004. Any non-zero id ends the loop, and a
			// failed RPC throws at once.
			do
			{
				// Get the doc Id from allocateIds RPC
				err = docService.allocateIds(totalids, docId_allocated);
				FN_IS_Logging.writeLog("no_of_docids requested:" + totalids, 2,
						m_MessageInfo);

				if (err.isSuccess())
				{
					docId = docId_allocated.getLongCardinal();
					FN_IS_Logging.writeLog("Response from allocateIds RPC, DOC ID::" + docId,
							1, m_MessageInfo);
					FN_IS_Logging.writeLog("Response from allocateIds RPC, DOC ID::" + docId,
							2, m_MessageInfo);
					if(docId == 0 && !zeroReturned)
					{
						//retry the allocated id call
						zeroReturned = true;
						FN_IS_Logging.writeLog("Recieved document id as zero.Retrying to get a new id", 1, m_MessageInfo);
						FN_IS_Logging.writeLog("Recieved document id as zero.Retrying to get a new id", 2, m_MessageInfo);
					}					
					else if(docId == 0 && zeroReturned)
					{
						FN_IS_Logging.writeLog("Recieved document id as zero even after retrying to get a new id.Throwing Exception.", 1, m_MessageInfo);
						FN_IS_Logging.writeLog("Recieved document id as zero even after retrying to get a new id.Throwing Exception.", 2, m_MessageInfo);
						FN_IS_RPC_Logging.writeLog("Recieved document id as zero.Throwing exception", m_MessageInfo);
						Exception t = new Exception("Exception occured while allocating an id.");
						throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5166", t, m_MessageInfo));
					}
					else
					{					
						break;
					}
				}
				else
				{
					FN_IS_Logging.writeLog("Exception from allocateIds RPC::" + err.toString(),
							0, m_MessageInfo);
					FN_IS_RPC_Logging.writeLog("Exception from allocateIds RPC::" + err, m_MessageInfo);
					throw createExceptionWithMessage(err, sessionHandle);
				}
				
				
			} while(docId==0);
			
			
			// part 2 creating csm object and writing the contents of the files

			// Get the family ID
			// if family is null or is blank then set it as a directory family
			// else set it from the received family
			FN_IS_LongCardinal familyID = null;

			if ((familyName == null) || (familyName.equals("")))
			{
				familyID = dcd.getFamilyId();
			}
			else
			{
				FN_IS_String familyNameCard = new FN_IS_String(familyName);
				FN_IS_Cardinal noOfDesc = new FN_IS_Cardinal(4);
				FN_IS_Cardinal Offset = new FN_IS_Cardinal(1);
				FN_IS_Vector fds = new FN_IS_Vector();
				FN_IS_ErrorTuple ret = null;
				FN_IS_Boolean morerows = new FN_IS_Boolean();

				// At most 4 family descriptors are asked for, starting at offset 1, and the first
				// one returned is used.
				ret = docService.findByFamilyName(familyNameCard, noOfDesc, Offset, fds, morerows);
				if (!ret.isSuccess())
				{
					throw createExceptionWithMessage(ret, sessionHandle);
				}
				else
				{
					FN_IS_DOC_FamilyDesc familydesc = (FN_IS_DOC_FamilyDesc) fds.getVector().elementAt(0);
					familyID = familydesc.getFamilyID();
				}

			}

			strTrace = new StringBuffer();
			FN_IS_Logging.writeLog(3112, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()")
					.toString(), 2, m_MessageInfo);
			csmService = this.m_SCM.getCSM(sessionHandle, cSessionHandle, new FN_IS_String(
					customAttributes));

			csmService.getSessionHandle();

			csmService.openConnection(true);
			rpc1 = true;

			FN_IS_Logging.writeLog(3125, new Object[] { new Integer(indiceslength) }, 2,
					m_MessageInfo);
			FN_IS_CSM_ObjectDesc objDesc = new FN_IS_CSM_ObjectDesc();
			FN_IS_Cardinal pageNumber = new FN_IS_Cardinal();
			FN_IS_CSM_ObjectAttr csmAttr = new FN_IS_CSM_ObjectAttr();
			FN_IS_LongCardinal maxLength = new FN_IS_LongCardinal();
			FN_IS_LongCardinal curLength = new FN_IS_LongCardinal();
			FN_IS_Time createdTime = new FN_IS_Time(new Date());
			FN_IS_Time lastReadTime = new FN_IS_Time(new Date());
			FN_IS_Time duration = new FN_IS_Time(new Date(0));

			FN_IS_SEC_AccessRestrictions accRes = new FN_IS_SEC_AccessRestrictions();
			// The CSM objects are created with access id 1 for read, write and execute/append. The
			// document's own access ids go into the committal description further down.
			FN_IS_LongCardinal aCId = new FN_IS_LongCardinal(1);
			accRes.setReadAccess(aCId);
			accRes.setWriteAccess(aCId);
			accRes.setExecuteAppendAccess(aCId);

			FN_IS_Cardinal[] clientAtts = new FN_IS_Cardinal[8];
			for (int i = 0; i < clientAtts.length; i++)
			{
				clientAtts[i] = new FN_IS_Cardinal(0);
			}
			FN_IS_LongCardinal objectID = new FN_IS_LongCardinal();
			FN_IS_Vector objectVector = new FN_IS_Vector();
			FN_IS_LongCardinal offset = new FN_IS_LongCardinal(0);
			FN_IS_LongCardinal bytesWritten = new FN_IS_LongCardinal();
			FN_IS_Stream theStream = new FN_IS_Stream();

			FN_IS_Boolean readXns = new FN_IS_Boolean(true);
			FN_IS_Boolean writeXns = new FN_IS_Boolean(false);

			FN_IS_LongCardinal cSum = new FN_IS_LongCardinal(0);
			for (int j = 0; j < indiceslength; j++)
			{
				// Once checksums are on, writeXns is true for every page. Without them, cSum stays
				// 0 and writeXns stays false.
				if (bPerformCsum)
				{
					writeXns = new FN_IS_Boolean(true);
					checkSum = 0;
				}

				// Every object gets the same page number 0xFFFF, so pages are told apart only by
				// their doc id.
				pageNumber.setCardinal(0xFFFF);

				// one CSM object per page, numbered from the allocated doc id
				objDesc.setDocId(new FN_IS_LongCardinal(docId + j));
				objDesc.setPageNumber(pageNumber);
				objDesc.setSSN(docSsn);

				int bufferLength = 0;
				try
				{
					// The page length is read again from available() and must match the earlier
					// check. Nothing has been read from the stream at this point.
					int avail = contents[j].available();
					bufferLength = avail;
					maxLength.setLongCardinal(avail);
				}
				catch (IOException ioe)
				{
					throw new FN_IS_ISException("", ioe);
				}
				csmAttr.setMaxLength(maxLength);
				csmAttr.setCurrentLength(curLength);
				csmAttr.setCreatedTime(createdTime);
				csmAttr.setLastRead(lastReadTime);
				csmAttr.setDuration(duration);
				csmAttr.setAccessRestrictions(accRes);
				csmAttr.setClientAttributes(clientAtts);

				strTrace = new StringBuffer();
				FN_IS_Logging.writeLog(3126, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()")
						.toString(), 2, m_MessageInfo);
				err = csmService.createObject(objDesc, csmAttr, objectID);

				if (!err.isSuccess())
					throw createExceptionWithMessage(err, sessionHandle);

				// Doc ids are collected in page order and passed to the committal description as
				// the document's objects.
				objectVector.add(objDesc.getDocId(), m_MessageInfo);

				// write the content in chunks of at most m_iBufferSize bytes
				int iBUFFERSIZE = m_iBufferSize;
				// The page is written in chunks of at most m_iBufferSize bytes at increasing
				// offsets. 150000 bytes with a 65536 buffer gives writes at 0, 65536 and 131072,
				// with lengths 65536, 65536 and 18928.
				for (int i = 0; i < bufferLength; i = i + iBUFFERSIZE)
				{
					offset.setLongCardinal(i);

					int iFileAvailable = bufferLength - i;
					if (iFileAvailable >= iBUFFERSIZE)
						iFileAvailable = iBUFFERSIZE;

					byte[] theInput = new byte[iFileAvailable];

					try
					{
						contents[j].read(theInput);

					}
					catch (Exception e)
					{
						strTrace = new StringBuffer();
						FN_IS_Logging.writeLog(11028, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()").toString(),
								0, m_MessageInfo);
						strTrace = new StringBuffer();
						throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(11028, e, strTrace
								.append("FN_IS_ISInterfaceImpl").append(" :addDoc()").toString(), m_MessageInfo), e);

					}

					if (bPerformCsum)
					{
						new FN_IS_LocalCheckSum();
						// The checksum is chained across chunks by passing in the running value.
						// It is reset to 0 per page, so each page is closed with the checksum of
						// its own bytes.
						checkSum = FN_IS_LocalCheckSum.getLocalCsum(theInput, theInput.length, checkSum);
					}

					FN_IS_LongCardinal writeLength = new FN_IS_LongCardinal(iFileAvailable);

					theStream.setStream(theInput);

					err = csmService.writeObject(objectID, offset, writeLength, theStream, bytesWritten);
					if (!err.isSuccess())
					{
						throw createExceptionWithMessage(err, sessionHandle);
					}

				}

				if (bPerformCsum)
					cSum = new FN_IS_LongCardinal(new Long(checkSum).longValue());

				// write operation completed close CSM objects

				strTrace = new StringBuffer();
				FN_IS_Logging.writeLog(3121, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()")
						.toString(), 2, m_MessageInfo);
				err = csmService.closeCsumObject(objectID, readXns, writeXns, cSum);
				if (!err.isSuccess())
					throw createExceptionWithMessage(err, sessionHandle);
			}

			// Part 3 Creating the Document Index Records Both INX and DOC

			// doc records

			FN_IS_INX_DocIndexRec docRec = new FN_IS_INX_DocIndexRec();
			FN_IS_Vector docIndexes = new FN_IS_Vector();

			FN_IS_DOC_DocIndexRec docDocRec = new FN_IS_DOC_DocIndexRec();
			FN_IS_Vector docDocIndices = new FN_IS_Vector();

			for (int j = 0; j < indexValues.size(); j++)
			{
				Map docIndexMap = (Map) indexValues.elementAt(j);
				String indexName = (String) docIndexMap.get("index_name");

				Short indexType = (Short) docIndexMap.get("index_type");
				Object indexValue = docIndexMap.get("index_value");
				if ((indexType != null) && (indexName != null) && (indexValue != null))
				{
					Object tempVal = getFNTypeObject(indexValue, indexType, indexName);

					FN_IS_INX_IndexChoice choice = new FN_IS_INX_IndexChoice();

					choice.setValueType(new FN_IS_Cardinal(indexType.shortValue()));
					choice.setValue(tempVal);

					FN_IS_String indexNameCard = new FN_IS_String(indexName);

					FN_IS_INX_IndexDesc indesc = inxService.getIndexDesc(indexNameCard);
					// System-flagged indexes are dropped from both records, except F_DOCFORMAT.
					// F_DOCNUMBER, F_DOCCLASSNUMBER, F_PAGES, F_DOCTYPE and F_ACCESSRIGHTS are
					// added after this, to the INX record only.
					if (!indesc.getSystemFlag().getBoolean() || (indexName.equals("F_DOCFORMAT")))
					{
						FN_IS_DOC_IndexValue idsdoc = new FN_IS_DOC_IndexValue();
						idsdoc.setIndexName(indexNameCard);
						idsdoc.setIndexValue(choice);
						docDocIndices.add(idsdoc, m_MessageInfo);
					}

					if (!indesc.getSystemFlag().getBoolean() || (indexName.equals("F_DOCFORMAT")))
					{
						FN_IS_Cardinal indexId = indesc.getIndexId();

						FN_IS_INX_IndexValue idsinx = new FN_IS_INX_IndexValue();
						idsinx.setIndexId(indexId);
						idsinx.setValue(choice);
						docIndexes.add(idsinx, m_MessageInfo);
					}
				}
			}

			docDocRec.setIndexes(docDocIndices);
			// The byte length depends on m_CharSetEncoding, so it must be the encoding the server
			// expects for index strings.
			docDocRec.setByteLength(new FN_IS_Cardinal(docDocIndices.getLength(m_CharSetEncoding, m_MessageInfo)));

			// Network name for DocID

			FN_IS_String docNumber = new FN_IS_String("F_DOCNUMBER");
			FN_IS_INX_IndexChoice docNum_choice = new FN_IS_INX_IndexChoice();
			docNum_choice.setValueType(new FN_IS_Cardinal(71));
			docNum_choice.setValue(docId_allocated);

			FN_IS_INX_IndexDesc docNumber_indesc = inxService.getIndexDesc(docNumber);
			FN_IS_Cardinal docNum_indexId = docNumber_indesc.getIndexId();

			FN_IS_INX_IndexValue docNum_inx = new FN_IS_INX_IndexValue();
			docNum_inx.setIndexId(docNum_indexId);
			docNum_inx.setValue(docNum_choice);

			docIndexes.add(docNum_inx, m_MessageInfo);

			// Network name for class ID

			FN_IS_String classNumber = new FN_IS_String("F_DOCCLASSNUMBER");
			FN_IS_INX_IndexChoice class_choice = new FN_IS_INX_IndexChoice();
			class_choice.setValueType(new FN_IS_Cardinal(69));
			class_choice.setValue(dcd.getDocClassId());

			FN_IS_INX_IndexDesc classNumber_indesc = inxService.getIndexDesc(classNumber);

			FN_IS_Cardinal class_indexId = classNumber_indesc.getIndexId();

			FN_IS_INX_IndexValue class_inx = new FN_IS_INX_IndexValue();
			class_inx.setIndexId(class_indexId);
			class_inx.setValue(class_choice);

			docIndexes.add(class_inx, m_MessageInfo);

			// Network name for no of pages

			FN_IS_String noOfPages = new FN_IS_String("F_PAGES");
			FN_IS_INX_IndexChoice noOfPages_choice = new FN_IS_INX_IndexChoice();
			noOfPages_choice.setValueType(new FN_IS_Cardinal(69));
			noOfPages_choice.setValue(new FN_IS_Cardinal(indiceslength));

			FN_IS_INX_IndexDesc noOfPages_indesc = inxService.getIndexDesc(noOfPages);
			FN_IS_Cardinal noOfPages_indexId = noOfPages_indesc.getIndexId();

			FN_IS_INX_IndexValue noOfPages_inx = new FN_IS_INX_IndexValue();
			noOfPages_inx.setIndexId(noOfPages_indexId);
			noOfPages_inx.setValue(noOfPages_choice);

			docIndexes.add(noOfPages_inx, m_MessageInfo);

			// Network name for doc type

			FN_IS_String docType_fis = new FN_IS_String("F_DOCTYPE");
			FN_IS_INX_IndexChoice docTypeFields_choice = new FN_IS_INX_IndexChoice();
			docTypeFields_choice.setValueType(new FN_IS_Cardinal(67));
			docTypeFields_choice.setValue(new FN_IS_Cardinal(docType));

			FN_IS_INX_IndexDesc docTypeFields_indesc = inxService.getIndexDesc(docType_fis);
			FN_IS_Cardinal docTypeFields_indexId = docTypeFields_indesc.getIndexId();

			FN_IS_INX_IndexValue docTypeFields_inx = new FN_IS_INX_IndexValue();
			docTypeFields_inx.setIndexId(docTypeFields_indexId);
			docTypeFields_inx.setValue(docTypeFields_choice);

			docIndexes.add(docTypeFields_inx, m_MessageInfo);

			// Network name for F_ACCESSRIGHTS

			FN_IS_String access_rights_fis = new FN_IS_String("F_ACCESSRIGHTS");
			FN_IS_INX_IndexChoice access_rights_choice = new FN_IS_INX_IndexChoice();
			access_rights_choice.setValueType(new FN_IS_Cardinal(50));

			// An access id of 0 takes the doc class value. The resolved ids feed both
			// F_ACCESSRIGHTS and the committal access restrictions.
			if (readAccess == 0)
			{
				readAccess = dcd.getSecurity().getReadAccess().getLongCardinal();
			}
			if (writeAccess == 0)
			{
				writeAccess = dcd.getSecurity().getWriteAccess().getLongCardinal();
			}
			if (executeAppendAccess == 0)
			{
				executeAppendAccess = dcd.getSecurity().getExecuteAppendAccess().getLongCardinal();
			}
			// For example, read 0, write 5 and execute/append 0 on a class with read 3 and
			// execute/append 7 give "3,5,7".
			String access_rights_values =
					"" + readAccess + "," + writeAccess + "," + executeAppendAccess;

			access_rights_choice.setValue(new FN_IS_String(parseAccessRights(access_rights_values)));

			FN_IS_INX_IndexDesc access_rights_fis_indesc = inxService.getIndexDesc(access_rights_fis);
			FN_IS_Cardinal access_rights_fis_indexId = access_rights_fis_indesc.getIndexId();

			FN_IS_INX_IndexValue access_rights_inx = new FN_IS_INX_IndexValue();
			access_rights_inx.setIndexId(access_rights_fis_indexId);
			access_rights_inx.setValue(access_rights_choice);

			docIndexes.add(access_rights_inx, m_MessageInfo);

			docRec.setIndexes(docIndexes);

			docRec.setLength(new FN_IS_Cardinal(docIndexes.getLength(m_CharSetEncoding, m_MessageInfo) - 2));

			// commit the document

			FN_IS_ThreePartName root_names = new FN_IS_ThreePartName();
			root_names.setOrgName(new FN_IS_String(this.m_Organization));
			root_names.setDomainName(new FN_IS_String(this.m_Domain));

			if (customAttributes != null && !customAttributes.equals(""))
			{
				// When customAttributes is non-empty it must contain a ':', or substring throws
				// StringIndexOutOfBoundsException. Only the trimmed text before the first ':'
				// becomes the object name of the root, so " ObjA : rest" gives "ObjA".
				customAttributes = customAttributes.substring(0, customAttributes.indexOf(':')).trim();
				root_names.setObject(new FN_IS_String(customAttributes));
			}
			else
			{
				root_names.setObject(new FN_IS_String());
			}

			FN_IS_SEC_AccessRestrictions accessRestrictions = new FN_IS_SEC_AccessRestrictions();
			FN_IS_LongCardinal readLC = new FN_IS_LongCardinal(readAccess);
			FN_IS_LongCardinal writeLC = new FN_IS_LongCardinal(writeAccess);
			FN_IS_LongCardinal exAppLC = new FN_IS_LongCardinal(executeAppendAccess);

			accessRestrictions.setReadAccess(readLC);
			accessRestrictions.setWriteAccess(writeLC);
			accessRestrictions.setExecuteAppendAccess(exAppLC);

			FN_IS_INX_ClusterKey clusterKey = new FN_IS_INX_ClusterKey();
			FN_IS_Boolean isBeingReserved = new FN_IS_Boolean(isReserved);
			FN_IS_Cardinal docTypeCard = new FN_IS_Cardinal(docType);
			FN_IS_DOC_CommittalDesc committalDesc =
					new FN_IS_DOC_CommittalDesc(docId_allocated, root_names, docSsn, objectVector, familyID, accessRestrictions,
							dclName, docTypeCard, clusterKey, isBeingReserved, docDocRec);

			// the document is held unless the class has a migrate delay of -1
			FN_IS_LongInteger migrateDelay = dcd.getMigrateDelay();
			// The document is held unless the class migrate delay is exactly -1. A null delay also
			// leaves it held.
			FN_IS_Boolean holdDoc = new FN_IS_Boolean(true);

			if (migrateDelay != null)
			{
				long migDelay = migrateDelay.getLongInteger();

				if (migDelay == -1)
					holdDoc = new FN_IS_Boolean(false);

			}

			// Commit the document, then create the index record; on error
			// 973079534 from createDIR both are retried once.
			boolean bDocCommit = false;
			int iRetries = 0;

			// This loop runs its body once. A successful commit breaks out, and a failed one
			// throws, so the retry condition is never what ends it.
			do
			{
				strTrace = new StringBuffer();
				FN_IS_Logging.writeLog(3128, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()")
						.toString(), 2, m_MessageInfo);
				err = docService.commitDocument(committalDesc, holdDoc);
				FN_IS_Logging.writeLog("commitDocument response::" + err.getString(), 1,
						m_MessageInfo);
				if (err.isSuccess())
				{
					bDocCommit = true;
					break;
				}
				else
				{
					FN_IS_Logging.writeLog("commitDocument Failed with error::" + err.toString(),
							0, m_MessageInfo);
					throw createExceptionWithMessage(err, sessionHandle);
				}

			} while ((!bDocCommit) && (iRetries < 1));

			// create the index record

			if (bDocCommit)
			{

				boolean bCreateDir = false;

				do
				{
					strTrace = new StringBuffer();
					FN_IS_Logging.writeLog(3129, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()")
							.toString(), 2, m_MessageInfo);
					err = inxService.createDIR(docRec);

					FN_IS_Logging.writeLog("createDIR response::" + err.getString(), 1,
							m_MessageInfo);
					if (err.isSuccess())
					{
						bCreateDir = true;
						break;
					}
					else
					{
						FN_IS_Logging.writeLog("Error while createDIR RPC call:: Error number : " + err.getErrNum(),
								0, m_MessageInfo);
						// Only error 973079534 on the first createDIR failure is retried: the
						// document is committed again and createDIR runs once more. iRetries is
						// then 1, so a second failure of any kind throws, and createDIR runs at
						// most twice.
						if ((err.getErrNum() == 973079534L) && (iRetries == 0))
						{
							FN_IS_Logging.writeLog(
									"Error while createDIR RPC call:: Retrying commitDocument followed by createDir call ",
									0, m_MessageInfo);
							FN_IS_Logging.writeLog(
									"Error while createDIR RPC call:: Retrying commitDocument followed by createDir call ",
									2, m_MessageInfo);
							iRetries++;

							strTrace = new StringBuffer();
							FN_IS_Logging.writeLog(3128, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()")
									.toString(), 2, m_MessageInfo);
							err = docService.commitDocument(committalDesc, holdDoc);
							FN_IS_Logging.writeLog("commitDocument response::" + err.getString(),
									1, m_MessageInfo);
							if (!err.isSuccess())
							{
								FN_IS_Logging.writeLog("commitDocument Failed with error::" + err.toString(),
										0, m_MessageInfo);
								throw createExceptionWithMessage(err, sessionHandle);
							}
						}
						else
						{
							throw createExceptionWithMessage(err, sessionHandle);
						}
					}
				} while ((!bCreateDir) && (iRetries < 2));

				// putting this in map for return values.
				Long resultDocID = new Long(docId);
				// Filing failures do not abort the add. Each one is recorded with its folder name
				// and error code, and the document stays committed.
				if ((folderNames != null) && (folderNames.size() != 0))
				{
					errorSet = new Vector();
					for (int i = 0; i < folderNames.size(); i++)
					{

						Vector doc_ids = new Vector();
						doc_ids.add(resultDocID);

						strTrace = new StringBuffer();
						FN_IS_Logging.writeLog(3130, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()")
								.toString(), 2, m_MessageInfo);
						long errVal = 0;
						errVal = fileDocsInFolder(folderId, (String) folderNames.elementAt(i), doc_ids, 0xFFFFFFFFL, inxService);
						if (errVal != 0)
						{
							Map adddoc_error_set = new TreeMap();
							adddoc_error_set.put("folder_name", (String) folderNames.elementAt(i));
							adddoc_error_set.put("error code", new Long(errVal));
							errorSet.add(adddoc_error_set);
						}

					}
				}
				result = new TreeMap();

				result.put("doc_id", resultDocID);
				// adddoc_error_set is null when no folders were given, and an empty vector when
				// every folder was filed.
				result.put("adddoc_error_set", errorSet);
			}
		}
		catch (FN_IS_RPCException rpce)
		{
			// Only FN_IS_RPCException is wrapped here, keeping its error code. FN_IS_ISException
			// and unchecked exceptions pass through unchanged.
			rpce.printStackTrace();
			strTrace = new StringBuffer();
			FN_IS_Logging.writeLog(11004, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()").toString(),
					0, m_MessageInfo);
			FN_IS_ISException ibfe =
					new FN_IS_ISException(FN_IS_LocaleException.findMessage(11004, rpce, m_MessageInfo), rpce);
			ibfe.setErrorCode(rpce.getErrorCode());
			throw ibfe;
		}
		finally
		{
			// release connections if created then release them.

			try
			{
				// Connections are closed in the order DOC, INX, CSM. An RPC failure while closing
				// ends the releases at that point and throws 11018 in place of any exception
				// already leaving the try.
				if (rpc)
				{
					docService.closeConnection(true);
					dSessionHandle = docService.getSessionHandle();
					m_SCM.releaseDOC(sessionHandle, dSessionHandle);
				}
				if (rpc2)
				{
					inxService.closeConnection(true);
					iSessionHandle = inxService.getSessionHandle();
					m_SCM.releaseINX(sessionHandle, iSessionHandle);
				}
				if (rpc1)
				{
					csmService.closeConnection(true);
					cSessionHandle = csmService.getSessionHandle();
					m_SCM.releaseCSM(sessionHandle, cSessionHandle);
				}

			}

			catch (FN_IS_RPCException e)
			{
				strTrace = new StringBuffer();
				FN_IS_Logging.writeLog(11018, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()").toString(),
						0, m_MessageInfo);
				FN_IS_ISException ibfe =
						new FN_IS_ISException(FN_IS_LocaleException.findMessage(11018, e, m_MessageInfo), e);
				ibfe.setErrorCode(e.getErrorCode());
				throw ibfe;
			}
		}

		return result;

	}



	/*
	* Document-property access over the INX RPC service, using the connection manager and message info
	* held in m_SCM and m_MessageInfo.
	*/


	/**
	 * Returns a map with "capability_structure" (long[4]) and "doc_properties" (a Vector of
	 * TreeMaps keyed index_name, index_type, index_value and, mostly, INDEX_MASK). A
	 * caller-supplied inxService stays owned by the caller; when it is null, a service is acquired
	 * here and released in the finally block.
	 */
	public Map getDocProperties(long docId, long versionSerialNum, boolean fReadCapStructure, FN_IS_RPC_INX_Service inxService)
	throws FN_IS_ISException {
		
		FN_IS_Logging.writeLog(1001, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocProperties()").toString(), 2, m_MessageInfo);
		FN_IS_LongCardinal sessHandle = null;
		FN_IS_RPC_INX_Service is_inx = null;
		FN_IS_LongCardinal vol = null;
		boolean hasServiceAcquired = false;
		
		FN_IS_Logging.writeLog(3159, new Object[]{new Long(docId),new Long(versionSerialNum), new Boolean(fReadCapStructure)}, 2, m_MessageInfo);

		// The same vol is used to acquire the service, to release it and to build the failure
		// exception.
		vol = new FN_IS_LongCardinal(docId);

		try {
			if (inxService == null ) {
				FN_IS_Logging.writeLog(3111, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocProperties()").toString(), 2, m_MessageInfo );
				is_inx = m_SCM.getINX(vol, new FN_IS_LongCardinal(0));
				// The flag is set right after acquiring, so the finally block releases even if a
				// later step throws. If getINX throws, nothing is released.
				hasServiceAcquired = true;
				sessHandle = is_inx.getSessionHandle();
			}
			else {
				// The flag is true here too, but the finally block also checks inxService, so a
				// caller's service is never released.
				hasServiceAcquired = true;
				is_inx = inxService;
				sessHandle = is_inx.getSessionHandle();
			}
			FN_IS_LongCardinal versionSerialNumSend = new FN_IS_LongCardinal(versionSerialNum);
			FN_IS_Boolean fCap = new FN_IS_Boolean(fReadCapStructure);
			FN_IS_Boolean fInROMCache = new FN_IS_Boolean(
			false
			);
			FN_IS_INX_Capability capability = new FN_IS_INX_Capability();
			FN_IS_INX_DocIndexRec docIndexRec = new FN_IS_INX_DocIndexRec();
			FN_IS_ErrorTuple error = null;
			FN_IS_Vector vec = null;
			FN_IS_INX_IndexValue indexValue;
			FN_IS_INX_IndexDesc is_indxDesc;
			FN_IS_INX_IndexChoice value;
			Vector docProperties = new Vector();
			Map propsMap = null;
			Object oIndexValue = null, iv;
			FN_IS_INX_DocClassDesc docClassDesc;
			// Stays all zeros when fReadCapStructure is false, and is still returned.
			long []capStruct = new long[4];
			FN_IS_Cardinal docClassNumber = null;
			String docClassName = null, name = null;
			Short indexType = null;
			Vector indexList = new Vector();

			FN_IS_Logging.writeLog(3131, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocProperties()").toString(), 2, m_MessageInfo);
			if( (error=is_inx.getSingleDIR( versionSerialNumSend,fCap,fInROMCache,capability,docIndexRec)).isSuccess()) {
				if( fReadCapStructure )
				{
					/*
					 * we got a capability structure, map it to our data types
					 */
					FN_IS_LongCardinal [] is_capStruct = capability.getCapability();
					// Expects the capability array to hold at least four entries.
					capStruct[0] = is_capStruct[0].getLongCardinal();
					capStruct[1] = is_capStruct[1].getLongCardinal();
					capStruct[2] = is_capStruct[2].getLongCardinal();
					capStruct[3] = is_capStruct[3].getLongCardinal();
				}
				vec = docIndexRec.getIndexes();
				for (int k=0; k < vec.size(); k++) {
					indexValue = (FN_IS_INX_IndexValue) vec.elementAt(k, m_MessageInfo);
					is_indxDesc = is_inx.getIndexDesc( indexValue.getIndexId() );
					name = is_indxDesc.getIndexName().getString();
					// Names seen in the record; the later blocks add only the indexes missing from
					// this list.
					indexList.addElement(name);
					value = indexValue.getValue();
					indexType = new Short((short)value.getValueType().getCardinal());
					iv = value.getValue();
					if( name.equals( "F_DOCCLASSNUMBER" ) )
					{
						// This is the class number used below to fetch the class description and
						// its index list.
						docClassNumber = (FN_IS_Cardinal)iv;
					}
					try {
						// Reset on each pass, so a null value or type gives null rather than the
						// previous index's value.
						oIndexValue = null;
						if( iv != null && indexType != null )
						{
							oIndexValue = getWrapperObject( iv, indexType, name );
						}
					} catch( java.lang.ClassCastException ccEx ) {
						String exStr =  FN_IS_LocaleException.findMessage(11026, ccEx, m_MessageInfo );
						FN_IS_Logging.writeLog(11026, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("addDoc()").toString(), 0, m_MessageInfo );
						throw new FN_IS_ISException( exStr, ccEx );
					}
					// Each entry is a fresh TreeMap, so its keys iterate in sorted order.
					propsMap = new TreeMap();
					propsMap.put("index_name",name);
					
					propsMap.put("index_type",indexType);
					propsMap.put("index_value",oIndexValue);
					propsMap.put( "INDEX_MASK", is_indxDesc.getMask() );
					docProperties.add(propsMap);
				} //end for

				/* 
				 * add the document class name
				 */
				docClassDesc = is_inx.getDclDesc( docClassNumber );
				docClassName = docClassDesc.getDocClassName().getString();
				// The class-name entry has no INDEX_MASK key, unlike every other entry.
				propsMap = new TreeMap();
				propsMap.put( "index_name", "F_DOCCLASSNAME" );
				propsMap.put( "index_type", new Short( (short) 50 ) );
				propsMap.put( "index_value", docClassName);
				docProperties.add( propsMap );
				settingalltoNull : {

					// indexes of the document class that the document has no value for
					FN_IS_Vector arrIndexDesc = docClassDesc.getIndexes();
					for( int loop1=0; loop1<arrIndexDesc.size(); loop1++ ) {
						is_indxDesc = is_inx.getIndexDesc( ( (FN_IS_INX_DocClassIndexDesc)arrIndexDesc.elementAt( loop1, m_MessageInfo) ).getIndexId() );
						name = is_indxDesc.getIndexName().getString();
						// Indexes of the class that the record has no value for are added with a
						// null value and their declared type.
						if( !indexList.contains( name ) )
						{
							indexType = new Short( (short)is_indxDesc.getType().getCardinal() );
							propsMap = new TreeMap();
							propsMap.put( "index_name", name );
							propsMap.put( "index_type", indexType );
							propsMap.put( "index_value", null);
							propsMap.put( "INDEX_MASK", is_indxDesc.getMask() );
							docProperties.add(propsMap);
						}
					}
					// system indexes that were not returned get default entries
					Short sType50 = new Short((short) 50 );
					Short sType56 = new Short((short) 56 );
					Short sType67 = new Short((short) 67 );
					Short sType71 = new Short((short) 71 );
					// Defaults for system indexes that were not returned. The mask is an empty
					// string, not null. Values are null except F_DOCTYPE (Short 0) and F_PAGES
					// (Integer 1).
					if( !indexList.contains( "F_ACCESSRIGHTS" ) )
					{
						propsMap = new TreeMap();
						propsMap.put( "index_name", "F_ACCESSRIGHTS" );
						propsMap.put( "index_type", sType50  );
						propsMap.put( "index_value", null );
						propsMap.put( "INDEX_MASK", "" );
						docProperties.add( propsMap );
					}
					if( !indexList.contains( "F_ARCHIVEDATE" ) )
					{
						propsMap = new TreeMap();
						propsMap.put( "index_name", "F_ARCHIVEDATE" );
						propsMap.put( "index_type", sType56 );
						propsMap.put( "index_value", null );
						propsMap.put( "INDEX_MASK", "" );
						docProperties.add( propsMap );
					}
					if( !indexList.contains( "F_DELETEDATE" ) )
					{
						propsMap = new TreeMap();
						propsMap.put( "index_name", "F_DELETEDATE" );
						propsMap.put( "index_type", sType56 );
						propsMap.put( "index_value", null );
						propsMap.put( "INDEX_MASK", "" );
						docProperties.add( propsMap );
					}
					if( !indexList.contains( "F_DOCFORMAT" ) )
					{
						propsMap = new TreeMap();
						propsMap.put( "index_name", "F_DOCFORMAT" );
						propsMap.put( "index_type", sType50 );
						propsMap.put( "index_value", null );
						propsMap.put( "INDEX_MASK", "" );
						docProperties.add( propsMap );
					}
					if( !indexList.contains( "F_DOCTYPE" ) )
					{
						propsMap = new TreeMap();
						propsMap.put( "index_name", "F_DOCTYPE" );
						propsMap.put( "index_type", sType67 );
						propsMap.put( "index_value", new Short( (short)0) );
						propsMap.put( "INDEX_MASK", "" );
						docProperties.add( propsMap );
					}
					if( !indexList.contains( "F_RETENTBASE" ) )
					{
						propsMap = new TreeMap();
						propsMap.put( "index_name", "F_RETENTBASE" );
						propsMap.put( "index_type", sType67 );
						propsMap.put( "index_value", null );
						propsMap.put( "INDEX_MASK", "" );
						docProperties.add( propsMap );
					}
					if( !indexList.contains( "F_RETENTDISP" ) )
					{
						propsMap = new TreeMap();
						propsMap.put( "index_name", "F_RETENTDISP" );
						propsMap.put( "index_type", sType67 );
						propsMap.put( "index_value", null );
						propsMap.put( "INDEX_MASK", "" );
						docProperties.add( propsMap );
					}
					if( !indexList.contains( "F_RETENTOFFSET" ) )
					{
						propsMap = new TreeMap();
						propsMap.put( "index_name", "F_RETENTOFFSET" );
						propsMap.put( "index_type", sType71 );
						propsMap.put( "index_value", null );
						propsMap.put( "INDEX_MASK", "" );
						docProperties.add( propsMap );
					}
					if( !indexList.contains( "F_DOCLOCATION" ) )
					{
						propsMap = new TreeMap();
						propsMap.put( "index_name", "F_DOCLOCATION" );
						propsMap.put( "index_type", sType50 );
						propsMap.put( "index_value", null );
						propsMap.put( "INDEX_MASK", "" );
						docProperties.add( propsMap );
					}
					Short numOfPages = new Short( (short)69 );
					if( !indexList.contains( "F_PAGES" ) )
					{
						propsMap = new TreeMap();
						propsMap.put( "index_name", "F_PAGES" );
						propsMap.put( "index_type", numOfPages );
						propsMap.put( "index_value", new Integer(1) );
						propsMap.put( "INDEX_MASK", "" );
						docProperties.add( propsMap );
					}
				}
			} else {
				// On a failed read, the finally block still releases a service acquired here.
				throw createExceptionWithMessage(error, vol );
			}
			Map result = new TreeMap();
			result.put("capability_structure",capStruct);
			result.put("doc_properties",docProperties);
			FN_IS_Logging.writeLog(1002, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocProperties()").toString(), 2, m_MessageInfo);
			return result;
		}
		catch(FN_IS_RPCException rpcEx)
		{
			String msg = "";
			FN_IS_ISException isEx = null;
			
			msg = FN_IS_LocaleException.findMessage(11017, rpcEx, m_MessageInfo );
			FN_IS_Logging.writeLog(11017, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocProperties()").toString(), 0, m_MessageInfo );
			isEx = new FN_IS_ISException( msg, rpcEx );
			// Keeps the RPC error code so callers can see the underlying failure.
			isEx.setErrorCode( rpcEx.getErrorCode() );
			throw isEx;
		}
		finally
		{
			try
			{
				// Releases only a service acquired by this call.
				if( hasServiceAcquired &&
					inxService == null )
				{
					/*
					* release the service acquired above
					*/
					sessHandle = is_inx.getSessionHandle();
					m_SCM.releaseINX( vol, sessHandle );
				}
			}
			catch( FN_IS_RPCException rpcEx )
			{

				FN_IS_ISException isEx = null;
				String msg = "";
				
				msg = FN_IS_LocaleException.findMessage(11018, rpcEx, m_MessageInfo );
				FN_IS_Logging.writeLog(11018, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocProperties()").toString(), 0, m_MessageInfo );
				isEx = new FN_IS_ISException( msg, rpcEx );
				isEx.setErrorCode( rpcEx.getErrorCode() );
				// Thrown from finally, this replaces any exception already leaving the try block.
				throw isEx;
			}
		}
	}



	/*
	* Each call opens the sessions it needs through m_SCM and releases them in finally, so m_SCM must
	* be set before any method is called.
	*/
    
    
    /**
     * This method updates the index metadata for a given document.
     * @param docNumber - The document number of the document whose properties are to be updated
     * @param newProperties - A collection of index description information (types, names, etc).
     * @param capability - Index breakdown by groups
     * @param docClassNum - The class number of the document 
     *
     * @return This method returns 0 if it successfully completes.
     *
     * @exception FN_IS_ISException indicates a problem occurred.
     *
     */
    public long updateDocProperties(long docNumber, Vector newProperties, long capability[], int docClassNum) 
    throws FN_IS_ISException {
        
        FN_IS_Logging.writeLog(1001, null, "FN_IS_ISInterfaceImpl" + " : " + "updateDocProperties()", 2, m_MessageInfo);
        FN_IS_Logging.writeLog(3165, new Object [] {new Long(docNumber), newProperties, new Integer(docClassNum)}, 2, m_MessageInfo);
        FN_IS_LongCardinal temp_docNumber = new FN_IS_LongCardinal(docNumber);
        FN_IS_ErrorTuple updateError = null;
        FN_IS_RPC_INX_Service crtIndexService = null ;
        FN_IS_LongCardinal sessionHandle = new FN_IS_LongCardinal(0L);
        FN_IS_RPC_DOC_Service modifyService = null;
        FN_IS_LongCardinal modifyServiceHandle = new FN_IS_LongCardinal(0L);
        FN_IS_LongCardinal documentNum = new FN_IS_LongCardinal();
        FN_IS_SEC_AccessRestrictions modifyAccess = new FN_IS_SEC_AccessRestrictions();
        boolean hasAccessRightsUpdate = false;
        try {
            FN_IS_Logging.writeLog(3111, null, "FN_IS_ISInterfaceImpl" + " : " + "updateDocProperties()", 2, m_MessageInfo);
            crtIndexService = m_SCM.getINX(temp_docNumber, sessionHandle);
            
            sessionHandle = crtIndexService.getSessionHandle();
            
            
            // The capability array must hold at most four values. A fifth throws
            // ArrayIndexOutOfBoundsException, and fewer values leave null slots in the structure.
            FN_IS_LongCardinal capability_structure[] = new FN_IS_LongCardinal[4];
            
            for(int i = 0; i < capability.length; i++) {
                capability_structure[i] = new FN_IS_LongCardinal(capability[i]);
                
            }
            
            Vector requiredIndexes = new Vector();
            
            // Class 0 skips loading the class description, so no index is treated as required.
            if(docClassNum != 0) {
                // load up the required indexes
                FN_IS_Vector ICPairs = crtIndexService.getDclDesc(new FN_IS_Cardinal(docClassNum)).getIndexes();
                for(int i = 0; i < ICPairs.size(); i++) {
                    
                    FN_IS_INX_DocClassIndexDesc crt_ICPair = (FN_IS_INX_DocClassIndexDesc)ICPairs.elementAt(i, m_MessageInfo);
                    String indexName = (crtIndexService.getIndexDesc(crt_ICPair.getIndexId())).getIndexName().getString();
                    if(crt_ICPair.isRequiredIndex().getBoolean())
                        requiredIndexes.add(indexName);
                } // for
            }
            
            FN_IS_INX_Capability crtCapability = new FN_IS_INX_Capability(capability_structure);
            
            FN_IS_INX_DocIndexRec newRecord = new FN_IS_INX_DocIndexRec();
            
            FN_IS_Vector indexes = new FN_IS_Vector();
            
            Vector indexNames = new Vector();
            
            // Gather index ids and values
            for(int i = 0; i < newProperties.size(); i++) {
                // Rows of newProperties are of the format:
                // <index_name> | <index_type> | <index_value>
                // index_type = convert to primitive type, index_value = convert to that type
                Map indexRow = (Map)newProperties.elementAt(i);
                
                String index_name = (String)indexRow.get("index_name");
                Short index_type = (Short)indexRow.get("index_type");
                Object value = indexRow.get("index_value");
                
                Object fnvalueObj = null ;
                
                // Rows with no name, or named F_DOCCLASSNAME, are dropped without validation. They
                // are neither sent nor checked against the known indexes.
                if( (index_name != null) &&
                (!index_name.equals("F_DOCCLASSNAME"))) { //skip this index
                    // Every other row needs a type, even when its value is null.
                    if(index_type == null)
                        throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(11029, null, m_MessageInfo), null);
                    
                    //if the current index is required index, then its value can't be null
                    if( (requiredIndexes.contains(index_name)) && (value == null) )
                        throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(11006, null, m_MessageInfo), null);
                    
                    indexNames.add(index_name);
                    // An absent access-rights value becomes an empty string, so it is still
                    // converted and sent, and it can be passed to parseAccessRights, which casts
                    // it to String.
                    if(value == null && index_name.equals("F_ACCESSRIGHTS")) {
                        value = new String("");
                    }
                    // A null value other than access rights is still sent as an index value with
                    // no object, so the index stays in the record.
                    if ( value != null ) {
                        fnvalueObj = getFNTypeObject(value, index_type, index_name);
                    }
                    
                    FN_IS_Cardinal indexid = (crtIndexService.getIndexDesc(new FN_IS_String(index_name))).getIndexId();
                    FN_IS_Cardinal ITypeVal = new FN_IS_Cardinal(index_type.shortValue());
                    
                    FN_IS_INX_IndexChoice value_choice = new FN_IS_INX_IndexChoice();
                    value_choice.setValueType(ITypeVal);
                    value_choice.setValue(fnvalueObj);
                    
                    FN_IS_INX_IndexValue crtIndexRec_iv = new FN_IS_INX_IndexValue();
                    crtIndexRec_iv.setIndexId(indexid);
                    crtIndexRec_iv.setValue(value_choice);
                    
                    indexes.add(crtIndexRec_iv, m_MessageInfo);
                    
                    // documentNum is the target of modifyDocumentAttribute. If no F_DOCNUMBER row
                    // is given, it stays default-constructed.
                    if(index_name != null && index_name.equals("F_DOCNUMBER")) {
                        documentNum = (FN_IS_LongCardinal)fnvalueObj ;
                    }
                    if(index_name != null && index_name.equals("F_ACCESSRIGHTS")) {
                        hasAccessRightsUpdate = true;
                        parseAccessRights((String)value, modifyAccess);
                    }
                    
                    
                }
            }
            
            // every given index must be a known index
            if( !((Vector) getIndices()).containsAll(indexNames)) {
                throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(11008, null, m_MessageInfo), null);
            }
            
            newRecord.setIndexes(indexes);
            newRecord.setLength(new FN_IS_Cardinal(indexes.getLength(m_CharSetEncoding, m_MessageInfo)-2));
            
            FN_IS_Boolean reuse_toVerify = new FN_IS_Boolean(false);
            
            //======== updateDIR ========//
            
            FN_IS_Logging.writeLog(3132, null, "FN_IS_ISInterfaceImpl" + " : " + "updateDocProperties()", 2, m_MessageInfo);
            
            updateError = crtIndexService.updateDIR(crtCapability, newRecord, reuse_toVerify, null);
            // Access rights go through a separate DOC session and are applied only after updateDIR
            // succeeds. If updateDIR fails, its error number is returned and no attribute is
            // modified.
            if( (hasAccessRightsUpdate) ) {
                modifyService = m_SCM.getDOC(temp_docNumber, modifyServiceHandle);
                modifyServiceHandle = modifyService.getSessionHandle();
                if(updateError.isSuccess()) {
                    
                    // With docClassNum 0 the parsed rights are never applied, yet 0 is returned.
                    if(docClassNum != 0) {
                        FN_IS_DOC_AttributeValue attribute = new FN_IS_DOC_AttributeValue();
                        attribute.setValueType(new FN_IS_Cardinal(0));
                        attribute.setValue(modifyAccess);
                        
                        FN_IS_ErrorTuple  mdatUpdateError =  modifyService.modifyDocumentAttribute (documentNum, attribute);
                        if(mdatUpdateError.isSuccess() == false) {
                            return mdatUpdateError.getErrNum();
                        }
                    }
                    return 0;
                }
            }
            
            FN_IS_Logging.writeLog(1002, null, "FN_IS_ISInterfaceImpl" + " : " + "updateDocProperties()", 2, m_MessageInfo);
            return updateError.getErrNum();
            
        } catch (FN_IS_RPCException e) {
            FN_IS_Logging.writeLog(11019, null, "FN_IS_ISInterfaceImpl" + " : " + "updateDocProperties()", 
                    0, m_MessageInfo);
            FN_IS_ISException isException = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11019, e, m_MessageInfo),e );
            isException.setErrorCode(e.getErrorCode());
            throw isException;
        }finally {
            try {
                // The release uses the service's current handle, not the one given to getINX. An
                // exception thrown in this finally block replaces whatever the try block returned
                // or threw.
                sessionHandle = crtIndexService.getSessionHandle();
                m_SCM.releaseINX(temp_docNumber, sessionHandle);
                // releaseDOC runs even when no DOC session was opened, in which case the handle is
                // 0.
                m_SCM.releaseDOC(temp_docNumber, modifyServiceHandle);
            } catch (FN_IS_RPCException e) {
                FN_IS_Logging.writeLog(11018, null, "FN_IS_ISInterfaceImpl" + " : " + "updateDocProperties()", 
                        0, m_MessageInfo);
                FN_IS_ISException isException = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11018, e, m_MessageInfo),e );
                isException.setErrorCode(e.getErrorCode());
                throw isException;
            }
        }
    }
    
    /**
     * This method closes a document with getSingleDIR and closeDIR, or reopens it
     * by clearing the date that belongs to its retention disposition and updating
     * its properties.
     *  			
     * @param docNumber - The document number
     * @param CapabilityCard - The number passed to getSingleDIR and closeDIR and used to read the document properties
     * @param closeDoc - Flag to specify if document should be closed(true) or re-opened(false)
     * @param getBreakdown - Flag to request the capability breakdown
     *
     * @return This method returns 0 if it successfully completes.
     *
     * @exception FN_IS_ISException indicates a problem occurred.
     *
     */
    public long setFClosed(long docNumber, long CapabilityCard, boolean closeDoc, boolean getBreakdown) 
    throws FN_IS_ISException{
        
        FN_IS_Logging.writeLog(1001, null, "FN_IS_ISInterfaceImpl" + " : " + "setFClosed()", 2, m_MessageInfo);
        FN_IS_LongCardinal dis_docNumber = new FN_IS_LongCardinal(docNumber);
        FN_IS_RPC_INX_Service  crt_indexService=null ;
        FN_IS_RPC_INX_Service new_indexService = null;
        FN_IS_ErrorTuple TAG_errorTuple = null;
        long result = 0L;
        
        try {
            if (crt_indexService == null) {
                FN_IS_Logging.writeLog(3111, null, "FN_IS_ISInterfaceImpl" + " : " + "setFClosed()", 2, m_MessageInfo);
                new_indexService = m_SCM.getINX(dis_docNumber, new FN_IS_LongCardinal(0L));
            } else {
                new_indexService = crt_indexService;
            }
            
            if (closeDoc)
		{
		
			new_indexService.getSessionHandle ();

			// CapabilityCard, not docNumber, is passed to getSingleDIR and closeDIR. docNumber
			// only selects the session and fills the error message.
			FN_IS_LongCardinal docNum = new FN_IS_LongCardinal(CapabilityCard); 

            FN_IS_Boolean gb = new FN_IS_Boolean(getBreakdown);
            FN_IS_Boolean force = new FN_IS_Boolean(false);
            // getSingleDIR is always called with force set to true.
            force.setBoolean(true); //set it to true
            
            FN_IS_INX_Capability	inxCapability = new FN_IS_INX_Capability();
            FN_IS_INX_DocIndexRec inxDocument = new FN_IS_INX_DocIndexRec () ;
             
            FN_IS_Logging.writeLog(3131, null, "FN_IS_ISInterfaceImpl" + " : " + "setFClosed()", 2, m_MessageInfo);

			if (!(TAG_errorTuple = new_indexService.getSingleDIR(docNum, gb, force, inxCapability, inxDocument)).isSuccess()){
                // something bad happened
            	throw createExceptionWithMessage(TAG_errorTuple, dis_docNumber);
            }

			long tmp_breakdown[] = new long[4];
			
			if(getBreakdown) {
                FN_IS_LongCardinal[] cardinalStruct = inxCapability.getCapability();
                
                for (int i = 0; i < tmp_breakdown.length; i++) {
                    tmp_breakdown[i] = cardinalStruct[i].getLongCardinal();
                }
            }
            
			// close the document
			
			FN_IS_Logging.writeLog(3201, null, "FN_IS_ISInterfaceImpl" + " : " + "setFClosed()", 2, m_MessageInfo);
			
			// closeDIR takes the capability just read by getSingleDIR. Its error number is
			// returned rather than thrown.
			TAG_errorTuple = new_indexService.closeDIR (docNum, inxCapability);
			
		}
		else
		{
			// Passing new_indexService reads the properties over the session already open here.
			TreeMap docProperties = (TreeMap) getDocProperties(docNumber, CapabilityCard, getBreakdown, new_indexService);
			Integer docClassNum = null;
			Vector properties = (Vector) docProperties.get("doc_properties");
			Iterator iterator = properties.iterator();
			
			// Walk the properties up to the retention disposition and clear the date that belongs to it
			while (iterator.hasNext()) {
				TreeMap property = (TreeMap) iterator.next();
				// The loop stops at F_RETENTDISP, so F_DOCCLASSNUMBER is picked up only if it
				// comes earlier in the list. Otherwise docClassNum stays null, and unboxing it in
				// the updateDocProperties call throws NullPointerException. Every row needs a
				// non-null index_name here.
				if (property.get("index_name").equals("F_DOCCLASSNUMBER")) {
					docClassNum = (Integer) property.get("index_value");
				}
				if (!property.get("index_name").equals("F_RETENTDISP")) {
					continue;
				}
				// A set disposition clears F_ARCHIVEDATE and an empty one clears F_DELETEDATE.
				// Only the first row with that name is changed, in place, so the cleared value
				// travels in the same properties vector that is written back. If that date index
				// is required for the class, updateDocProperties rejects the null value with
				// message 11006.
				if (property.get("index_value") != null) {
					Iterator dateIterator = properties.iterator();
					while (dateIterator.hasNext()) {
						TreeMap dateProperty = (TreeMap) dateIterator.next();
						if (dateProperty.get("index_name").equals("F_ARCHIVEDATE")) {
							dateProperty.put("index_value", null);
							break;
						}
					}
				} else {
					Iterator dateIterator = properties.iterator();
					while (dateIterator.hasNext()) {
						TreeMap dateProperty = (TreeMap) dateIterator.next();
						if (dateProperty.get("index_name").equals("F_DELETEDATE")) {
							dateProperty.put("index_value", null);
							break;
						}
					}
				}
				// Only the first F_RETENTDISP row is acted on. If there is none, nothing is
				// cleared, but the properties are still written back unchanged.
				break;
			}
			// updateDocProperties opens and releases its own INX session while this one is still
			// held. Its result is what gets returned, because TAG_errorTuple stays null on this
			// path.
			result = updateDocProperties(docNumber, properties, (long[]) docProperties.get("capability_structure"), docClassNum);
		}
            
            FN_IS_Logging.writeLog(1002, null, "FN_IS_ISInterfaceImpl" + " : " + "setFClosed()", 2, m_MessageInfo);
            // The finally block still releases the session after this return.
            if (TAG_errorTuple != null) {
                return TAG_errorTuple.getErrNum();
            }
            
        } catch (FN_IS_RPCException e) {
            FN_IS_Logging.writeLog(40116, null, "FN_IS_ISInterfaceImpl" + " : " + "setFClosed()", 
                    0, m_MessageInfo);
            FN_IS_ISException isException = new FN_IS_ISException(FN_IS_LocaleException.findMessage(40116, e, m_MessageInfo),e );
            isException.setErrorCode(e.getErrorCode());
            throw isException;
        } finally {
            try {
                FN_IS_LongCardinal sessionHandle = new_indexService.getSessionHandle();
                m_SCM.releaseINX(dis_docNumber, sessionHandle);
            } catch (FN_IS_RPCException e) {
                FN_IS_Logging.writeLog(11018, null, "FN_IS_ISInterfaceImpl" + " : " + "setFClosed()", 
                        0, m_MessageInfo);
                FN_IS_ISException isException = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11018, e, m_MessageInfo),e );
                isException.setErrorCode(e.getErrorCode());
                throw isException;
            }
        }
        return result;
    }
    


	/*
	* This class implements the FN_IS_ISInterface interface.
	*/

  /** Delete DIRs and their documents by ID.
   * @param domainID the FileNet domain ID.
   * @param docIDs Vector of DIR IDs (Long).
   * @return Vector of failed DIR ID maps
   * @throws FN_IS_ISException
   */
  public Vector deleteDocs(long domainID, Vector docIDs) throws FN_IS_ISException
  {
    FN_IS_Logging.writeLog(1001, null, "FN_IS_ISInterfaceImpl" + " : deleteDocs()", 2, m_MessageInfo); // Tracing entry to method

    FN_IS_Logging.writeLog(3151, new Object[] { new Long(domainID), docIDs }, 2, m_MessageInfo);

    // RPC vars.
    FN_IS_LongCardinal domainID_MC = new FN_IS_LongCardinal(domainID);
    FN_IS_RPC_INX_Service rpc = null;
    FN_IS_LongCardinal sessionHandle = new FN_IS_LongCardinal(0);
    FN_IS_RPC_DOC_Service rpc2 = null;
    FN_IS_LongCardinal sessionHandle2 = new FN_IS_LongCardinal(0);

    Vector retryDocIDs = null;  // The docIDs to retry one at a time.
    Vector failedDocIDs = new Vector();  // The docIDs that failed delete.
    boolean inxConnected = false;
    boolean docConnected = false;
    try
    {
      // Call the appropriate Index Server routine.
      FN_IS_Logging.writeLog(3111, null, "FN_IS_ISInterfaceImpl" + " : deleteDocs()", 2, m_MessageInfo);
      rpc = m_SCM.getINX(domainID_MC, sessionHandle);
      sessionHandle = rpc.getSessionHandle();
      // Set only once the INX service is obtained, so the finally block releases only what was
      // acquired.
      inxConnected = true;
      FN_IS_LongCardinal[] fn_docIDs = new FN_IS_LongCardinal[docIDs.size()];
      for (int i = 0; i < docIDs.size(); i++)
      {
        // Every element of docIDs must be a Long, or the cast throws ClassCastException.
        long docID = ((Long)docIDs.elementAt(i)).longValue();
        fn_docIDs[i] = new FN_IS_LongCardinal(docID);
      }
      FN_IS_Boolean deleteDIRElements = new FN_IS_Boolean(true);
      FN_IS_Boolean deleteFolderAtt = new FN_IS_Boolean(true);

      FN_IS_Logging.writeLog(3113, null, "FN_IS_ISInterfaceImpl" + " : deleteDocs()", 2, m_MessageInfo);
      rpc2 = m_SCM.getDOC(domainID_MC, null);
      sessionHandle2 = rpc2.getSessionHandle();
      rpc2.openConnection(true);
      // Set only after openConnection succeeds, so the finally block closes only an opened DOC
      // connection.
      docConnected = true;
      retryDocIDs = new Vector();
      final int maxRetryDocs = 10;
      int totalDocs = docIDs.size();
      int remainingDocs = totalDocs;
      int docsProcessed = 0;
      int numToProcess;
      FN_IS_LongCardinal[] retryFNDocIDs;
      // Delete the docs in batches of up to maxRetryDocs.
      while (remainingDocs > 0)
      {
        retryFNDocIDs = null;  // Allow GC.
        // Batch size is capped at maxRetryDocs. For example, 25 IDs run as batches of 10, 10 and
        // 5, and 7 IDs run as one batch of 7.
        if (totalDocs <= maxRetryDocs)
        {
          numToProcess = totalDocs;
        }
        else if ((totalDocs - docsProcessed) < maxRetryDocs)
        {
          numToProcess = totalDocs - docsProcessed;
        }
        else
        {
          numToProcess = maxRetryDocs;
        }
        retryFNDocIDs = new FN_IS_LongCardinal[numToProcess];
        int docID_index = 0;
        while (docID_index < numToProcess)
        {
          int docID_index2 = docsProcessed+docID_index;
          long docID = ((Long)docIDs.elementAt(docID_index2)).longValue();
          retryFNDocIDs[docID_index] = new FN_IS_LongCardinal(docID);
          docID_index++;
        }
        docsProcessed += numToProcess;
        FN_IS_Logging.writeLog(3138, null, "FN_IS_ISInterfaceImpl" + " : deleteDocs()", 2, m_MessageInfo);
        // Each batch is deleted from the index first, and the documents are deleted only if that
        // succeeds. If either call fails, every ID in the batch is queued for a single-ID retry,
        // because a batch error does not say which IDs failed.
        FN_IS_ErrorTuple err_inx = rpc.deleteDIRs(retryFNDocIDs, deleteDIRElements, deleteFolderAtt);
        if (!err_inx.isSuccess())
        {
          int docID_index3 = 0;
          while (docID_index3 < retryFNDocIDs.length)
          {
            Long newRetryDocId = new Long(retryFNDocIDs[docID_index3].getLongCardinal());
            retryDocIDs.add(newRetryDocId);
            ++docID_index3;
          }
        }
        else // DELETED FROM INX.
        {
          // Index succeeded, make the DOC service call.
          FN_IS_Logging.writeLog(3133, null, "FN_IS_ISInterfaceImpl" + " : deleteDocs()", 2, m_MessageInfo);
          FN_IS_ErrorTuple err_doc = rpc2.deleteDocuments(retryFNDocIDs);
          if (!err_doc.isSuccess())
          {
            int docID_index3 = 0;
            while (docID_index3 < retryFNDocIDs.length)
            {
              Long newRetryDocId = new Long(retryFNDocIDs[docID_index3].getLongCardinal());
              retryDocIDs.add(newRetryDocId);
              ++docID_index3;
            }
          }
        }
        remainingDocs -= numToProcess;
      }

      // GET IS ERROR CODES FOR FAILED DOCS.
      int retryDocID_idx = 0;
      // The queued IDs are retried one at a time, so each failure can be reported with its own IS
      // error number. An ID that still fails is not retried again.
      while (retryDocID_idx < retryDocIDs.size())
      {
        Long retryDocID = (Long)retryDocIDs.elementAt(retryDocID_idx);
        long longDocID = retryDocID.longValue();
        FN_IS_LongCardinal docID_MC = new FN_IS_LongCardinal(longDocID);
        FN_IS_LongCardinal[] fn_docIDs_MC = { docID_MC };
        FN_IS_Logging.writeLog(3138, null, "FN_IS_ISInterfaceImpl" + " : deleteDocs()", 2, m_MessageInfo);
        FN_IS_ErrorTuple err_inx = rpc.deleteDIRs(fn_docIDs_MC, deleteDIRElements, deleteFolderAtt);
        if (!err_inx.isSuccess())
        {
          // Each failure is recorded as a map with "doc_id" (Long) and "error_code" (Long). The
          // code comes from whichever call failed, the index or the document delete.
          Long error_code = new Long(err_inx.getErrNum());
          Map failedDocInfo = new TreeMap();
          failedDocInfo.put("doc_id", retryDocID);
          failedDocInfo.put("error_code", error_code);
          failedDocIDs.add(failedDocInfo);
        }
        else // DELETED FROM INX.
        {
          // Index succeeded, make the DOC service call.
          FN_IS_Logging.writeLog(3133, null, "FN_IS_ISInterfaceImpl" + " : deleteDocs()", 2, m_MessageInfo);
          FN_IS_ErrorTuple err_doc = rpc2.deleteDocuments(fn_docIDs_MC);
          if (!err_doc.isSuccess())
          {
            Long error_code = new Long(err_doc.getErrNum());
            Map failedDocInfo = new TreeMap();
            failedDocInfo.put("doc_id", retryDocID);
            failedDocInfo.put("error_code", error_code);
            failedDocIDs.add(failedDocInfo);
          }
        }
        ++retryDocID_idx;
      }
      // Log/trace an exit trace statement.
      FN_IS_Logging.writeLog(1002, null, "FN_IS_ISInterfaceImpl" + " : deleteDocs()", 2, m_MessageInfo);
    }
    catch(FN_IS_RPCException e)
    {
      // Log/trace an error trace statement.
      FN_IS_Logging.writeLog(11020, null, "FN_IS_ISInterfaceImpl" + " : deleteDocs()", 0, m_MessageInfo);
      // Build the FN_IS_ISException based on the RPC exception thrown.
      FN_IS_ISException ex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11020, e, m_MessageInfo), e);
      // Copies the RPC error code so callers can see the server's code, not only the localized
      // message.
      ex.setErrorCode(e.getErrorCode());
      throw ex;
    }
    finally
    {
      // Clean up any connections and sessions.
      try
      {
        // An RPC failure during cleanup is rethrown with message 11018. Being thrown from finally,
        // it replaces any exception already leaving the try block.
        if (inxConnected)
        {
          rpc.closeConnection(true);
          // The session handle is read again before release, so the handle given back is the
          // service's current one.
          sessionHandle = rpc.getSessionHandle();
          m_SCM.releaseINX(domainID_MC, sessionHandle);
        }
        if (docConnected)
        {
          rpc2.closeConnection(true);
          sessionHandle2 = rpc2.getSessionHandle();
          m_SCM.releaseDOC(domainID_MC, sessionHandle2);
        }
      }
      catch(FN_IS_RPCException e)
      {
        // Log/trace an error trace statement.
        FN_IS_Logging.writeLog(11018, null, "FN_IS_ISInterfaceImpl" + " : deleteDocs()", 0, m_MessageInfo);
        FN_IS_ISException ex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11018, e, m_MessageInfo), e);
        ex.setErrorCode(e.getErrorCode());
        throw ex;
      }
    }
    // Holds only the IDs that failed their single-ID retry. It is empty when every delete
    // succeeded, and also when docIDs was empty, since no batch runs in that case.
    return failedDocIDs;
  }

  /**
   * Returns the properties of the folders under the folder specified.
   * @param folderIS_ID represents the IS unique ID of the parent folder.
   * @param filter is a string used to match on the names of the folders
   * @param pageSize is the maximum number of name/value pairs to get from the database.
   * @return HashMap of the folder properties.
   * @exception FN_IS_ISException error occured on call. 
   */
	public HashMap getFolders(long folderIS_ID, String filter, int pageSize) throws FN_IS_ISException
	{
		FN_IS_Logging.writeLog(1001, null, "FN_IS_ISInterfaceImpl" + " : getFolders()", 2, m_MessageInfo); // Tracing entry to method
    FN_IS_Logging.writeLog(3162, new Object[] { new Long(folderIS_ID), filter, new Integer(pageSize) }, 2, m_MessageInfo);

    // Boolean flag used to determine if a folder continuatation requested.
    final boolean bContinue = false;
    // Call this private method to do the work.
    HashMap folderProps = getFolderProperties(bContinue, folderIS_ID, 0, filter, pageSize, null);
    // Log/trace an exit trace statement.
    FN_IS_Logging.writeLog(1002, null, "FN_IS_ISInterfaceImpl" + " : getFolders()", 2, m_MessageInfo);
	  return folderProps;
	}
	
  /**
   * Gets the next batch of folder data continued from an earlier folder call.
   * @param folderIS_ID represents the IS unique ID of the parent folder.
   * @param sessionHandle is the session handle of the earlier call
   * @param filter is a string used to match on the names of the folders
   * @param pageSize is the maximum number of name/value pairs to get from the database.
   * @param gc_continuation represents the continuation info handle to get the next batch
   * @return HashMap of the folder properties.
   * @exception FN_IS_ISException error occured on call. 
   */
  public HashMap folderContinue(long folderIS_ID, long sessionHandle, String filter, int pageSize, String gc_continuation) throws FN_IS_ISException
  {
    FN_IS_Logging.writeLog(1001, null, "FN_IS_ISInterfaceImpl" + " : folderContinue()", 2, m_MessageInfo); // Tracing entry to method
    FN_IS_Logging.writeLog(3156, new Object[] { new Long(folderIS_ID), new Long(sessionHandle), filter, new Integer(pageSize), gc_continuation }, 2, m_MessageInfo);

    // Boolean flag used to determine if a folder continuatation requested.
    final boolean bContinue = true;
    // Call this private method to do the work.
    HashMap folderProps = getFolderProperties(bContinue, folderIS_ID, sessionHandle, filter, pageSize, gc_continuation);
    // Log/trace an exit trace statement.
    FN_IS_Logging.writeLog(1002, null, "FN_IS_ISInterfaceImpl" + " : folderContinue()", 2, m_MessageInfo);
	  return folderProps;
  }
	
  /**
   * File the docIDs into the file folder.
   * @param domainID representing the FN domain ID.
   * @param folderPath representing the folder placement value.
   * @param docIDs representing the FileNet document IDs.
   * @param afterDocID - the docIDs are filed after this docID in the folder.
   * @param rpc open INX service connection to use, or null to open one.
   * @return the IS error number of the call.
   * @exception FN_IS_ISException error occured on call. 
   */
  public long fileDocsInFolder(long domainID, String folderPath, Vector docIDs, long afterDocID, FN_IS_RPC_INX_Service rpc)
  throws FN_IS_ISException
  {
    FN_IS_Logging.writeLog(1001, null, "FN_IS_ISInterfaceImpl" + " : fileDocsInFolder()", 2, m_MessageInfo); // Tracing entry to method

    FN_IS_Logging.writeLog(3155, new Object[] { new Long(domainID), folderPath, docIDs, new Long(afterDocID) }, 2, m_MessageInfo);

    // RPC vars.
    long err = 0;
    FN_IS_LongCardinal domainID_MC = new FN_IS_LongCardinal(domainID);
    FN_IS_RPC_INX_Service rpc_cmd = null;
    FN_IS_LongCardinal sessionHandle = new FN_IS_LongCardinal(0);
    boolean bRelease = false;
    try
    {
      // Call the appropriate Index Server routine.
      if (rpc == null)
      {
        // Log/trace the INX service request.
        FN_IS_Logging.writeLog(3111, null, "FN_IS_ISInterfaceImpl" + " : fileDocsInFolder()", 2, m_MessageInfo);
        rpc_cmd = this.m_SCM.getINX(domainID_MC, null);
        rpc_cmd.openConnection(true);
        // Set only after openConnection succeeds. If getINX or openConnection throws, nothing is
        // released.
        bRelease = true;
      }
      else // use passed in INX service connection.
      {
        rpc_cmd = rpc;
      }
      sessionHandle = rpc_cmd.getSessionHandle();

      FN_IS_String folderPlacement = new FN_IS_String(folderPath);
      FN_IS_Logging.writeLog(3134, new Object[] { folderPlacement.getString() }, 2, m_MessageInfo);
      FN_IS_INX_FolderDesc folderDesc = new FN_IS_INX_FolderDesc();
      FN_IS_Logging.writeLog(3135, null, "FN_IS_ISInterfaceImpl" + " : fileDocsInFolder()", 2, m_MessageInfo);

      // Looks up the folder by its placement path to get its folder ID. If the lookup fails, that
      // error number is returned and nothing is filed.
      FN_IS_ErrorTuple errTup = rpc_cmd.getFolderAtts(null, folderPlacement, folderDesc);
      
      if (errTup.isSuccess())
      {
        FN_IS_LongCardinal folderID = folderDesc.getFolderId();

        FN_IS_LongCardinal[] docIDs_MC = new FN_IS_LongCardinal[docIDs.size()];
        int docIdx = 0;
        while (docIdx < docIDs.size())
        {
          Long docLong = (Long)docIDs.elementAt(docIdx);
          docIDs_MC[docIdx] = new FN_IS_LongCardinal(docLong.longValue());
          ++docIdx;
        }

        // Puts the new documents after this document in the folder's order.
        FN_IS_LongCardinal docID_MC = new FN_IS_LongCardinal(afterDocID);

        FN_IS_Logging.writeLog(3136, null, "FN_IS_ISInterfaceImpl" + " : fileDocsInFolder()", 2, m_MessageInfo);

        FN_IS_ErrorTuple tup = rpc_cmd.fileDocAfter(folderID, docIDs_MC, docID_MC);
        // Log/trace an exit trace statement.
        FN_IS_Logging.writeLog(1002, null, "FN_IS_ISInterfaceImpl" + " : fileDocsInFolder()", 2, m_MessageInfo);
        // Index Server errors are returned as a number rather than thrown. Only RPC exceptions
        // become FN_IS_ISException.
        err = tup.getErrNum();
      }
      else // errTup.isError()
      {
        err = errTup.getErrNum();
      }
    }
    catch (FN_IS_RPCException rpce)
    {
      // Log/trace an error trace statement.
      FN_IS_Logging.writeLog(11022, null, "FN_IS_ISInterfaceImpl" + " : fileDocsInFolder()", 0, m_MessageInfo);
      FN_IS_ISException ex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11022, rpce, m_MessageInfo), rpce);
      ex.setErrorCode(rpce.getErrorCode());
      throw ex;
    }
    finally
    {
      // Clean up any connections and sessions.
      try
      {
        // bRelease is true only when this method opened the connection, so the rpc == null test
        // never changes the result.
        if ((bRelease) && (rpc == null))
        {
          // Here the handle is read before the connection is closed, then used to release the
          // session.
          sessionHandle = rpc_cmd.getSessionHandle();
          rpc_cmd.closeConnection(true);
          m_SCM.releaseINX(domainID_MC, sessionHandle);
        }
      }
      catch(FN_IS_RPCException e)
      {
        // Log/trace an error trace statement.
        FN_IS_Logging.writeLog(11018, null, "FN_IS_ISInterfaceImpl" + " : fileDocsInFolder()", 0, m_MessageInfo);
        FN_IS_ISException ex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11018, e, m_MessageInfo), e);
        ex.setErrorCode(e.getErrorCode());
        throw ex;
      }
    }
    return err;
  }



	/*
	* The root class for the implementation of IS commands from the client. The
	* FN_IS_ISInterface is the actual interface.
	*/






	public long removeDocsFromFolder(long iINX_ID, String sFolderName,
			Vector vDocIDs) throws FN_IS_ISException {
		final String ROUTINE_NAME = "FN_IS_ISInterfaceImpl"
				+ " : removeDocsFromFolder()";
		FN_IS_Logging.writeLog(1001, null,
				ROUTINE_NAME, 2, m_MessageInfo);
		FN_IS_Logging.writeLog(3164,
				new Object[] { new Long(iINX_ID), sFolderName, vDocIDs },
				2, m_MessageInfo);

		FN_IS_LongCardinal iINX_ID_cloned = new FN_IS_LongCardinal(iINX_ID);
		FN_IS_RPC_INX_Service inxService = null;
		FN_IS_ErrorTuple error = null;
		boolean bOpened = false;
		long rtrn = -1;
		try {
			inxService = m_SCM.getINX(iINX_ID_cloned, null);
			inxService.openConnection(true);
			// Set only after openConnection returns, so the finally block never closes or releases
			// a connection that was never opened.
			bOpened = true;
			inxService.getSessionHandle();
			FN_IS_String sFolderAdd = new FN_IS_String(sFolderName);
			FN_IS_INX_FolderDesc folderDesc = new FN_IS_INX_FolderDesc();

			FN_IS_LongCardinal folderID = null;
			FN_IS_LongCardinal[] docIDcardVector = null;

			{
				final String ROUTINE_NAME1 = "FN_IS_ISInterfaceImpl"
						+ " : removeDocsFromFolder()";
				FN_IS_Logging.writeLog(3135,
						null, ROUTINE_NAME1, 2,
						m_MessageInfo);
			}

			// The folder is looked up by name with a null ID. getDocFolders does the reverse: ID
			// given, null name.
			error = inxService.getFolderAtts(null, sFolderAdd, folderDesc);
			if (!error.isSuccess()) {
				// A failed folder lookup is returned as an error number, not thrown. The finally
				// block still closes and releases the connection before the method returns.
				return error.getErrNum();
			}

			folderID = folderDesc.getFolderId();
			
			// Every element of vDocIDs must be a Long, or the cast throws ClassCastException,
			// which is not caught here. An empty vector sends an empty array.
			docIDcardVector = new FN_IS_LongCardinal[vDocIDs.size()];

			for (int i = 0; i < vDocIDs.size(); i++) {
				Long stDocId = (Long) vDocIDs.elementAt(i);
				docIDcardVector[i] = new 
				FN_IS_LongCardinal(stDocId.longValue());
			}

			FN_IS_Boolean onlyIfCurrent = new FN_IS_Boolean(true);
			{
				final String ROUTINE_NAME1 = "FN_IS_ISInterfaceImpl"
						+ " : removeDocsFromFolder()";
				FN_IS_Logging.writeLog(3137,
						null, ROUTINE_NAME1, 2,
						m_MessageInfo);
			}

			// With onlyIfCurrent true, the unfile request is limited to the current documents. Its
			// error number is returned as is, whether or not it is a success, so callers must
			// check it.
			error = inxService.unfilesDocs(docIDcardVector, folderID,
					onlyIfCurrent);

			{
				final String ROUTINE_NAME1 = "FN_IS_ISInterfaceImpl"
						+ " : removeDocsFromFolder()";
				FN_IS_Logging.writeLog(1002,
						null, ROUTINE_NAME1, 2,
						m_MessageInfo);
			}

			rtrn = error.getErrNum();
		} catch (FN_IS_RPCException ex) {
			FN_IS_Logging.writeLog(11023,
					null, ROUTINE_NAME, 0,
					m_MessageInfo);
			FN_IS_ISException dise = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
							11023, ex,
							m_MessageInfo), ex);
			dise.setErrorCode(ex.getErrorCode());
			throw dise;
		} finally {
			try {
				if (bOpened) {
					FN_IS_LongCardinal hConnection = inxService
							.getSessionHandle();
					inxService.closeConnection(true);
					m_SCM.releaseINX(iINX_ID_cloned, hConnection);
				}
			} catch (FN_IS_RPCException ex) {
				FN_IS_Logging.writeLog(11018,
						null, ROUTINE_NAME, 0,
						m_MessageInfo);
				FN_IS_ISException dise = new FN_IS_ISException(
						FN_IS_LocaleException.findMessage(
								11018, ex,
								m_MessageInfo), ex);
				dise.setErrorCode(ex.getErrorCode());
				throw dise;
			}
		}
		return rtrn;
	}

	/**
	 * get all folders into which a document is filed.
	 * 
	 * @param iINX_ID:
	 *            iINX server ID.
	 * @param lDocId:
	 *            document ID.
	 */
	public Vector getDocFolders(long iINX_ID, long lDocId)
			throws FN_IS_ISException {
		final String ROUTINE_NAME = "FN_IS_ISInterfaceImpl"
				+ " : getDocFolders()";
		FN_IS_Logging.writeLog(1001, null,
				ROUTINE_NAME, 2, m_MessageInfo);
		FN_IS_Logging.writeLog(3158,
				new Object[] { new Long(iINX_ID), new Long(lDocId) },
				2, m_MessageInfo);
		boolean bOpened = false;
		Vector vFolderNames = null;
		FN_IS_RPC_INX_Service inxService = null;

		// create cloned object for input of iINX_ID
		FN_IS_LongCardinal iINX_ID_cloned = new FN_IS_LongCardinal(iINX_ID);
		// create cloned object for input of KPropertyHandle
		FN_IS_LongCardinal KPropertyHandle_cloned = new FN_IS_LongCardinal(0L);

		try {
			FN_IS_Logging.writeLog(3111,
					null, ROUTINE_NAME, 2,
					m_MessageInfo);
			// A zero property handle is passed with the server ID when getting the INX service.
			inxService = m_SCM.getINX(iINX_ID_cloned, KPropertyHandle_cloned);
			inxService.openConnection(true);
			bOpened = true;
			inxService.getSessionHandle();
			vFolderNames = new Vector();

			// create cloned FN_IS_LongCardinal object
			FN_IS_LongCardinal lDocId_cloned = new FN_IS_LongCardinal(lDocId);
			FN_IS_Vector v_pFolderIDs = new FN_IS_Vector();
			{
				final String ROUTINE_NAME1 = "FN_IS_ISInterfaceImpl"
						+ " : getDocFolders()";
				FN_IS_Logging.writeLog(3141,
						null, ROUTINE_NAME1, 2,
						m_MessageInfo);
			}
			FN_IS_ErrorTuple error = inxService.whereFiled(lDocId_cloned,
					v_pFolderIDs);

			// Unlike removeDocsFromFolder, any server error here is thrown, so a returned vector
			// always holds one name for each folder ID, in the order whereFiled gave them. It is
			// empty when the document is filed nowhere.
			if (!error.isSuccess())
				throw createExceptionWithMessage(error, iINX_ID_cloned);
			for (int i = 0; i < v_pFolderIDs.size(); i++) {
				FN_IS_LongCardinal pTmpFolderID = (FN_IS_LongCardinal) v_pFolderIDs
						.elementAt(i, m_MessageInfo);
				FN_IS_INX_FolderDesc pFolderDesc_tmp = new FN_IS_INX_FolderDesc();

				{
					final String ROUTINE_NAME1 = "FN_IS_ISInterfaceImpl"
							+ " : getDocFolders()";
					FN_IS_Logging.writeLog(
							3135, null,
							ROUTINE_NAME1, 2,
							m_MessageInfo);
				}

				// Each folder ID costs one extra round trip to fetch its name.
				error = inxService.getFolderAtts(pTmpFolderID, null,
						pFolderDesc_tmp);

				if (!error.isSuccess()) {
					throw createExceptionWithMessage(error, iINX_ID_cloned);
				}

				vFolderNames.add(pFolderDesc_tmp.getFolderName().getString());
			}

			FN_IS_Logging.writeLog(1002, null,
					ROUTINE_NAME, 2, m_MessageInfo);
		} catch (FN_IS_RPCException ex) {
			FN_IS_Logging.writeLog(11024, null,
					ROUTINE_NAME, 0, m_MessageInfo);
			FN_IS_ISException dise = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
							11024, ex,
							m_MessageInfo), ex);
			dise.setErrorCode(ex.getErrorCode());
			throw dise;
		} finally {
			try {
				if (bOpened) {
					FN_IS_LongCardinal lConnection = inxService
							.getSessionHandle();
					inxService.closeConnection(true);
					m_SCM.releaseINX(iINX_ID_cloned, lConnection);
				}
			} catch (FN_IS_RPCException ex) {
				FN_IS_Logging.writeLog(11018,
						null, ROUTINE_NAME, 0,
						m_MessageInfo);
				FN_IS_ISException dise = new FN_IS_ISException(
						FN_IS_LocaleException.findMessage(
								11018, ex,
								m_MessageInfo), ex);
				dise.setErrorCode(ex.getErrorCode());
				throw dise;
			}
		}
		return vFolderNames;
	}

	/**
	 * get menu's value according to its label(string name).
	 * 
	 * @param menu_name:
	 *            menu name which you want to find.
	 * @param menu_label:
	 *            menu label which you want to convert.
	 */
	public Map getMenuValue(String menu_name, String menu_label)
			throws FN_IS_ISException {
		final String ROUTINE_NAME = "FN_IS_ISInterfaceImpl"
				+ " : getMenuValue()";
		FN_IS_Logging.writeLog(1001, null,
				ROUTINE_NAME, 2, m_MessageInfo);
		FN_IS_Logging.writeLog(3163,
				new Object[] { menu_name, menu_label },
				2, m_MessageInfo);
		Map m_CacheValuesMap = m_Cache.getMenuValuesMap();
		Map m_value_field = null;
		Integer m_menu_value;

		// Unknown menu name and unknown label are told apart by separate error codes. A key mapped
		// to null passes containsKey, and the Integer cast then yields null.
		if (!m_CacheValuesMap.containsKey(menu_name)) {
			FN_IS_Logging.writeLog(10365, null,
					ROUTINE_NAME, 0, m_MessageInfo);
			FN_IS_ISException e = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
							10365, null, "",
							m_MessageInfo), null);
			e.setErrorCode("FN_IS_RA_10365");
			throw e;
		}

		m_value_field = (Map) m_CacheValuesMap.get(menu_name);

		if (!m_value_field.containsKey(menu_label)) {
			FN_IS_Logging.writeLog(10372, null,
					ROUTINE_NAME, 0, m_MessageInfo);
			FN_IS_ISException e = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
							10372, null, "",
							m_MessageInfo), null);
			e.setErrorCode("FN_IS_RA_10372");
			throw e;
		}

		m_menu_value = (Integer) m_value_field.get(menu_label);

		// The result always has exactly two keys, "menu_label" and "menu_value". Being a TreeMap,
		// it iterates them in that sorted order.
		Map rtrn = new TreeMap();
		rtrn.put("menu_label", menu_label);
		rtrn.put("menu_value", m_menu_value);
		FN_IS_Logging.writeLog(1002, null,
				ROUTINE_NAME, 2, m_MessageInfo);
		return rtrn;
	}

	/**
	 * get cache information according to the DocClassName(string type).
	 * 
	 * @param DocClassName:
	 *            document class name.
	 */
	public List getDocClassIndices(String DocClassName)
			throws FN_IS_ISException {
		final String ROUTINE_NAME = "FN_IS_ISInterfaceImpl"
				+ " : getDocClassIndices()";
		FN_IS_Logging.writeLog(1001, null,
				ROUTINE_NAME, 2, m_MessageInfo);
		FN_IS_Logging.writeLog(3157,
				new Object[] { DocClassName }, 2,
				m_MessageInfo);
		Map m_DocClassIndices = null;
		m_DocClassIndices = (Map) m_Cache.getDocIndicesMap();
		// An unknown class name throws with only a message and no error code. The returned list
		// comes straight from the cache map.
		if (!m_DocClassIndices.containsKey(DocClassName)) {
			FN_IS_ISException e = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
							10364, null, "",
							m_MessageInfo), null);
			throw e;
		}
		FN_IS_Logging.writeLog(1002, null,
				ROUTINE_NAME, 2, m_MessageInfo);
		return (List) m_DocClassIndices.get(DocClassName);
	}

	/**
	 * Change a user's password without logging on.
	 * 
	 * @param strOldPassword
	 * @param strNewPassword
	 * @param strConfirmNewPassword
	 * @param userName
	 */
	public long changePasswordWithoutLogon(String strOldPassword,
			String strNewPassword, String strConfirmNewPassword,
			String userName, FN_IS_SpiManagedConnection connection)
			throws FN_IS_ISException {
		FN_IS_ErrorTuple error = null;
		final String ROUTINE_NAME = "FN_IS_ISInterfaceImpl"
				+ " : " + "changePasswordWithoutLogon()";
		final String CHECK_ROUTINE_NAME = "FN_IS_ISInterfaceImpl"
				+ " :FN_IS_ISInterfaceImpl()";
		final String UPDATE_ROUTINE_NAME = "FN_IS_ISInterfaceImpl"
				+ " : FN_IS_ISInterfaceImpl()";
		FN_IS_Logging.writeLog(1001, null,
				ROUTINE_NAME, 2, m_MessageInfo);
		FN_IS_RPC_NCH_Service nchService = m_SCM.getNCH();
		FN_IS_RPC_SEC_Service secService = new FN_IS_RPC_SEC_Service(nchService);
		String charSetEncoding = secService.getCharSetEncoding();
		// Checks run in this order: confirmation mismatch, new equal to old, then null user. A
		// null strNewPassword throws NullPointerException here. All three checks run before any
		// password is sent.
		if (!strNewPassword.equals(strConfirmNewPassword)) {
			FN_IS_Logging.writeLog(
					10430, null,
					CHECK_ROUTINE_NAME, 0, m_MessageInfo);
			FN_IS_ISException e = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
							10430, null,
							m_MessageInfo), null);
			throw e;
		}
		if (strNewPassword.equals(strOldPassword)) {
			FN_IS_Logging.writeLog(
					10434, null,
					CHECK_ROUTINE_NAME, 0, m_MessageInfo);
			FN_IS_ISException e = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
							10434, null,
							m_MessageInfo), null);
			throw e;
		}
		if (userName == null) {
			FN_IS_Logging.writeLog(10431, null,
					CHECK_ROUTINE_NAME, 0, m_MessageInfo);
			FN_IS_ISException e = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
							10431, null, m_MessageInfo),
					null);
			throw e;
		}
		try {
			// Each password gets its own key from SecureRandom. nextInt may be negative and is
			// widened to long, so for example -5 stays -5. The key is stored beside the bytes
			// encrypted with it.
			Random random = new SecureRandom();
			long iOldKey = random.nextInt();
			long iNewKey = random.nextInt();
			FN_IS_LongCardinal iOldKeyCard = new FN_IS_LongCardinal(iOldKey);
			FN_IS_LongCardinal iNewKeyCard = new FN_IS_LongCardinal(iNewKey);
			FN_IS_PasswordType OldPasswordType = new FN_IS_PasswordType();
			FN_IS_PasswordType NewPasswordType = new FN_IS_PasswordType();
			byte[] oldEncryptedPwdByteArray = FN_IS_RPC_Util
					.createEncryptedPwd(iOldKey, strOldPassword,
							charSetEncoding);
			OldPasswordType.setKey(iOldKeyCard);
			OldPasswordType.setEncryptedPwdByteArray(oldEncryptedPwdByteArray);
			byte[] newEncryptedPwdByteArray = FN_IS_RPC_Util
					.createEncryptedPwd(iNewKey, strNewPassword,
							charSetEncoding);
			NewPasswordType.setKey(iNewKeyCard);
			NewPasswordType.setEncryptedPwdByteArray(newEncryptedPwdByteArray);
			// The security service is addressed as domain, organization and "SecurityService",
			// using this instance's domain and organization.
			FN_IS_ThreePartName secDomain = new FN_IS_ThreePartName(new FN_IS_String(
					m_Domain), new FN_IS_String(m_Organization), new FN_IS_String(
					"SecurityService"));
			error = secService.changePasswordWithoutLogon(new FN_IS_String(
					userName), OldPasswordType, NewPasswordType, secDomain);
			if (!error.isSuccess()) {
				// Domain and organization are set before the message lookup, since no logon
				// session exists to supply them.
				secService.setDomain(new FN_IS_String(m_Domain));
				secService.setOrganization(new FN_IS_String(m_Organization));

				FN_IS_String sMessage = new FN_IS_String();
				FN_IS_Boolean fnisb = new FN_IS_Boolean(false);
				secService.getMessageWithoutLogon(new FN_IS_LongCardinal(
						error.getErrNum()), new FN_IS_LongCardinal(2000L), fnisb,
						sMessage);

				// The thrown exception carries the server's message text and the category,
				// function and number from the failed error tuple.
				throw new FN_IS_ISException(sMessage.getString(), error
						.getCategory(), error.getFunction(), error.getNumber(),
						error.getErrNum());
			}

			// Update the LogonSession entry. LogonSession hashtable will have
			// the latest password.
			try {
				// Local state is updated only after the server has accepted the change. Any
				// failure from here on is logged and swallowed, so the method still returns the
				// server's error number.
				FN_IS_SpiManagedConnectionFactory fmcf = (FN_IS_SpiManagedConnectionFactory) managedConnectionFactory;
				Hashtable logonSessiontable = ((FN_IS_SpiManagedConnectionFactory) fmcf)
						.getLogonSessiontable();
				FN_IS_LogonSession logonSession = (FN_IS_LogonSession) logonSessiontable
						.get(new String(new StringBuffer()
						.append("").append(
								userName).append("").toString()));
				if (logonSession != null) {
					logonSession.setPassWd(strNewPassword);
					FN_IS_Logging.writeLog(2015,
							null, UPDATE_ROUTINE_NAME, 2,
							m_MessageInfo);
				}
				fmcf.setLogonSessiontable(logonSessiontable);

				// Now, change the pwd of active connection (if any) for the new
				// password.
				// Check if the userName and PWd in the connection is same as
				// the user who has changed the password.
				if (FN_IS_Util.isEqual(connection.getUserName(), userName)) {
					if (FN_IS_Util.isEqual(connection.getPassWd(),
							strOldPassword)) {
						connection.changePassword(strNewPassword);
						FN_IS_RPC_SEC_Service secSrv = m_SCM
								.getSEC(new FN_IS_LongCardinal(connection
										.getLogonSession().getSessionHandle()));
						secSrv.setPassword(new FN_IS_String(strNewPassword));
					}
				}

				// Runs last, so the cache's password changes only if the session table and
				// connection updates did not throw.
				m_Cache.setPassword(strNewPassword);

			} catch (Exception e) {
				FN_IS_Logging.writeLog(
						2016, null,
						UPDATE_ROUTINE_NAME, 0,
						m_MessageInfo);
			}
		} catch (FN_IS_RPCException e) {
			FN_IS_Logging.writeLog(11073, null,
					UPDATE_ROUTINE_NAME, 0, m_MessageInfo);
			FN_IS_ISException dise = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
							11073, e,
							m_MessageInfo), e);
			dise.setErrorCode(e.getErrorCode());
			throw dise;
		}
		FN_IS_Logging.writeLog(1002, null,
				ROUTINE_NAME, 2, m_MessageInfo);
		// Reached only when the server reported success, so this is the success error number.
		return error.getErrNum();
	}



	/*
	* Changes passwords, reads password status and builds the security cache by calling the SEC
	* service, which it gets per CSE ID through m_SCM. Password changes are also pushed to the logon
	* session table, the managed connection and m_Cache.
	*/
	// ***************************************************************************
	// member section
	// ***************************************************************************



	/**
	 * Used to change password
	 * 
	 * @param pCSEID
	 * @param pOldPwd
	 * @param pNewPwd
	 * @param pConfirmPwd
	 * @param pUserName
	 * @throws FN_IS_ISException
	 */
	public long changePassword(long pCSEID, String pOldPwd, String pNewPwd,
			String pConfirmPwd, String pUserName,
			FN_IS_SpiManagedConnection ManagedConnection)
			throws FN_IS_ISException {

		// variables
		byte[] encryptedOldPwd;
		byte[] encryptedNewPwd;
		String charsetName = null;
		StringBuffer sbuffer = new StringBuffer();
		FN_IS_LongCardinal objectID = null;
		FN_IS_LongCardinal oldPasswordKey = null;
		FN_IS_LongCardinal newPasswordKey = null;

		// writing log for entry to the method
		FN_IS_Logging.writeLog(
				1001,
				null,
				(sbuffer.append("FN_IS_ISInterfaceImpl")).append(" : ")
						.append("changePassword()").toString(),
				2, m_MessageInfo);

		// The charset comes from the server before any input is checked, and both passwords are
		// encrypted with it, so old and new bytes share one encoding.
		FN_IS_RPC_NCH_Service nchService = m_SCM.getNCH();
		charsetName = (new FN_IS_RPC_SEC_Service(nchService))
				.getCharSetEncoding();

		// check between new & confirm password
		if (!pNewPwd.equals((pConfirmPwd))) {
			// clears StringBuffer
			sbuffer.setLength(0);
			// writing log for Password mismatch
			FN_IS_Logging.writeLog(10430, null,
					(sbuffer.append("FN_IS_ISInterfaceImpl"))
							.append(" :").append("FN_IS_ISInterfaceImpl()")
							.toString(), 0, m_MessageInfo);
			// throing exception for Password mismatch
			throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(
					10430, null, m_MessageInfo),
					null);
		}
		// check between old & new
		if (pNewPwd.equals(pOldPwd)) {
			// clears StringBuffer
			sbuffer.setLength(0);
			// writing log for New and old password being identical
			FN_IS_Logging.writeLog(
					10434, null,
					(sbuffer.append("FN_IS_ISInterfaceImpl"))
							.append(" :").append("FN_IS_ISInterfaceImpl()")
							.toString(), 0, m_MessageInfo);
			// throing exception for New and old password being identical
			throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(
					10434, null,
					m_MessageInfo), null);
		}

		// Stays null when no returned descriptor has an object ID, which ends the method with
		// 10431 below. When several descriptors have one, the last one read wins.
		Long lObjectID = null;
		try {
			// creating Error tuple
			FN_IS_ErrorTuple err = new FN_IS_ErrorTuple();
			FN_IS_LongCardinal cseid = new FN_IS_LongCardinal(pCSEID);

			FN_IS_String user = new FN_IS_String(pUserName);

			FN_IS_Vector filter = new FN_IS_Vector();

			FN_IS_Vector propList = new FN_IS_Vector();
			FN_IS_Cardinal minCreds = new FN_IS_Cardinal(1);
			FN_IS_Cardinal maxCreds = new FN_IS_Cardinal(4);

			FN_IS_RPC_SEC_Service sec = m_SCM.getSEC(cseid);

			FN_IS_Vector descVect = sec.findObject(user, null, filter,
					minCreds, maxCreds, err, new FN_IS_Boolean(false));

			// if error occurred then throw exception
			if (!err.isSuccess()) {
				// A failed lookup ends the method here, so no change request is ever sent without
				// a resolved object ID.
				throw createExceptionWithMessage(err, cseid);
			}

			// clears StringBuffer
			sbuffer.setLength(0);
			// writing info for Retrieve Security Information
			FN_IS_Logging.writeLog(1002,
					null, (sbuffer.append("FN_IS_ISInterfaceImpl")).append(" : ")
							.append("getSecurityInfo()").toString(),
					2, m_MessageInfo);

			// creating Vector
			Vector m_Vect = descVect.getVector();

			FN_IS_SEC_ObjectDesc userDesc = null;
			HashMap hmpValues = null;
			// looking up the object ID of the user
			for (int i = 0; i < m_Vect.size(); ++i) {
				FN_IS_SEC_ObjectDesc pSecUpd = new FN_IS_SEC_ObjectDesc();
				// getting element from vector
				FN_IS_SEC_ObjectDesc secOBjDesc = (FN_IS_SEC_ObjectDesc) m_Vect
						.get(i);
				hmpValues = new HashMap();
				if (secOBjDesc.getObjectID() != null) {
					lObjectID = new Long(secOBjDesc.getObjectID()
							.getLongCardinal());

				}
			}
			m_Vect.removeAllElements();

			userDesc = null;

		} catch (FN_IS_RPCException expt) {
			// clears StringBuffer
			sbuffer.setLength(0);
			// writing log for ,Error while retrieving security info
			FN_IS_Logging.writeLog(11002, null,
					(sbuffer.append("FN_IS_ISInterfaceImpl")).append(
							" : ").append("getSecurityInfo()").toString(),
					0, m_MessageInfo);
			// throwing exception for Error while retrieving security info
			FN_IS_ISException expt1 = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
							11002, expt,
							m_MessageInfo), expt);
			// The RPC error code is copied so callers can act on the code as well as on the
			// localized message.
			expt1.setErrorCode(expt.getErrorCode());
			throw expt1;
		}

		if (lObjectID == null) {
			// clears StringBuffer
			sbuffer.setLength(0);
			// writing log for exception retreiveing object id
			FN_IS_Logging.writeLog(10431, null,
					(sbuffer.append("FN_IS_ISInterfaceImpl")).append(
							" : ").append("FN_IS_ISInterfaceImpl()").toString(),
					0, m_MessageInfo);
			throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(
					10431, null, m_MessageInfo),
					null);
		}

		// Declared outside the try so the return statement can read it; it is only non-null once
		// the server call has returned a successful tuple.
		FN_IS_ErrorTuple err = null;
		try {
			FN_IS_LongCardinal cseid = new FN_IS_LongCardinal(pCSEID);
			objectID = new FN_IS_LongCardinal(lObjectID.longValue());

			// Each password gets its own random key. nextInt yields a signed 32-bit value widened
			// to long, so a key lies between -2147483648 and 2147483647.
			Random rand = new SecureRandom();
			long lRandomValue = rand.nextInt();
			long lNewRandomValue = rand.nextInt();
			oldPasswordKey = new FN_IS_LongCardinal(lRandomValue);
			newPasswordKey = new FN_IS_LongCardinal(lNewRandomValue);

			// Create the Password Keys
			FN_IS_PasswordType oldPasswordType = new FN_IS_PasswordType();
			FN_IS_PasswordType newPasswordType = new FN_IS_PasswordType();

			// Encrypting old password
			encryptedOldPwd = FN_IS_RPC_Util.createEncryptedPwd(lRandomValue,
					pOldPwd, charsetName);

			// The key set here must be the same value that encrypted encryptedOldPwd, so the two
			// must stay paired.
			oldPasswordType.setKey(oldPasswordKey);
			oldPasswordType.setEncryptedPwdByteArray(encryptedOldPwd);

			// Encrypting new password
			encryptedNewPwd = FN_IS_RPC_Util.createEncryptedPwd(
					lNewRandomValue, pNewPwd, charsetName);
			// Same pairing as for the old password, using lNewRandomValue.
			newPasswordType.setKey(newPasswordKey);
			newPasswordType.setEncryptedPwdByteArray(encryptedNewPwd);

			FN_IS_RPC_SEC_Service sec = m_SCM.getSEC(cseid);

			err = sec.changePassword(oldPasswordType, newPasswordType, objectID);
			// if any error occurred throw exception
			if (!err.isSuccess()) {
				throw createExceptionWithMessage(err, cseid);
			}
			// creating variables
			Hashtable hshSessionTable = null;
			FN_IS_LogonSession m_LS = null;
			java.lang.String sSession = null;
			// The server already holds the new password at this point, so any exception in this
			// block is only logged as 2016 and the method still returns normally. Steps after the
			// one that throws are not run; for example, no session entry for the user leaves the
			// connection, service and cache with the old password.
			try {
				hshSessionTable = this.managedConnectionFactory
						.getLogonSessiontable();
				// The session key is the user name unchanged, since appending empty strings adds
				// nothing; "abc" looks up "abc".
				sSession = new String((new StringBuffer()).append("").append(
						pUserName).append("").toString());

				// get Logon Session object corresponding to this session
				m_LS = (FN_IS_LogonSession) hshSessionTable.get(sSession);

				// reset the password
				m_LS.setPassWd(pNewPwd);

				// setting hash table
				this.managedConnectionFactory
						.setLogonSessiontable(hshSessionTable);

				// set the password on the connection, the service and the cache
				ManagedConnection.changePassword(pNewPwd);
				// The service and the cache get the new password after the connection, in that
				// order, so later calls through any of them authenticate with it.
				sec.setPassword(new FN_IS_String(pNewPwd));
				(this.m_Cache).setPassword(pNewPwd);
			} catch (Exception e) {
				// clears StringBuffer
				sbuffer.setLength(0);
				// writing log , Error while changing Password in Session Table
				FN_IS_Logging.writeLog(
						2016,
						null,
						(sbuffer.append("FN_IS_ISInterfaceImpl"))
								.append(" : ").append(
										"FN_IS_ISInterfaceImpl()").toString(),
						0, m_MessageInfo);
			}
		} catch (FN_IS_RPCException expt) {
			// clears StringBuffer
			sbuffer.setLength(0);
			// writing log for ,Error while changing password
			FN_IS_Logging.writeLog(11073, null,
					(sbuffer.append("FN_IS_ISInterfaceImpl")).append(
							" : ").append("FN_IS_ISInterfaceImpl()").toString(),
					0, m_MessageInfo);
			// throwing exception for Error while changing password

			FN_IS_ISException expt1 = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
							11073, expt,
							m_MessageInfo), expt);
			expt1.setErrorCode(expt.getErrorCode());
			throw expt1;
		}

		// clears StringBuffer
		sbuffer.setLength(0);
		// writing log for exiting from class method
		FN_IS_Logging.writeLog(
				1002,
				null,
				(sbuffer.append("FN_IS_ISInterfaceImpl"))
						.append(" : ").append("changePassword()").toString(),
				2, m_MessageInfo);
		// The error number of the successful changePassword tuple; every failure path throws
		// instead of returning.
		return err.getErrNum();

	}

	/**
	 * to know the Password Status for particular user
	 */
	public Map getPwdStatus(long pCSEID, String pObjectName)
			throws FN_IS_ISException {
		/*
		 * pObjectName variable should be a user id ie userName
		 */

		StringBuffer sbuffer = null;
		FN_IS_LongCardinal cseid = null;

		// error tuple to hold error information
		FN_IS_ErrorTuple err = null;

		FN_IS_String userName = null;
		FN_IS_SEC_PasswordStatusDesc passwordStatusDesc = null;
		Map DocProps = new HashMap();
		sbuffer = new StringBuffer();
		// writing log for entry to the Method
		FN_IS_Logging.writeLog(
				1001,
				null,
				(sbuffer.append("FN_IS_ISInterfaceImpl")).append(" : ")
						.append("getPasswordStatus()").toString(),
				2, m_MessageInfo);

		// checking for proper Object name(userName)
		if ((pObjectName == null) || pObjectName.equals("")
				|| pObjectName.equalsIgnoreCase("null")) {
			// clears StringBuffer
			sbuffer.setLength(0);
			// writing log for Null Object name
			FN_IS_Logging.writeLog(10431, null,
					(sbuffer.append("FN_IS_ISInterfaceImpl")).append(
							" : ").append("FN_IS_ISInterfaceImpl()").toString(),
					0, m_MessageInfo);
			// throwing exception for Null Object Name
			throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(
					10431, null, m_MessageInfo), null);
		}
		// From here on pObjectName is non-null, non-empty and not the text "null" in any letter
		// case; each of those is rejected with 10431.
		try {

			// creating the request arguments
			cseid = new FN_IS_LongCardinal(pCSEID);
			userName = new FN_IS_String(pObjectName);

			passwordStatusDesc = new FN_IS_SEC_PasswordStatusDesc();
			FN_IS_RPC_SEC_Service sec = m_SCM.getSEC(cseid);
			// Calls on one SEC service object are serialized, so concurrent status requests do not
			// overlap on it while it fills passwordStatusDesc.
			synchronized (sec) {
				err = sec.getPasswordStatus(userName, passwordStatusDesc);
			}
			// A failed status query throws here, before any field of passwordStatusDesc is read.
			if (!err.isSuccess()) {
				throw createExceptionWithMessage(err, cseid);
			}
			// retrieving values from passwordStatusDesc
			FN_IS_LongCardinal nbrLogons = passwordStatusDesc.getNbrLogons();
			FN_IS_Time successLogTime = passwordStatusDesc.getSuccessLogTime();
			FN_IS_String successWhere = passwordStatusDesc.getSuccessWhere();
			FN_IS_Time failedLogTime = passwordStatusDesc.getFailedLogTime();
			FN_IS_String failedWhere = passwordStatusDesc.getFailedWhere();
			FN_IS_LongCardinal failedError = passwordStatusDesc
					.getFailedError();
			FN_IS_Time pwdExpiresTime = passwordStatusDesc.getPwdExpiresTime();
			FN_IS_Boolean pwdGracePeriod = passwordStatusDesc
					.getPwdGracePeriod();

			// Java Object creation
			String jvnbrLogons = nbrLogons.toString();
			Date jvDateSuccessLogTime = successLogTime.getTime();
			String jvsuccessWhere = successWhere.getString();
			Date jvDateFailedLogTime = failedLogTime.getTime();
			String jvfailedWhere = failedWhere.getString();
			String jvfailedError = failedError.toString();
			java.lang.Boolean jvpwdGracePeriod = new Boolean(pwdGracePeriod
					.getBoolean());
			Date jvpwdExpiresTime = pwdExpiresTime.getTime();

			// Values go in as Java types: the logon count and failed error as String, the three
			// times as Date, and the grace-period flag as Boolean.
			DocProps.put("nbrLogons", jvnbrLogons);
			DocProps.put("successLogTime", jvDateSuccessLogTime);
			DocProps.put("successWhere", jvsuccessWhere);
			DocProps.put("failedLogTime", jvDateFailedLogTime);
			DocProps.put("failedWhere", jvfailedWhere);
			DocProps.put("failedError", jvfailedError);
			DocProps.put("pwdGracePeriod", jvpwdGracePeriod);
			DocProps.put("pwdExpiresTime", jvpwdExpiresTime);

		} catch (FN_IS_RPCException exp) {
			// clears StringBuffer
			sbuffer.setLength(0);
			// writing log for exception while retrieving PasswordStatus
			FN_IS_Logging.writeLog(10432, null,
					(sbuffer.append("FN_IS_ISInterfaceImpl")).append(
							" : ").append("FN_IS_ISInterfaceImpl()").toString(),
					0, m_MessageInfo);
			// throwing exception for error while retrieving password status
			FN_IS_ISException e1 = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
							10432, exp,
							m_MessageInfo), exp);
			// The RPC error code is carried over, as in changePassword.
			e1.setErrorCode(exp.getErrorCode());
			throw e1;
		}

		// clears StringBuffer
		sbuffer.setLength(0);
		// writing log for exiting from the Method
		FN_IS_Logging.writeLog(
				1002,
				null,
				(sbuffer.append("FN_IS_ISInterfaceImpl"))
						.append(" : ").append("getPasswordStatus()")
						.toString(), 2, m_MessageInfo);
		// A new map on every call; on success it always holds all eight keys.
		return DocProps;
	}

	/**
	 * To get the key fields of IS implementation
	 */
	public List getKeyFields() throws FN_IS_ISException {
		// writing log for start of the metod
		FN_IS_Logging.writeLog(1001, null,
				(new StringBuffer()).append("FN_IS_ISInterfaceImpl")
						.append(" : ").append("getKeyFields()").toString(),
				2, m_MessageInfo);
		// returning List with key fields
		return this.m_Cache.getKeysList();
	}

	/**
	 * To get the index fields of IS implementation
	 */
	public List getIndices() throws FN_IS_ISException {

		// writing log for start of the metod
		FN_IS_Logging.writeLog(1001, null,
				(new StringBuffer()).append("FN_IS_ISInterfaceImpl")
						.append(" : ").append("getIndices()").toString(),
				2, m_MessageInfo);
		// returning indices List
		return this.m_Cache.getIndicesList();
	}

	/**
	 * This method builds the security cache without having to logon to
	 * password-server.
	 * 
	 * @param sec
	 * @param user
	 * @param cseid
	 * @param filter
	 * @param minCreds
	 * @param maxCreds
	 * @param props
	 * @param skipTerminatedUsersAndGroups
	 */
	private FN_IS_ErrorTuple buildSecurityCacheWithoutLogon(
			FN_IS_RPC_SEC_Service sec, FN_IS_String user,
			FN_IS_LongCardinal cseid, FN_IS_Vector filter,
			FN_IS_Cardinal minCreds, FN_IS_Cardinal maxCreds,
			FN_IS_Vector props,
			FN_IS_Boolean skipTerminatedUsersAndGroups,
			FN_IS_Boolean searchPropertyInherit) throws FN_IS_RPCException {
		// writing log
		FN_IS_Logging.writeLog(
				1001,
				null,
				(new StringBuffer()).append("FN_IS_ISInterfaceImpl")
						.append(" : ").append("buildSecurityCacheWithoutLogon()")
						.toString(), 2,
				m_MessageInfo);

		// Filled in by the service call below. This method never checks it, so callers must test
		// isSuccess on the returned tuple.
		FN_IS_ErrorTuple ret = new FN_IS_ErrorTuple();

		// call the sec service; mode 2 requests a delta query
		if (this.m_SecurityCacheMode == 2) {
			// User and the second argument are passed as null in both branches; the trailing 2 is
			// the only difference between the two calls.
			sec.findObjectWithoutLogon(null, null, filter, minCreds,
					maxCreds, ret, skipTerminatedUsersAndGroups,
					new FN_IS_Boolean(false),
					2);
		} else
			sec.findObjectWithoutLogon(null, null, filter, minCreds,
					maxCreds, ret, skipTerminatedUsersAndGroups,
					new FN_IS_Boolean(false));

		// writing log for Entry to Cache Creation has successful without
		// logon to password-server
		FN_IS_Logging.writeLog(
				(new StringBuffer()).append(
						"FN_IS_ISInterfaceImpl").append(
						" : ").append("buildSecurityCacheWithoutLogon()").append("--->")
						.append("Security cache created successfully without logon")
						.toString(), 2,
				m_MessageInfo);

		// writing log for exit from the method
		FN_IS_Logging.writeLog(
				1002,
				null,
				(new StringBuffer()).append("FN_IS_ISInterfaceImpl")
						.append(" : ").append("buildSecurityCacheWithoutLogon()")
						.toString(), 2,
				m_MessageInfo);

		return ret;
	}


    
    // Opens or reuses an INX session, runs a folder search, collects each folder's attributes
    // into rows, and releases the session when the list ends or on failure.
    private HashMap getFolderProperties(boolean bByteKey, long sessionHandle, long inxSessionHandle,
                                        java.lang.String find_folders_startFolderName, int maxFolders,
                                        java.lang.String startFolder) throws FN_IS_ISException
    {
        StringBuffer sbuf = null;
        sbuf = new StringBuffer();
        sbuf.append("FN_IS_ISInterfaceImpl").append(" : ").append("getFolderProperties()");
        FN_IS_Logging.writeLog(1001, null, sbuf.toString(), 2, m_MessageInfo);

        FN_IS_RPC_INX_Service rpcINXClient = null;
        Vector folderProperties = new Vector();
        HashMap props = null;
        boolean byteKey = bByteKey;
        int connectionState = 0;
        boolean isLastFolder = false;
        boolean throwException = false;
        FN_IS_LongCardinal sessionHandleLC = new FN_IS_LongCardinal(sessionHandle);
        FN_IS_LongCardinal tmpHandle = new FN_IS_LongCardinal(0);
        FN_IS_Vector startFullName = new FN_IS_Vector();
        
        try
        {
            // False starts a new listing on a fresh INX session; true resumes one, reusing
            // inxSessionHandle and starting from startFolder.
            if (!byteKey)
            {
                //This is a fresh session. Get the client.
                sbuf = new StringBuffer();
                sbuf.append("FN_IS_ISInterfaceImpl").append(" : ").append("getFolderProperties()");
                FN_IS_Logging.writeLog(3111, null, sbuf.toString(), 2, m_MessageInfo);
            
                rpcINXClient = m_SCM.getINX(sessionHandleLC, tmpHandle);
                // The session handle is taken from the client so that it can be returned to the
                // caller and used to release the session later.
                tmpHandle = rpcINXClient.getSessionHandle();
                rpcINXClient.openConnection(true);
                connectionState = 1;
            }
            else
            {
                //Reuse the INX session handle passed in.
                connectionState = 1;
                // No openConnection here: this path reuses the session from an earlier call, yet
                // it is marked open so that a failure still closes and releases it.
                tmpHandle = new FN_IS_LongCardinal(inxSessionHandle);
                sbuf = new StringBuffer();
                sbuf.append("FN_IS_ISInterfaceImpl").append(" : ").append("getFolderProperties()");
                FN_IS_Logging.writeLog(3111, null, sbuf.toString(), 2, m_MessageInfo);
            
                rpcINXClient = m_SCM.getINX(sessionHandleLC, tmpHandle);
            }
        
            FN_IS_String pattern = new FN_IS_String(find_folders_startFolderName);
            // The start-from-name flag and the start name are set only when resuming, so a fresh
            // search sends an empty start vector.
            FN_IS_Boolean bStartFromName = new FN_IS_Boolean(byteKey);
            FN_IS_Cardinal maxEntries = new FN_IS_Cardinal(maxFolders);
            FN_IS_Cardinal sensitivity = new FN_IS_Cardinal(2);
            FN_IS_Vector folders = new FN_IS_Vector();
            FN_IS_Vector fullNames = new FN_IS_Vector();
            FN_IS_Boolean endOfList = new FN_IS_Boolean();
            if (byteKey)
            {
                startFullName.add(new FN_IS_String(startFolder), m_MessageInfo);
            }

            sbuf = new StringBuffer();
            sbuf.append("FN_IS_ISInterfaceImpl").append(" : ").append("getFolderProperties()");
            FN_IS_Logging.writeLog(3139, null, sbuf.toString(), 2, m_MessageInfo);

            FN_IS_ErrorTuple error = rpcINXClient.findFolders(pattern,
                                                              bStartFromName,
                                                              sensitivity,
                                                              startFullName,
                                                              maxEntries,
                                                              folders,
                                                              fullNames,
                                                              endOfList);

            if (!error.isSuccess())
            {
                // Set before throwing so that the finally block closes and releases the session.
                throwException = true;
                FN_IS_ISException ise = this.createExceptionWithMessage(error, sessionHandleLC);
                throw ise;
            }

            for (int i=0; i < folders.size(); i++)
            {
                FN_IS_INX_FolderDesc folder = (FN_IS_INX_FolderDesc) folders.elementAt(i, m_MessageInfo);
                // Each row has 14 columns at indices 0 to 13, in this order. The three dates are
                // stored as milliseconds and the other values as strings.
                Vector row = new Vector();
                // Get data from the object...
                row.add(0, folder.getFolderName().getString());
                row.add(1, folder.getFolderId().toString());
                row.add(2, folder.getLeaf().toString());
                row.add(3, folder.getClosed().toString());
                row.add(4, folder.getSecurity().getReadAccess().toString());
                row.add(5, folder.getSecurity().getWriteAccess().toString());
                row.add(6, folder.getSecurity().getExecuteAppendAccess().toString());
                row.add(7, folder.getCreateDate().getMilliSecs());
                row.add(8, folder.getArchiveDate().getMilliSecs());
                row.add(9, folder.getDeleteDate().getMilliSecs());
                row.add(10, folder.getAutoDelPeriod().toString());
                row.add(11, folder.getRetentBase().toString());
                row.add(12, folder.getRetentOffset().toString());
                row.add(13, folder.getRetentDisp().toString());
                folderProperties.add(row);
            }
            // Stays null when no full names come back. The caller passes this key back as
            // startFolder to fetch the next page.
            String startKey = null;
            if (fullNames.size() != 0)
            {
                startKey = ((FN_IS_String) fullNames.elementAt(0, m_MessageInfo)).getString();
            }

            // The reply's flag says whether more sub-folders follow (findFolders' moreChildFolders).
            isLastFolder = !endOfList.getBoolean();
            // An empty page counts as the end, even if more are reported, so the session is still
            // released.
            if (folders.size() == 0)
            {
                isLastFolder = true;
            }
        
            if (isLastFolder)
            {
                rpcINXClient.closeConnection(true);
            
                tmpHandle = rpcINXClient.getSessionHandle();
                m_SCM.releaseINX(sessionHandleLC, tmpHandle);
            
                // Reset so that the finally block does not release the session a second time.
                connectionState = 0;
            }
        
            Boolean b_isLastFolder = new Boolean(isLastFolder);
            // Returned even after release, so the caller can pass it back as inxSessionHandle to
            // continue a listing that is not finished.
            Long h_tmpHandle = new Long(tmpHandle.getLongCardinal());
            props = new HashMap();
            props.put("folder_properties", folderProperties);
            props.put("find_folders_left_off", startKey);
            props.put("is_last_folder", b_isLastFolder);
            props.put("inx_session_handle", h_tmpHandle);
            sbuf = new StringBuffer();
            sbuf.append("FN_IS_ISInterfaceImpl").append(" : ").append("getFolderProperties()");
            FN_IS_Logging.writeLog(1002, null, sbuf.toString(), 2, m_MessageInfo);
        }
        catch (FN_IS_RPCException e)
        {
            sbuf = new StringBuffer();
            sbuf.append("FN_IS_ISInterfaceImpl").append(" : ").append("getFolderProperties()");
            FN_IS_Logging.writeLog(11021, null, sbuf.toString(), 0, m_MessageInfo);
            // The RPC exception is wrapped with a localized message and keeps its RPC error code.
            throwException = true;
            FN_IS_ISException ise = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11021, e, m_MessageInfo), e);
            ise.setErrorCode(e.getErrorCode());
            throw ise;
        }
        finally
        {
            try
            {
                // Only failures release the session here. After a successful page with more
                // folders left, the session stays open for the next call.
                if (connectionState != 0 && throwException)
                {
                    rpcINXClient.closeConnection(true);
                    tmpHandle = rpcINXClient.getSessionHandle();
                    m_SCM.releaseINX(sessionHandleLC, tmpHandle);
                }
            }
            catch (FN_IS_RPCException e)
            {
                sbuf = new StringBuffer();
                sbuf.append("FN_IS_ISInterfaceImpl").append(" : ").append("getFolderProperties()");
                FN_IS_Logging.writeLog(11018, null, sbuf.toString(), 0, m_MessageInfo);
                // An exception thrown here replaces any exception already on its way out of the
                // try block.
                FN_IS_ISException ise = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11018, e, m_MessageInfo), e);
                ise.setErrorCode(e.getErrorCode());
                throw ise;
            }
        }
        return props;
    }


	/*
	* Runs index queries through an INX service taken from m_SCM and returns the matching rows a page
	* at a time. An INX session stays open between pages until the last page is fetched or an error
	* occurs.
	*/
  //////////////////////////////////////////////////////////////////
  //  INSTANCE VARIABLES
  //////////////////////////////////////////////////////////////////



  ////////////////////////////////////////////////////////////
  //  PRIVATE METHODS
  ///////////////////////////////////////////////////////////

  // constructs the result of a query and returns it

  private Object constructQueryResult( boolean bMoreData, long lINXHandle,
    				     long lINXSessionHandle, Object Params,
    				     String sFolderPosition, int iMaxRecToRetrieve,
				     long lNumRecToSkip, String sDocInFolder,
				     long lDocID )
					throws FN_IS_ISException
 {
   FN_IS_Logging.writeLog(1001, null,
   (new StringBuffer()).append("FN_IS_ISInterfaceImpl").append(" : constructQueryResult()").toString(),
   2, m_MessageInfo);
   FN_IS_LongCardinal INXHandle = new FN_IS_LongCardinal(lINXHandle);
   FN_IS_LongCardinal SessionHandle = new FN_IS_LongCardinal(0);

   FN_IS_RPC_INX_Service is_INX = null;

   FN_IS_String key_cond = null;
   FN_IS_String filter_cond = null;
   FN_IS_INX_Query query = null;

   Map MapOfParams = null;
   Vector ColNames = null;
   String FolderLeftOff = null;
   Long DocIDLeftOff = null;
   Boolean IsLastRecord = null;
   Long CurrentRec = null;
   Long INXSessionHandle = null;
   Vector RetVal = null;

   FN_IS_Vector FolderPosition = null;
   FN_IS_Cardinal MaxRec = null;
   FN_IS_Boolean bContinue = null;
   Map main_map = null;

   boolean bErrorOccurred = false;
   boolean bNeedToCloseConn = false;

   try
   {

     try
     {
        // This check runs before an INX is taken, so if it fails there is nothing to close or
        // release.
        FN_IS_RPC_Util.checkFolderRestrictions(sFolderPosition, m_MessageInfo);
        if( !bMoreData )
        {
	  FN_IS_Logging.writeLog(3109, new Object[] {new Long(lINXHandle)}, 2, m_MessageInfo );

	  is_INX = (FN_IS_RPC_INX_Service)m_SCM.getINX(INXHandle,SessionHandle);
          // The handle reported by the new INX is the one returned as INX_session_handle, so a
          // later page can reach the same session.
          SessionHandle = new FN_IS_LongCardinal(is_INX.getSessionHandle().getLongCardinal());
	  is_INX.openConnection(true);
          bNeedToCloseConn = true;
        }
        else
        {
	  // The connection was opened by an earlier call. It is still flagged so that an error on this
	  // page closes it in finally.
	  bNeedToCloseConn = true;
	  SessionHandle = new FN_IS_LongCardinal(lINXSessionHandle);
	  FN_IS_Logging.writeLog(3110, new Object[] {new Long(lINXSessionHandle)}, 2, m_MessageInfo );
	  is_INX = (FN_IS_RPC_INX_Service)m_SCM.getINX(INXHandle,SessionHandle);
        }
        INXSessionHandle = new Long( SessionHandle.getLongCardinal());

	// Params must be a Map whose "COLNAMES" entry is a Vector of String column names. It fixes
	// both the columns and their order in every row.
	MapOfParams = (Map) Params;
	ColNames = (Vector) MapOfParams.get("COLNAMES");

        if ( !bMoreData )
         {

	    //parse the key and filter conditions provided by the user
	  // into an INX_  Query object style

	    key_cond = new FN_IS_String( (String) MapOfParams.get("KEYCONDITION") );
	    filter_cond = new FN_IS_String( (String) MapOfParams.get("FILTERCONDITIONS") );

            FN_IS_Logging.writeLog(3149, new Object[] {filter_cond.getString(),key_cond.getString()}, 2, m_MessageInfo );
            query = new FN_IS_INX_Query();
            FN_IS_Logging.writeLog(3142, null,
              (new StringBuffer()).append("FN_IS_ISInterfaceImpl").append(" : constructQueryResult()").toString(),
              2, m_MessageInfo);
            FN_IS_ErrorTuple ErrTup = is_INX.queryParse(key_cond, filter_cond, query);
            if( !ErrTup.isSuccess() )
            {
               // The flag is set before throwing so the finally block releases the INX.
               // FN_IS_ISException is not caught by the RPC catch below.
               bErrorOccurred = true;
               FN_IS_ISException t = createExceptionWithMessage(ErrTup, INXHandle);
               throw t;
            }
          }
          else
          {
           // This is the query stored by setQueryObject on an earlier call. Its continue flag,
           // record limit, skip count and folder position are overwritten below.
           query = (FN_IS_INX_Query)is_INX.getQueryObject();
          }

          bContinue = new FN_IS_Boolean( bMoreData );
          MaxRec = new FN_IS_Cardinal( iMaxRecToRetrieve );
          query.setContinue( bContinue );
          query.setMaxRec( MaxRec );

          if ( !bMoreData )
          {
             FN_IS_Cardinal Direction  = new FN_IS_Cardinal(0);
             FN_IS_Cardinal DocClosedF = new FN_IS_Cardinal(2);
	     FN_IS_Vector FolderOrig = new FN_IS_Vector();
             // A null or empty folder leaves FolderOrig empty rather than adding an empty name.
             if (( sFolderPosition != null ) && !(sFolderPosition.equals("") ))
             {
	        FolderOrig.add(new FN_IS_String(sFolderPosition), m_MessageInfo );
             }
             FN_IS_Cardinal FolderClosedF = new FN_IS_Cardinal(2);

              query.setDirection(Direction);
              query.setDocClosedFilter(DocClosedF);
              query.setFolderOrig(FolderOrig);
              query.setFolderClosedFilter(FolderClosedF);
          }
          else
          {
             FN_IS_LongCardinal SkipRec = new FN_IS_LongCardinal( lNumRecToSkip );
	     FolderPosition = new FN_IS_Vector();
             FN_IS_INX_FolderPosition FP = new FN_IS_INX_FolderPosition();
             // With no folder, FolderPosition stays empty and lDocID is not used.
             if ( sDocInFolder != null )
             {
             	FP.setFolderName( new FN_IS_String(sDocInFolder) );
             	FP.setDocId( new FN_IS_LongCardinal(lDocID) );
	     	FolderPosition.add(FP, m_MessageInfo);
             }
              query.setCurrentRec(SkipRec);
              query.setFolderPosition(FolderPosition);
          }

          // The query is stored on the INX so the next page can fetch it with getQueryObject.
          is_INX.setQueryObject(query);

          FN_IS_Vector Matches = new FN_IS_Vector();
          FN_IS_Boolean more = new FN_IS_Boolean();
          FN_IS_Vector DocPos = new FN_IS_Vector();
          FN_IS_LongCardinal CurrentRecout = new FN_IS_LongCardinal();

          FN_IS_Logging.writeLog(3143, null, (new StringBuffer()).append("FN_IS_ISInterfaceImpl").append(" : constructQueryResult()").toString(), 2, m_MessageInfo);
          FN_IS_ErrorTuple ErrTup = is_INX.findDIRs( query, Matches, DocPos, CurrentRecout, more );
          if( !ErrTup.isSuccess() )
          {
               bErrorOccurred = true;
               FN_IS_ISException t = createExceptionWithMessage(ErrTup, INXHandle);
               throw t;
          }

          // Only the first position is kept. With none, folder_left_off is null and docID_left_off
          // is 0.
          if ( DocPos.size() != 0)
          {
              FN_IS_INX_FolderPosition LeftOffPos = (FN_IS_INX_FolderPosition)
                               DocPos.elementAt(0, m_MessageInfo);
              FolderLeftOff = new String( ((FN_IS_String)(LeftOffPos.getFolderName())).getString() );
              DocIDLeftOff = new Long( ((FN_IS_LongCardinal)(LeftOffPos.getDocId())).getLongCardinal() );
          }
          else
          {
              DocIDLeftOff = new Long(0);
          }

          CurrentRec = new Long( CurrentRecout.getLongCardinal() );
          IsLastRecord = new Boolean( more.getBoolean() );

	  // Field definitions are built on every call, but they are returned only on the first.
	  FN_IS_Field[] FieldDefs = new FN_IS_Field[ColNames.size()];

          // build the field definitions of the result columns
	  for( int iIndex = 0; iIndex < ColNames.size(); iIndex++ )
	  {
              String sColName = (String) ColNames.elementAt(iIndex);
	      FieldDefs[iIndex] = new FN_IS_Field( "FnDocument", sColName, 0, 0, true, m_MessageInfo );
	      int iColumnType = 0;
	      int SQLType = 0;
	      // F_DOCCLASSNAME is not looked up as an index. Its value is the class name resolved from
	      // F_DOCCLASSNUMBER, so it is given a fixed VARCHAR of length 256.
	      if ( !sColName.equalsIgnoreCase("F_DOCCLASSNAME"))
	      {

	          FN_IS_INX_IndexDesc indexDesc = is_INX.getIndexDesc(new FN_IS_String(sColName));
  	          iColumnType = indexDesc.getType().getCardinal();
  	          // The max string length is used as the field length whatever the column type.
  	          SQLType = indexDesc.getMaxStringLen().getCardinal();
	          FieldDefs[iIndex].setFieldLength(SQLType);
  	          // The type codes are character codes, as the labels show. Codes '2' and '4' both map
  	          // to VARCHAR, because '4' values are replaced by menu item names below. Any unlisted
  	          // code maps to OTHER.
  	          switch (iColumnType)
  	          {
  	          case 48: // '0'
    	            FieldDefs[iIndex].setSQLType(java.sql.Types.NULL);
    	            break;

  	          case 49: // '1'
    	            FieldDefs[iIndex].setSQLType(java.sql.Types.DECIMAL);
    	            break;

  	          case 50: // '2'
    	            FieldDefs[iIndex].setSQLType(java.sql.Types.VARCHAR);
    	            break;

  	          case 51: // '3'
    	            FieldDefs[iIndex].setSQLType(java.sql.Types.TIME);
    	            break;

  	          case 52: // '4'
    	            FieldDefs[iIndex].setSQLType(java.sql.Types.VARCHAR);
    	            break;

  	          case 56: // '8'
    	            FieldDefs[iIndex].setSQLType(java.sql.Types.DATE);
    	            break;

  	          case 70: // 'F'
    	            FieldDefs[iIndex].setSQLType(java.sql.Types.BIGINT);
    	            break;

  	          case 71: // 'G'
    	            FieldDefs[iIndex].setSQLType(java.sql.Types.BIGINT);
    	            break;

  	          case 65: // 'A'
    	            FieldDefs[iIndex].setSQLType(java.sql.Types.BIT);
    	            break;

  	          case 66: // 'B'
    	            FieldDefs[iIndex].setSQLType(java.sql.Types.SMALLINT);
    	            break;

  	          case 67: // 'C'
    	            FieldDefs[iIndex].setSQLType(java.sql.Types.SMALLINT);
    	            break;

  	          case 68: // 'D'
    	            FieldDefs[iIndex].setSQLType(java.sql.Types.INTEGER);
    	            break;

  	          case 69: // 'E'
    	            FieldDefs[iIndex].setSQLType(java.sql.Types.INTEGER);
    	            break;

  	          default:
    	            FieldDefs[iIndex].setSQLType(java.sql.Types.OTHER);
    	            break;
  	          }
              }
	      else
	      {
		  FieldDefs[iIndex].setFieldLength( 256 );
		  FieldDefs[iIndex].setSQLType( java.sql.Types.VARCHAR );
	      }
	  }

          RetVal = new Vector();

         for (int iRowIndex = 0; iRowIndex < Matches.size(); iRowIndex++)
         {

             FN_IS_INX_QueryMatch match =  (FN_IS_INX_QueryMatch)
                                       Matches.elementAt(iRowIndex, m_MessageInfo);
	     Vector indexes = (Vector) match.getDir().getIndexes().getVector();

             Vector VectorToAdd = new Vector();

             for(int iColumnPointer = 0; iColumnPointer < ColNames.size(); iColumnPointer++)
             {
	       String OutString = null;
               String sCurrentColumn = (String) ColNames.elementAt(iColumnPointer);

               int iSqlType = 0;

	       // This remembers that the caller asked for the class name, so the class number value
	       // found below is turned into a name.
	       String sSavedColumn = "";
	       // make sure we know that DocClassName matches to DocClassNumber
	       if (sCurrentColumn.equalsIgnoreCase("F_DOCCLASSNAME"))
	       {
	          sSavedColumn = sCurrentColumn.toUpperCase();
		  sCurrentColumn = "F_DOCCLASSNUMBER".toUpperCase();
               }

	       // Each index value's name is compared with the wanted column. The first match is used
	       // and the scan stops.
	       for (int j = 0; j < indexes.size(); j++)
	       {

	         FN_IS_INX_IndexValue indexValue = (FN_IS_INX_IndexValue)indexes.elementAt(j);
                 FN_IS_INX_IndexDesc iDesc = is_INX.getIndexDesc(indexValue.getIndexId());
                 String IndexName = iDesc.getIndexName().getString();
		 if ( !IndexName.equalsIgnoreCase(sCurrentColumn) )
		   continue;

		 Object o = ((FN_IS_INX_IndexValue)indexValue).getValue().getValue();

		 int iEnumCntr = 0;
  	         // iSqlType is set to 50 so the switch below leaves the resolved class name as it is.
  	         if( IndexName.equalsIgnoreCase( "F_DOCCLASSNUMBER" ) && sSavedColumn.equalsIgnoreCase("F_DOCCLASSNAME"))
  	         {
                     OutString = is_INX.getDclDesc((FN_IS_Cardinal)(o)).getDocClassName().getString();
		     iSqlType = 50;
                   }
  	         else if (IndexName.equalsIgnoreCase( "F_ACCESSRIGHTS" ))
  	            {

  	             iEnumCntr = (int)(((FN_IS_SEC_AccessRestrictions)(o)).getReadAccess().getLongCardinal());
                     int iWriteAcc = (int)(((FN_IS_SEC_AccessRestrictions)(o)).getWriteAccess().getLongCardinal());
                     int iExAppAcc = (int)(((FN_IS_SEC_AccessRestrictions)(o)).getExecuteAppendAccess().getLongCardinal());

	  	     // The three access values are joined with commas. For example, read 5, write 7 and
	  	     // execute/append 0 give "5,7,0".
	  	     OutString = (new StringBuffer()).append("").append(iEnumCntr).append(",").append(iWriteAcc).append(",").append(iExAppAcc).toString();
	  	     iSqlType = 50;
		   }
	         else
	           {
 	             // toString is the default text. The switch replaces it for menu ('4'), time ('3')
 	             // and date ('8') values.
 	             OutString = (String)o.toString();
		     // get type from the desc
  	             iSqlType = iDesc.getType().getCardinal();
                   }

		 switch (iSqlType)
  		 {
		   case 48: // 0
  		    break;
	  	   case 49: // 1
  		    break;
		   case 52:
	             // The stored cardinal is matched against the menu item values. If no item
	             // matches, the column value is null.
	             FN_IS_Vector v = is_INX.getMenuDesc(iDesc.getMenuName()).getItems();
                     OutString = null;

                     for (int ii = 0; ii < v.size(); ii++)
                     {
                        FN_IS_INX_MenuItem m = (FN_IS_INX_MenuItem)v.elementAt(ii, m_MessageInfo);
                        int enumCntr = m.getValue().getCardinal();
			if ( enumCntr == ((FN_IS_Cardinal)(o)).getCardinal() )
                        {
			  OutString = m.getItemName().getString();
		          break;
                        }
		      }
		   break;

		   case 51:
		     OutString = ((FN_IS_Time)o).getMilliSecs();
		   break;
		   case 56:
		     OutString = ((FN_IS_Date)o).getMilliSecs();
		   break;
		 }
		 // the column is found, stop searching
		 break;
	        }
	        // F_PAGES is reported as "1" when no value was found for it.
	        if (sCurrentColumn.equalsIgnoreCase("F_PAGES") && (OutString == null)) {
	             OutString = (new String("1"));
	        }
		// Inserting at iColumnPointer keeps each row in COLNAMES order. Columns with no matching
		// value hold null.
		VectorToAdd.add(iColumnPointer, OutString );
	     }

             RetVal.add(VectorToAdd);
         }

         main_map = new HashMap();
         main_map.put("rows", RetVal);
         if ( !bMoreData )
         {
            main_map.put("fields", FieldDefs);
         }
         main_map.put("folder_left_off", FolderLeftOff);
         main_map.put("docID_left_off", DocIDLeftOff);
         main_map.put("current_row", CurrentRec);
         main_map.put("is_last_record", new Boolean(IsLastRecord));
         main_map.put("INX_session_handle", INXSessionHandle);

         // only release the connection
         // and INX if this is the end of the fetch

         if ( IsLastRecord.booleanValue() )
         {
          is_INX.closeConnection(true);
          FN_IS_LongCardinal SessionH = is_INX.getSessionHandle();
	  m_SCM.releaseINX(INXHandle,SessionH);
          bNeedToCloseConn = false;
         }

         FN_IS_Logging.writeLog(1002, null,
         (new StringBuffer()).append("FN_IS_ISInterfaceImpl").
         append(" : constructQueryResult()").toString(),
         2, m_MessageInfo);

         return main_map;

       }
       catch( FN_IS_RPCException ex )
       {
          // RPC failures are reported with locale message 11009, keeping the RPC error code. The
          // flag makes the finally block release the INX.
          bErrorOccurred = true;
          FN_IS_ISException ISEx =
          new FN_IS_ISException( FN_IS_LocaleException.findMessage(11009, ex, m_MessageInfo),
          ex );
          ISEx.setErrorCode(ex.getErrorCode());
          throw ISEx;
       }
       finally
       {
          // after a failure give back the connection and the INX
          if (( bNeedToCloseConn ) && ( bErrorOccurred ))
          {
             is_INX.closeConnection(true);
             FN_IS_LongCardinal SessionH = is_INX.getSessionHandle();
	     m_SCM.releaseINX(INXHandle,SessionH);
          }
      }
    }
    catch( FN_IS_RPCException ex )
    {
          // This catches RPC errors from the cleanup in finally, because the inner catch already
          // converts errors from the main body.
          FN_IS_ISException ISEx =
          new FN_IS_ISException( FN_IS_LocaleException.findMessage(11018, ex, m_MessageInfo),
          ex );
          ISEx.setErrorCode(ex.getErrorCode());
          throw ISEx;
    }
 }

 /**
  * Builds an FN_IS_ISException from a failed error tuple. The message text comes first from
  * getMessage, then from getMessageWithoutLogon, then from locale message 11005.
  */
 private FN_IS_ISException createExceptionWithMessage(FN_IS_ErrorTuple et, FN_IS_LongCardinal INX) throws FN_IS_RPCException
 {
  long i = et.getErrNum();
  String MessageText = null;

  // The SEC service is looked up with the same INX handle as the failed call.
  FN_IS_RPC_SEC_Service SEC_Service = (FN_IS_RPC_SEC_Service)(m_SCM.getSEC(INX));

  FN_IS_LongCardinal errorNum = new FN_IS_LongCardinal(i);
  FN_IS_String message = new FN_IS_String();
  // This limits the message text fetched to 2000.
  FN_IS_LongCardinal MsgLength = new FN_IS_LongCardinal(2000);
  FN_IS_Boolean OnlyIfPreviouslyAuth = new FN_IS_Boolean(false);
  FN_IS_ErrorTuple err = new FN_IS_ErrorTuple();

  // Calls on the SEC service object are serialized by locking on it.
  synchronized (SEC_Service)
  {
   err = SEC_Service.getMessage(errorNum, MsgLength, OnlyIfPreviouslyAuth, message);
  }
  if (err.isSuccess())
      MessageText = message.getString();
  else {
        err.reset(new FN_IS_ErrorTuple());
        FN_IS_String notLoggedOnMsg = new FN_IS_String();
        synchronized (SEC_Service)
        {
            err = SEC_Service.getMessageWithoutLogon(errorNum, MsgLength,
                          OnlyIfPreviouslyAuth, notLoggedOnMsg);
        }
        if (err.isSuccess())
            MessageText = notLoggedOnMsg.getString();
        else
            MessageText = FN_IS_LocaleException.findMessage(11005, null, m_MessageInfo );
    }
    // The exception keeps the category, function and number from the tuple as well as the full
    // error number.
    FN_IS_ISException iEx =
    new FN_IS_ISException( MessageText, et.getCategory(),
    et.getFunction(), et.getNumber(), i );

    return iEx;
}



	/*
	* Converts property values between Java wrapper objects and FN_IS types by element type code. It
	* also parses and formats the comma-delimited F_ACCESSRIGHTS text and answers DOC service queries
	* through m_SCM.
	*/


    //
    //
    //  ********************************************************    FNTypes manipulation
    private Object getFNTypeObject(Object obj, Short elementType, String propertyName) throws FN_IS_ISException
    {
        // Each element type code accepts exactly one Java wrapper class. Any other class is logged
        // and thrown as 11026, and so is a null obj, because instanceof is false for null. Unknown
        // codes fall to the default case and give 11025.
        Object fnTypeObject = null;
        switch( elementType.shortValue( ) )
        {
            case 50:    //  string
                String inStr = null;
                if( obj instanceof String )
                    inStr = (String)obj;
                else
                {
                    FN_IS_Logging.writeLog( 11026,
                                            null,
                                            "FN_IS_ISInterfaceImpl" + " : getFNTypeObject()",
                                            0,
                                            m_MessageInfo
                                          );
                    throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11026, null, m_MessageInfo ), null );
                }
                //
                //  Special processing for F_ACCESSRIGHTS, which is given as a
                //  comma delimited list of access values.
                //
                if ( propertyName.equals( "F_ACCESSRIGHTS" ))
                {
                    // propertyName is dereferenced only for the string type, so there it must be
                    // non-null. An F_ACCESSRIGHTS value is sent as the packed 12-byte form rather
                    // than as text.
                    byte [] accessRights = parseAccessRights( inStr );
                    fnTypeObject = new FN_IS_String( accessRights );
                }
                else
                {
                    fnTypeObject = new FN_IS_String( inStr );
                }
                break;
            case 49:    //  floating point number
                BigDecimal inBigDecimal = null;
                if( obj instanceof BigDecimal )
                    inBigDecimal = (BigDecimal)obj;
                else
                {
                    FN_IS_Logging.writeLog( 11026,
                                            null,
                                            "FN_IS_ISInterfaceImpl" + " : getFNTypeObject()",
                                            0,
                                            m_MessageInfo
                                          );
                    throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11026, null, m_MessageInfo ), null );
                }
                fnTypeObject = new FN_IS_FPNumber( inBigDecimal );
                break;
            case 52:    //  integer stored as cardinal
                Integer inInteger = null;
                if( obj instanceof Integer )
                    inInteger = (Integer)obj;
                else
                {
                    FN_IS_Logging.writeLog( 11026,
                                            null,
                                            "FN_IS_ISInterfaceImpl" + " : getFNTypeObject()",
                                            0,
                                            m_MessageInfo
                                          );
                    throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11026, null, m_MessageInfo ), null );
                }
                fnTypeObject = new FN_IS_Cardinal( inInteger.intValue( ) );
                break;
            case 66:    //  byte
                Byte inByte = null;
                if( obj instanceof Byte )
                    inByte = (Byte)obj;
                else
                {
                    FN_IS_Logging.writeLog( 11026,
                                            null,
                                            "FN_IS_ISInterfaceImpl" + " : getFNTypeObject()",
                                            0,
                                            m_MessageInfo
                                          );
                    throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11026, null, m_MessageInfo ), null );
                }
                // The Byte is widened to short for FN_IS_Integer. getWrapperObject narrows it back
                // with a cast.
                fnTypeObject = new FN_IS_Integer( inByte.shortValue( ) );
                break;
            case 67:    //  short stored as cardinal
                Short inCShort = null;
                if( obj instanceof Short )
                    inCShort = (Short)obj;
                else
                {
                    FN_IS_Logging.writeLog( 11026,
                                            null,
                                            "FN_IS_ISInterfaceImpl" + " : getFNTypeObject()",
                                            0,
                                            m_MessageInfo
                                          );
                    throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11026, null, m_MessageInfo ), null );
                }
                // A Short becomes FN_IS_Cardinal here, while code 68 turns the same Java class
                // into FN_IS_Integer. The element type, not the Java class, picks the FN type, and
                // codes 52 and 69 likewise both yield FN_IS_Cardinal from an Integer.
                fnTypeObject = new FN_IS_Cardinal( inCShort.shortValue( ) );
                break;
            case 68:    //  short
                Short inShort = null;
                if( obj instanceof Short )
                    inShort = (Short)obj;
                else
                {
                    FN_IS_Logging.writeLog( 11026,
                                            null,
                                            "FN_IS_ISInterfaceImpl" + " : getFNTypeObject()",
                                            0,
                                            m_MessageInfo
                                          );
                    throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11026, null, m_MessageInfo ), null );
                }
                fnTypeObject = new FN_IS_Integer( inShort.shortValue( ) );
                break;
            case 65:    //  boolean
                Boolean inBoolean = null;
                if( obj instanceof Boolean )
                    inBoolean = (Boolean)obj;
                else
                {
                    FN_IS_Logging.writeLog( 11026,
                                            null,
                                            "FN_IS_ISInterfaceImpl" + " : getFNTypeObject()",
                                            0,
                                            m_MessageInfo
                                          );
                    throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11026, null, m_MessageInfo ), null );
                }
                fnTypeObject = new FN_IS_Boolean( inBoolean.booleanValue( ) );
                break;
            case 70:    //  long integer
                Integer inLInteger = null;
                if( obj instanceof Integer )
                    inLInteger = (Integer)obj;
                else
                {
                    FN_IS_Logging.writeLog( 11026,
                                            null,
                                            "FN_IS_ISInterfaceImpl" + " : getFNTypeObject()",
                                            0,
                                            m_MessageInfo
                                          );
                    throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11026, null, m_MessageInfo ), null );
                }
                fnTypeObject = new FN_IS_LongInteger( inLInteger.intValue( ) );
                break;
            case 69:    //  cardinal
                Integer inCardinal = null;
                if( obj instanceof Integer )
                    inCardinal = (Integer)obj;
                else
                {
                    FN_IS_Logging.writeLog( 11026,
                                            null,
                                            "FN_IS_ISInterfaceImpl" + " : getFNTypeObject()",
                                            0,
                                            m_MessageInfo
                                          );
                    throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11026, null, m_MessageInfo ), null );
                }
                fnTypeObject = new FN_IS_Cardinal( inCardinal.intValue( ) );
                break;
            case 71:    //  long cardinal
                Long inLCardinal = null;
                if( obj instanceof Long )
                    inLCardinal = (Long)obj;
                else
                {
                    FN_IS_Logging.writeLog( 11026,
                                            null,
                                            "FN_IS_ISInterfaceImpl" + " : getFNTypeObject()",
                                            0,
                                            m_MessageInfo
                                          );
                    throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11026, null, m_MessageInfo ), null );
                }
                fnTypeObject = new FN_IS_LongCardinal( inLCardinal.longValue( ) );
                break;
            case 51:    //  time
                Date inTime = null;
                if( obj instanceof Date )
                    inTime = (Date)obj;
                else
                {
                    FN_IS_Logging.writeLog( 11026,
                                            null,
                                            "FN_IS_ISInterfaceImpl" + " : getFNTypeObject()",
                                            0,
                                            m_MessageInfo
                                          );
                    throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11026, null, m_MessageInfo ), null );
                }
                fnTypeObject = new FN_IS_Time( inTime );
                break;
            case 56:    //  date
                Date inDate = null;
                if( obj instanceof Date )
                    inDate = (Date)obj;
                else
                {
                    FN_IS_Logging.writeLog( 11026,
                                            null,
                                            "FN_IS_ISInterfaceImpl" + " : getFNTypeObject()",
                                            0,
                                            m_MessageInfo
                                          );
                    throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11026, null, m_MessageInfo ), null );
                }
                fnTypeObject = new FN_IS_Date( inDate );
                break;
            default:
                FN_IS_Logging.writeLog( 11025,
                                        null,
                                        "FN_IS_ISInterfaceImpl" + " : getFNTypeObject()",
                                        0,
                                        m_MessageInfo
                                      );
                throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11025, null, m_MessageInfo ), null );
        }   //  end switch( elementType )
        return fnTypeObject;
    }
    /**
     * This is the reverse of getFNTypeObject for the same element type codes. A code not listed is
     * logged and thrown as 11025.
     */
    private Object getWrapperObject(Object obj, Short elementType, String propertyName) throws FN_IS_ISException
    {
        Object wrapperObject = null;
        switch( elementType.shortValue( ) )
        {
            case 50:    //  string
                //
                //   Special processing for F_ACCESSRIGHTS, which is returned as
                //   access restrictions rather than a string.
                //
                if ( propertyName.equals( "F_ACCESSRIGHTS" ))
                {
                    // For F_ACCESSRIGHTS, obj must be an FN_IS_SEC_AccessRestrictions, not an
                    // FN_IS_String. Each long cardinal is narrowed to int. The result reads
                    // "r,w,ea", for example "5,1,7", which is the form parseAccessRights accepts.
                    int r  = ( int ) ( ( FN_IS_SEC_AccessRestrictions ) obj ).getReadAccess( ).getLongCardinal( );
                    int w  = ( int ) ( ( FN_IS_SEC_AccessRestrictions ) obj ).getWriteAccess( ).getLongCardinal( );
                    int ea = ( int ) ( ( FN_IS_SEC_AccessRestrictions ) obj ).getExecuteAppendAccess( ).getLongCardinal( );
                    String arStr = ( "" + r + "," + w + "," + ea );
                    wrapperObject = new String( arStr );
                }
                else
                {
                    // No instanceof check precedes the casts in this method, so obj must already
                    // be the FN type that elementType names.
                    FN_IS_String inString = (FN_IS_String)obj;
                    wrapperObject = new String( inString.getString( ) );
                }
                break;
            case 49:    //  floating point number
                FN_IS_FPNumber inFPNumber = (FN_IS_FPNumber)obj;
                wrapperObject = inFPNumber.getBigDecimal( );
                break;
            case 52:    //  integer stored as cardinal
                FN_IS_Cardinal inInteger = (FN_IS_Cardinal)obj;
                wrapperObject = new Integer( inInteger.getCardinal( ) );
                break;
            case 66:    //  byte
                FN_IS_Integer inByte = (FN_IS_Integer)obj;
                // The narrowing cast keeps only the low 8 bits, so 300 comes back as 44.
                wrapperObject = new Byte( (byte) inByte.getInteger( ) );
                break;
            case 67:    //  short stored as cardinal
                FN_IS_Cardinal inSCardinal = (FN_IS_Cardinal)obj;
                // The cardinal is narrowed to short, so 40000 comes back as -25536.
                wrapperObject = new Short( (short) inSCardinal.getCardinal( ) );
                break;
            case 68:    //  short
                FN_IS_Integer inShort = (FN_IS_Integer)obj;
                wrapperObject = new Short( inShort.getInteger( ) );
                break;
            case 65:    //  boolean
                FN_IS_Boolean inBoolean = (FN_IS_Boolean)obj;
                wrapperObject = new Boolean( inBoolean.getBoolean( ) );
                break;
            case 70:    //  long integer
                FN_IS_LongInteger inLInteger = (FN_IS_LongInteger)obj;
                wrapperObject = new Integer( inLInteger.getLongInteger( ) );
                break;
            case 69:    //  cardinal
                FN_IS_Cardinal inCardinal = (FN_IS_Cardinal)obj;
                wrapperObject = new Integer( inCardinal.getCardinal( ) );
                break;
            case 71:    //  long cardinal
                FN_IS_LongCardinal inLCardinal = (FN_IS_LongCardinal)obj;
                wrapperObject = new Long( inLCardinal.getLongCardinal( ) );
                break;
            case 51:    //  time
                FN_IS_Time inTime = (FN_IS_Time)obj;
                wrapperObject = inTime.getTime( );
                break;
            case 56:    //  date
                FN_IS_Date inDate = (FN_IS_Date)obj;
                wrapperObject = inDate.getDate( );
                break;
            default:
                FN_IS_Logging.writeLog( 11025,
                                        null,
                                        "FN_IS_ISInterfaceImpl" + " : getWrapperObject()",
                                        0,
                                        m_MessageInfo
                                      );
                throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11025, null, m_MessageInfo ), null );
        }   //  end switch( elementType )
        return wrapperObject;
    }
    /**
     *  The text representation of the access rights is a comma delimited
     *  string consisting of at most three integers; missing values default to 1.
     *  This method packs those values into a 12 byte array.
     *
     *  @param arStr the comma delimited access rights
     */
    private byte [] parseAccessRights ( String arStr ) throws FN_IS_ISException
    {
        byte zz [] = null;
        String arStrConstant = "";

        if ( arStr != null )
            arStrConstant = arStr;

        //  use StringTokenizer to parse arStr
        StringTokenizer st = new StringTokenizer( arStrConstant, ",", true );
        // countTokens does not consume tokens, so the loop below still sees every one. It includes
        // the commas because the tokenizer was built with returnDelims set to true.
        int nTokens = st.countTokens();

        // Returned delimiters count as tokens, so three values and two commas make five. Anything
        // longer, such as "1,2,3," (6 tokens) or "1,2,3,4" (7 tokens), is logged and thrown as
        // 11027 before any value is read.
        if ( nTokens > 5 )
        {
            FN_IS_Logging.writeLog( 11027, null, "FN_IS_ISInterfaceImpl" + " : parseAccessRights()", 0, m_MessageInfo );
            throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11027, null, m_MessageInfo ), null );
        }

        Vector v = new Vector( );
        String token1 = null;
        int i = 1;
        while( st.hasMoreTokens() )
        {
            String token = st.nextToken().trim();
            if ( ! token.equals( "," ))
            {
                //  verify that token is all digits
                char [] tokenArray = token.toCharArray();
                for ( int j = 0; j < tokenArray.length; j++ )
                {
                    // Only digit characters pass, so a sign, a decimal point or a space inside a
                    // value raises 11027. Spaces around a value were already removed by trim.
                    if ( ! Character.isDigit( tokenArray[ j ] ))
                    {
                        FN_IS_Logging.writeLog( 11027, null, "FN_IS_ISInterfaceImpl" + " : parseAccessRights()", 0, m_MessageInfo );
                        throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11027, null, m_MessageInfo ), null );
                    }
                }
                v.add( token );
            }
            else
            {
                //  token is a comma, so there's an empty string between this
                //  comma and the last token
                if ( token1 == null || token1.trim().equals( "" ))
                    v.add( new String( "1" ));
                else if ( token1.equals( ",") )
                    v.add( new String( "1" ));

                // A trailing comma has no token after it, so its empty last value is added here.
                // For example, "5," yields 5,1, which padding turns into 5,1,1.
                if ( i == nTokens )
                    v.add( new String( "1" ));
            }

            // token1 holds the previous trimmed token, so a leading comma or two commas in a row
            // each add a default "1". For example, "5,,7" yields 5,1,7 and ",6" yields 1,6 before
            // padding.
            token1 = token;
            i++;
        }

        // Pads to three values, so a null or empty string gives 1,1,1 and "5" gives 5,1,1.
        for ( int j = v.size(); j < 3; j++ )
            v.add( new String( "1" ));

        byte insert1 [] = new byte[ 4 ];
        // The 12 bytes hold read access at offset 0, write at 4 and execute/append at 8. Each
        // value goes through the 4-byte insert1 buffer before it is copied in. This is the same
        // order the other overload and getWrapperObject use.
        zz = new byte[ 12 ];
        int off = 0;
        for ( int j = 0; j < v.size(); j++ )
        {
            int arToken = Integer.parseInt( ( String ) v.elementAt( j ));
            FN_IS_Util.intIntoArray( arToken, insert1, 0 );
            System.arraycopy( insert1, 0, zz, off, insert1.length );
            off += 4;
        }

        return zz;
    }
    /**
     *  The text representation of the access rights is a comma delimited
     *  string consisting of at most three integers; missing values default to 1.
     *  This method sets those values on the given access restrictions.
     *
     *  @param arStr        the comma delimited access rights
     *  @param accessRights the access restrictions to fill in
     */
    private void parseAccessRights ( String arStr, FN_IS_SEC_AccessRestrictions accessRights ) throws FN_IS_ISException
    {
        String arStrConstant = "";
        if ( arStr != null )
            arStrConstant = arStr;

        //  use StringTokenizer to parse arStr
        StringTokenizer st = new StringTokenizer( arStrConstant, ",", true );
        // The tokenizing, validation and defaulting rules are the same as in the byte array
        // overload, so "5,,7" sets read 5, write 1 and execute/append 7.
        int nTokens = st.countTokens();

        if ( nTokens > 5 )
        {
            FN_IS_Logging.writeLog( 11027, null, "FN_IS_ISInterfaceImpl" + " : parseAccessRights()", 0, m_MessageInfo );
            throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11027, null, m_MessageInfo ), null );
        }

        Vector v = new Vector( );
        String token1 = null;
        int i = 1;
        while( st.hasMoreTokens() )
        {
            String token = st.nextToken().trim();
            if ( ! token.equals( "," ))
            {
                //  verify that token is all digits
                char [] tokenArray = token.toCharArray();
                for ( int j = 0; j < tokenArray.length; j++ )
                {
                    if ( ! Character.isDigit( tokenArray[ j ] ))
                    {
                        FN_IS_Logging.writeLog( 11027, null, "FN_IS_ISInterfaceImpl" + " : parseAccessRights()", 0, m_MessageInfo );
                        throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11027, null, m_MessageInfo ), null );
                    }
                }
                v.add( token );
            }
            else
            {
                //  token is a comma, so there's an empty string between this
                //  comma and the last token
                if ( token1 == null || token1.trim().equals( "" ))
                    v.add( new String( "1" ));
                else if ( token1.equals( ",") )
                    v.add( new String( "1" ));

                if ( i == nTokens )
                    v.add( new String( "1" ));
            }

            token1 = token;
            i++;
        }

        for ( int j = v.size(); j < 3; j++ )
            v.add( new String( "1" ));

        // Values are applied by position: index 0 is read access, index 1 is write access and
        // index 2 is execute/append access.
        for ( int j = 0; j < v.size(); j++ )
        {
            int arToken = Integer.parseInt( ( String ) v.elementAt( j ));
            if ( j == 0 ) accessRights.setReadAccess ( new FN_IS_LongCardinal( arToken ));
            if ( j == 1 ) accessRights.setWriteAccess ( new FN_IS_LongCardinal( arToken ));
            if ( j == 2 ) accessRights.setExecuteAppendAccess ( new FN_IS_LongCardinal( arToken ));
        }
    }
    /**
     *  Checks to see if the given annotation is on the given document.
     *
     *  @param  docid           Native Docid of the document.
     *  @param  annotationID    Native Docid of the annotation.
     *  @return boolean         true if the annotation is on the document, else false.
     */
    public boolean isAnnotated( long docid, long annotationID ) throws FN_IS_ISException
    {
        FN_IS_Logging.writeLog( 1001,
                                null,
                                "FN_IS_ISInterfaceImpl" + " : " + "isAnnotated()",
                                2,
                                m_MessageInfo
                              );

        FN_IS_Logging.writeLog( 3170,
                                new Object[] {
                                                new Long( docid ),
                                                new Long( annotationID )
                                             },
                                2,
                                m_MessageInfo
                              );

        FN_IS_LongCardinal      docidLC         =   new FN_IS_LongCardinal( docid );
        // The DOC object is requested with a handle of 0. At release time the handle is read back
        // from doc rather than reusing this value.
        FN_IS_LongCardinal      pchSessionHandle = new FN_IS_LongCardinal( 0L );
        FN_IS_RPC_DOC_Service   doc             =   null;
        FN_IS_String            fnStr           =   null;
        FN_IS_LongCardinal      lc              =   new FN_IS_LongCardinal( );
        FN_IS_Boolean           ret             =   new FN_IS_Boolean( );
        FN_IS_Vector            v               =   new FN_IS_Vector( );
        boolean                 retB            =   false;

        try
        {
            //
            //
            //  ************************************************************* FNOBJ call:
            //    DOC_Service::isAnnotated
            //
            //  1.  Get the proper DOC RPC Expert object:
            //
            FN_IS_Logging.writeLog( 3113,
                                    null,
                                    "FN_IS_ISInterfaceImpl" + " : " + "isAnnotated()",
                                    2,
                                    m_MessageInfo
                                  );
            doc = m_SCM.getDOC( docidLC, pchSessionHandle );
            doc.getSessionHandle();

            //  2.  Call the isAnnotated function:
            lc.setLongCardinal( annotationID );
            FN_IS_ErrorTuple et = doc.isAnnotated( lc, ret );
            // A non-success error tuple is turned into an FN_IS_ISException for this docid. It is
            // thrown inside the try block, so the finally block still releases the DOC object.
            if ( et.isSuccess() == false )
            {
                FN_IS_ISException isEx = createExceptionWithMessage( et, docidLC );
                throw isEx;
            }

            FN_IS_Logging.writeLog( 1002,
                                    null,
                                    "FN_IS_ISInterfaceImpl" + " : " + "isAnnotated()",
                                    2,
                                    m_MessageInfo
                                  );
            retB = ret.getBoolean( );
        }   // try

        //
        //  Exception handling:
        catch( FN_IS_RPCException rpcEx )
        {
            FN_IS_Logging.writeLog( 11037,
                                    null,
                                    "FN_IS_ISInterfaceImpl" + " : " + "isAnnotated()",
                                    0,
                                    m_MessageInfo
                                  );
            FN_IS_ISException txmEx = new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11037, rpcEx, m_MessageInfo ), rpcEx);
            // The RPC error code is copied so that callers can test the code and not only the
            // localized message.
            txmEx.setErrorCode( rpcEx.getErrorCode( ) );
            throw txmEx;
        }
        finally
        {
            //
            //  Part 2.  Release all shared resources:
            //  ***************************************************************
            //  1.  DOC RPC Expert:
            //
            try {
                // doc stays null when getDOC threw, and in that case there is nothing to release.
                if (doc != null) {
                    pchSessionHandle = doc.getSessionHandle();
                    // An exception thrown from this finally block replaces any exception already
                    // propagating from the try block.
                    m_SCM.releaseDOC(docidLC, pchSessionHandle);
                }
            }
            catch (FN_IS_RPCException rpcEx1) {
                FN_IS_Logging.writeLog(11018, null, "FN_IS_ISInterfaceImpl" + " : " + "isAnnotated()", 0, m_MessageInfo);
                FN_IS_ISException fn_is_isexception = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11018, rpcEx1, m_MessageInfo), rpcEx1);
                fn_is_isexception.setErrorCode(rpcEx1.getErrorCode());
                throw fn_is_isexception;
            }
        }   //finally

        // This line is reached only when the call succeeded, so retB always holds the value
        // returned in ret.
        return( retB );
    }   //  end isAnnotated


	/*
	* Serves the IS interface over the SEC and INX services reached through m_SCM. m_Domain and
	* m_Organization qualify principal names, and m_ClientCodepage is passed on when the annotation
	* XML is built.
	*/
 
    
  /**
   * Returns the XML description of the annotations from getAnnotationObjects, together with one
   * "change" or "none" flag per annotation and three owner rows. The is argument keys the service
   * connections, and accessDocVsId names the document whose index record supplies the owner rows.
   */
  public InputStream getAnnotations(long is, long accessDocVsId, int accessPageNum)
    throws FN_IS_ISException {

    FN_IS_Logging.writeLog(
      1001,
      null,
      new StringBuffer()
          .append("FN_IS_ISInterfaceImpl")
          .append(" : ")
          .append("getAnnotations()")
          .toString(),
      2,
      m_MessageInfo);
  
    FN_IS_Logging.writeLog(
        3171,
        new Object[] {
            new Long(is), 
            new Long(accessDocVsId),
            new Integer(accessPageNum),           
              },
        2,
        m_MessageInfo);
  
    FN_IS_LongCardinal scmKey = new FN_IS_LongCardinal(is);
    FN_IS_ErrorTuple errorTuple = new FN_IS_ErrorTuple();
    Vector groupIds = new Vector();
    Vector userIds = new Vector();
    FN_IS_Cardinal findMode = new FN_IS_Cardinal(1);
    FN_IS_Cardinal matchType = new FN_IS_Cardinal(4);
    FN_IS_Vector descriptiveProperties = new FN_IS_Vector();
    // This call sits outside the try, so anything it throws is not rewrapped by the catch blocks
    // below.
    Vector annotationPage = 
      this.getAnnotationObjects(is, accessDocVsId, accessPageNum);
    try {
      FN_IS_Vector available_ANs = null;
      FN_IS_Vector available_Pages = null;
      FN_IS_Vector available_Resolutions = null;
      FN_IS_Vector annotationObjectsV = new FN_IS_Vector();
      FN_IS_SEC_ObjectDesc anyoneSecObjDesc = new FN_IS_SEC_ObjectDesc();
      FN_IS_Vector annotationSecurityObjects = new FN_IS_Vector();
      Vector annotationObjects = new Vector();
      Vector rowsVector = new Vector();
      FN_IS_Cardinal accessLevel = new FN_IS_Cardinal(3);
      FN_IS_Boolean abortedObjects = new FN_IS_Boolean(false);          
      FN_IS_RPC_SEC_Service sec = m_SCM.getSEC(scmKey);
      Integer contextID = new Integer((int)sec.getSECId().getLongCardinal());
      String userName = sec.getUserName().getString(); 
      FN_IS_SEC_ObjectDesc secObj = new FN_IS_SEC_ObjectDesc();
      FN_IS_Vector objs = 
        sec.findObject(
            null, 
            sec.getSECId(), 
            descriptiveProperties, 
            findMode, 
            matchType, 
            errorTuple, 
            abortedObjects);
      // Each findObject call reports its status through errorTuple, which is read right after the
      // call. A failure to find the session's own object ends the request.
      if (!errorTuple.isSuccess()) {
        throw this.createExceptionWithMessage(errorTuple, scmKey);    
      } else {            
        if (objs != null) {
          secObj = (FN_IS_SEC_ObjectDesc) objs.getVector().elementAt(0);
        }
      }
      FN_IS_LongCardinal AN_ID_KEY = new FN_IS_LongCardinal(2L);
      FN_IS_LongCardinal P_ID_KEY = new FN_IS_LongCardinal(15L);
      
      for (int ii = 0; ii < annotationPage.size(); ii++) {
      	Vector annobjvector =  new Vector();
      	FN_IS_Vector annotationObjVectors =
	      (FN_IS_Vector) annotationPage.get(ii);
	      Vector annotations = annotationObjVectors.getVector();
	      for (int ij = 0; ij < annotations.size(); ij++) {
	        FN_IS_DOC_AnnotationDesc annotation =
	          (FN_IS_DOC_AnnotationDesc) annotations.elementAt(ij);
	          annotation.getAnnotation();
	          annotation.getSecurity();       
	          FN_IS_SEC_ObjectDesc readSecObjDesc = 
	            new FN_IS_SEC_ObjectDesc();
	          FN_IS_SEC_ObjectDesc writeSecObjDesc = 
	            new FN_IS_SEC_ObjectDesc();
	          FN_IS_SEC_ObjectDesc execSecObjDesc = 
	            new FN_IS_SEC_ObjectDesc();
	          FN_IS_SEC_AccessRestrictions secObject =
	            new FN_IS_SEC_AccessRestrictions();
	          FN_IS_LongCardinal read = 
	            annotation.getSecurity().getReadAccess(); 
	          FN_IS_LongCardinal write =
	            annotation.getSecurity().getWriteAccess();
	          FN_IS_LongCardinal exec = 
	            annotation.getSecurity().getExecuteAppendAccess();
	          FN_IS_Vector secObjDesc = new FN_IS_Vector();
	          // A failed lookup does not abort. The read descriptor becomes
	          // "(NONE):<domain>:<organization>" instead. A successful but empty result leaves a
	          // blank descriptor.
	          secObjDesc = sec.findObject(null,
	            read,
	            descriptiveProperties,
	            findMode,
	            matchType,
	            errorTuple,
	            abortedObjects);
	          if (errorTuple.isSuccess()) {
	            if (secObjDesc != null) {
	              if (secObjDesc.getVector().size() > 0) {
	                readSecObjDesc = (FN_IS_SEC_ObjectDesc)
	                  secObjDesc.getVector().elementAt(0);
	                // Only the two pseudo-principals are qualified, matched case-insensitively.
	                // With domain D and organization O, "(ANYONE)" becomes "(ANYONE):D:O". Other
	                // names are kept as returned.
	                if ((readSecObjDesc.getObjectName().getString()).
	                  equalsIgnoreCase("(NONE)") ||
	                  (readSecObjDesc.getObjectName().getString()).
	                  equalsIgnoreCase("(ANYONE)")) 
	                 {
	                  String str = readSecObjDesc.getObjectName().getString();
	                  String name = new StringBuffer()
	                    .append(str)
	                    .append(":")
	                    .append(this.m_Domain)
	                    .append(":")
	                    .append(this.m_Organization)
	                    .toString();
	                  readSecObjDesc.setObjectName(
	                    new FN_IS_String(name));
	                }
	              }
	            }
	          } else { 
	            String str = "(NONE)";
	            String name = new StringBuffer()
	              .append(str)
	              .append(":")
	              .append(this.m_Domain)
	              .append(":")
	              .append(this.m_Organization)
	              .toString();
	            readSecObjDesc.setObjectName(
	              new FN_IS_String(name));                             
	          }
		        // The write and execute/append lookups follow the same rules as the read lookup
		        // above.
		        secObjDesc = new FN_IS_Vector();
		        secObjDesc = sec.findObject(null,
		          write,
		          descriptiveProperties,
		          findMode,
		          matchType,
		          errorTuple,
		          abortedObjects);
		        if (errorTuple.isSuccess()) {
		          if (secObjDesc != null) {
		            if (secObjDesc.getVector().size() > 0) {
		              writeSecObjDesc = (FN_IS_SEC_ObjectDesc)
		                secObjDesc.getVector().elementAt(0);
		              if ((writeSecObjDesc.getObjectName().getString()).
		                equalsIgnoreCase("(NONE)") ||
		                (writeSecObjDesc.getObjectName().getString()).
		                equalsIgnoreCase("(ANYONE)")) 
		               {
		                String str = writeSecObjDesc.getObjectName().getString();
		                String name = new StringBuffer()
		                  .append(str)
		                  .append(":")
		                  .append(this.m_Domain)
		                  .append(":")
		                  .append(this.m_Organization)
		                  .toString();                    
		                writeSecObjDesc.setObjectName(
		                  new FN_IS_String(name));
		              }
		            }
		          }
		        } else { 
		          String str = "(NONE)";
		          String name = new StringBuffer()
		            .append(str)
		            .append(":")
		            .append(this.m_Domain)
		            .append(":")
		            .append(this.m_Organization)
		            .toString();                             
		          writeSecObjDesc.setObjectName(
		            new FN_IS_String(name));
		        }
		        secObjDesc = new FN_IS_Vector();
		        secObjDesc = sec.findObject(null,
		          exec,
		          descriptiveProperties,
		          findMode,
		          matchType,
		          errorTuple,
		          abortedObjects);
		        if (errorTuple.isSuccess()) {
		          if (secObjDesc != null) {
		            if (secObjDesc.getVector().size() > 0) {
		              execSecObjDesc = (FN_IS_SEC_ObjectDesc)
		                secObjDesc.getVector().elementAt(0);
		              if ((execSecObjDesc.getObjectName().getString()).
		                equalsIgnoreCase("(NONE)") ||
		                (execSecObjDesc.getObjectName().getString()).
		                equalsIgnoreCase("(ANYONE)"))
		               {
		                String str = execSecObjDesc.getObjectName().getString();
		                String name = new StringBuffer()
		                  .append(str)
		                  .append(":")
		                  .append(this.m_Domain)
		                  .append(":")
		                  .append(this.m_Organization)
		                  .toString();
		                execSecObjDesc.setObjectName(
		                  new FN_IS_String(name));
		               }
		            }
		          }
		        } else { 
		          String str = "(NONE)";
		          String name = new StringBuffer()
		            .append(str)
		            .append(":")
		            .append(this.m_Domain)
		            .append(":")
		            .append(this.m_Organization)
		            .toString();                  
		          execSecObjDesc.setObjectName(
		            new FN_IS_String(name));
		        }
		      // The names are written back into the annotation held by annotationPage, so
		      // createXML sees the qualified names.
		      annotation.getSecurity().setReadSecObjectDesc(readSecObjDesc);
		      annotation.getSecurity().setWriteSecObjectDesc(writeSecObjDesc);
		      annotation.getSecurity().setExecuteAppendSecObjectDesc(execSecObjDesc);
		      secObject = new FN_IS_SEC_AccessRestrictions(
		          read, 
		          write, 
		          exec);  
		      // A failed check downgrades this annotation to "none" and does not abort. Note that
		      // errorTuple now refers to the tuple returned here.
		      errorTuple = 
		        sec.checkAccess(secObject, accessLevel);      
		      if(errorTuple.isSuccess()){
		        // One flag is added per annotation in annotation order. rowsVector.get(ii).get(ij)
		        // therefore matches annotation ij of page entry ii.
		        annobjvector.add("change");
		      }
		      else{
		        annobjvector.add("none");
		      }
	      }
	      // A row is added even for a page entry with no annotations, so rowsVector always has
	      // annotationPage.size() entries.
	      rowsVector.add(annobjvector);
      }
      Integer primarygroup = 
        new Integer((int)secObj.getPrimGroupId().getLongCardinal());
      // secObj was already taken from objs, so clearing the vector leaves it intact.
      objs.getVector().clear();
      FN_IS_Vector object = 
        sec.findObject(
        null,  
        secObj.getPrimGroupId(), 
        descriptiveProperties, 
        findMode, 
        matchType, 
        errorTuple,
        abortedObjects);
      if (!errorTuple.isSuccess()) {
        throw this.createExceptionWithMessage(errorTuple, scmKey);       
      } else {
        FN_IS_SEC_ObjectDesc obj = 
          new FN_IS_SEC_ObjectDesc();
        obj = (FN_IS_SEC_ObjectDesc) object.getVector().elementAt(0);
        object.removeAllElements();
        
        String ownername = obj.getObjectName().getString();
        // This drops the last two ":"-separated parts, so "a:b:c:d" becomes "a:b". A name with
        // fewer than two colons, or one starting with its only colon, is kept whole.
        int ownerpos = ownername.lastIndexOf(":");
        if(ownerpos > 0){
          int ownerpos1 = ownername.lastIndexOf(":", ownerpos -1);
          if(ownerpos1 != -1)
            ownername =  ownername.substring(0, ownerpos1);
        }
        // A "(NONE)" owner is shown as the user of the current SEC session.
        if(ownername.equalsIgnoreCase("(NONE)")) {
          ownername = userName;
        }
        FN_IS_ThreePartName VSOwnerDetails = new FN_IS_ThreePartName(
            new FN_IS_String(this.m_Domain), 
            new FN_IS_String(this.m_Organization),
            new FN_IS_String(ownername));
             
        
        FN_IS_INX_DocIndexRec docIndexRec = new FN_IS_INX_DocIndexRec();
        FN_IS_INX_DocIndexRec accessRestriction = null;
        FN_IS_Boolean deletedFlag = new FN_IS_Boolean(false);
        FN_IS_Boolean adminFlag = new FN_IS_Boolean(false);
        FN_IS_INX_Capability dirCapability = new FN_IS_INX_Capability();
        FN_IS_SEC_AccessRestrictions secObj1 = null;
        FN_IS_SEC_ObjectDesc secObject1 = new FN_IS_SEC_ObjectDesc();      		
        FN_IS_SEC_ObjectDesc secObject2 = new FN_IS_SEC_ObjectDesc();
        FN_IS_SEC_ObjectDesc secObject3 = new FN_IS_SEC_ObjectDesc();
        Vector rows = new Vector();
        FN_IS_String fnName = null;
        FN_IS_LongCardinal docId = new FN_IS_LongCardinal(0);
        //access doc & get the SecurityKey
        FN_IS_RPC_INX_Service inx = m_SCM.getINX(scmKey, new FN_IS_LongCardinal(0));
        FN_IS_LongCardinal sessionHandle = inx.getSessionHandle();
          
        // The document index record is what supplies the access restrictions for the owner rows.
        errorTuple = inx.getSingleDIR(
          new FN_IS_LongCardinal(accessDocVsId), 
          deletedFlag, 
          adminFlag, 
          dirCapability, 
          docIndexRec);
           
        if (!errorTuple.isSuccess()) {
          throw this.createExceptionWithMessage(errorTuple, scmKey);       
        } else {
          Vector indexVector = docIndexRec.getIndexes().getVector();
          for (int i = 0; i < indexVector.size(); i++) {
            FN_IS_INX_IndexValue idxValue = 
              (FN_IS_INX_IndexValue) indexVector.elementAt(i);
            // index 12 holds the document's access restrictions
            if (idxValue.getIndexId().getCardinal() == 12) { 
                // The break keeps the first matching index. With no match, secObj1 stays null and
                // the owner gets all three rows.
                secObj1 = 
                  (FN_IS_SEC_AccessRestrictions) idxValue.getValue().getValue();        
                  break;   
            }
          }
          //get the principal from the vs objectDesc
          fnName = new FN_IS_String(
            new StringBuffer()
            .append(ownername)
            .append(":")
            .append(this.m_Domain)
            .append(":")
            .append(this.m_Organization)
            .toString());
           
          // "(ANYONE)" is sent without the domain and organization suffix that every other owner
          // name gets.
          if (ownername.equalsIgnoreCase("(ANYONE)"))
            fnName = new FN_IS_String("(ANYONE)");
            //reduce acl
          if (secObj1 != null) {
	          // If the check passes, the owner fills all three rows. Otherwise only secObject1
	          // keeps the owner and the other two become "(NONE)".
	          errorTuple = 
	            sec.checkAccess(secObj1, new FN_IS_Cardinal(5));
	          if (errorTuple.isSuccess()) {                              
	            secObject1.setObjectName(fnName);
	            secObject3.setObjectName(fnName);
	            secObject2.setObjectName(fnName);                 
	          } else {
	            secObject1.setObjectName(fnName);
	            secObject3.setObjectName(new FN_IS_String("(NONE)"));
	            secObject2.setObjectName(new FN_IS_String("(NONE)"));                 
	          }
          }
          else{
            secObject1.setObjectName(fnName);
            secObject3.setObjectName(fnName);
            secObject2.setObjectName(fnName);    
	      }
          // rows always holds exactly three descriptors, in the order secObject1, secObject2,
          // secObject3.
          rows.add(secObject1);
          rows.add(secObject2);          	
          rows.add(secObject3);
        }
        
        // The cast requires createXML to return a ByteArrayOutputStream. The whole XML document is
        // held in memory from here on.
        byte[] oBytes = ((ByteArrayOutputStream) FN_IS_Util.createXML(
          accessDocVsId,
          annotationPage,
          rowsVector,          
          VSOwnerDetails,
          rows,
          m_ClientCodepage,
          m_MessageInfo)).toByteArray();
        ByteArrayInputStream bis = new ByteArrayInputStream(oBytes);
        // The log decodes the bytes with the platform default charset. The returned stream still
        // carries the bytes unchanged.
        FN_IS_Logging.writeLog(new String(oBytes), 
        2, 
        m_MessageInfo);
        
        FN_IS_Logging.writeLog(
          1002,
          null,
          new StringBuffer()
          	.append("FN_IS_ISInterfaceImpl")
          	.append(" : ")
          	.append("getAnnotations()")
          	.toString(),
          2,
          m_MessageInfo);          		
        // The XML is fully buffered before the INX session is released, so the returned stream
        // does not depend on the session. A failed release throws instead of returning the stream.
        try {
          if (inx != null) {                    
            FN_IS_LongCardinal sessionHandle1 = 
              inx.getSessionHandle();
            m_SCM.releaseINX(scmKey,sessionHandle1);                
          }
          return bis;
        } catch (FN_IS_RPCException e) {
           // A release failure is reported as message 11018 and keeps the RPC error code and
           // cause.
           FN_IS_Logging.writeLog(
             11018,
             null,
             new StringBuffer()
             	.append("FN_IS_ISInterfaceImpl")
             	.append(" : ")
             	.append("getAnnotations()")
             	.toString(),
             0,
             m_MessageInfo);
             FN_IS_ISException exception = 
               new FN_IS_ISException(
                 FN_IS_LocaleException.findMessage(
                   11018,  
                   e, 
                   m_MessageInfo),
                   e); 
             exception.setErrorCode(e.getErrorCode());
             throw exception;
         }
      } 
    } catch (FN_IS_RPCException e) {
      // RPC failures anywhere in the try surface as FN_IS_ISException with message 11038, carrying
      // the original cause and error code.
      FN_IS_Logging.writeLog(
          11038,
          null,
          new StringBuffer()
          	.append("FN_IS_ISInterfaceImpl")
          	.append(" : ")
          	.append("getAnnotations()")
          	.toString(),
          0,
          m_MessageInfo);
          FN_IS_ISException exception = 
            new FN_IS_ISException(
              FN_IS_LocaleException.findMessage(
                11038,                             
                e, 
                m_MessageInfo),
                e);
          exception.setErrorCode(e.getErrorCode());
          throw exception;
      }   catch (ResourceException e) {
         // Resource failures get the same message 11038 as RPC failures, so callers tell them
         // apart only by cause and error code.
         FN_IS_Logging.writeLog(
           11038,
           null,
           new StringBuffer()
           	.append("FN_IS_ISInterfaceImpl")
           	.append(" : ")
            .append("getAnnotations()")
            .toString(),
           0,
           m_MessageInfo);
           FN_IS_ISException exception = 
             new FN_IS_ISException(
               FN_IS_LocaleException.findMessage(
                 11038,                             
                 e, 
                 m_MessageInfo),
                 e);
           exception.setErrorCode(e.getErrorCode());
           throw exception;
      }
    }


	/*
	* Serializable connection facade for the Image Server's DOC, INX and SEC services, used for batch
	* annotation saves. It holds the connection manager, the character set used to measure annotation
	* text, the client codepage used for XML parsing, and the message info used for logging and
	* localized errors.
	*/
 	


   

	/*
	 * The following APIs are to support the Annotation functionality.
	 */
	/**
	 * This method saves the annotations to the Image Server.
	 * 
	 * @param   jobId - Job Id for the BatchUI job
	 * @param   annotations - input stream containing xml data.
	 * @return  long - error number of the last service call, or 0 when there is nothing to save.
	 * @throws  FN_IS_ISException - thrown when unable to make IS RPC calls.
	 */
    public long
    oldsaveAnnotations(long jobId,InputStream annotations) throws
    FN_IS_ISException
    {

		//IS_API_ENTRY
		FN_IS_Logging.writeLog(1001, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("saveAnnotations()").toString(), 2 , m_MessageInfo );
		FN_IS_Logging.writeLog(3172, new Object[]{new Long(jobId), annotations.toString()}, 2, m_MessageInfo);

		FN_IS_RPC_DOC_Service objDOC = null;
		FN_IS_RPC_INX_Service objINX = null;
	    // jobId serves as the RPC handle for every service lookup and every release below.
	    FN_IS_LongCardinal objmhRPC = new FN_IS_LongCardinal(jobId);	    
	    FN_IS_LongCardinal m_lcUserID = new FN_IS_LongCardinal(0L);
	    FN_IS_LongCardinal hSession = new FN_IS_LongCardinal(0L);
		FN_IS_ErrorTuple errtup = new FN_IS_ErrorTuple();
		Vector vAnnotations = new Vector();
		FN_IS_Vector vObjectList = new FN_IS_Vector();
		FN_IS_SEC_AccessRestrictions secRes = new FN_IS_SEC_AccessRestrictions();
		FN_IS_SEC_AccessRestrictions objAR = new FN_IS_SEC_AccessRestrictions();
        boolean boCanAnnotate = true;

		//This is a very base level access is being assigned.
		FN_IS_Cardinal accessSpec_Read = new FN_IS_Cardinal(1);
		FN_IS_Cardinal accessSpec_Create = new FN_IS_Cardinal(4);	
	
    	FN_IS_Vector filterVector = new FN_IS_Vector();
		FN_IS_Boolean pboolean = new FN_IS_Boolean(false);	
		
		byte[] byAnn = null;
		int avail = 0;

		/***********
		* Bring in the XML and convert it to a Vector holding one map
		* per annotation.
		*************/
		try
		{
				avail=annotations.available();
				byAnn=new byte[avail];
				annotations.read(byAnn);
				vAnnotations = FN_IS_Util.parseXML(new ByteArrayInputStream(byAnn),m_ClientCodepage, m_MessageInfo);
				// An empty parse result returns 0 before any service connection is opened, so the
				// finally block has nothing to release.
				if(vAnnotations == null || vAnnotations.isEmpty())
				{			
					return (long)0;
				}					

		}
		catch(ResourceException resex)
		{
			FN_IS_Logging.writeLog(resex.getMessage(), 0, m_MessageInfo);
			throw new FN_IS_ISException(resex.getMessage(), resex);
		}
		catch(IOException io)
		{
			io.printStackTrace();
		}
		try
		  {	  
			FN_IS_Logging.writeLog(3122, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("saveAnnotations()").toString(), 2 , m_MessageInfo );			
		    FN_IS_RPC_SEC_Service objSEC = m_SCM.getSEC(objmhRPC);

			FN_IS_Logging.writeLog(3113, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("saveAnnotations()").toString(), 2 , m_MessageInfo );
			// Only the DOC connection is opened explicitly. Its document SSN is used to rebuild
			// annotation IDs.
			objDOC = m_SCM.getDOC(objmhRPC, m_lcUserID);				
			objDOC.openConnection(true);
	
			hSession = objDOC.getSessionHandle();
			
			FN_IS_Logging.writeLog(3111, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("saveAnnotations()").toString(), 2 , m_MessageInfo );
			objINX = m_SCM.getINX(objmhRPC, new FN_IS_LongCardinal(0L));
						
			hSession = objINX.getSessionHandle();

		    int wrec = vAnnotations.size();
		      
		    /* Build a vector with the stored security of each annotation so that
		     * it can be checked before changing or removing the annotation. */
		    Vector vAnnotationObjects = new Vector();
		    Vector vAnnSecRestrictions = new Vector();
		    int nLastPageNumber = 0;
			
			for (int cix = 0;  cix < vAnnotations.size(); cix++)
			{
				Map mpInner = (Map)vAnnotations.elementAt(cix);
				//Check for State
				FN_IS_DOC_AnnotationDesc objAnnotation = (FN_IS_DOC_AnnotationDesc)mpInner.get("annotationDesc");
				String ste = (String)mpInner.get("STATE");
				if(ste !="add")
				{
				FN_IS_DOC_AnnotationID rid = objAnnotation.getAnnotationID();
				FN_IS_LongCardinal rid2 = rid.getAnnotationID()[1];
				FN_IS_LongCardinal dpi = objDOC.getDocSsn();
				//Set the Object document back as an xid and aid as putting the
				//docparent in the document id for the annotation description was
				//only a hack.
				rid.setAnnotationID(new FN_IS_LongCardinal[]{dpi,rid2});
				objAnnotation.setAnnotationID(rid);
				int oid = objAnnotation.getPageNumber().getCardinal();
				// The stored annotation objects are fetched again only when the page differs from
				// the previous annotation's page. Consecutive annotations on the same page share
				// one fetch.
				if(oid!=nLastPageNumber)
					vAnnotationObjects = getAnnotationObjects(jobId, objAnnotation.getDocId().getLongCardinal(), oid);
		
				boolean booz = false;
				//Find the Object that represents the annotation.
		        for(int ix=0; ix<vAnnotationObjects.size(); ix++)
		        {
			        Vector vInnerObjs = new Vector();
			        vInnerObjs = ((FN_IS_Vector)vAnnotationObjects.elementAt(ix)).getVector();
			        for (int vx = 0; vx<vInnerObjs.size(); vx++)
			        {
						objAnnotation = (FN_IS_DOC_AnnotationDesc)vInnerObjs.elementAt(vx);
						// A stored object matches only if both the page and the rebuilt ID are
						// equal. If no stored annotation matches, the whole save fails before any
						// write.
						if((objAnnotation.getPageNumber().getCardinal()==oid) && objAnnotation.getAnnotationID().equals(rid))
						{
							vAnnSecRestrictions.add(objAnnotation.getSecurity());
							booz = true;
							break;
						}
			        }
		        }
				if(!booz)
				{
					FN_IS_Logging.writeLog(11070, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("saveAnnotations()").toString(), 0, m_MessageInfo );
					throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(11070, null, m_MessageInfo), null);
				}
				}
				else
				{
					// Placeholder only, so that the indices of vAnnSecRestrictions keep matching
					// vAnnotations.
					vAnnSecRestrictions.add( new FN_IS_SEC_AccessRestrictions());
				}
				nLastPageNumber = objAnnotation.getPageNumber().getCardinal();
			}

			FN_IS_Vector vFound = objSEC.findObject(objSEC.getUserName(), null, filterVector,
					accessSpec_Read, accessSpec_Create, errtup, pboolean);
			if(!errtup.isSuccess())
			{
				throw createExceptionWithMessage(errtup, objmhRPC);
			}
			// Only the first object returned by findObject is taken.
			FN_IS_SEC_ObjectDesc respObj = (FN_IS_SEC_ObjectDesc)vFound.getVector().elementAt(0);

			FN_IS_Boolean doStatusOnly = new FN_IS_Boolean(false);
			FN_IS_Boolean doRmIndexesLocalcopy = new FN_IS_Boolean(false);
			FN_IS_INX_Capability caps = new FN_IS_INX_Capability();
			FN_IS_INX_DocIndexRec docIndex = null;

			//Check the access for all annotations before anything is written.
			for (int cix = 0;  cix < wrec; cix++)
			{
				Map mpInner = (Map)vAnnotations.elementAt(cix);
				FN_IS_DOC_AnnotationDesc objAnnotation = (FN_IS_DOC_AnnotationDesc)mpInner.get("annotationDesc");
				String astate = (String)mpInner.get("STATE");
				FN_IS_LongCardinal lngeDoc = objAnnotation.getDocId();
				//The document security is read and checked for each added annotation.
				if(astate.equalsIgnoreCase("add"))
				{
					docIndex = new FN_IS_INX_DocIndexRec();
					secRes = new FN_IS_SEC_AccessRestrictions();
					FN_IS_ErrorTuple tup = objINX.getSingleDIR(lngeDoc, doStatusOnly, doRmIndexesLocalcopy, caps, docIndex);
					if(!tup.isSuccess())
	        		{  
		    			    throw createExceptionWithMessage(tup, objmhRPC);
		    		}
					Vector vals	=	docIndex.getIndexes().getVector();
					for (int cvx = 0; cvx<vals.size();cvx++)
					{
						FN_IS_INX_IndexValue fiiv = (FN_IS_INX_IndexValue)vals.elementAt(cvx);
						FN_IS_Cardinal idxId = fiiv.getIndexId();
						// The value of the index with id 12 is read as the document's access
						// restrictions. If the document has no such index, secRes stays the empty
						// restriction created above.
						if (idxId.getCardinal()==12)  
			    		{	          
		    			    secRes = (FN_IS_SEC_AccessRestrictions)fiiv.getValue().getValue();
		    			    break;
			    		}
					}
					errtup = objSEC.checkAccess(secRes, new FN_IS_Cardinal(5));
					if(!errtup.isSuccess())
					{
						boCanAnnotate = false;
						break;
					}
				}
				//Confirm the new Security
				FN_IS_String securityName = objAnnotation.getSecurity().getReadSecObjectDesc().getObjectName();
				objAnnotation.getSecurity().setReadAccess(objSEC.nameToID(securityName));
				securityName = objAnnotation.getSecurity().getWriteSecObjectDesc().getObjectName();
				objAnnotation.getSecurity().setWriteAccess(objSEC.nameToID(securityName));
				securityName = objAnnotation.getSecurity().getExecuteAppendSecObjectDesc().getObjectName();
				objAnnotation.getSecurity().setExecuteAppendAccess(objSEC.nameToID(securityName));
				   	
				/************
				* sec check will be done for Change and remove annotations. 
				************/
	   			if(astate.equalsIgnoreCase("change") || astate.equalsIgnoreCase("remove") )
	            {
				    // The index cix lines up with vAnnotations because the first loop adds exactly
				    // one entry per annotation: the stored security for change and remove, or an
				    // empty placeholder for add.
				    FN_IS_SEC_AccessRestrictions rty = (FN_IS_SEC_AccessRestrictions)vAnnSecRestrictions.elementAt(cix);
	                int bct; 
	    			if(astate.equalsIgnoreCase("change"))
	            	{	
						bct = 3;
	                    errtup = objSEC.checkAccess(rty, new FN_IS_Cardinal(bct));
	                    if(!errtup.isSuccess())
						{	                    
							boCanAnnotate = false;
							break;
						}                	
	            	}
	   			   	else if(astate.equalsIgnoreCase("remove"))
	        	    {
	            		bct = 7;
	       			    errtup = objSEC.checkAccess(rty, new FN_IS_Cardinal(bct));
			            if(!errtup.isSuccess())
					    {
		                    boCanAnnotate = false;
			                break;
				        }                	
	                }      	
	            }											
			}
		
			if(boCanAnnotate == false)
			{
				throw createExceptionWithMessage(errtup, objmhRPC);				
			}						

			// This loop runs only after every annotation has passed its access check. The first
			// failed create, lock, update or delete returns that error number at once, so
			// annotations earlier in the list stay written.
			for (int cix = 0;  cix < wrec; cix++)
			{
				Map mpInner = (Map)vAnnotations.get(cix);
				FN_IS_DOC_AnnotationDesc objAnnotation = (FN_IS_DOC_AnnotationDesc)mpInner.get("annotationDesc");
				String astate = (String)mpInner.get("STATE");
				FN_IS_LongCardinal oDocId = objAnnotation.getDocId();
				FN_IS_Cardinal noPageAn = objAnnotation.getPageNumber();
				FN_IS_String strAnnote = objAnnotation.getAnnotation();
				FN_IS_SEC_AccessRestrictions security = objAnnotation.getSecurity();
				if((astate.equalsIgnoreCase("add")) || (astate.equalsIgnoreCase("change")))
	        	{
					// The 800 limit is measured in m_CharSetEncoding. It is checked one annotation
					// at a time during writing, so an oversized annotation late in the list fails
					// after earlier ones are saved.
					if (strAnnote.getLength(m_CharSetEncoding,m_MessageInfo) > 800)
					{
						FN_IS_Logging.writeLog(11054, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("saveAnnotations()").toString(), 0, m_MessageInfo );
						throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(11054, null, m_MessageInfo), null);
					}
				}
				if(astate.equalsIgnoreCase("add"))
				{
					errtup = objDOC.createAnnotation(oDocId, noPageAn,
	                                              security, strAnnote,
	                                              new FN_IS_DOC_AnnotationID());	
					if(!errtup.isSuccess())
					{
						//No point in going on.
						return (long)errtup.getErrNum();
					}
					
				}
				if(astate.equalsIgnoreCase("change"))
				{
					//There is no change call for an annotation, so the annotation
					//is locked first and then updated.
					FN_IS_ASE_Capability capa = new FN_IS_ASE_Capability();
					FN_IS_Boolean pseudoLock = new FN_IS_Boolean(false);
				    FN_IS_String strCntxt = new FN_IS_String();
				    FN_IS_SEC_AccessRestrictions sar = new FN_IS_SEC_AccessRestrictions();
	            	
				    // The capability filled in by the lock is what updateAnnotation uses to find
				    // the annotation. The restrictions returned by the lock are not used; the
				    // parsed security is written instead.
				    FN_IS_ErrorTuple lockTup = objDOC.getAndLockAnnotation(oDocId, 
	                                                  noPageAn, 
	                                                  objAnnotation.getAnnotationID(),
						                              pseudoLock, 
	                                                  sar, strCntxt, capa );
	    	        if (!lockTup.isSuccess())
					{
						return (long)lockTup.getErrNum();
					}            		        
	                //The security was already set above, so update with the capability.
			        errtup = objDOC.updateAnnotation(capa, objAnnotation.getSecurity(), strAnnote);
			        if (!errtup.isSuccess())
					{
						return (long)errtup.getErrNum();
					}            																	
	            }			            	
				else if(astate.equalsIgnoreCase("remove"))
				{
					errtup = objDOC.deleteAnnotation(oDocId, noPageAn, objAnnotation.getAnnotationID());
					if (!errtup.isSuccess())
					{
						return (long)errtup.getErrNum();
					}            		            				
				}
			}
		FN_IS_Logging.writeLog(1002, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("saveAnnotations()").toString(), 1 , m_MessageInfo );
		// This is the error number of the last create, update or delete call.
		return errtup.getErrNum();
	} 
	catch (FN_IS_RPCException e)
	{			
		FN_IS_Logging.writeLog(11039, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("saveAnnotations()").toString(), 0, m_MessageInfo );
		FN_IS_ISException ne =new FN_IS_ISException(FN_IS_LocaleException.findMessage(11039, e, m_MessageInfo), e);
		// The RPC error code is copied onto the wrapper so that callers can inspect it.
		ne.setErrorCode(e.getErrorCode());
		throw ne;
	}
    finally
	{
		// The DOC connection is closed before its session handle is read and released. If a
		// release fails here, the exception thrown replaces any exception already propagating from
		// the try block.
		try
		{
			if (objDOC != null)
			{
				objDOC.closeConnection(true);
				hSession = objDOC.getSessionHandle();
				m_SCM.releaseDOC(objmhRPC, hSession);								
			}
			if (objINX != null)
			{
				hSession = objINX.getSessionHandle();
				m_SCM.releaseINX(objmhRPC, hSession);
			}
		}
		catch (FN_IS_RPCException e)
		{
			FN_IS_Logging.writeLog(11018, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("saveAnnotations()").toString(), 0, m_MessageInfo );
			FN_IS_ISException ne =new FN_IS_ISException(FN_IS_LocaleException.findMessage(11018, e, m_MessageInfo), e);
			ne.setErrorCode(e.getErrorCode());			
			throw ne;			
		}					
	}	
   }


	/*
	* Serves annotation calls through the SEC, DOC and INX services that m_SCM hands out per session.
	* m_ClientCodepage is used to parse input and m_CharSetEncoding to measure annotation text.
	*/


    /**
     * Parses the annotation XML read from the stream, checks the caller's access
     * rights and then adds, changes or removes the annotations it describes.
     */
    public HashMap saveAnnotations(long sessionId, InputStream stream)
            throws FN_IS_ISException {
        FN_IS_Logging.writeLog(
                1001, null,
                new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ")
                        .append("saveAnnotations()").toString(), 2,
                m_MessageInfo);

        FN_IS_Logging.writeLog(
                3172,
                new Object[]{Long.valueOf(sessionId), stream.toString()},
                2, m_MessageInfo);

        HashMap retMap_returnMap = new HashMap(); // map containing return data
        Vector vecXml_input = new Vector();
        Vector vecAnnotIDs = new Vector(); // old and new IDs of the added annotations
        boolean bEven_add = false;
        boolean bEver_mod = false;
        boolean bEver_del = false;
        boolean bEver_add_fail = false;
        boolean bEver_mod_fail = false;
        boolean bEver_del_fail = false;

        byte[] bb_parsedXML = null;

        FN_IS_RPC_DOC_Service fidoc_DOCService = null;
        FN_IS_RPC_INX_Service firpcINXService = null;

        FN_IS_LongCardinal flcs_sessionHandle = new FN_IS_LongCardinal(sessionId);
        FN_IS_LongCardinal flc_handleINX = new FN_IS_LongCardinal(0L);
        FN_IS_LongCardinal flc_handleDOC = new FN_IS_LongCardinal(0L);

        // annotation objects of the page that was read last
        Vector vec_annotationPage = new Vector();
        int nANnotationCount = 0; // no. of annotation objects passed in the XML
        int nPrvPage = 0;

        Vector vec_securityList = new Vector();

        boolean bProceed = true;
        FN_IS_SEC_AccessRestrictions securityDesc = new FN_IS_SEC_AccessRestrictions();

        FN_IS_Cardinal numOfRecords = new FN_IS_Cardinal(1);
        FN_IS_Cardinal readAccess = new FN_IS_Cardinal(4);

        FN_IS_Vector userGroups = new FN_IS_Vector();
        FN_IS_Boolean includeInactiveObjects = new FN_IS_Boolean(false);
        // Read file into streamReader
        try {
            // The buffer is sized from available(), so the whole XML must already be readable from
            // the stream when this is called.
            bb_parsedXML = new byte[stream.available()];

            stream.read(bb_parsedXML);

            vecXml_input = FN_IS_Util.parseXML(new ByteArrayInputStream(
                    bb_parsedXML),
                                               m_ClientCodepage,
                                               m_MessageInfo);
            // Nothing parsed means nothing to save: the map then holds only "result" = 0 and no
            // service connection is opened.
            if ((vecXml_input == null) || (vecXml_input.isEmpty())) {
                retMap_returnMap.put("result", new Long(0L));
                return (retMap_returnMap);
            }
        } catch (ResourceException re) {
            FN_IS_Logging.writeLog(
                    re.getMessage(), 0, m_MessageInfo);
            throw new FN_IS_ISException(re.getMessage(), re);
        } catch (IOException ioe) {
            // On an IOException the input vector stays empty, so both loops do nothing and the
            // method returns the status keys without saving anything.
            ioe.printStackTrace();
        }
        try {
            FN_IS_Logging.writeLog(
                    3122,
                    null,
                    new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append(
                            "saveAnnotations()").toString(),
                    2,
                    m_MessageInfo);

            FN_IS_RPC_SEC_Service fsecs_SECService = m_SCM.getSEC(flcs_sessionHandle);

            FN_IS_Logging.writeLog(
                    3113,
                    null,
                    new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append(
                            "saveAnnotations()").toString(),
                    2,
                    m_MessageInfo);

            //for document
            fidoc_DOCService = m_SCM.getDOC(flcs_sessionHandle, flc_handleDOC);
            // The DOC handle is read only after openConnection, and the finally block uses it to
            // release this connection.
            fidoc_DOCService.openConnection(true);
            flc_handleDOC =
                    fidoc_DOCService.getSessionHandle();

            FN_IS_Logging.writeLog(
                    3111,
                    null,
                    new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append(
                            "saveAnnotations()").toString(),
                    2,
                    m_MessageInfo);

            //for Index
            firpcINXService = m_SCM.getINX(flcs_sessionHandle, new FN_IS_LongCardinal(0L));
            flc_handleINX = firpcINXService.getSessionHandle();

            //get the xml vector
            nANnotationCount = vecXml_input.size();

            // collect the stored security of every existing annotation in the XML
            for (int i = 0; i < vecXml_input.size(); i++) {
                // Each parsed entry is a Map holding "annotationDesc" and a "STATE" of add, change
                // or remove.
                Map mp_isStatus = (Map) vecXml_input.elementAt(i);
                FN_IS_DOC_AnnotationDesc fAnnoDes_objectXML =
                        (FN_IS_DOC_AnnotationDesc) mp_isStatus.get("annotationDesc");

                if ((String) mp_isStatus.get("STATE") != "add") {
                    FN_IS_DOC_AnnotationID fad_annotationID =
                            fAnnoDes_objectXML.getAnnotationID();
                    // Slot 1 of the ID pair is the annotation's own ID. Slot 0 is replaced by the
                    // DOC service's document SSN so the pair can match the stored IDs in the
                    // equals test below.
                    FN_IS_LongCardinal flc_annotID = fad_annotationID.getAnnotationID()[1];
                    fad_annotationID.setAnnotationID(
                            new FN_IS_LongCardinal[]{fidoc_DOCService.getDocSsn(), flc_annotID});
                    fAnnoDes_objectXML.setAnnotationID(fad_annotationID);

                    int nPage = fAnnoDes_objectXML.getPageNumber().getCardinal();
                    // read the annotations of the page only when the page changes
                    if (nPage != nPrvPage) {
                        vec_annotationPage = getAnnotationObjects(sessionId,
                                                                  fAnnoDes_objectXML.getDocId().getLongCardinal(),
                                                                  nPage);
                    }

                    boolean bPresent_flag = false;
                    for (int j = 0; j < vec_annotationPage.size(); j++) {
                        Vector vectAnnotation =
                                ((FN_IS_Vector) vec_annotationPage.elementAt(j)).getVector();
                        for (int k = 0; k < vectAnnotation.size(); k++) {
                            fAnnoDes_objectXML = (FN_IS_DOC_AnnotationDesc) vectAnnotation.elementAt(k);
                            if (fAnnoDes_objectXML.getPageNumber().getCardinal() == nPage
                                    && fAnnoDes_objectXML.getAnnotationID().equals(fad_annotationID)) {
                                // vec_securityList gets exactly one entry per XML entry, in XML
                                // order. That lets the check loop below use index i for the same
                                // entry.
                                vec_securityList.add(fAnnoDes_objectXML.getSecurity());
                                bPresent_flag = true;
                                break;
                            }
                        }
                    }

                    // An existing annotation that is not found on its page stops the whole save
                    // before anything is written.
                    if (!bPresent_flag) {
                        FN_IS_Logging.writeLog(
                                11070,
                                null,
                                new StringBuffer().append("FN_IS_ISInterfaceImpl").append(
                                        " : ").append("saveAnnotations()").toString(),
                                0,
                                m_MessageInfo);
                        throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(
                                11070, null, m_MessageInfo), null);
                    }
                } else {
                    // An add has no stored security, so it gets an empty placeholder to keep the
                    // indexes aligned.
                    vec_securityList.add(new FN_IS_SEC_AccessRestrictions());
                }
                nPrvPage = fAnnoDes_objectXML.getPageNumber().getCardinal();
            }

            FN_IS_ErrorTuple fErrTpl_error = new FN_IS_ErrorTuple();
            // Only the first matching record is requested, and element 0 of the result is used.
            FN_IS_Vector fv_userOD =
                    fsecs_SECService.findObject(fsecs_SECService.getUserName(), null, userGroups,
                                                numOfRecords, readAccess, fErrTpl_error,
                                                includeInactiveObjects);
            if (!fErrTpl_error.isSuccess()) {
                throw createExceptionWithMessage(fErrTpl_error, flcs_sessionHandle);
            }
            Vector vecUserMembers =
                    ((FN_IS_SEC_ObjectDesc) fv_userOD.getVector().elementAt(0)).getMembers().getVector();

            // // ------------SECURITY CHECK ---------------  //

            FN_IS_Boolean fBlocal_searchFlag = new FN_IS_Boolean(false);
            FN_IS_Boolean fBdeleted_retFlag = new FN_IS_Boolean(false);
            FN_IS_INX_Capability captureMap = new FN_IS_INX_Capability();
            FN_IS_INX_DocIndexRec fDIR_access = null;

            // Every access check runs before any create, update or delete. A single denial stops
            // the loop at that entry, and nothing is written.
            for (int i = 0; i < nANnotationCount; i++) {
                Map mp_isStatus = (Map) vecXml_input.elementAt(i);
                FN_IS_DOC_AnnotationDesc fAnnoDes_objectXML =
                        (FN_IS_DOC_AnnotationDesc) mp_isStatus.get("annotationDesc");
                String msSTATE = (String) mp_isStatus.get("STATE");

                FN_IS_LongCardinal flc_docID =
                        fAnnoDes_objectXML.getDocId();

                // the document's own security decides whether annotations may be added
                if (msSTATE.equalsIgnoreCase("add")) {
                    // A fresh record and restrictions per add, so one document's security never
                    // carries over to the next.
                    fDIR_access = new FN_IS_INX_DocIndexRec();
                    securityDesc = new FN_IS_SEC_AccessRestrictions();

                    FN_IS_ErrorTuple fErrTpl_access =
                            firpcINXService.getSingleDIR(flc_docID,
                                                         fBlocal_searchFlag,
                                                         fBdeleted_retFlag,
                                                         captureMap,
                                                         fDIR_access);

                    if (!fErrTpl_access.isSuccess()) {
                        throw createExceptionWithMessage(fErrTpl_access, flcs_sessionHandle);
                    }

                    Vector vec_fIndexValues = fDIR_access.getIndexes().getVector();
                    // The document's restrictions come from the index value with ID 12. If there
                    // is none, the empty restrictions created above are checked.
                    for (int j = 0; j < vec_fIndexValues.size(); j++) {
                        FN_IS_INX_IndexValue fIndexVal =
                                (FN_IS_INX_IndexValue) vec_fIndexValues.elementAt(j);
                        if (fIndexVal.getIndexId().getCardinal() == 12) {
                            securityDesc =
                                    (FN_IS_SEC_AccessRestrictions) fIndexVal.getValue().getValue();
                            break;
                        }
                    }

                    // A failed check leaves its error tuple in fErrTpl_error, and that tuple
                    // becomes the exception thrown after the loop.
                    fErrTpl_error = fsecs_SECService.checkAccess(securityDesc, new FN_IS_Cardinal(5));
                    if (!fErrTpl_error.isSuccess()) {
                        bProceed = false;
                        break;
                    }
                }

                // Read, write and append object names are turned into IDs for every entry,
                // including removes, before the storage calls below read getSecurity().
                FN_IS_String objName =
                        fAnnoDes_objectXML.getSecurity().getReadSecObjectDesc().getObjectName();
                fAnnoDes_objectXML.getSecurity().setReadAccess(fsecs_SECService.nameToID(objName));

                objName = fAnnoDes_objectXML.getSecurity().getWriteSecObjectDesc().getObjectName();

                fAnnoDes_objectXML.getSecurity().setWriteAccess(fsecs_SECService.nameToID(objName));

                objName = fAnnoDes_objectXML.getSecurity().getExecuteAppendSecObjectDesc().getObjectName();

                fAnnoDes_objectXML.getSecurity().setExecuteAppendAccess(fsecs_SECService.nameToID(objName));

                // check whether client has AccessRights to CHANGE or DELETE existing annotations
                if (!msSTATE.equalsIgnoreCase("change") && !msSTATE.equalsIgnoreCase("remove")) {
                    continue;
                }

                // Change and remove are checked against the security stored on the server,
                // collected in the first loop, not against the security sent in the XML.
                FN_IS_SEC_AccessRestrictions secAccessRestr =
                        (FN_IS_SEC_AccessRestrictions) vec_securityList.elementAt(i);

                if (msSTATE.equalsIgnoreCase("change") &&
                    !(fErrTpl_error = fsecs_SECService.checkAccess(secAccessRestr, new FN_IS_Cardinal(3))).
                            isSuccess()) {
                    bProceed = false;
                    break;
                }
                if (msSTATE.equalsIgnoreCase("remove") &&
                    !(fErrTpl_error = fsecs_SECService.checkAccess(secAccessRestr, new FN_IS_Cardinal(7))).
                            isSuccess()) {
                    bProceed = false;
                    break;
                }
            }

            // fErrTpl_error here is the tuple of the check that failed.
            if (!bProceed) {
                throw createExceptionWithMessage(fErrTpl_error, flcs_sessionHandle);
            }

// --------------- SECURITY CODE ENDS HERE - ABOVE - CHECK ACCESSRIGHTS TO CHANGE/DELETE   //

            for (int y = 0; y < nANnotationCount; y++) {
                HashMap returnEachResultMap = new HashMap();
                Map mpstatus = (Map) vecXml_input.get(y);
                FN_IS_DOC_AnnotationDesc ituFAnnoDes_objXML =
                        (FN_IS_DOC_AnnotationDesc) mpstatus.get("annotationDesc");
                String ituStrSTATE = (String) mpstatus.get("STATE");
// Store the old annotation ID before saveAnnotations either adds
// a new annotation ID or replaces an existing annotation.
                FN_IS_LongCardinal lc_oldID = ituFAnnoDes_objXML.getAnnotationID().getAnnotationID()[1];
                FN_IS_LongCardinal ituFlc_DocID = ituFAnnoDes_objXML.getDocId();
                FN_IS_Cardinal ituFAnnoDes_pageNumber = ituFAnnoDes_objXML.getPageNumber();

                FN_IS_String ituFAnnoObject = ituFAnnoDes_objXML.getAnnotation();
                FN_IS_SEC_AccessRestrictions ituFSecur = ituFAnnoDes_objXML.getSecurity();

                // reject annotation text that is longer than 800 in the client encoding
                if ((ituStrSTATE.equalsIgnoreCase("add") || ituStrSTATE.equalsIgnoreCase("change")) && (ituFAnnoObject.getLength(m_CharSetEncoding, m_MessageInfo) > 800)) {
                  FN_IS_Logging.writeLog(11054, null,
                      new StringBuffer().append("FN_IS_ISInterfaceImpl").append(
                      " : ").append("saveAnnotations()").toString(), 0,
                      m_MessageInfo);
                  throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(
                   11054, null,
                   m_MessageInfo), null);
                }

                if (ituStrSTATE.equalsIgnoreCase("add")) {
                    FN_IS_DOC_AnnotationID ituNewAnnotationID = new FN_IS_DOC_AnnotationID();
                    fErrTpl_error =
                            fidoc_DOCService.createAnnotation(ituFlc_DocID, ituFAnnoDes_pageNumber, ituFSecur, ituFAnnoObject,
                                                              ituNewAnnotationID);
                    // The old/new ID pair is recorded even when createAnnotation reports an error.
                    FN_IS_LongCardinal[] ituAnnoID =
                            ituNewAnnotationID.getAnnotationID();
                    bEven_add = true;
                    returnEachResultMap.put("old_ID", lc_oldID.toString());
                    returnEachResultMap.put("new_ID", ituAnnoID[1].toString());
                    vecAnnotIDs.add(returnEachResultMap);

                    // A failed add, change or remove only sets a flag; the remaining entries are
                    // still processed. fErrTpl_error is overwritten by each call, so "result"
                    // carries the error number of the last storage call only.
                    if (!fErrTpl_error.isSuccess()) {
                        bEver_add_fail = true;
                    }
                }

// Update an existing annotation

                else if (ituStrSTATE.equalsIgnoreCase("change")) {
                    FN_IS_ASE_Capability ituFlc_thisCapabl = new FN_IS_ASE_Capability();
                    FN_IS_Boolean ituFBerror = new FN_IS_Boolean(false);
                    FN_IS_String ituFS_creator = new FN_IS_String();
                    if (!fidoc_DOCService.getAndLockAnnotation(ituFlc_DocID,
                                                               ituFAnnoDes_pageNumber,
                                                               ituFAnnoDes_objXML.getAnnotationID(),
                                                               ituFBerror,
                                                               new FN_IS_SEC_AccessRestrictions(),
                                                               ituFS_creator,
                                                               ituFlc_thisCapabl).isSuccess()) {
                        bEver_mod_fail = true;
                    }
                    // updateAnnotation works on the capability that getAndLockAnnotation filled
                    // in.
                    fErrTpl_error =
                            fidoc_DOCService.updateAnnotation(ituFlc_thisCapabl, ituFAnnoDes_objXML.getSecurity(), ituFAnnoObject);
                    bEver_mod = true;
                    if (!fErrTpl_error.isSuccess()) {
                        bEver_mod_fail = true;
                    }
                }

// Delete Existing Annotation from the Database

                else if (ituStrSTATE.equalsIgnoreCase("remove")) {
                    fErrTpl_error =
                            fidoc_DOCService.deleteAnnotation(ituFlc_DocID, ituFAnnoDes_pageNumber, ituFAnnoDes_objXML.getAnnotationID());
// Raise a flag indicating there are deleted annotations in the input XML
                    bEver_del = true;
                    if (!fErrTpl_error.isSuccess()) {
                        bEver_del_fail = true;
                    }
                }
            }

// Code for filling return values ...

// If there was atleast one add request in input XML
// the create date is the current system date
            if (bEven_add) {
                retMap_returnMap.put("annot_create_date",
                                     Calendar.getInstance().getTime());
                retMap_returnMap.put("new_annotations", "#new annotations");
                retMap_returnMap.put("annot_Id", vecAnnotIDs);
            }
// there was no add request
            else {
                retMap_returnMap.put("annot_create_date", null);
                retMap_returnMap.put("new_annotations", null);
                retMap_returnMap.put("annot_Id", vecAnnotIDs);
            }

            if (bEver_mod && bEven_add) {
                retMap_returnMap.put("modify_annotations", "#modify annotations");
            } else {
                retMap_returnMap.put("modify_annotations", null);
            }

            if (bEver_del && bEven_add) {
                retMap_returnMap.put("delete_annotations", "#delete annotations");
            } else {
                retMap_returnMap.put("delete_annotations", null);
            }

            // Any failed storage call makes the whole response "NOT OK". "status" is set only when
            // the XML contained an add.
            if (!bEver_add_fail && !bEver_mod_fail && !bEver_del_fail) {
// There was atleast - one add request in the input XML and no error
                if (bEven_add) {
                    retMap_returnMap.put("status", "OK");
                    retMap_returnMap.put("response", "RESPONSE");
                }

// There was no add request in the input XML and no error
                else {
                    retMap_returnMap.put("status", null);
                    retMap_returnMap.put("response", "OK");
                }

                retMap_returnMap.put("result", new Long(fErrTpl_error.getErrNum()));

            }

// There was a critical failure with atleast one of the requests in input XML
            else {
                if (bEven_add) {
                    retMap_returnMap.put("status", "FAIL");
                    retMap_returnMap.put("response", "NOT OK");
                }
                else {
                    retMap_returnMap.put("status", null);
                    retMap_returnMap.put("response", "NOT OK");
                }

                retMap_returnMap.put("result", new Long(fErrTpl_error.getErrNum()));
            }

            FN_IS_Logging.writeLog(
                    1002,
                    null,
                    new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append(
                            "saveAnnotations()").toString(),
                    1,
                    m_MessageInfo);

        } catch (FN_IS_RPCException rpce) {
            FN_IS_Logging.writeLog(
                    11039,
                    null,
                    new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append(
                            "saveAnnotations()").toString(),
                    0,
                    m_MessageInfo);

            FN_IS_ISException isie =
                    new FN_IS_ISException(FN_IS_LocaleException.findMessage(
                            11039, rpce,
                            m_MessageInfo),
                                          rpce);
            // The RPC error code is carried over so callers see the service's code, not only the
            // localized text.
            isie.setErrorCode((rpce).getErrorCode());
            throw isie;
        } finally {
            // Runs on success and on failure, so the DOC connection is always closed and both
            // service handles are returned to m_SCM.
            try {
                if (fidoc_DOCService != null) {
                    fidoc_DOCService.closeConnection(true);
                    // The handle is read again after closeConnection, and that value is passed to
                    // releaseDOC.
                    flc_handleDOC = fidoc_DOCService.getSessionHandle();
                    m_SCM.releaseDOC(flcs_sessionHandle, flc_handleDOC);
                }
                if (firpcINXService != null) {
                    flc_handleINX = firpcINXService.getSessionHandle();
                    m_SCM.releaseINX(flcs_sessionHandle, flc_handleINX);
                }
            } catch (FN_IS_RPCException rpce) {
                FN_IS_Logging.writeLog(
                        11018,
                        null,
                        new StringBuffer().append("FN_IS_ISInterfaceImpl").append(
                                " : ").append("saveAnnotations()").toString(),
                        0,
                        m_MessageInfo);
                FN_IS_ISException isie =
                        new FN_IS_ISException(FN_IS_LocaleException.findMessage(
                                11018, rpce,
                                m_MessageInfo),
                                              rpce);
                isie.setErrorCode((rpce).getErrorCode());
                // Throwing from the finally block replaces any exception already on its way out of
                // the method.
                throw isie;
            }
        }

        return retMap_returnMap;

    }


	/*
	* Serializable and PCHcallable. getDocClassDesc and getMenuDesc read from m_Cache. getSecurityInfo
	* and deleteQueueEntries make RPC calls through m_SCM.
	*/
	
	
	
	
	
	
	//METHOD TO FIND MATCHING SEC OBJECTS

	/**
	 * This method is responsible for making call to EE for all the RPC requests related to SEC  
	 **/
	 
	public java.util.Vector getSecurityInfo(long lDomainID, String objectName,
			Integer objectID) throws FN_IS_ISException
	{
		
		// Writing to the log file
		FN_IS_Logging.writeLog (1001, null,
				"FN_IS_ISInterfaceImpl" + " : " + "getSecurityInfo()", 
				2, m_MessageInfo);						
			
		// Logging method parameters
		FN_IS_Logging.writeLog (3167, new Object[] {
				new Long(lDomainID), objectName, objectID
			}, 2, this.m_MessageInfo);		

		// Method parameters
		FN_IS_LongCardinal  p_DomainID    = new FN_IS_LongCardinal(lDomainID);
		FN_IS_ErrorTuple    p_Error       = new FN_IS_ErrorTuple ();
		
		FN_IS_String p_ObjectName = null;
		FN_IS_LongCardinal p_ObjectID = null;
		FN_IS_Vector p_Attributes = new FN_IS_Vector();
		FN_IS_Vector p_Objects    = new FN_IS_Vector (); // FN_IS_Vector of SecObjectDesc
		FN_IS_Boolean p_MoreData  = new FN_IS_Boolean (false);
		
		
		try
		{ 
			//Get Security Service
			FN_IS_RPC_SEC_Service SEC = m_SCM.getSEC (p_DomainID);
		
			// Check for if objects are not explicitly asked for. 
			if ((objectName == null) && (objectID == null))
			{			
				// With no name and no id, every object is requested in pages of 500 with find mode
				// 2.
				p_Objects = SEC.findObject(p_ObjectName, p_ObjectID, p_Attributes,
						new FN_IS_Cardinal(500), new FN_IS_Cardinal(2), p_Error, p_MoreData);
				
				// Runs only in cache mode 2. The field starts at 1.
				if(m_SecurityCacheMode == 2)
				{
					filterSecObjects(2, p_Objects.getVector());
				}
			}
			else 
			{
				// One of the parameters is specified explicitly
				if (objectName != null)
				{
					p_ObjectName = new FN_IS_String (objectName);
				}
				if (objectID != null)
				{
					p_ObjectID   = new FN_IS_LongCardinal (objectID.longValue());
				}
								
				FN_IS_Cardinal p_FindType = new FN_IS_Cardinal (1);
				FN_IS_Cardinal p_FindMode = new FN_IS_Cardinal (4);
				
				// An empty name is sent as null but still uses find type 1 and mode 4. If no id is
				// given either, both are null.
				if ((objectName != null) && ("".equals(objectName)))
				{					
					p_ObjectName = null;
				}
				
				p_Objects = SEC.findObject(p_ObjectName, p_ObjectID,
						p_Attributes, p_FindType, p_FindMode, p_Error,
						p_MoreData);
				
			}
			
			// A failure reported in the error tuple is thrown as an exception and no partial
			// result is returned.
			if (!p_Error.isSuccess()) 
			{			
				FN_IS_ISException ex = createExceptionWithMessage(p_Error,p_DomainID);
				throw ex;				 
			}
			else 
			{
				// Writing to the log file
	  		    FN_IS_Logging.writeLog (1002, null, 
	    		    "FN_IS_ISInterfaceImpl" + " : " + "getSecurityInfo()", 
	    		    2, this.m_MessageInfo);						
				
				// Allocate result
				Vector     p_TmpObjects = p_Objects.getVector(); // Vector of FN_IS_SEC_ObjectDesc
				
				Vector return_vector = new Vector();
				FN_IS_SEC_ObjectDesc os            = null;
				java.util.Map         obj_desc_map = null;
										
				for (int i = 0; i < p_TmpObjects.size() ; i ++)
				{
					os = new FN_IS_SEC_ObjectDesc();
					os = (FN_IS_SEC_ObjectDesc) p_TmpObjects.get(i);
					obj_desc_map = new HashMap();
					
					//Moved things from FN_IS_SEC_ObjectDesc to hash map before returning
					if (os.getObjectName() != null)
					{					
						obj_desc_map.put("object_name", os.getObjectName().getString());
					}
					 
					if (os.getObjectID() != null)
					{
						obj_desc_map.put("object_id", new Long(os.getObjectID().getLongCardinal()));
					}
					 					
					if (os.getPrimGroupId() != null)
					{
						obj_desc_map.put("primary_group", new Long(os.getPrimGroupId().getLongCardinal()));
					}				
	
					if (os.getMembers() != null)
					{
						obj_desc_map.put("members_in", os.getMembers().getVector());
					}
					
					return_vector.add(obj_desc_map);
				}
				
				// Clears the RPC result after it has been copied into the maps.
				p_TmpObjects.removeAllElements();
				p_Objects = null;
				
				return return_vector;
			}					
		} // try
		catch (FN_IS_RPCException fne)
		{
			FN_IS_Logging.writeLog (11002, null, 
					"FN_IS_ISInterfaceImpl" + " : " + "getSecurityInfo()", 
					0, this.m_MessageInfo);

			FN_IS_ISException e = new FN_IS_ISException
			(FN_IS_LocaleException.findMessage (11002, fne, m_MessageInfo), fne);  
			
			// Keeps the RPC error code on the wrapped exception.
			e.setErrorCode(fne.getErrorCode());
			throw e;			
		}
	}

	// public Vector getSecurityInfo ( . . . ) throws FN_IS_ISException

	
	// METHOD TO FIND MATCHING DOCUMENT CLASS
	
	/** 
	 * 
	 * This method gets the document classes for docclassid/docclassname combination
	 * 
	 **/
	  	
	public List	getDocClassDesc ( Integer classId, String className ) throws FN_IS_ISException
    { 
        
   		// Enter in the log file
         FN_IS_Logging.writeLog (1001, null,
             "FN_IS_ISInterfaceImpl"	+ " : " + "getDocClassDesc()",
             2, m_MessageInfo);
		
		// Log method parameters

    	FN_IS_Logging.writeLog (3169, new Object[] {
    			classId, className
    	}, 2, m_MessageInfo);	    	
		
		List docClassDescList = new ArrayList();		
                
    	Map docClassDescMap = m_Cache.getDocClassDescMap();
		String mapKey = null;
		
		// A name takes precedence over an id. A blank or whitespace name and an id of 0 both count
		// as not given. The name is used untrimmed as the key.
		if(className != null && className.trim().length() > 0)
		{
			mapKey = className;
		}
		else if(classId != null && classId.intValue() != 0)
		{
			// Ids are looked up by their decimal string, so the cache map holds both names and ids
			// as keys.
			mapKey = classId.toString();
		}

		// Check for null/blank doc object name and doc object id to be all classes. 
		if (mapKey == null)
		{
			// The same description can appear under more than one key, so duplicates are dropped
			// by equals() before returning. This costs O(n²) in the number of entries.
			List docClassMapList = new ArrayList();
			docClassMapList.addAll(docClassDescMap.values());
			
			//Make sure for UNIQUE values
			Iterator it = docClassMapList.iterator();
			
			Map temp = null;
            			
				while( it.hasNext() )
				{
					temp = (Map) it.next();
					if(!docClassDescList.contains(temp))
					{
						docClassDescList.add(temp);
					}

				}
			
		}
		else //Get matching docclass
		{
			if(docClassDescMap.containsKey(mapKey))
			{
				docClassDescList.add((Map) docClassDescMap.get(mapKey));
			}
			else
			{	
				// An unknown name or id throws without setting an error code.
				FN_IS_ISException e = new FN_IS_ISException(FN_IS_LocaleException.findMessage(10364,null,"",m_MessageInfo),null);
				throw e;
			}
		}   	
        
        // Write the log file 
        FN_IS_Logging.writeLog (1002, null,
            "FN_IS_ISInterfaceImpl" + " : " + "getDocClassDesc()",
            2, m_MessageInfo);
    
    
        // Return the descriptions
		return docClassDescList;
    }

	// Method to get the menu values from the cached menu hashMap
	/** 
	 * 
	 * This method gets the menu values
	 * 
	 **/
	
	public List getMenuDesc ( String menuName ) throws FN_IS_ISException
	{
		//Logging
       	FN_IS_Logging.writeLog (1001, null, "FN_IS_ISInterfaceImpl" +
       		" : getMenuDesc()", 2, m_MessageInfo);													    

       	FN_IS_Logging.writeLog (3168, new Object[] {
       			menuName
       	}, 2, m_MessageInfo);
       	
        List        p_Result = null;
        
        // Cached menus keyed by menu name
        Map menuMap = m_Cache.getMenuValuesMap();
        
        // An unknown menu name is logged and thrown with error code FN_IS_RA_10365.
        if(!menuMap.containsKey(menuName))
        {
        	//log invalid menu name and raise exception
            FN_IS_Logging.writeLog (10365, null,
                    "FN_IS_ISInterfaceImpl" +
                    ": getMenuDesc()", 0, m_MessageInfo);	

            FN_IS_ISException mne = new FN_IS_ISException(FN_IS_LocaleException.findMessage(10365, null, "", m_MessageInfo), null);
            mne.setErrorCode("FN_IS_RA_10365");
            throw mne;
        }
        
        Map tempMenuMap = (Map) menuMap.get(menuName);
        // The result follows the iteration order of this cached map's key set.
        Set keyValSet = tempMenuMap.keySet();
        
        
        
        
        p_Result = new ArrayList();
        Map p_Object = null;
        
    	String tempMenuLabelString = null;
    	Iterator it1 = keyValSet.iterator();

    	while(it1.hasNext())
    	{
    		// Menu labels must be Strings, or this cast throws ClassCastException.
    		tempMenuLabelString = (String)it1.next();
    		
    		// Each entry is a TreeMap, so its two keys are always in sorted order.
    		p_Object = new TreeMap();
    		p_Object.put("menu_label", tempMenuLabelString);
    		p_Object.put("menu_value" , tempMenuMap.get(tempMenuLabelString) );

    		p_Result.add(p_Object);
    	}

   	
      	FN_IS_Logging.writeLog (1002, null, "FN_IS_ISInterfaceImpl" +
       		" : getMenuDesc()", 2, m_MessageInfo);									    

       	// Return the menu values.
        return p_Result;
		
	}
	
	// METHOD TO DELETE QUEUE ENTRIES
	 
	/**
	 * Deletes one or more entries from a WQS queue. Opens a connection and
	 * the queue, reads each entry, deletes the entries read, and closes the
	 * queue and connection.
	 * 
	 * @param entryID
	 *            the name of each queue entry to be deleted
	 * @return 0 on success, otherwise the error number
	 * @exception FN_IS_ISException
	 * @see FN_IS_ISInterface
	 */

	public long deleteQueueEntries (long objSiteNumber, String objClassID, String objPathName,
			String objObjectID, Vector entryID) throws FN_IS_ISException
	{

		//Logging
        	FN_IS_Logging.writeLog (1001, null, 
            			"FN_IS_ISInterfaceImpl" + " : " + "deleteQueueEntries()", 
            			2, m_MessageInfo);	

                // Checked before any logging of parameters or connection work, so no pool
                // resources are taken when the service is unavailable.
                if(m_SCM.getNCH().isWQSServiceAvailable() != true)
                {
                        FN_IS_ISException mne = new FN_IS_ISException(FN_IS_LocaleException.findMessage(40113, null, m_MessageInfo), null); 
                        throw mne;

                }

        	// Log method parameters
		FN_IS_Logging.writeLog (3173, new Object[] {
			new Long(objSiteNumber), objPathName, objObjectID, entryID
		}, 2, m_MessageInfo);		
			
		//Input parameters
		FN_IS_LongCardinal 	p_DomainID = new FN_IS_LongCardinal(0L);
		FN_IS_RPC_WQS_Service WQS = null;
		FN_IS_LongCardinal 	p_SiteNumber = new FN_IS_LongCardinal(objSiteNumber);
		FN_IS_LongCardinal 	p_QueueHandle = new FN_IS_LongCardinal();

		//Needs the queue name
		FN_IS_String		p_WQSName = new FN_IS_String(objClassID);

		//Flag to determine whether to close the queue or not.
		int fg_CloseQueue = 0;


                //Get the complete WQS queue name.
                try
                {
                    // The computed name replaces objClassID. Any failure is wrapped with an empty
                    // message.
                    p_WQSName.setString(getWQSName(objSiteNumber,objPathName, objObjectID,objClassID));
                }catch(Exception e)
                {
                 
                       throw new FN_IS_ISException("",e);

                }


		try
		{
			// declare RPC 
			FN_IS_ErrorTuple    p_Error					= new FN_IS_ErrorTuple ();
			FN_IS_Vector   		p_Attributes 				= new FN_IS_Vector();
			FN_IS_Boolean 		p_ForwardSearch				= new FN_IS_Boolean(false);
			FN_IS_LongCardinal 	p_HighestPrioritySelected	= new FN_IS_LongCardinal ();
			FN_IS_LongCardinal 	p_WQSHandleType 				= new FN_IS_LongCardinal();
			
			//Get a WQS service
			WQS = m_SCM.getWQS(p_SiteNumber, p_DomainID, p_WQSName);
			
			WQS.getSessionHandle();
			
			WQS.openConnection(true);
			
			//	Try to open the WQS queue
			FN_IS_Logging.writeLog (3174, new Object []{
					objPathName, objObjectID
			}, 2, m_MessageInfo);					
			
   	 		FN_IS_Logging.writeLog(3175, null, 
    			 "FN_IS_ISInterfaceImpl" + " : " + "deleteQueueEntries()", 
    			 2, this.m_MessageInfo);					
			
			p_Error = WQS.openQueue( new FN_IS_String(objPathName),
											new FN_IS_String(objObjectID),
											p_ForwardSearch, 
											p_QueueHandle, 
											p_HighestPrioritySelected, 
											p_WQSHandleType,
											p_Attributes);
			
			// Returning here still runs the finally block, which skips closeQueue because the flag
			// is still 0 but closes and releases the connection.
			if (!p_Error.isSuccess()) 
			{ 
				return p_Error.getErrNum();
			}
			else
			{
				// Set only after openQueue succeeds, so the finally block never closes a queue
				// handle that was not opened.
				fg_CloseQueue = 1;
			}
		
			//	Initialize return list
			FN_IS_Vector deletedEntries = new FN_IS_Vector();
			Vector      p_ListDelList   = new Vector();
			
		
			//	process the input list
			for (int i = 0; i < entryID.size(); i ++)
			{
				FN_IS_Logging.writeLog (3176, new Object[] {
						(String)entryID.elementAt(i)
				}, 2, m_MessageInfo);											
				
				String qCell    = (String)entryID.elementAt (i);
				FN_IS_WQS_QueueEntryOut queueDesc1 = new FN_IS_WQS_QueueEntryOut();
			
				//Write to the log that we are about to read the entry.
				FN_IS_Logging.writeLog(3187, null, "FN_IS_ISInterfaceImpl" + " : " + "deleteQueueEntries()", 
					 2, this.m_MessageInfo);					

				// A repeat of an id already read is dropped from the caller's own vector.
				// remove(Object) deletes the first, earlier copy, so every later element shifts
				// one place left and i-- keeps the next unread id from being skipped. Example:
				// ["a","b","a","c"] at i=2 becomes ["b","a","c"], and the loop goes on with "c" at
				// index 2.
				if(p_ListDelList.contains(qCell))
				{
					//  Remove the duplicate entry; the next entry moves into this index
					entryID.remove(qCell);
					i--;
				}
				else
				{
					//Read the Queue Entries.

					p_Error = WQS.readEntry(p_QueueHandle,new FN_IS_String(qCell), new FN_IS_Boolean(true), new FN_IS_Boolean(true), new FN_IS_Boolean(false),queueDesc1);
					
					// update error
					if (!p_Error.isSuccess())
					{	            
						// Both of these error tuples are rewritten to the same tuple, so the
						// caller gets one error number for an entry that cannot be read; the check
						// below decides on the rewritten tuple.
						if(p_Error.getCategory()==0x0079 && p_Error.getFunction()==0x0000
								&& p_Error.getNumber() == 0x0026)
						{
							// Say that the entry is not found
							p_Error.reset(new FN_IS_ErrorTuple((short)151, (short)0x0000, 26, 0));
			  			}

						if(p_Error.getCategory()==0x0097 && p_Error.getFunction()==0x0000
								&& p_Error.getNumber() == 0x000F) 
						{
							// Map error 0x97-0-0xF to the WQS entry-not-found error
							p_Error.reset(new FN_IS_ErrorTuple((short)151, (short)0x0000, 26, 0));
			  			}
					}
					if (!p_Error.isSuccess())
					{
						return p_Error.getErrNum();
					}
					// Only ids that were read are collected for deletion. Any failed read returns
					// before deleteEntry, so nothing is deleted unless every read succeeded.
					p_ListDelList.add(qCell);
					deletedEntries.add(new FN_IS_String(qCell), m_MessageInfo);
					
				}			
				
			}
			
			//Write to the log that we are about to delete the entries.
			FN_IS_Logging.writeLog(3177, null,"FN_IS_ISInterfaceImpl" + " : " + "deleteQueueEntries()",
				 2, this.m_MessageInfo);					
			
			p_Error = WQS.deleteEntry(p_QueueHandle, deletedEntries);
			
			// Update Error
			if (!p_Error.isSuccess())
			{	           
				return p_Error.getErrNum();
			}
		}	
		catch (FN_IS_RPCException fne)
		{
			FN_IS_Logging.writeLog (20355, null, 
				"FN_IS_ISInterfaceImpl" + " : " + "deleteQueueEntries()", 
				0, this.m_MessageInfo);										
			
			FN_IS_ISException e = new FN_IS_ISException
				(FN_IS_LocaleException.findMessage(20355, fne, m_MessageInfo), fne);  
					
			e.setErrorCode(fne.getErrorCode());
			throw e;		
		}
		finally	
		{
			//Close the queue if opened and release connection back to the pool
			try
			{
				
				// WQS is null when getWQS threw, and then there is no connection to close or
				// release.
				if(WQS!=null)
				{
					// Log Queue Handle used
					FN_IS_Logging.writeLog (3184, new Object []{
						new Long(p_QueueHandle.getLongCardinal())
					}, 2, m_MessageInfo);		
					
		    		FN_IS_Logging.writeLog (3185, null, "FN_IS_ISInterfaceImpl" +
							" : deleteQueueEntries()", 
		    		2, m_MessageInfo);				
			            
		    		if(fg_CloseQueue==1)
					WQS.closeQueue(p_QueueHandle);
					
					WQS.closeConnection(true);
					
					// The session handle is fetched after closing so that the same session is
					// given back to the pool.
					FN_IS_LongCardinal p_SessionHandle = WQS.getSessionHandle();
					
					m_SCM.releaseWQS(p_SiteNumber, p_SessionHandle);
					
					
				}
			}
			catch(FN_IS_RPCException fne)
			{
				FN_IS_Logging.writeLog (11018, null, 
					"FN_IS_ISInterfaceImpl" + " : " + "insertQueueEntries()", 
					0, this.m_MessageInfo);				
				
				FN_IS_ISException e = new FN_IS_ISException
				(FN_IS_LocaleException.findMessage(11018, fne, m_MessageInfo), fne);  
					
				e.setErrorCode(fne.getErrorCode());
				throw e;
					
			}
		}
		// Reached only when every read and the delete succeeded. An empty entryID still calls
		// deleteEntry with an empty list.
		return 0;
	}


 


	/*
	* Implementation of the FileNet IS interface which uses the FileNet WQS service.
	* <p> </p>
	*/


  /**
   * This member provides access to the WQS service connections.
   */



  /**
   * This member contains the message information that is used for logging
   * and message lookup.
   */


 /**
   * <p> </p>
   * @param  domain_handle the domain handle
   * @param  wqs_p_name Physical name of the WQS service
   * @param  q_name the queue name
   * @param  wqs_l_name Name of the WQS queue's location
   * @param  entries  entries to be added.
   *
   * @return <code>long</code> the error number returned in the case of a failure, 0 on success
   * @exception FN_IS_ISException for all errors.
   */

  public long insertQueueEntries(long domain_handle, String wqs_p_name, String q_name, String wqs_l_name, Vector entries)
  throws FN_IS_ISException {

    FN_IS_ErrorTuple    et = null;

    // Logging
    FN_IS_Logging.writeLog( 1001, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : insertQueueEntries()").toString(), 2, m_MessageInfo);
    // Checked before any connection is taken, so an unavailable service leaves nothing to release.
    if (!(m_SCM.getNCH().isWQSServiceAvailable())) {
      FN_IS_ISException  fnise = new FN_IS_ISException(FN_IS_LocaleException.findMessage(40113, null, m_MessageInfo), null);
      throw fnise;
    }
    FN_IS_Logging.writeLog(3182, new Object[] { new Long(domain_handle), q_name, wqs_l_name, entries }, 2, m_MessageInfo);

    FN_IS_LongCardinal               connection_flag = new FN_IS_LongCardinal(0L);
    FN_IS_RPC_WQS_Service         wqs = null;
    int                           openConnectionFlag = 0;
    boolean                       queue_flag       = false;    
    FN_IS_LongCardinal               session_handle;
    FN_IS_LongCardinal               q_handle = new FN_IS_LongCardinal();
    FN_IS_LongCardinal               d_handle = new FN_IS_LongCardinal(domain_handle);
    long                          exceptionCode;
    FN_IS_String                     wqs_name = new FN_IS_String(wqs_p_name);

    try {
      // The physical name passed in is replaced by the looked-up name, and any failure in the
      // lookup is wrapped in FN_IS_ISException.
      wqs_name.setString(getWQSName(domain_handle, q_name, wqs_l_name, wqs_p_name));
    }
    catch (Exception e) {
      throw new FN_IS_ISException("", e);
    }
    try {
      wqs = m_SCM.getWQS(d_handle, connection_flag, wqs_name);
      session_handle = wqs.getSessionHandle();

      et = new FN_IS_ErrorTuple();
      FN_IS_Vector     queue_details_retreived = new FN_IS_Vector();
      FN_IS_Boolean    make_new_queue          = new FN_IS_Boolean(true);
      FN_IS_LongCardinal  num_entries_remaining   = new FN_IS_LongCardinal();
      FN_IS_LongCardinal  num_entries_total       = new FN_IS_LongCardinal();


      wqs.openConnection(true);
      wqs.openConnection(true);
      // Queue
      FN_IS_Logging.writeLog(3174, new Object[] { q_name, wqs_l_name }, 2, m_MessageInfo);
      FN_IS_Logging.writeLog(3175, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : insertQueueEntries()").toString(), 2, m_MessageInfo);

      // The queue must be opened before the rows are converted, because user fields are checked
      // against the queue details it fills in.
      et = wqs.openQueue(new FN_IS_String(q_name), new FN_IS_String(wqs_l_name), make_new_queue, q_handle, num_entries_remaining, num_entries_total, queue_details_retreived);
      if (!(et.isSuccess())) {
        exceptionCode = et.getErrNum();
        // Returning here still runs the finally block, so the connection is closed and released;
        // the queue is not closed because queue_flag is still false.
        return exceptionCode;
      } else {
        // Set only after a successful open, so the finally block closes the queue only when this
        // call actually opened it.
        queue_flag = true;
      }

      FN_IS_Vector entry_list = new FN_IS_Vector();
          // Each element of entries must be a Vector of Maps keyed "field_name" and "field_value",
          // or the casts throw ClassCastException. An empty entries still reaches insertEntries
          // with an empty list.
          for (int lp = 0; lp < entries.size(); lp++) {
          FN_IS_WQS_QueueEntryIn single_entry = new FN_IS_WQS_QueueEntryIn();
          Vector tempRow = (Vector) entries.elementAt(lp);
          FN_IS_Vector new_UserFields_for_currentRow = new FN_IS_Vector();
          FN_IS_Vector new_SystemFields_for_currentRow = new FN_IS_Vector();
          for (int i = 0; i < tempRow.size(); i++) {
            Map rowElement = (Map) tempRow.elementAt(i);
            FN_IS_WQS_SysFieldValue sysF = new FN_IS_WQS_SysFieldValue();
            FN_IS_WQS_UserFieldValue userF = new           FN_IS_WQS_UserFieldValue();
            String key = (String) rowElement.get("field_name");
            Object value = rowElement.get("field_value");
            try{
              // The key decides the target: system fields and user fields are collected into
              // separate vectors for the same entry.
              if(isSystemField(key)) {
                validateAndFillSystemField(key, value, sysF);
                new_SystemFields_for_currentRow.add(sysF, m_MessageInfo);
              } else {
                validateAndFillUserField(key, value, queue_details_retreived, userF);
                new_UserFields_for_currentRow.add(userF, m_MessageInfo);
              }
            }
            catch (FN_IS_RPCException e) {
			  	StringBuffer methodName = new StringBuffer();
				methodName.append("FN_IS_ISInterfaceImpl")
						 .append(" : ")
						 .append("insertQueueEntries()");

				FN_IS_Logging.writeLog(11033,
									   null,
									   methodName.toString(),
									   0,
									   m_MessageInfo);
				FN_IS_ISException fnise = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11033, e, m_MessageInfo), e);
				// The RPC error code is carried over so callers can tell failures apart through
				// the wrapper.
				fnise.setErrorCode(e.getErrorCode());
			   throw fnise;
			}
          }//end for i

          single_entry.setUserFieldValue(new_UserFields_for_currentRow);
          single_entry.setSysFieldValue(new_SystemFields_for_currentRow);
          entry_list.add(single_entry, m_MessageInfo);
        } //end for    

        FN_IS_Logging.writeLog(3183, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : insertQueueEntries()").toString(), 2, m_MessageInfo);
        // All rows go to the service in a single call. A failure there is reported through the
        // return value, not an exception.
        et = wqs.insertEntries(q_handle, entry_list);
        if (!(et.isSuccess())){
          exceptionCode = et.getErrNum();
          return exceptionCode;
        } else{
          exceptionCode = 0;
          return exceptionCode;
        }
      } catch (com.fentanix.is.rpc.FN_IS_RPCException e) {
	  	  StringBuffer methodName = new StringBuffer();
		  methodName.append("FN_IS_ISInterfaceImpl")
				  .append(" : ")
				  .append("insertQueueEntries()");

		  FN_IS_Logging.writeLog(11033,
								 null,
								 methodName.toString(),
								 0,
		 						 m_MessageInfo);
		  FN_IS_ISException fnise = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11033,e, m_MessageInfo),e);
		  fnise.setErrorCode(e.getErrorCode());
	      throw fnise;
      } finally {
          try{
            // wqs stays null when getWQS throws, and then there is nothing to close or release.
            if(wqs != null) {
              if(queue_flag == true){
                FN_IS_Logging.writeLog(3184, new Object[] {new Long(q_handle.getLongCardinal())},
                          2, m_MessageInfo);
                FN_IS_Logging.writeLog(3185, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : insertQueueEntries()").toString(), 2, m_MessageInfo);
                et = wqs.closeQueue(q_handle);
              }

              // The connection is closed even when opening the queue failed.
              wqs.closeConnection(true);
              // The session handle is read again after closing and then handed back to the
              // connection manager with the same domain handle.
              session_handle = wqs.getSessionHandle();
              m_SCM.releaseWQS(d_handle, session_handle);
            }
          }catch(FN_IS_RPCException e){
            StringBuffer methodName = new StringBuffer();
            methodName.append("FN_IS_ISInterfaceImpl")
                .append(" : ")
                .append("insertQueueEntries()");

            FN_IS_Logging.writeLog(11018,
                       null,
                       methodName.toString(),
                       0,
                       m_MessageInfo);
            FN_IS_ISException fnise = new FN_IS_ISException( FN_IS_LocaleException.findMessage(11018, e, m_MessageInfo),e);
            fnise.setErrorCode(e.getErrorCode());
            throw fnise;
          }
        }
  }



  /**
   * parseQueueName
   *
   * Method to parse a qualified queue name and extract the individual names.
   *
   * @param qname The qualified name of the queue, two names separated by '/'
   * @return a String array containing the name elements in order
   * @throws FN_IS_ISException if the name does not consist of exactly two elements
   */
  public String[] parseQueueName(String qname) throws FN_IS_ISException {
    String[] names = new String[2];
    // Delimiters are not returned and empty tokens are skipped, so "a/b", "/a/b/" and "a//b" all
    // give {"a", "b"}, while "a/b/c" or "a" is rejected.
    StringTokenizer tokens = new StringTokenizer(qname, "/", false);
    if (tokens.countTokens() == 2) {
      names[0] = tokens.nextToken();
      names[1] = tokens.nextToken();
    } else {
      StringBuffer methodName = new StringBuffer();
      methodName.append("FN_IS_ISInterfaceImpl").append("parseQueueName()");
      FN_IS_Logging.writeLog(11040,
                             null,
                             methodName.toString(),
                             0,
                             m_MessageInfo);
      FN_IS_ISException fnise = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11040, null, m_MessageInfo), null);
      throw fnise;


    }
    return names;
  }


	/*
	*<p>
	* The <code>FN_IS_ISInterfaceImpl</code> implements the <code>FN_IS_ISInterface</code>
	* interface.
	*
	*/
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






	/*
	* Each public method checks through the NCH that the WQS service is available before doing
	* anything, and throws with message 40113 if it is not, so no session has been taken and nothing
	* needs releasing on that path.
	*/

	/**
	 * Returns 0 on success, or the error number of the first WQS call that fails; only RPC
	 * failures are thrown. Each element of QueueFieldsList must be a Map holding "field_name" and
	 * "field_value".
	 */
	public long updateQueueEntries(long WQSid, String ConnectName, String QueueSchema, String QueueName,
	                               String QueueEntryID, Vector QueueFieldsList	) throws FN_IS_ISException
	{
		FN_IS_Logging.writeLog(1001, null, "FN_IS_ISInterfaceImpl" + " : updateQueueEntries()", 2,m_MessageInfo);
		
		if(m_SCM.getNCH().isWQSServiceAvailable() == false)
			throw new FN_IS_ISException( FN_IS_LocaleException.findMessage(40113, null, m_MessageInfo),null);
		
		FN_IS_Logging.writeLog(3186, new Object[] { new Long(WQSid), QueueSchema, QueueName, QueueEntryID, QueueFieldsList }, 2,m_MessageInfo);
		FN_IS_LongCardinal SessionID			=	new FN_IS_LongCardinal(0); 
		FN_IS_ErrorTuple Error 					= 	null;
		FN_IS_RPC_WQS_Service WQS				=	null;
		FN_IS_LongCardinal RPC_WQSid			=	new FN_IS_LongCardinal( WQSid );
		FN_IS_LongCardinal QueueOpenHandle		=	new FN_IS_LongCardinal();
		int QueueID 							= 	0;
		int QueueOpened							= 	0;
		FN_IS_Boolean Wait						=	new FN_IS_Boolean( false );
		FN_IS_String RPC_ConnectName			= 	new FN_IS_String( ConnectName );
		try
		{
			// Any failure while resolving the WQS name is wrapped in an exception with an empty
			// message, before a session is taken.
			RPC_ConnectName.setString(getWQSName( WQSid, QueueSchema, QueueName, ConnectName) );
		}
		catch (Exception e)
		{
			throw new FN_IS_ISException( "", e );
		}
		try
		{
			// SessionID goes in as 0 and is then replaced with the handle of the session actually
			// obtained.
			WQS	=	m_SCM.getWQS(RPC_WQSid , SessionID, RPC_ConnectName);
			SessionID =	WQS.getSessionHandle();
			Error						= 	new FN_IS_ErrorTuple();
			FN_IS_Vector 				OpenQueueFieldDescList		= 	new FN_IS_Vector();
			FN_IS_Boolean				OpenWait					=	new FN_IS_Boolean(true);
			FN_IS_LongCardinal			OpenQueueID					=	new FN_IS_LongCardinal();
			FN_IS_LongCardinal			OpenQueueOpenHandle			=	new FN_IS_LongCardinal();
			WQS.openConnection(true);
			FN_IS_Logging.writeLog(3174, new Object[] {  QueueSchema, QueueName }, 2,m_MessageInfo);
			FN_IS_Logging.writeLog(3175, null, "FN_IS_ISInterfaceImpl" + " : updateQueueEntries()", 2,m_MessageInfo);
			Error	=	WQS.openQueue	(	new FN_IS_String ( QueueSchema ),new FN_IS_String( QueueName ), OpenWait, QueueOpenHandle,OpenQueueID, OpenQueueOpenHandle, OpenQueueFieldDescList);
			if ( ! Error.isSuccess())
				return Error.getErrNum();
			
			// Set only after openQueue succeeds, so the finally block closes the queue only when
			// it was opened; an early return before this point still closes the connection and
			// releases the session.
			QueueOpened 					= 	1;
			FN_IS_WQS_QueueEntryIn		QueueEntry				=	new FN_IS_WQS_QueueEntryIn();
			FN_IS_Vector				SysFields 				= 	new FN_IS_Vector();
			FN_IS_Vector 				UserFields 				= 	new FN_IS_Vector();
			Map m_map  										=	null;
			FN_IS_WQS_SysFieldValue 	sysFieldValue			= 	null;
			FN_IS_WQS_UserFieldValue 	userFieldValue			= 	null;
			String 						field_name				= 	null;
			Object 						field_value				= 	null;
			for ( int i =0; i < QueueFieldsList.size(); i++ )
			{
				m_map	=	(Map) QueueFieldsList.elementAt( i );
				sysFieldValue	=	new FN_IS_WQS_SysFieldValue();
				userFieldValue	=	new FN_IS_WQS_UserFieldValue();
				field_name		=	(String) m_map.get("field_name");
				field_value		=	m_map.get("field_value");
				
				if(isSystemField(field_name) == true)
				{
					validateAndFillSystemField(field_name, field_value, sysFieldValue);
					// the busy flag is only sent when set, and then the update waits
					if(field_name.equals("F_BUSY"))
					{
						if(((FN_IS_Boolean) sysFieldValue.getValue()).getBoolean())
						{
							SysFields.add(sysFieldValue,m_MessageInfo);
							Wait = new FN_IS_Boolean(true);
						}
					}
					else
					{
						SysFields.add(sysFieldValue,m_MessageInfo);
					}
				}
				else
				{
					// User fields are checked against the field descriptions that openQueue
					// returned, so the queue must be opened first.
					validateAndFillUserField(field_name, field_value, OpenQueueFieldDescList, userFieldValue);
					UserFields.add(userFieldValue,m_MessageInfo);
				}
			}//for ends
			
			FN_IS_WQS_QueueEntryOut updateQueueEntryObj = new FN_IS_WQS_QueueEntryOut();
			FN_IS_Logging.writeLog(3187, null, "FN_IS_ISInterfaceImpl" + " : updateQueueEntries()", 2,m_MessageInfo);
			// The entry is read before the update so that its current user fields can be sent back
			// with it; a failed read returns before anything is written.
			Error			=	WQS.readEntry (QueueOpenHandle, new FN_IS_String (QueueEntryID),
											   new FN_IS_Boolean(true), new FN_IS_Boolean(true),
											   new FN_IS_Boolean(false), updateQueueEntryObj );
			if ( ! Error.isSuccess())
				return Error.getErrNum();
			
			// add the entry's current user fields that are not already being updated
			FN_IS_Vector updated_user_fields = updateQueueEntryObj.getUserFieldValue();
			FN_IS_String name = null;
			boolean break_status = false;
			if( updated_user_fields != null && updated_user_fields.size() > 0)
			{
				for(int i = 0; i < updated_user_fields.size(); i++)
				{
					// Reset for each current field, so the field is added unless a caller-supplied
					// field has exactly the same name (case-sensitive); a value supplied by the
					// caller always wins.
					break_status = true;
					FN_IS_WQS_UserFieldValue user_field_value = (FN_IS_WQS_UserFieldValue) updated_user_fields.elementAt(i,m_MessageInfo);
					name = user_field_value.getName();
					if( UserFields != null )
					{
						for(int j = 0; j < UserFields.size(); j++)
						{
							FN_IS_WQS_UserFieldValue ufield = (FN_IS_WQS_UserFieldValue) UserFields.elementAt(j,m_MessageInfo);
							if(ufield.getName().getString().equals(name.getString()))
							{
								break_status = false;
								break;
							}
						}//for j ends
						if(break_status)
						{
							UserFields.add(user_field_value,m_MessageInfo);
						}
					}
				}//for i ends
			}
				
			QueueEntry.setUserFieldValue(UserFields);
			QueueEntry.setSysFieldValue(SysFields);
			FN_IS_Logging.writeLog(3188, null, "FN_IS_ISInterfaceImpl" + " : updateQueueEntries()", 2,m_MessageInfo);
			// Wait is true only when F_BUSY was supplied as true.
			Error =	WQS.updateEntry( QueueOpenHandle,new FN_IS_String( QueueEntryID ), QueueEntry,Wait);
			if ( ! Error.isSuccess())
				return Error.getErrNum();
		}
		catch( FN_IS_RPCException rpce )
		{
			FN_IS_Logging.writeLog(20357, null, "FN_IS_ISInterfaceImpl" + " : " + "updateQueueEntries()", 0,m_MessageInfo);
			FN_IS_ISException lce = new FN_IS_ISException( FN_IS_LocaleException.findMessage(20357, rpce, m_MessageInfo) , rpce);
			lce.setErrorCode( rpce.getErrorCode() );
			throw lce;
		}
		finally
		{
			try
			{
				if( WQS != null )
				{
					// The order is close the queue, close the connection, then release the session
					// to the connection manager. The handle is read again so that the release uses
					// the session's current handle.
					FN_IS_Logging.writeLog(3184, new Object[] { new Long(QueueOpenHandle.getLongCardinal()) }, 2,m_MessageInfo);
					FN_IS_Logging.writeLog(3185, null, "FN_IS_ISInterfaceImpl" + " : updateQueueEntries()", 2,m_MessageInfo);
					if (QueueOpened ==	1)
						WQS.closeQueue(QueueOpenHandle );
					WQS.closeConnection(true);
					SessionID	=	WQS.getSessionHandle();
					m_SCM.releaseWQS( RPC_WQSid, SessionID );
				}
			}
			catch ( FN_IS_RPCException rpce )
			{
				FN_IS_Logging.writeLog(11018, null, "FN_IS_ISInterfaceImpl" + " : " + "insertQueueEntries()", 0,m_MessageInfo);
				FN_IS_ISException lce = new FN_IS_ISException( FN_IS_LocaleException.findMessage(11018, rpce, m_MessageInfo) , rpce);
				lce.setErrorCode( rpce.getErrorCode() );
				throw lce;
			}
		}
		return 0;
	}//updateQueueEntries ends

	/**
	 * Returns a list of single-entry maps, one per run of consecutive queues with the same schema,
	 * each mapping the schema to its queue names. If the same schema appears in two separate runs,
	 * it yields two maps. An empty name list gives an empty result.
	 */
	public List getQueueNames( long WQSid, String connectString ) throws FN_IS_ISException
	{
		FN_IS_RPC_NCH_Service NCH			=	m_SCM.getNCH();
		FN_IS_Vector SchemaQueueList		=	new FN_IS_Vector();
		FN_IS_ErrorTuple Error 				= 	new FN_IS_ErrorTuple();
		Vector resultSet 					= 	new Vector();
		FN_IS_ThreePartName 				CurrObject			=	null;
		String 								Object				=	null;
		String 								Schema 				= 	null;
		String 								SchemaPrefix		=	null;
		String 								PrevSchema			=	null;
		String 								Name 				= 	null;
		Map 								aMap				=	null;
		List 								aList 				=	null;
		if(NCH.isWQSServiceAvailable() == false)
			throw new FN_IS_ISException( FN_IS_LocaleException.findMessage(40113,null,m_MessageInfo),null);
		
		try
		{
			Error =	NCH.getQueueNames(new FN_IS_String(connectString), SchemaQueueList );
			if ( Error.isSuccess())
			{
				for(int i=0;i<SchemaQueueList.size();i++)
				{
					CurrObject 		=	(FN_IS_ThreePartName) SchemaQueueList.elementAt(i,m_MessageInfo);
					Object =	CurrObject.getObject();
					// Each object name must contain a dot. The schema is the segment before the
					// last dot and the queue name is the part after it. For example, "a.b.c" gives
					// schema "b" and name "c", and "s.q" gives schema "s" and name "q".
					SchemaPrefix	= 	Object.substring(0,Object.lastIndexOf("."));
					Schema = 	SchemaPrefix.substring( SchemaPrefix.lastIndexOf(".")+1, SchemaPrefix.length() );
					Name		=	Object.substring( Object.lastIndexOf(".") + 1, Object.length() );
					// The first element starts the first group; PrevSchema is still null here, so
					// it cannot close a group.
					if( i == 0 )
					{
						aList 	= 	new Vector();
						aMap	= 	new TreeMap();
					}
					// a new schema closes the queue list of the previous one
					if( ! Schema.equals(PrevSchema) && PrevSchema!=null )
					{
						aMap.put(PrevSchema, aList);
						resultSet.add(aMap);
						aList	= 	new Vector();
						aMap	=	new TreeMap();
						aList.add(Name);
						PrevSchema	=	Schema;
					}
					else
					{
						aList.add(Name);
						PrevSchema	=	Schema;
					}
					// The last element flushes the group that is still open, since no later schema
					// change will close it.
					if( i == (SchemaQueueList.size()-1) )
					{
						aMap.put(PrevSchema, aList);
						resultSet.add(aMap);
					}
				}	
			}
			else
			{
				throw createExceptionWithMessage(Error, new FN_IS_LongCardinal(WQSid));
			}
		}
		catch( FN_IS_RPCException rpce )
		{
			FN_IS_Logging.writeLog(20352, null, "FN_IS_ISInterfaceImpl" + " : " + "getQueueNames()", 0,m_MessageInfo);
			FN_IS_ISException lce = new FN_IS_ISException( FN_IS_LocaleException.findMessage(20352, rpce, m_MessageInfo) , rpce);
			lce.setErrorCode( rpce.getErrorCode() );
			throw lce;
		}
		return resultSet;
	}//getQueueNames ends
	
	/**
	 * Returns one TreeMap per user field of the queue. Only the session is taken and released
	 * here; no connection or queue is opened.
	 */
	public List getQueueFields( long WQSid, String ConnectName, String QueueSchema, String QueueName ) throws FN_IS_ISException
	{
		FN_IS_ErrorTuple Error 					= 	null;
		FN_IS_LongCardinal SessionID			=	new  FN_IS_LongCardinal(0);
		FN_IS_RPC_WQS_Service WQS				=	null;
		Vector fieldList						=	new Vector();
		FN_IS_LongCardinal RPC_WQSid			=	new FN_IS_LongCardinal( WQSid );
		int QueueID 							= 	0;
		FN_IS_String RPC_ConnectName			= 	new FN_IS_String( ConnectName );
		if(m_SCM.getNCH().isWQSServiceAvailable() == false )
			throw new FN_IS_ISException( FN_IS_LocaleException.findMessage(40113, null, m_MessageInfo) ,null);
		
		try
		{
			RPC_ConnectName.setString( getWQSName( WQSid, QueueSchema, QueueName, ConnectName) );
		}
		catch (Exception e)
		{
			throw new  FN_IS_ISException( "", e );
		}
		
		try
		{
			WQS	=	m_SCM.getWQS(RPC_WQSid , SessionID, RPC_ConnectName);
			SessionID	=	WQS.getSessionHandle();
			Error								= 	new FN_IS_ErrorTuple();
			FN_IS_WQS_QueueDesc QueueDesc 		= 	new FN_IS_WQS_QueueDesc();
			Error = WQS.getQueueDesc( new FN_IS_String(QueueSchema), new FN_IS_String(QueueName), QueueDesc );
			if ( Error.isSuccess())
			{	
				FN_IS_Vector UserFields		=	QueueDesc.getUserFieldList();
				Map anUserFieldMap			=	null;
				FN_IS_WQS_UserFieldDesc aUserField 	=	null;
				for(int i=0;i<UserFields.size();i++)
				{
					anUserFieldMap 			= 	new TreeMap();
					aUserField 				= 	(FN_IS_WQS_UserFieldDesc) UserFields.elementAt(i,m_MessageInfo);
					anUserFieldMap.put("field_name", aUserField.getFieldName().getString() );
					anUserFieldMap.put("field_type", new Integer( aUserField.getQueueFieldType().getCardinal()  ) );
					// The length is computed using the configured character set encoding.
					anUserFieldMap.put("field_length", new Integer( aUserField.getLength(m_CharSetEncoding,m_MessageInfo).getCardinal()  ) );
					anUserFieldMap.put("key_type", new Integer( aUserField.getUnique().getCardinal()  ) );
					anUserFieldMap.put("is_required", new Boolean( aUserField.isRequired().getBoolean()  ) );
					anUserFieldMap.put("is_rendevous", new Boolean( aUserField.isRendezvous().getBoolean()  ) );
					anUserFieldMap.put("can_be_displayed", new Boolean( aUserField.isDisplay().getBoolean()  ) );
					fieldList.add(anUserFieldMap);
				}//for ends
			}//if ends
			else
			{
				// A failed description request is thrown, not returned, and the finally block
				// still releases the session.
				throw createExceptionWithMessage(Error, new FN_IS_LongCardinal(WQSid));
			}
		}
		catch( FN_IS_RPCException rpce )
		{
			FN_IS_Logging.writeLog(20354, null, "FN_IS_ISInterfaceImpl" + " : " + "getQueueFields()", 0,m_MessageInfo);
			FN_IS_ISException lce = new FN_IS_ISException( FN_IS_LocaleException.findMessage(20354, rpce, m_MessageInfo) , rpce);
			lce.setErrorCode( rpce.getErrorCode() );
			throw lce;
		}
		finally
		{
			try
			{
				if(WQS != null)
				{
					SessionID	=	WQS.getSessionHandle();
					m_SCM.releaseWQS( RPC_WQSid, SessionID );
				}
			}
			catch ( FN_IS_RPCException rpce )
			{
				FN_IS_Logging.writeLog(11018, null, "FN_IS_ISInterfaceImpl" + " : " + "insertQueueEntries()", 0,m_MessageInfo);
				FN_IS_ISException lce = new FN_IS_ISException( FN_IS_LocaleException.findMessage(11018, rpce, m_MessageInfo) , rpce);
				lce.setErrorCode( rpce.getErrorCode() );
				throw lce;
			}
		}
		return fieldList;
	}//getQueueFields ends



	/*
	* Runs queue queries against the WQS service through the service connection manager. Each call
	* opens and closes its own connection and queue.
	*/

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


	/*
	* Implements FN_IS_ISInterface by calling the remote NCH, INX and SEC services obtained from
	* m_SCM. Every method uses m_SCM without a null check, so it has to be assigned before any call.
	*/
    
    
    /**
     *  Returns the names of the available workspaces.
     */
    public List getWorkspaces(long cacheID) throws FN_IS_ISException {
        FN_IS_Vector space_names = new FN_IS_Vector();
        FN_IS_ErrorTuple et = new FN_IS_ErrorTuple();
        Vector workspaces= new Vector();
        FN_IS_RPC_NCH_Service   nchs = m_SCM.getNCH();
        
        int size = 0;
	
        
        // check the service availability 
        if ( !nchs.isWQSServiceAvailable() ) 
        {  
           throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(
                           40113,
                           null, m_MessageInfo), null);
        }
        
        
        try {
            et  = nchs.getWorkspaces(space_names);
            if (!et.isSuccess()) 
            {
                throw createExceptionWithMessage(et, new FN_IS_LongCardinal(cacheID));
            }    
 

             size = space_names.size();
             for (int i=0; i< size;i++)
             {
                 // Every element returned by the NCH service is cast to FN_IS_ThreePartName; any
                 // other element type fails here with a ClassCastException.
                 String workspaceName = ((FN_IS_ThreePartName)space_names.elementAt(i, m_MessageInfo)).getObject();
                 // Keeps only the text after the last dot, e.g. "a.b.Claims" gives "Claims". A
                 // name with no dot is kept whole, because lastIndexOf returns -1 and the start
                 // index becomes 0.
                 String objectName = workspaceName.substring(workspaceName.lastIndexOf(".")+1, workspaceName.length());
                 workspaces.add(objectName);
             }
            
            return workspaces;

        } catch (FN_IS_RPCException ex) {
           String classAndMethodName = "FN_IS_ISInterfaceImpl" + " : " + "getQueueEntries()";
           FN_IS_Logging.writeLog(11033,
                    null,classAndMethodName, 0, m_MessageInfo);
           FN_IS_ISException faultISExc =  new FN_IS_ISException(FN_IS_LocaleException.findMessage(
                           11033,
                           ex, m_MessageInfo), ex);
           faultISExc.setErrorCode(ex.getErrorCode());
           throw faultISExc;
        }

    } //end getWorkspaces()

    
    public long createFolder(long cacheID, Map folderInfo) throws FN_IS_ISException 
                     
    {
        StringBuffer caller;
        FN_IS_RPC_INX_Service inxs = null;
        FN_IS_LongCardinal inxssessionHandle  = null;
        FN_IS_LongCardinal newID = null;
        boolean connectionOpened = false;
	
	FN_IS_INX_FolderDesc folderContext_in = null;
        FN_IS_SEC_AccessRestrictions accessRestrictions_in = null; 

        
        
        caller = new StringBuffer();
        FN_IS_Logging.writeLog(
                1001,
                null,caller.append("FN_IS_ISInterfaceImpl").append(" : createFolder()").toString(),
                2,m_MessageInfo);       
        
   
        String folder_name = "";
        newID     = new FN_IS_LongCardinal(cacheID);
        // A session handle of 0 is passed to getINX, then replaced by the handle the service
        // reports. The same handle is passed to releaseINX in finally.
        inxssessionHandle = new FN_IS_LongCardinal(0L);
        
        try {

             caller = new StringBuffer();
             FN_IS_Logging.writeLog(
                     3111,
                     null,caller.append("FN_IS_ISInterfaceImpl").append(" : createFolder()").toString(),
                     2,m_MessageInfo); 
             
             // Get a handle to the INX service.
             inxs = m_SCM.getINX(newID,inxssessionHandle);
             inxssessionHandle = inxs.getSessionHandle();

             // open the service
             inxs.openConnection(true);
             // Set only after openConnection succeeds, so finally never closes or releases a
             // connection that was not opened.
             connectionOpened = true;

             
             // check for valid input
             if (folderInfo == null) {
                 caller = new StringBuffer();
                 FN_IS_Logging.writeLog(
                         40065,
                         null, caller.append("FN_IS_ISInterfaceImpl").append(" :createFolder()").toString(),
                         0,m_MessageInfo);
                 FN_IS_ISException faultISExc =  new FN_IS_ISException(FN_IS_LocaleException.findMessage(
                                 40065, null, m_MessageInfo), null);
                 faultISExc.setErrorCode("FN_IS_RA_40065");                 
                 throw faultISExc;
             }
             
             // set folder name
             folder_name = (String) folderInfo.get("folder_name");
             if (!folder_name.startsWith("/")) {
                  folder_name="/"+folder_name;
             }
             FN_IS_String fnis_folderName = new FN_IS_String(folder_name);
             
             // set cabinetID (also receives the ID of the new folder)
             FN_IS_LongCardinal fnis_cabinetID = new FN_IS_LongCardinal(0L);
             
             // set flags (NOT USED)
             FN_IS_Boolean fnis_autoDeleteFlag = null;
             FN_IS_Boolean fnis_secondFlag = null;
             FN_IS_Boolean fnis_lastFlag = null;

             //set the Access Restrictions
             accessRestrictions_in = new FN_IS_SEC_AccessRestrictions();
             // The "AccessRestrictions" string is parsed into accessRestrictions_in, and the three
             // access IDs read below come from that object.
             parseAccessRights((String)folderInfo.get("AccessRestrictions"),accessRestrictions_in);

             //Look up the ID_Names map and get the corresponding names for the IDs
             FN_IS_RPC_SEC_Service   secs = m_SCM.getSEC(newID);
             FN_IS_String readName = secs.idToName(accessRestrictions_in.getReadAccess());
             FN_IS_String writeName = secs.idToName(accessRestrictions_in.getWriteAccess());
             FN_IS_String executeAddName = secs.idToName(accessRestrictions_in.getExecuteAppendAccess());

             // All three access IDs must resolve to names through the SEC service. Otherwise 11027
             // is thrown before any folder is created.
             if (readName == null || writeName == null || executeAddName == null) {
                 throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(
                         11027,
                         null, m_MessageInfo), null);
             }
             
                      
             // set create date (NOT USED)
             FN_IS_Date fnis_createDate = null;
             
             // set lastUpdateDate (NOT USED)
             FN_IS_Date fnis_lastUpdateDate = null;             

             // set securityDate (NOT USED)
             FN_IS_Date fnis_securityDate = null;             
             
             // set autoDeletePeriod
             Short autoDeletePeriod = (Short)folderInfo.get("auto_del_period");
             FN_IS_Integer fnis_autoDeletePeriod = 
                 new FN_IS_Integer((short)0);
             if (autoDeletePeriod != null) 
             {
                 fnis_autoDeletePeriod = new FN_IS_Integer(autoDeletePeriod.shortValue());
             }
        
             // set retentionBase for repository retention
             Short retentBase = (Short) folderInfo.get("retent_base");
             // Default retention base used when "retent_base" is absent.
             FN_IS_Cardinal fnis_RetentionBase = new FN_IS_Cardinal(49); // default
             if (retentBase != null) 
             {
                 fnis_RetentionBase =  new FN_IS_Cardinal(retentBase.shortValue());
             } 
             
             
             // set retentionOffset
             Long retentOffset = (Long) folderInfo.get("retent_offset");
             // Default retention offset used when "retent_offset" is absent.
             FN_IS_LongCardinal fnis_RetentionOffset = new FN_IS_LongCardinal(996L);
             if (retentOffset != null) 
             {
                 fnis_RetentionOffset = new FN_IS_LongCardinal(retentOffset.longValue()); 
             }
 
             
                          
             // set retentionDisposition
             Short retentDisp = (Short) folderInfo.get("retent_disposition");
             FN_IS_Cardinal fnis_RetentionDisposition = new FN_IS_Cardinal(0);
             if (retentDisp != null)
             {
                 fnis_RetentionDisposition = new FN_IS_Cardinal(retentDisp.shortValue());    
             }

             // create a new folderContext_in object
             folderContext_in = new FN_IS_INX_FolderDesc( 
                fnis_folderName, 
                fnis_cabinetID,
                fnis_createDate,
                fnis_lastUpdateDate,
                fnis_securityDate,
                fnis_autoDeletePeriod,
                fnis_autoDeleteFlag,
                fnis_secondFlag,
                accessRestrictions_in,
                fnis_RetentionDisposition,
                fnis_RetentionBase,
                fnis_RetentionOffset,
                fnis_lastFlag
                );

             
	           FN_IS_ErrorTuple et = null;
                    
             et = inxs.createFolder(folderContext_in,fnis_cabinetID);

             if(!et.isSuccess())
             {
                // A non-success error tuple becomes an exception, tagged with the caller's
                // cacheID.
                throw createExceptionWithMessage(et, new FN_IS_LongCardinal(cacheID));            
             }


             return fnis_cabinetID.getLongCardinal();
            
        } catch (FN_IS_RPCException ex) {
            caller = new StringBuffer();
            FN_IS_Logging.writeLog(40064,
                    null,caller.append("FN_IS_ISInterfaceImpl").append(" : createFolder()").toString(), 
                    0,m_MessageInfo);
            FN_IS_ISException faultISExc =  new FN_IS_ISException(FN_IS_LocaleException.findMessage(
                    40064,
                    ex, m_MessageInfo), ex);
            faultISExc.setErrorCode(ex.getErrorCode());
            throw faultISExc;
            
        } finally {
           // An exception thrown from this finally block replaces any exception or return value
           // already leaving the try block.
           try {
              if(connectionOpened==true) {
                 inxs.closeConnection(true);
                 inxssessionHandle = inxs.getSessionHandle();
                 m_SCM.releaseINX(newID,inxssessionHandle);
              }
           } catch (FN_IS_RPCException ex) {
              caller = new StringBuffer();
              FN_IS_Logging.writeLog(11018,
                    null,caller.append("FN_IS_ISInterfaceImpl").append(" : ").append("createFolder()").toString(),
                          0,m_MessageInfo);
               FN_IS_ISException faultISExc =  new FN_IS_ISException(FN_IS_LocaleException.findMessage(
                             11018, ex, m_MessageInfo), ex);
               faultISExc.setErrorCode(ex.getErrorCode());        
               throw faultISExc;
               
           }
        }
        
    } //end createFolder()
    
    public Vector deleteFolder(long cacheID, Vector deleteList) throws FN_IS_ISException 
                     
    {
        FN_IS_RPC_INX_Service inxs = null;
        FN_IS_LongCardinal inxssessionHandle  = null;
        FN_IS_LongCardinal newID = null;
        boolean connectionOpened = false;

	    FN_IS_String folderName_in = null; 
        FN_IS_Boolean unfileDocs_in = new FN_IS_Boolean(false);
        Vector deleteFolderResult = new Vector();
        
        // A null deleteList fails here, before the try block. An empty list returns an empty
        // Vector and opens no connection.
        int loopSize = deleteList.size();
        
        
        
    
        String folder_name = "";
        newID     = new FN_IS_LongCardinal(cacheID);
        inxssessionHandle = new FN_IS_LongCardinal(0L);
        
        try {
        
            // loop through the IS folders in deleteList:
            for (int i = 0; i < loopSize; i++) {
                // Each element must be a Map holding a String "folder_name" and a Boolean
                // "unfile_docs". A missing "unfile_docs" throws a NullPointerException when it is
                // unboxed.
                Map nextFolder = (Map) deleteList.get(i); 
             
                // get folder name
                folder_name =(String) nextFolder.get("folder_name");
                if (!folder_name.startsWith("/")) {
                    folder_name="/"+folder_name;
                }                
                folderName_in = new FN_IS_String(folder_name); 
             
                // unfile_docs
                boolean unfileDocs = ((Boolean)nextFolder.get("unfile_docs")).booleanValue();
                unfileDocs_in = new FN_IS_Boolean(unfileDocs); 
               
                FN_IS_ErrorTuple out = null;
                
                StringBuffer caller = new StringBuffer();
                FN_IS_Logging.writeLog(
                        3111,
                        null,caller.append("FN_IS_ISInterfaceImpl").append(" : deleteFolder()").toString(),
                        2,m_MessageInfo); 
                
                // Get a handle to the INX service.
                inxs = m_SCM.getINX(newID,inxssessionHandle);
                inxssessionHandle = inxs.getSessionHandle();
              
                // open the service
                inxs.openConnection(true);
                connectionOpened = true;
                 
				// start deleting the folder
                out = inxs.deleteFolder(folderName_in,unfileDocs_in);
                 
                // wrap the output
                Map folderInfo = new HashMap();                 
                // The results keep the order of deleteList, one map per folder, holding the
                // slash-prefixed name and its error number as a Long.
                folderInfo.put("folder_name", folder_name);                   
                folderInfo.put("error_code", new Long(out.getErrNum()));                  
                deleteFolderResult.add(folderInfo);
            }   
        } //end try 
        catch (FN_IS_RPCException ex) {
           StringBuffer caller = new StringBuffer();
           FN_IS_Logging.writeLog(40056,
                 null,caller.append("FN_IS_ISInterfaceImpl").append(" : ").append("deleteFolder()").toString(),
                       0,m_MessageInfo);
            FN_IS_ISException faultISExc =  new FN_IS_ISException(FN_IS_LocaleException.findMessage(
                          40056, ex, m_MessageInfo), ex);
            faultISExc.setErrorCode(ex.getErrorCode());        
            throw faultISExc;  
        }        
        finally {
           try {
              if(connectionOpened==true) {
                 inxs.closeConnection(true);
                 inxssessionHandle = inxs.getSessionHandle();
                 m_SCM.releaseINX(newID,inxssessionHandle);
              }
           } catch (FN_IS_RPCException ex) {
              String caller = "FN_IS_ISInterfaceImpl" + " : " + "addDoc()";
              FN_IS_Logging.writeLog(11018,
                    null,caller, 0,m_MessageInfo);
               FN_IS_ISException faultISExc =  new FN_IS_ISException(FN_IS_LocaleException.findMessage(
                             11018, ex, m_MessageInfo), ex);
               faultISExc.setErrorCode(ex.getErrorCode());        
               throw faultISExc;
               
           }
        }
        
        return deleteFolderResult;
        
    } //end deleteFolder()   
    


	/*
	* Implements FN_IS_ISInterface. This part turns a text where expression on F_ENTRYTIME into a
	* fetch-spec condition and leaves it in final_Condition.
	*/

    /**
    * Parses an F_ENTRYTIME where expression (one condition, or two joined by AND/OR)
    * and stores the resulting condition in final_Condition.
    *
    * @param whereExpr1 The where expression.
    * @param fs The fetch spec.
    * @exception FN_IS_ISException .
    * @exception FN_IS_RPCException .
    */
    private void parseQuery_F_EntryTime(String whereExpr1, FN_IS_WQS_FetchSpec fs) throws FN_IS_ISException, FN_IS_RPCException
    {
        FN_IS_WQS_FetchSpec whereClause = new FN_IS_WQS_FetchSpec();
        // This instance serves as the enclosing instance for WQS_ConditionType. Every branch that
        // completes replaces it before it is stored.
        FN_IS_WQS_FetchSpec.FN_IS_WQS_FetchSpec_FENTRYTIME feTime = whereClause.new FN_IS_WQS_FetchSpec_FENTRYTIME();

        String whereStr;

        String strWhere_FENTRYTIME = "F_ENTRYTIME";


        // Returns without touching final_Condition. Past this check, fs is not used.
        if (whereExpr1 == null || fs == null) return; //Something is wrong
        if (whereExpr1.trim().equals("")) return; //Not searching for anything, no where expr
        
        // Uppercasing lets " and " and " or " split the expression and makes the column match on
        // "F_ENTRYTIME" case-insensitive. The date values are uppercased too.
        whereStr = whereExpr1.toUpperCase();
        // whereStr is the where expression


        List list_AND = null;
        List list_OR = null;
        int offset = -1;
        // The surrounding spaces are required, so a name that merely contains AND or OR is never
        // split, and neither is "A=1AND B=2".
        String str_AND = " AND ";
        String str_OR = " OR ";
        int length_AND = str_AND.length();
        int length_OR = str_OR.length();

        // Parse the where expression, split the query based on AND/OR
        while (( offset = whereStr.indexOf( str_AND ) ) != -1 )
        {
            StringBuffer sb = new StringBuffer( whereStr );
            sb.replace( offset, offset + length_AND, "|" );
            whereStr = sb.toString();
            StringTokenizer stringtokenizer = new StringTokenizer( whereStr, "|" );
            // StringTokenizer drops empty pieces, so a leading or doubled " AND " yields fewer
            // entries than separators.
            list_AND = new ArrayList( stringtokenizer.countTokens() );

            while ( stringtokenizer.hasMoreTokens() )
            {
                list_AND.add( stringtokenizer.nextToken() );
            }
        }

        offset = -1;
        // This runs on the string already rewritten above. When both AND and OR appear, list_OR
        // holds all pieces, but the AND branch below is taken because it is checked first.
        while (( offset = whereStr.indexOf( str_OR ) ) != -1 )
        {
            StringBuffer sb = new StringBuffer( whereStr );
            sb.replace( offset, offset + length_OR, "|" );
            whereStr = sb.toString();
            StringTokenizer stringtokenizer = new StringTokenizer( whereStr, "|" );
            list_OR = new ArrayList( stringtokenizer.countTokens() );

            while ( stringtokenizer.hasMoreTokens() )
            {
                list_OR.add( stringtokenizer.nextToken() );
            }
        }

        // Slot 0 holds the first condition and slot 1 the second. At most two conditions are
        // supported, and a third piece would index past these arrays.
        HashMap[] map = new HashMap[2];
        // One parsed condition: column name, comparison operator and value text.
        class VariableInfo
        {
            String  column;
            String  context;
            String  value;

            public String toString() {
                // Joins the three fields with '|', e.g. "F_ENTRYTIME|>|'X'".
                return new StringBuffer().append(column).append("|").append(context).append("|").append(value).toString();
            }
        }

        VariableInfo[] varInfo = new VariableInfo[2];
        //Limitation of 2 acommodated for easy parsing

        if ( list_AND != null )
        {
            Iterator iter = list_AND.iterator();
            int count = 0;
            while ( iter != null && iter.hasNext() ) {
                varInfo[count] = new VariableInfo();
                map[count] = new HashMap();
                // The result is split on '|' and must yield at least column, operator and value.
                whereStr = insertSpacesForParse( (String)iter.next() );
                StringTokenizer stringtoken = new StringTokenizer( whereStr, "|" );
                // Fewer than three tokens means the condition cannot be read, and error 10002 is
                // raised.
                if ( stringtoken.countTokens() < 3 ) {
                    FN_IS_ISException isex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(10002, null, m_MessageInfo), null );
                    isex.setErrorCode(FN_IS_LocaleException.getMsgKey(10002));
                    throw isex;
                }
                // The Where Expression is in the form of column,context,value
                varInfo[count].column = stringtoken.nextToken().trim();
                varInfo[count].context = stringtoken.nextToken().trim();
                varInfo[count].value = stringtoken.nextToken();

                // Extra tokens are glued onto the value, each followed by a space. For example,
                // tokens X, Y, Z give "XY Z ", which is trimmed before parsing.
                while ( stringtoken.hasMoreTokens() ) {
                    varInfo[count].value = new StringBuffer().append(varInfo[count].value).append(stringtoken.nextToken()).append(" ").toString();
                }
                // Keyed by column, so the lookup below succeeds only if this piece names
                // F_ENTRYTIME.
                map[count].put( varInfo[count].column, varInfo[count] );
                ++count;
            }

            FN_IS_WQS_FetchSpec.FN_IS_WQS_FetchSpec_FENTRYTIME.WQS_ConditionType cdFENTRYTIME = null;
            FN_IS_WQS_FetchSpec.FN_IS_WQS_FetchSpec_FENTRYTIME.WQS_ConditionType cdFENTRYTIME1 = null;

            long start_Time = 0;
            long end_Time = 0;
            Date FENTRYTIME_start = null;
            Date FENTRYTIME_end = null;


            // Only the first condition's column is checked. The second condition's value is used
            // as the end date whatever its column.
            if ( map[0].get( strWhere_FENTRYTIME) != null )
            {
                varInfo[0] = (VariableInfo)map[0].get( strWhere_FENTRYTIME );
                whereStr = varInfo[0].value.trim();
                whereStr = whereStr.trim();
                String whereStrEnd = varInfo[1].value.trim();

                // Parse the quoted date values
                java.text.DateFormat dfmt = java.text.DateFormat.getDateTimeInstance();
                try
                {
                    FENTRYTIME_start = dfmt.parse(formatQuotedString(whereStr));
                    FENTRYTIME_end = dfmt.parse(formatQuotedString(whereStrEnd));

                }
                catch (java.text.ParseException e)
                {
                    // Either date failing to parse raises error 11056.
                    FN_IS_ISException isex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11056, null, m_MessageInfo), null );
                    isex.setErrorCode(FN_IS_LocaleException.getMsgKey(11056));
                    throw isex;
                }


                // The day counts serve only the range check below. The condition itself carries
                // seconds.
                start_Time = (int)(FN_IS_RPC_Util.getFNDays(FENTRYTIME_start));
                end_Time = (int)(FN_IS_RPC_Util.getFNDays(FENTRYTIME_end));


                // Reject dates outside the supported day range

                if ((start_Time > 2932600) || (end_Time > 2932600) ||
                    (start_Time < -2932600) || (end_Time < -2932600))
                    throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5311", null, m_MessageInfo), "FN_IS_RPC_5311");


            }

            // getTime() is milliseconds since 1970-01-01 UTC. Dropping the last three digits
            // equals dividing by 1000 with truncation, e.g. 1234567890123 ms becomes 1234567890 s.
            String FENTRYTIME_start_str = new StringBuffer().append("").append(FENTRYTIME_start.getTime()).toString();
            String FENTRYTIME_end_str = new StringBuffer().append("").append(FENTRYTIME_end.getTime()).toString();

            //------------------------------------
            // Get rid of last 3 digits in the time string
            //------------------------------------

            FENTRYTIME_start_str = FENTRYTIME_start_str.substring(0, FENTRYTIME_start_str.length() - 3);
            FENTRYTIME_end_str = FENTRYTIME_end_str.substring(0, FENTRYTIME_end_str.length() - 3);

            FN_IS_LongCardinal FENTRYTIME_start_LC = new FN_IS_LongCardinal(Long.parseLong(FENTRYTIME_start_str)) ;
            FN_IS_LongCardinal FENTRYTIME_end_LC = new FN_IS_LongCardinal(Long.parseLong(FENTRYTIME_end_str)) ;;

            // These operators map to numeric codes below.
            String fenContext_start_str = varInfo[0].context.trim();
            String fenContext_end_str = varInfo[1].context.trim();


            //------------------------------------
            // Set the context_start value
            //------------------------------------

            FN_IS_LongCardinal fenContext_start_LC = null;
            FN_IS_LongCardinal fenContext_end_LC = null;


            // Operator codes are < 0, <= 1, > 2, >= 3, = 4 and != 5, in all three branches.
            // Any other operator raises 11052.
            if (fenContext_start_str.equals("<"))
                fenContext_start_LC = new FN_IS_LongCardinal(0L);

            else if (fenContext_start_str.equals(">"))
                fenContext_start_LC = new FN_IS_LongCardinal(2L);

            else if (fenContext_start_str.equals("<="))
                fenContext_start_LC = new FN_IS_LongCardinal(1L);

            else if (fenContext_start_str.equals(">="))
                fenContext_start_LC = new FN_IS_LongCardinal(3L);

            else if (fenContext_start_str.equals("="))
                fenContext_start_LC = new FN_IS_LongCardinal(4L);
            else if (fenContext_start_str.equals("!="))
                fenContext_start_LC = new FN_IS_LongCardinal(5L);
            else
            {
                // Throw Error
                FN_IS_ISException isex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11052, null, m_MessageInfo), null );
                isex.setErrorCode(FN_IS_LocaleException.getMsgKey(11052));
                throw isex;

            }

            if (fenContext_end_str.equals("<"))
                fenContext_end_LC = new FN_IS_LongCardinal(0L);

            else if (fenContext_end_str.equals(">"))
                fenContext_end_LC = new FN_IS_LongCardinal(2L);

            else if (fenContext_end_str.equals("<="))
                fenContext_end_LC = new FN_IS_LongCardinal(1L);

            else if (fenContext_end_str.equals(">="))
                fenContext_end_LC = new FN_IS_LongCardinal(3L);

            else if (fenContext_end_str.equals("="))
                fenContext_end_LC = new FN_IS_LongCardinal(4L);
            else if (fenContext_end_str.equals("!="))
                fenContext_end_LC = new FN_IS_LongCardinal(5L);
            else
            {
                // Throw Error
                FN_IS_ISException isex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11052, null, m_MessageInfo), null );
                isex.setErrorCode(FN_IS_LocaleException.getMsgKey(11052));
                throw isex;

            }





            //------------------------------------
            // Set the Context for start_Time_End_Time
            //------------------------------------

            // fenTime is the conjunction (0, 1, 2, or 3)

            // 2 = AND both conditional clauses
            // 3 = OR the two conditional clauses



            FN_IS_LongCardinal fenTimeConjunction_LC = new FN_IS_LongCardinal(2L) ;


            // The start condition pairs the first operator with the first time; the end condition
            // pairs the second operator with the second time.
            cdFENTRYTIME = feTime.new WQS_ConditionType(fenContext_start_LC, FENTRYTIME_start_LC);
            cdFENTRYTIME1 = feTime.new WQS_ConditionType(fenContext_end_LC, FENTRYTIME_end_LC);

            // Conjunction 2 joins the two conditions with AND.
            feTime = whereClause.new FN_IS_WQS_FetchSpec_FENTRYTIME(fenTimeConjunction_LC, cdFENTRYTIME, cdFENTRYTIME1);

        }


        else if ( list_OR != null )
        {
            // Reached only when the expression contains no " AND ".
            Iterator iter1 = list_OR.iterator();
            int count = 0;
            // This branch keeps its own array; the outer varInfo stays unused here.
            VariableInfo[] varInfo1 = new VariableInfo[2];
            while ( iter1 != null && iter1.hasNext() ) {
                varInfo1[count] = new VariableInfo();
                map[count] = new HashMap();
                whereStr = insertSpacesForParse( (String)iter1.next() );
                StringTokenizer stringtoken = new StringTokenizer( whereStr, "|" );
                // Check if 3 tokens are present (column, context, value)
                if ( stringtoken.countTokens() < 3 ) {
                    FN_IS_ISException isex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(10002, null, m_MessageInfo), null );
                    isex.setErrorCode(FN_IS_LocaleException.getMsgKey(10002));
                    throw isex;
                }
                // The Where Expression is in the form of column,context,value
                varInfo1[count].column = stringtoken.nextToken().trim();
                varInfo1[count].context = stringtoken.nextToken().trim();
                varInfo1[count].value = stringtoken.nextToken();

                while ( stringtoken.hasMoreTokens() ) {
                    varInfo1[count].value = new StringBuffer().append(varInfo1[count].value).append(stringtoken.nextToken()).append(" ").toString();
                }
                map[count].put( varInfo1[count].column, varInfo1[count] );
                ++count;

            }

            FN_IS_WQS_FetchSpec.FN_IS_WQS_FetchSpec_FENTRYTIME.WQS_ConditionType cdFENTRYTIME = null;

            FN_IS_WQS_FetchSpec.FN_IS_WQS_FetchSpec_FENTRYTIME.WQS_ConditionType cdFENTRYTIME1 = null;

            long start_Time = 0;
            long end_Time = 0;
            Date FENTRYTIME_start = null;
            Date FENTRYTIME_end = null;

            // As in the AND branch, only the first condition's column is checked.
            if ( map[0].get( strWhere_FENTRYTIME) != null )
            {
                varInfo1[0] = (VariableInfo)map[0].get( strWhere_FENTRYTIME );
                whereStr = varInfo1[0].value.trim();
                whereStr = whereStr.trim();
                String whereStrEnd = varInfo1[1].value.trim();

                // Parse the quoted date values
                java.text.DateFormat dfmt = java.text.DateFormat.getDateTimeInstance();
                try
                {
                    FENTRYTIME_start = dfmt.parse(formatQuotedString(whereStr));
                    FENTRYTIME_end = dfmt.parse(formatQuotedString(whereStrEnd));

                }
                catch (java.text.ParseException e)
                {
                    FN_IS_ISException isex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11056, null, m_MessageInfo), null );
                    isex.setErrorCode(FN_IS_LocaleException.getMsgKey(11056));
                    throw isex;
                }

                // Day counts again serve only the range check.
                start_Time = (int)(FN_IS_RPC_Util.getFNDays(FENTRYTIME_start));
                end_Time = (int)(FN_IS_RPC_Util.getFNDays(FENTRYTIME_end));


                // Reject dates outside the supported day range

                if ((start_Time > 2932600) || (end_Time > 2932600) ||
                    (start_Time < -2932600) || (end_Time < -2932600))
                    throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5311", null, m_MessageInfo), "FN_IS_RPC_5311");


            }


            String FENTRYTIME_start_str = new StringBuffer().append("").append(FENTRYTIME_start.getTime()).toString();
            String FENTRYTIME_end_str = new StringBuffer().append("").append(FENTRYTIME_end.getTime()).toString();

            //------------------------------------
            // Get rid of last 3 digits in the time string
            //------------------------------------

            FENTRYTIME_start_str = FENTRYTIME_start_str.substring(0, FENTRYTIME_start_str.length() - 3);
            FENTRYTIME_end_str = FENTRYTIME_end_str.substring(0, FENTRYTIME_end_str.length() - 3);

            FN_IS_LongCardinal FENTRYTIME_start_LC = new FN_IS_LongCardinal(Long.parseLong(FENTRYTIME_start_str)) ;
            FN_IS_LongCardinal FENTRYTIME_end_LC = new FN_IS_LongCardinal(Long.parseLong(FENTRYTIME_end_str)) ;;

            String fenContext_start_str = varInfo1[0].context.trim();
            String fenContext_end_str = varInfo1[1].context.trim();


            //------------------------------------
            // Set the context_start value
            //------------------------------------

            FN_IS_LongCardinal fenContext_start_LC = null;
            FN_IS_LongCardinal fenContext_end_LC = null;


            if (fenContext_start_str.equals("<"))
                fenContext_start_LC = new FN_IS_LongCardinal(0L);

            else if (fenContext_start_str.equals(">"))
                fenContext_start_LC = new FN_IS_LongCardinal(2L);

            else if (fenContext_start_str.equals("<="))
                fenContext_start_LC = new FN_IS_LongCardinal(1L);

            else if (fenContext_start_str.equals(">="))
                fenContext_start_LC = new FN_IS_LongCardinal(3L);

            else if (fenContext_start_str.equals("="))
                fenContext_start_LC = new FN_IS_LongCardinal(4L);
            else if (fenContext_start_str.equals("!="))
                fenContext_start_LC = new FN_IS_LongCardinal(5L);
            else
            {
                // Throw Error
                FN_IS_ISException isex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11052, null, m_MessageInfo), null );
                isex.setErrorCode(FN_IS_LocaleException.getMsgKey(11052));
                throw isex;

            }

            // Same operator codes as the AND branch.
            if (fenContext_end_str.equals("<"))
                fenContext_end_LC = new FN_IS_LongCardinal(0L);

            else if (fenContext_end_str.equals(">"))
                fenContext_end_LC = new FN_IS_LongCardinal(2L);

            else if (fenContext_end_str.equals("<="))
                fenContext_end_LC = new FN_IS_LongCardinal(1L);

            else if (fenContext_end_str.equals(">="))
                fenContext_end_LC = new FN_IS_LongCardinal(3L);

            else if (fenContext_end_str.equals("="))
                fenContext_end_LC = new FN_IS_LongCardinal(4L);
            else if (fenContext_end_str.equals("!="))
                fenContext_end_LC = new FN_IS_LongCardinal(5L);
            else
            {
                // Throw Error
                FN_IS_ISException isex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11052, null, m_MessageInfo), null );
                isex.setErrorCode(FN_IS_LocaleException.getMsgKey(11052));
                throw isex;

            }





            //------------------------------------
            // Set the Context for start_Time_End_Time
            //------------------------------------

            // fenTime is the conjunction (0, 1, 2, or 3)

            // 2 = AND both conditional clauses
            // 3 = OR the two conditional clauses



            FN_IS_LongCardinal fenTimeConjunction_LC = new FN_IS_LongCardinal(3L) ;


            cdFENTRYTIME = feTime.new WQS_ConditionType(fenContext_start_LC, FENTRYTIME_start_LC);
            cdFENTRYTIME1 = feTime.new WQS_ConditionType(fenContext_end_LC, FENTRYTIME_end_LC);

            // Conjunction 3 joins the two conditions with OR.
            feTime = whereClause.new FN_IS_WQS_FetchSpec_FENTRYTIME(fenTimeConjunction_LC, cdFENTRYTIME, cdFENTRYTIME1);


        }

        else
        {
            // Single condition: no " AND " or " OR " was found.
            Iterator iter2 = null;

            // Normally this yields one token, since '|' appears only if the caller's text contains
            // it.
            StringTokenizer stringtoken = new StringTokenizer( whereStr, "|" );
            List tokensList = new ArrayList( stringtoken.countTokens() );

            while ( stringtoken.hasMoreTokens() ) {
                tokensList.add( stringtoken.nextToken().trim() );
            }

            iter2 = tokensList.iterator();
            int count = 0;

            // The inner loop consumes every token while count is 0, so varInfo[1] and map[1] stay
            // empty. With several tokens, the last one ends up in varInfo[0].
            while( count < 2 ) {

                varInfo[count] = new VariableInfo();
                map[count] = new HashMap();
                while ( iter2 != null && iter2.hasNext() )
                {
                    whereStr = insertSpacesForParse( (String)iter2.next() );
                    StringTokenizer stringtoken1 = new StringTokenizer( whereStr, "|" );

                    if ( stringtoken1.countTokens() < 3 )
                    {
                        FN_IS_ISException isex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(10002, null, m_MessageInfo), null );
                        isex.setErrorCode(FN_IS_LocaleException.getMsgKey(10002));
                        throw isex;
                    }
                    // The Where Expression is in the form of column,context,value
                    varInfo[count].column = stringtoken1.nextToken().trim();
                    varInfo[count].context = stringtoken1.nextToken().trim();
                    varInfo[count].value = stringtoken1.nextToken();

                    while ( stringtoken1.hasMoreTokens() )
                    {
                        varInfo[count].value = new StringBuffer().append(varInfo[count].value).append(stringtoken1.nextToken()).append(" ").toString();
                    }
                    map[count].put( varInfo[count].column, varInfo[count] );
                }
                count = count + 1;
            }


            FN_IS_WQS_FetchSpec.FN_IS_WQS_FetchSpec_FENTRYTIME.WQS_ConditionType cdFENTRYTIME = null;

            long start_Time = 0;
            long end_Time = 0;
            Date FENTRYTIME_Date = null;

            // The date is read only when the single condition names F_ENTRYTIME.
            if ( map[0].get( strWhere_FENTRYTIME) != null )
            {

                varInfo[0] = (VariableInfo)map[0].get( strWhere_FENTRYTIME );
                whereStr = varInfo[0].value;
                whereStr = whereStr.trim();

                // Parse the quoted date value
                java.text.DateFormat dfmt = java.text.DateFormat.getDateTimeInstance();
                try
                {
                    FENTRYTIME_Date = dfmt.parse(formatQuotedString(whereStr));
                }
                catch (java.text.ParseException e)
                {
                    FN_IS_ISException isex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11056, null, m_MessageInfo), null );
                    isex.setErrorCode(FN_IS_LocaleException.getMsgKey(11056));
                    throw isex;
                }


                // The day count is used only for the range check.
                end_Time = (int)(FN_IS_RPC_Util.getFNDays(FENTRYTIME_Date));


                // Reject dates outside the supported day range
                if ((end_Time > 2932600) || (end_Time < -2932600))
                    throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5311", null, m_MessageInfo), "FN_IS_RPC_5311");

            }


            // Seconds since 1970-01-01 UTC, taken as in the two-condition branches.
            String FENTRYTIME_start_str = new StringBuffer().append("").append(FENTRYTIME_Date.getTime()).toString();

            //------------------------------------
            // Get rid of last 3 digits in the time string
            //------------------------------------

            FENTRYTIME_start_str = FENTRYTIME_start_str.substring(0, FENTRYTIME_start_str.length() - 3);

            FN_IS_LongCardinal FENTRYTIME_start_LC = new FN_IS_LongCardinal(Long.parseLong(FENTRYTIME_start_str)) ;



            String fenContext_start_str = varInfo[0].context.trim();
            // Operator codes are those of the two-condition branches: < 0, <= 1, > 2, >= 3, = 4 and
            // != 5. Any other operator raises 11052.
            FN_IS_LongCardinal fenContext_start_LC = null;


            //------------------------------------
            // Set the context_start value
            //------------------------------------

            if (fenContext_start_str.equals("<"))
                fenContext_start_LC = new FN_IS_LongCardinal(0L);
            else if (fenContext_start_str.equals(">"))
                fenContext_start_LC = new FN_IS_LongCardinal(2L);
            else if (fenContext_start_str.equals("<="))
                fenContext_start_LC = new FN_IS_LongCardinal(1L);
            else if (fenContext_start_str.equals(">="))
                fenContext_start_LC = new FN_IS_LongCardinal(3L);
            else if (fenContext_start_str.equals("="))
                fenContext_start_LC = new FN_IS_LongCardinal(4L);
            else if (fenContext_start_str.equals("!="))
                fenContext_start_LC = new FN_IS_LongCardinal(5L);
            else
            {
                // Throw Error
                FN_IS_ISException isex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11052, null, m_MessageInfo), null );
                isex.setErrorCode(FN_IS_LocaleException.getMsgKey(11052));
                throw isex;

            }




            cdFENTRYTIME = feTime.new WQS_ConditionType(fenContext_start_LC, FENTRYTIME_start_LC);
            // A single condition is passed with conjunction code 1 and no second condition.
            feTime = whereClause.new FN_IS_WQS_FetchSpec_FENTRYTIME(new FN_IS_LongCardinal(1L), cdFENTRYTIME);

        }

        // Reached only when parsing succeeded, so a failed parse keeps the earlier condition.
        final_Condition = feTime;
    }


	/*
	* Implements FN_IS_ISInterface. parseQueueQuery turns a text query into the settings of an
	* FN_IS_WQS_FetchSpec.
	*/

	/**
	 * This method parses the <code>String</code> query parameter and apply it
	 * to the <code>FN_IS_WQS_FetchSpec</code> object.
	 * A sample query parameter: 
	 *    "f_Priority <= 200 and f_queuename = 'Routing' and 
	 *     compolete = 'TRUE' and Orderdate > '01/01/98' order by f_priority desc"
	 * 
	 * @param query <code>String</code> SQL WHERE condition and ORDER BY clause
	 * @param queueDescArray <code>FN_IS_Vector</code> array of FN_IS_WQS_QueueDesc objects
	 * @param fetchSpec <code>FN_IS_WQS_FetchSpce</code> object where the query will be applied to
	 *                  Note: This object is updated by reference.
	 * @exception FN_IS_ISException If the query is invalid or cannot be applied
	 */
	private void parseQueueQuery(String query, FN_IS_Vector queueDescArray, 
									FN_IS_WQS_FetchSpec fetchSpec) 
		throws FN_IS_ISException
	{
		// A null argument returns without touching fetchSpec; a blank query does the same.
		if ( (query == null) || (queueDescArray == null) || (fetchSpec == null))
			return;
		
		if ( query.trim().equals("") )
			return;
		
		// -----------------------------------------------------------
		// Construct a list from the System and User Fields
		// -----------------------------------------------------------
		
		// Name of system fields
		String F_PRIORITY = "F_PRIORITY";
		String F_BUSY = "F_BUSY";
		String F_DELAYTIME = "F_DELAYTIME";
		String F_TIMEOUT = "F_TIMEOUT";
		String F_USER_NAME = "F_USER_NAME";
		String F_GROUP_NAME = "F_GROUP_NAME";
		String F_ENTRYTIME = "F_ENTRYTIME";
		String F_EVENDELAY = "F_EVENDELAY";

		// List of known system fields
		String sFields[] = {
			F_PRIORITY,
			F_BUSY,
			F_DELAYTIME,
			F_TIMEOUT,
			F_USER_NAME,
			F_GROUP_NAME,
			F_ENTRYTIME,
			F_EVENDELAY};
			
		// Column data type table
		Map CCdataTypeTable = new HashMap(queueDescArray.size());
		
		// Create a Sets of system Queue fields
		List mainColumnsSet = new ArrayList(sFields.length);
		// mainColumnsSet holds only system field names. mainColumnSets, filled next, adds the user
		// field names. Later, the first is subtracted from the second to get the user fields.
		for(int i=0; i<sFields.length; i++)
		{
			mainColumnsSet.add(sFields[i]);
		}
		
		// Set of both system and user queue fields
		List mainColumnSets = new ArrayList(sFields.length + queueDescArray.size());
		mainColumnSets.addAll(mainColumnsSet);
		
		// ------------------------------------------------------------------
		// If there is no QueueDesc object, then we will not be able to search
		// for the User Name !!! - This should never happen.
		// ------------------------------------------------------------------
		// Assume that there is only 1 element in the queueDescArray Vector, contains 1 QueueDesc objects
		if (queueDescArray.getVector().size() < 1)
		{
			// An empty queue list throws 11048, because the user field names below come from the
			// first queue.
			FN_IS_ISException ce;
			ce = new FN_IS_ISException(
				FN_IS_LocaleException.findMessage(
					11048,
					null, m_MessageInfo), null);
			ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
					11048));
			throw(ce);
		}
		
		// ----------------------------------------------
		//   Get User Field List for the first queue
		// ----------------------------------------------
			
			// Take first queue description
			FN_IS_WQS_QueueDesc secQDesc = (FN_IS_WQS_QueueDesc)
				queueDescArray.getVector().elementAt(0);
			// Only the first queue description supplies user fields; later entries are not read.
			FN_IS_Vector userFieldDescArray = secQDesc.getUserFieldList();

			// iterate through the fields in the user fields array and update
			// a HashMap
			for(java.util.Iterator iter =
				userFieldDescArray.getVector().iterator(); iter.hasNext(); )
			{
				// Each user field adds its name to the column list and its FN_IS_Cardinal type to
				// the type table used when building find fields.
				FN_IS_WQS_UserFieldDesc userFieldDesc  = 
					(FN_IS_WQS_UserFieldDesc) iter.next();

				// Get the column name for this User Field
				FN_IS_String colName = userFieldDesc.getFieldName();
				
				// Add this column name to mainColumns Set
				mainColumnSets.add(colName.getString());
				
				// Add this column data type to the data type table
				CCdataTypeTable.put(colName.getString(),
					userFieldDesc.getQueueFieldType());
				
			} // for(java.util.Iterator iter = 
			
			
		// ===============================================================
		// Parsing logic starts here. This will return a collection of
		// column name, comparative operator and value and update the
		// fetchSpec
		String odbQueryStr;
		String odbOrderByClause = null;

		// Get order by sub-clause of the query
		int orderByPos = query.toUpperCase().indexOf(("ORDER BY"));
		// The first "ORDER BY", in any case, starts the order-by clause, and everything before it is
		// the condition text. Example: "F_PRIORITY <= 200 order by F_PRIORITY desc" splits into
		// "F_PRIORITY <= 200 " and "order by F_PRIORITY desc".
		if( orderByPos != -1 )
		{
			odbOrderByClause = query.substring(orderByPos).trim();
			odbQueryStr = query.substring(0, orderByPos);
		}
		else
		{
			odbQueryStr = query;
		}
		
		odbQueryStr = odbQueryStr.trim();
		
		// -----------------------------------------------------------------
		//   Get the order by clause and parse it.
		//   We can only have 1 order by clause.
		// -----------------------------------------------------------------
		if( odbOrderByClause != null )
		{
			StringTokenizer subTokens = new StringTokenizer(odbOrderByClause);
			// At least three whitespace-separated tokens are needed, otherwise 11042 is thrown.
			// The column is the third token and the optional direction is the fourth; later tokens
			// are not read.
			if( subTokens.countTokens() < 3 )
			{
				FN_IS_ISException ce;
				ce = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
						11042,
						null, m_MessageInfo), null);
				ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
						11042));
				throw(ce);
			}
			
			// Assume that the column name is always in the 3rd position
			// of the tokens
			List odbColConditions = new ArrayList(subTokens.countTokens());
			
			while(subTokens.hasMoreTokens())
			{
				odbColConditions.add(subTokens.nextToken().trim());
			}

			String orderColName = null;
			String orderColDirection = null;

			// Assume that the order by column name will be in the third elemnt
			// of the String token
			orderColName = (String)
				odbColConditions.get(2);

			// Assume that the order by sorting direction will be in the fourth
			// elemnt of the String token - Optional
			if(odbColConditions.size() > 3)
			{
				orderColDirection = (String)
					odbColConditions.get(3);
			}
			
			// 6. -----------------------------
			//---< Check orderColName >---
			//-----------------------------
			// Check he main column names sets and see if it contains the
			// orderColName
			if(! mainColumnSets.contains(orderColName))
			{
				FN_IS_ISException ce;
				ce = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
						11042,
						null, m_MessageInfo), null);
				ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
						11042));
				throw(ce);
			}
			
			// 7. -------------------------------------------------
			//---< Check  and translate orderColDirection >---
			//---------------------------------------------------
			if( (orderColDirection != null) &&
				(!orderColDirection.toUpperCase().equals("ASC")) &&
				(!orderColDirection.toUpperCase().equals("DESC")) )
			{
				FN_IS_ISException ce;
				ce = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
						11042,
						null, m_MessageInfo), null);
				ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
						11042));
				throw(ce);
			}
			
			// ------------------------------------------------------------------
			// Update the FN_IS_WQS_FetchSpec object with the order by and by
			// Assume that the first element is the order by column name
			// and that the ordering sequence is optional and can only 
			// be ASC or DESC
			// ------------------------------------------------------------------
			FN_IS_Cardinal orderFlag = null;
			
			// ASC maps to 0 and DESC to 1, in any case. With no direction the order is 0.
			if(orderColDirection != null)
			{
				if(orderColDirection.toUpperCase().equals("ASC"))
				{
					orderFlag = new FN_IS_Cardinal(0);
				}
				else
				{
					orderFlag = new FN_IS_Cardinal(1);
				}
			}
			else
			{
				// We assume 0 - ascending.
				orderFlag = new FN_IS_Cardinal(0);
			}
			
			// fetchSpec is updated as parsing goes on, so an exception thrown later leaves the
			// sort settings, and anything else set before it, in place.
			fetchSpec.setSortField(new FN_IS_String(orderColName));
			fetchSpec.setSortOrder(orderFlag);
		} // if( odbOrderByClause != null )

		int pos = -1;
		int start  = -1;
		
		// get rid of all the newlines in the query string; maybe we should do the same to tabs...
		String newline = "\n";
		// Newlines become spaces first so that an AND at a line break still matches the
		// space-delimited " AND " below. Each replacement keeps the length unchanged. Only "\n" is
		// replaced; tabs and carriage returns stay.
		while((pos = odbQueryStr.indexOf(newline)) != -1)
		{
			StringBuffer buf = new StringBuffer(odbQueryStr);
			buf.setCharAt(pos, ' ');
			odbQueryStr = buf.toString();
		}
		// replace ANDs with |s (case insensitive)
		start = -1;
		String delimiter = " AND ";
		String odbQueryStrUpperCase = odbQueryStr.toUpperCase();
		
		while((start = odbQueryStrUpperCase.indexOf(delimiter)) != -1 )
		{
			StringBuffer buf = new StringBuffer(odbQueryStrUpperCase);
			buf.replace(start, start + delimiter.length(), "|");
			odbQueryStrUpperCase = buf.toString();
			
			// The original string gets the same replacement at the same index. Both strings shrink
			// by four characters each time, so a position found in the upper-case copy stays valid
			// for the original. Example: "a = 1 and b = 2" becomes "a = 1|b = 2".
			buf = new StringBuffer(odbQueryStr);
			buf.replace(start, start + delimiter.length(), "|");
			odbQueryStr = buf.toString();
		}
		
		// StringTokenizer skips empty parts between consecutive "|" characters. A "|" already
		// present in the query text also splits a condition.
		StringTokenizer tokens = new StringTokenizer(odbQueryStr, "|");
		List columnConditions = new ArrayList(tokens.countTokens());

		while(tokens.hasMoreTokens())
		{
			columnConditions.add(tokens.nextToken());
		}
		
		// A single parsed condition: column name, operator and value
		class ConditionInfo
		{
			public String columnName;
			public String comparativeOperator;
			public String columnValue;
			
			/**
			 * Example: "F_PRIORITY|<=|200".
			 */
			public String toString()
			{
				return (columnName + "|" + comparativeOperator + "|" + columnValue);
			}
		}
		
		Map holder = new HashMap();
		Map delayTimes = new HashMap();
		
		for (java.util.Iterator iter = columnConditions.iterator(); iter.hasNext(); )
		{
			// The returned text is split on "|", so it has to carry the column name, operator and
			// value as separate parts.
			String val = insertSpacesForParse((String) iter.next());
			StringTokenizer subTokens = new StringTokenizer(val, "|");

			// Fewer than three parts throws 10002.
			if( subTokens.countTokens() < 3 )
			{
				// Each condition needs a column name, an operator and a value
				FN_IS_ISException ce;
				ce = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
						10002,
						null, m_MessageInfo), null);
				ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
						10002));
				throw(ce);
			}
			
			ConditionInfo conditionInfo = new ConditionInfo();
			
			// Assume that the column name is always in the 1st position
			// of the tokens
			conditionInfo.columnName = (subTokens.nextToken()).trim();
			// Name and operator are trimmed. The value keeps its spacing for the type-specific
			// handling below.
			conditionInfo.comparativeOperator = (subTokens.nextToken()).trim();
			// Assume that the value is the 3rd element of the String tokens
			conditionInfo.columnValue = subTokens.nextToken();
			
			while(subTokens.hasMoreTokens())
			{
				// Parts after the third are appended, each followed by a space. Example: parts
				// "x", "y", "z" give the value "xy z ".
				conditionInfo.columnValue = conditionInfo.columnValue + subTokens.nextToken() +	" ";
			}				

			// The first condition for a column goes to holder. Only F_PRIORITY and F_ENTRYTIME may
			// repeat, and the repeat goes to delayTimes, where a third one replaces the second.
			// Any other repeated column throws 11043. Names are compared exactly, including case.
			if (holder.containsKey(conditionInfo.columnName) == false)
			{
				holder.put(conditionInfo.columnName, conditionInfo);
			}
			else
			{
				// check the column name to ensure it's priority or entrytime
				if (conditionInfo.columnName.equals(F_PRIORITY) == true
					|| conditionInfo.columnName.equals(F_ENTRYTIME) == true)
				{
					delayTimes.put(conditionInfo.columnName, conditionInfo);
				}
				else
				{
					FN_IS_ISException ce;
					ce = new FN_IS_ISException(
						FN_IS_LocaleException.findMessage(
							11043,
							null, m_MessageInfo), null);
					ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
							11043));
					throw(ce);
				}
			}
		}
		// if "f_entrytime" is in the query, the entry time parser handles the
		// query and the collected conditions are discarded
		if (query.toUpperCase().indexOf(F_ENTRYTIME) != -1)
		{
			try
			{
				// Every later step still runs on the emptied map. Min and max priority are reset
				// to the full range, and an empty find-field list is set at the end. The test
				// above searches the whole query in any case, including the ORDER BY clause.
				holder = new HashMap();
				parseQuery_F_EntryTime(query, fetchSpec);
			}
			catch (FN_IS_RPCException wce)
			{
				FN_IS_Logging.writeLog(
									   11048, null,
									   "FN_IS_ISInterfaceImpl" + " : " + "parseQueueQueries()", 0,
									   m_MessageInfo);
				FN_IS_ISException ce;
				ce = new FN_IS_ISException(
										   FN_IS_LocaleException.findMessage(
																			 11048, wce,
																			 m_MessageInfo), wce);
				// The error code comes from the RPC exception, not from message key 11048.
				ce.setErrorCode(((FN_IS_RPCException)wce).getErrorCode());
				throw (ce);
			}
		}
		//
		// ---------------------------------------------------------------------
		// Now we have all of the column information and values needed to set up
		// the call.  Validate the column names.
		// ---------------------------------------------------------------------
		//
		Iterator it = holder.keySet().iterator();
		String colName = null;
		ConditionInfo colVal = null;
		String compOp = "";
		while(it.hasNext())
		{
			// Column names are checked only here, after the entry-time branch. An unknown name
			// throws 10002. Names in delayTimes are not covered by this loop, but only F_PRIORITY
			// and F_ENTRYTIME get there.
			colName = (String)it.next();
			
			// Checking  column name
			if(!mainColumnSets.contains(colName))
			{
				FN_IS_ISException ce;
				ce = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
						10002,
						null, m_MessageInfo), null);
				ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
						10002));
				throw(ce);
			}
		}
		
		// Check for value and operator of User Name and Group Name
		if(holder.get(F_USER_NAME) != null)
		{
			colVal = (ConditionInfo)holder.get(F_USER_NAME);
			
			String userName =  colVal.columnValue;
			
			// User name accepts only "=", otherwise 11044 is thrown. The value passes through
			// formatQuotedString.
			compOp = colVal.comparativeOperator;
			
			
			// ----------------------------------------------------------------------
			//  If the comparative operator is other than "=", then throw an error
			//  because user name is used to compare explicitly using "="
			// ----------------------------------------------------------------------
			if( ! (compOp.equals("=") ) )
			{
				FN_IS_ISException ce;
				ce = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
						11044,
						null, m_MessageInfo), null);
				ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
						11044));
				throw(ce);
			}
			else
			{
				fetchSpec.setUserName(new FN_IS_String(formatQuotedString(userName)));
			}
		}

		if(holder.get(F_GROUP_NAME) != null)
		{	
			colVal = (ConditionInfo)holder.get(F_GROUP_NAME);
			
			String groupName =  colVal.columnValue;
			
			// Group name follows the same rule as user name, failing with 11045.
			compOp = colVal.comparativeOperator;
			
			//-------------------------------------------------------------------------
			//  If the comparative operator is other than "=", then throw an error
			//  because group name is used to compare explicitly using "="
			//--------------------------------------------------------------------------
			if( ! (compOp.equals("=") ) )
			{
				FN_IS_ISException ce;
				ce = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
						11045,
						null, m_MessageInfo), null);
				ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
						11045));
				throw(ce);
			}
			else
			{
				fetchSpec.setGroupName(new FN_IS_String(formatQuotedString(groupName)));
			}
		}
		// ----------------------------------------------------------------
		// Check for value and operator of Priority using Operator =, >, >=,
		// <, <=
		// ----------------------------------------------------------------
		// Min and max priority start at the default
		fetchSpec.setMinPriority(new FN_IS_Cardinal(FN_IS_Macros.DEFAULT_F_PRIORITY));
		// Every branch below replaces both values or throws. These defaults remain only if the
		// priority value fails to parse, the operator is invalid, or an "=" value is out of range.
		fetchSpec.setMaxPriority(new FN_IS_Cardinal(FN_IS_Macros.DEFAULT_F_PRIORITY));
		
		int iPriority = -1;
		if (holder.get(F_PRIORITY) != null)
		{
			// Getting the priority
			ConditionInfo tmpColVal = (ConditionInfo) 		
			holder.get(F_PRIORITY);
				
			String strPriority = (tmpColVal.columnValue).trim();
	
			// ----------------------------------------------------------------
			// We need to convert the priority into an integer
			// ----------------------------------------------------------------
			try
			{
				// The value was trimmed above. Any text that is not a plain int throws 11046; the
				// range is checked per operator below.
				iPriority = Integer.parseInt(strPriority);
			}
			catch(NumberFormatException nfe)
			{
				// Assume that the priority value is not a valide priority value
				FN_IS_ISException ce;
				ce = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
						11046,
						null, m_MessageInfo), null);
				ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
						11046));
				throw(ce);
			}
			
			compOp = tmpColVal.comparativeOperator;

			// If the comparative operator is other than =, >, >=, <, <= 
			// then throw an error
			boolean isPriorityOperatorSet;
			boolean isPriorityEqualCompOp  = false;
			boolean isPriorityLargerCompOp = false;
			boolean isPriorityLargerORSameCompOp = false;
			boolean isPrioritySmallerCompOp = false;
			boolean isPrioritySmallerORSameCompOp =false;
			
			isPriorityEqualCompOp = "=".equals(tmpColVal.comparativeOperator);
			isPriorityLargerCompOp = ">".equals(tmpColVal.comparativeOperator);
			isPriorityLargerORSameCompOp = ">=".equals(tmpColVal.comparativeOperator);
			isPrioritySmallerCompOp = "<".equals(tmpColVal.comparativeOperator);
			isPrioritySmallerORSameCompOp = "<=".equals(tmpColVal.comparativeOperator);
			
			// Set the flag to the bitwise OR of the previous results.
			isPriorityOperatorSet = isPriorityEqualCompOp 	| isPriorityLargerCompOp |
									isPriorityLargerORSameCompOp | isPrioritySmallerCompOp |
									isPrioritySmallerORSameCompOp;
		
			if(! isPriorityOperatorSet)
			{
				FN_IS_ISException ce;
				ce = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
						11047,
						null, m_MessageInfo), null);
				ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
						11047));
				throw(ce);
			}
			else
			{
				boolean errorFlag = false;
				
				// With "=", the value must lie within MIN_F_PRIORITY..MAX_F_PRIORITY inclusive,
				// and it becomes both min and max.
				if(isPriorityEqualCompOp)
				{
					// If the F_Priority is out of range, then report error
					if(iPriority < FN_IS_Macros.MIN_F_PRIORITY 
						||
						(iPriority > FN_IS_Macros.MAX_F_PRIORITY)
					)
					{
						FN_IS_ISException ce;
						ce = new FN_IS_ISException(
							FN_IS_LocaleException.findMessage(
								11047,
									null, m_MessageInfo), null);
						ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
								11047));
						throw(ce);
					}

					fetchSpec.setMinPriority(new FN_IS_Cardinal(iPriority));
					fetchSpec.setMaxPriority(new FN_IS_Cardinal(iPriority));
				}
				else
				{	// This will be the default
					fetchSpec.setMinPriority(new FN_IS_Cardinal(FN_IS_Macros.MIN_F_PRIORITY)); 
					fetchSpec.setMaxPriority(new FN_IS_Cardinal(FN_IS_Macros.MAX_F_PRIORITY));

					// A value at or above MAX_F_PRIORITY has no larger priority, so errorFlag is
					// set. Otherwise "> 5" gives min 6. The bound is stored before the range error
					// below is thrown.
					if(isPriorityLargerCompOp)	
					{
						// iPriority + 1 will exceeds the MAX_F_PRIORITY. We have to
						// report a precheck error.
						if(iPriority >= FN_IS_Macros.MAX_F_PRIORITY)
						{
							errorFlag = true;
						}
						// This means that the Min_Priority will be the smallest
						// priority available that is large (>) than iPriority
						fetchSpec.setMinPriority(new FN_IS_Cardinal(iPriority + 1));
					}
					else if(isPriorityLargerORSameCompOp && !errorFlag)
					{
						if(iPriority > FN_IS_Macros.MAX_F_PRIORITY)
						{
							errorFlag = true;
						}
						// This means that the Min_Priority will be the smallest
						// priority available that is large (>=) than iPriority
						fetchSpec.setMinPriority(new FN_IS_Cardinal(iPriority));
					}
					else if(isPrioritySmallerCompOp && !errorFlag)	
					{
						// A value at or below MIN_F_PRIORITY has no smaller priority. Otherwise "<
						// 5" gives max 4.
						if(iPriority <= FN_IS_Macros.MIN_F_PRIORITY)
						{
							errorFlag = true;
						}
						// This means that the Max_Priority will be the largest
						// priority available that is smaller (<) than iPriority
						fetchSpec.setMaxPriority(new FN_IS_Cardinal(iPriority - 1));
					}
					else if(isPrioritySmallerORSameCompOp && !errorFlag)
					{
						if(iPriority < FN_IS_Macros.MIN_F_PRIORITY)
							errorFlag =true;
						// This means that the Max_Priority will be the largest
						// priority available that is smaller than (<=) iPriority
						fetchSpec.setMaxPriority(new FN_IS_Cardinal(iPriority));
					}

					// -------------------------------------
					// Report precheck error
					// -------------------------------------
					// The value of iPriority is out of range.
					if(errorFlag)
					{
						// When this is thrown, fetchSpec already holds the bound from the first
						// condition.
						FN_IS_ISException ce;
						ce = new FN_IS_ISException(
							FN_IS_LocaleException.findMessage(
								11047,
									null, m_MessageInfo), null);
						ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
								11047));
						throw(ce);
					}
					
					// --------------------------------------------------------------
					// Get the secondary condition of F_priority, which narrows the
					// range set by the first condition.
					// --------------------------------------------------------------
					ConditionInfo endPriority = (ConditionInfo) delayTimes.get(F_PRIORITY);
					
					if(delayTimes.get(F_PRIORITY) != null)
					{	
						boolean isLargerCompOp = false;
						isLargerCompOp	= ">".equals(endPriority.comparativeOperator);
						
						boolean isLargerOrSameCompOp = false;
						isLargerOrSameCompOp = ">=".equals(endPriority.comparativeOperator);
						
						boolean isSmallerCompOp = false;
						isSmallerCompOp = "<".equals(endPriority.comparativeOperator);
					
						boolean isSmallerOrSameCompOp = false;
						isSmallerOrSameCompOp = "<=".equals(endPriority.comparativeOperator);
					
						// If one of the operators is valid.
						isPriorityOperatorSet = (isPriorityEqualCompOp 
										| isLargerCompOp
										| isLargerOrSameCompOp
										| isSmallerCompOp
										| isSmallerOrSameCompOp
						);
						
						// If operator is not valid.
						if(! isPriorityOperatorSet)
						{
							FN_IS_ISException ce;
							ce = new FN_IS_ISException(
								FN_IS_LocaleException.findMessage(
									11047,
									null, m_MessageInfo), null);
							ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
									11047));
							throw(ce);
						}
						// The operator is valid
						else
						{
							// Getting the endPriority
							int iEndPriority = -1;
		
							// Getting the priority
							strPriority = (endPriority.columnValue).trim();
								
							// Convert String Priority into integer
							iEndPriority = -1;
							try
							{
								iEndPriority = Integer.parseInt(strPriority);
								errorFlag = false;
							}
							catch(NumberFormatException nfe)
							{
								// Assume that the priority value is not a valide priority value
								FN_IS_ISException ce;
								ce = new FN_IS_ISException(
									FN_IS_LocaleException.findMessage(
										11046,
										null, m_MessageInfo), null);
								ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
									11046));
								throw(ce);
							}					

							// The range flag of the secondary condition is set
							// but not reported.
							if(isLargerCompOp)	
							{
								if(iEndPriority >= FN_IS_Macros.MAX_F_PRIORITY)
									errorFlag = true;
								// This means that the Min_Priority will be the smallest
								// priority available that is large (>) than iEndPriority
								fetchSpec.setMinPriority(new FN_IS_Cardinal(iEndPriority + 1));
							}
							else if(isLargerOrSameCompOp && !errorFlag)
							{
								if(iEndPriority > FN_IS_Macros.MAX_F_PRIORITY)
									errorFlag = true;
								// This means that the Min_Priority will be the smallest
								// priority available that is large (>=) than iEndPriority
								fetchSpec.setMinPriority(new FN_IS_Cardinal(iEndPriority));
							}
							else if(isSmallerCompOp && !errorFlag)	
							{
								if(iEndPriority <= FN_IS_Macros.MIN_F_PRIORITY)
									errorFlag = true;
								// This means that the Max_Priority will be the largest
								// priority available that is smaller (<) than iEndPriority
								fetchSpec.setMaxPriority(new FN_IS_Cardinal(iEndPriority - 1));
							}
							else if(isSmallerOrSameCompOp && !errorFlag)
							{
								if(iEndPriority < FN_IS_Macros.MIN_F_PRIORITY)
									errorFlag =true;
								// This means that the Max_Priority will be the largest
								// priority available that is smaller than (<=) iEndPriority
								fetchSpec.setMaxPriority(new FN_IS_Cardinal(iEndPriority));
							}
						}
					}
				}
			}
		}
		else 			// if (holder.get(F_PRIORITY) != null)
		{
			// No priority condition: use the full priority range
			fetchSpec.setMinPriority(new FN_IS_Cardinal(FN_IS_Macros.MIN_F_PRIORITY));
			fetchSpec.setMaxPriority(new FN_IS_Cardinal(FN_IS_Macros.MAX_F_PRIORITY));
		}


		// F_BUSY = TRUE -> status spec 2, FALSE -> status spec 0
		// Only the "=" operator is allowed
		if(holder.get(F_BUSY) != null)
		{
			int busyStatus;

			colVal = (ConditionInfo) holder.get(F_BUSY);
				
			String busyFlag =  colVal.columnValue;
			busyFlag = busyFlag.trim();
					
			compOp = colVal.comparativeOperator;
		
			// Only "=" with TRUE or FALSE, in any case, is accepted. Anything else throws 11059.
			if(   (!compOp.equals("=") )
				||
				(! (busyFlag.equalsIgnoreCase("TRUE")
					|| busyFlag.equalsIgnoreCase("FALSE") ) 
				)
			)
			{
				FN_IS_ISException ce;
				ce = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
						11059,
						null, m_MessageInfo), null);
				ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
					11059));
				throw(ce);
			}
			// if busy is set to true. 
			if(busyFlag.equalsIgnoreCase("TRUE"))
				busyStatus = 2;
			else
				busyStatus = 0;
			
			fetchSpec.setStatusSpec(new FN_IS_Cardinal(busyStatus));
		}
				
		// FALSE -> Even if Delayed = FALSE
		// TRUE -> Even if Delayed = TRUE
		if(holder.get(F_EVENDELAY) != null)
		{
			colVal = (ConditionInfo) holder.get(F_EVENDELAY);
			
			String evenIfDelayedFlag =  colVal.columnValue;
			evenIfDelayedFlag = evenIfDelayedFlag.trim();
						
			compOp = colVal.comparativeOperator;
		
			if(   !compOp.equals("=") 
				||
				  !(evenIfDelayedFlag.equalsIgnoreCase("TRUE")
					|| evenIfDelayedFlag.equalsIgnoreCase("FALSE") )
			)
			{
				// This exception has a fixed English message, and unlike the others here, no error
				// code is set on it.
				throw(new FN_IS_ISException(
					"Invalid Even if Delayed Condition",null));
			}
			FN_IS_Boolean evenDelay = null;
			if(evenIfDelayedFlag.toUpperCase().equals("TRUE"))
			{
				evenDelay = new FN_IS_Boolean(true);
			}
			else
			{
				evenDelay = new FN_IS_Boolean(false);
			}
			fetchSpec.setEvenIfDelayed(evenDelay);
		}

		if(holder.get(F_TIMEOUT) != null)
		{
			colVal = (ConditionInfo) holder.get(F_TIMEOUT);
			
			String strTimeOut =  colVal.columnValue;
			strTimeOut = strTimeOut.trim();
			
			compOp = colVal.comparativeOperator;
			
			// Only "<" is accepted; any other operator throws 11060.
			if(compOp.equals("<") )
			{
				// Parse the quoted date and time value and use it as
				// the deadline of the fetch.
				DateFormat formatter;
				Date tmpDateObj;
				// After formatQuotedString, the default date-time format of the JVM locale decides
				// which text parses. A failure throws 11056.
				formatter = DateFormat.getDateTimeInstance();
				try
				{
					tmpDateObj = formatter.parse(formatQuotedString(strTimeOut));
					fetchSpec.setDeadline(new FN_IS_Time(tmpDateObj));
				}
				catch(ParseException pe)
				{
					FN_IS_ISException ce;
					ce = new FN_IS_ISException(
						FN_IS_LocaleException.findMessage(
							11056,
							null, m_MessageInfo), null);
					ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
							11056));
					throw(ce);
				}
			}
			else
			{
				FN_IS_ISException ce;
				ce = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
						11060,
						null, m_MessageInfo), null);
				ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
						11060));
				throw(ce);
			}
		} // if(holder.get(F_TIMEOUT) != null)
				
		// User fields only
		List userFieldSet = new ArrayList(mainColumnSets);
		// removeAll drops every name equal to a system field. A user field with the same name as a
		// system field therefore never becomes a find field.
		userFieldSet.removeAll(mainColumnsSet);
		
		// 8. ---------------------------------------------
		//---< Setting Other Conditions for FetchSpec >---
		//------------------------------------------------
		// Loop through the multi conditions set in holder.
		FN_IS_Vector findFields = new FN_IS_Vector();

		// Find fields follow the order of the first queue's user field list, not the order of the
		// query.
		for (
			java.util.Iterator cit = userFieldSet.iterator();
			cit.hasNext();
		) {
			colName = (String)cit.next();

			colVal = (ConditionInfo) holder.get(colName);
			// User fields without a condition are skipped.
			if (colVal == null) {
				continue;
			}
				
			compOp = colVal.comparativeOperator;
				
			// User fields accept only "="; any other operator throws 11058.
			if(! "=".equals( compOp ))
			{
				FN_IS_ISException ce;
				ce = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
						11058,
						null, m_MessageInfo), null);
				ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
						11058));
				throw(ce);
					
			}
				
			String colValue =  colVal.columnValue;
				
			// Every name here came from the user field list, so the type table has an entry for
			// it.
			FN_IS_Cardinal colType = (FN_IS_Cardinal)CCdataTypeTable.get(colName);
				
			FN_IS_WQS_QueueFieldChoice fieldChoice = new FN_IS_WQS_QueueFieldChoice();
			fieldChoice.setValueType(colType);

			// Each type code builds a different value: 1 and 12 a BigDecimal number, 2 a string
			// passed through formatQuotedString, 3 a date and time, 4 the raw string, 8 a date
			// only, 5, 6 and 7 a long, and 10 a boolean.
			if(colType.getCardinal() == 1)
			{
				BigDecimal number = null;
					
				try
				{
					number = new BigDecimal(colValue.trim());
				}
				catch
				(
					NumberFormatException nfe
				)
				{
					FN_IS_ISException ce;
					ce = new FN_IS_ISException(
						FN_IS_LocaleException.findMessage(
							11061,
							null, m_MessageInfo), null);
					ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
							11061));
					throw(ce);
				}
				fieldChoice.setValue(new FN_IS_FPNumber(number));
			}
			else if(colType.getCardinal() == 2)
			{
				fieldChoice.setValue(new FN_IS_String(formatQuotedString(colValue)));
			} 
			else if(colType.getCardinal() == 3)
			{
				DateFormat formatter;
				Date tmpDateObj;
				formatter = DateFormat.getDateTimeInstance();
					
				try
				{
					tmpDateObj = formatter.parse(formatQuotedString(colValue));
						
					fieldChoice.setValue(
						new FN_IS_Time(tmpDateObj));
				}
				catch(ParseException pe)
				{
					FN_IS_ISException ce;
					ce = new FN_IS_ISException(
						FN_IS_LocaleException.findMessage(
							11056,
							null, m_MessageInfo), null);
					ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
							11056));
					throw(ce);
				}
			}
			else if(colType.getCardinal() == 4) 
			{
				// The value is taken as it is, without removing quotes
				fieldChoice.setValue(new FN_IS_String(colValue));
			}
			else if(colType.getCardinal() == 8)
			{
				// Date-only values are parsed with the default date format of the JVM locale; a
				// failure throws 11057.
				DateFormat formatter;
				Date tmpDateObj;
				formatter = DateFormat.getDateInstance();
					
				try
				{
					tmpDateObj = formatter.parse(formatQuotedString(colValue));
						
					fieldChoice.setValue(
						new FN_IS_Date(tmpDateObj));
				}
				catch(ParseException pe)
				{
					FN_IS_ISException ce;
					ce = new FN_IS_ISException(
						FN_IS_LocaleException.findMessage(
							11057,
							null, m_MessageInfo), null);
					ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
							11057));
					throw(ce);
				}
			}
			else if(colType.getCardinal() == 5)
			{
				try
				{
					Long tmpLong = new Long(colValue);							
							
					fieldChoice.setValue(
						new FN_IS_LongCardinal(tmpLong.longValue()));
				}
				catch(NumberFormatException nfe)
				{
					FN_IS_ISException ce;
					ce = new FN_IS_ISException(
						FN_IS_LocaleException.findMessage(
							11062,
							null, m_MessageInfo), null);
					ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
							11062));
					throw(ce);
				}
			}
				else if(colType.getCardinal() == 6)
				{
					try
					{
						Long tmpLong = new Long(colValue.trim());							

						fieldChoice.setValue(
							new FN_IS_LongCardinal(tmpLong.longValue()));
					}
					catch(NumberFormatException nfe)
					{
						FN_IS_ISException ce;
						ce = new FN_IS_ISException(
							FN_IS_LocaleException.findMessage(
								11063,
								null, m_MessageInfo), null);
						ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
								11063));
						throw(ce);
					}
				}
				else if(colType.getCardinal() == 7)
				{
					try
					{
						Long tmpLong = new Long(colValue.trim());							
							
						fieldChoice.setValue(
							new FN_IS_LongCardinal(tmpLong.longValue()));
					}
					catch(NumberFormatException nfe)
					{
						FN_IS_ISException ce;
						ce = new FN_IS_ISException(
							FN_IS_LocaleException.findMessage(
								11064,
								null, m_MessageInfo), null);
						ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
								11064));
						throw(ce);
					}
				}
				else if(colType.getCardinal() == 12)
				{	
					BigDecimal number = null;
						
					try
					{
						number = new BigDecimal(colValue.trim());
					}
					catch(NumberFormatException nfe)
					{
						FN_IS_ISException ce;
						ce = new FN_IS_ISException(
							FN_IS_LocaleException.findMessage(
								11065,
								null, m_MessageInfo), null);
						ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
								11065));
						throw(ce);
					}
						
					fieldChoice.setValue(new FN_IS_FPNumber(number));
				}
				else if(colType.getCardinal() == 10)
				{
					// Only "true" or "false" in any case passes. Boolean.valueOf then reads the
					// value case-insensitively as well.
					if((colValue.trim()).equalsIgnoreCase("TrUe")
						||
						(colValue.trim()).equalsIgnoreCase("fAlSe") 
					)
					{
						fieldChoice.setValue(new 
							FN_IS_Boolean(
								Boolean.valueOf(colValue.trim()).booleanValue()));
					}
					else
					{
						FN_IS_ISException ce;
						ce = new FN_IS_ISException(
							FN_IS_LocaleException.findMessage(
								11066,
								null, m_MessageInfo), null);
						ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
								11066));
						throw(ce);
					}
				}

				FN_IS_WQS_UserFieldValue UserFieldValue = new FN_IS_WQS_UserFieldValue();
				UserFieldValue.setName(new FN_IS_String(colName));
				UserFieldValue.setValue(fieldChoice);

				try {
					// A failure to add is logged and rethrown carrying the error code of the RPC
					// exception.
					findFields.add(UserFieldValue, m_MessageInfo);

				} catch (FN_IS_RPCException wce) {
					FN_IS_Logging.writeLog(
						11048, null,
						"FN_IS_ISInterfaceImpl" + " : " + "parseQueueQueries()", 0,
						m_MessageInfo);
					FN_IS_ISException ce;
					ce = new FN_IS_ISException(
						FN_IS_LocaleException.findMessage(
							11048, wce,
							m_MessageInfo), wce);
					ce.setErrorCode(wce.getErrorCode());
					throw (ce);
				}

		} //for (java.util.Iterator cit = userFieldSet.iterator();cit.hasNext();)
		// This is always set, even when empty, and replaces any find fields fetchSpec already had.
		fetchSpec.setFindFields(findFields);

	}


	/*
	* Every RPC method below takes a service from the connection manager, opens it where needed, and
	* closes and releases it in a finally block.
	*/

	// Surrounds the comparison operator of a search condition with '|' separators
	private String insertSpacesForParse(String p_CondString) throws FN_IS_ISException
	{
		int		 index;
		StringBuffer convCondString = null;

		if( p_CondString == null)
			return null;

		// Two-character operators are tested first because "<" or ">" alone would also match
		// inside ">=" or "<=". Math.max yields -1 only when neither is present, and it picks the
		// later one when both are.
		if ((index = Math.max(p_CondString.indexOf(">="),p_CondString.indexOf("<="))) != -1)
		{
			convCondString = new StringBuffer(p_CondString);
			convCondString.insert(index,'|');
			// The first insert shifts the operator right by one, so index + 3 lands just past the
			// two operator characters: "a>=5" becomes "a|>=5", then "a|>=|5".
			convCondString.insert(index + 3,'|');
		}
		else if ((index = Math.max(p_CondString.indexOf("<"),p_CondString.indexOf(">"))) != -1)
		{
			convCondString = new StringBuffer(p_CondString);
			convCondString.insert(index,'|');
			// For a one-character operator the closing separator goes at index + 2: "a<5" becomes
			// "a|<5", then "a|<|5".
			convCondString.insert(index + 2,'|');
		}
		else if ((index = p_CondString.indexOf("!=")) != -1)
		{
			convCondString = new StringBuffer(p_CondString);
			convCondString.insert(index,'|');
			convCondString.insert(index + 3,'|');
		}
		else if ((index = p_CondString.indexOf("=")) != -1)
		{
			convCondString = new StringBuffer(p_CondString);
			convCondString.insert(index,'|');
			convCondString.insert(index + 2,'|');
		}
		else
		{
			// A condition with none of the six operators is rejected with message 11048.
			throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(
                                    11048, null, m_MessageInfo),
                                    null);
		}

		return convCondString.toString();
	}

	//If the Quoted string is properly formated this function will return string without quotes
	private String formatQuotedString(String p_String) throws FN_IS_ISException
	{
		String substring = null;
		String trimmedString = null;

		// Fewer than two characters after trimming cannot hold an opening and a closing quote, so
		// null, empty and one-character input all fail with 11055.
		if ((p_String == null) || (p_String.trim().length() < 2))
		{

			throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(
                                        11055, null, m_MessageInfo),
                                        null);
		}
		else
		{
			trimmedString = p_String.trim();

			boolean isFirstHalfSingleQuoted = trimmedString.startsWith("'");
			boolean isSecondHalfSingleQuoted = trimmedString.endsWith("'");

			boolean isFirstHalfDoubleQuoted = trimmedString.startsWith("\"");
			boolean isSecondHalfDoubleQuoted = trimmedString.endsWith("\"");

			// Both ends must carry the same kind of quote; a string like 'abc" is rejected.
			if ( !(isFirstHalfSingleQuoted & isSecondHalfSingleQuoted) &&
			     !(isFirstHalfDoubleQuoted & isSecondHalfDoubleQuoted) )
			{
					throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(
                                                11055, null, m_MessageInfo),
                                                null);
			}
			else
			{
				substring = new String(trimmedString.substring(1));
				// Exactly one character is stripped from each end: "  'abc' " gives abc, and ''
				// gives an empty string.
				return substring.substring(0, substring.length() - 1);
			}
		}
	}

    /**
     * This Method fetches the Annotation objects;
     * If multivalued Annotation sets then all the Annotation
     * objects that belong to the annotationset are fetched
     * @param p_DocId : DocID of the document which has annotations
     * @param p_AnnotationSetId : AnnotationSetId whose items are needed
     * @param p_AnnotationNumber : -1 : All, Non -1 number : That number of annotation Object
     * @return Vector of FN_IS_Vector objects containing the annotation information
     */

	private Vector getAnnotationObjects(long p_DocId, long p_AnnotationSetId, int p_AnnotationNumber)
            throws FN_IS_ISException
    {
    	StringBuffer logEntry = new StringBuffer();
        logEntry.append("FN_IS_ISInterfaceImpl").append(" : ").append("getAnnotations()");
        FN_IS_Logging.writeLog(1001, null, logEntry.toString(), 2,
                               m_MessageInfo);
    	FN_IS_Logging.writeLog(3171,
                               new Object[] {new Long(p_DocId),new Long(p_AnnotationSetId), new Integer(p_AnnotationNumber)},
                               2,
                               m_MessageInfo);

		FN_IS_LongCardinal cacheID = new FN_IS_LongCardinal(p_DocId);
		FN_IS_LongCardinal tryCount = new FN_IS_LongCardinal(0L);
		FN_IS_LongCardinal contextId = new FN_IS_LongCardinal(0L);
		FN_IS_RPC_DOC_Service rpcDOCService = null;
		FN_IS_LongCardinal rpcSESDHService = null;
		FN_IS_RPC_INX_Service rpcINXService = null;
		FN_IS_LongCardinal rpcSESIHService = null;
		FN_IS_LongCardinal lAnnotationSetId = new FN_IS_LongCardinal();
		FN_IS_Cardinal cAnnotationNumber = new FN_IS_Cardinal();
		Vector annSet = new Vector();
		FN_IS_Vector vAnnotationSet = new FN_IS_Vector();
		int i = 0;
        int maxAnnotations = 0;

        try
        {
        	logEntry = new StringBuffer();
            logEntry.append("FN_IS_ISInterfaceImpl").append(" : ").append("getAnnotations()");
	         FN_IS_Logging.writeLog(3113, null, logEntry.toString(), 2,
	                                m_MessageInfo);

            // Services are cached under the document id, and the same id is used to release them
            // below.
            rpcDOCService =  m_SCM.getDOC(cacheID,tryCount);

            rpcSESDHService = rpcDOCService.getSessionHandle();
            rpcDOCService.openConnection(true);

            lAnnotationSetId.setLongCardinal(p_AnnotationSetId);
            cAnnotationNumber.setCardinal(p_AnnotationNumber);

            logEntry = new StringBuffer();
            logEntry.append("FN_IS_ISInterfaceImpl").append(" : ").append("getAnnotations()");
            FN_IS_Logging.writeLog(3111, null, logEntry.toString(),
                                   2, m_MessageInfo);

           rpcINXService = m_SCM.getINX(cacheID,new FN_IS_LongCardinal(0L));

           rpcSESIHService = rpcINXService.getSessionHandle();

           FN_IS_Boolean needContent = new FN_IS_Boolean(false);
           FN_IS_Boolean allVersions = new FN_IS_Boolean(false);
           FN_IS_INX_Capability capability = new FN_IS_INX_Capability();
           FN_IS_INX_DocIndexRec docIndexRec =
                       new FN_IS_INX_DocIndexRec();
           Vector vIndexValues = null;
           FN_IS_INX_IndexChoice valueChoice = null;
           FN_IS_ErrorTuple annotCountError = rpcINXService.getSingleDIR(lAnnotationSetId,needContent,allVersions,
                                                                         capability,docIndexRec);

           // If the set's index record cannot be read, no annotation is fetched.
           if (!annotCountError.isSuccess())
           {
	           throw this.createExceptionWithMessage(annotCountError, cacheID);
           }
           else
           {
           		vIndexValues = docIndexRec.getIndexes().getVector();
           		for (int k = 0; k < vIndexValues.size();k++)
           		{
           			// index id 10 holds the number of annotations in the set
           			if (((FN_IS_INX_IndexValue)vIndexValues.elementAt(k)).getIndexId().getCardinal()
                                        == 10)
           			{
           				valueChoice = ((FN_IS_INX_IndexValue)vIndexValues.elementAt(k)).getValue();
           				break;

           			}
           		}

           	// With no index id 10 in the record, the set is treated as holding one annotation.
           	if (valueChoice != null)
           		maxAnnotations = ((FN_IS_Cardinal)valueChoice.getValue()).getCardinal();
           	else
           		maxAnnotations = 1;

              	// -1 means all annotations. Any other value is passed as the annotation number and
              	// yields a one-element result.
              	if (p_AnnotationNumber == -1)
           	{
           		// Fetch every annotation of the set, one by one
           		for (int annCount = 1; annCount <= maxAnnotations;annCount++)
           		{
           			FN_IS_Vector tempAnn = new FN_IS_Vector();
           			FN_IS_Cardinal cAnnNum = new FN_IS_Cardinal(annCount);

           			FN_IS_ErrorTuple annotErr = rpcDOCService.getAnnotations(lAnnotationSetId,
                                                                                cAnnNum,tempAnn);

           			// A failure on any annotation throws, and everything fetched so far is
           			// discarded.
           			if(!annotErr.isSuccess())
           			{
           				throw this.createExceptionWithMessage(annotErr,cacheID);
           			}
           			else
           			{
           				annSet.add(tempAnn);
           			}
           		}
           	}
           	else
           	{
           		// Specific annotation number explicitly specified by the user

          		FN_IS_ErrorTuple annotErr = rpcDOCService.getAnnotations(lAnnotationSetId,
                                                                               cAnnotationNumber,vAnnotationSet);
           		if(!annotErr.isSuccess())
           		{
           			throw this.createExceptionWithMessage(annotErr,cacheID);
           		}
           		else
           		{
           			annSet.add(vAnnotationSet);
           		}
           	}
          }
        }
        catch (FN_IS_RPCException rpcExcep)
        {
	        logEntry = new StringBuffer();
            logEntry.append("FN_IS_ISInterfaceImpl").append(" : ").append("getAnnotations()");
        	FN_IS_Logging.writeLog(11038,
                                   null,logEntry.toString(),0,m_MessageInfo);
            FN_IS_ISException isExcep = new
                    FN_IS_ISException(FN_IS_LocaleException.findMessage(
                                      11038, rpcExcep, m_MessageInfo),
                                      rpcExcep);
            isExcep.setErrorCode(rpcExcep.getErrorCode());
            throw isExcep;
        }
        finally
        {
            try
            {
	            // The DOC connection is closed before its handle is read again and released. The
	            // INX service is released without a close because only the DOC connection was
	            // opened.
	            if (rpcDOCService != null)
                {
                    rpcDOCService.closeConnection(true);
	                rpcSESDHService = rpcDOCService.getSessionHandle();
                    m_SCM.releaseDOC(cacheID,rpcSESDHService);
                }
                if (rpcINXService != null)
                {
	                rpcSESIHService = rpcINXService.getSessionHandle();
                    m_SCM.releaseINX(cacheID,rpcSESIHService);
       			}
            }
            catch (FN_IS_RPCException rpcExcep)
            {
                logEntry = new StringBuffer();
                logEntry.append("FN_IS_ISInterfaceImpl").append(" : ").append("getAnnotations()");
                FN_IS_Logging.writeLog(11018,
                                       null,
                                       logEntry.toString(),
                                       0,
                                       m_MessageInfo);
                FN_IS_ISException isExcep = new
                        FN_IS_ISException(FN_IS_LocaleException.findMessage(
                                          11018, rpcExcep,
                                          m_MessageInfo), rpcExcep);
                isExcep.setErrorCode(rpcExcep.getErrorCode());
                throw isExcep;
           }
        }
        return annSet;
    }


    public boolean isSystemField(String p_FieldScript)
    {
        // Comparison is exact and case-sensitive, and a null name throws NullPointerException.
        if (p_FieldScript.equals("F_PRIORITY") ||
            p_FieldScript.equals("F_BUSY") ||
            p_FieldScript.equals("F_DELAYTIME") ||
            p_FieldScript.equals("F_ENTRYTIME") ||
            p_FieldScript.equals("F_GROUP_NAME") ||
            p_FieldScript.equals("F_TIMEOUT") ||
            p_FieldScript.equals("F_USER_NAME"))
        {
            return true;
        }
        else
            return false;
    }

    /**
     * The cache thread is stopped only when the garbage collector finalizes this object, so its
     * timing is not fixed.
     */
    protected void finalize()
	{
		// Signal the cache thread to stop
		if( m_Cache != null )
			m_Cache.setThreadStatus(false);
	}


    public long createWorkSpace(long p_SessionHandle, String p_StoreName, String p_WorkSpace,
                                String p_AccessRights, String p_Comment) throws FN_IS_ISException
    {
        StringBuffer logEntry = new StringBuffer();
        logEntry.append("FN_IS_ISInterfaceImpl").append(" : ").append("createWorkSpace()");

        FN_IS_Logging.writeLog(1001, null,
                               logEntry.toString(), 2,
                               m_MessageInfo);
        FN_IS_ErrorTuple errTuple = null;

        // This check runs before any logging or connection, so nothing needs releasing when it
        // fails.
        if(!(this.m_SCM.getNCH().isWQSServiceAvailable()))
        {
            // Without the WQS service the operation is not possible
            throw new FN_IS_ISException( FN_IS_LocaleException.findMessage(
                                            40113, null,
                                            m_MessageInfo), null);
        }

        FN_IS_Logging.writeLog(3194, new Object[] {new Long(p_SessionHandle),
                                                                       p_WorkSpace, p_AccessRights,
                                                                       p_Comment},
                               2, m_MessageInfo);
        FN_IS_LongCardinal tryCount = new FN_IS_LongCardinal(0L);
        FN_IS_RPC_WQS_Service rpcWQSService  = null;
        FN_IS_LongCardinal rpcSESQHService = null;
        FN_IS_LongCardinal cacheID = new FN_IS_LongCardinal(p_SessionHandle);
        FN_IS_String storeName = new FN_IS_String(p_StoreName);
        try
        {
            // A null workspace name is rejected before a connection is taken. The catch below
            // wraps this exception, so callers receive it as the cause of a new one.
            if(p_WorkSpace == null)
            {
                logEntry = new StringBuffer();
                logEntry.append("FN_IS_ISInterfaceImpl").append(" :").append("createWorkSpace()");
                FN_IS_Logging.writeLog(20362, null,
                                   logEntry.toString(), 0, m_MessageInfo);
                throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(
                                                    20362, null,
                                                    m_MessageInfo), null);
            }
        }
        catch (Exception e)
        {
            throw new FN_IS_ISException("", e);
        }
        try
        {
            rpcWQSService = m_SCM.getWQS(cacheID,tryCount,storeName);
            rpcSESQHService = rpcWQSService.getSessionHandle();
            FN_IS_ErrorTuple openError = new FN_IS_ErrorTuple();
            rpcWQSService.openConnection(true);
            FN_IS_String workSpace = new FN_IS_String(p_WorkSpace);
            FN_IS_String comment = new FN_IS_String(p_Comment);
            FN_IS_SEC_AccessRestrictions secInfo = new FN_IS_SEC_AccessRestrictions();
            String accessRights = null;
            // Both null and blank access rights fall back to "1,1,1", and only a non-blank value
            // triggers the permission lookup.
            if(p_AccessRights == null)
            {
                // Default access rights '1,1,1'
                accessRights = "1,1,1";
            }
            else if(p_AccessRights.trim().equals(""))
            {
                // Default access rights '1,1,1'
                accessRights = "1,1,1";
            }
            else
            {
                // If the access rights are present then look up the security permission ID
                accessRights = getSecurityPermissionID(p_SessionHandle,p_AccessRights);
            }
            parseAccessRights(accessRights,secInfo);
            logEntry = new StringBuffer();
            logEntry.append("FN_IS_ISInterfaceImpl").append(" : createWorkspace()");
            FN_IS_Logging.writeLog(3195, null,
                                   logEntry.toString(), 2, m_MessageInfo);
            errTuple = rpcWQSService.createWorkspace(workSpace, secInfo, comment);
            // A server-side failure is returned as its error number rather than thrown. Callers
            // must treat any nonzero result as an error, and 0 as success.
            if(!errTuple.isSuccess())
            {
                return errTuple.getErrNum();
            }
        }
        catch (FN_IS_RPCException rpcExcep)
        {
	        logEntry = new StringBuffer();
            logEntry.append("FN_IS_ISInterfaceImpl").append(" : ").append("createWorkSpace()");
        	FN_IS_Logging.writeLog(40005,
                                   null,logEntry.toString(),0,m_MessageInfo);
            FN_IS_ISException isExcep = new
                    FN_IS_ISException(FN_IS_LocaleException.findMessage(
                                      40005, rpcExcep, m_MessageInfo),
                                      rpcExcep);
            isExcep.setErrorCode(rpcExcep.getErrorCode());
            throw isExcep;
        }
        finally
        {
            try
            {
                // The connection is closed before it is released, on success, error return and
                // exception alike.
                if(rpcWQSService != null)
                {
                    rpcWQSService.closeConnection(true);
                    rpcSESQHService = rpcWQSService.getSessionHandle();
                    m_SCM.releaseWQS(cacheID,rpcSESQHService);
                }
            }
            catch(FN_IS_RPCException rpcExcep)
            {
                logEntry = new StringBuffer();
                logEntry.append("FN_IS_ISInterfaceImpl").append(" : ").append("insertQueueEntries()");
                FN_IS_Logging.writeLog(11018,
                                       null,
                                       logEntry.toString(), 0, m_MessageInfo);
                FN_IS_ISException isExcep = new
                        FN_IS_ISException(FN_IS_LocaleException.findMessage(
                                          11018, rpcExcep,
                                          m_MessageInfo), rpcExcep);
                isExcep.setErrorCode(rpcExcep.getErrorCode());
                throw isExcep;
            }
        }
        return 0;
    }


	/*
	* Each operation checks out one service session from m_SCM, opens it, makes a single RPC call,
	* then closes and releases the session in a finally block.
	*/


  public long createQueue
  (
    long serverHandle,
    String serverName,
    String workSpaceName,
    String queueName,
    String descriptionSec,
    String readSec,
    String queueDescription,
    Vector userFields
  )
    throws FN_IS_ISException
  {
    FN_IS_Logging.writeLog(
      1001,
      null,
      new StringBuffer("FN_IS_ISInterfaceImpl")
      .append(" : ")
      .append("createQueue()")
      .toString(),
      2,
      m_MessageInfo);

    FN_IS_WQS_QueueDesc qdesc = null;

    // the WQS service must be available before anything else is done
    if (!m_SCM.getNCH().isWQSServiceAvailable())
    {
      throw new FN_IS_ISException(
        FN_IS_LocaleException.findMessage(
         40113,
         null,
         m_MessageInfo),
        null);
    }

    FN_IS_Logging.writeLog(
    3196,
    new Object[] { new Long(serverHandle), workSpaceName, queueName, descriptionSec, readSec, queueDescription },
      2,
      m_MessageInfo);

    FN_IS_RPC_WQS_Service l_RPCWQSInterface = null;
    FN_IS_LongCardinal lpressult = new FN_IS_LongCardinal(0L);
    FN_IS_LongCardinal hService = new FN_IS_LongCardinal(serverHandle);
    FN_IS_String l_strQueue = null;
    // Placeholder only; getWQSName below replaces the value before it is used to obtain the
    // service.
    l_strQueue = new FN_IS_String(serverName);
    FN_IS_ErrorTuple errTuple = new FN_IS_ErrorTuple();
    // Stays 0 when the queue is created; otherwise it holds the server error number. RPC failures
    // throw instead of returning.
    long retVal = 0;

    try
    {
      if (workSpaceName == null)
      {
        FN_IS_Logging.writeLog(
          20362,
          null,
          new StringBuffer("FN_IS_ISInterfaceImpl").append(" :")
          .append("createQueue()").toString(),
          0,
          m_MessageInfo);

        throw new FN_IS_ISException(
          FN_IS_LocaleException.findMessage(
            20362,
            null,
            m_MessageInfo),
          null);
      }
    }
    catch (Exception e)
    {
      // This catch also catches the FN_IS_ISException thrown just above, so callers get a wrapper
      // with an empty message whose cause holds the localized text. The same holds for the
      // following checks.
      throw new FN_IS_ISException("", e);
    }
    try
    {
      if (queueName == null)
      {
        FN_IS_Logging.writeLog(
          20364,
          null,
          new StringBuffer("FN_IS_ISInterfaceImpl").append(" :")
          .append("createQueue()").toString(),
          0,
          m_MessageInfo);

        throw new FN_IS_ISException(
          FN_IS_LocaleException.findMessage(
            20364,
            null,
            m_MessageInfo),
          null);
      }
    }
    catch (Exception e)
    {
      throw new FN_IS_ISException("", e);
    }
    try
    {
      if (userFields == null)
      {
        FN_IS_Logging.writeLog(
          40013,
          null,
          new StringBuffer("FN_IS_ISInterfaceImpl").append(" :")
          .append("createQueue()").toString(),
          0,
          m_MessageInfo);

        throw new FN_IS_ISException(
          FN_IS_LocaleException.findMessage(
            40013,
            null,
            m_MessageInfo),
          null);
      }
    }
    catch (Exception e)
    {
      throw new FN_IS_ISException("", e);
    }
    try
    {
      if (userFields.size() == 0)
      {
        FN_IS_Logging.writeLog(
          40030,
          null,
          new StringBuffer("FN_IS_ISInterfaceImpl").append(" :")
          .append("createQueue()").toString(),
          0,
          m_MessageInfo);

        throw new FN_IS_ISException(
          FN_IS_LocaleException.findMessage(
            40030,
            null,
            m_MessageInfo),
          null);
      }
    }
    catch(Exception e)
    {
      throw new FN_IS_ISException("", e);
    }
    try
    {
      l_strQueue.setString(
        getWQSName(
          serverHandle,
          workSpaceName,
          queueName,
          serverName));
    }
    catch (Exception e)
    {
      throw new FN_IS_ISException("", e);
    }
    try
    {
      l_RPCWQSInterface
        = m_SCM.getWQS(hService, lpressult, l_strQueue);
      // The session handle returned here replaces the zero placeholder and is what releaseWQS
      // needs later.
      lpressult = l_RPCWQSInterface.getSessionHandle();
      // The connection is opened before the security lookups and field parsing. Any failure after
      // this point still reaches the close in the finally block, because l_RPCWQSInterface is
      // already non-null.
      l_RPCWQSInterface.openConnection(true);
      FN_IS_String strWorkSpaceName = new FN_IS_String(workSpaceName);
      FN_IS_String strQueueName = new FN_IS_String(queueName);
      FN_IS_String strQueueDescription =
        new FN_IS_String(queueDescription);
      FN_IS_SEC_AccessRestrictions readsec =
        new FN_IS_SEC_AccessRestrictions();
      FN_IS_SEC_AccessRestrictions descsec =
        new FN_IS_SEC_AccessRestrictions();
      String descSecStr = null;
      String readSecStr = null;

      // missing security names fall back to the default access rights
      if (descriptionSec == null)
        descSecStr = "1,1,1";
      else if (descriptionSec.trim().equals(""))
        descSecStr = "1,1,1";
      else
        descSecStr = getSecurityPermissionID(serverHandle, descriptionSec);

      // A value that is blank after trimming counts as missing, the same as null.
      if (readSec == null)
        readSecStr = "1,1,1";
      else if (readSec.trim().equals(""))
        readSecStr = "1,1,1";
      else
        readSecStr = getSecurityPermissionID(serverHandle, readSec);

      parseAccessRights(descSecStr, descsec);
      parseAccessRights(readSecStr, readsec);

      FN_IS_Vector l_UserFields = new FN_IS_Vector();
      // Each element must be a Map. fieldType and fieldLength are required: if either is absent,
      // shortValue throws NullPointerException, which is not wrapped. unique must be a Short; the
      // other flags must be Booleans.
      for (int index = 0; index < userFields.size(); ++index)
      {
        Map paramMap = (Map) userFields.elementAt(index);
        String fieldName = (String) paramMap.get("fieldName");
        Short fieldType = (Short) paramMap.get("fieldType");
        // field type 11 is not supported for queue creation
        if (fieldType != null &&
          fieldType.intValue() == 11)
        {
	  FN_IS_Logging.writeLog(
 	    40107, 
	    null,
            new StringBuffer("FN_IS_ISInterfaceImpl").append(" : ")
	    .append("createQueue()").toString(), 
            0, 
	    m_MessageInfo);

          FN_IS_ISException ise = new FN_IS_ISException(
	    FN_IS_LocaleException.findMessage(
	      40107, 
	      null, 
	      m_MessageInfo), 
	    null);
	  ise.setErrorCode("FN_IS_RA_40107");
	  throw ise;	
        }

        Short fieldLength = (Short) paramMap.get("fieldLength");
        Object unique = paramMap.get("unique");
        Object isRequired = paramMap.get("isRequired");
        Object isRendezvous = paramMap.get("isRendezvous");
        Object canBeDisplayed = paramMap.get("canBeDisplayed");
        FN_IS_WQS_UserFieldDesc udesc = new FN_IS_WQS_UserFieldDesc();
        udesc.setFieldName(new FN_IS_String(fieldName));
        udesc.setFieldType(new FN_IS_Cardinal(fieldType.shortValue()));
        udesc.setLength(new FN_IS_Cardinal(fieldLength.shortValue()));

	// Defaults when a key is absent: unique 0, required false, rendezvous false, display true.
	if (unique == null)
          udesc.setUnique(new FN_IS_Cardinal(0));
	else 
          udesc.setUnique(
            new FN_IS_Cardinal(((Short) unique).shortValue()));

	if (isRequired == null)
          udesc.setRequired(new FN_IS_Boolean(false));
	else 
	  udesc.setRequired(
            new FN_IS_Boolean(((Boolean) isRequired).booleanValue()));
	
	if (isRendezvous == null)
          udesc.setRendezvous(new FN_IS_Boolean(false));
	else 
          udesc.setRendezvous(
            new FN_IS_Boolean(((Boolean) isRendezvous).booleanValue()));
	
	if (canBeDisplayed == null)
          udesc.setDisplay(new FN_IS_Boolean(true));
	else 
          udesc.setDisplay(
            new FN_IS_Boolean(((Boolean) canBeDisplayed).booleanValue()));

        l_UserFields.add(udesc, m_MessageInfo);
      }

      qdesc = new FN_IS_WQS_QueueDesc();
      qdesc.setWorkSpaceName(strWorkSpaceName);
      qdesc.setQueueName(strQueueName);
      qdesc.setDescriptionAccess(descsec);
      qdesc.setContentAccess(readsec);
      qdesc.setTextDesc(strQueueDescription);
      qdesc.setUserFieldList(l_UserFields);

      FN_IS_Logging.writeLog(
        3197,
        null,
        new StringBuffer("FN_IS_ISInterfaceImpl")
        .append(" : ").append("createQueue()").toString(),
        2,
        m_MessageInfo);

      errTuple = l_RPCWQSInterface.createQueue(qdesc);

      if (!errTuple.isSuccess())
      {
        retVal = errTuple.getErrNum();
      }
    }
    catch (FN_IS_RPCException e)
    {
      FN_IS_Logging.writeLog(
        40009,
        null,
        new StringBuffer("FN_IS_ISInterfaceImpl").append(" : ")
        .append("createQueue()").toString(),
        0,
        m_MessageInfo);

      FN_IS_ISException ise = new FN_IS_ISException(
        FN_IS_LocaleException.findMessage(
        40009,
        e,
        m_MessageInfo),
        e);
      ise.setErrorCode(e.getErrorCode());
    	throw ise;
    }
    finally
    {
      try
      {
        // If closing or releasing throws, that exception replaces any exception already on its way
        // out of the try block.
        if (l_RPCWQSInterface != null)
        {
          l_RPCWQSInterface.closeConnection(true);
          // The handle is read again after close, and release uses that value.
          lpressult = l_RPCWQSInterface.getSessionHandle();
          m_SCM.releaseWQS(hService, lpressult);
        }
      }
      catch (FN_IS_RPCException e)
      {
        FN_IS_Logging.writeLog(
          11018,
          null,
          new StringBuffer("FN_IS_ISInterfaceImpl").append(" : ")
          .append("insertQueueEntries()").toString(),
          0,
          m_MessageInfo);

        FN_IS_ISException ise = new FN_IS_ISException(
          FN_IS_LocaleException.findMessage(
          11018,
          e, m_MessageInfo),
          e);
        ise.setErrorCode(e.getErrorCode());
    	throw ise;
      }
    }
    return retVal;
  }

  public Map getFolderAttributes
  (
    long serverHandle,
    Long folderId,
    String folderPath
  )
    throws FN_IS_ISException
  {
    FN_IS_Logging.writeLog(
      1001, 
      null, 
      new StringBuffer("FN_IS_ISInterfaceImpl")
        .append(" : ").append("getFolderAttributes()").toString(),
      2, 
      m_MessageInfo);

    FN_IS_Logging.writeLog(
      40003,
      new Object[] { new Long(serverHandle), folderId, folderPath },
      2, 
      m_MessageInfo);

    FN_IS_RPC_INX_Service l_RPCINXInterface = null;
    FN_IS_LongCardinal lpressult = new FN_IS_LongCardinal(0L);
    FN_IS_LongCardinal hService = new FN_IS_LongCardinal(serverHandle);
    FN_IS_ErrorTuple errTuple = null;
    Map result = null;
    // set once the connection is open, so that only an open connection is closed again
    boolean connectionOpened = false;
    FN_IS_String folderPathStr = null;
    FN_IS_LongCardinal folderIdLongCrd = null;

    try
    {
      FN_IS_Logging.writeLog(
	3111, 
	null, 
	new StringBuffer("FN_IS_ISInterfaceImpl").append(" : ")
	.append("getFolderAttributes()").toString(), 
	2, 
	m_MessageInfo);
 
      l_RPCINXInterface
	= m_SCM.getINX(hService, lpressult);
 
      lpressult = l_RPCINXInterface.getSessionHandle();
 
      //Open the connection with the INX Service
      l_RPCINXInterface.openConnection(true);
      connectionOpened = true;
      // In this case both arguments stay null and are still passed to getFolderAtts.
      if(folderId == null && folderPath == null)
      {
        //neither id nor path given
      }
      else 
      {
        if (folderId != null)
          folderIdLongCrd = new FN_IS_LongCardinal(folderId.longValue());
 
        if (folderPath != null)
        {
          // Paths are normalised to start with a slash, for example "a/b" becomes "/a/b"; "/a/b"
          // is left unchanged.
          if (!folderPath.startsWith("/"))
          {
            folderPath = new StringBuffer("/").append(folderPath).toString();
          }
          folderPathStr = new FN_IS_String(folderPath);
        }
      }
 
      FN_IS_INX_FolderDesc l_QInfoDesc
	= new FN_IS_INX_FolderDesc();
 
      FN_IS_Logging.writeLog(
	1316, 
	null, 
	new StringBuffer("FN_IS_ISInterfaceImpl")
	  .append(" : ").append("getDocProperties()").toString(),
	2,
	m_MessageInfo);
 
      errTuple = l_RPCINXInterface.getFolderAtts(
	folderIdLongCrd,
	folderPathStr,
	l_QInfoDesc);
 
      //Evaluate the return value
      if(!errTuple.isSuccess())
      {
	// A failed lookup throws, so a partially filled map is never returned.
	throw createExceptionWithMessage(errTuple, hService);
      }
 
      // On a normal return the map is never null. It always holds the same fixed set of keys.
      result = new HashMap();

      FN_IS_String folderName = l_QInfoDesc.getFolderName();
      result.put(
        "folder_name", 
        folderName.getString());

      FN_IS_LongCardinal folderIdLong = l_QInfoDesc.getFolderId();
      result.put(
        "folder_id", 
        new Long(folderIdLong.getLongCardinal()));

      FN_IS_Boolean isLeaf = l_QInfoDesc.getLeaf();
      result.put(
       "is_leaf", 
       new Boolean(isLeaf.getBoolean()));

      FN_IS_Boolean isNonLeaf = l_QInfoDesc.getNonLeaf();
      result.put(
        "is_nonleaf", 
        new Boolean(isNonLeaf.getBoolean()));

      FN_IS_Boolean isClosed= l_QInfoDesc.getClosed();
      result.put(
        "is_closed", 
        new Boolean(isClosed.getBoolean()));

      // The three access levels are stored as their toString forms, not as objects.
      result.put(
        "sec_read", 
        l_QInfoDesc.getSecurity().getReadAccess().toString());

      result.put(
        "sec_write", 
        l_QInfoDesc.getSecurity().getWriteAccess().toString());

      result.put(
	"sec_append_execute",
	l_QInfoDesc.getSecurity().getExecuteAppendAccess().toString());

      result.put(
       "date_create", 
       l_QInfoDesc.getCreateDate().getDate());

      result.put(
       "date_archive", 
       l_QInfoDesc.getArchiveDate().getDate());

      result.put(
       "date_delete", 
       l_QInfoDesc.getDeleteDate().getDate());

      FN_IS_Integer autoDelPeriod = l_QInfoDesc.getAutoDelPeriod();
 
      // Value types differ by key: auto_del_period is a Short, retent_base and retent_disposition
      // are Integers, and retent_offset and folder_id are Longs. Callers must cast accordingly.
      result.put(
        "auto_del_period", 
        new Short(autoDelPeriod.getInteger()));

      FN_IS_Cardinal retentBase = l_QInfoDesc.getRetentBase();
      result.put(
        "retent_base", 
        new Integer(retentBase.getCardinal()));

      FN_IS_LongCardinal retentOffset= l_QInfoDesc.getRetentOffset();
      result.put(
        "retent_offset", 
        new Long(retentOffset.getLongCardinal()));

      FN_IS_Cardinal retentDisp = l_QInfoDesc.getRetentDisp();
      result.put(
       "retent_disposition", 
       new Integer(retentDisp.getCardinal()));

      FN_IS_Logging.writeLog(
	1002, 
	null, 
	new StringBuffer("FN_IS_ISInterfaceImpl").append(" : ")
	  .append("getFolderAtts()").toString(), 
	2, 
	m_MessageInfo);
    }
    catch (FN_IS_RPCException e)
    {
      FN_IS_Logging.writeLog(
	40004,
        null, 
	new StringBuffer("FN_IS_ISInterfaceImpl").append(" : ")
	  .append("getFolderAttributes()").toString(),
	0, 
	m_MessageInfo);
 
      FN_IS_ISException ise = new FN_IS_ISException(
        FN_IS_LocaleException.findMessage(
        40004, 
        e, 
        m_MessageInfo),
        e);
      ise.setErrorCode(e.getErrorCode());
      throw ise;
    }
    finally
    {
      // As in createQueue, a failure while closing overrides any exception raised in the try
      // block.
      try
      {
        if(connectionOpened)
        {
          l_RPCINXInterface.closeConnection(true);
          lpressult = l_RPCINXInterface.getSessionHandle();
          m_SCM.releaseINX(hService, lpressult);
        }
      }
      catch (FN_IS_RPCException e)
      {
	FN_IS_Logging.writeLog(
        11018,
        null, 
	new StringBuffer("FN_IS_ISInterfaceImpl")
	  .append(" : ").append("getFolderAttributes()").toString(),
	0, 
	m_MessageInfo);
 
        FN_IS_ISException ise = new FN_IS_ISException(
          FN_IS_LocaleException.findMessage(
          11018,
          e,
          m_MessageInfo),
          e);
        ise.setErrorCode(e.getErrorCode());

	throw ise;
      }
 
    }
 
    return result;
  }


	/*
	* Serves the IS interface over services obtained from m_SCM. m_Domain and m_Organization fill the
	* organization and domain parts of every three-part name built here.
	*/

  // Checks the requested printer settings, builds the document specs and print options,
  // submits the print or fax job and returns the request handle.
  public long printDocs(long ssnNum,Vector docVector,boolean fax,Vector servicePropVector, short notifyTypeNum) throws FN_IS_ISException {
    // servicePropVector and docVector must not be null, or 20400 and 20399 are thrown. fax selects
    // the fax path throughout, and notifyTypeNum is sent unchanged as the notify option.
    String sMessage = null;
    FN_IS_ISException pIsExcept = null;
    FN_IS_Logging.writeLog(1001,null,(new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : printDocs()").toString()),2,m_MessageInfo);        
        
    FN_IS_RPC_NCH_Service nContServ = m_SCM.getNCH();
    // This check runs before the try block, so no PRI connection exists yet when it throws 40117.
    if(!nContServ.isPrintServiceAvailable()) {
        String error = FN_IS_LocaleException.findMessage(40117,null,m_MessageInfo);
        pIsExcept = new FN_IS_ISException(error,null);
        pIsExcept.setErrorCode("FN_IS_RA_40117");
        throw pIsExcept;
    }
        


    FN_IS_LongCardinal ls_Ssn = new FN_IS_LongCardinal(ssnNum);
    FN_IS_LongCardinal l_DomainHandle = new FN_IS_LongCardinal(0L);
    // isBoolChk marks a usable print printer, isBoolChk1 a usable fax printer, and isPaperSizeAvl
    // a match for the requested paper. All start at 0, meaning not found.
    int isBoolChk = 0;
    int isBoolChk1 = 0;
    int isPaperSizeAvl = 0;
    FN_IS_LongCardinal l_RequestHandle = new FN_IS_LongCardinal(0L);
    FN_IS_Vector printDocVector = new FN_IS_Vector();
    FN_IS_Vector printOptions = new FN_IS_Vector();
    FN_IS_String pcsPrintServName = null;
    FN_IS_RPC_SEC_Service pRPCSecService = null;
    FN_IS_RPC_PRI_Service pRPCPriService = null;     
        
    try{      
    		      
            pRPCSecService = m_SCM.getSEC(ls_Ssn);           
            String printServicename = "";
            HashMap printProperties = null;
            if(servicePropVector != null){
              // Only the first map of servicePropVector is read. An empty vector throws
              // ArrayIndexOutOfBoundsException, which is not turned into an FN_IS_ISException.
              printProperties = (HashMap)servicePropVector.get(0);
              printServicename  =  (String)printProperties.get("PrintService"); 
            } else {
                sMessage = "FN_IS_ISInterfaceImpl :printDocs()";
                FN_IS_Logging.writeLog(20400,null,sMessage,0,m_MessageInfo);
                sMessage = FN_IS_LocaleException.findMessage(20400,null,m_MessageInfo);
                pIsExcept = new FN_IS_ISException(sMessage,null);
                throw pIsExcept;
            }
            pRPCSecService.getCharSetEncoding();
            pcsPrintServName = new FN_IS_String(printServicename);
            
            // Domain handle 0 is passed here. pRPCPriService is assigned before openConnection, so
            // the finally block also closes and releases a connection whose open failed.
            pRPCPriService = m_SCM.getPRI(ls_Ssn, l_DomainHandle, pcsPrintServName);
            pRPCPriService.openConnection(true); 
            pRPCPriService.getSessionHandle();            
            
            if(docVector != null) {
                // One source-choice object serves all documents. Each pass resets its type and
                // value from that document's map before it is attached.
                FN_IS_PRI_SourceChoice pSourceChoice = new FN_IS_PRI_SourceChoice();               
                FN_IS_ThreePartName pServiceName = new FN_IS_ThreePartName();
                pServiceName.setOrgName(new FN_IS_String(m_Organization));
                pServiceName.setDomainName(new FN_IS_String(m_Domain));
                pServiceName.setObject(new FN_IS_String(nContServ.getServiceName("DOC")));

                FN_IS_PRI_CacheService pCacheService = new FN_IS_PRI_CacheService();
                pCacheService.setDeleteAfterPrint(new FN_IS_Boolean(false));
                pCacheService.setServiceName(pServiceName);
                pCacheService.setSSN(new FN_IS_LongCardinal(nContServ.getSSN()));
      
                for(int j=0;j<docVector.size();j++){
                    FN_IS_PRI_DocSpec pDocSpec = new FN_IS_PRI_DocSpec();
                    FN_IS_DOC_PageRange pPageRange = new FN_IS_DOC_PageRange();
                    // Each map must hold "doc_id" as a Long and "FirstPage", "LastPage" and
                    // "ServiceSourceChoice" as Integer. A missing entry is not reported as an
                    // input error and fails when its value is read, and a wrong type fails the
                    // cast.
                    HashMap docHashMap = (HashMap)docVector.get(j);
                    Long docLongId = (Long)docHashMap.get("doc_id"); 
                    // The page count is fetched for every document before its range is checked.
                    int totalPages = getDocumentIdPageCount(docLongId,ssnNum);
                    pPageRange.setDocID(new FN_IS_LongCardinal(docLongId.longValue()));
                    Integer firstPage = (Integer)docHashMap.get("FirstPage");
                    pPageRange.setFirstPage(new FN_IS_Cardinal(firstPage.intValue()));
                    Integer lastPage = (Integer)docHashMap.get("LastPage");
                    pPageRange.setLastPage(new FN_IS_Cardinal(lastPage.intValue()));
                    // A range passes only if both pages are zero, or if 1 <= FirstPage <= LastPage
                    // <= the document's page count. With 10 pages, 3..10 and 0..0 pass, while
                    // 0..4, 5..0, 4..3 and 3..11 fail with 40031. The two checks below reject a
                    // zero paired with a nonzero page, which this test lets through.
                    if(lastPage.intValue() > totalPages || firstPage.intValue() > lastPage.intValue()||
                         firstPage.intValue() < 0 || lastPage.intValue() < 0 )
                    {
                        sMessage = FN_IS_LocaleException.findMessage(40031,null,m_MessageInfo);
                        pIsExcept = new FN_IS_ISException(sMessage,null);
                        pIsExcept.setErrorCode("FN_IS_RA_40031");
                        throw pIsExcept;
                    }
                
                    if(firstPage.intValue() == 0 &&  lastPage.intValue()!=0 ){
                                
                         sMessage = FN_IS_LocaleException.findMessage(40031,null,m_MessageInfo);
                         pIsExcept = new FN_IS_ISException(sMessage,null);
                         pIsExcept.setErrorCode("FN_IS_RA_40031");
                         throw pIsExcept;
                                
                    }
                    if(firstPage.intValue() != 0 &&  lastPage.intValue()== 0 ){
                                
                         sMessage = FN_IS_LocaleException.findMessage(40031,null,m_MessageInfo);
                         pIsExcept = new FN_IS_ISException(sMessage,null);
                         pIsExcept.setErrorCode("FN_IS_RA_40031");
                         throw pIsExcept;
                                
                    }               
              
                
                    Integer sourceChoicePro =  (Integer)docHashMap.get("ServiceSourceChoice");
                    pSourceChoice.setValueType(new FN_IS_Cardinal(sourceChoicePro.intValue()));
                    // Choice 1 points the document at the DOC service by its three-part name. Any
                    // other value uses the cache service, which is told not to delete after
                    // printing.
                    if(sourceChoicePro.intValue() == 1){
                      pSourceChoice.setValue(pServiceName);
                    }else{
                          pSourceChoice.setValue(pCacheService);
                    }           
                    pDocSpec.setDocPageRange(pPageRange);
                    pDocSpec.setServiceSourceChoiceValue(pSourceChoice);
                    pPageRange =null; 
                    printDocVector.add(pDocSpec,m_MessageInfo);
                    pDocSpec =null;
                    docHashMap=null;
                    docLongId = null;
                }
                
            } else {
                sMessage = "FN_IS_ISInterfaceImpl :printDocs()";
                FN_IS_Logging.writeLog(20399,null,sMessage,0,m_MessageInfo);
                sMessage = FN_IS_LocaleException.findMessage(20399,null,m_MessageInfo);
                pIsExcept = new FN_IS_ISException(sMessage,null);
                throw pIsExcept;
            }
            FN_IS_Boolean pIsBoolean = new FN_IS_Boolean(fax);
            Vector printerProperties = this.getServiceAttributes();
            HashMap printerProp = null;

            // Write the paper size option.
            FN_IS_PRI_PrintOption printOpt = new FN_IS_PRI_PrintOption();
            // "Paper" is a Short here, while "PaperSupported" entries are Integer, so the two are
            // compared by int value.
            Short paperSize = (Short)printProperties.get("Paper");
            printOpt.setValueType(new FN_IS_Cardinal(0));
            printOpt.setPaperValue(new FN_IS_Cardinal(paperSize.intValue()));
            printOptions.add(printOpt,m_MessageInfo);
            printOpt = null;
            
            // Write the priority option
            Short priorityValue = (Short)printProperties.get("Priority");
            printOpt = new FN_IS_PRI_PrintOption();
            printOpt.setValueType(new FN_IS_Cardinal(1));
            printOpt.setPriorityValue(new FN_IS_Cardinal(priorityValue.shortValue()));
            printOptions.add(printOpt,m_MessageInfo);
            printOpt = null;
            
            // Write the printer name option.
            String printerName = (String)printProperties.get("PrinterName");
            
           FN_IS_ThreePartName pPrinterServName = new FN_IS_ThreePartName();
            // "Fax" attribute of a printer: 1 = cannot fax, 2 = fax only.
            if(printerName == null || printerName.trim().equals("")) {
                //Smart Printer. Find appropriate printer according to paper size.
                for(int j=0;j<printerProperties.size();j++) {
                    printerProp = (HashMap)printerProperties.elementAt(j);
                    // For printing, printers whose "Fax" value is 2 are skipped. A printer must
                    // also support stapling and two-sided output when the request asks for them,
                    // and a rejected printer leaves the current choice unchanged.
                    if(!fax) {
                        String tempPrinterName = (String)printerProp.get("PrinterName");
                        Integer printMode = (Integer)printerProp.get("Fax");
                        if(printMode.intValue() !=2) {
                            Vector paperSupported = (Vector)printerProp.get("PaperSupported");
                            
                            for(int k=0;k<paperSupported.size();k++) {
                                Integer paperV = (Integer)paperSupported.get(k);
                                if(paperV.intValue() != paperSize.intValue()){
                                    continue;
                                }                      
                                isPaperSizeAvl =1;
                                break;
                            }  
                            
                            Boolean stapleSupported = (Boolean)printerProp.get("Staple");
                            Boolean twosidedSupported = (Boolean)printerProp.get("TwoSided");
                            if(((stapleSupported.booleanValue() == false) && (
                              ((Boolean)printProperties.get("Staple")).booleanValue())) ||
                              ((twosidedSupported.booleanValue() == false) && (((Boolean)printProperties.get("TwoSided")).booleanValue())) ){
                                continue;                                 
                                
                            }else{ 
                               isBoolChk =1;
                               pPrinterServName.setObject(new FN_IS_String(tempPrinterName));
                               pPrinterServName.setDomainName(new FN_IS_String(m_Domain));
                               pPrinterServName.setOrgName(new FN_IS_String(m_Organization));
                             }
                          }
                      } else {
                          // For faxing, printers whose "Fax" value is 1 are skipped, and staple
                          // and two-sided support are not checked.
                          String tempPrinterName = (String)printerProp.get("PrinterName");
                          Integer printMode = (Integer)printerProp.get("Fax");
                          if(printMode.intValue() !=1) {
                              Vector paperSupported = (Vector)printerProp.get("PaperSupported");
                              for(int k=0;k<paperSupported.size();k++) {
                                  Integer paperV = (Integer)paperSupported.get(k);
                                  if(paperV.intValue() != paperSize.intValue())
                                     continue;                
                                   isPaperSizeAvl =1;
                                   break;
                              }  
                               isBoolChk1 =1;
                               pPrinterServName.setObject(new FN_IS_String(tempPrinterName));
                               pPrinterServName.setDomainName(new FN_IS_String(m_Domain));
                               pPrinterServName.setOrgName(new FN_IS_String(m_Organization));
                          }
                      }
                }
                
            } else {  
                    // A named printer is matched by exact, case-sensitive name, so every entry
                    // must carry a "PrinterName". The loop does not stop at a successful match, so
                    // a later entry with the same name can clear a flag set by an earlier one.
                    for(int j=0;j<printerProperties.size();j++){
                      printerProp = (HashMap)printerProperties.elementAt(j);
                      String tempPrinterName = (String)printerProp.get("PrinterName");
                      Vector paperSupported = (Vector)printerProp.get("PaperSupported");
                      if(tempPrinterName.equals(printerName)) {
                          Integer printMode = (Integer)printerProp.get("Fax");
                          // A mode mismatch ends the search with the flag left at 0. The
                          // named-printer case then reports it as 10525 for fax or 10476 for
                          // print, the same codes an unknown name gets.
                          if(fax && printMode.intValue() == 1) {
                              isBoolChk1 = 0;
                              break;
                          }
                          if(!fax && printMode.intValue() == 2) {
                              isBoolChk = 0;
                              break;
                          }
                          isBoolChk = 1;
                          isBoolChk1 = 1;
                          for(int k=0;k<paperSupported.size();k++){
                              Integer paperV = (Integer)paperSupported.get(k);
                              if(paperV.intValue() == paperSize.intValue()) {
                                  isPaperSizeAvl =1;
                                  break;
                              }
                          }
                      }
                     Boolean stapleSupported = (Boolean)printerProp.get("Staple");
                     Boolean twosidedSupported = (Boolean)printerProp.get("TwoSided");
                     // Staple and two-sided support are checked only for the named printer and
                     // only when printing. A failure throws 10518 or 10519 before any not-found or
                     // paper error.
                     if(pIsBoolean.getBoolean() == false && printerName.equals(tempPrinterName)) {
                         if((stapleSupported.booleanValue() == false) && ((Boolean)printProperties.get("Staple")).booleanValue()) {
                             sMessage = FN_IS_LocaleException.findMessage(10518,null,m_MessageInfo);
                             pIsExcept = new FN_IS_ISException(sMessage,null);
                             pIsExcept.setErrorCode("FN_IS_RA_10518");
                             throw pIsExcept;
                         }
                         if((twosidedSupported.booleanValue() == false) && ((Boolean)printProperties.get("TwoSided")).booleanValue()) {
                             sMessage = FN_IS_LocaleException.findMessage(10519,null,m_MessageInfo);
                             pIsExcept = new FN_IS_ISException(sMessage,null);
                             pIsExcept.setErrorCode("FN_IS_RA_10519");
                             throw pIsExcept;
                         }
                     }
                   }   
                   // The requested name is used as given. The flags set above only decide whether
                   // the checks below accept it.
                   pPrinterServName.setObject(new FN_IS_String(printerName));
                   pPrinterServName.setDomainName(new FN_IS_String(m_Domain));
                   pPrinterServName.setOrgName(new FN_IS_String(m_Organization));
               }  
                 
               // Error order: a failed search without a name gives 10526 or 10527, and with a name
               // gives 10476 or 10525. Only after a printer is accepted is a missing paper size
               // reported as 10477.
               if(fax == false &&  isBoolChk == 0 && (printerName == null || printerName.equals(""))){
                    sMessage = FN_IS_LocaleException.findMessage(10526,null,m_MessageInfo);
                    pIsExcept = new FN_IS_ISException(sMessage,null);
                    throw pIsExcept;
               }  
               if(fax == true && isBoolChk1 ==0 && (printerName == null ||  printerName.equals(""))){
                   sMessage = FN_IS_LocaleException.findMessage(10527,null,m_MessageInfo);
                   pIsExcept = new FN_IS_ISException(sMessage,null);
                   pIsExcept.setErrorCode("FN_IS_RA_10527");
                   throw pIsExcept;              
               }  
                  
               if(fax == false &&  isBoolChk == 0){
                      sMessage = FN_IS_LocaleException.findMessage(10476,null,m_MessageInfo);
                      pIsExcept = new FN_IS_ISException(sMessage,null);
                      pIsExcept.setErrorCode("FN_IS_RA_10476");
                      throw pIsExcept;
               }  
                
               if(fax == true && isBoolChk1 == 0){
                      sMessage = FN_IS_LocaleException.findMessage(10525,null,m_MessageInfo);
                      pIsExcept = new FN_IS_ISException(sMessage,null);
                      pIsExcept.setErrorCode("FN_IS_RA_10525");
                      throw pIsExcept;
               }   
               
                 // This flag is set above when a printer examined with the right fax mode, or the
                 // named printer, lists the requested paper in "PaperSupported".
                 if(isPaperSizeAvl == 0){
                    sMessage = FN_IS_LocaleException.findMessage(10477,null,m_MessageInfo);
                    pIsExcept = new FN_IS_ISException(sMessage,null);
                    pIsExcept.setErrorCode("FN_IS_RA_10477");
                     throw pIsExcept;
                   }             
             
               printOpt = new FN_IS_PRI_PrintOption();
               printOpt.setValueType(new FN_IS_Cardinal(2));
               printOpt.setPrinterNameValue(pPrinterServName);
               printOptions.add(printOpt,m_MessageInfo);
               printOpt = null;	
            
            // Write the pritnTime option
            Date printTime = (Date)printProperties.get("PrintTime");
            printOpt = new FN_IS_PRI_PrintOption();
            printOpt.setValueType(new FN_IS_Cardinal(6));
            printOpt.setPrintTimeValue(new FN_IS_Time(printTime));
            printOptions.add(printOpt,m_MessageInfo);
            printOpt = null;
            
              // Option types 3, 5, 7 to 10, 13 to 16 and 22 are sent only for printing, and 17 to
              // 21 and 23 to 26 only for faxing. Paper, priority, printer name, print time,
              // annotations and request header are always sent. Every key read for the chosen path
              // must be present with the cast type.
              if(pIsBoolean.getBoolean() == false){
                
                // Write the collate option
                Boolean collate = (Boolean)printProperties.get("Collate");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(3));
                printOpt.setCollateValue(new FN_IS_Boolean(collate.booleanValue()));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the copies Option
                Integer copies = (Integer)printProperties.get("Copies");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(5));
                printOpt.setCopiesValue(new FN_IS_Cardinal(copies.intValue()));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the staple option
                Boolean staple = (Boolean)printProperties.get("Staple");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(7));
                printOpt.setStapleValue(new FN_IS_Boolean(staple.booleanValue()));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the two-sided option
                Boolean twoSide = (Boolean)printProperties.get("TwoSided");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(8));
                printOpt.setTwoSidedValue(new FN_IS_Boolean(twoSide.booleanValue()));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the form option
                String formValue = (String)printProperties.get("Form");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(9));
                printOpt.setFormValue(new FN_IS_String(formValue));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the Note option
                String noteValue = (String)printProperties.get("Note");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(10));
                printOpt.setNoteValue(new FN_IS_String(noteValue));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the docHeader Option
                Boolean docHeader = (Boolean)printProperties.get("DocHeader");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(13));
                printOpt.setDocHeaderValue(new FN_IS_Boolean(docHeader.booleanValue()));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the scaling Option
                Short scaling = (Short)printProperties.get("Scaling");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(14));
                printOpt.setScalingValue(new FN_IS_Cardinal(scaling.intValue()));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the Orientation Option
                Short orientation = (Short)printProperties.get("Orientation");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(15));
                printOpt.setOrientationValue(new FN_IS_Cardinal(orientation.intValue()));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the Overlay Option
                Short overlay = (Short)printProperties.get("Overlay");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(16));
                printOpt.setOverlayValue(new FN_IS_Cardinal(overlay.intValue()));
                // write this overlay value to the annotation attributes
                if(overlay.intValue() > 0) {
                    String xPos = (String)printProperties.get("overlay_xPos");
                    String yPos = (String)printProperties.get("overlay_yPos");
                    String units = (String)printProperties.get("overlay_units");
                    String text = (String)printProperties.get("overlay_text");
                    this.addNotation(printDocVector,xPos,yPos,units,text,pRPCSecService,pRPCPriService);
                }
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the EjectTrays Option
                Short ejectTrays = (Short)printProperties.get("EjectTrays");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(22));
                printOpt.setEjectTrayType(new FN_IS_Cardinal(ejectTrays.intValue()));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
              }
              
              // Write the Annotations Option
              Boolean annotations = (Boolean)printProperties.get("Annotations");
              printOpt = new FN_IS_PRI_PrintOption();
              printOpt.setValueType(new FN_IS_Cardinal(11));
              printOpt.setAnnotationsValue(new FN_IS_Boolean(annotations.booleanValue()));
              printOptions.add(printOpt,m_MessageInfo);
              printOpt = null;
              
              // Write the RequestHeader Option
              Boolean reqHeader = (Boolean)printProperties.get("RequestHeader");
              printOpt = new FN_IS_PRI_PrintOption();
              printOpt.setValueType(new FN_IS_Cardinal(12));
              printOpt.setRequestHeaderValue(new FN_IS_Boolean(reqHeader.booleanValue()));
              printOptions.add(printOpt,m_MessageInfo);
              printOpt = null;
              
              if(pIsBoolean.getBoolean() == true){
              
                // Write the PhoneNumber Option
                String phone = (String)printProperties.get("PhoneNumber");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(17));
                printOpt.setPhoneNumberValue(new FN_IS_String(phone));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the HeadlineMessage Option
                String headLine = (String)printProperties.get("HeadlineMessage");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(18));
                printOpt.setHeadlineMessageValue(new FN_IS_String(headLine));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the FaxMode Option
                Short faxMode = (Short)printProperties.get("FaxMode");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(19));
                printOpt.setFaxModeValue(new FN_IS_Cardinal(faxMode.intValue()));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the PageFootnote Option
                Boolean pageFootnote = (Boolean)printProperties.get("PageFootnote");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(20));
                printOpt.setPageFootNoteValue(new FN_IS_Boolean(pageFootnote.booleanValue()));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the TimeFootnote Option
                Boolean timeFootnote = (Boolean)printProperties.get("TimeFootnote");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(21));
                printOpt.setPageFootNoteValue(new FN_IS_Boolean(timeFootnote.booleanValue()));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the PhoneExtn Option
                String extn = (String)printProperties.get("PhoneExtn");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(23));
                printOpt.setPhoneExtn(new FN_IS_String(extn));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the Memo Option
                String memo = (String)printProperties.get("Memo");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(24));
                printOpt.setPhoneExtn(new FN_IS_String(memo));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the CoverDoc Option
                Long coverD = (Long)printProperties.get("CoverDoc");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(25));
                printOpt.setCoverDoc(new FN_IS_LongCardinal(coverD.longValue()));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the CoverSsn Option
                Long coverS = (Long)printProperties.get("CoverSsn");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(26));
                printOpt.setCoverSsn(new FN_IS_LongCardinal(coverS.longValue()));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
              }
             
            FN_IS_NotifyOption pOption = new FN_IS_NotifyOption();
            FN_IS_Cardinal flag = new FN_IS_Cardinal(notifyTypeNum);
   		    pOption.setValue(flag,null);
            FN_IS_ErrorTuple pErrorTuple =pRPCPriService.printDocs(printDocVector,pIsBoolean,printOptions,pOption, l_RequestHandle);  
            // An error number of zero means the job was accepted, and the handle filled in by the
            // call is returned.
            if(pErrorTuple.getErrNum()==0) {
                return l_RequestHandle.getLongCardinal();
            } else if(!pErrorTuple.isSuccess()) {
                pIsExcept = createExceptionWithMessage(pErrorTuple, new FN_IS_LongCardinal(ssnNum));
                throw pIsExcept;
            
            }else {
                FN_IS_Logging.writeLog(1002,null,(new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : printDocs()").toString()),2,m_MessageInfo);        
                // An error number other than zero that the tuple still counts as a success is
                // returned in place of the request handle. Only this path writes the exit log
                // entry 1002.
                return pErrorTuple.getErrNum();
            }

    	}catch(FN_IS_RPCException fnisRPCEx){
                // Only RPC failures are wrapped, as 10517, keeping their own error code.
                // FN_IS_ISException thrown by the checks above and runtime exceptions from casts
                // or unboxing pass through unchanged.
                String tempStr = "printDocs()";
                FN_IS_Logging.writeLog(10517,null,(new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append(tempStr).toString()),0,m_MessageInfo);      
                FN_IS_ISException pException = null;
                pException = new FN_IS_ISException(FN_IS_LocaleException.findMessage(10517,fnisRPCEx,m_MessageInfo), fnisRPCEx);
                pException.setErrorCode(fnisRPCEx.getErrorCode());
                throw pException;
        }finally{
            // Any RPC failure while closing or releasing is thrown from this finally block as
            // error 11018. That exception replaces whatever the try block returned or threw,
            // including a page-range or printer error.
            try {
	    	    // Close the PRI connection first, then release it.
                if(pRPCPriService != null){
                    pRPCPriService.closeConnection(true);
                    // The session handle is read after closing, and releasePRI gets it together
                    // with the session number.
                    FN_IS_LongCardinal l_Handle = pRPCPriService.getSessionHandle();
                    m_SCM.releasePRI(ls_Ssn,l_Handle);
                }                
            } catch(FN_IS_RPCException fnisRPCEx) {
                    String tempStr = "printDocs()";
                    FN_IS_Logging.writeLog(11018,null,(new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append(tempStr).toString()),0,m_MessageInfo);      
                    FN_IS_ISException pException = null;
                    pException = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11018,fnisRPCEx,m_MessageInfo), fnisRPCEx);
                    pException.setErrorCode(fnisRPCEx.getErrorCode());
                    throw pException;
            }
        }	  
    }




	/*
	* Holds the service connection manager, this instance's cache and the settings for performance
	* logging to a JMS queue.
	*/

    /*
     * ****************************************************************** *
     * Class Variables *
     * ******************************************************************
     */





    private void filterSecObjects(//
            int iClass,//
            Vector objectsVector)
    // Removes from the list every security object whose class is not iClass.
    {
        // Matches are gathered first and removed in a second pass, so indexes in objectsVector
        // never shift while it is being scanned.
        Vector filteredObjectsVector = new Vector();
        int[] handles = new int[objectsVector.size()];

        int index = 0;

        if (objectsVector != null) {

            for (int i = 0; i < objectsVector.size(); i++) {
                FN_IS_SEC_ObjectDesc desc = (FN_IS_SEC_ObjectDesc) objectsVector.get(i);

                if (desc.getObjectClass().getInteger() != iClass) {
                    System.out.println("Filtering object  :" + desc.getObjectName());
                    filteredObjectsVector.add(desc);
                }
            }
        }

        for (int i = 0; i < filteredObjectsVector.size(); i++) {
            objectsVector.removeElement(filteredObjectsVector.get(i));
        }

    }

    /**
     * Reads the page count of a document from its index record.
     */
    private int getDocumentIdPageCount(Long DocId, long l_imageServiceID) throws FN_IS_ISException {

        // Default page count, returned unchanged when no index value is chosen below.
        int pageCount = 1;

        FN_IS_ErrorTuple errorTuple = new FN_IS_ErrorTuple();

        FN_IS_LongCardinal l_ImageServiceCard = new FN_IS_LongCardinal(l_imageServiceID);
        FN_IS_RPC_INX_Service tmpINX = null;
        FN_IS_LongCardinal caller = new FN_IS_LongCardinal(0L);
        FN_IS_INX_Capability inxCapability;
        try {
            //Get service connections for a session handle
            tmpINX = m_SCM.getINX(l_ImageServiceCard, caller);
            FN_IS_LongCardinal sessionHandle = tmpINX.getSessionHandle();

            FN_IS_Boolean isCached;
            FN_IS_Boolean isLocked;

            inxCapability = new FN_IS_INX_Capability();
            FN_IS_INX_DocIndexRec documentIndexRecord = new FN_IS_INX_DocIndexRec();
            FN_IS_INX_IndexChoice attrIndexChoice = null;
            FN_IS_INX_IndexValue attrIndexValue = null;

            FN_IS_LongCardinal lDocId = new FN_IS_LongCardinal(DocId.longValue());

            isCached = new FN_IS_Boolean(false);
            isLocked = new FN_IS_Boolean(false);

            //Contact the image services
            errorTuple = tmpINX.getSingleDIR(lDocId, isCached, isLocked, inxCapability, documentIndexRecord);

            if (!errorTuple.isSuccess()) {
                throw createExceptionWithMessage(errorTuple, l_ImageServiceCard);
            }

            Vector indexValuesVector = (Vector) documentIndexRecord.getIndexes().getVector();

            int indexValuesVectorSize = indexValuesVector.size();
            // First pass rejects the document: any index with id 11 whose value is the cardinal 53
            // logs and throws message 10528 before any page count is read.
            for (int i = 0; i < indexValuesVectorSize; i++) {
                attrIndexValue = (FN_IS_INX_IndexValue) indexValuesVector.elementAt(i);
                FN_IS_Cardinal indexId = attrIndexValue.getIndexId();

                if (indexId.getCardinal() == 11)
                {
                    attrIndexChoice = attrIndexValue.getValue();
                    // The cast expects the value of index 11 to be an FN_IS_Cardinal; any other
                    // type ends in ClassCastException, not FN_IS_ISException.
                    FN_IS_Cardinal indexCardinal = (FN_IS_Cardinal) attrIndexChoice.getValue();
                    if (indexCardinal.getCardinal() == 53) {
                        StringBuffer getSrsStringBufferObj = new StringBuffer();
                        getSrsStringBufferObj.append("FN_IS_ISInterfaceImpl");
                        getSrsStringBufferObj.append(" :").append("FN_IS_ISInterfaceImpl()");
                        FN_IS_Logging.writeLog(10528, null, getSrsStringBufferObj.toString(), 0, m_MessageInfo);
                        throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(10528, null, m_MessageInfo), null);
                    }
                }
            }

            // Second pass takes the first index with id 10 only; later ones with the same id are
            // ignored.
            for (int i = 0; i < indexValuesVectorSize; i++) {
                attrIndexValue = (FN_IS_INX_IndexValue) indexValuesVector.elementAt(i);
                FN_IS_Cardinal indexId = attrIndexValue.getIndexId();

                if (indexId.getCardinal() == 10)
                {
                    attrIndexChoice = attrIndexValue.getValue();
                    break;
                }
            }

            if (attrIndexChoice != null) {
                pageCount = ((FN_IS_Cardinal) attrIndexChoice.getValue()).getCardinal();
            }
        } catch (FN_IS_RPCException e) {
            StringBuffer getSrsStringBufferObj = new StringBuffer();
            getSrsStringBufferObj.append("FN_IS_ISInterfaceImpl");
            getSrsStringBufferObj.append(" : ").append("printDocs()");
            FN_IS_Logging.writeLog(11017, null, getSrsStringBufferObj.toString(), 0, m_MessageInfo);

            FN_IS_ISException evcException = new FN_IS_ISException(FN_IS_LocaleException //
                    .findMessage(11017, e, m_MessageInfo), e);
            evcException.setErrorCode(e.getErrorCode());
            throw evcException;
        } finally {
            // The INX session goes back to the pool on every path.
            try {
                if (tmpINX != null)
                    m_SCM.releaseINX(l_ImageServiceCard, tmpINX.getSessionHandle());
            } catch (FN_IS_RPCException e1) {
                FN_IS_Logging.writeLog(11018, null, "FN_IS_ISInterfaceImpl : printDocs()", 0, m_MessageInfo);
                FN_IS_ISException evcException = new FN_IS_ISException(FN_IS_LocaleException //
                        .findMessage(11018, e1, m_MessageInfo), e1);
                evcException.setErrorCode(e1.getErrorCode());
                throw evcException;
            }
        }

        return pageCount;

    }

    /**
     * Locks folderId and returns its capability under "Capability" and its descriptor under
     * "Folder_Desc". The connection opened here is closed and released before returning, so the
     * caller gets only the values.
     */
    private Map getAndLockFolder(long l_imageServiceID, FN_IS_LongCardinal folderId) throws FN_IS_ISException {
        Map getAndLockFolderResultsMap = new HashMap();
        FN_IS_INX_Capability inxCapability = null;
        FN_IS_INX_FolderDesc folderDescriptor = null;

        FN_IS_LongCardinal l_ImageServiceCard = new FN_IS_LongCardinal(l_imageServiceID);
        FN_IS_RPC_INX_Service tmpINX = null;
        FN_IS_LongCardinal caller = new FN_IS_LongCardinal(0L);
        boolean connectionOpened = false;
        FN_IS_ErrorTuple errorTuple = null;

        try {
            StringBuffer getSrsStringBufferObj = new StringBuffer();
            getSrsStringBufferObj.append("FN_IS_ISInterfaceImpl");
            getSrsStringBufferObj.append(" : getAndLockFolder()");
            FN_IS_Logging.writeLog(3111, null, getSrsStringBufferObj.toString(), 2, m_MessageInfo);

            //Get service connections for a session handle
            tmpINX = m_SCM.getINX(l_ImageServiceCard, caller);
            FN_IS_LongCardinal sessionHandle = tmpINX.getSessionHandle();
            tmpINX.openConnection(true);

            // Set only after openConnection returns, so finally closes and releases only a
            // connection that was really opened.
            connectionOpened = true;
            FN_IS_Boolean prevResultsReturned = new FN_IS_Boolean(false);
            inxCapability = new FN_IS_INX_Capability();
            folderDescriptor = new FN_IS_INX_FolderDesc();

            // At most two calls: the first attempt and one retry with prevResultsReturned set to
            // true.
            int maxRetry = 2;

            for (int i = 0; i < maxRetry; i++) {
                //Contact the image services
                errorTuple = tmpINX.getAndLockFolder(folderId, prevResultsReturned, inxCapability, folderDescriptor);
                // retry with the flag set when this error number comes back
                if (errorTuple.getErrNum() == 1509949447L) {
                    StringBuffer logMessage = new StringBuffer();
                    logMessage.append("FN_IS_ISInterfaceImpl");
                    logMessage.append(" : getAndLockFolder()");
                    FN_IS_Logging.writeLog(40110, null, logMessage.toString(), 2, m_MessageInfo);
                    // The flag stays true for the retry. If the second call returns the same
                    // number, the loop still ends and that errorTuple goes to the isSuccess check
                    // below.
                    prevResultsReturned.setBoolean(true);
                } else {
                    break;
                }
            }

            if (!errorTuple.isSuccess()) {
                throw createExceptionWithMessage(errorTuple, l_ImageServiceCard);
            }

        } catch (FN_IS_RPCException e1) {
            StringBuffer getSrsStringBufferObj = new StringBuffer();
            getSrsStringBufferObj.append("FN_IS_ISInterfaceImpl");
            getSrsStringBufferObj.append(" : ").append("");
            FN_IS_Logging.writeLog(40069, null, getSrsStringBufferObj.toString(), 0, m_MessageInfo);

            FN_IS_ISException evcException = new FN_IS_ISException(FN_IS_LocaleException //
                    .findMessage(40069, e1, m_MessageInfo), e1);
            evcException.setErrorCode(e1.getErrorCode());
            throw evcException;

        } finally {
            // An exception thrown here replaces any exception already leaving the try block, so
            // the caller then sees 11018 instead of the earlier error.
            try {
                if (connectionOpened) {
                    tmpINX.closeConnection(true);
                    // Release the service connection
                    FN_IS_LongCardinal sessionHandle = tmpINX.getSessionHandle();
                    m_SCM.releaseINX(l_ImageServiceCard, sessionHandle);

                }
            } catch (FN_IS_RPCException e1) {
                StringBuffer getSrsStringBufferObj = new StringBuffer();
                getSrsStringBufferObj.append("FN_IS_ISInterfaceImpl");
                getSrsStringBufferObj.append(" : ").append("getAndLockFolder()");
                FN_IS_Logging.writeLog(11018, null, getSrsStringBufferObj.toString(), 0, m_MessageInfo);

                FN_IS_ISException evcException = new FN_IS_ISException(FN_IS_LocaleException //
                        .findMessage(11018, e1, m_MessageInfo), e1);
                evcException.setErrorCode(e1.getErrorCode());
                throw evcException;
            }
        }

        // Reached only when the last call succeeded; both values are the ones filled by that call.
        getAndLockFolderResultsMap.put("Capability", inxCapability);
        getAndLockFolderResultsMap.put("Folder_Desc", folderDescriptor);
        return getAndLockFolderResultsMap;

    }

    /**
     * Locks folder lParentFolderVsid, then writes a new descriptor for it using the capability the
     * lock returned. Argument names differ from the fields they fill: sError becomes siteID,
     * iDelay the retention period, iElemID the source id, iSysOwnerId the dirty count, modifyDate
     * the backup date and lastAccessDate the last update date. Returns the error number of the
     * update call.
     */
    public long updateFolder(//
            long lImageServiceID,//
            String folderName,//
            long lParentFolderVsid,//
            boolean bSystemOwned,//
            boolean bResourceSynchronized,//
            String srbAccessRights,//
            Date accessDate,//
            Date modifyDate,//
            Date lastAccessDate,//
            short sError,//
            int iDelay,//
            long iElemID,//
            int iSysOwnerId) throws FN_IS_ISException {

        FN_IS_ErrorTuple errorTuple = new FN_IS_ErrorTuple();

        FN_IS_LongCardinal l_ImageServiceCard = new FN_IS_LongCardinal(lImageServiceID);
        FN_IS_RPC_INX_Service tmpINX = null;
        FN_IS_LongCardinal caller = new FN_IS_LongCardinal(0L);
        boolean connectionOpened = false;
        FN_IS_INX_Capability inxCapability;
        FN_IS_INX_FolderDesc folderDescriptor;

        HashMap folderIdToFolderDescMap = new HashMap();

        try {
            // lock the folder and get its capability and current descriptor
            final Map getAndLockedFolderResultsMap = getAndLockFolder(lImageServiceID, new FN_IS_LongCardinal(lParentFolderVsid));
            inxCapability = (FN_IS_INX_Capability) getAndLockedFolderResultsMap.get("Capability");
            FN_IS_INX_FolderDesc getAndLockFolderDescriptor = (FN_IS_INX_FolderDesc) getAndLockedFolderResultsMap.get("Folder_Desc");

            FN_IS_String folder_Name = new FN_IS_String(folderName);
            FN_IS_LongCardinal parentFolder_Id = new FN_IS_LongCardinal(lParentFolderVsid);
            FN_IS_Boolean systemOwned = new FN_IS_Boolean(bSystemOwned);
            FN_IS_Boolean resourceSynchronized = new FN_IS_Boolean(bResourceSynchronized);
            // The written descriptor is never read-only.
            FN_IS_Boolean readOnly = new FN_IS_Boolean(false);

            FN_IS_SEC_AccessRestrictions accessRestrictions = new FN_IS_SEC_AccessRestrictions();
            parseAccessRights(srbAccessRights, accessRestrictions);

            FN_IS_RPC_SEC_Service secService = m_SCM.getSEC(l_ImageServiceCard);

            FN_IS_String readAccessName = secService.idToName(accessRestrictions.getReadAccess());
            FN_IS_String writeAccessName = secService.idToName(accessRestrictions.getWriteAccess());
            FN_IS_String appendAccessName = secService.idToName(accessRestrictions.getExecuteAppendAccess());

            // An access id that resolves to no name rejects the update with 11027 before any
            // connection is opened for it.
            if (readAccessName == null || writeAccessName == null || appendAccessName == null) {
                throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(11027, null, m_MessageInfo), null);
            }

            // Create date is kept from the locked descriptor; the other dates come from the
            // arguments.
            FN_IS_Date createDate = getAndLockFolderDescriptor.getCreateDate();
            FN_IS_Date backupDate = new FN_IS_Date(modifyDate);
            FN_IS_Date lastUpdateDate = new FN_IS_Date(lastAccessDate);
            FN_IS_Integer siteID = new FN_IS_Integer(sError);
            FN_IS_Cardinal retentionPeriod = new FN_IS_Cardinal(iDelay);
            FN_IS_LongCardinal sourceID = new FN_IS_LongCardinal(iElemID);
            FN_IS_Cardinal dirtyCount = new FN_IS_Cardinal(iSysOwnerId);

            folderDescriptor = new FN_IS_INX_FolderDesc(//
                    folder_Name,//
                    parentFolder_Id,//
                    createDate,//
                    backupDate,//
                    lastUpdateDate,//
                    siteID,//
                    systemOwned,//
                    readOnly,//
                    accessRestrictions,//
                    dirtyCount,//
                    retentionPeriod,//
                    sourceID,//
                    resourceSynchronized);

            // Get service connections for a session handle
            FN_IS_RPC_NCH_Service nch = m_SCM.getNCH();
            FN_IS_RPC_SEC_Service sec = new FN_IS_RPC_SEC_Service(nch);
            String charSetEncoding = sec.getCharSetEncoding();
            StringBuffer getSrsStringBufferObj = new StringBuffer();
            getSrsStringBufferObj.append("FN_IS_ISInterfaceImpl");
            getSrsStringBufferObj.append(" : ").append("updateFolder()");
            FN_IS_Logging.writeLog(3111, null, getSrsStringBufferObj.toString(), 2, m_MessageInfo);

            tmpINX = m_SCM.getINX(l_ImageServiceCard, caller);
            FN_IS_LongCardinal sessionHandle = tmpINX.getSessionHandle();
            tmpINX.openConnection(true);

            // Same rule as in getAndLockFolder: finally closes only what was opened.
            connectionOpened = true;

            //Contact the image services
            errorTuple = tmpINX.updateFolder(inxCapability, folderDescriptor);

            if (!errorTuple.isSuccess()) {
                throw createExceptionWithMessage(errorTuple, l_ImageServiceCard);
            }

        } catch (FN_IS_RPCException e1) {
            StringBuffer getSrsStringBufferObj = new StringBuffer();
            getSrsStringBufferObj.append("FN_IS_ISInterfaceImpl");
            getSrsStringBufferObj.append(" : ").append("");
            FN_IS_Logging.writeLog(40070, null, getSrsStringBufferObj.toString(), 0, m_MessageInfo);

            FN_IS_ISException evcException = new FN_IS_ISException(FN_IS_LocaleException //
                    .findMessage(40070, e1, m_MessageInfo), e1);
            evcException.setErrorCode(e1.getErrorCode());
            throw evcException;
        } catch (FN_IS_ISException e2) {
            throw e2;
        } finally {
            try {

                if (connectionOpened) {
                    tmpINX.closeConnection(true);
                    // Release the service connection
                    FN_IS_LongCardinal sessionHandle = tmpINX.getSessionHandle();
                    m_SCM.releaseINX(l_ImageServiceCard, sessionHandle);

                }
            } catch (FN_IS_RPCException e2) {
                StringBuffer getSrsStringBufferObj = new StringBuffer();
                getSrsStringBufferObj.append("FN_IS_ISInterfaceImpl");
                getSrsStringBufferObj.append(" : ").append("updateFolder()");
                FN_IS_Logging.writeLog(11018, null, getSrsStringBufferObj.toString(), 0, m_MessageInfo);

                FN_IS_ISException evcException = new FN_IS_ISException(FN_IS_LocaleException //
                        .findMessage(11018, e2, m_MessageInfo), e2);
                evcException.setErrorCode(e2.getErrorCode());
                throw evcException;
            }
        }

        // Only reached when isSuccess() was true.
        return errorTuple.getErrNum();
    }

    /*
     * ******************************************************************
     * Check Print Service Availability
     * ******************************************************************
     */
    public Vector getServiceAttributes() throws FN_IS_ISException {

        // Printer attributes come from the cache only while NCH reports the print service
        // available; otherwise the call fails with error code FN_IS_RA_40117.
        if (m_SCM.getNCH().isPrintServiceAvailable()) {
            StringBuffer getSrsStringBufferObj1 = new StringBuffer();
            StringBuffer getSrsStringBufferObj2 = new StringBuffer();

            getSrsStringBufferObj1.append("FN_IS_ISInterfaceImpl");
            getSrsStringBufferObj1.append(" : getServiceAttributes()");

            FN_IS_Logging.writeLog(1001, null, getSrsStringBufferObj1.toString(), 2, m_MessageInfo);

            getSrsStringBufferObj2.append("FN_IS_ISInterfaceImpl");
            getSrsStringBufferObj2.append(" : getServiceAttributes()");

            FN_IS_Logging.writeLog(1002, null, getSrsStringBufferObj2.toString(), 2, m_MessageInfo);
            return (m_Cache.getPrinterAttributesList());
        } else {
            FN_IS_ISException evcException = new FN_IS_ISException(FN_IS_LocaleException //
                    .findMessage(40117, null, m_MessageInfo), null);
            evcException.setErrorCode("FN_IS_RA_40117");
            throw evcException;
        }
    }

    /**
     * Enables/disables performance logging. This method enables/disables
     * performance logging by setting the enableLogging property in the
     * logging properties file.
     * @param enableLogging true to enable performance logging
     * @return boolean
     */
    public boolean enablePerformanceLogging(boolean enableLogging) {
        // The in-memory flag is set before the file is touched, so it takes effect even when the
        // properties file cannot be read or written; that IOException is only printed.
        m_enableLogging = enableLogging;
        try {
            Properties properties = new Properties();

            // A relative file name resolves against the working directory of the JVM.
            File f = new File(m_enableLoggingFileName);
            String absolutePath = f.getAbsolutePath();
            // Loading first keeps every other property in the file when it is stored again.
            properties.load(new FileInputStream(f));

            String filePath = f.toString();
            String prop = properties.getProperty("enableLogging");
            properties.setProperty("enableLogging", new Boolean(enableLogging).toString());

            FileOutputStream out = new FileOutputStream(filePath);
            String enableLoggingValue = FN_IS_LocaleException.findMessage(40094, null, m_MessageInfo);
            // Message 40094 is written as the header comment of the properties file.
            properties.store(out, enableLoggingValue);
        } catch (IOException ie) {
            ie.printStackTrace();
        }
        // Returns the requested value, not whether the file update worked.
        return m_enableLogging;
    }

    /**
     * Returns to user whether logging performance is being enabled/disabled
     * @return boolean
     */
    public boolean getEnablePerformanceLoggingValue() {
        return m_enableLogging;
    }

    /**
     * Does nothing while performance logging is off. Naming and JMS failures are logged, never
     * thrown to the caller.
     */
    public void logMessagesInQueue(String messageText) {
        if (m_enableLogging) {
            try {
                // Both the factory and the queue name must be set; otherwise message 40099 is
                // logged and the text is dropped.
                if (m_jmsConnectionFactory != null & m_jmsQueueName != null) {
                    // The queue is built on the first message and reused. If building it fails,
                    // m_queue stays null and the next call tries again.
                    if (m_queue == null) {
                        m_queue = new FN_IS_ISJMSQueue(m_jmsConnectionFactory, m_jmsQueueName, m_portNumber, m_machineName, m_appServerInitialContext);
                    }
                    m_queue.sendMessage(messageText);
                } else {
                    FN_IS_Logging.writeLog(FN_IS_LocaleException.findMessage(40099, null, m_MessageInfo), 0, m_MessageInfo);
                }
            }

            catch (NamingException ne) {
                FN_IS_Logging.writeLog(FN_IS_LocaleException.findMessage(40100, null, m_MessageInfo), 0, m_MessageInfo);
            } catch (JMSException je) {
                FN_IS_Logging.writeLog(FN_IS_LocaleException.findMessage(40101, null, m_MessageInfo), 0, m_MessageInfo);
            }
        }
    }

    public Listener getListener() {
        return m_listener;
    }

    public Vector getCacheList() {
        return m_SCM.getNCH().getPageCacheList();
    }


	/*
	* Serializable implementation of FN_IS_ISInterface and PCHcallable. It holds the domain,
	* organization and cache settings, and gets its RPC services through m_SCM.
	*/

    /**
     * Builds a notation record and stores it as a new object in the print cache returned by
     * priService. It then inserts a print doc spec that refers to that object at the front of
     * notationSpecs. RPC failures are rethrown as FN_IS_ISException and keep the RPC error code.
     */
    private void addNotation(FN_IS_Vector notationSpecs, String notation, String notationColor, String notationName,
                             String user, FN_IS_RPC_SEC_Service secService, FN_IS_RPC_PRI_Service priService)
        throws FN_IS_ISException
    {
        String methodName = " : addNotation()";
        FN_IS_Logging.writeLog(1001, null, (new StringBuffer()).append("FN_IS_ISInterfaceImpl").append(methodName).toString(), 2, m_MessageInfo);
        NotationObject_Type notationObject = new NotationObject_Type();
        FN_IS_CSM_ObjectDesc objDesc = new FN_IS_CSM_ObjectDesc();
        FN_IS_RPC_CSM_Service csmService = null;
        FN_IS_ErrorTuple errorTuple = null;
        FN_IS_LongCardinal nullHandle = new FN_IS_LongCardinal(0L);
        FN_IS_LongCardinal objectHandle = new FN_IS_LongCardinal();
        int capabilities = 7;
        int maxLen = 1020;
        int notLen = 0;
        int colorLen = 0;
        int backgroundColorRefValue = 23;
        int fontSize = 10;
        int bottomLateralMargin = 11;
        int sequenceCounter = 14;
        FN_IS_String uname = new FN_IS_String(user);
        // Null notation and color become empty strings, so the record still has its fixed 10 bytes
        // (4 + 3 + 3).
        if(notation != null)
            notLen = notation.length();
        else
            notation = "";
        if(notationColor != null)
            colorLen = notationColor.length();
        else
            notationColor = "";
        if(user == null)
            uname = new FN_IS_String("");
        // Only the first byte of notationName is ever written, at two places in the record. A null
        // name falls back to "I". An empty name has no byte to copy.
        if(notationName == null)
            notationName = "I";
        // record layout: 4 header bytes, notation text, name marker, separator, sequence byte, color, name marker, two blanks
        int pageTotalLength = 4 + notLen + 3 + colorLen + 3;
        int index = 0;
        // The array size is taken from character lengths, while the loops below copy the bytes
        // from getBytes(). For example, notation "ABC" and color "RED" give 16 bytes: 0-3 header,
        // 4-6 text, 7 name byte, 8 comma, 9 sequence byte, 10-12 color, 13 name byte, 14-15
        // blanks.
        byte byteArray[] = new byte[pageTotalLength];
        byteArray[0] = (byte)backgroundColorRefValue;
        byteArray[1] = (byte)fontSize;
        byteArray[2] = (byte)bottomLateralMargin;
        byteArray[3] = (byte)sequenceCounter;
        byte byteNotationBytes[] = notation.getBytes();
        int i = 0;

        for(index = 0; index < byteNotationBytes.length; index++)
            byteArray[4 + index] = byteNotationBytes[index];

        byte byteNotationNameBytes[] = notationName.getBytes();
        // After the notation loop, index equals the notation's byte count, so this byte follows
        // the text directly.
        byteArray[4 + index + 0] = byteNotationNameBytes[i];
        byteArray[4 + index + 1] = 44;
        byteArray[4 + index + 2] = (byte)sequenceCounter;
        byte byteNotationColorBytes[] = notationColor.getBytes();
        for(i = 0; i < byteNotationColorBytes.length; i++)
            byteArray[4 + index + 3 + i] = byteNotationColorBytes[i];

        // After the color loop, i equals the color's byte count, which places the closing name
        // byte right after the color.
        byteArray[4 + index + i + 3] = byteNotationNameBytes[0];
        byteArray[4 + index + i + 4] = 32;
        byteArray[4 + index + i + 5] = 32;
        // The record goes through a String in the platform default charset, and its bytes are
        // copied into m_notation. The copy covers byteArray.length positions.
        FN_IS_String notVect = new FN_IS_String(new String(byteArray));
        byte byteNotVectBytes[];
        for(i = 0; i < byteArray.length; i++)
        {
            byteNotVectBytes = notVect.toString().getBytes();
            notationObject.m_notation[i] = byteNotVectBytes[i];
        }

        // append the user name after the record, within the maximum notation length
        i = 0;
        int nPos = notVect.getLength(m_CharSetEncoding, m_MessageInfo);
        // User name characters may fill positions up to maxLen - 1 (1019). With a 16-byte record,
        // at most 1003 characters fit.
        long loopCount = ((long)maxLen - (long)1) - (long)nPos;
        for(i = 0; (long)i < loopCount; i++)
        {
            int iLen = uname.toString().length();
            if(iLen != 0)
            {
                uname.toString().charAt(i);
                // The cast keeps only the low 8 bits of each character.
                notationObject.m_notation[nPos] = (byte)uname.toString().charAt(i);
            }
            nPos++;
            // The loop stops after the last character of the name. With an empty name nothing is
            // written, but nPos still advances until it reaches 1019.
            if(uname.toString().length() - 1 == i)
                break;
        }

        // For example, a 16-byte record with user "bob" ends at nPos 19. That gives pageBegin 20
        // and a persistentMaxBufLen of 20 + 9 + 96 = 125.
        int pageBegin = nPos + 1;
        byte pageType[] = {-58};
        notationObject.pgHdr.type = new FN_IS_String(pageType);
        notationObject.fontControl[0] = 23;
        notationObject.fontControl[1] = 0;
        FN_IS_CSM_ObjectAttr objAttr = new FN_IS_CSM_ObjectAttr();
        int persistentMaxBufLen = pageBegin + 9 + 96;
        // This value sizes the cache object, and writeObject later writes exactly this many bytes
        // from offset 0.
        objAttr.setMaxLength(new FN_IS_LongCardinal(persistentMaxBufLen));
        FN_IS_SEC_AccessRestrictions accRest = new FN_IS_SEC_AccessRestrictions(new FN_IS_LongCardinal(1L), new FN_IS_LongCardinal(1L), new FN_IS_LongCardinal(1L));
        objAttr.setAccessRestrictions(accRest);
        FN_IS_Time ftime = new FN_IS_Time(new Date(0L));
        objAttr.setDuration(ftime);
        objAttr.setCreatedTime(new FN_IS_Time(new Date(0L)));
        objAttr.setLastRead(new FN_IS_Time(new Date(0L)));
        objDesc.setDocId(new FN_IS_LongCardinal(0L));
        objDesc.setPageNumber(new FN_IS_Cardinal(0));
        objDesc.setSSN(new FN_IS_LongCardinal(0L));
        FN_IS_Stream notationStream = new FN_IS_Stream(notationObject.getByteArray());
        FN_IS_LongCardinal numBytesWritten = new FN_IS_LongCardinal();
        FN_IS_LongCardinal secHandle = secService.getSECHandle();
        FN_IS_ThreePartName priCacheName = priService.getPrintCache();
        FN_IS_Logging.writeLog(10535, priCacheName, methodName, 2, m_MessageInfo);
        try
        {
            csmService = new FN_IS_RPC_CSM_Service(secService, new FN_IS_String(priCacheName.getThreePartName()), new FN_IS_Cardinal(capabilities), m_SCM.getNCH());
            // The service taken from m_SCM is the one closed and released in the finally block.
            csmService = m_SCM.getCSM(secHandle, nullHandle, new FN_IS_String(priCacheName.getThreePartName()));
            csmService.openConnection(true);
            FN_IS_LongCardinal sessionHandle1 = csmService.getSessionHandle();
            FN_IS_LongCardinal sessionHandle2 = null;
            errorTuple = csmService.createObject(objDesc, objAttr, objectHandle);
            sessionHandle2 = csmService.getSessionHandle();
            // The notation stream is written only if createObject succeeded.
            if(errorTuple.isSuccess())
                csmService.writeObject(objectHandle, new FN_IS_LongCardinal(0L), new FN_IS_LongCardinal(persistentMaxBufLen), notationStream, numBytesWritten);
            // If createObject left the service on a different session, the connection manager
            // records that the old handle maps to the new one.
            if(sessionHandle1.getLongCardinal() != sessionHandle2.getLongCardinal())
                m_SCM.setMappedSessions(sessionHandle1.getLongCardinal(), sessionHandle2.getLongCardinal());
            FN_IS_PRI_DocSpec docSpec = new FN_IS_PRI_DocSpec();
            FN_IS_DOC_PageRange docPageRange = new FN_IS_DOC_PageRange();
            FN_IS_ThreePartName threePartName = new FN_IS_ThreePartName();
            threePartName.setOrgName(new FN_IS_String(m_Organization));
            threePartName.setDomainName(new FN_IS_String(m_Domain));
            threePartName.setObject(new FN_IS_String(priCacheName.getObject()));
            FN_IS_PRI_SourceChoice priSourceChoice = new FN_IS_PRI_SourceChoice();
            priSourceChoice.setValueType(new FN_IS_Cardinal(2));
            FN_IS_PRI_CacheService priCacheService = new FN_IS_PRI_CacheService();
            priCacheService.setServiceName(threePartName);
            // The cache object is marked to be deleted after printing.
            priCacheService.setDeleteAfterPrint(new FN_IS_Boolean(true));
            priCacheService.setSSN(objDesc.getSSN());
            priSourceChoice.setValue(priCacheService);
            // The page range reads doc id and page number from objDesc as they stand after
            // createObject. First and last page are the same single page.
            docPageRange.setDocID(objDesc.getDocId());
            FN_IS_Logging.writeLog(10535, objDesc.getDocId(), " Overlay doc id:", 2, m_MessageInfo);
            docPageRange.setFirstPage(objDesc.getPageNumber());
            docPageRange.setLastPage(objDesc.getPageNumber());
            docSpec.setDocPageRange(docPageRange);
            docSpec.setServiceSourceChoiceValue(priSourceChoice);
            // Index 0 puts the notation spec ahead of any specs already in notationSpecs.
            notationSpecs.add(0, docSpec, m_MessageInfo);
            // The object is closed here, before the finally block closes the connection. An
            // earlier exception skips this call.
            csmService.closeObject(objectHandle, new FN_IS_Boolean(true));
            FN_IS_Logging.writeLog(1002, null, (new StringBuffer()).append("FN_IS_ISInterfaceImpl").append(methodName).toString(), 2, m_MessageInfo);
        }
        catch(FN_IS_RPCException e)
        {
            String parm[] = new String[1];
            parm[0] = (new StringBuffer()).append("FN_IS_ISInterfaceImpl").append(" : ").append("addNotation()").toString();
            FN_IS_Logging.writeLog(10534, null, parm[0], 0, m_MessageInfo);
            // The localized message 10517 wraps the RPC exception, and the RPC error code is
            // copied over.
            FN_IS_ISException fn_is_isexception = new FN_IS_ISException(FN_IS_LocaleException.findMessage(10517, e, m_MessageInfo), e);
            fn_is_isexception.setErrorCode(e.getErrorCode());
            throw fn_is_isexception;
        }
        finally
        {
            // Cleanup runs on success and on failure. An RPC error here throws a new exception
            // that replaces any exception already in flight.
            try
            {
                if(csmService != null)
                {
                    csmService.closeConnection(true);
                    FN_IS_LongCardinal sessionHandle = csmService.getSessionHandle();
                    m_SCM.releaseCSM(secHandle, sessionHandle);
                }
            }
            catch(FN_IS_RPCException e)
            {
                String parm[] = new String[1];
                parm[0] = (new StringBuffer()).append("FN_IS_ISInterfaceImpl").append(" : ").append("printDocs()").toString();
                FN_IS_Logging.writeLog(11018, null, parm[0], 0, m_MessageInfo);
                FN_IS_ISException fn_is_isexception = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11018, e, m_MessageInfo), e);
                fn_is_isexception.setErrorCode(e.getErrorCode());
                throw fn_is_isexception;
            }
        }
    }

    public String getClientCodepage()
    {
        return m_ClientCodepage;
    }

    public void setManagedConnectionFactory(FN_IS_SpiManagedConnectionFactory spiManagedConnectionFactory)
    {
        managedConnectionFactory = spiManagedConnectionFactory;
    }

    public List getVersion()
    {
        return FN_IS_Util.getVersion(m_MessageInfo);
    }

    public FN_IS_MessageInfo getMessageInfo()
    {
        return m_MessageInfo;
    }

    /**
     * Returns the workflow service list from the naming service. Fails with 40113 when the WQS
     * service is unavailable or the list is null, and with 40112 for any other error.
     */
    public List getWflSvcsList()
        throws FN_IS_ISException
    {
        String methodName = "getWflSvcsList()";
        FN_IS_Logging.writeLog(1001, null, (new StringBuffer()).append("FN_IS_ISInterfaceImpl").append(methodName).toString(), 2, m_MessageInfo);
        List wflSvcsList = null;
        FN_IS_RPC_NCH_Service nch = m_SCM.getNCH();
        if(nch.isWQSServiceAvailable())
            try
            {
                wflSvcsList = nch.getWflSvcsList();
                if(wflSvcsList == null)
                {
                    String message[] = new String[1];
                    message[0] = (new StringBuffer()).append("FN_IS_ISInterfaceImpl").append(" :").append("FN_IS_ISInterfaceImpl()").toString();
                    FN_IS_Logging.writeLog(40113, null, message[0], 0, m_MessageInfo);
                    throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(40113, null, m_MessageInfo), null);
                }
            }
            catch(FN_IS_ISException israe)
            {
                // Rethrown unchanged so that the 40113 error is not wrapped again as 40112.
                throw israe;
            }
            catch(Exception e)
            {
                String message[] = new String[1];
                message[0] = (new StringBuffer()).append("FN_IS_ISInterfaceImpl").append(" :").append("FN_IS_ISInterfaceImpl()").toString();
                FN_IS_Logging.writeLog(40112, e, message[0], 0, m_MessageInfo);
                throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(40112, e, m_MessageInfo), e);
            }
        else
            throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(40113, null, m_MessageInfo), null);
        FN_IS_Logging.writeLog(1002, null, (new StringBuffer()).append("FN_IS_ISInterfaceImpl").append(methodName).toString(), 2, m_MessageInfo);
        return wflSvcsList;
    }

    /**
     * sessionHandle is used only to build the exception for a failed lookup.
     */
    public String getWQSServerName(long sessionHandle, String domainName, String organizationName)
        throws FN_IS_ISException
    {
        String methodName = "getWQSServerName()";
        FN_IS_Logging.writeLog(1001, null, (new StringBuffer()).append("FN_IS_ISInterfaceImpl").append(methodName).toString(), 2, m_MessageInfo);
        String wqsServerName = null;
        FN_IS_ErrorTuple errorTuple = null;
        FN_IS_String fnWqsServerName = new FN_IS_String();
        try
        {
            // The lookup is rejected only when both names are null; one null name is allowed
            // through.
            boolean isStringEmpty = domainName == null & organizationName == null;
            if(isStringEmpty)
            {
                String message[] = new String[1];
                message[0] = (new StringBuffer()).append("FN_IS_ISInterfaceImpl").append(" : ").append(methodName).toString();
                FN_IS_Logging.writeLog(10201, null, message[0], 0, m_MessageInfo);
                throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(10201, null, m_MessageInfo), null);
            }
            FN_IS_RPC_NCH_Service nch = m_SCM.getNCH();
            if(nch.isWQSServiceAvailable())
            {
                errorTuple = nch.getWQSServerName(new FN_IS_String(domainName), new FN_IS_String(organizationName), fnWqsServerName);
                if(errorTuple.isSuccess())
                {
                    if(fnWqsServerName != null)
                        wqsServerName = fnWqsServerName.getString();
                    else
                        throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(40115, null, m_MessageInfo), null);
                } else
                {
                    throw createExceptionWithMessage(errorTuple, new FN_IS_LongCardinal(sessionHandle));
                }
            } else
            {
                throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(40113, null, m_MessageInfo), null);
            }
        }
        catch(FN_IS_ISException e)
        {
            // FN_IS_ISException is logged and rethrown as is; every other exception becomes a
            // 40115 error.
            FN_IS_Logging.writeLog(e, 0, m_MessageInfo);
            throw e;
        }
        catch(Exception e)
        {
            FN_IS_Logging.writeLog(e, 0, m_MessageInfo);
            throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(40115, e, m_MessageInfo), e);
        }
        FN_IS_Logging.writeLog(1002, null, (new StringBuffer()).append("FN_IS_ISInterfaceImpl").append(methodName).toString(), 2, m_MessageInfo);
        return wqsServerName;
    }

    /**
     * Returns nameOrIp unless it is null or empty. In that case, with several workflow services
     * the server is looked up by domain only. With exactly one service, that service's name is
     * returned. With none, nameOrIp itself is returned.
     */
    private String getWQSName(long sessionHandle, String domainName, String organizationName, String nameOrIp)
        throws FN_IS_ISException
    {
        String wqsServerName = nameOrIp;
        FN_IS_RPC_NCH_Service nch = m_SCM.getNCH();
        if(nameOrIp == null || nameOrIp.equalsIgnoreCase(""))
            if(nch.getWflSvcsList().size() > 1)
                wqsServerName = getWQSServerName(sessionHandle, domainName, null);
            else
            if(nch.getWflSvcsList().size() == 1)
                wqsServerName = (String)nch.getWflSvcsList().get(0);
        return wqsServerName;
    }

    public void changeLogLevel(int loggingLevel, int loggingMode)
    {
        m_MessageInfo.changeLogLevel(loggingLevel, loggingMode);
        // A level of -1 after the change means logging is off.
        if(m_MessageInfo.getLoggingLevel() == -1)
            System.out.println("ISRA Logging is  disabled");
        else
            System.out.println("ISRA Logging is  enabled");
    }

    /**
     * Returns a new map of the current settings on every call. setManagedConnectionFactory must be
     * called first, because the factory-backed entries dereference it.
     */
    public Map getRAvalues()
    {
        Map map = new HashMap();
        map.put("DomainName", m_Domain);
        map.put("OrgName", m_Organization);
        map.put("CacheRefresh", new Long(m_CacheRefreshInterval));
        map.put("CheckSum", new Boolean(m_Checksum));
        map.put("ClientCodePage", m_ClientCodepage);
        map.put("CharSetEncoding", m_CharSetEncoding);
        map.put("PageBuff", new Integer(m_iBufferSize));
        map.put("LogFile", m_MessageInfo.getOutputFile());
        map.put("RPCLogFile", m_MessageInfo.getRPCOutputFile());
        map.put("RPCEnabled", new Integer(m_MessageInfo.getRPCLoggingMode()));
        map.put("LoggingLevel", new Integer(m_MessageInfo.getLoggingLevel()));
        map.put("LoggingMode", new Integer(m_MessageInfo.getLoggingMode()));
        map.put("LogSize", new Long(m_MessageInfo.getLogFileSize()));
        map.put("SecurityCacheMode", new Integer(m_SecurityCacheMode));
        map.put("MetaDataMode", new Integer(m_MetaDataCacheRefreshMode));
        map.put("ProdName", managedConnectionFactory.getProductName());
        map.put("ProdVersion", managedConnectionFactory.getProductVersion());
        map.put("LDAPName", managedConnectionFactory.getLdapImplClassName());
        map.put("LDAPString", managedConnectionFactory.getLdapImplClassString());
        map.put("DeploymentInstance", managedConnectionFactory.getDeploymentInstance());
        map.put("PCH", managedConnectionFactory.getPCHLogging());
        map.put("InherentLogin", managedConnectionFactory.getInherentLogin());
        map.put("ISRAPatch", FN_IS_LocaleException.findMessage(40001, null, "", m_MessageInfo));
        map.put("ISLocale", managedConnectionFactory.getISLocale());
        map.put("AllowAnnon", managedConnectionFactory.getAllowAnonymousUser());
        map.put("IgnoreObjBusy", managedConnectionFactory.getIgnoreObjectBusyMsgInDocMigration());
        return map;
    }


}
