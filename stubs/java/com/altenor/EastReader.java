// Stands in for com.altenor.EastReader, the JNI holder of one vendor's SIM-writer library (a .so
// shipped with the writer; served by no registry, absent from the project). Without the native
// library there is no writer: nothing is read and every call answers -1.
package com.altenor;

public class EastReader {
    public static int GetDllVersion(byte[] ver, int len) {
        return -1;
    }

    public static int GetRandNum(byte[] random) {
        return -1;
    }

    public static int Authentication(String auth) {
        return -1;
    }

    public static int Personalize(String auth, int type, String data, String ext) {
        return -1;
    }
}
