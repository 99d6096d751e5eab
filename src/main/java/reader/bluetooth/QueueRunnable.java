/*
 * Runs the next queued command of an AsyncCommandReader.
 */
package reader.bluetooth;

final class QueueRunnable implements Runnable {
    private AsyncCommandReader manager;

    QueueRunnable(AsyncCommandReader mgr) {
        this.manager = mgr;
    }

    @Override
    final public void run() {
        try {
            Command entry;
            synchronized (this.manager.queueLock) {
                // Takes the head only when busy is already set and the queue is non-empty;
                // otherwise it clears busy and stops. The command runs after queueLock is
                // released, and an exception clears busy.
                if (!this.manager.busy || this.manager.commandQueue.isEmpty()) {
                    this.manager.busy = false;
                    return;
                } else {
                    this.manager.busy = true;
                    entry = (Command) this.manager.commandQueue.remove(0);
                }
            }
            entry.execute();
        } catch (Exception e) {
            e.printStackTrace();
            this.manager.busy = false;
        }
    }
}
