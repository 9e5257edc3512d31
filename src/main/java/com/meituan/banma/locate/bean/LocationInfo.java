package com.meituan.banma.locate.bean;

import com.meituan.banma.base.common.model.BaseBean;

/**
 * One location fix as the app's locators deliver it: position, motion, its source ("meituan",
 * "tencent", ...), provider and error, and the signal details the monitors report.
 */
public class LocationInfo extends BaseBean {
    public double latitude;
    public double longitude;
    public double altitude;
    public float accuracy;
    public boolean hasAccuracy;
    public float speed;
    public boolean hasSpeed;
    public float bearing;
    public double direction;
    public long time;
    public String provider;
    public String providerMethod;
    public String locationFrom;
    public int errorCode;
    public String errorMsg;
    public String address;
    public String city;
    public String cellFeature;
    public long cellAge;
    public long cell2Age;
    public long wifiAvgAge;
    public int gpsCount;
    public int gpsAvgRssi;
    public String tencentNetworkError;
    public boolean isMock;
    public boolean isOnceLocation;
    /**
     * When this fix was made on the device (epoch milliseconds).
     */
    public long ctimetag = System.currentTimeMillis();

    public LocationInfo() {
    }

    public LocationInfo(LocationInfo other) {
        latitude = other.latitude;
        longitude = other.longitude;
        altitude = other.altitude;
        accuracy = other.accuracy;
        hasAccuracy = other.hasAccuracy;
        speed = other.speed;
        hasSpeed = other.hasSpeed;
        bearing = other.bearing;
        direction = other.direction;
        time = other.time;
        provider = other.provider;
        providerMethod = other.providerMethod;
        locationFrom = other.locationFrom;
        errorCode = other.errorCode;
        errorMsg = other.errorMsg;
        address = other.address;
        city = other.city;
        cellFeature = other.cellFeature;
        cellAge = other.cellAge;
        cell2Age = other.cell2Age;
        wifiAvgAge = other.wifiAvgAge;
        gpsCount = other.gpsCount;
        gpsAvgRssi = other.gpsAvgRssi;
        tencentNetworkError = other.tencentNetworkError;
        isMock = other.isMock;
        isOnceLocation = other.isOnceLocation;
        ctimetag = other.ctimetag;
    }

    /**
     * A fix with coordinates inside the valid ranges and not at 0,0.
     */
    public boolean isValid() {
        return !(latitude == 0 && longitude == 0) && Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180;
    }

    public boolean fromGps() {
        return "gps".equals(provider);
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public boolean hasAccuracy() {
        return hasAccuracy;
    }

    public void setHasAccuracy(boolean hasAccuracy) {
        this.hasAccuracy = hasAccuracy;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public boolean hasSpeed() {
        return hasSpeed;
    }

    public void setHasSpeed(boolean hasSpeed) {
        this.hasSpeed = hasSpeed;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public double getDirection() {
        return direction;
    }

    public void setDirection(double direction) {
        this.direction = direction;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getProviderMethod() {
        return providerMethod;
    }

    public void setProviderMethod(String providerMethod) {
        this.providerMethod = providerMethod;
    }

    public String getLocationFrom() {
        return locationFrom;
    }

    public void setLocationFrom(String locationFrom) {
        this.locationFrom = locationFrom;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCellFeature() {
        return cellFeature;
    }

    public void setCellFeature(String cellFeature) {
        this.cellFeature = cellFeature;
    }

    public void setCellAge(long cellAge) {
        this.cellAge = cellAge;
    }

    public void setCell2Age(long cell2Age) {
        this.cell2Age = cell2Age;
    }

    public void setWifiAvgAge(long wifiAvgAge) {
        this.wifiAvgAge = wifiAvgAge;
    }

    public void setGpsCount(int gpsCount) {
        this.gpsCount = gpsCount;
    }

    public void setGpsAvgRssi(int gpsAvgRssi) {
        this.gpsAvgRssi = gpsAvgRssi;
    }

    public String getTencentNetworkError() {
        return tencentNetworkError;
    }

    public void setTencentNetworkError(String tencentNetworkError) {
        this.tencentNetworkError = tencentNetworkError;
    }

    @Override
    public String toString() {
        return "LocationInfo{from=" + locationFrom + ", provider=" + provider + ", lat=" + latitude + ", lng=" + longitude
                + ", accuracy=" + accuracy + ", time=" + time + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg + "}";
    }
}
