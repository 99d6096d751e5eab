package util;

import android.widget.TextView;

import com.i.a.a_2;
import com.i.a.b_2;
import com.i.a.m;

public class DotsAnimator {

    private static m timer = com.i.a.m.b(new int[]{0, 1});

    public static void startDots(final TextView textView) {
        final String originalText = textView.getText().toString();
        timer.b(1);
        timer.a(-1);
        timer.b(700L);
        // Each repeat appends one more dot, cycling through zero to three dots.
        timer.a(new b_2() {
            int count;

            @Override
            public void d(a_2 animation) {
                count++;
                textView.setText(originalText);
                for (int i = 0; i < count % 4; i++) {
                    textView.append(".");
                }
            }
        });
        timer.a();

        textView.setTag(timer);
    }

    public static void stopDots(final TextView textView) {
        timer.cancel();
        timer.b();
    }
}
