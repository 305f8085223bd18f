package com.fentanix.is.rpc.util;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class FN_IS_RPC_Util {
	private static final int SCT_TAG11 = 0x0b;
	private static final int SCT_CRYPT_FACTOR = 497428949;
	private static final int KEY = 0;
	private static final int LOCALSSN = 0;
	private static final int COR_CARDINAL_MAX_VALUE = 0xFFFF;
	private static final long COR_LONGCARDINAL_MAX_VALUE = 0xFFFFFFFFL;
	private static final int MAX_PWD_ARRAY_LENGTH = 10;
	private static final String m_ClassName = "FN_IS_RPC_Util";

	private FN_IS_RPC_Util() {
		super();
	}

	// ***************************************
	// FUNCTION :writeCardinal(DataOutputStream dataOutputStream, int cardinal)
	// INPUT PARAMETERS: DataOutputStream, int
	// RETURN VALUE: None
	// DESCRIPTION: This function writes an int value to the output stream as 2
	// bytes.
	// *******************************************
	public static void writeCardinal(DataOutputStream dataOutputStream, int cardinal,
			FN_IS_MessageInfo msginfo) throws FN_IS_RPCException {
		if (cardinal > COR_CARDINAL_MAX_VALUE) {
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5004", null,
					m_ClassName + " : writeCardinal()", msginfo);
			throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage(
					"FN_IS_RPC_5004", null, msginfo), "FN_IS_RPC_5004");
		}
		try {
			dataOutputStream.writeShort((short) cardinal);
		} catch (IOException e) {
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5006", null,
					m_ClassName + " : writeCardinal()", msginfo);
			throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage(
					"FN_IS_RPC_5006", e, msginfo), "FN_IS_RPC_5006");
		}
	}

	// ******************************************************
	// FUNCTION :writeLongCardinal(DataOutputStream dataOutputStream, long
	// longCardinal)
	// INPUT PARAMETERS: DataOutputStream, long
	// RETURN VALUE: None
	// DESCRIPTION: This function writes a long value to the output stream as an
	// int of 4 bytes.
	// ******************************************************
	public static void writeLongCardinal(DataOutputStream dataOutputStream,
			long longCardinal, FN_IS_MessageInfo msginfo)
			throws FN_IS_RPCException {
		if (longCardinal > COR_LONGCARDINAL_MAX_VALUE) {
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5005", null,
					m_ClassName + " : writeLongCardinal()", msginfo);
			throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage(
					"FN_IS_RPC_5005", null, msginfo), "FN_IS_RPC_5005");
		}
		try {
			dataOutputStream.writeInt((int) longCardinal);
		} catch (IOException e) {
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5006", null,
					m_ClassName + " : writeLongCardinal()", msginfo);
			throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage(
					"FN_IS_RPC_5006", e, msginfo), "FN_IS_RPC_5006");
		}
	}

	// *********************************************************
	// FUNCTION :readCardinal(DataInputStream dataInputStream)
	// INPUT PARAMETERS: DataInputStream
	// RETURN VALUE: int
	// DESCRIPTION: This function reads 2 bytes from the input stream as an int.
	// *******************************************************
	public static int readCardinal(DataInputStream dataInputStream,
			FN_IS_MessageInfo msginfo) throws FN_IS_RPCException {

		int value = 0;
		try {
			if (dataInputStream.available() <= 0)
				return 0;

			value = (int) (((dataInputStream.read() << 8) & 0xFF00) | (dataInputStream
					.read() & 0xFF));

		} catch (IOException e) {
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5007", null,
					m_ClassName + " : readCardinal()", msginfo);
			throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage(
					"FN_IS_RPC_5007", e, msginfo), "FN_IS_RPC_5007");
		}

		return value;
	}

	// **********************************************************
	// FUNCTION :readLongCardinal(DataInputStream dataInputStream)
	// INPUT PARAMETERS: DataInputStream
	// RETURN VALUE: long
	// DESCRIPTION: This function reads 4 bytes from the input stream as an long.
	// **********************************************************
	public static long readLongCardinal(DataInputStream dataInputStream,
			FN_IS_MessageInfo msginfo) throws FN_IS_RPCException {

		long longCardinal = 0;
		try {
			if (dataInputStream.available() <= 0)
				return 0;

			longCardinal = (long) (((dataInputStream.read() << 24) & 0xFF000000L)
					| ((dataInputStream.read() << 16) & 0xFF0000L)
					| ((dataInputStream.read() << 8) & 0xFF00L) | (dataInputStream
					.read() & 0xFFL));

		} catch (IOException e) {
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5007", null,
					m_ClassName + " : readLongCardinal()", msginfo);
			throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage(
					"FN_IS_RPC_5007", e, msginfo), "FN_IS_RPC_5007");
		}
		return longCardinal;
	}

	// ***************************************************
	// FUNCTION :writeString(DataOutputStream dataOutputStream, String text)
	// INPUT PARAMETERS: DataOutputStream, String
	// RETURN VALUE: none
	// DESCRIPTION: This function converts the given String into a Byte array
	// and writes the array to the output stream. The length of the string is
	// written as a cardinal before the Byte array.
	// ***************************************************
	public static void writeString(DataOutputStream dataOutputStream,
			String text, FN_IS_MessageInfo msginfo) throws FN_IS_RPCException {
		// get the length of the String and write it as cardinal
		// convert the string into bytes and store in a byte array
		if (text == null) {
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5008", null,
					m_ClassName + " : writeString()", msginfo);

			throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage(
					"FN_IS_RPC_5008", null, msginfo), "FN_IS_RPC_5008");
		}
		byte[] b_text = text.getBytes();

		int byteArrayLength = b_text.length;
		writeCardinal(dataOutputStream, byteArrayLength, msginfo);

		try {
			dataOutputStream.write(b_text, 0, byteArrayLength);
			// if the length is odd number, an extra zero byte is added.
			if (byteArrayLength % 2 == 1) {
				dataOutputStream.write(0);
			}
		} catch (IOException e) {
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5006", null,
					m_ClassName + " : writeString()", msginfo);
			throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage(
					"FN_IS_RPC_5006", e, msginfo), "FN_IS_RPC_5006");
		}
	}

	// *********************************************************
	// FUNCTION :createUserId(String user, String subject, String authToken,
	// String indxSvc, String refId, long nonce, String chrsEnc)
	// INPUT PARAMETERS: String, String, String, String, String, long,
	// String
	// RETURN VALUE: byte[]
	// DESCRIPTION: This function creates the PGO userId from the input values
	// provided: the tag number, Key, LocalSSN and nonce followed by the
	// user subject, the authToken and the referenceId. Everything from
	// offset 8 onwards is encrypted before the array is returned.
	// *********************************************************
	public static byte[] createUserId(String user, String subject,
			String authToken, String indxSvc, String refId, long nonce,
			String chrsEnc, FN_IS_MessageInfo msginfo)
			throws FN_IS_RPCException {

		int reserved = 0;
		int localSSN = LOCALSSN;
		int user_length = 84;
		int auth_length = 84;
		// Total length of the PGO userId
		int length = 204;
		String user_subject = new StringBuffer().append(indxSvc).append(":")
				.append(user).append(":").append(subject).toString();

		byte[] pgoUserId = new byte[length];
		// Initialize the userId
		for (int i = 0; i < pgoUserId.length; i++)
			pgoUserId[i] = 0;

		intIntoArray(SCT_TAG11, pgoUserId, 0, msginfo);
		intIntoArray(KEY, pgoUserId, 4, msginfo);
		intIntoArray(localSSN, pgoUserId, 8, msginfo);
		intIntoArray(reserved, pgoUserId, 12, msginfo);
		intIntoArray((int) nonce, pgoUserId, 16, msginfo);

		// Write the userSubject in Bytes form to the array
		checkFieldLength(user_subject, user_length, chrsEnc, msginfo);
		strIntoArray(user_subject, pgoUserId, 20, chrsEnc, msginfo);
		// Write the authToken to the array
		checkFieldLength(authToken, auth_length, chrsEnc, msginfo);
		strIntoArray(authToken, pgoUserId, 20 + user_length, chrsEnc, msginfo);
		// Write the referenceId to the array
		strIntoArray(refId, pgoUserId, 20 + user_length + auth_length, chrsEnc,
				msginfo);
		// Encrypt the pgoUserId from the offset 8 to the length
		encryptID(pgoUserId, 8);

		return pgoUserId;
	}

	// ***************************************************
	// FUNCTION :createEncryptedPwd(long nonce, String text, String chrsEnc)
	// INPUT PARAMETERS: long, String, String
	// RETURN VALUE: byte[]
	// DESCRIPTION: This function will generate the encrypted password array.
	// ***************************************************
	public static byte[] createEncryptedPwd(long n, String pwd, String chrsEnc)
			throws FN_IS_RPCException {
		byte[] encoded_pwd = new byte[MAX_PWD_ARRAY_LENGTH];
		byte[] arr_password = new byte[MAX_PWD_ARRAY_LENGTH];
		long email = n;
		// Get the bytes of password in chrsEnc encoding
		try {
			arr_password = pwd.getBytes(chrsEnc);
			if (arr_password.length > MAX_PWD_ARRAY_LENGTH)
				throw new FN_IS_RPCException("Invalid length for the password");
			for (int i = 0; i < pwd.getBytes(chrsEnc).length; i++) {
				encoded_pwd[i] = arr_password[i];

			}
		} catch (java.io.UnsupportedEncodingException use) {
			throw new FN_IS_RPCException(use.getMessage());
		}
		// convert to bytes;
		for (int i = 0; i < MAX_PWD_ARRAY_LENGTH; i++) {

			encoded_pwd[i] = (byte) (encoded_pwd[i] ^ (~0 & (email >> 8)));
			email = SCT_CRYPT_FACTOR * email + 3;

		}
		return encoded_pwd;
	}

	// ***************************************************
	// FUNCTION :shortIntoArray(int value, byte [] b_ar, int offset)
	// INPUT PARAMETERS: int, byte[], int
	// RETURN VALUE: none
	// DESCRIPTION: This function converts the input into a byte array and puts
	// it in the supplied byte array b_ar, starting from the position indicated
	// by the offset.
	// ***************************************************
	public static void shortIntoArray(int value, byte[] b_ar, int offset,
			FN_IS_MessageInfo msginfo) throws FN_IS_RPCException {
		try {
			b_ar[offset] = (byte) ((value >> 8) & 0xFF);
			b_ar[offset + 1] = (byte) (value & 0xFF);
		} catch (java.lang.ArrayIndexOutOfBoundsException e) {
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5009", null,
					m_ClassName + " : shortIntoArray()", msginfo);
			throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage(
					"FN_IS_RPC_5009", e, msginfo), "FN_IS_RPC_5009");
		}
	}

	// ***************************************************
	// FUNCTION :intIntoArray(int value, byte [] b_ar, int offset)
	// INPUT PARAMETERS: int, byte[], int
	// RETURN VALUE: none
	// DESCRIPTION: This function converts the input into a byte array and puts
	// it in the supplied byte array b_ar, starting from the position indicated
	// by the offset.
	// ***************************************************
	private static void intIntoArray(int value, byte[] b_ar, int offset,
			FN_IS_MessageInfo msginfo) throws FN_IS_RPCException {
		try {
			for (int i = 3; i >= 0; i--) {
				b_ar[offset + i] = (byte) (value & 0xFF);
				value = value >> 8;
			}
		} catch (java.lang.ArrayIndexOutOfBoundsException e) {
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5009", null,
					m_ClassName + " : intIntoArray()", msginfo);
			throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage(
					"FN_IS_RPC_5009", e, msginfo), "FN_IS_RPC_5009");
		}
	}

	// ****************************************************************
	// FUNCTION: strIntoArray(String str, byte b_ar[], int offset, String
	// chrsEnc)
	// INPUT PARAMETERS: String, byte[], int, String
	// RETURN VALUE: none
	// DESCRIPTION: This function converts the String data to bytes in the
	// given encoding and writes them to the input array.
	// ***********************************************************
	public static void strIntoArray(String str, byte b_ar[], int offset,
			String chrsEnc, FN_IS_MessageInfo msginfo)
			throws FN_IS_RPCException {
		byte[] tempArray = null;

		try {

			tempArray = str.getBytes(chrsEnc);
			FN_IS_RPC_Logging.writeLog("Length of the target byte array is "
					+ b_ar.length, msginfo);
			FN_IS_RPC_Logging.writeLog("Length of the string byte array is "
					+ tempArray.length, msginfo);
			FN_IS_RPC_Logging.writeLog("The offset is " + offset, msginfo);

			if (b_ar.length > tempArray.length + offset) {
				for (int i = 0; i < tempArray.length; i++)
					b_ar[offset + i] = tempArray[i];
			} else {

				throw new FN_IS_RPCException(
						"Invalid length for the byte array");
			}

		} catch (UnsupportedEncodingException ex) {
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5001", null,
					m_ClassName + " : strIntoArray()", msginfo);
			throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage(
					"FN_IS_RPC_5001", ex, msginfo), "FN_IS_RPC_5001");
		} catch (java.lang.ArrayIndexOutOfBoundsException e) {
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5009", null,
					m_ClassName + " : strIntoArray()", msginfo);
			throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage(
					"FN_IS_RPC_5009", e, msginfo), "FN_IS_RPC_5009");
		}
	}

	private static void checkFieldLength(String str, int fieldLength,
			String chrsEnc, FN_IS_MessageInfo msginfo)
			throws FN_IS_RPCException {
		try {
			if (str.getBytes(chrsEnc).length > fieldLength)
				throw new FN_IS_RPCException(
						"Invalid length for the byte array");
		} catch (UnsupportedEncodingException ex) {
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5001", null,
					m_ClassName + " : checkFieldLength()", msginfo);
			throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage(
					"FN_IS_RPC_5001", ex, msginfo), "FN_IS_RPC_5001");
		}
	}

	// *********************************************************
	// FUNCTION :encryptID(byte[] pgoUserId, int offset)
	// INPUT PARAMETERS: byte[], int
	// RETURN VALUE: void
	// DESCRIPTION: This function encrypts the pgoUserId which is passed as a
	// parameter.
	// ********************************************************
	private static void encryptID(byte[] pgoUserId, int offset) {

		int encryptNum = 0;
		byte mask = 0;

		for (int i = offset; i < pgoUserId.length; i++) {
			mask = (byte) (encryptNum >> 8);
			pgoUserId[i] = (byte) (pgoUserId[i] ^ mask);
			encryptNum = SCT_CRYPT_FACTOR * encryptNum + 3;
		}
	}

	// ***************************************************
	// FUNCTION :writeString(DataOutputStream dataOutputStream, String text, int
	// length)
	// INPUT PARAMETERS: DataOutputStream, String, int
	// RETURN VALUE: none
	// DESCRIPTION: This function converts the given String into a Byte array
	// and writes the array(with the length padded to value specified) to the
	// output stream. The padded length is written as a cardinal before the
	// Byte array.
	// ***************************************************
	public static void writeString(DataOutputStream dataOutputStream,
			String text, int length, FN_IS_MessageInfo msginfo)
			throws FN_IS_RPCException {
		// get the length of the String and write it as cardinal
		// convert the string into bytes and store in a byte array
		if (text == null) {
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5008", null,
					m_ClassName + " : writeString()", msginfo);

			throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage(
					"FN_IS_RPC_5008", null, msginfo), "FN_IS_RPC_5008");
		}
		byte[] b_fill = new byte[length];
		byte[] b_text = null;

		short length_s = 0;
		int i = 0, k = 0;
		b_text = text.getBytes();
		length_s = (short) b_text.length;

		writeCardinal(dataOutputStream, length, msginfo);

		for (i = 0; i < length_s && k < length; i++) {
			b_fill[k] = b_text[i];
			k++;
		}

		try {
			dataOutputStream.write(b_fill);
		} catch (IOException e) {
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5006", null,
					m_ClassName + " : writeString()", msginfo);
			throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage(
					"FN_IS_RPC_5006", e, msginfo), "FN_IS_RPC_5006");
		}
	}

	// *********************************************************
	// FUNCTION :long getFNDays(java.util.Date javaDate)
	// INPUT PARAMETERS: java.util.Date
	// RETURN VALUE: long
	// DESCRIPTION: This function receieves a java.util.Date object,calculates the
	// number of days since jan 1, 1970 and returns the value.
	// ********************************************************
	public static long getFNDays(java.util.Date javaDate) {

		GregorianCalendar myCalendar = new GregorianCalendar();
		java.util.Date myDate = javaDate;
		myCalendar.setTime(myDate);

		// bufftime can be negative (if date<1970) and positive (if date>1970)
		long bufftime = 0;
		int leap = 0;
		int nonleap = 0;

		int year = myCalendar.get(myCalendar.YEAR);

		if (year < 1970) {
			for (int i = 1970; i > year + 1; i--) {
				if (myCalendar.isLeapYear(i - 1)) {
					if (i - 1 < 1582) {
						if ((i - 1) % 100 == 0) {
							if ((i - 1) % 400 == 0)
								leap = leap + 1;

							else
								nonleap = nonleap + 1;
						} else
							leap = leap + 1;
					} else
						leap = leap + 1;
				} else
					nonleap = nonleap + 1;
			}
		} else if (year > 1970) {
			for (int i = year; i >= 1970; i--) {
				if (myCalendar.isLeapYear(i)) {
					leap = leap + 1;
				} else {
					nonleap = nonleap + 1;
				}
			}
		}

		int month = myCalendar.get(myCalendar.MONTH);

		long countDays = myCalendar.get(myCalendar.DAY_OF_YEAR);
		int centuryGap = 1500 - year;

		if (year == 1970) {
			bufftime = countDays - 1;
		} else {
			if (myCalendar.isLeapYear(year)) {
				if (month <= 1 && year % 100 == 0 && year % 400 != 0)
					bufftime = 366 - countDays;
				else
					bufftime = 366 - countDays + 1;
			} else
				bufftime = 365 - countDays + 1;
		}

		if (year > 1970) {
			bufftime = -(bufftime);
		}

		bufftime = bufftime + (nonleap * 365 + leap * 366);

		if ((myCalendar.get(Calendar.YEAR) - 1970) < 0) {
			bufftime = -(bufftime);
		}

		return bufftime;

	}

	// *************************************************************
	// FUNCTION: String getFNDate(long FNDays)
	// INPUT PARAMETERS: long
	// RETURN VALUE: String
	// DESCRIPTION: This function receives a date in FN Format,converts it to
	// a date string (month/day/year) and returns it to the calling function.
	// *************************************************************

	public static String getFNDate(long cardDate) {

		GregorianCalendar myCalendar = new GregorianCalendar(1970, 0, 1);

		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
		Date date = null;
		try {
			date = format.parse("1/1/0001");
		} catch (ParseException ex) {
		}
		myCalendar.setGregorianChange(date);
		myCalendar.add(Calendar.DAY_OF_MONTH, (int) cardDate);
		String fndate = new StringBuffer()
				.append(myCalendar.get(Calendar.MONTH) + 1).append("/")
				.append(myCalendar.get(Calendar.DAY_OF_MONTH)).append("/")
				.append(myCalendar.get(Calendar.YEAR)).toString();
		return fndate;

	}

	// *************************************************************************
	// FUNCTION: checkFolderRestrictions()
	// DESCRIPTION: This function checks for folder restrictions as -
	// 1. The whole path shouldn't be longer than 152 characters
	// 2. Folder name should not have more than 8 levels.
	// 3. Each folder name shouldn't be greater than 18 characters
	// ************************************************************************
	public static void checkFolderRestrictions(String folderName,
			FN_IS_MessageInfo msgInfo) throws FN_IS_RPCException {
		if (folderName != null && (!folderName.equals(""))) {
			StringBuffer str = new StringBuffer();
			if (folderName.charAt(0) == '/') {
				str.append(folderName);
			} else {
				str = str.append("/").append(folderName);
			}
			folderName = str.toString();
			if (folderName.length() > 152) {
				FN_IS_RPCException amException = new FN_IS_RPCException(
						FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5346",
								null, "", msgInfo), "FN_IS_RPC_5346");
				FN_IS_RPC_Logging.writeLog(
						FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5346",
								null, msgInfo), amException, msgInfo);
				throw amException;
			}
			StringTokenizer st = new StringTokenizer(folderName, "/");
			if (st.countTokens() > 8
					|| (st.countTokens() == 8 && folderName
							.charAt(folderName.length() - 1) == '/')) {
				FN_IS_RPCException amException = new FN_IS_RPCException(
						FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5344",
								null, "", msgInfo), "FN_IS_RPC_5344");
				FN_IS_RPC_Logging.writeLog(
						FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7204",
								null, msgInfo), amException, msgInfo);
				throw amException;

			}
			while (st.hasMoreElements()) {
				String totalFolderName = st.nextToken();
				if (totalFolderName.length() > 18) {
					FN_IS_RPCException amException = new FN_IS_RPCException(
							FN_IS_RPC_LocaleException.findMessage(
									"FN_IS_RPC_5345", null, "", msgInfo),
							"FN_IS_RPC_5345");
					FN_IS_RPC_Logging.writeLog(
							FN_IS_RPC_LocaleException.findMessage(
									"FN_IS_RPC_5345", null, msgInfo),
							amException, msgInfo);
					throw amException;
				}
			}
		}

	}

	// ***************************************************
	// FUNCTION :writeBytes(DataOutputStream dataOutputStream, byte[] b_text)
	// INPUT PARAMETERS: DataOutputStream, byte[]
	// RETURN VALUE: none
	// DESCRIPTION: This function writes the given byte array to the output
	// stream.
	// The length of the array is written as a cardinal before the Byte array.
	// ***************************************************
	public static void writeBytes(DataOutputStream dataOutputStream,
			byte[] b_text, FN_IS_MessageInfo msginfo)
			throws FN_IS_RPCException {
		// get the length of the array and write it as cardinal

		if (b_text == null) {
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_7201", null,
					m_ClassName + " : writeBytes()", msginfo);

			throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage(
					"FN_IS_RPC_7201", null, msginfo), "FN_IS_RPC_7201");
		}

		int byteArrayLength = (int) b_text.length;
		writeCardinal(dataOutputStream, byteArrayLength, msginfo);

		try {
			dataOutputStream.write(b_text, 0, byteArrayLength);
			// if the length is odd number, an extra zero byte is added.
			if (byteArrayLength % 2 == 1) {
				dataOutputStream.write(0);
			}
		} catch (IOException e) {
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5006", null,
					m_ClassName + " : writeBytes()", msginfo);
			throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage(
					"FN_IS_RPC_5006", e, msginfo), "FN_IS_RPC_5006");
		}
	}

	// *********************************************************
	// FUNCTION : isWindowsCodepage(String codepage)
	// INPUT PARAMETERS: String
	// RETURN VALUE: boolean - true if the code page is a windows codepage
	// DESCRIPTION: This function receives a code page and returns true if the
	// code page is a windows code page
	// ********************************************************
	public static boolean isWindowsCodepage(String codepage) {

		if (codepage.equalsIgnoreCase("Cp1252")
				|| codepage.equalsIgnoreCase("Cp1250")
				|| codepage.equalsIgnoreCase("Cp1251")
				|| codepage.equalsIgnoreCase("Cp1256")
				|| codepage.equalsIgnoreCase("Cp1253")
				|| codepage.equalsIgnoreCase("Cp1255")
				|| codepage.equalsIgnoreCase("Cp1254")
				|| codepage.equalsIgnoreCase("Cp1257"))

		{
			return true;
		}
		return false;
	}

}
