/*
 * Phone number field that accepts only digits and shows them grouped as 3-4-rest with single
 * spaces. The watcher is added only while the view is attached; it reformats each change and, once
 * the text is already formatted, puts the cursor back.
 */
package com.melvera.framework.widget.view;

import android.content.Context;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

import util.SimpleTextWatcher;

public class TelephoneEditText extends EditText {
    private final PhoneNumberWatcher watcher = new PhoneNumberWatcher();

    public TelephoneEditText(Context context) {
        super(context);
        setKeyListener(DigitsKeyListener.getInstance("1234567890"));
    }

    public TelephoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setKeyListener(DigitsKeyListener.getInstance("1234567890"));
    }

    public TelephoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setKeyListener(DigitsKeyListener.getInstance("1234567890"));
    }

    private class PhoneNumberWatcher extends SimpleTextWatcher {

        int lastSelection;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Only single-character edits update the saved cursor; the pass started by setText has
            // a larger count and keeps the earlier value.
            if(count <= 1)
                lastSelection = getSelectionEnd();

            String formatted = formatPhone(s.toString());
            if(!formatted.equals(s.toString())) {
                // setText calls this watcher again; that nested pass finds the text already
                // formatted and only moves the cursor, so the recursion stops there.
                setText(formatted);
            } else {
                if(lastSelection==4||lastSelection==9){
                    // Positions 4 and 9 sit just after the two spaces. Example: a fourth digit
                    // typed into "138" becomes "138 1"; the nested pass has before 4 and count 5,
                    // so a saved 4 becomes 4 - 4 + 5 = 5, the end.
                    setSelection(Math.max(0, Math.min(lastSelection-before+count, s.length())));
                }else{
                    setSelection(Math.min(lastSelection, s.length()));
                }
            }
        }
    }

    /**
     * Strips spaces, then regroups the digits: "13812" gives "138 12" and "13812345678" gives "138
     * 1234 5678"; three digits or fewer come back unchanged.
     */
    private String formatPhone(String input) {
        final String EMPTY_STRING = "";
        final char SINGLE_SPACE = ' ';
        final String spaceRegExp = SINGLE_SPACE + "";
        String pure = input.replaceAll(spaceRegExp, EMPTY_STRING);
        if (pure.length() > 3) {
            if (pure.length() > 3 && pure.length() <= 7) {
                pure = pure.substring(0, 3) + SINGLE_SPACE + pure.substring(3);
            } else {
                pure = pure.substring(0, 3) + SINGLE_SPACE + pure.substring(3, 7) + SINGLE_SPACE + pure.substring(7);
            }
        }
        return pure;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addTextChangedListener(watcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeTextChangedListener(watcher);
    }

}
