/*
 * Connects the identity-confirmation screen's eleven value and avatar views, title, back label and
 * step indicator to InfoConfirmFromNfc's fields. It also wires the back and submit clicks. Each
 * view is looked up as required, so a layout lacking any of these ids fails at bind time rather
 * than leaving a null field. unbind reverses every assignment and detaches both listeners, then
 * clears target, which makes a repeated unbind throw IllegalStateException instead of failing on
 * the nulled views.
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

public class InfoConfirmFromNfc_Unbinder<InfoConfirmFromNfc extends com.jalnovia.cm10085.card.reissue.step2.InfoConfirmFromNfc> implements Unbinder {

    protected InfoConfirmFromNfc target;

    private View backView;
    private View submitView;

    public InfoConfirmFromNfc_Unbinder(final InfoConfirmFromNfc target, Finder finder, Object source) {
        this.target = target;

        // Lookups run in order, so a missing id stops binding there and leaves the fields after it
        // unset.
        target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);

        target.mValueIdNumber = finder.findRequiredViewAsType(source, R.id.value_id_number, "field 'mValueIdNumber'", TextView.class);

        target.mValueIdName = finder.findRequiredViewAsType(source, R.id.value_id_name, "field 'mValueIdName'", TextView.class);

        target.mValueIdNation = finder.findRequiredViewAsType(source, R.id.value_id_nation, "field 'mValueIdNation'", TextView.class);

        target.mValueIdBirthday = finder.findRequiredViewAsType(source, R.id.value_id_birthday, "field 'mValueIdBirthday'", TextView.class);

        target.mValueIdAddress = finder.findRequiredViewAsType(source, R.id.value_id_address, "field 'mValueIdAddress'", TextView.class);

        target.mValueIdOrganization = finder.findRequiredViewAsType(source, R.id.value_id_organization, "field 'mValueIdOrganization'", TextView.class);

        target.mValueIdPeriod = finder.findRequiredViewAsType(source, R.id.value_id_period, "field 'mValueIdPeriod'", TextView.class);

        target.mValueIdGender = finder.findRequiredViewAsType(source, R.id.value_id_gender, "field 'mValueIdGender'", TextView.class);

        target.mAvatar = finder.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);

        target.mValueIdDn = finder.findRequiredViewAsType(source, R.id.value_id_dn, "field 'mValueIdDn'", TextView.class);

        // The back view is both a field and a click source, so it is fetched once as a plain View,
        // then cast for the field and kept for unbinding.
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

        // The submit view is bound only for its click, so the target has no field for it and
        // submitView is the sole reference unbind needs to remove the listener.
        view = finder.findRequiredView(source, R.id.submit, "method 'next'");
        this.submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike the back handler, this calls next with no view argument.
                target.next();
            }
        });
    }

    @Override
    public void unbind() {
        // The null check must come before any field is touched, so a second call fails cleanly
        // instead of dereferencing the already-nulled backView.
        InfoConfirmFromNfc target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTitle = null;

        target.mValueIdNumber = null;

        target.mValueIdName = null;

        target.mValueIdNation = null;

        target.mValueIdBirthday = null;

        target.mValueIdAddress = null;

        target.mValueIdOrganization = null;

        target.mValueIdPeriod = null;

        target.mValueIdGender = null;

        target.mAvatar = null;

        target.mValueIdDn = null;

        target.mBack = null;

        target.mStepIndicator = null;

        this.backView.setOnClickListener(null);
        this.backView = null;

        this.submitView.setOnClickListener(null);
        this.submitView = null;

        this.target = null;
    }
}
