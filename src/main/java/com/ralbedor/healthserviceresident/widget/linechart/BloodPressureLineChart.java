/*
 * Plots systolic and diastolic pressure as two lines over the same index axis, adding dashed red
 * limit lines at 140 and 90. setData fills highValues, lowValues and xValueList from the readings.
 * The first call builds both sets, high at index 0 and low at index 1, and later calls rely on
 * that order. Each Entry is tagged HIGH or LOW so the marker can color its value text.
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
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.vo.healthdata.BPData;

import java.util.ArrayList;
import java.util.List;

public class BloodPressureLineChart extends BaseLineChart<ArrayList<BPData>> {

    /**
     * Kept apart from entryList because this chart draws two lines; the base list stays unused
     * here.
     */
    private List<Entry> highValues = new ArrayList<>();
    private List<Entry> lowValues = new ArrayList<>();

    public BloodPressureLineChart(LineChart mChart, Context context) {
        super(mChart, context);
    }

    @Override
    public void setData() {

        highValues.clear();
        lowValues.clear();
        xValueList.clear();
        for (int i = 0; i < list_Datas.size(); i++) {
            BPData data = list_Datas.get(i);
            String dateStr = DateUtil.StrToStrFormat(data.getTestTime(), "yyyy-MM-dd HH:mm:ss", dateFormatterTo);
            // The tag is an enum constant rather than the reading, so the marker's BPType branch
            // picks the blue or green style.
            highValues.add(new Entry(i, Float.parseFloat(data.getHigh()), BPData.BPType.HIGH));
            lowValues.add(new Entry(i, Float.parseFloat(data.getLow()), BPData.BPType.LOW));
            xValueList.add(dateStr);
        }

        LineData mLineData = null;
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {

            LineDataSet dataA = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            // Assumes index 1 exists, which holds once the else branch below has built both sets.
            LineDataSet dataB = (LineDataSet) mChart.getData().getDataSetByIndex(1);
            dataA.setValues(highValues);
            dataB.setValues(lowValues);
            mLineData = mChart.getData();
            mLineData.notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // The insertion order fixes high as set 0 and low as set 1, matching the lookups
            // above.
            ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
            sets.add(createHighDataSet());
            sets.add(createLowDataSet());
            mLineData = new LineData(sets);
            mChart.setData(mLineData);
        }
        setupAnimation();
    }


    public LineDataSet createHighDataSet() {
        // Wraps highValues itself, so refilling that list in setData updates this line.
        LineDataSet dataA = new LineDataSet(highValues, "收缩压");
        dataA.setColor(context.getResources().getColor(R.color.color_blue_48cbc2));
        //圆点颜色
        dataA.setCircleColor(context.getResources().getColor(R.color.color_blue_48cbc2));
        //中间点颜色
        dataA.setCircleColorHole(context.getResources().getColor(R.color.white));
        //中间点是否存在
        dataA.setDrawCircleHole(true);
        //线宽
        dataA.setLineWidth(1f);
        dataA.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        //是否填充
        dataA.setDrawFilled(false);
        dataA.setDrawValues(false);
        //选中时出现的线
        dataA.setDrawHighlightIndicators(false);
        return dataA;
    }


    public LineDataSet createLowDataSet() {
        // Uses a second color so the diastolic line and its marker differ from the systolic ones.
        LineDataSet dataB = new LineDataSet(lowValues, "舒张压");
        dataB.setColor(context.getResources().getColor(R.color.color_adc56b));
        //圆点颜色
        dataB.setCircleColor(context.getResources().getColor(R.color.color_adc56b));
        //中间点颜色
        dataB.setCircleColorHole(context.getResources().getColor(R.color.white));
        //中间点是否存在
        dataB.setDrawCircleHole(true);
        //线宽
        dataB.setLineWidth(1f);
        dataB.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        //是否填充
        dataB.setDrawFilled(false);
        dataB.setDrawValues(false);
        //选中时出现的线
        dataB.setDrawHighlightIndicators(false);
        return dataB;
    }

    @Override
    public void setupYAxis() {
        // Also called from the base constructor before this subclass's fields are initialized, so
        // it only uses context and mChart, which are already set.
        LimitLine ll1 = new LimitLine(140f, "收缩压警戒线");
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        ll1.setLineColor(context.getResources().getColor(R.color.color_red_ff2524));
        ll1.setLineWidth(0.3f);
        ll1.enableDashedLine(10f, 10f, 0f);
        ll1.setTextColor(context.getResources().getColor(R.color.color_red_ff2524));
        ll1.setTextSize(12f);

        LimitLine ll2 = new LimitLine(90f, "舒张压警戒线");
        ll2.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        ll2.setLineColor(context.getResources().getColor(R.color.color_red_ff2524));
        ll2.setLineWidth(0.3f);
        ll2.enableDashedLine(10f, 10f, 0f);
        ll2.setTextColor(context.getResources().getColor(R.color.color_red_ff2524));
        ll2.setTextSize(12f);
        YAxis mLeftYAxis = mChart.getAxisLeft();
        // Clears earlier limit lines so a repeated call does not stack duplicate 140 and 90 lines.
        mLeftYAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines

        mLeftYAxis.addLimitLine(ll2);
        mLeftYAxis.addLimitLine(ll1);

        // limit lines are drawn behind data (and not on top)
        mLeftYAxis.setDrawLimitLinesBehindData(true);
        mLeftYAxis.setGridLineWidth(0.8f);
        //横向网格线颜色
        mLeftYAxis.setGridColor(context.getResources().getColor(R.color.color_gray_eeeeee));
        //线
        mLeftYAxis.enableGridDashedLine(20f, 0f, 0f);
        //显示左侧边线
        mLeftYAxis.setAxisLineWidth(1f);
        //Y轴左侧底线颜色
        mLeftYAxis.setAxisLineColor(context.getResources().getColor(R.color.color_gray_eeeeee));
        mLeftYAxis.setTextColor(context.getResources().getColor(R.color.color_gray_b2b2b2));
        mLeftYAxis.setTextSize(12f);
        // A step of 1 replaces the base step of 0.1, and no formatter is set here, so the base
        // pattern formatter is not installed on this axis.
        mLeftYAxis.setGranularity(1f);
        mLeftYAxis.setXOffset(10f);

        // Same 30 and 20 percent padding as the base, so the 140 line stays in view when readings
        // come close to it.
        mLeftYAxis.setSpaceTop(30f);
        mLeftYAxis.setSpaceBottom(20f);

        //右边Y轴
        YAxis mRightYAxis = mChart.getAxisRight();
        //不显示网格
        mRightYAxis.setDrawGridLines(false);
        //不显示值
        mRightYAxis.setDrawLabels(false);
        //显示右侧边线
        mRightYAxis.setAxisLineWidth(1f);
        //Y轴右侧底线颜色
        mRightYAxis.setAxisLineColor(context.getResources().getColor(R.color.color_gray_eeeeee));


    }


}
