/*
 * Extends the ReadActivity binding for NfcActivity by adding a click handler on the trick view
 * that calls readSkill. All other fields and listeners are bound and cleared by the parent
 * binding.
 */
package com.jalnovia.cm10085.card.reissue.step2;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class NfcActivity_Unbinder<NfcActivity extends com.jalnovia.cm10085.card.reissue.step2.NfcActivity> extends ReadActivity_Unbinder<NfcActivity> {

    private View trickView;

    public NfcActivity_Unbinder(final NfcActivity target, Finder finder, Object source) {
        super(target, finder, source);

        // The parent already stored this view in mTrick; looking it up again here only attaches
        // the readSkill listener.
        View view = finder.findRequiredView(source, R.id.trick, "method 'readSkill'");
        this.trickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.readSkill();
            }
        });
    }

    @Override
    public void unbind() {
        // The parent's unbind runs first, so a repeated unbind throws there before trickView,
        // already null, is touched.
        super.unbind();

        this.trickView.setOnClickListener(null);
        this.trickView = null;
    }
}
