// Stand-in for the AMap location SDK (a device service): a fix, or an error code, as AMapLocationClient hands it on.
package com.amap.api.location;

public class AMapLocation {

    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private final int errorCode;
    private double latitude;
    private double longitude;
    private String province;
    private String city;

    AMapLocation(int errorCode) {
        this.errorCode = errorCode;
    }

    AMapLocation(double latitude, double longitude, String province, String city) {
        this(LOCATION_SUCCESS);
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
