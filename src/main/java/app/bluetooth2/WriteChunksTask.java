/*
 * Writes a byte array to a BleDevice over GATT in pieces of at most 20 bytes. Each piece is set on
 * the characteristic whose UUID is last in characteristicUuids[device.mode], taken from
 * device.service. writeCharacteristic returns before the write completes, and the outcome is
 * reported to onCharacteristicWrite.
 */
package app.bluetooth2;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

final class WriteChunksTask implements Runnable {

	private BleDevice device;
	private byte[] data;
	
	WriteChunksTask(BleDevice device, byte[] data) {
		this.device = device;
		this.data = null;
		this.data = data;
	}

	private boolean writeChunks() {
		if (this.data != null) {
			int total = this.data.length;
			int record = 0;
			while (record < total) {
				//如資料過大需拆開傳送，下面以一包20byte為單位拆開傳送
				int dif = total - record;
				// For 45 bytes the chunks are 20, 20 and 5.
				int chunkSize = (dif < 20) ? dif : 20;	//每chunk大小
				byte[] newdata = new byte[chunkSize];
				System.arraycopy(this.data, record, newdata, 0, chunkSize);
				StringBuilder stringBuilder = new StringBuilder(newdata.length);
				for (byte byteChar : newdata)
					stringBuilder.append(String.format("%02X ", byteChar));
				if (BleDevice.isDebugEnabled()) {
					Log.i("BLEdevice", " :" + stringBuilder.toString());
				}
				try {
					// With gatt null, the chunk is skipped but still counted. An exception on one
					// chunk is printed and the loop moves on to the next.
					if (device.gatt != null) {
						BluetoothGattCharacteristic characteristic = device.service.getCharacteristic(
								device.characteristicUuids[device.mode]
								[device.characteristicUuids[device.mode].length - 1]);
	    				characteristic.setValue(newdata);
						device.gatt.writeCharacteristic(characteristic); 
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				record +=chunkSize;
				// Returning here skips the 80 ms pause after the last chunk, so 45 bytes wait 160
				// ms in all.
				if (record >= total) return true;	//finish
				try {
					Thread.sleep(80);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return true;
		} else {
			if (BleDevice.isDebugEnabled()) {
				Log.e("BLEdevice", "data is empty");
			}
			return false;
		}
	}
	
	@Override
	public final void run() {
		writeChunks();
	}

}
