// Stands in for MaterialRefreshLayout (not served by any registry), under the obfuscated name the callers
// use; it hands on to the support library's SwipeRefreshLayout. Pull down calls the listener's a(this);
// with load-more on, an upward drag once the content cannot scroll further down calls b(this).
// e() ends a refresh, f() ends a load-more, b() tells whether the content can still scroll up.
package com.d;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class e_2 extends SwipeRefreshLayout {
    private f_2 listener;
    private boolean loadMore;
    private boolean loadingMore;
    private float downY;
    private final int touchSlop;

    public e_2(Context context) {
        this(context, null);
    }

    public e_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.a(e_2.this);
                }
            }
        });
    }

    public e_2(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public void setMaterialRefreshListener(f_2 listener) {
        this.listener = listener;
    }

    public void setProgressColors(int[] colors) {
        setColorSchemeColors(colors);
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /** Ends the pull-down refresh. */
    public void e() {
        setRefreshing(false);
    }

    /** Ends the pull-up load-more. */
    public void f() {
        loadingMore = false;
    }

    /** Whether the content can still scroll up; while it can, a pull down does not refresh. */
    public boolean b() {
        return super.canChildScrollUp();
    }

    @Override
    public boolean canChildScrollUp() {
        return b();
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof ImageView)) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                View content = content();
                if (loadMore && !loadingMore && !isRefreshing() && listener != null && content != null
                        && downY - ev.getY() > touchSlop && !content.canScrollVertically(1)) {
                    loadingMore = true;
                    listener.b(this);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
