/*
 * Single shared instance that maps each v through the static WriteCardBtActivity.failConnection;
 * it holds no state, so the one object can be reused.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import com.f.a.a.v;
import com.f.a.a.g_2;

final class BtResultMapper implements g_2 {
   private static final BtResultMapper INSTANCE = new BtResultMapper();

   private BtResultMapper() {
   }

   public static g_2 getInstance() {
      return INSTANCE;
   }

   @Override
   public Object a_(Object value) {
      // The input must be a v.
      return WriteCardBtActivity.failConnection((v)value);
   }
}
