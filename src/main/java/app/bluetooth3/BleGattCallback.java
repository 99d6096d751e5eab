/*
 * Relays GATT events for a BleDevice into its EventHandler and drives the setup after a
 * connection. A connect starts service discovery. On success, the first of five candidate service
 * UUIDs the server offers is selected, and each finished descriptor write advances the owner's
 * stepIndex to enable the next notification. Notified values are posted as arg1 2, a failed
 * discovery as arg1 3, and a drop after a connection as arg1 4. busy marks whether a link had been
 * made.
 */
package app.bluetooth3;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Message;
import android.util.Log;

/**
 * BLE的GATT資料傳送Callback
 * 僅由BLEdevice使用
 */
final class BleGattCallback extends BluetoothGattCallback {
    private BleDevice owner;//傳遞目前使用的BLEdevice物件

    /**
     * 建構函數
     * @param owner 傳遞目前使用的BLEdevice物件
     */
    BleGattCallback( BleDevice owner ) {
        this.owner = owner;
    }

    /**
     * 收取資料通知 Callback
     */
    @Override
    public final void onCharacteristicChanged( BluetoothGatt gatt, BluetoothGattCharacteristic characteristic ) {
        //伺服器端收到封包後，通知到這裡
        String strUUIDForNotifyChar = characteristic.getUuid().toString();
        if( BleDevice.isLogEnabled() ) Log.i( "BLEdevice", " strUUIDForNotifyChar " + strUUIDForNotifyChar );

        //得到資料包
        byte buffer[] = characteristic.getValue();
        int  buffer_len = buffer.length;

        //顯示通知收到
        if( BleDevice.isLogEnabled() ) Log.i( "BLEdevice", "----------character read buffer_len=" + buffer_len + "-----------" );

        //將收到的資料轉交EventHandler處理
        Message msg = owner.handler.obtainMessage();
        // Code 2 makes EventHandler hex-encode the first arg2 bytes of the array in obj and append
        // them to the owner's buffer.
        msg.arg1 = 2;
        msg.obj  = buffer;
        msg.arg2 = buffer_len;
        owner.handler.sendMessage( msg );
    }

    /**
     * 傳送資料通知 Callback
     */
    @Override
    public final void onCharacteristicWrite( BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status ) {
        if( status != BluetoothGatt.GATT_SUCCESS ) {
            //傳送失敗
            if( BleDevice.isLogEnabled() ) Log.e( "BLEdevice", "Send failed!!!!" );
        }
    }

    /**
     * 連結狀態改變 Callback
     */
    @Override
    public final void onConnectionStateChange( BluetoothGatt gatt, int status, int newState ) {
        if( newState == BluetoothGatt.STATE_CONNECTED ) {                  //已連接
            // Set here so a later disconnect knows a link had been made.
            owner.busy = true;

            if( BleDevice.isLogEnabled() ) Log.d( "BLEdevice", "Connected from GATT server." );
            gatt.discoverServices();//探索GATT服務
        } else if( newState == BluetoothGatt.STATE_DISCONNECTED ) {        //尚未連接
            // Read before busy is cleared: a disconnect that arrives while busy is false posts no
            // message at all.
            boolean linked = owner.busy;

            // Clears busy, then closes the gatt passed to this callback when the owner still holds
            // one, before any disconnect is reported.
            owner.busy = false;

            // 若GATT資料沒有釋放也一並釋放
            if( owner.gatt != null )
                gatt.close();

            if( BleDevice.isLogEnabled() ) Log.d( "BLEdevice", "Disconnected from GATT server." );

            if( linked ){
                //將斷線訊息轉交EventHandler處理
                Message msg = owner.handler.obtainMessage();
                msg.arg1 = 4;
                owner.handler.sendMessage( msg );
            }
        }
    }

    /**
     * Description設置 Callback
     */
    @Override
    public final void onDescriptorWrite( BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status ) {
        // Each finished descriptor write moves stepIndex on by one and starts the next step,
        // chaining the notification setup through these callbacks.
        BleDevice dev = owner;

        //遞增一次記數，並啟動藍芽傳送
        owner.stepIndex++;
        dev.enableNotification( owner.stepIndex );
    }

    /**
     * 服務探索完成 Callback
     */
    @Override
    public final void onServicesDiscovered( BluetoothGatt gatt, int status ) {
        if( status == BluetoothGatt.GATT_SUCCESS ) {
            if( BleDevice.isLogEnabled() ) Log.d( "BLEdevice", "Discovered from GATT server." );

            // Tries serviceUuids indices 0 to 4 in order; the first service found is selected and
            // ends the search, so a lower index wins when several are present.
            for( int i = 0; i < 5; i++ ) {
                owner.gattService = gatt.getService( owner.serviceUuids[i] );

                if( owner.gattService != null ) {
                    owner.selectService( i );
                    return;
                }
            }

            //沒有有效服務，呼叫錯誤
            if( BleDevice.isLogEnabled() ) Log.d( "BLEdevice", "Can't find valid service uuid-----" );
            // No candidate service was found: the connection is closed and code 3 reports the
            // failure to the state listener.
            owner.close();
            Log.d( "BLEdevice", "onServicesDiscovered received: " + status );

            Message msg = owner.handler.obtainMessage();
            msg.arg1 = 3;
            owner.handler.sendMessage( msg );
            return;
        }

        // Discovery itself failed; this is handled the same way as finding no service.
        owner.close();
        if( BleDevice.isLogEnabled() ) Log.d( "BLEdevice", "onServicesDiscovered received: " + status );

        Message msg = owner.handler.obtainMessage();
        msg.arg1 = 3;
        owner.handler.sendMessage( msg );
    }
}
