package util;

import android.text.Editable;
import android.widget.EditText;

/**
 * Attaches to a phone field: the digits show grouped 3-4-4 while typing, and getDigits() gives
 * them back without the spaces.
 */
public class PhoneNumberWatcher extends SimpleTextWatcher {

    private final EditText editText;
    private boolean updating;

    public PhoneNumberWatcher(EditText editText) {
        this.editText = editText;
        editText.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (updating) {
            return;
        }
        String text = s.toString();
        String formatted = PhoneNumberFormatter.format(text);
        if (!formatted.equals(text)) {
            // The cursor keeps its place among the digits: count the digits before it, then find
            // the same digit count in the formatted text.
            int selection = editText.getSelectionEnd();
            int digitsBefore = selection < 0 ? formatted.length()
                    : text.substring(0, Math.min(selection, text.length())).replaceAll(" ", "").length();
            int position = 0;
            for (int seen = 0; position < formatted.length() && seen < digitsBefore; position++) {
                if (formatted.charAt(position) != ' ') {
                    seen++;
                }
            }
            updating = true;
            s.replace(0, s.length(), formatted);
            updating = false;
            editText.setSelection(Math.min(position, s.length()));
        }
    }

    public String getDigits() {
        return editText.getText().toString().replaceAll(" ", "");
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public boolean isValidNumber() {
        return StringUtil.isPhoneNumber(getDigits());
    }

    public boolean isValidPhone() {
        return isValidNumber();
    }
}
