/*
 * Drives a Sunrise Bluetooth reader. registerCard registers the named device. Reads and writes
 * return the library's strings, and the failure codes "-1" to "-5" are mapped to messages held in
 * errorMessages. After each operation, release closes the reader and unregisters the Bluetooth
 * card.
 */
package com.melvera.card.reader;

import android.content.Context;
import android.os.Handler;

import com.melvera.framework.error.ApiException;
import com.f.a.a.v;

import java.util.HashMap;
import java.util.Map;

import sunrise.bluetooth.SRBluetoothCardReader;

/**
 * Sunrise蓝牙读卡器连接类
 */
class SunriseCardReader implements RegisterableCardReader {

    private SRBluetoothCardReader reader;
    /**
     * Keys are the string codes the library returns on failure. A code missing from this map gives
     * a null exception message.
     */
    private Map<String, String> errorMessages = new HashMap<String, String>();

    SunriseCardReader(Context context) {
        errorMessages.put("-2", "SIM卡片未插入写卡器");
        errorMessages.put("-3", "连接设备失败");
        errorMessages.put("-4", "写卡指令错误");
        errorMessages.put("-5", "写卡数据不正确");
        errorMessages.put("-1", "SIM卡不是空卡");
        // A Handler built with no Looper argument binds to the calling thread's Looper, so
        // constructing this reader on a thread without one throws.
        reader = new SRBluetoothCardReader(new Handler(), context);
    }

    @Override
    public boolean registerCard(String bluetoothName) {
        return reader.registerBlueCard(bluetoothName);
    }

    @Override
    public v<String> writeCard(String iccid) {
        try {
            String data = CardUtils.withLengthPrefix(iccid);
            String result = reader.writeMobileCard(data);
            // Unlike the other readers, the successful write response is passed on without
            // upper-casing.
            if (result != null && result.startsWith("30")) {
                return v.b(result);
            } else {
                return v.a(new ApiException(errorMessages.get(result)));
            }
        } finally {
            release();
        }
    }

    @Override
    public void release() {
        // The reader is closed first and then the Bluetooth card is unregistered, so a new
        // registerCard is needed before reuse.
        reader.closedReader();
        reader.unRegisterBlueCard();
    }

    @Override
    public v<String> readCardSn() {
        try {
            String cardSn = reader.readMobileICCardSM();
            // Only a 20-character string counts as a serial; anything else, null included, is used
            // as an errorMessages key.
            if (cardSn != null && cardSn.length() == 20) {
                return v.b(cardSn);
            } else {
                return v.a(new ApiException(errorMessages.get(cardSn)));
            }
        } finally {
            release();
        }
    }

    @Override
    public v<String> readIccid() {
        try {
            String iccid = reader.readMobileCardInfo();
            // A 20-character string is either all F, which means a blank card, or is
            // digit-pair-swapped and upper-cased. Other values are looked up as error codes.
            if (iccid != null && iccid.length() == 20) {
                if (!"FFFFFFFFFFFFFFFFFFFF".equals(iccid.toUpperCase())) {
                    iccid = CardUtils.swapDigitPairs(iccid);
                    iccid = iccid.toUpperCase();
                    return v.b(iccid);
                } else {
                    return v.a(new ApiException("此卡为白卡"));
                }
            } else {
                return v.a(new ApiException(errorMessages.get(iccid)));
            }
        } finally {
            release();
        }
    }
}
