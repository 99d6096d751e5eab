/*
 * Combines a BLE driver and a classic Bluetooth driver behind one connector. open builds only the
 * drivers allowed by the mode bits (1 classic, 2 BLE). connect picks a driver from the remote
 * device type and preferBle. The drivers report back through the listener methods here, which
 * cancel timers, fall back to the other transport and forward results to the callback. Shared
 * fields carry progress: state names the active driver (1 classic, 2 BLE), pendingModes and
 * initialMode hold the transports not yet tried for connecting and scanning, and scanning and
 * connectPending guard the timeout runnables on the handler. setMode must run before open, because
 * open reads the mode bits to decide which drivers exist.
 */
package app.bluetooth3;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.util.Set;

import reader.callback.DeviceListener;
import reader.callback.SleepListener;
import reader.callback.StatusListener;
import reader.model.DeviceInfo;

public class BleConnector extends CommonBtDevice implements StatusListener, SleepListener, DeviceListener {

    ClassicBtDevice classicDriver;
    BleDevice bleDriver;
    BluetoothDevice remoteDevice;
    private Handler handler;
    /**
     * For a device of unknown or dual type, true tries the BLE driver before the classic one;
     * connect also skips pairing when it is true.
     */
    private boolean preferBle = true;
    private static boolean debugEnabled = false;

    boolean scanning = false;
    /**
     * True from the start of a connect attempt until the driver answers or cancelConnect, release
     * or onReset clears it; while true, connectTimeout may still be queued on the handler.
     */
    boolean connectPending = false;
    /**
     * Set when onClosed reports the link as connected, or through setConnected; while true,
     * cancelConnect, release and onReset report the link ending through onDisconnected.
     */
    boolean stopPending = false;
    /**
     * Timeout in ms for the current connect or scan step; a value of zero or less posts no timer.
     */
    long timeout = -1L;
    /**
     * When non-empty, onDeviceFound matches device addresses against this and connects to a match.
     */
    String targetAddress = null;

    /**
     * scanTimeout is posted with each scan and removed in onScanFinished and cancelScanTimeout;
     * connectTimeout is posted with each connect attempt and removed once the driver answers.
     */
    private Runnable scanTimeout = new ConnectCheckTask(this);
    private Runnable connectTimeout = new ResetTask(this);

    /**
     * The handler is bound to the main looper, so the timeout and reconnect runnables run on the
     * main thread whatever thread calls connect.
     */
    public BleConnector(Context ctx, boolean preferBle) {
        super(ctx);
        this.preferBle = preferBle;
        this.context = ctx;
        this.handler = new Handler(ctx.getMainLooper());
        this.targetAddress = null;
    }

    /**
     * Branches on BluetoothDevice.getType (0 unknown, 1 classic, 2 LE, 3 dual; treated as 0 below
     * API 18). Each attempt posts connectTimeout when timeout > 0, sets connectPending, clears its
     * transport bit from pendingModes and sets state to the driver used. The driver's connect
     * result is returned, and the outcome arrives later through onOpened or onClosed. If no
     * suitable driver exists, onConnectFailed is reported and false returned.
     */
    private boolean connectDevice(BluetoothDevice device, long timeoutMs) {
        int deviceType = 0;
        this.targetAddress = null;
        this.remoteDevice = device;
        this.timeout = timeoutMs;
        cancelScanTimeout();
        if (Build.VERSION.SDK_INT >= 18) {
            deviceType = device.getType();
        }
        if (this.callback != null) {
            this.callback.onBluetoothDeviceConnecting();
        }
        switch (deviceType) {
            case 0:
                // With both transports pending the budget is split so each try gets half:
                // timeoutMs 10000 and pendingModes 3 give 5000 for BLE, and after pendingModes &=
                // -3 leaves 1, connectLastDevice gives classic 5000 as well.
                if (this.pendingModes == 3) {
                    this.timeout = timeoutMs > 0 ? timeoutMs / 2 : -1L;
                }
                if (this.preferBle && this.bleDriver != null) {
                    if (this.timeout > 0) {
                        this.handler.postDelayed(this.connectTimeout, this.timeout);
                    }
                    this.connectPending = true;
                    // -3 clears bit 2 (BLE) and -2 clears bit 1 (classic), marking that transport
                    // as tried.
                    this.pendingModes &= -3;
                    this.state = 2;
                    return this.bleDriver.connect(device);
                }
                if (this.classicDriver != null) {
                    if (this.timeout > 0) {
                        this.handler.postDelayed(this.connectTimeout, this.timeout);
                    }
                    this.connectPending = true;
                    this.pendingModes &= -2;
                    this.state = 1;
                    return this.classicDriver.connect(device);
                }
                break;
            case 1:
                if (this.classicDriver != null) {
                    if (this.timeout > 0) {
                        this.handler.postDelayed(this.connectTimeout, this.timeout);
                    }
                    this.connectPending = true;
                    this.pendingModes &= -2;
                    this.state = 1;
                    return this.classicDriver.connect(device);
                }
                break;
            case 2:
                if (this.bleDriver != null) {
                    if (this.timeout > 0) {
                        this.handler.postDelayed(this.connectTimeout, this.timeout);
                    }
                    this.connectPending = true;
                    this.pendingModes &= -3;
                    this.state = 2;
                    return this.bleDriver.connect(device);
                }
                break;
            case 3:
                if (this.pendingModes == 3) {
                    this.timeout = timeoutMs > 0 ? timeoutMs / 2 : -1L;
                }
                if (this.preferBle && this.bleDriver != null) {
                    if (this.timeout > 0) {
                        this.handler.postDelayed(this.connectTimeout, this.timeout);
                    }
                    this.connectPending = true;
                    this.pendingModes &= -3;
                    this.state = 2;
                    return this.bleDriver.connect(device);
                }
                if (this.classicDriver != null) {
                    if (this.timeout > 0) {
                        this.handler.postDelayed(this.connectTimeout, this.timeout);
                    }
                    this.connectPending = true;
                    this.pendingModes &= -2;
                    this.state = 1;
                    return this.classicDriver.connect(device);
                }
                break;
            default:
                break;
        }
        if (this.callback != null) {
            this.callback.onConnectFailed();
        }
        return false;
    }

    /**
     * Starts pairing instead of connecting, so true only means pairing began; onBondStateChanged
     * then connects or reports failure. The timeout field keeps its earlier value.
     */
    private boolean connectByAddress(String address) {
        this.targetAddress = null;
        cancelScanTimeout();
        if (this.adapter != null) {
            this.remoteDevice = this.adapter.getRemoteDevice(address);
            pairDevice(this.remoteDevice);
            return true;
        }
        return false;
    }

    /**
     * While the classic scan of state 1 runs, it is stopped; otherwise BLE is stopped first.
     */
    void stopDriverScan() {
        if (this.state == 1 && this.classicDriver != null) {
            this.classicDriver.stopScan();
        } else if (this.bleDriver != null) {
            this.bleDriver.stopScan();
        } else if (this.classicDriver != null) {
            this.classicDriver.stopScan();
        }
    }

    void disconnectDrivers() {
        if (this.bleDriver != null) {
            this.bleDriver.disconnect();
        }
        if (this.classicDriver != null) {
            this.classicDriver.disconnect();
        }
    }

    /**
     * setMode(this.mode) keeps the mode but resets state and refills initialMode and pendingModes,
     * so each call may try both transports again. An invalid address or missing adapter returns
     * false with no callback. A bonded device with this address is connected directly. Otherwise
     * the device is connected without pairing unless classic is enabled and BLE is not preferred,
     * which is the only case that pairs first.
     */
    public boolean connect(String address, long timeoutMs) {
        setMode(this.mode);
        this.targetAddress = null;
        if (!BluetoothAdapter.checkBluetoothAddress(address) || this.adapter == null) {
            return false;
        }
        Set<BluetoothDevice> bondedDevices = this.adapter.getBondedDevices();
        if (bondedDevices.size() > 0) {
            for (BluetoothDevice device : bondedDevices) {
                if (address.equals(device.getAddress())) {
                    return connectDevice(device, timeoutMs);
                }
            }
        }
        if ((this.mode & 1) == 0 || this.preferBle) {
            this.remoteDevice = this.adapter.getRemoteDevice(address);
            return connectDevice(this.remoteDevice, timeoutMs);
        }
        return connectByAddress(address);
    }

    public void setPreferBle(boolean preferBle) {
        this.preferBle = preferBle;
    }

    /**
     * Retries the same remoteDevice with a transport still set in pendingModes, BLE before
     * classic, reusing the stored timeout. pendingModes is zeroed, so at most one retry follows;
     * false when nothing is left.
     */
    final boolean connectLastDevice() {
        if ((this.pendingModes & 2) != 0) {
            this.connectPending = true;
            if (this.timeout > 0) {
                this.handler.postDelayed(this.connectTimeout, this.timeout);
            }
            this.pendingModes = 0;
            this.state = 2;
            this.bleDriver.connect(this.remoteDevice);
            return true;
        }
        if ((this.pendingModes & 1) != 0) {
            this.connectPending = true;
            if (this.timeout > 0) {
                this.handler.postDelayed(this.connectTimeout, this.timeout);
            }
            this.pendingModes = 0;
            this.state = 1;
            this.classicDriver.connect(this.remoteDevice);
            return true;
        }
        return false;
    }

    /**
     * Starts a scan with a transport still set in initialMode, BLE first, then zeroes initialMode,
     * so later calls return false until setMode refills it. Example: with initialMode 1 it starts
     * a classic scan with state 1, and the next onScanFinished finds 0 and ends the search.
     */
    final boolean scanNextMode() {
        Log.d("BTdevice", "尝试其他模式scan...");
        if ((this.initialMode & 2) != 0) {
            this.scanning = true;
            this.initialMode = 0;
            this.state = 2;
            if (this.timeout > 0) {
                this.handler.postDelayed(this.scanTimeout, this.timeout);
            }
            Log.d("BTdevice", "try ble scan mode...");
            if (this.bleDriver != null) {
                this.bleDriver.startScan(this);
                return true;
            }
            return false;
        }
        if ((this.initialMode & 1) != 0) {
            this.scanning = true;
            this.initialMode = 0;
            this.state = 1;
            if (this.timeout > 0) {
                this.handler.postDelayed(this.scanTimeout, this.timeout);
            }
            Log.d("BTdevice", "try cb scan mode...");
            if (this.classicDriver != null) {
                this.classicDriver.startScan(this);
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the receive buffer of the driver named by state; with state 0 nothing happens, and
     * exceptions are only printed.
     */
    public void reset() {
        try {
            if (this.state == 2 && this.bleDriver != null) {
                this.bleDriver.clearBuffer();
            } else if (this.state == 1 && this.classicDriver != null) {
                this.classicDriver.clearBuffer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void write(byte[] data) {
        try {
            if (this.state == 2 && this.bleDriver != null) {
                this.bleDriver.write(data);
            } else if (this.state == 1 && this.classicDriver != null) {
                this.classicDriver.write(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        cancelScanTimeout();
        super.release();
        if (this.bleDriver != null) {
            this.bleDriver.close();
            this.bleDriver = null;
        }
        if (this.classicDriver != null) {
            this.classicDriver.close();
            this.classicDriver = null;
        }
        this.targetAddress = null;
        if (this.connectPending && this.callback != null) {
            this.connectPending = false;
            this.callback.onConnectFailed();
        }
        if (this.stopPending && this.callback != null) {
            this.stopPending = false;
            this.callback.onDisconnected();
        }
    }

    /**
     * A pending attempt only loses its timer here; the driver's connect itself is not stopped. An
     * established link is disconnected on both drivers and reported.
     */
    public void cancelConnect() {
        if (this.connectPending) {
            try {
                this.handler.removeCallbacks(this.connectTimeout);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.connectPending = false;
        }
        if (this.stopPending) {
            if (this.bleDriver != null) {
                this.bleDriver.disconnect();
            }
            if (this.classicDriver != null) {
                this.classicDriver.disconnect();
            }
            this.stopPending = false;
            if (this.callback != null) {
                this.callback.onDisconnected();
            }
        }
    }

    /**
     * Returns the buffered text of the active driver, or null when no driver matches state or
     * reading it throws.
     */
    public String getDeviceAddress() {
        try {
            if (this.state == 2 && this.bleDriver != null) {
                return this.bleDriver.getBufferText();
            }
            if (this.state == 1 && this.classicDriver != null) {
                return this.classicDriver.getBufferText();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onOpened() {
        boolean wasConnectPending = this.connectPending;
        this.stopPending = false;
        if (this.connectPending) {
            try {
                this.handler.removeCallbacks(this.connectTimeout);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.connectPending = false;
        }
        int deviceType = 0;
        if (Build.VERSION.SDK_INT >= 18) {
            deviceType = this.remoteDevice.getType();
        }
        if (deviceType == 3 && connectLastDevice()) {
            return;
        }
        if (wasConnectPending && this.callback != null) {
            this.callback.onConnectFailed();
        }
    }

    @Override
    public void handleState(int state) {
        switch (state) {
            // BluetoothAdapter.STATE_ON
            case 12:
                if (this.callback != null) {
                    this.callback.onBluetoothState(true);
                }
                this.handler.postDelayed(new ReconnectTask(this), 200L);
                break;
            // BluetoothAdapter.STATE_TURNING_ON
            case 11:
                if (this.callback != null) {
                    this.callback.onBluetoothState(false);
                }
                break;
            // BluetoothAdapter.STATE_OFF
            case 10:
                if (this.callback != null) {
                    this.callback.onBluetoothState(false);
                    if (this.remoteDevice != null) {
                        this.callback.onConnectFailed();
                    }
                }
                break;
        }
    }

    @Override
    public void onClosed() {
        this.pendingModes = 0;
        if (this.connectPending) {
            try {
                this.handler.removeCallbacks(this.connectTimeout);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.connectPending = false;
        }
        this.stopPending = true;
        if (this.callback != null) {
            this.callback.onConnected();
        }
    }

    @Override
    public void onScanFinished() {
        boolean wasScanning = this.scanning;
        if (this.scanning) {
            try {
                this.handler.removeCallbacks(this.scanTimeout);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.scanning = false;
        }
        if (!scanNextMode()) {
            if (this.targetAddress != null) {
                this.targetAddress = null;
                if (this.callback != null) {
                    this.callback.onConnectFailed();
                }
            } else if (wasScanning && this.callback != null) {
                this.callback.onBluetoothDeviceScanOver();
            }
            this.targetAddress = null;
        }
    }

    @Override
    public void onDeviceFound(DeviceInfo rs) {
        if (this.targetAddress == null || this.targetAddress.isEmpty()) {
            if ((this.targetAddress == null || this.targetAddress.isEmpty()) && this.callback != null) {
                this.callback.onBluetoothDeviceFound(rs);
                return;
            }
            return;
        }
        // With a target, only a case-insensitive address match is forwarded, and it is then paired.
        if (rs.address.equalsIgnoreCase(this.targetAddress)) {
            if (this.callback != null) {
                this.callback.onBluetoothDeviceFound(rs);
            }
            connectByAddress(rs.address);
        }
    }

    /**
     * Overrides the base onSleep, so the base delay and address write do not run for this
     * connector.
     */
    @Override
    public void onSleep() {
    }

    @Override
    public void onReset() {
        boolean wasStopPending = this.stopPending;
        this.connectPending = false;
        this.stopPending = false;
        if (wasStopPending && this.callback != null) {
            this.callback.onDisconnected();
        }
    }

    /**
     * Throws when there is no adapter or enable() returns false; enable() only requests the
     * switch. A driver is built only for each transport enabled in mode (BLE also needs API 18).
     * Each driver gets this connector as its state listener and the shared TimeoutListener.
     */
    public void open() throws Exception {
        if (this.adapter == null) {
            throw new Exception("BlueTooth open failed!");
        }
        if (!this.adapter.isEnabled() && !this.adapter.enable()) {
            throw new Exception("BlueTooth enable failed!");
        }
        if (Build.VERSION.SDK_INT >= 18 && supportsBle()) {
            this.bleDriver = new BleDevice(this.context, this.listener);
            this.bleDriver.setStateListener(this);
        }
        if (supportsClassic()) {
            this.classicDriver = new ClassicBtDevice(this.context, this.listener);
            this.classicDriver.setStateListener(this);
        }
    }

    /**
     * Acts only while scanning. It removes the scan timeout and stops the scan on one driver, BLE
     * first.
     */
    // State of the timeout tasks (ConnectCheckTask on a scan timeout, ResetTask on a connect
    // timeout, ReconnectTask after the adapter comes back on).
    boolean reconnecting = false;
    Runnable timeoutTask = null;

    /**
     * These static helpers give code holding a connector access to its handler, flags and private
     * connectDevice. setConnected writes stopPending, so it sets the link state that
     * cancelConnect, release and onReset report.
     */
    static void setReconnecting(BleConnector owner, boolean reconnecting) {
        owner.reconnecting = reconnecting;
    }

    /**
     * Removes only the scan timeout runnable; unlike cancelScanTimeout, it neither stops the scan
     * nor clears scanning.
     */
    static void cancelTimeout(BleConnector owner) {
        owner.handler.removeCallbacks(owner.scanTimeout);
    }

    static void setTimeoutTask(BleConnector owner, Runnable task) {
        owner.timeoutTask = task;
    }

    static void setConnected(BleConnector owner, boolean connected) {
        owner.stopPending = connected;
    }

    static void setDiscovering(BleConnector owner, boolean discovering) {
        owner.scanning = discovering;
    }

    static void resetGatt(BleConnector owner) {
        owner.disconnectDrivers();
    }

    static boolean connectDevice(BleConnector owner, BluetoothDevice device, long timeoutMs) {
        return owner.connectDevice(device, timeoutMs);
    }

    /**
     * False while no remote device is set.
     */
    boolean isPaired() {
        return this.remoteDevice != null && this.remoteDevice.getBondState() == BluetoothDevice.BOND_BONDED;
    }

    /**
     * The scan of the current mode timed out: stop it and go on as when it finishes.
     */
    void retryConnect() {
        // stopDriverScan runs first, so the timed-out driver is no longer scanning when
        // onScanFinished may start the other transport.
        stopDriverScan();
        onScanFinished();
    }

    /**
     * Bonded: connect the paired device; none: pairing failed.
     */
    @Override
    public void onBondStateChanged(int bondState) {
        switch (bondState) {
            case BluetoothDevice.BOND_BONDED:
                if (this.callback != null) {
                    this.callback.onBluetoothDeviceBoundSuccess();
                }
                // this.device is the device last passed to pairDevice. this.timeout is left from
                // the last connectDevice, or -1 if there was none, because the pairing path stores
                // no timeout.
                connectDevice(this.device, this.timeout);
                break;
            case BluetoothDevice.BOND_BONDING:
                if (this.callback != null) {
                    this.callback.onBluetoothDeviceBounding();
                }
                break;
            case BluetoothDevice.BOND_NONE:
                if (this.callback != null) {
                    this.callback.onBluetoothDeviceBoundFailed();
                    this.callback.onConnectFailed();
                }
                break;
        }
    }

    /**
     * Called at the start of each connect path, so discovery is not running while a link is set
     * up; when not scanning it does nothing.
     */
    public void cancelScanTimeout() {
        if (this.scanning) {
            try {
                this.handler.removeCallbacks(this.scanTimeout);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (this.state == 1 && this.classicDriver != null) {
                this.classicDriver.stopScan();
            } else if (this.bleDriver != null) {
                this.bleDriver.stopScan();
            } else if (this.classicDriver != null) {
                this.classicDriver.stopScan();
            }
            this.scanning = false;
        }
    }
}
