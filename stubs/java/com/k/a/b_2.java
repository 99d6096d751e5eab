// Stands in for the FlexibleDivider horizontal divider decoration (HorizontalDividerItemDecoration and its
// Builder), which no registry serves; kept under the obfuscated names the callers use.
// Draws a line of the given colour and height under every row except the last, inset by the margins.
package com.k.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class b_2 extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;
    private final int marginLeft;
    private final int marginRight;

    b_2(a_2 builder) {
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
        size = builder.size;
        marginLeft = builder.marginLeft;
        marginRight = builder.marginRight;
    }

    private boolean isLast(View child, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(child);
        return position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent, state) ? 0 : size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + size, paint);
        }
    }

    /** Builder: a(color), b(size in px), a(left, right margins in px), b() builds. */
    public static class a_2 {
        int color = 0xFFDDDDDD;
        int size = 1;
        int marginLeft;
        int marginRight;

        public a_2(Context context) {
        }

        public a_2 a(int color) {
            this.color = color;
            return this;
        }

        public a_2 b(int size) {
            this.size = size;
            return this;
        }

        public a_2 a(int leftMargin, int rightMargin) {
            this.marginLeft = leftMargin;
            this.marginRight = rightMargin;
            return this;
        }

        public b_2 b() {
            return new b_2(this);
        }
    }
}
