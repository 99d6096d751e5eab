/*
 * Chooses a RegisterableCardReader implementation by matching substrings of the device model name.
 * The branches are tested in order, so the first match wins, and null is returned when none match.
 */
package com.melvera.card.reader;

import android.content.Context;

public class CardReaderFactory {

    public static RegisterableCardReader createReader(Context context, String modelName) {
        RegisterableCardReader reader = null;
        // "TY" and "HB" are matched against the name exactly as given, so a lowercase "ty" does
        // not pick this reader. The other tokens are compared after upper-casing, and a null
        // modelName throws here.
        if (modelName.toUpperCase().contains("63250") || modelName.contains("TY")) {
            reader = new TyCardReader2(context);
        } else if (modelName.toUpperCase().startsWith("SR")
                || modelName.toUpperCase().contains("SZZCS")) {
            reader = new SunriseCardReader(context);
        } else if (modelName.toUpperCase().contains("MR5")) {
            reader = new Mr5CardReader(context);
        } else if (modelName.toUpperCase().contains("M88")) {
            reader = new M88CardReader(context);
        } else if (modelName.toUpperCase().contains("CUP") || modelName.contains("HB")) {
            reader = new CupCardReader(context);
        }
        return reader;
    }
}
