/*
 * Handles bond-state and pairing-request broadcasts for the device a CommonBtDevice is pairing
 * with. Bond changes for that device are forwarded to onBondStateChanged, and the receiver
 * unregisters itself when bonding ends in either direction. A pairing request for that device is
 * answered through BluetoothReflect with a fixed PIN and a bond call. The prompt is then cancelled
 * and the broadcast aborted.
 */
package app.bluetooth3;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import reader.util.BluetoothReflect;

/**
 * 配對廣播接收器
 */
final class PairingReceiver extends BroadcastReceiver {
    private CommonBtDevice owner;   //傳遞目前使用的CommonBTdevice物件

    /**
     * 建構函數
     * @param owner 傳遞目前使用的CommonBTdevice物件
     */
    PairingReceiver( CommonBtDevice owner ) {
        super();
        this.owner  = owner;
    }

    @Override
    public final void onReceive( Context context, Intent intent ) {
        String action = intent.getAction();

        if( BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals( action ) ) {
            BluetoothDevice device = intent.getParcelableExtra( BluetoothDevice.EXTRA_DEVICE );

            // 另一個裝置也會收到配對狀態，該裝置不處理
            if( owner.device.equals( device ) ) {
                int bondState = device.getBondState();

                switch( bondState ) {
                    case BluetoothDevice.BOND_NONE:     //配對取消
                        if( CommonBtDevice.isLogEnabled() ) Log.d( "CommonBTdevice", "取消配對" );

                        // 解註冊配對staus Receiver
                        if( owner.pairingReceiver != null ) {
                            // Unregisters only while pairingReceiver is still set, the same null
                            // check PairingThread.cancel uses, so the receiver is removed once.
                            owner.context.unregisterReceiver( this );
                            owner.pairingReceiver = null;
                        }

                        break;
                    case BluetoothDevice.BOND_BONDING:  //配對中
                        // Bonding is still in progress, so the receiver stays registered to see
                        // the final state.
                        if( CommonBtDevice.isLogEnabled() ) Log.d( "CommonBTdevice", "正在配對......" );
                        break;
                    case BluetoothDevice.BOND_BONDED:   //配對完成
                        if( CommonBtDevice.isLogEnabled() ) Log.d( "CommonBTdevice", "完成配對" );

                        // 解註冊配對staus Receiver
                        if( owner.pairingReceiver != null ) {
                            owner.context.unregisterReceiver( this );
                            owner.pairingReceiver = null;
                        }

                        break;
                    default:
                        break;
                }

                // Called for every bond state of the matched device, including values the switch
                // ignores.
                owner.onBondStateChanged( bondState );
            }
        } else if( BluetoothDevice.ACTION_PAIRING_REQUEST.equals( action ) ) {
            if( CommonBtDevice.isLogEnabled() ) Log.d( "CommonBTdevice", "輸入配對Pin......" );

            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            try {
                if( owner.device != null && device.equals(owner.device) ) {
                    BluetoothReflect.setPin(owner.device.getClass(), owner.device, "0000");        //使用預設配對值
                    BluetoothReflect.createBond(owner.device.getClass(), owner.device);            //配對
                    BluetoothReflect.cancelPairingInput(owner.device.getClass(), owner.device);    //取消顯示輸入配對code
                    Log.d("CommonBTdevice", "取消broadcast");
                    // Stops the ordered pairing-request broadcast from reaching receivers of lower
                    // priority; PairingThread registers this one with priority 100.
                    abortBroadcast();

                }
            } catch( Exception e ) {
                // Any reflection failure is only logged, and the broadcast is then not aborted.
                e.printStackTrace();
                if( CommonBtDevice.isLogEnabled() ) Log.e( "CommonBTdevice", "輸入配對Pin出錯！" );
            }
        }
    }
}
