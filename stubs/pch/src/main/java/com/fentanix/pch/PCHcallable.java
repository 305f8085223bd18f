/*
 * Stand-in for the external performance counter (PCH) library, which is not available here.
 * It keeps what the adapter reports in memory; it sends nothing anywhere.
 */
package com.fentanix.pch;

/** The call-backs that a listener may make into the application that created it. */
public interface PCHcallable
{
	boolean getHealth();

	void processCustomMessage(String customMsg);
}
