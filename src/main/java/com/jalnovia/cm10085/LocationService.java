/*
 * Performs one location lookup each time the service is started and keeps the result in static
 * fields for other code to read. requestLocation sets locating and asks a LocationClient for
 * updates. The first callback clears locating, broadcasts actionLocationChanged, stores
 * coordinates only on success, then removes the listener and releases the client. Binding is not
 * supported.
 */
package com.jalnovia.cm10085;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;

public class LocationService extends Service {
    /**
     * Hold the last successful coordinates; a failed lookup leaves the previous values in place.
     */
    public static double longitude, latitude;
    public static boolean locating;
    /**
     * Set to null after a failed lookup.
     */
    public static com.b.a.location.ExtendedLocation lastLocation;
    public static String actionLocationChanged = "com.jalnovia.cm10085.ACTION_LOCATION_CHANGED";

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        requestLocation();
        // Every start command begins a new lookup, even if one is still running.
        return super.onStartCommand(intent, flags, startId);
    }

    private void requestLocation() {
        locating = true;

        final com.b.a.location.LocationClient client = com.b.a.location.LocationClient.getInstance(this);
        // getInstance returns null when the location SDK or service cannot be set up.
        if (client == null) {
            // Clears the flag so callers do not wait on a lookup that never started.
            locating = false;
            return;
        }
        client.setEnabled(false);
        client.requestLocationUpdates("lbs", -1L, 0.0F, new com.b.a.location.ExtendedLocationListener() {
            @Override
            public void onLocationReceived(com.b.a.location.ExtendedLocation extendedLocation) {
                locating = false;
                lastLocation = extendedLocation;

                Intent publish = new Intent(actionLocationChanged);
                // The broadcast carries no data; receivers read the static fields.
                sendBroadcast(publish);

                // Only a non-null location whose address error code is 0 updates longitude and
                // latitude.
                if(extendedLocation!=null && extendedLocation.getAddressDetail().getErrorCode()==0) {
                    longitude = extendedLocation.getLongitude();
                    latitude = extendedLocation.getLatitude();
                } else {
                    lastLocation = null;
                }

                // One-shot request: stop updates and release the client after the first result
                client.removeLocationUpdates(this);
                client.release();
            }

            @Override
            public void onLocationChanged(Location location) {
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {
            }

            @Override
            public void onProviderEnabled(String s) {
            }

            @Override
            public void onProviderDisabled(String s) {
            }
        });
    }
}
