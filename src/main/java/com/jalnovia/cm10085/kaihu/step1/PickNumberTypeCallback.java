/*
 * Forwards each RuleSelector selection to PickNumberFragment: onSelect passes the string unchanged
 * to fragment.onStyleSelected.
 */
package com.jalnovia.cm10085.kaihu.step1;

import com.jalnovia.cm10085.kaihu.step1.rule.RuleSelector;

    final class PickNumberTypeCallback
        implements RuleSelector.RuleSelectionListener
    {
    
        /**
         * The constructor is private, so this factory is the only way to build one; the listener
         * keeps the fragment for its whole life.
         */
        public static RuleSelector.RuleSelectionListener create(PickNumberFragment fragment)
        {
            return new PickNumberTypeCallback(fragment);
        }
    
        @Override
        public void onSelect(String s)
        {
            fragment.onStyleSelected(s);
        }
    
        private final PickNumberFragment fragment;
    
        private PickNumberTypeCallback(PickNumberFragment fragment)
        {
            this.fragment = fragment;
        }
    }
