// Stands in for Agera's rvadapter RepositoryPresenter (com.google.android.agera.rvadapter.
// RepositoryPresenter), under its obfuscated name: a(data) = getItemCount, a(data, index) =
// getLayoutResId, a(data, index, holder) = bind.
package com.f.a.a.a;

import android.support.v7.widget.RecyclerView;

public abstract class b_2<T> {

    /** getItemCount(data) */
    public abstract int a(T data);

    /** getLayoutResId(data, index): also the view type. */
    public abstract int a(T data, int index);

    /** bind(data, index, holder) */
    public abstract void a(T data, int index, RecyclerView.ViewHolder holder);
}
