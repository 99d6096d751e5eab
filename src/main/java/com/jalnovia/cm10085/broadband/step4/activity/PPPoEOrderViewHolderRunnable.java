/*
 * A Runnable whose run calls scrollToImage on the ViewHolder given to create; each create call
 * returns a new instance that keeps that holder.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

final class PPPoEOrderViewHolderRunnable implements Runnable {
  private final PPPoEElectronicOrderActivity.ViewHolder holder;

  private PPPoEOrderViewHolderRunnable(PPPoEElectronicOrderActivity.ViewHolder holder) {
    this.holder = holder;
  }

  public static Runnable create(PPPoEElectronicOrderActivity.ViewHolder holder) {
    return new PPPoEOrderViewHolderRunnable(holder);
  }

  @Override
  public void run() {
    holder.scrollToImage();
  }
}
