/*
 * Manages IS logon sessions and the pooled service objects built on them. getSEC(user, password,
 * ...) logs a user on, or reuses the entry already in the shared user-name table. The typed get
 * and release methods all funnel into getServiceObject and releaseServiceObject. These find the
 * SessionPool by the decimal string of the SEC session handle, then pick a ServicePool by type
 * code. Shared state includes that table with its reference counts, the handle-to-pool map, a
 * mapped-handle table for CSM releases, and a stack of released terminal names. A user must log on
 * through getSEC before handle-based lookups can find a session pool.
 */
package com.fentanix.is.rpc;

import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.ra.fnis.FN_IS_ISSessionHandle;
import com.fentanix.is.ra.spi.FN_IS_LogonSession;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/** Helper class, which creates other service objects indirectly through this class only.
 */

public class FN_IS_RPC_ServiceConnectionManager implements Serializable
{
	/**
	 * Domain and organization passed to each SEC logon that takes credentials. The constructor
	 * refuses null or empty values for either.
	 */
	private FN_IS_String m_Domain = null;
	private FN_IS_String m_Organization = null;
	/**
	 * Maps the decimal string of a SEC session handle to its SessionPool. It is wrapped in
	 * Collections.synchronizedMap so that individual get, put and remove calls from different
	 * threads do not interleave.
	 */
	private volatile Map m_SessionPool  = null;
	/**
	 * Next value to encode in base 36 for a newly generated terminal name. getTerminal reads and
	 * increments it while holding the instance lock, and refuses values of 46655 or more.
	 */
	private volatile int m_terminalCounter = 0;
	/**
	 * Maps a session handle to the handle it replaced, both stored as Long. It is filled by
	 * setMappedSessions and consulted only when a CSM object is released by handle.
	 */
	private         HashMap  mappedSessions    = new HashMap();
	private int              m_Counter           = 0;
	/**
	 * Terminal suffixes handed back after a failed logon or a SEC logoff. getTerminal pops from
	 * here before it generates a new name, so the most recently returned name is reused first.
	 */
	private Stack            usedTerminalNamesList = null;
	/**
	 * Prefix, ending in a space, that is put in front of method names in the entry and exit log
	 * records.
	 */
	private String           serviceName           = "FN_IS_RPC_ServiceConnectionManager ";
	/**
	 * Name configuration service shared by every SEC and service object created here. It also
	 * supplies the default cache name, service names, the IS version and the character set.
	 */
	FN_IS_RPC_NCH_Service  m_NCHService        = null;
	/**
	 * Logon sessions keyed by user name. The table is supplied by the constructor's caller, so
	 * other holders of the same table see the same entries. getSEC consults it to reuse a logon,
	 * and several error paths remove a user's entry so that the next getSEC logs on afresh.
	 */
	private volatile Hashtable      m_LogonSessionHT      = null;
	/**
	 * The logon session most recently found or created by getSEC or releaseSEC. Lookups with a
	 * zero or negative SEC handle fall back to its session handle, so they resolve to the last
	 * user this instance handled.
	 */
	private FN_IS_LogonSession m_LogonSession        = null;
	/**
	 * Message context that is passed to every log call and every exception message lookup.
	 */
	private FN_IS_MessageInfo m_MessageInfo         = null;
	
	/**
	 * Builds the manager for one domain and organization. It validates both names, initializes the
	 * NCH service against providerurl, then creates the empty session pool map and the terminal
	 * stack. It throws FN_IS_RPCException with code FN_IS_RPC_5113 for a missing domain or
	 * organization. When NCH initialization fails, it throws with the NCH error number as the
	 * code.
	 */
	public FN_IS_RPC_ServiceConnectionManager(FN_IS_String domain, FN_IS_String organization, String instanceid, int terminalNameCounter, Hashtable logonSessionHT, FN_IS_MessageInfo msgInfo, String providerurl) throws FN_IS_RPCException
	{
		m_MessageInfo = msgInfo;
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName + "Default Constructor ",m_MessageInfo);
		m_Domain       = domain;
		m_Organization = organization;
	
		// Both values must be non-null and hold non-empty strings. This is checked before any NCH
		// work is attempted.
		if (m_Domain == null || m_Domain.getString().equals("") || m_Organization == null || m_Organization.getString().equals("")) 
		{
			throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113",null,"Default Constructor ",m_MessageInfo),"FN_IS_RPC_5113");
		}	
		
		new FN_IS_ErrorTuple();
		FN_IS_ErrorTuple err_tuple;
	
		//instantiate and initialize the Name Config Holder service
		m_NCHService = new FN_IS_RPC_NCH_Service(m_MessageInfo);
		// The NCH service must initialize before any session can be made, because every service
		// object created later is constructed with it. A failed result aborts construction below.
		err_tuple    = m_NCHService.initializeNCH(domain,organization,providerurl);
		m_LogonSessionHT = logonSessionHT;

		if(!err_tuple.isSuccess())
		{
			FN_IS_RPC_Logging.writeLog("", new StringBuffer().append("").append(err_tuple.getErrNum()).toString(),m_MessageInfo);
			// The decimal error number becomes the exception's code string. The message argument
			// is null, so only the code identifies the failure.
			throw new FN_IS_RPCException(null, new StringBuffer().append("").append(err_tuple.getErrNum()).toString());
		}		
		
		// Created only after NCH initialization succeeds. getSEC, getTerminal and the pool helpers
		// use both without null checks.
		m_SessionPool      = Collections.synchronizedMap(new HashMap());
		usedTerminalNamesList = new Stack();
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName + "Default Constructor ",m_MessageInfo);
	}
	
	
	/** Logs the user on to IS, or reuses the logon session the user already has.
	 * 
	 * @param uname
	 * @param passwd
	 * @param codePage
	 * @param terminal
	 * @return FN_IS_RPC_SEC_Service
	 * @throws FN_IS_RPCException
	 */
	public synchronized FN_IS_RPC_SEC_Service getSEC ( FN_IS_String uname, 
           	 											FN_IS_String passwd, 
           	 											FN_IS_Cardinal codePage ,
     													FN_IS_String terminal ) throws FN_IS_RPCException
    {
		// Synchronized on the instance, so logons, table updates and terminal allocation through
		// this method run one caller at a time. For a user already in the table it returns the
		// pooled SEC, after re-verifying a changed or previously failed password. Otherwise it
		// logs on a new SEC and files a new logon session and session pool for it.
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName+"getSEC(U,P)",m_MessageInfo);
		FN_IS_RPC_Logging.writeLog("User Name : ",uname,m_MessageInfo);
		// A fixed mask is logged in place of the password argument.
		FN_IS_RPC_Logging.writeLog("Password : ","***",m_MessageInfo);
		
		FN_IS_RPC_SEC_Service secService = null;
 
		FN_IS_ErrorTuple err_tuple;

		String suffixToTerminal = null;
		boolean loggedInIS = false;
		
		// Reuse path. It is tried only when the shared table exists and holds entries. The key is
		// the user name rendered through StringBuffer.append, that is, its toString form.
		if((m_LogonSessionHT != null) && (m_LogonSessionHT.size() != 0)) 
		{
			String key = new String(new StringBuffer().append("").append(uname).append("").toString());
			if (m_LogonSessionHT.containsKey(key)) 
			{
				// The entry found here becomes the instance-wide current logon session, which
				// later fallback lookups by zero handle use.
				m_LogonSession = (FN_IS_LogonSession)m_LogonSessionHT.get(key);
				if ( m_LogonSession != null) 
				{ 		
					FN_IS_RPC_Logging.writeLog("getSEC(U,P)User is already logged in.",m_MessageInfo);

					// Forces a fresh logon to check the credentials before the pooled session is
					// reused. This happens when the supplied password differs from the stored one,
					// or when an earlier re-verification failed and left badLogon set.
					if(((!m_LogonSession.getPassWd().equals(passwd.getString()))) || (m_LogonSession.badLogon)) 
					{
						FN_IS_RPC_Logging.writeLog(" +++ The password provided does not match that in the database.The password might have changed +++",m_MessageInfo);
						FN_IS_RPC_Logging.writeLog(" +++ User had logged in earlier,Password might have changed.Verifying credentials +++",m_MessageInfo);

						// The verification logon uses a terminal suffix made of R, the code page
						// (zero-padded when 9 or less), zzz, then the terminal. getTerminal's
						// counter stops below 46655, whose base-36 form is zzz, so generated names
						// never carry that middle part.
						if(codePage.getCardinal() > 9) 
							suffixToTerminal = new StringBuffer().append("R").append(codePage.toString()).append("zzz").append(terminal.getString()).toString();						
						else 
							suffixToTerminal = new StringBuffer().append("R0").append(codePage.toString()).append("zzz").append(terminal.getString()).toString();
						
						secService = new FN_IS_RPC_SEC_Service(m_NCHService);
						// A separate SEC object performs this check, so the SEC held by the
						// session pool is not logged on again.
						err_tuple = secService.logon(uname,passwd,new FN_IS_String(suffixToTerminal),m_Domain,m_Organization);
					
						if (!err_tuple.isSuccess())
						{
							// badLogon stays set on the shared entry. The next getSEC for this
							// user then re-verifies, even if it supplies the stored password.
							m_LogonSession.badLogon = true;
							FN_IS_RPC_Logging.writeLog(" +++ User had logged in earlier:Incorrect password entered.Could not login user. +++",null,m_MessageInfo);

							FN_IS_String errMsg = new FN_IS_String();
							// Fetches the text for the error number through the variant that needs
							// no session, since this logon just failed. errMsg is filled by the
							// call and then used as the exception message.
							secService.getMessageWithoutLogon(new FN_IS_LongCardinal(err_tuple.getErrNum()),new FN_IS_LongCardinal(2000),new FN_IS_Boolean(false),errMsg);
	
							FN_IS_RPC_Logging.writeLog("",errMsg,m_MessageInfo);
							FN_IS_RPCException exp = new FN_IS_RPCException(errMsg.getString(), new StringBuffer().append("").append(err_tuple.getErrNum()).toString());

							// For this error number the exception code is replaced with
							// FN_IS_RPC_5811 and the user's table entry is dropped. The next
							// getSEC for the user therefore takes the fresh logon path instead of
							// the reuse path.
							if(err_tuple.getErrNum() == 1543504050L)
							{
								exp.setErrorCode("FN_IS_RPC_5811");
								FN_IS_RPC_Logging.writeLog(" +++ Expired/Locked Account. Logging off other sessions. +++",null,m_MessageInfo);
								m_LogonSessionHT.remove(new StringBuffer().append("").append(uname).append("").toString());
							}
							else if(err_tuple.getErrNum() == 1543504049L || err_tuple.getErrNum() ==1543504002L )
							{
								FN_IS_RPC_Logging.writeLog(" +++ Expired/Locked Account. Logging off other sessions. +++",null,m_MessageInfo);
								m_LogonSessionHT.remove(new StringBuffer().append("").append(uname).append("").toString());
							}
	
							// The exception carries the fetched text as its message and the
							// decimal error number as its code, unless the code was replaced
							// above.
							throw exp; 
						}
						else
						{
							// Successful re-verification clears the flag and stores the new
							// password on the shared entry. It then logs off the verification
							// session, since only the SEC in the session pool is kept.
							m_LogonSession.badLogon=false;
							// the new password is valid: keep it and drop the verification session
							FN_IS_RPC_Logging.writeLog(" +++ User had logged in earlier:Correct password entered.User Logged in. +++",null,m_MessageInfo);
							FN_IS_RPC_Logging.writeLog(" +++ Password has changed:Updating m_LogonSession Password +++",null,m_MessageInfo);
							m_LogonSession.setPassWd(passwd.getString());
							secService.logoff();
						}
					}
					
					FN_IS_RPC_Logging.writeLog("===============Start: To get Session pool Map===================",m_MessageInfo);
					FN_IS_RPC_Logging.writeLog(new StringBuffer().append("IS SessionPool Map empty ").append(m_SessionPool.isEmpty()).toString(),m_MessageInfo);
					FN_IS_RPC_Logging.writeLog(new StringBuffer().append("IS SessionPool Map size ").append(m_SessionPool.size()).toString(),m_MessageInfo);					
					
					if(!m_SessionPool.isEmpty())
						FN_IS_RPC_Logging.writeLog(new StringBuffer().append("IS SessionPool Map elements are ").append(m_SessionPool.toString()).toString(),m_MessageInfo);
					
					FN_IS_RPC_Logging.writeLog("===============End: To get Session pool Map===================",m_MessageInfo);										
					
					// The pool is keyed by the logon session's handle as a decimal string. A
					// missing pool means the table entry is stale: the entry is removed and
					// loggedInIS stays false, so the block below performs a full logon.
					SessionPool sessionPool = (SessionPool) m_SessionPool.get(new StringBuffer().append("").append(m_LogonSession.getSessionHandle()).toString());
					if(sessionPool == null)
						m_LogonSessionHT.remove(key);
					else {
						// The pooled SEC is reused and given the caller's password. The reference
						// count is raised while holding the entry's own lock, the same lock
						// releaseSEC holds when it decrements.
						secService = (FN_IS_RPC_SEC_Service)sessionPool.getSEC();
						secService.setPassword(passwd);
						synchronized (m_LogonSession) 
						{
							m_LogonSession.incrementReferenceCount();		
							loggedInIS = true;
						}
					}
				}
			}
		}
		// Fresh logon path. It is also reached when the table lacked the user, or when the stored
		// session had no pool.
		if(!loggedInIS) 
		{
			FN_IS_RPC_Logging.writeLog(" +++ User has not logged in earlier, verifying credentials +++",null,m_MessageInfo);
			FN_IS_RPC_Logging.writeLog("getSEC(U,P)User is not logged in. Logging into IS",m_MessageInfo);
			secService = new FN_IS_RPC_SEC_Service(m_NCHService);

			// getTerminal reuses a released suffix or builds a new one. A null result is reported
			// with the same exhaustion exception getTerminal uses for a null terminal.
			suffixToTerminal  = getTerminal(codePage,terminal);
			if ( suffixToTerminal == null)
			{
				FN_IS_RPCException e = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("Unique ID generation exhausted,",null,m_MessageInfo),"Unique ID exceeds allowed limit of 36 instances of active JVM");
				FN_IS_RPC_Logging.writeLog("",e,m_MessageInfo);
				throw e;
			}

			System.out.println("+++++++++++++++++++++++++++++++++");
			System.out.println(new StringBuffer().append("In SCM ").append(suffixToTerminal).toString());	
			System.out.println("+++++++++++++++++++++++++++++++++");

			// Logs on with the chosen terminal suffix. The SEC handles it yields identify the new
			// logon session and the new session pool.
			err_tuple = secService.logon(uname,passwd,new FN_IS_String(suffixToTerminal),m_Domain,m_Organization);

			if (!err_tuple.isSuccess())
			{
				FN_IS_RPC_Logging.writeLog("+++ User has not logged in earlier:Incorrect Username/password",null,m_MessageInfo);

				FN_IS_String errMsg = new FN_IS_String();
				secService.getMessageWithoutLogon(new FN_IS_LongCardinal(err_tuple.getErrNum()),new FN_IS_LongCardinal(2000),new FN_IS_Boolean(false),errMsg);

				// A failed logon pushes the suffix back on the stack so the name can be issued
				// again. The lock is reentrant, because getSEC already holds this object's
				// monitor.
				synchronized ( this )
				{
					usedTerminalNamesList.push(suffixToTerminal);
				}

				FN_IS_RPC_Logging.writeLog("",errMsg,m_MessageInfo);
				FN_IS_RPCException exp1 = new FN_IS_RPCException(errMsg.getString(), new StringBuffer().append("").append(err_tuple.getErrNum()).toString());

				// As in the re-verification path, this error number gets code FN_IS_RPC_5811. No
				// table entry is removed here, since none was created.
				if(err_tuple.getErrNum() == 1543504050L)
					exp1.setErrorCode("FN_IS_RPC_5811");
                
				throw exp1;
			}
			else 
			{
				// The table key and the stored password come from the plain strings of the
				// arguments.
				String LS_key    = uname.getString();
				String LS_passwd = passwd.getString();

				FN_IS_RPC_Logging.writeLog("+++ User has not logged in earlier:Correct Username/password supplied. Logging in user. +++",null,m_MessageInfo);							

				// The new logon session records the user, the password and an IS session handle
				// built from the SEC handle. It is stored under the user-name string and its
				// reference count is incremented once.
				m_LogonSession = new FN_IS_LogonSession(LS_key,LS_passwd,new FN_IS_ISSessionHandle(LS_key,LS_passwd,secService.getSECHandle().getLongCardinal()),m_MessageInfo);

				m_LogonSessionHT.put(new String(new StringBuffer().append("").append(LS_key).append("").toString()),m_LogonSession);
				m_LogonSession.incrementReferenceCount();
			
				long handle = secService.getSessionHandle().getLongCardinal();
				SessionPool sessionPool = new SessionPool(secService,m_MessageInfo);
				// The new SessionPool holds this SEC. It is filed under the decimal string of its
				// session handle, the form every handle lookup in this class uses.
				m_SessionPool.put(new StringBuffer().append("").append(handle).toString(),sessionPool);
			}
		}
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName+"getSEC(U,P)",m_MessageInfo);

		// Returns the pooled SEC on the reuse path, or the newly logged-on SEC otherwise.
		return secService;
	}

	/**
	 * Returns the SEC object of the session pool for the handle, through getServiceObject with
	 * type 3. A null handle throws FN_IS_RPC_7101, as does a positive handle with no pool. A zero
	 * or negative handle falls back to the current logon session's pool.
	 */
	public FN_IS_RPC_SEC_Service getSEC ( FN_IS_LongCardinal securityServiceHandle ) throws FN_IS_RPCException
	{
    	FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName+"getSEC()",m_MessageInfo);

    	FN_IS_RPC_SEC_Service secService = null;
    	String folderName = null;

    	if (securityServiceHandle == null)
    	{
			FN_IS_RPCException e = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7101",null,m_MessageInfo),"FN_IS_RPC_7101");			
			FN_IS_RPC_Logging.writeLog("",e,m_MessageInfo);
			throw e;
    	}

		FN_IS_RPC_Logging.writeLog("SEC Session Handle : ",new StringBuffer().append("").append(securityServiceHandle.getLongCardinal()).toString(),m_MessageInfo);

		// Type 3 skips every service pool and returns the SessionPool's SEC.
		secService = (FN_IS_RPC_SEC_Service)getServiceObject( securityServiceHandle.getLongCardinal(), 0L, 3, folderName);
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName+"getSEC()",m_MessageInfo);

		return secService;
	}

	/**
	 * Returns a DOC object for the SEC session. A null or zero DOC handle yields a free pooled
	 * object, or a newly logged-on one. A nonzero handle yields the object registered under it, or
	 * a new wrapper for it when it is unknown.
	 */
	public FN_IS_RPC_DOC_Service getDOC ( FN_IS_LongCardinal securityServiceHandle,
	                                      FN_IS_LongCardinal docServiceHandle ) throws FN_IS_RPCException
	{
    	FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName+"getDOC()",m_MessageInfo);

    	FN_IS_RPC_DOC_Service docService = null;
    	String folderName = null;
    	long docSessionHandle = 0L;

    	if(securityServiceHandle == null)
    	{
			FN_IS_RPCException e = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7101",null,m_MessageInfo),"FN_IS_RPC_7101");						
			FN_IS_RPC_Logging.writeLog("",e,m_MessageInfo);
			throw e;
    	}

		FN_IS_RPC_Logging.writeLog("SEC Session Handle : ",new StringBuffer().append("").append(securityServiceHandle.getLongCardinal()).toString(),m_MessageInfo);

    	docSessionHandle = (docServiceHandle == null) ? 0L : docServiceHandle.getLongCardinal();
		FN_IS_RPC_Logging.writeLog("DOC Session Handle : ",new StringBuffer().append("").append(docSessionHandle).toString(),m_MessageInfo);

		// No name is passed, since DOC objects are kept in the single DOC pool of the session.
		docService = (FN_IS_RPC_DOC_Service)getServiceObject(securityServiceHandle.getLongCardinal(), docSessionHandle, 2, folderName);

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName+"getDOC()",m_MessageInfo);
		return docService;
  	}
  	
	/**
	 * Returns an INX object for the SEC session, following the same handle rules as getDOC.
	 */
	public FN_IS_RPC_INX_Service getINX( FN_IS_LongCardinal securityServiceHandle, 
	                                     FN_IS_LongCardinal inxServiceHandle ) throws FN_IS_RPCException
	{
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName+"getINX()",m_MessageInfo);

		FN_IS_RPC_INX_Service inxService = null;
		String folderName = null;
		long inxSessionHandle = 0L;

		if(securityServiceHandle == null) 
		{
			FN_IS_RPCException e = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7101",null,m_MessageInfo),"FN_IS_RPC_7101");						
			FN_IS_RPC_Logging.writeLog("",e,m_MessageInfo);
			throw e;
		}

		// Diagnostic only. When no pool is filed under the handle, the whole map is logged. The
		// call still proceeds, so getServiceObject decides the outcome.
		if(m_SessionPool.get(new StringBuffer().append("").append(securityServiceHandle.getLongCardinal()).toString()) == null) 
		{
			FN_IS_RPC_Logging.writeLog(m_SessionPool.toString(),m_MessageInfo);		
		}

		FN_IS_RPC_Logging.writeLog("SEC Session Handle : ",new StringBuffer().append("").append(securityServiceHandle.getLongCardinal()).toString(),m_MessageInfo);
		inxSessionHandle = (inxServiceHandle == null) ? 0L : inxServiceHandle.getLongCardinal();

		FN_IS_RPC_Logging.writeLog("INX Session Handle : ",new StringBuffer().append("").append(inxSessionHandle).toString(),m_MessageInfo);
		inxService = (FN_IS_RPC_INX_Service)getServiceObject(securityServiceHandle.getLongCardinal(), inxSessionHandle, 0, folderName);

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName+"getINX()",m_MessageInfo);

		return inxService;
	}
	
  	/**
  	 * Returns a CSM object for the named cache. threePartName selects the CSM pool, and an empty
  	 * name means the NCH default cache.
  	 */
  	public FN_IS_RPC_CSM_Service getCSM( FN_IS_LongCardinal securityServiceHandle, 
	                              	FN_IS_LongCardinal csmServiceHandle, FN_IS_String threePartName )throws FN_IS_RPCException
	{
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName+"getCSM()",m_MessageInfo);
		FN_IS_RPC_CSM_Service csmService = null;
		long csmSessionHandle = 0L;

		if(securityServiceHandle == null)
		{
			FN_IS_RPCException e = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7101",null,m_MessageInfo),"FN_IS_RPC_7101");						
			FN_IS_RPC_Logging.writeLog("",e,m_MessageInfo);
			throw e;
	    }

		FN_IS_RPC_Logging.writeLog("SEC Session Handle : ",new StringBuffer().append("").append(securityServiceHandle.getLongCardinal()).toString(),m_MessageInfo);

		csmSessionHandle = (csmServiceHandle == null) ? 0L : csmServiceHandle.getLongCardinal();
		
		FN_IS_RPC_Logging.writeLog("CSM Session Handle : ",new StringBuffer().append("").append(csmSessionHandle).toString(),m_MessageInfo);		

		// The name's string is passed on. A null string makes getServiceObject throw
		// FN_IS_RPC_5901.
		csmService = (FN_IS_RPC_CSM_Service)getServiceObject( securityServiceHandle.getLongCardinal(), 
	                               		csmSessionHandle, 1, threePartName.getString());

	    FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName+"getCSM()",m_MessageInfo);
	    return csmService;
	}
	
	/**
	 * Returns a WQS object without a service name. When a new one must be made, it is built with
	 * the constructor that takes no name.
	 */
	public FN_IS_RPC_WQS_Service getWQS(FN_IS_LongCardinal securityServiceHandle,
	                                FN_IS_LongCardinal wqsSessionHandle ) throws FN_IS_RPCException
	{
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName+"getWQS()",m_MessageInfo);
		FN_IS_RPC_WQS_Service wqsService = null;
		long wqsSessionIdentifierHandle = 0L;

		if(securityServiceHandle == null) 
		{
			FN_IS_RPCException e = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7101",null,m_MessageInfo),"FN_IS_RPC_7101");						
			FN_IS_RPC_Logging.writeLog("",e,m_MessageInfo);
			throw e;
		}

		FN_IS_RPC_Logging.writeLog("SEC Session Handle : ",new StringBuffer().append("").append(securityServiceHandle.getLongCardinal()).toString(),m_MessageInfo);

		wqsSessionIdentifierHandle = (wqsSessionHandle == null) ? 0L : wqsSessionHandle.getLongCardinal();
		FN_IS_RPC_Logging.writeLog("WQS Session Handle : ",new StringBuffer().append("").append(wqsSessionIdentifierHandle).toString(),m_MessageInfo);

		// A null name is used as the WQS pool key. When an object must be created, it selects the
		// unnamed WQS constructor.
		wqsService = (FN_IS_RPC_WQS_Service)getServiceObject(securityServiceHandle.getLongCardinal(),
	                               wqsSessionIdentifierHandle, 4, null);

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName+"getWQS()",m_MessageInfo);

		return wqsService;
	}
	
	/**
	 * Named variant. When a new object must be created, a non-empty name has to pass the NCH
	 * isValidServiceName check, otherwise FN_IS_RPC_7102 is thrown.
	 */
	public FN_IS_RPC_WQS_Service getWQS( FN_IS_LongCardinal securityServiceHandle,
									 FN_IS_LongCardinal wqsSessionHandle,
	                                 FN_IS_String wqsServiceName )throws FN_IS_RPCException
	{
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName+"getWQS()",m_MessageInfo);
		FN_IS_RPC_WQS_Service wqsService = null;
		long wqsSessionIdentifierHandle = 0L;

		if(securityServiceHandle == null)
		{
			FN_IS_RPCException e = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7101",null,m_MessageInfo),"FN_IS_RPC_7101");						
			FN_IS_RPC_Logging.writeLog("",e,m_MessageInfo);
			throw e;
		}

		FN_IS_RPC_Logging.writeLog("SEC Session Handle : ",new StringBuffer().append("").append(securityServiceHandle.getLongCardinal()).toString(),m_MessageInfo);

		wqsSessionIdentifierHandle = (wqsSessionHandle == null) ? 0L : wqsSessionHandle.getLongCardinal();
		FN_IS_RPC_Logging.writeLog("WQS Session Handle : ",new StringBuffer().append("").append(wqsSessionIdentifierHandle).toString(),m_MessageInfo);

		wqsService = (FN_IS_RPC_WQS_Service)getServiceObject(securityServiceHandle.getLongCardinal(),
	                               wqsSessionIdentifierHandle, 4, wqsServiceName.getString());

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName+"getWQS()",m_MessageInfo);

		return wqsService;
	}
	
	/**
	 * Returns the NCH service created by the constructor, shared with every service object made
	 * here.
	 */
	public FN_IS_RPC_NCH_Service getNCH() 
	{
		return m_NCHService;
	}
	
	/**
	 * Returns a PRI object without a service name, following the same handle rules as the other
	 * getters.
	 */
	public FN_IS_RPC_PRI_Service getPRI( FN_IS_LongCardinal securityServiceHandle, 
	                                     FN_IS_LongCardinal priServiceHandle ) throws FN_IS_RPCException
	{
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName+"getPRI()",m_MessageInfo);

		FN_IS_RPC_PRI_Service      priService     = null;
		long                       priSessionIdentifierHandle = 0L;

		if ( securityServiceHandle == null )
		{
			FN_IS_RPCException e = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7101",null,m_MessageInfo),"FN_IS_RPC_7101");						
			FN_IS_RPC_Logging.writeLog("",e,m_MessageInfo);
			throw e;
		}

		FN_IS_RPC_Logging.writeLog("SEC Session Handle : ",new StringBuffer().append("").append(securityServiceHandle.getLongCardinal()).toString(),m_MessageInfo);
		priSessionIdentifierHandle = (priServiceHandle == null) ? 0L : priServiceHandle.getLongCardinal();
		FN_IS_RPC_Logging.writeLog("PRI Session Handle : ",new StringBuffer().append("").append(priSessionIdentifierHandle).toString(),m_MessageInfo);

		priService = (FN_IS_RPC_PRI_Service)getServiceObject( securityServiceHandle.getLongCardinal(), priSessionIdentifierHandle, 
		                                        5, null);

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName+"getPRI()",m_MessageInfo);

		return priService;
	}

	/**
	 * Named PRI variant. Unlike WQS, a new PRI object with a non-null name is built without a
	 * validity check.
	 */
	public FN_IS_RPC_PRI_Service getPRI( FN_IS_LongCardinal securityServiceHandle, 
	                                     FN_IS_LongCardinal priServiceHandle,
									     FN_IS_String priServiceName )throws FN_IS_RPCException
	{
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName+"getPRI()",m_MessageInfo);

		FN_IS_RPC_PRI_Service       priService      = null;
		long                        priSessionIdentifierHandle = 0L;

		if ( securityServiceHandle == null )
		{
			FN_IS_RPCException e = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7101",null,m_MessageInfo),"FN_IS_RPC_7101");						
			FN_IS_RPC_Logging.writeLog("",e,m_MessageInfo);
			throw e;
		}

		FN_IS_RPC_Logging.writeLog("SEC Session Handle : ",new StringBuffer().append("").append(securityServiceHandle.getLongCardinal()).toString(),m_MessageInfo);
		priSessionIdentifierHandle = (priServiceHandle == null) ? 0L : priServiceHandle.getLongCardinal();
		FN_IS_RPC_Logging.writeLog("PRI Session Handle : ",new StringBuffer().append("").append(priSessionIdentifierHandle).toString(),m_MessageInfo);

		priService = (FN_IS_RPC_PRI_Service)getServiceObject( securityServiceHandle.getLongCardinal(), priSessionIdentifierHandle, 
		                                        5, priServiceName.getString());

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName+"getPRI()",m_MessageInfo);

		return priService;
	}
	
	/**
	 * Releases a user's SEC session. With a logoff request and more than one reference, it only
	 * lowers the count. Otherwise it releases every service type and then the SEC through
	 * releaseServiceObject, passing the logoff flag as dispose.
	 */
	public void releaseSEC(FN_IS_LongCardinal securityServiceHandle, FN_IS_Boolean logoffRequest) throws FN_IS_RPCException
	{
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName+"releaseSEC()",m_MessageInfo);
  		FN_IS_RPC_Logging.writeLog("SEC Session Handle : ",securityServiceHandle,m_MessageInfo);

		if( securityServiceHandle == null  )
		{
			FN_IS_RPCException e = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7101",null,m_MessageInfo),"FN_IS_RPC_7101");						
			FN_IS_RPC_Logging.writeLog("",e,m_MessageInfo);
			throw e;
		}
		
		// Matches the handle against the logon sessions in the table. When one is found it becomes
		// the current logon session, so the reference count and fallback lookups refer to this
		// user.
		FN_IS_LogonSession logonSession = findLogonSession(securityServiceHandle.getLongCardinal());
		if( logonSession != null )
			m_LogonSession = logonSession;

		// If no session matched and none was current, nothing is released.
		if( m_LogonSession != null )
		{
			// Another holder still uses the session, so only this caller's reference is dropped.
			// This uses the same lock getSEC holds while incrementing.
			if( logoffRequest.getBoolean()  && (m_LogonSession.getReferenceCount() > 1))
			{ 
			    synchronized (m_LogonSession ) { m_LogonSession.decrementReferenceCount(); }            

			}    
			else
			{
				// INX, CSM, DOC, WQS, PRI and finally SEC
				releaseServiceObject(securityServiceHandle.getLongCardinal(),0L,0,logoffRequest.getBoolean());
				// Object handle 0 makes each call log off every object of that type in the
				// session, including the unidentified pool of the type.
				releaseServiceObject(securityServiceHandle.getLongCardinal(),0L,1,logoffRequest.getBoolean());
				releaseServiceObject(securityServiceHandle.getLongCardinal(),0L,2,logoffRequest.getBoolean());
				releaseServiceObject(securityServiceHandle.getLongCardinal(),0L,4,logoffRequest.getBoolean());
				releaseServiceObject(securityServiceHandle.getLongCardinal(),0L,5,logoffRequest.getBoolean());
				// SEC goes last because its release can remove the session pool from
				// m_SessionPool. After that, the other types could no longer find the pool by this
				// handle.
				releaseServiceObject(securityServiceHandle.getLongCardinal(),0L,3,logoffRequest.getBoolean());
    		}
  		}

  		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName+"releaseSEC()",m_MessageInfo);
	}
	
	/**
	 * Releases one INX object by handle, or every INX object of the session when the handle is
	 * null or zero.
	 */
	public void releaseINX(FN_IS_LongCardinal securityServiceHandle, FN_IS_LongCardinal indexServiceHandle) throws FN_IS_RPCException
	{
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName+"releaseINX()",m_MessageInfo);

		long inxSessionHandle = 0L;

		if( securityServiceHandle == null )
		{
			FN_IS_RPCException e = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7101",null,m_MessageInfo),"FN_IS_RPC_7101");						
			FN_IS_RPC_Logging.writeLog("",e,m_MessageInfo);
			throw e;
  		}

		FN_IS_RPC_Logging.writeLog("SEC Session Handle : ",new StringBuffer().append("").append(securityServiceHandle.getLongCardinal()).toString(),m_MessageInfo);
		
		inxSessionHandle = (indexServiceHandle == null) ? 0L : indexServiceHandle.getLongCardinal();
       	FN_IS_RPC_Logging.writeLog("INX Session Handle : ",new StringBuffer().append("").append(inxSessionHandle).toString(),m_MessageInfo);
		
		// dispose is read only for type 3, so passing false has no effect on this release.
		releaseServiceObject(securityServiceHandle.getLongCardinal(),inxSessionHandle, 0, false);

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName+"releaseINX()",m_MessageInfo);
	}
	
	/**
	 * Releases one PRI object by handle, or every PRI object of the session when the handle is
	 * null or zero.
	 */
	public void releasePRI( FN_IS_LongCardinal securityServiceHandle, FN_IS_LongCardinal objectHandle ) throws FN_IS_RPCException
	{
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName+"releasePRI()",m_MessageInfo);

		long priSessionHandle = 0L;

		if( securityServiceHandle == null )
		{
			FN_IS_RPCException e = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7101",null,m_MessageInfo),"FN_IS_RPC_7101");						
			FN_IS_RPC_Logging.writeLog("",e,m_MessageInfo);
			throw e;
		}

		FN_IS_RPC_Logging.writeLog("SEC Session Handle : ",new StringBuffer().append("").append(securityServiceHandle.getLongCardinal()).toString(),m_MessageInfo);
      
		priSessionHandle = (objectHandle == null) ? 0L : objectHandle.getLongCardinal();
       	FN_IS_RPC_Logging.writeLog("PRI Session Handle : ",new StringBuffer().append("").append(priSessionHandle).toString(),m_MessageInfo);      
		
      	releaseServiceObject(securityServiceHandle.getLongCardinal(),priSessionHandle, 5, false);

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName+"releasePRI()",m_MessageInfo);
	}
	
  	/**
  	 * Releases one DOC object by handle, or every DOC object of the session when the handle is
  	 * null or zero.
  	 */
  	public void releaseDOC( FN_IS_LongCardinal securityServiceHandle, FN_IS_LongCardinal documentServiceHandle ) throws FN_IS_RPCException
  	{
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName+"releaseDOC()",m_MessageInfo);

  		long documentSessionHandle = 0L;
  		
		if( securityServiceHandle == null )
		{
			FN_IS_RPCException e = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7101",null,m_MessageInfo),"FN_IS_RPC_7101");						
			FN_IS_RPC_Logging.writeLog("",e,m_MessageInfo);
			throw e;
		}

		FN_IS_RPC_Logging.writeLog("SEC Session Handle : ",new StringBuffer().append("").append(securityServiceHandle.getLongCardinal()).toString(),m_MessageInfo);
		
		documentSessionHandle = (documentServiceHandle == null) ? 0L : documentServiceHandle.getLongCardinal();
       	FN_IS_RPC_Logging.writeLog("DOC Session Handle : ",new StringBuffer().append("").append(documentSessionHandle).toString(),m_MessageInfo);
		
		releaseServiceObject( securityServiceHandle.getLongCardinal(), documentSessionHandle, 2, false );

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName+"releaseDOC()",m_MessageInfo);
  	}
  	
	/**
	 * Releases one CSM object by handle, or every CSM object of the session when the handle is
	 * null or zero. A handle registered through setMappedSessions is also resolved.
	 */
	public void releaseCSM( FN_IS_LongCardinal securityServiceHandle, FN_IS_LongCardinal contentServiceHandle ) throws FN_IS_RPCException
	{
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName+"releaseCSM()",m_MessageInfo);
	    	long contentSessionHandle = 0L;

	    	if( securityServiceHandle == null )
	    	{
			FN_IS_RPCException e = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7101",null,m_MessageInfo),"FN_IS_RPC_7101"); 						
			FN_IS_RPC_Logging.writeLog("",e,m_MessageInfo);
			throw e;
	    	}

		FN_IS_RPC_Logging.writeLog("SEC Session Handle : ",new StringBuffer().append("").append(securityServiceHandle.getLongCardinal()).toString(),m_MessageInfo);

		contentSessionHandle = (contentServiceHandle == null) ? 0L : contentServiceHandle.getLongCardinal();
		FN_IS_RPC_Logging.writeLog("CSM Session Handle : ",new StringBuffer().append("").append(contentSessionHandle).toString(),m_MessageInfo);
		
		releaseServiceObject(securityServiceHandle.getLongCardinal(), contentSessionHandle, 1, false );

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName+"releaseCSM()",m_MessageInfo);
	}
	
	/**
	 * Releases one WQS object by handle, or every WQS object of the session when the handle is
	 * null or zero.
	 */
	public void releaseWQS( FN_IS_LongCardinal securityServiceHandle, FN_IS_LongCardinal workqueueServiceHandle ) throws FN_IS_RPCException
	{
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName+"releaseWQS()",m_MessageInfo);

		long workqueueSessionIdentifierHandle = 0L;

		if( securityServiceHandle == null )
		{
	    	FN_IS_RPCException e = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7101",null,m_MessageInfo),"FN_IS_RPC_7101");						
			FN_IS_RPC_Logging.writeLog("",e,m_MessageInfo);
			throw e;
	    	}

		FN_IS_RPC_Logging.writeLog("SEC Session Handle : ",new StringBuffer().append("").append(securityServiceHandle.getLongCardinal()).toString(),m_MessageInfo);
		
		workqueueSessionIdentifierHandle = (workqueueServiceHandle == null) ? 0L : workqueueServiceHandle.getLongCardinal();
       	FN_IS_RPC_Logging.writeLog("WQS Session Handle : ",new StringBuffer().append("").append(workqueueSessionIdentifierHandle).toString(),m_MessageInfo);
		
		releaseServiceObject( securityServiceHandle.getLongCardinal(), workqueueSessionIdentifierHandle, 4, false );
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName+"releaseWQS()",m_MessageInfo);

	}
	
  	/** Records that the session handle <code>value</code> maps to the handle <code>key</code>.
  	 *  Used when releasing CSM sessions whose handle changed.
	 */
	public void setMappedSessions ( long key, long value ) 
	{	
		// Stored as value to key, so a release by the handle value can find an object still filed
		// under key. Both values are boxed as Long, matching the lookups in releaseServiceObject.
		mappedSessions.put(new Long(value), new Long(key));
	}
	
	/** This method returns the version of the IS, to which a connection is made
	 */
	public String getISVersion() 
	{
		// Returns null when no NCH service is set; otherwise it returns whatever version string
		// the NCH service reports.
		if (m_NCHService== null) 
			return null;
		else 
			return m_NCHService.getISVersion();
	}
	
	/** This method returns the character set of the IS, or cp1250 when no NCH service exists
	 */
	
	public String getCharSet() 
	{
		if (m_NCHService== null) 
			return "cp1250";
		else 
			return m_NCHService.getCharSet();
	}
	/** This method returns the mapped sessions HashMap
	 */
	public HashMap getMappedSessions()
	{
		// Returns the live map rather than a copy, so a caller's changes affect how CSM releases
		// resolve handles.
		return mappedSessions;
	}
	
	/** Helper method, which maintains the session pool for each and every services object (read SessionPool and ServicePool).
	 *  Service types: 0 INX, 1 CSM, 2 DOC, 3 SEC, 4 WQS, 5 PRI.
	 */
	
	private Object getServiceObject(long securityServiceHandle, long service_objectHandle, int type, String threePartName) throws FN_IS_RPCException
	{
		// Works in three stages: locate the SessionPool, pick the ServicePool for the type, then
		// produce the object. With object handle 0 it hands out a free object. With a nonzero
		// handle it looks up, or wraps, the object registered under that handle. For type 3 it
		// returns the pool's SEC.
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName+"SCM:getServiceObject()",m_MessageInfo);

		SessionPool sessionPool = null;
		ServicePool servicePool = null;
		Object serviceObject = null;

		FN_IS_RPC_Logging.writeLog("Sec Service handle is: "+securityServiceHandle,m_MessageInfo);
		// Dereferences the current logon session, so a logon through getSEC must have happened on
		// this instance first.
		FN_IS_RPC_Logging.writeLog("Logon session --> Sec Service handle is: "+m_LogonSession.getSessionHandle(),m_MessageInfo);
		FN_IS_RPC_Logging.writeLog("SessionPool hash map keys are : "+ m_SessionPool.keySet().toString(),m_MessageInfo);

		// Pool lookup order: first the exact handle key. For an unknown positive handle other than
		// type 3, a getSEC lookup follows. For a zero or negative handle, the current logon
		// session's pool is used.
		if(m_SessionPool.containsKey(new StringBuffer().append("").append(securityServiceHandle).toString()))
		{
			sessionPool = (SessionPool)m_SessionPool.get(new StringBuffer().append("").append(securityServiceHandle).toString());
		}
		else if(securityServiceHandle > 0 && type != 3)
		{
			// getSEC re-enters this method with type 3, which skips this branch. An unknown handle
			// therefore ends there in FN_IS_RPC_7101 instead of recursing further.
			FN_IS_RPC_SEC_Service secservice = getSEC(new FN_IS_LongCardinal(securityServiceHandle));
			if ( secservice != null )
			{
				sessionPool = new SessionPool(secservice,m_MessageInfo);
				long handle = secservice.getSessionHandle().getLongCardinal();
				m_SessionPool.put(new StringBuffer().append("").append(handle).toString(),sessionPool);
			}
			else
			{
				sessionPool = (SessionPool)m_SessionPool.get(new StringBuffer().append("").append(m_LogonSession.getSessionHandle()).toString());
			}
		}
		else if(securityServiceHandle <= 0)
		{
			// Zero or negative handles resolve to whichever logon session is current.
			sessionPool = (SessionPool)m_SessionPool.get(new StringBuffer().append("").append(m_LogonSession.getSessionHandle()).toString());
		}

		// A type-3 request with an unknown positive handle also reaches this throw, since no
		// branch above assigns a pool for it.
		if(sessionPool == null)
		{
			FN_IS_RPCException e = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7101",null,m_MessageInfo),"FN_IS_RPC_7101");						
			FN_IS_RPC_Logging.writeLog("",e,m_MessageInfo);
			throw e;
		}

		/** Get the specific pool for this service  */
		
		if (type == 0)
	    	servicePool = sessionPool.getINXPool();
		else if (type == 1)
	    {
	    	// CSM needs a cache name. Null is refused with FN_IS_RPC_5901, and an empty string
	    	// selects the three-part name of the NCH default cache.
	    	if ( threePartName == null ) 
	    	{
				FN_IS_RPCException e = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5901",null,m_MessageInfo),"FN_IS_RPC_5901");						
				FN_IS_RPC_Logging.writeLog("",e,m_MessageInfo);
				throw e;
	    	}
	    	if ( threePartName.equals("") ) 
				servicePool = sessionPool.getCSMPool(m_NCHService.getDefaultCacheName().getThreePartName());
	    	else
				servicePool = sessionPool.getCSMPool(threePartName); 
		}
	    else if (type == 2)
	    	servicePool = sessionPool.getDOCPool();
	    else if (type == 4)
    		servicePool = sessionPool.getWQSPool(threePartName);
	    else if (type == 5)
    		servicePool = sessionPool.getPRIPool(threePartName);
		
			
		// Handle 0 means any free object will do. The typed pool is tried first, then the
		// unidentified pool for the type, and only then is a new object created and logged on.
		if(service_objectHandle == 0L && type != 3)
	    {
			if(servicePool != null)
			{
				synchronized(servicePool)
				{
					serviceObject = servicePool.getServiceObject();
				}
				if(serviceObject == null)
				{
					// Objects created for handles not found in the typed pools live in the
					// unidentified pool of the type. They are offered here when the typed pool has
					// none.
					servicePool = sessionPool.getUnidentifiedObjectsPool(type);
					
					synchronized(servicePool)
					{
						serviceObject = servicePool.getServiceObject();
					}
				}
			}
			if(serviceObject == null)
			{
				// servicePool may now point at the unidentified pool, so the typed pool is
				// selected again. The new object is reserved in it.
				if(type == 0)
					servicePool = sessionPool.getINXPool();
				else if (type == 1)
				{
					if ( threePartName.equals("") ) 
						servicePool = sessionPool.getCSMPool(m_NCHService.getDefaultCacheName().getThreePartName());
					else
						servicePool = sessionPool.getCSMPool(threePartName); 
				}
				else if (type == 2)
					servicePool = sessionPool.getDOCPool();
				else if (type == 4)
					servicePool = sessionPool.getWQSPool(threePartName);
				else if (type == 5)
					servicePool = sessionPool.getPRIPool(threePartName);

				FN_IS_ErrorTuple err_tuple = new FN_IS_ErrorTuple();

				// The session pool's SEC is the one new services log on through, unless it reports
				// SEC handle 0.
				FN_IS_RPC_SEC_Service secservice = (FN_IS_RPC_SEC_Service)sessionPool.getSEC();

				// A SEC handle of 0 means the pooled SEC holds no live session, so a replacement
				// is looked up. A nonzero requested handle goes through getSEC. A zero one uses
				// the current logon session's handle when that is nonzero. Otherwise the table
				// entry for the SEC's user name supplies the handle.
				if(secservice.getSECHandle().getLongCardinal() == 0)
				{
					if ( securityServiceHandle!=0)
					{
						secservice = (FN_IS_RPC_SEC_Service) getSEC(new FN_IS_LongCardinal(securityServiceHandle));
					}
					else if ( securityServiceHandle == 0 && m_LogonSession.getSessionHandle() != securityServiceHandle)
						secservice = getSEC(new FN_IS_LongCardinal(m_LogonSession.getSessionHandle()));
					else
					{
						FN_IS_LogonSession m_LS = (FN_IS_LogonSession)m_LogonSessionHT.get(new String(new StringBuffer().append("").append(secservice.getUserName()).append("").toString()));
						secservice = getSEC(new FN_IS_LongCardinal(m_LS.getSessionHandle()));
					}		
					FN_IS_RPC_Logging.writeLog("Inside first if block",m_MessageInfo);
					FN_IS_RPC_Logging.writeLog("Sec handle of sec object",secservice.getSECHandle(),m_MessageInfo);
				}

				FN_IS_RPC_Logging.writeLog("Outside first if block",m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("Sec handle of sec object",secservice.getSECHandle(),m_MessageInfo);
		
				// Second attempt through the user's table entry, made when the SEC picked above
				// still reports handle 0.
				if(secservice.getSECHandle().getLongCardinal() == 0)
				{
					FN_IS_LogonSession m_LS = (FN_IS_LogonSession)m_LogonSessionHT.get(new String(new StringBuffer().append("").append(secservice.getUserName()).append("").toString()));

					secservice = getSEC(new FN_IS_LongCardinal(m_LS.getSessionHandle()));
					FN_IS_RPC_Logging.writeLog("Inside second if block",m_MessageInfo);
					FN_IS_RPC_Logging.writeLog("Sec handle of sec object",secservice.getSECHandle(),m_MessageInfo);
				}

				// Last resort: log the SEC on again with its stored credentials. The user's table
				// entry is then replaced with a new logon session built from the new handle.
				if(secservice.getSECHandle().getLongCardinal() == 0)
				{
					secservice.logon();
					String strUserName = secservice.getUserName().getString();
					String strPassword = secservice.getPassword().getString();
					long handle        = secservice.getSessionHandle().getLongCardinal();
					
					// The remove and put are done while holding the instance lock, so getSEC,
					// which is synchronized on the same object, cannot run between them.
					synchronized (this)
					{
						m_LogonSessionHT.remove(new String(new StringBuffer().append("").append(strUserName).append("").toString()));
						FN_IS_LogonSession logonSession = new FN_IS_LogonSession(strUserName,strPassword,new FN_IS_ISSessionHandle(strUserName,strPassword,handle),m_MessageInfo);
						m_LogonSessionHT.put(new String(new StringBuffer().append("").append(strUserName).append("").toString()),logonSession);
					}
			    }	
				
			    FN_IS_RPC_Logging.writeLog("==========for Invalid arguments to COR Layer:start==========",m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("User Name : ",secservice.getUserName(),m_MessageInfo);
				FN_IS_RPC_Logging.writeLog("RA_TERM",secservice.getTerminalName(),m_MessageInfo);				
				FN_IS_RPC_Logging.writeLog("Sec handle of sec object : ",secservice.getSECHandle(),m_MessageInfo);	
			    FN_IS_RPC_Logging.writeLog("==========for Invalid arguments to COR Layer:stops==========",m_MessageInfo);
				
				// Each type creates its service with the NCH service and logs it on through the
				// SEC. On success it reserves the object in the pool under its session handle
				// string.
				if (type == 0)
				{
					FN_IS_RPC_INX_Service inxservice = new FN_IS_RPC_INX_Service(m_NCHService);
					err_tuple = inxservice.logon(secservice);

					// For these error numbers the user's table entry is dropped, so the next
					// getSEC performs a full logon instead of reusing the session. Whether to
					// throw is decided separately just below.
					if((err_tuple.getErrNum() == 1543634946L) || (err_tuple.getErrNum() == 1342177284L)
						|| (err_tuple.getErrNum() == 2533359638L) || (err_tuple.getErrNum() == 1543504002L) || (err_tuple.getErrNum() == 1543504049L) )
					{
						FN_IS_RPC_Logging.writeLog("+++ Logging off user: " + secservice.getUserName() + " Password is incorrect. Password might have changed +++",m_MessageInfo);						
						m_LogonSessionHT.remove(new String(new StringBuffer().append("").append(secservice.getUserName()).append("").toString()));
					}

					if (!err_tuple.isSuccess())
					{
						FN_IS_String strMsg = new FN_IS_String();
						FN_IS_ErrorTuple msg_tuple = new FN_IS_ErrorTuple();
						synchronized (secservice)
						{
							// The message text is looked up through the logged-on SEC first, then
							// without a session. If that also fails, the text for the second
							// failure's number is fetched. The exception always carries the
							// original error number as its code.
							msg_tuple = secservice.getMessage(new FN_IS_LongCardinal(err_tuple.getErrNum()),new FN_IS_LongCardinal(2000),new FN_IS_Boolean(false),strMsg);
						}
        			
						if(!msg_tuple.isSuccess())
						{
							msg_tuple.reset(new FN_IS_ErrorTuple());
							strMsg = new FN_IS_String();
							FN_IS_ErrorTuple nologon_tuple;
							synchronized (secservice)
							{
								nologon_tuple = secservice.getMessageWithoutLogon(new FN_IS_LongCardinal(err_tuple.getErrNum()),new FN_IS_LongCardinal(2000),new FN_IS_Boolean(false),strMsg);
							}
							if(!nologon_tuple.isSuccess())
							{
								strMsg = new FN_IS_String();
								synchronized (secservice)
								{
									secservice.getMessageWithoutLogon(new FN_IS_LongCardinal(nologon_tuple.getErrNum()),new FN_IS_LongCardinal(2000),new FN_IS_Boolean(false),strMsg);
								}
							}
						}
						FN_IS_RPC_Logging.writeLog("",strMsg,m_MessageInfo);

						FN_IS_RPCException e = new FN_IS_RPCException(strMsg.getString(),new StringBuffer().append("").append(err_tuple.getErrNum()).toString());
						throw e;
					}
					else
					{
						// Reserving files the object under its session handle's decimal string, so
						// later get or release calls with that handle find it in this pool.
						synchronized(servicePool)
						{
							servicePool.reserveServiceObject(new StringBuffer().append("").append(inxservice.getSessionHandle().getLongCardinal()).toString(),inxservice);
							serviceObject = inxservice;
						}
					}
				}
				else if (type == 2)
				{
					FN_IS_RPC_DOC_Service docservice = new FN_IS_RPC_DOC_Service(m_NCHService);
					err_tuple = docservice.logon(secservice);

					if((err_tuple.getErrNum() == 1543634946L) || (err_tuple.getErrNum() == 1342177284L)
						|| (err_tuple.getErrNum() == 2533359638L) || (err_tuple.getErrNum() == 1543504002L) || (err_tuple.getErrNum() == 1543504049L))
					{
						FN_IS_RPC_Logging.writeLog("+++ Logging off user: " + secservice.getUserName() + " Password is incorrect. Password might have changed +++",m_MessageInfo);						
						m_LogonSessionHT.remove(new String(new StringBuffer().append("").append(secservice.getUserName()).append("").toString()));
					}

					if(!err_tuple.isSuccess())
					{
						FN_IS_String strMsg = new FN_IS_String();
						FN_IS_ErrorTuple msg_tuple = new FN_IS_ErrorTuple();
						synchronized (secservice)
						{
							msg_tuple = secservice.getMessage(new FN_IS_LongCardinal(err_tuple.getErrNum()),new FN_IS_LongCardinal(2000),new FN_IS_Boolean(false),strMsg);
						}
						if(!msg_tuple.isSuccess())
						{
							msg_tuple.reset(new FN_IS_ErrorTuple());
							strMsg = new FN_IS_String();
							FN_IS_ErrorTuple nologon_tuple;
							synchronized (secservice)
							{
								nologon_tuple = secservice.getMessageWithoutLogon(new FN_IS_LongCardinal(err_tuple.getErrNum()),new FN_IS_LongCardinal(2000),new FN_IS_Boolean(false),strMsg);
							}
							if(!nologon_tuple.isSuccess())
							{
								strMsg = new FN_IS_String();
								synchronized (secservice)
								{
									secservice.getMessageWithoutLogon(new FN_IS_LongCardinal(nologon_tuple.getErrNum()),new FN_IS_LongCardinal(2000),new FN_IS_Boolean(false),strMsg);
								}
							}
						}
						FN_IS_RPC_Logging.writeLog("",strMsg,m_MessageInfo);

						FN_IS_RPCException e = new FN_IS_RPCException(strMsg.getString(), new StringBuffer().append("").append(err_tuple.getErrNum()).toString());
						throw e;
					}
					else
					{
						synchronized(servicePool)
    					{
							servicePool.reserveServiceObject(new StringBuffer().append("").append(docservice.getSessionHandle().getLongCardinal()).toString(),docservice);
							serviceObject = docservice;
						}
					}
				}
				else if (type == 1)
				{
					FN_IS_RPC_CSM_Service csmservice = new FN_IS_RPC_CSM_Service(m_NCHService);
					// CSM logs on for the requested cache name, with a fixed FN_IS_Cardinal
					// argument of 7. An empty name is passed through unchanged.
					err_tuple = csmservice.logon(secservice,new FN_IS_String(threePartName), new FN_IS_Cardinal(7));
					if((err_tuple.getErrNum() == 1543634946L) || (err_tuple.getErrNum() == 1342177284L)
						|| (err_tuple.getErrNum() == 2533359638L) || (err_tuple.getErrNum() == 1543504002L) || (err_tuple.getErrNum() == 1543504049L))
					{
						FN_IS_RPC_Logging.writeLog("+++ Logging off user: " + secservice.getUserName() + " Password is incorrect. Password might have changed +++",m_MessageInfo);						
						m_LogonSessionHT.remove(new String(new StringBuffer().append("").append(secservice.getUserName()).append("").toString()));
					}

					if(!err_tuple.isSuccess())
					{
						FN_IS_String strMsg = new FN_IS_String();
						FN_IS_ErrorTuple msg_tuple = new FN_IS_ErrorTuple();
						synchronized (secservice)
						{
							msg_tuple = secservice.getMessage(new FN_IS_LongCardinal(err_tuple.getErrNum()),new FN_IS_LongCardinal(2000),new FN_IS_Boolean(false),strMsg);
						}
						if(!msg_tuple.isSuccess())
						{
							msg_tuple.reset(new FN_IS_ErrorTuple());
							strMsg = new FN_IS_String();
							FN_IS_ErrorTuple nologon_tuple;
							synchronized (secservice)
							{
								nologon_tuple = secservice.getMessageWithoutLogon(new FN_IS_LongCardinal(err_tuple.getErrNum()),new FN_IS_LongCardinal(2000),new FN_IS_Boolean(false),strMsg);
							}
							if(!nologon_tuple.isSuccess())
							{
								strMsg = new FN_IS_String();
								synchronized (secservice)
								{
									secservice.getMessageWithoutLogon(new FN_IS_LongCardinal(nologon_tuple.getErrNum()),new FN_IS_LongCardinal(2000),new FN_IS_Boolean(false),strMsg);
								}
							}
						}
						FN_IS_RPC_Logging.writeLog("",strMsg,m_MessageInfo);
	
						FN_IS_RPCException e = new FN_IS_RPCException(strMsg.getString(), new StringBuffer().append("").append(err_tuple.getErrNum()).toString());
						throw e;
					}
					else
					{
						// For an empty requested name, the pool is chosen by the cache name the
						// logged-on CSM reports, rather than by the NCH default used when the pool
						// was first looked up.
						if ( threePartName.equals("") ) 
							servicePool = sessionPool.getCSMPool(csmservice.getCacheName().getString());	
						else
							servicePool = sessionPool.getCSMPool(threePartName); 

						synchronized(servicePool)
    	    			{
							servicePool.reserveServiceObject(new StringBuffer().append("").append(csmservice.getSessionHandle().getLongCardinal()).toString(),csmservice);
							serviceObject = csmservice;
						}
					}
				}
				else if (type == 4)
				{
					FN_IS_RPC_WQS_Service wqservice = null;
					// A null or empty name uses the unnamed WQS constructor. Any other name must
					// pass the NCH check, or FN_IS_RPC_7102 is thrown before a logon is tried.
					if (threePartName == null || threePartName.equalsIgnoreCase(""))
						wqservice = new FN_IS_RPC_WQS_Service(m_NCHService);
					else
					{
						if (m_NCHService.isValidServiceName(threePartName))
							wqservice = new FN_IS_RPC_WQS_Service(m_NCHService,threePartName);
						else
						{
							FN_IS_RPCException e = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7102",null,m_MessageInfo),"FN_IS_RPC_7102");						
							FN_IS_RPC_Logging.writeLog(threePartName,e,m_MessageInfo);
							throw e;
						}
  					}
		
					err_tuple = wqservice.logon(secservice);
					System.out.println("if(err_tuple.getErrNum()==1543634946L || err_tuple.getErrNum()==1342177284L || err_tuple.getErrNum()==2533359638L || err_tuple.getErrNum()==1543504002L || err_tuple.getErrNum()==1543504049L)");
					if((err_tuple.getErrNum() == 1543634946L) || (err_tuple.getErrNum() == 1342177284L) || (err_tuple.getErrNum() == 2533359638L) || (err_tuple.getErrNum() == 1543504002L) || (err_tuple.getErrNum() == 1543504049L) )
					{
						FN_IS_RPC_Logging.writeLog("+++ Logging off user: " + secservice.getUserName() + " Password is incorrect. Password might have changed +++",m_MessageInfo);						
						m_LogonSessionHT.remove(new String(new StringBuffer().append("").append(secservice.getUserName()).append("").toString()));
					}
      				
					if(!err_tuple.isSuccess())
					{
						FN_IS_String strMsg = new FN_IS_String();
						FN_IS_ErrorTuple msg_tuple = new FN_IS_ErrorTuple();
						synchronized (secservice)
						{	
							msg_tuple = secservice.getMessage(new FN_IS_LongCardinal(err_tuple.getErrNum()),new FN_IS_LongCardinal(2000),new FN_IS_Boolean(false),strMsg);
						}
						if(!msg_tuple.isSuccess())
						{
							msg_tuple.reset(new FN_IS_ErrorTuple());
							strMsg = new FN_IS_String();
							FN_IS_ErrorTuple nologon_tuple;
							synchronized (secservice)
							{	
								nologon_tuple = secservice.getMessageWithoutLogon(new FN_IS_LongCardinal(err_tuple.getErrNum()),new FN_IS_LongCardinal(2000),new FN_IS_Boolean(false),strMsg);
							}
							if(!nologon_tuple.isSuccess())
							{
								strMsg = new FN_IS_String();
								synchronized (secservice)
								{	
									secservice.getMessageWithoutLogon(new FN_IS_LongCardinal(nologon_tuple.getErrNum()),new FN_IS_LongCardinal(2000),new FN_IS_Boolean(false),strMsg);
								}
							}
						}
						FN_IS_RPC_Logging.writeLog("",strMsg,m_MessageInfo);

						FN_IS_RPCException e = new FN_IS_RPCException(strMsg.getString(), new StringBuffer().append("").append(err_tuple.getErrNum()).toString());
						throw e;
					}
					else
					{
						synchronized(servicePool)
						{
							servicePool.reserveServiceObject(new StringBuffer().append("").append(wqservice.getSessionHandle().getLongCardinal()).toString(),wqservice);
							serviceObject = wqservice;
						}
					}
      				}
				else if (type == 5)
				{
					// The object built here is replaced below whenever threePartName is non-null.
					// An empty name is passed through without a validity check.
					FN_IS_RPC_PRI_Service priservice = new FN_IS_RPC_PRI_Service(m_NCHService);
					if (threePartName != null)
						priservice = new FN_IS_RPC_PRI_Service(m_NCHService,threePartName);
					else
						priservice = new FN_IS_RPC_PRI_Service(m_NCHService);
        			
					err_tuple = priservice.logon(secservice);
					if((err_tuple.getErrNum() == 1543634946L) || (err_tuple.getErrNum() == 1342177284L) || (err_tuple.getErrNum() == 2533359638L) || (err_tuple.getErrNum() == 1543504002L) || (err_tuple.getErrNum() == 1543504049L))
					{
						FN_IS_RPC_Logging.writeLog("+++ Logging off user: " + secservice.getUserName() + " Password is incorrect. Password might have changed +++",m_MessageInfo);						
						m_LogonSessionHT.remove(new String(new StringBuffer().append("").append(secservice.getUserName()).append("").toString()));
					}
      				
					if(!err_tuple.isSuccess())
					{
						FN_IS_String strMsg = new FN_IS_String();
						FN_IS_ErrorTuple msg_tuple = new FN_IS_ErrorTuple();
						synchronized (secservice)
						{	
							msg_tuple = secservice.getMessage(new FN_IS_LongCardinal(err_tuple.getErrNum()),new FN_IS_LongCardinal(2000),new FN_IS_Boolean(false),strMsg);
						}
						if(!msg_tuple.isSuccess())
						{
							msg_tuple.reset(new FN_IS_ErrorTuple());
							strMsg = new FN_IS_String();
							FN_IS_ErrorTuple nologon_tuple;
							synchronized (secservice)
							{	
								nologon_tuple = secservice.getMessageWithoutLogon(new FN_IS_LongCardinal(err_tuple.getErrNum()),new FN_IS_LongCardinal(2000),new FN_IS_Boolean(false),strMsg);
							}
							if(!nologon_tuple.isSuccess())
							{
								strMsg = new FN_IS_String();
								synchronized (secservice)
								{	
									secservice.getMessageWithoutLogon(new FN_IS_LongCardinal(nologon_tuple.getErrNum()),new FN_IS_LongCardinal(2000),new FN_IS_Boolean(false),strMsg);
								}
							}
						}
						FN_IS_RPC_Logging.writeLog("",strMsg,m_MessageInfo);

						FN_IS_RPCException e = new FN_IS_RPCException(strMsg.getString(), new StringBuffer().append("").append(err_tuple.getErrNum()).toString());
						throw e;
					}
					else
					{
						synchronized(servicePool)
    					{
							servicePool.reserveServiceObject(new StringBuffer().append("").append(priservice.getSessionHandle().getLongCardinal()).toString(),priservice);
							serviceObject = priservice;
						}
					}
      				}
				else
					serviceObject = secservice;
			}
		}
		else if(service_objectHandle != 0L && type != 3)
		{
			/** Get the specific pool for the given cache name */
			if (type == 1)
				servicePool = sessionPool.getCSMPool(threePartName);
			// Nonzero handle: return the object registered under it. For CSM the pool is chosen by
			// the name as given, without the empty-name default applied above.
			synchronized(servicePool)           
			{
   	   			serviceObject = servicePool.getServiceObject(new StringBuffer().append("").append(service_objectHandle).toString());
			}
			// A handle that is not in the typed pool is looked up in the unidentified pool of the
			// type.
			if(serviceObject == null) 
			{
				servicePool = sessionPool.getUnidentifiedObjectsPool(type);

				synchronized(servicePool)
				{
					serviceObject = servicePool.getServiceObject(new StringBuffer().append("").append(service_objectHandle).toString());
				}
			}
			
			// An unknown handle is wrapped in a new object bound to the pool's SEC and given that
			// handle. It is then reserved in the unidentified pool, so later calls with the same
			// handle find the same wrapper.
			if(serviceObject == null) 
			{
				if (type == 1 )
				{	
					// The wrapper uses the NCH default cache name, whatever name was requested.
					FN_IS_RPC_CSM_Service csmservice = new FN_IS_RPC_CSM_Service(sessionPool.getSEC(),new FN_IS_String(m_NCHService.getDefaultCacheName().getThreePartName()),new FN_IS_Cardinal(7),m_NCHService);
					csmservice.setSessionHandle(new FN_IS_LongCardinal(service_objectHandle));
					servicePool = sessionPool.getUnidentifiedCSMObjectsPool();
					synchronized(servicePool)
					{
						servicePool.reserveServiceObject(new StringBuffer().append("").append(service_objectHandle).toString(),csmservice);
						serviceObject = csmservice;
					}
				}
				else if (type == 0 )
				{
					FN_IS_RPC_INX_Service inxservice = new FN_IS_RPC_INX_Service(sessionPool.getSEC(),m_NCHService);
					inxservice.setSessionHandle(new FN_IS_LongCardinal(service_objectHandle));
					servicePool = sessionPool.getUnidentifiedINXObjectsPool();
					synchronized(servicePool)
					{
						servicePool.reserveServiceObject(new StringBuffer().append("").append(service_objectHandle).toString(),inxservice);
						serviceObject = inxservice;
					}
				}
				else if (type == 4 )
				{
					FN_IS_RPC_WQS_Service wqservice = null;
					// A name is validated only when one is present; an invalid one throws
					// FN_IS_RPC_7102.
					if (threePartName != null && !threePartName.equalsIgnoreCase(""))
					{
						if (m_NCHService.isValidServiceName(threePartName))
							wqservice = new FN_IS_RPC_WQS_Service(sessionPool.getSEC(),m_NCHService,threePartName);
						else
						{
							FN_IS_RPCException e = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7102",null,m_MessageInfo),"FN_IS_RPC_7102");						
							FN_IS_RPC_Logging.writeLog(threePartName,e,m_MessageInfo);
							throw e;
						}
					}
					else
						wqservice = new FN_IS_RPC_WQS_Service(sessionPool.getSEC(),m_NCHService);

					// The wrapper takes the caller's handle and is not logged on, so it represents
					// the session identified by that handle.
					wqservice.setSessionHandle(new FN_IS_LongCardinal(service_objectHandle));
					servicePool = sessionPool.getUnidentifiedWQSObjectsPool();
					synchronized(servicePool)
					{
						servicePool.reserveServiceObject(new StringBuffer().append("").append(service_objectHandle).toString(),wqservice);
						serviceObject = wqservice;
					}
      				}
				else if (type == 2 )
				{
					FN_IS_RPC_DOC_Service docservice = new FN_IS_RPC_DOC_Service(sessionPool.getSEC(),m_NCHService);
					docservice.setSessionHandle(new FN_IS_LongCardinal(service_objectHandle));
					servicePool = sessionPool.getUnidentifiedDOCObjectsPool();
					synchronized(servicePool)
					{
						servicePool.reserveServiceObject(new StringBuffer().append("").append(service_objectHandle).toString(),docservice);
						serviceObject = docservice;
					}				
				}   
				else if (type == 5 )
				{
					FN_IS_RPC_PRI_Service priservice = new FN_IS_RPC_PRI_Service(sessionPool.getSEC(),m_NCHService,threePartName);
					priservice.setSessionHandle(new FN_IS_LongCardinal(service_objectHandle));
					servicePool = sessionPool.getUnidentifiedPRIObjectsPool();
      			
					// Unlike the other wrappers, a PRI wrapper is logged on before it is reserved.
					priservice.logon();
					synchronized(servicePool)
					{
						servicePool.reserveServiceObject(new StringBuffer().append("").append(service_objectHandle).toString(),priservice);
						serviceObject = priservice;
					}
				}
			}
	    } 
		else
			serviceObject = sessionPool.getSEC();

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName+"SCM:getServiceObject()",m_MessageInfo);

	    // Type 3 reaches here with the pool's SEC, taken from the final else.
	    return serviceObject;
  	}

	/** Helper method, which allows the resources of the various services (read SessionPool and ServicePool) to be released.
	 *  Counterpart of the getServiceObject method; uses the same service type codes.
	 */

	private void releaseServiceObject( long securityServiceHandle, long service_objectHandle, int type, boolean dispose ) throws FN_IS_RPCException
  	{
	   	// Counterpart to getServiceObject. With object handle 0 it logs off every object of the
	   	// type in the session. With a nonzero handle it releases that one object back to its pool.
	   	// For type 3 it logs off the SEC, subject to the reference count when dispose is set, and
	   	// may drop the session pool.
	   	FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName+"SCM:releaseServiceObject()",m_MessageInfo);

		SessionPool sessionPool = null;
		ServicePool servicePool = null;
	    Object         serviceObject = null;
		Long   otherHandle = null;
		FN_IS_RPC_CSM_Service csmservice = null;
		boolean removed = false;
		Iterator s_iter = null;
		Iterator iter = null;
		Collection dupList = null;
		Set csmList = null;
		int poolCount = 0;
		int count=0;
		Iterator pri_iter = null;
		Set priList = null;
		Iterator wqs_iter = null;
		Set wqsList = null;

		FN_IS_RPC_Logging.writeLog("Sec Service handle is: "+securityServiceHandle,m_MessageInfo);
		// Like getServiceObject, this requires a current logon session.
		FN_IS_RPC_Logging.writeLog("Logon session --> Sec Service handle is: "+m_LogonSession.getSessionHandle(),m_MessageInfo);
		FN_IS_RPC_Logging.writeLog("SessionPool hash map keys are : "+ m_SessionPool.keySet().toString(),m_MessageInfo);

		// Pool lookup mirrors getServiceObject, except that an unknown positive handle calls
		// getSEC for type 3 as well. That call then fails with FN_IS_RPC_7101.
		if(m_SessionPool.containsKey(new StringBuffer().append("").append(securityServiceHandle).toString()))
		{
			sessionPool = (SessionPool)m_SessionPool.get(new StringBuffer().append("").append(securityServiceHandle).toString());
		}
		else if(securityServiceHandle > 0)
		{
		  	FN_IS_RPC_SEC_Service secservice = getSEC(new FN_IS_LongCardinal(securityServiceHandle));
			if ( secservice != null )
			{
				sessionPool = new SessionPool(secservice,m_MessageInfo);
				long handle = secservice.getSessionHandle().getLongCardinal();
				m_SessionPool.put(new StringBuffer().append("").append(handle).toString(),sessionPool);
			}
			else
			{
				sessionPool = (SessionPool)m_SessionPool.get(new StringBuffer().append("").append(m_LogonSession.getSessionHandle()).toString());
			}
		}
		else
		{
			sessionPool = (SessionPool)m_SessionPool.get(new StringBuffer().append("").append(m_LogonSession.getSessionHandle()).toString());
		}

		if(sessionPool == null)
		{
			FN_IS_RPCException e = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7101",null,m_MessageInfo),"FN_IS_RPC_7101");						
			FN_IS_RPC_Logging.writeLog("",e,m_MessageInfo);
			throw e;
		}

		/* Get the specific pool for this service  */
			
		if (type == 0)
	    {
	    	// poolCount is the number of pools to drain. It is one for INX and DOC, the number of
	    	// named pools for CSM, PRI and WQS, and zero for SEC.
	    	servicePool = sessionPool.getINXPool();
	    	poolCount = 1;
	    }
		else if (type == 2)
	    {
	    	servicePool = sessionPool.getDOCPool();
	    	poolCount = 1;
	    }
		else if (type == 4)
	    {
    			poolCount = sessionPool.getWQSPoolCount();
	     }
		else if (type == 5)
	    {
    			poolCount = sessionPool.getPRIPoolCount();
	    }
		else if (type == 1)
	    {	
    			poolCount = sessionPool.getCSMPoolCount();
	    }	
		
		// Handle 0 empties the type completely. Each pool is drained, any objects still listed are
		// logged off, and the same is done for the type's unidentified pool.
		if(service_objectHandle == 0L && type != 3) 
		{
			new FN_IS_ErrorTuple();

			FN_IS_RPC_Logging.writeLog("User Name : ",sessionPool.getSEC().getUserName(),m_MessageInfo);
						
			// The inner loop drains the current pool. For multi-pool types it moves to the next
			// named pool whenever one runs dry, so the first pass covers all pools. Later passes
			// find the iterator exhausted and stop at once.
			while(count < poolCount)
			{
				// The key iterator is created only on the first pass and shared by the remaining
				// passes.
				if(type == 1 && count == 0)
				{
					csmList = sessionPool.getCSMKeys();
					s_iter = (Iterator)csmList.iterator();
					servicePool = sessionPool.getCSMPool((String)s_iter.next());
				}
	    			
				if(type == 5 && count == 0)
				{
					priList = sessionPool.getPRIKeys();
					pri_iter = (Iterator)priList.iterator();
					servicePool = sessionPool.getPRIPool((String)pri_iter.next());
				}
	    			
				if(type == 4 && count == 0)
				{
					wqsList = sessionPool.getWQSKeys();
					wqs_iter = (Iterator)wqsList.iterator();
					servicePool = sessionPool.getWQSPool((String)wqs_iter.next());
				}

				while (true)
				{
					synchronized(servicePool)
	    			{
	    				// Removal happens while holding the pool lock, but logoff runs after the
	    				// lock is released. Other users of the pool are therefore not held up by a
	    				// logoff.
	    				serviceObject = servicePool.removeServiceObject();
					}
					// An empty pool ends the drain for INX and DOC. CSM, PRI and WQS instead move
					// to their next named pool until the key set is used up.
					if(serviceObject == null)
					{
						if(type != 1 && type != 5 && type != 4)
							break;
						else
						{
							if(type == 1)
							{
								if(s_iter.hasNext())
									servicePool = sessionPool.getCSMPool((String)s_iter.next());
								else
									break;
							}
							else if(type == 5)
							{
								if(pri_iter.hasNext())
									servicePool = sessionPool.getPRIPool((String)pri_iter.next());
								else
									break;
							}
							else
							{
								if(wqs_iter.hasNext())
									servicePool = sessionPool.getWQSPool((String)wqs_iter.next());
								else
									break;
							}
						}
					}
					else if(serviceObject instanceof FN_IS_RPC_CSM_Service)
					{
						FN_IS_RPC_Logging.writeLog("CSM Session Handle : ",((FN_IS_RPC_CSM_Service)serviceObject).getSessionHandle(),m_MessageInfo);
						((FN_IS_RPC_CSM_Service)serviceObject).logoff();
					}
					else if(serviceObject instanceof FN_IS_RPC_DOC_Service)
					{
						FN_IS_RPC_Logging.writeLog("DOC Session Handle : ",((FN_IS_RPC_DOC_Service)serviceObject).getSessionHandle(),m_MessageInfo);
						((FN_IS_RPC_DOC_Service)serviceObject).logoff();
					}
					else if(serviceObject instanceof FN_IS_RPC_INX_Service)
					{
						FN_IS_RPC_Logging.writeLog("INX Session Handle : ",((FN_IS_RPC_INX_Service)serviceObject).getSessionHandle(),m_MessageInfo);
						((FN_IS_RPC_INX_Service)serviceObject).logoff();
					}
					else if(serviceObject instanceof FN_IS_RPC_WQS_Service)
					{
						FN_IS_RPC_Logging.writeLog("WQS Session Handle : ",((FN_IS_RPC_WQS_Service)serviceObject).getSessionHandle(),m_MessageInfo);
						((FN_IS_RPC_WQS_Service)serviceObject).logoff();
					}
					else if(serviceObject instanceof FN_IS_RPC_PRI_Service)
					{
						FN_IS_RPC_Logging.writeLog("PRI Session Handle : ",((FN_IS_RPC_PRI_Service)serviceObject).getSessionHandle(),m_MessageInfo);
						((FN_IS_RPC_PRI_Service)serviceObject).logoff();
					}
				}
				count++;
			}
					
			// Second sweep: for each pool, whatever getValues still returns is logged off while
			// holding the pool lock, and the collection is then emptied with removeAll.
			for(int index = 0; index < poolCount; index++)
   			{
				/* Get the iterator for content services */
				if(type == 1)
   				{
					// Fresh iterators are taken over the key sets read during the drain, so this
					// sweep visits the pools in the same order.
					if(index == 0)
						s_iter = csmList.iterator();
					if(!s_iter.hasNext())
						break;
					servicePool = sessionPool.getCSMPool((String)s_iter.next());
				}
	    	     
				if(type == 5)
   				{
					if(index == 0)
						pri_iter = priList.iterator();
					if(!pri_iter.hasNext())
						break;
					servicePool = sessionPool.getPRIPool((String)pri_iter.next());
				}
				if(type == 4)
   				{
					if(index == 0)
						wqs_iter = wqsList.iterator();
					if(!wqs_iter.hasNext())
						break;
					servicePool = sessionPool.getWQSPool((String)wqs_iter.next());
				}

		    	synchronized(servicePool)
				{
					dupList = (Collection)servicePool.getValues();
				}

 				iter = dupList.iterator();

		    	synchronized(servicePool)
				{
 					while ( iter.hasNext() )
 					{
 						serviceObject = iter.next();
 						// A null entry ends the sweep of this pool.
 						if ( serviceObject == null )
 							break;
 						else if(serviceObject instanceof FN_IS_RPC_CSM_Service)
 						{
							FN_IS_RPC_Logging.writeLog("CSM Session Handle : ",((FN_IS_RPC_CSM_Service)serviceObject).getSessionHandle(),m_MessageInfo);
 							((FN_IS_RPC_CSM_Service)serviceObject).logoff();
 						}
 						else if(serviceObject instanceof FN_IS_RPC_DOC_Service)
 						{
							FN_IS_RPC_Logging.writeLog("DOC Session Handle : ",((FN_IS_RPC_DOC_Service)serviceObject).getSessionHandle(),m_MessageInfo);
 							((FN_IS_RPC_DOC_Service)serviceObject).logoff();
 						}
 						else if(serviceObject instanceof FN_IS_RPC_INX_Service)
 						{
							FN_IS_RPC_Logging.writeLog("INX Session Handle : ",((FN_IS_RPC_INX_Service)serviceObject).getSessionHandle(),m_MessageInfo);
 							((FN_IS_RPC_INX_Service)serviceObject).logoff();
 						}
 						else if(serviceObject instanceof FN_IS_RPC_WQS_Service)
 						{
							FN_IS_RPC_Logging.writeLog("WQS Session Handle : ",((FN_IS_RPC_WQS_Service)serviceObject).getSessionHandle(),m_MessageInfo);
 							((FN_IS_RPC_WQS_Service)serviceObject).logoff();
 						}
 						else if(serviceObject instanceof FN_IS_RPC_PRI_Service)
 						{
							FN_IS_RPC_Logging.writeLog("PRI Session Handle : ",((FN_IS_RPC_PRI_Service)serviceObject).getSessionHandle(),m_MessageInfo);
 							((FN_IS_RPC_PRI_Service)serviceObject).logoff();
  						}
			    	}
				}
				// Emptying the collection after the logoffs completes the cleanup of this pool.
				dupList.removeAll(dupList);
	    	}
			/* For Index  */
			if(type == 0)
			{
				// The unidentified pool holds wrappers made for INX handles that were not found in
				// the typed pool. It is drained by removal and then swept through getValues, as
				// the named pools were.
				servicePool = sessionPool.getUnidentifiedINXObjectsPool();
	
				if(servicePool != null)
				{
					FN_IS_RPC_INX_Service inxService = null;

					while (true)
					{
						synchronized(servicePool)
						{
							inxService = (FN_IS_RPC_INX_Service)servicePool.removeServiceObject();
						}
						if ( inxService == null )
							break;
						   
						FN_IS_RPC_Logging.writeLog("INX Session Handle : ",inxService.getSessionHandle(),m_MessageInfo);
						inxService.logoff();
					}

					Collection unidentifiedINXObjectsPoolList = null;

					synchronized(servicePool)
					{
						unidentifiedINXObjectsPoolList = (Collection)servicePool.getValues();
					}
					iter=(Iterator)unidentifiedINXObjectsPoolList.iterator();
					while(iter.hasNext())
					{
						inxService = (FN_IS_RPC_INX_Service)iter.next();
						FN_IS_RPC_Logging.writeLog("INX Session Handle : ",inxService.getSessionHandle(),m_MessageInfo);
						inxService.logoff();
					}
					unidentifiedINXObjectsPoolList.removeAll(unidentifiedINXObjectsPoolList);
				}
			}
			// For DOC
			else if(type == 2)
			{
				// Same drain and sweep for the unidentified DOC pool.
				servicePool    = sessionPool.getUnidentifiedDOCObjectsPool();

				if(servicePool != null)
				{
					FN_IS_RPC_DOC_Service docService = null;

					while (true)
					{
						synchronized(servicePool)
						{
							docService = (FN_IS_RPC_DOC_Service)servicePool.removeServiceObject();
						}
						if ( docService == null )
							break;
						   
						FN_IS_RPC_Logging.writeLog("DOC Session Handle : ",docService.getSessionHandle(),m_MessageInfo);
						docService.logoff();
					}
	
					Collection unidentifiedDOCObjectsPoolList = null;

					synchronized(servicePool)
					{
						unidentifiedDOCObjectsPoolList = (Collection)servicePool.getValues();
					}
					iter=(Iterator)unidentifiedDOCObjectsPoolList.iterator();
					while(iter.hasNext())
					{
						docService = (FN_IS_RPC_DOC_Service)iter.next();
						FN_IS_RPC_Logging.writeLog("DOC Session Handle : ",docService.getSessionHandle(),m_MessageInfo);
						docService.logoff();
					}
					unidentifiedDOCObjectsPoolList.removeAll(unidentifiedDOCObjectsPoolList);
	   			}
			}
			else if(type == 4)
			{
				// Same drain and sweep for the unidentified WQS pool.
				servicePool    = sessionPool.getUnidentifiedWQSObjectsPool();

				if(servicePool != null)
				{
					FN_IS_RPC_WQS_Service wqService = null;

					while (true)
					{
						synchronized(servicePool)
						{
							wqService = (FN_IS_RPC_WQS_Service)servicePool.removeServiceObject();
						}
						if ( wqService == null )
							break;
						   
						FN_IS_RPC_Logging.writeLog("WQS Session Handle : ",wqService.getSessionHandle(),m_MessageInfo);
						wqService.logoff();
					}
	
					Collection UnidentifiedWQSObjectsPoolList = null;

					synchronized(servicePool)
					{
						UnidentifiedWQSObjectsPoolList = (Collection)servicePool.getValues();
					}
					iter=(Iterator)UnidentifiedWQSObjectsPoolList.iterator();
					while(iter.hasNext())
					{
						wqService = (FN_IS_RPC_WQS_Service)iter.next();
						FN_IS_RPC_Logging.writeLog("WQS Session Handle : ",wqService.getSessionHandle(),m_MessageInfo);
						wqService.logoff();
					}
					UnidentifiedWQSObjectsPoolList.removeAll(UnidentifiedWQSObjectsPoolList);
				}
			}
			else if(type == 1)
			{
				// Same drain and sweep for the unidentified CSM pool.
				servicePool	= sessionPool.getUnidentifiedCSMObjectsPool();
		    
				if(servicePool != null)
				{
					FN_IS_RPC_CSM_Service csmService = null;

					while (true)
					{
						synchronized(servicePool)
						{
							csmService = (FN_IS_RPC_CSM_Service)servicePool.removeServiceObject();
						}
						if ( csmService == null )
							break;
								   
						FN_IS_RPC_Logging.writeLog("CSM Session Handle : ",csmService.getSessionHandle(),m_MessageInfo);
						csmService.logoff();
					}
	
					Collection unidentifiedCSMObjectsPoolList = null;

					synchronized(servicePool)
					{
						unidentifiedCSMObjectsPoolList = (Collection)servicePool.getValues();
					}
					iter=(Iterator)unidentifiedCSMObjectsPoolList.iterator();
					while(iter.hasNext())
					{			
						csmService = (FN_IS_RPC_CSM_Service)iter.next();
						FN_IS_RPC_Logging.writeLog("CSM Session Handle : ",csmService.getSessionHandle(),m_MessageInfo);
						csmService.logoff();
					}
					unidentifiedCSMObjectsPoolList.removeAll(unidentifiedCSMObjectsPoolList);
    			}
			}
			else if(type == 5)
			{
				// Same drain and sweep for the unidentified PRI pool.
				servicePool	= sessionPool.getUnidentifiedPRIObjectsPool();
		    
				if(servicePool != null)
				{
					FN_IS_RPC_PRI_Service priService = null;

					while (true)
					{
						synchronized(servicePool)
						{
							priService = (FN_IS_RPC_PRI_Service)servicePool.removeServiceObject();
						}
						if ( priService == null )
							break;
								   
						FN_IS_RPC_Logging.writeLog("PRI Session Handle : ",priService.getSessionHandle(),m_MessageInfo);
						priService.logoff();
					}
	
					Collection unidentifiedPRIObjectsPoolList = null;

					synchronized(servicePool)
					{
						unidentifiedPRIObjectsPoolList = (Collection)servicePool.getValues();
					}
					iter=(Iterator)unidentifiedPRIObjectsPoolList.iterator();
					while(iter.hasNext())
					{			
						priService = (FN_IS_RPC_PRI_Service)iter.next();
						FN_IS_RPC_Logging.writeLog("PRI Session Handle : ",priService.getSessionHandle(),m_MessageInfo);
						priService.logoff();
					}
					unidentifiedPRIObjectsPoolList.removeAll(unidentifiedPRIObjectsPoolList);
    			}
			}
	    }
		else if(service_objectHandle != 0L && type != 3)
	    {
			// Nonzero handle: find the named pool holding it (for CSM, also its mapped handle) and
			// release it there, or else try the mapped-handle and unidentified routes. INX and DOC
			// keep the single pool chosen above.
			if(type == 1 && count == 0)
				s_iter = sessionPool.getCSMKeys().iterator();
			if(type == 5 && count == 0)
				pri_iter = sessionPool.getPRIKeys().iterator();
			if(type == 4 && count == 0)
				wqs_iter = sessionPool.getWQSKeys().iterator();

			// find the pool that holds the handle (or the handle mapped to it)
			if (type == 1)
	    	{
				// The search stops at the first pool containing the handle or its mapped handle.
				// If none does, servicePool is left at the last pool examined.
				while(s_iter.hasNext())
				{
					servicePool = sessionPool.getCSMPool((String)s_iter.next());
				
					otherHandle = null;
					// The mapped handle comes from setMappedSessions. A pool still filed under the
					// replaced handle therefore counts as a match.
					if(mappedSessions.containsKey(new Long(service_objectHandle)))
						otherHandle = (Long)mappedSessions.get(new Long(service_objectHandle));
		    		
					if(servicePool.containsKey(new StringBuffer().append("").append(service_objectHandle).toString()) || servicePool.containsKey(new StringBuffer().append("").append(otherHandle).toString()))
						break;
				}
			}
				
			if (type == 5)
	    	{
				// PRI and WQS searches test only the handle itself; mapped handles are consulted
				// for CSM alone.
				while(pri_iter.hasNext())
				{
					servicePool = sessionPool.getPRIPool((String)pri_iter.next());
			    		
					if(servicePool.containsKey(new StringBuffer().append("").append(service_objectHandle).toString()))
						break;
	    	   	}
			}

			if (type == 4)
	    	{
				while(wqs_iter.hasNext())
				{
					servicePool = sessionPool.getWQSPool((String)wqs_iter.next());
			    		
					if(servicePool.containsKey(new StringBuffer().append("").append(service_objectHandle).toString()))
						break;
	    	   	}
			}

			removed = false;
			otherHandle = null;

			// Hands the object back through the pool's own releaseServiceObject while holding the
			// pool lock. No logoff happens in this branch.
			if(servicePool.containsKey(new StringBuffer().append("").append(service_objectHandle).toString()))
			{
				synchronized(servicePool)
				{	
					servicePool.releaseServiceObject(new StringBuffer().append("").append(service_objectHandle).toString());
					removed = true;
				}
			}
			else if(mappedSessions.containsKey(new Long(service_objectHandle)))
			{	    	   
				// Mapped case: the object filed under the replaced handle is taken out and
				// re-filed under the new handle before it is released. For example, after
				// setMappedSessions(10, 20), releasing 20 moves the object from key 10 to key 20
				// and releases it there.
				otherHandle = (Long)mappedSessions.get(new Long(service_objectHandle));
		    
				if(otherHandle != null)
				{
					csmservice = (FN_IS_RPC_CSM_Service)servicePool.getServiceObject(new StringBuffer().append("").append(otherHandle.longValue()).toString());
					synchronized(servicePool)
					{	
						servicePool.removeServiceObject(new StringBuffer().append("").append(otherHandle).toString());
					}
			  			
					synchronized(servicePool)
					{	
						// Reserve and release happen under one lock acquisition, so no other
						// thread sees the object filed under the new key but not yet released.
						servicePool.reserveServiceObject(new StringBuffer().append("").append(service_objectHandle).toString(),csmservice);
						servicePool.releaseServiceObject(new StringBuffer().append("").append(service_objectHandle).toString());
						removed = true;
					}
				}
			}
			else if(!removed)
			{
				// Otherwise the unidentified pool of the type is checked. A handle found nowhere
				// is left untouched.
				servicePool = sessionPool.getUnidentifiedObjectsPool(type);
		    		
				if(servicePool.containsKey(new StringBuffer().append("").append(service_objectHandle).toString()))
				{
					synchronized(servicePool)
					{
						servicePool.releaseServiceObject(new StringBuffer().append("").append(service_objectHandle).toString());
					}
				}
			}
			else if(type == 1)
			{
				csmservice = new FN_IS_RPC_CSM_Service(sessionPool.getSEC(),new FN_IS_String(m_NCHService.getDefaultCacheName().getThreePartName()),new FN_IS_Cardinal(7),m_NCHService);
				csmservice.setSessionHandle(new FN_IS_LongCardinal(service_objectHandle));
				servicePool = sessionPool.getUnidentifiedCSMObjectsPool();
				synchronized(servicePool)
				{	
					servicePool.reserveServiceObject(new StringBuffer().append("").append(service_objectHandle).toString(),csmservice);
					servicePool.releaseServiceObject(new StringBuffer().append("").append(service_objectHandle).toString());
				}			    		
			}
			else if(type == 0)
			{
				FN_IS_RPC_INX_Service inxservice = new FN_IS_RPC_INX_Service(sessionPool.getSEC(),m_NCHService);
				inxservice.setSessionHandle(new FN_IS_LongCardinal(service_objectHandle));
				servicePool = sessionPool.getUnidentifiedINXObjectsPool();
				synchronized(servicePool)
				{
					servicePool.reserveServiceObject(new StringBuffer().append("").append(service_objectHandle).toString(),inxservice);
					servicePool.releaseServiceObject(new StringBuffer().append("").append(service_objectHandle).toString());
				}			    		
			}
			else if(type == 4)
			{
				FN_IS_RPC_WQS_Service wqservice = new FN_IS_RPC_WQS_Service(sessionPool.getSEC(),m_NCHService,m_NCHService.getServiceName("WQS"));
				wqservice.setSessionHandle(new FN_IS_LongCardinal(service_objectHandle));
				servicePool = sessionPool.getUnidentifiedWQSObjectsPool();
				synchronized(servicePool)
				{
					servicePool.reserveServiceObject(new StringBuffer().append("").append(service_objectHandle).toString(),wqservice);
					servicePool.releaseServiceObject(new StringBuffer().append("").append(service_objectHandle).toString());
				}			    		
			}
			else if(type == 2)
			{
				FN_IS_RPC_DOC_Service docservice = new FN_IS_RPC_DOC_Service(sessionPool.getSEC(),m_NCHService);
				docservice.setSessionHandle(new FN_IS_LongCardinal(service_objectHandle));
				servicePool = sessionPool.getUnidentifiedDOCObjectsPool();
				synchronized(servicePool)
				{
					servicePool.reserveServiceObject(new StringBuffer().append("").append(service_objectHandle).toString(),docservice);
					servicePool.releaseServiceObject(new StringBuffer().append("").append(service_objectHandle).toString());
				}			    		
			}
			else if(type == 5)
			{
				FN_IS_RPC_PRI_Service priservice = new FN_IS_RPC_PRI_Service(sessionPool.getSEC(),m_NCHService,m_NCHService.getServiceName("PRI"));
				priservice.setSessionHandle(new FN_IS_LongCardinal(service_objectHandle));
				servicePool = sessionPool.getUnidentifiedPRIObjectsPool();
				   
				synchronized(servicePool)
				{	
					servicePool.reserveServiceObject(new StringBuffer().append("").append(service_objectHandle).toString(),priservice);
					servicePool.releaseServiceObject(new StringBuffer().append("").append(service_objectHandle).toString());
				}			    		
			}
	    }
		else
		{

			// Type 3: SecObject keeps the pool's own SEC for the logoff. secservice may be
			// replaced below by lookups that find a SEC with a live handle, and that SEC supplies
			// the terminal name and the message text.
			FN_IS_RPC_SEC_Service SecObject = (FN_IS_RPC_SEC_Service)sessionPool.getSEC();
		    FN_IS_ErrorTuple err_tuple = new FN_IS_ErrorTuple();
		    	
			FN_IS_RPC_SEC_Service secservice = (FN_IS_RPC_SEC_Service)sessionPool.getSEC();


			// Same fallback chain as in getServiceObject, used when the pooled SEC reports handle
			// 0.
			if(secservice.getSECHandle().getLongCardinal() == 0)
			{
				if ( securityServiceHandle!=0)
				{
					secservice = (FN_IS_RPC_SEC_Service) getSEC(new FN_IS_LongCardinal(securityServiceHandle));
				}
				else if ( securityServiceHandle == 0 && m_LogonSession.getSessionHandle() != securityServiceHandle)
					secservice = getSEC(new FN_IS_LongCardinal(m_LogonSession.getSessionHandle()));
				else
				{
					FN_IS_LogonSession m_LS = (FN_IS_LogonSession)m_LogonSessionHT.get(new String(new StringBuffer().append("").append(secservice.getUserName()).append("").toString()));
					secservice = getSEC(new FN_IS_LongCardinal(m_LS.getSessionHandle()));
				}		
			}		
		

			if(secservice.getSECHandle().getLongCardinal() == 0)
			{
				FN_IS_LogonSession m_LS = (FN_IS_LogonSession)m_LogonSessionHT.get(new String(new StringBuffer().append("").append(secservice.getUserName()).append("").toString()));

				secservice = getSEC(new FN_IS_LongCardinal(m_LS.getSessionHandle()));
			}

			FN_IS_RPC_Logging.writeLog("User Name : ",secservice.getUserName(),m_MessageInfo);
			FN_IS_RPC_Logging.writeLog("SEC Session Handle : ",secservice.getSessionHandle(),m_MessageInfo);

			// flag records that a SEC logoff was attempted, which triggers the pool-removal check
			// further down.
			int flag = 0;
			// With dispose set, the SEC is logged off only when this release brings the current
			// logon session's count to zero. The terminal name then goes back on the stack and the
			// user's table entry is removed. Without dispose, the SEC is logged off regardless of
			// the count.
			if(dispose)
			{
				if ((m_LogonSession != null) && ( m_LogonSession.decrementReferenceCount() == 0))
				{
					String suffixToTerminal = secservice.getTerminalName().getString();
	                // The reusable suffix is the terminal name up to its first @, the form
	                // getTerminal builds.
	                suffixToTerminal = suffixToTerminal.substring(0,suffixToTerminal.indexOf("@"));
					synchronized (this)
					{
						usedTerminalNamesList.push(suffixToTerminal);
					}
					// The table entry is removed before logoff, so a later getSEC for this user
					// takes the fresh logon path.
					m_LogonSessionHT.remove(new String(new StringBuffer().append("").append(m_LogonSession.getUserName()).append("").toString()));

					err_tuple = ((FN_IS_RPC_SEC_Service)SecObject).logoff();
					flag = 1;
				}
			}
        	else
        	{
        		String suffixToTerminal = secservice.getTerminalName().getString();
                suffixToTerminal = suffixToTerminal.substring(0,suffixToTerminal.indexOf("@"));

                // Without dispose, the logoff is attempted before the name is pushed back, and the
                // table entry is not touched here.
                err_tuple = ((FN_IS_RPC_SEC_Service)SecObject).logoff();
           		synchronized (this)
				{
					usedTerminalNamesList.push(suffixToTerminal);
				}
				flag = 1;
        	}
				
			// A failed logoff is reported through the same message lookup chain as in
			// getServiceObject, with the error number as the code.
			if(!err_tuple.isSuccess())
			{
				FN_IS_String strMsg = new FN_IS_String();
				FN_IS_ErrorTuple msg_tuple = new FN_IS_ErrorTuple();
				synchronized (secservice)
				{
					msg_tuple = secservice.getMessage(new FN_IS_LongCardinal(err_tuple.getErrNum()),new FN_IS_LongCardinal(2000),new FN_IS_Boolean(false),strMsg);
				}
				if(!msg_tuple.isSuccess())
				{
					msg_tuple.reset(new FN_IS_ErrorTuple());
					strMsg = new FN_IS_String();
					FN_IS_ErrorTuple nologon_tuple;
					synchronized (secservice)
					{
						nologon_tuple = secservice.getMessageWithoutLogon(new FN_IS_LongCardinal(err_tuple.getErrNum()),new FN_IS_LongCardinal(2000),new FN_IS_Boolean(false),strMsg);
					}
					if(!nologon_tuple.isSuccess())
					{
						strMsg = new FN_IS_String();
						synchronized (secservice)
						{
							secservice.getMessageWithoutLogon(new FN_IS_LongCardinal(nologon_tuple.getErrNum()),new FN_IS_LongCardinal(2000),new FN_IS_Boolean(false),strMsg);
						}
					}
				}
				FN_IS_RPC_Logging.writeLog("",strMsg,m_MessageInfo);

				FN_IS_RPCException e = new FN_IS_RPCException(strMsg.getString(), new StringBuffer().append("").append(err_tuple.getErrNum()).toString());
				throw e;
			}

			// After a logoff, the pool entry is removed only if no logon session in the table
			// still carries this handle. With dispose, the user's entry was just removed. Without
			// dispose it stays, so a matching entry keeps the pool filed.
			if(flag == 1)
			{
				Enumeration enums = m_LogonSessionHT.elements();
		    		    		    		
		    	// doRemove starts at 1 and becomes 0 at the first entry whose session handle
		    	// equals the released handle, which also ends the scan.
		    	int doRemove = 1;
				
		    	while(enums.hasMoreElements())
		    	{
		    		FN_IS_LogonSession m_LS = (FN_IS_LogonSession)enums.nextElement();

					if(m_LS.getSessionHandle() == securityServiceHandle)
						doRemove = 0;
					if(doRemove == 0)
						break;
				}

				FN_IS_RPC_Logging.writeLog(new StringBuffer().append("Reference count for LogonSession: ").append(m_LogonSession.getReferenceCount()).toString(),m_MessageInfo);	

				if(doRemove == 1)
				{
					m_SessionPool.remove(new StringBuffer().append("").append(securityServiceHandle).toString());
					removed = true;
				}
				FN_IS_RPC_Logging.writeLog(new StringBuffer().append("Values in SessionPool HashMap is : ").append(m_SessionPool.keySet().toString()).toString(),m_MessageInfo);	
				FN_IS_RPC_Logging.writeLog("User Name : ",secservice.getUserName(),m_MessageInfo);
				FN_IS_RPC_Logging.writeLog(new StringBuffer().append("Removed this key form Session Pool: ").append(securityServiceHandle).toString(),m_MessageInfo);	
				FN_IS_RPC_Logging.writeLog(new StringBuffer().append("Logon Session HT is ").append(m_LogonSessionHT.toString()).toString(),m_MessageInfo);	
			}
		}
		
		
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName+"SCM:releaseServiceObject()",m_MessageInfo);
   	}

	/** Helper method, to get a terminal name: a released one from the stack, or a newly generated one.
	 */

	private synchronized String getTerminal(FN_IS_Cardinal codePage,FN_IS_String terminal) throws FN_IS_RPCException
        {

        	// Returns a terminal suffix for a new SEC logon. A name popped from the stack is
        	// preferred. Otherwise the result is R, the code page padded to at least two digits,
        	// the counter in base 36 padded to three characters, then the terminal. For example,
        	// code page 5 with counter 100 (base 36 2s) gives R, 05, 02s, then the terminal.
        	FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName+"getTerminal()",m_MessageInfo);

		// A null terminal is refused with the same exhaustion exception that getSEC raises for a
		// null suffix.
		if ( terminal == null )
   		{
				FN_IS_RPCException e = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("Unique ID generation exhausted,",null,m_MessageInfo),"Unique ID exceeds allowed limit of 36 instances of active JVM");
				FN_IS_RPC_Logging.writeLog("",e,m_MessageInfo);
				throw e;
      			}

		// Code pages below 10 get a leading zero, so 7 becomes 07 while 12 stays 12.
		int cp = 0 + codePage.getCardinal();
		
		String codePageStr = new Integer(cp).toString();
  		if (codePageStr.length() == 1)
  		{
  			codePageStr = "0" + codePageStr;
  		}
  		
  	    	String suffixToTerminal = " ";
  	    	// Released names are reused before the counter advances, so the counter grows only
  	    	// when the stack is empty.
  	    	if(usedTerminalNamesList.isEmpty())
  			{
  				// 46655 is 36^3 - 1, written zzz in base 36. Counters 0 to 46654 fit in three
  				// base-36 digits, giving 46655 distinct generated names per instance.
  				if (m_terminalCounter >= 46655)
		  		{
					FN_IS_RPCException e = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("Terminal ID exceeds the 46655 logon limits",null,m_MessageInfo),"Terminal ID exceeds the 46655 logon limits");
					FN_IS_RPC_Logging.writeLog("",e,m_MessageInfo);
					throw e;
      				}

				String strmterminalCounter = getBase36(m_terminalCounter);
                                String str = "000";
                                
 				// The padding takes as many zeros from 000 as three minus the digit count: counter
 				// 5 gives 005, and counter 1295 (zz) gives 0zz. The terminal argument is appended
 				// as an object, so its toString form is used.
 				suffixToTerminal       = new StringBuffer().append("R").append(codePageStr).append(str.substring(0, 3 - strmterminalCounter.trim().length())).append(strmterminalCounter.trim()).append(terminal).toString();
  				// Incremented only after a name is built, so the refused value 46655 is never
  				// encoded.
  				m_terminalCounter++;
  			}
			else
  			{
            	// Names pushed after a failed logon carry no @, and those pushed on SEC release
            	// were already cut at @. This cut applies only when @ appears after the first
            	// character.
            	suffixToTerminal = (String)usedTerminalNamesList.pop();

				if(suffixToTerminal.indexOf("@") > 0)
				{
					suffixToTerminal = suffixToTerminal.substring(0,suffixToTerminal.indexOf("@"));
				}
			}
  		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName+"getTerminal()",m_MessageInfo);

  		return suffixToTerminal;
  	}
  	
	/** Helper method, which is called by the getTerminal() to generate the terminal name suffix.
	 */

  	private String getBase36(int Base10Num) 
	{
  		// Converts a non-negative int to lowercase base 36 by repeated division, prepending each
  		// remainder digit and finally the last quotient. For example, 100 divides to quotient 2
  		// with remainder 28 (s), giving 2s, and 46654 gives zzy.
  		int radix = 36;
  		char digits[] = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q','r','s','t','u','v','w','x','y','z'};
  		String result = "";
  		int q = 0;
  		int r = 0;

  		// Values 0 to 35 are a single digit looked up directly; larger values go through the loop.
  		if(Base10Num>35) 
  		{
  			do 
			{
  				q = Base10Num / radix;
  				r = Base10Num % radix;
  				result = new StringBuffer().append(digits[r]).append(result).toString();
  				Base10Num = q;
  			} while(q >= radix);
  			
  			// The loop exits once the quotient is below 36, so that quotient is the leading digit.
  			// It is at least 1, because the input was 36 or more.
  			result = new StringBuffer().append(digits[q]).append(result).toString();
  		} 
		else
  			result = new StringBuffer().append("").append(digits[Base10Num]).toString();
  		return result;
      	}
	
	/**
	 * Scans the user-name table for the first logon session whose session handle equals handle. It
	 * returns null when the table is null or holds no match. releaseSEC uses it to turn a handle
	 * back into its logon session.
	 */
	private FN_IS_LogonSession findLogonSession(long handle)
	{
		if(m_LogonSessionHT == null)
			return null;
		Enumeration enums = m_LogonSessionHT.elements();
		while(enums.hasMoreElements())
		{
			FN_IS_LogonSession ls = (FN_IS_LogonSession)enums.nextElement();
			if(ls.getSessionHandle() == handle)
				return ls;
		}
		return null;
	}

	/**
	 * Returns the message context given to the constructor, the same one used for all logging
	 * here.
	 */
	public FN_IS_MessageInfo getMessageInfo()
	{
		return m_MessageInfo;
	}
	
}
