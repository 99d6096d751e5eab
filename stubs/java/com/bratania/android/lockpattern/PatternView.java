// Stands in for the 3x3 pattern-lock view of the lock-pattern library (not served by any registry).
// Written from what LockPatternActivity needs: the user drags over the nine dots, the view reports
// the dots in order (as the characters '1'..'9') when the finger lifts, and it can show the drawn
// pattern as wrong (red) and be cleared.
package com.bratania.android.lockpattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class PatternView extends View {

    public interface OnPatternListener {
        void onPatternDetected(char[] pattern);
    }

    private final StringBuilder cells = new StringBuilder();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private boolean wrong;
    private float touchX = -1, touchY = -1;

    public PatternView(Context context) {
        super(context);
        linePaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /** Shows the drawn pattern in red until the next touch or clear. */
    public void setWrong() {
        wrong = true;
        invalidate();
    }

    public void clearPattern() {
        cells.setLength(0);
        wrong = false;
        touchX = touchY = -1;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        int side = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? w : Math.min(w, h);
        setMeasuredDimension(w, side);
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int cell) {
        return (getWidth() - cellSize() * 3) / 2 + cellSize() * (cell % 3 + 0.5f);
    }

    private float centerY(int cell) {
        return (getHeight() - cellSize() * 3) / 2 + cellSize() * (cell / 3 + 0.5f);
    }

    /** The dot under (x, y), or -1; a dot answers within a third of the cell size. */
    private int cellAt(float x, float y) {
        float radius = cellSize() / 3;
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i), dy = y - centerY(i);
            if (dx * dx + dy * dy <= radius * radius) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                // fall through
            case MotionEvent.ACTION_MOVE:
                for (int h = 0; h < event.getHistorySize(); h++) {
                    addCell(event.getHistoricalX(h), event.getHistoricalY(h));
                }
                addCell(event.getX(), event.getY());
                touchX = event.getX();
                touchY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                addCell(event.getX(), event.getY());
                touchX = touchY = -1;
                invalidate();
                if (cells.length() > 0 && listener != null) {
                    listener.onPatternDetected(cells.toString().toCharArray());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void addCell(float x, float y) {
        int cell = cellAt(x, y);
        if (cell >= 0) {
            char c = (char) ('1' + cell);
            if (cells.indexOf(String.valueOf(c)) < 0) {
                cells.append(c);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = wrong ? Color.parseColor("#f05b5b") : Color.parseColor("#4dd0c8");
        linePaint.setColor(color);
        for (int i = 1; i < cells.length(); i++) {
            int from = cells.charAt(i - 1) - '1', to = cells.charAt(i) - '1';
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), linePaint);
        }
        if (cells.length() > 0 && touchX >= 0) {
            int last = cells.charAt(cells.length() - 1) - '1';
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
        }
        for (int i = 0; i < 9; i++) {
            boolean on = cells.indexOf(String.valueOf((char) ('1' + i))) >= 0;
            dotPaint.setColor(on ? color : Color.parseColor("#cccccc"));
            canvas.drawCircle(centerX(i), centerY(i), cellSize() / (on ? 6 : 10), dotPaint);
        }
    }
}
