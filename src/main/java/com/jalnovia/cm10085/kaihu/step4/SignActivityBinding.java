/*
 * Binds a SignActivity's signature view and three buttons from the source through Butterknife's
 * Finder, then undoes that binding in unbind. The constructor stores the target, assigns
 * mSignView, and attaches debouncing click listeners that forward close, resign and ok taps to
 * onBackPressed, resign and ok on the target. The button views are kept in fields only so that
 * unbind can detach their listeners. unbind must follow construction and may run once per
 * instance.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.views.SignView;

public class SignActivityBinding<T extends SignActivity> implements Unbinder {
    protected T target;
    private View closeButton;
    private View resignButton;
    private View okButton;

    public SignActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the quoted field if R.id.signView is
        // missing or is not a SignView.
        target.mSignView = finder.findRequiredViewAsType(source, R.id.signView, "field 'mSignView'", SignView.class);
        this.closeButton = finder.findRequiredView(source, R.id.close, "method 'onBackPressed'");
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackPressed();
            }
        });

        this.resignButton = finder.findRequiredView(source, R.id.resign, "method 'resign'");
        resignButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.resign();
            }
        });

        this.okButton = finder.findRequiredView(source, R.id.ok, "method 'ok'");
        okButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.ok();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared, so a second unbind throws instead
        // of touching nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mSignView = null;
        closeButton.setOnClickListener(null);
        closeButton = null;
        resignButton.setOnClickListener(null);
        resignButton = null;
        okButton.setOnClickListener(null);
        okButton = null;
        this.target = null;
    }
}
