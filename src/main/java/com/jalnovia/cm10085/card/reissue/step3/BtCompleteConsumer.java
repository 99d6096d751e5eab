/*
 * Holds one shared stateless instance; its a method casts each value to v and passes it to
 * WriteCardBtActivity.ignoreVoid.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import com.f.a.a.v;
import com.f.a.a.q;

final class BtCompleteConsumer implements q {
   private static final BtCompleteConsumer INSTANCE = new BtCompleteConsumer();

   private BtCompleteConsumer() {
   }

   public static q getInstance() {
      return INSTANCE;
   }

   @Override
   public void a(Object value) {
      WriteCardBtActivity.ignoreVoid((v)value);
   }
}
