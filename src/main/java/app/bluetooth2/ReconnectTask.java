/*
 * Reconnects BleConnector's device2. It fetches a fresh BluetoothDevice from the adapter by the
 * same address and calls connectDevice with the owner's timeout, and does nothing if adapter or
 * device2 is null.
 */
package app.bluetooth2;

final class ReconnectTask implements Runnable {

	private BleConnector owner;
	
	ReconnectTask(BleConnector owner) {
		this.owner = owner;
	}
	
	
	@Override
	public final void run() {
		if (owner.adapter != null && owner.device2 != null) {
			owner.device2 = owner.adapter.getRemoteDevice(owner.device2.getAddress());
			owner.connectDevice(owner.device2, owner.timeout);
		}
	}
}
