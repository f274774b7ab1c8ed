/*
 * Reads display metrics from a Context to give the screen width in pixels and to convert dp to
 * pixels.
 */
package com.ralbedor.healthserviceresident.utils;

import android.content.Context;

/**
 * 屏幕尺寸和单位换算
 */
public class DensityUtil {

    /**
     * dp 转 px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds the result, e.g. 3dp at density 1.5 gives 4.5 + 0.5
        // = 5px.
        return (int) (dpValue * getScreenDendity(context) + 0.5f);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕密度，即 1dp 对应的 px 数
     */
    public static float getScreenDendity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
