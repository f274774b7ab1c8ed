/*
 * Tracks the last visible adapter position while the list scrolls. When scrolling comes to rest
 * with that position at the final item, it calls onLoadNextPage so a subclass can fetch more. Only
 * LinearLayoutManager (which includes its grid subclass) and StaggeredGridLayoutManager update the
 * tracked position.
 */
package com.ralbedor.healthserviceresident.recyclerviewloadmore;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 列表滑动到最后一项并停下时回调onLoadNextPage，用于分页加载
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * 最后一个可见条目的位置
     */
    private int lastVisibleItemPosition;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            // Each span reports its own last visible item, and the largest is the furthest one
            // shown: spans at 17 and 19 give 19.
            int max = positions[0];
            for (int p : positions) {
                max = Math.max(max, p);
            }
            lastVisibleItemPosition = max;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // With 20 items the check passes once position 19 is visible, and a footer row counts as
        // that last item. Requiring at least one child keeps an empty list from matching, since 0
        // >= -1. The call repeats each time scrolling stops at the end, so a subclass needs its
        // own loading state to avoid duplicate requests.
        if (visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE
                && lastVisibleItemPosition >= totalItemCount - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    /**
     * 加载下一页，由子类实现具体请求
     */
    public void onLoadNextPage(View view) {
    }
}
