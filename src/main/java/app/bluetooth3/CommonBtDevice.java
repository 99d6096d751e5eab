/*
 * Holds the state shared by the connector: the transport bits in mode (1 classic, 2 BLE), their
 * working copies initialMode and pendingModes that subclasses consume, and the active transport in
 * state. It also keeps the event callback and TimeoutListener, and handles pairing through a
 * PairingThread whose bond results come back via onBondStateChanged. Hex strings are sent through
 * the subclass's write, and onSleep cycles through an address list.
 */
package app.bluetooth3;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.SystemClock;

import reader.callback.CardEventListener;
import reader.callback.TimeoutListener;
import reader.util.HexUtils;

public abstract class CommonBtDevice {

    public Context context = null;
    public int mode = 0;
    public int initialMode = 0;
    public int pendingModes = 0;
    public int state = 0;
    public CardEventListener callback;
    public TimeoutListener listener = null;
    public BluetoothAdapter adapter;
    
    BluetoothDevice device = null;
    private int addressIndex = 0;
    private String[] addresses = null;
    private static boolean debugEnabled = false;
    PairingReceiver pairingReceiver = null;
    private PairingThread connectThread = null;

    public CommonBtDevice(Context context) {
        this.context = context;
        this.adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public abstract void handleState(int i);

    // Called by PairingReceiver with each bond state of the device being paired.
    public abstract void onBondStateChanged(int bondState);

    static boolean isLogEnabled() {
        return debugEnabled;
    }

    /**
     * Cancels any pairing thread still running before starting one for the new device, so only the
     * latest pairing thread is kept; device is stored for the bond callback.
     */
    public void pairDevice(BluetoothDevice device) {
        this.device = device;
        if (this.connectThread != null) {
            this.connectThread.cancel();
            this.connectThread = null;
        }
        this.connectThread = new PairingThread(this, device);
        this.connectThread.start();
    }

    public void setCallback(CardEventListener callback) {
        this.callback = callback;
    }

    public void setListener(TimeoutListener callback) {
        this.listener = callback;
    }

    /**
     * The string is hex text; with isHex true, an LRC from HexUtils is appended before the
     * conversion to bytes.
     */
    public void connectAddress(String address, boolean isHex) {
        if (isHex) {
            write(HexUtils.hexToBytes(HexUtils.appendLrc(address)));
        } else {
            write(HexUtils.hexToBytes(address));
        }
    }

    public abstract void write(byte[] bArr);

    public void release() {
        if (this.connectThread != null) {
            this.connectThread.cancel();
            this.connectThread = null;
        }
    }

    /**
     * Resets state to 0 and refills both working copies, so the next connect or scan can try every
     * enabled transport again.
     */
    public void setMode(int mode) {
        this.state = 0;
        this.mode = mode;
        this.initialMode = mode;
        this.pendingModes = mode;
    }

    public void onSleep() {
        SystemClock.sleep(250);
        advanceAddress();
    }

    public int getMode() {
        return this.mode;
    }

    public boolean supportsBle() {
        return (this.mode & 2) != 0;
    }

    public boolean supportsClassic() {
        return (this.mode & 1) != 0;
    }

    /**
     * Sends the current entry, then advances and wraps: with three addresses the index goes 0, 1,
     * 2, 0. addresses must be non-null and non-empty.
     */
    public void advanceAddress() {
        connectAddress(this.addresses[this.addressIndex], true);
        this.addressIndex++;
        if (this.addressIndex >= this.addresses.length) {
            this.addressIndex = 0;
        }
    }
}
