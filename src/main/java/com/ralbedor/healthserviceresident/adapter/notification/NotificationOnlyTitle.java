/*
 * Renders the text-only notification types: plain text, blood-pressure and blood-sugar no-update,
 * treatment and check transfer, and health evaluation. Each row shows the whole message text as
 * title, the notification's time formatted by the NIM UIKit TimeUtil, the level icon, and a
 * checkbox when the message requests one. No params are read.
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
 * 纯文本消息、血压血糖无更新提醒、转诊转检单、健康评估
 */
public class NotificationOnlyTitle implements ItemViewDelegate<NotificationMessage<Map<String, Object>>> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_notify_only_title;
    }

    @Override
    public boolean isForViewType(NotificationMessage<Map<String, Object>> data, int position) {
        // Six type strings are accepted; a null type matches none because each literal calls
        // equals.
        if ("notify_sys_bp_no_update".equals(data.getType())||
                "notify_text_only".equals(data.getType())||
                "notify_sys_bs_no_update".equals(data.getType())||
                "notify_sys_transfer_treatment".equals(data.getType())||
                "notify_sys_transfer_check".equals(data.getType())||
                "notify_sys_health_evaluation".equals(data.getType())){
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, NotificationMessage<Map<String, Object>> msgBean, int position) {
        holder.setText(R.id.tv_title, msgBean.getText());//设置提醒
        // getNotification() must be non-null here, since its time is read without a check.
        holder.setText(R.id.tv_time, TimeUtil.getTimeShowString(msgBean.getNotification().getTime(),true));//设置时间
        ToolsUtils.setLevelIcon(holder,msgBean);//设置icon的按级别颜色

        // The checkbox drawable follows isChecked; without showCheckBox the checkbox is hidden.
        if (msgBean.isShowCheckBox()) {
            holder.setVisibleOrGone(R.id.ch_state, true);
            holder.setBackgroundRes(R.id.ch_state, msgBean.isChecked() ? R.drawable.ic_checkbox_on_rect : R.drawable.ic_checkbox_off_rect);
        } else {
            holder.setVisibleOrGone(R.id.ch_state, false);
        }

    }
}
