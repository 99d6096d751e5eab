/*
 * Drives a Bluetooth SIM card writer through the card library. The constructor initialises the
 * library for Bluetooth, and registerCard connects to an address. Each read or write call
 * disconnects in a finally block whatever the outcome, so a connection opened by registerCard ends
 * after one operation. Failures become ApiException values whose message is the library's last
 * error text mapped through CardUtils.
 */
package com.melvera.card.reader;

import android.content.Context;

import com.melvera.framework.error.ApiException;
import com.f.a.a.v;
import com.cylalix.tyCardLib.TYDeviceType;
import com.cylalix.tyCardLib.TyCardApi;

public class TyCardReader2 implements RegisterableCardReader {

    private TyCardApi api;

    public TyCardReader2(Context context) {
        api = new TyCardApi(context.getApplicationContext());
        api.initDevice(TYDeviceType.BT_DEVICE);
    }

    @Override
    public boolean registerCard(String address) {
        return api.connectDevice(address, true);
    }

    @Override
    public v<String> writeCard(String iccid) {
        try {
            // The ICCID is sent with its hex pair-count prefix; only a non-null reply starting
            // with "30" goes out through v.b, upper-cased.
            String s = api.OPS_WriteCard(CardUtils.withLengthPrefix(iccid));
            if (s != null && s.startsWith("30")) {
                return v.b(s.toUpperCase());
            }
            return errorResult();
        } finally {
            release();
        }
    }

    @Override
    public void release() {
        api.disconnectDevice();
    }

    private v<String> errorResult() {
        return v.a(new ApiException(CardUtils.lookupErrorMessage(api.OPS_GetOPSErrorMsg())));
    }

    @Override
    public v<String> readCardSn() {
        try {
            // Unlike writeCard and readIccid, exceptions here are caught and reported as "读取失败"
            // instead of propagating.
            String s = api.OPS_GetCardSN();
            if (s == null) {
                return errorResult();
            }
            return v.b(s.toUpperCase());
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
            String iccid = api.OPS_GetCardICCID();

            //null 说明其他问题
            if (iccid == null) {
                return errorResult();
            }
            //FFFFFFFFFFFFFFFFFFFF 为白卡,未写入数据的卡
            if ("FFFFFFFFFFFFFFFFFFFF".equals(iccid.toUpperCase())) {
                return v.a(new ApiException("此卡为白卡"));
            } else {
                // Each character pair is swapped back by swapDigitPairs before upper-casing.
                return v.b(CardUtils.swapDigitPairs(iccid).toUpperCase());
            }
        } finally {
            release();
        }
    }

}
