/*
 * Signs users in through a single shared instance: a user-system HTTP request (by SMS captcha, by
 * stored token, or by user id for a switch) returns a session token plus IM credentials. The
 * session token goes into UserSession, and the IM credentials are then used for an asynchronous
 * NIM SDK login. Each flow reports through one stored LoginCallback, which the public login entry
 * points overwrite, using the result codes declared below. Auto-login keeps the token, mobile
 * number and IM credentials in fields so that a Handler retry or a connectivity broadcast can
 * resume either the HTTP step or the IM step. User-info refreshes are fanned out to a list of
 * UserInfoCallback listeners.
 */
package com.ralbedor.healthserviceresident.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.LoginActivity;
import com.ralbedor.healthserviceresident.activity.MyApplication;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.notification.MyNotificationManager;
import com.ralbedor.healthserviceresident.vo.LoginData;
import com.ralbedor.healthserviceresident.vo.LoginDataById;
import com.ralbedor.healthserviceresident.vo.RstData;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.config.preference.UserPreferences;
import com.netease.nim.demo.login.LogoutHelper;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 登录，登出，和自动登陆的管理类
 */
public class LoginManager {
    private static final String TAG = LoginManager.class.getSimpleName();

    /**
     * Result codes passed as the first argument of LoginCallback.callback. The login and
     * auto-login flows report user-system failures as 64 or 65 and IM-stage failures as 128 or
     * 129, and both stages report success as 0.
     */
    public static final int LOGIN_CODE_SUCCESS = 0;//登陆成功
    public static final int LOGIN_CODE_FAIL_EXCEPTION = 64;//登陆失败，用户系统服务器异常
    public static final int LOGIN_CODE_FAIL_BUSINESS = 65;//登陆失败（验证码错误等）
    public static final int IM_LOGIN_CODE_FAIL = 128;//IM服务器登录失败
    public static final int IM_LOGIN_CODE_EXCEPTION = 129;//IM服务器异常失败



    /**
     * Codes for UserInfoCallback.resUserInfo: 0 comes with a UserInfo and a null message, -1 with
     * null data and a message.
     */
    public static final int USER_INFO_CODE_SUCCESS = 0;//获取用户信息成功
    public static final int USER_INFO_CODE_FAIL = -1;//获取用户信息失败



    /**
     * Created eagerly and reachable only through getInstance, because the constructor is private.
     * All fields below are shared by every caller, so a second login flow started before the first
     * finishes replaces the first flow's callback and credentials.
     */
    private static LoginManager instance = new LoginManager();//登录管理单例对象

    public static LoginManager getInstance() {
        return instance;
    }

    private static boolean isNeedShowDialog = true;

    /**
     * Created only by autoLogin and used for the 15-second retries. It stays null until autoLogin
     * has run on this instance.
     */
    private Handler handler = null;//用于自动登陆的Handler
    /**
     * The only receiver of login outcomes. Asynchronous responses read this field at delivery
     * time, so they report to whichever callback was stored most recently, not to the one passed
     * with the request.
     */
    private LoginCallback loginCallback = null;//登陆回调
    private String name = null;//用户系统登陆用户名
    private String mobile = null;//用户系统登陆电话号码
    /**
     * Set by autoLogin and read by the retry runnable and the network receiver so they can repeat
     * makeAutoLogin without arguments.
     */
    private String userSysToken = null;//用户系统用户token
    /**
     * Filled from a successful token-login response in makeAutoLogin. The retry paths use these to
     * redo only the IM step.
     */
    private String imAccount = null;//IM用户名
    private String imPassword = null;//IM用户密码
    /**
     * Built by autoLogin and posted with a 15000 ms delay by the auto-login failure branches.
     */
    private Runnable runnable = null;//用于自动登陆的Runable

    //用户信息
    private List<UserInfoCallback> userInfoCallbackList = null;
    /**
     * When true, makeUserInfo(cb) skips the network refresh and addUserInfoCallback replies at
     * once with the cached UserSession info.
     */
    private boolean userInfoLoaded = false;

    private LoginManager() {
    }

    /**
     * 手动登陆
     *
     * @param name    （用户系统登陆用户名）登陆用户名
     * @param mobile  （用户系统登陆电话号码）登陆手机号
     * @param captcha 短信验证码
     */
    public void login(String name, String mobile, String captcha) {
        // Passing null also clears any callback left by an earlier flow, so the results of this
        // login are not reported to anyone.
        login(name, mobile, captcha, null);
    }

    /**
     * 手动登陆，带回调
     *
     * @param name          （用户系统登陆用户名）登陆用户名
     * @param mobile        （用户系统登陆电话号码）登陆手机号
     * @param captcha       短信验证码
     * @param loginCallback 登录回调
     */
    public void login(String name, String mobile, String captcha, LoginCallback loginCallback) {
        // Stored before the request starts because every later report, including the IM stage,
        // reads the field rather than a parameter.
        this.loginCallback = loginCallback;
        makeLogin(name, mobile, captcha);
    }

    /**
     * 注册成功后使用UserSysToken登录
     *
     * @param userSysToken  用户系统用户token
     * @param mobile        （用户系统登陆电话号码）登陆手机号
     * @param loginCallback 登录回调
     */
    public void loginForRegisterSuccess(String userSysToken, String mobile, LoginCallback loginCallback) {
        // Same ordering as in login: the callback must be in place before the asynchronous token
        // request is sent.
        this.loginCallback = loginCallback;
        makeLoginForRegisterSuccess(userSysToken,mobile);
    }

    /**
     * 注册成功后使用UserSysToken登录
     *
     * @param userSysToken 用户系统用户token
     * @param mobile       （用户系统登陆电话号码）登陆手机号
     */
    private void makeLoginForRegisterSuccess(String userSysToken, final String mobile) {
        //处理网络不好的情况
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            // The offline check runs before any request is made, and the failure is reported
            // synchronously on the caller's thread with code 64.
            if (loginCallback != null) {
                loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "网络不可以用，请检查网络");
            }
            return;
        }

        // The token is substituted into the {userSysToken} placeholder of the endpoint without any
        // encoding. For example, token abc turns …/{userSysToken} into …/abc. A null token makes
        // String.replace throw NullPointerException.
        String url = Contants.APIURL.GET_USERSYS_LOGINFORTOKEN.getUrl()
                .replace("{userSysToken}", userSysToken);
        RequestEntity<LoginData> re = new RequestEntity<>();
        // Only the headers of this entity are used, because the token-login request is a GET with
        // no body.
        re.setAuthen(false);

        OkHttpUtils
                .get()
                .url(url)
                .headers(re.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<RstData>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        if (loginCallback != null) {
                            // Transport failures (IOException) and every other exception both
                            // report code 64, but with different messages.
                            if (e instanceof IOException) {
                                loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "网络异常，请稍后尝试。");
                            } else {
                                loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务器数据异常。");
                            }
                        }
                    }

                    @Override
                    public void onResponse(ResponseEntity<RstData> data, RequestCall requestCall) {
                        // isOK separates business success from a business rejection. A rejection
                        // is forwarded with code 65 and the server's error message.
                        if (data.isOK()) {
                            RstData rstData = data.getRstData();
                            // All four values are required: accid and acctoken become the IM
                            // account and password, token becomes the session token, and
                            // userSysToken is later handed to the success callback. A missing
                            // value is reported as code 64 and the IM step is not attempted.
                            if (rstData == null ||
                                    TextUtils.isEmpty(rstData.getAccid()) ||
                                    TextUtils.isEmpty(rstData.getAcctoken()) ||
                                    TextUtils.isEmpty(rstData.getToken()) ||
                                    TextUtils.isEmpty(rstData.getUserSysToken())) {
                                if (loginCallback != null) {
                                    loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务器异常，请稍后尝试");
                                }
                                return;
                            }

                            // The session token is stored before the IM login starts.
                            // initAfterLogin then runs right away without waiting for the IM
                            // result, so contacts and user info are requested even if the IM login
                            // later fails and clears the token.
                            String imToken = rstData.getToken();
                            UserSession.getInstance().setToken(imToken);

                            //开始登录IM服务器
                            loginIM(rstData.getAccid(), rstData.getAcctoken(), rstData.getUserSysToken());

                            //记录登录信息
                            initAfterLogin(mobile);

                        } else {
                            // The business error message from the server is passed through
                            // unchanged as the callback data.
                            if (loginCallback != null) {
                                loginCallback.callback(LOGIN_CODE_FAIL_BUSINESS, data.getErrorMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 登录动作的代理方法
     *
     * @param name    （用户系统登陆用户名）登陆用户名
     * @param mobile  （用户系统登陆电话号码）登陆手机号
     * @param captcha 短信验证码
     */
    private void makeLogin(String name, final String mobile, String captcha) {

        //处理网络不好的情况
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            if (loginCallback != null) {
                loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "网络不可以用，请检查网络");
            }
            return;
        }

        //封装请求数据
        LoginData data = new LoginData();
        // The name, mobile number and captcha go into the request body that RequestEntity.getBody
        // serializes for the POST below.
        data.setUserName(name);
        data.setMobile(mobile);
        data.setCaptcha(captcha);

        RequestEntity<LoginData> re = new RequestEntity<>();
        re.setAuthen(false);
        re.setReqData(data);

        // Captcha login is a POST with a string body. The response handling below mirrors the
        // token flow: a four-field check, then storing the session token, starting the IM login
        // and calling initAfterLogin.
        OkHttpUtils
                .postString()
                .url(Contants.APIURL.POST_USERSYS_LOGINFORCODE.getUrl())
                .headers(re.getHeader())
                .content(re.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<RstData>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        if (loginCallback != null) {
                            if (e instanceof IOException) {
                                loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "网络异常，请稍后尝试。");
                            } else {
                                loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务器数据异常。");
                            }
                        }
                    }

                    @Override
                    public void onResponse(ResponseEntity<RstData> data, RequestCall requestCall) {
                        if (data.isOK()) {
                            RstData rstData = data.getRstData();
                            // Same completeness check as the token flow, so a response without
                            // userSysToken is rejected here too.
                            if (rstData == null ||
                                    TextUtils.isEmpty(rstData.getAccid()) ||
                                    TextUtils.isEmpty(rstData.getAcctoken()) ||
                                    TextUtils.isEmpty(rstData.getToken()) ||
                                    TextUtils.isEmpty(rstData.getUserSysToken())) {
                                if (loginCallback != null) {
                                    loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务器异常，请稍后尝试");
                                }
                                return;
                            }

                            String imToken = rstData.getToken();
                            UserSession.getInstance().setToken(imToken);

                            //开始登录IM服务器
                            loginIM(rstData.getAccid(), rstData.getAcctoken(), rstData.getUserSysToken());

                            //记录登录信息
                            initAfterLogin(mobile);
                        } else {
                            if (loginCallback != null) {
                                loginCallback.callback(LOGIN_CODE_FAIL_BUSINESS, data.getErrorMsg());
                            }
                        }
                    }
                });
    }

    //登录IM服务器
    private void loginIM(final String account, final String token, final String userSysToken) {

        // Only the IM account is logged, not its token.
        LogUtil.i(TAG, "loginIM: ImId=" + account);

        //处理网络不好的情况
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            // Offline at this stage is reported as an IM-stage exception (129). The session token
            // stored by the HTTP step is left in place on this path.
            if (loginCallback != null) {
                loginCallback.callback(IM_LOGIN_CODE_EXCEPTION, "网络不可以用，请检查网络");
            }
            return;
        }

        // login returns at once. Its result arrives later through the RequestCallback attached
        // next, on one of onSuccess, onFailed or onException.
        AbortableFuture<LoginInfo> loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(account, token));
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LogUtil.i(TAG, "login success");

                DemoCache.setAccount(account);
                // Persists the IM account and token through Preferences before the post-login
                // setup runs.
                saveLoginInfo(account, token);

                //初始化IM登录后
                initAfterImLogin(account);

                // 初始化消息提醒
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

                // 初始化免打扰
                if (UserPreferences.getStatusConfig() == null) {
                    // The default config from DemoCache is stored only when none has been saved
                    // yet, so an existing saved config survives re-login. The saved config is then
                    // applied in either case.
                    UserPreferences.setStatusConfig(DemoCache.getNotificationConfig());
                }
                NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());

                // 构建缓存
                DataCacheManager.buildDataCacheAsync();

                // The notification manager is initialised with the IM account only after the IM
                // login has succeeded.
                MyNotificationManager.getInstance().init(MyApplication.newInstance(), account);

                if (loginCallback != null) {
                    // On success, this flow passes the userSysToken as the callback data rather
                    // than a message, so manual-login callers receive the token here.
                    loginCallback.callback(LOGIN_CODE_SUCCESS, userSysToken);
                }
            }

            @Override
            public void onFailed(int code) {
                Log.i("loginIM", "IM onFailed code=" + code);

                // An IM failure clears the session token that the HTTP step stored before the IM
                // login.
                UserSession.getInstance().setToken(null);
                // Codes 302 and 404, and every other failure code, produce IM_LOGIN_CODE_FAIL with
                // the same message. Unlike auto-login, this flow neither retries nor redirects.
                if (code == 302 || code == 404) {
                    if (loginCallback != null) {
                        loginCallback.callback(IM_LOGIN_CODE_FAIL, "IM服务端登录失败");
                    }
                } else {
                    if (loginCallback != null) {
                        loginCallback.callback(IM_LOGIN_CODE_FAIL, "IM服务端登录失败");
                    }
                }
            }

            @Override
            public void onException(Throwable exception) {
                UserSession.getInstance().setToken(null);
                if (loginCallback != null) {
                    loginCallback.callback(IM_LOGIN_CODE_EXCEPTION, "IM服务端异常");
                }
            }
        });
    }

    /**
     * APP启动时，自动登录
     *
     * @param userSysToken 用户系统用户token
     * @param mobile       手机号
     * @param imAccount    IMID
     */
    public void autoLogin(String userSysToken, String mobile, String imAccount) {
        // Auto-login without a callback: failures are still retried or redirected, but nothing is
        // reported to a caller.
        autoLogin(userSysToken, mobile, imAccount, null);
    }

    /**
     * 带Callback的登录
     *
     * @param userSysToken  用户系统用户token
     * @param mobile        手机号
     * @param account       IMID
     * @param loginCallback 登录回调
     */
    public void autoLogin(String userSysToken, String mobile, String account, LoginCallback loginCallback) {
        // Kept in fields because the retry runnable and the network receiver call makeAutoLogin
        // again later without arguments.
        this.userSysToken = userSysToken;
        this.mobile = mobile;
        this.loginCallback = loginCallback;

        //做IMID的基本处理
        DemoCache.setAccount(account);
        // The stored IM account is registered with DemoCache, the NIM local cache and the
        // notification manager before any network call, so this setup happens even when the device
        // is offline.
        NIMClient.getService(AuthService.class).openLocalCache(account);
        MyNotificationManager.getInstance().init(MyApplication.newInstance(), account);

        // new Handler() binds to the calling thread's Looper, so autoLogin must be called on a
        // thread that has one, such as the main thread. Each call replaces the previous handler
        // and runnable.
        this.handler = new Handler();
        this.runnable = new Runnable() {
            @Override
            public void run() {
                // Picks which step to retry. If UserSession already reports a login (the HTTP step
                // succeeded), only the IM login is repeated, using the imAccount and imPassword
                // fields rather than the account parameter. Otherwise the whole token login is
                // repeated.
                if (UserSession.getInstance().isLogin()) {
                    autoLoginIM(imAccount, imPassword);
                } else {
                    makeAutoLogin(LoginManager.this.userSysToken, LoginManager.this.mobile);
                }
            }
        };
        // The first attempt runs immediately. The runnable is used only for delayed retries.
        makeAutoLogin(this.userSysToken, this.mobile);
    }

    //监听网络变化的广播……
    private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        // Registered by the offline branches of makeAutoLogin and autoLoginIM. Broadcasts that
        // arrive while still offline are ignored and the receiver stays registered. The first
        // broadcast that finds a connection resumes the same step the retry runnable would choose.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtil.isNetworkConnected(context)) {
                // The receiver unregisters itself before resuming, so further connectivity
                // broadcasts do not start duplicate attempts. It is registered again if the
                // resumed attempt finds the device offline.
                context.unregisterReceiver(this);
                if (UserSession.getInstance().isLogin()) {
                    autoLoginIM(imAccount, imPassword);
                } else {
                    makeAutoLogin(userSysToken, mobile);
                }
            }
        }
    };

    //自动登陆
    private void makeAutoLogin(String userSysToken, final String mobile) {

        //处理网络不好的情况
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            // When offline, auto-login reports nothing to the callback. It waits for the standard
            // connectivity-change broadcast on the application context instead.
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            MyApplication.newInstance().registerReceiver(networkChangeReceiver, filter);

            return;
        }

        // The token login uses the userSysToken held by autoLogin, inserted into the URL
        // placeholder as in the other token flows.
        String url = Contants.APIURL.GET_USERSYS_LOGINFORTOKEN.getUrl()
                .replace("{userSysToken}", userSysToken);
        RequestEntity<LoginData> re = new RequestEntity<>();
        re.setAuthen(false);

        OkHttpUtils
                .get()
                .url(url)
                .headers(re.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<RstData>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // Only IOExceptions schedule a retry, 15000 ms (15 s) later through
                        // runnable. The callback is told about each failed attempt, so it can be
                        // called several times. Any other exception is reported once without a
                        // retry.
                        if (e instanceof IOException) {
                            handler.postDelayed(runnable, 15000);//15s重试
                            if (loginCallback != null) {
                                loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "网络异常，请稍后尝试。");
                            }
                        } else {
                            if (loginCallback != null) {
                                loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务器数据异常。");
                            }
                        }
                    }

                    @Override
                    public void onResponse(ResponseEntity<RstData> data, RequestCall requestCall) {
                        if (data.isOK()) {
                            RstData rstData = data.getRstData();
                            // Only three values are required here, because auto-login already
                            // holds the userSysToken.
                            if (rstData == null ||
                                    TextUtils.isEmpty(rstData.getAccid()) ||
                                    TextUtils.isEmpty(rstData.getAcctoken()) ||
                                    TextUtils.isEmpty(rstData.getToken())) {
                                if (loginCallback != null) {
                                    loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务器异常，请稍后尝试");
                                }
                                return;
                            }

                            String imToken = rstData.getToken();
                            UserSession.getInstance().setToken(imToken);
                            // The IM credentials are kept in fields so that later retries can skip
                            // the HTTP step.
                            imAccount = rstData.getAccid();
                            imPassword = rstData.getAcctoken();

                            //开始登录IM服务器
                            autoLoginIM(imAccount, imPassword);

                            //记录登录信息
                            initAfterLogin(mobile);

                        } else {
                            // A rejected token is removed from TinyDB under the key
                            // "userSysToken". The session is then torn down and the login screen
                            // is opened before the callback is told.
                            new TinyDB(MyApplication.newInstance()).remove("userSysToken");

                            processAutoLoginFail();
                            if (loginCallback != null) {
                                loginCallback.callback(LOGIN_CODE_FAIL_BUSINESS, data.getErrorMsg());
                            }
                        }
                    }
                });
    }

    private void autoLoginIM(final String account, final String token) {
        // Auto-login variant of loginIM. Its failures can retry or redirect, and on success it
        // skips the notification-manager init, which autoLogin already did.
        LogUtil.i(TAG, "autoLoginIM,im=" + account);

        //处理网络不好的情况
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            // Offline here also waits for the connectivity broadcast. The receiver then takes the
            // IM-only branch if UserSession reports a login.
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            MyApplication.newInstance().registerReceiver(networkChangeReceiver, filter);
            return;
        }

        AbortableFuture<LoginInfo> loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(account, token));
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LogUtil.i(TAG, "login success");

                DemoCache.setAccount(account);
                saveLoginInfo(account, token);
                // initAfterImLogin is an empty hook. It is called here and in loginIM after each
                // IM success.
                initAfterImLogin(account);
                // 初始化消息提醒
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

                // 初始化免打扰
                if (UserPreferences.getStatusConfig() == null) {
                    UserPreferences.setStatusConfig(DemoCache.getNotificationConfig());
                }
                NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());

                // 构建缓存
                DataCacheManager.buildDataCacheAsync();
                if (loginCallback != null) {
                    // Auto-login reports a fixed success message instead of the userSysToken
                    // returned by loginIM.
                    loginCallback.callback(LOGIN_CODE_SUCCESS, "登录成功");
                }
            }

            @Override
            public void onFailed(int code) {
                // Codes 302 and 404 are treated as final: the callback is told, then
                // processAutoLoginFail logs out and opens the login screen. Any other code
                // schedules a retry 15 s later and is reported each time. onException below clears
                // the token without a retry.
                if (code == 302 || code == 404) {
                    if (loginCallback != null) {
                        loginCallback.callback(IM_LOGIN_CODE_FAIL, "服务端内部错误。");
                    }
                    processAutoLoginFail();
                } else {
                    handler.postDelayed(runnable, 15000);//15s重试
                    if (loginCallback != null) {
                        loginCallback.callback(IM_LOGIN_CODE_FAIL, "IM服务端登录失败");
                    }
                }
            }

            @Override
            public void onException(Throwable exception) {
                UserSession.getInstance().setToken(null);
                if (loginCallback != null) {
                    loginCallback.callback(IM_LOGIN_CODE_EXCEPTION, "IM服务端异常");
                }
            }
        });
    }

    //测试专用——登录IM服务器
    public void testLoginIM(final String account, final String token) {

        // Logs in to IM directly with the given credentials, skipping the user-system step. Every
        // failure here uses code 64 rather than the IM codes. It does not create handler or
        // runnable, so its retry branch uses whatever an earlier autoLogin left there.
        DemoCache.setAccount(account);
        NIMClient.getService(AuthService.class).openLocalCache(account);
        AbortableFuture<LoginInfo> loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(account, token));
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LogUtil.i(TAG, "login success");

                DemoCache.setAccount(account);
                saveLoginInfo(account, token);

                // 初始化消息提醒
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

                // 初始化免打扰
                if (UserPreferences.getStatusConfig() == null) {
                    UserPreferences.setStatusConfig(DemoCache.getNotificationConfig());
                }
                NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());

                // 构建缓存
                DataCacheManager.buildDataCacheAsync();
                if (loginCallback != null) {
                    loginCallback.callback(LOGIN_CODE_SUCCESS, "登录成功");
                }
            }

            @Override
            public void onFailed(int code) {
                if (code == 302 || code == 404) {
                    UserSession.getInstance().setToken(null);
                    if (loginCallback != null) {
                        loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务端内部错误。");
                    }
                } else {
                    handler.postDelayed(runnable, 15000);//15s重试
                    if (loginCallback != null) {
                        loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "IM服务端登录失败");
                    }
                }
            }

            @Override
            public void onException(Throwable exception) {
                UserSession.getInstance().setToken(null);
                if (loginCallback != null) {
                    loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "IM服务端异常");
                }
            }
        });
    }

    /**
     * Stores the IM account and token through Preferences, which every IM success path calls
     * before its other setup.
     */
    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    /**
     * 刷新用户信息并添加接口
     *
     * @param cb 收管用户信息的回调接口
     */
    public void makeUserInfo(UserInfoCallback cb) {
        // The callback is registered first. If userInfoLoaded is true, addUserInfoCallback has
        // already replied and no request is made. Otherwise the refresh notifies every listener,
        // including cb.
        addUserInfoCallback(cb);
        if (!this.userInfoLoaded) {
            makeUserInfo();
        }
    }

    /**
     * 刷新用户信息
     */
    public void makeUserInfo() {
        // Not being logged in and being offline both fail at once, and the failure is sent to
        // every registered listener, not just the newest.
        if (!UserSession.getInstance().isLogin()) {
            notifyUserInfo(USER_INFO_CODE_FAIL, null, "你尚未登录");
            return;
        }

        //处理网络不好的情况
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            notifyUserInfo(USER_INFO_CODE_FAIL, null, "网络不可用");
            return;
        }

        // Unlike the login requests, this entity does not call setAuthen(false). Only its headers
        // are sent with the GET.
        RequestEntity<String> re = new RequestEntity<>();

        OkHttpUtils
                .get()
                .url(Contants.APIURL.GET_USER_INFO.getUrl())
                .headers(re.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<UserInfo>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // Every request error, transport or otherwise, gives listeners the same
                        // busy message.
                        notifyUserInfo(USER_INFO_CODE_FAIL, null, "服务器繁忙，请稍后尝试");
                    }

                    @Override
                    public void onResponse(ResponseEntity<UserInfo> data, RequestCall requestCall) {
                        if (data.isOK()) {
                            // Listeners receive the instance read back from UserSession after it
                            // has been stored.
                            UserSession.getInstance().setUserInfo(data.getRstData());
                            notifyUserInfo(USER_INFO_CODE_SUCCESS, UserSession.getInstance().getUserInfo(), null);

                            //更新IM昵称
                            String imNick = data.getRstData().getName();
                            // A non-null name is copied to the IM profile as a one-field update,
                            // hence the HashMap sized for one entry.
                            if (imNick != null) {
                                Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
                                fields.put(UserInfoFieldEnum.Name, imNick);
                                NIMClient.getService(UserService.class).updateUserInfo(fields);
                            }

                            // The user id is turned into a string by concatenating it with an
                            // empty string, and the analytics sign-in happens after listeners have
                            // been notified.
                            MobclickAgent.onProfileSignIn("" + UserSession.getInstance().getUserInfo().getUserId());
                        } else {
                            // A business failure shows a long toast as well as notifying the
                            // listeners.
                            ToastUtil.showLongToast("服务器异常，请稍后尝试");
                            notifyUserInfo(USER_INFO_CODE_FAIL, null, "服务器异常，请稍后尝试");
                        }
                    }
                });
    }

    /**
     * 发布公共用户用户信息刷新成功事件
     */
    public void publishUserInfoNotification() {
        // Re-sends the cached UserSession info as a success to all listeners without a network
        // request.
        notifyUserInfo(USER_INFO_CODE_SUCCESS, UserSession.getInstance().getUserInfo(), null);
    }

    /**
     * 添加刷新用户信息的回调接口
     *
     * @param cb 用户信息刷新回调
     */
    public void addUserInfoCallback(UserInfoCallback cb) {
        // If info is already loaded, cb gets an immediate reply and is also kept for future
        // notifications. Duplicates are not filtered, so adding the same callback twice delivers
        // every notification to it twice.
        if (this.userInfoLoaded) {
            cb.resUserInfo(LoginManager.USER_INFO_CODE_SUCCESS, UserSession.getInstance().getUserInfo(), null);
        }
        // The list is created lazily and set back to null by clearUserInfoCallback, so each add
        // checks for null.
        if (userInfoCallbackList == null) {
            userInfoCallbackList = new ArrayList<>();
        }
        userInfoCallbackList.add(cb);
    }

    /**
     * 只添加刷新用户信息的回调接口
     *
     * @param cb 用户信息刷新回调
     */
    public void addUserInfoCallbackOnly(UserInfoCallback cb) {
        // Registers without any immediate reply, even when info is already loaded.
        if (userInfoCallbackList == null) {
            userInfoCallbackList = new ArrayList<>();
        }
        userInfoCallbackList.add(cb);
    }

    /**
     * 删除刷新用户信息的回调接口
     *
     * @param cb 用户信息刷新回调
     */
    public boolean removeUserInfoCallback(UserInfoCallback cb) {
        if (userInfoCallbackList != null) {
            // List.remove(Object) removes only the first matching entry and returns whether one
            // was found.
            return userInfoCallbackList.remove(cb);
        }
        return false;
    }

    /**
     * 清空刷新用户信息的回调接口
     */
    public void clearUserInfoCallback() {
        if (userInfoCallbackList != null) {
            // Setting the list to null makes the next add create a fresh list.
            userInfoCallbackList.clear();
            userInfoCallbackList = null;
        }
    }

    //通知刷新用户信息
    private void notifyUserInfo(int code, UserInfo data, String errMsg) {
        if (userInfoCallbackList != null) {
            // Iterates over a copy so that a callback can remove itself during delivery, as the
            // one in initAfterSwitchLogin does, without a ConcurrentModificationException.
            for (UserInfoCallback cb : new ArrayList<>(userInfoCallbackList)) {
                cb.resUserInfo(code, data, errMsg);
            }
        }
    }

    /**
     * 切换用户
     *
     * @param uid           新用户id
     * @param captcha       验证码
     * @param loginCallback 登录回调
     */
    public void switchUser(Long uid, String captcha, LoginCallback loginCallback) {
        // Stores the callback before starting the switch so that the delayed IM login reports to
        // it.
        this.loginCallback = loginCallback;
        makeSwitchUserLogin(uid, captcha);
    }

    /**
     * 切换用户
     *
     * @param uid     新用户id
     * @param captcha 验证码
     */
    private void makeSwitchUserLogin(Long uid, String captcha) {

        //处理网络不好的情况
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            if (loginCallback != null) {
                loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "网络不可以用，请检查网络");
            }
            return;
        }

        //封装请求数据
        LoginDataById data = new LoginDataById();
        // The switch request identifies the target user by id and captcha instead of name and
        // mobile number.
        data.setUserId(uid);
        data.setCaptcha(captcha);

        RequestEntity<LoginDataById> re = new RequestEntity<>();
        re.setAuthen(false);
        re.setReqData(data);

        // POST to the GET_ACCOUNTS_LOGINFROMFAMILY endpoint. Its success path signs out the
        // current session before signing in the new one.
        OkHttpUtils
                .postString()
                .url(Contants.APIURL.GET_ACCOUNTS_LOGINFROMFAMILY.getUrl())
                .headers(re.getHeader())
                .content(re.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<RstData>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        if (loginCallback != null) {
                            if (e instanceof IOException) {
                                loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "网络异常，请稍后尝试。");
                            } else {
                                loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务器数据异常。");
                            }
                        }
                    }

                    @Override
                    public void onResponse(ResponseEntity<RstData> data, RequestCall requestCall) {
                        if (data.isOK()) {
                            final RstData rstData = data.getRstData();
                            // userSysToken is not required here but is still forwarded to loginIM,
                            // which passes it to the success callback.
                            if (rstData == null ||
                                    TextUtils.isEmpty(rstData.getAccid()) ||
                                    TextUtils.isEmpty(rstData.getAcctoken()) ||
                                    TextUtils.isEmpty(rstData.getToken())) {
                                if (loginCallback != null) {
                                    loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务器异常，请稍后尝试");
                                }
                                return;
                            }

                            //登出云信
                            NIMClient.getService(AuthService.class).logout();
                            // Order matters: the current IM session, the app logout helper and the
                            // analytics profile are all signed off before the new session token is
                            // stored, so nothing clears the new token afterwards.
                            LogoutHelper.logout();
                            MobclickAgent.onProfileSignOff();

                            String imToken = rstData.getToken();
                            UserSession.getInstance().setToken(imToken);

                            //记录账号登录信息
                            initAfterSwitchLogin(uid);

                            //延时登录
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The IM login runs 3000 ms (3 s) later through a new Handler
                                    // on the current thread, after the logout above.
                                    // initAfterSwitchLogin has already started loading contacts
                                    // and user info with the new session token.
                                    loginIM(rstData.getAccid(), rstData.getAcctoken(), rstData.getUserSysToken());
                                }
                            }, 3000);

                        } else {
                            if (loginCallback != null) {
                                loginCallback.callback(LOGIN_CODE_FAIL_BUSINESS, data.getErrorMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 切换用户
     *
     * @param uid              新用户id
     * @param userSysToken     新用户token
     * @param autoLoginCallback 登录回调
     */
    public void autoSwitchUser(Long uid, String userSysToken, LoginCallback autoLoginCallback) {
        // Same as switchUser, but it authenticates with the new user's stored token instead of a
        // captcha.
        this.loginCallback = autoLoginCallback;
        makeAutoSwitchUserLogin(uid, userSysToken);
    }

    /**
     * 切换用户
     *
     * @param uid          新用户id
     * @param userSysToken 新用户的用户系统token
     */
    private void makeAutoSwitchUserLogin(Long uid, String userSysToken) {

        //处理网络不好的情况
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            if (loginCallback != null) {
                loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "网络不可以用，请检查网络");
            }
            return;
        }

        // The same token endpoint as auto-login is used, here with the new user's token.
        String url = Contants.APIURL.GET_USERSYS_LOGINFORTOKEN.getUrl()
                .replace("{userSysToken}", userSysToken);

        RequestEntity<LoginData> re = new RequestEntity<>();
        re.setAuthen(false);

        OkHttpUtils
                .get()
                .url(url)
                .headers(re.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<RstData>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        if (loginCallback != null) {
                            if (e instanceof IOException) {
                                loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "网络异常，请稍后尝试。");
                            } else {
                                loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务器数据异常。");
                            }
                        }
                    }

                    @Override
                    public void onResponse(ResponseEntity<RstData> data, RequestCall requestCall) {
                        if (data.isOK()) {
                            final RstData rstData = data.getRstData();
                            if (rstData == null ||
                                    TextUtils.isEmpty(rstData.getAccid()) ||
                                    TextUtils.isEmpty(rstData.getAcctoken()) ||
                                    TextUtils.isEmpty(rstData.getToken())) {
                                if (loginCallback != null) {
                                    loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务器异常，请稍后尝试");
                                }
                                return;
                            }

                            //登出云信
                            NIMClient.getService(AuthService.class).logout();
                            // The same sign-off and delayed IM login sequence as in
                            // makeSwitchUserLogin follows.
                            LogoutHelper.logout();
                            MobclickAgent.onProfileSignOff();

                            String imToken = rstData.getToken();
                            UserSession.getInstance().setToken(imToken);

                            //记录账号登录信息
                            initAfterSwitchLogin(uid);

                            //延时登录
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loginIM(rstData.getAccid(), rstData.getAcctoken(), rstData.getUserSysToken());
                                }
                            }, 3000);

                        } else {
                            if (loginCallback != null) {
                                loginCallback.callback(LOGIN_CODE_FAIL_BUSINESS, data.getErrorMsg());
                            }
                        }
                    }
                });
    }

    //启动自动登录时，若失败则跳转到登陆页面
    private void processAutoLoginFail() {
        //登出云信
        NIMClient.getService(AuthService.class).logout();
        // Clears both the session token and the user info after the IM logout, then opens the
        // login screen.
        UserSession.getInstance().setToken(null);
        UserSession.getInstance().setUserInfo(null);
        LogoutHelper.logout();

        MobclickAgent.onProfileSignOff();

        redirectLoginActivity();
    }

    //跳转到登陆页面
    private void redirectLoginActivity() {
        // The intent is started from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
        // CLEAR_TASK removes the existing activities, so the login screen becomes the only one.
        Intent intent = new Intent(MyApplication.newInstance(), LoginActivity.class);
        // The login screen receives this boolean extra set to true.
        intent.putExtra("isExitApplication", true);
        //在新任务中启动，并清空原有任务栈
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MyApplication.newInstance().startActivity(intent);
    }

    public void initAfterLogin(final String mobile) {
        // Records the mobile number as the DemoCache user name, then loads contacts and refreshes
        // user info. The refresh relies on the session token that the caller stored just before.
        DemoCache.setUserName(mobile);
        MyContactManager.getInstance().loadRemoteContacts();
        makeUserInfo();

        TmCardManager.getInstance().init(MyApplication.newInstance());
    }

    public void initAfterSwitchLogin(final Long uid) {
        // The mobile number is not known during a switch, so it is taken from the refreshed user
        // info once that arrives.
        MyContactManager.getInstance().loadRemoteContacts();

        //重新获取用户信息
        makeUserInfo(new UserInfoCallback() {
            @Override
            public void resUserInfo(int code, UserInfo data, String errMsg) {
                // The callback removes itself after the first success. On failure it stays
                // registered and acts on a later successful refresh.
                if (code == USER_INFO_CODE_SUCCESS) {
                    LoginManager.getInstance().removeUserInfoCallback(this);
                    DemoCache.setUserName(data.getMobile());

                    TmCardManager.getInstance().init(MyApplication.newInstance());
                }
            }
        });
    }

    /**
     * Empty hook invoked after each successful IM login in loginIM and autoLoginIM.
     */
    public void initAfterImLogin(final String account) {
    }

    //退出时，需要手动登出云信
    public void destroyAfterLogout() {
        // Clears the session, user info and contacts and signs off analytics. Unlike
        // processAutoLoginFail, it does not call the NIM AuthService logout here and does not open
        // the login screen.
        UserSession.getInstance().setToken(null);
        UserSession.getInstance().setUserInfo(null);
        LogoutHelper.logout();
        MyContactManager.getInstance().clearContacts();

        MobclickAgent.onProfileSignOff();
    }

    /**
     * In every shown call, data is a String: an error message, a fixed success message, or the
     * userSysToken on loginIM success.
     */
    public interface LoginCallback {
        void callback(int code, Object data);
    }

    /**
     * Receives refresh results. data is non-null only with USER_INFO_CODE_SUCCESS, and errMsg only
     * with USER_INFO_CODE_FAIL.
     */
    public interface UserInfoCallback {
        void resUserInfo(int code, UserInfo data, String errMsg);
    }
}
