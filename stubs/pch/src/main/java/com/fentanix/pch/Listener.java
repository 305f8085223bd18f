/*
 * Stand-in for the external performance counter (PCH) library, which is not available here.
 * It keeps what the adapter reports in memory; it sends nothing anywhere.
 */
package com.fentanix.pch;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the events of one application by class and name, and the health call-back. */
public class Listener
{
	private final String m_appName;
	private final String m_version;
	private final PCHcallable m_callable;
	private final boolean m_enabled;
	private final Map<String, Event> m_events = new ConcurrentHashMap<String, Event>();

	public Listener(String appName, String version, PCHcallable callable, boolean enabled)
	{
		m_appName = appName;
		m_version = version;
		m_callable = callable;
		m_enabled = enabled;
	}

	/** The event of that class and name, made on first use. */
	public Event lookupEvent(PCHeventClass eventClass, String name)
	{
		return m_events.computeIfAbsent(eventClass + "/" + name, key -> new Event(name));
	}

	/** A timer that adds to the accumulator when it is stopped, if this listener is enabled. */
	public Duration durationFactory(Accumulator accumulator)
	{
		return new Duration(m_enabled ? accumulator : null);
	}

	/** Asks the application for its health through the call-back. */
	public boolean getHealth()
	{
		return m_callable.getHealth();
	}
}
