/*
 * Holds one annotation page made of a header plus two fixed-size byte blocks: a 9-byte font
 * control area and a 1020-byte notation area. serialize writes the header, font control and
 * notation to a stream in that order. getByteArray packs the same three parts, in the same order,
 * into one reused 1125-byte buffer.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Library Object Page for annotations
 *
 */
public class NotationObject_Type {

	public FN_IS_Page_Header pgHdr = new FN_IS_Page_Header ();
	public byte[] fontControl = new byte [9];
	public byte[] m_notation = new byte [1020];
	/**
	 * Reused output buffer for getByteArray. After the 9 + 1020 bytes of the two blocks, its 1125
	 * bytes leave room for a header of at most 96 bytes.
	 */
	public byte [] m_byteArray = new byte [1125];

	public void serialize (DataOutputStream dOStream, String bookmark,
			FN_IS_MessageInfo msgInfo) throws FN_IS_RPCException {
		if (pgHdr == null)
			pgHdr = new FN_IS_Page_Header ();
		pgHdr.serialize (dOStream, bookmark, msgInfo);
		// A write failure is wrapped as FN_IS_RPC_5002 with the IOException as its cause, then
		// logged and thrown. The header may already be in the stream at that point.
		try {
			dOStream.write (fontControl);
		} catch (IOException _ex) {
			FN_IS_RPCException e = new FN_IS_RPCException (
					FN_IS_RPC_LocaleException
							.findMessage (
									"FN_IS_RPC_5002",
									null,
									"serialize()",
									msgInfo),
					"FN_IS_RPC_5002",
					_ex);
			FN_IS_RPC_Logging.writeLog ("", e, msgInfo);
			throw e;
		}
		try {
			dOStream.write (m_notation);
		} catch (IOException _ex) {
			FN_IS_RPCException e = new FN_IS_RPCException (
					FN_IS_RPC_LocaleException
							.findMessage (
									"FN_IS_RPC_5002",
									null,
									"serialize()",
									msgInfo),
					"FN_IS_RPC_5002",
					_ex);
			FN_IS_RPC_Logging.writeLog ("", e, msgInfo);
			throw e;
		}
	}

	/**
	 * Copies the header, font control and notation back to back starting at index 0, and returns
	 * the buffer itself, which is refilled on each call. A header longer than 96 bytes, or larger
	 * arrays assigned to the public fields, raise ArrayIndexOutOfBoundsException. Unlike
	 * serialize, pgHdr is not null-checked here, so a null header throws NullPointerException.
	 * Bytes past the copied length keep whatever they held before.
	 */
	public byte [] getByteArray () {
		byte[] temp = pgHdr.getByteArray ();
		int count = 0;
		for (int i = 0; i < temp.length; i++) {
			m_byteArray[count++] = temp[i];
		}

		for (int i = 0; i < fontControl.length; i++) {
			m_byteArray[count++] = fontControl[i];
		}

		for (int i = 0; i < m_notation.length; i++) {
			m_byteArray[count++] = m_notation[i];
		}

		return m_byteArray;
	}

}
