/*
 * A footer row that inflates a progress bar and a text line into itself and shows one of four
 * states. setState is the only place where their visibility and text change. The state is kept in
 * mState so callers can read back which one is shown.
 */
package com.ralbedor.healthserviceresident.recyclerviewloadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;

/**
 * 列表底部的加载状态View：加载中、已到底、网络错误，Normal时不显示内容
 */
public class LoadingFooter extends RelativeLayout {

    public enum State {
        Normal/**正常*/, TheEnd/**加载到最底了*/, Loading/**加载中..*/, NetWorkError/**网络异常*/
    }

    /**
     * Starts as Normal, which matches the hidden views set at the end of construction.
     */
    private State mState = State.Normal;
    private ProgressBar mProgressBar;
    private TextView mTextView;

    public LoadingFooter(Context context) {
        this(context, null);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view itself, so the footer's root is this RelativeLayout; both views
        // must be found before setState runs, because it uses them.
        inflate(context, R.layout.layout_recyclerview_list_footer, this);
        mProgressBar = (ProgressBar) findViewById(R.id.loading_progress);
        mTextView = (TextView) findViewById(R.id.loading_text);
        // 作为RecyclerView的条目时占满一行
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Runs last so that the first look matches mState.
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    /**
     * 切换状态；点击监听由调用方设置，这里不改动
     */
    public void setState(State status) {
        mState = status;
        // Only Loading shows the progress bar; TheEnd and NetWorkError show text alone, and Normal
        // hides both, which leaves an empty row.
        switch (status) {
            case Loading:
                mProgressBar.setVisibility(View.VISIBLE);
                mTextView.setVisibility(View.VISIBLE);
                mTextView.setText(R.string.list_footer_loading);
                break;
            case TheEnd:
                mProgressBar.setVisibility(View.GONE);
                mTextView.setVisibility(View.VISIBLE);
                mTextView.setText(R.string.list_footer_end);
                break;
            case NetWorkError:
                mProgressBar.setVisibility(View.GONE);
                mTextView.setVisibility(View.VISIBLE);
                mTextView.setText(R.string.list_footer_network_error);
                break;
            default:
                mProgressBar.setVisibility(View.GONE);
                mTextView.setVisibility(View.GONE);
                break;
        }
    }
}
