/*
 * Builds a full-width notice popup from popwindow_notice with a title, a notice text, an optional
 * labelled input field, a cancel/submit button row and a separate sure button. Callers choose the
 * dialog's shape by toggling the notice text, the input layout, the bottom button row and the sure
 * button. They then fill in the texts and listeners. Building the view dims the host activity at
 * once, before the popup is shown, and dismissing always restores it through backgroundAlpha.
 * Cancel dismisses by default until setCancelListener replaces that behaviour.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.widget.ClearEditText;

public class NoticeDialog extends PopupWindow {
	private View mMainView;
	private Activity mContext;
	private TextView tv_title,tv_noticeContent,tv_inputDesc;
	private TextView tv_cancel,tv_submit,tv_sure;
	private LinearLayout llty_input,llty_bottomButton;
	private ClearEditText et_input;
	
	public NoticeDialog(Activity context){
		
		super(context);
		this.mContext = context;
		initView();
	}
	
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMainView = inflater.inflate(R.layout.popwindow_notice,
				null);
		tv_title = (TextView) mMainView.findViewById(R.id.tv_title);
		tv_noticeContent = (TextView) mMainView.findViewById(R.id.tv_noticeContent);
		tv_inputDesc = (TextView) mMainView.findViewById(R.id.tv_inputDesc);
		tv_cancel = (TextView) mMainView.findViewById(R.id.tv_cancel);
		tv_submit = (TextView) mMainView.findViewById(R.id.tv_submit);
		tv_sure = (TextView) mMainView.findViewById(R.id.tv_sure);
		
		et_input = (ClearEditText) mMainView.findViewById(R.id.et_inputDesc);
		llty_input = (LinearLayout) mMainView.findViewById(R.id.llty_input);
		llty_bottomButton = (LinearLayout) mMainView.findViewById(R.id.ll_cancelSubmitBtn);
	
		
		
		// 设置弹出窗体的View
		this.setContentView(mMainView);
		// 设置弹出窗体的宽
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// A transparent background leaves only the inflated layout visible while the popup still
		// has a non-null background.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
	
		// Each call replaces the whole soft input mode, so adjust-resize, set last, is the mode
		// that stays.
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	
		// 设置背景颜色变暗
		 backgroundAlpha(0.5f);
		// 设置mPopupWindow消失监听方法
		this.setOnDismissListener(new OnDismissListener() {
			// 在dismiss中恢复透明度
			@Override
			public void onDismiss() {
				backgroundAlpha(1);
			}
		});
		// This is the default cancel action. A view holds a single click listener, so a listener
		// passed to setCancelListener replaces this one and must call dismiss itself if the dialog
		// should close.
		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dismiss();

			}
		});
	
	}
	
	/**
	 * Exactly 1 restores full opacity and clears the dim flag. A value such as 0.5 halves the
	 * activity window's alpha and sets dim-behind. setAttributes applies the change.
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
		
		// Null or empty text keeps the layout's existing text, and every text setter below follows
		// the same rule.
		if(!TextUtils.isEmpty(title)){
			tv_title.setText(title);
		}
	}
	
	public void setNoticeContent(String noticeContent){
		
		if(!TextUtils.isEmpty(noticeContent)){
			tv_noticeContent.setText(noticeContent);
		}
		
	}
	
	public void setInputDesc(String InputDesc){
		
		if(!TextUtils.isEmpty(InputDesc)){
			tv_inputDesc.setText(InputDesc);
		}
		
	}
	
	public void setInputHintText(String inputDesc) {
		if (!TextUtils.isEmpty(inputDesc)){
			et_input.setHint(inputDesc);
		}
	}
	
	/**
	 * Returns the field's current text untrimmed; an empty field gives an empty string.
	 */
	public String getInputText() {
		return et_input.getText().toString();
	}
	
	public void setSubmitButtonText(String text){
		
		if(!TextUtils.isEmpty(text)){
			tv_submit.setText(text);
		}
	}
	
	public void setCancelButtonText(String text){
			
			if(!TextUtils.isEmpty(text)){
				tv_cancel.setText(text);
			}
	}
	
	public void setSureButtonText(String text) {
		if (!TextUtils.isEmpty(text)) {
			tv_sure.setText(text);
		}
	}
	
	//显示或隐藏公告内容
	public void  setTvNoticeContentVisible(boolean isVisible){
		
		if(isVisible){
			tv_noticeContent.setVisibility(View.VISIBLE);
		}else{
			// GONE, rather than INVISIBLE, makes the hidden part take no space, so the
			// wrap-content height shrinks.
			tv_noticeContent.setVisibility(View.GONE);
		}
		
	}
	
	//显示或隐藏确定按钮
	public void setTvSureContentVisible(boolean isVisible) {
		if (isVisible) {
			tv_sure.setVisibility(View.VISIBLE);
		} else {

			tv_sure.setVisibility(View.GONE);
		}
	}
	
	
	//显示或隐藏输入框
	public void setLinearLayoutInputVisible(boolean isVisible){
		
		if(isVisible){
			llty_input.setVisibility(View.VISIBLE);
		}else{
			llty_input.setVisibility(View.GONE);
		}
		
	}
	
	
	//显示或隐藏下面的整体底部按钮
	public void setBottomButtonLayoutVisible(boolean isVisible){
	   if(isVisible){
		   llty_bottomButton.setVisibility(View.VISIBLE);
	   }else{
		   llty_bottomButton.setVisibility(View.GONE);
	   }
	
	}
	

	/**
	 * The code attaches no default action to submit, so the listener decides whether the dialog
	 * closes by calling dismiss.
	 */
	public void setSubmitListener(View.OnClickListener listener) {
		tv_submit.setOnClickListener(listener);
	}

	public void setCancelListener(View.OnClickListener listener) {
		tv_cancel.setOnClickListener(listener);
	}
	
	public void setSureListener(View.OnClickListener listener) {
		tv_sure.setOnClickListener(listener);
	}

}
