/*
 * Each call to a runs the activity's createWriteTask and returns its result. Nothing is cached, so
 * that work happens only when a is called.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import com.f.a.a.w;

final class OtgResultSupplier implements w {
   private final WriteCardOtgActivity activity;

   private OtgResultSupplier(WriteCardOtgActivity activity) {
      this.activity = activity;
   }

   public static w create(WriteCardOtgActivity activity) {
      return new OtgResultSupplier(activity);
   }

   @Override
   public Object a() {
      return this.activity.createWriteTask();
   }
}
