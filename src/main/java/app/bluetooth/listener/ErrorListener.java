package app.bluetooth.listener;

/**
 * Told when a reply says "next package" (status 0A): the next part must be sent.
 */
public interface ErrorListener {
	void onUpgradeRequired();
}
