package app.bluetooth2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.SystemClock;

import app.bluetooth.listener.CommandListener;
import app.bluetooth.listener.ConnectionListener2;
import reader.util.HexUtils;

/**
 * 通用藍芽設備操作類
 */
public abstract class CommonDevice {
	// 調試模式
	static boolean debugEnabled = false;
	// 指令監聽器
	public CommandListener listener;
	// 上下文環境實例
	public Context context = null;
	// 可用模式
	public int modes = 0;
	// 待嘗試掃描的模式
	public int pendingModes = 0;
	// 待嘗試連接的模式
	public int connectState = 0;
	// 當前啟用模式
	public int activeMode = 0;
	// 該藍芽設備連接控制回撥實例
	public ConnectionListener2 callback = null;
	// 藍芽設備實例
	BluetoothDevice device = null;
	// 列表索引
	private int listIndex = 0;
	// 循環發送的字串列表
	private String[] addressList = null;
	// 廣播接收器
	BondStateReceiver receiver = null;
	// 配對執行緒
	private PairingThread pairingThread = null;
	// BluetoothAdapter
	public BluetoothAdapter adapter;
	
	/**
	 * 構造函數
	 */
	public CommonDevice(Context context) {
		this.context = context;
		adapter = BluetoothAdapter.getDefaultAdapter();
	}
	
	public abstract void write(byte[] bytes);
	public abstract void onMessage(int id);
	// Called by BondStateReceiver with each bond state of the device being paired.
	public abstract void onBondStateChanged(int bondState);

	static boolean isDebugEnabled() {
		return debugEnabled;
	}
	
	/**
	 * 配對設備
	 * @param device 藍芽設備實例
	 */
	public void pair(BluetoothDevice device) {
		this.device = device;
		// Any earlier pairing is cancelled so only one PairingThread is active per owner.
		if(pairingThread != null) {
			pairingThread.cancel();
			pairingThread = null;
		}
		pairingThread = new PairingThread(this, this.device);
		pairingThread.start();
	}
	
	/**
	 * 設置指令監聽器
	 */
	public void setListener(CommandListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 設置回撥
	 */
	public void setCallback(ConnectionListener2 callback) {
		this.callback = callback;
	}
	
	public void connectAddress(String hex, boolean isNum) {
		if(isNum) {
			// isNum: the LRC byte (the XOR of hex's bytes) is appended before sending. Either way
			// the hex digits are sent as the bytes they stand for.
			byte[] data = HexUtils.hexToBytes(HexUtils.appendLrc(hex));
			write(data);
		} else {
			byte[] data = HexUtils.hexToBytes(hex);
			write(data);
		}
	}
	
	/**
	 * 取消配對
	 */
	public void cancelPairing() {
		if(pairingThread != null) {
			pairingThread.cancel();
			pairingThread = null;
		}
	}
	
	/**
	 * 設置連接模式
	 */
	public void setMode(int modes) {
		// Bit 1 is classic and bit 2 is BLE. Every available mode starts as untried for both
		// scanning and connecting.
		activeMode = 0;
		this.modes = modes;
		pendingModes = modes;
		connectState = modes;
	}
	
	/**
	 * 延遲後發送下一項
	 */
	public void delayAndRetry() {
		// This blocks the calling thread for 250 ms.
		SystemClock.sleep(250);
		connectNext();
	}
	
	/**
	 * 獲取連接模式
	 */
	public int getMode() {
		return modes;
	}
	
	/**
	 * 是否支援BLE
	 * @return 是否支援
	 */
	public boolean supportsBle() {
		return (modes & 2) != 0;
	}
	
	/**
	 * 是否支援經典模式
	 * @return 是否支援
	 */
	public boolean supportsClassic() {
		return (modes & 1) != 0;
	}
	
	/**
	 * 循環發送列表中的下一項
	 */
	public void connectNext() {
		/* 發送當前項 */
		connectAddress(addressList[listIndex], true);
		listIndex ++;
		if(listIndex >= addressList.length) {
			listIndex = 0;
		}
	}

}
