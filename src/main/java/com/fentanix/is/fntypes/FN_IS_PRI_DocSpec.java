/*
 * Holds a page range and a source choice and writes them to an RPC output stream. Reading this
 * type back is not supported. Callers fill both fields through the setters before calling
 * serialize.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

///////////////////////////////////////////////////////////////////////////////
// FILE: FN_IS_PRI_DocSpec
//
//
///////////////////////////////////////////////////////////////////////////////

public class FN_IS_PRI_DocSpec
    implements FN_IS_Serializable
{
    
    private FN_IS_PRI_SourceChoice m_serviceSourceChoice = null;
    private FN_IS_DOC_PageRange m_pageRange = null;
    
    
    /**
    * serialize() method
    * 
    * @param stream
    * 
    * @return none 
    * 
    * @param charSet
    * @param mi
    */
    public void serialize(DataOutputStream stream, String charSet, FN_IS_MessageInfo mi)
        throws FN_IS_RPCException
    {
        
        // The layout on the stream follows the order of these two calls: page range first, then
        // source choice. Swapping the calls changes that layout.
        m_pageRange.serialize(stream, charSet, mi); 
        m_serviceSourceChoice.serialize(stream, charSet, mi); 
        
    }
    
    
    /**
     * deSerialize() method
     * 
     * @param stream
     * 
     * @return none
     * 
     */
    public void deSerialize(DataInputStream stream, String charSet, FN_IS_MessageInfo mi)
        throws FN_IS_RPCException
    {
        
        // Always fails with code FN_IS_RPC_7001, with the message text looked up for the given
        // message info. Nothing is read from the stream.
        throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7001", null, "deSerialize()", mi), "FN_IS_RPC_7001");
    }
    
    
    /**
    * setDocPageRange() method
    * 
    * @param FN_IS_DOC_PageRange pagerange
    * 
    * @return none
    * 
    */
    public void setDocPageRange(FN_IS_DOC_PageRange pagerange) {
        m_pageRange = pagerange;
    }
    
    
    /**
    * setServiceSourceChoiceValue()
    * 
    * @param  FN_IS_PRI_SourceChoice servicesourcechoice
    * 
    * @return none 
    * 
    */
    public void setServiceSourceChoiceValue(FN_IS_PRI_SourceChoice m_serviceSourceChoice) {
        // The parameter has the same name as the field, so this. is needed for the assignment to
        // reach the field.
        this.m_serviceSourceChoice = m_serviceSourceChoice;
    }
    
}
