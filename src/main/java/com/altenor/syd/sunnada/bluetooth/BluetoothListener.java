/*
 * Callbacks through which BluetoothClient reports found named devices and scan completion.
 */
package com.altenor.syd.sunnada.bluetooth;

import android.bluetooth.BluetoothDevice;

public interface BluetoothListener {
	void onBluetoothDeviceFound(BluetoothDevice device);

	void onBluetoothDiscoveryFinished();
}
