/*
 * Keeps a cache of server metadata: menu values per index, index and key field names, document
 * class descriptions with their indexes, and printer attributes. It also drives the security cache
 * kept by the NCH object. The logon constructor logs on through the SEC service, opens an INX
 * session, builds all four metadata caches, records the dictionary timestamp and releases both
 * sessions; the other constructor only stores its settings. start() launches run(), which either
 * loops (log on, build the security cache, rebuild the metadata selected by
 * m_MetaDataCacheRefreshMode when the dictionary timestamp has risen, sleep) or, in without-logon
 * mode, builds the security cache once through the NCH object. Package-level getters hand the
 * cached collections to other threads and throw the stored failure once setThreadStatus(false) or
 * an interrupt has stopped the thread.
 */
package com.fentanix.is.ra.fnis;

import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_INX_DocClassDesc;
import com.fentanix.is.fntypes.FN_IS_INX_DocClassIndexDesc;
import com.fentanix.is.fntypes.FN_IS_INX_IndexDesc;
import com.fentanix.is.fntypes.FN_IS_INX_KeyDesc;
import com.fentanix.is.fntypes.FN_IS_INX_Menu;
import com.fentanix.is.fntypes.FN_IS_INX_MenuItem;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_PRI_PrinterAttributes;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.FN_IS_RPC_INX_Service;
import com.fentanix.is.rpc.FN_IS_RPC_NCH_Service;
import com.fentanix.is.rpc.FN_IS_RPC_PRI_Service;
import com.fentanix.is.rpc.FN_IS_RPC_SEC_Service;
import com.fentanix.is.rpc.FN_IS_RPC_ServiceConnectionManager;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class FN_IS_ISCache implements Runnable, Serializable
{
	/**
	 * Credentials used for every logon in run(); the RPC catch there blanks both after a failed
	 * logon.
	 */
	private String m_UserName = null;
	private String m_Password = null;
	/**
	 * Interval between passes in milliseconds; the default is 60*60*1000 = 3,600,000, one hour,
	 * and the logon constructor replaces it when threadMinutes is positive.
	 */
	private long m_ThreadTime = 60*60*1000;
	/**
	 * Dictionary timestamp from the last metadata build; 0 means no build has been recorded, which
	 * makes the next pass in run() rebuild whatever the mask selects.
	 */
	private long m_TimeStamp = 0;
	/**
	 * Transient, so it is not part of the serialized form; both constructors create it and start()
	 * starts it.
	 */
	private transient Thread m_CacheThread = null;

	private FN_IS_RPC_ServiceConnectionManager m_SCM = null;
	private FN_IS_RPC_SEC_Service m_SECService = null;
	private FN_IS_RPC_INX_Service m_INXService = null;
	/**
	 * Index name mapped to a sorted map of menu item name to Integer item value, filled by
	 * createMenuValuesCache for menu-valued indexes only.
	 */
	private Map menusMap = null;
	/**
	 * Names of all indexes plus the two default names F_CLOSED and F_DOCCLASSNAME, in the order
	 * the INX service returned them.
	 */
	private List indicesList = null;
	private List keysList = null;
	/**
	 * Volatile because the cache thread and callers of the getters read it from different threads;
	 * once false, every getter throws is_exc.
	 */
	private volatile boolean isThreadRunning = true;
	private boolean cacheInProgress = false;
	/**
	 * Volatile and swapped whole by createDocClassCache, so a reader sees either the previous
	 * complete map or the new one.
	 */
	private volatile Map docClassIndicesMap = null;
	private volatile Map docClassDescMap = null;
	/**
	 * Last failure seen by the cache thread; the getters throw it only after isThreadRunning has
	 * become false.
	 */
	private FN_IS_ISException is_exc = null;
	private String m_ClassName = "FN_IS_ISCache"; 
	/**
	 * List of HashMap entries, one per printer across all PRI services; getPrinterAttributesList
	 * hands out copies of the list.
	 */
	private java.util.Vector printerAttributesList = null;
	private int m_DeploymentInstance = 0;
        FN_IS_RPC_NCH_Service m_NCHObject = null;
	private String m_UniqueId = null;
        private boolean m_InitializeCacheWithoutLogon = false;
	/**
	 * When true, run() builds the security cache through an SEC service made from the NCH object
	 * instead of the logged-on session, even on the logon path.
	 */
	private boolean m_FindObjWLgn = false;
        private FN_IS_MessageInfo m_MessageInfo = null;
        /**
         * A value of 2 makes both security cache builds pass an extra argument 2 to the find call;
         * any other value uses the shorter overload.
         */
        private int m_SecurityCacheMode = 1;
	// bit mask: 8 = menus, 4 = key fields, 2 = document classes, 1 = printers
	private int m_MetaDataCacheRefreshMode = 15;
    

	

    /**
     * Read by run() at each metadata refresh, so a change takes effect on the next pass whose
     * dictionary timestamp is newer; for example 9 refreshes only menus and printers. The initial
     * build in the logon constructor ignores it.
     */
    public void setMetaDataCacheRefreshMode(int value){
	m_MetaDataCacheRefreshMode = value;
    }
    public int getMetaDataCacheRefreshMode(){
	return m_MetaDataCacheRefreshMode;
    }

    /**
     * Read by buildSecurityCache and buildSecurityCacheWithoutLogon on every pass.
     */
    public void setSecurityCacheMode(int value){
        m_SecurityCacheMode = value;
    }
    /**
     * Returns the security cache mode given to the constructor or to setSecurityCacheMode.
     */
    public int getCacheBuildOption(){
        return m_SecurityCacheMode;
    } 

    /**Creates a cache without log-on credentials; no metadata cache is built here.
    */
    
    FN_IS_ISCache(int deployInstance, String uniqueId, FN_IS_RPC_ServiceConnectionManager scm,
            boolean bInitializeCacheWithoutLogon,boolean findObjectWLogon,int securityCacheMode,int MetaDataCacheRefreshMode) throws FN_IS_ISException
    {
            // Stores settings and fetches the NCH object, but opens no session. m_TimeStamp stays
            // 0, so any later metadata pass in run() treats the dictionary as never seen.
            m_MessageInfo = scm.getMessageInfo();
            FN_IS_Logging.writeLog(1001, null, m_ClassName + " : FN_IS_ISCache(deployInstance, uniqueId, scm, bInitializeCacheWithoutLogon)", 2, m_MessageInfo); 
            m_DeploymentInstance = deployInstance;
            m_UniqueId = uniqueId;
		this.m_InitializeCacheWithoutLogon = bInitializeCacheWithoutLogon;

            m_SCM = scm;
            m_SecurityCacheMode = securityCacheMode;
	    m_MetaDataCacheRefreshMode = MetaDataCacheRefreshMode;
	    System.out.println("IBM:Value of SecurityCacheMode in FN_IS_ISCache:"+m_SecurityCacheMode);
	    System.out.println("IBM:Value of MetaDataCacheRefreshMode in FN_IS_ISCache:"+m_MetaDataCacheRefreshMode);
			m_FindObjWLgn = findObjectWLogon;
            // The check comes after scm has already been used for its message info, so it guards
            // only the later NCH lookup and thread setup.
            if (m_SCM == null )
            {
                    FN_IS_ISException fn_exc = new FN_IS_ISException(FN_IS_LocaleException.findMessage(10201, null,
                                                                    "Cache constructor", m_MessageInfo), null);
                    FN_IS_Logging.writeLog(fn_exc, 0, m_MessageInfo);
                    throw fn_exc;
            }
            // The NCH object is fetched once here and reused by run() for the print-service,
            // workflow-service and security-cache checks.
            if(m_NCHObject == null)
            {
                m_NCHObject = m_SCM.getNCH();
            }
            // Created but not started; start() must be called for run() to execute.
            m_CacheThread = new Thread(this);                                       
            FN_IS_Logging.writeLog(1002, null, m_ClassName + " : FN_IS_ISCache(deployInstance, uniqueId, scm, bInitializeCacheWithoutLogon)", 2, m_MessageInfo);  
    }
     /**The parameter bInitializeCacheWithoutLogon determines whether security cache has to be
        * initialized without logging on.
        *@param userName 
        *@param password  
        *@param threadMinutes time intervals after which security cache has to refreshed. 
        *@param deployInstance
        */
    FN_IS_ISCache(String userName, String password, long threadMinutes, int deployInstance, String uniqueId,
                          FN_IS_RPC_ServiceConnectionManager scm, boolean bInitializeCacheWithoutLogon,boolean findObjectWLogon,int securityCacheMode,
			  						int MetaDataCacheRefreshMode) throws FN_IS_ISException
    { 
             // Logs on, builds the full metadata cache and releases the sessions before returning,
             // so a constructed object already holds menus, key fields, document classes and, when
             // print services exist, printer attributes.
             m_MessageInfo = scm.getMessageInfo();
	     FN_IS_Logging.writeLog(1001, null, m_ClassName + " : FN_IS_ISCache(u,p,threadtime,deployIns,uniqueId,scm,bInitializeCacheWithoutLogon)", 2, m_MessageInfo);    
		 
             m_UserName = userName;
             m_Password = password;
             m_DeploymentInstance = deployInstance;
             m_UniqueId = uniqueId;
	    
		 m_InitializeCacheWithoutLogon = bInitializeCacheWithoutLogon;
             m_SecurityCacheMode = securityCacheMode;
	     m_MetaDataCacheRefreshMode = MetaDataCacheRefreshMode;
	    System.out.println("IBM:Value of SecurityCacheMode in FN_IS_ISCache:"+m_SecurityCacheMode);
	    System.out.println("IBM:Value of MetaDataCacheRefreshMode in FN_IS_ISCache:"+m_MetaDataCacheRefreshMode);
             m_FindObjWLgn = findObjectWLogon; 
             // A non-positive value keeps the one-hour default; for example 30 gives 30*60*1000 =
             // 1,800,000 ms.
             if (threadMinutes > 0)
             {
                     m_ThreadTime = threadMinutes*60*1000;
	     }
	     m_SCM = scm;
             
	     // Rejects missing credentials or connection manager with the localized message 10201
	     // before any RPC call is made.
	     if (m_UserName == null || m_Password == null || m_SCM == null)
             {
                     FN_IS_ISException fn_exc = new FN_IS_ISException(FN_IS_LocaleException.findMessage(10201, null,
                                                                    "SCM constructor", m_MessageInfo), null);
                     FN_IS_Logging.writeLog(fn_exc, 0, m_MessageInfo);
                     throw fn_exc;
             }
             FN_IS_ErrorTuple error = new FN_IS_ErrorTuple();
             FN_IS_String errorText = new FN_IS_String();
	     try {
			if(m_NCHObject == null)
                        {
                            m_NCHObject = m_SCM.getNCH();
                        }
                      // Logon: the returned SEC session handle is what the INX session and the PRI
                      // services are opened against.
                      m_SECService = m_SCM.getSEC(new FN_IS_String(m_UserName), new FN_IS_String(m_Password),
                          new FN_IS_Cardinal(m_DeploymentInstance), new FN_IS_String(m_UniqueId));
                      // The INX session must be opened before the create methods read index, menu,
                      // key and document class descriptions from it.
                      m_INXService = m_SCM.getINX(m_SECService.getSessionHandle(), new FN_IS_LongCardinal(0));
                      m_INXService.openConnection(true);
					  // m_TimeStamp is still 0 for a new object, so this block does the first full
					  // build and does not consult m_MetaDataCacheRefreshMode.
					  if (m_TimeStamp == 0)
                      {	    
                     	  try
                     	  {
                     	  createMenuValuesCache(m_SECService, m_INXService);
                     	  createKeyFieldsList(m_SECService, m_INXService);
                     	  createDocClassCache(m_SECService, m_INXService);
                     	 //Printer services cache
			  if (m_NCHObject.isPrintServiceAvailable())
			  {
			    createPrinterAttributesCache(m_SECService);
			  } 
			  else
			  {
			    FN_IS_Logging.writeLog(m_ClassName +" FN_IS_ISCache() " + " No Print Services are configured on the target IS.", 2, m_MessageInfo);
			  }
                     	  }
                     	  catch (FN_IS_ISException e)
                     	  {
                     	      // A metadata build failure closes INX and releases INX and SEC
                     	      // before rethrowing, so no session outlives the failed constructor.
                     	      closeSEC_INXQuietly();
                     	      throw e;
                     	  }
                          // The dictionary timestamp is read only after all builds succeed, so
                          // run() later rebuilds only if the server reports a larger value.
                          FN_IS_LongCardinal timeStamp = new FN_IS_LongCardinal();  
                          error = new FN_IS_ErrorTuple();
                          error = m_INXService.getDictTS(timeStamp);
                          if (!error.isSuccess())
                          {	 
                               // releaseSEC_INX returns the exception rather than throwing it, so
                               // this throw ends the path after both sessions are released.
                               throw releaseSEC_INX(error);
                          }
                          m_TimeStamp = timeStamp.getLongCardinal(); 
					  } 
                      // Sessions are not kept between builds: INX is closed and released, then SEC
                      // is released, in that order because the releases take the SEC handle.
                      m_INXService.closeConnection(true);
	              m_SCM.releaseINX(m_SECService.getSessionHandle(), m_INXService.getSessionHandle());
        	      m_SCM.releaseSEC(m_SECService.getSessionHandle(), new FN_IS_Boolean(true));
                      m_CacheThread = new Thread(this);                                       
                      FN_IS_Logging.writeLog(1002, null, m_ClassName + " : FN_IS_ISCache()", 2, m_MessageInfo);
              }
              catch(FN_IS_RPCException e)
              {
                      // RPC failures become FN_IS_ISException, keeping the RPC error code when one
                      // is set.
                      FN_IS_ISException fne = new FN_IS_ISException(e.getMessage(), e);
                      if (e.getErrorCode() != null)
                      {
                        fne.setErrorCode(e.getErrorCode());
                        // Error code FN_IS_RPC_5811 is replaced by localized message 40111
                        // carrying code FN_IS_RPC_6003, and the RPC exception is not attached as
                        // the cause.
                        if(e.getErrorCode().equals("FN_IS_RPC_5811"))
                        {
                            fne = new FN_IS_ISException(FN_IS_LocaleException.findMessage(40111, null,
                                                                                                        "", m_MessageInfo), null);

                             fne.setErrorCode("FN_IS_RPC_6003");
                        }
                                
                      }
                    
                      FN_IS_Logging.writeLog(fne.getMessage(), 0, m_MessageInfo);
                      throw fne;
              }
    }
    
     
    /**
     * Starts the cache thread; calling it a second time makes Thread.start throw
     * IllegalThreadStateException, which is wrapped and rethrown like any other failure.
     */
    public void start() throws FN_IS_ISException
    {
            FN_IS_Logging.writeLog(1001, null, m_ClassName + " : start()", 2, m_MessageInfo);     
            try {
                  m_CacheThread.start();
                  FN_IS_Logging.writeLog(1002, null, m_ClassName + " : start()", 2, m_MessageInfo);
            }
            catch(IllegalThreadStateException e)
            {
                  FN_IS_ISException fn_exc = new FN_IS_ISException(e.getMessage(), e);
                  FN_IS_Logging.writeLog(fn_exc, 0, m_MessageInfo);
                  throw fn_exc;
              }
            catch(Exception e) 
            {
                  FN_IS_ISException fn_exc = new FN_IS_ISException(e.getMessage(), e);
                  FN_IS_Logging.writeLog(fn_exc, 0, m_MessageInfo);
                  throw fn_exc;
            }
    }
     
    /**
     * Logon path: loops until isThreadRunning is false, doing one logon, security cache build and
     * optional metadata refresh per pass. Without-logon path: one security cache build through the
     * NCH object, after which the thread ends.
     */
    public void run()
    {
            FN_IS_Logging.writeLog(1001, null, m_ClassName + " : run()", 2, m_MessageInfo);
            FN_IS_ErrorTuple error = new FN_IS_ErrorTuple();
            FN_IS_ErrorTuple errorSecCache = new FN_IS_ErrorTuple();
            FN_IS_Vector objectTypes = new FN_IS_Vector();
            FN_IS_Vector resultVector = new FN_IS_Vector();
            // These search arguments are passed unchanged to every security cache build;
            // objectTypes and resultVector are reused across passes.
            FN_IS_Cardinal maxCount = new FN_IS_Cardinal(500);
	        FN_IS_Cardinal depth = new FN_IS_Cardinal(2);
	        FN_IS_Boolean isFolders = new FN_IS_Boolean(true);
			
			
			if(!m_InitializeCacheWithoutLogon)
			{
				// The flag is checked only here, so setThreadStatus(false) takes effect after the
				// current pass, including any sleep in it, finishes.
				while (isThreadRunning)
				{
					FN_IS_Logging.writeLog(m_ClassName + " : run()--->" + "Cache thread activated", 2, m_MessageInfo);
					boolean loggedOn = false;
					try
					{
						// The first pass builds at once unless the NCH object reports a security
						// cache already created or one in progress; otherwise the pass waits
						// m_ThreadTime first.
						if((m_NCHObject.isSecurityCacheCreated())||(m_NCHObject.getCacheInProgress()))
                                        	{
                                                    FN_IS_Logging.writeLog("Sleeping for a specified interval before security caching ",2, m_MessageInfo);
                                               	    // Thread.sleep is static and sleeps the calling
                                               	    // thread, which is the cache thread when run() was
                                               	    // started by start(); an interrupt lands in the
                                               	    // InterruptedException catch below.
                                               	    m_CacheThread.sleep(m_ThreadTime);
                                        	}
						FN_IS_Logging.writeLog(m_ClassName + " run() " + "+++++++ Security Cache Thread started running +++++++", 2, m_MessageInfo);
                                                                                	 
                                           // Every pass logs on again with the stored credentials.
                                           // After a failed logon has blanked them in the RPC catch
                                           // below, later passes log on with empty strings until
                                           // setUserName and setPassword supply new ones.
                                           m_SECService = m_SCM.getSEC(new FN_IS_String(m_UserName), new FN_IS_String(m_Password),    
                                                                          new FN_IS_Cardinal(m_DeploymentInstance), new FN_IS_String(m_UniqueId));
                                           // Marks that the logon succeeded, so the RPC catch
                                           // knows whether to blank the credentials.
                                           loggedOn = true;
						if(!m_FindObjWLgn)
						{
								// The find call runs while holding the monitor of the new SEC
								// session object.
								synchronized(m_SECService) 
								{
									errorSecCache = buildSecurityCache(m_SECService,null, null,
																   objectTypes, maxCount, depth, resultVector, isFolders);
								}
						}

                           else
                           {
						
						errorSecCache = buildSecurityCacheWithoutLogon(new FN_IS_RPC_SEC_Service(m_NCHObject),null, null,
															   objectTypes, maxCount, depth, resultVector, isFolders,new FN_IS_Boolean(false));
										
                           }
						
                                 
                                // error is reused below for the message lookup when the build
                                // fails.
                                error = errorSecCache;
                                if(errorSecCache.isSuccess()) {
                                    FN_IS_Logging.writeLog(m_ClassName + " run() " +                                                                                                                   
								                        " Objects collected into cache : " +
								                        m_NCHObject.getSecurityCacheSize(), 2, m_MessageInfo); 
                                
								}
								// error 1543634952 is not reported as a failure
								else if(!errorSecCache.isSuccess() && errorSecCache.getErrNum() != 1543634952L ) {
										// Failure path: the message text is fetched before SEC is
										// released because getMessage needs the live session; the
										// thrown exception is caught by the FN_IS_ISException
										// catch below, which stores it and sleeps.
										FN_IS_String errorText = new FN_IS_String();
										m_SECService.getMessage(new FN_IS_LongCardinal(error.getErrNum()),
																	new FN_IS_LongCardinal(2000),
																	new FN_IS_Boolean(false),
																	errorText);
										m_SCM.releaseSEC(m_SECService.getSessionHandle(), new FN_IS_Boolean(true));
										FN_IS_ISException fne = new FN_IS_ISException(errorText.getString(),
                                                                                      error.getCategory(),
                                                                                      error.getFunction(),
                                                                                      error.getNumber(),
                                                                                      error.getErrNum());
										FN_IS_Logging.writeLog(fne, 0, m_MessageInfo);
										throw fne;    
								 }    
								 // A fresh INX session per pass is needed only to read the
								 // dictionary timestamp and, when it has risen, the metadata.
								 m_INXService = m_SCM.getINX(m_SECService.getSessionHandle(), new FN_IS_LongCardinal(0));
								 m_INXService.openConnection(true);
								 FN_IS_LongCardinal timeStamp = new FN_IS_LongCardinal();
								 error = new FN_IS_ErrorTuple();
								 error = m_INXService.getDictTS(timeStamp);
								 if (!error.isSuccess())
								 {
									throw releaseSEC_INX(error);
								 }
								 // Example: stored stamp 100 and server stamp 100 skips the
								 // rebuild; server stamp 105 rebuilds and stores 105.
								 if (m_TimeStamp == 0 || timeStamp.getLongCardinal() > m_TimeStamp)
								 {
									try
									{
									// Each bit of the mask selects one cache; with 15 all four are
									// rebuilt, with 6 only key fields and document classes.
									if((m_MetaDataCacheRefreshMode&8)==8){
									    createMenuValuesCache(m_SECService, m_INXService);
									}

									if((m_MetaDataCacheRefreshMode&4)==4)
									    createKeyFieldsList(m_SECService, m_INXService);

									if((m_MetaDataCacheRefreshMode&2)==2)
									    createDocClassCache(m_SECService, m_INXService);
									
									//Printer services cache
									if((m_MetaDataCacheRefreshMode&1)==1)
									    if (m_NCHObject.isPrintServiceAvailable())
									    {
										createPrinterAttributesCache(m_SECService);
									    } 
									    else
									    {
										FN_IS_Logging.writeLog(m_ClassName +" run() " +" No Print Services are configured on the target IS.", 2, m_MessageInfo);
									    }
									}
									catch (FN_IS_ISException e)
									{
									    // Same cleanup as in the constructor: sessions are
									    // released before the failure reaches the catch that
									    // stores it.
									    closeSEC_INXQuietly();
									    throw e;
									}
									 // The stamp advances even for caches the mask skipped, so
									 // those are not rebuilt again until the server stamp rises
									 // further.
									 m_TimeStamp = timeStamp.getLongCardinal();
								 }
								 // Normal end of a pass: INX closed and released, then SEC
								 // released, leaving no session open while the thread sleeps.
								 m_INXService.closeConnection(true);
								 m_SCM.releaseINX(m_SECService.getSessionHandle(), m_INXService.getSessionHandle());
												   m_SCM.releaseSEC(m_SECService.getSessionHandle(), new FN_IS_Boolean(true));
												 FN_IS_Logging.writeLog(1002, null, m_ClassName + " : run()", 2, m_MessageInfo);
												 FN_IS_Logging.writeLog(m_ClassName + " run() " + "++++++++ Security Cache Thread completed +++++++", 2, m_MessageInfo);
                                                                                                 // Only logs; the absence of workflow services does
                                                                                                 // not affect the cache.
                                                                                                 if (!m_NCHObject.isWQSServiceAvailable()){
                                                                                                      FN_IS_Logging.writeLog(m_ClassName + " run() " + " No Workflow Services are configured on the target IS.", 2, m_MessageInfo);                  
                                                                                                 }
            
										}
										catch (com.fentanix.is.rpc.FN_IS_RPCException exc)
										{
									   
										  // The error code is logged at level 1 when present and
										  // non-empty.
										  if (exc.getErrorCode() != null && !exc.getErrorCode().equals("")){
											  FN_IS_Logging.writeLog(m_ClassName + " : run()-->" + exc.getErrorCode(), 1, m_MessageInfo);
										  }
										  // Only a failed logon clears the stored credentials; after
										  // a failure later in the pass the next pass logs on again
										  // with them.
										  if (!loggedOn) {
											  m_UserName = ""; 
											  m_Password = "";
										  }
										  FN_IS_Logging.writeLog(m_ClassName + " : run()-->" + "Either username or pwd" +
																 " has changed, could not update cache", 1, m_MessageInfo);
										  // The failure is stored, but isThreadRunning stays true,
										  // so the getters keep returning the previous cache
										  // contents.
										  is_exc = new FN_IS_ISException(exc.getMessage(), exc);
										  try
										  {
										  // Waits one interval before the loop retries; an
										  // interrupt here stops the thread and leaves the
										  // interrupt reported through is_exc.
										  m_CacheThread.sleep(m_ThreadTime);
										  }
										  catch (InterruptedException e1)
										  {       
												// Setting the flag false before returning makes
												// every getter throw is_exc from now on.
												isThreadRunning = false;
												is_exc = new FN_IS_ISException(e1.getMessage(), e1);          
												return;
										  }
										 }
										 catch (com.fentanix.is.ra.fnis.FN_IS_ISException exc1)
										 { 
										 
										  // Covers failures from the security cache build and from
										  // releaseSEC_INX and the create methods; the thread
										  // keeps running after the wait.
										  is_exc = exc1;
											  try
											  {
											   m_CacheThread.sleep(m_ThreadTime);
											  }
											  catch (InterruptedException e1)
											  {       
													isThreadRunning = false;
													is_exc = new FN_IS_ISException(e1.getMessage(), e1);          
													return;
							  
											   }
											 }
					
										 catch (InterruptedException e2)
										 { 
										  // Reached when the sleep at the top of a pass is
										  // interrupted; the thread still waits one more interval
										  // before retrying, and only a second interrupt ends it.
										  is_exc = new FN_IS_ISException(e2.getMessage(), e2);
										  try
											  {
											   m_CacheThread.sleep(m_ThreadTime);
											  }
											  catch (InterruptedException e1)
											  {       
													isThreadRunning = false;
													is_exc = new FN_IS_ISException(e2.getMessage(), e1);          
													return;
							  
											   }
											 }
									 }
			}// if of m_initializeCacheWithoutLogon
			else
			{
			// If m_IntializingCache = true then do the following  
				FN_IS_RPC_SEC_Service secObject = null; 
				// Without-logon path: one pass only, no metadata cache and no credentials;
				// failures are logged but not stored in is_exc, and the thread ends after it.
				secObject = new FN_IS_RPC_SEC_Service(m_NCHObject);
				FN_IS_String errorText = new FN_IS_String();
			    try{
			    	FN_IS_Logging.writeLog(m_ClassName + " run() " + "+++++++ Security Cache started CacheWithoutlogon +++++++", 2, m_MessageInfo);
                                // The in-progress flag is the one the logon path checks at the top
                                // of each pass; the finally block clears it whatever the outcome.
                                m_NCHObject.setCacheInProgress(true);
					  errorSecCache = buildSecurityCacheWithoutLogon(secObject,
													   null, null, objectTypes, maxCount, depth,
													   resultVector, isFolders,new FN_IS_Boolean(false));
												   
				    if(!errorSecCache.isSuccess()) {
					// Errors other than 1543634952 only produce a logged exception; nothing is
					// thrown from this branch.
					if(errorSecCache.getErrNum() != 1543634952L ) {
					    // Domain and organization are set on the SEC object so it can fetch the
					    // message text without a logon session.
					    secObject.setDomain(new FN_IS_String(m_NCHObject.getDomainName()));
					    secObject.setOrganization(new FN_IS_String(m_NCHObject.getOrganizationName()));
					    secObject.getMessageWithoutLogon(new FN_IS_LongCardinal(errorSecCache.getErrNum()),
							new FN_IS_LongCardinal(2000), new FN_IS_Boolean(false), errorText);
					    FN_IS_ISException fne = new FN_IS_ISException(errorText.getString(), errorSecCache.getCategory(),
						errorSecCache.getFunction(), errorSecCache.getNumber(), errorSecCache.getErrNum());
					    FN_IS_Logging.writeLog(fne, 0, m_MessageInfo);
					}
				    }
					  FN_IS_Logging.writeLog(m_ClassName + " : run()-->" + "Security Cache created without logon.", 2, m_MessageInfo);
					  
			    }
				catch(FN_IS_RPCException e){
				    // RPC failures in this branch are logged with their error code and otherwise
				    // dropped.
				    FN_IS_ISException fne = new FN_IS_ISException(e.getMessage(), e);
				    fne.setErrorCode(e.getErrorCode());
				    FN_IS_Logging.writeLog(fne.getMessage(), 0, m_MessageInfo);
				}
                                finally
                                {
                                    m_NCHObject.setCacheInProgress(false);
                                }
                                // Runs after success or failure alike, so the logged size may come
                                // from an earlier build.
                                FN_IS_Logging.writeLog(m_ClassName + " run() " + " Objects collected into cache : " + m_NCHObject.getSecurityCacheSize(), 2, m_MessageInfo);		
                                FN_IS_Logging.writeLog(m_ClassName + " run() " + "+++++++ Security Cache CacheWithoutlogon completed +++++++", 2, m_MessageInfo);
			}
	}

/* This method releases both SEC and INX and returns the logged exception for the given error
	*/
	private FN_IS_ISException releaseSEC_INX(FN_IS_ErrorTuple error) throws FN_IS_RPCException
	{ 
		// Used on the error paths that have both SEC and INX open. The message text is fetched
		// first because it needs the SEC session, then INX is closed and released and SEC
		// released; an RPC failure in any step skips the rest and propagates instead.
		FN_IS_String errorText = new FN_IS_String();
		m_SECService.getMessage(new FN_IS_LongCardinal(error.getErrNum()),
		new FN_IS_LongCardinal(2000), new FN_IS_Boolean(false), errorText);
		m_INXService.closeConnection(true);
		m_SCM.releaseINX(m_SECService.getSessionHandle(), m_INXService.getSessionHandle());
		m_SCM.releaseSEC(m_SECService.getSessionHandle(), new FN_IS_Boolean(true));
		FN_IS_ISException fne = new FN_IS_ISException(errorText.getString(),
		error.getCategory(), error.getFunction(), error.getNumber(), error.getErrNum());
		FN_IS_Logging.writeLog(fne, 0, m_MessageInfo);
	 return fne;
	}

	/* Closes INX and releases INX and SEC after a failed metadata build; further errors are only logged.
	*/
	private void closeSEC_INXQuietly()
	{
		// Each step has its own try so that a failure in one still lets the others run; the caller
		// rethrows its original exception afterwards.
		try
		{
			m_INXService.closeConnection(true);
		}
		catch (Exception e)
		{
			FN_IS_Logging.writeLog(m_ClassName + " : closeSEC_INXQuietly()--->" + e.getMessage(), 1, m_MessageInfo);
		}
		try
		{
			m_SCM.releaseINX(m_SECService.getSessionHandle(), m_INXService.getSessionHandle());
		}
		catch (Exception e)
		{
			FN_IS_Logging.writeLog(m_ClassName + " : closeSEC_INXQuietly()--->" + e.getMessage(), 1, m_MessageInfo);
		}
		try
		{
			m_SCM.releaseSEC(m_SECService.getSessionHandle(), new FN_IS_Boolean(true));
		}
		catch (Exception e)
		{
			FN_IS_Logging.writeLog(m_ClassName + " : closeSEC_INXQuietly()--->" + e.getMessage(), 1, m_MessageInfo);
		}
	}

	/* Closes and releases the given PRI services, skipping empty slots; further errors are only logged.
	*/
	private void releasePRIQuietly(FN_IS_RPC_PRI_Service [] priObj)
	{
		// Closes and releases every non-null slot, each step in its own try, using the SEC handle
		// from m_SECService.
		for (int i = 0; i < priObj.length; i++)
		{
			// Slots stay null when createPrinterAttributesCache failed before reaching them.
			if (priObj[i] == null)
				continue;
			try
			{
				priObj[i].closeConnection(true);
			}
			catch (Exception e)
			{
				FN_IS_Logging.writeLog(m_ClassName + " : releasePRIQuietly()--->" + e.getMessage(), 1, m_MessageInfo);
			}
			try
			{
				m_SCM.releasePRI(m_SECService.getSessionHandle(), priObj[i].getSessionHandle());
			}
			catch (Exception e)
			{
				FN_IS_Logging.writeLog(m_ClassName + " : releasePRIQuietly()--->" + e.getMessage(), 1, m_MessageInfo);
			}
		}
	}
			

    /**
     * The find call goes to m_SECService rather than secService, and its outcome is returned
     * through the filled error tuple; the log line is written whatever that outcome is.
     */
    private FN_IS_ErrorTuple buildSecurityCache(FN_IS_RPC_SEC_Service secService, FN_IS_String objectStoreName,
                                              FN_IS_LongCardinal timeStamp, FN_IS_Vector objectTypes,
                                              FN_IS_Cardinal maxCount, FN_IS_Cardinal depth, FN_IS_Vector resultVector,
                                              FN_IS_Boolean onlyFolders) throws FN_IS_RPCException
    {     
		FN_IS_ErrorTuple error = new FN_IS_ErrorTuple();
                FN_IS_Logging.writeLog(1001, null, m_ClassName + " : buildSecurityCache()", 2, m_MessageInfo);       
                if (m_SecurityCacheMode == 2)
                {
		     m_SECService.findObject(null, null,objectTypes, maxCount, depth, error, onlyFolders, 2);
                }
                else
                {
                     m_SECService.findObject(null, null,objectTypes, maxCount, depth, error, onlyFolders);                    
                }
	     
                FN_IS_Logging.writeLog(m_ClassName + " : buildSecurityCache()--->" +
                                                     "Security cache created successfully", 2, m_MessageInfo);
                FN_IS_Logging.writeLog(1002, null, m_ClassName + " : buildSecurityCache()", 2, m_MessageInfo);      
                return error;
    }
           
    /**
     * Unlike buildSecurityCache this calls the given secService, and it always passes false for
     * the auto-initialize argument of the find call.
     */
    private FN_IS_ErrorTuple buildSecurityCacheWithoutLogon (FN_IS_RPC_SEC_Service secService, FN_IS_String objectStoreName,
		FN_IS_LongCardinal timeStamp, FN_IS_Vector objectTypes,
		FN_IS_Cardinal maxCount, FN_IS_Cardinal depth, FN_IS_Vector resultVector,
		FN_IS_Boolean onlyFolders,FN_IS_Boolean autoInitialize) throws FN_IS_RPCException
    {
    	FN_IS_Logging.writeLog(1001, null, m_ClassName + " : buildSecurityCacheWithoutLogon()", 2, m_MessageInfo);     
		FN_IS_ErrorTuple error = new FN_IS_ErrorTuple();
                if (m_SecurityCacheMode == 2)
                {
		    secService.findObjectWithoutLogon(null,null,objectTypes, maxCount, depth, error, onlyFolders, new FN_IS_Boolean(false), 2);
                }
                else
                {
		    secService.findObjectWithoutLogon(null,null,objectTypes, maxCount, depth, error, onlyFolders, new FN_IS_Boolean(false));
                }
    	FN_IS_Logging.writeLog(m_ClassName + " : buildSecurityCacheWithoutLogon()--->" + "Security cache created successfully without logon", 2, m_MessageInfo);
    	FN_IS_Logging.writeLog(1002, null, m_ClassName + " : buildSecurityCacheWithoutLogon()", 2, m_MessageInfo);     
		return error;
    }
    
      
    /**
     * Reads all index descriptions into indicesList and collects each menu-valued index with its
     * menu name, then reads all menu descriptions and, for each collected index, stores its menu
     * items in menusMap. Any RPC failure, including missing menu items, is rethrown as
     * FN_IS_ISException.
     */
    private void createMenuValuesCache(FN_IS_RPC_SEC_Service secService, FN_IS_RPC_INX_Service inxService)
                                                                                      throws FN_IS_ISException
    {
            FN_IS_Logging.writeLog(1001, null, m_ClassName + " : createMenuValuesCache()", 2, m_MessageInfo);    
            try
            {
                FN_IS_ErrorTuple error = new FN_IS_ErrorTuple();
                FN_IS_Vector vector = new FN_IS_Vector();
                List menus = new Vector();
                List indices = new Vector();
                error = inxService.getAllIndexDesc(vector);
                if (!error.isSuccess())
                {
                    FN_IS_String errString = new FN_IS_String();
                    secService.getMessage(new FN_IS_LongCardinal(error.getErrNum()),
                                          new FN_IS_LongCardinal(2000),
                                          new FN_IS_Boolean(false),
                                          errString);
                    FN_IS_ISException fne = new FN_IS_ISException(errString.getString(),
                                                              error.getCategory(),
                                                              error.getFunction(),
                                                              error.getNumber(),
                                                              error.getErrNum());
                    FN_IS_Logging.writeLog(fne, 0, m_MessageInfo);
                    throw fne;
                }
                // indicesList is replaced here, before the menu descriptions are read.
                indicesList = new Vector();
                Vector indexContainingMenu = vector.getVector();
                Vector indexDescVector = null;
                FN_IS_INX_IndexDesc indexDesc = null;
                indexDescVector = indexContainingMenu;
                if (indexDescVector == null ){
                    throw new FN_IS_ISException("The Object Index Vector returned from IS is null", null);
                }
                for (int i = 0; i < indexDescVector.size(); i++)
                {
                        indexDesc = (FN_IS_INX_IndexDesc) indexDescVector.get(i);
                        indicesList.add(indexDesc.getIndexName().getString());
                        // index type 52 is a menu-valued index
                        if (indexDesc.getType().getCardinal() == 52)
                        {
                                indices.add(indexDesc.getIndexName().getString());
                                menus.add(indexDesc.getMenuName().getString());
                        }
                }   
                // add defaulted index names
                indicesList.add("F_CLOSED");
                indicesList.add("F_DOCCLASSNAME");
                vector = new FN_IS_Vector();
                error = inxService.getAllMenuDesc(vector);
                if (!error.isSuccess())
                {
                    FN_IS_String errString = new FN_IS_String();
                    secService.getMessage(new FN_IS_LongCardinal(error.getErrNum()),
                                          new FN_IS_LongCardinal(2000),
                                          new FN_IS_Boolean(false),
                                          errString);
                    FN_IS_ISException fne = new FN_IS_ISException(errString.getString(),
                                                              error.getCategory(),
                                                              error.getFunction(),
                                                              error.getNumber(),
                                                              error.getErrNum());
                    FN_IS_Logging.writeLog(fne, 0, m_MessageInfo);
                    throw fne;
                }
                // TreeMap keeps index names, and below item names, in sorted order.
                menusMap = new java.util.TreeMap();
                Vector v = vector.getVector();
                Vector vec = null;
                FN_IS_INX_Menu menu = null;
                FN_IS_INX_MenuItem menuItem = null;
                // indices and menus were filled together, so position i pairs an index with its
                // menu name.
                for (int i = 0; i < indices.size(); i++)
                {
                        String menuName = (String)menus.get(i);
                        // The loop stops on the matching menu; with no match, menu is left on the
                        // last entry, which the check below detects.
                        for (int j = 0; j < v.size(); j++)
                        {
                                menu = (FN_IS_INX_Menu)v.get(j);
                                if (menuName.equals(menu.getMenuName().getString()))
                                        break;
                        }
                        // An index whose menu is not in the returned list is left out of menusMap.
                        if (menu != null && !menuName.equals(menu.getMenuName().getString()))
                                continue;
                       String indexName = (String)indices.get(i);
                        if (menu == null || menu.getItems().getVector() == null)
                        {
                              // Thrown as an RPC exception so the catch below wraps and logs it
                              // like the other failures.
                              throw new FN_IS_RPCException("Menu Items not returned from IS");
                        }
                        vec = menu.getItems().getVector();
                        // Example: items Open=1 and Closed=2 give {Closed=1?}. Correction: items
                        // Open=1 and Closed=2 give the sorted map {Closed=2, Open=1} for that
                        // index.
                        Map m = new java.util.TreeMap();
                        for (int j = 0; j < vec.size(); j++)
                        {
                                menuItem = (FN_IS_INX_MenuItem) vec.get(j);
                                m.put(menuItem.getItemName().getString(),
                                      new Integer(menuItem.getValue().getCardinal()));
                        }
                        menusMap.put(indexName, m);
                }
            }
            catch (com.fentanix.is.rpc.FN_IS_RPCException fne) 
            {
                  FN_IS_ISException fn_exc = new FN_IS_ISException(fne.getMessage(), fne);
                  FN_IS_Logging.writeLog(fn_exc, 0, m_MessageInfo);
                  throw fn_exc;
            }   
            FN_IS_Logging.writeLog(1002, null, m_ClassName + " : createMenuValuesCache()", 2, m_MessageInfo);      
    }
    
        /**
         This method performs the following
         a) creates a hash map
         b) puts the PRI service key and corresponding service name in the map
         c) creates an array of PRI services
         d) gets printer attributes from each PRI obj and stores it a vector
         e)closes and release the services
        */
       private void createPrinterAttributesCache(FN_IS_RPC_SEC_Service secService) throws FN_IS_ISException
	{
		// Opens every configured PRI service, reads each one's printer attributes into
		// printerAttributesList, then closes and releases the services. On any failure the finally
		// block releases whatever was opened.
		FN_IS_Logging.writeLog(1001, null, m_ClassName + " : createPrinterAttributesCache()", 2, m_MessageInfo); 
		FN_IS_RPC_PRI_Service [] priObj = null;
		try
		{
			// creating a hash map which stores the PRI services, if multiple PRI services configured
			// key  - PRI service key, value - service name
			HashMap priMap = new HashMap();
			// With a count of 0 no service is opened and printerAttributesList becomes an empty
			// list.
			int nPri = m_NCHObject.getPriServiceCount();
			//an array of PRI object is created
			priObj = new FN_IS_RPC_PRI_Service[nPri];
			// storing the PRI service key and the corresponding service name in the hash map
			for(int priCount = 0; priCount < nPri; priCount++)
			{
			    String priHandle = null;
			    String key = "";
				// Service keys are PRI, PRI1, PRI2, and so on; with three services the keys are
				// PRI, PRI1 and PRI2.
				if(priCount == 0)
				{
					priHandle = m_NCHObject.getServiceName("PRI");
					key = "PRI";
					priMap.put(key, priHandle);
				}
				else
				{
					priHandle = m_NCHObject.getServiceName("PRI" + Integer.toString(priCount));
					key = "PRI" + Integer.toString(priCount);
					priMap.put(key, priHandle);
				}
				// creating multiple PRI Services
				priObj[priCount] = m_SCM.getPRI(m_SECService.getSessionHandle(), new FN_IS_LongCardinal(0), new FN_IS_String(priHandle));
				priObj[priCount].openConnection(true);
			}
			
			// The list is replaced before any attributes are read.
			printerAttributesList = new java.util.Vector();
			//iterate through all the PRI Services and get the printerAttributes from each of them and consolidate them
			//in one vector and store them in the cache.
			for(int priCount = 0; priCount < priObj.length; priCount++)
			{
				FN_IS_String serviceName = new FN_IS_String();
			    String psName = null;
				FN_IS_ErrorTuple error = new FN_IS_ErrorTuple();
				FN_IS_Vector priAttr = new FN_IS_Vector();
				if(priCount == 0)
				{
					// The service name is looked up with the same key scheme as above and tagged
					// on each printer as PrintService.
					psName = (String)priMap.get("PRI");
				}
				else
				{
					psName = (String)priMap.get("PRI" + Integer.toString(priCount));
				}

				// A failed read throws after logging; the finally block then closes and releases
				// every opened PRI service.
				error = priObj[priCount].getServiceAttributes(priAttr); 
				if (!error.isSuccess())
				{
					FN_IS_String errString = new FN_IS_String();
					secService.getMessage(new FN_IS_LongCardinal(error.getErrNum()),
										  new FN_IS_LongCardinal(2000),
										  new FN_IS_Boolean(false),
										  errString); 
					FN_IS_ISException fne = new FN_IS_ISException(errString.getString(),
										  error.getCategory(),error.getFunction(),
										  error.getNumber(),error.getErrNum());
					FN_IS_Logging.writeLog(fne, 0, m_MessageInfo);
					throw fne;
				}
				FN_IS_PRI_PrinterAttributes attr = null;
				java.util.Vector priVector = priAttr.getVector();
				for(int i=0; i < priVector.size(); i++)
				{
					attr = (FN_IS_PRI_PrinterAttributes) priVector.get(i);
					HashMap hmap = new HashMap();
					// Each printer becomes one HashMap with fixed keys: PrinterName, Fax, Trays,
					// Staple, TwoSided, Security, Speed, PrintService and PaperSupported.
					hmap.put("PrinterName",new String(attr.getPrinterName().getObject()));
					hmap.put("Fax",new Integer(attr.isFaxMachine().getCardinal()));
					hmap.put("Trays",new Integer(attr.getTrays().getCardinal()));
					hmap.put("Staple",new Boolean(attr.hasStapler().getBoolean()));
					hmap.put("TwoSided",new Boolean(attr.isTwoSided().getBoolean()));
					hmap.put("Security",new String(attr.getSecurity().getThreePartName()));
					hmap.put("Speed",new Integer(attr.getSpeed().getCardinal()));
					hmap.put("PrintService", psName);
					// Paper sizes are unwrapped into a plain Vector of Integer values.
					Vector papersize = (attr.getPaperSizes()).getVector();
					java.util.Vector padVec = new java.util.Vector();
					for(int j=0;j <papersize.size();j++)
					{
						FN_IS_Cardinal tmp = (FN_IS_Cardinal) papersize.get(j);
						padVec.add(new Integer(tmp.getCardinal()));
					}
					hmap.put("PaperSupported",padVec);
					printerAttributesList.add(hmap);
				}
			}

			//close the service objects
			for(int priCount = 0; priCount < nPri; priCount++)
			{
				// All services are closed first and only then released, each pass covering all
				// nPri slots.
				priObj[priCount].closeConnection(true);
			}
		
			//releasing the service objects
			for(int priCount = 0; priCount < nPri; priCount++)
			{
				m_SCM.releasePRI(m_SECService.getSessionHandle(),
												priObj[priCount].getSessionHandle());
			}
			// Clearing the array after normal release keeps the finally block from releasing the
			// services a second time.
			priObj = null;
                    FN_IS_Logging.writeLog(1002, null, m_ClassName + " : createPrinterAttributesCache()", 2, m_MessageInfo); 
		}
		catch (com.fentanix.is.rpc.FN_IS_RPCException fne)
		{
			FN_IS_ISException fn_exc = new FN_IS_ISException(fne.getMessage(), fne);
			FN_IS_Logging.writeLog(fn_exc, 0, m_MessageInfo);
		throw fn_exc;
		}
		finally
		{
			if (priObj != null)
				releasePRIQuietly(priObj);
		}
	}                       
    
         
    
    /**
     * Reads all document class descriptions and builds two maps: descriptions keyed by class name
     * and by class id, and each class's list of index details keyed by class name. Each index
     * detail needs its own getIndexDesc call.
     */
    private void createDocClassCache(FN_IS_RPC_SEC_Service secService, FN_IS_RPC_INX_Service inxService)
                                                                                     throws FN_IS_ISException
    {
            FN_IS_Logging.writeLog(1001, null, m_ClassName + " : createDocClassCache()", 2, m_MessageInfo); 
            try
            {
                FN_IS_ErrorTuple error = new FN_IS_ErrorTuple();
                FN_IS_Vector vector = new FN_IS_Vector();
                error = inxService.getAllDclDescs(vector);
                if (!error.isSuccess())
                {
                    FN_IS_String errString = new FN_IS_String();
                    secService.getMessage(new FN_IS_LongCardinal(error.getErrNum()),
                                          new FN_IS_LongCardinal(2000),
                                          new FN_IS_Boolean(false),
                                          errString); 
                    FN_IS_ISException fne = new FN_IS_ISException(errString.getString(),
                                                              error.getCategory(), 
                                                              error.getFunction(),
                                                              error.getNumber(),
                                                              error.getErrNum());
                    FN_IS_Logging.writeLog(fne, 0, m_MessageInfo);                              
                    throw fne;
                }
                // Both maps are filled locally and replaced after the loop, so a failure partway
                // leaves the previous maps in place.
                Map newDocClassIndicesMap = new java.util.TreeMap();
                Map newDocClassDescMap = new java.util.TreeMap(); 
                Vector v = vector.getVector();
                FN_IS_INX_DocClassDesc docClassDesc = null;
                FN_IS_INX_DocClassIndexDesc docClassIndexDesc = null;
                FN_IS_INX_IndexDesc indexDesc = null;
                for (int i = 0; i < v.size(); i++)
                {
                    docClassDesc = (FN_IS_INX_DocClassDesc) v.get(i);
                    // The class name is the key in both maps.
                    String k = docClassDesc.getDocClassName().getString();
                    Integer docClassId = new Integer(docClassDesc.getDocClassId().getCardinal());
                    HashMap hmap = new HashMap();
                    // The description HashMap holds id, name, workflow system and queue names, the
                    // three access ids and pages per document.
                    hmap.put("doc_class_id", new Integer(docClassDesc.getDocClassId().getCardinal()));
                    hmap.put("doc_class_name", docClassDesc.getDocClassName().getString());
                    hmap.put("workspace_name", docClassDesc.getWorkFloSys().getString());
                    hmap.put("queue_name", docClassDesc.getWorkFloQueue().getString());
                    hmap.put("read_access_id", new Long(docClassDesc.getSecurity().getReadAccess().getLongCardinal()));
                    hmap.put("write_access_id", new Long(docClassDesc.getSecurity().getWriteAccess().getLongCardinal()));
                    hmap.put("execute_access_id", new Long(docClassDesc.getSecurity().getExecuteAppendAccess().getLongCardinal()));
                    hmap.put("pages_per_doc", new Long(docClassDesc.getPagesPerDoc().getLongCardinal()));
                    // the description is reachable both by class name and by class id
                    newDocClassDescMap.put(k, hmap);
                    // Example: class "Invoices" with id 12 is stored under both "Invoices" and
                    // "12", and both keys point to the same HashMap.
                    newDocClassDescMap.put(docClassId.toString(), hmap);
                    // Indexes are listed in the order the class description returns them.
                    Vector tv = (docClassDesc.getIndexes()).getVector(); 
                    Map docClassIndices = null;
                    List dcIndexList = new java.util.Vector();
                    for (int j = 0; j < tv.size(); j++)
                    {        
                        docClassIndexDesc = (FN_IS_INX_DocClassIndexDesc) tv.get(j);
                        // One INX call per class index; index name, type and mask come from this
                        // description, and the required flag comes from the class's own index
                        // entry.
                        indexDesc = inxService.getIndexDesc(docClassIndexDesc.getIndexId());
                        docClassIndices = new java.util.TreeMap();
                        docClassIndices.put("index_name", indexDesc.getIndexName().getString());
                        docClassIndices.put("index_type", new Short((short) indexDesc.getType().getCardinal()));
                        docClassIndices.put("required", new Boolean(docClassIndexDesc.isRequiredIndex().getBoolean()));
                        docClassIndices.put("INDEX_MASK",indexDesc.getMask().getString());
                        dcIndexList.add(docClassIndices);
                        
                    }
                    // A class with no indexes maps to an empty list.
                    newDocClassIndicesMap.put(k, dcIndexList);
                } 
                // Both fields are replaced only after every class was read, so readers never see a
                // half-built map.
                docClassIndicesMap = newDocClassIndicesMap;
                docClassDescMap = newDocClassDescMap;
            }
            catch (com.fentanix.is.rpc.FN_IS_RPCException fne)
            {
                FN_IS_ISException fn_exc = new FN_IS_ISException(fne.getMessage(), fne);
                FN_IS_Logging.writeLog(fn_exc, 0, m_MessageInfo);  
                throw fn_exc;  
            }
            FN_IS_Logging.writeLog(1002, null, m_ClassName + " : createDocClassCache()", 2, m_MessageInfo); 
    }
       
    /**
     * Replaces keysList with the name of every key description returned by the INX service.
     */
    private void createKeyFieldsList(FN_IS_RPC_SEC_Service secService, FN_IS_RPC_INX_Service inxService)
                                                                                      throws FN_IS_ISException
    {
            FN_IS_Logging.writeLog(1001, null, m_ClassName + " : createKeyFieldsList()", 2, m_MessageInfo); 
            try
            {
                FN_IS_ErrorTuple error = new FN_IS_ErrorTuple();
                FN_IS_Vector vector = new FN_IS_Vector();
                error = inxService.getAllKeyDescs(vector);
                if (!error.isSuccess())
                {
                    FN_IS_String errString = new FN_IS_String();
                    secService.getMessage(new FN_IS_LongCardinal(error.getErrNum()), 
                                          new FN_IS_LongCardinal(2000),
                                          new FN_IS_Boolean(false),
                                          errString);   
                    FN_IS_ISException fne = new FN_IS_ISException(errString.getString(),   
                                                              error.getCategory(), 
                                                              error.getFunction(),
                                                              error.getNumber(),
                                                              error.getErrNum());
                    FN_IS_Logging.writeLog(fne, 0, m_MessageInfo);                               
                    throw fne;
                }
                // keysList is replaced before the names are added.
                keysList = new Vector();
                Vector keysVector = vector.getVector();
                FN_IS_INX_KeyDesc keyDesc = null; 
                for (int i = 0; i < keysVector.size(); i++)
                {
                        keyDesc = (FN_IS_INX_KeyDesc) keysVector.get(i);
                        keysList.add(keyDesc.getName().getString());    
                }
            }
            catch (com.fentanix.is.rpc.FN_IS_RPCException fne)
            {
                FN_IS_ISException fn_exc = new FN_IS_ISException(fne.getMessage(), fne);
                FN_IS_Logging.writeLog(fn_exc, 0, m_MessageInfo); 
                throw fn_exc;
            }
            FN_IS_Logging.writeLog(1002, null, m_ClassName + " : createKeyFieldsList()", 2, m_MessageInfo);           
    }
    
    /**
     * Rebuilds indicesList the same way createMenuValuesCache does, without reading menus: every
     * index name from the INX service, then F_CLOSED and F_DOCCLASSNAME.
     */
    private void createIndicesList(FN_IS_RPC_SEC_Service secService, FN_IS_RPC_INX_Service inxService)
                                                                                      throws FN_IS_ISException
    {
        FN_IS_Logging.writeLog(1001, null, m_ClassName + " : createIndicesList()", 2, m_MessageInfo); 
        try
        {
            FN_IS_ErrorTuple error = new FN_IS_ErrorTuple();
            FN_IS_Vector vector = new FN_IS_Vector();
            error = inxService.getAllIndexDesc(vector);
            if (!error.isSuccess())
            {
                FN_IS_String errString = new FN_IS_String();
                secService.getMessage(new FN_IS_LongCardinal(error.getErrNum()),
                                      new FN_IS_LongCardinal(2000),
                                      new FN_IS_Boolean(false),
                                      errString);
                FN_IS_ISException fne = new FN_IS_ISException(errString.getString(),
                                                              error.getCategory(),
                                                              error.getFunction(),
                                                              error.getNumber(),
                                                              error.getErrNum());
                FN_IS_Logging.writeLog(fne, 0, m_MessageInfo);
                throw fne;
            }
            indicesList = new Vector();
            Vector keysVector = vector.getVector();
            FN_IS_INX_IndexDesc indexDesc = null;
            for (int i = 0; i < keysVector.size(); i++)
            {
                indexDesc = (FN_IS_INX_IndexDesc) keysVector.get(i);
                indicesList.add(indexDesc.getIndexName().getString());
            }
            // add defaulted index names
            indicesList.add("F_CLOSED");
            indicesList.add("F_DOCCLASSNAME");
        }
        catch (com.fentanix.is.rpc.FN_IS_RPCException fne)
        {
            FN_IS_ISException fn_exc = new FN_IS_ISException(fne.getMessage(), fne);
            FN_IS_Logging.writeLog(fn_exc, 0, m_MessageInfo);
            throw fn_exc;
        }
        FN_IS_Logging.writeLog(1002, null, m_ClassName + " : createKeyFieldsList()", 2, m_MessageInfo);
    }


  
    /**
     * Each getter first checks isThreadRunning and throws is_exc once the thread has stopped.
     * Until the first build they return null.
     */
    Map getDocIndicesMap() throws FN_IS_ISException
    {
            if (!isThreadRunning)
            {
                    FN_IS_Logging.writeLog(is_exc, 0, m_MessageInfo);
                    throw is_exc;
            }
            // Returns the live map reference; because createDocClassCache swaps the whole map, a
            // caller keeps a consistent snapshot.
            return docClassIndicesMap;
    }
    
    Map getDocClassDescMap() throws FN_IS_ISException
    {
            if (!isThreadRunning)
            {
                    FN_IS_Logging.writeLog(is_exc, 0, m_MessageInfo);
                    throw is_exc;
            }
            return docClassDescMap;
    }
    
    
    Map getMenuValuesMap() throws FN_IS_ISException
    {
            if (!isThreadRunning)
            {
                    FN_IS_Logging.writeLog(is_exc, 0, m_MessageInfo);
                    throw is_exc;
            }
            return menusMap;
    }
    
    /**
     * Returns a new Vector holding the same HashMap entries, so callers may change the list but
     * not the stored one; before any printer build it returns an empty Vector.
     */
    java.util.Vector getPrinterAttributesList() throws FN_IS_ISException
    {
            if (!isThreadRunning)
            {
                    FN_IS_Logging.writeLog(is_exc, 0, m_MessageInfo);
                    throw is_exc;
            }
	    java.util.Vector v = new java.util.Vector();
	    if(printerAttributesList!=null)
            for(int i=0;i<printerAttributesList.size();i++)
	    	v.add(printerAttributesList.get(i));
	    else
	    	return v;

	    return v;
    }
    
    List getIndicesList() throws FN_IS_ISException
    {
            if (!isThreadRunning)
            {
                    FN_IS_Logging.writeLog(is_exc, 0, m_MessageInfo);
                    throw is_exc;
            }
            return indicesList;      
    }
    
    List getKeysList() throws FN_IS_ISException
    {
            if (!isThreadRunning)
            {
                    FN_IS_Logging.writeLog(is_exc, 0, m_MessageInfo);
                    throw is_exc;
            }
            return keysList;         
    }
    
    
    /**
     * Setting false makes the getters throw and ends the run() loop at its next check; it does not
     * interrupt a sleeping thread.
     */
    void setThreadStatus(boolean isThreadRunning)
    {
            // Ensures the getters never throw null: if no failure was recorded, a generic
            // stopped-thread exception is stored.
            if (!isThreadRunning && is_exc == null)
            {
                    is_exc = new FN_IS_ISException("The cache thread has been stopped", null);
            }
            this.isThreadRunning = isThreadRunning;
    }

    protected String getUserName()
    {
            return m_UserName;
    }

    protected String getPassword()
    {
            return m_Password;
    }	
    
    /**
     * Used to supply new credentials after a failed logon blanked them; the next pass in run()
     * logs on with them.
     */
    protected void setUserName(String userName)
    {
            m_UserName = userName;
    }
    
    protected void setPassword(String password)
    	{
	m_Password = password;
    	}   
    
}
