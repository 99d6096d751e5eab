package com.zendara.quota;

/**
 * One access point of the last recorded Wi-Fi scan, kept by its BSSID.
 */
public final class AccessPoint {
	String bssid;

	protected AccessPoint(String bssid) {
		this.bssid = bssid;
	}
}
