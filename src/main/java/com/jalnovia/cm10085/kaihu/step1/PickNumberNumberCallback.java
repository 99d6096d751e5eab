/*
 * Forwards each RuleSelector selection to PickNumberFragment: onSelect passes the chosen string
 * unchanged to fragment.onNumberSelected.
 */
package com.jalnovia.cm10085.kaihu.step1;

import com.jalnovia.cm10085.kaihu.step1.rule.RuleSelector;

    final class PickNumberNumberCallback
        implements RuleSelector.RuleSelectionListener
    {
    
        /**
         * The constructor is private, so this factory is the only way to get one; it keeps the
         * fragment for as long as the listener lives.
         */
        public static RuleSelector.RuleSelectionListener create(PickNumberFragment fragment)
        {
            return new PickNumberNumberCallback(fragment);
        }
    
        @Override
        public void onSelect(String s)
        {
            fragment.onNumberSelected(s);
        }
    
        private final PickNumberFragment fragment;
    
        private PickNumberNumberCallback(PickNumberFragment fragment)
        {
            this.fragment = fragment;
        }
    }
