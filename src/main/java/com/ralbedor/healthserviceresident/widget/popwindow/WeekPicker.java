/*
 * Pops up a single wheel listing the current week and the 51 weeks before it as date ranges, and
 * returns the one the user settles on. initWeekData fills the labels before initView builds the
 * wheel, so the constructors must keep that order. The chosen index is read straight from the
 * wheel by getCurrentItem and getWeekInterval. Submit is wired only through setSubmitListener. The
 * host activity is dimmed at construction and restored on dismiss or cancel.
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

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kankan.wheel.widget.WheelTextView;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WeekPicker extends PopupWindow {

    private Activity mContext;
    private View mMainView;
    private String[] weekDatas;
    private Button btn_submit;
    private Button btn_cancel;
    private WheelView week;
    private MyArrayAdapter weekAdapter;
    /**
     * Start index for the wheel, in weekDatas order: 0 is the current week and 51 the oldest.
     */
    private int curWeekItemIndex = 0;

    public WeekPicker(Activity context) {
        super(context);
        this.mContext = context;
        initWeekData();
        initView();
    }

    public WeekPicker(Activity context,int curWeekItemIndex) {
        super(context);
        this.mContext = context;
        this.curWeekItemIndex = curWeekItemIndex;
        initWeekData();
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mMainView = inflater.inflate(R.layout.week_picker_layout, null);

        btn_submit = (Button)mMainView.findViewById(R.id.submit);

        btn_cancel = (Button)mMainView.findViewById(R.id.cancel);

        week = (WheelView) mMainView.findViewById(R.id.week);
        week.setVisibleItems(3);

        weekAdapter = new MyArrayAdapter(mContext, weekDatas);

        week.setViewAdapter(weekAdapter);
        week.setCurrentItem(curWeekItemIndex);

        // 设置PopupWindow的View
        this.setContentView(mMainView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置PopupWindow弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // Dimming begins when the window is built; both the dismiss listener and the cancel button
        // set alpha back to 1.
        backgroundAlpha(0.5f);
        //PopupWindow消失监听方法
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                dismiss();
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha)
    {
        // Alpha under 1 adds FLAG_DIM_BEHIND to the activity window, and exactly 1 clears it, so
        // 0.5 dims and 1 restores.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    private void initWeekData(){
        List<String> datas = new ArrayList<>();

        // Entry i is the week holding the date i*7 days before today, e.g. i=2 steps back 14 days,
        // so the 52 entries run from newest to oldest.
        for (int i=0; i<52; i++){
            Date curDate = DateUtil.getBackOrAddDate2(new Date(), -i*7);
            String startWeek = DateUtil.getStartDayOfWeekString(curDate);
            String endWeek = DateUtil.getLastDayOfWeek(curDate);
            // Every dash in both end dates becomes a dot, and the two dates are joined by the
            // separator string shown.
            String dateStr = startWeek.replace("-",".")+" ——  "+endWeek.replace("-",".");
            datas.add(dateStr);
        }

        weekDatas = new String[datas.size()];
        datas.toArray(weekDatas);
    }

    /**
     * Returns the displayed label of the selected entry rather than a parsed date, so callers get
     * the dotted form built in initWeekData.
     */
    public String getWeekInterval(){
        return weekAdapter.getItemText(week.getCurrentItem()).toString();
    }

    private class MyArrayAdapter extends ArrayWheelAdapter<String> {

        public MyArrayAdapter(Context context, String[] items) {
            super(context,items);
            setTextSize(16);
        }

        @Override
        public CharSequence getItemText(int index) {
            // Delegates unchanged, so the labels are exactly the strings from weekDatas.
            return super.getItemText(index);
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



    public int getCurrentItem(){
        return week.getCurrentItem();
    }

    /**
     * Submit does not dismiss on its own; the listener decides, and it can call getWeekInterval to
     * read the choice.
     */
    public void setSubmitListener(View.OnClickListener submitListener) {
        btn_submit.setOnClickListener(submitListener);
    }
}
