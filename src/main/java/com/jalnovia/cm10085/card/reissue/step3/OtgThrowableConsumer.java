/*
 * Forwards each value, cast to Throwable, to the OTG activity's handleWriteError. A value of
 * another type throws ClassCastException before that method runs.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import com.f.a.a.q;

final class OtgThrowableConsumer implements q {
   private final WriteCardOtgActivity activity;

   private OtgThrowableConsumer(WriteCardOtgActivity activity) {
      this.activity = activity;
   }

   public static q create(WriteCardOtgActivity activity) {
      return new OtgThrowableConsumer(activity);
   }

   @Override
   public void a(Object value) {
      this.activity.handleWriteError((Throwable)value);
   }
}
