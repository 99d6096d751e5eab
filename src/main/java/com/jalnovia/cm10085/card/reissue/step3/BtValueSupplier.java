/*
 * Captures a flag and a reader at creation. Each call to a returns
 * WriteCardBtActivity.selectConnector for that same pair.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import com.melvera.card.reader.RegisterableCardReader;
import com.f.a.a.w;

final class BtValueSupplier implements w {
   /**
    * Fixed for each instance, so a different flag needs a new supplier from create.
    */
   private final boolean flag;
   private final RegisterableCardReader source;

   private BtValueSupplier(boolean flag, RegisterableCardReader reader) {
      this.flag = flag;
      this.source = reader;
   }

   public static w create(boolean flag, RegisterableCardReader reader) {
      return new BtValueSupplier(flag, reader);
   }

   @Override
   public Object a() {
      return WriteCardBtActivity.selectConnector(this.flag, this.source);
   }
}
