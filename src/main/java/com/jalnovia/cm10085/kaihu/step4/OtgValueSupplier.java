/*
 * Implements com.f.a.a.w: the flag chosen at create time is stored, and each call to a asks
 * SimNumberOtgActivity.getWriteRequest with that flag again rather than reusing an earlier result.
 */
package com.jalnovia.cm10085.kaihu.step4;

final class OtgValueSupplier implements com.f.a.a.w {
	private final SimNumberOtgActivity activity;
	private final boolean flag;
	private OtgValueSupplier(final SimNumberOtgActivity activity, final boolean flag) {
		this.activity = activity;
		this.flag = flag;
	}
	public static com.f.a.a.w create(final SimNumberOtgActivity activity, final boolean flag) {
		return new OtgValueSupplier(activity, flag);
	}
	@Override
	public Object a() {
		return activity.getWriteRequest(flag);
	}
}
