// Stands in for loopj android-async-http's RequestParams under its obfuscated name com.h.a.a.u;
// hands on to the real com.loopj.android.http.RequestParams (1.4.6).
package com.h.a.a;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class u extends RequestParams {

    /** put(String, String) */
    public void a(String key, String value) {
        put(key, value);
    }

    /** put(String, Object) for a boolean */
    public void a(String key, boolean value) {
        put(key, value);
    }

    /** put(String, long) */
    public void a(String key, long value) {
        put(key, value);
    }

    /** put(String, Object) */
    public void a(String key, Object value) {
        put(key, value);
    }

    /** put(String, InputStream) */
    public void a(String key, InputStream stream) {
        put(key, stream);
    }

    /** put(String, File) */
    public void a(String key, File file) throws FileNotFoundException {
        put(key, file);
    }

    /** add(String, String) */
    public void b(String key, String value) {
        add(key, value);
    }
}
