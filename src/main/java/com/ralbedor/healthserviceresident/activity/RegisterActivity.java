/*
 * Registration screen that collects a name, mobile number and SMS code, requests a code for the
 * number, and posts the registration. When a successful reply carries the IM and user tokens, it
 * logs in through LoginManager, which reports back through callback. On success, name, mobile and
 * token are stored in TinyDB and the main screen opens; on failure, the screen returns to login
 * with name and mobile as its result. A soft-keyboard listener hides or shifts the form while the
 * keyboard is open and restores it shortly after the keyboard closes.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.PostStringBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.CommonRequestUtil;
import com.ralbedor.healthserviceresident.utils.LoginManager;
import com.ralbedor.healthserviceresident.utils.TinyDB;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.Validator;
import com.ralbedor.healthserviceresident.vo.RegisterData;
import com.ralbedor.healthserviceresident.vo.RstData;
import com.ralbedor.healthserviceresident.widget.ClearEditText;
import com.ralbedor.healthserviceresident.widget.MyCountTimer;
import com.ralbedor.healthserviceresident.widget.SoftKeyBoardListener;
import com.netease.nim.demo.main.activity.MainActivity;

import okhttp3.Call;

/**
 * Describe:注册页面
 */
public class RegisterActivity extends BaseCompatActivity implements View.OnClickListener, LoginManager.LoginCallback {

    @BindView(R.id.et_register_name)
    ClearEditText et_register_name;
    @BindView(R.id.et_register_phone)
    ClearEditText et_register_phone;
    @BindView(R.id.et_register_verification_code)
    ClearEditText et_register_code;
    @BindView(R.id.layout_bottom)
    RelativeLayout layoutBottom;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.btn_getcode)
    TextView btn_getcode;
    /**
     * Height of the bottom bar, measured after the first layout; it is 0 until then.
     */
    private int bottomHeight;
    /**
     * Set when the keyboard hides and cleared when it shows, so a restore queued by keyBoardHide
     * is skipped if the keyboard reappears within 200 ms.
     */
    private boolean isNeedHideImm = false;
    private String userName = null;
    private String mobile = null;
    private String captcha = null;
    /**
     * User token taken from the register reply and passed to loginForRegisterSuccess.
     */
    private String userSysToken = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // post runs after layout, when getHeight returns the measured size rather than 0.
        layoutBottom.post(new Runnable() {
            @Override
            public void run() {
                bottomHeight = layoutBottom.getHeight();
            }
        });
        new SoftKeyBoardListener(this);
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isNeedHideImm = false;
                // If the bar is taller than the keyboard, the bar is hidden. Otherwise the content
                // is moved up by a negative top margin equal to the difference; for example, a 150
                // px bar and a 600 px keyboard give a margin of -450.
                if (bottomHeight > height) {
                    layoutBottom.setVisibility(View.GONE);
                } else {
                    int offsetY = bottomHeight - height;
                    ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) layoutContent.getLayoutParams();
                    mp.topMargin = offsetY;
                    layoutContent.setLayoutParams(mp);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                // The restore waits 200 ms and rechecks the flag, so a quick hide-then-show does
                // not reset the layout. It then shows the bar again and resets the top margin to
                // 0, setting layout params only when the margin had changed.
                isNeedHideImm = true;
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isNeedHideImm) {
                            if (layoutBottom.getVisibility() != View.VISIBLE) {
                                layoutBottom.setVisibility(View.VISIBLE);
                            }
                            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) layoutContent.getLayoutParams();
                            if (mp.topMargin != 0) {
                                mp.topMargin = 0;
                                layoutContent.setLayoutParams(mp);
                            }
                        }
                    }
                }, 200);
            }
        });
    }

    /**
     * All three fields are read and trimmed on every click, so the return to login carries
     * whatever was typed even when nothing was submitted.
     */
    @OnClick({R.id.btn_getcode, R.id.btn_register, R.id.btn_return_login})
    public void onClick(View view) {
        userName = et_register_name.getText().toString().trim();
        mobile = et_register_phone.getText().toString().trim();
        captcha = et_register_code.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_register:
                processRegister();
                break;
            case R.id.btn_return_login:
                RedirectToLoginActivity();
                break;
            case R.id.btn_getcode:
                if (!Validator.isMobile(mobile)) {
                    ToastUtil.showShortToast("请正确填写手机号");
                    return;
                }
                // The countdown on the code button starts only after the mobile number passes
                // validation; the code request is sent without waiting for a reply.
                MyCountTimer timeCount = new MyCountTimer(btn_getcode, -1, -1);
                timeCount.start();
                CommonRequestUtil.RequestCaptchaForLoginOrRegister(mobile);
                break;
        }
    }

    /**
     * Checks the fields in the order name, mobile, code and stops at the first failure with a
     * toast, so only one message shows at a time.
     */
    private void processRegister() {
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showShortToast("请填写姓名");
            return;
        }
        if (!Validator.isMobile(mobile)) {
            ToastUtil.showShortToast("请正确填写手机号");
            return;
        }
        if (TextUtils.isEmpty(captcha)) {
            ToastUtil.showShortToast("请正确填写验证码");
            return;
        }
        makeRegister(userName,mobile,captcha);
    }

    /**
     * Sends the register request with authentication turned off on the RequestEntity. The progress
     * dialog is dismissed in both the error and the response callback.
     */
    private void makeRegister(final String userName,final String mobile,String captcha) {
        showProgressDialog("注册中", null, null);
        RegisterData req = new RegisterData();
        req.setName(userName);
        req.setMobile(mobile);
        req.setCode(captcha);
        RequestEntity<RegisterData> mRequestEntity = new RequestEntity<>();
        mRequestEntity.setAuthen(false);
        mRequestEntity.setReqData(req);
        ((PostStringBuilder) OkHttpUtils.postString().url(Contants.APIURL.POST_USERSYS_REGISTERUSER.getUrl()))
                .headers(mRequestEntity.getHeader())
                .content(mRequestEntity.getBody())
                .build().execute(new JsonCallBack<ResponseEntity<RstData>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(ResponseEntity<RstData> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            ToastUtil.showToast("注册成功", Toast.LENGTH_SHORT);
                            RstData data = response.getRstData();
                            // Login starts only when the reply has non-empty accid, acctoken,
                            // token and userSysToken. If any of them is missing, the screen stays
                            // open after the success toast with no further step.
                            if (data != null && !TextUtils.isEmpty(data.getAccid()) && !TextUtils.isEmpty(data.getAcctoken())) {
                                if (!TextUtils.isEmpty(data.getToken()) && !TextUtils.isEmpty(data.getUserSysToken())) {
                                    userSysToken = data.getUserSysToken();
                                    showProgressDialog("登录中", null, null);
                                    LoginManager.getInstance().loginForRegisterSuccess(userSysToken,mobile,RegisterActivity.this);
                                }
                            }
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }


    /**
     * Called by LoginManager. Code 0 means success: data is cast to String and stored as
     * userSysToken alongside the name and mobile, and then the main screen opens. Any other code
     * sends the user back to login.
     */
    @Override
    public void callback(int code, Object data) {
        dismissProgressDialog();
        if (code == 0) {
            TinyDB mTinyDB = new TinyDB(this);
            mTinyDB.putString("userName", userName);
            mTinyDB.putString("mobile", mobile);
            mTinyDB.putString("userSysToken", (String) data);
            redirectToMainActivity();
        } else {
            RedirectToLoginActivity();
        }
    }

    /**
     * Returns RESULT_OK with the typed name and mobile to the activity that started this one, then
     * closes; either value may be empty.
     */
    private void RedirectToLoginActivity() {
        final Intent mIntent = new Intent();
        mIntent.putExtra("userName", userName);
        mIntent.putExtra("mobile", mobile);
        setResult(RESULT_OK, mIntent);
        finish();
    }

    private void redirectToMainActivity() {
        MainActivity.start(this, null);
        finish();
    }


}
