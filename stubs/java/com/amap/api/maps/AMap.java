// Stand-in for com.amap.api.maps.AMap (AMap map SDK): the map of a TextureMapView. It keeps the camera, markers,
// polylines and location settings it is given; the view draws from them and the console reports them. No map tiles,
// no positioning.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    private final TextureMapView mMapView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<MarkerOptions> mMarkers = new ArrayList<>();
    private final List<PolylineOptions> mPolylines = new ArrayList<>();
    private LatLng mCameraTarget = new LatLng(39.90923, 116.397428);
    private float mZoom = 10;
    private MyLocationStyle mMyLocationStyle = new MyLocationStyle();
    private boolean mMyLocationEnabled;

    AMap(TextureMapView mapView) {
        mMapView = mapView;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            mCameraTarget = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            mZoom = update.zoom;
        }
        mMapView.invalidate();
    }

    public LatLng getCameraTarget() {
        return mCameraTarget;
    }

    public float getZoom() {
        return mZoom;
    }

    public void addMarker(MarkerOptions options) {
        mMarkers.add(options);
        System.out.println("(map) marker at " + options.getPosition());
        mMapView.invalidate();
    }

    public List<MarkerOptions> getMarkers() {
        return mMarkers;
    }

    public void addPolyline(PolylineOptions options) {
        mPolylines.add(options);
        System.out.println("(map) line through " + options.getPoints());
        mMapView.invalidate();
    }

    public List<PolylineOptions> getPolylines() {
        return mPolylines;
    }

    /** Removes the markers and lines drawn so far. */
    public void clear() {
        mMarkers.clear();
        mPolylines.clear();
        mMapView.invalidate();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }
}
