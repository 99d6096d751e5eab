/*
 * Forwards adapter state changes: the raw state goes to static BluetoothManager.core when set,
 * then listener2 hears only STATE_ON and STATE_OFF; other actions and transitional states stop
 * there.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the adapter's state changes to the connector and to the manager's command listener.
 */
final class StateReceiver extends BroadcastReceiver {

	private BluetoothManager owner;

	StateReceiver(BluetoothManager owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
			return;
		}
		// ERROR is the fallback if the extra is absent, so core still receives a value.
		int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
		if (BluetoothManager.core != null) {
			BluetoothManager.core.onMessage(state);
		}
		if (owner.listener2 != null) {
			if (state == BluetoothAdapter.STATE_ON) {
				owner.listener2.onBluetoothOn();
			} else if (state == BluetoothAdapter.STATE_OFF) {
				owner.listener2.onBluetoothOff();
			}
		}
	}
}
