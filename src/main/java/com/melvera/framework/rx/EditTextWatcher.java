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
        // Passes the live Editable after every change, not a copy of its text.
        listener.a(s);
    }

}
