/*
 * Shows a popup listing appointment time periods in a three-column grid and reports the period the
 * user taps. The constructor builds the view, fills a tip line with today's date and the caller's
 * appointment date, then binds the list. initView must run first because it looks up both the tip
 * view and the RecyclerView. curPosition is shared between binding, which highlights that cell,
 * and the click handler, which changes it on a valid pick. The host activity is dimmed as soon as
 * the window is built and is restored by the dismiss listener.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.appointment.TimePeriod;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.MarginDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择时间段对话框
 */
public class TimeIntervalWindow extends PopupWindow  {
    private Activity mContext;
    private View mMainView;
    private RecyclerView mRecyclerView;
    /**
     * After construction this holds the caller's list by reference, so the adapter and the click
     * handler read the same elements.
     */
    private List<TimePeriod> listTime = new ArrayList<>();
    private CommonAdapter adapter;
    private TextView tv_time_tip;
    /**
     * Index of the selected period, or -1 for none; convert compares it with each bound position.
     */
    private int curPosition;

    public TimeIntervalWindow(Activity context, List<TimePeriod> list, int curPosition, String
            appointDateStr) {
        super(context);
        this.mContext = context;
        this.listTime = list;
        this.curPosition = curPosition;
        initView();
        // An offset of 0 days gives today, formatted yyyy-MM-dd, for the tip shown above the grid.
        String nowDate = DateUtil.getDateWeekAfterNowDateAddDays(0, "yyyy-MM-dd");
        String timeTip = "*今天是" + nowDate + "，您预约的日期是" + appointDateStr;
        tv_time_tip.setText(timeTip);
        initAdapter();
    }


    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mMainView = inflater.inflate(R.layout.popupwindow_time_interval, null);
        tv_time_tip = (TextView)mMainView.findViewById(R.id.tv_time_tip);
        mRecyclerView = (RecyclerView)mMainView.findViewById(R.id.recyclerview);
        // 设置PopupWindow的View
        this.setContentView(mMainView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置PopupWindow弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // Dimming starts here, when the window is built rather than when it is shown; the dismiss
        // listener below sets alpha back to 1 and clears the dim flag.
        backgroundAlpha(0.5f);
        //PopupWindow消失监听方法
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        adapter = new CommonAdapter<TimePeriod>(mContext,R.layout.listitem_time_interval,listTime) {

            @Override
            protected void convert(ViewHolder holder, TimePeriod bean, int position) {
                String period = bean.getPeriodName();
                // Names holding both a dash and a space lose everything up to the first space,
                // e.g. "AM 08:00-09:00" shows as "08:00-09:00"; other names show whole.
                if(bean.getPeriodName().contains("-") && bean.getPeriodName().contains(" ")){
                    period = bean.getPeriodName().substring(bean.getPeriodName().indexOf(" ")+1);
                }
                holder.setText(R.id.tv_time, period);
                // A period that is disabled, or whose total minus current is exactly 0, is grayed
                // and gets a second line: no slots if still enabled, closed otherwise. This branch
                // wins over the selection highlight.
                if(!bean.isSC_Enable() || (bean.getSC_Total()-bean.getSC_Current())==0){
                    holder.setBackgroundRes(R.id.llty_item, R.drawable.rect_stroke_and_solid_gray);
                    holder.setTextColorRes(R.id.tv_time, R.color.font_gray2);
                    holder.setText(R.id.tv_time, bean.isSC_Enable() ? period +"\n无号": period +"\n停诊");
                }else if(curPosition != -1 && curPosition == position){
                    holder.setBackgroundRes(R.id.llty_item, R.drawable.rect_green2);
                    holder.setTextColorRes(R.id.tv_time, R.color.lightgreen);
                }else{
                    holder.setBackgroundRes(R.id.llty_item, R.drawable.rect_gray);
                    holder.setTextColorRes(R.id.tv_time, R.color.color_gray_979797);
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Checks run in order: closed period first, then total minus current at or below
                // 0. Each shows a toast and leaves curPosition unchanged.
                TimePeriod timePeriod = listTime.get(position);
                if(!timePeriod.isSC_Enable()){
                    ToastUtil.showLongToast("当前时段已停诊，请选择其他时段");
                }else if(timePeriod.getSC_Total()-timePeriod.getSC_Current()<=0) {
                    ToastUtil.showLongToast("当前时段没有号源，请选择其他时段");
                }else if(onItemClickListener!=null){
                    curPosition = position;
                    onItemClickListener.onItemClick(timePeriod);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.addItemDecoration(new MarginDecoration(mContext, R.dimen.item_margin));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha)
    {
        // Alpha below 1 also adds FLAG_DIM_BEHIND to the activity window, and exactly 1 clears it,
        // so 0.5 dims and 1 restores.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }


    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(
            OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns the index set by the last valid tap, or the constructor's value if no valid tap has
     * happened.
     */
    public int getCurrentItem(){
        return curPosition;
    }

    /**
     * Receives the chosen TimePeriod once both the closed and no-slot checks pass.
     */
    public interface OnItemClickListener {
        void onItemClick(TimePeriod timePeriod);
    }
}
