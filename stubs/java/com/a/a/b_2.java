// Stands in for fastjson's JSONArray under its obfuscated name com.a.a.b_2; hands on to the real
// com.alibaba.fastjson.JSONArray (1.2.83). Elements that are objects are handed out as e_2, by
// get(int) and by iterating.
package com.a.a;

import com.alibaba.fastjson.JSONArray;

import java.util.Iterator;
import java.util.List;

public class b_2 extends JSONArray {
    public b_2() {
    }

    public b_2(List<Object> list) {
        super(list);
    }

    @Override
    public Object get(int index) {
        Object value = super.get(index);
        Object wrapped = e_2.wrap(value);
        if (wrapped != value) {
            set(index, wrapped);
        }
        return wrapped;
    }

    @Override
    public Iterator<Object> iterator() {
        for (int i = 0; i < size(); i++) {
            get(i);
        }
        return super.iterator();
    }

    /** getJSONObject(int) */
    public e_2 a(int index) {
        return (e_2) get(index);
    }

    /** toJSONString */
    public String a() {
        return toJSONString();
    }
}
