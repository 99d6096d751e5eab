package com.b.a.location;

import android.location.LocationListener;

/**
 * 定位监听接口，此接口继承了Android制定的标准接口
 *
 * @see com.b.a.location.LocationClient
 * @see com.b.a.location.ExtendedLocation
 *
 */
public interface ExtendedLocationListener extends LocationListener {
    /**
     * 收到定位结果时调用，最新的位置信息在“ExtendedLocation”参数中
     *
     * @param location 当前定位结果
     */
    void onLocationReceived(ExtendedLocation location);

}
