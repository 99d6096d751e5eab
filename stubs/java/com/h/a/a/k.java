// Stands in for loopj android-async-http's FileAsyncHttpResponseHandler under its obfuscated name
// com.h.a.a.k; hands on to the real com.loopj.android.http.FileAsyncHttpResponseHandler (1.4.6), whose
// callbacks call the app's obfuscated ones: a(int, e_2[], File) on success,
// a(int, e_2[], Throwable, File) on failure, a(long, long) on progress.
package com.h.a.a;

import b.a.a.a.e.m;
import b.a.a.a.e_2;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import org.apache.http.Header;

import java.io.File;

public abstract class k extends FileAsyncHttpResponseHandler {
    public k(File file) {
        super(file);
    }

    /** onSuccess */
    public abstract void a(int statusCode, e_2[] headers, File file);

    /** onFailure */
    public abstract void a(int statusCode, e_2[] headers, Throwable throwable, File file);

    /** onProgress */
    public void a(long bytesWritten, long totalSize) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        a(statusCode, e_2.of(headers), file);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        a(statusCode, e_2.of(headers), m.of(throwable), file);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        a((long) bytesWritten, (long) totalSize);
    }
}
