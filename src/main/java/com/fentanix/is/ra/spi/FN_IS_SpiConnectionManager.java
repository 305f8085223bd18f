package com.fentanix.is.ra.spi;

import com.fentanix.is.ra.cci.FN_IS_CciConnection;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.Serializable;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;

/**
 * <p>Connection manager that creates a new managed connection for each
 * connection request.</p>
 * 
 */
public class FN_IS_SpiConnectionManager implements ConnectionManager, Serializable
{
    /**
     * Class name to be used in all logging messages.
     */
    private String m_ClassName = "FN_IS_SpiConnectionManager";    

    /**
	 *  This function will return the implementation specific object
	 * 
	 * @param mcf The managed connection factory.
	 * @param cri The connection reqeust info.
	 * 
	 * @throws ResourceException
	 * 
	 * @return A Filenet Image Services connection object.
	 */
	public Object allocateConnection(ManagedConnectionFactory mcf, 
                                 ConnectionRequestInfo cri)  
        throws ResourceException
        {
		ManagedConnection mconn = null;
		FN_IS_CciConnection   	    iconn      = null;

        FN_IS_MessageInfo mi    =
            ((FN_IS_SpiManagedConnectionFactory)mcf).getMessageInfo();
        FN_IS_Logging.writeLog(1001, null,
                m_ClassName + " : " + "allocateConnection()",
                2, mi);

        try
        {
            if (mcf == null || cri == null)
            {
                ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10601,
                            null,
                            m_ClassName + " : " + "allocateConnection()",
                            mi), "FN_IS_RA_10601");
                FN_IS_Logging.writeLog(e.toString(), 0, mi);
                throw (e);
            }

            //
            // Create a new ManagedConnection with the Application Server's 
            // ManagedConnectionFactory.
            //
            mconn = mcf.createManagedConnection(null, cri );

            //
            // Add the standard connection event listener.  It destroys the
            // managed connection when the connection is closed or an error
            // occurs.
            //
            mconn.addConnectionEventListener(new FN_IS_SpiConnectionEventListener(mconn));

            //
            // Grab an IS Connection Object from the ManagedConnection
            //
            iconn = (FN_IS_CciConnection )mconn.getConnection(null, cri );

        }
        catch(ResourceException re)
        {
            if (mconn != null)
            {
                try
                {
                    mconn.destroy();
                }
                catch (ResourceException ignored)
                {
                }
            }
            FN_IS_Logging.writeLog(FN_IS_LocaleException.findMessage(10602,
                        null, "", mi), 0, mi);		
            throw(re);
        }
        return iconn;
        }

}
