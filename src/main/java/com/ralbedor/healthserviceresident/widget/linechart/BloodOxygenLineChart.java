/*
 * Plots blood oxygen readings in list order, one point per reading, labeled by its converted test
 * time. Each Entry carries its reading object, which the marker uses to choose plain whole-number
 * text.
 */
package com.ralbedor.healthserviceresident.widget.linechart;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.vo.healthdata.BOData;

import java.util.ArrayList;

public class BloodOxygenLineChart extends BaseLineChart<ArrayList<BOData>> {


    public BloodOxygenLineChart(LineChart mChart, Context context) {
        super(mChart, context);
    }

    /**
     * 设置数据
     */
    @Override
    public void setData() {
        // Clears before refilling because these lists are shared with the existing data set.
        entryList.clear();
        xValueList.clear();
        for (int i = 0; i < list_Datas.size(); i++) {
            BOData data = list_Datas.get(i);
            String dateStr = DateUtil.StrToStrFormat(data.getTestTime(), "yyyy-MM-dd HH:mm:ss", dateFormatterTo);
            // The X value is the list index, and a non-numeric oxygen string makes parseFloat
            // throw NumberFormatException.
            entryList.add(new Entry(i, Float.parseFloat(data.getBloodOxygenValue()), data));
            xValueList.add(dateStr);
        }

        LineData mLineData = null;
        // After the first update, the chart's first set already wraps entryList, so it is given
        // the refilled list and the data and chart are told to recompute their bounds.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            LineDataSet dataA = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            dataA.setValues(entryList);
            mLineData = mChart.getData();
            mLineData.notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // First update only: builds the single line around entryList.
            mLineData = new LineData(createDataSet("血氧"));
            mChart.setData(mLineData);
        }
        setupAnimation();
    }


}
