/*
 * Implements com.f.a.a.q by casting each received object to Throwable and passing it to
 * SimNumberOtgActivity.onWriteError; any other type throws ClassCastException.
 */
package com.jalnovia.cm10085.kaihu.step4;

final class WriteErrorCallback implements com.f.a.a.q {
	private final SimNumberOtgActivity activity;
	private WriteErrorCallback(final SimNumberOtgActivity activity) {
		this.activity = activity;
	}
	public static com.f.a.a.q create(final SimNumberOtgActivity activity) {
		return new WriteErrorCallback(activity);
	}
	@Override
	public void a(final Object error) {
		activity.onWriteError((Throwable) error);
	}
}
