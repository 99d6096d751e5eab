/*
 * Stand-in for the obfuscated name of loopj android-async-http's AsyncHttpClient (com.h.a.a.a, as
 * returned by util.NetworkClient.getHttpClient()): the real com.loopj.android.http.AsyncHttpClient
 * 1.4.6 with the short names the app calls. Called members only.
 */
package com.h.a.a;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

public class a extends AsyncHttpClient {

    /** post(Context, url, params, handler) */
    public t a(Context context, String url, RequestParams params, ResponseHandlerInterface handler) {
        return new t(post(context, url, params, handler));
    }

    /** post(url, params, handler) */
    public t a(String url, RequestParams params, ResponseHandlerInterface handler) {
        return new t(post(url, params, handler));
    }

    /** cancelRequests(Context, mayInterruptIfRunning) */
    public void a(Context context, boolean mayInterruptIfRunning) {
        cancelRequests(context, mayInterruptIfRunning);
    }

    /** cancelAllRequests(mayInterruptIfRunning) */
    public void a(boolean mayInterruptIfRunning) {
        cancelAllRequests(mayInterruptIfRunning);
    }
}
