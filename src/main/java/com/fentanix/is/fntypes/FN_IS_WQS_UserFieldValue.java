/*
 * Pairs a user field's name with its value, which is carried as an FN_IS_WQS_QueueFieldChoice.
 * serialize and deSerialize handle the name first and the value second, and the two methods must
 * keep that order matched. A null name or value is replaced by a default-constructed object before
 * it is written or read, and that object stays in the field afterwards.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * The value of user-defined field of a work item within a work queue.
 *
 */
public class FN_IS_WQS_UserFieldValue implements FN_IS_Serializable{
    private FN_IS_String m_name = null;
    private FN_IS_WQS_QueueFieldChoice m_value = null;

   public void serialize(DataOutputStream dOStream, String bookmark,
                         FN_IS_MessageInfo msgInfo) throws FN_IS_RPCException
   {
       if (m_name == null)
          m_name = new FN_IS_String();
       // The name is written before the value so that deSerialize can read them back in the same
       // sequence.
       m_name.serialize(dOStream, bookmark, msgInfo);
       if (m_value == null)
          m_value = new FN_IS_WQS_QueueFieldChoice();
       m_value.serialize(dOStream, bookmark, msgInfo);
   }

   public void deSerialize(DataInputStream dIStream, String bookmark,
                           FN_IS_MessageInfo msgInfo) throws
       FN_IS_RPCException
   {
       if (m_name == null)
          m_name = new FN_IS_String();
       m_name.deSerialize(dIStream, bookmark, msgInfo);
       if (m_value == null)
          m_value = new FN_IS_WQS_QueueFieldChoice();
       m_value.deSerialize(dIStream, bookmark, msgInfo);
   }

   public void setName(FN_IS_String name) {
       m_name = name;
   }

   public void setValue(FN_IS_WQS_QueueFieldChoice val) {
       m_value = val;
   }

   public FN_IS_String getName() {
       return m_name;
   }

   public FN_IS_WQS_QueueFieldChoice  getValue(){
       return m_value;
   }

   /**
    * Prints nothing unless both the name and the value are set. The value is described by its own
    * toString.
    */
   public String toString() {
        String ret = "";
        if (m_name == null || m_value == null)
            return ret;
        ret += "\n      FN_IS_WQS_UserFieldValue  \n      m_name          " +
            m_name.getString() + "\n";
        ret += "      m_value            " + m_value.toString() + "\n";
        ret += "      FN_IS_WQS_UserFieldValue       \n";
        return ret;
    }
}
