/*
 * Stand-in for com.renletro.util.BinaryReader of the reader vendor's utility library (not in the
 * tree, not served): the one member the project's com.renletro.idcard.IdCardParser calls.
 */
package com.renletro.util;

public class BinaryReader {
    /** Reads len bytes at off of data as an unsigned integer, big or little endian. */
    public static int readInt(boolean bigEndian, int off, int len, byte[] data) {
        int v = 0;
        for (int i = 0; i < len; i++) {
            int b = data[bigEndian ? off + i : off + len - 1 - i] & 0xff;
            v = (v << 8) | b;
        }
        return v;
    }
}
