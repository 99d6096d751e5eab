/*
 * Runnable that captures a delegate and one item so the call to openDealPage can be handed to
 * anything that accepts a Runnable; run passes the captured item unchanged.
 */
package com.jalnovia.cm10085.kaihu.step1;


final class QueryPreemptionTaskRunnable implements Runnable {
  private final PreemptionItemDelegate adapter;

  private final com.a.a.e_2 item;

  private QueryPreemptionTaskRunnable(PreemptionItemDelegate adapter, com.a.a.e_2 item) {
    this.adapter = adapter;
    this.item = item;
  }

  public static Runnable create(PreemptionItemDelegate adapter, com.a.a.e_2 item) {
    return new QueryPreemptionTaskRunnable(adapter, item);
  }

  @Override
  public void run() {
    adapter.openDealPage(item);
  }
}
