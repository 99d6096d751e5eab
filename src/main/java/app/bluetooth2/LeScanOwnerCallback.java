/*
 * LE scan callback for BleDevice. Each advertisement becomes a DeviceInfo with name, address, bond
 * state and RSSI. It is passed to scanListener only when a listener is set and addScanResult
 * accepts it as new, so repeats from one device are dropped.
 */
package app.bluetooth2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import reader.model.DeviceInfo;

final class LeScanOwnerCallback implements
    BluetoothAdapter.LeScanCallback {
	private BleDevice owner;
	
	LeScanOwnerCallback(BleDevice owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		device.getName();
		String name = device.getName();
		String address = device.getAddress();
		boolean paired = (device.getBondState() == BluetoothDevice.BOND_BONDED);
		DeviceInfo result = new DeviceInfo(name, address, paired, rssi);
		if (owner.scanListener != null && owner.addScanResult(result)) {
			owner.scanListener.onScanResult(result);
		}
	}
}
