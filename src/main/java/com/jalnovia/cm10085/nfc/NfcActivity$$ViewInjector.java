package com.jalnovia.cm10085.nfc;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.jalnovia.cm10085.R.id;

/**
 * Calls super first so the base screen's views are bound before read_skill; the layout must
 * contain read_skill.
 */
public class NfcActivity$$ViewInjector<T extends NfcActivity> extends ReadActivity$$ViewInjector<T> {
    @Override
    public void inject(Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        ((View) finder.findRequiredView(source, id.read_skill, "method 'readSkill'"))
                .setOnClickListener(new ReadSkillClickListener(this, target));
    }

    /**
     * Nothing beyond the base fields to clear.
     */
    @Override
    public void reset(T target) {
        super.reset(target);
    }
}
