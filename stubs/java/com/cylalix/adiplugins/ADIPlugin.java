/*
 * Stand-in for the TY SDK's Bluetooth connect plug-in (com.cylalix.adiplugins.ADIPlugin): connects
 * the TY writer with this address through the phone's Bluetooth adapter (Robolectric's shadow in
 * tests) and marks the link up for the AndroidDeviceApi stand-in.
 */
package com.cylalix.adiplugins;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.cylalix.bluetooth.manage.util.BlueToothConfig;
import com.cylalix.bluetooth.manage.util.BlueToothUtil;
import com.cylalix.device.inter.AndroidDeviceApi;

public class ADIPlugin {
    public static boolean connectBTDevice(AndroidDeviceApi api, String mac, Context ctx) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return false;
        }
        adapter.getRemoteDevice(mac);
        BlueToothConfig.BT_CONN_STATE = true;
        BlueToothUtil.ACL_BT_CONN_STATE = true;
        return true;
    }
}
