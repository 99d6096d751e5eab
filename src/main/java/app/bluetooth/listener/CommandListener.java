package app.bluetooth.listener;

import reader.model.DeviceInfo;

/**
 * Connection events of the SIM writer: scan, link and adapter state.
 */
public interface CommandListener {
	void onDeviceFound(DeviceInfo result);

	void onScanFinished(boolean success);

	void onScanStarted();

	void onScanStopped();

	void onDisconnected();

	void onConnectFailed();

	void onConnected();

	void onBluetoothOff();

	void onBluetoothOn();

	void onTimeout();
}
