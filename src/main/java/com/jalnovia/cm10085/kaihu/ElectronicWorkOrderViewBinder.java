/*
 * Connects the fields and click handlers of an ElectronicWorkOrderActivity to views found in
 * source, and later disconnects them. The constructor needs the layout to be in place, because
 * every lookup is required and fails when its id is absent. unbind may run only once. Three
 * clicked views are kept in this binder so unbind can detach their listeners.
 */
package com.jalnovia.cm10085.kaihu;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

// Binds the views and click handlers of ElectronicWorkOrderActivity.
public class ElectronicWorkOrderViewBinder<T extends ElectronicWorkOrderActivity> implements Unbinder {
    /**
     * unbind sets this to null, which is how a second call to unbind is detected.
     */
    protected T target;
    /**
     * These three fields keep the clickable views so unbind can remove their listeners.
     * createSignView is the only reference to its view, because target has no field for it.
     */
    private View doneView;

    private View backView;

    private View createSignView;



    public ElectronicWorkOrderViewBinder(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type. The quoted text
        // only names the member in that error message.
        target.mSerialNumber = finder.findRequiredViewAsType(source, R.id.serialNumber, "field 'mSerialNumber'", TextView.class);
        target.mToday = finder.findRequiredViewAsType(source, R.id.today, "field 'mToday'", TextView.class);
        target.mPhone = finder.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextView.class);
        target.mName = finder.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mBusinessContent = finder.findRequiredViewAsType(source, R.id.busiContent, "field 'mBusinessContent'", TextView.class);
        target.mNoteContent = finder.findRequiredViewAsType(source, R.id.noteContent, "field 'mNoteContent'", TextView.class);
        target.mCompanyHead = finder.findRequiredViewAsType(source, R.id.company_head, "field 'mCompanyHead'", TextView.class);
        target.mCompanyMiddle = finder.findRequiredViewAsType(source, R.id.company_middle, "field 'mCompanyMiddle'", TextView.class);
        target.mCompanyBottom = finder.findRequiredViewAsType(source, R.id.company_bottom, "field 'mCompanyBottom'", TextView.class);
        target.ifAgree = finder.findRequiredViewAsType(source, R.id.ifAgree, "field 'ifAgree'", CheckBox.class);
        target.mSignPic = finder.findRequiredViewAsType(source, R.id.signPic, "field 'mSignPic'", ImageView.class);
        View view;
        // The view is found once and then cast, so target.done and the view that calls clickSubmit
        // are one object.
        view = finder.findRequiredView(source, R.id.done, "field 'done' and method 'clickSubmit'");
        target.done = finder.castView(view, R.id.done, "field 'done'", Button.class);
        doneView = view;
        // DebouncingOnClickListener ignores a tap that arrives while an earlier one is still
        // pending, so a quick double tap does not run clickSubmit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSubmit();
            }
        });
        target.mHost = finder.findRequiredViewAsType(source, R.id.host, "field 'mHost'", TextView.class);
        // back follows the same pattern: the mBack field and its onBackPressed handler share one
        // looked-up view.
        view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackPressed'");
        target.mBack = finder.castView(view, R.id.back, "field 'mBack'", TextView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });
        target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mAgreeName = finder.findRequiredViewAsType(source, R.id.agree_name, "field 'mAgreeName'", TextView.class);

        // Only a handler is bound here, and no cast is needed because no field of target stores
        // this view.
        view = finder.findRequiredView(source, R.id.createSign, "method 'createSign'");
        createSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.createSign();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Checking first makes a second call fail with this message rather than a
        // NullPointerException on the view fields that were already cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field set in the constructor leaves the activity holding none of the bound
        // views.
        target.mSerialNumber = null;
        target.mToday = null;
        target.mPhone = null;
        target.mName = null;
        target.mBusinessContent = null;
        target.mNoteContent = null;
        target.mCompanyHead = null;
        target.mCompanyMiddle = null;
        target.mCompanyBottom = null;
        target.ifAgree = null;
        target.mSignPic = null;
        target.done = null;
        target.mHost = null;
        target.mBack = null;
        target.mTitle = null;
        target.mAgreeName = null;

        // Each anonymous listener captures target, so if a view stayed reachable with its listener
        // attached, the activity would stay reachable too.
        doneView.setOnClickListener(null);
        doneView = null;
        backView.setOnClickListener(null);
        backView = null;
        createSignView.setOnClickListener(null);
        createSignView = null;

        // Set last, so target becomes null only once every step of cleanup has finished.
        this.target = null;
    }
}
