/*
 * Runs the activity's createReadTask on every call to a and returns its result, so the read task
 * is built only when a is called.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import com.f.a.a.w;

final class OtgValueSupplier implements w {
   private final WriteCardOtgActivity activity;

   private OtgValueSupplier(WriteCardOtgActivity activity) {
      this.activity = activity;
   }

   public static w create(WriteCardOtgActivity activity) {
      return new OtgValueSupplier(activity);
   }

   @Override
   public Object a() {
      return this.activity.createReadTask();
   }
}
