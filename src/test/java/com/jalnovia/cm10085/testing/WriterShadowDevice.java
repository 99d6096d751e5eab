package com.jalnovia.cm10085.testing;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import static org.robolectric.Shadows.shadowOf;

import stubs.device.MpayWriter;

/**
 * Test shadow: Robolectric's ShadowBluetoothDevice, except that a serial socket's far end is the
 * MR5/M88 writer stand-in (stubs.device.MpayWriter), and a GATT connection's the LE writer
 * stand-in (WriterShadowGatt). Use with {@code @Config(shadows = {WriterShadowDevice.class,
 * WriterShadowGatt.class})}.
 */
@Implements(BluetoothDevice.class)
public class WriterShadowDevice extends ShadowBluetoothDevice {
    @Implementation
    @Override
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        // A new socket per connection, as on a phone (Robolectric's own hands out one socket for all).
        BluetoothSocket socket = org.robolectric.shadow.api.Shadow.newInstanceOf(BluetoothSocket.class);
        ShadowBluetoothSocket shadow = shadowOf(socket);
        MpayWriter.attach(shadow.getOutputStreamSink(), shadow.getInputStreamFeeder());
        return socket;
    }

    @Implementation
    @Override
    protected BluetoothGatt connectGatt(Context context, boolean autoConnect, BluetoothGattCallback callback) {
        BluetoothGatt gatt = super.connectGatt(context, autoConnect, callback);
        WriterShadowGatt.serve(gatt);
        return gatt;
    }
}
