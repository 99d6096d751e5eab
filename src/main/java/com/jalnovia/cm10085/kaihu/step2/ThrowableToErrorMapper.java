/*
 * Shared stateless mapper that casts its input to Throwable and returns v.a of it; getInstance
 * types it as g_2<Throwable, Object>.
 */
package com.jalnovia.cm10085.kaihu.step2;

import com.f.a.a.g_2;
import com.f.a.a.v;


final class ThrowableToErrorMapper implements g_2 {
	private static final ThrowableToErrorMapper instance = new ThrowableToErrorMapper();

	private ThrowableToErrorMapper() {
	}

	public static g_2<Throwable, Object> getInstance() {
		return instance;
	}

	@Override
	public Object a_(Object value) {
		return v.a((Throwable) value);
	}
}
