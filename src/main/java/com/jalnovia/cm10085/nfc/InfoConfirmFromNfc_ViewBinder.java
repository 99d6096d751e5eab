/*
 * Wires an InfoConfirmFromNfc to its layout: bind looks up eleven views in source, ten TextViews
 * and one ImageView, casts each into the matching field and attaches listener objects to the back
 * and submit views. It returns an Unbinder that runs reset, which nulls those eleven fields again.
 * bind must run before target reads any of the fields, and after unbinding they stay null until
 * bind runs again.
 */
package com.jalnovia.cm10085.nfc;

import android.view.View;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnovia.cm10085.R.id;

/**
 * Binds the views and click handlers declared on InfoConfirmFromNfc.
 */
public class InfoConfirmFromNfc_ViewBinder implements ViewBinder<InfoConfirmFromNfc> {
    /**
     * findRequiredView fails when an id is missing, so the layout must contain every id bound
     * here, including back and submit.
     */
    @Override
    public butterknife.Unbinder bind(Finder finder, final InfoConfirmFromNfc target, Object source) {
        // castView checks that the found view has the field's type.
        target.mTitle = finder.castView((View) finder.findRequiredView(source, id.title, "field 'mTitle'"), id.title, "field 'mTitle'", android.widget.TextView.class);
        // The description string, here "field 'mValueIdNumber'", goes only into the exception
        // message when the id is absent or the view has a different type.
        target.mValueIdNumber = finder.castView((View) finder.findRequiredView(source, id.value_id_number, "field 'mValueIdNumber'"), id.value_id_number, "field 'mValueIdNumber'", android.widget.TextView.class);
        target.mValueIdName = finder.castView((View) finder.findRequiredView(source, id.value_id_name, "field 'mValueIdName'"), id.value_id_name, "field 'mValueIdName'", android.widget.TextView.class);
        target.mValueIdNation = finder.castView((View) finder.findRequiredView(source, id.value_id_nation, "field 'mValueIdNation'"), id.value_id_nation, "field 'mValueIdNation'", android.widget.TextView.class);
        target.mValueIdBirthday = finder.castView((View) finder.findRequiredView(source, id.value_id_birthday, "field 'mValueIdBirthday'"), id.value_id_birthday, "field 'mValueIdBirthday'", android.widget.TextView.class);
        target.mValueIdAddress = finder.castView((View) finder.findRequiredView(source, id.value_id_address, "field 'mValueIdAddress'"), id.value_id_address, "field 'mValueIdAddress'", android.widget.TextView.class);
        target.mValueIdOrganization = finder.castView((View) finder.findRequiredView(source, id.value_id_organization, "field 'mValueIdOrganization'"), id.value_id_organization, "field 'mValueIdOrganization'", android.widget.TextView.class);
        target.mValueIdPeriod = finder.castView((View) finder.findRequiredView(source, id.value_id_period, "field 'mValueIdPeriod'"), id.value_id_period, "field 'mValueIdPeriod'", android.widget.TextView.class);
        target.mValueIdGender = finder.castView((View) finder.findRequiredView(source, id.value_id_gender, "field 'mValueIdGender'"), id.value_id_gender, "field 'mValueIdGender'", android.widget.TextView.class);
        // mAvatar is the only field cast to ImageView; if the avatar id in the layout were some
        // other view type, castView would throw.
        target.mAvatar = finder.castView((View) finder.findRequiredView(source, id.avatar, "field 'mAvatar'"), id.avatar, "field 'mAvatar'", android.widget.ImageView.class);
        target.mValueIdDn = finder.castView((View) finder.findRequiredView(source, id.value_id_dn, "field 'mValueIdDn'"), id.value_id_dn, "field 'mValueIdDn'", android.widget.TextView.class);
        ((View) finder.findRequiredView(source, id.back, "method 'onBackPressed'"))
                .setOnClickListener(new BackClickListener(this, target));
        ((View) finder.findRequiredView(source, id.submit, "method 'submit'"))
                .setOnClickListener(new SubmitClickListener(this, target));
        // The Unbinder captures target, so calling it later nulls this same instance's fields, and
        // any use of them after that throws NullPointerException.
        return () -> reset(target);
    }

    /**
     * Clears only the fields; the click listeners stay on the views.
     */
    public void reset(InfoConfirmFromNfc target) {
        // Fields are cleared in the order bind set them; a field added to bind needs a matching
        // line here, or its view stays referenced after unbinding.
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
        // The back and submit views have no fields, so nothing of theirs is cleared.
        target.mValueIdDn = null;
    }
}
