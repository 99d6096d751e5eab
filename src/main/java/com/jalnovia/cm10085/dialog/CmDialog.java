/*
 * Builds the app's standard dialog: DialogBuilder collects the title, message, buttons, listeners,
 * custom view and type into a DialogParams, create fills defaults and constructs the CmDialog, and
 * onCreate lays out the shared cmdialog layout from those params. LOADING dialogs use the black
 * style with a centred spinner and white text; every other type, an unset one included, uses the
 * white style. Button clicks return through onClick, which forwards to the matching listener or
 * dismisses.
 */
package com.jalnovia.cm10085.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;

public class CmDialog extends Dialog implements View.OnClickListener {
    DialogParams params;

    /**
     * Cancelable by the back key and by an outside touch; the OK button only dismisses, since its
     * listener is null.
     */
    public static void showAlert(Context context, String message) {
        new DialogBuilder(context)
                .setTitle("提 示")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .setCancelable2(true)
                .create()
                .show();
    }

    /**
     * Not cancelable, because cancelable keeps its default of false; the listener must dismiss the
     * dialog itself.
     */
    public static void showAlert(Context context, String message, DialogInterface.OnClickListener listener) {
        new DialogBuilder(context)
                .setTitle("提 示")
                .setMessage(message)
                .setPositiveButton("确定", listener)
                .create()
                .show();
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons register this listener, so any other id is the cancel button.
        if (v.getId() == R.id.ok) {
            if (params.positiveListener != null) {
                // When a listener is given, the dialog stays open unless that listener dismisses
                // it; which is 0 for OK and 1 for cancel.
                params.positiveListener.onClick(this, 0);
            } else {
                this.dismiss();
            }
        } else {
            if (params.negativeListener != null) {
                params.negativeListener.onClick(this, 1);
            } else {
                this.dismiss();
            }
        }
    }

    /**
     * Returns this, so a builder chain can show the dialog and keep a reference to it in one
     * expression.
     */
    public CmDialog showDialog() {
        this.show();
        return this;
    }

    CmDialog(Context context, DialogParams params) {
        super(context, params.type == DialogType.LOADING ? R.style.myDialog_Black : R.style.myDialog_White);
        this.params = params;
        // cancelable defaults to false, so dialogs ignore the back key and outside touches unless
        // setCancelable2(true) was called.
        this.setCancelable(params.cancelable);
        this.setCanceledOnTouchOutside(params.cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.cmdialog);
        // This local params is the window layout, and it shadows the DialogParams field, which is
        // read below as this.params.
        WindowManager.LayoutParams params = getWindow().getAttributes();

        FrameLayout custom = (FrameLayout) this.findViewById(R.id.custom);
        Button okBtn = (Button) findViewById(R.id.ok);
        Button cancelBtn = (Button) findViewById(R.id.cancel);
        View loading = findViewById(R.id.nfc_loading);
        TextView title = (TextView) findViewById(R.id.title);
        TextView message = (TextView) findViewById(R.id.message);

        if (this.params.type == DialogType.LOADING) {
            params.gravity = Gravity.CENTER;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Example: if the smaller screen side is 1080 px and dpToPx gives 480 for 160 and 750
            // for 250, the width is max(600, 750) = 750.
            params.width = Math.min(App.getScreenWidth(), App.getScreenHeight()) - App.dpToPx(160.0F);
            params.width = Math.max(params.width, App.dpToPx(250.0F));

            loading.setVisibility(View.VISIBLE);
            message.setTextColor(Color.WHITE);
            message.setGravity(Gravity.CENTER);
        } else {
            params.width = App.dpToPx(305.0F);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            loading.setVisibility(View.GONE);
            message.setMovementMethod(new ScrollingMovementMethod());
        }
        // Applied after both branches so the width and height chosen above take effect.
        getWindow().setAttributes(params);

        if (TextUtils.isEmpty(this.params.title)) {
            title.setVisibility(View.GONE);
            findViewById(R.id.divider).setVisibility(View.GONE);
        } else {
            title.setText(this.params.title);
        }

        if (TextUtils.isEmpty(this.params.message)) {
            message.setVisibility(View.GONE);
        } else {
            message.setText(this.params.message);
            // The top icon comes from iconResId; with the default of 0 no icon is drawn.
            message.setCompoundDrawablesWithIntrinsicBounds(0, this.params.iconResId, 0, 0);
        }

        // When one button text is empty, the other button takes the blue background; when both are
        // empty, neither button is shown.
        if (TextUtils.isEmpty(this.params.positiveText)) {
            okBtn.setVisibility(View.GONE);
            cancelBtn.setBackgroundResource(R.drawable.bg_button_blue3);
        } else {
            okBtn.setText(this.params.positiveText);
            okBtn.setOnClickListener(this);
        }

        if (TextUtils.isEmpty(this.params.negativeText)) {
            okBtn.setBackgroundResource(R.drawable.bg_button_blue3);
            cancelBtn.setVisibility(View.GONE);
        } else {
            cancelBtn.setText(this.params.negativeText);
            cancelBtn.setOnClickListener(this);
        }

        // SUCCESS and FAILED drop the icon set above.
        if (this.params.type == DialogType.SUCCESS) {
            message.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (this.params.type == DialogType.FAILED) {
            message.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        if (this.params.customView != null) {
            // The view must not already have a parent, because addView rejects a child that is
            // attached elsewhere.
            custom.addView(this.params.customView);
        }
    }

    /**
     * Plain holder filled by DialogBuilder; unset fields stay null, 0 or false, and onCreate
     * treats them as absent.
     */
    static class DialogParams {
        DialogType type;
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;
        CharSequence title;
        CharSequence message;
        CharSequence positiveText;
        CharSequence negativeText;
        int iconResId;
        View customView;
        boolean cancelable;
    }

    public enum DialogType {
        LOADING,
        SUCCESS,
        FAILED
    }

    public static class DialogBuilder {
        DialogParams params;
        Context context;

        public DialogBuilder(Context context) {
            this.context = context;
            this.params = new DialogParams();
        }

        public DialogBuilder setType(DialogType type) {
            this.params.type = type;
            return this;
        }

        public DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.params.positiveText = text;
            this.params.positiveListener = listener;
            return this;
        }

        public DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.params.negativeText = text;
            this.params.negativeListener = listener;
            return this;
        }

        public DialogBuilder setTitle(CharSequence title) {
            this.params.title = title;
            return this;
        }

        public DialogBuilder setMessage(CharSequence message) {
            this.params.message = message;
            return this;
        }

        public DialogBuilder setCustomView(View view) {
            this.params.customView = view;
            return this;
        }

        public DialogBuilder setCancelable2(boolean cancelable) {
            this.params.cancelable = cancelable;
            return this;
        }

        public CmDialog create() {
            // SUCCESS and FAILED dialogs without a positive text get a default OK button whose
            // listener dismisses, so they always show a closing button.
            if (this.params.type == DialogType.SUCCESS || this.params.type == DialogType.FAILED) {
                if (TextUtils.isEmpty(this.params.positiveText)) {
                    this.params.positiveText = "确  定";
                    this.params.positiveListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                }
            }
            // The builder's params object is passed, not copied, so builder setters called after
            // create change the same object that this dialog reads in onCreate.
            return new CmDialog(this.context, this.params);
        }
    }
}
