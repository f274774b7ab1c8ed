/*
 * Formats Y axis values with a DecimalFormat pattern, defaulting to one optional decimal place.
 * With "#", 97.6 shows as "98"; with "#.#", 5.63 shows as "5.6".
 */
package com.ralbedor.healthserviceresident.widget.linechart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class MyYAxisValueFormatter implements IAxisValueFormatter {

    private DecimalFormat mFormat;

    public MyYAxisValueFormatter() {
        mFormat = new DecimalFormat("#.#");
    }


    public MyYAxisValueFormatter(String pattern) {
        // Any pattern DecimalFormat accepts can be passed; BaseLineChart swaps an empty or null
        // one for "#".
        mFormat = new DecimalFormat(pattern);
    }
    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        return mFormat.format(value);
    }
}
