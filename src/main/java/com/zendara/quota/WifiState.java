/*
 * Holds a list of access points and a location; they start empty and null, and the constructor
 * sets neither.
 */
package com.zendara.quota;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public final class WifiState {
	List<AccessPoint> accessPoints = new ArrayList<AccessPoint>();
	Location lastLocation = null;

	protected WifiState(LocationChangeDetector detector) {
	}
}
