// Stands in for loopj android-async-http's PersistentCookieStore under its obfuscated name
// com.h.a.a.r (App hands "new r(this)" to util.NetworkClient.addCallback as the client's cookie
// store); it is the real com.loopj.android.http.PersistentCookieStore (1.4.6).
package com.h.a.a;

import android.content.Context;

import com.loopj.android.http.PersistentCookieStore;

public class r extends PersistentCookieStore {
    public r(Context context) {
        super(context);
    }
}
