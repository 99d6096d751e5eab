/*
 * Delayed task that startScan2 posts on API 18 to 20. After 20 seconds it stops the scan and sends
 * message 1 through the scanner.
 */
package util;

final class LegacyScanStopTask implements Runnable {
    private final BluetoothScanner scanner;

    private LegacyScanStopTask(BluetoothScanner scanner) {
        this.scanner = scanner;
    }

    public static Runnable create(BluetoothScanner scanner) {
        return new LegacyScanStopTask(scanner);
    }

    @Override
    public void run() {
        scanner.stopLeScanAndNotify();
    }
}
