/*
 * Builds transfer frames with the CcidUtils builders, then copies out only the 10-byte header plus
 * length data bytes and drops the unused tail of the builders' fixed 1024-byte buffer.
 */
package com.cylalix.tyblelib.utils;

public class CcidCommandBuilder {
    public static final byte[] DEFAULT_FRAME = { 114, 0, 0, 0, 0, 16, 0, 0, 0, 0 };

    public static byte[] buildTrimmedXfrBlock(byte[] data, int length) {
        byte[] fullBlock = CcidUtils.buildXfrBlock(data,length);

        byte[] buffer = new byte[length + 10];

        // length may be at most 1014, or the builder's own copy throws first.
        System.arraycopy(fullBlock, 0, buffer, 0, length+10);

        return buffer;
    }

    public static byte[] buildTrimmedEmptyXfrBlock(byte[] data, int length) {
        byte[] fullBlock = CcidUtils.buildEmptyXfrBlock(data,length);

        byte[] buffer = new byte[length + 10];

        System.arraycopy(fullBlock, 0, buffer, 0, length+10);

        return buffer;
    }
}
