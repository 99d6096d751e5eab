// Stands in for the request record of the location SDK client (com.b.a.location, its core is not
// served by any registry): one registered listener with its interval, distance and provider.
// LocationClient reads minTime (-1 = one answer only) and listener.
package com.b.a.location;

class LocationRequest {
    final long minTime;
    final float minDistance;
    final ExtendedLocationListener listener;
    final String provider;
    final boolean locationServiceEnabled;

    LocationRequest(long minTime, float minDistance, ExtendedLocationListener listener, String provider,
                    boolean locationServiceEnabled) {
        this.minTime = minTime;
        this.minDistance = minDistance;
        this.listener = listener;
        this.provider = provider;
        this.locationServiceEnabled = locationServiceEnabled;
    }
}
