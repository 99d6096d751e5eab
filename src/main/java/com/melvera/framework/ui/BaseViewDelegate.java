/*
 * Base view delegate that inflates its layout and binds ButterKnife fields in the constructor,
 * keeping the root view for getView.
 */
package com.melvera.framework.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseViewDelegate<T extends Presenter> implements ViewDelegate<T> {
    private View rootView;
    public Context context;
    public T presenter;

    protected BaseViewDelegate(Context context, ViewGroup parent) {
        this.context = context;
        // getLayoutId runs inside the constructor, before subclass field initialisers, so it must
        // not read subclass fields; attachToRoot false leaves the view for the owner to add.
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void setPresenter(T presenter) {
        this.presenter = presenter;
    }

    /**
     * getLayoutId
     *
     * @return the resource id of the root view layout file
     */
    protected abstract int getLayoutId();

    @Override
    public View getView() {
        return rootView;
    }
}
