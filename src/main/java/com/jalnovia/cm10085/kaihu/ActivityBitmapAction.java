/*
 * Defers a call to KaiHu.bindUploadCallbacks. create captures the activity, callback and bitmap,
 * and the call runs only when n_ is invoked on the returned x. Nothing runs at construction, and
 * the captured references stay held until this object is dropped.
 */
package com.jalnovia.cm10085.kaihu;

import android.app.Activity;
import android.graphics.Bitmap;

import com.f.a.a.s;
import com.f.a.a.x;

final class ActivityBitmapAction implements x {
    private final Activity activity;
    private final s callback;
    private final Bitmap bitmap;

    private ActivityBitmapAction(final Activity activity, final s callback, final Bitmap bitmap) {
        this.activity = activity;
        this.callback = callback;
        this.bitmap = bitmap;
    }

    public static x create(final Activity activity, final s callback, final Bitmap bitmap) {
        return new ActivityBitmapAction(activity, callback, bitmap);
    }

    @Override
    public void n_() {
        KaiHu.bindUploadCallbacks(activity, callback, bitmap);
    }
}
