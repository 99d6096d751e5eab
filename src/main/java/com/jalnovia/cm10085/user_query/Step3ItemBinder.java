/*
 * Butter Knife binding for a Step3Activity.Item. It stores the image and operate views on the item
 * and sends clicks on delete and recapture to the item's delete() and recapture() through
 * debouncing listeners. unbind() nulls both fields, removes both listeners and throws if it is
 * called again.
 */
package com.jalnovia.cm10085.user_query;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class Step3ItemBinder<T extends Step3Activity.Item> implements Unbinder {
  protected T target;

  private View deleteView;

  private View recaptureView;

  public Step3ItemBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.imageView = finder.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    // operate is stored as a plain View with no cast, unlike imageView.
    target.operate = finder.findRequiredView(source, R.id.operate, "field 'operate'");
    view = finder.findRequiredView(source, R.id.delete, "method 'delete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete();
      }
    });
    view = finder.findRequiredView(source, R.id.recapture, "method 'recapture'");
    recaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recapture();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so a repeat call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.operate = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    recaptureView.setOnClickListener(null);
    recaptureView = null;

    this.target = null;
  }
}
