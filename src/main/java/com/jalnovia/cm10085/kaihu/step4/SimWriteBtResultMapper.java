package com.jalnovia.cm10085.kaihu.step4;

final class SimWriteBtResultMapper implements com.f.a.a.g_2 {
  /**
   * Holds no state, so one shared instance is used; the mapping is done by connectError.
   */
  private static final SimWriteBtResultMapper instance = new SimWriteBtResultMapper();

  private SimWriteBtResultMapper() {
  }

  @Override
  public Object a_(Object result) {
    return SimWriteBtActivity.connectError((com.f.a.a.v) result);
  }

  public static com.f.a.a.g_2 getInstance() {
    return instance;
  }
}
