package app.bluetooth2;

final class ReconnectTask implements Runnable {

	private InfoConfirmActivityUnbinder owner;
	
	ReconnectTask(InfoConfirmActivityUnbinder owner) {
		this.owner = owner;
	}
	
	
	@Override
	public final void run() {
		if (owner.adapter != null) {
			// Fetches the device again by address and reconnects with the stored connectMode.
			owner.device = owner.adapter.getRemoteDevice(owner.device.getAddress());
			owner.connectDevice(owner.device, owner.connectMode);
		}
	}
}
