/*
 * Shows sign-service packages and their service items in one list and tracks which rows are
 * selected. The constructor flattens each package into a header row followed by that package's
 * items, and stores the text for each row in sampleStrings. getView binds a header with its prices
 * and a toggle, and an item with its expandable brief. Tapping a header selects or clears it
 * together with every row whose type matches its name. calculationPrice then totals the selected
 * headers' prices and reports them through DoctorSignServiceAdapterInterface. getSelectItems,
 * getCheckItems and getCheckTypes read the same check flags to build their results.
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
import com.ralbedor.healthserviceresident.vo.ServiceItems;
import com.ralbedor.healthserviceresident.vo.ServiceItems.ItemsBean;
import com.ralbedor.healthserviceresident.vo.ServicePackageData;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 签约服务适配器
 */
public class DoctorSignServiceAdapter extends BaseAdapter {
    /**
     * Flat row list built by processingData: each package's header bean (isServiceType true)
     * followed directly by that package's child beans. Row positions index this list,
     * sampleStrings and mCollapsedStatus alike.
     */
    private List<ItemsBean> ServiceItemses = new ArrayList<>();

    /**
     * Number of checked non-header rows, recomputed by calculationPrice.
     */
    private int checkCount;
    /**
     * Number of header rows, counted in processingData; calculationPrice adds it to checkCount to
     * tell whether every item is checked.
     */
    private int noNeedcheckCount;
    /**
     * When true, header toggles are hidden and item rows use the signservice_item3 layout instead
     * of signservice_item2.
     */
    private boolean isNeedCheckButton = false;
    /**
     * View type for package header rows; TYPE_2 is for item rows. Both values must stay within 0
     * to getViewTypeCount() - 1, as BaseAdapter requires.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;

    LayoutInflater inflater;

    /**
     * Expanded or collapsed state for each row position, passed to ExpandableTextView so a
     * recycled row shows the state of the row it now displays.
     */
    private final SparseBooleanArray mCollapsedStatus;

    /**
     * Text for each row: a header's name or an item's brief, in the same order as ServiceItemses;
     * its length is the row count.
     */
    private final String[] sampleStrings;

    Context mContext;

    /**
     * Receives totals and counts; while it is unset, calculationPrice reports nothing.
     */
    private DoctorSignServiceAdapterInterface doctorSignServiceAdapterInterface;

    /**
     * Shared by getSelectItems and getCheckItems; each call clears and refills it, so a list
     * returned by an earlier call changes too.
     */
    private ArrayList<String> checkItems = new ArrayList<>();//需要服务的诊疗项目

    /**
     * Filled with every package id in processingData, but getCheckTypes clears it and rebuilds it
     * from the header check flags.
     */
    private ArrayList<String> checkTypes = new ArrayList<>();//需要服务的类型

    /**
     * Totals reach the listener only from calculationPrice, which runs on header taps and in
     * selectAllOrNot, so set this before either can happen.
     */
    public void setDoctorSignServiceAdapterInterface(DoctorSignServiceAdapterInterface doctorSignServiceAdapterInterface) {
        this.doctorSignServiceAdapterInterface = doctorSignServiceAdapterInterface;
    }

    /**
     * The data must be flattened before sampleStrings is sized, because the array takes the
     * flattened row count. The child beans are added by reference, and their check flags are set
     * to false.
     */
    public DoctorSignServiceAdapter(Context context, ArrayList<ServiceItems> items, boolean isNeedCheckButton) {
        processingData(items);//处理数据
        mContext = context;
        this.isNeedCheckButton = isNeedCheckButton;
        inflater = LayoutInflater.from(context);

        mCollapsedStatus = new SparseBooleanArray();
        sampleStrings = new String[ServiceItemses.size()];
        for (int i = 0; i < ServiceItemses.size(); i++) {
            if(ServiceItemses.get(i).isServiceType()){
                sampleStrings[i] = ServiceItemses.get(i).getName();
            }else{
                sampleStrings[i] = ServiceItemses.get(i).getBrief();
            }
        }
    }

    /**
     * One row per flattened entry, headers included.
     */
    @Override
    public int getCount() {
        return sampleStrings.length;
    }

    /**
     * Rows are not looked up by item or id; selections are read through getSelectItems,
     * getCheckItems and getCheckTypes.
     */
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
        // The view type decides which holder class sits in a recycled convertView's tag; a view
        // type count of 2 lets the list recycle headers and items separately.
        int type = getItemViewType(position);
        ViewHolder1 viewHolder1 = null;
        ViewHolder2 viewHolder2 = null;

        if (convertView == null) {
            if (type == TYPE_1) {
                // Inflated without a parent, so layout params from the XML root are not applied.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.signservice_item1, null);
                viewHolder1 = new ViewHolder1();
                viewHolder1.textViewTitle = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder1.checkBoxSignService = (CheckBox) convertView.findViewById(R.id.cb_signService);
                viewHolder1.textViewOldPrice = (TextView) convertView.findViewById(R.id.tv_old_price);
                viewHolder1.textViewNewPrice = (TextView) convertView.findViewById(R.id.tv_new_price);
                viewHolder1.ll_linear = (LinearLayout) convertView.findViewById(R.id.ll_linear);
                convertView.setTag(viewHolder1);
            } else if (type == TYPE_2) {
                viewHolder2 = new ViewHolder2();
                if (!isNeedCheckButton) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.signservice_item2, null);
                } else {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.signservice_item3, null);
                }
                viewHolder2.expandableTextView = (ExpandableTextView) convertView.findViewById(R.id.expand_text_view);
                viewHolder2.ll_linear = (LinearLayout) convertView.findViewById(R.id.ll_linear);
                viewHolder2.textViewTitle = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder2.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
                convertView.setTag(viewHolder2);
            }
        } else {
            if (type == TYPE_1) {
                viewHolder1 = (ViewHolder1) convertView.getTag();
            } else if (type == TYPE_2) {
                viewHolder2 = (ViewHolder2) convertView.getTag();
            }
        }

        if (type == TYPE_1) {
            viewHolder1.textViewTitle.setText(sampleStrings[position]);
            // Prices come from the header bean built in processingData and are shown with two
            // decimals; for example, 120.0 becomes 原价120.00元/年.
            viewHolder1.textViewOldPrice.setText("原价" + String.format("%.2f", ServiceItemses.get(position).getPrice()) + "元/年 ");
            viewHolder1.textViewNewPrice.setText("现价：" + String.format("%.2f", ServiceItemses.get(position).getCurrentPrice()) + "元/年");
            // Strike-through is ORed into the existing flags, so rebinding a recycled row keeps it
            // set without changing any other flag.
            viewHolder1.textViewOldPrice.setPaintFlags(viewHolder1.textViewOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // The toggle's checked state is not used. One of two backgrounds is chosen from the
            // bean's check flag on every bind, which keeps recycled rows in step with the data.
            if (ServiceItemses.get(position).isCheck()) {
                viewHolder1.checkBoxSignService.setBackgroundResource(R.drawable.cc);
            } else {
                viewHolder1.checkBoxSignService.setBackgroundResource(R.drawable.bb);
            }

            if (!isNeedCheckButton) {
                viewHolder1.checkBoxSignService.setVisibility(View.VISIBLE);
            } else {
                viewHolder1.checkBoxSignService.setVisibility(View.GONE);
            }

            // A new listener is set on every bind, so it captures this row's position rather than
            // the position the recycled view showed last.
            viewHolder1.ll_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemsBean s = ServiceItemses.get(position);
                    // Flip the header first; the loop below copies its new value to the rows of
                    // this package.
                    if (s.isCheck()) s.setCheck(false);
                    else s.setCheck(true);

                    for (int i = 0; i < ServiceItemses.size(); i++) {
                        // Matches rows whose type equals the header's name. This includes the
                        // header itself, because processingData sets a header's type to its name.
                        // For example, tapping header A checks it and every item with type A.
                        if (ServiceItemses.get(i).getType().equals(sampleStrings[position])) {
                            if (s.isCheck()) ServiceItemses.get(i).setCheck(true);
                            else ServiceItemses.get(i).setCheck(false);
                        }
                    }
                    // Redraw so the toggles show the new flags, then recompute the totals and
                    // notify the listener.
                    notifyDataSetChanged();
                    calculationPrice();
                }
            });
        }

        if (type == TYPE_2) {
            // An item row shows its brief, collapsed or expanded according to mCollapsedStatus,
            // with the item's own name as its title.
            viewHolder2.expandableTextView.setText(sampleStrings[position], mCollapsedStatus, position);
            viewHolder2.textViewTitle.setText(ServiceItemses.get(position).getName());
        }

        return convertView;
    }

    /**
     * Builds one ServicePackageData per checked item row, using the brief as content and the
     * item's type as service type; headers are skipped. As a side effect it refills checkItems
     * with the ids of the same rows.
     */
    public ArrayList<ServicePackageData> getSelectItems() {
        ArrayList<ServicePackageData> checkItemses = new ArrayList<>();
        ServicePackageData checkItems;
        this.checkItems.clear();
        for (int i = 0; i < ServiceItemses.size(); i++) {
            if (ServiceItemses.get(i).isCheck() && (!ServiceItemses.get(i).isServiceType())) {
                checkItems = new ServicePackageData();
                checkItems.setContent(sampleStrings[i]);
                checkItems.setServiceType(ServiceItemses.get(i).getType());
                this.checkItems.add(ServiceItemses.get(i).getId());
                checkItemses.add(checkItems);
            }
        }
        return checkItemses;
    }

    /**
     * Ids of checked item rows in list order, headers excluded; returns the shared checkItems
     * list.
     */
    public ArrayList<String> getCheckItems() {
        checkItems.clear();
        for (int i = 0; i < ServiceItemses.size(); i++) {
            if (ServiceItemses.get(i).isCheck() && (!ServiceItemses.get(i).isServiceType())) {
                checkItems.add(ServiceItemses.get(i).getId());
            }
        }
        return checkItems;
    }

    /**
     * Ids of checked header rows; processingData gives each header its package id.
     */
    public ArrayList<String> getCheckTypes() {
        checkTypes.clear();
        for (int i = 0; i < ServiceItemses.size(); i++) {
            if (ServiceItemses.get(i).isServiceType() && ServiceItemses.get(i).isCheck()) {
                checkTypes.add(ServiceItemses.get(i).getId());
            }
        }
        return checkTypes;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Header rows (isServiceType true) use TYPE_1, item rows use TYPE_2.
     */
    @Override
    public int getItemViewType(int position) {
        return ServiceItemses.get(position).isServiceType() ? TYPE_1 : TYPE_2;
    }

    /**
     * Cached views of a header row.
     */
    class ViewHolder1 {
        TextView textViewTitle;
        CheckBox checkBoxSignService;
        TextView textViewNewPrice;
        TextView textViewOldPrice;
        LinearLayout ll_linear;
    }

    /**
     * Cached views of an item row.
     */
    class ViewHolder2 {
        ExpandableTextView expandableTextView;
        TextView textViewTitle;
        LinearLayout ll_linear;
        ImageView iv_check;
    }


    /**
     * Totals of the selected headers' prices; calculationPrice, getTotalPrice and getTotalOldPrice
     * each overwrite them.
     */
    private Double totalPrice = 0.0d;
    private Double totalOldPrice = 0.0d;

    /**
     * Sets every row, headers and items alike, to selectAll, then redraws and reports. For
     * example, selectAll true with two packages reports the sum of both headers' prices and isAll
     * true.
     */
    public void selectAllOrNot(boolean selectAll) {
        totalOldPrice = 0.0d;
        totalPrice = 0.0d;
        checkCount = 0;
        for (int i = 0; i < ServiceItemses.size(); i++) {
            if (selectAll) {
                ServiceItemses.get(i).setCheck(true);
            } else {
                ServiceItemses.get(i).setCheck(false);
            }
        }
        notifyDataSetChanged();
        calculationPrice();
    }

    /**
     * Clears and refills ServiceItemses. Each package adds a header bean that copies its id, name
     * and both prices and uses the name as type, so the header toggle can match the package's
     * rows. The package's own item beans follow the header.
     */
    private void processingData(ArrayList<ServiceItems> items) {
        ServiceItemses.clear();
        ItemsBean serviceItem;
        for (int i = 0; i < items.size(); i++) {
            checkTypes.add(items.get(i).getId());//默认全选所有分类

            serviceItem = new ServiceItems().new ItemsBean();
            serviceItem.setCheck(false);
            serviceItem.setServiceType(true);
            serviceItem.setPrice(items.get(i).getPrice());
            serviceItem.setCurrentPrice(items.get(i).getCurrentPrice());
            serviceItem.setType(items.get(i).getName());
            serviceItem.setName(items.get(i).getName());
            serviceItem.setId(items.get(i).getId());
            ServiceItemses.add(serviceItem);
            ServiceItemses.addAll(items.get(i).getItems());
        }
        // Every row starts unchecked, and each header is counted into noNeedcheckCount. The count
        // is not reset here; processingData runs only from the constructor.
        for (int i = 0; i < ServiceItemses.size(); i++) {
            if (ServiceItemses.get(i).isServiceType()) {
                ServiceItemses.get(i).setCheck(false);
                noNeedcheckCount ++;
            } else {
                ServiceItemses.get(i).setCheck(false);
            }
        }
    }


    /**
     * Money totals come only from checked headers, while checkCount counts only checked items. For
     * example, header A (price 120, current 100) plus two of its items checked gives priceOld
     * 120.00, price 100.00 and num 2.
     */
    private void calculationPrice() {
        totalOldPrice = 0.0d;
        totalPrice = 0.0d;
        checkCount = 0;
        for (ItemsBean s : ServiceItemses) {
            if (s.isCheck()) {
                if (s.isServiceType()) {
                    totalOldPrice = totalOldPrice + s.getPrice();
                    totalPrice = totalPrice + s.getCurrentPrice();
                } else {
                    checkCount++;
                }
            }
        }

        // A zero total is shown as the fixed text 0.00; any other total is formatted with two
        // decimals.
        String priceOld = "0.00";
        if (totalOldPrice != 0d) {
            priceOld = String.format("%.2f", totalOldPrice);
        }

        String price = "0.00";
        if (totalPrice != 0d) {
            price = String.format("%.2f", totalPrice);
        }

        boolean treatmentAllBool = false;
        // Every item is checked exactly when checked items plus headers equal the row count. For
        // example, 2 packages with 3 items each give 8 rows, and isAll is true only when all 6
        // items are checked, whatever the headers' state.
        if ((checkCount + noNeedcheckCount) == ServiceItemses.size()) {
            treatmentAllBool = true;
        }
        if (doctorSignServiceAdapterInterface != null) {
            doctorSignServiceAdapterInterface.treatmentResult(priceOld, price, checkCount, treatmentAllBool);
        }
    }

    //获取选择价格
    public double getTotalPrice() {
        // Recomputed from the check flags rather than read from the field, so the result does not
        // depend on calculationPrice having run.
        totalPrice = 0.0d;
        for (ItemsBean s : ServiceItemses) {
            if (s.isCheck() && s.isServiceType()) {
                totalPrice = totalPrice + s.getCurrentPrice();
            }
        }
        return totalPrice;
    }

    //获取原价
    public double getTotalOldPrice() {
        // Sum of the checked headers' original prices, using the same rule as getTotalPrice.
        totalOldPrice = 0.0d;
        for (ItemsBean s : ServiceItemses) {
            if (s.isCheck() && s.isServiceType()) {
                totalOldPrice = totalOldPrice + s.getPrice();
            }
        }
        return totalOldPrice;
    }

    /**
     * treatmentResult receives the original and current totals as two-decimal text, the number of
     * checked items, and whether all items are checked.
     */
    public interface DoctorSignServiceAdapterInterface {
        void treatmentResult(String totalOldPrice, String totalPrice, int num, boolean isAll);
    }
}
