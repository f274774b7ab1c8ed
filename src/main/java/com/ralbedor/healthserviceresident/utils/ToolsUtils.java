/*
 * Helpers for notification list rows and list layout. They test a notification type against a
 * fixed set of type strings, and choose a level icon from a "levelN" string. They apply foreground
 * and background colours taken from a notification's params for two abnormal-reading types. They
 * also stretch a ListView to the height of all its rows and map a family relationship code to an
 * avatar drawable.
 */
package com.ralbedor.healthserviceresident.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.vo.NotificationMessage;

import java.util.Map;

public class ToolsUtils {

    public static boolean isShowDetailNotification(String type) {

        // True for exactly these nine type strings; a null type gives false because equals is
        // called on the literals.
        return "notify_sys_fv_info".equals(type)
                || "notify_sys_in_family".equals(type)
                || "notify_sys_bp_abnormal".equals(type)
                || "notify_sys_bs_abnormal".equals(type)
                || "notify_sys_temp_abnormal".equals(type)
                || "notify_sys_heart_abnormal".equals(type)
                || "notify_sys_health_evaluation".equals(type)
                || "notify_sys_transfer_treatment".equals(type)
                || "notify_sys_transfer_check".equals(type);
    }

    /**
     * Finds "level" case-insensitively and parses what follows it. For example, "Level2" parses to
     * 2 and shows lv2. A value of 1 shows lv1, and any other number, including 0 or negatives,
     * shows lv3. No digits after "level", or a non-number, shows lv1 through the catch. If "level"
     * is absent, no image is set at all, so a reused row keeps its previous icon.
     */
    public static void setLevelIcon(ViewHolder holder, NotificationMessage<Map<String, Object>> notify) {

        int[] levelIcon = new int[]{R.drawable.lv1, R.drawable.lv2, R.drawable.lv3};
        String level = notify.getLevel();
        if (TextUtils.isEmpty(level)) {
            holder.setImageResource(R.id.iv_head, levelIcon[0]);

        } else {
            try {
                int index = level.toLowerCase().indexOf("level");
                if (index >= 0) {
                    int pos = Integer.parseInt(level.substring(index + 5));
                    if (pos == 1) {
                        holder.setImageResource(R.id.iv_head, levelIcon[0]);
                    } else if (pos == 2) {
                        holder.setImageResource(R.id.iv_head, levelIcon[1]);
                    } else {
                        holder.setImageResource(R.id.iv_head, levelIcon[2]);
                    }
                }
            } catch (Exception e) {
                holder.setImageResource(R.id.iv_head, levelIcon[0]);
            }

        }
    }

    public static void setForegroundAndBackground(ViewHolder holder, NotificationMessage<Map<String, Object>> notify) {


        // Only blood-pressure and blood-sugar abnormal types are coloured; other types leave the
        // views untouched.
        if ("notify_sys_bp_abnormal".equals(notify.getType()) || "notify_sys_bs_abnormal".equals(notify.getType())) {
            Object foreground_color = getParamsFromKey("foreground", notify);
            // instanceof already excludes null. A string Color.parseColor cannot read throws and
            // is caught, leaving the current colour.
            if (foreground_color != null && foreground_color instanceof String) {
                try {
                    holder.setTextColor(R.id.tv_msg, Color.parseColor((String) foreground_color));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Object bg_color = getParamsFromKey("background", notify);
            if (bg_color != null && bg_color instanceof String) {
                try {
                    holder.setBackgroundColor(R.id.llty_content, Color.parseColor((String) bg_color));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Returns null when the message or its params map is null, or the key is absent.
     */
    public static Object getParamsFromKey(String key, NotificationMessage<Map<String, Object>> msgBean) {
        Object obj = null;
        if (msgBean != null && msgBean.getParams() != null) {
            obj = msgBean.getParams().get(key);
        }
        return obj;
    }

    /**
     * Sizes the ListView so it shows every row without scrolling inside itself. Each row is built
     * with no recycled view and measured with unspecified size (0, 0), and the heights are summed.
     * One divider height is added between each pair of rows. For example, three rows of 100 px
     * with a 2 px divider give 304. The view must already have layout params.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
    public static int getHeadImageByRelationship(String relationCode) {
        int drawbleid = R.drawable.sign_other;

        // A switch on a String throws NullPointerException for a null code. Any unlisted code
        // falls to sign_other, as FAMILY_OTHER does.
        switch (relationCode) {

            case "FAMILY_UNSET_SELF":
                //自己
                drawbleid = R.drawable.sign_mine;
                break;
            case "FAMILY_FATHER":
                //父
                drawbleid = R.drawable.sign_father;
                break;
            case "FAMILY_MATHER":
                //母
                drawbleid = R.drawable.sign_mother;
                break;
            case "FAMILY_HUSBAND":
                //丈夫
                drawbleid = R.drawable.sign_husband;
                break;
            case "FAMILY_WIFE":
                //妻子
                drawbleid = R.drawable.sign_wife;
                break;
            case "FAMILY_SON":
                //儿子
                drawbleid = R.drawable.sign_son;
                break;
            case "FAMILY_DAUGHTER":
                //女儿
                drawbleid = R.drawable.sign_daughter;
                break;
            case "FAMILY_OTHER":
                //其它
                drawbleid = R.drawable.sign_other;
                break;
            default:
                drawbleid = R.drawable.sign_other;
                break;
        }
        return drawbleid;
    }
}
