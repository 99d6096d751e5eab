/*
 * Wires a SimNumberActivity's title, back control, eight layout views and the change_link_way and
 * submit buttons, then clears all of them in unbind. Clicks on back, change_link_way and submit go
 * through debouncing listeners to onBackPressed, changeLinkWay and submit on the target. unbind
 * nulls each target field the constructor set, detaches the three listeners and finally drops the
 * target. It must follow construction and may run only once.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class SimNumberActivityBinding<T extends SimNumberActivity> implements Unbinder {
    protected T target;
    private View backButton;
    private View changeLinkWayButton;
    private View submitButton;

    public SimNumberActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        // A single lookup of R.id.back serves as both the mBack field and the view that gets the
        // back listener.
        View view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackPressed'");
        // castView checks the view's type and fails with an error naming mBack if R.id.back is not
        // a TextView.
        target.mBack = finder.castView(view, R.id.back, "field 'mBack'", TextView.class);
        // The view is kept here because unbind needs it to remove the listener after mBack has
        // been nulled.
        backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackPressed();
            }
        });
        // These eight views are taken as plain View, so their types are not checked, but each id
        // must still be present in the layout.
        target.mOtgPrepare = finder.findRequiredView(source, R.id.otg_prepare, "field 'mOtgPrepare'");
        target.mBtPrepare = finder.findRequiredView(source, R.id.bt_prepare, "field 'mBtPrepare'");
        target.mBtList = finder.findRequiredView(source, R.id.bt_list, "field 'mBtList'");
        target.mErrorLayout = finder.findRequiredView(source, R.id.error, "field 'mErrorLayout'");
        target.mSuccessLayout = finder.findRequiredView(source, R.id.success, "field 'mSuccessLayout'");
        target.mWritingView = finder.findRequiredView(source, R.id.writing, "field 'mWritingView'");
        target.mHeader = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
        target.mIndicatorView = finder.findRequiredView(source, R.id.indicator, "field 'mIndicatorView'");

        this.changeLinkWayButton = finder.findRequiredView(source, R.id.change_link_way, "method 'changeLinkWay'");
        changeLinkWayButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.changeLinkWay();
            }
        });

        this.submitButton = finder.findRequiredView(source, R.id.submit, "method 'submit'");
        submitButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.submit();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Same guard as in the constructor's counterpart: once target is null, a second unbind
        // throws rather than clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTitle = null;
        target.mBack = null;
        target.mOtgPrepare = null;
        target.mBtPrepare = null;
        target.mBtList = null;
        target.mErrorLayout = null;
        target.mSuccessLayout = null;
        target.mWritingView = null;
        target.mHeader = null;
        target.mIndicatorView = null;
        backButton.setOnClickListener(null);
        backButton = null;
        changeLinkWayButton.setOnClickListener(null);
        changeLinkWayButton = null;
        submitButton.setOnClickListener(null);
        submitButton = null;
        // target is cleared last because the guard at the top of unbind reads it.
        this.target = null;
    }
}
