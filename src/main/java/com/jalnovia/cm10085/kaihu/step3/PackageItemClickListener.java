/*
 * Click listener that ties one PackageItem to a SelectMarketFragment.MarketAdapter, so a tap calls
 * the adapter's onItemClick with that item and the tapped view.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.view.View;

import com.jalnovia.cm10085.bean.PackageItem;

final class PackageItemClickListener implements View.OnClickListener {
  private final SelectMarketFragment.MarketAdapter listener;
  private final PackageItem item;

  private PackageItemClickListener(SelectMarketFragment.MarketAdapter listener, PackageItem item) {
    this.listener = listener;
    this.item = item;
  }

  @Override public void onClick(View view) {
    listener.onItemClick(item, view);
  }

  /**
   * Each call builds a new listener with the item fixed at creation, so a view that shows a
   * different item needs a new listener.
   */
  public static View.OnClickListener create(SelectMarketFragment.MarketAdapter listener,
      PackageItem item) {
    return new PackageItemClickListener(listener, item);
  }
}
