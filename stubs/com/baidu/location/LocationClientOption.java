package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (not served by any registry): the options of a
 * LocationClient. Only the address option changes what the stand-in does.
 */
public class LocationClientOption {

    private boolean isNeedAddress;
    private boolean openGps;
    private String coorType = "gcj02";

    /**
     * When set, the result carries an address line looked up for the fix.
     */
    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public boolean isNeedAddress() {
        return isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    /**
     * Coordinate system name such as "bd09ll"; the stand-in reports the platform's WGS84 values
     * whatever is set.
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }
}
