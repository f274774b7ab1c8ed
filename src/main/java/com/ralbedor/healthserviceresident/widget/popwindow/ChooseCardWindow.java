/*
 * Shows a bottom-style popup listing card-number strings in a RecyclerView, with an optional
 * cancel text and a window-dimming effect. The constructor stores the list, inflates the layout,
 * and only then builds the adapter, because initAdapter needs the RecyclerView found in initView.
 * Tapping a row passes that row's string to the registered listener; the popup does not close
 * itself on selection.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class ChooseCardWindow extends PopupWindow {
    private Activity mContext;
    private View mMainView;
    private RecyclerView mRecyclerView;
    private TextView tv_cancel;
    /**
     * The constructor replaces this empty list with the caller's list reference, and row lookups
     * read it by position.
     */
    private List<String> listCard = new ArrayList<>();
    private CommonAdapter adapter;
    private OnItemClickListener onItemClickListener;
    public ChooseCardWindow(Activity context,List<String> list){
        super(context);
        this.mContext = context;
        this.listCard = list;
        initView();
        initAdapter();
    }

    private void initView(){
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMainView = inflater.inflate(R.layout.popupwindow_choose_card, null);
        tv_cancel = (TextView) mMainView.findViewById(R.id.tv_cancel);
        mRecyclerView = (RecyclerView) mMainView.findViewById(R.id.recyclerview);

        setContentView(mMainView);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);

        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // Dims the activity as soon as the popup is built, not when it is shown.
        backgroundAlpha(0.5f);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // Cancel only dismisses; the dismiss listener then restores the window alpha.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    private void initAdapter(){
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL));

        // Each row shows its string in tv_card.
        adapter = new CommonAdapter<String>(mContext,R.layout.listitem_choose_card,listCard) {
            @Override
            protected void convert(ViewHolder holder, final String bean, final int position) {
                holder.setText(R.id.tv_card,bean);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // If no listener is registered, a tap does nothing and the popup stays open.
                if(onItemClickListener != null){
                    // The position indexes listCard directly, so the list must not shrink without
                    // the adapter being told.
                    onItemClickListener.onItemClick(listCard.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Alpha 1 clears the dim flag and restores the window; any other value sets the alpha and
     * dims. The attributes only apply after setAttributes.
     */
    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1)
        {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        else
        {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Receives the tapped row's string as it appears in the list.
     */
    public interface OnItemClickListener{
        void onItemClick(String cardNo);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        onItemClickListener = listener;
    }

    /**
     * GONE removes the cancel text from the layout entirely, rather than leaving an empty gap.
     */
    public void setCancelButtonVisible(boolean visible){
        if(visible){
            tv_cancel.setVisibility(View.VISIBLE);
        }else {
            tv_cancel.setVisibility(View.GONE);
        }
    }
}
