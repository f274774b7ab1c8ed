/*
 * Draws a separator after each item of a linear RecyclerView. getItemOffsets reserves a strip of
 * mDividerHeight below the item (vertical) or to its right (horizontal), and onDraw paints into
 * that strip. It paints with either the theme's list divider drawable or a solid colour paint,
 * depending on the constructor. hasLine is the one rule both methods share for skipping the last
 * item.
 */
package com.ralbedor.healthserviceresident.widget.recycleviewitemdivider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 线性列表的分割线。orientation为列表方向：VERTICAL时画在条目下方，HORIZONTAL时画在条目右侧。
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private Paint mPaint;
    /**
     * Each constructor sets only one of mPaint and mDivider, and drawLine paints with whichever is
     * non-null.
     */
    private Drawable mDivider;
    /** 分割线宽度（高度），单位像素 */
    private int mDividerHeight = 2;
    private final int mOrientation;
    /** 最后一个条目后是否也有分割线 */
    private boolean mDrawLastLine = true;

    /**
     * 使用主题中的listDivider作为分割线
     */
    public RecycleViewDivider(Context context, int orientation) {
        mOrientation = orientation;
        // The theme drawable is stretched into a strip of the default 2-pixel thickness, whatever
        // its own size.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * @param dividerHeight 分割线宽度（像素）
     * @param dividerColor  分割线颜色
     */
    public RecycleViewDivider(int orientation, int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setDrawLastLine(boolean drawLastLine) {
        mDrawLastLine = drawLastLine;
    }

    private boolean hasLine(View child, RecyclerView parent) {
        if (mDrawLastLine) {
            return true;
        }
        // With the last line turned off, only the final adapter item is skipped, and a missing
        // adapter leaves every child with a line.
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        return adapter == null || position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasLine(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            // The reserved strip equals the line thickness, so the line drawn in onDraw lands in
            // the gap rather than over the next item.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (!hasLine(child, parent)) {
                continue;
            }
            // Margins are added so the line starts past the item's own bottom or right margin,
            // where the reserved offset begins.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom() + params.bottomMargin;
                // The line spans the parent's width inside its left and right padding.
                drawLine(c, parent.getPaddingLeft(), top,
                        parent.getMeasuredWidth() - parent.getPaddingRight(), top + mDividerHeight);
            } else {
                int left = child.getRight() + params.rightMargin;
                drawLine(c, left, parent.getPaddingTop(),
                        left + mDividerHeight, parent.getMeasuredHeight() - parent.getPaddingBottom());
            }
        }
    }

    private void drawLine(Canvas c, int left, int top, int right, int bottom) {
        if (mDivider != null) {
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
        if (mPaint != null) {
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }
}
