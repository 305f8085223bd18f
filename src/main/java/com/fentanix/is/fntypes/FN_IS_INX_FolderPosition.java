package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Util;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * The FN_IS_INX_FolderPosition class is a data type class that
 * represents folder position encapsulated data types.
 */
public class FN_IS_INX_FolderPosition implements FN_IS_Serializable
{
	/** The folder name. */
	private FN_IS_String m_folderName = null;
	/** The document ID. */
	private FN_IS_LongCardinal m_docId = null;

	/**
	 * Default constructor. Constructs an empty object.
	 */
	public FN_IS_INX_FolderPosition()
	{
	}

	/**
	 * Serializes this FN_IS_INX_FolderPosition to an output stream.
	 * @param out the output stream to serialize to.
	 * @param encoding the character encoding of the String data type of the
	 *                 runtime transport layer.
	 * @param messageInfo the message info.
	 * @throws FN_IS_RPCException if serialization fails.
	 */
	public void serialize(DataOutputStream out, String encoding, FN_IS_MessageInfo messageInfo)
			throws FN_IS_RPCException
	{
		// A null field is replaced by a default instance that remains afterwards. The name is
		// written before the document ID, and deSerialize must read them in that same order.
		if (m_folderName == null)
		{
			m_folderName = new FN_IS_String();
		}
		// The check runs before anything is written, so a rejected name leaves no bytes of this
		// object on the stream. Names read by deSerialize are not checked.
		FN_IS_RPC_Util.checkFolderRestrictions(m_folderName.getString(), messageInfo);
		m_folderName.serialize(out, encoding, messageInfo);
		if (m_docId == null)
		{
			m_docId = new FN_IS_LongCardinal();
		}
		m_docId.serialize(out, encoding, messageInfo);
	}

	/**
	 * De-serializes to this FN_IS_INX_FolderPosition from an input stream.
	 * @param in the input stream to de-serialize from.
	 * @param encoding the character encoding of the String data type of the
	 *                 runtime transport layer.
	 * @param messageInfo the message info.
	 * @throws FN_IS_RPCException if de-serialization fails.
	 */
	public void deSerialize(DataInputStream in, String encoding, FN_IS_MessageInfo messageInfo)
			throws FN_IS_RPCException
	{
		// Existing field objects are reused and filled in place. A value still held by the caller
		// of a setter is overwritten.
		if (m_folderName == null)
		{
			m_folderName = new FN_IS_String();
		}
		m_folderName.deSerialize(in, encoding, messageInfo);
		if (m_docId == null)
		{
			m_docId = new FN_IS_LongCardinal();
		}
		m_docId.deSerialize(in, encoding, messageInfo);
	}
	
	/**
	 * Gets the encapsulated folder name.
	 * @return the encapsulated FN_IS_String type.
	 */
	public FN_IS_String getFolderName()
	{
		return m_folderName;
	}

	/**
	 * Gets the encapsulated document ID.
	 * @return the encapsulated FN_IS_LongCardinal type.
	 */
	public FN_IS_LongCardinal getDocId()
	{
		return m_docId;
	}

	/**
	 * Sets the encapsulated folder name.
	 * @param folderName the encapsulated FN_IS_String type.
	 */
	public void setFolderName(FN_IS_String folderName)
	{
		m_folderName = folderName;
	}
	
	/**
	 * Sets the encapsulated document ID.
	 * @param docId the encapsulated FN_IS_LongCardinal type.
	 */
	public void setDocId(FN_IS_LongCardinal docId)
	{
		m_docId = docId;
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
		// The length is zero unless both fields are set, even though serialize would write
		// defaults. It matches the written size only once both fields are non-null.
		if (m_docId != null && m_folderName != null)
		{
			length = m_docId.getLength(encoding, messageInfo)
					+ m_folderName.getLength(encoding, messageInfo);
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
		String str =  "\n";
		// The document ID is printed before the name, the reverse of the wire order. If either
		// field is null, the output is a single newline.
		if (m_docId != null && m_folderName != null)
		{
			str += "      FN_IS_INX_FolderPosition     \n";
			str += "      m_docId                 " + m_docId.getLongCardinal() + "\n";
			str += "      m_folderName            " + m_folderName.getString() + "\n";
			str += "      FN_IS_INX_FolderPosition     ";
		}
		return str;
	}
}
