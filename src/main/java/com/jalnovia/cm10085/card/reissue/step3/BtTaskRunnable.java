package com.jalnovia.cm10085.card.reissue.step3;

import com.flow.core.functions.Action;
import com.flow.core.functions.AuthCall;

/**
 * Calls bindWriteResult with the AuthCall captured at creation. The activity stays referenced
 * until this action is dropped.
 */
final class BtTaskRunnable implements Action {
   private final WriteCardBtActivity activity;
   private final AuthCall callback;

   private BtTaskRunnable(WriteCardBtActivity activity, AuthCall callback) {
      this.activity = activity;
      this.callback = callback;
   }

   public static Action create(WriteCardBtActivity activity, AuthCall callback) {
      return new BtTaskRunnable(activity, callback);
   }

   @Override
   public void run() {
      this.activity.bindWriteResult(this.callback);
   }
}
