/*
 * Shows the details of one appointment record and lets the user pay for it, cancel it or navigate
 * to its hospital. The record id arrives in the launching intent and is used to fetch the record
 * over HTTP. A second lookup then adds the hospital's coordinates, and only after that does
 * updateUI fill the views and decide whether cancelling is allowed. Every way out (back key,
 * toolbar arrow, successful cancel) goes through ReturnCallBack, which returns RESULT_OK with an
 * "isCancelOrder" flag so the caller can tell whether the appointment was cancelled.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.ralbedor.healthserviceresident.utils.ManageHospitalData;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.appointment.AppointmentRecord;
import com.ralbedor.healthserviceresident.vo.appointment.CancleAppiontmentParams;
import com.ralbedor.healthserviceresident.vo.appointment.HospitalBean;

import java.util.Date;

import okhttp3.Call;

public class AppointmentHistoryDetailActivity extends BaseCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.btn_payment)
    Button btnPayment;
    @BindView(R.id.btn_cancel_appointment)
    Button btn_cancel_appointment;
    @BindView(R.id.btn_navigation)
    Button btnNavigation;
    @BindView(R.id.tv_treatNO)
    TextView tv_treatNO;
    @BindView(R.id.tv_patient)
    TextView tv_patient;
    @BindView(R.id.tv_registerType)
    TextView tv_registerType;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.tv_submitDate)
    TextView tvSubmitDate;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_orderNo)
    TextView tvOrderNo;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_expert)
    TextView tvExpert;
    @BindView(R.id.tv_daili)
    TextView tvDaili;
    @BindView(R.id.ll_daili)
    LinearLayout llDaili;
    @BindView(R.id.tv_state)
    TextView tvState;


    /**
     * Id of the record to load, read from the "data" extra and substituted into the detail URL.
     */
    private String recordId;
    /**
     * Null until the detail request succeeds; the click handlers and dialog read it after that.
     */
    private AppointmentRecord appointmentRecord;
    /**
     * Set by updateUI; gates the cancel button, which stays clickable even when drawn gray.
     */
    private boolean isCanCancel = false;
    /**
     * Reported to the caller by ReturnCallBack; it becomes true only after the server confirms a
     * cancellation.
     */
    private boolean isCancelOrder = false;

    /**
     * The "data" extra key must match the one parseIntent reads. The caller receives the result in
     * onActivityResult under requestCode.
     */
    public static void startForResult(Activity context, String id, int requestCode) {
        Intent intent = new Intent(context, AppointmentHistoryDetailActivity.class);
        intent.putExtra("data", id);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run after setContentView and before the toolbar fields are used,
        // or those fields are still null.
        setContentView(R.layout.activity_appointment_history_detail);
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.mipmap.ic_navigation);
        toolbarTitle.setText(R.string.appointment_info);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReturnCallBack();
            }
        });
        // parseIntent must run first because the detail request builds its URL from recordId.
        parseIntent();
        processGetRegisterRecord();

    }

    /**
     * If there is no intent or no "data" extra, recordId stays null.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            recordId = intent.getStringExtra("data");
        }
    }


    /**
     * Does nothing until a record has been loaded, and runs again each time the hospital lookup
     * reports back.
     */
    private void updateUI() {
        if (appointmentRecord != null) {
            String registerType = appointmentRecord.getRegisterType();
            // For an expert number, the doctor name is shown followed by the register type with
            // the expert-number text removed.
            if (registerType.contains("专家")) {
                tv_registerType.setText("专家号：");
                tvExpert.setVisibility(View.VISIBLE);
                tvExpert.setText(appointmentRecord.getDoctorName() + " " + registerType.replace("专家号", ""));
            } else {
                // A general number with an empty doctor name shows the label without a colon. The
                // expert text is hidden with INVISIBLE, so it still takes up its space in the
                // layout.
                if (!appointmentRecord.getDoctorName().equals("")) {
                    tv_registerType.setText("普通号：");
                    tvExpert.setVisibility(View.VISIBLE);
                    tvExpert.setText(appointmentRecord.getDoctorName());
                } else {
                    tv_registerType.setText("普通号");
                    tvExpert.setVisibility(View.INVISIBLE);
                }
            }
            // The proxy row is shown only for bookings made on someone else's behalf; GONE removes
            // its space entirely.
            if (appointmentRecord.isByProxy()) {
                llDaili.setVisibility(View.VISIBLE);
                tvDaili.setText(appointmentRecord.getProxyName());
            } else {
                llDaili.setVisibility(View.GONE);
            }
            tvHospital.setText(appointmentRecord.getHospitalName());
            tvDepartment.setText(appointmentRecord.getDepartmentName());
            tvOrderNo.setText(appointmentRecord.getSerialNo());
            // The book date is normalized to yyyy-MM-dd first, because getWeek parses that exact
            // pattern; the weekday is then appended after a space.
            String dateStr = DateUtil.stringToStringYYYYMMDD(appointmentRecord.getBookDate());
            String week = DateUtil.getWeek(dateStr, "yyyy-MM-dd");
            dateStr = dateStr + " " + week;
            tvDate.setText(dateStr);
            tvTime.setText(appointmentRecord.getPlanName());
            tv_patient.setText(appointmentRecord.getPatientName());
            tv_treatNO.setText(appointmentRecord.getCardNo());
            // An awaiting-payment state shows the payment button. Otherwise the state text is set
            // only for successful records, so a record that is neither successful nor awaiting
            // payment keeps whatever state text the layout already had.
            if (appointmentRecord.getState().contains("待付款")) {
                tvState.setText("待付款");
                btnPayment.setVisibility(View.VISIBLE);
            } else {
                if (appointmentRecord.isSuccessed()) {
                    if (appointmentRecord.isCancelled()) {
                        tvState.setText("已取消");
                    } else {
                        tvState.setText("已预约");
                    }
                }
                btnPayment.setVisibility(View.GONE);

            }
            //判断挂号是否可以取消挂号
            Date dateBefore = new Date();
            try {
                // Reformats the creation date from yyyy-MM-dd into the year-month-day style with
                // Chinese unit characters.
                tvSubmitDate.setText(DateUtil.StrToStrFormat(appointmentRecord.getCreationTimeX(), "yyyy-MM-dd",
                        "yyyy年MM月dd日"));
                // Deadline is 17:00:00 on the day before the booking: for a booking on day D,
                // cancelling is allowed until 17:00 on day D-1.
                String date = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(appointmentRecord.getBookDate()), -1) + " 17:00:00";
                dateBefore = DateUtil.stringToDate(date, "yyyy-MM-dd HH:mm:ss");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            //挂号成功并且挂号未取消并且在预约日期的前一天的17:00前
            if (appointmentRecord.isSuccessed() && !appointmentRecord.isCancelled() && dateBefore.after(new Date())) {
                isCanCancel = true;
                btn_cancel_appointment.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_solid_and_stroke_green_corner_5dp));
            } else {
                isCanCancel = false;
                btn_cancel_appointment.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_solid_and_stroke_gray_corner_5dp));
            }
            // A coordinate of exactly 0 is treated as missing, which is what the hospital lookup
            // stores when it finds no hospital.
            if (appointmentRecord.getLongitude() == 0 || appointmentRecord.getLatitude() == 0) {
                btnNavigation.setVisibility(View.INVISIBLE);
            }


        }
    }

    @OnClick({R.id.btn_payment, R.id.btn_cancel_appointment, R.id.btn_navigation})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_payment:
                // Payment info is built as hospital-department-doctor, and the amount gets the
                // yuan suffix appended.
                String info = appointmentRecord.getHospitalName() + "-" + appointmentRecord.getDepartmentName() + "-" + appointmentRecord.getDoctorName();
                String amount = appointmentRecord.getPayMoney() + "元";

                PaymentOrderActivity.startActivity(this, info, amount);
                break;

            case R.id.btn_cancel_appointment:
                // When cancelling is not allowed, the click is silently ignored.
                if (isCanCancel) {

                    showDialog();

                }
                break;
            case R.id.btn_navigation:
                // Repeats the coordinate check because the button is only hidden, and only after
                // updateUI has run.
                if (appointmentRecord != null && appointmentRecord.getLatitude() != 0 && appointmentRecord.getLongitude() != 0) {
                    //经纬度不为空
                    String mapName = SystemUtils.getMapAppName(this);
                    // An empty name means no supported map app is installed, so the user is asked
                    // to install one instead.
                    if (TextUtils.isEmpty(mapName)){
                        ToastUtil.showLongToast("请先安装百度地图或高德地图！");
                    }else {
                        SystemUtils.showChooseMapDialog(mapName, this, appointmentRecord.getLatitude(), appointmentRecord.getLongitude(), appointmentRecord.getHospitalName());
                    }
                } else {
                    ToastUtil.showLongToast("缺少经纬度信息，无法导航！");
                }
                break;
            default:
                break;
        }
    }

    private void showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.system_dialog, null);
        TextView textViewTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView textViewTip = (TextView) view.findViewById(R.id.tv_tip);
        Button buttonCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button buttonSubmit = (Button) view.findViewById(R.id.btn_submit);
        // Reuses the shared system dialog layout with an empty title and a centered, larger black
        // prompt.
        textViewTitle.setText("");
        textViewTip.setGravity(Gravity.CENTER);
        textViewTip.setTextSize(20);
        textViewTip.setTextColor(Color.parseColor("#000000"));
        textViewTip.setText("您确定取消本次预约挂号吗？");
        buttonSubmit.setText("确定");
        buttonCancel.setText("取消");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final AlertDialog noticeDialog = builder.create();
        // Only the two buttons can close the dialog; tapping outside it does not.
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.show();
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
            }
        });
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed right after the request starts; the outcome arrives
                // later in the request callbacks.
                processCancleAppiontment(appointmentRecord.getSerialNo(), appointmentRecord.getId(), appointmentRecord.getRemark(), appointmentRecord.getHospitalName());
                noticeDialog.dismiss();
            }
        });
    }

    /**
     * 取消挂号
     */
    private void processCancleAppiontment(String RegCacheID, String CenterRecordId, String Remark, String hospital) {
        // The progress dialog is closed in both the error and response callbacks.
        showProgressDialog("处理中", null, null);
        CancleAppiontmentParams cancleAppiontmentParams = new CancleAppiontmentParams();
        // The caller passes the record's serial number as RegCacheID, its id as CenterRecordId and
        // the hospital name as the hospital code.
        cancleAppiontmentParams.setRegCacheID(RegCacheID);
        cancleAppiontmentParams.setCenterRecordId(CenterRecordId);
        // An empty remark is replaced with a default "user cancelled the appointment" text.
        cancleAppiontmentParams.setRemark(TextUtils.isEmpty(Remark) ? "用户取消预约操作" : Remark);
        cancleAppiontmentParams.setHospitalCode(hospital);
        RequestEntity<CancleAppiontmentParams> entity = new RequestEntity<>();
        entity.setReqData(cancleAppiontmentParams);
        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_HOSPITALREGISTERV1_2_CANCLEAPPIONTMENT.getUrl())
                .headers(entity.getHeader())
                .content(entity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // A failed request leaves the activity open with the flag false, so the
                        // user can try again.
                        isCancelOrder = false;
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (data.isOK()) {
                            isCancelOrder = true;
                            // A confirmed cancellation closes the screen at once and reports it to
                            // the caller through the result flag.
                            ReturnCallBack();
                        } else {
                            // On a server-side refusal the screen stays open and the server's
                            // error message is shown.
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 获取挂号记录详情
     */
    private void processGetRegisterRecord() {
        showProgressDialog("加载中", null, null);
        RequestEntity<String> entity = new RequestEntity<>();

        // recordId replaces the {recordId} placeholder in the URL template.
        OkHttpUtils.get()
                .url(Contants.APIURL.GET_HOSPITALREGISTERV1_2_LoadRegisterRecordById.getUrl().replace("{recordId}", recordId))
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<AppointmentRecord>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<AppointmentRecord> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (data.isOK()) {
                            appointmentRecord = data.getRstData();
                            // The hospital is looked up by the record's hospital name; the views
                            // are filled only when this lookup calls getHospitalData.
                            ManageHospitalData manageHospitalData = new ManageHospitalData(AppointmentHistoryDetailActivity.this, appointmentRecord.getHospitalName());
                            manageHospitalData.setManageHospitalDataInterface(new ManageHospitalData.ManageHospitalDataInterface() {
                                @Override
                                public void getHospitalData(HospitalBean hospitalBean) {
                                    // A missing hospital gives coordinates of 0, which hides
                                    // navigation in updateUI.
                                    double latitude = hospitalBean == null ? 0 : hospitalBean.getLatitude();
                                    double longitude = hospitalBean == null ? 0 : hospitalBean.getLongitude();
                                    appointmentRecord.setLatitude(latitude);
                                    appointmentRecord.setLongitude(longitude);
                                    updateUI();
                                }
                            });
                        } else {
                            // On a failed load appointmentRecord stays null, so updateUI never
                            // runs and the views stay empty.
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 回调
     */
    private void ReturnCallBack() {
        // The result is always RESULT_OK; callers must read the "isCancelOrder" extra to learn
        // whether a cancellation happened.
        Intent mIntent = new Intent();
        mIntent.putExtra("isCancelOrder", isCancelOrder);
        setResult(Activity.RESULT_OK, mIntent);
        finish();
    }

    /**
     * super is not called, so the result is set in ReturnCallBack before finish rather than the
     * activity just closing.
     */
    @Override
    public void onBackPressed() {
        ReturnCallBack();
    }
}
