/*
 * Runs on the looper given at construction, which BaseBluetoothDevice sets to the main looper. It
 * turns the arg1 codes posted by socket and GATT code into listener calls: 1 connected, 3 connect
 * failed, 4 disconnected, 2 received data. The shared connected flag changes only when a listener
 * is set.
 */
package app.bluetooth2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import reader.util.HexUtils;

final class EventHandler extends Handler {

	private BaseBluetoothDevice owner;
	
	public EventHandler(BaseBluetoothDevice owner, Looper looper) {
		super( looper );
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Codes other than 1 to 4 match no case and are ignored.
        switch (msg.arg1) {
        case 1:	// 連接成功
            if(owner.listener!=null) {
				owner. listener.onConnected();
				BaseBluetoothDevice.connected=true;
				if(BaseBluetoothDevice.isDebugEnabled()) {
					Log.i("device", " :"+BaseBluetoothDevice.connected);
				}
			}
            break;

        case 3:	// 連接失敗
            if(owner.listener!=null) {
				BaseBluetoothDevice.connected=false;
				owner.listener.onConnectFailed();
				if(BaseBluetoothDevice.isDebugEnabled()) {
					Log.d("device","Connecting Fail!!!");
					Log.i("device", " :"+BaseBluetoothDevice.connected);
				}
			}
            break;

        case 4:	// 連線中斷
            if(owner.listener!=null) {
				BaseBluetoothDevice.connected=false;
				owner.listener.onDisconnected();
				if(BaseBluetoothDevice.isDebugEnabled()) {
					Log.i("device", " :"+BaseBluetoothDevice.connected);
					Log.d("device","Disconnected!!!");
				}
			}
            break;
            
        case 2:	// 收到資料
        	// msg.obj holds the raw bytes and arg2 the count to convert. The hex text is appended
        	// to the owner's buffer, and callback only learns that data arrived; it reads the text
        	// later through getBufferText.
        	String str = HexUtils.bytesToHex(
    				(byte[]) msg.obj, msg.arg2);
        	if(BaseBluetoothDevice.isDebugEnabled()){
        		Log.i("device", " :" + str);
			}
			owner.append(str);
            if (owner.callback != null) {
            	owner.callback.onDataReceived();
            }
            break;
        }
    }

}
