/*
 * Implements x by holding one SelectPackageFragment and one s captured at creation. Each n_ call
 * hands that same stored s to the fragment's subscribeRequest, so repeated calls reuse it.
 */
package com.jalnovia.cm10085.kaihu.step3;

import com.f.a.a.s;
import com.f.a.a.x;

final class SelectPackageSubscriptionAction implements x {
  private final SelectPackageFragment fragment;
  private final s subscription;

  private SelectPackageSubscriptionAction(SelectPackageFragment fragment, s subscription) {
    this.fragment = fragment;
    this.subscription = subscription;
  }

  @Override public void n_() {
    fragment.subscribeRequest(subscription);
  }

  public static x create(SelectPackageFragment fragment, s subscription) {
    return new SelectPackageSubscriptionAction(fragment, subscription);
  }
}
