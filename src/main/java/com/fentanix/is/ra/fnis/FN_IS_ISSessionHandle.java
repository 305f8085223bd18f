package com.fentanix.is.ra.fnis;

import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.Serializable;

import javax.resource.ResourceException;
import javax.resource.spi.CommException;
import javax.resource.spi.EISSystemException;

/**
 * This is a wrapper to the IS Session Handle.  
 */
public class FN_IS_ISSessionHandle implements Serializable {
	/**
	 * This is the actual IS Session Handle returned by the IS Interface to the
	 * logon session.
	 */
	volatile long m_sessionHandle         = 0;

	/**
	 * This is the user name from which this logon session instance represents.
	 */
	String       m_userName              = null;

	/**
	 * This is the password used for this logon session instance.
	 */
	String       m_passWd                = null;

	/**
	 * This is the name to be used in all session logging messages.
	 */
	private String m_ClassName            = "FN_IS_ISSessionHandle";	
    
	/**
	 * FN_IS_ISSessionHandle constructor. User Name, Pass Word and the 
	 * IS Session Handle can be passed to this constructor.
	 *
	 * @param userName is the user name for the IS Session.
	 * @param passWd is password for the IS Session.
	 * @param sessionHandle is the IS Session Handle
	 */
	public FN_IS_ISSessionHandle(String userName, String passWd, long sessionHandle)
		{		
			this.m_userName    = userName;
            this.m_passWd      = passWd;
            this.m_sessionHandle = sessionHandle;            
		}

	/**
	 * This constructor will create a new FN_IS_ISSessionHandle and assign
	 * the user name and password without logging on.
	 *
	 * @param userName is the user name for the IS Session.
	 * @param passWd is password for the IS Session.
	 */
	public FN_IS_ISSessionHandle(String userName, String passWd)
		{
			this.m_userName    = userName;
            this.m_passWd      = passWd;
            this.m_sessionHandle = 0;
		}

	/**
	 * This constructor logs on to Image Services and stores the
	 * returned IS Session Handle.
	 * 
	 * @param userName is the user name for the IS Session.
	 * @param passWd is the password for the IS Session.
	 * @param isi is the FN_IS_ISInterface
	 * 
	 * @throws ResourceException
	 */
	public FN_IS_ISSessionHandle(String userName, String passWd, FN_IS_ISInterface isi)
		throws ResourceException
	{
        FN_IS_MessageInfo mi = ((FN_IS_ISInterfaceImpl)isi).getMessageInfo();

        FN_IS_Logging.writeLog(1001, null, " FN_IS_ISSessionHandle()", 2, mi);
	
        m_userName     = userName;
		m_passWd       = passWd;

        String szErlCode = "FN_IS_RA_10901";
		
		//
		// Connect to FileNet Image Services Server
		//
		try
		{
            m_sessionHandle = isi.doLogon(userName, passWd);
            
		}
		catch (FN_IS_ISException ISex)
		{
            FN_IS_Logging.writeLog(ISex.toString(), 0, mi);
            FN_IS_Logging.writeLog("" + ISex.getErrorCode(), 0, mi);
            
            if (ISex.getErrorCode() != null)
            {
                if (ISex.getErrorCode().equals("FN_IS_RPC_6001"))
                {
                    throw new CommException(FN_IS_LocaleException.findMessage(10456,
                                null, "", mi), "FN_IS_RA_10456");
                }
                else if (ISex.getErrorCode().equals("FN_IS_RPC_6002"))
                {
                    throw new EISSystemException(FN_IS_LocaleException.findMessage(10457,
                                null, "", mi), "FN_IS_RA_10457");
                }
                else if (ISex.getErrorCode().equals("FN_IS_RPC_5811"))
                {
                    throw new ResourceException(ISex.toString(), "FN_IS_RA_10536");
                }
                else if (ISex.getErrorCode().equals("1543634946"))
                {
                    throw new ResourceException(ISex.toString(), "FN_IS_RA_10537");
                }
                else
                {
                    throw new ResourceException(ISex.toString(), szErlCode);
                }
            }
            else
            {
                throw new ResourceException(ISex.toString(), szErlCode);
            }
		}
		catch (Exception e)
		{
            FN_IS_Logging.writeLog(e, 0, mi);
            throw new ResourceException(e.toString(), szErlCode);
		}
	}
    
    /**
      * Copy Constructor.  Use this when only the ISSessionHandle is needed
      * from the FN_IS_LogonSession
      * 
      * @param rhs ISSessionHandle
      * 
      */
     public FN_IS_ISSessionHandle(FN_IS_ISSessionHandle rhs)
     {
         this.m_userName       = rhs.getUserName();
         this.m_passWd         = rhs.getPassWord();
         this.m_sessionHandle  = rhs.getSessionHandle();
     }
	
	/**
	 * This method will return the IS Session Handle.
	 * 
	 * @return the IS Session Handle.
	 */
	public long getSessionHandle()
		{
			return m_sessionHandle;
		}
	
    /**
      * This will return the user name associated with the session handle.
      * 
      * @return The user name as a string.
      */
	public String getUserName()
		{
			return m_userName;
		}

    /**
      * This will return the password associated with the session handle.
      * 
      * @return The password as a string.
      */
    public String getPassWord()
        {
            return m_passWd;
        }
    
    /**
      * This will set the password associated with the session handle.
      * 
      * @param passWord - the new plain text password.
      */
    public void setPassWord(String passWord)
        {
            m_passWd = passWord;
        }
    
	/**
	 * This method will logoff from ImageServices and deallocate a IS session 
	 * handle.
	 * 
	 * @param isi the FN_IS_ISInterface
	 * 
	 * @throws ResourceException
	 */
	public void doLogoff(FN_IS_ISInterface isi)
		throws ResourceException
		{
            FN_IS_MessageInfo mi = ((FN_IS_ISInterfaceImpl)isi).getMessageInfo();
            String szErlCode = "FN_IS_RA_10902";

            FN_IS_Logging.writeLog(1001, null, m_ClassName + " : " + "doLogoff()", 2, mi);
            
            try
            {
                isi.doLogoff(m_sessionHandle);
                
                m_sessionHandle = 0;
            }
            catch (FN_IS_ISException ISex)
            {
                FN_IS_Logging.writeLog(ISex.toString(), 0, mi);
                FN_IS_Logging.writeLog("" + ISex.getErrorCode(), 0, mi);
                
                if (ISex.getErrorCode() != null)
                {
                    if(ISex.getErrorCode().equals("FN_IS_RPC_6001"))
                    {
                        throw new CommException(FN_IS_LocaleException.findMessage(10456,
                                    null, "", mi), "FN_IS_RA_10456");
                    }
                    else if(ISex.getErrorCode().equals ("FN_IS_RPC_6002"))
                    {
                        throw new EISSystemException(FN_IS_LocaleException.findMessage(10457,
                                    null, "", mi), "FN_IS_RA_10457");
                    }
                    else
                    {
                        throw new ResourceException(ISex.toString(), szErlCode);
                    }
                }
                else
                {
                    throw new ResourceException(ISex.toString(), szErlCode);
                }
			}
            catch (Exception e)
            {
                FN_IS_Logging.writeLog(e, 0, mi);
                throw new ResourceException(e.toString(), szErlCode);
            }
             
            FN_IS_Logging.writeLog(1002, null, m_ClassName + " : " + "doLogoff()", 2, mi);
		}
}
