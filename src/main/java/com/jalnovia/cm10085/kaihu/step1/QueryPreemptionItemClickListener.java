/*
 * Click listener bound to one item at creation: each click calls the delegate's onDealClick with
 * that item and the clicked view, so the item reported is always the one captured here.
 */
package com.jalnovia.cm10085.kaihu.step1;

import android.view.View;


final class QueryPreemptionItemClickListener implements View.OnClickListener {
  private final PreemptionItemDelegate adapter;

  private final com.a.a.e_2 item;

  private QueryPreemptionItemClickListener(PreemptionItemDelegate adapter, com.a.a.e_2 item) {
    this.adapter = adapter;
    this.item = item;
  }

  public static View.OnClickListener create(PreemptionItemDelegate adapter, com.a.a.e_2 item) {
    return new QueryPreemptionItemClickListener(adapter, item);
  }

  @Override
  public void onClick(View view) {
    adapter.onDealClick(item, view);
  }
}
