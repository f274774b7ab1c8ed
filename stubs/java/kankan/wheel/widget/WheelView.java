// Stand-in for the android-wheel library's kankan.wheel.widget.WheelView (no registry serves it).
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * 竖直滚轮：显示当前项及其上下各 visibleItems/2 项，上下拖动一行的高度切换一项（点一行也滚到该行），
 * 当前项改变时通知 OnWheelChangedListener。
 */
public class WheelView extends LinearLayout {

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<View> recycled = new ArrayList<>();
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        recycled.clear();
        removeAllViews();
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        currentItem = count == 0 ? 0 : Math.min(currentItem, count - 1);
        rebuild();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 超出范围的下标取最近的一端；有改变时通知监听
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Out-of-range indexes are clamped to the nearest end here; the library's WheelView
        // ignores them unless the wheel is cyclic, and then wraps them.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuild();
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /** 重新摆放可见的各行，超出列表的位置留空行 */
    private void rebuild() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof WheelTextView) {
                recycled.add(getChildAt(i));
            }
        }
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int half = visibleItems / 2;
        for (int index = currentItem - half; index <= currentItem + half; index++) {
            View convert = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
            View item = viewAdapter.getItem(index, convert, this);
            if (item == null) {
                if (convert != null) {
                    recycled.add(convert);
                }
                // 空行：用一行空文字占位，保持各行等高
                item = new WheelTextView(getContext());
            } else if (item instanceof WheelTextView) {
                ((WheelTextView) item).setCurrent(index == currentItem);
            }
            if (item.getParent() != null) {
                item = new WheelTextView(getContext());
            }
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
            // 点一行即滚到该行
            final int target = index;
            // A tap here moves the wheel to that row; the library's WheelView only reports the
            // tapped item to its clicking listeners.
            item.setOnClickListener(v -> setCurrentItem(target));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Each whole row dragged moves one item at once, with no animation; the library's WheelView
     * scrolls smoothly and keeps moving after a fling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float itemHeight = Math.max(1f, getHeight() / (float) Math.max(1, visibleItems));
                int steps = (int) ((lastY - event.getY()) / itemHeight);
                if (steps != 0) {
                    lastY -= steps * itemHeight;
                    setCurrentItem(currentItem + steps);
                }
                return true;
            default:
                return true;
        }
    }
}
