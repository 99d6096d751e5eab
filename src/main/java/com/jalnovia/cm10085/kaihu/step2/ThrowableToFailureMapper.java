/*
 * Stateless singleton whose a_ casts the value to Throwable and returns v.a of it, the same body
 * as ThrowableToErrorMapper.
 */
package com.jalnovia.cm10085.kaihu.step2;

import com.f.a.a.g_2;
import com.f.a.a.v;


final class ThrowableToFailureMapper implements g_2 {
	private static final ThrowableToFailureMapper instance = new ThrowableToFailureMapper();

	private ThrowableToFailureMapper() {
	}

	public static g_2<Throwable, Object> getInstance() {
		return instance;
	}

	@Override
	public Object a_(Object value) {
		return v.a((Throwable) value);
	}
}
