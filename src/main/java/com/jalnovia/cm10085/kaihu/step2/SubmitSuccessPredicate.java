/*
 * Stateless shared predicate that casts its input to e_2 and returns
 * KaihuPortraitActivity.isSubmitSuccess of it; non-e_2 input throws ClassCastException.
 */
package com.jalnovia.cm10085.kaihu.step2;

import com.a.a.e_2;
import com.f.a.a.p;


final class SubmitSuccessPredicate implements p {
	private static final SubmitSuccessPredicate instance = new SubmitSuccessPredicate();

	private SubmitSuccessPredicate() {
	}

	public static p getInstance() {
		return instance;
	}

	@Override
	public boolean a(Object value) {
		return KaihuPortraitActivity.isSubmitSuccess((e_2) value);
	}
}
