package com.jalnovia.cm10085.card.reissue.step3;

import com.melvera.card.reader.RegisterableCardReader;
import com.flow.core.functions.CallbackResult;
import com.flow.core.functions.Predicate;

/**
 * Keeps only results for which isSelectedDeviceReady holds for this reader. The value must be a
 * CallbackResult.
 */
final class BtFilterPredicate implements Predicate {
   private final RegisterableCardReader source;

   private BtFilterPredicate(RegisterableCardReader reader) {
      this.source = reader;
   }

   public static Predicate create(RegisterableCardReader reader) {
      return new BtFilterPredicate(reader);
   }

   @Override
   public boolean test(Object value) {
      return WriteCardBtActivity.isSelectedDeviceReady(this.source, (CallbackResult)value);
   }
}
