/*
 * Lets a signed-in user change their password, then sends them to the login screen. onCreate
 * groups the three eye icons and the three password fields into parallel arrays, so that one index
 * from 0 to 2 links a toggle icon, its field and its masked flag. When the user presses the modify
 * button, the input is checked locally, both passwords are hashed with AlgorithmUtil.SHA1, and the
 * hashes are posted inside the request URL. On success, a delayed Handler message opens
 * LoginActivity and passes the stored mobile number with any leading "86" removed.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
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
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.AlgorithmUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.Validator;
import com.ralbedor.healthserviceresident.widget.ClearEditText;

import okhttp3.Call;

public class EditPasswordActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.et_oldPswd)
    ClearEditText etOldPswd;
    @BindView(R.id.et_newPswd)
    ClearEditText etNewPswd;
    @BindView(R.id.et_beSurePwd)
    ClearEditText etBeSurePwd;
    @BindView(R.id.iv_right1)
    ImageView ivRight1;
    @BindView(R.id.iv_right2)
    ImageView ivRight2;
    @BindView(R.id.iv_right3)
    ImageView ivRight3;
    @BindView(R.id.btn_Modify)
    Button btnModify;

    /**
     * These hold the text last read from the three fields. Each press of the modify button reads
     * them again before any check runs.
     */
    private String oldPswd = "";
    private String newPswd = "";
    private String beSurePswd = "";
    private ImageView[] imageViews;
    private ClearEditText[] clearEditTexts;
    /**
     * isPasswords[i] is true while field i is masked. All three fields start masked, and only
     * switchPassword flips a flag.
     */
    private boolean[] isPasswords = new boolean[]{true, true, true};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_password);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.edit_pwd_title);

        // These arrays must be built after ButterKnife.bind, because before that the bound fields
        // are still null. Their order must match the indexes that onClick passes to
        // switchPassword.
        imageViews = new ImageView[]{ivRight1, ivRight2, ivRight3};
        clearEditTexts = new ClearEditText[]{etOldPswd, etNewPswd, etBeSurePwd};
    }

    /**
     * 切换密码明暗文
     *
     * @param index
     */
    private void switchPassword(int index) {
        // A false flag means the field currently shows plain text, so this branch masks it again
        // and shows the hidden-password icon. Otherwise the field is unmasked and the look icon is
        // shown.
        if (isPasswords[index] == false) {
            // 原明文，隐藏
            imageViews[index].setBackgroundDrawable(getResources().getDrawable(R.drawable.yincangmima));
            clearEditTexts[index].setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            // 原密文，显示
            imageViews[index].setBackgroundDrawable(getResources().getDrawable(R.drawable.login_look_new));
            clearEditTexts[index].setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // The flag is flipped only after the view changes, so it always describes what the field
        // now shows.
        isPasswords[index] = !isPasswords[index];
    }

    /**
     * 调用后台修改密码接口
     * @param oldPassword
     * @param newPassword
     */
    private void makeChangePassword(String oldPassword, String newPassword) {
        // Both callbacks below dismiss this dialog, so it never stays open after the request ends.
        showProgressDialog("处理中", null, null);
        // The request entity is used here only to supply the request headers.
        RequestEntity<String> requestEntity = new RequestEntity<String>();
        // The {oldPassword} and {newPassword} placeholders are filled with the SHA1 hashes passed
        // in, and the POST body is an empty string.
        String url = Contants.APIURL.POST_CHANGEOLDPASSWORD.getUrl()
                .replace("{oldPassword}", oldPassword)
                .replace("{newPassword}", newPassword);
        PostStringBuilder builder = OkHttpUtils.postString();
        builder.url(url).headers(requestEntity.getHeader()).content("").build().execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<String> data, RequestCall requestCall) {
                dismissProgressDialog();
                if (data.isOK()) {
                    // 1秒后跳转到登录页
                    ToastUtil.showToast("修改成功", Toast.LENGTH_SHORT);
                    // The redirect waits 1000 ms so the success toast can be seen. handleMessage
                    // then opens the login screen.
                    handler.sendMessageDelayed(handler.obtainMessage(FLAG_REFRESH_VIEW), 1000);
                } else {
                    ToastUtil.showLongToast(data.getErrorMsg());
                }
            }
        });
    }

    private void RedirectToLoginActivity() {
        // For example, "8612345678901" becomes "12345678901". A null value, a value of two
        // characters or fewer, or one that does not start with "86" is passed on unchanged.
        String mobile = UserSession.getInstance().getUserInfo().getMobile();
        if (null != mobile && mobile.length() > 2) {
            // 去掉前面的"86"
            if (mobile.substring(0, 2).equals("86")) {
                mobile = mobile.substring(2, mobile.length());
            }
        }
        Intent i = new Intent(this, LoginActivity.class);
        i.putExtra("mobile", mobile);
        startActivity(i);
    }

    /**
     * This is the only message code this Handler receives. A success response posts it.
     */
    private static final int FLAG_REFRESH_VIEW = -1;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 跳转到登录页
            RedirectToLoginActivity();
            // Clearing any other queued message with the same code means that several success
            // responses still lead to only one redirect.
            handler.removeMessages(FLAG_REFRESH_VIEW);
        }
    };

    @OnClick({R.id.iv_right1, R.id.iv_right2, R.id.iv_right3, R.id.btn_Modify})
    public void onClick(View view) {
        // Each eye icon toggles the field at its own index, and the modify button runs validation.
        switch (view.getId()) {
            case R.id.iv_right1:
                switchPassword(0);
                break;

            case R.id.iv_right2:
                switchPassword(1);
                break;

            case R.id.iv_right3:
                switchPassword(2);
                break;

            case R.id.btn_Modify:
                oldPswd = etOldPswd.getText().toString();
                newPswd = etNewPswd.getText().toString();
                beSurePswd = etBeSurePwd.getText().toString();
                // The checks run in this order: the old password is empty, then either new entry
                // fails Validator.isRegisterPassword, then the new password equals the old one,
                // then the two new entries differ. For example, old "abc123" and new "abc123"
                // gives the "new password cannot equal the old one" toast, and no request is sent.
                if (oldPswd.equals("")) {
                    ToastUtil.showLongToast("原密码不能为空");
                } else {
                    if (Validator.isRegisterPassword(newPswd) && Validator.isRegisterPassword(beSurePswd)) {
                        if (oldPswd.equals(newPswd)) {
                            ToastUtil.showLongToast("新密码不能与原密码一致");
                        } else if (!beSurePswd.equals(newPswd)) {
                            ToastUtil.showLongToast("新密码两次输入不一致");
                        } else {
                            // 调用后台修改密码接口
                            makeChangePassword(AlgorithmUtil.SHA1(oldPswd), AlgorithmUtil.SHA1(newPswd));
                        }
                    } else {
                        // This text describes the rule to the user, but the actual rule is
                        // whatever Validator.isRegisterPassword checks.
                        ToastUtil.showToast("请输入6-16位密码,密码需要由数字和字母组成", Toast.LENGTH_SHORT);
                    }

                }
                break;
            default:
                break;
        }
    }
}
