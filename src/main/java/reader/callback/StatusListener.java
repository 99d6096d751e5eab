package reader.callback;

/**
 * Device status listener.
 */
public interface StatusListener {
    /** Called when device is opened */
    public void onOpened();

    /** Called when device is closed */
    public void onClosed();

    /** Called when device is reset */
    public void onReset();
}
