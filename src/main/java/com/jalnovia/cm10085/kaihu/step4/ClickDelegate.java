/*
 * Adapts a SimNumberBtActivity$2 to View.OnClickListener: every click passes its view to that
 * object's onViewClick, and create is the only way to build one.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.view.View;

final class ClickDelegate implements View.OnClickListener {
	private final SimNumberBtActivity$2 listener;
	private ClickDelegate(final SimNumberBtActivity$2 listener) {
		this.listener = listener;
	}
	public static View.OnClickListener create(final SimNumberBtActivity$2 listener) {
		return new ClickDelegate(listener);
	}
	@Override
	public void onClick(final View view) {
		listener.onViewClick(view);
	}
}
