/*
 * Extends EditText with a clear button drawn as the right compound drawable. The icon shows only
 * while the field has focus and text, and a tap on the icon area empties the field and calls an
 * optional clear listener. After the first layout, left and right drawables taller than the field
 * are scaled down to its height, keeping their aspect ratio. A static helper builds a horizontal
 * shake animation.
 */
package com.ralbedor.healthserviceresident.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

/**
 * 带删除按钮的EditText
 */
public class ClearFitedEditText extends EditText implements
        View.OnFocusChangeListener, TextWatcher, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * 删除按钮的引用
     */
    private Drawable mClearDrawable;
    /**
     * 控件是否有焦点
     */
    private boolean hasFoucs;
    /**
     * Called after a tap on the icon has cleared the text; null means no callback.
     */
    private View.OnClickListener clearListener = null;

    public ClearFitedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every constructor ends up here, so init runs once per instance.
        init();
    }

    public ClearFitedEditText(Context context) {
        this(context, null);
    }

    public ClearFitedEditText(Context context, AttributeSet attrs) {
        // 这里构造方法也很重要，不加这个很多属性不能再XML里面定义
        this(context, attrs, android.R.attr.editTextStyle);
    }

    private void init() {
        // Fitting the drawables needs the view height, which is known only after layout, so that
        // work waits for onGlobalLayout.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        // Compound drawables come in left, top, right, bottom order, so index 2 is the right
        // drawable set in XML.
        mClearDrawable = getCompoundDrawables()[2]; // 获取删除按钮
        // 只有设置了删除按钮时才启用清除功能
        if (mClearDrawable != null) {
            // setCompoundDrawables draws with the bounds already on the drawable, so the intrinsic
            // size is set once here.
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
                    mClearDrawable.getIntrinsicHeight());
            // 默认设置隐藏图标
            setClearIconVisible(false);
            // 设置焦点改变的监听
            setOnFocusChangeListener(this);
            // 设置输入框里面内容发生改变的监听
            addTextChangedListener(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Checks the right drawable as currently drawn, so a tap does nothing while the icon
            // is hidden.
            if (getCompoundDrawables()[2] != null) {
                // The icon area runs from the inner edge of the right compound region to the right
                // padding. With width 300, paddingRight 10 and totalPaddingRight 60, a release at
                // x above 240 and below 290 clears the field.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    // Clearing triggers onTextChanged, which hides the icon when the field has
                    // focus.
                    this.setText("");
                    if (clearListener != null) {
                        clearListener.onClick(this);
                    }
                }
            }
        }

        // The event still reaches EditText, so focus and cursor handling run as usual after a
        // clear.
        return super.onTouchEvent(event);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Stored so onTextChanged can tell whether to show the icon.
        this.hasFoucs = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    protected void setClearIconVisible(boolean visible) {
        // Only the right slot changes; the left, top and bottom drawables are put back as they
        // were.
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Skipped without focus, so text set from code on an unfocused field does not show the
        // icon.
        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setShakeAnimation() {
        this.setAnimation(shakeAnimation(5));
    }

    public static Animation shakeAnimation(int counts) {
        // Moves from 0 to 10 pixels along x; CycleInterpolator with counts makes it swing back and
        // forth counts times within the 1000 ms duration.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    private void processFitedDrawable() {
        Drawable leftDrawable = getCompoundDrawables()[0];
        if (leftDrawable != null) {
            int heigth = getHeight();
            // A drawable no taller than the field keeps its current bounds.
            if (leftDrawable.getIntrinsicHeight() > heigth) {
                // Scales the width by the same ratio as the height and rounds by adding 0.5: a
                // drawable 60 high and 50 wide in a field 45 high gets 45 / 60 * 50 = 37.5, which
                // becomes 38.
                int actWidth = (int) (heigth * 1.0 / leftDrawable.getIntrinsicHeight() * leftDrawable.getIntrinsicWidth() + 0.5);
                leftDrawable.setBounds(0, 0, actWidth, heigth);
                setCompoundDrawables(leftDrawable, getCompoundDrawables()[1],
                        getCompoundDrawables()[2], getCompoundDrawables()[3]);
            }
        }
        // Reads the right slot as drawn now. Since init hides the clear icon, an unfocused field
        // has nothing there, and mClearDrawable keeps its intrinsic bounds.
        Drawable rightDrawable = getCompoundDrawables()[2];
        if (rightDrawable != null) {
            int heigth = getHeight();
            if (rightDrawable.getIntrinsicHeight() > heigth) {
                int actWidth = (int) (heigth * 1.0 / rightDrawable.getIntrinsicHeight() * rightDrawable.getIntrinsicWidth() + 0.5);
                rightDrawable.setBounds(0, 0, actWidth, heigth);
                setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                        rightDrawable, getCompoundDrawables()[3]);
            }
        }
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the fitting runs after the first layout only, not on every later one.
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
        processFitedDrawable();
    }

    public OnClickListener getClearListener() {
        return clearListener;
    }

    public void setClearListener(OnClickListener clearListener) {
        this.clearListener = clearListener;
    }
}
