/*
 * A raw HashMap whose put goes through putValue, so a null value is stored as an empty string; a
 * key or value that is not a String fails the casts with ClassCastException.
 */
package com.melvera.framework.network;

import java.util.HashMap;

/**
 * 包装HashMap,不允许出现null值,null以空字符串保存
 */
public class ParamMap extends HashMap {

  @Override
  public Object put(Object key, Object value) {
    return putValue((String) key, (String) value);
  }

  public String putValue(String key, String value) {
    return (String) super.put(key, value == null ? "" : value);
  }
}
