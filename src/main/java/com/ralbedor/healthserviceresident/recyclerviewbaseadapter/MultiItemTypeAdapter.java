/*
 * Lets each row pick its layout through a list of ItemViewDelegate objects. getItemViewType asks
 * the delegates in order and returns the index of the first one that accepts the item.
 * onCreateViewHolder inflates that delegate's layout and attaches the click listeners, and
 * onBindViewHolder hands the item to the same delegate. The data list is kept by reference, so
 * edits made through getDatas need their own notify call, while addItem and removeItem notify on
 * their own.
 */
package com.ralbedor.healthserviceresident.recyclerviewbaseadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 多种条目类型的RecyclerView适配器：每种类型由一个ItemViewDelegate负责，
 * 类型值为delegate添加的顺序
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private final Context mContext;
    private final List<T> mDatas;
    /**
     * The index in this list is the view type, so when several delegates accept an item, the one
     * added earliest wins.
     */
    private final List<ItemViewDelegate<T>> mDelegates = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        mDelegates.add(delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDatas.get(position);
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        // With no delegates added, every position ends up here.
        throw new IllegalArgumentException("No ItemViewDelegate matches the item at position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent,
                mDelegates.get(viewType).getItemViewLayoutId());
        setListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Picks the delegate from the holder's view type rather than asking the delegates again,
        // so the binder always matches the inflated layout.
        mDelegates.get(holder.getItemViewType()).convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here.
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * 在position处插入一条数据并刷新
     */
    public void addItem(T item, int position) {
        // position may run from 0 to size inclusive; the notice uses the data index, and a
        // wrapping header adapter shifts it by its header count through its observer.
        mDatas.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * 删除第position条数据并刷新
     */
    public void removeItem(int position) {
        // position must be 0 to size minus 1, or the list throws IndexOutOfBoundsException.
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * 点击回调中的position是条目在RecyclerView所挂适配器中的位置（外层包装了头部时含头部数）
     */
    private void setListener(final ViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because a recycled holder is rebound to other
                // rows; clicks that report NO_POSITION are dropped.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    return mOnItemClickListener.onItemLongClick(v, holder, position);
                }
                // Returning false leaves the long press unconsumed when there is no listener or no
                // valid position.
                return false;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
