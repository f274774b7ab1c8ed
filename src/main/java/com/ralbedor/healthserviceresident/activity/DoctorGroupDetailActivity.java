/*
 * Shows the name, service area and introduction of one service group passed in by the caller.
 * start puts the ServiceGroupBean into the intent under the key "account"; onCreate reads it back
 * in parseIntent and then fills the text views in initHeadView, an order that matters because
 * initHeadView reads the field parseIntent sets.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.vo.ServiceGroupBean;
import com.netease.nim.demo.rts.common.imageview.HeadImageView;

/**
 * 医生分组详情页面
 */
public class DoctorGroupDetailActivity extends BaseCompatActivity {
    @BindView(R.id.iv_head)
    HeadImageView iv_head;
    @BindView(R.id.tv_groupName)
    TextView tv_groupName;
    @BindView(R.id.tv_serviceArea)
    TextView tv_serviceArea;
    @BindView(R.id.tv_introduct)
    TextView tv_introduct=null;
    private ServiceGroupBean serviceGroupBean = null;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;


    public static void start(Context context, ServiceGroupBean serviceGroupBean) {
        Intent intent = new Intent();
        intent.setClass(context, DoctorGroupDetailActivity.class);
        intent.putExtra("account", serviceGroupBean);
        // With FLAG_ACTIVITY_SINGLE_TOP, an instance already at the top of the task is reused
        // instead of a new one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_group_detail);
        ButterKnife.bind(this);
        this.setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.group_detail_data);
        parseIntent();
        initHeadView();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // The key must match the one used in start; if it is absent the field stays null and
            // initHeadView leaves the layout's text unchanged.
            serviceGroupBean = (ServiceGroupBean) intent.getSerializableExtra("account");
        }
    }

    private void initHeadView() {
        if (serviceGroupBean != null) {
            tv_groupName.setText(serviceGroupBean.getName());
            tv_serviceArea.setText(serviceGroupBean.getServiceAreaName());
            tv_introduct.setText(serviceGroupBean.getIntro());
        }
    }
}
