package com.jalnovia.cm10085.card.reissue.step3;

import com.melvera.card.reader.RegisterableCardReader;
import com.f.a.a.v;
import com.f.a.a.p;

/**
 * Keeps only results for which isSelectedDeviceReady holds for this reader. The value must be a
 * v.
 */
final class BtFilterPredicate implements p {
   private final RegisterableCardReader source;

   private BtFilterPredicate(RegisterableCardReader reader) {
      this.source = reader;
   }

   public static p create(RegisterableCardReader reader) {
      return new BtFilterPredicate(reader);
   }

   @Override
   public boolean a(Object value) {
      return WriteCardBtActivity.isSelectedDeviceReady(this.source, (v)value);
   }
}
