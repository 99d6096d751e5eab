/*
 * Binds SimNumberInputActivity's step indicator, SIM number field and title into its fields. It
 * attaches debounced click listeners that route the back, read and next buttons to onBackPressed,
 * go2Read and next. The clicked views are remembered so unbind can remove exactly those listeners,
 * and unbind then clears target, so each binding can be bound and unbound only once.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class SimNumberInputBinding<T extends SimNumberInputActivity> implements Unbinder {
	protected T target;
	private View backView;
	private View readView;
	private View nextView;

	public SimNumberInputBinding(final T target, Finder finder, Object source) {
		this.target = target;
		// findRequiredViewAsType both finds and casts, failing when the view is missing or is not
		// of the requested class.
		target.mStepIndicator = finder.findRequiredViewAsType(source, R.id.step_indicator, "field 'mStepIndicator'", FrameLayout.class);
		target.mSimNumber = finder.findRequiredViewAsType(source, R.id.sim_number, "field 'mSimNumber'", EditText.class);
		target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
		View view = finder.findRequiredView(source, R.id.back, "method 'onBackPressed'");
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onBackPressed();
			}
		});
		view = finder.findRequiredView(source, R.id.read, "method 'go2Read'");
		readView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.go2Read();
			}
		});
		view = finder.findRequiredView(source, R.id.next, "method 'next'");
		nextView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.next();
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind sees target already null and throws, so unbind must run at most once per
		// binding.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.mStepIndicator = null;
		target.mSimNumber = null;
		target.mTitle = null;
		backView.setOnClickListener(null);
		backView = null;
		readView.setOnClickListener(null);
		readView = null;
		nextView.setOnClickListener(null);
		nextView = null;
		this.target = null;
	}
}
