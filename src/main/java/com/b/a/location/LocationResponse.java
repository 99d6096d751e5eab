/*
 * Groups a request id, a LocationSnapshot address and a list of LocationDetail entries; its
 * setters are package-private, so only this package fills it.
 */
package com.b.a.location;

import com.sdk.lbs.location.core.LocationSnapshot;

import java.util.List;

/**
 * 位置信息响应
 *
 */
public class LocationResponse {
    private String requestId;
    private LocationSnapshot address;
    private List<LocationDetail> entries;

    void setAddress(LocationSnapshot address) {
        this.address = address;
    }

    void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    void setEntries(List<LocationDetail> entries) {
        this.entries = entries;
    }
}
