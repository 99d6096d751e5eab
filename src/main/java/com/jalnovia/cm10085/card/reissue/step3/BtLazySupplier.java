/*
 * Defers the activity's openConnection until a is called, using the reader captured at creation.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import com.melvera.card.reader.RegisterableCardReader;
import com.f.a.a.w;

final class BtLazySupplier implements w {
   private final WriteCardBtActivity activity;
   private final RegisterableCardReader source;

   private BtLazySupplier(WriteCardBtActivity activity, RegisterableCardReader reader) {
      this.activity = activity;
      this.source = reader;
   }

   public static w create(WriteCardBtActivity activity, RegisterableCardReader reader) {
      return new BtLazySupplier(activity, reader);
   }

   @Override
   public Object a() {
      // Nothing is cached: every call to a runs openConnection again for the same reader and
      // returns that call's result.
      return this.activity.openConnection(this.source);
   }
}
