/*
 * Declares the binder contract for a remote service that a client calls across processes. Five
 * methods (getVersion, readBlock, readRange, processBlock, computeMac) hand their result back in
 * the same call. The rest return nothing and take a ResultCallback, so any result reaches the
 * caller later through that callback object. Extending IInterface lets an implementation expose
 * its binder through asBinder, and every method declares RemoteException, the signal binder uses
 * when a call cannot be delivered. RemoteServiceStub is the receiving side that unpacks each call
 * and invokes these methods.
 */
package com.j.a.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteService extends IInterface {

    /**
     * The result is written straight into the reply parcel by the stub, so the caller gets it
     * without a callback round trip.
     */
    int getVersion() throws RemoteException;

    byte[] readBlock(int offset) throws RemoteException;

    byte[] readRange(int offset, int length) throws RemoteException;

    byte[] processBlock(int blockIndex, byte[] payload, int payloadSize) throws RemoteException;

    byte[] computeMac(byte[] payload, int flags) throws RemoteException;

    /**
     * The stub reads these four strings in exactly this order, so any change to the parameter list
     * must be matched on the sending side.
     */
    void startSession(String nonce, String timestamp, String clientId, String token, ResultCallback callback) throws RemoteException;

    /**
     * For this and the other byte[]-plus-callback methods, the stub writes the payload array back
     * into the reply after the call returns, so changes made to the array in place reach the
     * caller.
     */
    void transformData(byte[] payload, ResultCallback callback) throws RemoteException;

    void encryptPayload(byte[] payload, ResultCallback callback) throws RemoteException;

    void signData(byte[] payload, ResultCallback callback) throws RemoteException;

    void decryptData(byte[] payload, ResultCallback callback) throws RemoteException;

    void encryptData(byte[] payload, ResultCallback callback) throws RemoteException;

    void hashData(byte[] payload, ResultCallback callback) throws RemoteException;

    void queryCard(ResultCallback callback) throws RemoteException;

    void readCard(ResultCallback callback) throws RemoteException;

    void closeDrawer(ResultCallback callback) throws RemoteException;

    void exchangeKey(byte[] payload, ResultCallback callback) throws RemoteException;

    void signPayload(byte[] payload, ResultCallback callback) throws RemoteException;

    void verifyPayload(byte[] payload, ResultCallback callback) throws RemoteException;

    void wrapKey(byte[] payload, ResultCallback callback) throws RemoteException;

    void enableReader(ResultCallback callback) throws RemoteException;

    void disableReader(ResultCallback callback) throws RemoteException;

    void processRequest(PosRequest request, ResultCallback callback) throws RemoteException;

    void getStatus(ResultCallback callback) throws RemoteException;

    void getInfo(ResultCallback callback) throws RemoteException;

    void setTimer(long duration, ResultCallback callback) throws RemoteException;

    /**
     * The only method with neither arguments nor a result; the stub reads just the interface token
     * before calling it.
     */
    void cancel() throws RemoteException;

    void openChannel(String port, ResultCallback callback) throws RemoteException;

    /**
     * flags travels as a single byte, so only values from -128 to 127 fit.
     */
    void startTask(int mode, long delay, int count, byte flags, ResultCallback callback) throws RemoteException;

    void resetDevice(ResultCallback callback) throws RemoteException;

    void stopDevice(ResultCallback callback) throws RemoteException;

    void getDeviceId(ResultCallback callback) throws RemoteException;

    void getSerial(ResultCallback callback) throws RemoteException;

    void getBalance(ResultCallback callback) throws RemoteException;

    void readPin(ResultCallback callback) throws RemoteException;

    void unwrapKey(byte[] payload, ResultCallback callback) throws RemoteException;

    void printReceipt(ResultCallback callback) throws RemoteException;

    void openDrawer(ResultCallback callback) throws RemoteException;

    void registerCallback(ResultCallback callback) throws RemoteException;

    void unregisterCallback(ResultCallback callback) throws RemoteException;

    void unregisterListener(ResultCallback callback) throws RemoteException;

}
