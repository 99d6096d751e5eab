/*
 * Passes each value, cast to String, to the OTG activity's onReadSnFilled. Null passes the cast,
 * and any other non-String type throws ClassCastException.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import com.f.a.a.q;

final class OtgStringConsumer implements q {
   private final WriteCardOtgActivity activity;

   private OtgStringConsumer(WriteCardOtgActivity activity) {
      this.activity = activity;
   }

   public static q create(WriteCardOtgActivity activity) {
      return new OtgStringConsumer(activity);
   }

   @Override
   public void a(Object value) {
      this.activity.onReadSnFilled((String)value);
   }
}
