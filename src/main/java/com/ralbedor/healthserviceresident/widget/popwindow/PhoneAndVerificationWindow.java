/*
 * Shows a popup that asks for a mobile number and a verification code, with a button that requests
 * a code and cancel and submit buttons. The class is itself the click listener for all three
 * buttons, and every click first reads and trims both fields. The get-code button then validates
 * the number, starts a countdown on itself and sends the code request. Submit validates both
 * values, dismisses the popup and hands them to the WindowInterface callback. Construction dims
 * the host activity and dismissing restores it; input types and length limits are set per field,
 * with -1 meaning leave that field alone.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.utils.CommonRequestUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.Validator;
import com.ralbedor.healthserviceresident.widget.ClearEditText;
import com.ralbedor.healthserviceresident.widget.MyCountTimer;

/**
 * 手机号和验证码
 */
public class PhoneAndVerificationWindow extends PopupWindow implements View.OnClickListener {

    private View mMainView;
    private Activity mContext;

    private TextView mTv_title;
    private LinearLayout mLlty_input;
    private TextView mTv_desc;
    private ClearEditText mEt_input;
    private TextView mTv_info;
    private LinearLayout mLlty_input2;
    private TextView mTv_desc2;
    private ClearEditText mEt_input2;
    private Button mBtn_getvc;
    private RelativeLayout mId_relative;
    private Button mBtn_cancel;
    private Button mBtn_submit;
    private WindowInterface windowInterface;

    /**
     * These hold trimmed copies of the two fields, refreshed on every click; they stay null until
     * the first click.
     */
    private String mobile = null;
    private String captcha = null;

    public PhoneAndVerificationWindow(Activity context) {
        super(context);
        this.mContext = context;
        initView();
    }

    private void initView() {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMainView = inflater.inflate(R.layout.pv_window, null);
        bindViews();
        // 设置弹窗体view
        this.setContentView(mMainView);
        // 设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置背景颜色变暗
        backgroundAlpha(0.5f);
        // Each call replaces the whole soft input mode, so adjust-resize, set second, is the one
        // in effect.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置mPopupWindow消失监听方法
        this.setOnDismissListener(new OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });
    }

    private void bindViews() {
        mTv_title = (TextView) mMainView.findViewById(R.id.tv_title);
        mLlty_input = (LinearLayout) mMainView.findViewById(R.id.llty_input);
        mTv_desc = (TextView) mMainView.findViewById(R.id.tv_desc);
        mEt_input = (ClearEditText) mMainView.findViewById(R.id.et_input);
        mTv_info = (TextView) mMainView.findViewById(R.id.tv_appointmentInfo);
        mLlty_input2 = (LinearLayout) mMainView.findViewById(R.id.llty_input2);
        mTv_desc2 = (TextView) mMainView.findViewById(R.id.tv_desc2);
        mEt_input2 = (ClearEditText) mMainView.findViewById(R.id.et_input2);
        mBtn_getvc = (Button) mMainView.findViewById(R.id.btn_getvc);
        mId_relative = (RelativeLayout) mMainView.findViewById(R.id.id_relative);
        mBtn_cancel = (Button) mMainView.findViewById(R.id.btn_cancel);
        mBtn_submit = (Button) mMainView.findViewById(R.id.btn_submit);
        // All three buttons go to onClick, which tells them apart by view id.
        mBtn_getvc.setOnClickListener(this);
        mBtn_cancel.setOnClickListener(this);
        mBtn_submit.setOnClickListener(this);
    }

    /**
     * Exactly 1 clears the dim-behind flag on the activity window, and any other value, such as
     * 0.5, sets it together with that alpha. setAttributes applies both changes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * A value of -1 skips that field, so setInputType(InputType.TYPE_CLASS_PHONE, -1) changes only
     * the first field.
     */
    public void setInputType(int type1, int type2) {
        if (type1 != -1) {
            mEt_input.setInputType(type1);
        }
        if (type2 != -1) {
            mEt_input2.setInputType(type2);
        }
    }

    /**
     * 限制输入长度
     */
    public void setInputEditTextLength(int length1, int length2) {
        if (length1 != -1) {
            // setFilters replaces the field's whole filter array, so any filter already set on it
            // is dropped. With length 6, for example, a seventh typed character is rejected.
            mEt_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length1)});
        }
        if (length2 != -1) {
            mEt_input2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length2)});
        }
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTv_title.setText(title);
        }
    }

    public void setTv_desc(String content) {
        if (!TextUtils.isEmpty(content)) {
            mTv_desc.setText(content);
        }
    }

    @Override
    public void onClick(View view) {
        // Both fields are read on every click, cancel included, so mobile and captcha always hold
        // the latest trimmed input.
        mobile = mEt_input.getText().toString().trim();
        captcha = mEt_input2.getText().toString().trim();

        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_getvc:
                if (Validator.isMobile(mobile)) {
                    // The countdown runs on the get-code button itself and starts before the
                    // request is sent, whatever the request's outcome.
                    MyCountTimer timeCount = new MyCountTimer(mBtn_getvc, -1, -1);
                    timeCount.start();
                    CommonRequestUtil.RequestCaptchaForChangeMobile(mobile);
                } else {
                    ToastUtil.showShortToast("请正确填写手机号");
                }
                break;
            case R.id.btn_submit:
                // The mobile number is checked before the captcha, so when both are wrong only the
                // phone-number toast appears.
                if (!Validator.isMobile(mobile)) {
                    ToastUtil.showShortToast("请正确填写手机号");
                } else if (TextUtils.isEmpty(captcha)) {
                    ToastUtil.showShortToast("请正确填写验证码");
                } else {
                    // The popup is dismissed before the callback runs. With no interface set, a
                    // valid submit only closes the popup.
                    dismiss();
                    if (windowInterface != null) {
                        // Captcha comes first and mobile second, matching submitResult. The
                        // trimmed copies are passed.
                        windowInterface.submitResult(captcha, mobile);
                    }
                }
                break;
        }
    }

    /**
     * Can be set at any time before submit, because it is read only when a valid submit happens.
     */
    public void setWindowInterface(WindowInterface windowInterface) {
        this.windowInterface = windowInterface;
    }

    /**
     * 提交内容
     */
    public interface WindowInterface {
        void submitResult(String captcha, String mobile);
    }
}
