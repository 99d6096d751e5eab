/*
 * Runs on the worker thread and takes the head command under the queue lock only while busy is
 * set. It then executes the command outside the lock, so a slow send never blocks enqueue. A
 * cleared busy flag or an empty queue turns a stale post into a no-op.
 */
package app.bluetooth;

final class QueueRunner implements Runnable {

	private BaseCommandHandler owner;

	QueueRunner(BaseCommandHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			Command command;
			synchronized (((BaseCommandHandler) owner).queueLock) {
				if (!owner.busy || ((BaseCommandHandler) owner).cmdQueue.isEmpty()) {
					owner.busy = false;
					return;
				}
				owner.busy = true;
				command = (Command) ((BaseCommandHandler) owner).cmdQueue.remove(0);
			}
			command.execute();
		} catch (Exception e) {
			e.printStackTrace();
			owner.busy = false;
		}
	}
}
