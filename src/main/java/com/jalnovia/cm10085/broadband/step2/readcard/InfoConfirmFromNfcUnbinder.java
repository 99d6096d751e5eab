/*
 * Wires the views of the InfoConfirmFromNfc screen into its fields and routes two buttons to its
 * methods, then undoes all of it on request. The constructor looks up each view in source by id
 * and stores it on target. It also attaches debounced click listeners to the back and submit
 * views. unbind clears those fields and listeners and nulls target, so it can run only once per
 * instance and a second call throws.
 */
package com.jalnovia.cm10085.broadband.step2.readcard;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class InfoConfirmFromNfcUnbinder<T extends InfoConfirmFromNfc> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  protected T target;

  /**
   * backView and submitView are kept only so unbind can detach their listeners.
   */
  private View backView;

  private View submitView;

  public InfoConfirmFromNfcUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted text names the field in that failure.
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
    // back is both a field and a click target, so it is found once as a plain View and then cast,
    // and the same instance carries the listener.
    backView = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackPressed'");
    target.mBack = finder.castView(backView, R.id.back, "field 'mBack'", TextView.class);
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of clicks triggers
    // onBackPressed once.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackPressed();
      }
    });
    target.mStepIndicator = finder.findRequiredViewAsType(source, R.id.step_indicator, "field 'mStepIndicator'", FrameLayout.class);
    // submit has no field on the target; only its click is bound, and the tapped view is passed to
    // clickNextBtn.
    submitView = finder.findRequiredView(source, R.id.submit, "method 'clickNextBtn'");
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickNextBtn(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling every bound field drops the screen's references to its view tree.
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

    // Detaching the listeners stops later clicks from calling into target after unbind.
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
