/*
 * Holds one log entry built through chained setters that each return this. The constructor
 * captures the creation time and starts the tag as an empty string, so the tag is non-null unless
 * a caller sets null.
 */
package com.renletro.idcard;

public class LogRecord {

	private Object payload;
	private String tag;
	private long timestamp;
	private int level;
	private Throwable throwable;

	LogRecord() {
		tag = "";
		timestamp = System.currentTimeMillis();
	}

	public LogRecord setLevel(int level) {
		this.level = level;
		return this;
	}

	public LogRecord setPayload(Object payload) {
		this.payload = payload;
		return this;
	}

	public LogRecord setTag(String tag) {
		this.tag = tag;
		return this;
	}

	public LogRecord setThrowable(Throwable throwable) {
		this.throwable = throwable;
		return this;
	}

	public Object getPayload() {
		return payload;
	}

	public String getTag() {
		return tag;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public Throwable getThrowable() {
		return throwable;
	}
}
