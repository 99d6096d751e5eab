/*
 * Stateless singleton that casts its input to e_2 and returns KaihuPortraitActivity.toUploadError
 * of it; other types throw ClassCastException.
 */
package com.jalnovia.cm10085.kaihu.step2;

import com.a.a.e_2;
import com.f.a.a.g_2;


final class UploadErrorMapper implements g_2 {
	private static final UploadErrorMapper instance = new UploadErrorMapper();

	private UploadErrorMapper() {
	}

	public static g_2 getInstance() {
		return instance;
	}

	@Override
	public Object a_(Object value) {
		return KaihuPortraitActivity.toUploadError((e_2) value);
	}
}
