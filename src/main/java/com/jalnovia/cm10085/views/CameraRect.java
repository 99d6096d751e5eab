package com.jalnovia.cm10085.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalnovia.cm10085.ItemRectProvider;

/**
 * Overlay above the camera preview: dims everything outside a frame and marks its corners. The
 * frame is centred in the part of the view that a 4:3 or longer preview always covers (the
 * preview fills the width from the top, see PreviewFrameLayout).
 * getFrameRect / getItemRect give the frame in the coordinates of the camera's landscape image
 * whose short side is the given height; the image is shown turned by 90 degrees clockwise, so
 * BitmapUtils.cropAndRotateRight with this rect gives the framed part upright.
 */
public class CameraRect extends View implements ItemRectProvider {

    private final Paint overlayPaint = new Paint();
    private final Paint linePaint = new Paint();

    public CameraRect(Context context) {
        super(context);
        init();
    }

    public CameraRect(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        overlayPaint.setColor(Color.argb(170, 51, 51, 51));
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.parseColor("#c1ff00"));
        linePaint.setStrokeWidth(4f);
    }

    private int viewWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    private int viewHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The frame in view coordinates.
     */
    public RectF getFrame() {
        float w = viewWidth();
        float covered = Math.min(viewHeight(), w * 4 / 3f);
        float frameWidth = w * 0.84f;
        float frameHeight = Math.min(frameWidth * 1.3f, covered * 0.8f);
        float left = (w - frameWidth) / 2f;
        float top = (covered - frameHeight) / 2f;
        return new RectF(left, top, left + frameWidth, top + frameHeight);
    }

    /**
     * @param imageHeight the short side of the camera image (preview frame or picture)
     */
    public Rect getFrameRect(int imageHeight) {
        RectF frame = getFrame();
        float scale = (float) imageHeight / viewWidth();
        // view y runs along the image's x; view x runs against the image's y
        Rect rect = new Rect(Math.round(frame.top * scale),
                Math.round((viewWidth() - frame.right) * scale),
                Math.round(frame.bottom * scale),
                Math.round((viewWidth() - frame.left) * scale));
        rect.top = Math.max(0, rect.top);
        rect.bottom = Math.min(imageHeight, rect.bottom);
        return rect;
    }

    @Override
    public Rect getItemRect(int imageHeight) {
        return getFrameRect(imageHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF f = getFrame();
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, f.left, h, overlayPaint);
        canvas.drawRect(f.right, 0, w, h, overlayPaint);
        canvas.drawRect(f.left, 0, f.right, f.top, overlayPaint);
        canvas.drawRect(f.left, f.bottom, f.right, h, overlayPaint);
        float l = 40f;
        canvas.drawLine(f.left, f.top, f.left + l, f.top, linePaint);
        canvas.drawLine(f.left, f.top, f.left, f.top + l, linePaint);
        canvas.drawLine(f.right, f.top, f.right - l, f.top, linePaint);
        canvas.drawLine(f.right, f.top, f.right, f.top + l, linePaint);
        canvas.drawLine(f.left, f.bottom, f.left + l, f.bottom, linePaint);
        canvas.drawLine(f.left, f.bottom, f.left, f.bottom - l, linePaint);
        canvas.drawLine(f.right, f.bottom, f.right - l, f.bottom, linePaint);
        canvas.drawLine(f.right, f.bottom, f.right, f.bottom - l, linePaint);
    }
}
