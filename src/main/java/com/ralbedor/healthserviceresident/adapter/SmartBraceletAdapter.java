/*
 * Lists bound bracelet devices in a swipe-menu list. Each row shows the device's custom name, its
 * code, an online or offline label with a matching green or gray dot, and the bind time. The
 * ViewHolder stores itself as the row's tag when it is built, so recycled rows get it back without
 * looking up their views again.
 */
package com.ralbedor.healthserviceresident.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.BaseSwipListAdapter;
import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.vo.SmartBracelet;

import java.util.ArrayList;
import java.util.List;

public class SmartBraceletAdapter extends BaseSwipListAdapter{

    /**
     * The constructor replaces this empty list with the caller's list by reference.
     */
    private List<SmartBracelet> deviceList = new ArrayList<>();
    private Context mContext;

    public SmartBraceletAdapter(Context context, List<SmartBracelet> mArrayList) {
        this.mContext = context;
        this.deviceList = mArrayList;
    }

    @Override
    public int getCount() {
        return deviceList.size();
    }

    @Override
    public SmartBracelet getItem(int i) {
        return deviceList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position is used as the item id, so ids follow list order rather than
        // identifying devices.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.listitem_smartbracelet, null);
            // The ViewHolder constructor looks up the child views and sets itself as the view tag,
            // which the recycled branch below reads back.
            viewHolder = new ViewHolder(view);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }

        SmartBracelet smartBracelet = deviceList.get(position);
        // A null custom name is shown as "unknown".
        viewHolder.tv_deviceName.setText( smartBracelet.getCustomName()==null?"unknown":smartBracelet.getCustomName());
        viewHolder.tv_deviceID.setText(smartBracelet.getDeviceCode());
        viewHolder.tv_deviceState.setText(smartBracelet.isIsOnline()? "在线":"离线");
        // The bind time is shown through toString, or left blank when it is null, so a recycled
        // row never keeps an earlier device's time.
        viewHolder.tv_deviceTime.setText(smartBracelet.getBindTime()!=null?smartBracelet.getBindTime().toString():"");
        // Online status sets both the label color and the dot image, green for online and gray for
        // offline, so a recycled row never keeps the other state's look.
        if (smartBracelet.isIsOnline()){
            viewHolder.tv_deviceState.setTextColor(mContext.getResources().getColor(R.color.lightgreen2));
            viewHolder.iv_check.setImageResource(R.drawable.shape_dian_green);
        }else {
            viewHolder.tv_deviceState.setTextColor(mContext.getResources().getColor(R.color.gray_item));
            viewHolder.iv_check.setImageResource(R.drawable.shape_dian_gray);
        }
        return view;
    }

    class ViewHolder {
        TextView tv_deviceName, tv_deviceID,tv_deviceState,tv_deviceTime;
        ImageView iv_check;

        public ViewHolder(View view) {
            tv_deviceName = (TextView) view.findViewById(R.id.tv_deviceName);
            tv_deviceID = (TextView) view.findViewById(R.id.tv_deviceID);
            tv_deviceState = (TextView) view.findViewById(R.id.tv_deviceState);
            tv_deviceTime = (TextView) view.findViewById(R.id.tv_deviceTime);
            iv_check = (ImageView) view.findViewById(R.id.iv_check);
            view.setTag(this);
        }
    }
}
