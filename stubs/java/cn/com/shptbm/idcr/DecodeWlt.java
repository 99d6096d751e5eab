// Stands in for the ID-card photo decoder cn.com.shptbm.idcr.DecodeWlt (a JNI library shipped with
// the reader; no registry serves it). Wlt2Bmp decodes the WLT file into a BMP file and answers 1 on
// success; without the native library nothing is decoded: -1.
package cn.com.shptbm.idcr;

public class DecodeWlt {
    public int Wlt2Bmp(String wltFile, String bmpFile) {
        return -1;
    }
}
