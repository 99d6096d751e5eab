/*
 * Implements com.f.a.a.q: each call to a casts the received object to String and passes it to
 * SimNumberOtgActivity.showSn, so a non-String value throws ClassCastException.
 */
package com.jalnovia.cm10085.kaihu.step4;

final class NumberSuccessCallback implements com.f.a.a.q {
	private final SimNumberOtgActivity activity;
	private NumberSuccessCallback(final SimNumberOtgActivity activity) {
		this.activity = activity;
	}
	public static com.f.a.a.q create(final SimNumberOtgActivity activity) {
		return new NumberSuccessCallback(activity);
	}
	@Override
	public void a(final Object result) {
		activity.showSn((String) result);
	}
}
