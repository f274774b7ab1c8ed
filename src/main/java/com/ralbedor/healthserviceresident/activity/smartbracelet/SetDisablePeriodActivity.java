/*
 * Lets the user edit the start and end times of a disabled period and returns them in a
 * DisablePeriodBean.PeriodBean to the launching fragment. The bean arrives as a serializable
 * extra, and its non-empty times replace the 23:00 and 08:00 defaults shown in the two rows.
 * Tapping a row opens a time picker that writes HH:mm back into that row. Save copies both row
 * texts into the bean, delete returns no bean, and back cancels.
 */
package com.ralbedor.healthserviceresident.activity.smartbracelet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.vo.smartbracelet.DisablePeriodBean;
import com.ralbedor.healthserviceresident.widget.popwindow.TimePicker;

/**
 * @描述: 禁用时段设置.
 */

public class SetDisablePeriodActivity extends BaseCompatActivity {
    private TextView tvStartTime;
    private TextView tvEndTime;

    private String title = "";
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Bean being edited. It is created empty when none was passed so that save can fill it, and
     * delete sets it to null.
     */
    private DisablePeriodBean.PeriodBean periodBean;

    /**
     * The result goes to the given fragment; "data" is the title and "data2" the bean, which
     * initView reads back with getSerializableExtra.
     */
    public static void startForResult(Fragment context, int requestCode, String title, DisablePeriodBean.PeriodBean periodBean) {
        Intent intent = new Intent(context.getActivity(), SetDisablePeriodActivity.class);
        intent.putExtra("data", title);
        intent.putExtra("data2", periodBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_disable_period);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("data");
            periodBean = (DisablePeriodBean.PeriodBean) intent.getSerializableExtra("data2");
            toolbarTitle.setText(title);
        }
        ((TextView) findViewById(R.id.start_time_layout).findViewById(R.id.item_title))
                .setText("开始时间");
        tvStartTime = (TextView) findViewById(R.id.start_time_layout).findViewById(R.id.item_detail);
        // Defaults shown when the bean has no start or end time.
        tvStartTime.setText("23:00");
        ((TextView) findViewById(R.id.end_time_layout).findViewById(R.id.item_title))
                .setText("结束时间");
        tvEndTime = (TextView) findViewById(R.id.end_time_layout).findViewById(R.id.item_detail);
        tvEndTime.setText("08:00");

        if (periodBean != null) {
            if (!TextUtils.isEmpty(periodBean.getStartPreiod())) {
                tvStartTime.setText(periodBean.getStartPreiod());
            }

            if (!TextUtils.isEmpty(periodBean.getEndPreiod())) {
                tvEndTime.setText(periodBean.getEndPreiod());
            }
        } else {
            periodBean = new DisablePeriodBean.PeriodBean();
        }
    }

    @OnClick({R.id.end_time_layout, R.id.start_time_layout, R.id.btn_save, R.id.btn_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                periodBean = null;
                ReturnCallBack(Activity.RESULT_OK);
                break;
            case R.id.btn_save:
                // Saves whatever text the rows show, so both values are the HH:mm strings set by
                // the defaults, the incoming bean or the picker.
                periodBean.setStartPreiod(tvStartTime.getText().toString());
                periodBean.setEndPreiod(tvEndTime.getText().toString());
                ReturnCallBack(Activity.RESULT_OK);
                break;
            case R.id.end_time_layout:
                openFromTimePicker(false, tvEndTime.getText().toString());
                break;
            case R.id.start_time_layout:
                openFromTimePicker(true, tvStartTime.getText().toString());
                break;
        }
    }

    /**
     * Checks txt as HH:mm by parsing characters 0–1 and 3–4; if either parse throws, the row is
     * reset to its default. Example: for "9:30", parsing "9:" fails, so a start row goes back to
     * 23:00.
     */
    private void openFromTimePicker(final boolean isStartTime, String txt) {
        try {
            int H = Integer
                    .parseInt(txt.substring(0, 2));
            int M = Integer
                    .parseInt(txt.substring(3, 5));
        } catch (Exception e) {
            if (isStartTime) {
                tvStartTime.setText("23:00");
            } else {
                tvEndTime.setText("08:00");
            }

            e.printStackTrace();
        }
        // On confirm, the picker is dismissed, its background alpha is set back to 1 and the
        // picked time is written, formatted as HH:mm, into the row chosen by isStartTime.
        final TimePicker picker = new TimePicker(SetDisablePeriodActivity.this);
        picker.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
                picker.backgroundAlpha(1f);
                if (isStartTime) {
                    tvStartTime.setText(DateUtil.DateToStrFormat(picker.getPickedCalendar().getTime(), "HH:mm"));
                } else {
                    tvEndTime.setText(DateUtil.DateToStrFormat(picker.getPickedCalendar().getTime(), "HH:mm"));
                }
            }
        });
        picker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * A cancelled result carries nothing. An OK result carries DISABLE_PERIOD only when the bean
     * is non-null, so delete returns OK with no bean.
     */
    private void ReturnCallBack(int resultCode) {
        Intent mIntent = new Intent();
        if (resultCode != RESULT_CANCELED) {
            if (periodBean != null) {
                mIntent.putExtra("DISABLE_PERIOD", periodBean);
            }
        }
        this.setResult(resultCode, mIntent);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // Back discards edits and reports RESULT_CANCELED.
        ReturnCallBack(RESULT_CANCELED);
    }

}
