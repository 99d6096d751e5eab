/*
 * Keeps a running list of discovered Bluetooth devices, one entry per address, built from maps of
 * devices that callers pass in. addDevices walks each map value. It appends a new
 * BluetoothDeviceInfo for an address it has not seen, and for a known address it replaces the
 * stored device only when the device reports a name. The list is a static field, so every instance
 * shares it, and each new instance replaces it with an empty one.
 */
package com.cylalix.tyblelib.utils;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.Map;

public class BluetoothDeviceList {

    public static ArrayList<BluetoothDeviceInfo> devices;

    public BluetoothDeviceList() {

        devices = new ArrayList();

    }

    /**
     * Returns the index of the device with the given address, or -1 if it is not in the list.
     */
    private int findDeviceIndex(String mac, ArrayList<BluetoothDeviceInfo> myDevices) {

        int index;

        for (index = 0; index < myDevices.size(); index++) {
            // The match is exact and case-sensitive, so the same address in a different letter
            // case is added as a separate entry.
            if (myDevices.get(index).getAddress().equals(mac)) {
                return index;
            }
        }
        index = -1;
        return index;
    }

    public synchronized void updateDevices(Map<String, BluetoothDevice> devices) {

        this.addDevices(devices);
    }

    public void addDevices(Map<String, BluetoothDevice> receivedDevices) {

        String[] keys = receivedDevices.keySet().toArray(new String[0]);
        for (String key : keys) {
            BluetoothDevice device = receivedDevices.get(key);
            if (device != null) {
                String name = device.getName();
                String mac = device.getAddress();
                BluetoothDeviceInfo bd = new BluetoothDeviceInfo(name, mac, device);
                if (mac != null && device != null) {
                    int index = this.findDeviceIndex(mac, devices);
                    if (index < 0) {
                        devices.add(bd);
                    } else if (name != null) {
                        devices.get(index).setDevice(device);
                    }
                }
            }
        }
    }
}
