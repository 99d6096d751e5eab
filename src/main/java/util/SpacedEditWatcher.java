/*
 * Keeps an EditText's text split into groups of groupSize characters separated by spaces. Each
 * edit strips all spaces, re-inserts them and restores the cursor near where it was. attachTo must
 * run first, since it stores the EditText and registers the watcher. The updating flag stops the
 * watcher from reacting to its own setText.
 */
package util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

public class SpacedEditWatcher implements TextWatcher {

    private int groupSize;
    EditText editText;
    boolean updating;

    /**
     * groupSize must be positive; zero makes insertSpaces divide by zero.
     */
    public SpacedEditWatcher(final int groupSize) {
        this.groupSize = groupSize;
    }

    public void attachTo(EditText editText) {
        this.editText = editText;
        this.editText.setLongClickable(false);
        // Returning false from onCreateActionMode stops the selection action mode from starting,
        // so no copy or paste menu appears.
        this.editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
        this.editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!updating) {
            // Read before reformatText, because setText moves the cursor.
            int oldSel = editText.getSelectionEnd();
            reformatText();
            int len = editText.getText().length();
            // With groupSize 4, deleting the 5 from "1234 5" leaves the cursor at 5, a multiple of
            // 5. The cursor therefore moves by count - before to 4, which lies within the
            // reformatted "1234 ".
            if ((oldSel == 0) || (oldSel % (groupSize + 1) != 0)) {
                editText.setSelection(Math.min(oldSel, len));
            } else {
                editText.setSelection(Math.min(oldSel - before + count, len));
            }
        }
    }

    private void reformatText() {
        updating = !updating;
        String text = getRawText();
        text = insertSpaces(text);
        editText.setText(text);
        updating = !updating;
    }

    private String insertSpaces(String form) {
        // A space follows every full group, including the last. With groupSize 4, "12345678"
        // becomes "1234 5678 " and "123456" becomes "1234 56".
        int groups = form.length() / groupSize;
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < groups; i++) {
            formatted.append(form.substring(i * groupSize, (i + 1) * groupSize));
            formatted.append(" ");
        }
        formatted.append(form.substring(groups * groupSize));
        return formatted.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public String getRawText() {
        // Removes every space, including any the user typed, before the text is regrouped.
        return editText.getText().toString().replaceAll(" ", "");
    }
}
