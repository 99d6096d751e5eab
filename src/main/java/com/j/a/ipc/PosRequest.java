package com.j.a.ipc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The request parcel of RemoteService.processRequest. The callers only pass it through and read
 * none of its contents, so it carries none: it writes and reads nothing after the presence marker
 * that the call itself writes.
 */
public class PosRequest implements Parcelable {

    public static final Creator<PosRequest> CREATOR = new Creator<PosRequest>() {
        @Override
        public PosRequest createFromParcel(Parcel in) {
            return new PosRequest();
        }

        @Override
        public PosRequest[] newArray(int size) {
            return new PosRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
