/*
 * Implements com.f.a.a.x by pairing a SimNumberOtgActivity with the com.f.a.a.s it was created
 * with; calling n_ hands that same object to the activity's subscribeResult, so the pairing is
 * fixed at create time.
 */
package com.jalnovia.cm10085.kaihu.step4;

final class OtgWriteAction implements com.f.a.a.x {
	private final SimNumberOtgActivity activity;
	private final com.f.a.a.s writeTask;
	private OtgWriteAction(final SimNumberOtgActivity activity, final com.f.a.a.s writeTask) {
		this.activity = activity;
		this.writeTask = writeTask;
	}
	public static com.f.a.a.x create(final SimNumberOtgActivity activity, final com.f.a.a.s writeTask) {
		return new OtgWriteAction(activity, writeTask);
	}
	@Override
	public void n_() {
		activity.subscribeResult(writeTask);
	}
}
