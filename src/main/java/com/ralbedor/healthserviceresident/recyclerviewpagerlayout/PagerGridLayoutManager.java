/*
 * Places items in pages of rows by columns cells and scrolls through them with a single pixel
 * offset, mOffset, along the chosen orientation. onLayoutChildren sizes the cells from the usable
 * area and clamps the offset. fill then lays out only the cells that overlap the viewport and
 * recycles the rest, and scrollBy moves the offset and calls fill again. getSnapOffset,
 * findSnapView and findTargetSnapPosition give a snap helper page-aligned targets. A PageListener
 * hears about the page count and current page only when they differ from the last values reported.
 */
package com.ralbedor.healthserviceresident.recyclerviewpagerlayout;

import android.graphics.PointF;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页网格布局：每页rows行columns列，按页横向（或纵向）排列，配合PagerGridSnapHelper整页滑动。
 * 第p页第i个条目位于第i/columns行、第i%columns列。
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private final int mRows;
    private final int mColumns;
    /**
     * rows and columns must both be above zero, since cell sizes and page math divide by them and
     * by this product.
     */
    private final int mOnePageSize;
    private final int mOrientation;

    /** 当前滚动偏移（像素），水平时为x，垂直时为y */
    private int mOffset = 0;
    /**
     * The cell size is set only in onLayoutChildren, by integer division, so leftover pixels stay
     * empty: 1000 px over 3 columns gives 333, leaving 1.
     */
    private int mItemWidth;
    private int mItemHeight;

    /**
     * Both start at -1 so the first count and the first page, each at least 0, are always
     * reported.
     */
    private int mLastPageCount = -1;
    private int mLastPageIndex = -1;
    private PageListener mPageListener;
    private final Rect mDecorInsets = new Rect();

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        mRows = rows;
        mColumns = columns;
        mOrientation = orientation;
        mOnePageSize = rows * columns;
    }

    public void setPageListener(PageListener pageListener) {
        mPageListener = pageListener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    private int getUsableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getUsableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** 一页在滚动方向上的长度 */
    private int getPageLength() {
        return mOrientation == HORIZONTAL ? getUsableWidth() : getUsableHeight();
    }

    private int getTotalPageCount() {
        // Ceiling division: 10 items with 2 by 4 cells make (10 + 7) / 8 = 2 pages.
        return (getItemCount() + mOnePageSize - 1) / mOnePageSize;
    }

    private int getMaxOffset() {
        // The offset at the start of the last page; with one page or none it is 0, so nothing
        // scrolls.
        return Math.max(0, getTotalPageCount() - 1) * getPageLength();
    }

    /** 最接近当前偏移的页 */
    private int getCurrentPageIndex() {
        int pageLength = getPageLength();
        // Rounds to the nearest page: with 1000 px pages, offset 1499 gives page 1 and offset 1500
        // gives page 2.
        return pageLength <= 0 ? 0 : (mOffset + pageLength / 2) / pageLength;
    }

    /**
     * 高度不是确定值时（如放在ScrollView里），按第一个条目的高度乘以行数得出一页的高度
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        // Only a height that is not fixed gets derived; an EXACTLY height or an empty list goes to
        // super unchanged.
        if (heightMode != View.MeasureSpec.EXACTLY && state.getItemCount() > 0) {
            int usableWidth = View.MeasureSpec.getSize(widthSpec) - getPaddingLeft() - getPaddingRight();
            View child = recycler.getViewForPosition(0);
            measureItem(child, usableWidth / mColumns, -1);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adds back the insets and margins that measureItem subtracted, which gives the full
            // cell height.
            int itemHeight = child.getMeasuredHeight() + mDecorInsets.top + mDecorInsets.bottom
                    + lp.topMargin + lp.bottomMargin;
            recycler.recycleView(child);
            // For example, a 120 px item with no insets or margins, 2 rows and 10 px padding on
            // each side gives 260 px, capped by any AT_MOST limit.
            int height = itemHeight * mRows + getPaddingTop() + getPaddingBottom();
            if (heightMode == View.MeasureSpec.AT_MOST) {
                height = Math.min(height, View.MeasureSpec.getSize(heightSpec));
            }
            heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }

    /**
     * 按格子大小测量条目，height小于0时高度不限
     */
    private void measureItem(View child, int width, int height) {
        calculateItemDecorationsForChild(child, mDecorInsets);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        // The width is fixed to the cell minus insets and margins, clamped at 0 for tiny cells.
        int w = Math.max(0, width - mDecorInsets.left - mDecorInsets.right - lp.leftMargin - lp.rightMargin);
        int heightSpec;
        if (height < 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        } else {
            int h = Math.max(0, height - mDecorInsets.top - mDecorInsets.bottom - lp.topMargin - lp.bottomMargin);
            heightSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
        }
        child.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), heightSpec);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Pre-layout passes are skipped, so no predictive item animations are produced.
        if (state.isPreLayout()) {
            return;
        }
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mOffset = 0;
            notifyPageCount(0);
            return;
        }
        // Cell sizes must be set before fill, which uses them. The offset is clamped because the
        // item count or the view size may have shrunk since the last layout.
        mItemWidth = getUsableWidth() / mColumns;
        mItemHeight = getUsableHeight() / mRows;
        mOffset = Math.max(0, Math.min(mOffset, getMaxOffset()));
        fill(recycler);
        notifyPageCount(getTotalPageCount());
        notifyPageIndex(getCurrentPageIndex());
    }

    /**
     * 按当前偏移重新摆放可见页中可见的条目，未用到的回收
     */
    private void fill(RecyclerView.Recycler recycler) {
        // Every attached view goes to scrap first; getViewForPosition takes back the views placed
        // again, and the leftovers are recycled at the end.
        detachAndScrapAttachedViews(recycler);
        int pageLength = getPageLength();
        int usableWidth = getUsableWidth();
        int usableHeight = getUsableHeight();
        if (pageLength > 0 && mItemWidth > 0 && mItemHeight > 0) {
            int count = getItemCount();
            int firstPage = mOffset / pageLength;
            // These are the pages the viewport touches: offset 1500 with 1000 px pages covers
            // pages 1 and 2, while offset 1000 covers page 1 only.
            int lastPage = (mOffset + pageLength - 1) / pageLength;
            for (int page = firstPage; page <= lastPage; page++) {
                for (int i = 0; i < mOnePageSize; i++) {
                    int position = page * mOnePageSize + i;
                    if (position >= count) {
                        // The last page may be partial, so a position past the item count ends
                        // that page.
                        break;
                    }
                    int left = (i % mColumns) * mItemWidth;
                    int top = (i / mColumns) * mItemHeight;
                    if (mOrientation == HORIZONTAL) {
                        // Only the scroll axis moves with the offset; within a page, the row and
                        // column positions stay fixed.
                        left += page * pageLength - mOffset;
                    } else {
                        top += page * pageLength - mOffset;
                    }
                    // Cells entirely outside the usable area are skipped before any view is
                    // fetched; this test uses coordinates without padding, which is added just
                    // after.
                    if (left + mItemWidth <= 0 || left >= usableWidth
                            || top + mItemHeight <= 0 || top >= usableHeight) {
                        continue;
                    }
                    View child = recycler.getViewForPosition(position);
                    addView(child);
                    measureItem(child, mItemWidth, mItemHeight);
                    left += getPaddingLeft();
                    top += getPaddingTop();
                    layoutDecoratedWithMargins(child, left, top, left + mItemWidth, top + mItemHeight);
                }
            }
        }
        // The list is copied because recycleView removes each holder from the scrap list being
        // iterated.
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        // Clamped to the scroll range, and the return value is the distance actually used: at
        // offset 900 with a maximum of 1000, a delta of 300 consumes 100, which tells RecyclerView
        // the edge was hit.
        int newOffset = Math.max(0, Math.min(mOffset + delta, getMaxOffset()));
        int consumed = newOffset - mOffset;
        mOffset = newOffset;
        fill(recycler);
        return consumed;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? mOffset : 0;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? getPageLength() : 0;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        // The range counts whole pages, so a partial last page still scrolls a full page length.
        return mOrientation == HORIZONTAL ? getTotalPageCount() * getPageLength() : 0;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return mOrientation == VERTICAL ? mOffset : 0;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return mOrientation == VERTICAL ? getPageLength() : 0;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return mOrientation == VERTICAL ? getTotalPageCount() * getPageLength() : 0;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // The page index is reported only when scrolling stops, not during drags or flings.
            notifyPageIndex(getCurrentPageIndex());
        }
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        float direction = Math.signum(getSnapDistance(targetPosition));
        return mOrientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    /** 从当前偏移滚到position所在页起点的距离 */
    private int getSnapDistance(int position) {
        // For example, position 9 with 8 items per page lies on page 1; with 1000 px pages and
        // offset 600, the distance is 400.
        return (position / mOnePageSize) * getPageLength() - mOffset;
    }

    /**
     * 使position所在页对齐所需的滚动距离 {dx, dy}
     */
    int[] getSnapOffset(int position) {
        int distance = getSnapDistance(position);
        return mOrientation == HORIZONTAL ? new int[]{distance, 0} : new int[]{0, distance};
    }

    /**
     * 最接近的一页中任一可见条目，没有时为null
     */
    View findSnapView() {
        int page = getCurrentPageIndex();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Returns the first attached child on the nearest page, or null when nothing on that
            // page is attached.
            if (getPosition(child) / mOnePageSize == page) {
                return child;
            }
        }
        return null;
    }

    /**
     * 一次fling最多翻一页：向前翻到下一页，向后回到当前左（上）侧的页
     */
    int findTargetSnapPosition(int velocityX, int velocityY) {
        int pageLength = getPageLength();
        if (pageLength <= 0 || getItemCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        int velocity = mOrientation == HORIZONTAL ? velocityX : velocityY;
        // Floor page: offset 1300 with 1000 px pages gives page 1, and a positive velocity makes
        // it 2; the result is clamped to the last page and returned as that page's first position.
        int page = mOffset / pageLength;
        if (velocity > 0) {
            page++;
        }
        page = Math.max(0, Math.min(page, getTotalPageCount() - 1));
        return page * mOnePageSize;
    }

    private void notifyPageCount(int pageCount) {
        // The count is stored even without a listener, so a listener set later hears nothing until
        // the count changes.
        if (pageCount != mLastPageCount) {
            mLastPageCount = pageCount;
            if (mPageListener != null) {
                mPageListener.onPageSizeChanged(pageCount);
            }
        }
    }

    private void notifyPageIndex(int pageIndex) {
        if (pageIndex != mLastPageIndex) {
            mLastPageIndex = pageIndex;
            if (mPageListener != null) {
                mPageListener.onPageSelect(pageIndex);
            }
        }
    }

    /**
     * Called from layout and from the idle scroll state, and only with values that differ from the
     * last ones reported.
     */
    public interface PageListener {
        /** 总页数变化 */
        void onPageSizeChanged(int pageSize);

        /** 选中的页变化 */
        void onPageSelect(int pageIndex);
    }
}
