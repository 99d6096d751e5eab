// Stands in for loopj android-async-http's TextHttpResponseHandler under its obfuscated name
// com.h.a.a.g_2; hands on to the real com.loopj.android.http.TextHttpResponseHandler (1.4.6), whose
// callbacks call the app's obfuscated ones: a(int, e_2[], String) on success,
// a(int, e_2[], String, Throwable) on failure, a() on start, b() on finish.
package com.h.a.a;

import b.a.a.a.e.m;
import b.a.a.a.e_2;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class g_2 extends TextHttpResponseHandler {

    /** onSuccess */
    public void a(int statusCode, e_2[] headers, String responseString) {
    }

    /** onFailure */
    public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {
    }

    /** onFailure with the raw body: decodes it and goes on to the String form */
    public void a(int statusCode, e_2[] headers, byte[] responseBytes, Throwable throwable) {
        a(statusCode, headers, getResponseString(responseBytes, getCharset()), throwable);
    }

    /** onStart */
    public void a() {
    }

    /** onFinish */
    public void b() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        a(statusCode, e_2.of(headers), responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        a(statusCode, e_2.of(headers), responseString, m.of(throwable));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
        a(statusCode, e_2.of(headers), responseBytes, m.of(throwable));
    }

    @Override
    public void onStart() {
        a();
    }

    @Override
    public void onFinish() {
        b();
    }
}
