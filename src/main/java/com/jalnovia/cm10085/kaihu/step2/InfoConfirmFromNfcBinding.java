/*
 * Wires an InfoConfirmFromNfc screen to its layout: the constructor looks up each required view by
 * id, stores it in the target's fields, and attaches debounced click handlers for back and submit,
 * and unbind reverses all of it. The binding keeps the back and submit views itself so unbind can
 * still detach their listeners after the target's fields are cleared. Build one binding per layout
 * and call unbind at most once.
 */
package com.jalnovia.cm10085.kaihu.step2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class InfoConfirmFromNfcBinding<T extends InfoConfirmFromNfc> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener even though the target's mBack, which holds the same
   * view, is nulled first.
   */
  private View backView;

  private View submitView;

  public InfoConfirmFromNfcBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView,
    // so a layout missing any of these ids fails here rather than later.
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
    // The back view serves as both a field and a click target, so it is looked up once as a plain
    // View, then cast for mBack and reused for the listener.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackPressed'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", TextView.class);
    backView = view;
    // The debouncing listener drops taps that arrive before the previous click is re-enabled, so a
    // fast double tap calls onBackPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    target.mStepIndicator = finder.findRequiredViewAsType(source, R.id.step_indicator, "field 'mStepIndicator'", FrameLayout.class);
    // Submit has no target field; only the binding holds this view.
    view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, before touching any view, because target was set to null on the
    // first call.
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
    target.mBack = null;
    target.mStepIndicator = null;

    // Removing the listeners drops the anonymous handlers, which capture target, so the views no
    // longer keep the screen reachable.
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
