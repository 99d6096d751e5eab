/*
 * Base of a queued reader command, holding its action name, payload and timeout in ms for execute.
 */
package reader.bluetooth;

abstract class Command {
    public String name;
    public Object data;
    long delay;

    public Command(AsyncCommandReader mgr, String actionName, Object extra, long timeoutMs) {
        this.name = actionName;
        this.data = extra;
        this.delay = timeoutMs;
    }

    public abstract void execute();
}
