/*
 * Fills a WriteCardActivity's view fields from source through ButterKnife's Finder. It also wires
 * debounced clicks on the back, submit and change_link_way views to the activity's methods. unbind
 * undoes all of this and may run only once per binding.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

/**
 * 写卡界面的ButterKnife绑定类
 */
public class WriteCardBinding<T extends WriteCardActivity> implements Unbinder {


    /**
     * Set to null at the end of unbind; unbind checks for that null to reject a repeat call.
     */
    protected T target;
    private View viewBack;
    private View viewSubmit;
    private View viewChangeLinkWay;
    /**
     * Every lookup is required. A missing id or a view of the wrong type throws from Finder, and
     * the fields assigned before it stay set.
     */
    public WriteCardBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        viewBack = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackPressed'");
        // Casts the view already found for back instead of looking it up again, so mBack and
        // viewBack are the same view.
        target.mBack = finder.castView(viewBack, R.id.back, "field 'mBack'", TextView.class);
        // Debounced: a second tap that arrives before the first has been handled is dropped, so
        // onBackPressed is not called twice.
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackPressed();
            }
        });
        target.mStepIndicator = finder.findRequiredView(source, R.id.step_indicator, "field 'mStepIndicator'");
        target.mOtgPrepare = finder.findRequiredView(source, R.id.otg_prepare, "field 'mOtgPrepare'");
        target.mBtPrepare = finder.findRequiredView(source, R.id.bt_prepare, "field 'mBtPrepare'");
        target.mBtList = finder.findRequiredView(source, R.id.bt_list, "field 'mBtList'");
        target.mTop = finder.findRequiredView(source, R.id.top, "field 'mTop'");
        target.mWriting = finder.findRequiredView(source, R.id.writing, "field 'mWriting'");
        target.mErrorLayout = finder.findRequiredView(source, R.id.error, "field 'mErrorLayout'");
        viewSubmit = finder.findRequiredView(source, R.id.submit, "method 'submit'");
        viewSubmit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.submit();
            }
        });
        viewChangeLinkWay = finder.findRequiredView(source, R.id.change_link_way, "method 'changeLinkWay'");
        viewChangeLinkWay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.changeLinkWay();
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target.mTitle = null;
        this.target.mBack = null;
        this.target.mStepIndicator = null;
        this.target.mOtgPrepare = null;
        this.target.mBtPrepare = null;
        this.target.mBtList = null;
        this.target.mTop = null;
        this.target.mWriting = null;
        this.target.mErrorLayout = null;
        // Each anonymous listener holds target, so detaching them stops the views from keeping the
        // activity reachable.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewChangeLinkWay.setOnClickListener(null);
        viewChangeLinkWay = null;

        // Cleared last, after every field and listener has been released.
        this.target = null;
    }

}
