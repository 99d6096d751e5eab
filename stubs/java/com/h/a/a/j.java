// Stands in for the loopj RequestParams subclass under its obfuscated name com.h.a.a.j (callers write
// "u params = new j()"); hands on to the real com.loopj.android.http.RequestParams (1.4.6) through u.
package com.h.a.a;

public class j extends u {

    /**
     * Called on a fresh j before any parameter is put; the callers show nothing more of it, so the
     * parameters are left as they are.
     */
    public void a() {
    }
}
