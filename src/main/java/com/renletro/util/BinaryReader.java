package com.renletro.util;

/**
 * Reads unsigned integers from byte arrays.
 */
public class BinaryReader {
	/**
	 * The value of length bytes of data from offset, big-endian if bigEndian, else little-endian
	 * (the ID record's UCS-2 text is little-endian).
	 */
	public static int readInt(boolean bigEndian, int offset, int length, byte[] data) {
		int value = 0;
		for (int i = 0; i < length; i++) {
			int b = data[offset + (bigEndian ? i : length - 1 - i)] & 0xFF;
			value = (value << 8) | b;
		}
		return value;
	}
}
