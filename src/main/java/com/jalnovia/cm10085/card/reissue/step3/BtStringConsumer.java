package com.jalnovia.cm10085.card.reissue.step3;

import com.flow.core.functions.Consumer;

final class BtStringConsumer implements Consumer {
   private final WriteCardBtActivity activity;

   private BtStringConsumer(WriteCardBtActivity activity) {
      this.activity = activity;
   }

   public static Consumer create(WriteCardBtActivity activity) {
      return new BtStringConsumer(activity);
   }

   @Override
   public void accept(Object value) {
      // The value must be a String or null. Any other type throws ClassCastException.
      this.activity.onWriteSuccess((String)value);
   }
}
