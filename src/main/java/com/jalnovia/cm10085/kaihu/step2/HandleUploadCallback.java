package com.jalnovia.cm10085.kaihu.step2;

import com.f.a.a.s;
import com.f.a.a.x;


/**
 * Runs activity.onUploadInfoDone with the s captured at creation. Every call reuses that same holder,
 * never a fresh one.
 */
final class HandleUploadCallback implements x {
	private final KaihuPortraitActivity activity;

	private final s stateHolder;

	private HandleUploadCallback(KaihuPortraitActivity activity, s stateHolder) {
		this.activity = activity;
		this.stateHolder = stateHolder;
	}

	public static x create(KaihuPortraitActivity activity, s stateHolder) {
		return new HandleUploadCallback(activity, stateHolder);
	}

	@Override
	public void n_() {
		activity.onUploadInfoDone(stateHolder);
	}
}
