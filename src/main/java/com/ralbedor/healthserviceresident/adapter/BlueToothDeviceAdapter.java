/*
 * Lists scanned Bluetooth devices in a swipe-menu list, one row per ScanDevice showing its name,
 * MAC address and a connection label. The caller's list is kept by reference and read on each
 * getCount and getView call, so changing it and notifying the adapter refreshes the rows. Each
 * row's holder looks up its labels once and attaches itself as the view's tag, which later binds
 * read back.
 */
package com.ralbedor.healthserviceresident.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baoyz.swipemenulistview.BaseSwipListAdapter;
import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.vo.ScanDevice;

import java.util.ArrayList;
import java.util.List;

public class BlueToothDeviceAdapter extends BaseSwipListAdapter {
	private Context mContext;
	private List<ScanDevice> scanDeviceList = new ArrayList<ScanDevice>();

	public BlueToothDeviceAdapter(Context context, List<ScanDevice> mArrayList) {
		this.mContext=context;
		this.scanDeviceList=mArrayList;
	}

	@Override
	public int getCount() {
		return scanDeviceList.size();
	}

	@Override
	public ScanDevice getItem(int position) {
		return scanDeviceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_bluetooth, null);
			holder=new ViewHolder(convertView);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		ScanDevice scanDevice = scanDeviceList.get(position);
		// A null device name is shown as unknown.
		holder.tv_blueToothName.setText(scanDevice.getDeviceName() == null ? "unknown"
				: scanDevice.getDeviceName());
		holder.tv_blueToothAddress
				.setText(scanDevice.getDeviceMacAddress());
		
		// Only state code 8 is labelled 已连接 in light green; any other value shows 未连接 in black.
		if (scanDevice.getState() == 8) {
			// 已连接
			holder.tv_blueToothState.setText("已连接");
			holder.tv_blueToothState.setTextColor(mContext.getResources().getColor(R.color.lightgreen2));
		} else {
			// 未连接
			holder.tv_blueToothState.setText("未连接");
			holder.tv_blueToothState.setTextColor(mContext.getResources().getColor(R.color.black));
		}
		return convertView;
	}
	
	class ViewHolder {
		TextView tv_blueToothName;
		TextView tv_blueToothAddress;
		TextView tv_blueToothState;
		/**
		 * Finds the three labels once and stores itself in the view's tag, so getView can read it
		 * back when the row is recycled.
		 */
		public ViewHolder(View view) {
			this.tv_blueToothName = (TextView) view.findViewById(R.id.tv_blueToothName);
			this.tv_blueToothAddress = (TextView) view.findViewById(R.id.tv_blueToothAddress);
			this.tv_blueToothState = (TextView) view.findViewById(R.id.tv_blueToothState);
			view.setTag(this);
		}
	}
}
