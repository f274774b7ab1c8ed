/*
 * Lets the user enter one heart-rate reading by scrolling a ruler, pick its date and time, and
 * upload it. The date and time labels start at now, and the pickers write their choices back into
 * the same labels. On save, the labels are turned into a "yyyy-MM-dd HH:mm:ss" timestamp and sent
 * with the rate as GET query parameters. A successful upload returns RESULT_OK to the caller and
 * closes the screen; a failure keeps the screen open.
 */
package com.ralbedor.healthserviceresident.activity.internet_of_things_data;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.healthdata.BPData;
import com.ralbedor.healthserviceresident.widget.popwindow.DatePicker;
import com.ralbedor.healthserviceresident.widget.popwindow.TimePicker;
import com.ralbedor.healthserviceresident.widget.ruler.Ruler;
import com.ralbedor.healthserviceresident.widget.ruler.RulerError;
import com.ralbedor.healthserviceresident.widget.ruler.RulerHandler;

import java.util.Date;

import okhttp3.Call;

public class ImputHeartRateActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_heartRate)
    TextView tvHeartRate;
    @BindView(R.id.rulerHeartRate)
    Ruler rulerHeartRate;
    /**
     * Stays 0 until the ruler's handler reports a value, and that 0 is what gets uploaded if the
     * ruler never reports one.
     */
    private int heartRate = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imput_heart_rate);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        tvSave.setVisibility(View.VISIBLE);
        toolbarTitle.setText(R.string.heart_rate_input);
        parseIntent();
    }

    /**
     * Takes nothing from the intent; it only sets the date and time labels to now and configures
     * the ruler.
     */
    private void parseIntent() {
        tv_date.setText(DateUtil.getNowStrDate("yyyy年MM月dd日"));
        tv_time.setText(DateUtil.getNowDateHHmmString());

        rulerHeartRate.setResultVisible(false);
        // Integer display keeps the reported text parseable by Integer.parseInt in markText.
        rulerHeartRate.setShowInt(true);
        setValuesWithRulerScroll(rulerHeartRate, tvHeartRate);
    }

    private void setValuesWithRulerScroll(final Ruler ruler, final TextView textView) {
        RulerHandler rulerHandler = new RulerHandler() {
            @Override
            public void markText(String text) {
                textView.setText(text);
                // Text that is not an integer leaves the value at 0, and 0 is then stored as the
                // heart rate.
                int ruleValue = 0;
                try {
                    ruleValue = Integer.parseInt(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The handler is generic over any ruler, but only the heart-rate ruler updates the
                // field.
                if (ruler.getId() == R.id.rulerHeartRate) {
                    heartRate = ruleValue;
                }
            }

            @Override
            public void error(RulerError rulerError) {
            }
        };
        ruler.setRulerHandler(rulerHandler);
    }

    @OnClick({R.id.tv_date, R.id.tv_time, R.id.tv_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_date:
                showDatePickerPopWindow();
                break;
            case R.id.tv_time:
                showTimePickerPopWindow();
                break;
            case R.id.tv_save:
                // The displayed date is converted back to yyyy-MM-dd and ":00" is added to the
                // HH:mm label. For example, a time label of 08:30 ends in " 08:30:00".
                String time = DateUtil.StrToStrFormat(tv_date.getText().toString(), "yyyy年MM月dd日", "yyyy-MM-dd")
                        + " " + tv_time.getText().toString() + ":00";
                Post_Datas_UploadBP(heartRate, time);
                break;
        }
    }

    private void showDatePickerPopWindow() {
        // The picker opens on the date currently shown, not always on today.
        final DatePicker datePicker = new DatePicker(this, DateUtil.StrToStrFormat(tv_date.getText().toString(), "yyyy年MM月dd日", "yyyy-MM-dd"));
        datePicker.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.dismiss();
                datePicker.backgroundAlpha(1f);

                try {
                    String strPickedDate = DateUtil.DateToStrFormat(datePicker.getPickedCalendar().getTime(), "yyyy年MM月dd日");

                    tv_date.setText(strPickedDate);

                    // This applies only when today is picked: a time later than now is pulled back
                    // to now. For example, if now is 09:15 and the label shows 10:00, the label
                    // becomes 09:15. The date label is already set before this check, so a parse
                    // failure leaves the new date and the old time.
                    if (strPickedDate.equals(DateUtil.getNowStrDate("yyyy年MM月dd日"))) {
                        Date date1 = DateUtil.sf_yyyyMMddHHmmss.parse(DateUtil.getNowDateYYYYMMDDString() + " " + tv_time.getText().toString() + ":00");
                        Date date2 = DateUtil.sf_yyyyMMddHHmmss.parse(DateUtil.getNowDateString());
                        //此处，如果选择的时间晚于当前则使用当前时间来显示
                        if (date1.getTime() - date2.getTime() > 0) {
                            tv_time.setText(DateUtil.getNowDateHHmmString());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        datePicker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void showTimePickerPopWindow() {
        // The date is passed in its display format together with the current HH:mm label.
        final TimePicker timePicker = new TimePicker(this, tv_date.getText().toString(), tv_time.getText().toString());
        timePicker.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePicker.dismiss();
                timePicker.backgroundAlpha(1f);
                // Only the hour and minute are kept; the seconds are added later as ":00" on save.
                tv_time.setText(DateUtil.DateToStrFormat(timePicker.getPickedCalendar().getTime(), "HH:mm"));
            }
        });
        timePicker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 提交心率手动上传数据
     *
     * @param heartRate 心率
     * @param testTime  测量时间
     */
    private void Post_Datas_UploadBP(int heartRate, String testTime) {
        // Each callback below closes this dialog before doing anything else.
        showProgressDialog("请稍候", null, null);
        // Used only to supply request headers; the body type is not used by this GET.
        RequestEntity<BPData> requestEntity = new RequestEntity<>();
        // The rate and time go in the query string, not in a request body.
        String url = Contants.APIURL.POST_DATAS_SUBMITHEARTRATE.getUrl() + "?rate=" + heartRate + "&TestTime=" + testTime;
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<String> stringResponseEntity, RequestCall requestCall) {
                dismissProgressDialog();
                if (stringResponseEntity.isOK()) {
                    ToastUtil.showToast("上传成功。", 0);
                    // RESULT_OK tells the opener that a reading was stored; the empty Intent
                    // carries no data.
                    setResult(RESULT_OK,new Intent());
                    finish();
                } else {
                    // The server's message is shown and the screen stays open, so the user can
                    // change the values and save again.
                    ToastUtil.showLongToast(stringResponseEntity.getErrorMsg());
                }
            }
        });
    }


}
