package com.jalnovia.cm10085.kaihu.step2;

import com.f.a.a.s;
import com.f.a.a.x;


/**
 * Runs activity.onVerifyDone with the s captured at creation. Every call reuses that same
 * holder instance.
 */
final class SubscribeVerifyCallback implements x {
	private final KaihuPortraitActivity activity;

	private final s stateHolder;

	private SubscribeVerifyCallback(KaihuPortraitActivity activity, s stateHolder) {
		this.activity = activity;
		this.stateHolder = stateHolder;
	}

	public static x create(KaihuPortraitActivity activity, s stateHolder) {
		return new SubscribeVerifyCallback(activity, stateHolder);
	}

	@Override
	public void n_() {
		activity.onVerifyDone(stateHolder);
	}
}
