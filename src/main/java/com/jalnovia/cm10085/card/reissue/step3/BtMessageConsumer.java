package com.jalnovia.cm10085.card.reissue.step3;

import com.flow.core.functions.Consumer;

/**
 * Routes a String message to onReadFailed. A non-String value throws ClassCastException.
 */
final class BtMessageConsumer implements Consumer {
   private final WriteCardBtActivity activity;

   private BtMessageConsumer(WriteCardBtActivity activity) {
      this.activity = activity;
   }

   public static Consumer create(WriteCardBtActivity activity) {
      return new BtMessageConsumer(activity);
   }

   @Override
   public void accept(Object value) {
      this.activity.onReadFailed((String)value);
   }
}
