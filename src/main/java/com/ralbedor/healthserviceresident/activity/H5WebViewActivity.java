/*
 * Shows a web page in an embedded WebView and offers to share it to WeChat friends, WeChat Moments
 * or QQ Zone. Callers launch it through start, which packs the title, title link, text, page URL
 * and picture into intent extras. onCreate configures the WebView first; initData then reads those
 * extras, loads the URL and sets up the share icon. The popup's item handler reuses the share
 * fields read there, and onActivityResult passes QQ results back to the listener held by the share
 * helper.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.share.QQZoneShareByTencent;
import com.ralbedor.healthserviceresident.utils.share.ShareTypeManager;
import com.ralbedor.healthserviceresident.widget.popwindow.PopupwindowShare;
import com.tencent.tauth.Tencent;

import java.util.HashMap;

/**
 * H5页面
 */
public class H5WebViewActivity extends BaseCompatActivity {
    /**
     * Extra keys written by start and read back in initData, so both sides must use the same keys.
     */
    public static final String WEBVIEW_TITLE = "webview_title";
    public static final String WEBVIEW_TITLE_URL = "webview_title_url";
    public static final String WEBVIEW_TEXT = "webview_text";
    public static final String WEBVIEW_URL = "webview_url";
    public static final String WEBVIEW_PIC = "webview_pic";
    private static final String TAG = H5WebViewActivity.class.getSimpleName();

    @BindView(R.id.webView)
    WebView webView = null;
    @BindView(R.id.llty_pbar)
    LinearLayout llty_pbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.iv_right)
    ImageView ivRight;


    /**
     * These start empty, but initData overwrites each one with getStringExtra, which yields null
     * for an extra that was not supplied.
     */
    private String title = "",titleUrl = "", text = "", url = "", pic = "";//分享用到的属性
    private QQZoneShareByTencent qqZoneShareByTencent;


    /**
     * 提供对外调用的静态方法
     *
     * @param context
     * @param title
     * @param url
     */
    public static void start(Context context, String title, String titleUrl, String text, String url, String pic) {
        Intent intent = new Intent(context, H5WebViewActivity.class);
        intent.putExtra(WEBVIEW_TITLE, title);
        intent.putExtra(WEBVIEW_TITLE_URL, titleUrl);
        intent.putExtra(WEBVIEW_TEXT, text);
        intent.putExtra(WEBVIEW_URL, url);
        intent.putExtra(WEBVIEW_PIC, pic);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_web_view);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        // The QQ share helper is built once here so onActivityResult can reach its listener later.
        qqZoneShareByTencent = new QQZoneShareByTencent(this, Tencent.createInstance(Contants.TENCENT_KEY, this.getApplicationContext()));
        ivRight.setVisibility(View.VISIBLE);
        // Settings and clients must be in place before initData calls loadUrl; otherwise the first
        // page would load without JavaScript and without this activity's client hiding the
        // progress bar.
        initWebView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // Without an intent nothing is loaded, and the share fields keep their empty defaults.
        if (intent == null) {
            ToastUtil.showLongToast("地址不能为空");
            return;
        }

        title = intent.getStringExtra(WEBVIEW_TITLE);
        titleUrl = intent.getStringExtra(WEBVIEW_TITLE_URL);
        text = intent.getStringExtra(WEBVIEW_TEXT);
        url = intent.getStringExtra(WEBVIEW_URL);
        pic = intent.getStringExtra(WEBVIEW_PIC);
        /** title **/
        toolbarTitle.setText("");

        // The title is cleared before this check, so an empty URL leaves a blank toolbar;
        // returning here also skips setting the share icon's image and click listener.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showLongToast("地址错误，地址不能为空");
            return;
        }

        toolbarTitle.setText(title);
        webView.loadUrl(url);
        // The progress bar shown here is hidden again in MyWebViewClient.onPageFinished.
        llty_pbar.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.fenxiang);

        // INVISIBLE keeps the icon's space in the toolbar. The icon is hidden only when neither a
        // QQ nor a WeChat client is installed, so either one is enough to offer sharing.
        if (!SystemUtils.isQQClientAvailable(H5WebViewActivity.this) && !SystemUtils.isWeixinAvilible(H5WebViewActivity.this))
            ivRight.setVisibility(View.INVISIBLE);

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the icon builds a new popup.
                final PopupwindowShare popwin = new PopupwindowShare(H5WebViewActivity.this);
                popwin.showPopupWindow();
                //给弹出框中的选项设置点击监听事件
                popwin.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                        @SuppressWarnings("unchecked")

                        //点击后跳转
                        HashMap<String, Object> item = (HashMap<String, Object>) parent.getItemAtPosition(position);
                        ShareTypeManager manager = new ShareTypeManager(H5WebViewActivity.this);
                        // The option is chosen by comparing its displayed label, and a label
                        // matching none of the three shares nothing but still closes the popup.
                        // WeChat shares use the title, title link, text and URL, while QQ Zone
                        // uses the title, text, URL and picture.
                        if (item.get("ItemText").equals("微信好友")) {
                            //分享至微信好友
                            manager.shareShow(title, titleUrl, text, url,
                                    Wechat.NAME);
                        } else if (item.get("ItemText").equals("朋友圈")) {
                            //分享至微信朋友圈
                            manager.shareShow(title, titleUrl, text, url,
                                    WechatMoments.NAME);
                        } else if (item.get("ItemText").equals("QQ空间")) {
                            qqZoneShareByTencent.shareToQZone(title, text, url, pic);
                        }
                        //点击后dismiss掉popupwindow
                        popwin.dismiss();
                    }
                });
            }
        });

    }


    @Override
    protected String getMobclickPageName() {
        // The page name follows the title extra, so it is null when no title was supplied.
        return title;
    }

    private void initWebView() {
        // JavaScript and script-opened windows are enabled for loaded pages; from API 21 on, HTTP
        // content is never loaded inside an HTTPS page.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);

        webSettings.setLoadsImagesAutomatically(true); // 加载图片
        webSettings.setBlockNetworkImage(false); // 是否阻止网络图像
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // 设置可以缩放
        webSettings.setSupportZoom(true);
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Tencent SDK with the share helper's listener; for request 10100
        // with one of the three listed result codes, the data is also passed to handleResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqZoneShareByTencent.getmIUiListener());
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, qqZoneShareByTencent.getmIUiListener());
            }
        }
    }


    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A non-empty URL with no slash gets the WebView's default handling (false). Any other
            // URL, including null or empty, is loaded into this same view and reported as handled,
            // and any exception from that load is caught and printed.
            if (url != null && !"".equals(url) && url.indexOf("/") < 0) {
                return false;
            } else {
                try {
                    view.loadUrl(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i(TAG, "onPageFinished: url=" + url);
            // Hides the loading bar that initData showed.
            llty_pbar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL certificate error cancels the load, so such pages are not displayed.
            handler.cancel();
        }
    }

    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

            // Each JavaScript dialog is only logged and then left to the default behaviour.
            Log.i(TAG, "onJsAlert: " + message);
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {

            Log.i(TAG, "onJsConfirm: " + message);
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

            Log.i(TAG, "onJsPrompt: " + message);
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page's own title is not copied to the toolbar, which keeps the title passed by
            // the caller.
            super.onReceivedTitle(view, title);
        }
    }


}
