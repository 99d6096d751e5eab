package com.jalnovia.cm10085.card.reissue.step3;

import com.flow.core.functions.Action;
import com.flow.core.functions.AuthCall;

/**
 * Calls attachWriteCallbacks with the AuthCall fixed at creation. The activity stays referenced
 * while the action is held.
 */
final class OtgTaskRunnable implements Action {
   private final WriteCardOtgActivity activity;
   private final AuthCall callback;

   private OtgTaskRunnable(WriteCardOtgActivity activity, AuthCall callback) {
      this.activity = activity;
      this.callback = callback;
   }

   public static Action create(WriteCardOtgActivity activity, AuthCall callback) {
      return new OtgTaskRunnable(activity, callback);
   }

   @Override
   public void run() {
      this.activity.attachWriteCallbacks(this.callback);
   }
}
