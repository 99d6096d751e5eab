package com.jalnovia.cm10085.kaihu.step2;

import com.a.a.e_2;
import com.f.a.a.p;


/**
 * Unlike the shared predicates, this one holds an activity because handleUploadInfo is an instance
 * method. Its input must be an e_2.
 */
final class StoreUploadKeysPredicate implements p {
	private final KaihuPortraitActivity activity;

	private StoreUploadKeysPredicate(KaihuPortraitActivity activity) {
		this.activity = activity;
	}

	public static p create(KaihuPortraitActivity activity) {
		return new StoreUploadKeysPredicate(activity);
	}

	@Override
	public boolean a(Object value) {
		return activity.handleUploadInfo((e_2) value);
	}
}
