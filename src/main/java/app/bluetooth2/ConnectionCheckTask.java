/*
 * Settles a BleConnector connection attempt. It clears connecting and resets state, then in mode 0
 * reports onDisconnected if a pending task existed or onConnectFailed if a reconnect was pending.
 * In any other mode it schedules a retry.
 */
package app.bluetooth2;

final class ConnectionCheckTask implements Runnable {

	private BleConnector owner;
	
	ConnectionCheckTask(BleConnector owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Read before setConnecting and resetState run, so the branches use the value as it stood
		// when the task started.
		boolean reconnect = owner.reconnectPending;
		owner.setConnecting(false);
		owner.resetState();
		if (owner.pendingTask != null && owner.activeMode == 0) {
			owner.setPendingTask(null);
			try {
				if (owner.listener != null) {
					owner.listener.onDisconnected();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if(reconnect && owner.activeMode == 0) {
			owner.setPendingTask(null);
			try {
				if (owner.listener != null) {
					owner.listener.onConnectFailed();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (owner.activeMode != 0) {
			owner.scheduleRetry();
		}
	}
}
