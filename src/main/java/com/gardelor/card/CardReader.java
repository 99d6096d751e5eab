/*
 * Drives a smart card through a Bluetooth reader using blocking public calls. Each public call
 * arms shared flags and a daemon timer, starts the reader, then polls until a callback or the
 * timer clears the flags. Card traffic runs in onIccPowerOn and onIccAccess. onIccAccess is a step
 * machine keyed by businessStep: it reads each hex response's trailing status word, builds the
 * next command, and sends it until the step returns to zero. Outcomes land in shared fields
 * (resultCode, cardSerial, cardInfo, resultString), which the caller reads after the wait ends.
 * initCard connects first; the three card operations each need reader.isReady() and share every
 * field, so only one can be in flight.
 */
package com.gardelor.card;

import android.content.Context;
import android.util.Log;

import app.bluetooth.BluetoothManager;
import app.bluetooth.listener.CommandListener;
import app.bluetooth.listener.ResponseCallback;
import app.bluetooth.listener.StateListener;
import reader.model.DeviceInfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements both listener interfaces so that a single object receives the command results and the
 * connection events registered in initCard.
 */
public class CardReader implements CommandListener, ResponseCallback {
    /**
     * Holds the serial read in step 12 or 13: the response with its four trailing status
     * characters removed; reset to "" at the start of each read.
     */
    private String cardSerial;
    private int retryCount = 0;
    /**
     * Set to one of the MODE_ values; onIccAccess matches it with the literal cases 1 to 3 only to
     * choose which result to log.
     */
    private int requestMode = 0;
    /**
     * These values must stay equal to the literal case labels 1, 2 and 3 in the final switch of
     * onIccAccess.
     */
    private static int MODE_CARD_SN = 1;
    private static int MODE_CARD_INFO = 2;
    private static int MODE_RESULT = 3;
    /**
     * Replaced by each blocking call; its task sets resultCode to 1079, clears both wait flags and
     * cancels itself, so it fires at most once.
     */
    private Timer timeoutTimer;

    /**
     * Static, so every CardReader shares one reader; each constructor call replaces the instance
     * for all of them.
     */
    public static BluetoothManager reader = null;
    private Context context;
	
    /**
     * Polled by readCardSerial, readCardInfo and writeCard; cleared when a step sequence ends or
     * fails, on timeout, on connection failure, or by resetReader.
     */
    private volatile boolean waitAction = false;
    /**
     * 0 means success; the other values set in this class are the codes listed in describeResult.
     * Written from callback and timer threads, hence volatile.
     */
    private volatile int resultCode;
    /**
     * 0 means no card sequence is active; onConnected reports success only while it is 0.
     */
    private int businessStep = 0;
    /**
     * Hex command most recently sent to the card; copied into statusNote when a step fails so the
     * failing command can be seen.
     */
    private String lastCommand;
    /** * businessStep：
     * 1-业务类型-查询卡片SN
     *    11~13-发送指令，获取响应数据
     * 2-业务类型-获取卡片信息
     *    21~25-发送指令，获取响应数据
     * 3-业务类型-发行卡片应用
     *    31~36-发送指令，获取响应数据
     */ 
    private String[] issueData;
    /**
     * Receives 48 hex characters (24 bytes) in step 24; cleared at the start of readCardInfo.
     */
    private String cardInfo;
    /**
     * Appended only to the default text of describeResult.
     */
    private String errorMessage = "";
    /**
     * Diagnostic text naming the step, and on failure the last command, written at each terminal
     * or failing step.
     */
    private String statusNote;
    /**
     * Receives the 10 hex characters taken in step 34 and returned by writeCard; cleared at the
     * start of each write.
     */
    private String resultString;
    /**
     * The flag initCard polls; callbacks and the timer clear it to end the connection wait.
     */
    private volatile boolean isRunning = false;

    /**
     * Creates the shared reader at once; nothing is connected until initCard runs.
     */
    public CardReader(Context ctx) {
        context = ctx;
    	reader = new BluetoothManager(context, true);
    }

    /**
     * Connects to the reader at the given Bluetooth address and blocks, polling every 50 ms, until
     * a callback or the timer ends the wait. It returns 0 from onConnected, 1001 from
     * onConnectFailed, 1002 from onReaderResponse, or 1079 if nothing arrives within 10.5 s.
     */
    public int initCard(String bdaddr) {
        // Clears stale flags and sets businessStep to 0, which onConnected requires before it
        // reports success.
        resetReader(); 
        reader.setCallback((ResponseCallback)this);
        reader.setListener((CommandListener)this);
        reader.reconnect();
        Log.d("myEP", "ver " + reader.getVersion());

        // Both flags are raised before connectTo; a callback that arrived first would otherwise
        // have its cleared flag overwritten, and the loop would run until the timeout.
        waitAction = true;
        isRunning = true;  	
        // Daemon timer; the first run comes at 10500 ms, and the 8000 ms period never applies
        // because the task cancels the timer.
        timeoutTimer = new Timer(true);
        timeoutTimer.schedule(new TimerTask() { 
            @Override
            public void run() { 
            	waitAction = false;
            	isRunning = false;
            	resultCode = 1079;	
            	timeoutTimer.cancel(); 
            } 
        }, 10500, 8000);	 
        
        reader.connectTo(bdaddr);

        // 等待连接结果
        while (isRunning == true) {
            try {
                Thread.sleep(50L);
            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
            }        	
        }
        
        // Stops a pending timeout so a successful connection is not later overwritten with 1079.
        timeoutTimer.cancel(); 
   	
        return resultCode; 
    }
    
    /**
     * Maps the current resultCode to a Chinese message. An unlisted code, for example 1085, falls
     * to the default text with the code and errorMessage appended.
     */
    public String describeResult() {
        String str;

        switch (resultCode)
        {
        // Placing default first is legal; each case matches exactly, and 1088, being last, needs
        // no break.
        default:
            str = "其他错误：" + resultCode+" "+errorMessage;
            break;
        case 0:
            str = "操作成功";
            break;
        case 1001:
            str = "未发现读卡器";
            break;
        case 1002:
            str = "卡片连接失败";
            break;
        case 1003:
            str = "未插入卡片";
            break;
        case 1004:
            str = "卡片指令发送失败";
            break;
        case 1079:
            str = "超时错误";
            break;
        case 1081:
            str = "写卡异常错误";
            break;
        case 1083:
            str = "写卡卡片错误";
            break;
        case 1084:
            str = "写卡检查卡片错误";
            break;
        case 1086:
            str = "写卡数据长度错误";
            break;
        case 1087:
            str = "卡片STK菜单错误";
            break;
        case 1088:
            str = "读取卡序列号失败";
        }

        return(str);
    }

    @Override
    public void onReaderResponse(int code, String message, String detail) {
        Log.d("myEP", "onReaderResponse: " + code+" "+message+" "+detail);
        this.resultCode = 1002;
        this.isRunning = false;
        this.waitAction = false;
    }

    @Override
    public void onDeviceFound(DeviceInfo result) {
    }

    @Override
    public void onScanFinished(boolean success) {
    }

    @Override
    public void onGetSerialNumber(boolean success, String data) {
    }

    @Override
    public void onGetDeviceInfo(boolean success, String data1, String data2, String data3) {
    }

    /**
     * Clears both flags first, so any blocked loop can exit. It then resets and disconnects the
     * reader and detaches every callback. The casts on null pick between the setListener
     * overloads, which a bare null would make ambiguous. Always returns 0.
     */
    public int resetReader() {
        waitAction = false;
        isRunning = false;
    	reader.reset();
        reader.setCallback((ResponseCallback)null);
        reader.disconnect();
        reader.setListener((CommandListener)null);
        reader.setListener((StateListener)null);
        resultCode = 0;
        businessStep = 0;
        return 0;
    }

    /**
     * Runs the issue sequence (step 3) and blocks, polling every 100 ms, for up to 8 s. It returns
     * the 10-character result from step 34, or "" on failure. When the reader is not ready it
     * returns "" and sets resultCode to 1001, so check resultCode to tell the outcomes apart.
     */
    public String writeCard(String issueDataString) {
        String str = "";

        if (reader.isReady())
        {
        	requestMode = MODE_RESULT;
            businessStep = 3;
            resultString = "";
            // split takes a regex, so the pipe is escaped. "A|B" gives two parts and the
            // two-envelope path (step 36); input with no pipe gives one part and the
            // 228/230-character check. Trailing empty parts are dropped, so "A|" also gives one
            // part.
            issueData = issueDataString.split("\\|");	// 根据issueData的格式拆分得到数组
            
            waitAction = true;		
            isRunning = true;  	
            timeoutTimer = new Timer(true);
            // The timeout covers the whole multi-command exchange, not each command.
            timeoutTimer.schedule(new TimerTask() { 
                @Override
                public void run() { 
                	waitAction = false;
                	isRunning = false;
                	resultCode = 1079;	
                	timeoutTimer.cancel(); 
                } 
            }, 8000, 8000);	 

            // Only starts the exchange; the rest runs in onIccPowerOn and onIccAccess, which read
            // businessStep 3 set above.
            reader.sendWithDelay(2000);  
            
            // Only waitAction is watched here; isRunning is left for initCard.
            while (waitAction == true) {
                try {
                    Thread.sleep(100L);
                }
                catch (InterruptedException ex) {
                    ex.printStackTrace();
                }        	
            }

            timeoutTimer.cancel();
            str = resultString;
        }
        else 
            resultCode = 1001;

        return str;
    }

    @Override
    public void onSdkResponse(int code, String message, String detail) {
	Log.d("myEP", "onSDKResponse: " + code+" "+message+" "+detail);	
    }

    @Override
    public void onSetParameter(boolean success) {
    }

    @Override
    public void onGetBatteryLevel(boolean success, String data) {
    }

    /**
     * Runs the card-information sequence (step 2) under an 8 s timeout. It returns the 48 hex
     * characters from step 24, or "" on failure or when the reader is not ready (resultCode 1001).
     */
    public String readCardInfo() {
        String str = "";

        if (reader.isReady())
        {
            businessStep = 2;
            requestMode = MODE_CARD_INFO;
            // Cleared so that a failed or timed-out run returns "" rather than the previous card's
            // data.
            this.cardInfo = "";
            waitAction = true;		
            isRunning = true;  	
            timeoutTimer = new Timer(true);
            // Same timeout task as the other operations: 1079, flags cleared, a single run.
            timeoutTimer.schedule(new TimerTask() { 
                @Override
                public void run() { 
                	waitAction = false;
                	isRunning = false;
                	resultCode = 1079;	
                	timeoutTimer.cancel(); 
                } 
            }, 8000, 8000);	 

            reader.sendWithDelay(2000);  
            
            while (waitAction == true) {
                try {
                    Thread.sleep(50L);
                }
                catch (InterruptedException ex) {
                    ex.printStackTrace();
                }        	
            }

            timeoutTimer.cancel();
            str = cardInfo;
        }
        else 
            resultCode = 1001;

        return str;
    }

    @Override
    public void onIccPowerOff(boolean success) {
	Log.d("myEP", "onICCPowerOff: " + success);
    }

    @Override
    public void onSendCommand(boolean success, String data) {
    }

    /**
     * Runs the serial-number sequence (step 1) under an 8 s timeout. It returns the serial hex
     * without its status word, or "" on failure or when the reader is not ready.
     */
    public String readCardSerial() {
        String str = "";

        if (reader.isReady())
	{
            businessStep = 1;
            requestMode = MODE_CARD_SN;
            // Cleared so that a failed run returns "" rather than an earlier serial.
            cardSerial = "";
            waitAction = true;		
            isRunning = true;  	
            timeoutTimer = new Timer(true);
            timeoutTimer.schedule(new TimerTask() { 
                @Override
                public void run() { 
                	waitAction = false;
                	isRunning = false;
                	resultCode = 1079;	
                	timeoutTimer.cancel(); 
                } 
            }, 8000, 8000);	 

            reader.isReady();
            reader.sendWithDelay(2000);  
            
            while (waitAction == true) {
                try {
                    Thread.sleep(50L);
                }
                catch (InterruptedException ex) {
                    ex.printStackTrace();
                }        	
            }

            timeoutTimer.cancel();
            str = cardSerial;
        }
        else 
            resultCode = 1001;

        return str;
    }

    @Override
    public void onSetTimeout(boolean success) {
    }

    @Override
    public void onGetVersion(boolean success, String version) {
	Log.d("myEP", "onGetVersion: " + success+" "+version);
    }

    @Override
    public void onScanStarted() {
    }

    @Override
    public void onCancel(boolean success) {
    }
    

    /**
     * Each card response arrives here together with the businessStep it answers. The case for that
     * step checks the response and picks the next command and step. A nonzero step sends that
     * command; step 0 ends the sequence and releases the waiting caller. The status word is the
     * last four hex characters. "9000" means success. "91XX" means XX bytes are pending, which the
     * next command fetches with A0120000XX.
     */
    @Override
    public void onIccAccess(boolean status, String resp) {
        Log.d("myEP", "<== " + resp);
        boolean i;

        // A failed send ends the wait with 1004 but leaves businessStep as it was and sends
        // nothing more.
        if (!status)
        {
            Log.d("myEP", "onICCAccess: " + status + " " + resp);
            resultCode = 1004;
            statusNote = "iBusinessStep<" + businessStep + ">, send <" + lastCommand + "> no pass";
            waitAction = false;
            return;
        }

        // Every later case reads the last four characters as the status word, so it assumes a
        // response of at least four characters.
        if (resp.equals("")) {
            resultCode = 1081;
            statusNote = "iBusinessStep<" + businessStep + ">, send <" + lastCommand + "> return null";
            waitAction = false;
            return;
        }                	
        	
        switch (businessStep)
        {
        // Answer to the select sent by onIccPowerOn; its content is not checked, so any non-empty
        // response advances.
        case 1:	// 01-业务类型-查询卡片SN
            lastCommand = "A0A40000022F02";
            businessStep = 11;
            break;
        // Status not checked here either; the next command reads 10 bytes.
        case 11: // 11-发送指令2，获取响应数据
            lastCommand = "A0B000000A";
            businessStep = 12;

            break;
        // With "9000", for example a 24-character response ending in 9000, the first 20 characters
        // become the serial. Any other status retries with an 8-byte read in step 13.
        case 12: // 12-发送指令3，获取响应数据
            i = resp.substring(resp.length() - 4).equals("9000");
            if (!i) {
                lastCommand = "A0B0000008";
                businessStep = 13;
                break;
            }
          
            resultCode = 0;
            statusNote = "businessType<" + businessStep + ">, complete";
            businessStep = 0;
            cardSerial = resp.substring(0, resp.length() - 4);
            lastCommand = "";
            break;
        // Last chance for the serial; a non-"9000" status ends the sequence with 1088.
        case 13: // 13-发送指令4，获取响应数据
            if (!resp.substring(resp.length() - 4).equals("9000")) {
                resultCode = 1088;
                statusNote = "businessType<" + businessStep + ">, send <" + lastCommand + "> result<respString> error";
                businessStep = 0;
                lastCommand = "";
                break;
            }
            resultCode = 0;
            statusNote = "businessType<" + businessStep + ">, complete";
            cardSerial = resp.substring(0, resp.length() - 4);
            businessStep = 0;
            lastCommand = "";
            break;
        case 2: // 02-业务类型-获取卡片信息
            lastCommand = "A010000011FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF";
            businessStep = 21;
            break;
        // Each branch ends with break, so control never falls into case 22. "9000" sends the fixed
        // envelope and moves to 23; a "91" status fetches the pending bytes in 22; anything else
        // gives 1087.
        case 21: // 21-发送指令1，获取响应数据
                String statusString = resp.substring(resp.length() - 4);
                String sw1 = statusString.substring(0, 2);			
                String sw2 = statusString.substring(2);

                if (statusString.equals("9000")) {
                    lastCommand = "A0C200002DD12B020283810B256005A11028F17FF6608012115214231502700000100D00000000B000F10000000000000A00";
                    businessStep = 23;
                    break;
                } else if (sw1.equals("91")) {
                    lastCommand = "A0120000" + sw2;// 取回
                    businessStep = 22;
                    break;
                } else {
                    resultCode = 1087;
                    statusNote = "businessType<" + businessStep + ">, send <" + lastCommand + "> result<respString> error";
                    businessStep = 0;
                    lastCommand = "";
                    break;
                }
                
        // Fetched data must end in "9000" and start with "D0". When its second byte is "81", a
        // one-byte length follows, so the 10 characters (5 bytes) copied start at position 6
        // instead of 4. Length byte 0C (12) equals these 5 bytes plus the 7 bytes of the fixed
        // tail. Control returns to 21 to read the status of that reply.
        case 22: // 22-发送指令2，获取响应数据
            statusString = resp.substring(resp.length() - 4);

            if (statusString.equals("9000")) {
                if (resp.substring(0, 2).equals("D0")) {
                    String paramter;

                    if (resp.substring(2, 4).equals("81")) {
                        paramter = resp.substring(6, 16);
                    } else {
                        paramter = resp.substring(4, 14);
                    }

                    lastCommand = "A01400000C" + paramter + "82028281830100";
                    businessStep = 21;
                    break;
                }

                resultCode = 1087;
                statusNote = "businessType<" + businessStep + ">, send <" + lastCommand + "> result<respString> error";
                businessStep = 0;
                lastCommand = "";
                break;
            }
            resultCode = 1087;
            statusNote = "businessType<" + businessStep + ">, send <" + lastCommand + "> result<respString> error";
            businessStep = 0;
            lastCommand = "";
            break;
        // Only a "91" status continues here; even "9000" ends with 1087.
        case 23: // 23-发送指令3，获取响应数据
            statusString = resp.substring(resp.length() - 4);
            sw1 = statusString.substring(0, 2);
            sw2 = statusString.substring(2);

            if (sw1.equals("91")) {
                lastCommand = "A0120000" + sw2;// 取回
                businessStep = 24;
                break;
            } else {
                resultCode = 1087;
                statusNote = "businessType<" + businessStep + ">, send <" + lastCommand + "> result<respString> error";
                businessStep = 0;
                lastCommand = "";
                break;
            }
        // Needs "9000" and at least 57 characters. The info is the 48 characters just before the
        // status word; for a 60-character response that is positions 8 to 56. Success is recorded
        // now, and one more fixed reply is sent in step 25.
        case 24: // 24-发送指令4，获取响应数据
            statusString = resp.substring(resp.length() - 4);
            String res = resp;

            if (statusString.equals("9000")) {
                if (resp.length() < 57) {
                    resultCode = 1084;
                    statusNote = "businessType<" + businessStep + ">, send <" + lastCommand + "> result<respString> length error";
                    businessStep = 0;
                    lastCommand = "";
                    break;
                }

                cardInfo = res.substring(resp.length() - 52, resp.length() - 4);
                Log.d("EPReader", "cardInfoString" + cardInfo);
                lastCommand = "A01400000C810301210082028281830100";
                businessStep = 25;
                resultCode = 0;
                statusNote = "businessType<" + businessStep + ">, complete";
                break;
            }
            resultCode = 1087;
            statusNote = "businessType<" + businessStep + ">, send <" + lastCommand + "> result<respString> error";
            lastCommand = "";
            businessStep = 0;
            break;
        // Any response to that final reply ends the sequence, keeping resultCode 0 from step 24.
        case 25: // 25-发送指令5，获取响应数据
            lastCommand = "";
            businessStep = 0;
            break;
        case 3: // 03-业务类型-发行卡片应用
            lastCommand = "A010000011FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF";
            businessStep = 31;
            break;
        // One part must be 228 or 230 characters; the 230 case must also start with "72". The 228
        // prefix is two characters longer, so both give 274 characters (137 bytes). 137 is at
        // least 128, so the result is "D181" + "89" + payload, 140 bytes, and the command is
        // "A0C20000" + "8c" + that. toHexString writes lowercase and assumes lengths below 256.
        case 31: // 31-发送指令1，获取响应数据
                statusString = resp.substring(resp.length() - 4);
                sw1 = statusString.substring(0, 2);			
                sw2 = statusString.substring(2);

                if (statusString.equals("9000")) {
                    if (issueData.length == 1) {
                        int issueDataLen = issueData[0].length();

                        if ((issueDataLen == 228) || (issueDataLen == 230)) {

                            if (issueDataLen == 228) {
                                res = "020283810B81826005A11028F17FF66080121152142372" + issueData[0];
                            }
                            else {
                                String validPeriodHex = issueData[0].substring(0, 2);
                                if (validPeriodHex.equals("72")) 
                                    res = "020283810B81826005A11028F17FF660801211521423" + issueData[0];			
                                else {
                                    resultCode = 1086;
                                    statusNote = "businessType<" + businessStep + ">,ISSUEDATA_LENGTH_ERROR";
                                    businessStep = 0;
                                    lastCommand = "";
                                    break;
                                }
                            }

                            if ((res.length() / 2) >= 128) {
                                res = "D181" + Integer.toHexString(res.length() / 2) + res;
                            }
                            else {
                                res = "D1" + Integer.toHexString(res.length() / 2) + res;
                            }

                            lastCommand = "A0C20000" + Integer.toHexString(res.length() / 2) + res;
                            businessStep = 33;
                            break;
                        }
                        resultCode = 1086;
                        statusNote = "businessType<" + businessStep + ">,ISSUEDATA_LENGTH_ERROR";
                        businessStep = 0;
                        lastCommand = "";
                        break;
                    } else if (issueData.length == 2) {
                        String validPeriodHex = issueData[0].substring(0, 2);
                        if (!validPeriodHex.equals("72")) {
                            res = "020283810B81826005A11028F17FF66080121152142372" + issueData[0];
                        }
                        else {
                            res = "020283810B81826005A11028F17FF660801211521423"+ issueData[0];				
                        }

                        if ((res.length() / 2) >= 128) {
                            res = "D181" + Integer.toHexString(res.length() / 2) + res;
                        }
                        else {
                            res = "D1" + Integer.toHexString(res.length() / 2) + res;
                        }

                        lastCommand = "A0C20000" + Integer.toHexString(res.length() / 2) + res;
                        businessStep = 36;
                        break;
                    }
                    // Reached on "9000" with zero or three or more parts; ends with 1086.
                    resultCode = 1086;
                    statusNote = "businessType<" + businessStep + ">,ISSUEDATA_LENGTH_ERROR";
                    businessStep = 0;
                    lastCommand = "";
                    break;
                } else if (sw1.equals("91")) {
                    lastCommand = "A0120000" + sw2;// 取回
                    businessStep = 32;
                    break;
                } else {
                    resultCode = 1087;
                    statusNote = "businessType<" + businessStep + ">, send <" + lastCommand + "> result<respString> error";
                    businessStep = 0;
                    lastCommand = "";
                    break;
                }
        // Same checks and parameter offsets as case 22, but returns to step 31.
        case 32: // 32-发送指令2，获取响应数据
            statusString = resp.substring(resp.length() - 4);

            if (statusString.equals("9000")) {
                if (resp.substring(0, 2).equals("D0")) {
                    String paramter;

                    if (resp.substring(2, 4).equals("81")) {
                        paramter = resp.substring(6, 16);
                    } else {
                        paramter = resp.substring(4, 14);
                    }

                    lastCommand = "A01400000C" + paramter + "82028281830100";
                    businessStep = 31;
                    break;
                }

                resultCode = 1087;
                statusNote = "businessType<" + businessStep + ">, send <" + lastCommand + "> result<respString> error";
                businessStep = 0;
                lastCommand = "";
                break;
            }
            resultCode = 1087;
            statusNote = "businessType<" + businessStep + ">, send <" + lastCommand + "> result<respString> error";
            businessStep = 0;
            lastCommand = "";
            break;
        // Only a "91" status continues; "9000" and any other status both end with 1083.
        case 33: // 33-发送指令3，获取响应数据
            statusString = resp.substring(resp.length() - 4);
            sw1 = statusString.substring(0, 2);
            sw2 = statusString.substring(2);

            if (statusString.equals("9000")) {
            	resultCode = 1083;
                statusNote = "businessType<" + businessStep + ">, send <" + lastCommand + "> result<respString> error";
                businessStep = 0;
                lastCommand = "";
                break;
            } else if (sw1.equals("91")) {
                lastCommand = "A0120000" + sw2;// 取回
                businessStep = 34;
                break;
            } else {
                resultCode = 1083;
                statusNote = "businessType<" + businessStep + ">, send <" + lastCommand + "> result<respString> error";
                businessStep = 0;
                lastCommand = "";
                break;
            }
        // Needs "9000" and at least 19 characters. The result is the 10 characters before the
        // status word; for a 20-character response that is positions 6 to 16. Success is set now;
        // step 35 only closes out.
        case 34: // 34-发送指令4，获取响应数据
            statusString = resp.substring(resp.length() - 4);
            res = resp;
            if (statusString.equals("9000")) {
                if (resp.length() < 19) {
                    resultCode = 1084;
                    statusNote = "businessType<" + businessStep + ">, send <" + lastCommand + "> result<respString> error";
                    businessStep = 0;
                    lastCommand = "";
                    break;
                }

                resultString = res.substring(res.length() - 14, res.length() - 4);
                lastCommand = "A01400000C810301210082028281830100";
                businessStep = 35;
                resultCode = 0;
                statusNote = "businessType<" + businessStep + ">, complete";
                break;
            }
            resultCode = 1083;
            statusNote = "businessType<" + businessStep + ">, send <" + lastCommand + "> result<respString> error";
            lastCommand = "";
            businessStep = 0;
            break;
        // Any response ends the issue sequence; resultCode stays 0 from step 34.
        case 35: // 35-发送指令5，获取响应数据
            lastCommand = "";
            businessStep = 0;
            break;
        // Reply to the two-part envelope: "9000" ends with 1083. Any other status, not only "91",
        // resends the same envelope built from part one and continues in 33.
        case 36:
            statusString = resp.substring(resp.length() - 4);
            sw1 = statusString.substring(0, 2);
            sw2 = statusString.substring(2);

            if (statusString.equals("9000")) {
            	resultCode = 1083;
                statusNote = "businessType<" + businessStep + ">, send <" + lastCommand + "> result<respString> error";
                businessStep = 0;
                lastCommand = "";
                break;
            }
            else
            {
                String validPeriodHex = issueData[0].substring(0, 2);
                if (!validPeriodHex.equals("72")) {
                    res = "020283810B81826005A11028F17FF66080121152142372" + issueData[0];
                }
                else {
                    res = "020283810B81826005A11028F17FF660801211521423" + issueData[0];
                }

                if ((res.length() / 2) >= 128) {
                    res = "D181" + Integer.toHexString(res.length() / 2) + res;
                }
                else {
                    res = "D1" + Integer.toHexString(res.length() / 2) + res;
                }

                lastCommand = "A0C20000" + Integer.toHexString(res.length() / 2) + res;
                businessStep = 33;
                break;
            }
        	
        }
        // 仍有后续指令则继续发送，否则结束本次业务
        if (businessStep != 0) {
            // Failure cases set the step to 0, so they skip this send and end through the else
            // branch with their own code.
            Log.d("myEP", "==> " + lastCommand);
            // The response to this command comes back into onIccAccess under the step just set.
            reader.sendSigned(lastCommand, 2000L);
        }
        else {
        	// Runs before waitAction is cleared, so it has been issued before the blocked caller
        	// resumes.
        	reader.sendWithTimeout(2000L);

 		    // Only logs the outcome; the caller reads the fields itself.
 		    switch (requestMode)
		    {
		    case 1:	// MODE_CARD_SN
	            Log.d("myEP", String.valueOf(resultCode) + " " + "cardSN: " + this.cardSerial);
	            break;
		    case 2:	// MODE_CARD_INFO
	            Log.d("myEP", String.valueOf(resultCode) + " " + "cardInfoString: " + this.cardInfo);
	            break;
		    case 3:	// MODE_RESULT
	            Log.d("myEP", String.valueOf(resultCode) + " " + "resultString: " + this.resultString);
	            break;
	            default:	
	            	break;
		    }
		    // Releases the read or write caller; isRunning is not touched.
		    waitAction = false;
        }
    }

    @Override
    public void onScanStopped() {
    }

    @Override
    public void onBeep(boolean success) {
    }

    /**
     * An ATR of at least 10 hex characters leads to the first select; its response enters
     * onIccAccess under the step set by the caller. A shorter ATR ends both waits with 1002.
     */
    @Override
    public void onIccPowerOn(boolean success, String atr) {
	Log.d("myEP", "onICCPowerOn: "+success+" "+atr);
        if ((atr.length() >= 10)) {
            this.lastCommand = "A0A40000023F00";
            Log.d("myEP", "==> " + this.lastCommand);
            reader.sendSigned(this.lastCommand, 2000L);
        } 
        else {
            isRunning = false;
            waitAction = false;
            resultCode = 1002;
            Log.d("myEP", "ATR length error: "+atr.length());
        }
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onLedControl(boolean success) {
    }

    @Override
    public void onIccStatus(boolean success, String status) {
        Log.d("myEP", "onICCStatus: " + success+" "+status);
    }

    /**
     * Ends both kinds of wait with 1001, the same code used when the reader is not ready.
     */
    @Override
    public void onConnectFailed() {
	Log.d("myEP", "connecting failed.");
        resultCode = 1001;
        isRunning = false;
        waitAction = false;
    }

    @Override
    public void onSleep(boolean success) {
    }

    /**
     * Reports success only when no card sequence is running, that is during initCard. It clears
     * isRunning but not waitAction.
     */
    @Override
    public void onConnected() {
        Log.d("myEP", "success connected!");
        if (businessStep == 0){
            resultCode = 0;
            isRunning = false;
        }
    }

    @Override
    public void onBluetoothOff() {
    }

    @Override
    public void onBluetoothOn() {
    }

    @Override
    public void onTimeout() {
    }
    
}
