/*
 * Fills a row view holder's text label and delete button from the row view, and clears them again
 * on unbind.
 */
package com.jalnovia.cm10085.account;

import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class AccountViewHolderUnbinder<T extends LoginActivity.AccountsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public AccountViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view is not of
    // the requested type.
    target.mTextView = finder.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
    target.mDelete = finder.findRequiredViewAsType(source, R.id.delete, "field 'mDelete'", ImageButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTextView = null;
    target.mDelete = null;

    this.target = null;
  }
}
