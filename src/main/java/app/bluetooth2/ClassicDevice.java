/*
 * Handles the classic Bluetooth transport. Discovery runs through a broadcast receiver, and
 * connections use an RFCOMM socket to the standard Serial Port Profile UUID, driven by
 * ClassicSocketThread. connect cancels discovery, calls disconnect and starts a new socket thread;
 * disconnect and release close it. Each write starts its own thread with SendDataTask.
 */
package app.bluetooth2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;

import app.bluetooth.listener.ConnectionListener2;
import app.bluetooth.listener.ScanListener;

public class ClassicDevice extends BaseBluetoothDevice {
	// 調試模式
	private static boolean debugEnabled3 = false;
	// 標準SPP UUID
	private final static UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	// 藍芽掃描廣播接收類
	private ClassicScanReceiver receiver = null;
	// 藍芽客戶端套接埠
	private BluetoothSocket socket = null;
	// 套接埠執行緒
	ClassicSocketThread connectThread = null;
	// 低功耗掃描狀態
	private boolean scanning = false;
	// 低功耗掃描回調
	@SuppressWarnings("deprecation")
	private BluetoothAdapter.LeScanCallback scanCallback = new LeScanCallbackImpl(this);

	/**
	 * 構造函數
	 * @param context
	 * @param callback
	 */
	public ClassicDevice(Context context, ConnectionListener2 callback) {
		super(context, callback);
		adapter = BluetoothAdapter.getDefaultAdapter();
	}
	
	/**
	 * 開始掃描
	 */
	@Override
	public void startScan(ScanListener listener) {
		if (adapter != null) {
			stopScan();
			scanListener = listener;
			receiver = new ClassicScanReceiver(this);
			IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
			context.registerReceiver(receiver, filter);
			filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			context.registerReceiver(receiver, filter);
			// Discovery is restarted if it is already running.
			if (adapter.isDiscovering()) {
				adapter.cancelDiscovery();
			}
			adapter.startDiscovery();
		}
	}

	@Override
	public void write(byte[] bytes) {
		new Thread(new SendDataTask(this, bytes)).start();
	}

	@Override
	public boolean connect(BluetoothDevice device) {
		boolean result = false;
		// Discovery is cancelled before connecting because it slows RFCOMM connections.
		if (adapter.isDiscovering()) {
			adapter.cancelDiscovery();
		}
		disconnect();
		try {
			socket = device.createRfcommSocketToServiceRecord(sppUuid);
		} catch (IOException e1) {
			e1.printStackTrace();
			// Failing to create the socket returns false at once.
			return result;
		}
		try {
			connectThread = new ClassicSocketThread(this, socket);
			connectThread.start();
			// true only means the socket thread started; the connection result arrives later.
			result = true;
		} catch (IOException e) {
		}

		return result;
	}

	@Override
	public void release() {
		stopScan();
		disconnect();
	}

	@Override
	public void disconnect() {
		// The socket thread is closed only while isConnecting is set.
		if (isConnecting) {
			if (connectThread != null) {
				connectThread.close();
				connectThread = null;
			}
			isConnecting = false;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void stopScan() {
		if (adapter != null && adapter.isDiscovering()) {
			adapter.cancelDiscovery();
		}
		// The discovery receiver is unregistered here; the LE scan is stopped only when scanning
		// is set.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
		if (adapter == null) {
			Log.w("CBdevice", "BluetoothAdapter not initialized");
			return;
		}
		if(scanning) {
			scanListener = null;
			scanning = false;
			adapter.stopLeScan(scanCallback);
		}
		clearScanResults();
		scanListener = null;
	}
}
