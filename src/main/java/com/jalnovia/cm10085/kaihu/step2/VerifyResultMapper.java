/*
 * Stateless singleton that casts each value to e_2 and returns
 * KaihuPortraitActivity.toVerifyResult of it; a value of another type throws ClassCastException.
 */
package com.jalnovia.cm10085.kaihu.step2;

import com.a.a.e_2;
import com.f.a.a.g_2;


final class VerifyResultMapper implements g_2 {
	private static final VerifyResultMapper instance = new VerifyResultMapper();

	private VerifyResultMapper() {
	}

	public static g_2 getInstance() {
		return instance;
	}

	@Override
	public Object a_(Object value) {
		return KaihuPortraitActivity.toVerifyResult((e_2) value);
	}
}
