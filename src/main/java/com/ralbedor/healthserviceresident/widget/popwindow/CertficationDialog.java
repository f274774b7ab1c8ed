/*
 * Shows a full-width popup asking the user to complete real-name certification, and dims the host
 * activity's window while the popup is up. The button with id btn_cancel, labelled 去认证, dismisses
 * the popup and starts CertificationActivity. The button with id btn_submit, labelled 知道了, only
 * dismisses. The dimming starts as soon as the popup is constructed, and the dismiss listener
 * restores the window however the popup is closed.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.CertificationActivity;

public class CertficationDialog extends PopupWindow{
	
	private Activity context;

	/**
	 * The view is built and the window is dimmed right away, so a constructed dialog should be
	 * shown or dismissed to undo the dim.
	 */
	public CertficationDialog(Activity context){
		super(context);
		this.context = context;
		initView();
	}
	
	private void initView(){
		View view = LayoutInflater.from(context).inflate(R.layout.system_dialog,null);
        TextView textViewTitle = (TextView)view.findViewById(R.id.tv_title);
        TextView textViewTip = (TextView)view.findViewById(R.id.tv_tip);
        Button buttonCancel = (Button)view.findViewById(R.id.btn_cancel);
        Button buttonSubmit = (Button)view.findViewById(R.id.btn_submit);

        textViewTitle.setText("您尚未实名认证，是否进行实名认证？");
        // The tip text is a string resource parsed as HTML, so markup in it is rendered.
        textViewTip.setText(Html.fromHtml(context.getResources().getString(R.string.certification_tip)));
        buttonSubmit.setText("知道了");
        buttonCancel.setText("去认证");

		setContentView(view);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		
		// A fully transparent background, so only the inflated layout is visible.
		ColorDrawable dw = new ColorDrawable(0x00000000);  
	    this.setBackgroundDrawable(dw); 
		backgroundAlpha(0.5f);
		
		// Runs on every dismissal, including outside taps and the back key, and restores full
		// opacity.
		setOnDismissListener(new OnDismissListener() {			
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});

		buttonSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backgroundAlpha(1f);
				dismiss();
			}
		});

		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backgroundAlpha(1f);
				dismiss();
				// Starts certification after dismissing. The new-task flag is added to the intent
				// even though the context here is an Activity.
				Intent it = new Intent(context,CertificationActivity.class);
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(it);
			}
		});
	}
	
	/**
	 * Sets the host window's alpha. A value of exactly 1 also clears the dim flag, and any other
	 * value adds it. For example, 0.5 gives a half-transparent, dimmed window. setAttributes is
	 * needed for the change to take effect.
	 */
	public void backgroundAlpha(float bgAlpha)
	{
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
	    lp.alpha = bgAlpha; //0.0-1.0
	    if (bgAlpha == 1) 
	    {
	      context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	    } 
	    else 
	    {
	      context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	    }
	    context.getWindow().setAttributes(lp);
	}

}
