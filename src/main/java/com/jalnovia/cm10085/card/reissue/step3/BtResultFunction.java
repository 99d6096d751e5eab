/*
 * Shared stateless instance whose a_ maps a v to what the static
 * WriteCardBtActivity.failConnectionRead returns, so callers can reuse the one object.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import com.f.a.a.v;
import com.f.a.a.g_2;

final class BtResultFunction implements g_2 {
   private static final BtResultFunction INSTANCE = new BtResultFunction();

   private BtResultFunction() {
   }

   public static g_2 getInstance() {
      return INSTANCE;
   }

   @Override
   public Object a_(Object value) {
      // The input must be a v.
      return WriteCardBtActivity.failConnectionRead((v)value);
   }
}
