package com.jalnovia.cm10085.kaihu.step1.rule;

import android.support.v7.widget.GridLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface RuleSelector {
	
	public interface RuleSelectionListener {
		void onSelect(String rule);
	}

	/**
	 * Interface fields are implicitly public static final. This one map is therefore shared by
	 * every selector and keyed by the input number.
	 */
	Map<String, List<Match>> matchCache = new HashMap<>();

	/**
	 * 当前选中的规则
	 */
	RuleOption getSelected();

	/**
	 * 输入字符
	 * 
	 * <pre>
	 * rule.onInput(输入的字符);
	 * List<RuleSelector.Match> m = rule.getMatches(输入的字符);
	 * rule.getSelected() == 选上的规则;
	 * </pre>
	 */
	void onInput(String c);

	/**
	 * 在输入的字符中寻找匹配规则的起始
	 * 
	 * @param number
	 *            输入的字符
	 * @return 找到匹配的起始位置列表
	 */
	List<Match> getMatches(String number);

	/**
	 * 命中后满足的规则的位置列表
	 * 
	 */
	public class Match {
		/**
		 * start is inclusive and end is exclusive, as Matcher.start and Matcher.end report them.
		 */
		public int start;
		public int end;
	}

	/**
	 * 规则被选中
	 * 
	 * @return 若被选中为true
	 */
	boolean isLimited();

	/**
	 * 显示选项界面
	 * 
	 * @param optionsView
	 *            选项将被添加在此列表中
	 */
	void render(GridLayout optionsView, RuleSelectionListener listener);

	/**
	 * 获取所有可选规则
	 */
	RuleOption[] getOptions();

	/**
	 * 规则的选项
	 * 
	 */
	public interface RuleOption {
		/**
		 * 获取选项标题
		 */
		String getLabel();

		/**
		 * 获取选项规则
		 */
		String getPattern();
	}
}
