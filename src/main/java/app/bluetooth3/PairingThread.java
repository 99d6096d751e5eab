/*
 * Starts pairing with one device. The constructor, on the caller's thread, stops any discovery and
 * swaps in a fresh PairingReceiver registered for bond-state changes and pairing requests. run, on
 * the new thread, sets the fixed PIN and requests a bond through BluetoothReflect. The receiver
 * then follows the bonding to its end, and cancel can abort it while the receiver is still
 * registered.
 */
package app.bluetooth3;

import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.util.Log;
import reader.util.BluetoothReflect;

/**
 * 藍芽配對Thread
 */
public class PairingThread extends Thread {
    private CommonBtDevice owner;       //傳遞目前使用的CommonBTdevice物件
    private BluetoothDevice device=null;//配對的藍芽裝置

    /**
     * 建構函數，傳遞到配對的藍芽裝置
     * @param owner 連結的CommonBtDevice，以便能使用
     * @param device 配對的藍芽裝置
     */
    public PairingThread( CommonBtDevice owner, BluetoothDevice device ) {
        super();
        this.owner  = owner;
        this.device = device;

        if( owner.adapter.isDiscovering()){
            owner.adapter.cancelDiscovery();
        }

        // 解註冊配對的Receiver
        if( owner.pairingReceiver != null ) {
            // Removes a receiver left by an earlier pairing, so only one is registered at a time
            // for the owner.
            owner.context.unregisterReceiver( owner.pairingReceiver );
            owner.pairingReceiver = null;
        }

        // 建立配對的Receiver
        owner.pairingReceiver = new PairingReceiver( owner );

        // 註冊藍芽配對要使用的IntentFilter
        IntentFilter pairingFilter;
        pairingFilter = new IntentFilter( BluetoothDevice.ACTION_BOND_STATE_CHANGED );//配對狀態改變
        pairingFilter.addAction( BluetoothDevice.ACTION_PAIRING_REQUEST );           //顯示輸入配對code對畫面
        pairingFilter.setPriority( 100 );                                  // 數字越大，有較大優先權

        // 註冊配對的Receiver
        owner.context.registerReceiver( owner.pairingReceiver, pairingFilter );

        if( CommonBtDevice.isLogEnabled() ) Log.d( "CommonBTdevice", "開始配對..." );
    }

    /**
     * 取消配對
     */
    public void cancel(){
        // Once the receiver has seen bonding finish or fail, it sets pairingReceiver to null,
        // after which cancel does nothing.
        if( owner.pairingReceiver != null ) {
            // 解註冊配對的Receiver
            owner.context.unregisterReceiver( owner.pairingReceiver );
            owner.pairingReceiver = null;

            // 切斷配對
            try {
                if( CommonBtDevice.isLogEnabled() ) Log.d( "CommonBTdevice", "手工取消配對..." );
                BluetoothReflect.cancelBond(device.getClass(), device);
            } catch( Exception e ) {
                e.printStackTrace();
                if( CommonBtDevice.isLogEnabled() ) Log.e( "CommonBTdevice", "取消配對出錯！" );
            }
        }
    }

    @Override
    public void run() {
        super.run();

        if( CommonBtDevice.isLogEnabled() ) Log.d( "CommonBTdevice", "開始配對..." );
        // Uses the same PIN as the receiver's pairing-request handling; exceptions from reflection
        // are only logged.
        try {
            // 嘗試使用function配對
            BluetoothReflect.setPin(device.getClass(), device, "0000");                //使用預設配對值
            BluetoothReflect.createBond(device.getClass(), device);                    //配對
        } catch( Exception e ) {
            e.printStackTrace();
            if( CommonBtDevice.isLogEnabled() ) Log.e( "CommonBTdevice", "配對出錯！" );
        }
    }
}
