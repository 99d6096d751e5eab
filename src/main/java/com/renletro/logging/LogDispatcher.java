package com.renletro.logging;

import android.util.Log;

/**
 * Writes posted log messages to the Android log.
 */
public class LogDispatcher {
	public static void post(LogMessage message) {
		Log.d(message.getTag(), message.getMessage());
	}
}
