/*
 * Turns RecyclerView touches into item click and long-press callbacks by feeding every event into
 * one GestureDetectorCompat. Both touch hooks first record which RecyclerView is dispatching; the
 * detector's callbacks then find the child under the event point in that view and pass its
 * ViewHolder to the abstract handlers, which subclasses implement.
 */
package com.ralbedor.healthserviceresident.widget;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView条目的单击和长按监听，按手势落点找到条目。
 * 落点在当前分发事件的RecyclerView里查找，构造参数只用来取Context。
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private final GestureDetectorCompat mGestureDetector;
    /**
     * Set on each event before the detector runs, so findViewHolder searches the view that the
     * current gesture belongs to.
     */
    private RecyclerView mTouchedRecyclerView;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        RecyclerView.ViewHolder vh = findViewHolder(e);
                        if (vh != null) {
                            onItemClick(vh);
                        }
                        // Returns true even when no item lies under the tap; a tap on empty space
                        // calls no handler.
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        RecyclerView.ViewHolder vh = findViewHolder(e);
                        if (vh != null) {
                            onLongClick(vh);
                        }
                    }
                });
    }

    private RecyclerView.ViewHolder findViewHolder(MotionEvent e) {
        // Null until the first touch event has arrived.
        if (mTouchedRecyclerView == null) {
            return null;
        }
        View child = mTouchedRecyclerView.findChildViewUnder(e.getX(), e.getY());
        // A point between items or past the last one finds no child and yields null, so no handler
        // fires.
        return child == null ? null : mTouchedRecyclerView.getChildViewHolder(child);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mTouchedRecyclerView = rv;
        mGestureDetector.onTouchEvent(e);
        // Returning false leaves the gesture to the RecyclerView and its items; the detector only
        // watches the events.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mTouchedRecyclerView = rv;
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onLongClick(RecyclerView.ViewHolder vh);
}
