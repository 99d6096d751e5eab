/*
 * Sends each value, cast to Throwable, to the activity's handleReadError. A value of another type
 * throws ClassCastException, while null reaches handleReadError as null.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import com.f.a.a.q;

final class BtThrowableConsumer implements q {
   private final WriteCardBtActivity activity;

   private BtThrowableConsumer(WriteCardBtActivity activity) {
      this.activity = activity;
   }

   public static q create(WriteCardBtActivity activity) {
      return new BtThrowableConsumer(activity);
   }

   @Override
   public void a(Object value) {
      this.activity.handleReadError((Throwable)value);
   }
}
