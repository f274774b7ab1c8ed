// Stand-in for com.amap.api.maps.model.MarkerOptions (AMap map SDK): what a marker on the map looks like.
package com.amap.api.maps.model;

public class MarkerOptions {

    private LatLng mPosition;
    private boolean mDraggable;
    private BitmapDescriptor mIcon;
    private boolean mFlat;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    /**
     * This flag and the flat flag are stored, but no drawing or touch code here reads them; in
     * AMap a draggable marker can be moved by the user.
     */
    public MarkerOptions draggable(boolean draggable) {
        mDraggable = draggable;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public MarkerOptions setFlat(boolean flat) {
        mFlat = flat;
        return this;
    }
}
