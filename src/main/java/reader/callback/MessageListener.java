package reader.callback;

/**
 * Bluetooth device message listener.
 */
public interface MessageListener {
    /**
     * Receives one message string from the Bluetooth device.
     */
    public void onMessage(String message);
}
