package reader.callback;

/**
 * Timeout status listener
 */
public interface TimeoutListener {
    /**
     * Called when the reader reports a timeout; carries no detail.
     */
    public void onTimeout();
}
