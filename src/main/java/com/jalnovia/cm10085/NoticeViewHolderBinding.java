/*
 * Binds a notice row's time, title and image views into its ViewHolder fields and clears them on
 * unbind; it attaches no listeners, so unbind only has fields to null.
 */
package com.jalnovia.cm10085;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class NoticeViewHolderBinding<T extends com.jalnovia.cm10085.NoticeActivity.NoticeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public NoticeViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or holds a view of another type, and the
    // message names the field.
    target.mTime = finder.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mImage = finder.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTime = null;
    target.mTitle = null;
    target.mImage = null;

    this.target = null;
  }
}
