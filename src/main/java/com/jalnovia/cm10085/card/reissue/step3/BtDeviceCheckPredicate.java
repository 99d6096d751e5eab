package com.jalnovia.cm10085.card.reissue.step3;

import com.melvera.card.reader.RegisterableCardReader;
import com.flow.core.functions.CallbackResult;
import com.flow.core.functions.Predicate;

/**
 * Adapts isSelectedDeviceMatch to a Predicate bound to one reader.
 */
final class BtDeviceCheckPredicate implements Predicate {
   private final RegisterableCardReader source;

   private BtDeviceCheckPredicate(RegisterableCardReader reader) {
      this.source = reader;
   }

   public static Predicate create(RegisterableCardReader reader) {
      return new BtDeviceCheckPredicate(reader);
   }

   @Override
   public boolean test(Object value) {
      // A value that is not a CallbackResult throws ClassCastException.
      return WriteCardBtActivity.isSelectedDeviceMatch(this.source, (CallbackResult)value);
   }
}
