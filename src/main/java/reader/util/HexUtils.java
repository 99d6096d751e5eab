package reader.util;

/**
 * Utility helpers for hex conversion and framing rules used by the reader.
 */
public class HexUtils {
    private static boolean verboseMode = false;
    private static boolean logEnabled = false;

    /**
     * Convert an integer to uppercase hex, padded to an even length.
     */
    public static String toHex(int intData) {
        // Pads to whole bytes: 10 gives "0A", 256 gives "0100", and -1 gives "FFFFFFFF".
        String hex = "";
        try {
            hex = Integer.toHexString(intData).toUpperCase();
        } catch (Exception e) {
            // Ignore conversion failure and return empty hex.
        }
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        return hex;
    }

    /**
     * Append the LRC byte to a hex string (XOR checksum of each byte).
     */
    public static String appendLrc(String hexString) {

        long sum = 0;

        // The input must have even length, or the last substring throws. Example: "1B00021011"
        // XORs 1B^00^02^10^11 = 18, giving "1B0002101118".
        for (int i = 0; i < hexString.length(); i += 2) {

            long part = Long.parseLong(hexString.substring(i, i + 2), 16);
            sum = sum ^ part;
        }
        String lrc = Long.toHexString(sum).toUpperCase();
        // The XOR of bytes is always below 0x100, so one pad digit is enough.
        if (lrc.length() == 1) {
            lrc = "0" + lrc;
        }
        return hexString + lrc;
    }

    /**
     * Convert a byte range to a hex string.
     */
    public static String bytesToHex(byte[] data, int length) {
        StringBuilder sb = new StringBuilder();
        // length must not exceed data.length.
        for (int i = 0; i < length; i++) {
            // Masking stops sign extension, so byte -1 becomes "FF" rather than "FFFFFFFF".
            String current = Integer.toHexString(data[i] & 0xFF);
            if (current.length() == 1) {
                current = "0" + current;
            }
            sb.append(current.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * Return true if the response indicates another packet is expected.
     */
    public static boolean isNextPackage(String response) {
        boolean result = false;
        try {
            // Status "0A" at chars 6-7 is "Next package". Null or short input gives false.
            if ("0A".equals(response.substring(6, 8).toUpperCase().trim())) {
                result = true;
            }
        } catch (Exception e) {
            // Ignore parsing failure and return false.
        }
        return result;
    }

    /**
     * Convert a hex string into a byte array.
     */
    public static byte[] hexToBytes(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        // Odd-length input throws on the last pair. Non-hex chars are not rejected, since
        // Character.digit returns -1. Example: "1B00" gives {0x1B, 0x00}.
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
        }
        // Has no effect on the returned array.
        ReaderCommands.logBytes(data);
        return data;
    }

    /**
     * Convert hex string to ASCII; returns an empty string for odd-length input.
     */
    public static String hexToAscii(String s) {
        int n = s.length();
        if (n % 2 != 0) {
            return "";
        }
        StringBuilder sil = new StringBuilder();
        // Each hex pair becomes one char: "414243" gives "ABC". Empty input gives "".
        for (int i = 0; i < n - 1; i += 2) {
            String output = s.substring(i, (i + 2));

            int decimal = Integer.parseInt(output, 16);
            sil.append((char) decimal);
        }
        return sil.toString();
    }

    /**
     * Parse hex string to integer, returning -1 on invalid input.
     */
    public static int parseHexInt(String value) {
        // Null, overflow such as "FFFFFFFF", and the valid "-1" all return -1, so -1 does not
        // always mean invalid input.
        int result = -1;
        try {
            result = Integer.parseInt(value, 16);
        } catch (NumberFormatException ex) {
        }

        return result;
    }

    /**
     * Build the two-byte length field for a command.
     */
    public static String buildLength(String strPacket) {
        String packetLen = "";
        int iLen = strPacket.length();
        // The value is the packet's byte count plus 2. For "2521", 2 bytes give 4, which becomes
        // "0004".
        iLen = (iLen / 2) + 2;
        try {
            packetLen = Integer.toHexString(iLen).toUpperCase();

        } catch (Exception e) {
        }
        // Values below 0x100 are padded to four digits: 0x2A gives "002A". Values of 0x100 and up
        // are padded to even length only. Values above 0xFFFF give more than four digits.
        if (packetLen.length() < 3) {
            packetLen = "00" + packetLen;
            if (packetLen.length() % 2 != 0) {
                packetLen = "0" + packetLen;
            }
        } else {
            if (packetLen.length() % 2 != 0) {
                packetLen = "0" + packetLen;
            }
        }
        return packetLen;
    }

    /**
     * Verify the trailing LRC byte on a hex string.
     */
    public static boolean verifyLrc(String strData) {

        long sum = 0;
        // Input shorter than 2 chars throws.
        String rawData = strData.substring(strData.length() - 2, strData.length());
        strData = strData.substring(0, strData.length() - 2);
        for (int i = 0; i < strData.length(); i += 2) {
            long part = Long.parseLong(strData.substring(i, i + 2), 16);
            sum = sum ^ part;
        }

        strData = Long.toHexString(sum).toUpperCase();
        if (strData.length() == 1) {
            strData = "0" + strData;
        }

        // The comparison is case-sensitive against uppercase hex, so a lowercase trailing LRC
        // fails.
        return rawData.equals(strData);
    }

}
