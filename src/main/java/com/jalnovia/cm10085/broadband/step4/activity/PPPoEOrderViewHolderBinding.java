/*
 * Binds a PPPoEElectronicOrderActivity.ViewHolder's checkbox, title and arrow views from the given
 * source. All three ids are required, so a row layout lacking any of them fails in the
 * constructor. No click handlers are set here, so unbind only nulls the three fields and the
 * target. A second unbind call throws IllegalStateException.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class PPPoEOrderViewHolderBinding<T extends PPPoEElectronicOrderActivity.ViewHolder> implements Unbinder {
  protected T target;

  public PPPoEOrderViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mCheckbox = finder.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mArrow = finder.findRequiredViewAsType(source, R.id.arrow, "field 'mArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCheckbox = null;
    target.mTitle = null;
    target.mArrow = null;

    this.target = null;
  }
}
