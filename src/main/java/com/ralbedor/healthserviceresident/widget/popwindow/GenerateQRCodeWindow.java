/*
 * Shows a full-width pop-up with a caller-given title and notice and a QR code image that
 * GenerateQRcode fills from a string. The title and notice are set at construction, and the code
 * image stays empty until GenerateQRcode is called. The host activity is dimmed when the window is
 * built. Any dismiss restores full brightness, including one triggered by a tap on the content
 * view.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;
import com.google.zxing.BGAQRCodeUtil;
import com.google.zxing.encode.QRCodeEncoder;

/**
 * Describe:生成二维码弹窗
 */
public class GenerateQRCodeWindow extends PopupWindow{

    private Activity mContext;
    private View mMainView;
    private TextView tv_title,tv_notice;
    private ImageView iv_QRcode;
    private String title,notice;
    public GenerateQRCodeWindow(Activity context,String title,String notice) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.notice = notice;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMainView = inflater.inflate(R.layout.popwindow_my_qrcode,null);
        tv_title = (TextView) mMainView.findViewById(R.id.tv_title);
        tv_notice = (TextView) mMainView.findViewById(R.id.tv_notice);
        iv_QRcode = (ImageView) mMainView.findViewById(R.id.iv_QRcode);

        tv_title.setText(title);
        tv_notice.setText(notice);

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

        backgroundAlpha(0.5f);//0.0-1.0
        //添加pop窗口关闭事件
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Any tap on the content closes the window. Alpha is reset here and again by the dismiss
        // listener, and both calls set the same value of 1.
        mMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                dismiss();
            }
        });
    }

    /**
     * 生成二维码
     * @param content
     */
    public void GenerateQRcode(String content){
        try {
            Bitmap logomap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_login_logo);
            // Encodes content at a size of BGAQRCodeUtil.dp2px(mContext, 200), passing the
            // ic_login_logo bitmap as the logo.
            Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(content, BGAQRCodeUtil.dp2px(mContext, 200), logomap);
            iv_QRcode.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        // Exactly 1 clears FLAG_DIM_BEHIND; any other alpha, such as 0.5f from initView, adds the
        // flag before setAttributes applies the change.
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }
}
