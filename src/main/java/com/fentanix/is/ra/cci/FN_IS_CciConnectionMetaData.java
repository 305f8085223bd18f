/*
 * Reports the EIS product name, product version and user name for a connection by copying them
 * from a managed connection and its factory when the object is built. The getters then return
 * those copies without calling back into the managed connection.
 */
package com.fentanix.is.ra.cci;

import com.fentanix.is.ra.spi.FN_IS_SpiManagedConnection;
import com.fentanix.is.util.FN_IS_MessageInfo;

import javax.resource.ResourceException;
import javax.resource.cci.ConnectionMetaData;

public class FN_IS_CciConnectionMetaData implements ConnectionMetaData
{
	FN_IS_SpiManagedConnection m_ManagedConnection = null;
	private FN_IS_MessageInfo m_MessageInfo = null;
    String m_productName = null;
	String m_productVersion = null; 
	String m_userName = null;

	/**
	 * With this constructor every field stays null, so each getter returns null.
	 */
	public FN_IS_CciConnectionMetaData()
	{
	}

	/**
	 * The managed connection and its factory are used at once, so a null argument throws
	 * NullPointerException.
	 */
	public FN_IS_CciConnectionMetaData( FN_IS_SpiManagedConnection ManagedConnection )
	{
		this.m_MessageInfo = ManagedConnection.getManagedConnectionFactory().getMessageInfo();
		this.m_ManagedConnection = ManagedConnection;
		m_productName = m_ManagedConnection.getManagedConnectionFactory().getProductName();
		m_productVersion = m_ManagedConnection.getManagedConnectionFactory().getProductVersion();
		m_userName = m_ManagedConnection.getUserName();
	}

	public String getEISProductName() throws ResourceException
	{
		return (m_productName);
	}

	public String getEISProductVersion() throws ResourceException
	{
		return (m_productVersion);
	}

	public String getUserName() throws ResourceException
	{
		return (m_userName);
	}
}
