package com.jalnovia.cm10085.card.reissue.step3;

import com.flow.core.functions.Consumer;

final class BtThrowableConsumer implements Consumer {
   private final WriteCardBtActivity activity;

   private BtThrowableConsumer(WriteCardBtActivity activity) {
      this.activity = activity;
   }

   public static Consumer create(WriteCardBtActivity activity) {
      return new BtThrowableConsumer(activity);
   }

   @Override
   public void accept(Object value) {
      // Sends read errors to handleReadError. The value must be a Throwable or null.
      this.activity.handleReadError((Throwable)value);
   }
}
