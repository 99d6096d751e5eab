/*
 * Holds the last cell snapshot and location that LocationChangeDetector compares against.
 */
package com.zendara.quota;

import android.location.Location;

public final class LocationState {
	CellSnapshot lastCell = new CellSnapshot(null);
	Location lastLocation = null;

	protected LocationState(LocationChangeDetector detector) {
	}
}
