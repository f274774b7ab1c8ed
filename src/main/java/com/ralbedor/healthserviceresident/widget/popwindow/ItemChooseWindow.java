/*
 * Shows a full-width pop-up with two text buttons whose texts, visibility and click listeners the
 * caller sets. The window dims the host activity when built and restores it on dismiss. It does
 * not close itself when a button is tapped, so the listeners passed in decide whether to call
 * dismiss.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;

/**
 * Describe:选中recyclerview的item弹出框
 */
public class ItemChooseWindow extends PopupWindow {
    private Activity mContext;
    private View mMainView;
    private TextView tv_set_read, tv_delete;

    public ItemChooseWindow(Activity context) {
        super(context);
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMainView = inflater.inflate(R.layout.popwindow_item_choose, null);
        tv_set_read = (TextView) mMainView.findViewById(R.id.tv_set_read);
        tv_delete = (TextView) mMainView.findViewById(R.id.tv_delete);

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

        // Dimming starts at construction, not when the window is shown.
        backgroundAlpha(0.5f);//0.0-1.0
        //添加pop窗口关闭事件
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置屏幕透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        // Only exactly 1 clears FLAG_DIM_BEHIND; for example, 0.5f sets half alpha and adds the
        // flag.
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    //设置两个tv按钮的内容
    public void setItemText(String left, String right) {
        // Texts are set as given, with no empty check, unlike the setters in DialogWindow.
        tv_set_read.setText(left);
        tv_delete.setText(right);
    }

    //设置两个tv按钮的显示与否
    public void setItemVisible(boolean isShowL, boolean isShowR) {
        // Uses GONE rather than INVISIBLE, so a hidden button gives up its space in the layout.
        tv_set_read.setVisibility(isShowL ? View.VISIBLE : View.GONE);
        tv_delete.setVisibility(isShowR ? View.VISIBLE : View.GONE);
    }

    //第一个tv按钮绑定监听器
    public void setFirstClickListener(View.OnClickListener listener) {
        // tv_set_read receives the first listener and tv_delete the second, and each call replaces
        // the previous listener on that view.
        tv_set_read.setOnClickListener(listener);
    }

    //第二个tv按钮绑定监听器
    public void setSecondClickListener(View.OnClickListener leftListener) {
        tv_delete.setOnClickListener(leftListener);
    }
}
