/*
 * Lets a user accept or refuse an invitation to a family group identified by the f_id extra.
 * onCreate binds the title and finds the two buttons, then reads the intent to build the
 * invitation text. Refuse posts to the refuse endpoint at once. Accept first shows a DialogWindow
 * with the terms, and only its submit button posts to the accept endpoint. On a successful reply,
 * or when the dialog is cancelled, the local notification is deleted if its id is non-negative and
 * the screen finishes; a failed reply shows the server's message and leaves the screen open.
 */
package com.ralbedor.healthserviceresident.activity.familygroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.notification.MyNotificationManager;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.FamilyMembers;
import com.ralbedor.healthserviceresident.vo.RegisterBackData;
import com.ralbedor.healthserviceresident.widget.popwindow.DialogWindow;

import okhttp3.Call;

/**
 * 家庭邀请成员
 */
public class FamilyGroupInviteConfirmActivity extends BaseCompatActivity implements View.OnClickListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;


    /**
     * Intent extra keys a caller uses to pass the invitation id, the inviter's name and the
     * group's name.
     */
    public static String F_ID = "f_id";
    public static String U_NAME = "u_name";
    public static String F_Name = "f_name";

    /**
     * Copied from the intent in parseIntent; f_id goes into the query string of both requests.
     */
    private String f_id;
    private String u_name;
    private String f_name;

    private TextView tv_message_warn;
    private Button btn_accept;
    private Button btn_refuse;

    /**
     * Read from the serializable extra "member"; when it is set, its name is used instead of
     * u_name.
     */
    private FamilyMembers.MemberIDsBean memberIDsBean = null;

    //消息ID
    private long notificationId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_group_invite_confirm);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.invite_family_group_confirm);
        // initView has to run before parseIntent, which writes into tv_message_warn.
        initView();
        parseIntent();


    }

    private void initView() {
        tv_message_warn = (TextView)findViewById(R.id.tv_message_warn);
        btn_accept = (Button) findViewById(R.id.btn_accept);
        btn_refuse = (Button) findViewById(R.id.btn_refuse);

        btn_accept.setOnClickListener(this);
        btn_refuse.setOnClickListener(this);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if(intent != null)
        {
            // Stays -1 when the extra is absent, and every deletion below checks for a
            // non-negative id, so nothing is deleted in that case.
            notificationId = getIntent().getLongExtra("extra_key_my_notification_id", -1);

            f_id = intent.getStringExtra(F_ID);
            u_name = intent.getStringExtra(U_NAME);
            f_name = intent.getStringExtra(F_Name);

            // A serialized member extra names the inviter in place of the plain u_name extra; the
            // group's name comes from f_name either way. With neither present, the text from the
            // layout stays.
            memberIDsBean = (FamilyMembers.MemberIDsBean) intent.getSerializableExtra("member");
            if(memberIDsBean != null)
            {
                String msg = "用户 "+memberIDsBean.getU_NAME()+" 邀请你加入家庭组 "+f_name+" 中，家庭组成员之间，可以相互查看健康档案、健康数据，是否接受邀请？";
                tv_message_warn.setText(msg);
            }else if(u_name != null)
            {
                String msg = "用户 "+u_name+" 邀请你加入家庭组 "+f_name+" 中，家庭组成员之间，可以相互查看健康档案、健康数据，是否接受邀请？";
                tv_message_warn.setText(msg);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the two buttons registered in initView send clicks here.
        switch (view.getId())
        {
            case R.id.btn_accept:
            {
                String msg = "尊敬的居民：  \n\n您正在邀请他人加入或者被邀请加入家庭组。\n加入家庭组后，您和您的家庭组成员可以互相查看对方在达州市区公立医疗机构的就诊记录（门诊病历、住院病历、检查检验结果等）";
                // showTipPopWindow does not read the third argument.
                showTipPopWindow("邀请成员",msg,"");
                break;
            }
            case R.id.btn_refuse:
            {
                processRefuseInvitation();
                break;
            }
        }
    }

    /**
     * The title also decides what submit does: processAgreeInvitations runs only when the title
     * equals "邀请成员", and any other title makes submit just close the dialog.
     */
    private void showTipPopWindow(final String title,final String content,String otherParam)
    {
        final DialogWindow popWindow = new DialogWindow(this);
        popWindow.setTitle(title);
        popWindow.setTextTip(content);
        popWindow.setSubmitButtonText("接受");
        popWindow.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                popWindow.backgroundAlpha(1f);
                //直接删除本地消息
                if(notificationId >= 0)
                    MyNotificationManager.getInstance().deleteByKey(notificationId);
                // Cancelling closes the whole screen without a request to the server, deleting the
                // local notification when there is one.
                finish();
            }
        });
        popWindow.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                popWindow.backgroundAlpha(1f);
                if(title.equals("邀请成员"))
                    processAgreeInvitations();
            }
        });
        popWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


    private void processAgreeInvitations() {
        showProgressDialog("处理中",null,null);
        RequestEntity<String> requestEntity = new RequestEntity<>();
        // The invitation is identified only by the fi_id query parameter; the request body is
        // posted empty.
        String url = Contants.APIURL.POST_FAMILY_AGREEINVITATIONS.getUrl()+"?fi_id="+f_id;
        OkHttpUtils.<ResponseEntity<RegisterBackData>>postString()
                .url(url).headers(requestEntity.getHeader())
                .content("")
                .build()
                .execute(new JsonCallBack<ResponseEntity<RegisterBackData>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(ResponseEntity<RegisterBackData> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        // isOK separates success, which clears the notification and closes the
                        // screen, from a server-side failure, whose message is shown while the
                        // screen stays open.
                        if (data.isOK()) {
                            ToastUtil.showToast("加入成功", Toast.LENGTH_SHORT);
                            if(notificationId >= 0)
                                MyNotificationManager.getInstance().deleteByKey(notificationId);
                            FamilyGroupInviteConfirmActivity.this.finish();
                        }else {
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }
                    }
                });
    }

    //拒绝
    private void processRefuseInvitation() {
        // Same as processAgreeInvitations except for the endpoint and the success text, and no
        // confirmation dialog comes first.
        showProgressDialog("处理中",null,null);
        RequestEntity<String> requestEntity = new RequestEntity<>();
        String url = Contants.APIURL.POST_FAMILY_REFUSEINVITATION.getUrl()+"?fi_id="+f_id;
        OkHttpUtils.<ResponseEntity<RegisterBackData>>postString()
                .url(url).headers(requestEntity.getHeader())
                .content("")
                .build()
                .execute(new JsonCallBack<ResponseEntity<RegisterBackData>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(ResponseEntity<RegisterBackData> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        // On success the notification is removed and the screen closes, so the
                        // invitation cannot be answered twice from here.
                        if (data.isOK()) {
                            ToastUtil.showToast("拒绝成功", Toast.LENGTH_SHORT);
                            if(notificationId >= 0)
                                MyNotificationManager.getInstance().deleteByKey(notificationId);
                            FamilyGroupInviteConfirmActivity.this.finish();
                        }else {
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }
                    }
                });
    }
}
