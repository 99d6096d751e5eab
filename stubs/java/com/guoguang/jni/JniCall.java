// Stands in for the ID-card photo decoder com.guoguang.jni.JniCall (a JNI library shipped with the
// terminal; no registry serves it). Huaxu_Wlt2Bmp decodes the card's WLT photo to a BMP and answers
// 1 on success; without the native library nothing is decoded: -1.
package com.guoguang.jni;

public class JniCall {
    public static int Huaxu_Wlt2Bmp(byte[] wlt, byte[] bmp, int key) {
        return -1;
    }
}
