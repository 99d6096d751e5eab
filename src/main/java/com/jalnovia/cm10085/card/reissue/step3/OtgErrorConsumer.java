package com.jalnovia.cm10085.card.reissue.step3;

import com.flow.core.functions.Consumer;

final class OtgErrorConsumer implements Consumer {
   private final WriteCardOtgActivity activity;

   private OtgErrorConsumer(WriteCardOtgActivity activity) {
      this.activity = activity;
   }

   public static Consumer create(WriteCardOtgActivity activity) {
      return new OtgErrorConsumer(activity);
   }

   @Override
   public void accept(Object value) {
      // Passes the Throwable to handleReadError. A value of another type throws
      // ClassCastException.
      this.activity.handleReadError((Throwable)value);
   }
}
