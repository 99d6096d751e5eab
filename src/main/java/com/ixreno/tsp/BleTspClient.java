/*
 * Runs a command/response exchange with a BLE card reader over GATT, with two background threads
 * and fields shared between threads. The constructor starts a tspMessage thread, whose handler
 * records connection state and rebuilds framed responses into the shared response record, and a
 * tspWait thread, where timeoutTicker counts time in waitCounter. connect discovers services,
 * enables notification on a response characteristic and picks the write characteristic, so it must
 * succeed before sendHex or transceive. transceive clears the shared response, sends through
 * sendHex (which frames commands with buildPacket), then polls response.length until a status
 * arrives, the wait times out or the link drops. gattManager, writeCharacteristic and the two
 * frame counters are static, so every instance shares them.
 */
package com.ixreno.tsp;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.g.hexutil.HexLog;
import com.g.a.log.Logger;
import com.g.a.model.DataRecord;
import com.g.a.model.ReaderInfo;
import com.g.a.model.ServiceUuids;
import com.g.a.session.SecureChannel;

import java.util.List;

@SuppressLint("NewApi")
public class BleTspClient extends BleClientBase implements ServiceUuids {

    String logTag = "BLETSP";
    String hexBuffer = new String();
    /**
     * Last command hex string, overwritten by both transceive and sendHex.
     */
    String pendingCommand = new String();
    /**
     * Obtained once in the constructor from GattManager.getInstance, with messageHandler as the
     * handler it is given.
     */
    private static GattManager gattManager = null;

    /**
     * Chosen in connect; sendHex dereferences it on every call, so a write before a successful
     * connect throws a NullPointerException.
     */
    private static BluetoothGattCharacteristic writeCharacteristic = null;
    /**
     * Payload byte count announced by the current frame header, or 0 when no frame is in progress;
     * written on the message thread and reset by transceive, hence volatile.
     */
    private static volatile int expectedLength = 0;
    /**
     * Bytes of the current frame already copied into response.data; when it equals expectedLength,
     * the next 0x80/0x81 packet is read as a new header.
     */
    private static volatile int receivedLength = 0;
    private static BluetoothGattCharacteristic notifyCharacteristic = null;

    /**
     * Full framed bytes of the most recent sendHex call, before any 20-byte split.
     */
    private byte[] lastPayload;
    /**
     * Service from the first UUID scan in connect; it holds the characteristic on which
     * notification is enabled.
     */
    private BluetoothGattService primaryService;
    /**
     * Service from the second UUID scan in connect; its characteristic list supplies
     * writeCharacteristic.
     */
    private BluetoothGattService ioService;
    private String deviceName;
    private HandlerThread waitThread = null;
    private HandlerThread messageThread = null;
    private HandlerThread idleThread = null;

    /**
     * Runs timeoutTicker on the tspWait thread, so counting continues while the caller's thread
     * busy-waits.
     */
    private Handler waitHandler = null;
    /**
     * Handles what codes 1 (state), 2 (data) and 6 (discovery done) on the tspMessage thread; this
     * is the only writer of response and the frame counters besides transceive.
     */
    private Handler messageHandler = null;

    // 1 is the disconnected state, 2 is set while connecting
    private volatile int connectionState = -1;
    private Context context = null;
    private Handler clientHandler = null;
    /**
     * Shared reply buffer: offset is the payload length without the two status bytes and length is
     * the status word, so transceive treats a nonzero length as a finished reply.
     */
    public DataRecord response = new DataRecord();
    /**
     * Incremented by timeoutTicker about every 100 ms, so a limit of 150 means roughly 15 seconds
     * and 1000 roughly 100 seconds.
     */
    private volatile int waitCounter = 0;
    /**
     * Keeps timeoutTicker looping; setting it false ends the running ticker after its current
     * sleep.
     */
    private volatile boolean waiting = false;
    /**
     * Tick limit checked in transceive's receive loop; one fixed incoming frame resets the count
     * and lowers this to 300.
     */
    private volatile int timeout = 0;
    long startTime = 0L;
    /**
     * Resends done by the current transceive call, capped at 3.
     */
    private int iRepeatSendTimes = 0;

    private int serviceType = 0;// selects which set of service UUIDs is used (0 or 1)
    /**
     * Set on message 6; connect busy-waits on it after asking for service discovery.
     */
    private volatile boolean notified = false;

    public BleTspClient(Context ctx, Handler handler) {

        this.context = ctx;
        this.clientHandler = handler;

        // Both handler threads are started before GattManager.getInstance, because messageHandler
        // must already exist when it is handed over.
        waitThread = new HandlerThread("tspWait");
        waitThread.start();
        waitHandler = new Handler(waitThread.getLooper());

        messageThread = new HandlerThread("tspMessage");
        messageThread.start();
        messageHandler = new Handler(messageThread.getLooper()) {/* 说明消息在子线程中被处理 */
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: // connection state changed
                        // Every state change is stored, but only state 1 is forwarded to the
                        // caller's handler, as what 1000 with type 2 and the state in the bundle.
                        connectionState = msg.arg1;
                        if (BleTspClient.this.clientHandler != null) {
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 2);
                            bundle.putInt("state", connectionState);
                            message.setData(bundle);
                            message.what = 1000;
                            if (connectionState == 1) {
                                BleTspClient.this.clientHandler.sendMessage(message);
                            }
                        }
                        break;
                    case 2: // characteristic data received
                        byte[] receivedData = (byte[]) msg.obj;
                        if (receivedData == null || receivedData.length == 0) {
                            break;
                        }
                        // A first byte of 0x80 or 0x81 marks a header, but it is parsed only when
                        // no frame is in progress, so a continuation chunk starting with those
                        // bytes is copied as data.
                        if ((receivedData[0] & 0xff) == 0x80 || (receivedData[0] & 0xff) == 0x81) {
                            if(receivedLength == expectedLength) {
                                if (receivedData.length < 3) {
                                    expectedLength = 0;
                                    receivedLength = 0;
                                    break;
                                }
                                // Payload length is little-endian in bytes 1 and 2: header bytes
                                // 80 2C 01 give 0x01*256 + 0x2C = 300.
                                expectedLength = (receivedData[2] & 0xff) * 256 + (receivedData[1] & 0xff);
                                // A length larger than the reply buffer is dropped at once, so no
                                // later copy can run past response.data.
                                if (expectedLength > response.data.length) {
                                    expectedLength = 0;
                                    receivedLength = 0;
                                    break;
                                }
                            }
                        }

                        // With no length announced, the packet is only compared with two fixed
                        // frames: the first sets status 0x9401, which transceive resends on, and
                        // the second restarts the timeout count at 300 ticks.
                        if (expectedLength == 0) {
                            expectedLength = 0;
                            receivedLength = 0;
                            String strRecv = HexLog.bytesToHexLower(receivedData);
                            if(strRecv.equalsIgnoreCase("8000000000000040fe00")){
                                response.length = 0x9401;
                            }
                            if(strRecv.equalsIgnoreCase("80000000000000800100")){
                                waitCounter = 0;
                                timeout = 300;
                            }
                        } else if (expectedLength <= 10) {
                            if (receivedData.length < 10 + expectedLength) {
                                expectedLength = 0;
                                receivedLength = 0;
                                break;
                            }
                            receivedLength = expectedLength;
                            System.arraycopy(receivedData, 10, response.data, 0, receivedLength);
                            response.offset = receivedLength;
                            // One fixed seven-byte reply is reported as 0x9000 with offset kept at
                            // the full length, since it carries no status trailer.
                            if(HexLog.bytesToHexLowerPrefix(response.data,response.offset).equals("3b808131fe15db"))
                                response.length = 0x9000;
                            else{
                                response.offset = receivedLength - 2;// length minus length of SW
                                response.length = HexLog.readTrailerValue(response.data, receivedLength);//read out sw1 sw2 of trailer of response
                            }
                            expectedLength = 0;
                            receivedLength = 0;
                        } else {
                            if (receivedLength == 0) {
                                if (receivedData.length < 20) {
                                    expectedLength = 0;
                                    receivedLength = 0;
                                    break;
                                }
                                // Example with expectedLength 45: this packet gives 10 bytes, the
                                // next gives 20 (30 in total), and the last gives the remaining
                                // 15, which completes the frame.
                                System.arraycopy(receivedData, 10, response.data, 0, 10);
                                receivedLength += 10;
                            } else {
                                // A continuation shorter than min(remaining, 20) drops the whole
                                // frame, so transceive keeps waiting until its timeout.
                                if (receivedData.length < Math.min(expectedLength - receivedLength, 20)) {
                                    expectedLength = 0;
                                    receivedLength = 0;
                                    break;
                                }
                                // Final piece: only the remaining count is copied, and the last
                                // two bytes become the status while offset excludes them.
                                if (expectedLength - receivedLength <= 20) {
                                    System.arraycopy(receivedData, 0, response.data, receivedLength, expectedLength - receivedLength);
                                    receivedLength = expectedLength;
                                    response.offset = receivedLength - 2;// length minus length of SW
                                    response.length = HexLog.readTrailerValue(response.data, receivedLength);//read out sw1 sw2 of trailer of response
                                    expectedLength = 0;
                                    receivedLength = 0;
                                } else {
                                    System.arraycopy(receivedData, 0, response.data, receivedLength, 20);
                                    receivedLength += 20;
                                }
                            }
                        }
                        break;
                    case 6: // services discovered
                        notified = true;
                        break;
                    default:
                        break;
                }
            }
        };

        // Created last, after both handlers exist; the static field is replaced by every new
        // instance.
        gattManager = GattManager.getInstance(this.context, messageHandler);
    }

    /**
     * Connect to the BLE device.
     *
     * @param device Devices object used to connect.
     */
    public int connect(ReaderInfo device) {

        int result = 0;
        // An invalid device fails with a fixed negative code before any state is changed.
        if (!device.bValid) {
            return -2147479550;
        }

        deviceName = device.strDeviceName;
        // State 2 lets the loop below tell a fresh 0 (connected) or 1 (dropped) from the starting
        // value.
        connectionState = 2;
        if (gattManager.connect(deviceName)) {
            device.iInUse = 1;
            device.iFlags = 1;
            device.iRevered1 = 2;
            waitCounter = 0;
            waiting = true;
            notified = false;
            // Starts counting ticks; the loops below share this one counter, so the 150-tick limit
            // covers the whole connect, not each phase.
            synchronized (waitHandler) {
                waitHandler.post(timeoutTicker);
            }
            // Polls every 5 ms for about 15 seconds; each drop to state 1 triggers another
            // gattManager.connect attempt, and a refused attempt fails at once.
            while (waitCounter < 150) {
                if (connectionState == 1) {
                    connectionState = 2;
                    if (gattManager.connect(deviceName) == false) {
                        waiting = false;
                        waitHandler.removeCallbacks(timeoutTicker);
                        return Integer.MIN_VALUE;
                    }
                }

                // State 0 is treated as connected, and only this branch can return success.
                if (connectionState == 0) {
                    if (gattManager == null) {
                    }
                    gattManager.discoverServices();

                    // wait for service discovery, giving up if the link drops
                    while (notified == false && waitCounter < 150) {
                        if (connectionState == 1) {
                            waiting = false;
                            waitHandler.removeCallbacks(timeoutTicker);
                            disconnect(device);
                            device.iState = 1;
                            return Integer.MIN_VALUE;
                        }
                    }

                    List<BluetoothGattService> serviceList = gattManager.getServices();
                    if (serviceList == null) {
                        waiting = false;
                        waitHandler.removeCallbacks(timeoutTicker);
                        disconnect(device);
                        device.iState = 1;
                        return Integer.MIN_VALUE;
                    }
                    // The first service matching either UUID constant decides serviceType (0 or
                    // 1), which selects the UUIDs used in every later scan.
                    int k = 0;
                    for (k = 0; k < serviceList.size(); k++) {
                        if (serviceList.get(k).getUuid().equals(writeCharacteristicUuid)) {
                            primaryService = serviceList.get(k);
                            serviceType = 0;
                            break;
                        } else if (serviceList.get(k).getUuid().equals(cardServiceUuid)) {
                            serviceType = 1;
                            primaryService = serviceList.get(k);
                            break;
                        }
                    }
                    if (primaryService == null) {
                        waiting = false;
                        waitHandler.removeCallbacks(timeoutTicker);
                        device.iState = connectionState;
                        disconnect(device);
                        return Integer.MIN_VALUE;
                    }

                    List<BluetoothGattCharacteristic> cList = primaryService.getCharacteristics();
                    int ret = 0;
                    // k keeps the index of the matching characteristic after break; with no match
                    // ret stays 0 and enabling notification is skipped.
                    for (k = 0; k < cList.size(); k++) {
                        if(serviceType == 0){
                            if (cList.get(k).getUuid().equals(heartbeatUuid)) {
                                ret = 1;
                                break;
                            }
                        }
                        else if(serviceType == 1) {
                            if (cList.get(k).getUuid().equals(notifyCharacteristicUuid)) {
                                ret = 1;
                                break;
                            }
                        }
                    }
                    if (ret == 1) {// enable notification on the characteristic that delivers the responses
                        notifyCharacteristic = cList.get(k);
                        int rt = cList.get(k).getProperties() | BluetoothGattCharacteristic.PROPERTY_NOTIFY;
                        if (rt > 0) {
                            Logger.debug(logTag, "enable notification k=" + k + "UUId=" + cList.get(k).getUuid());
                            Logger.writeToFile(logTag + "enable notification k=" + k + "UUId=" + cList.get(k).getUuid());
                            // The static flag is cleared first so the wait below only ends when
                            // GattManager.descriptorWritten turns true after this enable call.
                            GattManager.descriptorWritten = false;
                            gattManager.enableNotification(cList.get(k), true, cList.get(k).getUuid());
                            while (GattManager.descriptorWritten == false && waitCounter < 150) {
                                if (connectionState == 1) {
                                    waiting = false;
                                    waitHandler.removeCallbacks(timeoutTicker);
                                    // A drop while waiting restarts connect from the beginning
                                    // with the same device, which resets the tick counter and
                                    // posts the ticker again.
                                    return connect(device);
                                }
                            }
                            if (GattManager.descriptorWritten == false) {
                                waiting = false;
                                waitHandler.removeCallbacks(timeoutTicker);
                                device.iState = connectionState;
                                disconnect(device);
                                return Integer.MIN_VALUE;
                            }
                        }
                    }

                    k = 0;

                    // Second scan of the same list, this time for the service that holds the write
                    // characteristic.
                    for (k = 0; k < serviceList.size(); k++) {
                        if(serviceType == 0){
                            if (serviceList.get(k).getUuid().equals(descriptorUuid)) {
                                ioService = serviceList.get(k);
                                break;
                            }
                        }else if(serviceType == 1){
                            if (serviceList.get(k).getUuid().equals(readerServiceUuid)) {
                                ioService = serviceList.get(k);
                                break;
                            }
                        }
                    }
                    if (ioService == null) {
                        waiting = false;
                        waitHandler.removeCallbacks(timeoutTicker);
                        device.iState = connectionState;
                        disconnect(device);
                        return Integer.MIN_VALUE;
                    }

                    List<BluetoothGattCharacteristic> writeCharacteristicList = ioService.getCharacteristics();
                    int count = writeCharacteristicList.size();
                    for (int j = 0; j < count; j++) {
                        if(serviceType == 0){
                            if (writeCharacteristicList.get(j).getUuid().equals(indicateCharacteristicUuid)) {
                                writeCharacteristic = writeCharacteristicList.get(j);
                                break;
                            }
                        }else if(serviceType == 1){
                            if (writeCharacteristicList.get(j).getUuid().equals(channelServiceUuid)) {
                                writeCharacteristic = writeCharacteristicList.get(j);
                                break;
                            }
                        }
                    }
                    // On success the ticker is stopped, the current state is copied to the device,
                    // and a one-second pause follows before returning 0.
                    waiting = false;
                    waitHandler.removeCallbacks(timeoutTicker);
                    device.iState = connectionState;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return result;
                }
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The tick limit ran out before state 0 was seen, so the link is closed and the call
            // fails.
            disconnect(device);
        } else {
            return Integer.MIN_VALUE;
        }
        waiting = false;
        waitHandler.removeCallbacks(timeoutTicker);
        device.iState = connectionState;
        return Integer.MIN_VALUE;
    }

    /**
     * Disconnect from the device.
     */
    public int disconnect(ReaderInfo device) {

        // Waits up to 150 ticks for the message thread to report state 1; returns 0 if it did and
        // 1 on timeout.
        device.iInUse = 0;
        waitCounter = 0;
        waiting = true;
        // If a ticker is already running, this post waits behind it on the same looper, so
        // counting goes on without a second runnable.
        synchronized (waitHandler) {
            waitHandler.post(timeoutTicker);
        }
        gattManager.disconnect();
        boolean ret = false;
        while (true) {
            if (waitCounter < 150) {
                if (connectionState != 1) {
                    try {
                        Thread.sleep(5);
                        continue;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        continue;
                    }
                } else {
                    ret = true;
                    break;
                }
            } else {
                ret = false;
                break;
            }
        }
        waiting = false;
        waitHandler.removeCallbacks(timeoutTicker);

        return (ret == true ? 0 : 1);
    }

    /**
     * Generic method for writing some data.
     *
     * @param HexCommand The data to be written, as a hex string.
     */
    public void sendHex(String HexCommand) {
        // Two fixed 10-byte commands are already framed and are written as they are; every other
        // command is wrapped by buildPacket with sequence number 0.
        pendingCommand = HexCommand;
        int leng = pendingCommand.length() / 2;
        if (pendingCommand.equals("62000000000000000000") || pendingCommand.equals("63000000000000000000")) {
            lastPayload = HexLog.hexToBytesPadded(pendingCommand);
            writeCharacteristic.setValue(lastPayload);
            gattManager.writeCharacteristic(writeCharacteristic);
        } else {
            // A payload of up to 10 bytes gives a framed packet of at most 20 bytes, which is sent
            // in one write.
            if (leng <= 10) {
                lastPayload = buildPacket(pendingCommand, 0);
                writeCharacteristic.setValue(lastPayload);
                gattManager.writeCharacteristic(writeCharacteristic);
            } else {
                // Longer packets go out in 20-byte writes, each after a 20 ms pause; e.g. a
                // 25-byte payload makes a 35-byte packet, sent as 20 bytes and then 15.
                lastPayload = buildPacket(pendingCommand, 0);
                int cmdSize = lastPayload.length;
                int writeTimes = cmdSize / 20;
                if (cmdSize % 20 != 0) {
                    writeTimes++;
                }
                for (int i = 0; i < writeTimes; i++) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (i == writeTimes - 1) {
                        byte[] lastBytes = new byte[lastPayload.length - i * 20];
                        System.arraycopy(lastPayload, i * 20, lastBytes, 0, lastPayload.length - i * 20);
                        writeCharacteristic.setValue(lastBytes);
                    } else {
                        byte[] bytes = new byte[20];
                        System.arraycopy(lastPayload, i * 20, bytes, 0, 20);
                        writeCharacteristic.setValue(bytes);
                    }
                    gattManager.writeCharacteristic(writeCharacteristic);
                }
            }
        }
    }

    /*
     * Sends a command to the reader and waits for its response.
     */
    synchronized public int transceive(ReaderInfo dev, boolean bVpcCmd, String sBufIn, DataRecord rBufPtr, int opt) {
        // Elapsed time from here is stored in rBufPtr.status when a reply is returned.
        startTime = System.currentTimeMillis();

        int rc = Integer.MIN_VALUE;
        // The reply state is cleared before sending so the poll below can only see the reply to
        // this command.
        response.length = 0;
        receivedLength = 0;
        expectedLength = 0;
        pendingCommand = sBufIn;

        // Empty or odd-length hex is rejected with Integer.MIN_VALUE before anything is sent.
        if (pendingCommand.length() % 2 != 0 || pendingCommand.length() == 0)
        {
            return rc;
        }

        if (bVpcCmd == true) {
            // For secure-channel commands the frame comes from SecureChannel; a null frame aborts
            // with Integer.MIN_VALUE.
            String sBufOut = SecureChannel.getInstance().buildFrame(sBufIn);
            if (sBufOut == null) {
                return rc;
            } else {
                sendHex(sBufOut);
            }
        } else {
            sendHex(sBufIn);
        }
        // The tick counter starts only after the send, so the time spent on chunked writes is not
        // counted.
        waitCounter = 0;
        waiting = true;
        iRepeatSendTimes = 0;
        waitHandler.post(timeoutTicker);
        // Both branches set 1000 ticks, about 100 seconds, unless the message thread lowers it.
        if (sBufIn.indexOf("7E4300000c") != -1 || sBufIn.indexOf("7E400000") != -1 || sBufIn.indexOf("7E4B0200") != -1 || sBufIn.indexOf("7E41000011") != -1) {
            timeout = 1000;
        } else {
            timeout = 1000;
        }


        do {            // receive data
            // Timeout returns 1 and copies the current state to the device.
            if(waitCounter >= timeout){
                waiting = false;

                waitHandler.removeCallbacks(timeoutTicker);
                dev.iState = connectionState;
                return 1;
            }

            if (response.length != 0) {
                // Status 0x6A88, 0x9401 or 0x7900 causes a resend, up to three times; after that
                // it is returned like any other status. Plain commands pause 500 ms before
                // resending.
                if ((response.length == 0x6A88 || response.length == 0x9401 || response.length == 0x7900) && iRepeatSendTimes < 3) {
                    Logger.debug(logTag, "iRepeatSendTimes1111=" + iRepeatSendTimes);
                    waitCounter = 0;
                    response.length = 0;
                    iRepeatSendTimes++;

                    if (bVpcCmd == true) {
                        String sBufOut = SecureChannel.getInstance().buildFrame(sBufIn);
                        if (sBufOut == null) {
                            return rc;
                        } else {
                            sendHex(sBufOut);
                        }
                    } else {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        sendHex(sBufIn);
                    }
                } else {
                    rBufPtr.length = response.length;
                    if (bVpcCmd == true) {
                        // The secure reply is taken as offset minus 2 bytes, sent as hex to
                        // parseResponse; a null result leaves no data and keeps the raw status.
                        response.offset = response.offset - 2;
                        byte[] sResult = new byte[response.offset];
                        System.arraycopy(response.data, 0, sResult, 0, response.offset);
                        String sH = HexLog.bytesToHexLower(sResult);
                        String sDeRes = SecureChannel.getInstance().parseResponse(sH);   //sResult是加密返回的数据，返回解密后解密
                        if (sDeRes == null) {
                            rBufPtr.offset = 0;
                        } else {
                            // The last four hex digits of the decrypted reply are its status:
                            // "AABB9000" gives data AA BB, offset 2 and length 0x9000.
                            byte[] len = HexLog.hexToBytesPadded(sDeRes);
                            rBufPtr.offset = len.length - 2;
                            System.arraycopy(len, 0, rBufPtr.data, 0, rBufPtr.offset);
                            String valueStr = sDeRes.substring(sDeRes.length() - 4, sDeRes.length());
                            int value = Integer.parseInt(valueStr, 16);
                            rBufPtr.length = value;//保存结果长度
                            Logger.debug(logTag, "sDeRes length=" + sDeRes.length());
                        }
                    } else {    //只截取数据
                        // For a non-0x9000 status the first payload byte is dropped, so offset 5
                        // copies bytes 1 to 4 and sets offset 4; 0x9000 copies the payload whole.
                        if (rBufPtr.length != 0x9000) {
                            if (response.offset > 1) {
                                rBufPtr.offset = response.offset - 1;
                                System.arraycopy(response.data, 1, rBufPtr.data, 0, rBufPtr.offset);
                            } else {
                                rBufPtr.offset = 0;
                            }
                        }
                        else{
                            rBufPtr.offset = response.offset;
                            System.arraycopy(response.data, 0, rBufPtr.data, 0, rBufPtr.offset);
                        }
                    }
                    Logger.debug("sss", " ========002====== dev.iState = " + dev.iState );
                    Logger.debug("sss", " ========003====== dev.iState = " + dev.iState );
                    waiting = false;
                    waitHandler.removeCallbacks(timeoutTicker);
                    long endTime = System.currentTimeMillis();
                    rBufPtr.status = (int) (endTime - startTime);
                    return 0;
                }
            }
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (connectionState != 1);

        Logger.debug(logTag, "=== 111 mStatus = STATE_DISCONNECTED");
        rBufPtr.length = -1;
        dev.iState = connectionState;
        waiting = false;
        waitHandler.removeCallbacks(timeoutTicker);
        rc = 3;
        return rc;
    }

    /**
     * Builds a 10-byte header followed by the payload: null gives 0x62 with zeros, "reset" gives
     * 0x6F with byte 8 set to 0x10, and any other hex gives 0x6F with the payload length and
     * CurrentNumber.
     */
    public byte[] buildPacket(String Cmd, int CurrentNumber) {
        byte[] bCmd;
        int curType = 0;
        int cmdLen;
        String strCmd = Cmd;
        if (strCmd == null) {
            curType = 0;
        } else if (strCmd.equals("reset")) {
            curType = 2;
        } else {
            curType = 1;
        }
        if (curType == 0 || 2 == curType) {
            bCmd = new byte[10];
        } else {
            // Payload length is half the hex length, e.g. a 4-character command gives a 14-byte
            // array and bytes 6F 04 00 00 00 ... in the header.
            cmdLen = strCmd.length() / 2;
            bCmd = new byte[10 + cmdLen];
        }

        switch (curType) {
            case 0:
                Logger.debug(logTag, "Command type is icc Power On");
                bCmd[0] = 0x62;
                bCmd[1] = 0x00;
                bCmd[2] = 0x00;
                bCmd[3] = 0x00;
                bCmd[4] = 0x00;
                bCmd[5] = 0x00;
                bCmd[6] = 0x00;
                bCmd[7] = 0x00;
                bCmd[8] = 0x00;
                bCmd[9] = 0x00;
                break;
            case 1:
                byte[] cmd = HexLog.hexToBytesPadded(Cmd);
                // The length is written little-endian in bytes 1 to 4, and the shifts take each
                // byte of the low 32 bits.
                long len = Cmd.length() / 2;
                for (int i = 0; i < cmd.length; i++) {
                    bCmd[i + 10] = cmd[i];
                }

                bCmd[0] = 0x6F;
                bCmd[1] = (byte) len;
                bCmd[2] = (byte) (len >> 8);
                bCmd[3] = (byte) (len >> 16);
                bCmd[4] = (byte) (len >> 24);
                bCmd[5] = 0x00;
                bCmd[6] = 0x00;
                bCmd[7] = 0x00;
                bCmd[8] = (byte) CurrentNumber;
                bCmd[9] = 0x00;
                break;

            case 2:
                bCmd[0] = 0x6F;
                bCmd[1] = 0x00;
                bCmd[2] = 0x00;
                bCmd[3] = 0x00;
                bCmd[4] = 0x00;
                bCmd[5] = 0x00;
                bCmd[6] = 0x00;
                bCmd[7] = 0x00;
                bCmd[8] = 0x10;
                bCmd[9] = 0x00;
                break;

        }

        return bCmd;
    }

    /**
     * Runs on the tspWait thread: each pass sleeps 100 ms and then adds one to waitCounter until
     * waiting turns false; an interrupt also clears waiting and ends the loop.
     */
    private Runnable timeoutTicker = new Runnable() {
        public void run() {
            while (waiting == true) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    waiting = false;
                    e.printStackTrace();
                }
                waitCounter++;
            }
        }
    };
}
