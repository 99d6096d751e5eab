/*
 * Holds one scan result; name and address stay as given to the constructor, while the device can
 * be swapped later through setDevice.
 */
package com.cylalix.tyblelib.utils;

import android.bluetooth.BluetoothDevice;

/**
 * One scanned TY writer: its name, address and the device found for it.
 */
public class BluetoothDeviceInfo {
    private String name;
    private String address;
    /**
     * Unchecked, so it is null whenever null was passed in.
     */
    private BluetoothDevice device;

    public BluetoothDeviceInfo(String name, String address, BluetoothDevice device) {
        this.name = name;
        this.address = address;
        this.device = device;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }
}
