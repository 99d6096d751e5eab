/*
 * Button that shows a countdown label and stays disabled until it ends. startCountdown saves the
 * current label, disables the button and any linked input, creates a CountdownSource and passes
 * the ticker to its a. Each tick shows the count as "Ns"; at zero, resetButton passes the ticker
 * to b and restores the label and enabled state. Detaching while counting passes the ticker to b
 * and marks the countdown paused, and reattaching passes it to a again.
 */
package com.melvera.framework.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;

import com.melvera.framework.rx.CountdownSource;
import com.f.a.a.x;

public class SendSmsButton extends Button {

    private CharSequence originalText;
    private CountdownSource countdown;
    private EditText inputField;
    private boolean counting;
    private boolean paused;

    public SendSmsButton(Context context) {
        super(context);
    }

    public SendSmsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SendSmsButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private final x ticker = () -> onCountdownTick();

    final void onCountdownTick() {
        Integer nextCount = countdown.getCount();
        setText(nextCount + "s");
        if (nextCount == 0) {
            resetButton();
        }
    }

    public void setInput(EditText inputField) {
        this.inputField = inputField;
    }

    private void resetButton() {
        countdown.b(ticker);
        counting = false;
        setText(originalText);
        setEnabled(true);
        if (inputField != null) {
            inputField.setEnabled(true);
        }
    }


    public void startCountdown(int seconds) {
        originalText = getText();
        setEnabled(false);
        if (inputField != null) {
            inputField.setEnabled(false);
        }
        countdown = CountdownSource.create(seconds);
        countdown.a(ticker);
        counting = true;
        paused = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (counting && !paused) {
            countdown.b(ticker);
            paused = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (paused) {
            paused = false;
            countdown.a(ticker);
            // Refreshes the label from the current count right away, without waiting for the next
            // ticker call, and resets the button if the count is already zero.
            onCountdownTick();
        }
    }

}
