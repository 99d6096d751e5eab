package com.jalnovia.cm10085.kaihu.step2;

import com.f.a.a.q;


/**
 * Bound to one activity. Each value must be a Boolean, which is passed on to onUploadInfoSuccess.
 */
final class SubmitInfoConsumer implements q {
	private final KaihuPortraitActivity activity;

	private SubmitInfoConsumer(KaihuPortraitActivity activity) {
		this.activity = activity;
	}

	public static q create(KaihuPortraitActivity activity) {
		return new SubmitInfoConsumer(activity);
	}

	@Override
	public void a(Object value) {
		activity.onUploadInfoSuccess((Boolean) value);
	}
}
