/*
 * Shows a message with a loading, success or failed indicator, chosen by Type when the dialog is
 * built. Callers chain setMessage, setButtonText and setButtonListener before the dialog is shown,
 * because onCreate reads those fields once to build the view. The window size, the indicator
 * layout inflated into progress_wrap and the button's visibility all depend on the type.
 */
package com.jalnovia.cm10085.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;

public class MyDialog extends Dialog {

    Type type;
    String message;
    String buttonText;
    View.OnClickListener buttonListener;

    public MyDialog(Context context, Type type) {
        // LOADING gets its own style; SUCCESS and FAILED share MyDialog.
        super(context, type == Type.LOADING ? R.style.MyLoadingDialog : R.style.MyDialog);
        this.type = type;
    }

    private int dpToPx(int dp) {
        float density = this.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: at density 2.0, dpToPx(160) is
        // (int)320.5 = 320.
        return (int)(density * dp + 0.5F);
    }

    public MyDialog setButtonListener(View.OnClickListener listener) {
        this.buttonListener = listener;
        return this;
    }

    public MyDialog setMessage(String msg) {
        this.message = msg;
        return this;
    }

    public MyDialog setButtonText(String str) {
        this.buttonText = str;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.requestWindowFeature(Window.FEATURE_PROGRESS);
        this.setContentView(R.layout.my_dialog);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        Button btn = (Button)this.findViewById(R.id.btn_ok);
        FrameLayout progressWrap = (FrameLayout)this.findViewById(R.id.progress_wrap);
        LayoutInflater inflater = LayoutInflater.from(this.getContext());

        if (this.type == Type.LOADING) {
            lp.gravity = 17;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Width is the shorter screen side less 160dp, but at least 210dp: at density 2 with a
            // shorter side of 720, 720 - 320 = 400 is raised to 420.
            lp.width = Math.min(App.getScreenWidth(), App.getScreenHeight()) - this.dpToPx(160);
            lp.width = Math.max(lp.width, this.dpToPx(210));
            inflater.inflate(R.layout.progress_loading, progressWrap, true);
            // The loading variant shows no button.
            btn.setVisibility(View.GONE);
        } else if (this.type == Type.SUCCESS) {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = this.dpToPx(305);
            inflater.inflate(R.layout.progress_success, progressWrap, true);
        } else if (this.type == Type.FAILED) {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = this.dpToPx(305);
            inflater.inflate(R.layout.progress_failed, progressWrap, true);
        }

        this.getWindow().setAttributes(lp);
        // By default the button only dismisses; a listener given to setButtonListener replaces
        // this one, so that listener must dismiss the dialog itself if it should close.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // A null or empty text keeps the layout's own button label.
        if (!TextUtils.isEmpty(this.buttonText)) {
            btn.setText(buttonText);
        }
        if (this.buttonListener != null) {
            btn.setOnClickListener(buttonListener);
        }
        ((TextView)this.findViewById(R.id.dialog_message)).setText(this.message);
    }

    public enum Type {
        LOADING,
        SUCCESS,
        FAILED
    }
}
