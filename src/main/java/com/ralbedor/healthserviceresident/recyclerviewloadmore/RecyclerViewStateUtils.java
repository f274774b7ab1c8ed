/*
 * Drives the LoadingFooter at the bottom of a RecyclerView whose adapter is a
 * HeaderAndFooterRecyclerViewAdapter, and reads its state back. With any other adapter, or none,
 * each method does nothing or reports Normal. The footer is always read as the adapter's
 * getFooterView cast to LoadingFooter, so any footer added to that adapter must be a
 * LoadingFooter.
 */
package com.ralbedor.healthserviceresident.recyclerviewloadmore;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewStateUtils {
    /**
     * @param instance  传事例对象
     * @param recyclerView 列表控件
     * @param pageSize 每页的数据
     * @param state    状态
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView,
                                          int pageSize, LoadingFooter.State state,
                                          View.OnClickListener errorListener) {
        // Does nothing once the activity is finishing, so no footer view is built on a closing
        // context.
        if (instance == null || instance.isFinishing()) {
            return;
        }
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter == null || !(outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
            return;
        }
        HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
        // 已有footer则复用，否则新建
        LoadingFooter footerView;
        // An existing footer is reused so the new state goes to the one already shown instead of a
        // second one being stacked.
        if (headerAndFooterAdapter.getFooterViewsCount() > 0) {
            footerView = (LoadingFooter) headerAndFooterAdapter.getFooterView();
        } else {
            footerView = new LoadingFooter(instance);
        }

        // When the inner list holds fewer items than a page, for example 7 with pageSize 10, there
        // is no next page, so the footer is left untouched and the list only scrolls to its last
        // row.
        if (headerAndFooterAdapter.getInnerAdapter().getItemCount() < pageSize) {
            recyclerView.scrollToPosition(headerAndFooterAdapter.getItemCount() - 1);
            return;
        }
        // TheEnd removes the footer instead of showing it; other states are set on the footer
        // first, and it is added only if none is there yet.
        if (state == LoadingFooter.State.TheEnd) {
            if (headerAndFooterAdapter.getFooterViewsCount() != 0) {
                headerAndFooterAdapter.removeFooterView(footerView);
            }
        } else {
            footerView.setState(state);
            if (headerAndFooterAdapter.getFooterViewsCount() == 0) {
                headerAndFooterAdapter.addFooterView(footerView);
            }
            if (state == LoadingFooter.State.NetWorkError && errorListener != null) {
                footerView.setOnClickListener(errorListener);
            }
        }
        // Scrolling to the last position brings the added footer, or the last item after a
        // removal, into view.
        recyclerView.scrollToPosition(headerAndFooterAdapter.getItemCount() - 1);
    }
    /**
     * Reports the shown footer's state, or Normal when the adapter is unsuitable or has no footer
     * yet.
     */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        LoadingFooter.State state = LoadingFooter.State.Normal;
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter == null || !(outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
            return state;
        }
        HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
        LoadingFooter footerView;
        if (headerAndFooterAdapter.getFooterViewsCount() > 0) {
            footerView = (LoadingFooter) headerAndFooterAdapter.getFooterView();
            state = footerView.getState();
            return state;
        }
        return state;
    }
    /**
     * Changes only a footer that already exists; it never adds one and needs no Activity.
     */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter == null || !(outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
            return;
        }
        HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
        LoadingFooter footerView;
        if (headerAndFooterAdapter.getFooterViewsCount() > 0) {
            footerView = (LoadingFooter) headerAndFooterAdapter.getFooterView();
            footerView.setState(state);
        }
    }
}
