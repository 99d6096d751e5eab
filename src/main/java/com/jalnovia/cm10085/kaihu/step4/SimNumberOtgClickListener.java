/*
 * Adapts the SimNumberOtgActivity$1 holder to View.OnClickListener: every click passes its view to
 * holder.handleClick. The constructor is private, so create is the only way to get one.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.view.View;

final class SimNumberOtgClickListener implements View.OnClickListener {
  private final SimNumberOtgActivity$1 holder;

  private SimNumberOtgClickListener(SimNumberOtgActivity$1 holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    holder.handleClick(view);
  }

  public static View.OnClickListener create(SimNumberOtgActivity$1 holder) {
    return new SimNumberOtgClickListener(holder);
  }
}
