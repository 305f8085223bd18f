/*
 * Stand-in for the external performance counter (PCH) library, which is not available here.
 * It keeps what the adapter reports in memory; it sends nothing anywhere.
 */
package com.fentanix.pch;

/** Times one run: start() and stop(record); a recorded run is added to the accumulator. */
public class Duration
{
	private final Accumulator m_accumulator;
	private long m_start;

	Duration(Accumulator accumulator)
	{
		m_accumulator = accumulator;
	}

	public void start()
	{
		m_start = System.nanoTime();
	}

	public void stop(boolean record)
	{
		if (record && m_accumulator != null) {
			m_accumulator.add(System.nanoTime() - m_start);
		}
	}
}
