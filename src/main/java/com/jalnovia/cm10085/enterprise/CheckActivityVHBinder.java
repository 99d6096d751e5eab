/*
 * Binds a CheckActivity row holder's label, editable value and edit view from source, and clears
 * them on unbind, which throws if run a second time.
 */
package com.jalnovia.cm10085.enterprise;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class CheckActivityVHBinder<T extends CheckActivity.VH> implements Unbinder {
  protected T target;

  public CheckActivityVHBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitle = finder.findRequiredViewAsType(source, R.id.label, "field 'mTitle'", TextView.class);
    target.mValue = finder.findRequiredViewAsType(source, R.id.value, "field 'mValue'", EditText.class);
    // mEdit is bound as a plain View with no cast, so any view type with this id is accepted.
    target.mEdit = finder.findRequiredView(source, R.id.edit, "field 'mEdit'");
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mValue = null;
    target.mEdit = null;

    this.target = null;
  }
}
