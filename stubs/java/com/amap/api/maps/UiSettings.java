// Stand-in for com.amap.api.maps.UiSettings (AMap map SDK): the map's on-screen controls.
package com.amap.api.maps;

public class UiSettings {

    private boolean mMyLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }
}
