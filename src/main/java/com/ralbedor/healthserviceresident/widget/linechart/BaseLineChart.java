/*
 * Sets up a line chart once, with a fixed look and no dragging or scaling, and leaves filling in
 * the points to subclasses through setData. UpdateLineData stores the measurement list and the
 * date format, then calls setData, which is expected to refill entryList and xValueList. The X
 * axis labels are read from xValueList by point index, and the marker and Y formatter are
 * installed in the constructor. The constructor calls the overridable setup methods, so an
 * override runs before the subclass constructor body and can only use fields set before that call.
 */
package com.ralbedor.healthserviceresident.widget.linechart;

import android.content.Context;
import android.text.TextUtils;

import com.dz.mandala.healthserviceresident.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线统计图基类
 */

public abstract class BaseLineChart<T> {


    protected LineChart mChart;
    protected Context context;
    /**
     * Holds whatever UpdateLineData last received; it is null until the first update, so setData
     * must not run before then.
     */
    protected T list_Datas;//测量数据
    protected String pattern;//y轴数据显示格式
    /**
     * Shared with the data set made by createDataSet, which wraps this same list, so subclasses
     * clear and refill it instead of replacing it.
     */
    protected List<Entry> entryList = new ArrayList<>();
    /**
     * One label per point index, in the same order as entryList.
     */
    protected List<String> xValueList = new ArrayList<>();
    protected String dateFormatterTo;//时间格式化显示

    public BaseLineChart(LineChart mChart, Context context) {
        // The "#" pattern gives whole-number Y labels.
        this(mChart, context, "#");
    }

    public BaseLineChart(LineChart mChart, Context context, String pattern) {
        this.mChart = mChart;
        this.context = context;
        this.pattern = pattern;
        //设置没有数据时显示的文字
        mChart.setNoDataText("");
        //不显示描述
        mChart.getDescription().setEnabled(false);
        //不绘制网格背景
        mChart.setDrawGridBackground(false);
        //不允许拖拽
        mChart.setDragEnabled(false);
        //X轴不允许缩放、
        mChart.setScaleXEnabled(false);
        //Y轴不允许缩放
        mChart.setScaleYEnabled(false);

        //将X轴和Y轴分开缩放
        mChart.setPinchZoom(false);

        // Runs after mChart and context are assigned, because every setup method reads them; an
        // override in a subclass runs here as well.
        setupXAxis();
        setupYAxis();
        setupLegend(false);
        setupMarkView();
    }


    /**
     * 设置数据
     */
    protected abstract void setData();


    /**
     * 更新数据
     *
     * @param list_Datas
     * @param dateFormatterTo
     */
    public void UpdateLineData(T list_Datas, String dateFormatterTo) {
        // Both values must be set before setData runs, since it reads list_Datas and passes
        // dateFormatterTo to the date conversion.
        this.list_Datas = list_Datas;
        this.dateFormatterTo = dateFormatterTo;
        //设置数据
        setData();
    }

    /**
     * 创建一条线
     *
     * @param typeTitle
     * @return
     */
    public LineDataSet createDataSet(String typeTitle) {
        // The returned set refers to entryList itself, so later clears and refills of that list
        // change this line's points.
        LineDataSet dataA = new LineDataSet(entryList, typeTitle);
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

    /**
     * 设置X轴
     */
    public void setupXAxis() {
        XAxis mXAxis = mChart.getXAxis();
        //设置显示位置
        mXAxis.setPosition(XAxis.XAxisPosition.TOP);
        //设置颜色
        mXAxis.setTextColor(context.getResources().getColor(R.color.color_gray_b2b2b2));
        //字体大小
        mXAxis.setTextSize(11f);
        //不显示网格线
        mXAxis.setDrawGridLines(false);
        //显示X轴底线
        mXAxis.setAxisLineColor(context.getResources().getColor(R.color.color_gray_eeeeee));
        //X轴底线宽度
        mXAxis.setAxisLineWidth(1f);
        //X轴标签个数
        mXAxis.setLabelCount(5);

        // With a step of 1 the axis only asks for labels at whole indices, which match positions
        // in xValueList.
        mXAxis.setGranularity(1f);

        mXAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is truncated to an index and wrapped by the list size, so with 3
                // labels a value of 4 shows label 1; the list must not be empty when labels are
                // drawn, because a modulo by zero throws.
                return xValueList.get(((int) value) % xValueList.size());
            }
        });

    }


    public void setupYAxis() {
        YAxis mLeftYAxis = mChart.getAxisLeft();
        mLeftYAxis.setGridLineWidth(0.8f);
        //横向网格线颜色
        mLeftYAxis.setGridColor(context.getResources().getColor(R.color.color_gray_eeeeee));
        //虚线
        mLeftYAxis.enableGridDashedLine(20f, 0f, 0f);
        //显示左侧边线
        mLeftYAxis.setAxisLineWidth(1f);
        //Y轴左侧底线颜色
        mLeftYAxis.setAxisLineColor(context.getResources().getColor(R.color.color_gray_eeeeee));
        mLeftYAxis.setTextColor(context.getResources().getColor(R.color.color_gray_b2b2b2));
        mLeftYAxis.setTextSize(12f);
        mLeftYAxis.setXOffset(10f);

        // Leaves 30 percent headroom above the highest value and 20 percent below the lowest.
        mLeftYAxis.setSpaceTop(30f);
        mLeftYAxis.setSpaceBottom(20f);

        //y轴最小间隔
        mLeftYAxis.setGranularity(0.1f);
        // An empty or null pattern falls back to "#".
        mLeftYAxis.setValueFormatter(new MyYAxisValueFormatter(TextUtils.isEmpty(pattern) ? "#" : pattern));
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

    /**
     * 设置图例
     *
     * @param enabled
     */
    public void setupLegend(boolean enabled) {
        //折线图例 标签 设置
        Legend lg = mChart.getLegend();
        // The constructor passes false, so the legend is hidden unless this is called again with
        // true.
        lg.setEnabled(enabled);
        lg.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        lg.setFormSize(15f); // set the size of the legend forms/shapes
        lg.setForm(Legend.LegendForm.SQUARE); // set what type of form/shape should be used
        lg.setTextSize(15f);
        lg.setTextColor(context.getResources().getColor(R.color.color_gray_b2b2b2));
        lg.setXEntrySpace(20f);
    }

    /**
     * 设置加载动画
     */
    public void setupAnimation() {
        //数据显示的时候的动画：可以设置X轴动画和Y轴动画
        mChart.animateXY(500, 500);
    }

    /**
     * 创建自定义点击效果
     */
    public void setupMarkView() {
        // The marker shows the touched point's value, styled by the data object attached to each
        // Entry.
        MyMakerView mv = new MyMakerView(context, R.layout.item_marker_view);
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart
    }
}
