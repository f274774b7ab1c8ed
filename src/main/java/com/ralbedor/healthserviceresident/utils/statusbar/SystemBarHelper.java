/*
 * Picks one status bar implementation when the class loads and forwards each static call to it. On
 * Lollipop and later, a private subclass overrides color and translucency handling by changing
 * window flags and decor view visibility bits. Earlier versions use SystemBarCompatNone unchanged.
 * hideSystemBars runs SystemBarCompatNone's version in both cases.
 */
package com.ralbedor.healthserviceresident.utils.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralbedor.healthserviceresident.utils.statusbar.impl.SystemBarCompatNone;

/**
 * 状态栏工具。5.0 及以上可以改状态栏颜色和透明；更低的版本只支持全屏切换。
 */
public class SystemBarHelper {

    /**
     * Evaluated once. The SDK version cannot change at runtime, so every later call goes to the
     * same object.
     */
    private static final ISystemBar IMPL = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
            ? new SystemBarCompatLollipop() : new SystemBarCompatNone();

    public static void setStatusBarColor(Activity activity, int statusColor) {
        IMPL.setStatusBarColor(activity, statusColor);
    }

    /**
     * @param hideStatusBarBackground true 状态栏完全透明；false 保留半透明黑色背景
     */
    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        IMPL.translucentStatusBar(activity, hideStatusBarBackground);
    }

    public static void hideSystemBars(Activity activity) {
        IMPL.hideSystemBars(activity);
    }

    /**
     * 5.0 及以上：直接设置 Window 的状态栏颜色
     */
    private static class SystemBarCompatLollipop extends SystemBarCompatNone {

        @Override
        public void setStatusBarColor(Activity activity, int statusColor) {
            Window window = activity.getWindow();
            // FLAG_TRANSLUCENT_STATUS would override the color, and the window draws its status
            // bar color only while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so both flags are
            // settled first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 内容回到状态栏下方
            View decorView = window.getDecorView();
            // ANDing with the complements removes only these two bits and keeps any other
            // visibility bits already set.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN & ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(statusColor);
        }

        @Override
        public void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = window.getDecorView();
            // ORing adds the bits without clearing others. LAYOUT_FULLSCREEN lets content extend
            // under the bar, and LAYOUT_STABLE keeps the reported insets steady while bars show or
            // hide.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // 0x33000000 is ARGB black with alpha 0x33, that is 51 of 255 or about 20 percent
            // opacity.
            window.setStatusBarColor(hideStatusBarBackground ? Color.TRANSPARENT : 0x33000000);
        }
    }
}
