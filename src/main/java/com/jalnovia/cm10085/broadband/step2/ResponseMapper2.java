package com.jalnovia.cm10085.broadband.step2;

import com.async.stream.core.Function;
import com.melvera.framework.network.ResultHelper;
import com.a.a.e_2;

final class ResponseMapper2 implements Function {
  private static final ResponseMapper2 INSTANCE = new ResponseMapper2();

  private ResponseMapper2() {
  }

  public static Function getInstance() {
    return INSTANCE;
  }

  /**
   * Input must be a JsonObject, or a ClassCastException is thrown. The checking itself is left to
   * ResultHelper.checkResult.
   */
  @Override public Object apply(Object input) {
    return ResultHelper.checkResult((e_2)input);
  }
}
