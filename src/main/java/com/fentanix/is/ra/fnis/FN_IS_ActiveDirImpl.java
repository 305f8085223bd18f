/*
 * Authenticates a user against an Active Directory server over LDAP and builds an uppercase hash
 * string that identifies the user's directory entry. Both methods split the same
 * semicolon-separated authString into host, port and domain tokens. Each then opens a JNDI
 * directory context with the user's own credentials. ldapAuthenticate only checks that this bind
 * succeeds, while getHashString keeps the context open to search for the user's entry. Failures
 * reach the caller as ResourceException.
 */
package com.fentanix.is.ra.fnis;

import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Util;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.naming.AuthenticationException;
import javax.naming.InitialContext;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.resource.ResourceException;

public class FN_IS_ActiveDirImpl implements FN_IS_LDAPInterface {
	public boolean ldapAuthenticate(String in_username,String in_password,String authString,FN_IS_MessageInfo messageInfo) throws ResourceException 
	{
		
		StringTokenizer st = new StringTokenizer(authString,";");
		String domainController="";
		String port="";
		// Starts as "@" so that appending the third token gives the suffix for the user name, for
		// example "@corp.local".
		String domainName="@";
		boolean status=true;
		int noOfTokens = st.countTokens();
		// Only the first three tokens are used; any further ones are read and dropped by the
		// default branch.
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
			  domainName+=str;
			  break;
		  default:
			  break;
		  }		
		}
		
		// The host and port must be non-empty and must not be the text "null" in any letter case;
		// the error text comes from the locale message lookup.
		if (domainController.equalsIgnoreCase("") || domainController.equalsIgnoreCase("null")) {
			throw new ResourceException(FN_IS_LocaleException.findMessage(40035,(Object[]) null, messageInfo), (String) null);
		}
		
		if (port.equalsIgnoreCase("") || port.equalsIgnoreCase("null")) {
			throw new ResourceException(FN_IS_LocaleException.findMessage(40036,(Object[]) null, messageInfo), (String) null);
		}

		// An empty password is refused before any connection is made, because LDAP servers
		// commonly treat a simple bind with an empty password as an unauthenticated bind that
		// succeeds without checking a password.
		if (in_password == null || in_password.length() == 0) {
			throw new ResourceException("password is required for LDAP authentication", (String) null);
		}

		
		Hashtable env = new Hashtable();
		try {
			env.put(InitialContext.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory");
			env.put(InitialContext.PROVIDER_URL, "ldap://" + domainController + ":"	+ port + "/");
			if (domainName!=null & !domainName.equalsIgnoreCase("") && !domainName.equalsIgnoreCase("null")) {
				env.put(InitialContext.SECURITY_PRINCIPAL, in_username + domainName);
			}
			else{
				env.put(InitialContext.SECURITY_PRINCIPAL, in_username);
			}
			env.put(InitialContext.SECURITY_CREDENTIALS,in_password);

			
		} catch (Exception ex) {
			throw new ResourceException(ex.toString(), (String) null);
		}
		try{
			// Creating the context performs the bind, and it is closed at once because only the
			// bind's success matters; both catch branches wrap the exception's toString text.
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
	 * Binds as user@domain, then searches the whole subtree under the domain's DC path for a user
	 * entry whose cn equals userName. It builds "<entry name>,<DC path>" followed by
	 * FN_IS_Util.getHashFormatString(host), all uppercased. For domain "corp.local" and a match
	 * named "CN=jdoe,OU=Staff", the result begins "CN=JDOE,OU=STAFF,DC=CORP,DC=LOCAL".
	 */
	public String getHashString(final String userName, final String password,final String authString,FN_IS_MessageInfo messageInfo) throws ResourceException
	{
		
		StringTokenizer st = new StringTokenizer(authString,";");
		String domainController="";
		String port="";
		String domainName="";
		String baseDomainName="";
		String retStr=null;
		StringBuffer baseDN = new StringBuffer();
		int noOfTokens = st.countTokens();
		
		try{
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
			  domainName=str;
			  break;
		  default:
			  break;
		  }		
		}
		
		// Each dot in the domain starts a new DC component, so "corp.local" gives the search base
		// "DC=corp,DC=local".
		baseDomainName = "DC=" + domainName.replaceAll("\\.",",DC=");
		Hashtable env = new Hashtable();
		DirContext ctxt = null;
		
			env.put(InitialContext.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory");
			env.put(InitialContext.PROVIDER_URL, "ldap://" + domainController + ":"	+ port + "/");
			if (domainName!=null & !domainName.equalsIgnoreCase("") && !domainName.equalsIgnoreCase("null")) {
				env.put(InitialContext.SECURITY_PRINCIPAL, userName + "@" + domainName);
			}
			else{
				env.put(InitialContext.SECURITY_PRINCIPAL, userName);
			}
			env.put(InitialContext.SECURITY_CREDENTIALS,password);

		
			ctxt = new InitialDirContext(env);
			//Create the search controls 
	        SearchControls searchCtls = new SearchControls();

	        //Specify the attributes to return
	        String returnedAtts[]={"cn","givenName","mail"};
	        // Only cn, givenName and mail are requested, and none of them go into the result; only
	        // the entry's name is used.
	        searchCtls.setReturningAttributes(returnedAtts);

	        //Specify the search scope
	        searchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE);

	        // the user name is passed as a filter argument so it gets escaped
	        String searchFilter = "(&(objectClass=user)(cn={0}))";

	        //initialize counter to total the results
	        int totalResults = 0;

	        

	        // Result names come back relative to baseDomainName, which is why the base is appended
	        // after the loop.
	        NamingEnumeration answer = ctxt.search(baseDomainName, searchFilter, new Object[]{userName}, searchCtls);

	        

	        //Loop through the search results
	        while (answer.hasMoreElements()) {
	            SearchResult sr = (SearchResult)answer.next();

	            totalResults++;

	            baseDN.append(sr.getName());
	            
	            // A second match aborts the search; the outer catch rewraps this exception, so the
	            // caller sees its toString text instead of the bare message.
	            if (totalResults>1){
	            	throw new ResourceException("Multiple entries found on the Directory Server for the Ldap user : ", (String) null);
	            }

	            
	        }
        	baseDN.append(",").append(baseDomainName);
        	// The host-derived suffix makes the string depend on the directory server as well as
        	// on the entry.
        	baseDN.append(FN_IS_Util.getHashFormatString(domainController));
        	retStr=baseDN.toString();
        	// Uppercasing gives one string for an entry whatever letter case the server returns in
        	// its name.
        	retStr=retStr.toUpperCase();
        	ctxt.close();

		return retStr;
		}
		catch(Exception ex){
			throw new ResourceException(ex.toString(), (String) null);
		}
		
	}


	
}
