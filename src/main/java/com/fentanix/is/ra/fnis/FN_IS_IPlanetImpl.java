/*
 * Authenticates a user against an LDAP directory and derives an uppercase hash string for the
 * user's entry. The user is found by a lookup instead of by an account@domain name. Both methods
 * split authString into host, port and base DN tokens and ask FN_IS_Util.searchLDAPUser for the
 * user's DN, failing when it returns null. ldapAuthenticate then binds with that DN, while
 * getHashString only builds the string from it.
 */
package com.fentanix.is.ra.fnis;

import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Util;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;
import javax.resource.ResourceException;

public class FN_IS_IPlanetImpl implements FN_IS_LDAPInterface {
	/**
	 * Returns true when a simple bind with the looked-up DN and the password succeeds, and
	 * otherwise throws a ResourceException, so it never returns false. In authString
	 * "ldap1;389;o=corp", the third token "o=corp" is the base appended to the looked-up DN.
	 */
	public boolean ldapAuthenticate(String in_username,String in_password,String authString,FN_IS_MessageInfo messageInfo) throws ResourceException 
	{
		
		StringTokenizer st = new StringTokenizer(authString,";");
		String domainController="";
		String port="";
		String baseDN="";
		boolean status=true;
		int noOfTokens = st.countTokens();
		for (int i=0; i<noOfTokens; i++) {
		  String str = st.nextToken();
				  
		  switch (i) {
		  case 0:
			  domainController=str;
			  break;
		  case 1:
			  port=str;
			  break;
		  case 2:
			  baseDN=str;
			  break;
		  default:
			  break;
		  }		
		}
		
		if (domainController.equalsIgnoreCase("") || domainController.equalsIgnoreCase("null")) {
			throw new ResourceException(FN_IS_LocaleException.findMessage(40035,(Object[]) null, messageInfo), (String) null);
		}
		
		if (port.equalsIgnoreCase("") || port.equalsIgnoreCase("null")) {
			throw new ResourceException(FN_IS_LocaleException.findMessage(40036,(Object[]) null, messageInfo), (String) null);
		}

		// An empty password is refused before the lookup and the bind, since an LDAP simple bind
		// with an empty password is commonly accepted as an unauthenticated bind.
		if (in_password == null || in_password.length() == 0) {
			throw new ResourceException("password is required for LDAP authentication", (String) null);
		}

	       // The lookup is made with the user's own credentials, and a null result stops the login
	       // before any bind.
	       String searchUserDn = FN_IS_Util.searchLDAPUser(in_username,in_password,domainController,port,baseDN,messageInfo);
	        if (searchUserDn == null) {
	            throw new ResourceException("user does not exist on LDAP server", (String) null);
	        }
		
		Hashtable env = new Hashtable();
		try {
			env.put(InitialContext.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory");
			env.put(InitialContext.PROVIDER_URL, "ldap://" + domainController + ":"	+ port + "/");
			// With a base DN the principal is the looked-up DN followed by ",<baseDN>", so the
			// lookup's value is treated as relative to that base. With none, the principal becomes
			// "uid=" plus the user name.
			if (baseDN!=null & baseDN.trim().length() > 0 && !baseDN.equalsIgnoreCase("null")) {
				env.put(InitialContext.SECURITY_PRINCIPAL, searchUserDn + "," + baseDN);
			}
			else{
				env.put(InitialContext.SECURITY_PRINCIPAL, "uid=" + in_username);
			}
			// Simple authentication sends the DN and password to the server as given.
			env.put(Context.SECURITY_AUTHENTICATION, "simple");
			env.put(InitialContext.SECURITY_CREDENTIALS,in_password);

			
		} catch (Exception ex) {
			throw new ResourceException(ex.toString(), (String) null);
		}
		try{
			new InitialDirContext(env).close();
		}
		catch(AuthenticationException ex){
			throw new ResourceException(ex.toString(), (String) null);
		}
		catch(NamingException ex){
			throw new ResourceException(ex.toString(), (String) null);
		}
		
		
		return status;
	}
	
	  
	/**
	 * Builds "<looked-up DN>,<baseDN>" followed by FN_IS_Util.getHashFormatString(host) and
	 * uppercases the whole string; it performs no bind of its own beyond what the lookup does.
	 */
	public String getHashString(final String userName, final String password,final String authString,FN_IS_MessageInfo messageInfo) throws ResourceException
	{
		StringTokenizer st = new StringTokenizer(authString,";");
		String domainController="";
		String port="";
		String baseDN="";
		int noOfTokens = st.countTokens();
		
		for (int i=0; i<noOfTokens; i++) {
		  String str = st.nextToken();
				  
		  switch (i) {
		  case 0:
			  domainController=str;
			  break;
		  case 1:
			  port=str;
			  break;
		  case 2:
			  baseDN=str;
			  break;
		  default:
			  break;
		  }		
		}
		String searchUserDn = FN_IS_Util.searchLDAPUser(userName,password,domainController,port,baseDN,messageInfo);
        if (searchUserDn == null) {
            throw new ResourceException("user does not exist on LDAP server", (String) null);
        }
        
		searchUserDn = searchUserDn + "," + baseDN;
        
        searchUserDn = searchUserDn + FN_IS_Util.getHashFormatString(domainController);
        
        // Uppercasing gives one string per entry whatever letter case the lookup returns.
        searchUserDn=searchUserDn.toUpperCase();
		return searchUserDn;
		
	}
	


	
}
