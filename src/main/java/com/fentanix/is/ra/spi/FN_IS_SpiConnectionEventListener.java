package com.fentanix.is.ra.spi;

import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ManagedConnection;

/**
 * The Connection Event Listener class.
 * 
 */
public class FN_IS_SpiConnectionEventListener implements ConnectionEventListener
{
    /**
     * The Managed Connection
     * 
     */
	private ManagedConnection m_ManagedConnection      = null;
	/**
     * The message info for logging.
     */
    private FN_IS_MessageInfo m_MessageInfo = null;

	/**
	 * Constructor.
	 * 
	 * @param mc - The Managed Connection
	 */
	public FN_IS_SpiConnectionEventListener(ManagedConnection mc)
	{
		m_ManagedConnection = mc;
		// Cast the SPI ManagedConnection down to the real SpiManagedConnection
		// and obtain the FN_IS_MessageInfo from its ManagedConnectionFactory.
        
        m_MessageInfo =
            ((FN_IS_SpiManagedConnection)m_ManagedConnection).
                        getManagedConnectionFactory().getMessageInfo();

    }

	/**
	 * Handle connection close event.
	 * 
	 * @param event The connection event.
	 */
	public void connectionClosed(ConnectionEvent event) {
		// Clean up...
		if (m_ManagedConnection == null)
		{
			return;
		}
		
		try
		{
			m_ManagedConnection.destroy();
		}
		catch (ResourceException res)
		{
            FN_IS_Logging.writeLog(res.toString(), 
                                 0, 
                                 m_MessageInfo);
		}
	}

	/**
	 * Handle local transaction committed event.
	 * 
	 * @param event The connection event.
	 */
	public void localTransactionCommitted(ConnectionEvent event) 
	{
	}
    
	/**
	 * Handle local transaction rolled back event.
	 * 
	 * @param event The connection event.
	 */
	public void localTransactionRolledback(ConnectionEvent event) 
	{
	}

	/**
	 * Handle local transaction started event.
	 * 
	 * @param event The connection event.
	 */
	public void localTransactionStarted(ConnectionEvent event) 
	{
	}
    
	/**
	 * Handle connection error occurrred event.
	 * 
	 * @param event The connection event.
	 */
	public void connectionErrorOccurred(ConnectionEvent event)
	{
		// Clean up...
		if (m_ManagedConnection == null)
		{
			return;
		}
		
		try
		{
			m_ManagedConnection.destroy();
		}
		catch (ResourceException res)
		{
            FN_IS_Logging.writeLog(res.toString(), 
                                 0, 
                                 m_MessageInfo);
		}
	}
}
