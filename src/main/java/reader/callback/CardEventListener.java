package reader.callback;

import reader.model.DeviceInfo;

/**
 * Bluetooth link events of the card reader: connecting, pairing, scanning, adapter state.
 */
public interface CardEventListener {
    /** A connect attempt has started. */
    void onBluetoothDeviceConnecting();

    /** Pairing finished. */
    void onBluetoothDeviceBoundSuccess();

    /** Pairing is in progress. */
    void onBluetoothDeviceBounding();

    /** Pairing failed or was cancelled. */
    void onBluetoothDeviceBoundFailed();

    /** The scan ended. */
    void onBluetoothDeviceScanOver();

    /** A device was found during a scan. */
    void onBluetoothDeviceFound(DeviceInfo deviceInfo);

    /** The adapter was switched on (true) or is off or not yet on (false). */
    void onBluetoothState(boolean on);

    /** The connect attempt failed. */
    void onConnectFailed();

    /** The link is up. */
    void onConnected();

    /** The link went down. */
    void onDisconnected();
}
