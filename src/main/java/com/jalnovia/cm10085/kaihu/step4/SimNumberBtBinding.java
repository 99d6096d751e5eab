/*
 * View binding for SimNumberBtActivity layered on SimNumberActivityBinding: after the parent binds
 * its own views, the constructor finds the sn field, the next_bt button and the read_sn button in
 * source, stores the field on the activity, and attaches a text watcher and two debounced click
 * listeners that forward to onSnChanged, next and read. The views and the watcher are kept in
 * fields so unbind can detach exactly those listeners and clear the activity's mInputSn.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class SimNumberBtBinding<T extends SimNumberBtActivity> extends SimNumberActivityBinding<T> {
	private View snView;
	private TextWatcher snWatcher;
	private View nextView;
	private View readView;

	public SimNumberBtBinding(final T target, Finder finder, Object source) {
		super(target, finder, source);
		// findRequiredView throws when the id is missing, and its error names the field and method
		// given in this description.
		View view = finder.findRequiredView(source, R.id.sn, "field 'mInputSn' and method 'onSnChanged'");
		target.mInputSn = finder.castView(view, R.id.sn, "field 'mInputSn'", EditText.class);
		snView = view;
		snWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			// Only afterTextChanged forwards, so onSnChanged receives the complete text once per
			// edit.
			@Override
			public void afterTextChanged(Editable s) {
				target.onSnChanged(s);
			}
		};
		((TextView) view).addTextChangedListener(snWatcher);
		view = finder.findRequiredView(source, R.id.next_bt, "method 'next'");
		nextView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.next();
			}
		});
		view = finder.findRequiredView(source, R.id.read_sn, "method 'read'");
		readView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.read();
			}
		});
	}

	@Override
	public void unbind() {
		SimNumberBtActivity target = (SimNumberBtActivity) this.target;
		super.unbind();
		target.mInputSn = null;
		((TextView) snView).removeTextChangedListener(snWatcher);
		snWatcher = null;
		snView = null;
		nextView.setOnClickListener(null);
		nextView = null;
		readView.setOnClickListener(null);
		readView = null;
	}
}
