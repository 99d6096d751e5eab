/*
 * Wraps a Bluetooth card reader behind blocking calls: connectDevice, readCardSn, readCardInfo and
 * writeCard each start an exchange, then sleep in a loop on a volatile flag until a reader
 * callback or an 8-second daemon timer clears it. The callbacks form a chain. A numeric command
 * checks for a card and is retried once, a reset returns the string checked in
 * onLockChangedDetail, and each hex reply in onCardPresentDetail advances businessStep, which
 * picks the next hex command until the step returns to 0. Results go into shared fields
 * (resultCode, cardSn, cardInfo, resultString) that the blocking method returns and
 * getErrorMessage turns into text. connectDevice has to run first, since it is the only place the
 * listeners are attached. Overlapping calls would overwrite each other's state.
 */
package com.gardelor.card2;

import android.content.Context;
import android.util.Log;

import reader.bluetooth.BluetoothReader;
import reader.callback.CardEventListener;
import reader.callback.MessageListener;
import reader.callback.ReaderListener;
import reader.model.DeviceInfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements both listener interfaces so one instance receives connection and card events; most
 * callbacks only log or do nothing, and the ones that act are onResponse, onConnectFailed,
 * onDisconnected, onConnected, onTransactionStart, onSleepChangedDetail, onLockChangedDetail and
 * onCardPresentDetail.
 */
public class CardReaderBridge implements CardEventListener, ReaderListener {

    /**
     * Created once in the constructor and reused across connects; closeReader disconnects it but
     * does not replace it.
     */
    private BluetoothReader reader;
    private Context context;

    /**
     * Which operation is running: 1 serial number, 2 card info, 3 write; read only to choose the
     * log line when a chain ends.
     */
    private int businessType = 0;
    /**
     * State of the command chain. 0 means idle or finished, 1, 2 and 3 are the start steps of the
     * three operations, and later steps carry the operation in their tens digit (11–13, 21–25,
     * 31–36); onConnected also treats 0 as a plain connect.
     */
    private int businessStep = 0;
    /**
     * Written by callbacks or the timer on other threads while the caller sleeps in a loop, hence
     * volatile; connectDevice loops on busy, the three card operations loop on waiting.
     */
    private volatile boolean waiting = false;
    private volatile boolean busy = false;
    /**
     * 1 after the first card check is sent, 2 after the single retry, 0 once a card is reported;
     * onSleepChangedDetail retries only when it is 1.
     */
    private int retryState = 0;
    /**
     * Replaced by each blocking call; its task fires once after 8000 ms, sets resultCode 1079 and
     * releases the loop.
     */
    private Timer timeoutTimer;

    /**
     * Output fields of readCardSn, readCardInfo and writeCard; each is reset to "" when its call
     * starts, so "" comes back when the chain fails or times out before filling it.
     */
    private String cardSn;
    private String cardInfo;
    private String resultString;

    /**
     * Last hex command sent; used in statusMessage and cleared when a chain ends.
     */
    private String lastApdu;
    /**
     * Parts of the writeCard input split on '|'; read by steps 31 and 36.
     */
    private String[] issueData;

    /**
     * Text describing how the last chain ended, written only in onCardPresentDetail.
     */
    private String statusMessage;
    /**
     * Shared outcome of the last call: 0 success, 1001–1004 reader or card problems, 1079 timeout,
     * 1081–1088 failures inside the command chain; getErrorMessage maps them to text.
     */
    private int resultCode;

    public CardReaderBridge(Context context) {
        this.context = context;
        reader = new BluetoothReader(this.context, true);
    }

    /**
     * Blocks until the reader reports a connection result or 8 s pass, returning resultCode: 0
     * from onConnected, 1001 from onConnectFailed or onDisconnected, 1002 from onResponse, 1079 on
     * timeout.
     */
    public int connectDevice(String address) {

        // Listeners are set before open and connect so callbacks fired during the connection reach
        // this object.
        reader.setReaderListener((ReaderListener) this);
        reader.setCardListener((CardEventListener) this);

        reader.open();
        Log.d("myEP", "ver " + reader.getVersion());

        reader.connectDevice(address);
        busy = true;
        waiting = true;

        // Daemon timer, so a pending timeout does not keep the process alive.
        timeoutTimer = new Timer(true);
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Clearing both flags releases whichever loop is waiting; the cancel below stops
                // the 8000 ms repeat after this first run.
                busy = false;
                waiting = false;
                resultCode = 1079; //超时错误
                timeoutTimer.cancel();
            }
        }, 8000, 8000);

        // Only busy is checked here, because onConnected clears busy but not waiting.
        while (busy) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Cancels the timer when a callback ended the wait first, so a late timeout cannot
        // overwrite the result.
        timeoutTimer.cancel();
        // Whatever the last callback or the timer wrote.
        return resultCode;
    }

    /**
     * Describes only the latest outcome, since every call shares resultCode.
     */
    public String getErrorMessage() {
        String message = "";

        switch (resultCode) {
            case 0:
                message = "操作成功";
                break;

            case 1001:
                message = "未发现读卡器";
                break;

            case 1002:
                message = "卡片连接失败";
                break;

            case 1003:
                message = "未插入卡片";
                break;

            case 1004:
                message = "卡片指令发送失败";
                break;

            case 1079:
                message = "超时错误";
                break;

            case 1081:
                message = "写卡异常错误";
                break;

            case 1083:
                message = "写卡卡片错误";
                break;

            case 1084:
                message = "写卡检查卡片错误";
                break;

            case 1086:
                message = "写卡数据长度错误";
                break;

            case 1087:
                message = "卡片STK菜单错误";
                break;

            case 1088:
                message = "读取卡序列号失败";
                break;

            // Codes not listed, e.g. 1085, give the generic text with the number appended.
            default:
                message = "其他错误，代码：" + resultCode;
                break;
        }

        return message;
    }

    //读取卡序列号
    public String readCardSn() {
        // The steps are set before the first command goes out so the callbacks that follow find
        // them.
        businessType = 1;
        businessStep = 1;
        cardSn = "";

        // Marks the first card check; if onSleepChangedDetail then reports no card, it retries
        // once with argument 0.
        retryState = 1;
        // Its outcome arrives in onSleepChangedDetail; a card there leads to a reset,
        // onLockChangedDetail, and then the replies handled in onCardPresentDetail.
        reader.sendNumericCommand(1, 2000);

        busy = true;
        waiting = true;

        timeoutTimer = new Timer(true);
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                busy = false;
                waiting = false;
                resultCode = 1079; //超时错误
                timeoutTimer.cancel();
            }
        }, 8000, 8000);

        // Loops on waiting, the flag a finished chain clears in onCardPresentDetail; busy is left
        // set there.
        while (waiting) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        timeoutTimer.cancel();
        // On success the serial number without its 4-character status; "" on failure, so check
        // resultCode.
        return cardSn;
    }

    //读取卡信息
    public String readCardInfo() {
        businessType = 2;
        businessStep = 2;
        cardInfo = "";

        retryState = 1;
        // Same card check and retry as readCardSn; only the step set above decides which command
        // follows the opening one.
        reader.sendNumericCommand(1, 2000);

        busy = true;
        waiting = true;

        timeoutTimer = new Timer(true);
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                busy = false;
                waiting = false;
                resultCode = 1079; //超时错误
                timeoutTimer.cancel();
            }
        }, 8000, 8000);

        while (waiting) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        timeoutTimer.cancel();
        return cardInfo;
    }

    //写卡
    public String writeCard(String issueDataString) {
        businessType = 3;
        businessStep = 3;
        resultString = "";

        String regex = "\\|";
        // String.split drops trailing empty parts: "AB|" gives one part, "AB|CD" two, and "" one
        // empty part, which step 31 rejects with 1086 since its length is neither 228 nor 230.
        issueData = issueDataString.split(regex);

        retryState = 1;
        reader.sendNumericCommand(1, 2000);

        busy = true;
        waiting = true;

        timeoutTimer = new Timer(true);
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                busy = false;
                waiting = false;
                resultCode = 1079; //超时错误
                timeoutTimer.cancel();
            }
        }, 8000, 8000);

        while (waiting) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        timeoutTimer.cancel();
        return resultString;
    }

    /**
     * Clears both flags first so any blocked loop returns, and resets businessStep to 0 so a later
     * onConnected counts as a plain connect.
     */
    public int closeReader() {
        waiting = false;
        busy = false;
        businessStep = 0;

        reader.stopSession();
        reader.setReaderListener((ReaderListener) null);
        reader.disconnect();
        reader.setCardListener((CardEventListener) null);
        reader.setStatusListener((MessageListener) null);
        // Overwrites any earlier error, so getErrorMessage afterwards reports success.
        resultCode = 0;
        return 0;
    }

    @Override
    public void onBluetoothDeviceConnecting() {
        Log.d("myEP", "onBluetoothDeviceConnecting");
    }

    @Override
    public void onBluetoothDeviceBoundSuccess() {
        Log.d("myEP", "onBluetoothDeviceBoundSuccess");
    }

    @Override
    public void onBluetoothDeviceBounding() {
        Log.d("myEP", "onBluetoothDeviceBounding");
    }

    @Override
    public void onBluetoothDeviceBoundFailed() {
        Log.d("myEP", "onBluetoothDeviceBoundFailed");
    }

    @Override
    public void onBluetoothDeviceScanOver() {
        Log.d("myEP", "onBluetoothDeviceScanOver");
    }

    @Override
    public void onResponse(int i, String s, String s1) {
        Log.d("myEP", "onReaderResponse: " + i + " " + s + " " + s1);
        // Any call here counts as a failed card connection (1002) and ends whichever wait is
        // running.
        resultCode = 1002;
        busy = false;
        waiting = false;
    }

    @Override
    public void onBluetoothDeviceFound(DeviceInfo deviceInfo) {
        Log.d("myEP", "onBluetoothDeviceFound: ");
    }

    @Override
    public void onError(int i, String s, String s1) {
        Log.d("myEP", "onSDKResponse: " + i + " " + s + " " + s1);
    }

    @Override
    public void onBluetoothState(boolean b) {
        Log.d("myEP", "onBluetoothState: " + b);
    }

    @Override
    public void onPowerChanged(boolean b) {
        Log.d("myEP", "onICCPowerOff: " + b);
    }

    @Override
    public void onConnectFailed() {
        Log.d("myEP", "connecting failed.");
        // 1001 ends a connect wait and a card-operation wait alike.
        resultCode = 1001;
        busy = false;
        waiting = false;
    }

    @Override
    public void onReaderReady(boolean b) {

    }

    @Override
    public void onReaderReadyDetail(boolean b, String s) {
    }

    @Override
    public void onCardData(boolean b, String s, String s1, String s2, String s3) {
    }

    @Override
    public void onLockChanged(boolean b) {

    }

    @Override
    public void onTransactionStart(boolean b) {
        Log.d("myEP", "onSetICCPort: " + b);
        // No field changes here; the command is sent with the same 2000 timeout as the others.
        reader.sendCardCommand(2000);
    }

    @Override
    public void onPinRequired(boolean b) {

    }

    @Override
    public void onConnected() {
        Log.d("myEP", "success connected!");
        // Step 0 means connectDevice is waiting, so the connect is finished; only busy needs
        // clearing for its loop.
        if(businessStep == 0){
            resultCode = 0;
            busy = false;
        }else {
            // Otherwise a card operation was in progress when the link came up, so its card check
            // restarts with a fresh retry.
            retryState = 1;
            reader.sendNumericCommand(1, 2000);
        }
    }

    @Override
    public void onDisconnected() {
        Log.d("myEP", " bt disconnected.");
        // A dropped link during any wait ends it with 1001.
        resultCode = 1001;
        busy = false;
        waiting = false;
    }

    @Override
    public void onTransactionStartDetail(boolean b, String s) {

    }

    @Override
    public void onCardPresent(boolean b) {

    }

    @Override
    public void onCardStatus(boolean b, String s) {

    }

    @Override
    public void onBatteryChanged(boolean b, String s) {

    }

    @Override
    public void onPinRequiredDetail(boolean b, String s) {

    }

    @Override
    public void onSwipeEnd(boolean b) {

    }

    @Override
    public void onLockChangedDetail(boolean b, String s) {
        Log.d("myEP", "onICCPowerOn: " + b + " " + s);
        // s is the reply to the reset command, logged as the ATR; fewer than 10 characters, e.g. a
        // 4-character reply, counts as a failed card connection (1002).
        if (s.length() < 10) {
            busy = false;
            waiting = false;
            resultCode = 1002;
            Log.d("myEP", "ATR length error: " + s.length());

        } else {
            // Every chain starts with this fixed command; its reply reaches onCardPresentDetail,
            // where the businessStep set by the calling method (1, 2 or 3) chooses the next one.
            lastApdu = "A0A40000023F00";
            Log.d("myEP", "==> " + lastApdu);
            reader.sendDataCommand(lastApdu, 2000);
        }
    }

    @Override
    public void onSleepChanged(boolean b) {

    }

    @Override
    public void onSwipeStart(boolean b) {

    }

    @Override
    public void onSleepChangedDetail(boolean b, String s) {
        Log.d("myEP", "onICCStatus: " + b + " " + s);
        // Only the exact text "Card inserted" counts as a card being present.
        if (s.equals("Card inserted")) {
            // retryState 0 means a later no-card status in this chain is reported as 1003 instead
            // of being retried.
            retryState = 0;
            reader.sendResetCommand(2000);

        } else {
            // First miss checks once more with argument 0; a second miss (retryState 2) or a miss
            // after a card was seen (0) gives 1003.
            if (retryState == 1) {
                retryState = 2;
                reader.sendNumericCommand(0, 2000);

            } else {
                resultCode = 1003;
                busy = false;
                waiting = false;
            }
        }
    }

    @Override
    public void onTransactionEnd(boolean b) {

    }

    @Override
    public void onCardPresentDetail(boolean b, String s) {
        // Each reply is a hex string; the steps below expect it to end with a 4-character status,
        // testing for "9000" or a "91" prefix.
        Log.d("myEP", "<== " + s);
        // A failed transfer ends the wait with 1004 at once, without the power command sent after
        // a normal chain and without resetting businessStep.
        if (!b) {
            Log.d("myEP", "onICCAccess: " + b + " " + s);
            resultCode = 1004;
            statusMessage = "iBusinessStep<" + businessStep + ">, send <" + lastApdu + "> no pass";
            waiting = false;

        } else if (s.equals("")) {
            resultCode = 1081;
            statusMessage = "iBusinessStep<" + businessStep + ">, send <" + lastApdu + "> return null";
            waiting = false;

        } else {
            // Each case sets lastApdu and the next step; setting businessStep to 0 ends the chain,
            // and the code after the switch then powers down and releases the caller.
            switch (businessStep) {
                // Steps 1, 2 and 3 only move on; the reply to the opening command is not
                // inspected.
                case 1: {               //选择文件 2F02
                    lastApdu = "A0A40000022F02";
                    businessStep = 11;
                }
                break;
                case 2: {               //发送终端配置
                    lastApdu = "A010000011FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF";
                    businessStep = 21;
                }
                break;
                case 3: {               //发送终端配置
                    lastApdu = "A010000011FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF";
                    businessStep = 31;
                }
                break;
                case 11: {              //读取文件内容
                    lastApdu = "A0B000000A";
                    businessStep = 12;
                }
                break;
                case 12: {
                    // With status "9000" the rest of the reply is the serial number, e.g.
                    // "0123456789" + "9000" gives cardSn "0123456789"; any other status tries a
                    // second read at step 13.
                    String respSWString = s.substring(s.length() - 4);
                    if (respSWString.equals("9000")) {     //通知手机读取卡序列号完成
                        resultCode = 0;
                        statusMessage = "businessType<" + businessStep + ">, complete";

                        businessStep = 0;
                        cardSn = s.substring(0, s.length() - 4);
                        lastApdu = "";

                    } else {
                        lastApdu = "A0B0000008";
                        businessStep = 13;
                    }
                }
                break;
                case 13: {
                    String respSWString = s.substring(s.length() - 4);
                    if (respSWString.equals("9000")) {     //通知手机读取卡序列号完成
                        resultCode = 0;
                        statusMessage = "businessType<" + businessStep + ">, complete";

                        cardSn = s.substring(0, s.length() - 4);
                        businessStep = 0;
                        lastApdu = "";
                    } else {
                        // Neither read ended in 9000, so the serial number counts as unread
                        // (1088).
                        resultCode = 1088;
                        statusMessage = "businessType<" + businessStep + ">, send <" + lastApdu + "> result<respString> error";

                        businessStep = 0;
                        lastApdu = "";
                    }
                }
                break;
                case 21: {
                    // 9000 goes straight to the info request at step 23; "91xx" is fetched with
                    // "A0120000" plus the card's own two characters xx, the reply going to step
                    // 22; anything else is 1087.
                    String respSWString = s.substring(s.length() - 4);
                    String respSWPrefix = respSWString.substring(0, 2);
                    String respSWPostfix = respSWString.substring(2);

                    if (respSWString.equals("9000")) {     //读取卡详细信息
                        lastApdu = "A0C200002DD12B020283810B256005A11028F17FF6608012115214231502700000100D00000000B000F10000000000000A00";
                        businessStep = 23;

                    } else {
                        if (respSWPrefix.equals("91")) {   //fetch
                            lastApdu = "A0120000" + respSWPostfix;
                            businessStep = 22;

                        } else {
                            resultCode = 1087;
                            statusMessage = "businessType<" + businessStep + ">, send <" + lastApdu + "> result<respString> error";

                            businessStep = 0;
                            lastApdu = "";
                        }
                    }
                }
                break;

                case 22: {
                    String respSWString = s.substring(s.length() - 4);
                    if (respSWString.equals("9000")) {          //返回通知符合要求
                        // A fetched reply must start with "D0". When the next byte is "81", the
                        // same form case 31 writes as "D181", the 10 copied characters start at 6
                        // instead of 4: "D081…" takes characters 6–15, "D01A…" takes 4–13.
                        String cardSNHeaderString = s.substring(0, 2);
                        if (cardSNHeaderString.equals("D0")) {
                            cardSNHeaderString = s.substring(2, 4);
                            if (cardSNHeaderString.equals("81")) {
                                cardSNHeaderString = s.substring(6, 16);

                            } else {
                                cardSNHeaderString = s.substring(4, 14);
                            }

                            // The 10 characters are echoed inside a fixed command and the chain
                            // returns to step 21, so fetching repeats until the card answers 9000
                            // or fails.
                            lastApdu = "A01400000C" + cardSNHeaderString + "82028281830100";
                            businessStep = 21;
                        } else {
                            resultCode = 1087;
                            statusMessage = "businessType<" + businessStep + ">, send <" + lastApdu + "> result<respString> error";

                            businessStep = 0;
                            lastApdu = "";
                        }

                    } else {
                        resultCode = 1087;
                        statusMessage = "businessType<" + businessStep + ">, send <" + lastApdu + "> result<respString> error";

                        businessStep = 0;
                        lastApdu = "";
                    }
                }
                break;
                case 23: {
                    String respSWString = s.substring(s.length() - 4);
                    String respSWPrefix = respSWString.substring(0, 2);
                    String respSWPostfix = respSWString.substring(2);

                    // Only "91xx" moves on; any other status, 9000 included, is 1087.
                    if (respSWPrefix.equals("91")) {   //fetch
                        lastApdu = "A0120000" + respSWPostfix;
                        businessStep = 24;

                    } else {
                        resultCode = 1087;
                        statusMessage = "businessType<" + businessStep + ">, send <" + lastApdu + "> result<respString> error";

                        businessStep = 0;
                        lastApdu = "";
                    }

                }
                break;
                case 24: {
                    String respSWString = s.substring(s.length() - 4);
                    if (respSWString.equals("9000")) {     //返回信息
                        // At least 57 characters so the slice from 52 before the end exists; it
                        // keeps the 48 characters before the status, e.g. a 60-character reply
                        // gives characters 8 to 55.
                        if (s.length() >= 57) {
                            cardInfo = s.substring(s.length() - 52, s.length() - 4);
                            Log.d("EPReader", "cardInfoString" + cardInfo);

                            // Success is recorded now, but one more fixed command is sent; its
                            // reply reaches step 25, which ends the chain.
                            lastApdu = "A01400000C810301210082028281830100";
                            businessStep = 25;
                            resultCode = 0;
                            statusMessage = "businessType<" + businessStep + ">, complete";

                        } else {
                            resultCode = 1084;
                            statusMessage = "businessType<" + businessStep + ">, send <" + lastApdu + "> result<respString> length error";

                            businessStep = 0;
                            lastApdu = "";
                        }

                    } else {
                        resultCode = 1087;
                        statusMessage = "businessType<" + businessStep + ">, send <" + lastApdu + "> result<respString> error";

                        businessStep = 0;
                        lastApdu = "";
                    }
                }
                break;
                case 25: {
                    // Ends the chain whatever the reply says, keeping the resultCode set at step
                    // 24.
                    businessStep = 0;

                    lastApdu = "";
                }
                break;
                case 31: {
                    String respSWString = s.substring(s.length() - 4);
                    String respSWPrefix = respSWString.substring(0, 2);
                    String respSWPostfix = respSWString.substring(2);
                    String commandString = "";

                    // On 9000 the write command is built from issueData: one part must be 228
                    // characters, or 230 starting with "72"; two parts take the first without a
                    // length check. The 44-character prefix is used when the data already starts
                    // with "72", else the 46-character one ending in "72", so both valid one-part
                    // inputs give a 274-character body.
                    if (respSWString.equals("9000")) {     //发送通知
                        if (issueData.length == 1) {
                            if (issueData[0].length() == 228) {
                                commandString = "020283810B81826005A11028F17FF66080121152142372" + issueData[0];
                            } else if (issueData[0].length() == 230) {
                                String respCardSNString = issueData[0].substring(0, 2);
                                if (respCardSNString.equals("72")) {
                                    commandString = "020283810B81826005A11028F17FF660801211521423" + issueData[0];

                                } else {
                                    resultCode = 1086;
                                    statusMessage = "businessType<" + businessStep + ">,ISSUEDATA_LENGTH_ERROR";

                                    businessStep = 0;
                                    lastApdu = "";
                                    // break leaves the switch with businessStep 0, so the code
                                    // after it ends the chain with this 1086.
                                    break;
                                }

                            } else {
                                resultCode = 1086;
                                statusMessage = "businessType<" + businessStep + ">,ISSUEDATA_LENGTH_ERROR";

                                businessStep = 0;
                                lastApdu = "";
                                break;
                            }

                            // Adds length headers from Integer.toHexString of the byte count
                            // (characters / 2). For a 274-character body, 137 bytes is at least
                            // 128, so "D181" + "89" goes in front; the resulting 280 characters
                            // are 140 bytes, so "A0C20000" + "8c" is prepended. toHexString writes
                            // lowercase digits.
                            if (commandString.length() / 2 >= 128) {
                                commandString = "D181" + Integer.toHexString(commandString.length() / 2) + commandString;

                            } else {
                                commandString = "D1" + Integer.toHexString(commandString.length() / 2) + commandString;
                            }

                            commandString = "A0C20000" + Integer.toHexString(commandString.length() / 2) + commandString;
                            lastApdu = commandString;
                            // Step 33 then expects a "91xx" reply to fetch the write result.
                            businessStep = 33;

                        } else if (issueData.length == 2) {
                            String respCardSNString = issueData[0].substring(0, 2);
                            if (!respCardSNString.equals("72")) {
                                commandString = "020283810B81826005A11028F17FF66080121152142372" + issueData[0];
                            } else {
                                commandString = "020283810B81826005A11028F17FF660801211521423" + issueData[0];
                            }

                            if (commandString.length() / 2 >= 128) {
                                commandString = "D181" + Integer.toHexString(commandString.length() / 2) + commandString;

                            } else {
                                commandString = "D1" + Integer.toHexString(commandString.length() / 2) + commandString;
                            }

                            commandString = "A0C20000" + Integer.toHexString(commandString.length() / 2) + commandString;
                            lastApdu = commandString;
                            // The two-part path goes to step 36, which resends the same command
                            // when the first reply is not 9000.
                            businessStep = 36;

                        } else {
                            resultCode = 1086;
                            statusMessage = "businessType<" + businessStep + ">,ISSUEDATA_LENGTH_ERROR";

                            businessStep = 0;
                            lastApdu = "";
                            break;
                        }
                    } else {
                        // Before 9000 arrives, a "91xx" reply is fetched via step 32; anything
                        // else is 1087.
                        if (respSWPrefix.equals("91")) {   //fetch
                            lastApdu = "A0120000" + respSWPostfix;
                            businessStep = 32;

                        } else {
                            resultCode = 1087;
                            statusMessage = "businessType<" + businessStep + ">, send <" + lastApdu + "> result<respString> error";

                            businessStep = 0;
                            lastApdu = "";
                        }

                    }
                }
                break;
                // Same fetch handling as step 22, but the reply returns the chain to step 31, so
                // the write is built only once the card answers 9000.
                case 32: {
                    String respSWString = s.substring(s.length() - 4);
                    if (respSWString.equals("9000")) {          //返回通知符合要求
                        String cardSNHeaderString = s.substring(0, 2);
                        if (cardSNHeaderString.equals("D0")) {
                            cardSNHeaderString = s.substring(2, 4);
                            if (cardSNHeaderString.equals("81")) {
                                cardSNHeaderString = s.substring(6, 16);

                            } else {
                                cardSNHeaderString = s.substring(4, 14);
                            }

                            lastApdu = "A01400000C" + cardSNHeaderString + "82028281830100";
                            businessStep = 31;
                        } else {
                            resultCode = 1087;
                            statusMessage = "businessType<" + businessStep + ">, send <" + lastApdu + "> result<respString> error";

                            businessStep = 0;
                            lastApdu = "";
                        }

                    } else {
                        resultCode = 1087;
                        statusMessage = "businessType<" + businessStep + ">, send <" + lastApdu + "> result<respString> error";

                        businessStep = 0;
                        lastApdu = "";
                    }
                }
                break;
                case 33: {
                    String respSWString = s.substring(s.length() - 4);
                    String respSWPrefix = respSWString.substring(0, 2);
                    String respSWPostfix = respSWString.substring(2);

                    // A bare 9000 after the write command counts as a failed write (1083); only a
                    // "91xx" reply leads on to fetching the result.
                    if (respSWString.equals("9000")) {     //返回错误原因
                        resultCode = 1083;
                        statusMessage = "businessType<" + businessStep + ">, send <" + lastApdu + "> result<respString> error";

                        businessStep = 0;
                        lastApdu = "";

                    } else {
                        if (respSWPrefix.equals("91")) {   //fetch
                            lastApdu = "A0120000" + respSWPostfix;
                            businessStep = 34;

                        } else {
                            resultCode = 1083;
                            statusMessage = "businessType<" + businessStep + ">, send <" + lastApdu + "> result<respString> error";

                            businessStep = 0;
                            lastApdu = "";
                        }
                    }
                }
                break;
                case 34: {
                    String respSWString = s.substring(s.length() - 4);
                    if (respSWString.equals("9000")) {     //返回信息
                        // Needs 19 characters so the slice from 14 before the end exists;
                        // resultString is the 10 characters before the status, e.g. a 20-character
                        // reply gives characters 6 to 15.
                        if (s.length() >= 19) {
                            resultString = s.substring(s.length() - 14, s.length() - 4);

                            // As at step 24, success is set now and a final fixed command follows;
                            // step 35 ends the chain on its reply.
                            lastApdu = "A01400000C810301210082028281830100";
                            businessStep = 35;
                            resultCode = 0;
                            statusMessage = "businessType<" + businessStep + ">, complete";

                        } else {
                            resultCode = 1084;
                            statusMessage = "businessType<" + businessStep + ">, send <" + lastApdu + "> result<respString> error";

                            businessStep = 0;
                            lastApdu = "";
                        }

                    } else {
                        resultCode = 1083;
                        statusMessage = "businessType<" + businessStep + ">, send <" + lastApdu + "> result<respString> error";

                        businessStep = 0;
                        lastApdu = "";
                    }
                }
                break;
                case 35: {
                    businessStep = 0;
                    lastApdu = "";
                }
                break;
                case 36: {
                    String respSWString = s.substring(s.length() - 4);
                    String respSWPrefix = respSWString.substring(0, 2);
                    String respSWPostfix = respSWString.substring(2);
                    String commandString;

                    // 9000 is 1083; any other status, not only "91xx", rebuilds the command from
                    // issueData[0] exactly as step 31's two-part branch does and moves to step 33.
                    if (respSWString.equals("9000")) {     //返回错误原因
                        resultCode = 1083;
                        statusMessage = "businessType<" + businessStep + ">, send <" + lastApdu + "> result<respString> error";

                        businessStep = 0;
                        lastApdu = "";

                    } else {
                        String respCardSNString = issueData[0].substring(0, 2);
                        if (!respCardSNString.equals("72")) {
                            commandString = "020283810B81826005A11028F17FF66080121152142372" + issueData[0];
                        } else {
                            commandString = "020283810B81826005A11028F17FF660801211521423" + issueData[0];
                        }

                        if (commandString.length() / 2 >= 128) {
                            commandString = "D181" + Integer.toHexString(commandString.length() / 2) + commandString;

                        } else {
                            commandString = "D1" + Integer.toHexString(commandString.length() / 2) + commandString;
                        }

                        commandString = "A0C20000" + Integer.toHexString(commandString.length() / 2) + commandString;
                        lastApdu = commandString;
                        businessStep = 33;
                    }
                }
                break;
            }

            // A nonzero step means the chain continues with lastApdu; step 0 means it ended, with
            // success or an error code.
            if (businessStep != 0) {
                Log.d("myEP", "==> " + lastApdu);
                reader.sendDataCommand(lastApdu, 2000);

            } else {
                // Powers the card down before the caller is released; waiting is cleared last so
                // resultCode and the output field are already set when the blocking method reads
                // them.
                reader.sendPowerCommand(2000);

                switch (businessType) {
                    case 1:
                        Log.d("myEP", resultCode + " cardSN: " + cardSn);
                        break;

                    case 2:
                        Log.d("myEP", resultCode + " cardInfoString: " + cardInfo);
                        break;

                    case 3:
                        Log.d("myEP", resultCode + " resultString: " + resultString);
                        break;
                }
                waiting = false;
            }
        }
    }

    @Override
    public void onPinEnteredDetail(boolean b, String s) {
    }

    @Override
    public void onTransactionEndDetail(boolean b, String s) {

    }

    @Override
    public void onPinEntered(boolean b) {
        Log.d("myEP", "onSetBluetoothDeviceName: " + b);

    }

}
