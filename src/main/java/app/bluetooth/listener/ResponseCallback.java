package app.bluetooth.listener;

/**
 * Replies of the reader to the commands of app.bluetooth.util.CommandTable, one method per command
 * (index in brackets), plus the two error reports.
 */
public interface ResponseCallback {
	/** A command ended with a non-zero status code. */
	void onReaderResponse(int code, String message, String action);

	/** The library gave up on a command (time-out, incomplete frame). */
	void onSdkResponse(int code, String message, String action);

	/** [1] */
	void onGetVersion(boolean success, String version);

	/** [2] */
	void onGetSerialNumber(boolean success, String data);

	/** [3] */
	void onBeep(boolean success);

	/** [4] */
	void onCancel(boolean success);

	/** [5] three length-prefixed fields */
	void onGetDeviceInfo(boolean success, String data1, String data2, String data3);

	/** [6] */
	void onGetBatteryLevel(boolean success, String data);

	/** [7] the card's ATR */
	void onIccPowerOn(boolean success, String atr);

	/** [8] */
	void onIccPowerOff(boolean success);

	/** [9] the card's APDU response */
	void onIccAccess(boolean status, String resp);

	/** [10] */
	void onSetParameter(boolean success);

	/** [11] */
	void onSetTimeout(boolean success);

	/** [12] */
	void onLedControl(boolean success);

	/** [13] */
	void onSleep(boolean success);

	/** [14] */
	void onSendCommand(boolean success, String data);

	/** [15] */
	void onIccStatus(boolean success, String status);
}
