/*
 * A ViewPager that reports any TextureMapView under a horizontal drag as able to scroll, so the
 * drag reaches the map and the page does not turn.
 */
package com.ralbedor.healthserviceresident.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.TextureMapView;

/**
 * 页中含地图的ViewPager：在地图上横向拖动时交给地图平移，不翻页
 */
public class ViewPagerCompat extends ViewPager {

    public ViewPagerCompat(Context context) {
        super(context);
    }

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Returning true for the map tells ViewPager that a child can still scroll, whatever the
        // map's own position.
        if (v instanceof TextureMapView) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
