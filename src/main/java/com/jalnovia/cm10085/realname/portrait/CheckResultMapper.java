/*
 * Stateless singleton g_2 whose a_ casts its argument to e_2 and returns whatever
 * ResultHelper.checkResult gives for it; any other input type throws ClassCastException.
 */
package com.jalnovia.cm10085.realname.portrait;

import com.a.a.e_2;
import com.melvera.framework.network.ResultHelper;
import com.f.a.a.g_2;

final class CheckResultMapper implements g_2 {
  private static final CheckResultMapper INSTANCE = new CheckResultMapper();

  private CheckResultMapper() {
  }

  public static g_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a_(Object in) {
    return ResultHelper.checkResult((e_2) in);
  }
}
