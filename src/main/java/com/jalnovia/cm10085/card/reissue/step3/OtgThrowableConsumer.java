package com.jalnovia.cm10085.card.reissue.step3;

import com.flow.core.functions.Consumer;

final class OtgThrowableConsumer implements Consumer {
   private final WriteCardOtgActivity activity;

   private OtgThrowableConsumer(WriteCardOtgActivity activity) {
      this.activity = activity;
   }

   public static Consumer create(WriteCardOtgActivity activity) {
      return new OtgThrowableConsumer(activity);
   }

   @Override
   public void accept(Object value) {
      // The value must be a Throwable. Another type throws ClassCastException before
      // handleWriteError runs.
      this.activity.handleWriteError((Throwable)value);
   }
}
