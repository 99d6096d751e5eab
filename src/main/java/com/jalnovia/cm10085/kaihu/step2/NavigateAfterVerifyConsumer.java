package com.jalnovia.cm10085.kaihu.step2;

import com.f.a.a.q;


/**
 * Bound to one activity. Each value must be a Boolean or the cast throws; it is passed to
 * onVerifyResult.
 */
final class NavigateAfterVerifyConsumer implements q {
	private final KaihuPortraitActivity activity;

	private NavigateAfterVerifyConsumer(KaihuPortraitActivity activity) {
		this.activity = activity;
	}

	public static q create(KaihuPortraitActivity activity) {
		return new NavigateAfterVerifyConsumer(activity);
	}

	@Override
	public void a(Object value) {
		activity.onVerifyResult((Boolean) value);
	}
}
