package com.jalnovia.cm10085.card.reissue.step3;

import com.flow.core.functions.Consumer;

final class OtgStringConsumer implements Consumer {
   private final WriteCardOtgActivity activity;

   private OtgStringConsumer(WriteCardOtgActivity activity) {
      this.activity = activity;
   }

   public static Consumer create(WriteCardOtgActivity activity) {
      return new OtgStringConsumer(activity);
   }

   @Override
   public void accept(Object value) {
      // The value must be a String. Any other type throws ClassCastException before onReadSnFilled
      // runs.
      this.activity.onReadSnFilled((String)value);
   }
}
