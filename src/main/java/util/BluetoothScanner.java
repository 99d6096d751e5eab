/*
 * Scans for Bluetooth devices and reports them to a Handler. Message 0 carries "name(address)" for
 * each device with a non-empty name, and message 1 marks the end of a scan. startScan2 registers
 * DiscoveryReceiver for classic discovery and starts an LE scan chosen by API level. It also posts
 * a stop task that calls stopScan2 after 20 seconds, and stopScan2 undoes each of these steps.
 * Nothing removes duplicates, so LE results and classic discovery can report one device several
 * times.
 */
package util;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;

public class BluetoothScanner {
    /**
     * The receiver used to monitor Bluetooth discovery
     */
    private DiscoveryReceiver receiver;
    /**
     * Set only on API levels from JELLY_BEAN_MR2 up to below LOLLIPOP; scanCallback is the
     * LOLLIPOP-and-up counterpart.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback;
    private ScanCallback scanCallback;
    /**
     * Owns the receiver registration and launches the enable request. Its stop triggers
     * unregisterDiscoveryReceiver.
     */
    private Activity activity;
    /**
     * Receives every result and end message. The 20000 ms stop tasks are posted to it as well, so
     * they run on its thread.
     */
    private Handler handler;

    /**
     * State of the discoveryReceiver so that we don't try to register if already registered. Zero is unregistered.
     */
    private int receiverState = -1;

    public BluetoothScanner(Activity activity,Handler handler) {

        this.activity=activity;
        this.handler=handler;
        // Registered with the application, so the callback survives activity stops.
        // ActivityUnregisterCallbacks removes it only when this same activity is destroyed.
        activity.getApplication()
                .registerActivityLifecycleCallbacks(new ActivityUnregisterCallbacks(activity) {

                    @Override
                    public void onActivityStopped(Activity stoppedActivity) {
                        if (stoppedActivity == BluetoothScanner.this.activity) {
                            unregisterDiscoveryReceiver();
                        }
                    }
                });

    }

    /**
     * Sends a request to enable Bluetooth. result of this call comes back via {@link Activity#onActivityResult(int, int, Intent)} with request code 0.
     */
    public void requestEnable() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(enableBtIntent, 0);
    }
    /**
     * Indicates whether the device is capable of Bluetooth
     *
     * @return true if the device is capable of Bluetooth, false otherwise.
     */
    public boolean isBluetoothSupported() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }
    /**
     * Indicates whether the device is enabled for Bluetooth communication.
     *
     * @return true if Bluetooth is enabled.
     * @throws NullPointerException if no Bluetooth adapter was found.
     */
    public boolean isBluetoothEnabled() {
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    /**
     * Called to register the DiscoveryReceiver.
     */
    private void registerDiscoveryReceiver() {
        // receiverState starts at -1 and becomes 0 after an unregister. Only a positive value
        // means registered, so repeated calls register just once.
        if (receiverState > 0) {
            // Already registered.
            return;
        }
        if (receiver == null) {
            receiver = new DiscoveryReceiver();
        }
        IntentFilter discoveryFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        discoveryFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        activity.registerReceiver(receiver, discoveryFilter);
        receiverState = 1;
    }


    /**
     * Called to unregister the DiscoveryReceiver if it is registered.
     */
    private void unregisterDiscoveryReceiver() {
        // The guard lets stopScan2, the lifecycle stop and DISCOVERY_FINISHED all call this
        // without unregistering twice, which would make unregisterReceiver throw
        // IllegalArgumentException.
        if (receiverState > 0) {
            activity.unregisterReceiver(receiver);
            receiverState = 0;
        }
    }




    /**
     * Start device discover with the BluetoothAdapter
     */
    public void startScan2() {
        // Stops callbacks left from a previous call before new ones replace the fields; otherwise
        // the old LE scan would keep running with no reference left to stop it.
        if (scanCallback != null) {
            BluetoothAdapter.getDefaultAdapter()
                    .getBluetoothLeScanner()
                    .stopScan( scanCallback );
        }
        if (leScanCallback != null) {
            BluetoothAdapter.getDefaultAdapter()
                    .stopLeScan( leScanCallback );
        }
        registerDiscoveryReceiver();

        // API 21 and up use BluetoothLeScanner, and API 18 to 20 use startLeScan. Below 18, only
        // the classic discovery started at the end runs, and no stop task is posted.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            scanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    BluetoothDevice bluetoothDevice = result.getDevice();
                    String name = bluetoothDevice.getName();
                    if (name != null && !"".equals( name )) {
                        handler.sendMessage( handler.obtainMessage( 0, name + "(" + bluetoothDevice.getAddress() + ")" ) );
                    }
                }

                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                    if(results!=null)
                    for (ScanResult result : results) {
                        BluetoothDevice bluetoothDevice = result.getDevice();
                        String name = bluetoothDevice.getName();
                        if (name != null && !"".equals( name )) {
                            handler.sendMessage( handler.obtainMessage( 0, name + "(" + bluetoothDevice.getAddress() + ")" ) );
                        } else {
                            continue;
                        }
                    }
                }

                // A failed LE scan sends nothing; the delayed stop task still sends message 1.
                @Override
                public void onScanFailed(int errorCode) {
                }
            };
            BluetoothAdapter.getDefaultAdapter()
                    .getBluetoothLeScanner()
                    .startScan( scanCallback);
            handler.postDelayed( ModernScanStopTask.create( this ), 20000 );
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            leScanCallback = LeScanForwarder.create( this );
            BluetoothAdapter.getDefaultAdapter()
                    .startLeScan( leScanCallback );
            handler.postDelayed( LegacyScanStopTask.create( this ), 20000 );
        }
        // Classic discovery runs at every API level beside any LE scan. Its end is reported by
        // DiscoveryReceiver, so message 1 can arrive both from there and from the 20-second stop
        // task.
        BluetoothAdapter.getDefaultAdapter()
                .startDiscovery();
    }

    /**
     * Called by ModernScanStopTask when its delay runs out.
     */
    final void stopScanAndNotify() {
        stopScan2();
        handler.sendEmptyMessage( 1 );
    }

    /**
     * Called by LeScanForwarder for each result on API 18 to 20, with the same name filter and
     * message format as the other paths.
     */
    final void onLeScanResult(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        String name = bluetoothDevice.getName();
        if (name != null && !"".equals( name )) {
            handler.sendMessage( handler.obtainMessage( 0, name + "(" + bluetoothDevice.getAddress() + ")" ) );
        }
    }

    /**
     * Called by LegacyScanStopTask; it takes the same steps as stopScanAndNotify.
     */
    final void stopLeScanAndNotify() {
        stopScan2();
        handler.sendEmptyMessage( 1 );
    }

    public void stopScan2() {
        // Stops and clears only the callback that matches the current API level, mirroring how
        // startScan2 chose it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            if (scanCallback != null) {
                BluetoothAdapter.getDefaultAdapter()
                        .getBluetoothLeScanner()
                        .stopScan( scanCallback );
                scanCallback = null;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (leScanCallback != null) {
                BluetoothAdapter.getDefaultAdapter()
                        .stopLeScan( leScanCallback );
                leScanCallback = null;
            }
        }
        BluetoothAdapter.getDefaultAdapter()
                .cancelDiscovery();
        // Ends with the receiver unregistered, so later discovery broadcasts no longer produce
        // handler messages.
        unregisterDiscoveryReceiver();
    }

    /**
     * Lifecycle callbacks whose hooks do nothing by default. The one fixed behaviour is removing
     * itself when its activity is destroyed; subclasses override only the non-final hooks.
     */
    private static abstract class ActivityUnregisterCallbacks implements Application.ActivityLifecycleCallbacks {
        private final Activity activity;

        protected ActivityUnregisterCallbacks(Activity activity) {
            this.activity = com.f.a.a.o.a(activity);
        }

        @Override
        public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
            // Identity check, because the application sends these callbacks for all of its
            // activities.
            if (this.activity == activity) {
                this.activity.getApplication()
                        .unregisterActivityLifecycleCallbacks(this);
            }
        }
    }

    /**
     * Receiver used to handle discovery of Bluetooth devices.
     */
    class DiscoveryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Discovery has found a device. Get the BluetoothDevice object and its info from the Intent.
                BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String gpsDeviceBluetoothName= device.getName();
                if (gpsDeviceBluetoothName != null && !"".equals( gpsDeviceBluetoothName )) {
                    handler.sendMessage( handler.obtainMessage( 0, gpsDeviceBluetoothName+"("+device.getAddress()+")") );
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Discovery has finished.
                handler.sendEmptyMessage( 1 );
                // Dropping receiverState to 0 here lets a later startScan2 register the receiver
                // again.
                unregisterDiscoveryReceiver();
            }
        }
    }

}
