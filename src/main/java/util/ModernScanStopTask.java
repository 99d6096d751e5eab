/*
 * Delayed task that startScan2 posts on API 21 and up. After 20 seconds it stops the scan and
 * sends message 1 through the scanner.
 */
package util;

final class ModernScanStopTask implements Runnable {
    private final BluetoothScanner scanner;

    private ModernScanStopTask(BluetoothScanner scanner) {
        this.scanner = scanner;
    }

    public static Runnable create(BluetoothScanner scanner) {
        return new ModernScanStopTask(scanner);
    }

    @Override
    public void run() {
        scanner.stopScanAndNotify();
    }
}
