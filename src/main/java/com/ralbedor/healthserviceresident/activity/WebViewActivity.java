/*
 * Hosts a single in-app web page, launched through the static start helpers, which pack title,
 * URL, share text, picture and an optional callback into Intent extras that initData unpacks.
 * onCreate configures the WebView and its two clients before initData loads the URL, so the first
 * page load already goes through the progress bar and link routing. Link taps are routed by
 * MyWebViewClient: path-like links stay in the view, links containing the callback pattern run the
 * callback instead, and other links go to the system. The toolbar share button opens a popup whose
 * choice selects a ShareSDK or Tencent share, and onActivityResult forwards results back into the
 * Tencent SDK.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.share.QQZoneShareByTencent;
import com.ralbedor.healthserviceresident.utils.share.ShareTypeManager;
import com.ralbedor.healthserviceresident.widget.popwindow.PopupwindowShare;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

public class WebViewActivity extends BaseCompatActivity {

    private static final String TAG = WebViewActivity.class.getSimpleName();
    public static final String WEBVIEW_TITLE = "webview_title";
    public static final String WEBVIEW_TITLE_URL = "webview_title_url";
    public static final String WEBVIEW_TEXT = "webview_text";
    public static final String WEBVIEW_URL = "webview_url";
    public static final String WEBVIEW_PIC = "webview_pic";
    public static final String SHARE_TITLE = "share_title";
    public static final String WEBVIEW_ACTION = "webview_action";
    public static final String WEBVIEW_ACTION_PATTEN = "webview_action_patten";
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.webView)
    WebView webView = null;
    @BindView(R.id.pbar_more)
    ProgressBar progressBar;

    private WebAction action = null;
    private String actionPatten = null;
    private String title = "";
    private String shareTitle = "";
    private String titleUrl = "";
    private String text = "";
    private String url = "";
    private String picUrl = "";
    private QQZoneShareByTencent qqZoneShareByTencent;

    /**
     * Share variant without a picture, so picUrl is later read as null and coerced to "". No
     * callback extras are set, so link interception stays off.
     */
    public static void start(Context formatActivity, String title, String titleUrl, String text, String webUrl, String share_title) {
        Intent intent = new Intent(formatActivity, WebViewActivity.class);
        intent.putExtra(WEBVIEW_TITLE, title);
        intent.putExtra(WEBVIEW_TITLE_URL, titleUrl);
        intent.putExtra(WEBVIEW_TEXT, text);
        intent.putExtra(WEBVIEW_URL, webUrl);
        intent.putExtra(SHARE_TITLE, share_title);
        formatActivity.startActivity(intent);
    }

    public static void start(Context formatActivity, String title, String titleUrl, String text, String webUrl, String share_title,String picUrl) {
        Intent intent = new Intent(formatActivity, WebViewActivity.class);
        intent.putExtra(WEBVIEW_TITLE, title);
        intent.putExtra(WEBVIEW_TITLE_URL, titleUrl);
        intent.putExtra(WEBVIEW_TEXT, text);
        intent.putExtra(WEBVIEW_URL, webUrl);
        intent.putExtra(SHARE_TITLE, share_title);
        intent.putExtra(WEBVIEW_PIC, picUrl);
        formatActivity.startActivity(intent);
    }

    /**
     * Callback variant: no share extras are set, so shareTitle, titleUrl and text arrive null. The
     * action is stored as a Serializable extra, which is why WebAction extends Serializable.
     */
    public static void start(Context formatActivity, String stitle, String surl, String actionPatten, WebAction action) {
        Intent intent = new Intent(formatActivity, WebViewActivity.class);
        intent.putExtra(WEBVIEW_TITLE, stitle);
        intent.putExtra(WEBVIEW_URL, surl);
        intent.putExtra(WEBVIEW_ACTION_PATTEN, actionPatten);
        intent.putExtra(WEBVIEW_ACTION, action);
        formatActivity.startActivity(intent);
    }

    /**
     * Same extras as the callback start, but launched for a result under requestCode so the
     * callback can set a result before finishing.
     */
    public static void startForResult(Activity formatActivity, String title, String url, int requestCode, String actionPatten, WebAction action) {
        Intent intent = new Intent(formatActivity, WebViewActivity.class);
        intent.putExtra(WEBVIEW_TITLE, title);
        intent.putExtra(WEBVIEW_URL, url);
        intent.putExtra(WEBVIEW_ACTION_PATTEN, actionPatten);
        intent.putExtra(WEBVIEW_ACTION, action);
        formatActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        // Built before any share can be chosen; onActivityResult reads its listener, so this must
        // exist before any result comes back.
        qqZoneShareByTencent = new QQZoneShareByTencent(this, Tencent.createInstance(Contants.TENCENT_KEY, this.getApplicationContext()));
        // Start time for the load timing logged in onPageFinished; it is set once here, so every
        // later page reports time since the activity was created.
        curDate = new Date(System.currentTimeMillis());
        // Clients and settings must be in place before initData calls loadUrl.
        initWebView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            ToastUtil.showLongToast("地址不能为空");
        } else {
            title = intent.getStringExtra(WEBVIEW_TITLE);
            titleUrl = intent.getStringExtra(WEBVIEW_TITLE_URL);
            text = intent.getStringExtra(WEBVIEW_TEXT);
            url = intent.getStringExtra(WEBVIEW_URL);
            shareTitle = intent.getStringExtra(SHARE_TITLE);
            picUrl = intent.getStringExtra(WEBVIEW_PIC);
            if (picUrl==null) {
                picUrl="";
            }
            // Empty or null titles become "", which keeps the later title.contains checks from
            // throwing.
            if (TextUtils.isEmpty(title)) {
                title = "";
                toolbarTitle.setText(title);
            } else{
                // Shrinks the bracketed tail to 15dip; for "Clinic (A)" the span runs from index 7
                // to 10, covering "(A)".
                if (title.contains("(")){
                    SpannableStringBuilder ssb=new SpannableStringBuilder(title);
                    AbsoluteSizeSpan ass=new AbsoluteSizeSpan(15,true);
                    ssb.setSpan(ass,title.indexOf("("),title.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    toolbarTitle.setText(ssb);
                } else {
                    toolbarTitle.setText(title);
                }
            }
            action = (WebAction) intent.getSerializableExtra(WEBVIEW_ACTION);
            actionPatten = intent.getStringExtra(WEBVIEW_ACTION_PATTEN);
            // Keeps action and actionPatten both set or both null, so shouldOverrideUrlLoading can
            // call action.doAction whenever actionPatten is non-null.
            if (action == null || actionPatten == null) {
                action = null;
                actionPatten = null;
            }
            Log.i("WebViewActivity", "WebViewActivity-LoadUrl:" + url);
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
                ivRight.setVisibility(View.VISIBLE);
                ivRight.setImageResource(R.drawable.fenxiang);
                // The share button is hidden when neither the QQ nor the Weixin client check
                // passes, and also for titles containing the two listed page names.
                if (!SystemUtils.isQQClientAvailable(this) && !SystemUtils.isWeixinAvilible(this)) {
                    ivRight.setVisibility(View.INVISIBLE);
                }
                if (title.contains("健康档案") || title.contains("医院详情")) {
                    ivRight.setVisibility(View.INVISIBLE);
                }
            } else {
                ToastUtil.showLongToast("地址错误，地址不能为空");
            }
        }
    }

    @OnClick({R.id.iv_right})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_right:
                PopupwindowShare popupwindowShare = new PopupwindowShare(this);
                popupwindowShare.showPopupWindow();
                popupwindowShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Matches on the popup item's "ItemText" label; an unmatched label shares
                        // nothing but still dismisses the popup.
                        HashMap<String, Object> map = (HashMap<String, Object>) parent.getItemAtPosition(position);
                        ShareTypeManager shareTypeManager = new ShareTypeManager(WebViewActivity.this);
                        if (map.get("ItemText").equals("微信好友")) {
                            shareTypeManager.shareShow(shareTitle,titleUrl,text,url, Wechat.NAME);
                        } else if (map.get("ItemText").equals("朋友圈")) {
                            shareTypeManager.shareShow(shareTitle,titleUrl,text,url, WechatMoments.NAME);
                        } else if (map.get("ItemText").equals("QQ空间")){
                            // This path sends picUrl, while the two ShareSDK paths send titleUrl
                            // instead.
                            qqZoneShareByTencent.shareToQZone(shareTitle,text,url,picUrl);
                        }
                        popupwindowShare.dismiss();
                    }
                });
                break;
        }
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 设置文本编码
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);  //允许访问文件
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets HTTPS pages load some HTTP subresources on Lollipop and later, where the setter
            // exists.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Database and cache storage go to app-private directories named "db" and "cache".
        String dbPath = getApplicationContext().getDir("db", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dbPath);
        String capPath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(capPath);

        // 1024 * 1024 * 10 = 10,485,760 bytes for the app cache.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 10);

        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());

    }

    /**
     * Page name for analytics; it is "" until initData has run.
     */
    @Override
    protected String getMobclickPageName() {
        return title;
    }


    private Date curDate;

    /**
     * Steps back through the page history first, and leaves the activity only when there is none.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The toolbar up button closes the page outright, skipping the WebView history.
     */
    @Override
    public void onNavigateUpClicked() {
        finish();
    }

    /**
     * Each JavaScript dialog hook logs the message and keeps the default WebView handling.
     */
    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.i(TAG, "onJsAlert: " + message);
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            Log.i(TAG, "onJsConfirm: " + message);
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            Log.i(TAG, "onJsPrompt: " + message);
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        /**
         * Page titles are not applied to the toolbar here; the toolbar keeps the launch title.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        /**
         * A value of 100 hides the bar. Any lower value re-shows a hidden bar, so a new navigation
         * brings it back.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                }
                progressBar.setProgress(newProgress);//设置进度值
            }
            super.onProgressChanged(view, newProgress);
        }


    }

    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Always true, so the WebView never loads a link on its own. Every link is handled
            // below: loaded explicitly, passed to the action, or sent to the system.
            boolean intercepted = true;
            if (url == null || "".equals(url) || url.indexOf("/") >= 0) {
                // lastIndexOf only tests presence here; any occurrence of the pattern runs the
                // callback instead of loading the link.
                if (actionPatten != null && url.lastIndexOf(actionPatten) != -1) {
                    action.doAction(WebViewActivity.this);
                } else {
                    try {
                        view.loadUrl(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Non-path URLs (e.g. app schemes) are handed to the system
                try {
                    // If no app can handle the Intent, the exception is printed and the tap has no
                    // effect.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return intercepted;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Date endDate = new Date(System.currentTimeMillis());
            // Milliseconds since onCreate, not since this page started; a page finishing 1,200 ms
            // after creation logs "1200".
            long elapsed_milliseconds = endDate.getTime() - curDate.getTime();
            Log.e("onPageFinished", elapsed_milliseconds + "");
            Log.i(TAG, "onPageFinished: url=" + url);
        }

        /**
         * Any certificate error cancels the load rather than proceeding.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

    }

    /**
     * Implementations travel inside the Intent, so they and any state they capture must be
     * serializable.
     */
    public interface WebAction extends Serializable {
        public void doAction(WebViewActivity activity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands every result to the Tencent SDK first so its listener receives share outcomes.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqZoneShareByTencent.getmIUiListener());
        if(requestCode == Constants.REQUEST_API) {

            // For REQUEST_API results, only the three share result codes also go through
            // handleResultData.
            if(resultCode == Constants.REQUEST_QQ_SHARE || resultCode == Constants.REQUEST_QZONE_SHARE || resultCode == Constants.REQUEST_OLD_SHARE){
                Tencent.handleResultData(data, qqZoneShareByTencent.getmIUiListener());
            }
        }
    }
}
