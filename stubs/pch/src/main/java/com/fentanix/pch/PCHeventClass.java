/*
 * Stand-in for the external performance counter (PCH) library, which is not available here.
 * It keeps what the adapter reports in memory; it sends nothing anywhere.
 */
package com.fentanix.pch;

/** The class of an event; events are kept by class and name. */
public final class PCHeventClass
{
	public static final PCHeventClass RPC = new PCHeventClass("RPC");

	private final String m_name;

	private PCHeventClass(String name)
	{
		m_name = name;
	}

	public String toString()
	{
		return m_name;
	}
}
