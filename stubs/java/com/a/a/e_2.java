// Stands in for fastjson's JSONObject under its obfuscated name com.a.a.e_2; hands on to the real
// com.alibaba.fastjson.JSONObject (1.2.83). Nested objects are handed out as e_2, nested arrays as b_2.
package com.a.a;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public class e_2 extends JSONObject {
    public e_2() {
    }

    public e_2(Map<String, Object> map) {
        super(map);
    }

    /** Wraps a plain fastjson object or array as e_2 / b_2 (sharing its content); others pass. */
    @SuppressWarnings("unchecked")
    static Object wrap(Object value) {
        if (value instanceof JSONObject && !(value instanceof e_2)) {
            return new e_2(((JSONObject) value).getInnerMap());
        }
        if (value instanceof Map && !(value instanceof JSONObject)) {
            return new e_2((Map<String, Object>) value);
        }
        if (value instanceof List && !(value instanceof b_2)) {
            return new b_2((List<Object>) value);
        }
        return value;
    }

    /** JSON.parseObject(String) */
    public static e_2 b(String text) {
        return a_2.b(text);
    }

    @Override
    public Object get(Object key) {
        Object value = super.get(key);
        Object wrapped = wrap(value);
        if (wrapped != value) {
            put((String) key, wrapped);
        }
        return wrapped;
    }

    /** getString */
    public String j(String key) {
        return getString(key);
    }

    /** getJSONObject */
    public e_2 d(String key) {
        JSONObject value = getJSONObject(key);
        if (value == null || value instanceof e_2) {
            return (e_2) value;
        }
        e_2 wrapped = new e_2(value.getInnerMap());
        put(key, wrapped);
        return wrapped;
    }

    /** getJSONArray */
    public b_2 e(String key) {
        JSONArray value = getJSONArray(key);
        if (value == null || value instanceof b_2) {
            return (b_2) value;
        }
        b_2 wrapped = new b_2(value);
        put(key, wrapped);
        return wrapped;
    }

    /** getBooleanValue */
    public boolean f(String key) {
        return getBooleanValue(key);
    }

    /** getInteger */
    public Integer g(String key) {
        return getInteger(key);
    }

    /** getIntValue */
    public int h(String key) {
        return getIntValue(key);
    }

    /** getLongValue */
    public long i(String key) {
        return getLongValue(key);
    }

    /** getObject(String, Class) */
    public <T> T c(String key, Class<T> clazz) {
        return getObject(key, clazz);
    }

    /** put */
    public Object a(String key, Object value) {
        return put(key, value);
    }

    /** toJSONString */
    public String a() {
        return toJSONString();
    }
}
