/*
 * Adds to the parent view binder by attaching a ReadSkillClickListener to read_skill after the
 * parent's bindings. findRequiredView throws when that view is missing, and the returned Unbinder
 * calls reset, which only defers to the parent.
 */
package com.jalnovia.cm10085.nfc;

import android.view.View;

import butterknife.internal.Finder;

import com.jalnovia.cm10085.R.id;

public class NfcActivity_ViewBinder<T extends NfcActivity> extends ReadActivity_ViewBinder<T> {
    @Override
    public butterknife.Unbinder bind(Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        ((View) finder.findRequiredView(source, id.read_skill, "method 'readSkill'"))
                .setOnClickListener(new ReadSkillClickListener(this, target));
        return () -> reset(target);
    }

    @Override
    public void reset(T target) {
        super.reset(target);
    }
}
