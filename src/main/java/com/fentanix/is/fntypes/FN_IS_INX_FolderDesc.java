package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Util;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * The FN_IS_INX_FolderDesc class is a data type class that represents the folder descriptor.
 */
public class FN_IS_INX_FolderDesc implements FN_IS_Serializable
{
    /** The value for the folder name. */
    private FN_IS_String m_folderName = null;
    /** The value for the folder ID. */
    private FN_IS_LongCardinal m_folderId = null;
    /** The value for the date of creation. */
    private FN_IS_Date m_createDate = null;
    /** The value for the date of archive. */
    private FN_IS_Date m_archiveDate = null;
    /** The value for the date of delete. */
    private FN_IS_Date m_deleteDate = null;
    /** The value for auto delete period. */
    private FN_IS_Integer m_autoDelPeriod = null;
    /** The value to test if folder is a leaf. */
    private FN_IS_Boolean m_leaf = null;
    /** The value to test if folder is a non-leaf. */
    private FN_IS_Boolean m_nonLeaf = null;
    /** The value for the security descriptor for the folder. */
    private FN_IS_SEC_AccessRestrictions m_security = null;
    /** The value for the retention disposition. */
    private FN_IS_Cardinal m_retentDisp = null;
    /** The value for the retention base. */
    private FN_IS_Cardinal m_retentBase = null;
    /** The value for the folder retent offset. */
    private FN_IS_LongCardinal m_retentOffset = null;
    /** The value to test if folder is closed. */
    private FN_IS_Boolean m_closed = null;

    /**
     * Default constructor. Constructs an empty object.
     */
    public FN_IS_INX_FolderDesc()
    {
    }

    /**
     * Constructs a new FN_IS_INX_FolderDesc data type.
     * @param folderName the encapsulated FN_IS_String type.
     * @param folderId the encapsulated FN_IS_LongCardinal type.
     * @param createDate the encapsulated FN_IS_Date type.
     * @param archiveDate the encapsulated FN_IS_Date type.
     * @param deleteDate the encapsulated FN_IS_Date type.
     * @param autoDelPeriod the encapsulated FN_IS_Integer type.
     * @param leaf the encapsulated FN_IS_Boolean type.
     * @param nonLeaf the encapsulated FN_IS_Boolean type.
     * @param security the encapsulated FN_IS_SEC_AccessRestrictions type.
     * @param retentDisp the encapsulated FN_IS_Cardinal type.
     * @param retentBase the encapsulated FN_IS_Cardinal type.
     * @param retentOffset the encapsulated FN_IS_LongCardinal type.
     * @param closed the encapsulated FN_IS_Boolean type.
     */
    public FN_IS_INX_FolderDesc(FN_IS_String folderName, FN_IS_LongCardinal folderId, FN_IS_Date createDate,
            FN_IS_Date archiveDate, FN_IS_Date deleteDate, FN_IS_Integer autoDelPeriod,
            FN_IS_Boolean leaf, FN_IS_Boolean nonLeaf, FN_IS_SEC_AccessRestrictions security,
            FN_IS_Cardinal retentDisp, FN_IS_Cardinal retentBase,
            FN_IS_LongCardinal retentOffset, FN_IS_Boolean closed)
    {
        // The arguments are stored as given, not copied, and any of them may be null. serialize
        // and deSerialize fill in defaults for null fields. Because the objects are shared, a
        // later deSerialize also changes the caller's objects.
        m_folderName = folderName;
        m_folderId = folderId;
        m_createDate = createDate;
        m_archiveDate = archiveDate;
        m_deleteDate = deleteDate;
        m_autoDelPeriod = autoDelPeriod;
        m_leaf = leaf;
        m_nonLeaf = nonLeaf;
        m_security = security;
        m_retentDisp = retentDisp;
        m_retentBase = retentBase;
        m_retentOffset = retentOffset;
        m_closed = closed;
    }

    /**
     * Serializes this FN_IS_INX_FolderDesc to an output stream.
     * @param out the output stream to serialize to.
     * @param encoding the character encoding of the String data type of the
     *                 underlying runtime transport layer.
     * @param messageInfo the message info.
     * @throws FN_IS_RPCException if serialization fails.
     */
    public void serialize(DataOutputStream out, String encoding,
            FN_IS_MessageInfo messageInfo) throws FN_IS_RPCException
    {
        // Each null field is replaced with a default-constructed value, and that value stays in
        // the object after the call. Getters therefore return non-null afterwards. The fields go
        // out in a fixed order: name, ID, create, archive and delete dates, auto delete period,
        // leaf, non-leaf, security, retention disposition, base, offset, closed. deSerialize reads
        // them back in the same order, so reordering either method, or adding a field to only one
        // of them, misaligns every later field on the stream.
        if (m_folderName == null)
        {
            m_folderName = new FN_IS_String();
        }
        // The restriction check runs before any byte of this descriptor is written, so if it
        // throws, nothing from this object reaches the stream. When no name was set, the check
        // sees the default name created just above.
        FN_IS_RPC_Util.checkFolderRestrictions(m_folderName.getString(), messageInfo);
        m_folderName.serialize(out, encoding, messageInfo);
        if (m_folderId == null)
        {
            m_folderId = new FN_IS_LongCardinal();
        }
        m_folderId.serialize(out, encoding, messageInfo);
        if (m_createDate == null)
        {
            m_createDate = new FN_IS_Date();
        }
        m_createDate.serialize(out, encoding, messageInfo);
        if (m_archiveDate == null)
        {
            m_archiveDate = new FN_IS_Date();
        }
        m_archiveDate.serialize(out, encoding, messageInfo);
        if (m_deleteDate == null)
        {
            m_deleteDate = new FN_IS_Date();
        }
        m_deleteDate.serialize(out, encoding, messageInfo);
        if (m_autoDelPeriod == null)
        {
            m_autoDelPeriod = new FN_IS_Integer();
        }
        m_autoDelPeriod.serialize(out, encoding, messageInfo);
        if (m_leaf == null)
        {
            m_leaf = new FN_IS_Boolean();
        }
        m_leaf.serialize(out, encoding, messageInfo);
        if (m_nonLeaf == null)
        {
            m_nonLeaf = new FN_IS_Boolean();
        }
        m_nonLeaf.serialize(out, encoding, messageInfo);
        if (m_security == null)
        {
            m_security = new FN_IS_SEC_AccessRestrictions();
        }
        m_security.serialize(out, encoding, messageInfo);
        if (m_retentDisp == null)
        {
            m_retentDisp = new FN_IS_Cardinal();
        }
        m_retentDisp.serialize(out, encoding, messageInfo);
        if (m_retentBase == null)
        {
            m_retentBase = new FN_IS_Cardinal();
        }
        m_retentBase.serialize(out, encoding, messageInfo);
        if (m_retentOffset == null)
        {
            m_retentOffset = new FN_IS_LongCardinal();
        }
        m_retentOffset.serialize(out, encoding, messageInfo);
        if (m_closed == null)
        {
            m_closed = new FN_IS_Boolean();
        }
        m_closed.serialize(out, encoding, messageInfo);
    }

    /**
     * De-serializes to this FN_IS_INX_FolderDesc from an input stream.
     * @param in the input stream to de-serialize from.
     * @param encoding the character encoding of the String data type of the
     *                 underlying runtime transport layer.
     * @param messageInfo the message info.
     * @throws FN_IS_RPCException if de-serialization fails.
     */
    public void deSerialize(DataInputStream in, String encoding,
            FN_IS_MessageInfo messageInfo) throws FN_IS_RPCException
    {
        // Existing field objects are reused and filled in place, and only null fields get a fresh
        // instance. An object passed in through the constructor or a setter, and still held by the
        // caller, is therefore overwritten by this call. If a field fails part way, the earlier
        // fields already hold the new values and the later ones keep their old values. The read
        // order must match serialize exactly.
        if (m_folderName == null)
        {
            m_folderName = new FN_IS_String();
        }
        // Unlike serialize, no folder restriction check is applied to a name read from the stream.
        m_folderName.deSerialize(in, encoding, messageInfo);
        if (m_folderId == null)
        {
            m_folderId = new FN_IS_LongCardinal();
        }
        m_folderId.deSerialize(in, encoding, messageInfo);
        if (m_createDate == null)
        {
            m_createDate = new FN_IS_Date();
        }
        m_createDate.deSerialize(in, encoding, messageInfo);
        if (m_archiveDate == null)
        {
            m_archiveDate = new FN_IS_Date();
        }
        m_archiveDate.deSerialize(in, encoding, messageInfo);
        if (m_deleteDate == null)
        {
            m_deleteDate = new FN_IS_Date();
        }
        m_deleteDate.deSerialize(in, encoding, messageInfo);
        if (m_autoDelPeriod == null)
        {
            m_autoDelPeriod = new FN_IS_Integer();
        }
        m_autoDelPeriod.deSerialize(in, encoding, messageInfo);
        if (m_leaf == null)
        {
            m_leaf = new FN_IS_Boolean();
        }
        m_leaf.deSerialize(in, encoding, messageInfo);
        if (m_nonLeaf == null)
        {
            m_nonLeaf = new FN_IS_Boolean();
        }
        m_nonLeaf.deSerialize(in, encoding, messageInfo);
        if (m_security == null)
        {
            m_security = new FN_IS_SEC_AccessRestrictions();
        }
        m_security.deSerialize(in, encoding, messageInfo);
        if (m_retentDisp == null)
        {
            m_retentDisp = new FN_IS_Cardinal();
        }
        m_retentDisp.deSerialize(in, encoding, messageInfo);
        if (m_retentBase == null)
        {
            m_retentBase = new FN_IS_Cardinal();
        }
        m_retentBase.deSerialize(in, encoding, messageInfo);
        if (m_retentOffset == null)
        {
            m_retentOffset = new FN_IS_LongCardinal();
        }
        m_retentOffset.deSerialize(in, encoding, messageInfo);
        if (m_closed == null)
        {
            m_closed = new FN_IS_Boolean();
        }
        m_closed.deSerialize(in, encoding, messageInfo);
    }

    /**
     * Gets the encapsulated folder name value.
     * @return the encapsulated FN_IS_String type.
     */
    public FN_IS_String getFolderName()
    {
        // This and the other getters return the field object itself, not a copy. The result is
        // null if nothing set the field and neither serialize nor deSerialize has run yet.
        return m_folderName;
    }

    /**
     * Gets the encapsulated folder ID.
     * @return the encapsulated FN_IS_LongCardinal type.
     */
    public FN_IS_LongCardinal getFolderId()
    {
        return m_folderId;
    }

    /**
     * Gets the encapsulated date of creation.
     * @return the encapsulated FN_IS_Date type.
     */
    public FN_IS_Date getCreateDate()
    {
        return m_createDate;
    }

    /**
     * Gets the encapsulated date of archive.
     * @return the encapsulated FN_IS_Date type.
     */
    public FN_IS_Date getArchiveDate()
    {
        return m_archiveDate;
    }

    /**
     * Gets the encapsulated date of delete.
     * @return the encapsulated FN_IS_Date type.
     */
    public FN_IS_Date getDeleteDate()
    {
        return m_deleteDate;
    }

    /**
     * Gets the encapsulated auto delete period.
     * @return the encapsulated FN_IS_Integer type.
     */
    public FN_IS_Integer getAutoDelPeriod()
    {
        return m_autoDelPeriod;
    }

    /**
     * Gets the encapsulated Leaf value.
     * @return the encapsulated FN_IS_Boolean type.
     */
    public FN_IS_Boolean getLeaf()
    {
        return m_leaf;
    }

    /**
     * Gets the encapsulated non-Leaf value.
     * @return the encapsulated FN_IS_Boolean type.
     */
    public FN_IS_Boolean getNonLeaf()
    {
        return m_nonLeaf;
    }

    /**
     * Gets the encapsulated security descriptor.
     * @return the encapsulated FN_IS_SEC_AccessRestrictions type.
     */
    public FN_IS_SEC_AccessRestrictions getSecurity()
    {
        return m_security;
    }

    /**
     * Gets the encapsulated retention disposition.
     * @return the encapsulated FN_IS_Cardinal type.
     */
    public FN_IS_Cardinal getRetentDisp()
    {
        return m_retentDisp;
    }

    /**
     * Gets the encapsulated retention base.
     * @return the encapsulated FN_IS_Cardinal type.
     */
    public FN_IS_Cardinal getRetentBase()
    {
        return m_retentBase;
    }

    /**
     * Gets the encapsulated folder retent offset.
     * @return the encapsulated FN_IS_LongCardinal type.
     */
    public FN_IS_LongCardinal getRetentOffset()
    {
        return m_retentOffset;
    }

    /**
     * Gets the encapsulated closed value.
     * @return the encapsulated FN_IS_Boolean type.
     */
    public FN_IS_Boolean getClosed()
    {
        return m_closed;
    }

    /**
     * Sets the encapsulated folder name value.
     * @param fname the encapsulated FN_IS_String type.
     */
    public void setFolderName(FN_IS_String fname)
    {
        // This and the other setters accept null. serialize then writes a default value in its
        // place, and getLength returns 0 until the field is set again.
        m_folderName = fname;
    }

    /**
     * Sets the encapsulated folder ID.
     * @param fid the encapsulated FN_IS_LongCardinal type.
     */
    public void setFolderId(FN_IS_LongCardinal fid)
    {
        m_folderId = fid;
    }

    /**
     * Sets the encapsulated date of creation.
     * @param cd the encapsulated FN_IS_Date type.
     */
    public void setCreateDate(FN_IS_Date cd)
    {
        m_createDate = cd;
    }

    /**
     * Sets the encapsulated date of archive.
     * @param ad the encapsulated FN_IS_Date type.
     */
    public void setArchiveDate(FN_IS_Date ad)
    {
        m_archiveDate = ad;
    }

    /**
     * Sets the encapsulated date of delete.
     * @param dd the encapsulated FN_IS_Date type.
     */
    public void setDeleteDate(FN_IS_Date dd)
    {
        m_deleteDate = dd;
    }

    /**
     * Sets the encapsulated auto delete period.
     * @param adp the encapsulated FN_IS_Integer type.
     */
    public void setAutoDelPeriod(FN_IS_Integer adp)
    {
        m_autoDelPeriod = adp;
    }

    /**
     * Sets the encapsulated Leaf value.
     * @param leaf the encapsulated FN_IS_Boolean type.
     */
    public void setLeaf(FN_IS_Boolean leaf)
    {
        m_leaf = leaf;
    }

    /**
     * Sets the encapsulated non-Leaf value.
     * @param nleaf the encapsulated FN_IS_Boolean type.
     */
    public void setNonLeaf(FN_IS_Boolean nleaf)
    {
        m_nonLeaf = nleaf;
    }

    /**
     * Sets the encapsulated security descriptor.
     * @param sec the encapsulated FN_IS_SEC_AccessRestrictions type.
     */
    public void setSecurity(FN_IS_SEC_AccessRestrictions sec)
    {
        m_security = sec;
    }

    /**
     * Sets the encapsulated retention disposition.
     * @param rd the encapsulated FN_IS_Cardinal type.
     */
    public void setRetentDisp(FN_IS_Cardinal rd)
    {
        m_retentDisp = rd;
    }

    /**
     * Sets the encapsulated retention base.
     * @param rb the encapsulated FN_IS_Cardinal type.
     */
    public void setRetentBase(FN_IS_Cardinal rb)
    {
        m_retentBase = rb;
    }

    /**
     * Sets the encapsulated folder retent offset.
     * @param ro the encapsulated FN_IS_LongCardinal type.
     */
    public void setRetentOffset(FN_IS_LongCardinal ro)
    {
        m_retentOffset = ro;
    }

    /**
     * Sets the encapsulated closed value.
     * @param cd the encapsulated FN_IS_Boolean type.
     */
    public void setClosed(FN_IS_Boolean cd)
    {
        m_closed = cd;
    }

    /**
     * Computes the length of this data type object in bytes with the
     * specified character encoding.
     * @param encoding the character encoding to use to render the object.
     * @param messageInfo the message info.
     * @return the size of this object in bytes, or 0 if any field is unset.
     */
    public int getLength(String encoding, FN_IS_MessageInfo messageInfo)
    {
        int length = 0;
        // All thirteen fields must be non-null or the length is 0, even though serialize would
        // write defaults for the missing ones. The result matches the bytes serialize writes only
        // once every field is set, for example after serialize or deSerialize has run.
        if (m_folderName != null && m_folderId != null && m_createDate != null && m_archiveDate != null &&
                m_deleteDate != null && m_autoDelPeriod != null &&
                m_leaf != null && m_nonLeaf != null &&
                m_security != null && m_retentBase != null &&
                m_retentDisp != null && m_retentOffset != null &&
                m_closed != null)
        {
            // The total is the plain sum of the field lengths under the same encoding and message
            // info passed to serialize, with no count or padding added. The order of the terms
            // does not matter here, but the wire order does.
            length = (m_folderName.getLength(encoding, messageInfo)
                    + m_folderId.getLength(encoding, messageInfo)
                    + m_createDate.getLength(encoding, messageInfo)
                    + m_archiveDate.getLength(encoding, messageInfo)
                    + m_deleteDate.getLength(encoding, messageInfo)
                    + m_autoDelPeriod.getLength(encoding, messageInfo)
                    + m_leaf.getLength(encoding, messageInfo)
                    + m_nonLeaf.getLength(encoding, messageInfo)
                    + m_security.getLength(encoding, messageInfo)
                    + m_retentDisp.getLength(encoding, messageInfo)
                    + m_retentBase.getLength(encoding, messageInfo)
                    + m_retentOffset.getLength(encoding, messageInfo)
                    + m_closed.getLength(encoding, messageInfo));
        }
        return length;
    }

    /**
     * To debug string representation of this type.
     *
     * @return string representation of this instance.
     */
    public String toString()
    {
        String str = "\n";
        // When any field is null, the result is a single newline with no indication of which field
        // is missing.
        if (m_folderName != null && m_folderId != null && m_createDate != null && m_archiveDate != null &&
                m_deleteDate != null && m_autoDelPeriod != null &&
                m_leaf != null && m_nonLeaf != null &&
                m_security != null && m_retentBase != null &&
                m_retentDisp != null && m_retentOffset != null &&
                m_closed != null)
        {
            str += "      FN_IS_INX_FolderDesc     \n";
            str += "      m_folderName            " + m_folderName.getString() + "\n";
            str += "      m_folderId              " + m_folderId.getLongCardinal() + "\n";
            str += "      m_createDate            " + m_createDate.getDate() + "\n";
            str += "      m_archiveDate           " + m_archiveDate.getDate() + "\n";
            str += "      m_deleteDate            " + m_deleteDate.getDate() + "\n";
            str += "      m_autoDelPeriod         " + m_autoDelPeriod.getInteger() + "\n";
            str += "      m_leaf                  " + m_leaf.getBoolean() + "\n";
            str += "      m_nonLeaf               " + m_nonLeaf.getBoolean() + "\n";
            // Unlike the other fields, the security descriptor is printed on its own line after
            // its label, using its own toString.
            str += "      m_security              \n" + m_security.toString() + "\n";
            str += "      m_retentDisp            " + m_retentDisp.getCardinal() + "\n";
            str += "      m_retentBase            " + m_retentBase.getCardinal() + "\n";
            str += "      m_retentOffset          " + m_retentOffset.getLongCardinal() + "\n";
            str += "      m_closed                " + m_closed.getBoolean() + "\n";
            str += "      FN_IS_INX_FolderDesc     ";
        }
        return str;
    }
}
