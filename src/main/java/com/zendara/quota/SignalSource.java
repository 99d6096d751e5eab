package com.zendara.quota;

import java.util.List;

/**
 * Supplies the radio samples LocationChangeDetector compares: the cell locations
 * (CellLocation items) and the Wi-Fi scans (each a List of ScanResult).
 */
public interface SignalSource {
	List getCellLocations();

	List getWifiScans();
}
