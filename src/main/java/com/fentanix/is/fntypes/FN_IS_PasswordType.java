/*
 * Carries a scrambled password in the one direction it travels, out to the server. serialize
 * writes the key through its own serialize, then the scrambled bytes. deSerialize always throws
 * FN_IS_RPC_7001, since this type is never read back. Callers fill both fields through the setters
 * before sending.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A scrambled password as it is sent: the key (LongCardinal), then the ten scrambled bytes that
 * FN_IS_RPC_Util.createEncryptedPwd makes from it.
 */
public class FN_IS_PasswordType implements FN_IS_Serializable
{
	/**
	 * Number of scrambled bytes on the wire. serialize writes exactly this many whatever the
	 * array's length, so a longer array sends only its first ten bytes.
	 */
	public static final int ENCRYPTED_PWD_LENGTH = 10;

	private FN_IS_LongCardinal m_key 			= null;
	private byte[] m_encryptedPwdByteArray 	= null;

	public FN_IS_PasswordType()
	{
	}

	public void serialize(DataOutputStream os, String nEncoding,
			FN_IS_MessageInfo msgInfo) throws FN_IS_RPCException
	{
		// The key goes out before the bytes. Neither field has a default, so both setters must
		// have run first.
		m_key.serialize(os, nEncoding, msgInfo);
		try {
			os.write(m_encryptedPwdByteArray, 0, ENCRYPTED_PWD_LENGTH);
		} catch (IOException e) {
			throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage(
					"FN_IS_RPC_5006", e, msgInfo), "FN_IS_RPC_5006");
		}
	}

	public void deSerialize(DataInputStream dis, String sEncode,
			FN_IS_MessageInfo msgInfo) throws FN_IS_RPCException
	{
		throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage(
				"FN_IS_RPC_7001",null,"deSerialize()",msgInfo),"FN_IS_RPC_7001");
	}

	public void setKey(FN_IS_LongCardinal key) { m_key = key; }
	public void setEncryptedPwdByteArray(byte[] encryptedPwd) { m_encryptedPwdByteArray = encryptedPwd; }
}
