/*
 * Implements x by keeping one SelectMarketFragment and one s, both captured at creation. Each n_
 * call passes that same stored s to the fragment's subscribeRequest, so repeated calls always
 * reuse it.
 */
package com.jalnovia.cm10085.kaihu.step3;

import com.f.a.a.s;
import com.f.a.a.x;

final class SelectMarketSubscriptionAction implements x {
  private final SelectMarketFragment fragment;
  private final s subscription;

  private SelectMarketSubscriptionAction(SelectMarketFragment fragment, s subscription) {
    this.fragment = fragment;
    this.subscription = subscription;
  }

  @Override public void n_() {
    fragment.subscribeRequest(subscription);
  }

  public static x create(SelectMarketFragment fragment, s subscription) {
    return new SelectMarketSubscriptionAction(fragment, subscription);
  }
}
