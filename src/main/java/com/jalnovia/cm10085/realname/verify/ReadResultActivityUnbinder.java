/*
 * Connects ReadResultActivity's annotated fields to the views with matching ids and sends clicks
 * on the back and submit views to onBackPressed and submit. The constructor does all the binding
 * at once and keeps both clickable views. unbind reverses this by nulling every field, removing
 * both listeners and dropping the target, and a second call throws IllegalStateException.
 */
package com.jalnovia.cm10085.realname.verify;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class ReadResultActivityUnbinder<T extends ReadResultActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener attached to it.
   */
  private View backView;

  private View submitView;

  public ReadResultActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the layout lacks the id or the view has
    // another type, so a layout change surfaces at bind time rather than as a null later.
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
    view = finder.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    backView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks; submit adds its own ClickThrottle
    // check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, which is what lets this check catch a second
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity after unbinding.
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
