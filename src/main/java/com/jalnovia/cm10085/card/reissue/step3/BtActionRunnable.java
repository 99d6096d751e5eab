package com.jalnovia.cm10085.card.reissue.step3;

import com.f.a.a.x;
import com.f.a.a.s;

/**
 * Runs attachCallbacks with the s captured at creation, so each action instance has a fixed
 * callback.
 */
final class BtActionRunnable implements x {
   private final WriteCardBtActivity activity;
   private final s callback;

   private BtActionRunnable(WriteCardBtActivity activity, s callback) {
      this.activity = activity;
      this.callback = callback;
   }

   public static x create(WriteCardBtActivity activity, s callback) {
      return new BtActionRunnable(activity, callback);
   }

   @Override
   public void n_() {
      this.activity.attachCallbacks(this.callback);
   }
}
