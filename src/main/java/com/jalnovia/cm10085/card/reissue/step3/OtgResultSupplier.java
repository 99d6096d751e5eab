package com.jalnovia.cm10085.card.reissue.step3;

import com.flow.core.functions.ValueSupplier;

/**
 * Defers createWriteTask until get() is called. Each get() invokes it again.
 */
final class OtgResultSupplier implements ValueSupplier {
   private final WriteCardOtgActivity activity;

   private OtgResultSupplier(WriteCardOtgActivity activity) {
      this.activity = activity;
   }

   public static ValueSupplier create(WriteCardOtgActivity activity) {
      return new OtgResultSupplier(activity);
   }

   @Override
   public Object get() {
      return this.activity.createWriteTask();
   }
}
