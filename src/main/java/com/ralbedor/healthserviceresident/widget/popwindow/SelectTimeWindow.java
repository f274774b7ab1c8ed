/*
 * Shows a full-screen list of dates for booking and records one date plus a slot code in
 * lastSelect. The constructor fills in a default choice, attaches the inner adapter to the
 * ListView and fills listTime. The adapter then draws each row from listTime and lastSelect. A tap
 * goes through processCheckTime, which stores the choice, passes the array to the PopInterface
 * listener and dismisses. Whether rows or half-day labels respond, and how a choice is drawn,
 * depend on MyApplication's appointmentHospital being "其他".
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.MyApplication;
import com.ralbedor.healthserviceresident.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectTimeWindow extends PopupWindow {
	private Activity context;
	/**
	 * Index 0 holds the chosen date text. Index 1 holds the slot code: "0" for morning, "1" for
	 * afternoon, or "2" for a whole-row pick under "其他".
	 */
	private String[] lastSelect={"",""};
	private Calendar mCalendar;
	private int curApm=-1;
	private List<String> listTime = new ArrayList<String>();
	private PopInterface popInterface;
	public SelectTimeWindow(final Activity context,String[] selDate,int selectedDay) {
		super(context);
		this.context = context;
		// Keeps the caller's array object itself, so the default written below and every later
		// selection land in that same array.
		this.lastSelect=selDate;
		long time = System.currentTimeMillis();
		mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(time);
		// Calendar.AM_PM gives 0 before noon and 1 after, so a default made at 15:00 becomes slot
		// "1".
		curApm=mCalendar.get(Calendar.AM_PM);
		
		// An empty date means nothing was chosen yet; selDate and its first entry must be
		// non-null, or this line throws.
		if(lastSelect[0].equals("")){
			lastSelect[0]=DateUtil.getSomeDays(selectedDay, 7-selectedDay).get(0);//尚未选择时默认选中第一个日期
			// Under "其他" the default slot is "2"; any other hospital takes the current half of the
			// day.
			if(MyApplication.newInstance().appointmentHospital.equals("其他")){
				lastSelect[1]="2";
			}else{
				lastSelect[1]=curApm+"";
			}
		}
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View rootView = inflater.inflate(R.layout.popupwindow_select_time,null);
		final PopAdapter popAdapter=new PopAdapter();
		ListView listView = (ListView) rootView.findViewById(R.id.listViewSelectTime);
		listView.setAdapter(popAdapter);
		// For other hospitals the rows ignore taps; choosing goes through the morning and
		// afternoon labels wired in getView.
		if(!MyApplication.newInstance().appointmentHospital.equals("其他")){
			listView.setEnabled(false);//非其他医院时不可点listview
		}else{
			listView.setEnabled(true);//其他医院可点
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Row taps always record slot 2.
					processCheckTime(position, 2, (String) popAdapter.getItem(position));
				}
			});
		}
		
		// Tapping this layout only dismisses, leaving lastSelect as it was.
		LinearLayout linearLayout = (LinearLayout) rootView
				.findViewById(R.id.id_linear1);
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		this.setContentView(rootView);
		// 设置PopupWindow的尺寸
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置点击菜单以外其他地方以弹出菜单消失
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
	
		listTime.clear();
		// A selectedDay above 7 leaves the list empty, so no rows show. The adapter keeps no copy
		// and reads listTime on each call, so filling it after setAdapter still reaches the list.
		if(selectedDay<=7){//显示一周数据
			listTime.addAll(DateUtil.getSomeDays(selectedDay, 7-selectedDay));
		}
	}
	/** 
	 * 检索点击排班事件 
	 */ 
	private void processCheckTime(int position, int amPm, String date) {
		// The choice is saved before the listener runs, so the listener sees the new date and slot
		// in the array it gets.
		saveSelectState(date,amPm+"");
		if(popInterface!=null){
			popInterface.updateStateData(lastSelect);/** 更新父类状态 */
		}
		dismiss();
	}
	/**
	 * 保存所选时段状态
	 */
	private void saveSelectState(String date,String amPm){
		lastSelect[0]=date;
		lastSelect[1]=amPm;
	}

	private class PopAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return listTime.size();
		}

		@Override
		public Object getItem(int pos) {
			return listTime.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_select_time, null);
				holder.tvTime=(TextView) convertView.findViewById(R.id.tv_time);
				holder.tvMorning=(TextView) convertView.findViewById(R.id.tv_morning);
				holder.tvAfternoon=(TextView) convertView.findViewById(R.id.tv_afternoon);
				holder.ivPoint=(ImageView) convertView.findViewById(R.id.iv_point);
				holder.llAMPM=(LinearLayout) convertView.findViewById(R.id.ll_AMPM);
				holder.llMain=(LinearLayout) convertView.findViewById(R.id.ll_main);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// "其他" rows hide the half-day labels and show the dot image; other rows do the
			// reverse.
			if(MyApplication.newInstance().appointmentHospital.equals("其他")){
				holder.llAMPM.setVisibility(View.INVISIBLE);
				holder.ivPoint.setVisibility(View.VISIBLE);
			}else{
				holder.llAMPM.setVisibility(View.VISIBLE);
				holder.ivPoint.setVisibility(View.INVISIBLE);
			}
			holder.tvTime.setText(listTime.get(position));
			
			// Only the row whose text equals lastSelect[0] is highlighted. There, slot "0" picks
			// the morning label and any other code the afternoon one, e.g. "2" picks tvAfternoon,
			// though updateUi then only changes the dot.
			if(lastSelect[0].equals(listTime.get(position))){
				updateUi(lastSelect[1].equals("0")?holder.tvMorning:holder.tvAfternoon,holder.ivPoint);
			}else{
				// Both labels are reset because convertView may be a recycled row that was
				// highlighted before.
				updateUiGray(holder.tvMorning,holder.ivPoint);
				updateUiGray(holder.tvAfternoon,holder.ivPoint);
			}
			
			// Listeners are reattached on each bind so a recycled row reports its current
			// position's date.
			holder.tvMorning.setOnClickListener(new View.OnClickListener() {//上下午只有绿色背景一个选中状态
				@Override
				public void onClick(View v) {
					processCheckTime(position,0,listTime.get(position));
				}
			});
			holder.tvAfternoon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					processCheckTime(position,1,listTime.get(position));
				}
			});
			
			return convertView;
		}

		class ViewHolder {
			private TextView tvTime;
			private TextView tvMorning;
			private TextView tvAfternoon;
			private ImageView ivPoint;
			private LinearLayout llAMPM;
			private LinearLayout llMain;
		}
	}

	/**
	 * 选中状态
	 */
	private void updateUi(TextView v,ImageView v2){
		// "其他" marks a choice with the dot image; otherwise the label's background and text turn
		// green.
		if(MyApplication.newInstance().appointmentHospital.equals("其他")){
			v2.setImageResource(R.drawable.diangreen);
		}else{
			v.setBackgroundResource(R.drawable.rect_green2);
			v.setTextColor(context.getResources().getColor(R.color.lightgreen));
		}
	}
	private void updateUiGray(TextView v,ImageView v2){
		if(MyApplication.newInstance().appointmentHospital.equals("其他")){
			v2.setImageResource(R.drawable.diangary);
		}else{
			v.setBackgroundResource(R.drawable.rect_gray);
			v.setTextColor(context.getResources().getColor(R.color.color_gray_979797));
		}
	}
	/**
	 * 监听状态变化
	 */
	public interface PopInterface {
		public void updateStateData(String[]lastSelect);
	}

	public void setPopInterface(PopInterface popInterface) {
		this.popInterface = popInterface;
	}
}
