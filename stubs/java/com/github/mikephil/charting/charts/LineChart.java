// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart (the chart library is not served here).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * 折线图：保存数据、坐标轴和各项设置，按左 Y 轴画出网格、警戒线、标签和每条折线；点击点时显示 marker。
 */
public class LineChart extends View {

    private LineData data;
    /**
     * Empty by default, so a chart with no entries draws nothing; the library's default text is
     * "No chart data available."
     */
    private String noDataText = "";
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * The legend's settings are kept, but onDraw never draws a legend, whereas the library draws
     * one by default.
     */
    private final Legend legend = new Legend();
    private MarkerView marker;
    private Highlight highlight;
    private boolean drawGridBackground = true;
    /**
     * The drag, scale and pinch-zoom flags are only stored. onTouchEvent handles taps only, so
     * this chart never pans or zooms as the library's does.
     */
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    /** 动画进度，1 为全部画出 */
    private float phaseX = 1f, phaseY = 1f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float left, top, right, bottom, yMin, yMax, xMin, xMax;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** 数据集的点改变后调用，重新计算范围并重画 */
    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
        highlight = null;
        invalidate();
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public Highlight getHighlighted() {
        return highlight;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public boolean isDrawGridBackgroundEnabled() {
        return drawGridBackground;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        this.scaleXEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return scaleXEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        this.scaleYEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return scaleYEnabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return pinchZoom;
    }

    /** 折线按 x 方向逐渐画出，同时 y 方向从底部升起 */
    public void animateXY(int durationMillisX, int durationMillisY) {
        // One animator runs for the longer of the two durations and moves phaseX and phaseY
        // together; the library animates each axis with its own duration.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(durationMillisX, durationMillisY));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private boolean hasEntries() {
        return data != null && data.getEntryCount() > 0;
    }

    private float px(float x) {
        return xMax == xMin ? (left + right) / 2 : left + (x - xMin) / (xMax - xMin) * (right - left);
    }

    private float py(float y) {
        return bottom - (y - yMin) / (yMax - yMin) * (bottom - top) * phaseY;
    }

    /** 按标签个数和最小间隔算出标签间距 */
    private static float interval(AxisBase axis, float range) {
        float step = range / Math.max(1, axis.getLabelCount() - 1);
        float g = axis.getGranularity();
        return g > 0 ? Math.max(g, (float) Math.ceil(step / g) * g) : Math.max(step, 1e-6f);
    }

    private void applyLine(int color, float width, float[] dash) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(dp(width));
        paint.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dp(dash[0]), dp(dash[1])}, dash[2]));
    }

    private void applyText(int color, float size, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setColor(color);
        paint.setTextSize(dp(size));
        paint.setTextAlign(align);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            if (noDataText != null && noDataText.length() > 0) {
                applyText(0xFF333333, 12f, Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        // 数据范围加上 Y 轴上下留白
        float range = data.getYMax() - data.getYMin();
        if (range == 0) {
            range = Math.max(1f, Math.abs(data.getYMax()));
        }
        yMin = data.getYMin() - range * axisLeft.getSpaceBottom() / 100f;
        yMax = data.getYMax() + range * axisLeft.getSpaceTop() / 100f;
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
        xMin = data.getXMin();
        xMax = data.getXMax();
        boolean xTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float xLabelHeight = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? dp(xAxis.getTextSize()) * 1.6f : dp(4);
        left = getPaddingLeft() + (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()
                ? dp(axisLeft.getTextSize()) * 2.5f + dp(axisLeft.getXOffset()) : dp(4));
        right = getWidth() - getPaddingRight() - dp(16);
        top = getPaddingTop() + (xTop ? xLabelHeight : dp(8));
        bottom = getHeight() - getPaddingBottom() - (xTop ? dp(8) : xLabelHeight);
        if (right <= left || bottom <= top) {
            return;
        }

        // Y 轴网格和标签
        float yStep = interval(axisLeft, yMax - yMin);
        float yStart = (float) Math.ceil(yMin / yStep) * yStep;
        for (int i = 0; i <= 100 && yStart + i * yStep <= yMax; i++) {
            float v = yStart + i * yStep;
            float y = bottom - (v - yMin) / (yMax - yMin) * (bottom - top);
            if (axisLeft.isDrawGridLinesEnabled()) {
                applyLine(axisLeft.getGridColor(), axisLeft.getGridLineWidth(), axisLeft.getGridDashedLine());
                canvas.drawLine(left, y, right, y, paint);
            }
            if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
                applyText(axisLeft.getTextColor(), axisLeft.getTextSize(), Paint.Align.RIGHT);
                canvas.drawText(axisLeft.getFormattedLabel(v), left - dp(axisLeft.getXOffset()), y + dp(axisLeft.getTextSize()) / 3, paint);
            }
        }
        // X 轴标签
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            applyText(xAxis.getTextColor(), xAxis.getTextSize(), Paint.Align.CENTER);
            float xStep = interval(xAxis, xMax - xMin);
            float labelY = xTop ? top - dp(6) : bottom + dp(xAxis.getTextSize()) * 1.2f;
            float xStart = (float) Math.ceil(xMin / xStep) * xStep;
            for (int i = 0; i <= 100 && xStart + i * xStep <= xMax; i++) {
                float v = xStart + i * xStep;
                canvas.drawText(xAxis.getFormattedLabel(v), px(v), labelY, paint);
            }
        }
        // 轴线
        drawAxisLine(canvas, axisLeft, left, top, left, bottom);
        // Only the right axis's line is drawn. All labels, grid lines and the value range follow
        // the left axis, unlike the library, which can draw right-axis labels and grid lines and
        // plot data sets against either axis.
        drawAxisLine(canvas, axisRight, right, top, right, bottom);
        float xLineY = xTop ? top : bottom;
        drawAxisLine(canvas, xAxis, left, xLineY, right, xLineY);

        if (axisLeft.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas);
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawDataSet(canvas, data.getDataSetByIndex(i));
        }
        if (!axisLeft.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas);
        }
        if (description.isEnabled() && description.getText().length() > 0) {
            applyText(description.getTextColor(), description.getTextSize(), Paint.Align.RIGHT);
            canvas.drawText(description.getText(), right, getHeight() - getPaddingBottom() - dp(2), paint);
        }
        if (marker != null && highlight != null) {
            marker.draw(canvas, px(highlight.getX()), py(highlight.getY()));
        }
    }

    private void drawAxisLine(Canvas canvas, AxisBase axis, float x1, float y1, float x2, float y2) {
        if (axis.isEnabled() && axis.getAxisLineWidth() > 0) {
            applyLine(axis.getAxisLineColor(), axis.getAxisLineWidth(), null);
            canvas.drawLine(x1, y1, x2, y2, paint);
        }
    }

    private void drawLimitLines(Canvas canvas) {
        // Only the left axis's limit lines are drawn, and any added to the right axis or the X
        // axis are ignored; the library draws those too.
        for (LimitLine line : axisLeft.getLimitLines()) {
            if (!line.isEnabled() || line.getLimit() < yMin || line.getLimit() > yMax) {
                continue;
            }
            float y = bottom - (line.getLimit() - yMin) / (yMax - yMin) * (bottom - top);
            applyLine(line.getLineColor(), line.getLineWidth(), line.getDashedLine());
            canvas.drawLine(left, y, right, y, paint);
            if (line.getLabel() != null && line.getLabel().length() > 0) {
                LimitLine.LimitLabelPosition pos = line.getLabelPosition();
                boolean atLeft = pos == LimitLine.LimitLabelPosition.LEFT_TOP || pos == LimitLine.LimitLabelPosition.LEFT_BOTTOM;
                boolean atTop = pos == LimitLine.LimitLabelPosition.LEFT_TOP || pos == LimitLine.LimitLabelPosition.RIGHT_TOP;
                applyText(line.getTextColor(), line.getTextSize(), atLeft ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(line.getLabel(), atLeft ? left + dp(4) : right - dp(4),
                        atTop ? y - dp(3) : y + dp(line.getTextSize()), paint);
            }
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = (int) Math.ceil(set.getEntryCount() * phaseX);
        if (count == 0) {
            return;
        }
        boolean cubic = set instanceof LineDataSet && ((LineDataSet) set).getMode() == LineDataSet.Mode.CUBIC_BEZIER;
        path.reset();
        float prevX = 0, prevY = 0;
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX()), y = py(e.getY());
            if (i == 0) {
                path.moveTo(x, y);
            } else if (cubic) {
                float mid = (x - prevX) / 2;
                path.cubicTo(prevX + mid, prevY, x - mid, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
        }
        applyLine(set.getColor(), set.getLineWidth(), null);
        canvas.drawPath(path, paint);
        // Circles are always drawn, with a fixed 4 dp radius; the library lets each data set turn
        // circles off and set their radius.
        float radius = dp(4);
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(px(e.getX()), py(e.getY()), radius, paint);
            if (set.isDrawCircleHoleEnabled()) {
                paint.setColor(set.getCircleColorHole());
                canvas.drawCircle(px(e.getX()), py(e.getY()), radius / 2, paint);
            }
        }
    }

    /**
     * 点击时选中离手指最近的点，再点同一个点取消选中
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasEntries() || right <= left) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Highlight nearest = null;
            Entry nearestEntry = null;
            float best = Float.MAX_VALUE;
            for (int i = 0; i < data.getDataSetCount(); i++) {
                ILineDataSet set = data.getDataSetByIndex(i);
                for (int j = 0; j < set.getEntryCount(); j++) {
                    Entry e = set.getEntryForIndex(j);
                    float d = Math.abs(px(e.getX()) - event.getX()) * 4 + Math.abs(py(e.getY()) - event.getY());
                    if (d < best) {
                        best = d;
                        nearestEntry = e;
                        nearest = new Highlight(e.getX(), e.getY(), i);
                    }
                }
            }
            if (highlight != null && nearest != null && highlight.getX() == nearest.getX()
                    && highlight.getDataSetIndex() == nearest.getDataSetIndex()) {
                highlight = null;
            } else {
                highlight = nearest;
                if (marker != null && nearestEntry != null) {
                    marker.refreshContent(nearestEntry, nearest);
                }
            }
            invalidate();
        }
        return true;
    }
}
