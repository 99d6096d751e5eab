/*
 * Receives classic discovery broadcasts for a ClassicBtDevice. Each found device becomes a
 * DeviceInfo with name, address, bond state and RSSI, and is reported once through addScanResult.
 * The end of discovery is passed to the scan listener's onScanFinished.
 */
package app.bluetooth3;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import reader.model.DeviceInfo;

/**
 * 裝置尋找廣播接收器
 */
final class DiscoveryReceiver extends BroadcastReceiver {
    private ClassicBtDevice owner;	//目前連線的物件

    /**
     * 建構函數
     * @param owner 目前連線的物件
     */
    DiscoveryReceiver( ClassicBtDevice owner ){
        super();
        this.owner=owner;
    }

    @Override
    public final void onReceive( Context context, Intent intent ) {
        // When discovery finds a device
        String action = intent.getAction();

        if( BluetoothDevice.ACTION_FOUND.equals(action)) {
            // Get the BluetoothDevice object from the Intent
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // RSSI falls back to Short.MIN_VALUE when the broadcast carries none.
            short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI,Short.MIN_VALUE);

            device.getName();
            String strName = device.getName();
            String strAddr = device.getAddress();
            boolean bPaired = ( device.getBondState() == BluetoothDevice.BOND_BONDED );//是否有配對

            // 建立裝置資訊
            DeviceInfo info = new DeviceInfo(strName, strAddr, bPaired, rssi);

            // 回傳掃描結果
            if( owner.scanListener != null ) {
                // Duplicates by equals are dropped, so a device found twice is reported once until
                // the owner's scan results are cleared.
                if( owner.addScanResult( info ) )
                    owner.scanListener.onDeviceFound( info );
            }
        }
        // When discovery is finished
        else if( BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action) ) {
            // 回報掃描結束
            if( owner.scanListener != null )
                owner.scanListener.onScanFinished(  );
        }
    }
}
