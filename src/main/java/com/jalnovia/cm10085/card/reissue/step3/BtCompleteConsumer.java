package com.jalnovia.cm10085.card.reissue.step3;

import com.flow.core.functions.CallbackResult;
import com.flow.core.functions.Consumer;

final class BtCompleteConsumer implements Consumer {
   /**
    * Stateless singleton. Each accepted value goes to ignoreVoid.
    */
   private static final BtCompleteConsumer INSTANCE = new BtCompleteConsumer();

   private BtCompleteConsumer() {
   }

   public static Consumer getInstance() {
      return INSTANCE;
   }

   @Override
   public void accept(Object value) {
      // A value of any other type throws ClassCastException.
      WriteCardBtActivity.ignoreVoid((CallbackResult)value);
   }
}
