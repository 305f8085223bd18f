package com.fentanix.is.ra.fnis;

import com.fentanix.is.util.FN_IS_MessageInfo;

import javax.resource.ResourceException;

public interface FN_IS_LDAPInterface 
{

    /**
	  * This method authenticates the user against an LDAP repository.
	  *
	  * @param userName User name.
	  * @param password User password.
	  * @param settings LDAP specific settings.
	  * @param mi FN_IS_MessageInfo object.
	  * @return boolean
	  */
    boolean ldapAuthenticate(String userName,
			     String password,
			     String settings,
                 FN_IS_MessageInfo mi)
	throws ResourceException;

    /**
	  * This method returns the hash string for the user.
	  *
	  * @param userName User name.
	  * @param password User password.
	  * @param settings LDAP specific settings.
	  * @param mi FN_IS_MessageInfo object.
	  * @return String
	  */
    String getHashString(String userName,
			     String password,
			     String settings,
                 FN_IS_MessageInfo mi)
	throws ResourceException;
}
