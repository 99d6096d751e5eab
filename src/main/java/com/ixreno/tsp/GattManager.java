/*
 * Drives one Android GATT connection and turns its callbacks into Handler messages with arg1
 * carrying a state, status or length. connect opens a link and closes any previous one. The
 * callback reports the link state, and on a drop it calls disconnect if none was requested and
 * then close. The caller then uses discoverServices, enableNotification and writeCharacteristic,
 * and notified or read values come back as message 2 holding the bytes. gatt, connectionState and
 * disconnectRequested are shared between the public methods and the callback, and getInstance
 * keeps a single cached instance.
 */
package com.ixreno.tsp;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;

import com.g.hexutil.HexLog;
import com.g.a.log.Logger;

import java.util.List;
import java.util.UUID;

@SuppressLint("NewApi")
public class GattManager {

	/**
	 * The class name is read from a fresh exception's stack trace, so logTag becomes
	 * "<com.ixreno.tsp.GattManager>".
	 */
	private static String className = new Exception().getStackTrace()[0]
	.getClassName();
	private static String logTag = "<" + className + ">";

	private BluetoothManager bluetoothManager;

	private BluetoothAdapter bluetoothAdapter;

	private String address;

	private BluetoothGatt gatt;

	/**
	 * The last device passed to connect; its GATT state decides whether the next connect
	 * disconnects before closing.
	 */
	BluetoothDevice device;

	// 0 = connected, 1 = disconnected, 2 = connecting
	private int connectionState = 1;

	/**
	 * The status of the most recent characteristic write, also sent as arg1 of message 3.
	 */
	private int writeStatus = BluetoothGatt.GATT_SUCCESS;

	private Context context;

	// message codes: 1 = state change, 2 = data received, 3 = write done, 6 = services discovered
	private Handler handler;

	private static GattManager instance = null;

	/**
	 * Off by default, so most logging is skipped, though some write and connection messages log
	 * anyway.
	 */
	boolean debug = false;

	public static String serviceUuid = "000ffe1-0000-1000-8000-00805f9b34fb";

	/**
	 * Locks on the context object passed in; after the first call the cached instance is returned
	 * and the new context and handler are ignored.
	 */
	public static GattManager getInstance(Context context, Handler handler) {
		synchronized (context) {
			if (instance == null) {
				instance = new GattManager(context, handler);
			}
			return instance;
		}
	}

	public GattManager(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;

		if (bluetoothManager == null) {
			bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
			if (bluetoothManager == null) {
				Logger.debug(logTag, "Unable to initialize BluetoothManager.");
				Logger.writeToFile(logTag + " Unable to initialize BluetoothManager.");
			}
		}

		bluetoothAdapter = bluetoothManager.getAdapter();
		if (bluetoothAdapter == null && debug) {
			Logger.debug(logTag, "Unable to obtain a BluetoothAdapter.");
		}
	}

	/**
	 * Set by disconnect() and cleared by connect(); when the link drops with it still false, the
	 * callback calls disconnect itself before closing.
	 */
	boolean disconnectRequested = false;
	/**
	 * Set true on every descriptor write callback, whatever its status; nothing in this class
	 * clears it.
	 */
	public static volatile boolean descriptorWritten = false;
	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			if (debug) {
				Logger.debug(logTag, "mGattCallback   connect status:" + status);
				Logger.writeToFile(logTag + "mGattCallback   connect status:" + status);
			}
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				connectionState = 0;
				handler.obtainMessage(1, connectionState, -1).sendToTarget();

				if (debug) {
					Logger.debug(logTag, "Connected to GATT server.");
					Logger.writeToFile(logTag + "Connected to GATT server.");
				}

			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				// close() nulls gatt before the state message goes out, so a connect made in
				// response starts without an old handle.
				connectionState = 1;

				if (debug) {
					Logger.debug(logTag, "Disconnected from GATT server.");
					Logger.writeToFile(logTag + "Disconnected from GATT server.");
				}
				if (!disconnectRequested) {
					Logger.debug(logTag, "mGattCallback close old connect.");
					Logger.writeToFile(logTag + "mGattCallback close old connect.");
					disconnect();
				}
				close();
				handler.obtainMessage(1, connectionState, -1).sendToTarget();
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			if (debug) {
				Logger.debug(logTag, "mGattCallback Discovered");
				Logger.writeToFile(logTag + "mGattCallback Discovered");
			}

			// The discovery status is ignored; message 6 carries only the current connection
			// state.
			handler.obtainMessage(6, connectionState, -1).sendToTarget();
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			if (debug) {
				Logger.debug(logTag, "mGattCallback onCharacteristicRead");
			}
			if (status == BluetoothGatt.GATT_SUCCESS) {
				handleCharacteristicValue(characteristic);
			}

		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			if (debug) {
				Logger.debug(logTag, "mGattCallback DescriptorWrite = " + status + ", descriptor =" + descriptor.getUuid().toString());
			}

			descriptorWritten = true;
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			if (debug) {
				Logger.debug(logTag, "mGattCallback onCharacteristicChanged-----");
			}
			byte[] data = characteristic.getValue();
			handleCharacteristicValue(characteristic);
		}

		@Override
		public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {

			if (debug) {
				Logger.debug(logTag, "mGattCallback rssi = " + rssi);
			}
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			Logger.debug(logTag, "onCharacteristicWrite status =" + status);
			writeStatus = status;
			handler.obtainMessage(3, writeStatus, -1).sendToTarget();
		}

	};


	/**
	 * Posts message 2 with arg1 set to the byte count and obj set to the value array itself; empty
	 * or null values post nothing.
	 */
	private void handleCharacteristicValue(BluetoothGattCharacteristic characteristic) {
		byte[] value = characteristic.getValue();

		if (debug) {
			Logger.debug(logTag, "R = " + HexLog.bytesToHexLowerPrefix(value, value.length));
			Logger.writeToFile(logTag + " R = " + HexLog.bytesToHexLowerPrefix(value, value.length));
		}
		if (value != null && value.length > 0) {
			handler.obtainMessage(2, value.length, -1, value).sendToTarget();
		}
	}


	/**
	 * Returns true once an attempt has been made, even if connectGatt returned null; the real
	 * outcome comes later as message 1. Example: a previous device still connected is closed
	 * without a disconnect call, while one in any other state is disconnected first.
	 */
	public boolean connect(final String address) {
		if (bluetoothAdapter == null || address == null) {
			if (debug) {
				Logger.debug(logTag, "BluetoothAdapter not initialized or unspecified address.");
				Logger.writeToFile(logTag + " BluetoothAdapter not initialized or unspecified address.");
			}
			return false;
		}

		final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
		if (device == null) {
			if (debug) {
				Logger.debug(logTag, "Device not found.  Unable to connect.");
				Logger.writeToFile(logTag + " Device not found.  Unable to connect.");
			}
			return false;
		}

		if (gatt != null) {
			if( this.device != null )
			{
				if(bluetoothManager.getConnectionState(this.device, BluetoothProfile.GATT) != BluetoothGatt.STATE_CONNECTED
						&& bluetoothManager.getConnectionState(this.device, BluetoothProfile.GATT) != BluetoothGatt.STATE_CONNECTING ) {
					Logger.debug(logTag, "connect close old connect.");
					Logger.writeToFile(logTag + "connect close old connect.");
					disconnect();
				}
			}	
			close();
		}

		this.device = device;
		// Cleared so that a drop on the new link counts as unrequested and is disconnected by the
		// callback.
		disconnectRequested  = false;

		gatt = device.connectGatt(context, false, gattCallback);
		this.address = address;

		// Message 1 with arg1 2 tells the receiver a connection is in progress before any callback
		// arrives.
		connectionState = 2;
		handler.obtainMessage(1, connectionState, -1).sendToTarget();

		if (gatt != null) {
			if (debug) {
				Logger.debug(logTag, "Trying to create a new connection.");
				Logger.writeToFile(logTag + "Trying to create a new connection.");
			}
			gatt.connect();
		} else {
			if (debug) {
				Logger.debug(logTag, "mBluetoothGatt null.");
				Logger.writeToFile(logTag + "mBluetoothGatt null.");
			}
		}

		return true;
	}

	/**
	 * Does nothing when gatt is null; otherwise only requests the disconnect, and the close
	 * follows in the callback when the state becomes disconnected.
	 */
	public void disconnect() {
		if (bluetoothAdapter == null || gatt == null) {
			if (debug) {
				Logger.error(logTag, "BluetoothAdapter not initialized");
				Logger.writeToFile(logTag + "BluetoothAdapter not initialized");
			}
			return;
		}

		if(gatt != null) {
			gatt.disconnect();
		}
		disconnectRequested = true;
	}

	/**
	 * Can be called repeatedly; after the first call gatt is null, so later calls and every other
	 * gatt-based method do nothing.
	 */
	public void close() {
		if (gatt != null) {
			if (debug) {
				Logger.debug(logTag, "mBluetoothGatt close");
				Logger.writeToFile(logTag + "mBluetoothGatt close");
			}
			gatt.close();
			gatt = null;
		}
	}

	/**
	 * The caller must set the characteristic's value first; the result arrives through
	 * onCharacteristicWrite as message 3.
	 */
	public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
		if (bluetoothAdapter == null || gatt == null) {
			if (debug) {
				Logger.error(logTag, "BluetoothAdapter not initialized");
				Logger.writeToFile(logTag + " BluetoothAdapter not initialized");
			}
			return;
		}

		Logger.debug(logTag, "==== writeCharacteristic");
		if (gatt != null) {
			gatt.writeCharacteristic(characteristic);
		}
	}

	public void enableNotification(
			BluetoothGattCharacteristic characteristic, boolean enabled, UUID gattUUID) {
		if (bluetoothAdapter == null || gatt == null) {
			if (debug)
				Logger.error(logTag, "BluetoothAdapter not initialized");
			return;
		}

		// A failure here is only logged, and the descriptor write still goes ahead.
		boolean notifyStatus = gatt.setCharacteristicNotification(characteristic, enabled);

		if (!notifyStatus) {
			if (debug)
				Logger.error(logTag, "register notify fail !");
		}

		// Client Characteristic Configuration descriptor
		UUID uuidDescriptor = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

		BluetoothGattDescriptor descriptor = characteristic
				.getDescriptor(uuidDescriptor);

		// A characteristic's descriptors are fixed once the services are discovered.
		if (null == descriptor) {
			if (debug)
				Logger.error(logTag, "descriptor is null");
			return;
		}

		// Enabling writes the standard notification value 0x01 0x00, and disabling writes 0x00
		// 0x00; completion shows up as descriptorWritten turning true.
		descriptor.setValue(enabled? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : new byte[] { 0x00, 0x00 });

		if (null != descriptor) {
			if (debug) {
				Logger.error(logTag, "write descriptor");
			}
			if (gatt != null) {
				gatt.writeDescriptor(descriptor);
			}
		}
	}

	/**
	 * Returns null, not an empty list, when there is no open connection.
	 */
	public List<BluetoothGattService> getServices() {
		return gatt == null ? null : gatt.getServices();
	}

	/**
	 * Returns false without a connection; when discovery does start, its end is posted as message
	 * 6.
	 */
	public boolean discoverServices() {
		return gatt == null ? false : gatt.discoverServices();
	}

}
