/*
 * Base for screens that need a loading dialog and the update, logout and countdown handling of
 * UpdateManager. Both helpers are created in onCreate; the manager is registered in onResume,
 * unregistered in onPause and released in onDestroy. The three update callbacks are empty, so
 * subclasses override only the ones they need.
 */
package com.jalnovia.cm10085.base;

import android.os.Bundle;

public abstract class BaseActivity extends android.support.v7.app.AppCompatActivity
        implements  LoadingView,
                    UpdateManager.UpdateListener {
    private UpdateManager updateManager;
    private LoadingViewImpl loadingView;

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

        // The activity has to be an UpdateListener, because the manager casts it to that type when
        // a check result arrives.
        this.updateManager = new UpdateManager(this);
        this.loadingView = new LoadingViewImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        this.updateManager.register();
    }

    @Override
    protected void onPause() {
        super.onPause();

        this.updateManager.unregister();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, so the tip dialog is dismissed and this activity's
        // requests are cancelled while the activity still exists.
        this.updateManager.release();

        super.onDestroy();
    }
}
