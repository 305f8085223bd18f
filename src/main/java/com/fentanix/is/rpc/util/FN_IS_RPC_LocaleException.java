/*
 * Builds localized message strings by looking up a message ID in the RPC bundle of an
 * FN_IS_MessageInfo. It can prefix a product identifier and append an Exception's message. The two
 * findMessage overloads insert the bundle text unchanged, while customMessage first fills {n}
 * placeholders from an argument array.
 */
package com.fentanix.is.rpc.util;

import com.fentanix.is.util.FN_IS_MessageInfo;

import java.text.MessageFormat;

/** 
  * This class contains the implementation of static methods needed to
  * construct localized *IS* exception message strings.
  */
public class FN_IS_RPC_LocaleException {
    
    private FN_IS_RPC_LocaleException() { };
 
    public static String findMessage(
            String messageID,
            Object ex,
            String productIdentifier,
            FN_IS_MessageInfo messageInfo)
    {

        // Starting from an empty string means that a null messageInfo yields "" rather than null.
        String message = new String("");
        
        if (messageInfo != null) {
            // Only an Exception adds text; any other object, including null, is ignored. For
            // example, prefix "IS: ", bundle text "Open failed" and exception message "refused"
            // give "IS: Open failed: refused".
            if (ex != null && (ex instanceof Exception)) {
                message = message + productIdentifier
                + messageInfo.getRPCBundle().customMessage(
                messageID) + ": " + ((Exception)ex).getMessage();
            }
            else
            {
                message = message + productIdentifier
                + messageInfo.getRPCBundle().customMessage(
                messageID);
            }
        }
        return message;
    }
    
    
    public static String findMessage(
            String messageID,
            Object ex,
            FN_IS_MessageInfo messageInfo)
    {

        String message = new String("");
        
        if (messageInfo != null) {
            if (ex != null && (ex instanceof Exception)) {
                message =  message 
                + messageInfo.getRPCBundle().customMessage(
                messageID) + ": " + ((Exception)ex).getMessage();
            }
            else
            {
                message = message
                + messageInfo.getRPCBundle().customMessage(
                messageID);
            }
        }
        return message;
    }
    
    public static String customMessage(
            String messageID,
            Object ex,
            String productIdentifier,
            Object[] args,
            FN_IS_MessageInfo messageInfo)
    {

        String message = new String("");
        String finalMessage = null;
        if (messageInfo != null)
        {
            // The bundle must be an FN_IS_RPC_MessageImpl, or the cast throws ClassCastException.
            // MessageFormat then replaces {0} with args[0], so "Cannot open {0}" with {"a.txt"}
            // becomes "Cannot open a.txt".
            String  format = ((FN_IS_RPC_MessageImpl)messageInfo.getRPCBundle()).customMessage(messageID);
            finalMessage = MessageFormat.format(format, args);
            if (ex != null && (ex instanceof Exception)) {
                message = message + productIdentifier + finalMessage + ": " + ((Exception)ex).getMessage();
            }
            else
            {
                message = message + productIdentifier + finalMessage;
            }
        }
        return message;
    
    }
    
}
