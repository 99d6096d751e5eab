/*
 * Holds a card reader and a SimCard so that each call to a() returns the static
 * SimWriteBtActivity.buildWriteTask(controller, card). Unlike the OTG supplier, it needs no
 * activity instance, only the reader captured at create time.
 */
package com.jalnovia.cm10085.kaihu.step4;

import com.jalnovia.cm10085.bean.SimCard;

final class SimWriteBtCardSupplier implements com.f.a.a.w {
  private final com.melvera.card.reader.RegisterableCardReader controller;

  private final SimCard card;

  private SimWriteBtCardSupplier(com.melvera.card.reader.RegisterableCardReader controller, SimCard card) {
    this.controller = controller;
    this.card = card;
  }

  @Override
  public Object a() {
    return SimWriteBtActivity.buildWriteTask(controller, card);
  }

  public static com.f.a.a.w create(com.melvera.card.reader.RegisterableCardReader controller, SimCard card) {
    return new SimWriteBtCardSupplier(controller, card);
  }
}
