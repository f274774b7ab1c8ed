/*
 * Shows and edits a bracelet's settings: GPS upload period, heart-rate upload period, two SOS
 * numbers and three alarm clocks. It sends them to the server. When the view is created, it
 * fetches the device's stored settings with a GET and keeps the reply in curBraceletCommandSet.
 * initData then renders that reply and copies its SOS and clock beans into braceletCommandSet,
 * which is the object posted on save. Periods are edited in bottom pop-up pickers. SOS numbers and
 * clocks are edited in separate activities whose results come back through onActivityResult, keyed
 * by request code. Each edit updates the row's label and braceletCommandSet together, and the save
 * button posts braceletCommandSet with the device id.
 */
package com.ralbedor.healthserviceresident.fragment.smartbracelet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.smartbracelet.BraceletDeviceDetailActivity;
import com.ralbedor.healthserviceresident.activity.smartbracelet.SetAlarmClockActivity;
import com.ralbedor.healthserviceresident.activity.smartbracelet.SetSOSNumberActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.fragment.BasePagerFragment;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.smartbracelet.NewBraceletCommandSet;
import com.ralbedor.healthserviceresident.widget.popwindow.SingleTextViewPicker;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.Call;

/**
 * Must be hosted by a BraceletDeviceDetailActivity, which supplies the device id. It is its own
 * click listener for the three kinds of editable rows and for the save button.
 */
public class BraceletSetFragment extends BasePagerFragment implements View.OnClickListener {
    //---GPS上传周期配置 ----
    private View gps_uploadperiod_config_layout;
    //---GPS上传周期配置 ----

    //---心率上传周期配置 ----
    private View heartrate_upload_period_config_layout;
    //---心率上传周期配置 ----
    private Button btnSave;
    /**
     * Inflated layout root. It must be assigned before initView, which looks up every row inside
     * it.
     */
    private View rootView;
    /**
     * Device id taken from the host activity. It is sent as a query parameter on load and stamped
     * into the payload on save.
     */
    private String deviceId;
    /**
     * Outgoing settings posted by setCommand. It starts empty in onCreateView and only gains
     * values from initData (SOS and clocks), the two pickers and onActivityResult.
     */
    private NewBraceletCommandSet braceletCommandSet;
    /**
     * Settings as last returned by the server. Only initData reads it, and initData replaces a
     * null with an empty object.
     */
    private NewBraceletCommandSet curBraceletCommandSet;
    /**
     * Request codes for SetAlarmClockActivity. onActivityResult uses them to choose the clock
     * slot, so they must stay distinct from the SOS codes 18 and 19.
     */
    private final static int ALARM_CLOCK1 = 4;
    private final static int ALARM_CLOCK2 = 5;
    private final static int ALARM_CLOCK3 = 6;

    /**
     * Request codes for SetSOSNumberActivity, routed in onActivityResult to mobile1 or mobile2.
     */
    private final static int SOS_NUMBER1 = 18;
    private final static int SOS_NUMBER2 = 19;

    /**
     * Detail labels of the two period rows. Their current text is also handed to the picker as the
     * current value.
     */
    private TextView tvGPSUploadPeriod;
    private TextView tvHRUploadPeriod;


    /**
     * SOS detail labels. Their placeholder text "未设置" doubles as the not-set marker that onClick
     * checks before passing the number on.
     */
    private TextView tvSOS1;
    private TextView tvSOS2;

    /**
     * Right-hand status labels of the clock rows. They show "开" in green or "关" in red once a
     * clock is rendered, or grey "未设置" after the clock is cleared.
     */
    private TextView tvAlarmClock1;
    private TextView tvAlarmClock2;
    private TextView tvAlarmClock3;


    /**
     * Per-clock widgets filled by setAlarmClockText: the time text, the once/every-day label, and
     * the weekday strip that is shown only in mode 3.
     */
    private TextView tvClockTime1;
    private TextView tvClockEveryDay1;
    private LinearLayout layoutClockPeriod1;

    private TextView tvClockTime2;
    private TextView tvClockEveryDay2;
    private LinearLayout layoutClockPeriod2;

    private TextView tvClockTime3;
    private TextView tvClockEveryDay3;
    private LinearLayout layoutClockPeriod3;

    /**
     * Raw encoded clock strings as received, passed back to SetAlarmClockActivity as the current
     * value. They are null until the server or that activity supplies one.
     */
    private String alarmClockStr1;
    private String alarmClockStr2;
    private String alarmClockStr3;

    /**
     * The number before "分钟" is minutes, converted to seconds when picked; for example, "15分钟"
     * becomes "900".
     */
    private ArrayList<String> gpsUploadPeriodList = new ArrayList<>(Arrays.asList("3分钟", "5分钟", "10分钟", "15分钟", "20分钟", "25分钟", "30分钟", "60分钟"));
    /**
     * Same scheme, except that index 0, "关闭", has no number and maps to a heart-rate time of "0".
     */
    private ArrayList<String> hrUploadPeriodList = new ArrayList<>(Arrays.asList("关闭", "5分钟", "10分钟", "15分钟", "20分钟", "25分钟", "30分钟", "60分钟"));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bracelet_set, container, false);
        // A fresh payload is created each time the view is created, so edits held by an earlier
        // view's payload are not carried over.
        braceletCommandSet = new NewBraceletCommandSet();
        // The cast ties this fragment to that activity type; any other host throws
        // ClassCastException here.
        deviceId = ((BraceletDeviceDetailActivity) getActivity()).getDeviceId_2();
        // Views are looked up before the load starts, because the response callback writes into
        // the labels initView finds.
        initView();
        loadBraceletSet();
        return rootView;

    }

    private void initView() {
        // Each row is an included layout reusing the ids item_title and item_detail, so lookups
        // are scoped to the row view rather than rootView.
        gps_uploadperiod_config_layout = rootView.findViewById(R.id.gps_uploadperiod_config_layout);
        TextView textView = (TextView) gps_uploadperiod_config_layout.findViewById(R.id.item_title);
        textView.setText("GPS上传周期");
        tvGPSUploadPeriod = gps_uploadperiod_config_layout.findViewById(R.id.item_detail);
        // The placeholder stays until initData or an edit supplies a value.
        tvGPSUploadPeriod.setText("未设置");
        // The whole row is clickable, and onClick switches on this row id.
        gps_uploadperiod_config_layout.setOnClickListener(this);

        heartrate_upload_period_config_layout = rootView.findViewById(R.id.heartrate_upload_period_config_layout);
        TextView htv = (TextView) heartrate_upload_period_config_layout.findViewById(R.id.item_title);
        htv.setText("心率上传周期");
        tvHRUploadPeriod = heartrate_upload_period_config_layout.findViewById(R.id.item_detail);
        tvHRUploadPeriod.setText("未设置");
        heartrate_upload_period_config_layout.setOnClickListener(this);

        // This local variable shadows the field and holds only the title. The field, assigned
        // through this., is the detail label.
        TextView tvSOS1 = rootView.findViewById(R.id.sos1_config_layout).findViewById(R.id.item_title);
        tvSOS1.setText("SOS号码1");
        this.tvSOS1 = rootView.findViewById(R.id.sos1_config_layout).findViewById(R.id.item_detail);
        this.tvSOS1.setText("未设置");
        rootView.findViewById(R.id.sos1_config_layout).setOnClickListener(this);


        TextView tvSOS2 = rootView.findViewById(R.id.sos2_config_layout).findViewById(R.id.item_title);
        tvSOS2.setText("SOS号码2");
        this.tvSOS2 = rootView.findViewById(R.id.sos2_config_layout).findViewById(R.id.item_detail);
        this.tvSOS2.setText("未设置");
        rootView.findViewById(R.id.sos2_config_layout).setOnClickListener(this);

        // Clock rows also contain time, once/every-day and weekday-strip views. These are kept in
        // fields for setAlarmClockText and for the clearing path in onActivityResult.
        TextView tvAlarmClock1 = rootView.findViewById(R.id.alarmclock1_config_layout).findViewById(R.id.item_title);
        tvAlarmClock1.setText("闹钟1");
        this.tvClockTime1 = rootView.findViewById(R.id.alarmclock1_config_layout).findViewById(R.id.tv_time);
        this.tvClockEveryDay1 = rootView.findViewById(R.id.alarmclock1_config_layout).findViewById(R.id.tv_everyday);
        this.layoutClockPeriod1 = rootView.findViewById(R.id.alarmclock1_config_layout).findViewById(R.id.llty_period);

        this.tvAlarmClock1 = rootView.findViewById(R.id.alarmclock1_config_layout).findViewById(R.id.item_detail);
        this.tvAlarmClock1.setText("未设置");
        rootView.findViewById(R.id.alarmclock1_config_layout).setOnClickListener(this);

        TextView tvAlarmClock2 = rootView.findViewById(R.id.alarmclock2_config_layout).findViewById(R.id.item_title);
        tvAlarmClock2.setText("闹钟2");
        this.tvClockTime2 = rootView.findViewById(R.id.alarmclock2_config_layout).findViewById(R.id.tv_time);
        this.tvClockEveryDay2 = rootView.findViewById(R.id.alarmclock2_config_layout).findViewById(R.id.tv_everyday);
        this.layoutClockPeriod2 = rootView.findViewById(R.id.alarmclock2_config_layout).findViewById(R.id.llty_period);
        this.tvAlarmClock2 = rootView.findViewById(R.id.alarmclock2_config_layout).findViewById(R.id.item_detail);
        this.tvAlarmClock2.setText("未设置");
        rootView.findViewById(R.id.alarmclock2_config_layout).setOnClickListener(this);

        TextView tvAlarmClock3 = rootView.findViewById(R.id.alarmclock3_config_layout).findViewById(R.id.item_title);
        tvAlarmClock3.setText("闹钟3");
        this.tvClockTime3 = rootView.findViewById(R.id.alarmclock3_config_layout).findViewById(R.id.tv_time);
        this.tvClockEveryDay3 = rootView.findViewById(R.id.alarmclock3_config_layout).findViewById(R.id.tv_everyday);
        this.layoutClockPeriod3 = rootView.findViewById(R.id.alarmclock3_config_layout).findViewById(R.id.llty_period);
        this.tvAlarmClock3 = rootView.findViewById(R.id.alarmclock3_config_layout).findViewById(R.id.item_detail);
        this.tvAlarmClock3.setText("未设置");
        rootView.findViewById(R.id.alarmclock3_config_layout).setOnClickListener(this);


        // Save posts whatever braceletCommandSet holds at click time.
        this.btnSave = (Button) rootView.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
    }

    /**
     * Renders curBraceletCommandSet into the rows; it is called from the load response.
     */
    private void initData() {
        // A null reply leaves every placeholder in place and only creates an empty object.
        if (curBraceletCommandSet == null) {
            curBraceletCommandSet = new NewBraceletCommandSet();
            return;
        }
        if (curBraceletCommandSet.getUploadTime() != null) {
            // The server value is in seconds and integer division turns it into minutes. For
            // example, "300" gives "5分钟" and "90" gives "1分钟"; a non-numeric value throws
            // NumberFormatException.
            int min = Integer.parseInt(curBraceletCommandSet.getUploadTime()) / 60;
            tvGPSUploadPeriod.setText(min + "分钟");
        }

        if (curBraceletCommandSet.getHeartRateTime() != null) {
            // "0" means off, so it is shown as the first list entry, "关闭", instead of "0分钟".
            if (curBraceletCommandSet.getHeartRateTime().equals("0")) {
                tvHRUploadPeriod.setText(hrUploadPeriodList.get(0));
            } else {
                int min = Integer.parseInt(curBraceletCommandSet.getHeartRateTime()) / 60;
                tvHRUploadPeriod.setText(min + "分钟");
            }
        }

        if (curBraceletCommandSet.getSOSMobiles() != null) {
            NewBraceletCommandSet.SOSMobilesBean sosMobilesBean = curBraceletCommandSet.getSOSMobiles();
            // An empty or missing number falls back to the placeholder, which onClick later treats
            // as not set.
            tvSOS1.setText(TextUtils.isEmpty(sosMobilesBean.getMobile1()) ? "未设置" : sosMobilesBean.getMobile1());
            tvSOS2.setText(TextUtils.isEmpty(sosMobilesBean.getMobile2()) ? "未设置" : sosMobilesBean.getMobile2());
            // Carries the loaded numbers into the payload so that a save without edits resends
            // them. The two periods above are only displayed and reach braceletCommandSet only
            // through the pickers.
            braceletCommandSet.setSOSMobiles(curBraceletCommandSet.getSOSMobiles());
        }

        if (curBraceletCommandSet.getRemindClocks() != null) {
            NewBraceletCommandSet.RemindClocksBean remindClocksBean = curBraceletCommandSet.getRemindClocks();
            // The raw strings are kept even if they are not rendered, so SetAlarmClockActivity
            // receives them as given.
            alarmClockStr1 = remindClocksBean.getClock1();
            alarmClockStr2 = remindClocksBean.getClock2();
            alarmClockStr3 = remindClocksBean.getClock3();
            // Only values containing "-" are rendered; anything else leaves the row showing "未设置".
            if (!TextUtils.isEmpty(alarmClockStr1) && alarmClockStr1.contains("-")) {
                setAlarmClockText(alarmClockStr1, tvClockTime1, tvAlarmClock1, tvClockEveryDay1, layoutClockPeriod1);
            }

            if (!TextUtils.isEmpty(alarmClockStr2) && alarmClockStr2.contains("-")) {
                setAlarmClockText(alarmClockStr2, tvClockTime2, tvAlarmClock2, tvClockEveryDay2, layoutClockPeriod2);
            }

            if (!TextUtils.isEmpty(alarmClockStr3) && alarmClockStr3.contains("-")) {
                setAlarmClockText(alarmClockStr3, tvClockTime3, tvAlarmClock3, tvClockEveryDay3, layoutClockPeriod3);
            }
            // Carries the loaded clocks into the payload, just as the SOS numbers are carried over
            // above.
            braceletCommandSet.setRemindClocks(curBraceletCommandSet.getRemindClocks());
        }
    }

    /**
     * Shows an alarm clock value of the form "time-switch-mode[-weekdays]";
     * weekdays is a 0/1 string starting with Sunday.
     */
    private void setAlarmClockText(String value, TextView clockTime, TextView tvAlarmClock, TextView tvClockEveryDay, View layoutClockPeriod) {
        // For example, "07:30-1-3-0111110" splits into "07:30", "1", "3" and "0111110", meaning on
        // with custom days. A time part containing "-" would shift every later part.
        String[] params = value.split("-");
        // With fewer than three parts the row is left unchanged.
        if (params.length >= 3) {
            clockTime.setVisibility(View.VISIBLE);
            clockTime.setText(params[0]);
            // Only "1" counts as on; any other value shows "关" in red.
            tvAlarmClock.setText(params[1].equals("1") ? "开" : "关");
            tvAlarmClock.setTextColor(params[1].equals("1") ? getResources().getColor(R.color.lightgreen) : getResources().getColor(R.color.red));
            // Mode "1" shows once and mode "2" shows every day. Both hide the weekday strip with
            // INVISIBLE, so it keeps its layout space. A mode outside 1–3 leaves these views as
            // they were.
            if (params[2].equals("1")) {
                tvClockEveryDay.setVisibility(View.VISIBLE);
                tvClockEveryDay.setText("一次");
                layoutClockPeriod.setVisibility(View.INVISIBLE);
            } else if (params[2].equals("2")) {
                tvClockEveryDay.setVisibility(View.VISIBLE);
                tvClockEveryDay.setText("每天");
                layoutClockPeriod.setVisibility(View.INVISIBLE);
            } else if (params[2].equals("3")) {
                // Mode 3 needs a fourth part of at least seven characters; a shorter or missing
                // part throws here.
                tvClockEveryDay.setVisibility(View.GONE);
                layoutClockPeriod.setVisibility(View.VISIBLE);
                // Character 0 drives tv_period7, and characters 1–6 drive tv_period1 to
                // tv_period6. Only '0' hides a day. With "0111110", tv_period7 and tv_period6 are
                // hidden and tv_period1 to tv_period5 are shown.
                if (params[3].charAt(0) == '0')
                    layoutClockPeriod.findViewById(R.id.tv_period7).setVisibility(View.GONE);
                else
                    layoutClockPeriod.findViewById(R.id.tv_period7).setVisibility(View.VISIBLE);

                if (params[3].charAt(1) == '0')
                    layoutClockPeriod.findViewById(R.id.tv_period1).setVisibility(View.GONE);
                else
                    layoutClockPeriod.findViewById(R.id.tv_period1).setVisibility(View.VISIBLE);


                if (params[3].charAt(2) == '0')
                    layoutClockPeriod.findViewById(R.id.tv_period2).setVisibility(View.GONE);
                else
                    layoutClockPeriod.findViewById(R.id.tv_period2).setVisibility(View.VISIBLE);


                if (params[3].charAt(3) == '0')
                    layoutClockPeriod.findViewById(R.id.tv_period3).setVisibility(View.GONE);
                else
                    layoutClockPeriod.findViewById(R.id.tv_period3).setVisibility(View.VISIBLE);

                if (params[3].charAt(4) == '0')
                    layoutClockPeriod.findViewById(R.id.tv_period4).setVisibility(View.GONE);
                else
                    layoutClockPeriod.findViewById(R.id.tv_period4).setVisibility(View.VISIBLE);

                if (params[3].charAt(5) == '0')
                    layoutClockPeriod.findViewById(R.id.tv_period5).setVisibility(View.GONE);
                else
                    layoutClockPeriod.findViewById(R.id.tv_period5).setVisibility(View.VISIBLE);

                if (params[3].charAt(6) == '0')
                    layoutClockPeriod.findViewById(R.id.tv_period6).setVisibility(View.GONE);
                else
                    layoutClockPeriod.findViewById(R.id.tv_period6).setVisibility(View.VISIBLE);
            }


        }
    }

    @Override
    public void onClick(View v) {
        // The ids here are the row and button ids registered in initView.
        switch (v.getId()) {
            case R.id.btn_save:
                setCommand();
                break;
            case R.id.gps_uploadperiod_config_layout:
                showGPSUploadPeriodPopWindow();
                break;
            case R.id.heartrate_upload_period_config_layout:
                showHRUploadPeriodPopWindow();
                break;
            case R.id.sos1_config_layout:
                // An empty label or the placeholder is passed as null so the editor starts blank;
                // otherwise the displayed number is passed. The result returns under SOS_NUMBER1.
                SetSOSNumberActivity.startForResult(this, SOS_NUMBER1, "SOS号码1", TextUtils.isEmpty(tvSOS1.getText()) || "未设置".equals(tvSOS1.getText().toString()) ? null : tvSOS1.getText().toString());
                break;

            case R.id.sos2_config_layout:
                // Same as SOS 1, returning under SOS_NUMBER2.
                SetSOSNumberActivity.startForResult(this, SOS_NUMBER2, "SOS号码2", TextUtils.isEmpty(tvSOS2.getText()) || "未设置".equals(tvSOS2.getText().toString()) ? null : tvSOS2.getText().toString());
                break;
            case R.id.alarmclock1_config_layout:
                // Passes the raw stored string, which may be null or a value that was never
                // rendered.
                SetAlarmClockActivity.startForResult(this, ALARM_CLOCK1, "闹钟1", alarmClockStr1);
                break;
            case R.id.alarmclock2_config_layout:
                SetAlarmClockActivity.startForResult(this, ALARM_CLOCK2, "闹钟2", alarmClockStr2);
                break;
            case R.id.alarmclock3_config_layout:
                SetAlarmClockActivity.startForResult(this, ALARM_CLOCK3, "闹钟3", alarmClockStr3);
                break;


        }
    }

    /**
     * GPS上传周期
     */
    private void showGPSUploadPeriodPopWindow() {
        // The label text is passed as the current value; before anything is loaded or picked it is
        // "未设置", which is not in the list.
        SingleTextViewPicker picker = new SingleTextViewPicker(getActivity(), gpsUploadPeriodList, tvGPSUploadPeriod.getText().toString());
        picker.setMbuttonClickInterface(new SingleTextViewPicker.buttonClickInterface() {
            @Override
            public void submitClick(String data, int pos) {
                picker.dismiss();
                // Reads the entry from this list by pos rather than using data, so the picker's
                // item order must match the list.
                tvGPSUploadPeriod.setText(gpsUploadPeriodList.get(pos));
                // For example, "10分钟" becomes "10", then 600 seconds, stored as the string "600".
                String min = gpsUploadPeriodList.get(pos).replace("分钟", "");
                int number = Integer.parseInt(min);
                number = number * 60;
                braceletCommandSet.setUploadTime(number + "");
            }
        });
        picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

    /**
     * 心率上传周期
     */
    private void showHRUploadPeriodPopWindow() {
        // Same flow as the GPS picker, using the heart-rate list and label.
        SingleTextViewPicker picker = new SingleTextViewPicker(getActivity(), hrUploadPeriodList, tvHRUploadPeriod.getText().toString());
        picker.setMbuttonClickInterface(new SingleTextViewPicker.buttonClickInterface() {
            @Override
            public void submitClick(String data, int pos) {
                picker.dismiss();
                tvHRUploadPeriod.setText(hrUploadPeriodList.get(pos));
                // "关闭" contains no number, so index 0 is handled before any parsing.
                if (pos == 0) {
                    braceletCommandSet.setHeartRateTime("0");
                } else {
                    String min = hrUploadPeriodList.get(pos).replace("分钟", "");
                    int number = Integer.parseInt(min);
                    number = number * 60;
                    braceletCommandSet.setHeartRateTime(number + "");
                }
            }
        });
        picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }


    private void loadBraceletSet() {
        // The dialog is dismissed in both callbacks, so an error does not leave it showing.
        showProgressDialog("处理中", null, null);
        RequestEntity<String> entity = new RequestEntity<>();
        // deviceId is appended as-is, with no URL encoding.
        String url = Contants.APIURL.GET_LOADBRACELETSET.getUrl() + "?deviceId=" + deviceId;
        // The RequestEntity here only supplies headers; a GET carries no body.
        OkHttpUtils.get().url(url).headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<NewBraceletCommandSet>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<NewBraceletCommandSet> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        // On a non-OK reply the server's message is shown and the rows keep their
                        // placeholders.
                        if (data.isOK()) {
                            // The reply replaces any earlier one, and initData re-renders from it.
                            curBraceletCommandSet = data.getRstData();
                            initData();
                        } else {
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }
                    }
                });
    }

    private void setCommand() {
        showProgressDialog("处理中", null, null);
        RequestEntity<NewBraceletCommandSet> entity = new RequestEntity<>();
        // Unlike the load request, this one sets the authen flag before its headers and body are
        // built.
        entity.setAuthen(true);
        // The payload is created without a device id, so the id is stamped on just before sending.
        braceletCommandSet.setDeviceId(deviceId);
        entity.setReqData(braceletCommandSet);
        OkHttpUtils.postString().url(Contants.APIURL.POST_CREATEBRACELETSET.getUrl()).headers(entity.getHeader())
                .content(entity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        // Success only shows a toast. curBraceletCommandSet is not refreshed,
                        // since the rows already show the new values.
                        if (data.isOK()) {
                            ToastUtil.showShortToast("设置成功");
                        } else {
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is Activity.RESULT_CANCELED. A cancelled editor leaves both the label and the payload
        // untouched.
        if (resultCode == 0)
            return;
        // Creates the nested clock or SOS bean when absent, so the setClockN and setMobileN calls
        // below have a target even if the server returned none.
        if ((requestCode == ALARM_CLOCK1 || requestCode == ALARM_CLOCK2 || requestCode == ALARM_CLOCK3)
                && braceletCommandSet.getRemindClocks() == null)
            braceletCommandSet.setRemindClocks(new NewBraceletCommandSet.RemindClocksBean());
        if ((requestCode == SOS_NUMBER1 || requestCode == SOS_NUMBER2)
                && braceletCommandSet.getSOSMobiles() == null)
            braceletCommandSet.setSOSMobiles(new NewBraceletCommandSet.SOSMobilesBean());
        switch (requestCode) {
            case ALARM_CLOCK1:
                // The clock editor returns its encoded string under "ALARM_CLOCK". It is stored
                // even when not renderable, so the next edit starts from it.
                alarmClockStr1 = data.getStringExtra("ALARM_CLOCK");
                // An empty result means the clock was cleared. The row resets to a grey
                // placeholder, and "" is sent for this slot.
                if (TextUtils.isEmpty(alarmClockStr1)) {
                    tvAlarmClock1.setText("未设置");
                    tvAlarmClock1.setTextColor(getResources().getColor(R.color.color_grey_999999));
                    tvClockTime1.setVisibility(View.INVISIBLE);
                    tvClockEveryDay1.setVisibility(View.GONE);
                    layoutClockPeriod1.setVisibility(View.INVISIBLE);
                    braceletCommandSet.getRemindClocks().setClock1("");
                    // Returning here ends the method just as break would, since nothing follows
                    // the switch.
                    return;
                }
                // A non-empty value without "-" updates only alarmClockStr1; the row and the
                // payload keep their previous value.
                if (alarmClockStr1.contains("-")) {
                    setAlarmClockText(alarmClockStr1, tvClockTime1, tvAlarmClock1, tvClockEveryDay1, layoutClockPeriod1);
                    braceletCommandSet.getRemindClocks().setClock1(alarmClockStr1);
                }
                break;
            case ALARM_CLOCK2:
                // Same handling as clock 1, applied to slot 2.
                alarmClockStr2 = data.getStringExtra("ALARM_CLOCK");
                if (TextUtils.isEmpty(alarmClockStr2)) {
                    tvAlarmClock2.setText("未设置");
                    tvAlarmClock2.setTextColor(getResources().getColor(R.color.color_grey_999999));
                    tvClockTime2.setVisibility(View.INVISIBLE);
                    tvClockEveryDay2.setVisibility(View.GONE);
                    layoutClockPeriod2.setVisibility(View.INVISIBLE);
                    braceletCommandSet.getRemindClocks().setClock2("");
                    return;
                }
                if (alarmClockStr2.contains("-")) {
                    setAlarmClockText(alarmClockStr2, tvClockTime2, tvAlarmClock2, tvClockEveryDay2, layoutClockPeriod2);
                    braceletCommandSet.getRemindClocks().setClock2(alarmClockStr2);
                }
                break;
            case ALARM_CLOCK3:
                // Same handling as clock 1, applied to slot 3.
                alarmClockStr3 = data.getStringExtra("ALARM_CLOCK");
                if (TextUtils.isEmpty(alarmClockStr3)) {
                    tvAlarmClock3.setText("未设置");
                    tvAlarmClock3.setTextColor(getResources().getColor(R.color.color_grey_999999));
                    tvClockTime3.setVisibility(View.INVISIBLE);
                    tvClockEveryDay3.setVisibility(View.GONE);
                    layoutClockPeriod3.setVisibility(View.INVISIBLE);
                    braceletCommandSet.getRemindClocks().setClock3("");
                    return;
                }
                if (alarmClockStr3.contains("-")) {
                    setAlarmClockText(alarmClockStr3, tvClockTime3, tvAlarmClock3, tvClockEveryDay3, layoutClockPeriod3);
                    braceletCommandSet.getRemindClocks().setClock3(alarmClockStr3);
                }
                break;
            case SOS_NUMBER1:
                // The SOS editor returns the number under "SOS_DATA". An empty value clears the
                // slot: it is stored as "" and the label returns to the placeholder.
                String num1 = data.getStringExtra("SOS_DATA");
                if (!TextUtils.isEmpty(num1)) {
                    tvSOS1.setText(num1);
                    braceletCommandSet.getSOSMobiles().setMobile1(num1);
                } else {
                    tvSOS1.setText("未设置");
                    braceletCommandSet.getSOSMobiles().setMobile1("");
                }
                break;
            case SOS_NUMBER2:
                // Same handling as SOS 1, applied to mobile2.
                String num2 = data.getStringExtra("SOS_DATA");
                if (!TextUtils.isEmpty(num2)) {
                    tvSOS2.setText(num2);
                    braceletCommandSet.getSOSMobiles().setMobile2(num2);
                } else {
                    tvSOS2.setText("未设置");
                    braceletCommandSet.getSOSMobiles().setMobile2("");
                }
                break;
        }

    }
}
