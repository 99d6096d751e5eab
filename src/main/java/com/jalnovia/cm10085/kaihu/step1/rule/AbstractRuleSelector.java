/*
 * Base for number-filter selectors that form a chain, each holding an optional parent and the
 * option the user picked. onInput lets a limited selector add its matches for the typed number to
 * the shared matchCache, then passes the same number up to the parent, so every selector in the
 * chain gets a turn. render draws the options as a grid and updates the selection on tap.
 * Subclasses supply the options, the limit test and the matches, often via findMatches.
 */
package com.jalnovia.cm10085.kaihu.step1.rule;

import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalnovia.cm10085.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AbstractRuleSelector implements RuleSelector {

	/**
	 * Next selector up the chain; a null parent ends the forwarding in onInput.
	 */
	protected RuleSelector parent;

	/**
	 * Each subclass constructor sets this to its unlimited option, and taps in render change it.
	 */
	public RuleOption selected;

	@Override
	public RuleOption getSelected() {
		return selected;
	}

	public AbstractRuleSelector(RuleSelector parent) {
		this.parent = parent;
	}

	@Override
	public void onInput(String number) {
		List<Match> matches;
		// getMatches is called only when this selector is limited, and a null result adds nothing.
		// matchCache is a static map declared in RuleSelector, so all selectors share one entry
		// per number. New matches are appended to that entry rather than replacing it.
		if (isLimited() && (matches = getMatches(number)) != null) {
			List<Match> list = matchCache.get(number);
			if (list == null) {
				List<Match> list2 = new ArrayList<RuleSelector.Match>();
				list2.addAll(matches);
				matchCache.put(number, list2);
			} else {
				list.addAll(matches);
				matchCache.put(number, list);
			}
		}
		if (parent != null) {
			parent.onInput(number);
		}
	}

	@Override
	public void render(final GridLayout optionsView, final RuleSelectionListener listener) {
		final LayoutInflater layoutInflater = LayoutInflater.from(optionsView.getContext());
		optionsView.removeAllViews();
		for (final RuleOption i : getOptions()) {
			View optionRoot = layoutInflater.inflate(R.layout.item_rule, null);
			TextView optionText = (TextView) optionRoot.findViewById(R.id.text);
			optionText.setText(i.getLabel());
			optionText.setClickable(true);
			optionsView.addView(optionRoot);
			// Marks the tile of the current option. A tap does not move this highlight by itself;
			// render must run again.
			optionText.setSelected(i == selected);
			optionText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selected = i;
					listener.onSelect(i.getLabel());
				}
			});
		}
	}

	/**
	 * Collects the start and exclusive end of each non-overlapping regex hit, from left to right.
	 * For example, "13800448844" with "4+" gives 5..7 and 9..11. A number with no hit gives an
	 * empty list.
	 */
	protected List<Match> findMatches(String number, String pattern) {
		Matcher m = Pattern.compile(pattern).matcher(number);
		List<Match> ret = new ArrayList<>();
		while (m.find()) {
			Match r = new Match();
			r.start = m.start();
			r.end = m.end();
			ret.add(r);
		}
		return ret;
	}

}
