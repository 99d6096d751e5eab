/*
 * Stateless shared instance that casts both arguments to List and returns
 * SelectProductListView.isValid for them, keeping the order they were received in.
 */
package com.jalnovia.cm10085.broadband.step3;

import com.f.a.a.j;

import java.util.List;

final class ListPairCombiner implements j {

  private static final ListPairCombiner INSTANCE = new ListPairCombiner();

  private ListPairCombiner() {
  }

  public static j getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a(Object list1, Object list2) {
    return SelectProductListView.isValid((List) list1, (List) list2);
  }
}
