/*
 * Selector offering carrier prefixes plus an unlimited choice. It is never limited and returns no
 * matches, so onInput only passes the number on to its parent.
 */
package com.jalnovia.cm10085.kaihu.step1.rule;

import java.util.List;

public class CarrierRule extends AbstractRuleSelector {

	enum CarrierOption implements RuleOption {
		UNLIMITED("不限"), SW134("134"), SW135("135"), SW136("136"), SW137("137"), SW138("138"), SW139("139"), SW147(
				"147"), SW150("150"), SW151("151"), SW152("152"), SW157("157"), SW158("158"), SW159("159"), SW178(
				"178"), SW182("182"), SW183("183"), SW184("184"), SW187("187"), SW188("188");

		private String desc;

		CarrierOption(String desc) {
			this.desc = desc;
		}

		@Override
		public String getLabel() {
			return desc;
		}

		@Override
		public String getPattern() {
			// UNLIMITED yields an empty pattern; each prefix option yields its own label, such as
			// "138".
			return this == UNLIMITED ? "" : getLabel();
		}
	}

	public CarrierRule(RuleSelector parent) {
		super(parent);
		selected = CarrierOption.UNLIMITED;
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
		return CarrierOption.values();
	}

}
