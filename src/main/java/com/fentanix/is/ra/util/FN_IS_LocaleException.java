/*
 * Turns numeric message ids into localized text. An id becomes a key of the form FN_IS_RA_<id>,
 * which is looked up through the bundle held by the message info. When no message info is given,
 * the key itself is returned. When the lookup throws a missing-resource or null-pointer exception,
 * a "not found" sentence naming the key is returned instead.
 */
package com.fentanix.is.ra.util;

import com.fentanix.is.util.FN_IS_MessageInfo;

import java.text.MessageFormat;
import java.util.MissingResourceException;

public class FN_IS_LocaleException
{


    private FN_IS_LocaleException()
    {
        // Made to prevent this class from being instantiated
    }

    public static String findMessage(int msgId, Object args, FN_IS_MessageInfo messageInfo) 
    {
    	String messageKey =  getMsgKey(msgId);
    	String message = null;
      	message    = getMessage(messageKey, args, false, messageInfo);
      	return message;
    }


    public static String findMessage(int msgId,
                                     Object args,
                                     String clsName,
                                     FN_IS_MessageInfo messageInfo)
    {
    	String messageKey =  getMsgKey(msgId);
    	String message = null;
      	// The class name is prepended with no separator, so "getXAResource" is followed directly
      	// by the message text.
      	message    = (new StringBuffer()).append(clsName).append(
    			                        getMessage(messageKey, args, false, messageInfo)).toString();
      	return message;
    }

    public static String getMsgKey(int msgId)
    {
       // Example: 10201 gives "FN_IS_RA_10201".
       return (new StringBuffer()).append("FN_IS_RA_").append(msgId).toString();
    }

 	public static String customMessage(int messageId, Object[] inserts, FN_IS_MessageInfo messageInfo)
 	{
        String message = getMessage(getMsgKey(messageId), 
                                    messageInfo);
        // The looked-up text is used as a MessageFormat pattern, so the pattern "{0} failed" with
        // inserts {"x"} gives "x failed".
        message = MessageFormat.format(message, inserts);

        return message;
    }
    
    /**
     * Only an Exception in args changes the result, by appending ": " and the exception's message;
     * other args are ignored. With filter true, the key is also prefixed to the text. Both
     * findMessage overloads pass false.
     */
    private static String getMessage(String messageKey,Object args, boolean filter, FN_IS_MessageInfo messageInfo) 
	{
		String strMsg = messageKey;
      
		try 
		{
			if (messageInfo != null)
	        {
		   		if (filter)
		   		{
		   			if (args != null && args instanceof Exception)
		   			{
  						strMsg = (new StringBuffer()).append(strMsg).append(
		  									messageInfo.getBundle().customMessage(messageKey)).append(
		  											": ").append(
		  											((Exception)args).getMessage()).toString();
		   			}
		   			else
		   			{
  						strMsg = (new StringBuffer()).append(strMsg).append(
		  									messageInfo.getBundle().customMessage(messageKey)).toString();
		   			}
		   		}
		   		else
		   		{
		   			if (args != null && args instanceof Exception)
		   			{
  						strMsg = (new StringBuffer()).append(messageInfo.getBundle().customMessage(messageKey)).append(": ").append(
		  											((Exception)args).getMessage()).toString();
		   			}
		   			else
		   			{
   						strMsg = messageInfo.getBundle().customMessage(messageKey);
		   			}
		   		}
            }
                          
  		 }
 		 catch(MissingResourceException mre)
		 {
   			strMsg = (new StringBuffer()).append("Message for key '[").append(messageKey).append("]' not found in ResourceBundle.").toString();
		 }
 	 	 catch (NullPointerException npe)
		 {
   			strMsg = (new StringBuffer()).append("Message for key '[").append(messageKey).append("]' not found in ResourceBundle.").toString();
 		 }
	     
    	 return strMsg;
    }
    
    private static String getMessage(String messageKey, FN_IS_MessageInfo messageInfo) 
	{
		String strMsg = messageKey;

		try 
		{
			if (messageInfo != null)
            {
   						// Unlike the four-argument lookup, this one appends no exception message.
   						strMsg = messageInfo.getBundle().customMessage(messageKey);
            }
		 }
		 catch(MissingResourceException mre)
		 {
   			strMsg = (new StringBuffer()).append("Message for key '[").append(messageKey).append("]' not found in ResourceBundle.").toString();
		 }
 	 	 catch (NullPointerException npe)
		 {
   			strMsg = (new StringBuffer()).append("Message for key '[").append(messageKey).append("]' not found in ResourceBundle.").toString();
 		 }
	     
    	 return strMsg;
    }
}
