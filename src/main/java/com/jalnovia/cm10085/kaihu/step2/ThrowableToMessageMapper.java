/*
 * One shared instance that casts each value to Throwable and hands it to v.a; a value of another
 * type throws ClassCastException.
 */
package com.jalnovia.cm10085.kaihu.step2;

import com.f.a.a.g_2;
import com.f.a.a.v;


final class ThrowableToMessageMapper implements g_2 {
	private static final ThrowableToMessageMapper instance = new ThrowableToMessageMapper();

	private ThrowableToMessageMapper() {
	}

	public static g_2<Throwable, Object> getInstance() {
		return instance;
	}

	@Override
	public Object a_(Object value) {
		return v.a((Throwable) value);
	}
}
