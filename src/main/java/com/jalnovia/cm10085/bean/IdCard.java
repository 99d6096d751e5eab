package com.jalnovia.cm10085.bean;

/**
 * A second-generation ID card as read by realname.read.CardReader. Passed between the screens as
 * fastjson text in the "id" extra, so it keeps a no-argument constructor and plain getters and
 * setters; the avatar is the decoded photo (image bytes), serialised as Base64.
 */
public class IdCard {
	//姓名
	private String name;
	//性别（男/女）
	private String sex;
	//民族
	private String ethnicity;
	//出生日期 yyyyMMdd
	private String birth;
	//住址
	private String address;
	//公民身份号码
	private String cardNo;
	//签发机关
	private String authority;
	//有效期限 yyyy.MM.dd-yyyy.MM.dd
	private String period;
	//证件芯片序列号
	private String dn;
	//照片
	private byte[] avatar;
	//读取时的设备标识
	private String uuid;
	//读取时间
	private String timeTag;
	//解码服务的签名
	private String signStr;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getEthnicity() {
		return ethnicity;
	}

	public void setEthnicity(String ethnicity) {
		this.ethnicity = ethnicity;
	}

	public String getBirth() {
		return birth;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getAuthority() {
		return authority;
	}

	public void setAuthority(String authority) {
		this.authority = authority;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getDn() {
		return dn;
	}

	public void setDn(String dn) {
		this.dn = dn;
	}

	public byte[] getAvatar() {
		return avatar;
	}

	public void setAvatar(byte[] avatar) {
		this.avatar = avatar;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getTimeTag() {
		return timeTag;
	}

	public void setTimeTag(String timeTag) {
		this.timeTag = timeTag;
	}

	public String getSignStr() {
		return signStr;
	}

	public void setSignStr(String signStr) {
		this.signStr = signStr;
	}
}
