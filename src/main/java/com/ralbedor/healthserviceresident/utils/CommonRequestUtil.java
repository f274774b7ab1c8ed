/*
 * Wraps a set of one-shot server calls for verification codes, doctor-team lookups, health records
 * and health assessments, each fired asynchronously through OkHttpUtils with headers taken from a
 * fresh RequestEntity and answered by a JsonCallBack. Failures and non-OK responses end in a long
 * toast, while the OK paths that return data open a screen: the doctor-sign contact activity or a
 * WebViewActivity with the URL the server returned. The methods that open screens show a progress
 * dialog first and dismiss it at the start of both callbacks, so every outcome closes it. The only
 * shared state is the static iGetMobileCode listener, which must be set before
 * RequestCaptchaForLoginOrRegister's reply arrives if the returned code is to be delivered.
 */
package com.ralbedor.healthserviceresident.utils;

import android.content.Context;
import android.text.TextUtils;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.MyApplication;
import com.ralbedor.healthserviceresident.activity.WebViewActivity;
import com.ralbedor.healthserviceresident.activity.doctorsign.FamilyDoctorSignContactActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.vo.SignInfo;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import okhttp3.Call;

/**
 * 通用请求：验证码、医生团队信息、健康档案与健康评估
 */
public class CommonRequestUtil {


    /**
     * 发送签约需要的验证码
     *
     * @param mobile
     */
    public static void RequestCaptchaForPaySignFee(String mobile) {
        // TextUtils.isEmpty also treats null as empty, so a null mobile gets the toast here
        // instead of failing.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showLongToast("手机号不能为空");
            return;
        }
        if (!Validator.isMobile(mobile)) {
            ToastUtil.showLongToast("手机号码格式不正确");
            return;
        }
        RequestEntity<String> mRequestEntity = new RequestEntity<>();
        // The mobile goes in as a query parameter under the key exactly as written, so the base
        // URL must not already carry a query string or the result would hold two question marks.
        String sendCaptcha = Contants.APIURL.GET_ACCOUNTS_SENDPAYCODE.getUrl() + "?moblie=" + mobile;
        OkHttpUtils.get().url(sendCaptcha)
                .headers(mRequestEntity.getHeader())
                .build().execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<String> data, RequestCall requestCall) {
                // A successful reply needs no action here; only a failure is reported.
                if (data.isOK()) {
                } else {
                    ToastUtil.showLongToast(data.getErrorMsg());
                }

            }
        });

    }


    /**
     * 为家庭成员获取验证码
     */
    public static void RequestCaptchaFromFamily(Long memberUserId) {
        RequestEntity<String> mRequestEntity = new RequestEntity<>();
        // The flag is set before getHeader() is called, so the headers are built with
        // authentication turned off.
        mRequestEntity.setAuthen(false);
        String sendCaptcha = Contants.APIURL.GET_ACCOUNTS_SENDCODEFROMFAMILY.getUrl();
        // Boxing to text via "" + memberUserId means a template ending in {uid} with id 42 becomes
        // ".../42"; a null id becomes the literal text "null".
        sendCaptcha = sendCaptcha.replace("{uid}", "" + memberUserId);
        OkHttpUtils.get().url(sendCaptcha)
                .headers(mRequestEntity.getHeader())
                .build().execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<String> data, RequestCall requestCall) {
                if (!data.isOK()) {
                    ToastUtil.showLongToast(data.getErrorMsg());
                }
            }
        });

    }


    /**
     * 登录或者注册
     *
     * @param mobile
     */
    public static void RequestCaptchaForLoginOrRegister(String mobile) {
        // Unlike the pay-code method, equals("") is called on mobile itself, so callers must pass
        // a non-null value.
        if (mobile.equals("")) {
            ToastUtil.showLongToast("手机号不能为空");
            return;
        }
        if (!Validator.isMobile(mobile)) {
            ToastUtil.showLongToast("手机号码格式不正确");
            return;
        }
        RequestEntity<String> mRequestEntity = new RequestEntity<>();
        mRequestEntity.setAuthen(false);
        String sendCaptcha = Contants.APIURL.GET_USERSYS_SENDMOBILECODE.getUrl().replace("{mobile}", mobile);
        OkHttpUtils.get().url(sendCaptcha).headers(mRequestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<String> data, RequestCall requestCall) {
                // Delivery needs all three: a registered listener, an OK reply, and a result
                // message exactly "IsDisplay"; the null check keeps equals from being called on
                // null. Otherwise the reply is dropped silently, errors included.
                if (iGetMobileCode != null && data.isOK() && data.getRstMsg() != null
                        && data.getRstMsg().equals("IsDisplay")) {
                    // The result data is handed to the listener as the code string.
                    iGetMobileCode.login(data.getRstData());
                }
            }
        });

    }

    /**
     * Sends a code for changing the mobile number, with the same checks and the same
     * unauthenticated headers as the login path, but only reports failures.
     */
    public static void RequestCaptchaForChangeMobile(String mobile) {
        if (mobile.equals("")) {
            ToastUtil.showLongToast("手机号不能为空");
            return;
        }
        if (!Validator.isMobile(mobile)) {
            ToastUtil.showLongToast("手机号码格式不正确");
            return;
        }
        RequestEntity<String> mRequestEntity = new RequestEntity<>();
        mRequestEntity.setAuthen(false);
        String sendCaptcha = Contants.APIURL.GET_ACCOUNTS_SENDUSERSYSCODE.getUrl().replace("{mobile}", mobile);
        OkHttpUtils.get().url(sendCaptcha)
                .headers(mRequestEntity.getHeader())
                .build().execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<String> data, RequestCall requestCall) {
                if (!data.isOK()) {
                    ToastUtil.showLongToast(data.getErrorMsg());
                }
            }
        });
    }


    /**
     * 根据所选医生获取团队信息
     *
     * @param doc_id 参数
     */
    public static void getDocGroupInfoWithDocId(final Context context, final String doc_id) {

        // The dialog is shown before the request is queued, so each callback below must dismiss it
        // before doing anything else.
        DialogMaker.showProgressDialog(context, "处理中", false);
        String url = Contants.APIURL.POST_SIGNED_LISTDOCTORS_DOCID.getUrl();
        // String.replace throws NullPointerException on a null replacement, so doc_id must be
        // non-null.
        url = url.replace("{doc_id}", doc_id);
        RequestEntity<String> mRequestEntity = new RequestEntity<>();

        OkHttpUtils.post().url(url).headers(mRequestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<SignInfo>>() {

            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                DialogMaker.dismissProgressDialog();
                ToastUtil.showLongToast("网络异常，请稍后尝试");
            }

            @Override
            public void onResponse(ResponseEntity<SignInfo> data, RequestCall requestCall) {
                DialogMaker.dismissProgressDialog();

                if (data.isOK()) {
                    SignInfo signInfo = data.getRstData();

                    // The doc_id is passed on along with the team info so the next screen knows
                    // which doctor was chosen.
                    FamilyDoctorSignContactActivity.startActivity(context, signInfo, doc_id);
                } else {
                    ToastUtil.showLongToast(data.getErrorMsg());
                }

            }
        });
    }


    /**
     * 根据团队获取信息
     *
     * @param groupId 参数
     * @param isSigned
     */
    public static void getDocGroupInfoWithGroupId(final Context context, String groupId,final boolean isSigned) {
        DialogMaker.showProgressDialog(context, "处理中", false);
        String url = Contants.APIURL.GET_SIGNED_LISTDOCTORSANDGROUPINFOBYGROUPID.getUrl();
        url = url.replace("{groupId}", groupId);
        RequestEntity<String> mRequestEntity = new RequestEntity<>();

        OkHttpUtils.get().url(url).headers(mRequestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<SignInfo>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                DialogMaker.dismissProgressDialog();
                ToastUtil.showLongToast("网络异常，请稍后尝试");
            }

            @Override
            public void onResponse(ResponseEntity<SignInfo> data, RequestCall requestCall) {
                DialogMaker.dismissProgressDialog();

                if (data.isOK()) {
                    SignInfo signInfo = data.getRstData();

                    // This overload receives the signed flag and an empty string in place of a
                    // doctor id.
                    FamilyDoctorSignContactActivity.startActivity(context, signInfo,isSigned,"");
                } else {
                    ToastUtil.showLongToast(data.getErrorMsg());
                }

            }
        });
    }

    /**
     * 发起健康档案请求
     *
     */
    public static void makeHealthDocmentRquest(final Context context) {
        DialogMaker.showProgressDialog(context, "处理中", false);
        RequestEntity<String> mRequestEntity = new RequestEntity<>();
        // The endpoint takes no parameters; the server answers with the URL of the record page as
        // its result data.
        OkHttpUtils.get().url(Contants.APIURL.GET_HEALTH_DOCMENT.getUrl()).headers(mRequestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                DialogMaker.dismissProgressDialog();
                ToastUtil.showLongToast("网络异常，请稍后尝试");
            }

            @Override
            public void onResponse(ResponseEntity<String> data, RequestCall requestCall) {
                DialogMaker.dismissProgressDialog();
                if (data.isOK()) {
                    String url = data.getRstData();
                    // The same title text and URL are each passed several times to
                    // WebViewActivity.start.
                    WebViewActivity.start(context, "健康档案", url, "健康档案", url, "健康档案");
                } else {
                    ToastUtil.showLongToast(data.getErrorMsg());
                }

            }
        });

    }

    /**
     * 获取健康评估结果页地址并打开
     *
     * @param context
     * @param standname
     * @param code
     */
    public static void makeHealthAssessmentRquest(final Context context, final String standname, final String code) {
        // The connectivity check runs against the application instance, not the passed context,
        // and returns before the dialog is shown, so nothing is left to dismiss.
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            ToastUtil.showLongToast("网络不可用，请检查网络");
            return;
        }
        DialogMaker.showProgressDialog(context, "处理中", false);

        RequestEntity<String> mRequestEntity = new RequestEntity<>();
        // Both placeholders are filled with the values exactly as given; either being null makes
        // replace throw.
        String url = Contants.APIURL.GET_ANALYSISRSTURL.getUrl().replace("{standname}", standname).replace("{code}", code);
        OkHttpUtils.get().url(url).headers(mRequestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                DialogMaker.dismissProgressDialog();
                ToastUtil.showLongToast("网络异常，请稍后尝试");
            }

            @Override
            public void onResponse(ResponseEntity<String> data, RequestCall requestCall) {
                DialogMaker.dismissProgressDialog();
                if (data.isOK()) {
                    String url = data.getRstData();
                    // standname is reused as every title argument, so the page is labelled with
                    // the assessment name.
                    WebViewActivity.start(context, standname, url, standname, url, standname);
                } else {
                    ToastUtil.showLongToast(data.getErrorMsg());
                }

            }
        });


    }

    /**
     * A single static slot shared by every caller; it keeps the last listener set until it is
     * replaced, and while null, login-code replies are ignored.
     */
    public static  IGetMobileCode iGetMobileCode  = null;
    public interface IGetMobileCode {
        /**
         * Receives the result data of an OK reply whose message is "IsDisplay".
         */
        void login(String Code);
    }

    /**
     * Overwrites any earlier listener; passing null stops delivery.
     */
    public static void setiGetMobileCode(IGetMobileCode iGetMobileCode) {
        CommonRequestUtil.iGetMobileCode = iGetMobileCode;
    }
}
