package util;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Chinese names to the initials of their pinyin, for searching a list by letters:
 * "海淀区" gives "hdq". Other characters are kept as they are.
 */
public class PinyinConverter {

    public static String toPinyin(String text) {
        StringBuilder initials = new StringBuilder();
        if (text == null) {
            return "";
        }
        for (char c : text.toCharArray()) {
            // Null for a character that is not Chinese; a character with several readings gives
            // the first one.
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
            if (readings != null && readings.length > 0 && readings[0].length() > 0) {
                initials.append(readings[0].charAt(0));
            } else {
                initials.append(c);
            }
        }
        return initials.toString();
    }
}
