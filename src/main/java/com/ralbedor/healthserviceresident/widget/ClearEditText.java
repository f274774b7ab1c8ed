/*
 * An EditText with a tap-to-clear icon in the right compound drawable slot. init keeps the icon in
 * mClearDrawable, and it is shown or hidden by putting it into or taking it out of that slot on
 * focus and text changes. Touch handling treats a present right drawable as the sign that the icon
 * is showing.
 */
package com.ralbedor.healthserviceresident.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.dz.mandala.healthserviceresident.R;

/**
 * 带删除按钮的EditText：有焦点且有内容时在右侧显示删除图标，点击图标清空内容。
 * 删除图标取XML中设置的右侧图片，没有设置时用默认图标。
 */
public class ClearEditText extends EditText implements TextWatcher {
    /**
     * 删除按钮的引用
     */
    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // 这里构造方法也很重要，不加这个很多属性不能再XML里面定义
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 of getCompoundDrawables is the right-hand drawable, in left, top, right, bottom
        // order.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.edit_clear_icon);
        }
        // Bounds are set here because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // draws each drawable only within bounds already set on it.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // 默认隐藏图标
        setClearIconVisible(false);
        // Watching its own text lets onTextChanged toggle the icon while the user types.
        addTextChangedListener(this);
    }

    /**
     * 抬起的位置落在删除图标的范围内时清空内容
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger release counts, and only while the right slot holds a drawable, i.e. while
        // the icon is shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // getTotalPaddingRight includes the icon and its padding, so the hit zone is the icon
            // strip. E.g. width 500, total right padding 60, plain right padding 10: an x between
            // 440 and 490 clears.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable) {
                setText("");
            }
        }
        // The event still reaches EditText, so the same tap also places the cursor or takes focus
        // as usual.
        return super.onTouchEvent(event);
    }

    /**
     * 焦点变化时按内容长度显示或隐藏删除图标；用覆写而不是监听器，调用方仍可设置自己的OnFocusChangeListener
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && getText().length() > 0);
    }

    /**
     * 设置清除图标的显示与隐藏
     */
    public void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right slot.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // The icon is shown only in a focused field, matching onFocusChanged; text set while
        // unfocused leaves it hidden.
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
