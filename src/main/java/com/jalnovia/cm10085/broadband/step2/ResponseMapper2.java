/*
 * Stateless singleton implementing g_2: a_ casts its input to e_2 and returns whatever
 * ResultHelper.checkResult returns for it.
 */
package com.jalnovia.cm10085.broadband.step2;

import com.f.a.a.g_2;
import com.melvera.framework.network.ResultHelper;
import com.a.a.e_2;

final class ResponseMapper2 implements g_2 {
  private static final ResponseMapper2 INSTANCE = new ResponseMapper2();

  private ResponseMapper2() {
  }

  public static g_2 getInstance() {
    return INSTANCE;
  }

  @Override public Object a_(Object input) {
    return ResultHelper.checkResult((e_2)input);
  }
}
