/*
 * Serves as the per-command timeout task: it notifies statusListener with deviceAddress, printing
 * any exception that throws, then always calls onCommandDone so the queue advances.
 */
package reader.bluetooth;

final class QueueAdvanceTask
        implements Runnable
{
    private AsyncCommandReader owner;

    QueueAdvanceTask(AsyncCommandReader owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        try {
            if (this.owner.statusListener != null) {
                this.owner.statusListener.onMessage(this.owner.deviceAddress);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        this.owner.onCommandDone();
    }
}
