/*
 * Base for queued commands, holding the action name, attached data and the per-command timeout
 * that subclasses execute.
 */
package app.bluetooth;

abstract class Command {
	public String action;
	public Object data;
	long delay;

	public Command(BaseCommandHandler owner, String action, Object data,
			long delay) {
		this.action = action;
		this.data = data;
		this.delay = delay;
	}

	public abstract void execute();
}
