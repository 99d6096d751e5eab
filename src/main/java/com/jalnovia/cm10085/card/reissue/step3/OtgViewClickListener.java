/*
 * Passes the clicked View to the OTG activity's onRetryRead. create returns it as a plain
 * View.OnClickListener so callers can attach it to any view.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import android.view.View;

final class OtgViewClickListener implements View.OnClickListener {
   private final WriteCardOtgActivity activity;

   private OtgViewClickListener(WriteCardOtgActivity activity) {
      this.activity = activity;
   }

   public static View.OnClickListener create(WriteCardOtgActivity activity) {
      return new OtgViewClickListener(activity);
   }

   @Override
   public void onClick(View view) {
      this.activity.onRetryRead(view);
   }
}
