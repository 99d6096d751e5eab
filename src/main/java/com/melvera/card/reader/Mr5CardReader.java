/*
 * Wraps a gardelor CardReaderBridge in the same pattern as M88CardReader. registerCard succeeds
 * when connectDevice returns 0. A write succeeds only on a response starting with "30". Error text
 * comes from getErrorMessage through CardUtils.lookupErrorMessage, and closeReader runs after
 * every operation.
 */
package com.melvera.card.reader;

import android.content.Context;

import com.melvera.framework.error.ApiException;
import com.f.a.a.v;

/**
 * MR5读卡器
 */
class Mr5CardReader implements RegisterableCardReader {

    private com.gardelor.card2.CardReaderBridge reader;

    Mr5CardReader(Context context) {
        reader = new com.gardelor.card2.CardReaderBridge(context);
    }

    @Override
    public boolean registerCard(String bluetoothName) {
        return reader.connectDevice(bluetoothName) == 0;
    }

    @Override
    public v<String> writeCard(String iccid) {
        try {
            String data = CardUtils.withLengthPrefix(iccid);
            String result = reader.writeCard(data);
            // Null or a response without the "30" prefix leads to the error branch, which queries
            // the bridge for its last error.
            if (result != null && result.startsWith("30")) {
                return v.b(result.toUpperCase());
            } else {
                String errorResult = reader.getErrorMessage();
                // This one bridge message is rewritten before lookup so that it reports a
                // non-blank card or bad data.
                if ("写卡卡片错误".equals(errorResult)) {
                    errorResult = "SIM卡不是空卡或数据错误";
                }
                return v.a(new ApiException(CardUtils.lookupErrorMessage(errorResult)));
            }
        } finally {
            release();
        }
    }

    @Override
    public void release() {
        reader.closeReader();
    }

    @Override
    public v<String> readCardSn() {
        try {
            String cardSn = reader.readCardSn();
            // Null and "" are both read as failure, and the bridge's last error is reported.
            if (cardSn == null || "".equals(cardSn)) {
                String error = reader.getErrorMessage();
                return v.a(new ApiException(CardUtils.lookupErrorMessage(error)));
            }
            cardSn = cardSn.toUpperCase();
            return v.b(cardSn);
        } finally {
            release();
        }
    }

    @Override
    public v<String> readIccid() {
        try {
            String cardInfo = reader.readCardInfo();
            if (cardInfo == null || "".equals(cardInfo)) {
                String error = reader.getErrorMessage();
                return v.a(new ApiException(CardUtils.lookupErrorMessage(error)));
            }
            // The ICCID occupies characters 4 to 23 of cardInfo. Shorter strings throw
            // StringIndexOutOfBoundsException, which escapes after closeReader runs.
            String iccid = cardInfo.substring(4, 24).toUpperCase();
            // An all-F field marks a blank card. Otherwise the digit pairs are swapped on the
            // original-case substring and then upper-cased.
            if (!"FFFFFFFFFFFFFFFFFFFF".equals(iccid)) {
                iccid = CardUtils.swapDigitPairs(cardInfo.substring(4, 24));
                iccid = iccid.toUpperCase();
                return v.b(iccid);
            } else {
                return v.a(new ApiException("此卡为白卡"));
            }
        } finally {
            release();
        }
    }
}
