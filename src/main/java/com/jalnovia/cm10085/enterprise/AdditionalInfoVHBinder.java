/*
 * Binds the label, radio button and NFC icon views of an AdditionalInfoActivity adapter row holder
 * from source, and clears them on unbind.
 */
package com.jalnovia.cm10085.enterprise;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class AdditionalInfoVHBinder<T extends AdditionalInfoActivity.Adapter.VH> implements Unbinder {
  protected T target;

  public AdditionalInfoVHBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitle = finder.findRequiredViewAsType(source, R.id.label, "field 'mTitle'", TextView.class);
    target.mRadio = finder.findRequiredViewAsType(source, R.id.radio, "field 'mRadio'", RadioButton.class);
    target.mNfcIcon = finder.findRequiredViewAsType(source, R.id.ic_nfc, "field 'mNfcIcon'", ImageView.class);
  }

  /**
   * unbind is one-shot: it nulls the three holder fields and then target, so a second call throws
   * IllegalStateException. No click listeners are attached here, so there is nothing to detach.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mRadio = null;
    target.mNfcIcon = null;

    this.target = null;
  }
}
