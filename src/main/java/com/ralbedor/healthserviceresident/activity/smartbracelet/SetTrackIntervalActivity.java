/*
 * Lets the user pick a start and an end time, each held as a "yyyy-MM-dd HH:mm:ss" string in its
 * row, and returns both to the calling fragment. initView seeds the range from midnight today to
 * the current moment. A tap on either row opens DateAndTimePicker at that row's date and time, and
 * the picker's confirm button writes the chosen value back into the row. Save checks that the
 * range runs forward and spans less than a day before ReturnCallBack sends both strings with
 * result -1; the back key finishes with 0 and no extras.
 */
package com.ralbedor.healthserviceresident.activity.smartbracelet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.widget.popwindow.DateAndTimePicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 手表
 */
public class SetTrackIntervalActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    //开始时间
    private TextView tvStartTime;
    //结束时间
    private TextView tvEndTime;

    public static void startForResult(Fragment context, int requestCode) {
        Intent intent = new Intent(context.getActivity(), SetTrackIntervalActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_track_interval);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("查询时间段");
        initView();
    }

    private void initView() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        // The formatted current time is split on its space: the date part plus " 00:00:00" becomes
        // the start and the full string the end, so opening the screen at 13:05:00 gives a range
        // from 00:00:00 to 13:05:00 of the same day.
        String todayDate = format.format(curDate);

        //开始时间
        ((TextView) findViewById(R.id.start_time_layout).findViewById(R.id.item_title)).setText("开始时间");
        tvStartTime = (TextView) findViewById(R.id.start_time_layout).findViewById(R.id.item_detail);
        tvStartTime.setText(todayDate.split(" ")[0] + " 00:00:00");


        //结束时间
        ((TextView) findViewById(R.id.end_time_layout).findViewById(R.id.item_title)).setText("结束时间");
        tvEndTime = (TextView) findViewById(R.id.end_time_layout).findViewById(R.id.item_detail);
        tvEndTime.setText(todayDate);
    }

    @OnClick({R.id.end_time_layout, R.id.start_time_layout, R.id.btn_delete, R.id.btn_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                // Delete also returns RESULT_OK with the currently shown start and end times,
                // without the range checks that save applies.
                ReturnCallBack(-1);
                break;
            case R.id.btn_save:
                if (tvStartTime.getText().toString().equals("") || tvEndTime.getText().toString().equals("")) {
                    ToastUtil.showShortToast("请选择开始时间或结束时间");
                } else {
                    try {
                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date d1 = df.parse(tvEndTime.getText().toString());
                        Date d2 = df.parse(tvStartTime.getText().toString());
                        long diff = d1.getTime() - d2.getTime();
                        // Whole days in the gap, truncated, with 1000*60*60*24 = 86,400,000 ms.
                        // From 00:00:00 to 23:59:59 the gap is 86,399,000 ms, so days is 0 and the
                        // range is accepted; a gap of exactly 24 hours gives 1 and is refused.
                        long days = diff / (1000 * 60 * 60 * 24);
                        if (diff < 0) {
                            ToastUtil.showShortToast("结束时间不能早于开始时间");
                        } else if (days >= 1) {
                            ToastUtil.showShortToast("所选时间间隔不能超过24小时");
                        } else {
                            ReturnCallBack(-1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.start_time_layout:
                // The row text is split at its space into the date and time parts the picker opens
                // with.
                openFromTimePicker(tvStartTime.getText().toString().split(" ")[0], tvStartTime.getText().toString().split(" ")[1], true);
                break;
            case R.id.end_time_layout:
                openFromTimePicker(tvEndTime.getText().toString().split(" ")[0], tvEndTime.getText().toString().split(" ")[1], false);
                break;
        }
    }

    /**
     * 初始化时间弹框及监听
     *
     * @param date
     */
    private void openFromTimePicker(String date, String time, boolean isStartTime) {
        // isStartTime picks which row receives the confirmed value; the listener formats the
        // picked Calendar with the same pattern save parses, so the rows stay readable by the
        // range check.
        final DateAndTimePicker picker = new DateAndTimePicker(this, date, time);
        picker.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
                picker.backgroundAlpha((float) 1);
                if (isStartTime) {
                    tvStartTime.setText(DateUtil.DateToStrFormat(picker.getPickedCalendar().getTime(), "yyyy-MM-dd HH:mm:ss"));
                } else {
                    tvEndTime.setText(DateUtil.DateToStrFormat(picker.getPickedCalendar().getTime(), "yyyy-MM-dd HH:mm:ss"));
                }
            }
        });
        picker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 返回结果
     *
     * @param resultCode
     */
    private void ReturnCallBack(int resultCode) {
        Intent mIntent = new Intent();
        // Any non-zero code attaches START_TIME and END_TIME as the rows' current text; the back
        // key's 0 returns an empty intent.
        if (resultCode != 0) {
            mIntent.putExtra("START_TIME", tvStartTime.getText().toString());
            mIntent.putExtra("END_TIME", tvEndTime.getText().toString());
        }
        setResult(resultCode, mIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        ReturnCallBack(0);
    }
}
