/*
 * Shows the social insurance payment bill for one sign-up application and submits the payment once
 * the user enters an SMS code. The application arrives as a Serializable intent extra. onCreate
 * reads it, labels five amount rows and loads the bill by the application's sign id. updateUI
 * fills in the amounts and uses the bill's isPay flag to show either the code entry and confirm
 * button or the reason payment cannot be made. Confirming builds a SocialPayParam from the user
 * profile, the application and the bill, posts it and shows a dialog. On success, the dialog's
 * button flags the history list for reload and closes both this screen and the signing screen.
 */
package com.ralbedor.healthserviceresident.activity.doctorsign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.GetBuilder;
import com.galtevik.okhttputil.builder.PostStringBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.CommonRequestUtil;
import com.ralbedor.healthserviceresident.utils.IdcardUtils;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.SignApplyHistory;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.vo.signservice.SocialPayBill;
import com.ralbedor.healthserviceresident.vo.signservice.SocialPayParam;
import com.ralbedor.healthserviceresident.widget.ClearEditText;
import com.ralbedor.healthserviceresident.widget.MyCountTimer;
import com.ralbedor.healthserviceresident.widget.popwindow.NoticeDialog;

import okhttp3.Call;

/**
 * 社保支付
 */

public class SocialInsuranceActivity extends BaseCompatActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.personal_cash_layout)
    View personal_cash_layout;

    @BindView(R.id.personal_social_security_account_layout)
    View personal_social_security_account_layout;

    @BindView(R.id.social_security_subsidies_layout)
    View social_security_subsidies_layout;

    @BindView(R.id.financial_subsidy_layout)
    View financial_subsidy_layout;

    @BindView(R.id.total_account_layout)
    View total_account_layout;

    @BindView(R.id.verification_code_layout)
    View verification_code_layout;

    @BindView(R.id.btn_send_code)
    TextView btn_send_code;

    @BindView(R.id.btn_sure)
    Button btn_sure;

    /**
     * Detail TextViews inside the five included amount rows. initView looks them up and updateUI
     * writes the amounts into them.
     */
    private TextView tvCash,
            tvSocialAccount,
            tvSocialSubsidies,
            tvFinancialSubsidies,
            tvTotalAccount;

    private TextView tv_phone;

    private ClearEditText et_code;

    /**
     * Set in updateUI with any leading 86 removed; this value is sent with the captcha request.
     */
    private String mobile = null;

    private String code = null;

    @BindView(R.id.llty_tip)
    View llty_tip;

    @BindView(R.id.tv_tip)
    TextView tvTip;

    /**
     * Read from the intent extra. loadSignBill needs its sign id, so start must always supply the
     * extra.
     */
    private SignApplyHistory signApplyHistory;

    /**
     * Filled by loadSignBill, with amounts in hundredths of a yuan; updateUI and processCommitData
     * both read it.
     */
    private SocialPayBill socialPayBill;

    private UserInfo userInfo;

    /**
     * Rebuilt on each submit by processCommitData.
     */
    private SocialPayParam socialPayParam = null;


    /**
     * Passes the application as the data extra; FLAG_ACTIVITY_SINGLE_TOP reuses an instance
     * already on top instead of stacking another one.
     */
    public static void start(Activity context, SignApplyHistory signApplyHistory) {
        Intent intent = new Intent(context, SocialInsuranceActivity.class);
        intent.putExtra("data", signApplyHistory);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_insurance);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        // parseIntent must run before loadSignBill, whose URL needs the application. initView must
        // also run first, because updateUI writes into the views it looks up.
        parseIntent();
        initView();
        loadSignBill();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            signApplyHistory = (SignApplyHistory) intent.getSerializableExtra("data");
        }
    }

    /**
     * Each included row has an item_title and an item_detail. The single tvTitle variable is
     * reused to label every row, and only the detail views are kept.
     */
    private void initView() {
        toolbarTitle.setText("社保支付");
        TextView tvTitle;

        tvTitle = (TextView) personal_cash_layout.findViewById(R.id.item_title);
        tvTitle.setText("个人现金");
        tvCash = (TextView) personal_cash_layout.findViewById(R.id.item_detail);

        tvTitle = (TextView) personal_social_security_account_layout.findViewById(R.id.item_title);
        tvTitle.setText("社保个人账户");
        tvSocialAccount = (TextView) personal_social_security_account_layout.findViewById(R.id.item_detail);

        tvTitle = (TextView) social_security_subsidies_layout.findViewById(R.id.item_title);
        tvTitle.setText("社保补贴");
        tvSocialSubsidies = (TextView) social_security_subsidies_layout.findViewById(R.id.item_detail);

        tvTitle = (TextView) financial_subsidy_layout.findViewById(R.id.item_title);
        tvTitle.setText("财政补贴");
        tvFinancialSubsidies = (TextView) financial_subsidy_layout.findViewById(R.id.item_detail);

        tvTitle = (TextView) total_account_layout.findViewById(R.id.item_title);
        tvTitle.setText("总额");
        tvTotalAccount = (TextView) total_account_layout.findViewById(R.id.item_detail);

        tv_phone = (TextView) verification_code_layout.findViewById(R.id.tv_phone);
        et_code = (ClearEditText) verification_code_layout.findViewById(R.id.et_code);
        et_code.clearFocus();

    }

    private void updateUI() {
        userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            mobile = userInfo.getMobile();
            // Removes a leading 86 prefix, so 86 followed by eleven digits becomes just the eleven
            // digits. The mobile must be at least two characters long.
            if(mobile.substring(0,2).equals("86")){
                mobile = mobile.substring(2, mobile.length());
            }
            // Only the displayed text goes through makeMobilePassword; the field keeps the
            // stripped number for the captcha request.
            tv_phone.setText(IdcardUtils.makeMobilePassword(mobile));
        }

        if (socialPayBill != null) {
            // A payable bill shows the code entry and confirm button and hides the cash row and
            // tip. Otherwise the tip shows the server's reason and the confirm path is hidden.
            if (socialPayBill.isPay()) {
                personal_cash_layout.setVisibility(View.GONE);
                llty_tip.setVisibility(View.GONE);
                verification_code_layout.setVisibility(View.VISIBLE);
                btn_sure.setVisibility(View.VISIBLE);
            } else {
                personal_cash_layout.setVisibility(View.VISIBLE);
                llty_tip.setVisibility(View.VISIBLE);
                verification_code_layout.setVisibility(View.GONE);
                btn_sure.setVisibility(View.GONE);
                tvTip.setText(socialPayBill.getNoPayReason());
            }

            // Divides each amount by 100.00 and formats it to two decimals, so a value of 12345 is
            // shown as 123.45元.
            double cash = socialPayBill.getCashShouldPay()/100.00,
                    personShouldPay = socialPayBill.getPersonShouldPay()/100.00,
                    socialShouldPay = socialPayBill.getSocialShouldPay()/100.00,
                    subsidyShouldPay = socialPayBill.getSubsidyShouldPay()/100.00,
                    total = socialPayBill.getTotalPay()/100.00;
            tvCash.setText(String.format("%.2f", cash)+ "元");
            tvSocialAccount.setText(String.format("%.2f", personShouldPay)+ "元");
            tvSocialSubsidies.setText(String.format("%.2f", socialShouldPay)+ "元");
            tvFinancialSubsidies.setText(String.format("%.2f", subsidyShouldPay)+ "元");
            tvTotalAccount.setText(String.format("%.2f", total)+ "元");
        }
    }

    @OnClick({R.id.btn_sure, R.id.btn_send_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_code:
                // Starts a 60000 ms countdown that ticks every 1000 ms on the send button, using
                // the two given drawables, then requests a payment captcha for the stored mobile.
                MyCountTimer timeCount = new MyCountTimer(60000, 1000, btn_send_code, R.string.txt_getMsgCode_validate2, R.drawable.rect_solid_and_stroke_green_corner_5dp, R.drawable.rect_solid_and_stroke_gray_corner_5dp);
                timeCount.start();
                CommonRequestUtil.RequestCaptchaForPaySignFee(mobile);
                break;
            case R.id.btn_sure:
                // Checks only that the code is non-empty. Payment also needs the user profile and
                // the application to be loaded.
                if (TextUtils.isEmpty(et_code.getText())) {
                    ToastUtil.showShortToast("请输入验证码");
                } else {
                    if (userInfo != null && signApplyHistory != null) {
                        paySignBill();
                    }
                }

                break;
        }
    }

    private void loadSignBill() {
        showProgressDialog("加载中", null, null);
        RequestEntity<String> requestEntity = new RequestEntity<String>();
        // The bill is fetched by the application's sign id, passed as the sid query parameter.
        String url = Contants.APIURL.GET_SOCIALPAY_GETSOCIALPAYMENT.getUrl() + "?sid=" + signApplyHistory.getSignId();
        GetBuilder getBuilder = (GetBuilder) OkHttpUtils.get().url(url);
        getBuilder.headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<SocialPayBill>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<SocialPayBill> data, RequestCall requestCall) {
                dismissProgressDialog();
                if (data.isOK()) {
                    if (data != null) {
                        // Stores the bill before updateUI, because both updateUI and
                        // processCommitData read this field.
                        socialPayBill = data.getRstData();
                        updateUI();
                    }
                } else {
                    ToastUtil.showLongToast(data.getErrorMsg());
                }
            }
        });
    }

    /**
     * Copies the user's identity, the application's area, period and team, and the bill's amounts
     * into a new SocialPayParam. socialPayBill must already be loaded, because its amounts are
     * read here.
     */
    private void processCommitData() {
        code = et_code.getText().toString().trim();
        socialPayParam = new SocialPayParam();
        socialPayParam.setMobile(userInfo.getMobile());
        socialPayParam.setVCode(code);
        socialPayParam.setCardNum(userInfo.getIdNo());
        socialPayParam.setCardType("01");
        socialPayParam.setRealName(userInfo.getName());
        // A blank gender gives 0, a gender containing 男 gives 1, and anything else gives 2.
        if (TextUtils.isEmpty(userInfo.getGender())) {
            socialPayParam.setSex("0");
        } else {
            socialPayParam.setSex(userInfo.getGender().contains("男") ? "1" : "2");
        }
        // The birthday is derived from the ID number by IdcardUtils, not taken from a separate
        // profile field.
        socialPayParam.setBirthDay(IdcardUtils.getBirthByIdCard(userInfo.getIdNo()));

        socialPayParam.setArea(signApplyHistory.getServiceAreaId());

        socialPayParam.setStreet(userInfo.getStreetId());

        // Removes dashes from the period dates, so a yyyy-MM-dd value becomes yyyyMMdd.
        socialPayParam.setPeriodStart(signApplyHistory.getFromTime().replace("-", ""));
        socialPayParam.setPeriodEnd(signApplyHistory.getToTime().replace("-", ""));
        socialPayParam.setTeamID(signApplyHistory.getServiceGroupId());
        socialPayParam.setIsDeduction(1);
        socialPayParam.setPersonalPhone(userInfo.getMobile());
        socialPayParam.setSignNO(signApplyHistory.getSignId());
        socialPayParam.setCashPayment(socialPayBill.getCashShouldPay());
        // The fund and social payments both carry socialShouldPay, and below, the person and
        // personal payments both carry personShouldPay.
        socialPayParam.setFundPyment(socialPayBill.getSocialShouldPay());
        socialPayParam.setSocialPayment(socialPayBill.getSocialShouldPay());
        socialPayParam.setSubsidyPayment(socialPayBill.getSubsidyShouldPay());
        socialPayParam.setPersonPayment(socialPayBill.getPersonShouldPay());
        socialPayParam.setPersonalPayment(socialPayBill.getPersonShouldPay());
    }

    /**
     * Builds the parameters first, so the body carries the code entered at this moment. The body
     * is the RequestEntity wrapping socialPayParam, sent with a 25000 ms read timeout.
     */
    private void paySignBill() {
        processCommitData();
        showProgressDialog("请稍候", null, null);
        RequestEntity<SocialPayParam> requestEntity = new RequestEntity<SocialPayParam>();
        requestEntity.setReqData(socialPayParam);
        PostStringBuilder postStringBuilder = (PostStringBuilder) OkHttpUtils.postString().url(Contants.APIURL.POST_SOCIALPAY_SUBMITSOCIALPAY.getUrl());
        postStringBuilder.headers(requestEntity.getHeader()).content(requestEntity.getBody()).build().readTimeOut(25000).execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(final ResponseEntity<String> data, RequestCall requestCall) {
                dismissProgressDialog();
                if (data.isOK()) {
                    // Success and failure both end in the notice dialog, which falls back to an
                    // empty message when the server sends none. The boolean decides what the
                    // confirm button does.
                    showDialogNext(!TextUtils.isEmpty(data.getRstMsg()) ? data.getRstMsg() : "", true);
                } else {
                    showDialogNext(!TextUtils.isEmpty(data.getErrorMsg()) ? data.getErrorMsg() : "", false);
                }
            }

        });
    }

    /**
     * Shows a single-button notice that is dismissed on confirm. Only when isPayed is true does
     * the button also close the screens.
     */
    private void showDialogNext(String content, final boolean isPayed) {
        final NoticeDialog noticeDialog = new NoticeDialog(this);
        noticeDialog.setLinearLayoutInputVisible(false);
        noticeDialog.setTitle("");
        noticeDialog.setNoticeContent(content);
        noticeDialog.setBottomButtonLayoutVisible(false);
        noticeDialog.setTvSureContentVisible(true);
        noticeDialog.setSureButtonText("确认");
        noticeDialog.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
                if (isPayed) {
                    // Setting the static flag before finishing makes the history list reload once
                    // in its onResume. FamilyDoctorSigningActivity.instance is finished as well,
                    // so it must still be set when the user confirms.
                    SignApplyhistoryActivity.isAlreadyPaid = true;
                    FamilyDoctorSigningActivity.instance.finish();
                    finish();
                }
            }
        });

        // Centres the dialog over this window's decor view.
        noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
