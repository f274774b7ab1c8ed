/*
 * Renders one row type in a multi-type notification list. It claims only messages whose type
 * equals a fixed string, then fills in a fixed title, the message text, a formatted receive time
 * and a level-coloured icon. A checkbox image appears only while the message is in selection mode,
 * and it reflects the message's checked flag.
 */
package com.ralbedor.healthserviceresident.adapter.notification;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ItemViewDelegate;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.ToolsUtils;
import com.ralbedor.healthserviceresident.vo.NotificationMessage;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.Map;

/**
 * 随访提醒：标题、提醒内容和收到时间，点击后去评价随访
 */
public class NotificationVisitItemDelegate implements ItemViewDelegate<NotificationMessage<Map<String, Object>>> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_notify_visit;
    }

    @Override
    public boolean isForViewType(NotificationMessage<Map<String, Object>> data, int position) {
        // With the constant on the left, a null type gives false instead of throwing.
        return "notify_sys_fv_info".equals(data.getType());
    }

    @Override
    public void convert(ViewHolder holder, NotificationMessage<Map<String, Object>> msgBean, int position) {
        holder.setText(R.id.tv_title, "随访提醒");//设置标题
        holder.setText(R.id.tv_info, msgBean.getText());//设置提醒
        holder.setText(R.id.tv_time, TimeUtil.getTimeShowString(msgBean.getNotification().getTime(), true));//设置时间
        ToolsUtils.setLevelIcon(holder, msgBean);//设置icon的按级别颜色

        // Both branches set visibility because holders are reused; without the else branch, a
        // recycled row could keep a checkbox shown for an earlier item.
        if (msgBean.isShowCheckBox()) {
            holder.setVisibleOrGone(R.id.ch_state, true);
            // The checked state is drawn by swapping the background drawable, so the view's own
            // checked state is not used.
            holder.setBackgroundRes(R.id.ch_state, msgBean.isChecked() ? R.drawable.ic_checkbox_on_rect : R.drawable.ic_checkbox_off_rect);
        } else {
            holder.setVisibleOrGone(R.id.ch_state, false);
        }
    }
}
