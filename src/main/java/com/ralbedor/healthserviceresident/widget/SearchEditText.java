/*
 * An EditText that reports its own events to one OnSearchClickListener. It registers itself as its
 * text watcher and editor-action listener, relays each text change as a String, reports taps
 * through viewClick and treats the keyboard search action or an Enter press as a search. Each
 * callback is skipped while no listener is set.
 */
package com.ralbedor.healthserviceresident.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 搜索输入框：把点击、文字变化和键盘搜索（回车）事件交给OnSearchClickListener
 */
public class SearchEditText extends EditText implements TextWatcher, TextView.OnEditorActionListener {
    /**
     * A single listener; setting a new one replaces the old, and null turns all reporting off.
     */
    private OnSearchClickListener mListener;

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both listeners are this view itself, so the relays below run for every edit and editor
        // action.
        addTextChangedListener(this);
        setOnEditorActionListener(this);
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        mListener = listener;
    }

    /**
     * 恢复初始状态：清空内容并失去焦点
     */
    public void setDefault() {
        // setText goes through the text watcher, so the listener hears the change to empty before
        // focus is dropped.
        setText("");
        clearFocus();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 已有焦点时，这次点击还会经过performClick，这里只报取得焦点的那次点击
        if (event.getAction() == MotionEvent.ACTION_UP && mListener != null && !isFocused()) {
            mListener.viewClick();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // 无障碍服务等不经触摸的点击也算点击输入框
        if (mListener != null) {
            mListener.viewClick();
        }
        return super.performClick();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Search fires on the IME search action or on the down event of Enter, so one Enter press
        // reports once; the key event may be null for IME actions.
        boolean search = actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN);
        if (search && mListener != null) {
            mListener.onSearchClick(this);
            // Returning true consumes the action, so the default handling does not run.
            return true;
        }
        // Other actions, and any action while no listener is set, are left to the default
        // handling.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (mListener != null) {
            // Each text callback passes the whole text as a String, not just the changed range.
            mListener.beforeTextChanged(s.toString());
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mListener != null) {
            mListener.onTextChanged(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mListener != null) {
            mListener.afterTextChanged(s.toString());
        }
    }

    public interface OnSearchClickListener {
        /** 键盘搜索（回车） */
        void onSearchClick(View view);

        void onTextChanged(String text);

        void beforeTextChanged(String text);

        void afterTextChanged(String text);

        /** 点击输入框 */
        void viewClick();
    }
}
