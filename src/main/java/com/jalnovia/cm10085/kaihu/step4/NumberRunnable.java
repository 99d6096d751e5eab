/*
 * Captures a SimNumberBtActivity and a string when created, so whoever later runs it hands that
 * exact string to the activity's onReadResult.
 */
package com.jalnovia.cm10085.kaihu.step4;

final class NumberRunnable implements Runnable {
	private final SimNumberBtActivity activity;
	private final String text;
	private NumberRunnable(final SimNumberBtActivity activity, final String text) {
		this.activity = activity;
		this.text = text;
	}
	public static Runnable create(final SimNumberBtActivity activity, final String text) {
		return new NumberRunnable(activity, text);
	}
	@Override
	public void run() {
		activity.onReadResult(text);
	}
}
