/*
 * Turns classic discovery broadcasts into DeviceInfo results for the owner's scan listener, and
 * signals the end of discovery with onScanFinished.
 */
package app.bluetooth2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import reader.model.DeviceInfo;

final class ClassicScanReceiver extends BroadcastReceiver {
	private ClassicDevice owner;
	
	ClassicScanReceiver(ClassicDevice owner) {
		this.owner = owner;
	}
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            // Get the BluetoothDevice object from the Intent
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Get the RSSI value.
            short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);
            device.getName();
            // getName can return null for a device with no known name, and that null is passed
            // into DeviceInfo as is. The RSSI falls back to Short.MIN_VALUE when the intent
            // carries none.
            String name = device.getName();
            String address = device.getAddress();
            boolean paired = (device.getBondState() == BluetoothDevice.BOND_BONDED);
            DeviceInfo result = new DeviceInfo(name, address, paired, rssi);
            // With no listener, the && stops before addScanResult, so nothing is stored. Otherwise
            // only the first sighting of an equal result is reported.
            if (owner.scanListener != null && owner.addScanResult(result)) {
            	owner.scanListener.onScanResult(result);
            }
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            if (owner.scanListener != null)
            	owner.scanListener.onScanFinished();
        }
    }
}
