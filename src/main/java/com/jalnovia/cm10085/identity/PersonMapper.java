/*
 * Stateless singleton mapping function that casts its input to e_2 and returns
 * PortraitVerifyPresenter.toTrueResult of it.
 */
package com.jalnovia.cm10085.identity;

import com.a.a.e_2;
import com.f.a.a.g_2;

final class PersonMapper implements g_2 {
	private static final PersonMapper INSTANCE = new PersonMapper();

	private PersonMapper() {
		super();
	}

	public static g_2 getInstance() {
		return INSTANCE;
	}

	@Override
	public Object a_(Object obj) {
		return PortraitVerifyPresenter.toTrueResult((e_2) obj);
	}
}
