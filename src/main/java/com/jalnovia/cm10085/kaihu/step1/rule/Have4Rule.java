/*
 * Selector for whether the number holds the digit 4. Only HAVE4 makes it limited, and then each
 * single 4 is recorded as its own match.
 */
package com.jalnovia.cm10085.kaihu.step1.rule;

import java.util.List;

public class Have4Rule extends AbstractRuleSelector {

	enum Have4Option implements RuleOption {
		UNLIMITED("不限"), HAVE4("包含4"), NO4("不含4"), NO47("不含4和7");

		private String desc;

		Have4Option(String desc) {
			this.desc = desc;
		}

		@Override
		public String getLabel() {
			return desc;
		}

		@Override
		public String getPattern() {
			// Maps NO4 to "-4" and NO47 to "-4|-7". getMatches in this class builds its own "(4)"
			// search instead of reading this value.
			return this == UNLIMITED ? "" : this == HAVE4 ? "4" : this == NO4 ? "-4" : this == NO47 ? "-4|-7"
					: getLabel();
		}
	}

	public Have4Rule(RuleSelector parent) {
		super(parent);
		selected = Have4Option.UNLIMITED;
	}

	@Override
	public boolean isLimited() {
		return selected == Have4Option.HAVE4;
	}

	@Override
	public List<Match> getMatches(String number) {
		return findMatches(number, "(4)");
	}

	@Override
	public RuleOption[] getOptions() {
		return Have4Option.values();
	}

}
