/*
 * Wires a SubmitActivity to its layout. The constructor looks up each required view by id, stores
 * it in the target's fields, and attaches click handlers for back, done, the pay-type section and
 * the appointment section. Those four clickable views are also kept here so that unbind can detach
 * their listeners later. unbind reverses the work in one pass, nulling the target's view fields
 * and the kept views. It may be called only once for each binding, so the target's fields are
 * usable only between construction and unbind.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;
import com.melvera.framework.widget.view.TelephoneEditText;

/**
 * View bindings and click handlers for {@link SubmitActivity}.
 */
public class SubmitActivityBinding<T extends SubmitActivity> implements Unbinder {
    /**
     * The bound activity. It is set to null as the last step of unbind, and that null marks the
     * binding as spent.
     */
    protected T target;
    /**
     * These views carry click listeners and are kept so unbind can clear them. The two section
     * views get no field on the target, so these fields are their only reference here.
     */
    private View backView;
    private View doneView;
    private View payTypeSectionView;
    private View appointmentSectionView;

    /**
     * Each findRequired lookup throws if its id is absent, with the given description in the
     * message. So a layout missing any of these ids makes construction fail before later fields
     * are set.
     */
    public SubmitActivityBinding(final T t, Finder finder, Object obj) {
        this.target = t;
        t.mTitle = finder.findRequiredViewAsType(obj, R.id.title, "field 'mTitle'", TextView.class);
        // One lookup serves both the mBack field and its click handler, which is why the
        // description names both the field and the method.
        View findRequiredView = finder.findRequiredView(obj, R.id.back, "field 'mBack' and method 'onBackPressed'");
        t.mBack = finder.castView(findRequiredView, R.id.back, "field 'mBack'", TextView.class);
        this.backView = findRequiredView;
        // The handler captures t, so this view keeps the activity reachable until unbind removes
        // the listener. The debouncing base class turns a rapid double tap into a single
        // onBackPressed call.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onBackPressed();
            }
        });
        t.mAccountDetail = finder.findRequiredViewAsType(obj, R.id.account_detail, "field 'mAccountDetail'", TextView.class);
        t.mStepIndicator = finder.findRequiredViewAsType(obj, R.id.step_indicator, "field 'mStepIndicator'", FrameLayout.class);
        t.mInputPassword = finder.findRequiredViewAsType(obj, R.id.input_pwd, "field 'mInputPassword'", EditText.class);
        t.mAccessType = finder.findRequiredViewAsType(obj, R.id.access_type_detail, "field 'mAccessType'", TextView.class);
        t.mAddressDetail = finder.findRequiredViewAsType(obj, R.id.address_detail, "field 'mAddressDetail'", TextView.class);
        t.mInputCofPwd = finder.findRequiredViewAsType(obj, R.id.input_confirm_pwd, "field 'mInputCofPwd'", EditText.class);
        t.mInputContactName = finder.findRequiredViewAsType(obj, R.id.contact_name_detail, "field 'mInputContactName'", EditText.class);
        t.mInputContactPhone = finder.findRequiredViewAsType(obj, R.id.contact_tel_detail, "field 'mInputContactPhone'", TelephoneEditText.class);
        t.mInputAcceptName = finder.findRequiredViewAsType(obj, R.id.accept_name_detail, "field 'mInputAcceptName'", EditText.class);
        t.mInputAcceptPhone = finder.findRequiredViewAsType(obj, R.id.accept_tel_detail, "field 'mInputAcceptPhone'", TelephoneEditText.class);
        t.mExpandableListView = finder.findRequiredViewAsType(obj, R.id.expandable_list_view, "field 'mExpandableListView'", ExpandableListView.class);
        t.mAppointment = finder.findRequiredViewAsType(obj, R.id.appointment_detail, "field 'mAppointment'", TextView.class);
        t.mRemarkEditText = finder.findRequiredViewAsType(obj, R.id.edit_remark, "field 'mRemarkEditText'", EditText.class);
        t.mPayTypeDetail = finder.findRequiredViewAsType(obj, R.id.pay_type_detail, "field 'mPayTypeDetail'", TextView.class);
        // The local variable is reused for the done button. backView already holds the back view,
        // so overwriting the local loses nothing.
        findRequiredView = finder.findRequiredView(obj, R.id.done, "field 'mDoneButton' and method 'nextStep'");
        t.mDoneButton = finder.castView(findRequiredView, R.id.done, "field 'mDoneButton'", Button.class);
        this.doneView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.nextStep(view);
            }
        });
        // This section view is bound only for clicks. The target has no field for it, so the
        // binding's own field is the only handle unbind can use.
        this.payTypeSectionView = finder.findRequiredView(obj, R.id.section_8, "method 'onClickPayTypeSection'");
        this.payTypeSectionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onClickPayTypeSection(view);
            }
        });
        // Taps on the appointment section call showDateDialog with no view argument, unlike the
        // other three handlers.
        this.appointmentSectionView = finder.findRequiredView(obj, R.id.section_5, "method 'showDateDialog'");
        this.appointmentSectionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.showDateDialog();
            }
        });
    }

    @Override
    public void unbind() {
        // Checking target first makes a second unbind fail fast instead of dereferencing the
        // nulled views below. For example, calling unbind and then unbind again throws
        // IllegalStateException on the second call.
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling every view field means that code in the activity that runs after unbind will hit
        // null and not a detached view.
        t.mTitle = null;
        t.mBack = null;
        t.mAccountDetail = null;
        t.mStepIndicator = null;
        t.mInputPassword = null;
        t.mAccessType = null;
        t.mAddressDetail = null;
        t.mInputCofPwd = null;
        t.mInputContactName = null;
        t.mInputContactPhone = null;
        t.mInputAcceptName = null;
        t.mInputAcceptPhone = null;
        t.mExpandableListView = null;
        t.mAppointment = null;
        t.mRemarkEditText = null;
        t.mPayTypeDetail = null;
        t.mDoneButton = null;
        // Removing each listener drops the anonymous handler that captures t, so these views no
        // longer hold the activity.
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.doneView.setOnClickListener(null);
        this.doneView = null;
        this.payTypeSectionView.setOnClickListener(null);
        this.payTypeSectionView = null;
        this.appointmentSectionView.setOnClickListener(null);
        this.appointmentSectionView = null;
        // Cleared only after all views are released. A call cut short earlier leaves target set,
        // and the check above still lets a retry proceed.
        this.target = null;
    }
}
