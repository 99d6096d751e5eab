// Stands in for the old ID-card OCR SDK's engine (com.yunmai.android.engine.OcrEngine), which no
// registry serves; it needs the vendor's native engine, which is not in the tree. Like the SDK
// without its engine, it recognises nothing: the result has status 0 (not recognised), so the
// camera screen keeps trying or tells the user.
package com.yunmai.android.engine;

import android.content.Context;

import com.yunmai.android.vo.IDCard;

public class OcrEngine {
    public static final int RECOG_FAIL = 0;

    public IDCard recognize(Context context, byte[] jpeg, Object options) {
        IDCard card = new IDCard();
        card.setRecogStatus(RECOG_FAIL);
        return card;
    }
}
