/*
 * Handles the BLE transport: it scans with the legacy LE scan callback, opens a GATT client and
 * turns on notifications for a chosen profile. The profiles are parallel tables indexed by mode 0
 * to 4 (services, characteristics, notify characteristics and descriptors), and within a mode the
 * same inner index is used across tables. beginNotification selects a mode and enables index 0;
 * each enableNotification call enables one index. Once the index passes the last characteristic,
 * it posts a message with arg1 1 to the handler. GATT events go to GattCallbackImpl.
 */
package app.bluetooth2;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;
import android.os.Message;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.bluetooth.listener.ConnectionListener2;
import app.bluetooth.listener.ScanListener;

/**
 * API 18 is needed for GATT; BleConnector creates this class only on API 18 or later.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleDevice extends BaseBluetoothDevice {
	// 動態存放藍牙GATT處理類
	BluetoothGatt gatt;
	// 藍牙服務類
	BluetoothGattService service;
	// At most one writer thread, which ends when idle: writes go out one after another, in call order.
	private final ExecutorService writer = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
	// 當前模式
	int mode = 0;
	// 當前步驟
	int step = 0;
	// 調試模式
	private static boolean debugEnabled2 = false;
	// 描述符集
	private UUID[][] descriptorUuids = { { UUID.fromString("00002902-0000-1000-8000-00805f9b34fb") },
			{ UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
				UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
				UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
				UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
				UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
				UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), },
			{ UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
				UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
				UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
				UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
				UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
				UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), },
			{ UUID.fromString("00002902-0000-1000-8000-00805f9b34fb") }, 
			{ UUID.fromString("00002902-0000-1000-8000-00805f9b34fb") }, };
	// 藍牙服務集
	final UUID[] serviceUuids = {
			UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb"),
			UUID.fromString("0000cc01-0000-1000-8000-00805f9b34fb"),
			UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"),
			UUID.fromString("0000bc01-0000-1000-8000-00805f9b34fb"),
			UUID.fromString("0000bc01-0000-1000-8000-00805f9b34fb") };
	// 藍牙特徵集
	UUID[][] characteristicUuids = {
			{ UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb") },
			{ UUID.fromString("0000ce01-0000-1000-8000-00805f9b34fb"),
					UUID.fromString("0000ce02-0000-1000-8000-00805f9b34fb"),
					UUID.fromString("0000ce03-0000-1000-8000-00805f9b34fb"),
					UUID.fromString("0000ce04-0000-1000-8000-00805f9b34fb"),
					UUID.fromString("0000ce05-0000-1000-8000-00805f9b34fb"),
					UUID.fromString("0000ce06-0000-1000-8000-00805f9b34fb"), },
			{ UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb"),
					UUID.fromString("0000fff7-0000-1000-8000-00805f9b34fb"),
					UUID.fromString("0000fff8-0000-1000-8000-00805f9b34fb"),
					UUID.fromString("0000fff9-0000-1000-8000-00805f9b34fb"),
					UUID.fromString("0000fffa-0000-1000-8000-00805f9b34fb"),
					UUID.fromString("0000fffb-0000-1000-8000-00805f9b34fb"), },
			{ UUID.fromString("0000be01-0000-1000-8000-00805f9b34fb") },
			{ UUID.fromString("0000be01-0000-1000-8000-00805f9b34fb") } };
	// 藍牙特徵集（通知）
	final UUID[][] notifyUuids = {
			{ UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb") },
			{ UUID.fromString("0000cd01-0000-1000-8000-00805f9b34fb"),
					UUID.fromString("0000cd02-0000-1000-8000-00805f9b34fb"),
					UUID.fromString("0000cd03-0000-1000-8000-00805f9b34fb"),
					UUID.fromString("0000cd04-0000-1000-8000-00805f9b34fb"),
					UUID.fromString("0000cd05-0000-1000-8000-00805f9b34fb"),
					UUID.fromString("0000cd06-0000-1000-8000-00805f9b34fb"), },
			{ UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb"),
					UUID.fromString("0000fff7-0000-1000-8000-00805f9b34fb"),
					UUID.fromString("0000fff8-0000-1000-8000-00805f9b34fb"),
					UUID.fromString("0000fff9-0000-1000-8000-00805f9b34fb"),
					UUID.fromString("0000fffa-0000-1000-8000-00805f9b34fb"),
					UUID.fromString("0000fffb-0000-1000-8000-00805f9b34fb"), },
			{ UUID.fromString("0000bd01-0000-1000-8000-00805f9b34fb") },
			{ UUID.fromString("0000bd01-0000-1000-8000-00805f9b34fb") } };
	// 掃描狀態
	private boolean scanning = false;
	// 掃描實現類
	private BluetoothAdapter.LeScanCallback scanCallback = new LeScanOwnerCallback(this);
	// GATT狀態回調類
	private final BluetoothGattCallback gattCallback = new GattCallbackImpl(this);
	
	public BleDevice(Context context, ConnectionListener2 callback) {
		super(context, callback);
	}
	
	/**
	 * 激活當前模式下指定索引的特徵通知
	 * @param index 特徵索引
	 */
	boolean enableNotification(int index) {
		BluetoothGattCharacteristic characteristic = null;
		boolean result = true;
		// An index past the end of this mode's characteristic list means every characteristic is
		// done; service must be non-null before this is called.
		if(index < characteristicUuids[mode].length) {
			characteristic = service.getCharacteristic(characteristicUuids[mode][index]);
			if(characteristic != null) {
				/* enabled */
				gatt.setCharacteristicNotification(characteristic, true);
				BluetoothGattDescriptor descriptor = characteristic.getDescriptor(descriptorUuids[mode][index]);
				if(descriptor != null) {
					descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
					// writeDescriptor is asynchronous and its result comes back through the GATT
					// callback, so each call enables a single characteristic.
					gatt.writeDescriptor(descriptor);
					result = true; 
				}
				else
					result = false;
			}
			else
				result = false;
		}
		else {
			/* 所有特徵審核完畢 */
			Message msg = handler.obtainMessage();
			// arg1 1 tells the handler that the mode's characteristics are finished; result stays
			// true.
			msg.arg1 = 1;
			handler.sendMessage(msg);
		}
		return result;
	}
	
	/**
	 * 切換到指定模式，從第一個特徵開始激活通知
	 * @param mode 模式索引
	 */
	boolean beginNotification(int mode) {
		boolean result = false;
		// mode indexes the UUID tables; a value outside 0 to 4 enables nothing and returns false.
		this.mode = mode;
		step = 0;
		switch(this.mode) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
				result = enableNotification(0);
				break;
			default:
				break;
		}
		return result;
	}
	
	/**
	 * 開始掃描
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void startScan(ScanListener listener) {
		if(adapter != null) {
			// A running scan is stopped first, so only one LE scan callback is registered at a
			// time.
			stopScan();
			scanListener = listener;
			scanning = true;
			adapter.startLeScan(scanCallback);
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void write(byte[] data) {
		// Written on the writer thread, so the caller never blocks on the link; a write starts
		// after the earlier ones have sent all their chunks.
		writer.execute(new WriteChunksTask(this, data));
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean connect(BluetoothDevice device) {
		// Always true: the connection outcome arrives later through gattCallback.
		boolean result = true;
		stopScan();
		disconnect();
		// Any earlier GATT client is closed before connectGatt opens a new one.
		if(gatt != null) {
			gatt.close();
			gatt = null;
		}
		// autoConnect false asks for a direct connection attempt now.
		gatt = device.connectGatt(context, false, gattCallback);
		return result;
	}

	@Override
	public void release() {
		stopScan();
		disconnect();
		if(gatt != null) {
			gatt.close();
			gatt = null;
		}
	}

	@Override
	public void disconnect() {
		// GATT is torn down here only while isConnecting is set, which is why connect and release
		// also close gatt themselves.
		if(isConnecting) {
			isConnecting = false;
			if(gatt != null) {
				gatt.disconnect();
				gatt.close();
				gatt = null;
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void stopScan() {
		if(adapter != null) {
			// stopLeScan is called only for a running scan; cached scan results are cleared either
			// way.
			if(scanning) {
				scanListener = null;
				scanning = false;
				adapter.stopLeScan(scanCallback);
			}
			clearScanResults();
		}
	}
}
