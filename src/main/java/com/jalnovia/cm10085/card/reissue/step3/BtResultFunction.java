package com.jalnovia.cm10085.card.reissue.step3;

import com.flow.core.functions.CallbackResult;
import com.flow.core.functions.Function;

final class BtResultFunction implements Function {
   /**
    * Holds no state, so one shared instance serves every caller.
    */
   private static final BtResultFunction INSTANCE = new BtResultFunction();

   private BtResultFunction() {
   }

   public static Function getInstance() {
      return INSTANCE;
   }

   @Override
   public Object apply(Object value) {
      // The input must be a CallbackResult.
      return WriteCardBtActivity.extractResult((CallbackResult)value);
   }
}
