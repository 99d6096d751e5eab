/*
 * Selector for digit shapes such as AABB or ABCBA. Like the carrier rule, it is never limited and
 * returns no matches, so onInput only forwards the number to its parent; the choice is exposed
 * through getSelected and getPattern.
 */
package com.jalnovia.cm10085.kaihu.step1.rule;

import java.util.List;

public class PatternRule extends AbstractRuleSelector {

	enum PatternOption implements RuleOption {
		UNLIMITED("不限"), AA("AA"), AAA("AAA"), ABC("ABC"), AAAA("AAAA"), ABAB("ABAB"), AABB("AABB"), ABBA("ABBA"), AABCC(
				"AABCC"), ABCBA("ABCBA");

		private String desc;

		PatternOption(String desc) {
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

	public PatternRule(RuleSelector parent) {
		super(parent);
		selected = PatternOption.UNLIMITED;
	}

	@Override
	public boolean isLimited() {
		return false;
	}

	@Override
	public List<Match> getMatches(String number) {
		return null;
	}

	@Override
	public RuleOption[] getOptions() {
		return PatternOption.values();
	}

}
