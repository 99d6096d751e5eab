/*
 * Captures an activity, an s request and a loading callback so that n_ can later call the
 * activity's onAgreementUpdated with exactly that request and callback. The private constructor
 * makes the create factory the way to build one.
 */
package com.jalnovia.cm10085.realname.portrait;

import com.jalnovia.cm10085.base.LoadingView;
import com.f.a.a.s;
import com.f.a.a.x;

final class SubmitTask implements x {
  private final IdentityAuthenticationPortraitActivity activity;

  private final s request;

  private final LoadingView.LoadingViewImpl callback;

  private SubmitTask(IdentityAuthenticationPortraitActivity activity, s request,
      LoadingView.LoadingViewImpl callback) {
    this.activity = activity;
    this.request = request;
    this.callback = callback;
  }

  public static x create(IdentityAuthenticationPortraitActivity activity, s request,
      LoadingView.LoadingViewImpl callback) {
    return new SubmitTask(activity, request, callback);
  }

  @Override
  public void n_() {
    activity.onAgreementUpdated(request, callback);
  }
}
