package app.bluetooth.listener;

import reader.model.DeviceInfo;

/**
 * Scan events of one Bluetooth device (BLE or classic).
 */
public interface ScanListener {
	/** A device was found; each device is reported once per scan. */
	void onScanResult(DeviceInfo result);

	/** The scan ended. */
	void onScanFinished();
}
