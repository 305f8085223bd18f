package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * FN_IS_CSM_ObjectAttr
 */
public class FN_IS_CSM_ObjectAttr implements FN_IS_Serializable {
    /**
     * Fields go on the wire in this order: max length, current length, created, last read,
     * duration, security, then the client attributes. Serialize, deSerialize and getLength must
     * all keep this order.
     */
    private FN_IS_LongCardinal          m_MaxLength         = null;
    private FN_IS_LongCardinal          m_CurrentLength     = null;
    private FN_IS_Time                  m_Created           = null;
    private FN_IS_Time                  m_LastRead          = null;
    private FN_IS_Time                  m_Duration          = null;
    private FN_IS_SEC_AccessRestrictions m_Security         = null;
    private FN_IS_Cardinal[]            m_ClientAttributes  = null;

	/**
	 * Exactly eight client attributes are written, read and counted, whatever the array's length.
	 * An array with fewer than eight entries throws ArrayIndexOutOfBoundsException in those
	 * methods. Entries past the eighth are neither sent nor counted.
	 */
	private final static int attributesLength = 8;

    public FN_IS_CSM_ObjectAttr() {
    }
    
   /**
     * FN_IS_CSM_ObjectAttr
     * @param p_MaxLength          maximum length
     * @param p_CurrentLength      Current length
     * @param p_Created            Created
     * @param p_LastRead           Last Read
     * @param p_Duration           Duration
     * @param p_Security           security
     * @param p_ClientAttributes   Client Attributes
     */
    public FN_IS_CSM_ObjectAttr(
        FN_IS_LongCardinal             p_MaxLength, 
        FN_IS_LongCardinal             p_CurrentLength,
        FN_IS_Time                     p_Created,
        FN_IS_Time                     p_LastRead,
        FN_IS_Time                     p_Duration,
        FN_IS_SEC_AccessRestrictions   p_Security,
        FN_IS_Cardinal[]               p_ClientAttributes) {
            m_MaxLength         = p_MaxLength;
            m_CurrentLength     = p_CurrentLength;
            m_Created           = p_Created;
            m_LastRead          = p_LastRead;
            m_Duration          = p_Duration;
            m_Security          = p_Security;
            m_ClientAttributes  = p_ClientAttributes;
    }

    /**
     * serialize() -
     * @see: com.fentanix.is.fntypes.FN_IS_Serializable -
     * Description         "serialize" this FN_IS_CSM_ObjectAttr to an output stream.
     * Algorithm         Adhere to the protocol specification.
     * @param  p_oos              output stream
     * @param  p_opName           the name of the operation
     * @param  p_msgInfo          FN_IS_MessageInfo
     * @exception FN_IS_RPCException
     */    
    public void serialize(
        DataOutputStream p_oos, 
        String p_opName, 
        FN_IS_MessageInfo p_msgInfo)
        throws FN_IS_RPCException {
        // Each null field is replaced by a default instance and kept, so after serializing, the
        // getters return those defaults rather than null.
        if(m_MaxLength == null){
            m_MaxLength = new FN_IS_LongCardinal();
        }
        m_MaxLength.serialize(p_oos, p_opName, p_msgInfo);

        if(m_CurrentLength == null){
            m_CurrentLength = new FN_IS_LongCardinal();
        }
        m_CurrentLength.serialize(p_oos, p_opName, p_msgInfo);

        if(m_Created == null){
            m_Created = new FN_IS_Time();
        }
        m_Created.serialize(p_oos, p_opName, p_msgInfo);

        if(m_LastRead == null){
            m_LastRead = new FN_IS_Time();
        }
        m_LastRead.serialize(p_oos, p_opName, p_msgInfo);

        if(m_Duration == null){
            m_Duration = new FN_IS_Time();
        }
        m_Duration.serialize(p_oos, p_opName, p_msgInfo);

        if(m_Security == null){
            m_Security = new FN_IS_SEC_AccessRestrictions();
        }
        m_Security.serialize(p_oos, p_opName, p_msgInfo);

        // The default is eight zero cardinals, matching attributesLength.
        if(m_ClientAttributes == null){
            m_ClientAttributes = new FN_IS_Cardinal[attributesLength];
            for (int i = 0; i < attributesLength; i++){
                m_ClientAttributes[i] = new FN_IS_Cardinal(0);
            }
        }

        // Each of the first eight entries must be non-null; a supplied array with a null entry
        // fails here partway through the write.
        for (int i = 0; i < attributesLength; i++){
            m_ClientAttributes[i].serialize(p_oos, p_opName, p_msgInfo);
        }
    }

    /**
     * deSerialize() -
     * @see: com.fentanix.is.fntypes.FN_IS_Serializable -
     * Description         "deSerialize" this FN_IS_CSM_ObjectAttr from an input stream.
     * Algorithm         Adhere to the protocol specification.
     * @param  p_ois              input stream
     * @param  p_opName           the name of the operation
     * @param  p_msgInfo          FN_IS_MessageInfo
     * @exception FN_IS_RPCException
     */    
    public void deSerialize(
        DataInputStream p_ois, 
        String p_opName, 
        FN_IS_MessageInfo p_msgInfo)
        throws FN_IS_RPCException {
        // Existing instances are read into in place, so objects passed to the constructor or
        // setters are changed by deserializing. New instances are made only for null fields.
        if(m_MaxLength == null){
            m_MaxLength = new FN_IS_LongCardinal();
        }
        m_MaxLength.deSerialize(p_ois, p_opName, p_msgInfo);

        if(m_CurrentLength == null){
            m_CurrentLength = new FN_IS_LongCardinal();
        }
        m_CurrentLength.deSerialize(p_ois, p_opName, p_msgInfo);

        if(m_Created == null){
            m_Created = new FN_IS_Time();
        }
        m_Created.deSerialize(p_ois, p_opName, p_msgInfo);

        if(m_LastRead == null){
            m_LastRead = new FN_IS_Time();
        }
        m_LastRead.deSerialize(p_ois, p_opName, p_msgInfo);

        if(m_Duration == null){
            m_Duration = new FN_IS_Time();
        }
        m_Duration.deSerialize(p_ois, p_opName, p_msgInfo);

        if(m_Security == null){
            m_Security = new FN_IS_SEC_AccessRestrictions();
        }
        m_Security.deSerialize(p_ois, p_opName, p_msgInfo);

        // A supplied array is filled element by element, so it needs at least eight non-null
        // entries.
        if(m_ClientAttributes == null){
            m_ClientAttributes = new FN_IS_Cardinal[attributesLength];
            for (int i = 0; i < attributesLength; i++){
                m_ClientAttributes[i] = new FN_IS_Cardinal(0);
            }
        }

        for (int i = 0; i < attributesLength; i++){
            m_ClientAttributes[i].deSerialize(p_ois, p_opName, p_msgInfo);
        }
    }

    /**
     * setMaxLength
     * This method will set the content object's maximum length.
     * @param p_MaxLength maximum length
     */
    public void setMaxLength(FN_IS_LongCardinal p_MaxLength) {
        m_MaxLength = p_MaxLength;
    }

    /**
     * setCurrentLength
     * This method will set the content object's current length.
     * @param p_CurrentLength Current length
     */
    public void setCurrentLength(FN_IS_LongCardinal p_CurrentLength) {
        m_CurrentLength = p_CurrentLength;
    }

    /**
     * setCreatedTime
     * This method will set the content object's created time.
     * @param p_Created Created 
     */
    public void setCreatedTime(FN_IS_Time p_Created) {
        m_Created = p_Created;
    }

    /**
     * setLastRead
     * This method will set the content object's last time that it was read.
     * @param p_LastRead Last Read
     */
    public void setLastRead(FN_IS_Time p_LastRead) {
        m_LastRead = p_LastRead;
    }

    /**
     * setDuration
     * This method will set the content object's duration.
     * @param p_Duration
     */
    public void setDuration(FN_IS_Time p_Duration) {
        m_Duration = p_Duration;
    }

    /**
     * setAccessRestrictions (SecurityTag)
     * This method will set the content object's security tag.
     * @param p_Security   security
     */
    public void setAccessRestrictions(FN_IS_SEC_AccessRestrictions p_Security) {
        m_Security = p_Security;
    }

    /**
     * setClientAttributes 
     * This method will set the content object's client attributes.
     * @param p_ClientAttributes Client Attributes
     */
    public void setClientAttributes(FN_IS_Cardinal[] p_ClientAttributes) {
        m_ClientAttributes = p_ClientAttributes;
    }

    /**
     * getMaxLength 
     * This method will return the content object's maximum length.
     */
    public FN_IS_LongCardinal getMaxLength() {
        return m_MaxLength;
    }
    
    /**
     * getCurrentLength 
     * This method will return the content object's current length.
     */
    public FN_IS_LongCardinal getCurrentLength() {
        return m_CurrentLength;
    }

    /**
     * getCreatedTime
     * This method will return the content object's created 
     * time.
     */
    public FN_IS_Time getCreatedTime() {
        return m_Created;
    }

    /**
     * getLastRead
     * This method will return the last time that the 
     * content object was read.
     */
    public FN_IS_Time getLastRead() {
        return m_LastRead;
    }

    /**
     * getDuration
     * This method will return the content object's duration.
     */
    public FN_IS_Time getDuration() {  
        return m_Duration;
    }

    /**
     * getAccessRestrictions
     * This method will return the content objects security tag.
     */
    public FN_IS_SEC_AccessRestrictions getAccessRestrictions() {
        return m_Security;
    }

    /**
     * getClientAttributes
     * This method will return the content objects client attributes.
     */
    public FN_IS_Cardinal[] getClientAttributes() {
        return m_ClientAttributes;
    }

    /**
     * getLength
     * This method will return the length of this FN_IS_CSM_ObjectAttr.
     */
    public int getLength(String p_opName, FN_IS_MessageInfo p_msgInfo) {
        // No null checks here. It only works once every field is set, either by the full
        // constructor, by the setters, or by a prior serialize or deSerialize; otherwise it throws
        // NullPointerException.
        int length = 0 
                   + m_MaxLength.getLength(p_opName, p_msgInfo)
                   + m_CurrentLength.getLength(p_opName, p_msgInfo)
                   + m_Created.getLength(p_opName, p_msgInfo)
                   + m_LastRead.getLength(p_opName, p_msgInfo)
                   + m_Duration.getLength(p_opName, p_msgInfo)
                   + m_Security.getLength(p_opName, p_msgInfo);

        // Counts the first eight attributes only, as the wire methods do.
        for (int i = 0; i < attributesLength; i++){
            length += m_ClientAttributes[i].getLength(p_opName, p_msgInfo);
        }
        
        return length;
    }

    /**
     * toString
     * This method will print out the FN_IS_CSM_ObjectAttr
     * @return the description, or an empty string if a field is not set.
     */
    public String toString() {
        String returnString = "";

        // Any unset field gives an empty string instead of a partial description.
        if (m_MaxLength == null || m_CurrentLength == null || m_Created == null || 
            m_LastRead == null || m_Duration == null || m_Security == null || m_ClientAttributes == null) {
            return returnString;
        }

        returnString += "\n    FN_IS_CSM_ObjectAttr    \n"
            +    "      m_CurrentLength         "     + m_CurrentLength.getLongCardinal() + "\n"
            +    "      m_Created               "     + m_Created.getTime() + "\n"
            +    "      m_LastRead              "     + m_LastRead.getTime() + "\n"
            +    "      m_Duration              "     + m_Duration.getTime() + "\n"
            +    "      m_Security              \n"   + m_Security.toString()   + "\n";

        // Prints the whole array, which may be more or fewer than the eight entries sent on the
        // wire.
        for (int i = 0; i < m_ClientAttributes.length; i++) {
            returnString += "            " + "m_ClientAttributes[" + i + "]" + "        " + m_ClientAttributes[i] + "\n";
        }

        returnString += "      attributesLength        "     + attributesLength + "\n"
            +    "      FN_IS_CSM_ObjectAttr    \n";

        return returnString;
    }
}
