package com.g.a.log;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class Logger {

	/**
	 * Log file object.
	 */
	static File logFile = null;

	/**
	 * Data log directory.
	 */
	private static String logDirectory = Environment
			.getExternalStorageDirectory().getPath();

	/**
	 * Default Log Folder.
	 */
	private static String logFolderName = "TerminalLog";

	/**
	 * The default log file name.
	 */
	private static String logFileName = "TerminalLog.txt";

	/**
	 * Flag for enabling logging.
	 */
	private static Boolean loggingEnabled = true;

	/**
	 * verbose log level variable.
	 */
	private static Boolean verboseEnabled = false;

	/**
	 * debug log level variable.
	 */
	private static Boolean debugEnabled = true;

	/**
	 * info log level variable.
	 */
	private static Boolean infoEnabled = false;

	/**
	 * warn log level variable.
	 */
	private static Boolean warnEnabled = false;

	/**
	 * error log level variable.
	 */
	private static Boolean errorEnabled = true;

	/**
	 * 
	 * allLevels log level variable.
	 */
	private static Boolean allLevelsEnabled = true;

	/**
	 * 
	 * logCallsEnabled enabled or not.
	 */
	private static Boolean logCallsEnabled = true;

	/**
	 * 
	 * fileLoggingEnabled enabled or not.
	 */
	private static Boolean fileLoggingEnabled = false;
	

	/**
	 * App Tag.
	 */
	private static String tag = "LogManager";

	private static boolean initialized = false;

	
	
	/**
	 * Appends a timestamped message to the log file.
	 * 
	 * @param logString
	 *            message to write.
	 */
	synchronized public static void writeToFile(String logString) {
		if (null != logFile && fileLoggingEnabled == true) {

			BufferedWriter bufferedWriter = null;

			try {
				bufferedWriter = new BufferedWriter(
						new OutputStreamWriter(new FileOutputStream(logFile,
								true)));
				Date date = new Date(System.currentTimeMillis());
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss.SSS  ");
				String dateText = dateFormat.format(date);
				bufferedWriter.write(dateText);
				bufferedWriter.write(logString + "\r\n");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					bufferedWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	private static void logByLevel(String sTag, String sMessage, char Type)
			throws IOException {
		if (Logger.loggingEnabled == true) {
			if ((Logger.allLevelsEnabled == true || Logger.verboseEnabled == true)
					&& Type == 'v') {
				Log.v(sTag, sMessage);

			}
			if ((Logger.allLevelsEnabled == true || Logger.debugEnabled == true)
					&& Type == 'd') {
				Log.d(sTag, sMessage);

			}
			if ((Logger.allLevelsEnabled == true || Logger.infoEnabled == true)
					&& Type == 'i') {
				Log.i(sTag, sMessage);

			}
			if ((Logger.allLevelsEnabled == true || Logger.warnEnabled == true)
					&& Type == 'w') {
				Log.w(sTag, sMessage);
			}
			if ((Logger.allLevelsEnabled == true || Logger.errorEnabled == true)
					&& Type == 'e') {
				Log.e(sTag, sMessage);
			}
		}
	}

	/*
	 * Logs a message at error level.
	 */
	public static void error(String tag, Object message) {
		if (logCallsEnabled) {
			try {
				logByLevel(tag, message.toString(), 'e');
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	/*
	 * Logs a message at debug level.
	 */
	public static void debug(String tag, Object message) {
		if (logCallsEnabled) {
			try {
				logByLevel(tag, message.toString(), 'd');
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
