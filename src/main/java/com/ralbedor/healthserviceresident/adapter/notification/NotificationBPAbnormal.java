/*
 * Renders blood-pressure and heart abnormality notifications in one layout with three label/value
 * rows. The title is the first line of the message text, drawn in red, and the TestTime param
 * fills the time line. For notify_sys_bp_abnormal the rows show bp_high, bp_low and bp_heartRate,
 * with labels whose unit part setBPValues shrinks. For notify_sys_heart_abnormal they show the
 * noise readings HeartI1, HeartI2 and HeartI3 with plain labels. A missing key leaves that row
 * untouched.
 */
package com.ralbedor.healthserviceresident.adapter.notification;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ItemViewDelegate;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.ToolsUtils;
import com.ralbedor.healthserviceresident.vo.NotificationMessage;

import java.util.Map;

/**
 * 血压异常提醒、心率异常提醒
 */
public class NotificationBPAbnormal implements ItemViewDelegate<NotificationMessage<Map<String, Object>>> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_notify_bp_abnormal;
    }

    @Override
    public boolean isForViewType(NotificationMessage<Map<String, Object>> data, int position) {
        if("notify_sys_bp_abnormal".equals(data.getType()) || "notify_sys_heart_abnormal".equals(data.getType())) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, NotificationMessage<Map<String, Object>> msgBean, int position) {
        holder.setTextColorRes(R.id.tv_title,R.color.red);
        // The regex \n splits on newlines and element 0 is kept, so "A\nB" gives title "A". Text
        // without a newline is used whole. The text must not be null.
        String title = msgBean.getText().split("\\n")[0];
        holder.setText(R.id.tv_title, title);//设置标题
        // The unit and value rows are made visible and the info line hidden on every bind, since
        // both types fill the rows rather than the info text.
        holder.setVisibleOrGone(R.id.llty_unit,true);
        holder.setVisibleOrGone(R.id.llty_value,true);
        holder.setVisibleOrGone(R.id.tv_info, false);
        final Object test_time = getParamsFromKey("TestTime", msgBean);//检测时间
        if (test_time != null) {
            holder.setText(R.id.tv_time, "检测时间:" + test_time);
        }

        if("notify_sys_bp_abnormal".equals(msgBean.getType())){
            final Object bp_high = getParamsFromKey("bp_high", msgBean);//高压
            final Object bp_low = getParamsFromKey("bp_low", msgBean);//低压
            final Object bp_heartRate = getParamsFromKey("bp_heartRate", msgBean);//心率
            if(null != bp_high) {
                String str = "高压(mmHg):";
                holder.setText(R.id.tv_unit1, setBPValues(str));
                holder.setText(R.id.tv_value1, bp_high.toString());
            }
            if(null != bp_low){
                String str = "低压(mmHg):";
                holder.setText(R.id.tv_unit2, setBPValues(str));
                holder.setText(R.id.tv_value2,bp_low.toString());
            }
            if(null != bp_heartRate){
                String str = "心率(次/分):";
                holder.setText(R.id.tv_unit3, setBPValues(str));
                // A heart rate whose string form is exactly "0" is shown as the not-measured label
                // instead of the number; any other string, such as "0.0", is shown as is.
                holder.setText(R.id.tv_value3,bp_heartRate.toString().equals("0")?"未测量":bp_heartRate.toString());
            }

            ToolsUtils.setLevelIcon(holder, msgBean);//设置icon的按级别颜色

        }else if("notify_sys_heart_abnormal".equals(msgBean.getType())){
            final Object heartRateNoise = getParamsFromKey("HeartI1",msgBean);//心率噪点
            final Object valveNoise = getParamsFromKey("HeartI2",msgBean);//瓣膜噪点
            final Object coronaryArteryNoise = getParamsFromKey("HeartI3",msgBean);//冠状噪点

            if(null != heartRateNoise) {
                holder.setText(R.id.tv_unit1, "心率噪点:");
                holder.setText(R.id.tv_value1, heartRateNoise.toString());
            }
            if(null != valveNoise){
                holder.setText(R.id.tv_unit2,"瓣膜噪点:");
                holder.setText(R.id.tv_value2,valveNoise.toString());
            }
            if(null != coronaryArteryNoise){
                holder.setText(R.id.tv_unit3, "冠状噪点:");
                holder.setText(R.id.tv_value3,coronaryArteryNoise.toString());
            }

            ToolsUtils.setLevelIcon(holder, msgBean);//设置icon的按级别颜色
        }
        if (msgBean.isShowCheckBox()) {
            holder.setVisibleOrGone(R.id.ch_state, true);
            holder.setBackgroundRes(R.id.ch_state, msgBean.isChecked() ? R.drawable.ic_checkbox_on_rect : R.drawable.ic_checkbox_off_rect);
        } else {
            holder.setVisibleOrGone(R.id.ch_state, false);
        }
    }

    /**
     * Builds a label whose parenthesised unit is drawn at 12 dp while the rest keeps the view's
     * size. For "高压(mmHg):" "(" is at index 2 and ")" at 7, so the span covers [2, 8), which is
     * "(mmHg)", and the colon stays full size. The input must contain both parentheses, since
     * indexOf returning -1 would give an invalid span range.
     */
    private SpannableStringBuilder setBPValues(String value){
        SpannableStringBuilder ssb = new SpannableStringBuilder(value);

        ssb.setSpan(new AbsoluteSizeSpan(12, true), ssb.toString().indexOf("("), ssb.toString().indexOf(")")+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    private Object getParamsFromKey(String key, NotificationMessage<Map<String, Object>> msgBean) {
        Object value = null;
        if (null != msgBean && null != msgBean.getParams()) {
            value = msgBean.getParams().get(key);

        }
        return value;
    }
}
