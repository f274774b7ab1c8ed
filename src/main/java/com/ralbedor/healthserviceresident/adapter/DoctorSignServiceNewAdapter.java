/*
 * Shows the service packages of a signing offer as one flat list in which each package row is
 * followed by its own service items, and keeps which rows are checked. The constructor flattens
 * the input through processingData, and getView draws each row from that list. Row clicks or
 * selectAllOrNot flip check flags, redraw, and rerun calculationPrice, which reports the checked
 * count and the all-checked state to the registered listener. A package's PRICE_LEVEL decides the
 * selectable unit: with "0" it is the package row itself, otherwise its item rows. The getters
 * read the same flags to give selected ids, a submit tree, and prices scaled by months.
 */
package com.ralbedor.healthserviceresident.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.vo.ServicePackageData;
import com.ralbedor.healthserviceresident.vo.signservice.HSEServiceBag;
import com.ralbedor.healthserviceresident.vo.signservice.HSESubmitSignServicePackage;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

public class DoctorSignServiceNewAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater inflater;
    private DoctorSignServiceNewAdapterInterface doctorSignServiceAdapterInterface;
    /**
     * TYPE_1 marks package rows and the empty placeholder, TYPE_2 marks item rows; getView tests
     * the value 0 directly, so the two values must stay 0 and 1, inside the range set by
     * getViewTypeCount.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;


   /**
    * When false, the checkbox is hidden first in getView, before the row-type branches set its
    * final visibility.
    */
   private boolean isNeedCheckButton = false;

    /**
     * Remembers per list position whether each ExpandableTextView is collapsed, so a recycled row
     * view restores the state of the row it now shows.
     */
    private final SparseBooleanArray mCollapsedStatus;
    /**
     * Brief text of each flat row, taken once in the constructor; its length drives getCount, and
     * a length of 0 becomes a single empty-message row.
     */
    private final String[] sampleStrings;

    /**
     * Flat rows: a built package row (serviceType true) followed by that package's own items
     * (serviceType false), in input order.
     */
    private List<HSEServiceBag.ServiceItemListBean> HSEServiceBages = new ArrayList<>();
    // 总价格
    private Double totalPrice = 0.00;
    //总原价
    private Double totalOldPrice = 0.00;
    // 选中多少个项目
    private int checkCount = 0;
    // 全部项目大小
    private int totalCount = 0;

    /**
     * Shared result list of getSelectItems and getCheckItems; each call clears and refills it, and
     * getCheckItems returns this same instance.
     */
    private ArrayList<String> checkItems = new ArrayList<>();

    /**
     * Set by getCount when there are no rows; getView and getItemViewType then treat position 0 as
     * the empty-message row.
     */
    private boolean isShowEmpty = false;

    /**
     * processingData can run before the other fields are set because HSEServiceBages is
     * initialized at its declaration, before this body runs; sampleStrings is then sized from the
     * flattened list, e.g. two packages of three items each give 8 rows.
     */
    public DoctorSignServiceNewAdapter(Context mContext, ArrayList<HSEServiceBag> datas,boolean isNeedCheckButton) {
        processingData(datas);
        this.mContext = mContext;
        this.isNeedCheckButton = isNeedCheckButton;
        inflater = LayoutInflater.from(mContext);
        mCollapsedStatus = new SparseBooleanArray();
        sampleStrings = new String[HSEServiceBages.size()];
        for (int i = 0; i < HSEServiceBages.size(); i++) {
            sampleStrings[i] = HSEServiceBages.get(i).getBRIEF();
        }
    }


    public void setDoctorSignServiceAdapterInterface(DoctorSignServiceNewAdapterInterface doctorSignServiceAdapterInterface) {
        this.doctorSignServiceAdapterInterface = doctorSignServiceAdapterInterface;
    }

    @Override
    public int getCount() {
        // With no rows the list still reports one entry, so that the empty message has a row to be
        // drawn in.
        if (sampleStrings.length == 0){
            isShowEmpty = true;
            return 1;
        }
        return sampleStrings.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    class ViewHolder1 {
        TextView textViewTitle, textViewOldPrice, textViewNewPrice;
        CheckBox checkBoxSignService;
        ExpandableTextView expandableTextView;
        LinearLayout ll_linear, ll_price;
        ImageView iv_check;
        View view_green;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder1 viewHolder1;
        // The empty branch inflates a fresh view on each call and uses no ViewHolder.
        if (getCount() == 1 && isShowEmpty){
            convertView = View.inflate(mContext, R.layout.empty_layout,null);
            convertView.setVisibility(View.VISIBLE);
            TextView tvEmpty = convertView.findViewById(R.id.empty_view);
            tvEmpty.setText("没有查询到签约服务项");
        }else {
            // bean is kept final for the click listener below, which also rereads the row by
            // position.
            final HSEServiceBag.ServiceItemListBean bean = HSEServiceBages.get(position);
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
            if (!isNeedCheckButton){
                viewHolder1.checkBoxSignService.setVisibility(View.GONE);
            }
            // Passing mCollapsedStatus and the position lets the expandable text keep each row's
            // expanded state across view reuse.
            viewHolder1.expandableTextView.setText(sampleStrings[position], mCollapsedStatus, position);
            viewHolder1.textViewTitle.setText(HSEServiceBages.get(position).getNAME());
            /**
             * 期望使字体中间横一条线
             */
            viewHolder1.textViewOldPrice.setPaintFlags(viewHolder1.textViewOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Both price texts start hidden so a recycled view does not keep its earlier
            // visibility, and the branch below decides; the old price is struck through, e.g. a
            // PRICE of 120 shows as 原价120.00元/年 with a line across it.
            viewHolder1.textViewOldPrice.setVisibility(View.GONE);
            viewHolder1.textViewNewPrice.setVisibility(View.GONE);
            viewHolder1.textViewOldPrice.setText("原价" + String.format("%.2f", bean.getPRICE()) + "元/年 ");
            viewHolder1.textViewNewPrice.setText("现价：" + String.format("%.2f", bean.getCURRENT_PRICE()) + "元/年");

            // When the app's package name contains com.cq., both prices are hidden if the current
            // price is exactly 0; otherwise both are shown.
            if (mContext.getPackageName().contains("com.cq.")){
                if (bean.getCURRENT_PRICE() == 0){
                    viewHolder1.textViewOldPrice.setVisibility(View.GONE);
                    viewHolder1.textViewNewPrice.setVisibility(View.GONE);
                }else {
                    viewHolder1.textViewOldPrice.setVisibility(View.VISIBLE);
                    viewHolder1.textViewNewPrice.setVisibility(View.VISIBLE);
                }
            }else {
                viewHolder1.textViewOldPrice.setVisibility(View.VISIBLE);
                viewHolder1.textViewNewPrice.setVisibility(View.VISIBLE);
            }
            // Required rows are forced checked here at draw time as well and get the non-editable
            // drawable; for other rows the drawable follows the check flag.
            if (HSEServiceBages.get(position).isREQUIRED()) {
                viewHolder1.checkBoxSignService.setBackgroundResource(R.drawable.bunengbianji);
                HSEServiceBages.get(position).setCheck(true);
            } else if (HSEServiceBages.get(position).isCheck()) {
                viewHolder1.checkBoxSignService.setBackgroundResource(R.drawable.cc);
            } else {
                viewHolder1.checkBoxSignService.setBackgroundResource(R.drawable.bb);
            }

            // onItemTouch is called without a null check, so the listener must be set before any
            // row can be touched; returning false leaves the event unconsumed, so the click
            // listener below still fires.
            viewHolder1.ll_linear.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    doctorSignServiceAdapterInterface.onItemTouch();
                    return false;
                }
            });
            viewHolder1.ll_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Required rows and rows that are not selectable units never toggle.
                    // notifyDataSetChanged redraws the check drawables, and calculationPrice
                    // then recounts and reports through treatmentResult.
                    if (!HSEServiceBages.get(position).isREQUIRED()
                            && bean.getPRICE_LEVEL().equals("0") == bean.isServiceType()) {
                        if (HSEServiceBages.get(position).isCheck()) {
                            HSEServiceBages.get(position).setCheck(false);
                        } else {
                            HSEServiceBages.get(position).setCheck(true);
                        }
                        notifyDataSetChanged();
                        calculationPrice();
                    }
                }
            });
            // A package row shows its brief only when at least one item row in the list has the
            // same SERVICE_BAG_ID.
            if (type == 0) {
                boolean isHasChildItem = false;
                for (HSEServiceBag.ServiceItemListBean bean1 : HSEServiceBages) {
                    if (!bean1.isServiceType() && bean.getSERVICE_BAG_ID().equals(bean1.getSERVICE_BAG_ID())) {
                        isHasChildItem = true;
                        break;
                    }
                }
                if (isHasChildItem) {
                    viewHolder1.expandableTextView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder1.expandableTextView.setVisibility(View.GONE);
                }

                // A level-0 package is itself selectable, so it shows its price and checkbox; at
                // any other level it is a header marked by the green bar, and its items carry the
                // selection.
                if (bean.getPRICE_LEVEL().equals("0")) {
                                viewHolder1.ll_price.setVisibility(View.VISIBLE);
                                viewHolder1.checkBoxSignService.setVisibility(View.VISIBLE);
                                viewHolder1.iv_check.setVisibility(View.GONE);
                                viewHolder1.view_green.setVisibility(View.GONE);
                } else {
                    viewHolder1.ll_price.setVisibility(View.GONE);
                    viewHolder1.checkBoxSignService.setVisibility(View.GONE);
                    viewHolder1.iv_check.setVisibility(View.GONE);
                    viewHolder1.view_green.setVisibility(View.VISIBLE);
                }
            } else {
                // Item rows at level "1" are selectable and show price and checkbox; items at any
                // other level, including those of a level-0 package, show only the check icon.
                if (bean.getPRICE_LEVEL().equals("1")) {
                    viewHolder1.ll_price.setVisibility(View.VISIBLE);
                    viewHolder1.checkBoxSignService.setVisibility(View.VISIBLE);
                    viewHolder1.iv_check.setVisibility(View.GONE);
                    viewHolder1.view_green.setVisibility(View.GONE);
                } else {
                    viewHolder1.ll_price.setVisibility(View.GONE);
                    viewHolder1.checkBoxSignService.setVisibility(View.GONE);
                    viewHolder1.iv_check.setVisibility(View.VISIBLE);
                    viewHolder1.view_green.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }


    /**
     * 签约服务包项选中的项目
     */
    public ArrayList<ServicePackageData> getSelectItems() {
        // Every checked row is included, package or item, whatever its PRICE_LEVEL; package rows
        // add SERVICE_BAG_ID and item rows add SERVICE_ITEM_ID to checkItems, while each returned
        // object carries only the brief text.
        ArrayList<ServicePackageData> items = new ArrayList<>();
        checkItems.clear();
        for (int i = 0; i < HSEServiceBages.size(); i++) {
            if (HSEServiceBages.get(i).isCheck()) {
                ServicePackageData servicePackageData = new ServicePackageData();
                servicePackageData.setContent(sampleStrings[i]);
                if (HSEServiceBages.get(i).isServiceType()){
                    checkItems.add(HSEServiceBages.get(i).getSERVICE_BAG_ID());
                }else {
                    checkItems.add(HSEServiceBages.get(i).getSERVICE_ITEM_ID());
                }
                items.add(servicePackageData);
            }
        }
        return items;
    }

    /**
     * 签约服务包项选中的项目ID
     */
    public ArrayList<String> getCheckItems() {
        // Uses the same id rule as getSelectItems; the caller gets the adapter's own field, so a
        // later call to either method clears and refills the list the caller holds.
        checkItems.clear();
        for (int i = 0; i < HSEServiceBages.size(); i++) {
            if (HSEServiceBages.get(i).isCheck()) {
                if (HSEServiceBages.get(i).isServiceType()){
                    checkItems.add(HSEServiceBages.get(i).getSERVICE_BAG_ID());
                }else {
                    checkItems.add(HSEServiceBages.get(i).getSERVICE_ITEM_ID());
                }
            }
        }
        return checkItems;
    }


    /**
     * 签约服务包项选中的项目ID
     */
    public List<HSESubmitSignServicePackage> getCheckItemIds(String servicePackageID) {
        // Builds a three-level tree: a root with the given id and a null parent, then one node per
        // package, then item nodes whose parent is the package id.
        List<HSESubmitSignServicePackage> packagesAll = new ArrayList<>();
        HSESubmitSignServicePackage servicePackageParent = new HSESubmitSignServicePackage();
        servicePackageParent.setParentId(null);
        servicePackageParent.setId(servicePackageID);
        List<HSESubmitSignServicePackage> packages = new ArrayList<>();
        for (HSEServiceBag.ServiceItemListBean bean : HSEServiceBages) {
            if (bean.isServiceType()) {
                // At level 0 the package's own flag decides, and a checked package takes all of
                // its items whatever their own flags.
                if (bean.getPRICE_LEVEL().equals("0")){
                    if (bean.isCheck()){
                        HSESubmitSignServicePackage servicePackage = new HSESubmitSignServicePackage();
                        servicePackage.setParentId(servicePackageID);
                        servicePackage.setId(bean.getSERVICE_BAG_ID());
                        List<HSESubmitSignServicePackage> packagesItem = new ArrayList<>();
                        for (HSEServiceBag.ServiceItemListBean bean1 : HSEServiceBages) {
                            if (!bean1.isServiceType()) {
                                if (bean1.getSERVICE_BAG_ID().equals(servicePackage.getId())) {
                                    HSESubmitSignServicePackage servicePackageItem = new HSESubmitSignServicePackage();
                                    servicePackageItem.setParentId(bean1.getSERVICE_BAG_ID());
                                    servicePackageItem.setId(bean1.getSERVICE_ITEM_ID());
                                    packagesItem.add(servicePackageItem);
                                }
                            }
                        }
                        servicePackage.setChildren(packagesItem);
                        packages.add(servicePackage);
                    }
                }else {
                    // At other levels the package node gets its ids only when a first checked item
                    // is found, and it is added only if that happened; e.g. items X checked and Y
                    // unchecked give one node with child X, and neither checked gives no node.
                    HSESubmitSignServicePackage servicePackage = new HSESubmitSignServicePackage();
                    List<HSESubmitSignServicePackage> packagesItem = new ArrayList<>();
                    for (HSEServiceBag.ServiceItemListBean bean1 : HSEServiceBages) {
                        if (!bean1.isServiceType()) {
                            if (bean1.getSERVICE_BAG_ID().equals(bean.getSERVICE_BAG_ID())) {
                                if (bean1.isCheck()) {
                                    if (servicePackage.getId() == null) {
                                        servicePackage.setParentId(servicePackageID);
                                        servicePackage.setId(bean.getSERVICE_BAG_ID());
                                    }
                                    HSESubmitSignServicePackage servicePackageItem = new HSESubmitSignServicePackage();
                                    servicePackageItem.setParentId(bean1.getSERVICE_BAG_ID());
                                    servicePackageItem.setId(bean1.getSERVICE_ITEM_ID());
                                    packagesItem.add(servicePackageItem);
                                }
                            }
                        }
                    }
                    if (servicePackage.getId() != null) {
                        servicePackage.setChildren(packagesItem);
                        packages.add(servicePackage);
                    }
                }

            }
        }
        // The root is returned even when it has no children.
        servicePackageParent.setChildren(packages);
        packagesAll.add(servicePackageParent);
        return packagesAll;
    }


    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Calling getCount here also sets isShowEmpty when there are no rows, so the check works
        // even before getView has run.
        if (getCount() == 1 && isShowEmpty){
        return TYPE_1;
        }else {
            if (HSEServiceBages.get(position).isServiceType()) {
                return TYPE_1;
            } else {
                return TYPE_2;
            }
        }
    }

    /**
     * 全选或取消
     *
     * @param isSelectAll
     */
    public void selectAllOrNot(boolean isSelectAll) {
        // These resets are overwritten anyway by the calculationPrice call at the end.
        totalOldPrice = 0.00;
        totalPrice = 0.00;
        checkCount = 0;
        for (int i = 0; i < HSEServiceBages.size(); i++) {
            // Only the selectable unit of each level changes: package rows at level 0 and item
            // rows otherwise; deselecting leaves required rows checked.
            if (HSEServiceBages.get(i).getPRICE_LEVEL().equals("0")) {
                if (HSEServiceBages.get(i).isServiceType()) {
                    if (isSelectAll) {
                        HSEServiceBages.get(i).setCheck(true);
                    } else {
                        if (!HSEServiceBages.get(i).isREQUIRED()) {
                            HSEServiceBages.get(i).setCheck(false);
                        }

                    }
                }
            } else {
                if (!HSEServiceBages.get(i).isServiceType()) {
                    if (isSelectAll) {
                        HSEServiceBages.get(i).setCheck(true);
                    } else {
                        if (!HSEServiceBages.get(i).isREQUIRED()) {
                            HSEServiceBages.get(i).setCheck(false);
                        }
                    }
                }
            }
        }
        // Redraws, then calculationPrice recounts and reports the new count and all-checked state.
        notifyDataSetChanged();
        calculationPrice();
    }

    // 处理数据
    private void processingData(ArrayList<HSEServiceBag> datas) {
        // Each input package becomes a new row, built from its fields, with serviceType true and
        // checked only when required. Its own item objects follow, added as the same references
        // after their PRICE_LEVEL is overwritten with the package's, so every row can be judged by
        // one level value.
        HSEServiceBages.clear();
        for (int i = 0; i < datas.size(); i++) {
            HSEServiceBag bean1 = new HSEServiceBag();
            HSEServiceBag.ServiceItemListBean serviceItem = bean1.new ServiceItemListBean();
            serviceItem.setCheck(false);
            serviceItem.setREQUIRED(datas.get(i).isREQUIRED());
            if (serviceItem.isREQUIRED()) {
                serviceItem.setCheck(true);
            }
            serviceItem.setServiceType(true);
            serviceItem.setBRIEF(datas.get(i).getBREIF());
            serviceItem.setPRICE(datas.get(i).getPRICE());
            serviceItem.setPRICE_LEVEL(datas.get(i).getPRICE_LEVEL());
            serviceItem.setCURRENT_PRICE(datas.get(i).getCURRENT_PRICE());
            serviceItem.setNAME(datas.get(i).getNAME());
            serviceItem.setSERVICE_BAG_ID(datas.get(i).getSERVICE_BAG_ID());
            HSEServiceBages.add(serviceItem);
            List<HSEServiceBag.ServiceItemListBean> listBeans = datas.get(i).getServiceItemList();
            for (HSEServiceBag.ServiceItemListBean bean : listBeans) {
                bean.setPRICE_LEVEL(datas.get(i).getPRICE_LEVEL());
            }
            HSEServiceBages.addAll(listBeans);
        }
        // totalCount counts selectable units; e.g. a level-0 package with 3 items adds 1 and a
        // level-1 package with 2 items adds 2, giving 3. It is never reset, so this runs only once
        // per adapter.
        for (HSEServiceBag.ServiceItemListBean s : HSEServiceBages) {
            if (s.getPRICE_LEVEL().equals("0")) {
                if (s.isServiceType()) {
                    ++totalCount;
                }
            } else {
                if (!s.isServiceType()) {
                    ++totalCount;
                }
            }
        }
    }

    // 计算价格
    private void calculationPrice() {
        // Sums PRICE and CURRENT_PRICE over checked selectable units only, using the same level
        // rule as totalCount, so checkCount and totalCount count the same kind of row.
        totalOldPrice = 0.00;
        totalPrice = 0.00;
        checkCount = 0;
        for (HSEServiceBag.ServiceItemListBean s : HSEServiceBages) {
            if (s.getPRICE_LEVEL().equals("0")) {
                if (s.isServiceType()) {
                    if (s.isCheck()) {
                        totalOldPrice += s.getPRICE();
                        totalPrice += s.getCURRENT_PRICE();
                        ++checkCount;
                    }
                }
            } else {
                if (!s.isServiceType()) {
                    if (s.isCheck()) {
                        totalOldPrice += s.getPRICE();
                        totalPrice += s.getCURRENT_PRICE();
                        ++checkCount;
                    }
                }
            }
        }
        boolean isCheckAll = false;
        // All checked means every selectable unit is counted, e.g. 3 of 3 gives true and 2 of 3
        // gives false.
        if (checkCount == totalCount) {
            isCheckAll = true;
        }
        // The listener is optional here, unlike in the touch handler.
        if (doctorSignServiceAdapterInterface != null) {
            doctorSignServiceAdapterInterface.treatmentResult(checkCount, isCheckAll);
        }
    }


    /**
     * Reads checkCount as left by the last calculationPrice run; before any toggle it is 0, so the
     * result is true only when there are no selectable units.
     */
    public boolean isCheckAll() {
        boolean isCheckAll = false;
        if (checkCount == totalCount) {
            isCheckAll = true;
            return isCheckAll;
        }
        return isCheckAll;
    }


    public String getTotalPrice(int monthNumber) {
        // Sums the current prices of checked selectable units, then scales that yearly price to
        // monthNumber months; e.g. 120 + 60 = 180 over 6 months gives 180 * 6 / 12 = 90, returned
        // as "90.00".
        totalPrice = 0.00;
        for (HSEServiceBag.ServiceItemListBean s : HSEServiceBages) {
            if (s.getPRICE_LEVEL().equals("0")) {
                if (s.isServiceType()) {
                    if (s.isCheck()) {
                        totalPrice += s.getCURRENT_PRICE();
                    }
                }
            } else {
                if (!s.isServiceType()) {
                    if (s.isCheck()) {
                        totalPrice += s.getCURRENT_PRICE();
                    }
                }
            }
        }
        totalPrice = (totalPrice * monthNumber) / 12;
        return String.format("%.2f", totalPrice);

    }

    public String getTotalOldPrice(int monthNumber) {
        // Works like getTotalPrice but sums the original PRICE and overwrites totalOldPrice.
        totalOldPrice = 0.00;
        for (HSEServiceBag.ServiceItemListBean s : HSEServiceBages) {
            if (s.getPRICE_LEVEL().equals("0")) {
                if (s.isServiceType()) {
                    if (s.isCheck()) {
                        totalOldPrice += s.getPRICE();
                    }
                }
            } else {
                if (!s.isServiceType()) {
                    if (s.isCheck()) {
                        totalOldPrice += s.getPRICE();
                    }
                }
            }
        }
        totalOldPrice = (totalOldPrice * monthNumber) / 12;
        return String.format("%.2f", totalOldPrice);
    }

    /**
     * Callbacks to the screen that hosts the list.
     */
    public interface DoctorSignServiceNewAdapterInterface {
        // 选中状态变化后的回调
        void treatmentResult(int result, boolean isCheckAll);

        //触摸每条项目的回调
        void onItemTouch();
    }

}
