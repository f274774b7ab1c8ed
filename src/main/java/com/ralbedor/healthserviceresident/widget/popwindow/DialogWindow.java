/*
 * Builds a reusable full-width dialog pop-up whose one inflated layout holds a title, name and
 * phone inputs, a tip text, cancel and submit buttons, an agree checkbox row and a lone
 * acknowledge button. Callers configure it through setters that switch groups of views between
 * VISIBLE and GONE and fill in texts, hints, input types and length limits. They then read the
 * inputs back with getNameContent, getPhoneContent and isCBCheck. Several setters share the same
 * views, so the last call decides their visibility. The host activity is dimmed at construction
 * and restored on dismiss.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.widget.ClearEditText;

/**
 * Describe:对话框弹窗
 */
public class DialogWindow extends PopupWindow{

    private Activity mContext;
    private View mMainView;
    private TextView tv_title,tv_nameDesc,tv_phoneDesc,tv_tipContent;
    private ClearEditText et_name,et_phone;
    private Button btn_cancel,btn_submit,btn_know;
    private RelativeLayout rlty_cancelSubmitBtn;
    /**
     * linearLayout is the view with id id_linearLayoutAgree; setShowCheckBoxContent and
     * setShowSingleButton both toggle it against rlty_cancelSubmitBtn.
     */
    private LinearLayout llty_editText,llty_name,llty_phone,linearLayout,llty_checkBox;
    private CheckBox cb_agree;
    
    public DialogWindow(Activity context) {
        super(context);
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMainView = inflater.inflate(R.layout.popwindow_dialog,null);
        tv_title = (TextView) mMainView.findViewById(R.id.tv_title);

        llty_editText = (LinearLayout) mMainView.findViewById(R.id.llty_input); //整个EditText布局
        llty_name = (LinearLayout) mMainView.findViewById(R.id.llty_name); //输入姓名的布局
        llty_phone = (LinearLayout) mMainView.findViewById(R.id.llty_phone); //输入电话的布局
        tv_nameDesc = (TextView) mMainView.findViewById(R.id.tv_nameDesc); //输入姓名顶部的描述
        et_name = (ClearEditText) mMainView.findViewById(R.id.et_name);
        tv_phoneDesc = (TextView) mMainView.findViewById(R.id.tv_phoneDesc); //输入电话顶部的描述
        et_phone = (ClearEditText) mMainView.findViewById(R.id.et_phone);
        tv_tipContent = (TextView) mMainView.findViewById(R.id.tv_tip); //提示内容
        rlty_cancelSubmitBtn = (RelativeLayout) mMainView.findViewById(R.id.rlty_cancelSubmitBtn);
        btn_cancel = (Button) mMainView.findViewById(R.id.btn_cancel);
        btn_submit = (Button) mMainView.findViewById(R.id.btn_submit);
        linearLayout = (LinearLayout) mMainView.findViewById(R.id.id_linearLayoutAgree);
        llty_checkBox = (LinearLayout) mMainView.findViewById(R.id.ll_check);
        cb_agree = (CheckBox) mMainView.findViewById(R.id.id_checkBoxAgree);
        btn_know = (Button) mMainView.findViewById(R.id.btn_know);

        //设置弹出窗体的View
        this.setContentView(mMainView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可获取焦点
        this.setFocusable(true);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Dims the host activity as soon as the window is constructed; the dismiss listener resets
        // alpha to 1.
        backgroundAlpha(0.5f);//0.0-1.0
        //添加pop窗口关闭事件
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // Tapping anywhere on the checkbox row flips the checkbox, so the whole row works as one
        // larger hit area.
        llty_checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_agree.setChecked(!cb_agree.isChecked());
            }
        });
        // Default cancel action. setCancelListener replaces this listener, so the replacement must
        // call dismiss itself if the window should close.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    //设置输入电话的布局是否显示
    public void setShowPhoneInput(boolean isShow){
        llty_phone.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    //设置是否显示勾选同意的布局
    public void setShowCheckBoxContent(boolean isShow){
        // Shows the agree area and hides the cancel/submit pair, or the reverse. llty_checkBox is
        // left as it is, so an earlier setShowSingleButton(true) keeps the checkbox row hidden.
        if (isShow){
            linearLayout.setVisibility(View.VISIBLE);
            rlty_cancelSubmitBtn.setVisibility(View.GONE);
        }else {
            linearLayout.setVisibility(View.GONE);
            rlty_cancelSubmitBtn.setVisibility(View.VISIBLE);
        }
    }

    //能否显示唯一的一个按钮
    public void setShowSingleButton(boolean isShow){
        // true leaves only the agree area, without its checkbox row; false hides that area and
        // shows the checkbox row and the cancel/submit pair.
        if (isShow){
            linearLayout.setVisibility(View.VISIBLE);
            llty_checkBox.setVisibility(View.GONE);
            rlty_cancelSubmitBtn.setVisibility(View.GONE);
        }else {
            linearLayout.setVisibility(View.GONE);
            llty_checkBox.setVisibility(View.VISIBLE);
            rlty_cancelSubmitBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     *设置唯一的一个按钮显示的标题
     */
    public void setSingleButtonText(String title){
        btn_know.setText(title);
    }

    /**
     * 设置屏幕透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        // Compares against exactly 1: alpha 1 clears FLAG_DIM_BEHIND, while any other value, such
        // as 0.5f, sets that alpha and adds the flag. setAttributes then applies the change.
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    //设置输入类型
    public void setInputType(int typeName,int typePhone){
        // -1 means leave that field's input type unchanged and any other value goes straight to
        // setInputType; for example, (-1, phoneType) changes only et_phone.
        if (typeName != -1){
            et_name.setInputType(typeName);
        }
        if (typePhone != -1){
            et_phone.setInputType(typePhone);
        }
    }

    /**
     * 设置标题内容
     *
     * @param title
     */
    public void setTitle(String title){
        // Null or empty titles are ignored, which keeps the text already shown.
        if (!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }
    }

    //设置输入框顶部描述的内容
    public void setInputDescText(String descName,String descPhone){
        // Switches the dialog into input mode by showing the input block and hiding the tip;
        // setTextTip does the reverse.
        llty_editText.setVisibility(View.VISIBLE);
        tv_tipContent.setVisibility(View.GONE);

        // Each description is applied only if it is non-empty, so passing null for one side keeps
        // that side's layout text.
        if (!TextUtils.isEmpty(descName)){
            tv_nameDesc.setText(descName);
        }
        if (!TextUtils.isEmpty(descPhone)){
            tv_phoneDesc.setText(descPhone);
        }
    }

    //设置输入框默认hint显示的内容
    public void setInputDescHintText(String descName,String descPhone){
        llty_editText.setVisibility(View.VISIBLE);
        tv_tipContent.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(descName)){
            et_name.setHint(descName);
        }
        if (!TextUtils.isEmpty(descPhone)){
            et_phone.setHint(descPhone);
        }
    }

        //设置输入框输入内容的长度
    public void setInputEditTextLength(int maxLengthName,int maxLengthPhone){
        // -1 skips a field; any other value replaces all of that field's filters with a single
        // LengthFilter of that size.
        if (maxLengthName != -1){
            et_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLengthName)});//设置输入长度
        }
        if (maxLengthPhone != -1){
            et_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLengthPhone)});//设置输入长度
        }
    }

    //设置EditText的默认内容
    public void setDefaultInputText(String textName){
        // Only the name field has a default-text setter, and a null or empty value leaves it
        // unchanged.
        if (!TextUtils.isEmpty(textName)){
            et_name.setText(textName);
        }
    }

    //获取输入的内容
    public String getNameContent(){
        // Returns the raw text, which may be empty, without trimming.
        return et_name.getText().toString();
    }

    //获取输入的电话内容
    public String getPhoneContent(){
        return et_phone.getText().toString();
    }

    //设置提示内容
    public void setTextTip(String tip){
        // An empty or null tip changes nothing, so the view mode stays as it was set before.
        if (!TextUtils.isEmpty(tip)){
            llty_editText.setVisibility(View.GONE);
            tv_tipContent.setVisibility(View.VISIBLE);
            tv_tipContent.setText(tip);
        }
    }

    /**
     * 设置按钮内容
     * @param text
     */
    public void setSubmitButtonText(String text){
        if (!TextUtils.isEmpty(text)){
            btn_submit.setText(text);
        }
    }

    //设置取消按钮内容
    public void setCancelButtonText(String text){
        if (!TextUtils.isEmpty(text)){
            btn_cancel.setText(text);
        }
    }

    /**
     * 设置取消按钮点击监听器
     * @param listener
     */
    public void setCancelListener(View.OnClickListener listener){
        // Replaces the default dismiss-on-cancel listener set in initView.
        btn_cancel.setOnClickListener(listener);
    }

    /**
     * 设置提交按钮点击监听器
     * @param listener
     */
    public void setSubmitListener(View.OnClickListener listener){
        btn_submit.setOnClickListener(listener);
    }

    /**
     * 设置知道按钮点击监听器
     * @param listener
     */
    public void setKnowListener(View.OnClickListener listener){
        // btn_know has no listener until this is called.
        btn_know.setOnClickListener(listener);
    }

    /**
     * 获取是否勾选的状态
     * @return
     */
    public boolean isCBCheck() {
        // Reads the checkbox directly, so the result reflects both direct taps and the row toggle.
        return cb_agree.isChecked();
    }
}
