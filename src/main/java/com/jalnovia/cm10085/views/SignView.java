/*
 * Touch events grow one Path that onDraw paints on screen and getSign redraws into a new bitmap.
 * The signed flag is set on the first touch down and cleared only by clear(); it decides whether
 * there is anything to return.
 */
package com.jalnovia.cm10085.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Handwritten signature pad: the finger draws black strokes; getSign() gives them on white,
 * cropped to the strokes with a small margin, or null while nothing has been written.
 */
public class SignView extends View {

    /**
     * Holds every stroke since the last clear(). Each touch down starts a new subpath in it, so
     * separate strokes are not joined.
     */
    private final Path path = new Path();
    private final Paint paint = new Paint();
    private float lastX;
    private float lastY;
    private boolean signed;

    public SignView(Context context) {
        this(context, null);
    }

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Six dp of stroke: at density 2 that is 12 px, which makes the crop margin in getSign 24
        // px.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                // A tap alone leaves a dot.
                path.lineTo(x + 0.1f, y + 0.1f);
                signed = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Smoothed through the midpoints of the touch samples.
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                break;
            default:
                // Other actions, such as a cancel or a second pointer, are not consumed and leave
                // lastX and lastY unchanged.
                return false;
        }
        // The previous sample becomes the control point of the next quadTo.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    public void clear() {
        path.reset();
        signed = false;
        invalidate();
    }

    public Bitmap getSign() {
        if (!signed || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        RectF bounds = new RectF();
        // The bounds cover the path's geometry only, not the stroke width, hence the margin of two
        // stroke widths around them.
        path.computeBounds(bounds, true);
        float margin = paint.getStrokeWidth() * 2;
        // The crop is clamped to the view: bounds.left 10 with a margin of 24 gives 0, not -14.
        int left = (int) Math.max(0, bounds.left - margin);
        int top = (int) Math.max(0, bounds.top - margin);
        int right = (int) Math.min(getWidth(), bounds.right + margin);
        int bottom = (int) Math.min(getHeight(), bounds.bottom + margin);
        // An empty crop, as when the strokes lie wholly outside the view, also yields null.
        if (right <= left || bottom <= top) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(right - left, bottom - top, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.translate(-left, -top);
        canvas.drawPath(path, paint);
        return bitmap;
    }
}
