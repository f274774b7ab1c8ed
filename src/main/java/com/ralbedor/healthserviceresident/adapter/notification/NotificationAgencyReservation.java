/*
 * Renders a proxy appointment-booking notification: rows of type notify_sys_proxy_appointment get
 * a fixed title. Hospital, department, doctor name, date and time are each read from the message's
 * params map through getParamsFromKey and written into their own text views. A field whose key is
 * absent is left untouched. A checkbox reflecting the message's checked state is shown only when
 * the message asks for one.
 */
package com.ralbedor.healthserviceresident.adapter.notification;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ItemViewDelegate;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.ToolsUtils;
import com.ralbedor.healthserviceresident.vo.NotificationMessage;

import java.util.Map;

/**
 * 代理预约成功
 */
public class NotificationAgencyReservation implements ItemViewDelegate<NotificationMessage<Map<String, Object>>> {


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_notify_agency_reservation;
    }

    @Override
    public boolean isForViewType(NotificationMessage<Map<String, Object>> data, int position) {
        if("notify_sys_proxy_appointment".equals(data.getType())) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, NotificationMessage<Map<String, Object>> msgBean, int position) {
        holder.setText(R.id.tv_title, "代理预约挂号成功");//设置标题
        // The info line is hidden for this type; only the labelled value fields carry content.
        holder.setVisibleOrGone(R.id.tv_info, false);
        final Object AppointmentDate = getParamsFromKey("AppointmentDate", msgBean);//预约日期
        final Object AppointmentTime = getParamsFromKey("AppointmentTime", msgBean);//预约时间
        // The combined time line and the separate date and time fields are filled only when both
        // keys exist; with date D and time T the time line reads "D T".
        if (AppointmentDate != null && AppointmentTime != null) {
            holder.setText(R.id.tv_time, AppointmentDate + " " +AppointmentTime);
            holder.setText(R.id.tv_value3, "" +AppointmentDate);
            holder.setText(R.id.tv_value4, "" +AppointmentTime);
        }

        final Object Hospital = getParamsFromKey("Hospital", msgBean);//医院名称
        if(Hospital != null){
            holder.setText(R.id.tv_value0, "" + Hospital);
        }
        final Object Department = getParamsFromKey("Department", msgBean);//科室
        if(Department != null){
            holder.setText(R.id.tv_value1, "" + Department);
        }
        final Object DocName = getParamsFromKey("DocName", msgBean);//DoctorName
        if(DocName != null){
            holder.setText(R.id.tv_value2, "" + DocName);
        }



        ToolsUtils.setLevelIcon(holder, msgBean);//设置icon的按级别颜色
        // The checkbox background shows the on or off drawable chosen by isChecked; without
        // showCheckBox the view is hidden.
        if (msgBean.isShowCheckBox()) {
            holder.setVisibleOrGone(R.id.ch_state, true);
            holder.setBackgroundRes(R.id.ch_state, msgBean.isChecked() ? R.drawable.ic_checkbox_on_rect : R.drawable.ic_checkbox_off_rect);
        } else {
            holder.setVisibleOrGone(R.id.ch_state, false);
        }
    }

    /**
     * Returns the params value for key, or null when the message, its params map or the key is
     * missing; callers treat null as "leave the field alone".
     */
    private Object getParamsFromKey(String key, NotificationMessage<Map<String, Object>> msgBean) {
        Object value = null;
        if (null != msgBean && null != msgBean.getParams()) {
            value = msgBean.getParams().get(key);

        }
        return value;
    }
}
