/*
 * Shows a contact's profile, looked up by IM account, with a button that opens a one-to-one chat
 * with that account. The account comes from the "account" extra set by start. The avatar is loaded
 * from the account alone, while the text fields are filled only if MyContactManager finds a
 * contact for it.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.utils.MyContactManager;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.DoctorsBean;
import com.netease.nim.demo.rts.common.imageview.HeadImageView;
import com.netease.nim.demo.session.SessionHelper;

/**
 * 查看联系人的详细资料
 */
public class ContactDetailDataActivity extends BaseCompatActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_head)
    HeadImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_duty)
    TextView tv_duty;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_hospital)
    TextView tv_hospital;
    @BindView(R.id.tv_expertFields)
    TextView tv_expertFields;
    @BindView(R.id.btn_sent_msg)
    Button btn_sent_msg;
    private String account = null;
    private DoctorsBean contactData = null;


    /**
     * Entry point for callers; the account is the only input this screen reads.
     */
    public static void start(Context context,String account) {
        Intent intent = new Intent();
        intent.setClass(context,ContactDetailDataActivity.class);
        intent.putExtra("account",account);
        // With FLAG_ACTIVITY_SINGLE_TOP, starting this while an instance is already on top of the
        // task does not create a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_detail_data);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar,true);
        toolbarTitle.setText(R.string.detail_data);
        parseIntent();
        initHeadView();
        initListener();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            account = intent.getStringExtra("account");
            // A null result leaves the text views with whatever the layout defines.
            contactData = MyContactManager.getInstance().getContactByIm(account);
        }
    }

    private void initHeadView() {
        if (account != null) {
            iv_head.loadBuddyAvatar(account);
        }
        if(contactData!=null){
            tv_name.setText(contactData.getName());
            tv_duty.setText(contactData.getDuty());
            tv_sex.setText(contactData.getSex());
            // getHospital() is called without a null check, so a found contact needs a hospital
            // value here.
            tv_hospital.setText(contactData.getHospital().toString());
            tv_expertFields.setText(contactData.getIntro());
        }
    }

    public void initListener(){
        btn_sent_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty account shows a toast instead of starting the session.
                if (!TextUtils.isEmpty(account)) {
                    SessionHelper.startP2PSession(ContactDetailDataActivity.this, account);
                } else {
                    ToastUtil.showLongToast("联系的IM号非法。");

                }
            }
        });
    }
}
