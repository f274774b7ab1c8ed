/*
 * Lets a user reset a forgotten password by entering a mobile number, requesting a verification
 * code, typing the new password twice and submitting. Field values are read into the shared
 * mobile, password and captcha fields on focus loss and again on each button press, so the latest
 * click always rereads the inputs. A submit first runs local checks in processModify, then
 * makeChangePassword posts the hashed password with the code to the server. On success the handler
 * schedules a return to login one second later, and the isCallFromLogin extra read in onCreate
 * decides whether that return is a result to the caller or a new login screen.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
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
import com.ralbedor.healthserviceresident.utils.AlgorithmUtil;
import com.ralbedor.healthserviceresident.utils.CommonRequestUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.Validator;
import com.ralbedor.healthserviceresident.vo.RegisterData;
import com.ralbedor.healthserviceresident.widget.ClearEditText;
import com.ralbedor.healthserviceresident.widget.MyCountTimer;

import okhttp3.Call;

public class FindPwdActivity extends BaseCompatActivity implements View.OnClickListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.et_phone)
    ClearEditText et_phone;
    @BindView(R.id.et_beSurePwd)
    ClearEditText etBeSurePwd;
    @BindView(R.id.et_pwd)
    ClearEditText et_pwd;
    @BindView(R.id.et_verification_code)
    ClearEditText et_verification_code;
    @BindView(R.id.iv_right1)
    ImageView ivRight1;
    @BindView(R.id.btn_getcode)
    TextView btn_getcode;
    @BindView(R.id.btn_Modify)
    Button btn_Modify;
    /**
     * Shared by the focus listener, the click handlers and the request; mobile here stays without
     * the prefix added on submit, and it is what the login screen receives.
     */
    private String mobile = "", password = "", captcha = "";

    /**
     * Set from the launching intent; false means no such extra was passed, and success then opens
     * a new login screen rather than returning a result.
     */
    private boolean isCallFromLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_find_pwd);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.find_pwd_title);

        // Only the phone and new-password fields get the focus check; the confirmation field is
        // validated on submit.
        isCallFromLogin = getIntent().getBooleanExtra("isCallFromLogin", false);
        et_phone.setOnFocusChangeListener(onFocusChangeListener);
        et_pwd.setOnFocusChangeListener(onFocusChangeListener);
        ivRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPassword();
            }
        });
    }

    /**
     * 密码可见与不可见 切换
     */

    private boolean isPassword = true;

    /**
     * isPassword true means the password field is currently masked, and each call flips it. From
     * masked, the eye icon and a plain-text transformation are applied; from plain, the masking
     * icon and the password transformation come back. Only et_pwd changes, and the confirmation
     * field stays as it is.
     */
    private void switchPassword() {
        if (!isPassword) {
            ivRight1.setBackgroundDrawable(FindPwdActivity.this.getResources().getDrawable(R.drawable.yincangmima));
            et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

        } else {

            ivRight1.setBackgroundDrawable(FindPwdActivity.this.getResources().getDrawable(R.drawable.login_look_new));
            et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        }

        isPassword = !isPassword;
    }

    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Checks run only when a field loses focus, so they warn after the user moves on but
            // never block input; a failure just shows a toast and keeps the stored value.
            if (!hasFocus) {
                switch (v.getId()) {
                    case R.id.et_beSurePwd:
                        password = etBeSurePwd.getText().toString().trim();
                        if (password.equals("")) {
                            ToastUtil.showToast("密码不能为空", Toast.LENGTH_SHORT);
                        } else if (!Validator.isPassword(password)) {
                            ToastUtil.showToast("请输入6-16位密码,密码需要由数字和字母组成", Toast.LENGTH_SHORT);
                        }
                        break;
                    case R.id.et_phone:
                        mobile = et_phone.getText().toString().trim();
                        if (!Validator.isMobile(mobile)) {
                            ToastUtil.showToast("请输入11位有效手机号码", Toast.LENGTH_SHORT);
                        }
                        break;
                    case R.id.et_pwd:
                        password = et_pwd.getText().toString().trim();
                        if (password.equals("")) {
                            ToastUtil.showToast("密码不能为空", Toast.LENGTH_SHORT);
                        } else if (!Validator.isPassword(password)) {
                            ToastUtil.showToast("请输入6-16位密码,密码需要由数字和字母组成", Toast.LENGTH_SHORT);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };


    @OnClick({R.id.btn_getcode, R.id.btn_Modify})
    @Override
    public void onClick(View v) {
        // The phone field is read for both buttons, so the stored mobile always matches what was
        // on screen at the last click.
        mobile = et_phone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_getcode:
                if (Validator.isMobile(mobile)) {
                    // The countdown on the code button starts before the code request is made;
                    // with an invalid number neither happens and only a toast appears.
                    MyCountTimer timeCount = new MyCountTimer(btn_getcode, -1, -1);
                    timeCount.start();

                    CommonRequestUtil.RequestCaptchaForLoginOrRegister(mobile);

                } else {
                    ToastUtil.showLongToast("手机号码格式不正确");
                }
                break;
            case R.id.btn_Modify://密码修改
                processModify();
                break;

        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure: phone format, then an empty or
     * badly formed password, then whether the two entries match, then an empty or badly formed
     * confirmation, then an empty code. Each failure shows a toast and returns without sending any
     * request. For example, a valid number with two differing password entries and an empty code
     * reports only the mismatch.
     */
    private void processModify() {
        mobile = et_phone.getText().toString().trim();
        password = et_pwd.getText().toString().trim();
        String beSurePswd = etBeSurePwd.getText().toString().trim();
        captcha = et_verification_code.getText().toString().trim();
        if (!Validator.isMobile(mobile)) {
            ToastUtil.showToast("请输入11位有效手机号码", Toast.LENGTH_SHORT);
            return;
        }

        if (password.equals("")) {
            ToastUtil.showToast("密码不能为空", Toast.LENGTH_SHORT);
            return;
        } else if (!Validator.isPassword(password)) {
            ToastUtil.showToast("请输入6-16位密码,密码需要由数字和字母组成", Toast.LENGTH_SHORT);

            return;
        }
        if (!password.equals(beSurePswd)) {

            ToastUtil.showToast("两次输入密码不一致", Toast.LENGTH_SHORT);

            return;
        }


        if (beSurePswd.equals("")) {

            ToastUtil.showToast("密码不能为空", Toast.LENGTH_SHORT);

            return;

        } else if (!Validator.isPassword(beSurePswd)) {

            ToastUtil.showToast("请输入6-16位密码,密码需要由数字和字母组成", Toast.LENGTH_SHORT);

            return;
        }


        if (captcha.equals("")) {
            ToastUtil.showLongToast("验证码不能为空");
            return;
        }
        // The number is sent with an "86" prefix, so input 12345678901 is sent as 8612345678901,
        // while the field mobile keeps the unprefixed form; the name is sent empty.
        makeChangePassword("86" + mobile, "", captcha);
    }

    /**
     * 保存密码的接口调用
     */
    private void makeChangePassword(final String mobile, String name, String captcha) {
        // The password is taken from the field, not from a parameter, and is hashed with SHA1
        // before it goes into the request; the mobile parameter shadows the field of the same
        // name. Both callbacks dismiss the dialog shown here.
        showProgressDialog("处理中", null, null);
        RegisterData data = new RegisterData();
        data.setName(name);
        data.setMobile(mobile);
        data.setCode(captcha);
        data.setPassword(AlgorithmUtil.SHA1(password));

        RequestEntity<RegisterData> entity = new RequestEntity<RegisterData>();
        entity.setAuthen(false);
        entity.setReqData(data);
        // The builder is cast to PostStringBuilder so the entity's headers and string body can be
        // set.
        PostStringBuilder postStringBuilder = (PostStringBuilder) OkHttpUtils.postString().url(Contants.APIURL.SET_PASSWORD.getUrl());
        postStringBuilder.headers(entity.getHeader()).content(entity.getBody()).build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            ToastUtil.showToast("修改成功", Toast.LENGTH_SHORT);

                            // Waits one second so the success toast stays visible before leaving;
                            // -1 is the only message this screen posts.
                            handler.sendMessageDelayed(handler.obtainMessage(-1), 1000);

                        } else {
                            // On failure the server's message is shown and the user stays on this
                            // screen to retry.
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * Created on the thread that constructs the activity, so the delayed message is handled there.
     * Any message triggers the redirect, and removing pending -1 messages stops a queued duplicate
     * from redirecting again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            RedirectToLoginActivity();
            handler.removeMessages(-1);
        }
    };

    /**
     * 修改成功后要转到登录界面
     */
    private void RedirectToLoginActivity() {
        // When opened from login, result code 200 carries the mobile back and this screen closes;
        // otherwise a new LoginActivity is started with the mobile and this screen is not
        // finished.
        if (isCallFromLogin) {
            Intent mIntent = new Intent();
            mIntent.putExtra("mobile", mobile);
            setResult(200, mIntent);
            finish();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("mobile", mobile);
            startActivity(intent);
        }
    }
}
