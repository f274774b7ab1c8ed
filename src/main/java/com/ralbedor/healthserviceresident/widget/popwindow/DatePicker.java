/*
 * A popup with year, month and day wheels, started from a yyyy-MM-dd string and kept no later than
 * today. Each wheel change runs updateDate. That method caps the month and day at today within the
 * current year, fits the day wheel to the month's length and stores the result in pickedCalendar.
 * The activity window is dimmed while the popup exists and is restored on dismiss. The caller sets
 * the confirm action, reads getPickedCalendar and can hide the day wheel to pick by month.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.adapter.DateNumericAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * 年月日滚轮弹窗，日期不能晚于今天；按月查看时可隐藏日滚轮。
 */
public class DatePicker extends PopupWindow {

    private static final int START_YEAR = 1900;

    private Activity mContext;
    private View mMenuView;
    private String[] dateType;
    private WheelView year;
    private WheelView month;
    private WheelView day;
    private Button btn_submit;
    private Button btn_cancel;
    /**
     * Set by updateDate, which first runs in initView, so it holds a value once the constructor
     * returns.
     */
    private Calendar pickedCalendar = null;
    private String cur_date;

    /**
     * @param context
     * @param date 初始日期，格式 yyyy-MM-dd；无法解析时为今天
     */
    public DatePicker(Activity context, String date) {
        super(context);
        this.mContext = context;
        this.cur_date = date;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.date_picker_layout, null);

        year = (WheelView) mMenuView.findViewById(R.id.year);
        year.setVisibleItems(3);
        month = (WheelView) mMenuView.findViewById(R.id.month);
        month.setVisibleItems(3);
        day = (WheelView) mMenuView.findViewById(R.id.day);
        day.setVisibleItems(3);

        btn_submit = (Button) mMenuView.findViewById(R.id.submit);
        btn_cancel = (Button) mMenuView.findViewById(R.id.cancel);

        Calendar calendar = Calendar.getInstance();
        try {
            // If the string fails to parse, the calendar keeps today's date.
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(cur_date);
            calendar.setTime(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        dateType = mContext.getResources().getStringArray(R.array.date);
        int nowYear = Calendar.getInstance().get(Calendar.YEAR);
        year.setViewAdapter(new DateNumericAdapter(mContext, START_YEAR, nowYear, dateType[0]));
        // The item index is the year minus 1900; a year after the current year is shown as the
        // current year.
        year.setCurrentItem(Math.min(calendar.get(Calendar.YEAR), nowYear) - START_YEAR);
        month.setViewAdapter(new DateNumericAdapter(mContext, 1, 12, dateType[1]));
        // Calendar months are 0-based, which matches the wheel index for months 1 to 12.
        month.setCurrentItem(calendar.get(Calendar.MONTH));
        day.setViewAdapter(new DateNumericAdapter(mContext, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), dateType[2]));
        day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);

        // Listeners come after the initial positions, so setup does not trigger updateDate once
        // per wheel.
        year.addChangingListener(listener);
        month.addChangingListener(listener);
        day.addChangingListener(listener);
        // 先校正一次初始日期，如传入了晚于今天的日期
        updateDate();

        // 设置PopupWindow的View
        this.setContentView(mMenuView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置PopupWindow弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        this.update();
        backgroundAlpha(0.5f);
        // PopupWindow消失监听方法
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                backgroundAlpha(1f);
                dismiss();
            }
        });
    }

    private OnWheelChangedListener listener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            updateDate();
        }
    };

    /**
     * 滚动之后调用：日滚轮跟随所选月份的天数，且所选日期不晚于今天
     */
    private void updateDate() {
        Calendar now = Calendar.getInstance();
        int pickedYear = START_YEAR + year.getCurrentItem();
        // Only the current year limits the month; in earlier years all 12 months stay selectable.
        if (pickedYear == now.get(Calendar.YEAR) && month.getCurrentItem() > now.get(Calendar.MONTH)) {
            month.setCurrentItem(now.get(Calendar.MONTH));
        }

        Calendar calendar = Calendar.getInstance();
        // Day 1 is used so that a late day such as 31 cannot roll the calendar into the next month
        // before its length is read.
        calendar.set(pickedYear, month.getCurrentItem(), 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The adapter is swapped only when the length changes, but the selection below is clamped
        // in every case: day 31 becomes item 29 in a 30-day month.
        if (day.getViewAdapter().getItemsCount() != maxDay) {
            day.setViewAdapter(new DateNumericAdapter(mContext, 1, maxDay, dateType[2]));
        }
        if (day.getCurrentItem() >= maxDay) {
            day.setCurrentItem(maxDay - 1);
        }
        // In the current month, the selected day can go no later than today.
        if (pickedYear == now.get(Calendar.YEAR) && month.getCurrentItem() == now.get(Calendar.MONTH)
                && day.getCurrentItem() + 1 > now.get(Calendar.DAY_OF_MONTH)) {
            day.setCurrentItem(now.get(Calendar.DAY_OF_MONTH) - 1);
        }

        // Hours, minutes and seconds stay as they were from getInstance, so they hold the time of
        // this update.
        calendar.set(Calendar.DAY_OF_MONTH, day.getCurrentItem() + 1);
        pickedCalendar = calendar;
    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Alpha 1 removes the dim flag; any other value adds it.
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * 是否显示日滚轮，按月选择时隐藏
     */
    public void setDayVisibility(boolean visible) {
        // GONE also frees the wheel's space in the layout; the stored date still uses the hidden
        // wheel's day.
        day.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 所选日期，时分秒为当前时间
     */
    public Calendar getPickedCalendar() {
        return pickedCalendar;
    }

    public void setRightListener(View.OnClickListener rightListener) {
        // A click on the confirm button runs only this listener; the popup stays open unless the
        // listener dismisses it.
        btn_submit.setOnClickListener(rightListener);
    }
}
