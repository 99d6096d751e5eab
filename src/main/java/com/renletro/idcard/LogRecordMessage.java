/*
 * Adapts a LogRecord to LogMessage for the dispatcher, building the text when getMessage runs and
 * echoing it to standard output.
 */
package com.renletro.idcard;

import com.renletro.logging.LogMessage;
import com.renletro.util.ObjectFormatter;

import java.util.Date;

class LogRecordMessage implements LogMessage {

	public LogRecordMessage(LogRecord record, int level) {
		this.level = 3;
		this.record = record;
		this.level = level;
	}

	@Override
	public String getTag() {
		// Reports the shared Logger tag; the record's own tag appears inside the message text
		// instead.
		return Logger.tag;
	}

	@Override
	public String getMessage() {
		Object message = record.getPayload();
		Throwable throwable = record.getThrowable();
		// A byte payload becomes its length plus a hex dump of at most its first 32 bytes.
		if (message instanceof byte[])
			message = "(" + ((byte[]) (byte[]) message).length + ")\r\n" + HexUtil.hexDump((byte[]) (byte[]) message, 0, 32);

		String rmsg;
		try {
			rmsg = ObjectFormatter.format(message);
		} catch (Exception ex) {
			rmsg = String.valueOf(message);
		}
		
		// Prefix is wall-clock time, a level letter (0 I, 1 D, 2 W, 3 E, else N) and the record
		// timestamp from index 9, which for a 13-digit millisecond value keeps its last four
		// digits.
		rmsg = (new StringBuilder(String.valueOf(Logger.timeFormat
				.format(new Date()))))
						.append(" ")
						.append(level == 0 ? "I" : level == 1 ? "D" : level == 2 ? "W" : level == 3 ? "E"
								: "N")
						.append(" [")
						.append(String.valueOf(record.getTimestamp()).substring(9))
						.append("] ")
						.append(record.getTag())
						.append("\t")
						.append(rmsg)
						.append(throwable == null ? "" : (new StringBuilder("\r\n"))
								.append(ObjectFormatter.format(throwable)).toString())
						.toString();
		System.out.println(rmsg);
		return rmsg;
	}

	private LogRecord record;
	private int level;
}
