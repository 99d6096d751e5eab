/*
 * Routes each value, cast to Throwable, to the bound activity's handleWriteError. A value that is
 * not a Throwable throws ClassCastException before the activity is called.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import com.f.a.a.q;

final class BtErrorConsumer implements q {
   private final WriteCardBtActivity activity;

   private BtErrorConsumer(WriteCardBtActivity activity) {
      this.activity = activity;
   }

   public static q create(WriteCardBtActivity activity) {
      return new BtErrorConsumer(activity);
   }

   @Override
   public void a(Object value) {
      this.activity.handleWriteError((Throwable)value);
   }
}
