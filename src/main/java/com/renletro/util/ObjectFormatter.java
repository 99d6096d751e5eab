package com.renletro.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

/**
 * Text of an object for the log: a Throwable gives its stack trace, an array its elements.
 */
public class ObjectFormatter {
	public static String format(Object value) {
		if (value instanceof Throwable) {
			StringWriter sw = new StringWriter();
			((Throwable) value).printStackTrace(new PrintWriter(sw));
			return sw.toString();
		}
		if (value instanceof Object[]) {
			return Arrays.deepToString((Object[]) value);
		}
		return String.valueOf(value);
	}
}
