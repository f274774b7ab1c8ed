/*
 * Plots body-temperature records as a line chart, placing each record at its list index and
 * storing its formatted test time in xValueList at the same index. The chart's existing first data
 * set is updated if present; otherwise a new set labelled 体温 is created, and the animation runs
 * afterwards.
 */
package com.ralbedor.healthserviceresident.widget.linechart;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.vo.healthdata.TPData;

import java.util.ArrayList;

/**
 * 体温统计
 */

public class TemperatureLineChart extends BaseLineChart<ArrayList<TPData>> {



    public TemperatureLineChart(LineChart mChart, Context context) {
        super(mChart, context);
    }

    @Override
    public void setData() {
        entryList.clear();
        xValueList.clear();
        for (int i = 0; i < list_Datas.size(); i++) {
            TPData data = list_Datas.get(i);
            String dateStr = DateUtil.StrToStrFormat(data.getTestTime(), "yyyy-MM-dd HH:mm:ss", dateFormatterTo);
            // The temperature arrives as a string. A null or unparsable value throws here and
            // aborts the whole refresh partway through the loop.
            entryList.add(new Entry(i, Float.parseFloat(data.getTempValue()), data));
            xValueList.add(dateStr);
        }
        // Swaps values into the existing set and notifies the data and then the chart, so axis
        // ranges follow the new readings.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {

            LineDataSet dataSet = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            dataSet.setValues(entryList);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // First load: builds the set through createDataSet.
            LineData data = new LineData(createDataSet("体温"));
            mChart.setData(data);
        }

        setupAnimation();
    }
}
