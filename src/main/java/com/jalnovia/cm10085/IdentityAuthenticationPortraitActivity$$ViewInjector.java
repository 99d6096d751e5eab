package com.jalnovia.cm10085;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class IdentityAuthenticationPortraitActivity$$ViewInjector implements Injector<IdentityAuthenticationPortraitActivity> {
  @Override public void inject(Finder finder, final IdentityAuthenticationPortraitActivity target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id; the string names the binding in that
    // error.
    view = (View) finder.findRequiredView(source, R.id.submit, "method 'submit'");
    view.setOnClickListener(
      new SubmitClickListener(this, target)
    );
    view = (View) finder.findRequiredView(source, R.id.recapture, "method 'onClickRecapture'");
    view.setOnClickListener(
      new RecaptureClickListener(this, target)
    );
  }

  /**
   * Nothing to clear here, because only click listeners are bound and no fields.
   */
  @Override public void reset(IdentityAuthenticationPortraitActivity target) {
  }
}
