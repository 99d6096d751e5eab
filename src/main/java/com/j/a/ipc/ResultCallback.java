package com.j.a.ipc;

import android.os.IInterface;

/**
 * Binder callback that RemoteService calls take as their last argument; the results of those
 * calls come back through it. Nothing in the app calls or implements a callback method, so it
 * declares none.
 */
public interface ResultCallback extends IInterface {
}
