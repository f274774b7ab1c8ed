/*
 * Shows a read-only history of sign-service packages and their items, passed in as one list that
 * mixes header beans (isServiceType) and item beans. An empty list still reports one row, which
 * getView fills with a message. Every data row uses the same layout. getView shows or hides the
 * brief, the price row, the check icon and the green marker according to whether the row is a
 * header or an item and to its PRICE_LEVEL. For a header it also depends on whether any item
 * shares its SERVICE_BAG_ID.
 */
package com.ralbedor.healthserviceresident.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.vo.signservice.ListSignServicePriceItems.HSEServicebagshistoryListBean.HSEServiceItemHistoryListBean;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 签约服务适配器
 */
public class DoctorSignServiceHistoryAdapter extends BaseAdapter {

    /**
     * Holds the caller's list itself, not a copy; its size must stay equal to the length of
     * sampleStrings, which is fixed in the constructor.
     */
    private List<HSEServiceItemHistoryListBean> ListSignServicePriceItemses = new ArrayList<>();
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;

    LayoutInflater inflater;

    /**
     * Expanded or collapsed state for each row position, passed to ExpandableTextView so recycled
     * rows show their own state.
     */
    private final SparseBooleanArray mCollapsedStatus;

    /**
     * Brief of each row in list order; its length, fixed at construction, drives getCount.
     */
    private final String[] sampleStrings;

    Context mContext;

    /**
     * Set by getCount when there are no rows and never cleared; the row count cannot change after
     * construction.
     */
    private boolean isShowEmpty = false;


    public DoctorSignServiceHistoryAdapter(Context context, List<HSEServiceItemHistoryListBean> items) {
        ListSignServicePriceItemses = items;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        mCollapsedStatus = new SparseBooleanArray();
        sampleStrings = new String[ListSignServicePriceItemses.size()];
        for (int i = 0; i < ListSignServicePriceItemses.size(); i++) {
            sampleStrings[i] = ListSignServicePriceItemses.get(i).getBRIEF();
        }
    }

    @Override
    public int getCount() {
        // With no rows the list still shows one placeholder row; for example, an empty input gives
        // getCount 1 and sets isShowEmpty to true.
        if (sampleStrings.length == 0)
            isShowEmpty = true;
        return sampleStrings.length == 0 ? 1 : sampleStrings.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Placeholder row for an empty list, inflated fresh on each call instead of reusing
        // convertView.
        if (getCount() == 1 && isShowEmpty) {
            convertView = View.inflate(mContext, R.layout.empty_layout, null);
            convertView.setVisibility(View.VISIBLE);

            TextView emptyView = (TextView) convertView.findViewById(R.id.empty_view);
            emptyView.setText("没有查询到签约服务项");
        } else {
            ViewHolder1 viewHolder1;
            // bean is the same object as ListSignServicePriceItemses.get(position).
            HSEServiceItemHistoryListBean bean = ListSignServicePriceItemses.get(position);

            int type = getItemViewType(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_signservice_items, null);
                viewHolder1 = new ViewHolder1();
                viewHolder1.textViewTitle = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder1.checkBoxSignService = (CheckBox) convertView.findViewById(R.id.cb_signService);
                viewHolder1.textViewOldPrice = (TextView) convertView.findViewById(R.id.tv_old_price);
                viewHolder1.textViewNewPrice = (TextView) convertView.findViewById(R.id.tv_new_price);
                viewHolder1.ll_linear = (LinearLayout) convertView.findViewById(R.id.ll_linear);
                viewHolder1.ll_price = (LinearLayout) convertView.findViewById(R.id.ll_price);
                viewHolder1.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
                viewHolder1.expandableTextView = (ExpandableTextView) convertView.findViewById(R.id.expand_text_view);
                viewHolder1.view_green = convertView.findViewById(R.id.view_green);
                convertView.setTag(viewHolder1);
            } else {
                viewHolder1 = (ViewHolder1) convertView.getTag();
            }

            // The toggle is hidden on every row, so history rows cannot be selected.
            viewHolder1.checkBoxSignService.setVisibility(View.GONE);
            viewHolder1.expandableTextView.setText(sampleStrings[position], mCollapsedStatus, position);
            viewHolder1.textViewTitle.setText(ListSignServicePriceItemses.get(position).getNAME());
            viewHolder1.textViewOldPrice.setPaintFlags(viewHolder1.textViewOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Prices are converted with Double.valueOf and shown with two decimals; for example,
            // 80 becomes 原价80.00元/年.
            viewHolder1.textViewOldPrice.setText("原价" + String.format("%.2f", Double.valueOf(bean.getPRICE())) + "元/年 ");
            viewHolder1.textViewNewPrice.setText("现价：" + String.format("%.2f", Double.valueOf(bean.getCURRENT_PRICE())) + "元/年");
            // A missing PRICE_LEVEL is written back to the bean as 1, so later binds and the
            // equals calls below never see null. At level 1 the price row shows on items and is
            // hidden on headers.
            if(null==bean.getPRICE_LEVEL()){
                bean.setPRICE_LEVEL("1");
            }
            //服务包

            if (type == TYPE_1) {
                // A header counts as having items when some non-header row carries the same
                // SERVICE_BAG_ID; the scan stops at the first match.
                boolean isHasChildItem = false;
                if(null !=bean.getSERVICE_BAG_ID()) {
                    for (HSEServiceItemHistoryListBean  bean1 : ListSignServicePriceItemses) {
                        if (!bean1.isServiceType()) {
                            try {
                                if (bean.getSERVICE_BAG_ID().equals(bean1.getSERVICE_BAG_ID())) {
                                    isHasChildItem = true;
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }else {
                    /**如果服务包编号为null  也视为有子项*/
                    isHasChildItem = true;
                }

                //如果有子项
                if (isHasChildItem) {
                    // A header's brief is shown only when the header has items.
                    viewHolder1.expandableTextView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder1.expandableTextView.setVisibility(View.GONE);
                }

                // At level 0 a header row shows its prices; the item branch below shows prices
                // only at level 1.
                if (bean.getPRICE_LEVEL().equals("0")) {
                    viewHolder1.ll_price.setVisibility(View.VISIBLE);
                } else {
                    viewHolder1.ll_price.setVisibility(View.GONE);
                }

                // Headers get the green marker and no check icon; items get the reverse.
                viewHolder1.iv_check.setVisibility(View.GONE);
                viewHolder1.view_green.setVisibility(View.VISIBLE);

            } else {
                if (bean.getPRICE_LEVEL().equals("1")) {
                    viewHolder1.ll_price.setVisibility(View.VISIBLE);
                } else {
                    viewHolder1.ll_price.setVisibility(View.GONE);
                }
                viewHolder1.iv_check.setVisibility(View.VISIBLE);
                viewHolder1.view_green.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * 如果是空页面 只占一个位置
     * 服务包布局
     * 标准签约服务项布局
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // Calls getCount, which also sets isShowEmpty, so the empty check holds even when this
        // runs before getView.
        return (getCount() == 1 && isShowEmpty) ? TYPE_1 : (ListSignServicePriceItemses.get(position).isServiceType() ? TYPE_1 : TYPE_2);
    }

    /**
     * Cached views of a data row, used for headers and items alike.
     */
    class ViewHolder1 {
        TextView textViewTitle;
        CheckBox checkBoxSignService;
        TextView textViewNewPrice;
        TextView textViewOldPrice;
        LinearLayout ll_linear;
        LinearLayout ll_price;
        View view_green;
        ImageView iv_check;
        ExpandableTextView expandableTextView;
    }

}
