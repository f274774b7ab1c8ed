/*
 * Shows a full-width popup holding the progress_dialog layout on a transparent background.
 * Construction dims the host activity to alpha 0.5 straight away, before the popup is shown.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dz.mandala.healthserviceresident.R;

public class ProgressWindow extends PopupWindow {

	private View mMainView;
	private Activity mContext;
	
	public ProgressWindow(Activity context) {
		super(context);
		this.mContext = context;
		initView();
	}

	private void initView() {

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMainView = inflater.inflate(R.layout.progress_dialog, null);

		// 设置弹窗体view
		this.setContentView(mMainView);
		// 设置弹出窗体的宽
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		
		// 设置背景颜色变暗
		backgroundAlpha(0.5f);
		// 设置mPopupWindow消失监听方法
		this.setOnDismissListener(new OnDismissListener() {
			
			// This listener does nothing, so dismissing the window leaves the activity dimmed; the
			// caller must call backgroundAlpha(1) to restore it.
			public void onDismiss() {
			}
		});
	}
	
	/**
	 * Exactly 1 restores full opacity and clears dim-behind. Any other value sets that alpha and
	 * the dim flag on the activity window.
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
}
