/*
 * Lets the user edit one bracelet alarm and returns it to the launching fragment as a single
 * dash-separated string. The launcher passes a title and the current string. onCreate builds the
 * hour and minute wheels, the switch row, the type row and the weekday tags, then parses the
 * string into them. Wheel moves keep pickedCalendar current, weekday taps toggle entries in
 * list_period, and the type is held only as the row's text. Save re-encodes all of this, delete
 * returns OK with no string, and back cancels.
 */
package com.ralbedor.healthserviceresident.activity.smartbracelet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.adapter.DateNumericAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.DensityUtil;
import com.ralbedor.healthserviceresident.vo.WeekDate;
import com.ralbedor.healthserviceresident.widget.popwindow.SingleTextViewPicker;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * @描述: 闹铃设置.
 */

public class SetAlarmClockActivity extends BaseCompatActivity implements MultiItemTypeAdapter.OnItemClickListener {
    private WheelView hour;
    private WheelView min;
    private RecyclerView mRecyclerviewPeriod;
    private CheckBox cbClockSwitch;
    private TextView tvClockType;
    /**
     * One entry per weekday, Monday first and Sunday last. The row adapter, onItemClick and
     * processSave all share it, and initDateData refills it in place so the adapter keeps the same
     * list instance.
     */
    private ArrayList<WeekDate> list_period = new ArrayList<>();
    private DateNumericAdapter hourAdapter;
    private DateNumericAdapter minAdapter;
    private CommonAdapter adapter;

    private String title = "";
    private String cur_time;
    /**
     * Encoded alarm, e.g. "07:30-1-3-0100010": time, switch (1 on, 0 off) and type (1 once, 2
     * daily, 3 custom). For custom only, seven flags follow, with index 0 for Sunday and 1–6 for
     * Monday–Saturday. An empty value means the alarm was deleted.
     */
    private String clockStr;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Wheel positions taken from the incoming string or the current time; because both adapters
     * start at 0, a wheel index equals its hour or minute value.
     */
    private int mCurHour = 0;
    private int mCurMin = 0;
    /**
     * Time last read from the wheels; processSave formats only its hour and minute.
     */
    private Calendar pickedCalendar = null;

    /**
     * Labels in code order: index 0 is code 1 (once), index 1 is code 2 (daily) and index 2 is
     * code 3 (custom). initViewData and processSave map between labels and codes by this order, so
     * reordering the list changes the saved codes.
     */
    private ArrayList<String> clockTypeList = new ArrayList<String>(
            Arrays.asList("一次", "每天", "自定义"));

    /**
     * Starts the screen from a fragment so the result arrives back in that fragment; "data"
     * carries the toolbar title and "data2" the encoded alarm.
     */
    public static void startForResult(Fragment context, int requestCode, String title, String clockStr) {
        Intent intent = new Intent(context.getActivity(), SetAlarmClockActivity.class);
        intent.putExtra("data", title);
        intent.putExtra("data2", clockStr);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_alarm_clock);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        // Order matters: initView creates the wheels and finds the recycler view, initDateAdapter
        // needs that view, and initViewData then writes the intent values into both.
        initView();
        initDateAdapter();
        initViewData();
    }

    private void initView() {

        hour = (WheelView) findViewById(R.id.hour);
        hour.setVisibleItems(3);
        min = (WheelView) findViewById(R.id.min);
        min.setVisibleItems(3);
        hourAdapter = new DateNumericAdapter(this, 0, 23, 0);
        hourAdapter.setDataType("");
        hour.setViewAdapter(hourAdapter);
        hour.setCurrentItem(mCurHour);
        hour.addChangingListener(listener);
        minAdapter = new DateNumericAdapter(this, 0, 59, 0);
        minAdapter.setDataType("");
        min.setViewAdapter(minAdapter);
        min.setCurrentItem(mCurMin);
        min.addChangingListener(listener);
        // Seeds pickedCalendar before any wheel change, so saving without touching the wheels
        // still has a time.
        updateTime(hour, min);

        ((TextView) findViewById(R.id.clock_switch_layout).findViewById(R.id.item_title))
                .setText("开关");
        // The three setting rows reuse one item layout, so each child view is looked up inside its
        // own row container.
        cbClockSwitch = (CheckBox) findViewById(R.id.clock_switch_layout).findViewById(R.id.setting_item_toggle);
        ((TextView) findViewById(R.id.clock_type_layout).findViewById(R.id.item_title))
                .setText("闹铃类型");
        tvClockType = (TextView) findViewById(R.id.clock_type_layout).findViewById(R.id.item_detail);
        tvClockType.setText(clockTypeList.get(0));
        ((TextView) findViewById(R.id.period_set_layout).findViewById(R.id.item_title))
                .setText("时段周期");
        mRecyclerviewPeriod = (RecyclerView) findViewById(R.id.period_set_layout).findViewById(R.id.recyclerview_period);
    }

    private void initDateAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerviewPeriod.setLayoutManager(linearLayoutManager);
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(
                0, DensityUtil.dip2px(this, 5), this.getResources()
                .getColor(R.color.transparent));
        recycleViewDivider.setDrawLastLine(false);
        mRecyclerviewPeriod.addItemDecoration(recycleViewDivider);
        // Draws each weekday as a tag: filled green with white text when checked, and a green
        // outline with green text otherwise.
        adapter = new CommonAdapter<WeekDate>(this, R.layout.listitem_week, list_period) {
            @Override
            protected void convert(ViewHolder holder, WeekDate weekDate, int position) {
                holder.setText(R.id.tv_week, weekDate.getWeek());
                if (weekDate.isChecked()) {
                    holder.setBackgroundRes(R.id.tv_week, R.drawable.rect_solid_and_stroke_green_corner_5dp);
                    holder.setTextColorRes(R.id.tv_week, R.color.white);
                } else {
                    holder.setBackgroundRes(R.id.tv_week, R.drawable.rect_stroke_green_corner_5dp);
                    holder.setTextColorRes(R.id.tv_week, R.color.color_green_2fc65e);
                }
            }
        };
        // Taps on tags go to onItemClick, which toggles that day.
        adapter.setOnItemClickListener(this);
        mRecyclerviewPeriod.setAdapter(adapter);
    }

    private void initViewData() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("data");
            clockStr = intent.getStringExtra("data2");
            toolbarTitle.setText(title);
        }

        // An empty string, or one with fewer than three dash parts, is treated as a new alarm:
        // current time, the default type and no weekdays checked.
        if (TextUtils.isEmpty(clockStr) || clockStr.split("-").length < 3) {
            cur_time = DateUtil.getNowDateHHmmssString();
            if (cur_time != null && cur_time.contains(":")) {
                // Hour and minute are the first two colon parts; any seconds part is ignored.
                String[] params = cur_time.split(":");
                mCurHour = Integer.parseInt(params[0]);
                mCurMin = Integer.parseInt(params[1]);
                hour.setCurrentItem(mCurHour);
                min.setCurrentItem(mCurMin);
            }
            initDateData(false, null);
        } else {
            String[] params = clockStr.split("-");
            if (params.length >= 3) {
                cur_time = params[0];
                if (cur_time != null && cur_time.contains(":")) {
                    String[] params2 = cur_time.split(":");
                    mCurHour = Integer.parseInt(params2[0]);
                    mCurMin = Integer.parseInt(params2[1]);
                    hour.setCurrentItem(mCurHour);
                    min.setCurrentItem(mCurMin);
                }
                // Only "1" turns the switch on; any other value leaves it off.
                cbClockSwitch.setChecked(params[1].equals("1"));
                // The once and daily types both start with no weekday checked, and only custom
                // restores flags from the fourth part. A type code other than 1–3 leaves the
                // default label and an empty weekday list.
                if (params[2].equals("1")) {
                    tvClockType.setText(clockTypeList.get(0));
                    initDateData(false, null);
                } else if (params[2].equals("2")) {
                    tvClockType.setText(clockTypeList.get(1));
                    initDateData(false, null);
                } else if (params[2].equals("3")) {
                    tvClockType.setText(clockTypeList.get(2));
                    initDateData(true, params[3]);
                }
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initDateData(boolean isUseful, String period) {
        // Rebuilds all seven weekday entries. With isUseful false every entry is unchecked;
        // otherwise period supplies the flags. Example: period "1000001" checks Saturday (index 6)
        // and Sunday (index 0) only.
        list_period.clear();
        if (!isUseful) {
            WeekDate w = new WeekDate();
            w.setWeek("周一");
            w.setChecked(false);
            list_period.add(w);
            WeekDate w2 = new WeekDate();
            w2.setWeek("周二");
            w2.setChecked(false);
            list_period.add(w2);
            WeekDate w3 = new WeekDate();
            w3.setWeek("周三");
            w3.setChecked(false);
            list_period.add(w3);
            WeekDate w4 = new WeekDate();
            w4.setWeek("周四");
            w4.setChecked(false);
            list_period.add(w4);
            WeekDate w5 = new WeekDate();
            w5.setWeek("周五");
            w5.setChecked(false);
            list_period.add(w5);
            WeekDate w6 = new WeekDate();
            w6.setWeek("周六");
            w6.setChecked(false);
            list_period.add(w6);
            WeekDate w7 = new WeekDate();
            w7.setWeek("周日");
            w7.setChecked(false);
            list_period.add(w7);
        } else {
            WeekDate w = new WeekDate();
            w.setWeek("周一");
            // Any character other than '0' counts as checked.
            w.setChecked(period.charAt(1) == '0' ? false : true);
            list_period.add(w);
            WeekDate w2 = new WeekDate();
            w2.setWeek("周二");
            w2.setChecked(period.charAt(2) == '0' ? false : true);
            list_period.add(w2);
            WeekDate w3 = new WeekDate();
            w3.setWeek("周三");
            w3.setChecked(period.charAt(3) == '0' ? false : true);
            list_period.add(w3);
            WeekDate w4 = new WeekDate();
            w4.setWeek("周四");
            w4.setChecked(period.charAt(4) == '0' ? false : true);
            list_period.add(w4);
            WeekDate w5 = new WeekDate();
            w5.setWeek("周五");
            w5.setChecked(period.charAt(5) == '0' ? false : true);
            list_period.add(w5);
            WeekDate w6 = new WeekDate();
            w6.setWeek("周六");
            w6.setChecked(period.charAt(6) == '0' ? false : true);
            list_period.add(w6);
            WeekDate w7 = new WeekDate();
            w7.setWeek("周日");
            w7.setChecked(period.charAt(0) == '0' ? false : true);
            list_period.add(w7);
        }
        // Redraws every tag because every entry was replaced.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Flips the tapped day in place. The type row is not changed, so these flags only reach
        // the saved string when the type is custom.
        WeekDate w = list_period.get(position);
        boolean check = w.isChecked();
        w.setChecked(!check);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Long presses are not consumed.
        return false;
    }

    /**
     * 更新选中的时间
     */
    private void updateTime(WheelView hour, WheelView min) {
        // Uses today's date with the wheel hour and minute; only the HH:mm part of this value is
        // used on save.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour.getCurrentItem());
        calendar.set(Calendar.MINUTE, min.getCurrentItem());
        String str = hour.getCurrentItem() + ":" + min.getCurrentItem();
        Date date = calendar.getTime();
        pickedCalendar = calendar;
    }

    /**
     * Fires for either wheel and re-reads both wheels, not just the one that moved.
     */
    private OnWheelChangedListener listener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            updateTime(hour, min);
        }
    };

    @OnClick({R.id.clock_type_layout, R.id.btn_save, R.id.btn_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                // An empty string makes ReturnCallBack send RESULT_OK with no ALARM_CLOCK extra.
                clockStr = "";
                ReturnCallBack(Activity.RESULT_OK);
                break;
            case R.id.btn_save:
                processSave();
                break;
            case R.id.clock_type_layout:
                showClockTypePopWindow();
                break;
        }
    }

    private void processSave() {
        // Builds the string in the order initViewData parses it: time, switch, type, then the
        // weekday flags for custom.
        clockStr = DateUtil.DateToStrFormat(pickedCalendar.getTime(), "HH:mm");
        if (cbClockSwitch.isChecked()) {
            clockStr += "-1";
        } else {
            clockStr += "-0";
        }
        // The type code is recovered by matching the shown label against clockTypeList.
        if (tvClockType.getText().toString().equals(clockTypeList.get(0))) {
            clockStr += "-1";
        } else if (tvClockType.getText().toString().equals(clockTypeList.get(1))) {
            clockStr += "-2";
        } else if (tvClockType.getText().toString().equals(clockTypeList.get(2))) {
            clockStr += "-3";
            String period = "0000000";
            char[] ss = period.toCharArray();
            // Flags are set by day name, not list position, mapping Monday–Saturday to indices 1–6
            // and Sunday to 0.
            for (WeekDate w : list_period) {
                if (w.getWeek().equals("周一")) {
                    ss[1] = w.isChecked() ? '1' : '0';
                } else if (w.getWeek().equals("周二")) {
                    ss[2] = w.isChecked() ? '1' : '0';
                } else if (w.getWeek().equals("周三")) {
                    ss[3] = w.isChecked() ? '1' : '0';
                } else if (w.getWeek().equals("周四")) {
                    ss[4] = w.isChecked() ? '1' : '0';
                } else if (w.getWeek().equals("周五")) {
                    ss[5] = w.isChecked() ? '1' : '0';
                } else if (w.getWeek().equals("周六")) {
                    ss[6] = w.isChecked() ? '1' : '0';
                } else if (w.getWeek().equals("周日")) {
                    ss[0] = w.isChecked() ? '1' : '0';
                }
            }
            period = String.copyValueOf(ss);
            // Seven checked days are saved as daily with no flag part. Example: "06:00-1-3"
            // becomes "06:00-1-2". The time and switch parts cannot contain "-3", so only the type
            // code is replaced. Any other selection appends the flags, e.g. "06:00-1-3-0111110".
            if (period.equals("1111111")) {
                clockStr = clockStr.replace("-3", "-2");
            } else {
                clockStr += "-" + period;
            }
        }
        ReturnCallBack(Activity.RESULT_OK);
    }

    /**
     * Offers the three labels with the current one preselected. Confirming shows the chosen label,
     * which processSave later maps back to a code.
     */
    private void showClockTypePopWindow() {
        SingleTextViewPicker picker = new SingleTextViewPicker(SetAlarmClockActivity.this,
                clockTypeList, tvClockType.getText().toString());
        picker.setMbuttonClickInterface(new SingleTextViewPicker.buttonClickInterface() {
            @Override
            public void submitClick(String data, int position) {
                picker.dismiss();
                tvClockType.setText(clockTypeList.get(position));
            }
        });
        picker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * A cancelled result carries no data. Other results carry ALARM_CLOCK only when clockStr is
     * non-empty. The screen finishes in every case.
     */
    private void ReturnCallBack(int resultCode) {
        Intent mIntent = new Intent();
        if (resultCode != RESULT_CANCELED) {
            if (!TextUtils.isEmpty(clockStr)) {
                mIntent.putExtra("ALARM_CLOCK", clockStr);
            }
        }
        this.setResult(resultCode, mIntent);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // Back discards edits and reports RESULT_CANCELED with no data.
        ReturnCallBack(RESULT_CANCELED);
    }

}
