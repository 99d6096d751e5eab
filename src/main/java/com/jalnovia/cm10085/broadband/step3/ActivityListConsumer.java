/*
 * Holds an activity and a list so that a later response, cast to e_2, goes to handleSubmitResult
 * together with that same list.
 */
package com.jalnovia.cm10085.broadband.step3;

import com.a.a.e_2;
import com.f.a.a.q;

import java.util.List;

final class ActivityListConsumer implements q {

  private final SelectProductActivity activity;
  private final List list;

  private ActivityListConsumer(SelectProductActivity activity, List list) {
    this.activity = activity;
    this.list = list;
  }

  /**
   * The list reference is stored as given, so later changes to that list are visible here.
   */
  public static q create(SelectProductActivity activity, List list) {
    return new ActivityListConsumer(activity, list);
  }

  @Override
  public void a(Object response) {
    activity.handleSubmitResult(list, (e_2) response);
  }
}
