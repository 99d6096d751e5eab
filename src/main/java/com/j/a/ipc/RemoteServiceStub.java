/*
 * Receives incoming binder transactions for RemoteService and turns them into calls on the
 * abstract methods, which a subclass implements. On the client side, asInterface converts an
 * IBinder into a RemoteService: the local object when the binder lives in the same process,
 * otherwise a ServiceProxy wrapper. onTransact checks the interface token, reads the arguments in
 * a fixed order, rebuilds any callback from a strong binder through CallbackStub.asInterface,
 * calls the method and writes the reply. Parcels are read strictly in sequence with no field
 * names, so each case's read order and transaction code must match what the sending side writes.
 */
package com.j.a.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteServiceStub extends Binder implements RemoteService {

    /**
     * Interface token checked by enforceInterface in every case and used to look up a local
     * implementation in asInterface; the sending side must write exactly this string with
     * writeInterfaceToken or each call fails the check.
     */
    private static final String DESCRIPTOR = "com.yifengcom.yfpos.service.IService";

    /**
     * Callers use this to get a RemoteService from the IBinder they receive when binding to the
     * service.
     */
    public static RemoteService asInterface(IBinder obj) {
        if (obj != null) {
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface finds an object only in the same process; the instanceof test
            // sends any other result to a ServiceProxy, which marshals calls through transact.
            return iin != null && iin instanceof RemoteService
                    ? (RemoteService) iin
                    : new ServiceProxy(obj);
        }
        // A null binder gives null, so callers must check the result before use.
        return null;
    }

    // Unmarshals each transaction code and dispatches it; byte[] arguments are written back to the reply.
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Each code names one method; the cases are not in numeric order, and their order here
        // does not matter, only that each code agrees with the sender.
        switch (code) {
            case 40: {
                data.enforceInterface(DESCRIPTOR);
                // The int is written after the no-exception header, so the caller must read the
                // exception status first and then readInt.
                final int result = getVersion();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }

            case 8: {
                data.enforceInterface(DESCRIPTOR);
                final PosRequest request;
                // An int presence flag comes before the request: 0 stands for a null request, and
                // any other value means a PosRequest follows and is rebuilt by its CREATOR from
                // the same parcel.
                if (0 != data.readInt()) {
                    request = PosRequest.CREATOR.createFromParcel(data);
                } else {
                    request = null;
                }
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                processRequest(request, callback);
                reply.writeNoException();
                return true;
            }

            case 13: {
                data.enforceInterface(DESCRIPTOR);
                // The duration is read as a 64-bit long, so the sender must write it with
                // writeLong for the following binder read to line up.
                final long duration = data.readLong();
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                setTimer(duration, callback);
                reply.writeNoException();
                return true;
            }

            case 5: {
                data.enforceInterface(DESCRIPTOR);
                // createByteArray gives null when the sender wrote a null array, and that null is
                // passed on to transformData and written back.
                final byte[] payload = data.createByteArray();
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                transformData(payload, callback);
                reply.writeNoException();
                // The array is written after transformData returns, so the reply carries whatever
                // state the array is in at that moment, even though the actual result goes through
                // the callback.
                reply.writeByteArray(payload);
                return true;
            }

            case 32: {
                data.enforceInterface(DESCRIPTOR);
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                // Reads only the callback binder; CallbackStub.asInterface returns a proxy for a
                // binder from another process, so the implementation receives a new wrapper rather
                // than the original object.
                unregisterCallback(callback);
                reply.writeNoException();
                return true;
            }

            case 33: {
                data.enforceInterface(DESCRIPTOR);
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                // Unmarshals the same way as transaction 32 and differs only in which method it
                // calls.
                unregisterListener(callback);
                reply.writeNoException();
                return true;
            }

            case 4: {
                data.enforceInterface(DESCRIPTOR);
                // All four values are strings read in sequence, so swapping two on the sending
                // side would not fail and would silently pass the wrong values.
                final String nonce = data.readString();
                final String timestamp = data.readString();
                final String clientId = data.readString();
                final String token = data.readString();
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                startSession(nonce, timestamp, clientId, token, callback);
                reply.writeNoException();
                return true;
            }

            case 27: {
                data.enforceInterface(DESCRIPTOR);
                final byte[] payload = data.createByteArray();
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                // Transactions 27, 24, 7, 31, 35, 34, 17, 6, 30 and 29 all follow this shape: an
                // array, then a callback, with the array echoed into the reply.
                hashData(payload, callback);
                reply.writeNoException();
                reply.writeByteArray(payload);
                return true;
            }

            case 24: {
                data.enforceInterface(DESCRIPTOR);
                final byte[] payload = data.createByteArray();
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                encryptData(payload, callback);
                reply.writeNoException();
                reply.writeByteArray(payload);
                return true;
            }

            case 7: {
                data.enforceInterface(DESCRIPTOR);
                final byte[] payload = data.createByteArray();
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                signData(payload, callback);
                reply.writeNoException();
                reply.writeByteArray(payload);
                return true;
            }

            case 12: {
                data.enforceInterface(DESCRIPTOR);
                // No arguments follow the token, so the sender writes nothing else.
                cancel();
                reply.writeNoException();
                return true;
            }

            case 28: {
                data.enforceInterface(DESCRIPTOR);
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                // The callback arrives as a strong binder, which keeps the caller's callback
                // object alive for as long as this side holds it.
                registerCallback(callback);
                reply.writeNoException();
                return true;
            }

            case 31: {
                data.enforceInterface(DESCRIPTOR);
                final byte[] payload = data.createByteArray();
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                verifyPayload(payload, callback);
                reply.writeNoException();
                reply.writeByteArray(payload);
                return true;
            }

            case 18: {
                data.enforceInterface(DESCRIPTOR);
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                // Like the other callback-only cases, the reply holds just the no-exception
                // header.
                stopDevice(callback);
                reply.writeNoException();
                return true;
            }

            case 35: {
                data.enforceInterface(DESCRIPTOR);
                final byte[] payload = data.createByteArray();
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                unwrapKey(payload, callback);
                reply.writeNoException();
                reply.writeByteArray(payload);
                return true;
            }

            case 34: {
                data.enforceInterface(DESCRIPTOR);
                final byte[] payload = data.createByteArray();
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                wrapKey(payload, callback);
                reply.writeNoException();
                reply.writeByteArray(payload);
                return true;
            }

            case 25: {
                data.enforceInterface(DESCRIPTOR);
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                printReceipt(callback);
                reply.writeNoException();
                return true;
            }

            case 10: {
                data.enforceInterface(DESCRIPTOR);
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                disableReader(callback);
                reply.writeNoException();
                return true;
            }

            case 1: {
                data.enforceInterface(DESCRIPTOR);
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                // Transaction 1 is the lowest code in use here.
                queryCard(callback);
                reply.writeNoException();
                return true;
            }

            case 21: {
                data.enforceInterface(DESCRIPTOR);
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                getBalance(callback);
                reply.writeNoException();
                return true;
            }

            case 3: {
                data.enforceInterface(DESCRIPTOR);
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                closeDrawer(callback);
                reply.writeNoException();
                return true;
            }

            case 26: {
                data.enforceInterface(DESCRIPTOR);
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                openDrawer(callback);
                reply.writeNoException();
                return true;
            }

            case 20: {
                data.enforceInterface(DESCRIPTOR);
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                getSerial(callback);
                reply.writeNoException();
                return true;
            }

            case 23: {
                data.enforceInterface(DESCRIPTOR);
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                readPin(callback);
                reply.writeNoException();
                return true;
            }

            case 17: {
                data.enforceInterface(DESCRIPTOR);
                final byte[] payload = data.createByteArray();
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                decryptData(payload, callback);
                reply.writeNoException();
                reply.writeByteArray(payload);
                return true;
            }

            case 11: {
                data.enforceInterface(DESCRIPTOR);
                // Arguments are read as int, long, int, byte and then the callback binder; a
                // mismatch in any one shifts every later read.
                final int mode = data.readInt();
                final long delay = data.readLong();
                final int count = data.readInt();
                final byte taskFlags = data.readByte();
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                startTask(mode, delay, count, taskFlags, callback);
                reply.writeNoException();
                return true;
            }

            case 16: {
                data.enforceInterface(DESCRIPTOR);
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                resetDevice(callback);
                reply.writeNoException();
                return true;
            }

            case 22: {
                data.enforceInterface(DESCRIPTOR);
                // A null port string written by the sender is read back as null.
                final String port = data.readString();
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                openChannel(port, callback);
                reply.writeNoException();
                return true;
            }

            case 9: {
                data.enforceInterface(DESCRIPTOR);
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                enableReader(callback);
                reply.writeNoException();
                return true;
            }

            case 6: {
                data.enforceInterface(DESCRIPTOR);
                final byte[] payload = data.createByteArray();
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                encryptPayload(payload, callback);
                reply.writeNoException();
                reply.writeByteArray(payload);
                return true;
            }

            case 19: {
                data.enforceInterface(DESCRIPTOR);
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                getDeviceId(callback);
                reply.writeNoException();
                return true;
            }

            case 30: {
                data.enforceInterface(DESCRIPTOR);
                final byte[] payload = data.createByteArray();
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                signPayload(payload, callback);
                reply.writeNoException();
                reply.writeByteArray(payload);
                return true;
            }

            case 29: {
                data.enforceInterface(DESCRIPTOR);
                final byte[] payload = data.createByteArray();
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                exchangeKey(payload, callback);
                reply.writeNoException();
                reply.writeByteArray(payload);
                return true;
            }

            case 36: {
                data.enforceInterface(DESCRIPTOR);
                final int offset = data.readInt();
                final int length = data.readInt();
                // readRange's result is written as is; a null result becomes a null array on the
                // caller's side.
                final byte[] result = readRange(offset, length);
                reply.writeNoException();
                reply.writeByteArray(result);
                return true;
            }

            case 38: {
                data.enforceInterface(DESCRIPTOR);
                final int offset = data.readInt();
                // Only the offset is sent; the size of the returned array is up to the
                // implementation.
                final byte[] result = readBlock(offset);
                reply.writeNoException();
                reply.writeByteArray(result);
                return true;
            }

            case 2: {
                data.enforceInterface(DESCRIPTOR);
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                readCard(callback);
                reply.writeNoException();
                return true;
            }

            case 39: {
                data.enforceInterface(DESCRIPTOR);
                final byte[] payload = data.createByteArray();
                final int macFlags = data.readInt();
                // The flags int follows the array in the request.
                final byte[] result = computeMac(payload, macFlags);
                reply.writeNoException();
                reply.writeByteArray(result);
                // The reply carries two arrays in order: the computed result first, then the input
                // payload, so the caller must read them in that order.
                reply.writeByteArray(payload);
                return true;
            }

            case 15: {
                data.enforceInterface(DESCRIPTOR);
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                getInfo(callback);
                reply.writeNoException();
                return true;
            }

            case 37: {
                data.enforceInterface(DESCRIPTOR);
                final int blockIndex = data.readInt();
                final byte[] payload = data.createByteArray();
                // payloadSize travels separately from the array and is passed on without being
                // compared to payload.length.
                final int payloadSize = data.readInt();
                final byte[] result = processBlock(blockIndex, payload, payloadSize);
                reply.writeNoException();
                reply.writeByteArray(result);
                return true;
            }

            case 14: {
                data.enforceInterface(DESCRIPTOR);
                final ResultCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                // Transaction 14 is the last custom code handled before the system interface
                // query.
                getStatus(callback);
                reply.writeNoException();
                return true;
            }

            case IBinder.INTERFACE_TRANSACTION: {
                // Answers interface-descriptor queries without enforceInterface, since the caller
                // asking for the descriptor does not yet know it.
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }
        // Codes not listed above go to Binder.onTransact, which handles the framework's own
        // transactions and returns false for anything else.
        return super.onTransact(code, data, reply, flags);
    }
}
