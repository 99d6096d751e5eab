/*
 * Reconnects a BleConnector to its last device by fetching a fresh BluetoothDevice for the same
 * address from the adapter and connecting with the owner's timeout; it does nothing without an
 * adapter or a device.
 */
package app.bluetooth3;

/**
 * 啟動重新連接Thread
 */
final class ReconnectTask implements Runnable{
    private BleConnector owner;	//目前連線的物件

    /**
     * 建構函數
     * @param owner 目前連線的物件
     */
    ReconnectTask( BleConnector owner ){
        super();
        this.owner=owner;
    }

    @Override
    public final void run() {
        // 重新連線至裝置
        if( owner.adapter != null && owner.remoteDevice != null ) {
            // 重新取得裝置
            owner.remoteDevice=owner.adapter.getRemoteDevice( owner.remoteDevice.getAddress());

            BleConnector.connectDevice( owner, owner.remoteDevice, owner.timeout );
        }
    }
}
