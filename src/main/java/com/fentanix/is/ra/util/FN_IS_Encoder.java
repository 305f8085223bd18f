package com.fentanix.is.ra.util;

import com.fentanix.is.util.FN_IS_MessageInfo;

import java.nio.charset.Charset;

/**
 * Converts annotation text to and from bytes in the server's character set. A null encoding
 * means the platform's default character set.
 */
public class FN_IS_Encoder
{
	private static final FN_IS_Encoder m_Instance = new FN_IS_Encoder();

	private FN_IS_Encoder()
	{
	}

	public static FN_IS_Encoder getInstance()
	{
		return m_Instance;
	}

	/**
	 * Decodes text; when proprietary is set the bytes end in a NUL terminator, which is dropped.
	 */
	public String convertToString(String encoding, byte[] text, boolean proprietary,
			FN_IS_MessageInfo msgInfo)
	{
		int length = proprietary ? text.length - 1 : text.length;
		return new String(text, 0, length, charset(encoding));
	}

	/**
	 * Encodes text, without a terminator.
	 */
	public byte[] convertToByteArray(String encoding, String text, FN_IS_MessageInfo msgInfo)
	{
		return text.getBytes(charset(encoding));
	}

	private static Charset charset(String encoding)
	{
		return encoding == null ? Charset.defaultCharset() : Charset.forName(encoding);
	}
}
