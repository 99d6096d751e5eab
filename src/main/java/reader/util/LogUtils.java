package reader.util;

import android.util.Log;

/**
 * Debug log of the reader library (also used by app.bluetooth).
 */
public class LogUtils {
    public static void log(String message) {
        Log.d("ReaderLib", message);
    }
}
