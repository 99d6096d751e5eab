/*
 * Turns each RemoteService call into one synchronous binder transaction on mRemote: it writes the
 * interface token, then the arguments in declaration order, then the callback's binder, sends a
 * fixed code from 1 to 40 (IBinder.FIRST_CALL_TRANSACTION is 1), and rethrows any exception the
 * service put in the reply. Methods that pass a byte[] payload treat it as in/out and copy the
 * service's answer back into it; the last four calls return data instead. Both parcels are
 * recycled in finally, so they are released on every path, including a thrown RemoteException.
 */
package com.j.a.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of RemoteService: marshals each call with the transaction code and argument order
 * that RemoteServiceStub.onTransact reads, and reads back what it writes (result first, then any
 * byte[] argument it sends back).
 */
class ServiceProxy implements RemoteService {

    /**
     * Sent as the interface token ahead of every call's arguments; the receiving side reads it
     * first, so it must equal the descriptor RemoteServiceStub.onTransact expects, or no call gets
     * through.
     */
    private static final String DESCRIPTOR = "com.yifengcom.yfpos.service.IService";

    /**
     * The service's binder, fixed at construction; every call transacts on it and asBinder returns
     * it, so this proxy owns no Binder of its own.
     */
    private final IBinder mRemote;

    ServiceProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    /**
     * The calls themselves don't use it; each writes DESCRIPTOR directly.
     */
    public String getInterfaceDescriptor() {
        return DESCRIPTOR;
    }

    /**
     * Code 1; the only argument is the callback binder, and the reply holds nothing past the
     * exception marker, so any result must come back through callback.
     */
    @Override
    public void queryCard(ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // A null callback is written as a null binder rather than skipped, so the stub still
            // reads one binder slot and argument order stays aligned.
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            // Flag 0 makes the call synchronous: this thread blocks until the service's onTransact
            // returns. If the service process has died, this throws DeadObjectException, a
            // RemoteException.
            mRemote.transact(1, _data, _reply, 0);
            // Rethrows in this process an exception the service wrote into the reply; without this
            // step a remote failure would go unnoticed and the call would look successful.
            _reply.readException();
        } finally {
            // Reply first, then data, as in every method; doing it in finally returns both pooled
            // parcels even when transact throws.
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 2; same callback-only request as queryCard, so only the code tells the stub which
     * handler to run.
     */
    @Override
    public void readCard(ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(2, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 3; the request is just the token and the callback binder.
     */
    @Override
    public void closeDrawer(ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(3, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 4: four strings in the order nonce, timestamp, clientId, token, then the callback. A
     * parcel carries no field names, so swapping any two would hand the stub the wrong values
     * without an error.
     */
    @Override
    public void startSession(String nonce, String timestamp, String clientId, String token, ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // writeString accepts null and the other side reads it back as null, so an absent
            // value still keeps its slot.
            _data.writeString(nonce);
            _data.writeString(timestamp);
            _data.writeString(clientId);
            _data.writeString(token);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(4, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 5: payload is in/out, sent whole and then overwritten in place with the array the
     * service returns; the caller reads the result from its own array.
     */
    @Override
    public void transformData(byte[] payload, ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // The length goes first and then the bytes; a null array is written as length -1.
            _data.writeByteArray(payload);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(5, _data, _reply, 0);
            _reply.readException();
            // readByteArray copies into the existing array and throws if the returned length
            // differs, so a 16-byte payload must get exactly 16 bytes back. It comes after
            // readException, so nothing is copied when the service failed.
            _reply.readByteArray(payload);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 6; same in/out payload handling as transformData, including the equal-length rule on
     * the reply.
     */
    @Override
    public void encryptPayload(byte[] payload, ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeByteArray(payload);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(6, _data, _reply, 0);
            _reply.readException();
            _reply.readByteArray(payload);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 7; in/out payload like transformData, so the caller's array holds the service's output
     * when the call returns.
     */
    @Override
    public void signData(byte[] payload, ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeByteArray(payload);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(7, _data, _reply, 0);
            _reply.readException();
            _reply.readByteArray(payload);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 8: the request uses the usual nullable-parcelable form, 1 followed by the request's
     * fields, or 0 alone. PosRequest writes no fields, so a non-null request adds only the marker.
     */
    @Override
    public void processRequest(PosRequest request, ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (request != null) {
                // The marker, written here and not by writeToParcel, tells the stub whether to
                // build a PosRequest through its CREATOR or pass null.
                _data.writeInt(1);
                request.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(8, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 9; callback-only request.
     */
    @Override
    public void enableReader(ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(9, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 10; same shape as enableReader, so only the code tells the two apart.
     */
    @Override
    public void disableReader(ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(10, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 11: writes int, long, int, byte in that order; the stub must read matching widths
     * (readInt, readLong, readInt, readByte), or every later field, the callback binder included,
     * is misread.
     */
    @Override
    public void startTask(int mode, long delay, int count, byte flags, ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(mode);
            _data.writeLong(delay);
            _data.writeInt(count);
            // writeByte still takes a full 4-byte slot in the parcel.
            _data.writeByte(flags);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(11, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 12, the only call with neither arguments nor callback: the request is just the
     * interface token.
     */
    @Override
    public void cancel() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(12, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 13: duration goes as a 64-bit long before the callback.
     */
    @Override
    public void setTimer(long duration, ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeLong(duration);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(13, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 14; callback-only request, and any result arrives through callback.
     */
    @Override
    public void getStatus(ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(14, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 15; callback-only request.
     */
    @Override
    public void getInfo(ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(15, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 16; callback-only request.
     */
    @Override
    public void resetDevice(ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(16, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 17; in/out payload, like transformData: the reply must match payload's length or
     * readByteArray throws after the service has already run.
     */
    @Override
    public void decryptData(byte[] payload, ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeByteArray(payload);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(17, _data, _reply, 0);
            _reply.readException();
            _reply.readByteArray(payload);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 18; callback-only request.
     */
    @Override
    public void stopDevice(ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(18, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 19; despite the name nothing is read back here beyond the exception marker, so any id
     * comes through callback.
     */
    @Override
    public void getDeviceId(ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(19, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 20; as with getDeviceId, the value can only reach the caller through callback.
     */
    @Override
    public void getSerial(ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(20, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 21; the reply holds no data, so any amount arrives through callback.
     */
    @Override
    public void getBalance(ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(21, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 22: port is the single string, written before the callback.
     */
    @Override
    public void openChannel(String port, ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(port);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(22, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 23; callback-only request, with nothing read back here.
     */
    @Override
    public void readPin(ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(23, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 24; in/out payload, same rule as transformData: one array in, one array of the same
     * length back.
     */
    @Override
    public void encryptData(byte[] payload, ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeByteArray(payload);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(24, _data, _reply, 0);
            _reply.readException();
            _reply.readByteArray(payload);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 25; callback-only request.
     */
    @Override
    public void printReceipt(ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(25, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 26; same shape as closeDrawer (code 3), so a wrong code here would trigger the other
     * handler.
     */
    @Override
    public void openDrawer(ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(26, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 27; in/out payload. Whatever the service returns must fill exactly payload.length
     * bytes, so the caller sizes the array in advance.
     */
    @Override
    public void hashData(byte[] payload, ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeByteArray(payload);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(27, _data, _reply, 0);
            _reply.readException();
            _reply.readByteArray(payload);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 28: sends callback.asBinder(), the same binder unregisterCallback (code 32) later sends
     * for that callback, so both calls refer to one object.
     */
    @Override
    public void registerCallback(ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(28, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 29; in/out payload, so the caller's array is overwritten with the service's reply.
     */
    @Override
    public void exchangeKey(byte[] payload, ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeByteArray(payload);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(29, _data, _reply, 0);
            _reply.readException();
            _reply.readByteArray(payload);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 30; in/out payload, same handling as signData (code 7) under a separate code.
     */
    @Override
    public void signPayload(byte[] payload, ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeByteArray(payload);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(30, _data, _reply, 0);
            _reply.readException();
            _reply.readByteArray(payload);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 31; in/out payload, so any outcome besides an exception is in the returned bytes or the
     * callback.
     */
    @Override
    public void verifyPayload(byte[] payload, ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeByteArray(payload);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(31, _data, _reply, 0);
            _reply.readException();
            _reply.readByteArray(payload);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 32; the counterpart of registerCallback, sending the same binder.
     */
    @Override
    public void unregisterCallback(ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(32, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 33; same request as unregisterCallback, so only the code decides which handler the stub
     * runs.
     */
    @Override
    public void unregisterListener(ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(33, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 34; in/out payload, with the equal-length rule on the reply.
     */
    @Override
    public void wrapKey(byte[] payload, ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeByteArray(payload);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(34, _data, _reply, 0);
            _reply.readException();
            _reply.readByteArray(payload);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 35; in/out payload, mirroring wrapKey under its own code.
     */
    @Override
    public void unwrapKey(byte[] payload, ResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeByteArray(payload);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(35, _data, _reply, 0);
            _reply.readException();
            _reply.readByteArray(payload);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 36, the first call that returns data: offset and length are passed through as two ints,
     * and the result is whatever array the service writes.
     */
    @Override
    public byte[] readRange(int offset, int length) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        // Declared outside try so it can be returned after finally has recycled the reply; the
        // array has already been copied out, so recycling does not affect it.
        byte[] _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(offset);
            _data.writeInt(length);
            mRemote.transact(36, _data, _reply, 0);
            _reply.readException();
            // createByteArray allocates a fresh array of the length the service wrote, and gives
            // null if the service wrote a null array.
            _result = _reply.createByteArray();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * Code 37: payloadSize travels after the array as its own int; nothing here ties it to
     * payload.length.
     */
    @Override
    public byte[] processBlock(int blockIndex, byte[] payload, int payloadSize) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        byte[] _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(blockIndex);
            _data.writeByteArray(payload);
            _data.writeInt(payloadSize);
            mRemote.transact(37, _data, _reply, 0);
            _reply.readException();
            _result = _reply.createByteArray();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * Code 38: one int out and a new array back; no callback is involved.
     */
    @Override
    public byte[] readBlock(int offset) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        byte[] _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(offset);
            mRemote.transact(38, _data, _reply, 0);
            _reply.readException();
            _result = _reply.createByteArray();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * Code 39, the one call that both returns an array and copies back into payload.
     */
    @Override
    public byte[] computeMac(byte[] payload, int flags) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        byte[] _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeByteArray(payload);
            _data.writeInt(flags);
            mRemote.transact(39, _data, _reply, 0);
            _reply.readException();
            // Read order matters: first the returned array, then the copy for payload. Swapping
            // these reads would put the result bytes into payload.
            _result = _reply.createByteArray();
            // Same length rule as the other in/out calls, so payload must match the second array
            // the service writes.
            _reply.readByteArray(payload);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * Code 40, the last code; the int follows the exception marker. If readException throws, no
     * int is read and nothing is returned.
     */
    @Override
    public int getVersion() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(40, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }
}
