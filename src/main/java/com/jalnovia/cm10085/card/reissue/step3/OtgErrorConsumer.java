/*
 * Hands each value, cast to Throwable, to the OTG activity's handleReadError. Values of other
 * types throw ClassCastException before that method runs.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import com.f.a.a.q;

final class OtgErrorConsumer implements q {
   private final WriteCardOtgActivity activity;

   private OtgErrorConsumer(WriteCardOtgActivity activity) {
      this.activity = activity;
   }

   public static q create(WriteCardOtgActivity activity) {
      return new OtgErrorConsumer(activity);
   }

   @Override
   public void a(Object value) {
      this.activity.handleReadError((Throwable)value);
   }
}
