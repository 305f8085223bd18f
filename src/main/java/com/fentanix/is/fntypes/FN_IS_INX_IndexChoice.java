/*
 * Holds one index value tagged by a numeric type code and moves it over an RPC data stream:
 * serialize writes the code in m_valueType and then the payload held in the field that code
 * selects, and deSerialize reads the code first and uses it to decide which payload to read.
 * getValue, setValue, getLength and toString use the same code-to-field dispatch, so m_valueType
 * must be set, by setValueType or by a read, before a payload is stored or written. A second
 * serialize/deSerialize pair takes a size argument and handles a variant in which an
 * access-restriction record is read in place of a plain value. The isSECAccess flag that this
 * variant sets makes getValue and toString report that record for code 50 until the next serialize
 * call clears it.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.rpc.util.FN_IS_RPC_Util;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Only the holder chosen by m_valueType is meaningful at a time. Codes 66 and 68 share m_int, and
 * codes 67, 69 and 52 share m_cardinal. Code 48 carries no payload, and every method here treats a
 * code it does not list the same way as 48.
 */
public class FN_IS_INX_IndexChoice implements FN_IS_Serializable {

    /**
     * Payload holders, one per value kind, each created on first use by whichever method needs it;
     * a value read earlier stays in its holder after the code changes and becomes the target of
     * the next read of that kind.
     */
    private FN_IS_Boolean m_boolean = null;
    private FN_IS_Cardinal m_cardinal = null;
    private FN_IS_LongCardinal m_long = null;
    private FN_IS_String m_string = null;
    private FN_IS_FPNumber m_fpNum = null;
    private FN_IS_Time m_time = null;
    private FN_IS_Date m_date = null;
    private FN_IS_Integer m_int = null;
    private FN_IS_LongInteger m_longInt = null;
    /**
     * Filled only by the size-taking deSerialize; neither serialize method writes it.
     */
    private FN_IS_SEC_AccessRestrictions m_accessRights = null;
    /**
     * Chooses, for code 50, whether getValue and toString report m_accessRights (true) or m_string
     * (false); set true only by the size-taking deSerialize and cleared at the start of both
     * serialize methods.
     */
    private boolean isSECAccess = false;
    /**
     * The type code; it is written before any payload, replaced on every read, and null until
     * setValueType or a read supplies it.
     */
    private FN_IS_Cardinal m_valueType = null;

    /**
     * Leaves every holder and the code null; call setValueType before setValue or serialize, since
     * serialize throws when no code is set.
     */
    public FN_IS_INX_IndexChoice () {
    }

    public void serialize (DataOutputStream pDataOutputStream, String string, FN_IS_MessageInfo messageInfo) throws FN_IS_RPCException {

        // Clearing the flag here means that after any write, getValue and toString for code 50
        // return m_string again rather than the access restrictions read earlier.
        isSECAccess = false;

        // The code goes out first so the reader can pick the payload type from it before reading
        // the rest.
        if (m_valueType != null) {
            m_valueType.serialize (pDataOutputStream, string, messageInfo);
        }

        if (m_valueType != null) {
            // Each branch writes a default-constructed holder if none has been stored, so a listed
            // code is always followed by a payload; for example, code 66 with no setValue call
            // still writes a fresh FN_IS_Integer. Code 48 and unlisted codes write the code alone.
            if (m_valueType.getCardinal () == 65) {
                if (m_boolean == null) {
                    m_boolean = new FN_IS_Boolean ();
                }
                m_boolean.serialize (pDataOutputStream, string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 66) {
                if (m_int == null) {
                    m_int = new FN_IS_Integer ();
                }
                m_int.serialize (pDataOutputStream, string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 67) {
                if (m_cardinal == null) {
                    m_cardinal = new FN_IS_Cardinal ();
                }
                m_cardinal.serialize (pDataOutputStream, string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 68) {
                if (m_int == null) {
                    m_int = new FN_IS_Integer ();
                }
                m_int.serialize (pDataOutputStream, string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 69) {
                if (m_cardinal == null) {
                    m_cardinal = new FN_IS_Cardinal ();
                }
                m_cardinal.serialize (pDataOutputStream, string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 70) {
                if (m_longInt == null) {
                    m_longInt = new FN_IS_LongInteger ();
                }
                m_longInt.serialize (pDataOutputStream, string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 71) {
                if (m_long == null) {
                    m_long = new FN_IS_LongCardinal ();
                }
                m_long.serialize (pDataOutputStream, string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 49) {
                if (m_fpNum == null) {
                    m_fpNum = new FN_IS_FPNumber ();
                }
                m_fpNum.serialize (pDataOutputStream, string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 50) {
                if (m_string == null) {
                    m_string = new FN_IS_String ();
                }
                m_string.serialize (pDataOutputStream, string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 56) {
                if (m_date == null) {
                    m_date = new FN_IS_Date ();
                }
                m_date.serialize (pDataOutputStream, string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 51) {
                if (m_time == null) {
                    m_time = new FN_IS_Time ();
                }
                m_time.serialize (pDataOutputStream, string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 52) {
                if (m_cardinal == null) {
                    m_cardinal = new FN_IS_Cardinal ();
                }
                m_cardinal.serialize (pDataOutputStream, string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 48) {

            }
        }
        else {
            // With no code the stream would hold a payload the reader cannot identify, so the call
            // is refused: FN_IS_RPC_5121 is logged and thrown, and nothing at all is written.
            FN_IS_RPCException fN_IS_RPCException = new FN_IS_RPCException (FN_IS_RPC_LocaleException.findMessage ("FN_IS_RPC_5121", null, "serialize()", messageInfo), "FN_IS_RPC_5121");
            FN_IS_RPC_Logging.writeLog ("", fN_IS_RPCException, messageInfo);
            throw fN_IS_RPCException;
        }
    }

    public void deSerialize (DataInputStream pDataInputStream, String string, FN_IS_MessageInfo messageInfo) throws FN_IS_RPCException {
        // The code is always replaced by the one read from the stream, whatever was set before,
        // and isSECAccess is left as it was.
        m_valueType = new FN_IS_Cardinal (FN_IS_RPC_Util.readCardinal (pDataInputStream, messageInfo));

        if (m_valueType != null) {
            // Existing holders are handed the stream as read targets, so a holder stored by
            // setValue before this call receives the new data. Codes that share a holder read into
            // the same object, and code 48 or an unlisted code reads nothing after the code.
            if (m_valueType.getCardinal () == 65) {
                if (m_boolean == null) {
                    m_boolean = new FN_IS_Boolean ();
                }
                m_boolean.deSerialize (pDataInputStream, string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 66) {
                if (m_int == null) {
                    m_int = new FN_IS_Integer ();
                }
                m_int.deSerialize (pDataInputStream, string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 67) {
                if (m_cardinal == null) {
                    m_cardinal = new FN_IS_Cardinal ();
                }
                m_cardinal.deSerialize (pDataInputStream, string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 68) {
                if (m_int == null) {
                    m_int = new FN_IS_Integer ();
                }
                m_int.deSerialize (pDataInputStream, string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 69) {
                if (m_cardinal == null) {
                    m_cardinal = new FN_IS_Cardinal ();
                }
                m_cardinal.deSerialize (pDataInputStream, string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 70) {
                if (m_longInt == null) {
                    m_longInt = new FN_IS_LongInteger ();
                }
                m_longInt.deSerialize (pDataInputStream, string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 71) {
                if (m_long == null) {
                    m_long = new FN_IS_LongCardinal ();
                }
                m_long.deSerialize (pDataInputStream, string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 49) {
                if (m_fpNum == null) {
                    m_fpNum = new FN_IS_FPNumber ();
                }
                m_fpNum.deSerialize (pDataInputStream, string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 50) {
                if (m_string == null) {
                    m_string = new FN_IS_String ();
                }
                m_string.deSerialize (pDataInputStream, string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 56) {
                if (m_date == null) {
                    m_date = new FN_IS_Date ();
                }
                m_date.deSerialize (pDataInputStream, string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 51) {
                if (m_time == null) {
                    m_time = new FN_IS_Time ();
                }
                m_time.deSerialize (pDataInputStream, string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 52) {
                if (m_cardinal == null) {
                    m_cardinal = new FN_IS_Cardinal ();
                }
                m_cardinal.deSerialize (pDataInputStream, string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 48) {

            }
        }
    }

    public Object getValue () {
        // A fresh plain Object is the result when no code is set, for code 48 and for unlisted
        // codes, so callers get a non-null value that is none of the holder types and must check
        // its type before casting.
        Object value = new Object ();

        if (m_valueType != null) {

            if (m_valueType.getCardinal () == 65) {

                // Asking for a value creates a default holder when none exists, so getValue
                // changes state, and later serialize or getLength calls see that holder.
                if (m_boolean == null) {
                    m_boolean = new FN_IS_Boolean ();
                }
                value = m_boolean;
            }
            else if (m_valueType.getCardinal () == 66) {

                if (m_int == null) {
                    m_int = new FN_IS_Integer ();
                }
                value = m_int;
            }
            else if (m_valueType.getCardinal () == 67) {

                if (m_cardinal == null) {
                    m_cardinal = new FN_IS_Cardinal ();
                }
                value = m_cardinal;
            }
            else if (m_valueType.getCardinal () == 68) {

                if (m_int == null) {
                    m_int = new FN_IS_Integer ();
                }
                value = m_int;
            }
            else if (m_valueType.getCardinal () == 69) {

                if (m_cardinal == null) {
                    m_cardinal = new FN_IS_Cardinal ();
                }
                value = m_cardinal;
            }
            else if (m_valueType.getCardinal () == 70) {

                if (m_longInt == null) {
                    m_longInt = new FN_IS_LongInteger ();
                }
                value = m_longInt;
            }
            else if (m_valueType.getCardinal () == 71) {

                if (m_long == null) {
                    m_long = new FN_IS_LongCardinal ();
                }
                value = m_long;
            }
            else if (m_valueType.getCardinal () == 49) {

                if (m_fpNum == null) {
                    m_fpNum = new FN_IS_FPNumber ();
                }
                value = m_fpNum;
            }
            else if (m_valueType.getCardinal () == 50) {

                // Code 50 has two meanings. After the size-taking deSerialize, the access
                // restrictions are returned; otherwise the string is. For example, a read with
                // deSerialize(in, size, ...) followed by getValue yields the
                // FN_IS_SEC_AccessRestrictions object, but after any serialize call the same
                // getValue yields m_string.
                if (!isSECAccess) {
                    if (m_string == null) {
                        m_string = new FN_IS_String ();
                    }
                    value = m_string;
                }
                else {
                    if (m_accessRights == null) {
                        m_accessRights = new FN_IS_SEC_AccessRestrictions ();
                    }
                    value = m_accessRights;
                }
            }
            else if (m_valueType.getCardinal () == 56) {

                if (m_date == null) {
                    m_date = new FN_IS_Date ();
                }
                value = m_date;
            }
            else if (m_valueType.getCardinal () == 51) {

                if (m_time == null) {
                    m_time = new FN_IS_Time ();
                }
                value = m_time;
            }
            else if (m_valueType.getCardinal () == 52) {

                if (m_cardinal == null) {
                    m_cardinal = new FN_IS_Cardinal ();
                }
                value = m_cardinal;
            }
            else if (m_valueType.getCardinal () == 48) {

            }

        }
        return value;

    }

    /**
     * The object is cast to the holder type the current code selects, so the code must be set
     * first. An object of the wrong type throws ClassCastException, and with no code, code 48 or
     * an unlisted code the object is dropped.
     */
    public void setValue (Object o) {
        if (m_valueType != null) {

            if (m_valueType.getCardinal () == 65) {

                m_boolean = (FN_IS_Boolean)o;
            }
            else if (m_valueType.getCardinal () == 66) {

                // Code 68 stores into the same m_int as 66, so the last call for either code wins.
                m_int = (FN_IS_Integer)o;
            }
            else if (m_valueType.getCardinal () == 67) {

                m_cardinal = (FN_IS_Cardinal)o;
            }
            else if (m_valueType.getCardinal () == 68) {

                m_int = (FN_IS_Integer)o;
            }
            else if (m_valueType.getCardinal () == 69) {

                m_cardinal = (FN_IS_Cardinal)o;
            }
            else if (m_valueType.getCardinal () == 70) {

                m_longInt = (FN_IS_LongInteger)o;
            }
            else if (m_valueType.getCardinal () == 71) {

                m_long = (FN_IS_LongCardinal)o;
            }
            else if (m_valueType.getCardinal () == 49) {

                m_fpNum = (FN_IS_FPNumber)o;
            }
            else if (m_valueType.getCardinal () == 50) {

                // Even when isSECAccess is set, this stores into m_string, and getValue keeps
                // returning m_accessRights instead until a serialize call clears the flag.
                m_string = (FN_IS_String)o;
            }
            else if (m_valueType.getCardinal () == 56) {

                m_date = (FN_IS_Date)o;
            }
            else if (m_valueType.getCardinal () == 51) {

                m_time = (FN_IS_Time)o;
            }
            else if (m_valueType.getCardinal () == 52) {

                m_cardinal = (FN_IS_Cardinal)o;
            }

        }

    }
    public FN_IS_Cardinal getValueType () {
        return this.m_valueType;
    }
    /**
     * Changing the code does not clear the old payload; it only changes which holder the other
     * methods use.
     */
    public void setValueType (FN_IS_Cardinal newValueType) {
        this.m_valueType = newValueType;
    }

    /**
     * Sums the encoded length of the code and of the payload it selects, matching what serialize
     * writes for listed codes. With no code, code 48 or an unlisted code, nothing is counted and
     * the result is 0.
     */
    public int getLength (String string, FN_IS_MessageInfo messageInfo) {
        int i = 0;

        if (m_valueType != null) {

            if (m_valueType.getCardinal () == 65) {
                if (m_boolean == null) {
                    m_boolean = new FN_IS_Boolean ();
                }
                i = i + m_boolean.getLength (string, messageInfo) + m_valueType.getLength (string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 66) {
                if (m_int == null) {
                    m_int = new FN_IS_Integer ();
                }
                i = i + m_int.getLength (string, messageInfo) + m_valueType.getLength (string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 67) {
                if (m_cardinal == null) {
                    m_cardinal = new FN_IS_Cardinal ();
                }
                i = i + m_cardinal.getLength (string, messageInfo) + m_valueType.getLength (string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 68) {
                if (m_int == null) {
                    m_int = new FN_IS_Integer ();
                }
                i = i + m_int.getLength (string, messageInfo) + m_valueType.getLength (string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 69) {
                if (m_cardinal == null) {
                    m_cardinal = new FN_IS_Cardinal ();
                }
                i = i + m_cardinal.getLength (string, messageInfo) + m_valueType.getLength (string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 70) {
                if (m_longInt == null) {
                    m_longInt = new FN_IS_LongInteger ();
                }
                i = i + m_longInt.getLength (string, messageInfo) + m_valueType.getLength (string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 71) {
                if (m_long == null) {
                    m_long = new FN_IS_LongCardinal ();
                }
                i = i + m_long.getLength (string, messageInfo) + m_valueType.getLength (string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 49) {
                if (m_fpNum == null) {
                    m_fpNum = new FN_IS_FPNumber ();
                }
                i = i + m_fpNum.getLength (string, messageInfo) + m_valueType.getLength (string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 50) {
                if (m_string == null) {
                    m_string = new FN_IS_String ();
                }
                // For code 50 the sum gets 2 extra and is then rounded up to an even count. For
                // example, if the string and code lengths are 5 and 2, i becomes 5 + 2 + 2 = 9,
                // which is odd, so 10 is returned. The length always uses m_string, even when
                // isSECAccess is set.
                i = i + m_string.getLength (string, messageInfo) + m_valueType.getLength (string, messageInfo) + 2;
                if (i % 2 == 1) {
                    i++;
                }
            }
            else if (m_valueType.getCardinal () == 56) {
                if (m_date == null) {
                    m_date = new FN_IS_Date ();
                }
                i = i + m_date.getLength (string, messageInfo) + m_valueType.getLength (string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 51) {
                if (m_time == null) {
                    m_time = new FN_IS_Time ();
                }
                i = i + m_time.getLength (string, messageInfo) + m_valueType.getLength (string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 52) {
                if (m_cardinal == null) {
                    m_cardinal = new FN_IS_Cardinal ();
                }
                i = i + m_cardinal.getLength (string, messageInfo) + m_valueType.getLength (string, messageInfo);
            }
            else if (m_valueType.getCardinal () == 48) {

            }

        }
        return i;

    }

    /**
     * Reads a code and then an access-restriction record whatever the code is, without the
     * code-based dispatch of the other deSerialize, so the caller must know the stream holds this
     * variant.
     */
    public void deSerialize (DataInputStream pDataInputStream, int size, String string, FN_IS_MessageInfo messageInfo) throws FN_IS_RPCException {
        m_valueType = new FN_IS_Cardinal (FN_IS_RPC_Util.readCardinal (pDataInputStream, messageInfo));

        if (m_accessRights == null) {
            m_accessRights = new FN_IS_SEC_AccessRestrictions ();
        }
        // An existing record, if any, is reused as the read target.
        m_accessRights.deSerialize (pDataInputStream, string, messageInfo);

        // placeholder string of 12 zero bytes
        byte[] b = new byte[12];
        // m_string is replaced by a new fixed-length string built from the array above, so a later
        // getLength or size-taking serialize has a string to measure or write; the flag set next
        // makes getValue and toString show the access record instead for code 50.
        m_string = new FN_IS_String (new String (b));
        isSECAccess = true;
    }

    /**
     * Writes the code and then m_string through the string's own size-taking serialize, skipping
     * the code-based dispatch. If either the code or the string is null, nothing is written and no
     * exception is raised, unlike the other serialize. The access record is never written here.
     */
    public void serialize (DataOutputStream pDataOutputStream, int size, String string, FN_IS_MessageInfo messageInfo) throws FN_IS_RPCException {

        // As in the other serialize, the flag is cleared even when nothing is written.
        isSECAccess = false;

        if (m_valueType != null && m_string != null) {

            m_valueType.serialize (pDataOutputStream, string, messageInfo);

            m_string.serialize (pDataOutputStream, size, string, messageInfo);
        }
    }

    /**
     * Builds a multi-line dump: a header with the code (or "null"), one line for the selected
     * payload, and a closing line. Like getValue, it creates default holders as a side effect.
     * Code 48 or an unlisted code gives the header and closing line with no value line.
     */
    public String toString () {
        String returnString = "";

        returnString += "\n      FN_IS_INX_IndexChoice     "
                     + "\n      m_valueType             "
                     + (m_valueType != null ? String.valueOf (m_valueType.getCardinal ()) : "null") + "\n";

        if (m_valueType != null) {

            if (m_valueType.getCardinal () == 65) {
                if (m_boolean == null) {
                    m_boolean = new FN_IS_Boolean ();
                }
                returnString += "      m_boolean            "
                             + m_boolean.getBoolean () + "\n";
            }
            else if (m_valueType.getCardinal () == 66) {
                if (m_int == null) {
                    m_int = new FN_IS_Integer ();
                }
                returnString += "      m_int                 "
                             + m_int.getInteger () + "\n";
            }
            else if (m_valueType.getCardinal () == 67) {
                if (m_cardinal == null) {
                    m_cardinal = new FN_IS_Cardinal ();
                }
                returnString += "      m_cardinal            "
                             + m_cardinal.getCardinal () + "\n";
            }
            else if (m_valueType.getCardinal () == 68) {
                if (m_int == null) {
                    m_int = new FN_IS_Integer ();
                }
                returnString += "      m_int            "
                             + m_int.getInteger () + "\n";
            }
            else if (m_valueType.getCardinal () == 69) {
                if (m_cardinal == null) {
                    m_cardinal = new FN_IS_Cardinal ();
                }
                returnString += "      m_cardinal            "
                             + m_cardinal.getCardinal () + "\n";
            }
            else if (m_valueType.getCardinal () == 70) {
                if (m_longInt == null) {
                    m_longInt = new FN_IS_LongInteger ();
                }
                returnString += "      m_longInt            "
                             + m_longInt.getLongInteger () + "\n";
            }
            else if (m_valueType.getCardinal () == 71) {
                if (m_long == null) {
                    m_long = new FN_IS_LongCardinal ();
                }
                returnString += "      m_long            "
                             + m_long.getLongCardinal () + "\n";
            }
            else if (m_valueType.getCardinal () == 49) {
                if (m_fpNum == null) {
                    m_fpNum = new FN_IS_FPNumber ();
                }
                returnString += "      m_fpNum            "
                             + m_fpNum.getBigDecimal () + "\n";
            }
            else if (m_valueType.getCardinal () == 50) {

                // Matches getValue: code 50 shows the access record's own toString when
                // isSECAccess is set, and the string otherwise.
                if (!isSECAccess) {
                    if (m_string == null) {
                        m_string = new FN_IS_String ();
                    }
                    returnString += "      m_string            "
                                 + m_string.getString () + "\n";
                }
                else {
                    if (m_accessRights == null) {
                        m_accessRights = new FN_IS_SEC_AccessRestrictions ();
                    }
                    returnString += "      m_accessRights            "
                                 + m_accessRights.toString () + "\n";
                }
            }
            else if (m_valueType.getCardinal () == 56) {
                if (m_date == null) {
                    m_date = new FN_IS_Date ();
                }
                returnString += "      m_date            "
                             + m_date.getDate () + "\n";
            }
            else if (m_valueType.getCardinal () == 51) {
                if (m_time == null) {
                    m_time = new FN_IS_Time ();
                }
                returnString += "      m_time            "
                             + m_time.getTime () + "\n";
            }
            else if (m_valueType.getCardinal () == 52) {
                if (m_cardinal == null) {
                    m_cardinal = new FN_IS_Cardinal ();
                }
                returnString += "      m_cardinal            "
                             + m_cardinal.getCardinal () + "\n";
            }

            // The closing line is added only inside the code check, so a null code gives the
            // header alone.
            returnString += "      FN_IS_INX_IndexChoice     ";
        }

        return returnString;

    }

}
