/*
 * Watches bond-state and pairing-request broadcasts for the owner's device. On a bond change of
 * that device it logs the new state and unregisters itself once bonding ends in BONDED or NONE. It
 * passes every state to owner.onBondStateChanged. On a pairing request from the same device it
 * calls BluetoothReflect with a fixed PIN string, then the confirmation and cancel helpers, and
 * then aborts the broadcast.
 */
package app.bluetooth2;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import reader.util.BluetoothReflect;

final class BondStateReceiver extends BroadcastReceiver {

	private CommonDevice owner;
	
	BondStateReceiver(CommonDevice owner) {
		this.owner = owner;
	}
    
    @Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)){
			BluetoothDevice blueDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			if(owner.device.equals(blueDevice)) {
				int bondState = blueDevice.getBondState();
				switch (bondState) {
				case BluetoothDevice.BOND_BONDING:
					if (CommonDevice.isDebugEnabled()) {
						Log.d("CommonBTdevice", "正在配對" + "......");
					}
                    break;
				case BluetoothDevice.BOND_BONDED:
					if (CommonDevice.isDebugEnabled()) {
						Log.d("CommonBTdevice", "完成配對");
					}
					// owner.receiver marks that the receiver is still registered. Clearing it
					// after the first unregister keeps a later BONDED or NONE event from calling
					// unregisterReceiver again, which throws for a receiver that is no longer
					// registered.
					if (owner.receiver != null) {
						owner.context.unregisterReceiver(this);
						owner.receiver = null;
					}
                 	break;
				case BluetoothDevice.BOND_NONE:
					if (CommonDevice.isDebugEnabled()) {
						Log.d("CommonBTdevice", "取消配對");
					}
					if (owner.receiver != null) {
    					owner.context.unregisterReceiver(this);
    					owner.receiver = null;
					}
                 	break;
				}
				owner.onBondStateChanged(bondState);
			}
		}else if("android.bluetooth.device.action.PAIRING_REQUEST".equals(action)){
	    	if (CommonDevice.isDebugEnabled()) {
	    		Log.d("CommonBTdevice", "輸入配對Pin......");
	    	}
			BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			try {
				// Only a request for the owner's device is answered. After the three
				// BluetoothReflect calls, abortBroadcast stops this ordered broadcast from
				// reaching lower-priority receivers. Any exception is printed and logged, and the
				// broadcast is left to continue.
				if(owner.device != null && bluetoothDevice.equals(owner.device)) {
				BluetoothReflect.setPin(owner.device.getClass(), owner.device, "0000");
				BluetoothReflect.setPairingConfirmation(owner.device.getClass(), owner.device);
				BluetoothReflect.cancelPairingInput(owner.device.getClass(), owner.device);
				Log.d("CommonBTdevice", "取消broadcast");
				//Cancel the broadcast
				abortBroadcast();
				}
			} catch (Exception e) {
				e.printStackTrace();
		    	if (CommonDevice.isDebugEnabled()) {
		    		Log.e("CommonBTdevice", "輸入配對Pin出錯！");
		    	}
			}
		}
	}

}
