/*
 * Binds a CameraViewImpl's preview, framing rectangle and tip views from source, and routes
 * debounced clicks on the back view to its back method. unbind nulls those fields, detaches the
 * back listener and clears target, so it can run only once.
 */
package com.jalnovia.cm10085.enterprise;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.views.CameraRect;
import com.jalnovia.cm10085.views.PreviewView;

public class CameraViewBinder<T extends CameraViewImpl> implements Unbinder {
  protected T target;

  private View backView;

  public CameraViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mPreview = finder.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", PreviewView.class);
    target.mRect = finder.findRequiredViewAsType(source, R.id.rect, "field 'mRect'", CameraRect.class);
    target.mTip = finder.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    View view;
    // The back view gets no field on the target. backView keeps it only so unbind can remove its
    // listener, which captures target.
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPreview = null;
    target.mRect = null;
    target.mTip = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
