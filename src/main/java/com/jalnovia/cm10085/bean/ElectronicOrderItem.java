/*
 * Holds the text fields of one electronic order as a Serializable bean that is filled through
 * setters. Every getter returns a non-null string. Most getters go through getNotNullString, which
 * turns null into an empty string, while the notes getter also replaces an empty value with a
 * fixed placeholder. Setters store whatever they receive, including null, so the substitution
 * happens only when a value is read.
 */
package com.jalnovia.cm10085.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class ElectronicOrderItem implements Serializable{
	/**
	 * Public string key whose value is the same as its own name; nothing in this class reads it.
	 */
	public static final String Electronic_Order_ID = "Electronic_Order_ID";
	//业务流水号
	private String transactionID;
	//业务编码
	private String orderItem;
	//电子工单信息
	private String orderCode;
	//区域编码
	private String regionId;
	//营业员姓名
	private String staffName;
	//营业员编码
	private String staffCode;
	//业务内容
	private String busiContent;
	//备注
	private String notesStr;
	//验证方式
	private String verifyMode;
	//客户姓名
	private String custName;
	//客户号
	private String custNo;
	//服务号码
	private String svcNum;
	//-当前日期
	private String nowDate;
	//省份名称
	private String provName;
	//省份短链接
	private String  provSite;

	//上传签名图片的地址
	private String uplloadSignUrl;



	public String getTransactionID() {
		return getNotNullString(transactionID);
	}
	public void setTransactionID(String transactionID) {
		this.transactionID = transactionID;
	}
	public String getOrderItem() {
		return getNotNullString(orderItem);
	}
	public void setOrderItem(String orderItem) {
		this.orderItem = orderItem;
	}
	public String getOrderCode() {
		return getNotNullString(orderCode);
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public String getRegionId() {
		return getNotNullString(regionId);
	}
	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}
	public String getStaffName() {
		return getNotNullString(staffName);
	}
	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}
	public String getStaffCode() {
		return getNotNullString(staffCode);
	}
	public void setStaffCode(String staffCode) {
		this.staffCode = staffCode;
	}
	public String getBusiContent() {
		return getNotNullString(busiContent);
	}
	public void setBusiContent(String busiContent) {
		this.busiContent = busiContent;
	}
	/**
	 * Unlike the other getters, both null and "" yield "无", so callers never see an empty notes
	 * value. Any non-empty text, even whitespace only, is returned unchanged.
	 */
	public String getNotesStr() {
		return TextUtils.isEmpty(notesStr) ? "无" : notesStr;
	}
	public void setNotesStr(String notesStr) {
		this.notesStr = notesStr;
	}
	public String getVerifyMode() {
		return getNotNullString(verifyMode);
	}
	public void setVerifyMode(String verifyMode) {
		this.verifyMode = verifyMode;
	}
	public String getCustName() {
		return getNotNullString(custName);
	}
	public void setCustName(String custName) {
		this.custName = custName;
	}
	public String getSvcNum() {
		return getNotNullString(svcNum);
	}
	public void setSvcNum(String svcNum) {
		this.svcNum = svcNum;
	}
	public String getNowDate() {
		return getNotNullString(nowDate);
	}
	public void setNowDate(String nowDate) {
		this.nowDate = nowDate;
	}
	public String getProvName() {
		return getNotNullString(provName);
	}
	public void setProvName(String provName) {
		this.provName = provName;
	}
	public String getProvSite() {
		return getNotNullString(provSite);
	}

	public void setProvSite(String provSite) {
		this.provSite = provSite;
	}

	public String getUplloadSignUrl() {
		return getNotNullString(uplloadSignUrl);
	}
	public void setUplloadSignUrl(String uplloadSignUrl) {
		this.uplloadSignUrl = uplloadSignUrl;
	}



	/**
	 * Shared null guard for the getters: null becomes "", and any other value, including an empty
	 * string, is returned as it is.
	 */
	private String getNotNullString(String str)
	{
		return str == null ? "" : str;
	}
	/**
	 * The customer number follows the same null-to-empty rule as the other fields; where it sits
	 * in the class has no effect.
	 */
	public String getCustNo() {
		return getNotNullString(custNo);
	}
	public void setCustNo(String custNo) {
		this.custNo = custNo;
	}


}
