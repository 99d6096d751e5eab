// Stands in for slam.syd.ajni.IDCardProc of the SYD terminal library (shipped with the terminal,
// served by no registry): splits a raw ID-card record read from the device into text (IDCardInfo)
// and the WLT photo. The record layout belongs to the vendor's library; this stand-in parses
// nothing: it reports an empty photo and answers -1.
package slam.syd.ajni;

public class IDCardProc {
    private static int sCommunicateType = 0;

    public static void setCommunicateType(int type) {
        sCommunicateType = type;
    }

    public int Parse_card_info(byte[] raw, IDCardInfo info, int[] photoLen, byte[] photo) {
        if (photoLen != null) {
            photoLen[0] = 0;
        }
        return -1;
    }

    public int Parse_card_info(byte[] raw, IDCardInfo info, short[] photoLen, byte[] photo) {
        if (photoLen != null) {
            photoLen[0] = 0;
        }
        return -1;
    }
}
