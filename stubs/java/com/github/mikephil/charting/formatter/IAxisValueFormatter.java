// Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.IAxisValueFormatter (the chart library is not served here).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * 坐标轴标签格式化
 */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
