/*
 * Builds a full-width popup from the item_command layout with a title, a notice text and one
 * clickable text view that serves as the operation button. It exposes setters for the two texts
 * and for that button's click listener. The constructor inflates and binds the views, so every
 * setter can be called before the popup is shown. The popup never dims the activity itself, but
 * its dismiss listener always restores full opacity through backgroundAlpha.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;

public class MapSendMessageWindow extends PopupWindow {
	private View mMainView;
	private Activity mContext;
	private TextView tv_title,tv_notice;
	private TextView btn_operation;
	
	public MapSendMessageWindow(Activity context){
		
		super(context);
		this.mContext = context;
		initView();
	}
	
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMainView = inflater.inflate(R.layout.item_command,
				null);
		
		tv_title = (TextView) mMainView.findViewById(R.id.item_title);
		tv_notice = (TextView) mMainView.findViewById(R.id.item_tip);
		btn_operation = (TextView) mMainView.findViewById(R.id.item_detail);

		// 设置弹出窗体的View
		this.setContentView(mMainView);
		// 设置弹出窗体的宽
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// A fully transparent background means only the inflated layout is visible, while the
		// popup still has a non-null background.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
	
		// Each setSoftInputMode call replaces the whole mode, so the adjust-resize call on the
		// next line is the one left in effect.
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	
		// 设置mPopupWindow消失监听方法
		this.setOnDismissListener(new OnDismissListener() {
			// 在dismiss中恢复透明度
			@Override
			public void onDismiss() {
				backgroundAlpha(1);
			}
		});
		
	}
	
	/**
	 * Changes the host activity's window, not the popup: exactly 1 clears the dim-behind flag, and
	 * any other value, such as 0.5, sets it. setAttributes pushes the changed parameters back to
	 * the window; without it the new alpha would not take effect.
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

	public void setTitle(String title){
		
		// Null or empty text leaves the text the layout already shows.
		if(!TextUtils.isEmpty(title)){
			tv_title.setText(title);
		}
	}
	
	public void setNoticeContent(String noticeContent){
		
		if(!TextUtils.isEmpty(noticeContent)){
			tv_notice.setText(noticeContent);
		}
		
	}
	
	
	public void setSubmitListener(View.OnClickListener listener) {
		
		btn_operation.setOnClickListener(listener);
	}

}
