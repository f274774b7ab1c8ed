/*
 * Shows the confirmation of a booked appointment from a CreateAppiontmentParams passed in the
 * "data" extra, and offers one follow-up action. parseIntent fills every field, showing "-" for an
 * empty card number or fee, and sets the pay-way label from isNeedPay. onClick later reads that
 * label back to choose between opening PaymentOrderActivity with the summed fees and starting map
 * navigation to the hospital. Both the toolbar arrow and the back key go to MainActivity and
 * finish this screen.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.math.BigDecimal;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.utils.ManageHospitalData;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.appointment.CreateAppiontmentParams;
import com.ralbedor.healthserviceresident.vo.appointment.HospitalBean;
import com.netease.nim.demo.main.activity.MainActivity;

/**
 * 预约成功订单
 */
public class OrderSuccessActivity extends BaseCompatActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_successInfo)
    TextView tvSuccessInfo;
    @BindView(R.id.tv_appointmentNumber)
    TextView tv_appointmentNumber;
    @BindView(R.id.tv_orderDate)
    TextView tvOrderDate;
    @BindView(R.id.tv_orderTime)
    TextView tvOrderTime;
    @BindView(R.id.tv_orderPerson)
    TextView tvOrderPerson;
    @BindView(R.id.tv_treatmentCard)
    TextView tv_treatmentCard;
    @BindView(R.id.tv_orderPrice)
    TextView tvOrderPrice;
    @BindView(R.id.tv_medicalFee)
    TextView tvMedicalFee;
    @BindView(R.id.tv_orderPayWay)
    TextView tvOrderPayWay;
    @BindView(R.id.btn_navigation)
    Button btnNavigation;


    /**
     * Null until parseIntent runs, and stays null if the extra is missing, in which case the
     * action button does nothing.
     */
    private CreateAppiontmentParams createAppiontmentParams;


    public static void startActivity(Context context, CreateAppiontmentParams appiontmentParams) {
        Intent intent = new Intent(context, OrderSuccessActivity.class);
        intent.putExtra("data", appiontmentParams);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);
        ButterKnife.bind(this);

        // The toolbar arrow goes to the main screen rather than back through the booking flow, the
        // same as onBackPressed.
        toolbar.setNavigationIcon(R.mipmap.ic_navigation);
        toolbarTitle.setText(R.string.order_success);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.start(OrderSuccessActivity.this, null);
                finish();
            }
        });
        parseIntent();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) return;
        createAppiontmentParams = (CreateAppiontmentParams) intent.getSerializableExtra("data");
        if (createAppiontmentParams == null) return;
        tvSuccessInfo.setText(createAppiontmentParams.getHospitalCode() + "  " + createAppiontmentParams.getDepartName() + "  " + createAppiontmentParams.getDoctorName());
        tv_appointmentNumber.setText(createAppiontmentParams.getAppointmentNumber());
        tvOrderDate.setText(createAppiontmentParams.getDate_Week_Noon());
        tvOrderTime.setText(createAppiontmentParams.getSubPeriod());
        tvOrderPerson.setText(createAppiontmentParams.getName());
        tv_treatmentCard.setText(TextUtils.isEmpty(createAppiontmentParams.getMcardNO()) ? "-" : createAppiontmentParams.getMcardNO());
        tvOrderPrice.setText(TextUtils.isEmpty(createAppiontmentParams.getGHF()) ? "-" : createAppiontmentParams.getGHF());
        tvMedicalFee.setText(TextUtils.isEmpty(createAppiontmentParams.getZLF()) ? "-" : createAppiontmentParams.getZLF());
        // The label set here is what onClick tests later, so both places must use the same text.
        if (createAppiontmentParams.isNeedPay()) {
            tvOrderPayWay.setText("在线支付");
            btnNavigation.setText("去支付");
        } else {
            tvOrderPayWay.setText("到院支付");
            btnNavigation.setText("导航去医院");
        }
    }

    @OnClick({R.id.btn_navigation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigation:
                if (createAppiontmentParams == null) break;
                // Chooses online payment by the label text; since parseIntent set that label from
                // isNeedPay, it gives the same answer.
                if (tvOrderPayWay.getText().toString().contains("在线支付")) {
                    String orderInfo = createAppiontmentParams.getHospitalCode() + "-" +
                            createAppiontmentParams.getDepartName() + "-" + createAppiontmentParams.getDoctorName();
                    // The amount is the registration fee plus the treatment fee, with empty values
                    // counted as zero; for example "12" and "" give "12元".
                    String orderAmount = parseFee(createAppiontmentParams.getGHF()).add(parseFee(createAppiontmentParams.getZLF())).toPlainString() + "元";
                    PaymentOrderActivity.startActivity(OrderSuccessActivity.this, orderInfo, orderAmount);
                } else {
                    // Navigation needs an installed map app; the app name found here is passed on
                    // to choose which app opens.
                    final String mapName = SystemUtils.getMapAppName(OrderSuccessActivity.this);
                    if (TextUtils.isEmpty(mapName)) {
                        ToastUtil.showLongToast("请先安装百度地图或高德地图！");
                        return;
                    }
                    ManageHospitalData manageHospitalData = new ManageHospitalData(OrderSuccessActivity.this, createAppiontmentParams.getHospitalCode());
                    manageHospitalData.setManageHospitalDataInterface(new ManageHospitalData.ManageHospitalDataInterface() {
                        @Override
                        public void getHospitalData(HospitalBean bean) {
                            // A null hospital bean means there are no coordinates to navigate to,
                            // so only a toast is shown.
                            if (bean == null) {
                                ToastUtil.showLongToast("缺少经纬度信息，无法导航！");
                            } else {
                                double lat = bean.getLatitude();
                                double lon = bean.getLongitude();
                                SystemUtils.showChooseMapDialog(mapName, OrderSuccessActivity.this, lat, lon, createAppiontmentParams.getHospitalCode());
                            }

                        }
                    });
                }
                break;
        }
    }

    /**
     * Parses a fee exactly with BigDecimal: null or empty gives zero, surrounding spaces are
     * trimmed, and text that is not a number makes the constructor throw NumberFormatException.
     */
    private static BigDecimal parseFee(String fee) {
        return TextUtils.isEmpty(fee) ? BigDecimal.ZERO : new BigDecimal(fee.trim());
    }

    @Override
    public void onBackPressed() {
        MainActivity.start(this, null);
        finish();

    }
}
