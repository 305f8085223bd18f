package com.fentanix.is.ra.spi;

import com.fentanix.is.ra.fnis.FN_IS_ISInterface;
import com.fentanix.is.ra.fnis.FN_IS_ISInterfaceImpl;
import com.fentanix.is.ra.fnis.FN_IS_ISSessionHandle;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.Serializable;

import javax.resource.ResourceException;

/**
 * This class hold information about the current IS logon session.
 * 
 */
public class FN_IS_LogonSession implements Serializable
{
	/**
	 * This is the user name from which this logon session instance represents.
	 * 
	 */
    private String m_userName	= null;
    
	/**
	 * This is the password used for this logon session instance. 
	 * 
	 */
    private String m_PassWd       = null;

    /**
     * This internal counter tracks how many connections use this logon
     * session. It never goes below zero.
     * 
     */
    private int m_referenceCount  = 0;
    
    /**
     * This is the IS Session Handle.
     * 
     */
    private FN_IS_ISSessionHandle m_ISSessionHandle = null;

    /**
	 * This is the name to be used in all session logging messages.
	 */
	private String m_className            = "FN_IS_LogonSession";
    
    /**
     * This is the message info required for writing to the log.
     */
    private FN_IS_MessageInfo m_MessageInfo = null;
    
    /**
	     * Flag to indicate that the logon operation failed due to an user
	     * name or password problem.
	     */
	    public boolean badLogon = false;

	    /**
     * This is the FN_IS_LogonSession constructor
     *  
     * @param userName - User Name
     * @param passWd - Pass Word
     * @param ISSessionHandle - IS Session Handle
     * @param msgIn - message info for logging
     */
    public FN_IS_LogonSession(String         userName, 
                            String           passWd, 
                            FN_IS_ISSessionHandle ISSessionHandle,
                            FN_IS_MessageInfo msgIn)
        {
            m_MessageInfo = msgIn;

            FN_IS_Logging.writeLog(1001, null,
                    "FN_IS_LogonSession(user, pwd, Session Handle)", 2, m_MessageInfo);
            
            m_userName     = userName;
            m_PassWd       = passWd;
            
            m_ISSessionHandle = ISSessionHandle; 
        }
    
    /**
      * This is the empty default constructor for this class.  
      * 
      */
    public FN_IS_LogonSession()
        {	
            FN_IS_Logging.writeLog(1001, null, "FN_IS_LogonSession()", 2, m_MessageInfo);
        }
    
    /**
      * Copy Constructor
      * 
      * @param rhs LogonSession
      * 
      */ 
    public FN_IS_LogonSession(FN_IS_LogonSession rhs)
    {
        m_userName    = rhs.getUserName();
        m_PassWd      = rhs.getPassWd();
        m_MessageInfo = rhs.getMsgInfo();

        //
        // Copy the session handle
        //
        m_ISSessionHandle = new FN_IS_ISSessionHandle(rhs.m_ISSessionHandle);
    }
    
    /**
      * This is the FN_IS_LogonSession constructor using the user name and
      * the password.  
      * 
      * @param userName - The IS user name
      * @param passWd - The IS user password
      * @param msgInfo - message info for logging
      *   
      */
    public FN_IS_LogonSession(String userName, String passWd, FN_IS_MessageInfo msgInfo)
        {
            m_MessageInfo = msgInfo;

            FN_IS_Logging.writeLog(1001, null, "FN_IS_LogonSession(user, pwd)", 2, m_MessageInfo);
        	
            m_userName = userName;
            m_PassWd   = passWd;
            
            //
            // Allocate a new ISSessionHandle
            //
            m_ISSessionHandle = new FN_IS_ISSessionHandle(m_userName, m_PassWd);
        }

    /**
      * This is the FN_IS_LogonSession constructor that logs on through the
      * Image Services interface.  
      * 
      * @param theUserName - user name
      * @param thePasswd - user password
      * @param isInt - Image Services interface
      * 
      * @throws ResourceException
      */
    public FN_IS_LogonSession
    (
     String   theUserName, 
     String   thePasswd,
     FN_IS_ISInterface isInt
    )
        throws ResourceException
        {
            m_MessageInfo = ((FN_IS_ISInterfaceImpl)isInt).getMessageInfo();

            FN_IS_Logging.writeLog(1001, null,
                    "FN_IS_LogonSession(user, pwd, isInterface)", 2, m_MessageInfo);
        	
            m_userName = theUserName;
            m_PassWd   = thePasswd;
            
            try
            {
                //
                // Attempt to allocate a new ISSessionHandle
                //
                m_ISSessionHandle = 
                    new FN_IS_ISSessionHandle(m_userName, m_PassWd, isInt);
            }
            catch(ResourceException e)
            {
                throw e;
            }
        }

	/**
	  * This method will return the current reference count.  
	  *
	  * @return the current reference count.
	  */
	public synchronized int getReferenceCount()
		{	
            FN_IS_Logging.writeLog(1001, null,
                    m_className + ": " + "getReferenceCount", 2, m_MessageInfo);
            FN_IS_Logging.writeLog(1002, null,
                    m_className + ": " + "getReferenceCount", 2, m_MessageInfo);
			
            return m_referenceCount;	
		}

	/**
	 * This method will decrement the reference count by one. If the
	 * reference count is already at zero it stays at zero.
	 *
	 * @return the reference count after decrementing.
	 */
	public synchronized int decrementReferenceCount()
		{
            FN_IS_Logging.writeLog(1001, null,
                    m_className + ": " + "decrementReferenceCount",
                    2 ,
                    m_MessageInfo);
            
            if (m_referenceCount > 0)
                m_referenceCount--;
			
            FN_IS_Logging.writeLog(FN_IS_LocaleException.customMessage(2201,
                        new Object[] { new Integer(m_referenceCount) },
                        m_MessageInfo), 2, m_MessageInfo);
			
            FN_IS_Logging.writeLog(1002, null,
                    m_className + ": " + "decrementReferenceCount",
                    2 ,
                    m_MessageInfo);

            return m_referenceCount;
		}

	/**
	 * This method will increment the reference count by one.
	 *
	 * @return the reference count after incrementing.
	 */
	public synchronized int incrementReferenceCount()
		{
            FN_IS_Logging.writeLog(1001, null,
                    m_className + ": " + "incrementReferenceCount",
                    2 ,
                    m_MessageInfo);
			
            m_referenceCount++;
			
            FN_IS_Logging.writeLog(FN_IS_LocaleException.customMessage(2202,
                        new Object[] { new Integer(m_referenceCount) },
                        m_MessageInfo), 2, m_MessageInfo);
			
            FN_IS_Logging.writeLog(1002, null,
                    m_className + ": " + "incrementReferenceCount",
                    2 ,
                    m_MessageInfo);

            return m_referenceCount;
		}

    /**
      * This method will return the IS Session Handle for this logon session.  
      * 
      * @return - return the IS Session Handle.
      */
    public long getSessionHandle()
        {
            FN_IS_Logging.writeLog(1001, null,
                    m_className + ": " + "getSessionHandle",
                    2, m_MessageInfo);
                    
            return m_ISSessionHandle.getSessionHandle();
        }
    
    /**
      * This will return the user name associated with this object.  
      * 
      * @return The user name as a string.  
      */
    public String getUserName()
        {
            return m_userName;
        }

    /**
      * This will return the password associated with this object.
      * 
      * @return the user's password
      */
    public String getPassWd()
        {
            return m_PassWd;
        }

    /**
      * This will set the password associated with this object.
      * 
      *  @param m_PassWd
      */
    public void setPassWd(String m_PassWd)
        {
            this.m_PassWd = m_PassWd;
            m_ISSessionHandle.setPassWord(this.m_PassWd);
        }
    
    /**
	 * This method compares the current user name and pass word to the user
	 * name and password passed in.
	 *
	 * @param rhs - The logon session to be compared.
	 *
	 * @return returns true if they are a consider a match, otherwise false.
	 */
    public boolean equals(FN_IS_LogonSession rhs)
        {
            FN_IS_Logging.writeLog(1001, null, m_className + ": " + "equals",
                    2, m_MessageInfo);
                    
            if ((m_userName.equals(rhs.getUserName()) ) &&
              (m_PassWd.equals    (rhs.getPassWd())) )
            {                
                return true;
            }
            else
            {
                return false;
            }
        }

    /**
      * Log a message that the object will be garbage collected.
      * 
      */
    protected void finalize()
        {
            FN_IS_Logging.writeLog(1001, null,
                    m_className + ": " + "finalize",
                    2, m_MessageInfo);
        }

    /**
      * This method will logoff from Image Services and deallocate a IS session 
      * handle.    
      *
      * @param isInt - The ISInterface to the IS Session.
      *
      * @throws ResourceException
      */
    public void doLogoff(FN_IS_ISInterface isInt)
        throws ResourceException
        {
            try
            {
                FN_IS_Logging.writeLog(1001, null,
                        m_className + ": " + "doLogoff",
                        2, m_MessageInfo);

                m_ISSessionHandle.doLogoff(isInt);
            }
            catch(ResourceException e)
            {
                throw e;
            }
        }

    /**
      * @return the value of m_MessageInfo
      */
    public FN_IS_MessageInfo getMsgInfo()
        { 
            return m_MessageInfo;
        }
    
    /**
      * @return a string conversion of this Logon session 
      */
    public String toString()
        {
            StringBuffer sb = new StringBuffer("\nUser: ");
            
            sb.append        (m_userName)
                .append(", Reference Count: ")
                .append(m_referenceCount)
                .append(", Session Handle: ")
                .append(getSessionHandle());
    
            return sb.toString();
        }    
}
