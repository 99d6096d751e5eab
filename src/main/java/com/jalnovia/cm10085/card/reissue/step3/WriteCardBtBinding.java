/*
 * Adds to the base binding the mInputSn EditText and two debounced buttons that call next and read
 * on a WriteCardBtActivity. super runs first, so the base views are bound before these lookups.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

/**
 * 蓝牙写卡器相关
 */
public class WriteCardBtBinding<T extends WriteCardBtActivity> extends WriteCardBinding<T> {
    private View viewNext;
    private View viewReadSn;

    public WriteCardBtBinding(final T target, Finder finder, Object source) {
        super(target, finder, source);
        target.mInputSn = finder.findRequiredViewAsType(source, R.id.sn, "field 'mInputSn'", EditText.class);
        this.viewNext = finder.findRequiredView(source, R.id.next_bt, "method 'next'");
        this.viewNext.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.next();
            }
        });
        this.viewReadSn = finder.findRequiredView(source, R.id.read_sn, "method 'read'");
        this.viewReadSn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.read();
            }
        });
    }

    @Override
    public void unbind() {
        // Read before super.unbind, which sets this.target to null. Reading it afterward would
        // throw NullPointerException at the mInputSn write.
        WriteCardBtActivity target = (WriteCardBtActivity) this.target;
        // On a second unbind the base check throws here, before this class touches its own fields.
        super.unbind();
        target.mInputSn = null;

        this.viewNext.setOnClickListener(null);
        this.viewNext = null;
        this.viewReadSn.setOnClickListener(null);
        this.viewReadSn = null;
    }
}
