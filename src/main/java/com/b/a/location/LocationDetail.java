/*
 * Plain holder for one address entry: country and country code, postal code, province, city,
 * district, street and number, town, point-of-interest name and address, a description and a
 * building id, all strings that only the setters below assign.
 */
package com.b.a.location;

/**
 * 用于描述返回的位置信息
 *
 *
 */
public class LocationDetail {

    private String country;
    private String countryCode;
    private String postalCode;
    private String province;
    private String city;
    private String district;
    private String street;
    private String streetNumber;
    private String town;
    private String poiName;
    private String poiAddress;
    private String description;
    private String buildingId;

    void setCountry(String country) {
        this.country = country;
    }

    void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    void setProvince(String province) {
        this.province = province;
    }

    void setCity(String city) {
        this.city = city;
    }

    void setDistrict(String district) {
        this.district = district;
    }

    void setStreet(String street) {
        this.street = street;
    }

    void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    void setTown(String town) {
        this.town = town;
    }

    void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    /**
     * These last three setters are public, so code outside this package can fill them; the others
     * are package-private.
     */
    public void setPoiAddress(String poiAddress) {
        this.poiAddress = poiAddress;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

}
