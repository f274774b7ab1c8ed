/*
 * Popup that shows HTML text in a WebView above an agree checkbox and a submit label, and dims the
 * host activity while it is up. The constructor inflates the layout, wires the checkbox so submit
 * is enabled only while checked, then sets up the WebView. Callers then supply HTML through
 * loadData, and the submit action and text through setSubmitListener and setSubmitText. However
 * the window closes, backgroundAlpha brings the activity back to full opacity.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;

public class SignProtocolWindow2 extends PopupWindow {
	private static final String TAG = SignProtocolWindow2.class.getSimpleName();

	public static final String EXTRA_KEY_WEBVEIW_CONTENT = "extra_key_webveiw_content";
	private Activity mContext;
	private View mMainView;
	private WebView webView = null;
	private ImageView iv_cancel;
	private CheckBox ch_agree;
	private TextView btn_submit;

	public SignProtocolWindow2(Activity context) {
		super(context);
		mContext = context;
		initView();
		initWebView();
	}

	public void loadData(String data){
		// Renders the given string itself as utf-8 HTML rather than fetching a URL.
		webView.loadDataWithBaseURL("", data, "text/html", "utf-8", "");
	}
	
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mMainView = inflater.inflate(R.layout.popwindow_sign_protocol2, null);

		webView = (WebView) mMainView.findViewById(R.id.webView);
		ch_agree = (CheckBox) mMainView.findViewById(R.id.ch_agree);
		iv_cancel = (ImageView) mMainView.findViewById(R.id.iv_cancel);
		btn_submit = (TextView) mMainView.findViewById(R.id.btn_submit);

		this.setContentView(mMainView);
		// 设置PopupWindow的尺寸
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// 设置点击菜单以外其他地方以弹出菜单消失
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// Dimming starts here, during construction, not when the window is shown; the dismiss
		// listener undoes it however the window closes.
		this.backgroundAlpha(0.5f);// 改变背景透明度
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		
		iv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This repeats what the dismiss listener does; a second backgroundAlpha(1f) sets
				// the same values again.
				backgroundAlpha(1f);
				dismiss();
			}
		});
		// Submit starts disabled; only the checkbox listener below turns it on, and it follows
		// isChecked on every change.
		btn_submit.setEnabled(false);
		ch_agree.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if (!isChecked) {
					btn_submit.setBackgroundResource(R.drawable.sl_bg_graysolid);
					ch_agree.setTextColor(mContext.getResources().getColor(R.color.color_gray_d7d7d7));
				} else {
					btn_submit.setBackgroundResource(R.drawable.sl_bg_greensolid);
					ch_agree.setTextColor(mContext.getResources().getColor(R.color.get_record_text_selected_color));
				}
				btn_submit.setEnabled(isChecked);
			}
		});
	}

	private void initWebView() {
		WebSettings webSettings = webView.getSettings();
		// 打开JavaScript设置
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setSupportZoom(true);

		webView.setWebChromeClient(new MyWebChromeClient());
		webView.setWebViewClient(new MyWebViewClient());
	}

	public class MyWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			Log.i(TAG, "onJsAlert: " + message);
			return super.onJsAlert(view, url, message, result);

		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			Log.i(TAG, "onJsConfirm: " + message);
			return super.onJsConfirm(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			Log.i(TAG, "onJsPrompt: " + message);
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}
	}

	public class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url != null && !"".equals(url) && url.indexOf("/") < 0) {
				return false;
			} else {
				try {
					// A failing load is only printed; the method still returns true.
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
		}
	}

	// 设置窗口背景透明度
	public void backgroundAlpha(float bgAlpha) {
		// Sets the alpha of the host activity's window. Exactly 1 clears FLAG_DIM_BEHIND and any
		// other value, such as 0.5f, sets it; the changed attributes are then written back with
		// setAttributes.
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = bgAlpha; // [0.0-1.0]
		if (bgAlpha == 1) {
			mContext.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			mContext.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		mContext.getWindow().setAttributes(lp);
	}

	public void setSubmitText(String value){
		// Null or empty text keeps the label the layout already has.
		if(!TextUtils.isEmpty(value))
			btn_submit.setText(value);
	}
	public void setSubmitListener(View.OnClickListener listener){
		// Clicks only reach this listener while the checkbox is checked, since submit is disabled
		// otherwise.
		btn_submit.setOnClickListener(listener);
	}
}
