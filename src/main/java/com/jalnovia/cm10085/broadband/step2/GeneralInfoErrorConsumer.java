/*
 * Stateless singleton implementing q: a casts its argument to Throwable and passes it to the
 * static GeneralInfoActivity.showErrorToast, so it holds no activity instance.
 */
package com.jalnovia.cm10085.broadband.step2;

import com.f.a.a.q;

final class GeneralInfoErrorConsumer implements q {
  private static final GeneralInfoErrorConsumer INSTANCE = new GeneralInfoErrorConsumer();

  private GeneralInfoErrorConsumer() {
  }

  public static q getInstance() {
    return INSTANCE;
  }

  @Override public void a(Object value) {
    GeneralInfoActivity.showErrorToast((Throwable)value);
  }
}
