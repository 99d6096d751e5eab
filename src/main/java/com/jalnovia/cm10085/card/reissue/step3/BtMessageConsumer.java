/*
 * Passes each value, cast to String, to the bound activity's onReadFailed. Null passes the cast
 * unchanged, and other types throw ClassCastException.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import com.f.a.a.q;

final class BtMessageConsumer implements q {
   private final WriteCardBtActivity activity;

   private BtMessageConsumer(WriteCardBtActivity activity) {
      this.activity = activity;
   }

   public static q create(WriteCardBtActivity activity) {
      return new BtMessageConsumer(activity);
   }

   @Override
   public void a(Object value) {
      this.activity.onReadFailed((String)value);
   }
}
