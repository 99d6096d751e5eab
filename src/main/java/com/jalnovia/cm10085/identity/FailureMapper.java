/*
 * Stateless singleton mapping function that casts its input to Throwable and returns whatever v.a
 * gives for it.
 */
package com.jalnovia.cm10085.identity;

import com.f.a.a.g_2;
import com.f.a.a.v;

final class FailureMapper implements g_2 {
	private static final FailureMapper INSTANCE = new FailureMapper();

	private FailureMapper() {
		super();
	}

	public static g_2 getInstance() {
		return INSTANCE;
	}

	@Override
	public Object a_(Object obj) {
		return v.a((Throwable) obj);
	}
}
