package com.fentanix.is.rpc.util;

import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Utility class of functional methods to log messages to a file.
 */
public class FN_IS_RPC_Logging
{
	private static PrintWriter pw = null;

	private FN_IS_RPC_Logging() { }

    /**
	 * Write a string to the log file depending on the logging mode in the FN_IS_MessageInfo
	 * object.
     * <li>0 - OFF - logging disabled
     * <li>1 - FILE - logging to a file
     */
	public static void writeLog(String theString, FN_IS_MessageInfo logInfo)
	{
		if (logInfo == null)
			return;
		// A level of -1 suppresses output whatever the mode is.
		if (logInfo.m_loggingLevel == -1)
			return;
		if (logInfo.m_loggingModeRPC == 0)
			return;
		else if (logInfo.m_loggingModeRPC == 1)
		{
			StringBuffer mySB = new StringBuffer();
			mySB.append(getLogTime(logInfo)).append(":").append(Thread.currentThread().getName()).append(":").append(theString);
			writeLogToFile(mySB.toString(), null, logInfo);
		}
	}

	/**
	 * Write the contents of an Object to the log file depending on the logging mode in the FN_IS_MessageInfo
	 * object. Exceptions are written with their stack trace.
	 * <li>0 - OFF - logging disabled
	 * <li>1 - FILE - logging to a file
	 */
	public static void writeLog(String message, Object theObj, FN_IS_MessageInfo logInfo)
	{
		if (logInfo == null)
			return;
		if (logInfo.m_loggingLevel == -1)
			return;
		if (logInfo.m_loggingModeRPC == 0)
			return;
		else if (logInfo.m_loggingModeRPC == 1)
		{
			StringBuffer b = new StringBuffer();
			b.append(getLogTime(logInfo)).append(":").append(Thread.currentThread().getName()).append(":");
			// The message and the object text are joined without a separator.
			if (theObj != null)
			{
				b.append(message);
				b.append(theObj.toString());
				if (theObj instanceof Exception)
					writeLogToFile(b.toString(), (Exception)theObj, logInfo);
				else
					writeLogToFile(b.toString(), null, logInfo);
			}
			else
			{
				b.append(message);
				b.append("null");
				writeLogToFile(b.toString(), null, logInfo);
			}
		}
	}

	/**
	 * Write a message to the log file depending on the logging mode in the FN_IS_MessageInfo
	 * object.
	 * Makes a call to the internationalization method to translate the message key.
	 * <li>0 - OFF - logging disabled
	 * <li>1 - FILE - logging to a file
	 */
	public static void writeLog(String msgKey, Object theObj, String method_name, FN_IS_MessageInfo logInfo)
	{
		if (logInfo == null)
			return;
		if (logInfo.m_loggingLevel == -1)
			return;
		if (logInfo.m_loggingModeRPC == 0)
			return;
		// The message lookup runs only when logging is on; writeLog checks the mode again.
		String message = FN_IS_RPC_LocaleException.findMessage(msgKey, theObj, method_name, logInfo);
		writeLog(message, logInfo);
	}

	/**
     * Private function to perform the actual writing to the log file.
	 */
	private synchronized static void writeLogToFile(String message, Exception e,
			FN_IS_MessageInfo logInfo)
	{
		// The method is static synchronized, so writing and rotation from all threads are
		// serialized on the class lock.
		File file = null;
		File archive = null;
		// The log is split once it grows beyond twice the configured size.
		long tempSize = (2L * logInfo.m_logFileSize);

		int maxFilesRetain = logInfo.m_maxLogFilesRetain;

		try
		{
			if (message != null)
			{
				FileOutputStream fos = logInfo.getRPCOutputFileStream();
				StringBuffer messageWithReturn = new StringBuffer(message);
				messageWithReturn.append("\n");
				// getBytes() encodes with the platform default charset.
				fos.write(messageWithReturn.toString().getBytes());

				if (e != null)
					e.printStackTrace(new PrintStream(fos));

				fos.flush();
				file = logInfo.getRPCOutputFile();

				/*
				 * Move the current log aside to the next free numbered file
				 * and reopen the output stream.
				 */
				if (file.exists() && file.length() > tempSize)
				{
					// The stream is closed here so the rename is not blocked by an open handle on
					// the file.
					fos.close(); // Close the file output stream before renaming
									// the file.

					String logfile = file.getName();
					String absToLog = file.getAbsolutePath();
					// Example: path /logs/rpc.log gives /logs/rpc, and the archive becomes
					// /logs/rpc_3.log for count 3. The file name must contain a dot, or
					// substring(0, -1) throws.
					int splitLog = absToLog.lastIndexOf(logfile);
					int splitType = logfile.lastIndexOf(".");
					String tempSplit = absToLog.substring(0, splitLog);
					String tempTypeSplit = logfile.substring(0, splitType);
					String logPathSplitName = new StringBuffer().append(
							tempSplit).append(tempTypeSplit).toString();
					System.out.println("The logging path split name:" + logPathSplitName + '_' + logInfo.getRPCFileCount() + ".log");
					archive = new File(logPathSplitName + '_'
							+ logInfo.getRPCFileCount() + ".log");
					// The count only moves upward, so an existing archive is never overwritten.
					while (archive.exists())
					{
						logInfo.incrementRPCFileCount();
						archive = new File(logPathSplitName + '_'
								+ logInfo.getRPCFileCount() + ".log");
					}

					int count = 0;
					boolean status = file.renameTo(archive);
					// The rename is tried up to 500 times, then once more; the stream is reopened
					// only if one attempt succeeds.
					while (!status && ++count < 500)
					{
						status = file.renameTo(archive);
					}

					if (!status)
						file.renameTo(archive);
					logInfo.initRPCOutputFileStream();

					/*
					 * Keep only the newest split logs and delete the older
					 * ones.
					 */
					for (int i = logInfo.getRPCFileCount() - maxFilesRetain; i > 0; i--)
					{
						// Example: count 7 with maxFilesRetain 5 deletes _2 and _1 and keeps _3 to
						// _7. A retain value at or above the count deletes nothing.
						File logfolder = new File(logPathSplitName + '_' + i
								+ ".log");
						if (logfolder.exists())
							logfolder.delete();
					}
				}
			}
		} catch (IOException ioe)
		{
			// I/O failures are reported on standard out and not rethrown, so that entry is lost.
			System.out.println(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5002", null, "writeLogToFile()", logInfo));
		}
	}

	/**
	 * Returns the date as a string.
	 * @param logInfo The message info
	 * @return The formatted date stamp
	 */
	private static String getLogTime(FN_IS_MessageInfo logInfo) {
		long currentTime = System.currentTimeMillis();
		Date date = new Date(currentTime);
		Locale userLocale = logInfo.getRPCBundle().getLocale();
		// A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe. The
		// locale comes from the message bundle.
		SimpleDateFormat sdf = new SimpleDateFormat("MMM d,yyyy h:mm.ss.SS aa",
				userLocale);
		return new StringBuffer().append("<").append(sdf.format(date)).append(
				">").toString();
	}

}
