/*
 * Wires the OTG write screen's views into WriteCardOtgActivity: the constructor fills the SN input
 * field and routes two button clicks to the activity, and unbind undoes each step so the activity
 * and the buttons are no longer referenced.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class OtgActivityUnbinder<T extends WriteCardOtgActivity> extends WriteCardBinding<T> {
  private View otgButton;
  private View nextButton;

  public OtgActivityUnbinder(final T target, Finder finder, Object source) {
    super(target, finder, source);
    target.mInputSn = finder.findRequiredViewAsType(source, R.id.sn_otg, "field 'mInputSn'", EditText.class);
    View view = finder.findRequiredView(source, R.id.read_sn_otg, "method 'readSn'");
    otgButton = view;
    // ButterKnife's debouncing listener drops a click that follows another too quickly, so one
    // fast double tap cannot start two reads.
    otgButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readSn();
      }
    });
    view = finder.findRequiredView(source, R.id.next, "method 'next'");
    nextButton = view;
    nextButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind() runs, so its field can still be cleared afterwards.
    final WriteCardOtgActivity target = this.target;
    super.unbind();

    target.mInputSn = null;

    otgButton.setOnClickListener(null);
    otgButton = null;
    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}
