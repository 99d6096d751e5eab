/*
 * Drives a per-second countdown on a Button. startCountdown disables the button and posts the
 * first tick, and each tick shows the remaining seconds and reposts itself one second later. At
 * zero, reset restores the label and re-enables the button, and then the optional finish callback
 * runs.
 */
package com.jalnovia.cm10085.account;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

public class CountdownButton {

    private Button button;

    int countdownSeconds = 60;

    String defaultText = "获取";

    // text shown after the remaining seconds
    private String suffix = "";

    Runnable finishCallback;

    /**
     * The Handler is built without a Looper argument, so it binds to the constructing thread's
     * Looper; create this object on the UI thread so ticks may touch the Button.
     */
    Handler timerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The value is decremented before it is shown. So startCountdown(60) shows 59s at
            // once, and reaches 0 and resets 59 seconds later.
            button.setText((--countdownSeconds)+"s"+suffix);
            if(countdownSeconds == 0) {
                reset();
                if (finishCallback != null) {
                    // This runs after reset, so the button is already enabled and shows
                    // defaultText when the callback starts.
                    finishCallback.run();
                }
            }else {
                timerHandler.sendEmptyMessageDelayed(0, 1000);
            }
            return true;
        }
    });

    public CountdownButton(Button button, String defaultText){
        this.button = button;
        this.defaultText = defaultText;
    }

    public CountdownButton(Button button, String defaultText, String suffix){
        this.button = button;
        this.defaultText = defaultText;
        this.suffix = suffix;
    }

    public void startCountdown(int countdownSeconds){
        button.setClickable(false);
        button.setEnabled(false);
        this.countdownSeconds = countdownSeconds;
        timerHandler.sendEmptyMessage(0);
    }

    public void reset() {
        timerHandler.removeMessages(0);
        button.setText(defaultText);
        button.setClickable(true);
        button.setEnabled(true);
    }

    public void stopCountdown(){
        // Unlike reset, this leaves the button disabled and showing its last count.
        timerHandler.removeMessages(0);
    }

    public void setFinishCallback(Runnable callback){
        this.finishCallback = callback;
    }

}
