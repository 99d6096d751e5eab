package com.jalnovia.cm10085.card.reissue.step3;

import com.f.a.a.x;
import com.f.a.a.s;

/**
 * Calls attachWriteCallbacks with the s fixed at creation. The activity stays referenced
 * while the action is held.
 */
final class OtgTaskRunnable implements x {
   private final WriteCardOtgActivity activity;
   private final s callback;

   private OtgTaskRunnable(WriteCardOtgActivity activity, s callback) {
      this.activity = activity;
      this.callback = callback;
   }

   public static x create(WriteCardOtgActivity activity, s callback) {
      return new OtgTaskRunnable(activity, callback);
   }

   @Override
   public void n_() {
      this.activity.bindWriteResult(this.callback);
   }
}
