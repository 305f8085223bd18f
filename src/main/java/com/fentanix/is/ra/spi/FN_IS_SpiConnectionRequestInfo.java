package com.fentanix.is.ra.spi;

import javax.resource.spi.ConnectionRequestInfo;

/**
 * Part of the Resource Adapter's Service Provider Interface, this class holds
 * IS connection credentials.
 * 
 */
public class FN_IS_SpiConnectionRequestInfo implements ConnectionRequestInfo 
{
	/**
	 * IS user name.
	 */
	private String m_UserName       = null;

	/**
	 * IS user password.
	 */
	private String m_Password       = null;
    
    /**
     * Is logon - it is fake logon or not
     */
    private Boolean m_IsFakeLogon = new Boolean(false);

	/**
	 * Constructor.
	 * 
	 * @param userName - IS user name.
	 * @param password - IS user password.
	 * @param isFakeLogon - whether the logon is a fake logon.
	 */
	public FN_IS_SpiConnectionRequestInfo(String userName, String password, Boolean isFakeLogon)
	{
		m_UserName = userName;
		m_Password = password;
        m_IsFakeLogon = isFakeLogon;
	}

	/**
	 * Constructor.
	 * 
	 * @param userName - IS user name.
	 * @param password - IS user password.
	 */
	public FN_IS_SpiConnectionRequestInfo(String userName, String password)
	{
		m_UserName = userName;
		m_Password = password;
	}

	
	/**
	 * Compares two instances of this class by user name and password.
	 * 
	 * @param obj - A connection request info object.
	 * @see getUser
	 * @see getPassword
	 * 
	 * @return true if user name and password are equal, false otherwise.
	 */
	public boolean equals(Object obj) 
	{
		// check for a null object
		if (obj == null)
		{
			return false;
		}

		// check for type equality
		if (obj instanceof FN_IS_SpiConnectionRequestInfo)
		{
			FN_IS_SpiConnectionRequestInfo theOtherObj = (FN_IS_SpiConnectionRequestInfo) obj;
      
			return ( m_UserName.equals(theOtherObj.m_UserName ) &&
               m_Password.equals(theOtherObj.m_Password ) );
		} 
        else
        {
			return false;
		}
	}

	/**
	 * This is the hash code for this object built from the user name and
	 * password.
	 * 
	 * @see getUser
	 * @see getPassword
	 * 
	 * @return The hash code for this object.
	 */
	public int hashCode()
        {
            return (new StringBuffer("")
               .append(m_UserName)
               .append(m_Password) ).toString().hashCode();
        }

	/**
	 * @return IS user name.
	 */
	public String getUser()
        {
            return m_UserName;
        }

	/**
	 * This is the method to get the user password.
	 * 
	 * @return IS user password.
	 */
	public String getPassword()
        {
            return m_Password;
        }
    
    /**
     * This is the method to get the info whether this is a fake logon or not.
     * 
     * @return - whether the logon request is a fake logon.
     */
    public Boolean getIsFakeLogon()
    {
        return m_IsFakeLogon;
    }
}
