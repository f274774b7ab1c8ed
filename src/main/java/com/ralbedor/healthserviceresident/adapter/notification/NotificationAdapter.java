/*
 * List adapter for notification messages whose params are string-keyed maps. Each registered
 * delegate claims rows by comparing the message's type string in isForViewType and supplies its
 * own layout and binding. Supporting a new notification type means writing a delegate and
 * registering it here.
 */
package com.ralbedor.healthserviceresident.adapter.notification;

import android.content.Context;

import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.vo.NotificationMessage;

import java.util.List;
import java.util.Map;

public class NotificationAdapter extends MultiItemTypeAdapter<NotificationMessage<Map<String, Object>>> {
    public NotificationAdapter(Context context, List<NotificationMessage<Map<String, Object>>> datas) {
        super(context, datas);
        addItemViewDelegate(new NotificationAgencyReservation());//医院代挂预约成功提醒
        addItemViewDelegate(new NotificationVisitItemDelegate());//随访提醒
        addItemViewDelegate(new NotificationOnlyTitle());//血压血糖无更新提醒/纯文本消息
        addItemViewDelegate(new NotificationBPAbnormal());//血压异常提醒、心率异常提醒
        addItemViewDelegate(new NotificationBSAbnormal());//血糖异常提醒、体温异常提醒、心率异常提醒
        addItemViewDelegate(new NotificationDoctorSignAdFamilyInvitation());//家庭组邀请/签约申请结果
    }
}
