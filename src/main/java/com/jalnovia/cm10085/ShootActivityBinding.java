/*
 * Binds views for ShootActivity. It stores the preview, rectangle and shutter views in the
 * activity's fields and attaches debounced click listeners to four views: shutter, camera switch,
 * flash and back. unbind clears those fields, removes the listeners and marks the binding as
 * spent, so a second unbind throws.
 */
package com.jalnovia.cm10085;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.views.PreviewView;

public class ShootActivityBinding<T extends ShootActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept so unbind can detach their listeners.
   */
  private View viewShoot;

  private View viewFront;

  private View viewFlash;

  private View viewBack;

  public ShootActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mPreview = finder.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", PreviewView.class);
    target.mRect = finder.findRequiredViewAsType(source, R.id.rect, "field 'mRect'", ItemRectProvider.class);
    // The shoot view is both a field and a click target. It is looked up once untyped, and
    // castView then checks it is an ImageButton before storing it.
    view = finder.findRequiredView(source, R.id.shoot, "field 'mShoot' and method 'onClickShutter'");
    target.mShoot = finder.castView(view, R.id.shoot, "field 'mShoot'", ImageButton.class);
    viewShoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShutter();
      }
    });
    view = finder.findRequiredView(source, R.id.front, "method 'changeCamera'");
    viewFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeCamera();
      }
    });
    view = finder.findRequiredView(source, R.id.flash, "method 'onClickFlash'");
    viewFlash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other handlers, onClickFlash receives the clicked view itself.
        target.onClickFlash(v);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call because target was nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPreview = null;
    target.mRect = null;
    target.mShoot = null;

    // Removing the listeners first drops their hold on target. After this, clicks on these views
    // reach no handler.
    viewShoot.setOnClickListener(null);
    viewShoot = null;
    viewFront.setOnClickListener(null);
    viewFront = null;
    viewFlash.setOnClickListener(null);
    viewFlash = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
