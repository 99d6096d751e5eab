/*
 * Timeout task posted for each command. It tells the state listener which action timed out, then
 * finishes that command so the queue advances even if the listener throws.
 */
package app.bluetooth;

final class ListenerNotifyTask implements Runnable {

	private BaseCommandHandler owner;

	ListenerNotifyTask(BaseCommandHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			if (owner.listener != null) {
				owner.listener.onTimeout(owner.cmdAction);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		owner.finishCurrent();
	}
}
