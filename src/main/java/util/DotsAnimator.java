/*
 * Animates a trailing ellipsis on a TextView by rewriting its text each time a shared
 * ValueAnimator repeats.
 */
package util;

import android.widget.TextView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public class DotsAnimator {

    /**
     * One animator serves every call. Starting dots on a second view drops the first view's
     * listener, and stopDots stops whichever view is animating.
     */
    private static ValueAnimator timer = ValueAnimator.ofInt(new int[]{0, 1});

    public static void startDots(final TextView textView) {
        final String originalText = textView.getText().toString();
        // 1 is RESTART and -1 is INFINITE, so a repeat fires every 700 ms until stopDots.
        timer.setRepeatMode(1);
        timer.setRepeatCount(-1);
        timer.setDuration(700L);
        timer.removeAllListeners();
        // Each repeat appends one more dot, cycling through zero to three dots.
        timer.addListener(new AnimatorListenerAdapter() {
            int count;

            @Override
            public void onAnimationRepeat(Animator animation) {
                count++;
                textView.setText(originalText);
                for (int i = 0; i < count % 4; i++) {
                    textView.append(".");
                }
            }
        });
        timer.start();

        textView.setTag(timer);
    }

    /**
     * Leaves the text as the last repeat set it, which may still end in dots.
     */
    public static void stopDots(final TextView textView) {
        timer.cancel();
        timer.end();
    }
}
