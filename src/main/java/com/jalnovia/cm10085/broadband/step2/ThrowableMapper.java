package com.jalnovia.cm10085.broadband.step2;

import com.async.stream.core.CallbackResult;
import com.async.stream.core.Function;

final class ThrowableMapper implements Function {
  private static final ThrowableMapper INSTANCE = new ThrowableMapper();

  private ThrowableMapper() {
  }

  public static Function getInstance() {
    return INSTANCE;
  }

  /**
   * Input must be a Throwable, or a ClassCastException is thrown. This stateless single instance
   * is shared.
   */
  @Override public Object apply(Object input) {
    return CallbackResult.error((Throwable)input);
  }
}
