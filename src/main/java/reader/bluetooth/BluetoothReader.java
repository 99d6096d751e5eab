/*
 * Adapts the command queue to a reader reached through a BleConnector. Each send method fills a
 * commandTable template, sets the timeout and enqueues the command under the entry's name. Replies
 * come back through getResponseData for the base class to parse. The constructor checks BLE and
 * classic Bluetooth support, picks a mode and optionally registers an adapter state receiver. The
 * connector is a static field, so the last reader constructed sets the connector every instance
 * uses.
 */
package reader.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import app.bluetooth3.BleConnector;
import lombok.SneakyThrows;
import reader.callback.CardEventListener;
import reader.callback.MessageListener;
import reader.callback.TimeoutListener;
import reader.util.HexUtils;
import reader.util.ReaderCommands;

public class BluetoothReader
        extends AsyncCommandReader
        implements TimeoutListener, MessageListener
{
    private static boolean wasConnected = false;
    private static boolean wasDiscovering = false;
    static BleConnector bluetoothLink = null;
    private int mode = 2;
    CardEventListener cardListener2 = null;
    private boolean bleSupported = true;
    private boolean classicSupported = true;
    private StateChangeReceiver stateReceiver = null;
    private boolean receiverRegistered = false;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs this object, and that thread must have one.
     */
    private Handler mainHandler = new Handler();

    @SneakyThrows
    public BluetoothReader(Context context, boolean registerReceiver) {
        super(context);

        setSession(bluetoothLink = new BleConnector(context, true));
        // Consecutive commands are spaced at least 200 ms apart.
        setRetryDelay(200L);

        // bit 2: BLE available, bit 1: classic Bluetooth available
        int modeFlags = 0;
        if (!context.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le")) {
            this.bleSupported = false;
        }
        else {
            modeFlags |= 2;
        }

        if (!context.getPackageManager().hasSystemFeature("android.hardware.bluetooth")) {
            this.classicSupported = false;
        }
        else {
            modeFlags |= 1;
        }

        if ((!this.bleSupported) && (!this.classicSupported)) {
            throw new Exception("no support BlueTooth!");
        }
        // Example: a classic-only device gives modeFlags 1 and mode 1. A BLE-only device gives 2
        // and a device with both gives 3, and in those cases mode stays 2.
        if (modeFlags == 1) {
            bluetoothLink.setPreferBle(false);
            this.mode = 1;
        }
        // mode starts at 2, or 1 on a classic-only device, and the constructor calls setMode with it.
        if (this.mode == 0)
            this.mode = getStatus();
        else {
            setMode(this.mode);
        }

        bluetoothLink.setListener(this);

        this.receiverRegistered = registerReceiver;
        if (registerReceiver)
            registerStateReceiver();
    }

    /**
     * Rejects 0 and any requested mode whose radio is missing, then clears the bits of missing
     * radios. On a classic-only device, mode 3 becomes 3 & -3 = 1.
     */
    @SneakyThrows
    public void setMode(int mode)
    {
        if ((!context.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le")) && (mode == 2))
        {
            throw new Exception("no support BLE!");
        }if ((!context.getPackageManager().hasSystemFeature("android.hardware.bluetooth")) && (mode == 1))
        {
            throw new Exception("no support Class BT!");
        }if (mode == 0) {
            throw new Exception("Invalid mode!!!");
        }

        if (!context.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le")) {
            mode &= -3;
        }

        if (!context.getPackageManager().hasSystemFeature("android.hardware.bluetooth")) {
            mode &= -2;
        }

        bluetoothLink.setMode(mode);
    }

    /**
     * Fills entry 24's template by replacing II with the hex form of value; the reply is handled
     * by onTimeout's entry 24 branch.
     */
    public void sendNumericCommand(int value, long timeout)
    {
        setTimeout(timeout);
        // Table fields are ';'-separated: field 2 is the name, field 0 the template.
        enqueueCommand(ReaderCommands.commandTable[24].split(";")[2], ReaderCommands.commandTable[24].split(";")[0].replaceAll("II", HexUtils.toHex(value)), true, false);
    }

    public void sendPowerCommand(long timeout)
    {
        setTimeout(timeout);
        enqueueCommand(ReaderCommands.commandTable[12].split(";")[2], ReaderCommands.commandTable[12].split(";")[0], true, false);
    }

    public void setCardListener(CardEventListener listener)
    {
        cardListener2 = listener;
        bluetoothLink.setCallback(cardListener2);
    }

    /**
     * NDNN gets buildLength(data) and <DATA> gets data. The reply to entry 13 may span several
     * packages, which onTimeout waits through before reporting.
     */
    public void sendDataCommand(String data, long timeout)
    {
        setTimeout(timeout);
        enqueueCommand(ReaderCommands.commandTable[13].split(";")[2], ReaderCommands.commandTable[13].split(";")[0].replaceAll("NDNN", HexUtils.buildLength(data)).
                replaceAll("<DATA>", data), true, false);
    }

    @Override
    public void sendRawCommand(String command, boolean flag)
    {
        bluetoothLink.connectAddress(command, flag);
    }

    /**
     * The handler thread starts first, so commands can be queued even if the link fails to open;
     * any exception from the adapter or the connector makes this return false.
     */
    public boolean open()
    {
        startHandlerThread();
        if (bluetoothLink != null) {
            try {
                if ((BluetoothAdapter.getDefaultAdapter().isEnabled()) && (this.cardListener2 != null) && (this.receiverRegistered)) {
                    cardListener2.onBluetoothState(true);
                }

                bluetoothLink.open();
                return true;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    public boolean connectDevice(String address)
    {
        // A connection attempt gives up after 10000 ms.
        return bluetoothLink.connect(address, 10000L);
    }

    public void disconnect()
    {
        stopHandlerThread();
        if (bluetoothLink != null) {
            bluetoothLink.cancelConnect();
        }
        // The receiver is unregistered only when the constructor registered it; an exception here
        // is printed and ignored.
        if (this.receiverRegistered)
            try {
                context.unregisterReceiver(this.stateReceiver);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
    }

    public void sendResetCommand(long timeout)
    {
        setTimeout(timeout);
        enqueueCommand(ReaderCommands.commandTable[11].split(";")[2], ReaderCommands.commandTable[11].split(";")[0], true, false);
    }

    @Override
    public void onMessage(String message)
    {
        // Posting to mainHandler makes DeferredNotifier's error callback run on the thread that
        // constructed this reader, not on the caller's thread.
        mainHandler.post(new DeferredNotifier(this));
    }

    /**
     * Resets the connector after every handled reply or intermediate package.
     */
    @Override
    protected void onResponseProcessed() {
        bluetoothLink.reset();
    }

    public void sendCardCommand(long timeout) {
        setTimeout(timeout);
        enqueueCommand(ReaderCommands.commandTable[10].split(";")[2], ReaderCommands.commandTable[10].split(";")[0], true, false);
    }

    /**
     * Unlike disconnect, this keeps the handler thread and the state receiver alive.
     */
    public void stopSession() {
        clearQueue();
        bluetoothLink.release();
    }

    public int getStatus() {
        return bluetoothLink.getMode();
    }

    @Override
    protected String getResponseData() {
        // The connector's getDeviceAddress string is what onTimeout parses as the reply frame.
        return bluetoothLink.getDeviceAddress();
    }

    @Override
    protected boolean shouldRetry() {
        // Always true, so onTimeout waits on an incomplete frame instead of reporting a length
        // error.
        return true;
    }

    @Override
    public void onTimeout() {
        getResponseData();
        super.onTimeout();
    }

    /**
     * The constructor calls this when registerReceiver is true. If it is called directly instead,
     * receiverRegistered stays false and disconnect will not unregister the receiver.
     */
    public void registerStateReceiver()
    {
        this.stateReceiver = new StateChangeReceiver(this);
        IntentFilter filter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
        context.registerReceiver(this.stateReceiver, filter);
    }
}
