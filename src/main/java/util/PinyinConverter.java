package util;

import java.nio.charset.Charset;

/**
 * Turns Chinese text into the initials of its pinyin, so that a search such as "hd" finds
 * "海淀区". The common characters (GB2312 level 1) are ordered by pinyin in that code page, so the
 * initial follows from the code's place between the first characters of each letter. Other
 * characters are kept as they are.
 */
public class PinyinConverter {

    private static final char[] LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();
    /** GB2312 codes of 啊 芭 擦 搭 蛾 发 噶 哈 击 喀 垃 妈 拿 哦 啪 期 然 撒 塌 挖 昔 压 匝, and the end of level 1. */
    private static final int[] STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA,
            0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};

    public static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Charset gb = Charset.forName("GB2312");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 0x80) {
                sb.append(c);
                continue;
            }
            byte[] bytes = String.valueOf(c).getBytes(gb);
            if (bytes.length != 2) {
                sb.append(c);
                continue;
            }
            int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
            sb.append(initialOf(code, c));
        }
        return sb.toString();
    }

    private static char initialOf(int code, char c) {
        if (code < STARTS[0] || code >= STARTS[STARTS.length - 1]) {
            return c;
        }
        for (int i = LETTERS.length - 1; i >= 0; i--) {
            if (code >= STARTS[i]) {
                return LETTERS[i];
            }
        }
        return c;
    }
}
