// Stands in for loopj android-async-http's RequestHandle under its obfuscated name com.h.a.a.t;
// hands on to the real com.loopj.android.http.RequestHandle (1.4.6).
package com.h.a.a;

import com.loopj.android.http.RequestHandle;

public class t {
    private final RequestHandle handle;

    public t(RequestHandle handle) {
        this.handle = handle;
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        return handle != null && handle.cancel(mayInterruptIfRunning);
    }
}
