// The app's JSON response handler, kept under the obfuscated loopj package name
// com.h.a.a.i (not a loopj class). Written from its callers: built with a Context (field e) and,
// optionally, a callback a_2; on top of the TextHttpResponseHandler bridge g_2 (real loopj 1.4.6), it
// parses the body with fastjson (com.a.a) and calls a(e_2) when returnCode is "0000", otherwise
// a(String) with the server's returnMessage, which by default shows it as a toast.
package com.h.a.a;

import android.content.Context;
import android.widget.Toast;

import b.a.a.a.e_2;

public class i extends g_2 {

    /** The callback handed the whole response object on success. */
    public interface a_2 {
        void a(com.a.a.e_2 response);
    }

    protected final Context e;
    private final a_2 callback;

    public i(Context context) {
        this(context, null);
    }

    public i(Context context, a_2 callback) {
        this.e = context;
        this.callback = callback;
    }

    /** Success: the whole response object. */
    protected void a(com.a.a.e_2 response) {
        if (callback != null) {
            callback.a(response);
        }
    }

    /** The server answered with a returnCode other than "0000". */
    protected void a(String message) {
        if (e != null && message != null) {
            Toast.makeText(e, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void a(int statusCode, e_2[] headers, String responseString) {
        com.a.a.e_2 response;
        try {
            response = com.a.a.a_2.b(responseString);
        } catch (RuntimeException error) {
            a(statusCode, headers, responseString, error);
            return;
        }
        if (response == null) {
            a(statusCode, headers, responseString, new IllegalStateException("empty response"));
        } else if ("0000".equals(response.j("returnCode"))) {
            a(response);
        } else {
            a(response.j("returnMessage"));
        }
    }
}
