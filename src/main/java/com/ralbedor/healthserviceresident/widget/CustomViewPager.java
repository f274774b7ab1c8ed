/*
 * A ViewPager that takes its height from one registered page's content. Pages register their root
 * views by position, resetHeight chooses which one is current and requests layout, and onMeasure
 * measures that view to fix its own height exactly.
 */
package com.ralbedor.healthserviceresident.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 高度随当前页内容变化的ViewPager：各页用setObjectForPosition登记自己的根View，
 * resetHeight(position)后按该页内容的实际高度重新测量。
 */
public class CustomViewPager extends ViewPager {
    /**
     * Registered page roots keyed by position; registering the same position again replaces the
     * earlier view.
     */
    private final Map<Integer, View> mChildrenViews = new HashMap<>();
    private int mCurrent = 0;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = mChildrenViews.get(mCurrent);
        if (child != null) {
            // An unspecified height lets the page report its full content height rather than one
            // capped by the pager.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = child.getMeasuredHeight();
            // A measured height of zero keeps the height spec the parent passed in.
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 按position页的内容重新计算高度
     */
    public void resetHeight(int position) {
        mCurrent = position;
        // For an unregistered page no layout is requested, but mCurrent still changes and is used
        // at the next measure.
        if (mChildrenViews.containsKey(position)) {
            requestLayout();
        }
    }

    /**
     * 登记第position页的根View
     */
    public void setObjectForPosition(View view, int position) {
        mChildrenViews.put(position, view);
    }
}
