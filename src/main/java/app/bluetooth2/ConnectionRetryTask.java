/*
 * Ends a BleConnector connection attempt as failed by clearing connected and scanning, releasing
 * resources and calling onConnectFailed when a listener is set. It skips all of this if the device
 * is dual-mode and the owner already reports ready.
 */
package app.bluetooth2;

import android.bluetooth.BluetoothDevice;
import android.os.Build;

final class ConnectionRetryTask implements Runnable {

	private BleConnector owner;
	
	ConnectionRetryTask(BleConnector owner) {
		this.owner = owner;
	}
	
	
	@Override
	public final void run() {
		// 雙模設備已就緒時不處理
		if (Build.VERSION.SDK_INT >= 18) {
			if (owner.device2.getType() == BluetoothDevice.DEVICE_TYPE_DUAL && owner.isReady()) {
				return;
			}
			// fallthrough 表示還沒連接上
		}
		// Reached on API levels below 18, where getType doesn't exist, or when the device isn't
		// dual-mode or isn't ready.
		owner.setConnected(false);
		owner.setScanning(false);
		owner.releaseResources();
		if (owner.listener != null) {
			owner.onConnectFailed();
		}
	}

}
