/*
 * Binds an IdentityAuthenticationPortraitActivity to its layout. The agree checkbox, submit
 * button, tip text and agree layout go into target fields. Five clickable views are routed to
 * target methods: agree to hasRead, submit to submit, back to onBackPressed, redo to redo and name
 * to showAgree. Each listener is debounced, so rapid repeat taps within the same main-thread pass
 * are dropped. unbind clears the four fields and all five listeners, and may be called only once.
 */
package com.jalnovia.cm10085.realname.portrait;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class IdentityAuthenticationPortraitActivityBinding<T extends IdentityAuthenticationPortraitActivity> implements Unbinder {
  protected T target;

  /**
   * The five View fields mirror the clickable views so that unbind can detach their listeners
   * independently of the target's own fields. This includes back, redo and name, which have no
   * target field.
   */
  private View agreeView;

  private View submitView;

  private View backView;

  private View redoView;

  private View nameView;

  public IdentityAuthenticationPortraitActivityBinding(final T target, Finder finder,
      Object source) {
    this.target = target;

    View view;
    // The agree checkbox both fills mAgree and receives clicks, and CompoundButton toggles its
    // checked state itself before the click listener runs.
    view = finder.findRequiredView(source, R.id.agree, "field 'mAgree' and method 'hasRead'");
    target.mAgree = finder.castView(view, R.id.agree, "field 'mAgree'", CheckBox.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hasRead();
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'submit'");
    target.mSubmit = finder.castView(view, R.id.submit, "field 'mSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
    target.mTip = finder.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    target.mAgreeLayout = finder.findRequiredViewAsType(source, R.id.agree_layout, "field 'mAgreeLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.redo, "method 'redo'");
    redoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.redo();
      }
    });
    view = finder.findRequiredView(source, R.id.name, "method 'showAgree'");
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showAgree();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAgree = null;
    target.mSubmit = null;
    target.mTip = null;
    target.mAgreeLayout = null;

    agreeView.setOnClickListener(null);
    agreeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
    redoView.setOnClickListener(null);
    redoView = null;
    nameView.setOnClickListener(null);
    nameView = null;

    this.target = null;
  }
}
