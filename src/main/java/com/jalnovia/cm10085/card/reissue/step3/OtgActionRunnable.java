package com.jalnovia.cm10085.card.reissue.step3;

import com.flow.core.functions.Action;
import com.flow.core.functions.AuthCall;

/**
 * Calls attachReadCallbacks with the AuthCall fixed at creation. The activity stays referenced
 * while the action is held.
 */
final class OtgActionRunnable implements Action {
   private final WriteCardOtgActivity activity;
   private final AuthCall callback;

   private OtgActionRunnable(WriteCardOtgActivity activity, AuthCall callback) {
      this.activity = activity;
      this.callback = callback;
   }

   public static Action create(WriteCardOtgActivity activity, AuthCall callback) {
      return new OtgActionRunnable(activity, callback);
   }

   @Override
   public void run() {
      this.activity.attachReadCallbacks(this.callback);
   }
}
