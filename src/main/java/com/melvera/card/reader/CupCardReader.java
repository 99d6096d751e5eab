/*
 * Adapts a Bluetooth DeviceControl to the RegisterableCardReader contract. registerCard opens the
 * connection by Bluetooth name. Each read or write then reports the device's integer status, turns
 * buffers into uppercase hex, and disconnects through release in its finally block. Non-zero
 * statuses go through errorMessage, and the resulting ApiException is passed to v.a, while hex
 * results are passed to v.b.
 */
package com.melvera.card.reader;

import android.content.Context;

import com.melvera.framework.error.ApiException;
import com.f.a.a.v;

/**
 * CUP读卡器
 */
class CupCardReader implements RegisterableCardReader {

    private com.g.device.DeviceControl reader;

    CupCardReader(Context context) {
        reader = com.g.bluetooth.BluetoothCardReader.getInstance(context.getApplicationContext(), 2);
    }

    /**
     * Emits two lowercase hex digits per byte and pads single digits with a leading zero; for
     * example {0x0A, 0xFF} gives "0aff". An empty array gives "", and callers upper-case the
     * result.
     */
    private static String bytesToHex(byte[] bytes) {
        String temp;
        String temp2 = "";
        if (bytes.length != 0) {
            for (byte b : bytes) {
                temp = Integer.toString(b & 0xFF, 16);
                if (temp.length() != 2) {
                    temp2 = temp2 + "0" + temp;
                } else {
                    temp2 = temp2 + temp;
                }
            }
        }
        return temp2;
    }

    /**
     * 根据错误码返回错误消息。
     * @param errorCode 错误码数字
     * @return 错误消息
     */
    private String errorMessage(int errorCode) {
        String error = "";
        // Any code not listed falls through to the default and returns "", so the ApiException
        // built from it carries an empty message.
        switch (errorCode) {
            case -536870911:
                error = "连接设备失败";
                break;
            case -536870910:
                error = "SIM卡片未插入写卡器";
                break;
            case -536870909:
                error = "设备连接已断开";
                break;
            case -536870908:
                error = "读卡失败";
                break;
            case -536870907:
                error = "SIM卡不是空卡";
                break;
            case -536870906:
                error = "写卡数据不正确";
                break;
            case -536870896:
                error = "无效参数";
                break;
            case -536870895:
                error = "发送APDU指令失败";
                break;
            case -536870894:
                error = "未知错误";
                break;
            case 234881031:
                error = "内存不足,缓存溢出";
                break;
            case 234881032:
                error = "通信超时";
                break;
            case 234881033:
                error = "没有数据";
                break;
            default:
                break;
        }
        return error;
    }

    @Override
    public boolean registerCard(String bluetoothName) {
        return reader.connect(bluetoothName);
    }

    @Override
    public v<String> writeCard(String iccid) {
        try {
            // The device fills these 5 status bytes, which become a 10-digit hex string on
            // success.
            byte[] physicalStatus = new byte[5];
            String data = CardUtils.withLengthPrefix(iccid);
            int result = reader.writeCard(data, physicalStatus);
            // Zero is the only success status; every other value is looked up through
            // errorMessage.
            if (result != 0){
                String errorMsg = errorMessage(result);
                return v.a(new ApiException(errorMsg));
            } else {
                return v.b(bytesToHex(physicalStatus).toUpperCase());
            }
        } finally {
            // release runs on every path. Exceptions from writeCard are not caught in this method,
            // so they propagate after the disconnect.
            release();
        }
    }

    @Override
    public v<String> readCardSn() {
        try {
            int result;
            // This 10-byte buffer yields a 20-character uppercase hex serial.
            byte[] cardSn = new byte[10];
            result = reader.readCardByType(1, cardSn);
            if ( result == 0) {
                return v.b(bytesToHex(cardSn).toUpperCase());
            } else {
                String errorMsg = errorMessage(result);
                return v.a(new ApiException(errorMsg));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return v.a(new ApiException("读取失败"));
        } finally {
            release();
        }
    }

    @Override
    public v<String> readIccid() {
        try {
            int result;
            byte[] cardId = new byte[10];
            result = reader.readCard(cardId);
            if (result == 0) {
                String cardSn = bytesToHex(cardId);
                // Twenty F digits, meaning all ten bytes are 0xFF, are reported as a blank card
                // instead of an ICCID.
                if (!"FFFFFFFFFFFFFFFFFFFF".equals(cardSn.toUpperCase())) {
                    // The hex is upper-cased before CardUtils.swapDigitPairs, and again after it.
                    String iccid = CardUtils.swapDigitPairs(cardSn.toUpperCase());
                    iccid = iccid.toUpperCase();
                    return v.b(iccid);
                } else {
                    return v.a(new ApiException("此卡为白卡"));
                }
            } else {
                String errorMsg = errorMessage(result);
                return v.a(new ApiException(errorMsg));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return v.a(new ApiException("读取失败"));
        } finally {
            release();
        }
    }

    @Override
    public void release() {
        reader.disconnect();
    }
}
