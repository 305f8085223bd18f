/*
 * Holds one shared locator that hands out FN_IS_Message objects per locale, building each one by
 * reflection and caching it in a static Hashtable keyed by Locale. The first getMessage call adds
 * an English entry to the cache before anything else, and a null locale is answered from that
 * cached entry only. Failures are printed and the caller gets null.
 */
package com.fentanix.is.ra.util;

import com.fentanix.is.fntypes.FN_IS_Message;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Locale;

public class FN_IS_MessageLocator
{
	private static Hashtable m_MessageCache			= null;
	private static FN_IS_MessageLocator m_MessageLocator  = null;
	
	private boolean isFirstCall = true;

	static
	{
		try
		{
			m_MessageLocator = new FN_IS_MessageLocator();
			m_MessageCache = new Hashtable();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private FN_IS_MessageLocator()
	{	
		isFirstCall = true;
	}
	
	public static FN_IS_MessageLocator getInstance()
	{
		return m_MessageLocator;
	}
	
	public FN_IS_Message getMessage(Locale locale)
	{
		Locale enLocale;
		FN_IS_Message retMsg = null;
		
		try
		{
			// If building the English message throws, isFirstCall stays true, so the next call
			// tries again. For example, a first call with French builds and caches English, misses
			// French, then builds and caches French.
			if (this.isFirstCall)
			{
				enLocale = new Locale("en", "");
				retMsg = getMessageInstance(enLocale);
				m_MessageCache.put(enLocale, retMsg);
				this.isFirstCall = false;
			}

			if( null != locale )
			{
				retMsg = (FN_IS_Message)m_MessageCache.get(locale);
				
				if (retMsg == null)
				{
					retMsg = getMessageInstance(locale);
					m_MessageCache.put(locale, retMsg);
				}
			}
			else
			{
				enLocale = new Locale("en", "");
				retMsg = (FN_IS_Message)m_MessageCache.get(enLocale);
			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return retMsg;
	}

	private FN_IS_Message getMessageInstance(Locale inLocale) throws Exception
	{
		Constructor meth;
		Object[] args = null;
		Object obj = null;
		Class cls;

		try 
		{
			cls = Class.forName("com.fentanix.is.ra.util.FN_IS_MessageImpl");
			args = new Object[1];
			args[0] = inLocale;

			// The check runs before reflection, so a null locale fails with this message instead
			// of failing inside the constructor call.
			if (inLocale == null)
			{
				throw new Exception("Current locale is null");
			}

			meth = cls.getConstructor(new Class[]{Class.forName("java.util.Locale")});
			obj = meth.newInstance(args);
		}
		catch(ClassNotFoundException cnf) 
		{
			throw new Exception(cnf.getMessage());
		} 
		catch(IllegalAccessException ia) 
		{
			throw new Exception(ia.getMessage());
		} 
		catch(InstantiationException ie) 
		{
			throw new Exception(ie.getMessage());
		} 
		catch(InvocationTargetException ite) 
		{
			throw new Exception(ite.getMessage());
		} 
		catch(SecurityException se) 
		{
			throw new Exception(se.getMessage());
		} 
		catch(Exception e) 
		{
			throw e;
		}

		return (FN_IS_Message)obj;
	}
}
