/*
 * Plots heart rate readings with one point per reading in list order, each labeled by its
 * converted test time. The marker shows these as whole numbers, because the attached reading is
 * neither a sugar nor a temperature type.
 */
package com.ralbedor.healthserviceresident.widget.linechart;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.vo.healthdata.HRData;

import java.util.ArrayList;

public class HeartRateLineChart extends BaseLineChart<ArrayList<HRData>> {


    public HeartRateLineChart(LineChart mChart, Context context) {
        super(mChart, context);
    }

    /**
     * 设置数据
     */
    @Override
    public void setData() {
        // Clears before refilling because the existing data set shares these lists.
        entryList.clear();
        xValueList.clear();
        for (int i = 0; i < list_Datas.size(); i++) {
            HRData data = list_Datas.get(i);
            String dateStr = DateUtil.StrToStrFormat(data.getTestTime(), "yyyy-MM-dd HH:mm:ss", dateFormatterTo);
            // A non-numeric heart rate string makes parseFloat throw NumberFormatException.
            entryList.add(new Entry(i, Float.parseFloat(data.getHeartRate()), data));
            xValueList.add(dateStr);
        }

        LineData mLineData = null;
        // Later updates reuse set 0 and recompute bounds; the first update builds the line.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            LineDataSet dataA = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            dataA.setValues(entryList);
            mLineData = mChart.getData();
            mLineData.notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            mLineData = new LineData(createDataSet("心率"));
            mChart.setData(mLineData);
        }
        setupAnimation();
    }
}
