/*
 * Wraps a gardelor CardReader. registerCard succeeds when initCard returns 0. A write counts as
 * done only when the response starts with "30". Failures take their text from describeResult,
 * mapped through CardUtils.lookupErrorMessage. Every operation calls resetReader in its finally
 * block.
 */
package com.melvera.card.reader;

import android.content.Context;

import com.melvera.framework.error.ApiException;
import com.f.a.a.v;

/**
 * M88读卡类
 */
class M88CardReader implements RegisterableCardReader {

    private com.gardelor.card.CardReader reader;

    M88CardReader(Context context) {
        reader = new com.gardelor.card.CardReader(context);
    }

    @Override
    public boolean registerCard(String bluetoothName) {
        return reader.initCard(bluetoothName) == 0;
    }

    @Override
    public v<String> writeCard(String iccid) {
        try {
            String data = CardUtils.withLengthPrefix(iccid);
            String result = reader.writeCard(data);
            // A null response, or one not starting with "30", takes the error branch.
            if (result != null && result.startsWith("30")) {
                return v.b(result.toUpperCase());
            } else {
                String errorResult = reader.describeResult();
                // This one device message is replaced before lookup so that it gets the
                // not-blank-or-bad-data wording.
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
        reader.resetReader();
    }

    @Override
    public v<String> readCardSn() {
        try {
            String cardSn = reader.readCardSerial();
            // An empty serial is treated like null: the reason comes from describeResult.
            if (cardSn == null || "".equals(cardSn)) {
                String error = reader.describeResult();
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
                String error = reader.describeResult();
                return v.a(new ApiException(CardUtils.lookupErrorMessage(error)));
            }
            // Characters 4 through 23 give the 20-digit ICCID field. A cardInfo shorter than 24
            // characters throws StringIndexOutOfBoundsException, which is not caught here and
            // propagates after release.
            String iccid = cardInfo.substring(4, 24).toUpperCase();
            if (!"FFFFFFFFFFFFFFFFFFFF".equals(iccid)) {
                // The raw substring, not its uppercased copy, is passed to swapDigitPairs, and the
                // result is upper-cased afterwards.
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
