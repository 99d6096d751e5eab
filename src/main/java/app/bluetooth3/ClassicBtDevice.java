/*
 * Drives a classic Bluetooth serial link. startScan runs adapter discovery and receives its
 * results through a DiscoveryReceiver registered on the context. connect opens an RFCOMM socket to
 * the SPP UUID and hands it to a SocketThread, and write hands each buffer to a new thread running
 * ClassicWriteTask. Each startScan needs a later stopScan, since only stopScan unregisters the
 * receiver.
 */
package app.bluetooth3;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;

import reader.callback.DeviceListener;
import reader.callback.TimeoutListener;

public class ClassicBtDevice extends BaseBtDevice {

    private DiscoveryReceiver receiver = null;
    private BluetoothSocket socket = null;
    SocketThread connectThread = null;
    private static boolean debugEnabled = false;
    
    // 经典蓝牙 SPP UUID: Serial Port Profile (串口模拟服务)
    // 标准 UUID: 00001101-0000-1000-8000-00805F9B34FB
    // 用于建立 RFCOMM 连接以与设备进行串口通信
    private static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    
    private BluetoothAdapter.LeScanCallback scanCallback = new ClassicScanListener(this);
    private boolean scanning = false;

    public ClassicBtDevice(Context context, TimeoutListener callback) {
        super(context, callback);
        this.adapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * One receiver is registered for both actions; a discovery already running is cancelled so the
     * new one starts fresh.
     */
    public void startScan(DeviceListener callback) {
        if (this.adapter != null) {
            stopScan();
            this.scanListener = callback;
            this.receiver = new DiscoveryReceiver(this);
            IntentFilter filter = new IntentFilter("android.bluetooth.device.action.FOUND");
            this.context.registerReceiver(this.receiver, filter);
            filter = new IntentFilter("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
            this.context.registerReceiver(this.receiver, filter);
            if (this.adapter.isDiscovering()) {
                this.adapter.cancelDiscovery();
            }
            this.adapter.startDiscovery();
        }
    }

    /**
     * Each call runs on its own new thread, so this class does not itself keep consecutive writes
     * in order, unlike the single writer thread of the BLE driver.
     */
    public void write(byte[] data) {
        ClassicWriteTask task = new ClassicWriteTask(this, data);
        new Thread(task).start();
    }

    /**
     * Cancels discovery and drops any earlier link first; the adapter must be non-null. True means
     * the socket thread started, and the link outcome comes later.
     */
    public boolean connect(BluetoothDevice device) {
        if (this.adapter.isDiscovering()) {
            this.adapter.cancelDiscovery();
        }
        disconnect();
        try {
            this.socket = device.createRfcommSocketToServiceRecord(sppUuid);
            try {
                this.connectThread = new SocketThread(this, this.socket);
                this.connectThread.start();
                return true;
            } catch (IOException e) {
                return false;
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            return false;
        }
    }

    public void close() {
        stopScan();
        disconnect();
    }

    /**
     * Does nothing unless busy is set.
     */
    public void disconnect() {
        if (this.busy) {
            if (this.connectThread != null) {
                this.connectThread.closeSocket();
                this.connectThread = null;
            }
            this.busy = false;
        }
    }

    /**
     * Unregisters the receiver only when one is registered, so repeated calls do not reach
     * unregisterReceiver twice; the listener is cleared even when no LE scan ran.
     */
    public void stopScan() {
        if (this.adapter != null && this.adapter.isDiscovering()) {
            this.adapter.cancelDiscovery();
        }
        if (this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
        if (this.adapter == null) {
            Log.w("CBdevice", "BluetoothAdapter not initialized");
            return;
        }
        if (this.scanning) {
            this.scanListener = null;
            this.scanning = false;
            this.adapter.stopLeScan(this.scanCallback);
        }
        clearScanResults();
        this.scanListener = null;
    }
}
