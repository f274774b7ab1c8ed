/*
 * Shows a confirm screen for a scanned TV-login code and, on confirmation, posts that code with
 * the user's session token to the server. The code arrives as the "extra_data" extra, either from
 * startActivity or from a rescan returned through onActivityResult. parseIntent checks the code's
 * fixed marker, reads its generation time and calls checkIsOutOfDate. checkIsOutOfDate switches
 * the screen between an expired state and a confirmable state. The login button's own label
 * records which state is showing, and processLogin reads that label to choose between rescanning
 * and sending the login.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.TVCommitLoginBean;

import java.util.Date;

import okhttp3.Call;

public class ScanQRCodeLoginActivity extends BaseCompatActivity {
    /**
     * Request code for the rescan; onActivityResult only acts on results carrying it.
     */
    private static final int REQUEST_CODE_SCAN = 0;

    @BindView(R.id.tv_cancel_login)
    TextView tv_cancel_login;

    @BindView(R.id.tv_login)
    TextView tv_login;

    @BindView(R.id.tv_login_msg)
    TextView tv_login_msg;

    /**
     * Raw scanned string, kept whole because confirmTVLogin sends it unchanged as the bar code.
     */
    private String qrcode = null;

    //扫描结果开始计时的时间
    private long startTime;

    /**
     * Every path into this screen carries the code under "extra_data", the key parseIntent reads.
     */
    public static void startActivity(Context context,String barcode) {
        Intent intent = new Intent(context, ScanQRCodeLoginActivity.class);
        intent.putExtra("extra_data",barcode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode_login);
        ButterKnife.bind(this);
        parseIntent(getIntent());
    }

    /**
     * Used on first launch and again on each rescan result, so it overwrites qrcode and startTime
     * each time.
     */
    private void parseIntent(Intent intent){
        if (intent != null) {
            qrcode = intent.getStringExtra("extra_data");
            // Accepted only with the fixed "$$Ttv^" prefix and "$$" suffix; anything else gets an
            // error toast and leaves the screen state unchanged.
            if (!TextUtils.isEmpty(qrcode) && qrcode.startsWith("$$Ttv^") && qrcode.endsWith("$$")) {
                String[] params = qrcode.split("\\^");
                // Splitting on '^' must give at least seven fields; with fewer, nothing is parsed
                // and no expiry check runs.
                if(params.length>=7){
                    String generatetime = params[5];
                    // The sixth field is taken as the generation time in epoch milliseconds, so it
                    // can be compared with Date.getTime().
                    startTime = Long.parseLong(generatetime);
                    checkIsOutOfDate();
                }
            } else {
                ToastUtil.showShortToast("二维码错误");
            }
        }
    }

    /**
     * Returns true and shows the expired layout when more than 180000 ms (3 minutes) have passed
     * since startTime. For example, a start of 1000 and a current time of 181001 give 180001,
     * which is expired. A gap of exactly 180000 still counts as valid.
     */
    private boolean checkIsOutOfDate(){
        boolean isOutOfDate = false;
        long endTime = new Date().getTime();
        long distance = endTime - startTime;
        //3分钟
        if(distance>180000){
            tv_login_msg.setText(getString(R.string.scan_code_login_overdue_msg));
            tv_login_msg.setTextColor(getResources().getColor(R.color.color_red_e64240));

            tv_login.setText(getString(R.string.re_scanning));
            tv_cancel_login.setVisibility(View.INVISIBLE);
            isOutOfDate = true;
        }else{
            tv_login_msg.setText(getString(R.string.scan_code_login_normal_mag));
            tv_login_msg.setTextColor(getResources().getColor(R.color.black));

            tv_login.setText(getString(R.string.login));
            tv_cancel_login.setVisibility(View.VISIBLE);
        }
        return isOutOfDate;
    }

    /**
     * Cancel and close both just finish the screen; only the login button does further work.
     */
    @OnClick({R.id.tv_cancel_login,R.id.tv_close,R.id.tv_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_login:
                closeActivity();
                break;
            case R.id.tv_close:
                closeActivity();
                break;
            case R.id.tv_login:
                processLogin();
                break;

            default:
                break;
        }
    }

    private void processLogin(){
        // The button label is the state flag: after expiry it reads "re_scanning" and starts a
        // rescan instead of a login.
        if (tv_login.getText().toString().equals(getString(R.string.re_scanning))){
            // 进入扫码界面进行重新扫描操作
            ScanActivity.startActivityForResult(ScanQRCodeLoginActivity.this,REQUEST_CODE_SCAN);
        }else{
            // Expiry is checked again at tap time because the code may have expired while the
            // screen was open; in that case the call also switches the UI to the rescan state.
            if(!checkIsOutOfDate()){
                confirmTVLogin();
            }
        }
    }

    public void confirmTVLogin(){
        // Only the prefix is checked here, so a parsed and unexpired code from parseIntent passes.
        if (!TextUtils.isEmpty(qrcode) && qrcode.startsWith("$$Ttv^")) {
            showProgressDialog("处理中",null,null);
            TVCommitLoginBean tvCommitLoginBean = new TVCommitLoginBean();
            tvCommitLoginBean.setBarCode(qrcode);
            // The server request pairs the scanned code with the current session token.
            tvCommitLoginBean.setToken(UserSession.getInstance().getToken());
            RequestEntity<TVCommitLoginBean> mRequestEntity = new RequestEntity<>();
            mRequestEntity.setReqData(tvCommitLoginBean);
            ((PostStringBuilder) OkHttpUtils.postString()
                    .url(Contants.APIURL.POST_TV_TVCOMMITLOGIN.getUrl()))
                    .headers(mRequestEntity.getHeader())
                    .content(mRequestEntity.getBody())
                    .build()
                    .execute(new JsonCallBack<ResponseEntity<String>>() {
                        // On failure only the progress dialog goes away, so the user can tap login
                        // again.
                        @Override
                        public void onError(Call call, Exception e, RequestCall requestCall) {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onResponse(ResponseEntity<String> data, RequestCall requestCall) {
                            // Closes the screen once a response is parsed, without checking its
                            // status.
                            dismissProgressDialog();
                            closeActivity();
                        }
                    });
        }
    }

    private void closeActivity() {
        finish();
    }

    /**
     * 通过startActivityForResult启动，获取带回的扫码结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled scan leaves the current code and screen unchanged.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case REQUEST_CODE_SCAN:
                    // The returned Intent goes through parseIntent, so the scanner must put its
                    // result under "extra_data".
                    if (data != null)
                        parseIntent(data);
                    break;
            }
        }

    }

}
