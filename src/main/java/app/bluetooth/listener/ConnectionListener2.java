package app.bluetooth.listener;

/**
 * Told by the device's event handler that received data was appended to its buffer.
 */
public interface ConnectionListener2 {
	void onDataReceived();
}
