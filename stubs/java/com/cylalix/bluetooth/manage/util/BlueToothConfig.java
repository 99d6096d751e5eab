/*
 * Stand-in for the TY Bluetooth SDK's BlueToothConfig (com.cylalix.bluetooth.manage.util): the link
 * flag TyCardApi reads and the discovery stop it calls.
 */
package com.cylalix.bluetooth.manage.util;

import android.bluetooth.BluetoothAdapter;

public class BlueToothConfig {
    public static boolean BT_CONN_STATE = false;

    public static void cancelDiscovery() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
    }
}
