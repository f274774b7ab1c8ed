/*
 * Pops up two wheels, hours 0–23 and minutes 0–59, for picking a time that is no later than now
 * when the given date is today. Both wheels share one change listener that calls updateTime, which
 * clamps the wheels and rebuilds pickedCalendar, so getPickedCalendar reflects the last scroll.
 * The layout is wrapped in a ViewFlipper that starts flipping when showAtLocation is called.
 * Cancel restores the activity's brightness and dismisses, while submit does nothing until
 * setRightListener attaches a handler.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.utils.DateUtil;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelTextView;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class TimePicker extends PopupWindow {

    private int mCurHour = 0;
    private int mCurMin = 0;
    private Activity mContext;
    private View mMenuView;
    private String[] dateType;
    private ViewFlipper viewfipper;// 滑动控件
    private WheelView hour;
    private WheelView min;
    private DateNumericAdapter hourAdapter;
    private DateNumericAdapter minAdapter;
    /**
     * Rebuilt on every updateTime call; it is null only until initView runs its first updateTime.
     */
    private Calendar pickedCalendar = null;
    private Button btn_submit;
    private Button btn_cancel;
    /**
     * Compared by equals with DateUtil's today string, so it must use that same format for the
     * time limit to apply, and it must not be null.
     */
    private String cur_date;
    private String cur_time;

    public TimePicker(Activity context) {
        super(context);
        this.mContext = context;
        cur_time = DateUtil.getNowDateHHmmssString(); //当前时间
        cur_date = DateUtil.getNowDateYYYYMMDDString(); //当前日期
        initView();
    }

    /**
     * 传入时间
     * @param context
     * @param date
     * @param time
     */
    public TimePicker(Activity context, String date, String time) {
        super(context);
        this.mContext = context;
        // Both values are stored as given; initView parses time and updateTime compares date right
        // away.
        cur_date = date; //当前日期
        cur_time = time; //当前时间
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.time_picker_layout, null);

        viewfipper = new ViewFlipper(mContext);
        viewfipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        hour = (WheelView) mMenuView.findViewById(R.id.hour);
        hour.setVisibleItems(3);
        min = (WheelView) mMenuView.findViewById(R.id.min);
        min.setVisibleItems(3);

        btn_submit = (Button) mMenuView.findViewById(R.id.submit);

        btn_cancel = (Button) mMenuView.findViewById(R.id.cancel);

        // Only the first two colon-separated fields are read, as hour and minute, e.g. "09:05:00"
        // gives 9 and 5. Non-numeric fields throw NumberFormatException, and a string without a
        // colon leaves 0:00.
        if (cur_time != null && cur_time.contains(":")) {
            String[] times = cur_time.split(":");
            mCurHour = Integer.parseInt(times[0]);
            mCurMin = Integer.parseInt(times[1]);
        }

        // Entries 3 and 4 of this array are appended to each hour and minute label, so the array
        // needs at least five items.
        dateType = mContext.getResources().getStringArray(
                R.array.date);
        // Both ranges start at 0, so a wheel index equals its value and setCurrentItem can take
        // the parsed hour and minute directly.
        hourAdapter = new DateNumericAdapter(mContext, 0, 23, 0);
        hourAdapter.setDataType(dateType[3]);
        hour.setViewAdapter(hourAdapter);
        hour.setCurrentItem(mCurHour);
        hour.addChangingListener(listener);

        minAdapter = new DateNumericAdapter(mContext, 0, 59, 0);
        minAdapter.setDataType(dateType[4]);
        min.setViewAdapter(minAdapter);
        min.setCurrentItem(mCurMin);
        min.addChangingListener(listener);

        // Runs once before showing so that a preset time later than now is clamped and
        // pickedCalendar is set.
        updateTime(hour, min);
        // 添加mMenuView到ViewFipper
        viewfipper.addView(mMenuView);
        // 100 * 60 * 1000 ms is 6,000,000 ms, which is 100 minutes between flips.
        viewfipper.setFlipInterval(100 * 60 * 1000);

        // 设置PopupWindow的View
        this.setContentView(viewfipper);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置PopupWindow弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // 更新
        this.update();
        // Dimming begins at construction; the dismiss listener and the cancel button both set
        // alpha back to 1.
        backgroundAlpha(0.5f);
        // PopupWindow消失监听方法
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        btn_cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                backgroundAlpha(1f);
                dismiss();
            }
        });
    }

    /**
     * Shared by both wheels; any change re-runs the clamp and rebuilds pickedCalendar.
     */
    private OnWheelChangedListener listener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            updateTime(hour, min);
        }
    };

    /**
     * 时间控件滚动之后调用此方法，负责管理时间的选择小于当前日期
     *
     * @param hour
     * @param min
     */
    private void updateTime(WheelView hour, WheelView min) {
        // The hour is clamped first so the minute check below sees the corrected hour. For
        // example, at 14:30 today a choice of 17:45 becomes 14:45 here and 14:30 below, while
        // 13:45 is left as is.
        int cur_hour = Integer.parseInt(DateUtil.getNowStrDate("HH"));
        if (cur_date.equals(DateUtil.getNowDateYYYYMMDDString())) {
            if (hour.getCurrentItem() > cur_hour) {
                hour.setCurrentItem(cur_hour);
            }
        }

        int cur_min = Integer.parseInt(DateUtil.getNowStrDate("mm"));
        if (cur_date.equals(DateUtil.getNowDateYYYYMMDDString())) {
            if (hour.getCurrentItem() == cur_hour) {
                if (min.getCurrentItem() > cur_min) {
                    min.setCurrentItem(cur_min);
                }
            }
        }

        // Calendar.getInstance supplies the current date and seconds; only hour of day and minute
        // come from the wheels, so cur_date does not set the date fields.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour.getCurrentItem());
        calendar.set(Calendar.MINUTE, min.getCurrentItem());
        String time = hour.getCurrentItem() + ":" + min.getCurrentItem();
        calendar.getTime();

        pickedCalendar = calendar;
    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Flipping starts only when the window is shown through this method.
        viewfipper.startFlipping();
    }

    private class DateNumericAdapter extends NumericWheelAdapter {
        private String dataType = "";

        public DateNumericAdapter(Context context, int minValue, int maxValue,
                                  int current) {
            super(context, minValue, maxValue);
            setTextSize(16);
        }

        @Override
        public CharSequence getItemText(int index) {

            // The suffix is appended to the base label, e.g. index 7 with suffix s shows the base
            // text for 7 followed by s; an empty suffix leaves the label unchanged.
            return super.getItemText(index) + dataType;
        }

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            View view = null;
            // Indices outside 0 to getItemsCount()-1 return null. Otherwise a recycled view is
            // reused, so convertView must be a WheelTextView, and a null label shows as empty
            // text.
            if (index >= 0 && index < getItemsCount()) {
                if (convertView == null) {
                    convertView = new WheelTextView(context);
                }

                WheelTextView textView = (WheelTextView) convertView;
                CharSequence text = getItemText(index);
                if (text == null) {
                    text = "";
                }
                textView.setText(text);
                configureTextView(textView);
                view = convertView;
            }
            return view;
        }
    }

    /**
     * Holds the hour and minute from the last clamp; the caller's submit handler reads it here.
     */
    public Calendar getPickedCalendar() {
        return pickedCalendar;
    }

    /**
     * Submit does not dismiss on its own in this class; the handler passed in decides whether to.
     */
    public void setRightListener(View.OnClickListener rightListener) {
        btn_submit.setOnClickListener(rightListener);
    }
}
