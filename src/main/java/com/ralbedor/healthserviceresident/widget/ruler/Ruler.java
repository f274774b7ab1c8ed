/*
 * A horizontal scale view for picking a value by dragging. Touch moves a fractional position, the
 * centred pointer shows the mark it rounds to, and release snaps to that whole mark. Every mark
 * change goes through report, which stores reportedMark and hands the formatted text to the
 * RulerHandler; scrollTo parses text in that same format. Marks are integers from minValue to
 * maxValue, and showInt only changes whether they are shown as whole numbers or as tenths.
 */
package com.ralbedor.healthserviceresident.widget.ruler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dz.mandala.healthserviceresident.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 横向标尺：中间的指针指向选中的刻度，左右拖动刻度尺选值，松手时停在最近的刻度上。
 * 刻度为 rulerMinValue 到 rulerMaxValue 的整数，每 10 格标一个数；取整时刻度文字即整数，
 * 不取整时一格为 0.1（如刻度 56 显示 "5.6"）。
 */
public class Ruler extends View {

    private int minValue;
    private int maxValue;
    /** 指针所指的位置，拖动时可以在两个刻度之间 */
    private float position;
    /** 最近一次报告的刻度 */
    private int reportedMark;
    private boolean resultVisible = true;
    private boolean showInt = false;
    private RulerHandler rulerHandler;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float lastX;

    public Ruler(Context context) {
        this(context, null);
    }

    public Ruler(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Ruler);
        minValue = a.getInt(R.styleable.Ruler_rulerMinValue, 0);
        // maxValue is raised to minValue if the attribute is smaller, so the range is never empty;
        // the default range is 0 to 300.
        maxValue = Math.max(minValue, a.getInt(R.styleable.Ruler_rulerMaxValue, 300));
        // The start mark is clamped into range, 40 by default, and the pointer begins exactly on
        // it.
        reportedMark = Math.max(minValue, Math.min(maxValue, a.getInt(R.styleable.Ruler_rulerValue, 40)));
        a.recycle();
        position = reportedMark;
    }

    /**
     * 是否在指针上方显示选中的刻度文字
     */
    public void setResultVisible(boolean visible) {
        resultVisible = visible;
        invalidate();
    }

    /**
     * 设置是否取整，如果不取整，则取小数1位
     */
    public void setShowInt(boolean showInt) {
        this.showInt = showInt;
        invalidate();
    }

    public void setRulerHandler(RulerHandler rulerHandler) {
        this.rulerHandler = rulerHandler;
    }

    /**
     * 移到给定文字（与 markText 报告的格式相同）的刻度，并报告该刻度
     */
    public void scrollTo(String text) {
        int mark;
        try {
            // Outside integer mode the text is read as tenths: "5.64" becomes 56.4 and rounds
            // half-up to mark 56, while "5.65" gives 57. In integer mode "7.5" fails to parse, and
            // any failure, null text included, reports NOT_A_NUMBER.
            mark = showInt ? Integer.parseInt(text.trim())
                    : new BigDecimal(text.trim()).movePointRight(1).setScale(0, RoundingMode.HALF_UP).intValue();
        } catch (Exception e) {
            if (rulerHandler != null) {
                rulerHandler.error(RulerError.NOT_A_NUMBER);
            }
            return;
        }
        // The range is checked on the mark, not the text, so with range 0 to 300 the text "30.1"
        // (mark 301) is OUT_OF_RANGE.
        if (mark < minValue || mark > maxValue) {
            if (rulerHandler != null) {
                rulerHandler.error(RulerError.OUT_OF_RANGE);
            }
            return;
        }
        position = mark;
        report(mark);
        invalidate();
    }

    private String markText(int mark) {
        // BigDecimal.valueOf(mark, 1) shifts one decimal place, so 56 prints as "5.6" and 0 as
        // "0.0".
        return showInt ? String.valueOf(mark) : BigDecimal.valueOf(mark, 1).toPlainString();
    }

    private void report(int mark) {
        reportedMark = mark;
        if (rulerHandler != null) {
            rulerHandler.markText(markText(mark));
        }
    }

    /** 相邻刻度的间距 */
    private float spacing() {
        // Ten density-independent pixels between marks; the touch handler divides by the same
        // value to turn finger movement into marks.
        return 10 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is 80dp unless the parent fixes it exactly; width follows the default size rules.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (80 * density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float center = getWidth() / 2f;
        float bottom = getHeight() - getPaddingBottom();
        float spacing = spacing();
        // Only marks within half the width of the pointer are drawn. Width 400px at density 2
        // gives 10 marks each side, so position 40.3 draws marks 30 to 51, clipped to the range.
        int first = Math.max(minValue, (int) Math.floor(position - center / spacing));
        int last = Math.min(maxValue, (int) Math.ceil(position + center / spacing));

        paint.setStrokeWidth(density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
        paint.setColor(getResources().getColor(R.color.color_gray_d7d7d7));
        canvas.drawLine(0, bottom, getWidth(), bottom, paint);
        for (int mark = first; mark <= last; mark++) {
            float x = center + (mark - position) * spacing;
            // Tick lengths in dp are 24 on every tenth mark, 16 on every fifth and 10 otherwise;
            // only tenth marks get labels.
            float length = mark % 10 == 0 ? 24 : (mark % 5 == 0 ? 16 : 10);
            paint.setColor(getResources().getColor(R.color.color_gray_b2b2b2));
            canvas.drawLine(x, bottom, x, bottom - length * density, paint);
            if (mark % 10 == 0) {
                paint.setColor(getResources().getColor(R.color.color_gray_999999));
                canvas.drawText(markText(mark), x, bottom - 30 * density, paint);
            }
        }
        // 中间的指针
        paint.setColor(getResources().getColor(R.color.color_green_2fc65e));
        paint.setStrokeWidth(2 * density);
        canvas.drawLine(center, bottom, center, bottom - 36 * density, paint);
        if (resultVisible) {
            paint.setTextSize(16 * density);
            // The label shows reportedMark, the rounded mark, not the fractional position.
            canvas.drawText(markText(reportedMark), center, bottom - 48 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                // 在 ScrollView 中横向拖动时不让父控件拦截
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // 手指向左拖，刻度尺左移，指针指向更大的刻度
                position += (lastX - event.getX()) / spacing();
                // Dragging left 20px with 20px spacing has added 1 to position; clamping here
                // makes the pointer stop at both ends.
                position = Math.max(minValue, Math.min(maxValue, position));
                lastX = event.getX();
                // Reports only when the rounded mark changes, so a drag within one mark does not
                // repeat it.
                if (Math.round(position) != reportedMark) {
                    report(Math.round(position));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the pointer snaps to the nearest whole mark, which is reported only
                // if it differs from the last reported one.
                position = Math.round(position);
                if ((int) position != reportedMark) {
                    report((int) position);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
