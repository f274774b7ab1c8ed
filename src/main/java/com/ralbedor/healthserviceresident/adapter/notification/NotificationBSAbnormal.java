/*
 * Renders blood-sugar, body-temperature and heart-rate abnormality notifications, each showing one
 * labelled value. The title is the red first line of the message text, the TestTime param fills
 * the time line, and the Value param fills the value. The label names the measure on its first
 * line and gives its unit in parentheses on a second line, which setBPValues draws smaller. Every
 * text field is set on each bind, with "" when its param is missing.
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
 * 血糖异常提醒 体温异常提醒 心率异常提醒
 */
public class NotificationBSAbnormal implements ItemViewDelegate<NotificationMessage<Map<String, Object>>> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_notify_bs_abnormal;
    }

    @Override
    public boolean isForViewType(NotificationMessage<Map<String, Object>> data, int position) {
        if("notify_sys_bs_abnormal".equals(data.getType()) || "notify_sys_temp_abnormal".equals(data.getType()) || "notify_sys_hr_abnormal".equals(data.getType())) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, NotificationMessage<Map<String, Object>> msgBean, int position) {
        holder.setTextColorRes(R.id.tv_title,R.color.red);
        // Only the text before the first newline becomes the title; the message text must be
        // non-null.
        String title = msgBean.getText().split("\\n")[0];
        holder.setText(R.id.tv_title, title);//设置标题
        holder.setVisibleOrGone(R.id.tv_info, false);
        final Object test_time = getParamsFromKey("TestTime", msgBean);//检测时间
        if (test_time != null) {
            holder.setText(R.id.tv_time, "检测时间:" + test_time);
        } else {
            // Blanking the time here, and the unit and value below, when a param is absent keeps
            // the row from showing text from an earlier bind.
            holder.setText(R.id.tv_time, "");
        }

        // All three branches read the same Value key; only the label text differs by type.
        if("notify_sys_bs_abnormal".equals(msgBean.getType())){
            final Object bsValue = getParamsFromKey("Value", msgBean);//血糖
            if(null != bsValue) {
                String str = "血糖:\n(单位:mmol/L)";
                holder.setText(R.id.tv_unit, setBPValues(str));
                holder.setText(R.id.tv_value, bsValue.toString());
            } else {
                holder.setText(R.id.tv_unit, "");
                holder.setText(R.id.tv_value, "");
            }

            ToolsUtils.setLevelIcon(holder, msgBean);//设置icon的按级别颜色

        }else if("notify_sys_temp_abnormal".equals(msgBean.getType())){
            final Object temperatureValue = getParamsFromKey("Value", msgBean);//BodyTemp
            if(null != temperatureValue) {
                String str = "体温:\n(单位:摄氏度)";
                holder.setText(R.id.tv_unit, setBPValues(str));
                holder.setText(R.id.tv_value, temperatureValue.toString());
            } else {
                holder.setText(R.id.tv_unit, "");
                holder.setText(R.id.tv_value, "");
            }

            ToolsUtils.setLevelIcon(holder, msgBean);//设置icon的按级别颜色
        }else if("notify_sys_hr_abnormal".equals(msgBean.getType())){
            final Object temperatureValue = getParamsFromKey("Value", msgBean);//心率
            if(null != temperatureValue) {
                String str = "心率:\n(单位:次/分钟)";
                holder.setText(R.id.tv_unit, setBPValues(str));
                holder.setText(R.id.tv_value, temperatureValue.toString());
            } else {
                holder.setText(R.id.tv_unit, "");
                holder.setText(R.id.tv_value, "");
            }

            ToolsUtils.setLevelIcon(holder, msgBean);//设置icon的按级别颜色
        }
        // The checkbox is shown, with the on or off drawable from isChecked, only when the message
        // requests one.
        if (msgBean.isShowCheckBox()) {
            holder.setVisibleOrGone(R.id.ch_state, true);
            holder.setBackgroundRes(R.id.ch_state, msgBean.isChecked() ? R.drawable.ic_checkbox_on_rect : R.drawable.ic_checkbox_off_rect);
        } else {
            holder.setVisibleOrGone(R.id.ch_state, false);
        }
    }

    /**
     * Shrinks everything from the first "(" to the end to 12 dp. In "血糖:\n(单位:mmol/L)" "(" is at
     * index 4, so the whole second line including the unit is small while the name above keeps
     * full size. The input must contain "(", or indexOf gives -1 and the span is invalid.
     */
    private SpannableStringBuilder setBPValues(String value){
        SpannableStringBuilder ssb = new SpannableStringBuilder(value);

        ssb.setSpan(new AbsoluteSizeSpan(12, true), ssb.toString().indexOf("("), ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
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
