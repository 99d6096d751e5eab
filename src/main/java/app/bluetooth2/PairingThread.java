/*
 * Pairs one remote device on a background thread. The constructor stops discovery and registers a
 * new BondStateReceiver for bond-state and pairing-request broadcasts. run then sets a fixed PIN
 * and starts bonding through BluetoothReflect. cancel unregisters that receiver and cancels the
 * bond.
 */
package app.bluetooth2;

import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.util.Log;

import reader.util.BluetoothReflect;

/**
 * 配對執行緒
 */
public class PairingThread extends Thread {
	// 藍芽設備實例
	private BluetoothDevice device = null;
	// 所有者
	private CommonDevice owner;
	
	/**
	 * 構造函數
	 * @param owner 配對類所有者
	 * @param device 藍芽設備實例
	 */
	@SuppressWarnings("deprecation")
	public PairingThread(CommonDevice owner, BluetoothDevice device) {
		super();
		this.owner = owner;
		this.device = device;
		/* 在配對時停止可能存在的搜索 */
		if(owner.adapter.isDiscovering()) {
			owner.adapter.cancelDiscovery();
		}
		/* 解綁可能存在的接收器 */
		if(owner.receiver != null) {
			owner.context.unregisterReceiver(owner.receiver);
			owner.receiver = null;
		}
		/* 註冊一個新的接收器處理配對隨後發生的事件 */
		owner.receiver = new BondStateReceiver(owner);
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
		// Priority 100 ranks this receiver above lower-priority receivers of the ordered
		// pairing-request broadcast.
		filter.setPriority(100);
		owner.context.registerReceiver(owner.receiver, filter);
		if(CommonDevice.debugEnabled)
			Log.d("CommonBTdevice", "開始配對...");
	}
	
	/**
	 * 取消配對
	 */
	public void cancel() {
		// After the receiver is gone a second cancel does nothing, so the bond is cancelled at
		// most once.
		if (owner.receiver != null) {
			owner.context.unregisterReceiver(owner.receiver);
			owner.receiver = null;
			try {
				if(CommonDevice.debugEnabled)
					Log.d("CommonBTdevice", "手工取消配對...");
				BluetoothReflect.cancelBond(device.getClass(), this.device);
			} catch (Exception ex) {
				ex.printStackTrace();
				if(CommonDevice.debugEnabled)
					Log.e("CommonBTdevice", "取消配對出錯！");
			}
		}
	}

	/**
	 * 執行
	 */
	@Override
	public void run() {
		super.run();
		if(CommonDevice.debugEnabled)
			Log.d("CommonBTdevice", "開始配對...");
		try {
			// The PIN is set before createBond so it is in place when pairing starts; any failure
			// is only logged.
			BluetoothReflect.setPin(device.getClass(), device, "0000");
			BluetoothReflect.createBond(device.getClass(), device);
		} catch (Exception e) {
			e.printStackTrace();
			if(CommonDevice.debugEnabled)
				Log.e("CommonBTdevice", "配對出錯！");
		}
	}
	
}
