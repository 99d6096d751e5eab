/*
 * onClick passes the clicked View to the bound activity's onRetryWrite and makes no other call.
 * create hands it out as a View.OnClickListener.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import android.view.View;

final class OtgBackClickListener implements View.OnClickListener {
   private final WriteCardOtgActivity activity;

   private OtgBackClickListener(WriteCardOtgActivity activity) {
      this.activity = activity;
   }

   public static View.OnClickListener create(WriteCardOtgActivity activity) {
      return new OtgBackClickListener(activity);
   }

   @Override
   public void onClick(View view) {
      this.activity.onRetryWrite(view);
   }
}
