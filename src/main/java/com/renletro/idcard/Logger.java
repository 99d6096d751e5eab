/*
 * Provides static entry points that wrap a message in a LogRecord with a level (0 for info and raw
 * bytes, 3 for errors), post it to LogDispatcher and return the record.
 */
package com.renletro.idcard;

import com.renletro.logging.LogDispatcher;

import java.text.SimpleDateFormat;

public class Logger {

	static String tag = "Service";
	/**
	 * Shared HH:mm:ss formatter that LogRecordMessage reads for the wall-clock prefix.
	 */
	static SimpleDateFormat timeFormat;

	public static LogRecord info(String message) {
		LogRecord record = (new LogRecord()).setLevel(0).setPayload(message);
		dispatch(record, 0);
		return record;
	}

	public static LogRecord error(String message, Throwable throwable) {
		LogRecord record = (new LogRecord()).setLevel(3).setPayload(message)
				.setThrowable(throwable);
		dispatch(record, 3);
		return record;
	}

	public static LogRecord logBytes(byte message[]) {
		LogRecord record = (new LogRecord()).setLevel(0).setPayload(message);
		dispatch(record, 0);
		return record;
	}

	private static void dispatch(LogRecord message, int level) {
		LogDispatcher.post(new LogRecordMessage(message, level));
	}

	static {
		timeFormat = new SimpleDateFormat("HH:mm:ss");
	}
}
