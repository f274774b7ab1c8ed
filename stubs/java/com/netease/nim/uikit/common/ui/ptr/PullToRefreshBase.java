/*
 * Stand-in for the IM UI kit's pull-to-refresh base view: wraps a refreshable view. Dragging down
 * while it shows its start (modes PULL_FROM_START, BOTH), or up while it shows its end
 * (PULL_FROM_END, BOTH), further than the threshold and letting go keeps the indicator showing
 * and calls the listener's onPullDownToRefresh or onPullUpToRefresh; onRefreshComplete hides the
 * indicator and allows the next pull.
 */
package com.netease.nim.uikit.common.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Dragging here never moves the wrapped view and only shows or hides a plain text row, whereas the
 * library's pull-to-refresh view scrolls its content along with the finger under an animated
 * loading header.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    /**
     * This stub has only three modes, unlike the library, which also offers DISABLED and
     * MANUAL_REFRESH_ONLY.
     */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this != PULL_FROM_END;
        }

        boolean allowsEnd() {
            return this != PULL_FROM_START;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView headerText;
    private final TextView footerText;
    private final int touchSlop;
    private final float threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private float downY;
    /** 1 下拉中，-1 上拉中，0 未拖动 */
    private int pulling;
    private boolean refreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * getResources().getDisplayMetrics().density;
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        headerText = newIndicator(context);
        footerText = newIndicator(context);
        addIndicators((View) headerText.getParent(), (View) footerText.getParent());
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Puts the indicators (hidden while not pulling) where the refreshable view shows them. */
    protected abstract void addIndicators(View header, View footer);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    protected T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        pulling = 0;
        headerText.setVisibility(GONE);
        footerText.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pulling == 0) {
            startPull(ev.getY() - downY);
        }
        return pulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pulling == 0) {
                    startPull(dy);
                }
                if (pulling != 0) {
                    boolean far = Math.abs(dy) >= threshold;
                    TextView indicator = pulling > 0 ? headerText : footerText;
                    indicator.setText(pulling > 0 ? (far ? "松开刷新" : "下拉刷新") : (far ? "松开加载更多" : "上拉加载更多"));
                    indicator.setVisibility(VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling != 0) {
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) >= threshold);
                }
                break;
        }
        return true;
    }

    private void startPull(float dy) {
        if (refreshing) {
            return;
        }
        if (dy > touchSlop && mode.allowsStart() && isReadyForPullStart()) {
            pulling = 1;
        } else if (dy < -touchSlop && mode.allowsEnd() && isReadyForPullEnd()) {
            pulling = -1;
        }
    }

    private void release(boolean refresh) {
        int direction = pulling;
        pulling = 0;
        TextView indicator = direction > 0 ? headerText : footerText;
        if (!refresh) {
            indicator.setVisibility(GONE);
            return;
        }
        refreshing = true;
        indicator.setText(direction > 0 ? "正在刷新..." : "正在加载...");
        if (listener != null) {
            if (direction > 0) {
                listener.onPullDownToRefresh(this);
            } else {
                listener.onPullUpToRefresh(this);
            }
        }
    }

    /** A hidden text in a container of its own, so the container takes no room while it is hidden. */
    private static TextView newIndicator(Context context) {
        FrameLayout container = new FrameLayout(context);
        TextView text = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(0, padding, 0, padding);
        text.setGravity(Gravity.CENTER);
        text.setVisibility(GONE);
        container.addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return text;
    }
}
