// Stands in for the address detail of the missing location SDK core (com.sdk.lbs.location.core, not
// served by any registry). The app reads getErrorCode() (0 = success); the stand-in request manager
// (com.b.a.location.LocationRequestManager) fills the rest from its reverse lookup.
package com.sdk.lbs.location.core;

public class LocationSnapshot {
    /** 0: the location and its address were found. */
    public static final int SUCCESS = 0;
    /** No position came from the location service in time. */
    public static final int ERROR_NO_FIX = 1;
    /** The location service is missing or refused the request. */
    public static final int ERROR_UNAVAILABLE = 2;

    private int errorCode = SUCCESS;
    private String province;
    private String city;

    public LocationSnapshot() {
    }

    public LocationSnapshot(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
