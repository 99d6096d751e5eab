package com.jalnovia.cm10085.kaihu.step2;

import com.f.a.a.q;


/**
 * Bound to one activity. Each value must be a Throwable, which is handed to onVerifyError.
 */
final class ShowErrorConsumer implements q {
	private final KaihuPortraitActivity activity;

	private ShowErrorConsumer(KaihuPortraitActivity activity) {
		this.activity = activity;
	}

	public static q create(KaihuPortraitActivity activity) {
		return new ShowErrorConsumer(activity);
	}

	@Override
	public void a(Object value) {
		activity.onVerifyError((Throwable) value);
	}
}
