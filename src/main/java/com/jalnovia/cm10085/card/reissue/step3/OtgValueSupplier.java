package com.jalnovia.cm10085.card.reissue.step3;

import com.flow.core.functions.ValueSupplier;

/**
 * Defers createReadTask until get() is called. Each get() calls it again.
 */
final class OtgValueSupplier implements ValueSupplier {
   private final WriteCardOtgActivity activity;

   private OtgValueSupplier(WriteCardOtgActivity activity) {
      this.activity = activity;
   }

   public static ValueSupplier create(WriteCardOtgActivity activity) {
      return new OtgValueSupplier(activity);
   }

   @Override
   public Object get() {
      return this.activity.createReadTask();
   }
}
