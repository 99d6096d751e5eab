/*
 * Stateless singleton predicate that casts each input to e_2 and leaves the test to
 * PortraitVerifyPresenter.isReturnOk.
 */
package com.jalnovia.cm10085.identity;

import com.a.a.e_2;

final class CheckPredicate implements com.f.a.a.p {
	private static final CheckPredicate INSTANCE = new CheckPredicate();

	private CheckPredicate() {
		super();
	}

	public static com.f.a.a.p getInstance() {
		return INSTANCE;
	}

	@Override
	public boolean a(Object obj) {
		return PortraitVerifyPresenter.isReturnOk((e_2) obj);
	}
}
