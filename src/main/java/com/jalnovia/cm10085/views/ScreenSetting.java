/*
 * Image overlay for the camera screen that greys out everything outside a centred card frame,
 * draws corner brackets and can highlight one edge or all four. The frame width is the short side
 * minus a seventh on each side, its height is that width divided by 0.63, and it is centred along
 * the long side. For a 1080x1920 view this gives left 154.3, right 925.7, top 347.8 and bottom
 * 1572.2. A single highlighted edge is cleared 250 ms after it is drawn, while ALL stays until it
 * is replaced.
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

/**
 * Camera screen status
 * 
 */
public class ScreenSetting extends ImageView {

	private float topY = 0, leftX = 0, bottomY = 0, rightX = 0;
	private Paint linePaint = null, maskPaint;
	private RectF topRect, leftRect, bottomRect, rightRect;
	private int longSide = 0, shortSide = 0;
	private Handler handler;
	private Runnable refreshRunnable;

	public ScreenSetting(Context context) {
		super(context);
		init();
	}

	public ScreenSetting(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Reads the view's current size, so the geometry is right only once the view has been laid
	 * out; invalidate reruns this method for that reason.
	 */
	private void init() {
		handler = new Handler();
		// Clears a single edge back to null 250 ms after it was drawn; ALL stays.
		refreshRunnable = () -> { if (lineStatus != LineStatus.ALL) setLineStatus(null); };
		getScreenSize();
		leftX = (float) shortSide / 7;
		rightX = (float) shortSide - leftX;
		// 预估高度
		float lengthY = (rightX - leftX) / (float) 0.63;
		topY = (longSide - lengthY) / (float) 2;
		bottomY = longSide - topY;

		linePaint = new Paint();
		linePaint.setStyle(Paint.Style.FILL);
		linePaint.setColor(Color.parseColor("#c1ff00"));
		linePaint.setStrokeWidth(4);

		maskPaint = new Paint();
		maskPaint.setColor(Color.argb(170, 51, 51, 51));

		// Four mask bands: the left and right bands span the full long side, and the top and
		// bottom bands fill the gap between them.
		leftRect = new RectF(0, 0, leftX, longSide);
		topRect = new RectF(leftX, 0, rightX, topY);
		rightRect = new RectF(rightX, 0, shortSide, longSide);
		bottomRect = new RectF(leftX, bottomY, rightX, longSide);

	}

	private void getScreenSize() {
		int height = getHeight();
		int width = getWidth();
		shortSide = Math.min(width, height);
		longSide = Math.max(width, height);
	}

	/**
	 * convert screen rectangle to pic.width and pic.height
	 * 
	 * @param picWidth
	 */
	public Rect getScaledRect(int picWidth) {
		Rect scaledRect = new Rect();
		float rateWidth = (float) picWidth / (float) shortSide;
		float leftX = (float) shortSide / 7;
		float rightX = (float) shortSide - leftX;
		// 预估高度
		float lengthY = (rightX - leftX) / (float) 0.63;
		float topY = (longSide - lengthY) / (float) 2;
		float bottomY = longSide - topY;

		RectF ncr = new RectF(topY * rateWidth, leftX * rateWidth, bottomY
				* rateWidth, rightX * rateWidth);
		ncr.roundOut(scaledRect);
		return scaledRect;
	}

	/**
	 * get screen rectangle
	 */
	public Rect getAbsoluteRect() {
		Rect r = new Rect();
		new RectF(leftX, topY, rightX, bottomY).roundOut(r);
		return r;
	}

	@Override
	public void invalidate() {
		init();
		super.invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(leftRect, maskPaint);
		canvas.drawRect(topRect, maskPaint);
		canvas.drawRect(rightRect, maskPaint);
		canvas.drawRect(bottomRect, maskPaint);
		// top-left-corner
		canvas.drawLine(leftX - 2, topY, leftX + 40, topY, linePaint);
		canvas.drawLine(leftX, topY - 2, leftX, topY + 40, linePaint);
		// bottom-left-corner
		canvas.drawLine(leftX - 2, bottomY, leftX + 40, bottomY, linePaint);
		canvas.drawLine(leftX, bottomY + 2, leftX, bottomY - 40, linePaint);
		// top-right-corner
		canvas.drawLine(rightX + 2, topY, rightX - 40, topY, linePaint);
		canvas.drawLine(rightX, topY - 2, rightX, topY + 40, linePaint);
		// bottom-right-corner
		canvas.drawLine(rightX + 2, bottomY, rightX - 40, bottomY, linePaint);
		canvas.drawLine(rightX, bottomY + 2, rightX, bottomY - 40, linePaint);
		if (lineStatus != null) {
			switch (lineStatus) {
			case LEFT:
				canvas.drawLine(leftX, topY, leftX, bottomY, linePaint);
				break;
			case BOTTOM:
				canvas.drawLine(leftX, bottomY, rightX, bottomY, linePaint);
				break;
			case TOP:
				canvas.drawLine(leftX, topY, rightX, topY, linePaint);
				break;
			case RIGHT:
				canvas.drawLine(rightX, topY, rightX, bottomY, linePaint);
				break;
			case ALL:
				canvas.drawLine(leftX, topY, leftX, bottomY, linePaint);
				canvas.drawLine(leftX, topY, rightX, topY, linePaint);
				canvas.drawLine(rightX, topY, rightX, bottomY, linePaint);
				canvas.drawLine(leftX, bottomY, rightX, bottomY, linePaint);
				break;
			}
			if (lineStatus != LineStatus.ALL) {
				// Each draw of a single edge posts another clear; the runnable then redraws with
				// no edge, which ends the cycle.
				handler.postDelayed(refreshRunnable, 250L);			
			}
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// Gaining focus triggers the overriding invalidate, so the frame is recomputed from the
		// laid-out size.
		if (hasWindowFocus) {
			invalidate();
		}
		super.onWindowFocusChanged(hasWindowFocus);
	}

	public enum LineStatus {LEFT, TOP, RIGHT, BOTTOM, ALL}
	LineStatus lineStatus;

	public void setLineStatus(LineStatus status) {
		this.lineStatus = status;
		super.invalidate();
	}
}
