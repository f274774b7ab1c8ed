/*
 * A popup with year and month wheels limited to a range that runs from a starting year and month
 * to a latest one, using the date popup's layout with its day wheel. The year wheel covers minYear
 * to maxYear. Each year change runs updateMonth, which lists only the months allowed in that year
 * and keeps the earlier month where it fits. Each month change runs updateDay to resize the day
 * wheel. The caller reads the result as text through getYearInterval and getMonthInterval.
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

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * 年月滚轮弹窗：可选范围从初始选中的年月到给定的最大年月，与日期弹窗共用布局。
 */
public class YearAndMonthPicker extends PopupWindow {

    private Activity mContext;
    private View mMenuView;
    private String[] dateType;
    private WheelView year;
    private WheelView month;
    private WheelView day;
    private Button btn_submit;
    private Button btn_cancel;
    /**
     * Range bounds; after the constructor the latest year and month are never earlier than the
     * starting ones.
     */
    private int minYear, minMonth, maxYear, maxMonth;
    /** 月滚轮第 0 项对应的月份 */
    private int startMonth = 1;

    /**
     * @param selectedYear  初始选中的年，也是可选的最早年份
     * @param selectedMonth 初始选中的月（1-12），也是最早年份里可选的最早月份
     * @param maxYear       可选的最晚年份
     * @param maxMonth      最晚年份里可选的最晚月份（1-12）
     */
    public YearAndMonthPicker(Activity context, int selectedYear, int selectedMonth, int maxYear, int maxMonth) {
        super(context);
        this.mContext = context;
        this.minYear = selectedYear;
        this.minMonth = selectedMonth;
        // 最晚年月早于初始年月时，以初始年月为准
        if (maxYear < selectedYear || (maxYear == selectedYear && maxMonth < selectedMonth)) {
            maxYear = selectedYear;
            maxMonth = selectedMonth;
        }
        this.maxYear = maxYear;
        this.maxMonth = maxMonth;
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

        dateType = mContext.getResources().getStringArray(R.array.date);
        year.setViewAdapter(new DateNumericAdapter(mContext, minYear, maxYear, dateType[0]));
        // Item 0 is minYear, the initial selection.
        year.setCurrentItem(0);
        // Runs before the listeners are added and fills the month and day wheels for the first
        // year.
        updateMonth(minMonth);
        year.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // getMonth is read with the old startMonth before updateMonth changes it, so the
                // earlier month number carries over to the new year.
                updateMonth(getMonth());
            }
        });
        month.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDay();
            }
        });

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

    private int getYear() {
        return minYear + year.getCurrentItem();
    }

    private int getMonth() {
        return startMonth + month.getCurrentItem();
    }

    /**
     * 年份改变后，月滚轮只列出该年可选的月份，并尽量保持原来的月份
     */
    private void updateMonth(int keepMonth) {
        // Example: for a range from month 10 of minYear to month 3 of maxYear, minYear lists 10 to
        // 12 and maxYear lists 1 to 3. If both are the same year, only minMonth to maxMonth is
        // listed.
        startMonth = getYear() == minYear ? minMonth : 1;
        int endMonth = getYear() == maxYear ? maxMonth : 12;
        month.setViewAdapter(new DateNumericAdapter(mContext, startMonth, endMonth, dateType[1]));
        // The kept month is clamped into the listed range, then turned into an index: keeping 11
        // in a 1 to 3 year gives 3, which is item 2.
        month.setCurrentItem(Math.max(startMonth, Math.min(keepMonth, endMonth)) - startMonth);
        updateDay();
    }

    /**
     * 日滚轮跟随所选月份的天数
     */
    private void updateDay() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, hence the minus 1; day 1 keeps the date from rolling into
        // the next month.
        calendar.set(getYear(), getMonth() - 1, 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The first call from initView may find the day wheel without an adapter, hence the null
        // check.
        if (day.getViewAdapter() == null || day.getViewAdapter().getItemsCount() != maxDay) {
            day.setViewAdapter(new DateNumericAdapter(mContext, 1, maxDay, dateType[2]));
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * 是否显示日滚轮
     */
    public void setDayVisibility(boolean visible) {
        day.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 所选年份，如 "2018"
     */
    public String getYearInterval() {
        // The year is minYear plus the wheel index.
        return String.valueOf(getYear());
    }

    /**
     * 所选月份，两位数字，如 "07"
     */
    public String getMonthInterval() {
        int m = getMonth();
        // Months below 10 get a leading zero, so 7 becomes "07".
        return (m < 10 ? "0" : "") + m;
    }

    public void setRightListener(View.OnClickListener rightListener) {
        btn_submit.setOnClickListener(rightListener);
    }
}
