/*
 * Passes each legacy LE scan result to BluetoothScanner.onLeScanResult, which filters out unnamed
 * devices and forwards the rest to the handler. startScan2 creates one only on API 18 to 20.
 */
package util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

final class LeScanForwarder implements BluetoothAdapter.LeScanCallback {
    private final BluetoothScanner scanner;

    private LeScanForwarder(BluetoothScanner scanner) {
        this.scanner = scanner;
    }

    public static BluetoothAdapter.LeScanCallback create(BluetoothScanner scanner) {
        return new LeScanForwarder(scanner);
    }

    @Override
    public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        scanner.onLeScanResult(bluetoothDevice, rssi, scanRecord);
    }
}
