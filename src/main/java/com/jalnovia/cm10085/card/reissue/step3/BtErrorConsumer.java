package com.jalnovia.cm10085.card.reissue.step3;

import com.flow.core.functions.Consumer;

final class BtErrorConsumer implements Consumer {
   private final WriteCardBtActivity activity;

   private BtErrorConsumer(WriteCardBtActivity activity) {
      this.activity = activity;
   }

   public static Consumer create(WriteCardBtActivity activity) {
      return new BtErrorConsumer(activity);
   }

   @Override
   public void accept(Object value) {
      // The value must be a Throwable. Another type throws ClassCastException before
      // handleWriteError runs.
      this.activity.handleWriteError((Throwable)value);
   }
}
