package com.jalnovia.cm10085.broadband.step2;

import com.async.stream.core.Consumer;

final class GeneralInfoErrorConsumer implements Consumer {
  private static final GeneralInfoErrorConsumer INSTANCE = new GeneralInfoErrorConsumer();

  private GeneralInfoErrorConsumer() {
  }

  public static Consumer getInstance() {
    return INSTANCE;
  }

  /**
   * Value must be a Throwable. showErrorToast is static, so no activity is held.
   */
  @Override public void accept(Object value) {
    GeneralInfoActivity.showErrorToast((Throwable)value);
  }
}
