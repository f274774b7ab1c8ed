// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.ComponentBase (the chart library is not served here).
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * 图表部件的共同设置：是否显示、文字颜色和大小、横向偏移
 */
public abstract class ComponentBase {
    protected boolean enabled = true;
    protected int textColor = Color.BLACK;
    protected float textSize = 10f;
    protected float xOffset = 5f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    /** 字号，单位 dp */
    public void setTextSize(float textSize) {
        // Stored as given; the library clamps the size to 6–24 and converts it to pixels.
        this.textSize = textSize;
    }

    public float getTextSize() {
        return textSize;
    }

    /** 单位 dp */
    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public float getXOffset() {
        return xOffset;
    }
}
