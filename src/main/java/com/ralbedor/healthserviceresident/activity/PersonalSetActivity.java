/*
 * Settings screen: three rows open other screens, and the exit row asks for confirmation and then
 * signs the user out. Sign-out fires a logout request without waiting for its reply, clears the IM
 * login, session, analytics profile and cached contacts, then shows a progress dialog for two
 * seconds. After that it removes the stored token and restarts the task at the login screen. The
 * delay runs on a Handler created on the UI thread during the click.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.PostStringBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.MyContactManager;
import com.ralbedor.healthserviceresident.utils.TinyDB;
import com.ralbedor.healthserviceresident.widget.popwindow.NoticeDialog;
import com.netease.nim.demo.login.LogoutHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;

/**
 * 设置
 */
public class PersonalSetActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;


    /**
     * ButterKnife binding must come before the toolbar title is set, since toolbarTitle is only
     * filled in by bind.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_set);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.set);
    }

    /**
     * 退出dialog
     */
    private void showDialog() {
        // The input row is hidden, so the dialog shows just the question with its cancel and
        // confirm buttons; it is shown centred over the window's decor view.
        final NoticeDialog noticeDialog = new NoticeDialog(this);
        noticeDialog.setLinearLayoutInputVisible(false);
        noticeDialog.setNoticeContent("确定要注销吗？");
        noticeDialog.setCancelButtonText("取消");
        noticeDialog.setSubmitButtonText("确定");
        noticeDialog.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells the server first, while the session token is still there to send. Then
                // clears the IM login, the session token and the user info before leaving, so
                // nothing in this process still holds the signed-in identity.
                makeLogout();
                NIMClient.getService(AuthService.class).logout();
                UserSession.getInstance().setToken(null);
                UserSession.getInstance().setUserInfo(null);
                LogoutHelper.logout();
                MobclickAgent.onProfileSignOff();
                noticeDialog.dismiss();
                MyContactManager.getInstance().clearContacts();
                postDelayToLoginActivity();
            }

        });

        noticeDialog.setCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
            }
        });
        noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Shows a progress dialog for a fixed 2000 ms (2 * 1000) before acting. It then removes the
     * saved "userSysToken" entry from TinyDB and opens LoginActivity with NEW_TASK|CLEAR_TASK, so
     * every activity in the current task is cleared from the back stack. "isExitApplication" is
     * passed as true for the login screen to read.
     */
    private void postDelayToLoginActivity() {
        DialogMaker.showProgressDialog(this, "请求中");
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogMaker.dismissProgressDialog();
                TinyDB mTinyDB = new TinyDB(PersonalSetActivity.this);
                mTinyDB.remove("userSysToken");
                Intent mIntent = new Intent(PersonalSetActivity.this, LoginActivity.class);
                mIntent.putExtra("isExitApplication", true);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mIntent);
                finish();
            }
        }, 2 * 1000);
    }

    /**
     * Posts an empty body to the logout endpoint with the headers the RequestEntity builds. Both
     * callbacks are empty, so a failed request is ignored and sign-out on the device goes ahead
     * either way.
     */
    private void makeLogout() {
        RequestEntity<String> mRequestEntity = new RequestEntity<>();
        ((PostStringBuilder) OkHttpUtils.postString().url(Contants.APIURL.LOGOUT.getUrl()))
                .headers(mRequestEntity.getHeader())
                .content("")
                .build().execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                    }
                });
    }

    /**
     * One handler for the four rows, dispatched by view id; only the exit row stays on this
     * screen, and it opens the confirm dialog.
     */
    @OnClick({R.id.tv_exit, R.id.tv_message_warn, R.id.tv_chat, R.id.tv_about})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_exit:
                showDialog();
                break;
            case R.id.tv_message_warn:
                startActivity(new Intent(PersonalSetActivity.this, MessageWarnActivity.class));
                break;
            case R.id.tv_chat:
                startActivity(new Intent(PersonalSetActivity.this, PersonalChatSettingActivity.class));
                break;
            case R.id.tv_about:
                startActivity(new Intent(PersonalSetActivity.this, AboutActivity.class));
                break;
        }
    }
}
