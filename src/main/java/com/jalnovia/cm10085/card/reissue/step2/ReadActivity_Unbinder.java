/*
 * Binds ReadActivity's layout panels, title, read-way picture and text, back label and step
 * indicator to its fields, and wires clicks on back and change_read_way. The type parameter lets
 * NfcActivity_Unbinder extend this binding while keeping a typed NfcActivity target. unbind nulls
 * every field, detaches both listeners and clears target; a second call throws
 * IllegalStateException.
 */
package com.jalnovia.cm10085.card.reissue.step2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class ReadActivity_Unbinder<ReadActivity extends com.jalnovia.cm10085.card.reissue.step2.ReadActivity> implements Unbinder {

    protected ReadActivity target;

    private View backView;
    private View changeWayView;

    public ReadActivity_Unbinder(final ReadActivity target, Finder finder, Object source) {
        this.target = target;

        // Panels bound with findRequiredView keep the plain View type, so no cast is checked for
        // them.
        target.mTop = finder.findRequiredView(source, R.id.top, "field 'mTop'");

        target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);

        target.mReadingLayout = finder.findRequiredView(source, R.id.reading, "field 'mReadingLayout'");

        target.mNfcLayout = finder.findRequiredView(source, R.id.nfc_prepare, "field 'mNfcLayout'");

        target.mBtLayout = finder.findRequiredView(source, R.id.bt_prepare, "field 'mBtLayout'");

        target.mOtgLayout = finder.findRequiredView(source, R.id.otg_prepare, "field 'mOtgLayout'");

        target.mErrorLayout = finder.findRequiredView(source, R.id.error, "field 'mErrorLayout'");

        target.mBtListLayout = finder.findRequiredView(source, R.id.bt_list, "field 'mBtListLayout'");

        // Here trick is only a field; the NfcActivity binding attaches its click listener.
        target.mTrick = finder.findRequiredView(source, R.id.trick, "field 'mTrick'");

        target.mReadWayPic = finder.findRequiredViewAsType(source, R.id.read_way_pic, "field 'mReadWayPic'", ImageView.class);

        target.mReadWay = finder.findRequiredViewAsType(source, R.id.read_way, "field 'mReadWay'", TextView.class);

        View view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackPressed'");
        target.mBack = finder.castView(view, R.id.back, "field 'mBack'", TextView.class);
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });

        target.mStepIndicator = finder.findRequiredViewAsType(source, R.id.step_indicator, "field 'mStepIndicator'", FrameLayout.class);

        // change_read_way is bound only for its click, so changeWayView is the only reference
        // unbind can use to remove the listener.
        view = finder.findRequiredView(source, R.id.change_read_way, "method 'onClickNfcWay'");
        this.changeWayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNfcWay();
            }
        });
    }

    @Override
    public void unbind() {
        // The target check comes first, so a repeated unbind, including one reached through
        // NfcActivity_Unbinder, fails before any view is touched.
        ReadActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTop = null;

        target.mTitle = null;

        target.mReadingLayout = null;

        target.mNfcLayout = null;

        target.mBtLayout = null;

        target.mOtgLayout = null;

        target.mErrorLayout = null;

        target.mBtListLayout = null;

        target.mTrick = null;

        target.mReadWayPic = null;

        target.mReadWay = null;

        target.mBack = null;

        target.mStepIndicator = null;

        this.backView.setOnClickListener(null);
        this.backView = null;

        this.changeWayView.setOnClickListener(null);
        this.changeWayView = null;

        this.target = null;
    }
}
