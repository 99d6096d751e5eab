/*
 * Sends a byte array to a BLE device by splitting it into packets of at most 20 bytes. Each packet
 * is written to the selected service's characteristic, with an 80 ms pause between packets on the
 * thread that runs the task. Each packet is also logged as spaced hex when logging is on.
 */
package app.bluetooth3;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

/**
 * 資料分包傳送
 * 每包最多20位元組，每包間隔80毫秒
 */
final class DataWriter implements Runnable {
    private BleDevice owner;//傳遞目前使用的BLEdevice物件
    private byte[]	data=null;

    /**
     * 建構函數
     * @param owner 傳遞目前使用的BLEdevice物件
     * @param data 傳送的資料
     */
    DataWriter(BleDevice owner, byte[] data){
        this.owner = owner;

        //設定要傳送的資料
        this.data = null;
        this.data = data;
    }

    /**
     * 傳送資料
     * @return true，成功；false，失敗。
     */
    private boolean writeData(){
        if( data != null){
            int len=data.length;
            int i=0;
            int nin=0;

            while(i<len){
                // The last packet takes the remainder: 45 bytes go out as 20, 20 and 5.
                if((len-i)<20)	nin=len-i;
                else			nin=20;

                byte[] input=new byte[nin];
                System.arraycopy(data,i,input,0,nin);

                String content="";

                StringBuilder sb = new StringBuilder(input.length);

                for( byte byteChar: input){
                    sb.append( String.format( "%02X ",byteChar) );
                }

                content = sb.toString();

                if( BleDevice.isLogEnabled() ) Log.i(
                        "BLEdevice", " :" + content
                );

                try {
                    // With no gatt the packet is skipped but the loop goes on, so the result is
                    // still true.
                    if( owner.gatt !=null) {
                        // Writes always go to the last UUID in the characteristicUuids row picked
                        // by serviceIndex.
                        final int l = owner.characteristicUuids[owner.serviceIndex].length-1;
                        final BluetoothGattCharacteristic characteristic = owner.gattService.getCharacteristic(owner.characteristicUuids[owner.serviceIndex][l]);

                        characteristic.setValue( input );
                        owner.gatt.writeCharacteristic( characteristic );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                i+=nin;

                // Ends before sleeping, so only the gaps get a delay: 45 bytes sleep twice, 160 ms
                // in all.
                if( i >= len )
                    break;

                //延遲時間
                try {
                    Thread.sleep( 80 );
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // True for any non-null array, empty included, whatever each writeCharacteristic
            // returned; write status only shows up in BleGattCallback.onCharacteristicWrite.
            return true;
        }
        else{
            if( BleDevice.isLogEnabled() ) Log.e( "BLEdevice", "data is empty" );
            return false;
        }
    }

    /**
     * 執行傳送資料
     */
    @Override
    public final void run() {
        writeData();
    }
}
