package app.bluetooth2;

final class ConnectionCheckTask implements Runnable {

	private InfoConfirmActivityUnbinder owner;
	
	ConnectionCheckTask(InfoConfirmActivityUnbinder owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Captured before setConnecting and resetState run.
		boolean reconnect = owner.reconnectPending;
		owner.setConnecting(false);
		owner.resetState();
		// A pending task reports onDisconnected, a pending reconnect onConnectionLost, both only
		// when state is 0; any other state schedules a retry.
		if (owner.pendingTask != null && owner.state == 0) {
			owner.setPendingTask(null);
			try {
				if (owner.listener != null) {
					owner.listener.onDisconnected();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if(reconnect && owner.state == 0) {
			owner.setPendingTask(null);
			try {
				if (owner.listener != null) {
					owner.listener.onConnectionLost();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (owner.state != 0) {
			owner.scheduleRetry();
		}
	}
}
