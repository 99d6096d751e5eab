/*
 * Handles BLE scan hits for a ClassicBtDevice owner: each result becomes a DeviceInfo with name,
 * address, bond state and RSSI, and is reported to the scan listener only when addScanResult
 * accepts it as new.
 */
package app.bluetooth3;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import reader.model.DeviceInfo;

/**
 * 掃描接收
 */
final class ClassicScanListener implements BluetoothAdapter.LeScanCallback{
    private ClassicBtDevice owner;

    /**
     * 建構函數
     * @param owner 傳遞目前使用的ClassicBtDevice物件
     */
    ClassicScanListener( ClassicBtDevice owner ){
        this.owner = owner;
    }

    @Override
    public final void onLeScan( BluetoothDevice device, int rssi, byte[] scanRecord ) {
        device.getName();
        String strName = device.getName();
        String strAddr = device.getAddress();
        // Paired here means bonded; a device that is still bonding counts as unpaired.
        boolean bPaired = ( device.getBondState() == BluetoothDevice.BOND_BONDED );//是否有配對

        // 建立裝置資訊
        DeviceInfo info = new DeviceInfo(strName, strAddr, bPaired, rssi);

        // 回傳掃描結果
        if( owner.scanListener != null ) {
            if( owner.addScanResult(info) )
                owner.scanListener.onDeviceFound(info);
        }
    }
}
