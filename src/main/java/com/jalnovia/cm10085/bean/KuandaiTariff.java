package com.jalnovia.cm10085.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The broadband product choice (initBbProductList / initBbProductListDeep): a list of fields
 * (tariff package, promotion, bound phone, devices, ...), each with its chosen values, and per
 * field the option list to choose from: groups of values, where a value may hold a child group.
 * The link from a value to its group, and from a child group to its value, is set when the
 * values or the children are set, so parsed trees carry it too.
 */
public class KuandaiTariff implements Serializable {

	public static class Field implements Serializable {
		private String id;
		private String label;
		private int type;
		private String hint;
		private String defaultValue;
		private boolean selectAble;
		private boolean nullable;
		private boolean option2nd;
		private List<Value> values;
		private Field extra;
		private boolean extraFieldAddAlready;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		/** 1 = the label in the value column and the first value beside it. */
		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getHint() {
			return hint;
		}

		public void setHint(String hint) {
			this.hint = hint;
		}

		public String getDefaultValue() {
			return defaultValue;
		}

		public void setDefaultValue(String defaultValue) {
			this.defaultValue = defaultValue;
		}

		public boolean isSelectAble() {
			return selectAble;
		}

		public void setSelectAble(boolean selectAble) {
			this.selectAble = selectAble;
		}

		public boolean isNullable() {
			return nullable;
		}

		public void setNullable(boolean nullable) {
			this.nullable = nullable;
		}

		public boolean isOption2nd() {
			return option2nd;
		}

		public void setOption2nd(boolean option2nd) {
			this.option2nd = option2nd;
		}

		public List<Value> getValues() {
			return values;
		}

		public void setValues(List<Value> values) {
			this.values = values;
		}

		public void addValue(Value value) {
			if (values == null) {
				values = new ArrayList<>();
			}
			values.add(value);
		}

		/** The field added below this one when a value with showExtra is chosen. */
		public Field getExtra() {
			return extra;
		}

		public void setExtra(Field extra) {
			this.extra = extra;
		}

		public boolean isExtraFieldAddAlready() {
			return extraFieldAddAlready;
		}

		public void setExtraFieldAddAlready(boolean extraFieldAddAlready) {
			this.extraFieldAddAlready = extraFieldAddAlready;
		}
	}

	public static class Value implements Serializable {
		private String id;
		private String label;
		private boolean selected;
		private boolean showExtra;
		private String extInfo;
		private String productType;
		private String isSelectAble;
		private String type;
		private Group group;
		private Group children;
		private int highLightStart = -1;
		private int highLightEnd = -1;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public boolean isShowExtra() {
			return showExtra;
		}

		public void setShowExtra(boolean showExtra) {
			this.showExtra = showExtra;
		}

		public String getExtInfo() {
			return extInfo;
		}

		public void setExtInfo(String extInfo) {
			this.extInfo = extInfo;
		}

		public String getProductType() {
			return productType;
		}

		public void setProductType(String productType) {
			this.productType = productType;
		}

		public String getIsSelectAble() {
			return isSelectAble;
		}

		public void setIsSelectAble(String isSelectAble) {
			this.isSelectAble = isSelectAble;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		/** The group holding this value (set by {@link Group#setValues}). */
		public Group getGroup() {
			return group;
		}

		public Group getChildren() {
			return children;
		}

		public void setChildren(Group children) {
			this.children = children;
			if (children != null) {
				children.parent = this;
				children.linkValues();
			}
		}

		public int getHighLightStart() {
			return highLightStart;
		}

		public void setHighLightStart(int highLightStart) {
			this.highLightStart = highLightStart;
		}

		public int getHighLightEnd() {
			return highLightEnd;
		}

		public void setHighLightEnd(int highLightEnd) {
			this.highLightEnd = highLightEnd;
		}
	}

	public static class Group implements Serializable {
		private String id;
		private int type;
		private int atLeast;
		private int atMost;
		private List<Value> values;
		private Value parent;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		/** 1 = multiple choice ("订购"), 2 = exactly one, other = single choice. */
		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getAtLeast() {
			return atLeast;
		}

		public void setAtLeast(int atLeast) {
			this.atLeast = atLeast;
		}

		public int getAtMost() {
			return atMost;
		}

		public void setAtMost(int atMost) {
			this.atMost = atMost;
		}

		public List<Value> getValues() {
			return values;
		}

		public void setValues(ArrayList<Value> values) {
			this.values = values;
			linkValues();
		}

		/** The value whose children this group is; null for a top-level group. */
		public Value getParent() {
			return parent;
		}

		void linkValues() {
			if (values != null) {
				for (Value value : values) {
					value.group = this;
				}
			}
		}
	}

	public static class Option implements Serializable {
		private List<Group> groups;
		private boolean searchable;
		private String searchHint;

		public List<Group> getGroups() {
			return groups;
		}

		public void setGroups(List<Group> groups) {
			this.groups = groups;
		}

		public boolean isSearchable() {
			return searchable;
		}

		public void setSearchable(boolean searchable) {
			this.searchable = searchable;
		}

		public String getSearchHint() {
			return searchHint;
		}

		public void setSearchHint(String searchHint) {
			this.searchHint = searchHint;
		}
	}
}
