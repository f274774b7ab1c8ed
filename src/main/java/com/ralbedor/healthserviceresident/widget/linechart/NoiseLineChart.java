/*
 * Plots noise records as a line chart, one point per record, using one of three noise readings
 * chosen at construction. setData turns list_Datas into entries and date labels, then either
 * refreshes the chart's existing first data set or builds a new one, and then runs the entry
 * animation. setupYAxis styles the left axis with a dashed alert line at 3.0 and reduces the right
 * axis to a bare line.
 */
package com.ralbedor.healthserviceresident.widget.linechart;

import android.content.Context;

import com.dz.mandala.healthserviceresident.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.vo.healthdata.NoiseData;

import java.util.ArrayList;

/**
 * 噪音报警统计折线图
 */

public class NoiseLineChart extends BaseLineChart<ArrayList<NoiseData>> {
    /**
     * Selects which NoiseData reading is plotted; it starts as HEART_RATE but the constructor
     * always overwrites it.
     */
    private int valueType = HEART_RATE;
    /**
     * Values 0, 1 and 2 choose the heart-rate, valve and coronary-artery noise readings.
     */
    public static final int HEART_RATE = 0;
    public static final int VALVE      = 1;
    public static final int CORONARY_ARTERY      = 2;


    public NoiseLineChart(LineChart mChart, Context context,int ValueType) {
        super(mChart, context);
        valueType = ValueType;
    }

    @Override
    public void setData() {
        entryList.clear();
        xValueList.clear();
        // The x value is the list index, not a time, and the formatted date goes into xValueList
        // at the same index. For example, the third record becomes x = 2 and is paired with
        // xValueList.get(2).
        for (int i = 0; i < list_Datas.size(); i++) {
            NoiseData data = list_Datas.get(i);
            // The source time must be in "yyyy-MM-dd HH:mm:ss" form and is rewritten with
            // dateFormatterTo for display.
            String dateStr = DateUtil.StrToStrFormat(data.getTestTime(), "yyyy-MM-dd HH:mm:ss", dateFormatterTo);
            Entry entry = null;
            if(valueType == HEART_RATE) {
                entry = new Entry(i, data.getHeartRateNoise(), data);

            }else if(valueType == VALVE){
                entry = new Entry(i, data.getValveNoise(), data);
            }else if(valueType == CORONARY_ARTERY){
                entry = new Entry(i, data.getCoronaryArteryNoise(), data);
            }
            entryList.add(entry);

            xValueList.add(dateStr);
        }
        // When the chart already holds a data set, its values are swapped and both the data and
        // the chart are notified so that ranges are recomputed. Otherwise a fresh data set with an
        // empty label is created.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {

            LineDataSet dataSet = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            dataSet.setValues(entryList);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            LineData data = new LineData(createDataSet(""));
            mChart.setData(data);
        }

        setupAnimation();
    }

    @Override
    public void setupYAxis() {
        // Draws the alert line at y = 3.0, using the same units as the plotted noise values.
        LimitLine limitLine = new LimitLine(3.0f, "噪点警戒线");
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        limitLine.setLineColor(context.getResources().getColor(R.color.color_red_ff2524));
        limitLine.setLineWidth(0.3f);
        limitLine.enableDashedLine(10f, 10f, 0f);
        limitLine.setTextColor(context.getResources().getColor(R.color.color_red_ff2524));
        limitLine.setTextSize(12f);

        YAxis mLeftYAxis = mChart.getAxisLeft();
        // Clears earlier limit lines first, so repeated setup calls don't stack duplicate alert
        // lines.
        mLeftYAxis.removeAllLimitLines();
        mLeftYAxis.addLimitLine(limitLine);
        mLeftYAxis.setDrawLimitLinesBehindData(true);
        mLeftYAxis.setGridLineWidth(0.8f);
        mLeftYAxis.setGridColor(context.getResources().getColor(R.color.color_gray_eeeeee));
        // A dash length of 20 with a gap of 0 draws the grid as continuous lines.
        mLeftYAxis.enableGridDashedLine(20f,0f,0f);
        mLeftYAxis.setAxisLineWidth(1);
        mLeftYAxis.setAxisLineColor(context.getResources().getColor(R.color.color_gray_eeeeee));
        mLeftYAxis.setTextColor(context.getResources().getColor(R.color.color_gray_b2b2b2));
        mLeftYAxis.setTextSize(12);
        mLeftYAxis.setGranularity(1);
        mLeftYAxis.setXOffset(10f);
        // Adds headroom above and below the data range so the top label and the alert line are not
        // clipped.
        mLeftYAxis.setSpaceTop(30);
        mLeftYAxis.setSpaceBottom(20);

        YAxis mRightYAxis = mChart.getAxisRight();
        // The right axis keeps only its axis line, with no grid and no labels.
        mRightYAxis.setDrawGridLines(false);
        mRightYAxis.setDrawLabels(false);
        mRightYAxis.setAxisLineWidth(1);
        mRightYAxis.setAxisLineColor(context.getResources().getColor(R.color.color_gray_eeeeee));

    }

}
