/*
 * Describes one selectable package as a Serializable bean: its code, name, description and tariff,
 * its domestic and in-province allowances, and UI state such as a selection flag and a highlight
 * range. Identity rests only on productCode, so equals and hashCode ignore selection, highlight
 * and every text field. Most getters return the stored value, null included; only the code and
 * name getters substitute an empty string.
 */
package com.jalnovia.cm10085.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class PackageItem implements Serializable{
	private int busiCardType;
	private boolean isSelected; // 是否被选中
	/**
	 * The highlight bounds start at -1 and stay there until set. The class never checks that start
	 * is below end, or that either bound lies within any text.
	 */
	private int highLightStart = -1;
	private int highLightEnd = -1;

	private String productCode; // 套餐代码
	private String productName; // 套餐名称
	private String productDesc; // 套餐描述
	private String productTariff;// 套餐资费

	private String gprsOut; // 国内流量
	private String gprsWithin; // 省内流量
	private String smsOut; // 国内短信
	private String smsWithin; // 省内短信
	private String callOut; // 国内语音
	private String callWithin; // 省内语音
	private String reminder;// 话费返还提醒
	private String smsInstructions; // 短信说明

	public PackageItem() {
	}

	/**
	 * Builds an item from a code alone, which is enough for equals and hashCode to match a fully
	 * filled item with the same code.
	 */
	public PackageItem(String productCode) {
		this.productCode = productCode;
	}

	public int getBusiCardType() {
		return busiCardType;
	}

	public void setBusiCardType(int busiCardType) {
		this.busiCardType = busiCardType;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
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

	public String getCallOut() {
		return callOut;
	}

	public void setCallOut(String callOut) {
		this.callOut = callOut;
	}

	public String getCallWithin() {
		return callWithin;
	}

	public void setCallWithin(String callWithin) {
		this.callWithin = callWithin;
	}

	public String getGprsOut() {
		return gprsOut;
	}

	public void setGprsOut(String gprsOut) {
		this.gprsOut = gprsOut;
	}

	public String getGprsWithin() {
		return gprsWithin;
	}

	public void setGprsWithin(String gprsWithin) {
		this.gprsWithin = gprsWithin;
	}

	/**
	 * Unlike getProductName, this writes "" back into the field when it is null or empty, so
	 * reading it changes state. For example, an item whose code was null stops being equal to
	 * another item whose code is still null.
	 */
	public String getProductCode() {
		if(TextUtils.isEmpty(productCode)){
			productCode = "";
		}
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getProductName() {
		return productName == null ? "" : productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductTariff() {
		return productTariff;
	}

	public void setProductTariff(String productTariff) {
		this.productTariff = productTariff;
	}

	public String getReminder() {
		return reminder;
	}

	public void setReminder(String reminder) {
		this.reminder = reminder;
	}

	public String getSmsInstructions() {
		return smsInstructions;
	}

	public void setSmsInstructions(String smsInstructions) {
		this.smsInstructions = smsInstructions;
	}

	public String getSmsOut() {
		return smsOut;
	}

	public void setSmsOut(String smsOut) {
		this.smsOut = smsOut;
	}

	public String getSmsWithin() {
		return smsWithin;
	}

	public void setSmsWithin(String smsWithin) {
		this.smsWithin = smsWithin;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		PackageItem that = (PackageItem) o;

		// Two items match when their codes are equal strings or when both codes are null. An empty
		// code and a null code do not match.
		return productCode != null ? productCode.equals(that.productCode) : that.productCode == null;

	}

	@Override
	public int hashCode() {
		return productCode != null ? productCode.hashCode() : 0;
	}
}
