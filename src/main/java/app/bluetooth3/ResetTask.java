package app.bluetooth3;

import android.bluetooth.BluetoothDevice;
import android.os.Build;

/**
 * 執行重置連線狀態並通知主機
 */
final class ResetTask implements Runnable{
    private BleConnector owner;	//目前連線的物件

    /**
     * 建構函數
     * @param owner 目前連線的物件
     */
    ResetTask(BleConnector owner){
        super();
        this.owner=owner;
    }

    @Override
    public final void run() {
        boolean bResetHost = true;

        // 若藍芽裝置為雙模裝置需已解除配對為前題
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 )
            bResetHost = ( ( owner.remoteDevice.getType() ) != BluetoothDevice.DEVICE_TYPE_DUAL ||
                           !owner.isPaired() );

        // 通知主機重置
        if( bResetHost ) {
            // Flags and GATT are cleared before onOpened reports the failed connection, so the
            // listener sees the disconnected state.
            BleConnector.setConnected (owner, false);
            BleConnector.setDiscovering( owner, false );

            BleConnector.resetGatt( owner );

            if (owner.listener != null)
                owner.onOpened();
        }
    }
}
