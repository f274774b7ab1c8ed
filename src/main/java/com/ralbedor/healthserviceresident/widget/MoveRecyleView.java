/*
 * A RecyclerView that settles touch ownership with its parent while dispatching. On press it
 * forbids the parent to intercept; on each move it compares distance from the press point and
 * hands the gesture back once it is more vertical than horizontal. mDownX and mDownY keep the
 * press point between these events.
 */
package com.ralbedor.healthserviceresident.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * 放在纵向滚动容器里的横向翻页RecyclerView：横向拖动时不让父容器拦截，纵向拖动时交还给父容器
 */
public class MoveRecyleView extends RecyclerView {
    private float mDownX;
    private float mDownY;

    public MoveRecyleView(Context context) {
        super(context);
    }

    public MoveRecyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveRecyleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        if (parent != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    // The gesture is claimed up front so the parent cannot start scrolling before
                    // the direction is known.
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = Math.abs(ev.getX() - mDownX);
                    float dy = Math.abs(ev.getY() - mDownY);
                    // E.g. a move 10px sideways and 30px down releases the parent; equal distances
                    // keep the gesture here. Only a new press claims it again.
                    if (dy > dx) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
