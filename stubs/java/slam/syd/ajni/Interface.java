// Stands in for slam.syd.ajni.Interface of the SYD terminal library (shipped with the terminal, served
// by no registry): the one device lock that AJniMethod and BlueMethod take around every device call,
// and the terminal facts the native side fills in. The lock is real (one permit); the terminal facts
// keep their "unknown" values because no native library reports them.
package slam.syd.ajni;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class Interface {
    private static final Semaphore sLock = new Semaphore(1);

    /** Terminal type; AJniMethod sets 1 after a successful Mini_Init. */
    public static byte mTerminalType = 0;
    public static byte mOsSubType = 0;
    public static byte[] mFactoryCode = new byte[1];

    /** Waits up to 5 s for the device lock. */
    public static boolean acquire() {
        try {
            return sLock.tryAcquire(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /** Takes the device lock only if it is free now. */
    public static boolean tryAcquire() {
        return sLock.tryAcquire();
    }

    /** Frees the device lock; a second release does not add a permit. */
    public static synchronized void release() {
        if (sLock.availablePermits() == 0) {
            sLock.release();
        }
    }

    /** OS type handed to JniCall.Mini_Init; 0 = not known. */
    public static int getOSType() {
        return 0;
    }

    /** The text before the first NUL of a string read from a zero-filled buffer. */
    public static String GetSubString(String s) {
        int end = s.indexOf('\0');
        return end < 0 ? s : s.substring(0, end);
    }
}
