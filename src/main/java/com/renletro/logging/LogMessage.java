package com.renletro.logging;

/**
 * One log line: its tag and its formatted text.
 */
public interface LogMessage {
	String getTag();

	String getMessage();
}
