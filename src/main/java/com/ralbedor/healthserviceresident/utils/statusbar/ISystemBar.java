package com.ralbedor.healthserviceresident.utils.statusbar;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;

/**
 * 系统栏（状态栏）操作，不同系统版本各有实现
 */
public interface ISystemBar {

    /**
     * 设置状态栏颜色
     */
    void setStatusBarColor(Activity activity, int statusColor);

    /**
     * 带 CollapsingToolbarLayout 的界面设置状态栏颜色
     */
    void setStatusBarColorForCollapsingToolbar(Activity activity, AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout,
                                               Toolbar toolbar, int statusColor);

    /**
     * 透明状态栏，内容延伸到状态栏下面
     */
    void translucentStatusBar(Activity activity, boolean hideStatusBarBackground);

    /**
     * 显示系统栏（退出全屏）
     */
    void showSystemBars(Activity activity);

    /**
     * 隐藏系统栏（全屏）
     */
    void hideSystemBars(Activity activity);
}
