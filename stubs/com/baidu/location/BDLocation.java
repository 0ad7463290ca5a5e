package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (not served by any registry): one location result, as
 * LocationClient hands it to its listeners.
 */
public class BDLocation {

    /** Fix taken from GPS. */
    public static final int TypeGpsLocation = 61;
    /** No fix could be made (no provider gave one, or permission is missing). */
    public static final int TypeCriteriaException = 62;
    /** Fix taken from the network. */
    public static final int TypeNetWorkLocation = 161;

    private int locType = TypeCriteriaException;
    private double latitude;
    private double longitude;
    private String addrStr;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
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

    /**
     * Full address line, or null when none is known.
     */
    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }
}
