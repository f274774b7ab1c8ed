/*
 * Shows the details of one pending appointment, lets the user pick a patient card and a time
 * sub-period, and submits the booking. parseIntent reads a CreateAppiontmentParams from the "data"
 * extra. That object is shared state: updateUI writes the patient fields into it, the time-period
 * popup writes the sub-period, and processCreateAppiontment blanks the FD_ fields before posting
 * it. Time periods are fetched from the server on each tap of the time row before the popup opens.
 * A successful booking adds the appointment number to the same object and hands it to
 * OrderSuccessActivity.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.ralbedor.healthserviceresident.comm.HandleResult;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.listener.tcm.RemotTmCardRepositoryListener;
import com.ralbedor.healthserviceresident.po.tmcard.TmCard;
import com.ralbedor.healthserviceresident.utils.AppointDataManager;
import com.ralbedor.healthserviceresident.utils.TmCardManager;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.appointment.AppointmentResultBean;
import com.ralbedor.healthserviceresident.vo.appointment.CreateAppiontmentParams;
import com.ralbedor.healthserviceresident.vo.appointment.ScheduleSubPeriodParams;
import com.ralbedor.healthserviceresident.vo.appointment.TimePeriod;
import com.ralbedor.healthserviceresident.widget.popwindow.TimeIntervalWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AppointmentInfoActivity extends BaseCompatActivity {
    private static final String TAG = AppointmentInfoActivity.class.getSimpleName();
    /**
     * Request code passed to ChooseTreatmentCardNewActivity and matched again in onActivityResult.
     */
    public static final int CHOOSE_TREATPEOPLE = 101;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvRight;
    // 预约时间等相关资料
    @BindView(R.id.tv_hospital)
    TextView tv_hospital;
    @BindView(R.id.tv_department)
    TextView tv_department;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_doctorName)
    TextView tv_doctorName;
    @BindView(R.id.tv_doctorName2)
    TextView tvDoctorName2;
    @BindView(R.id.tv_registered_amount)
    TextView tv_registered_amount;

    // 时段的信息
    @BindView(R.id.tv_timeInterval)
    TextView tv_timeInterval;
    /**
     * Filled by processLoadScheduleSubPeriod and handed to the popup, which reads whatever it
     * holds when it is built.
     */
    private List<TimePeriod> list_timePeriod = new ArrayList<>();
    /**
     * -1 means no period has been picked yet; after a pick it holds the popup's current item so
     * the next popup opens on it.
     */
    private int curTimeItemIndex = -1;

    // 就诊人
    @BindView(R.id.tv_treatPeople)
    TextView tv_treatPeople;
    @BindView(R.id.tv_default)
    TextView tvDefault;
    @BindView(R.id.tv_cardType)
    TextView tv_cardType;
    @BindView(R.id.tv_cardNO)
    TextView tv_cardNO;

    /**
     * Set only by parseIntent; every later step reads and mutates this one instance.
     */
    private CreateAppiontmentParams createAppiontmentParams;

    /**
     * Holds the hospital code from the params, not a display name; card lookups and the card
     * chooser are keyed by it.
     */
    private String hospitalName = "";
    private String date_Week_Noon = "";
    /**
     * Id of the card now shown; onActivityResult uses it to find that card again when the chooser
     * returns none.
     */
    private String treatmentId;

    /**
     * The extra key "data" is what parseIntent reads, and parseIntent casts it to
     * CreateAppiontmentParams. With FLAG_ACTIVITY_SINGLE_TOP, an instance already on top of the
     * task is reused rather than stacked.
     */
    public static void startActivity(Context context, Serializable params) {
        Intent intent = new Intent(context, AppointmentInfoActivity.class);
        intent.putExtra("data", params);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_info_new);
        ButterKnife.bind(this);

        // parseIntent must run before initHeadView and setDefaultTreatmentCard, because both read
        // createAppiontmentParams or hospitalName, which it sets.
        setToolBar(R.id.toolbar, true);
        parseIntent();
        initHeadView();
        setDefaultTreatmentCard();
    }

    private void initHeadView() {
        toolbarTitle.setText(createAppiontmentParams.getDepartName());
        tvRight.setVisibility(View.VISIBLE);
        // The right toolbar text is the entry point to the appointment rules, handled by the
        // tv_save case in onClick.
        tvRight.setText("预约规则");
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            createAppiontmentParams = (CreateAppiontmentParams) intent.getSerializableExtra("data");
            if (createAppiontmentParams != null) {
                date_Week_Noon = createAppiontmentParams.getDate_Week_Noon();
                hospitalName = createAppiontmentParams.getHospitalCode();

                // A register type containing the expert-clinic text shows the doctor's name in the
                // second field; otherwise only the general-clinic label is set and the second
                // field keeps its layout text.
                if (createAppiontmentParams.getRegisterType().contains("专家")) {
                    tv_doctorName.setText("专家门诊 :");
                    tvDoctorName2.setText(createAppiontmentParams.getDoctorName());
                } else {
                    tv_doctorName.setText("普通门诊");
                }

                tv_hospital.setText(createAppiontmentParams.getHospitalCode());
                tv_department.setText(createAppiontmentParams.getDepartName());

                tv_date.setText(createAppiontmentParams.getDate_Week_Noon());
                // 挂号费用
                tv_registered_amount.setText(createAppiontmentParams.getGHF());
            }
        }
    }

    private void setDefaultTreatmentCard() {
        // The dialog is dismissed in the callback whatever the outcome.
        showProgressDialog("处理中", null, null);
        TmCardManager.getInstance().getRemotTmCardRepository(new RemotTmCardRepositoryListener() {
            @Override
            public void remotTmCardLoaded(HandleResult result) {
                dismissProgressDialog();
                // 刷新数据
                if (result.isSuccess()) {
                    // The default card is looked up only after a successful load. With no default
                    // card, the params keep no patient name, so checkConditionBeforeCommit blocks
                    // submitting until a card is chosen.
                    TmCard tmCard = TmCardManager.getInstance().getDefaultCard(hospitalName);
                    if (tmCard != null) {
                        treatmentId = tmCard.getTreatmentId();
                        updateUI(tmCard);
                    }
                }
            }
        });
    }

    /**
     * Keeps the screen and the params in step. A null card resets the labels and empties the
     * patient fields, which makes checkConditionBeforeCommit reject submitting. The address and
     * pay amount keep their earlier values.
     */
    private void updateUI(TmCard tmCard) {
        if (tmCard == null) {
            tv_treatPeople.setText("就诊人");
            tvDefault.setVisibility(View.INVISIBLE);
            tv_cardType.setText("卡类型");
            tv_cardNO.setText("");

            createAppiontmentParams.setChargeType("");
            createAppiontmentParams.setMcardNO("");
            createAppiontmentParams.setName("");
            createAppiontmentParams.setIdNO("");
            createAppiontmentParams.setPhoneNumber("");
        } else {
            tv_treatPeople.setText(tmCard.getName());
            tvDefault.setVisibility(tmCard.isDefualt() ? View.VISIBLE : View.INVISIBLE);
            // Type 2 shows no card and no number; type 1 is labelled as a medical-insurance card,
            // and any other value as a self-pay card.
            if (tmCard.getType() == 2) {
                tv_cardType.setText("无就诊卡");
                tv_cardNO.setText("无卡号");
            } else {
                tv_cardType.setText(tmCard.getType() == 1 ? "医保卡" : "自费卡");
                tv_cardNO.setText(tmCard.getTreatmentCard());
            }

            // Charge type is insurance only for type 1; type 2 and every other value map to
            // self-pay.
            createAppiontmentParams.setChargeType(tmCard.getType() == 1 ? "医保" : "自费");
            createAppiontmentParams.setMcardNO(tmCard.getTreatmentCard());
            createAppiontmentParams.setName(tmCard.getName());
            createAppiontmentParams.setIdNO(tmCard.getIdCard());
            createAppiontmentParams.setPhoneNumber(tmCard.getMobile());
            // A fixed address string is set on every card selection.
            createAppiontmentParams.setAdress("重庆市");

            // The pay amount equals the registration fee from the intent.
            createAppiontmentParams.setPayMoney(createAppiontmentParams.getGHF());

        }
    }

    @OnClick({R.id.rlty_timeInterval, R.id.btn_submit, R.id.rlty_treatPeople, R.id.rlty_cardType, R.id.tv_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlty_timeInterval:
                processLoadScheduleSubPeriod();
                break;
            case R.id.rlty_treatPeople:
            case R.id.rlty_cardType:
                // Both rows open the same chooser for this hospital code; the choice comes back
                // through onActivityResult.
                ChooseTreatmentCardNewActivity.startForResult(this, hospitalName, CHOOSE_TREATPEOPLE);
                break;
            case R.id.btn_submit:
                if (checkConditionBeforeCommit()) {
                    processCreateAppiontment();
                }
                break;
            case R.id.tv_save:
                AppointDataManager.getInstance().notifyShowAppointRule();
                break;
        }
    }

    /**
     * The patient is checked before the period, so only one toast shows. For example, with both
     * missing, only the choose-a-patient message appears.
     */
    private boolean checkConditionBeforeCommit() {
        boolean valid = true;
        if (TextUtils.isEmpty(createAppiontmentParams.getName())) {
            ToastUtil.showShortToast("请选择就诊人！");
            valid = false;
        } else if (TextUtils.isEmpty(createAppiontmentParams.getSubPeriod())) {
            ToastUtil.showShortToast("请选择预约时段！");
            valid = false;
        }

        return valid;
    }

    private void showTimePeriodPopWindow() {
        // The popup gets the fetched list, the last chosen index (-1 at first) and the date text.
        TimeIntervalWindow timeIntervalWindow = new TimeIntervalWindow(this, list_timePeriod, curTimeItemIndex, date_Week_Noon);
        timeIntervalWindow.setOnItemClickListener(new TimeIntervalWindow.OnItemClickListener() {
            @Override
            public void onItemClick(TimePeriod timePeriod) {
                timeIntervalWindow.dismiss();
                // Restores full window opacity after closing the popup.
                timeIntervalWindow.backgroundAlpha(1f);

                curTimeItemIndex = timeIntervalWindow.getCurrentItem();

                String period = timePeriod.getPeriodName();
                // If the name holds both "-" and a space, only the text after the first space is
                // displayed. For example, "AM 08:00-08:30" shows as "08:00-08:30". The full name
                // is still what gets stored.
                if (timePeriod.getPeriodName().contains("-") && timePeriod.getPeriodName().contains(" ")){
                    period = timePeriod.getPeriodName().substring(timePeriod.getPeriodName().indexOf(" ") + 1);
                }

                tv_timeInterval.setText(period);
                createAppiontmentParams.setSubPeriodID(timePeriod.getSubPeriodID());
                // SubPeriod is the field checkConditionBeforeCommit tests, so submitting is
                // possible only after this point.
                createAppiontmentParams.setSubPeriod(timePeriod.getPeriodName());
            }
        });
        timeIntervalWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Periods are fetched again on every tap. The request carries the hospital code, schedule id
     * and source taken from the params.
     */
    private void processLoadScheduleSubPeriod() {
        showProgressDialog("处理中", null, null);

        final String url = Contants.APIURL.POST_HOSPITALREGISTERV1_2_LOADSCHEDULESUBPERIOD.getUrl();
        RequestEntity<ScheduleSubPeriodParams> entity = new RequestEntity<>();
        ScheduleSubPeriodParams reqData = new ScheduleSubPeriodParams();
        reqData.setHospCode(createAppiontmentParams.getHospitalCode());
        reqData.setScheduleID(createAppiontmentParams.getScheduleID());
        reqData.setSource(createAppiontmentParams.getSource());

        entity.setReqData(reqData);

        // Headers and body both come from the RequestEntity wrapper; both callbacks dismiss the
        // progress dialog.
        OkHttpUtils.postString().url(url)
                .headers(entity.getHeader())
                .content(entity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<List<TimePeriod>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<List<TimePeriod>> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (data.isOK()) {
                            // The old periods are cleared first. An empty or missing result leaves
                            // the list empty and shows a toast instead of the popup.
                            list_timePeriod.clear();
                            if (data != null && data.getRstData() != null && data.getRstData().size() > 0) {
                                list_timePeriod.addAll(data.getRstData());
                                showTimePeriodPopWindow();
                            } else {
                                ToastUtil.showLongToast("没有获取到排班的时间段数据！");
                            }
                        } else {
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * Posts the accumulated params as the booking request; the patient and period were set earlier
     * by updateUI and the popup.
     */
    private void processCreateAppiontment() {
        showProgressDialog("处理中", null, null);

        final String url = Contants.APIURL.POST_HOSPITALREGISTERV1_2_CREATEAPPIONTMENT.getUrl();
        RequestEntity<CreateAppiontmentParams> entity = new RequestEntity<>();
        // All FD_ fields are set to empty strings on every submit.
        createAppiontmentParams.setFD_Area("");
        createAppiontmentParams.setFD_CertifiedNo("");
        createAppiontmentParams.setFD_Community("");
        createAppiontmentParams.setFD_IdNum("");
        createAppiontmentParams.setFD_Name("");
        createAppiontmentParams.setFD_PhoneNo("");
        createAppiontmentParams.setFD_PracticeId("");
        entity.setReqData(createAppiontmentParams);

        OkHttpUtils.postString().url(url)
                .headers(entity.getHeader())
                .content(entity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<AppointmentResultBean>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<AppointmentResultBean> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        // isOK covers the response as a whole, while isIsSuccess reports whether
                        // the booking itself succeeded; each failure shows its own message.
                        if (data.isOK()) {
                            AppointmentResultBean appointmentResultBean = data.getRstData();
                            if (appointmentResultBean.isIsSuccess()) {
                                // The appointment number and the needs-payment flag are stored on
                                // the params so the next screen receives them with the booking
                                // details.
                                createAppiontmentParams.setAppointmentNumber(appointmentResultBean.getAppoint_no());
                                createAppiontmentParams.setNeedPay(appointmentResultBean.isIsNeedPay());
                                OrderSuccessActivity.startActivity(AppointmentInfoActivity.this, createAppiontmentParams);
                            } else {
                                ToastUtil.showLongToast(appointmentResultBean.getMessage());
                            }
                        } else {
                            ToastUtil.showLongToast(data.getErrorMsg());
                            Log.e(TAG, "processCreateAppiontment onResponse: " + data.getErrorMsg());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled; a cancelled chooser leaves the current card and params
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_TREATPEOPLE:
                    // A card returned under "data" replaces the current one directly.
                    TmCard tmCard = (TmCard) data.getSerializableExtra("data");
                    if (tmCard != null) {
                        treatmentId = tmCard.getTreatmentId();
                        updateUI(tmCard);
                    } else {
                        // With no card returned but one shown before, the hospital's card list is
                        // searched for that treatment id. A match is redisplayed from the list's
                        // copy; no match, or no list, clears the selection. With nothing shown
                        // before, nothing changes.
                        if (!TextUtils.isEmpty(treatmentId)) {
                            List<TmCard> tmCardList = TmCardManager.getInstance().getAllCardsByHospital(hospitalName);
                            if (tmCardList != null && tmCardList.size() >= 0) {
                                boolean findOldCard = false;
                                for (TmCard tmCardOld : tmCardList) {
                                    if (tmCardOld.getTreatmentId().equals(treatmentId)) {
                                        findOldCard = true;
                                        treatmentId = tmCardOld.getTreatmentId();
                                        updateUI(tmCardOld);
                                        break;
                                    }
                                }

                                if (!findOldCard) {
                                    treatmentId = "";
                                    updateUI(null);
                                }
                            } else {
                                treatmentId = "";
                                updateUI(null);
                            }
                        }
                    }
                    break;
            }
        }
    }
}
