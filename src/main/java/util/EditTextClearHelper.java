package util;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Puts a clear icon at the right end of a field while it has focus and text; a tap on the icon
 * empties the field. The field's other compound drawables stay.
 */
public class EditTextClearHelper {

    public void bindClearButton(final EditText editText) {
        final Drawable icon = editText.getContext().getResources()
                .getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // Sized to the text, so the icon does not make the field taller.
        int size = (int) (editText.getTextSize() * 1.2f);
        icon.setBounds(0, 0, size, size);

        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                showIcon(editText, icon);
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showIcon(editText, icon);
            }
        });
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (editText.getCompoundDrawables()[2] == icon
                        && event.getX() >= editText.getWidth() - editText.getPaddingRight() - icon.getBounds().width()) {
                    // Cleared on the lifting touch; the whole gesture is used up here.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        editText.setText("");
                    }
                    return true;
                }
                return false;
            }
        });
        showIcon(editText, icon);
    }

    /**
     * The same clear icon under another name.
     */
    public void attachIcon(EditText editText) {
        bindClearButton(editText);
    }

    private static void showIcon(EditText editText, Drawable icon) {
        Drawable[] drawables = editText.getCompoundDrawables();
        boolean visible = editText.hasFocus() && !TextUtils.isEmpty(editText.getText());
        editText.setCompoundDrawables(drawables[0], drawables[1], visible ? icon : null, drawables[3]);
    }
}
