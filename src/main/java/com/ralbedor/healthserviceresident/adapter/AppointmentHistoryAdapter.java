/*
 * Binds a list of appointment records to list-view rows, filling hospital, date, department,
 * amount, patient, a status label and a proxy icon for each record. The constructor keeps the
 * caller's list by reference, so later changes to it appear once the view redraws. Each row is
 * built once and then recycled through a view holder stored in its tag. Taps on a row's tv_FZYY
 * view go, with the row position, to an optional AdapterInterface; if none is set, the tap does
 * nothing.
 */
package com.ralbedor.healthserviceresident.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.vo.appointment.AppointmentRecord;

import java.util.ArrayList;
import java.util.List;

public class AppointmentHistoryAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * This empty list is always replaced in the constructor, so the count and rows come from the
	 * caller's list.
	 */
	private List<AppointmentRecord> arrayList =new ArrayList<AppointmentRecord>();
	
	/**
	 * May be set or replaced at any time, because each click reads this field when it happens
	 * rather than when the row is bound.
	 */
	private AdapterInterface adapterInterface;
	
	public AppointmentHistoryAdapter(Context context, List<AppointmentRecord> mArrayList) {
		this.mContext=context;
		this.arrayList=mArrayList;
	}
	
	public void setAdapterInterface(AdapterInterface adapterInterface) {
		this.adapterInterface = adapterInterface;
	}
	
	
	@Override
	public int getCount() {
		return arrayList.size();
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
		// Position must lie within 0..getCount()-1, or List.get throws.
		AppointmentRecord appointmentRecord = arrayList.get(position);
		ViewHolder viewHolder;
		// A new row has its layout inflated and its child views looked up once; a recycled row
		// already carries that holder in its tag, so the lookup is skipped.
		if(convertView==null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.appointment_history_item, null);
			viewHolder=new ViewHolder();
			viewHolder.tv_group_name=(TextView) convertView.findViewById(R.id.tv_group_name);
			viewHolder.tv_date=(TextView) convertView.findViewById(R.id.tv_date);
			viewHolder.tv_department=(TextView) convertView.findViewById(R.id.tv_department);
			viewHolder.tv_price=(TextView) convertView.findViewById(R.id.tv_price);
			viewHolder.tv_people=(TextView) convertView.findViewById(R.id.tv_people);
			viewHolder.tv_state=(TextView) convertView.findViewById(R.id.tv_state);
			viewHolder.tv_FZYY=(TextView) convertView.findViewById(R.id.tv_FZYY);
			viewHolder.iv_daili=(ImageView) convertView.findViewById(R.id.iv_daili);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		viewHolder.tv_group_name.setText(appointmentRecord.getHospitalName());
		viewHolder.tv_date.setText(appointmentRecord.getBookDate());
		viewHolder.tv_department.setText(appointmentRecord.getDepartmentName());
		// The amount is concatenated with the 元 suffix, so a value of 12.5 shows as 12.5元.
		viewHolder.tv_price.setText(appointmentRecord.getPayMoney()+"元");
		viewHolder.tv_people.setText(appointmentRecord.getPatientName());
		
		// A state containing 待付款 takes precedence over the success and cancel flags. Otherwise a
		// successful record shows 已取消 in gray if cancelled, or 已预约 in green if not. An
		// unsuccessful record shows its raw state text in gray.
		if (appointmentRecord.getState().contains("待付款")) {
			viewHolder.tv_state.setText("待付款");
			viewHolder.tv_state.setTextColor(mContext.getResources().getColor(R.color.green_item));
		} else {
			if (appointmentRecord.isSuccessed()) {
				if (appointmentRecord.isCancelled()) {
					viewHolder.tv_state.setText("已取消");
					viewHolder.tv_state.setTextColor(mContext.getResources().getColor(R.color.gray_item));
				} else {
					viewHolder.tv_state.setText("已预约");
					viewHolder.tv_state.setTextColor(mContext.getResources().getColor(R.color.green_item));
				}
			} else {
				viewHolder.tv_state.setText(appointmentRecord.getState());
				viewHolder.tv_state.setTextColor(mContext.getResources().getColor(R.color.gray_item));
			}
		}
		
		// Both branches set visibility so a recycled row never keeps the icon state of its
		// previous record; INVISIBLE keeps the icon's space in the layout.
		if (appointmentRecord.isByProxy()) {
			viewHolder.iv_daili.setVisibility(View.VISIBLE);
		} else {
			viewHolder.iv_daili.setVisibility(View.INVISIBLE);
		}
		// A fresh listener is attached on every bind, so the captured position matches the current
		// record even when the row view is recycled.
		viewHolder.tv_FZYY.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (adapterInterface != null) {
					adapterInterface.tv_FZYYOnClick(position);
				}
			}
		});
		return convertView;
	}
	
	/**
	 * Holds one row's child views and is stored as that row's tag.
	 */
	public static class ViewHolder {
		TextView tv_group_name;
		TextView tv_date;
		TextView tv_department;
		TextView tv_price;
		TextView tv_people;
		TextView tv_state;
		TextView tv_FZYY;
		ImageView iv_daili;
	}
	
	/**
	 * Callback for a tap on tv_FZYY, given the adapter position of the tapped row.
	 */
	public interface AdapterInterface {
		void tv_FZYYOnClick(int position);
	}

}
