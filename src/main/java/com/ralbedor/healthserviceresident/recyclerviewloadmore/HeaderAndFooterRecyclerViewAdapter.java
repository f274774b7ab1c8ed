/*
 * Lays out header Views, then the inner adapter's rows, then footer Views, and maps each outer
 * position back to the inner adapter by subtracting the header count. Header types are 200000 plus
 * the header index and footer types are 300000 plus the footer index. onCreateViewHolder turns
 * those ranges back into holders that wrap the stored Views and passes every other type on. An
 * observer re-issues the inner adapter's change notices at shifted positions.
 */
package com.ralbedor.healthserviceresident.recyclerviewloadmore;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 包装内部适配器，在其前后加上头部和尾部View（如加载更多的LoadingFooter）。
 * 内部适配器的数据变化按头部数偏移后同步通知。
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Inner view types must avoid 200000 to 200000 plus headers minus 1, and 300000 to 300000 plus
     * footers minus 1, or they are taken for header or footer types.
     */
    private static final int TYPE_HEADER_VIEW = 200000;
    private static final int TYPE_FOOTER_VIEW = 300000;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mInnerAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();

    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Adds the header count: with 1 header, an inner insert at 4 is reported at 5. Footers
            // need no shift because they sit after the inner range.
            notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    @SuppressWarnings("unchecked")
    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        // Registered once here; inner notices reach RecyclerView through this wrapper, so the
        // inner adapter keeps notifying with its own indexes.
        mInnerAdapter.registerAdapterDataObserver(mDataObserver);
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    public void addHeaderView(View header) {
        mHeaderViews.add(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        mFooterViews.add(footer);
        notifyDataSetChanged();
    }

    public void removeFooterView(View view) {
        // View does not override equals, so the match is by identity; removing a View that is not
        // present changes nothing but still refreshes the list.
        mFooterViews.remove(view);
        notifyDataSetChanged();
    }

    /**
     * 返回第一个尾部View，没有时为null
     */
    public View getFooterView() {
        return getFooterViewsCount() > 0 ? mFooterViews.get(0) : null;
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    public boolean isHeader(int position) {
        return getHeaderViewsCount() > 0 && position < getHeaderViewsCount();
    }

    public boolean isFooter(int position) {
        // Measured against the full count including headers: with 1 header, 5 inner rows and 1
        // footer, only position 6 is a footer.
        return getFooterViewsCount() > 0 && position >= getItemCount() - getFooterViewsCount();
    }

    @Override
    public int getItemCount() {
        return getHeaderViewsCount() + mInnerAdapter.getItemCount() + getFooterViewsCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderViewsCount();
        int inner = mInnerAdapter.getItemCount();
        if (position < headers) {
            return TYPE_HEADER_VIEW + position;
        } else if (position < headers + inner) {
            return mInnerAdapter.getItemViewType(position - headers);
        }
        // The footer index is what remains after the headers and inner rows: in that example,
        // position 6 gives 300000 + 6 - 1 - 5 = 300000.
        return TYPE_FOOTER_VIEW + position - headers - inner;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int headerIndex = viewType - TYPE_HEADER_VIEW;
        int footerIndex = viewType - TYPE_FOOTER_VIEW;
        if (headerIndex >= 0 && headerIndex < mHeaderViews.size()) {
            return new ViewHolder(mHeaderViews.get(headerIndex));
        } else if (footerIndex >= 0 && footerIndex < mFooterViews.size()) {
            return new ViewHolder(mFooterViews.get(footerIndex));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headers = getHeaderViewsCount();
        // Header and footer holders wrap prepared Views, so only inner positions are bound.
        if (position >= headers && position < headers + mInnerAdapter.getItemCount()) {
            mInnerAdapter.onBindViewHolder(holder, position - headers);
        }
    }

    /**
     * A plain holder around a header or footer View; the subclass exists because
     * RecyclerView.ViewHolder is abstract.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
