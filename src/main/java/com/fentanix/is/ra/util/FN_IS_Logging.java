package com.fentanix.is.ra.util;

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
 * Static helper, never instantiated. Mode 0 is off, 1 is console, 2 is file, 3 is both. A message
 * is kept only when its level is at most msgInfo's level, and a level of -1 drops everything.
 */
public class FN_IS_Logging
{
	private static File logFile = null;
	private static File newFile = null;
	private static PrintWriter pw = null;

	private FN_IS_Logging() { }

	/*
	 * This methods takes the log message and the importance rating 
	 * of the message and determines if it should be logged to a file
	 * and/or to a current console window.
	 */
	public static void writeLog(String logMsg, int loggingLevel, FN_IS_MessageInfo msgInfo)
	{
		// If the property was changed so the level is not set anymore or / and the logging mode is OFF, 
		// the following statements do not work
		if (msgInfo == null) return;
		int msgInfoLoggingLevel = msgInfo.m_loggingLevel;
		if(msgInfoLoggingLevel == -1) return;
			
		int msgInfoLoggingMode = msgInfo.m_loggingMode;
		int intDefaultLogLvl = msgInfoLoggingLevel;
		// Mode 0 means logging is turned off
		if (msgInfoLoggingMode == 0 || loggingLevel > intDefaultLogLvl)
		{
			return;
		}
		
		// ###########################################
		// Begin forming the message.

		String strLogMsg = getLogTime(msgInfo);
		// Produces "<time>:threadName:message".
		strLogMsg += ":"+Thread.currentThread().getName()+":";
			
		strLogMsg += logMsg;
			
		// ###########################################
		// Output the message to the correct streams.
		if
		(
			(msgInfoLoggingMode == 1) ||
			(msgInfoLoggingMode == 3)
		)
		{
			// Log to the System Output Console. 
			PrintWriter printStream = null;

			// Created once and shared by all threads. Autoflush is on, so each println reaches
			// System.out at once.
			if( null == pw )
			{
				pw = new PrintWriter( System.out, true );
			}

			printStream = pw;
			
			printStream.println(strLogMsg);
		}

		if
		(
			(msgInfoLoggingMode == 2) ||
			(msgInfoLoggingMode == 3)
		)
		{
			// Log to the logfile.
			writeLogToFile(strLogMsg, null, msgInfo);
		}
	}
	
	/*
	 * This method takes the Exception and the importance rating and
	 * determines if it should be logged to the log file.
	 */
	public static void writeLog(Exception e, int loggingLevel, FN_IS_MessageInfo msgInfo)
	{
		// If the property was changed so the level is not set anymore or / and the logging mode is OFF, 
		// the following statements do not work
		if (msgInfo == null) return;
		int msgInfoLoggingLevel = msgInfo.m_loggingLevel;
		if(msgInfoLoggingLevel == -1) return ;

		int msgInfoLoggingMode = msgInfo.m_loggingMode;
				
		// ###########################################
		// Setup and format the exception log string.
		String strLogMsg = getLogTime(msgInfo);
		// Unlike writeLog(String, ...), no colon follows the thread name, so e.toString() runs
		// straight on.
		strLogMsg += ":"+Thread.currentThread().getName();

		if (e  != null)
		{
			strLogMsg += e.toString();
		}
        
		// Level 2 logs exceptions regardless of their rating; mode 0 means logging is off
		if (msgInfoLoggingMode != 0 && (loggingLevel <= msgInfoLoggingLevel ||(msgInfoLoggingLevel == 2)))
		{
			if (msgInfoLoggingMode == 1)
			{
				// Console only: the stack trace and message go to System.out.
				if (e != null)
				{
					e.printStackTrace(System.out);
				}
				System.out.println(strLogMsg);
			}
			else
			{
				writeLogToFile( strLogMsg, e, msgInfo);
			}
		}
	}

	public static void writeLog(int messageID, Object param, String msgName, int loggingLevel, FN_IS_MessageInfo msgInfo)
	{
		// If the property was changed so the level is not set anymore or / and the logging mode is OFF, 
		// the following statements do not work
		if (msgInfo == null) return;
		int msgInfoLoggingLevel = msgInfo.m_loggingLevel;
		if(msgInfoLoggingLevel == -1) return ;
			
		int msgInfoLoggingMode = msgInfo.m_loggingMode;

		// If Logging is turned off then return.
		if (msgInfoLoggingMode == 0 || loggingLevel > msgInfoLoggingLevel)
		{
			return;
		}

		// The same level and mode test as the String overload is done here first, so the message
		// text is never looked up when it would be dropped.
		writeLog(FN_IS_LocaleException.findMessage(messageID, param, msgName, msgInfo), loggingLevel, msgInfo);
	}

	public static void writeLog(int messageID, Object[] params, int loggingLevel, FN_IS_MessageInfo msgInfo)
	{
		// If the property was changed so the level is not set anymore or / and the logging mode is OFF, 
		// the following statements do not work
		if (msgInfo == null) return;
		int msgInfoLoggingLevel = msgInfo.m_loggingLevel;
		if(msgInfoLoggingLevel == -1) return ;

		int msgInfoLoggingMode = msgInfo.m_loggingMode;

		// If Logging is turned off then return.
		if (msgInfoLoggingMode == 0 || loggingLevel > msgInfoLoggingLevel)
		{
			return;
		}

		writeLog(FN_IS_LocaleException.customMessage(messageID, params, msgInfo), loggingLevel, msgInfo);
	}

	// Synchronized in order to avoid overwriting of the filehandle by different threads
	private synchronized static void writeLogToFile(String logMsg, Exception e, FN_IS_MessageInfo msgInfo)
	{
		long logFileSize = msgInfo.m_logFileSize;

		String splitName = null;
		int maxLoggerFiles = msgInfo.m_maxLogFilesRetain;

		try
		{
			if (logMsg != null) 
			{
				FileOutputStream fos = msgInfo.m_outputFileStream;
				String testMsg = logMsg + "\n";
				if (e != null)
				{
					// The stack trace goes to the stream before the message line, so in the file
					// it appears above that line.
					PrintStream stackPrintStream = new PrintStream(fos);
					e.printStackTrace(stackPrintStream);
				}

				logFile = msgInfo.getOutputFile();
				// getBytes() uses the platform default charset.
				fos.write(testMsg.getBytes());
				fos.flush();

				// The size is checked after the write, so a file can pass m_logFileSize by up to
				// one message before it is rotated.
				if (logFile.exists() && logFile.length() > logFileSize)
				{
					fos.close();
					String fileName = logFile.getName();
					String filePath = logFile.getAbsolutePath();
					int sIdx = filePath.lastIndexOf(fileName);
					// The file name must contain a dot. With none, eIdx is -1 and substring
					// throws.
					int eIdx = fileName.lastIndexOf(".");
 					

					// For example, /logs/isra.log gives splitName /logs/isra and a rotated file
					// /logs/isra_3.log when the count is 3.
					splitName = filePath.substring(0,sIdx) + fileName.substring(0,eIdx); 
					System.out.println("The logging path split name:"+splitName+"_"+msgInfo.getFileCount()+".log");
					newFile = new File(splitName+"_"+msgInfo.getFileCount()+".log");

					// The count is raised until an unused name is found, so an existing rotated
					// file is never overwritten.
					while (newFile.exists() )
					{
						msgInfo.incrementFileCount();
						newFile = new File(splitName+"_"+msgInfo.getFileCount()+".log");
					}
					boolean ret = false;
					int retrycount = 0;
					// Up to 500 attempts here with no delay, plus one more below.
					ret = logFile.renameTo(newFile);
					while(!ret)
					{
						if(++retrycount < 500)
							ret = logFile.renameTo(newFile);
						else
							break;
					}

					if(ret || logFile.renameTo(newFile))
					{
						// A fresh stream is opened only after a successful rename. Its first line
						// is a version banner.
						msgInfo.initOutputFileStream();
						FileOutputStream fosOfNewLog = msgInfo.getOutputFileStream();
						String msg = "\t\t ==================================\n" + FN_IS_LocaleException.findMessage(40001, null, "\t\t ISRA " + "Patch" + " Version: ", msgInfo) + 
							"\n\t\t ==================================\n";
						fosOfNewLog.write(msg.getBytes());
						fosOfNewLog.flush();
					}
					else
					{
						// The rename failed, so logging continues by appending to the current file.
						msgInfo.initOutputFileStream();
					}

					newFile = null;
					// Keeps the newest maxLoggerFiles numbered files. With count 7 and retain 5,
					// _2 and _1 are deleted and _3 to _7 remain.
					int i = msgInfo.getFileCount() - maxLoggerFiles;
					while (i > 0)
					{
						newFile = new File(splitName+"_"+i+".log");

						if (newFile.exists())
						{
							newFile.delete();
						}

						i--;
						newFile = null;
					}
				}
				logFile = null;
			}
		}
		catch (IOException ie)
		{
			// IO failures are only printed and never reach the caller.
			ie.printStackTrace();
		}
	}

	private static String getLogTime(FN_IS_MessageInfo msgInfo)
	{
		long currentTime = System.currentTimeMillis();
		Date curTime = new Date(currentTime);
		
		Locale currentLocale = msgInfo.getBundle().getLocale();
		// A new formatter on each call, since SimpleDateFormat is not thread-safe. Hours are on a
		// 12-hour clock, and minutes and seconds are joined by '.'.
		SimpleDateFormat logTime = new SimpleDateFormat("MMM d,yyyy h:mm.ss.SS aa", currentLocale);
		// return the formatted date string
		String sCurTime = logTime.format(curTime);

		return "<"+sCurTime+">";
	}
}
