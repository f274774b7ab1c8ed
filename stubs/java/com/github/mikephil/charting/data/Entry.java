// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.Entry (the chart library is not served here).
package com.github.mikephil.charting.data;

/**
 * 折线上的一个点，可附带任意数据
 */
public class Entry {
    private float x;
    private float y;
    private Object data;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
