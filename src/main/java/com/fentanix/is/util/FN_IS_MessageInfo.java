/*
 * Holds one logger's settings: the message bundles for normal and RPC output, the two log files
 * with their append-mode output streams, the size and retention limits, the logging mode and
 * level, and the rollover counters. The constructor opens both streams at once. The init methods
 * reopen a stream on the same path. changeLogLevel switches the level and RPC mode at run time and
 * reports each change through FN_IS_Logging, passing this instance.
 */
package com.fentanix.is.util;

import com.fentanix.is.fntypes.FN_IS_Message;
import com.fentanix.is.ra.util.FN_IS_Logging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FN_IS_MessageInfo
{
	private FN_IS_Message m_bundle 			= null;
	private FN_IS_Message m_rpcBundle			= null;

	private File m_outputFile 				= null;
	private File m_rpcOutputFile 			= null;

	public FileOutputStream m_outputFileStream		= null;
	private FileOutputStream m_rpcOutputFileStream	= null;

	/**
	 * Stored as given. Nothing in this class checks it against the files' actual sizes.
	 */
	public long m_logFileSize				= 0;
	/**
	 * Defaults to 5. The constructor takes no value for it and no setter exists here, so it stays
	 * 5 unless the public field is assigned directly.
	 */
	public int m_maxLogFilesRetain			= 5;
	public int m_loggingMode				= 0;
	public int m_loggingLevel				= 0;
	public int m_loggingModeRPC				= 0;

	/**
	 * Both counters start at 1 and only ever increase through the increment methods. Nothing here
	 * resets them.
	 */
	public int m_fileCount					= 1;
	public int m_RPCfileCount				= 1;

	public boolean m_GMTEnabled				= false;

	public FN_IS_MessageInfo(FN_IS_Message bundle,
							 FN_IS_Message rpcBundle,
							 String outputFile,
							 String rpcOutputFile,
							 long logFileSize,
							 int loggingMode		   ,
							 int loggingLevel		   ,
							 int loggingModeRPC	   ,
							 boolean GMTEnabled)
							 throws IOException {
		m_bundle 				= bundle;
		m_rpcBundle				= rpcBundle;
		m_outputFile 			= new File(outputFile);
		m_rpcOutputFile 		= new File(rpcOutputFile);
		m_logFileSize			= logFileSize;
		m_loggingMode			= loggingMode;
		m_loggingLevel			= loggingLevel;
		m_loggingModeRPC		= loggingModeRPC;
		m_GMTEnabled			= GMTEnabled;

		// createNewFile leaves an existing file alone and both streams open in append mode, so
		// earlier log content is kept. If the RPC file fails, the main stream is closed again and
		// the IOException still reaches the caller.
		try {
			m_outputFile.createNewFile ();
			m_outputFileStream = new FileOutputStream (outputFile.toString (), true);

			m_rpcOutputFile.createNewFile ();
			m_rpcOutputFileStream = new FileOutputStream(rpcOutputFile.toString (), true);
		} catch (IOException e) {
			if (m_outputFileStream != null) {
				try {
					m_outputFileStream.close ();
				} catch (IOException closeEx) {
					e.addSuppressed (closeEx);
				}
			}
			throw e;
		}
	}

	public FN_IS_Message getBundle () {
		return m_bundle;
	}

	public FN_IS_Message getRPCBundle() {
		return m_rpcBundle;
	}

	public File getOutputFile () {
		return m_outputFile;
	}

	public FileOutputStream getOutputFileStream () {
		return m_outputFileStream;
	}

	/**
	 * Makes a new append stream on the same path and overwrites m_outputFileStream. createNewFile
	 * recreates the file first if it has been removed or renamed.
	 */
	public void initOutputFileStream () throws IOException {
		try {
			m_outputFile.createNewFile ();
			m_outputFileStream = new FileOutputStream (m_outputFile, true);
		} catch (IOException e) {
			throw e;
		}
	}

	/**
	 * Works the same way for the RPC file and overwrites m_rpcOutputFileStream.
	 */
	public void initRPCOutputFileStream() throws IOException {
		try {
			m_rpcOutputFile.createNewFile ();
			m_rpcOutputFileStream = new FileOutputStream(m_rpcOutputFile, true);
		} catch (IOException e) {
			throw e;
		}
	}

	public File getRPCOutputFile()	{
		return m_rpcOutputFile;
	}

	public FileOutputStream getRPCOutputFileStream() {
		return m_rpcOutputFileStream;
	}

	public long getLogFileSize () {
		return m_logFileSize;
	}

	public int getMaxLogFilesRetain () {
		return m_maxLogFilesRetain;
	}

	public int getLoggingMode () {
		return m_loggingMode;
	}

	public int getLoggingLevel () {
		return m_loggingLevel;
	}

	public int getRPCLoggingMode () {
		return m_loggingModeRPC;
	}

	public void incrementFileCount () {
		m_fileCount++;
	}

	public void incrementRPCFileCount () {
		m_RPCfileCount++;
	}

	public int getFileCount ()	{
		return m_fileCount;
	}

	public int getRPCFileCount ()	{
		return m_RPCfileCount;
	}

	/**
	 * Synchronized, so concurrent level changes apply one at a time. A loggingLevel outside -1 to
	 * 2 leaves m_loggingLevel unchanged and writes no level notice. Any nonzero rpcLoggingMode is
	 * stored as 1. For example, (5, 3) keeps the current level and sets RPC mode to 1, while (-1,
	 * 1) ends with level -1 and RPC mode 0.
	 */
	public synchronized void changeLogLevel (int loggingLevel, int rpcLoggingMode) {
		switch(loggingLevel)
		{
			case -1: 
				// The disabled notice is written before the level becomes -1. In the enabled
				// cases, the notices are written after the new level is set.
				FN_IS_Logging.writeLog("ISRA Logging is disabled", 0, this);
				m_loggingLevel = -1;

				// disabling logging also turns off RPC message logging
				rpcLoggingMode = 0;
				break;
			case 0:
				m_loggingLevel = 0;
				FN_IS_Logging.writeLog("ISRA Logging is enabled", 0, this);
				FN_IS_Logging.writeLog("ISRA Logging set to log Warnings and Exceptions", 0, this);
				break;
			case 1:
				m_loggingLevel = 1;
				FN_IS_Logging.writeLog("ISRA Logging is enabled", 0, this);
				FN_IS_Logging.writeLog("ISRA Logging set to log Info level messages", 0, this);
				break;
			case 2:
				m_loggingLevel = 2;
				FN_IS_Logging.writeLog("ISRA Logging is enabled", 0, this);
				FN_IS_Logging.writeLog("ISRA Logging set to log Debug level messages", 0, this);
				break;
		}

		switch (rpcLoggingMode) {
			case 0:
				m_loggingModeRPC = 0;
				FN_IS_Logging.writeLog("ISRA RPC Messages are not being logged", 0, this);
				break;
			default:
				m_loggingModeRPC = 1;
				FN_IS_Logging.writeLog("ISRA RPC Messages are being logged", 0, this);
				break;
		}
	}

}
