package com.fentanix.is.rpc.util;

import com.fentanix.is.fntypes.FN_IS_Message;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Singleton that provides FN_IS_Message objects, cached per locale.
 */
public class FN_IS_RPC_MessageLocator {
	private static Hashtable m_RPCMessageCache = null;

	// This is the only instance of this singleton.
	private static FN_IS_RPC_MessageLocator m_RPCMessageLocator = null;

	private boolean isFirstCall = true;
	static {
		try {
			m_RPCMessageLocator = new FN_IS_RPC_MessageLocator();
			m_RPCMessageCache = new Hashtable();
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	private FN_IS_RPC_MessageLocator() {
		this.isFirstCall = true;
	}

	public static FN_IS_RPC_MessageLocator getInstance() {
		return m_RPCMessageLocator;
	}

	public FN_IS_Message getMessage(Locale locale) {
		FN_IS_Message msg = null;

		try {
			// The English messages are always cached on the first call.
			if (isFirstCall) {
				Locale defaultLocale = new Locale("en", "");
				m_RPCMessageCache
						.put(defaultLocale, getMessageInstance(defaultLocale));
				this.isFirstCall = false;
			}

			// A null locale returns null.
			if (locale != null) {
				msg = (FN_IS_Message) m_RPCMessageCache.get(locale);
				// If we didn't find it, get a new one and store it.
				if (msg == null) {
					msg = getMessageInstance(locale);
					m_RPCMessageCache.put(locale, msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return msg;
	}

	private FN_IS_Message getMessageInstance(Locale locale) throws Exception {
		Class c = null;
		Constructor[] constructors = null;
		Object aConstructor = null;
		Object[] parmValues = null;
		Object theNewMessage = null;
		try {
			c = Class.forName("com.fentanix.is.rpc.util.FN_IS_RPC_MessageImpl");

			// The constructor takes the locale as its only argument.
			parmValues = new Object[1];
			parmValues[0] = locale;

			if (locale != null) {
				// Use the first public constructor.
				constructors = c.getConstructors();
				aConstructor = constructors[0];
				theNewMessage = ((Constructor) aConstructor)
						.newInstance(parmValues);
			} else {
				throw new Exception("Current locale is null");
			}
		} catch (ClassNotFoundException cnfe) {
			// Only the message of the cause is kept; its stack trace is dropped.
			throw new Exception(cnfe.getMessage());
		} catch (IllegalAccessException iae) {
			throw new Exception(iae.getMessage());
		} catch (InstantiationException ie) {
			throw new Exception(ie.getMessage());
		} catch (InvocationTargetException ite) {
			throw new Exception(ite.getMessage());
		} catch (SecurityException se) {
			throw new Exception(se.getMessage());
		} catch (Exception e) {
			throw e;
		}
		return (FN_IS_Message) theNewMessage;
	}
}
