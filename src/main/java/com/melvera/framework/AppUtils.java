/*
 * App-wide helpers: a lazily built shared thread pool and hiding the soft keyboard.
 */
package com.melvera.framework;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AppUtils {

    public static void logMessage(String message) {
    }

    public static Executor getExecutor() {
        return ExecutorHolder.executor;
    }

    /**
     * The nested holder is initialised only on the first getExecutor call. With an unbounded queue
     * the pool never grows past its two core threads, so further tasks wait in the queue. The
     * 30-second idle timeout applies only to threads above the core.
     */
    private static class ExecutorHolder {

        private static final ThreadPoolExecutor executor =
                new ThreadPoolExecutor(2, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager manager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // Nothing is hidden when no view has focus.
        if (view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
