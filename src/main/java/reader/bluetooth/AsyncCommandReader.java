/*
 * Serializes commands to a reader over a background Handler thread and turns each reply frame into
 * a listener callback. enqueueCommand appends an entry and posts queueTask, spacing runs by
 * retryDelayMs after lastSentTime; queueLock guards the queue, busy and lastSentTime together.
 * onTimeout handles a reply: it checks the frame length and LRC, then picks a branch by matching
 * deviceAddress against commandTable names. After calling the listener it clears the buffer and
 * schedules the next command. startHandlerThread must run before any enqueue, because posting goes
 * through handler.
 */
package reader.bluetooth;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import reader.callback.MessageListener;
import reader.callback.ReaderListener;
import reader.callback.SleepListener;
import reader.callback.TimeoutListener;
import reader.util.HexUtils;
import reader.util.ReaderCommands;

public abstract class AsyncCommandReader
        implements TimeoutListener
{
    static boolean initialized = false;
    static boolean closing = false;
    /**
     * Copied into each entry when it is enqueued, so setTimeout must be called before
     * enqueueCommand to apply to that command.
     */
    private long timeoutMs = 0L;
    /**
     * Minimum gap in milliseconds between lastSentTime and the next run of queueTask; 0 lets
     * commands run back to back.
     */
    private long retryDelayMs = 0L;

    public Context context = null;

    /**
     * Compared in onTimeout with field 2 of commandTable entries to decide which reply is being
     * handled, and passed along to listener callbacks.
     */
    public String deviceAddress = "";

    /**
     * Passed unchanged into every new CommandEntry.
     */
    private Object sessionToken = null;
    Object unusedToken = null;

    /**
     * Holds the extracted data of the reply being handled; each completed branch of onTimeout
     * appends to it, reads it for the callback and then empties it.
     */
    public StringBuilder responseBuffer = new StringBuilder();
    public ReaderListener cardListener = null;
    public SleepListener session = null;

    public MessageListener statusListener = null;
    /**
     * FIFO of CommandEntry objects; within this class it is only touched while holding queueLock.
     */
    List commandQueue = new ArrayList();
    Object queueLock = new Object();
    private HandlerThread handlerThread = null;

    Handler handler = null;
    /**
     * Set when queueTask is posted, so that enqueueCommand does not post it a second time;
     * onCommandDone also reads it to decide whether to drop the head entry.
     */
    boolean busy = false;
    /**
     * Taken from SystemClock.elapsedRealtime, which keeps counting through sleep and is not
     * affected by wall-clock changes.
     */
    private long lastSentTime = 0L;
    /**
     * When run, it notifies statusListener and then advances the queue through onCommandDone;
     * cancelTimeout removes it.
     */
    Runnable timeoutTask = new QueueAdvanceTask(this);

    private Runnable queueTask = new QueueRunnable(this);

    public AsyncCommandReader(Context context)
    {
        this.context = context;
    }

    /**
     * Runs after a reply has been fully handled. It drops any pending timeout, stamps lastSentTime
     * and, if entries remain, posts queueTask after a full retryDelayMs. The head entry is not
     * removed here.
     */
    private void scheduleNextCommand()
    {
        cancelTimeout();
        synchronized (this.queueLock) {
            this.busy = false;
            this.lastSentTime = SystemClock.elapsedRealtime();
            if (!this.commandQueue.isEmpty()) {
                this.busy = true;
                this.handler.postDelayed(this.queueTask, this.retryDelayMs);
            }
        }
    }

    /**
     * Without a listener, onTimeout ignores replies entirely.
     */
    public void setReaderListener(ReaderListener listener)
    {
        this.cardListener = listener;
    }

    protected void setSession(SleepListener listener)
    {
        this.session = listener;
    }

    public void setStatusListener(MessageListener listener)
    {
        this.statusListener = listener;
    }

    final void enqueueCommand(String commandName, String command, boolean flag1, boolean flag2)
    {
        synchronized (this.queueLock) {
            CommandEntry entry = new CommandEntry(this, commandName, command, true, this.sessionToken, this.timeoutMs);

            this.commandQueue.add(entry);

            // Only the first command after an idle period posts queueTask; later ones wait in the
            // list. Example: with retryDelayMs 200 and the last send 50 ms ago, the task is posted
            // with a delay of 150 ms; after 200 ms or more it is posted at once.
            if (!this.busy) {
                this.busy = true;
                long now = SystemClock.elapsedRealtime();
                if (now - this.lastSentTime >= this.retryDelayMs)
                    this.handler.post(this.queueTask);
                else {
                    long delay = this.retryDelayMs - (now - this.lastSentTime);

                    this.handler.postDelayed(this.queueTask, delay);
                }
            }
        }
    }

    protected abstract void sendRawCommand(String command, boolean flag);

    /**
     * Called by clearResponseBuffer after each handled reply or intermediate package, so the
     * subclass can reset its link state.
     */
    protected abstract void onResponseProcessed();

    public void setRetryDelay(long delayMs)
    {
        this.retryDelayMs = delayMs;
    }

    public void setTimeout(long timeoutMs)
    {
        this.timeoutMs = timeoutMs;
    }

    /**
     * Must return the received reply as a hex string; onTimeout parses it.
     */
    protected abstract String getResponseData();

    /**
     * Decides what an incomplete frame means: true waits for more data, false reports a data
     * length error and moves the queue on.
     */
    protected abstract boolean shouldRetry();

    /**
     * Parses the current reply frame and dispatches it. With no cardListener or fewer than 6 hex
     * characters it does nothing, leaving the buffer and queue as they are.
     */
    @Override
    public void onTimeout() {
        if (this.cardListener != null) {
            String hex = getResponseData();

            if (hex.length() >= 6) {
                // characters 2..6 hold the payload length in bytes; the full frame adds 8 hex characters
                int i = HexUtils.parseHexInt(hex.substring(2, 6));
                // Example: a length i of 5 gives j = 5 * 2 + 8 = 18, so a reply shorter than 18
                // characters counts as incomplete.
                int j = (i << 1) + 8;

                if (hex.length() < j) {
                    // When shouldRetry is true, nothing is cleared or scheduled here, and the
                    // partial reply is left for a later call.
                    if (!shouldRetry())
                    {
                        this.cardListener.onError(HexUtils.parseHexInt("23"), ReaderCommands.getDataLengthError(), this.deviceAddress);

                        clearResponseBuffer();
                        scheduleNextCommand();
                    }
                }
                else {
                    String status = ReaderCommands.getStatusCode(hex);
                    // A frame that fails verifyLrc skips all command branches and is reported as
                    // an error at the end.
                    boolean result = HexUtils.verifyLrc(hex);

                    if (result) {
                        // The branch is picked by comparing deviceAddress with the name field of
                        // each commandTable entry from 3 to 24 in order. The first match wins; if
                        // none matches, nothing is reported, cleared or scheduled.
                        if (ReaderCommands.commandTable[3].split(";")[2].equals(this.deviceAddress))
                        {
                            // In every branch, a status of "00" fires the success callback with
                            // true, and anything else goes to onResponse with the parsed status
                            // and its message. Each finished branch then empties the buffer and
                            // schedules the next command.
                            if (status.equals("00"))
                                this.cardListener.onSwipeEnd(true);
                            else {
                                this.cardListener.onResponse(HexUtils.parseHexInt(status), ReaderCommands.getResultMessage(hex), this.deviceAddress);
                            }

                            clearResponseBuffer();
                            scheduleNextCommand();
                        } else if (ReaderCommands.commandTable[4].split(";")[2].equals(this.deviceAddress))
                        {
                            if (status.equals("00")) {
                                // Entry 4 passes the extracted payload through hexToAscii before
                                // handing it to onReaderReadyDetail.
                                this.responseBuffer.append(ReaderCommands.extractData(hex));

                                this.cardListener.onReaderReadyDetail(true, HexUtils.hexToAscii(this.responseBuffer.toString()));
                            } else {
                                this.cardListener.onResponse(HexUtils.parseHexInt(status), ReaderCommands.getResultMessage(hex), this.deviceAddress);
                            }

                            clearResponseBuffer();
                            scheduleNextCommand();
                        } else if (ReaderCommands.commandTable[5].split(";")[2].equals(this.deviceAddress))
                        {
                            if (status.equals("00"))
                                this.cardListener.onPinEntered(true);
                            else {
                                this.cardListener.onResponse(HexUtils.parseHexInt(status), ReaderCommands.getResultMessage(hex), this.deviceAddress);
                            }

                            clearResponseBuffer();
                            scheduleNextCommand();
                        } else if (ReaderCommands.commandTable[6].split(";")[2].equals(this.deviceAddress))
                        {
                            if (status.equals("00")) {
                                this.responseBuffer.append(ReaderCommands.extractData(hex));

                                // Entry 6 hands the extracted data to onBatteryChanged as the
                                // collected string, with no conversion.
                                this.cardListener.onBatteryChanged(true, this.responseBuffer.toString());
                            } else {
                                this.cardListener.onResponse(HexUtils.parseHexInt(status), ReaderCommands.getResultMessage(hex), this.deviceAddress);
                            }

                            clearResponseBuffer();
                            scheduleNextCommand();
                        }
                        else if (ReaderCommands.commandTable[7].split(";")[2].equals(this.deviceAddress))
                        {
                            if (status.equals("00"))
                                this.cardListener.onTransactionEnd(true);
                            else {
                                this.cardListener.onResponse(HexUtils.parseHexInt(status), ReaderCommands.getResultMessage(hex), this.deviceAddress);
                            }

                            clearResponseBuffer();
                            scheduleNextCommand();
                        } else if (ReaderCommands.commandTable[8].split(";")[2].equals(this.deviceAddress))
                        {
                            if (status.equals("00")) {
                                // Entry 8 appends the result of getBatteryStatus on the whole
                                // frame instead of extractData, and reports it through
                                // onCardStatus.
                                this.responseBuffer.append(ReaderCommands.getBatteryStatus(hex));

                                this.cardListener.onCardStatus(true, this.responseBuffer.toString());
                            } else {
                                this.cardListener.onResponse(HexUtils.parseHexInt(status), ReaderCommands.getResultMessage(hex), this.deviceAddress);
                            }

                            clearResponseBuffer();
                            scheduleNextCommand();
                        }
                        else if (ReaderCommands.commandTable[9].split(";")[2].equals(this.deviceAddress))
                        {
                            if (status.equals("00"))
                                this.cardListener.onSwipeStart(true);
                            else {
                                this.cardListener.onResponse(HexUtils.parseHexInt(status), ReaderCommands.getResultMessage(hex), this.deviceAddress);
                            }

                            clearResponseBuffer();
                            scheduleNextCommand();
                        }
                        else if (ReaderCommands.commandTable[10].split(";")[2].equals(this.deviceAddress))
                        {
                            if (status.equals("00")) {
                                // Entry 10 likewise appends getCardInsertStatus on the whole frame
                                // and reports it through onSleepChangedDetail.
                                this.responseBuffer.append(ReaderCommands.getCardInsertStatus(hex));

                                this.cardListener.onSleepChangedDetail(true, this.responseBuffer.toString());
                            } else {
                                this.cardListener.onResponse(HexUtils.parseHexInt(status), ReaderCommands.getResultMessage(hex), this.deviceAddress);
                            }

                            clearResponseBuffer();
                            scheduleNextCommand();
                        }
                        else if (ReaderCommands.commandTable[11].split(";")[2].equals(this.deviceAddress))
                        {
                            if (status.equals("00")) {
                                this.responseBuffer.append(ReaderCommands.extractData(hex));

                                this.cardListener.onLockChangedDetail(true, this.responseBuffer.toString());
                            } else {
                                this.cardListener.onResponse(HexUtils.parseHexInt(status), ReaderCommands.getResultMessage(hex), this.deviceAddress);
                            }

                            clearResponseBuffer();
                            scheduleNextCommand();
                        } else if (ReaderCommands.commandTable[12].split(";")[2].equals(this.deviceAddress))
                        {
                            if (status.equals("00"))
                                this.cardListener.onPowerChanged(true);
                            else {
                                this.cardListener.onResponse(HexUtils.parseHexInt(status), ReaderCommands.getResultMessage(hex), this.deviceAddress);
                            }

                            clearResponseBuffer();
                            scheduleNextCommand();
                        }
                        else if (ReaderCommands.commandTable[13].split(";")[2].equals(this.deviceAddress))
                        {
                            // Entry 13 replies may arrive in several packages. While isNextPackage
                            // is true, SystemClock.sleep blocks the calling thread for 500 ms,
                            // session.onSleep is called and the buffer is emptied. The queue is
                            // not advanced, so deviceAddress still selects this branch for the
                            // next package.
                            if (HexUtils.isNextPackage(hex))
                            {
                                SystemClock.sleep(500L);
                                this.session.onSleep();
                                // Nothing from an intermediate package is appended before this
                                // clear, so only the last package's extracted data reaches
                                // onCardPresentDetail.
                                clearResponseBuffer();
                            }
                            else
                            {
                                if (status.equals("00")) {
                                    this.responseBuffer.append(ReaderCommands.extractData(hex));

                                    this.cardListener.onCardPresentDetail(true, this.responseBuffer.toString());
                                } else {
                                    this.cardListener.onResponse(HexUtils.parseHexInt(status), ReaderCommands.getResultMessage(hex), this.deviceAddress);
                                }

                                clearResponseBuffer();
                                scheduleNextCommand();
                            }
                        }
                        else if (ReaderCommands.commandTable[14].split(";")[2].equals(this.deviceAddress))
                        {
                            if (status.equals("00")) {
                                this.responseBuffer.append(ReaderCommands.extractData(hex));

                                // buildCardInfo must return at least four fields; they are passed
                                // in order to onCardData.
                                String[] array = ReaderCommands.buildCardInfo(this.responseBuffer.toString());

                                this.cardListener.onCardData(true, array[0], array[1], array[2], array[3]);
                            }
                            else {
                                this.cardListener.onResponse(HexUtils.parseHexInt(status), ReaderCommands.getResultMessage(hex), this.deviceAddress);
                            }

                            clearResponseBuffer();
                            scheduleNextCommand();
                        }
                        else if (ReaderCommands.commandTable[15].split(";")[2].equals(this.deviceAddress))
                        {
                            if (status.equals("00")) {
                                this.responseBuffer.append(ReaderCommands.extractData(hex));

                                this.cardListener.onTransactionStartDetail(true, this.responseBuffer.toString());
                            } else {
                                this.cardListener.onResponse(HexUtils.parseHexInt(status), ReaderCommands.getResultMessage(hex), this.deviceAddress);
                            }

                            clearResponseBuffer();
                            scheduleNextCommand();
                        }
                        else if (ReaderCommands.commandTable[16].split(";")[2].equals(this.deviceAddress))
                        {
                            if (status.equals("00"))
                                this.cardListener.onPinRequired(true);
                            else {
                                this.cardListener.onResponse(HexUtils.parseHexInt(status), ReaderCommands.getResultMessage(hex), this.deviceAddress);
                            }

                            clearResponseBuffer();
                            scheduleNextCommand();
                        }
                        else if (ReaderCommands.commandTable[17].split(";")[2].equals(this.deviceAddress))
                        {
                            if (status.equals("00")) {
                                this.responseBuffer.append(ReaderCommands.extractData(hex));

                                this.cardListener.onTransactionEndDetail(true, this.responseBuffer.toString());
                            }
                            else {
                                this.cardListener.onResponse(HexUtils.parseHexInt(status), ReaderCommands.getResultMessage(hex), this.deviceAddress);
                            }

                            clearResponseBuffer();
                            scheduleNextCommand();
                        }
                        else if (ReaderCommands.commandTable[18].split(";")[2].equals(this.deviceAddress))
                        {
                            // Entry 18 uses the same multi-package handling as entry 13 and ends
                            // in onPinEnteredDetail.
                            if (HexUtils.isNextPackage(hex))
                            {
                                SystemClock.sleep(500L);
                                this.session.onSleep();
                                clearResponseBuffer();
                            }
                            else
                            {
                                if (status.equals("00")) {
                                    this.responseBuffer.append(ReaderCommands.extractData(hex));

                                    this.cardListener.onPinEnteredDetail(true, this.responseBuffer.toString());
                                }
                                else {
                                    this.cardListener.onResponse(HexUtils.parseHexInt(status), ReaderCommands.getResultMessage(hex), this.deviceAddress);
                                }

                                clearResponseBuffer();
                                scheduleNextCommand();
                            }
                        }
                        else if (ReaderCommands.commandTable[19].split(";")[2].equals(this.deviceAddress))
                        {
                            if (status.equals("00"))
                                this.cardListener.onReaderReady(true);
                            else {
                                this.cardListener.onResponse(HexUtils.parseHexInt(status), ReaderCommands.getResultMessage(hex), this.deviceAddress);
                            }

                            clearResponseBuffer();
                            scheduleNextCommand();
                        }
                        else if (ReaderCommands.commandTable[20].split(";")[2].equals(this.deviceAddress))
                        {
                            if (status.equals("00")) {
                                this.responseBuffer.append(ReaderCommands.extractData(hex));

                                this.cardListener.onPinRequiredDetail(true, this.responseBuffer.toString());
                            } else {
                                this.cardListener.onResponse(HexUtils.parseHexInt(status), ReaderCommands.getResultMessage(hex), this.deviceAddress);
                            }

                            clearResponseBuffer();
                            scheduleNextCommand();
                        }
                        else if (ReaderCommands.commandTable[21].split(";")[2].equals(this.deviceAddress))
                        {
                            if (status.equals("00"))
                                this.cardListener.onSleepChanged(true);
                            else {
                                this.cardListener.onResponse(HexUtils.parseHexInt(status), ReaderCommands.getResultMessage(hex), this.deviceAddress);
                            }

                            clearResponseBuffer();
                            scheduleNextCommand();
                        }
                        else if (ReaderCommands.commandTable[22].split(";")[2].equals(this.deviceAddress))
                        {
                            if (status.equals("00"))
                                this.cardListener.onLockChanged(true);
                            else {
                                this.cardListener.onResponse(HexUtils.parseHexInt(status), ReaderCommands.getResultMessage(hex), this.deviceAddress);
                            }

                            clearResponseBuffer();
                            scheduleNextCommand();
                        }
                        else if (ReaderCommands.commandTable[23].split(";")[2].equals(this.deviceAddress))
                        {
                            if (status.equals("00"))
                                this.cardListener.onCardPresent(true);
                            else {
                                this.cardListener.onResponse(HexUtils.parseHexInt(status), ReaderCommands.getResultMessage(hex), this.deviceAddress);
                            }

                            clearResponseBuffer();
                            scheduleNextCommand();

                        }
                        else if (ReaderCommands.commandTable[24].split(";")[2].equals(this.deviceAddress))
                        {
                            if (status.equals("00"))
                                this.cardListener.onTransactionStart(true);
                            else {
                                this.cardListener.onResponse(HexUtils.parseHexInt(status), ReaderCommands.getResultMessage(hex), this.deviceAddress);
                            }

                            clearResponseBuffer();
                            scheduleNextCommand();
                        }

                    }
                    else
                    {
                        // An LRC mismatch is reported with the code parsed from "03" and the CRC
                        // error message. The queue still advances, so one bad frame does not stall
                        // later commands.
                        this.cardListener.onError(HexUtils.parseHexInt("03"), ReaderCommands.getCrcErrorMessage(), this.deviceAddress);

                        clearResponseBuffer();
                        scheduleNextCommand();
                    }
                }
            }
        }
    }

    /**
     * Fixed library version string, not read from the connected reader.
     */
    public String getVersion() {
        return "MCR020_Lib_V1.1";
    }

    /**
     * The first call creates the AsyncCmd thread and its Handler; later calls keep them and only
     * empty the queue. No command can be posted until this has run.
     */
    protected void startHandlerThread() {
        if (this.handler != null) {
            clearQueue();
        } else {
            this.handlerThread = new HandlerThread("AsyncCmd");
            this.handlerThread.start();
            this.handler = new Handler(this.handlerThread.getLooper());
        }
    }

    /**
     * Empties the queue before dropping the handler, so the pending queue and timeout tasks are
     * removed first. Afterwards startHandlerThread must be called again before enqueueing.
     */
    protected void stopHandlerThread() {
        try {
            if (this.handler != null) {
                clearQueue();

                this.handler = null;
            }

            if (this.handlerThread != null) {
                this.handlerThread.quit();
                this.handlerThread = null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a null handler the call throws NullPointerException, which is caught and printed, so
     * calling it before startHandlerThread or after stopHandlerThread only prints a stack trace.
     */
    final void cancelTimeout() {
        try {
            this.handler.removeCallbacks(this.timeoutTask);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops every pending command and the posted queueTask and resets busy, so the next
     * enqueueCommand starts a fresh run.
     */
    public void clearQueue()
    {
        cancelTimeout();
        synchronized (this.queueLock) {
            this.busy = false;
            if (!this.commandQueue.isEmpty()) {
                this.commandQueue.clear();
            }
            if (this.handler != null)
                this.handler.removeCallbacks(this.queueTask);
        }
    }

    /**
     * Advances the queue after a command ends or its timeout task fires. With busy false the head
     * entry is removed, which needs a non-empty queue or remove(0) throws; with busy true only the
     * flag is cleared. Any remaining entries are posted after retryDelayMs.
     */
    public void onCommandDone() {
        cancelTimeout();
        synchronized (this.queueLock) {
            if (this.handler != null) {
                this.handler.removeCallbacks(this.queueTask);
            }

            if (!this.busy)
                this.commandQueue.remove(0);
            else {
                this.busy = false;
            }

            this.lastSentTime = SystemClock.elapsedRealtime();
            if (!this.commandQueue.isEmpty()) {
                this.busy = true;
                this.handler.postDelayed(this.queueTask, this.retryDelayMs);
            }
        }
    }

    /**
     * Every finishing path in onTimeout ends here, including intermediate packages, so
     * onResponseProcessed runs once per handled reply or package.
     */
    public void clearResponseBuffer() {
        this.responseBuffer.delete(0, this.responseBuffer.length());
        onResponseProcessed();
    }
}
