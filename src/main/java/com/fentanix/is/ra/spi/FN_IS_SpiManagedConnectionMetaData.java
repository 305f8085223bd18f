/*
 * Reports the EIS product name, version and user name of a managed connection by reading them from
 * the connection it wraps, which takes the product name and version from its factory. Each of
 * these getters returns null when no connection was given.
 */
package com.fentanix.is.ra.spi;

import javax.resource.spi.ManagedConnectionMetaData;

public class FN_IS_SpiManagedConnectionMetaData implements ManagedConnectionMetaData
{

    private FN_IS_SpiManagedConnection  m_ManagedConnection = null;

    public FN_IS_SpiManagedConnectionMetaData(FN_IS_SpiManagedConnection aManagedConnection)
    {
        m_ManagedConnection = aManagedConnection;
    }

    public String getEISProductName()
    {
        // The constructor accepts a null connection, so each getter checks for it first.
        if(m_ManagedConnection == null)
        {
            return null;
        }

        return m_ManagedConnection.getProductName();
    }

    public String getEISProductVersion()
    {
        if(m_ManagedConnection == null)
        {
            return null;
        }

        return m_ManagedConnection.getProductVersion();
    }

    /**
     * Always returns 0: no connection limit is reported.
     */
    public int getMaxConnections()
    {
        return 0;
    }

    public String getUserName()
    {
        if(m_ManagedConnection == null)
        {
            return null;
        }

        return m_ManagedConnection.getUserName();
    }

}
