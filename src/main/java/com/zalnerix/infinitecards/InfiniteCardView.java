// InfiniteCardView of com.zalnerix.infinitecards: a stack of cards made from an adapter, the front card on top
// and the next ones peeking out below it; bringCardToFront reorders the stack with an animation. Its XML
// attributes are the ones in com.zalnerix.infinitecards.lib.R.
package com.zalnerix.infinitecards;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnerix.infinitecards.lib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InfiniteCardView extends ViewGroup {

    /** The chosen card comes to the front and the cards before it go to the back, in order. */
    public static final int ANIM_TYPE_FRONT = 0;
    /** The chosen card and the front card change places. */
    public static final int ANIM_TYPE_SWITCH = 1;
    /** The chosen card comes to the front and the front card goes to the back. */
    public static final int ANIM_TYPE_FRONT_TO_LAST = 2;

    /** Cards behind the front one that still show. */
    private static final int VISIBLE_BEHIND = 2;
    private static final float SCALE_STEP = 0.08f;

    private BaseAdapter mAdapter;
    /** The card views in stack order: 0 is the front card. */
    private final List<View> mCards = new ArrayList<>();
    private int mAnimType;
    private int mAnimDuration;
    /** Card height to card width; 0 lets the cards fill the view's height. */
    private float mCardRatio;
    private final int mStackOffset;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildCards();
        }

        @Override
        public void onInvalidated() {
            buildCards();
        }
    };

    public InfiniteCardView(Context context) {
        this(context, null);
    }

    public InfiniteCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InfiniteCardView);
        mAnimType = a.getInt(R.styleable.InfiniteCardView_animType, ANIM_TYPE_FRONT);
        mAnimDuration = a.getInt(R.styleable.InfiniteCardView_animDuration, 300);
        mCardRatio = a.getFloat(R.styleable.InfiniteCardView_cardRatio, 0f);
        a.recycle();
        mStackOffset = (int) (12 * context.getResources().getDisplayMetrics().density);
    }

    public void setAnimType(int animType) {
        mAnimType = animType;
    }

    public void setAdapter(BaseAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        buildCards();
    }

    /** index counts from the front card (0) in the current stack order. */
    public void bringCardToFront(int index) {
        if (index <= 0 || index >= mCards.size()) {
            return;
        }
        if (mAnimType == ANIM_TYPE_SWITCH) {
            Collections.swap(mCards, 0, index);
        } else if (mAnimType == ANIM_TYPE_FRONT_TO_LAST) {
            View front = mCards.remove(0);
            mCards.add(0, mCards.remove(index - 1));
            mCards.add(front);
        } else {
            Collections.rotate(mCards, -index);
        }
        placeCards(true);
    }

    private void buildCards() {
        removeAllViews();
        mCards.clear();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View card = mAdapter.getView(i, null, this);
            mCards.add(card);
            addView(card);
        }
        placeCards(false);
    }

    /** Puts the front card on top and sets each card's offset, scale and visibility from its place. */
    private void placeCards(boolean animate) {
        for (int i = mCards.size() - 1; i >= 0; i--) {
            mCards.get(i).bringToFront();
        }
        for (int i = 0; i < mCards.size(); i++) {
            View card = mCards.get(i);
            int place = Math.min(i, VISIBLE_BEHIND + 1);
            float translationY = Math.min(i, VISIBLE_BEHIND) * mStackOffset;
            float scale = 1f - place * SCALE_STEP;
            float alpha = i <= VISIBLE_BEHIND ? 1f : 0f;
            if (animate) {
                card.animate().translationY(translationY).scaleX(scale).scaleY(scale).alpha(alpha)
                        .setDuration(mAnimDuration).start();
            } else {
                card.setTranslationY(translationY);
                card.setScaleX(scale);
                card.setScaleY(scale);
                card.setAlpha(alpha);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cardWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int stackHeight = VISIBLE_BEHIND * mStackOffset;
        int cardHeight;
        if (mCardRatio > 0) {
            cardHeight = (int) (cardWidth * mCardRatio);
        } else {
            cardHeight = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom()
                    - stackHeight);
        }
        for (View card : mCards) {
            card.measure(MeasureSpec.makeMeasureSpec(cardWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cardHeight, MeasureSpec.EXACTLY));
        }
        int height = cardHeight + stackHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (View card : mCards) {
            // Cards shrink towards their bottom edge so the ones behind show below the front card.
            card.setPivotX(card.getMeasuredWidth() / 2f);
            card.setPivotY(card.getMeasuredHeight());
            card.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + card.getMeasuredWidth(),
                    getPaddingTop() + card.getMeasuredHeight());
        }
    }
}
