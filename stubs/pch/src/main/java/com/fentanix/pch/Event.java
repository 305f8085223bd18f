/*
 * Stand-in for the external performance counter (PCH) library, which is not available here.
 * It keeps what the adapter reports in memory; it sends nothing anywhere.
 */
package com.fentanix.pch;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A named event, with its accumulators by name. */
public class Event
{
	private final String m_name;
	private final Map<String, Accumulator> m_accumulators = new ConcurrentHashMap<String, Accumulator>();

	Event(String name)
	{
		m_name = name;
	}

	/** The accumulator of that name, made on first use. */
	public Accumulator lookupAccumulator(String name)
	{
		return m_accumulators.computeIfAbsent(name, key -> new Accumulator());
	}
}
