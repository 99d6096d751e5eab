package com.jalnovia.cm10085.kaihu.step2;

import com.f.a.a.q;


/**
 * Bound to one activity. Each value must be a Throwable, which is passed to onUploadInfoError.
 */
final class HandleFailureConsumer implements q {
	private final KaihuPortraitActivity activity;

	private HandleFailureConsumer(KaihuPortraitActivity activity) {
		this.activity = activity;
	}

	public static q create(KaihuPortraitActivity activity) {
		return new HandleFailureConsumer(activity);
	}

	@Override
	public void a(Object value) {
		activity.onUploadInfoError((Throwable) value);
	}
}
