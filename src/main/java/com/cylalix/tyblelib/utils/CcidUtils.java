/*
 * Encodes and decodes frames that have a 10-byte header with a 32-bit little-endian length in
 * bytes 1 to 4. The two parse methods read that length from a response whose first byte is -128,
 * and return -1 for any other first byte. The two build methods write a header starting with byte
 * 111 and place the data after it in a 1024-byte buffer.
 */
package com.cylalix.tyblelib.utils;

import android.util.Log;

public class CcidUtils {
    private static final String LOG_TAG = "CCID";

    public final static int HEADER_LENGTH = 10;

    public static int parseResponseValue(int commandLength, byte[] command,
                                                   byte[] response)
    {
        int i = -1;

        if (response[0] != -128)
            Log.e("CCID", "Response Data Head is not 0x80!");
        else {
            int[] values = new int[] { 0, 0, 0, 0 };

            // little-endian 32-bit value in bytes 1..4
            for (int index = 0; index < 4; index++) {
                // Each byte is made unsigned and shifted into place. For bytes 1 to 4 of 16, 1, 0,
                // 0 the result is 16 + 256 = 272. A byte 4 of 128 or more overflows int and yields
                // a negative number.
                values[index] = ((response[(1 + index)] < 0) ? (response[(1 + index)] + 256) : response[(1 + index)]);

                values[index] *= (1 << 8 * index);
            }

            i = (values[0] + values[1] + values[2] + values[3]);
        }
        return i;
    }

    public static int parseResponseLength(byte[] response)
    {
        int length = -1;

        if (response[0] != -128)
            Log.e("CCID", "Response Data Head is not 0x80!");
        else {
            int[] values = new int[] { 0, 0, 0, 0 };

            for (int index = 0; index < 4; index++) {
                values[index] = ((response[(1 + index)] < 0) ? (response[(1 + index)] + 256) : response[(1 + index)]);

                values[index] *= (1 << 8 * index);
            }

            length = (values[0] + values[1] + values[2] + values[3]);
        }
        return length;
    }

    public static byte[] buildXfrBlock(byte[] data, int length)
    {
        // The char literal gives a fixed 1024-byte buffer, so a length above 1014 makes the
        // arraycopy below throw.
        byte[] xfrBlock = new byte['Ѐ'];

        xfrBlock[0] = 111;

        for (int index = 0; index < 4; index++) {
            // Example: length 300 puts 44 in byte 1 and 1 in byte 2.
            xfrBlock[(1 + index)] = ((byte)(length >> 8 * index & ~0));
        }

        for (int index = 0; index < 5; index++) {
            // Sets bytes 3 to 7, with 16 at byte 5 and 0 elsewhere; bytes 8 and 9 stay 0 from
            // allocation.
            if (index == 2)
                xfrBlock[(3 + index)] = 16;
            else {
                xfrBlock[(3 + index)] = 0;
            }
        }

        System.arraycopy(data, 0, xfrBlock, HEADER_LENGTH, length);

        return xfrBlock;
    }

    public static byte[] buildEmptyXfrBlock(byte[] data, int length)
    {
        byte[] xfrBlock = new byte['Ѐ'];

        xfrBlock[0] = 111;

        for (int index = 0; index < 4; index++) {
            xfrBlock[(1 + index)] = ((byte)(length >> 8 * index & ~0));
        }

        for (int index = 0; index < 5; index++) {
            xfrBlock[(5 + index)] = 0;
        }

        // Byte 9 becomes 16 only for null or empty data, and no data is copied when length is 0.
        if ((data == null) || (data.length == 0)) {
            xfrBlock[9] = 16;
        }

        if (length > 0) {
            System.arraycopy(data, 0, xfrBlock, HEADER_LENGTH, length);
        }

        return xfrBlock;
    }
}
