package util;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Tells a double tap from the touches of any views: two downs no further apart in time than the
 * platform's double-tap timeout.
 */
public class DoubleClickDetector {

    private static long lastDownTime;

    public static synchronized boolean isDoubleClick(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        long downTime = event.getEventTime();
        if (lastDownTime != 0 && downTime - lastDownTime <= ViewConfiguration.getDoubleTapTimeout()) {
            // A third tap right after counts as the start of a new pair.
            lastDownTime = 0;
            return true;
        }
        lastDownTime = downTime;
        return false;
    }
}
