package app.bluetooth.listener;

/**
 * Link events of one Bluetooth device (BLE or classic), posted by its event handler.
 */
public interface ConnectionListener {
	/** The link is up. */
	void onConnected();

	/** The connect attempt failed. */
	void onConnectFailed();

	/** The link went down. */
	void onDisconnected();
}
