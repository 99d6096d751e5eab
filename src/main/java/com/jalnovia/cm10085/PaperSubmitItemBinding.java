/*
 * Binds one Item of the paper submit list: its image view and operate view go into the Item's
 * fields, and the delete and recapture views call the Item's delete and recapture methods. unbind
 * reverses this and can run only once.
 */
package com.jalnovia.cm10085;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class PaperSubmitItemBinding<T extends com.jalnovia.cm10085.PaperSubmitActivity.Item> implements Unbinder {
  protected T target;

  private View deleteView;

  private View recaptureView;

  public PaperSubmitItemBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.imageView = finder.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.operate = finder.findRequiredView(source, R.id.operate, "field 'operate'");
    // The delete and recapture views are not stored on the Item, so this binding keeps them in
    // order to detach their listeners later.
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
    // Thrown on a second unbind, because the first one clears this.target.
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
