/*
 * Narrows a TabLayout's selection indicator by resizing its tab views: each tab gets an equal
 * share of the strip width, zero padding and side margins, and the indicator under a tab shrinks
 * with it.
 */
package com.ralbedor.healthserviceresident.utils;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * TabLayout 指示器宽度调整
 */
public class TabLayoutUtil {

    /**
     * 指示器跟随每个 tab 的宽度，这里让 tab 平分宽度并在左右留出 leftDip、rightDip 的间距，
     * 指示器随之变窄。需在 TabLayout 布局完成后调用（如 post 中）。
     */
    public static void setUpIndicatorWidth(Context context, TabLayout tabLayout, int leftDip, int rightDip) {
        // Without a child, getChildAt(0) would return null and there would be no tab strip to
        // cast.
        if (tabLayout.getChildCount() == 0) {
            return;
        }
        // TabLayout 唯一的子 View 是放 tab 的 LinearLayout
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        int left = DensityUtil.dip2px(context, leftDip);
        int right = DensityUtil.dip2px(context, rightDip);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View child = tabStrip.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 makes the tabs split the strip evenly, e.g. three tabs on a
            // 1080px strip get 360px each before margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
