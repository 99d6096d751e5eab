/*
 * Encodes bytes as Base64 with the same steps as Base64Des.encode, including '=' padding and a
 * space after every 60 characters.
 */
package util;

public class Base64Encoder {
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static String encode(byte[] bs) {
        int len = bs.length;
        StringBuffer out = new StringBuffer(bs.length * 3 / 2);
        int end = len - 3;
        int i = 0;
        int n = 0;

        while (i <= end) {
            int d = ((((int) bs[i]) & 0x0ff) << 16) | ((((int) bs[i + 1]) & 0x0ff) << 8) | (((int) bs[i + 2]) & 0x0ff);

            out.append(ALPHABET[(d >> 18) & 63]);
            out.append(ALPHABET[(d >> 12) & 63]);
            out.append(ALPHABET[(d >> 6) & 63]);
            out.append(ALPHABET[d & 63]);

            i += 3;

            // The 15th group of each run makes this true, so spaces follow characters 60, 120 and
            // so on.
            if (n++ >= 14) {
                n = 0;
                out.append(" ");
            }
        }

        // Two leftover bytes give three characters and one '=', and one leftover byte gives two
        // characters and '=='. An empty input matches neither branch and gives an empty string.
        if (i == 0 + len - 2) {
            int d = ((((int) bs[i]) & 0x0ff) << 16) | ((((int) bs[i + 1]) & 255) << 8);

            out.append(ALPHABET[(d >> 18) & 63]);
            out.append(ALPHABET[(d >> 12) & 63]);
            out.append(ALPHABET[(d >> 6) & 63]);
            out.append("=");
        } else if (i == 0 + len - 1) {
            int d = (((int) bs[i]) & 0x0FF) << 16;

            out.append(ALPHABET[(d >> 18) & 63]);
            out.append(ALPHABET[(d >> 12) & 63]);
            out.append("==");
        }

        return out.toString();
    }
}
