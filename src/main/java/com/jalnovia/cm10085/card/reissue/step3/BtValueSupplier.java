package com.jalnovia.cm10085.card.reissue.step3;

import com.melvera.card.reader.RegisterableCardReader;
import com.flow.core.functions.ValueSupplier;

/**
 * Defers createReaderTask until get() is called. Each get() calls it again with the same flag and
 * reader.
 */
final class BtValueSupplier implements ValueSupplier {
   private final boolean flag;
   private final RegisterableCardReader source;

   private BtValueSupplier(boolean flag, RegisterableCardReader reader) {
      this.flag = flag;
      this.source = reader;
   }

   public static ValueSupplier create(boolean flag, RegisterableCardReader reader) {
      return new BtValueSupplier(flag, reader);
   }

   @Override
   public Object get() {
      return WriteCardBtActivity.createReaderTask(this.flag, this.source);
   }
}
