package com.altenor.syd.sunnada.bluetooth;

/**
 * Number helpers of the protocol classes. Multi-byte numbers travel low byte first, as ProPack
 * writes them.
 */
public class Commen {
	/** Little-endian value of the bytes (at most four). */
	public static int bytes2int(byte[] b) {
		int v = 0;
		for (int i = Math.min(b.length, 4) - 1; i >= 0; i--) {
			v = (v << 8) | (b[i] & 0xff);
		}
		return v;
	}

	/** A char array holding the same values. */
	public static char[] int2char(int[] in) {
		char[] out = new char[in.length];
		for (int i = 0; i < in.length; i++) {
			out[i] = (char) in[i];
		}
		return out;
	}
}
