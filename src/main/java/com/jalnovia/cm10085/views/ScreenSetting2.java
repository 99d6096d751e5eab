/*
 * An ImageView that dims everything outside a centered frame, draws bracket marks at the frame's
 * corners, and can highlight one frame edge or all four. init() builds the frame from the view's
 * current width and height. In the constructors the size is still 0, so the frame stays at zero
 * until a later invalidate(). The overridden invalidate() rebuilds the geometry each time,
 * including when onWindowFocusChanged gains focus. setLineStatus calls super.invalidate() to
 * redraw without rebuilding. scaleRect and getAbsoluteRect give the frame to callers in another
 * size or in view pixels. A single-edge highlight schedules itself to be cleared 250 ms after each
 * draw.
 */
package com.jalnovia.cm10085.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScreenSetting2 extends ImageView {
    private float top = 0;
    private float left = 0;
    private float bottom = 0;
    private float right = 0;
    private Paint linePaint = null;
    private RectF leftRect;
    private RectF topRect;
    private RectF rightRect;
    private RectF bottomRect;
    private Paint overlayPaint;
    private int shortSide = 0;
    private int longSide = 0;
    private Handler handler;
    private Runnable resetLineRunnable;
    /**
     * LEFT, TOP, RIGHT and BOTTOM highlight one edge and ALL highlights every edge. A null
     * lineStatus draws no highlight.
     */
    public enum LineStatus {LEFT, TOP, RIGHT, BOTTOM, ALL};
    LineStatus lineStatus;

    public ScreenSetting2(Context paramContext) {
        super(paramContext);
        this.init();
    }

    public ScreenSetting2(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.init();
    }

    private void init(){
        handler = new Handler();
        resetLineRunnable = new Runnable() {
            public void run() {
            // ALL stays until someone changes it. Any other status is reset to null, and the
            // setter then triggers a redraw without highlight.
            if (LineStatus.ALL != lineStatus) {
                ScreenSetting2.this.setLineStatus(null);
            }
            }
        };
        getScreenSize();
        // Centered frame whose height is 0.63 of its width
        top = this.shortSide / 7f ;
        bottom = this.shortSide - top;
        float height = (bottom - top);
        float width = height / 0.63f;
        left = (this.longSide - width)/ 2f;
        right = this.longSide - left;

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.parseColor("#c1ff00"));
        linePaint.setStrokeWidth(4f);
        overlayPaint = new Paint();
        overlayPaint.setColor(Color.argb(170, 51, 51, 51));
        // Together these four rects cover everything outside the frame: the left and right strips
        // run the full height, and the top and bottom strips fill the space between them.
        this.leftRect = new RectF(0, 0, left, this.shortSide);
        this.topRect = new RectF(left, 0, right, top);
        this.rightRect = new RectF(right, 0, this.longSide, this.shortSide);
        this.bottomRect = new RectF(left, bottom, right, this.shortSide);
};

    private void getScreenSize(){
        int paramInt1 = getHeight();
        int paramInt2 = getWidth();
        this.longSide = Math.max(paramInt2, paramInt1);
        this.shortSide = Math.min(paramInt2, paramInt1);
    }

    public Rect scaleRect(int paramInt1, int paramInt2){
    Rect paramRect = new Rect();
    // Each edge is scaled per axis from view size to the requested size. With 1920x1080 and
    // scaleRect(640, 480), the float rect is (115.92, 68.57, 524.08, 411.43), and roundOut widens
    // it to (115, 68, 525, 412).
    RectF localRectF = new RectF(left * ((float) paramInt1 / this.longSide), top * ((float) paramInt2 / this.shortSide), right * ((float) paramInt1 / this.longSide), bottom * ((float) paramInt2 / this.shortSide));
    localRectF.roundOut(paramRect);
    return paramRect;
    }

    public Rect getAbsoluteRect(){
        // The int casts truncate, so this rect can be up to a pixel smaller on each side than the
        // float frame.
        return new Rect((int)left, (int)top, (int)right, (int)bottom);
    }
    
    public void invalidate() {
    // init() runs before the redraw so that onDraw uses geometry from the current size.
    init();
    super.invalidate();
    }

    public void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        paramCanvas.drawRect(this.leftRect, this.overlayPaint);
        paramCanvas.drawRect(this.topRect, this.overlayPaint);
        paramCanvas.drawRect(this.rightRect, this.overlayPaint);
        paramCanvas.drawRect(this.bottomRect, this.overlayPaint);
        paramCanvas.drawLine(left - 2.0f, top, left + 40.0f, top, linePaint);
        paramCanvas.drawLine(left, top - 2.0f, left, top + 40.0f, linePaint);
        paramCanvas.drawLine(left - 2.0f, bottom, left + 40.0f, bottom, linePaint);
        paramCanvas.drawLine(left, bottom + 2.0f, left, bottom - 40.0f, linePaint);
        paramCanvas.drawLine(right + 2.0f, top, right - 40.0f, top, linePaint);
        paramCanvas.drawLine(right, top - 2.0f, right, top + 40.0f, linePaint);
        paramCanvas.drawLine(right + 2.0f, bottom, right - 40.0f, bottom, linePaint);
        paramCanvas.drawLine(right, bottom + 2.0f, right, bottom - 40.0f, linePaint);
        if (this.lineStatus != null){
            switch (lineStatus) {
	            case LEFT:	paramCanvas.drawLine(left, top, left, bottom, linePaint);
	            			break;
	            case TOP:	paramCanvas.drawLine(left, top, right, top, linePaint);
	            			break;
	            case RIGHT: paramCanvas.drawLine(right, top, right, bottom, linePaint);
	            			break;
	            case BOTTOM: paramCanvas.drawLine(left, bottom, right, bottom, linePaint);
	            			break;
	            case ALL: paramCanvas.drawLine(left, top, left, bottom, linePaint);
	            			paramCanvas.drawLine(left, top, right, top, linePaint);
	            			paramCanvas.drawLine(right, top, right, bottom, linePaint);
	            			paramCanvas.drawLine(left, bottom, right, bottom, linePaint);
	            			break;
	            default:	break;
      }
      // A single highlighted edge is cleared again shortly after
      if (lineStatus != LineStatus.ALL)
              this.handler.postDelayed(this.resetLineRunnable, 250L);
      }
    }

    public void onWindowFocusChanged(boolean paramBoolean){
        if (paramBoolean)
                invalidate();
        super.onWindowFocusChanged(paramBoolean);
    }

    public void setLineStatus(LineStatus paramLineStatus){
        this.lineStatus = paramLineStatus;
        // super.invalidate() is used so a change of highlight does not rerun init().
        super.invalidate();
    }
    }
