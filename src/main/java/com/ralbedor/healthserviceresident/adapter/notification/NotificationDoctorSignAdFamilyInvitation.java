/*
 * Renders sign-up result and family-group invitation notifications in one layout. The title is
 * fixed by type and the info line shows the full message text. The time line shows the ApplyTime
 * param when present and is hidden otherwise. The level icon and an optional checkbox follow the
 * same pattern as the other notification rows.
 */
package com.ralbedor.healthserviceresident.adapter.notification;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ItemViewDelegate;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.ToolsUtils;
import com.ralbedor.healthserviceresident.vo.NotificationMessage;

import java.util.Map;

/**
 * 家庭组邀请/签约申请结果
 */
public class NotificationDoctorSignAdFamilyInvitation implements ItemViewDelegate<NotificationMessage<Map<String, Object>>> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_notify_doc_sign;
    }

    @Override
    public boolean isForViewType(NotificationMessage<Map<String, Object>> data, int position) {
        if ("notify_sys_sign_result".equals(data.getType())||"notify_sys_in_family".equals(data.getType())){
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, NotificationMessage<Map<String, Object>> msgBean, int position) {

        // Only notify_sys_sign_result and notify_sys_in_family reach this delegate, so the else
        // branch covers just the family invitation.
        if ("notify_sys_sign_result".equals(msgBean.getType())){
            holder.setText(R.id.tv_title, "签约申请");//设置标题
        }else {
            holder.setText(R.id.tv_title, "家庭组邀请");//设置标题
        }

        holder.setVisibleOrGone(R.id.tv_info, true);
        holder.setText(R.id.tv_info, msgBean.getText());//设置提醒

        final Object test_time = getParamsFromKey("ApplyTime", msgBean);//申请时间
        if (test_time != null) {
            // The time line's visibility is set in both branches, so it appears only for messages
            // that carry ApplyTime.
            holder.setVisibleOrGone(R.id.tv_time,true);
            holder.setText(R.id.tv_time, "申请时间:" + test_time);
        }else {
            holder.setVisibleOrGone(R.id.tv_time,false);
        }
        ToolsUtils.setLevelIcon(holder, msgBean);//设置icon的按级别颜色


        if (msgBean.isShowCheckBox()) {
            holder.setVisibleOrGone(R.id.ch_state, true);
            holder.setBackgroundRes(R.id.ch_state, msgBean.isChecked() ? R.drawable.ic_checkbox_on_rect : R.drawable.ic_checkbox_off_rect);
        } else {
            holder.setVisibleOrGone(R.id.ch_state, false);
        }

    }

    /**
     * Returns null when the message, its params map or the key is absent.
     */
    private Object getParamsFromKey(String key, NotificationMessage<Map<String, Object>> msgBean) {
        Object value = null;
        if (null != msgBean && null != msgBean.getParams()) {
            value = msgBean.getParams().get(key);

        }
        return value;
    }
}
