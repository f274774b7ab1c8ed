/*
 * Launch screen that shows a start image, refreshes that image from the server, uploads stored
 * headband data, and then routes the user to login or to the main screen. Routing depends on the
 * target SDK. Below 23, onCreate schedules an auto-login and onResume schedules navigation. From
 * 23 on, the PermissionsDispatcher helper calls doNeedsPermission, which does both. The static
 * firstEnter flag ensures the first-entry auto-login and navigation are scheduled only once per
 * process, and later entries go through onIntent. Navigation runnables are posted on
 * navigationHandler after 2–3 second delays, and onDestroy clears them.
 */
package com.ralbedor.healthserviceresident.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.PostStringBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.BluetoothDataManage;
import com.ralbedor.healthserviceresident.utils.LoginManager;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.utils.TinyDB;
import com.ralbedor.healthserviceresident.utils.statusbar.SystemBarHelper;
import com.ralbedor.healthserviceresident.vo.GetStartImageBean;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.common.util.sys.SysInfoUtil;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.main.activity.MainActivity;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.support.glide.ImageLoaderKit;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import okhttp3.Call;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

/**
 * Makes the permissions.dispatcher processor generate SplashActivityPermissionsDispatcher, which
 * requestPermission and onRequestPermissionsResult call.
 */
@RuntimePermissions
public class SplashActivity extends BaseCompatActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();
    private static boolean firstEnter = true; // 是否首次进入，用于区分onCreate和onResume，其中点击home键后在进入该Activity不会走onCreate。
    private int screenWidth;
    private int screenHeight;
    private ImageView imageViewStart;
    /**
     * URL of the start image saved after the last successful download; it is the cache key for the
     * local image and is also sent so the server can compare it.
     */
    private String startImageLocalUrl;
    private TinyDB tinyDB;
    /**
     * Memory and disk caching options, built in dealWithStartImage and reused when a new start
     * image is preloaded.
     */
    private DisplayImageOptions options = null;
    /**
     * Holds every delayed navigation runnable, so one removeCallbacksAndMessages call in onDestroy
     * can cancel them all.
     */
    private final Handler navigationHandler = new Handler();

    @Override
    protected boolean isDrawStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the launch screen shows without system bars.
        SystemBarHelper.hideSystemBars(this);// 隐藏系统栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        this.tinyDB = new TinyDB(this);
        startImageLocalUrl = tinyDB.getString("startImageUrl");
        imageViewStart = (ImageView) findViewById(R.id.iv_startImage);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        dealWithStartImage();

        /**
         * 上传用户体征所有数据
         */
        //一进APP就同步一次，不需要做判断
        BluetoothDataManage.getInstance().callUploadHeadbandData(0L,false);

        // Starting with SDK 23, dangerous permissions are granted at runtime, so the same
        // auto-login and routing work waits for doNeedsPermission instead of running here.
        SystemUtils.initUUID(this);
        if (PermissionUtils.getTargetSdkVersion(this) < 23) {
            // On first entry, auto-login starts only when all three stored credentials are
            // present; later entries skip it and route the current Intent straight away.
            if (firstEnter) {
                if (canAutoLogin()) {
                    final TinyDB tinyDB = new TinyDB(SplashActivity.this);
                    final String userSysToken = tinyDB.getString("userSysToken");
                    final String mobile = tinyDB.getString("mobile");
                    final String account = Preferences.getUserAccount();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            LoginManager.getInstance().autoLogin(userSysToken, mobile, account);

                        }
                    };
                    // The 2000 ms delay keeps the splash image visible before the auto-login
                    // starts.
                    new Handler().postDelayed(runnable, 2000);
                }
            }else {
                onIntent();
            }
        }else {
            requestPermission();
        }
    }

    @TargetApi(23)
    private void requestPermission() {
        // Checks the permissions and either calls doNeedsPermission straight away or asks the user
        // first.
        SplashActivityPermissionsDispatcher.doNeedsPermissionWithCheck(SplashActivity.this);
    }

    /**
     * Shows the cached start image at screen size if there is one, otherwise the bundled splash
     * resource, then asks the server for a newer image for the next launch.
     */
    private void dealWithStartImage(){
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // Returns null when nothing is cached under that URL, which is the case on first run.
        Bitmap loadedImage = ImageLoaderKit.getBitmapFromCache(startImageLocalUrl,screenWidth,screenHeight);
        if(loadedImage !=null){
            imageViewStart.setImageBitmap(loadedImage);
        }else {
            imageViewStart.setBackgroundResource(R.mipmap.ic_splash);
        }
        getAppStartImage();
    }

    // 在这里进入主界面。 处理中间页
    @Override
    protected void onResume() {
        super.onResume();
        // Only below SDK 23; for higher SDKs the same routing is scheduled in doNeedsPermission.
        if (PermissionUtils.getTargetSdkVersion(this) < 23) {
            if (firstEnter) {
                // Cleared before posting, so returning to this screen does not schedule a second
                // navigation.
                firstEnter = false;
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // 判断登录状态
                        if (canAutoLogin()) {
                            onIntent();
                        } else {
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            };
                            // Without credentials the user waits 2000 + 2000 ms in total before
                            // the login screen opens.
                            navigationHandler.postDelayed(runnable, 2000);// 打开登录界面
                        }
                    }
                };
                // After 2 seconds the login state is checked again. With credentials the routing
                // goes through onIntent, which also handles notification extras.
                navigationHandler.postDelayed(runnable, 2000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops pending navigation so it does not start activities or call finish after
        // destruction.
        navigationHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onIntent reads getIntent(), so the new Intent must be stored first or the old extras
        // would be routed again.
        setIntent(intent);// 必须要调用这句
        onIntent();
    }

    // 判断是否可以自动登录云信
    private boolean canAutoLogin() {
        // Auto-login needs a non-empty stored account, system token and mobile; if any one of them
        // is empty the user goes to the login screen.
        final TinyDB tinyDB = new TinyDB(SplashActivity.this);
        String userSysToken = tinyDB.getString("userSysToken");
        String mobile = tinyDB.getString("mobile");
        String account = Preferences.getUserAccount();
        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(userSysToken) && !TextUtils.isEmpty(mobile);
    }

    // 处理来自横幅通知的 Intent
    private void onIntent() {
        // An empty cached account means no messaging login has finished. The screen then waits 2
        // seconds and either opens login or just closes.
        if (TextUtils.isEmpty(DemoCache.getAccount())) {// 判断是否登录
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // If the app's task is already resumed, it only finishes, so no second login
                    // screen is stacked.
                    if (!SysInfoUtil.stackResumed(SplashActivity.this)) {
                        // 若已经存在实例 则不需要跳到登陆界面
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }
            };
            navigationHandler.postDelayed(runnable, 2000);
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                // Messaging notification taps are routed through parseNotifyIntent; peer-chat and
                // AV-call jumps pass their whole Intent through to MainActivity.
                if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {// 点击通知栏的消息
                    parseNotifyIntent(intent);
                    return;
                } else if (intent.hasExtra("EXTRA_JUMP_P2P") || intent.hasExtra("INTENT_ACTION_AVCHAT")) {
                    parseNormalIntent(intent);
                    return;
                }
            }
            // A later entry with no Intent simply closes. Otherwise MainActivity opens with no
            // extras.
            if (!firstEnter && intent == null) {// 非首次进入且没有 Intent 时直接关闭
                finish();
            } else {// 首次进入、点击通知进入
                showMainActivity(null);
            }
        }
    }

    private void parseNotifyIntent(Intent intent) {
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        // A single message is passed on to MainActivity by itself; a null list or several messages
        // open MainActivity without one.
        if (messages == null || messages.size() > 1) {
            showMainActivity(null);
        } else {
            showMainActivity(new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages.get(0)));
        }
    }

    private void parseNormalIntent(Intent intent) {
        showMainActivity(intent);
    }

    private void showMainActivity(Intent intent) {
        // MainActivity receives the prepared Intent, or null, and the splash is closed so Back
        // does not return to it.
        MainActivity.start(SplashActivity.this, intent);
        finish();
    }

    @NeedsPermission({Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void doNeedsPermission() {
        // Same first-entry auto-login as in onCreate, run here once permissions are granted for
        // SDK 23 and above.
        if (firstEnter) {
            if (canAutoLogin()) {
                final TinyDB tinyDB = new TinyDB(SplashActivity.this);
                final String userSysToken = tinyDB.getString("userSysToken");
                final String mobile = tinyDB.getString("mobile");
                final String account = Preferences.getUserAccount();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        LoginManager.getInstance().autoLogin(userSysToken, mobile, account);

                    }
                };
                new Handler().postDelayed(runnable, 2000);
            }
        }else {
            onIntent();
        }

        // Same as the onResume routing, but with one 3000 ms delay; without credentials it opens
        // LoginActivity directly instead of after a second wait.
        if (firstEnter) {
            firstEnter = false;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // 判断登录状态
                    if (canAutoLogin()) {
                        onIntent();
                    } else {
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            };
            // Runs after the auto-login posted 2000 ms earlier, which gives that login a
            // one-second head start before the state is checked.
            navigationHandler.postDelayed(runnable, 3000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(SplashActivity.this, requestCode, grantResults);
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationale(final PermissionRequest request) {
        // The rationale is skipped: the permission request continues straight away with no
        // explanation dialog.
        request.proceed();
    }

    /**
     * Denial handlers post no navigation runnable.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionDenied() {
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onNeverAskAgain() {
    }

    /**
     * 获取首页开屏图片
     */
    private void getAppStartImage() {
        // Skipped when offline; the cached or bundled image shown earlier stays in place.
        if (NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            final String appVer = "" + SystemUtils.getVersionCode(this);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int densityDpi = dm.densityDpi;//屏幕密度DPI

            RequestEntity<GetStartImageBean> mRequestEntity = new RequestEntity<>();
            GetStartImageBean getStartImageBean = new GetStartImageBean();
            getStartImageBean.setAppVer(appVer);
            getStartImageBean.setCurrentImgUrl(startImageLocalUrl);
            getStartImageBean.setDpi(densityDpi + "");
            // Resolution is sent as width "x" height in pixels, for example 1080x1920.
            getStartImageBean.setResolution(screenWidth + "x" + screenHeight);//屏幕宽高，如：1280x720
            getStartImageBean.setSysName("Android");
            mRequestEntity.setReqData(getStartImageBean);
            ((PostStringBuilder) OkHttpUtils.postString().url(Contants.APIURL.GET_APP_STARTIMG.getUrl()))
                    .headers(mRequestEntity.getHeader())
                    .content(mRequestEntity.getBody())
                    .build()
                    .execute(new JsonCallBack<ResponseEntity<String>>() {
                        @Override
                        public void onError(Call call, Exception e, RequestCall requestCall) {

                        }

                        @Override
                        public void onResponse(ResponseEntity<String> data, RequestCall requestCall) {
                            if (data.isOK()) {
                                final String imageUrl = data.getRstData();
                                // Only a non-null URL that differs from the stored one triggers a
                                // download.
                                if (imageUrl != null && !startImageLocalUrl.equals(imageUrl)) {
                                    ImageLoader.getInstance().loadImage(imageUrl, options, new ImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String imageUri, View view) {
                                        }

                                        @Override
                                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                        }

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            // The URL is saved only after the image loads, so the
                                            // next launch's getBitmapFromCache looks up an image
                                            // that is already cached.
                                            tinyDB.putString("startImageUrl", imageUrl);
                                        }

                                        @Override
                                        public void onLoadingCancelled(String imageUri, View view) {

                                        }
                                    });
                                }
                            }
                        }
                    });
        }
    }
}
