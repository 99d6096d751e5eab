package reader.callback;

/**
 * Sleep status listener
 */
public interface SleepListener {
    /**
     * Called on a sleep event; no state or detail is passed.
     */
    public void onSleep();
}
