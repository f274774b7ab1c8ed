// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description (the chart library is not served here).
package com.github.mikephil.charting.components;

/**
 * 图表右下角的描述文字
 */
public class Description extends ComponentBase {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
