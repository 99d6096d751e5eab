package com.jalnovia.cm10085.card.reissue.step3;

import com.flow.core.functions.Action;
import com.flow.core.functions.AuthCall;

/**
 * Runs attachCallbacks with the AuthCall captured at creation, so each action instance has a fixed
 * callback.
 */
final class BtActionRunnable implements Action {
   private final WriteCardBtActivity activity;
   private final AuthCall callback;

   private BtActionRunnable(WriteCardBtActivity activity, AuthCall callback) {
      this.activity = activity;
      this.callback = callback;
   }

   public static Action create(WriteCardBtActivity activity, AuthCall callback) {
      return new BtActionRunnable(activity, callback);
   }

   @Override
   public void run() {
      this.activity.attachCallbacks(this.callback);
   }
}
