/*
 * Forwards each RuleSelector selection to PickNumberFragment: onSelect hands the string unchanged
 * to fragment.onInputSelected.
 */
package com.jalnovia.cm10085.kaihu.step1;

import com.jalnovia.cm10085.kaihu.step1.rule.RuleSelector;

    final class PickNumberInputCallback
        implements RuleSelector.RuleSelectionListener
    {
    
        /**
         * This is the only way to build one, since the constructor is private; the fragment stays
         * referenced while the listener is held.
         */
        public static RuleSelector.RuleSelectionListener create(PickNumberFragment fragment)
        {
            return new PickNumberInputCallback(fragment);
        }
    
        @Override
        public void onSelect(String s)
        {
            fragment.onInputSelected(s);
        }
    
        private final PickNumberFragment fragment;
    
        private PickNumberInputCallback(PickNumberFragment fragment)
        {
            this.fragment = fragment;
        }
    }
