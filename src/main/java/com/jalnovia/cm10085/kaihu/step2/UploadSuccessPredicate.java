/*
 * Shared stateless predicate that casts its input to e_2 and returns
 * KaihuPortraitActivity.isUploadSuccess of it; other types throw ClassCastException.
 */
package com.jalnovia.cm10085.kaihu.step2;

import com.a.a.e_2;
import com.f.a.a.p;


final class UploadSuccessPredicate implements p {
	private static final UploadSuccessPredicate instance = new UploadSuccessPredicate();

	private UploadSuccessPredicate() {
	}

	public static p getInstance() {
		return instance;
	}

	@Override
	public boolean a(Object value) {
		return KaihuPortraitActivity.isUploadSuccess((e_2) value);
	}
}
