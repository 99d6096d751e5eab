/*
 * Dispatches status and data messages from the Bluetooth callbacks and the socket thread, keyed by
 * arg1, on the looper it was built with. Codes 1, 3 and 4 update the shared connected flag and
 * call a state listener method. Code 2 turns received bytes into hex text, appends it to the
 * owner's buffer and notifies the data listener. Any other code is ignored.
 */
package app.bluetooth3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import reader.util.HexUtils;

final class EventHandler extends Handler {
    private BaseBtDevice owner;

    public EventHandler( BaseBtDevice owner, Looper looper ) {
        super( looper );
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch( msg.arg1 ) {
            case 1://連線成功
                // connected changes only when a state listener is set; without one, a status
                // message has no effect.
                if( owner.stateListener != null ){
                    owner.stateListener.onClosed();
                    BaseBtDevice.connected = true;
                    if( BaseBtDevice.isLogEnabled() ) Log.i( "device", " :" + BaseBtDevice.connected );
                }
                break;
            case 2://資料傳遞
                // Only the first arg2 bytes are converted, since the array in obj can be larger
                // than what was read.
                String content = HexUtils.bytesToHex( (byte[])msg.obj, msg.arg2 );
                if( BaseBtDevice.isLogEnabled() ) Log.i( "device", " :" + content );

                owner.appendData( content );

                // 通知有新資料
                if( owner.dataListener != null )
                    owner.dataListener.onTimeout();

                break;
            case 3://連線失敗
                if( owner.stateListener != null ){
                    BaseBtDevice.connected = false;
                    owner.stateListener.onOpened();
                    if( BaseBtDevice.isLogEnabled() ) {
                        Log.d("device", "Connecting Fail!!!");
                        Log.i("device", " :" + BaseBtDevice.connected);
                    }
                }
                break;
            case 4://連線中斷
                if( owner.stateListener != null ){
                    BaseBtDevice.connected = false;
                    owner.stateListener.onReset();
                    if( BaseBtDevice.isLogEnabled() ) {
                        Log.i("device", " :" + BaseBtDevice.connected);
                        Log.d("device", "Disconnected!!!");
                    }
                }
                break;
        }
    }
}
