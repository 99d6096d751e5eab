package com.zendara.quota;

import android.location.Location;
import android.net.wifi.ScanResult;
import android.telephony.CellLocation;

import java.util.List;

/**
 * Decides whether the device has moved enough to collect new cell or Wi-Fi data by comparing the
 * current Location and the second entry of the SignalSource lists with the state saved in
 * cellState and wifiState. A detection that reports a change replaces the saved cell snapshot or
 * the saved access-point BSSIDs. The thresholds are static, so they are shared by all instances.
 */
public final class LocationChangeDetector {
	/**
	 * Thresholds are compared with Location.distanceTo, which measures in metres.
	 */
	private static int wifiDistanceLimit = 10;
	private static int cellDistanceLimit = 100;
	private static float matchRatio = 0.5F;
	private SignalSource source;
	protected WifiState wifiState = new WifiState(this);
	protected LocationState cellState = new LocationState(this);

	protected LocationChangeDetector(SignalSource provider) {
		this.source = provider;
	}

	protected static void reset() {
		return;
	}

	protected static void setWifiDistanceLimit(int distance) {
		wifiDistanceLimit = distance;
	}

	protected static void setCellDistanceLimit(int distance) {
		cellDistanceLimit = distance;
	}

	protected final boolean detectCellChange(Location location) {
		boolean changed = false;
		if (source != null) {
			List cells = source.getCellLocations();
			if (cells != null && location != null) {
				String info = "cell.list.size: " + (cells != null ?
						String.valueOf(cells.size()) : "0");
				CellSnapshot newCellInfo = null;
				// Element 1, the second entry, is used, so fewer than two entries never counts as
				// a change.
				if (cells != null && cells.size() >= 2) {
					newCellInfo = new CellSnapshot((CellLocation) cells.get(1));
					if (cellState.lastLocation == null) {
						changed = true;
					} else {
						float distance = location.distanceTo(cellState.lastLocation);
						float limit = (float) cellDistanceLimit;
						// Within the distance limit, a change is still reported if any of network
						// type, MCC, MNC, LAC or cell ID differs.
						changed = distance > limit;
						if (!changed) {
							boolean same = newCellInfo.networkType == cellState.lastCell.networkType &&
									newCellInfo.mcc == cellState.lastCell.mcc &&
									newCellInfo.mnc == cellState.lastCell.mnc &&
									newCellInfo.lac == cellState.lastCell.lac &&
									newCellInfo.cellId == cellState.lastCell.cellId;
							changed = !same;
						}
						String str3 = "collect cell?: " + changed;
					}
				}
				// The cell snapshot is replaced only when a change is reported; the saved location
				// is not updated here.
				if (changed) {
					cellState.lastCell = newCellInfo;
				}
			}
		}
		return changed;
	}

	protected final boolean detectWifiChange(Location location) {
		boolean changed = false;
		if (source != null) {
			List wifiList = source.getWifiScans();
			List newWifiList = null;
			// As with cells, only the second entry of the scan list is used, and it is itself a
			// list of ScanResult.
			if (wifiList.size() >= 2) {
				newWifiList = (List) wifiList.get(1);
				if (wifiState.lastLocation == null) {
					changed = true;
				} else if (newWifiList != null && newWifiList.size() > 0) {
					float distance = location.distanceTo(wifiState.lastLocation);
					float limit = (float) wifiDistanceLimit;
					changed = distance > limit;
					if (!changed) {
						List lastWifiList = wifiState.accessPoints;
						// enough shared BSSIDs between both scans count as the same place
						boolean matched;
						if (newWifiList != null && lastWifiList != null) {
							int newCount = newWifiList.size();
							int lastCount = lastWifiList.size();
							float total = newCount + lastCount;
							if (newCount == 0 && lastCount == 0) {
								matched = true;
							} else if (newCount != 0 && lastCount != 0) {
								int common = 0;
								for (int i = 0; i < newCount; ++i) {
									String bssid = ((ScanResult) newWifiList.get(i)).BSSID;
									if (bssid != null) {
										for (int k = 0; k < lastCount; ++k) {
											if (bssid.equals(((AccessPoint) lastWifiList.get(k)).bssid)) {
												common++;
												break;
											}
										}
									}
								}
								// Twice the shared BSSID count must reach total × matchRatio. For
								// example, 4 new and 6 saved give total 10, so common × 2 ≥ 5
								// needs 3 shared BSSIDs.
								matched = common << 1 >= total * matchRatio;
							} else {
								matched = false;
							}
						} else {
							matched = false;
						}
						changed = !matched;
					}
				}
			}
			// On change, the saved access points are replaced by the new scan's BSSIDs. When the
			// list is null, this only clears them.
			if (changed) {
				wifiState.accessPoints.clear();
				int count = newWifiList != null ? newWifiList.size() : 0;
				for (int i = 0; i < count; ++i) {
					ScanResult scan = (ScanResult) newWifiList.get(i);
					wifiState.accessPoints.add(new AccessPoint(scan.BSSID));
				}
			}
		}
		return changed;
	}
}
