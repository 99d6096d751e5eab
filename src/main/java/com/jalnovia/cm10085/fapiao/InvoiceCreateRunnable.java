/*
 * When run, resets the SMS-code step by clearing smsCodeReady and emptying the code input; because
 * it edits a view, it must run on the main thread.
 */
package com.jalnovia.cm10085.fapiao;

final class InvoiceCreateRunnable implements Runnable {
  private final InvoiceCreateActivity owner;

  private InvoiceCreateRunnable(InvoiceCreateActivity owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.smsCodeReady = false; owner.input_sms.setText("");
  }

  public static Runnable create(InvoiceCreateActivity owner) {
    return new InvoiceCreateRunnable(owner);
  }
}
