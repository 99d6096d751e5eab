package com.jalnovia.cm10085.testing;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

import static org.robolectric.Shadows.shadowOf;

import stubs.device.GattSimWriter;

/**
 * Test shadow: Robolectric's ShadowBluetoothGatt whose far end is the LE writer stand-in
 * (stubs.device.GattSimWriter): it offers the MR5 service (ff00: ff02 written and notifying) and
 * the CUP/HB services (card service: notify characteristic; reader service: write
 * characteristic), connects as a phone does after connectGatt, and notifies the stand-in's
 * answers on the characteristic whose notifications were turned on. The link's coming up after
 * connectGatt and its drop after disconnect are told on one thread (LINK), in order, once the
 * caller has gone on to wait for them, as a phone's radio answers after the call. Use together
 * with WriterShadowDevice.
 */
@Implements(BluetoothGatt.class)
public class WriterShadowGatt extends ShadowBluetoothGatt {
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    @RealObject BluetoothGatt real;
    final GattSimWriter writer = new GattSimWriter();
    BluetoothGattCharacteristic notifying;

    /** Whether the writers' characteristics have their client configuration descriptor. */
    public static boolean withCccd = true;

    static BluetoothGattService service(String uuid, String chr, int properties) {
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(uuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString(chr), properties, 0);
        if (withCccd) {
            c.addDescriptor(new BluetoothGattDescriptor(CCCD, 0));
        }
        service.addCharacteristic(c);
        return service;
    }

    static final ExecutorService LINK = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "writer link");
        t.setDaemon(true);
        return t;
    });

    /** A new connection's writer: its services, and the link coming up after. */
    static void serve(BluetoothGatt gatt) {
        int notify = BluetoothGattCharacteristic.PROPERTY_NOTIFY, write = BluetoothGattCharacteristic.PROPERTY_WRITE;
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        shadow.addDiscoverableService(service("0000ff00-0000-1000-8000-00805f9b34fb", "0000ff02-0000-1000-8000-00805f9b34fb", notify | write));
        shadow.addDiscoverableService(service("53512537-c7ce-44a6-9beb-e0ad937caf32", "2b6ae20b-a12a-4254-8abd-14693755e594", notify));
        shadow.addDiscoverableService(service("8edcf2b6-2c2a-4c7f-9d4b-e54a8ef1ba18", "8e5b94ed-ae8a-489f-8a64-9de27e4b3574", write));
        afterCaller(() -> {
            if (!shadow.isConnected()) {
                gatt.connect();
            }
        });
    }

    /** The link drops after the call. */
    @Implementation
    @Override
    protected void disconnect() {
        afterCaller(super::disconnect);
    }

    /** Runs the change on LINK once the calling thread waits (or has ended), after earlier changes. */
    static void afterCaller(Runnable change) {
        Thread caller = Thread.currentThread();
        LINK.execute(() -> {
            while (caller != Thread.currentThread() && (caller.getState() == Thread.State.RUNNABLE
                    || caller.getState() == Thread.State.BLOCKED)) {
                java.util.concurrent.locks.LockSupport.parkNanos(1_000_000);
            }
            change.run();
        });
    }

    @Implementation
    @Override
    protected boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
        notifying = characteristic;
        return true;
    }

    @Implementation
    @Override
    protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        boolean written = super.writeCharacteristic(characteristic);
        for (byte[] packet : writer.write(characteristic.getValue())) {
            notifying.setValue(packet);
            getGattCallback().onCharacteristicChanged(real, notifying);
        }
        return written;
    }
}
