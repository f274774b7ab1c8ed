/*
 * Signs the user in with a name, a mobile number and an SMS code. initData prefills the name and
 * number from the launching intent or, failing that, from values saved by earlier logins. The
 * get-code button validates the number, starts a countdown on the button and requests a code, and
 * the code field is filled when the code arrives. processLogin hands the fields to the login
 * manager, whose callback stores the name, number and token and opens the main screen on success.
 * A soft-keyboard listener shifts or hides the layout so the inputs stay in view, and returning
 * from registration refills the fields.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.utils.CommonRequestUtil;
import com.ralbedor.healthserviceresident.utils.LoginManager;
import com.ralbedor.healthserviceresident.utils.TinyDB;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.Validator;
import com.ralbedor.healthserviceresident.utils.VersionManager;
import com.ralbedor.healthserviceresident.widget.ClearEditText;
import com.ralbedor.healthserviceresident.widget.MyCountTimer;
import com.ralbedor.healthserviceresident.widget.SoftKeyBoardListener;
import com.netease.nim.demo.main.activity.MainActivity;

import java.util.Date;

public class LoginActivity extends BaseCompatActivity implements View.OnClickListener, LoginManager.LoginCallback {
    /**
     * Request code for the registration screen, matched in onActivityResult.
     */
    public static final int CALL_REGISTER_ACTIVITY = 101;
    private static final String TAG = LoginActivity.class.getSimpleName();

    @BindView(R.id.layout_content)
    LinearLayout layoutContent;

    @BindView(R.id.layout_bottom)
    RelativeLayout layoutBottom;

    @BindView(R.id.et_login_name)
    ClearEditText et_login_name;

    @BindView(R.id.et_login_phone)
    ClearEditText et_login_phone;

    @BindView(R.id.et_verification_code)
    ClearEditText et_login_code;

    @BindView(R.id.btn_getcode)
    TextView btn_getcode;

    /**
     * Set when the keyboard hides and cleared when it shows; the delayed restore in keyBoardHide
     * runs only if the flag is still set.
     */
    private boolean isNeedHideImm = false;

    private String userName = null;
    private String mobile = null;
    private String captcha = null;
    private boolean isExitApplication = false;
    /**
     * Height of the bottom panel, measured after the first layout; it is zero until then.
     */
    private int bottomHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initData();
        // Times the version-check call and logs the elapsed milliseconds.
        Date curDate =new Date(System.currentTimeMillis());
        VersionManager.getInstance().checkNewVersionSimple(this, true);
        Date endDate =new Date(System.currentTimeMillis());
        long diff = endDate.getTime() - curDate.getTime();
        Log.e("checkNewVersion",diff+"");

        // Posted so the height is read after layout; reading it directly in onCreate would give 0.
        layoutBottom.post(new Runnable() {
            @Override
            public void run() {
                bottomHeight = layoutBottom.getHeight();
            }
        });
        new SoftKeyBoardListener(this);
        SoftKeyBoardListener.setListener(this,
                new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isNeedHideImm = false;
                // If the bottom panel is taller than the keyboard, the panel is hidden; otherwise
                // the content is pulled up by a negative top margin, so a 300px panel and an 800px
                // keyboard give an offset of -500.
                if (bottomHeight > height) {
                    layoutBottom.setVisibility(View.GONE);
                } else {
                    int offset = bottomHeight - height;
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layoutContent.getLayoutParams();
                    lp.topMargin = offset;
                    layoutContent.setLayoutParams(lp);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                isNeedHideImm = true;
                final Handler handler = new Handler();
                // Restores the layout after 200 ms; if the keyboard shows again in between,
                // isNeedHideImm is cleared and the adjusted layout stays in place.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(isNeedHideImm) {
                            if (layoutBottom.getVisibility() != View.VISIBLE) {
                                layoutBottom.setVisibility(View.VISIBLE);
                            }
                            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layoutContent.getLayoutParams();
                            if (lp.topMargin != 0) {
                                lp.topMargin = 0;
                                layoutContent.setLayoutParams(lp);
                            }
                        }
                    }
                }, 200);
            }
        });
    }

    private void initData() {
        userName = getIntent().getStringExtra("userName");
        mobile = getIntent().getStringExtra("mobile");

        // Saved values are used only when the intent supplies no mobile number; then both name and
        // mobile come from storage, replacing any name from the intent.
        if (TextUtils.isEmpty(mobile)) {
            TinyDB tinyDB = new TinyDB(this);
            userName = tinyDB.getString("userName");
            mobile = tinyDB.getString("mobile");
        }

        if (!TextUtils.isEmpty(userName)) {
            et_login_name.setText(userName);
        }
        if (!TextUtils.isEmpty(mobile)) {
            // The field shows the number without a leading 86 prefix, so 86123 is shown as 123.
            if (mobile.startsWith("86")) {
                mobile = mobile.substring(2);
            }
            et_login_phone.setText(mobile);
        }
    }

    @OnClick({R.id.btn_login, R.id.btn_fast_register, R.id.btn_getcode})
    @Override
    public void onClick(View v) {
        // The fields are reread on every click, so validation and login use the current text.
        userName = et_login_name.getText().toString().trim();
        mobile = et_login_phone.getText().toString().trim();
        captcha = et_login_code.getText().toString().trim();

        switch (v.getId()) {
            case R.id.btn_getcode:
                if (!Validator.isMobile(mobile)) {
                    ToastUtil.showShortToast("请正确填写手机号");
                } else {
                    // The countdown on the button starts before the request is sent.
                    MyCountTimer timeCount = new MyCountTimer(btn_getcode, -1, -1);
                    timeCount.start();
                    // The listener is registered before the request, so a code delivered back
                    // fills the code field.
                    CommonRequestUtil.setiGetMobileCode(new CommonRequestUtil.IGetMobileCode() {
                        @Override
                        public void login(String code) {
                            et_login_code.setText(code);
                        }
                    });
                    CommonRequestUtil.RequestCaptchaForLoginOrRegister(mobile);
                }
                break;

            case R.id.btn_login:
                processLogin();
                break;

            case R.id.btn_fast_register:
                redirectToRegisterActivity();
                break;

            default:
                break;
        }
    }

    private void processLogin() {
        // Checks run in order, first the mobile format and then a non-empty code; only then is the
        // progress dialog shown and the login started with this activity as the callback.
        if (!Validator.isMobile(mobile)) {
            ToastUtil.showShortToast("请正确填写手机号");
        } else if (TextUtils.isEmpty(captcha)) {
            ToastUtil.showShortToast("请正确填写验证码");
        } else {
            showProgressDialog("登录中", null, null);
            LoginManager.getInstance().login(userName, mobile, captcha, this);
        }
    }

    @Override
    public void callback(int code, Object data) {
        dismissProgressDialog();
        // Code 0 means success, with data holding the token string; the name, mobile and token are
        // saved so initData can prefill the next login.
        if (code == 0) {
            TinyDB tinyDB = new TinyDB(this);
            tinyDB.putString("userName", userName);
            tinyDB.putString("mobile", mobile);
            tinyDB.putString("userSysToken", (String) data);
            redirectToMainActivity();
        } else {
            // On failure, the message is shown when data is a string; otherwise a generic message
            // is shown.
            if (data instanceof String) {
                ToastUtil.showShortToast((String) data);
            } else {
                ToastUtil.showShortToast("登录失败");
            }
        }
    }

    private void redirectToRegisterActivity() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivityForResult(intent, CALL_REGISTER_ACTIVITY);
    }

    //登录成功跳转主页
    private void redirectToMainActivity() {
        // Finishing removes the login screen, so back does not return to it.
        MainActivity.start(this, null);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful registration result refills the fields, with the name and mobile
        // extras read from the returned intent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CALL_REGISTER_ACTIVITY:
                    userName = data.getStringExtra("userName");
                    mobile = data.getStringExtra("mobile");

                    if (!TextUtils.isEmpty(userName)) {
                        et_login_name.setText(userName);
                    }
                    if (!TextUtils.isEmpty(mobile)) {
                        if (mobile.startsWith("86")) {
                            mobile = mobile.substring(2);
                        }
                        et_login_phone.setText(mobile);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
