/*
 * Wraps one updateTitle call on a NativeInterface as a Runnable, so the call happens on whichever
 * thread runs it.
 */
package com.jalnovia.cm10085;

final class NativeCallTask implements Runnable  {

  private final HtmlActivity.NativeInterface nativeInterface;
  /**
   * Fixed at creation, so every run passes the same message.
   */
  private final String message;

  private NativeCallTask(HtmlActivity.NativeInterface nativeInterface, String message) {
    this.nativeInterface = nativeInterface;
    this.message = message;
  }

  public static Runnable create(HtmlActivity.NativeInterface nativeInterface, String message) {
    return new NativeCallTask(nativeInterface, message);
  }

  @Override
  public void run() {
    nativeInterface.updateTitle(message);
  }

}
