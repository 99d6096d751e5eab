/*
 * Shared stateless g_2 that casts its input to e_2 and returns whatever the static
 * MainNumberCheckActivity.parseSendSmsResponse gives for it.
 */
package com.jalnovia.cm10085.kaihu.step1;

import com.a.a.e_2;
import com.f.a.a.g_2;

final class CheckResultMapper implements g_2 {
  private static final CheckResultMapper INSTANCE = new CheckResultMapper();

  private CheckResultMapper() {}

  @Override
  public Object a_(Object value) {
    // A value that is not an e_2 throws ClassCastException before the activity method is reached.
    return MainNumberCheckActivity.parseSendSmsResponse((e_2) value);
  }

  public static g_2 getInstance() {
    return INSTANCE;
  }
}
