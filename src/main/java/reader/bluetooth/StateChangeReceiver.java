/*
 * Reacts only to adapter state broadcasts. It first hands the raw state to the shared static
 * bluetoothLink, if there is one, and then reports just the on and off states to the owner's
 * cardListener2 as true or false.
 */
package reader.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the adapter's state changes to the link and to the reader's card listener.
 */
final class StateChangeReceiver extends BroadcastReceiver {
    private BluetoothReader owner;

    StateChangeReceiver(BluetoothReader owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        // ERROR is used when the extra is missing. It matches neither STATE_ON nor STATE_OFF, so
        // in that case, as in the turning-on and turning-off states, only the link hears of it.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (BluetoothReader.bluetoothLink != null) {
            BluetoothReader.bluetoothLink.handleState(state);
        }
        if (owner.cardListener2 != null) {
            if (state == BluetoothAdapter.STATE_ON) {
                owner.cardListener2.onBluetoothState(true);
            } else if (state == BluetoothAdapter.STATE_OFF) {
                owner.cardListener2.onBluetoothState(false);
            }
        }
    }
}
