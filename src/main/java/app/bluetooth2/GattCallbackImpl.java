/*
 * GATT callbacks for BleDevice. A connect starts service discovery, and the first of five service
 * UUIDs found starts notification setup, which then advances through onDescriptorWrite one write
 * at a time. Incoming notifications and connection outcomes are posted to owner.handler with the
 * same arg1 codes as the classic socket thread, so listeners run on the main looper.
 */
package app.bluetooth2;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.os.Message;
import android.util.Log;

final class GattCallbackImpl extends BluetoothGattCallback {
	private BleDevice owner;
	
	GattCallbackImpl(BleDevice owner) {
		this.owner = owner;
	}
	
	/**
	 * Handles BluetoothProfile.STATE_CONNECTED / BluetoothProfile.STATE_DISCONNECTED
     */
    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
        	// isConnecting records that the link reached the connected state. The disconnect
        	// branch reads it to decide whether to report a lost connection.
        	owner.isConnecting=true;
            if (BleDevice.isDebugEnabled()) {
                Log.d("BLEdevice", "Connected from GATT server.");
            }
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
        	// Saved before clearing. A disconnect that follows a real connection posts code 4,
        	// while one with no prior connect posts nothing here.
        	boolean wasConnecting = owner.isConnecting;
        	owner.isConnecting = false;
        	if (owner.gatt != null) {
        		gatt.close();
        	}
        	if (BleDevice.isDebugEnabled()) {
        		Log.d("BLEdevice", "Disconnected from GATT server.");
        	}
        	if (wasConnecting) {
        		// 通知connection lost
        		Message msg = owner.handler.obtainMessage();
        		msg.arg1 = 4;
        		owner.handler.sendMessage(msg);
        	}
        }
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (BleDevice.isDebugEnabled()){
                Log.d("BLEdevice", "Discovered from GATT server.");
            }
            // Tries serviceUuids[0] through [4] in order. The first service present becomes
            // owner.service, and its index is passed to beginNotification.
            for(int i = 0 ; i < 5 ; i++){
            	owner.service = gatt.getService(owner.serviceUuids[i]);
            	if (owner.service != null) {
            		owner.beginNotification(i);
            		return;
            	}
            }
            /* 無可用UUID */
            if (BleDevice.isDebugEnabled()){
            	Log.d("BLEdevice", "Can't find valid service uuid-----");
            }
            // When no service matches, the GATT is released and code 3 is posted, the same as for
            // a failed discovery below, so listeners get onConnectFailed.
            owner.release();	//關閉GATT
            Log.d("BLEdevice", "onServicesDiscovered received: " + status);	//Service not found
            Message msg = owner.handler.obtainMessage();
            msg.arg1 = 3;
    		owner.handler.sendMessage(msg);
        } else {
        	owner.release();	//關閉GATT
        	if (BleDevice.isDebugEnabled()) {
        		Log.d("BLEdevice", "onServicesDiscovered received: " + status);
        	}
        	Message msg = owner.handler.obtainMessage();
            msg.arg1 = 3;
    		owner.handler.sendMessage(msg);
        }
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    	final String strUUIDForNotifyChar = characteristic.getUuid().toString();
    	if (BleDevice.isDebugEnabled()) {
    		Log.i("BLEdevice", " strUUIDForNotifyChar "+ strUUIDForNotifyChar);
    	}
    	// The value is forwarded as is, with arg2 set to its full length.
    	final byte[] buffer = characteristic.getValue();
    	if (BleDevice.isDebugEnabled()) {
    		Log.i("BLEdevice", "----------character read buffer_len=" + buffer.length + "-----------");
    	}
    	Message msg = owner.handler.obtainMessage();
    	msg.arg1 = 2;
    	msg.obj = buffer;
    	msg.arg2 = buffer.length;
		owner.handler.sendMessage(msg);
    }
    
    @Override
    public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    	// A failed write is only logged; nothing retries it or tells the listeners.
    	if (status == BluetoothGatt.GATT_SUCCESS) {} else {
    		// Send is fail
    		if (BleDevice.isDebugEnabled()) {
    			Log.e("BLEdevice", "Send failed!!!!");
    		}
    	}
    }

    /**
     * 每寫完一個descriptor便累計次數並交給 {@code BleDevice} 繼續處理.
     */
    @Override
	public final void onDescriptorWrite(
			BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    	// step counts completed descriptor writes whatever their status, and enableNotification is
    	// handed the new count.
    	owner.step++;
    	owner.enableNotification(owner.step);
	}
}
