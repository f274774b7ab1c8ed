// Stand-in for com.amap.api.maps.model.MyLocationStyle (AMap map SDK): how the user's own position is shown.
package com.amap.api.maps.model;

public class MyLocationStyle {

    /** Shows the position dot and leaves the camera where it is. */
    public static final int LOCATION_TYPE_SHOW = 0;
    /** Shows the position dot and moves the camera to it. */
    public static final int LOCATION_TYPE_LOCATE = 1;

    private int mMyLocationType = LOCATION_TYPE_LOCATE;
    private boolean mShowMyLocation = true;

    public MyLocationStyle myLocationType(int type) {
        mMyLocationType = type;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        mShowMyLocation = show;
        return this;
    }
}
