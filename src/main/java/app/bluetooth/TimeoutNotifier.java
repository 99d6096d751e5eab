/*
 * Reports a timeout to the response callback for the current action. It passes the code parsed
 * from "04" and the second ';' field of error entry 4.
 */
package app.bluetooth;

import reader.util.HexUtils;
import app.bluetooth.util.CommandTable;

final class TimeoutNotifier implements Runnable {

	private BluetoothManager owner;

	TimeoutNotifier(BluetoothManager owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.callback.onSdkResponse(HexUtils
				.parseHexInt("04"), CommandTable.errorMessages[4].split(";")[1],
				owner.cmdAction);
	}
}
