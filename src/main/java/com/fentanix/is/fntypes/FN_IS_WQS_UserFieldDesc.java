/*
 * Describes one user-defined work-queue field: a name, a field-type code, a length, a uniqueness
 * code and three flags for required, rendezvous and display. deSerialize and serialize move the
 * seven values in one fixed order, name first and display last, and the two methods must keep that
 * order matched. Null fields are replaced with defaults before being written. A bare new instance
 * therefore serializes as an empty name, type 2, length 10, unique 0, not required, not rendezvous
 * and displayed. The fields are public, so callers can set them directly as well as through the
 * setters.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * The descriptive information for a user-defined field within a work queue
 *
 */
public class FN_IS_WQS_UserFieldDesc implements FN_IS_Serializable
{
    /**
     * Null means not yet set; each field is filled by deSerialize or by the defaults in serialize.
     */
    public FN_IS_String m_fieldName = null;
    public FN_IS_Cardinal m_queueFieldType = null;
    public FN_IS_Cardinal m_length = null;
    public FN_IS_Cardinal m_unique = null;
    public FN_IS_Boolean m_required = null;
    public FN_IS_Boolean m_rendezvous = null;
    public FN_IS_Boolean m_display = null;

   public FN_IS_WQS_UserFieldDesc() {
   }

   public void deSerialize(DataInputStream dIStream, String bookmark,
                           FN_IS_MessageInfo msgInfo) throws
       FN_IS_RPCException
   {
       // Each field is created only if absent and is then overwritten from the stream, so the
       // defaults chosen in serialize play no part in reading. This reading order must match the
       // writing order in serialize.
       if (m_fieldName == null)
          m_fieldName = new FN_IS_String();
       m_fieldName.deSerialize(dIStream, bookmark, msgInfo);
       if (m_queueFieldType == null)
          m_queueFieldType = new FN_IS_Cardinal();
       m_queueFieldType.deSerialize(dIStream, bookmark, msgInfo);
       if (m_length == null)
          m_length = new FN_IS_Cardinal();
       m_length.deSerialize(dIStream, bookmark, msgInfo);
       if (m_unique == null)
          m_unique = new FN_IS_Cardinal();
       m_unique.deSerialize(dIStream, bookmark, msgInfo);
       if (m_required == null)
          m_required = new FN_IS_Boolean();
       m_required.deSerialize(dIStream, bookmark, msgInfo);
       if (m_rendezvous == null)
          m_rendezvous = new FN_IS_Boolean();
       m_rendezvous.deSerialize(dIStream, bookmark, msgInfo);
       if (m_display == null)
          m_display = new FN_IS_Boolean();
       m_display.deSerialize(dIStream, bookmark, msgInfo);
   }

   public void serialize(DataOutputStream dOStream, String bookmark,
                         FN_IS_MessageInfo msgInfo) throws FN_IS_RPCException
   {
       // A failure from any member's serialize is logged here and rethrown unchanged, so callers
       // still receive the same exception.
       try {
          if (m_fieldName == null)
             m_fieldName = new FN_IS_String();
          m_fieldName.serialize(dOStream, bookmark, msgInfo);
          // Defaults are applied only where a field is null, and they stay in the field
          // afterwards. Serializing a fresh instance therefore changes what the getters return;
          // for example, getQueueFieldType then gives the cardinal 2 instead of null.
          if (m_queueFieldType == null)
             m_queueFieldType = new FN_IS_Cardinal(2);
          m_queueFieldType.serialize(dOStream, bookmark, msgInfo);
          if (m_length == null)
            m_length = new FN_IS_Cardinal(10);
          m_length.serialize(dOStream, bookmark, msgInfo);
          if (m_unique == null)
             m_unique = new FN_IS_Cardinal(0);
          m_unique.serialize(dOStream, bookmark, msgInfo);
          if (m_required == null)
             m_required = new FN_IS_Boolean(false);
          m_required.serialize(dOStream, bookmark, msgInfo);
          if (m_rendezvous == null)
             m_rendezvous = new FN_IS_Boolean(false);
          m_rendezvous.serialize(dOStream, bookmark, msgInfo);
          if (m_display == null)
             m_display = new FN_IS_Boolean(true);
          m_display.serialize(dOStream, bookmark, msgInfo);
       } catch (FN_IS_RPCException e) {
          FN_IS_RPC_Logging.writeLog("", e, msgInfo);
          throw e;
       }
   }

   public FN_IS_String getFieldName() {
       return m_fieldName;
   }

   public FN_IS_Cardinal getQueueFieldType() {
       return m_queueFieldType;
   }

   /**
    * Both parameters are ignored. The method returns the m_length field as is, possibly null, and
    * not the size of this object's serialized form, even though its signature matches the sizing
    * method on FN_IS_WQS_SysFieldValue.
    */
   public FN_IS_Cardinal getLength(String bmark, FN_IS_MessageInfo msgInfo){
       return m_length;
   }

   public FN_IS_Cardinal getUnique() {
       return m_unique;
   }

   /**
    * Returns the wrapped flag object, which may be null, rather than a primitive boolean.
    */
   public FN_IS_Boolean isRequired() {
       return m_required;
   }

    public FN_IS_Boolean isRendezvous() {
       return m_rendezvous;
    }

   public FN_IS_Boolean isDisplay() {
      return m_display;
   }

   public void setFieldName(FN_IS_String fieldName) {
       m_fieldName = fieldName;
   }

   /**
    * Sets m_queueFieldType, the field that getQueueFieldType reads.
    */
   public void setFieldType(FN_IS_Cardinal fieldType) {
       m_queueFieldType = fieldType;
   }

   public void setLength(FN_IS_Cardinal length) {
       m_length = length;
   }

   public void setUnique(FN_IS_Cardinal unique) {
       m_unique = unique;
   }

   public void setRequired(FN_IS_Boolean required) {
       m_required = required;
   }

   public void setRendezvous(FN_IS_Boolean rendezvous) {
       m_rendezvous = rendezvous;
   }

   public void setDisplay(FN_IS_Boolean display) {
       m_display = display;
   }

   public String toString() {
       String ret = "";

       // If any of the seven fields is still null, the result is an empty string rather than
       // partial text. A freshly built descriptor therefore prints nothing until every field is
       // set or read.
       if (m_fieldName == null || m_queueFieldType == null ||
           m_length == null || m_unique == null || m_required == null ||
           m_rendezvous == null || m_display == null)
           return ret;

       ret += "\n      FN_IS_WQS_UserFieldDesc  \n      m_fieldName          " +
           m_fieldName.getString() + "\n";

       ret += "      m_queueFieldType            " +
           m_queueFieldType.getCardinal() + "\n";

       ret += "      m_length           " + m_length.getCardinal() + "\n";

       ret += "      m_unique                  " +
           m_unique.getCardinal() + "\n";

       ret += "      m_required          " + m_required.getBoolean() + "\n";

       ret += "      m_rendezvous          " + m_rendezvous.getBoolean() +
           "\n";

       ret += "      m_display          " + m_display.getBoolean() + "\n";

       ret += "      FN_IS_WQS_UserFieldDesc       \n";
       return ret;
     }  // end toString()
}
