package com.jalnovia.cm10085.kaihu.step4;

final class SimWriteBtResultConsumer implements com.f.a.a.q {
  /**
   * Holds no state; one shared instance hands every result to the static ignoreResult.
   */
  private static final SimWriteBtResultConsumer instance = new SimWriteBtResultConsumer();

  private SimWriteBtResultConsumer() {
  }

  @Override
  public void a(Object result) {
    SimWriteBtActivity.ignoreResult((com.f.a.a.v) result);
  }

  public static com.f.a.a.q getInstance() {
    return instance;
  }
}
