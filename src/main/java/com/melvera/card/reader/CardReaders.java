/*
 * Holds a static list of known product IDs and always builds a TyCardReader from the given
 * Activity, whatever model is attached.
 */
package com.melvera.card.reader;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 读卡器工厂
 */
public class CardReaders {
    static final List<Integer> knownProductIds = new ArrayList<Integer>();
    static {
        knownProductIds.add(1254);
        knownProductIds.add(1839);
        knownProductIds.add(5692);
        knownProductIds.add(42533);
    }

    public static CardReader createReader(Activity app) {
        return new TyCardReader(app);
    }
}
