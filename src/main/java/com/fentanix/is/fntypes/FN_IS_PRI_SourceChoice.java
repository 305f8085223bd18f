/*
 * Writes a tagged source choice: a cardinal tag, then the value the tag selects, which is a
 * three-part name for tag 1 or a cache service for tag 2. setValueType must be called before
 * setValue, because setValue reads the tag to pick the field that receives the value.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataOutputStream;

///////////////////////////////////////////////////////////////////////////////
// FILE: FN_IS_PRI_SourceChoice
//
//
///////////////////////////////////////////////////////////////////////////////

public class FN_IS_PRI_SourceChoice {

    private FN_IS_Cardinal m_valueType = null;
    private FN_IS_ThreePartName m_docService = null;
    private FN_IS_PRI_CacheService m_cacheService = null;
    
    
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
        
        try {
            
            if (m_valueType != null) {
                m_valueType.serialize(stream, charSet, mi); 
            }
            // Tag 1 writes the document service after the tag, and tag 2 writes the cache service.
            // Any other tag writes the tag alone, and with no tag nothing is written.
            if (m_valueType != null && m_valueType.getCardinal() == 1) {
                m_docService.serialize(stream, charSet, mi);
            }
            if (m_valueType != null && m_valueType.getCardinal() == 2) {
                m_cacheService.serialize(stream, charSet, mi);
            }
         } catch (FN_IS_RPCException e) {
            // Exceptions from the nested writes reach the caller unchanged.
            throw e;
         }
        
    }

    
    /**
     * setValueType()
     * 
     * @param valuetype
     * 
     * @return none
     * 
     */
    public void setValueType(FN_IS_Cardinal valuetype) {
        m_valueType = valuetype;
    }
    
    
    /**
     * setValue()
     * 
     * @param value
     * 
     * @return none
     * 
     */
    public void setValue(Object value) {
        // With no tag, or a tag other than 1 or 2, the value is dropped. A value of the wrong
        // class for the tag makes the cast throw ClassCastException.
        if (m_valueType != null) {
            if (m_valueType.getCardinal() == 1) {
                m_docService = (FN_IS_ThreePartName)value;
            } else if (m_valueType.getCardinal() == 2) {
                m_cacheService = (FN_IS_PRI_CacheService)value;
            }
        }
    }

    
    /**
    * getValueType()
    * 
    * @param  none
    *   
    * @return FN_IS_Cardinal m_valueType
    *  
    */
    public FN_IS_Cardinal getValueType() {
        return m_valueType;
    }
}
