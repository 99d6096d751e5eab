package com.j.a.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder side of ResultCallback. asInterface gives the local object for a binder of this process
 * and a proxy over the binder otherwise, the same way RemoteServiceStub.asInterface does.
 */
public abstract class CallbackStub extends Binder implements ResultCallback {

    private static final String DESCRIPTOR = "com.j.a.ipc.ResultCallback";

    public CallbackStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static ResultCallback asInterface(IBinder obj) {
        if (obj != null) {
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin != null && iin instanceof ResultCallback
                    ? (ResultCallback) iin
                    : new Proxy(obj);
        }
        return null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    private static class Proxy implements ResultCallback {
        private final IBinder mRemote;

        Proxy(IBinder remote) {
            mRemote = remote;
        }

        @Override
        public IBinder asBinder() {
            return mRemote;
        }
    }
}
