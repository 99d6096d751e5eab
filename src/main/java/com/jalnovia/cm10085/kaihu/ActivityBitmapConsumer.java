/*
 * Adapts q to KaiHu.recycleBitmap. The value given to a is cast to Boolean and forwarded with the
 * activity and bitmap that create captured.
 */
package com.jalnovia.cm10085.kaihu;

import android.app.Activity;
import android.graphics.Bitmap;

import com.f.a.a.q;

final class ActivityBitmapConsumer implements q {
    private final Activity activity;
    private final Bitmap bitmap;

    private ActivityBitmapConsumer(final Activity activity, final Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    public static q create(final Activity activity, final Bitmap bitmap) {
        return new ActivityBitmapConsumer(activity, bitmap);
    }

    @Override
    public void a(final Object t) {
        // A non-Boolean value throws ClassCastException before KaiHu is reached, while null passes
        // the cast unchanged.
        KaiHu.recycleBitmap(activity, bitmap, (Boolean) t);
    }
}
