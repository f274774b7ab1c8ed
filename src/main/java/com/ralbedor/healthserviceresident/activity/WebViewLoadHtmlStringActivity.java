/*
 * Shows an HTML string passed in through start in a WebView under a fixed agreement title.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;

/**
 * 显示一段 HTML 文本（如签约协议）
 */
public class WebViewLoadHtmlStringActivity extends BaseCompatActivity {
    /**
     * Key shared by start and onCreate; both must use the same one.
     */
    private static final String EXTRA_KEY_CONTENT = "extra_key_content";

    public static void start(Activity context, String content) {
        Intent intent = new Intent(context, WebViewLoadHtmlStringActivity.class);
        intent.putExtra(EXTRA_KEY_CONTENT, content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_load_html_string);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("签约协议");
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        String content = getIntent().getStringExtra(EXTRA_KEY_CONTENT);
        // The content is loaded with an empty base URL and an empty history URL. A missing extra
        // shows an empty page instead of passing null. UTF-8 is given both here and as the
        // settings default.
        webView.loadDataWithBaseURL("", content == null ? "" : content, "text/html", "utf-8", "");
    }
}
