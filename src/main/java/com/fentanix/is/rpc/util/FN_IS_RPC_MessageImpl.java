/*
 * Loads the bundle for one locale when the object is built, then looks up message text by key.
 * When the key is absent or the bundle never loaded, it returns a not-found text instead of
 * throwing.
 */
package com.fentanix.is.rpc.util;

import com.fentanix.is.fntypes.FN_IS_Message;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class FN_IS_RPC_MessageImpl implements FN_IS_Message {

	private ResourceBundle m_Bundle = null;

	public FN_IS_RPC_MessageImpl(Locale locale) {
		try {
			m_Bundle = ResourceBundle.getBundle(
					"com.fentanix.is.rpc.util.FN_IS_RPC_Messages", locale);
		} catch (java.util.MissingResourceException ave) {
			// Only printed, so m_Bundle stays null.
			ave.printStackTrace();
		}
	}

	public String customMessage(String msgID) {
		String theResult = null;

		try {
			theResult = m_Bundle.getString(msgID);
		} catch (MissingResourceException mre) {
			theResult = new StringBuffer().append(
					"Message for key '[").append(msgID).append("]' not found in ResourceBundle.")
					.toString();
		} catch (NullPointerException npe) {
			// Reached when m_Bundle is null because loading failed.
			theResult = new StringBuffer().append(
					"Message for key '[").append(msgID).append("]' not found in ResourceBundle.")
					.toString();
		}

		return theResult;
	}

	public java.util.Locale getLocale() {
		return m_Bundle.getLocale();
	}
}
