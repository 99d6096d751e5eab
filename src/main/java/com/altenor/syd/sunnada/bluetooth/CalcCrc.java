/*
 * Computes a 16-bit checksum over a byte range using a 16-entry lookup table, handling each byte
 * as two four-bit halves with the high half first. recvMispos and recvIdcard compare the result
 * with two bytes in a frame.
 */
package com.altenor.syd.sunnada.bluetooth;

public class CalcCrc {
	private static char[] CRC_TABLE =
	{ 0x0000, 0x1021, 0x2042, 0x3063, 0x4084, 0x50A5, 0x60C6, 0x70E7, 0x8108, 0x9129, 0xA14A, 0xB16B, 0xC18C,
			0xD1AD, 0xE1CE, 0xF1EF };

	/**
	 * Covers bytes[calcStratPos] through bytes[calcStratPos + calcLen - 1], starting from crc. A
	 * calcLen of 0 returns crc cut to 16 bits.
	 */
	public static char CalcCrcValue(byte[] bytes, int calcStratPos, int crc, int calcLen) {

		for (int j = calcStratPos; j < calcLen + calcStratPos; j++) {
			char temp = 0;
			// Masking with 0xF keeps the table index in 0..15 even when the sign-extended negative
			// byte is shifted, and the char casts keep the register at 16 bits.
			temp = (char) ((char) (char) (crc << 4) ^ (CRC_TABLE[((char) ((char) (crc >> 12) ^ bytes[j] >> 4) & 0xF)]));
			crc = (char) ((char) (char) (temp << 4) ^ (CRC_TABLE[((char) ((char) (temp >> 12) ^ bytes[j] & 0xF) & 0xF)]));
		}
		return (char) crc;
	}

}
