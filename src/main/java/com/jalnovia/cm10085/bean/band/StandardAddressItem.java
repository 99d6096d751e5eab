package com.jalnovia.cm10085.bean.band;

/**
 * One standard address of the broadband address search (a "beans" row of queryBbDetailAddress),
 * or one community of the community search, which sets only name, code and the community flag.
 */
public class StandardAddressItem {
	private String standAddrName;
	private String addrCode;
	private boolean isCommunityData;

	public StandardAddressItem() {
	}

	public String getStandAddrName() {
		return standAddrName;
	}

	public void setStandAddrName(String standAddrName) {
		this.standAddrName = standAddrName;
	}

	public String getAddrCode() {
		return addrCode;
	}

	public void setAddrCode(String addrCode) {
		this.addrCode = addrCode;
	}

	public boolean isCommunityData() {
		return isCommunityData;
	}

	public void setIsCommunityData(boolean isCommunityData) {
		this.isCommunityData = isCommunityData;
	}
}
