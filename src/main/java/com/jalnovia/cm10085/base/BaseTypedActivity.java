/*
 * Gives screens built on the framework's typed base activity, parameterised by a ViewDelegate, the
 * same loading dialog and UpdateManager wiring as the plain BaseActivity. The helpers are created
 * in onCreate; the manager is registered in onResume, unregistered in onPause and released in
 * onDestroy. The update callbacks do nothing unless a subclass overrides them.
 */
package com.jalnovia.cm10085.base;

import android.os.Bundle;

import com.melvera.framework.ui.ViewDelegate;

public abstract class BaseTypedActivity<T extends ViewDelegate> extends com.melvera.framework.ui.BaseActivity<T>
        implements LoadingView, UpdateManager.UpdateListener {
    private UpdateManager updateManager;
    private LoadingView loadingView;

    @Override
    public void showLoading(String message) {
        this.loadingView.showLoading(message);
    }

    @Override
    public void hideLoading() {
        this.loadingView.hideLoading();
    }

    @Override
    public void onUpdateAvailable() {

    }

    @Override
    public void onUpdateCheckFailed() {

    }

    @Override
    public void onNoUpdate() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.updateManager = new UpdateManager(this);
        this.loadingView = new LoadingView.LoadingViewImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with unregister in onPause, so each resume registers once more after the previous
        // pause.
        this.updateManager.register();
    }

    @Override
    protected void onPause() {
        super.onPause();

        this.updateManager.unregister();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so the manager can still dismiss its dialog on a live
        // window.
        this.updateManager.release();

        super.onDestroy();
    }
}
