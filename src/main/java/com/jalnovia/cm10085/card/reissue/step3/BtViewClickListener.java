/*
 * Forwards every click, with its View, to the bound activity's onRetryClick. create returns it
 * typed as View.OnClickListener so it can be attached to a view.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import android.view.View;

final class BtViewClickListener implements View.OnClickListener {
   private final WriteCardBtActivity activity;

   private BtViewClickListener(WriteCardBtActivity activity) {
      this.activity = activity;
   }

   public static View.OnClickListener create(WriteCardBtActivity activity) {
      return new BtViewClickListener(activity);
   }

   @Override
   public void onClick(View view) {
      this.activity.onRetryClick(view);
   }
}
