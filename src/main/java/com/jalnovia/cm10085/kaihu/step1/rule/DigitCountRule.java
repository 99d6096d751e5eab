/*
 * Selector for a digit to look for in the number. Once any digit other than UNLIMITED is chosen,
 * runs of that digit are added to the match cache.
 */
package com.jalnovia.cm10085.kaihu.step1.rule;

import java.util.List;

public class DigitCountRule extends AbstractRuleSelector {
	public DigitCountRule(RuleSelector parent) {
		super(parent);
		selected = DigitCountOption.UNLIMITED;
	}

	enum DigitCountOption implements RuleOption {
		UNLIMITED("不限"), ZERO("0"), ONE("1"), TWO("2"), THREE("3"), FOUR("4"), FIVE("5"), SIX("6"), SEVEN("7"), EIGHT(
				"8"), NINE("9");

		private String desc;

		DigitCountOption(String desc) {
			this.desc = desc;
		}

		@Override
		public String getLabel() {
			return desc;
		}

		@Override
		public String getPattern() {
			return this == UNLIMITED ? "" : getLabel();
		}
	}

	@Override
	public boolean isLimited() {
		return selected != DigitCountOption.UNLIMITED;
	}

	@Override
	public List<Match> getMatches(String number) {
		// The label plus "+" matches runs of the chosen digit. With "8", the number "13888" gives
		// one match from 2 to 5.
		return findMatches(number, selected.getLabel() + "+");
	}

	@Override
	public RuleOption[] getOptions() {
		return DigitCountOption.values();
	}

}
