/*
 * Popup with a three-row wheel for picking one string from mDatas, dimming the host activity while
 * open. The constructor stores the list and the preferred text. initView then builds the wheel
 * with ItemsTextAdapter, preselects that text and wires cancel. The submit button acts only once
 * setMbuttonClickInterface attaches a callback, which gets the text and index under the wheel at
 * click time. Dismissal restores full opacity through backgroundAlpha.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;

import java.util.ArrayList;

import kankan.wheel.widget.WheelTextView;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class SingleTextViewPicker extends PopupWindow {
	private Button btn_cancel;
	private Button btn_submit;
	private View mMainView;
	private Activity mContext;
	private ArrayList<String> mDatas = new ArrayList<String>();
	private WheelView wheelView;
	private String selectedText = "";

	public SingleTextViewPicker(Activity context, ArrayList<String> mDatas,String selectedText) {
		super(context);
		mContext = context;
		// The list is kept by reference, not copied, so the adapter and submit read whatever the
		// caller's list holds when they run.
		this.mDatas = mDatas;
		this.selectedText = selectedText;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mMainView = inflater.inflate(R.layout.textview_picker_layout, null);

		wheelView = (WheelView) mMainView.findViewById(R.id.items);
		wheelView.setVisibleItems(3);
		wheelView.setViewAdapter(new ItemsTextAdapter(mContext));
		
		// Preselects the first match of selectedText; an empty text or one not in the list falls
		// back to index 0, e.g. "B" in [A, B, B] selects 1.
		if(!TextUtils.isEmpty(selectedText) && mDatas.indexOf(selectedText) != -1){
			int index = mDatas.indexOf(selectedText);
			wheelView.setCurrentItem(index); 
		}else{
			wheelView.setCurrentItem(0); 
		}
		
		btn_submit = (Button) mMainView.findViewById(R.id.submit);
		btn_cancel = (Button) mMainView.findViewById(R.id.cancel);

		this.setContentView(mMainView);
		// 设置PopupWindow的尺寸
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置点击菜单以外其他地方以弹出菜单消失
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		this.update();
		// Dimming happens at construction; the dismiss listener restores it however the window
		// closes.
		this.backgroundAlpha(0.5f);// 改变背景透明度
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				backgroundAlpha(1f);
				dismiss();
			}
		});
	}

	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = bgAlpha; // [0.0-1.0]
		// Only exactly 1 clears the dim flag; any other alpha, like 0.5f, turns it on.
		if (bgAlpha == 1) {
			mContext.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			mContext.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		mContext.getWindow().setAttributes(lp);
	}

	private class ItemsTextAdapter extends AbstractWheelTextAdapter {
		public ItemsTextAdapter(Context context) {
			super(context);
			setTextSize(16);
		}

		@Override
		protected CharSequence getItemText(int index) {
			return mDatas.get(index);
		}

		@Override
		public int getItemsCount() {
			return mDatas.size();
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			View view = null;
			// Indexes outside the list yield null instead of a view.
			if (index >= 0 && index < getItemsCount()) {
				if (convertView == null) {
					// New views are WheelTextView with separate default and current-item colors;
					// recycled ones keep the colors they were created with.
					convertView = new WheelTextView(context);
					((WheelTextView) convertView).setDefaultColor(Color.parseColor("#FFCCCCCC"));
					((WheelTextView) convertView).setCurrentColor(Color.parseColor("#00c36d"));
				}
				view = convertView;
				final WheelTextView textView = (WheelTextView) view;
				CharSequence text = getItemText(index);
				// A null item text is shown as an empty string.
				if (text == null) {
					text = "";
				}
				textView.setText(text);

				configureTextView(textView);
			}
			return view;
		}
	}

	/** 提交按钮接口 */
	public interface buttonClickInterface {
		/** 确定按钮点击事件 */
		public void submitClick(String content,int index);
	}

	public void setMbuttonClickInterface(
			final buttonClickInterface mbuttonClickInterface) {
		// Submit does nothing until this is called. Each call replaces the previous listener, and
		// the index is read from the wheel at click time, not when this is called.
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mbuttonClickInterface != null && !mDatas.isEmpty()) {
					// With an empty list, submit does nothing.
					mbuttonClickInterface.submitClick(mDatas.get(
							wheelView.getCurrentItem()), wheelView.getCurrentItem());
				}
			}
		});
	}
}
