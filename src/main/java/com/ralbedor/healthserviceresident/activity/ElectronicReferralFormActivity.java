/*
 * Shows a read-only detail page for one ElectronicsBean, as either a referral form or a check form
 * depending on the "itemType" extra. Each detail row is an included layout with item_title and
 * item_detail children. initView finds these children, sets their labels and text colours, and
 * keeps the detail views in fields. parseIntent then fills those views from the bean, so initView
 * must run first. The two forms differ only in the title, the label of the department row and what
 * that row shows.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.vo.ElectronicsBean;

/**
 * 电子转诊单详情、电子转检单详情
 */
public class ElectronicReferralFormActivity extends BaseCompatActivity {

    /**
     * 转诊单
     */
    public static final int REFERRAL_FORM = 1000;

    /**
     * 转检单
     */
    public static final int CHECK_FORM = 1001;

    /**
     * The toolbar title is set in parseIntent, because it depends on the form type.
     */
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private static final String TAG = ElectronicReferralFormActivity.class.getSimpleName();



    /**
     * These row containers are bound as plain Views, and initView finds their item_title and
     * item_detail children by id.
     */
    @BindView(R.id.name_layout)
    View name_layout;

    @BindView(R.id.idcard_layout)
    View idcard_layout;

    @BindView(R.id.mobile_layout)
    View mobile_layout;

    @BindView(R.id.address_layout)
    View address_layout;

    @BindView(R.id.in_hospital_layout)
    View in_hospital_layout;

    @BindView(R.id.in_depart_layout)
    View in_depart_layout;

    @BindView(R.id.diagnosis_layout)
    View diagnosis_layout;

    @BindView(R.id.doctor_name_layout)
    View doctor_name_layout;

    @BindView(R.id.doctor_mobile_layout)
    View doctor_mobile_layout;

    @BindView(R.id.apply_hospital_layout)
    View apply_hospital_layout;

    /**
     * Unlike the other rows, the diagnosis detail view is bound directly by ButterKnife. Only its
     * title is looked up inside diagnosis_layout.
     */
    @BindView(R.id.tv_diagnosis)
    TextView tvDiagnosis;


    /**
     * The detail views from here on stay null until initView assigns them from the row layouts.
     */
    private TextView tvName;

    private TextView tvIdcard;

    private TextView tvMobile;

    private TextView tvMainAddress;

    private TextView tvHospital;

    private TextView tvDepartment;

    private TextView tvDoctorName;

    private TextView tvDoctorPhone;

    private TextView tvHospitalApply;


    /**
     * This is the title of the department row. parseIntent sets its text, because it reads
     * "transfer department" or "check items" depending on the form type.
     */
    private TextView tv_depart_tip;

    private ElectronicsBean electronicsBean;

    /**
     * healthDataType should be REFERRAL_FORM or CHECK_FORM. parseIntent treats any value other
     * than REFERRAL_FORM as a check form.
     */
    public static void startActivity(Context context, int healthDataType, ElectronicsBean mParam) {
        Intent intent = new Intent(context, ElectronicReferralFormActivity.class);
        intent.putExtra("itemType", healthDataType);
        // parseIntent reads this extra back with getSerializableExtra under the same "data" key.
        intent.putExtra("data", mParam);
        // With SINGLE_TOP, if this activity is already at the top of the stack, that instance is
        // reused instead of a new one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_referral_form);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        // initView must run before parseIntent, because parseIntent writes into the TextViews that
        // initView assigns.
        initView();
        parseIntent();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            electronicsBean = (ElectronicsBean) intent.getSerializableExtra("data");
            // Without a bean, the page shows only the fixed labels and empty details.
            if (electronicsBean != null) {
                // If the extra is missing, the type defaults to REFERRAL_FORM, so the page falls
                // back to the referral layout.
                int itemType = getIntent().getIntExtra("itemType", REFERRAL_FORM);
                if (itemType == REFERRAL_FORM) {
                    toolbarTitle.setText("电子转诊单");
                    tv_depart_tip.setText("转往科室");
                    tvDepartment.setText(electronicsBean.getDepartment());
                } else {
                    toolbarTitle.setText("电子转检单");
                    tv_depart_tip.setText("转检项目");
                    // Check items arrive joined by "¤" and are shown comma-separated. For example,
                    // "A¤B" becomes "A,B".
                    String itemStr = electronicsBean.getItem().replace("¤", ",");
                    tvDepartment.setText(itemStr);
                }
                tvName.setText(electronicsBean.getPName());
                tvIdcard.setText(electronicsBean.getIdentityNo());
                tvMobile.setText(electronicsBean.getPhoneNo());
                tvMainAddress.setText(electronicsBean.getAddress());
                tvHospital.setText(electronicsBean.getHospital());
                tvDiagnosis.setText(electronicsBean.getDiagnosis());
                tvDoctorName.setText(electronicsBean.getDoctorName());
                tvDoctorPhone.setText(electronicsBean.getDoctorPhone());
                tvHospitalApply.setText(electronicsBean.getHospitalApply());
            }
        }
    }

    private void initView() {
        // Each row follows the same pattern: a gray title set from a string resource or a literal,
        // and a dark detail view stored in a field for parseIntent.
        TextView tvName_title = (TextView) name_layout.findViewById(R.id.item_title);
        tvName_title.setTextColor(getResources().getColor(R.color.gray));
        tvName_title.setText(R.string.people_name);
        tvName = (TextView) name_layout.findViewById(R.id.item_detail);
        tvName.setTextColor(getResources().getColor(R.color.color_black_262626));

        TextView tvIdcard_title = (TextView) idcard_layout.findViewById(R.id.item_title);
        tvIdcard_title.setTextColor(getResources().getColor(R.color.gray));
        tvIdcard_title.setText(R.string.id_card);
        tvIdcard = (TextView) idcard_layout.findViewById(R.id.item_detail);
        tvIdcard.setTextColor(getResources().getColor(R.color.color_black_262626));

        TextView tvMobile_title = (TextView) mobile_layout.findViewById(R.id.item_title);
        tvMobile_title.setTextColor(getResources().getColor(R.color.gray));
        tvMobile_title.setText(R.string.mobile);
        tvMobile = (TextView) mobile_layout.findViewById(R.id.item_detail);
        tvMobile.setTextColor(getResources().getColor(R.color.color_black_262626));

        TextView address_title = (TextView) address_layout.findViewById(R.id.item_title);
        address_title.setTextColor(getResources().getColor(R.color.gray));
        address_title.setText("家庭住址");
        tvMainAddress = (TextView) address_layout.findViewById(R.id.item_detail);
        tvMainAddress.setTextColor(getResources().getColor(R.color.color_black_262626));


        TextView tvHospital_title = (TextView) in_hospital_layout.findViewById(R.id.item_title);
        tvHospital_title.setTextColor(getResources().getColor(R.color.gray));
        tvHospital_title.setText("转往医院");
        tvHospital = (TextView) in_hospital_layout.findViewById(R.id.item_detail);
        tvHospital.setTextColor(getResources().getColor(R.color.color_black_262626));


        // No text is set here, because parseIntent chooses this label according to the form type.
        tv_depart_tip = (TextView) in_depart_layout.findViewById(R.id.item_title);
        tv_depart_tip.setTextColor(getResources().getColor(R.color.gray));
        tvDepartment = (TextView) in_depart_layout.findViewById(R.id.item_detail);
        tvDepartment.setTextColor(getResources().getColor(R.color.color_black_262626));

        // Only the label text is set for the diagnosis row, so its title keeps the layout's own
        // colour. Its detail view is tvDiagnosis.
        TextView tvDiagnosis_title = (TextView) diagnosis_layout.findViewById(R.id.item_title);
        tvDiagnosis_title.setText("诊断(现病史)");


        TextView tvDoctorName_title = (TextView) doctor_name_layout.findViewById(R.id.item_title);
        tvDoctorName_title.setTextColor(getResources().getColor(R.color.gray));
        tvDoctorName_title.setText("主治医师");
        tvDoctorName = (TextView) doctor_name_layout.findViewById(R.id.item_detail);
        tvDoctorName.setTextColor(getResources().getColor(R.color.color_black_262626));

        TextView tvDoctorPhone_title = (TextView) doctor_mobile_layout.findViewById(R.id.item_title);
        tvDoctorPhone_title.setTextColor(getResources().getColor(R.color.gray));
        tvDoctorPhone_title.setText("联系电话");
        tvDoctorPhone = (TextView) doctor_mobile_layout.findViewById(R.id.item_detail);
        tvDoctorPhone.setTextColor(getResources().getColor(R.color.color_black_262626));


        TextView tvHospitalApply_title = (TextView) apply_hospital_layout.findViewById(R.id.item_title);
        tvHospitalApply_title.setTextColor(getResources().getColor(R.color.gray));
        tvHospitalApply_title.setText("就诊医院");
        tvHospitalApply = (TextView) apply_hospital_layout.findViewById(R.id.item_detail);
        tvHospitalApply.setTextColor(getResources().getColor(R.color.color_black_262626));
    }


}
