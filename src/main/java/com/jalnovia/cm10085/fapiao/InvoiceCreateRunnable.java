package com.jalnovia.cm10085.fapiao;

/**
 * Calls owner.resetSmsInput when run. Instances are made only through create.
 */
final class InvoiceCreateRunnable implements Runnable {
  private final InvoiceCreateActivity$1 owner;

  private InvoiceCreateRunnable(InvoiceCreateActivity$1 owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.resetSmsInput();
  }

  public static Runnable create(InvoiceCreateActivity$1 owner) {
    return new InvoiceCreateRunnable(owner);
  }
}
