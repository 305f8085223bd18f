/*
 * Carries what a caller supplies when asking for a connection: a user ID, a password, an optional
 * login type and an optional fake-logon flag. The fake-logon flag has no setter and can only be
 * given through the Boolean constructor.
 */
package com.fentanix.is.ra.cci;

import javax.resource.cci.ConnectionSpec;

public class FN_IS_CciConnectionSpec implements ConnectionSpec
{
	/**
	 * User ID and password start as empty strings, not null, so they read back as null only if
	 * null is passed in.
	 */
	private String m_UserID = "";
	private String m_Passwd = "";
	/**
	 * Login type and fake-logon flag stay null unless a constructor or setter assigns them.
	 */
	private Integer m_LoginType = null;
	private Boolean m_bIsFakeLogon = null;

	public FN_IS_CciConnectionSpec()
	{
	}

	public FN_IS_CciConnectionSpec(String UserID, String Passwd)
	{
		m_UserID = UserID;
		m_Passwd = Passwd;
	}

    public FN_IS_CciConnectionSpec(String UserID, String Passwd, Boolean bIsFakeLogon)
	{
		m_UserID = UserID;
		m_Passwd = Passwd;
		m_bIsFakeLogon = bIsFakeLogon;
		// The fake-logon constructor also sets the login type to 0, whereas the two-argument
		// constructor leaves it null.
		m_LoginType = new Integer(0);
	}

	public FN_IS_CciConnectionSpec(String UserID, String Passwd, Integer LoginType)
	{
		m_UserID = UserID;
		m_Passwd = Passwd;
		m_LoginType = LoginType;
	}
    
    //Public setter and getter methods.
    public Boolean getFakeLogonFlag()
    {
        return m_bIsFakeLogon;
    }

    public String getUserName()
    {
        return m_UserID;
    }

    public String getPassword()
    {
        return m_Passwd;
    }
    
    public Integer getLoginType()
    {
        return m_LoginType;
	}
    
    public void setUserName(String UserID)
    {
        m_UserID = UserID;
    }
    
    public void setPassword(String Passwd)
	{
		m_Passwd = Passwd;
	}
    
    public void setLoginType(Integer LoginType)
    {
        m_LoginType = LoginType;
    }
}
