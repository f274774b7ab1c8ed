/*
 * Implements ISystemBar with colour and translucency methods that do nothing, leaving only
 * fullscreen toggling, which works through the window's FLAG_FULLSCREEN bit.
 */
package com.ralbedor.healthserviceresident.utils.statusbar.impl;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;

import com.ralbedor.healthserviceresident.utils.statusbar.ISystemBar;

public class SystemBarCompatNone implements ISystemBar {

    @Override
    public void setStatusBarColor(Activity activity, int statusColor) {

    }

    @Override
    public void setStatusBarColorForCollapsingToolbar(Activity activity, AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout,
                                                      Toolbar toolbar, int statusColor) {
    }

    @Override
    public void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {

    }

    @Override
    public void showSystemBars(Activity activity) {
        // setFlags changes only the bits in the mask; the complement of FLAG_FULLSCREEN has that
        // bit at 0, so this clears fullscreen and leaves every other flag as it was.
        activity.getWindow().setFlags(~WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void hideSystemBars(Activity activity) {
        // Sets the fullscreen bit to hide the status bar; the mask again limits the change to that
        // one flag.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
