/*
 * Stateless singleton mapping function, identical in behavior to FailureMapper: casts its input to
 * Throwable and returns v.a of it.
 */
package com.jalnovia.cm10085.identity;

import com.f.a.a.g_2;
import com.f.a.a.v;

final class ThrowableMapper implements g_2 {
	private static final ThrowableMapper INSTANCE = new ThrowableMapper();

	private ThrowableMapper() {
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
