// Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.MPPointF (the chart library is not served here).
package com.github.mikephil.charting.utils;

/**
 * 浮点坐标点
 */
public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
