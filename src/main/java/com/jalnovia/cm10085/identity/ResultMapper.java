/*
 * Stateless singleton mapping function that casts its input to e_2 and returns
 * PortraitVerifyPresenter.identityFailureResult of it.
 */
package com.jalnovia.cm10085.identity;

import com.a.a.e_2;
import com.f.a.a.g_2;

final class ResultMapper implements g_2 {
	private static final ResultMapper INSTANCE = new ResultMapper();

	private ResultMapper() {
		super();
	}

	public static g_2 getInstance() {
		return INSTANCE;
	}

	@Override
	public Object a_(Object obj) {
		return PortraitVerifyPresenter.identityFailureResult((e_2) obj);
	}
}
