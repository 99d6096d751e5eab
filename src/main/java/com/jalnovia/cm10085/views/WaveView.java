/*
 * Animates two filled sine waves across the view, clipped to a progress share of the width from
 * the left. While the window is not GONE, a posted FrameRunnable rebuilds both paths about every
 * 16 ms, advancing each wave's phase by the level's speed. updateBounds sets the wavelength and
 * edges buildPaths uses; it runs on a window focus gain once the view has a width. setLevel picks
 * density, amplitude and speed from three fixed levels and sets the height to twice the amplitude.
 * Colors reach the paints only through applyPaints, so it must follow any color change.
 */
package com.jalnovia.cm10085.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jalnovia.cm10085.R;

public class WaveView extends View {
    /**
     * 水波图等级定义
     */
    /** 第一级水波图 */
    private final float densityLevel1 = 1.5f;
    /** 第一级水波图 */
    private final int amplitudeLevel1 = 16;
    /** 第一级水波图 */
    private final float speedLevel1 = 0.13f;

    /** 第二級水波图 */
    private final float densityLevel2 = 1f;
    /** 第二級水波图 */
    private final int amplitudeLevel2 = 8;
    /** 第二級水波图 */
    private final float speedLevel2 = 0.09f;

    /** 第三級水波图 */
    private final float densityLevel3 = 0.5f;
    /** 第三級水波图 */
    private final int amplitudeLevel3 = 5;
    /** 第三級水波图 */
    private final float speedLevel3 = 0.05f;

    /**
     * 水波图前水波透明度
     */
    public final int frontAlpha = 50;
    /**
     * 水波图后水波透明度
     */
    public final int backAlpha = 30;

    /**
     * 前水波颜色
     */
    private int frontColor;

    /**
     * 后水波颜色
     */
    private int backColor;

    /**
     * 绘画时每次移动的长度值，间隔越小，曲线越精细
     */
    private final float stepWidth = 20f;

    /**
     * 记录x轴坐标
     */
    private float endX;

    /**
     * 水波密度
     */
    private float waveCount;

    /**
     * 水波振幅，值越大幅度越大
     */
    private int amplitude;

    /**
     * 水波的角频率（单位弧度），水波的长度等于 2*PI/w
     */
    private double frequency;

    /**
     * 用于计算的参数
     */
    private float waveWidth;

    /**
     * Edges from getLeft, getRight and getBottom, used as the start and end points of each path,
     * while the sine samples run from x = 0.
     */
    private int left;
    private int right;
    private int bottom;

    /**
     * 水波移动速度
     */
    private float speed;

    /**
     * 构建Path需要的参数，相位偏移
     */
    private float phase1 = 0.0f;
    /**
     * The back wave starts 0.4·amplitude radians ahead, 2.0 at amplitude 5; both phases advance by
     * the same speed, so the offset between the waves stays fixed.
     */
    private float phase2;

    private final double TWO_PI = Math.PI * 2.0;

    /**
     * 用来绘制的部件
     */
    private Path frontPath = new Path();
    private Path backPath = new Path();
    private Paint frontPaint = new Paint();
    private Paint backPaint = new Paint();
    private FrameRunnable frameRunnable;
    /** 0..100: the waves fill that share of the width, from the left. */
    private int progress = 100;

    /**
     * Takes its default style from the waveViewStyle theme attribute.
     */
    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.waveViewStyle);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults for the page-load bar of HtmlActivity, which sets only the progress.
        setFrontColor(Color.parseColor("#2D7BE5"));
        setBackColor(Color.parseColor("#2D7BE5"));
        // The paints take their colors only here, so both color setters must run before this.
        applyPaints();
        // Level 3 on all three axes: density 0.5, amplitude 5 and speed 0.05, which makes the view
        // 10 pixels tall.
        setLevel(3, 3, 3);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Only redraws; the clip in onDraw reads the new share.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer math: a 1080-pixel view at progress 37 clips at 1080·37/100 = 399. The back wave
        // is drawn first so the front one lies over it.
        canvas.clipRect(0, 0, getWidth() * progress / 100, getHeight());

        canvas.drawPath(backPath, backPaint);
        canvas.drawPath(frontPath, frontPaint);
    }

    public void setFrontColor(int frontColor) {
        this.frontColor = frontColor;
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }

    public Paint getFrontPaint() {
        return frontPaint;
    }

    public Paint getBackPaint() {
        return backPaint;
    }

    public void setLevel(int densitylevel, int amplitudeLevel, int speedLevel) {
        waveCount = densityForLevel(densitylevel);
        amplitude = amplitudeForLevel(amplitudeLevel);
        speed = speedForLevel(speedLevel);
        phase2 = 0.4f * amplitude;
        // Replaces any layout params with full width and a height of 2·amplitude pixels, matching
        // the wave's range of 0 to 2A; at level 2 that is 16 pixels.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, amplitude * 2));
    }

    public void applyPaints() {
        // 前水波的画笔
        frontPaint.setColor(frontColor);
        frontPaint.setAlpha(frontAlpha);
        frontPaint.setStyle(Paint.Style.FILL);
        frontPaint.setAntiAlias(true);

        // 后水波的画笔

        backPaint.setColor(backColor);
        backPaint.setAlpha(backAlpha);
        backPaint.setStyle(Paint.Style.FILL);
        backPaint.setAntiAlias(true);
    }

    /** 根据不同等级返回值 */
    private float densityForLevel(int level) {
        switch (level) {
            case 1:
                return densityLevel1;
            case 2:
                return densityLevel2;
            case 3:
                return densityLevel3;
        }

        // Any level other than 1, 2 or 3 gives 0 here and in the two helpers below.
        return 0;
    }

    /** 根据不同等级返回值 */
    private int amplitudeForLevel(int level) {
        switch (level) {
            case 1:
                return amplitudeLevel1;
            case 2:
                return amplitudeLevel2;
            case 3:
                return amplitudeLevel3;
        }
        return 0;
    }

    /** 根据不同等级返回值 */
    private float speedForLevel(int level) {
        switch (level) {
            case 1:
                return speedLevel1;
            case 2:
                return speedLevel2;
            case 3:
                return speedLevel3;
        }
        return 0;
    }

    /**
     * 构建Path
     */
    private void buildPaths() {
        frontPath.reset();
        backPath.reset();
        // The phases move before sampling, so each frame shifts both waves by speed radians.
        advancePhase();

        float x;
        float y;
        // 前水波的Path
        frontPath.moveTo(left, bottom);

        // Samples every 20 pixels from x = 0 to endX, past the right edge. y = A·sin(wx + phase) +
        // A spans 0 to 2A with 0 at the top: with waveWidth 540, amplitude 5 and phase 0, x = 135
        // gives 5·sin(π/2) + 5 = 10.
        for (x = 0; x <= endX; x += stepWidth) {
            // y=Asin(wx+&)+k
            y = (float) (amplitude * Math.sin(frequency * x + phase1) + amplitude);

            frontPath.lineTo(x, y);
        }

        // Ending at the bottom corner lets the FILL style close the shape back to the start, so
        // the area under the curve is filled.
        frontPath.lineTo(right, bottom);

        // 后水波的Path
        backPath.moveTo(left, bottom);

        for (x = 0; x <= endX; x += stepWidth) {
            y = (float) (amplitude * Math.sin(frequency * x + phase2) + amplitude);

            backPath.lineTo(x, y);
        }

        backPath.lineTo(right, bottom);
    }

    /**
     * 让视图变得可视或者隐藏时触发
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any earlier runnable is removed before a new one is posted, so only one frame loop runs;
        // GONE stops it.
        if (View.GONE == visibility) {
            removeCallbacks(frameRunnable);
        } else {
            removeCallbacks(frameRunnable);
            frameRunnable = new FrameRunnable();
            post(frameRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 当前窗口是否获得焦点改变时触发
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Bounds are computed once: after the first focus gain at which the view has a width,
        // waveWidth is non-zero and later focus changes skip this.
        if (hasWindowFocus && waveWidth == 0) {
            updateBounds();
        }
    }


    private class FrameRunnable implements Runnable {

        @Override
        public void run() {
            synchronized (WaveView.this) {
                long start = System.currentTimeMillis();
                buildPaths();
                invalidate();
                // Aims for 16 ms frames by subtracting the build time from the delay and clamping
                // at 0; a 5 ms build waits 11 ms.
                long gap = 16 - (System.currentTimeMillis() - start);
                postDelayed(this, gap < 0 ? 0 : gap);
            }
        }

    }

    private void updateBounds() {
        if (getWidth() == 0) {
            return;
        }

        // waveCount scales the wavelength: at density 0.5 on a 1080-pixel view one wave is 540
        // pixels, so two full waves fit across.
        waveWidth = getWidth() * waveCount;
        left = getLeft();
        right = getRight();
        bottom = getBottom() + 2;
        // endX lies one stepWidth past right, so the last sample lands beyond the edge.
        endX = right + 20f;

        frequency = TWO_PI / waveWidth;
    }

    /**
     * 推进波动偏移
     */
    private void advancePhase() {
        if (this.phase2 > Float.MAX_VALUE) {
            phase2 = 0;
        } else {
            phase2 += speed;
        }

        if (this.phase1 > Float.MAX_VALUE) {
            phase1 = 0;
        } else {
            phase1 += speed;
        }

    }
}
