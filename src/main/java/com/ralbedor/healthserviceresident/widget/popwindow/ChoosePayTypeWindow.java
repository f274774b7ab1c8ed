/*
 * Shows a full-width pop-up that lists payment options from a list of PayTypeBean in a vertical
 * RecyclerView with dividers, and reports the index of the tapped row to an optional listener. The
 * constructor inflates the layout first and then builds the adapter, so the list view exists
 * before the adapter is attached. The host activity is dimmed to half alpha when the window is
 * constructed. The dismiss listener brings it back to full alpha through backgroundAlpha.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.vo.PayTypeBean;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:选择支付方式弹窗
 */
public class ChoosePayTypeWindow extends PopupWindow {

    private Activity mContext;
    private View mMainView;
    private RecyclerView mRecyclerView;
    /**
     * Starts empty but is replaced by the constructor's list, the same reference that initAdapter
     * then hands to the adapter.
     */
    private List<PayTypeBean> listType = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * Stays null until setOnItemClickListener is called, so row taps before that do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public ChoosePayTypeWindow(Activity context, List<PayTypeBean> listType) {
        super(context);
        this.mContext = context;
        this.listType = listType;
        // initView must run first because it sets mRecyclerView, which initAdapter uses.
        initView();
        initAdapter();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMainView = inflater.inflate(R.layout.popupwindow_choose_paytype,null);
        mRecyclerView = (RecyclerView) mMainView.findViewById(R.id.recyclerview);

        //设置弹出窗体的View
        this.setContentView(mMainView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可获取焦点
        this.setFocusable(true);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // Dims the activity as soon as the window is built, before it is shown; the onDismiss
        // below undoes it.
        backgroundAlpha(0.5f);//0.0-1.0
        //添加pop窗口关闭事件
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext,LinearLayoutManager.VERTICAL));
        adapter = new CommonAdapter<PayTypeBean>(mContext, R.layout.listitem_choose_paytype, listType) {
            @Override
            protected void convert(ViewHolder holder, PayTypeBean o, int position) {
                holder.setText(R.id.tv_pay_type, o.getType());
                holder.setText(R.id.tv_pay_info, o.getInfo());
                // Only rows 0 and 1 get a fixed icon and text colors, and row 1 also hides
                // iv_right; any other row gets only its two texts set.
                if (position == 0){
                    holder.setImageResource(R.id.iv_icon, R.drawable.shebao);
                    holder.setTextColor(R.id.tv_pay_type, mContext.getResources().getColor(R.color.black));
                    holder.setTextColor(R.id.tv_pay_info, mContext.getResources().getColor(R.color.gray_item));
                }else if (position == 1){
                    holder.setImageResource(R.id.iv_icon, R.drawable.visa);
                    holder.setTextColor(R.id.tv_pay_type, mContext.getResources().getColor(R.color.gray_item));
                    holder.setTextColor(R.id.tv_pay_info, mContext.getResources().getColor(R.color.gray_item));
                    holder.setVisible(R.id.iv_right,false);
                }
            }
        };
        // Passes the adapter's click callback on to this window's OnItemClickListener with only
        // the adapter position; the window is not dismissed here.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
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
     * 设置屏幕透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the host activity window's alpha and toggles FLAG_DIM_BEHIND: exactly 1 clears the
        // flag and any other value adds it. For example, 0.5f gives alpha 0.5 with the flag on.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    //监听
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 绑定监听器
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Replaces any earlier listener; passing null stops click reports.
        this.onItemClickListener = listener;
    }

}
