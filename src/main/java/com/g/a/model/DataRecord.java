/*
 * Holds a status, an offset, a length and a fixed 4096-byte buffer, and formatRecord renders the
 * given record through HexLog.
 */
package com.g.a.model;

import com.g.hexutil.HexLog;

/*
 * raw data buffer with its length fields
 */
public class DataRecord {
    public int status;
    public int offset;
    public int length;
    public byte data[] = new byte[4096];

    public String formatRecord(DataRecord dr) {
        return HexLog.bytesToHexLowerPrefix(dr.data, dr.offset)
                + HexLog.intToHex(dr.length);
    }
}
