/*
 * Forwards each value, cast to String, to the bound activity's onWriteSuccess. A value of another
 * type throws ClassCastException before the activity sees it.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import com.f.a.a.q;

final class BtStringConsumer implements q {
   private final WriteCardBtActivity activity;

   private BtStringConsumer(WriteCardBtActivity activity) {
      this.activity = activity;
   }

   public static q create(WriteCardBtActivity activity) {
      return new BtStringConsumer(activity);
   }

   @Override
   public void a(Object value) {
      this.activity.onWriteSuccess((String)value);
   }
}
