/*
 * Holds one raw location record: timestamp, signal, cell identifiers (mcc, mnc, lac, cellId),
 * provider, radius and source as strings, plus a LocationSnapshot for the position.
 */
package com.b.a.location;

import com.sdk.lbs.location.core.LocationSnapshot;

/**
 * 位置记录类
 *
 */
public class LocationRecord {
    private String timestamp;
    private String signal;
    private String mcc;
    private String mnc;
    private String lac;
    private String cellId;
    private String provider;
    private String radius;
    private String source;
    private LocationSnapshot location;

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Package-private, like the cell and time setters below, while provider, radius and source can
     * be set from anywhere.
     */
    void setLocation(LocationSnapshot location) {
        this.location = location;
    }

    void setCellId(String cellId) {
        this.cellId = cellId;
    }

    void setLac(String lac) {
        this.lac = lac;
    }

    void setMcc(String mcc) {
        this.mcc = mcc;
    }

    void setMnc(String mnc) {
        this.mnc = mnc;
    }


    void setSignal(String signal) {
        this.signal = signal;
    }


    void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
