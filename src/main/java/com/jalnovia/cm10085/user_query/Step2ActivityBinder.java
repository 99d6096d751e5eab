/*
 * Butter Knife binding for Step2Activity. mTitle is filled from source, and the back, camera and
 * nfc views call onBackPressed, onClickCamera and onClickNfc through debouncing listeners.
 * unbind() clears the title field and the three listeners, and throws if it is run twice.
 */
package com.jalnovia.cm10085.user_query;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class Step2ActivityBinder<T extends Step2Activity> implements Unbinder {
  protected T target;

  /**
   * Stored only so that unbind() can detach the listeners set in the constructor, like cameraView
   * and nfcView.
   */
  private View backView;

  private View cameraView;

  private View nfcView;

  public Step2ActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.camera, "method 'onClickCamera'");
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCamera();
      }
    });
    // Like the camera view, the nfc view gets a handler but no field on the activity.
    view = finder.findRequiredView(source, R.id.nfc, "method 'onClickNfc'");
    nfcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNfc();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target shows that the binder was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;

    backView.setOnClickListener(null);
    backView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    nfcView.setOnClickListener(null);
    nfcView = null;

    this.target = null;
  }
}
