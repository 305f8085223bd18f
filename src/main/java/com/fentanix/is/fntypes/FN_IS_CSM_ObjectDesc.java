package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * FN_IS_CSM_ObjectDesc
 */
public class FN_IS_CSM_ObjectDesc implements FN_IS_Serializable {
    /**
     * Wire order is m_SSN, m_docId, then m_pageNumber. Reading and writing must keep this order
     * even though getLength sums the fields in a different one.
     */
    private FN_IS_LongCardinal      m_SSN           = null;
    private FN_IS_LongCardinal      m_docId         = null;
    private FN_IS_Cardinal          m_pageNumber    = null;
    
    public FN_IS_CSM_ObjectDesc() {
    }
    
    /**
     * FN_IS_CSM_ObjectDesc
     * @param p_SSN           SSN
     * @param p_docId         docId
     * @param p_pageNumber    pageNumber
     */
    public FN_IS_CSM_ObjectDesc(
        FN_IS_LongCardinal  p_SSN, 
        FN_IS_LongCardinal  p_docId, 
        FN_IS_Cardinal      p_pageNumber) {
            m_SSN           = p_SSN;
            m_docId         = p_docId;
            m_pageNumber    = p_pageNumber;
    }
    
    /**
     * serialize() -
     * @see: com.fentanix.is.fntypes.FN_IS_Serializable -
     * Description         "serialize" this FN_IS_CSM_ObjectDesc to an output stream.
     * Algorithm         Adhere to the protocol specification.
     * @param  p_oos                output stream
     * @param  p_opName             the name of the operation
     * @param  p_msgInfo            FN_IS_MessageInfo
     * @exception FN_IS_RPCException
     */
    public void serialize(
        DataOutputStream p_oos, 
        String p_opName, 
        FN_IS_MessageInfo p_msgInfo) 
        throws FN_IS_RPCException {

        // Null fields are replaced by default instances and kept, so after serializing, the
        // getters return non-null values.
        if(m_SSN == null) {
            m_SSN = new FN_IS_LongCardinal();
        }
        m_SSN.serialize(p_oos, p_opName, p_msgInfo);

        if(m_docId == null) {
            m_docId = new FN_IS_LongCardinal();
        }
        m_docId.serialize(p_oos, p_opName, p_msgInfo);

        if(m_pageNumber == null) {
            m_pageNumber = new FN_IS_Cardinal();
        }
        m_pageNumber.serialize(p_oos, p_opName, p_msgInfo);
    }


    /**
     * deSerialize() -
     * @see: com.fentanix.is.fntypes.FN_IS_Serializable -
     * Description         "deSerialize" this FN_IS_CSM_ObjectDesc from an input stream.
     * Algorithm         Adhere to the protocol specification.
     * @param  p_ois                input stream
     * @param  p_opName             the name of the operation
     * @param  p_msgInfo            FN_IS_MessageInfo
     * @exception FN_IS_RPCException
     */
    public void deSerialize(
        DataInputStream p_ois, 
        String p_opName, 
        FN_IS_MessageInfo p_msgInfo)
        throws FN_IS_RPCException {

        // Existing instances are overwritten in place, so objects passed to the constructor or
        // setters change when a message is read.
        if(m_SSN == null) {
            m_SSN = new FN_IS_LongCardinal();
        }
        m_SSN.deSerialize(p_ois, p_opName, p_msgInfo);

        if(m_docId == null) {
            m_docId = new FN_IS_LongCardinal();
        }
        m_docId.deSerialize(p_ois, p_opName, p_msgInfo);
                    
        if(m_pageNumber == null) {
            m_pageNumber = new FN_IS_Cardinal();
        }
        m_pageNumber.deSerialize(p_ois, p_opName, p_msgInfo);
    }

    /**
     * setSSN 
     * This method will set the object's SSN.
     */
    public void setSSN(FN_IS_LongCardinal p_SSN) {
        m_SSN = p_SSN;
    }
    
    /**
     * setDocId 
     * This method will set the object's doc id.
     */
    public void setDocId(FN_IS_LongCardinal p_docId) {
        m_docId = p_docId;
    }
    
    /**
     * setPageNumber 
     * This method will set the object's page number.
     */
    public void setPageNumber(FN_IS_Cardinal p_pageNumber) {
        m_pageNumber = p_pageNumber;
    }
    
    /**
     * getSSN 
     * This method will return the object's SSN.
     */
    public FN_IS_LongCardinal getSSN() {
        return m_SSN;
    }
    
    /**
     * getDocId
     * This method will return the object's doc id.
     */
    public FN_IS_LongCardinal getDocId() {
        return m_docId;
    }
     
    /**
     * getPageNumber 
     * This method will return the object's page number.
     */
    public FN_IS_Cardinal getPageNumber() {
        return m_pageNumber;
    }
    
    /**
     * getlength
     * Returns the length of this FN_IS_CSM_ObjectDesc in bytes.
     * @return The length of this FN_IS_CSM_ObjectDesc in bytes.
     */
    public int getLength(String p_opName, FN_IS_MessageInfo p_msgInfo) {
        // Every field is dereferenced without a check, so all three must be set, or serialize or
        // deSerialize must have run first; otherwise it throws NullPointerException. The page
        // number always adds 2 bytes.
        int length = 0 
                   + m_docId.getLength(p_opName, p_msgInfo)
                   + m_pageNumber.getLength(p_opName, p_msgInfo)
                   + m_SSN.getLength(p_opName, p_msgInfo);

        return length;
    }
    
    /**
     * toString
     * This method will print out the FN_IS_CSM_ObjectDesc
     * @return the description, or an empty string if a field is not set.
    */
    public String toString() {
        String returnString = "";

        // Empty string unless all three fields are set.
        if (m_SSN != null && m_docId != null && m_pageNumber != null) {
            returnString += "\n    FN_IS_CSM_ObjectDesc  \n"
                         + "      m_SSN                 " + m_SSN.getLongCardinal() + "\n" 
                         + "      m_docId               " + m_docId.getLongCardinal() + "\n" 
                         + "      m_pageNumber          " + m_pageNumber.getCardinal() + "\n" 
                         + "      FN_IS_CSM_ObjectDesc  \n";
        }
        
        return returnString;
    }
}
