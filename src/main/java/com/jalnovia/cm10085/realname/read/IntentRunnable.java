package com.jalnovia.cm10085.realname.read;

import android.content.Intent;

/**
 * Captures a CardReader, an intent and a request code so that read can run later through any
 * Runnable executor; the request code is not passed on.
 */
final class IntentRunnable implements Runnable {
  private final CardReader target;
  private final Intent intent;
  private final int requestCode;

  private IntentRunnable(CardReader target, Intent intent, int requestCode) {
    this.target = target;
    this.intent = intent;
    this.requestCode = requestCode;
  }

  public static Runnable create(CardReader target, Intent intent, int requestCode) {
    return new IntentRunnable(target, intent, requestCode);
  }

  @Override public void run() {
    target.read(intent);
  }
}
