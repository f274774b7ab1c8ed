/*
 * Shows a full-screen popup with a five-row wheel for choosing one string from a list, under a
 * given title, and dims the host window while open. The wheel starts at the given preselected text
 * when that text is in the list, otherwise at the first item. Submit and cancel do nothing until
 * their callbacks are installed through the two setters, and neither one dismisses the popup
 * itself. The inner adapter reads mDatas live for its item count and text.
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
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;

import java.util.ArrayList;

import kankan.wheel.widget.WheelTextView;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class ChooseNationPicker extends PopupWindow {

	private Activity mContext;
	private ArrayList<String> mDatas = new ArrayList<String>();
	private WheelView wheelView;
	private View mMainView;
	private TextView btn_submit;
	private TextView btn_cancel,textViewTitle;
    /**
     * Text to preselect; it is filled from the constructor parameter named selectedTime.
     */
    private String selectedText = "";
    private String title = "";
	public ChooseNationPicker(Activity context, ArrayList<String> datas,String selectedTime, String title){
		super(context);
		this.mContext = context;
		this.mDatas = datas;
        this.selectedText = selectedTime;
        this.title = title;
		initView();
	}
	
	private void initView(){
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);      
		mMainView = inflater.inflate(R.layout.choosenation_picker_layout, null);  

		
		wheelView = (WheelView)mMainView.findViewById(R.id.items);
		wheelView.setVisibleItems(5);
		wheelView.setViewAdapter(new ItemsTextAdapter(mContext));

        // Preselection falls back to index 0 when the text is empty or not found. For example,
        // with a list of three items and the text matching the last one, the wheel starts at 2;
        // with text not in the list, it starts at 0.
        if(!TextUtils.isEmpty(selectedText) && mDatas.indexOf(selectedText) != -1) {
            int index = mDatas.indexOf(selectedText);
            wheelView.setCurrentItem(index);
        }else {
            wheelView.setCurrentItem(0);
        }

		btn_submit = (TextView)mMainView.findViewById(R.id.tv_submit);
		btn_cancel = (TextView)mMainView.findViewById(R.id.tv_cancel);
		textViewTitle = (TextView)mMainView.findViewById(R.id.tv_title);
		textViewTitle.setText(title);

		
		setContentView(mMainView);
		setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
		// Unlike the other popups, this one fills the whole screen in height.
		setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x00000000);  
        this.setBackgroundDrawable(dw); 
		// Dims at construction; the dismiss listener below undoes it.
		backgroundAlpha(0.5f);
		
		setOnDismissListener(new OnDismissListener() {			
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		
	}
	
	/**
	 * Exactly 1 clears the dim flag; other values add it. The new alpha is applied by
	 * setAttributes.
	 */
	public void backgroundAlpha(float bgAlpha)
	  {
	    WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
	    lp.alpha = bgAlpha; //0.0-1.0
	    if (bgAlpha == 1) 
	    {
	      mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	    } 
	    else 
	    {
	      mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	    }
	    mContext.getWindow().setAttributes(lp);
	  }
	  
	/**
	 * Passes the current wheel item and its index to the callback. With an empty list, mDatas.get
	 * throws here.
	 */
	public void setMbuttonClickInterface(final buttonClickInterface mbuttonClickInterface){
		btn_submit.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(mbuttonClickInterface != null){
					mbuttonClickInterface.submitClick(mDatas.get(wheelView.getCurrentItem()),wheelView.getCurrentItem());
				}
			}
		});
	}

    /**
     * Only forwards the tap; closing the popup is left to the callback.
     */
    public void setCancelButtonClickInterface(final buttonCancelClickInterface mbuttonCancelClickInterface){
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mbuttonCancelClickInterface != null){
                    mbuttonCancelClickInterface.cancelButtonClick();
                }
            }
        });
    }
	
	public interface buttonClickInterface{
		void submitClick(String item, int index);
	}

    public interface buttonCancelClickInterface{
        void cancelButtonClick();
    }
	
	/**
	 * Has no copy of its own, so the item count and text always reflect mDatas at the time of the
	 * call.
	 */
	private class ItemsTextAdapter extends AbstractWheelTextAdapter {
	    /**
	     * Constructor
	     */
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
	        // Sets a normal sans-serif face on every text view the base adapter configures.
	        view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
	    }
	    @Override
	    public View getItem(int index, View convertView, ViewGroup parent) {
	    	// Any index outside 0 to size minus 1 yields null instead of a view.
	    	if (index >= 0 && index < getItemsCount()) {
	            // A new WheelTextView gets its default and current colours once; recycled views
	            // keep the colours they already have.
	            if (convertView == null) {
	                convertView = new WheelTextView(context);
	                ((WheelTextView)convertView).setDefaultColor(Color.parseColor("#FFCCCCCC"));
	                ((WheelTextView)convertView).setCurrentColor(Color.parseColor("#00c36d"));
	            }
	            WheelTextView textView = (WheelTextView) convertView;
	            CharSequence text = getItemText(index);//为每一条取数据
	            // A null item is shown as empty text rather than passed to setText.
	            if (text == null) {
	                text = "";
	            }
	            textView.setText(text);
	            // Styling is reapplied after setting the text, so recycled views get the same font
	            // as new ones.
	            configureTextView(textView);
	            return convertView;
	        }
	    	return null;
	    }
	}

}
