/*
 * Draws a status icon that either spins a bitmap or strokes a check mark or a cross sized from
 * that bitmap. startRotation sets the ROTATE state and runs a repeating ValueAnimator that adds to
 * the rotation angle on every update. showSuccess and showFailure cancel it, switch state, and run
 * an ObjectAnimator on the Phase property, whose setter reveals the path through a dash effect.
 * draw chooses what to paint from the current state, and reset returns to IDLE, where nothing is
 * drawn. One Paint is shared by all states, and its color and path effect change with them.
 */
package com.jalnovia.cm10085.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;

import com.jalnovia.cm10085.App;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

/**
 * 图标（√ ×）动画
 */
public class StatusIconDrawable extends Drawable {

    private BitmapDrawable bitmap;
    private DrawState state = DrawState.IDLE;
    private float rotation = 0f;
    private ValueAnimator animator;
    private Paint paint;
    private Path checkPath;
    private Path crossPathA;
    private Path crossPathB;
    private int color;
    private float checkLength;
    private float crossLength;
    private float currentLength;

    /**
     * color is used for the spinning icon and the check mark, while the cross uses opaque red; the
     * stroke is 2.5dp converted to pixels.
     */
    public StatusIconDrawable(BitmapDrawable drawable, int color) {
        bitmap = drawable;
        this.color = color;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(App.dpToPx(2.5f));

        initPaths();
    }

    /**
     * The paths fill a square whose side is getIntrinsicWidth(), taken from the bitmap at
     * construction. For a 40-pixel side the check runs (40,8) to (16,32) to (0,16).
     */
    private void initPaths() {
        /* √ */
        PathMeasure measure;
        float width = getIntrinsicWidth();

        checkPath = new Path();
        checkPath.moveTo(width * 1f, width * 0.2f);
        checkPath.lineTo(width * 0.4f, width * 0.8f);
        checkPath.lineTo(0f, width * 0.4f);

        measure = new PathMeasure(checkPath, false);
        checkLength = measure.getLength();

        /* × */
        crossPathA = new Path();
        crossPathA.moveTo(width * 0.9f, width * 0.9f);
        crossPathA.lineTo(width * 0.1f, width * 0.1f);

        // Only crossPathA is measured: both strokes are diagonals of length 0.8·width·√2, about
        // 45.25 for width 40, so crossLength serves for each.
        measure.setPath(crossPathA, false);
        crossLength = measure.getLength();

        crossPathB = new Path();
        crossPathB.moveTo(width * 0.9f, width * 0.1f);
        crossPathB.lineTo(width * 0.1f, width * 0.9f);

    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        if (state == DrawState.ROTATE) {
            canvas.save();
            // The bitmap is drawn at the canvas origin with an identity matrix and turned about
            // the icon's center.
            canvas.rotate(rotation, getIntrinsicWidth() / 2, getIntrinsicHeight() / 2);
            canvas.drawBitmap(bitmap.getBitmap(), new Matrix(), paint);
            canvas.restore();
        } else if (state == DrawState.SUCCESS) {
            // The dash effect from setPhase decides how much of the path shows; it is cleared
            // after each draw, so once the animation stops later draws show the whole path.
            canvas.drawPath(checkPath, paint);
            paint.setPathEffect(null);
        } else if (state == DrawState.FAILURE) {
            canvas.drawPath(crossPathA, paint);
            canvas.drawPath(crossPathB, paint);
            paint.setPathEffect(null);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Always moves to ROTATE and restores the normal color, since showFailure leaves the paint
     * red.
     */
    public void startRotation() {
        state = DrawState.ROTATE;

        paint.setColor(color);

        // The animator is created on the first call, and started again whenever it isn't running
        // (a success or failure result cancels it).
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0, 1f);
            animator.setRepeatCount(-1);
            // A repeat count of -1 is ValueAnimator.INFINITE and mode 1 is RESTART. The angle
            // grows 6 degrees per update whatever the animated value, so spin speed follows the
            // update rate: 60 updates a second make one turn a second.
            animator.setRepeatMode(1);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    rotation += 6;
                    invalidateSelf();
                }
            });
        }
        if (!animator.isRunning()) {
            animator.start();
        }

    }

    private void cancelAnimator() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    public void showSuccess() {
        state = DrawState.SUCCESS;
        currentLength = checkLength;
        paint.setColor(color);
        animateProgress();
    }

    public void showFailure() {
        state = DrawState.FAILURE;
        currentLength = crossLength;
        paint.setColor(0xFFFF0000);
        animateProgress();
    }

    public void reset() {
        state = DrawState.IDLE;
        invalidateSelf();
    }

    /**
     * Called by the Phase ObjectAnimator. Dash and gap both equal the path length, so an offset of
     * phase·length hides the path at phase 1 and shows it whole at 0; for a 45-pixel stroke, phase
     * 0.5 offsets by 22.5 and draws half of it.
     */
    public void setPhase(float phase) {
        paint.setPathEffect(new DashPathEffect(new float[]{currentLength, currentLength}, phase * currentLength));
        invalidateSelf();
    }

    /**
     * Stops the spin, then animates phase from 1 to 0 over 400 ms with acceleration, so the mark
     * draws in from nothing to complete.
     */
    private void animateProgress() {
        cancelAnimator();

        ObjectAnimator progressAnimator = ObjectAnimator
                .ofFloat(this, "Phase", new float[]{1, 0});

        progressAnimator.setDuration(400L);
        progressAnimator.setInterpolator(new AccelerateInterpolator());
        progressAnimator.start();
    }

    /**
     * IDLE draws nothing; each other value selects one branch in draw.
     */
    private enum DrawState {
        IDLE, ROTATE, SUCCESS, FAILURE
    }

}
