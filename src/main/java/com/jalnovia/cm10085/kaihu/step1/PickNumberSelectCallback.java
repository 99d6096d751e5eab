/*
 * Forwards each RuleSelector selection to PickNumberFragment: onSelect passes the string as it is
 * to fragment.onOptionSelected.
 */
package com.jalnovia.cm10085.kaihu.step1;

import com.jalnovia.cm10085.kaihu.step1.rule.RuleSelector;

    final class PickNumberSelectCallback
        implements RuleSelector.RuleSelectionListener
    {
    
        /**
         * This is the only way to build one, since the constructor is private; the fragment stays
         * referenced for as long as the listener is held.
         */
        public static RuleSelector.RuleSelectionListener create(PickNumberFragment fragment)
        {
            return new PickNumberSelectCallback(fragment);
        }
    
        @Override
        public void onSelect(String s)
        {
            fragment.onOptionSelected(s);
        }
    
        private final PickNumberFragment fragment;
    
        private PickNumberSelectCallback(PickNumberFragment fragment)
        {
            this.fragment = fragment;
        }
    }
