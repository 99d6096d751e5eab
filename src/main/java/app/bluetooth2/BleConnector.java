/*
 * Drives a connection to one remote device over BLE or classic Bluetooth. It picks the transport
 * from the device type and the preferBle flag, and on a dual-mode device it falls back once to the
 * other transport when the first attempt fails. The mode bits come from CommonDevice: bit 1 is
 * classic and bit 2 is BLE. connectState holds the transports not yet tried and pendingModes the
 * scans not yet tried, and each attempt clears its bit. Timeouts are Runnables posted on a
 * main-looper Handler and removed when the matching callback arrives. start must run first,
 * because it creates the per-transport device objects.
 */
package app.bluetooth2;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.util.Set;

import app.bluetooth.listener.ConnectionListener;
import app.bluetooth.listener.ErrorListener;
import app.bluetooth.listener.ScanListener;
import reader.model.DeviceInfo;

/**
 * 藍牙連接控制器
 */
public class BleConnector extends CommonDevice implements ConnectionListener, ErrorListener, ScanListener {
	// BLE設備操作
	BleDevice bleDevice;
	// 經典藍牙設備操作
	ClassicDevice classicDevice;
	// 優先使用低功耗協議
	private boolean preferBle = true;
	// 掃描狀態
	boolean scanning = false;
	// 連接狀態
	boolean connecting = false;
	// 已連接
	boolean connected = false;
	// 超時設置毫秒數
	long timeout = -1;
	// 掃描時等待連接的目標
	String targetAddress = null;
	// 處理類
	private Handler handler;
	// 掃描超時檢測
	private Runnable scanTimeout = new ConnectionCheckTask(this);
	// 連接超時檢測
	private Runnable connectTimeout = new ConnectionRetryTask(this);
	// 是否調試模式
	private static boolean debugEnabled = false;
	// 當前操作的設備
	BluetoothDevice device2;
	
	/**
	 * 構造函數
	 * @param context
	 */
	public BleConnector(Context context, boolean preferBle) {
		super(context);
		this.preferBle = preferBle;
		this.context = context;
		// The Handler is bound to the main looper, so the posted timeout and reconnect tasks run
		// on the main thread whichever thread called connect.
		handler = new Handler(context.getMainLooper());
		targetAddress = null;
	}
	
	/**
	 * 連接設備
	 * @param address 遠程藍牙地址
	 * @param timeout 超時毫秒數(大於0啟用，-1表示無超時)
	 * @return 是否連接
	 */
	@SuppressWarnings("deprecation")
	public boolean connect(String address, long timeout) {
		/* 設置模式 */
		setMode(modes);
		targetAddress = null;
		boolean result = false;
		// An invalid address or a missing adapter returns false without any listener callback.
		if(!BluetoothAdapter.checkBluetoothAddress(address) || adapter == null) {
			result = false;
		}
		else {
			/* 檢測已綁定過的設備 */
			Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
			// A bonded device skips pairing and goes straight to connectDevice, which chooses the
			// transport from its type.
			if(bondedDevices.size() > 0) {
				for (BluetoothDevice device : bondedDevices) {
					if (address.equals(device.getAddress()))
						return connectDevice(device, timeout);
				}
			}
			/* 新設備，分設置模式處理 */
			if((modes & 1) != 0 && !preferBle) {
				/* 經典模式優先 */
				result = connectRemote(address);
			} else {
				/* 否則優先BLE，準備連接這個設備 */
				device2 = adapter.getRemoteDevice(address);
				// Reached when the classic bit is off or BLE is preferred: the unbonded device is
				// connected without pairing. The other branch pairs first and connects only once
				// onBondStateChanged reports it bonded.
				result = connectDevice(device2, timeout);
			}
		}
		return result;
	}
	
	/**
	 * (私有)執行設備連接：定入一個設備引用，連接它
	 * @param device BluetoothDevice實例
	 * @param timeout 超時毫秒數(大於0啟用，-1表示無超時)
	 * @return 是否連接
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	boolean connectDevice(BluetoothDevice device, long timeout) {
		boolean result = false;
		int type = 0;
		targetAddress = null;
		device2 = device;
		// Kept in the field so tryConnect and tryScan can reuse it for the fallback attempt.
		this.timeout = timeout;
		/* 先停止可能存在的掃描，再進行連接 */
		stopScanTimeout();
		// getType needs API 18; below that type stays 0, which equals DEVICE_TYPE_UNKNOWN and so
		// takes the preferBle choice.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
			type = device.getType();
		// Any scan was stopped just above, so the listener hears that scanning ended before the
		// connect begins.
		if(listener != null) {
			listener.onScanStopped();
		}
		// 重新計算最終超時值
		switch(type) {
			case BluetoothDevice.DEVICE_TYPE_UNKNOWN:
				// connectState 3 means both transports are still untried, so the budget is split
				// between them: 10000 ms gives each attempt 5000 ms, and -1 stays -1 (no timeout).
				if(connectState == 3) {
					this.timeout = timeout > 0 ? (timeout / 2) : -1;
				}
				if(preferBle && bleDevice != null) {
					if(this.timeout > 0) {
						handler.postDelayed(connectTimeout, this.timeout);
					}
					connecting = true;
					// Clearing bit 2 marks BLE as tried and leaves bit 1 for tryConnect if this
					// attempt fails; activeMode then routes write, pause and getAddress to BLE.
					connectState &= ~2;
					activeMode = 2;
					return bleDevice.connect(device);
				} else if(classicDevice != null) {
					if(this.timeout > 0) {
						handler.postDelayed(connectTimeout, this.timeout);
					}
					connecting = true;
					connectState &= ~1;
					activeMode = 1;
					return classicDevice.connect(device);
				}
				break;
			// An LE-only device has one transport, so the timeout is not halved and there is no
			// fallback.
			case BluetoothDevice.DEVICE_TYPE_LE:
				if(bleDevice != null) {
					if(this.timeout > 0) {
						handler.postDelayed(connectTimeout, this.timeout);
					}
					connecting = true;
					connectState &= ~2;
					activeMode = 2;
					return bleDevice.connect(device);
				}
				break;
			// A dual-mode device follows the same rules as the unknown type, including the halved
			// timeout.
			case BluetoothDevice.DEVICE_TYPE_DUAL:
				if(connectState == 3) {
					this.timeout = timeout > 0 ? (timeout / 2) : -1;
				}
				if(preferBle && bleDevice != null) {
					if(this.timeout > 0) {
						handler.postDelayed(connectTimeout, this.timeout);
					}
					connecting = true;
					connectState &= ~2;
					activeMode = 2;
					return bleDevice.connect(device);
				} else if(classicDevice != null) {
					if(this.timeout > 0) {
						handler.postDelayed(connectTimeout, this.timeout);
					}
					connecting = true;
					connectState &= ~1;
					activeMode = 1;
					return classicDevice.connect(device);
				}
				break;
			case BluetoothDevice.DEVICE_TYPE_CLASSIC:
				if(classicDevice != null) {
					if(this.timeout > 0) {
						handler.postDelayed(connectTimeout, this.timeout);
					}
					connecting = true;
					connectState &= ~1;
					activeMode = 1;
					return classicDevice.connect(device);
				}
				break;
			default:
				break;
		}
		/* 沒有可用的連接方式 */
		if(listener != null) {
			// Reached when no device object matches the type, for example an LE device while
			// bleDevice is null; result is still false.
			listener.onConnectFailed();
		}
		return result;
	}
	
	/**
	 * (私有)執行連接操作：取得一個遠程藍牙設備地址，配對它
	 * @param address 遠程藍牙地址
	 * @return 是否連接
	 */
	@SuppressWarnings("deprecation")
	private boolean connectRemote(String address) {
		boolean result = false;
		targetAddress = null;
		stopScanTimeout();
		if(adapter != null) {
			// true only means pairing was started; the connection follows from onBondStateChanged
			// once the bond completes.
			result = true;
			device2 = adapter.getRemoteDevice(address);
			pair(device2);
		} else {
			result = false;
		}
		return result;
	}
	
	/**
	 * 停止設備掃描
	 */
	void stopDeviceScan() {
		// Only one scanner is stopped: classic while its scan of mode 1 runs, else BLE first.
		if(activeMode == 1 && classicDevice != null) {
			classicDevice.stopScan();
		} else if(bleDevice != null) {
			bleDevice.stopScan();
		} else if(classicDevice != null) {
			classicDevice.stopScan();
		}
	}
	
	/**
	 * 斷開所有設備
	 */
	void disconnectDevices() {
		// Both transports are disconnected whatever activeMode is.
		if(bleDevice != null) {
			bleDevice.disconnect();
		}
		if(classicDevice != null) {
			classicDevice.disconnect();
		}
	}
	
	/**
	 * 以尚未嘗試的模式再次連接
	 * @return 是否進行連接
	 */
	final boolean tryConnect() {
		boolean result = false;
		// BLE (bit 2) is tried before classic (bit 1). Setting connectState to 0 allows at most
		// one fallback per connect, so a second failure finds no bit and returns false.
		if((connectState & 2) != 0) {
			connecting = true;
			if(timeout > 0) {
				handler.postDelayed(connectTimeout, timeout);
			}
			connectState = 0;
			activeMode = 2;
			bleDevice.connect(device2);
			result = true;
		} else if((connectState & 1) != 0) {
			connecting = true;
			if(timeout > 0) {
				handler.postDelayed(connectTimeout, timeout);
			}
			connectState = 0;
			activeMode = 1;
			classicDevice.connect(device2);
			result = true;
		}
		return result;
	}
	
	/**
	 * 嘗試其它的藍牙模式掃描
	 * @return 是否進行掃描
	 */
	@SuppressWarnings("deprecation")
	final boolean tryScan() {
		boolean result = false;
		Log.d("BTdevice", "尝试其他模式scan...");
		// BLE scan is tried before classic. Zeroing pendingModes means at most one switch of scan
		// mode; the scan timeout reuses the timeout field, and with its initial -1 nothing is
		// posted.
		if((pendingModes & 2) != 0) {
			scanning = true;
			pendingModes = 0;
			activeMode = 2;
			if(timeout > 0) {
				handler.postDelayed(scanTimeout, timeout);
			}
			Log.d("BTdevice", "try ble scan mode...");
			if(bleDevice != null) {
				bleDevice.startScan(this);
				result = true;
			}
		} else if((pendingModes & 1) != 0) {
			scanning = true;
			pendingModes = 0;
			activeMode = 1;
			if(timeout > 0) {
				handler.postDelayed(scanTimeout, timeout);
			}
			Log.d("BTdevice", "try cb scan mode...");
			if(classicDevice != null) {
				classicDevice.startScan(this);
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * 暫停設備通訊
	 */
	public void pause() {
		// Only the active transport's buffer is cleared; any exception is logged and swallowed.
		try {
			if(activeMode == 2 && bleDevice != null) {
				bleDevice.clearBuffer();
			} else if(activeMode == 1 && classicDevice != null) {
				classicDevice.clearBuffer();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 消息收到回調
	 */
	@Override
	public void onMessage(int id) {
		switch(id) {
		case BluetoothAdapter.STATE_OFF:
			if(listener != null) {
				listener.onBluetoothOff();
				// When a device has been chosen, the listener also gets a connect failure along
				// with the adapter-off report.
				if(device2 != null) {
					listener.onConnectFailed();
				}
			}
			break;
		// Turning on is still reported as off; onBluetoothOn waits for STATE_ON.
		case BluetoothAdapter.STATE_TURNING_ON:
			if(listener != null) {
				listener.onBluetoothOff();
			}
			break;
		case BluetoothAdapter.STATE_ON:
			if(listener != null) {
				listener.onBluetoothOn();
			}
			// ReconnectTask runs 200 ms later on the main-looper handler.
			handler.postDelayed(new ReconnectTask(this), 200);
			break;
		}
	}

	/**
	 * 掃描結果
	 */
	@Override
	public void onScanResult(DeviceInfo result) {
		/* 有掃描到，看是不是目標，不是目標都屬於非預期 */
		if(targetAddress != null && !targetAddress.isEmpty()) {
			// Results are matched by address, case-insensitively.
			if(result.address.equalsIgnoreCase(targetAddress)) {
				// A matching result is reported and then paired via connectRemote, which stops the
				// scan and clears targetAddress, so later results are reported plainly.
				// Non-matching results are dropped while a target is set.
				if(listener != null) {
					listener.onDeviceFound(result);
				}
				connectRemote(result.address);
			}
		} else if(targetAddress == null || targetAddress.isEmpty()) {
			/* 目標埠為空，直接通報 */
			if(listener != null) {
				listener.onDeviceFound(result);
			}
		}
	}
	
	/**
	 * 優先使用低功耗模式
	 * @param prefer
	 */
	public void setPreferBle(boolean prefer) {
		preferBle = prefer;
	}

	/**
	 * 寫入資料
	 */
	@Override
	public void write(byte[] data) {
		// Data goes only to the active transport; with activeMode 0, as after setMode and before
		// any connect, it is dropped.
		try {
			if(activeMode == 2 && bleDevice != null) {
				bleDevice.write(data);
			} else if(activeMode == 1 && classicDevice != null) {
				classicDevice.write(data);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取消配對
	 */
	@Override
	public void cancelPairing() {
		// Both device objects are released and set to null, so start must run again before another
		// connect.
		stopScanTimeout();
		super.cancelPairing();
		if(bleDevice != null) {
			bleDevice.release();
			bleDevice = null;
		}
		if(classicDevice != null) {
			classicDevice.release();
			classicDevice = null;
		}
		targetAddress = null;
		// Each state is reported only if its flag was set, and the flag is cleared before the
		// callback.
		if(connecting && listener != null) {
			connecting = false;
			listener.onConnectFailed();
		}
		if(connected && listener != null) {
			connected = false;
			listener.onDisconnected();
		}
	}

	/**
	 * 已連接
	 */
	@Override
	public void onConnected() {
		// Zeroing connectState means a later failure gets no fallback through tryConnect.
		connectState = 0;
		if(connecting) {
			try {
				handler.removeCallbacks(connectTimeout);
			} catch(Exception e) {
				e.printStackTrace();
			}
			connecting = false;
		}
		connected = true;
		if(listener != null) {
			listener.onConnected();
		}
	}
	
	// State of the timeout tasks (ConnectionCheckTask on a scan timeout, ConnectionRetryTask on a
	// connect timeout, ReconnectTask after the adapter comes back on).
	boolean reconnectPending = false;
	Runnable pendingTask = null;

	void setConnecting(boolean reconnecting) {
		reconnectPending = reconnecting;
	}

	/**
	 * Only the scan timeout is removed here.
	 */
	void resetState() {
		handler.removeCallbacks(scanTimeout);
	}

	void setPendingTask(Runnable task) {
		pendingTask = task;
	}

	void setConnected(boolean connected) {
		this.connected = connected;
	}

	void setScanning(boolean scanning) {
		this.scanning = scanning;
	}

	void releaseResources() {
		disconnectDevices();
	}

	/**
	 * Ready needs a chosen device that is already bonded.
	 */
	boolean isReady() {
		return device2 != null && device2.getBondState() == BluetoothDevice.BOND_BONDED;
	}

	/**
	 * The scan of the current mode timed out: stop it and go on as when it finishes.
	 */
	void scheduleRetry() {
		stopDeviceScan();
		// onScanFinished removes the scan timeout, then starts the other scan mode if one is
		// pending or reports the end of the scan.
		onScanFinished();
	}

	/**
	 * Bonded: connect the paired device; none: pairing failed.
	 */
	@Override
	public void onBondStateChanged(int bondState) {
		if (bondState == BluetoothDevice.BOND_BONDED) {
			// device is the one passed to pair, which connectRemote sets to device2, so the
			// freshly bonded device is connected with the last stored timeout.
			connectDevice(device, timeout);
		} else if (bondState == BluetoothDevice.BOND_NONE) {
			// Other states such as BOND_BONDING are ignored.
			if (listener != null) {
				listener.onConnectFailed();
			}
		}
	}

	@SuppressWarnings("deprecation")
	public void stopScanTimeout() {
		// Nothing happens unless a scan is running; the scanner stopped follows the same order as
		// stopDeviceScan.
		if(scanning) {
			try {
				handler.removeCallbacks(scanTimeout);
			} catch(Exception e) {
				e.printStackTrace();
			}
			if(activeMode == 1 && classicDevice != null) {
				classicDevice.stopScan();
			} else if(bleDevice != null) {
				bleDevice.stopScan();
			} else if(classicDevice != null) {
				classicDevice.stopScan();
			}
			scanning = false;
		}
	}

	@Override
	public void onUpgradeRequired() {
		
	}

	/**
	 * 開始
	 * @throws Exception
	 */
	@SuppressWarnings("deprecation")
	public void start() throws Exception {
		if(adapter == null) {
			throw new Exception("BlueTooth open failed!");
		} else if(!adapter.isEnabled()) {
			// enable only asks the system to turn the adapter on, so the adapter may still be
			// turning on when this returns.
			if(!adapter.enable()) {
				throw new Exception("BlueTooth enable failed!");
			}
		}
		// Device objects are created only for the enabled mode bits, and BLE also needs API 18, so
		// the modes must be set before start.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && supportsBle()) {
			bleDevice = new BleDevice(context, callback);
			bleDevice.setListener(this);
		}
		if(supportsClassic()) {
			classicDevice = new ClassicDevice(context, callback);
			classicDevice.setListener(this);
		}
	}

	/**
	 * 扫描完成
	 */
	@Override
	public void onScanFinished() {
		// scanScene keeps whether a scan was running before the flag is cleared, so
		// onScanFinished(true) is reported only for a scan this class had running.
		boolean scanScene = scanning;
		if(scanning) {
			try {
				handler.removeCallbacks(scanTimeout);
			} catch(Exception e) {
				e.printStackTrace();
			}
			scanning = false;
		}
		// The scan ends only when tryScan finds no mode left to try.
		boolean result = tryScan();
		if(!result) {
			/* 無法進行其它模式的scan，檢查場景做相應動作 */
			if(targetAddress != null) {
				/* 有指定目標，卻沒掃描到，連接失敗 */
				targetAddress = null;
				// A target that was never found ends as a connect failure instead of a scan
				// finish.
				if(listener != null) {
					listener.onConnectFailed();
				}
			} else if(scanScene) {
				if(listener != null) {
					listener.onScanFinished(true);
				}
			}
			targetAddress = null;
		}
	}

	/**
	 * 連接丟失
	 */
	@Override
	public void onConnectFailed() {
		// trying keeps whether an attempt was in progress before the flag is reset.
		boolean trying = connecting;
		connected = false;
		if(connecting) {
			try {
				handler.removeCallbacks(connectTimeout);
			} catch(Exception e) {
				e.printStackTrace();
			}
			connecting = false;
		}
		// A dual-mode device gets one fallback through tryConnect. The listener hears of failure
		// only if no fallback started and an attempt was in progress. Below API 18 type stays 0,
		// so there is never a fallback.
		int type = 0;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
			type = device2.getType();
		/* 雙模設備先嘗試其它模式連接 */
		if((type != BluetoothDevice.DEVICE_TYPE_DUAL || !tryConnect()) && trying && listener != null) {
			listener.onConnectFailed();
		}
	}
	
	/**
	 * 連接斷開
	 */
	@Override
	public void onDisconnected() {
		// Reported only if a connection was up; an unfinished attempt ending here stays silent.
		boolean trying = connected;
		connecting = false;
		connected = false;
		if(trying && listener != null) {
			listener.onDisconnected();
		}
	}
	
	/**
	 * Removes a pending connect timeout; the transports are disconnected and the listener told
	 * only when connected was set.
	 */
	public void disconnect() {
		if(connecting) {
			try {
				handler.removeCallbacks(connectTimeout);
			} catch(Exception e) {
				e.printStackTrace();
			}
			connecting = false;
		}
		if(connected) {
			if(bleDevice != null) {
				bleDevice.disconnect();
			}
			if(classicDevice != null) {
				classicDevice.disconnect();
			}
			connected = false;
			if(listener != null) {
				listener.onDisconnected();
			}
		}
	}
	
	/**
	 * Returns the active transport's buffered text, or null when no transport is active or reading
	 * throws.
	 */
	public String getAddress() {
		String address = null;
		try {
			if(activeMode == 2 && bleDevice != null) {
				address = bleDevice.getBufferText();
			} else if(activeMode == 1 && classicDevice != null) {
				address = classicDevice.getBufferText();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return address;
	}

}
