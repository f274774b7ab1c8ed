/*
 * Sets up the process and holds shared state. onCreate wires, in order, the HTTP client and its
 * token interceptor, the image loader, the NIM client with the saved login and the custom message
 * parser, the notification observer and a UUID task. The created instance is kept in a static
 * field for global access. The headband Bluetooth manager is built lazily on first request.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Application;

import com.galtevik.okhttputil.OkHttpUtils;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.config.preference.UserPreferences;
import com.netease.nim.demo.session.extension.MyCustomAttachParser;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralbedor.healthserviceresident.http.RefreshTokenInterceptor;
import com.ralbedor.healthserviceresident.notification.MyNotificationManager;
import com.ralbedor.healthserviceresident.utils.BluetoothDataManage;
import com.ralbedor.healthserviceresident.utils.InitUuidTask;
import com.welrilia.smart.library.CIMSmartManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 应用入口：初始化网络请求、图片加载、云信 SDK 与缓存。
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate; newInstance returns null if it is read before the application has been
     * created.
     */
    private static MyApplication instance;

    /**
     * 预约挂号时选中的医院名称（"其他" 表示非合作医院）。
     */
    public String appointmentHospital = "";

    /**
     * Null until getCimSmartManager is first called.
     */
    private CIMSmartManager cimSmartManager;

    public static MyApplication newInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DemoCache.setContext(this);

        // 网络请求：票据过期（403）时由 RefreshTokenInterceptor 刷新后重发
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build());
        // One interceptor object serves as both the request and the response interceptor, so any
        // token state it holds is shared by both sides.
        RefreshTokenInterceptor interceptor = new RefreshTokenInterceptor(this);
        OkHttpUtils.getInstance().setRequestInterceptor(interceptor);
        OkHttpUtils.getInstance().setResponseInterceptor(interceptor);

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // 云信：用上次保存的账号自动登录，注册自定义消息解析
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        // With no saved notification settings, a default config is used; the same object goes to
        // DemoCache and to the SDK options.
        if (config == null) {
            config = new StatusBarNotificationConfig();
        }
        DemoCache.setNotificationConfig(config);
        SDKOptions options = new SDKOptions();
        options.statusBarNotificationConfig = config;
        // The NIM client is initialised before the UI kit and before getService is used to
        // register the custom attachment parser.
        NIMClient.init(this, getLoginInfo(), options);
        NimUIKit.init(this);
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new MyCustomAttachParser());
        // 服务器推送的自定义通知存入本地通知库
        MyNotificationManager.getInstance().registerNotificationObserver(true);
        // 设备 UUID，然后登记设备、更新数据字典与服务区域
        new InitUuidTask().execute();
    }

    private LoginInfo getLoginInfo() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();
        // Both values must be non-null and non-empty; otherwise null is returned and DemoCache's
        // account is left unchanged. For example, a saved account with an empty token yields null.
        if (account != null && token != null && !account.isEmpty() && !token.isEmpty()) {
            DemoCache.setAccount(account);
            return new LoginInfo(account, token);
        }
        return null;
    }

    /**
     * 蓝牙头环管理，第一次使用时初始化。
     */
    public CIMSmartManager getCimSmartManager() {
        if (cimSmartManager == null) {
            // Listeners are attached only here, once, when the manager is created; later calls
            // just return the cached instance.
            cimSmartManager = CIMSmartManager.getInstance().init(this);
            // 连接状态与解析后的头环数据交给 BluetoothDataManage（上传、通知各界面）
            cimSmartManager.setDeviceConnectStateListener(BluetoothDataManage.getInstance());
            cimSmartManager.setIHbUpdateDataParseCallBack(BluetoothDataManage.getInstance());
        }
        return cimSmartManager;
    }
}
