/*
 * Talks to a USB card device through TyCardApi, which is initialised for USB in the constructor.
 * This reader is not registerable. Its operations do not release the device. Every failure message
 * comes from OPS_GetOPSErrorMsg through CardUtils.lookupErrorMessage.
 */
package com.melvera.card.reader;

import android.content.Context;

import com.melvera.framework.error.ApiException;
import com.f.a.a.v;
import com.cylalix.tyCardLib.TYDeviceType;
import com.cylalix.tyCardLib.TyCardApi;

import org.reflection.ReflectUtils;

/**
 * 天喻卡连接类
 */
class TyCardReader implements CardReader {

    private TyCardApi api;

    TyCardReader(Context context) {
        api = new TyCardApi(context);
        api.initDevice(TYDeviceType.USB_DEVICE);
    }

    @Override
    public v<String> readCardSn() {
        String card = api.OPS_GetCardSN();
        if (card == null) {
            return errorResult();
        }
        return v.b(card.toUpperCase());
    }

    private v<String> errorResult() {
        // Reads the API's last error message, so it must be called right after the failing OPS_
        // call.
        return v.a(new ApiException(CardUtils.lookupErrorMessage(api.OPS_GetOPSErrorMsg())));
    }

    @Override
    public v<String> readIccid() {
        String iccid = api.OPS_GetCardICCID();
        if (iccid == null) {
            return errorResult();
        } else {
            // Twenty F digits mean a blank card; any other ICCID is digit-pair-swapped and
            // upper-cased.
            if (!"FFFFFFFFFFFFFFFFFFFF".equals(iccid.toUpperCase())) {
                iccid = CardUtils.swapDigitPairs(iccid);
                return v.b(iccid.toUpperCase());
            } else {
                return v.a(new ApiException("此卡为白卡"));
            }
        }
    }

    @Override
    public v<String> writeCard(String iccid) {
        String data = CardUtils.withLengthPrefix(iccid);
        String result = api.OPS_WriteCard(data);
        // Success requires a non-null response starting with "30".
        if (result == null || !result.startsWith("30")) {
            return errorResult();
        } else {
            return v.b(result.toUpperCase());
        }
    }

    @Override
    public void release() {
        // Reflection reaches the private deviceApi.target object and calls unListenUSBDevice on
        // it, so renaming those members in TyCardApi fails only at runtime.
        ReflectUtils.on(api).get("deviceApi").get("target").call("unListenUSBDevice");
    }
}
