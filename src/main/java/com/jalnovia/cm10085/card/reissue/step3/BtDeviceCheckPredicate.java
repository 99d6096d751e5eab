package com.jalnovia.cm10085.card.reissue.step3;

import com.melvera.card.reader.RegisterableCardReader;
import com.f.a.a.v;
import com.f.a.a.p;

/**
 * Adapts isSelectedDeviceMatch to a p bound to one reader.
 */
final class BtDeviceCheckPredicate implements p {
   private final RegisterableCardReader source;

   private BtDeviceCheckPredicate(RegisterableCardReader reader) {
      this.source = reader;
   }

   public static p create(RegisterableCardReader reader) {
      return new BtDeviceCheckPredicate(reader);
   }

   @Override
   public boolean a(Object value) {
      // A value that is not a v throws ClassCastException.
      return WriteCardBtActivity.isSelectedDeviceMatch(this.source, (v)value);
   }
}
