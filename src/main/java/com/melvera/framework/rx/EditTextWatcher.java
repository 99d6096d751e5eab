package com.melvera.framework.rx;

import android.text.Editable;

import com.f.a.a.l;

import util.SimpleTextWatcher;

public class EditTextWatcher extends SimpleTextWatcher {

    private final l<CharSequence> listener;

    public EditTextWatcher(l<CharSequence> listener) {
        this.listener = listener;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Passes a copy of the text after every change (the live Editable always equals itself).
        listener.a(s.toString());
    }

}
