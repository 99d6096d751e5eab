package com.jalnovia.cm10085.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that shows the state of the request it started: progress 0 is idle (its own text),
 * 1 to 99 busy, 100 done, -1 failed. While busy or done it takes no clicks; the enabled state
 * stays with the caller.
 */
public class ProgressButton extends Button {

    private CharSequence idleText;

    public ProgressButton(Context context) {
        super(context);
        idleText = getText();
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        idleText = getText();
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        idleText = getText();
    }

    public void setProgress(int progress) {
        if (progress == 0) {
            setText(idleText);
            setClickable(true);
        } else if (progress == 100) {
            setText("完成");
            setClickable(false);
        } else if (progress < 0) {
            setText("失败");
            setClickable(true);
        } else {
            setText("请稍候...");
            setClickable(false);
        }
    }
}
