package reader.callback;

/**
 * Listener interface for receiving card reader events.
 */
public interface ReaderListener {
    /**
     * Called when a response is received from the reader.
     */
    void onResponse(int command, String commandDescription, String response);

    /**
     * Called when card insertion status changes.
     */
    void onCardStatus(boolean inserted, String message);

    /**
     * Called when card data is read.
     */
    void onCardData(boolean success, String cardNumber, String cardHolder,
                    String accountNo, String key);

    /** Called when a reader command error occurs. */
    void onError(int command, String commandDescription, String errorMessage);

    /** Called when reader power state changes. */
    void onPowerChanged(boolean powerOn);

    /** Called when battery status changes. */
    void onBatteryChanged(boolean lowBattery, String voltageMessage);

    /** Called when the reader becomes ready. */
    void onReaderReady(boolean ready);

    /** Called when reader readiness changes with additional detail. */
    void onReaderReadyDetail(boolean ready, String detail);

    /** Called when a card presence is detected. */
    void onCardPresent(boolean present);

    /** Called when card presence changes with additional detail. */
    void onCardPresentDetail(boolean present, String detail);

    /** Called when reader lock state changes. */
    void onLockChanged(boolean locked);

    /** Called when lock state changes with additional detail. */
    void onLockChangedDetail(boolean locked, String detail);

    /** Called when reader sleep state changes. */
    void onSleepChanged(boolean sleeping);

    /** Called when sleep state changes with additional detail. */
    void onSleepChangedDetail(boolean sleeping, String detail);

    /** Called when reader requires PIN. */
    void onPinRequired(boolean required);

    /** Called when PIN requirement changes with additional detail. */
    void onPinRequiredDetail(boolean required, String detail);

    /** Called when PIN was entered. */
    void onPinEntered(boolean entered);

    /** Called when PIN entry state changes with additional detail. */
    void onPinEnteredDetail(boolean entered, String detail);

    /** Called when transaction starts. */
    void onTransactionStart(boolean started);

    /** Called when transaction state changes with additional detail. */
    void onTransactionStartDetail(boolean started, String detail);

    /** Called when transaction ends. */
    void onTransactionEnd(boolean ended);

    /** Called when transaction end state changes with additional detail. */
    void onTransactionEndDetail(boolean ended, String detail);

    /** Called when swipe transaction starts. */
    void onSwipeStart(boolean started);

    /** Called when swipe transaction ends. */
    void onSwipeEnd(boolean ended);
}
