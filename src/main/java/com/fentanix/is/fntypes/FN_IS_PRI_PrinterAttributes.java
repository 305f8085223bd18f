package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

///////////////////////////////////////////////////////////////////////////////
// FILE: FN_IS_PRI_PrinterAttributes
//
//
///////////////////////////////////////////////////////////////////////////////

public class FN_IS_PRI_PrinterAttributes
    implements FN_IS_Serializable
{
    
    /**
     * These fields are filled only by deSerialize, in declaration order. Every getter returns null
     * until that has run.
     */
    private FN_IS_ThreePartName m_printerName = null;
    private FN_IS_Cardinal m_fax = null;
    private FN_IS_ThreePartName m_security = null;
    private FN_IS_Cardinal m_speed = null;
    private FN_IS_Boolean m_twoSided = null;
    private FN_IS_Boolean m_stapler = null;
    private FN_IS_Cardinal m_trays = null;
    private FN_IS_Vector m_paperSizes = null;
    
    
    /**
    * deSerialize()
    * 
    * @param stream
    * 
    * @return none
    * 
    */
    public void deSerialize(DataInputStream stream, String charSet, FN_IS_MessageInfo mi)
        throws FN_IS_RPCException
    {
        
        // Each field is created on first use and reused on later calls. References returned by
        // earlier getter calls therefore point at the objects being read into.
        if (m_printerName == null)
            m_printerName = new FN_IS_ThreePartName();
        m_printerName.deSerialize(stream, charSet, mi); 

        if (m_fax == null)
            m_fax = new FN_IS_Cardinal(); 
        m_fax.deSerialize(stream, charSet, mi); 
        
        if (m_security == null)
            m_security = new FN_IS_ThreePartName(); 
        m_security.deSerialize(stream, charSet, mi); 
        
        if (m_speed == null)
            m_speed = new FN_IS_Cardinal(); 
        m_speed.deSerialize(stream, charSet, mi);
        
        if (m_twoSided == null)
            m_twoSided = new FN_IS_Boolean();
        // A failure while reading the two-sided flag is printed to stderr and then rethrown,
        // so reading stops there.
        try {
            m_twoSided.deSerialize(stream, charSet, mi);
        } catch (FN_IS_RPCException e) {
            e.printStackTrace(System.err);
            throw e;
        }

        
        if (m_stapler == null)
            m_stapler = new FN_IS_Boolean();
        m_stapler.deSerialize(stream, charSet, mi);  
        
        if (m_trays == null)
            m_trays = new FN_IS_Cardinal(); 
        m_trays.deSerialize(stream, charSet, mi);  
        
        if (m_paperSizes == null)
            m_paperSizes = new FN_IS_Vector(); 
        try {    
            // Paper sizes are read as a vector whose element class is named by string. A failure
            // here is also printed and then rethrown to the caller.
            m_paperSizes.deSerialize(stream, "com.fentanix.is.fntypes.FN_IS_Cardinal", charSet, mi);   
        } catch (FN_IS_RPCException e) {
            e.printStackTrace(System.err);
            throw e;
        }

    }
    
    
    /**
    * getPrinterName()
    * 
    * @param  none
    * 
    * @return FN_IS_ThreePartName printername
    * 
    */
    public FN_IS_ThreePartName getPrinterName() {
        return m_printerName;
    }

    
    /**
     * isFaxMachine()
     * 
     * @param none
     * 
     * @return FN_IS_Cardinal m_fax
     * 
     */
    public FN_IS_Cardinal isFaxMachine() {
        // Despite the "is" name, this returns the cardinal read from the stream, not a boolean.
        return m_fax;
    }
    
    
    /**
     * getSecurity()
     * 
     * @param  none 
     * 
     * @return FN_IS_ThreePartName security
     * 
     */
    public FN_IS_ThreePartName getSecurity() {
        return m_security;
    }
    
    
    /**
     * getSpeed()
     * 
     * @param none
     * 
     * @return FN_IS_Cardinal m_speed
     * 
     */
    public FN_IS_Cardinal getSpeed() {
        return m_speed;
    }
    
    
    /**
     * isTwoSided()
     * 
     * @param none 
     * 
     * @return FN_IS_Boolean m_twoSided
     * 
     */
    public FN_IS_Boolean isTwoSided() {
        return m_twoSided;
    }
  
    
    /**
     * hasStapler()
     * 
     * @param none 
     * 
     * @return FN_IS_Boolean m_stapler
     * 
     */
    public FN_IS_Boolean hasStapler() {
        return m_stapler;
    }

    
    /**
     * getTrays()
     * 
     * @param none 
     * 
     * @return FN_IS_Cardinal m_trays
     * 
     */
    public FN_IS_Cardinal getTrays() {
        return m_trays;
    }

    
    /**
     * getPaperSizes()
     *
     * @param none 
     * 
     * @return FN_IS_Vector paperSizes
     * 
     */
    public FN_IS_Vector getPaperSizes() {
        return m_paperSizes;
    }

    
    /**
     * serialize() method
     * 
     * @param stream
     * 
     * @return none
     * 
     */
    public void serialize(DataOutputStream stream, String charSet, FN_IS_MessageInfo mi)
        throws FN_IS_RPCException
    {
        
        // This type is read-only: writing always throws with code FN_IS_RPC_7001.
        throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7001", null, "serialize()", mi), "FN_IS_RPC_7001");
    }
    
    
}
