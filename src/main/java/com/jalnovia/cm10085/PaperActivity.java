/*
 * A ShootActivity camera screen for photographing paper forms, using its own layout. A true "f"
 * extra switches the tip to the reverse-side ID text, and the Enter key acts as the shutter.
 */
package com.jalnovia.cm10085;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;

public class PaperActivity extends ShootActivity {

    @BindView(R.id.tip)
    TextView mTip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("f", false)) {
            mTip.setText("请水平拍摄反面证件于框内\n保证文字清晰可见");
        }
    }

    // The Enter key works as the shutter button
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean b;
        // The shutter fires on key up. Key down is consumed as well, so neither half of an Enter
        // press reaches the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            onClickShutter();
            b = true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            b = true;
        } else {
            b = super.dispatchKeyEvent(event);
        }
        return b;
    }
}
