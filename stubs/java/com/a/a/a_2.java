// Stands in for fastjson's JSON facade under its obfuscated name com.a.a.a_2; hands on to the real
// com.alibaba.fastjson.JSON (1.2.83). Objects come back as e_2, arrays as b_2.
package com.a.a;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.List;

public final class a_2 {
    private a_2() {
    }

    /** toJSONString */
    public static String a(Object object) {
        return JSON.toJSONString(object);
    }

    /** parseObject(String, Class) */
    public static <T> T a(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    /** parseObject(String) */
    public static e_2 b(String text) {
        return JSON.parseObject(text, e_2.class);
    }

    /** parseArray(String, Class) */
    public static <T> List<T> b(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }

    /** parseArray(String) */
    public static b_2 c(String text) {
        JSONArray array = JSON.parseArray(text);
        return array == null ? null : new b_2(array);
    }
}
