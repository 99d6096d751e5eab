/*
 * Sends one queued payload. It cancels any earlier timeout, empties the receive buffer and records
 * the action so onDataReceived can route the reply, then passes the payload to the handler's
 * connect. A positive delay arms the shared timeout task, while zero or less leaves the command
 * waiting for its reply with no timeout.
 */
package app.bluetooth;

import android.util.Log;

import reader.util.LogUtils;

final class SendCommand extends Command {

    private BaseCommandHandler owner;
	private String payload;
    private boolean withResult;

	SendCommand(BaseCommandHandler owner, String action, String command,
			boolean withResult, Object data, long delay) {
		super(owner, action, data, delay);
		this.owner = owner;
		this.payload = command;
		this.withResult = withResult;
	}

	@Override
	public final void execute() {
		if (BaseCommandHandler.debugLog) {
			Log.d("CommonLib", "----------doCmd Action=" + action);
		}
		if (BaseCommandHandler.debugTrace) {
			LogUtils.log("do Cmd Action=" + action);
		}
		owner.removeTimeout();
		owner.resetBuffer();
		owner.cmdAction = action;
		((BaseCommandHandler) owner).extraData = data;
		owner.connect(payload, withResult);
		if (delay > 0) {
			((BaseCommandHandler) owner).workerHandler.postDelayed(
					((BaseCommandHandler) owner).timeoutTask, delay);
		}
	}
}
