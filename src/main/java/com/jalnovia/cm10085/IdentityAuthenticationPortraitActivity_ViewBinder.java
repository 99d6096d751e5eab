/*
 * Wires the submit and recapture views of IdentityAuthenticationPortraitActivity to click
 * listeners that receive both this binder and the activity. No fields are bound, so the unbinder
 * returned by bind calls a reset that has nothing to clear.
 */
package com.jalnovia.cm10085;

import android.view.View;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class IdentityAuthenticationPortraitActivity_ViewBinder implements ViewBinder<IdentityAuthenticationPortraitActivity> {
  @Override public butterknife.Unbinder bind(Finder finder, final IdentityAuthenticationPortraitActivity target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.submit, "method 'submit'");
    view.setOnClickListener(
      new SubmitClickListener(this, target)
    );
    view = (View) finder.findRequiredView(source, R.id.recapture, "method 'onClickRecapture'");
    view.setOnClickListener(
      new RecaptureClickListener(this, target)
    );
    return () -> reset(target);
  }

  public void reset(IdentityAuthenticationPortraitActivity target) {
  }
}
