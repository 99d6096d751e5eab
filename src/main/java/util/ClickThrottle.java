/*
 * Debounces clicks with one static flag shared by every view: tryClick returns true once, then
 * false until a callback posted to the clicked view resets it 800 ms later.
 */
package util;

import android.view.View;

/**
 * 用于控制避免多次快速点击
 */

public class ClickThrottle {

    private static boolean clickEnabled = true;

    public static synchronized boolean tryClick(View v) {
        if (clickEnabled) {
            clickEnabled = false;
            // 800毫秒后解锁点击
            v.postDelayed(() -> resetThrottle(), 800);
            return true;
        } else
            return false;
    }

    static void resetThrottle() {
        clickEnabled = true;
    }
}
