/*
 * Gives every RecyclerView item the same inset on all four sides, sized from a dimension resource.
 */
package com.ralbedor.healthserviceresident.widget.recycleviewitemdivider;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 每个条目四周留出同样的外边距（取自尺寸资源）
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {
    private final int margin;

    public MarginDecoration(Context context, int marginDimenRes) {
        // Resolved once here and rounded to whole pixels by getDimensionPixelSize; it is not read
        // again afterwards.
        margin = context.getResources().getDimensionPixelSize(marginDimenRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(margin, margin, margin, margin);
    }
}
