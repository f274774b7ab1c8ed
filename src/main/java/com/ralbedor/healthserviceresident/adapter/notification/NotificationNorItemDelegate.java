/*
 * Renders blood-pressure and blood-sugar no-update reminders as a plain row. The row shows the
 * message text as title, the notification's time formatted by the NIM UIKit TimeUtil, and the
 * level icon; no params are read and no checkbox is shown.
 */
package com.ralbedor.healthserviceresident.adapter.notification;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ItemViewDelegate;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.ToolsUtils;
import com.ralbedor.healthserviceresident.vo.NotificationMessage;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.Map;

public class NotificationNorItemDelegate implements ItemViewDelegate<NotificationMessage<Map<String, Object>>> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.listitem_notification_nor;
    }

    @Override
    public boolean isForViewType(NotificationMessage<Map<String, Object>> item, int position) {
        // Claims only the two no-update type strings; a null type returns false because each
        // literal is the receiver of equals.
        if("notify_sys_bp_no_update".equals(item.getType())
                ||"notify_sys_bs_no_update".equals(item.getType())){
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, NotificationMessage<Map<String, Object>> data, int position) {
        holder.setText(R.id.tv_title, data.getText());//设置标题
        holder.setText(R.id.tv_time, TimeUtil.getTimeShowString(data.getNotification().getTime(),true));//设置时间
        ToolsUtils.setLevelIcon(holder,data);//设置icon的按级别颜色

    }
}
