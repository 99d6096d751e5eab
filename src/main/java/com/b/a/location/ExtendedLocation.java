/*
 * Extends the Android Location with address text: a LocationSnapshot for the address detail plus
 * string fields for network, building, administrative areas, locality, feature, street and postal
 * code. An instance starts as a copy of an existing Location or from a provider name alone. The
 * address fields are filled in afterwards through setters, and none of them changes the inherited
 * coordinates.
 */
package com.b.a.location;

import android.location.Location;

import com.sdk.lbs.location.core.LocationSnapshot;

/**
 * 扩展的位置信息类，该类继承了Android Location，并附带地址详细信息<br>
 *
 * @see com.b.a.location.LocationClient
 * @see com.b.a.location.ExtendedLocationListener
 *
 */
public class ExtendedLocation extends Location {

    /**
     * 根据Location构造
     *
     * @param location Android官方定义的Location参数
     */
    public ExtendedLocation(Location location) {
        // Android's copy constructor takes the provider, coordinates, time and other values from
        // the given Location.
        super(location);
    }

    /**
     * 根据定位器名称构造
     *
     * @param provider 定位器名称
     */
    public ExtendedLocation(String provider) {
        super(provider);
    }

    // 地址详细信息
    private LocationSnapshot addressDetail = new LocationSnapshot();

    private String networkName;

    private String buildingName;

    private String adminArea;
    private String subAdminArea;
    private String localityName;
    private String featureName;
    private String thoroughfare;
    private String subThoroughfare;
    private String postalCodeValue;

    /**
     * 获取地址详细信息
     *
     * @return 地址信息
     */
    public LocationSnapshot getAddressDetail() {
        return addressDetail;
    }

    /**
     * 设置地址详细信息
     *
     * @param addressDetail 地址信息
     */
    public void setAddressDetail(LocationSnapshot addressDetail) {
        // Null is accepted; getAddressDetail then returns null instead of the snapshot created
        // with the object.
        this.addressDetail = addressDetail;
    }

    /**
     * Package-private: only classes in this package can set the network and building names.
     */
    void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }



    public void setSubThoroughfare(String subThoroughfare) {
        this.subThoroughfare = subThoroughfare;
    }



    public void setPostalCodeValue(String postalCodeValue) {
        this.postalCodeValue = postalCodeValue;
    }

    public String getAdminArea() {
        return adminArea;
    }

    public void setAdminArea(String adminArea) {
        this.adminArea = adminArea;
    }

    public String getSubAdminArea() {
        return subAdminArea;
    }

    public void setSubAdminArea(String subAdminArea) {
        this.subAdminArea = subAdminArea;
    }

    public String getLocalityName() {
        return localityName;
    }

    public void setLocalityName(String localityName) {
        this.localityName = localityName;
    }

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public String getThoroughfare() {
        return thoroughfare;
    }

    public void setThoroughfare(String thoroughfare) {
        this.thoroughfare = thoroughfare;
    }
}
