/*
 * Decodes a hex string into a caller-supplied byte array, two characters per byte, and holds an
 * uppercase hex-digit table built in the static block.
 */
package com.g.hexutil;

public class HexDecoder {
	public static final byte[] HEX_DIGITS;

	/**
	 * bytes must hold hexStr.length() / 2 bytes. An odd-length string throws
	 * StringIndexOutOfBoundsException at the last charAt(i + 1). For example, "1aFF" fills {0x1a,
	 * 0xFF} and returns 2.
	 */
	public static int decodeHexInto(final String hexStr, final byte[] bytes) {
		int i = 0; // index into the hexStr
		int j = 0; // index into bytes
		while (i < hexStr.length()) {
			byte hexDigit = (byte) hexStr.charAt(i);
			if (hexDigit >= '0' && hexDigit <= '9')
				bytes[j] = (byte) ((hexDigit - '0') << 4);
			if (hexDigit >= 'a' && hexDigit <= 'f')
				bytes[j] = (byte) (((hexDigit - 'a') + 10) << 4);
			if (hexDigit >= 'A' && hexDigit <= 'F')
				bytes[j] = (byte) (((hexDigit - 'A') + 10) << 4);

			hexDigit = (byte) hexStr.charAt(i + 1);
			if (hexDigit >= '0' && hexDigit <= '9')
				bytes[j] += (byte) ((hexDigit - '0'));
			if (hexDigit >= 'a' && hexDigit <= 'f')
				bytes[j] += (byte) (((hexDigit - 'a') + 10));
			if (hexDigit >= 'A' && hexDigit <= 'F')
				bytes[j] += (byte) (((hexDigit - 'A') + 10));

			i += 2; // consumed 2 hex digits from str
			j++; // consumed 1 byte
		}
		return i / 2; // number of bytes decoded
	}

	static {
		HEX_DIGITS = new byte[] { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'A', 'B', 'C', 'D', 'E', 'F' };
	}
}
