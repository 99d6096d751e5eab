/*
 * Binds SelectProductListView's views in ButterKnife's style. The constructor looks up the title,
 * search box, label and list by id into the target's fields, then casts the next button and
 * attaches debouncing click listeners that call ok and back. unbind nulls those fields, detaches
 * both listeners and drops the target, so a second unbind throws IllegalStateException.
 */
package com.jalnovia.cm10085.broadband.step3;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class SelectProductListViewUnbinder<T extends SelectProductListView> implements Unbinder {
    protected T target;
    private View nextView;
    private View backView;

    /**
     * Each required lookup throws if its id is missing from source, naming the field in the
     * message.
     */
    public SelectProductListViewUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mSearch = finder.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", EditText.class);
        target.mLabel = finder.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'ok'");
        target.mNext = finder.castView(view, R.id.next, "field 'mNext'", Button.class);
        // Kept so that unbind can detach the listener later.
        nextView = view;
        // ButterKnife's debouncing listener ignores a click that follows another one too closely.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ok(v);
            }
        });
        view = finder.findRequiredView(source, R.id.back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A cleared target marks this binding as already unbound.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTitle = null;
        target.mSearch = null;
        target.mLabel = null;
        target.mRecyclerView = null;
        target.mNext = null;

        nextView.setOnClickListener(null);
        nextView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
