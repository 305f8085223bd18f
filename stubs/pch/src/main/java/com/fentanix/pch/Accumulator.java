/*
 * Stand-in for the external performance counter (PCH) library, which is not available here.
 * It keeps what the adapter reports in memory; it sends nothing anywhere.
 */
package com.fentanix.pch;

import java.util.ArrayList;
import java.util.List;

/** Adds up the durations (in nanoseconds) that are recorded into it. */
public class Accumulator
{
	private final List<Long> m_durations = new ArrayList<Long>();

	synchronized void add(long nanos)
	{
		m_durations.add(nanos);
	}

	/** How many durations were recorded. */
	public synchronized int count()
	{
		return m_durations.size();
	}

	/** The recorded durations added up, in nanoseconds. */
	public synchronized long total()
	{
		long sum = 0;
		for (long d : m_durations) {
			sum += d;
		}
		return sum;
	}
}
