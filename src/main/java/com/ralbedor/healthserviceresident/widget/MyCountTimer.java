/*
 * Counts a text view down for 120 seconds by default, showing the remaining whole seconds and
 * keeping the view disabled while ticking, then restores a string resource and re-enables it on
 * finish. Optional text colors and background resources are applied only when their stored value
 * is greater than zero, so the constructors that leave them at zero skip those calls.
 */
package com.ralbedor.healthserviceresident.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;

/**
 * 自定义倒计时
 */
public class MyCountTimer extends CountDownTimer {

    /**
     * 120s
     **/
    public final static int TIME_COUNT = 120000;

    private TextView btn_varify;
    private int endStrRid;
    private int normalbg;
    private int timingbg;

    private int normalColor;//默认颜色
    private int timingColor;//计时中颜色


    /**
     * Chains to the one-view constructor first, so the duration is 120000 ms at a 1000 ms interval
     * and the end text is the default string; only the two colors are added here.
     */
    public MyCountTimer(TextView btn_varify, int normalColor, int timingColor) {
        this(btn_varify);
        this.normalColor = normalColor;
        this.timingColor = timingColor;
    }

    public MyCountTimer(TextView btn_varify) {
        super(TIME_COUNT, 1000);
        this.btn_varify = btn_varify;
        this.endStrRid = R.string.txt_getMsgCode_validate;
    }

    /**
     * Sets no colors, so normalColor and timingColor stay 0 and the color calls in onTick and
     * onFinish are skipped.
     */
    public MyCountTimer(long millisInFuture, long countDownInterval, TextView btn_varify, int endStrRid, int normalbg, int timingbg) {
        super(millisInFuture, countDownInterval);
        this.btn_varify = btn_varify;
        this.endStrRid = endStrRid;
        this.normalbg = normalbg;
        this.timingbg = timingbg;
    }

    @Override
    public void onFinish() {
        if (normalColor > 0)
            btn_varify.setTextColor(normalColor);
        if (normalbg > 0)
            btn_varify.setBackgroundResource(normalbg);
        btn_varify.setText(endStrRid);
        btn_varify.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (timingColor > 0)
            btn_varify.setTextColor(timingColor);
        if (timingbg > 0)
            btn_varify.setBackgroundResource(timingbg);
        // Integer division truncates, so 119400 ms left shows "119".
        btn_varify.setText(millisUntilFinished / 1000 + "");
        btn_varify.setEnabled(false);
    }

}
