/*
 * Shows one hospital's appointment rules: the HospitalBean passed under the "data" extra supplies
 * the name, grade description, address and rule text shown on screen.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.vo.appointment.HospitalBean;

import java.io.Serializable;

public class AppointmentRulerActivity extends BaseCompatActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_hospital_head)
    ImageView ivHospitalHead;
    @BindView(R.id.tv_hospital_name)
    TextView tvHospitalName;
    @BindView(R.id.tv_hospital_level)
    TextView tvHospitalLevel;
    @BindView(R.id.tv_appointment_address)
    TextView tvAppointmentAddress;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    private HospitalBean hospitalBean;

    /**
     * parseIntent casts the "data" extra to HospitalBean, so the caller should pass that type.
     */
    public static void startActivity(Context context, Serializable params) {
        Intent intent = new Intent(context, AppointmentRulerActivity.class);
        intent.putExtra("data", params);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_ruler);
        ButterKnife.bind(this);

        setToolBar(R.id.toolbar, true);
        // The title comes from a string resource, not from the hospital data.
        toolbarTitle.setText(R.string.order_ruler);
        parseIntent();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            hospitalBean = (HospitalBean) intent.getSerializableExtra("data");
            // With no extra, every text view keeps its layout text.
            if (hospitalBean != null) {
                tvHospitalName.setText(hospitalBean.getName());
                tvHospitalLevel.setText(hospitalBean.getGradeDesc());
                tvAppointmentAddress.setText(hospitalBean.getAddress());
                tvRule.setText(hospitalBean.getOrderDetial());
            }
        }
    }
}
