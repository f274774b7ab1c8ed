// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.XAxis (the chart library is not served here).
package com.github.mikephil.charting.components;

/**
 * X 轴
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
