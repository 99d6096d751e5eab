/*
 * Behaves the same as OtgClickListener: the sender view is ignored and create binds the
 * SimNumberOtgActivity whose retry runs, so either listener can be attached in the other's place.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.view.View;

/**
 * Routes each click to retry.
 */
final class OtgRetryClickListener implements View.OnClickListener {
	private final SimNumberOtgActivity activity;
	private OtgRetryClickListener(final SimNumberOtgActivity activity) {
		this.activity = activity;
	}
	public static View.OnClickListener create(final SimNumberOtgActivity activity) {
		return new OtgRetryClickListener(activity);
	}
	@Override
	public void onClick(final View sender) {
		activity.retry();
	}
}
