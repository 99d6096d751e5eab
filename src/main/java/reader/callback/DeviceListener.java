/*
 * Callbacks that report each discovered device's DeviceInfo and the end of a scan.
 */
package reader.callback;

import reader.model.DeviceInfo;

/**
 * Bluetooth device event listener.
 */
public interface DeviceListener {
    public void onDeviceFound(DeviceInfo deviceInfo);
    public void onScanFinished();
}
