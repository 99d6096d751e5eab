package com.jalnovia.cm10085.bean.band;

/**
 * One entry of a cascading address menu (building, unit, floor, door): its label, the standard
 * address it stands for and its code. The selected flag is kept by the menu bar only.
 */
public class MenuAddressItem {
	private String address;
	private String standAddrName;
	private String addrCode;
	private boolean selected;

	public MenuAddressItem() {
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
