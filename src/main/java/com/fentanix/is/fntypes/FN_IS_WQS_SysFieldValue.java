/*
 * Holds one system-field value of a work item as a tagged union. m_valueType is a selector that
 * decides which typed field carries the value, and serialize, deSerialize, getLength, getValue,
 * setValue and toString all branch on it the same way. Selector 0 uses m_cardinal, 1 uses
 * m_boolean, 2, 3 and 6 share m_time, and 4 and 5 share m_string. The selector goes on the wire
 * first and the value straight after it. setValueType must therefore be called before setValue or
 * serialize, or the value is neither kept nor written.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * The value of system field of a work item within a work queue.
 *
 */
public class FN_IS_WQS_SysFieldValue implements FN_IS_Serializable{
    /**
     * Only the value field picked by the current selector is meaningful. The others can still hold
     * objects from an earlier selector, because changing the selector never clears them.
     */
    private FN_IS_Boolean m_boolean = null;
    private FN_IS_Cardinal m_cardinal = null;
    private FN_IS_Time m_time = null;
    private FN_IS_String m_string = null;
    private FN_IS_SEC_AccessRestrictions m_accessRights = null;
    /**
     * Selector that chooses the value field. When it is null, serialize writes nothing, getLength
     * returns 0, and getValue and setValue do nothing useful.
     */
    private FN_IS_Cardinal m_valueType = null;
    private boolean isSECAccess = false;


   public void serialize(DataOutputStream dOStream, String bookmark,
                         FN_IS_MessageInfo msgInfo) throws FN_IS_RPCException
   {
       isSECAccess = false;
       // The selector is written ahead of the value so that a reader learns which type follows.
       // With a null selector, neither the selector nor a value is written.
       if (m_valueType != null)
          m_valueType.serialize(dOStream, bookmark, msgInfo);
       if (m_valueType != null) {
          // A missing value for the chosen type is replaced by a default-constructed object, so a
          // known selector is always followed by a value on the wire. The object built here stays
          // in the field afterwards.
          if (m_valueType.getCardinal() == 0) {
             if (m_cardinal == null)
                m_cardinal = new FN_IS_Cardinal();
             m_cardinal.serialize(dOStream, bookmark, msgInfo);
          } else if (m_valueType.getCardinal() == 1) {
             if (m_boolean == null)
                m_boolean = new FN_IS_Boolean();
             m_boolean.serialize(dOStream, bookmark, msgInfo);
          } else if (m_valueType.getCardinal() == 2) {
             if (m_time == null)
                m_time = new FN_IS_Time();
             m_time.serialize(dOStream, bookmark, msgInfo);
          } else if (m_valueType.getCardinal() == 3) {
             if (m_time == null)
                m_time = new FN_IS_Time();
             m_time.serialize(dOStream, bookmark, msgInfo);
          } else if (m_valueType.getCardinal() == 4) {
             if (m_string == null)
                m_string = new FN_IS_String();
             m_string.serialize(dOStream, bookmark, msgInfo);
          } else if (m_valueType.getCardinal() == 5) {
             if (m_string == null)
                m_string = new FN_IS_String();
             m_string.serialize(dOStream, bookmark, msgInfo);
          } else if (m_valueType.getCardinal() == 6) {
             if (m_time == null)
                m_time = new FN_IS_Time();
             m_time.serialize(dOStream, bookmark, msgInfo);
          } else {
             // Any other selector, for example 7, is rejected with message FN_IS_RPC_5121. The
             // selector itself has already gone into the stream by this point, and the exception
             // is logged before it is thrown.
             String messageName = "FN_IS_RPC_5121";
             /* INVALID VALUE TYPE SELECTOR */
             FN_IS_RPCException e = null;
             e = new FN_IS_RPCException(FN_IS_RPC_LocaleException.
                                        findMessage(messageName, null,
                 "serialize()", msgInfo), messageName);
             FN_IS_RPC_Logging.writeLog("", e, msgInfo);
             throw e;
          }
       }
   }

   public void deSerialize(DataInputStream dIStream, String bookmark,
                           FN_IS_MessageInfo msgInfo) throws
       FN_IS_RPCException
   {
       // An existing selector object is reused and overwritten from the stream. The selector read
       // here therefore replaces any selector set earlier through setValueType.
       if (m_valueType == null)
          m_valueType = new FN_IS_Cardinal();
       m_valueType.deSerialize(dIStream, bookmark, msgInfo);
       // Reading mirrors serialize case by case. For a selector outside 0 to 6, nothing more is
       // read and no exception is raised, so the stream is left just after the selector.
       if (m_valueType.getCardinal() == 0) {
          if (m_cardinal == null)
             m_cardinal = new FN_IS_Cardinal();
          m_cardinal.deSerialize(dIStream, bookmark, msgInfo);
       } else if (m_valueType.getCardinal() == 1) {
          if (m_boolean == null)
             m_boolean = new FN_IS_Boolean();
          m_boolean.deSerialize(dIStream, bookmark, msgInfo);
       } else if (m_valueType.getCardinal() == 2) {
          if (m_time == null)
             m_time = new FN_IS_Time();
          m_time.deSerialize(dIStream, bookmark, msgInfo);
       } else if (m_valueType.getCardinal() == 3) {
          if (m_time == null)
             m_time = new FN_IS_Time();
          m_time.deSerialize(dIStream, bookmark, msgInfo);
       } else if (m_valueType.getCardinal() == 4) {
          if (m_string == null)
             m_string = new FN_IS_String();
          m_string.deSerialize(dIStream, bookmark, msgInfo);
       } else if (m_valueType.getCardinal() == 5) {
          if (m_string == null)
             m_string = new FN_IS_String();
          m_string.deSerialize(dIStream, bookmark, msgInfo);
       } else if (m_valueType.getCardinal() == 6) {
          if (m_time == null)
             m_time = new FN_IS_Time();
          m_time.deSerialize(dIStream, bookmark, msgInfo);
       }
   }
   /**
    * Returns whichever field the selector picks, and that field may itself be null if no value was
    * set or read. A null or unknown selector gives null.
    */
   public Object getValue() {
       if (m_valueType != null) {
          if (m_valueType.getCardinal() == 0)
             return m_cardinal;
          else if (m_valueType.getCardinal() == 1)
             return m_boolean;
          else if (m_valueType.getCardinal() == 2)
             return m_time;
          else if (m_valueType.getCardinal() == 3)
             return m_time;
          else if (m_valueType.getCardinal() == 4)
             return m_string;
          else if (m_valueType.getCardinal() == 5)
             return m_string;
          else if (m_valueType.getCardinal() == 6)
             return m_time;
       }
       return null;
   }

   /**
    * Stores the value in the field the selector picks. The cast throws ClassCastException when the
    * object does not match that selector, for example an FN_IS_String with selector 0. With a null
    * or unknown selector, the value is dropped without error.
    */
   public void setValue(Object value) {
       if (m_valueType != null) {
          if (m_valueType.getCardinal() == 0)
             m_cardinal = (FN_IS_Cardinal) value;
          else if (m_valueType.getCardinal() == 1)
             m_boolean = (FN_IS_Boolean) value;
          else if (m_valueType.getCardinal() == 2)
             m_time = (FN_IS_Time) value;
          else if (m_valueType.getCardinal() == 3)
             m_time = (FN_IS_Time) value;
          else if (m_valueType.getCardinal() == 4)
             m_string = (FN_IS_String) value;
          else if (m_valueType.getCardinal() == 5)
             m_string = (FN_IS_String) value;
          else if (m_valueType.getCardinal() == 6)
             m_time = (FN_IS_Time) value;
       }
   }

    public FN_IS_Cardinal getValueType() {
        return m_valueType;
    }

    /**
     * Changing the selector does not clear or convert the value fields. Call setValue afterwards
     * so that the field for the new type is filled.
     */
    public void setValueType(FN_IS_Cardinal m_valueType) {
        this.m_valueType = m_valueType;
    }
    /**
     * Returns the byte size of what serialize would write: the value's length plus the selector's
     * length. For example, with selector 4 the result is m_string's length plus m_valueType's
     * length. A null selector, or one matching no branch, gives 0, so even the selector bytes go
     * uncounted then. Missing values are default-constructed here just as in serialize, so both
     * use the same objects.
     */
    public int getLength(String bmark, FN_IS_MessageInfo msgInfo){
        int size = 0;
        if (m_valueType != null) {
            if (m_valueType.getCardinal() == 0) {
               if (m_cardinal == null)
                  m_cardinal = new FN_IS_Cardinal();
               size += m_cardinal.getLength(bmark, msgInfo);
               size += m_valueType.getLength(bmark, msgInfo);
            } else if (m_valueType.getCardinal() == 1) {
               if (m_boolean == null)
                  m_boolean = new FN_IS_Boolean();
               size += m_boolean.getLength(bmark, msgInfo);
               size += m_valueType.getLength(bmark, msgInfo);
            } else if (m_valueType.getCardinal() == 2) {
               if (m_time == null)
                  m_time = new FN_IS_Time();
               size += m_time.getLength(bmark, msgInfo);
               size += m_valueType.getLength(bmark, msgInfo);
            } else if (m_valueType.getCardinal() == 3) {
               if (m_time == null)
                  m_time = new FN_IS_Time();
               size += m_time.getLength(bmark, msgInfo);
               size += m_valueType.getLength(bmark, msgInfo);
            } else if (m_valueType.getCardinal() == 51) {
               // type 51 is sized as a time value
               if (m_time == null)
                  m_time = new FN_IS_Time();
               size += m_time.getLength(bmark, msgInfo);
               size += m_valueType.getLength(bmark, msgInfo);
            } else if (m_valueType.getCardinal() == 4) {
               if (m_string == null)
                  m_string = new FN_IS_String();
               size += m_string.getLength(bmark, msgInfo);
               size += m_valueType.getLength(bmark, msgInfo);
            } else if (m_valueType.getCardinal() == 5) {
               if (m_string == null)
                  m_string = new FN_IS_String();
               size += m_string.getLength(bmark, msgInfo);
               size += m_valueType.getLength(bmark, msgInfo);
            } else if (m_valueType.getCardinal() == 6) {
               if (m_time == null)
                  m_time = new FN_IS_Time();
               size += m_time.getLength(bmark, msgInfo);
               size += m_valueType.getLength(bmark, msgInfo);
            }
        }

       return size;
    }

    /**
     * Builds debug text showing the selector, or "null", followed by the chosen value for a known
     * selector. A missing value field is default-constructed as a side effect, so after toString,
     * getValue returns an empty object instead of null.
     */
    public String toString() {
        String ret =
            "\n      FN_IS_WQS_SysFieldValue     \n      m_valueType             " +
            (m_valueType != null ? String.valueOf(m_valueType.getCardinal()) : "null") + "\n";
        if (m_valueType != null) {
           if (m_valueType.getCardinal() == 0) {
              if (m_cardinal == null)
                  m_cardinal = new FN_IS_Cardinal();
              ret += "      " + "m_cardinal" + "            " + m_cardinal.
                  getCardinal() + "\n";
           } else if (m_valueType.getCardinal() == 1) {
              if (m_boolean == null)
                  m_boolean = new FN_IS_Boolean();
              ret += "      " + "m_boolean" + "            " + m_boolean.
                  getBoolean() + "\n";
           } else if (m_valueType.getCardinal() == 2) {
              if (m_time == null)
                  m_time = new FN_IS_Time();
              ret += "      " + "m_time" + "            " + m_time.getTime() +
                  "\n";
           } else if (m_valueType.getCardinal() == 3) {
              if (m_time == null)
                  m_time = new FN_IS_Time();
              ret += "      " + "m_time" + "            " + m_time.getTime() +
                  "\n";
           } else if (m_valueType.getCardinal() == 4) {
              if (m_string == null)
                  m_string = new FN_IS_String();
              ret += "      " + "m_string" + "            " + m_string.
                  getString() + "\n";
           } else if (m_valueType.getCardinal() == 5) {
              if (m_string == null)
                  m_string = new FN_IS_String();
              ret += "      " + "m_string" + "            " + m_string.
                  getString() + "\n";
           } else if (m_valueType.getCardinal() == 6) {
              if (m_time == null)
                  m_time = new FN_IS_Time();
              ret += "      " + "m_time" + "            " + m_time.getTime() +
                  "\n";
           }

           // The closing tag is appended for any non-null selector, including one that matched no
           // branch.
           ret += ("      " + "FN_IS_WQS_SysFieldValue     ");
        }

        return ret;
    }
}
