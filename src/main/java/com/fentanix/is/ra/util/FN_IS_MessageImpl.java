/*
 * Loads a ResourceBundle for a given locale and returns the text for message keys, giving a fixed
 * "not found" text instead of throwing when a key is missing or no bundle was loaded.
 */
package com.fentanix.is.ra.util;

import com.fentanix.is.fntypes.FN_IS_Message;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class FN_IS_MessageImpl implements FN_IS_Message
{
	private ResourceBundle m_Bundle = null;
	public FN_IS_MessageImpl()
	{

	}

	public FN_IS_MessageImpl(Locale inLocale) 
	{
		try
		{
			// getBundle may fall back to a bundle for a broader or default locale, so the bundle's
			// locale can differ from inLocale.
			m_Bundle = ResourceBundle.getBundle("com.fentanix.is.ra.util.FNISRAMessages", inLocale);
		}
		catch (MissingResourceException e)
		{
			e.printStackTrace();
		}
	}
	
	public String customMessage(String sMessageKey) 
	{
		String msgText = null;
		
		try 
		{
			msgText = m_Bundle.getString(sMessageKey);
		}
		catch(MissingResourceException e) 
		{
			msgText = "Message for key '[" + sMessageKey + "]' not found in ResourceBundle.";
		}
		catch (NullPointerException npe)
		{	
			msgText = "Message for key '[" + sMessageKey + "]' not found in ResourceBundle.";
		}
		
		return msgText;
	}
	
	public Locale getLocale() {
		return m_Bundle.getLocale();
	}
}
