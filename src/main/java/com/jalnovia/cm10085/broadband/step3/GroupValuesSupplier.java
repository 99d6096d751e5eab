/*
 * Defers reading a group's values until a() is called, and reads them fresh on every call.
 */
package com.jalnovia.cm10085.broadband.step3;

import com.jalnovia.cm10085.bean.KuandaiTariff;
import com.f.a.a.w;

final class GroupValuesSupplier implements w {

  private final KuandaiTariff.Group group;

  private GroupValuesSupplier(KuandaiTariff.Group group) {
    this.group = group;
  }

  public static w create(KuandaiTariff.Group group) {
    return new GroupValuesSupplier(group);
  }

  @Override
  public Object a() {
    // A group whose values change after creation yields the values current at the time of the
    // call.
    return group.getValues();
  }
}
