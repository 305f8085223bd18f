/*
 * Checks a user's credentials against an LDAP directory and builds an uppercase identity string
 * for that user. Both methods split the settings string on semicolons and read it by position as
 * host, port and base DN. ldapAuthenticate first looks the user up through
 * FN_IS_Util.searchLDAPUser, then proves the password by opening and closing a JNDI directory
 * context bound as that user, reporting rejection by throwing ResourceException. getHashString
 * makes no directory call.
 */
package com.fentanix.is.ra.fnis;

import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Util;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;
import javax.naming.ldap.Rdn;
import javax.resource.ResourceException;

public class FN_IS_NovellNDSImpl implements FN_IS_LDAPInterface  
{
    /**
	  * This method authenticates the user against an LDAP repository.
	  *
	  * @param userName User name.
	  * @param password User password.
	  * @param settings LDAP settings in the form "host;port;baseDN".
	  * @param mi FN_IS_MessageInfo object.
	  * @return boolean
	  */
    public boolean ldapAuthenticate(String userName,
			     String password,
			     String settings,
                 FN_IS_MessageInfo mi)
	throws ResourceException
    {
        String IP      = "";
        String port    = "";
        String baseDN  = "";
        boolean result = true;
        Hashtable env  = null;
        StringTokenizer stk = null;
        // StringTokenizer skips empty tokens, so "host;;o=acme" yields two tokens and "o=acme"
        // lands in port, not baseDN.
        stk = new StringTokenizer(settings, ";");
        int intIdx = stk.countTokens();
        
        // Only the first three tokens are read; any further tokens are ignored, and missing ones
        // leave their field as "".
        for(int intctr = 0; intctr < intIdx; intctr++)
        {
            String strToken = stk.nextToken();
            switch(intctr)
            {
            case 0 :
                IP = strToken;
                break;
            case 1 :
                port = strToken;
                break;
            case 2 :
                baseDN = strToken;
                break;
            }
        }
        // A blank host or port, or the literal text "null", is rejected before any network call.
        if((IP.equalsIgnoreCase("")) || (IP.equalsIgnoreCase("null")))
        {
            throw new ResourceException(FN_IS_LocaleException.findMessage(40035,
                        null, mi), (String) null);
        }
        
        if((port.equalsIgnoreCase("")) || (port.equalsIgnoreCase("null")))
        {
            throw new ResourceException(FN_IS_LocaleException.findMessage(40036,
                        null, mi), (String) null);
        }
        
        // The lookup runs before the bind, and a null result means the user was not found.
        if(FN_IS_Util.searchLDAPUser(userName, password, IP, port, baseDN, mi) == null)
            throw new ResourceException("user does not exist on LDAP server", (String) null);
        
        env = new Hashtable();
		try 
        {
			env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
			env.put(Context.PROVIDER_URL, "ldap://" + IP + ":" + port +"/");
            
			// Escaping keeps special characters in the name from adding DN parts, so "a,b" becomes
			// "a\,b".
			String cnValue = (String) Rdn.escapeValue(userName);
			// The principal becomes "cn=<name>,<baseDN>" when a base DN is given, otherwise just
			// "cn=<name>".
			if( baseDN != null & !baseDN.equalsIgnoreCase("") & !baseDN.equalsIgnoreCase("null") )
				env.put(Context.SECURITY_PRINCIPAL, "cn=" + cnValue + "," + baseDN);
			else
				env.put(Context.SECURITY_PRINCIPAL, "cn=" + cnValue);

			// A blank or "null" password selects "none" authentication and sends no credentials.
			if( password == null || password.trim().length() == 0 || password.equalsIgnoreCase("null"))
				env.put(Context.SECURITY_AUTHENTICATION, "none");
			else
				env.put(Context.SECURITY_CREDENTIALS, password);

		} 
        catch( Exception ex ) 
        {
			throw new ResourceException(ex.toString(), (String) null);			
		}
        
        try
        {
			// Binding succeeds only if the credentials are accepted
			new InitialDirContext( env ).close();
		} 
        catch ( AuthenticationException ne ) 
        {
			throw new ResourceException(ne.toString(), (String) null);
		} 
        catch (NamingException e) 
        {
			throw new ResourceException(e.toString(), (String) null);
		}

		// result is never changed from true, so success returns true and every rejection is an
		// exception.
		return result;
	}
    
    /**
	  * This method builds the hash string for the user from the user name
	  * and the LDAP settings.
	  *
	  * @param userName User name.
	  * @param password User password.
	  * @param settings LDAP settings in the form "host;port;baseDN".
	  * @param mi FN_IS_MessageInfo object.
	  * @return String
	  */
    public String getHashString(String userName,
			     String password,
			     String settings,
                 FN_IS_MessageInfo mi)
	throws ResourceException
    {
        String IPAddress = "";
        String baseDN    = "";
        StringBuffer sbInput = new StringBuffer();
        
        sbInput.append("cn=");
        sbInput.append(userName);
        
        StringTokenizer st = new StringTokenizer(settings, ";");
        int intCtr = st.countTokens();
        
        for(int intIdx = 0; intIdx < intCtr; intIdx++)
        {
            String strToken = st.nextToken();
            
            switch(intIdx)
            {
            case 0 : 
                IPAddress = strToken;
                break;
            case 2 :
                baseDN = strToken;
                break;
            }
        }
        
        // Without a base DN the comma is still appended, giving "cn=jdoe," before the host part.
        sbInput.append(",").append(baseDN);
        sbInput.append(FN_IS_Util.getHashFormatString(IPAddress));
        return sbInput.toString().toUpperCase();
    }	// getHashString
}
