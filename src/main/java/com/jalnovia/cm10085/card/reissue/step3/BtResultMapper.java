package com.jalnovia.cm10085.card.reissue.step3;

import com.flow.core.functions.CallbackResult;
import com.flow.core.functions.Function;

final class BtResultMapper implements Function {
   /**
    * Holds no state, so a single shared instance is reused.
    */
   private static final BtResultMapper INSTANCE = new BtResultMapper();

   private BtResultMapper() {
   }

   public static Function getInstance() {
      return INSTANCE;
   }

   @Override
   public Object apply(Object value) {
      // The input must be a CallbackResult.
      return WriteCardBtActivity.extractResultValue((CallbackResult)value);
   }
}
