package com.jalnovia.cm10085.card.reissue.step3;

import com.f.a.a.x;
import com.f.a.a.s;

/**
 * Calls bindWriteResult with the s captured at creation. The activity stays referenced
 * until this action is dropped.
 */
final class BtTaskRunnable implements x {
   private final WriteCardBtActivity activity;
   private final s callback;

   private BtTaskRunnable(WriteCardBtActivity activity, s callback) {
      this.activity = activity;
      this.callback = callback;
   }

   public static x create(WriteCardBtActivity activity, s callback) {
      return new BtTaskRunnable(activity, callback);
   }

   @Override
   public void n_() {
      this.activity.bindWriteResult(this.callback);
   }
}
