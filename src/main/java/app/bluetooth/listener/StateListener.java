package app.bluetooth.listener;

/**
 * Told when a queued command got no reply in time.
 */
public interface StateListener {
	void onTimeout(String action);
}
