/*
 * Tests each value passed to a(Object): it casts the value to v and returns the boolean from the
 * static SimWriteBtActivity.checkConnected, called with the card reader captured at create time.
 */
package com.jalnovia.cm10085.kaihu.step4;

final class SimWriteBtPredicate implements com.f.a.a.p {
  private final com.melvera.card.reader.RegisterableCardReader controller;

  private SimWriteBtPredicate(com.melvera.card.reader.RegisterableCardReader controller) {
    this.controller = controller;
  }

  @Override
  public boolean a(Object result) {
    return SimWriteBtActivity.checkConnected(controller, (com.f.a.a.v) result);
  }

  public static com.f.a.a.p create(com.melvera.card.reader.RegisterableCardReader controller) {
    return new SimWriteBtPredicate(controller);
  }
}
