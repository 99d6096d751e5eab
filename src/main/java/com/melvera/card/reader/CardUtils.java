/*
 * Helpers for the card reader. They reverse each adjacent character pair of an ICCID, prefix a hex
 * pair count, and map reader error codes to Chinese messages; unknown codes pass through
 * unchanged.
 */
package com.melvera.card.reader;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class CardUtils {

    /**
     * The named keys and the numeric keys map to the same four texts, but "-1" takes error-4's
     * text and "-2" takes error-1's.
     */
    private static Map<String, String> messages = new HashMap<>();

    static {

        messages.put("cmos-sim-error-1", "SIM卡片未插入写卡器");
        messages.put("cmos-sim-error-2", "写卡数据不正确");
        messages.put("cmos-sim-error-3", "SIM卡不是空卡");
        messages.put("cmos-sim-error-4", "连接设备失败");

        messages.put("-2", "SIM卡片未插入写卡器");
        messages.put("-3", "写卡数据不正确");
        messages.put("-4", "SIM卡不是空卡");
        messages.put("-1", "连接设备失败");

    }

    // 交换每两个相邻字符的位置
    static String swapDigitPairs(String iccid) {
        if (!TextUtils.isEmpty(iccid)) {
            int length = iccid.length();
            char[] chars = iccid.toCharArray();
            StringBuilder builder = new StringBuilder();
            // Only length/2 pairs are written, so "89860012" becomes "98680021" and an odd final
            // character is not copied; empty or null input comes back as is.
            for (int i = 0; i < length / 2; i++) {
                builder.append(chars[i * 2 + 1]).append(chars[i * 2]);
            }
            iccid = builder.toString();
        }
        return iccid;
    }

    static String withLengthPrefix(String iccid) {
        // The prefix is the lowercase hex of the pair count with no padding: 20 characters give
        // 10, written "a"; 32 characters give "10".
        return Integer.toHexString(iccid.length() / 2) + iccid;
    }

    static String lookupErrorMessage(String reason) {
        String s = messages.get(reason);
        // A missing or empty mapping returns the input code itself.
        return !TextUtils.isEmpty(s) ? s : reason;
    }

}
