package util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Plain Button of the login forms (get-code button); the countdown and dots helpers drive its
 * text and enabled state.
 */
public class PatchedButton extends Button {

    public PatchedButton(Context context) {
        super(context);
    }

    public PatchedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PatchedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
