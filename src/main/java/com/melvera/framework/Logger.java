/*
 * Sends debug messages to the Android log under one fixed tag.
 */
package com.melvera.framework;

import android.util.Log;

public class Logger {

    private static final String TAG = "Logger";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
